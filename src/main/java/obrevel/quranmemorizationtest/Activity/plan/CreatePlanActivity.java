/*
 * Builds a new plan from a name, a reciter and a list of surah ayah ranges, then writes it as one
 * category row plus one detail row per range. onCreate loads the reciter list from shared
 * preferences, or from the reciter.json asset when none is stored. It then fills the reciter and
 * surah spinners and wires the add button. Each accepted range goes both to listPlan, for display
 * through PlanListAdapter, and to listdetails, for saving, so the two lists grow together. Saving
 * inserts the category, then each detail with the new category's row id, and returns to
 * CategoryActivity.
 */
package obrevel.quranmemorizationtest.Activity.plan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrevel.quranmemorizationtest.Adapter.PlanListAdapter;
import obrevel.quranmemorizationtest.Adapter.ReciterSelectedAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelperPlan;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.CategoryModel;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.PlanModel;
import obrevel.quranmemorizationtest.Model.ReciterModel;
import obrevel.quranmemorizationtest.Model.SelectedReciteModel;
import obrevel.quranmemorizationtest.OnDeleteListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class CreatePlanActivity extends AppCompatActivity {
   /**
    * Because this field is static, every instance shares it, and each run of onCreate replaces it.
    */
   public static LinearLayoutManager layoutManager;
    ArrayList<IndexModel> indexModel = new ArrayList<>();
    EditText ayatFrom, ayatTo, planName;
    LinearLayout plusBtn;
    RecyclerView rv;
    Button savePlan;
    Spinner surahSelectSpinner, spinnerReciterSelected;
    /**
     * reciterId is the spinner position of the stored reciter, not a ReciterModel id.
     */
    int pos, totalAyah, reciterId = 0;
    private int reciterSelected;
    String selectedSurahName, planTxt;
   /**
    * listPlan holds display entries and listdetails holds the sura ids and ranges to save. An add
    * appends to both, so their indexes match.
    */
   ArrayList<PlanModel> listPlan = new ArrayList<>();
   ArrayList<SelectedReciteModel> listdetails = new ArrayList<>();
   ArrayList<CategoryModel> categoryList = new ArrayList<>();
    DBHelperPlan dbHelperPlan;
    PlanListAdapter planListAdapter;
    SessionManager sessionManager;
    PlanModel planModel;
    ArrayList<ReciterModel> reciterJsModelslist;
    List<String> reciterList;
    /**
     * startTxt and endTxt hold the last parsed range. selectedReciterId holds the reciter spinner
     * position, and saveButton stores that position in the category.
     */
    int startTxt=0,endTxt=0, selectedReciterId;
    String json=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_plan);
        spinnerReciterSelected = (Spinner) findViewById(R.id.spinner_reciter_select);
        sessionManager=new SessionManager(this);
        ayatFrom = findViewById(R.id.edittxt_ayat_from);
        ayatTo = findViewById(R.id.edittxt_ayat_to);
        plusBtn = findViewById(R.id.txt_plan_save);
        planName = findViewById(R.id.edit_txt_plan_name);
        surahSelectSpinner = findViewById(R.id.spinner_sura_select_plan);
        savePlan = findViewById(R.id.btn_save_plan);
        rv = findViewById(R.id.rv_plan_add);
        dbHelperPlan = new DBHelperPlan(this);
       layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);

        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY,SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Order matters: showList needs the result of loadDataGs, and reciterSelected builds its
        // spinner from the list those two leave in reciterJsModelslist.
        loadDataGs();
        showList();
        spinnerSurah();
        reciterSelected();
    }

    private void loadDataGs() {
        SharedPreferences sharedPreferences=getSharedPreferences("shared preferences",MODE_PRIVATE);
        Gson gson= new Gson();
        // This is null when nothing has been saved under the key. Gson then yields null, which the
        // check below turns into an empty list.
        String json= sharedPreferences.getString("task list",null);
        Type type=new TypeToken<ArrayList<ReciterModel>>() {}.getType();
        reciterJsModelslist=gson.fromJson(json,type);
        if(reciterJsModelslist!=null){
            Collections.sort(reciterJsModelslist, new Comparator<ReciterModel>() {
                @Override
                public int compare(ReciterModel m1, ReciterModel m2) {
                    // Ids are stored as strings but compared as integers, so "10" sorts after "9".
                    // A non-numeric id makes parseInt throw NumberFormatException.
                    int r1=Integer.parseInt(m1.getId());
                    int r2=Integer.parseInt(m2.getId());
                    Log.d("recitermodel_get","comp: "+m1.getId()+", "+m2.getId());
                    return Integer.compare(r1,r2);
                }
            });
        }
        if(reciterJsModelslist==null){
            reciterJsModelslist=new ArrayList<>();
        }
    }

    private void showList() {
        // Only an empty list, meaning nothing has been stored yet, starts a read of the asset;
        // once a list is stored, the preferences copy is used.
        if(reciterJsModelslist.isEmpty()){
            reciterJsModelslist=new ArrayList<>();
        try {
            JSONObject obj=new JSONObject(getJson());
            JSONArray jsonArray=obj.getJSONArray("reciters");
            // Reads the first nine entries of the "reciters" array. getJSONObject throws
            // JSONException if the array is shorter, and the catch below handles it.
            for(int i=0; i<9; i++){

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ReciterModel reciterJsModel = new ReciterModel(jsonObject.getString("name"), jsonObject.getString("bitrate"), jsonObject.getString("url"),jsonObject.getString("id"));

            reciterJsModelslist.add(reciterJsModel);
            // The whole list so far is written after each entry, so the stored value holds every
            // reciter read before any failure.
            SharedPreferences sharedPreferences=getSharedPreferences("shared preferences",MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();

            Gson gson=new Gson();
            String json=gson.toJson(reciterJsModelslist);
            editor.putString("task list",json);
            editor.apply();
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        }
    }
    private void reciterSelected() {
        reciterList = new ArrayList<>();

        // Spinner positions match indexes in reciterJsModelslist, because the names are added in
        // list order.
        for (int i = 0; i < reciterJsModelslist.size(); i++) {
            reciterList.add(reciterJsModelslist.get(i).getName());

        }

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_reciter_list, reciterList);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list_advance_audio);
        spinnerReciterSelected.setAdapter(arrayAdapter);
        // The stored reciter's place in the list, found by its name as the reciter list finds it.
        reciterId = ReciterSelectedAdapter.storedReciter(sessionManager, reciterJsModelslist);
        Log.d("reciter_id_get", "reciterid: " + reciterId);

        spinnerReciterSelected.setSelection(reciterId);

        spinnerReciterSelected.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the 0-based spinner position, not ReciterModel.getId(), and saveButton
                // saves that position with the category.
                selectedReciterId = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public String getJson() {
        try {
            InputStream is=getAssets().open("reciter.json");
            // The buffer is sized from available(). If an IOException is caught, the method
            // returns the current value of the json field, which is null until a read succeeds.
            int size=is.available();
            byte[] buffer=new byte[size];
            is.read(buffer);
            is.close();
            json=new String(buffer,"UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void spinnerSurah() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        // indexModel is in the same order as surahList, so the listener can index it directly with
        // the spinner position.
        indexModel = databaseAccess.getAllSura();
        databaseAccess.close();

        List<String> surahList = new ArrayList<>();
        for (IndexModel indexModel : indexModel) {
            surahList.add(indexModel.getEnglishName());

        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_itme,  surahList);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_itme);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_itme);
        surahSelectSpinner.setAdapter(arrayAdapter);

        surahSelectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                // Choosing a surah resets the range to its full span: a surah with 7 ayahs fills
                // From with 1 and To with 7.
                totalAyah = indexModel.get(position).getNumberOfAyahs();
                selectedSurahName = indexModel.get(position).getEnglishName();
                ayatFrom.setText("1");
                ayatTo.setText("" + totalAyah);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The add button is wired only after the surah spinner is set up, since its handler reads
        // the surah fields that the spinner fills.
        plusAdded();
    }

    private void plusAdded() {
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                planTxt = planName.getText().toString();
                try {
                    // Empty or non-numeric text in either field ends the handler with a toast
                    // before any other check runs.
                    endTxt = Integer.parseInt(String.valueOf(ayatTo.getText()));
                    startTxt = Integer.parseInt(String.valueOf(ayatFrom.getText()));
                } catch (NumberFormatException e) {
                    Toast.makeText(CreatePlanActivity.this, "Range of start and end ayat is not valid", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("start_end_txt","txt: "+endTxt+",la "+totalAyah+", stxt: "+startTxt);
                // Each failed rule shows its own toast without returning, and the combined test
                // below decides whether anything is added. Example: with totalAyah 7, From 3 and
                // To 9 trigger the ayat-count toast, and nothing is added.
                if (endTxt > totalAyah || startTxt > totalAyah) {
                    Toast.makeText(CreatePlanActivity.this, selectedSurahName + " has " + totalAyah + " ayats", Toast.LENGTH_SHORT).show();
                }
                if (startTxt > endTxt || startTxt < 1) {
                    Toast.makeText(CreatePlanActivity.this, "Range of start and end ayat is not valid", Toast.LENGTH_SHORT).show();
                }
                if (planTxt.matches("")) {
                    Toast.makeText(CreatePlanActivity.this, "You didn't enter category name", Toast.LENGTH_SHORT).show();
                }
                // Accepts a range only when 1 <= start <= end <= totalAyah and the plan name is
                // not empty.
                if ((startTxt >= 1) && (startTxt <= endTxt) && (startTxt <= totalAyah) && !(planTxt.matches("")) && (endTxt <= totalAyah)) {

                    OnDeleteListener onDeleteListener = new OnDeleteListener() {
                        @Override
                        public void onExamHistorySize(int size) {
                        }

                        @Override
                        public void onClick(int position) {

                        }

                        @Override
                        public void onDelete() {
                            Log.d("listplansize", "size: " + listPlan.size());
                            // Hides the save button when listPlan holds exactly one entry at the
                            // time of the callback.
                            if (listPlan.size() == 1) {

                                savePlan.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onDeleteFailed() {

                        }
                    };
                    // The display entry gets an empty first field and carries the surah name and
                    // the range as strings.
                    listPlan.add(new PlanModel("",selectedSurahName, String.valueOf(startTxt), String.valueOf(endTxt)));

                    // A new adapter is built on each add and is given both lists.
                    planListAdapter = new PlanListAdapter(CreatePlanActivity.this,listPlan,listdetails,onDeleteListener);

                    planListAdapter.notifyDataSetChanged();
                    rv.setAdapter(planListAdapter);

                    // Stores the spinner position plus one as the sura id, so position 0 becomes
                    // 1. The 1L category id is not kept, because saveButton builds a new model
                    // with the inserted row id.
                    listdetails.add(new SelectedReciteModel(1L,pos+1,startTxt,endTxt));

                    if (listPlan.size() > 0) {
                        savePlan.setVisibility(View.VISIBLE);
                        // Each call sets a click listener in place of the old one, so repeated
                        // adds leave a single save handler.
                        saveButton();
                    }
                }
            }
        });
    }


    private void saveButton() {
savePlan.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        // Disabling the button first keeps a second tap from inserting the plan twice.
        savePlan.setEnabled(false);
        Toast.makeText(CreatePlanActivity.this, "Data insert Successfully", Toast.LENGTH_SHORT).show();
        CategoryModel categoryModel=new CategoryModel(planTxt, selectedReciterId,0);
        // addCategory returns the new row id, which links each detail row inserted below to this
        // category.
        long row_id=dbHelperPlan.addCategory(categoryModel);
        for(int i=0; i<listdetails.size(); i++) {
            SelectedReciteModel selectedReciteModel=new SelectedReciteModel(row_id,listdetails.get(i).getSuraid(),listdetails.get(i).getAyatfrom(),listdetails.get(i).getAyatto());


            Log.d("insertdataget", "get: " + row_id+", "+listdetails.get(i).getSuraid()+", "+listdetails.get(i).getAyatto());

            dbHelperPlan.addPlanDetails(selectedReciteModel);
        }

        // A new CategoryActivity is started so that its onCreate reloads the list with the new
        // plan, and finish removes this screen.
        Intent intent = new Intent(CreatePlanActivity.this, CategoryActivity.class);
        startActivity(intent);
        finish();
    }
});

    }
    @Override
    public void onBackPressed() {
        // Opens a new CategoryActivity and clears listdetails, dropping any unsaved ranges before
        // this screen finishes.
        Intent d=new Intent(CreatePlanActivity.this, CategoryActivity.class);
        startActivity(d);
       listdetails.clear();
        finish();
        super.onBackPressed();
    }
}
