package obrevel.quranmemorizationtest.player;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.downloadMedia.Downloader;
import obrevel.quranmemorizationtest.mpinterface.OnPlayListListener;

// This class is used for hanlding media player operation like call and file get,start and pause
public class MediaHelper {
    // file list for ayah by ayah basics
    List<String> playListStrings;
    String mp3, reciterId, reciter;
    File path;
    String mainurl = SessionManager.MAIN_URL;
    boolean isFromReciter = false;
    boolean isExists = false;
    public static String MAIN_FOLDER = "/audio_recitation/";
    OnPlayListListener onPlayListListener;
    SessionManager sessionManager;
    ArrayList<String> downloadPlaylist;
    Downloader downloader;
    AlertDialog alertDialog;
    TextView remainingdownload;
    Button ok, cancel;
    ArrayList<String> surahFolder;
    Context context;


    public MediaHelper(Context context) {
        this.context = context;
        sessionManager = new SessionManager(context);
        downloadPlaylist = new ArrayList<>();
        this.playListStrings = new ArrayList<>();
        surahFolder = new ArrayList<>();
        reciter = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps");
    }

    public MediaHelper(Context context, OnPlayListListener onPlayListListener) {
        this.context = context;
        downloadPlaylist = new ArrayList<>();

        this.onPlayListListener = onPlayListListener;
        this.playListStrings = new ArrayList<>();
        this.surahFolder = new ArrayList<>();

        sessionManager = new SessionManager(context);
        Log.d("onplay_listener", "listner: " + onPlayListListener);
        reciter = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps");
    }

    public void reciterName(String reciterId) {
        this.reciter = reciterId;
    }

    // base on start and endayah this method aader ocordingly string for start and
    // pause
    private List<String> getFileString(int surahId, int startAyah, int endAyah) {
        // Adds to the playListStrings field without clearing it, so paths from earlier calls stay
        // at the front of the returned list.
        String filePath = "/audio_recitation/" + reciter + "/" + String.valueOf(surahId);
        //at 9th surah no need to add bismillah
        if (surahId != 9) {
            // Surah 1 begins with 001001 itself, so it is prepended only when playback starts
            // after ayah 1; otherwise it would play twice.
            if (surahId == 1 && startAyah != 1) {
                playListStrings.add(context.getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter + "/" + "1" + "/" + "001001" + ".mp3");
            } else if (surahId != 1) {
                // Every other surah except 9 is preceded by 001001, taken from the surah 1 folder
                // of the same reciter.
                playListStrings.add(context.getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter + "/" + "1" + "/" + "001001" + ".mp3");
            }
        }
        // Both bounds are inclusive; when startAyah is greater than endAyah no ayah is added,
        // though the leading 001001 may still be.
        for (int i = startAyah; i <= endAyah; i++) {
            playListStrings.add(context.getExternalFilesDir(null).getParent() + filePath + "/" + convFileName(surahId, i) + ".mp3");
        }
        return playListStrings;
    }

    // adds the file path of a single ayah to the playlist; in surah 1 the ayah index is shifted by one
    private List<String> getAdapterFileString(int surahId, int eachayah) {
        String filePath = "/audio_recitation/" + reciter + "/" + String.valueOf(surahId);
        // In surah 1 the incoming index is shifted up by one, so eachayah 3 adds 001004.
        if (surahId == 1) {
            playListStrings.add(context.getExternalFilesDir(null).getParent() + filePath + "/" + convFileName(surahId, eachayah + 1) + ".mp3");
        } else
            playListStrings.add(context.getExternalFilesDir(null).getParent() + filePath + "/" + convFileName(surahId, eachayah) + ".mp3");
        return playListStrings;
    }


    /**
     * Formats as mm:ss with hours dropped, so 3,725,000 ms gives "02:05".
     */
    public String getTime(long timeInMilliseconds) {
        StringBuffer stringBuffer = new StringBuffer();
        long milliseconds = timeInMilliseconds % 3600000L;
        int minut = (int) (milliseconds / 60000L);
        int second = (int) (milliseconds % 60000L / 1000L);
        stringBuffer.append(String.format("%02d", minut))
                .append(":").append(String.format("%02d", second));
        return stringBuffer.toString();
    }


    /**
     * Builds the six-digit name used for ayah audio files, with surah and ayah each zero-padded to
     * three digits: (2, 7) gives "002007", (114, 6) gives "114006". An ayah of 100 or more is
     * appended as is, so (2, 255) gives "002255".
     */
    public static String convFileName(int surahNum, int position) {
        String file = "";
        if (surahNum < 10) {
            file += '0';
            file += '0';
            file += surahNum;
        }
        if (surahNum >= 10 && surahNum < 100) {
            file += '0';
            file += surahNum;
        }
        if (surahNum >= 100) {
            file += Integer.toString(surahNum);
        }

        if (position < 10) {
            file += '0';
            file += '0';
            file += position;
        }
        if (position >= 10 && position < 100) {
            file += '0';
            file += position;
        }
        if (position < 100)
            return file;
        return file += Integer.toString(position);

    }

