/*
 * Shows the ayahs of one para and launches the text quiz, audio quiz, exam mode, page-wise audio
 * playback and statistics screens for that para. onCreate reads the para id and names from the
 * intent. It loads the ayah text in the script chosen in preferences, plus an optional Bengali or
 * English translation, through DatabaseAccess, and passes both lists to ParaDetailsAdapter. A
 * floating button opens and closes a menu of the other buttons. The public click handlers build
 * intents whose extras depend on the para's ayah count and on the static actvtInt. Paras of ten
 * ayahs or fewer go straight to a quiz over the whole range, and longer ones go through
 * PreGameActivity first.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Adapter.ParaDetailsAdapter;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

import static obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity.actvtInt;
import static obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity.active;

public class ParaDetailsActivity extends AppCompatActivity {

    public static String surahName = "";
    String toolhead, toolheadEng, paraengName;
    int paraid;
    RecyclerView rvdrawer;
    FastScrollRecyclerView rvmain;
    TextView tooltext1, tooltext2;
    /**
     * Ayah texts wrapped for the adapter, one entry per entry of ayatlist, built once in onCreate.
     */
    private ArrayList<AyatDet> ayatdetlist = new ArrayList<>();
    /**
     * Ayah texts of the para in the chosen script; its size drives every ten-ayah check in this
     * class and it is sent as the quiz content.
     */
    private ArrayList<String> ayatlist = new ArrayList<>();
    /**
     * Ayah ids of the para, sent only by exam mode.
     */
    private ArrayList<String> ayatidslist = new ArrayList<>();
    DrawerLayout drawer;
    Typeface faceArab;
    /**
     * Tracks whether the floating menu is expanded, so the quiz button toggles between showFABMenu
     * and closeFABMenu.
     */
    boolean isFABOpen;
    FloatingActionButton quizbt, audioquizbt, exammodebt, textquizbt, audioPlayTextBt;
    TextView textquizleabel, exammodelabel, audioquizlabel, audioPlayTextLabel;
    String indopak = "indopak", uthmani = "uthmani";
    boolean setIndoPak, setUthmanic;
    /**
     * Quiz type sent to the next screen: the text quiz sets 1, the audio quiz 0 and exam mode 3.
     */
    int i, quiztype = 1;
    int surahId;
    Typeface faceUthmanicMeQuran;
    SessionManager sessionManager;
    SharedPreferences sharedPreferences;
    ArrayList<String> translationAyah;
    /**
     * Translation flags from SessionManager; the Bengali flag wins when both are true.
     */
    boolean isTransCheck, isTransBan, isTransEng;
    ParaDetailsAdapter adapter;
    /**
     * Chooses between the timed and untimed text quiz screens; read from the "second" preferences
     * at the end of onCreate.
     */
    boolean value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.para_details_layout);

        sessionManager = new SessionManager(this);
        // Keeps the display on for this screen when the user has enabled the screen-awake setting.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        rvmain = findViewById(R.id.rvmain);
        tooltext1 = findViewById(R.id.tooltext1);
        tooltext2 = findViewById(R.id.tooltext2);
        quizbt = findViewById(R.id.quizbt);
        audioquizbt = findViewById(R.id.audioquizbt);
        audioPlayTextBt = findViewById(R.id.audioPlaySurahBt);
        textquizbt = findViewById(R.id.textquizbt);
        exammodebt = findViewById(R.id.exammodebt);
        textquizleabel = findViewById(R.id.textquizlabel);
        exammodelabel = findViewById(R.id.exammodelabel);
        audioquizlabel = findViewById(R.id.audioquizlabel);
        audioPlayTextLabel = findViewById(R.id.audioPlayTextlabel);

        translationAyah = new ArrayList<>();

        // Script choice comes from the "second" preferences, where each script has its own boolean
        // key.
        sharedPreferences = getSharedPreferences("second", Context.MODE_PRIVATE);

        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);

        // When neither flag is true, the Indo-Pak flag is read again with a default of true. It
        // becomes true only if that key was never stored; if both keys are stored as false,
        // neither query below runs and ayatlist stays empty.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }

        paraengName = getIntent().getStringExtra("paraEngName");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        // On screens narrower than 480 pixels the two toolbar lines use smaller text sizes.
        if (width < 480) {
            tooltext1.setTextSize(14);
            tooltext2.setTextSize(13);
        }

        ParaActivity.adint = 1;
        Intent intent = getIntent();
        toolhead = intent.getStringExtra("paraName");
        toolheadEng = intent.getStringExtra("paraEngName");
        // Falls back to para 1 if the caller sent no para id.
        paraid = intent.getIntExtra("paraid", 1);

        faceArab = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
        tooltext1.setTypeface(faceArab);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ParaDetailsActivity.this);
        // The database stays open after onCreate because the audio-play click listener queries it
        // again later.
        databaseAccess.open();
        if (setIndoPak) {
            ayatlist = databaseAccess.getQuotesFromPara(paraid);
        } else if (setUthmanic) {
            ayatlist = databaseAccess.getQuotesFromParaUthmanicFont(paraid);
        }
        ayatidslist = databaseAccess.getParaId(paraid);

        // The check flag defaults to the field's current value, false, so translations load only
        // after the user has turned the setting on.
        isTransCheck = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, isTransCheck);
        if (isTransCheck) {
            isTransBan = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, isTransBan);
            isTransEng = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG, isTransEng);
            Log.d("check_fetcneng", "2:1 ");
            Log.d("check_fetcneng", "2: " + isTransBan + ", " + isTransEng);
        }
        // isTransBan is only read when the check flag is set. With no translation chosen,
        // translationAyah stays the empty list created above.
        if (isTransBan) {
            translationAyah = databaseAccess.getQuotesBanTransFromPara(paraid);
            Log.d("check_fetcneng", "2:2 ");
            Log.d("check_fetcneng", "size: " + (translationAyah.isEmpty() ? "" : translationAyah.get(0)));
        } else if (isTransEng) {
            translationAyah = databaseAccess.getQuotesEngTransFromPara(paraid);
            Log.d("check_fetcneng", "2:3");
            Log.d("check_fetcneng", "size: " + (translationAyah.isEmpty() ? "" : translationAyah.get(0)));
        }

        tooltext1.setText(toolhead);
        tooltext2.setText(paraengName);

        // Only the ayah text is filled in: a juz has no bismillah rows for the adapter to skip, so
        // no surah id is given. The remaining AyatDet fields get 0 and empty strings.
        for (i = 0; i < ayatlist.size(); i++) {
            ayatdetlist.add(new AyatDet(ayatlist.get(i), 0, 0, "", ""));
        }

        Log.d("checkheader", "onCreate: " + toolhead + ":" + paraengName + " : " + paraid + "\n" + (ayatlist.isEmpty() ? "" : ayatlist.get(0)));
        // The adapter receives both the ayah rows and the translation list, which may be empty.
        adapter = new ParaDetailsAdapter(ParaDetailsActivity.this, ayatdetlist,translationAyah);
        rvmain.setAdapter(adapter);

        if(android.os.Build.VERSION.SDK_INT<24){
            quizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

            audioquizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

            audioPlayTextBt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

            textquizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

            exammodebt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

        } else {
            quizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

            audioquizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

            audioPlayTextBt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

            textquizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

            exammodebt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }

        // The main floating button only expands or collapses the menu; it launches nothing itself.
        quizbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFABOpen) {
                    showFABMenu();
                } else {
                    closeFABMenu();
                }
            }
        });

        audioPlayTextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first and last page of the para define the range the player covers. For
                // example, a para spanning pages 22 to 41 is sent as pagesno 22 and lastpages 41.
                int pageFrom = databaseAccess.getPageFromFirstParaId(paraid);
                int lastPage = databaseAccess.getPageFromLastParaId(paraid);
                Log.d("get_para_u", pageFrom + ", " + lastPage);
                Intent intent = new Intent(ParaDetailsActivity.this, NewAdvanceViewAudioPlayActivity.class);
                intent.putExtra("pagesno", pageFrom);
                intent.putExtra("lastpages", lastPage);
                // Flags the playback as page-wise, started from a juz, with hifz mode turned off.
                intent.putExtra("ispagewise",true);
                intent.putExtra("isEnableHifz",false);
                intent.putExtra("isFromJuz",true);
                startActivity(intent);
            }
        });

        faceArab = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
        tooltext1.setTypeface(faceArab);

        // Exam mode is offered only for paras longer than ten ayahs; showFABMenu uses the same
        // limit for its label and for where the audio-play button goes.
        if (ayatlist.size() <= 10) {
            exammodebt.setVisibility(View.GONE);
        }

        sharedPreferences = getSharedPreferences("second", Context.MODE_PRIVATE);
        // The default is the field's initial value, false, so the untimed quiz is used until the
        // "key" entry is stored as true.
        value = sharedPreferences.getBoolean("key", value);
    }

    /**
     * Both branches below differ only in the target of short paras: QuizPlayActivityTime when
     * value is true, QuizPlayActivity otherwise.
     */
    public void onClickQuiz(View view) {
        if (value) {

            quiztype = 1;

            // A para of ten ayahs or fewer is quizzed in full with no range selection. For 7
            // ayahs, from is 0 and to is 6. With an empty list, to becomes -1.
            if (ayatlist.size() <= 10) {

                int to = ayatlist.size() - 1;
                Intent intent = new Intent(ParaDetailsActivity.this, QuizPlayActivityTime.class);
                intent.putExtra("from", 0);
                intent.putExtra("to", to);
                intent.putExtra("quizlist", ayatlist);
                // Here totalayah is the ayah count as an int, while the PreGameActivity branch
                // below sends the whole list under the same key.
                intent.putExtra("ayatlistsize", ayatlist.size());
                intent.putExtra("totalayah", ayatlist.size());
                intent.putExtra("surahId", surahId);
                intent.putExtra("quizsurahName", toolheadEng);
                intent.putExtra("typequiz", quiztype);
                startActivity(intent);
            } else {

                Intent intent = new Intent(ParaDetailsActivity.this, PreGameActivity.class);
                intent.putExtra("ayatdet", ayatlist);
                Log.d("ayatlisit", "textQuizsize: " + ayatlist.size());
                Log.d("ayatlisit", "textQuizMain: " + ayatlist);
                intent.putExtra("totalayah", ayatlist);
                // The id sent as surahId depends on actvtInt. For 1 it is surahId; for 3 it is the
                // para id plus 114, so para 3 is sent as 117. For any other value no surahId extra
                // is added. The stats lookup uses the same id, so results and statistics match.
                if (actvtInt == 1) {
                    intent.putExtra("surahId", surahId);
                } else if (actvtInt == 3) {
                    int parasID = paraid + 114;
                    intent.putExtra("surahId", parasID);
                }
                intent.putExtra("quizsurahNamePre", toolheadEng);
                intent.putExtra("typequizpre", quiztype);
                startActivity(intent);
            }
        } else {
            quiztype = 1;

            // Same flow as the timed branch above, with the untimed quiz screen as the target for
            // short paras.
            if (ayatlist.size() <= 10) {

                int to = ayatlist.size() - 1;
                Intent intent = new Intent(ParaDetailsActivity.this, QuizPlayActivity.class);
                intent.putExtra("from", 0);
                intent.putExtra("to", to);
                intent.putExtra("quizlist", ayatlist);
                intent.putExtra("ayatlistsize", ayatlist.size());
                intent.putExtra("totalayah", ayatlist.size());
                intent.putExtra("surahId", surahId);
                intent.putExtra("quizsurahName", toolheadEng);
                intent.putExtra("typequiz", quiztype);
                startActivity(intent);
            } else {

                Intent intent = new Intent(ParaDetailsActivity.this, PreGameActivity.class);
                intent.putExtra("ayatdet", ayatlist);
                Log.d("ayatlisit", "textQuizsize: " + ayatlist.size());
                Log.d("ayatlisit", "textQuizMain: " + ayatlist);
                intent.putExtra("totalayah", ayatlist);
                if (actvtInt == 1) {
                    intent.putExtra("surahId", surahId);
                } else if (actvtInt == 3) {
                    int parasID = paraid + 114;
                    intent.putExtra("surahId", parasID);
                }
                intent.putExtra("quizsurahNamePre", toolheadEng);
                intent.putExtra("typequizpre", quiztype);
                startActivity(intent);
            }
        }
    }

    /**
     * Launches the audio quiz with type 0 and sets the shared static active to -1 before leaving
     * this screen.
     */
    public void onClickAudioQuiz(View view) {
        quiztype = 0;
        active = -1;
        // Short paras go straight to AudioQuizActivity over the whole range, using extra keys with
        // an "aud" suffix. Longer paras go to PreGameActivity with the plain keys.
        if (ayatlist.size() <= 10) {
            int to = ayatlist.size() - 1;
            Intent intent = new Intent(ParaDetailsActivity.this, AudioQuizActivity.class);
            intent.putExtra("fromaud", 0);
            intent.putExtra("toaud", to);
            intent.putExtra("quizlistaud", ayatlist);
            intent.putExtra("surahIdaud", surahId);
            intent.putExtra("quizsurahNameaud", toolheadEng);
            intent.putExtra("typequizaud", quiztype);
            startActivity(intent);

        } else {

            Intent intent = new Intent(ParaDetailsActivity.this, PreGameActivity.class);
            intent.putExtra("ayatdet", ayatlist);
            Log.d("quizidlistexma", "audioAyat: " + ayatlist);
            // The name extra is toolheadEng for actvtInt 1 and paraengName for 3; both were read
            // from the same "paraEngName" intent extra. For other actvtInt values neither the id
            // nor the name is sent.
            if (actvtInt == 1) {
                intent.putExtra("surahId", surahId);
                intent.putExtra("quizsurahNamePre", toolheadEng);
            } else if (actvtInt == 3) {
                int paraIds = paraid + 114;
                intent.putExtra("surahId", paraIds);
                intent.putExtra("quizsurahNamePre", paraengName);
                Log.d("getsurahid", "mainactivity: " + paraengName);
            }
            intent.putExtra("typequizpre", quiztype);
            startActivity(intent);
        }
    }

    /**
     * Exam mode always goes through PreGameActivity and sends both the ayah ids and the ayah texts
     * along with the para id and names. The button is hidden for paras of ten ayahs or fewer.
     */
    public void onClickExamMode(View view) {

        quiztype = 3;

        Intent intent = new Intent(ParaDetailsActivity.this, PreGameActivity.class);
        intent.putExtra("quizidlistexm", ayatidslist);
        intent.putExtra("paranameeng", paraengName);
        intent.putExtra("selectedsurahnames", toolheadEng);
        intent.putExtra("paraIds", paraid);
        intent.putExtra("ayatdet", ayatlist);
        Log.d("fromtoayat", "+mainactivity: " + ayatlist.size() + ", " + ayatidslist.size());
        // Uses the same id mapping as the quizzes, so for para 5 with actvtInt 3 the id is 119.
        if (actvtInt == 1) {
            intent.putExtra("surahId", surahId);
        } else if (actvtInt == 3) {
            int paraIds = paraid + 114;
            intent.putExtra("surahId", paraIds);
            Log.d("fromtos", "onClickExamMode: " + paraIds);
        }
        intent.putExtra("quizsurahNamePre", toolheadEng);
        intent.putExtra("typequizpre", quiztype);
        startActivity(intent);
    }

    /**
     * Statistics open only if DBOperation.getDate returns a date for the quiz id, built the same
     * way as in the quiz handlers and passed as a string. A null date, or an actvtInt other than 1
     * or 3, shows a toast instead.
     */
    public void onCLickStat(View view) {
        String date = null;
        if (actvtInt == 1) {
            DBOperation myDB1 = new DBOperation(ParaDetailsActivity.this);
            date = myDB1.getDate("" + surahId);
        } else if (actvtInt == 3) {
            int parasID = paraid + 114;
            DBOperation myDB1 = new DBOperation(ParaDetailsActivity.this);
            date = myDB1.getDate("" + parasID);
        } else {
            date = null;
        }

        if (date == null) {
            Toast.makeText(ParaDetailsActivity.this, "No Statistics Found For This Quiz!!!!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(ParaDetailsActivity.this, StatActivity.class);
            if (actvtInt == 1) {
                intent.putExtra("surahId", surahId);
            } else if (actvtInt == 3) {
                int paraIds = paraid + 114;
                intent.putExtra("surahId", paraIds);
            }
            intent.putExtra("surahnamestat", toolheadEng);
            intent.putExtra("surahnamearab", toolhead);
            startActivity(intent);
        }
    }

    /**
     * Shows a dialog with a seek bar for the ayah text size, saved under "size" in the "fontsize"
     * preferences. The size defaults to 30 when nothing is stored yet.
     */
    public void onClickFont(View view) {
        final SharedPreferences pref;
        final SharedPreferences.Editor editor;
        pref = getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        editor = pref.edit();
        final Dialog dialog2 = new Dialog(ParaDetailsActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.popup_textsize_customize);


        SeekBar seekbar = (SeekBar) dialog2.findViewById(R.id.font_seekbar);
        final TextView seekbar_font_size = (TextView) dialog2.findViewById(R.id.seekbar_font_size);
        final TextView txt_test_size = (TextView) dialog2.findViewById(R.id.txt_test_size);
        // The seek bar, its numeric label and the sample text all start from the stored size, so
        // the dialog opens showing the current setting.
        seekbar.setProgress(pref.getInt("size", 30));
        seekbar_font_size.setText(String.valueOf(pref.getInt("size", 30)));
        txt_test_size.setTextSize(TypedValue.COMPLEX_UNIT_SP, pref.getInt("size", 30));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekbar_font_size.setText(String.valueOf(seekBar.getProgress()));
                txt_test_size.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress());
                editor.putInt("size", seekBar.getProgress());
                editor.commit();
                editor.apply();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialog2.show();
    }

    /**
     * Moves the menu buttons up by increasing dimension steps and shows their labels. Each label's
     * offset is 10 above its button's offset (55 and 65, 105 and 115, 155 and 165).
     */
    private void showFABMenu() {
        isFABOpen = true;
        audioquizbt.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
        textquizbt.animate().translationY(-getResources().getDimension(R.dimen.standard_105));
        exammodebt.animate().translationY(-getResources().getDimension(R.dimen.standard_155));

        // The exam label appears only when the exam button itself is visible, that is, for paras
        // longer than ten ayahs.
        if (ayatlist.size() > 10) {
            exammodelabel.setVisibility(View.VISIBLE);
        }
        textquizleabel.setVisibility(View.VISIBLE);
        audioquizlabel.setVisibility(View.VISIBLE);
        audioPlayTextLabel.setVisibility(View.VISIBLE);

        audioquizlabel.animate().translationY(-getResources().getDimension(R.dimen.standard_65));
        textquizleabel.animate().translationY(-getResources().getDimension(R.dimen.standard_115));
        exammodelabel.animate().translationY(-getResources().getDimension(R.dimen.standard_165));
        // By default the audio-play button and its label take the third slot, left free when exam
        // mode is hidden.
        audioPlayTextBt.animate().translationY(-getResources().getDimension(R.dimen.standard_155));
        audioPlayTextLabel.animate().translationY(-getResources().getDimension(R.dimen.standard_165));
        // For paras longer than ten ayahs the exam button keeps the third slot, and the audio-play
        // button and its label move up to the fourth; these later calls set the final targets.
        if (ayatlist.size() > 10) {
            audioPlayTextBt.animate().translationY(-getResources().getDimension(R.dimen.standard_205));
            audioPlayTextLabel.animate().translationY(-getResources().getDimension(R.dimen.standar_215));
        }
    }

    /**
     * Returns every menu button and label to its resting position and hides all four labels, so
     * the next showFABMenu call starts from the same state.
     */
    private void closeFABMenu() {
        isFABOpen = false;
        audioquizbt.animate().translationY(0);
        audioquizlabel.animate().translationY(0);
        textquizbt.animate().translationY(0);
        exammodebt.animate().translationY(0);
        exammodelabel.animate().translationY(0);
        textquizleabel.animate().translationY(0);
        audioPlayTextLabel.animate().translationY(0);
        audioPlayTextBt.animate().translationY(0);
        exammodelabel.setVisibility(View.GONE);
        textquizleabel.setVisibility(View.GONE);
        audioquizlabel.setVisibility(View.GONE);
        audioPlayTextLabel.setVisibility(View.GONE);
    }
}
