/*
 * Drives the reading screens as a user would. Each test writes the script, translation and
 * font-size preferences or the quiz results it needs, builds HomeActivity, taps through with the
 * shared open, row and idle steps, and checks visible rows against DatabaseAccess rows for the
 * same surah and ayah. The preferences and quiz results are written before the screens that show
 * them are built. Each started screen is taken from the previous screen's queue of started
 * intents, which is consumed one intent at a time, so unwanted intents are popped before the
 * wanted one is read.
 */
package obrevel.quranmemorizationtest.Activity.normalMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static obrevel.quranmemorizationtest.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import obrevel.quranmemorizationtest.Activity.ParaActivity;
import obrevel.quranmemorizationtest.Activity.ParaDetailsActivity;
import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.Activity.similarAyat.SimillarAyatDetailsActivity;
import obrevel.quranmemorizationtest.Activity.similarAyat.SimillarAyatsActivity;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.AyahInfoModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

/** Reading: the surah list, a surah, pages, juz and similar ayat, each opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /** The home screen after a first run that chose the given script. */
    private static HomeActivity home(boolean uthmani) {
        // commit writes synchronously, so both flags are stored before the activity on the next
        // line is built; exactly one of them is true.
        RuntimeEnvironment.getApplication().getSharedPreferences("second", 0).edit()
                .putBoolean("indopak", !uthmani).putBoolean("uthmani", uthmani).commit();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the fragment at index tab in the manager's list; getView is null if that fragment has
     * not made its view yet, which is why callers select a later tab and idle first.
     */
    private static RecyclerView list(FragmentActivity activity, int tab, int id) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(id);
    }

    /**
     * Reads expected values straight from the database, so assertions compare the screen with the
     * data rather than with fixed text; the database is opened on every call.
     */
    private static AyahInfoModel ayah(int surah, int verse) {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        return db.getAyahInfo(surah, verse);
    }

    /** Settings: translation on in the given language, and the font size. */
    private static void settings(boolean bangla, int fontSize) {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(app);
        // Turns translation display on, then sets exactly one language flag true: settings(false,
        // 40) means English at size 40, and settings(true, 30) means Bangla at 30.
        session.setSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, true);
        session.setSessionBoolean(SessionManager.TRANSLATION_BAN, bangla);
        session.setSessionBoolean(SessionManager.TRANSLATION_ENG, !bangla);
        app.getSharedPreferences("fontsize", 0).edit().putInt("size", fontSize).commit();
    }

    /** The All tab, filtered by its search to the one surah named. */
    private static NewMainActivity surah(String name) {
        HomeActivity home = home(true);
        IndexTabActivity index = open(home, home.findViewById(R.id.card_normal_mode), IndexTabActivity.class);
        ((SearchView) index.findViewById(R.id.searchindex)).setQuery(name, false);
        // Gives the search filter 100 ms of main-looper time before row 0 is read; row 0 of the
        // filtered All tab is then the named surah.
        idle(100);
        return open(index, row(list(index, 0, R.id.rvfrag), 0).findViewById(R.id.cardViewPerformed), NewMainActivity.class);
    }

    @Test
    public void normalModeListsSurahsPerformedAndPagesAndOpensThem() {
        // a quiz result on Ya-Sin, stored as the quiz screens store it
        new DBOperation(RuntimeEnvironment.getApplication())
                .addQuizStat(new QuizModel("1", "1", "36", "2", "", "1", "83", "01-01-2025", "10:00"));
        // The quiz row is stored before the index screen is built, so the Performed tab is
        // expected to list Ya-Sin as its only row.
        HomeActivity home = home(false);
        IndexTabActivity index = open(home, home.findViewById(R.id.card_normal_mode), IndexTabActivity.class);

        RecyclerView all = list(index, 0, R.id.rvfrag);
        assertEquals(114, all.getAdapter().getItemCount());
        assertEquals("Al-Fatihah", text(row(all, 0), R.id.ayatTransPerformed));
        RecyclerView performed = list(index, 1, R.id.rvfrag);
        assertEquals(1, performed.getAdapter().getItemCount());
        assertEquals("Ya-Sin", text(row(performed, 0), R.id.ayatTransPerformed));
        ((SearchView) index.findViewById(R.id.searchindex)).setQuery("BAQ", false);
        idle(100);
        assertEquals(1, all.getAdapter().getItemCount());
        assertEquals("Al-Baqarah", text(row(all, 0), R.id.ayatTransPerformed));
        assertEquals(0, performed.getAdapter().getItemCount());

        ((ViewPager) index.findViewById(R.id.viewpagerindex)).setCurrentItem(2);
        idle(100);
        RecyclerView pages = list(index, 2, R.id.rvfrag);
        assertEquals(610, pages.getAdapter().getItemCount());
        // Position 4 is expected to read Page: 6 and start at Al-Baqarah 2:28, so list position
        // and page number differ by two here.
        View page = row(pages, 4);
        assertEquals("Page: 6", text(page, R.id.txt_page_number));
        assertEquals("Al-Baqarah 2:28", text(page, R.id.txt_surah_ayat));

        // all is still filtered by BAQ, so its row 0 is Al-Baqarah, which the toolbar subtitle
        // confirms.
        NewMainActivity surah = open(index, row(all, 0).findViewById(R.id.cardViewPerformed), NewMainActivity.class);
        assertEquals(" (Al-Baqarah)", ((TextView) surah.findViewById(R.id.tooltext2)).getText().toString());
        // a page row opens the pager: see pagesTurnRightToLeft...
    }

    /** Taps a row's revision button and Yes in its dialog. */
    private static void addToRevision(View row) {
        row.findViewById(R.id.item_selected_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes_btn).performClick();
        // Runs the main-looper tasks already due, such as those posted by the Yes tap, without
        // advancing the clock.
        idle(0);
    }

    @Test
    public void aSurahAddedToRevisionFromEitherListStartsAtItsOwnQuiz() {
        DBOperation db = new DBOperation(RuntimeEnvironment.getApplication());
        db.addQuizStat(new QuizModel("1", "1", "2", "0", "", "1", "286", "01-01-2025", "10:00"));
        db.addQuizStat(new QuizModel("2", "1", "3", "0", "", "5", "200", "01-01-2025", "10:00"));
        HomeActivity home = home(false);
        IndexTabActivity index = open(home, home.findViewById(R.id.card_normal_mode), IndexTabActivity.class);
        // Al-Fatihah has no quiz; Al-Baqarah's starts at its first ayah. Each row after them was
        // bound last with Al-Imran's quiz, which starts at ayah 5.
        addToRevision(row(list(index, 0, R.id.rvfrag), 0));
        // Performed lists the seeded surahs 2 and 3 with Al-Baqarah in row 0, while row 0 of All
        // is Al-Fatihah.
        addToRevision(row(list(index, 1, R.id.rvfrag), 0));
        List<String> starts = new ArrayList<>();
        // Each revision entry becomes surah id, a colon and its start, in the order getRevState
        // returns them; both are expected to start at 0.
        for (QuizModel rev : db.getRevState()) starts.add(rev.getSurahId() + ":" + rev.getFrom());
        assertEquals(List.of("1:0", "2:0"), starts);
    }

    @Test
    public void aSurahShowsItsAyatWithTheTranslationAndFontSizeOfSettings() {
        settings(false, 40);
        NewMainActivity surah = surah("Fatihah");
        RecyclerView rv = surah.findViewById(R.id.rvmain);
        assertEquals(7, rv.getAdapter().getItemCount());
        // In Al-Fatihah, ayah 1:1 is expected at position 1 of 7 rows, while surah 9 in the next
        // test has ayah 9:1 at position 0.
        View first = row(rv, 1);
        assertEquals(ayah(1, 1).getAyah(), text(first, R.id.ayatmain));
        assertEquals(ayah(1, 1).getEngTrans(), text(first, R.id.txt_translation_show));
        // Converts 40 sp to pixels with the screen's display metrics; the ayah text must have that
        // size within 0.01 px.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, surah.getResources().getDisplayMetrics());
        assertEquals(size, ((TextView) first.findViewById(R.id.ayatmain)).getTextSize(), 0.01);
    }

    @Test
    public void surahNineRowsCarryTheirOwnTranslationAndTheTitleOutlivesTheExamButton() {
        settings(true, 30);
        NewMainActivity surah = surah("Tawbah");
        RecyclerView rv = surah.findViewById(R.id.rvmain);
        View first = row(rv, 0);
        assertEquals(ayah(9, 1).getAyah(), text(first, R.id.ayatmain));
        assertEquals(ayah(9, 1).getBanTrans(), text(first, R.id.txt_translation_show));
        // Position 128 holds ayah 9:129, so rows here map position p to ayah p + 1, each with its
        // own Bangla translation.
        View last = row(rv, 128);
        assertEquals(ayah(9, 129).getBanTrans(), text(last, R.id.txt_translation_show));
        // Binding the last row must not throw; row fails with a NullPointerException if no holder
        // exists for that position.
        row(rv, rv.getAdapter().getItemCount() - 1);

        // the exam button, then the statistics of a surah with a quiz result
        new DBOperation(surah).addQuizStat(new QuizModel("1", "1", "9", "0", "", "1", "129", "01-01-2025", "10:00"));
        surah.findViewById(R.id.exammodebt).performClick();
        shadowOf(surah).getNextStartedActivity();
        surah.onCLickStat(null);
        Intent stat = shadowOf(surah).getNextStartedActivity();
        // Checks the Arabic name sent with the statistics intent, compared in its escaped form.
        assertEquals("\u0627\u0644\u062a\u0648\u0628\u0629", stat.getStringExtra("surahnamearab"));
    }

    @Test
    public void pagesTurnRightToLeftUnderAToolbarNamingSurahAyahAndJuz() {
        HomeActivity home = home(false);
        IndexTabActivity index = open(home, home.findViewById(R.id.card_normal_mode), IndexTabActivity.class);
        ((ViewPager) index.findViewById(R.id.viewpagerindex)).setCurrentItem(2);
        idle(100);
        View page = row(list(index, 2, R.id.rvfrag), 4);
        QuranPagerActivity pager = open(index, page.findViewById(R.id.cardViewPerformed), QuranPagerActivity.class);
        ViewPager2 pages = pager.findViewById(R.id.pager);
        // A 180-degree rotation about the vertical axis mirrors the pager, so pages advance right
        // to left.
        assertEquals(180f, pages.getRotationY(), 0);
        // Tapping the row at position 4 opens the pager at item 4.
        assertEquals(4, pages.getCurrentItem());
        assertEquals(" (Para: 1:5)", ((TextView) pager.findViewById(R.id.tooltext2)).getText().toString());

        // FragmentStateAdapter tags each page fragment with f followed by its item id, which for
        // default ids is the position, so f4 is the page on screen.
        Fragment shown = pager.getSupportFragmentManager().findFragmentByTag("f4");
        RecyclerView ayat = shown.getView().findViewById(R.id.rvmain);
        // The shown page holds 7 ayat starting at 2:28, and its own header repeats the pager
        // toolbar's subtitle.
        assertEquals(7, ayat.getAdapter().getItemCount());
        assertEquals(ayah(2, 28).getAyah(), text(row(ayat, 0), R.id.ayatmain));
        assertEquals("Al-Baqarah 2:28", ((TextView) shown.getView().findViewById(R.id.tooltext1)).getText().toString());
        assertEquals(" (Para: 1:5)", ((TextView) shown.getView().findViewById(R.id.tooltext2)).getText().toString());

        // Moving to item 5 must update the pager's toolbar to 2:35 and Para 1:6.
        pages.setCurrentItem(5);
        idle(100);
        assertEquals("Al-Baqarah 2:35", ((TextView) pager.findViewById(R.id.tooltext1)).getText().toString());
        assertEquals(" (Para: 1:6)", ((TextView) pager.findViewById(R.id.tooltext2)).getText().toString());

        // the player settings button opens its panel, then closes it
        View panel = pager.findViewById(R.id.linear_advance_player);
        // The same button toggles the panel: it is visible after one click and gone after a
        // second.
        pager.findViewById(R.id.btn_setting_player).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        pager.findViewById(R.id.btn_setting_player).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void juzModeListsThirtyJuzAndShowsOneWithItsTranslation() {
        settings(false, 30);
        HomeActivity home = home(false);
        ParaActivity juzList = open(home, home.findViewById(R.id.card_juz_mode), ParaActivity.class);
        RecyclerView rv = juzList.findViewById(R.id.rvpara);
        assertEquals(30, rv.getAdapter().getItemCount());
        // Row 0 opens Juz 1, whose first row is ayah 1:1 with its English translation, as
        // settings(false, 30) chose.
        ParaDetailsActivity juz = open(juzList, row(rv, 0), ParaDetailsActivity.class);
        assertEquals("Juz 1", ((TextView) juz.findViewById(R.id.tooltext2)).getText().toString());
        View first = row(juz.findViewById(R.id.rvmain), 0);
        assertEquals(ayah(1, 1).getAyah(), text(first, R.id.ayatmain));
        assertEquals(ayah(1, 1).getEngTrans(), text(first, R.id.txt_translation_show));
    }

    @Test
    public void juzNineKeepsItsFirstAndLastAyahAndSendsItsNamesOn() {
        HomeActivity home = home(false);
        ParaActivity juzList = open(home, home.findViewById(R.id.card_juz_mode), ParaActivity.class);
        // Row 8 is Juz 9, expected to run from ayah 7:88 to 8:40 with both ends present.
        ParaDetailsActivity juz = open(juzList, row(juzList.findViewById(R.id.rvpara), 8), ParaDetailsActivity.class);
        RecyclerView rv = juz.findViewById(R.id.rvmain);
        assertEquals(ayah(7, 88).getAyah(), text(row(rv, 0), R.id.ayatmain));
        assertEquals(ayah(8, 40).getAyah(), text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.ayatmain));

        juz.findViewById(R.id.textquizbt).performClick();
        // The quiz button's intent is popped here, and its juz name is checked under
        // quizsurahNamePre.
        assertEquals("Juz 9", shadowOf(juz).getNextStartedActivity().getStringExtra("quizsurahNamePre"));
        new DBOperation(juz).addQuizStat(new QuizModel("1", "1", "123", "0", "", "1", "20", "01-01-2025", "10:00"));
        juz.findViewById(R.id.exammodebt).performClick();
        // Pops the exam intent so that the following read gets the statistics intent, as in the
        // surah test.
        shadowOf(juz).getNextStartedActivity();
        juz.onCLickStat(null);
        Intent stat = shadowOf(juz).getNextStartedActivity();
        assertEquals("Juz 9", stat.getStringExtra("surahnamestat"));
        // Compared in escaped form, like the surah test's Arabic name.
        assertEquals("\u0642\u064e\u0627\u0644\u064e", stat.getStringExtra("surahnamearab"));
    }

    @Test
    public void similarAyatListsGroupsAndASurahsAyatWithTheSimilarWordsMarked() {
        HomeActivity home = home(false);
        SimillarAyatsActivity similar = open(home, home.findViewById(R.id.card_similar_ayat), SimillarAyatsActivity.class);
        // Tab 0 of the similar-ayat screen uses the list id srvfrag, and tab 1 uses the shared
        // rvfrag.
        RecyclerView groups = list(similar, 0, R.id.srvfrag);
        assertEquals(90, groups.getAdapter().getItemCount());
        SimillarAyatDetailsActivity group = open(similar, row(groups, 0), SimillarAyatDetailsActivity.class);
        assertEquals("\u0627\u0644\u0653\u0645\u0653", ((TextView) group.findViewById(R.id.tooltext1)).getText().toString());
        RecyclerView ayat = group.findViewById(R.id.rvmain);
        // The first of 90 groups opens with 6 ayat; the first is labelled Al-Baqarah-1 and carries
        // at least one colour span.
        assertEquals(6, ayat.getAdapter().getItemCount());
        assertEquals("Al-Baqarah-1", text(row(ayat, 0), R.id.sim_aya_sura_nam_ayat_numb));
        assertTrue(marked((TextView) row(ayat, 0).findViewById(R.id.ayatdetMain)));

        RecyclerView surahs = list(similar, 1, R.id.rvfrag);
        assertEquals(58, surahs.getAdapter().getItemCount());
        // Row 0 of the 58 surahs is Al-Baqarah, shown with 7 ayat whose first is already marked.
        SimillarAyatDetailsActivity surah = open(similar, row(surahs, 0), SimillarAyatDetailsActivity.class);
        assertEquals("Al-Baqarah", ((TextView) surah.findViewById(R.id.tooltext1)).getText().toString());
        RecyclerView surahAyat = surah.findViewById(R.id.rvmain);
        assertEquals(7, surahAyat.getAdapter().getItemCount());
        TextView first = row(surahAyat, 0).findViewById(R.id.ayatmain);
        assertTrue(marked(first));
        // Tapping the ayah expands that row's hidden layout, which is expected to hold 10 child
        // views.
        first.performClick();
        LinearLayout others = row(surahAyat, 0).findViewById(R.id.expandable_layout);
        assertEquals(View.VISIBLE, others.getVisibility());
        assertEquals(10, others.getChildCount());
    }

    /**
     * Returns true when any ForegroundColorSpan covers part of the text; the cast throws
     * ClassCastException for plain, unspanned text.
     */
    private static boolean marked(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ForegroundColorSpan.class).length > 0;
    }
}
