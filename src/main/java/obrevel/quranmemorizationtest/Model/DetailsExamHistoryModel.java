/*
 * Records one answered exam question: its id, the four option texts, the right answer, what the
 * user clicked and the exam type, with the owning exam id set separately. Every field is a string
 * and has both a getter and a setter. An instance can be built empty and filled field by field, or
 * built at once through the full constructor.
 */
package obrevel.quranmemorizationtest.Model;

public class DetailsExamHistoryModel {
    private String q_id;
    private String exm_id;
    /**
     * Starts as "surah"; the no-argument constructor keeps this default, while the full
     * constructor overwrites it with whatever it receives, null included.
     */
    private String exmType = "surah";

    private String opt_1;
    private String opt_2;
    private String opt_3;
    private String opt_4;
    private String right_ans;
    private String user_click;

    public DetailsExamHistoryModel(){

    }
    /**
     * Sets every field except exm_id, which stays null until setExm_id is called.
     */
    public DetailsExamHistoryModel(String q_id, String opt_1, String opt_2, String opt_3, String opt_4, String right_ans, String user_click,String exmType) {
        this.q_id = q_id;
        this.opt_1 = opt_1;
        this.opt_2 = opt_2;
        this.opt_3 = opt_3;
        this.opt_4 = opt_4;
        this.right_ans = right_ans;
        this.user_click = user_click;
        this.exmType = exmType;
    }


    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getExm_id() {
        return exm_id;
    }

    public void setExm_id(String exm_id) {
        this.exm_id = exm_id;
    }

    public String getOpt_1() {
        return opt_1;
    }

    public void setOpt_1(String opt_1) {
        this.opt_1 = opt_1;
    }

    public String getOpt_2() {
        return opt_2;
    }

    public void setOpt_2(String opt_2) {
        this.opt_2 = opt_2;
    }

    public String getOpt_3() {
        return opt_3;
    }

    public void setOpt_3(String opt_3) {
        this.opt_3 = opt_3;
    }

    public String getOpt_4() {
        return opt_4;
    }

    public void setOpt_4(String opt_4) {
        this.opt_4 = opt_4;
    }

    public String getRight_ans() {
        return right_ans;
    }

    public void setRight_ans(String right_ans) {
        this.right_ans = right_ans;
    }

    public String getUser_click() {
        return user_click;
    }

    public void setUser_click(String user_click) {
        this.user_click = user_click;
    }

    public String getExmType() {
        return exmType;
    }

    public void setExmType(String exmType) {
        this.exmType = exmType;
    }
}
