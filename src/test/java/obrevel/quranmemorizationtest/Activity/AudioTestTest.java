/*
 * Robolectric tests that drive the app's screens by clicks, starting from the normal-mode index,
 * the juz list or the launcher, then assert on views, dialogs, files and database rows. The
 * helpers stand in for the device: media tells the shadow MediaPlayer which paths open, record
 * writes the bytes a real recorder would, script picks the Arabic script, and list and row reach
 * RecyclerView rows inside fragments. Each test prepares files and stored quiz rows first, then
 * follows each started screen with next.
 */
package obrevel.quranmemorizationtest.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static obrevel.quranmemorizationtest.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import obrevel.quranmemorizationtest.Activity.examHistory.AllExamModeHistoryActivity;
import obrevel.quranmemorizationtest.Activity.examHistory.HistoryAudio;
import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.Activity.home.SplashActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.FragmentAll;
import obrevel.quranmemorizationtest.Activity.normalMode.FragmentPages;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Adapter.HistoryAudioAdapter;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;

/** Audio tests: record a recitation, check it, and the audio history. */
@RunWith(RobolectricTestRunner.class)
public class AudioTestTest {

    /**
     * The application whose external files folder, preferences and database every test uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records Al-Fatihah from the surah screen, then plays, stops, shares and deletes the take.
     */
    @Test
    public void aSurahIsRecordedPlayedSharedAndDeleted() throws IOException {
        script("indopak");
        IndexTabActivity index = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        // Row 0 of the All Surah tab is Al-Fatihah, as the title assertion below confirms; its
        // card opens the surah screen.
        row(list(index, FragmentAll.class, R.id.rvfrag), 0).findViewById(R.id.cardViewPerformed).performClick();
        NewMainActivity surah = next(index, NewMainActivity.class);
        surah.findViewById(R.id.btn_quiz_mode).performClick();
        surah.findViewById(R.id.audioquizbt).performClick();
        String path = app.getExternalFilesDir(null) + "/Recitation/Al-Fatihah.mp3";
        // Registered before any recording exists, so the path fails to open, as it would on a
        // device.
        media(path);
        AudioQuizActivity quiz = next(surah, AudioQuizActivity.class);
        assertEquals("Al-Fatihah", ((TextView) quiz.findViewById(R.id.tooltextaudquiz)).getText().toString());
        // Playback stays disabled until something has been recorded.
        assertFalse(quiz.findViewById(R.id.button3).isEnabled());

        record(quiz, path);
        assertTrue(quiz.findViewById(R.id.finishaudrec).isShown() && quiz.findViewById(R.id.audShareLay).isShown());
        quiz.findViewById(R.id.button3).performClick();
        // The quiz screen's mediaPlayer field is read directly; the button4 click is expected to
        // leave it null.
        assertTrue(quiz.mediaPlayer.isPlaying());
        quiz.findViewById(R.id.button4).performClick();
        assertNull(quiz.mediaPlayer);

        quiz.findViewById(R.id.shareAudBtn).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, and the stream must be a
        // content URI, not the file path.
        Intent send = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://obrevel.quranmemorizationtest/recitation/Al-Fatihah.mp3"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        quiz.findViewById(R.id.deleteaudbt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the dialog click posted, before the file is checked.
        idle();
        assertFalse(new File(path).exists());
        assertFalse(quiz.findViewById(R.id.finishaudrec).isShown());
    }

