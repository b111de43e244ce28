/*
 * Shows the per-question details of one past exam. The exam id comes from the "exmId" extra,
 * DBHelper loads the matching rows once in onCreate, and DetailsExamModeAdapter turns them into a
 * vertical RecyclerView list. Back closes this screen and opens the full exam history list again.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.examHistory.AllExamModeHistoryActivity;
import obrevel.quranmemorizationtest.Adapter.DetailsExamModeAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.Model.DetailsExamHistoryModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class DetailsExamModeActivity extends AppCompatActivity {

    RecyclerView dRecView;
    DBHelper dbHelper;
    ArrayList<DetailsExamHistoryModel> detExmHistory;
    DetailsExamModeAdapter detailsExamModeAdapter;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_exam_mode);


        sessionManager = new SessionManager(this);
        // Keeps the display on only when the saved preference asks for it.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getSupportActionBar().hide();

        dRecView=findViewById(R.id.hist_exm_mode_rv);

        // Null if the caller did not supply "exmId"; it is passed straight to the database query.
        String examId=getIntent().getStringExtra("exmId");
        Log.d("get_exm_id", "onCreate: xmid: "+examId);


        dbHelper=new DBHelper(this);
        // The list is loaded once here and handed to the adapter; nothing refreshes it later.
        detExmHistory=dbHelper.getDetailsExamHistory(examId);
        detailsExamModeAdapter =new DetailsExamModeAdapter(this,detExmHistory);
        Log.d("exm_hist_size", "exm_history_size: "+detExmHistory.size());

        // Logging only: writes each row's question id and its four options to logcat, and does not
        // touch the displayed list.
        for (int i=0;i<detExmHistory.size();i++) {

            Log.d("details_data", "Q:" + (i + 1) + ", " + detExmHistory.get(i).getQ_id());
            Log.d("details_data", "A: " + detExmHistory.get(i).getOpt_1());
            Log.d("details_data", "B: " + detExmHistory.get(i).getOpt_2());
            Log.d("details_data", "C: " + detExmHistory.get(i).getOpt_3());
            Log.d("details_data", "C: " + detExmHistory.get(i).getOpt_4());
        }

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A default LinearLayoutManager already lays items out vertically, so the list scrolls top
        // to bottom.
        dRecView.setLayoutManager(new LinearLayoutManager(this));
        dRecView.setAdapter(detailsExamModeAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen, and the history list is then started as a new
        // activity instead of resuming one below it.
        startActivity(new Intent(this, AllExamModeHistoryActivity.class));

    }
}
