// Stand-in for recyclerview-swipe 1.0.x's Closeable (the served 1.1.4 has none): what the older
// screens' menu click listener closes the swiped menu through.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
