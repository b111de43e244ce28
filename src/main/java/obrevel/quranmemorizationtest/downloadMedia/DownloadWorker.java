/*
 * Runs as a WorkManager job that downloads a list of audio files, one after another, into app
 * storage. doWork reads the reciter folder from the input data and reads two parallel arrays from
 * SessionManager: URLs and surah folder names. It passes them to downloader, which streams each
 * URL into audio_recitation/reciter/surah and publishes a per-file percentage as progress.
 * onStopped sets a flag that the loop reads before each file, and it deletes the file currently
 * named by inputFile.
 */
package obrevel.quranmemorizationtest.downloadMedia;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obrevel.quranmemorizationtest.Service.SessionManager;

public class DownloadWorker extends Worker {

    Data inputData;
    File inputFile, downloadedFile;
    String TAG = "downloadworker";
    /**
     * Written by onStopped and read by the download loop only at the start of each file, never
     * inside the read loop.
     */
    boolean onStop  = false;
    List<String> downloadPlaylist = new ArrayList<>();
    List<String> surahFolder = new ArrayList<>();
    SessionManager sessionManager = new SessionManager(getApplicationContext());
    String remaining;
    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        inputData = getInputData();
        String reciterFolder = inputData.getString("reciterfolder");

        sessionManager =new SessionManager(getApplicationContext());
        // Entry i of the playlist is saved under entry i of the surah folder list, so the two
        // arrays must line up index by index.
        String[] array = sessionManager.getPlayListSet(SessionManager.DOWNLOAD_PLAYLIST,null);
        String[] array2  = sessionManager.getPlayListSet(SessionManager.SURAH_FOLDER, null);
        downloadPlaylist = new ArrayList<>(Arrays.asList(array));
        surahFolder = new ArrayList<>(Arrays.asList(array2));

        downloader(downloadPlaylist,surahFolder,reciterFolder);
        // downloader reports nothing back, so this result is success even after a stop, an
        // IOException or a caught exception.
        return Result.success();
    }

    /**
     * If surahFolder is shorter than playlist, get(i) throws; the outer catch logs it and no
     * further files are fetched.
     */
    private void downloader(List<String> playlist, List<String> surahFolder, String reciterFolder) {
        try {

            for (int i = 0; i < playlist.size();i++ ) {

                // A stop takes effect only before the next URL is opened, so a file already
                // streaming keeps going.
                if (onStop){
                    return;
                }

                Log.d("download_list","list: "+playlist.get(i)+", "+surahFolder.get(i));
                String url1 = playlist.get(i);
                // Takes the text after the last slash: a URL ending in /002005.mp3 gives
                // 002005.mp3. With no slash, lastIndexOf is -1 and the whole string is used.
                String path = url1.substring(url1.lastIndexOf("/") + 1);
                Log.d("do_in_background","path: "+path);
                URL url = new URL(playlist.get(i).toString());
                Log.d(TAG,"url: "+url);
                // This connection is used only for the content length; the bytes come from
                // url.openStream below, which opens its own connection.
                URLConnection connection = url.openConnection();
                Log.d(TAG,"urlconnection: "+connection);
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // getContentLength gives -1 when the server sends no length, and progress is then
                // skipped for this file.
                Log.d(TAG,"filelength: "+lengthOfFile );

                // getExternalFilesDir can return null when storage is unavailable; the call then
                // throws, and the outer catch ends the loop.
                String s = getApplicationContext().getExternalFilesDir(null).getParent() + "/audio_recitation";
                File fileOrDirectory = new File(s);
                // mkdir creates a single level, so the base, reciter and surah folders are made in
                // this order, each before its child.
                if (!fileOrDirectory.exists()) {
                    fileOrDirectory.mkdir();
                }
                Log.d(TAG, "newfolder: "+fileOrDirectory);

                File file5 = new File(fileOrDirectory  + "/" + reciterFolder + "/");
                if (!file5.exists()) {
                    file5.mkdir();
                }
                Log.d(TAG, "reciterfolder: "+reciterFolder);

                File fir = new File (file5 + "/" + surahFolder.get(i) + "/");
                if (!fir.exists()){
                    fir.mkdir();
                }
                Log.d(TAG,"finalfolder: "+fir);

                // Both fields hold the same path; inputFile is the one that onStopped and the
                // IOException branch delete.
                inputFile = new File(fir, path);
                downloadedFile = new File(fir, path);
                Log.d("input_file_info","file: "+inputFile);

                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                byte data[] = new byte[1024];

                int total = 0;
                int count;

                OutputStream output;
                File first = new File(fir + "/001001.mp3");
                // the very first verse is saved in the reciter's "1" folder
                if (inputFile.equals(first)) {
                    // The test compares whole paths, so any URL whose name is 001001.mp3 is
                    // written to reciter/1/001001.mp3, whatever surahFolder.get(i) holds.
                    File firstindex = new File(file5 + "/1/");
                    if (!firstindex.exists()) {
                        firstindex.mkdir();
                    }

                    File f = new File(firstindex + "/001001.mp3");
                    output = new FileOutputStream(f);
                } else {
                    output = new FileOutputStream(inputFile);
                }

                try {
                    while (((count = input.read(data)) != -1)) {
                        total += count;
                        output.write(data, 0, count);
                        if (lengthOfFile > 0) {
                            // Integer division: 1024 bytes of a 4000-byte file gives 102400 / 4000
                            // = 25, so progress moves in whole percent.
                            int pro = (int) (total * 100 / lengthOfFile);
                            Data progressData = new Data.Builder().putInt("progress", pro).build();
                            setProgressAsync(progressData);
                        }

                        // Stores index i under WORKER_DOWNLOADING_ITEM after every chunk, so the
                        // saved value names the file in progress.
                        sessionManager.setCurrentDownloading(SessionManager.WORKER_DOWNLOADING_ITEM,i);
                    }
                }  catch (FileNotFoundException e){
                    Log.d("check_exception","n: ");
                    Log.d("check_exception","a: "+e.getMessage());
                }catch (IOException e){
                    Log.d("check_exception", "b: "+e.getMessage());
                    Log.d("check_exception", "b: "+inputFile);
                    input.close();
                    output.close();
                    if (inputFile.exists()){
                        inputFile.delete();
                    }

                    return ;
                }
                input.close();
                output.close();

            }
        }
        catch (Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        Log.d("onStop_called","onstop");
        onStop = true;
       // Runs alongside a loop that may still be writing; the null check covers a stop before the
       // first file was set.
       if (inputFile != null && inputFile.exists()){
            inputFile.delete();
        }

    }
}
