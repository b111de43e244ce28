/*
 * Shows one surah's verses in a fast-scroll list and plays their audio through a bound foreground
 * ServiceMediaplayer, and it also opens the text, audio and exam quizzes and the statistics
 * screen. Each onResume reloads the verse texts (IndoPak or Uthmani script), their ids and any
 * chosen translation from the database, puts a fixed entry at index 0, rebuilds the adapter and
 * then calls initView to wire the player controls. To play, playerRun asks NewMediaHelper for a
 * playlist. Its callback stores the list, and servicePlayActive registers the local receiver
 * before starting and binding the service with the repeat, delay and speed settings. The service's
 * "mpservicemessage" broadcasts then drive the status text, button states and highlighted row
 * until stop or completion stops the service and removes the receiver.
 */
package obrevel.quranmemorizationtest.Activity.normalMode;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.AudioQuizActivity;
import obrevel.quranmemorizationtest.Activity.NewAdvanceViewAudioPlayActivity;
import obrevel.quranmemorizationtest.Activity.PageDetailsActivity;
import obrevel.quranmemorizationtest.Activity.PreGameActivity;
import obrevel.quranmemorizationtest.Activity.QuizPlayActivity;
import obrevel.quranmemorizationtest.Activity.QuizPlayActivityTime;
import obrevel.quranmemorizationtest.Activity.ReciterSelectedListActivity;
import obrevel.quranmemorizationtest.Activity.SettingActivity;
import obrevel.quranmemorizationtest.Activity.StatActivity;
import obrevel.quranmemorizationtest.Adapter.NewMainAdapter;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.Model.PlayList;
import obrevel.quranmemorizationtest.Model.SelectedReciteModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpinterface.OnPlayListListener;
import obrevel.quranmemorizationtest.mpinterface.OnVerseLoopListener;
import obrevel.quranmemorizationtest.mpinterface.OnVersePlayUpdateListener;
import obrevel.quranmemorizationtest.mpservice.ServiceMediaplayer;
import obrevel.quranmemorizationtest.player.NewMediaHelper;

/**
 * A single onClick serves every player control that initView registers with this listener. The
 * quiz buttons get their own anonymous listeners in onCreate.
 */
