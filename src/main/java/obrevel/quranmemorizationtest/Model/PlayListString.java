/*
 * Wraps a play path kept as a plain String rather than a File; it can be read or replaced.
 */
package obrevel.quranmemorizationtest.Model;

public class PlayListString {
    String playPath;

    public PlayListString(String playPath) {
        this.playPath = playPath;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }
}
