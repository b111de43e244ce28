/*
 * Shows one chapter's verses, read from the database in the IndoPak or Uthmani script, as a
 * scrolling list, and drives their recitation through the AudioPage service. All playback state
 * lives in the static AudioPage.mp player: the play button starts and binds the service when it is
 * null, otherwise it pauses or resumes it. The service reports back over the local broadcast
 * "myServicemessage", either with the row to highlight or with a completion message that resets
 * the buttons. While the screen is bound, leaving it posts a sticky notification whose play and
 * stop buttons broadcast to NotificationReciever. setIcs can only redraw that notification after
 * NotificationPlay has built it.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Adapter.AudioPlayAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AyatDet;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.AudioPage;
import obrevel.quranmemorizationtest.Service.NotificationReciever;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class AudioPlayActivity extends AppCompatActivity {

    private ArrayList<String> ayatlist = new ArrayList<String>();
    private ArrayList<String> ayatidslist = new ArrayList<String>();
    private ArrayList<AyatDet> ayatdetlist = new ArrayList<AyatDet>();
    private AudioPlayAdapter adapter;
    private FastScrollRecyclerView rv;
    RelativeLayout rl;
    TextView tooltext1, tooltext2, viewText;
    SwitchCompat switchView;
    private Toolbar toolbar;
    Spinner qarispinner;
    private PopupWindow pw;
    String complete;
    private AudioPage player;
    private Typeface faceArab;

    Typeface facehed, facefazilat;
    private Typeface faceUthmanicMeQuran;
    SessionManager sessionManager;
    boolean isPaused;
    public static String reciters = "ghamidi";
    public static final String PLAY_ACTION = "play";
    public static final String STOP_ACTION = "stop";
    public static NotificationManager mgr;
    public static final int id = 12345;
    public static Notification notification;
    public static Button play, stop, loopall;
    public static RemoteViews contentview;
    public static NotificationCompat.Builder builder;
    public static boolean serviceBound, shpop;
    /**
     * Public and static, so these outlive any one instance: itmpos is the highlighted row, lopll
     * the loop-all toggle (0 or 1), surahids and totalayah describe the chapter shown, and plyclck
     * becomes 1 on the first play press.
     */
    public static int plyclck, surahids, itmpos, lopll, totalayah, clicknoti, qaripos;
    public static String trans;
    boolean setUthmanic, setIndoPak;
    public static LinearLayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    int i, n;
    String[] rec;
    String indopak = "indopak";
    String uthmani = "uthmani";
    final String PREFS_NAME = "MyPrefsFile";
    SharedPreferences settings;
    String json = null;
    String jsonfazilat = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);

        sharedPreferences = getSharedPreferences("second", MODE_PRIVATE);
        setIndoPak = (boolean) sharedPreferences.getBoolean(indopak, false);
        setUthmanic = (boolean) sharedPreferences.getBoolean(uthmani, false);
        sessionManager = new SessionManager(AudioPlayActivity.this);
        boolean screen_awake = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (screen_awake) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        play = findViewById(R.id.play_audio);
        stop = findViewById(R.id.stop_audio);
        loopall = findViewById(R.id.loopall);
        switchView = findViewById(R.id.switch_view);
        viewText = findViewById(R.id.txt_sample_view);
        // Neither flag stored as true: asking again with default true turns IndoPak on only when
        // the key is absent, so if both keys are stored false both stay false and showList loads
        // no verse text.
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = (boolean) sharedPreferences.getBoolean(indopak, true);
        }
        if (!setIndoPak && !setUthmanic) {
            setIndoPak = (boolean) sharedPreferences.getBoolean(indopak, true);

        }
        toolbar = findViewById(R.id.toolbar_audio);
        rv = findViewById(R.id.rv_audio);

        setSupportActionBar(toolbar);

        // Must run before the receiver is registered, because onReceive calls
        // adapter.notifyDataSetChanged and the adapter is only created in showList.
        showList();

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, new IntentFilter("myServicemessage"));

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop.setBackgroundResource(R.drawable.ic_stop_clicked);
                plyclck = 1;
                // Three states of the shared player: null means nothing is loaded, so the service
                // is started; otherwise the same button toggles between pause and resume.
                if (AudioPage.mp == null) {
                    isPaused = false;
                    play.setBackgroundResource(R.drawable.ic_pause_button);

                    Log.d("called", "MainActivity");
                    Intent inin = new Intent(AudioPlayActivity.this, AudioPage.class);
                    inin.putExtra("position", 1);
                    inin.putExtra("surahid", surahids);
                    // The service is both started and bound, so it keeps running if the binding is
                    // dropped, while onServiceConnected still hands this screen a direct reference
                    // to it.
                    AudioPlayActivity.this.startService(inin);
                    AudioPlayActivity.this.bindService(inin, serviceConnection, Context.BIND_AUTO_CREATE);
                } else if (AudioPage.mp.isPlaying()) {
                    AudioPage.mp.pause();
                    isPaused = true;
                    play.setBackgroundResource(R.drawable.ic_movie_player_play_button);

                } else if (!AudioPage.mp.isPlaying()) {
                    AudioPage.mp.start();
                    play.setBackgroundResource(R.drawable.ic_pause_button);

                }
            }
        });


        rec = getResources().getStringArray(R.array.reciters_array);

        loopall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Loop-all cancels any single-row loop first: it resets that row's icon, clears
                // the looping flag and, when a player exists, swaps in a completion listener that
                // ends playback instead of repeating.
                if (AudioPlayAdapter.viewloop[0] != null) {
                    AudioPlayAdapter.viewloop[0].setBackgroundResource(R.drawable.ic_icon);
                    AudioPlayAdapter.looping = false;
                    if (AudioPage.mp != null) {
                        AudioPage.mp.setLooping(false);
                        AudioPage.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // The player is released and then the static reference is set to
                                // null, so the next play press takes the null branch and starts a
                                // fresh service.
                                AudioPage.mp.release();
                                AudioPlayAdapter.viewenam[0].setBackgroundColor(Color.parseColor("#ffffff"));
                                play.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                                stop.setBackgroundResource(R.drawable.ic_stop);
                                AudioPage.mp = null;
                            }
                        });
                    }
                }
                // lopll flips between 0 and 1 on each press, with the button image matching the
                // new value.
                if (lopll == 0) {
                    lopll = 1;
                    loopall.setBackgroundResource(R.drawable.ic_arrow_loop_clicked);
                } else {
                    lopll = 0;
                    loopall.setBackgroundResource(R.drawable.ic_arrow_loop);
                }


            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AudioPlayActivity.this, "stop", Toast.LENGTH_SHORT).show();
                stop.setBackgroundResource(R.drawable.ic_stop);
                // The highlight index goes back to 0 even if no player exists.
                itmpos = 0;
                // The player is stopped, released and cleared while it plays or is paused, and the
                // service is stopped and unbound.
                if (AudioPage.mp != null) {
                    if (AudioPage.mp.isPlaying() || isPaused) {
                        AudioPage.mp.stop();
                        AudioPage.mp.release();
                        AudioPage.mp = null;
                        if (serviceBound) {
                            // stopSelf ends the started service and unbinding drops this screen's
                            // binding; any exception from either is only printed, and the play
                            // icon is still reset below.
                            try {
                                player.stopSelf();
                                unbindService(serviceConnection);
                                player = null;
                                serviceBound = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                play.setBackgroundResource(R.drawable.ic_movie_player_play_button);

            }
        });
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works because the bound service returns its LocalBinder, which exposes the
            // service object itself.
            AudioPage.LocalBinder binder = (AudioPage.LocalBinder) service;
            player = binder.getService();
            // serviceBound gates the notification in onPause and the cleanup in the stop button.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;

        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //update GUI
            itmpos = intent.getIntExtra("itempos", 0);
            complete = intent.getStringExtra("complmsg");
            // A "complmsg" extra means playback ended; the icons are reset and the static player
            // and bound flag are cleared, but player is kept, so onDestroy still unbinds.
            if (complete != null) {
                play.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                stop.setBackgroundResource(R.drawable.ic_stop);
                AudioPage.mp = null;
                Log.d("called", "" + AudioPage.mp);
                serviceBound = false;
            } else {
                ayatlist = new ArrayList<>();
                Log.d("called", "Broadcast reciever" + itmpos);
                i = 0;
                // Exactly one row gets state 1: with itmpos 3, row 3 is marked 1 and every other
                // row 0, and the adapter redraws from these states.
                for (
                        AyatDet ayatDet : ayatdetlist)

                {
                    if (i == itmpos) {
                        Log.d("checkstateh", "Broadcast reciever" + i);
                        ayatDet.setState(1);
                        i++;
                    } else {
                        ayatDet.setState(0);
                        i++;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The notification is posted only while bound, so its controls exist only when a service
        // is running.
        if (serviceBound)
            NotificationPlay();


    }

    @Override
    protected void onDestroy() {
        // player is set while the screen is bound to the service.
        if (player != null) {
            unbindService(serviceConnection);
        }
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager mgr = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Coming back to the screen removes the playback notification, and with cancelAll any
        // other notification this app has posted.
        mgr.cancelAll();
    }

    private void showList() {
        Intent intent = getIntent();
        String head = intent.getStringExtra("toolheadEng");
        String headArb = intent.getStringExtra("toolhead");
        // Without a "surahId" extra, chapter 1 is shown.
        int id = intent.getIntExtra("surahId", 1);
        Log.d("checkheaderss", "onCreate: " + head + id);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(AudioPlayActivity.this);
        // The database is opened only for the queries and closed right after.
        databaseAccess.open();
        if (setIndoPak) {
            ayatlist = databaseAccess.getQuotes(id);
        } else if (setUthmanic) {
            ayatlist = databaseAccess.getQuotesUthmanic(id);
        }

        // Verse ids come from a separate query that does not depend on the chosen script.
        ayatidslist = databaseAccess.getQuotesId(id);

        databaseAccess.close();

        // Only the font for the chosen script is loaded; the other Typeface field stays null.
        if (setIndoPak) {
            faceArab = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
        } else if (setUthmanic) {
            faceUthmanicMeQuran = Typeface.createFromAsset(getAssets(), "fonts/me_quran.ttf");

        }
        layoutManager = new LinearLayoutManager(getApplicationContext());
        // The fixed Arabic opening line becomes row 0, so each verse sits one row after its place
        // in the query result: a chapter of 7 verses gives 8 rows and totalayah 8.
        ayatlist.add(0, "بِسْمِ اللَّهِ الرَّحْمَنِ الرَّحِيم");

        for (int i = 0; i < ayatlist.size(); i++) {

            // Every row starts with state 0, so nothing is highlighted until the service reports a
            // position.
            ayatdetlist.add(new AyatDet(ayatlist.get(i), id, 0, "", ""));

        }
        totalayah = ayatlist.size();
        surahids = id;
        Log.d("totalayahsize", "ayah: " + totalayah);
        adapter = new AudioPlayAdapter(AudioPlayActivity.this, ayatdetlist);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
    }

    /**
     * Builds the notification with a custom layout and stores the builder and RemoteViews in
     * static fields, which setIcs later reuses.
     */
    public void NotificationPlay() {
        clicknoti = 1;
        builder = new NotificationCompat.Builder(AudioPlayActivity.this);
        contentview = new RemoteViews(getPackageName(), R.layout.notification);
        contentview.setTextViewText(R.id.textnoti, "Ayat UlQursi");
        contentview.setImageViewResource(R.id.notiimg, R.drawable.popback);
        Intent playintent = new Intent(this, NotificationReciever.class);
        playintent.setAction(PLAY_ACTION);
        // Play and stop share request code 12345 but carry different actions, so the intents
        // differ and each button keeps its own PendingIntent instead of one overwriting the other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 12345, playintent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentview.setOnClickPendingIntent(R.id.playnoti, pendingIntent);
        Intent stopintent = new Intent(this, NotificationReciever.class);
        stopintent.setAction(STOP_ACTION);
        PendingIntent pendingIntentstop = PendingIntent.getBroadcast(this, 12345, stopintent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentview.setOnClickPendingIntent(R.id.stopnoti, pendingIntentstop);
        builder.setSmallIcon(R.drawable.splash);
        builder.setCustomContentView(contentview);
        notification = builder.build();
        // FLAG_NO_CLEAR keeps the user from clearing the controls with a "clear all" action.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        mgr = (NotificationManager) getSystemService(AudioPlayActivity.NOTIFICATION_SERVICE);
        // Posted under id 0, the same id setIcs uses, so later updates replace this notification
        // rather than adding another.
        mgr.notify(0, notification);
    }

    //Method to update the icon of the play / stop button
    public static void setIcs(Context context, int icstate) {
        contentview.setTextViewText(R.id.textnoti, "Ayat Ul Qursi");
        contentview.setImageViewResource(R.id.playnoti, icstate);
        builder.setSmallIcon(R.drawable.popback);
        builder.setCustomContentView(contentview);
        notification = builder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        mgr = (NotificationManager) context.getSystemService(AudioPlayActivity.NOTIFICATION_SERVICE);
        mgr.notify(0, notification);
        Log.d("MAF_C", "SetIcons Called");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops and releases the shared player so audio does not go on after leaving; unbinding is
        // left to onDestroy.
        if (AudioPage.mp != null) {
            AudioPage.mp.stop();
            AudioPage.mp.release();
            AudioPage.mp = null;

        }
    }

    /**
     * Takes the clicked View, the form Android requires for a click handler named in a layout.
     */
    public void onSwitchClick(View view) {

        if (switchView.isChecked()) {
            Toast.makeText(AudioPlayActivity.this, "true", Toast.LENGTH_SHORT).show();
            // When checked, it opens the advanced view and finishes this screen, so going back
            // does not return here.
            startActivity(new Intent(AudioPlayActivity.this, AdvanceViewAudioPlayActivity.class));
            finish();
        } else {
            Toast.makeText(AudioPlayActivity.this, "false", Toast.LENGTH_SHORT).show();
        }

    }
}
