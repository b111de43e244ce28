/*
 * Shows the saved reciter list and lets the user pick one for audio. onCreate reads the caller's
 * mode from the static active flags of other activities and takes the matching intent extras.
 * loadDataGs then reads the saved list, and showList seeds it from the asset when empty, shows the
 * stored choice and builds a ReciterSelectedAdapter with the constructor for that mode. Saving
 * writes the chosen index and an underscore name to SessionManager. The see-all button opens
 * ReciterAllListActivity, and onRestart rebuilds the screen on return.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Adapter.ReciterSelectedAdapter;
import obrevel.quranmemorizationtest.Model.ReciterModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.player.MediaHelper;
import obrevel.quranmemorizationtest.player.NewMediaHelper;
import obrevel.quranmemorizationtest.player.PageMediaHelper;

public class ReciterSelectedListActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    Button seeAllReciter;
    Button save;
    TextView selectedReciterName;
    SessionManager sessionManager;

    MediaHelper mediaHelper;
    NewMediaHelper newMediaHelper;
    PageMediaHelper pageMediaHelper;

    ArrayList<ReciterModel> reciterList;
    ArrayList<ReciterModel> reciterJsModelslist;

    String json = null;
    ReciterModel reciterModel;

    int surahid;
    String reciterName;
    String bitrate;
    ReciterSelectedAdapter adapter;
    /**
     * One flag per reciter, in list order, filled only in NewMainActivity mode.
     */
    ArrayList<Boolean> allFileExist = new ArrayList<>();

    int reciterId;
    ReciterModel recitermodelFrmDb;

    String pageIntent;

    String toolhead;
    String toolheadEng;
    /**
     * Set only in page or advance-audio mode. The page branch of showList reads their sizes.
     */
    ArrayList<Integer> surahIdlist, verseIdlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reciter_list);

        recyclerView = findViewById(R.id.recycler_view);
        seeAllReciter = findViewById(R.id.btn_see_all_reciter);
        save = findViewById(R.id.btn_save);
        selectedReciterName = findViewById(R.id.txt_selected_reciter);
        seeAllReciter.setOnClickListener(this);
        save.setOnClickListener(this);

        sessionManager = new SessionManager(this);
        if ( sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE) ) {
            //keep the screen awake
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        reciterJsModelslist = new ArrayList<>();
        mediaHelper = new MediaHelper(this);
        newMediaHelper = new NewMediaHelper(this);
        pageMediaHelper = new PageMediaHelper(this);

        toolhead = getIntent().getStringExtra("toolhead");
        toolheadEng = getIntent().getStringExtra("toolheadEng");
        // Defaults to surah 1 when the extra is absent.
        surahid = getIntent().getIntExtra("surahId", 1);

        Log.d("check_activity_int", "newmain: "+NewMainActivity.active+", page: "+PageDetailsActivity.active);

        // Page mode is checked before the advance-audio mode, so when both flags are 1 the page
        // extras are used.
        if (PageDetailsActivity.active ==1 || QuranPagerActivity.active ==1){
            surahIdlist = getIntent().getIntegerArrayListExtra("surahIdlist");
            verseIdlist = getIntent().getIntegerArrayListExtra("verseIdlist");
            pageIntent = getIntent().getStringExtra("pages");
        } else if (NewAdvanceViewAudioPlayActivity.active == 1) {
            surahIdlist = getIntent().getIntegerArrayListExtra("surahIdlist");
            verseIdlist = getIntent().getIntegerArrayListExtra("verseIdlist");
            pageIntent = getIntent().getStringExtra("hifz");

            int surahfrom = getIntent().getIntExtra("surahfrom", -1);
            int surahto = getIntent().getIntExtra("surahto", -1);
            int versefrom = getIntent().getIntExtra("versefrom", -1);
            int verseto = getIntent().getIntExtra("versefrom", -1);
        }

        //get data
        loadDataGs();
        showList();

    }

    public String getJson() {
        try {
            InputStream is = getAssets().open("reciter.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }
    
    private void showList() {

        // The list is seeded only when nothing was saved. Asset entries are added in order, and
        // the whole list so far is written back to "task list" after each one, so the last write
        // holds all of them.
        if (reciterJsModelslist.isEmpty()){
            reciterJsModelslist = new ArrayList<>();

            try {
                JSONObject obj = new JSONObject(getJson());
                JSONArray m_jArry = obj.getJSONArray("reciters");
                // The count is fixed at nine. With fewer entries in the asset, getJSONObject
                // throws JSONException and seeding stops with the entries already added.
                for (int i = 0; i < 9; i++) {

                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    reciterModel = new ReciterModel(jo_inside.getString("name"), jo_inside.getString("bitrate"), jo_inside.getString("url"), jo_inside.getString("id"));

                    reciterJsModelslist.add(reciterModel);
                    SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(reciterJsModelslist);
                    editor.putString("task list", json);
                    editor.apply();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The stored reciter's place in the list, the first when it was taken out.
        reciterId = ReciterSelectedAdapter.storedReciter(sessionManager, reciterJsModelslist);
        // The name and bit rate are shown only when the stored index falls inside the list.
        // Otherwise the header is left unset, and reciterName and bitrate stay null for the
        // see-all intent.
        if (reciterJsModelslist.size() > reciterId){
            reciterName = reciterJsModelslist.get(reciterId).getName();
            bitrate = reciterJsModelslist.get(reciterId).getBitrate();

            selectedReciterName.setText(reciterName+"("+bitrate+")");

        }

        // NewMainActivity's flag is checked first, so the branches below run only when it is not
        // 1.
        if (NewMainActivity.active == 1){

            for (int i = 0; i < reciterJsModelslist.size (); i++){

                String reciteriteminitList = reciterJsModelslist.get(i).getName()+" "+reciterJsModelslist.get(i).getBitrate() ;
                // For example, "Name 64kbps" becomes "Name_64kbps", the same form that onClick
                // saves as the reciter name.
                String reciterinitList = reciteriteminitList.replaceAll(" ", "_");
                // Asks NewMediaHelper whether this reciter has every ayat of surahid. The flag's
                // index matches the reciter's index in the list.
                allFileExist.add(newMediaHelper.suraHasAllAyatsByReciters(surahid, reciterinitList));
                Log.d("check_recsasi_mod", "model: "+reciteriteminitList+", "+allFileExist.get(i));
            }

            layoutManager = new LinearLayoutManager(getApplicationContext());
            adapter = new ReciterSelectedAdapter(this, reciterJsModelslist, surahid, allFileExist);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else if (PageDetailsActivity.active ==1 || QuranPagerActivity.active ==1){

            Log.d("surah_id_list","surahid: "+surahIdlist.size()+", verseid: "+verseIdlist.size());

            layoutManager = new LinearLayoutManager(getApplicationContext());
            adapter = new ReciterSelectedAdapter(this, reciterJsModelslist, surahIdlist, verseIdlist);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }

        else if (NewAdvanceViewAudioPlayActivity.active ==1) {
            // The range extras are read again from the intent here, each defaulting to -1 when
            // absent.
            int surahfrom = getIntent().getIntExtra("surahfrom", -1);
            int surahto = getIntent().getIntExtra("surahto", -1);
            int versefrom = getIntent().getIntExtra("versefrom", -1);
            int verseto = getIntent().getIntExtra("verseto", -1);
            Log.d("check_download", " rvactive: "+surahfrom + " st: "+surahto+", vf: "+versefrom+", vt: "+verseto);

            layoutManager = new LinearLayoutManager(getApplicationContext());
            adapter = new ReciterSelectedAdapter(this, reciterJsModelslist, surahfrom, surahto, versefrom, verseto);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.btn_see_all_reciter:
               Intent intent = new Intent(this, ReciterAllListActivity.class);
               intent.putExtra("reciter_name", reciterName);
               intent.putExtra("bit_rate", bitrate);
               intent.putExtra("toolhead", toolhead);
               intent.putExtra("toolheadEng", toolheadEng);
               intent.putExtra("surahId", surahid);
               startActivity(intent);
               break;

           case R.id.btn_save:
               // With no adapter, which happens when no mode flag was 1, save does nothing and the
               // screen stays open.
               if (adapter == null) {
                   break;
               }
               // Stores the adapter's index, then reads it back with default 0 to look up the
               // reciter. The index must lie within reciterJsModelslist, or get throws
               // IndexOutOfBoundsException.
               sessionManager.setSessionInt(SessionManager.RECITER_SELECTED, adapter.reciterSelectedSession());
               int reciterid = sessionManager.getSessionInt(SessionManager.RECITER_SELECTED, 0);
               String reciterinit = reciterJsModelslist.get(reciterid).getName()+" "+reciterJsModelslist.get(reciterid).getBitrate() ;

               // Spaces become underscores to match the key built in showList.
               String reciterinitText = reciterinit.replaceAll(" ", "_");
               sessionManager.setSessionString(SessionManager.RECITER_SELECTED_NAME, reciterinitText);
               Log.d("get_reciter_name","name: "+reciterinit);
               onBackPressed();
               break;
       }

    }

    private void loadDataGs() {

        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("task list", null);
        Type type = new TypeToken<ArrayList<ReciterModel>>() {}.getType();
        reciterJsModelslist = gson.fromJson(json, type);

        if (reciterJsModelslist != null){
            // Sorts by id as a number, so "10" comes after "9". An id that is not an integer makes
            // parseInt throw NumberFormatException.
            Collections.sort(reciterJsModelslist, new Comparator<ReciterModel>() {
                @Override
                public int compare(ReciterModel obj1, ReciterModel obj2) {

                    int value1 = Integer.parseInt(obj1.getId());
                    int value2 = Integer.parseInt(obj2.getId());
                    Log.d("recitermodel_get", "comp: "+obj1.getId()+", "+obj2.getId());

                    // Compare two object values using compare method
                return Integer.compare(value1, value2);
                }
            });
        }


        // Gson gives null when nothing is saved. The empty list built here makes showList seed
        // from the asset.
        if (reciterJsModelslist == null) {
            reciterJsModelslist = new ArrayList<>();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("onrestartssss", "onrestart");
        // recreate runs onCreate again, so returning from another screen reloads the saved list
        // and the stored choice.
        recreate();
    }
}
