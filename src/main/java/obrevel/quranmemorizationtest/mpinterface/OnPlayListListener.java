package obrevel.quranmemorizationtest.mpinterface;

import java.util.List;

/**
 * Receives the list of audio files to play once it is ready.
 */
public interface OnPlayListListener {
    void playList(List<String> list);
}
