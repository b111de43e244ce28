package obrevel.quranmemorizationtest.mpinterface;

/**
 * Told which verse was picked for playing in a loop.
 */
public interface OnVerseLoopListener {
    void onVerseLoop(int surahId, int verseId);
}
