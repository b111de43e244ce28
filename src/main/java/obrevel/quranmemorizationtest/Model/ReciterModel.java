/*
 * Holds one reciter entry that Gson can map from JSON with the keys name, bitrate, url and id,
 * plus a selection flag. Instances come either from Gson through the empty constructor or from
 * code through the three- or four-argument constructors; the three-argument one leaves id null.
 */
package obrevel.quranmemorizationtest.Model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

public class ReciterModel   {
    @SerializedName("name")
    String name;
    @SerializedName("bitrate")
    String bitrate;
    @SerializedName("url")
    String url;
    @SerializedName("id")
    String id;

    boolean isCheck;
    boolean allReciterExists;




    public ReciterModel(){

    }
    public ReciterModel(String name, String bitrate, String url) {
        this.name = name;
        this.bitrate = bitrate;
        this.url = url;
    }

    public ReciterModel(String name, String bitrate, String url,String id) {
        this.name = name;
        this.bitrate = bitrate;
        this.url = url;
        this.id=id;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Logs the current value under the tag is_check_get on each read before returning it, so every
     * call produces a log line.
     */
    public boolean isCheck() {

        Log.d("is_check_get","get: "+isCheck);
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getUrl() {
        return url;
    }


}
