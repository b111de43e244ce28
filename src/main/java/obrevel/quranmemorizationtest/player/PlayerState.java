/*
 * The three states a player can be in: playing, paused or stopped.
 */
package obrevel.quranmemorizationtest.player;

public enum PlayerState {
    PLAYING, PAUSED, STOPPED
}
