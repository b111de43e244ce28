/*
 * Shows the Quran one page at a time in a mirrored ViewPager2 and drives verse and page recitation
 * through a foreground ServiceMediaplayer. Each page change runs showToolbar, which reloads the
 * page's header data and verse rows from DatabaseAccess, rebuilds the verse tap and loop listeners
 * and rebinds the player controls. Play requests go through playerRun, which has a helper build a
 * list of audio entries and passes it to servicePlayActive. That method registers a local
 * broadcast receiver and then starts and binds the service with the repeat, delay and speed
 * settings. The receiver updates the controls from the service's broadcasts and, on a stop signal,
 * resets everything through onCompletionFinish. Quiz, statistics, reciter and hifz buttons open
 * other activities, passing the current page's verses or ids as extras.
 */
package obrevel.quranmemorizationtest.Activity.normalMode;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.AudioQuizActivity;
import obrevel.quranmemorizationtest.Activity.NewAdvanceViewAudioPlayActivity;
import obrevel.quranmemorizationtest.Activity.QuizPlayActivity;
import obrevel.quranmemorizationtest.Activity.QuizPlayActivityTime;
import obrevel.quranmemorizationtest.Activity.ReciterSelectedListActivity;
import obrevel.quranmemorizationtest.Activity.SettingActivity;
import obrevel.quranmemorizationtest.Activity.StatActivity;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.PageDetailsModel;
import obrevel.quranmemorizationtest.Model.QuranPageInfoModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpinterface.OnPlayListListener;
import obrevel.quranmemorizationtest.mpinterface.OnVerseLoopListener;
import obrevel.quranmemorizationtest.mpinterface.OnVersePlayUpdateListener;
import obrevel.quranmemorizationtest.mpservice.ServiceMediaplayer;
import obrevel.quranmemorizationtest.player.NewMediaHelper;
import obrevel.quranmemorizationtest.player.PageMediaHelper;

/**
 * Implements OnVersePlayUpdateListener, but verse taps on the pages reach the player through the
 * listener object built in showToolbar, not through this activity's own method.
 */
public class QuranPagerActivity extends AppCompatActivity implements View.OnClickListener, OnVersePlayUpdateListener {

