/*
 * Carries a verse text with its group id and, depending on which of the three constructors is
 * used, its surah and verse ids and a similar word. There are no setters, so values are fixed once
 * built.
 */
package obrevel.quranmemorizationtest.Model;

public class SimilarSurahAyat {
    int group_id;
    String ayat;

    int sura_id, ayat_id;
    String similarWord;

    /**
     * sura_id and ayat_id stay 0 and similarWord stays null, so their getters return those
     * defaults.
     */
    public SimilarSurahAyat(int group_id, String ayat) {
        this.group_id = group_id;
        this.ayat = ayat;
    }

    /**
     * similarWord stays null with this constructor.
     */
    public SimilarSurahAyat(int group_id, String ayat, int sura_id, int ayat_id) {
        this.group_id = group_id;
        this.ayat = ayat;
        this.sura_id = sura_id;
        this.ayat_id = ayat_id;
    }

    public SimilarSurahAyat(int group_id, String ayat, int sura_id, int ayat_id, String similarWord) {
        this.group_id = group_id;
        this.ayat = ayat;
        this.sura_id = sura_id;
        this.ayat_id = ayat_id;
        this.similarWord = similarWord;
    }

    public int getSura_id() {
        return sura_id;
    }

    public int getAyat_id() {
        return ayat_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getAyat() {
        return ayat;
    }

    public String getSimilarWord() {
        return similarWord;
    }
}
