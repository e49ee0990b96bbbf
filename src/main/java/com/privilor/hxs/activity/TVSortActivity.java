/*
 * Shows a video category list. initView sets the title from the intent, attaches a SortTvAdapter
 * over the shared data list and requests the recommended video groups. onNetSuccess passes each
 * returned group through subLite, which appends one title row and then content rows of at most
 * three videos. It then refreshes the adapter, which reads the same list.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.SortTvAdapter;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.HomeTitle;
import com.privilor.hxs.bean.TVSortBean;
import com.privilor.hxs.bean.TVSortNetBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频的一级列表
 */

public class TVSortActivity extends BaseActivity implements NetBaseCallBack {
    /**
     * Flat row list read by the adapter. Type 1 rows carry a HomeTitle and type 2 rows carry up to
     * three videos.
     */
    private List<TVSortBean> data = new ArrayList<>();
    /**
     * Running index given to each title row. It is never reset, so titles keep counting across
     * responses.
     */
    private int tempIndex = 0;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sort_tv;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        setToolContent(intent.getStringExtra("title"), "");
        // The tracking event is sent only when an id extra is present and non-empty.
        if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
            EventTracker.getInstance().event("110301").extra(intent.getStringExtra("id")).send();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SortTvAdapter adapter = new SortTvAdapter(data);
        recyclerView.setAdapter(adapter);

        http(
                ApiClient.with(this).create(HomeApi.class).getVideoRecommend(),
                this,
                true,
                true
        );
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable call, Object response) {
        BaseListBean<TVSortNetBean> netBean = (BaseListBean<TVSortNetBean>)response;
        // A response without data leaves both the list and the adapter untouched.
        if (netBean.data == null) {
            return;
        }
        for (int i = 0; i < netBean.data.size(); i++) {
            subLite(netBean.data.get(i));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onNetError(io.reactivex.Observable call, Throwable e) {

    }

    // Splits the list into a title row followed by rows of up to three videos
    private void subLite(TVSortNetBean bean) {
        addTitle(bean);
        // For example, 8 videos give top = 2 full rows, [0,3) and [3,6), and abortion = 2, so the
        // switch adds [6,8). With 3 videos there is one row and no remainder, and an empty list
        // adds only the title.
        int top = bean.list.size() / 3;
        int abortion = bean.list.size() % 3;
        for (int i = 0; i < top; i++) {
            // The i == 0 branch yields the same start as i * 3, so row i always covers indices 3i
            // up to 3i+3.
            addContent(i == 0 ? i : i * 3, i * 3 + 3, bean);
        }
        switch (abortion) {
            case 1:
                addContent(bean.list.size() - 1, bean.list.size(), bean);
                break;
            case 2:
                addContent(bean.list.size() - 2, bean.list.size(), bean);
                break;
        }
    }

    private void addContent(int i, int j, TVSortNetBean bean) {
        TVSortBean tempBean = new TVSortBean();
        tempBean.setType(2);
        // subList returns a view backed by bean.list rather than a copy, so each row shares the
        // group's list.
        tempBean.setVideos(bean.list.subList(i, j));
        data.add(tempBean);
    }

    private void addTitle(TVSortNetBean bean) {
        TVSortBean tempBean = new TVSortBean();
        HomeTitle title = new HomeTitle();
        title.setId(bean.id);
        title.setName(bean.name);
        title.index = tempIndex++;
        tempBean.setTitle(title);
        tempBean.setType(1);
        data.add(tempBean);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.getInstance().event("210906").send();
    }
}
