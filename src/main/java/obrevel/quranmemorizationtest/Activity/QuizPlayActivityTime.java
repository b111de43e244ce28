/*
 * Runs a timed multiple-choice memorization quiz over a list of ayah texts passed in the launching
 * Intent. For each position the learner picks, from up to three shuffled consecutive ayahs, the
 * one at the current position before a per-question countdown runs out. onCreate takes the quiz
 * range from the Intent and from static mode flags of IndexTabActivity and QuranPagerActivity,
 * then calls getQuestion and startTimer. A correct tap or a timeout reveals the answer, moves
 * ayatIndex and offset forward together and has getQuestion build the next question; a wrong tap
 * only records the miss. The last question ends the quiz through DataWork, which saves the session
 * and copies the database to external storage, and PopUpPause, which shows the score dialog.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
 * Quiz state lives in instance fields that the option handlers, the timer callbacks and the score
 * dialog all read and change, so the counters must advance in the same order on every path.
 */
public class QuizPlayActivityTime extends AppCompatActivity
{
    /**
     * Raised on each correct tap that moves to a new question and on each timeout, and set back to
     * 0 by onRestart(View); being static, it outlives this activity instance.
     */
    public static int k;
    TextView correct;
    TextView wrong;
    TextView optionA;
    TextView optionC;
    TextView optionB;
    Chronometer focus;
    TextView txtTimer;
    ImageView restart;
    NewAnsAdapter ansAdapter;
    public static LinearLayoutManager layoutManageradapter;
    RecyclerView ansayat;
    RelativeLayout questionLayout;
    StringBuilder textBuilder;
    /**
     * Cropped text of the ayah at questionIndex. Option taps compare each option's shown text with
     * it, so two ayahs that crop to the same text would both count as correct.
     */
    String correctans;
    TextView tooltext;
    LinearLayout layoutSelectNextAyah,layone;
    TextView passAndTotalAyah;
    Intent intent;
    SessionManager sessionManager;
    String[] shufflearr;
    /**
     * start and arrnumber are the first and last list positions of the tested range, both
     * inclusive; ayatIndex is the current question's position and begins at start.
     */
    int start,ayatIndex, arrnumber;
    /**
     * offset is the first of the three consecutive positions used as options and rangeEnd the
     * exclusive end. Every branch of onCreate sets offset equal to ayatIndex and both always
     * advance together, so the correct ayah is always among the options.
     */
    int offset,rangeEnd;
    /**
     * Seconds allowed per question, read from the "time" preference; resetTimer turns it into
     * milliseconds for every new question.
     */
    int secPrefs=0;
    LinearLayout answerbuttonLayout,selectNxtAyah;
    SharedPreferences sharedPreferences;
    /**
     * Only one font is applied: IndoPak is tested first, so if both flags are stored true the
     * IndoPak font wins.
     */
    boolean setIndoPak, setUthmanic;
    private Typeface faceArabic , faceUthmanicMe;
    CountDownTimer countDownTimer;
    private long counting;
    /**
     * Remaining countdown time; onTick keeps it current so onRestart can resume from the point
     * where onStop cancelled.
     */
    private long mTimeLeftInMillis;
    TextView txtSelectNxtAyah;
    /**
     * Question count shown as the denominator in passAndTotalAyah and used for the score
     * percentages; a timeout ends the quiz once anslist reaches it.
     */
    int totalAyah=0;
    String quizsurahName;
    int surahId;
    /**
     * Taken from the "typequiz" extra and written into every saved stats row.
     */
    int quizmode = 1;
    String surahIdStr;
    DBHelper dbHelper;
    /**
     * Character length of the first ayah, tested by questionHeightCustom; the surah branch of
     * onCreate never sets it, so it stays 0 there.
     */
    int tempAyat;
    /**
     * The current question's list position as a string; each wrong tap appends it to wrArr.
     */
    String correctansid;
    String[] ayatarr;
    int questionIndex;
    private PopupWindow pw;

    /**
     * Texts of the questions already passed. It backs NewAnsAdapter, and getQuestion uses its size
     * to decide which panels to show.
     */
    ArrayList<String> anslist;
    ArrayList<String> wrArr;// ids of the wrongly answered ayahs, stored in the database.
    /**
     * Replaced in onCreate by the "quizlist" extra; its order defines the positions held in start,
     * ayatIndex and arrnumber.
     */
    private ArrayList<String> ayatlist = new ArrayList<String>();
    /**
     * correctCount starts at 1 and is shown before it is incremented. It is therefore the 1-based
     * number of the current question; less timeoutCount, it is the value displayed as correct.
     */
    private int correctCount = 1,wrongAnswerCount=0;
    /**
     * Raised together with every addition to wrArr, so it equals wrArr.size().
     */
    int wrongRecordCount = 0;
    // Questions that ran out of time; correctCount also advances for these.
    int timeoutCount = 0;
    /**
     * Set by PopUpPause; stops onRestart from starting a new countdown once the score dialog is
     * up.
     */
    private boolean quizEnded = false;
    String indopak = "indopak";
    String uthmani = "uthmani";

