/*
 * WorkManager job that builds a memorisation playlist spanning a range of surahs and saves it in
 * the session under "playitem". createPlayList reads the reciter and six range settings.
 * mainThreading splits the surah range into per-surah verse spans using verse counts from
 * DatabaseAccess. getFile expands each span into repeated paths while also filling the parallel
 * fields allSelectedVerse, allSelectedsurah and allverses. playlistforExistCheck and getList build
 * the same spans without repetition, and convFileName forms the zero-padded file names they use.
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

import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class HifzModePlaylistWorker extends Worker {
    String reciter;
    SessionManager sessionManager;
    ArrayList<Integer> allSelectedVerse = new ArrayList<>();
    ArrayList<Integer> allSelectedsurah = new ArrayList<>();
    ArrayList<String> allverses = new ArrayList<>();
    List<String> list = new ArrayList<>();
    List<String> playlistss = new ArrayList<>();
    public HifzModePlaylistWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Fills list, so the save below must come after it.
        createPlayList();

        sessionManager = new SessionManager(getApplicationContext());
        if (ListenableWorker.Result.success() != null) {
            Log.d("get_success", "success: " + list.size());
            sessionManager.setPlaylist("playitem", list);
        }
        return ListenableWorker.Result.success();
    }

    private void createPlayList() {
        Data inputData = getInputData();

        reciter = new SessionManager(getApplicationContext()).getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps");
        //Surah_from, Surah_to, verse_from, verse_to, rangecount, versecount

        int cid = inputData.getInt("surahFrom", -1);
        // Variable names differ from their keys; what counts is position in the call below. cid
        // becomes sf, sv (surahTo) becomes st, tv (verseFrom) becomes vf, rc (verseTo) becomes vt,
        // vc (rangeCount) becomes rc, and vs (versecount) becomes vc.
        int sv = inputData.getInt("surahTo", -1);
        int tv = inputData.getInt("verseFrom", -1);
        int rc = inputData.getInt("verseTo", -1);
        int vc = inputData.getInt("rangeCount", -1);
        int vs = inputData.getInt("versecount", -1);

        mainThreading(cid, sv, tv, rc, vc, vs);



    }

    private void mainThreading(int sf, int st, int vf, int vt, int rc, int vc) {
        // Covers surahs sf through st inclusive. When sf is greater than st the range is empty,
        // neither branch runs, and list stays empty.
        ArrayList<Integer> surahRange = new ArrayList<>();

        Log.d("surahfrsafsdfaomto", "surahfrom: " + sf + ", to: " + st + ", vf: " + vf + ", " + vt);
        //for getting surah id from surahfrom to surahto
        for (int i = sf; i <= st; i++) {
            surahRange.add(i);
        }
        Log.d("sizesurahfromto", "size: " + surahRange.size());

        if (surahRange.size() == 1) {
            // With one surah, the range vf..vt applies inside it directly and replaces list.
            list = getFile(surahRange.get(0), vf, vt, rc, vc);
        } else if (surahRange.size() > 1) {
            for (int i = 0; i < surahRange.size(); i++) {
                Log.d("prinfasfdstsurahay", ": " + surahRange.get(i));
                //for getting verse number
                String versesn = DatabaseAccess.getInstance(getApplicationContext()).getVersesnumn(surahRange.get(i));
                Log.d("prinfasfdstsurahay", "print >1: " + versesn);
                // Example with sf 2, vf 280, st 4, vt 10: surah 2 runs from verse 280 to its last
                // verse, surah 3 plays whole, and surah 4 plays verses 1 to 10. The verse count
                // arrives as a String and is parsed, so it must be numeric.
                if (surahRange.get(i) == sf) {
                    Log.d("check_run_time", "if: ");
                    Log.d("print_surahay", "up: "+list.size());
                    list.addAll(getFile(surahRange.get(i), vf, Integer.parseInt(versesn), rc, vc));
                    Log.d("print_surahay", "down: "+list.size());

                } else if (surahRange.get(i) == st) {
                    Log.d("check_run_time", "elseif: ");
                    list.addAll(getFile(surahRange.get(i), 1, vt, rc, vc));
                    Log.d("print_surahay", "surahto: " + list.size());
                } else {
                    Log.d("print_verse_no_range", "print: " + surahRange.get(i) + ", rangecount: " + rc + ", vc: " + vc);
                    list.addAll(getFile(surahRange.get(i), 1, Integer.parseInt(versesn), rc, vc));
                }
            }
            for (int l = 0; l < list.size(); l++) {
                Log.d("printdsssurahay", "print: " + list.get(l));
            }
            Log.d("printdsssurahay", "prinft: " + list.size());

        }
    }

    /**
     * Returns a fresh list per call, but the three parallel fields are not cleared here, so they
     * accumulate across every call in this worker.
     */
    private List<String> getFile(int sid, int sv, int stopV, int rc, int vc) {
        List<String> hifzlist = new ArrayList<>();
        Log.d("surahcheckpos", "sid: " + sid + ",sv: " + sv + ",stopV: " + stopV + ". RC: " + rc + ", VC: " + vc);
        String audiopath = "/audio_recitation/" + reciter + "/" + sid;
        convFileName(sid, 1);

        // prepend verse 1:1 before surahs other than 1 and 9
        if (sid != 9 && (sid != 1 || sv != 1) && sid != 1 && sv == 1) {
            hifzlist.add(getApplicationContext().getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter + "/1/001001.mp3");
            allSelectedsurah.add(sid);
            allSelectedVerse.add(0);
        }
        ArrayList<Integer> verseRecord = new ArrayList<>();

        for (int j = sv; j <= stopV; j++) {
            Log.d("surahcheckadding", "playlist: " + sid + ", " + j);
            //for verse repeat
            for (int liz = 0; liz <= vc; liz++) {
                hifzlist.add(getApplicationContext().getExternalFilesDir(null).getParent() + audiopath + "/" + convFileName(sid, j) + ".mp3");
                Log.d("versecountversecount", "vc: " + convFileName(sid, j));

                //for hifz verse
                if (sid == 1) {
                    allSelectedVerse.add(j - 1);
                    allSelectedsurah.add(sid);
                    allverses.add(String.valueOf(j - 1));
                    Log.d("surah_check_adding", "repeat: " + sid + ", " + j + ", k: " + liz);
                } else {
                    allSelectedVerse.add(j);
                    allSelectedsurah.add(sid);
                    allverses.add(String.valueOf(j));
                }

            }
            verseRecord.add(j);
            // then all verses so far are repeated rc times
            if (verseRecord.size() > 1) {
                for (int liz = 0; liz < rc; liz++) {
                    for (int jl : verseRecord) {
                        hifzlist.add(getApplicationContext().getExternalFilesDir(null).getParent() + audiopath + "/" + convFileName(sid, jl) + ".mp3");
                        allSelectedVerse.add(sid == 1 ? jl - 1 : jl);
                        allSelectedsurah.add(sid);
                        allverses.add(String.valueOf(sid == 1 ? jl - 1 : jl));
                    }
                }
            }
        }
        return hifzlist;
    }

    /**
     * Builds the same surah spans as mainThreading but plays each verse once, with no repeats or
     * review. A single surah replaces playlistss, while several surahs append to it. reciter is
     * set only in createPlayList, so a call before that puts "null" into the paths.
     */
    public List<String> playlistforExistCheck(int sf, int st, int vf, int vt) {
        ArrayList<Integer> surahRange = new ArrayList<>();

        //for getting surah id from surahfrom to surahto
        for (int i = sf; i <= st; i++) {
            surahRange.add(i);
        }

        if (surahRange.size() == 1) {
            playlistss = getList(surahRange.get(0), vf, vt);
        } else if (surahRange.size() > 1) {
            for (int i = 0; i < surahRange.size(); i++) {
                //for getting verse number
                String versesn = DatabaseAccess.getInstance(getApplicationContext()).getVersesnumn(surahRange.get(i));
                if (surahRange.get(i) == sf) {
                    playlistss.addAll(getList(surahRange.get(i), vf, Integer.parseInt(versesn)));
                } else if (surahRange.get(i) == st) {
                    playlistss.addAll(getList(surahRange.get(i), 1, vt));
                } else {
                    playlistss.addAll(getList(surahRange.get(i), 1, Integer.parseInt(versesn)));
                }
            }
        }
        return playlistss;
    }

    /**
     * Returns sv..stopV inclusive, once each, after the 1:1 prefix under the same condition as
     * getFile.
     */
    private List<String> getList(int sid, int sv, int stopV) {


        List<String> hifzlist = new ArrayList<>();
        String audiopath = "/audio_recitation/" + reciter + "/" + sid;
        // prepend verse 1:1 before surahs other than 1 and 9
        if (sid != 9 && (sid != 1 || sv != 1) && sid != 1 && sv == 1) {
            hifzlist.add(getApplicationContext().getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter + "/1/001001.mp3");
        }

        for (int j = sv; j <= stopV; j++) {
            hifzlist.add(getApplicationContext().getExternalFilesDir(null).getParent() + audiopath + "/" + convFileName(sid, j) + ".mp3");
        }
        return hifzlist;
    }


    /**
     * Pads surah and verse to three digits each and joins them: s 2 with v 7 gives "002007", and s
     * 114 with v 12 gives "114012". Values of 1000 or more fall into the last branch and give
     * longer names.
     */
    public static String convFileName(int s, int v) {
        String con = "";
        if (s < 10) {
            con = "00" + s;
        }
        if (s >= 10 && s < 100) {
            con = "0" + s;
        }
        if (s >= 100) {
            con = Integer.toString(s);
        }
        if (v < 10) {
            con = con + "00" + v;
        }
        if (v >= 10 && v < 100) {
            con = con + "0" + v;
        }
        if (v >= 100) {
            con = con + Integer.toString(v);
        }
        return con;
    }
}
