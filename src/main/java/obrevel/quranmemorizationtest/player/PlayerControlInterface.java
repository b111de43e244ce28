/*
 * Callbacks a media player uses to report the playing index, a start, each item's completion,
 * progress and a stop.
 */
package obrevel.quranmemorizationtest.player;

public interface PlayerControlInterface {
    public void currentPlayingIndex(int mediaIndex, int surahid, int ayatid);

    public void onStartMedia(int mediaIndex);

    public void onCompletionPerIndex(boolean onFinished);

    public void onProgress(String time, int progress, int duration, int mediaIndex, int surahid, int ayatid);

    public void onStop(int surahid, int ayatid);
}
