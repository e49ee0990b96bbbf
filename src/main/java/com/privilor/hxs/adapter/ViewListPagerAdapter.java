package com.privilor.hxs.adapter;

import android.view.View;

import com.lsleidongran.drlibrary.baseAdapter.DrViewPageAdapter;

import java.util.List;

/**
 * Pages that are ready-made views (the guide pages of a band, the emoticon panels).
 */
public class ViewListPagerAdapter extends DrViewPageAdapter {

    public ViewListPagerAdapter(List<View> views) {
        super(views);
    }
}