    /**
     * Views are looked up before getQuestion, which reads and writes them, and the countdown
     * starts last, after the first question is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_play);
        sessionManager = new SessionManager(this);
        boolean screenAwake = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY,SessionManager.DEFAULT_SCREEN_AWAKE);
        if (screenAwake){getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        questionLayout = (RelativeLayout) findViewById(R.id.qa);
        correct = (TextView) findViewById(R.id.correct);
        wrong = (TextView) findViewById(R.id.wrong);
        ansayat = (RecyclerView) findViewById(R.id.ansayat);
        optionA = (TextView) findViewById(R.id.a);
        optionB = (TextView) findViewById(R.id.b);
        optionC = (TextView) findViewById(R.id.c);
        tooltext = (TextView) findViewById(R.id.tooltexttextquiz);
        restart = (ImageView) findViewById(R.id.restart);
        focus = (Chronometer) findViewById(R.id.timer);
        passAndTotalAyah = (TextView) findViewById(R.id.total_ayah);
        txtTimer = (TextView) findViewById(R.id.txt_timers);
        layone = (LinearLayout) findViewById(R.id.quiz_play_recyler_linear);
        selectNxtAyah = (LinearLayout) findViewById(R.id.select_nxt_ayah);
        answerbuttonLayout = (LinearLayout) findViewById(R.id.layout_answer_hint_btns);
        // Measures total quiz time from here; its text goes into the saved stats rows and the
        // score dialog.
        focus.setBase(SystemClock.elapsedRealtime());
        focus.start();

        /*SetFont then change font depend on settings*/
        sharedPreferences = getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        // Reading indopak again with default true changes the result only when the key is absent.
        // A fresh install therefore gets IndoPak, while stored false values for both keys keep
        // both flags false and no Arabic font is set.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }
        Log.d("checkpresfss", "check: "+ setIndoPak +", "+ setUthmanic);
        textBuilder = new StringBuilder();
        // View.getForeground exists from API 23 on; alpha 0 makes the question layout's foreground
        // drawable invisible.
        if (Build.VERSION.SDK_INT >= 23) {
            questionLayout.getForeground().setAlpha(0);
        }

        if (setIndoPak) {
            faceArabic = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
            optionA.setTypeface(faceArabic);
            optionB.setTypeface(faceArabic);
            optionC.setTypeface(faceArabic);
        }
      else if (setUthmanic) {
            faceUthmanicMe = Typeface.createFromAsset(getAssets(), "fonts/me_quran.ttf");
            optionA.setTypeface(faceUthmanicMe);
            // setTextSize(float) takes scaled pixels, so the Uthmanic options use 25 sp.
            optionA.setTextSize(25);
            optionB.setTypeface(faceUthmanicMe);
            optionB.setTextSize(25);
            optionC.setTypeface(faceUthmanicMe);
            optionC.setTextSize(25);
        }


        // The adapter holds the same anslist object, so later add and clear calls followed by
        // notifyDataSetChanged update the revealed list.
        layoutManageradapter = new LinearLayoutManager(getApplicationContext());
        anslist = new ArrayList<String>();
        ansAdapter = new NewAnsAdapter(this, anslist);
        ansayat.setLayoutManager(layoutManageradapter);
        ansayat.setAdapter(ansAdapter);

        intent = getIntent();
        ayatlist = intent.getStringArrayListExtra("quizlist");
        wrArr = new ArrayList<>();
        surahId = intent.getIntExtra("surahId",1);
        quizsurahName = intent.getStringExtra("quizsurahName");
        quizmode = intent.getIntExtra("typequiz", 0);
        surahIdStr = surahId+"";
        totalAyah = intent.getIntExtra("totalayah",0);
        passAndTotalAyah.setText("0"+" / "+totalAyah);

