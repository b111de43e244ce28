/*
 * Robolectric tests that drive the home screen into recitation mode, a surah view and a page view,
 * tap the player controls, and check two things: the playlist extras each screen hands to the
 * media player service, and the order of ayat the service reports finishing. Robolectric does not
 * run a started service by itself. So started() takes the screen's start intent and drives a
 * ServiceController with it, and stopped() destroys that controller once the screen asks for a
 * stop. After each play tap a test calls started(), and after each run it calls stopped(), so the
 * next start gets a fresh service. A local broadcast receiver registered in setUp writes the
 * current playing index and one "surah:verse" entry per finished ayah into fields the assertions
 * read. Audio files are empty files that ShadowMediaPlayer treats as one second long.
 */
package obrevel.quranmemorizationtest.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static obrevel.quranmemorizationtest.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpservice.ServiceMediaplayer;

/** Recitation and hifz player, playback on a surah and a page, reciters. */
@RunWith(RobolectricTestRunner.class)
public class RecitationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root of the audio tree, a sibling of the external files directory; ayah() places each file
     * below it as reciter/surah/SSSVVV.mp3.
     */
    private final String dir = app.getExternalFilesDir(null).getParent() + "/audio_recitation/";
    /**
     * The one running service controller, or null when none runs; started() builds it on the first
     * start and reuses it for later ones, and stopped() clears it.
     */
    private ServiceController<ServiceMediaplayer> player;
    // "surah:verse" of every entry the player finished, in order
    private final List<String> played = new ArrayList<>();
    /**
     * currentplayingindex from the latest service broadcast, -1 when the extra is absent; tests
     * compare it with the row the screen marks.
     */
    private int playing;

    @Before
    public void setUp() {
        // Fixes the script and translation choices before any screen opens, so every test starts
        // alike; the recitation test relies on the English translation being on.
        app.getSharedPreferences("second", 0).edit().putBoolean("indopak", true).commit();
        SessionManager session = new SessionManager(app);
        session.setSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, true);
        session.setSessionBoolean(SessionManager.TRANSLATION_ENG, true);
        host(app);
        // Registered on the application's LocalBroadcastManager, so it hears the service no matter
        // which screen started it, for the whole test.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                playing = intent.getIntExtra("currentplayingindex", -1);
                // An entry is added when one playlist item completes or when the service reports
                // onstop equal to 1, so a Stop can add an entry too.
                if (intent.getBooleanExtra("perindexcompletion", false) || intent.getIntExtra("onstop", 0) == 1) {
                    played.add(intent.getIntExtra("currentSurahId", -1) + ":" + intent.getIntExtra("currentVerseId", -1));
                }
            }
        }, new IntentFilter(ServiceMediaplayer.MY_SERVICE_MESSAGE));
    }

    /** An ayah file where the players look, with its media info for ShadowMediaPlayer (1 s). */
    private String ayah(String reciter, int surah, int verse) throws IOException {
        // Surah and verse are each zero-padded to three digits, so surah 103 verse 2 becomes
        // 103/103002.mp3 under the reciter's folder.
        File file = new File(dir + reciter + "/" + surah + "/" + String.format("%03d%03d.mp3", surah, verse));
        file.getParentFile().mkdirs();
        file.createNewFile();
        // The file can stay empty because ShadowMediaPlayer plays from this registered info: 1000
        // ms long, no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file.getPath();
    }

    /** The start the screen asked for, given to the player as the system would; null if none came. */
    private Intent started() throws InterruptedException {
        Intent intent = null;
        // Polls up to 100 rounds, each running the main looper and draining the started-service
        // queue, then sleeping 50 ms, so a start posted from another thread has about five seconds
        // to show up.
        for (int i = 0; i < 100 && intent == null; i++) {
            idle(0);
            // binds are listed too; only the start counts
            for (Intent next; intent == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (next.getAction() != null) intent = next;
            }
            if (intent == null) Thread.sleep(50);
        }
        if (intent != null) {
            // A second start reuses the same controller with the new intent, the way the system
            // delivers a new command to a service that is already running.
            player = player == null ? Robolectric.buildService(ServiceMediaplayer.class, intent).create() : player.withIntent(intent);
            // Delivers onStartCommand with flags 0 and start id 1, which is the point where the
            // service reads the playlist extras.
            player.startCommand(0, 1);
        }
        return intent;
    }

    /** The system ends the player once a screen stops it. */
    private void stopped() {
        // getNextStoppedService consumes one stop request; the service is destroyed only if one
        // was asked for, so a later started() builds a new instance.
        if (shadowOf(app).getNextStoppedService() != null && player != null) {
            player.destroy();
            player = null;
        }
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idling after setSelection lets the spinner's selection listener run before the next step
        // reads the screen.
        idle(0);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of a list's radio buttons or check boxes, "+" before the checked ones. */
    private static List<String> rows(RecyclerView rv, int id) {
        // Each row's view with the given id must be a TextView that is also Checkable, such as a
        // radio button or check box; every adapter position is read through row().
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView view = row(rv, i).findViewById(id);
            texts.add((((Checkable) view).isChecked() ? "+" : "") + view.getText());
        }
        return texts;
    }

    /** The row shown marked as playing, -1 if none; the player scrolls the playing row into view. */
    private static int marked(RecyclerView rv) {
        // Idles first so a scroll the player posted has been applied; only attached children are
        // scanned, and each must have a ColorDrawable background.
        idle(100);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((ColorDrawable) rv.getChildAt(i).getBackground()).getColor() == Color.parseColor("#ced3ed")) {
                // Returns the adapter position rather than the child index, so it can be compared
                // with the playing index from the broadcasts.
                return rv.getChildAdapterPosition(rv.getChildAt(i));
            }
        }
        return -1;
    }

    /** Home, normal mode, the surah list filtered to the name, its first row. */
    private ActivityController<NewMainActivity> surah(String name) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.card_normal_mode).performClick();
        IndexTabActivity index = next(home, IndexTabActivity.class);
        // The filter goes through the index screen's static adapter, and its first result is
        // tapped, so the name must match the wanted surah first.
        IndexTabActivity.lstAadapterAllSurah.getFilter().filter(name);
        idle(100);
        RecyclerView all = index.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvfrag);
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardViewPerformed).performClick();
        // The controller is returned rather than the activity so tests can take the surah screen
        // through pause, stop and restart.
        return controller(index, NewMainActivity.class);
    }

    private NewAdvanceViewAudioPlayActivity recitationScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.card_recitation_mode).performClick();
        NewAdvanceViewAudioPlayActivity screen = next(home, NewAdvanceViewAudioPlayActivity.class);
        // Al-Asr, ayat 2 to 3
        select(screen, R.id.spinner_surah_from_advance, 102);
        select(screen, R.id.spinner_verse_from, 1);
        return screen;
    }

    @Test
    public void recitationModePlaysTheRangeWithItsRepeatsAndStops() throws Exception {
        String a2 = ayah("Alafasy_128kbps", 103, 2), a3 = ayah("Alafasy_128kbps", 103, 3);
        NewAdvanceViewAudioPlayActivity screen = recitationScreen();
        // One tap each on repeat, delay and speed moves them one step; the repeat label then reads
        // " 2" and the start intent carries speed 1.25.
        screen.findViewById(R.id.txt_verse_Repeat).performClick();
        screen.findViewById(R.id.img_delay).performClick();
        screen.findViewById(R.id.playback_speed).performClick();
        assertEquals(" 2", text(screen, R.id.txt_verse_Repeat));
        View settings = screen.findViewById(R.id.btn_setting_player);
        settings.performClick();
        // The settings button records its open or closed state in its view tag, and each tap flips
        // it.
        assertEquals("on", settings.getTag());
        settings.performClick();
        assertEquals("off", settings.getTag());

        screen.findViewById(R.id.btn_play_player).performClick();
        Intent start = started();
        // Repeats are not spelled out in this playlist; each ayah appears once even though the
        // played list shows it twice.
        assertEquals(Arrays.asList(a2, a3), start.getStringArrayListExtra("playlist"));
        assertEquals(1.25f, start.getFloatExtra("playback_speed", 0), 0);
        idle(500);
        RecyclerView rv = screen.findViewById(R.id.rv_selected);
        TextView translation = rv.getChildAt(0).findViewById(R.id.ayah_translation);
        assertTrue(translation.getText().toString(), translation.getText().toString().startsWith("Indeed, mankind"));
        // The end time comes from the one-second media info registered by ayah().
        assertEquals("00:01", text(screen, R.id.txt_end_time));
        // Twenty seconds of looper time covers four one-second plays plus the one-second gaps the
        // delay adds.
        idle(20000);
        // label "2": each ayah twice, a second between plays
        assertEquals(Arrays.asList("103:2", "103:2", "103:3", "103:3"), played);
        // The service asks to stop itself at the end of the range, so stopped() finds a stop
        // request and clears the player.
        stopped();
        assertNull(player);

        // Play again, then Stop
        screen.findViewById(R.id.btn_play_player).performClick();
        started();
        idle(1500);
        screen.findViewById(R.id.btn_stop_player).performClick();
        stopped();
        idle(10000);
        // Five entries means the second run added one before Stop and nothing during the ten
        // seconds after it.
        assertEquals(5, played.size());

        // an end before the start is refused
        select(screen, R.id.spinner_verse_from, 2);
        select(screen, R.id.spinner_verse_to, 1);
        screen.findViewById(R.id.btn_play_player).performClick();
        assertEquals("Range Selection is Invalid", ShadowToast.getTextOfLatestToast());
        // No start ever arrives, so started() returns null after its full polling wait.
        assertNull(started());
    }

    @Test
    public void hifzModePlaysTheGrowingList() throws Exception {
        String a2 = ayah("Alafasy_128kbps", 103, 2), a3 = ayah("Alafasy_128kbps", 103, 3);
        NewAdvanceViewAudioPlayActivity screen = recitationScreen();
        screen.findViewById(R.id.switch_enable_hifz).performClick();
        // The hifz switch changes the labels: newly added ayat are repeated "  2" times while each
        // verse repeat goes to " 1".
        assertEquals("Newly Added Repeat", text(screen, R.id.txt_hifz_newly_added));
        assertEquals("  2", text(screen, R.id.txt_range_repeat));
        assertEquals(" 1", text(screen, R.id.txt_verse_Repeat));

        screen.findViewById(R.id.btn_play_player).performClick();
        // each new ayah twice, then the set so far once
        assertEquals(Arrays.asList(a2, a2, a3, a3, a2, a3), started().getStringArrayListExtra("playlist"));
        idle(20000);
        // Each playlist entry here is its own play, so the finished list matches the playlist one
        // for one.
        assertEquals(Arrays.asList("103:2", "103:2", "103:3", "103:3", "103:2", "103:3"), played);
    }

    @Test
    public void surahPlaysFromTheStartATappedAyahAndALoopKeepingItsState() throws Exception {
        // The surah view's playlist has 1:1 before Al-Asr's three ayat, so that file has to exist
        // as well.
        String basmala = ayah("Alafasy_128kbps", 1, 1), a1 = ayah("Alafasy_128kbps", 103, 1);
        String a2 = ayah("Alafasy_128kbps", 103, 2), a3 = ayah("Alafasy_128kbps", 103, 3);
        ActivityController<NewMainActivity> controller = surah("Asr");
        NewMainActivity surah = controller.get();
        surah.findViewById(R.id.btn_setting_player).performClick();
        assertEquals(View.VISIBLE, surah.findViewById(R.id.linear_advance_player).getVisibility());
        surah.findViewById(R.id.btn_verse_repeat).performClick();
        assertEquals(" 1", text(surah, R.id.txt_verse_Repeat));

        surah.findViewById(R.id.btn_play_player).performClick();
        assertEquals(Arrays.asList(basmala, a1, a2, a3), started().getStringArrayListExtra("playlist"));
        // With one-second plays and each ayah played twice, 4.5 s falls in the fifth play, 103:2,
        // which sits in row 2 after rows for 1:1 and 103:1.
        idle(4500);
        RecyclerView rv = surah.findViewById(R.id.rvmain);
        assertEquals(2, marked(rv));
        // the screen goes away and comes back while it plays
        controller.pause().stop();
        idle(500);
        controller.restart().start().resume();
        idle(1000);
        // After coming back, the screen must mark the row the service is actually playing, which
        // is checked against the broadcast index.
        assertEquals(playing, marked(rv));
        idle(20000);
        // label "1": one more play of each
        assertEquals(Arrays.asList("1:1", "1:1", "103:1", "103:1", "103:2", "103:2", "103:3", "103:3"), played);
        stopped();
        // Once the service has stopped, no row keeps the playing color.
        assertEquals(-1, marked(rv));
        // the panel, hidden while it played, opens at the first settings tap and closes at the next
        surah.findViewById(R.id.btn_setting_player).performClick();
        assertEquals(View.VISIBLE, surah.findViewById(R.id.linear_advance_player).getVisibility());
        surah.findViewById(R.id.btn_setting_player).performClick();
        assertEquals(View.GONE, surah.findViewById(R.id.linear_advance_player).getVisibility());

        // a tapped ayah
        row(rv, 2).performClick();
        // A tapped row plays only its own ayah; the repeat set earlier still applies, giving
        // entries 8 and 9.
        assertEquals(Arrays.asList(a2), started().getStringArrayListExtra("playlist"));
        assertEquals(2, marked(rv));
        idle(10000);
        assertEquals(Arrays.asList("103:2", "103:2"), played.subList(8, 10));
        stopped();

        // a looped ayah plays until Stop
        row(rv, 3).findViewById(R.id.loop).performClick();
        Intent loop = started();
        assertEquals(Arrays.asList(a3), loop.getStringArrayListExtra("playlist"));
        // A loop tap sends a one-item playlist with islooping set, so the service keeps playing
        // 103:3 until Stop.
        assertTrue(loop.getBooleanExtra("islooping", false));
        idle(8000);
        assertEquals(3, marked(rv));
        surah.findViewById(R.id.btn_stop_player).performClick();
        stopped();
        int plays = played.size();
        idle(5000);
        // No entry arrives in the five seconds after Stop; at least three looped plays, all 103:3,
        // must have been recorded before it.
        assertEquals(plays, played.size());
        assertTrue(plays >= 13 && played.subList(10, plays).stream().allMatch("103:3"::equals));
    }

    @Test
    public void atTawbahPlaysWholeMarkingItsAyatInOrder() throws Exception {
        // One file per ayah of surah 9, 129 in all, so the whole surah has audio.
        for (int verse = 1; verse <= 129; verse++) ayah("Alafasy_128kbps", 9, verse);
        NewMainActivity surah = surah("Tawbah").get();
        surah.findViewById(R.id.btn_play_player).performClick();
        // Exactly 129 items, with no 1:1 in front as Al-Asr had, and the first finished entry is
        // 9:1.
        assertEquals(129, started().getStringArrayListExtra("playlist").size());
        RecyclerView rv = surah.findViewById(R.id.rvmain);
        // the marked row follows the player, one row after another from 9:1
        List<Integer> rows = new ArrayList<>();
        // Twelve samples roughly 250 ms apart (150 here plus the 100 inside marked) cover about
        // three one-second plays; every sample must agree with the broadcast index.
        for (int n = 0; n < 12; n++, idle(150)) {
            int row = marked(rv);
            assertEquals(playing, row);
            if (!rows.contains(row)) rows.add(row);
        }
        // Distinct marked rows, kept in the order first seen, must begin 0, 1, 2, 3, so no row is
        // skipped or marked out of turn.
        assertEquals(Arrays.asList(0, 1, 2, 3), rows.subList(0, 4));
        assertEquals(Arrays.asList("9:1", "9:2", "9:3"), played.subList(0, 3));

        // after Stop and after the quiz-mode button, one settings tap closes or opens the panel
        View panel = surah.findViewById(R.id.linear_advance_player), settings = surah.findViewById(R.id.btn_setting_player);
        surah.findViewById(R.id.btn_stop_player).performClick();
        stopped();
        settings.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        settings.performClick();
        surah.findViewById(R.id.btn_quiz_mode).performClick();
        settings.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void pagePlaysWithItsRangeRepeatATappedAyahAndALoop() throws Exception {
        String a12 = ayah("Alafasy_128kbps", 4, 12), a13 = ayah("Alafasy_128kbps", 4, 13);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.card_normal_mode).performClick();
        IndexTabActivity index = next(home, IndexTabActivity.class);
        ((ViewPager) index.findViewById(R.id.viewpagerindex)).setCurrentItem(2);
        idle(100);
        // page 80: An-Nisa 12 to 13
        row(index.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.rvfrag), 78)
                .findViewById(R.id.cardViewPerformed).performClick();
        ActivityController<QuranPagerActivity> controller = controller(index, QuranPagerActivity.class);
        QuranPagerActivity page = controller.get();
        page.findViewById(R.id.img_range_repeat).performClick();
        assertEquals("  1", text(page, R.id.txt_range_repeat));

        page.findViewById(R.id.btn_play_player).performClick();
        // The page's playlist holds only the two ayat on that page, each once.
        assertEquals(Arrays.asList(a12, a13), started().getStringArrayListExtra("playlist"));
        idle(1500);
        // Fragment tag "f78" is the pager fragment for the page at position 78; it is looked up
        // again after the restart because its view may have been rebuilt.
        RecyclerView rv = page.getSupportFragmentManager().findFragmentByTag("f78").getView().findViewById(R.id.rvmain);
        // At 1.5 s the second one-second item, 4:13, is playing, which is row 1 on this page.
        assertEquals(1, marked(rv));
        controller.pause().stop();
        idle(500);
        controller.restart().start().resume();
        idle(1000);
        rv = page.getSupportFragmentManager().findFragmentByTag("f78").getView().findViewById(R.id.rvmain);
        assertEquals(playing, marked(rv));
        idle(10000);
        // label "1": the page once more
        assertEquals(Arrays.asList("4:12", "4:13", "4:12", "4:13"), played);
        stopped();
        assertEquals(-1, marked(rv));

        row(rv, 1).performClick();
        assertEquals(Arrays.asList(a13), started().getStringArrayListExtra("playlist"));
        idle(10000);
        stopped();
        row(rv, 0).findViewById(R.id.loop).performClick();
        assertEquals(Arrays.asList(a12), started().getStringArrayListExtra("playlist"));
        idle(5000);
        page.findViewById(R.id.btn_stop_player).performClick();
        stopped();
        idle(5000);
        // From index 4: the tapped 4:13 twice, then the looped 4:12 until Stop, four plays in the
        // five seconds.
        assertEquals(Arrays.asList("4:13", "4:13", "4:12", "4:12", "4:12", "4:12"), played.subList(4, played.size()));
    }

    /** The full reciter list: these rows ticked or unticked, saved, then back on the chosen list. */
    private static void fullList(ActivityController<ReciterSelectedListActivity> chosen, int... positions) {
        // Each listed position toggles its check box, so a position listed twice cancels itself.
        chosen.get().findViewById(R.id.btn_see_all_reciter).performClick();
        ReciterAllListActivity all = next(chosen.get(), ReciterAllListActivity.class);
        for (int position : positions) {
            row(all.findViewById(R.id.recycler_view), position).findViewById(R.id.checkBox_reciter_selected).performClick();
        }
        all.findViewById(R.id.btn_save).performClick();
        // Cycling the chosen-list screen through pause, stop and restart makes it show the list as
        // saved, as it would when the user comes back to it.
        chosen.pause().stop().restart().start().resume();
        idle(100);
    }

    @Test
    public void recitersAreChosenDownloadedAndDeleted() throws Exception {
        // the stand-in audio server on a free port: each of Husary's files holds its own path
        HttpServer server = audioServer("/Husary_128kbps/");
        String mainUrl = SessionManager.MAIN_URL;
        // The download base URL is a static field, so it is swapped for the local server and
        // restored in finally to leave other tests unaffected; the ping host property is cleared
        // there too.
        SessionManager.MAIN_URL = url(server);
        System.setProperty("quran.ping.host", "127.0.0.1");
        try {
            NewMainActivity surah = surah("Asr").get();
            surah.findViewById(R.id.btn_reciter_select).performClick();
            ActivityController<ReciterSelectedListActivity> chosen = controller(surah, ReciterSelectedListActivity.class);
            assertEquals("Alafasy(128kbps)", text(chosen.get(), R.id.txt_selected_reciter));

            // the full list: add Ghamadi, take out Abdul Basit
            fullList(chosen, 9, 1);
            RecyclerView rv = chosen.get().findViewById(R.id.recycler_view);
            assertEquals(Arrays.asList("+Alafasy(128kbps)", "Abdurrahmaan As-Sudais(192kbps)", "Husary(128kbps)", "Minshawy Murattal(128kbps)",
                    "Saood ash-Shuraym(128kbps)", "Hudhaify(128kbps)", "Abu Bakr Ash-Shaatree(128kbps)", "Muhammad Ayyoub(128kbps)",
                    "Ghamadi(40kbps)"), rows(rv, R.id.radio_recyter_select));

            // Husary's audio of Al-Asr, then Husary chosen
            row(rv, 2).findViewById(R.id.btn_recyte_download).performClick();
            // Four ayat to download: 1:1 plus Al-Asr's three, the same four files the surah view
            // plays.
            assertEquals("4 Ayah will be download", text(ShadowDialog.getLatestDialog(), R.id.txt_remaining_download));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_download).performClick();
            // Waits up to 200 × 50 ms, about ten seconds, for the delete button to appear, which
            // means the download has finished.
            for (int i = 0; i < 200 && row(rv, 2).findViewById(R.id.btn_recyte_delete).getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
            }
            assertEquals(View.GONE, row(rv, 2).findViewById(R.id.btn_recyte_download).getVisibility());
            String husary = dir + "Husary_128kbps/";
            List<String> files = Arrays.asList(husary + "1/001001.mp3", husary + "103/103001.mp3", husary + "103/103002.mp3", husary + "103/103003.mp3");
            for (String path : files) {
                // Each file's bytes equal the path it was served from, which shows each file was
                // fetched from its own URL and saved under the matching name.
                assertEquals("/Husary_128kbps/" + new File(path).getName(), new String(Files.readAllBytes(new File(path).toPath())));
            }
            row(rv, 2).findViewById(R.id.radio_recyter_select).performClick();
            chosen.get().findViewById(R.id.btn_save).performClick();
            assertEquals("Husary_128kbps", new SessionManager(app).getSessionString(SessionManager.RECITER_SELECTED_NAME, ""));

            // the surah now plays Husary's files, with nothing to download
            surah.findViewById(R.id.btn_play_player).performClick();
            // Read straight from the started-service queue without starting the service; only the
            // playlist paths are compared.
            assertEquals(files, shadowOf(app).getNextStartedService().getStringArrayListExtra("playlist"));

            // Abdul Basit added back before him: Husary stays the one shown
            surah.findViewById(R.id.btn_reciter_select).performClick();
            chosen = controller(surah, ReciterSelectedListActivity.class);
            fullList(chosen, 1);
            rv = chosen.get().findViewById(R.id.recycler_view);
            assertEquals("Husary(128kbps)", text(chosen.get(), R.id.txt_selected_reciter));
            // The row added back goes in ahead of this reciter, who moves from row 2 to row 3 and
            // stays checked.
            assertEquals("+Husary(128kbps)", rows(rv, R.id.radio_recyter_select).get(3));

            // and Husary's files of Al-Asr are deleted; Save with nothing touched keeps him
            row(rv, 3).findViewById(R.id.btn_recyte_delete).performClick();
            idle(100);
            // Deleting removes the surah 103 folder for this reciter, and the row offers download
            // again.
            assertFalse(new File(husary + "103").exists());
            assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.btn_recyte_download).getVisibility());
            chosen.get().findViewById(R.id.btn_save).performClick();
            assertEquals("Husary_128kbps", new SessionManager(app).getSessionString(SessionManager.RECITER_SELECTED_NAME, ""));

            // Husary taken out of the list: the first is shown, played and saved
            surah.findViewById(R.id.btn_reciter_select).performClick();
            chosen = controller(surah, ReciterSelectedListActivity.class);
            fullList(chosen, 3);
            // When the chosen reciter is taken off the list, the first row becomes the choice and
            // is stored in the session even before Save is tapped.
            assertEquals("Alafasy(128kbps)", text(chosen.get(), R.id.txt_selected_reciter));
            assertEquals("+Alafasy(128kbps)", rows(chosen.get().findViewById(R.id.recycler_view), R.id.radio_recyter_select).get(0));
            assertEquals("Alafasy_128kbps", new SessionManager(app).getSessionString(SessionManager.RECITER_SELECTED_NAME, ""));
            chosen.get().findViewById(R.id.btn_save).performClick();
            assertEquals("Alafasy_128kbps", new SessionManager(app).getSessionString(SessionManager.RECITER_SELECTED_NAME, ""));
        } finally {
            server.stop(0);
            SessionManager.MAIN_URL = mainUrl;
            System.clearProperty("quran.ping.host");
        }
    }
}
