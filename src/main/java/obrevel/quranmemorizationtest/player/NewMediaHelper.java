/*
 * Builds playlists of local verse audio paths for a whole surah, a single verse or a given list,
 * and checks each path on disk. Missing files become remote URLs in downloadPlaylist, with the
 * surah number at the same index in surahFolder. If that list is empty, the playlist goes straight
 * to the OnPlayListListener. Otherwise a yes/no dialog leads to workInit, which saves both lists
 * in the session, enqueues a DownloadWorker and reports its progress in a second dialog. On
 * success it checks the network and then either plays playListStrings or calls the icon listener,
 * depending on isFromReciter. The context must also be a LifecycleOwner, because the observer
 * setup casts it.
 */
package obrevel.quranmemorizationtest.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.downloadMedia.DownloadWorker;
import obrevel.quranmemorizationtest.mpinterface.IconUpdateListener;
import obrevel.quranmemorizationtest.mpinterface.OnPlayListListener;

public class NewMediaHelper {
    /**
     * Path segment placed under the parent of the app's external files directory. Each reciter has
     * a folder below it, and each surah has a numbered subfolder below that.
     */
    public static String MAIN_FOLDER = "/audio_recitation/";
    Context context;
    SessionManager sessionManager;
    /**
     * Remote URLs of files found missing. Index i matches index i of surahFolder.
     */
    ArrayList<String> downloadPlaylist;
    IconUpdateListener iconUpdateListener;
    /**
     * Chooses the callback that onFinishWork uses: the icon listener with position when true,
     * otherwise the playlist listener.
     */
    boolean isFromReciter = false;
    boolean isPlaylist = false;
    boolean isExists = false;
    List<String> playListStrings;
    ArrayList<String> surahFolder;
    String reciter,mp3;
    String mainurl = SessionManager.MAIN_URL;
    Button ok,cancel,exit,stop,cancels;
    TextView remainingdownload,preparingdownloading,txtdownloadpercent,txtNoInternetConnection,currentTotalVerse;
    OneTimeWorkRequest downloaderRequest;
    OnPlayListListener onPlayListListener;
    String TAG = "mediaworkerobserve";
    SeekBar downloadingseekbar;
    /**
     * alertDialog is the yes/no download prompt, and dialog is the progress dialog built by
     * dialogShow.
     */
    AlertDialog alertDialog,dialog;