        // The range comes from one of three sources chosen by static flags of other activities. A
        // surah quiz (actvtInt 1) takes the Intent's from and to positions as they are. A juz quiz
        // (actvtInt 3) converts them through the database. A quiz from the Quran pager uses the
        // Intent values and counts the questions itself.
        if (IndexTabActivity.actvtInt == 1) {
            offset = intent.getIntExtra("from", 0);//opened from a surah (not from para)
            ayatIndex = intent.getIntExtra("from", 0);
            start = intent.getIntExtra("from", 0);
            // "to" defaults to the list size when the extra is absent.
            arrnumber = intent.getIntExtra("to",ayatlist.size());
        } else if (IndexTabActivity.actvtInt == 3) {
            int fromI = intent.getIntExtra("from", 0);
            int toI = intent.getIntExtra("to",ayatlist.size());
            int lastSurahId = 114;
            String first_ayat = "";
            // For a juz quiz surahId holds 114 plus the juz number n. Juz 1 leaves from and to
            // unchanged; otherwise both shift by (n - 1) * 20 + 1, plus 4 for juz 30. For example
            // surahId 116 gives n 2 and a shift of 21, so from 0 becomes 21; surahId 144 gives 581
            // + 4 = 585.
            int forIncresa = surahId - lastSurahId;
            if (forIncresa > 1) {
                int myAyatId_ = (forIncresa - 1) * 20 + 1;
                if (surahId - lastSurahId == 30) {
                    myAyatId_+=4;
                }

                fromI = fromI + myAyatId_;
                toI = toI + myAyatId_;
            }
            Log.d("fromtoo", "check: "+fromI +", "+toI +", "+surahId);
            // The database is opened just for these lookups and closed at the end of the branch.
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(QuizPlayActivityTime.this);
            databaseAccess.open();
            // first_ayat stays empty if neither font flag is set, so tempAyat becomes 0.
            if (setIndoPak) {
                first_ayat = databaseAccess.getPageFrom(fromI);
            }
            else if (setUthmanic) {
                first_ayat = databaseAccess.getPageFromUthmanicFont(fromI);
            }
            // The bounds are the juz list positions of the from page's first ayah and the to
            // page's last ayah, found by sura and verse, since ayah texts repeat within a juz.
            offset = databaseAccess.getParaPositionOfPage(fromI, false);
            ayatIndex = offset;
            start = offset;
            arrnumber = databaseAccess.getParaPositionOfPage(toI, true);
            // Inclusive count: start 40 and arrnumber 59 give 20 questions.
            totalAyah = arrnumber-start+1;
            tempAyat = first_ayat.length();
            passAndTotalAyah.setText("0"+" / "+totalAyah);

            databaseAccess.close();
        }
        else if (QuranPagerActivity.active == 1) {//when open Session in QuranPageActivity. and try to test.
            String first_ayat = intent.getStringExtra("first_ayat");
            Log.d("fromtoo", "3");
            offset = intent.getIntExtra("from", 0);
            ayatIndex = intent.getIntExtra("from", 0);
            start = intent.getIntExtra("from", 0);
            arrnumber = intent.getIntExtra("to", ayatlist.size());
            // Same inclusive count as the juz branch; the "totalayah" extra is overridden here
            // too.
            totalAyah = arrnumber-start+1;
            passAndTotalAyah.setText("0"+" / "+totalAyah);
            tempAyat = first_ayat.length();
        }


        if (IndexTabActivity.actvtInt == 1) {
            tooltext.setText(quizsurahName);
        } else if (IndexTabActivity.actvtInt == 3) {
            // The juz number comes back from surahId, so 116 shows "Juz 2".
            int juzNum = surahId-114;
            tooltext.setText("Juz "+juzNum);
        }

        else if (QuranPagerActivity.active == 1) {
            String quizsurahNameQuran = intent.getStringExtra("quizsurahName");
            Log.d("quran_pages", ": ");
            Log.d("quran_pages", ": "+quizsurahName);

            tooltext.setText(quizsurahName);
        }



        // getQuestion runs before the countdown exists; countDownTimer is still null at this
        // point.
        getQuestion();


        // Stored in seconds, 0 when the preference was never written.
        secPrefs = sharedPreferences.getInt("time",0);
        mTimeLeftInMillis = secPrefs * 1000;

