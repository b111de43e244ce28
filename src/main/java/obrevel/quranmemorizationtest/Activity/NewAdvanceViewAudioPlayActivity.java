/*
 * Lets the user pick a range of verses, either by page or by surah and verse, adjust repeat, delay
 * and speed settings, and play that range through a bound foreground media service. Spinner
 * listeners rebuild the verse spinners and clear the cached playlist whenever the range changes.
 * The play button checks the range and then builds a playlist: directly in normal mode, or in hifz
 * mode through a background worker whose result is read back from the session. Playback state
 * comes back over a local broadcast receiver, which updates the time labels, seek bar, controls
 * and the verse on screen. Range and hifz counter changes clear the cached playlist so the next
 * play rebuilds it, while normal-mode repeat, delay and speed travel to the service as intent
 * extras.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Adapter.HifzModeMpAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AyahInfoModel;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.PageDetailsModel;
import obrevel.quranmemorizationtest.Model.PlayList;
import obrevel.quranmemorizationtest.Model.QuranPageInfoModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpinterface.OnPlayListListener;
import obrevel.quranmemorizationtest.mpservice.ServiceMediaplayer;
import obrevel.quranmemorizationtest.player.HifzModePlaylistWorker;
import obrevel.quranmemorizationtest.player.NewAdvanceViewActivityMediaHelper;
import obrevel.quranmemorizationtest.player.NewMediaHelper;

/**
 * Handles every clickable control itself: initView registers this activity as the click listener,
 * and onClick dispatches on the view id.
 */
public class NewAdvanceViewAudioPlayActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Shows the single verse model that showList builds for the surah and verse currently reported
     * by the service.
     */
    RecyclerView rv;

    LinearLayoutManager linearLayoutManager;
    AyahInfoModel ayahInfoModel;
    /**
     * Taken from the "firstsurah" and "firstayah" broadcast extras; onCompletionFinish uses them
     * to show the first verse again when playback ends.
     */
    int firstsurah, firstverse;
    /**
     * Copied from the "playstate" broadcast extra; the stop button sets it to true, which is the
     * value the receiver treats as the idle state.
     */
    boolean isplaying;
    private SwitchCompat switch_hifz_play, switch_enable_hifz_mode;
    SwitchCompat hifzSwitcher;
    private Button btn_repeat_time_for_set,
            btn_play,
            btn_stop,
            btn_hifz_mode,
            btn_setting,
            btn_setting_player,
            btn_stop_player,
            btn_play_player,
            btn_playback_speed;
    private ImageView img_reset, img_delay_time, img_newly_added_repeat;
    ProgressDialog progressDialog;
    public static int count;
    private SeekBar seekbar_player;
    /**
     * Set to 1 in onCreate; the field is public static, so it can be read without an instance.
     */
    public static int active;
    TextView txt_current_time, txt_end_time, reciterName;
    private TextView txt_range_repeat, txt_verse_Repeat;
    TextView txt_newly_added_repeat, txt_repeat_time_for_set;
    /**
     * Set to true while the receiver shows the playing state, and back to false by the stop button
     * and by onCompletionFinish.
     */
    public static boolean isbuttonState;
    Spinner spinnerverseFrom, spinnerverseTo, spinnerReciterSelected;
    List<String> playListStrings;
    private static final String TAG = "PlayerTestActivity";
    public static MediaPlayer mp;

    static int alldur;
    /**
     * Assigned in onServiceConnected from the binder; null until the first bind completes.
     */
    ServiceMediaplayer mService;

    public static Button play, stop;
    /**
     * Loading dialog created by the work observer each time it sees the RUNNING state; dismissed
     * on success, failure or cancellation.
     */
    ProgressDialog dialog;
    ArrayAdapter<String> adapter;
    private SessionManager sessionManager;
    private int reciterSelected;
    Toolbar toolbar;
    TextView img_delay, txt_surah_page_from, txt_surah_page_to;
    ArrayList<String> pages;
    ArrayList<QuranPageInfoModel> quranPageList;
    ArrayList<PageDetailsModel> quranPageInfo;
    ArrayList<IndexModel> indexModels;
    DatabaseAccess databaseAccess;
    Spinner spinerFromSuraOrPage, spinerToSuraOrPage;
    /**
     * One-based page or surah numbers taken from the intent; the spinner index is this value minus
     * 2 for pages and minus 1 for surahs.
     */
    int pageposi, surahposi;
    List<String> fromSura;
    HifzModeMpAdapter hifzModeMpAdapter;
    /**
     * Number of entries in the from-verse spinner; customizeSurahVersePos uses it as the upper end
     * of calculationVerseFrom.
     */
    int totalSurahVerseFrom = 0;
    int totalSurahVerseTo = 0;
    /**
     * Helper lists filled by customizeSurahVersePos from the current spinner positions.
     */
    ArrayList<Integer> midSurahAyahNumber = new ArrayList<>();
    ArrayList<Integer> surahArray = new ArrayList<>();
    ArrayList<Integer> calculationVerseFrom = new ArrayList<>();
    ArrayList<Integer> calculationVerseTo = new ArrayList<>();
    /**
     * True when the range spinners list pages with "sura:verse" verse labels, and false when they
     * list surahs with plain verse numbers.
     */
    boolean isPage;
    int rangecount = 0;
    String lastMp3 = "";
    ArrayList<PlayList> list = new ArrayList<>();
    ArrayList<Integer> allSelectedVerses = new ArrayList<>();
    ArrayList<Integer> allSelectedsurahs = new ArrayList<>();
    /**
     * Playlist handed to the service. If it is empty, the next play builds a list; if not, the
     * next play reuses it.
     */
    List<String> playlistString = new ArrayList<>();
    boolean isFromJuz = false;
    private ArrayList<String> ayatlist = new ArrayList<>();
    private volatile boolean running = true;
    int plyclick = 0;
    String ayatTo = "";
    private volatile boolean stopThread = false;
    NewMediaHelper mediaHelper;
    NewAdvanceViewActivityMediaHelper newAdvanceViewAudioPlayActivity;
    OnPlayListListener onPlayListListener;
    /**
     * Normal-mode cache of the helper's playlist; it is refilled only when empty, so resetPlayList
     * must clear it whenever the range changes.
     */
    List<String> myplaylist = new ArrayList<>();
    boolean isEnableHifzmode = false;
    /**
     * Hifz-mode counters; they start at 1 and go to the playlist worker, not to the service
     * intent.
     */
    int verse_repeat_count = 1;
    int range_repeat_count = 1;
    /**
     * Delay in whole seconds, shown as "  Ns" on the delay control.
     */
    int delay_count = 0;
    /**
     * Normal-mode counters; serviceStart sends each one minus 1, so the default of 1 is sent as 0.
     */
    int range_repeat = 1;
    int verse_repeat = 1;
    /**
     * Playback speed, cycled by playbackSpeed through 1.0, 1.25 and 1.5.
     */
    float speed = 1.0f;
    String reciter;
    /**
     * True between a successful bind and the unbind in serviceStop or onDestroy; it decides
     * whether unbindService may be called.
     */
    boolean mBound = false;
    boolean isBroadcastRunning;
    View linear_advance_player;
    private View loop_verse_advance, img_reset_mp;
    /**
     * Bind callback: gets the service instance through its LocalBinder and records that the
     * activity is bound. Android calls onServiceDisconnected only when the connection is lost
     * unexpectedly, not on unbindService, so serviceStop and onDestroy clear mBound themselves.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            ServiceMediaplayer.LocalBinder localBinderService = (ServiceMediaplayer.LocalBinder) iBinder;
            mService = localBinderService.getService();
            boolean isPlaying = mService.isPlaying;
            mBound = true;
            Log.d("check_service_state", "1");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d("check_service_state", "1");
            mBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_advance_view_audio_play);
        spinerFromSuraOrPage = findViewById(R.id.spinner_surah_from_advance);
        spinerToSuraOrPage = findViewById(R.id.spinner_surah_to_advance);

        spinnerverseFrom = findViewById(R.id.spinner_verse_from);
        spinnerverseTo = findViewById(R.id.spinner_verse_to);
        active = 1;
        spinnerReciterSelected = findViewById(R.id.spinner_reciter_select);
        txt_surah_page_from = findViewById(R.id.txt_sura_page_from);
        txt_surah_page_to = findViewById(R.id.txt_sura_page_to);
        sessionManager = new SessionManager(this);
        toolbar = (Toolbar) findViewById(R.id.toolbarindex);
        setSupportActionBar(toolbar);
        pages = new ArrayList<>();
        quranPageList = new ArrayList<>();
        quranPageInfo = new ArrayList<>();
        indexModels = new ArrayList<>();
        fromSura = new ArrayList<>();
        rv = (RecyclerView) findViewById(R.id.rv_selected);
        linearLayoutManager = new LinearLayoutManager(this);
        // The database is opened once and kept open, because every spinner selection queries it
        // again.
        databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        // The "ispagewise" extra decides which spinner set is built, and also which position
        // extra, "pagesno" or "surahposi", is read.
        isPage = getIntent().getBooleanExtra("ispagewise", false);
        if (isPage) {
            pageposi = getIntent().getIntExtra("pagesno", -1);
            showPageWiseSpinner();
        } else {
            surahposi = getIntent().getIntExtra("surahposi", -1);
            showSurahWiseSpinner();
        }

        // Keeps the screen on during playback when the user has turned that session setting on.
        Boolean isScreenOn = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (isScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // initView runs after the spinners are built; its isResetMedia call clears the playlist
        // once more and sets the counters to their defaults.
        initView();
    }

    /**
     * Builds one label per page row, e.g. para 2, para page 3, page 24 gives "Para: 2:3 - 24". The
     * listeners map spinner position i to page i+1, so this list must be complete and ordered by
     * page.
     */
    private void showPageWiseSpinner() {
        quranPageList = databaseAccess.getAllPageInfo();
        for (int i = 0; i < quranPageList.size(); i++) {
            pages.add("Para: " + quranPageList.get(i).getParaId() + ":" + quranPageList.get(i).getParaPageId() + " - " + quranPageList.get(i).getPageNumber());
        }
        pageRangeFunction();
    }

    /**
     * Both range spinners share one adapter and one label list, so the same page has the same
     * index in each.
     */
    private void pageRangeFunction() {
        Log.d("page_posiss", "page:  " + pages.size());
        ArrayAdapter pageRangeAdapter = new ArrayAdapter(this, R.layout.spinner_list_advance_mode_audio, pages);
        pageRangeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list_advance_audio);
        spinerFromSuraOrPage.setDropDownWidth(400);
        spinerToSuraOrPage.setDropDownWidth(400);
        spinerFromSuraOrPage.setAdapter(pageRangeAdapter);
        // The selection is applied at layout, after the listeners below are attached, so the
        // from-listener still runs for this initial page. For example, pageposi 5 selects index 3,
        // which the listener loads as page 4.
        spinerFromSuraOrPage.setSelection(pageposi - 2);
        spinerToSuraOrPage.setAdapter(pageRangeAdapter);
        spinerFromSuraOrPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Spinner positions are zero-based and page numbers start at 1, hence position +
                // 1.
                quranPageInfo = databaseAccess.getPageDetailsForHifz(position + 1);
                ArrayList<String> getVerses = new ArrayList<>();
                for (int i = 0; i < quranPageInfo.size(); i++) {
                    // Labels take the form "sura:verse", e.g. "2:255"; getPageOrSurah and
                    // isButtonReciter later split them on the colon.
                    getVerses.add(quranPageInfo.get(i).getSura_id() + ":" + quranPageInfo.get(i).getVerse_id());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewAdvanceViewAudioPlayActivity.this, R.layout.spinner_list, getVerses);
                adapter.setDropDownViewResource(R.layout.spinner_list);
                spinnerverseFrom.setDropDownWidth(250);
                spinnerverseFrom.setAdapter(adapter);
                // When opened from a juz, the to-spinner jumps to index lastpages - 2 (e.g. 22
                // gives index 20, page 21). Otherwise it follows the from-page, which in turn
                // fires the to-listener.
                int lastPages = getIntent().getIntExtra("lastpages", -1);
                isFromJuz = getIntent().getBooleanExtra("isFromJuz", false);
                Log.d("isfromjuz", "check: " + isFromJuz + ", " + (lastPages - 2));
                if (isFromJuz) spinerToSuraOrPage.setSelection(lastPages - 2);
                else
                    spinerToSuraOrPage.setSelection(position);
                totalSurahVerseFrom = getVerses.size();
                // The range has changed, so any cached playlist is dropped and the next play
                // rebuilds it.
                resetPlayList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinerToSuraOrPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Loads the verses of the to-page the same way the from-listener does, then
                // selects the last one, so by default the range ends at the end of that page.
                quranPageInfo = databaseAccess.getPageDetailsForHifz(position + 1);
                ArrayList<String> getVerses = new ArrayList<>();
                for (int i = 0; i < quranPageInfo.size(); i++) {
                    getVerses.add(quranPageInfo.get(i).getSura_id() + ":" + quranPageInfo.get(i).getVerse_id());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewAdvanceViewAudioPlayActivity.this, R.layout.spinner_list, getVerses);
                adapter.setDropDownViewResource(R.layout.spinner_list);
                spinnerverseTo.setDropDownWidth(250);
                spinnerverseTo.setAdapter(adapter);
                spinnerverseTo.setSelection(adapter.getCount() - 1);
                totalSurahVerseTo = getVerses.size();
                resetPlayList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A verse change alters only the range, so the listener just clears the cached playlist.
        spinnerverseFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Log.d("verseposition", "fromposition: " + i);
                resetPlayList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerverseTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Log.d("verseposition", "topositon: " + i);
                resetPlayList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Runs a fixed 114 iterations and labels each entry "n. Name", which needs getAllSura to
     * return at least 114 rows in surah order.
     */
    private void showSurahWiseSpinner() {
        indexModels = databaseAccess.getAllSura();
        for (int i = 1; i < 115; i++) {
            fromSura.add(i + ". " + indexModels.get(i - 1).getEnglishName());
        }
        surahRangeFunction();
    }

    private void surahRangeFunction() {
        Log.d("page_posiss", "page:  " + fromSura.size());
        ArrayAdapter pageRangeAdapter = new ArrayAdapter(this, R.layout.spinner_list_advance_mode_audio, fromSura);
        pageRangeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list_advance_audio);
        spinerFromSuraOrPage.setDropDownWidth(400);
        spinerToSuraOrPage.setDropDownWidth(400);
        spinerFromSuraOrPage.setAdapter(pageRangeAdapter);
        // surahposi is one-based, so surah 1 maps to index 0.
        spinerFromSuraOrPage.setSelection(surahposi - 1);
        spinerToSuraOrPage.setAdapter(pageRangeAdapter);
        spinerFromSuraOrPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Turns the zero-based position into a surah number before querying its verses.
                position = position + 1;
                ArrayList<String> getVerses = databaseAccess.getVerseNumber(position);
                // For surah 1 an extra "7" entry is appended to the database list; showList
                // applies a matching one-verse offset for surah 1.
                if (position == 1) {
                    getVerses.add("7");
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewAdvanceViewAudioPlayActivity.this, R.layout.spinner_list, getVerses);
                adapter.setDropDownViewResource(R.layout.spinner_list);
                spinnerverseFrom.setDropDownWidth(250);
                spinnerverseFrom.setAdapter(adapter);
                // Moves the to-surah to the same surah, which fires the to-listener and rebuilds
                // the to-verse spinner.
                spinerToSuraOrPage.setSelection(position - 1);
                totalSurahVerseFrom = getVerses.size();
                resetPlayList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinerToSuraOrPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                position = position + 1;
                ArrayList<String> getVerses = databaseAccess.getVerseNumber(position);
                if (position == 1) {
                    getVerses.add("7");
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewAdvanceViewAudioPlayActivity.this, R.layout.spinner_list, getVerses);
                adapter.setDropDownViewResource(R.layout.spinner_list);
                spinnerverseTo.setDropDownWidth(250);
                spinnerverseTo.setAdapter(adapter);
                // Selects the last verse of the to-surah, so a whole surah is the default range.
                spinnerverseTo.setSelection(adapter.getCount() - 1);
                totalSurahVerseTo = getVerses.size();
                resetPlayList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Changing either verse spinner only invalidates the cached playlist.
        spinnerverseFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Log.d("verseposition", "fromposition: " + i);
                resetPlayList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerverseTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Log.d("verseposition", "topositon: " + i);
                resetPlayList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills helper lists from spinner positions in both modes. For example, from-verse position 3
     * with 7 entries gives verseFrom 4 and calculationVerseFrom [4, 5, 6, 7]. getPageOrSurah
     * overwrites surahFrom straight after this call.
     */
    private void customizeSurahVersePos() {
        surahFrom = spinerFromSuraOrPage.getSelectedItemPosition() + 1;
        int surahTo = spinerToSuraOrPage.getSelectedItemPosition() + 1;
        int verseFrom = spinnerverseFrom.getSelectedItemPosition() + 1;
        int verseTo = spinnerverseTo.getSelectedItemPosition() + 1;
        Log.d("surahfromto", "surahfrom: " + surahFrom);
        Log.d("surahfromto", "surato: " + surahTo);
        Log.d("surahfromto", "versefrom: " + verseFrom);
        Log.d("surahfromto", "verseto: " + verseTo);

        ArrayList<String> getVerseFromAndTo = databaseAccess.getVerseNumber(1);
        for (int i = surahFrom; i <= surahTo; i++) {
            surahArray.add(i);
        }
        Log.d("surahss", "checkarsur: " + surahArray.size());

        calculationVerseFrom = calculationSurah(verseFrom, totalSurahVerseFrom);
        calculationVerseTo = calculationSurah(1, verseTo);
        calculationSurah(surahFrom, surahTo);


    }

    /**
     * Returns the inclusive run of integers from start to last; e.g. (3, 6) gives [3, 4, 5, 6],
     * and any start greater than last gives an empty list.
     */
    private ArrayList<Integer> calculationSurah(int start, int last) {
        ArrayList<Integer> tempsurahverse = new ArrayList<>();
        for (int j = start; j <= last; j++) {
            tempsurahverse.add(j);
        }
        return tempsurahverse;
    }

    /**
     * Current range bounds, written by getPageOrSurah and isButtonReciter and read when the
     * playlist is built.
     */
    int verseFrom = 1;
    int surahFrom, surahTo, verseTo;

    /**
     * Resolves the selected range into surah and verse numbers. In page mode it parses the
     * "sura:verse" labels (e.g. "2:255" gives surah 2, verse 255); in surah mode it adds 1 to each
     * spinner position.
     */
    private void getPageOrSurah() {
        customizeSurahVersePos();
        if (isPage) {
            String getFrom = String.valueOf(spinnerverseFrom.getSelectedItem());
            String getTo = String.valueOf(spinnerverseTo.getSelectedItem());
            String[] parts;
            parts = getFrom.split(":");
            surahFrom = Integer.valueOf(parts[0]);
            verseFrom = Integer.valueOf(parts[1]);
            parts = getTo.split(":");
            surahTo = Integer.valueOf(parts[0]);
            verseTo = Integer.valueOf(parts[1]);
        } else {
            surahFrom = spinerFromSuraOrPage.getSelectedItemPosition() + 1;
            surahTo = spinerToSuraOrPage.getSelectedItemPosition() + 1;
            verseFrom = spinnerverseFrom.getSelectedItemPosition() + 1;
            verseTo = spinnerverseTo.getSelectedItemPosition() + 1;
        }
    }

    int versecount = 1;

    /**
     * Hifz-mode play path. It asks the helper for the range's playlist; the callback then either
     * runs the playlist worker (when no playlist is cached) or starts the service with the cached
     * one.
     */
    private void hifzPlayListCreate(int newly_Added_Repeat, int repeat_TimeFor_Set) {
        newAdvanceViewAudioPlayActivity = new NewAdvanceViewActivityMediaHelper(this);
        getPageOrSurah();
        Log.d("advance_sura_check", "sf: " + surahFrom + ", st: " + surahTo + ", vf: " + verseFrom + ", vt: " + verseTo);
        // This local list hides the field of the same name, so the normal-mode cache is not
        // touched here.
        List<String> myplaylist = newAdvanceViewAudioPlayActivity.playlistforExistCheck(surahFrom, surahTo, verseFrom, verseTo);
        Log.d("print_ar2se_ange", "1: " + myplaylist.size());

        onPlayListListener = new OnPlayListListener() {
            @Override
            public void playList(List<String> mPlaylist) {

                // An empty playlistString means the range or the counters changed since the last
                // build, so the worker must produce a new list.
                if (playlistString.isEmpty()) {
                    Log.d("playliststring", "ply: " + playlistString);
                    workManager(surahFrom, surahTo, verseFrom, verseTo, repeat_TimeFor_Set, newly_Added_Repeat);
                }
                if (!playlistString.isEmpty()) {
                    servicePlayActive();
                }
            }
        };
        // The helper gets the list together with the listener built above, and reports back
        // through its playList callback.
        new NewMediaHelper(this, onPlayListListener).hifzMode(myplaylist);
    }

    /**
     * Passes the range and the two counts to HifzModePlaylistWorker as input data. With the
     * play-button call, "rangeCount" receives verse_repeat_count and "versecount" receives
     * range_repeat_count, because hifzPlayListCreate passes the counts in the other order from
     * these parameter names.
     */
    private void workManager(int surahFrom, int surahTo, int verseFrom, int verseTo, int newly_Added_Repeat, int repeatTime) {
        Data data = new Data.Builder().putInt("surahFrom", surahFrom).putInt("surahTo", surahTo).putInt("verseFrom", verseFrom).putInt("verseTo", verseTo).putInt("rangeCount", newly_Added_Repeat).putInt("versecount", repeatTime).build();
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(HifzModePlaylistWorker.class).setInputData(data).build();
        WorkManager.getInstance(this).enqueue(oneTimeWorkRequest);
        // Observing with the activity as lifecycle owner delivers updates only while the activity
        // is active, and removes the observer when it is destroyed.
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(oneTimeWorkRequest.getId()).observe(this, new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                Log.d("Download_oworker", "onChanged: workstatus: " + workInfo.getOutputData());
                Log.d("Download_oworker", "onChanged: runattemptcount: " + workInfo.getRunAttemptCount());
                if (workInfo.getState() != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    // the loading dialog only exists once a RUNNING state has been observed
                    if (dialog != null) dialog.dismiss();

                    // On success the finished playlist is read from the session key "playitem",
                    // not from the worker's output data.
                    String[] recentSearch = sessionManager.getPlayListSet("playitem", null);
                    // Wraps the array in an ArrayList so it can be cleared and later copied in
                    // serviceStart.
                    playlistString = new ArrayList<>(Arrays.asList(recentSearch));
                    playlistString.size();
                    Log.d("getplaylistsize", "size: " + playlistString.size());
                    // Only lists with 1 to 1999 entries are played. A 2000-entry list shows "2000
                    // verse selected..." and is cleared, so the next play runs the worker again.
                    if (!playlistString.isEmpty() && playlistString.size() < 2000) {
                        servicePlayActive();
                    } else {
                        Toast.makeText(NewAdvanceViewAudioPlayActivity.this, playlistString.size() + " verse selected., Select below 2000.", Toast.LENGTH_LONG).show();
                        playlistString.clear();
                    }
                    workInfo.getOutputData();
                }
                // Failure or cancellation only closes the loading dialog; playlistString stays
                // empty, so the next play retries.
                if (workInfo.getState() != null && (workInfo.getState() == WorkInfo.State.FAILED || workInfo.getState() == WorkInfo.State.CANCELLED)) {
                    if (dialog != null) dialog.dismiss();
                }
                if (workInfo.getState() != null && workInfo.getState() == WorkInfo.State.ENQUEUED) {

                }
                // A new loading dialog is shown for each RUNNING update; the progress value is
                // only logged.
                if (workInfo.getState() != null && workInfo.getState() == WorkInfo.State.RUNNING) {

                    int progress = workInfo.getProgress().getInt("progress", 0);
                    dialog = ProgressDialog.show(NewAdvanceViewAudioPlayActivity.this, "", "Loading. Please Don't select too many verses...", true);
                    dialog.show();
                    Log.d("Download_oworker", "prog: " + progress);
                    Log.d("Download_oworker", "onChanged: runattemptcount: " + workInfo.getRunAttemptCount());
                }
            }
        });
    }

    /**
     * Splits the two "sura:verse" verse labels into surah and verse numbers held in local
     * variables, and logs them.
     */
    private void hifzPlayListCreateForPages(int newly_Added_Repeat, int repeat_TimeFor_Set) {
        newAdvanceViewAudioPlayActivity = new NewAdvanceViewActivityMediaHelper(this);
        String verseFromHifz = String.valueOf(spinnerverseFrom.getSelectedItem());
        String verseToHifz = String.valueOf(spinnerverseTo.getSelectedItem());
        String[] parts;
        parts = verseFromHifz.split(":");
        int surahFrom = Integer.valueOf(parts[0]);
        int verseFrom = Integer.valueOf(parts[1]);
        parts = verseToHifz.split(":");
        int surahTo = Integer.valueOf(parts[0]);
        int verseTo = Integer.valueOf(parts[1]);
        Log.d("advance_page_check", "sf: " + surahFrom + ", st: " + surahTo + ", vf: " + verseFrom + ", vt: " + verseTo);
    }

    /**
     * Normal-mode play path. It resolves the range, fills the myplaylist cache if empty, and then
     * either has the helper process the list or replays the cached playlist straight away.
     */
    private void normalModePlaylist() {
        newAdvanceViewAudioPlayActivity = new NewAdvanceViewActivityMediaHelper(this);
        getPageOrSurah();
        Log.d("check_play_listgg", "customplay; " + surahFrom + ", " + surahTo + ", vf: " + verseFrom + ", vt: " + verseTo);
        if (myplaylist.isEmpty()) {
            myplaylist = newAdvanceViewAudioPlayActivity.playlistforExistCheck(surahFrom, surahTo, verseFrom, verseTo);
            Log.d("check_play_listgg", "customplay; " + myplaylist.size());
        }
        onPlayListListener = new OnPlayListListener() {
            @Override
            public void playList(List<String> mPlaylist) {
                if (playlistString.isEmpty()) {
                    // After this assignment both fields refer to the same list object, so
                    // resetPlayList clearing one also empties the other.
                    playlistString = myplaylist;
                    Log.d("playliststring", "list; " + playlistString);
                    servicePlayActive();
                }
            }
        };
        // A non-empty playlistString skips the helper and restarts the service with the list it
        // already has.
        if (playlistString.isEmpty()) {
            Log.d("playliststring", "ply: " + playlistString);
            new NewMediaHelper(this, onPlayListListener).hifzMode(myplaylist);
        } else servicePlayActive();
    }

    private void initView() {
        loop_verse_advance = findViewById(R.id.loop_verse_advance);
        txt_range_repeat = findViewById(R.id.txt_range_repeat);
        reciterName = findViewById(R.id.txt_advanceview_reciter);
        txt_verse_Repeat = findViewById(R.id.txt_verse_Repeat);
        img_delay = findViewById(R.id.img_delay);
        txt_newly_added_repeat = findViewById(R.id.txt_hifz_newly_added);
        txt_repeat_time_for_set = findViewById(R.id.txt_hifz_repeat_time);
        img_reset_mp = findViewById(R.id.img_reset_mp);
        btn_setting_player = findViewById(R.id.btn_setting_player);
        // The "off" tag is the starting state that the settings-button case in onClick toggles.
        btn_setting_player.setTag("off");
        txt_current_time = findViewById(R.id.txt_current_time);
        txt_end_time = findViewById(R.id.txt_end_time);
        seekbar_player = findViewById(R.id.seekbar_player);
        btn_stop_player = findViewById(R.id.btn_stop_player);
        btn_play_player = findViewById(R.id.btn_play_player);
        btn_playback_speed = findViewById(R.id.playback_speed);
        hifzSwitcher = findViewById(R.id.switch_enable_hifz);
        linear_advance_player = findViewById(R.id.linear_advance_player);

        // Used by the receiver to format the time labels; it is built before any playlist listener
        // is assigned.
        mediaHelper = new NewMediaHelper(this, onPlayListListener);
        loop_verse_advance.setOnClickListener(this);
        txt_range_repeat.setOnClickListener(this);
        txt_verse_Repeat.setOnClickListener(this);
        img_delay.setOnClickListener(this);
        img_reset_mp.setOnClickListener(this);
        btn_setting_player.setOnClickListener(this);
        btn_stop_player.setOnClickListener(this);
        btn_play_player.setOnClickListener(this);
        btn_playback_speed.setOnClickListener(this);
        reciterName.setOnClickListener(this);
        initReciter();
        // The switch state is set before its listener is attached, so the initial value triggers
        // no callback; the UI and counters are then applied explicitly below.
        isEnableHifzmode = getIntent().getBooleanExtra("isEnableHifz", false);
        hifzSwitcher.setChecked(isEnableHifzmode);
        hifzSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isEnableHifz) {
                // Switching modes relabels the counters and resets all of them, which also drops
                // the cached playlist.
                isEnableHifzmode = isEnableHifz;
                changeMpUIstate();
                isResetMedia();
            }
        });
        switcherPrevious();
        changeMpUIstate();
        isResetMedia();
        Log.d("isenablehifz", "check: " + isEnableHifzmode);
    }

    /**
     * Changes only the labels and displayed numbers; both callers run isResetMedia straight after,
     * which resets the counter fields.
     */
    private void changeMpUIstate() {
        Log.d("reciter_sel", "sel: " + isEnableHifzmode);
        if (isEnableHifzmode) {
            txt_newly_added_repeat.setText("Newly Added Repeat");
            txt_repeat_time_for_set.setText("Repeat Times for set");
            // Shown at most once per install, controlled by the FIRST_TIME_RUN session flag.
            firstTimeEnableHifzToast();
        } else {
            txt_newly_added_repeat.setText("Range Repeat");
            txt_repeat_time_for_set.setText("Verse Repeat");
            txt_range_repeat.setText(" 1");
            txt_verse_Repeat.setText(" 1");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_advanceview_reciter:
                isButtonReciter();
                break;
            case R.id.txt_range_repeat:
                // The same two controls serve both modes, but each mode increments its own pair of
                // counters.
                if (isEnableHifzmode)
                    isRangeRepeat();
                else rangeRepeatNormalMode();
                Log.i(TAG, "onClick: range repeat");
                break;
            case R.id.txt_verse_Repeat:
                if (isEnableHifzmode) isVerseRepeat();
                else verseRepeatNormalMode();
                Log.i(TAG, "onClick: verse repeat");
                break;
            case R.id.img_delay:
                Log.i(TAG, "onClick: verse repeat");
                // Adds one second per tap with no upper limit here; three taps show "  3s" and
                // highlight the control.
                delay_count = delay_count + 1;
                img_delay.setText("  " + delay_count + "s");
                isButtonActiveDeactive();
                break;
            case R.id.img_reset_mp:
                Log.i(TAG, "onClick: verse repeat");
                isResetMedia();
                Toast.makeText(this, "Reset Successfully", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_stop_player:
                // Setting isplaying to true matches the receiver's convention, where a true play
                // state means the idle UI.
                isplaying = true;
                isButtonStop();

                Log.i(TAG, "onClick: Stop");
                serviceStop();
                enableButtonState();
                break;

            case R.id.btn_play_player:
                // The range is resolved before it is checked, so the surah and verse fields hold
                // the new values even when the check fails.
                getPageOrSurah();
                Log.d("page_surah_fromaa", "1: " + surahFrom + ", " + surahTo);
                Log.d("page_surah_fromaa", "2: " + spinerFromSuraOrPage.getSelectedItemPosition() + ", " + spinnerverseTo.getSelectedItemPosition());
                // The from-item must not come after the to-item. When both are the same page or
                // surah, the from-verse must not come after the to-verse; e.g. surah 2 verse 10 to
                // surah 2 verse 5 shows "Range Selection is Invalid".
                if (spinerFromSuraOrPage.getSelectedItemPosition() <= spinerToSuraOrPage.getSelectedItemPosition()) {
                    if (spinerFromSuraOrPage.getSelectedItem().equals(spinerToSuraOrPage.getSelectedItem())) {
                        if (spinnerverseFrom.getSelectedItemPosition() <= spinnerverseTo.getSelectedItemPosition()) {
                            if (isEnableHifzmode)
                                hifzPlayListCreate(range_repeat_count, verse_repeat_count);
                            else normalModePlaylist();
                        } else
                            Toast.makeText(NewAdvanceViewAudioPlayActivity.this, "Range Selection is Invalid", Toast.LENGTH_SHORT).show();
                    } else {
                        // Different from and to items in the right order allow any verse
                        // positions, since the range spans item boundaries.
                        if (isEnableHifzmode)
                            hifzPlayListCreate(range_repeat_count, verse_repeat_count);
                        else normalModePlaylist();
                    }
                } else
                    Toast.makeText(NewAdvanceViewAudioPlayActivity.this, "Range Selection is Invalid", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_setting_player:

                // The tag flips between "off" and "on" and only changes the button tint.
                if (view.getTag().equals("off")) {
                    btn_setting_player.setTag("on");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                } else if (view.getTag().equals("on")) {
                    btn_setting_player.setTag("off");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                }
                break;

            case R.id.playback_speed:
                playbackSpeed();
                break;

        }
    }

    /**
     * Returns the controls and the stop button tint to the idle state; the service itself is
     * stopped separately by serviceStop.
     */
    private void isButtonStop() {
        Toast.makeText(this, "stop", Toast.LENGTH_SHORT).show();
        isbuttonState = false;
        enableButtonState();
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));

    }

    private void isResetMedia() {
        resetCount();
        isButtonActiveDeactive();
    }

    /**
     * Hifz range repeat displays the counter plus one: after a reset the counter is 1 and shows "
     * 2", and one tap makes it 2 and shows "  3". The playlist is cleared because the worker
     * builds these repeats into the list.
     */
    private void isRangeRepeat() {
        range_repeat_count++;
        txt_range_repeat.setText("  " + (range_repeat_count + 1));
        isButtonActiveDeactive();
        rangeRepeatForService = range_repeat_count;
        resetPlayList();
    }

    /**
     * Normal-mode range repeat displays the counter as is and keeps the cached playlist, since the
     * value reaches the service as an extra.
     */
    private void rangeRepeatNormalMode() {
        range_repeat++;
        txt_range_repeat.setText("  " + (range_repeat));
        isButtonActiveDeactive();
    }

    /**
     * Puts every counter, the delay and the speed back to their defaults and clears the playlist.
     * In hifz mode the range label shows "  2", following the counter + 1 display used by
     * isRangeRepeat.
     */
    private void resetCount() {
        range_repeat_count = 1;
        verse_repeat_count = 1;
        range_repeat = 1;
        verse_repeat = 1;
        range_repeat_count = 1;
        verse_repeat_count = 1;
        delay_count = 0;
        speed = 1.0f;
        img_delay.setText("  0s");
        btn_playback_speed.setText("1.0x");
        if (isEnableHifzmode) {
            txt_verse_Repeat.setText(" 1");
            txt_range_repeat.setText("  2");
        } else {
            txt_verse_Repeat.setText(" 1");
            txt_range_repeat.setText("  1");
        }
        resetPlayList();
    }

    /**
     * Copies of the hifz counters, written by isRangeRepeat and isVerseRepeat.
     */
    int verseRepeatForService, rangeRepeatForService;

    /**
     * Hifz verse repeat displays the counter as is and clears the playlist so the worker rebuilds
     * it with the new count.
     */
    private void isVerseRepeat() {
        verse_repeat_count++;
        txt_verse_Repeat.setText(" " + verse_repeat_count);
        isButtonActiveDeactive();
        verseRepeatForService = verse_repeat_count;
        resetPlayList();
    }

    private void verseRepeatNormalMode() {
        verse_repeat++;
        txt_verse_Repeat.setText(" " + verse_repeat);
        isButtonActiveDeactive();
    }

    /**
     * Stops playback and clears the playlist before opening the reciter list, so the next play
     * here rebuilds with the current reciter. It resolves the range the same way getPageOrSurah
     * does, then passes it as extras.
     */
    private void isButtonReciter() {
        serviceStop();
        resetPlayList();
        // Zeroes the static active flags of three other screens before switching to the reciter
        // list.
        NewMainActivity.active = 0;
        PageDetailsActivity.active = 0;
        QuranPagerActivity.active = 0;
        Intent intent = new Intent(NewAdvanceViewAudioPlayActivity.this, ReciterSelectedListActivity.class);
        if (isPage) {
            String getFrom = String.valueOf(spinnerverseFrom.getSelectedItem());
            String getTo = String.valueOf(spinnerverseTo.getSelectedItem());
            String[] parts;
            parts = getFrom.split(":");
            surahFrom = Integer.valueOf(parts[0]);
            verseFrom = Integer.valueOf(parts[1]);
            parts = getTo.split(":");
            surahTo = Integer.valueOf(parts[0]);
            verseTo = Integer.valueOf(parts[1]);
        } else {
            surahFrom = spinerFromSuraOrPage.getSelectedItemPosition() + 1;
            surahTo = spinerToSuraOrPage.getSelectedItemPosition() + 1;
            verseFrom = spinnerverseFrom.getSelectedItemPosition() + 1;
            verseTo = spinnerverseTo.getSelectedItemPosition() + 1;
        }
        Log.d("check_selecteditem", " acitvity: " + surahFrom + " st: " + surahTo + ", vf: " + verseFrom + ", vt: " + verseTo);
        // The "hifz" extra marks that the reciter list was opened from this screen, along with the
        // range below.
        intent.putExtra("hifz", "hifz");
        intent.putExtra("surahfrom", surahFrom);
        intent.putExtra("surahto", surahTo);
        intent.putExtra("versefrom", verseFrom);
        intent.putExtra("verseto", verseTo);
        startActivity(intent);
    }

    /**
     * Locks the settings controls and hides the advanced player panel while audio plays. The play
     * button is not changed here; the receiver sets its clickability from "perindexcompletion".
     */
    private void disableButtonState() {
        txt_range_repeat.setClickable(false);
        txt_verse_Repeat.setClickable(false);
        img_delay.setClickable(false);
        hifzSwitcher.setClickable(false);
        btn_playback_speed.setClickable(false);
        img_reset_mp.setClickable(false);
        linear_advance_player.setVisibility(View.GONE);
    }

    /**
     * Unlocks the controls, including the play button, and shows the advanced player panel again.
     */
    private void enableButtonState() {
        txt_range_repeat.setClickable(true);
        txt_verse_Repeat.setClickable(true);
        img_delay.setClickable(true);
        btn_play_player.setClickable(true);
        hifzSwitcher.setClickable(true);
        btn_playback_speed.setClickable(true);
        img_reset_mp.setClickable(true);
        linear_advance_player.setVisibility(View.VISIBLE);
    }

    /**
     * Speed steps up by 0.25 and wraps once past 1.5: 1.0, 1.25, 1.5, then 1.75 becomes 1.0. The
     * label reads e.g. "1.25x".
     */
    private void playbackSpeed() {
        speed = speed + .25f;
        if (speed > 1.5f) speed = 1.0f;
        btn_playback_speed.setText(speed + "x");
        isButtonActiveDeactive();
    }

    /**
     * Highlights each control whose value differs from its default. The repeat checks accept
     * either mode's counter, since both modes share these controls.
     */
    private void isButtonActiveDeactive() {
        if (range_repeat_count > 1 || range_repeat > 1) {
            txt_range_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else
            txt_range_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));

        if (verse_repeat_count > 1 || verse_repeat > 1) {
            txt_verse_Repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else
            txt_verse_Repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));

        if (delay_count > 0) {
            img_delay.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else
            img_delay.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));

        if (speed > 1.0f) {
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
    }

    /**
     * Starts the foreground service with the playlist and settings, then binds to it. Only the
     * normal-mode counters are sent; the hifz counters reach the worker instead.
     */
    private void serviceStart() {
        Log.d("verserangecounter", "verse: " + verse_repeat_count + ", \nrangerepeat: " + range_repeat_count);
        Log.d("verserangecounter", "plylist: " + playlistString.size());
        // Copies the playlist into a new ArrayList, which putStringArrayListExtra needs, so a
        // later clear of playlistString does not change what was sent.
        ArrayList<String> playList = new ArrayList<>(playlistString);
        Intent serviceIntent = new Intent(this, ServiceMediaplayer.class);
        serviceIntent.putExtra("inputExtra", "testInput");
        serviceIntent.putStringArrayListExtra("playlist", playList);
        serviceIntent.putExtra("verse_repeat", verse_repeat - 1);
        serviceIntent.putExtra("range_repeat", range_repeat - 1);
        serviceIntent.putExtra("playback_speed", speed);
        serviceIntent.putExtra("delay", delay_count);
        // Uses the same key as the earlier "inputExtra", so this value replaces "testInput".
        serviceIntent.putExtra("inputExtra", "Play From Hifz Mode");
        serviceIntent.setAction("obrevel.quranmemorizationtest.start");
        ContextCompat.startForegroundService(this, serviceIntent);
        // BIND_AUTO_CREATE binds to the instance started just above; the connection callback then
        // sets mService and mBound.
        bindService(new Intent(this, ServiceMediaplayer.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops the service, then unbinds and unregisters the receiver only when the activity is bound
     * and the service is still listed as running. Finally it resets the play icon.
     */
    private void serviceStop() {
        Intent serviceIntent = new Intent(this, ServiceMediaplayer.class);
        stopService(serviceIntent);
        boolean chk = isMyServiceRunning(ServiceMediaplayer.class);
        Log.d("check_servvv", "chk: " + mBound + ", is: " + chk);
        if (mBound && chk) {
            unbindService(connection);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            mBound = false;
        }
        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
    }

    /**
     * Checks the running-service list for an entry whose class name matches, returning false when
     * none does.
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
     * The receiver is registered before the service starts, so the first status broadcasts are not
     * missed. LocalBroadcastManager is one instance per process, so the application context here
     * and the activity context used to unregister reach the same manager.
     */
    private void servicePlayActive() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, new IntentFilter("mpservicemessage"));
        serviceStart();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int delay, onstop, mediaRepeat, playlistRepeatcount, getTotalDuration, currentplaying, progressTime, currentSurahId, currentVerseId, getCurrentTime;
            // Each extra falls back to -1 (or false) when the service leaves it out; ayatState
            // treats -1 as no index.
            int response = intent.getIntExtra("mediaduration", -1);
            currentplaying = intent.getIntExtra("currentplayingindex", -1);
            mediaRepeat = intent.getIntExtra("mediarepeat", -1);
            playlistRepeatcount = intent.getIntExtra("playlistrepeatcount", -1);
            getTotalDuration = intent.getIntExtra("totalduration", -1);
            delay = intent.getIntExtra("delay", -1);
            onstop = intent.getIntExtra("onstop", -1);
            progressTime = intent.getIntExtra("progresstime", -1);
            getCurrentTime = intent.getIntExtra("time", -1);
            currentSurahId = intent.getIntExtra("currentSurahId", -1);
            currentVerseId = intent.getIntExtra("currentVerseId", -1);
            firstsurah = intent.getIntExtra("firstsurah", -1);
            firstverse = intent.getIntExtra("firstayah", -1);
            isplaying = intent.getBooleanExtra("playstate", false);
            boolean isLooping = intent.getBooleanExtra("isloop", false);

            isBroadcastRunning = intent.getBooleanExtra("broadcastrunning", false);
            boolean check = intent.getBooleanExtra("perindexcompletion", false);
            // While "perindexcompletion" is true the play button cannot be tapped; any other
            // broadcast makes it tappable again.
            if (check) {
                btn_play_player.setClickable(false);
                Log.d("check_iandex", "1 ");
            } else {
                Log.d("check_iandex", "2 ");
                btn_play_player.setClickable(true);
            }
            Log.d("check_response_player", "response: " + response + ", currentplaying: " + currentplaying + ", mediarepeat: " + mediaRepeat + ", playlistrepeat: " + playlistRepeatcount + ", " + getTotalDuration + ", onstop: " + onstop + ", delay: " + delay + ", play " + isplaying + ", progress" + progressTime);
            // Times and progress come straight from the service on every broadcast, formatted by
            // the media helper.
            txt_current_time.setText(mediaHelper.getTime(getCurrentTime));
            txt_end_time.setText(mediaHelper.getTime(getTotalDuration));
            seekbar_player.setProgress(progressTime);
            Log.d("check_finish_curreplay", "serv: " + isplaying);
            // A true play state shows the idle UI, and the receiver unregisters itself, so later
            // broadcasts are ignored until servicePlayActive registers it again.
            if (isplaying) {
                enableButtonState();
                Log.d("check_finish_curreplay", "serv: " + isplaying);
                btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
                LocalBroadcastManager.getInstance(NewAdvanceViewAudioPlayActivity.this).unregisterReceiver(broadcastReceiver);
            } else {
                isbuttonState = true;
                disableButtonState();
                btn_play_player.setBackgroundResource(R.drawable.ic_playing_icon);
                btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                // While playing, the list is refreshed to the verse the service reports as
                // current.
                showList(currentSurahId, currentVerseId);
            }
            ayatState(currentplaying);
            // An "onstop" value of 1 marks the end of the playlist and triggers the completion
            // handling.
            if (onstop == 1) {
                onCompletionFinish();
            }
        }


    };

    /**
     * Returns the screen to idle after the service reports the end: it unlocks the controls,
     * resets the icons, shows the playlist's first verse again and stops the service. The mBound
     * value it computes is only logged.
     */
    private void onCompletionFinish() {
        boolean showTextColor = !mBound;
        Log.d("check_finish", "finish: mbound " + showTextColor);
        enableButtonState();
        isbuttonState = false;
        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        Log.d("check_first_surah_verse", "activ: " + firstsurah + ", " + firstverse);

        showList(firstsurah, firstverse);
        serviceStop();
        boolean chk = isMyServiceRunning(ServiceMediaplayer.class);
        Log.d("check_farreplay", "finish: " + chk);

    }

    /**
     * Prepares a scroller that snaps the target to the top of the list, for any index other than
     * the -1 default.
     */
    private void ayatState(int currentplaying) {
        if (currentplaying != -1) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(currentplaying);

        }
    }

    /**
     * Read from the "isfromhome" extra; it decides whether the view switch swaps between page and
     * surah ranges or leaves the screen.
     */
    boolean isFromHome = false;

    /**
     * The switch starts checked when hifz mode is off. From the home screen, toggling it swaps
     * between surah and page ranges; otherwise, unchecking it leaves the screen.
     */
    private void switcherPrevious() {

        SwitchCompat switchCompat = findViewById(R.id.switch_view_prev);
        switchCompat.setChecked(!isEnableHifzmode);
        isFromHome = getIntent().getBooleanExtra("isfromhome", false);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isPrevious) {
                // Checking it from the home screen rebuilds the spinners in surah mode, starting
                // at surah 1 (index 0).
                if (isPrevious && isFromHome) {
                    isPage = false;
                    surahposi = 1;
                    resetSpinnerItem();
                    showSurahWiseSpinner();
                } else if (!isPrevious && isFromHome) {
                    isPage = true;
                    // pageposi 2 gives spinner index 0, i.e. page 1, after the minus-2 mapping in
                    // pageRangeFunction.
                    pageposi = 2;
                    resetSpinnerItem();
                    showPageWiseSpinner();
                } else if (!isPrevious)
                    onBackPressed();
            }
        });
    }

    /**
     * Gives the show*Spinner methods fresh lists, because they append to these fields; without
     * this, fromSura would hold 228 entries after a second build.
     */
    private void resetSpinnerItem() {
        pages = new ArrayList<>();
        quranPageList = new ArrayList<>();
        quranPageInfo = new ArrayList<>();
        indexModels = new ArrayList<>();
        fromSura = new ArrayList<>();
        Log.d("check_condition", "1: " + pages.size());
    }

    /**
     * Builds a one-verse adapter for the surah and verse given, creating a new adapter on every
     * call.
     */
    private void showList(int surahId, int verseId) {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        Log.d("ayahinfodata", "above SID: " + surahId + ", AID: " + verseId);
        // Surah 1 verse 1 uses a model built from fixed text, with no database lookup.
        if (surahId == 1 && verseId == 1) {
            ayahInfoModel = new AyahInfoModel("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645",
                    "\u09aa\u09b0\u09ae \u0995\u09b0\u09c1\u09a3\u09be\u09ae\u09af\u09bc \u0985\u09b8\u09c0\u09ae \u09a6\u09af\u09bc\u09be\u09b2\u09c1 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09a8\u09be\u09ae\u09c7\u0964",
                    "In the name of Allah, Most Gracious, Most Merciful.");
        } else if (surahId == 1 && verseId > 1) {
            Log.d("ayahinfodata", "elseif SID: " + surahId + ", AID: " + (verseId - 1));
            ayahInfoModel = databaseAccess.getAyahInfo(surahId, verseId - 1);
        } else {
            Log.d("ayahinfodata", "else SID: " + surahId + ", AID: " + verseId);
            ayahInfoModel = databaseAccess.getAyahInfo(surahId, verseId);
        }
        hifzModeMpAdapter = new HifzModeMpAdapter(this, ayahInfoModel);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(hifzModeMpAdapter);
    }

    /**
     * Dropping both lists forces the next play to rebuild its playlist for the current range and
     * counters.
     */
    private void resetPlayList() {
        playlistString.clear();
        myplaylist.clear();
    }

    /**
     * Builds and shows a dialog the user cannot dismiss; it must be closed in code.
     */
    private void loadingProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Playlist is generating!");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Re-reads the reciter on return, e.g. after the reciter list opened by isButtonReciter.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initReciter();
    }

    /**
     * Shows the reciter saved in the session, or the built-in default name when none has been
     * saved.
     */
    private void initReciter() {
        reciter = sessionManager.getSessionString(SessionManager.RECITER_SELECTED_NAME, "Alafasy_128kbps");
        Log.d("string_recitername", "reciter" + reciter + ", rn: ");
        reciterName.setText(reciter);
    }

    /**
     * The settings item opens SettingActivity; all other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.setting_menu:
                startActivity(new Intent(this, SettingActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_custom, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Warns about large hifz selections only on the first run, then clears the session flag so the
     * warning does not appear again.
     */
    public void firstTimeEnableHifzToast() {
        Boolean isFirstRun = sessionManager.getSessionBoolean(SessionManager.FIRST_TIME_RUN, true);
        if (isFirstRun) {
            Toast tst = Toast.makeText(this, "Please, don't select too many surah or verse from Enable Hifz mode", Toast.LENGTH_LONG);
            tst.setGravity(Gravity.CENTER, 0, 0);
            tst.show();
            sessionManager.setSessionBoolean(SessionManager.FIRST_TIME_RUN, false);
        }

    }

    /**
     * Playback stops whenever the user leaves through back, whether the back key or the view
     * switch triggered it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        serviceStop();
    }

    /**
     * LocalBroadcastManager ignores unregistering a receiver that is not registered, so this is
     * fine after the receiver has already removed itself. Unbinding only while bound avoids
     * unbindService on a connection that is not held.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mBound) {
            unbindService(connection);
            mBound = false;
        }
        super.onDestroy();
    }
}
