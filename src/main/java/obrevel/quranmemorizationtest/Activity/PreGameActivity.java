/*
 * Shows a range picker before a quiz: two spinners share one list of numeric labels, and three
 * radio buttons preset the range to the whole list, its first half or its second half. onCreate
 * builds the labels from the launching intent, with one label per list entry for a surah or a
 * fixed count per para when IndexTabActivity.actvtInt is 3, and then wires the buttons.
 * SpinnerSelector keeps the radio buttons in step with the spinner positions. On play, the chosen
 * labels are checked and turned into a from/to pair or a sliced copy of the ayah and id lists.
 * These go by intent to the activity that quizmode and the stored time flags select, and this
 * screen then finishes.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class PreGameActivity extends AppCompatActivity {
    RelativeLayout rlpre;
    LinearLayout lmain,llone,lltwo,lrg;
    RadioGroup rgroup;
    RadioButton all,fnine,lnine;
    Spinner from,to;
    Button playgame,closepre;
    /**
     * range is the number of spinner entries. post and posf are the last positions reported by the
     * to and from listeners, and are compared with range to pick the matching radio button.
     */
    int range,post,posf;
    TextView slctprt,slct,fromtext,totext;
    ImageView iv;

    /**
     * Set just before each launch and also sent as the "totalayah" extra. Because it is static,
     * the value stays on the class after this activity finishes.
     */
    public static int totalAyah;
    /**
     * Overwritten in onCreate from "typequizpre". 1 launches QuizPlayActivity or its Time variant,
     * 0 launches AudioQuizActivity and 3 launches an exam activity. Any other value starts
     * nothing, and the screen stays open.
     */
    public static int quizmode = 1;
    int surahId;
    /**
     * Labels shown by both spinners. Play parses the selected labels, not the positions, so a
     * label's numeric value is what reaches the quiz.
     */
    String[] rec;
    String quizsurahNamePre;

    SessionManager sessionManager;

    /**
     * Both are loaded from the "second" preferences in onCreate. value picks QuizPlayActivityTime
     * over QuizPlayActivity, and exmvalue picks ExamModeSurahActivityTime over
     * ExamModeSurahActivity.
     */
    boolean value=false,exmvalue=false;
    String exmkey="exmkey";

    /**
     * Replaced in onCreate by the "ayatdet" list from the intent, so the empty initial list is not
     * what the spinners or slices use.
     */
    private ArrayList<String> ayatlist  = new ArrayList<String>();

    SharedPreferences sharedPreferences;

    boolean setIndoPak, setUthmanic;
    String indopak = "indopak";
    String uthmani = "uthmani";


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_game);

        sessionManager = new SessionManager(PreGameActivity.this);

        // Keeps the display on for this screen only when the session setting asks for it.
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        rlpre = findViewById(R.id.rlpre);
        lmain=findViewById(R.id.lmain);
        llone=findViewById(R.id.llone);
        lltwo=findViewById(R.id.lltwo);
        lrg=findViewById(R.id.lrg);
        rgroup=findViewById(R.id.rgroup);
        all=findViewById(R.id.all);
        fnine=findViewById(R.id.fnine);
        lnine=findViewById(R.id.lnine);
        from=findViewById(R.id.from);
        to=findViewById(R.id.to);
        playgame=findViewById(R.id.playgame);
        closepre=findViewById(R.id.closepre);
        slctprt=findViewById(R.id.slctprt);
        slct=findViewById(R.id.slct);
        iv=findViewById(R.id.iv);
        fromtext=findViewById(R.id.fromtext);
        totext=findViewById(R.id.totext);

        sharedPreferences = getSharedPreferences("second", Context.MODE_PRIVATE);

        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);

        // The true default is used only when the indopak key has never been stored. If it was
        // stored as false, and uthmani is false too, both flags stay false.
        if(!setIndoPak && !setUthmanic){
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }

        Log.d("checkpresfss", "check: "+setIndoPak + ", " + setUthmanic);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int heightPixels = metrics.heightPixels;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Three height bands. Screens of 481 to 900 px get margins of 20,20,20,40. Screens of 480
        // px or less get 5 px top and bottom. Taller screens keep the layout's own parameters.
        if(heightPixels <= 900 && heightPixels > 480){
            lp.setMargins(20,20,20,40);
            rlpre.setLayoutParams(lp);
            rlpre.requestLayout();
        }else if(heightPixels <= 480){
            lp.setMargins(20,5,20,5);
            rlpre.setLayoutParams(lp);
            rlpre.requestLayout();
        }

        Intent intent = getIntent();
        ayatlist = intent.getStringArrayListExtra("ayatdet");
        surahId = intent.getIntExtra("surahId",1);
        quizsurahNamePre = intent.getStringExtra("quizsurahNamePre");
        quizmode = intent.getIntExtra("typequizpre",1);

        if(IndexTabActivity.actvtInt==1){
            // The labels are zero-based ("0" up to size-1), so a parsed label indexes ayatlist
            // directly. Surah 9 has no opening entry to ask, so its labels start at "1".
            int first = surahId == 9 ? 1 : 0;
            // Spinner position i shows label i+first. For example, a list of 7 entries gives
            // labels 0 to 6 and range 7, while surah 9 with 130 entries gives labels 1 to 129 and
            // range 129.
            rec = new String[ayatlist.size() - first];
            range=ayatlist.size() - first;
            for(int i=0; i<range ;i++) {
                rec[i] = (i + first) + "";
            }}
        else if(IndexTabActivity.actvtInt==3){
            // sId is surahId minus 114, used here as a para number. Para 1 has 21 labels, para 29
            // has 24, para 30 has 25 and every other para has 20. Labels run from 1 to range, so
            // position i shows i+1.
            int sId=surahId-114;
            if(sId==29)
            {range=24;}
            else if(sId==30){range=25;}
            else if(sId==1){range=21;}
            else {range=20;}

            rec = new String[range];
            for(int i=0; i<range ;i++) {
                rec[i] = (i+1) + "";
            }
        }

        // One adapter serves both spinners, so the same position shows the same label in each.
        ArrayAdapter adapter = new ArrayAdapter(this,R.layout.spinner_text,rec);
        adapter.setDropDownViewResource(R.layout.spinner_list);
        from.setAdapter(adapter);
        to.setAdapter(adapter);

        // The checked state of all comes from the layout. When it starts checked, the spinners are
        // preset to the whole range.
        if(all.isChecked()){
            from.setSelection(0);
            setTo();
        }
        Log.d("pregamelist", "rec: "+from+", "+to);

        SpinnerSelector();

        // Whole range: first position to last.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from.setSelection(0);
                setTo();
            }
        });

        // First half: positions 0 to range/2 using integer division. For example, range 20 gives 0
        // to 10.
        fnine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from.setSelection(0);
                to.setSelection(range/2);
            }
        });

        // Second half: range/2 to the last position. Range 20 gives 10 to 19, so the middle
        // position belongs to both halves.
        lnine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from.setSelection(range/2);
                setTo();
            }
        });

        SharedPreferences sharedPreferences=getSharedPreferences("second", Context.MODE_PRIVATE);
        // The defaults passed are the fields' initial false, so a missing key reads as false.
        value=sharedPreferences.getBoolean("key",value);
        exmvalue=sharedPreferences.getBoolean(exmkey,exmvalue);

        playgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Labels are parsed, not positions. In para mode a label is its position plus 1.
                int p=Integer.valueOf(to.getSelectedItem().toString());
                int q=Integer.valueOf(from.getSelectedItem().toString());
                // Surah mode rejects q equal to p because its slice stops before p and would be
                // empty. Para mode allows a single label, because the database lookup spans that
                // label's whole extent.
                if(q>=p && IndexTabActivity.actvtInt==1) {
                    Toast.makeText(PreGameActivity.this, "From can't be greater than to!!!", Toast.LENGTH_SHORT).show();
                }
                else if(q>p && IndexTabActivity.actvtInt==3) {
                    Toast.makeText(PreGameActivity.this, "From can't be greater than to!!!", Toast.LENGTH_SHORT).show();
                }
                else{
                    // value only matters for quizmode 1. Modes 0 and 3 are handled by the separate
                    // checks below.
                    if(value) {
                        if (quizmode == 1) {
                            Intent i = new Intent(PreGameActivity.this, QuizPlayActivityTime.class);
                            i.putExtra("from",q);
                            i.putExtra("to",p);
                            i.putExtra("surahId",surahId);
                            i.putExtra("quizlist",ayatlist);
                            i.putExtra("quizsurahName", quizsurahNamePre);
                            i.putExtra("typequiz", quizmode);
                            // The count is inclusive, for example 3 to 10 gives 8.
                            totalAyah = p-q+1;
                            Log.d("ayatsizechecker", "1:"+totalAyah);
                            i.putExtra("totalayah",totalAyah);
                            startActivity(i);
                            finish();
                        }
                    }else {
                        if (quizmode == 1) {
                            Intent i = new Intent(PreGameActivity.this, QuizPlayActivity.class);
                            i.putExtra("from",q);
                            i.putExtra("to",p);
                            i.putExtra("surahId",surahId);
                            i.putExtra("quizlist",ayatlist);
                            i.putExtra("quizsurahName", quizsurahNamePre);
                            i.putExtra("typequiz", quizmode);
                            totalAyah = p - q + 1;
                            Log.d("ayatsizechecker", "2:"+totalAyah);
                            i.putExtra("totalayah", totalAyah);
                            startActivity(i);
                            finish();
                        }
                    }

                    // The audio quiz gets its own "aud" extra keys, and its count excludes p. For
                    // example, 3 to 10 gives 7, unlike the inclusive count of mode 1.
                    if(quizmode == 0){
                        Intent i = new Intent(PreGameActivity.this,AudioQuizActivity.class);
                        i.putExtra("fromaud",q);
                        i.putExtra("toaud",p);
                        totalAyah=p-q;
                        i.putExtra("totalayah",totalAyah);
                        i.putExtra("quizlistaud",ayatlist);
                        i.putExtra("surahIdaud",surahId);
                        i.putExtra("quizsurahNameaud", quizsurahNamePre);
                        Log.d("paranameget", "pregameactivity: "+quizsurahNamePre);
                        i.putExtra("typequizaud", quizmode);
                        startActivity(i);
                        finish();
                    }

                    // An exam sends sliced copies of ayatlist and of the id list carried in the
                    // launching intent's "quizidlistexm", kept position by position.
                    if(quizmode == 3) {
                        if (exmvalue) {
                            ArrayList<String> quizlistexm = new ArrayList<String>();
                            // This local intent hides the outer one and re-reads the extras this
                            // activity was started with.
                            Intent intent = getIntent();
                            String quizparaNameexm = intent.getStringExtra("paranameeng");
                            String selectedsurahnamesexm= intent.getStringExtra("selectedsurahnames");
                            ArrayList<String> quizidlistexm = intent.getStringArrayListExtra("quizidlistexm");
                            int quizparaIdexm = intent.getIntExtra("paraid", 1);
                            String surahnamesexm=intent.getStringExtra("selectedsurahnames");
                            ArrayList<String> quizidexm = new ArrayList<String>();

                            Intent i = new Intent(PreGameActivity.this, ExamModeSurahActivityTime.class);

                            ArrayList<String> qlist = new ArrayList<>();
                            ArrayList<String> qidlist = new ArrayList<>();

                            if (IndexTabActivity.actvtInt == 3) {
                                int sId = surahId - 114;

                                // shift the selected positions by the offset of this para
                                if (sId > 1) {
                                    // Converts a label within para sId to a running number across
                                    // all paras. The offset counts every label of earlier paras:
                                    // 21 for para 1 plus 20 per later para, with 4 more once para
                                    // 29's 24 labels are passed. For example, para 2 gives offset
                                    // 21, so its label 1 becomes 22. Para 30 gives 29*20+1+4 =
                                    // 585, so its label 1 becomes 586, one past para 29's last
                                    // label, 561+24.
                                    int offset = (sId - 1) * 20 + 1;
                                    if (sId == 30) {
                                        offset += 4;
                                    }
                                    q += offset;
                                    p += offset;
                                }

                                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(PreGameActivity.this);
                                databaseAccess.open();

                                // The juz list positions of the first ayah of page q and the last
                                // of page p, found by sura and verse, since ayah texts repeat.
                                int index = databaseAccess.getParaPositionOfPage(q, false);
                                int ToIndex = databaseAccess.getParaPositionOfPage(p, true);

                                // Copies list positions from index up to but not including
                                // ToIndex. A get that throws is caught, so the loop moves on to
                                // the next index.
                                for (int index1 = index; index1 < ToIndex; index1++) {
                                    try {
                                        qlist.add(PreGameActivity.this.ayatlist.get(index1));
                                        qidlist.add(quizidlistexm.get(index1));
                                    } catch (Exception ex) {
                                    }
                                }

                            }

                            if (IndexTabActivity.actvtInt == 1) {
                                // Surah labels index ayatlist directly, and the slice stops before
                                // p. For example, q 3 and p 10 copy entries 3 to 9, which is 7
                                // entries.
                                for (int j = q; j < p; j++) {
                                    try {
                                        qlist.add(PreGameActivity.this.ayatlist.get(j));
                                        qidlist.add(quizidlistexm.get(j));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            // In para mode, "from" and "to" carry the shifted running numbers, not
                            // the labels the user picked.
                            i.putExtra("type", "sura");
                            i.putExtra("quizlistexm", qlist);
                            i.putExtra("quizidlistexm", qidlist);
                            i.putExtra("paranameeng", quizparaNameexm);
                            i.putExtra("selectedsurahnames", selectedsurahnamesexm);
                            i.putExtra("selectedsurahnames", surahnamesexm);
                            Log.d("ayatlisit","pregame: "+qlist.size()) ;
                            i.putExtra("from", q);
                            i.putExtra("to", p);
                            i.putExtra("quizsurahName", quizsurahNamePre);
                            i.putExtra("typequiz", quizmode);

                            // The count is the number of ayahs copied into qlist.
                            totalAyah = qlist.size();
                            i.putExtra("surahIdexm", surahId);
                            Log.d("fromtoayat", "from+to: "+q+", "+p+", , "+surahId);
                            // An exam needs at least 5 ayahs. Otherwise this screen
                            // stays open with a message.
                            if (totalAyah < 5) {
                                Toast.makeText(PreGameActivity.this, "Very Few Ayah", Toast.LENGTH_LONG).show();

                            } else {
                                startActivity(i);
                                finish();
                            }
                        } // time mode enable end
                        else{
                            // Mirrors the timed branch above with ExamModeSurahActivity as the
                            // target. It uses the same offset shift, the same database-bounded or
                            // direct slicing, and the same minimum of 5 entries.
                            ArrayList<String> quizlistexmm = new ArrayList<String>();
                            Intent intent = getIntent();
                            String quizparaNameexm = intent.getStringExtra("paranameeng");
                            String selectedsurahnamesexm= intent.getStringExtra("selectedsurahnames");
                            ArrayList<String> quizidlistexm = intent.getStringArrayListExtra("quizidlistexm");
                            int quizparaIdexm = intent.getIntExtra("paraid", 1);
                            String surahnamesexm=intent.getStringExtra("selectedsurahnames");
                            ArrayList<String> quizidexm = new ArrayList<String>();

                            Intent i = new Intent(PreGameActivity.this, ExamModeSurahActivity.class);

                            ArrayList<String> qlist = new ArrayList<>();
                            ArrayList<String> qidlist = new ArrayList<>();

                            if(IndexTabActivity.actvtInt==3) {
                                int sId = surahId-114;

                                // shift the selected positions by the offset of this para
                                if (sId > 1) {
                                    // Same offsets as the timed branch: para 2 starts at 22 and
                                    // para 30 at 586.
                                    int offset = (sId - 1) * 20 + 1;
                                    if (sId == 30) {
                                        offset += 4;
                                    }
                                    q += offset;
                                    p += offset;
                                }

                                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(PreGameActivity.this);
                                databaseAccess.open();

                                int index = databaseAccess.getParaPositionOfPage(q, false);
                                int ToIndex = databaseAccess.getParaPositionOfPage(p, true);

                                for (int index1 = index; index1 < ToIndex; index1++) {
                                    try {
                                        qlist.add(PreGameActivity.this.ayatlist.get(index1));
                                        qidlist.add(quizidlistexm.get(index1));
                                    } catch (Exception ex) {
                                    }
                                }

                            }

                            if(IndexTabActivity.actvtInt==1) {
                                for (int j = q; j < p; j++) {
                                    try {
                                        qlist.add(PreGameActivity.this.ayatlist.get(j));
                                        qidlist.add(quizidlistexm.get(j));
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                            i.putExtra("type", "sura");

                            i.putExtra("quizlistexm", qlist);
                            i.putExtra("quizidlistexm", qidlist);
                            i.putExtra("paranameeng", quizparaNameexm);
                            i.putExtra("selectedsurahnames",selectedsurahnamesexm);
                            i.putExtra("selectedsurahnames",surahnamesexm);
                            Log.d("ayatlisit","pregame: "+qlist.size()) ;
                            i.putExtra("from", q);
                            i.putExtra("to", p);
                            i.putExtra("quizsurahName", quizsurahNamePre);
                            i.putExtra("typequiz", quizmode);

                            // The count is the number of ayahs actually copied, which can be lower
                            // than the span when a get inside the loop threw.
                            totalAyah = qlist.size();
                            i.putExtra("surahIdexm", surahId);
                            Log.d("ayatsizechecker", "ayatsize:"+(q -p));
                            Log.d("checkss", "from+to: "+q+", "+p+", "+totalAyah);
                            if(totalAyah < 5){
                                Toast.makeText(PreGameActivity.this, "Very Few Ayah", Toast.LENGTH_LONG).show();
                            }else{
                                startActivity(i);
                                finish();
                            }
                        }
                    }
                }
            }
        });

        // Leaves without launching anything.
        closepre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Selects the last position, range-1, in the to spinner.
     */
    public void setTo(){
        to.setSelection(range-1);
    }
    /**
     * Installs the listeners that record both spinner positions and re-check the radio button
     * matching a preset range.
     */
    public void SpinnerSelector(){
        from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the position. A change to from alone does not update the radio
                // buttons; they are reconciled on the next to selection.
                posf=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                post=position;
                // When to is neither the last position nor the middle one, no preset can match, so
                // any checked radio button is cleared.
                if(post!=range-1 && post!=range/2){
                    if(all.isChecked()||fnine.isChecked()||lnine.isChecked()){
                        rgroup.clearCheck();
                    }
                }
                else if(post==range-1){
                    // A last position with from at 0 is the whole range, and with from at range/2
                    // it is the second half. With any other from position the radio state is left
                    // as it was.
                    if(posf==0){
                        all.setChecked(true);
                    }
                    else if(posf==range/2) {
                        lnine.setChecked(true);
                    }
                }
                else if(post==range/2 && posf==0){
                    // to at the middle with from at 0 matches the first-half preset. For example,
                    // range 20 with positions 0 and 10 checks fnine.
                    fnine.setChecked(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
