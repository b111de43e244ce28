/*
 * Builds ordered lists of absolute mp3 paths for a verse range of one surah. The paths sit under a
 * reciter folder inside the parent of the app's external files directory. The constructor fixes
 * the reciter folder name once, either from the session or from a reciter list stored as JSON in
 * SharedPreferences, and both path builders then use it. getFile gives each verse once, while
 * getFileforHifz repeats verses for memorisation. Each builder appends to its own field list, so
 * repeated calls on one instance keep growing the same list.
 */
package obrevel.quranmemorizationtest.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import obrevel.quranmemorizationtest.Model.ReciterModel;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class CategoryDetailsHelper {

    Context context;
    boolean isReciterSwitch;
    int categoryReciterId;
    SessionManager sessionManager;
    String reciter;
    List<String> list;
    List<String> hifzlist;
    String json = null;
    ArrayList<ReciterModel> reciterJsModelslist;
    public CategoryDetailsHelper(Context context, boolean isReciterSwitch) {
        this.context = context;
        this.isReciterSwitch = isReciterSwitch;
        list = new ArrayList<>();
        hifzlist = new ArrayList<>();
        sessionManager =  new SessionManager(context);

        // The context must be an Activity, because the reciter index is read from the intent that
        // launched it; a missing "reciterid" extra gives -1.
        categoryReciterId = ((Activity) context).getIntent().getIntExtra("reciterid", -1);
        Log.d("category_reciter_id", "id: "+categoryReciterId+", switcher: "+this.isReciterSwitch);
        if (this.isReciterSwitch){
            //reciter from shared preferences
            reciter = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps");
        } else {
            //reciter from the stored json list
            loadDataGs();
            // categoryReciterId is a position in the list after loadDataGs sorts it by numeric id,
            // not an id itself. Name and bitrate are joined with a space and every space becomes
            // an underscore, so name "A B" with bitrate "128kbps" gives "A_B_128kbps".
            reciter = (reciterJsModelslist.get(categoryReciterId).getName()+" "+reciterJsModelslist.get(categoryReciterId).getBitrate()).replaceAll(" ","_");
        }

    }

    public List<String> getFile(int sid, int sv, int stopV) {

        String audiopath = "/audio_recitation/" + reciter + "/" + sid;
        NewMediaHelper.convFileName(sid, 1);
        // prepend verse 1:1 before surahs other than 1 and 9
        if (sid != 9 && sid != 1 && sv == 1) {
            list.add(context.getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter + "/1/001001.mp3");
        }

        // Bounds are inclusive; if sv is greater than stopV, no verse paths are added here.
        for (int j = sv; j <= stopV; j++) {
            list.add(context.getExternalFilesDir(null).getParent() + audiopath + "/" + NewMediaHelper.convFileName(sid, j) + ".mp3");
        }
        return list;
    }

    /**
     * Worked example with sid 2, sv 1, stopV 3, vc 1, rc 1: 1:1 first, then 1,1, then 2,2 followed
     * by review 1,2, then 3,3 followed by 1,2,3. A vc below 0 drops the per-verse plays, and an rc
     * of 0 or less drops the reviews.
     */
    public List<String> getFileforHifz(int sid, int sv, int stopV, int rc, int vc) {

        String audiopath = "/audio_recitation/" + reciter + "/" + sid;

        // prepend verse 1:1 before surahs other than 1 and 9
        if (sid != 9 && sid != 1 && sv == 1) {
            hifzlist.add(context.getExternalFilesDir(null).getParent() + "/audio_recitation/" + reciter + "/1/001001.mp3");
        }

        ArrayList<Integer> verseRecord = new ArrayList<>();
        for (int j = sv; j <= stopV; j++) {
            // each verse is played vc + 1 times
            for (int liz = 0; liz <= vc; liz++) {
                hifzlist.add(context.getExternalFilesDir(null).getParent() + audiopath + "/" + NewMediaHelper.convFileName(sid, j) + ".mp3");
            }

            verseRecord.add(j);

            // then all verses so far are repeated rc times
            if (verseRecord.size() > 1) {
                for (int liz = 0; liz < rc; liz++) {
                    for (int jl : verseRecord) {
                        hifzlist.add(context.getExternalFilesDir(null).getParent() + audiopath + "/" + NewMediaHelper.convFileName(sid, jl) + ".mp3");
                    }
                }
            }
        }
        return hifzlist;

    }

    private void loadDataGs() {
        // Reads the reciter list saved as JSON under the key "task list". When the key is absent
        // the string is null, Gson returns null, and the list ends up empty.
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared preferences", context.MODE_PRIVATE);

        Gson gson = new Gson();

        String json = sharedPreferences.getString("task list", null);
        Type type = new TypeToken<ArrayList<ReciterModel>>() {}.getType();
        reciterJsModelslist = gson.fromJson(json, type);

        if (reciterJsModelslist != null) {
            // Sorts by the id field parsed as an int, so every stored id must be numeric or
            // parseInt throws.
            Collections.sort(reciterJsModelslist, new Comparator<ReciterModel>() {
                @Override
                public int compare(ReciterModel obj1, ReciterModel obj2) {
                    return Integer.compare(Integer.parseInt(obj1.getId()),
                            Integer.parseInt(obj2.getId()));
                }
            });
        }

        if (reciterJsModelslist == null) {
            reciterJsModelslist = new ArrayList<>();
        }

    }

    /**
     * Reads the whole asset reciter.json as UTF-8 into the json field and returns it. On an
     * IOException it prints the trace and returns whatever json held before, which is null on the
     * first call.
     */
    public String getJson() {
        try {
            InputStream inputStream = context.getAssets().open("reciter.json");

            int size = inputStream.available();
            byte[] buffer = new byte[size];

            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getReciter() {
        return reciter;
    }
}
