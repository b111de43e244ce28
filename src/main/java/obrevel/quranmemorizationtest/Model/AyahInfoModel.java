/*
 * Holds an ayah's text together with two translation strings, banTrans and engTrans, all
 * changeable after construction.
 */
package obrevel.quranmemorizationtest.Model;

public class AyahInfoModel {
    String ayah;
    String banTrans;
    String engTrans;

    public AyahInfoModel(String ayah, String banTrans, String engTrans) {
        this.ayah = ayah;
        this.banTrans = banTrans;
        this.engTrans = engTrans;
    }


    public String getAyah() {
        return ayah;
    }

    public void setAyah(String ayah) {
        this.ayah = ayah;
    }

    public String getBanTrans() {
        return banTrans;
    }

    /**
     * Despite its name, this setter writes the banTrans field, which is the value getBanTrans
     * returns.
     */
    public void setBanMeaning(String banMeaning) {
        this.banTrans = banMeaning;
    }

    public String getEngTrans() {
        return engTrans;
    }

    public void setEngTrans(String engTrans) {
        this.engTrans = engTrans;
    }
}
