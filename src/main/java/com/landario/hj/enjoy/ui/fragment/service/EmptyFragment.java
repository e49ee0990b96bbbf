/*
 * Shows the empty-state layout for the service detail list inside a BaseFragment: onCreateView
 * sets the layout and looks up its message view, then onViewCreated runs the data step.
 */
package com.landario.hj.enjoy.ui.fragment.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

import core.base.fragment.BaseFragment;

public class EmptyFragment extends BaseFragment {

    /**
     * A non-null bundle becomes the fragment's arguments; with null the fragment gets no arguments
     * at all.
     */
    public static EmptyFragment getInstance(Bundle bundle) {
        EmptyFragment fragment = new EmptyFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_service_detail_list_empty);
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bingData();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        TextView tvMsg = (TextView) findViewById(R.id.service_detail_list_empty_TvMsg);
    }

    private void bingData() {

    }
}
