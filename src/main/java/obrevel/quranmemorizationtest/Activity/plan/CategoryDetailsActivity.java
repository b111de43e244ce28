/*
 * Shows the verse ranges saved under one plan category and plays their audio through the
 * foreground ServiceMediaplayer. onCreate reads the category id from the launching intent, loads
 * every plan row from DBHelperPlan and filters the rows by that id into the list. Pressing play
 * builds a list of audio file names with CategoryDetailsHelper, either plainly or in hifz mode.
 * That list goes to NewMediaHelper, whose OnPlayListListener callback copies it into
 * playlistString and then starts and binds the service, passing repeat, speed and delay extras.
 * The service reports back through the local broadcast "mpservicemessage", which switches between
 * the verse list and the current ayah's text and locks or unlocks the controls. Stop, completion,
 * back and destroy each unregister the receiver and unbind from the service.
 */
package obrevel.quranmemorizationtest.Activity.plan;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.SettingActivity;
import obrevel.quranmemorizationtest.Adapter.ItemAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelperPlan;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AyahInfoModel;
import obrevel.quranmemorizationtest.Model.PlayList;
import obrevel.quranmemorizationtest.Model.SelectedReciteModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpinterface.OnPlayListListener;
import obrevel.quranmemorizationtest.mpservice.ServiceMediaplayer;
import obrevel.quranmemorizationtest.player.CategoryDetailsHelper;
import obrevel.quranmemorizationtest.player.NewMediaHelper;

/**
 * One onClick method serves every player control, dispatching on the view id; each control is
 * registered with this listener in initView.
 */
