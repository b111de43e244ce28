/*
 * Plays back a recorded recitation from a file path passed in the intent, lists the ayat the
 * recording should cover, and saves and scores the result. onCreate reads the extras and, in juz
 * mode, turns the range into indexes into ayatlist. It then prepares and starts the MediaPlayer,
 * builds ayatdetlist from ayatlist[from..to], and wires the play, stop and seek controls.
 * Confirming onClickFinishAud releases the player and runs audDataWork, which turns the static
 * audwa and audwrArr into stored rows and copies the database file. popupAudio then shows the
 * score and the change against the previous attempt. audDataWork must run first, because
 * popupAudio parses the wr it sets.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import obrevel.quranmemorizationtest.Activity.home.SplashActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.Adapter.AudioCheckAdapter;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.AudAyatDet;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class AudioCheckActivity extends AppCompatActivity {
    /**
     * wr stays null until audDataWork runs, and popupAudio parses it with Integer.parseInt and
     * Float.parseFloat, so popupAudio only works after audDataWork.
     */
    String audsavepath, surahname, wr, surahIdStr;
    /**
     * Public and static, so code outside this activity can reach the wrong-count view, the counter
     * and the list. Statics outlive an activity instance, so onCreate resets audwa and audwrArr
     * for each new check.
     */
    public static TextView audwrong;
    TextView tooltextaudcheck;
    /**
     * Each entry becomes its own stored row in audDataWork, all rows of one attempt sharing the
     * same attempt id.
     */
    public static ArrayList<String> audwrArr;
    /**
     * Number of ayat marked wrong. audDataWork turns it into wr, and a value of 0 stores a single
     * "No Wrong" row instead of one row per entry of audwrArr.
     */
    public static int audwa;
    /**
     * from and to start as the intent values and, in juz mode, become inclusive indexes into
     * ayatlist. quizmode comes from "typequizaud", defaults to 1, and is stored with each row and
     * used to look up earlier attempts. mpduration is in milliseconds.
     */
    int i, from, to, surahId, quizmode = 1, mpduration;
    MediaPlayer mediaPlayer;
    RelativeLayout ea;
    Button play, stop;
    SeekBar seekBar;
    public static Chronometer audfocus;
    Button finishbt;
    RecyclerView rvaudiocheck;
    AudioCheckAdapter adapter;
    String TAG = "checktaglog";
    SessionManager sessionManager;
    DBHelper dbHelper;
    private ArrayList<String> ayatlist = new ArrayList();
    /**
     * Holds the checked slice of ayatlist, each ayah paired with its index; its size is the
     * denominator of every score in popupAudio.
     */
    private ArrayList<AudAyatDet> ayatdetlist = new ArrayList();
    /**
     * Created on the main thread, so the seek-bar ticker it posts runs there; onDestroy clears it.
     */
    private final Handler mHandler = new Handler();

    /**
     * Sets up the whole screen in one pass; the player is created and started here before any
     * listener is attached, so the first playback needs no button press.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_audio_check);
        audwrong = this.findViewById(R.id.audwrong);
        audfocus = this.findViewById(R.id.audtimer);
        play = this.findViewById(R.id.play);
        stop = this.findViewById(R.id.stop);
        tooltextaudcheck = findViewById(R.id.tooltextaudcheck);
        finishbt = findViewById(R.id.finishbt);
        seekBar = findViewById(R.id.seekbar);
        rvaudiocheck = findViewById(R.id.rvaudiocheck);
        sessionManager = new SessionManager(this);
        // Keeps the screen on only when the user's saved setting asks for it, falling back to the
        // session default.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        audwa = 0;
        audwrArr = new ArrayList<>();

        // The chronometer counts from the moment the screen opens; popupAudio reads its text as
        // the test time and then stops it.
        audfocus.setBase(SystemClock.elapsedRealtime());
        audfocus.start();
        Intent localIntent = this.getIntent();

        ayatlist = localIntent.getStringArrayListExtra("quizlist");
        surahId = localIntent.getIntExtra("surahId", 1);
        from = localIntent.getIntExtra("from", 0);
        to = localIntent.getIntExtra("to", 0);
        quizmode = localIntent.getIntExtra("typequizaud", 1);
        audsavepath = localIntent.getStringExtra("audsavepath");
        surahname = localIntent.getStringExtra("surahnamecheck");
        Log.d("file_length_size", "from " + audsavepath + ", " + to + ", aya: " + ayatlist.size() + ", totalAyah: ");

        // Juz mode. Example: surahId 116 gives quizpost 2 and k = 1 + 20 = 21, so from 3 becomes
        // 24. surahId 144 gives quizpost 30 and k = 1 + 20 * 29 + 4 = 585. With surahId 115 or
        // lower, quizpost is at most 1, so from and to pass on unchanged.
        if (IndexTabActivity.actvtInt == 3) {
            Log.d("get_nmber", "1: " + from + ", to: " + to + ", " + surahId);
            int k = 1;
            int quizpost = surahId - 114;
            if (quizpost > 1) {
                k = 1 + (20 * (quizpost - 1));
                if ((surahId - 114) == 30) {
                    k = k + 4;
                }
                from = k + from;
                to = k + to;
            }
            Log.d("get_nmber", "2: " + from + ", to: " + to + ", " + surahId);

            DatabaseAccess access = DatabaseAccess.getInstance(this);
            access.open();
            // From here on, from and to are indexes into ayatlist, not the values received in the
            // intent, and they bound the inclusive loop below. They are found by sura and verse,
            // since ayah texts repeat within a juz.
            from = access.getParaPositionOfPage(from, false);
            to = access.getParaPositionOfPage(to, true);
            Log.d("get_nmber", "a: " + from + ", to: " + to);
        }

        tooltextaudcheck.setText(surahname);

        // prepare() is synchronous. On failure the player is released, the activity finishes, and
        // the early return keeps the rest of onCreate from touching a null player.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audsavepath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(this, "Recording could not be played", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        mediaPlayer.start();

        Toast.makeText(this, "Recording Playing", Toast.LENGTH_LONG).show();

        // Playback has already started, so the play button shows the pause icon and stop shows its
        // active state.
        play.setBackgroundResource(R.drawable.ic_pause_button);
        stop.setBackgroundResource(R.drawable.ic_stop_clicked);
        // Uses the intent's surahId as received, since the juz offset above only changes from and
        // to; this string is what audDataWork stores.
        surahIdStr = surahId + "";
        Log.d("surah_from_to", "from: " + from + ", to: " + to);
        // The bounds are inclusive and must lie inside ayatlist. Example: from 2 and to 5 give
        // four items with indexes 2 to 5. The loop uses the field i rather than a local.
        for (i = from; i <= to; i++) {
            ayatdetlist.add(new AudAyatDet(ayatlist.get(i), i));
        }

        adapter = new AudioCheckAdapter(this, ayatdetlist);
        rvaudiocheck.setAdapter(adapter);
        // While a player exists this toggles pause and resume and swaps the icon. After stop has
        // released it, a fresh player is built from the same path, prepared and started from the
        // beginning.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("file_length_size", "size: btn click");
                Log.d("file_length_size", "size: " + Integer.parseInt(String.valueOf(new File(audsavepath).length() / 1024)));
                stop.setBackgroundResource(R.drawable.ic_stop_clicked);
                try {
                    mediaPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        play.setBackgroundResource(R.drawable.ic_movie_player_play_button);

                    } else if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        play.setBackgroundResource(R.drawable.ic_pause_button);

                    }
                } else {
                    mediaPlayer = new MediaPlayer();
                    // The new instance needs its own completion listener, because the one set
                    // further down was attached to the player that stop released.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer paramAnonymousMediaPlayer) {
                            stop.setBackgroundResource(R.drawable.ic_stop);
                            play.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                        }
                    });
                    try {
                        mediaPlayer.setDataSource(audsavepath);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        play.setBackgroundResource(R.drawable.ic_movie_player_play_button);

                    } else if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        play.setBackgroundResource(R.drawable.ic_pause_button);

                    }

                }
            }
        });


        // Releases the player instead of pausing it. The next play click therefore goes through
        // the rebuild branch and starts from zero, matching the seek bar reset here.
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stop.setBackgroundResource(R.drawable.ic_stop);
                seekBar.setProgress(0);
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                play.setBackgroundResource(R.drawable.ic_movie_player_play_button);

            }
        });


        // Only resets the icons; the player is kept, so a later play click calls start() in the
        // completed state, which replays from the beginning.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer paramAnonymousMediaPlayer) {
                stop.setBackgroundResource(R.drawable.ic_stop);
                play.setBackgroundResource(R.drawable.ic_movie_player_play_button);

            }
        });

        // The seek bar works in milliseconds, the same unit as getDuration, getCurrentPosition and
        // seekTo.
        mpduration = mediaPlayer.getDuration();
        seekBar.setMax(mpduration);
        //Make sure you update Seekbar on UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    // Rounds down to whole seconds: a position of 7450 ms gives 7 and sets
                    // progress 7000.
                    int mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    seekBar.setProgress(mCurrentPosition * 1000);
                }
                // Reposts itself each second, so the bar keeps updating for as long as the
                // activity lives, even after the player is set to null.
                mHandler.postDelayed(this, 1000);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reacting only to user drags stops the ticker's own setProgress calls from
                // seeking the player back to the rounded second, for example from 7450 to 7000 ms.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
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

    /**
     * Asks for confirmation; "yes" stops and releases the player, saves the attempt and shows the
     * result, and "no" only closes the dialog.
     */
    public void onClickFinishAud(View v) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.audio_save_dialog);
        final TextView yesbtn = (TextView) dialog.findViewById(R.id.txt_yes_btn);
        final TextView nobtn = (TextView) dialog.findViewById(R.id.txt_no_btn);
        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stop.setBackgroundResource(R.drawable.ic_stop);

                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                play.setBackgroundResource(R.drawable.ic_movie_player_play_button);
                // Must come before popupAudio, which reads the wr set here.
                audDataWork();
                // The result popup opens and this dialog closes only when one of these mode flags
                // matches. Otherwise the attempt is still saved and this dialog stays open.
                if (IndexTabActivity.actvtInt == 1) {
                    popupAudio();
                    dialog.dismiss();
                } else if (IndexTabActivity.actvtInt == 3) {
                    popupAudio();
                    dialog.dismiss();
                } else if (IndexTabActivity.actvtInt == 6) {
                    popupAudio();
                    dialog.dismiss();

                } else if (QuranPagerActivity.active == 1) {

                    popupAudio();
                    dialog.dismiss();


                }

            }
        });
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the self-reposting seek-bar ticker so it stops with the activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds the result dialog from wr, ayatdetlist and the chronometer, compares with earlier
     * stored attempts of the same id and mode, and wires the navigation and share buttons.
     */
    public void popupAudio() {
        int improvPerc = 0;
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_pause_aud);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts on the released back key only. It calls the superclass onBackPressed
                // directly, skipping this class's override and its player handling; the player was
                // already released before this popup opened.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dialog.cancel();
                    AudioCheckActivity.super.onBackPressed();
                    return true;
                }
                return false;
            }
        });


        // Correct is the number of checked ayat minus wr, the same count shown in the correct
        // field below.
        String s1 = "Alhamdulillah, Just Now I gave a Exam Test On " + surahname + ". \n " +
                "My Result Is : \n " +
                "Time: " + AudioCheckActivity.audfocus.getText().toString() +
                "\nCorrect: " + String.valueOf(ayatdetlist.size() - Integer.parseInt(wr.toString())) +
                "\nWrong: " + wr.toString() +
                "\nI would like to recommend you to do it. What Say???" + "https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest";
        Button reb = dialog.findViewById(R.id.audRepBtn);
        Button homebtn = (Button) dialog.findViewById(R.id.audHomeBtn);
        Button shebtn = (Button) dialog.findViewById(R.id.audShareBtn);
        Button revbtn = (Button) dialog.findViewById(R.id.audrevBtn);
        Button crfbtn = (Button) dialog.findViewById(R.id.audcrossBtn);
        TextView timescore = (TextView) dialog.findViewById(R.id.audTimescore);
        TextView cascore = (TextView) dialog.findViewById(R.id.audcorrectScore);
        TextView wscore = (TextView) dialog.findViewById(R.id.audwScore);
        TextView congt = (TextView) dialog.findViewById(R.id.audCongrat);
        TextView timetxt = (TextView) dialog.findViewById(R.id.audTimetext);
        TextView cortxt = (TextView) dialog.findViewById(R.id.audCorrecttext);
        TextView wrotxt = (TextView) dialog.findViewById(R.id.audWtext);
        ProgressBar cora = (ProgressBar) dialog.findViewById(R.id.audCorrectProgress);
        ProgressBar wro = (ProgressBar) dialog.findViewById(R.id.audWrongProgress);
        TextView txtImprove = (TextView) dialog.findViewById(R.id.txt_improve_percentage);
        ImageView upVote = (ImageView) dialog.findViewById(R.id.upVote);
        ImageView downVote = (ImageView) dialog.findViewById(R.id.downVote);
        // totalAyah starts as the size of the whole ayatlist; totalWrong is the saved wrong count.
        float totalAyah = ayatlist.size();
        float totalWrong = Float.parseFloat(wr);
        timescore.setText(audfocus.getText().toString());
        wscore.setText(wr.toString());
        cascore.setText(String.valueOf(ayatdetlist.size() - Integer.parseInt(wr.toString())));
        // Example: 12 ayat checked and 3 wrong give a = 9 / 12 * 100 = 75 and b = 3 / 12 * 100 =
        // 25. The int cast truncates, so 2 correct of 3 gives 66.
        int a = (int) ((ayatdetlist.size() - Integer.parseInt(wr.toString())) / (float) (ayatdetlist.size()) * 100);
        cora.setProgress(a);
        cora.getProgressDrawable().setColorFilter(
                Color.rgb(27, 187, 182), android.graphics.PorterDuff.Mode.SRC_IN);
        int b = (int) ((Integer.parseInt(wr)) / (float) (ayatdetlist.size()) * 100);
        wro.setProgress(b);
        wro.getProgressDrawable().setColorFilter(
                Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);

        // A surah, a juz or a page, each compared with its own earlier tests of the same kind.
        if (IndexTabActivity.actvtInt == 1 || IndexTabActivity.actvtInt == 3 || QuranPagerActivity.active == 1) {
            Intent ido = getIntent();
            int h = ido.getIntExtra("surahId", 1);
            ArrayList<QuizModel> quizmodel = new ArrayList<>();
            DBOperation dbOperation = new DBOperation(this);
            // Loads stored rows for the surahId from the intent and the current quiz mode, both
            // passed as strings.
            quizmodel = dbOperation.getQuizStatDet(h + "", quizmode + "");
            // Needs at least two stored rows. audDataWork has already stored the current attempt
            // before this runs; in session-number order the row before the last is the previous one.
            Collections.sort(quizmodel, (one, two) -> Integer.parseInt(one.getQuizId()) - Integer.parseInt(two.getQuizId()));
            if (quizmodel.size() > 1) {
                QuizModel quizModel = quizmodel.get(quizmodel.size() - 2);
                Log.d("lastquizres", "popupAudio: " + quizModel.getWrong());
                // Above 10 ayat the divisor is the number of ayat checked instead of the size of
                // ayatlist.
                if (ayatlist.size() > 10) {
                    totalAyah = ayatdetlist.size();
                }
                float lastTimeWrong = Float.parseFloat(quizModel.getWrong());
                // Example: 5 wrong last time, 2 now and totalAyah 10 give (5 - 2) / 10 * 100 = 30,
                // shown as 30% with the up arrow. 7 wrong now gives -20 and the down arrow. No
                // change gives 0, which also counts as up.
                improvPerc = (int) (((lastTimeWrong - totalWrong) / totalAyah) * 100);
                txtImprove.setText(String.valueOf(improvPerc) + "% compare to previous");
                Log.d("quizlist", totalWrong + ", " + lastTimeWrong + ", " + totalAyah + "," + improvPerc);
                if (improvPerc >= 0) {
                    upVote.setVisibility(View.VISIBLE);
                } else {
                    downVote.setVisibility(View.VISIBLE);
                }
            }
        }


        // The cross and home buttons behave the same way: open IndexTabActivity and finish this
        // screen.
        crfbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent ido = new Intent(AudioCheckActivity.this, IndexTabActivity.class);
                startActivity(ido);
                finish();
                dialog.dismiss();
            }
        });

        reb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recreating runs onCreate again with the same intent, which resets audwa,
                // audwrArr and the chronometer and replays the recording from the start.
                recreate();
            }
        });
        revbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In page mode the statistics screen gets the "pageposis" extra as its surahId and
                // type "10". Otherwise it gets surahId and type "0", both passed as strings.
                if (QuranPagerActivity.active == 1) {
                    Intent intent = getIntent();
                    int a = intent.getIntExtra("pageposis", -1);
                    Log.d("pagesss", ": " + a);
                    Intent ido = new Intent(AudioCheckActivity.this, StatActivity.class);
                    ido.putExtra("surahnamestat", surahname);
                    ido.putExtra("surahId", a);
                    ido.putExtra("typequizaud", "10");
                    startActivity(ido);
                    finish();
                    dialog.dismiss();
                } else {
                    Intent ido = new Intent(AudioCheckActivity.this, StatActivity.class);
                    ido.putExtra("surahnamestat", surahname);
                    ido.putExtra("surahId", surahId);
                    ido.putExtra("typequizaud", "0");
                    Log.d("check_audio_state", "state: " + quizmode);
                    startActivity(ido);
                    finish();
                    dialog.dismiss();
                }

            }
        });

        homebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ido = new Intent(AudioCheckActivity.this, IndexTabActivity.class);
                startActivity(ido);
                finish();
                dialog.dismiss();
            }
        });

        // Shares the prepared result text through the system chooser.
        shebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = s1;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quiz On Surah " + surahname);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Title"));
            }
        });

        // Stopping freezes the chronometer after its text has been read above. The dialog cannot
        // be cancelled by touch, so only its buttons and the back-key listener close it.
        AudioCheckActivity.audfocus.stop();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first, and the player is then stopped and
        // released so playback does not continue.
        super.onBackPressed();
        stop.setBackgroundResource(R.drawable.ic_stop);

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } else {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        play.setBackgroundResource(R.drawable.ic_movie_player_play_button);

    }

    /**
     * Saves the finished attempt and then copies the database file to the app's external files
     * directory.
     */
    private void audDataWork() {
        DBOperation dbOperation = new DBOperation(this);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
        String date = df.format(c.getTime());
        String time = tf.format(c.getTime());

        wr = audwa + "";

        // Increments the shared attempt counter; the new value is the id for every row of this
        // attempt and the key popupAudio sorts on.
        SplashActivity.QuizPrimInt = SplashActivity.QuizPrimInt + 1;
        SplashActivity.QuizPrim = SplashActivity.QuizPrimInt + "";
        // One row per wrong ayah, each also carrying the total wrong count wr, or a single "No
        // Wrong" row. from and to are stored as they stand, so in juz mode they are ayatlist
        // indexes.
        if (audwa > 0) {
            for (int g = 0; g < audwrArr.size(); g++) {
                Log.d("getresult_hlp", ":" + audwrArr.get(g));
                dbOperation.addQuizStat(new QuizModel(SplashActivity.QuizPrim, quizmode + "", surahIdStr, wr, audwrArr.get(g), from + "", to + "", date, time));
            }
        } else {
            dbOperation.addQuizStat(new QuizModel(SplashActivity.QuizPrim, quizmode + "", surahIdStr, wr, "No Wrong", from + "", to + "", date, time));
        }

        try {
            // The copy is done only when the external directory is writable. Every exception in
            // this block is swallowed, so rows already added remain and the caller goes on to
            // popupAudio.
            File sd = new File(getExternalFilesDir(null).getAbsolutePath());
            File data = getFilesDir();
            if (sd.canWrite()) {
                String currentDBPath = "//data//" + getPackageName() + "//databases//quiz_table";
                String backupDBPath = File.separator + "Quran memorization Test" + "/" + "quiz_db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                // When the file under getFilesDir is absent, the copy reads the package's quiz_db
                // database instead. It creates the external folder and the target file first.
                if (!currentDB.exists()) {

                    try {
                        InputStream myInput = new FileInputStream("/data/data/" + getPackageName() + "/databases/quiz_db");
                        //Open the empty db as the output stream
                        File path = new File(getExternalFilesDir(null).getPath() + "/Quran memorization Test/");
                        path.mkdirs();
                        File files = new File(getExternalFilesDir(null).getPath() + "/Quran memorization Test/quiz_db");
                        if (!files.exists()) {
                            try {
                                files.createNewFile();
                            } catch (IOException e) {
                            }
                        }

                        OutputStream myOutput = new FileOutputStream(getExternalFilesDir(null).getPath() + "/Quran memorization Test/quiz_db");
                        //transfer bytes from the input file to the output file
                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies in 1024-byte chunks until read returns -1 at end of file.
                        while ((length = myInput.read(buffer)) > 0) {
                            myOutput.write(buffer, 0, length);
                        }
                        //Close the streams
                        myOutput.flush();
                        myOutput.close();
                        myInput.close();
                    } catch (Exception e) {
                    }

                } else {

                    // Otherwise the existing file is copied in one channel transfer;
                    // try-with-resources closes both channels even if the transfer throws.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                }


            }
        } catch (Exception e) {

        }
    }

}
