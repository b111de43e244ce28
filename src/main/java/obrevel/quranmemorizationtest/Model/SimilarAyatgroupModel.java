/*
 * Pairs a numeric id with a similar-word name in a mutable holder; the constructor sets both and
 * each can be replaced through its setter.
 */
package obrevel.quranmemorizationtest.Model;

public class SimilarAyatgroupModel {
    private int id;
    private String simillar_word_name;
    public SimilarAyatgroupModel(int id, String simillar_word_name) {
        this.id = id;
        this.simillar_word_name = simillar_word_name;
    }

    public void setSimillar_word_name(String simillar_word_name) {
        this.simillar_word_name = simillar_word_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    public String getSimillar_word_name() {
        return simillar_word_name;
    }
}
