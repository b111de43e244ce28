/*
 * Shows one page of verses as a mirrored vertical list loaded from the database, and starts
 * page-wise audio playback through a foreground player service. onCreateView reads the page index
 * and titles from the arguments, fetches the page's verses and any chosen translation, and
 * registers a local receiver for "mpservicemessage" broadcasts. onResume then puts a fresh adapter
 * and layout manager into static fields, and the receiver and ayatState work on those fields. The
 * player controls keep counters for repeats, delay and speed, and serviceStart packs these into
 * the intent that starts the service. playerRun asks NewMediaHelper for a verse playlist, and its
 * callback stores the list and starts and binds the service, whose broadcasts then move or clear
 * the adapter's playing verse.
 */
package obrevel.quranmemorizationtest.Activity.normalMode;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.NewAdvanceViewAudioPlayActivity;
import obrevel.quranmemorizationtest.Activity.ReciterSelectedListActivity;
import obrevel.quranmemorizationtest.Adapter.PageDetailsAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.PageDetailsModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpinterface.OnPlayListListener;
import obrevel.quranmemorizationtest.mpinterface.OnVerseLoopListener;
import obrevel.quranmemorizationtest.mpinterface.OnVersePlayUpdateListener;
import obrevel.quranmemorizationtest.mpservice.ServiceMediaplayer;
import obrevel.quranmemorizationtest.player.NewMediaHelper;
import obrevel.quranmemorizationtest.player.PageMediaHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QuranPagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuranPagerFragment extends Fragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate when a bundle is present; they stay null otherwise.
     */
    private String mParam1;
    private String mParam2;

    /**
     * These static fields are shared by every instance of this fragment. Each onResume overwrites
     * them, so the receiver and ayatState always act on the page last resumed, the one on screen.
     */
    static public PageDetailsAdapter adapter;
    /**
     * Checked by playerRun to choose the looping branch and sent to the service as "islooping";
     * isButtonStop clears it.
     */
    static public boolean isLooping = false;

    SessionManager sessionManager;
    OnVersePlayUpdateListener onVersePlayUpdateListener1;
    OnVersePlayUpdateListener onVersePlayUpdateListener;

    /**
     * Static like adapter, so every page instance shares it; isButtonStop sets it back to false.
     */
    static public boolean isbuttonState = false;

    /**
     * First verse handed to playerRun together with surahIds when the play button is tapped.
     */
    int verseFrom = 1;

    SharedPreferences sharedPreferences;
    private static final String TAG = "PlayerTestActivity";
    private Button btn_play_player, btn_stop_player, btn_setting_player, btn_reciter_select,
            btn_hifz_player, btn_quiz_mode, btn_playback_speed;
    private View img_range_repeat, img_reset_mp, loop_verse_advance;
    private TextView txt_range_repeat, img_delay;
    private Button btn_verse_repeat;
    private TextView txt_verse_Repeat, txt_current_time, txt_end_time;
    RecyclerView.SmoothScroller smoothScroller;

    LinearLayout layout_quiz_Mode, layout_advance_player;

    View view;
    int pages, start, paraid;
    private SwitchCompat switch_hifz_play;
    int surah_number;
    String paraengName;
    /**
     * Rows of the current page, filled in onCreateView; the adapters, isButtonReciter and
     * ayatState all read this same list.
     */
    private ArrayList<PageDetailsModel> quranPageInfo = new ArrayList<>();

    Typeface faceArab;
    String toolhead, toolheadEng;
    String indopak = "indopak";
    String uthmani = "uthmani";
    /**
     * Static counters shared across all instances of this fragment; onCreateView sets active to 1
     * to mark this screen as the current one.
     */
    public static int plyclck;
    public static int active;
    private SeekBar seekbar_player;
    NewMediaHelper mediaHelper;
    List<String> playList;
    RecyclerView rvmain;
    boolean setIndoPak, setUthmanic, isplaying;
    TextView tooltext1, tooltext2;
    OnVerseLoopListener onVerseLoopListener;

    OnPlayListListener onPlayListListener;
    int adapter_position;
    /**
     * Set to true for a single verse-click playback; playerRun clears it after asking for that
     * verse's playlist.
     */
    boolean isVerseClick = false;ServiceMediaplayer mService;
    int surahIds;

    /**
     * Replaced in each onResume; ayatState scrolls through it, so it must belong to the page whose
     * adapter is in the static adapter field.
     */
    static public LinearLayoutManager layoutManager;
    PageMediaHelper pageMediaHelper;


    /**
     * The framework needs a no-argument constructor to rebuild the fragment; an instance made this
     * way has no verse listeners.
     */
    public QuranPagerFragment() {
        // Required empty public constructor
    }

    /**
     * The two listeners are kept in fields and passed into every PageDetailsAdapter built in
     * onCreateView and onResume.
     */
    public QuranPagerFragment(OnVersePlayUpdateListener onVersePlayUpdateListener1, OnVerseLoopListener onVerseLoopListener) {
        Log.d("get_adewer_play_item", "sura");
        this.onVersePlayUpdateListener1 = onVersePlayUpdateListener1;
        this.onVerseLoopListener = onVerseLoopListener;

    }

    /**
     * Translation flags read from the session in onCreateView; isTransBan is tested before
     * isTransEng, so it wins when both are set.
     */
    boolean isTransCheck, isTransBan, isTransEng;
    ArrayList<String> translationAyah;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuranPagerFragment.
     */
    public static QuranPagerFragment newInstance(String param1, String param2) {
        // Stores the two strings under ARG_PARAM1 and ARG_PARAM2, which onCreate reads back into
        // mParam1 and mParam2.
        QuranPagerFragment fragment = new QuranPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept equal to verse_repeat_count by isVerseRepeat; serviceStart sends verse_repeat_count
     * itself.
     */
    int verseRepeatForService;

    /**
     * Copies the optional factory parameters from the arguments bundle; nothing else is set up
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * Needs an arguments bundle, since getArguments() is dereferenced with no null check; a
     * missing int key such as "pageposi" is read as 0 by Bundle.getInt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.page_activity_main, container, false);

        rvmain = view.findViewById(R.id.rvmain);
        tooltext1 = view.findViewById(R.id.tooltext1);
        tooltext2 = view.findViewById(R.id.tooltext2);
        sessionManager = new SessionManager(getActivity());

        // Zero-based page index; the database queries below use pages + 1, so index 0 asks for
        // page 1.
        pages = getArguments().getInt("pageposi");
        start = getArguments().getInt("startposi");
        String title = getArguments().getString("surahandayat");
        String ayatName = getArguments().getString("paraAndId");

        Log.d("getstrtxt", "txt: " + pages);

        tooltext1.setTextSize(14);
        tooltext1.setText(title);
        tooltext2.setText(" (" + ayatName + ")");
        translationAyah = new ArrayList<>();

        pageMediaHelper = new PageMediaHelper(getActivity(), onPlayListListener);

        // Marks this fragment as the active screen and clears the flag on the two other screens
        // that use the same counter.
        NewMainActivity.active = 0;
        NewAdvanceViewAudioPlayActivity.active = 0;
        active = 1;

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
        databaseAccess.open();

        // Script choice is stored in the "second" preferences file under the keys held in indopak
        // and uthmani.
        sharedPreferences = getActivity().getSharedPreferences("second", Context.MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);

        // With both flags false, re-reading the indopak key with a default of true turns Indo-Pak
        // on only when the key was never saved; a saved false stays false.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);

        }
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);

        }

        // Adds the keep-screen-on flag to the host activity's window, so it stays in force after
        // this page is left unless someone clears it.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Loads the Arabic typeface from the app's assets folder.
        faceArab = Typeface.createFromAsset(getActivity().getAssets(), "fonts/noorehuda.ttf");

        quranPageInfo = databaseAccess.getPageDetails(pages + 1);

        // The current field value, false on a new instance, is the default when the session holds
        // no value for the key.
        isTransCheck = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, isTransCheck);
        Log.d("check_fetcneng", "1: " + isTransCheck);
        if (isTransCheck) {
            isTransBan = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, isTransBan);
            isTransEng = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG, isTransEng);
            Log.d("check_fetcneng", "2: " + isTransBan + ", " + isTransEng);
        }

        // When neither translation flag is set, translationAyah stays the empty list made above,
        // so the size log prints 0.
        if (isTransBan) {
            translationAyah = databaseAccess.getPagesBanTrans(pages + 1);
        } else if (isTransEng) {
            translationAyah = databaseAccess.getPagesEngTrans(pages + 1);
        }

        Log.d("check_fetcneng", "size: " + translationAyah.size());

        // Turning the list 180 degrees around its vertical axis mirrors it left to right. onResume
        // applies this again together with the fresh adapter. The static layoutManager and adapter
        // are set only there, so a neighbour page the pager preloads does not take them.
        rvmain.setRotationY(180);
        rvmain.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvmain.setAdapter(new PageDetailsAdapter(getActivity(), quranPageInfo, onVersePlayUpdateListener1, onVerseLoopListener, translationAyah));

        Log.d("screenslider", "1: " + rvmain.getAdapter());
        // Stays registered until onDestroy; servicePlayActive registers the same receiver again
        // before each service start.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("mpservicemessage"));


        return view;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreateView; getActivity() must still be attached at this
        // point.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }


    boolean isBroadcastRunning;
    /**
     * Handles player-service broadcasts; any extra that is missing reads as -1 or false, so absent
     * fields never match the checks below.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int dur = intent.getIntExtra("mediaduration", -1);
            int currentplayingindex = intent.getIntExtra("currentplayingindex", -1);
            int repeat = intent.getIntExtra("mediarepeat", -1);
            int playlistir = intent.getIntExtra("playlistrepeatcount", -1);
            int totaldur = intent.getIntExtra("totalduration", -1);
            int delay = intent.getIntExtra("delay", -1);
            int onstop = intent.getIntExtra("onstop", -1);
            int progress = intent.getIntExtra("progresstime", -1);
            int recyclerialy = intent.getIntExtra("time", -1);
            // Stored in the field so later code sees the last play state the service reported.
            isplaying = intent.getBooleanExtra("playstate", false);

            boolean isloop = intent.getBooleanExtra("isloop", false);
            boolean isversecli = intent.getBooleanExtra("isverseclick", false);
            isBroadcastRunning = intent.getBooleanExtra("broadcastrunning",false);


            Log.d("check_responssae_player", "response: " + dur + ", currentplaying: " + currentplayingindex + ", mediarepeat: " + repeat + ", playlistrepeat: " + playlistir + ", " + totaldur + ", onstop: " + onstop + ", delay: " + delay + ", play " + isplaying+", progress"+progress);
            Log.d("get_data_receiver", "receiver: " + context + ", intent: " + intent);
            Log.d("getitemss_posi", "initposi: " + adapter.getItemposi() + ", islooping: " + isLooping + ", isverse: " + isVerseClick);

            Log.d("isloopverses", "conditionposi: " + isloop + ", isverse: " + isversecli);

            // Moves the highlighted row only when the service reports it is not playing and the
            // event is neither a loop nor a verse click; for example, currentplayingindex 3 marks
            // row 3 and redraws only that row.
            if (!isplaying && !isloop && !isversecli) {
                adapter.updatePlayingIndex(currentplayingindex);
                adapter.notifyItemChanged(currentplayingindex);
            }
            // An onstop value of 1 clears the adapter's finished, play and loop-icon states; every
            // other value, including a missing one, leaves them alone.
            if (onstop == 1) {
                adapter.updateFinish();
                adapter.stateChange(false);
                adapter.loopIconClick(false);
            }

        }
    };


    /**
     * Player settings chosen with the control buttons; resetCount puts all three back to 0 and
     * serviceStart sends them to the service.
     */
    int verse_repeat_count = 0, range_repeat_count = 0, delay_count = 0;
    /**
     * Playback rate sent as "playback_speed"; playbackSpeed steps it through 1.0, 1.25 and 1.5.
     */
    float speed = 1.0f;

    /**
     * Binds the player controls from the inflated view, sends each click to onClick, and attaches
     * the Hifz switch listener; view must already be inflated.
     */
    private void initView() {
        loop_verse_advance = view.findViewById(R.id.loop_verse_advance);
        img_range_repeat = view.findViewById(R.id.img_range_repeat);
        txt_range_repeat = view.findViewById(R.id.txt_range_repeat);
        btn_verse_repeat = view.findViewById(R.id.btn_verse_repeat);
        txt_verse_Repeat = view.findViewById(R.id.txt_verse_Repeat);
        img_delay = view.findViewById(R.id.img_delay);
        img_reset_mp = view.findViewById(R.id.img_reset_mp);
        txt_current_time = view.findViewById(R.id.txt_current_time);
        txt_end_time = view.findViewById(R.id.txt_end_time);
        btn_setting_player = view.findViewById(R.id.btn_setting_player);
        btn_stop_player = view.findViewById(R.id.btn_stop_player);
        btn_play_player = view.findViewById(R.id.btn_play_player);
        btn_hifz_player = view.findViewById(R.id.btn_hifz_player);
        btn_quiz_mode = view.findViewById(R.id.btn_quiz_mode);
        layout_quiz_Mode = view.findViewById(R.id.layout_quiz_mode);
        layout_advance_player = view.findViewById(R.id.linear_advance_player);
        switch_hifz_play = view.findViewById(R.id.switch_view_new_main);
        btn_reciter_select = view.findViewById(R.id.btn_reciter_select);
        btn_playback_speed = view.findViewById(R.id.playback_speed);


        // Built with whatever onPlayListListener holds at this moment; playerRun later replaces
        // the helper with one that carries its own listener.
        mediaHelper = new NewMediaHelper(getActivity(), onPlayListListener);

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


        seekbar_player = view.findViewById(R.id.seekbar_player);

        // Attaches the listener that opens the playback screen when the switch is turned on.
        isSwitchHifzMode();
    }


    @Override
    public void onClick(View view) {

        // Runs on every click before the switch, so the settings case below reads the tag as
        // "off".
        btn_setting_player.setTag("off");
        switch (view.getId()) {

            case R.id.btn_play_player: {
                disableButtonState();
                // Locks the repeat and delay controls first, so their values cannot change while
                // the playlist is being built and sent.
                playerRun(surahIds, verseFrom);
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

            // Each tap adds one second with no upper limit; three taps show "  3s" and send a
            // delay of 3 to the service.
            case R.id.img_delay: {
                Log.i(TAG, "onClick: verse repeat");
                delay_count++;
                img_delay.setText("  " + delay_count + "s");
                isButtonActiveDeactive();
                break;
            }

            case R.id.img_reset_mp: {
                Log.i(TAG, "onClick: verse repeat");
                isResetMedia();
                break;
            }
            case R.id.playback_speed: {
                playbackSpeed();
                break;
            }

            case R.id.btn_reciter_select: {
                isButtonReciter();
                break;
            }
            case R.id.btn_hifz_player: {
                isButtonHifzMode();
                break;
            }
            // The tag records whether the advanced panel is open. "off" opens it and closes the
            // quiz panel, while "on" hides it again.
            case R.id.btn_setting_player: {
                if (view.getTag().equals("off")) {
                    layout_advance_player.setVisibility(View.VISIBLE);
                    btn_setting_player.setTag("on");
                    btn_setting_player.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormpactive));
                    layout_quiz_Mode.setVisibility(View.GONE);
                    btn_quiz_mode.setTag("off");
                    btn_quiz_mode.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormediaplayer));
                } else if (view.getTag().equals("on")) {
                    layout_advance_player.setVisibility(View.GONE);
                    btn_setting_player.setTag("off");
                    btn_setting_player.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormediaplayer));
                }
                break;
            }
            case R.id.btn_quiz_mode: {
                isQuizMode();
                break;
            }

            case R.id.btn_stop_player: {
                // Set before stopping so the receiver's row-update check is skipped until the
                // service reports a new play state.
                isplaying = true;
                isButtonStop();
                Log.i(TAG, "onClick: Stop");
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Clears the shared loop and button flags, unlocks the controls, shows the advanced panel and
     * redraws every row of the current adapter.
     */
    private void isButtonStop() {
        Toast.makeText(getActivity(), "stop", Toast.LENGTH_SHORT).show();
        isLooping = false;
        isbuttonState = false;
        layout_advance_player.setVisibility(View.VISIBLE);
        enableButtonState();
        btn_stop_player.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormediaplayer));
        adapter.notifyDataSetChanged();

    }

    /**
     * Kept equal to range_repeat_count by isRangeRepeat; serviceStart sends range_repeat_count
     * itself.
     */
    int rangeRepeatForService;

    /**
     * Sets all counters and the speed back to their defaults, then re-tints, so every control
     * shows the inactive colour.
     */
    private void isResetMedia() {
        resetCount();
        isButtonActiveDeactive();
        Toast.makeText(getActivity(), "Reset Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each tap adds one range repeat with no upper limit; only resetCount sets it back to zero.
     */
    private void isRangeRepeat() {
        range_repeat_count++;
        txt_range_repeat.setText("  " + range_repeat_count);
        isButtonActiveDeactive();
        rangeRepeatForService = range_repeat_count;
    }


    /**
     * Resets both the values and their labels; speed goes back to 1, shown as "1.0x".
     */
    private void resetCount() {
        range_repeat_count = 0;
        verse_repeat_count = 0;
        delay_count = 0;
        speed = 1;
        txt_verse_Repeat.setText(" " + 0);
        txt_range_repeat.setText("  " + 0);
        img_delay.setText("  " + 0 + "s");
        btn_playback_speed.setText("1.0x");
    }

    /**
     * Each tap adds one verse repeat, updates the label and tints the button active once the count
     * passes 0.
     */
    private void isVerseRepeat() {
        verse_repeat_count++;
        txt_verse_Repeat.setText(" " + verse_repeat_count);
        isButtonActiveDeactive();
        verseRepeatForService = verse_repeat_count;
    }

    /**
     * Shows the quiz panel, hides the advanced panel and tints only the quiz button active; the
     * tags are left unchanged.
     */
    private void isQuizMode() {
        layout_quiz_Mode.setVisibility(View.VISIBLE);
        layout_advance_player.setVisibility(View.GONE);
        btn_quiz_mode.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormpactive));
        btn_setting_player.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormediaplayer));
    }

    /**
     * Opens the playback screen for this page with isEnableHifz set to true; the switch handler
     * opens the same screen with false.
     */
    private void isButtonHifzMode() {
        Intent intent = new Intent(getActivity(), NewAdvanceViewAudioPlayActivity.class);
        intent.putExtra("pagesno", pages);
        intent.putExtra("ispagewise", true);
        intent.putExtra("isEnableHifz", true);

        startActivity(intent);
    }

    /**
     * Acts only when the switch is turned on; turning it off does nothing.
     */
    private void isSwitchHifzMode() {
        switch_hifz_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Log.d("check_bool", "bool: " + isChecked);

                if (isChecked) {
                    Intent intent = new Intent(getActivity(), NewAdvanceViewAudioPlayActivity.class);
                    intent.putExtra("pagesno", pages);
                    intent.putExtra("ispagewise", true);
                    intent.putExtra("isEnableHifz", false);
                    Log.d("surah_range_get", "surah: " + surahIds);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Only these three controls are locked; enableButtonState also makes the quiz button clickable
     * again.
     */
    private void disableButtonState() {
        img_range_repeat.setClickable(false);
        btn_verse_repeat.setClickable(false);
        img_delay.setClickable(false);
    }

    private void enableButtonState() {
        img_range_repeat.setClickable(true);
        btn_verse_repeat.setClickable(true);
        img_delay.setClickable(true);
        btn_quiz_mode.setClickable(true);
    }

    /**
     * Builds two parallel lists, so index i in both refers to row i of the page: for rows (2:5,
     * 2:6), surahIdlist is [2, 2] and verseIdlist is [5, 6].
     */
    private void isButtonReciter() {
        Intent intent = new Intent(getActivity(), ReciterSelectedListActivity.class);

        playList = new ArrayList<>();
        ArrayList<Integer> surahIdlist = new ArrayList<>();
        ArrayList<Integer> verseIdlist = new ArrayList<>();

        for (int i = 0; i < quranPageInfo.size(); i++) {
            surahIdlist.add(quranPageInfo.get(i).getSura_id());
            verseIdlist.add(quranPageInfo.get(i).getVerse_id());
        }
        // The "pages" extra marks for the reciter screen that the request comes from a page.
        intent.putExtra("pages", "pages");
        intent.putIntegerArrayListExtra("surahIdlist", surahIdlist);
        intent.putIntegerArrayListExtra("verseIdlist", verseIdlist);
        startActivity(intent);
    }

    /**
     * Adds 0.25 and wraps around past 1.5: 1.0 becomes 1.25, then 1.5, then 1.75 falls back to
     * 1.0.
     */
    private void playbackSpeed() {

        speed = speed + .25f;
        if (speed > 1.5f) {
            speed = 1.0f;
        }
        btn_playback_speed.setText(speed + "x");
        isButtonActiveDeactive();
    }

    /**
     * Tints each control active when its value is away from the default, meaning a count above 0
     * or a speed above 1.0, and inactive otherwise.
     */
    private void isButtonActiveDeactive() {
        if (range_repeat_count > 0) {
            img_range_repeat.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormpactive));
        } else {
            img_range_repeat.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormediaplayer));
        }
        if (verse_repeat_count > 0) {
            btn_verse_repeat.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormpactive));
        } else {
            btn_verse_repeat.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormediaplayer));
        }
        if (delay_count > 0) {
            img_delay.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormpactive));
        } else {
            img_delay.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormediaplayer));
        }
        if (speed > 1.0f) {
            btn_playback_speed.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormpactive));
        } else {
            btn_playback_speed.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.colormediaplayer));
        }
    }

    /**
     * Set and cleared by the service connection callbacks.
     */
    boolean mBound = false;

    @Override
    public void onResume() {
        Log.d("called_on_resume", "resume");

            // A new layout manager and adapter are built on each resume; they reuse the same
            // quranPageInfo and translationAyah lists, so there is no new database read.
            layoutManager = new LinearLayoutManager(getActivity());

            adapter = new PageDetailsAdapter(getActivity(), quranPageInfo, onVersePlayUpdateListener1, onVerseLoopListener, translationAyah);

            // Reapplied together with the new adapter so the mirrored layout matches the one set
            // in onCreateView.
            rvmain.setRotationY(180);
            rvmain.setLayoutManager(layoutManager);
            rvmain.setAdapter(adapter);

        super.onResume();
    }


    /**
     * i is the surah and j the starting verse. A verse click takes priority over looping, and when
     * neither flag is set no playlist is built and playback does not start.
     */
    private void playerRun(int i, int j) {
        Log.d("isverselcik", "click: " + isVerseClick);
        if (isVerseClick) {
            // Once the helper hands over a list through playList, the list is stored and the
            // service is started with it.
            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> list) {
                    Log.d("check_play_listgg", "list; " + list);
                    playListStrings = list;
                    servicePlayActive();
                }
            };
            mediaHelper = new NewMediaHelper(getActivity(), onPlayListListener);
            mediaHelper.createVersePlayList(i, j);
            // Cleared right after the request, so the next play tap uses the looping branch or
            // does nothing.
            isVerseClick = false;
        } else if (isLooping) {
            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> list) {
                    playListStrings = list;
                    servicePlayActive();
                }
            };
            // Unlike the verse-click branch, this one leaves isLooping set, so later play taps
            // keep taking this branch until a stop.
            mediaHelper = new NewMediaHelper(getActivity(), onPlayListListener);
            mediaHelper.createVersePlayList(i, j);
            Log.d("lsishjlojslj", "called: elseif");
        }

    }

    /**
     * Set by the playList callback; serviceStart copies it, so it must be filled before
     * serviceStart runs.
     */
    List<String> playListStrings;

    private void serviceStart() {

        Log.d("checkversecoutn", "verse: " + verse_repeat_count + ", rangerepeat: " + range_repeat_count);
        Log.d("playliststring", "playlist: " + playListStrings);
        // putStringArrayListExtra needs an ArrayList, so the list is copied into one here.
        ArrayList<String> playfinallist = new ArrayList<>(playListStrings);
        Intent svc = new Intent(getActivity(), ServiceMediaplayer.class);
        svc.putExtra("inputExtra", "Play From Page");
        svc.putStringArrayListExtra("playlist", playfinallist);
        svc.putExtra("verse_repeat", verse_repeat_count);
        svc.putExtra("range_repeat", range_repeat_count);
        svc.putExtra("playback_speed", speed);
        svc.putExtra("islooping", isLooping);
        svc.putExtra("delay", delay_count);
        svc.putExtra("isverseclick", isVerseClick);
        // The service receives this action along with the playlist, the repeat counts, speed,
        // delay and flags.
        svc.setAction("obrevel.quranmemorizationtest.start");


        // Started as a foreground service so it keeps running in the background, then bound with
        // auto-create so the connection can fill mService.
        ContextCompat.startForegroundService(getActivity(), svc);
        Intent intent = new Intent(getActivity(), ServiceMediaplayer.class);
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);


    }

    /**
     * Stops the service first. Unbinding and removing the receiver happen only if a binding exists
     * and the service still shows as running.
     */
    private void serviceStop() {
        Intent svc = new Intent(getActivity(), ServiceMediaplayer.class);
        getActivity().stopService(svc);
        boolean chk = isMyServiceRunning(ServiceMediaplayer.class);
        Log.d("check_servvv", "chk: " + chk);
        if (mService != null && chk) {
            getActivity().unbindService(connection);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }

        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
    }

    /**
     * Asks for every running service and compares class names; on newer Android versions this list
     * holds only the caller's own services, which is enough here.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the receiver before starting the service so that broadcasts sent right after start
     * are caught.
     */
    private void servicePlayActive() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("mpservicemessage"));
        serviceStart();
    }

    /**
     * Stores the bound service instance in mService and keeps mBound in step with the connection's
     * state.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to the player service: cast the IBinder and get the service instance
            ServiceMediaplayer.LocalBinder binder = (ServiceMediaplayer.LocalBinder) service;
            mService = binder.getService();
            boolean playstate = ServiceMediaplayer.isPlaying;
            mBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    /**
     * Scrolls the list so row currentpos sits at the top, then marks only that row as state 1 and
     * every other row as 0; with -1 there is no scroll and all rows become 0.
     */
    private void ayatState(int currentpos, Context context) {

        Log.d("getitemdsds_posi", currentpos + ",  bddackgg " + context);
        if (currentpos != -1) {
            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            smoothScroller.setTargetPosition(currentpos);
            // Uses the static layoutManager, so it must be the one attached to the list whose rows
            // are being marked.
            layoutManager.startSmoothScroll(smoothScroller);
        }
        // j counts the rows in step with the loop, so on a five-row page with currentpos 2, rows
        // 0, 1, 3 and 4 get 0 and row 2 gets 1.
        int j = 0;

        for (PageDetailsModel i : quranPageInfo) {
            if (j == currentpos) {
                i.setState(1);
                j++;
                Log.d("state_j", "j: " + j);
            } else {
                i.setState(0);
                j++;
                Log.d("state_j", "j: " + j);
            }
            // Called inside the loop, so the adapter is told to redraw once for each row.
            adapter.notifyDataSetChanged();
        }
    }
}
