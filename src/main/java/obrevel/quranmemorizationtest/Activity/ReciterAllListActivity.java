/*
 * Lists every reciter from the bundled reciter.json asset and lets the user save a choice.
 * onCreate first loads the saved reciter list from the "task list" preference with Gson. It then
 * parses the asset into reciterList and hands both lists, plus an empty selection list, to
 * ReciterAllListJsAdapter. The save button asks that adapter to save and closes the screen. The
 * header shows the reciter name and bit rate passed in by the caller.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrevel.quranmemorizationtest.Adapter.ReciterAllListJsAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.Model.ReciterModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ReciterAllListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView reciterInfo;
    /**
     * Holds the last text read by getJson. On a read error getJson returns whatever this field
     * held before, which is null on first use.
     */
    String json = null;
    SessionManager sessionManager;
    ReciterModel reciterModel;
    ArrayList<ReciterModel> reciterList;
    ReciterAllListJsAdapter adapter;

    /**
     * Static, so it points at the button of the most recently created instance until that
     * instance is destroyed.
     */
    public static Button savebtn;
    ArrayList<ReciterModel> reciterSelectedList;

    DBHelper dbHelper;
    ArrayList<String> deleteSelectedItem;
    int surahid;

    String toolhead;
    String toolheadEng;


    /**
     * Replaced by loadData. showList passes it to the adapter, so loadData must run first or the
     * adapter gets the empty list built here.
     */
    ArrayList<ReciterModel> reciterJsModelslist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reciter_list);

        sessionManager = new SessionManager(this);
        if ( sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE) ) {
            //keep the screen awake
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        recyclerView = findViewById(R.id.recycler_view);
        savebtn = findViewById(R.id.btn_save);
        reciterSelectedList = new ArrayList<>();
        dbHelper = new DBHelper(this);
        deleteSelectedItem = new ArrayList<>();
        reciterInfo = findViewById(R.id.txt_reciter_selected);

        toolhead = getIntent().getStringExtra("toolhead");
        toolheadEng = getIntent().getStringExtra("toolheadEng");
        surahid = getIntent().getIntExtra("surahId", 1);
        String reciterName = getIntent().getStringExtra("reciter_name");
        String bitRate = getIntent().getStringExtra("bit_rate");
        // A missing extra is concatenated as the text "null". For example, a name and a bit rate
        // of 64 show as "Name(64)".
        reciterInfo.setText(reciterName+"("+bitRate+")");

        loadData();
        showList();
        newJsBtn();

    }

    @Override
    protected void onDestroy() {
        // Clears the static button only if it still points at this instance's view, so a newer
        // instance's button is left in place.
        if (savebtn == findViewById(R.id.btn_save)) {
            savebtn = null;
        }
        super.onDestroy();
    }

    public String getJson() {
        try {
            InputStream is = getAssets().open("reciter.json");
            // available() is taken as the full asset size, and a single read() fills the buffer,
            // which is then decoded as UTF-8.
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
        reciterList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(getJson());
            JSONArray m_jArry = obj.getJSONArray("reciters");
            // Each entry needs name, bitrate, url and id. A missing key throws JSONException,
            // which ends the loop and keeps the reciters already added.
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                reciterModel = new ReciterModel(jo_inside.getString("name"), jo_inside.getString("bitrate"), jo_inside.getString("url"), jo_inside.getString("id"));
                
                reciterList.add(reciterModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(getApplicationContext());
        // The adapter gets all reciters, the empty reciterSelectedList and the saved list. The log
        // below reports the saved list's size.
        adapter = new ReciterAllListJsAdapter(this, reciterList, reciterSelectedList, reciterJsModelslist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        Log.d("recitegsr_list_size", "size: "+reciterJsModelslist.size());

    }


    private void newJsBtn() {
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving through the adapter happens before the back call. The toast is then shown
                // using this activity as its context.
                adapter.saveData();
                onBackPressed();

                Toast.makeText(ReciterAllListActivity.this, "toast", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void loadData() {
        // The same preference file and key that ReciterSelectedListActivity reads and seeds.
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        // Null when nothing has been saved. Gson then returns null, which is replaced by an empty
        // list below.
        String json = sharedPreferences.getString("task list", null);
        Type type = new TypeToken<ArrayList<ReciterModel>>() {}.getType();
        reciterJsModelslist = gson.fromJson(json, type);

        if (reciterJsModelslist == null) {
            reciterJsModelslist = new ArrayList<>();
        }

        for (int i=0; i<reciterJsModelslist.size(); i++){
            Log.d("check_reci_mod", "model: "+reciterJsModelslist.get(i).getName());
        }

    }



}
