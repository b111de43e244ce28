/*
 * Immutable mapping of one page number to the surah and ayat it relates to, plus a paraPageId and
 * a paraId; all five ints are set in the constructor and have getters only.
 */
package obrevel.quranmemorizationtest.Model;

public class QuranPageInfoModel {
    int pageNumber;
    int suraId;
    int ayatId;
    int paraPageId;
    int paraId;

    public QuranPageInfoModel(int pageNumber, int suraId, int ayatId, int paraPageId, int paraId) {
        this.pageNumber = pageNumber;
        this.suraId = suraId;
        this.ayatId = ayatId;
        this.paraPageId = paraPageId;
        this.paraId = paraId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getSuraId() {
        return suraId;
    }

    public int getAyatId() {
        return ayatId;
    }

    public int getParaPageId() {
        return paraPageId;
    }

    public int getParaId() {
        return paraId;
    }
}
