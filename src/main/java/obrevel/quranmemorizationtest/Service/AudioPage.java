/*
 * Plays downloaded recitation mp3 files one verse at a time from the app's external files
 * directory, under /easy_quran_memorizer/Alafasy_128kbps/<surah>/, naming each file by a
 * three-digit surah number followed by a three-digit verse number. When started, onStartCommand
 * calls PlayMp; onPrepared then broadcasts the current item and registers onCompletion, which
 * advances and calls PlayMp again until AudioPlayActivity.totalayah is passed, then loops or
 * broadcasts completion and stops. The static playaudio and loopaudio play a single verse for a
 * given Context using AudioPlayActivity.surahids. Every path shares the static mp and releases the
 * old player before creating a new one.
 */
package obrevel.quranmemorizationtest.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

import obrevel.quranmemorizationtest.Activity.AudioPlayActivity;

public class AudioPage extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * Action of every local broadcast sent here; extras are "itempos" with a zero-based item
     * index, or "complmsg" set to "complete" when playback ends or cannot start.
     */
    public static final String MY_SERVICE_MESSAGE = "myServicemessage";
    /**
     * Position of the verse being loaded; PlayMp sets it, onCompletion advances or resets it, and
     * onPrepared turns it into a zero-based index.
     */
    int currentTrack = 0;
    /**
     * Three-digit surah part of the file name, built by PlayMp from surahidintent.
     */
    String trackId = "";
    /**
     * Three-digit verse part of the file name; for surahs other than 1 and 9 PlayMp overwrites it
     * with the number one below currentTrack.
     */
    String trackCurrent = "";
    /**
     * One player shared by the static methods and the service instance; each entry point releases
     * it before making a new one, so starting one path stops what another was playing.
     */
    public static MediaPlayer mp;
    /**
     * Surah number from the start intent, -1 when the extra is absent; PlayMp reads this, while
     * the static methods read AudioPlayActivity.surahids instead.
     */
    int surahidintent;
    /**
     * Copied once from AudioPlayActivity.surahids when the service object is constructed.
     */
    int surahid = AudioPlayActivity.surahids;

    /**
     * Returned from onBind so clients in the same process can reach this object through
     * getService.
     */
    private final IBinder iBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent throws here; the catch turns any NullPointerException from this block,
        // including one from PlayMp, into stopping the service.
        try {
            int position = intent.getIntExtra("position", 0);
            surahidintent = intent.getIntExtra("surahid", -1);
            Log.d("audiocheck", "onStartCOmmand" + position);
            PlayMp(position);
        } catch (NullPointerException e) {
            stopSelf();
        }

        // The base implementation asks Android to recreate the service after it is killed, and
        // such a restart can deliver a null intent, which the catch above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification the app has posted once the user removes the task.
        notificationManager.cancelAll();
    }

    /**
     * Plays one verse once for the given context. pos is raised by one, then lowered again for
     * surahs other than 1 and 9, so the file number is pos there and pos + 1 in surahs 1 and 9.
     * Example: surah 2, pos 5 gives 002005.mp3 in folder 2; surah 9, pos 4 gives 009005.mp3 in
     * folder 9; surah 2, pos 0 gives the fixed file 001001.mp3 in folder 1.
     */
    public static void playaudio(Context context, int pos) {
        Log.d("positsss", "inrev: " + pos);
        pos = pos + 1;
        // Releases whatever player any method left in mp, so the previous verse stops.
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        if (mp.isPlaying()) {
            mp.stop();
            int surah = AudioPlayActivity.surahids;
            String sura = "";
            String ayat = "";
            // Pads to three digits: 7 becomes "007", 42 becomes "042", 114 stays "114"; the same
            // rule is applied to the verse number below.
            if (surah < 10) {
                sura = "00" + surah;
            } else if (surah < 100) {
                sura = "0" + surah;
            } else if (surah >= 100) {
                sura = "" + surah;
            }
            if (pos < 10) {
                ayat = "00" + pos;
            } else if (pos < 100) {
                ayat = "0" + pos;
            } else if (pos >= 100) {
                ayat = "" + pos;
            }
            // The folder uses the unpadded surah number while the file name uses the padded one,
            // e.g. folder ".../2" holding "002005.mp3".
            String fileTOC = "/easy_quran_memorizer/Alafasy_128kbps/" + surah;
            String fullname = sura + ayat + ".mp3";
            mp = new MediaPlayer();
            File path;
            if (surah != 1 && surah != 9) {
                pos = pos - 1;
                if (pos < 10) {
                    ayat = "00" + pos;
                } else if (pos < 100) {
                    ayat = "0" + pos;
                } else if (pos >= 100) {
                    ayat = "" + pos;
                }
                Log.d("possssss", "pos: " + (pos + 1) + ayat);
                fullname = sura + ayat + ".mp3";
                // A file number of 0 is mapped to the fixed file 001001.mp3 in folder 1 instead of
                // a file of this surah.
                if (pos==0)
                {
                    path = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/easy_quran_memorizer/Alafasy_128kbps/1" + "/" + "001001.mp3");
                }
                else {
                    path = new File(context.getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullname);
                }
                if (path.exists()) {
                    // MediaPlayer.create returns a player already prepared, so start can follow
                    // without a separate prepare call.
                    mp = MediaPlayer.create(context, Uri.fromFile(path));
                } else {
                    Toast.makeText(context, "Please download the recitation", Toast.LENGTH_SHORT).show();
                }
            } else {
                path = new File(context.getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullname);

                if (path.exists()) {
                    mp = MediaPlayer.create(context, Uri.fromFile(path));
                } else {
                    Toast.makeText(context, "Please download the recitation", Toast.LENGTH_SHORT).show();


                }

            }

            mp.start();
        } else {
            // The surah is read from AudioPlayActivity.surahids at call time, not from an intent.
            int surahids = AudioPlayActivity.surahids;
            String sura = "";
            String ayat = "";
            if (surahids < 10) {
                sura = "00" + surahids;
            } else if (surahids < 100) {
                sura = "0" + surahids;
            } else if (surahids >= 100) {
                sura = "" + surahids;
            }
            if (pos < 10) {
                ayat = "00" + pos;
            } else if (pos < 100) {
                ayat = "0" + pos;
            } else if (pos >= 100) {
                ayat = "" + pos;
            }
            String fileTOC = "/easy_quran_memorizer/Alafasy_128kbps/" + surahids;
            String fullname = sura + ayat + ".mp3";
            mp.release();
            mp = new MediaPlayer();
            Log.d("posssssstt", "below: " + ayat);
            File path;
            // Surahs 1 and 9 keep the raised pos as the file number; every other surah steps back
            // by one.
            if (surahids != 1 && surahids != 9) {
                pos = pos - 1;
                if (pos < 10) {
                    ayat = "00" + pos;
                } else if (pos < 100) {
                    ayat = "0" + pos;
                } else if (pos >= 100) {
                    ayat = "" + pos;
                }
                Log.d("posssssstt", "below: " + ayat);
                fullname = sura + ayat + ".mp3";
                if (pos==0)
                {
                    path = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/easy_quran_memorizer/Alafasy_128kbps/1/" + "001001.mp3");
                }
                else {
                    path = new File(context.getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullname);
                }

                if (path.exists()) {
                    // The placeholder player from above is released before create replaces it, so
                    // it does not keep holding its resources.
                    mp.release();
                    mp = MediaPlayer.create(context, Uri.fromFile(path));
                } else {
                    Toast.makeText(context, "Please download the recitation", Toast.LENGTH_SHORT).show();
                }

            } else {
                path = new File(context.getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullname);

                if (path.exists()) {
                    mp.release();
                    mp = MediaPlayer.create(context, Uri.fromFile(path));
                } else {
                    Toast.makeText(context, "Please download the recitation", Toast.LENGTH_SHORT).show();
                }


            }

            mp.start();
        }

    }

    /**
     * Chooses the file exactly as playaudio does, but sets looping so the single verse repeats
     * until another call releases mp.
     */
    public static void loopaudio(Context context, int pos) {

        Log.d("positsss", "inrev: " + pos);
        pos = pos + 1;
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        if (mp.isPlaying()) {
            mp.stop();
            int surah = AudioPlayActivity.surahids;
            String sura = "";
            String ayat = "";
            if (surah < 10) {
                sura = "00" + surah;
            } else if (surah < 100) {
                sura = "0" + surah;
            } else if (surah >= 100) {
                sura = "" + surah;
            }
            if (pos < 10) {
                ayat = "00" + pos;
            } else if (pos < 100) {
                ayat = "0" + pos;
            } else if (pos >= 100) {
                ayat = "" + pos;
            }
            String fileTOC = "/easy_quran_memorizer/Alafasy_128kbps/" + surah;
            String fullname = sura + ayat + ".mp3";
            mp = new MediaPlayer();
            File path;
            if (surah != 1 && surah != 9) {
                pos = pos - 1;
                if (pos < 10) {
                    ayat = "00" + pos;
                } else if (pos < 100) {
                    ayat = "0" + pos;
                } else if (pos >= 100) {
                    ayat = "" + pos;
                }
                Log.d("possssss", "pos: " + (pos + 1) + ayat);
                fullname = sura + ayat + ".mp3";
                if (pos==0)
                {
                    path = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/easy_quran_memorizer/Alafasy_128kbps/1" + "/" + "001001.mp3");
                }
                else {
                    path = new File(context.getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullname);
                }

                if (path.exists()) {
                    mp = MediaPlayer.create(context, Uri.fromFile(path));
                } else {
                    Toast.makeText(context, "Please download the recitation", Toast.LENGTH_SHORT).show();
                }
            } else {
                path = new File(context.getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullname);

                if (path.exists()) {
                    mp = MediaPlayer.create(context, Uri.fromFile(path));
                } else {
                    Toast.makeText(context, "Please download the recitation", Toast.LENGTH_SHORT).show();
                }

            }
            // Looping is set after create because create returns a new player; a flag set on the
            // earlier object would be lost with it.
            mp.setLooping(true);
            mp.start();
        } else {
            int surahids = AudioPlayActivity.surahids;
            String sura = "";
            String ayat = "";
            if (surahids < 10) {
                sura = "00" + surahids;
            } else if (surahids < 100) {
                sura = "0" + surahids;
            } else if (surahids >= 100) {
                sura = "" + surahids;
            }
            if (pos < 10) {
                ayat = "00" + pos;
            } else if (pos < 100) {
                ayat = "0" + pos;
            } else if (pos >= 100) {
                ayat = "" + pos;
            }
            String fileTOC = "/easy_quran_memorizer/Alafasy_128kbps/" + surahids;
            String fullname = sura + ayat + ".mp3";
            mp.release();
            mp = new MediaPlayer();
            File path;
            if (surahids != 1 && surahids != 9) {
                pos = pos - 1;
                if (pos < 10) {
                    ayat = "00" + pos;
                } else if (pos < 100) {
                    ayat = "0" + pos;
                } else if (pos >= 100) {
                    ayat = "" + pos;
                }
                Log.d("possssss", "pos: " + (pos + 1) + ayat);
                fullname = sura + ayat + ".mp3";
                if (pos==0)
                {
                    path = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/easy_quran_memorizer/Alafasy_128kbps/1" + "/" + "001001.mp3");
                }
                else {
                    path = new File(context.getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullname);
                }

                if (path.exists()) {
                    mp.release();
                    mp = MediaPlayer.create(context, Uri.fromFile(path));
                } else {
                    Toast.makeText(context, "Please download the recitation", Toast.LENGTH_SHORT).show();
                }

            } else {
                path = new File(context.getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullname);

                if (path.exists()) {
                    mp.release();
                    mp = MediaPlayer.create(context, Uri.fromFile(path));
                } else {
                    Toast.makeText(context, "Please download the recitation", Toast.LENGTH_SHORT).show();
                }


            }
            // Set after create for the same reason, so it applies to the player that is actually
            // started.
            mp.setLooping(true);
            mp.start();
        }

    }

    /**
     * Lets a bound client in the same process get this service object directly, without going
     * through an interface.
     */
    public class LocalBinder extends Binder {
        public AudioPage getService() {
            return AudioPage.this;
        }
    }

    /**
     * Builds the file path for a position in surahidintent, replaces the shared player and starts
     * it; both onStartCommand and onCompletion go through here. Example: surahidintent 2, position
     * 3 gives track 2 and file 002002.mp3 in folder 2; position 1 gives track 0 and 001001.mp3 in
     * folder 1; surahidintent 1, position 3 gives 001003.mp3 in folder 1.
     */
    private void PlayMp(int position) {
        currentTrack = position;
        Log.d("myposition", "pos: " + position);
        if (surahidintent < 10) {
            trackId = "00" + surahidintent;
        } else if (surahidintent < 100) {
            trackId = "0" + surahidintent;
        } else if (surahidintent >= 100) {
            trackId = "" + surahidintent;
        }
        if (currentTrack < 10) {
            trackCurrent = "00" + currentTrack;
        } else if (currentTrack < 100) {
            trackCurrent = "0" + currentTrack;
        } else if (currentTrack >= 100) {
            trackCurrent = "" + currentTrack;
        }
        String fileTOC = "/easy_quran_memorizer/Alafasy_128kbps/" + surahidintent;
        // Used as built for surahs 1 and 9; the branch below rebuilds it for every other surah.
        String fullTrackName = trackId + trackCurrent + ".mp3";
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        Log.d("checkpositon", "fulltrck: " + fullTrackName);
        File path;
        if (surahidintent != 1 && surahidintent != 9) {
            // Outside surahs 1 and 9 the file number is one behind the position
            int track = currentTrack - 1;
            if (track < 10) {
                trackCurrent = "00" + track;
            } else if (track < 100) {
                trackCurrent = "0" + track;
            } else if (track >= 100) {
                trackCurrent = "" + track;
            }
            fullTrackName = trackId + trackCurrent + ".mp3";
            Log.d("posttaoifroawjf", "pos: " + fullTrackName);
            // Track 0 is mapped to the fixed file 001001.mp3 in folder 1 rather than a file of
            // this surah.
            if (track==0)
            {
                path = new File(getExternalFilesDir(null).getAbsolutePath() + "/easy_quran_memorizer/Alafasy_128kbps/1" + "/" + "001001.mp3");
                Log.d("checkpath", "path: " + path);
            }
            else {
                path = new File(getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullTrackName);
                Log.d("checkpath", "path: " + path);
            }


            // create returns a prepared player, or null when it cannot load the file; the
            // placeholder is released first so only one player stays alive.
            if (path.exists()) {
                mp.release();
                mp = MediaPlayer.create(this, Uri.fromFile(path));
            } else {
                Toast.makeText(this, "No file exists", Toast.LENGTH_SHORT).show();
            }
        } else {
            path = new File(getExternalFilesDir(null).getAbsolutePath() + fileTOC + "/" + fullTrackName);
            Log.d("checkpath", "path: " + path);
            if (path.exists()) {
                mp.release();
                mp = MediaPlayer.create(this, Uri.fromFile(path));
            } else {
                Toast.makeText(this, "Please download the recitation", Toast.LENGTH_SHORT).show();
            }
        }

        // A null here means create could not load the file; the activity then gets the same
        // "complete" message sent at the end of a surah, and the service stops.
        if (mp == null) {
            Toast.makeText(this, "Unable to play the recitation", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(MY_SERVICE_MESSAGE);
            intent.putExtra("complmsg", "complete");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            stopSelf();
            return;
        }

        // onPrepared is what broadcasts the item index and attaches onCompletion, so automatic
        // advance to the next verse depends on that callback running.
        mp.setOnPreparedListener(this);
        mp.start();

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Moves to the next position. While it stays within AudioPlayActivity.totalayah, the next
        // file plays. Past the end, lopll == 1 restarts from position 1. Otherwise the activity
        // gets "complmsg" = "complete" and the service stops.
        currentTrack++;
        Log.d("currenttracks", "ct: " + currentTrack);

        // Example: with totalayah 7, finishing position 7 makes currentTrack 8, which fails this
        // test and falls through to the loop-or-stop branch.
        if (currentTrack <= AudioPlayActivity.totalayah) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            PlayMp(currentTrack);
        } else {
            if (AudioPlayActivity.lopll == 1) {
                // Restarting at 1 means, in surahs other than 1 and 9, that PlayMp maps it to
                // track 0 and plays 001001.mp3 from folder 1 first.
                currentTrack = 1;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                PlayMp(currentTrack);
            } else {
                mediaPlayer.release();
                currentTrack = 0;
                Intent intent = new Intent(MY_SERVICE_MESSAGE);

                // pass some message to activity
                intent.putExtra("complmsg", "complete");
                // send message
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                stopSelf();
            }

        }

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        Intent intent = new Intent(MY_SERVICE_MESSAGE);
        Log.d("poscurrrent", "current: " + currentTrack);
        // Converts the one-based position to a list index: currentTrack 1 sends itempos 0,
        // currentTrack 5 sends 4.
        intent.putExtra("itempos", currentTrack - 1);

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        // The completion listener is attached only here, so each new player chains to the next
        // verse only after it has been reported prepared.
        mediaPlayer.setOnCompletionListener(this);
    }
}
