/*
 * Downloads a list of audio URLs on an AsyncTask while a modal dialog shows the file count and a
 * percentage, then notifies the caller through a listener. A caller picks a constructor and sets
 * surahFolder and reciterFolder, plus playAfterDownload for the page-wise route, before calling
 * execute with the URL list. onPreExecute builds the dialog and doInBackground streams each file
 * into audio_recitation/reciter/surah. onProgressUpdate moves the seek bar, and onPostExecute
 * picks a listener route by the flags the constructor set. The dialog buttons cancel the task, and
 * the download loop checks that between reads.
 */
package obrevel.quranmemorizationtest.downloadMedia;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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
import java.util.List;

import obrevel.quranmemorizationtest.Adapter.ReciterSelectedAdapter;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.mpinterface.IconUpdateListener;
import obrevel.quranmemorizationtest.mpinterface.OnPlayListListener;
import obrevel.quranmemorizationtest.wordbyword.downloadmanager.AudioFromOnline;

public class Downloader extends AsyncTask<ArrayList<String>,Integer,String> {

    Context context;
    OnPlayListListener onPlayListListener;
    Button stop, exit, cancel;
    AlertDialog alertDialog;
    TextView txtdownloadpercent, preparingdownloading,currentTotalVerse, txtNoInternetConnection;
    SeekBar downloadingseekbar;
    String TAG = "downloader_check";
    /**
     * Parallel to the list passed to execute: entry i names the subfolder for URL i. It must be
     * set before execute and be at least as long as that list.
     */
    ArrayList<String> surahFolder;
    String reciterFolder;
    File inputFile;
    File downloadedFile;
    List<String> playList;
    AudioFromOnline audioFromOnline;
    String folderName;
    ReciterSelectedAdapter reciterSelectedAdapter;
    List<String> versePlayList;
    IconUpdateListener iconUpdateListener;
    int position;
    /**
     * These flags are read only in onPostExecute, where the first true branch wins; fields not set
     * by the chosen constructor stay false.
     */
    boolean isFromReciter, isFromReciterPage;
    boolean isPlaylist, isFromHifzMode, isPageWise;
    boolean isFrompageReciter;
    String reciterId;
    OnUpdateListener onUpdateListener;
    /**
     * With isFromHifzMode or isFrompageReciter true and the other route flags false, a successful
     * download only shows the toast and closes the dialog.
     */
    public Downloader(Context context, String reciterId, int position,
                        boolean isFrompageReciter, boolean isFromHifzMode) {

        this.context = context;
        this.isFromReciterPage = isFromReciterPage;
        this.reciterId = reciterId;
        this.iconUpdateListener = iconUpdateListener;
        this.position = position;
        this.isFromHifzMode = isFromHifzMode;
        this.isFrompageReciter = isFrompageReciter;
        Log.d("playlist_get","4: "+ isFrompageReciter+", hifz: "+isFromHifzMode);
    }

    boolean isFromHifz = false;
    List<String> playListString;
    /**
     * On success, the list given here is passed back to onPlayListListener unchanged; it is
     * separate from the URL list that execute downloads.
     */
    public Downloader(Context context, List<String> list, OnPlayListListener onPlayListListener, boolean isFromHifz){
        this.context = context;
        this.playListString = list;
        this.onPlayListListener = onPlayListListener;
        this.isFromHifz = isFromHifz;
        Log.d("playlist_get","2: ");
    }

    /**
     * Page-wise route: on success, onPostExecute sends the list set by playAfterDownload, not the
     * one given here, and then calls onUpdateListener.
     */
    public Downloader(Context context, OnPlayListListener onPlayListListener, List<String> playlist, boolean isPageWise, OnUpdateListener onUpdateListener) {
        this.context = context;
        Log.d("", "surahfolder; "+onPlayListListener);

        this.onPlayListListener = onPlayListListener;
        this.playListString = playlist;
        this.isPageWise = isPageWise;
        this.onUpdateListener = onUpdateListener;
        Log.d("playlist_get","3: ");
    }

    /**
     * onPostExecute hands this list on for page-wise downloads, so it must be set before the task
     * finishes; get(0) throws on an empty list.
     */
    public void playAfterDownload(List<String> playList) {
        this.playList = playList;
        Log.d("verse_play_list","list: "+playList.get(0));
    }

    public void folderName(String folderName) {
        this.folderName = folderName;
    }

    public void reciterFolder(String reciterFolder) {
        this.reciterFolder = reciterFolder;
    }

    public void surahFolder(ArrayList<String> surahFolder){
        this.surahFolder = surahFolder;
        Log.d("surahfodler","sf: "+surahFolder.size());
    }

    @Override
    protected void onPreExecute() {
        Log.d("this_called","called");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.download_dialog_info,null);
        alertDialogBuilder.setView(layout);
        exit = (Button) layout.findViewById(R.id.btn_exit);
        stop = (Button) layout.findViewById(R.id.btn_stop);
        cancel = (Button) layout.findViewById(R.id.cancel_download_dialog);
        txtdownloadpercent = (TextView) layout.findViewById(R.id.txt_percentage_of_download);
        preparingdownloading = (TextView) layout.findViewById(R.id.txt_prepare_download);
        downloadingseekbar = (SeekBar) layout.findViewById(R.id.seekbar_downloading);
        currentTotalVerse = (TextView)  layout.findViewById(R.id.txt_current_total_verse);
        txtNoInternetConnection = (TextView)  layout.findViewById(R.id.txt_no_internet_connection);


