package obrevel.quranmemorizationtest.mpinterface;

/**
 * Told which row finished downloading, so its icon can change.
 */
public interface IconUpdateListener {
    void onIconUpdate(String recordId);
}
