// Stand-in for LinkedME deep linking (com.microquation.linkedme, not served): no link arrives.
// The members keep the names the app calls them by: a(Context) for the instance, d() to turn on
// its log, a(boolean) for whether links are handled at once.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME instance;
    private boolean debug;
    private boolean immediate = true;

    public static synchronized LinkedME a(Context context) {
        if (instance == null) instance = new LinkedME();
        return instance;
    }

    public LinkedME d() {
        debug = true;
        return this;
    }

    public void a(boolean handleImmediately) {
        immediate = handleImmediately;
    }
}
