package obrevel.quranmemorizationtest.wordbyword.model;

import java.util.ArrayList;

/**
 * Holds the words of one ayah, in their order in the ayah.
 */
public class AyahWord {
    private ArrayList<WordDataModel> word;

    public ArrayList<WordDataModel> getWord() {
        return word;
    }

    public void setWord(ArrayList<WordDataModel> word) {
        this.word = word;
    }
}
