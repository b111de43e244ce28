/*
 * Wraps one reusable MediaPlayer. loadMedia resets it and prepares it with a file; play, pause and
 * seekTo act on it; release frees it. Before the first load, and after a release, the control
 * methods do nothing because the player is null. mUpdatePosition is a single Runnable on the
 * main-thread handler: play starts it, and load, release and completion remove it.
 */
package obrevel.quranmemorizationtest.wordbyword.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Plays one local file for WordActivityWbW. While playing it reports the position to the listener
 * every second. After release() the next loadMedia builds a new player.
 */
public class MediaPlayerHolder implements PlayerAdapter {
    public static final String TAG = "MediaPlayerHolder";
    public static final int PLAYBACK_POSITION_REFRESH_INTERVAL_MS = 1000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private File mFile;
    private PlaybackInfoListener mPlaybackInfoListener;

    /**
     * Posts itself again only while the player is playing, so a pause ends the loop on its next
     * tick without a separate stop.
     */
    private final Runnable mUpdatePosition = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onPositionChanged(mMediaPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, PLAYBACK_POSITION_REFRESH_INTERVAL_MS);
            }
        }
    };

    public MediaPlayerHolder(Context context) {
        // The application context outlives any one screen, so holding it keeps no activity alive.
        mContext = context.getApplicationContext();
    }

    public void setPlaybackInfoListener(PlaybackInfoListener listener) {
        mPlaybackInfoListener = listener;
    }

    private void initializeMediaPlayer() {
        // Only the first call creates the player and sets its completion listener; later loads
        // reuse it.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Position 0 is reported first, then COMPLETED, then onPlaybackCompleted.
                    stopUpdatingPosition(true);
                    logToUI("MediaPlayer playback completed");
                    if (mPlaybackInfoListener != null) {
                        mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.State.COMPLETED);
                        mPlaybackInfoListener.onPlaybackCompleted();
                    }
                }
            });
            logToUI("mMediaPlayer = new MediaPlayer()");
        }
    }

    /**
     * A null file (nothing chosen yet) loads nothing.
     */
    @Override
    public void loadMedia(File file) {
        if (file == null) {
            return;
        }
        mFile = file;
        initializeMediaPlayer();
        stopUpdatingPosition(false);
        // reset puts the player back in the idle state, which setDataSource needs even when a file
        // was loaded before.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(mContext, Uri.fromFile(file));
            mMediaPlayer.prepare();
        } catch (IOException e) {
            logToUI(e.toString());
            // After a failed prepare the player is released and null, so play, pause and seekTo do
            // nothing until a later loadMedia succeeds.
            release();
            return;
        }
        initializeProgressCallback();
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            stopUpdatingPosition(false);
            mMediaPlayer.release();
            mMediaPlayer = null;
            logToUI("release()");
        }
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void play() {
        // The check keeps a second play from restarting the position loop or sending PLAYING
        // again.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            logToUI("playbackStart()");
            mMediaPlayer.start();
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.State.PLAYING);
            }
            startUpdatingPosition();
        }
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            logToUI("playbackReset()");
            // Reloading the same file leaves the player prepared at position 0 and not playing.
            // The listener hears the duration and position 0 from loadMedia before RESET.
            loadMedia(mFile);
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.State.RESET);
            }
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.State.PAUSED);
            }
            logToUI("playbackPause()");
        }
    }

    @Override
    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            logToUI(String.format("seekTo() %d ms", position));
            // No position is reported here. The loop picks up the new position on its next tick,
            // and only while playing.
            mMediaPlayer.seekTo(position);
        }
    }

    /**
     * Reports the loaded file's duration and a position of 0. loadMedia calls this itself.
     */
    @Override
    public void initializeProgressCallback() {
        if (mMediaPlayer != null && mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onDurationChanged(mMediaPlayer.getDuration());
            mPlaybackInfoListener.onPositionChanged(0);
            logToUI(String.format("firing setPlaybackDuration(%d sec)", mMediaPlayer.getDuration() / 1000));
        }
    }

    private void startUpdatingPosition() {
        // Removing before posting keeps at most one pending copy of the loop.
        mHandler.removeCallbacks(mUpdatePosition);
        mHandler.post(mUpdatePosition);
    }

    private void stopUpdatingPosition(boolean resetUIPlaybackPosition) {
        mHandler.removeCallbacks(mUpdatePosition);
        if (resetUIPlaybackPosition && mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onPositionChanged(0);
        }
    }

    private void logToUI(String message) {
        Log.d(TAG, message);
        if (mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onLogUpdated(message);
        }
    }
}
