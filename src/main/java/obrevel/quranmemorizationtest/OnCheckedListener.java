/*
 * Callback that reports a single checked or unchecked state as a boolean.
 */
package obrevel.quranmemorizationtest;

public interface OnCheckedListener {
    void onChecked(boolean z);
}
