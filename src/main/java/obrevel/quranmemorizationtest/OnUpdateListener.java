/*
 * Callback with no arguments that signals an update has happened.
 */
package obrevel.quranmemorizationtest;

public interface OnUpdateListener {
    void onUpdate();
}
