/*
 * Pairs a verse number with its text in a mutable holder; the constructor sets both and each has a
 * getter and setter.
 */
package obrevel.quranmemorizationtest.Model;

public class StatModel {

   private int ayat;
   private String ayattext;

    public StatModel(int ayat, String ayattext) {
        this.ayat = ayat;
        this.ayattext = ayattext;
    }

    public void setAyat(int ayat) {
        this.ayat = ayat;
    }

    public void setAyattext(String ayattext) {
        this.ayattext = ayattext;
    }

    public int getAyat() {
        return ayat;
    }

    public String getAyattext() {
        return ayattext;
    }
}
