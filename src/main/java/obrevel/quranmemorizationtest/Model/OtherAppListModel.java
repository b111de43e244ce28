/*
 * Holds one listed app entry: a numeric id, a name, an image string, a description and a url
 * string. All are set in the constructor and each can be replaced by its own setter. No field is
 * validated, so any value, null included, is stored as given.
 */
package obrevel.quranmemorizationtest.Model;

public class OtherAppListModel {
    private int id;
    private String apppName;
    private String appImage;
    private String appDes;
    private String appUrl;

    /**
     * Parameter order is id, name, image, description, url; the last four are all strings, so
     * mixing them up still compiles.
     */
    public OtherAppListModel(int id, String apppName, String appImage, String appDes, String appUrl) {
        this.id = id;
        this.apppName = apppName;
        this.appImage = appImage;
        this.appDes = appDes;
        this.appUrl = appUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setApppName(String apppName) {
        this.apppName = apppName;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public void setAppDes(String appDes) {
        this.appDes = appDes;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getId() {
        return id;
    }

    public String getApppName() {
        return apppName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppDes() {
        return appDes;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
