/*
 * Describes one ayat inside a group: surah id, ayat id and the group's ayat text, optionally with
 * a similar word; the values are fixed once built.
 */
package obrevel.quranmemorizationtest.Model;

public class GetAyatFromGroupModel {
    private int surahId;
    private String grpAyat;
    private int ayatId;
    private String similarWord;

    /**
     * Leaves similarWord null, so getSimilarWord returns null for instances made this way.
     */
    public GetAyatFromGroupModel(int surahId, String grpAyat, int ayatId) {
        this.surahId = surahId;
        this.grpAyat = grpAyat;
        this.ayatId=ayatId;
    }

    public GetAyatFromGroupModel(int surahId, String grpAyat, int ayatId, String similarWord) {
        this.surahId = surahId;
        this.grpAyat = grpAyat;
        this.ayatId=ayatId;
        this.similarWord=similarWord;
    }

    public int getSurahId() {
        return surahId;
    }

    public String getGrpAyat() {
        return grpAyat;
    }

    public int getAyatId() {
        return ayatId;
    }

    public String getSimilarWord() {
        return similarWord;
    }
}
