/*
 * Starts ServiceMediaplayer with a two-path playlist and repeat and delay extras, then advances
 * the main looper and reads back what the service broadcast. A local receiver on mpservicemessage
 * records each change of index, verse pass and list pass into order, and keeps the latest intent
 * in last, which the tests check for the final extras once playback has ended.
 */
package obrevel.quranmemorizationtest.mpservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static obrevel.quranmemorizationtest.Screens.idle;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceMediaplayerTest {
    // "index/verse play/list pass" each time it changes
    private final List<String> order = new ArrayList<>();
    private Intent last;

    private void play(int verseRepeat, int rangeRepeat, int delay) {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> list = new ArrayList<>();
        // ShadowMediaPlayer needs media info registered for each data source before the player can
        // prepare it; MediaInfo(1000, 0) means 1000 ms long with no preparation delay.
        for (String path : new String[]{"/quran/002001.mp3", "/quran/002002.mp3"}) {
            // the host's part: media info for each path, 1 s long
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
            list.add(path);
        }
        // Registered before the service starts so that the first broadcast is recorded.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String state = intent.getIntExtra("currentplayingindex", -1) + "/" + intent.getIntExtra("mediarepeat", -1)
                        + "/" + intent.getIntExtra("playlistrepeatcount", -1);
                // Only a state that differs from the previous entry is added, so repeated
                // broadcasts within one state leave a single entry.
                if (order.isEmpty() || !order.get(order.size() - 1).equals(state)) order.add(state);
                last = intent;
            }
        }, new IntentFilter("mpservicemessage"));
        Intent intent = new Intent(app, ServiceMediaplayer.class).setAction("obrevel.quranmemorizationtest.start")
                .putStringArrayListExtra("playlist", list).putExtra("inputExtra", "Play From Surah")
                .putExtra("verse_repeat", verseRepeat).putExtra("range_repeat", rangeRepeat)
                .putExtra("playback_speed", 1.0f).putExtra("delay", delay);
        // Calls create, then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(ServiceMediaplayer.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void twoFilesWithVerseRepeatReportEachIndexThenStop() {
        play(1, 0, 0);
        // Ten seconds covers the four one-second plays: each of the two paths reports verse pass 1
        // then 2 in list pass 1, and the final broadcast has onstop 1 and ids 2 and 2 for the last
        // path.
        idle(10000);
        assertEquals("[0/1/1, 0/2/1, 1/1/1, 1/2/1]", order.toString());
        assertEquals(1, last.getIntExtra("onstop", -1));
        assertTrue(last.getBooleanExtra("playstate", false));
        assertEquals(2, last.getIntExtra("currentSurahId", -1));
        assertEquals(2, last.getIntExtra("currentVerseId", -1));
        assertEquals(1, last.getIntExtra("firstayah", -1));
        assertFalse(ServiceMediaplayer.isPlaying);
    }

    @Test
    public void rangeRepeatWaitsTheDelayBetweenEntries() {
        play(0, 1, 1);
        // After 1.5 s the first path has finished and the service holds, with playstate false and
        // the per-index completion flag set; a delay of 1 keeps index 1 back past 1.5 s but not
        // past 2.5 s. Each path then plays once per list pass, and the list is played in passes 1
        // and 2.
        idle(1500);
        assertEquals("[0/1/1]", order.toString());
        assertTrue(last.getBooleanExtra("perindexcompletion", false));
        assertFalse(last.getBooleanExtra("playstate", true));
        idle(1000);
        assertEquals(1, last.getIntExtra("currentplayingindex", -1));
        idle(10000);
        assertEquals("[0/1/1, 1/1/1, 0/1/2, 1/1/2]", order.toString());
        assertEquals(1, last.getIntExtra("onstop", -1));
        assertTrue(last.getBooleanExtra("playstate", false));
    }
}
