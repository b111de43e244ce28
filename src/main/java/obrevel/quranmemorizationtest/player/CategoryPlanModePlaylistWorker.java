/*
 * Background WorkManager job that builds a memorisation playlist for one surah's verse range from
 * its input data and saves it in the session under "playitem". doWork first calls createPlayList,
 * which reads the reciter and the range settings. mainThreading then appends the paths to the
 * hifzlist field, and only afterwards is the list stored. The repeat pattern matches
 * CategoryDetailsHelper.getFileforHifz.
 */
package obrevel.quranmemorizationtest.player;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Service.SessionManager;

public class CategoryPlanModePlaylistWorker extends Worker {
    List<String> list, playlistss;
    String reciter;
    SessionManager sessionManager;
    ArrayList<Integer> allSelectedVerse = new ArrayList<>();
    ArrayList<Integer> allSelectedsurah = new ArrayList<>();
    List<String> hifzlist = new ArrayList<>();
    public CategoryPlanModePlaylistWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Must run before the save below, because hifzlist stays empty until mainThreading fills
        // it.
        createPlayList();
        sessionManager = new SessionManager(getApplicationContext());
        if (ListenableWorker.Result.success() != null) {
            Log.d("get_success", "success: " + hifzlist.size());
            sessionManager.setPlaylist("playitem", hifzlist);
        }
        return ListenableWorker.Result.success();

    }

    private void createPlayList() {
        Data inputData = getInputData();

        // Falls back to "Alafasy_128kbps" when no reciter has been chosen.
        reciter = new SessionManager(getApplicationContext()).getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps");
        // Each missing key reads as -1. A missing versecount gives vc -1, so the per-verse loop
        // runs zero times and verses appear only in review passes. A missing rangecount likewise
        // gives no reviews.
        int cid = inputData.getInt("surahId", -1);
        int sv = inputData.getInt("startvalue", -1);
        int tv = inputData.getInt("stopvalue", -1);
        int rc = inputData.getInt("rangecount", -1);
        int vc = inputData.getInt("versecount", -1);
        Log.d("getvaljhdlfj", "value: " + cid);

        mainThreading(cid, sv, tv, rc, vc);


    }



    /**
     * sf is the surah, vf..vt the inclusive verse range, vc the extra plays per verse and rc the
     * number of review passes. Example with vf 5, vt 6, vc 0, rc 2: 5, then 6, then 5,6,5,6.
     */
    private void mainThreading(int sf, int vf, int vt, int rc, int vc) {
        String audiopath = "/audio_recitation/" + reciter + "/" + sf;

        // prepend verse 1:1 before surahs other than 1 and 9
        if (sf != 9 && sf != 1 && vf == 1) {
            hifzlist.add(getApplicationContext().getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter + "/1/001001.mp3");
        }
        ArrayList<Integer> verseRecord = new ArrayList<>();

        for (int j = vf; j <= vt; j++) {
            // each verse is played vc + 1 times
            for (int liz = 0; liz <= vc; liz++) {
                hifzlist.add(getApplicationContext().getExternalFilesDir(null).getParent() + audiopath + "/" + NewMediaHelper.convFileName(sf, j) + ".mp3");
            }

            verseRecord.add(j);

            // then all verses so far are repeated rc times
            if (verseRecord.size() > 1) {
                for (int liz = 0; liz < rc; liz++) {
                    for (int jl : verseRecord) {
                        hifzlist.add(getApplicationContext().getExternalFilesDir(null).getParent() + audiopath + "/" + NewMediaHelper.convFileName(sf, jl) + ".mp3");
                    }
                }
            }

        }

    }
}
