/*
 * Displays one page of verses as a list and drives a page player through a foreground media
 * service. onCreate loads the page's verses and optional translation from the database, then
 * builds the adapter with two callbacks, one for tapping a verse and one for looping it. Play,
 * verse tap and verse loop all go through playerRun, which asks a media helper for a playlist and,
 * on its callback, registers the progress receiver and then starts and binds the service. The
 * service reports progress by local broadcast, which updates the play controls and highlights and
 * scrolls to the verse being played. Repeat, delay and speed counters kept here are sent with each
 * service start, and stop or completion restores the controls.
 */
package obrevel.quranmemorizationtest.Activity;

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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.normalMode.NewMainActivity;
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

public class PageDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG ="PlayerTestActivity" ;
    /**
     * Several fields are public static, so their values are shared with other classes and outlive
     * a single instance of this activity.
     */
    public static int plyclck;
    /**
     * Set to 1 in onCreate, while the matching flags of the two other player activities are set to
     * 0 there.
     */
    public static int active;
    boolean isBroadcastRunning;
    static int alldur;
    /**
     * Set by the loop callback and cleared on stop; playerRun checks it to choose the looping
     * branch, and serviceStart sends it as the "islooping" extra.
     */
    public static boolean isLooping;
    /**
     * Becomes true when the receiver takes its not-playing branch, and is reset to false by stop
     * and by completion.
     */
    public static boolean isbuttonState;
    /**
     * Static so that ayatState can smooth-scroll the list through the same manager that onCreate
     * gives the RecyclerView.
     */
    public static LinearLayoutManager layoutManager;
    FastScrollRecyclerView rvmain;
    TextView tooltext1,tooltext2;
    PageDetailsAdapter adapter;
    SessionManager sessionManager;
    SharedPreferences sharedPreferences;
    Typeface faceArab;
    /**
     * Preference keys under which the chosen script style is stored as a boolean.
     */
    String indopak = "indopak";
    String uthmani = "uthmani";
    String paraengName;
    int paraid;
    int surahIds;
    int pages;
    /**
     * Starting verse passed by the play button; on the page-wide path playerRun ignores its
     * arguments.
     */
    int verseFrom=1;
    boolean setIndoPak;
    boolean setUthmanic;
    String toolhead,toolheadEng;
    boolean isTransCheck;
    boolean isTransBan;
    boolean isTransEng;
    boolean isplaying;
    /**
     * Translation text for the page, passed to the adapter; it stays empty when no translation is
     * enabled.
     */
    ArrayList<String> translationAyah;

    private ArrayList<PageDetailsModel> quranPageInfo = new ArrayList<>();
    NewMediaHelper mediaHelper;
    PageMediaHelper pageMediaHelper;
    OnVersePlayUpdateListener onVersePlayUpdateListener;
    OnVersePlayUpdateListener onVersePlayUpdateListener2;
    OnVerseLoopListener onVerseLoopListener;
    OnPlayListListener onPlayListListener;

    int adapter_position;
    int surah_number;
    boolean isVerseClick=false;

    /**
     * Player settings edited by the buttons and sent to the service each time it starts; speed
     * cycles 1.0, 1.25, 1.5 and back to 1.0.
     */
    int verse_repeat_count=0;
    int range_repeat_count=0;
    int delay_count=0;
    float speed=1;

    /**
     * Copies of the repeat counters, updated on each click.
     */
    int verseRepeatForService;
    int rangeRepeatForService;

    private Button btn_hifz_player,btn_quiz_mode,btn_setting_player,btn_stop_player,btn_play_player;
    private Button btn_verse_repeat,btn_playback_speed,btn_reciter_select;
    private View img_range_repeat,img_delay,loop_verse_advance,img_reset_mp;
    private TextView txt_verse_Repeat,txt_current_time,txt_end_time,txt_delay_time,txt_range_repeat;
    private SwitchCompat switch_hifz_play;
    private SeekBar seekbar_player;
    LinearLayout layout_advance_player,layout_quiz_Mode;

    /**
     * Filled in by the connection once bindService succeeds; mBound tracks whether unbindService
     * may be called.
     */
    ServiceMediaplayer mService;
    boolean mBound=false;

    /**
     * Receives the binder for the local media service after serviceStart binds it, and keeps
     * mService and mBound current.
     */
    private ServiceConnection connection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast works only because the service is in this process and returns its
            // LocalBinder.
            ServiceMediaplayer.LocalBinder binder=(ServiceMediaplayer.LocalBinder) iBinder;
            mService=binder.getService();
            boolean isMediaPlaying=ServiceMediaplayer.isPlaying;
            mBound=true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound=false;

        }
    };
    /**
     * Handles "mpservicemessage" broadcasts from the service; it is registered in
     * servicePlayActive just before each service start.
     */
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Every extra falls back to -1 or false when the service leaves it out, so a missing
            // index reaches ayatState as -1 and changes nothing.
            int duration=intent.getIntExtra("mediaduration",-1);
            int pos=intent.getIntExtra("currentplayingindex",-1);
            int medrepeat=intent.getIntExtra("mediarepeat",-1);
            int play1repeat=intent.getIntExtra("playlistrepeatcount",-1);
            int totdur=intent.getIntExtra("totalduration",-1);
            int delication=intent.getIntExtra("delay",-1);
            int onStop=intent.getIntExtra("onstop",-1);
            int progressTime=intent.getIntExtra("progresstime",-1);
            int cutTime=intent.getIntExtra("time",-1);
            isplaying=intent.getBooleanExtra("playstate",false);
            boolean isloop=intent.getBooleanExtra("isloop",false);
            boolean verseclickup=intent.getBooleanExtra("isverseclick",false);
            isBroadcastRunning=intent.getBooleanExtra("broadcastrunning",false);
            Log.d("currentpositionget", "loop: "+isloop+", VC: "+isVerseClick);
            Log.d("check_response_player", "response: "+duration+", currentplaying: "+pos+", mediarepeat: "+
                    medrepeat+", playlistrepeat: "+play1repeat+", "+totdur+", onstop: "+onStop+", delay: "+delication+", play "+isplaying+", progress"+progressTime);

            // An onstop value of 1 marks the end of playback and resets the controls through
            // onCompletionFinish.
            if (onStop==1){
                onCompletionFinish();
            }
            alldur+=totdur;
            // Both times are formatted by the media helper created in initView, and only the total
            // duration is shown.
            String cutTimee=mediaHelper.getTime(cutTime);
            String endTime=mediaHelper.getTime(totdur);
            txt_end_time.setText(endTime);

            Log.d("check_finish_curreplay", "serv: "+mBound);
            // When the service reports playstate true, the receiver removes itself, so later
            // broadcasts reach this activity only after servicePlayActive registers it again.
            if (isplaying){
                btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
                LocalBroadcastManager.getInstance(PageDetailsActivity.this).unregisterReceiver(broadcastReceiver);
            }else{
                isbuttonState=true;
                btn_play_player.setBackgroundResource(R.drawable.ic_playing_icon);
                layout_advance_player.setVisibility(View.GONE);
                layout_quiz_Mode.setVisibility(View.GONE);
                btn_quiz_mode.setClickable(false);
                btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                btn_quiz_mode.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));

            }

            // In loop or verse-tap mode the highlight follows the adapter's own position instead
            // of the playlist index from the service; for example, looping verse 4 keeps
            // highlighting the adapter's item even as the service index restarts at 0.
            int initposi=adapter.getItemposi();

            Log.d("getitemss_posi", "initposi: "+initposi+", islooping: "+isLooping+", isverse: "+isVerseClick);
            if (isloop||verseclickup){
                Log.d("getitemss_posi", "conditionposi: "+initposi);
                ayatState(initposi);
            }else {
                ayatState(pos);
            }
        }
    };



    /**
     * Setup must run in this order: load the page and translation, create the listeners, bind
     * views in initView, then build the adapter with those listeners and the translation list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_main);
        rvmain = findViewById(R.id.rvmain);
        tooltext1 = findViewById(R.id.tooltext1);
        tooltext2 = findViewById(R.id.tooltext2);
        sessionManager = new SessionManager(this);
        translationAyah=new ArrayList<>();
        // onPlayListListener is not yet assigned at this point; playerRun creates a fresh helper
        // together with a listener for each playback.
        pageMediaHelper=new PageMediaHelper(this,onPlayListListener);
        // Marks this activity as the active player screen and clears the flag of the other two
        // player activities.
        NewMainActivity.active=0;
        NewAdvanceViewAudioPlayActivity.active=0;
        active=1;

        DatabaseAccess databaseAccess=DatabaseAccess.getInstance(this);
        databaseAccess.open();
        sharedPreferences = getSharedPreferences("second", MODE_PRIVATE);
        setIndoPak = sharedPreferences.getBoolean(indopak, false);
        setUthmanic = sharedPreferences.getBoolean(uthmani, false);
        // If neither script flag is stored as true, the indopak flag is read again with true as
        // default, so it becomes true only when no value is stored for it.
        if (setIndoPak == false && setUthmanic == false) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }
        if (setIndoPak == false && setUthmanic == false) {
            setIndoPak = sharedPreferences.getBoolean(indopak, true);
        }
        // Keeps the screen on while this page is shown when the user setting asks for it.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        faceArab=Typeface.createFromAsset(getAssets(),"fonts/noorehuda.ttf");
        Intent intent=getIntent();
        // The page number comes from the launching intent, and -1 is used if it is missing; the
        // database is queried with one less than this value.
        pages=intent.getIntExtra("pages",-1);
        String toolhead=intent.getStringExtra("surahandayat");
        String toolheadEng=intent.getStringExtra("paraandid");
        tooltext1.setTextSize(14);
        tooltext1.setText(toolhead);
        tooltext2.setText(" ("+toolheadEng+")");
        Log.d("chseckIndexssff", "tooltext: "+toolhead);
        quranPageInfo=   databaseAccess.getPageDetails(pages-1);

        // The current field value, false at this point, is the fallback default. The per-language
        // flags are read only when translation is enabled.
        isTransCheck = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, isTransCheck);
        Log.d("check_fetcneng", "1: "+isTransCheck);
        if (isTransCheck){
            isTransBan=sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN,isTransBan);
            isTransEng=sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG,isTransEng);
            Log.d("check_fetcneng", "2: "+isTransBan+", "+isTransEng);


        }
        // Bangla takes precedence over English when both flags are set; with neither flag set
        // translationAyah stays the empty list.
        if (isTransBan){

            translationAyah=databaseAccess.getPagesBanTrans(pages-1);


        }else if (isTransEng){
            translationAyah=databaseAccess.getPagesEngTrans(pages-1);
            Log.d("check_fetcneng", "size: "+translationAyah.size());

        }
        // A tap on a verse in the adapter sets isVerseClick before calling playerRun, so playerRun
        // builds a playlist for that one verse.
        onVersePlayUpdateListener=new OnVersePlayUpdateListener() {
            @Override
            public void onUpdateVersePlay(int surahId, int verseId) {
                isVerseClick=true;
                playerRun(surahId,verseId);
                Log.d("get_adapter_play_item", "surahId: "+surahId+", "+verseId);

            }
        };
        // The loop callback stores the verse and surah in fields because playerRun's looping
        // branch reads those fields, not its arguments.
        onVerseLoopListener=new OnVerseLoopListener() {
            @Override
            public void onVerseLoop(int surahId, int verseNo) {
                adapter_position=verseNo;
                surah_number=surahId;
                isLooping=true;
                playerRun(surahId,verseNo);
                Log.d("on_verse_loop", "surahId: "+surahId+", "+verseNo);
            }
        };
        // initView must run before the adapter is built, because the receiver and playerRun use
        // the views and the media helper that it sets up.
        initView();
        layoutManager=new LinearLayoutManager(getApplicationContext());
        adapter=new PageDetailsAdapter(this,quranPageInfo,onVersePlayUpdateListener,onVerseLoopListener,translationAyah);
        rvmain.setLayoutManager(layoutManager);
        rvmain.setAdapter(adapter);

    }

    /**
     * Finds the player controls, sends every click to onClick, creates the default verse media
     * helper and attaches the hifz switch listener.
     */
    private void initView() {
        loop_verse_advance=findViewById(R.id.loop_verse_advance);
        img_range_repeat=findViewById(R.id.img_range_repeat);
        txt_range_repeat=findViewById(R.id.txt_range_repeat);
        btn_verse_repeat=findViewById(R.id.btn_verse_repeat);
        txt_verse_Repeat=findViewById(R.id.txt_verse_Repeat);
        img_delay=findViewById(R.id.img_delay);
        img_reset_mp=findViewById(R.id.img_reset_mp);
        txt_current_time=findViewById(R.id.txt_current_time);
        txt_end_time=findViewById(R.id.txt_end_time);
        btn_setting_player=findViewById(R.id.btn_setting_player);
        // The settings button keeps its open or closed state in its tag; onClick flips it between
        // "off" and "on".
        btn_setting_player.setTag("off");
        // This uses the same id as img_delay, so both fields refer to one view and the delay count
        // text is written onto it.
        txt_delay_time=findViewById(R.id.img_delay);
        btn_stop_player=findViewById(R.id.btn_stop_player);
        btn_play_player=findViewById(R.id.btn_play_player);
        btn_hifz_player=findViewById(R.id.btn_hifz_player);
        btn_quiz_mode=findViewById(R.id.btn_quiz_mode);
        layout_quiz_Mode=findViewById(R.id.layout_quiz_mode);
        layout_advance_player=findViewById(R.id.linear_advance_player);
        switch_hifz_play=findViewById(R.id.switch_view_new_main);
        btn_reciter_select=findViewById(R.id.btn_reciter_select);
        btn_playback_speed=findViewById(R.id.playback_speed);

        mediaHelper=new NewMediaHelper(this,onPlayListListener);

        loop_verse_advance.setOnClickListener(this);
        img_range_repeat.setOnClickListener(this);
        txt_range_repeat.setOnClickListener(this);
        btn_verse_repeat.setOnClickListener(this);
        txt_verse_Repeat.setOnClickListener(this);
        img_delay.setOnClickListener(this);
        txt_delay_time.setOnClickListener(this);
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

        seekbar_player=findViewById(R.id.seekbar_player);
        isSwitchHifzMode();
    }

    /**
     * Each control id goes to one handler; clicks on ids without a case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_play_player:

                // Repeat, range and delay are locked during playback so the values sent to the
                // service stay fixed until stop or completion unlocks them.
                disableButtonState();
                playerRun(surahIds,verseFrom);
                break;
            case R.id.btn_reciter_select:

                isButtonReciter();
                break;

            case R.id.btn_setting_player:
                Toast.makeText(this, "press", Toast.LENGTH_SHORT).show();

                // The tag comparison throws if the tag is null, so the tag set in initView must be
                // kept.
                if (view.getTag().equals("off")){
                    Toast.makeText(this, "setting", Toast.LENGTH_SHORT).show();
                    layout_advance_player.setVisibility(View.VISIBLE);
                    btn_setting_player.setTag("on");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                    layout_quiz_Mode.setVisibility(View.GONE);
                    // Opening settings also closes the quiz panel and marks quiz as off, so only
                    // one panel is shown at a time.
                    btn_quiz_mode.setTag("off");
                    btn_quiz_mode.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                }
                else if (view.getTag().equals("on")){
                    layout_advance_player.setVisibility(View.GONE);
                    btn_setting_player.setTag("off");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                }

                break;
            case R.id.btn_quiz_mode:
                Toast.makeText(this, "quiz", Toast.LENGTH_SHORT).show();
                isQuizMode();
                break;

            case R.id.btn_hifz_player:
                isButtonHifzMode();
                break;

            case R.id.img_range_repeat:
                isRangeRepeat();
                Log.i(TAG, "onClick: range repeat");
                break;
            case R.id.btn_verse_repeat:
                isVerseRepeat();
                Log.i(TAG, "onClick: verse repeat");
                break;
            case R.id.img_delay:
                Log.i(TAG, "onClick: verse repeat");
                // Each click adds one second with no upper limit; only reset sets it back to 0.
                delay_count++;
                txt_delay_time.setText("  " + delay_count+"s");
                isButtonActiveDeactive();
                break;
            case R.id.playback_speed:
                playbackSpeed();
                break;
            case R.id.img_reset_mp:
                Log.i(TAG, "onClick: verse repeat");
                isResetMedia();
                break;
            // Stop first sets playing state and restores the controls, then stops the service and
            // unbinds from it.
            case R.id.btn_stop_player:
                isplaying=true;
                isButtonStop();
                Log.i(TAG, "onClick: Stop");
                serviceStop();
                break;
        }

    }

    /**
     * Unlocks the controls, shows the advanced panel and redraws the list so verse states are
     * shown again.
     */
    private void isButtonStop() {
        Toast.makeText(this, "stop", Toast.LENGTH_SHORT).show();
        isLooping=false;
        isbuttonState=false;
        layout_advance_player.setVisibility(View.VISIBLE);
        enableButtonState();
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        adapter.notifyDataSetChanged();

    }

    /**
     * The counters are reset first so that the following recolouring sees zeros and sets every
     * control back to the inactive tint.
     */
    private void isResetMedia() {
        resetCount();
        isButtonActiveDeactive();
        Toast.makeText(this, "Reset Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each click raises the range repeat by one with no upper limit; the value is sent as
     * "range_repeat" on the next service start.
     */
    private void isRangeRepeat() {
        range_repeat_count++;
        txt_range_repeat.setText("  " + range_repeat_count);
        isButtonActiveDeactive();
        rangeRepeatForService=range_repeat_count;
    }

    /**
     * Resets the values and their labels but not the tints; callers must recolour with
     * isButtonActiveDeactive afterwards.
     */
    private void resetCount() {
        range_repeat_count=0;
        verse_repeat_count=0;
        delay_count=0;
        speed=1;
        txt_verse_Repeat.setText(" 0");
        txt_range_repeat.setText("  0");
        txt_delay_time.setText("  0s");
        btn_playback_speed.setText("1.0x");
    }

    /**
     * Each click raises the verse repeat by one; the value is sent as "verse_repeat" on the next
     * service start.
     */
    private void isVerseRepeat() {
        verse_repeat_count++;
        txt_verse_Repeat.setText(" " + verse_repeat_count);
        isButtonActiveDeactive();
        verseRepeatForService=verse_repeat_count;
    }

    /**
     * Shows the quiz panel in place of the advanced panel and swaps the tints of the two buttons;
     * the button tags are left as they are.
     */
    private void isQuizMode() {
        layout_quiz_Mode.setVisibility(View.VISIBLE);
        layout_advance_player.setVisibility(View.GONE);
        btn_quiz_mode.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));

    }

    /**
     * Opens the advanced player for this page with hifz enabled; the switch below opens the same
     * screen with hifz disabled.
     */
    private void isButtonHifzMode() {
        Intent intent=new Intent(PageDetailsActivity.this,NewAdvanceViewAudioPlayActivity.class);
        intent.putExtra("pagesno",pages);
        intent.putExtra("ispagewise",true);
        intent.putExtra("isEnableHifz",true);
        startActivity(intent);

    }

    /**
     * Installs the switch listener once from initView; onPostResume unchecks the switch, so
     * returning to this screen leaves it ready to fire again.
     */
    private void isSwitchHifzMode() {
        switch_hifz_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("check_bool", "bool: "+b);
                // Only turning the switch on starts the advanced player; the false event caused by
                // onPostResume does nothing.
                if (b){
                    Intent intent=new Intent(PageDetailsActivity.this,NewAdvanceViewAudioPlayActivity.class);
                    intent.putExtra("pagesno",pages);
                    intent.putExtra("ispagewise",true);
                    intent.putExtra("isEnableHifz",false);
                    Log.d("surah_range_get", "surah: "+surahIds);

                    startActivity(intent);
                }

            }
        });



    }

    /**
     * Locks the three controls whose values are sent to the service; enableButtonState below
     * reverses this and also restores quiz.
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
     * Passes the page's verses to the reciter screen as two parallel lists, where index i of each
     * list refers to the same verse.
     */
    private void isButtonReciter() {
        Intent intent=new Intent(PageDetailsActivity.this,ReciterSelectedListActivity.class);
        playList= new ArrayList<>();
        ArrayList<Integer> surahidlist=new ArrayList<>();
        ArrayList<Integer> versidlist=new ArrayList<>();
        for (int i=0;i<quranPageInfo.size();i++){
            surahidlist.add(quranPageInfo.get(i).getSura_id());
            versidlist.add(quranPageInfo.get(i).getVerse_id());

        }
        // The "pages" extra holds the literal string "pages", not the page number.
        intent.putExtra("pages","pages");
        intent.putIntegerArrayListExtra("surahIdlist",surahidlist);
        intent.putIntegerArrayListExtra("verseIdlist",versidlist);
        startActivity(intent);
    }

    /**
     * Steps speed by 0.25 and wraps once it passes 1.5: 1.0 to 1.25 to 1.5, and then 1.75 is
     * replaced by 1.0.
     */
    private void playbackSpeed() {

        speed+=0.25;
        if (speed>1.5){
            speed=1;
        }
        btn_playback_speed.setText(speed+"x");
        isButtonActiveDeactive();
    }

    /**
     * Tints each control active only when its value differs from the default: a count above zero
     * or a speed above 1.0.
     */
    private void isButtonActiveDeactive() {
        if (range_repeat_count>0){
            img_range_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        }else {
            img_range_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));

        }
        if (verse_repeat_count>0){
            btn_verse_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        }else {
            btn_verse_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
        if (delay_count>0){
            img_delay.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        }else {
            img_delay.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
        if (speed>1.0){
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        }else {
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }

    }

    /**
     * Unbinds only while bound, because unbindService on a connection that is not bound throws;
     * the receiver is unregistered before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mBound) {
            unbindService(connection);
            mBound=false;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Unchecks the hifz switch each time the screen comes back to the front, so it is off after
     * returning from the advanced player.
     */
    @Override
    protected void onPostResume() {
        Log.d("onacitivycheck", "onresume");
        switch_hifz_play.setChecked(false);
        super.onPostResume();
    }

    List<String> playList;
    List<String> playListStrings;

    /**
     * Picks a playlist source in priority order: tapped verse, then looping verse, then the whole
     * page. In every branch the playlist arrives through a new OnPlayListListener, which stores it
     * and starts the service.
     */
    private void playerRun(int surahId,int verseNo) {

        Log.d("isverselcik", "click: "+isVerseClick);
        // Verse tap: builds a playlist for the given verse and then clears the flag, so the next
        // play button press uses the page path.
        if (isVerseClick){
            Toast.makeText(this, "adapter active", Toast.LENGTH_SHORT).show();
            onPlayListListener=new OnPlayListListener() {
                @Override
                public void playList(List<String> playsList) {
                    Log.d("check_play_listgg", "list; "+playsList);
                    playListStrings=playsList;
                    servicePlayActive();
                }
            };
            mediaHelper=new NewMediaHelper(this,onPlayListListener);
            mediaHelper.createVersePlayList(surahId,verseNo);
            isVerseClick=false;}
        else if (isLooping){

            onPlayListListener=new OnPlayListListener() {
                @Override
                public void playList(List<String> playsListloop) {
                    playListStrings=playsListloop;
                    servicePlayActive();
                }
            };
            mediaHelper=new NewMediaHelper(this,onPlayListListener);
            mediaHelper.createVersePlayList(surah_number,adapter_position);
            Log.d("lsishjlojslj", "called: elseif");
        }
       else {
            onPlayListListener=new OnPlayListListener() {
                @Override
                public void playList(List<String> playList2) {
                    Log.d("update_play_listender", "playupdate: "+playList2);
                    playListStrings=playList2;
                    servicePlayActive();
                }
            };
            pageMediaHelper=new PageMediaHelper(this,onPlayListListener);
            for(int i=0;i<quranPageInfo.size();i++){
                pageMediaHelper.playListCreate(quranPageInfo.get(i).getSura_id(),quranPageInfo.get(i).getVerse_id());
            }
            pageMediaHelper.playList(onPlayListListener);



        }
    }


    /**
     * Requires playListStrings to be set, since copying a null list throws; each listener in
     * playerRun sets it before calling here.
     */
    private void serviceStart() {
        Log.d("checkversecoutn", "verse: "+verse_repeat_count+", rangerepeat: "+range_repeat_count);

        Log.d("playliststring", "playlist: "+playListStrings);
        // The playlist is copied into an ArrayList because putStringArrayListExtra accepts only
        // that type.
        ArrayList<String> arrayListplay=new ArrayList<>(playListStrings);
        Intent servintent = new Intent(this, ServiceMediaplayer.class);
        servintent.putExtra("inputExtra", "Play From Page");
        servintent.putStringArrayListExtra("playlist", arrayListplay);
        servintent.putExtra("verse_repeat", verse_repeat_count);
        servintent.putExtra("range_repeat", range_repeat_count);
        servintent.putExtra("playback_speed", speed);
        servintent.putExtra("islooping", isLooping);
        servintent.putExtra("delay", delay_count);
        servintent.putExtra("isverseclick",isVerseClick);
        servintent.setAction("obrevel.quranmemorizationtest.start");

        // The service is started as a foreground service so it keeps running on its own, and is
        // then bound so the connection receives mService.
        ContextCompat.startForegroundService(this, servintent);
        Intent serbindintent = new Intent(this, ServiceMediaplayer.class);
        bindService(serbindintent, connection, BIND_AUTO_CREATE);


    }

    /**
     * Stops the service first, then checks whether it is still running. A bound service stays
     * alive after stopService until it is unbound, so the connection is released only in that
     * case.
     */
    private void serviceStop() {
        stopService(new Intent(this, ServiceMediaplayer.class));
        boolean servrun=isMyServiceRunning(ServiceMediaplayer.class);
        Log.d("check_servvv", "chk: "+servrun);
        // mService is set only after a connection, so this skips unbinding when the activity was
        // never bound.
        if (mService != null) {
            // Detach our existing connection.
            if (servrun){
                unbindService(connection);
                mBound=false;
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            }

        }
        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
    }



    /**
     * Reports whether the given service class appears among the running services by comparing
     * class names.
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
     * The receiver must be registered before the service starts, so that the first progress
     * broadcast is not lost.
     */
    private void servicePlayActive() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, new IntentFilter("mpservicemessage"));
        serviceStart();
    }

    /**
     * Runs when the service reports onstop as 1; it restores the controls and stops the service
     * but does not unbind.
     */
    private void onCompletionFinish() {
        Log.d("check_finish", "finish: ");
        Log.d("check_finish", "finish: mbound "+!mBound);
        enableButtonState();
        isbuttonState=false;
        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        stopService(new Intent(this, ServiceMediaplayer.class));
       Log.d("check_finish_curreplay", "finish: "+mBound);
    }


    /**
     * Scrolls so the selected verse is at the top and marks only that verse as active; for example
     * selectPos 2 on a five-verse page gives states 0,0,1,0,0.
     */
    private void ayatState(int selectPos) {
        Log.d("getitem_posi",selectPos+",  backgg");

        // Skips index -1, which the receiver passes on when the service sent no position.
        if (selectPos!=-1){
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {


                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(selectPos);
            layoutManager.startSmoothScroll(smoothScroller);

            int j=0;

            // Mark only the selected verse as active
            for(PageDetailsModel surahModule : quranPageInfo){
                // j counts items in list order, so it matches the adapter position of each verse.
                if (j==selectPos){
                    surahModule.setState(1);
                    j++;
                    Log.d("state_j", "j: "+j);
                }
                else {
                    surahModule.setState(0);
                    j++;
                    Log.d("state_j", "j: "+j);
                }
                adapter.notifyDataSetChanged();
            }

        }

    }

}
