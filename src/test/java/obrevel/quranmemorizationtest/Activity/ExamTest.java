/*
 * Robolectric tests that drive the app's exam flows from HomeActivity through to the result
 * dialog, the share text, the saved history and the settings screens. Robolectric does not launch
 * started activities, so every intent a click starts is copied into `started`. Each step then
 * takes the next copy with `next` and builds the target activity from it. The tests work out the
 * expected answers from ayat read through DatabaseAccess, then check rows read back through
 * DBHelper. Each test must take the recorded intents in the order its clicks started them.
 */
package obrevel.quranmemorizationtest.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static obrevel.quranmemorizationtest.Screens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.intent.IntentCallback;
import androidx.test.runner.intent.IntentMonitorRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.examHistory.AllExamModeHistoryActivity;
import obrevel.quranmemorizationtest.Activity.examHistory.HistoryExamMode;
import obrevel.quranmemorizationtest.Activity.examMode.ExamMultipleActivity;
import obrevel.quranmemorizationtest.Activity.examMode.FragMentSurah;
import obrevel.quranmemorizationtest.Activity.examMode.FragmentCustom;
import obrevel.quranmemorizationtest.Activity.examMode.FragmentPara;
import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.FragmentAll;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.DetailsExamHistoryModel;
import obrevel.quranmemorizationtest.Model.ExamHistory;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;

