/*
 * Carries one word's position numbers and text forms as public fields, which getters also expose.
 * Two constructors fill different subsets, so which fields are set depends on the constructor
 * used. Fields a constructor skips keep null. word_type has no getter.
 */
package obrevel.quranmemorizationtest.wordbyword.model;

public class WordDataModel {
    public int wordId, wordSurah, wordAyah, wordPage, word_number_in_quran, word_number_in_surah, word_number_in_ayah;
    /**
     * No constructor sets all of these, so callers must allow null for the ones their constructor
     * skipped.
     */
    public String word_transliteration, word_translation, word_arabic, bWord, word_arabic_indopak, word_arabic_uthmani, word_type;

    /**
     * Sets bWord and the indopak and uthmani forms but leaves word_type null. Its string arguments
     * run transliteration, translation, arabic.
     */
    public WordDataModel(int wordId, int wordSurah, int wordAyah, int wordPage, int word_number_in_quran, int word_number_in_surah, int word_number_in_ayah, String word_transliteration, String word_translation, String word_arabic, String bWord, String word_arabic_indopak, String word_arabic_uthmani) {
        this.wordId = wordId;
        this.wordSurah = wordSurah;
        this.wordAyah = wordAyah;
        this.wordPage = wordPage;
        this.word_number_in_quran = word_number_in_quran;
        this.word_number_in_surah = word_number_in_surah;
        this.word_number_in_ayah = word_number_in_ayah;
        this.word_transliteration = word_transliteration;
        this.word_translation = word_translation;
        this.word_arabic = word_arabic;
        this.bWord = bWord;
        this.word_arabic_indopak = word_arabic_indopak;
        this.word_arabic_uthmani = word_arabic_uthmani;
    }

    /**
     * Sets word_type but leaves bWord, word_arabic_indopak and word_arabic_uthmani null. Its
     * string arguments run type, arabic, transliteration, translation, so moving a call between
     * constructors without reordering them puts text in the wrong fields.
     */
    public WordDataModel(int wordId, int wordSurah, int wordAyah, int wordPage, int word_number_in_quran, int word_number_in_surah, int word_number_in_ayah, String word_type, String word_arabic, String word_transliteration, String word_translation) {
        this.wordId = wordId;
        this.wordSurah = wordSurah;
        this.wordAyah = wordAyah;
        this.wordPage = wordPage;
        this.word_number_in_quran = word_number_in_quran;
        this.word_number_in_surah = word_number_in_surah;
        this.word_number_in_ayah = word_number_in_ayah;
        this.word_type = word_type;
        this.word_arabic = word_arabic;
        this.word_transliteration = word_transliteration;
        this.word_translation = word_translation;
    }


    public int getWordId() {
        return wordId;
    }

    public int getWordSurah() {
        return wordSurah;
    }

    public int getWordAyah() {
        return wordAyah;
    }

    public int getWordPage() {
        return wordPage;
    }

    public int getWord_number_in_quran() {
        return word_number_in_quran;
    }

    public int getWord_number_in_surah() {
        return word_number_in_surah;
    }

    public int getWord_number_in_ayah() {
        return word_number_in_ayah;
    }

    public String getWord_arabic() {
        return word_arabic;
    }

    public String getWord_transliteration() {
        return word_transliteration;
    }

    public String getWord_translation() {
        return word_translation;
    }

    /**
     * Returns null for objects built with the eleven-argument constructor, as do getbWord and
     * getWord_arabic_uthmani.
     */
    public String getWord_arabic_indopak() {
        return word_arabic_indopak;
    }

    public String getbWord() {
        return bWord;
    }

    public String getWord_arabic_uthmani() {
        return word_arabic_uthmani;
    }
}
