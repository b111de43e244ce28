/*
 * Drives one download-then-play flow on surah 103 end to end: an HTTP server on the loopback host
 * serves the reciter's files, the settings URL is pointed at it, and Play on the player screen is
 * pressed. The test then goes through the confirm dialog, the progress dialog and the service
 * start that follows. It checks that every file in the started service's playlist was written to
 * disk with the bytes the server sent, and the global settings changed for the run are put back in
 * the finally block.
 */
package obrevel.quranmemorizationtest.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Screens;
import obrevel.quranmemorizationtest.Service.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class AudioDownloadTest {

    @Test
    public void playOnASurahWithoutAudioFetchesItFromTheServerAndPlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the stand-in server on a free port: each ayah file of the reciter holds its own path
        HttpServer server = Screens.audioServer("/Alafasy_128kbps/");
        // the settings, pointed at it; SessionManager may already be loaded in this JVM, so its field is set
        String mainUrl = SessionManager.MAIN_URL;
        // MAIN_URL is static, so its old value is kept above and restored in the finally block;
        // without that, later tests in the same JVM would keep hitting a stopped server.
        SessionManager.MAIN_URL = Screens.url(server);
        System.setProperty("quran.ping.host", "127.0.0.1");
        try {
            Screens.host(app);
            IndexTabActivity.actvtInt = 1;
            NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class,
                    new Intent(app, NewMainActivity.class).putExtra("surahId", 103)).setup().get();
            activity.findViewById(R.id.btn_play_player).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("4 Ayah will be download", ((TextView) ask.findViewById(R.id.txt_remaining_download)).getText().toString());
            ask.findViewById(R.id.btn_ok_download).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing() && progress.findViewById(R.id.seekbar_downloading) != null);
            Intent started = null;
            // Polls for at most 200 rounds of 50 ms, about 10 s, idling the main looper each time
            // so work posted back from the download runs; if no service starts, started stays null
            // and the test fails below.
            for (int i = 0; i < 200 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(app).getNextStartedService();
            }
            assertFalse(progress.isShowing());
            String dir = app.getExternalFilesDir(null).getParent() + "/audio_recitation/Alafasy_128kbps/";
            List<String> list = started.getStringArrayListExtra("playlist");
            // Four paths, matching the "4 Ayah" the dialog announced: surah 1's first file, then
            // ayahs 1 to 3 of surah 103.
            assertEquals(Arrays.asList(dir + "1/001001.mp3", dir + "103/103001.mp3", dir + "103/103002.mp3", dir + "103/103003.mp3"), list);
            for (String path : list) {
                // For example, dir + "103/103002.mp3" must hold "/Alafasy_128kbps/103002.mp3": the
                // reciter folder plus the file name, without the surah folder used on disk.
                assertEquals("/Alafasy_128kbps/" + new File(path).getName(), new String(Files.readAllBytes(new File(path).toPath())));
            }
        } finally {
            server.stop(0);
            SessionManager.MAIN_URL = mainUrl;
            System.clearProperty("quran.ping.host");
        }
    }
}