public class CategoryDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    //media player
    private SwitchCompat switch_enable_hifz_mode;
    private SwitchCompat switch_hifz_play;
    private ImageView img_reset, img_delay_time;
    private ImageView img_newly_added_repeat;
    private Button btn_setting, btn_play, btn_stop;
    private Button btn_hifz_mode;
    private SeekBar seekbar_player;
    TextView txt_current_time, txt_end_time;

    private  View loop_verse_advance;
    private  View img_reset_mp;
    private  Button btn_play_player, btn_playback_speed;
    private  Button btn_setting_player;
    private  Button btn_stop_player, btn_repeat_time_for_set;


    private static final String TAG = "PlayerTestActivity";
    SeekBar seekBar;
    Button mpSetting, hifzMode;
    Button play;
    Button stop;
    TextView toolText1;
    TextView toolText2;
    TextView txtTimeCount;
    TextView currentTime, endTimeDuration;
    Handler handler;
    LinearLayout mpAdvanceOption;
    RecyclerView rv;
    ImageView delayBtn;
    TextView img_delay, rangerepeatTxt, verserepeatTxt;
    ImageView rangeRepeatBtn;
    Button verseRepeatBtn;
    SwitchCompat reciterSwitch,hifzSwitcher;
    ImageView resetMpBtn;
    ItemAdapter itemAdapter;
    ScrollView scrollTxtAyah;
    private TextView txt_range_repeat, txt_verse_Repeat;
    TextView txt_newly_added_repeat;
    TextView txt_repeat_time_for_set;
    LinearLayoutManager layoutManager;
    ArrayList<SelectedReciteModel> itemList = new ArrayList<>();
    ArrayList<PlayList> list = new ArrayList<>();
    ServiceMediaplayer mService;
    /**
     * Static, so one value is shared by every instance of this activity. The receiver sets it true
     * in its not-playing branch, and stop and completion set it false.
     */
    public static boolean isbuttonState;
    int versecount = 1;
    int rangecount = 1;
    int remaining = 1;
    int delay = 0;
    int categoryid;
    int remainingrange = 1;
    String lastMp3 = "";
    Toolbar toolbar;
    /**
     * The file list last handed to the service. Empty means the next play must rebuild the list
     * first; stop and completion clear it, so a replay after either one always rebuilds.
     */
    List<String> playlistString = new ArrayList<>();
    List<String> templist;
    DBHelperPlan dbHelperPlan;
    boolean isEnableHifzmode = false;
    /**
     * Hifz-mode counters. They are passed to getFileforHifz, so in this mode the repeats are built
     * into the file list itself.
     */
    int verse_repeat_count = 1;
    int range_repeat_count = 1;
    int delay_count = 0;
    /**
     * Normal-mode counters. serviceStart sends them to the service minus one, so the default of 1
     * means no extra repeat.
     */
    int range_repeat = 1;
    int verse_repeat = 1;
    CategoryDetailsHelper categoryDetailsHelper;
    NewMediaHelper mediaHelper;
    /**
     * Cycled by playbackSpeed through 1.0, 1.25 and 1.5.
     */
    float speed = 1f;
    boolean isplaying;
    boolean isBroadcastRunning;
    boolean isReceiverRegistered;

    boolean mBound = false;
    boolean isReciterSwitch;
    AyahInfoModel ayahInfoModel;
    boolean isTransBan, isTransEng, isTransCheck;
    Typeface translationTypeFace;
    SessionManager sessionManager;
    Typeface faceName;
    String reciter;
    int firstsurah;
    int firstverse;
    /**
     * Copies of the hifz counters, written each time a hifz counter is tapped.
     */
    int rangeRepeatForService, verseRepeatForService, mpduration;
    OnPlayListListener onPlayListListener;
    List<String> playlists;
    /**
     * After showList() runs, this holds the sura of the last plan row that matched the category.
     */
    int suraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_category);
        layoutManager = new LinearLayoutManager(this);
        rv = findViewById(R.id.rv_item);
        scrollTxtAyah = findViewById(R.id.scroll_ayah_font);
        toolbar = findViewById(R.id.toolbarindex);
        setSupportActionBar(toolbar);
        rv.setLayoutManager(layoutManager);
        Intent myintent = getIntent();
        // Defaults to 0 when the extra is missing. Every filter in this class compares plan ids
        // against this value.
        categoryid = myintent.getIntExtra("categoryid", 0);

        reciterSwitch = findViewById(R.id.switch_reciter);
        toolText2 = findViewById(R.id.tooltext2);
        Intent intent = getIntent();
        String categroyname = intent.getStringExtra("categoryname");
        toolText2.setText("(" + categroyname + ")");
        sessionManager = new SessionManager(this);

        // Keeps the display awake during playback when the user's session setting asks for it.
        boolean setScreenConst = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (setScreenConst) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        dbHelperPlan = new DBHelperPlan(this);
        // itemList holds the plan rows of every category. showList and both playlist builders
        // filter it by categoryid themselves.
        itemList = dbHelperPlan.getPlanDetails();
        itemAdapter = new ItemAdapter(this, itemList);
        rv.setAdapter(itemAdapter);
        // Replaces the adapter set just above with one that holds only this category's rows.
        showList();
        reciterSwitcher();
        // mediaHelper is built in initView with onPlayListListener as it stands at that moment.
        // Both play paths later create their own NewMediaHelper with a fresh listener.
        initView();

        Log.d("verserepeated", "oncreate: " + versecount);
    }

    /**
     * Only records the switch state. The value is read when a CategoryDetailsHelper is created at
     * play time, so a change while playing applies from the next rebuild on.
     */
    private  void reciterSwitcher(){
        reciterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isReciterSwitch = b;
            }
        });
    }
    /**
     * Copies each row whose plan id equals categoryid into new models for the adapter. When
     * nothing matches, the adapter is empty and the play button then does nothing.
     */
    private void showList() {
        ArrayList<SelectedReciteModel> recitelist = new ArrayList<>();
        for (SelectedReciteModel selectedReciteModel : itemList) {
            if (categoryid == selectedReciteModel.getPlanid()) {
                recitelist.add(new SelectedReciteModel(selectedReciteModel.getPlanid(), selectedReciteModel.getSuraid(), selectedReciteModel.getAyatfrom(), selectedReciteModel.getAyatto()));
                suraId = selectedReciteModel.getSuraid();
            }
        }

        itemAdapter = new ItemAdapter(this, recitelist);
        rv.setAdapter(itemAdapter);


    }
    private  void initView(){
        /*service mediaplayer view*/
        loop_verse_advance=  findViewById(R.id.loop_verse_advance);
        txt_range_repeat= findViewById(R.id.txt_range_repeat);
        txt_verse_Repeat= findViewById(R.id.txt_verse_Repeat);
        img_delay= findViewById(R.id.img_delay);
        txt_newly_added_repeat= findViewById(R.id.txt_hifz_newly_added);
        txt_repeat_time_for_set= findViewById(R.id.txt_hifz_repeat_time);
        img_reset_mp=  findViewById(R.id.img_reset_mp);
        btn_setting_player= findViewById(R.id.btn_setting_player);
        // The tag works as an on/off flag that onClick reads and flips.
        btn_setting_player.setTag("off");
        btn_stop_player= findViewById(R.id.btn_stop_player);
        btn_play_player=  findViewById(R.id.btn_play_player);
        btn_playback_speed=  findViewById(R.id.playback_speed);
        mediaHelper=new NewMediaHelper(this,onPlayListListener);

        loop_verse_advance.setOnClickListener(this);
        txt_range_repeat.setOnClickListener(this);
        txt_verse_Repeat.setOnClickListener(this);
        img_delay.setOnClickListener(this);
        img_reset_mp.setOnClickListener(this);
        btn_setting_player.setOnClickListener(this);
        btn_stop_player.setOnClickListener(this);
        btn_play_player.setOnClickListener(this);
        btn_playback_speed.setOnClickListener(this);

        hifzSwitcher = findViewById(R.id.switch_enable_hifz);

        // Set before the listener is attached so that no callback fires. changeMpUIstate is then
        // called directly to set the labels for the default normal mode.
        hifzSwitcher.setChecked(false);
        changeMpUIstate();

        // Switching mode resets all counters, so a value chosen in one mode does not carry over
        // into the other.
        hifzSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isEnableHifzmode = b;
                changeMpUIstate();
                isResetMedia();
            }
        });
    }
    /**
     * Relabels the two repeat controls for the current mode. In normal mode it also shows 1 on
     * both, and enabling hifz mode can show a one-time warning toast.
     */
    private  void  changeMpUIstate(){
        Log.d("reciter_sel", "sel: " + isEnableHifzmode);
        if (isEnableHifzmode) {
            txt_newly_added_repeat.setText("Newly Added Repeat");
            txt_repeat_time_for_set.setText("Repeat Times for set");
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

            case R.id.btn_play_player:
                // Guards against an empty category, so no playlist is built and no service is
                // started.
                if (itemAdapter.getItemCount() == 0) break;
                Log.d("checkwhentrue", "above: "+isEnableHifzmode);
                // In hifz mode the hifz counters are passed in; in normal mode the list is built
                // from the plan rows alone.
                if (isEnableHifzmode==true) {
                 hifzPlayListCreate(range_repeat_count,verse_repeat_count);
                    Log.d("checkwhentrue", "if: ");
                }else {
               normalModePlaylistCreate();
                    Log.d("checkwhentrue", "else: ");
                }

                break;
            case R.id.btn_quiz_mode:
                Toast.makeText(this, "quiz", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_setting_player:
                Toast.makeText(this, "press", Toast.LENGTH_SHORT).show();
                // Flips between "on" and "off" and changes only the button tint. No playback
                // setting is changed here.
                if (view.getTag().equals("off")){
                    Toast.makeText(this, "setting", Toast.LENGTH_SHORT).show();
                    btn_setting_player.setTag("on");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                }else if(view.getTag().equals("on")){
                    btn_setting_player.setTag("off");
                    btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
                }
                break;
            case R.id.btn_stop_player:
                // Order matters here. isButtonStop clears playlistString so the next play rebuilds
                // the list, serviceStop then stops, unbinds and unregisters, and the controls are
                // unlocked last.
                isplaying=true;
                isButtonStop();
                Log.i(TAG, "onClick: Stop");
                serviceStop();
                enableButtonState();

                break;
            case R.id.img_delay:
                Log.i(TAG, "onClick: verse repeat");
                // Adds one second per tap, with no upper bound in this code. The value is sent to
                // the service as the "delay" extra.
                delay_count++;
                img_delay.setText("  " + delay_count + "s");
                isButtonActiveDeactive();
                break;
            case R.id.img_reset_mp:
                Log.i(TAG, "onClick: verse repeat");
                isResetMedia();

                Toast.makeText(this, "Reset Successfully", Toast.LENGTH_SHORT).show();
                break;
            case R.id.playback_speed:
             playbackSpeed();
                break;


            case R.id.txt_advanceview_reciter:
                Toast.makeText(this, "reciter", Toast.LENGTH_SHORT).show();

                break;
            // The same view drives both modes; the current mode decides which counter the tap
            // increments.
            case R.id.txt_range_repeat:
                if (isEnableHifzmode) {
                    isRangeRepeat();
                }else {
                    rangeRepeatNormalMode();
                }
                Log.i(TAG, "onClick: range repeat");
                break;

            case R.id.txt_verse_Repeat:
                if (isEnableHifzmode) {
                    isVerseRepeat();
                }else {
                    verseRepeatNormalMode();
                }
                Log.i(TAG, "onClick: verse repeat");
                break;

            default:
                break;

        }
    }
    /**
     * Creates a new helper each time, so it uses the current reciter switch. It scans every plan
     * row and keeps only those in this category, then logs the resulting list.
     */
    public void playListCreate() {
        categoryDetailsHelper=new CategoryDetailsHelper(this,isReciterSwitch);
        for (SelectedReciteModel selectedReciteModel : itemList) {
            if (categoryid == selectedReciteModel.getPlanid()) {
                Log.d("itemlistfromdb", "planid: "+selectedReciteModel.getPlanid());
                Log.d("itemlistfromdb", "suraid: "+selectedReciteModel.getSuraid());
                Log.d("itemlistfromdb", "ayatfrom: "+selectedReciteModel.getAyatfrom());
                Log.d("itemlistfromdb", "ayatto: "+selectedReciteModel.getAyatto());
                int surahid = selectedReciteModel.getSuraid();
                int fromayat = selectedReciteModel.getAyatfrom();
                int toayat = selectedReciteModel.getAyatto();
                Log.d("enabledisablehifz", "rc: "+verse_repeat_count+", vc: "+range_repeat_count);
              // The helper appends each row's files to its own list, so the list returned for the
              // last matching row holds the files of every matching row, in plan order.
              if (isEnableHifzmode==true) {
                  playlists = categoryDetailsHelper.getFileforHifz(surahid, fromayat, toayat,verse_repeat_count,range_repeat_count);
              }else{
                  playlists = categoryDetailsHelper.getFile(surahid, fromayat, toayat);
              }
            }
        }

        // playlists here is the value from the last matching row.
        for (int i=0;i<playlists.size();i++) {
            Log.d("printsurahay", "print: "+playlists.get(i));
        }
        Log.d("printsurahay", "print: "+playlists.size());
    }
    /**
     * Builds a plain file list (templist) first, then hands it to NewMediaHelper. Playback itself
     * starts from the listener callback rather than in this method.
     */
    private void hifzPlayListCreate(int range_count,int verse_count) {
        categoryDetailsHelper=new CategoryDetailsHelper(this,isReciterSwitch);
        for (SelectedReciteModel selectedReciteModel : itemList) {
            if (categoryid == selectedReciteModel.getPlanid()) {
                Log.d("itemlistfromdb", "suraid: "+selectedReciteModel.getSuraid());
                Log.d("itemlistfromdb", "ayatfrom: "+selectedReciteModel.getAyatfrom());
                Log.d("itemlistfromdb", "ayatto: "+selectedReciteModel.getAyatto());
                int surahid = selectedReciteModel.getSuraid();
                int fromayat = selectedReciteModel.getAyatfrom();
                int toayat = selectedReciteModel.getAyatto();
                templist=new ArrayList<>();
                // getFile appends to the helper's list, so templist ends holding every matching
                // row's files.
                templist = categoryDetailsHelper.getFile(surahid, fromayat, toayat);
            }
        }

            // When the callback arrives and no list is in hand yet, it rebuilds through
            // playListCreate (in hifz mode this uses getFileforHifz with the counters), adopts
            // that list and starts the service.
            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> list) {
                    if (playlistString.isEmpty()){
                        playListCreate();
                        playlistString=playlists;
                        Log.d("playliststring", "list; "+playlistString.size());
                        servicePlayActive();
                    }
                }
            };
        // With an empty playlistString, the reciter name and templist go to NewMediaHelper and the
        // callback follows. Otherwise the existing list is replayed directly.
        if (playlistString.isEmpty()) {
            Log.d("playliststring", "ply: "+templist);
            NewMediaHelper newMediaHelper = new NewMediaHelper(this, onPlayListListener);
            newMediaHelper.reciterName(categoryDetailsHelper.getReciter());
            newMediaHelper.hifzMode(templist);
            }else {
            servicePlayActive();
        }
    }
    /**
     * Unlike the hifz path, the list is built up front with playListCreate, and the callback only
     * adopts it and starts the service.
     */
    private void normalModePlaylistCreate() {
        Log.d("check_play_listgg", "customplay; "+playlists);
            if (playlistString.isEmpty()) {
            playListCreate();
            }
            onPlayListListener = new OnPlayListListener() {
                @Override
                public void playList(List<String> list) {
                    Log.d("playliststring", "onlisteneractive");
                    if (playlistString.isEmpty()){
                        playlistString = playlists;
                        Log.d("playliststring", "list; "+playlistString);
                        servicePlayActive();
                    }
                }
            };
        // When playlistString already holds a list (a replay without stop or completion in
        // between), the service starts again with it and no rebuild happens.
        if (playlistString.isEmpty()) {
            NewMediaHelper newMediaHelper = new NewMediaHelper(this, onPlayListListener);
            newMediaHelper.reciterName(categoryDetailsHelper.getReciter());
            newMediaHelper.hifzMode(playlists);
            }else {
            servicePlayActive();
        }
        Log.d("playliststring", "ply: "+playlistString);
    }

    /**
     * Resets the shared button state and tint, and empties playlistString so the next play
     * rebuilds the list.
     */
    private void isButtonStop() {
        Toast.makeText(this, "stop", Toast.LENGTH_SHORT).show();
        isbuttonState = false;
        enableButtonState();
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        playlistString.clear();
    }
    /**
     * Restores the counter defaults and then refreshes the tints to match.
     */
    private void isResetMedia() {
        resetCount();
        isButtonActiveDeactive();
    }
    //////////////////////////Hifz Mode//////////////////
    private void isRangeRepeat() {
        //range repeat
        range_repeat_count = range_repeat_count + 1;
        // The label shows the counter plus one. Starting at 1, a tap makes the count 2 and the
        // label " 3", which matches the "  2" that resetCount shows for a count of 1.
        txt_range_repeat.setText("  " + (range_repeat_count+1));
        isButtonActiveDeactive();
        rangeRepeatForService = range_repeat_count;
    }
    //////////////////////////Normal Mode//////////////////
    private void rangeRepeatNormalMode() {
        // In normal mode the label equals the counter. For example, two taps from 1 show "  3".
        range_repeat = range_repeat + 1;
        txt_range_repeat.setText("  " + range_repeat);
        isButtonActiveDeactive();
    }

    /**
     * Resets the counters of both modes, the delay and the speed. The hifz range label reads 2
     * because that label shows the count plus one.
     */
    private void resetCount() {
        range_repeat = 1;
        verse_repeat = 1;
        range_repeat_count = 1;
        verse_repeat_count = 1;
        delay_count = 0;
        speed = 1f;
        img_delay.setText("  0s");
        btn_playback_speed.setText("1.0x");
        if (isEnableHifzmode) {
            txt_verse_Repeat.setText(" 1");
            txt_range_repeat.setText("  2");
        } else {
            txt_verse_Repeat.setText(" 1");
            txt_range_repeat.setText("  1");
        }
    }
