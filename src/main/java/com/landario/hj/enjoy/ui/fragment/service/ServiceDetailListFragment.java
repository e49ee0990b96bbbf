/*
 * Shows a list of strings as a grid with a count header. The static factory packs the list into
 * the arguments, onCreateView sets the layout and caches the TextView and GridLayoutList, and
 * onViewCreated later reads the list back and binds it. The cached views therefore exist before
 * binding runs.
 */
package com.landario.hj.enjoy.ui.fragment.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.ServiceDetailAdapter;

import core.base.fragment.BaseFragment;
import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;

public class ServiceDetailListFragment extends BaseFragment {

    /**
     * Argument key under which the factory stores the list and bingData reads it back.
     */
    public static final String BUNDLE_DATA = "data";
    private TextView mTvTotal;
    private GridLayoutList mGlList;
    private ArrayList<String> mDatas;

    /**
     * 获取实例
     */
    public static ServiceDetailListFragment getIntance(ArrayList<String> datas) {
        ServiceDetailListFragment fragment = new ServiceDetailListFragment();
        if (datas != null && datas.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_DATA, datas);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_service_detail_list);
        // 初始化View
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 绑定数据
        bingData();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mTvTotal = (TextView) findViewById(R.id.service_detail_list_TvTotal);
        mGlList = (GridLayoutList) findViewById(R.id.service_detail_list_Gll);
    }

    /**
     * 绑定数据
     */
    private void bingData() {
        // arguments are only set for a non-empty list
        Bundle arguments = getArguments();
        // The list comes back through getSerializable with an unchecked cast to ArrayList<String>;
        // it round-trips because ArrayList is Serializable.
        mDatas = arguments != null ? (ArrayList<String>) arguments.getSerializable(BUNDLE_DATA) : null;
        if (mDatas != null && mDatas.size() > 0) {
            // The list size fills the total string resource, e.g. three items put 3 into its
            // format placeholder.
            String format = String.format(getResources().getString(R.string.service_detail_list_total), mDatas.size());
            mTvTotal.setText(format);
            ServiceDetailAdapter adapter = new ServiceDetailAdapter(getActivity(), mDatas);
            mGlList.setAdapter(adapter);
        }
    }
}
