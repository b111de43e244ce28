/*
 * Single-method callback whose onUpdate takes no arguments and returns nothing.
 */
package obrevel.quranmemorizationtest.wordbyword.interfaces;

public interface WbWOnUpdateListener {
    void onUpdate();
}
