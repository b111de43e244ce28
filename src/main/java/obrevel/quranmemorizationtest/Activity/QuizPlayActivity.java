/*
 * Runs an ordered-recall quiz over a list of ayah texts passed in the launching Intent. Each
 * question offers three candidate ayahs from a sliding window of that list, and the user must pick
 * the one at the current position. onCreate reads the list and its bounds, turning page numbers
 * into list positions in the juz mode, then calls getQuestion. The three click handlers compare
 * the tapped text with correctans and, on a right answer, advance currentIndex and rangeStart
 * together before building the next question. A right answer on the last question stops the timer,
 * stores the run through DataWork and opens the result dialog through PopUpPause, in that order.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.home.SplashActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Adapter.NewAnsAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

/**
 * Static mode flags read from IndexTabActivity.actvtInt and QuranPagerActivity.active pick the
 * branch in onCreate, PopUpPause and the home button, checked in that order.
 */
public class QuizPlayActivity extends AppCompatActivity{

    public static LinearLayoutManager layoutManageradapter;
    /**
     * First list position of the three-ayah option window. It moves with currentIndex, so the
     * correct ayah is the window's first element before shuffling.
     */
    int rangeStart;
    int rangeEnd;
    RecyclerView ansayat;
    NewAnsAdapter ansAdapter;
    /**
     * Rebuilt from ayatlist on every getQuestion call.
     */
    String[] ayatarr;
    String[] shufflearr;
    TextView optionA;
    TextView optionB;
    TextView optionC;
    TextView correct;
    TextView wrong;
    TextView tooltext;
    /**
     * Always equal to currentIndex when a question is built, so the correct ayah is
     * ayatarr[currentIndex].
     */
    int correctIndex;
    ImageView restart;
    /**
     * correctans holds the cropped text, because it is compared with the option TextViews, which
     * also show cropped text. correctansid is the list position as a string and is recorded on
     * each wrong tap.
     */
    String correctans,correctansid;
    Intent intent;
    private Typeface faceUthmanicMe, faceArabic;
    Chronometer focus;
    ArrayList<String> anslist;
    /**
     * Gets one entry per wrong tap, so the same position can appear several times when a question
     * is missed repeatedly.
     */
    ArrayList<String> wrongAyahIds;
    StringBuilder stringBuilder;
    TextView passAndTotalAyah;
    /**
     * start stays at the first position of the range and arrnumber is its last position,
     * inclusive, so arrnumber - start + 1 is the question count. tempAyat is the character length
     * of the first ayah text and only feeds questionHeightCustom.
     */
    int totalAyah=0,wrongAttempts=0,tempAyat, start, arrnumber,currentIndex;
    /**
     * One-based number of the question on screen; it also serves as the correct count, because a
     * question only ends on a right answer.
     */
    private int currentQuestion=1, wrongCount=0;

    RelativeLayout rootLayout;
    private PopupWindow popupWindow;
    LinearLayout layone, txtQuizOptionLayout;
    LinearLayout.LayoutParams layoutParams;
    SessionManager sessionManager;
    LinearLayout selectNxtAyah;
    SharedPreferences sharedPreferences;
    /**
     * Script choice read from the "second" preferences; it selects both the option font and the
     * database text lookup in the juz mode.
     */
    boolean setIndoPak, setUthmanic;
    String indopak = "indopak", uthmani = "uthmani";

    DBHelper dbHelper;

    int quizmode=1;
    /**
     * Static count of right answers on non-final questions; it is not incremented on the last
     * question and outlives recreate, which is why onRestart clears it.
     */
    public static int k;
    private ArrayList<String> ayatlist = new ArrayList<String>();
    String surahIdStr,quizsurahName;
    int surahId;