///////////////////////Hifz Mode//////////////////////
    private void isVerseRepeat() {
        // Unlike the hifz range label, this label shows the counter itself.
        verse_repeat_count++;
        txt_verse_Repeat.setText(" " + verse_repeat_count);
        isButtonActiveDeactive();
        verseRepeatForService = verse_repeat_count;
    }
//  /////////////////////////Normal Mode//////////////////////
    private void verseRepeatNormalMode() {
        verse_repeat = verse_repeat + 1;
        txt_verse_Repeat.setText(" " + verse_repeat);
        isButtonActiveDeactive();
    }

    /**
     * Applied while playback runs so that settings cannot change under the service. The play
     * button is left alone here, because the broadcast's perindexcompletion extra controls it.
     */
    private  void  disableButtonState(){
        txt_range_repeat.setClickable(false);
        txt_verse_Repeat.setClickable(false);
        img_delay.setClickable(false);
        hifzSwitcher.setClickable(false);
        btn_playback_speed.setClickable(false);
        img_reset_mp.setClickable(false);
    }
    /**
     * Also makes the play button clickable again, which disableButtonState does not touch.
     */
    private  void enableButtonState(){
        txt_range_repeat.setClickable(true);
        txt_verse_Repeat.setClickable(true);
        img_delay.setClickable(true);
        btn_play_player.setClickable(true);
        hifzSwitcher.setClickable(true);
        btn_playback_speed.setClickable(true);
        img_reset_mp.setClickable(true);
    }
 private void  playbackSpeed(){
        //speed
        speed += 0.25f;
        if (speed > 1.5f) {
            speed = 1f;
        }
        btn_playback_speed.setText(speed+"x");
        isButtonActiveDeactive();
 }
    /**
     * A control is tinted active when its value differs from its default. Both the hifz and the
     * normal counters are checked, so a raised value from either mode turns its control on.
     */
    private void isButtonActiveDeactive() {
        // txt_range_repeat set active
        if (range_repeat_count > 1 || range_repeat > 1) {
            txt_range_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else {
            txt_range_repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
        // txt_verse_Repeat set active
        if (verse_repeat_count > 1 || verse_repeat > 1) {
            txt_verse_Repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else {
            txt_verse_Repeat.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
        // img_delay set active
        if (delay_count > 0) {
            img_delay.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else {
            img_delay.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
        if (speed > 1f) {
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
        } else {
            btn_playback_speed.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        }
    }


    private void serviceStart() {
        Log.d("verserangecounter", "verse: "+verse_repeat_count+", \nrangerepeat: "+range_repeat_count);
        for (int i=0;i<playlistString.size();i++){
            Log.d("verserangecounter", "plylist: "+playlistString.get(i));
        }
        // Copied into an ArrayList because putStringArrayListExtra requires that type.
        ArrayList<String> arrayList = new ArrayList<>(playlistString);
        Intent serviceIntent = new Intent(this, ServiceMediaplayer.class);
        serviceIntent.putExtra("inputExtra", "testInput");
        serviceIntent.putStringArrayListExtra("playlist", arrayList);
        // The normal-mode counters go over minus one. For example, range_repeat 3 becomes 2. The
        // hifz counters are not sent, because they are already built into the file list.
        serviceIntent.putExtra("verse_repeat",verse_repeat - 1);
        serviceIntent.putExtra("range_repeat",range_repeat - 1);
        serviceIntent.putExtra("playback_speed",speed);
        serviceIntent.putExtra("delay",delay_count);
        // This overwrites the earlier "inputExtra" value, since a later putExtra with the same key
        // replaces it.
        serviceIntent.putExtra("inputExtra", "Play From Plan");
        serviceIntent.setAction("obrevel.quranmemorizationtest.start");
        // Started as a foreground service and then bound as well. The started state keeps the
        // service running on its own, while the binding supplies mService.
        ContextCompat.startForegroundService(this, serviceIntent);
        Intent serviceintent = new Intent(CategoryDetailsActivity.this, ServiceMediaplayer.class);
        bindService(serviceintent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Records the service reference from the local binder. mBound decides whether onDestroy
     * unbinds.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ServiceMediaplayer.LocalBinder binder = (ServiceMediaplayer.LocalBinder) service;
            mService = binder.getService();
            boolean isplaying = ServiceMediaplayer.isPlaying;
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    /**
     * Stops the service first. It then unbinds and unregisters only if a service reference exists
     * and the service is still listed as running, and finally restores the verse list view.
     */
    private void serviceStop() {
        stopService(new Intent(CategoryDetailsActivity.this, ServiceMediaplayer.class));

        boolean serv = isMyServiceRunning(ServiceMediaplayer.class);
        Log.d("check_servvv", "chk: "+serv);
        if (mService != null) {
            if (serv) {
                unbindService(connection);
                mBound = false;
                LocalBroadcastManager.getInstance(CategoryDetailsActivity.this).unregisterReceiver(broadcastReceiver);
            }
        }
        // The flag keeps this path from unregistering a receiver that was never registered, and it
        // is reset so the next play registers again.
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(CategoryDetailsActivity.this).unregisterReceiver(broadcastReceiver);
            isReceiverRegistered = false;
        }
        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
        scrollTxtAyah.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
    }
    /**
     * Matches the fully qualified class name against the services that ActivityManager reports as
     * running.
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
    private void servicePlayActive() {
        // The receiver is registered before the service starts, so the first broadcasts the
        // service sends can reach it. The flag prevents a second registration.
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, new IntentFilter("mpservicemessage"));
            isReceiverRegistered = true;
        }
        serviceStart();
    }
    static int alldur;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Each extra falls back to -1 or false when the broadcast leaves it out.
            int response = intent.getIntExtra("mediaduration", -1);
            int currentplaying = intent.getIntExtra("currentplayingindex", -1);
            int mediarepeat = intent.getIntExtra("mediarepeat", -1);
            int playlistrepeat = intent.getIntExtra("playlistrepeatcount", -1);
            int totalduration = intent.getIntExtra("totalduration", -1);
            int delay = intent.getIntExtra("delay", -1);
            int onstop = intent.getIntExtra("onstop", -1);
            int progress = intent.getIntExtra("progresstime", -1);
            int  time= intent.getIntExtra("time", -1);
            int sid= intent.getIntExtra("currentSurahId", -1);
            int aid= intent.getIntExtra("currentVerseId", -1);


            isplaying = intent.getBooleanExtra("playstate", false);
            boolean isloop = intent.getBooleanExtra("isloop",false);
            isBroadcastRunning = intent.getBooleanExtra("broadcastrunning",false);
            firstsurah = intent.getIntExtra("firstsurah",-1);
            firstverse = intent.getIntExtra("firstayah",-1);
            boolean perindexplay = intent.getBooleanExtra("perindexcompletion",false);
            // The play button is locked while the service reports a per-item completion and
            // unlocked otherwise.
            if(perindexplay){
                    btn_play_player.setClickable(false);
                Log.d("check_iandex", "1 ");
                } else {
                Log.d("check_iandex", "2 ");
                    btn_play_player.setClickable(true);
                }
            Log.d("check_response_player", "response: "+response+", currentplaying: "+currentplaying+", mediarepeat: "+mediarepeat+", playlistrepeat: "+playlistrepeat
                    +", "+totalduration+", onstop: "+onstop+", delay: "+delay+", play "+isplaying+", progress"+progress);

            mediaHelper.getTime(time);
            mediaHelper.getTime(totalduration);
            Log.d("check_finish_curreplay", "serv: " + isplaying);
            // When playstate is true, the controls are unlocked, the play icon is restored and the
            // receiver is unregistered, with its flag cleared so servicePlayActive registers it
            // again. Otherwise the playing UI is shown along with the ayah given by currentSurahId
            // and currentVerseId.
            if (isplaying == true) {
                enableButtonState();

                Log.d("check_finish_curreplay", "serv: " + isplaying);
                btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
                LocalBroadcastManager.getInstance(CategoryDetailsActivity.this).unregisterReceiver(broadcastReceiver);
                isReceiverRegistered = false;
            }else {
                isbuttonState = true;
                disableButtonState();
                btn_play_player.setBackgroundResource(R.drawable.ic_playing_icon);
                btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                btn_setting_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormpactive));
                scrollTxtAyah.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                showList(sid, aid);
            }
            // The value 1 signals that the whole run has finished.
            if(onstop==1){
                onCompletionFinish();
            }
        }
    };
    /**
     * Shows the first ayah reported by the last broadcast and clears playlistString so the next
     * play rebuilds. The view is switched back to the list before serviceStop tears down the
     * service and the receiver.
     */
    private void onCompletionFinish(){
        Log.d("check_finish", "finish: ");
        Log.d("check_finish", "finish: "+"mbound "+!mBound);
        enableButtonState();
        isbuttonState = false;
        btn_play_player.setBackgroundResource(R.drawable.ic_play_icon);
        btn_stop_player.setBackgroundTintList(getResources().getColorStateList(R.color.colormediaplayer));
        showList(firstsurah,firstverse);
        playlistString.clear();
        scrollTxtAyah.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        serviceStop();
        Log.d("check_finish_curreplay", "finish: " + mBound);
    }
    /**
     * An overload of showList that fills the ayah text views instead of the list. It opens the
     * shared DatabaseAccess instance for each call.
     */
    private void showList(int suraid, int ayatid) {
        TextView txtArabic = findViewById(R.id.txtArabic);
        TextView txtTranslation = findViewById(R.id.txtTranslation);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        Log.d("ayahinfodata", "above SID: " + suraid + ", AID: " + ayatid);
        // For sura 1 ayah 1, text built into the code is used instead of a database lookup.
        if (suraid == 1 && ayatid == 1) {
            ayahInfoModel = new AyahInfoModel("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645",
                    "\u09aa\u09b0\u09ae \u0995\u09b0\u09c1\u09a3\u09be\u09ae\u09af\u09bc \u0985\u09b8\u09c0\u09ae \u09a6\u09af\u09bc\u09be\u09b2\u09c1 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09a8\u09be\u09ae\u09c7\u0964",
                    "In the name of Allah, Most Gracious, Most Merciful.");
        } else if (suraid == 1 && ayatid > 1) {
            Log.d("ayahinfodata", "elseif SID: " + suraid + ", AID: " + (ayatid - 1));
            // For sura 1 the database is queried one ayah lower. For example, ayah 3 reads row 2.
            ayahInfoModel = databaseAccess.getAyahInfo(suraid, ayatid - 1);
        } else {
            Log.d("ayahinfodata", "else SID: " + suraid + ", AID: " + ayatid);
            ayahInfoModel = databaseAccess.getAyahInfo(suraid, ayatid);
        }

        // The language flags are refreshed only when the translation setting is on; otherwise the
        // previous field values (false on first use) stay. When both languages are on, Bengali
        // takes precedence.
        isTransCheck = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, isTransCheck);
        if (isTransCheck) {
            isTransBan = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, isTransBan);
            isTransEng = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG, isTransEng);
        }
        if (isTransBan) {
            translationTypeFace = sessionManager.getFont(SessionManager.FONT_BAN_TRANS);
        } else if (isTransEng) {
            translationTypeFace = sessionManager.getFont(SessionManager.FONT_ENG_TRANS);
        }


        if (ayahInfoModel != null) {
            // The Arabic font is loaded from assets on every call.
            faceName = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
            txtArabic.setText(ayahInfoModel.getAyah());
            txtArabic.setTypeface(faceName);

            // The translation view is hidden only when both translations are null.
            if (ayahInfoModel.getBanTrans() == null && ayahInfoModel.getEngTrans() == null) {
                txtTranslation.setVisibility(View.GONE);

            } else {
                if (isTransBan) {
                    txtTranslation.setText(ayahInfoModel.getBanTrans());
                } else if (isTransEng) {
                    txtTranslation.setText(ayahInfoModel.getEngTrans());
                }
                txtTranslation.setTypeface(translationTypeFace);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        int id = menuitem.getItemId();
        // Only the settings item is handled here; any other item goes to the superclass.
        if (id == R.id.setting_menu) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_custom, menu);
        return super.onCreateOptionsMenu(menu);
    }
    public  void  firstTimeEnableHifzToast(){
        // The flag defaults to true and is set to false after the toast is shown, so through
        // SessionManager the warning appears only the first time hifz mode is enabled.
        boolean isfirsttime = sessionManager.getSessionBoolean(SessionManager.FIRST_TIME_RUN, true);
        if (isfirsttime) {
            Toast toast= Toast.makeText(this,"Please, don't select too many surah or verse from Plan",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,17,17);
            toast.show();
            sessionManager.setSessionBoolean(SessionManager.FIRST_TIME_RUN, false);
        }
    }

    @Override
    public void onBackPressed() {
       // Leaving by back also stops playback and unbinds from the service.
       super.onBackPressed();
       serviceStop();
    }

    @Override
    protected void onDestroy() {
        // Both cleanups are guarded by their flags, so a receiver or binding that earlier paths
        // already released is not released again.
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(CategoryDetailsActivity.this).unregisterReceiver(broadcastReceiver);
            isReceiverRegistered = false;
        }
        if (mBound) {
            unbindService(connection);
            mBound = false;
        }
        super.onDestroy();
    }
}
