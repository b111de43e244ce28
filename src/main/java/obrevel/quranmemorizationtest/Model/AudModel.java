/*
 * Pairs a starting surah number with a list of ayat numbers, both replaceable through setters.
 */
package obrevel.quranmemorizationtest.Model;

import java.util.ArrayList;

public class AudModel {
    private int startSura;
    /**
     * The constructor replaces this empty list with the caller's list, and getAyats returns that
     * same object, so changes made through either reference are shared.
     */
    private ArrayList<Integer> ayats=new ArrayList<>();


    public AudModel( int startSura, ArrayList<Integer> ayats) {
        this.startSura=startSura;
        this.ayats = ayats;
    }

    public void setAyats(ArrayList<Integer> ayats) {
        this.ayats = ayats;
    }

    public ArrayList<Integer> getAyats() {
        return ayats;
    }

    public int getStartSura() {
        return startSura;
    }

    public void setStartSura(int startSura) {
        this.startSura = startSura;
    }


}
