/*
 * Downloads one word mp3 on a background thread into the mushko folder under the word-by-word
 * directory, showing a horizontal progress dialog, and then plays the saved file. The caller must
 * set audioName and folderName before execute, because doInBackground builds the target path from
 * them. doInBackground records the target in downloadedFile. onPostExecute, on the UI thread,
 * reads it to decide whether to play, and a failed run leaves it null.
 */
package obrevel.quranmemorizationtest.wordbyword.downloadmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import obrevel.quranmemorizationtest.wordbyword.helper.WbWSessionManager;

public class DownloadManager extends AsyncTask<String, Integer, String> {

    ProgressDialog progressDialog;
    Context context;
    String audioName;
    /**
     * This player is created only in onPostExecute, so playback after a download uses a player
     * separate from the one that started the task.
     */
    AudioFromOnline audioFromOnline;
    String folderName;

    public DownloadManager(Context context) {
        this.context = context;

    }

     File downloadedFile;

    public void audioName(String audioName){
        // The extension is added here, so callers pass the bare name.
        this.audioName = audioName+".mp3";
    }
  public void folderName(String folderName){
       this.folderName = folderName;
  }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Download in progress...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(String... strings) {
        InputStream input = null;
        OutputStream output = null;
        boolean failed = false;
        String urlString = strings[0];

        try {
            URL url = new URL(urlString);
            URLConnection urlconnect = url.openConnection();
            urlconnect.connect();
            // The length comes from the first connection. It is -1 when the server sends no
            // length, which keeps the reported progress at 0.
            int filelength = urlconnect.getContentLength();
            File directory = new File(context.getExternalFilesDir(null).getParent() + WbWSessionManager.WORD_B_WORD_FOLDER+WbWSessionManager.WORD_B_WORD_MUSHKO);

            if (!directory.exists())
            {
                // mkdir creates only this last level, so the word-by-word folder above it must
                // already exist. If creation fails, opening the output stream throws and the run
                // is marked failed.
                directory.mkdir();
            }

            File directory2 = new File(directory+ "/" +folderName+"/");
            if (!directory2.exists())
            {
                directory2.mkdir();
            }

            File file = new File(directory2,audioName);

            // The target is recorded before any byte is written, so a failure after this point can
            // delete the partial file.
            downloadedFile = file;

            Log.d("input_file_info","file: "+file);
            //Download

                        input = new BufferedInputStream(url.openStream(), 8192);

            byte[] data = new byte[1024];
            int total = 0;
            int count;
            output = new FileOutputStream(file);

            while((count = input.read(data))!= -1){
                total = total+count;
                // This is the percent of bytes received so far: after 512 of 2048 bytes it is 25.
                int fileProgress = filelength > 0 ? (int) (total * 100 / filelength) : 0;
                output.write(data,0,count);
                publishProgress(fileProgress);
            }


        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            failed = true;
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On a caught exception the partial file is removed and nothing is played.
        if (failed) {
            if (downloadedFile != null) downloadedFile.delete();
            downloadedFile = null;
            return "Download failed";
        }
        return "Download complete";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);

    }

    @Override
    protected void onPostExecute(String s) {

        progressDialog.dismiss();
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        // Null means doInBackground hit an exception, so only the toast with the failure text is
        // shown and nothing plays.
        if (downloadedFile == null) {
            return;
        }

        audioFromOnline = new AudioFromOnline();
        audioFromOnline.playMp(context,downloadedFile);
        Log.d("donwloadedfile","file: "+downloadedFile);
    }
}
