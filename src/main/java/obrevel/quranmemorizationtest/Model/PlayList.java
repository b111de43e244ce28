/*
 * Wraps one File as a play path that can be read or replaced.
 */
package obrevel.quranmemorizationtest.Model;

import java.io.File;

public class PlayList {
    File playPath;

    public PlayList(File playPath) {
        this.playPath = playPath;
    }

    public File getPlayPath() {
        return playPath;
    }

    public void setPlayPath(File playPath) {
        this.playPath = playPath;
    }
}
