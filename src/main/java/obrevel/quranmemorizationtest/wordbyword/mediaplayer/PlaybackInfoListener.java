/*
 * An abstract base with empty bodies, so a subclass overrides only the callbacks it needs. State
 * is a set of int constants checked by the IntDef annotation. Its SOURCE retention means only lint
 * checks it, so any int still compiles and runs.
 */
package obrevel.quranmemorizationtest.wordbyword.mediaplayer;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Receives what MediaPlayerHolder reports: duration, position, state changes, completion and log
 * lines. Every callback does nothing unless overridden.
 */
public abstract class PlaybackInfoListener {

    @IntDef({State.INVALID, State.PLAYING, State.PAUSED, State.RESET, State.COMPLETED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        // MediaPlayerHolder never reports this value.
        int INVALID = -1;
        int PLAYING = 0;
        int PAUSED = 1;
        int RESET = 2;
        int COMPLETED = 3;
    }

    /**
     * Any value other than the four playback states, INVALID included, maps to "INVALID".
     */
    public static String convertStateToString(@State int state) {
        switch (state) {
            case State.PLAYING:
                return "PLAYING";
            case State.PAUSED:
                return "PAUSED";
            case State.RESET:
                return "RESET";
            case State.COMPLETED:
                return "COMPLETED";
            default:
                return "INVALID";
        }
    }

    public void onDurationChanged(int duration) {
    }

    public void onPositionChanged(int position) {
    }

    public void onStateChanged(@State int state) {
    }

    public void onPlaybackCompleted() {
    }

    public void onLogUpdated(String formattedMessage) {
    }
}
