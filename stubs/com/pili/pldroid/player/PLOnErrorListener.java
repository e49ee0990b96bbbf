// Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
