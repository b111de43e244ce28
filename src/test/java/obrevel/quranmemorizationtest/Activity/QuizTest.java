/*
 * Runs the text-quiz flows end to end under Robolectric, building each next screen from the intent
 * the previous one started, and checks scores, what DBOperation stores and how the statistics
 * screens show it. started and next handle navigation; row forces a RecyclerView layout so that an
 * adapter position has a view; answer picks an option by comparing its text with the expected
 * ayah. The stored script choice is written before each test, and settings such as the quiz timer
 * are switched on in a SettingActivity before the quiz starts.
 */
package obrevel.quranmemorizationtest.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.Activity.home.SplashActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.FragmentAll;
import obrevel.quranmemorizationtest.Activity.normalMode.FragmentPages;
import obrevel.quranmemorizationtest.Activity.normalMode.FragmentPerformed;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.Model.WrongModel;
import obrevel.quranmemorizationtest.R;

/** Text quizzes (plain, timed, on a page) and their statistics, run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * commit writes synchronously, so the values are already stored when the splash activity is
     * built.
     */
    @Before
    public void scriptChosen() {
        // what SelectArabicFontActivity stores on the first run
        RuntimeEnvironment.getApplication().getSharedPreferences("second", Context.MODE_PRIVATE).edit()
                .putBoolean("indopak", true).putBoolean("uthmani", false).commit();
    }

    static Intent started(Activity from, Class<?> expected) {
        // Intents without a component are skipped, so the first intent that names a class must be
        // the expected screen, or the assertion fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity(); // permission requests
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Builds the screen from that same intent and runs it to resumed, so extras such as the
        // ayat lists arrive exactly as the app put them.
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // Robolectric runs no window layout pass here, so the list is scrolled, measured and laid
        // out at a fixed 1080 by 1920; without this, findViewHolderForAdapterPosition finds no
        // holder for the position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView tab(FragmentActivity tabs, Class<? extends Fragment> tab) {
        // Searches the fragments attached to the tab activity; a tab that is not created yet ends
        // in an AssertionError naming its class.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.rvfrag);
        }
        throw new AssertionError(tab.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The score dialog's view. */
    static View score() {
        // Takes whichever dialog was shown last, so it has to be read before any other dialog
        // opens.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static int color(RecyclerView ayat, int position) {
        return ((TextView) row(ayat, position).findViewById(R.id.ayatmain)).getCurrentTextColor();
    }

    /** Taps the option that is (or is not) the expected ayah, as a person who knows it would. */
    static void answer(Activity quiz, String ayah, boolean right) {
        // Options are tried in the order a, b, c, and empty ones are skipped; with right false,
        // the first non-empty option whose text differs is tapped, and if none matches the test
        // fails.
        for (int id : new int[]{R.id.a, R.id.b, R.id.c}) {
            TextView option = quiz.findViewById(id);
            if (option.length() > 0 && option.getText().toString().equals(ayah) == right) {
                option.performClick();
                return;
            }
        }
        fail("no " + (right ? "right" : "wrong") + " option");
    }

    static IndexTabActivity surahList() {
        // Splash, then home, then the normal-mode card, which leads to the surah index tabs.
        HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        home.findViewById(R.id.card_normal_mode).performClick();
        return next(home, IndexTabActivity.class);
    }

    /** The surah at this list position, with its text quiz button pressed. */
    static NewMainActivity textQuizOnSurah(int position) {
        // The position is zero-based within the all-surahs tab, so 8 opens surah 9 and 0 opens
        // Al-Fatihah.
        IndexTabActivity index = surahList();
        row(tab(index, FragmentAll.class), position).performClick();
        NewMainActivity surah = next(index, NewMainActivity.class);
        surah.findViewById(R.id.textquizbt).performClick();
        return surah;
    }

    @Test
    public void textQuizOnSurahNineToItsLastAyah() {
        // surah 9 has no basmala: 129 rows in the reader, range labels "1" to "129"
        NewMainActivity surah = textQuizOnSurah(8);
        assertEquals(129, ((RecyclerView) surah.findViewById(R.id.rvmain)).getAdapter().getItemCount());
        PreGameActivity pre = next(surah, PreGameActivity.class);
        // This list is read by ayah number: index n holds the text of ayah n, so ayat.get(127) is
        // 9:127.
        ArrayList<String> ayat = pre.getIntent().getStringArrayListExtra("ayatdet");
        Spinner from = pre.findViewById(R.id.from), to = pre.findViewById(R.id.to);
        // 129 entries, the first labelled "1", and the "to" spinner defaulting to its last label,
        // "129".
        assertEquals("129 1 129", from.getCount() + " " + from.getItemAtPosition(0) + " " + to.getSelectedItem());
        // Positions are zero-based, so 128 is label "129" and 126 is "127"; a "from" above "to" is
        // refused with a toast and no quiz starts.
        from.setSelection(128);
        to.setSelection(126);
        pre.findViewById(R.id.playgame).performClick();
        assertEquals("From can't be greater than to!!!", ShadowToast.getTextOfLatestToast());

        from.setSelection(126);
        to.setSelection(128);
        assertEquals("127 129", from.getSelectedItem() + " " + to.getSelectedItem());
        pre.findViewById(R.id.playgame).performClick();
        QuizPlayActivity quiz = next(pre, QuizPlayActivity.class);
        // A wrong tap on 127 counts one wrong without moving on, so the same ayah is answered
        // right next.
        answer(quiz, ayat.get(127), false);
        assertEquals("Wrong: 1", text(quiz, R.id.wrong));
        answer(quiz, ayat.get(127), true);
        answer(quiz, ayat.get(128), true);
        assertEquals("2 / 3", text(quiz, R.id.total_ayah));
        answer(quiz, ayat.get(129), true);
        assertEquals("3 / 3", text(quiz, R.id.total_ayah));
        // Every ayah is finally answered right, so correct is 3, and the single miss is counted
        // separately as 1.
        assertEquals("3 1", text(score(), R.id.coscore) + " " + text(score(), R.id.wscore));

        // After the first quiz QuizPrim is "1", matching the stored quiz id below.
        assertEquals("1", SplashActivity.QuizPrim);
        List<QuizModel> rows = new DBOperation(quiz).getQuizStatDetforHistory("9");
        assertEquals(1, rows.size());
        QuizModel stored = rows.get(0);
        // One stored row: id 1, type 1, one wrong on ayah 127, range 127 to 129.
        assertEquals("1 1 1 127 127 129", stored.getQuizId() + " " + stored.getQuizType() + " " + stored.getWrong() + " "
                + stored.getWrongAyatId() + " " + stored.getFrom() + " " + stored.getTo());

        // the surah list: surah 9 is performed, 2 of its 129 ayat right
        score().findViewById(R.id.closescore).performClick();
        IndexTabActivity index = next(quiz, IndexTabActivity.class);
        // 2 of 129 is 1.55%, shown as 1%.
        assertEquals("1%", text(row(tab(index, FragmentAll.class), 8), R.id.percentPerformed));
        RecyclerView performed = tab(index, FragmentPerformed.class);
        assertEquals(1, performed.getAdapter().getItemCount());
        assertEquals("9", text(row(performed, 0), R.id.numberperformed));

        // its statistics list 9:127 to 9:129, the first one wrong
        row(performed, 0).findViewById(R.id.cardViewPerformed).performClick();
        surah = next(index, NewMainActivity.class);
        // The handler is called directly with a null view, so it must work without its argument.
        surah.onCLickStat(null);
        RecyclerView statAyat = next(surah, StatActivity.class).findViewById(R.id.rvstat);
        assertEquals(3, statAyat.getAdapter().getItemCount());
        assertEquals(ayat.get(127), text(row(statAyat, 0), R.id.ayatmain));
        // The missed ayah's row is drawn with white text, and a row answered right first time with
        // black.
        assertEquals(Color.WHITE, color(statAyat, 0));
        assertEquals(Color.BLACK, color(statAyat, 2));
    }

    @Test
    public void textQuizOnAJuzPageAndItsStatisticsOnComingBack() {
        HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        home.findViewById(R.id.card_juz_mode).performClick();
        ParaActivity juzList = next(home, ParaActivity.class);
        row((RecyclerView) juzList.findViewById(R.id.rvpara), 0).performClick();
        ParaDetailsActivity juz = next(juzList, ParaDetailsActivity.class);
        juz.findViewById(R.id.textquizbt).performClick();
        PreGameActivity pre = next(juz, PreGameActivity.class);
        // page 21, the last of juz 1: 2:136 to 2:141, at 141 to 146 of the juz; 2:141 has the text of 2:134
        ((Spinner) pre.findViewById(R.id.from)).setSelection(20);
        ((Spinner) pre.findViewById(R.id.to)).setSelection(20);
        pre.findViewById(R.id.playgame).performClick();
        QuizPlayActivity quiz = next(pre, QuizPlayActivity.class);
        assertEquals("Juz 1", text(quiz, R.id.tooltexttextquiz));
        // Page 21 holds six ayat.
        assertEquals("0 / 6", text(quiz, R.id.total_ayah));
        // Here the list is indexed by position within the juz, so index 141 is the page's first
        // ayah.
        ArrayList<String> ayat = quiz.getIntent().getStringArrayListExtra("quizlist");
        int first = 141;
        for (int i = first; i < first + 6; i++) {
            // The page's second ayah, index 142, is missed once before it is answered right.
            if (i == first + 1) answer(quiz, ayat.get(i), false);
            answer(quiz, ayat.get(i), true);
        }
        assertEquals("6 / 6", text(quiz, R.id.total_ayah));
        QuizModel stored = new DBOperation(quiz).getQuizStatDetforHistory("115").get(0);
        // The stored wrong ayah and range use the same juz positions as the list: 142, and 141 to
        // 146.
        assertEquals((first + 1) + " " + first + " " + (first + 5), stored.getWrongAyatId() + " " + stored.getFrom() + " " + stored.getTo());

        score().findViewById(R.id.revBtn).performClick();
        // Built through a controller so that the lifecycle can be driven below.
        ActivityController<StatActivity> controller = Robolectric.buildActivity(StatActivity.class, started(quiz, StatActivity.class)).setup();
        StatActivity stat = controller.get();
        assertEquals("Juz 1", text(stat, R.id.surahnamestat));
        RecyclerView rows = stat.findViewById(R.id.rvstat);
        // Two passes: after the screen is stopped and restarted, it must still show the same six
        // rows and the white missed row, so reloading on return may neither duplicate nor drop
        // rows.
        for (int pass = 0; pass < 2; pass++) {
            assertEquals(6, rows.getAdapter().getItemCount());
            assertEquals(ayat.get(first), text(row(rows, 0), R.id.ayatmain));
            assertEquals(Color.WHITE, color(rows, 1));
            controller.pause().stop().restart().start().resume(); // coming back to it
        }
    }

    @Test
    public void timedQuizCountsATimeoutAsWrong() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One click turns the timer on, and its default limit reads 30s.
        settings.findViewById(R.id.quiz_time_switch_btn).performClick();
        assertEquals("30s", text(settings, R.id.txt_seekbar_time));

        PreGameActivity pre = next(textQuizOnSurah(8), PreGameActivity.class);
        ArrayList<String> ayat = pre.getIntent().getStringArrayListExtra("ayatdet");
        ((Spinner) pre.findViewById(R.id.from)).setSelection(126); // label "127"
        // "From" is set to "127" and "to" stays at its default "129": three questions.
        pre.findViewById(R.id.playgame).performClick();
        QuizPlayActivityTime quiz = next(pre, QuizPlayActivityTime.class);
        answer(quiz, ayat.get(127), false);
        answer(quiz, ayat.get(127), true);
        // 31 s runs past the 30 s limit on 9:128; the timeout counts as a second wrong and moves
        // on to 9:129.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Wrong: 2", text(quiz, R.id.wrong));
        assertEquals("2 / 3", text(quiz, R.id.total_ayah));
        answer(quiz, ayat.get(129), true);
        assertEquals("3 / 3", text(quiz, R.id.total_ayah));
        assertEquals("2", text(score(), R.id.wscore));
        // Correct counts only 127 and 129; unlike in the plain quiz, the timed-out ayah is not
        // scored right, and 2 of 3 is 66.67, shown as 66.
        assertEquals("2", text(score(), R.id.coscore));
        assertEquals(66, ((ProgressBar) score().findViewById(R.id.progresscorr)).getProgress()); // 2 of 3

        DBOperation db = new DBOperation(quiz);
        // The stored wrong count for the latest quiz includes the timeout.
        assertEquals("2", db.getWrongByQuiz(SplashActivity.QuizPrim));
        List<WrongModel> wrong = db.getWrongAyatBysurah("9"); // the timeout stores no ayah
        assertEquals(1, wrong.size());
        assertEquals(127, wrong.get(0).getAyatId());
    }

    @Test
    public void aWrongTapOnTheLastQuestionCountsAsWrongPlainAndTimed() {
        // The same answers are given on both screens; the timer switch is pressed only for the
        // second pass, which makes the timed screen the one started.
        for (Class<? extends Activity> screen : new Class[]{QuizPlayActivity.class, QuizPlayActivityTime.class}) {
            if (screen == QuizPlayActivityTime.class) {
                Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.quiz_time_switch_btn).performClick();
            }
            PreGameActivity pre = next(textQuizOnSurah(8), PreGameActivity.class);
            ArrayList<String> ayat = pre.getIntent().getStringArrayListExtra("ayatdet");
            ((Spinner) pre.findViewById(R.id.to)).setSelection(2); // "1" to "3": 9:1 is asked first
            // Runs 9:1 to 9:3 from the first spinner position up to position 2.
            pre.findViewById(R.id.playgame).performClick();
            Activity quiz = next(pre, screen);
            answer(quiz, ayat.get(1), true);
            answer(quiz, ayat.get(2), true);
            // A wrong tap on the last question is counted, and the quiz still accepts the right
            // answer after it before scoring.
            answer(quiz, ayat.get(3), false);
            assertEquals("Wrong: 1", text(quiz, R.id.wrong));
            answer(quiz, ayat.get(3), true);
            assertEquals("3 1", text(score(), R.id.coscore) + " " + text(score(), R.id.wscore));
            // QuizPrim refers to the quiz just finished in each pass, whose stored wrong count
            // must be 1.
            assertEquals("1", new DBOperation(quiz).getWrongByQuiz(SplashActivity.QuizPrim));
        }
    }

    @Test
    public void quizOnAPageIsStoredUnderThePage() {
        IndexTabActivity index = surahList();
        ((ViewPager) index.findViewById(R.id.viewpagerindex)).setCurrentItem(2);
        // Switching tabs creates the pages fragment through posted work; idling first lets tab
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        // The fourth page row; its quiz is stored under "4".
        row(tab(index, FragmentPages.class), 3).performClick();
        QuranPagerActivity page = next(index, QuranPagerActivity.class);
        // On a page the quiz starts directly, without the range screen.
        page.findViewById(R.id.layout_txt_quiz).performClick();
        QuizPlayActivity quiz = next(page, QuizPlayActivity.class);
        ArrayList<String> ayat = quiz.getIntent().getStringArrayListExtra("quizlist");
        assertEquals("0 / 5", text(quiz, R.id.total_ayah));
        answer(quiz, ayat.get(0), true);
        answer(quiz, ayat.get(1), false);
        for (int i = 1; i < 5; i++) answer(quiz, ayat.get(i), true);
        assertEquals("5 / 5", text(quiz, R.id.total_ayah));
        assertEquals("5", text(score(), R.id.coscore));
        QuizModel stored = new DBOperation(quiz).getQuizStatDetforHistory("4").get(0);
        // Stored type 5, one wrong, and wrong ayah id 1, the same index as the missed entry in the
        // list.
        assertEquals("5 1 1", stored.getQuizType() + " " + stored.getWrong() + " " + stored.getWrongAyatId());
    }

    /** A quiz over all of Al-Fatihah, missing the given ayat once each; returns the surah screen. */
    static NewMainActivity quizOnFatihah(int... missed) {
        // For Al-Fatihah the next screen expected after the quiz button is the quiz itself, not
        // the range screen.
        NewMainActivity surah = textQuizOnSurah(0);
        QuizPlayActivity quiz = next(surah, QuizPlayActivity.class);
        ArrayList<String> ayat = quiz.getIntent().getStringArrayListExtra("quizlist");
        for (int i = 0; i < ayat.size(); i++) {
            // Each listed index is answered wrong once, then right; indices are positions in
            // "quizlist".
            for (int m : missed) if (m == i) answer(quiz, ayat.get(i), false);
            answer(quiz, ayat.get(i), true);
        }
        return surah;
    }

    @Test
    public void statisticsShowTheLatestResultTheSessionsAndWrongAnswersPerAyah() {
        quizOnFatihah(2);
        // Two sessions: the first misses index 2, the second misses indices 2 and 5.
        NewMainActivity surah = quizOnFatihah(2, 5);
        // One more miss out of seven ayat is one seventh, about 14 points lower.
        assertEquals("-14% compare to previous", text(score(), R.id.txt_improve_percentage));

        surah.onCLickStat(null);
        ActivityController<StatActivity> controller = Robolectric.buildActivity(StatActivity.class, started(surah, StatActivity.class)).setup();
        StatActivity stat = controller.get();
        // The statistics screen shows the latest session, with two wrong.
        assertEquals("2", text(stat, R.id.wscoreStat));
        RecyclerView ayat = stat.findViewById(R.id.rvstat);
        assertEquals(7, ayat.getAdapter().getItemCount());
        // Rows 2 and 5 were missed in the latest session and are white; row 3 was never missed and
        // is black.
        assertEquals(Color.WHITE, color(ayat, 2));
        assertEquals(Color.BLACK, color(ayat, 3));
        assertEquals(Color.WHITE, color(ayat, 5));

        stat.findViewById(R.id.histtory).performClick();
        StatDetailsActivity details = next(stat, StatDetailsActivity.class);
        RecyclerView sessions = details.findViewById(R.id.rvStatDetails);
        assertEquals("2 1", text(row(sessions, 0), R.id.sId) + " " + text(row(sessions, 1), R.id.sId)); // newest first

        // The older session's history shows only its own miss: row 2 white, row 5 black.
        row(sessions, 1).findViewById(R.id.histbutton).performClick();
        QuizHistoryActivity history = next(details, QuizHistoryActivity.class);
        assertEquals("1", text(history, R.id.wscorehistory));
        RecyclerView historyAyat = history.findViewById(R.id.rvhistory);
        assertEquals(Color.WHITE, color(historyAyat, 2));
        assertEquals(Color.BLACK, color(historyAyat, 5));

        details.findViewById(R.id.analybt).performClick();
        RecyclerView perAyah = next(details, AnalyticActivity.class).findViewById(R.id.rvanalytic);
        // Ayah 2, missed in both sessions, and ayah 5, missed once, get different backgrounds,
        // while ayah 3, never missed, keeps black text.
        assertEquals(R.drawable.shape_ayat_yellow, shadowOf(row(perAyah, 2).findViewById(R.id.cardViewmain).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_ayat_green, shadowOf(row(perAyah, 5).findViewById(R.id.cardViewmain).getBackground()).getCreatedFromResId());
        assertEquals(Color.BLACK, color(perAyah, 3));

        // delete the latest session, then come back to the latest result
        row(sessions, 0).findViewById(R.id.delDetStat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion's posted list update run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sessions.getAdapter().getItemCount());
        assertEquals(1, new DBOperation(details).getQuizStatDetforHistory("1").size());
        // Coming back must reload from what remains: now the first session, with one wrong and row
        // 5 black, and the screen stays open even though its shown session was deleted.
        controller.pause().stop().restart().start().resume();
        assertFalse(stat.isFinishing());
        assertEquals("1", text(stat, R.id.wscoreStat));
        assertEquals(Color.WHITE, color(ayat, 2));
        assertEquals(Color.BLACK, color(ayat, 5));
    }
}
