/*
 * Immutable pair of an ayat's text and its numeric id, both fixed at construction; the constructor
 * takes the text first.
 */
package obrevel.quranmemorizationtest.Model;

public class AudAyatDet {
    private String audayat;
    private int audayatid;

    public AudAyatDet( String audayat,int audayatid) {
        this.audayat = audayat;
        this.audayatid=audayatid;
    }

    public String getAudayat() {
        return audayat;
    }

    public int getAudayatid() {
        return audayatid;
    }
}
