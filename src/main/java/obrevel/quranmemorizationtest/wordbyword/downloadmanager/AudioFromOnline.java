/*
 * Plays one word's mp3 from the device if it is stored; otherwise it starts a DownloadManager task
 * that fetches the file and plays it when done. playAudio builds the local path and the remote URL
 * from a folder name and an audio name. playMp replaces the public MediaPlayer with one created
 * from the file. The player in mp is shared with callers, so each call replaces it rather than
 * reusing it.
 */
package obrevel.quranmemorizationtest.wordbyword.downloadmanager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import obrevel.quranmemorizationtest.wordbyword.helper.WbWSessionManager;

public class AudioFromOnline  {
    DownloadManager downloadManager;
    public MediaPlayer mp;
    public void playAudio(Context context,String folderName,String audioName){
        String filePath = WbWSessionManager.WORD_B_WORD_MUSHKO+"/"+folderName+"/"+audioName+".mp3";
        // The path is the parent of the app's external files directory, then the word-by-word
        // folder, the mushko folder, the folder name, and the audio name plus .mp3. For folder 001
        // and audio 001_002_003 it ends in /word_by_word/mushko/001/001_002_003.mp3.
        String PAth = context.getExternalFilesDir(null).getParent()+WbWSessionManager.WORD_B_WORD_FOLDER+filePath;
        File check = new File(PAth);
        Log.d("check_audio_name","check: "+check);
        if (check.exists()){
            Log.d("path_check","exists");
            Toast.makeText(context," exists",Toast.LENGTH_SHORT).show();
        }
        else {

            Uri audioUrl = convertAudioUrl(folderName, audioName);

            downloadManager = new DownloadManager(context);
            downloadManager.audioName(audioName);
            downloadManager.folderName(folderName);
            downloadManager.execute(audioUrl.toString());
            Log.d("position_of_click", "click: " +  folderName + ", " + audioUrl + " posi: " + audioName);
            Log.d("notexists","exists");
        }
        Log.d("path_check","check: "+check);
        // For a missing file this call starts nothing, because the download task later plays the
        // file through its own AudioFromOnline.
        playMp(context, check);
    }

    public Uri convertAudioUrl(String folderName,String audioName){
        String position = (audioName)+".mp3";
        // The base URL can be replaced through the quran.wbw.word.url system property, and the
        // folder name and file name are appended to it unchanged.
        return Uri.parse(System.getProperty("quran.wbw.word.url", "https://words.audios.quranwbw.com/") + folderName+"/"+position);
    }

    public void playMp(Context context, File check) {

        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        Log.d("pathget","get: "+check);
        if (mp.isPlaying()){
            mp.stop();
            try{
                if (check.exists()){
                    mp.release();
                    mp = MediaPlayer.create(context, Uri.fromFile(check));
                }
                else {
                    Log.d("getpaths","else2nd: "+check);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (mp != null) mp.start();

        }
        else {
            try{
                if (check.exists()){
                    mp.release();
                    mp = MediaPlayer.create(context, Uri.fromFile(check));
                }
                else {
                    Log.d("getpaths","else2nd: "+check);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (mp != null) mp.start();
        }
        // create gives null for a file it cannot play, and callers set a listener on mp.
        if (mp == null) {
            mp = new MediaPlayer();
        }

    }

}
