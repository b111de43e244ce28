/*
 * Starts a single recitation file for one surah: the first value of the intent's "position" list
 * gives the ayah, and "surahid" gives the surah. When the player is prepared, the service
 * broadcasts the ayah number under the same action as AudioPage2. onCompletion only increments
 * currentTrack and starts nothing else, so playback stops after one file. calculationSurah builds
 * an inclusive range of surah numbers.
 */
package obrevel.quranmemorizationtest.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;

public class AudioPageAdvancePlayer extends Service
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener  {
    private final IBinder iBinder = new LocalBinder();
    /**
     * Static, and released by PlayMp before each replacement.
     */
    public static MediaPlayer mp;
    public static final String MY_SERVICE_MESSAGE ="myServicemessage";

    int currentTrack=0;
    int surahId;

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Only the first element picks the ayah to play; the last element is only logged. A
            // missing extra gives null, the next lines throw, and the catch calls stopSelf.
            ArrayList<Integer> allposition =intent.getIntegerArrayListExtra("position");
            // Reads 0 when the extra is absent.
            surahId =intent.getIntExtra("surahid",0);
            int posi= allposition.get(0);
            Log.d("audiocheck", "pos: " + posi +", "+ allposition.get(allposition.size()-1) );
            PlayMp(posi);

        }
        catch (NullPointerException ne){
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }


    private void PlayMp(int defaultPos){
        currentTrack = defaultPos;
        if (mp != null) {
            mp.release();
        }

        // The ayah's file, as AudioPage2 names it: surah 2 ayah 5 is .../2/002005.mp3. Without
        // it, the player has no source, as before.
        File f = new File(getExternalFilesDir(null).getAbsolutePath() + "/easy_quran_memorizer/Alafasy_128kbps/" + surahId + "/" + convFileName(surahId, currentTrack) + ".mp3");
        mp = f.exists() ? MediaPlayer.create(this, Uri.fromFile(f)) : new MediaPlayer();
        mp.setOnPreparedListener(this);

        mp.start();


    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only the counter moves forward; no next track is started, so the next onPrepared
        // broadcast, if any, reflects this value.
        currentTrack++;
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
//invoked when the media source is ready for playback
        Intent intent = new Intent(MY_SERVICE_MESSAGE);
        // Unlike AudioPage2, the ayah number is sent unchanged.
        intent.putExtra("itempos", currentTrack);
        Context context=getApplicationContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        mediaPlayer.setOnCompletionListener(this);


    }
    public class LocalBinder extends Binder {
        public AudioPageAdvancePlayer getService() {
            return AudioPageAdvancePlayer.this;
        }
    }
    /**
     * Same three-digit padding as in AudioPage2: (2, 5) gives "002005".
     */
    private String convFileName(int surahId, int ayaNo){

        String surahNo = "";
        String ayaNoStr = "";

        if (surahId < 10) surahNo = "00" + surahId;
        if (surahId >= 10 && surahId < 100) surahNo = "0" + surahId;
        if (surahId >= 100) surahNo = Integer.toString(surahId);

        if (ayaNo < 10) ayaNoStr = surahNo + "00" + ayaNo;
        if (ayaNo >= 10 && ayaNo < 100) ayaNoStr = surahNo + "0" + ayaNo;
        if (ayaNo >= 100) ayaNoStr = surahNo + Integer.toString(ayaNo);

        return ayaNoStr;
    }
    /**
     * Inclusive range: (3, 5) gives [3, 4, 5], and a start greater than the end gives an empty
     * list.
     */
    private ArrayList<Integer> calculationSurah(int surah_start, int surah_end) {
        ArrayList<Integer> surahList = new ArrayList<>();
        for (int i = surah_start; i <= surah_end; i++) {
            surahList.add(i);
        }
        return surahList;
    }



}
