/*
 * Builds ordered lists of absolute mp3 paths for a recitation range that may span several surahs,
 * under the parent of the app's external files directory and the reciter stored in the session.
 * createPlayList splits a surah range into per-surah verse spans and hands each span to getFile.
 * getFile repeats verses, replays the growing prefix, and records the surah and verse of every
 * entry in parallel field lists. playlistforExistCheck walks the same spans through getList, which
 * yields each file once. File names come from convFileName.
 */
package obrevel.quranmemorizationtest.player;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class NewAdvanceViewActivityMediaHelper {

    Context context;
    /**
     * Result of createPlayList; the single-surah path replaces it, while the multi-surah path
     * appends to whatever it already holds.
     */
    List<String> list;
    String reciter;
    List<String> playlistss;
    /**
     * Surah number for each path getFile adds, in the same order; entries are only ever appended
     * here.
     */
    ArrayList<Integer> allSelectedsurah = new ArrayList<>();
    /**
     * Verse for each added path: 0 for the prepended opening verse, and one less than the file's
     * verse for surah 1.
     */
    ArrayList<Integer> allSelectedVerse = new ArrayList<>();
    /**
     * String form of the verse values, but it gets no entry for the prepended opening verse, so it
     * can be shorter than the other two lists.
     */
    ArrayList<String> allverses = new ArrayList<>();

    ArrayList<String> mylist;



    SessionManager sessionManager;

    public NewAdvanceViewActivityMediaHelper(Context context) {

        this.context = context;
        list = new ArrayList<String>();
        mylist = new ArrayList<>();
        playlistss = new ArrayList<>();

        sessionManager = new SessionManager(context);

        // The reciter name becomes a directory segment of every path, and the default applies when
        // the session holds none.
        reciter = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps");
    }

    public List<String> createPlayList(int surahfrom, int surahto, int verseFrom, int verseTo, int rangeCount,
                                       int verseCount) {

        ArrayList<Integer> surahs = new ArrayList<>();

        Log.d("surahfromto", "surahfrom: " + surahfrom + ", to: " + surahto);

        // The range is inclusive; if surahfrom exceeds surahto nothing is added and list is
        // returned as it stands.
        for (int i = surahfrom; i <= surahto; i++) {
            surahs.add(i);
        }
        Log.d("sizesurahfromto", "size: " + surahs.size());

        if (surahs.size() == 1) {
            list = getFile(surahs.get(0), verseFrom, verseTo, rangeCount, verseCount);

        }
        else if (surahs.size() > 1 ) {

            for (int i = 0; i < surahs.size(); i++) {

                // The verse count arrives as a string and is parsed. The first surah runs from
                // verseFrom to its end, middle surahs play whole, and the last runs from 1 to
                // verseTo.
                String versesnumn = DatabaseAccess.getInstance(context).getVersesnumn(surahs.get(i));
                Log.d("printsurahay", "print >1: " + versesnumn);
                if (surahs.get(i) == surahfrom) {
                    Log.d("check_run_time", "if: ");

                    Log.d("print_surahay", "up: " + list.size());
                    list.addAll(getFile(surahs.get(i), verseFrom, Integer.parseInt(versesnumn), rangeCount, verseCount));
                    Log.d("print_surahay", "down: " + list.size());

                } else if (surahs.get(i) == surahto) {
                    Log.d("check_run_time", "elseif: ");
                    list.addAll(getFile(surahs.get(i), 1, verseTo, rangeCount, verseCount));
                    Log.d("print_surahay", "surahto: " + list.size());


                } else {

                    Log.d("print_verse_no_range", "print: " + surahs.get(i)+", rangecount: "+rangeCount+", vc: "+verseCount);
                    list.addAll(getFile(surahs.get(i),1,Integer.parseInt(versesnumn),rangeCount,verseCount));
                }


            }
            Log.d("printsurahay", "print: " + list.size());
        }

        return list;
    }

    private List<String> getFile(int sid, int sv, int stopV,int rc,int vc) {
        List<String> playlist = new ArrayList<>();

        Log.d("surahcheckpos", "sid: " + sid + ",sv: " + sv + ",stopV: " + stopV+". RC: "+rc+", VC: "+vc);
        String files = "/audio_recitation/" + reciter + "/" + sid;
        convFileName(sid, 1);
        // Prepend the opening verse (001001) before other surahs except surah 9
        if (sid != 9 && (sid != 1 || sv != 1)) {
            if (sid != 1 && sv == 1) {
                playlist.add(context.getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter + "/" + 1 + "/" + "001001" + ".mp3");
                allSelectedsurah.add(sid);
                allSelectedVerse.add(0);
            }
        }

        ArrayList<Integer> versearr = new ArrayList<>();
        for (int i = sv; i <= stopV; i++) {
            Log.d("surahcheckadding", "playlist: " + sid + ", " + i);
            // k runs from 0 to vc inclusive, so each verse is added vc+1 times; with vc=0 it plays
            // once.
            for (int k = 0; k <= vc; k++) {

                playlist.add(context.getExternalFilesDir(null).getParent() + files + "/" + convFileName(sid, i) + ".mp3");
                Log.d("versecountversecount","vc: "+convFileName(sid,i));
                if (sid == 1) {
                    allSelectedVerse.add(i - 1);
                    allSelectedsurah.add(sid);
                    allverses.add(String.valueOf((i - 1)));

                    Log.d("surah_check_adding", "repeat: " + sid + ", " + i + ", k: " + k);
                } else {

                    allSelectedVerse.add(i);
                    allSelectedsurah.add(sid);
                    allverses.add(String.valueOf(i));
                }

            }

            versearr.add(i);

            // From the second verse on, every verse so far is replayed rc times. For sid=2, sv=1,
            // stopV=3, vc=0, rc=1 the trace is 001001, 002001, 002002, then 002001, 002002,
            // 002003, then 002001, 002002, 002003.
            if (versearr.size() > 1) {
                for (int j = 0; j < rc; j++) {
                    for (int k : versearr) {
                        playlist.add(context.getExternalFilesDir(null).getParent() + files + "/" + convFileName(sid, k) + ".mp3");
                        allSelectedVerse.add(sid == 1 ? k - 1 : k);
                        allSelectedsurah.add(sid);
                        allverses.add(String.valueOf(sid == 1 ? k - 1 : k));

                    }

                }

            }

        }

        return playlist;
    }

    /**
     * Uses the same span split as createPlayList, but the multi-surah path appends to playlistss
     * across calls.
     */
    public List<String> playlistforExistCheck(int surahfrom, int surahto, int verseFrom, int verseTo) {
        ArrayList<Integer> sids = new ArrayList<>();
        for (int i = surahfrom; i <= surahto; i++) {
            sids.add(i);
        }
        if (sids.size() == 1) {
            playlistss = getList(sids.get(0), verseFrom, verseTo);


        } else if (sids.size() > 1) {


            for (int i = 0; i < sids.size(); i++) {
                String versesnumn = DatabaseAccess.getInstance(context).getVersesnumn(sids.get(i));
                if (sids.get(i) == surahfrom) {

                    playlistss.addAll(getList(sids.get(i), verseFrom, Integer.parseInt(versesnumn)));


                } else if (sids.get(i) == surahto) {
                    playlistss.addAll(getList(sids.get(i), 1, verseTo));

                } else {
                    playlistss.addAll(getList(sids.get(i), 1, Integer.parseInt(versesnumn)));

                }
            }
        }
        return playlistss;

    }

    /**
     * Gives the same opening-verse rule and the same paths as getFile, but lists each verse once,
     * with no repeats and no bookkeeping.
     */
    private List<String> getList(int sid, int sv, int stopV) {
        List<String> playlist = new ArrayList<>();

        String files = "/audio_recitation/" + reciter + "/" + sid;
        if (sid != 9 && (sid != 1 || sv != 1)) {
            if (sid != 1 && sv == 1) {
                playlist.add(context.getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter + "/" + 1 + "/" + "001001" + ".mp3");
            }
        }
        for (int i = sv; i <= stopV; i++) {

                playlist.add(context.getExternalFilesDir(null).getParent() + files + "/" + convFileName(sid, i) + ".mp3");
        }

        return playlist;
    }


    /**
     * Zero-pads the surah and verse to three digits each and joins them, so convFileName(2, 7)
     * gives "002007" and convFileName(18, 45) gives "018045".
     */
    public static String convFileName(int i, int j) {

        String filename = "";

        if (i < 10) {
            filename += "00" + i;
        }
        if (i >= 10 && i < 100) {
            filename += "0" + i;

        }
        if (i >= 100) {
            filename += Integer.toString(i);
        }
        if (j < 10) {
            filename += "00" + j;
        }
        if (j >= 10 && j < 100) {
            filename += "0" + j;
        }
        // A verse of 100 or more is appended unpadded, so (2, 150) gives "002150".
        if (j < 100) return filename;
        filename += Integer.toString(j);
        return filename;
    }
}