    /**
     * Reads the reciter saved in the session, falling back to "Alafasy_128kbps", so that paths and
     * URLs can be built before reciterName is called.
     */
    public NewMediaHelper(Context context){
        this.context = context;
        sessionManager = new SessionManager(context);
        downloadPlaylist = new ArrayList<>();
        playListStrings = new ArrayList<>();
        surahFolder = new ArrayList<>();
        reciter = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME,"Alafasy_128kbps");
    }

    /**
     * Overrides the reciter used by every later path and URL built by this instance.
     */
    public void reciterName(String reciter){
        this.reciter = reciter;
    }

    /**
     * The listener receives the finished playlist, either at once when nothing is missing or after
     * a successful download.
     */
    public NewMediaHelper(Context context,OnPlayListListener onPlayListListener){
        this.context = context;
        downloadPlaylist = new ArrayList<>();
        this.onPlayListListener = onPlayListListener;
        playListStrings = new ArrayList<>();
        surahFolder = new ArrayList<>();
        sessionManager = new SessionManager(context);
        Log.d("onplay_listener","listner: "+onPlayListListener);
        reciter = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME,"Alafasy_128kbps");
    }
    /**
     * Last file examined by fileExistsCheck. The position is handed back to the icon listener as a
     * string after a download.
     */
    File path;
    int position;

    String reciterId;
    /**
     * Collects every missing verse file of a surah, including the leading verse-1 clip of surah 1,
     * and opens the download prompt. If nothing is missing, no callback runs on this path.
     */
    public void downloadFromReciter(int surahNumber,int loopCount,String reciterId,IconUpdateListener listener,int position){
        this.iconUpdateListener = listener;
        this.position = position;
        downloadPlaylist.clear();
        surahFolder.clear();
        playListStrings.clear();
        isFromReciter = true;
        surahFolder.clear();
        // The verse count comes from the database as text. A non-numeric value throws
        // NumberFormatException here, outside the try block. The list was cleared just above,
        // because getFileString appends to the field.
        playListStrings = getFileString(surahNumber,1,Integer.parseInt(DatabaseAccess.getInstance(context).getVersesnumn(surahNumber)));
        try {
            // An exception stops the scan partway, which leaves downloadPlaylist and surahFolder
            // holding only the files checked so far.
            for (int i =0;i < playListStrings.size();i++){
                fileExistsCheck(playListStrings.get(i),surahNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("check_tsssime","get"+downloadPlaylist.size()+" playlist: "+playListStrings.size());

        if (downloadPlaylist.size() > 0){
            playListForDownload(String.valueOf(surahNumber));
            Log.d("check_tsssime","get"+downloadPlaylist.size()+" playlist: "+playListStrings.size());
        }
    }

    /**
     * Same scan as downloadFromReciter, but fresh lists are created first, and a complete playlist
     * is played at once.
     */
    public void createPlayList(int surahNumber, int loopCount) {

       isPlaylist = true;
       isFromReciter = false;
       downloadPlaylist.clear();
       surahFolder = new ArrayList<>();
       playListStrings = new ArrayList<>();

        int num = Integer.parseInt(DatabaseAccess.getInstance(context).getVersesnumn(surahNumber));
        playListStrings = getFileString(surahNumber, 1, (num));
        Log.d("surahposition", "surahid: " + surahNumber + ", " + 1 + ", " + (num));


        try {
            for (int i = 0; i < playListStrings.size(); i++) {
                Log.d("printsurahay", "print: " + playListStrings.get(i));
                fileExistsCheck(playListStrings.get(i), surahNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("download_list", "all: " + playListStrings.size());

        if (downloadPlaylist.size() > 0) {
            playListForDownload(String.valueOf(surahNumber));
        } else {
            // After handing the list over, the fields are replaced rather than cleared. This way a
            // later clear() in downloadFromReciter cannot empty the list the listener holds. On
            // the download branch, playListStrings is kept for onFinishWork.
            onPlayListListener.playList(playListStrings);
            downloadPlaylist = new ArrayList<>();
            surahFolder = new ArrayList<>();
            playListStrings = new ArrayList<>();
            Log.d("download_list", "elseno: " + downloadPlaylist.size() + " playlist: " + playListStrings);
        }
    }

    /**
     * Builds a one-entry playlist. The second argument is used as the verse number, not as a loop
     * count.
     */
    public void createVersePlayList(int surahNumber, int loop){
        Log.d("play_list_string","p3ylist: "+surahNumber+", "+loop);

        isPlaylist = false;
        isFromReciter = false;
        downloadPlaylist.clear();
        surahFolder.clear();
        playListStrings = new ArrayList<>();

        // getAdapterFileString appends to the new list assigned just above, so the playlist holds
        // exactly one path.
        playListStrings = getAdapterFileString(surahNumber,loop);
        Log.d("play_list_string","p3ylist: "+playListStrings);


        try{
            for (int i =0;i < playListStrings.size();i++){
                fileExistsCheck(playListStrings.get(i),surahNumber);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (downloadPlaylist.size() > 0){
            playListForDownload(String.valueOf(surahNumber));
        }else {
            onPlayListListener.playList(playListStrings);

            downloadPlaylist = new ArrayList<>();
            surahFolder = new ArrayList<>();
            playListStrings = new ArrayList<>();
        }
    }

    /**
     * Checks the given paths as they are. The surah number for surahFolder comes from the first
     * three characters of each file name: for example, "002255.mp3" gives name "002255", folder 2
     * and verse 255.
     */
    public void hifzMode(List<String> playlists){
        isFromReciter = false;
        downloadPlaylist.clear();
        surahFolder.clear();
        for (int i = 0;i<playlists.size();i++) {
            File file = new File(new File(playlists.get(i)).getName());
            String filename = String.valueOf(file).replace(".mp3","");
            // A file name shorter than three characters throws StringIndexOutOfBoundsException,
            // and nothing catches it here.
            String versenumber = filename.substring(filename.length() - 3);
            String foldername = filename.substring(0, 3);
            int versenum = Integer.parseInt(versenumber);
            int surahnum = Integer.parseInt(foldername);
            fileExistsCheck(playlists.get(i),surahnum);
        }
        // The caller's list itself is stored, so onFinishWork plays this same list after a
        // download.
        this.playListStrings = playlists;
        isPlaylist = false;
        Log.d("playlistdownload","ply: "+playListStrings+", \n download: "+downloadPlaylist+"\n, sf:"+surahFolder.size());

        if (downloadPlaylist.size() > 0){
            // The surah id only reaches a log line, so an empty string is passed.
            playListForDownload("");

        }else {
            onPlayListListener.playList(playlists);
            downloadPlaylist = new ArrayList<>();
            surahFolder = new ArrayList<>();
            playListStrings = new ArrayList<>();
        }
    }


    /**
     * Appends to the playListStrings field instead of a new list, so callers reset it first. Every
     * surah except 9 gets the 001001.mp3 clip first; surah 1 starting at verse 1 gets it only as
     * its own first verse. For example, surah 2 with 286 verses gives 001001 followed by 002001
     * through 002286, which is 287 paths. Surah 1 from 1 to 7 gives 001001 through 001007.
     */
    private List<String> getFileString(int surahNumber, int verseNumber, int versenum) {
        String foldername = "/audio_recitation/" + reciter + "/" + surahNumber;
        convFileName(surahNumber, 1);
        if (surahNumber != 9) {
            if (surahNumber == 1 && verseNumber != 1) {
                playListStrings.add(context.getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter +
                        "/" + 1 + "/001001.mp3");
            } else if (surahNumber != 1) {
                playListStrings.add(context.getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter +
                        "/" + 1 + "/001001.mp3");
            }
        }
        for (int i = verseNumber; i <= versenum; i++) {
            // The folder uses the unpadded surah number while the file name is padded, for example
            // ".../2/002005.mp3".
            playListStrings.add(context.getExternalFilesDir(null).getParent() + foldername + "/" + convFileName(surahNumber, i) + ".mp3");
        }

        return playListStrings;
    }

    private List<String> getAdapterFileString(int surahNumber, int verseNumber){
        String foldername = "/audio_recitation/" + reciter + "/" + surahNumber;
        // For surah 1 the verse index is shifted by one, so verse 3 maps to file 001004. Other
        // surahs use the number unchanged.
        int i = surahNumber == 1?verseNumber+1:verseNumber;
        playListStrings.add(context.getExternalFilesDir(null).getParent() + foldername + "/" + convFileName(surahNumber, i) + ".mp3");
        return playListStrings;
    }

    /**
     * Formats milliseconds as mm:ss and drops whole hours. For example, 3,725,000 ms mod 3,600,000
     * is 125,000, which gives minutes 2 and seconds 5, so "02:05".
     */
    public String getTime(long time) {
        StringBuffer b = new StringBuffer();
        time %= (1000 * 60 * 60);
        int minutes = (int) (time / 60000);
        int seconds = (int) (time % 60000 / 1000);
        b.append(String.format("%02d", minutes));
        b.append(":");
        b.append(String.format("%02d", seconds));
        return b.toString();
    }

    /**
     * Pads the surah and the verse to three digits each and joins them. For example, (2,5) gives
     * "002005", (114,6) gives "114006" and (2,255) gives "002255".
     */
    public static String convFileName(int sNumber, int vNumber) {
        String chapterNum = "";
        if (sNumber < 10)
            chapterNum = "00" + sNumber;
        if (sNumber >= 10 && sNumber < 100)
            chapterNum = "0" + sNumber;
        if (sNumber >= 100)
            chapterNum = Integer.toString(sNumber);

        if (vNumber < 10)
            chapterNum = chapterNum + "00" + vNumber;
        if (vNumber >= 10 && vNumber < 100)
            chapterNum = chapterNum + "0" + vNumber;
        if (vNumber < 100)
            return chapterNum;
        else
            return chapterNum + Integer.toString(vNumber);
    }

    /**
     * The remote URL reuses only the local file name, for example mainurl +
     * "Alafasy_128kbps/002005.mp3". A missing file adds its URL and surah number at the same index
     * of the two parallel lists.
     */
    public void fileExistsCheck(String path, int number){
        this.path = new File(path);
        mp3 = "/"+this.path.getName();
        String finalurl = mainurl + reciter + mp3;
        Log.d("finalurlcheck","final: "+finalurl+", path: "+this.path);
        if (this.path.exists()){
            isExists = true;
        }else {
            downloadPlaylist.add(finalurl);
            surahFolder.add(String.valueOf(number));
            Log.d("finalurfflcheck","else: "+downloadPlaylist.size());
        }
    }

    /**
     * Shows how many files are missing and waits for the user. Buttons are wired before show() so
     * they work from the first click.
     */
    public void playListForDownload(String suraid){
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.download_yes_no_dialog,null);
        builder.setView(view);

        ok = (Button)view.findViewById(R.id.btn_ok_download);
        cancel = view.findViewById(R.id.btn_cancel_download);
        remainingdownload = view.findViewById(R.id.txt_remaining_download);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        remainingdownload.setText(downloadPlaylist.size()+" Ayah will be download");
        dialogButton(suraid);
        alertDialog.show();
    }

    /**
     * OK starts the download before dismissing. Cancel only closes the prompt, and the pending
     * lists stay filled until the next playlist call resets them.
     */
    private void dialogButton(String suraid){
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               workInit();
                Log.d("playlist_of_number1","playlist; "+downloadPlaylist.size()
                        +", suraid: "+suraid
                        +",reciter: "+reciter+", sf: "+surahFolder);
                alertDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "cancel", Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * True only when the reciter folder and the surah folder both exist and the number of entries
     * in the surah folder equals the database verse count, compared as text. For example, a surah
     * with 4 verses needs exactly 4 entries. Any file in the folder counts toward that number.
     */
    public boolean suraHasAllAyatsByReciters(int surahNumber,String selectedreciter) {
        String quranVersesNumber = DatabaseAccess.getInstance(context).getVersesnumn(surahNumber);
        boolean reciters = getReciter(selectedreciter); //check whether the reciter folder exists.
        if (reciters == true) {
            File path = new File(context.getExternalFilesDir(null).getParent() + MAIN_FOLDER + selectedreciter + "/" + surahNumber);
            if (path.exists() && quranVersesNumber.equals(String.valueOf(path.list().length))) {
                return true;
            } else {

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks only that the reciter's folder exists, not what it contains.
     */
    public boolean getReciter(String recitername) {
        File file = new File((context.getExternalFilesDir(null).getParent()) + MAIN_FOLDER + recitername);
        Log.d("getreciterpath", "getreciterpath: " + file);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call deletes one file and then tries to delete the folder, which succeeds only once the
     * folder is empty, and then calls itself again. A folder with 3 files takes 4 calls, and the
     * last one returns false because the folder is gone, but the first call still returns true. An
     * empty folder returns false and is left in place.
     */
    public boolean deleteReciterFolder(String reciter,int suraid) {
        File mainfolder;
        mainfolder = new File((context.getExternalFilesDir(null).getParent() + MAIN_FOLDER + reciter + "/" + suraid));
        if (!mainfolder.isDirectory()) {
            return false;
        } else {
            File[] files = mainfolder.listFiles();
            if (files.length > 0) {
                files[0].delete();
                mainfolder.delete();
                deleteReciterFolder(reciter, suraid);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Both lists are saved to the session and the current-item counter is reset to 0 before the
     * work is enqueued. The progress dialog is built first because the observer writes to its
     * views.
     */
    private void workInit(){
        sessionManager.setPlaylist(SessionManager.DOWNLOAD_PLAYLIST, downloadPlaylist);
        sessionManager.setPlaylist(SessionManager.SURAH_FOLDER, surahFolder);
        sessionManager.setCurrentDownloading(SessionManager.WORKER_DOWNLOADING_ITEM,0);
        dialogShow();
        // The input data carries a fixed recitation URL and the reciter folder name. The lists
        // themselves travel through the session.
        Data data = new Data.Builder().putString("recitation", "https://arabic-ayah-1.audios.quranwbw.com/002282.mp3")
                .putString("reciterfolder", reciter).build();
        Log.d("reciter_selected","reciter: "+reciter);
        downloaderRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(data).build();
        WorkManager.getInstance(context).enqueue(downloaderRequest);
        // The context is cast to LifecycleOwner, so the observer stops with that owner's
        // lifecycle. A context that is not a LifecycleOwner throws ClassCastException here.
        WorkManager.getInstance(context).getWorkInfoByIdLiveData(downloaderRequest.getId()).observe((LifecycleOwner) context, new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                Log.d(TAG, "onChanged: workstatus: " + workInfo.getState());
                Log.d(TAG, "onChanged: runattemptcount: " + workInfo.getRunAttemptCount());
                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    try {
                        onFinishWork(); //download finished, check the connection and hand over the result.
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (workInfo.getState() != null) {
                    // While the work is queued, Stop is shown in place of Exit.
                    if (workInfo.getState() == WorkInfo.State.ENQUEUED) {
                        exit.setVisibility(View.GONE);
                        stop.setVisibility(View.VISIBLE);
                    }
                }
                if (workInfo.getState() != null) {
                    if (workInfo.getState() == WorkInfo.State.RUNNING){
                        // The percentage comes from the worker's progress data under "progress",
                        // defaulting to 0. The item count comes from the session counter reset
                        // above.
                        int progress = workInfo.getProgress().getInt("progress",0);
                        int currentdownload = sessionManager.getCurrentDownloading(SessionManager.WORKER_DOWNLOADING_ITEM,0);
                        onProgressUpdate(progress,currentdownload);
                        Log.d("get_progress_here","progress: , "+progress);
                    }
                }
            }
        });
    }

    /**
     * The ping blocks, so both checks run on a new thread, and all dialog and view changes are
     * posted back to the main looper. Any exception leaves online false.
     */
    private void onFinishWork() throws IOException, InterruptedException {
        new Thread(() -> {
            boolean online = false;
            try {
                Log.d("check_condition", "2 " + isNetworkAvailable() + ", " + isConnected());
                online = isNetworkAvailable() == true && isConnected() == true;
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            boolean iscon = online;
            new Handler(Looper.getMainLooper()).post(() -> {
        if (iscon == true) {
            alertDialog.dismiss();
            if (isFromReciter == true){
                iconUpdateListener.onIconUpdate(String.valueOf(position));
            }else {
                onPlayListListener.playList(playListStrings);
            }
            dialog.dismiss();
        } else {
            txtNoInternetConnection.setVisibility(View.VISIBLE);
            currentTotalVerse.setVisibility(View.GONE);
            Toast.makeText(context, "Check your internet connection ", Toast.LENGTH_SHORT).show();
        }
            });
        }).start();
    }

    /**
     * Shows "Preparing..." until the first percentage above 0. The total comes from the size of
     * downloadPlaylist, for example "3 out of 12".
     */
    private void onProgressUpdate(int progress,int currentdownloaded){
        String preparetxt = "Preparing...";
        if (progress > 0){
            preparetxt = "Download in progress...";
        }
        preparingdownloading.setText(preparetxt);
        downloadingseekbar.setProgress(progress);
        txtdownloadpercent.setText(progress+"%");
        currentTotalVerse.setText(currentdownloaded+" out of "+downloadPlaylist.size());
    }

    /**
     * Neither back nor an outside touch closes this dialog, so only the exit and cancel buttons
     * dismiss it. The seek bar's range of 0 to 100 matches the percentage.
     */
    private void dialogShow(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.download_dialog_info,null);
        builder.setView(view);

        exit = view.findViewById(R.id.btn_exit);
        stop = view.findViewById(R.id.btn_stop);
        cancels = view.findViewById(R.id.cancel_download_dialog);
        txtNoInternetConnection = view.findViewById(R.id.txt_no_internet_connection);
        txtdownloadpercent = view.findViewById(R.id.txt_percentage_of_download);
        preparingdownloading = view.findViewById(R.id.txt_prepare_download);
        downloadingseekbar = view.findViewById(R.id.seekbar_downloading);
        currentTotalVerse = view.findViewById(R.id.txt_current_total_verse);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        downloadingseekbar.setProgress(0);
        downloadingseekbar.setMax(100);
        dialogButtonActive();
        dialog.show();

    }

    private void dialogButtonActive(){
        exit.setOnClickListener(view -> {
            stopWorkManager();
            dialog.dismiss();
        });
        cancels.setOnClickListener(view -> {
            stopWorkManager();
            dialog.dismiss();
        });
        // Stop cancels the work but keeps the dialog open, swapping in the Exit button.
        stop.setOnClickListener(view -> {
            stopWorkManager();
            exit.setVisibility(View.VISIBLE);
            stop.setVisibility(View.GONE);
        });
    }

    /**
     * Cancels every WorkManager job of the app, not only downloaderRequest.
     */
    private void stopWorkManager(){
        WorkManager.getInstance(context).cancelAllWork();
    }

    /**
     * Reports whether an active network is connected, without checking that the internet is
     * actually reachable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Runs one system ping to the host in the "quran.ping.host" system property, with a default
     * host otherwise, and waits for it. An exit status of 0 means a reply came back. It blocks, so
     * callers keep it off the main thread, as onFinishWork does.
     */
    public boolean isConnected() throws InterruptedException, IOException {
        String command = "ping -c 1 " + System.getProperty("quran.ping.host", "google.com");
        int status = Runtime.getRuntime().exec(command).waitFor();
        return (status == 0);
    }

}
