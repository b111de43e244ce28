/*
 * A started and bound service that walks a list of audio paths, using one MediaPlayer at a time.
 * onStartCommand reads the options and resets the counters. playMedia opens the entry at
 * currentIndex. onCompletion picks the next index and repeat count, then posts next so that
 * playMedia runs again after the delay. The progress and next Runnables share one main-thread
 * Handler, so clearing that handler stops both.
 */
package obrevel.quranmemorizationtest.mpservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import obrevel.quranmemorizationtest.R;

/**
 * Plays the "playlist" of SSSAAA.mp3 paths in order as a foreground service. Each entry plays
 * verse_repeat more times and the whole list range_repeat more times (0 plays once), with
 * delay seconds between plays; islooping starts the list again instead of finishing. Every state
 * goes to the screens on MY_SERVICE_MESSAGE; the last one carries onstop 1 and playstate true.
 */
public class ServiceMediaplayer extends Service implements MediaPlayer.OnCompletionListener {
    public static final String MY_SERVICE_MESSAGE = "mpservicemessage";
    public static final String CHANNEL_ID = "mediaplayerchannel";
    /**
     * Static so screens can read it without binding. It is set true in onStartCommand and false at
     * the final completion and in onDestroy.
     */
    public static boolean isPlaying;

    private final IBinder iBinder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    MediaPlayer mp;
    ArrayList<String> playlist;
    /**
     * verseRepeat and rangeRepeat hold the extras plus one, which is the total number of plays.
     * delay is in seconds.
     */
    int verseRepeat, rangeRepeat, delay;
    float speed;
    boolean isLooping, isVerseClick;
    // mediaRepeat and playlistRepeat count the plays from 1
    int currentIndex, mediaRepeat, playlistRepeat, mediaDuration, currentTime;
    int currentSurahId, currentVerseId, firstSurah, firstAyah;

    public class LocalBinder extends Binder {
        public ServiceMediaplayer getService() {
            return ServiceMediaplayer.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Recitation player", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app_icon_small)
                .setContentTitle("Quran Memorization Test")
                .setContentText(intent.getStringExtra("inputExtra"))
                .build();
        // Id 1 is the service's only notification, so each new start replaces it.
        startForeground(1, notification);

        playlist = intent.getStringArrayListExtra("playlist");
        // Example: verse_repeat 1 gives verseRepeat 2, so each entry plays twice; a missing extra
        // gives 1, a single play.
        verseRepeat = intent.getIntExtra("verse_repeat", 0) + 1;
        rangeRepeat = intent.getIntExtra("range_repeat", 0) + 1;
        speed = intent.getFloatExtra("playback_speed", 1.0f);
        delay = intent.getIntExtra("delay", 0);
        isLooping = intent.getBooleanExtra("islooping", false);
        isVerseClick = intent.getBooleanExtra("isverseclick", false);
        // A new start replaces whatever was playing
        handler.removeCallbacksAndMessages(null);
        currentIndex = 0;
        mediaRepeat = 1;
        playlistRepeat = 1;
        // The first entry's surah and verse are kept for the whole run and sent in every message.
        // An empty playlist throws here before anything plays.
        firstSurah = idFromName(playlist.get(0), 0);
        firstAyah = idFromName(playlist.get(0), 3);
        isPlaying = true;
        playMedia();
        return START_NOT_STICKY;
    }

    /**
     * "002005.mp3" gives 2 from start 0 (the surah) and 5 from start 3 (the verse).
     */
    private int idFromName(String path, int start) {
        // Reads three digits of the bare file name, so the folder does not matter. A name shorter
        // than start plus three characters throws StringIndexOutOfBoundsException, and non-digits
        // throw NumberFormatException.
        return Integer.parseInt(new File(path).getName().substring(start, start + 3));
    }

