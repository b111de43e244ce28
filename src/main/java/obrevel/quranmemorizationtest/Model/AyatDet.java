/*
 * Holds one ayah row for the lists. The five-argument constructor leaves similarWord null, while
 * the six-argument one chains to it and then sets similarWord. state starts at 0 and expanded at
 * false, so a new row is neither playing nor opened until a setter changes it.
 */
package obrevel.quranmemorizationtest.Model;

/**
 * One ayah row of a surah, juz or similar-ayat list. state marks the ayah being played (1) or not
 * (0), and expanded whether its row is opened.
 */
public class AyatDet {
    /**
     * The ayah text given to the constructor; it has no setter, so it stays fixed for the life of
     * the row.
     */
    private String ayatdet;
    private int surahId;
    private int groupt_id;
    private String surahName;
    private String ayatNumber;
    private String similarWord;
    private int state;
    private boolean expanded;

    public AyatDet(String ayatdet, int surahId, int groupt_id, String surahName, String ayatNumber) {
        this.ayatdet = ayatdet;
        this.surahId = surahId;
        this.groupt_id = groupt_id;
        this.surahName = surahName;
        this.ayatNumber = ayatNumber;
    }

    public AyatDet(String ayatdet, int surahId, int groupt_id, String surahName, String ayatNumber, String similarWord) {
        this(ayatdet, surahId, groupt_id, surahName, ayatNumber);
        this.similarWord = similarWord;
    }

    public String getAyatdet() {
        return ayatdet;
    }

    public int getSurahId() {
        return surahId;
    }

    public int getGroupt_id() {
        return groupt_id;
    }

    public String getAyatNumber() {
        return ayatNumber;
    }

    public String getSimilarWord() {
        return similarWord;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
