package obrevel.quranmemorizationtest.mpinterface;

/**
 * Told which verse was picked for playing.
 */
public interface OnVersePlayUpdateListener {
    void onUpdateVersePlay(int surahId, int verseId);
}
