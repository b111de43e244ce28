/*
 * Plays a run of Quran recitation mp3 files, one ayah at a time, across a range of surahs given in
 * the start intent, reading each file from the app's external files directory. onStartCommand
 * builds `list`, which holds one AudModel per surah with its ayah numbers, and then calls PlayMp
 * for the first entry. onPrepared broadcasts the track position and registers onCompletion.
 * onCompletion moves the indexes currenctsura and currentpos forward and calls PlayMp again, which
 * forms the playback loop. The player and the playlist are static, so other classes can read them,
 * and bound clients reach the running instance through LocalBinder.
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
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;

import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AudModel;

public class AudioPage2 extends Service
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener  {
    private final IBinder iBinder = new LocalBinder();
    /**
     * Static, so one player is shared across instances; PlayMp releases whichever player is held
     * here before it assigns a new one.
     */
    public static MediaPlayer mp;
    /**
     * AudioPageAdvancePlayer uses the same action string, so a receiver for this action gets
     * broadcasts from both services.
     */
    public static final String MY_SERVICE_MESSAGE ="myServicemessage";
    /**
     * Only the logging loop in onStartCommand assigns it, so afterwards it holds the ayah list of
     * the last surah in `list`.
     */
    public static ArrayList<Integer> intAyatlist=new ArrayList<>();
    public static ArrayList<Integer > intList = new ArrayList<>();
    /**
     * Ayah numbers of the surah now playing; currentpos is an index into this list, not an ayah
     * number.
     */
    public static ArrayList<Integer > staticIntList = new ArrayList<>();


    /**
     * Static copies of the surahid and surahid2 extras from the latest start.
     */
    static int surahStart=1;
    static int surahEnd=1;

    int surahidintent;
    int surahidintent2;
    int surahidintent_copy;
    int posi;
    int posi_end;

    int currentTrack =0;
    String trackId= "";
    String trackCurrent = "";
    /**
     * One entry per surah in surafromto, in the same order, so currenctsura indexes both lists
     * alike.
     */
    public static ArrayList<AudModel> list = new ArrayList<>();
    ArrayList<Integer > numberofayah = new ArrayList<>();
    ArrayList<Integer > surahList = new ArrayList<>();
    public static int currentpos=0;
    int startsurah;
    int verseloop;
    public static ArrayList<Integer> surafromto = new ArrayList<>();

    private SessionManager sessionManager;
    int defaultpos=0;
    int lastsurah;
    int paly_surah=0;

    int startAyah=0;
    int surafrom=0;
    int surahto=0;
    int endAyah=0;
    int surahId=0;


    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Missing int extras read as 0. Missing list extras read as null, and the surahList
            // loop below then throws NullPointerException, which the catch turns into stopSelf.
            verseloop = intent.getIntExtra("loopcount", 0);
            Log.d("audiocheckss", "onStartCOmmand" +verseloop);
            posi = intent.getIntExtra("position", 0);
            posi_end = intent.getIntExtra("position_end", 0);
            surahidintent = intent.getIntExtra("surahid", 0);
            surahidintent_copy = intent.getIntExtra("surahid", 0);
            surahidintent2 = intent.getIntExtra("surahid2", 0);
            numberofayah = intent.getIntegerArrayListExtra("numberofayah");
            surahList = intent.getIntegerArrayListExtra("suraharray");

            surahStart = surahidintent;
            surahEnd = surahidintent2;

            for (int i = 0; i < surahList.size(); i++) {
                Log.d("suraharray", "array: " + surahList.size() + "\n"+ surahList.get(i));
            }

            // The range is inclusive: surahid 2 and surahid2 4 give [2, 3, 4]. surafromto is
            // static and is cleared at each start.
            surafromto.clear();
            list.clear();
            currentpos = 0;
            currenctsura = 0;
            for (int i = surahidintent; i <= surahidintent2; i++) {
                surafromto.add(i);
            }


            for (int j = 0; j < surafromto.size(); j++) {
                int surahno = surafromto.get(j);
                intList = new ArrayList<>();
                // The database returns the surah's verse count as a string. Its parsed value is
                // the last ayah for every surah whose end is not replaced by posi_end.
                int surah_end=Integer.parseInt(DatabaseAccess.getInstance(this).getVersesnumn(surahno));
                int local_start_verse=1;

                // The first surah starts at posi and the last ends at posi_end. Surahs in between
                // run from ayah 1 to their last verse. With a single surah only the j == 0 branch
                // runs, and it also ends that surah at posi_end.
                if (j == 0) {
                    local_start_verse = posi;
                    if (surafromto.size() == 1) {
                        surah_end=posi_end;
                    }
                } else {
                    if (j == surafromto.size() - 1) {
                        surah_end=posi_end;
                        Log.d("checkifelse","in here");
                    } else {
                        local_start_verse = 1;
                    }
                }

                // every surah except the first one starts with ayah 0
                if (surahno!=1){
                    intList.add(0);
                }

                // Example with surahid 2, surahid2 4, posi 5 and posi_end 7: surah 2 gets [0, 5,
                // 6, ... its last verse], surah 3 gets [0, 1, ... its last verse] and surah 4 gets
                // [0, 1, ... 7].
                for (int k = local_start_verse; k <= surah_end; k++) {
                    intList.add(k);
                }

                list.add(new AudModel(surahno,intList));
            }


            for (AudModel audv : list) {
                Log.d("checkarralist","list: "+audv.getStartSura());
                intAyatlist=audv.getAyats();
                for(Integer ia:intAyatlist){
                    Log.d("checkarralist","ayats: "+ia);
                }
            }

            // Playback begins at list index currenctsura and ayah index currentpos. Both are
            // reset to 0 at each start.
            startsurah=list.get(currenctsura).getStartSura();
            staticIntList = list.get(currenctsura).getAyats();
            // If surahid is greater than surahid2, the range and the list are empty, and get(0)
            // throws IndexOutOfBoundsException, which the catch below does not handle.
            int ayatsta = staticIntList.get(currentpos);

            Log.d("defaultshere", "def" + startsurah);
           PlayMp(startsurah,ayatsta);

        }
        catch (NullPointerException ne){
            // Also reached when the intent itself is null, because the first getIntExtra then
            // throws.
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the task from recents clears every notification the app has posted; playback is
        // not stopped here.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }




    /**
     * The parameter surahId hides the field of the same name. defaultPos is an ayah number, for
     * example an entry of staticIntList, and not an index.
     */
    private void PlayMp(int surahId, int defaultPos){
        currentTrack = defaultPos;
        String filePath = "/easy_quran_memorizer/Alafasy_128kbps/";
        String ext=".mp3";

        filePath=filePath+surahId+"/";
        if (mp != null) {
            mp.release();
        }
        mp=new MediaPlayer();

        File f;
        // convFileName(2, 5) gives "002005", so the path ends in /2/002005.mp3.
        String  nameFormat = convFileName(surahId, currentTrack) + ext;
       // ayah 0 plays the first ayah of Al-Fatiha
       if (currentTrack == 0) {
            f = new File(getExternalFilesDir(null).getAbsolutePath()+ "/easy_quran_memorizer/Alafasy_128kbps/1/001001.mp3");
        } else {
            f = new File(getExternalFilesDir(null).getAbsolutePath() + filePath + nameFormat);
        }

        if (f.exists()) {
                mp.release();
                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow without a separate prepare call.
                mp = MediaPlayer.create(this, Uri.fromFile(f));
        } else {
            Log.d("pathcheck",
                    "path: " + getExternalFilesDir(null).getAbsolutePath() + filePath + nameFormat);
            Toast.makeText(this, "No file exists", Toast.LENGTH_SHORT).show();
        }

        mp.setOnPreparedListener(this);
        mp.start();


    }

    /**
     * Index into `list` and surafromto of the surah now playing; onStartCommand resets it to 0.
     */
    int currenctsura=0;
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Example: staticIntList [0, 1, 2]. After index 2 finishes, currentpos becomes 3, which
        // equals the size, so playback moves to the next surah at index 0. If no surah is left,
        // the player is released and no new track is started.
        currentpos++;
        Log.d("cherrentcurrenttrack","PlayMps: "+ currenctsura);
        Log.d("cherrentcurrenttrack","PlayMpe: "+ surafromto.size());

        if (currentpos==staticIntList.size()){
            currenctsura++;
            if(currenctsura>=surafromto.size()){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // Playback ends here, but nothing in this method stops the service.
                return;
            }else{
                startsurah=list.get(currenctsura).getStartSura();
                staticIntList = list.get(currenctsura).getAyats();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }
            currentpos=0;
        }
         else{
            if (mediaPlayer != null) {
                mediaPlayer.release();

            }
        }


        // Converts the index back into an ayah number for PlayMp.
        PlayMp(startsurah,staticIntList.get(currentpos));

    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //invoked when the media source is ready for playback
        Intent intent = new Intent(MY_SERVICE_MESSAGE);
        // The broadcast value is the ayah number minus one, so ayah 5 is sent as 4 and the ayah-0
        // entry as -1.
        intent.putExtra("itempos", currentTrack-1);
        Context context=getApplicationContext();

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


        // The completion listener is set only after preparation, so the onCompletion chain
        // continues only for players that reached onPrepared.
        mediaPlayer.setOnCompletionListener(this);

    }
    /**
     * Clients bound in the same process call getService to use this instance directly.
     */
    public class LocalBinder extends Binder {
        public AudioPage2 getService() {
            return AudioPage2.this;
        }
    }
    /**
     * Pads the surah number and the ayah number to three digits each and joins them: (114, 6)
     * gives "114006" and (2, 255) gives "002255".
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
     * The parameter posi is an index into surahList, while this.posi, read below, is the starting
     * ayah. The method walks from the surah at that index to the last surah in surahList, sets
     * startAyah, endAyah and surahId for each one, and logs every verse number.
     */
    private void read(int posi) {
        surafrom = surahList.get(posi);
        int size2 = surahList.size();
        surahto = surahList.get(size2 - 1);

        int startPos = this.posi;
        DatabaseAccess db = DatabaseAccess.getInstance(this);

        for (int surah = surafrom; surah <= surahto; surah++) {
            String verseNo = db.getVersesnumn(surah);

            if (surah==surafrom) {
                startAyah= startPos;
            } else {
                startAyah= 1;
            }

            if (surah == surahto) {
                endAyah = posi_end;
            } else {
                endAyah = Integer.parseInt(verseNo);
            }

            surahId = surah;

            // Example: with this.posi 1 and surah 3, startAyah becomes 0, so the logged range
            // begins at 0 instead of 1.
            if( (surah!=1&&startPos==1) || (surah!=9&& startPos==9)){
                    startAyah=0;
            }

            Log.d("sur_ver", "start: " + startAyah);
            Log.d("sur_ver", "Surah No: " + surah);

            for (int i = startAyah; i <= endAyah; i++) {
                Log.d("sur_ver", "-------Verse No: " + surah + " : " + i);
            }
        }
    }

}