    //check on each ayah by ayah selection wheather file is exists or not if exists it create playlist,if not add on arraylist string of mp3 file for download
// ok button on this dialog pass thsi array list through download handler to process downloading

    public void fileExistsCheck(String file, int surahId) {
        path = new File(file);
        mp3 = "/" + path.getName();

        // The download URL reuses the local file name, giving the base URL plus the reciter plus,
        // for example, "/002007.mp3".
        String url = mainurl + reciter + mp3;
        // here check if file already exists for this reciter
        if (!path.exists())
        {
            // downloadPlaylist and surahFolder grow together, so the same index in both refers to
            // the same ayah.
            downloadPlaylist.add(url);
            surahFolder.add(String.valueOf(surahId));
        } else {
            // Set once any checked file is present and never reset here.
            isExists = true;
        }
    }

    // shows the dialog asking whether the missing ayahs should be downloaded
    public void playListForDownload(String surahId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.download_yes_no_dialog, null);
        builder.setView(view);
        ok = (Button) view.findViewById(R.id.btn_ok_download);
        cancel = (Button) view.findViewById(R.id.btn_cancel_download);
        remainingdownload = (TextView) view.findViewById(R.id.txt_remaining_download);
        alertDialog = builder.create();
        remainingdownload.setText(downloadPlaylist.size() + " Ayah will be download");
        dialogButton(surahId);
        alertDialog.show();
    }


    //button feature for above donwload listpopup
    private void dialogButton(String surahId) {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("playlist_of_number1", "playlist; " + downloadPlaylist.get(0));

                // The folders are set before execute, because the download reads them at once.
                downloader = new Downloader(context, playListStrings, onPlayListListener, false);
                downloader.folderName(surahId);
                downloader.reciterFolder(reciter);
                downloader.playAfterDownload(playListStrings);
                downloader.surahFolder(surahFolder);
                downloader.execute(downloadPlaylist);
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


    //get how much surah includingbismillah has on database then check with downloaded file count
// and return boolean value.
    public boolean suraHasAllAyatsByReciters(int surahId, String reciterLanguage) {
        //for getting total number of ayah for a surah from db
        DatabaseAccess myhelper = DatabaseAccess.getInstance(context);
        String totalNumberofAyah = myhelper.getVersesnumn(surahId);

        boolean response = false;
        //checking if reciter is downloaded
        boolean isReciterDownliaded = getReciter(reciterLanguage);
        if (isReciterDownliaded) {
            //building the pathname of the surah
            String pathname = context.getExternalFilesDir(null).getParent() + MAIN_FOLDER + reciterLanguage + "/" + surahId;
            //getting the list of the selected surah
            File file = new File(pathname);

            if (file.exists()) {

                // Counts every entry in the surah folder, so the result is true only when that
                // count equals the database count exactly.
                String downloadSurahTotal = String.valueOf(file.list().length);
                // Both values are compared as strings, so the database value must be a plain
                // number for a match.
                if (totalNumberofAyah.equals(downloadSurahTotal)) {
                    response = true;
                }
            }
        }
        return response;
    }

    //checking if the reciterfolder is exits base on directory name
    public boolean getReciter(String reciterLanguage) {
        // True for any existing path with this name, whether file or folder.
        File file = new File(context.getExternalFilesDir(null).getParent() + MAIN_FOLDER + reciterLanguage);
        if (file.exists())
            return true;
        return false;
    }

    //delete reciterfolder using surahid and reciterFolder this is done recursively
    public boolean deleteReciterFolder(String reciterFolder, int surahId) {
        boolean isDeleted = false;
        File dir = new File(context.getExternalFilesDir(null).getParent() + MAIN_FOLDER + reciterFolder + "/" + surahId);
        if (dir.isDirectory()) {
            File[] filesList = dir.listFiles();
            if (filesList.length > 0) {
                // Removes one file per call, then retries the folder delete, which succeeds only
                // once the folder is empty; the recursion stops when the folder is gone.
                filesList[0].delete();
                dir.delete();
                deleteReciterFolder(reciterFolder, surahId);
                // Reports true when the folder held at least one file on entry. An empty folder
                // returns false and is left in place.
                isDeleted = true;
            }
        }
        return isDeleted;
    }
}
