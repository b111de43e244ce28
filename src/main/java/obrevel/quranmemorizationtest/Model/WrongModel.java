/*
 * Immutable pair of a surah id and a verse id, both fixed by the constructor.
 */
package obrevel.quranmemorizationtest.Model;

public class WrongModel {
    private int suraId;

    private int ayatId;

    public WrongModel(int suraId,int ayatId) {
        this.suraId = suraId;
        this.ayatId = ayatId;
    }

    public int getSuraId() {
        return suraId;
    }

    public int getAyatId() {
        return ayatId;
    }
}