    /**
     * Reads settings, binds views and the answer list, derives the question range from the Intent
     * for the active mode, sets the title and shows the first question.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager=new SessionManager(this);
        // Keeps the screen on only when the session setting asks for it; the flag must be added
        // before content is shown to apply from the start.
        boolean isScreenAwake = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (isScreenAwake) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(R.layout.new_activity_quiz_play);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        rootLayout=findViewById(R.id.qa);
        correct=findViewById(R.id.correct);
        wrong=findViewById(R.id.wrong);
        ansayat=findViewById(R.id.ansayat);
        optionA = findViewById(R.id.a);
        optionB = findViewById(R.id.b);
        optionC = findViewById(R.id.c);
        tooltext=findViewById(R.id.tooltexttextquiz);
        restart=findViewById(R.id.restart);
        focus = findViewById(R.id.timer);
        passAndTotalAyah = findViewById(R.id.total_ayah);
        layone = findViewById(R.id.quiz_play_recyler_linear);
        txtQuizOptionLayout = findViewById(R.id.txt_quiz_option);
        selectNxtAyah = findViewById(R.id.select_nxt_ayah);

        // With neither key true, the second lookup defaults IndoPak to true only when the key was
        // never saved; if it was saved as false, both flags stay false and no custom font is
        // applied.
        sharedPreferences = getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        if (!setIndoPak && !setUthmanic){
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }

        Log.d("checkpresfss", "check: "+setIndoPak+", "+setUthmanic);


        // The timer counts from activity creation; its text is later read as the run time by
        // DataWork and PopUpPause, so it is stopped before those run.
        focus.setBase(SystemClock.elapsedRealtime());
        focus.start();

        stringBuilder = new StringBuilder();

        // View.getForeground exists from API 23; the call requires the root layout to declare a
        // foreground drawable, which is made fully transparent here.
        if (Build.VERSION.SDK_INT>=23){
            (rootLayout.getForeground()).setAlpha(0);
        }


        // IndoPak keeps the layout's text size and only swaps the font.
        if (setIndoPak){
            faceArabic = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
            optionA.setTypeface(faceArabic);
            optionB.setTypeface(faceArabic);
            optionC.setTypeface(faceArabic);

        }
        else if (setUthmanic){
            // Uthmani text is shown at 25 scaled pixels on each option.
            faceUthmanicMe = Typeface.createFromAsset(getAssets(), "fonts/me_quran.ttf");
            optionA.setTypeface(faceUthmanicMe);
            optionA.setTextSize(25);
            optionB.setTypeface(faceUthmanicMe);
            optionB.setTextSize(25);
            optionC.setTypeface(faceUthmanicMe);
            optionC.setTextSize(25);
        }
        // The adapter shares anslist, so each answer added there appears after
        // notifyDataSetChanged.
        layoutManageradapter=new LinearLayoutManager(getApplicationContext());
        anslist=new ArrayList<>();
        ansAdapter =new NewAnsAdapter(QuizPlayActivity.this,anslist);
        ansayat.setLayoutManager(layoutManageradapter);
        ansayat.setAdapter(ansAdapter);


        intent=getIntent();
        // The quiz list must be present: its size is read below, and getQuestion indexes it.
        ayatlist= intent.getStringArrayListExtra("quizlist");
        wrongAyahIds = new ArrayList<>();
        // surahId defaults to 1 and typequiz to 0; quizmode is stored with each result row.
        surahId=intent.getIntExtra("surahId",1);
        quizsurahName=intent.getStringExtra("quizsurahName");
        quizmode=intent.getIntExtra("typequiz",0);
        surahIdStr=String.valueOf(surahId);
        totalAyah=intent.getIntExtra("totalayah",0);
        passAndTotalAyah.setText("0 / "+totalAyah);

        // Surah mode: from and to are list positions used as is, totalAyah keeps the Intent value,
        // and tempAyat stays 0, so questionHeightCustom never enlarges the list here.
        if (IndexTabActivity.actvtInt==1){
            rangeStart=intent.getIntExtra("from",0);
            currentIndex=intent.getIntExtra("from", 0);
            start= intent.getIntExtra("from", 0);
            arrnumber=intent.getIntExtra("to",ayatlist.size());
            Log.d("fromtoo", "1");
        }else if (IndexTabActivity.actvtInt==3){
            String tempAyahFrom;
            // Juz mode: from and to arrive as page numbers relative to the juz and are turned into
            // absolute pages before lookup.
            int tmpAyatFrom=intent.getIntExtra("from",0);
            int tmpAyatTo=intent.getIntExtra("to",ayatlist.size());

            Log.d("fromtoo", "from: "+tmpAyatFrom+", to: "+tmpAyatTo);


            // Juz ids follow the 114 surah ids; shift the page range by the juz offset
            int tmpFrom,tempPara=surahId-114;
            // Juz 1 gets no shift. Example: surahId 116 gives tempPara 2 and tmpFrom 21, so pages
            // 0 to 19 become 21 to 40; for juz 30 the shift is 29 * 20 + 1 + 4 = 585.
            if (tempPara > 1) {
                tmpFrom = ((tempPara - 1) * 20) + 1;

                if (tempPara == 30)
                    tmpFrom+=4;

                tmpAyatFrom+=tmpFrom;
                tmpAyatTo+=tmpFrom;
            }


            Log.d("fromtoo", ""+tmpAyatFrom+", "+tmpAyatTo+", total: "+totalAyah);


            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(QuizPlayActivity.this);
            databaseAccess.open();


            // Only the first ayah text of the from page is fetched, for its length; with neither
            // script flag it is empty and tempAyat becomes 0.
            if (setIndoPak) {
                tempAyahFrom = databaseAccess.getPageFrom(tmpAyatFrom);
            } else if (setUthmanic) {
                tempAyahFrom = databaseAccess.getPageFromUthmanicFont(tmpAyatFrom);
            }
            else {
                tempAyahFrom = "";
            }

            // Range ends are the positions of the first ayah of the from page and the last ayah of
            // the to page, found by their sura and verse, since texts repeat within a juz.
            rangeStart = databaseAccess.getParaPositionOfPage(tmpAyatFrom, false);
            currentIndex = rangeStart;
            start = rangeStart;
            arrnumber = databaseAccess.getParaPositionOfPage(tmpAyatTo, true);
            // The count is recomputed as an inclusive span and overrides the Intent's totalayah.
            // Example: positions 0 to 147 give 148.
            totalAyah = arrnumber - start + 1;
            Log.d("start_arrnumber", ":" + start + ", " + arrnumber);
            passAndTotalAyah.setText("0 / " + totalAyah);


            // Measured in characters and compared with 200 in questionHeightCustom.
            tempAyat = tempAyahFrom.length();


            // The loop only logs matches and changes no state.
            for (int q = 0; q < ayatlist.size(); q++) {
                Log.d("testvalue", "disimilar: "+q+":"+ayatlist.get(q)+", \n "+tempAyahFrom);
                if (ayatlist.get(q).equals(tempAyahFrom)) {
                    Log.d("testvalue", "get: "+q+":"+ayatlist.get(q)+", \n "+tempAyahFrom);
                }

            }
            databaseAccess.close();


        }else if (QuranPagerActivity.active==1){
            // Pager mode: first_ayat must be present, since its length is read; from and to are
            // list positions and the count is their inclusive span.
            String tempAyahFrom = intent.getStringExtra("first_ayat");

            rangeStart = intent.getIntExtra("from", 0);
            currentIndex = intent.getIntExtra("from", 0);
            start = intent.getIntExtra("from", 0);
            arrnumber = intent.getIntExtra("to", ayatlist.size());
            totalAyah = arrnumber - start + 1;
            passAndTotalAyah.setText("0 / " + totalAyah);
            Log.d("fromtoo", "1"+tempAyahFrom);
            Log.d("fromtoo", ""+"2"+tempAyahFrom.length());
             tempAyat = tempAyahFrom.length();

        }


        // Surah and pager modes show the passed name; juz mode shows the juz number, e.g. surahId
        // 116 shows "Juz 2".
        if (IndexTabActivity.actvtInt==1){
            tooltext.setText(quizsurahName);
        }else if (IndexTabActivity.actvtInt==3){
            int tmp=(surahId-114);
            tooltext.setText("Juz "+tmp);
        }else if (QuranPagerActivity.active==1){
            quizsurahName = intent.getStringExtra("quizsurahName");
            Log.d("quran_pages", ": ");
            Log.d("quran_pages", ": "+quizsurahName);
            tooltext.setText(quizsurahName);
        }

        // The first question is built before layout, so layone still reports height 0 on this
        // call.
        getQuestion();

    }


    /**
     * Builds the three options for the current position and adjusts the answer list's visibility
     * and height; it relies on currentIndex and rangeStart having been advanced by the caller.
     */
    public void getQuestion(){

        // Once the answer list is taller than a quarter of the screen height, it gets weight 2 and
        // fills the parent, giving it more room than the options.
        int rel_hi = layone.getHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        if (displayHeight > 0){
            displayHeight = displayHeight/4;
        }

        Log.d("get_question_here", "rhe: "+rel_hi+", "+displayHeight+" fa: "+tempAyat);

        if (rel_hi > displayHeight){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,2f);
            layone.setLayoutParams(params);
        }



