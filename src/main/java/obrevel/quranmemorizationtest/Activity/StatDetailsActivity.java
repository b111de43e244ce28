/*
 * Lists the recorded quizzes for the item whose results StatActivity showed, with the highest quiz
 * id first, and links to analytics or to a new quiz. onCreate queries DBOperation with
 * StatActivity.sId and keeps only the quiz types of the current mode. It then sorts them, fills a
 * StatDetAdapter and sets the empty-state views from the kept list. The same mode flags as in
 * StatActivity, with IndexTabActivity.actvtInt checked before QuranPagerActivity.active, decide
 * the filter and which screen the quiz button opens. Back always returns to HomeActivity.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Adapter.LstAdapterAll;
import obrevel.quranmemorizationtest.Adapter.ParaAdapter;
import obrevel.quranmemorizationtest.Adapter.StatDetAdapter;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class StatDetailsActivity extends AppCompatActivity {

    RecyclerView rvStatDet;
    StatDetAdapter adapter;
    TextView emptyQuizHist,txt_label,histtoolhead;
    private ArrayList<String> translationAyah;
    private ArrayList<QuizModel> quizList;
    ArrayList<QuizModel> tempQuizList;
    /**
     * Being static, the name last received stays readable from other classes.
     */
    public static  String surahnmstdet;
    /**
     * Comes from the surahidstatdet extra, or 1 when it is absent. It is used for analytics and
     * the quiz button, while the history query uses StatActivity.sId.
     */
    int surahidstatdet ;
    String surahnamearaddet, quizType;
    CircleButton analybt;
    Button giveaexmBtn;
    /**
     * Static, so onDestroy detaches it from the RecyclerView.
     */
    public static LinearLayoutManager layoutManager;
    /**
     * Quizzes that survive the mode filter; these are sorted and shown.
     */
    ArrayList<QuizModel> templist;
    SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat_details);
        sessionManager = new SessionManager(this);
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY,SessionManager.DEFAULT_SCREEN_AWAKE))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rvStatDet = findViewById(R.id.rvStatDetails);
        txt_label = findViewById(R.id.txt_label);
        histtoolhead = findViewById(R.id.histtoolhead);
        analybt= (CircleButton) findViewById(R.id.analybt);
        emptyQuizHist = findViewById(R.id.empty_quiz_hist);
        giveaexmBtn = findViewById(R.id.give_quiz_bt_2);

        Intent intent = getIntent();
        surahnmstdet = intent.getStringExtra("surahnmstdet");
        surahidstatdet = intent.getIntExtra("surahidstatdet", 1);
        surahnamearaddet = intent.getStringExtra("surahnamearaddet");
        quizType = intent.getStringExtra("typequizaud");
        if(surahnamearaddet == null)
            surahnamearaddet ="Al quran";
        Log.d("surahnameshow", "statdetailsactivity " + surahidstatdet+ "\n" + surahnmstdet + "\n"+ surahnamearaddet);
        histtoolhead.setText("("+surahnmstdet+")");
        layoutManager = new LinearLayoutManager(getApplicationContext());
        quizList = new ArrayList<>();
        tempQuizList = new ArrayList<>();


        if (IndexTabActivity.actvtInt == 1 || IndexTabActivity.actvtInt == 3)
        {
            if (quizType == null){
                quizType = "1";
            }
            Log.d("called", ":" + quizType);
            templist = new ArrayList<>();
            // The history is fetched for StatActivity.sId, the static id of the screen that opened
            // this one, not for surahidstatdet.
            quizList = new DBOperation(this).getQuizStatDetforHistory("" +StatActivity.sId);

            // Keep only surah/juz quizzes, page quizzes use types 5 and 10
            for (int i=0; i<quizList.size();i++){
                if (!quizList.get(i).getQuizType().equals("5") && !quizList.get(i).getQuizType().equals("10")){
                    templist.add(quizList.get(i));
                }
            }
        }

        else if (QuranPagerActivity.active == 1){
            Log.d("called", "2");
            templist = new ArrayList<>();
            if (quizType == null){
                quizType = "5";
            }

            Log.d("called", ":" + quizType);

            quizList = new DBOperation(this).getQuizStatDetforHistory("" +StatActivity.sId);

            for (int i=0; i<quizList.size();i++){
                // Page mode drops types 0 and 1 and keeps every other type, for example 5 and 10.
                if (!quizList.get(i).getQuizType().equals("0") && !quizList.get(i).getQuizType().equals("1")){
                    templist.add(quizList.get(i));
                }
            }
        }

        // Sorts the shown list by id, highest first, e.g. ids 3, 7, 5 become 7, 5, 3.
        Collections.sort(templist, new Comparator<QuizModel>() {
            @Override
            public int compare(QuizModel o1, QuizModel o2) {
                return Integer.valueOf(o2.getQuizId()).compareTo(Integer.valueOf(o1.getQuizId()));
            }
        });

        adapter = new StatDetAdapter(this,templist);
        rvStatDet.setLayoutManager(layoutManager);
        rvStatDet.setAdapter(adapter);


        // Visibility follows the filtered templist that is shown.
        if (templist.isEmpty())
        {
            emptyQuizHist.setVisibility(View.VISIBLE);
            analybt.setVisibility(View.GONE);
            txt_label.setVisibility(View.GONE);
        }
        else
        {
            analybt.setVisibility(View.VISIBLE);
            emptyQuizHist.setVisibility(View.INVISIBLE);
            txt_label.setVisibility(View.VISIBLE);
        }


        // Opens AnalyticActivity for surahidstatdet under the analid key.
        analybt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent analyticintentqh = new Intent(StatDetailsActivity.this,AnalyticActivity.class);
                analyticintentqh.putExtra("analid",surahidstatdet);
                Log.d("surahids","gethere"+surahidstatdet);
                startActivity(analyticintentqh);

            }
        });

        // Juz mode overrides the visibility chosen above. hideButton hides the analytics button
        // and label but shows the empty text and the quiz button, and the next two lines hide
        // those as well, so all four views end up gone whatever the list holds.
        if (IndexTabActivity.actvtInt == 3){
            hideButton();
            giveaexmBtn.setVisibility(View.GONE);
            emptyQuizHist.setVisibility(View.GONE);
        }


        // Starts a new quiz for the same item in the current mode. Surah mode takes the Arabic
        // name and index list from static LstAdapterAll fields. Page mode passes surahidstatdet +
        // 1 as pages, so id 4 opens with pages 5.
        giveaexmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (IndexTabActivity.actvtInt == 1){
                    Intent intent = new  Intent(StatDetailsActivity.this, NewMainActivity.class);
                    intent.putExtra("toolhead", LstAdapterAll.surahArabicName);
                    intent.putExtra("toolheadEng", surahnmstdet);
                    intent.putExtra("surahId", surahidstatdet);
                    intent.putExtra("surahfull",LstAdapterAll.indexList);
                    startActivity(intent);

                }

                else if (IndexTabActivity.actvtInt == 3) {
                    Intent intent = new Intent(StatDetailsActivity.this, ParaDetailsActivity.class);
                    intent.putExtra("paraid", surahidstatdet);
                    intent.putExtra("parafulllist", ParaAdapter.paraList);
                    intent.putExtra("paraName", ParaAdapter.paraArabicName);
                    intent.putExtra("paraEngName", surahnmstdet);
                    startActivity(intent);
                }

                else if (QuranPagerActivity.active == 1){
                    Log.d("check_pages", "pages: " + surahidstatdet + ", ");
                    Intent intent = new  Intent(StatDetailsActivity.this, QuranPagerActivity.class);
                    intent.putExtra("toolheadEng", surahnmstdet);
                    intent.putExtra("pages", surahidstatdet+1);
                    intent.putExtra("surahfull",LstAdapterAll.indexList);
                    startActivity(intent);

                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Detaches the static layoutManager from this RecyclerView, since the static field
        // outlives the screen.
        rvStatDet.setLayoutManager(null);
        super.onDestroy();
    }

    /**
     * Sets the no-history look: analytics button and label hidden, empty text and quiz button
     * shown. It does this whatever quizList holds, whose size is only logged.
     */
    public void hideButton(){
        Log.d("check_data", "quiz: " + quizList.size());
        Log.d("check_data", "quiz: " + quizList.isEmpty());

            analybt.setVisibility(View.GONE);
            txt_label.setVisibility(View.GONE);
            emptyQuizHist.setVisibility(View.VISIBLE);
            giveaexmBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StatDetailsActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
