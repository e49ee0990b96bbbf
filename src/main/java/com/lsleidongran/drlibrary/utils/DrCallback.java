package com.lsleidongran.drlibrary.utils;

/**
 * What a drlibrary list tells its screen: the last item's id when the end is reached, and taps.
 */
public interface DrCallback {
    void loadMore(int lastId);

    void onItemClick(int position);
}