        // The array is rebuilt from ayatlist on every call.
        ayatarr = ayatlist.toArray(new String[0]);

        correctIndex=currentIndex;

        correctans=cropquestion(ayatarr[correctIndex]);
        correctansid=""+correctIndex;

        // The window covers rangeStart to rangeStart + 2. Near the end of the list, copyOfRange
        // pads the missing slots with null; rangeStart must not exceed the list length.
        rangeEnd=rangeStart+3;

        shufflearr=new String[10];

        shufflearr= Arrays.copyOfRange(ayatarr,rangeStart,rangeEnd);

        List<String> l = new ArrayList<>(Arrays.asList(shufflearr));

        // Shuffling moves the correct ayah, which is first in the window, to a random option.
        Collections.shuffle(l);

        // The next-ayah prompt is shown once more than two answers are listed.
        if (anslist.size() > 2){
            selectNxtAyah.setVisibility(View.VISIBLE);
        }
        else {
            selectNxtAyah.setVisibility(View.GONE);
        }

        // The answer list is revealed after the first right answer and is not hidden again here.
        if (anslist.size() > 0){
            layone.setVisibility(View.VISIBLE);
        }



        // Null padding slots become empty options, which can never equal correctans unless the
        // correct text is itself empty.
        String op1="",op2="",op3="";


