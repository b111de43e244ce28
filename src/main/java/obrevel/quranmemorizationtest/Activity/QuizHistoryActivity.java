/*
 * Shows the ayat of one past quiz. onCreate reads the quiz id and surah name from the intent,
 * fills the date and wrong count from DBOperation, and reads the quiz's from and to bounds. It
 * then loads the full ayat list for StatActivity.sId from DatabaseAccess. The query is chosen by
 * the mode in IndexTabActivity.actvtInt or QuranPagerActivity.active and by the font preference.
 * getStat copies the from-to slice into ayatdetlist for a StatAdapter. Those static fields belong
 * to other activities and must be set before this screen starts.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Adapter.StatAdapter;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.StatModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class QuizHistoryActivity extends AppCompatActivity {

    RecyclerView rvhistory;
    StatAdapter adapter;
    TextView datehistory, datehisttext;
    /**
     * Static, so every class sees the quiz id of the latest instance, and creating another
     * instance replaces it.
     */
    static public String qId;
    TextView scorehistory;
    TextView tooltextquizhistdet, wtexthist;
    ImageView dateimg;
    /**
     * The full ayat list for the surah, juz or page. getStat reads it by index, so from and to
     * must be valid indices into it.
     */
    private ArrayList<StatModel> statlist = new ArrayList<>();
    Button wrongimg;
    String surahnamehistdet;

    int i;
    /**
     * Bounds read from the database for this quiz. Each stays 0 when its stored value is empty.
     */
    int from, to;
    private ArrayList<String> translationAyah;

    boolean isTransCheck;
    boolean isTransEng;
    boolean isTransBan;

    SharedPreferences sharedPreferences;
    boolean setIndoPak;
    boolean setUthmanic;

    /**
     * Only the slice shown to the user, built by getStat from statlist.
     */
    private ArrayList<StatModel> ayatdetlist;
    String indopak = "indopak";
    String uthmani = "uthmani";
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_history);

        sessionManager = new SessionManager(this);
        if ( sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE) ) {
            //keep the screen awake
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        rvhistory = (RecyclerView) findViewById(R.id.rvhistory);
        datehistory = (TextView) findViewById(R.id.timehistory);
        scorehistory = (TextView) findViewById(R.id.wscorehistory);
        tooltextquizhistdet = (TextView) findViewById(R.id.tooltextquizhistdet);
        dateimg = (ImageView) findViewById(R.id.dateimg);
        wrongimg = (Button) findViewById(R.id.wrongimg);
        datehisttext = (TextView) findViewById(R.id.timehisttext);
        wtexthist = (TextView) findViewById(R.id.wtexthistory);

        // get setting font data
        sharedPreferences = getSharedPreferences("second", 0);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);

        // If neither font flag is set, Indo-Pak is turned on only when its key is absent, because
        // the default true is returned only for a missing key. A stored false keeps both flags
        // off, so the surah and juz branches run no query and statlist stays empty.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true); // default
        }

        ayatdetlist = new ArrayList<StatModel>();

        //get quiz id from intent and set data in the page -->
        Intent getId = getIntent();
        qId = getId.getStringExtra("quizidintent");
        surahnamehistdet = getId.getStringExtra("surahnamehistdet");
        Log.d("get_namehere", ": " + qId + ", " + surahnamehistdet);
        tooltextquizhistdet.setText(surahnamehistdet);
        // A new DBOperation is built for each lookup, and each lookup receives the quiz id as a
        // string.
        datehistory.setText(new DBOperation(this).getDateByQuiz(qId + ""));
        scorehistory.setText(new DBOperation(this).getWrongByQuiz(qId + ""));
        // Each bound is parsed only when its stored text is non-empty. Non-numeric text makes
        // parseInt throw NumberFormatException, which is not caught here.
        if (!new DBOperation(this).getFromByQuiz(qId + "").isEmpty())
            from = Integer.parseInt(new DBOperation(this).getFromByQuiz(qId + ""));
        if (!new DBOperation(this).getToByQuiz(qId + "").isEmpty())
            to = Integer.parseInt(new DBOperation(this).getToByQuiz(qId + ""));
        // In surah mode the stored bounds become zero-based indices. For example, stored 3 and 5
        // become 2 and 4, which getStat shows as ayat 3 to 5. A from of 0 stays 0 so it never goes
        // negative.
        if (IndexTabActivity.actvtInt == 1) {
            if (from > 0)
                from = from - 1;
            to = to - 1;
        }
        // set data in the page <--

        //store this page's quiz ayat data to display in the page -->
        if (IndexTabActivity.actvtInt == 1) { //for surah
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();

            if (setIndoPak)
                statlist = databaseAccess.getStatData(StatActivity.sId);
            else if (setUthmanic) {
                statlist = databaseAccess.getStatDataUthmanicFont(StatActivity.sId);
            }

            databaseAccess.close();
            getStat();
        }
        else if (IndexTabActivity.actvtInt == 3) { // this is juz condition
            // For example, an sId of 115 gives juz 1.
            int actualId = StatActivity.sId - 114; //cz juz id start from 115
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            if (setIndoPak)
                statlist = databaseAccess.getStatDataByPara(actualId);
            else if (setUthmanic) {
                statlist = databaseAccess.getStatDataByParaUthmanicFont(actualId);
            }

            databaseAccess.close();
            getStat();
        }else //this is pager page
            if (QuranPagerActivity.active == 1) {
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.open();
                statlist = databaseAccess.getStatDataByPages(StatActivity.sId);
                Log.d("stateesss_id","Id; "+StatActivity.sId);
                databaseAccess.close();
                getStat();
            }
        //store this page's quiz ayat data to display in the page <--
    }

    /**
     * Copies statlist entries from index from to index to, inclusive, into ayatdetlist, then
     * attaches a new StatAdapter. The pager check comes first, so it wins even when actvtInt is
     * also 1 or 3. Any exception, such as an index past the end of statlist, stops the copying and
     * is ignored. The adapter is still set with whatever was added before that point.
     */
    public void getStat() {
        try {
            if (QuranPagerActivity.active == 1) {
                Log.d("from_toget", "from: " + from + ", " + to);
                // In pager and juz modes the number shown for each ayat is its raw list index.
                for (i = from; i <= to; i++) {
                    ayatdetlist.add(new StatModel(i, statlist.get(i).getAyattext()));
                }
            } else if (IndexTabActivity.actvtInt == 1) {
                // Surah mode puts this fixed text first with number 0. Each ayat is then numbered
                // as its index plus one, so index 2 shows as 3.
                ayatdetlist.add(0, new StatModel(0, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645"));
                for (i = from; i <= to; i++) {
                    ayatdetlist.add(new StatModel(i + 1, statlist.get(i).getAyattext()));
                }
            } else if (IndexTabActivity.actvtInt == 3) {
                for (i = from; i <= to; i++) {
                    ayatdetlist.add(new StatModel(i, statlist.get(i).getAyattext()));
                }
            }
        } catch (Exception ignored) {

        }

        // Runs even when nothing was added, so the RecyclerView always gets an adapter.
        adapter = new StatAdapter(this, ayatdetlist);
        rvhistory.setAdapter(adapter);

    }
}
