/*
 * Runs a multiple-choice memorization exam in which each question shows one ayah and the right
 * option is the ayah that follows it in the loaded pool. onCreate sets fonts and starts the timer,
 * then startProcessing builds parallel lists of ayah texts and ids and sets the question limit; it
 * takes them from intent extras or from database queries, chosen by static mode flags in
 * IndexTabActivity, ExamMultipleActivity and FragmentCustom. getQuestion draws an unused question
 * index, its answer and three distractors, and appends a record to allQuestionDetails; where
 * getWrongAyatBysurah returned entries, some questions are built from those instead. Each click
 * handler scores the choice, then either schedules the next getQuestion or, once count reaches
 * limit, calls PopUpPause. PopUpPause saves the exam with its per-question records and shows the
 * result dialog.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import obrevel.quranmemorizationtest.Activity.examMode.ExamMultipleActivity;
import obrevel.quranmemorizationtest.Activity.examMode.FragmentCustom;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.DetailsExamHistoryModel;
import obrevel.quranmemorizationtest.Model.ExamHistory;
import obrevel.quranmemorizationtest.Model.PageDetailsModel;
import obrevel.quranmemorizationtest.Model.WrongModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ExamModeSurahActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    private PopupWindow pw;
    Typeface faceUthmanicMeQuran, faceArabic;
    /**
     * Font flags from the "second" preferences; every branch tests IndoPak first, and the chosen
     * flag also picks which text queries fill the pool.
     */
    boolean setIndoPak,setUthmanic;

    /**
     * Root exam layout; on API 23+ its foreground alpha serves as a dim overlay (0 hidden, 255
     * shown), and startProcessing makes it visible once the pool is ready.
     */
    RelativeLayout ea;
    TextView qstnayat, aopt, bopt, copt, dopt, correctexammode, wrongexammode, remainq, totq, correctexamtext,
            timetext, questiontext, Wrongexamtext;

    Chronometer focusexammode;
    ProgressDialog progressDialog;
    Dialog dialog;
    /**
     * Indices already used in the current question (question, answer, drawn distractors);
     * getQuestion replaces it, so distractors are distinct only within one question.
     */
    ArrayList<String> randarroptions;
    /**
     * ansid is the ayatlist index of the current correct answer, compared as a string with the
     * option tags; surahId comes from the intent and builds the juz label in mode 3.
     */
    int ansid, surahId ;
    DBHelper dbHelper;
    /**
     * Stays 0 unless a FragmentCustom sub-mode ran; PopUpPause uses it to pick the range label it
     * saves (1 surah range, 2 juz range, 3 page range).
     */
    int fragcustom = 0;
    String quiz_id ="";
    /**
     * Number of questions in the exam, set at the end of startProcessing; count is how many have
     * been answered, and the exam ends when count reaches limit.
     */
    int limit = 0;
    int count = 0;
    /**
     * Regular questions asked since the last wrong-list question; the wrong-list branch of
     * getQuestion runs when it reaches 2, so with a non-empty impList every third question comes
     * from it.
     */
    int ayatturn = 0;
    String jazName,toolheadEng, examSurahSelectedList = "";
    /**
     * Running totals of right and wrong answers, shown live and saved by PopUpPause.
     */
    private int cr = 0;
    private int wa = 0;
    /**
     * Pool ids of the four options shown now and of the right one, copied into the current
     * DetailsExamHistoryModel.
     */
    private String first_option ="";
    private String second_option ="";
    private String third_option ="";
    private String fourth_option ="";
    private String correct_option ="";
    private String user_press_wrong="";
    private String exm_id ="";
    /**
     * Display texts of the four options for the current question.
     */
    String astring = "";
    String bstring = "";
    String cstring = "";
    String dstring = "";
    SessionManager sessionManager;
    /**
     * Gate for the click handlers: getQuestion opens it and each handler closes it, so only one
     * answer per question is counted.
     */
    boolean show_question = false;



    /**
     * One record per question shown, in order; the last element is always the current question,
     * which getQuestion and the click handlers write to.
     */
    ArrayList<DetailsExamHistoryModel> allQuestionDetails = new ArrayList<DetailsExamHistoryModel>();
    /**
     * Parallel pools: index k in ayatlist is an ayah text and index k in ayatlistids is its id.
     * Every loading step appends both from the same unit, and getQuestion reads both with one
     * index, so their length and order must match.
     */
    private ArrayList<String> ayatlistids = new ArrayList<>();
    private ArrayList<String> ayatlist = new ArrayList<>();
    private ArrayList<String> templist = new ArrayList<>();
    /**
     * Selected unit ids (surah, juz as 114 plus its number, or page), sorted; its size is the unit
     * count used by the limit and the saved history.
     */
    private ArrayList<Integer> surahlist = new ArrayList<>();
    /**
     * Entries from getWrongAyatBysurah for each selected surah; filled only by the fragType 1 and
     * custom 1 branches.
     */
    ArrayList<WrongModel> impList = new ArrayList<WrongModel>();
    /**
     * Exam-wide used question indices as strings, plus in mode 2 the last index of each unit, so
     * no ayah is asked twice and no unit's last ayah becomes a question.
     */
    ArrayList<String> randarr = new ArrayList<>();
    /**
     * impList indices already drawn by generaterandomSurahId.
     */
    ArrayList<String> randsuraidarr = new ArrayList<>();
    /**
     * Distinct surah ids of impList; once randsuraidarr reaches its size, no further wrong-list
     * questions are drawn.
     */
    ArrayList<Integer> uniqueImpListIndex = new ArrayList<Integer>();


    boolean exmvalue = false;
    String exmkey = "exmkey";
    /**
     * Saved with the history row: 1 for surah pools, 2 for juz pools, 3 for page pools.
     */
    int exam_type = 1;
    String indopak = "indopak";
    String uthmani = "uthmani";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mode);
        sessionManager = new SessionManager(ExamModeSurahActivity.this);
        // Keeps the display on during the exam when the session setting asks for it.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        ea = (RelativeLayout) findViewById(R.id.ea);

        /// main ///
        qstnayat = (TextView) findViewById(R.id.qstnayat);

        aopt = (TextView) findViewById(R.id.aexammode);
        bopt = (TextView) findViewById(R.id.bexammode);
        copt = (TextView) findViewById(R.id.cexammode);
        dopt = (TextView) findViewById(R.id.dexammode);


        correctexammode = (TextView) findViewById(R.id.correctexammode);
        wrongexammode = (TextView) findViewById(R.id.wrongexammode);
        focusexammode = (Chronometer) findViewById(R.id.timerexammode);
        remainq = (TextView) findViewById(R.id.remainq);
        totq = (TextView) findViewById(R.id.totq);
        /// main ///

        /// exam ///
        questiontext = (TextView) findViewById(R.id.questionexamtext);

        correctexamtext= (TextView) findViewById(R.id.correctexamtext);
        timetext = (TextView) findViewById(R.id.timeexamtext);
        /// exam ///


        sharedPreferences = getSharedPreferences("second", MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);

        // With default true, getBoolean returns true only when the key was never stored; a stored
        // false stays false.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }

        // View.getForeground exists from API 23, so the overlay is hidden only there.
        if (Build.VERSION.SDK_INT >= 23) {
            ea.getForeground().setAlpha(0); // hide overlay;
        }

        // Base set to now so the timer counts up from 0:00; it keeps running, and PopUpPause reads
        // its text as the exam time.
        focusexammode.setBase(SystemClock.elapsedRealtime());
        focusexammode.start();  //start counting up

        Typeface typeface;
        // IndoPak keeps the layout's text size; the Uthmani font also sets 25 on the question and
        // all four options.
        if (setIndoPak) {
            faceArabic = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
            typeface = faceArabic;
            qstnayat.setTypeface(typeface);
            aopt.setTypeface(faceArabic);
            bopt.setTypeface(faceArabic);
            copt.setTypeface(faceArabic);
            dopt.setTypeface(faceArabic);
        }
        else if (setUthmanic) {
            faceUthmanicMeQuran = Typeface.createFromAsset(getAssets(), "fonts/me_quran.ttf");
            typeface = faceUthmanicMeQuran;
            qstnayat.setTypeface(typeface);
            qstnayat.setTextSize(25);

            aopt.setTypeface(faceUthmanicMeQuran);
            aopt.setTextSize(25);
            bopt.setTypeface(faceUthmanicMeQuran);
            bopt.setTextSize(25);
            copt.setTypeface(faceUthmanicMeQuran);
            copt.setTextSize(25);
            dopt.setTypeface(faceUthmanicMeQuran);
            dopt.setTextSize(25);
        }

        /// progress dialog ///
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Quiz is generating!");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        /// progress dialog ///

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startProcessing();
            }
        }, 700);
    }

    /**
     * Fills the pools for the selected mode, draws the first question, then sets the limit.
     * IndexTabActivity.actvtInt picks the source: 1 and 3 take ready lists from the intent; 2
     * queries the database per selected unit, checking ExamMultipleActivity.fragType first and
     * then FragmentCustom.custom. If no sub-mode matches, the pools stay empty.
     */
    public void startProcessing() {
        if (IndexTabActivity.actvtInt == 1) {
            Intent intent = getIntent();
            ayatlist = intent.getStringArrayListExtra("quizlistexm");
            ayatlistids = intent.getStringArrayListExtra("quizidlistexm");
            surahId = intent.getIntExtra("surahIdexm", 0);
            toolheadEng = intent.getStringExtra("selectedsurahnames");
            exam_type = 1;
            // Gives surahlist one entry, so the limit holds back one ayah and the history row
            // records one unit.
            surahlist.add(1);

            examSurahSelectedList = toolheadEng;

            Log.d("crashinSizeSSSS","actvint int - 1: "+ayatlistids.size() +", "+ ayatlist.size());

            Log.d("examsurahselected", "+exmselected: " + examSurahSelectedList);
        } else if (IndexTabActivity.actvtInt == 2) {
            Log.d("checksadasdad", "first");
            // Surah pool with wrong-list entries: for each surah, its wrong entries, texts and ids
            // are appended in sorted surah order.
            if (ExamMultipleActivity.fragType == 1) {
                Log.d("checksadasdad", "second");
                exam_type = 1;
                surahlist = getIntent().getIntegerArrayListExtra("surahids");
                // Sorting puts units in ascending order. Taking i + 1 as the answer also needs
                // each query to return a unit's ayahs in reading order.
                Collections.sort(surahlist);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.open();
                for (int i = 0; i < surahlist.size(); i++) {
                    impList.addAll(new DBOperation(this).getWrongAyatBysurah("" + surahlist.get(i)));

                    if (setIndoPak)
                        templist = databaseAccess.getQuotes(Integer.parseInt("" + surahlist.get(i)));
                    else if (setUthmanic)
                        templist = databaseAccess.getQuotesUthmanic(Integer.parseInt("" + surahlist.get(i)));

                    ayatlist.addAll(templist);

                    templist = databaseAccess.getQuotesId(surahlist.get(i));
                    ayatlistids.addAll(templist);

                    Log.d("crashinSizeSSSS","actvint - 2: "+ayatlistids.size() +", "+ ayatlist.size());

                    // Marks this unit's last index as used. Example: surahs of 3 and 4 ayahs give
                    // indices 0–2 and 3–6, so randarr gets "2" then "6"; index 2, whose i + 1 is
                    // the next surah's first ayah, is never drawn as a question.
                    randarr.add("" + (ayatlist.size() - 1));
                    examSurahSelectedList = getIntent().getStringExtra("surahname");

                }
                databaseAccess.close();
            } else if (ExamMultipleActivity.fragType == 2) {
                Log.d("checksadasdad", "third");
                exam_type = 2;
                surahlist = getIntent().getIntegerArrayListExtra("surahids");
                Collections.sort(surahlist);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.open();
                for (int i = 0; i < surahlist.size(); i++) {

                    // Juz selections arrive as 114 plus the juz number, so id 115 queries juz 1.
                    if (setIndoPak)
                        templist = databaseAccess.getQuotesFromPara(Integer.parseInt("" + surahlist.get(i)) - 114);
                    else if (setUthmanic)
                        templist = databaseAccess.getQuotesFromParaUthmanicFont(Integer.parseInt("" + surahlist.get(i)) - 114);
                    ayatlist.addAll(templist);


                    templist = databaseAccess.getParaId(Integer.parseInt("" + surahlist.get(i)) - 114);
                    ayatlistids.addAll(templist);
                    Log.d("checksadasdadparadids", "paraId: " + ayatlistids);
                    Log.d("crashinSizeSSSS","fragtype2: "+ayatlistids.size() +", "+ ayatlist.size());


                    examSurahSelectedList = getIntent().getStringExtra("surahname");

                    randarr.add("" + (ayatlist.size() - 1));

                }
                databaseAccess.close();
            } else if (FragmentCustom.custom == 1) {
                fragcustom = 1;
                exam_type = 1;
                surahlist = getIntent().getIntegerArrayListExtra("surahids");
                Collections.sort(surahlist);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.open();
                for (int i = 0; i < surahlist.size(); i++) {
                    impList.addAll(new DBOperation(this).getWrongAyatBysurah("" + surahlist.get(i)));

                    if (setIndoPak)
                        templist = databaseAccess.getQuotes(Integer.parseInt("" + surahlist.get(i)));
                    else if (setUthmanic)
                        templist = databaseAccess.getQuotesUthmanic(Integer.parseInt("" + surahlist.get(i)));


                    ayatlist.addAll(templist);

                    templist = databaseAccess.getQuotesId(surahlist.get(i));
                    ayatlistids.addAll(templist);

                    randarr.add("" + (ayatlist.size() - 1));
                    examSurahSelectedList = getIntent().getStringExtra("surahname");

                }
                databaseAccess.close();

            } else if (FragmentCustom.custom == 2) {
                fragcustom = 2;
                exam_type = 2;
                surahlist = getIntent().getIntegerArrayListExtra("surahids");
                Collections.sort(surahlist);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.open();

                for (int i = 0; i < surahlist.size(); i++) {
                    if (setIndoPak)
                        templist = databaseAccess.getQuotesFromPara(Integer.parseInt("" + surahlist.get(i)) - 114);
                    else if (setUthmanic)
                        templist = databaseAccess.getQuotesFromParaUthmanicFont(Integer.parseInt("" + surahlist.get(i)) - 114);

                    ayatlist.addAll(templist);

                    templist = databaseAccess.getParaId(Integer.parseInt("" + surahlist.get(i)) - 114);
                    ayatlistids.addAll(templist);

                    examSurahSelectedList = getIntent().getStringExtra("surahname");
                    randarr.add("" + (ayatlist.size() - 1));
                    Log.d("crashinSizeSSSS","custom 2: "+ayatlistids.size() +", "+ ayatlist.size());


                }
                databaseAccess.close();
            } else if (FragmentCustom.custom == 3) {

                fragcustom = 3;
                exam_type = 3;
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
                surahlist = getIntent().getIntegerArrayListExtra("pageids");
                Collections.sort(surahlist);
                databaseAccess.open();
                for (int i = 0; i < surahlist.size(); i++) {
                    if (setIndoPak)
                        templist = databaseAccess.getQuotesFromPage(surahlist.get(i));
                    else if (setUthmanic)
                        templist = databaseAccess.getQuotesFromPageUthmanic(surahlist.get(i));

                    ayatlist.addAll(templist);

                    // "sura-verse" ids, as the other pools have: "page-verse" is ambiguous where a
                    // page holds several surahs.
                    for (PageDetailsModel ayah : databaseAccess.getPageDetailsWithoutInit(surahlist.get(i)))
                        ayatlistids.add(ayah.getSura_id() + "-" + ayah.getVerse_id());


                    randarr.add("" + (ayatlist.size() - 1));
                    // The label for a page range comes from the "frmto" extra, not "surahname".
                    examSurahSelectedList = getIntent().getStringExtra("frmto");
                    Log.d("crashinSizeSSSS","custom 3 : "+ayatlistids.size() +", "+ ayatlist.size());


                }
                databaseAccess.close();
            }
            // Every mode-2 sub-mode uses its selection label as the heading for the share text.
            toolheadEng = examSurahSelectedList;
        }
        else if (IndexTabActivity.actvtInt == 3) {
            Log.d("checksadasdad", "actvint 3");
            Intent intent = getIntent();
            ayatlist = intent.getStringArrayListExtra("quizlistexm");
            surahId = intent.getIntExtra("surahIdexm", 0);
            ayatlistids = intent.getStringArrayListExtra("quizidlistexm");

            jazName = intent.getStringExtra("paranameeng");

            exam_type = 2;
            surahlist.add(1);

            examSurahSelectedList = jazName;
            toolheadEng = "Juz " + (surahId - 114);

            Log.d("ayatlii", "list: " + ayatlist);

            Log.d("ayatlii", "list: " + ayatlistids);
            Log.d("crashinSizeSSSS","actvint 3: "+ayatlistids.size() +", "+ ayatlist.size());


        }

        // Collects the surah id of each wrong-list entry; after deduplication, its count caps how
        // many wrong-list questions are drawn.
        for (int i = 0; i < impList.size(); i++) {
            uniqueImpListIndex.add(impList.get(i).getSuraId());
        }

        uniqueImpListIndex = removeDuplicates(uniqueImpListIndex);

        // The first question is drawn while the progress dialog is still showing, before the limit
        // is set.
        getQuestion();

        getSharedPreferences("first", MODE_PRIVATE).edit();


        // Limit tiers by pool size, read as strings and parsed, so a non-numeric stored value
        // throws NumberFormatException. Example: a 6-ayah surah gives min(5, 6 − 1) = 5; a 4-ayah
        // surah gives min(5, 3) = 3; 120 ayahs in one surah give min(30, 119) = 30.
        SharedPreferences sharedPreferences = getSharedPreferences("first", MODE_PRIVATE);

        /// limit exam ///
        if (ayatlist.size() <= 40)
            limit = Integer.parseInt(sharedPreferences.getString("fcountnumb", "5"));
        else if (ayatlist.size() > 40 && ayatlist.size() <= 100)
            limit = Integer.parseInt(sharedPreferences.getString("scountnumb", "15"));
        else if (ayatlist.size() > 100 && ayatlist.size() <= 200)
            limit = Integer.parseInt(sharedPreferences.getString("tcountnumb", "30"));
        else if (ayatlist.size() > 200)
            limit = Integer.parseInt(sharedPreferences.getString("fourthcountnumb", "50"));
        // No more questions than the pool can ask: each surah, juz or page keeps its last ayah out.
        limit = Math.min(limit, ayatlist.size() - surahlist.size());

        // totq shows the limit and remainq the answered count, starting at 0.
        totq.setText("" + limit);
        remainq.setText("" + 0);

        ea.setVisibility(View.VISIBLE);
        progressDialog.dismiss();

    }

    /**
     * Builds one question. Either it takes a wrong-list entry (its previous ayah is the question,
     * the entry itself the answer) or it draws an unused index i and takes i + 1 as the answer. It
     * then adds three distractors, shuffles, fills the option views and tags, and completes the
     * last allQuestionDetails record. Every index chosen is added to randarroptions so the options
     * stay distinct.
     */
    public void getQuestion() {
        List<String> temp = new ArrayList<String>();
        randarroptions = new ArrayList<>();

        // Once as many wrong-list questions as distinct surahs have been drawn, the counter is
        // reset on every call, so it only reaches 1 and the wrong-list branch is never entered
        // again. This also keeps generaterandomSurahId from running out of free indices.
        if (randsuraidarr.size() == uniqueImpListIndex.size()) {
            ayatturn = 0;

        }

        int j = 0;
        // Example with a non-empty impList: calls one and two take the else branch and raise
        // ayatturn to 1 and 2, and call three takes this branch and resets it to 0.
        if (ayatturn == 2 && impList.size() > 0) {
            String q_ayat;
            String answerAyat;
            int index = generaterandomSurahId(impList.size() - 1);
            DatabaseAccess d = DatabaseAccess.getInstance(ExamModeSurahActivity.this);
            d.open();

            // The lookup uses the same font variant as the pool, so the texts can be found in
            // ayatlist by equality.
            if (setIndoPak) {
                q_ayat = d.getQuestionAyatExamAlgo(impList.get(index).getSuraId(), impList.get(index).getAyatId() - 1);
                answerAyat = d.getQuestionAyatExamAlgo(impList.get(index).getSuraId(), impList.get(index).getAyatId());
            } else if (setUthmanic) {
                q_ayat = d.getQuestionAyatExamAlgoUthmanicFont(impList.get(index).getSuraId(), impList.get(index).getAyatId() - 1);
                answerAyat = d.getQuestionAyatExamAlgoUthmanicFont(impList.get(index).getSuraId(), impList.get(index).getAyatId());
            } else {
                answerAyat = "";
                q_ayat = "";
            }

            d.close();

            qstnayat.setText(cropquestion(q_ayat));

            // indexOf finds the first index with equal text, so a repeated ayah text maps to its
            // first place in the pool.
            int AyatID = ayatlist.indexOf(answerAyat);

            // Marks the question ayah as used so a later regular draw does not ask it again.
            randarr.add("" + ayatlist.indexOf(q_ayat));
            randarroptions.add("" + AyatID);
            temp.add("" + AyatID);

            Log.d("question_ayat", ":" + AyatID);

            ansid = AyatID;
            ayatturn = 0;

            // impList is filled only in mode 2, so here j is size − 1; it bounds the distractor
            // draws below.
            if (IndexTabActivity.actvtInt == 1)
                j = (ayatlist.size() - 2);
            else if (IndexTabActivity.actvtInt == 2)
                j = (ayatlist.size() - 1);

            Log.d("ayat_tuabnn", "1");


            // Records the question ayah's id as "sura-verse", with the ayah one before the
            // wrong-list entry.
            exm_id = impList.get(index).getSuraId() + "-" + (impList.get(index).getAyatId() - 1);
            // Keeps the question ayah out of the distractors.
            randarroptions.add("" + ayatlist.indexOf(q_ayat));
            DetailsExamHistoryModel detailsExamHistoryModel = new DetailsExamHistoryModel();
            detailsExamHistoryModel.setQ_id(exm_id);
            allQuestionDetails.add(detailsExamHistoryModel);
            // The exam type string comes from the "type" intent extra and is stored on each
            // question record.
            detailsExamHistoryModel.setExmType(getIntent().getStringExtra("type"));

        } else {
            // Counts regular questions only when wrong-list entries exist, so pools without them
            // never enter that branch.
            if (impList.size() > 0)
                ayatturn++;
            Log.d("ayat_turn","1 "+ayatturn);
            Log.d("ayat_turn","2 "+ impList.size());

            // The top bound keeps i + 1 inside the pool. Branches 1 and 3 stop at size - 2 because
            // their randarr has no per-surah marks. Branch 2 allows size - 1 and relies on those
            // marks or on the last-index check below.
            if (IndexTabActivity.actvtInt == 1 || IndexTabActivity.actvtInt == 3)
                j = (ayatlist.size() - 2);
            else if (IndexTabActivity.actvtInt == 2)
                j = (ayatlist.size() - 1);

            // Draws an index never used as a question and adds it to both randarr and
            // randarroptions.
            int i = generaterandom(j, 1);

            // The question text is the ayah at i, cut at U+FD3F by cropquestion.
            qstnayat.setText(cropquestion(ayatlist.get(i)));
            for (int k = 0; k < ayatlistids.size(); k++) {
                // exm_id ends up as the id at i, the question's id for the saved record.
                exm_id = ayatlistids.get(i);
                Log.d("q_ayat_get","third: "+exm_id);
            }

            Log.d("q_ayat_get", "ayat: " + i);
            Log.d("q_ayat_get", "next: " + ayatlist.get(i));
            Log.d("q_ayat_get", "randdId: " + cropquestion(ayatlist.get(i)));
            Log.d("q_ayat_get","fourth: " + impList.size());

            Log.d("ayat_tuabnn", "2");


            // Adds the record before the options exist; the lines below fill it as the last
            // element.
            DetailsExamHistoryModel detailsExamHistoryModel = new DetailsExamHistoryModel();
            detailsExamHistoryModel.setQ_id(exm_id);
            allQuestionDetails.add(detailsExamHistoryModel);
            detailsExamHistoryModel.setExmType(getIntent().getStringExtra("type"));

            Log.d("juzzmode","getQuestion: question main:  "+ayatlist.get(i));
            Log.d("juzzmode","getQuestion: question main:  "+exm_id);


            // The answer is the next pool index, e.g. question 4 has answer 5; only when i is the
            // last index is i itself used.
            if (i == ayatlist.size() - 1) {
                temp.add(cropquestion("" + i));
                ansid = i;
            } else {
                temp.add(cropquestion("" + (i + 1)));
                ansid = i + 1;
            }
        }


        // Three distractor indices, distinct from each other and from the question and answer
        // indices, because randarroptions holds them. Where the pool has no other index left, the
        // answer may be drawn again. An option whose text is the answer's stands for the answer.
        randarroptions.add("" + ansid);
        for (int x = 0; x < 3; x++) {
            // Example: four ayahs in one surah (mode 1) give j = 2. With question 2 and answer 3
            // the range is 0–3; the first two draws take 0 and 1, and the third finds all four
            // indices used, so ansid is removed and drawn again.
            if (new LinkedHashSet<>(randarroptions).size() > Math.max(j, ansid)) randarroptions.removeAll(Collections.singleton("" + ansid));
            // Math.max widens the range to ansid, which is j + 1 when the question index was j.
            int d = generaterandom(Math.max(j, ansid), 0);
            // Two pool entries can share a text; then the distractor is replaced by ansid so its
            // tag marks it as right.
            temp.add(cropquestion("" + (ayatlist.get(d).equals(ayatlist.get(ansid)) ? ansid : d)));
        }

        // Shuffling makes the answer's position random; temp holds index strings, so the shuffle
        // moves indices, not texts.
        Collections.shuffle(temp);

        // Each option index gives the displayed text from ayatlist and the saved id from
        // ayatlistids, which is why the two lists must stay parallel.
        if (temp.get(0) != null) {
            astring = cropquestion(ayatlist.get(Integer.parseInt(temp.get(0))));
            Log.d("juzzmode","astring: "+ayatlistids.get(Integer.parseInt(temp.get(0))));
            first_option = ayatlistids.get(Integer.parseInt(temp.get(0)));
        } else {
            astring = "";
        }


        if (temp.get(1) != null) {
            bstring = cropquestion(ayatlist.get(Integer.parseInt(temp.get(1))));
            Log.d("juzzmode","bstring: "+ayatlistids.get(Integer.parseInt(temp.get(1))));
            second_option = ayatlistids.get(Integer.parseInt(temp.get(1)));
        } else {
            bstring = "";
        }

        if (temp.get(2) != null) {
            cstring = cropquestion(ayatlist.get(Integer.parseInt(temp.get(2))));
            Log.d("juzzmode","cstring: "+ayatlistids.get(Integer.parseInt(temp.get(2))));
            third_option = ayatlistids.get(Integer.parseInt(temp.get(2)));
        } else {
            cstring = "";
        }

        if (temp.get(2) != null) {
            dstring = cropquestion(ayatlist.get(Integer.parseInt(temp.get(3))));
            fourth_option = ayatlistids.get(Integer.parseInt(temp.get(3)));
            Log.d("juzzmode","dstring: "+ayatlistids.get(Integer.parseInt(temp.get(3))));

        } else {
            dstring = "";
        }

        // Stores the ids of the four options, in display order, on the current record.
        allQuestionDetails.get(allQuestionDetails.size()-1).setOpt_1(first_option);
        allQuestionDetails.get(allQuestionDetails.size()-1).setOpt_2(second_option);
        allQuestionDetails.get(allQuestionDetails.size()-1).setOpt_3(third_option);
        allQuestionDetails.get(allQuestionDetails.size()-1).setOpt_4(fourth_option);



        // Clears the green and red left by the previous answer.
        aopt.setBackgroundColor(Color.WHITE);
        bopt.setBackgroundColor(Color.WHITE);
        copt.setBackgroundColor(Color.WHITE);
        dopt.setBackgroundColor(Color.WHITE);

        aopt.setText(astring);
        // Each tag holds the option's pool index as a string; the click handlers compare it with
        // ansid.
        aopt.setTag(temp.get(0));
        bopt.setText(bstring);
        bopt.setTag(temp.get(1));
        copt.setText(cstring);
        copt.setTag(temp.get(2));
        dopt.setText(dstring);
        dopt.setTag(temp.get(3));

        // When the answer appears in more than one option, the later match wins; all carry the
        // same id because they share the index.
        if (aopt.getTag().equals("" + ansid)) {
            correct_option = first_option;
        }

        if (bopt.getTag().equals("" + ansid)) {
            correct_option = second_option;
        }

        if (copt.getTag().equals("" + ansid)) {
            correct_option = third_option;

        }

        if (dopt.getTag().equals("" + ansid)) {
            correct_option = fourth_option;
        }

        // The right answer is saved as an id, the same form as the option and click ids.
        allQuestionDetails.get(allQuestionDetails.size()-1).setRight_ans(correct_option);

        Log.d("juzzmode","correct_option: "+correct_option);

        // Opens the click gate only after tags and ansid are final.
        show_question = true;
    }

    /**
     * Returns the text before the first U+FD3F; text without it, including the index strings
     * getQuestion passes here, comes back unchanged. Example: "abc" followed by U+FD3F and "7"
     * gives "abc".
     */
    private String cropquestion(String x) {
        String s = x;
        if (x.contains("\uFD3F")) {
            s = x.substring(0, x.indexOf("\uFD3F"));

        }
        return s;
    }

    /**
     * Draws a random impList index in 0..dgt not drawn before and records it. It loops until one
     * is free, so the caller must leave one free; getQuestion ensures this with the size check at
     * its start.
     */
    private int generaterandomSurahId(int dgt) {
        while (true) {
            int randomNum = 0 + new Random().nextInt((dgt - 0) + 1);
            if (!randsuraidarr.contains("" + randomNum)) {
                randsuraidarr.add("" + randomNum);
                return randomNum;
            }
        }
    }

    /**
     * Draws in 0..dgt and loops until the draw is free. Type 1 (question) rejects indices in
     * randarr and records into both lists, so questions are unique for the whole exam. Type 0
     * (distractor) rejects only indices in randarroptions, so distractors are unique only within a
     * question. dgt must be at least 0.
     */
    private int generaterandom(int dgt, int type) {
        while (true) {
            Log.d("checktest", "generating random...");
            // nextInt(dgt + 1) yields 0 to dgt inclusive, e.g. dgt 5 gives 0–5; it throws
            // IllegalArgumentException when dgt + 1 is 0 or less.
            int randomNum = 0 + new Random().nextInt((dgt - 0) + 1);
            if (!randarr.contains("" + randomNum) && type == 1) {
                randarr.add("" + randomNum);
                randarroptions.add("" + randomNum);
                return randomNum;
            } else if (type == 0 && !randarroptions.contains("" + randomNum)) {

                randarroptions.add("" + randomNum);
                return randomNum;
            }
        }
    }

    /**
     * Handles a tap on the first option: counts it, stores the clicked id, colours and scores it,
     * then ends the exam or schedules the next question. The other three handlers follow the same
     * steps for their own option.
     */
    public void onClickAopt(View view) {
        if (show_question) {

            // count rises before the limit check, so the tap that makes count equal to limit is
            // the last one scored.
            count++;
            remainCount(limit, count);

            // The clicked id goes on the last record, which is the question just answered.
            allQuestionDetails.get(allQuestionDetails.size()-1).setUser_click(first_option);
            if (aopt.getTag().equals("" + ansid)) {
                aopt.setBackgroundResource(R.color.colorCorrect);
                cr += 1;
                correctexammode.setText("Correct: " + cr);
                Log.d("juzzmode","user_press_right: "+first_option);
            } else {
                // Shows the right option in green before marking the tapped one red; the two never
                // coincide because their tags differ.
                setCorrectColor();
                aopt.setBackgroundResource(R.color.colorWrong);
                wa += 1;
                wrongexammode.setText("Wrong: " + wa);


                user_press_wrong = first_option;
                Log.d("juzzmode","user_press_wrong: "+user_press_wrong);

            }

            // On the last answer no new question is drawn, so allQuestionDetails holds exactly
            // count records when PopUpPause runs.
            if (count >= limit) {
                PopUpPause();
            } else {
                // The 300 ms delay leaves the colours visible before getQuestion resets the
                // options to white.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuestion();
                    }
                }, 300);
            }

        }
        // Closes the gate until the next getQuestion, so taps during the delay or after the exam
        // ends are ignored.
        show_question = false;
    }

    /**
     * Same steps as onClickAopt for the second option and second_option.
     */
    public void onClickBopt(View view) {

        if (show_question) {
            count++;
            remainCount(limit, count);

            allQuestionDetails.get(allQuestionDetails.size()-1).setUser_click(second_option);

            if (bopt.getTag().equals("" + ansid)) {
                bopt.setBackgroundResource(R.color.colorCorrect);
                cr += 1;
                correctexammode.setText("Correct: " + cr);

                Log.d("juzzmode","user_press_right: "+second_option);
            } else {
                setCorrectColor();
                bopt.setBackgroundResource(R.color.colorWrong);
                wa += 1;
                wrongexammode.setText("Wrong: " + wa);
                user_press_wrong = second_option;

                Log.d("juzzmode","user_press_wrong: "+user_press_wrong);

            }

            if (count >= limit) {
                PopUpPause();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuestion();
                    }
                }, 300);
            }
        }
        show_question = false;

    }

    /**
     * Same steps as onClickAopt for the third option and third_option.
     */
    public void onClickCopt(View view) {
        if (show_question) {
            count++;
            remainCount(limit, count);

            allQuestionDetails.get(allQuestionDetails.size()-1).setUser_click(third_option);

            if (copt.getTag().equals("" + ansid)) {
                copt.setBackgroundResource(R.color.colorCorrect);
                cr += 1;
                correctexammode.setText("Correct: " + cr);

                Log.d("juzzmode","user_press_right: "+third_option);

            } else {
                setCorrectColor();
                copt.setBackgroundResource(R.color.colorWrong);
                wa += 1;
                wrongexammode.setText("Wrong: " + wa);
                user_press_wrong = third_option;
                Log.d("juzzmode","user_press_wrong: "+user_press_wrong);

            }

            if (count >= limit) {
                PopUpPause();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuestion();
                    }
                }, 300);
            }

        }
        show_question = false;

    }

    /**
     * Same steps as onClickAopt for the fourth option and fourth_option.
     */
    public void onClickDopt(View view) {
        if (show_question) {
            count++;
            remainCount(limit, count);
            allQuestionDetails.get(allQuestionDetails.size()-1).setUser_click(fourth_option);


            if (dopt.getTag().equals("" + ansid)) {
                dopt.setBackgroundResource(R.color.colorCorrect);
                cr += 1;
                correctexammode.setText("Correct: " + cr);

                Log.d("juzzmode","user_press_right: "+fourth_option);
            } else {
                setCorrectColor();

                dopt.setBackgroundResource(R.color.colorWrong);
                wa += 1;
                wrongexammode.setText("Wrong: " + wa);
                user_press_wrong = fourth_option;
                Log.d("juzzmode","user_press_wrong: "+user_press_wrong);

            }
            if (count >= limit) {
                PopUpPause();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuestion();
                    }
                }, 300);
            }

        }
        show_question = false;

    }

    /**
     * Colours every option whose tag equals ansid; more than one turns green when the answer was
     * drawn again as a distractor.
     */
    public void setCorrectColor() {

        if (aopt.getTag().equals("" + ansid)) {
            aopt.setBackgroundResource(R.color.colorCorrect);
        }
        if (bopt.getTag().equals("" + ansid)) {
            bopt.setBackgroundResource(R.color.colorCorrect);
        }
        if (copt.getTag().equals("" + ansid)) {
            copt.setBackgroundResource(R.color.colorCorrect);
        }
        if (dopt.getTag().equals("" + ansid)) {
            dopt.setBackgroundResource(R.color.colorCorrect);
        }
    }

    /**
     * The recreated activity reads the same intent extras and the same static mode flags, so it
     * rebuilds the same kind of exam.
     */
    public void onRestartexammode(View view) {
        count = 0;
        recreate();
    }

    /**
     * Removes repeats in place, keeping the first occurrence of each value in its original order,
     * and returns the same list it was given.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        Set<T> set = new LinkedHashSet<T>();
        // Add the elements to set
        set.addAll(list);
        // Clear the list
        list.clear();
        // add the elements of set
        // with no duplicates to the list
        list.addAll(set);

        // return the list
        return list;
    }

    /**
     * Ends the exam: saves one history row, reads back its id, saves every question record under
     * that id, dims the layout and shows the score dialog. The row must be inserted before
     * lstIdExamHistory is read, or the details would be attached to a different id.
     */
    public void PopUpPause() {

        dialog = new Dialog(ExamModeSurahActivity.this, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_pause);


        // Saves the date as day, short month and year in the device locale, and the time in
        // 24-hour form.
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String formattedDate = df.format(c);
        // current time

        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss");
        Calendar calendar1 = Calendar.getInstance();
        String timeee = formatter1.format(calendar1.getTime());


        // The four inserts differ only in the range label; all store wrong and right counts as
        // strings, the timer text and the unit count.
        if (fragcustom == 1) {
            ExamHistory p = new ExamHistory(0, exam_type,formattedDate, timeee, "" + wa, "" + cr, focusexammode.getText().toString(), surahlist.size(), examSurahSelectedList, "surarange");
            dbHelper = new DBHelper(this);
            dbHelper.addExamHistory(p);
            // The id is read right after the insert so it belongs to this exam's row.
            quiz_id = dbHelper.lstIdExamHistory();
        } else if (fragcustom == 2) {
            ExamHistory p = new ExamHistory(0,exam_type, formattedDate, timeee, "" + wa, "" + cr, focusexammode.getText().toString(), surahlist.size(), examSurahSelectedList, "juzrange");
            dbHelper = new DBHelper(this);
            dbHelper.addExamHistory(p);
            quiz_id = dbHelper.lstIdExamHistory();
        } else if (fragcustom == 3) {
            ExamHistory p = new ExamHistory(0, exam_type,formattedDate, timeee, "" + wa, "" + cr, focusexammode.getText().toString(), surahlist.size(), examSurahSelectedList, "pagerange");
            dbHelper = new DBHelper(this);
            dbHelper.addExamHistory(p);
            quiz_id = dbHelper.lstIdExamHistory();
        } else {

            Log.d("corectcanser","cr: "+cr+", "+wa);
            ExamHistory p = new ExamHistory(0, exam_type,formattedDate, timeee, "" + wa, "" + cr, focusexammode.getText().toString(), surahlist.size(), examSurahSelectedList, "");
            dbHelper = new DBHelper(this);
            dbHelper.addExamHistory(p);
            quiz_id = dbHelper.lstIdExamHistory();
        }


        // Each question record, in the order shown, gets the exam id and is saved.
        for (DetailsExamHistoryModel detailsExamHistoryModel : allQuestionDetails) {
            detailsExamHistoryModel.setExm_id(quiz_id);
            dbHelper.addDetailsExamHistory(detailsExamHistoryModel);
            Log.d("question: ",detailsExamHistoryModel.getQ_id());
        }

        // Disables the layout and shows the overlay at full alpha behind the dialog.
        ea.setEnabled(false);
        if (Build.VERSION.SDK_INT >= 23) {
            ea.getForeground().setAlpha(255); // dim
        }

        // Share text with the selection heading, timer text and both counts.
        final String ResultMsg =
                "Alhamdulillah, Just Now I gave a Exam Test On " + toolheadEng + ". \n My Result Is : " +
                        "\n Time: " + focusexammode.getText().toString()
                        + "\nCorrect: " + cr +
                        "\nWrong: " + wa +
                        "\n" + "I would like to recommend you to do it. What Say???" + "https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest";

        ProgressBar progresscorr = (ProgressBar) dialog.findViewById(R.id.progresscorr);
        ProgressBar progresswrong = (ProgressBar) dialog.findViewById(R.id.progresswrong);
        Button revBtn = (Button) dialog.findViewById(R.id.revBtn);
        Button homebt = (Button) dialog.findViewById(R.id.homebt);
        TextView timescore = (TextView) dialog.findViewById(R.id.timescore);
        TextView coscore = (TextView) dialog.findViewById(R.id.coscore);
        TextView wscore = (TextView) dialog.findViewById(R.id.wscore);
        TextView congrat = (TextView) dialog.findViewById(R.id.congrat);
        Button closescore= (Button) dialog.findViewById(R.id.closescore);
        Button sharebt = (Button) dialog.findViewById(R.id.sharebt);
        Button replayscore = (Button) dialog.findViewById(R.id.replayscore);
        TextView timetext = (TextView) dialog.findViewById(R.id.timetext);
        TextView correct = (TextView) dialog.findViewById(R.id.correct);
        TextView audWtext = (TextView) dialog.findViewById(R.id.audWtext);
        // Float division gives percentages. Example: 3 right and 2 wrong of 5 questions give 60
        // and 40, and the casts to int below drop any fraction.
        float total = allQuestionDetails.size();


        float getResult = (cr / total) * 100;
        float getWrong = (wa / total) * 100;



        progresscorr.setProgress((int) getResult);
        progresscorr.getProgressDrawable().setColorFilter(Color.rgb(27,187,182), PorterDuff.Mode.SRC_IN);
        progresswrong.setProgress((int) getWrong);
        progresswrong.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        coscore.setText("" + cr);
        wscore.setText("" + wa);
        timescore.setText(focusexammode.getText().toString());

        Log.d("quizidd", "PopUpPause:quizid " + quiz_id);

        // Opens the per-question review for the row just saved, using the id read after the
        // insert.
        revBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExamModeSurahActivity.this, DetailsExamModeActivity.class);
                intent.putExtra("exmId", quiz_id);
                startActivity(intent);
            }
        });

        // Clears the overlay and closes the exam screen.
        closescore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ea.setEnabled(true);
                if (Build.VERSION.SDK_INT >= 23) {
                    ea.getForeground().setAlpha(0); // hide overlay;
                }
                finish();
            }
        });

        // Starts a new exam of the same kind; the next PopUpPause saves another history row.
        replayscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ea.setEnabled(true);
                if (Build.VERSION.SDK_INT >= 23) {
                    ea.getForeground().setAlpha(0); // hide overlay;
                }
                count = 0;
                recreate();
            }
        });

        // Goes back to the index screen and closes this one.
        homebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExamModeSurahActivity.this, IndexTabActivity.class);
                startActivity(intent);
                finish();
            }
        });



        // Sends the result text through the system share chooser.
        sharebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = ResultMsg;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quiz On Surah " + toolheadEng);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Title"));
            }
        });

        // Not cancelable, so only its buttons leave the result screen.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dismissed while stopped, but the field keeps it, so onStart can show it
        // again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the result dialog again when the screen returns after it was dismissed in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Shows the number passed as Remain; the click handlers pass the answered count, so the field
     * counts up from 0 towards the total in totq.
     */
    public void remainCount(int totq, int Remain) {
        remainq.setText("" + Remain);
    }
}