        if (l.get(0)!=null)
            op1 = cropquestion(l.get(0));

        if (l.get(1)!=null)
            op2 = cropquestion(l.get(1));

        if (l.get(2)!=null)
            op3 = cropquestion(l.get(2));
        Log.d("nwcheck","onCreate: "+op1+"\n"+op2+"\n"+op3);

        // Comparison is by text, so if two window ayahs crop to the same text, tapping either one
        // counts as correct.
        optionA.setText(op1);
        optionB.setText(op2);
        optionC.setText(op3);

    }


    /**
     * Handles a tap on the first option; onClickB and onClickC repeat the same steps for their own
     * views.
     */
    public void onClickA(View view) {
        // Questions remain while currentQuestion is below arrnumber - start + 1. A wrong tap on
        // the last question counts as wrong like any other; a right one there is appended and
        // ends the quiz. onClickB and onClickC follow the same rules.
        if (currentQuestion<arrnumber-start+1 || !optionA.getText().toString().equals(correctans)) {
            // Right answer on a non-final question.
            if (optionA.getText().toString().equals(correctans)) {
                // Counted only on non-final questions.
                k++;
                anslist.add(optionA.getText().toString());
                ansAdapter.notifyDataSetChanged();

                correct.setText("Correct: " + currentQuestion);
                passAndTotalAyah.setText(currentQuestion + " / " + totalAyah);
                Log.d("anslists", "A: " + currentQuestion);
      // The first right answer is the one point where the long-first-ayah enlargement is applied.
      if (currentQuestion==1)
                    questionHeightCustom();


                // Both indexes move before getQuestion, so the next window starts one position
                // further on and its first element is again the correct ayah.
                currentQuestion++;

                currentIndex++;
                rangeStart++;

                getQuestion();

                // Colours are reset after each right answer, clearing red marks left by wrong taps
                // on the previous question.
                optionA.setBackgroundResource(R.color.colorBackground);
                optionB.setBackgroundResource(R.color.colorBackground);
                optionC.setBackgroundResource(R.color.colorBackground);
                optionA.setTextColor(Color.BLACK);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
            } else {
                // A wrong tap leaves the question unchanged; wrongCount and wrongAttempts rise
                // together, and the red mark stays until the next right answer resets it.
                wrongCount++;
                wrong.setText("Wrong: " + wrongCount);
                wrongAyahIds.add(correctansid);
                wrongAttempts++;
                optionA.setBackgroundColor(Color.RED);
                optionA.setTextColor(Color.WHITE);

            }

        }else {

            // Last question answered right: currentQuestion is not incremented, so it equals the
            // number of questions. Example: start 0 and arrnumber 9 give 10 questions, and a right
            // tap on question 10 lands here because 10 < 10 is false.
            anslist.add(optionA.getText().toString());
            ansAdapter.notifyDataSetChanged();


            correct.setText("Correct: " + (currentQuestion));
            passAndTotalAyah.setText(currentQuestion + " / " + totalAyah);
            Log.d("anslists", "A: " + correct.toString());

          if (currentQuestion==1)
                questionHeightCustom();


            // Cleared options read as empty text, so any later tap on them goes to the wrong
            // branch.
            optionA.setText(null);
            optionB.setText(null);
            optionC.setText(null);
            // The timer is stopped first so that the stored and displayed times match.
            focus.stop();
            // DataWork must run before PopUpPause, since the popup's comparison reads the stored
            // rows.
            DataWork();
            PopUpPause();

        }
    }
    public void onClickB(View view) {
        // Same rule as onClickA, applied to optionB's text.
        if (currentQuestion<arrnumber-start+1 || !optionB.getText().toString().equals(correctans)) {


            if (optionB.getText().toString().equals(correctans)) {
                k++;
                anslist.add(optionB.getText().toString());
                ansAdapter.notifyDataSetChanged();

                correct.setText("Correct: " + currentQuestion);
                passAndTotalAyah.setText(currentQuestion + " / " + totalAyah);
              if (currentQuestion==1)
                    questionHeightCustom();

                Log.d("anslists", "B: "+correct.toString());
                currentQuestion++;
                currentIndex++;
                rangeStart++;


                // As in onClickA, the window moves before the highlight colours are reset.
                getQuestion();

                optionA.setBackgroundResource(R.color.colorBackground);
                optionB.setBackgroundResource(R.color.colorBackground);
                optionC.setBackgroundResource(R.color.colorBackground);
                optionA.setTextColor(Color.BLACK);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);




            } else {
                // Wrong tap on optionB: counted and recorded against the current position.
                wrongCount++;
                wrong.setText("Wrong: " + wrongCount);
                wrongAyahIds.add(correctansid);
                wrongAttempts++;
                optionB.setBackgroundColor(Color.RED);
                optionB.setTextColor(Color.WHITE);

            }

        }else {


            // Final right answer through optionB ends the quiz with the same timer, store and
            // popup order.
            anslist.add(optionB.getText().toString());
            ansAdapter.notifyDataSetChanged();

            correct.setText("Correct: " + currentQuestion);

            passAndTotalAyah.setText(currentQuestion + " / " + totalAyah);

            if (currentQuestion==1)
                questionHeightCustom();

            optionA.setText(null);
            optionB.setText(null);
            optionC.setText(null);

            focus.stop();

            DataWork();

            PopUpPause();

        }
    }

    /**
     * Mirror of onClickA for the third option.
     */
    public void onClickC(View view) {
        if (currentQuestion<arrnumber-start+1 || !optionC.getText().toString().equals(correctans)) {

            if (optionC.getText().toString().equals(correctans)) {
                k++;

                anslist.add(optionC.getText().toString());
                ansAdapter.notifyDataSetChanged();

                correct.setText("Correct: " + currentQuestion);
                passAndTotalAyah.setText(currentQuestion + " / " + totalAyah);

              if (currentQuestion==1)
                    questionHeightCustom();


                Log.d("anslists", "C: " + correct.toString());
                currentQuestion++;
                currentIndex++;
                rangeStart++;
                // The next question is built only after both indexes move.
                getQuestion();

                optionA.setBackgroundResource(R.color.colorBackground);
                optionB.setBackgroundResource(R.color.colorBackground);
                optionC.setBackgroundResource(R.color.colorBackground);
                optionA.setTextColor(Color.BLACK);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);


            } else {
                // Wrong tap on optionC, marked in red until the next right answer.
                wrongCount++;
                wrong.setText("Wrong: " + wrongCount);
                wrongAyahIds.add(correctansid);
                wrongAttempts++;
                optionC.setBackgroundColor(Color.RED);
                optionC.setTextColor(Color.WHITE);

            }
        }else {

            // Last question answered through optionC; the quiz ends as in the other handlers.
            anslist.add(optionC.getText().toString());
            ansAdapter.notifyDataSetChanged();

            correct.setText("Correct: " + currentQuestion);
            passAndTotalAyah.setText(currentQuestion + " / " + totalAyah);

           if (currentQuestion==1)
                questionHeightCustom();


            Log.d("anslists", "C else: " + correct.toString());
            optionA.setText(null);
            optionB.setText(null);
            optionC.setText(null);

            focus.stop();

            DataWork();

            PopUpPause();
        }
    }
    /**
     * recreate reruns onCreate with the same Intent, which resets instance counters and restarts
     * the timer; k is static and needs its own reset.
     */
    public void onRestart(View view) {
        k=0;
        recreate();
    }

    /**
     * Shows a full-screen result dialog with scores, progress bars, an improvement figure in surah
     * mode, and navigation and share actions.
     */
    public void PopUpPause(){

        // The share text is built when the dialog opens, using the stopped timer text,
        // currentQuestion as the correct count and wrongCount.
        final String msg="Alhamdulillah, Just Now I gave a Quiz Test On Surah "+quizsurahName+". \n " +
                "My Result Is : \n Time: "+focus.getText().toString()+"\nCorrect: "+currentQuestion+"\nWrong: "+wrongCount+
                "\nI would like to recommend you to do it. What Say???https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest";


        // Built as a full Dialog so it can cover the quiz screen on large displays.
        final Dialog pauseDialog = new Dialog(QuizPlayActivity.this, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pauseDialog.setContentView(R.layout.pop_pause);

        // Back is handled on key release, ignoring cancelled presses. The dialog is closed and the
        // activity's own back handling runs, because setCancelable(false) stops back from closing
        // it by default.
        pauseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dialog.cancel();
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
        Button btnReplay = pauseDialog.findViewById(R.id.replayscore);
        Button btnHome = pauseDialog.findViewById(R.id.homebt);
        TextView timescore=pauseDialog.findViewById(R.id.timescore);
        TextView coscore=pauseDialog.findViewById(R.id.coscore);
        TextView wscore=pauseDialog.findViewById(R.id.wscore);
        TextView congrat=pauseDialog.findViewById(R.id.congrat);
        Button closescore=pauseDialog.findViewById(R.id.closescore);
        ProgressBar progresscorr=pauseDialog.findViewById(R.id.progresscorr);
        ProgressBar progrwrong=pauseDialog.findViewById(R.id.progresswrong);
        Button sharebt=pauseDialog.findViewById(R.id.sharebt);
        ImageView upVote = pauseDialog.findViewById(R.id.upVote);
        ImageView downVote = pauseDialog.findViewById(R.id.downVote);
        Button replayscore=pauseDialog.findViewById(R.id.replayscore);
        Button review = pauseDialog.findViewById(R.id.revBtn);
        TextView txtImprovePercentage = pauseDialog.findViewById(R.id.txt_improve_percentage);


        TextView txtTime = pauseDialog.findViewById(R.id.timetext);
        TextView txtCorrect = pauseDialog.findViewById(R.id.correcttext);
        TextView txtWrong = pauseDialog.findViewById(R.id.wtext);


        // Floats keep the division from truncating to 0 before scaling. Example: 5 correct out of
        // a 20-ayah range gives 25. The divisor is the number of ayahs in the quizzed range.
        float widthcorr=currentQuestion,widthquiz= totalAyah,wiwrong=wrongCount;
        Log.d("checkall", "PopUpPause: "+widthcorr+" : "+widthquiz+" "+wiwrong);
        // With totalAyah 0, the float division gives infinity or NaN, which the int cast turns
        // into Integer.MAX_VALUE or 0.
        progresscorr.setProgress((int)((widthcorr*100)/widthquiz));
        progresscorr.getProgressDrawable().setColorFilter(Color.rgb(27, 187, 182), android.graphics.PorterDuff.Mode.SRC_IN);
        // Wrong taps can outnumber ayahs, giving more than 100; ProgressBar clamps progress to its
        // maximum.
        progrwrong.setProgress((int)((wiwrong*100)/widthquiz));
        progrwrong.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
        Log.d("checkall", "PopUpPause: "+wiwrong+":"+widthquiz+"=="+((wiwrong*100)/widthquiz));


        // Only the surah quiz shows an improvement figure. DataWork has already stored this run
        // before the popup opens, so once the rows are in session-number order the last is the
        // current run and the one before it the previous run; size > 1 ensures that row exists.
        if (IndexTabActivity.actvtInt==1){
            // The surah id is read again from the Intent, with the same default of 1 used in
            // onCreate.
            int tmpId =  getIntent().getIntExtra("surahId",1);

            ArrayList<QuizModel> getter = new ArrayList<>();
            DBOperation dbOperation = new DBOperation(QuizPlayActivity.this);
            // Only the rows returned for this surah id take part in the comparison.
            getter = dbOperation.getQuizStatDet(tmpId+"", "1");

            if (getter.size() > 1){

                try {

                    // Quiz ids are sorted as integers. A non-numeric id throws, and the empty
                    // catch leaves the improvement text and vote icons as the layout sets them.
                    Collections.sort(getter, (a, b) -> Integer.parseInt(a.getQuizId()) - Integer.parseInt(b.getQuizId()));
                    QuizModel model = getter.get(getter.size() - 2);
                    int volz;
                    // The divisor is the list size for lists of up to 10 ayahs, and otherwise the
                    // static PreGameActivity.totalAyah.
                    if (ayatlist.size() <= 10){
                        volz = ayatlist.size();
                    }else {
                        volz = PreGameActivity.totalAyah;
                    }

                    float getWrong = Float.parseFloat(model.getWrong());
                    // Fewer wrong answers than before give a positive figure, truncated toward
                    // zero. Example: 6 before, 3 now and volz 20 give (6 - 3) / 20 * 100 = 15.
                    int  tmpPercent = (int) ((getWrong - wiwrong) / volz * 100);
                    txtImprovePercentage.setText(String.valueOf(tmpPercent)+"% compare to previous");

                    Log.d("quizlist", ""+wiwrong +", "+getWrong+", "+volz+","+tmpPercent);

                    // A zero change counts as an improvement and shows the up icon.
                    if (tmpPercent >= 0){
                        upVote.setVisibility(View.VISIBLE);
                    }else
                        downVote.setVisibility(View.VISIBLE);
                }catch (Exception ex){
                }
            }
        }



        // Correct shows currentQuestion, which equals the number of questions once the quiz has
        // ended.
        coscore.setText(""+currentQuestion);
        wscore.setText(""+wrongCount);
        timescore.setText(focus.getText().toString());

        final Dialog finalPauseDialog = pauseDialog;

        // Close goes to IndexTabActivity and finishes this activity, whatever the mode.
        closescore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(QuizPlayActivity.this, IndexTabActivity.class);
                QuizPlayActivity.this.startActivity(intent);
                QuizPlayActivity.this.finish();
                finalPauseDialog.dismiss();
            }
        });

        // Review opens StatActivity for this surah name and id on top of the quiz, which stays in
        // the back stack.
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("get_quizsurrrr", "1: "+quizsurahName+", Id: "+surahId);
                Intent intent = new Intent(QuizPlayActivity.this, StatActivity.class);
                intent.putExtra("surahnamestat",quizsurahName);
                intent.putExtra("surahId",surahId);

                startActivity(intent);

                finalPauseDialog.dismiss();
            }
        });



        // Unlike onRestart, replay does not reset k before recreating.
        replayscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recreate();
                finalPauseDialog.dismiss();
            }
        });

        // The home target depends on the mode, checked in the same order as onCreate; when none
        // matches, the tap does nothing.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IndexTabActivity.actvtInt==1){
                    Intent intent=new Intent(QuizPlayActivity.this, IndexTabActivity.class);
                    QuizPlayActivity.this.startActivity(intent);
                    QuizPlayActivity.this.finish();
                }else if (IndexTabActivity.actvtInt==3){
                    Intent intent =new Intent(QuizPlayActivity.this, ParaActivity.class);
                    QuizPlayActivity.this.startActivity(intent);
                    QuizPlayActivity.this.finish();
                }else if (QuranPagerActivity.active == 1){
                    // Pager mode opens IndexTabActivity without finishing this activity.
                    Intent intent =new Intent(QuizPlayActivity.this, IndexTabActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Shares the prepared message through the system chooser.
        sharebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = msg;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The MIME type is text/html, while the body is the plain message built above.
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quiz On Surah "+quizsurahName);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Title"));
            }
        });



        // Outside touches and the default back action no longer close the dialog; only its buttons
        // and the key listener do.
        pauseDialog.setCancelable(false);


        pauseDialog.show();


    }
    /**
     * Saves the finished run as result rows, then copies a database file to external storage; the
     * copy's failures are swallowed so the quiz still ends normally.
     */
    private void DataWork() {
        DBOperation dbOperation = new DBOperation(QuizPlayActivity.this);
        Calendar cal = Calendar.getInstance();
        // The date uses the device's default locale and time zone, formatted day-month-year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String date = sdf.format(cal.getTime());

        String seekTxt = "" + focus.getText().toString();
        String wrngQusSurahIdStr = "" + wrongCount;
        // The static session counter in SplashActivity is raised once per run, and every row
        // written below shares the resulting id.
        SplashActivity.QuizPrimInt += 1;
        SplashActivity.QuizPrim = SplashActivity.QuizPrimInt + "";

        // wrongCount and wrongAyahIds grow together, so a positive count means one row per
        // recorded wrong tap, including repeats for the same position.
        if (wrongCount > 0) {
            for (int p = 0; p < wrongAyahIds.size(); p++) {
                QuizModel quizModel = new QuizModel(SplashActivity.QuizPrim, quizmode + "", surahIdStr, wrngQusSurahIdStr,
                        wrongAyahIds.get(p) + "", start + "", arrnumber + "", date, seekTxt);
                dbOperation.addQuizStat(quizModel);
            }
        } else {
            // A perfect run still writes one row, with "No Wrong" in place of an ayah position.
            QuizModel quizModel = new QuizModel(SplashActivity.QuizPrim, quizmode + "", surahIdStr, wrngQusSurahIdStr,
                    "No Wrong", start + "", arrnumber + "", date, seekTxt);
            dbOperation.addQuizStat(quizModel);
        }

        // Any failure in the backup, such as missing storage permission, is caught and ignored.
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();


            // The backup runs only when external storage reports it is writable.
            if (sd.canWrite()) {

                // When quiz_table exists in the app's database folder, it is copied over the
                // backup; otherwise quiz_db is streamed into the same backup file.
                String currentDBPath = "//data//" + getPackageName() + "//databases//quiz_table";
                String backupDBPath = "/Quran memorization Test/" + "quiz_db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);


                // The stream copy reads quiz_db straight from the app data path; a missing file
                // raises FileNotFoundException, which skips the copy.
                if (!currentDB.exists()) {
                    FileInputStream fis = null;
                    File newFile=null;
                    FileOutputStream output=null;
                    try {
                        fis=new FileInputStream("/data/data/" + getPackageName() + "/databases/quiz_db");
                        // The backup folder is created first; createNewFile failures are ignored
                        // because the FileOutputStream below creates the file anyway.
                        newFile=new File(Environment.getExternalStorageDirectory().getPath()+"/Quran memorization Test/");
                        newFile.mkdirs();
                        newFile = new File(Environment.getExternalStorageDirectory().getPath()+"/Quran memorization Test/quiz_db");
                        if (!newFile.exists()){
                            try{
                                newFile.createNewFile();
                            }catch (IOException e){

                            }
                        }
                        output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath()+"/Quran memorization Test/quiz_db");

                        //transfer bytes from the inputfile to the outputfile
                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies 1024-byte chunks until read returns -1 at end of file.
                        while ((length = fis.read(buffer))>0){
                            output.write(buffer, 0, length);
                        }
                        //Close the streams
                        output.flush();
                        output.close();
                        fis.close();
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {

                    } finally {
                        // Repeat closes in finally cover early exceptions; closing an already
                        // closed file stream has no effect.
                        if (fis != null) fis.close();
                        if (output != null) output.close();
                    }
                }else {
                    // Try-with-resources closes both channels. FileOutputStream truncates the
                    // backup first, and transferFrom copies the whole source from position 0.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    // Cuts the ayah text at the ornate parenthesis that starts the ayah number marker
    private String cropquestion(String str) {
        // Returns everything before the first marker, or the string unchanged when there is none;
        // a null string throws. Example: a marker at index 12 keeps the first 12 characters,
        // including any trailing space.
        String strr;
        if (str.contains("\uFD3F")) {
            int u = str.indexOf("\uFD3F");
            strr = str.substring(0, u);
        } else
            strr = str;

        return strr;
    }

    /**
     * Gives the answer list weight 2 when the first ayah text exceeds 200 characters. It is called
     * only on the first right answer, and tempAyat is 0 in surah mode.
     */
    private void questionHeightCustom(){

        if (tempAyat > 200) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
            layone.setLayoutParams(params);
        }
    }


}