    private void playMedia() {
        String path = playlist.get(currentIndex);
        currentSurahId = idFromName(path, 0);
        currentVerseId = idFromName(path, 3);
        // Each entry gets a fresh player, and the previous one is released first so that only one
        // player holds audio.
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        mp.setOnCompletionListener(this);
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Speed is applied only from API 23, where PlaybackParams exists; older devices
                // play at normal speed.
                mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            }
            mediaDuration = mp.getDuration();
        } catch (IOException e) {
            // An entry that cannot be read is passed over like a finished one
            Log.d("mpservice", "cannot play: " + path);
            onCompletion(mp);
            // Returning here keeps progress from being posted for an entry that never started.
            return;
        }
        currentTime = 0;
        // progress runs at once, sending position 0, then every second until onCompletion removes
        // it.
        handler.post(progress);
    }

    /**
     * Reports the position of the playing entry once a second.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mp != null && mp.isPlaying()) {
                currentTime = mp.getCurrentPosition();
            }
            sendMessage(false, 0);
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            playMedia();
        }
    };

    /**
     * Example with two entries, verseRepeat 2 and rangeRepeat 1: the plays go index 0 twice, then
     * index 1 twice, and then the check below ends the run after four plays. With islooping set,
     * the check never passes and the list restarts at index 0 without end, with playlistRepeat
     * capped at rangeRepeat.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        handler.removeCallbacks(progress);
        // Setting the time to the full duration makes the next message report 100 percent
        // progress.
        currentTime = mediaDuration;
        // The run ends only when every counter is at its last value at once: last repeat, last
        // entry, last list pass, and no looping.
        if (mediaRepeat >= verseRepeat && currentIndex == playlist.size() - 1 && playlistRepeat >= rangeRepeat && !isLooping) {
            isPlaying = false;
            sendMessage(false, 1);
            return;
        }
        // The finished entry is reported first, then the next play is chosen
        sendMessage(true, 0);
        if (mediaRepeat < verseRepeat) {
            mediaRepeat++;
        } else if (currentIndex < playlist.size() - 1) {
            currentIndex++;
            mediaRepeat = 1;
        } else {
            if (playlistRepeat < rangeRepeat) {
                playlistRepeat++;
            }
            currentIndex = 0;
            mediaRepeat = 1;
        }
        // The long multiplication keeps large delays from overflowing int milliseconds. A delay of
        // 0 still goes through the handler instead of calling playMedia directly.
        handler.postDelayed(next, delay * 1000L);
    }

    /**
     * Every message carries the whole state. onstop 1 is sent once, when the list is finished,
     * and only then is playstate true.
     */
    private void sendMessage(boolean perIndexCompletion, int onstop) {
        Intent intent = new Intent(MY_SERVICE_MESSAGE);
        intent.putExtra("currentplayingindex", currentIndex);
        intent.putExtra("currentSurahId", currentSurahId);
        intent.putExtra("currentVerseId", currentVerseId);
        intent.putExtra("firstsurah", firstSurah);
        intent.putExtra("firstayah", firstAyah);
        intent.putExtra("mediaduration", mediaDuration);
        intent.putExtra("totalduration", mediaDuration);
        intent.putExtra("time", currentTime);
        // Integer percent of the entry played: 450 ms of 1000 gives 45. A zero duration gives 0
        // instead of dividing by zero.
        intent.putExtra("progresstime", mediaDuration > 0 ? currentTime * 100 / mediaDuration : 0);
        intent.putExtra("mediarepeat", mediaRepeat);
        intent.putExtra("playlistrepeatcount", playlistRepeat);
        intent.putExtra("delay", delay);
        intent.putExtra("isloop", isLooping);
        intent.putExtra("isverseclick", isVerseClick);
        intent.putExtra("perindexcompletion", perIndexCompletion);
        intent.putExtra("broadcastrunning", onstop != 1);
        intent.putExtra("playstate", onstop == 1);
        intent.putExtra("onstop", onstop);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Both runnables are removed first, so no pending next can build a new player after the
        // release.
        handler.removeCallbacksAndMessages(null);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        isPlaying = false;
        super.onDestroy();
    }
}
