/*
 * Describes a recitation selection as a surah id and an ayat range, optionally tied to a plan id.
 * The no-argument constructor leaves all values at 0, and the three-argument one leaves planid at
 * 0.
 */
package obrevel.quranmemorizationtest.Model;

public class SelectedReciteModel {
    long planid;
    int suraid;
    int ayatfrom;
    int ayatto;

    public SelectedReciteModel(){

    }
    public SelectedReciteModel(int suraid, int ayatfrom, int ayatto) {
        this.suraid = suraid;
        this.ayatfrom = ayatfrom;
        this.ayatto = ayatto;
    }

    public SelectedReciteModel(long planid, int suraid, int ayatfrom, int ayatto) {
        this.planid = planid;
        this.suraid = suraid;
        this.ayatfrom = ayatfrom;
        this.ayatto = ayatto;
    }

    public long getPlanid() {
        return planid;
    }

    /**
     * Takes an int that is widened to the long field, so ids beyond the int range can be set only
     * through the four-argument constructor.
     */
    public void setPlanid(int planid) {
        this.planid = planid;
    }

    public int getSuraid() {
        return suraid;
    }

    public void setSuraid(int suraid) {
        this.suraid = suraid;
    }

    public int getAyatfrom() {
        return ayatfrom;
    }

    public void setAyatfrom(int ayatfrom) {
        this.ayatfrom = ayatfrom;
    }

    public int getAyatto() {
        return ayatto;
    }

    public void setAyatto(int ayatto) {
        this.ayatto = ayatto;
    }

}