    /**
     * Juz 1 through the range screen: two rows marked wrong must be scored, stored and listed.
     */
    @Test
    public void aJuzRecitationIsCheckedScoredAndStored() throws IOException {
        script("uthmani");
        ParaActivity juzList = Robolectric.buildActivity(ParaActivity.class).setup().get();
        row(juzList.findViewById(R.id.rvpara), 0).performClick();
        ParaDetailsActivity juz = next(juzList, ParaDetailsActivity.class);
        juz.findViewById(R.id.quizbt).performClick();
        juz.findViewById(R.id.audioquizbt).performClick();
        PreGameActivity range = next(juz, PreGameActivity.class);
        // The whole of juz 1 (pages 1 to 21): its last ayah, 2:141, has the same text as 2:134.
        AudioCheckActivity check = recordAndCheck(range, "juz/115.mp3");
        assertTrue(check.mediaPlayer.isPlaying());
        RecyclerView ayat = check.findViewById(R.id.rvaudiocheck);
        assertEquals(147, ayat.getAdapter().getItemCount());
        // Rows 1 and 4 are marked, so wrong is 2 and correct is 147 minus 2, which is 145.
        row(ayat, 1).findViewById(R.id.cardViewmain).performClick();
        row(ayat, 4).findViewById(R.id.cardViewmain).performClick();
        assertEquals("2", ((TextView) check.findViewById(R.id.audwrong)).getText().toString());
        check.findViewById(R.id.finishbt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes_btn).performClick();
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) score.findViewById(R.id.audwScore)).getText().toString());
        assertEquals("145", ((TextView) score.findViewById(R.id.audcorrectScore)).getText().toString());

        DBOperation db = new DBOperation(app);
        QuizModel stored = db.getQuizStatDet("115", "0").get(0);
        // Joined into one string so that a failure shows all three fields. From 0 and to 146 are
        // the first and last of the 147 row positions.
        assertEquals("2 0 146", stored.getWrong() + " " + stored.getFrom() + " " + stored.getTo());
        assertEquals(2, db.getWrongAyatBysurah("115").size());
        // The second wrong row stored is the one at position 4.
        assertEquals(4, db.getWrongAyatBysurah("115").get(1).getAyatId());
    }

    /**
     * A page test is stored under "10" as the second key of getQuizStatDet.
     */
    @Test
    public void aPageRecitationIsStoredAsAPageTest() throws IOException {
        script("indopak");
        IndexTabActivity index = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        ((TabLayout) index.findViewById(R.id.tabsindex)).getTabAt(2).select();
        // Row 8 of the Pages tab is page 9.
        row(list(index, FragmentPages.class, R.id.rvfrag), 8).findViewById(R.id.cardViewPerformed).performClick();
        QuranPagerActivity page = next(index, QuranPagerActivity.class);
        page.findViewById(R.id.btn_quiz_mode).performClick();
        page.findViewById(R.id.layout_audio_quiz).performClick();
        String path = app.getExternalFilesDir(null) + "/Recitation/pages/9.mp3";
        media(path);
        AudioQuizActivity quiz = next(page, AudioQuizActivity.class);
        assertEquals("Para 1:9", ((TextView) quiz.findViewById(R.id.tooltextaudquiz)).getText().toString());
        record(quiz, path);
        quiz.findViewById(R.id.finishaudrec).performClick();

        // page 9: 2:61 to 2:64
        AudioCheckActivity check = next(quiz, AudioCheckActivity.class);
        RecyclerView ayat = check.findViewById(R.id.rvaudiocheck);
        // Four rows with row 2 marked leave 3 correct, and the stored wrongAyatId is that row's
        // position, 2.
        assertEquals(4, ayat.getAdapter().getItemCount());
        row(ayat, 2).findViewById(R.id.cardViewmain).performClick();
        check.findViewById(R.id.finishbt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes_btn).performClick();
        assertEquals("3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.audcorrectScore)).getText().toString());
        QuizModel stored = new DBOperation(app).getQuizStatDet("9", "10").get(0);
        assertEquals("1 2", stored.getWrong() + " " + stored.getWrongAyatId());
    }

    @Test
    public void aSurahNineRangeIsCheckedWithTheAyatLabelled() throws IOException {
        script("indopak");
        IndexTabActivity index = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        row(list(index, FragmentAll.class, R.id.rvfrag), 8).findViewById(R.id.cardViewPerformed).performClick();
        NewMainActivity surah = next(index, NewMainActivity.class);
        surah.findViewById(R.id.audioquizbt).performClick();
        PreGameActivity range = next(surah, PreGameActivity.class);
        Spinner from = range.findViewById(R.id.from), to = range.findViewById(R.id.to);
        // Spinner positions are zero-based: 4 and 9 give from 5 and to 10, which is six rows, 10 -
        // 5 + 1.
        from.setSelection(4);
        to.setSelection(9);
        assertEquals("5 10", from.getSelectedItem() + " " + to.getSelectedItem());
        AudioCheckActivity check = recordAndCheck(range, "At-Tawbah.mp3");
        RecyclerView ayat = check.findViewById(R.id.rvaudiocheck);
        assertEquals(6, ayat.getAdapter().getItemCount());
        DatabaseAccess quran = DatabaseAccess.getInstance(app);
        quran.open();
        // The first row shows ayah 5 of surah 9, which is index 4 of getQuotes(9).
        assertEquals(quran.getQuotes(9).get(4), ((TextView) row(ayat, 0).findViewById(R.id.ayatmain)).getText().toString());
    }

    @Test
    public void aCheckAgainOfAtTawbahListsItsAyatAndIsComparedWithTheSessionBefore() throws IOException {
        script("indopak");
        String path = app.getExternalFilesDir(null) + "/Recitation/At-Tawbah.mp3";
        // Files.write creates no folders, hence mkdirs. The three bytes only need to exist so that
        // media registers the path as playable.
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        media(path);
        // nine earlier tests of At-Tawbah; the ninth, the one before this, got 4 wrong
        DBOperation db = new DBOperation(app);
        for (int id = 1; id <= 9; id++) {
            db.addQuizStat(new QuizModel("" + id, "0", "9", id == 9 ? "4" : "0", "No Wrong", "1", "129", "01-01-2024", "10:00:00"));
        }
        // SplashActivity goes on to HomeActivity because script wrote both the indopak and uthmani
        // keys, and Splash checks only that a key exists.
        HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        home.findViewById(R.id.card_exam_history).performClick();
        AllExamModeHistoryActivity history = next(home, AllExamModeHistoryActivity.class);
        ((TabLayout) history.findViewById(R.id.tablayout_tabs)).getTabAt(1).select();
        row(list(history, HistoryAudio.class, R.id.history_mode_rv_list), 0).performClick();
        AudioCheckActivity check = next(history, AudioCheckActivity.class);
        RecyclerView ayat = check.findViewById(R.id.rvaudiocheck);
        // 9:1 to 9:129, with no opening entry
        assertEquals(129, ayat.getAdapter().getItemCount());
        DatabaseAccess quran = DatabaseAccess.getInstance(app);
        quran.open();
        assertEquals(quran.getQuotes(9).get(0), ((TextView) row(ayat, 0).findViewById(R.id.ayatmain)).getText().toString());
        row(ayat, 3).findViewById(R.id.cardViewmain).performClick();
        check.findViewById(R.id.finishbt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes_btn).performClick();
        // Only row 3 is marked, so correct is 128. The improvement line compares that 1 wrong with
        // the 4 of the ninth stored test: 3 of 129 is about 2.3 percent, which is expected as 2.
        assertEquals("128", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.audcorrectScore)).getText().toString());
        // 4 wrong then 1, over the 129 ayat checked
        assertEquals("2% compare to previous", improvement());
    }

    @Test
    public void theAudioHistoryPlaysDeletesChecksAgainAndOffersTheTestAgain() throws IOException {
        script("indopak");
        String dir = app.getExternalFilesDir(null) + "/Recitation/";
        new File(dir + "juz").mkdirs();
        new File(dir + "pages").mkdirs();
        // Earlier tests, as the check screen stores them: Al-Fatihah, Al-'Asr (recording since deleted), juz 1 twice, page 1.
        DBOperation db = new DBOperation(app);
        // Columns: id, the second key of getQuizStatDet, its first key, the two range bounds, and
        // the recording path under Recitation/, where null writes no file.
        String[][] tests = {{"1", "0", "1", "0", "5", "Al-Fatihah.mp3"}, {"2", "0", "103", "0", "3", null},
                {"3", "0", "115", "0", "146", "juz/115.mp3"}, {"4", "10", "1", "0", "6", "pages/1.mp3"},
                {"5", "0", "115", "10", "20", null}};
        for (String[] test : tests) {
            db.addQuizStat(new QuizModel(test[0], test[1], test[2], "0", "No Wrong", test[3], test[4], "01-01-2024", "10:00:00"));
            if (test[5] != null) Files.write(new File(dir + test[5]).toPath(), new byte[]{1, 2, 3});
        }
        // Al-'Asr.mp3 is never written, so media registers it to fail. juz/115.mp3 is not
        // registered at all.
        media(dir + "Al-Fatihah.mp3", dir + "Al-'Asr.mp3", dir + "pages/1.mp3");
        HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        home.findViewById(R.id.card_exam_history).performClick();
        AllExamModeHistoryActivity history = next(home, AllExamModeHistoryActivity.class);
        ((TabLayout) history.findViewById(R.id.tablayout_tabs)).getTabAt(1).select();
        RecyclerView rows = list(history, HistoryAudio.class, R.id.history_mode_rv_list);
        // Five tests give four rows: both juz 1 tests share one row, and page 1 is titled
        // Al-Fatihah 1:1.
        String[] titles = {"Al-Fatihah", "Al-'Asr", "Juz 1", "Al-Fatihah 1:1"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(rows, i).findViewById(R.id.txt_english_surah_name)).getText().toString());
        }

        row(rows, 0).findViewById(R.id.img_playbtn_audio_surah).performClick();
        assertTrue(HistoryAudioAdapter.mediaPlayer.isPlaying());
        // As on a device, the playing player refuses a new source.
        shadowOf(HistoryAudioAdapter.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // With EMULATE set, this click keeps the player playing only if the adapter does not hand
        // the playing player a new source.
        row(rows, 3).findViewById(R.id.img_playbtn_audio_surah).performClick();
        assertTrue(HistoryAudioAdapter.mediaPlayer.isPlaying());

        // Deleting juz 1 removes its row and its recording file.
        row(rows, 2).findViewById(R.id.img_delete_surah).performClick();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertFalse(new File(dir + "juz/115.mp3").exists());

        // Al-'Asr has no recording, so its play button offers the test again, and confirming
        // starts the surah screen for surah 103.
        row(rows, 1).findViewById(R.id.img_playbtn_audio_surah).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent exam = shadowOf(history).getNextStartedActivity();
        assertEquals(103, exam.getIntExtra("surahId", -1));
        assertEquals("Al-'Asr", exam.getStringExtra("toolheadEng"));
        // The captured intent is replayed into a new NewMainActivity to check the screen it would
        // open.
        NewMainActivity asr = Robolectric.buildActivity(NewMainActivity.class, exam).setup().get();
        assertEquals(4, ((RecyclerView) asr.findViewById(R.id.rvmain)).getAdapter().getItemCount());

        // Opened again, the history lists no juz 1: both of its tests went with it.
        home.findViewById(R.id.card_exam_history).performClick();
        history = next(home, AllExamModeHistoryActivity.class);
        ((TabLayout) history.findViewById(R.id.tablayout_tabs)).getTabAt(1).select();
        rows = list(history, HistoryAudio.class, R.id.history_mode_rv_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Checked again, each shows its score in place of the save dialog.
        for (String[] again : new String[][]{{"0", "0", "7"}, {"2", "10", "7"}}) {
            row(rows, Integer.parseInt(again[0])).performClick();
            AudioCheckActivity check = next(history, AudioCheckActivity.class);
            check.findViewById(R.id.finishbt).performClick();
            Dialog save = ShadowDialog.getLatestDialog();
            save.findViewById(R.id.txt_yes_btn).performClick();
            assertFalse(save.isShowing());
            assertEquals(again[2], ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.audcorrectScore)).getText().toString());
            // The earlier stored test plus the one just saved.
            assertEquals(2, db.getQuizStatDet("1", again[1]).size());
            // each against its own kind: Al-Fatihah's test and page 1's, both with none wrong
            assertEquals("0% compare to previous", improvement());
        }
    }

    private static String improvement() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_improve_percentage)).getText().toString();
    }

    /** Play from the range screen, record under Recitation/ and check the take. */
    private AudioCheckActivity recordAndCheck(PreGameActivity range, String name) throws IOException {
        // The play button on the range screen opens the recording screen.
        range.findViewById(R.id.playgame).performClick();
        String path = app.getExternalFilesDir(null) + "/Recitation/" + name;
        // Registered before the file exists, so the path fails to open until record registers it
        // again.
        media(path);
        AudioQuizActivity quiz = next(range, AudioQuizActivity.class);
        record(quiz, path);
        quiz.findViewById(R.id.finishaudrec).performClick();
        return next(quiz, AudioCheckActivity.class);
    }

    /** Record, then stop: Robolectric's recorder writes nothing, so the bytes of the take are put where it writes. */
    private void record(AudioQuizActivity quiz, String path) throws IOException {
        // Both permissions are granted, so the clicks do not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        quiz.findViewById(R.id.button).performClick();
        quiz.findViewById(R.id.button).performClick();
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        // The file now exists, so this second call makes it playable.
        media(path);
    }

    /** The host's part: the player knows a 1 s file wherever one exists; a missing one fails as on a device. */
    private static void media(String... paths) {
        // Each call clears earlier registrations, so a call must list every path needed from then
        // on.
        ShadowMediaPlayer.resetStaticState();
        for (String path : paths) {
            DataSource source = DataSource.toDataSource(path);
            if (new File(path).exists()) {
                ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
            } else {
                ShadowMediaPlayer.addException(source, new IOException("no such file"));
            }
        }
    }

    private void script(String key) {
        // Both keys are always written, one true and one false.
        app.getSharedPreferences("second", Context.MODE_PRIVATE).edit()
                .putBoolean("indopak", key.equals("indopak")).putBoolean("uthmani", key.equals("uthmani")).commit();
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView().findViewById(id);
        }
        // Reached only when no fragment of that type is attached.
        throw new AssertionError(type.getName());
    }

    private static View row(RecyclerView list, int position) {
        idle();
        list.scrollToPosition(position);
        list.measure(0, 0);
        // Measuring and laying out at a phone size makes the RecyclerView bind the row; without
        // it, findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        // Runs everything queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
