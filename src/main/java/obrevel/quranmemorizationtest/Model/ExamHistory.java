/*
 * Summarizes one finished exam: its id and mode, the date and time it was taken, the wrong and
 * correct answer values, how long it lasted, and the selected surah by number and name with a
 * range string. The answer values, date, time and duration are kept as strings, while the id, mode
 * and surah number are ints. Instances are either built whole by the ten-argument constructor or
 * created empty and filled through setters.
 */
package obrevel.quranmemorizationtest.Model;

public class ExamHistory {
    private int examId;
    private int exmMode;
    private String date;
    private String time;
    private String wrongAnswer;
    private String correctAnswer;
    private String timeDuration;
    private int selectedSurah;
    private String selectedSurahName;
    private String ranges;

    /**
     * Leaves the ints at 0 and the strings null until the setters fill them.
     */
    public ExamHistory(){

    }

    /**
     * Argument order is id, mode, date, time, wrong, correct, duration, surah number, surah name,
     * ranges; because several neighbouring parameters share a type, swapped arguments still
     * compile.
     */
    public ExamHistory(int examId, int exmMode, String date, String time, String wrongAnswer, String correctAnswer, String timeDuration, int selectedSurah, String selectedSurahName, String ranges) {
        this.examId = examId;
        this.date = date;
        this.exmMode=exmMode;
        this.time = time;
        this.wrongAnswer = wrongAnswer;
        this.correctAnswer = correctAnswer;
        this.timeDuration = timeDuration;
        this.selectedSurah = selectedSurah;
        this.selectedSurahName = selectedSurahName;
        this.ranges = ranges;
    }

    public int getExamId() {
        return examId;
    }

    public int getExmMode() {
        return exmMode;
    }

    public void setExmMode(int exmMode) {
        this.exmMode = exmMode;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWrongAnswer() {
        return wrongAnswer;
    }

    public void setWrongAnswer(String wrongAnswer) {
        this.wrongAnswer = wrongAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    public int getSelectedSurah() {
        return selectedSurah;
    }

    public void setSelectedSurah(int selectedSurah) {
        this.selectedSurah = selectedSurah;
    }

    public String getSelectedSurahName() {
        return selectedSurahName;
    }

    public void setSelectedSurahName(String selectedSurahName) {
        this.selectedSurahName = selectedSurahName;
    }

    public String getRanges() {
        return ranges;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }
}
