/*
 * Lists the surahs the user has saved for revision and lets them add new ones. Saved revision rows
 * are read through DBOperation and matched by surah number to the surah list from DatabaseAccess.
 * Each match is shown in a RevAdapter list, along with a total-ayah counter and a percentage.
 * showList builds the first list in onCreate; returnSavedList rebuilds it after deletes, saves and
 * dialog dismissals. The fields indexModel, quizList, pos, lastAyah and selectedSurahName are
 * shared: spinner selection writes them and the save handler reads them. onResume wires the
 * navigation drawer each time the screen returns.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Adapter.RevAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.PageModel;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.OnDeleteListener;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ReviseAddedSurahActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    FloatingActionButton addSurahFab;
    RecyclerView revisionRv;
    ProgressBar circleProgress;
    ProgressBar lineProgress;

    TextView memorizedSurah;
    boolean surahFab = false;
    TextView ayahRemaining;
    /**
     * showList appends to this list and hands it to the adapter in onCreate; later refreshes give
     * the adapter new lists from returnSavedList instead.
     */
    ArrayList<IndexModel> allSurahdata = new ArrayList<>();
    TextView completePercentage;
    LinearLayoutManager layoutManager;
    SessionManager sessionManager;
    ArrayList<PageModel> revSurahId;
    /**
     * Saved revision rows. showList, returnSavedList, the save handler and the dismiss listener
     * all replace it; the save handler reads it for its duplicate check.
     */
    private ArrayList<QuizModel> quizList = new ArrayList<>();
    /**
     * All surahs from getAllSura. The code indexes it by surah number minus one, so surah 1 is
     * expected at index 0; it also backs the spinner, so spinner positions match its indices.
     */
    ArrayList<IndexModel> indexModel = new ArrayList<>();
    /**
     * Ayah count of the surah picked in the spinner; it fills the end field and is the upper bound
     * of the save check.
     */
    int lastAyah = 0;
    String selectedSurahName = "";
    Toolbar toolbar;
    ActionBarDrawerToggle toggle;
    /**
     * Spinner position of the picked surah; the save handler uses it to look up the surah number
     * in indexModel.
     */
    int pos = 0;
    int number = 0;
    public RevAdapter revAdapter;
    OnDeleteListener onDeleteListener;

    /**
     * The layout manager is created before onCreate runs and is attached to the RecyclerView in
     * showList.
     */
    public ReviseAddedSurahActivity() {
        layoutManager = new LinearLayoutManager(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviese_all);
        sessionManager = new SessionManager(this);
        // The keep-screen-on choice comes from the stored session settings and is applied only
        // while this window is shown.
        boolean isScreenAwake = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (isScreenAwake) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        revisionRv = findViewById(R.id.rv_rev);
        addSurahFab = findViewById(R.id.fab_add_sura);
        circleProgress = findViewById(R.id.progress_circle_bar);
        memorizedSurah = findViewById(R.id.txt_memorized_surah);
        ayahRemaining = findViewById(R.id.txt_ayah_remaining_to_memorize);
        completePercentage = findViewById(R.id.txt_complete_percentage);
        lineProgress = findViewById(R.id.progress_line_surah);
        toolbar = findViewById(R.id.toolbar_memorize_progress);
        // Callbacks handed to RevAdapter. onDelete rebuilds the list from storage through
        // returnSavedList, which also refreshes the ayah total and percentage.
        onDeleteListener = new OnDeleteListener() {
            @Override
            public void onDelete() {
                revAdapter.setList(returnSavedList());
                revAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDeleteFailed() {
                Toast.makeText(ReviseAddedSurahActivity.this, "Failed to delete", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onClick(int ss) {

                // The adapter reports a zero-based index, so ss 4 shows "Memorized Surah: 5 / 114"
                // and sets the line progress to 5.
                number = ss + 1;
                memorizedSurah.setText("Memorized Surah: " + String.valueOf(number) + " / " + "114");
                lineProgress.setProgress(number);
            }

            @Override
            public void onExamHistorySize(int size) {

            }


        };
        // The adapter is built before showList, which attaches it to the RecyclerView and gives it
        // its first list.
        revAdapter = new RevAdapter(ReviseAddedSurahActivity.this, onDeleteListener);
        revAdapter.notifyDataSetChanged();
        // showList, called next, overwrites this with the saved ayah total.
        circleProgress.setProgress(60);

        showList();
        surahAddFab();
    }

    /**
     * Each tap builds a fresh dialog, reloads the surah list into indexModel and binds new
     * listeners to it.
     */
    private void surahAddFab() {
        addSurahFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(ReviseAddedSurahActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.plan_rev_surah_dialog);
                Spinner revSuraSpin = dialog.findViewById(R.id.spinner_sura_select);
                final EditText start = dialog.findViewById(R.id.edittxt_start_numb);
                final EditText end = dialog.findViewById(R.id.edittxt_end_numb);
                LinearLayout savePLan = dialog.findViewById(R.id.txt_save_plan);
                ImageView cancelDialog = dialog.findViewById(R.id.img_cross_btn_dialog);
                cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                DatabaseAccess instan = DatabaseAccess.getInstance(ReviseAddedSurahActivity.this);
                instan.open();

                // Reloading here keeps indexModel in the same order as the spinner items, so the
                // spinner position stored in pos indexes the right surah.
                indexModel = instan.getAllSura();
                instan.close();

                List<String> surahNames = new ArrayList<>();
                for (IndexModel model : indexModel) {
                    surahNames.add(model.getEnglishName());

                }

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(ReviseAddedSurahActivity.this, R.layout.spinner_itme, surahNames);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_itme);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_itme);
                revSuraSpin.setAdapter(spinnerAdapter);

                revSuraSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a surah resets the range to its full length; a 7-ayah surah
                        // fills start with 1 and end with 7.
                        pos = position;
                        lastAyah = indexModel.get(position).getNumberOfAyahs();
                        selectedSurahName = indexModel.get(position).getEnglishName();
                        start.setText("1");
                        end.setText(lastAyah + "");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                savePLan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The raw texts are what get saved, while the parsed numbers are only used
                        // for the checks below.
                        String first = start.getText().toString();
                        String last = end.getText().toString();
                        // Both fields must hold integer text. Anything else, including an empty
                        // field, shows the ayah-count toast.
                        int lastAyat;
                        int startAyat;
                        try {
                            lastAyat = Integer.parseInt(String.valueOf(end.getText()));
                            startAyat = Integer.parseInt(String.valueOf(start.getText()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(ReviseAddedSurahActivity.this, selectedSurahName + " has " + lastAyah + " ayats", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The plan is accepted when 1 <= start <= end <= the selected surah's
                        // ayah count. For a 7-ayah surah, 1..7 passes and 1..8 shows the
                        // ayah-count toast.
                        if (startAyat >= 1 && startAyat <= lastAyat && lastAyat <= lastAyah) {

                            ArrayList<Integer> getSurahId = new ArrayList<>();

                            // Surah ids are stored as strings, so they are parsed before being
                            // compared with the selected surah's number. quizList is the list last
                            // loaded by showList, returnSavedList, the dismiss listener or a save.
                            for (QuizModel model : quizList) {
                                int sid = Integer.parseInt(model.getSurahId());
                                getSurahId.add(sid);

                            }
                            // Checks the picked surah's number against the ids already saved; on a
                            // duplicate the dialog stays open and nothing is written.
                            if (getSurahId.contains(indexModel.get(pos).getNumber())) {
                                Toast.makeText(ReviseAddedSurahActivity.this, "You have already selected this surah", Toast.LENGTH_SHORT).show();
                            } else {

                                Log.d("startxtxtgettxt", "starttxtgettxt: " + startAyat + ", " + lastAyat);
                                // Only the surah number and the typed start and end texts are
                                // filled; the other fields are left blank.
                                QuizModel model = new QuizModel("", "", String.valueOf(indexModel.get(pos).getNumber()), "", "", first, last, "","");

                                DBHelper dbHelper = new DBHelper(ReviseAddedSurahActivity.this);
                                // The row is written first, and quizList is then reloaded, so it
                                // includes the new plan.
                                dbHelper.addRevState(model);
                                quizList = new DBOperation(getApplicationContext()).getRevState();

                                getSurahId.clear();

                                // refresh the list and close the dialog shortly after saving
                                final Handler handler = new Handler();
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the user has already closed the dialog, the dismiss
                                        // listener has done the refresh. Dismissing here also runs
                                        // that listener, so the list is refreshed a second time.
                                        if (dialog.isShowing()) {
                                            revAdapter.setList(returnSavedList());
                                            revAdapter.notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                    }
                                };

                                // Runs on any dismissal. It cancels the pending refresh so it
                                // never fires after the dialog is gone, and refreshes the list
                                // itself. It also reloads quizList,
                                // so the next duplicate check sees the plan just saved.
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // This listener is attached only after a successful save,
                                        // so closing the dialog without saving does not refresh
                                        // the list.
                                        handler.removeCallbacks(runnable);
                                        revAdapter.setList(returnSavedList());
                                        revAdapter.notifyDataSetChanged();

                                        DatabaseAccess instance = DatabaseAccess.getInstance(ReviseAddedSurahActivity.this);
                                        instance.open();
                                        instance.open();

                                        indexModel = instance.getAllSura();
                                        instance.close();
                                        quizList = new DBOperation(getApplicationContext()).getRevState();
                                        // Each saved row's surah id is turned into an index with
                                        // id minus one to find its ayah count. A 1..7 range in a
                                        // 7-ayah surah gives (7-1)*100/(7-1) = 100.
                                        for (int i = 0; i < quizList.size(); i++) {
                                            int idData = Integer.parseInt(quizList.get(i).getSurahId());
                                            int dataId = idData - 1;
                                            int lastnummeber = indexModel.get(dataId).getNumberOfAyahs();
                                            int firstInt = Integer.parseInt(quizList.get(i).getFrom());
                                            int lastInt = Integer.parseInt(quizList.get(i).getTo());
                                            int percent = (lastInt-firstInt) * 100 / (lastnummeber-1);
                                            Log.d("ddddaaaaaaaaaaaa", "first: " + firstInt + ", " + lastInt);

                                        }

                                    }
                                });
                                // The refresh and dismissal run 200 ms after the save, on the
                                // thread that created the Handler.
                                handler.postDelayed(runnable, 200);


                            }
                        } else {
                            Toast.makeText(ReviseAddedSurahActivity.this, selectedSurahName + " has " + lastAyah + " ayats", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * Loads both data sources, keeps rows whose surah number is 1 to 114, sums each kept surah's
     * full ayah count, updates the summary views, and attaches the adapter and layout manager.
     */
    private void showList() {


        DatabaseAccess instan = DatabaseAccess.getInstance(this);
        instan.open();

        indexModel = instan.getAllSura();
        instan.close();
        quizList = new DBOperation(getApplicationContext()).getRevState();

        ArrayList<Integer> totalAyah = new ArrayList<>();
        // The total adds the whole ayah count of each saved surah, not the length of the saved
        // range. Saved surahs of 7 and 286 ayahs give 293.
        for (int i = 0; i < quizList.size(); i++) {

            int id = Integer.parseInt(quizList.get(i).getSurahId());
            int idSurah = id - 1;

            Log.d("checkunggdat", "on: " + idSurah);

            // Rows whose surah number falls outside 1..114 are skipped, so indexModel is never
            // read at a negative or too-large index here.
            if (idSurah >= 0 && idSurah <= 113) {
                String surahName = indexModel.get(idSurah).getEnglishName();
                String surahBnName = indexModel.get(idSurah).getName();
                int lastNumber = indexModel.get(idSurah).getNumberOfAyahs();
                int firstInt = Integer.parseInt(quizList.get(i).getFrom());
                int lastInt = Integer.parseInt(quizList.get(i).getTo());
                totalAyah.add(lastNumber);
                // Surah 2 with 286 ayahs and range 1..143 gives (143-1)*100/285 = 49, using
                // integer division.
                int percent = (lastInt-firstInt) * 100 / (lastNumber-1);
                // The list entry carries the surah number, two names and the ayah count; the empty
                // strings fill the other constructor slots.
                allSurahdata.add(new IndexModel(idSurah + 1, surahBnName, surahName, "", lastNumber, ""));

            }

        }

        double wholeayah = 0;
        for (int i = 0; i < totalAyah.size(); i++) {
            wholeayah = wholeayah + totalAyah.get(i);
        }

        // Shows the summed count against the fixed 6235, and the circle progress is set to the
        // same sum.
        ayahRemaining.setText((int) wholeayah + " / " + 6235);
        circleProgress.setProgress((int) wholeayah);
        // The division is done in double and then cast, so it truncates: 293 / 6235 * 100 is about
        // 4.7 and shows as 4%.
        completePercentage.setText((int) (wholeayah / 6235 * 100) + "%");
        revisionRv.setAdapter(revAdapter);
        revisionRv.setLayoutManager(layoutManager);
        revAdapter.setList(allSurahdata);
        revAdapter.notifyDataSetChanged();

    }

    /**
     * Repeats the load and sum from showList but builds a new list and has no 1..114 filter. It
     * updates the summary views itself, so callers only pass its result to the adapter.
     */
    private ArrayList<IndexModel> returnSavedList() {


        DatabaseAccess instan = DatabaseAccess.getInstance(this);
        instan.open();

        indexModel = instan.getAllSura();
        instan.close();
        quizList = new DBOperation(getApplicationContext()).getRevState();
        ArrayList<IndexModel> data = new ArrayList<>();
        ArrayList<Integer> totalAyah = new ArrayList<>();

        for (int i = 0; i < quizList.size(); i++) {
            int id = Integer.parseInt(quizList.get(i).getSurahId());
            int idSurah = id - 1;
            // A surah id of 0 or one larger than the surah list would index outside indexModel
            // here, because no range check is made.
            String surahName = indexModel.get(idSurah).getEnglishName();
            String surahBnName = indexModel.get(idSurah).getName();
            int lastNumber = indexModel.get(idSurah).getNumberOfAyahs();
            int firstInt = Integer.parseInt(quizList.get(i).getFrom());
            int lastInt = Integer.parseInt(quizList.get(i).getTo());
            totalAyah.add(lastNumber);
            int percent = (lastInt-firstInt)* 100 / (lastNumber-1);
            data.add(new IndexModel(idSurah + 1, surahBnName, surahName, "", lastNumber, ""));

        }
        double wholeayah = 0;
        for (int i = 0; i < totalAyah.size(); i++) {
            wholeayah = wholeayah + totalAyah.get(i);
        }
        ayahRemaining.setText((int) wholeayah + " / " + 6235);
        circleProgress.setProgress((int) wholeayah);
        completePercentage.setText((int) (wholeayah / 6235 * 100) + "%");

        Log.d("checkunggdat", "del: " + wholeayah + ", " + totalAyah.size());
        return data;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The drawer toggle is rebuilt each time the screen resumes. The old one is removed first, so
     * listeners do not pile up on the drawer.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DrawerLayout drawer = findViewById(R.id.drawer_revise);

        NavigationView nav = findViewById(R.id.nav_view_hist_revision);
        if (toggle != null) drawer.removeDrawerListener(toggle);
        toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        nav.setNavigationItemSelectedListener(this);

        // Marks the fifth menu item as the current screen.
        nav.getMenu().getItem(4).setChecked(true);
        // No case below opens the word-by-word places, so they are hidden here.
        nav.getMenu().findItem(R.id.nav_word_by_word).setVisible(false);
        nav.getMenu().findItem(R.id.nav_word_bookmarks).setVisible(false);

    }

    /**
     * Each matched item opens another screen or an outside app and then finishes this activity.
     * Items that match no case only close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.other_apps) {
            startActivity(new Intent(ReviseAddedSurahActivity.this, AboutActivity.class));
            finish();
        } else if (id == R.id.app_help) {
            startActivity(new Intent(ReviseAddedSurahActivity.this, HelpActivity.class));
            finish();
        } else if (id == R.id.change_log) {
            startActivity(new Intent(ReviseAddedSurahActivity.this, ChangeLog.class));
            finish();
        } else if (id == R.id.settings) {
            startActivity(new Intent(ReviseAddedSurahActivity.this, SettingActivity.class));
            finish();
        } else if (id == R.id.rate_us) {
            String APP_PACKAGE_NAME = "obrevel.quranmemorizationtest";
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no app handles the market link, startActivity throws, and the web store page is
            // opened with the same intent instead.
            intent.setData(Uri.parse("market://details?id=" + APP_PACKAGE_NAME));

            try {
                startActivity(intent);
            } catch (Exception e) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PACKAGE_NAME));
                startActivity(intent);
            }

            finish();
        } else if (id == R.id.contact_us) {


            // The chooser lets the user pick an email app, with the recipient and subject filled
            // in.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@quiz-app.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Quran Memorization Test - Support");
            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            finish();
        }


        // The drawer is closed for every item. Returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_revise);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
