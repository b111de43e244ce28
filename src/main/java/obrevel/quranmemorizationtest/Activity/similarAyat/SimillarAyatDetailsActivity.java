/*
 * Shows the ayat of one similar-ayat selection in a fast-scrolling list, chosen by what the
 * launching intent carries. With a "surahfull" extra it loads the similar ayat of one surah by
 * surahId and binds them through SimilarAyatSuraDetailsAdapter. Otherwise it loads the ayat of one
 * group by paraid, looks up each ayat's surah name and number, and binds them through
 * SimilarAyatDetailsAdapter. The toolbar shows the heading from the intent with paraEngName under
 * it. onClickFont changes a stored text size and asks whichever adapter exists to redraw.
 */
package obrevel.quranmemorizationtest.Activity.similarAyat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.ParaActivity;
import obrevel.quranmemorizationtest.Adapter.SimilarAyatDetailsAdapter;
import obrevel.quranmemorizationtest.Adapter.SimilarAyatSuraDetailsAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.Model.GetAyatFromGroupModel;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.ParaModel;
import obrevel.quranmemorizationtest.Model.SimilarSurahAyat;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class SimillarAyatDetailsActivity extends AppCompatActivity {

    DrawerLayout drawer;
    RecyclerView rvdrawer;
    FastScrollRecyclerView rvmain;
    SimilarAyatDetailsAdapter adapter;
    SimilarAyatSuraDetailsAdapter sadapter;
    /**
     * Loop counter kept as a field; both loops in onCreate that fill the list reuse it.
     */
    int i;
    boolean isFABOpen;
    TextView tooltext1, tooltext2, exammodelabel, textquizleabel, audioPlayTextLabel, audioquizlabel;
    Typeface faceArab;
    String paraengName, getSurahName, getAyatNumber;
    int paraid, quiztype = 1;
    public static String surahName = "";
    String toolhead, toolheadEng;
    int surahId;
    /**
     * Passed to SimilarAyatSuraDetailsAdapter but never filled here, so it reaches the adapter
     * empty.
     */
    private ArrayList<AyatDet> groupIndex = new ArrayList<>();
    private ArrayList<AyatDet> ayatdetlist = new ArrayList<>();
    private ArrayList<IndexModel> drawerList = new ArrayList<>();
    private ArrayList<ParaModel> ParadrawerList = new ArrayList<>();
    private ArrayList<SimilarSurahAyat> ayatlist = new ArrayList<SimilarSurahAyat>();
    /**
     * Filled only on the group path, in step with aytNmLst: entry k of each holds the surah name
     * and the ayat number of the k-th ayat returned for the group.
     */
    private ArrayList<String> surNmLs = new ArrayList<>();
    private ArrayList<String> aytNmLst = new ArrayList<>();
    ArrayList<ArrayList<String>> insideAyat = new ArrayList<>();
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_ayat_details);
        Toolbar toolbar = findViewById(R.id.toolbar);

        sessionManager = new SessionManager(this);//screen awake
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY,false))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setSupportActionBar(toolbar);
        rvmain = (FastScrollRecyclerView) findViewById(R.id.rvmain);
        rvdrawer = (RecyclerView) findViewById(R.id.rvdrawer);

        tooltext1 = (TextView) findViewById(R.id.tooltext1);
        tooltext2 = (TextView) findViewById(R.id.tooltext2);


        Intent intent1 = getIntent();
        paraengName = intent1.getStringExtra("paraEngName");

        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screens narrower than 480 pixels get smaller toolbar text, 14 and 13, which
        // setTextSize(float) treats as scaled pixels.
        if (metrics.widthPixels < 480) {
            tooltext1.setTextSize(14);
            tooltext2.setTextSize(13);
        }
        faceArab = Typeface.createFromAsset(this.getAssets(), "fonts/noorehuda.ttf");
        tooltext1.setTypeface(faceArab);

        // The presence of this extra, not its value, picks the surah path; every other launch
        // takes the group path and reads paraid instead.
        if (getIntent().hasExtra("surahfull")) {
            ParaActivity.adint = 1;
            Intent intent = getIntent();
            ParadrawerList = intent.getParcelableArrayListExtra("surahfull");
            toolhead = intent.getStringExtra("toolheadEng");
            // Defaults to 1 when the extra is missing.
            surahId = intent.getIntExtra("surahId", 1);
            faceArab = Typeface.createFromAsset(this.getAssets(), "fonts/noorehuda.ttf");
            tooltext1.setTypeface(faceArab);

            //database
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(SimillarAyatDetailsActivity.this);
            databaseAccess.open();
            ayatlist = databaseAccess.getSimillarAyatFromSura(surahId);
            databaseAccess.close();

            tooltext1.setText(toolhead);
            tooltext2.setText(paraengName);

            // Turns each row into an AyatDet, passing the sura id both as a number and as text,
            // plus the group id and the ayat id as text; for example sura 2, ayat 35 gives the
            // text fields "2" and "35".
            for (i = 0; i < ayatlist.size(); i++) {
                ayatdetlist.add(new AyatDet(ayatlist.get(i).getAyat(), ayatlist.get(i).getSura_id(),ayatlist.get(i).getGroup_id(), ayatlist.get(i).getSura_id() +"",ayatlist.get(i).getAyat_id()+"" ,ayatlist.get(i).getSimilarWord()));
            }

            sadapter = new SimilarAyatSuraDetailsAdapter(this, ayatdetlist, groupIndex);
            rvmain.setAdapter(sadapter);

        } else {
            Intent intent = getIntent();
            ParadrawerList = intent.getParcelableArrayListExtra("parafulllist");
            toolhead = intent.getStringExtra("paraName");
            // Defaults to 1 when the extra is missing; it is the key for the group queries below.
            paraid = intent.getIntExtra("paraid", 1);
            getSurahName = intent.getStringExtra("ayatnum");
            getAyatNumber = intent.getStringExtra("surahall");
            faceArab = Typeface.createFromAsset(this.getAssets(), "fonts/noorehuda.ttf");
            tooltext1.setTypeface(faceArab);

            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(SimillarAyatDetailsActivity.this);
            databaseAccess.open();
            ArrayList<GetAyatFromGroupModel> groupAyats = databaseAccess.getAyatsFromGroup(paraid);

            DatabaseAccess databaseAccess2 = DatabaseAccess.getInstance(SimillarAyatDetailsActivity.this);
            databaseAccess.open();
            ArrayList<GetAyatFromGroupModel> Ayats = databaseAccess.getAyatsFromGroup(paraid);
            databaseAccess2.close();

            // surah name and ayat number of each ayat in the group
            DatabaseAccess databaseAccess3 = DatabaseAccess.getInstance(SimillarAyatDetailsActivity.this);
            databaseAccess3.open();
            // Each pass overwrites getAyatNumber and getSurahName and then appends them, so
            // surNmLs and aytNmLst stay aligned with Ayats by index.
            for (int k = 0; k < Ayats.size(); k++) {
                getAyatNumber = String.valueOf(Ayats.get(k).getAyatId());
                getSurahName = databaseAccess3.getAllSurah(Ayats.get(k).getSurahId());
                surNmLs.add(getSurahName);
                aytNmLst.add(getAyatNumber);
            }
            databaseAccess.close();

            tooltext1.setText(toolhead);
            tooltext2.setText(paraengName);

            // Every AyatDet here gets paraid and 0 in the places where the surah path passes the
            // sura id and group id. It also gets the surah name and ayat number left by the last
            // pass of the lookup loop, or the intent values if that loop ran zero times. Names for
            // each row reach the adapter through surNmLs and aytNmLst.
            for (i = 0; i < groupAyats.size(); i++) {
                ayatdetlist.add(new AyatDet(groupAyats.get(i).getGrpAyat(), paraid,0, getSurahName,getAyatNumber, groupAyats.get(i).getSimilarWord()));
            }

            adapter = new SimilarAyatDetailsAdapter(this, ayatdetlist, surNmLs, aytNmLst);
            rvmain.setAdapter(adapter);
        }
    }

    /**
     * Opens a dialog with a seek bar for the ayat text size, stored under the key "size" in the
     * private "fontsize" preferences, with 30 as the default.
     */
    public void onClickFont(View view){
        final SharedPreferences sharedpreferences = getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedpreferences.edit();
        final Dialog dialog = new Dialog(SimillarAyatDetailsActivity.this,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_textsize_customize);

        //seekbar
        SeekBar bar = (SeekBar)dialog.findViewById(R.id.font_seekbar);
        final TextView seekbar_font_size = (TextView)dialog.findViewById(R.id.seekbar_font_size);
        final TextView txt_test_size=(TextView)dialog.findViewById(R.id.txt_test_size);
        // The bar, its label and the sample text all start from the stored size, so the dialog
        // opens showing the current setting.
        bar.setProgress(sharedpreferences.getInt("size",30));
        seekbar_font_size.setText(""+sharedpreferences.getInt("size",30));
        txt_test_size.setTextSize(TypedValue.COMPLEX_UNIT_SP, sharedpreferences.getInt("size",30));

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekbar_font_size.setText(String.valueOf(seekBar.getProgress()));
                txt_test_size.setTextSize(TypedValue.COMPLEX_UNIT_SP,seekBar.getProgress());
                editor.putInt("size", seekBar.getProgress());
                editor.commit();
                editor.apply();
                // onCreate builds only one of the two adapters, so the null checks redraw the rows
                // of whichever path was taken.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (sadapter != null)
                    sadapter.notifyDataSetChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        dialog.show();
        return;
    }
}
