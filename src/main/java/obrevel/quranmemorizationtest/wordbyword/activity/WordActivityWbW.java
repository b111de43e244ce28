/*
 * Shows the words of one surah, or only its bookmarked words, in a list and plays recitation audio
 * for them through two separate players. A MediaPlayerHolder, used through the PlayerAdapter
 * interface, plays a whole verse file when the word adapter calls back through the update
 * listener, and the listener downloads the file first if it is absent. A raw MediaPlayer plays the
 * word range chosen in the adapter: the range comes from static fields of WordAdapterWbW, is
 * mapped to start and end times through the database, and is stopped or looped by runnables posted
 * on one Handler. The Stop button gets its listener only once Play or Repeat has started a range.
 */
package obrevel.quranmemorizationtest.wordbyword.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.wordbyword.adapter.BookmarkWordAdapter;
import obrevel.quranmemorizationtest.wordbyword.adapter.WordAdapterWbW;
import obrevel.quranmemorizationtest.wordbyword.database.DBHelperWbW;
import obrevel.quranmemorizationtest.wordbyword.database.DatabaseAccessWbW;
import obrevel.quranmemorizationtest.wordbyword.downloadmanager.DownloadVerseManager;
import obrevel.quranmemorizationtest.wordbyword.helper.WbWSessionManager;
import obrevel.quranmemorizationtest.wordbyword.interfaces.WbWOnUpdateListener;
import obrevel.quranmemorizationtest.wordbyword.mediaplayer.MediaPlayerHolder;
import obrevel.quranmemorizationtest.wordbyword.mediaplayer.PlaybackInfoListener;
import obrevel.quranmemorizationtest.wordbyword.mediaplayer.PlayerAdapter;
import obrevel.quranmemorizationtest.wordbyword.model.AyahWord;
import obrevel.quranmemorizationtest.wordbyword.model.WordDataModel;
import obrevel.quranmemorizationtest.wordbyword.model.WordMpModel;

