/*
 * Lists the saved plan categories, each with a text made of the surah names in its plan details.
 * onCreate reads the categories from DBHelperPlan and fetches each category's details. It turns
 * each sura id into a name through DatabaseAccess, then gives the categories and the name strings,
 * in the same order, to CategoryAdapter. An OnUpdateListener lets the adapter report changes so
 * the empty-plan message can follow the list. The floating button opens CreatePlanActivity, and
 * back returns to HomeActivity.
 */
package obrevel.quranmemorizationtest.Activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.Adapter.CategoryAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelperPlan;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.CategoryModel;
import obrevel.quranmemorizationtest.Model.SelectedReciteModel;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class CategoryActivity extends AppCompatActivity {
    SessionManager sessionManager;
    ImageView backArrow;
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    DBHelperPlan dbHelperPlan;

    FloatingActionButton addPlan;
    /**
     * onCreate replaces this list with the one from getCategory, and that same object is shared by
     * the adapter and onUpdateListener.
     */
    ArrayList<CategoryModel> categoryList=new ArrayList<>();
    ArrayList<SelectedReciteModel> itemList =new ArrayList<>();
    TextView txtEmptyPlanMessage;
    CategoryAdapter categoryAdapter;
    OnUpdateListener onUpdateListener;
    DatabaseAccess databaseAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_category);
        sessionManager= new SessionManager(this);

        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY,SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        backArrow=findViewById(R.id.img_back_arrow);
        layoutManager=new LinearLayoutManager(this);
        rv=findViewById(R.id.rv_category);
        txtEmptyPlanMessage=findViewById(R.id.txt_plan_message);
        addPlan=findViewById(R.id.fab_add_plan);
        rv.setLayoutManager(layoutManager);
        categoryList=new ArrayList<>();
        dbHelperPlan=new DBHelperPlan(this);
        categoryList = dbHelperPlan.getCategory();
        ArrayList<String> add = new ArrayList<>();
        ArrayList<Integer> recId = new ArrayList<>();
        databaseAccess=DatabaseAccess.getInstance(this);
        databaseAccess.open();




        // recId keeps category ids in list order, so index j in recId, in add and in categoryList
        // all refer to one category.
        for(int i=0;i< categoryList.size();i++){
            int r = categoryList.get(i).getId();
            recId.add(i,r);
        }

        ArrayList<String> sid = new ArrayList<>();


        // Build a comma-separated list of surah names for each plan
        for(int j=0;j<recId.size();j++) {
            itemList = dbHelperPlan.getPlanDetailsByReciterId(recId.get(j));
            String addTxt="";

            // Each name is followed by a comma and a space, so the string keeps a trailing
            // separator: two details give two names, each followed by the separator. A category
            // with no details gives an empty string.
            for(int i=0;i<itemList.size();i++){
                int sur= itemList.get(i).getSuraid();
                String suraname=databaseAccess.getAllSurah(sur);
                    addTxt +=suraname+", ";

            }

            add.add(j,addTxt);
            }

        Log.d("check_adding","adding: "+add.size());
        for(int i=0;i<add.size();i++){
            Log.d("check_adding","adding: "+add.get(i));
        }

        // This only shows the message. When the list has entries, the message keeps the visibility
        // set in the layout until onUpdate runs.
        if(categoryList.isEmpty()){
            txtEmptyPlanMessage.setVisibility(View.VISIBLE);
        }
        onUpdateListener = new OnUpdateListener() {
            @Override
            public void onUpdate() {

                // Reads categoryList, the same list object handed to the adapter, so the check
                // sees whatever that list holds when onUpdate is called.
                if(categoryList.isEmpty()){
                    txtEmptyPlanMessage.setVisibility(View.VISIBLE);
                    Log.d("plan_added","1: "+ categoryList.size());
                }
                else{
                    txtEmptyPlanMessage.setVisibility(View.GONE);
                    Log.d("plan_added","2: "+ categoryList.size());
                }
            }
        };

        // add goes in alongside categoryList and must match it in length and order for each row to
        // get its own surah names.
        categoryAdapter=new CategoryAdapter(CategoryActivity.this,categoryList,onUpdateListener, add);
        categoryAdapter.notifyDataSetChanged();
        rv.setAdapter(categoryAdapter);

        planAdd();
        arrowBack();

    }

    private void planAdd() {
        addPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CategoryActivity.this, CreatePlanActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super is not called, so this screen is not simply popped. HomeActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing HomeActivity in
        // the task.
        Intent intent=new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void arrowBack(){
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow reuses the back handling, so both exits reach HomeActivity the same
                // way.
                CategoryActivity.this.onBackPressed();
            }
        });
    }

}
