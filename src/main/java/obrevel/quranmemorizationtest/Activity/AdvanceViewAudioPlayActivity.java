/*
 * Lets the user pick a span from one surah and verse to another with four spinners, then plays the
 * matching per-verse MP3 files from the app's external files directory, one after another, through
 * a MediaPlayer kept in a static field. A tap on play with tag 0 turns the spinner choices into a
 * playlist through resetPlaylist and getFile, which apply the verse-repeat count, the range-repeat
 * count and a leading copy of the first file of surah 1. The same pass fills parallel surah and
 * verse lists that showList turns into rows, and ayatStatechange highlights one row per file. Each
 * file's completion listener releases its player, waits the chosen delay and starts the next file,
 * until the number of the finished file equals the playlist size. The play button's tag moves
 * through 0 (idle), 1 (playing) and 2 (paused), and stop, end of list and a failed file all return
 * the screen to idle so the settings can be tapped again.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Adapter.HifzModeMpAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.PlayList;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.AudioPage;
import obrevel.quranmemorizationtest.Service.AudioPage2;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class AdvanceViewAudioPlayActivity extends AppCompatActivity {
    Spinner spinnersurahFrm, spinnersurahTo, spinnerverseFrom, spinnerverseTo;
    DatabaseAccess databaseAccess;
    public static int verse_count, lopll, count;
    int totalSurahVerseFrom = 0, totalSurahVerseTo = 0;
    ArrayList<IndexModel> indexModels = new ArrayList<>();
    List<String> fromSura = new ArrayList<>();
    ArrayList<Integer> midSurahAyahNumber = new ArrayList<>();
    ArrayList<Integer> surahArray = new ArrayList<>();

    /**
     * These are static, so they point at the views of whichever instance last ran onCreate, and
     * the broadcast receiver and other classes can reach them.
     */
    public static Button play, stop;
    public static RelativeLayout loopverse;
    public static TextView loopVerseCount;
    /**
     * Holds one player at a time: playFile replaces it for every file, and stop, end of list,
     * endPlayback and back press release it and set it to null, so null means nothing is loaded.
     */
    public static MediaPlayer mp;
    int surahFrom;
    private ArrayList<AyatDet> ayatdetlist = new ArrayList<>();

    ArrayList<Integer> calculationVerseFrom = new ArrayList<>();
    ArrayList<Integer> calculationVerseTo = new ArrayList<>();
    Button mpSetting;
    SeekBar seekBar;
    TextView currentTime, loopAllCount, endTimeDuration, delayTxt, rangerepeatTxt, verserepeatTxt, delayBtn, verseRepeatBtn;
    private SessionManager sessionManager;
    int repeat_for_ayat;
    int mCurrentPosition;
    Handler handler;
    ImageView rangeRepeatBtn, resetMpBtn;
    String repeatKey = "repeat_for_ayat";
    /**
     * versecount is how many times each verse is queued (1 means once), rangecount is how many
     * extra times the span played so far is replayed after each new verse (0 means none), and
     * delay is the pause in seconds between files; the buttons only raise them and resetMp
     * restores 1, 0 and 0.
     */
    int allcount = 0, versecount = 1, rangecount = 0, remaining = 1, delay = 0, remainingrange=1;
    String lastMp3 = "";
    /**
     * This is the shared playlist: getFile appends to it and returns this same object, and stop,
     * end of list and endPlayback clear it; the completion listener compares tempCount against its
     * size.
     */
    ArrayList<PlayList> list = new ArrayList<>();
    HifzModeMpAdapter hifzModeMpAdapter;
    public static boolean serviceBound;
    SwitchCompat switchCompat;
    public static int itmpos;
    RecyclerView rv;
    /**
     * These run parallel to the playlist: entry i names the surah and verse of playlist file i, so
     * showList can build one row per file and ayatStatechange can highlight the row at
     * currentPlayingIndex.
     */
    ArrayList<Integer> allSelectedVerse = new ArrayList<>();
    ArrayList<Integer> allSelectedsurah = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    Button hifzMode;
    public Button loopAll;
    // service connection
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Keeps the bound AudioPage2 instance in player and records the binding in the static
            // flag; onServiceDisconnected only clears that flag.
            AudioPage2.LocalBinder binder = (AudioPage2.LocalBinder) service;
            player = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };
    private AudioPage2 player;

    String complete;
    // broadcast receiver
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // itempos falls back to 0 when the extra is absent; any non-null complmsg extra puts
            // both buttons back to their idle icons, clears AudioPage2's static player and marks
            // the service as unbound.
            itmpos = intent.getIntExtra("itempos", 0);
            complete = intent.getStringExtra("complmsg");
            if (complete != null) {
                play.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                stop.setBackgroundResource(R.drawable.ic_stop);
                AudioPage2.mp = null;
                Log.d("called", "" + AudioPage.mp);
                serviceBound = false;
            }
        }
    };

    private ArrayList<String> ayatlist = new ArrayList<>();
    int plyclick = 0;
    String ayatTo = "";
    int verseFrom = 1;
    int temprange=1;
    int tempverse=1;
    /**
     * currentPlayingIndex indexes both files and ayatdetlist for the file now playing, and
     * tempCount is the 1-based number of that file; a completion with tempCount equal to
     * list.size() ends the run.
     */
    int currentPlayingIndex = 0;
    int tempCount=1;
    ArrayList<File> files = new ArrayList<>();
    ArrayList<String> allverses = new ArrayList<>();
    public static boolean looping=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_view_audio_play);
        spinnersurahFrm = findViewById(R.id.spinner_surah_from_advance);
        spinnersurahTo = findViewById(R.id.spinner_surah_to_advance);
        spinnerverseFrom = findViewById(R.id.spinner_verse_from);
        spinnerverseTo = findViewById(R.id.spinner_verse_to);
        play = findViewById(R.id.btn_play_player);
        stop = findViewById(R.id.btn_stop_player);
        loopverse = findViewById(R.id.loop_verse_advance);
        loopVerseCount = findViewById(R.id.txt_loop_verse_count);
        loopAllCount = findViewById(R.id.txt_loop_all_count_advance);
        sessionManager = new SessionManager(this);
        repeat_for_ayat = sessionManager.getSessionInt(repeatKey, 0);
        sessionManager.setSessionInt(repeatKey, repeat_for_ayat);
        seekBar = findViewById(R.id.seekbar_player);
        currentTime = findViewById(R.id.txt_current_time);
        // Created on the main thread in onCreate; the completion listener posts the next playFile
        // on it after the delay, and onBackPressed clears it.
        handler = new Handler();
        rangeRepeatBtn = findViewById(R.id.img_range_repeat);
        verserepeatTxt = findViewById(R.id.txt_verse_Repeat);
        // As on the other player screens, the repeat and delay texts are their own buttons.
        verseRepeatBtn = verserepeatTxt;
        delayBtn = delayTxt = findViewById(R.id.img_delay);
        rangerepeatTxt = findViewById(R.id.txt_range_repeat);
        resetMpBtn = findViewById(R.id.img_reset_mp);
        endTimeDuration = findViewById(R.id.txt_end_time);
        switchCompat = findViewById(R.id.switch_enable_hifz);
        switchCompat.setChecked(true);
        rv = findViewById(R.id.rv_selected);
        linearLayoutManager = new LinearLayoutManager(this);
        // The adapter shows one row; this screen hands it no ayah, so the row stays empty.
        hifzModeMpAdapter = new HifzModeMpAdapter(this, null);
        // The click handler calls equals on this tag at the first press, so the tag must be set
        // before any click or that call would throw on a null tag.
        play.setTag("0");
        rangerepeatTxt.setText("  "+0);
        // This runs only after every view has been found, because it attaches the spinner and
        // click listeners to those views.
        databaseCallFunction();
        resetMpBtn.setColorFilter(ContextCompat.getColor(this, R.color.colormpactive), PorterDuff.Mode.MULTIPLY);
    }

    private void databaseCallFunction() {
        databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        indexModels = databaseAccess.getAllSura();
        // Builds 114 labels of the form number, dot, English name, so getAllSura must return at
        // least 114 rows in surah order; label i sits at spinner position i - 1.
        for (int i = 1; i < 115; i++) {
            fromSura.add(i + ". " + indexModels.get(i - 1).getEnglishName());
        }

        // surahRangeFunction needs fromSura filled above, because both surah spinners are backed
        // by that list.
        surahRangeFunction();
        verseRepeatMethod();
        rangeRepeatMethod();
        playSurah();
        stopButton();
        resetMp();
        delay();
    }


    private void surahRangeFunction() {
        // The caller passes a 1-based surah number, which becomes a 0-based spinner position in
        // setSelection below.
        int surahposi = getIntent().getIntExtra("surahposi", -1);
        Log.d("surah_range_get", "surahposi: "+surahposi);
        // Both surah spinners share one adapter over the same 114 labels, so a position means the
        // same surah in either spinner.
        ArrayAdapter<String> arrayAdapterFrom = new ArrayAdapter<String>(this, R.layout.spinner_list_advance_mode_audio, fromSura);
        arrayAdapterFrom.setDropDownViewResource(R.layout.spinner_dropdown_list_advance_audio);
        spinnersurahFrm.setDropDownWidth(400);
        spinnersurahTo.setDropDownWidth(400);
        spinnersurahFrm.setAdapter(arrayAdapterFrom);
        spinnersurahFrm.setSelection(surahposi-1);
        spinnersurahTo.setAdapter(arrayAdapterFrom);
        // Choosing a start surah reloads the start-verse spinner with that surah's verse numbers
        // and moves the end-surah spinner to the same surah, so a new span starts and ends in one
        // surah until the user picks another end.
        spinnersurahFrm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> verseNumberFrom = new ArrayList<>();
                verseNumberFrom.clear();
                int posi = position + 1;
                verseNumberFrom = databaseAccess.getVerseNumber(posi);
                // For surah 1, a verse number 7 is appended to whatever the database returns.
                if (posi == 1) {
                    verseNumberFrom.add("7");
                }

                ArrayAdapter arrayAdapterVerseFrom = new ArrayAdapter<>(AdvanceViewAudioPlayActivity.this, R.layout.spinner_list, verseNumberFrom);
                arrayAdapterVerseFrom.setDropDownViewResource(R.layout.spinner_list);
                spinnerverseFrom.setDropDownWidth(250);
                spinnerverseFrom.setAdapter(arrayAdapterVerseFrom);

                spinnersurahTo.setSelection(position);
                // Counts the entries shown, including the extra one for surah 1;
                // customizeSurahVersePos uses this count as the last verse of the start surah.
                totalSurahVerseFrom = verseNumberFrom.size();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinnersurahTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> verseNumberTo = new ArrayList<>();
                verseNumberTo.clear();
                int posi = position + 1;
                verseNumberTo = databaseAccess.getVerseNumber(posi);
                if (posi == 1) {
                    verseNumberTo.add("7");
                }
                ArrayAdapter arrayAdapterVerseto = new ArrayAdapter<>(AdvanceViewAudioPlayActivity.this, R.layout.spinner_list, verseNumberTo);
                arrayAdapterVerseto.setDropDownViewResource(R.layout.spinner_list);
                spinnerverseTo.setDropDownWidth(250);
                spinnerverseTo.setAdapter(arrayAdapterVerseto);
                // Preselects the last verse, so a newly chosen end surah is covered in full unless
                // the user narrows it.
                spinnerverseTo.setSelection(arrayAdapterVerseto.getCount() - 1);

                totalSurahVerseTo = verseNumberTo.size();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerverseFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("verseposition", "fromposition: "+position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerverseTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("verseposition", "topositon: "+position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void customizeSurahVersePos() {

        // Spinner positions are 0-based, so adding 1 gives the surah and verse numbers that the
        // file names use; this line also sets the surahFrom field that resetPlaylist reads again.
        surahFrom = spinnersurahFrm.getSelectedItemPosition() + 1;
        int surahTo = spinnersurahTo.getSelectedItemPosition() + 1;
        int verseFrom = spinnerverseFrom.getSelectedItemPosition() + 1;
        int verseTo = spinnerverseTo.getSelectedItemPosition() + 1;
        Log.d("surahfromto", "surahfrom: " + surahFrom);
        Log.d("surahfromto", "surato: " + surahTo);
        Log.d("surahfromto", "versefrom: " + verseFrom);
        Log.d("surahfromto", "verseto: " + verseTo);
        indexModels.get(surahFrom - 1).getNumberOfAyahs();
        databaseAccess.getVerseNumber(1);

        // Appends each surah number from start to end inclusive; the loop does not run when the
        // end surah comes before the start.
        for (int i = surahFrom; i <= surahTo; i++) {
            surahArray.add(i);
        }
        for (int i = 0; i < surahArray.size(); i++) {
            Log.d("surahss", "checkarsur: " + surahArray.get(i));
        }

        Log.d("surahss", "checkarsur: " + surahArray.size());

        // Example: starting at verse 5 of a surah with 7 entries gives [5, 6, 7], and ending at
        // verse 3 gives [1, 2, 3] for calculationVerseTo.
        calculationVerseFrom = calculationSurah(verseFrom, totalSurahVerseFrom);

        calculationVerseTo = calculationSurah(1, verseTo);
        calculationSurah(surahFrom, surahTo);

    }

    /**
     * Returns the inclusive run from differencePoint to droptotal, such as [3, 4, 5] for 3 and 5,
     * and an empty list when the start is greater than the end.
     */
    private ArrayList<Integer> calculationSurah(int differencePoint, int droptotal) {
        ArrayList<Integer> differenceVerse = new ArrayList<>();
        for (int i = differencePoint; i <= droptotal; i++) {
            differenceVerse.add(i);
        }
        return differenceVerse;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        recreate();
    }

    private void showList() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(AdvanceViewAudioPlayActivity.this);
        databaseAccess.open();
        for (int i = 0; i < allverses.size(); i++) {
            Log.d("verse_check_added", "verse: " + allverses.get(i));
        }
        // Walks the parallel lists that getFile filled, so ayatdetlist gets one row per queued
        // file and a row index equals a playlist index.
        for (int i = 0; i < allSelectedVerse.size(); i++) {
            databaseAccess.getQuestionAyatExamAlgo(allSelectedsurah.get(i),allSelectedVerse.get(i));
            Log.d("all_surah_verse", "verse: " + allSelectedVerse.size() + ", surah: " + allSelectedsurah.size() + "/n" + " verses: " + allSelectedVerse.get(i));
            // The text looked up for the surah and verse becomes the AyatDet's first value; state
            // 0 means not highlighted, and ayatStatechange sets state 1 on the row being played.
            ayatdetlist.add(new AyatDet(databaseAccess.getQuestionAyatExamAlgo(allSelectedsurah.get(i),allSelectedVerse.get(i)), allSelectedsurah.get(i), 0, "", ""));


        }

        // Attaches the same layout manager that ayatStatechange scrolls with its smooth scroller.
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(hifzModeMpAdapter);


    }

    private void playSurah() {

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 0 means idle, so a tap builds a fresh playlist and starts from the first
                // file; tag 1 means playing, so a tap pauses; any other tag, which is 2 after a
                // pause, resumes the current player.
                if (v.getTag().equals("0")) {
                    // Clears the lists that getFile and showList refill, so the rows and
                    // highlights match only the new run.
                    allSelectedsurah.clear();
                    allSelectedVerse.clear();
                    ayatdetlist.clear();
                    ayatlist.clear();
                    v.setTag("1");
                    // plyclick set to 1 lets ayatStatechange scroll the list to the playing row.
                    plyclick = 1;
                    // getFile reads the repeat and delay counters only while it builds the
                    // playlist, so the controls are locked during a run; stop, end of list and
                    // endPlayback unlock them.
                    delayBtn.setClickable(false);
                    verseRepeatBtn.setClickable(false);
                    rangeRepeatBtn.setClickable(false);
                    resetMpBtn.setClickable(false);
                    play.setBackgroundResource(R.drawable.ic_playing_icon);
                    stop.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                    // Each tint shows whether a setting differs from its default: range 0, verse 1
                    // and delay 0.
                    rangerepeatTxt.setText("  "+rangecount);
                    if (rangecount == 0) {
                        rangeRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                    } else {
                        rangeRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                    }
                    if (versecount == 1) {
                        verseRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                    } else {
                        verseRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                    }
                    if (delay == 0) {
                        delayBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                    } else {
                        delayBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                    }
                    resetMpBtn.setColorFilter(ContextCompat.getColor(AdvanceViewAudioPlayActivity.this, R.color.colormediaplayer), PorterDuff.Mode.MULTIPLY);
                    resetPlaylist();
                } else {
                    if (v.getTag().toString().equals("1")) {
                        // The tag becomes 2 even when no player is playing, so the next tap always
                        // takes the resume branch.
                        play.setTag("2");
                        Toast.makeText(AdvanceViewAudioPlayActivity.this, "stop", Toast.LENGTH_SHORT).show();
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.pause();
                                play.setBackgroundResource(R.drawable.ic_play_icon);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AdvanceViewAudioPlayActivity.this, "play", Toast.LENGTH_SHORT).show();
                        play.setBackgroundResource(R.drawable.ic_playing_icon);
                        play.setTag("1");
                        try {
                            if (mp != null) {
                                mp.start();
                                // Re-arms the stop button, so it accepts a tap again after a
                                // resume.
                                stop.setTag("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void stopButton() {
        // Stop tag 0 means armed; a tap sets it to 1, and later taps only retint the button until
        // resetPlaylist or a resume sets the tag back to 0.
        stop.setTag("0");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag().toString().equals("0")) {
                    stop.setTag("1");
                    Toast.makeText(AdvanceViewAudioPlayActivity.this, "stop", Toast.LENGTH_SHORT).show();
                    // The stop icon changes and the reset button is tinted active even when no
                    // player exists.
                    stop.setBackgroundResource(R.drawable.ic_stop_icon);
                    resetMpBtn.setColorFilter(ContextCompat.getColor(AdvanceViewAudioPlayActivity.this, R.color.colormpactive), PorterDuff.Mode.MULTIPLY);
                    try {
                        // Both branches below do the same teardown for a playing or a paused
                        // player: they rewind the counters, release and drop the player, unlock
                        // the settings and return play to idle, so the next play tap rebuilds the
                        // playlist.
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                currentPlayingIndex = 0;
                                tempverse=1;
                                tempCount=1;
                                mp.stop();
                                mp.release();
                                seekBar.setProgress(0);
                                delayBtn.setClickable(true);
                                verseRepeatBtn.setClickable(true);
                                rangeRepeatBtn.setClickable(true);
                                resetMpBtn.setClickable(true);
                                mp = null;
                                play.setTag("0");
                                play.setBackgroundResource(R.drawable.ic_play_icon);
                                list.clear();
                            } else if (!mp.isPlaying()) {
                                currentPlayingIndex =  0;
                                tempverse=1;
                                tempCount=1;
                                mp.stop();
                                mp.release();
                                seekBar.setProgress(0);
                                mp = null;
                                play.setTag("0");
                                delayBtn.setClickable(true);
                                verseRepeatBtn.setClickable(true);
                                rangeRepeatBtn.setClickable(true);
                                resetMpBtn.setClickable(true);
                                play.setBackgroundResource(R.drawable.ic_play_icon);
                                list.clear();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The stop tint is reset on every tap, including taps where the tag is already 1.
                stop.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
            }
        });
    }


    private void resetPlaylist() {
        // Re-arms the stop button for the new run.
        stop.setTag("0");
        stop.setBackgroundResource(R.drawable.ic_stop_icon);

        // customizeSurahVersePos only records the selection; the playlist is built below from the
        // same spinner positions.
        customizeSurahVersePos();
        surahFrom = spinnersurahFrm.getSelectedItemPosition() + 1;
        int cuurentSpinnerSurahTo = spinnersurahTo.getSelectedItemPosition() + 1;
        int verseFromCurrentPos = spinnerverseFrom.getSelectedItemPosition() + 1;
        int verseToCurrentPos = spinnerverseTo.getSelectedItemPosition() + 1;
        ArrayList<Integer> difSurah = new ArrayList<>();
        ArrayList<PlayList> selectedList = new ArrayList<>();
        // Adds one entry per surah in the span, and none when the end surah comes before the
        // start; an empty span leaves selectedList empty, and playback ends below.
        for (int i = surahFrom; i <= cuurentSpinnerSurahTo; i++) {
            difSurah.add(i);
        }
        // With a single surah, files are queued from the chosen start verse to the chosen end
        // verse.
        if (difSurah.size() == 1) { //case surah 1 array .1
            selectedList = getFile(difSurah.get(0), verseFromCurrentPos, verseToCurrentPos);
            try {
                for (int i = 0; i < selectedList.size(); i++) {
                    Log.d("printsurahay", "print 1: " + selectedList.get(i).getPlayPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (difSurah.size() > 1) { //case surah more than one
            // With several surahs, the first runs from the start verse to its last verse, the last
            // runs from verse 1 to the end verse, and each one between is queued in full; for
            // example, surah 2 verse 5 to surah 4 verse 3 queues 2:5 to the end of 2, all of 3,
            // then 4:1 to 4:3.
            for (int i = 0; i < difSurah.size(); i++) {
                // getFile appends to the shared list and returns it, so the copy made in the last
                // pass already holds every file queued by the earlier passes.
                selectedList = new ArrayList<>();
                // The last verse number comes back as a string and is parsed below, so a
                // non-numeric value throws NumberFormatException.
                String allVerses = DatabaseAccess.getInstance(this).getVersesnumn(difSurah.get(i));
                Log.d("printsurahay", "print >1: " + allVerses);
                if (difSurah.get(i) == surahFrom) {
                    selectedList.addAll(getFile(difSurah.get(i), verseFromCurrentPos, Integer.parseInt(allVerses)));
                    Log.d("print_surahay", "surahfrom: " + difSurah.get(i) + ", " + surahFrom);
                } else if (difSurah.get(i) == cuurentSpinnerSurahTo) {
                    Log.d("print_surahay", "surahto: " + difSurah.get(i) + ", " + cuurentSpinnerSurahTo);
                    selectedList.addAll(getFile(difSurah.get(i), 1, verseToCurrentPos));


                } else {
                    selectedList.addAll(getFile(difSurah.get(i), 1, Integer.parseInt(allVerses)));
                }
            }
            try {
                for (int i = 0; i < selectedList.size(); i++) {
                    Log.d("printsurahay", "print: " + selectedList.get(i).getPlayPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Rows are built before playback starts, so the first prepared callback has a row to
        // highlight.
        showList();
        // An empty playlist, such as one from a start verse after the end verse, returns to idle
        // instead of indexing into an empty list.
        if (selectedList.isEmpty()) {
            endPlayback();
            return;
        }
        // Keeps the name of the final file; the completion listener only writes it to the log.
        lastMp3 = selectedList.get((selectedList.size()) - 1).getPlayPath().getName();
        playFolder(selectedList);
    }

    private void playFolder(ArrayList<PlayList> list) {
        Log.d("verserepeated", "playfolder: " + versecount);

        // files mirrors the playlist paths, so the completion listener can fetch the next file by
        // index.
        files.clear();
        for (int i = 0; i < list.size(); i++) {
            files.add(list.get(i).getPlayPath());
            Log.d("checkplaycount", "playfolder: " + list.get(i).getPlayPath());
        }

        try {
            // Playback starts at currentPlayingIndex, which every reset sets to 0; an out-of-range
            // index is caught and logged below, and nothing plays.
            final File file = files.get(currentPlayingIndex);
            if (file != null) {
                Log.d("mp_state", "initialized");
                playFile(file);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playFile(final File file) {
        Log.i("playfile", file.getAbsolutePath());
        // Resets any previous player before a new one replaces the static field; an exception from
        // reset is logged and ignored.
        if (mp != null) {
            try {
                mp.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mp = new MediaPlayer();
        try {
            // An IOException from setDataSource or prepare goes to the catch at the end of this
            // method, which shows a message and returns to idle.
            mp.setDataSource(file.getPath());
            mp.prepare();

            // Starting playback, wiring the seek bar and highlighting the current row all happen
            // in this callback.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    Log.i("checkonprepared", "add");
                    mediaPlayer.start();
                    seekbarMethod();
                    ayatStatechange();

                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        Log.i("datachecks", "lastmp3: " + lastMp3 + ", " + file.getName());
                        Log.i("lastmp3newfile", "outside: " + tempverse + ", " + versecount+", "+temprange+", "+rangecount);


                        Log.d("currentplaying", "size+playing: "+list.size()+", "+tempCount);
                       // tempCount is the 1-based number of the file that just finished, and the
                       // run ends when it equals the playlist size; with 12 files, completions 1
                       // to 11 advance to the next file and the 12th ends the run.
                       if(list.size()==tempCount){
                            temprange=1;
                           tempCount=1;
                            currentPlayingIndex = 0;
                            mp.release();
                            // The callback's parameter hides the static field, so the class name
                            // is needed to clear the shared player.
                            AdvanceViewAudioPlayActivity.mp = null;
                            list.clear();

                            play.setTag("0");
                            play.setBackgroundResource(R.drawable.ic_play_icon);
                           stop.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                            verseRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                            rangeRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                            delayBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                            resetMpBtn.setColorFilter(ContextCompat.getColor(AdvanceViewAudioPlayActivity.this, R.color.colormpactive), PorterDuff.Mode.MULTIPLY);

                            delayBtn.setClickable(true);
                            verseRepeatBtn.setClickable(true);
                            rangeRepeatBtn.setClickable(true);
                            resetMpBtn.setClickable(true);
                            Log.d("datacheck", "1st if");

                        } else {
                            // Advances to the next file and waits delay seconds before playing it;
                            // the countdown shows the wait and locks play and stop until it ends.
                            currentPlayingIndex++;
                            tempCount++;
                            Log.d("mp_state", "playing");
                            tempverse=1;

                            mp.release();
                            countdownOnTick();
                            final File file = files.get(currentPlayingIndex);
                            if (file != null) {
                                // Example: delay 3 posts the next playFile 3000 ms later, and
                                // delay 0 posts it with no wait.
                                long delayInMilliseconds = delay * 1000;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playFile(file);
                                    }
                                }, delayInMilliseconds);

                            }
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(AdvanceViewAudioPlayActivity.this, "Audio file could not be played", Toast.LENGTH_SHORT).show();
            endPlayback();
        }
    }

    private void endPlayback() {
        // Shared teardown for an empty playlist or a failed file: it rewinds the counters, empties
        // the playlist, drops the player and returns play to idle with the settings unlocked.
        currentPlayingIndex = 0;
        tempverse = 1;
        tempCount = 1;
        list.clear();
        if (mp != null) {
            mp.release();
            mp = null;
        }
        play.setTag("0");
        play.setBackgroundResource(R.drawable.ic_play_icon);
        delayBtn.setClickable(true);
        verseRepeatBtn.setClickable(true);
        rangeRepeatBtn.setClickable(true);
        resetMpBtn.setClickable(true);
    }

    /**
     * Appends the files for verses startValue to stopValue of surahId to the shared list, records
     * each file's surah and verse in the parallel lists, and returns that same list.
     */
    private ArrayList<PlayList> getFile(int surahId, int startValue, int stopValue) {
        Log.d("surahcheckpos", "suraid: " + surahId + ",startvalue: " + startValue + ",stopvalue: " + stopValue);

        // Each surah's files sit in a folder named by its plain number, for example
        // Alafasy_128kbps/2/002005.mp3 for surah 2 verse 5.
        String Folder = "/easy_quran_memorizer/Alafasy_128kbps" + "/" + surahId;
        convFileName(surahId, 1);
        // Together with the inner test, this prepends the first file of surah 1 only when the span
        // starts at verse 1 of a surah other than 1 and 9; surah 1 already starts with that file
        // and surah 9 gets none. Its row is recorded as verse 0.
        if (surahId != 9 && (surahId != 1 || startValue != 1)) {
            if (surahId != 1 && startValue == 1) {
                list.add(new PlayList(new File(getExternalFilesDir(null).getAbsolutePath() + "/easy_quran_memorizer/Alafasy_128kbps/1/001001.mp3")));
                allSelectedsurah.add(surahId);
                allSelectedVerse.add(0);
            }
        }

        ArrayList<Integer> differentenVerse = new ArrayList<>();
        for (int i = startValue; i <= stopValue; i++) {
            Log.d("surahcheckadding", "playlist: " + surahId + ", " + i);
            // Each verse is queued versecount times in a row.
            for (int k = 0; k < versecount; k++) {
                list.add(new PlayList(new File(getExternalFilesDir(null).getAbsolutePath() + Folder + "/" + convFileName(surahId, i) + ".mp3")));
                // For surah 1, the recorded verse is one less than the verse number in the file
                // name.
                if (surahId == 1) {

                    allSelectedVerse.add((i - 1));
                    allSelectedsurah.add(surahId);
                    allverses.add(String.valueOf(i-1));
                    Log.d("surah_check_adding", "repeat: " + surahId + ", " + i + ", k: " + k);

                } else {

                    allSelectedVerse.add(i);
                    allSelectedsurah.add(surahId);
                    allverses.add(String.valueOf(i));
                }
            }
            // differentenVerse grows by one verse per pass, and from the second verse onward the
            // whole run so far is replayed rangecount times; for example, surah 2, verses 1 to 3,
            // versecount 2 and rangecount 1 give the leading file, then 1 1, 2 2, 1 2, 3 3, 1 2 3,
            // twelve files in all.
            differentenVerse.add(i);
            if (differentenVerse.size() > 1) {
                for (int k = 0; k < rangecount; k++) {
                    for (int n : differentenVerse) {
                        list.add(new PlayList(new File(getExternalFilesDir(null).getAbsolutePath() + Folder + "/" + convFileName(surahId, n) + ".mp3")));
                        allSelectedVerse.add(n);
                        allSelectedsurah.add(surahId);
                        allverses.add(String.valueOf(n));
                        Log.d("surah_check_adding", "range: " + surahId + ", " + n);
                    }

                }

            }
        }

        return list;
    }


    private void verseRepeatMethod() {
        verseRepeatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one more play per verse; only resetMp sets it back to 1, and the
                // new value takes effect when the next playlist is built.
                versecount++;

                verserepeatTxt.setText("" + versecount);
                if (versecount == 1) {
                    verseRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                } else {
                    verseRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                }
                Log.d("verserepeated", "inside: " + versecount);
            }
        });
        Log.d("verserepeated", "outside: " + versecount);

    }

    private void rangeRepeatMethod() {
        rangeRepeatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one more replay of the growing span; only resetMp sets it back to
                // 0, and getFile reads it on the next play from idle.
                rangecount++;
                rangerepeatTxt.setText("  " + rangecount);

                if (rangecount == 0) {
                    rangeRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                } else {
                    rangeRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                }

            }
        });

    }

    private void delay() {
        delayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one second of pause between files, shown with a leading minus like
                // the countdown.
                delay++;
                delayTxt.setText("  -" + delay + "s");
                delayBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
            }
        });

    }

    private void resetMp() {
        resetMpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AdvanceViewAudioPlayActivity.this, "Reset Successfully", Toast.LENGTH_SHORT).show();
                // Restores the defaults that getFile and the completion listener expect, range 0,
                // verse 1 and delay 0, and clears the active tints.
                rangecount = 0;
                rangerepeatTxt.setText("  " + rangecount);
                versecount=1;
                tempverse=1;
                verserepeatTxt.setText("" + versecount);
                delay = 0;
                delayTxt.setText("  " + delay + "s");
                verseRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                rangeRepeatBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                delayBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
            }
        });
    }

    private void countdownOnTick() {
        // Counts down delay seconds in one-second ticks, alongside the delayed playFile posted
        // right after it; with delay 0 the timer finishes at once.
        new CountDownTimer((delay * 1000), 1000) {

            public void onTick(long millisUntilFinished) {
                Log.d("delayoutins", "delayin: " + delay + ", " + millisUntilFinished);
                // Adding 1000 before dividing rounds the remaining time up to whole seconds: with
                // 2400 ms left, the label shows -3s.
                delayTxt.setText("  -" + (millisUntilFinished + 1000) / 1000 + "s");
                play.setClickable(false);
                stop.setClickable(false);
            }

            public void onFinish() {
                // Play and stop stay locked during the wait and are unlocked here when it ends.
                delayTxt.setText("  0s");
                play.setClickable(true);
                stop.setClickable(true);
            }
        }.start();


    }

    private void seekbarMethod() {
        // This is called from the prepared callback, so mp holds the file just started and its
        // duration is known.
        int mediaFileLengthInMilliseconds = mp.getDuration();
        seekBar.setMax(mediaFileLengthInMilliseconds);
        final Handler mHandler = new Handler();
        //Make sure you update Seekbar on UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mp != null) {
                    try {
                        mCurrentPosition = mp.getCurrentPosition();
                        currentTime.setText(getTimeString(mp.getCurrentPosition()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    seekBar.setProgress(mCurrentPosition);
                }
                mHandler.postDelayed(this, 0);
            }
        });
        // This is computed once, right after the first update above, while the position is still
        // near 0, so it shows about the full length of the file.
        String totalDuration = getTimeString(mediaFileLengthInMilliseconds - mCurrentPosition);
        endTimeDuration.setText(totalDuration);
        Log.d("timerremaining", "remaining: " + totalDuration);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user cause a seek; the progress set by the update loop arrives
                // with fromUser false and is ignored.
                if (mp != null && fromUser) {
                    mp.seekTo(progress);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // convert millisecond to time as mm:ss
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        // Hours are dropped by the modulo: 125000 ms gives 02:05, and 3725000 ms (1 h 2 min 5 s)
        // also gives 02:05.
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    //responsible for smooth scrolling
    class MyLinearSmoothScroller extends LinearSmoothScroller {

        MyLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Scrolls the target row to the top of the list instead of the nearest edge.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }

    private void ayatStatechange() {
        // The list scrolls only after a run was started from the play button; the scroll target is
        // the playlist index, which equals the row index because showList builds one row per
        // queued file.
        if (plyclick == 1) {
            RecyclerView.SmoothScroller smoothScroller = new MyLinearSmoothScroller(this);
            Log.d("currentposadapter", "adapter: " + currentPlayingIndex);
            smoothScroller.setTargetPosition(currentPlayingIndex);
            linearLayoutManager.startSmoothScroll(smoothScroller);
        }
        int count = 0;

        // Only the row at currentPlayingIndex gets state 1 and every other row gets 0; the adapter
        // is notified after each row.
        for (AyatDet st : ayatdetlist) {
            if (count == currentPlayingIndex) {
                st.setState(1);
            } else {
                st.setState(0);
            }
            count++;
            hifzModeMpAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Builds a six-digit name from a zero-padded three-digit surah and a three-digit verse: (2, 5)
     * gives 002005 and (114, 6) gives 114006; numbers of 1000 or more make the name longer.
     */
    public static String convFileName(int surahId, int stateId) {

        String zeroPrefix = "";
        if (surahId < 10) {
            zeroPrefix = "00" + surahId;
        }
        if (surahId >= 10 && surahId < 100) {
            zeroPrefix = "0" + surahId;
        }
        if (surahId >= 100) {
            zeroPrefix = Integer.toString(surahId);
        }
        if (stateId < 10) {
            zeroPrefix = zeroPrefix + "00" + stateId;
        }
        if (stateId >= 10 && stateId < 100) {
            zeroPrefix = zeroPrefix + "0" + stateId;
        }
        if (stateId >= 100) {
            zeroPrefix = zeroPrefix + Integer.toString(stateId);
        }
        return zeroPrefix;
    }

    @Override
    public void onBackPressed() {
        // Removes any delayed playFile still waiting, so no file starts after leaving, then frees
        // the player before the default back handling runs.
        handler.removeCallbacksAndMessages(null);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onBackPressed();
    }

}
