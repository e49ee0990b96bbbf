/*
 * Shows recent heart-rate readings as a list of date headers, each followed by its readings, under
 * a chart header. initView requests the readings and sets up the adapter. onNetSuccess flattens
 * each day into one title item plus one item per reading in the shared data list, and gives the
 * first reading of the first day to the chart and to the share data. The adapter picks the row
 * layout from each item's type. Sharing is refused until a response with readings has produced
 * share data.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.share.OneShareActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.HeartBean;
import com.privilor.hxs.bean.ScheduleHeartBean;
import com.privilor.hxs.bean.ShareBean;
import com.privilor.hxs.bean.ShareHeartBean;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.HeartView;
import com.privilor.hxs.widget.EmptyFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HeartActivity extends BaseActivity implements NetBaseCallBack {

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart;
    }

    @BindView(2131298223)
    RecyclerView recycler;
    @BindView(R.id.emptyLayout)
    EmptyFrameLayout emptyLayout;

    /**
     * Holds the chart as its header view and reads rows from the activity's data list.
     */
    private HeartAdapter heartAdapter;
    /**
     * A flat list read by the adapter, with title and reading items interleaved in display order;
     * each success appends to it.
     */
    private List<HeartBean> data = new ArrayList<>();
    private HeartView heartView;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolContent("心率", null);

        SlimApi api = ApiClient.createAlternate(this).create(SlimApi.class);
        Observable observable = api.getUserHeartLastXDays();
        http(observable, this, true, true);

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        heartAdapter = new HeartAdapter();
        heartView = new HeartView(this);
        // The header is attached before the adapter is set on the list.
        heartAdapter.setHeaderView(heartView);
        recycler.setAdapter(heartAdapter);

        EventTracker.getInstance().eventId("121001").send();
    }


    @Override
    public void onNetError(Observable obr, Throwable e) {

    }

    /**
     * Created again on each success, but its heartBean is set only when the response has readings,
     * and onShare checks for that.
     */
    private ShareBean shareBean;

    @Override
    public void onNetSuccess(Observable obr, Object data) {
        BaseListBean<ScheduleHeartBean> bean = (BaseListBean<ScheduleHeartBean>) data;
        shareBean = new ShareBean();
        // An empty response shows the empty view and leaves shareBean without heart data, so a
        // later share only shows a toast.
        if (ValidationUtils.isEmpty(bean.data)) {
            emptyLayout.showEmptyMsgView(R.mipmap.img_empty_report, "无心率记录", null, null);
        } else {
            emptyLayout.hideEmptyView();
            ShareHeartBean shareHeartBean = new ShareHeartBean();
            // For example, two days with 3 and 2 readings give 7 items: day-one title, 3 readings,
            // day-two title, 2 readings.
            for (int i = 0; i < bean.data.size(); i++) {
                ScheduleHeartBean heartBean = bean.data.get(i);
                HeartBean titleBean = new HeartBean();
                titleBean.setType(1);
                titleBean.setTitle(heartBean.getRecord_date());
                this.data.add(titleBean);
                for (int j = 0; j < heartBean.getList().size(); j++) {
                    HeartBean heart = new HeartBean();
                    heart.setType(2);
                    heart.setTime(heartBean.getList().get(j).getUniq());
                    // The count gets a per-minute unit suffix, so a reading of 72 shows as
                    // "72次/分".
                    heart.setContent(heartBean.getList().get(j).getNums() + "次/分");
                    this.data.add(heart);

                    // Only the first reading of the first day goes to the chart and the share
                    // summary, together with that day's date.
                    if (i == 0 && j == 0) {
                        heartView.addData(heartBean.getList().get(j).getNums());
                        shareHeartBean.times = heartBean.getList().get(j).getNums();
                        shareHeartBean.info = heartBean.getRecord_date();
                    }
                }
                // The adapter is refreshed after each day's title and readings have been added.
                heartAdapter.notifyDataSetChanged();
            }
            shareBean.heartBean = shareHeartBean;
        }
    }

    @Override
    public void onShare() {
        super.onShare();
        // Covers both cases: no response has arrived yet, or the response was empty.
        if (shareBean == null || shareBean.heartBean == null) {
            ToastUtils.showAppToastIfNotEmpty("暂无数据");
            return;
        }

        startActivity(OneShareActivity.getCustom(this, shareBean, OneShareActivity.HEART));
    }

    class HeartAdapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            return data.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            // Type 1 items bind through TitleHolder and all others through DataHolder; this must
            // agree with createDataViewHolder, or the cast fails.
            if (getContentType(position) == 1) {
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.bindData(position, data.get(position));
            } else {
                DataHolder dataHolder = (DataHolder) holder;
                dataHolder.bindData(position, data.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // View type 1 inflates the date header row; any other type inflates a reading row.
            if (viewType == 1) {
                holder = new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heart_title, parent, false));
            } else {
                holder = new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heart_data, parent, false));
            }
            return holder;
        }

        class DataHolder extends AppBaseViewHolder<HeartBean> {

            @BindView(R.id.heartTime)
            TextView heartTime;
            @BindView(R.id.heartContent)
            TextView heartContent;

            public DataHolder(View view) {
                super(view);
            }

            @Override
            public void bindData(int position, HeartBean item) {
                heartTime.setText(item.getTime());
                heartContent.setText(item.getContent());
            }
        }

        class TitleHolder extends AppBaseViewHolder<HeartBean> {
            @BindView(R.id.heartTitle)
            TextView heartTitle;

            public TitleHolder(View view) {
                super(view);
            }

            @Override
            public void bindData(int position, HeartBean item) {
                heartTitle.setText(item.getTitle());
            }
        }

        @Override
        public int getContentType(int position) {
            // Any item type other than 1 maps to 2, so createDataViewHolder only ever sees view
            // types 1 and 2.
            return data.get(position).getType() == 1 ? 1 : 2;
        }
    }
}
