/*
 * Records one quiz attempt: its id and type, surah id, the wrong value and wrong ayat id, the
 * from/to range, and the date and time, all as strings. Only surahId, wrong, from and to have
 * setters; the other five fields are fixed by the constructor.
 */
package obrevel.quranmemorizationtest.Model;

public class QuizModel {
    private String quizId;
    private String quizType;
    private String surahId;
    private String wrong;
    private String wrongAyatId;
    private String from;
    private String to;
    private String quizDate;
    private String quizTime;


    /**
     * All nine parameters are strings in the order id, type, surah, wrong, wrong ayat id, from,
     * to, date, time, so swapped arguments still compile.
     */
    public QuizModel(String quizId, String quizType,String surahId, String wrong, String wrongAyatId, String from,String to,  String quizDate, String quizTime) {
        this.quizId = quizId;
        this.quizType = quizType;
        this.surahId = surahId;
        this.wrong = wrong;
        this.wrongAyatId = wrongAyatId;
        this.from = from;
        this.to = to;
        this.quizDate = quizDate;
        this.quizTime = quizTime;
    }


    public void setSurahId(String surahId) {
        this.surahId = surahId;
    }

    public void setWrong(String wrong) {
        this.wrong = wrong;
    }


    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getQuizType() {
        return quizType;
    }

    public String getSurahId() {
        return surahId;
    }

    public String getWrong() {
        return wrong;
    }

    public String getWrongAyatId() {
        return wrongAyatId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getQuizDate() {
        return quizDate;
    }

    public String getQuizTime() {
        return quizTime;
    }
}
