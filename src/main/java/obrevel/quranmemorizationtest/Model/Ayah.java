/*
 * Immutable record of one ayah: its surah id, verse id and text, all fixed by the constructor with
 * no setters.
 */
package obrevel.quranmemorizationtest.Model;

public class Ayah {
    public Ayah(int suraId, int verseId, String ayah) {
        this.suraId = suraId;
        this.verseId = verseId;
        this.ayah = ayah;
    }


    public int getSuraId() {
        return suraId;
    }

    public int getVerseId() {
        return verseId;
    }

    public String getAyah() {
        return ayah;
    }

    private int suraId;
    private int verseId;
    private String ayah;

}