/** Exams from the home screen (surahs, juz, custom ranges, timed), their history and the question counts. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * The four answer views of an exam screen. `answer` and the hint check scan them in this
     * order, so the first match in this order is the one clicked.
     */
    private static final int[] OPTIONS = {R.id.aexammode, R.id.bexammode, R.id.cexammode, R.id.dexammode};
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    /**
     * A queue of recorded intents: `next` and `shared` always remove from the head, so an
     * unexpected extra intent shifts every later check.
     */
    private final List<Intent> started = new ArrayList<>();
    /**
     * Writing the intent to a parcel and reading it back stores a copy with the extras as they
     * were when it was sent, not a reference to an object the app may change afterwards.
     */
    private final IntentCallback sent = intent -> {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this, `createFromParcel` would start reading at the end of
        // what was just written.
        parcel.setDataPosition(0);
        started.add(Intent.CREATOR.createFromParcel(parcel));
    };

    /**
     * Runs before each test and gives every test a fresh HomeActivity.
     */
    @Before
    public void firstRunChoseIndoPak() {
        // `commit` writes synchronously, so the "indopak" choice is already stored when
        // HomeActivity is built on the next line.
        app.getSharedPreferences("second", 0).edit().putBoolean("indopak", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Registered only after `home` is set up, so intents started while the home screen is
        // built are not recorded and `started` begins empty.
        IntentMonitorRegistry.getInstance().addIntentCallback(sent);
    }

    /**
     * Unregisters this instance's callback so it does not keep recording into a list that later
     * tests never read.
     */
    @After
    public void stopWatchingIntents() {
        IntentMonitorRegistry.getInstance().removeIntentCallback(sent);
    }

    /**
     * Seeds two quiz results, checks that a one-surah selection is refused, then runs eight exams
     * over Al-Fatihah and Al-Anfal. The question at index 1 is answered wrong each time.
     */
    @Test
    public void examOnChosenSurahsAsksAnEarlierWrongAyahAndSavesEachQuestion() {
        // earlier quizzes got Al-Anfal 10 and Al-Fatihah 5 wrong
        new DBOperation(app).addQuizStat(new QuizModel("1", "1", "8", "1", "10", "0", "75", "01-Jan-2024", "10:00"));
        // Both stats are added through separate DBOperation instances over the same app context,
        // so both end up in the app's database before the exam screen opens.
        new DBOperation(app).addQuizStat(new QuizModel("2", "1", "1", "1", "5", "0", "7", "01-Jan-2024", "10:05"));
        FragmentActivity multi = examScreen(0);
        View tab = tab(multi, FragMentSurah.class);
        add(tab, 0);
        tab.findViewById(R.id.playexam).performClick();
        // Only list row 0 is added at this point. The toast is checked, and the empty `started`
        // list shows that no exam activity was launched.
        assertEquals("Too Few Ayats For Giving Exam. Select More Surah.", ShadowToast.getTextOfLatestToast());
        assertTrue(started.isEmpty());
        add(tab, 7);
        // each exam asks both wrong ayat, drawn at random: the second draw finds the first one taken half the time
        for (int run = 0; run < 8; run++) {
            tab.findViewById(R.id.playexam).performClick();
            Activity exam = exam(ExamModeSurahActivity.class);
            // The pool lists Al-Fatihah's ayat followed by Al-Anfal's, so after Al-Fatihah's last
            // ayah the expected answer is Al-Anfal's first.
            int limit = takeExam(exam, pool("sura", 1, 8), 1);
            assertTrue(shared().contains("Exam Test On Al-Fatihah, Al-Anfal."));
            // Mode 1, two surahs selected, and a correct count of limit - 1, because `takeExam`
            // gets exactly one question wrong.
            ExamHistory saved = saved(1, "Al-Fatihah, Al-Anfal", 2, limit - 1);
            boolean askedBeforeWrongAyah = false;
            for (DetailsExamHistoryModel row : questions(saved, limit)) {
                // The earlier wrong ayah 8:10 shows up as the expected answer to question 8:9.
                // Running eight times keeps a random draw that happens to include it from passing
                // the test once by chance.
                askedBeforeWrongAyah |= row.getQ_id().equals("8-9") && row.getRight_ans().equals("8-10");
            }
            assertTrue(askedBeforeWrongAyah);
        }
    }

    @Test
    public void examOnOneJuzFromItsReadingScreen() {
        // Row 1 of the juz list is juz 2. Play is pressed with the range spinners left at their
        // defaults.
        juzRange(1).findViewById(R.id.playgame).performClick();

        Activity exam = exam(ExamModeSurahActivity.class);
        // "All" of juz 2 runs from the first ayah of page 22 up to the last of page 41, that one left out
        List<String> pool = pool("para", 2);
        int limit = takeExam(exam, pool.subList(0, pool.size() - 1), 0);
        assertTrue(shared().contains("Exam Test On Juz 2."));
        // Called for its per-question checks; the returned rows are not used here. Mode 2 is the
        // juz exam.
        questions(saved(2, "Juz 2", 1, limit - 1), limit);
    }

    @Test
    public void examOnOnePageOfAJuzAsksTheAyatOfThatPage() {
        // Row 0 is juz 1. Spinner position 20 carries the label "21", as the next assertion
        // checks.
        Activity pre = juzRange(0);
        Spinner from = pre.findViewById(R.id.from), to = pre.findViewById(R.id.to);
        from.setSelection(20);
        to.setSelection(20);
        assertEquals("21 21", from.getSelectedItem() + " " + to.getSelectedItem());
        pre.findViewById(R.id.playgame).performClick();
        // No toast, so the single-page range was accepted.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // label 21 of juz 1 is page 21: its 6 ayat but the last, so 4 questions
        Activity exam = exam(ExamModeSurahActivity.class);
        assertEquals("4", text(exam, R.id.totq));
        // `rightAnswer` fails unless the question shown is one of page 21's ayat.
        rightAnswer(exam, pool("pages", 21));
    }

    @Test
    public void examOnSurahNineFromItsRangeScreenAsksTheAyatLabelled() {
        // Reaches the range screen through normal mode instead: the surah index, row 8 (the ninth
        // surah), the surah's reading screen, then its exam button.
        home.findViewById(R.id.card_normal_mode).performClick();
        FragmentActivity index = Robolectric.buildActivity(IndexTabActivity.class, next(IndexTabActivity.class)).setup().get();
        idle(100);
        RecyclerView surahs = tab(index, FragmentAll.class).findViewById(R.id.rvfrag);
        // The row is scrolled into view first so that its view holder exists before it is looked
        // up.
        surahs.scrollToPosition(8);
        idle(100);
        surahs.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.cardViewPerformed).performClick();
        Activity surah = Robolectric.buildActivity(NewMainActivity.class, next(NewMainActivity.class)).setup().get();
        surah.findViewById(R.id.exammodebt).performClick();
        Activity pre = Robolectric.buildActivity(PreGameActivity.class, next(PreGameActivity.class)).setup().get();
        Spinner from = pre.findViewById(R.id.from), to = pre.findViewById(R.id.to);
        // Only the "to" spinner is moved; "from" keeps its default label 1.
        to.setSelection(20);
        assertEquals("1 21", from.getSelectedItem() + " " + to.getSelectedItem());
        pre.findViewById(R.id.playgame).performClick();

        // labels 1 to 21 ask from 9:1 up to 9:20, with no opening line
        takeExam(exam(ExamModeSurahActivity.class), pool("sura", 9).subList(0, 20), 0);
    }

    /**
     * The question index for the wrong answer differs from the untimed tests. Question 0 is right,
     * question 1 runs out of time, question 2 is wrong and the rest are right. That gives two
     * wrong answers, so `takeExam` is not used.
     */
    @Test
    public void timedExamShowsTheHintAndCountsATimeoutAsWrong() {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.switch_exm_mode)).performClick();
        // Turning the switch on stores a limit of 30 in "exmtime".
        assertEquals(30, app.getSharedPreferences("second", 0).getInt("exmtime", 0));

        FragmentActivity multi = examScreen(1);
        idle(2000);
        View tab = tab(multi, FragmentPara.class);
        add(tab, 2);
        tab.findViewById(R.id.playexam).performClick();
        Activity exam = exam(ExamModeSurahActivityTime.class);
        List<String> pool = pool("para", 3);

        // After the hint button, exactly one option must carry the colorCorrect background, and
        // its text must be the expected next ayah.
        exam.findViewById(R.id.layout_answer_hint_btn_exmmode).performClick();
        int hinted = 0;
        for (int id : OPTIONS) {
            TextView option = exam.findViewById(id);
            if (option.getBackground() instanceof ColorDrawable && ((ColorDrawable) option.getBackground()).getColor()
                    == exam.getColor(R.color.colorCorrect)) {
                assertEquals(rightAnswer(exam, pool), option.getText().toString());
                hinted++;
            }
        }
        assertEquals(1, hinted);
        answer(exam, pool, true);
        // Waits past the 30-second limit without answering, which counts question 1 as wrong.
        idle(31000);
        assertEquals("Wrong: 1", text(exam, R.id.wrongexammode));
        assertEquals("2", text(exam, R.id.remainq));
        int limit = Integer.parseInt(text(exam, R.id.totq));
        // Continues from question 2, the one answered wrong by choice. The saved correct count is
        // therefore limit - 2.
        for (int n = 2; n < limit; n++) answer(exam, pool, n != 2);
        ExamHistory saved = saved(2, "Juz 3", 1, limit - 2);
        int timedOut = 0;
        for (DetailsExamHistoryModel row : questions(saved, limit)) {
            // A timed-out question is stored with the pick "0-0", which is why `questions` accepts
            // that value.
            if (row.getUser_click().equals("0-0")) timedOut++;
        }
        assertEquals(1, timedOut);
    }

    /**
     * Saves two custom-range exams, a page range with question 1 wrong and a surah range with
     * question 0 wrong. It then deletes the surah exam from history and checks the page exam's
     * details screen.
     */
    @Test
    public void historyListsPastExamsDeletesOneAndShowsTheOtherQuestionByQuestion() {
        FragmentActivity multi = examScreen(2);
        View tab = tab(multi, FragmentCustom.class);
        ((SwitchCompat) tab.findViewById(R.id.page_switch_btn)).performClick();
        ((Spinner) tab.findViewById(R.id.spinner_page_from)).setSelection(49);
        ((Spinner) tab.findViewById(R.id.spinner_page_to)).setSelection(51);
        // Spinner positions 49 to 51 are pages 50 to 52, matching the pool below.
        tab.findViewById(R.id.page_range_play).performClick();
        takeExam(exam(ExamModeSurahActivity.class), pool("pages", 50, 51, 52), 1);
        ((SwitchCompat) tab.findViewById(R.id.sura_switch_btn)).performClick();
        ((Spinner) tab.findViewById(R.id.spinner_sura_from)).setSelection(66);
        ((Spinner) tab.findViewById(R.id.spinner_sura_to)).setSelection(66);
        tab.findViewById(R.id.sura_range_play).performClick();
        // Position 66 in both surah spinners is surah 67 alone.
        takeExam(exam(ExamModeSurahActivity.class), pool("sura", 67), 0);

        home.findViewById(R.id.card_exam_history).performClick();
        FragmentActivity history = Robolectric.buildActivity(AllExamModeHistoryActivity.class,
                next(AllExamModeHistoryActivity.class)).setup().get();
        idle(100);
        RecyclerView rows = tab(history, HistoryExamMode.class).findViewById(R.id.exam_mode_rv_list);
        // Row 0 is the page exam and row 1 the surah exam, in the order they were taken.
        assertEquals(2, rows.getAdapter().getItemCount());
        View pages = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Page Range: ", text(pages, R.id.juz_sura_text));
        assertEquals("50-52", text(pages, R.id.exam_mode_surah_selected));
        assertEquals("1", text(pages, R.id.exam_mode_quiz_wrong_answer));
        assertEquals("Surah Range: ", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.juz_sura_text));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.exm_mode_history_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, new DBHelper(app).getExamHistory().size());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.det_hist_button).performClick();
        // The details screen is built from the recorded intent. Its "exmId" extra selects the same
        // rows the screen should list.
        Intent intent = next(DetailsExamModeActivity.class);
        List<DetailsExamHistoryModel> saved = new DBHelper(app).getDetailsExamHistory(intent.getStringExtra("exmId"));
        Activity details = Robolectric.buildActivity(DetailsExamModeActivity.class, intent).setup().get();
        idle(100);
        RecyclerView list = details.findViewById(R.id.hist_exm_mode_rv);
        assertEquals(saved.size(), list.getAdapter().getItemCount());
        DatabaseAccess quran = DatabaseAccess.getInstance(app);
        quran.open();
        // Checks the first two questions of the remaining page exam. Question 0 was answered right
        // and question 1 wrong, so both the right-answer colour and the wrong-pick colour are
        // covered.
        for (int n = 0; n < 2; n++) {
            DetailsExamHistoryModel row = saved.get(n);
            View item = list.findViewHolderForAdapterPosition(n).itemView;
            String[] q = row.getQ_id().split("-");
            assertEquals(quran.getSuraAyah(q[0], q[1]), text(item, R.id.det_exm_que));
            List<String> ids = Arrays.asList(row.getOpt_1(), row.getOpt_2(), row.getOpt_3(), row.getOpt_4());
            int[] views = {R.id.det_exm_opt1, R.id.det_exm_opt2, R.id.det_exm_opt3, R.id.det_exm_opt4};
            for (int k = 0; k < 4; k++) {
                TextView option = item.findViewById(views[k]);
                String[] o = ids.get(k).split("-");
                assertEquals(quran.getSuraAyah(o[0], o[1]), option.getText().toString());
                // The right answer takes the first colour constant even when it was also the
                // user's pick. A different user pick takes the second, and any other option the
                // third.
                int colour = ids.get(k).equals(row.getRight_ans()) ? 0xFF008000
                        : ids.get(k).equals(row.getUser_click()) ? 0xFFFF0000 : 0xFF000000;
                assertEquals(colour, option.getCurrentTextColor());
            }
        }
        // Confirms that row 1 really holds the wrong pick, so the second colour was actually
        // checked above.
        assertNotEquals(saved.get(1).getRight_ans(), saved.get(1).getUser_click());
    }

    /**
     * Raises the first question count from 5 to 6 in settings, then checks that custom surah exams
     * ask that count. It also checks that blank stored counts fall back to their defaults.
     */
    @Test
    public void questionCountsSetInSettingsAreUsedByTheNextExam() {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().get();
        settings.findViewById(R.id.layout_question_customize).performClick();
        Intent intent = next(ExamModeQCustomize.class);
        Activity counts = Robolectric.buildActivity(ExamModeQCustomize.class, intent).setup().get();
        int[] shown = {R.id.first_txt, R.id.sec_txt, R.id.th_txt, R.id.fourth_txt};
        assertEquals(Arrays.asList("5", "15", "30", "50"), texts(counts, shown));
        TextView first = counts.findViewById(R.id.first_txt);
        ViewGroup row = (ViewGroup) first.getParent();
        // The view right after `first_txt` in its parent row is the button that raised the count
        // by one, from 5 to 6.
        row.getChildAt(row.indexOfChild(first) + 1).performClick();
        assertEquals("6", first.getText().toString());

        FragmentActivity multi = examScreen(2);
        View tab = tab(multi, FragmentCustom.class);
        ((SwitchCompat) tab.findViewById(R.id.sura_switch_btn)).performClick();
        // back from the Surah tab, the range tab is made again with its switch still on
        ViewPager pager = multi.findViewById(R.id.viewpagerexam);
        // Moving to page 0 and back makes the pager recreate the range tab, so the tab view is
        // looked up again.
        pager.setCurrentItem(0, false);
        idle(0);
        pager.setCurrentItem(2, false);
        idle(0);
        tab = tab(multi, FragmentCustom.class);
        // The recreated tab still offers the full surah spinner of 114 entries.
        assertEquals(114, ((Spinner) tab.findViewById(R.id.spinner_sura_from)).getCount());
        int[][] ranges = {{66, 66}, {7, 7}, {111, 111}};   // Al-Mulk, 30 ayat, Al-Anfal, 75, and Al-Ikhlas, 4 (3 to ask)
        // Traced from the ranges above: 30 ayat asks the raised first count, 6; 75 ayat asks the
        // second count, 15; and a surah with only 3 to ask asks 3.
        String[] expected = {"6", "15", "3"};
        for (int n = 0; n < 3; n++) {
            ((Spinner) tab.findViewById(R.id.spinner_sura_from)).setSelection(ranges[n][0]);
            ((Spinner) tab.findViewById(R.id.spinner_sura_to)).setSelection(ranges[n][1]);
            tab.findViewById(R.id.sura_range_play).performClick();
            assertEquals(expected[n], text(exam(ExamModeSurahActivity.class), R.id.totq));
        }

        // a count stored empty falls back to its default, each in its own place
        app.getSharedPreferences("first", 0).edit().putString("fcountnumb", "").putString("scountnumb", "").commit();
        counts = Robolectric.buildActivity(ExamModeQCustomize.class, intent).setup().get();
        assertEquals(Arrays.asList("5", "15", "30", "50"), texts(counts, shown));
    }

    /** Home card 3, the juz at the given row, then its exam range screen. */
    private Activity juzRange(int row) {
        // Each click starts an activity that the following `next` call consumes, so these steps
        // have to stay in this order.
        home.findViewById(R.id.card_juz_mode).performClick();
        Activity juzList = Robolectric.buildActivity(ParaActivity.class, next(ParaActivity.class)).setup().get();
        idle(100);
        ((RecyclerView) juzList.findViewById(R.id.rvpara)).findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity juz = Robolectric.buildActivity(ParaDetailsActivity.class, next(ParaDetailsActivity.class)).setup().get();
        juz.findViewById(R.id.exammodebt).performClick();
        // Returns the range screen; its intent is checked by `next` to be for PreGameActivity.
        return Robolectric.buildActivity(PreGameActivity.class, next(PreGameActivity.class)).setup().get();
    }

    /** Home card 2, then the given tab (0 surah, 1 juz, 2 custom). */
    private FragmentActivity examScreen(int page) {
        // Page numbers are pager positions; `setCurrentItem` with `false` jumps straight to the
        // page without a scroll animation.
        home.findViewById(R.id.card_exam_mode).performClick();
        FragmentActivity multi = Robolectric.buildActivity(ExamMultipleActivity.class,
                next(ExamMultipleActivity.class)).setup().get();
        ((ViewPager) multi.findViewById(R.id.viewpagerexam)).setCurrentItem(page, false);
        idle(300);
        return multi;
    }

    /**
     * Returns the view of the first attached fragment of the given type. It fails with the type's
     * name when none is attached, for example when the pager has dropped that page.
     */
    private static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Presses the add button of a row of the surah or juz list. */
    private void add(View tab, int position) {
        // The list is scrolled first because `findViewHolderForAdapterPosition` returns null for a
        // row that is not laid out.
        RecyclerView list = tab.findViewById(R.id.rvmultiple);
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.addbutton).performClick();
        idle(100);
    }

    /**
     * Builds the exam activity from the next recorded intent, which must be for `type`, then
     * pauses before returning it.
     */
    private Activity exam(Class<? extends Activity> type) {
        Activity exam = Robolectric.buildActivity(type, next(type)).setup().get();
        idle(800);
        return exam;
    }

    /** The ayat the exam asks from, as a reader knows them: whole surahs, juz or pages, in order. */
    private List<String> pool(String kind, int... ids) {
        DatabaseAccess quran = DatabaseAccess.getInstance(app);
        quran.open();
        List<String> pool = new ArrayList<>();
        for (int id : ids) {
            pool.addAll(kind.equals("sura") ? quran.getQuotes(id) : kind.equals("para")
                    ? quran.getQuotesFromPara(id) : quran.getQuotesFromPage(id));
        }
        quran.close();
        return pool;
    }

    /**
     * The expected answer is the pool entry after the question shown. For the last entry,
     * `Math.min` returns the entry itself: with 20 ayat, a question at index 19 gives min(20, 19)
     * = 19.
     */
    private static String rightAnswer(Activity exam, List<String> pool) {
        int question = pool.indexOf(text(exam, R.id.qstnayat));
        assertTrue(question >= 0);
        return pool.get(Math.min(question + 1, pool.size() - 1));
    }

    /** Picks the ayah that follows the question, or another one. The right one must be shown exactly once. */
    private void answer(Activity exam, List<String> pool, boolean right) {
        // Every option is compared with the expected text, so a duplicate of the right answer is
        // caught even after a pick is made.
        String expected = rightAnswer(exam, pool);
        View pick = null;
        int shown = 0;
        for (int id : OPTIONS) {
            boolean isRight = text(exam, id).equals(expected);
            if (isRight) shown++;
            // With `right` true this takes the one right option. Otherwise it takes the first
            // option in OPTIONS order that is not the right answer.
            if (isRight == right && pick == null) pick = exam.findViewById(id);
        }
        assertEquals("right answer shown once", 1, shown);
        pick.performClick();
        idle(400);
    }

    /** Answers every question, the given one wrong and the rest right, and checks the result screen. */
    private int takeExam(Activity exam, List<String> pool, int wrong) {
        int limit = Integer.parseInt(text(exam, R.id.totq));
        for (int n = 0; n < limit; n++) answer(exam, pool, n != wrong);
        assertEquals("Correct: " + (limit - 1), text(exam, R.id.correctexammode));
        assertEquals("Wrong: 1", text(exam, R.id.wrongexammode));
        // The score dialog is the latest dialog once the last answer has been given. Its two
        // counts must match the counters on the screen.
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("" + (limit - 1), text(result.getWindow().getDecorView(), R.id.coscore));
        assertEquals("1", text(result.getWindow().getDecorView(), R.id.wscore));
        return limit;
    }

    private String shared() {
        // The share button starts a chooser; the text is read from the send intent carried in its
        // EXTRA_INTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.sharebt).performClick();
        Intent chooser = started.remove(0);
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The one new exm_history row. */
    private ExamHistory saved(int mode, String name, int selected, int correct) {
        // The last row of the list is taken as the exam just finished. `correct` is compared as a
        // string because the model stores it as one.
        List<ExamHistory> history = new DBHelper(app).getExamHistory();
        ExamHistory row = history.get(history.size() - 1);
        assertEquals(mode, row.getExmMode());
        assertEquals(name, row.getSelectedSurahName());
        assertEquals(selected, row.getSelectedSurah());
        assertEquals("" + correct, row.getCorrectAnswer());
        return row;
    }

    /** One details row per question: four different options, the right answer and the user's pick among them. */
    private List<DetailsExamHistoryModel> questions(ExamHistory exam, int limit) {
        // Details rows are looked up by the exam id as a string. There must be one row per
        // question asked.
        List<DetailsExamHistoryModel> rows = new DBHelper(app).getDetailsExamHistory("" + exam.getExamId());
        assertEquals(limit, rows.size());
        for (DetailsExamHistoryModel row : rows) {
            List<String> options = Arrays.asList(row.getOpt_1(), row.getOpt_2(), row.getOpt_3(), row.getOpt_4());
            // A HashSet of size 4 proves the four stored options are all different.
            assertEquals(row.getQ_id() + " " + options, 4, new HashSet<>(options).size());
            assertTrue(row.getQ_id() + " " + options + " " + row.getRight_ans(), options.contains(row.getRight_ans()));
            assertTrue(options.contains(row.getUser_click()) || row.getUser_click().equals("0-0"));
        }
        return rows;
    }

    /** The next started intent, as sent: a device parcels it then (FragmentCustom clears its id list right after). */
    private Intent next(Class<?> expected) {
        // Fails if the next recorded intent targets any other activity class than `expected`,
        // which also catches intents recorded out of order.
        Intent intent = started.remove(0);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Searches the whole window, so a view id found in any part of the activity's layout resolves.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Throws a ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the order of `ids`, so the result can be compared with an ordered list.
     */
    private static List<String> texts(Activity activity, int[] ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(activity, id));
        return texts;
    }
}
