/*
 * Holds one verse's placement data: surah and verse ids, page and para numbers, and the verse text
 * as two strings, arabic_indopak and arabic_uthmanic. It also keeps a mutable int state.
 */
package obrevel.quranmemorizationtest.Model;

public class PageDetailsModel {
    int sura_id;
    int verse_id;
    int pages;
    int para;
    String arabic_indopak;
    String arabic_uthmanic;
    /**
     * Always 0 right after construction; only setState changes it.
     */
    int state;

    public PageDetailsModel(int sura_id, int verse_id, int pages, int para, String arabic_indopak, String arabic_uthmanic) {
        this.sura_id = sura_id;
        this.verse_id = verse_id;
        this.pages = pages;
        this.para = para;
        this.arabic_indopak = arabic_indopak;
        this.arabic_uthmanic = arabic_uthmanic;
        this.state=0;
    }

    /**
     * The two text fields can be replaced after construction, while the ids, page and para stay
     * fixed because they have no setters.
     */
    public void setArabic_indopak(String arabic_indopak) {
        this.arabic_indopak = arabic_indopak;
    }

    public void setArabic_uthmanic(String arabic_uthmanic) {
        this.arabic_uthmanic = arabic_uthmanic;
    }

    public int getSura_id() {
        return sura_id;
    }

    public int getVerse_id() {
        return verse_id;
    }

    public int getPages() {
        return pages;
    }

    public int getPara() {
        return para;
    }

    public String getArabic_indopak() {
        return arabic_indopak;
    }

    public String getArabic_uthmanic() {
        return arabic_uthmanic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
