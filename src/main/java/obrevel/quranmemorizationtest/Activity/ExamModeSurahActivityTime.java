/*
 * Runs a timed multiple-choice memorization exam in which each question shows one ayah and the
 * player picks which of four ayat follows it before a per-question countdown ends. onCreate sets
 * fonts and shows a progress dialog, then startProccessing builds parallel text and id pools from
 * intent extras or the database, sets the question limit and starts the countdown. getQuestion
 * draws each question and its options and records each one in allQuestionDetails. When the stored
 * wrong-answer list has entries, every third question is taken from that list. The option click
 * handlers and the countdown's onFinish share count, cr, wa and show_question, and when count
 * reaches limit PopUpPause saves the exam with its question records and shows the result dialog.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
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

public class ExamModeSurahActivityTime extends AppCompatActivity {
    TextView qstnayat, aopt, bopt, copt, dopt;
    LinearLayout answerBtnClick;
    Typeface faceArabic, faceUthmanicMeQuran;
    DBHelper dbHelper;
    /**
     * Set to 1, 2 or 3 only by the FragmentCustom branches of startProccessing. PopUpPause picks
     * the range tag saved with the exam from it, and 0 saves an empty tag.
     */
    int fragcustom = 0;
    String quiz_id = "";
    int surahId;
    /**
     * Correct and wrong tallies. A timed-out question counts as wrong.
     */
    private int cr = 0, wa = 0;
    /**
     * ansid is the ayatlist index of the current answer, compared as a string with each option's
     * tag. limit is the number of questions in the exam and is fixed once in startProccessing.
     */
    int ansid, limit = 0;
    boolean setIndoPak, setUthmanic;
    /**
     * Ids (ayatlistids entries) of the four shown options and of the answer, copied into the
     * current DetailsExamHistoryModel. exm_id is the id of the question ayah itself.
     */
    private String first_option = "", second_option = "", third_option = "", fourth_option = "", correct_option = "", user_press_wrong = "", exm_id = "";
    TextView correctexammode, wrongexammode;
    Chronometer focusexammode;
    RelativeLayout ea;
    private PopupWindow pw;
    /**
     * Questions answered or timed out so far. The exam ends when this reaches limit.
     */
    int count = 0;
    TextView remainq, totq;
    String jazName, toolheadEng;
    String astring = "", bstring = "", cstring = "", dstring = "";
    /**
     * True from the end of getQuestion until an option is clicked. It blocks a second tap during
     * the 300 ms pause and tells onFinish whether a question is waiting.
     */
    boolean show_question = false;
    /**
     * One record per question drawn, holding the question id, the options, the right answer and
     * the user's pick. PopUpPause writes them all under the new exam id.
     */
    ArrayList<DetailsExamHistoryModel> allQuestionDetails = new ArrayList<>();
    /**
     * ayatlistids and ayatlist are parallel: the id at an index belongs to the ayah text at the
     * same index, and every option index is looked up in both.
     */
    private ArrayList<String> ayatlistids = new ArrayList<>();
    private ArrayList<String> ayatlist = new ArrayList<>();
    private ArrayList<String> templist = new ArrayList<>();
    /**
     * Sorted ids of the selected surahs, juz (offset by 114) or pages. Single-surah and single-juz
     * exams put one placeholder entry here so that list.size() counts one block.
     */
    private ArrayList<Integer> list = new ArrayList<>();
    /**
     * Stored wrong-answer entries for the selected surahs, the source of review questions.
     */
    ArrayList<WrongModel> impList = new ArrayList<>();
    /**
     * randarr holds every index barred as a question for the whole exam: the last index of each
     * block plus each question used so far. randarroptions holds the indexes already used in the
     * current question and is reset at the start of getQuestion.
     */
    ArrayList<String> randarr = new ArrayList<>(), randarroptions;
    /**
     * Indexes into impList already asked as review questions, stored as strings.
     */
    ArrayList<String> randsuraidarr = new ArrayList<>();
    /**
     * Distinct surah ids in impList, in first-seen order. getQuestion compares its size with
     * randsuraidarr.
     */
    ArrayList<Integer> uniqueImpListIndex = new ArrayList<>();
    TextView timetext, questiontext;

    /**
     * Milliseconds left on the current question's countdown, updated on every tick.
     */
    private long mTimeLeftInMillis;
    private CountDownTimer countDownTimer;

    TextView timerExm;

    /**
     * Seconds allowed per question, read from the "second" preferences under exmtime. It is 0 when
     * nothing is stored.
     */
    int exmgetTime;
    SharedPreferences sharedPreferences;
    boolean exmvalue = false;
    String exmkey = "exmkey", exmtime = "exmtime";

    /**
     * ayatturn counts normal questions since the last review question. exam_type is saved with the
     * history: 1 for surah pools, 2 for juz pools, 3 for page pools.
     */
    int ayatturn = 0, exam_type = 1;

    String examSurahSelectedList = "";
    String indopak = "indopak", uthmani = "uthmani";
    ProgressDialog progressDialog;

    SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mode_time);

        sessionManager = new SessionManager(ExamModeSurahActivityTime.this);
        // The keep-screen-on flag belongs to this activity's window, so it applies only while the
        // exam is shown.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        ea = findViewById(R.id.ea);
        qstnayat = findViewById(R.id.qstnayat);
        aopt = findViewById(R.id.aexammode);
        bopt = findViewById(R.id.bexammode);
        copt = findViewById(R.id.cexammode);
        dopt = findViewById(R.id.dexammode);
        correctexammode = findViewById(R.id.correctexammode);
        wrongexammode = findViewById(R.id.wrongexammode);
        focusexammode = findViewById(R.id.timerexammode);
        remainq = findViewById(R.id.remainq);
        totq = findViewById(R.id.totq);
        answerBtnClick = findViewById(R.id.layout_answer_hint_btn_exmmode);
        timetext = findViewById(R.id.timeexamtext);
        questiontext = findViewById(R.id.questionexamtext);
        timerExm = findViewById(R.id.txt_timer_exm_mode);

        sharedPreferences = this.getSharedPreferences("second", Context.MODE_PRIVATE);
        // With both flags false, the second read turns IndoPak on only when the key is absent. A
        // stored false for both leaves neither set, and the layout's default fonts stay in place.
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // The layout's foreground dims the exam while the result dialog is up. It starts fully
            // transparent, and PopUpPause raises it to 255. View.getForeground exists only from
            // API 23, hence the version check.
            ea.getForeground().setAlpha(0);
        }
        // The chronometer measures total exam time from this point. PopUpPause saves and shows its
        // text, not the countdown.
        focusexammode.setBase(SystemClock.elapsedRealtime());
        focusexammode.start();

        //This method is to bring arabic font for questions
        if (setIndoPak) {
            faceArabic = Typeface.createFromAsset(this.getAssets(), "fonts/noorehuda.ttf");
            qstnayat.setTypeface(faceArabic);
            aopt.setTypeface(faceArabic);
            bopt.setTypeface(faceArabic);
            copt.setTypeface(faceArabic);
            dopt.setTypeface(faceArabic);
        } else if (setUthmanic) {
            // Only the Uthmanic font also raises the question and all four options to 25 sp.
            // IndoPak keeps the layout sizes.
            faceUthmanicMeQuran = Typeface.createFromAsset(this.getAssets(), "fonts/me_quran.ttf");
            qstnayat.setTypeface(faceUthmanicMeQuran);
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

        // The dialog cannot be cancelled by the user and is dismissed at the end of
        // startProccessing.
        progressDialog = new ProgressDialog(ExamModeSurahActivityTime.this);
        progressDialog.setTitle("Quiz is generating!");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // startProccessing runs on the main thread 700 ms later, after the progress dialog has
        // been shown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startProccessing();
            }
        }, 700);


    }

    /**
     * Fills ayatlist and ayatlistids from one of several sources chosen by static flags held by
     * other screens, then draws the first question, sets limit and starts the countdown.
     * getQuestion runs before limit is set, which is harmless because getQuestion never reads
     * limit.
     */
    void startProccessing() {
        // 1 is a single surah and 3 a single juz, both passed in full as intent extras. 2 is a
        // multi-selection that is built here from the database.
        int actvtInt = IndexTabActivity.actvtInt;
        if (actvtInt == 1) {
            Intent intent = getIntent();
            // The surah's texts and ids arrive whole in the intent. A missing surahIdexm falls
            // back to 0.
            ayatlist = intent.getStringArrayListExtra("quizlistexm");
            ayatlistids = intent.getStringArrayListExtra("quizidlistexm");
            surahId = intent.getIntExtra("surahIdexm", 0);
            toolheadEng = intent.getStringExtra("selectedsurahnames");
            exam_type = 1;
            // Placeholder block, so that list.size() is 1 in the limit cap below.
            list.add(1);
            examSurahSelectedList = toolheadEng;
            Log.d("examsurahselected", "+exmselected: " + examSurahSelectedList);
            Log.d("nameches", "actv1: " + surahId + ", " + ayatlist.size() + ", " + ayatlistids.size());
        } else if (actvtInt == 2) {
            Log.d("checksadasdad", "sadasdad");

            // ExamMultipleActivity.fragType is checked before FragmentCustom.custom, so a set
            // fragType takes precedence.
            if (ExamMultipleActivity.fragType == 1) {
                exam_type = 1;
                list = getIntent().getIntegerArrayListExtra("surahids");
                // Sorting puts the blocks into ayatlist in ascending id order.
                Collections.sort(list);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ExamModeSurahActivityTime.this);
                databaseAccess.open();
                for (int i = 0; i < list.size(); i++) {
                    // Only the two surah pools collect wrong-list entries. Juz and page pools
                    // leave impList empty, so they never get review questions.
                    impList.addAll(new DBOperation(ExamModeSurahActivityTime.this).getWrongAyatBysurah("" + list.get(i)));
                    if (setIndoPak) {
                        templist = databaseAccess.getQuotes(list.get(i));
                    } else if (setUthmanic) {
                        templist = databaseAccess.getQuotesUthmanic(list.get(i));
                    }
                    ayatlist.addAll(templist);
                    templist = databaseAccess.getQuotesId(list.get(i));
                    ayatlistids.addAll(templist);
                    // Bars the last ayah of this surah from being a question, because its next
                    // index would be the first ayah of the following block. Example: surahs of 7
                    // and 5 ayat add "6" and then "11" to randarr.
                    randarr.add("" + (ayatlist.size() - 1));
                    examSurahSelectedList = getIntent().getStringExtra("surahname");
                }
                databaseAccess.close();
            } else if (ExamMultipleActivity.fragType == 2) {
                exam_type = 2;
                list = getIntent().getIntegerArrayListExtra("surahids");
                Collections.sort(list);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ExamModeSurahActivityTime.this);
                databaseAccess.open();
                for (int i = 0; i < list.size(); i++) {
                    if (setIndoPak) {
                        // Juz selections arrive with ids above 114. Subtracting 114 gives the juz
                        // number the database queries take, the same offset used for the title in
                        // the single-juz path.
                        templist = databaseAccess.getQuotesFromPara(list.get(i) - 114);
                    } else if (setUthmanic) {
                        templist = databaseAccess.getQuotesFromParaUthmanicFont(list.get(i) - 114);
                    }
                    ayatlist.addAll(templist);
                    templist = databaseAccess.getParaId(list.get(i) - 114);
                    ayatlistids.addAll(templist);
                    examSurahSelectedList = getIntent().getStringExtra("surahname");
                    randarr.add("" + (ayatlist.size() - 1));
                }
                databaseAccess.close();
            } else if (FragmentCustom.custom == 1) {
                fragcustom = 1;
                exam_type = 1;
                list = getIntent().getIntegerArrayListExtra("surahids");
                Collections.sort(list);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ExamModeSurahActivityTime.this);
                databaseAccess.open();
                for (int i = 0; i < list.size(); i++) {
                    impList.addAll(new DBOperation(ExamModeSurahActivityTime.this).getWrongAyatBysurah("" + list.get(i)));
                    if (setIndoPak) {
                        templist = databaseAccess.getQuotes(list.get(i));
                    } else if (setUthmanic) {
                        templist = databaseAccess.getQuotesUthmanic(list.get(i));
                    }
                    ayatlist.addAll(templist);
                    templist = databaseAccess.getQuotesId(list.get(i));
                    ayatlistids.addAll(templist);
                    randarr.add("" + (ayatlist.size() - 1));
                    examSurahSelectedList = getIntent().getStringExtra("surahname");
                }
                databaseAccess.close();
            } else if (FragmentCustom.custom == 2) {
                fragcustom = 2;
                exam_type = 2;
                list = getIntent().getIntegerArrayListExtra("surahids");
                Collections.sort(list);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ExamModeSurahActivityTime.this);
                databaseAccess.open();
                for (int i = 0; i < list.size(); i++) {
                    if (setIndoPak) {
                        templist = databaseAccess.getQuotesFromPara(list.get(i) - 114);
                    } else if (setUthmanic) {
                        templist = databaseAccess.getQuotesFromParaUthmanicFont(list.get(i) - 114);
                    }
                    ayatlist.addAll(templist);
                    templist = databaseAccess.getParaId(list.get(i) - 114);
                    ayatlistids.addAll(templist);
                    examSurahSelectedList = getIntent().getStringExtra("surahname");
                    randarr.add("" + (ayatlist.size() - 1));
                }
                databaseAccess.close();
            } else if (FragmentCustom.custom == 3) {
                fragcustom = 3;
                exam_type = 3;
                // Page exams read the selection from the pageids extra rather than surahids.
                list = getIntent().getIntegerArrayListExtra("pageids");
                Collections.sort(list);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ExamModeSurahActivityTime.this);
                databaseAccess.open();
                for (int i = 0; i < list.size(); i++) {
                    if (setIndoPak) {
                        templist = databaseAccess.getQuotesFromPage(list.get(i));
                    } else if (setUthmanic) {
                        templist = databaseAccess.getQuotesFromPageUthmanic(list.get(i));
                    }
                    ayatlist.addAll(templist);
                    // "sura-verse" ids, as the other pools have: "page-verse" is ambiguous where a
                    // page holds several surahs.
                    for (PageDetailsModel ayah : databaseAccess.getPageDetailsWithoutInit(list.get(i)))
                        ayatlistids.add(ayah.getSura_id() + "-" + ayah.getVerse_id());
                    randarr.add("" + (ayatlist.size() - 1));
                    examSurahSelectedList = getIntent().getStringExtra("frmto");
                }
                databaseAccess.close();
            }
            // The window title and the share text use the selection name passed by the caller.
            toolheadEng = examSurahSelectedList;
        } else if (IndexTabActivity.actvtInt == 3) {
            Intent intent2 = getIntent();
            ayatlist = intent2.getStringArrayListExtra("quizlistexm");
            surahId = intent2.getIntExtra("surahIdexm", 0);
            ayatlistids = intent2.getStringArrayListExtra("quizidlistexm");
            jazName = intent2.getStringExtra("paranameeng");
            exam_type = 2;
            Log.d("fromtoayat", "onClickExamMode: " + surahId + ", " + ayatlist.size() + ", " + ayatlistids.size());
            list.add(1);
            examSurahSelectedList = jazName;
            // The title uses the same 114 offset: id 116 shows "Juz 2".
            toolheadEng = "Juz " + (surahId - 114);
        }

        // Gathers the surah id of each wrong entry. removeDuplicates then keeps one of each.
        for (int i = 0; i < impList.size(); i++) {
            uniqueImpListIndex.add(impList.get(i).getSuraId());
        }

        uniqueImpListIndex = removeDuplicates(uniqueImpListIndex);

        // The exam layout becomes visible only once the pools are built.
        ea.setVisibility(View.VISIBLE);
        getQuestion();

        getSharedPreferences("first", Context.MODE_PRIVATE).edit();
        SharedPreferences sharedPreferences2 = getSharedPreferences("first", Context.MODE_PRIVATE);
        // The question count depends on pool size. Up to 40 ayat read fcountnumb (default 5), 41
        // to 100 read scountnumb (15), 101 to 200 read tcountnumb (30), and more than 200 read
        // fourthcountnumb (50). Stored values must be numeric strings, or parseInt throws.
        if (ayatlist.size() <= 40) {
            limit = Integer.parseInt(sharedPreferences2.getString("fcountnumb", "5"));
        } else if (ayatlist.size() > 40 && ayatlist.size() <= 100) {
            limit = Integer.parseInt(sharedPreferences2.getString("scountnumb", "15"));
        } else if (ayatlist.size() > 100 && ayatlist.size() <= 200) {
            limit = Integer.parseInt(sharedPreferences2.getString("tcountnumb", "30"));
        } else if (ayatlist.size() > 200) {
            limit = Integer.parseInt(sharedPreferences2.getString("fourthcountnumb", "50"));
        }
        // No more questions than the pool can ask: each surah, juz or page keeps its last ayah out.
        limit = Math.min(limit, ayatlist.size() - list.size());

        // Example: surahs of 7 and 5 ayat give 12 ayat, which is at most 40, so limit starts at
        // the default 5 and stays min(5, 12 − 2) = 5. A single surah of 3 ayat gives min(5, 3 − 1)
        // = 2.
        totq.setText(limit + "");
        // remainq shows the number answered so far, starting from 0.
        remainq.setText("0");

        SharedPreferences sharedPreferences1 = this.getSharedPreferences("second", Context.MODE_PRIVATE);
        exmgetTime = sharedPreferences1.getInt(exmtime, 0);
        // Seconds times 1000. A zero duration makes CountDownTimer finish at once, so a question
        // is scored as timed out as soon as it appears.
        mTimeLeftInMillis = exmgetTime * 1000;
        startTimer();

        answerBtnClick();

        // Dismissed only after the first question and the countdown are in place.
        progressDialog.dismiss();

    }

    /**
     * Draws the next question and its four options, shows them, and appends a history record
     * filled with the question id, the option ids and the right answer.
     */
    public void getQuestion() {
        // Holds the four option indexes as strings. The answer is added first and moved by the
        // later shuffle.
        List<String> integers = new ArrayList<String>();
        randarroptions = new ArrayList<>();
        int maxRandom = 0;

        // Once as many review entries have been used as impList has distinct surahs, ayatturn is
        // put back to 0 on each call, so it can no longer reach 2 and review questions stop. That
        // count is at most impList.size(), so generaterandomSurahId has an unused index whenever
        // this branch can run. The check also holds at the start, when both lists are empty.
        if (randsuraidarr.size() == uniqueImpListIndex.size()) {
            ayatturn = 0;
        }
        // Review question on every third turn: two normal draws move ayatturn from 0 to 2, and
        // this branch sets it back to 0. The question is the ayah before a stored wrong ayah, and
        // the stored ayah itself is the answer.
        if (ayatturn == 2 && impList.size() > 0) {

            int checksurahid = generaterandomSurahId(impList.size() - 1);
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ExamModeSurahActivityTime.this);
            databaseAccess.open();
            String question = "";
            String question2 = "";
            if (setIndoPak) {
                // getAyatId() − 1 fetches the preceding ayah as the question text. The second
                // query fetches the stored ayah as the answer text.
                question = databaseAccess.getQuestionAyatExamAlgo(impList.get(checksurahid).getSuraId(), impList.get(checksurahid).getAyatId() - 1);
                question2 = databaseAccess.getQuestionAyatExamAlgo(impList.get(checksurahid).getSuraId(), impList.get(checksurahid).getAyatId());
            } else if (setUthmanic) {
                question = databaseAccess.getQuestionAyatExamAlgoUthmanicFont(impList.get(checksurahid).getSuraId(), impList.get(checksurahid).getAyatId() - 1);
                question2 = databaseAccess.getQuestionAyatExamAlgoUthmanicFont(impList.get(checksurahid).getSuraId(), impList.get(checksurahid).getAyatId());
            }
            databaseAccess.close();

            qstnayat.setText(cropquestion(question));
            // Indexes are found by matching text in ayatlist. indexOf returns the first match, or
            // −1 where the text is not in the pool.
            ansid = ayatlist.indexOf(question2);
            // Adding the question's index to randarr stops normal draws from using it again.
            randarr.add("" + ayatlist.indexOf(question));
            randarroptions.add("" + ayatlist.indexOf(question2));
            integers.add("" + ayatlist.indexOf(question2));
            // Cap for the distractor draws. impList is filled only in the multi-selection surah
            // paths, so this branch is reached with actvtInt 2.
            if (IndexTabActivity.actvtInt == 1) {
                maxRandom = ayatlist.size() - 2;
            } else if (IndexTabActivity.actvtInt == 2) {
                maxRandom = ayatlist.size() - 1;
            }
            ayatturn = 0;
            Log.d("ayat_tuabnn", "1");

            // Question id built as sura-verse from the entry before the stored ayah, the same
            // format as the pool ids.
            exm_id = impList.get(checksurahid).getSuraId() + "-" + (impList.get(checksurahid).getAyatId() - 1);
            randarroptions.add("" + ayatlist.indexOf(question));
            DetailsExamHistoryModel detailsExamHistoryModel = new DetailsExamHistoryModel();
            detailsExamHistoryModel.setQ_id(exm_id);
            allQuestionDetails.add(detailsExamHistoryModel);
            // The type is set after the add, but the list holds this same object, so the stored
            // record still gets it.
            detailsExamHistoryModel.setExmType(getIntent().getStringExtra("type"));

        } else {
            if (impList.size() > 0) {
                // Counts toward the next review turn only when there are review entries.
                ayatturn++;
            }
            if (IndexTabActivity.actvtInt == 1 || IndexTabActivity.actvtInt == 3) {
                // Single-block pools stop one short of the last index, because the last ayah has
                // no following ayah to serve as the answer. Example: 10 ayat allow questions 0 to
                // 8.
                maxRandom = ayatlist.size() - 2;
            } else if (IndexTabActivity.actvtInt == 2) {
                // Multi-block lists draw up to the last index. The last ayat of each block is kept
                // out through randarr instead.
                maxRandom = ayatlist.size() - 1;
            }

            // Selector 1 draws an index never used as a question in this exam and records it in
            // both randarr and randarroptions.
            int checksurahid = generaterandom(maxRandom, 1);
            qstnayat.setText(cropquestion(ayatlist.get(checksurahid)));
            // exm_id ends as the id at the question's index, trimmed in the same way as the texts.
            for (int i = 0; i < ayatlistids.size(); i++) {
                exm_id = cropquestion(ayatlistids.get(checksurahid));
            }
            DetailsExamHistoryModel detailsExamHistoryModel = new DetailsExamHistoryModel();
            detailsExamHistoryModel.setQ_id(exm_id);
            allQuestionDetails.add(detailsExamHistoryModel);
            detailsExamHistoryModel.setExmType(getIntent().getStringExtra("type"));

            Log.d("ayat_tuabnn", "2");
            Log.d("juzzmode", "getQuestion: question main:  " + ayatlist.get(checksurahid));
            Log.d("juzzmode", "getQuestion: question main:  " + exm_id);

            // The answer is the next index. A question at the last index would take itself as the
            // answer.
            if (checksurahid == (ayatlist.size() - 1)) {
                integers.add(cropquestion("" + checksurahid));
                ansid = checksurahid;
            } else {
                integers.add(cropquestion("" + (checksurahid + 1)));
                ansid = (checksurahid + 1);
            }
        }


        // Three distractors are drawn with selector 0. Each is unique against randarroptions,
        // which holds the question and answer indexes, but indexes may repeat across questions.
        // Where the pool has no other index left, the answer may be drawn again. An option whose
        // text is the answer's stands for the answer.
        randarroptions.add("" + ansid);
        // Example: a pool of 3 ayat with question 0, answer 1 and maxRandom 1. randarroptions
        // holds two distinct values, which is more than 1, so "1" is removed, and the only free
        // index is 1 again. The same happens on each pass, so all three distractors show the
        // answer.
        for (int i = 0; i < 3; i++) {
            // The range 0 to max holds max + 1 indexes, so more than max distinct entries leaves
            // none free. Removing the answer's string lets generaterandom find a free index by
            // drawing the answer again.
            if (new LinkedHashSet<>(randarroptions).size() > Math.max(maxRandom, ansid)) randarroptions.removeAll(Collections.singleton("" + ansid));
            int d = generaterandom(Math.max(maxRandom, ansid), 0);
            // Comparing texts rather than indexes lets a repeated ayah text count as the answer:
            // that slot carries ansid as its tag and is scored correct.
            integers.add(cropquestion("" + (ayatlist.get(d).equals(ayatlist.get(ansid)) ? ansid : d)));
        }

        // After the shuffle the answer sits in a random slot.
        Collections.shuffle(integers);

        String a = "", b = "", c = "", d = "";
        // Each slot parses its index string, shows the trimmed ayah text and keeps the matching id
        // for the history record.
        if (integers.get(0) != null) {
            a = ayatlist.get(Integer.parseInt(integers.get(0)));
            a = cropquestion(a);
            Log.d("juzzmode", "astring: " + ayatlistids.get(Integer.parseInt(integers.get(0))));
            first_option = ayatlistids.get(Integer.parseInt(integers.get(0)));
        }
        if (integers.get(1) != null) {
            b = ayatlist.get(Integer.parseInt(integers.get(1)));
            b = cropquestion(b);
            Log.d("juzzmode", "bstring: " + ayatlistids.get(Integer.parseInt(integers.get(1))));
            second_option = ayatlistids.get(Integer.parseInt(integers.get(1)));
        }
        if (integers.get(2) != null) {
            c = ayatlist.get(Integer.parseInt(integers.get(2)));
            c = cropquestion(c);
            Log.d("juzzmode", "cstring: " + ayatlistids.get(Integer.parseInt(integers.get(2))));
            third_option = ayatlistids.get(Integer.parseInt(integers.get(2)));
        }
        if (integers.get(2) != null) {
            d = ayatlist.get(Integer.parseInt(integers.get(3)));
            d = cropquestion(d);
            fourth_option = ayatlistids.get(Integer.parseInt(integers.get(3)));
            Log.d("juzzmode", "dstring: " + ayatlistids.get(Integer.parseInt(integers.get(3))));
        }

        // The options go on the latest record, which is the one this call added.
        allQuestionDetails.get(allQuestionDetails.size() - 1).setOpt_1(first_option);
        allQuestionDetails.get(allQuestionDetails.size() - 1).setOpt_2(second_option);
        allQuestionDetails.get(allQuestionDetails.size() - 1).setOpt_3(third_option);
        allQuestionDetails.get(allQuestionDetails.size() - 1).setOpt_4(fourth_option);

        // Clears the green and red colours left from the previous answer.
        aopt.setBackgroundColor(Color.WHITE);
        bopt.setBackgroundColor(Color.WHITE);
        copt.setBackgroundColor(Color.WHITE);
        dopt.setBackgroundColor(Color.WHITE);

        aopt.setText(a);
        // Each tag holds the slot's ayatlist index as a string. The click handlers compare it with
        // ansid.
        aopt.setTag(integers.get(0));
        bopt.setText(b);
        bopt.setTag(integers.get(1));
        copt.setText(c);
        copt.setTag(integers.get(2));
        dopt.setText(d);
        dopt.setTag(integers.get(3));


        // Any slot whose tag equals ansid sets correct_option. When the answer appears in several
        // slots, the last one checked wins, and they all share the same index and id.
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

        allQuestionDetails.get(allQuestionDetails.size() - 1).setRight_ans(correct_option);
        Log.d("juzzmode", "correct_option: " + correct_option);

        // Opens the question to clicks and to the timeout in onFinish.
        show_question = true;


    }


    /**
     * Starts a countdown from mTimeLeftInMillis with one-second ticks. Each tick stores the time
     * left and refreshes the display.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // A timeout on an open question is recorded as the pick "0-0" and scored wrong.
                // The exam then either ends or moves on, the same as after a click.
                if (show_question) {
                    allQuestionDetails.get(allQuestionDetails.size() - 1).setUser_click("0-0");
                    count++;
                    wa++;
                    wrongexammode.setText("Wrong: " + wa);
                    remainCount(limit, count);
                    Log.d("remainecont", "onFinish: remainCount" + limit + ", " + count);
                    if (count >= limit) {
                        PopUpPause();
                        // The countdown stops for good once the result dialog is shown.
                        countDownTimer.cancel();
                    } else {


                        // Same 300 ms pause as the click handlers. resetTimer then gives the new
                        // question a full countdown.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                getQuestion();
                                resetTimer();
                            }
                        }, 300);
                    }
                }

                // Also cancels when count has reached limit on a timeout with no open question.
                if (limit == count) {
                    countDownTimer.cancel();
                }


            }
        }.start();
    }

    /**
     * Restores the full per-question time and replaces any running countdown. Cancelling first
     * stops the old countdown from firing onFinish for a question that was already answered.
     */
    private void resetTimer() {

        mTimeLeftInMillis = exmgetTime * 1000;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            startTimer();
        } else {
            startTimer();
        }
        // Shows the full time at once instead of waiting for the first tick.
        updateCountDownText();

    }


    private void updateCountDownText() {

        // Integer division truncates: 9500 ms shows 9.
        long seconds = mTimeLeftInMillis / 1000;
        timerExm.setText(seconds + "");

    }


    /**
     * Hint button: colours green every option whose tag equals ansid. It does not count the
     * question, score it or touch the countdown.
     */
    private void answerBtnClick() {
        answerBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (aopt.getTag().equals(ansid + "")) {
                    aopt.setBackgroundResource(R.color.colorCorrect);
                }
                if (bopt.getTag().equals(ansid + "")) {
                    bopt.setBackgroundResource(R.color.colorCorrect);
                }
                if (copt.getTag().equals(ansid + "")) {
                    copt.setBackgroundResource(R.color.colorCorrect);
                }
                if (dopt.getTag().equals(ansid + "")) {
                    dopt.setBackgroundResource(R.color.colorCorrect);
                }

            }
        });
    }


    /**
     * Returns the text before the first U+FD3F character, or the whole string when there is none.
     * Ayah texts and ids pass through it, and index strings come back unchanged.
     */
    private String cropquestion(String arg) {
        String newarg = "";
        if (arg.contains("\uFD3F")) {
            int int1 = arg.indexOf("\uFD3F");
            newarg = arg.substring(0, int1);
        } else {
            newarg = arg;
        }
        return newarg;
    }


    /**
     * Returns an index into impList that is not yet in randsuraidarr, so no wrong-list entry is
     * asked twice in one exam. On a repeat it draws again.
     */
    private int generaterandomSurahId(int num) {
        // num is the highest index, inclusive: nextInt(num + 1) gives 0 to num.
        int from = 0, to = num, randSurahId;
        while (true) {

            randSurahId = new Random().nextInt(to - from + 1) + from;
            if (!randsuraidarr.contains("" + randSurahId)) {
                randsuraidarr.add("" + randSurahId);
                break;
            }

        }
        return randSurahId;
    }

    /**
     * Draws a random index from 0 to num inclusive and loops until one passes its check. Selector
     * 1 (question draws) rejects indexes in randarr and records the pick in randarr and
     * randarroptions. Selector 0 (distractors) rejects only those in randarroptions and records
     * the pick there. The loop has no other exit, so each caller must leave at least one
     * acceptable index.
     */
    private int generaterandom(int num, int value) {
        int from = 0, to = num, selector = value, randSurahId;
        while (true) {
            Log.d("checktest", "generating random...");

            randSurahId = new Random().nextInt(to - from + 1) + from;
            if (selector == 1 && !randarr.contains("" + randSurahId)) {
                randarr.add("" + randSurahId);
                randarroptions.add("" + randSurahId);
                break;
            } else if (selector == 0 && !randarroptions.contains("" + randSurahId)) {
                randarroptions.add("" + randSurahId);
                break;
            }

        }
        return randSurahId;
    }


    /**
     * Handles a tap on the first option: counts it, records the picked id, scores and colours it,
     * restarts the countdown and then ends the exam or shows the next question. The other three
     * handlers follow the same steps for their own slot.
     */
    public void onClickAopt(View view) {

        if (show_question) {

            // Pre-increment, so the counter display and the end check below both include this
            // answer.
            remainCount(limit, ++count);

            // Stores the id the user picked on the current record, for the review screen.
            allQuestionDetails.get(allQuestionDetails.size() - 1).setUser_click(first_option);

            if (aopt.getTag().equals(ansid + "")) {
                aopt.setBackgroundResource(R.color.colorCorrect);
                cr++;
                correctexammode.setText("Correct: " + cr);
                // The countdown restarts immediately, although the next question appears 300 ms
                // later.
                resetTimer();
                Log.d("juzzmode", "user_press_right: " + first_option);


            } else {
                // On a wrong pick the answer's slot turns green and then the picked slot red.
                // Their tags differ, so the colours never land on the same slot.
                setCorrectColor();
                aopt.setBackgroundResource(R.color.colorWrong);
                wa++;
                wrongexammode.setText("Wrong: " + wa);
                resetTimer();
                user_press_wrong = first_option;
                Log.d("juzzmode", "user_press_wrong: " + user_press_wrong);

            }


            // The end check comes after scoring, so the last answer is already in cr or wa when
            // PopUpPause saves them.
            if (count >= limit) {
                PopUpPause();

            } else {


                // The 300 ms delay keeps the colours visible before getQuestion clears them.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getQuestion();
                    }
                }, 300);
            }
        }

        // Closed after any tap, so further taps do nothing until getQuestion reopens the question.
        show_question = false;

    }

    /**
     * Same flow as onClickAopt for the second slot, recording second_option.
     */
    public void onClickBopt(View view) {

        if (show_question) {
            remainCount(limit, ++count);
            allQuestionDetails.get(allQuestionDetails.size() - 1).setUser_click(second_option);
            if (bopt.getTag().equals(ansid + "")) {
                bopt.setBackgroundResource(R.color.colorCorrect);
                cr++;
                correctexammode.setText("Correct: " + cr);
                resetTimer();
                Log.d("juzzmode", "user_press_right: " + second_option);

            } else {
                setCorrectColor();
                bopt.setBackgroundResource(R.color.colorWrong);
                wa++;
                wrongexammode.setText("Wrong: " + wa);
                resetTimer();
                user_press_wrong = second_option;
                Log.d("juzzmode", "user_press_wrong: " + user_press_wrong);
            }


            if (count >= limit) {
                PopUpPause();

            } else {


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getQuestion();
                    }
                }, 300);
            }
        }

        show_question = false;
    }

    /**
     * Same flow as onClickAopt for the third slot, recording third_option.
     */
    public void onClickCopt(View view) {

        if (show_question) {
            remainCount(limit, ++count);
            allQuestionDetails.get(allQuestionDetails.size() - 1).setUser_click(third_option);
            if (copt.getTag().equals(ansid + "")) {
                copt.setBackgroundResource(R.color.colorCorrect);
                cr++;
                correctexammode.setText("Correct: " + cr);
                resetTimer();
                Log.d("juzzmode", "user_press_right: " + third_option);


            } else {
                setCorrectColor();
                copt.setBackgroundResource(R.color.colorWrong);
                wa++;
                wrongexammode.setText("Wrong: " + wa);
                resetTimer();
                user_press_wrong = third_option;
                Log.d("juzzmode", "user_press_wrong: " + user_press_wrong);
            }


            if (count >= limit) {
                PopUpPause();

            } else {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getQuestion();
                    }
                }, 300);
            }
        }

        show_question = false;

    }

    /**
     * Same flow as onClickAopt for the fourth slot, recording fourth_option.
     */
    public void onClickDopt(View view) {

        if (show_question) {
            remainCount(limit, ++count);
            allQuestionDetails.get(allQuestionDetails.size() - 1).setUser_click(fourth_option);
            if (dopt.getTag().equals(ansid + "")) {
                dopt.setBackgroundResource(R.color.colorCorrect);
                cr++;
                correctexammode.setText("Correct: " + cr);
                resetTimer();
                Log.d("juzzmode", "user_press_right: " + fourth_option);


            } else {
                setCorrectColor();
                dopt.setBackgroundResource(R.color.colorWrong);
                wa++;
                wrongexammode.setText("Wrong: " + wa);
                resetTimer();
                user_press_wrong = fourth_option;
                Log.d("juzzmode", "user_press_wrong: " + user_press_wrong);

            }


            if (count >= limit) {
                PopUpPause();

            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getQuestion();
                    }
                }, 300);
            }
        }
        show_question = false;
    }

    /**
     * Colours green every slot holding the answer. The wrong-answer paths call it before marking
     * the picked slot red.
     */
    public void setCorrectColor() {

        if (aopt.getTag().equals(ansid + "")) {
            aopt.setBackgroundResource(R.color.colorCorrect);
        }
        if (bopt.getTag().equals(ansid + "")) {
            bopt.setBackgroundResource(R.color.colorCorrect);
        }
        if (copt.getTag().equals(ansid + "")) {
            copt.setBackgroundResource(R.color.colorCorrect);
        }
        if (dopt.getTag().equals(ansid + "")) {
            dopt.setBackgroundResource(R.color.colorCorrect);
        }
    }

    /**
     * Layout-bound restart: recreate rebuilds the activity and reruns onCreate with the same
     * intent, which starts a new exam.
     */
    public void onRestartexammode(View view) {
        count = 0;
        recreate();
    }

    /*Function for remove duplicate data from arrays*/
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {

        // Create a new LinkedHashSet
        Set<T> set = new LinkedHashSet<>();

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
     * Saves the finished exam and shows the result dialog. The history row holds the wrong and
     * correct counts as strings, the chronometer text, the number of selected blocks and the
     * selection name. quiz_id is then read back as the last inserted id and stamped on every
     * question record before those records are saved.
     */
    public void PopUpPause() {

        Dialog dialog = new Dialog(ExamModeSurahActivityTime.this, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_pause);

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // The date uses the device locale. The time of day below uses a fixed 24-hour pattern.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String formattedDate = df.format(c);

        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
        // The last constructor argument tags custom range exams as surah, juz or page ranges. All
        // other exams store an empty tag.
        if (fragcustom == 1) {
            ExamHistory examHistory = new ExamHistory(0, exam_type, formattedDate, currentTime, "" + wa, "" + cr, focusexammode.getText().toString(), list.size(), examSurahSelectedList, "surarange");
            dbHelper = new DBHelper(ExamModeSurahActivityTime.this);
            dbHelper.addExamHistory(examHistory);
            quiz_id = dbHelper.lstIdExamHistory();
        } else if (fragcustom == 2) {
            ExamHistory examHistory = new ExamHistory(0, exam_type, formattedDate, currentTime, "" + wa, "" + cr, focusexammode.getText().toString(), list.size(), examSurahSelectedList, "juzrange");
            dbHelper = new DBHelper(ExamModeSurahActivityTime.this);
            dbHelper.addExamHistory(examHistory);
            quiz_id = dbHelper.lstIdExamHistory();
        } else if (fragcustom == 3) {
            ExamHistory examHistory = new ExamHistory(0, exam_type, formattedDate, currentTime, "" + wa, "" + cr, focusexammode.getText().toString(), list.size(), examSurahSelectedList, "pagerange");
            dbHelper = new DBHelper(ExamModeSurahActivityTime.this);
            dbHelper.addExamHistory(examHistory);
            quiz_id = dbHelper.lstIdExamHistory();
        } else {
            ExamHistory examHistory = new ExamHistory(0, exam_type, formattedDate, currentTime, "" + wa, "" + cr, focusexammode.getText().toString(), list.size(), examSurahSelectedList, "");
            dbHelper = new DBHelper(ExamModeSurahActivityTime.this);
            dbHelper.addExamHistory(examHistory);
            quiz_id = dbHelper.lstIdExamHistory();
        }
        // Every record gets the new exam's id, the same id the review button passes to the details
        // screen.
        for (DetailsExamHistoryModel dh : allQuestionDetails) {
            dh.setExm_id(quiz_id);
            dbHelper.addDetailsExamHistory(dh);
        }


        // Disables and dims the exam layout behind the dialog.
        ea.setEnabled(false);
        if (Build.VERSION.SDK_INT >= 23) {
            ea.getForeground().setAlpha(255); // dim
        }

        // Share text built from the selection name, the elapsed chronometer time and the counts.
        String ResultMsg = "Alhamdulillah, Just Now I gave a Exam Test On " + toolheadEng + ". \n My Result Is : \n Time: " + focusexammode.getText().toString() + "\nCorrect: " + cr + "\nWrong: " + wa + "\nI would like to recommend you to do it. What Say???" +
                "https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest";

        final ProgressBar c_p, w_p;
        final Button revbt, homebt, share;
        final TextView cur_speed, correct_result, total_result, congrat, tvclose, audwTxt;

        c_p = dialog.findViewById(R.id.progresscorr);
        w_p = dialog.findViewById(R.id.progresswrong);

        revbt = dialog.findViewById(R.id.revBtn);

        homebt = dialog.findViewById(R.id.homebt);

        correct_result = dialog.findViewById(R.id.timescore);
        cur_speed = dialog.findViewById(R.id.coscore);
        total_result = dialog.findViewById(R.id.wscore);
        congrat = dialog.findViewById(R.id.congrat);
        tvclose = dialog.findViewById(R.id.closescore);
        share = dialog.findViewById(R.id.sharebt);
        Button replayscore = dialog.findViewById(R.id.replayscore);
        TextView timeTxt = dialog.findViewById(R.id.timetext);
        TextView correctTxt = dialog.findViewById(R.id.correct);
        audwTxt = dialog.findViewById(R.id.audWtext);


        // A float, so the divisions below are not integer divisions: 3 correct out of 5 questions
        // gives (3 / 5.0) × 100 = 60.
        float t_count = allQuestionDetails.size();


        c_p.setProgress((int) ((cr / t_count) * 100));
        c_p.getProgressDrawable().setColorFilter(Color.rgb(27, 187, 182), android.graphics.PorterDuff.Mode.SRC_IN);
        w_p.setProgress((int) ((wa / t_count) * 100));
        w_p.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);

        cur_speed.setText(cr + "");
        total_result.setText(wa + "");
        correct_result.setText(focusexammode.getText().toString());


        Log.d("quizidd", "PopUpPause:quizid " + quiz_id);
        // Opens the per-question review for this exam's id.
        revbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExamModeSurahActivityTime.this, DetailsExamModeActivity.class);
                intent.putExtra("exmId", quiz_id);
                startActivity(intent);

            }
        });

        // Restores the layout's brightness and closes the exam.
        tvclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ea.setEnabled(true);
                if (Build.VERSION.SDK_INT >= 23) {
                    ea.getForeground().setAlpha(0); // dim
                }
                finish();
            }
        });

        // Replay: recreate starts a new exam with the same intent.
        replayscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ea.setEnabled(true);
                if (Build.VERSION.SDK_INT >= 23) {
                    ea.getForeground().setAlpha(0); // dim
                }
                count = 0;
                recreate();
            }
        });

        // Returns to the index screen and closes this one.
        homebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExamModeSurahActivityTime.this, IndexTabActivity.class);
                startActivity(intent);
                finish();

            }
        });

        // Sends the result text through the system chooser, with a subject built from toolheadEng.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = ResultMsg;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quiz On Surah "+toolheadEng);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Title"));
            }
        });

        // The dialog cannot be dismissed with back, so only its buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Cancels the countdown when the activity is no longer visible, so onFinish cannot score a
     * timeout while it is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows count, the number of questions answered or timed out. The limit argument is not used
     * in the text.
     */
    public void remainCount(int limit, int count) {

        remainq.setText("" + count);
    }

}
