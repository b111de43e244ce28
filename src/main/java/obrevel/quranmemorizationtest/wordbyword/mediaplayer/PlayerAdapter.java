package obrevel.quranmemorizationtest.wordbyword.mediaplayer;

import java.io.File;

public interface PlayerAdapter {
    /**
     * Moves playback to the given position.
     *
     * @param position the position to seek to
     */
    void seekTo(int position);

    /**
     * Media comes from a local File, not a stream or URL.
     */
    void loadMedia(File file);

    void play();

    void pause();

    void reset();

    void release();

    boolean isPlaying();

    void initializeProgressCallback();
}
