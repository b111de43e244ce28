/*
 * Holds one plan entry with an id, a surah name and an ayat range, all as strings and each
 * replaceable by a setter. Because ayatFrom and ayatTo are strings, any numeric comparison needs
 * parsing by the caller, and nothing here checks that the start is not after the end.
 */
package obrevel.quranmemorizationtest.Model;

public class PlanModel {
    String id;
    String suraName;
    String ayatFrom;
    String ayatTo;


    public PlanModel(String id, String suraName,String ayatFrom, String ayatTo) {
        this.id = id;
        this.suraName = suraName;
        this.ayatFrom = ayatFrom;
        this.ayatTo = ayatTo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSuraName() {
        return suraName;
    }

    public void setSuraName(String suraName) {
        this.suraName = suraName;
    }

    public String getAyatFrom() {
        return ayatFrom;
    }

    public void setAyatFrom(String ayatFrom) {
        this.ayatFrom = ayatFrom;
    }

    public String getAyatTo() {
        return ayatTo;
    }

    public void setAyatTo(String ayatTo) {
        this.ayatTo = ayatTo;
    }


}
