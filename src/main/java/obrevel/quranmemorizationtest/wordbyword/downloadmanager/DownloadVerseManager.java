/*
 * Downloads one verse mp3 in the background into a folder chosen by the caller under the
 * word-by-word directory, showing a progress dialog, and then notifies a WbWOnUpdateListener
 * instead of playing the file. Before execute, the caller sets audioName, surahFolder and
 * mainFolder and passes the URL, which convertAudioUrl can build from the same bare name.
 * doInBackground returns null on any caught exception. onPostExecute uses that null to choose
 * between a failure toast and the listener call.
 */
package obrevel.quranmemorizationtest.wordbyword.downloadmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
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

import obrevel.quranmemorizationtest.wordbyword.adapter.WordAdapterWbW;
import obrevel.quranmemorizationtest.wordbyword.helper.WbWSessionManager;
import obrevel.quranmemorizationtest.wordbyword.interfaces.WbWOnUpdateListener;

public class DownloadVerseManager extends AsyncTask<String, Integer, String> {

    ProgressDialog progressDialog;
    Context context;
    String audioName;
    String surahfolderName;
    String mainFolder;
    File downloadedFile;
    WbWOnUpdateListener onUpdateListener;



    public DownloadVerseManager(Context context, WbWOnUpdateListener onUpdateListener) {
        this.context = context;
        this.onUpdateListener = onUpdateListener;

    }

    public Uri convertAudioUrl(String audioUrl){
        String position = (audioUrl)+".mp3";
        // The base comes from the quran.wbw.ayah.url system property when it is set. For the name
        // 001002, the result ends in 001002.mp3.
        return Uri.parse(System.getProperty("quran.wbw.ayah.url", "https://arabic-ayah-1.audios.quranwbw.com/")+position);
    }

    public void audioName(String audioName){
        this.audioName = audioName+".mp3";
    }
    public void surahFolder(String folderName){
        this.surahfolderName = folderName;
    }

    /**
     * The value is concatenated directly after the word-by-word folder, so it needs its own
     * leading slash, as the WbWSessionManager folder constants have.
     */
    public void mainFolder(String mainFolder)
    {
        this.mainFolder = mainFolder;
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
        String urlString = strings[0];

        try {
            URL url = new URL(urlString);
            URLConnection urlconnect = url.openConnection();
            urlconnect.connect();
            int filelength = urlconnect.getContentLength();
            File directory = new File(context.getExternalFilesDir(null).getParent() + WbWSessionManager.WORD_B_WORD_FOLDER+mainFolder);

            if (!directory.exists())
            {
                // mkdir builds only one level, so the word-by-word folder must already exist;
                // otherwise opening the output file fails and the run returns null.
                directory.mkdir();
            }

            File directory2 = new File(directory+ "/" +surahfolderName+"/");
            if (!directory2.exists())
            {
                directory2.mkdir();
            }

            File file = new File(directory2,audioName);

            // The target is recorded before writing so that the IOException branch can delete a
            // partly written file.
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
                // The 100L makes the multiplication long, so large files do not overflow int; 1500
                // of 3000 bytes gives 50. Without a content length, the progress stays 0.
                int fileProgress = filelength > 0 ? (int) (total * 100L / filelength) : 0;
                output.write(data,0,count);
                publishProgress(fileProgress);
            }


            // The streams are closed here on success, and the finally block closes them again,
            // which has no further effect on already closed streams.
            input.close();
            output.close();



        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            // output is non-null only once the file has been opened for writing, so the delete
            // runs only when a file may have been created.
            if (output != null) downloadedFile.delete();
            return null;
        } finally {
            try { if (input != null) input.close(); } catch (IOException e) { e.printStackTrace(); }
            try { if (output != null) output.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        // Caught exceptions return null, so this message is only returned when the file was
        // written.
        return "Download complete";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);

    }

    @Override
    protected void onPostExecute(String s) {

        progressDialog.dismiss();
        if (s == null) {
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();

        Log.d("media_res_id","res: "+ WordAdapterWbW.pathsAdapter);
        // The listener is called on the UI thread after every run in which the file arrived.
        onUpdateListener.onUpdate();
        Log.d("donwloadedfile","file: "+downloadedFile);
    }
}
