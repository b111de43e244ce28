/*
 * Holds one result row pairing an ayat number and its text with a wrong-answer count. All three
 * are set in the constructor, and afterwards only the text can change.
 */
package obrevel.quranmemorizationtest.Model;

public class AnalyticModel {

    private String ayat;
    private int wrongcount,ayatno;

    public void setAyat(String ayat) {
        this.ayat = ayat;
    }

    public String getAyat() {
        return ayat;
    }

    public int getWrongcount() {
        return wrongcount;
    }

    public AnalyticModel(int ayatno, String ayat, int wrongcount) {
        this.ayatno=ayatno;
        this.ayat = ayat;
        this.wrongcount = wrongcount;
    }
}