    public static ViewPager2 viewPager;
    /**
     * Number of pager positions; each position maps to the page number two higher, so positions 0
     * to 609 become pages 2 to 611.
     */
    private static final int NUM_PAGES = 610;
    Toolbar toolbar;
    private static final String TAG = "PlayerTestActivity";
    private Button btn_setting_player, btn_stop_player, btn_play_player, btn_quiz_mode, btn_hifz_player, btn_reciter_select, btn_playback_speed;
    private View loop_verse_advance, img_reset_mp, img_range_repeat;
    private SeekBar seekbar_player;
    private TextView txt_current_time, txt_end_time, txt_verse_Repeat, txt_range_repeat;
    /**
     * Static flag raised while the receiver shows the playing controls, and lowered by the stop
     * button and by onCompletionFinish.
     */
    public static boolean isbuttonState;
    public FragmentStateAdapter pagerAdapter;
    private SwitchCompat switch_hifz_play;
    LinearLayout layout_advance_player, layout_quiz_Mode, layout_txt_quiz, layout_audio_quiz, layout_exm_mode;
    ArrayList<QuranPageInfoModel> quranPageInfoList;
    /**
     * Static running sum of the totalduration values the service broadcasts, added only for page
     * plays (neither loop nor verse tap); nothing in this class resets it.
     */
    static int alldur;
    private Button btn_verse_repeat;
    int prevPosi;
    private TextView img_delay;
    String surahName, title;
    int firstPage, ayatId, surahId, paraPageId, paraId, paraid;
    /**
     * Page number last shown by showToolbar; sent as the pagesno extra to the hifz screen.
     */
    int slidingPageNumber;
    int currentPosition;
    TextView tooltext1, tooltext2;
    /**
     * Pager position of the current page (page number minus 2); the quiz, audio quiz and
     * statistics code use posiOfPages + 1 as the key for that page's verses and results.
     */
    int posiOfPages;
    /**
     * Copied from each broadcast's playstate extra and forced true by the stop button; while it is
     * true, selecting another page calls resetPlaylist.
     */
    boolean isplaying, isBroadcastRunning;
    /**
     * Verse rows of the page last loaded, by showToolbar or by a quiz launch; playerRun and the
     * reciter list read their surah and verse ids from here.
     */
    private ArrayList<PageDetailsModel> quranPageInfo = new ArrayList<>();
    boolean value, isLoopClick;
    DatabaseAccess databaseAccess;
    ArrayList<String> ayatlist;
    ArrayList<Integer> verseId;
    List<String> playList;
    int adapter_position;
    /**
     * Audio entries of the list last handed to the service. An empty list tells playerRun to build
     * a new page list, which is why every stop path clears it.
     */
    List<String> playListStrings;
    OnVersePlayUpdateListener onVersePlayUpdateListener;
    OnVerseLoopListener onVerseLoopListener;
    OnPlayListListener onPlayListListener;
    /**
     * isVerseClick picks the single-verse branch in playerRun and is cleared right after that
     * branch runs. isUpdateVerseClick stays true until stop or completion, is sent to the service
     * as isverseclick, and keeps verse plays out of alldur.
     */
    boolean isVerseClick = false, isUpdateVerseClick = false;
    /**
     * Player settings: each tap raises a count by one with no upper bound, and resetCount zeroes
     * them. serviceStart sends the values they hold at the moment of the call. The play button
     * passes surahIds and verseFrom as they stand.
     */
    int tempPos, verse_repeat_count = 0, range_repeat_count = 0, delay_count = 0, surahIds, verseFrom = 1;
    float speed = 1.0f;
    ArrayList<Integer> surahIdss;
    boolean mBound = false;
    ServiceMediaplayer mService;
    public static int active;
    /**
     * Static; set by the loop listener and sent to the service as islooping. The play button, the
     * stop button and completion clear it, so a plain play does not take the loop branch.
     */
    public static boolean isLooping;
    int rangeRepeatForService, verseRepeatForService;
    NewMediaHelper mediaHelper;
    PageMediaHelper pageMediaHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide_pager);
        SessionManager sessionManager = new SessionManager(this);
        IndexTabActivity.actvtInt = -1;
        active = 1;
        // The screen stays on only when the stored screen-awake setting, or its default, is true;
        // the flag is added here and never cleared, so it lasts for this window's life.
        boolean enableWakeKey = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (enableWakeKey) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Log.d("temp_pos_check","resss");

    }

    /**
     * Rebuilds the pager on every resume, not only in onCreate, so returning from a quiz or
     * settings screen gets a fresh adapter opened at the last page seen.
     */
    @Override
    public void onResume() {

        viewPager = findViewById(R.id.pager);
        tooltext1 = findViewById(R.id.tooltext1);
        tooltext2 = findViewById(R.id.tooltext2);
        quranPageInfoList = new ArrayList<>();
        playListStrings = new ArrayList<>();
        databaseAccess = DatabaseAccess.getInstance(QuranPagerActivity.this);
        databaseAccess.open();
        // tempPos is 0 only before any page has been selected; after that it holds the last
        // selected page number. Example: launched with pages = 5, position 3 is shown; after a
        // swipe to position 7, tempPos is 9, and a later resume reopens page 9 at position 7.
        if (tempPos == 0) {
            firstPage = getIntent().getIntExtra("pages", -1);
            posiOfPages = firstPage - 2;
        } else {
            firstPage = tempPos;
            posiOfPages = tempPos - 2;

        }
        toolbar = findViewById(R.id.toolbarindex);
        setSupportActionBar(toolbar);

        switch_hifz_play = findViewById(R.id.switch_view_new_main);
        // Must run before the adapter is built, because showToolbar creates the verse tap and loop
        // listeners that the adapter hands to each fragment. If firstPage is 1 or below,
        // showToolbar does nothing and these fields keep their earlier values.
        showToolbar(firstPage);
        pagerAdapter = new ScreenSlidePagerAdapter(this, onVersePlayUpdateListener, onVerseLoopListener);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(firstPage - 2, false);
        // Rotates the pager 180 degrees about its vertical axis, which mirrors its layout so that
        // higher positions sit to the left.
        viewPager.setRotationY(180);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // tempPos gets +2 so it is a page number, while posiOfPages stays a pager
                // position; the header follows the newly shown page.
                tempPos = (position + 2);
                showToolbar(tempPos);
                posiOfPages = (position);
                // A page change while isplaying is true stops the service and empties the
                // playlist, so the next play builds the list for the new page.
                if (isplaying) {
                    resetPlaylist();
                }
            }
        });
        // Unchecking the switch fires its listener with false, which does nothing, so returning
        // from the hifz screen resets the switch without reopening that screen.
        switch_hifz_play.setChecked(false);
        super.onResume();
        Log.d("onresume", "onres");
    }

    /**
     * Loads header data for a page number and refreshes the state that depends on it. Page info is
     * looked up by page number, but verse rows come from getPageDetails(page - 1), the same key as
     * posiOfPages + 1 elsewhere. Example: page 5 reads page info 5 and details 4. Numbers below 2
     * leave everything unchanged.
     */
    public void showToolbar(int slidingPageNumber) {
        Log.d("position_get", "posi: " + slidingPageNumber + ", " + firstPage);
        if (slidingPageNumber > 1) {
            QuranPageInfoModel quranPageInfo1 = databaseAccess.getAllPageInfoFromPages(slidingPageNumber);
            surahName = databaseAccess.getAllSurah(quranPageInfo1.getSuraId());
            surahId = quranPageInfo1.getSuraId();
            ayatId = quranPageInfo1.getAyatId();
            paraId = quranPageInfo1.getParaId();
            paraPageId = quranPageInfo1.getParaPageId();
            this.slidingPageNumber = slidingPageNumber;
            tooltext1.setText(surahName + " " + surahId + ":" + ayatId);
            tooltext1.setTextSize(14);
            tooltext2.setText(" (Para: " + paraId + ":" + paraPageId + ")");
            pageMediaHelper = new PageMediaHelper(QuranPagerActivity.this, onPlayListListener);
            quranPageInfo = databaseAccess.getPageDetails(slidingPageNumber - 1);
            // Both listeners only set flags and call playerRun on this activity, so the copies
            // held by an adapter built for an earlier page behave the same as these new ones.
            onVersePlayUpdateListener = new OnVersePlayUpdateListener() {
                @Override
                public void onUpdateVersePlay(int surahId, int ayatId) {
                    Log.d("get_adewer_play_item", "surahId: " + surahId + ", " + ayatId);
                    // Sets both verse flags before playerRun, so it takes the single-verse branch
                    // and the service is told this is a verse play.
                    isVerseClick = true;
                    isUpdateVerseClick = true;
                    playerRun(surahId, ayatId);
                    isLoopClick = false;
                }
            };
            onVerseLoopListener = new OnVerseLoopListener() {
                @Override
                public void onVerseLoop(int suraId, int verseId) {
                    // Marks looping before playerRun so it takes the loop branch; isLoopClick is
                    // set here and cleared by a verse tap.
                    adapter_position = verseId;
                    isLooping = true;
                    isLoopClick = true;
                    playerRun(suraId, verseId);
                    Log.d("on_verswwe_loop", "surahId: " + suraId + ", " + verseId);
                }
            };

            // Runs on every page change: it finds the controls again and replaces their click
            // listeners and the NewMediaHelper.
            initView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.setting_menu:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_custom, menu);


        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public void onBackPressed() {
        // Stops the service and drops the binding before the usual Back handling.
        serviceStop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases any binding still held, and the broadcast registration, since both are tied to
        // this activity's context.
        if (mBound) {
            unbindService(connection);
            mBound = false;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onUpdateVersePlay(int surahNo, int ayatNo) {
        // Only logs; the verse listener passed to the pages is the one built in showToolbar.
        Log.d("verse_update_listender", "sp : " + surahNo + ", " + ayatNo);
    }

    /**
     * Looks up every player and quiz control, sends all their clicks to onClick, installs the hifz
     * switch listener and hides the exam layout.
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
        btn_reciter_select = findViewById(R.id.btn_reciter_select);
        btn_playback_speed = findViewById(R.id.playback_speed);
        layout_exm_mode = findViewById(R.id.layout_exam_mode);
        layout_txt_quiz = findViewById(R.id.layout_txt_quiz);
        layout_audio_quiz = findViewById(R.id.layout_audio_quiz);
        // Replaced in playerRun's verse and loop branches; the broadcast receiver formats times
        // with whichever instance is current.
        mediaHelper = new NewMediaHelper(this, onPlayListListener);
        // middle view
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
        layout_exm_mode.setOnClickListener(this);
        layout_txt_quiz.setOnClickListener(this);
        layout_audio_quiz.setOnClickListener(this);
        seekbar_player = findViewById(R.id.seekbar_player);
        isSwitchHifzMode();
        layout_exm_mode.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // The settings button starts with no tag; treating that as off makes its first tap open
        // the advanced panel.
        if (btn_setting_player.getTag() == null) {
            btn_setting_player.setTag("off");
        }
        switch (v.getId()) {
            // Plays the whole current page. surahIds and verseFrom are passed, but with both flags
            // cleared playerRun takes the page branch, which builds the list from quranPageInfo.
            // Range, verse repeat and delay taps stay blocked until stop or completion.
            case R.id.btn_play_player:
                isLooping = false;
                isVerseClick = false;
                disableButtonState();
                Log.d("surahIdversefrom", "vf: " + surahIdss + ", " + verseFrom);
                playerRun(surahIds, verseFrom);
                break;
            case R.id.btn_stop_player:
                // isplaying is forced true so that a page swipe after stopping also runs
                // resetPlaylist.
                isplaying = true;
                isButtonStop();
                Log.i(TAG, "onClick: Stop");
                serviceStop();
                break;
            case R.id.btn_setting_player:
                // Toggles the advanced player panel by the tag string, not by the panel's
                // visibility; opening it closes the quiz panel and sets the quiz tag to off.
                if (v.getTag().equals("off")) {
                    layout_advance_player.setVisibility(View.VISIBLE);
                    btn_setting_player.setTag("on");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                    layout_quiz_Mode.setVisibility(View.GONE);
                    btn_quiz_mode.setTag("off");
                    btn_quiz_mode.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                } else if (v.getTag().equals("on")) {
                    layout_advance_player.setVisibility(View.GONE);
                    btn_setting_player.setTag("off");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                }
                break;
            case R.id.btn_hifz_player:
                isButtonHifzMode();
                break;
            case R.id.btn_verse_repeat:
                isVerseRepeat();
                Log.i(TAG, "onClick: verse repeat");
                break;
            case R.id.img_delay:
                Log.i(TAG, "onClick: verse repeat");
                // Each tap adds one second with no upper bound; only resetCount returns it to 0.
                delay_count++;
                img_delay.setText("  " + delay_count + "s");
                isButtonActiveDeactive();
                break;
            case R.id.img_reset_mp:
                Log.i(TAG, "onClick: verse repeat");
                isResetMedia();
                break;
            case R.id.txt_current_time:
                break;
            case R.id.txt_end_time:
                break;
            case R.id.img_range_repeat:
                isRangeRepeat();
                Log.i(TAG, "onClick: range repeat");
                break;
            case R.id.btn_quiz_mode:
                isQuizMode();
                break;
            case R.id.btn_reciter_select:
                isButtonReciter();
                break;
            case R.id.playback_speed:
                playbackSpeed();
                break;
            case R.id.layout_txt_quiz:
            // The text quiz and exam mode layouts open the same quiz.
            case R.id.layout_exam_mode:
                onClickQuiz();
                break;
            case R.id.layout_audio_quiz:
                onClickAudioQuiz();
                break;
        }
    }

    /**
     * Collects the current page's verse texts and opens the audio quiz over all of them: range 0
     * to size - 1, page key posiOfPages + 1, type 10. Example: a page of 7 verses sends fromaud 0
     * and toaud 6; an empty page sends toaud -1.
     */
    public void onClickAudioQuiz() {
        ayatlist = new ArrayList<>();
        active = 1;
        IndexTabActivity.actvtInt = -1;
        value = getSharedPreferences("second", Context.MODE_PRIVATE)
                .getBoolean("key", value);

        Log.d("check_changes", "check: " + posiOfPages);
        // Reloads the rows by posiOfPages + 1 and overwrites quranPageInfo, which playerRun and
        // the reciter list read afterwards.
        quranPageInfo = databaseAccess.getPageDetails(posiOfPages + 1);
        for (int i = 0; i < quranPageInfo.size(); i++) {
            ayatlist.add(quranPageInfo.get(i).getArabic_indopak());
        }
        title = surahName + "-" + surahId + ":" + ayatId + "(Para:" + paraId + ":" + paraPageId + ")";
        Log.d("get_page_inf", "1: " + posiOfPages);

        int to = ayatlist.size() - 1;
        Intent intent = new Intent(this, AudioQuizActivity.class);
        intent.putExtra("fromaud", 0);
        intent.putExtra("toaud", to);
        intent.putExtra("quizlistaud", ayatlist);
        intent.putExtra("surahIdaud", posiOfPages + 1);
        intent.putExtra("quizsurahNameaud", "Para " + paraId + ":" + paraPageId);
        intent.putExtra("typequizaud", 10);
        intent.putExtra("pageposis", posiOfPages + 1);
        startActivity(intent);
    }

    /**
     * Sends the same extras to either quiz activity: first and last verse text, range 0 to size -
     * 1, the page number from the first row, page key posiOfPages + 1 and type 5. The first and
     * last lookups need at least one row on the page.
     */
    private void onClickQuiz() {
        ayatlist = new ArrayList<>();
        active = 1;
        IndexTabActivity.actvtInt = -1;
        // The stored boolean picks the timed quiz (true) or the untimed one; the field's current
        // value is the default when no key is stored.
        value = getSharedPreferences("second", Context.MODE_PRIVATE)
                .getBoolean("key", value);

        Log.d("check_changes", "check: " + posiOfPages);
        quranPageInfo = databaseAccess.getPageDetails(posiOfPages + 1);
        String firstAyat = quranPageInfo.get(0).getArabic_indopak();
        String lastAyat = quranPageInfo.get(quranPageInfo.size() - 1).getArabic_indopak();
        for (int i = 0; i < quranPageInfo.size(); i++) {
            ayatlist.add(quranPageInfo.get(i).getArabic_indopak());
        }
        title = surahName + " " + surahId + ":" + ayatId + " (Para: " + paraId + ":" + paraPageId + ")";
        Log.d("get_page_inf", "1: " + value);

        int to = quranPageInfo.size() - 1;
        if (value) {
            Intent intent = new Intent(this, QuizPlayActivityTime.class);
            intent.putExtra("from", 0);
            intent.putExtra("to", to);
            intent.putExtra("quizlist", ayatlist);
            intent.putExtra("first_ayat", firstAyat);
            intent.putExtra("last_ayat", lastAyat);
            intent.putExtra("pages_number", quranPageInfo.get(0).getPages());
            intent.putExtra("ayatlistsize", ayatlist.size());
            intent.putExtra("totalayah", ayatlist.size());
            intent.putExtra("surahId", posiOfPages + 1);
            intent.putExtra("quizsurahName", title);
            intent.putExtra("typequiz", 5);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, QuizPlayActivity.class);
            intent.putExtra("from", 0);
            intent.putExtra("to", to);
            intent.putExtra("quizlist", ayatlist);
            intent.putExtra("first_ayat", firstAyat);
            intent.putExtra("last_ayat", lastAyat);
            intent.putExtra("pages_number", quranPageInfo.get(0).getPages());
            intent.putExtra("ayatlistsize", ayatlist.size());
            intent.putExtra("totalayah", ayatlist.size());
            intent.putExtra("surahId", posiOfPages + 1);
            intent.putExtra("quizsurahName", title);
            intent.putExtra("typequiz", 5);
            startActivity(intent);
        }
    }

    /**
     * Returns the controls to the idle state, refreshes the fragment's list adapter and clears the
     * playlist so the next play builds a fresh one. The service itself is stopped by the
     * serviceStop call that follows in the stop case.
     */
    private void isButtonStop() {
        isLooping = false;
        isbuttonState = false;
        isUpdateVerseClick = false;
        layout_advance_player.setVisibility(View.VISIBLE);
        btn_setting_player.setTag("on");
        enableButtonState();
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        viewPager.setUserInputEnabled(true);
        QuranPagerFragment.adapter.notifyDataSetChanged();
        playListStrings.clear();
    }

    /**
     * Zeroes all four settings, recolours their buttons and confirms with a toast.
     */
    private void isResetMedia() {
        resetCount();
        isButtonActiveDeactive();
        Toast.makeText(this, "Reset Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each tap raises the range repeat count by one and recolours the button; the count goes to
     * the service as range_repeat at the next start.
     */
    private void isRangeRepeat() {
        range_repeat_count++;
        txt_range_repeat.setText("  " + range_repeat_count);
        isButtonActiveDeactive();
        rangeRepeatForService = range_repeat_count;
    }

    /**
     * Restores the defaults and rewrites the labels with the same spacing the increment paths use,
     * so the text format stays the same after a reset.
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

    /**
     * Each tap raises the verse repeat count by one; it is sent as verse_repeat at the next start.
     */
    private void isVerseRepeat() {
        verse_repeat_count++;
        txt_verse_Repeat.setText(" " + verse_repeat_count);
        isButtonActiveDeactive();
        verseRepeatForService = verse_repeat_count;
    }

    /**
     * Shows the quiz panel and closes the advanced panel, setting the settings tag to off so the
     * next settings tap reopens it.
     */
    private void isQuizMode() {
        layout_quiz_Mode.setVisibility(View.VISIBLE);
        layout_advance_player.setVisibility(View.GONE);
        btn_setting_player.setTag("off");
        btn_quiz_mode.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
    }

    private void isButtonHifzMode() {
        // Stops playback here before passing the current page to the hifz screen with hifz
        // enabled; the switch path sends the same page with it disabled.
        serviceStop();
        Intent intent = new Intent(this, NewAdvanceViewAudioPlayActivity.class);
        intent.putExtra("pagesno", slidingPageNumber);
        intent.putExtra("ispagewise", true);
        intent.putExtra("isEnableHifz", true);
        startActivity(intent);
    }

    private void isSwitchHifzMode() {
        switch_hifz_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("check_bool", "bool: " + isChecked);
                // Only a change to checked acts, so the setChecked(false) in onResume does not
                // open the screen.
                if (isChecked) {
                    serviceStop();
                    Intent intent = new Intent(QuranPagerActivity.this, NewAdvanceViewAudioPlayActivity.class);
                    intent.putExtra("pagesno", slidingPageNumber);
                    intent.putExtra("ispagewise", true);
                    intent.putExtra("isEnableHifz", false);
                    Log.d("surah_range_get", "surah: " + surahIds);
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * Only the three setting buttons are blocked while playing; enableButtonState also re-enables
     * the quiz and play buttons, which the receiver may have disabled.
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
        btn_play_player.setClickable(true);
    }

    /**
     * Passes the current page's surah and verse ids as two parallel lists, where index i in each
     * describes the same row, together with a pages marker extra.
     */
    private void isButtonReciter() {
        Intent intent = new Intent(this, ReciterSelectedListActivity.class);
        playList = new ArrayList<>();
        surahIdss = new ArrayList<>();
        verseId = new ArrayList<>();
        Log.d("is_button_hifz", "button: " + quranPageInfo.size());
        for (int i = 0; i < quranPageInfo.size(); i++) {
            surahIdss.add(quranPageInfo.get(i).getSura_id());
            verseId.add(quranPageInfo.get(i).getVerse_id());

        }
        Log.d("is_button_hifz", "ss: " + surahIdss.size());
        intent.putExtra("pages", "pages");
        intent.putIntegerArrayListExtra("surahIdlist", surahIdss);
        intent.putIntegerArrayListExtra("verseIdlist", verseId);
        startActivity(intent);

    }

    /**
     * Cycles through 1.0, 1.25 and 1.5: from 1.5 the step gives 1.75, which is above 1.5 and wraps
     * to 1.0. Quarter steps are exact in float, so the comparison sees exactly 1.75.
     */
    private void playbackSpeed() {
        speed += 0.25;
        if (speed > 1.5f) {
            speed = 1.0f;
        }
        btn_playback_speed.setText(speed + "x");
        isButtonActiveDeactive();
    }

    /**
     * Colours each setting button as active when its value is off the default, meaning a count
     * above 0 or a speed above 1.0.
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
        if (speed > 1.0f) {
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else {
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
    }

    /**
     * Picks one of three ways to build a playlist: a single-verse list after a verse tap, a verse
     * list while looping, or otherwise the whole current page. Each way installs a callback that
     * stores the list in playListStrings, starts the service through servicePlayActive and updates
     * the fragment's adapter. Only the first two ways use surahId and verseId.
     */
    private void playerRun(int surahId, int verseId) {
        if (isVerseClick) {
            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> playList) {
                    playListStrings = playList;
                    Log.d("lsishjlojslj", "called: elseif" + playListStrings);
                    servicePlayActive();
                    QuranPagerFragment.adapter.stateChange(true);
                }
            };
            Log.d("check_pslay_lssistgg", "list; " + surahId + ", verfr: " + verseId);
            mediaHelper = new NewMediaHelper(QuranPagerActivity.this, onPlayListListener);
            mediaHelper.createVersePlayList(surahId, verseId);
            // Cleared at once, so the next request is not routed here unless another verse tap
            // sets it again.
            isVerseClick = false;
        } else if (isLooping) {
            Log.d("update_play_listender", "1: ");
            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> playList) {
                    playListStrings = playList;
                    servicePlayActive();
                    QuranPagerFragment.adapter.loopIconClick(true);
                }
            };
            mediaHelper = new NewMediaHelper(this, onPlayListListener);
            mediaHelper.createVersePlayList(surahId, verseId);
        } else {
            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> playList) {
                    // Accepts a delivered list only while none is held, so a second delivery does
                    // not start the service again.
                    if (playListStrings.isEmpty()) {
                        playListStrings = playList;
                        servicePlayActive();
                        QuranPagerFragment.adapter.stateChange(true);
                        Log.d("playlist_stringchec", ": " + playListStrings);
                    }
                }
            };
            // An empty playlist means none has been built since the last stop, page change or
            // completion; otherwise the held list is replayed as it is.
            if (playListStrings.isEmpty()) {
                pageMediaHelper = new PageMediaHelper(QuranPagerActivity.this, onPlayListListener);
                for (int i = 0; i < quranPageInfo.size(); i++) {
                    // Adds one entry per row and adjusts the verse number: surah 1 rows use
                    // verse_id + 1, other rows with verse_id 0 use 1, and the rest use verse_id.
                    // Example: a surah 1 row with verse_id 0 gives verse 1; a surah 2 row gives 1
                    // for verse_id 0 and 5 for verse_id 5.
                    if (quranPageInfo.get(i).getSura_id() == 1) {
                        Log.d("updatessa_plalistender", "1: " + quranPageInfo.get(i).getSura_id() + ", vid: " + (quranPageInfo.get(i).getVerse_id() + 1) + ", size: " + quranPageInfo.size());
                        pageMediaHelper.playListCreate(quranPageInfo.get(i).getSura_id(), quranPageInfo.get(i).getVerse_id() + 1);
                    } else {
                        if (quranPageInfo.get(i).getVerse_id() == 0 && quranPageInfo.get(i).getSura_id() != 1) {
                            Log.d("update_play_listender", "2: " + quranPageInfo.get(i).getSura_id() + ", vid: " + 1 + ", size: " + quranPageInfo.size());
                            pageMediaHelper.playListCreate(quranPageInfo.get(i).getSura_id(), 1);

                        } else {
                            Log.d("update_play_listender", "3: " + quranPageInfo.get(i).getSura_id() + ", vid: " + quranPageInfo.get(i).getVerse_id() + ", size: " + quranPageInfo.size());
                            pageMediaHelper.playListCreate(quranPageInfo.get(i).getSura_id(), quranPageInfo.get(i).getVerse_id());
                        }
                    }
                }
                // Asks the helper to deliver the collected list to the callback above.
                pageMediaHelper.playList(onPlayListListener);
            } else {
                servicePlayActive();
                QuranPagerFragment.adapter.stateChange(true);
            }
        }
    }

    /**
     * Copies the playlist into an ArrayList, because the string-list extra takes that type, then
     * starts the service with the current settings and binds to it. Each call makes a new
     * bindService call with the same connection.
     */
    private void serviceStart() {
        Log.d("checkversecoutn", "verse: " + isVerseClick + ", " + "looping: " + isLooping);
        Log.d("playliststring", "playlist: " + playListStrings);
        ArrayList<String> arrayList = new ArrayList<>(playListStrings);
        Intent serviceIntent = new Intent(this, ServiceMediaplayer.class);
        serviceIntent.putExtra("inputExtra", "Play From Page");
        serviceIntent.putStringArrayListExtra("playlist", arrayList);
        serviceIntent.putExtra("verse_repeat", verse_repeat_count);
        serviceIntent.putExtra("range_repeat", range_repeat_count);
        serviceIntent.putExtra("playback_speed", speed);
        serviceIntent.putExtra("islooping", isLooping);
        serviceIntent.putExtra("delay", delay_count);
        serviceIntent.putExtra("isverseclick", isUpdateVerseClick);
        serviceIntent.setAction("obrevel.quranmemorizationtest.start");
        // ContextCompat calls startForegroundService on API 26 and later, and startService before
        // that.
        ContextCompat.startForegroundService(this, serviceIntent);
        bindService(new Intent(this, ServiceMediaplayer.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Asks the service to stop, then unbinds and unregisters the receiver only when a service
     * object was received and the service is still listed as running. A service held by a
     * BIND_AUTO_CREATE binding stays alive while bound, so the unbind is what lets it end.
     */
    private void serviceStop() {
        Intent serviceIntent = new Intent(this, ServiceMediaplayer.class);
        stopService(serviceIntent);
        boolean check = isMyServiceRunning(ServiceMediaplayer.class);
        Log.d("check_servvv", "chk: " + check);

        if (mService != null && check) {
            unbindService(connection);
            mBound = false;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
    }

    /**
     * Compares class names against ActivityManager's running services list; Integer.MAX_VALUE asks
     * for the whole list.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Keeps the bound service object and the mBound flag, which onDestroy checks before unbinding.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            ServiceMediaplayer.LocalBinder binder = (ServiceMediaplayer.LocalBinder) service;
            mService = binder.getService();
            boolean check = ServiceMediaplayer.isPlaying;
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
    /**
     * Handles the service's local broadcasts on the mpservicemessage action; each extra defaults
     * to -1 or false when absent.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int duration_time = intent.getIntExtra("mediaduration", -1);
            int currentindex = intent.getIntExtra("currentplayingindex", -1);
            int mrepeat = intent.getIntExtra("mediarepeat", -1);
            int prepeat = intent.getIntExtra("playlistrepeatcount", -1);
            int totalduration = intent.getIntExtra("totalduration", -1);
            int delaytime = intent.getIntExtra("delay", -1);
            int onstop = intent.getIntExtra("onstop", -1);
            int progress_time = intent.getIntExtra("progresstime", -1);
            int current_time = intent.getIntExtra("time", -1);
            isplaying = intent.getBooleanExtra("playstate", false);
            boolean isloop = intent.getBooleanExtra("isloop", false);
            boolean isverseclick = intent.getBooleanExtra("isverseclick", false);
            isBroadcastRunning = intent.getBooleanExtra("broadcastrunning", false);
            String currentTime = null, endTime = null;
            Log.d("chehjkkck_servvv", "chk: " + isMyServiceRunning(ServiceMediaplayer.class));
            boolean perIndexCompletion = intent.getBooleanExtra("perindexcompletion", false);
            Log.d("check_when_true", "2: " + perIndexCompletion);
            // perindexcompletion blocks the play button until a broadcast without it arrives.
            if (perIndexCompletion) {
                btn_play_player.setClickable(false);
                Log.d("check_saiandex", "1 ");
            } else {
                Log.d("check_saiandex", "2 ");
                btn_play_player.setClickable(true);
            }
            Log.d("currentpositionget", "loop: " + isloop + ", VC: " + isVerseClick);
            Log.d("check_response_player", "response: " + duration_time + ", currentplaying: " + currentindex + ", mediarepeat: " + mrepeat + ", playlistrepeat: " + prepeat + ", " + totalduration + ", onstop: " + onstop + ", delay: " + delaytime + ", play " + isplaying + ", progress" + progress_time);
            // Verse and loop plays are not added to alldur; only page plays add to it.
            if (!isloop && !isUpdateVerseClick) {
                alldur += totalduration;
            }
            // Only the end time is shown on screen; both times go through mediaHelper.getTime.
            currentTime = mediaHelper.getTime(current_time);
            endTime = mediaHelper.getTime(totalduration);
            txt_end_time.setText(endTime);
            Log.d("che4_finish_curreplay", "serv: " + isplaying);
            // A true playstate restores the idle controls and unregisters this receiver, so no
            // more broadcasts reach this screen until servicePlayActive registers it again. A
            // false or missing value locks swiping and shows the playing controls.
            if (isplaying) {
                viewPager.setUserInputEnabled(true);
                btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
                LocalBroadcastManager.getInstance(QuranPagerActivity.this).unregisterReceiver(broadcastReceiver);
            } else {
                viewPager.setUserInputEnabled(false);
                isbuttonState = true;
                btn_play_player.setBackgroundResource(R.drawable.ic_playing_icon);
                layout_advance_player.setVisibility(View.GONE);
                layout_quiz_Mode.setVisibility(View.GONE);
                btn_quiz_mode.setClickable(false);
                btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                btn_quiz_mode.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
            }

            // onstop equal to 1 ends the session: onCompletionFinish resets the state and stops
            // the service.
            if (onstop == 1) {
                onCompletionFinish();

            }
        }
    };

    /**
     * Registers the receiver before starting the service so that broadcasts sent as soon as it
     * starts are received.
     */
    private void servicePlayActive() {
        LocalBroadcastManager.getInstance(QuranPagerActivity.this).registerReceiver(broadcastReceiver,
                new IntentFilter("mpservicemessage"));

        serviceStart();
    }

    /**
     * Clears every play flag and the playlist and reopens the advanced panel, then stops and
     * unbinds the service; after this, the next play rebuilds the list from the current page.
     */
    private void onCompletionFinish() {
        Log.d("check_finish", "finish: ");
        Log.d("check_finish", "finish: mbound " + !mBound);
        enableButtonState();
        isbuttonState = false;
        isUpdateVerseClick = false;
        isLooping = false;
        isVerseClick = false;
        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        layout_advance_player.setVisibility(View.VISIBLE);
        btn_setting_player.setTag("on");
        viewPager.setUserInputEnabled(true);
        playListStrings.clear();
        serviceStop();
        Log.d("check_finish_curreplay", "finish: " + mBound);

    }

    /**
     * Looks for results stored under this page's key, posiOfPages + 1, with the types 10 and 5
     * that the audio and text quizzes are given as typequizaud and typequiz. Statistics open only
     * when a date is found; otherwise a toast says there are none.
     */
    public void onCLickStat(View view) {
        String date = null;
        boolean isPresent = new DBOperation(this).isQuizType("10", "5", posiOfPages + 1 + "");
        if (isPresent) {
            Log.d("quranpageractive", "1: " + posiOfPages);
            date = new DBOperation(this).getDate(posiOfPages + 1 + "");
            title = surahName + " " + surahId + ":" + ayatId + " (Para: " + paraId + ":" + paraPageId + ")";
            Log.d("quranpageractive", "2: " + date);
        }
        if (date == null) {
            Log.d("quranpageractive", "3: ");
            Toast.makeText(this, "No Statistics Found For This Quiz!!!!", Toast.LENGTH_SHORT).show();

        } else {
            Intent stat = new Intent(QuranPagerActivity.this, StatActivity.class);
            stat.putExtra("surahId", posiOfPages + 1);
            stat.putExtra("surahnamestat", title);
            stat.putExtra("surahnamearab", "");

            startActivity(stat);
        }
    }

    /**
     * Called on a page change while isplaying is true; stopping and clearing here makes the next
     * play build the list for the page now shown.
     */
    private void resetPlaylist() {
        serviceStop();
        playListStrings.clear();
    }

    /**
     * Supplies one QuranPagerFragment per pager position, and all of them share the two listeners
     * given at construction.
     */
    public class ScreenSlidePagerAdapter extends FragmentStateAdapter {
        int start, temporaryPosition = -1, pageOffset = 3;
        OnVersePlayUpdateListener onVersePlayUpdateListener;
        OnVerseLoopListener onVerseLoopListener;


        public ScreenSlidePagerAdapter(@NonNull FragmentActivity fa, OnVersePlayUpdateListener onVersePlayUpdateListener, OnVerseLoopListener onVerseLoopListener) {
            super(fa);
            this.onVersePlayUpdateListener = onVersePlayUpdateListener;
            this.onVerseLoopListener = onVerseLoopListener;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // start is the launch page from the intent, not the current page, so startposi is the
            // launch page plus the position. Example: launched at page 5, position 10 gives
            // startposi 15.
            start = getIntent().getIntExtra("pages", -1);
            Log.d("get_posi_here", "position: " + position);
            Bundle bundle = new Bundle();
            bundle.putInt("pageposi", position);
            bundle.putInt("startposi", start + position);
            // The page's own header: page_info ids run two ahead of positions, as in onPageSelected.
            QuranPageInfoModel pageInfo = databaseAccess.getAllPageInfoFromPages(position + 2);
            bundle.putString("surahandayat", databaseAccess.getAllSurah(pageInfo.getSuraId()) + " " + pageInfo.getSuraId() + ":" + pageInfo.getAyatId());
            bundle.putString("paraAndId", "Para: " + pageInfo.getParaId() + ":" + pageInfo.getParaPageId());
            Log.d("page_posi", "posi: " + (pageOffset + position));
            QuranPagerFragment quranPagerFragment = new QuranPagerFragment(onVersePlayUpdateListener, onVerseLoopListener);
            quranPagerFragment.setArguments(bundle);
            return quranPagerFragment;
        }


        @Override
        public int getItemCount() {
            Log.d("get_checked", "check" + posiOfPages + " n: " + tempPos);
            temporaryPosition = posiOfPages;
            return NUM_PAGES;
        }
    }

}