public class NewMainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PlayerTestActivity";
    /**
     * Set true when a broadcast reports playback in progress, and false on stop or completion.
     * Being public static, it can be read without an instance.
     */
    public static boolean isbuttonState;
    NewMediaHelper mediaHelper;
    /**
     * Replaced with a fresh manager each time onResume loads a surah.
     */
    public static LinearLayoutManager layoutManager;
    boolean setUthmanic;
    boolean setIndoPak;
    /**
     * Read from the "surahId" extra, defaulting to 1. It keys the database queries, the statistics
     * lookup, the quiz extras and the playlist requests.
     */
    int surahIds;
    Typeface faceArab;
    Typeface faceUthmanicMeQuran;
    public ImageView audioquizbt;
    public ImageView textquizbt, exammodebt;
    Toolbar toolbar;
    String toolhead, toolheadEng;
    int surah_number;
    /**
     * Mirrors toolheadEng when a surah is loaded in onResume.
     */
    public static String surahName = "";
    /**
     * Verse texts for the shown surah, with a fixed entry at index 0. It is rebuilt in every
     * onResume. Its size picks between a direct quiz and PreGameActivity, and decides whether the
     * exam row is hidden.
     */
    private ArrayList<String> ayatlist, translationAyah;
    private ArrayList<AyatDet> ayatdetlist;
    /**
     * Verse ids kept index-aligned with ayatlist; "0-0" is placed at index 0 to match the
     * prepended entry.
     */
    private ArrayList<String> ayatidslist;
    /**
     * Start verse that the play button passes to playerRun for whole-surah playback.
     */
    int verseFrom = 1;
    int ayatIndex;
    /**
     * Set to 1 by the text quiz, 0 by the audio quiz and 3 by the exam button just before each
     * launch, and sent as "typequiz…" extras.
     */
    int quiztype = 1;
    String indopak = "indopak";
    String uthmani = "uthmani";
    ArrayList<SelectedReciteModel> itemList = new ArrayList<>();
    NewMainAdapter adapter;
    int adapter_position;
    FastScrollRecyclerView rvmain;
    ArrayList<PlayList> list = new ArrayList<>();
    /**
     * The playlist last built by NewMediaHelper. An empty list makes plain playback build a new
     * one. Stop and completion clear it, so the next play starts fresh.
     */
    List<String> playListStrings, tempPlaylist;
    /**
     * Makes the next playerRun take the single-verse branch. That branch clears it once the
     * request is made.
     */
    boolean isVerseClick = false;
    /**
     * Offset added to the service's playing index to find the adapter row to highlight. It is set
     * by each playlist callback.
     */
    int playingRow;
    //Media Player
    private View loop_verse_advance;
    private View img_range_repeat;// for range repeat
    private TextView txt_range_repeat;//show count repeat
    private Button btn_verse_repeat;// for single Verse repeat
    private TextView txt_verse_Repeat;// show count of verse repeat
    private TextView img_delay;// for set delay
    private View img_reset_mp;//for reset normal repeat
    private TextView txt_current_time;//show current-playing time
    private TextView txt_end_time;// show total duration time of audio
    private Button btn_setting_player;//for setting of palyer
    private Button btn_stop_player;// to stop playing
    private Button btn_play_player;//to start play btn put the playing layout visibility
    private Button btn_hifz_player;// to change the layout and create simplified memorization mode
    private Button btn_quiz_mode;//On Click show the mp quiz mode
    private SeekBar seekbar_player;
    /**
     * True while a verse loop is requested. It is sent to the service as "islooping" and cleared
     * by the play and stop buttons and by a verse tap.
     */
    public static boolean isLooping;
    /**
     * Counts grow by one per tap of their buttons and go back to 0 on reset. They go to the
     * service as "verse_repeat", "range_repeat" and "delay" (in seconds).
     */
    int verse_repeat_count = 0, range_repeat_count = 0, delay_count = 0;
    /**
     * Cycles through 1.0, 1.25 and 1.5 via playbackSpeed, and is sent as "playback_speed".
     */
    float speed = 1.0f;
    private Button btn_reciter_select;
    TextView playingstate;
    private Button btn_playback_speed;
    LinearLayout layout_advance_player;
    LinearLayout layout_quiz_Mode;
    OnVersePlayUpdateListener onVersePlayUpdateListener;
    OnVerseLoopListener onVerseLoopListener;
    OnPlayListListener onPlayListListener;

    private SwitchCompat switch_hifz_play;
    /**
     * Last "broadcastrunning" flag the service sent.
     */
    boolean isBroadcastRunning;
    boolean isTransBan, isTransEng;
    boolean isTransCheck;
    /**
     * Set from each broadcast's "playstate". When it is true the receiver restores the idle
     * controls and unregisters itself. The stop button also sets it to true.
     */
    boolean isplaying;

    /**
     * Set to 1 in onCreate while PageDetailsActivity.active and QuranPagerActivity.active are set
     * to 0, so these flags mark which of the screens was opened last.
     */
    public static int active;

    //Exam mode
    String paraengName;
    LinearLayout exmMode;
    int paraid;
    TextView tooltext1, tooltext2;
    /**
     * Set to 1 each time whole-surah playback is handed to the service.
     */
    public static int plyclck;
    /**
     * Running total of every "totalduration" value received. It is never reset in this class.
     */
    public static int alldur;

    ServiceMediaplayer mService;
    private int rangeRepeatForService, verseRepeatForService;
    /**
     * Loaded from the "second" preferences under "key" in onResume. When it is true, the text quiz
     * opens QuizPlayActivityTime instead of QuizPlayActivity.
     */
    boolean value;

    SharedPreferences sharedPreferences;
    SessionManager sessionManager;

    /**
     * True between onServiceConnected and the unbind calls. onDestroy checks it so it never
     * unbinds a connection that was not bound.
     */
    boolean mBound = false;
    /**
     * Bound in serviceStart after the service has been started. It is what gives the activity the
     * mService reference.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because ServiceMediaplayer returns its LocalBinder to a same-process
            // bind.
            ServiceMediaplayer.LocalBinder binder = (ServiceMediaplayer.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the views that are present from the start are found here. The player controls are
        // looked up in initView.
        setContentView(R.layout.new_activity_main);

        rvmain = findViewById(R.id.rvmain);
        tooltext1 = findViewById(R.id.tooltext1);
        tooltext2 = findViewById(R.id.tooltext2);
        exmMode = findViewById(R.id.layout_exam_mode);
        audioquizbt = findViewById(R.id.audioquizbt);
        textquizbt = findViewById(R.id.textquizbt);
        exammodebt = findViewById(R.id.exammodebt);
        sessionManager = new SessionManager(this);
        tempPlaylist = new ArrayList<>();
        playListStrings = new ArrayList<>();

        //toolbar
        toolbar = findViewById(R.id.toolbarindex);
        setSupportActionBar(toolbar);

        // Keeps the display on for the life of this window when the session setting asks for it,
        // with a default taken from SessionManager.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        active = 1;
        PageDetailsActivity.active = 0;
        QuranPagerActivity.active = 0;

        Log.d("check_if_mp_playing", "playing: " + sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, false));


        // The adapter calls this when a verse's play control is tapped. Setting isVerseClick
        // routes playerRun into the one-verse branch for that position.
        onVersePlayUpdateListener = new OnVersePlayUpdateListener() {
            @Override
            public void onUpdateVersePlay(int surah_number, int position) {
                isVerseClick = true;
                playerRun(surah_number, position);
                Log.d("get_adapter_play_item", "surahId: " + surah_number + ", " + position);
            }
        };

        // The adapter calls this to loop a verse. It records the row and surah and sets isLooping,
        // so playerRun takes the loop branch and the service receives islooping=true.
        onVerseLoopListener = new OnVerseLoopListener() {
            @Override
            public void onVerseLoop(int surah_number, int position) {
                NewMainActivity.this.adapter_position = position;
                NewMainActivity.this.surah_number = surah_number;
                isLooping = true;
                playerRun(surah_number, position);
                Log.d("on_verse_loop", "surahId: " + surah_number + ", " + position);
            }
        };

        // The quiz buttons are wired once here because their views and handlers never change. The
        // data they read (ayatlist, surahIds) is filled later in onResume.
        onClickExamMode();
        onClickQuiz();
        onClickAudioQuiz();
    }

    /**
     * The two branches on value differ only in the target activity: QuizPlayActivityTime when
     * value is true, QuizPlayActivity otherwise. The extras are the same in both.
     */
    public void onClickQuiz() {
        textquizbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (value) {
                    quiztype = 1;
                    // Lists of up to 10 entries go straight into a quiz over the whole list. For
                    // example, a list of 8 entries (the fixed entry plus 7 verses) is sent as
                    // from=0, to=7. Longer lists go to PreGameActivity, which receives the list
                    // itself.
                    if (ayatlist.size() <= 10) {
                        int min = 0;
                        int mainlistsize = ayatlist.size();
                        int max = mainlistsize - 1;


                        Intent i = new Intent(NewMainActivity.this, QuizPlayActivityTime.class);
                        i.putExtra("from", min);
                        i.putExtra("to", max);
                        i.putExtra("quizlist", ayatlist);
                        i.putExtra("ayatlistsize", ayatlist.size());
                        i.putExtra("totalayah", ayatlist.size());
                        i.putExtra("surahId", surahIds);
                        i.putExtra("quizsurahName", toolheadEng);
                        i.putExtra("typequiz", quiztype);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(NewMainActivity.this, PreGameActivity.class);
                        intent.putExtra("ayatdet", ayatlist);
                        Log.d("ayatlisit", "textQuizsize: " + ayatlist.size());
                        Log.d("ayatlisit", "textQuizMain: " + ayatlist);
                        intent.putExtra("totalayah", ayatlist);
                        // The id sent depends on IndexTabActivity.actvtInt. Mode 1 sends the surah
                        // id. Mode 3 sends paraid shifted by 114, so para 2 is sent as 116. Any
                        // other mode sends no "surahId".
                        if (IndexTabActivity.actvtInt == 1) {
                            intent.putExtra("surahId", surahIds);

                        } else if (IndexTabActivity.actvtInt == 3) {
                            intent.putExtra("surahId", paraid + 114);

                        }

                        intent.putExtra("quizsurahNamePre", toolheadEng);
                        intent.putExtra("typequizpre", quiztype);
                        startActivity(intent);
                    }
                } else {
                    quiztype = 1;
                    if (ayatlist.size() <= 10) {
                        int min = 0;
                        int mainlistsize = ayatlist.size();
                        int max = mainlistsize - 1;
                        Intent i = new Intent(NewMainActivity.this, QuizPlayActivity.class);
                        i.putExtra("from", min);
                        i.putExtra("to", max);
                        i.putExtra("quizlist", ayatlist);
                        i.putExtra("ayatlistsize", ayatlist.size());
                        i.putExtra("totalayah", ayatlist.size());
                        i.putExtra("surahId", surahIds);
                        i.putExtra("quizsurahName", toolheadEng);
                        i.putExtra("typequiz", quiztype);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(NewMainActivity.this, PreGameActivity.class);
                        intent.putExtra("ayatdet", ayatlist);
                        Log.d("ayatlisit", "textQuizsize: " + ayatlist.size());
                        Log.d("ayatlisit", "textQuizMain: " + ayatlist);
                        intent.putExtra("totalayah", ayatlist);
                        if (IndexTabActivity.actvtInt == 1) {
                            intent.putExtra("surahId", surahIds);

                        } else if (IndexTabActivity.actvtInt == 3) {
                            intent.putExtra("surahId", paraid + 114);

                        }

                        intent.putExtra("quizsurahNamePre", toolheadEng);
                        intent.putExtra("typequizpre", quiztype);
                        startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * Same size split as the text quiz, using "…aud" extra names for the direct AudioQuizActivity
     * launch. quiztype 0 tells the next screen it is an audio quiz.
     */
    public void onClickAudioQuiz() {
        audioquizbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                quiztype = 0;

                if (ayatlist.size() <= 10) {
                    int min = 0;
                    int mainlistsize = ayatlist.size();
                    int max = mainlistsize - 1;
                    Intent intent = new Intent(NewMainActivity.this, AudioQuizActivity.class);
                    intent.putExtra("fromaud", min);
                    intent.putExtra("toaud", max);
                    intent.putExtra("quizlistaud", ayatlist);
                    intent.putExtra("surahIdaud", surahIds);
                    intent.putExtra("quizsurahNameaud", toolheadEng);
                    intent.putExtra("typequizaud", quiztype);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewMainActivity.this, PreGameActivity.class);
                    intent.putExtra("ayatdet", ayatlist);
                    Log.d("quizidlistexma", "audioAyat: " + ayatlist);
                    // In para mode the name shown is paraengName rather than the surah heading.
                    if (IndexTabActivity.actvtInt == 1) {
                        intent.putExtra("surahId", surahIds);
                        intent.putExtra("quizsurahNamePre", toolheadEng);


                    } else if (IndexTabActivity.actvtInt == 3) {
                        intent.putExtra("surahId", paraid + 114);
                        intent.putExtra("quizsurahNamePre", paraengName);
                        Log.d("getsurahid", "mainactivity: " + paraengName);


                    }

                    intent.putExtra("typequizpre", quiztype);
                    startActivity(intent);

                }


            }
        });
    }

    /**
     * The exam always goes through PreGameActivity. It carries both the verse ids and the texts,
     * plus the para id and names, and the same surah or shifted-para id rule as the quizzes.
     */
    public void onClickExamMode() {
        exammodebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                quiztype = 3;
                Intent intent = new Intent(NewMainActivity.this, PreGameActivity.class);
                intent.putExtra("quizidlistexm", ayatidslist);
                intent.putExtra("paranameeng", paraengName);
                intent.putExtra("selectedsurahnames", toolheadEng);
                intent.putExtra("paraIds", paraid);
                intent.putExtra("ayatdet", ayatlist);
                if (IndexTabActivity.actvtInt == 1) {
                    intent.putExtra("surahId", surahIds);

                } else if (IndexTabActivity.actvtInt == 3) {
                    intent.putExtra("surahId", paraid + 114);

                }
                intent.putExtra("quizsurahNamePre", toolheadEng);
                intent.putExtra("typequizpre", quiztype);
                startActivity(intent);
            }
        });
    }

    /**
     * Looks up the quiz record with the string arguments "1", "0" and the surah id. It then reads
     * a date only if that record exists. A missing record or a null date both end in the toast, so
     * StatActivity opens only when a date was found.
     */
    public void onCLickStat(View view) {
        boolean quizexist = new DBOperation(this).isQuizType("1", "0", surahIds + "");
        Log.d("quiz_types", ": " + quizexist);

        String date = null;
        if (quizexist) {
            date = new DBOperation(this).getDate(surahIds + "");
            Log.d("check_dateee", "date: " + date);

        }

        if (date == null) {
            Toast.makeText(this, "No Statistics Found For This Quiz!!!!", Toast.LENGTH_SHORT).show();
        } else {

            Intent i = new Intent(this, StatActivity.class);

            i.putExtra("surahId", surahIds);
            i.putExtra("surahnamestat", toolheadEng);
            i.putExtra("surahnamearab", toolhead);
            startActivity(i);
        }
    }

    /**
     * Runs from every onResume, so the views are looked up and the listeners set again each time.
     * The NewMediaHelper built here holds whatever onPlayListListener is current, which is still
     * null before the first playerRun. The receiver uses this helper for time formatting.
     */
    private void initView() {
        loop_verse_advance = findViewById(R.id.loop_verse_advance);
        img_range_repeat = findViewById(R.id.img_range_repeat);
        txt_range_repeat = findViewById(R.id.txt_range_repeat);
        btn_verse_repeat = findViewById(R.id.btn_verse_repeat);
        txt_verse_Repeat = findViewById(R.id.txt_verse_Repeat);
        img_delay = findViewById(R.id.img_delay);
        img_reset_mp = findViewById(R.id.img_reset_mp);
        txt_current_time = findViewById(R.id.txt_current_time);
        txt_end_time = findViewById(R.id.txt_end_time);
        btn_setting_player = findViewById(R.id.btn_setting_player);
        btn_stop_player = findViewById(R.id.btn_stop_player);
        btn_play_player = findViewById(R.id.btn_play_player);
        btn_hifz_player = findViewById(R.id.btn_hifz_player);
        btn_quiz_mode = findViewById(R.id.btn_quiz_mode);
        layout_quiz_Mode = findViewById(R.id.layout_quiz_mode);
        layout_advance_player = findViewById(R.id.linear_advance_player);
        switch_hifz_play = findViewById(R.id.switch_view_new_main);
        btn_reciter_select = findViewById(R.id.btn_reciter_select);
        playingstate = findViewById(R.id.txt_playing_state);
        btn_playback_speed = findViewById(R.id.playback_speed);
        mediaHelper = new NewMediaHelper(NewMainActivity.this, onPlayListListener);

        loop_verse_advance.setOnClickListener(this);
        img_range_repeat.setOnClickListener(this);
        txt_range_repeat.setOnClickListener(this);
        btn_verse_repeat.setOnClickListener(this);
        txt_verse_Repeat.setOnClickListener(this);
        img_delay.setOnClickListener(this);
        img_reset_mp.setOnClickListener(this);
        txt_current_time.setOnClickListener(this);
        txt_end_time.setOnClickListener(this);
        btn_setting_player.setOnClickListener(this);
        btn_stop_player.setOnClickListener(this);
        btn_play_player.setOnClickListener(this);
        btn_hifz_player.setOnClickListener(this);
        btn_quiz_mode.setOnClickListener(this);
        btn_reciter_select.setOnClickListener(this);
        btn_playback_speed.setOnClickListener(this);

        seekbar_player = findViewById(R.id.seekbar_player);

        // Installs the switch listener that opens the non-hifz NewAdvanceViewAudioPlayActivity.
        isSwitchHifzMode();

    }

    /**
     * Gives the settings button the "off" tag on first use, so the tag comparisons below never
     * meet a null tag on that button.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // the settings button toggles on its tag, so only give it a start value once
        if (btn_setting_player.getTag() == null) {
            btn_setting_player.setTag("off");
        }

        switch (view.getId()) {
            case R.id.btn_hifz_player: {
                isButtonHifzMode();
                break;
            }
            case R.id.btn_quiz_mode: {
                isQuizMode();
                break;
            }
            // Toggles the advanced panel on the button's tag. Opening it also closes the quiz-mode
            // panel and resets its tag and tint, so at most one of the two panels is shown through
            // this path.
            case R.id.btn_setting_player: {

                if (view.getTag().equals("off")) {
                    layout_advance_player.setVisibility(View.VISIBLE);
                    btn_setting_player.setTag("on");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                    layout_quiz_Mode.setVisibility(View.GONE);
                    btn_quiz_mode.setTag("off");
                    btn_quiz_mode.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                } else if (view.getTag().equals("on")) {
                    layout_advance_player.setVisibility(View.GONE);
                    btn_setting_player.setTag("off");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                }


                break;
            }
            case R.id.txt_current_time: {
                break;
            }
            case R.id.txt_end_time: {
                break;
            }
            case R.id.img_range_repeat: {

                isRangeRepeat();
                Log.i(TAG, "onClick: range repeat");

                break;
            }
            case R.id.btn_verse_repeat: {
                isVerseRepeat();
                Log.i(TAG, "onClick: verse repeat");
                break;
            }
            // Each tap adds one second of delay with no upper limit shown here. The reset button
            // sets it back to 0.
            case R.id.img_delay: {
                Log.i(TAG, "onClick: verse repeat");
                delay_count = delay_count + 1;
                img_delay.setText("  " + delay_count + "s");
                isButtonActiveDeactive();
                break;
            }
            case R.id.img_reset_mp: {
                Log.i(TAG, "onClick: verse repeat");
                isResetMedia();
                break;
            }
            // Restores the idle controls first, then stops and unbinds the service and removes the
            // receiver.
            case R.id.btn_stop_player: {
                isplaying = true;
                isButtonStop();
                Log.i(TAG, "onClick: Stop");
                serviceStop();


                break;
            }
            // Clearing both flags sends playerRun into its whole-surah branch, starting at
            // verseFrom.
            case R.id.btn_play_player: {
                isLooping = false;
                isVerseClick = false;
                playerRun(surahIds, verseFrom);
                break;
            }
            case R.id.btn_reciter_select: {
                isButtonReciter();
                break;
            }
            case R.id.playback_speed: {
                playbackSpeed();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Clearing playListStrings makes the next play build a fresh playlist instead of resending the
     * old one.
     */
    private void isButtonStop() {
        Toast.makeText(this, "stop", Toast.LENGTH_SHORT).show();
        isLooping = false;
        isbuttonState = false;
        layout_advance_player.setVisibility(View.VISIBLE);
        btn_setting_player.setTag("on");
        enableButtonState();
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        playListStrings.clear();

    }


    /**
     * Resets the counters and labels and recolours the buttons. It does not touch a running
     * service.
     */
    private void isResetMedia() {
        resetCount();
        isButtonActiveDeactive();
        Toast.makeText(this, "Reset Successfully", Toast.LENGTH_SHORT).show();
    }

    private void isRangeRepeat() {
        range_repeat_count = range_repeat_count + 1;
        txt_range_repeat.setText("  " + range_repeat_count);
        isButtonActiveDeactive();
        rangeRepeatForService = range_repeat_count;
    }

    /**
     * Puts every player setting back to its starting value and matches each label's text to it.
     */
    private void resetCount() {
        range_repeat_count = 0;
        verse_repeat_count = 0;
        delay_count = 0;
        speed = 1.0f;
        txt_verse_Repeat.setText(" 0");
        txt_range_repeat.setText("  0");
        img_delay.setText("  0s");
        btn_playback_speed.setText("1.0x");
    }

    private void isVerseRepeat() {
        verse_repeat_count = verse_repeat_count + 1;
        txt_verse_Repeat.setText(" " + verse_repeat_count);
        isButtonActiveDeactive();
        verseRepeatForService = verse_repeat_count;
    }

    /**
     * Shows the quiz-mode panel and hides the advanced one, resetting the settings button's tag
     * and tint so its next tap opens the advanced panel again.
     */
    private void isQuizMode() {
        layout_quiz_Mode.setVisibility(View.VISIBLE);
        layout_advance_player.setVisibility(View.GONE);
        btn_setting_player.setTag("off");
        btn_quiz_mode.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
    }

    /**
     * Stops playback before moving to the advanced view with hifz enabled. The switch path opens
     * the same screen with isEnableHifz false.
     */
    private void isButtonHifzMode() {
        serviceStop();
        Intent intent = new Intent(this, NewAdvanceViewAudioPlayActivity.class);
        intent.putExtra("surahposi", surahIds);
        intent.putExtra("isEnableHifz", true);
        startActivity(intent);
    }

    private void isSwitchHifzMode() {
        switch_hifz_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("check_bool", "bool: " + b);
                // Only the checked state opens the screen. onPostResume unchecks the switch, and
                // that call reaches this listener with false, which does nothing.
                if (b) {
                    serviceStop();
                    Intent intent = new Intent(NewMainActivity.this, NewAdvanceViewAudioPlayActivity.class);
                    intent.putExtra("surahposi", surahIds);
                    intent.putExtra("isEnableHifz", false);
                    Log.d("surah_range_get", "surah: " + surahIds);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Covers only the repeat and delay controls. The receiver blocks the quiz-mode button
     * separately while playing.
     */
    private void disableButtonState() {
        img_range_repeat.setClickable(false);
        btn_verse_repeat.setClickable(false);
        img_delay.setClickable(false);
    }

    /**
     * Also clears the adapter's playing markers, so adapter must already exist. It is built in
     * onResume for a loaded surah.
     */
    private void enableButtonState() {
        img_range_repeat.setClickable(true);
        btn_verse_repeat.setClickable(true);
        img_delay.setClickable(true);
        btn_quiz_mode.setClickable(true);
        btn_play_player.setClickable(true);
        adapter.isPlayingMedia(false, false);
    }

    private void isButtonReciter() {
        Intent intent = new Intent(this, ReciterSelectedListActivity.class);
        intent.putExtra("toolhead", toolhead);
        intent.putExtra("toolheadEng", toolheadEng);
        intent.putExtra("surahId", surahIds);
        Log.d("check_surah_id", "id: " + surahIds);
        startActivity(intent);
    }

    /**
     * Steps by 0.25 and wraps past 1.5. For example 1.5 + 0.25 = 1.75 > 1.5 gives 1.0 again, so
     * the cycle is 1.0, 1.25, 1.5.
     */
    private void playbackSpeed() {
        speed = speed + 0.25f;
        if (speed > 1.5f) {
            speed = 1.0f;
        }
        btn_playback_speed.setText(speed + "x");
        isButtonActiveDeactive();
    }

    /**
     * Tints each control active when its value differs from the default (count above 0, speed
     * above 1) and plain otherwise, so the colours match the current settings.
     */
    private void isButtonActiveDeactive() {
        if (range_repeat_count > 0) {
            img_range_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else {
            img_range_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
        if (verse_repeat_count > 0) {
            btn_verse_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else {
            btn_verse_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
        if (delay_count > 0) {
            img_delay.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else {
            img_delay.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
        if (speed > 1) {
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else {
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
    }

    @Override
    protected void onPostResume() {
        Log.d("onacitivycheck", "onresume");
        // Unchecks the hifz switch on every return to this screen, so it is ready to be turned on
        // again.
        switch_hifz_play.setChecked(false);
        super.onPostResume();
    }

    /**
     * Picks one of three playlist requests. A tapped verse (isVerseClick) or a loop (isLooping)
     * asks NewMediaHelper for a one-verse list. Otherwise the whole surah is played from
     * verseFrom. Each callback records playingRow so broadcast indexes map back to adapter rows.
     */
    private void playerRun(int surahId, int verseFrom) {
        if (isVerseClick) {
            Log.d("lsishjlojslj", "called: if");
            Log.d("surahId_versefrom", "surahId: " + surahId + ", versefrom: " + verseFrom);

            // A tapped verse plays once even if a loop was set earlier.
            isLooping = false;

            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> strings) {
                    Log.d("check_play_listgg", "list; " + strings);
                    adapter.isPlayingMedia(true, false);
                    playListStrings = strings;
                    playingRow = verseFrom;
                    servicePlayActive();
                }
            };
            // A new helper is made because the helper is constructed with the callback, and this
            // callback captures the current verseFrom.
            mediaHelper = new NewMediaHelper(this, onPlayListListener);
            mediaHelper.createVersePlayList(surahId, verseFrom);
            // Reset right after the request, so later play-button presses fall through to the
            // other branches.
            isVerseClick = false;

        } else if (isLooping) {

            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> strings) {
                    // The adapter's second flag marks loop playback, while the first marks normal
                    // playback.
                    adapter.isPlayingMedia(false, true);
                    playListStrings = strings;
                    playingRow = verseFrom;
                    servicePlayActive();
                }
            };
            mediaHelper = new NewMediaHelper(this, onPlayListListener);
            mediaHelper.createVersePlayList(surahId, verseFrom);
            Log.d("lsishjlojslj", "called: elseif");


        } else {

            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> strings) {
                    // Ignores a callback that arrives after a list is already set, so a running
                    // playlist is not replaced.
                    if (playListStrings.isEmpty()) {
                        playListStrings = strings;
                        // Surah 9's list starts at its first ayah, at index 1; the others' at the opening entry.
                        playingRow = surahId == 9 ? 1 : 0;
                        Log.d("check_iplayList", "list: " + playListStrings);
                        servicePlayActive();
                        plyclck = 1;
                        adapter.isPlayingMedia(true, false);
                    }

                }
            };
            // A list kept from an earlier run is sent again without asking the helper, and
            // playingRow keeps its earlier value. Stop and completion empty the list, which forces
            // a rebuild.
            if (playListStrings.isEmpty()) {
                mediaHelper = new NewMediaHelper(this, onPlayListListener);
                mediaHelper.createPlayList(surahId, verseFrom);
            } else {
                servicePlayActive();
                plyclck = 1;
                adapter.isPlayingMedia(true, false);
            }
        }
    }

    /**
     * The list is copied into an ArrayList because putStringArrayListExtra needs one. The service
     * is started as a foreground service with all the current settings, then bound so mService
     * becomes available.
     */
    private void serviceStart() {
        Log.d("checkversecoutn", "verse: " + isLooping);
        ArrayList<String> playList = new ArrayList<>(playListStrings);
        Intent intent = new Intent(this, ServiceMediaplayer.class);
        intent.putExtra("inputExtra", "Play From Surah");
        intent.putStringArrayListExtra("playlist", playList);
        intent.putExtra("verse_repeat", verse_repeat_count);
        intent.putExtra("range_repeat", range_repeat_count);
        intent.putExtra("playback_speed", speed);
        intent.putExtra("islooping", isLooping);
        intent.putExtra("delay", delay_count);
        Log.d("checkloopistruefalse", "islooping: " + isLooping);
        intent.setAction("obrevel.quranmemorizationtest.start");
        ContextCompat.startForegroundService(this, intent);

        Intent intent1 = new Intent(this, ServiceMediaplayer.class);
        bindService(intent1, connection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Stops the service, then unbinds and removes the receiver only if mService was set and
     * ActivityManager still lists the service. The play icon is reset in every case.
     */
    private void serviceStop() {
        Intent intent = new Intent(this, ServiceMediaplayer.class);
        stopService(intent);

        boolean chk = isMyServiceRunning(ServiceMediaplayer.class);
        Log.d("check_servvv", "chk: " + chk);

        if (mService != null && chk) {
            unbindService(connection);
            mBound = false;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }

        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);

    }

    /**
     * Scans the running-service list for an entry whose class name equals the given class's name
     * and stops at the first match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each extra read falls back to -1, or false, when the service leaves it out.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int mediaDur = intent.getIntExtra("mediaduration", -1);
            int playingIndex = intent.getIntExtra("currentplayingindex", -1);
            int mediaRepeatCount = intent.getIntExtra("mediarepeat", -1);
            int playingListRepeat = intent.getIntExtra("playlistrepeatcount", -1);
            int totalplaylistdur = intent.getIntExtra("totalduration", -1);
            int setDelay = intent.getIntExtra("delay", -1);
            int onctopic = intent.getIntExtra("onstop", -1);
            int progressCurrent = intent.getIntExtra("progresstime", -1);
            int currentTime = intent.getIntExtra("time", -1);
            isplaying = intent.getBooleanExtra("playstate", false);
            // Held in a local that shadows the static field, so this broadcast never changes
            // NewMainActivity.isLooping.
            boolean isLooping = intent.getBooleanExtra("isloop", false);
            isBroadcastRunning = intent.getBooleanExtra("broadcastrunning", false);
            boolean perIndexCompletion = intent.getBooleanExtra("perindexcompletion", false);

            Log.d("check_when_true", "1: " + perIndexCompletion);

            // The play button is blocked while the service reports an index still completing, and
            // freed on any other message.
            if (perIndexCompletion) {
                btn_play_player.setClickable(false);
                Log.d("check_iandex", "1 ");

            } else {
                Log.d("check_iandex", "2 ");
                btn_play_player.setClickable(true);
            }


            Log.d("currentpositionget", "loop: " + isLooping + ", VC: " + isVerseClick);

            Log.d("check_response_player", "response: " + mediaDur +
                    ", currentplaying: " + playingIndex + ", mediarepeat: " + mediaRepeatCount + ", playlistrepeat:" +
                    " " + playingListRepeat + ", " + totalplaylistdur + ", onstop: " + onctopic + ", delay: " + setDelay
                    + ", play " + isplaying + ", progress" + progressCurrent);

            alldur = alldur + totalplaylistdur;
            String timeCurrent = mediaHelper.getTime(currentTime);
            // Shows the current index, the verse and range repeat counts, and the current time
            // formatted by the media helper.
            playingstate.setText("CP: " + playingIndex + "\n" + "VR: " + mediaRepeatCount + "\n" + "RR: " + playingListRepeat + "\n" + "Time: " + timeCurrent);
            String time = mediaHelper.getTime(totalplaylistdur);
            txt_end_time.setText(time);

            Log.d("check_finish_curreplay", "serv: " + mBound);
            // Once playstate is true, the controls return to idle and the receiver unregisters
            // itself, so later messages are not handled until the next servicePlayActive.
            if (isplaying) {
                enableButtonState();
                Log.d("check_finish_curreplay", "serv: " + isplaying);
                btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
                LocalBroadcastManager.getInstance(NewMainActivity.this).unregisterReceiver(broadcastReceiver);

            } else {
                // While playing, the settings controls are locked and the panels are closed, and
                // the stop and settings buttons are tinted active.
                disableButtonState();
                isbuttonState = true;
                btn_play_player.setBackgroundResource(R.drawable.ic_playing_icon);
                layout_advance_player.setVisibility(View.GONE);
                btn_setting_player.setTag("off");
                layout_quiz_Mode.setVisibility(View.GONE);
                btn_quiz_mode.setClickable(false);
                btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                btn_quiz_mode.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));

            }
            // playingRow is the index in ayatlist of the list's first entry: a tapped or looped verse's own,
            // or that of the whole surah's.
            adapter.currentPlayingIndex(playingRow + playingIndex);
            // An "onstop" value of 1 ends the session through onCompletionFinish.
            if (onctopic == 1) {
                onCompletionFinish();
            }
        }
    };

    /**
     * The receiver is registered before the service starts, so broadcasts sent after the start
     * reach it.
     */
    private void servicePlayActive() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                broadcastReceiver, new IntentFilter("mpservicemessage")
        );
        serviceStart();
    }

    /**
     * Puts the controls back to idle, empties the playlist so the next play builds a new one, and
     * stops the service.
     */
    private void onCompletionFinish() {
        Log.d("check_finish", "finish: ");
        Log.d("check_finish", "finish: mbound " + !mBound);
        enableButtonState();
        isbuttonState = false;
        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        adapter.isPlayingMedia(false, false);
        playListStrings.clear();
        serviceStop();
        boolean chk = isMyServiceRunning(ServiceMediaplayer.class);
        Log.d("check_finish_curreplay", "finish: " + chk);

    }

    @SuppressLint("NonConstantResourceId")
    //Get click item from menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.setting_menu:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    //show menu resources
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_custom, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("test_lifecycle", "restart");

    }

    @Override
    protected void onResume() {
        super.onResume();


        ayatdetlist = new ArrayList<>();
        ayatlist = new ArrayList<>();
        ayatidslist = new ArrayList<>();
        translationAyah = new ArrayList<>();
        Log.d("checktruefalseindopak", ": " + setIndoPak + ", " + setUthmanic);
        sharedPreferences = getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        // When neither flag is true, IndoPak is read again with default true. That gives true only
        // when the key has never been stored, so a stored false stays false.
        if (setIndoPak == false && setUthmanic == false) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }
        if (setIndoPak == false && setUthmanic == false) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }
        // Para name used by the audio quiz and the exam in para mode.
        paraengName = getIntent().getStringExtra("paraEngName");
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);


        // Shrinks the heading text on displays narrower than 480 pixels.
        if (metrics.widthPixels < 480) {

            tooltext1.setTextSize(14);
            tooltext2.setTextSize(13);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            audioquizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colormediaplayer)));
            textquizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colormediaplayer)));
            exammodebt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colormediaplayer)));

        } else {
            audioquizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colormediaplayer)));
            textquizbt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colormediaplayer)));
            exammodebt.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colormediaplayer)));

        }
        // IndoPak heading font, applied here and replaced below once the script choice is known.
        faceArab = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
        tooltext1.setTypeface(faceArab);

        // Only the surah mode (actvtInt 1) loads data and builds the adapter. In other modes
        // ayatlist stays the empty list made above.
        if (IndexTabActivity.actvtInt == 1) {
            Intent i = getIntent();
            toolhead = i.getStringExtra("toolhead");
            toolheadEng = i.getStringExtra("toolheadEng");
            surahName = toolheadEng;
            surahIds = i.getIntExtra("surahId", 1);
            Log.d("checkheader", "onCreate: " + surahName + "" + surahIds);


            //Get data from DB
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            Log.d("checktruefalseindopak", ": " + setIndoPak + ", " + setUthmanic);
            if (setIndoPak) {
                ayatlist = databaseAccess.getQuotes(surahIds);
                Log.d("allayaht", "seindo: " + ayatlist.size() + ", ");
            } else if (setUthmanic) {
                ayatlist = databaseAccess.getQuotesUthmanic(surahIds);
            }
            // Ids are loaded whatever the script choice, and are later aligned with ayatlist by
            // the "0-0" entry.
            ayatidslist = databaseAccess.getQuotesId(surahIds);

            // The translation flags are read only when translations are switched on. Bengali is
            // checked before English, so only one language is loaded.
            isTransCheck = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, isTransCheck);
            Log.d("check_fetchbneng", "0: " + isTransCheck);
            if (isTransCheck) {
                isTransBan = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, isTransBan);
                isTransEng = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG, isTransEng);
                Log.d("check_fetchbneng", "1: " + isTransBan + ", " + isTransEng);
                if (isTransBan) {

                    ArrayList<String> getTransBan = databaseAccess.getQuotesBanTrans(surahIds);
                    // translationAyah refers to the same list object, so the insert just below
                    // shows up in it.
                    translationAyah = getTransBan;
                    // Every surah except 9 gets a fixed leading string at index 0, matching the
                    // entry put in front of ayatlist.
                    if (surahIds != 9) {
                        getTransBan.add(0, "\u09aa\u09b0\u09ae \u0995\u09b0\u09c1\u09a3\u09be\u09ae\u09af\u09bc \u0985\u09b8\u09c0\u09ae \u09a6\u09af\u09bc\u09be\u09b2\u09c1 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09a8\u09be\u09ae\u09c7\u0964");
                        Log.d("check_fetchbneng", "2: " + translationAyah.size());

                    }
                    Log.d("check_fetcsshbneng", "2: " + isTransEng);


                } else if (isTransEng) {
                    ArrayList<String> getTransEng = databaseAccess.getQuotesEngTrans(surahIds);
                    if (surahIds != 9) {
                        getTransEng.add(0, "In the name of Allah, Most Gracious, Most Merciful.");
                    }
                    translationAyah = getTransEng;
                    Log.d("check_fetcsshbneng", "3: " + isTransEng);

                }
            }


            if (setIndoPak) {
                faceArab = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
                tooltext1.setTypeface(faceArab);
            } else if (setUthmanic) {
                faceUthmanicMeQuran = Typeface.createFromAsset(getAssets(), "fonts/me_quran.ttf");
                tooltext1.setTypeface(faceUthmanicMeQuran);

            }
            tooltext1.setText(toolhead);
            tooltext2.setText(" (" + toolheadEng + ")");

            // Prepended for every surah. This shifts ayatlist by one, so ayatlist is one entry
            // longer than the verses loaded from the database.
            ayatlist.add(0, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645");
            ayatidslist.add(0, "0-0");


            // Each entry is wrapped with the surah id and empty extra fields, in the same order as
            // ayatlist, so adapter positions match ayatlist indexes.
            for (ayatIndex = 0; ayatIndex < ayatlist.size(); ayatIndex++) {
                ayatdetlist.add(new AyatDet(ayatlist.get(ayatIndex), surahIds, 0, "", ""));
            }

            Log.d("allayaht", "ayah: " + ayatlist.size() + ", " + translationAyah.size());


            layoutManager = new LinearLayoutManager(getApplicationContext());
            adapter = new NewMainAdapter(this, ayatdetlist, onVersePlayUpdateListener, onVerseLoopListener, translationAyah);
            rvmain.setLayoutManager(layoutManager);
            rvmain.setAdapter(adapter);
        }

        // The size counts the prepended entry. A 9-verse surah gives 10 entries, which is enough
        // to hide the exam row.
        if (ayatlist.size() <= 10) {
            exmMode.setVisibility(View.GONE);
        }

        sharedPreferences = getSharedPreferences("second", Context.MODE_PRIVATE);
        // The stored value wins. The current field only serves as the default when "key" has never
        // been saved.
        value = sharedPreferences.getBoolean("key", value);
        // Called after the adapter and data are ready, because the player handlers use both.
        initView();


        Log.d("test_lifecycle", "resume");


    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("test_lifecycle", "pause");


    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("test_lifecycle", "start");


    }

    @Override
    protected void onDestroy() {
        // Unbinds only while bound. The receiver is then removed in case it is still registered.
        if (mBound) {
            unbindService(connection);
            mBound = false;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
        Log.d("test_lifecycle", "destroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("test_lifecycle", "onstop");


    }

    @Override
    public void onBackPressed() {
        // Leaving the screen also stops playback and removes the service binding.
        super.onBackPressed();
        serviceStop();
    }
}
