/*
 * Shows the saved exam history as a vertical list read once from DBHelper in onCreate, and
 * switches to an empty state when there are no entries. The empty state is a message plus a button
 * that opens ExamMultipleActivity. It is reached in two ways: at startup when the list is empty,
 * or later through the adapter's onExamHistorySize callback. onResume rebuilds the drawer toggle
 * each time and marks the fifth menu item as checked. Drawer selections open other screens and
 * finish this one, and pressing back also starts IndexTabActivity.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.examMode.ExamMultipleActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Adapter.ExamModeAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.Model.ExamHistory;
import obrevel.quranmemorizationtest.OnDeleteListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ExamModeHistoryActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DBHelper dbHelper;
    ArrayList<ExamHistory> examHistoryArrayList;
    RecyclerView examModeRv;
    ExamModeAdapter examModeAdapter;
    TextView emptyTxt;
    Button giveQuizbtn;
    Toolbar toolbar;
    SessionManager sessionManager;
    /**
     * Kept so onResume can detach the previous toggle before adding a new one; without that, every
     * resume would add another listener to the drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mode_history);
        // Session class instance
        sessionManager = new SessionManager(this);

        // Keeps the display on while this screen is shown when the screen-awake setting is on; the
        // fallback value comes from SessionManager.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        
        emptyTxt=findViewById(R.id.exm_mode_empty_text);
        giveQuizbtn=findViewById(R.id.give_quiz_bt);
        
        toolbar = findViewById(R.id.toolbar_q_history);
        setSupportActionBar(toolbar);
        
        examModeRv=findViewById(R.id.exam_mode_rv_list);
        dbHelper =new DBHelper(this);
        // Loaded only here, not in onResume, so history saved while this screen sits in the
        // background shows up only after it is recreated.
        examHistoryArrayList=dbHelper.getExamHistory();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        examModeRv.setLayoutManager(layoutManager);
        // The adapter calls back only when the last entry is deleted, to show the empty state.
        examModeAdapter = new ExamModeAdapter(this, examHistoryArrayList, new OnDeleteListener() {
            @Override
            public void onExamHistorySize(int size) {
                // The size argument is ignored; any call switches to the empty state.
                emptyTxt.setVisibility(View.VISIBLE);
                giveQuizbtn.setVisibility(View.VISIBLE);
            }

            // These callbacks are left empty, so clicks and delete results cause no change on this
            // screen.
            @Override
            public void onClick(int position) {
            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onDeleteFailed() {
            }
        });
        examModeRv.setAdapter(examModeAdapter);
        
        // Handles a history that is already empty at launch, since the adapter callback fires only
        // after a deletion.
        if (examHistoryArrayList.size()==0){
            emptyTxt.setVisibility(View.VISIBLE);
            giveQuizbtn.setVisibility(View.VISIBLE);
        }
        giveQuizbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent quizIntent = new Intent(ExamModeHistoryActivity.this, ExamMultipleActivity.class);
                startActivity(quizIntent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are looked up again on each resume because they are not kept in fields.
        DrawerLayout drawer = findViewById(R.id.examhistory_drawer_layout);
        NavigationView navigationView = findViewById(R.id.historynaviq);

        if (drawerToggle != null) {
            drawer.removeDrawerListener(drawerToggle);
        }
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle = toggle;
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Relies on menu order: the fifth item is marked as the current screen, so reordering the
        // drawer menu changes which entry is checked.
        navigationView.getMenu().getItem(4).setChecked(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        // Each destination is started and this activity is finished so it does not stay on the
        // back stack; an id matching no branch only closes the drawer.
        if (id == R.id.settings) {
            startActivity(new Intent(ExamModeHistoryActivity.this, SettingActivity.class));
            finish();
        } else if (id == R.id.other_apps) {
            startActivity(new Intent(ExamModeHistoryActivity.this, AboutActivity.class));
            finish();
        } else if (id == R.id.change_log) {
            startActivity(new Intent(ExamModeHistoryActivity.this, ChangeLog.class));
            finish();
        } else if (id == R.id.rate_us) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=obrevel.quranmemorizationtest"));
            // The store-app scheme is tried first; if no app can handle it, startActivity throws
            // and the same intent is retried with a web address.
            try {
                startActivity(intent);
            } catch (Exception ex) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest"));
                startActivity(intent);
            }
            finish();
        } else if (id == R.id.contact_us) {
            // Opens a chooser of email apps with the support address and subject filled in.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "support@mail.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Quran Memorization Test - Support");
            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            finish();
        }
        // Runs for every id, including the branches that already finished the activity, and the
        // selection is always reported as handled.
        DrawerLayout drawer = findViewById(R.id.examhistory_drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes this screen, and then IndexTabActivity is started as a
        // new screen.
        super.onBackPressed();
        startActivity(new Intent(ExamModeHistoryActivity.this, IndexTabActivity.class));

    }
    /**
     * Makes the same empty-state change as the adapter callback, showing the message and the quiz
     * button.
     */
    public void buttonHide(){
        emptyTxt.setVisibility(View.VISIBLE);
        giveQuizbtn.setVisibility(View.VISIBLE);
    }
}
