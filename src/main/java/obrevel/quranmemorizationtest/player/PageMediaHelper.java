/*
 * Builds a playlist of local mp3 paths for surah and ayah pairs. For each file not yet on disk it
 * records the download URL and the surah number. playList hands the playlist to the listener, or,
 * when something is missing, asks the user to confirm a download. Confirming saves the pending
 * lists in SessionManager, enqueues a DownloadWorker and shows a progress dialog fed by the work's
 * LiveData. On success, a network check on a background thread decides whether the dialogs close
 * and the pending lists clear. The reciter and directory fields shape every path and URL, and
 * context must also be a LifecycleOwner for a download to run.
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

import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.downloadMedia.DownloadWorker;
import obrevel.quranmemorizationtest.mpinterface.OnPlayListListener;

// download media
public class PageMediaHelper {
    String TAG = "playlist_helper";
    /**
     * Local file paths in the order they were added, whether or not the file exists. Adding the
     * same ayah twice adds it twice.
     */
    List<String> playList;
    Context context;
    /**
     * Download URLs of files missing on disk. surahFolder is kept parallel to it, so the same
     * index gives the surah number for that URL.
     */
    ArrayList<String> downloadPlaylist;
    ArrayList<String> surahFolder;
    SessionManager sessionManager;
    AlertDialog dialog, alertDialog;
    Button exit, stop, cancel, cancels, ok;
    OneTimeWorkRequest downloaderRequest;
    SeekBar downloadingseekbar;
    /**
     * Index of the item the worker is on. It is read from SessionManager while work runs and reset
     * to 0 when work is stopped.
     */
    int count;


    TextView txtNoInternetConnection, txtdownloadpercent, currentTotalVerse, preparingdownloading, remainingdownload;

    OnUpdateListener onUpdateListener;


    /**
     * This constructor leaves directory unset and keeps reciter without a trailing slash, so
     * setReciter must run before any path is built.
     */
    public PageMediaHelper(Context context) {
        this.context = context;
        sessionManager = new SessionManager(context);

        //get all play list and available track
        downloadPlaylist = new ArrayList<>();
        playList = new ArrayList<>();
        surahFolder = new ArrayList<>();

        reciter = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps");

    }

    // working track page download
    String directory, reciter;
    /**
     * True only for the listener constructor. On success it picks whether the playlist goes to the
     * listener or the pending lists are just cleared.
     */
    boolean isPageWise = false;
    OnPlayListListener onPlayListListener;

    public PageMediaHelper(Context context, OnPlayListListener onPlayListListener) {
        this.context = context;
        this.onPlayListListener = onPlayListListener;
        isPageWise = true;
        sessionManager = new SessionManager(context);

        playList = new ArrayList<>();
        downloadPlaylist = new ArrayList<>();
        surahFolder = new ArrayList<>();


        // The trailing slash here separates reciter from the file name, both in directory and in
        // the URL built by playListCreate.
        reciter = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps") + "/";


        // Parent of the app's external files folder, plus MAIN_FOLDER and the reciter, so with the
        // default reciter it ends in Alafasy_128kbps/.
        directory = context.getExternalFilesDir(null).getParent() + SessionManager.MAIN_FOLDER + reciter;



    }

    public void playListCreate(int surahNum, int ayatNum) {
        // For surah 2, ayah 255 this gives /002255.mp3, so the playlist gets directory +
        // 2/002255.mp3. If that file is absent, the URL for 002255.mp3 is queued with surah 2.
        String mfile = "/" + convFileName(surahNum, ayatNum) + ".mp3";
        playList.add(
                directory + surahNum + mfile
        );

        File path = new File(directory + surahNum + mfile);
        // Only the file name goes into the URL, so remote files sit in one folder per reciter
        // while local files are split into surah folders.
        String downloadPath = SessionManager.MAIN_URL + reciter + path.getName();
        //get path and download url to download on playlist

        if (path.exists()) {
            Log.d(TAG, "pathexist: " + path);
        } else {
            downloadPlaylist.add(downloadPath);
            surahFolder.add(String.valueOf(surahNum));
            Log.d("check_play_list", "notexist: " + downloadPath);

        }

    }


    //play list for all pages
    public void playList(OnPlayListListener onPlayListListener) {
       // After a successful page-wise download this clears the pending lists so the same ayahs are
       // not offered again.
       onUpdateListener = new OnUpdateListener() {
           @Override
           public void onUpdate() {
               downloadPlaylist.clear();
               surahFolder.clear();
           }
       };

        Log.d(TAG, "downloadplaylistsize: " + downloadPlaylist);
        // When any file is missing, the playlist is not delivered now. For the page-wise
        // constructor it reaches the listener from onFinishWork after a successful download.
        if (downloadPlaylist.size() > 0) {
            Log.d("onplayListss", "onplay: " + downloadPlaylist.size());
            playListForDownload("1");
        } else {
            Log.d(TAG, "playlist: " + playList);
            onPlayListListener.playList(playList);
        }


    }


    //set the media directory of the current reciter
    public void setReciter() {

        // Recomputes directory from the current reciter, so after reciterName it must be called
        // for a new reciter to reach the paths.
        directory = context.getExternalFilesDir(null).getParent() + SessionManager.MAIN_FOLDER + reciter + "/";
        Log.d("reciterssj", "reciter: " + directory);


    }


    //play list for pages


    public void playListCreateForReciterPages(int surahNum, int ayatNum) {
        String mfile = "/" + convFileName(surahNum, ayatNum) + ".mp3";

        playList.add(
                directory + surahNum + mfile
        );


        File path = new File(directory + surahNum + mfile);
        Log.d("check_path_name", "path: " + path);
        // Adds its own slash, as it expects reciter without a trailing one.
        String downloadPath = SessionManager.MAIN_URL + reciter + "/" + path.getName();
        if (path.exists()) {
            Log.d(TAG, "pathexist: " + path);
        } else {
            downloadPlaylist.add(downloadPath);
            Log.d(TAG, "urlrecieter: " + downloadPath);
            surahFolder.add(String.valueOf(surahNum));
        }

    }


    //call this method directly to download update track audio
    public void reciterMediaDownload(Context context, String reciter, int surahfolder, boolean pageLock, boolean async) {

        // Opens the confirm dialog only when at least one ayah is pending, and does nothing
        // otherwise.
        if (downloadPlaylist.size() > 0) {

            Log.d("check_play_list", "notexist: " + downloadPlaylist.size() + ", " + downloadPlaylist.get(0));

            playListForDownload("1");

        }
    }


    public void reciterName(String reciter) {
        this.reciter = reciter;
    }

    //ask the user to confirm the download
    public void playListForDownload(String num) {
        // Only asks the user. Nothing is downloaded until the OK button runs workInit.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //call activity layout for download
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.download_yes_no_dialog, null);
        builder.setView(view);

        ok = view.findViewById(R.id.btn_ok_download);
        cancel = view.findViewById(R.id.btn_cancel_download);
        remainingdownload = view.findViewById(R.id.txt_remaining_download);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        //print list number
        String printList = downloadPlaylist.size() + " Ayah will be download";
        // With three files pending this reads "3 Ayah will be download".
        remainingdownload.setText(printList);

        //call button  click to perform action
        dialogButton(num);
        alertDialog.show();


    }

    private void dialogButton(String num) {
        //ok button starts the download
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get(0) relies on both callers opening this dialog only when downloadPlaylist
                // holds at least one URL.
                Log.d("playlist_of_number1", "playlist; " + downloadPlaylist.get(0));
                workInit();

                alertDialog.dismiss();


            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "cancel", Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
            }
        });
    }

    public boolean pageHasAllayatsByReciter(ArrayList<Integer> surahids, ArrayList<Integer> ayat, String reciter) {

        Log.d(PAGETAG, "surahids: " + surahids + " ayat: " + ayat + ", recitername: " + reciter);

        String check = String.valueOf(ayat);

        // A missing reciter folder makes the result false before any surah folder is checked.
        boolean recitername = getReciter(reciter);
        Log.d(PAGETAG, "recitername: " + recitername);
        // The two lists must be the same length. The result is true only if every surah folder
        // exists and at least one of them holds at least as many files as ayat has entries. Only
        // files are counted, not their names. For example, surahids [2, 2] and ayat [255, 256]
        // give true if folder 2 holds two or more files.
        if (surahids.size() == ayat.size() && recitername) {
            boolean enough = false;
            for (int i = 0; i < surahids.size(); i++) {

                File folder = new File(context.getExternalFilesDir(null).getParent() + SessionManager.MAIN_FOLDER + reciter + "/" + String.valueOf(surahids.get(i)));
                Log.d(PAGETAG, "surahFolder: " + folder);
                Log.d(PAGETAG, "ayatsize: " + ayat.size());


                if (folder.exists()) {

                    Log.d(PAGETAG, "equalgolf: " + folder.list().length);
                    if (folder.list().length >= ayat.size()) {

                        Log.d(PAGETAG, "equalgolf: " + folder);

                        enough = true;

                    }

                } else {
                    // One missing surah folder returns false at once, even if earlier folders held
                    // enough files.
                    return false;
                }

            }
            return enough;

        }

        return false;
    }

    String PAGETAG = "pagehasallayats";

    public boolean getReciter(String reciter) {

        // No slash is added, so this checks the reciter folder itself, under the same parent as
        // the media.
        File folder = new File(context.getExternalFilesDir(null).getParent() + SessionManager.MAIN_FOLDER + reciter);
        Log.d(PAGETAG, "getreciterpath: " + folder);

        if (folder.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Pads surah and ayah to three digits each and joins them, so (2, 255) gives 002255 and (18,
     * 7) gives 018007. Values of 1000 or more are appended unpadded, which makes a longer name.
     */
    public static String convFileName(int s, int a) {
        String fname = "";
        if (s < 10) {
            fname += "00" + s;
        }
        if (s >= 10 && s < 100) {
            fname += "0" + s;
        }
        if (s >= 100) {
            fname += Integer.toString(s);
        }
        if (a < 10) {
            fname += "00" + a;
        }
        if (a >= 10 && a < 100) {
            fname += "0" + a;
        }
        if (a >= 100) {
            fname += Integer.toString(a);
        }
        return fname;
    }

    //create the work initializtion
    private void workInit() {
        //save play list to shared preference to get on background
        sessionManager.setPlaylist(SessionManager.DOWNLOAD_PLAYLIST, downloadPlaylist);
        // Both lists are stored before the work is enqueued, and the current item starts at 0, so
        // progress counts from the first URL.
        sessionManager.setPlaylist(SessionManager.SURAH_FOLDER, surahFolder);
        sessionManager.setCurrentDownloading(SessionManager.WORKER_DOWNLOADING_ITEM, 0);

        //call dialog
        dialogShow();

        // Input data carries the reciter folder name alongside a fixed recitation value.
        Data data = new Data.Builder()
                .putString("recitation", "https://arabic-ayah-1.audios.quranwbw.com/002282.mp3")
                .putString("reciterfolder", reciter)
                .build();


        Log.d("reciter_selected", "reciter: " + reciter);

        downloaderRequest = new OneTimeWorkRequest.Builder(
                DownloadWorker.class)
                .setInputData(data)
                .build();

        //download work initalization
        WorkManager.getInstance(context).enqueue(downloaderRequest);

        // The cast needs context to be a LifecycleOwner, such as an activity. The observer relies
        // on dialogShow having already created exit, stop and the progress views.
        WorkManager.getInstance(context).getWorkInfoByIdLiveData(downloaderRequest.getId()).observe((LifecycleOwner) context, new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                Log.d(TAG, "onChanged: workstatus: " + workInfo.getState());
                Log.d(TAG, "onChanged: runattemptcount: " + workInfo.getRunAttemptCount());
                //on completion update the status

                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {

                    // Only success leads to the network check and closing steps. Other end states,
                    // such as failure or cancellation, change nothing here.
                    try {
                        onFinishWork();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (workInfo.getState() != null && workInfo.getState() == WorkInfo.State.ENQUEUED) {

                    // While the work is queued, the stop button is shown instead of exit.
                    exit.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);

                }
                if (workInfo.getState() != null && workInfo.getState() == WorkInfo.State.RUNNING) {
                    // The worker reports percent under the key progress, and 0 is used until it
                    // has reported.
                    int progress = workInfo.getProgress().getInt("progress", 0);
                    count = sessionManager.getCurrentDownloading(SessionManager.WORKER_DOWNLOADING_ITEM, 0);
                    onProgressUpdate(progress, count);

                    Log.d("get_progress_here", "progress: , " + progress);


                }
            }
        });
    }

    //on updates
    private void onFinishWork() throws IOException, InterruptedException {
        // The check runs on a new thread because isConnected starts a ping process and waits for
        // it. The result is posted back to the main looper, since dialogs and views are touched
        // there.
        new Thread(() -> {
            boolean online = false;
            try {
                Log.d("check_condition", ":" + isNetworkAvailable() + ", " + isConnected());
                online = isNetworkAvailable() && isConnected();
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            boolean connected = online;
            new Handler(Looper.getMainLooper()).post(() -> {
        if (connected) {


            alertDialog.dismiss();
            if (isPageWise) {
                onPlayListListener.playList(playList);
                // onUpdateListener is created only in playList, the path that opens this download
                // for the page-wise constructor.
                onUpdateListener.onUpdate();
            } else {
                downloadPlaylist.clear();
                surahFolder.clear();
            }

            // The confirm and progress dialogs close only when the connection check passes.
            dialog.dismiss();


        } else {
            // When offline, the progress dialog stays open with the no-connection notice, and the
            // pending lists are kept.
            txtNoInternetConnection.setVisibility(View.VISIBLE);
            currentTotalVerse.setVisibility(View.GONE);

            Toast.makeText(context, "Check your internet connection ", Toast.LENGTH_SHORT).show();

        }
            });
        }).start();

    }

    //on progress
    private void onProgressUpdate(int progress, int send) {
        String ok;

        // Progress 0 shows Preparing.... For example, progress 40 with count 3 and ten pending
        // URLs shows 40% and 3 out of 10.
        if (progress > 0) {
            ok = "Download in progress...";
        } else {
            ok = "Preparing...";
        }


        preparingdownloading.setText(ok);
        downloadingseekbar.setProgress(progress);
        txtdownloadpercent.setText(progress + "%");
        currentTotalVerse.setText(send + " out of " + downloadPlaylist.size() + "");


    }

    // pepare dialog
    private void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //call activity layout for download
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.download_dialog_info, null);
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
        dialog.setCanceledOnTouchOutside(false);//false for background activity not close dialog
        // The dialog can't be closed by back or an outside touch, so only exit, cancel or a
        // successful finish closes it.
        dialog.setCancelable(false);


        downloadingseekbar.setProgress(0);
        // A maximum of 100 matches the percent that the worker reports.
        downloadingseekbar.setMax(100);

        dialogButtonActive();


        dialog.show();
    }

    private void dialogButtonActive() {
        exit.setOnClickListener(view -> {
            stopWorkManager();
            dialog.dismiss();
        });
        cancels.setOnClickListener(view -> {
            stopWorkManager();
            dialog.dismiss();
        });

        //stop media download track
        stop.setOnClickListener(view -> {
            // Stop cancels the work but keeps the dialog open, swapping stop for exit so the user
            // can close it.
            stopWorkManager();

            exit.setVisibility(View.VISIBLE);
            stop.setVisibility(View.GONE);


        });


    }

    //download media manager stop
    private void stopWorkManager() {
        count = 0;
        // cancelAllWork cancels every WorkManager job of the app, not only downloaderRequest.
        WorkManager.getInstance(context).cancelAllWork();
    }


    // helper method to detect internet
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false. A true result only means a network is connected, not that
        // the internet is reachable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public boolean isConnected() throws InterruptedException, IOException {
        // The host comes from the quran.ping.host system property when it is set, with a built-in
        // default otherwise.
        String command = "ping -c 1 " + System.getProperty("quran.ping.host", "google.com");
        // Sends one ping and waits for the process to end, where exit code 0 means a reply came
        // back. It blocks, so it runs off the main thread.
        return Runtime.getRuntime().exec(command).waitFor() == 0;
    }


}
