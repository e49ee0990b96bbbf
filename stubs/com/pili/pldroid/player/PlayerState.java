// Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served): a player's state.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSED, BUFFERING, ERROR, COMPLETED, DESTROYED
}
