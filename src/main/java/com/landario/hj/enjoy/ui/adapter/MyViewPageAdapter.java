package com.landario.hj.enjoy.ui.adapter;

import android.view.View;

import com.lsleidongran.drlibrary.baseAdapter.DrViewPageAdapter;

import java.util.List;

/**
 * Pages that are ready-made views (see {@link DrViewPageAdapter}).
 */
public class MyViewPageAdapter extends DrViewPageAdapter {
    public MyViewPageAdapter(List<View> views) {
        super(views);
    }
}
