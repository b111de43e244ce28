/*
 * Records, plays back, shares and deletes one spoken recitation per quiz, then hands the recording
 * on to AudioCheckActivity for checking. onCreate reads the quiz extras, works out a single save
 * path, and wires the buttons around it. The recording, playback, share, delete and finish steps
 * all use that path. Two int flags drive the record and pause buttons: recording switches the
 * record button between start and stop, and recordpaused switches pause between pause and resume.
 * The Chronometer stays in step with those flags through timeWhenStopped. Before recording starts,
 * storage and microphone permissions must both be granted; if not, they are requested and the user
 * has to tap record again.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import at.markushi.ui.CircleButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.QuranPagerActivity;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AudioQuizActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the "quizlistaud" extra and later passed on unchanged as "quizlist";
     * it is null if the extra is absent.
     */
    private ArrayList<String> ayatlist=new ArrayList<>();
    /**
     * The one file path shared by recorder, players, share, delete and the AudioCheckActivity
     * hand-off; set once in onCreate.
     */
    String AudioSavePathInDevice = null;
    MediaRecorder mediaRecorder ;
    Button  finishaudrec ;
    LinearLayout audShareBackground;
    CircleButton buttonStart, buttonPlayLastRecordAudio;
    CircleButton buttonPause;
    Button buttonStopPlayingRecording,sharingBtnAudio;
    ImageView deleteaudbt;
    TextView tooltext;
    SessionManager sessionManager;
    Chronometer rtime;
    MediaPlayer mediaPlayer,mp;
    /**
     * quizmode's initial 1 is always overwritten in onCreate, where a missing "typequizaud" extra
     * gives 0.
     */
    int from,to,surahId,quizmode=1;
    /**
     * 0 means idle and 1 means the recorder is running (possibly paused); the record button's
     * click handler branches on it.
     */
    int recording = 0;
    /**
     * 0 means running and 1 means paused; only meaningful while recording is 1, and reset to 0
     * when recording stops.
     */
    int recordpaused = 0;
    /**
     * Chronometer base minus the current time at the moment of pausing, so it is zero or negative
     * milliseconds; the resume branch adds it back to rebuild the base.
     */
    long timeWhenStopped = 0;
    public static final int RequestPermissionCode = 1;
    String surahNameEng;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_quiz);

        sessionManager = new SessionManager(this);
        // Keeps the display on during the quiz only when the saved preference asks for it.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent audquizintent = getIntent();
        ayatlist = audquizintent.getStringArrayListExtra("quizlistaud");
        surahId = audquizintent.getIntExtra("surahIdaud", 1);
        Log.d("getsurahid", "fromsurahpara: " + surahId);
        from = audquizintent.getIntExtra("fromaud", 0);
        to = audquizintent.getIntExtra("toaud", 0);
        // Stays local, but the finish handler captures it and forwards it as "pageposis".
        int aud_page_pos=getIntent().getIntExtra("pageposis",-1);
        quizmode=audquizintent.getIntExtra("typequizaud",0);
        Log.d("from_to","fromto: "+ from +", to: "+to);
        surahNameEng=audquizintent.getStringExtra("quizsurahNameaud");
        Log.d("getsurahid", "fromsurahpara: " + surahNameEng);
        rtime=findViewById(R.id.rtime);
        tooltext=findViewById(R.id.tooltextaudquiz);
        buttonStart =findViewById(R.id.button);
        buttonPause =findViewById(R.id.button2);
        buttonPlayLastRecordAudio = findViewById(R.id.button3);
        buttonStopPlayingRecording =  findViewById(R.id.button4);
        finishaudrec =  findViewById(R.id.finishaudrec);
        deleteaudbt=findViewById(R.id.deleteaudbt);
        sharingBtnAudio=findViewById(R.id.shareAudBtn);
        audShareBackground =findViewById(R.id.audShareLay);
        tooltext.setText(surahNameEng);
        buttonPause.setEnabled(false);
        buttonPlayLastRecordAudio.setEnabled(false);
        buttonStopPlayingRecording.setEnabled(false);

                Log.d("checkpath",getExternalFilesDir("audio").getAbsolutePath());

                // mkdirs creates Recitation and Recitation/juz together, so the pages folder below
                // only needs a single-level mkdir under an existing Recitation.
                File dir1 = new File(getExternalFilesDir(null).getAbsolutePath() + "/Recitation/juz/");
                if (!dir1.exists()) {
                    dir1.mkdirs();
                }
                // Picks the save path from the caller's state: pager-active gives pages/<page
                // position>.mp3, for example position 12 gives .../Recitation/pages/12.mp3;
                // actvtInt 3 gives juz/<surahId>.mp3; otherwise the file is named after the
                // English surah name.
                if (QuranPagerActivity.active==1) {
                    File dir2 = new File(getExternalFilesDir(null).getAbsolutePath() + "/Recitation/pages/");
                    if (!dir2.exists()) {
                        dir2.mkdir();
                    }
                    AudioSavePathInDevice =
                            getExternalFilesDir(null).getAbsolutePath()
                                    + "/Recitation/pages/" + aud_page_pos + ".mp3";

                }else if(IndexTabActivity.actvtInt==3) {

                            AudioSavePathInDevice = getExternalFilesDir(null).getAbsolutePath()
                                + "/Recitation/juz/" + (surahId) + ".mp3";
                }else{
                    AudioSavePathInDevice = getExternalFilesDir(null).getAbsolutePath()
                                + "/Recitation/" + surahNameEng + ".mp3";
                }

        File audiosavefile = new File(AudioSavePathInDevice);

       Log.d("audiosave","path: "+ AudioSavePathInDevice);

        // An earlier recording at the same path makes the share and finish controls visible
        // straight away.
        if(audiosavefile.exists()) {
            audShareBackground.setVisibility(View.VISIBLE);
            finishaudrec.setVisibility(View.VISIBLE);
        }

        buttonStart.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                // Any playback is stopped first so the player and the recorder do not use the same
                // file at once.
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                    mediaPlayer.stop();

                // Playback, finish and share are greyed out before the permission check, so they
                // stay disabled even when recording never starts.
                finishaudrec.setEnabled(false);
                finishaudrec.setBackgroundResource(R.drawable.shape_disabled);
                buttonPlayLastRecordAudio.setEnabled(false);
                buttonPlayLastRecordAudio.setImageResource(R.drawable.ic_music_player_play);
                buttonStopPlayingRecording.setEnabled(false);
                buttonStopPlayingRecording.setBackgroundResource(R.drawable.shape_disabled);
                audShareBackground .setBackgroundResource(R.drawable.shape_disabled);

                if (recording == 0) {
                    // Recording starts only when both permissions are held; otherwise permissions
                    // are requested, and onRequestPermissionsResult only shows a toast, so the
                    // user must press record again.
                    if(checkPermission()){
                        MediaRecorderReady();

                        try {
                            // prepare must come before start; if either throws, the recorder is
                            // released and nulled and the click ends without changing the
                            // recording flag.
                            mediaRecorder.prepare();
                            mediaRecorder.start();

                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            mediaRecorder.release();
                            mediaRecorder = null;
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaRecorder.release();
                            mediaRecorder = null;
                            return;
                        }
                        // Resets the chronometer to zero for a fresh take.
                        rtime.setBase(SystemClock.elapsedRealtime());
                        rtime.setTextColor(getResources().getColor(android.R.color.black));
                        rtime.start();

                        buttonPause.setEnabled(true);
                        buttonPause.setImageResource(R.drawable.ic_pause_enabled);
                        buttonStart.setImageResource(R.drawable.ic_stop_record_enabled);

                        // Share and finish are hidden while recording so the half-written file
                        // cannot be shared or checked.
                        audShareBackground.setVisibility(View.GONE);
                        finishaudrec.setVisibility(View.GONE);

                        recording = 1;
                    } else {
                        requestPermission();
                    }
                } else if (recording == 1) {
                    // MediaRecorder.stop throws a RuntimeException when no valid audio was
                    // captured, for example when stop follows start almost at once; it is
                    // swallowed here so the release and UI reset below still run.
                    try {
                        mediaRecorder.stop();
                    } catch (RuntimeException e) {

                    }
                    mediaRecorder.release();
                    mediaRecorder = null;
                    buttonPause.setEnabled(false);
                    deleteaudbt.setVisibility(View.VISIBLE);
                    buttonPause.setImageResource(R.drawable.ic_pause);
                    buttonPlayLastRecordAudio.setEnabled(true);
                    buttonPlayLastRecordAudio.setImageResource(R.drawable.ic_music_player_play_enabled);
                    buttonStart.setImageResource(R.drawable.ic_record_circular_button);
                    finishaudrec.setEnabled(true);
                    finishaudrec.setBackgroundResource(R.drawable.shape);
                    audShareBackground.setBackgroundResource(R.drawable.shape);
                    buttonStopPlayingRecording.setEnabled(false);
                    recording = 0;
                    recordpaused = 0;

                    rtime.stop();
                    // Clears the pause offset so a later take's pause/resume starts from a clean
                    // chronometer.
                    timeWhenStopped = 0;

                    audShareBackground.setVisibility(View.VISIBLE);
                    finishaudrec.setVisibility(View.VISIBLE);
                }
            }
        });

        sharingBtnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File audFile =new File(AudioSavePathInDevice);
                // The authority passed is the app's package name, so a FileProvider must be
                // declared under that authority for this call to resolve the file.
                Uri shareAudFilePath = FileProvider.getUriForFile(AudioQuizActivity.this, AudioQuizActivity.this.getPackageName(), audFile);

                Intent audShareIntent = new Intent(Intent.ACTION_SEND);
                audShareIntent.setType("audio/*");
                // Lets the receiving app read the content URI, which otherwise grants no access.
                audShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                audShareIntent.putExtra(Intent.EXTRA_STREAM,shareAudFilePath);
                startActivity(Intent.createChooser(audShareIntent,"Share Sound File"));
            }
        });

        buttonPause.setOnClickListener(new View.OnClickListener() {
            // MediaRecorder.pause and resume need API 24, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {

                if (recordpaused == 0) {
                    mediaRecorder.pause();
                    buttonPause.setImageResource(R.drawable.ic_music_player_play_enabled);
                    // Worked example: base 1000 ms and now 6000 ms store -5000; on resume at 9000
                    // ms the base becomes 4000, so the clock again reads 5 s and continues.
                    timeWhenStopped = rtime.getBase() - SystemClock.elapsedRealtime();
                    rtime.stop();
                    recordpaused = 1;
                } else {
                    recordpaused = 0;
                    mediaRecorder.resume();
                    buttonPause.setImageResource(R.drawable.ic_pause_enabled);
                    rtime.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
                    rtime.start();
                }
            }
        });

        buttonPlayLastRecordAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) throws IllegalArgumentException,
                    SecurityException, IllegalStateException {

                // Any earlier player is stopped and released before a new one is made, so only one
                // player holds the file at a time.
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                if (mediaPlayer != null)
                    mediaPlayer.release();

                // Pause stays disabled during playback because there is no active recording to
                // pause.
                buttonPause.setEnabled(false);
                buttonStopPlayingRecording.setEnabled(true);
                buttonStopPlayingRecording.setBackgroundResource(R.drawable.shape2);

                mediaPlayer = new MediaPlayer();
                try {
                    Log.d("sve_path",":"+ AudioSavePathInDevice);
                    mediaPlayer.setDataSource(AudioSavePathInDevice);
                    // prepare is synchronous here; on an unreadable or missing file the new player
                    // is released and nulled, and playback simply does not start.
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    return;
                }

                mediaPlayer.start();
            }
        });

        buttonStopPlayingRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPause.setEnabled(false);
                buttonStart.setEnabled(true);
                buttonStopPlayingRecording.setEnabled(false);
                buttonPlayLastRecordAudio.setEnabled(true);
                audShareBackground.setBackgroundResource(R.drawable.shape);

                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    MediaRecorderReady();
                }
            }
        });

        // A recording exists only if the saved file can be prepared for playback
        mp=new MediaPlayer();
        try {
            // This player is only a probe: it is released right after a successful prepare and is
            // never started.
            mp.setDataSource(AudioSavePathInDevice);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mp = null;

        }

        // Without a playable file, play, finish and delete are turned off; with one, they are
        // enabled along with the share area.
        if(mp == null) {
            buttonPlayLastRecordAudio.setEnabled(false);
            finishaudrec.setEnabled(false);
            deleteaudbt.setVisibility(View.GONE);
        } else{
                finishaudrec.setEnabled(true);
                finishaudrec.setBackgroundResource(R.drawable.shape);
                audShareBackground.setEnabled(true);
                audShareBackground.setBackgroundResource(R.drawable.shape);
                buttonPlayLastRecordAudio.setEnabled(true);
                buttonPlayLastRecordAudio.setImageResource(R.drawable.ic_music_player_play_enabled);
                deleteaudbt.setVisibility(View.VISIBLE);
                mp.release();

        }

        finishaudrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Forwards the quiz range, ayah list, surah, mode, save path, name and page
                // position to the checking screen.
                Intent checkAud =new Intent(AudioQuizActivity.this,AudioCheckActivity.class);
                checkAud.putExtra("from",from);
                checkAud.putExtra("to",to);
                checkAud.putExtra("quizlist",ayatlist);
                checkAud.putExtra("surahId",surahId);
                Log.d("audio_quizmode","quizmode: "+ quizmode);
                checkAud.putExtra("typequizaud",quizmode);
                checkAud.putExtra("audsavepath",AudioSavePathInDevice);
                checkAud.putExtra("surahnamecheck",surahNameEng);
                checkAud.putExtra("pageposis",aud_page_pos);

                Log.d("audiosavepathdevice","audiosavepath; "+ AudioSavePathInDevice);

                startActivity(checkAud);
                // Ending this activity keeps it off the back stack, so Back from the check screen
                // does not return to the recorder.
                finish();
            }
        });
    }

    /**
     * Releases any previous recorder, then builds a new one configured for AudioSavePathInDevice.
     * The setter order follows MediaRecorder's state rules: audio source before output format, and
     * format before encoder and output file; another order throws IllegalStateException.
     */
    public void MediaRecorderReady(){
        if (mediaRecorder != null)
            mediaRecorder.release();
        mediaRecorder=new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The recorder writes a 3GP container with AAC audio to the path, whatever extension the
        // path carries.
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(AudioSavePathInDevice);
        // 11025 * 64 = 705600 bits per second, requested together with a 44100 Hz sample rate.
        mediaRecorder.setAudioEncodingBitRate(11025 * 64);
        mediaRecorder.setAudioSamplingRate(44100);
    }

    /**
     * The order of the array, storage first and then audio, fixes the indices read from
     * grantResults in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(AudioQuizActivity.this, new
                String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case RequestPermissionCode:
                // An empty grantResults array means the request was interrupted, and then no toast
                // is shown.
                if (grantResults.length> 0) {
                    boolean StoragePermission = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    boolean RecordPermission = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                    // Both permissions must be granted to get the success toast; either denial
                    // shows the denied layout.
                    if (StoragePermission && RecordPermission) {
                        LayoutInflater inflater = getLayoutInflater();
                        View lauout = inflater.inflate(R.layout.toast_sample, null);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setView(lauout);//setting the view of custom toast layout
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    else {
                        LayoutInflater inflater = getLayoutInflater();
                        View lauout = inflater.inflate(R.layout.toast_sample_denied, null);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setView(lauout);//setting the view of custom toast layout
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when both the storage and the microphone permission are currently granted.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Its single View parameter matches the signature Android needs for a click handler named in a
     * layout. The Yes branch deletes the saved file and hides or disables every control that
     * depends on it. The dialog cannot be dismissed outside its buttons.
     */
    public void deteteAud(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure To Remove This Audio?");
        builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                File file = new File(AudioSavePathInDevice);
                file.delete();
                deleteaudbt.setVisibility(View.GONE);
                buttonPlayLastRecordAudio.setEnabled(false);
                buttonPlayLastRecordAudio.setImageResource(R.drawable.ic_music_player_play);
                buttonStopPlayingRecording.setEnabled(false);
                buttonStopPlayingRecording.setBackgroundResource(R.drawable.shape_disabled);
                finishaudrec.setBackgroundResource(R.drawable.shape_disabled);

                // INVISIBLE rather than GONE keeps the share and finish areas' space in the
                // layout.
                audShareBackground.setVisibility(View.INVISIBLE);
                finishaudrec.setVisibility(View.INVISIBLE);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


}
