// Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
