/*
 * Shows the quiz results stored for one surah, juz or page: the date, the wrong count and the ayat
 * of the quizzed range. The mode comes from static flags, with IndexTabActivity.actvtInt (1 surah,
 * 3 juz) checked before QuranPagerActivity.active. Each lifecycle entry reads the date, wrong
 * count and from/to range through DBOperation. It then loads the whole ayat list through
 * DatabaseAccess and calls getStat, which slices that list into rows for StatAdapter. onRestart
 * repeats this so newer results appear, and clickDetails hands the same item on to
 * StatDetailsActivity, which also reads the static sId.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Adapter.ParaAdapter;
import obrevel.quranmemorizationtest.Adapter.StatAdapter;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.StatModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class StatActivity extends AppCompatActivity {

    StatAdapter adapter;
    /**
     * Rows handed to StatAdapter. getStat appends to this list, so it is replaced with a new list
     * before each rebuild.
     */
    private ArrayList<StatModel> ayatdetlist;
    /**
     * Inclusive index range into statlist of the quizzed ayat. Surah mode lowers both ends by one
     * before use; the juz and page modes use the stored values as they are.
     */
    int from, to;
    TextView scoreSta, dateStat, surahnamestat;
    RecyclerView rvstat;
    Button histtory;

    LinearLayout llstat,lldetails;
    /**
     * Id of the shown item, taken from the surahId extra with 1 as default; juz ids are offset by
     * 114. It is static so StatDetailsActivity can query the history for the same id.
     */
    public static int sId;

    public static ArrayList<String> ayatliststat = new ArrayList<>();
    /**
     * Every ayah of the selected surah, juz or page as loaded from DatabaseAccess; getStat reads
     * only the from..to part.
     */
    private ArrayList<StatModel> statlist = new ArrayList<>();
    private ArrayList<String> translationAyah;
    /**
     * Set to the running instance in onCreate, so other classes can reach this activity through
     * the static field.
     */
    public static Activity stat;
    String surahnamearab, surahnamestathead,quizType;
    String fromstring, tostring;
    int i;
    int paraId;
    SessionManager sessionManager;
    String indopak = "indopak",uthmani = "uthmani";
    SharedPreferences sharedPreferences;
    /**
     * The font flags are read once in onCreate and reused by onRestart; page mode does not consult
     * them.
     */
    boolean setUthmanic, setIndoPak, isTransEng,
            isTransBan, isTransCheck;
    TextView wtextstat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat);
        sessionManager = new SessionManager(this);
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY,SessionManager.DEFAULT_SCREEN_AWAKE))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        stat = this;
        QuizHistoryActivity.qId = null;
        llstat = findViewById(R.id.llStat);
        lldetails = findViewById(R.id.lldetails);
        rvstat = findViewById(R.id.rvstat);
        dateStat = findViewById(R.id.timeStat);
        scoreSta = findViewById(R.id.wscoreStat);
        surahnamestat = findViewById(R.id.surahnamestat);
        histtory = findViewById(R.id.histtory);
        wtextstat = findViewById(R.id.wtextstat);

        sharedPreferences = StatActivity.this.getSharedPreferences("second", MODE_PRIVATE);

        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);

        // getBoolean returns the saved value whenever the key exists, so this default of true
        // applies only when no indopak entry has been stored. If false is saved for both keys,
        // both flags stay false.
        if (!setIndoPak && !setUthmanic)
            setIndoPak = sharedPreferences.getBoolean(indopak, true);

        Log.d("checkpresfss", "check: " + setIndoPak + ", " + setUthmanic);
        ayatdetlist = new ArrayList<>();
        Intent intent = getIntent();
        sId = intent.getIntExtra("surahId",1);  //getIntExtra(String name, int defaultValue);
        ayatliststat =  intent.getStringArrayListExtra("ayatdet");
        surahnamearab = intent.getStringExtra("surahnamearab");
        surahnamestathead = intent.getStringExtra("surahnamestat");
        quizType = intent.getStringExtra("typequizaud");

        Log.d("check_quiztpes", ":" + sId);


        Intent i = getIntent();

        // Order matters: actvtInt is tested first, so the page branch runs only when actvtInt is
        // neither 1 nor 3.
        if (IndexTabActivity.actvtInt == 1) {
            surahnamestat.setText(surahnamestathead);

            dateStat.setText(new DBOperation(this).getDate("" +sId));
            // The two string arguments match the quiz type values that StatDetailsActivity filters
            // on: 0 and 1 here and in the juz branch, 10 and 5 in page mode.
            scoreSta.setText(new DBOperation(this).getWrong("" +sId,"0","1"));
            // getFrom and getTo return strings. parseInt needs a decimal integer, otherwise it
            // throws NumberFormatException and creation fails.
            from      = Integer.parseInt(new DBOperation(this).getFrom("" +sId,"0","1"));
            to        = Integer.parseInt(new DBOperation(this).getTo("" +sId,"0","1"));

        }

        else if (IndexTabActivity.actvtInt == 3){
            // Juz ids follow the 114 surah ids
            int selectpara;
            // For example, sId 120 gives Juz 6.
            selectpara = sId - 114;
            surahnamestat.setText("Juz "+ selectpara );

            dateStat.setText(new DBOperation(this).getDate("" +sId));
            scoreSta.setText(new DBOperation(this).getWrong("" +sId,"0","1"));
            from      = Integer.parseInt(new DBOperation(this).getFrom("" +sId,"0","1"));
            to        = Integer.parseInt(new DBOperation(this).getTo("" +sId,"0","1"));
            Log.d("getresponse", "respnse: " + sId + ", fm: " + from + ", to: " + to);

        }

        else if (QuranPagerActivity.active == 1){
            surahnamestat.setText(surahnamestathead);

            dateStat.setText(new DBOperation(this).getDate("" +sId));
            scoreSta.setText(new DBOperation(this).getWrong("" +sId,"10", "5"));
            from      = Integer.parseInt(new DBOperation(this).getFrom("" +sId,"10", "5"));
            to        = Integer.parseInt(new DBOperation(this).getTo("" +sId,"10", "5"));
            Log.d("from_tom_get", ": " + from + ", to: " + to);
        }

        // Surah mode treats the stored range as 1-based, so both ends are lowered to index
        // statlist, with from kept at 0 if it is already 0. Example: stored 3..5 becomes 2..4, and
        // getStat adds 1 back, so the rows are numbered 3, 4 and 5.
        if (IndexTabActivity.actvtInt == 1)
        {
            if(from>0)
                from--;

            to--;
        }

        if (IndexTabActivity.actvtInt == 1) {
            // The singleton is opened for the query and closed before getStat, which only reads
            // the list already loaded.
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);

            databaseAccess.open();

            if (setIndoPak) {
                statlist = databaseAccess.getStatData(sId);
            } else if (setUthmanic) {
                statlist = databaseAccess.getStatDataUthmanicFont(sId);
            }

            databaseAccess.close();
            getStat();

        }
        else if (IndexTabActivity.actvtInt == 3) {
            paraId = sId - 114;
            Log.d("surah", "" + (sId + 114));
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);

            databaseAccess.open();

            if (setIndoPak) {
                statlist = databaseAccess.getStatDataByPara(paraId);
            } else if (setUthmanic) {
                statlist = databaseAccess.getStatDataByParaUthmanicFont(paraId);
            }

            databaseAccess.close();

            getStat();


        }

        else if (QuranPagerActivity.active == 1) {


            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);

            databaseAccess.open();


            // Page mode loads by sId without the font flags, and getStat uses its from and to
            // unshifted.
            statlist = databaseAccess.getStatDataByPages(sId);

            databaseAccess.close();
            Log.d("stalistsize", ":" + sId + ", size: " + statlist.size());
            getStat();
        }

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // A fresh list is needed because getStat appends; keeping the old one would list every row
        // twice.
        ayatdetlist = new ArrayList<>();
        QuizHistoryActivity.qId = null;
        if (IndexTabActivity.actvtInt == 1 || IndexTabActivity.actvtInt == 3)
        {
            // Here the type arguments come in the order 1, 0, and 5, 10 in page mode, which is the
            // reverse of onCreate.
            fromstring =  new DBOperation(this).getFrom("" + sId,"1", "0");
            tostring = new DBOperation(this).getTo("" + sId,"1", "0");

            dateStat.setText(new DBOperation(this).getDate("" +sId));
            scoreSta.setText(new DBOperation(this).getWrong("" +sId,"1", "0"));



        }

        else if (QuranPagerActivity.active == 1){
            fromstring =  new DBOperation(this).getFrom("" + sId,"5", "10");
            tostring = new DBOperation(this).getTo("" + sId,"5", "10");

            dateStat.setText(new DBOperation(this).getDate("" +sId));
            scoreSta.setText(new DBOperation(this).getWrong("" +sId,"5", "10"));
        }

        // A to of "0" (no quiz left) closes the screen instead of showing an empty result.
        if ("0".equals(tostring))
            finish();
        else {
            from = Integer.parseInt(fromstring);
            to    = Integer.parseInt(tostring);


            // As in onCreate, only surah mode shifts the range to 0-based indexes.
            if (IndexTabActivity.actvtInt == 1) {
                if(from>0)
                    from--;

                to--;
            }

        // Reloads statlist for the mode as onCreate does, then rebuilds the rows.
        if (IndexTabActivity.actvtInt == 1){
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);

            databaseAccess.open();

            if (setIndoPak) {
                statlist = databaseAccess.getStatData(sId);
            } else if (setUthmanic) {
                statlist = databaseAccess.getStatDataUthmanicFont(sId);
            }

            databaseAccess.close();
            getStat();

        }
        else if (IndexTabActivity.actvtInt == 3){
            paraId = sId - 114;

            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);

            databaseAccess.open();

            if (setIndoPak) {
                statlist = databaseAccess.getStatDataByPara(paraId);
            } else if (setUthmanic) {
                statlist = databaseAccess.getStatDataByParaUthmanicFont(paraId);
            }

            databaseAccess.close();

            getStat();

        }
        else if (QuranPagerActivity.active == 1) {

            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);

            databaseAccess.open();
            statlist = databaseAccess.getStatDataByPages(sId);
            statlist = databaseAccess.getStatDataByPages(sId);
            Log.d("check_stateee", "check");


            databaseAccess.close();
            getStat();
        }

        }
    }
    /**
     * Turns the from..to part of statlist into numbered StatModel rows and installs a new
     * StatAdapter. Each loop stops at the first index statlist does not have, because get throws
     * and the catch breaks, so a range that runs past the end just shows fewer rows. Callers must
     * reset ayatdetlist first, since rows are appended.
     */
    public void getStat()
    {
        if (QuranPagerActivity.active == 1){
            Log.d("from_toget", "from: " + from+", " +to);
        // Page mode numbers each row with its raw index i.
        for (i = from; i <= to; i++) {
            try {

                ayatdetlist.add(new StatModel(i, statlist.get(i).getAyattext()));

            } catch (Exception e) {
                break;
            }
        }
    }else {
        if (IndexTabActivity.actvtInt == 1) {

            // Surah mode puts a fixed row numbered 0 at the top, ahead of the ayat. Surah 9 has
            // no such row.
            if (sId != 9)
                ayatdetlist.add(0, new StatModel(0, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645"));
        // Rows are numbered i + 1 to undo the shift made before the call, so index 0 shows as 1.
        for (i = from; i <= to; i++) {
            try {

                    ayatdetlist.add(new StatModel(i + 1, statlist.get(i).getAyattext()));

            } catch (Exception e) {
                break;
            }


        }
    }
    else if (IndexTabActivity.actvtInt == 3){

        // Juz mode uses the stored range directly as statlist indexes and numbers each row by its
        // index.
        for (i = from; i <= to; i++) {
            try {

                ayatdetlist.add(new StatModel(i, statlist.get(i).getAyattext()));



            } catch (Exception e) {
                break;
            }

        }

    }
    }

        // A new adapter is set on each call, so the RecyclerView shows the list that was just
        // rebuilt.
        adapter = new StatAdapter(this, ayatdetlist);

        rvstat.setAdapter(adapter);
    }


    /**
     * Opens StatDetailsActivity for the shown item. Its single View parameter matches the
     * signature Android requires for a layout onClick handler. Surah and page modes send the same
     * extras, while juz mode sends the name from ParaAdapter.paraNam and no surahidstatdet, so the
     * details screen falls back to 1 for that id.
     */
    public void clickDetails(View view) {

        if (IndexTabActivity.actvtInt == 1){
            Intent intent = new Intent(StatActivity.this,StatDetailsActivity.class);
            intent.putExtra("surahnmstdet", surahnamestathead );
            intent.putExtra("surahidstatdet", sId);
            intent.putExtra("surahnamearaddet", surahnamearab);
            intent.putExtra("typequizaud", quizType);
            startActivity(intent);

        }


        else if (IndexTabActivity.actvtInt == 3){
            Intent intent = new Intent(StatActivity.this,StatDetailsActivity.class);
            String statDetnam = ParaAdapter.paraNam;
            intent.putExtra("surahnmstdet", statDetnam );

            intent.putExtra("surahnamearaddet", surahnamearab);
            intent.putExtra("typequizaud", quizType);
            Log.d("juznamefind", "statdetailsactivity " + statDetnam);
            startActivity(intent);
        }

        else if (QuranPagerActivity.active == 1){
            Intent intent = new Intent(StatActivity.this,StatDetailsActivity.class);
            intent.putExtra("surahnmstdet", surahnamestathead );
            intent.putExtra("surahidstatdet", sId);
            intent.putExtra("surahnamearaddet", surahnamearab);
            intent.putExtra("typequizaud", quizType);
            startActivity(intent);
        }


    }
}
