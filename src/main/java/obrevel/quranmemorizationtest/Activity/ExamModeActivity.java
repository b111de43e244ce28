/*
 * Runs a timed multiple-choice memorization exam: each question shows one verse, and the user must
 * pick the verse that follows it from four options. onCreate builds the verse list ayatlist from
 * intent extras or the database, depending on the static mode flags in IndexTabActivity and
 * ExamMultipleActivity, and then calls getQuestion. Each option click scores the answer and either
 * shows the next question after a short delay or opens the result dialog once limit answers are
 * reached. Questions, options and answers are all handled as string indexes into ayatlist, and the
 * shared lists randarr and randarroptions keep the random picks from repeating.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.WrongModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ExamModeActivity extends AppCompatActivity {

    /**
     * Previously wrong verses for the selected surahs. Every third question, getQuestion asks the
     * verse that comes before one of these, when the list is not empty.
     */
    ArrayList<WrongModel> impList = new ArrayList<>();
    TextView remainq,totq;
    private PopupWindow  pw;
    RelativeLayout ea;
    TextView qstnayat,Wrongexamtext;
    /**
     * ansid is the ayatlist index of the current correct option, and each option view's tag is
     * compared against it. limit is the number of answers that ends the exam.
     */
    int surahId,ansid,limit,surahSelected;
    TextView aopt, bopt, copt, dopt, correctexamtext, correctexammode, wrongexammode,timetext,questiontext;
    DBHelper dbHelper;
    String toolheadEng;
    Typeface faceArabic;
    SessionManager sessionManager;
    Chronometer focusexammode;
    private ArrayList<String> ayatlist = new ArrayList<>();
    private ArrayList<String> templist = new ArrayList<>();
    private ArrayList<Integer> surahlist = new ArrayList<>();
    private ArrayList<String> myTemplist = new ArrayList<>();
    /**
     * count is the number of questions answered so far. ayatturn counts ordinary questions since
     * the last wrong-verse question, and reaching 2 triggers the next one.
     */
    int count=0,ayatturn=0;
    /**
     * Number of wrong answers, shown live and in the result dialog.
     */
    private int wa = 0;
    /**
     * Set by the first option click and cleared by getQuestion, so extra clicks during the 300 ms
     * delay are ignored instead of being counted again.
     */
    private boolean answered = false;

    /**
     * Indexes that must never be picked as a question: verses already asked, plus the last verse
     * of each surah or para block loaded in mode 2.
     */
    ArrayList<String> randarr = new ArrayList<>();
    /**
     * impList positions already used for wrong-verse questions, so each wrong verse is asked at
     * most once until the turn counter is reset.
     */
    ArrayList<String> randsuraidarr = new ArrayList<>();
    /**
     * Distinct surah ids found in impList, compared in size with randsuraidarr to reset ayatturn.
     */
    ArrayList<Integer> uniqueImpListIndex = new ArrayList<>();
    /**
     * Indexes already shown for the current question (question, answer and distractors). It is
     * recreated on every getQuestion call so the distractors do not repeat within one question.
     */
    ArrayList<String> randarroptions;

    private ArrayList<String> ayatlistids = new ArrayList<>();

    SharedPreferences sharedPreferences;
    boolean setIndoPak, setUthmanic;
    String indopak = "indopak";
    String uthmani = "uthmani";
    /**
     * Starts at 1 and is displayed before it is incremented, so the number of correct answers is
     * always cr - 1.
     */
    private int cr = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mode);

        sessionManager = new SessionManager(ExamModeActivity.this);
        // Keeps the display on during the exam only when the stored session preference asks for
        // it.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ea = findViewById(R.id.ea);
        //question and options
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
        correctexamtext = findViewById(R.id.correctexamtext);
        timetext = findViewById(R.id.timeexamtext);
        questiontext = findViewById(R.id.questionexamtext);
        // The layout foreground is made transparent here and raised to fully opaque while the
        // result dialog is open, which dims the exam screen behind it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ea.getForeground().setAlpha( 0);
        }
        // Narrow screens below 480 get smaller text and padding so that the long Arabic verses and
        // four options fit.
        if (IndexTabActivity.widthScreen < 480) {
            correctexamtext.setTextSize(15);
            timetext.setTextSize(15);
            questiontext.setTextSize(15);
            correctexammode.setTextSize(13);
            wrongexammode.setTextSize(13);
            focusexammode.setTextSize(13);
            remainq.setTextSize(13);
            totq.setTextSize(13);
            qstnayat.setPadding(5, 5, 5, 5);
            qstnayat.setTextSize(25);
            aopt.setPadding(5, 5, 5, 5);
            aopt.setTextSize(20);
            bopt.setPadding(5, 5, 5, 5);
            bopt.setTextSize(20);
            copt.setPadding(5, 5, 5, 5);
            copt.setTextSize(20);
            dopt.setPadding(5, 5, 5, 5);
            dopt.setTextSize(20);
        }

        //timer start
        focusexammode.setBase(SystemClock.elapsedRealtime());
        focusexammode.start();

        // The same Arabic font is applied to the question and to all four options, so that verse
        // text renders the same way in every view.
        faceArabic = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
        //Setting Arabic Id type
        qstnayat.setTypeface(faceArabic);
        aopt.setTypeface(faceArabic);
        bopt.setTypeface(faceArabic);
        copt.setTypeface(faceArabic);
        dopt.setTypeface(faceArabic);

        //getting value from surah activity
        if(IndexTabActivity.actvtInt==1) {
            // Mode 1 gets a ready-made verse list and surah id from the launching intent.
            Intent intent = getIntent();
            ayatlist = intent.getStringArrayListExtra("quizlistexm");
            surahId = intent.getIntExtra("surahIdexm", 0);
            toolheadEng = intent.getStringExtra("quizsurahNameexm");
            surahSelected=1;
        }else if(IndexTabActivity.actvtInt==2){
            Log.d("checksadasdad","sadasdad");
            // fragType 1 treats the ids as surahs and also collects their previously wrong verses.
            // fragType 2 treats them as paras.
            if(ExamMultipleActivity.fragType==1) {
                surahlist= getIntent().getIntegerArrayListExtra("surahids");
                // Sorting puts the surahs in ascending order, so their verse blocks are appended
                // to ayatlist in that order.
                Collections.sort(surahlist);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ExamModeActivity.this);
                databaseAccess.open();
                for (int i = 0; i < surahlist.size(); i++) {
                    // Wrong verses from each selected surah are added to impList. impList drives
                    // the periodic wrong-verse questions in getQuestion.
                    impList.addAll(new DBOperation(ExamModeActivity.this).getWrongAyatBysurah(String.valueOf(surahlist.get(i))));
                    sharedPreferences = this.getSharedPreferences("second", MODE_PRIVATE);
                    setIndoPak = sharedPreferences.getBoolean(indopak, false);
                    setUthmanic = sharedPreferences.getBoolean(uthmani, false);
                    // When neither script flag is true, the IndoPak flag is read again with a
                    // default of true. With neither key stored, this makes IndoPak the fallback.
                    if (!setIndoPak && !setUthmanic)
                        setIndoPak = sharedPreferences.getBoolean(indopak, true);
                    Log.d("checkpresfss","check: "+setIndoPak+", "+setUthmanic);
                    if (setIndoPak) {
                        templist = databaseAccess.getQuotes(surahlist.get(i));
                    } else if (setUthmanic) {
                        templist = databaseAccess.getQuotesUthmanic(surahlist.get(i));
                    }
                    ayatlist.addAll(templist);
                    // Records the last index of the block just appended, so a surah's final verse
                    // is never asked; its following index belongs to the next surah. For example,
                    // surahs of 7 and 286 verses add indexes 6 and 292.
                    randarr.add(ayatlist.size() - 1 + "");
                }
                databaseAccess.close();
            }
            else if(ExamMultipleActivity.fragType==2){
                surahlist= getIntent().getIntegerArrayListExtra("surahids");
                Collections.sort(surahlist);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ExamModeActivity.this);
                databaseAccess.open();
                sharedPreferences = this.getSharedPreferences("second", MODE_PRIVATE);
                setIndoPak = sharedPreferences.getBoolean(indopak, false);
                setUthmanic = sharedPreferences.getBoolean(uthmani, false);
                if (!setIndoPak && !setUthmanic)
                    setIndoPak = sharedPreferences.getBoolean(indopak, true);
                for(int i=0;i<surahlist.size();i++){
                    if (setIndoPak) {
                        // Para ids arrive offset by 114 and are converted back here, so id 115
                        // loads para 1.
                        templist = databaseAccess.getQuotesFromPara(surahlist.get(i) - 114);
                    } else if (setUthmanic) {
                        templist = databaseAccess.getQuotesFromParaUthmanicFont(surahlist.get(i) - 114);
                    }
                    ayatlist.addAll(templist);
                    randarr.add(ayatlist.size() - 1 + "");
                }
                databaseAccess.close();
            }
        }else if(IndexTabActivity.actvtInt==3){
            Intent intent = getIntent();
            ayatlist = intent.getStringArrayListExtra("quizlistexm");
            surahId = intent.getIntExtra("surahIdexm", 0);
            surahSelected=1;
            Log.d("exmmmode","3 getQuestion: "+ayatlist.size());
            toolheadEng = "Juz "+surahId;
        }
        // impList may hold several wrong verses from the same surah. The ids are collected here
        // and then reduced to distinct values.
        for(int i=0;i<impList.size();i++){
            uniqueImpListIndex.add(impList.get(i).getSuraId());
        }
        uniqueImpListIndex= removeDuplicates(uniqueImpListIndex);
        getQuestion();
        // The question count scales with the number of loaded verses: 10–40 gives 5, 41–100 gives
        // 10, 101–200 gives 25, and more than 200 gives 30. Below 10 verses limit stays 0, so the
        // first answer already reaches it.
        if(ayatlist.size()>=10&&ayatlist.size()<=40)
            limit=5;
        else if(ayatlist.size()>40&&ayatlist.size()<=100)
            limit=10;
        else if(ayatlist.size()>100&&ayatlist.size()<=200)
            limit=25;
        else if(ayatlist.size()>200)
            limit=30;
        totq.setText(""+limit);
        remainq.setText("0");
    }
    //generating quiz questions
    public void getQuestion(){
        // addlist collects the four option indexes as strings: the answer first, then three
        // distractors, and the list is shuffled afterwards.
        List<String> addlist = new ArrayList<>();
        randarroptions=new ArrayList<>();
        answered = false;
        // Once as many wrong verses have been drawn as there are distinct surahs among them, the
        // turn counter restarts from 0. When impList is empty both sizes are 0, so it is reset on
        // every call.
        if(randsuraidarr.size()==uniqueImpListIndex.size()){
            ayatturn=0;
        }
        int surahNo=0;
        // In this class impList is only filled on the fragType 1 path, which also reads the script
        // flags used below. The question is the verse before the wrong one, and the wrong verse
        // itself is the correct answer.
        if(ayatturn ==2 && impList.size()>0){
            int randomIndex = generaterandomSurahId(impList.size()-1);
            int indexvalyatNo = 0;
            String qst=null,options = null;
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ExamModeActivity.this);
            databaseAccess.open();
            if (setIndoPak) {
                // Both verses are fetched by surah and ayat number, then located in ayatlist by
                // their text, because the options work with ayatlist indexes.
                qst = databaseAccess.getQuestionAyatExamAlgo(impList.get(randomIndex).getSuraId(), impList.get(randomIndex).getAyatId() - 1);
                options = databaseAccess.getQuestionAyatExamAlgo(impList.get(randomIndex).getSuraId(), impList.get(randomIndex).getAyatId());
            } else if (setUthmanic) {
                qst = databaseAccess.getQuestionAyatExamAlgoUthmanicFont(impList.get(randomIndex).getSuraId(), impList.get(randomIndex).getAyatId() - 1);
                options = databaseAccess.getQuestionAyatExamAlgoUthmanicFont(impList.get(randomIndex).getSuraId(), impList.get(randomIndex).getAyatId());
            }
            databaseAccess.close();
            qstnayat.setText(cropquestion(qst));

            // Adding the question's index to randarr keeps this verse from being asked again as an
            // ordinary question.
            indexvalyatNo=ayatlist.indexOf(options);
            randarr.add(""+ayatlist.indexOf(qst));

            randarroptions.add(""+ayatlist.indexOf(options));
            addlist.add(""+ayatlist.indexOf(options));
            // surahNo is the highest index distractors may be drawn from. In mode 1 it stops one
            // short of the last index, matching the range used for ordinary questions.
            if(IndexTabActivity.actvtInt==1)
                surahNo=ayatlist.size()-2;
            else if(IndexTabActivity.actvtInt==2)
                surahNo=ayatlist.size()-1;

            ansid = indexvalyatNo;
            ayatturn=0;
        }else {
            // Counting ordinary questions only while impList has entries means that every third
            // question is a wrong-verse one. For example, the counter goes 0→1→2, and the next
            // call takes the wrong-verse branch and resets it to 0.
            if(impList.size()>0)
                ayatturn++;
            if(IndexTabActivity.actvtInt==1)
                surahNo=ayatlist.size()-2;
            else if(IndexTabActivity.actvtInt==2)
                surahNo=ayatlist.size()-1;
            else if(IndexTabActivity.actvtInt==3)
                surahNo=ayatlist.size()-1;
            // The question index is drawn from 0..surahNo and is unique against randarr. For
            // example, with 50 verses in mode 1, surahNo is 48; a draw of 17 shows verse 17, and
            // the answer becomes index 18.
            int randomIndex = generaterandom(surahNo,1);
            qstnayat.setText(cropquestion(ayatlist.get(randomIndex)));
            Log.d("exmmmode","getQuestion: question"+ayatlist.get(randomIndex));
            // When the last index is drawn there is no following verse, so the question's own
            // index is used as the answer.
            if (randomIndex == ayatlist.size() - 1) {
                addlist.add(cropquestion(randomIndex + ""));
                ansid = randomIndex;
            }
            else {
                // The answer index is also recorded in randarroptions so that no distractor can
                // duplicate it.
                randomIndex += 1;
                addlist.add(cropquestion(randomIndex + ""));
                ansid = randomIndex;
                randarroptions.add(randomIndex + "");
            }
        }
        // Three distractors are drawn from 0..surahNo. They are unique against randarroptions,
        // which is reset at the start of every question, while unused indexes remain; otherwise
        // any index other than the answer is used.
        for (int i = 0; i < 3; i++) {
            int optionsIndex = generateOption(surahNo);
            addlist.add(cropquestion(optionsIndex+""));
        }
        // Shuffling moves the correct index, which was always added first, to a random button.
        Collections.shuffle(addlist);

        String oset1="",oset2="",oset3="",oset4="";

        // Each entry is an index string, so cropquestion leaves it unchanged. The shown text is
        // the verse at that index, cut before its first U+FD3F character.
        if(addlist.get(0)!=null)
            oset1 = cropquestion(ayatlist.get(Integer.parseInt(addlist.get(0))));
        if(addlist.get(1)!=null)
        oset2 = cropquestion(ayatlist.get(Integer.parseInt(addlist.get(1))));
        if(addlist.get(2)!=null)
        oset3 = cropquestion(ayatlist.get(Integer.parseInt(addlist.get(2))));
        if(addlist.get(2)!=null)
        oset4 = cropquestion(ayatlist.get(Integer.parseInt(addlist.get(3))));

        aopt.setBackgroundColor(Color.WHITE);
        bopt.setBackgroundColor(Color.WHITE);
        copt.setBackgroundColor(Color.WHITE);
        dopt.setBackgroundColor(Color.WHITE);

        aopt.setText(oset1);
        // Each tag holds the ayatlist index behind the button; the click handlers and
        // setCorrectColor compare it with ansid to score the answer.
        aopt.setTag(addlist.get(0));
        bopt.setText(oset2);
        bopt.setTag(addlist.get(1));
        copt.setText(oset3);
        copt.setTag(addlist.get(2));
        dopt.setText(oset4);
        dopt.setTag(addlist.get(3));
    }
    //crop question
    private String cropquestion(String question) {
        // Cuts the text before the first U+FD3F character. Text without that character, including
        // the numeric index strings, is returned unchanged.
        if (question.contains("\ufd3f")) {
            return question.substring(0, question.indexOf("\ufd3f"));
        } else {
            return question;
        }
    }
    //generate random SurahNo
    private int generaterandomSurahId(int maxSurah) {
        // Draws impList positions in 0..maxSurah until it finds one not yet in randsuraidarr,
        // records it and returns it.
        int min = 0;
        while (true) {
            int surahSuffle = new Random().nextInt((maxSurah - min) + 1) + min;
            if (randsuraidarr.contains(surahSuffle + "") == false) {
                randsuraidarr.add(surahSuffle + "");
                return surahSuffle;
            }
        }
    }
    //generate random Ayatno;
    private int generaterandom(int maxInt,int flag) {
        // Draws indexes in 0..maxInt until one passes the uniqueness test for the given flag. Flag
        // 1 picks a question, which is unique against randarr and is also reserved in
        // randarroptions. Flag 0 picks a distractor that only has to be unique against
        // randarroptions.
        int min = 0;
        int max = maxInt;
       do{
           Log.d("checktest","generating random...");
            int suffle = new Random().nextInt((max - min) + 1)+min;
            if (randarr.contains(suffle+"") == false && flag==1) {
                randarr.add(suffle+"");
                randarroptions.add(suffle+"");
                return suffle;
            } else if(flag==0 && !randarroptions.contains(suffle+"")){
                randarroptions.add(suffle+"");
                return suffle;
            }
        }while(true);
    }
    private int generateOption(int maxInt) {
        // If any index in 0..maxInt is still unused for this question, a unique random distractor
        // is drawn from that range.
        for (int i = 0; i <= maxInt; i++) {
            if (!randarroptions.contains(i + ""))
                return generaterandom(maxInt, 0);
        }
        int option;
        // With every index in range already used, any verse in the whole list except the answer is
        // accepted, so the distractors can repeat each other.
        do {
            option = new Random().nextInt(ayatlist.size());
        } while (option == ansid);
        return option;
    }
    //generate count on click
    public void onClickAopt(View view){
        // The answer is counted before scoring. The next question or the result dialog is
        // scheduled now but runs later, so the colours set below stay visible until then.
        if (answered) return;
        answered = true;
        count++;
        remainCount(limit,count);
        if (count >= limit) {
            // On the final answer the dialog is posted rather than shown directly, so it opens
            // after this click handler finishes colouring the option.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    PopUpPause();
                }
            });
        } else {
            // The 300 ms delay lets the user see the correct and wrong colours before getQuestion
            // resets the buttons to white.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getQuestion();
                }
            }, 300);
        }
        // Correct when this button's tag equals ansid. Otherwise the correct button is highlighted
        // as well and the chosen one is marked wrong.
        if(aopt.getTag().equals(ansid+"")){
            aopt.setBackgroundResource(R.color.colorCorrect);
            correctexammode.setText("" + cr);
            cr++;
        } else{
            setCorrectColor();
            aopt.setBackgroundResource(R.color.colorWrong);
            wa++;
            wrongexammode.setText(""+wa);
        }

    }

    /**
     * Same flow as onClickAopt, for the second option.
     */
    public void onClickBopt(View view) {
        if (answered) return;
        answered = true;
        count++;
        remainCount(limit,count);
        if (count >= limit) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    PopUpPause();
                }
            });
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getQuestion();
                }
            }, 300);
        }
        if (bopt.getTag().equals(ansid + "")) {
            bopt.setBackgroundResource(R.color.colorCorrect);
            correctexammode.setText("" + cr);
            cr++;
        } else {
            setCorrectColor();
            bopt.setBackgroundResource(R.color.colorWrong);
            wa++;
            wrongexammode.setText(""+wa);
        }

    }
    /**
     * Same flow as onClickAopt, for the third option.
     */
    public void onClickCopt(View view){
        if (answered) return;
        answered = true;
        count++;
        remainCount(limit,count);
        if (count >= limit) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    PopUpPause();
                }
            });
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getQuestion();
                }
            }, 300);
        }
        if (copt.getTag().equals(ansid + "")) {
            copt.setBackgroundResource(R.color.colorCorrect);
            correctexammode.setText("" + cr);
            cr++;
        } else {
            setCorrectColor();
            copt.setBackgroundResource(R.color.colorWrong);
            wa++;
            wrongexammode.setText(""+wa);
        }

    }
    /**
     * Same flow as onClickAopt, for the fourth option.
     */
    public void onClickDopt(View view){
        if (answered) return;
        answered = true;
        count++;
        remainCount(limit,count);
        if (count >= limit) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    PopUpPause();
                }
            });
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getQuestion();
                }
            }, 300);
        }
        if (dopt.getTag().equals(ansid + "")) {
            dopt.setBackgroundResource(R.color.colorCorrect);
            correctexammode.setText("" + cr);
            cr++;
        } else {
            setCorrectColor();
            dopt.setBackgroundResource(R.color.colorWrong);
            wa++;
            wrongexammode.setText(""+wa);
        }
    }
    //Correct ansid color
    public void setCorrectColor(){
        // Marks whichever button carries the answer index. It is used after a wrong pick so that
        // the user sees the right verse.
        if(aopt.getTag().equals(ansid+""))
            aopt.setBackgroundResource(R.color.colorCorrect);
        if (bopt.getTag().equals(ansid+""))
            bopt.setBackgroundResource(R.color.colorCorrect);
        if (copt.getTag().equals(ansid+""))
            copt.setBackgroundResource(R.color.colorCorrect);
        if (dopt.getTag().equals(ansid+""))
            dopt.setBackgroundResource(R.color.colorCorrect);
    }
    //Restart quiz
    public void onRestartexammode(View view) {
        // recreate rebuilds the activity, so the verses are reloaded, the lists and scores start
        // empty, and the timer restarts.
        count = 0;
        recreate();
    }
    /**
     * Removes duplicates in place and keeps the first occurrence of each value in its original
     * order; the same list object is returned. For example, [3, 2, 3] becomes [3, 2].
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list)
    {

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

    /* Shows the result popup after the exam */
    public void PopUpPause() {
        // The dialog uses a no-action-bar theme and cannot be cancelled, so only its buttons close
        // it.
        Dialog pauseDialog = new Dialog(ExamModeActivity.this, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pauseDialog.setContentView(R.layout.pop_pause);

        //Getting System date
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String formattedDate = df.format(currentTime);
        //Getting System time
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String targetTime = formatter.format(Calendar.getInstance().getTime());

        // The exam layout is disabled and its foreground is made opaque while the dialog is open;
        // close and replay undo both.
        ea.setEnabled(false);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ea.getForeground().setAlpha(255);
        // The share text reports the chronometer's current text, the correct count cr - 1 and the
        // wrong count wa.
        final  String ResultMsg="Alhamdulillah, Just Now I gave a Exam Test On "+toolheadEng
                +". \n My Result Is : \n Time: "+focusexammode.getText().toString()+"\nCorrect: "+(cr - 1)+"" +
                "\nWrong: "+wa+"" +
                "\nI would like to recommend you to do it. What Say???" +
                "https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest";

        ProgressBar progcorr = pauseDialog.findViewById(R.id.progresscorr);
        ProgressBar progwrong = pauseDialog.findViewById(R.id.progresswrong);
        Button replayscore = pauseDialog.findViewById(R.id.replayscore);
        Button homebt = pauseDialog.findViewById(R.id.homebt);
        TextView timescore = pauseDialog.findViewById(R.id.timescore);
        TextView coscore = pauseDialog.findViewById(R.id.coscore);
        TextView wscore = pauseDialog.findViewById(R.id.wscore);
        TextView congrat = pauseDialog.findViewById(R.id.congrat);
        Button closescore = pauseDialog.findViewById(R.id.closescore);
        Button sharescore = pauseDialog.findViewById(R.id.sharebt);
        Button replayscore1 = pauseDialog.findViewById(R.id.replayscore);
        TextView timetext = pauseDialog.findViewById(R.id.timetext);
        TextView correcttext = pauseDialog.findViewById(R.id.correcttext);
        TextView wtext = pauseDialog.findViewById(R.id.wtext);

        if (IndexTabActivity.widthScreen < 480) {
            congrat.setPadding(4, 4, 4, 4);
            congrat.setTextSize(20);
            timetext.setPadding(4, 4, 4, 4);
            timetext.setTextSize(15);
            timescore.setPadding(4, 4, 4, 4);
            timescore.setTextSize(15);
            correcttext.setPadding(4, 4, 4, 4);
            correcttext.setTextSize(15);
            coscore.setPadding(4, 4, 4, 4);
            coscore.setTextSize(15);
            wtext.setPadding(4, 4, 4, 4);
            wtext.setTextSize(15);
            wscore.setPadding(4, 4, 4, 4);
            wscore.setTextSize(15);
            homebt.setTextSize(10);
            sharescore.setTextSize(10);
            replayscore1.setTextSize(10);
        }

        // The dialog shows the same totals as the share text, with cr - 1 as the correct count
        // because cr starts at 1.
        coscore.setText((cr - 1)+"");
        wscore.setText(wa+"");
        timescore.setText(focusexammode.getText().toString());
        // Close restores the layout state and then finishes the activity, going back to the
        // previous screen.
        closescore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ea.setEnabled(true);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ea.getForeground().setAlpha(0);
                finish();
            }
        });
        // Replay starts a fresh exam on the same verse set by recreating the activity.
        replayscore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ea.setEnabled(true);
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ea.getForeground().setAlpha( 0);
               count = 0;
                recreate();
            }
        });

        // Home opens the index screen and finishes this activity, so Back does not return to the
        // finished exam.
        homebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExamModeActivity.this, IndexTabActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Sends the result message through the system share chooser as a plain send intent.
        sharescore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = ResultMsg;
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/html");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Quiz On Surah "+toolheadEng);
                shareIntent.putExtra(Intent.EXTRA_TEXT, appPackageName );
                startActivity(Intent.createChooser(shareIntent, "Title"));
            }
        });
        pauseDialog.setCancelable(false);

        pauseDialog.show();
    }

    // show answered question count
    public void remainCount(int total, int remain) {
        // Only the second argument is shown. The click handlers pass the answered count here, and
        // the total is already shown in totq.
        remainq.setText("" + remain);
    }

}
