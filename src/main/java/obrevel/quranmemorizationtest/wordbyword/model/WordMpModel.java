/*
 * Pairs a word time with an ayah, both as strings. The constructor takes time first and ayah
 * second.
 */
package obrevel.quranmemorizationtest.wordbyword.model;

public class WordMpModel {
    String wordAyah, wordTime;

    public WordMpModel(String wordTime, String wordAyah) {
        this.wordTime = wordTime;
        this.wordAyah = wordAyah;
    }

    public String getWordTime() {
        return wordTime;
    }


    public String getWordAyah() {
        return wordAyah;
    }
}
