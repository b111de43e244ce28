/*
 * Shows a count for each verse, or for each page, of one test record whose id arrives in the
 * "analid" extra. onCreate asks DBOperation for the lowest start and highest end recorded for that
 * id, turns them into zero-based indexes, and loads verse text from DatabaseAccess. getAnalyAyat
 * then walks that range, asks DBOperation for a count at each position and builds AnalyticModel
 * rows for AnalyticAdapter. The static flags IndexTabActivity.actvtInt and
 * QuranPagerActivity.active choose chapter or page mode; when neither matches, nothing is loaded
 * and no adapter is set. Both methods share fmin, tomax, i and analyayatlist.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Adapter.AnalyticAdapter;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AnalyticModel;
import obrevel.quranmemorizationtest.Model.StatModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class AnalyticActivity extends AppCompatActivity {
    AnalyticAdapter adapter;
    /**
     * Falls back to 1 when the intent carries no "analid" extra.
     */
    int analid;
    private ArrayList<StatModel> analyayatlist = new ArrayList<>();
    private ArrayList<AnalyticModel> ayatdetlist;
    int fmin;
    ArrayList<Integer> fromMinArr;
    /**
     * Used as the loop counter in getAnalyAyat.
     */
    int i;
    RecyclerView rvanal;
    SessionManager sessionManager;
    ArrayList<Integer> toMaxArr;
    int tomax;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytic);
        this.sessionManager = new SessionManager(this);
        if (this.sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.rvanal = (RecyclerView) findViewById(R.id.rvanalytic);
        this.analid = getIntent().getIntExtra("analid", 1);
        this.fromMinArr = new ArrayList<>();
        this.toMaxArr = new ArrayList<>();
        this.fromMinArr = new DBOperation(this).getFromMin("" + this.analid);
        // With no recorded rows, fmin and tomax stay 0; after the adjustment below, tomax is -1,
        // so chapter mode shows only the header row.
        if (!this.fromMinArr.isEmpty()) {
            this.fmin = ((Integer) Collections.min(this.fromMinArr)).intValue();
            this.toMaxArr = new DBOperation(this).getToMax("" + this.analid);
            // Expects getToMax to return values whenever getFromMin does, because Collections.max
            // throws on an empty list.
            this.tomax = ((Integer) Collections.max(this.toMaxArr)).intValue();
        }
        // Turns one-based numbers into list indexes; a recorded range of 3..7 becomes fmin 2 and
        // tomax 6, and an fmin of 0 stays 0.
        if (this.fmin > 0) {
            this.fmin--;
        }
        this.tomax--;
        if (IndexTabActivity.actvtInt == 1 || IndexTabActivity.actvtInt == 3) {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            SharedPreferences sharedPreferences = getSharedPreferences("second", 0);
            boolean hasIndopak = sharedPreferences.getBoolean("indopak", false);
            boolean hasUthmani = sharedPreferences.getBoolean("uthmani", false);
            // The second read returns true only when the "indopak" key was never stored, so
            // Indopak text is the default when no choice has been saved.
            if (!hasIndopak && !hasUthmani) {
                hasIndopak = sharedPreferences.getBoolean("indopak", true);
            }
            Log.d("checkpresfss", "check: " + hasIndopak + ", " + hasUthmani);
            if (hasIndopak) {
                this.analyayatlist = databaseAccess.getStatData(this.analid);
            } else if (hasUthmani) {
                this.analyayatlist = databaseAccess.getStatDataUthmanicFont(this.analid);
            }
            // Closed before getAnalyAyat runs; the verse texts are already held in analyayatlist.
            databaseAccess.close();
            this.ayatdetlist = new ArrayList<>();
            getAnalyAyat();
        } else if (QuranPagerActivity.active == 1) {
            DatabaseAccess databaseAccess2 = DatabaseAccess.getInstance(this);
            databaseAccess2.open();
            SharedPreferences sharedPreferences2 = getSharedPreferences("second", 0);
            boolean hasIndopak2 = sharedPreferences2.getBoolean("indopak", false);
            boolean hasUthmani2 = sharedPreferences2.getBoolean("uthmani", false);
            if (!hasIndopak2 && !hasUthmani2) {
                hasIndopak2 = sharedPreferences2.getBoolean("indopak", true);
            }
            Log.d("checkpresfss", "check: " + hasIndopak2 + ", " + hasUthmani2);
            if (hasIndopak2) {
                this.analyayatlist = databaseAccess2.getStatDataByPages(this.analid);
            } else if (hasUthmani2) {
                // Either script flag leads to the same page query, so the font choice does not
                // change page mode.
                this.analyayatlist = databaseAccess2.getStatDataByPages(this.analid);
            }
            databaseAccess2.close();
            this.ayatdetlist = new ArrayList<>();
            getAnalyAyat();
        }
    }

    public void getAnalyAyat() {
        int count;
        if (IndexTabActivity.actvtInt == 1 || IndexTabActivity.actvtInt == 3) {
            // Puts a fixed header row with number 0 and count 0 ahead of every verse row.
            this.ayatdetlist.add(0, new AnalyticModel(0, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645", 0));
            for (this.i = this.fmin; this.i <= this.tomax; this.i++) {
                count = new DBOperation(this).getAnalytics("" + this.analid, "" + (this.i + 1), "0", "1");
                Log.d("countworng", "1; " + count);
                try {
                    // The zero-based index i reads the text and i + 1 is the number shown; with
                    // fmin 2 and tomax 6 the rows are 3 to 7. An exception, such as an index past
                    // the end of the list, ends the loop and keeps the rows added so far.
                    this.ayatdetlist.add(new AnalyticModel(this.i + 1, this.analyayatlist.get(this.i).getAyattext(), count));
                    Log.d("tomaxxx", "1: " + this.ayatdetlist.size());
                } catch (Exception e) {
                    break;
                }
            }
        } else if (QuranPagerActivity.active == 1) {
            // Page mode runs one step past tomax and uses i as both index and number; with fmin 2
            // and tomax 6, i runs from 2 to 7.
            for (this.i = this.fmin; this.i <= this.tomax + 1; this.i++) {
                count = new DBOperation(this).getAnalytics("" + this.analid, "" + this.i, "5", "10");
                Log.d("countworng", "2; " + count);
                try {
                    this.ayatdetlist.add(new AnalyticModel(this.i, this.analyayatlist.get(this.i).getAyattext(), count));
                    Log.d("tomaxxx", "2: " + this.ayatdetlist.size());
                } catch (Exception e2) {
                    break;
                }
            }
        }
        Log.d("checkDataSize", "" + this.ayatdetlist.size());
        // The adapter is built only after the row list is complete.
        this.adapter = new AnalyticAdapter(this, this.ayatdetlist);
        this.rvanal.setAdapter(this.adapter);
    }
}