public class WordActivityWbW extends AppCompatActivity {
    public static final String TAG = "MainActivity";
    DrawerLayout drawer;
    FastScrollRecyclerView rvmain;
    LinearLayout layoutRv,mpLayout;
    WordAdapterWbW adapter;
    public LinearLayoutManager layoutManager;
    LinearLayoutManager layoutmanagerWord;
    BookmarkWordAdapter bookmarkWordAdapter;
    MediaPlayer mp;
    File path;
    /**
     * Verse file last handed over by the word adapter in onUpdate; onStart reloads it into the
     * verse player.
     */
    public File MEDIA_RES_ID;
    public Button play, repeat, stop;
    WbWSessionManager sessionManager;
    TextView tooltext1, tooltext2;
    SwitchCompat switchView;
    int i, surahIds;
    /**
     * Ayah numbers and word times as text read from the database for the chosen range; the times
     * are seconds that playMp and playLoop parse and turn into milliseconds.
     */
    String firstWordAyah, firstWordTime, secondWordTime, secondWordAyah;
    String toolhead, toolheadEng;
    /* Media Player */
    private PlayerAdapter mPlayerAdapter;
    private SeekBar mSeekbarAudio;
    /**
     * True while the user drags the audio seek bar, so that player progress updates do not move
     * the thumb under their finger.
     */
    private boolean mUserIsSeeking = false;
    DownloadVerseManager downloadManager;
    WbWOnUpdateListener onUpdateListener;
    private ArrayList<WordDataModel> wordDataModels = new ArrayList<>();
    private ArrayList<AyahWord> ayahWordArrayList;
    /**
     * Static, so it keeps the title of the last surah opened across instances of this activity.
     */
    public static String surahName = "";
    /**
     * One shared handler, so that any screen path can cancel the stop and repeat tasks that
     * another path posted.
     */
    private final Handler mpHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayah);
        // Must run before the adapter is built below, because the adapter receives
        // onUpdateListener and that field stays null until this call assigns it.
        verseWisePlay();
        /* media player controll  */
        initializeUI();
        initializeSeekbar();
        initializePlaybackController();

        /* word by work layout setup  */
        rvmain = findViewById(R.id.rvmain);
        tooltext1 = findViewById(R.id.tooltext1);
        tooltext2 = findViewById(R.id.tooltext2);
        layoutRv = findViewById(R.id.layout_rv);
        play = findViewById(R.id.play_interval);
        stop = findViewById(R.id.stop_interval);
        repeat = findViewById(R.id.repeat);
        switchView = findViewById(R.id.switch_view_wbw);
        mpLayout = findViewById(R.id.layout_mediaplayer_wbw);
        Intent intent = getIntent();
        toolhead = intent.getStringExtra("toolhead");
        toolheadEng = intent.getStringExtra("toolheadEng");
        // surahName is static, so it is replaced here with the title of the surah now opened.
        surahName = toolheadEng;
        surahIds = intent.getIntExtra("surahId", 1);
        // A surah opened afresh starts with nothing chosen.
        WordAdapterWbW.startValue = WordAdapterWbW.endValue = WordAdapterWbW.wordSurahId = 0;
        WordAdapterWbW.convertAudio = "";
        Log.d("checkheader", "onCreate: " + surahName + surahIds);
        ArrayList<String> arrayList = new ArrayList<>();
        final ArrayList<String> bookmark = new DBHelperWbW(this).getAllBookmarkId();
        // The folder sits under the parent of the app's external files directory; mkdir creates
        // only the last level, so that parent must already exist.
        String path_folder = (getExternalFilesDir(null).getParent()) + WbWSessionManager.WORD_B_WORD_FOLDER;
        File newFold = new File(path_folder);
        if (!newFold.exists()) {
            newFold.mkdir();
        }
        Log.d("check_new_folder_create", "newFold: " + newFold);
        for (int i = 0; i < bookmark.size(); i++) {
            String id = bookmark.get(i);
        }
        Log.d("allbookmark", "bookmark: " + bookmark);
        final DatabaseAccessWbW databaseAccess = DatabaseAccessWbW.getInstance(this);
        databaseAccess.open();
        long getAyamNumber = databaseAccess.getAyahNumber(surahIds);
        // activeInt picks the mode: 1 lists all words of the surah with WordAdapterWbW, 2 lists
        // only bookmarked words with BookmarkWordAdapter. adapter stays null outside mode 1, which
        // is why onSwitchClick checks it for null.
        if (MainSurahListWbW.activeInt == 1) {
            wordDataModels = databaseAccess.getAllWordData(surahIds); /* get arraylist */
            ayahWordArrayList = databaseAccess.getEnglishAyahWordsBySurah(surahIds,getAyamNumber); /* get ayah word's */
            layoutmanagerWord = new LinearLayoutManager(this);
            ArrayList<Integer> list_ayah = new ArrayList<>();
            for (int i = 0; i < wordDataModels.size(); i++) {
                list_ayah.add(Integer.valueOf(wordDataModels.get(i).getWordAyah()));
            }
            // Passing the ayah numbers through a HashSet leaves one entry per distinct ayah; only
            // that count is logged.
            HashSet<Integer> hashSet = new HashSet<>(list_ayah);
            list_ayah.clear();
            list_ayah.addAll(hashSet);
            Log.d("wordayahlist", "ayah: " + list_ayah.size());
            /* word's adapter class */
            adapter = new WordAdapterWbW(this, wordDataModels,ayahWordArrayList, onUpdateListener);
            rvmain.setLayoutManager(layoutmanagerWord);
            rvmain.setHasFixedSize(true);
            rvmain.setClickable(false);
            rvmain.setEnabled(false);
            layoutRv.setClickable(false);  /* main linearlayout */
            layoutRv.setEnabled(false); /* main linearlayout */
            rvmain.setAdapter(adapter);
        } else if (MainSurahListWbW.activeInt == 2) {
            Log.d("sura_id", "allWord: " + surahIds);
            ArrayList<String> listBookmarkId = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            // The last entry is left without a comma, so ids 4, 9, 12 become '4','9','12' for the
            // query.
            for (int i = 0; i < bookmark.size(); i++) {
                listBookmarkId.add(String.valueOf(bookmark.get(i)));
                sb.append("'" + bookmark.get(i) + "'");
                if (i < bookmark.size() - 1) {
                    sb.append(",");
                }
            }
            Log.d("get_serialize_id", "sb: " + sb + ", surahId: " + surahIds);
            // The quoted, comma-separated bookmark ids go to the query as a StringBuilder together
            // with the surah id.
            wordDataModels = databaseAccess.getAllFavoritWordData(surahIds, sb);
            Log.d("bookmarkactivity", "allWord: " + wordDataModels.size());
            layoutManager = new LinearLayoutManager(getApplicationContext());
            bookmarkWordAdapter = new BookmarkWordAdapter(this, wordDataModels);
            rvmain.setLayoutManager(layoutManager);
            rvmain.setHasFixedSize(true);
            rvmain.setClickable(false);
            rvmain.setEnabled(false);
            layoutRv.setClickable(false);  /* main linearlayout */
            layoutRv.setEnabled(false); /* main linearlayout */
            rvmain.setAdapter(bookmarkWordAdapter);
        }
        tooltext1.setText(toolhead);
        tooltext2.setText(toolheadEng);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playMp does nothing while mp is non-null, so the player from an earlier press is
                // released first to let this press start afresh.
                if (mp != null) {
                    mp.release();
                    mp = null;
                }
                // The file path is folder, recitation subfolder, chosen surah id, then the
                // adapter's converted audio name plus ".mp3", all resolved against the parent of
                // the external files directory.
                String mp = WbWSessionManager.WORD_B_WORD_FOLDER
                        + WbWSessionManager.WORD_B_WORD_RECITATION + "/" + WordAdapterWbW.wordSurahId + "/"
                        + WordAdapterWbW.convertAudio + ".mp3";
                path = new File((getExternalFilesDir(null)).getParent() + mp);
                Log.d("mp_model_data_check", "first: " + path);
                if (path.exists()) {
                    // Repeat is made unclickable while this range plays; the Stop listener makes
                    // it clickable again.
                    repeat.setClickable(false); /* click on/off */
                    /* start Time and end time */
                    WordMpModel startModel = databaseAccess.getWordMpInfo(WordAdapterWbW.startValue);
                    WordMpModel endModel = databaseAccess.getWordMpInfo(WordAdapterWbW.endValue);
                    firstWordAyah = startModel.getWordAyah();
                    firstWordTime = startModel.getWordTime();
                    secondWordTime = endModel.getWordTime();
                    secondWordAyah = endModel.getWordAyah();
                    // When the end word has no stored time, the entry at endValue + 1 is looked up
                    // instead, and its time and ayah become the end of the range.
                    if (secondWordTime != null) {
                        secondWordTime = endModel.getWordTime();
                        secondWordAyah = endModel.getWordAyah();

                    } else {
                        WordMpModel endModel2 = databaseAccess.getWordMpInfo(WordAdapterWbW.endValue + 1.0F);
                        secondWordTime = endModel2.getWordTime();
                        secondWordAyah = endModel2.getWordAyah();
                    }
                    // stopPlayer only wires the Stop button, so it is called after playback has
                    // started.
                    playMp(path);
                    stopPlayer();
                } else {
                    Toast.makeText(WordActivityWbW.this, "please, first download the verse", Toast.LENGTH_SHORT).show();
                }
            }
        });
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tasks queued by an earlier Play or Repeat are cancelled so they cannot pause or
                // restart the new loop partway through.
                mpHandler.removeCallbacks(stopPlayerTask);
                mpHandler.removeCallbacks(repeatPlayerTask);
                if (mp != null) {
                    mp.release();
                    mp = null;
                }
                /* dynamic convert audio file name  */
                String audioFormat = WbWSessionManager.WORD_B_WORD_FOLDER + WbWSessionManager.WORD_B_WORD_RECITATION + "/"
                        + WordAdapterWbW.wordSurahId + "/" + WordAdapterWbW.convertAudio + ".mp3";
                Log.d("check_audio_name", "check: " + audioFormat);
                // Resolved against the parent of the external files directory, as in Play.
                path = new File((getExternalFilesDir(null)).getParent() + audioFormat);
                if (path.exists()) {
                    // Play is made unclickable during the loop. Unlike Play, this path has no
                    // fallback for an end word without a time.
                    play.setClickable(false);
                    /* start Time and end time */
                    WordMpModel firstModel = databaseAccess.getWordMpInfo(WordAdapterWbW.startValue);
                    WordMpModel secondModel = databaseAccess.getWordMpInfo(WordAdapterWbW.endValue);
                    firstWordAyah = firstModel.getWordAyah();
                    firstWordTime = firstModel.getWordTime();
                    secondWordAyah = secondModel.getWordAyah();
                    secondWordTime = secondModel.getWordTime();
                    playLoop(path);
                    stopPlayer();
                } else {
                    Toast.makeText(WordActivityWbW.this, "Please, first download the verse", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wired from the layout. Checked passes true to the word adapter and hides the media player
     * bar; unchecked passes false and shows the bar again. In both cases the list is redrawn.
     */
    public void onSwitchClick(View view) {
        if (switchView.isChecked()) {
            if (adapter != null) adapter.onUpdate(true);
            mpLayout.setVisibility(View.GONE);
            if (adapter != null) adapter.notifyDataSetChanged();

        } else {
            if (adapter != null) adapter.onUpdate(false);
            mpLayout.setVisibility(View.VISIBLE);
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a dialog whose seek bar sets the word font size in sp, kept in WbWSessionManager under
     * "font_size" with 30 as the default.
     */
    public void onClickFont(View view) {
        SharedPreferences sharedPref = getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = sharedPref.edit();
        sessionManager = new WbWSessionManager(this);
        final Dialog d = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.popup_textsize_customize);
        SeekBar seekBar = (SeekBar) d.findViewById(R.id.font_seekbar);
        final TextView seekbar_font_size = (TextView) d.findViewById(R.id.seekbar_font_size);
        final TextView txt_test_size = (TextView) d.findViewById(R.id.txt_test_size);
        seekBar.setProgress(sharedPref.getInt("size", 30));
        // The session value is the one shown, since this call overrides the progress set on the
        // line before.
        seekBar.setProgress(sessionManager.getSessionInt("font_size", 30));
        seekbar_font_size.setText(String.valueOf(sessionManager.getSessionInt("font_size", 30)));
        txt_test_size.setTextSize(TypedValue.COMPLEX_UNIT_SP, sessionManager.getSessionInt("font_size", 30));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // The label, the sample text and the stored size follow every change as it
                // happens, not only when the drag ends.
                seekbar_font_size.setText(String.valueOf(seekBar.getProgress()));
                txt_test_size.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress());
                sessionManager.setSessionInt("font_size", seekBar.getProgress());
                // getAdapter() is used so the redraw works in both modes, whichever adapter the
                // list holds.
                rvmain.getAdapter().notifyDataSetChanged();
            }
        });
        d.show();
    }

    /* media play and stop  */
    public void playMp(File path) {
        // Acts only while mp is null; both callers release mp before calling.
        if (mp == null) {
            mp = new MediaPlayer();
            if (path.exists()) {
                mp.release();
                mp = MediaPlayer.create(this, Uri.fromFile(path));
            }
            if (mp == null) return;
            // The stored times are seconds, so they are scaled to milliseconds. For example, start
            // "2.5" and end "4.0" in the same ayah give s1 = 2500 and endTime = 4000 + 150 = 4150,
            // so the stop task fires after 1650 ms.
            float s1 = (Float.parseFloat(firstWordTime)) * 1000, endTime;
            Log.d("first_second_word", "ayah: " + firstWordAyah + "," + "second: " + secondWordAyah);
            // When the range ends in the same ayah, playback stops 150 ms after the end word's
            // time. When it spans into another ayah, it runs to the end of this file.
            if (firstWordAyah.equals(secondWordAyah)) {
                endTime = (Float.parseFloat(secondWordTime)) * 1000 + 150;

            } else {
                endTime = mp.getDuration();
            }
            mp.seekTo((int) s1);
            mp.start();
            Handler handler = mpHandler;
            // Earlier stop and repeat tasks are cleared so that only this range's timer can pause
            // the player.
            handler.removeCallbacks(stopPlayerTask);
            handler.removeCallbacks(repeatPlayerTask);
            float remaining = endTime - s1;
            Log.d("get_start_end", "start: " + s1 + ", end: " + endTime + ", \n" + path + ",\n remaining" + remaining);
            handler.postDelayed(stopPlayerTask, (long) remaining);
        }
    }

    /**
     * Pauses rather than releases, so mp stays non-null until the next Play, Repeat or Stop
     * releases it.
     */
    Runnable stopPlayerTask = new Runnable() {
        @Override
        public void run() {
            if (mp != null && mp.isPlaying()) {
                mp.pause(); /* stop */
            }
        }
    };

    /**
     * Only registers the Stop listener. Pressing Stop while mp is null does nothing, and in that
     * case it also leaves Play and Repeat unclickable.
     */
    private void stopPlayer() {
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.release();
                    mp = null;
                    play.setClickable(true);
                    repeat.setClickable(true); /* click on/off */
                }
            }
        });
    }

    /**
     * Plays the chosen range like playMp but posts repeatPlayerTask instead of stopPlayerTask, so
     * the range restarts when it ends.
     */
    private void playLoop(File path) {
        if (mp == null) {
            mp = MediaPlayer.create(this, Uri.fromFile(path));
            if (mp == null) return;
            // Same timing rule as playMp: end word time plus 150 ms within one ayah, otherwise the
            // file's full duration.
            float s1 = (Float.parseFloat(firstWordTime)) * 1000, endTime;
            if (firstWordAyah.equals(secondWordAyah)) {
                endTime = (Float.parseFloat(secondWordTime)) * 1000 + 150;

            } else {
                endTime = mp.getDuration();
            }
            mp.seekTo((int) s1);
            mp.start();

            Handler handler = mpHandler;
            float remaining = endTime - s1;
            Log.d("get_start_end", "start: " + s1 + ", end: " + endTime + ", \n" + path + ",\n remaining" + remaining);
            // Delay equals the range length in milliseconds; the task then restarts the range from
            // its start time.
            handler.postDelayed(repeatPlayerTask, (long) remaining);
            // If the file itself ends first, the completion listener only re-registers the Stop
            // listener; it does not re-enable Play or Repeat.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayer();
                }
            });
        }
        // Also reached when mp was already set on entry, which resumes that existing player.
        mp.start(); /* start  */

    }

    /* restarts the selected range while it is still playing */
    Runnable repeatPlayerTask = new Runnable() {
        @Override
        public void run() {
            // Loops only while audio is still playing. Once Stop has released the player or it is
            // no longer playing, the repeat chain ends; otherwise the player is rebuilt and
            // playLoop posts this task again.
            if (mp != null && mp.isPlaying()) {
                mp.release();
                mp = null;
                Log.d("run_ruunnable", "run");
                if (mp == null) {
                    playLoop(path);
                }
            }
        }
    };

    /**
     * Builds the listener handed to the word adapter. On each call it plays the adapter's chosen
     * verse file, or starts a download of it when the file is absent.
     */
    private void verseWisePlay() {
        onUpdateListener = new WbWOnUpdateListener() {
            @Override
            public void onUpdate() {
                // The file path is taken from the adapter's static pathsAdapter at call time, so
                // it reflects the verse chosen most recently.
                MEDIA_RES_ID = WordAdapterWbW.pathsAdapter;
                Log.d("mediares_id", "top: " + MEDIA_RES_ID);
                if (MEDIA_RES_ID.exists()) {
                    Log.d("mediares_id", "Id: " + MEDIA_RES_ID);
                    mPlayerAdapter.loadMedia(MEDIA_RES_ID);
                    mPlayerAdapter.play(); /* start  */
                } else {
                    // The download is keyed by the adapter's converted verse number, which also
                    // serves as the file name, and by the verse's surah id as the folder.
                    String surahid = String.valueOf(WordAdapterWbW.verseConvert);/* download manager  */
                    Log.d("info_download", "surahid: " + surahid + ", convert: " + WordAdapterWbW.verseConvert);
                    // The same listener is handed to the download manager along with the activity.
                    downloadManager = new DownloadVerseManager(WordActivityWbW.this, onUpdateListener);
                    Uri url = downloadManager.convertAudioUrl(WordAdapterWbW.verseConvert);
                    downloadManager.audioName(surahid); /* set the audio name */
                    downloadManager.surahFolder(WordAdapterWbW.verseSurahId); /* set the surahId name */
                    downloadManager.execute(url.toString());
                    downloadManager.mainFolder(WbWSessionManager.WORD_B_WORD_RECITATION);
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads into the verse player the last verse file the adapter handed over.
        mPlayerAdapter.loadMedia(MEDIA_RES_ID);
        Log.d(TAG, "onStart: create MediaPlayer");
        Log.d("media_res_id", "onStart: " + MEDIA_RES_ID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        /* if screne rotate but playing song, cont play media player */
        if (isChangingConfigurations() && mPlayerAdapter.isPlaying()) {
            Log.d(TAG, "onStop: don't release MediaPlayer as screen is rotating & playing");
        } else {
            mPlayerAdapter.release(); /* release the player */
            Log.d(TAG, "onStop: release MediaPlayer");
        }
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are removed before mp is released so the handler runs nothing for this
        // activity after it is destroyed.
        mpHandler.removeCallbacks(stopPlayerTask);
        mpHandler.removeCallbacks(repeatPlayerTask);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * The lambdas read mPlayerAdapter when clicked, so it can be assigned later in
     * initializePlaybackController.
     */
    private void initializeUI() {
        Button button1 = findViewById(R.id.button_play);
        Button button2 = findViewById(R.id.button_pause);
        Button button3 = findViewById(R.id.button_reset);
        mSeekbarAudio = findViewById(R.id.seekbar_audio);
        button2.setOnClickListener(view -> mPlayerAdapter.pause());
        button1.setOnClickListener(view -> mPlayerAdapter.play());
        button3.setOnClickListener(view -> mPlayerAdapter.reset());
    }

    /**
     * The holder becomes mPlayerAdapter, and the PlaybackListener reports its duration, position
     * and state back to this screen.
     */
    private void initializePlaybackController() {
        PlaybackInfoListener playbackInfoListener = new PlaybackListener();
        MediaPlayerHolder mMediaPlayerHolder = new MediaPlayerHolder(this);
        Log.d(TAG, "initializePlaybackController: created MediaPlayerHolder");
        mMediaPlayerHolder.setPlaybackInfoListener(playbackInfoListener);
        mPlayerAdapter = mMediaPlayerHolder;
        Log.d(TAG, "initializePlaybackController: MediaPlayerHolder progress callback set");
    }

    private void initializeSeekbar() {
        mSeekbarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers the last position the user dragged to; changes caused by the player itself
            // are ignored.
            int userSelectedPosition = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userSelectedPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mUserIsSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mUserIsSeeking = false;
                // The player seeks only once, when the drag ends, rather than on every step of the
                // drag.
                mPlayerAdapter.seekTo(userSelectedPosition);
            }
        });
    }

    /**
     * Receives callbacks from MediaPlayerHolder and mirrors duration and position onto
     * mSeekbarAudio, so the bar's maximum and progress are in the units the holder reports.
     */
    public class PlaybackListener extends PlaybackInfoListener {

        @Override
        public void onDurationChanged(int duration) {
            mSeekbarAudio.setMax(duration);
            Log.d(TAG, String.format("setPlaybackDuration: setMax(%d)", duration));
        }

        @Override
        public void onPositionChanged(int position) {
            // Skipped while the user is dragging, so player updates do not fight the user's seek.
            if (!mUserIsSeeking) {
                mSeekbarAudio.setProgress(position, true);
                Log.d(TAG, String.format("setPlaybackPosition: setProgress(%d)", position));
            }
        }

        @Override
        public void onStateChanged(@State int state) {
            String stateToString = PlaybackInfoListener.convertStateToString(state);
            onLogUpdated(String.format("onStateChanged(%s)", stateToString));
        }

        @Override
        public void onPlaybackCompleted() {
            // The verse player is released once a verse finishes; onStart or the next onUpdate
            // loads media into it again.
            mPlayerAdapter.release();
        }

        @Override
        public void onLogUpdated(String message) {
        }
    }

}