        startTimer();

    }

    /**
     * Shows the question at ayatIndex: correctans is that ayah's cropped text and the options are
     * the cropped texts at offset, offset + 1 and offset + 2 in shuffled order. Once ayatIndex has
     * passed the end of the list it cancels the countdown and opens the score dialog instead. It
     * also attaches the hint listener each time, replacing the previous one.
     */
    public void getQuestion() {
        // getHeight is 0 before the first layout pass, so the weight changes only once the list
        // panel measures taller than a quarter of the screen, for example more than 600 px on a
        // 2400 px display.
        int lyhight = layone.getHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int displayHight = height/4;
        if (lyhight > displayHight) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,2.0f);
            layone.setLayoutParams(layoutParams);
        }
       ayatarr = new String[ayatlist.size()];
        questionIndex = ayatIndex;
        // Rebuilt from ayatlist on every call.
        ayatarr = ayatlist.toArray(new String[0]);//this is base ayat array

        if (questionIndex < ayatarr.length) {
            correctans = cropquestion(ayatarr[questionIndex]);
            correctansid = questionIndex + "";

            rangeEnd = offset + 3;
            shufflearr = new String[10];
            // copyOfRange fills positions past the end of the array with null; near the end of the
            // list fewer than three real ayahs exist, and the null checks below show those options
            // as empty text. With 10 ayahs and offset 8, positions 8, 9 and one null are used.
            shufflearr = Arrays.copyOfRange(ayatarr, offset, rangeEnd);

            //creating list of different options
            List<String> option = new ArrayList<>();
            option.addAll(Arrays.asList(shufflearr));
            // Shuffling changes which option view holds the correct answer from one question to
            // the next.
            Collections.shuffle(option);//suffling the elements of list to get different options
            String abc, bcd, cde; //to display options in A,B||C format
            if (option.get(0) != null) {
                abc = cropquestion(option.get(0));
            } else {
                abc = "";
            }
            if (option.get(1) != null) {
                bcd = cropquestion(option.get(1));
            } else {
                bcd = "";
            }
            if (option.get(2) != null) {
                cde = cropquestion(option.get(2));
            } else {
                cde = "";
            }

            Log.d("nwcheck", "onCreate: "+abc +"\n"+bcd +"\n"+cde);

            optionA.setText(abc);
            optionB.setText(bcd);
            optionC.setText(cde);

            // The next-ayah panel appears once more than two ayahs have been revealed.
            if (anslist.size()>2) {
                selectNxtAyah.setVisibility(View.VISIBLE);
            }
            else {selectNxtAyah.setVisibility(View.GONE);
            }

            if (anslist.size()>0) {
                layone.setVisibility(View.VISIBLE);

            }

            // Hint tap: marks whichever option equals correctans in green and clears the others;
            // the A, B, C order matters only when more than one option matches.
            answerbuttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (optionA.getText().toString().equals(correctans)) {
                        Log.d("sizecheckers", "onFinish: both same");
                        optionA.setBackgroundColor(Color.GREEN);
                        optionB.setBackgroundColor(Color.WHITE);
                        optionC.setBackgroundColor(Color.WHITE);
                        optionA.setTextColor(Color.BLACK);
                        optionB.setTextColor(Color.BLACK);
                        optionC.setTextColor(Color.BLACK);

                    }
                    else if (optionB.getText().toString().equals(correctans)) {
                        optionB.setBackgroundColor(Color.GREEN);
                        optionA.setBackgroundColor(Color.WHITE);
                        optionC.setBackgroundColor(Color.WHITE);
                        optionA.setTextColor(Color.BLACK);
                        optionB.setTextColor(Color.BLACK);
                        optionC.setTextColor(Color.BLACK);
                    }
                    else if (optionC.getText().toString().equals(correctans)) {
                        optionC.setBackgroundColor(Color.GREEN);
                        optionA.setBackgroundColor(Color.WHITE);
                        optionB.setBackgroundColor(Color.WHITE);
                        optionA.setTextColor(Color.BLACK);
                        optionB.setTextColor(Color.BLACK);
                        optionC.setTextColor(Color.BLACK);

                    }



                }
            });

        } else {
            // This path ends the quiz without DataWork, so no stats row is written for it.
            countDownTimer.cancel();
            PopUpPause();
        }

    }// open option question of current index with options

    /**
     * Starts a fresh countdown of mTimeLeftInMillis with one-second ticks and keeps it in
     * countDownTimer. Any running timer must be cancelled first, as resetTimer does and as onStop
     * does before onRestart.
     */
    public void startTimer()
    {
        countDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {

                // A timeout reveals the correct ayah and moves to the next position. It counts as
                // wrong but adds nothing to wrArr, so timed-out ayahs are not saved as wrong rows.
                anslist.add(String.valueOf(correctans));
                k++;
                ansAdapter.notifyDataSetChanged();
                layone.setVisibility(View.VISIBLE);
                ayatIndex++;
                offset++;
                wrongAnswerCount++;
                timeoutCount++;
                wrong.setText("Wrong: "+wrongAnswerCount);
                passAndTotalAyah.setText(anslist.size()+" / "+totalAyah);
                Log.d("answerrr", "list: "+correctCount +", "+anslist.size()+", "+ayatlist.size());

                // Clears the green hint or red wrong-tap colours left on the options.
                optionA.setBackgroundResource(R.color.colorBackground);
                optionB.setBackgroundResource(R.color.colorBackground);
                optionC.setBackgroundResource(R.color.colorBackground);
                optionA.setTextColor(Color.BLACK);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);

                // A timeout on the last question ends the quiz as the last tap does; otherwise
                // the timer is reset before getQuestion builds the next question.
                if (anslist.size() == totalAyah) {
                    countDownTimer.cancel();
                    // The list is emptied before DataWork, which does not read it.
                    anslist.clear();
                    focus.stop();
                    DataWork();
                    PopUpPause();
                } else {
                    resetTimer();
                    getQuestion();
                }

                // Raised after the next question is built; in the ending branch PopUpPause has
                // already read the old value, so the dialog shows the count from before this step.
                correctCount++;

            }
        }.start();
    }

    /**
     * Restores the full per-question time, cancels the running countdown and starts a new one; a
     * 30 second setting gives 30000 ms. The text is refreshed at once so the full time shows
     * before the first tick.
     */
    private void resetTimer() {
        mTimeLeftInMillis = secPrefs * 1000;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            startTimer();
        }
        else startTimer();
        updateCountDownText();
    }

    private void updateCountDownText() {
        // Integer division truncates, so 29500 ms shows as 29.
        long time = mTimeLeftInMillis/1000;
        txtTimer.setText(""+time);
    }

    /**
     * Handles a tap on option A; onClickB and onClickC repeat the same steps for their options. A
     * wrong tap keeps the question, turns the option red and records correctansid. A correct tap
     * before the last question records the answer, restarts the countdown and moves on; a correct
     * tap on the last question finishes the quiz.
     */
    public void onClickA(View view) {
        // arrnumber - start + 1 is the inclusive number of questions. For example, start 0 and
        // arrnumber 9 gives 10, and the tap made when correctCount reaches 10 takes the final
        // branch below, unless it is wrong.
        if (correctCount<(arrnumber-start+1) || !optionA.getText().toString().equals(correctans)) {//checks whether the current ayah count is still below the last ayah
            if (optionA.getText().toString().equals(correctans)) {
                k++;
                anslist.add(optionA.getText().toString());
                ansAdapter.notifyDataSetChanged();
                correct.setText("Correct: "+(correctCount - timeoutCount));
                passAndTotalAyah.setText(correctCount+" / "+totalAyah);
                Log.d("anslists","A: "+correctans);
                // questionHeightCustom runs only after the first answer.
                if(correctCount==1)
                {
                    questionHeightCustom();
                }

                // correctCount starts at 1 and only grows, so this branch always runs.
                if (correctCount > 0) {
                    layone.setVisibility(View.VISIBLE);
                    resetTimer();
                }
                // The counters move before getQuestion so it reads the new ayatIndex and offset.
                correctCount++;
                ayatIndex++;
                offset++;
                getQuestion();

                // Colours are reset after the next question is built, clearing red left by wrong
                // taps on the previous one.
                optionA.setBackgroundResource(R.color.colorBackground);
                optionB.setBackgroundResource(R.color.colorBackground);
                optionC.setBackgroundResource(R.color.colorBackground);
                optionA.setTextColor(Color.BLACK);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
            } else {
                wrongAnswerCount++;
                wrong.setText("Wrong: "+wrongAnswerCount);
                // Every wrong tap appends again, so two wrong taps on one question give two
                // entries and two saved rows.
                wrArr.add(correctansid);
                wrongRecordCount++;
                optionA.setBackgroundColor(Color.RED);
                optionA.setTextColor(Color.WHITE);
            }
        }
        else {
            // Final correct tap: the answer is recorded but no position counters move.
            anslist.add(optionA.getText().toString());
            ansAdapter.notifyDataSetChanged();
            correct.setText("Correct: "+(correctCount - timeoutCount));
            passAndTotalAyah.setText(correctCount+" / "+totalAyah);
            if(correctCount==1)
            {
                questionHeightCustom();
            }
            if (correctCount > 0) {
                layone.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
            }
            Log.d("anslists","A: "+correct.toString());

            // The options are emptied so the finished question no longer shows behind the dialog.
            optionA.setText(null);
            optionB.setText(null);
            optionC.setText(null);
            // The chronometer stops before DataWork and PopUpPause so both read the same final
            // time.
            focus.stop();
            DataWork(); //all database work are here
            PopUpPause(); //PopUp Button work here
        }

    }

    /**
     * Same steps as onClickA, applied to option B.
     */
    public void onClickB(View view) {
        if (correctCount<(arrnumber-start+1) || !optionB.getText().toString().equals(correctans)) {
            if (optionB.getText().toString().equals(correctans)) {
                k++;
                anslist.add(optionB.getText().toString());
                ansAdapter.notifyDataSetChanged();
                correct.setText("Correct: "+(correctCount - timeoutCount));
                passAndTotalAyah.setText(correctCount+" / "+totalAyah);
                if(correctCount==1)
                {
                    questionHeightCustom();
                }
                if (correctCount > 0) {
                    layone.setVisibility(View.VISIBLE);
                    resetTimer();
                }
                Log.d("anslists","B: "+correct.toString());
                correctCount++;
                ayatIndex++;
                offset++;
                getQuestion();
                optionA.setBackgroundResource(R.color.colorBackground);
                optionB.setBackgroundResource(R.color.colorBackground);
                optionC.setBackgroundResource(R.color.colorBackground);
                optionA.setTextColor(Color.BLACK);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
            } else {
                wrongAnswerCount++;
                wrong.setText("Wrong: "+wrongAnswerCount);
                wrArr.add(correctansid);
                wrongRecordCount++;
                optionB.setBackgroundColor(Color.RED);
                optionB.setTextColor(Color.WHITE);
            }
        }
        else {
            anslist.add(optionB.getText().toString());
            ansAdapter.notifyDataSetChanged();
            correct.setText("Correct: "+(correctCount - timeoutCount));
            passAndTotalAyah.setText(correctCount+" / "+totalAyah);
            if(correctCount==1)
            {
                questionHeightCustom();
            }
            if (correctCount > 0) {
                layone.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
            }
            Log.d("anslists","B else: "+correct.toString());
            optionA.setText(null);
            optionB.setText(null);
            optionC.setText(null);
            focus.stop();
            DataWork();
            PopUpPause();
        }
    }

    /**
     * Same steps as onClickA, applied to option C.
     */
    public void onClickC(View view) {
        if (correctCount<(arrnumber-start+1) || !optionC.getText().toString().equals(correctans)) {
            if (optionC.getText().toString().equals(correctans)) {
                k++;
                anslist.add(optionC.getText().toString());
                ansAdapter.notifyDataSetChanged();
                correct.setText("Correct: "+(correctCount - timeoutCount));
                passAndTotalAyah.setText(correctCount+" / "+totalAyah);
                if(correctCount==1)
                {
                    questionHeightCustom();
                }
                if (correctCount > 0) {
                    layone.setVisibility(View.VISIBLE);
                    resetTimer();
                }
                Log.d("anslists","C: "+correct.toString());
                correctCount++;
                ayatIndex++;
                offset++;
                getQuestion();
                optionA.setBackgroundResource(R.color.colorBackground);
                optionB.setBackgroundResource(R.color.colorBackground);
                optionC.setBackgroundResource(R.color.colorBackground);
                optionA.setTextColor(Color.BLACK);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
            } else {
                wrongAnswerCount++;
                wrong.setText("Wrong: "+wrongAnswerCount);
                wrArr.add(correctansid);
                wrongRecordCount++;
                optionC.setBackgroundColor(Color.RED);
                optionC.setTextColor(Color.WHITE);
            }
        }
        else {
            anslist.add(optionC.getText().toString());
            ansAdapter.notifyDataSetChanged();
            correct.setText("Correct: "+(correctCount - timeoutCount));
            passAndTotalAyah.setText(correctCount+" / "+totalAyah);
            if(correctCount==1)
            {
                questionHeightCustom();
            }
            if (correctCount > 0) {
                layone.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
            }
            Log.d("anslists","C else: "+correct.toString());
            optionA.setText(null);
            optionB.setText(null);
            optionC.setText(null);
            focus.stop();
            DataWork();
            PopUpPause();
        }
    }

    /**
     * Variant that takes a View so it can act as a click handler. recreate builds a new instance
     * with fresh instance counters, while the static k has to be reset here by hand.
     */
    public void onRestart(View view) {
        k=0;
        recreate();
    }

    /**
     * Shows the results in a full-screen dialog that cannot be cancelled: time, correct and wrong
     * counts, their percentage bars and, for surah quizzes, a comparison with the previous
     * session. Correct is correctCount - timeoutCount, the same value the header shows. It also
     * wires the dialog's buttons.
     */
    public void PopUpPause() {  //Pop Up for showing the score
        quizEnded = true;

        // Share text built from the surah name, chronometer time and both scores; shareBt sends
        // it.
        String ResultMsg = "Alhamdulillah, Just Now I gave a Quiz Test On Surah "+quizsurahName+
                ". \n My Result Is : " +"\n " + "Time: "+focus.getText().toString() +"\nCorrect: " + (correctCount - timeoutCount) +
                "\nWrong: " + wrongAnswerCount +"\nI would like to recommend you to do it. What Say???https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest";

        final Dialog customview = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        customview.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customview.setContentView(R.layout.pop_pause);
        // The dialog is made non-cancelable below, so back is handled here. On key release it
        // cancels the dialog and runs the activity's base back handling.
        customview.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                    arg0.cancel();
                    QuizPlayActivityTime.super.onBackPressed();
                    return true;
                }
                return false;
            }
        });

        Button replayscore = (Button) customview.findViewById(R.id.replayscore);
        Button homebt = (Button) customview.findViewById(R.id.homebt);
        TextView timescore = (TextView) customview.findViewById(R.id.timescore);
        TextView coscore = (TextView) customview.findViewById(R.id.coscore);
        TextView wscore = (TextView) customview.findViewById(R.id.wscore);
        TextView congrz = (TextView) customview.findViewById(R.id.congrat);
        final Button closescore = (Button) customview.findViewById(R.id.closescore);
        final ProgressBar progressBar = (ProgressBar) customview.findViewById(R.id.progresscorr);
        final ProgressBar wrongBar = (ProgressBar) customview.findViewById(R.id.progresswrong);
        Button shareBt = (Button) customview.findViewById(R.id.sharebt);
        Button replayscore_ = (Button) customview.findViewById(R.id.replayscore);
        Button revBtn = (Button) customview.findViewById(R.id.revBtn);
        TextView txtImprovePercentage = (TextView) customview.findViewById(R.id.txt_improve_percentage);
        ImageView upVote = (ImageView) customview.findViewById(R.id.upVote);
        ImageView downVote = (ImageView) customview.findViewById(R.id.downVote);


        TextView timetext = (TextView) customview.findViewById(R.id.timetext);
        TextView correcttext = (TextView) customview.findViewById(R.id.correcttext);
        TextView wtext = (TextView) customview.findViewById(R.id.wtext);
        float corr = correctCount - timeoutCount;
        float total = totalAyah;
        float incorr = wrongAnswerCount;
        // The percentages use the number of ayahs in the tested range. For example, 7
        // correct out of 10 gives 70. A total of 0 gives a float NaN or infinity before the int
        // cast.
        int progress = (int) (corr * 100 / total);
        progressBar.setProgress(progress);
        int green = Color.rgb(27, 187, 182);
        progressBar.getProgressDrawable().setColorFilter(green, PorterDuff.Mode.SRC_IN);

        // 3 wrong out of 10 gives 30. Wrong includes timeouts and repeated wrong taps, so the
        // value can pass 100.
        int progressWr = (int) (incorr / total * 100);
        wrongBar.setProgress(progressWr);
        wrongBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        // The comparison with the previous session is made only for surah quizzes.
        if (IndexTabActivity.actvtInt == 1) {
            Intent intent = getIntent();
            int id = intent.getIntExtra("surahId", 1);
            ArrayList<QuizModel> quizModels = new ArrayList<>();
            DBOperation dbOperation = new DBOperation(this);
            quizModels = dbOperation.getQuizStatDet(""+id, "1");
            if (quizModels.size()>1) {
                try {
                    // Stats must contain at least two rows. In session-number order the
                    // second-to-last row is the previous session.
                    Collections.sort(quizModels, (a, b) -> Integer.parseInt(a.getQuizId()) - Integer.parseInt(b.getQuizId()));
                    QuizModel quizStat = quizModels.get(quizModels.size()-2);
                    int tatalAyat = 0;
                    // Ranges of up to 10 ayahs divide by the list size; larger ones divide by the
                    // static PreGameActivity.totalAyah.
                    if (ayatlist.size() <=10) {tatalAyat = ayatlist.size();}
                    else {tatalAyat = PreGameActivity.totalAyah;}

                    float previousWrong = Float.parseFloat(quizStat.getWrong());
                    // A positive difference means fewer wrong than before. Previous 4, now 1, with
                    // 10 ayahs gives (4 - 1) / 10 * 100 = 30, shown as "30% compare to previous"
                    // with the up arrow; 0 also shows the up arrow.
                    float percntWrong = previousWrong - incorr;
                    int improveWrong = (int) (percntWrong/tatalAyat*100);
                    txtImprovePercentage.setText(String.valueOf(improveWrong)+"% compare to previous");
                    Log.d("quizlistss", incorr+", "+previousWrong+", "+tatalAyat+","+improveWrong);

                    if (improveWrong>=0) {
                        upVote.setVisibility(View.VISIBLE);
                    }else {
                        downVote.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){}
            }

        }

        coscore.setText("" + (correctCount - timeoutCount));
        wscore.setText("" + wrongAnswerCount);

        timescore.setText(focus.getText().toString());

        // bottom button work.
        closescore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close returns to IndexTabActivity whatever the quiz mode.
                Intent in = new Intent(QuizPlayActivityTime.this, IndexTabActivity.class);
                startActivity(in);
                finish();
                customview.dismiss();
            }
        });
        // Copied to a final local so the share listener can capture it.
        final String finalResultMsg = ResultMsg;
        revBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("get_quizsurrrr", "2: "+quizsurahName+", "+"Id: "+surahId);
                // Opens StatActivity for the quiz's surah name and id.
                Intent intent = new Intent(QuizPlayActivityTime.this,StatActivity.class);
                intent.putExtra("surahnamestat", quizsurahName);
                intent.putExtra("surahId", surahId);
                startActivity(intent);
                customview.dismiss();
            }
        });
        replayscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate reuses the same Intent, so the same range starts over with fresh
                // instance counters.
                recreate();
                customview.dismiss();
            }
        });



        homebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*starting Activities here*/
                if (IndexTabActivity.actvtInt == 1) {
                    // Home follows the quiz mode: the surah list for 1, ParaActivity for 3; for
                    // any other value, such as a quiz started from the pager, the button does
                    // nothing.
                    Intent intent = new Intent(QuizPlayActivityTime.this, IndexTabActivity.class);
                    startActivity(intent);
                    finish();
                } else if (IndexTabActivity.actvtInt == 3) {
                    Intent intent = new Intent(QuizPlayActivityTime.this, ParaActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        shareBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String resultMessage = finalResultMsg;


                // The body is plain text even though the type is text/html; the chooser lets the
                // user pick the receiving app.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                String title = "Quiz On Surah "+quizsurahName;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, resultMessage);
                startActivity(Intent.createChooser(sharingIntent, "Title"));

            }
        });

        // Outside touches and the default back action no longer dismiss the dialog; only its
        // buttons and the key listener above close it.
        customview.setCancelable(false);
        customview.show();

    }

    /**
     * Saves the finished session through DBOperation, then copies the database file to a folder on
     * external storage. All rows written by one call share the session number, quiz mode, surah
     * id, total wrong count, start, arrnumber, date and chronometer time.
     */
    private void DataWork() {
        DBOperation dbOperation = new DBOperation(this);
        Calendar calendar  = Calendar.getInstance();
        // Day-month-year in the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String dayDate = simpleDateFormat.format(calendar.getTime());
        String timer = focus.getText().toString();
        Log.d("foc", "timeactivity: "+timer);

        String wrong = ""+wrongAnswerCount;
        /*This Condition here to get always increasable number as a Session number*/
        SplashActivity.QuizPrimInt = SplashActivity.QuizPrimInt +1;
        SplashActivity.QuizPrim = SplashActivity.QuizPrimInt+"";
        Log.d("datawrokwrong", "1: ");
        // One row per wrArr entry. If every wrong came from a timeout, wrArr is empty and this
        // loop writes nothing.
        if (wrongAnswerCount > 0) {
            for (int i = 0; i<wrArr.size(); i++ ) {
                Log.d("datawrokwrong", "DataWo: "+wrongAnswerCount +", "+ start + ", "+ arrnumber);
                QuizModel quizModel = new QuizModel(SplashActivity.QuizPrim,quizmode+"",surahIdStr, wrong, wrArr.get(i), start+"", arrnumber+"", dayDate, timer);
                dbOperation.addQuizStat(quizModel);
            }
        }else {
            Log.d("datawrokwrong", "DataWork: "+wrongAnswerCount +", "+ start + ", "+ arrnumber);
            QuizModel quizModel = new QuizModel(SplashActivity.QuizPrim,quizmode+"",surahIdStr, wrong, "No Wrong", start+"", arrnumber+"", dayDate, timer);
            dbOperation.addQuizStat(quizModel);
        }
        // Written in every case: a session with no wrong taps gets two "No Wrong" rows, and one
        // with three wrong taps gets four rows.
        QuizModel quizModel = new QuizModel(SplashActivity.QuizPrim,quizmode+"",surahIdStr, wrong, "No Wrong", start+"", arrnumber+"", dayDate, timer);
        dbOperation.addQuizStat(quizModel);


            /*Backup database to external Storage*/

        InputStream in = null;
        OutputStream out = null;
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            // The copy runs only when the external storage root reports itself writable.
            if (sd.canWrite()) {
                String currentDBPath = "//data//" + getPackageName() + "//databases//" + "quiz_table";
                String currentBackupDBPath = "/Quran memorization Test/" + "quiz_db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, currentBackupDBPath);

                // When no file named quiz_table exists under that data path, the quiz_db file is
                // streamed in 1 KB chunks into the backup folder, which is created first.
                if (!currentDB.exists()) {
                    in = new FileInputStream("/data/data/" + getPackageName() + "/databases/" + "quiz_db");
                    new File(Environment.getExternalStorageDirectory().getPath() + "/Quran memorization Test/").mkdirs();//directory is created;
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Quran memorization Test/" + "quiz_db");

                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {

                        }
                    }
                    out = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/Quran memorization Test/" + "quiz_db");
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at the end of the file, which ends the loop.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    out.close();
                    in.close();
                }
                else if (currentDB.exists()) {
                    // Otherwise the whole file is copied through channels, which
                    // try-with-resources closes.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            // Closes the streams that an exception in the middle of the copy would leave open;
            // closing file streams a second time after the normal path has no effect.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }

    private String cropquestion(String s) {
        String s1 = s;
        if (s.contains("\ufd3f")) {
            int index = s.indexOf("\ufd3f");
            s1 = s.substring(0, index);
        }
        return s1;
    }

    /**
     * Cancels the countdown while the activity is hidden so no timeout fires off screen;
     * mTimeLeftInMillis keeps the remaining time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Resumes with the time left: 12 seconds remaining at onStop gives a new 12 second countdown.
     * Nothing restarts once quizEnded is set or before any timer exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (countDownTimer != null && !quizEnded) {
            startTimer();
        }
    }

    /**
     * Gives the revealed-answer panel layout weight 2 when the first ayah is longer than 200
     * characters; it is called only after the first answer.
     */
    private void questionHeightCustom() {
        if (tempAyat > 200) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,2f);
            layone.setLayoutParams(layoutParams);

        }
    }
}
