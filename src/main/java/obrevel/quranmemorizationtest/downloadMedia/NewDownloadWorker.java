/*
 * Downloads a single audio file as a WorkManager job and reports the outcome as the job result.
 * doWork reads the URL, surah folder and reciter folder from the input data. download then streams
 * the file into audio_recitation/reciter/surah and publishes a percentage under the progress key.
 * Any exception sets downloadFailed, so doWork returns failure. A finally block releases the
 * streams and any HTTP connection however the copy ends.
 */
package obrevel.quranmemorizationtest.downloadMedia;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class NewDownloadWorker extends Worker {

    String TAG = "downloadworker";
    /**
     * Set only in download's catch block and read by doWork right after download returns.
     */
    private boolean downloadFailed = false;
    public NewDownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @NonNull
    @Override
    public Result doWork() {

        Data inputData = getInputData();

        // A missing key gives null. A null URL makes lastIndexOf throw inside download, which
        // counts as a failure, while a null folder name is joined into the path as the text null.
        String urll = inputData.getString("downloadPlaylist");
        String surahfolder = inputData.getString("surahfolder");
        String reciterfolder = inputData.getString("reciterfolder");

        Log.d(TAG, "inputurl: "+urll);
        Log.d(TAG, "surahfolder: "+surahfolder);
        Log.d(TAG, "reciterfolder: "+reciterfolder);

        download(urll,surahfolder,reciterfolder);
        if (downloadFailed) {
            // Result.failure ends this work without a retry, and work chained to depend on it does
            // not run.
            return Result.failure();
        }
        return Result.success();
    }

    private void download(String urll, String surahfolder, String reciterfolder){

        URLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {

                Log.d("download_list","list: "+urll+", "+urll);
                String url1 = urll;
                // A URL ending in /003001.mp3 yields the file name 003001.mp3; with no slash,
                // lastIndexOf is -1 and the whole string is kept.
                String path = url1.substring(url1.lastIndexOf("/") + 1);
                Log.d("do_in_background","path: "+path);
                URL url = new URL(urll);
                Log.d(TAG,"url: "+url);
                // Used for the content length only; the data comes through url.openStream, and
                // this connection is disconnected in finally.
                connection = url.openConnection();
                Log.d(TAG,"urlconnection: "+connection);
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                Log.d(TAG,"filelength: "+lengthOfFile );

                String s = getApplicationContext().getExternalFilesDir(null).getParent() + "/audio_recitation";
                File fileOrDirectory = new File(s);
                // mkdir creates one level at a time, so the base, reciter and surah folders are
                // created parent first.
                if (!fileOrDirectory.exists()) {
                    fileOrDirectory.mkdir();
                }
                Log.d(TAG, "newfolder: "+fileOrDirectory);

                File file5 = new File(fileOrDirectory  + "/" + reciterfolder + "/");
                if (!file5.exists()) {
                    file5.mkdir();
                }
                Log.d(TAG, "reciterfolder: "+reciterfolder);

                File fir = new File (file5 + "/" + surahfolder + "/");
                if (!fir.exists()){
                    fir.mkdir();
                }
                Log.d(TAG,"finalfolder: "+fir);

                File inputFile = new File(fir, path);
                Log.d("input_file_info","file: "+inputFile);

                input = new BufferedInputStream(url.openStream(), 8192);

                byte data[] = new byte[1024];

                int total = 0;
                int count;
                File first = new File(fir + "/001001.mp3");
                // the very first verse is saved in the reciter's "1" folder
                if (inputFile.equals(first)) {
                    // Compares whole paths, so any file named 001001.mp3 is written under
                    // reciter/1/ whatever the surah folder is.
                    File firstindex = new File(file5 + "/1/");
                    if (!firstindex.exists()) {
                        firstindex.mkdir();
                    }

                    File f = new File(firstindex + "/001001.mp3");
                    output = new FileOutputStream(f);
                } else {
                    output = new FileOutputStream(inputFile);
                }

                while (((count = input.read(data)) != -1)) {
                    total += count;
                    output.write(data, 0, count);
                    if (lengthOfFile > 0) {
                        // The long cast keeps the product from overflowing: 30,000,000 bytes times
                        // 100 is 3,000,000,000, above the int maximum of 2,147,483,647.
                        int pro = (int) ((long) total * 100 / lengthOfFile);
                        Data progressData = new Data.Builder().putInt("progress", pro).build();
                        setProgressAsync(progressData);
                    }
                }
                // Closing again in finally has no effect, since Closeable.close on a closed stream
                // does nothing.
                input.close();
                output.close();
        }
        catch (Exception e ){
            e.printStackTrace();
            // Any error counts, including a malformed URL, a null storage directory or a failed
            // read.
            downloadFailed = true;
        }
        finally {
            closeQuietly(input);
            closeQuietly(output);
            // Only HttpURLConnection has disconnect, so other connection types are skipped.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }

    }

    /**
     * Swallows IOException from close so cleanup cannot override the download's outcome; a stream
     * still null because the failure came before it was opened is skipped.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
