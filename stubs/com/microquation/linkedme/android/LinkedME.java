// Stand-in for LinkedME deep linking (com.microquation.linkedme, not served): no link arrives.
// getInstance(Context) for the instance, setDebug() to turn on its log, setImmediate(boolean) for
// whether links are handled at once.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME instance;
    private boolean debug;
    private boolean immediate = true;

    public static synchronized LinkedME getInstance(Context context) {
        if (instance == null) instance = new LinkedME();
        return instance;
    }

    public LinkedME setDebug() {
        debug = true;
        return this;
    }

    public void setImmediate(boolean handleImmediately) {
        immediate = handleImmediately;
    }
}