        alertDialog = alertDialogBuilder.create();
        downloadingseekbar.setProgress(0);
        // Progress values arrive as whole percentages from 0 to 100, which matches this maximum.
        downloadingseekbar.setMax(100);
        dialogButtonClick();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(ArrayList... inputs) {
        // Only the first list passed to execute is downloaded.
        ArrayList list = inputs[0];
        try {
            // A stop, exit or cancel ends the loop before the next file.
            for (int i=0;i<list.size() && !isCancelled();i++){
                // Views are changed on the main thread only.
                int current = i;
                // current copies i because the lambda may capture only an effectively final local.
                // The count is zero-based, so with three URLs the first file shows 0 out of 3
                // files.
                currentTotalVerse.post(() -> currentTotalVerse.setText(current+" out of "+list.size()+" files"));
                // A surahFolder shorter than the list throws here, and the outer catch turns that
                // into Download failed.
                Log.d("download_list","list: "+list.get(i)+", "+surahFolder.get(i));
                String url1 = list.get(i).toString();
                String path = url1.substring(url1.lastIndexOf("/") + 1);
                Log.d("do_in_background","path: "+path);
                URL url = new URL(list.get(i).toString());
                Log.d(TAG,"url: "+url);
                // This connection supplies only the content length; the bytes are read through
                // url.openStream below, which opens its own connection.
                URLConnection connection = url.openConnection();
                Log.d(TAG,"urlconnection: "+connection);
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // -1 means the server sent no length, and progress is then not published for this
                // file.
                Log.d(TAG,"filelength: "+lengthOfFile );
                // getExternalFilesDir can return null when storage is unavailable, which throws
                // here and ends the task as Download failed.
                String s = context.getExternalFilesDir(null).getParent() + "/audio_recitation";
                File fileOrDirectory = new File(s);
                // mkdir creates one level only, so the base, reciter and surah folders are created
                // in this order.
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

                // inputFile is the path deleted on a read failure or a stop; downloadedFile holds
                // the same path.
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
                    // The match is on the whole path, so any file named 001001.mp3 goes to
                    // reciter/1/ regardless of its surah folder.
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
                    // isCancelled is checked before each read, so a stop ends the current file
                    // after at most one more 1024-byte chunk.
                    while (!isCancelled() && ((count = input.read(data)) != -1)) {
                        total += count;
                        output.write(data, 0, count);
                        if (lengthOfFile > 0) {
                            // For example, 3072 of 10000 bytes gives 307200 / 10000 = 30,
                            // truncated by integer division.
                            int pro = (int) (total * 100 / lengthOfFile);
                            // publishProgress passes the value to onProgressUpdate on the main
                            // thread, and it does nothing once the task is cancelled.
                            publishProgress(pro);
                        }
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

                    return "Download failed";
                }

                input.close();
                output.close();
                // A file cut short by a stop is deleted once it is no longer written.
                if (isCancelled() && inputFile.exists()){
                    inputFile.delete();
                }
            }
        }
        catch (Exception e ){
            e.printStackTrace();
            return "Download failed";
        }
        // Also reached when cancellation ended the loop, but AsyncTask then calls onCancelled
        // instead of onPostExecute, so this value goes unused in that case.
        return "Download complete";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Each update puts the dialog into its running state, with Stop shown and Exit hidden.
        preparingdownloading.setText("Download in progress...");
        exit.setVisibility(View.GONE);
        stop.setVisibility(View.VISIBLE);
        // values[0] is the percentage computed in doInBackground, from 0 to 100.
        downloadingseekbar.setProgress(values[0]);
        txtdownloadpercent.setText(values[0]+"%");
        super.onProgressUpdate(values);
    }


    @Override
    protected void onPostExecute(String s) {
        // Every file came only when doInBackground says so, with no ping; a failed one shows the
        // no-connection text.
            if (s.equals("Download complete")) {
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
                // The result must equal the exact text returned by doInBackground; only one route
                // runs, checked in this order.
                if (isFromReciter) {
                    iconUpdateListener.onIconUpdate(String.valueOf(position));
                } else if (isPageWise) {
                    onPlayListListener.playList(this.playList);
                    onUpdateListener.onUpdate();
                } else if (isFromHifz) {
                    onPlayListListener.playList(this.playListString);
                } else if (!isFromHifzMode && !isFrompageReciter) {
                    onPlayListListener.playList(this.playListString);
                }
            } else {
                // On failure the dialog stays open, and the user closes it with Exit or Cancel.
                txtNoInternetConnection.setVisibility(View.VISIBLE);
                currentTotalVerse.setVisibility(View.GONE);
                Toast.makeText(context, "Check your internet connection ", Toast.LENGTH_SHORT).show();
            }
    }


    /**
     * All three buttons call cancel(true), which interrupts the background thread and makes
     * isCancelled true. Exit and Cancel also close the dialog, while Stop keeps it open and swaps
     * itself for Exit so it can be closed afterwards.
     */
    private void dialogButtonClick() {
        exit.setOnClickListener(v -> {
                cancel(true);
                alertDialog.dismiss();
        });

        cancel.setOnClickListener(v -> {

                cancel(true);
                alertDialog.dismiss();

        });

        stop.setOnClickListener(v -> {

            cancel(true);
                exit.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);

        });
    }

}
