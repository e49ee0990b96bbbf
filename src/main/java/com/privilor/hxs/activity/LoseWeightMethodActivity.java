/*
 * Shows a paged, pull-to-refresh list of lose-weight methods that can be filtered by level, method
 * type and sort order, and lets the user pick one. Each of three tab headers opens a dropdown; a
 * choice updates the matching current filter string, resets paging and reloads through loadData,
 * whose reply reaches onNetSuccess or onNetError and feeds the load-more wrapper around the inner
 * Adapter. A row's select control calls SelectMethodController, whose success callback closes this
 * screen. getNewIntent should run before launch, since it sets the static type and selected method
 * id that initView and bindData read.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.SystemWaysBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AnLoseWeightSelectTextView;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.RatingView;
import com.privilor.hxs.widget.loseweight.SelectMethodController;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoseWeightMethodActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack, SelectMethodController.OnResponseSatusListener {

    @BindView(R.id.swipe_refresh_lay)
    AppSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Last list request; replaced on every loadData call.
     */
    private Observable requestDataObservalbe;
    private LoadMoreAdapterWrapper loadMoreAdapter;
    /**
     * Rows backing the inner Adapter; filled through the load-more wrapper on success, and cleared
     * by onNetSuccess when a first page comes back empty.
     */
    private List<SystemWaysBean.WaysBean> waysBeanList = new ArrayList<>();
    /**
     * Next page number; reset to 1 when a filter changes or a refresh starts, and incremented
     * after each non-empty response.
     */
    private int mPageId = 1;
    private SelectMethodController mSelectMethodController;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow01;
    @BindView(R.id.ll_tab_01)
    LinearLayout llTab01;
    @BindView(R.id.tv_way_type)
    TextView tvWayType;
    @BindView(R.id.iv_arrow_02)
    ImageView ivArrow02;
    @BindView(R.id.ll_tab_02)
    LinearLayout llTab02;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_arrow_03)
    ImageView ivArrow03;
    @BindView(R.id.ll_tab_03)
    LinearLayout llTab03;
    private String[] topType = {"方法", "方法类型", "排序"};
    /**
     * Dropdown labels; a chosen index other than 0 is sent to the server as that number in text,
     * so reordering an array changes the value sent for a label.
     */
    private String[] types = {"全部", "初级", "中级", "高级"};
    private String[] waysTypes = {"全部", "平衡", "节食"};
    private String[] sorts = {"全部", "人气从高到低", "人气从低到高"};
    private PopupWindow popupWindow;
    /**
     * Set in xClick and read only for the event reported in onSelectSuccess.
     */
    private int itemId;//选择减肥方法的id
    /**
     * Static, so it outlives the activity: getNewIntent writes it and the next initView reads it,
     * and a null type leaves the earlier value in place.
     */
    private static String SELECT_TYPE = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_loseweight_method;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("瘦身方法");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        // The inner Adapter is wrapped so the wrapper can add load-more behaviour and call
        // onLoadMoreRequested on this activity.
        loadMoreAdapter = new LoadMoreAdapterWrapper(new Adapter(), this);
        recyclerView.setAdapter(loadMoreAdapter);
        mSelectMethodController = new SelectMethodController(this);
        mSelectMethodController.setResponseListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is started by hand because the first load does not come from a pull gesture;
        // onNetSuccess and onNetError stop it.
        swipeRefreshLayout.setRefreshing(true);
        // Seeding currentType keeps the type passed through getNewIntent in later refreshes and
        // load-more requests, while the other two filters start empty.
        currentType = SELECT_TYPE;
        // The first load asks for page "0" while mPageId stays 1, the same as a refresh.
        loadData(SELECT_TYPE, "", "", "0", "");
        EventTracker.getInstance().setEventId("120402").report();
    }

    @Override
    public void back() {
        super.back();
        EventTracker.getInstance().setEventId("230404").report();
    }

    /**
     * Builds the launch intent and, as side effects, stores the method id in
     * SelectMethodController (a null id stores null, otherwise it is parsed with IntParser) and
     * the type in SELECT_TYPE; neither value is put in the intent itself.
     */
    public static Intent getNewIntent(Context context, String type, String methodId) {
        Intent intent = new Intent(context, LoseWeightMethodActivity.class);
        //选择减肥方法的id
        SelectMethodController.setSelectedMethod(methodId == null ? null : Integer.valueOf(IntParser.toInt(methodId)));
        //含有标签的类型type
        if (type != null) {
            SELECT_TYPE = type;
        }
        return intent;
    }

    /**
     * Current filter values; an empty string means no filter, because loadData leaves blank values
     * out of the request.
     */
    private String currentType = "";
    private String currentWaysType = "";
    private String currentSort = "";

    /**
     * Opens a dropdown of data under the given tab and dims the activity window while it is open.
     * The list's tag records the tab's id so that one click handler can tell which filter a row
     * belongs to.
     */
    private void showPopupWindow(View view, String[] data) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_loseweight_type_list, null);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_type);

        popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        int xoff = -popupWindow.getWidth() / 2;

        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_loseweight_type, data));

        popupWindow.showAsDropDown(view, xoff + 20, -40);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.6 dims the whole window behind the popup; onDismiss sets it back to 1.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // All three arrows are reset because this listener does not track which tab opened
                // the popup.
                LoseWeightMethodActivity.this.ivArrow01.setRotation(0);
                LoseWeightMethodActivity.this.ivArrow02.setRotation(0);
                LoseWeightMethodActivity.this.ivArrow03.setRotation(0);
            }
        });

        listView.setTag(view.getId());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the anchor tab's id, so this switch picks the filter to change; each
                // branch resets mPageId to 1 so the reload starts a fresh list.
                switch ((int) parent.getTag()) {
                    case R.id.ll_tab_01:
                        mPageId = 1;
                        // Index 0 clears the filter; any other index is sent as its number, for
                        // example the level entry at position 2 sends type "2".
                        if (position == 0) {
                            tvType.setText(types[0]);
                            currentType = "";
                        } else {
                            tvType.setText(types[position]);
                            currentType = String.valueOf(position);
                        }
                        switch (position) {
                            case 0:
                                EventTracker.getInstance().setEventId("230414").report();
                                break;
                            case 1:
                                EventTracker.getInstance().setEventId("230415").report();
                                break;
                            case 2:
                                EventTracker.getInstance().setEventId("230416").report();
                                break;
                            case 3:
                                //高级
                                EventTracker.getInstance().setEventId("230417").report();
                                break;
                        }

                        break;
                    case R.id.ll_tab_02:
                        mPageId = 1;
                        if (position == 0) {
                            tvWayType.setText(waysTypes[0]);
                            currentWaysType = "";
                        } else {
                            tvWayType.setText(waysTypes[position]);
                            currentWaysType = String.valueOf(position);
                        }
                        switch (position) {
                            case 0:
                                EventTracker.getInstance().setEventId("230419").report();
                                break;
                            case 1:
                                EventTracker.getInstance().setEventId("230420").report();
                                break;
                            case 2:
                                EventTracker.getInstance().setEventId("230421").report();
                                break;
                        }
                        break;

                    case R.id.ll_tab_03:
                        mPageId = 1;
                        if (position == 0) {
                            tvSort.setText(sorts[0]);
                            currentSort = "";
                        } else {
                            tvSort.setText(sorts[position]);
                            currentSort = String.valueOf(position);
                        }
                        switch (position) {
                            case 0:
                                EventTracker.getInstance().setEventId("230423").report();
                                break;
                            case 1:
                                //降序
                                EventTracker.getInstance().setEventId("230424").report();
                                break;
                            case 2:
                                //升序
                                EventTracker.getInstance().setEventId("230425").report();
                                break;
                        }
                        break;
                }
                // Closes the popup and reloads with all three current filters and page "1".
                popupWindow.dismiss();
                loadData(currentType, currentWaysType, currentSort, String.valueOf(mPageId), "");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh sends page "0" and resets mPageId to 1. After success, mPageId - 1 is
        // passed as the last-page marker.
        mPageId = 1;
        loadData(currentType, currentWaysType, currentSort, "0", "");
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(currentType, currentWaysType, currentSort, String.valueOf(mPageId), "");
    }

    @OnClick({R.id.ll_tab_01, R.id.ll_tab_02, R.id.ll_tab_03})
    public void onViewClicked(View view) {
        // Each tab opens its own dropdown and turns its arrow upside down; the popup's dismiss
        // listener turns it back.
        switch (view.getId()) {
            case R.id.ll_tab_01:
                showPopupWindow(llTab01, types);
                ivArrow01.setRotation(180.0f);
                EventTracker.getInstance().setEventId("230413").report();
                break;
            case R.id.ll_tab_02:
                showPopupWindow(llTab02, waysTypes);
                ivArrow02.setRotation(180.0f);
                EventTracker.getInstance().setEventId("230418").report();

                break;
            case R.id.ll_tab_03:
                showPopupWindow(llTab03, sorts);
                ivArrow03.setRotation(180.0f);
                EventTracker.getInstance().setEventId("230422").report();
                break;
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {
        // On failure the spinner stops and the wrapper is told no data came, leaving the rows and
        // mPageId unchanged.
        swipeRefreshLayout.setRefreshing(false);
        loadMoreAdapter.onDataReady(false);
    }

    @Override
    public void onNetSuccess(Observable observable, Object nObj) {
        swipeRefreshLayout.setRefreshing(false);
        // The cast assumes the response is a BaseMapBean of SystemWaysBean; any other type throws
        // here.
        BaseMapBean<SystemWaysBean> responseDataBean = (BaseMapBean<SystemWaysBean>) nObj;
        if (ValidationUtils.isNotEmpty(responseDataBean)
                && ValidationUtils.isNotEmpty(responseDataBean.data)
                && ValidationUtils.isNotEmpty(responseDataBean.data.list)) {
            // For a first page this passes 0, and mPageId then becomes 2, so the next load-more
            // asks for page 2.
            loadMoreAdapter.handlerLoadSuccessByLastId(mPageId - 1, waysBeanList, responseDataBean.data.list);
            mPageId++;
        } else {
            // An empty or missing list is treated the same as an error, except that a first page
            // clears the rows shown before.
            if (mPageId == 1) {
                waysBeanList.clear();
                loadMoreAdapter.notifyDataSetChanged();
            }
            loadMoreAdapter.onDataReady(false);
        }
    }

    private class Adapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            return waysBeanList != null ? waysBeanList.size() : 10;
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder myViewHolder = (ViewHolder) holder;
            myViewHolder.bindData(position, waysBeanList.get(position));
            // A new listener is set on each bind because it captures position; it opens the detail
            // screen for that row's id and reports the id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到减肥方法详情界面
                    if (waysBeanList != null && waysBeanList.get(position) != null) {
                        startActivity(LoseWeightDetailsActivity.getNewIntent(getActivity(), waysBeanList.get(position).id));
                        EventTracker.getInstance().setEventId("230405").setParam(waysBeanList.get(position).id).report();
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loseweight_method, parent, false));
        }
    }

    @Override
    public void onSelectError(Throwable e) {//预留

    }

    @Override
    public void onSelectSuccess(String code, String msg) {
        // Only code "200" counts as success: the result is set to RESULT_OK, the schedule screen
        // opens and this screen finishes; any other code changes nothing, and a null code would
        // throw.
        if (code.equals("200")) {
            setResult(RESULT_OK);
            EventTracker.getInstance().setEventId("230429").setParam(itemId + "").report();
            startActivity(ScheduleWayActivity.getIntent(getActivity(), true));
            // 关闭本页面
            finish();
        }
    }

    /**
     * One method row; its views are injected through the generated binding when the holder is
     * built.
     */
    class ViewHolder extends AppBaseViewHolder<SystemWaysBean.WaysBean> {

        @BindView(R.id.iv_loseweight_pic)
        ImageView ivLoseweightPic;
        @BindView(R.id.rv_loseweight_star)
        RatingView rvLoseweightStar;
        @BindView(R.id.tv_loseweight_title)
        TextView tvLoseweightTitle;
        @BindView(R.id.astv_select)
        AnLoseWeightSelectTextView apcbSelect;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_popularity)
        TextView tvPopularity;
        @BindView(R.id.tv_days)
        TextView tvDays;
        @BindView(R.id.tv_content)
        TextView tvContent;

        /**
         * Height of tvContent from the inflated layout, captured on the first bind so it can be
         * restored after a row without a synopsis has collapsed it to 0.
         */
        private int tvContentHeight = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int pos, SystemWaysBean.WaysBean waysBean) {
            if (waysBean == null) return;
            // Read before the branch below can write 0 into the layout params; reading it
            // afterwards could store the collapsed height and lose the original.
            if (tvContentHeight == 0) {
                tvContentHeight = tvContent.getLayoutParams().height;
            }
            ImageLoader.loadImage(waysBean.images, ivLoseweightPic);
            rvLoseweightStar.setRating(IntParser.toInt(waysBean.healthy_assess), IntParser.toInt(waysBean.effect_assess), IntParser.toInt(waysBean.execution_difficulty));
            tvLoseweightTitle.setText(waysBean.title != null ? waysBean.title : "");
            tvLevel.setText(waysBean.type_msg != null ? waysBean.type_msg : "");
            tvPopularity.setText(waysBean.popularity != null ? waysBean.popularity + "人选用" : "人选用");
            tvDays.setText(waysBean.wayDay != null ? waysBean.wayDay + "天" : "");
            if (StringUtils2.isBlank(waysBean.way_synopsis)) {
                tvContent.setVisibility(View.GONE);
                tvContent.getLayoutParams().height = 0;
                tvContent.setText("");
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.getLayoutParams().height = tvContentHeight;
                tvContent.setText(waysBean.way_synopsis);
            }
            //是否选择了减肥方法
            if (IntParser.toInt(waysBean.id) == SelectMethodController.getSelectedMethod()) {
                apcbSelect.setChecked(true);
                apcbSelect.setEnabled(false);
            } else {
                apcbSelect.setChecked(false);
                apcbSelect.setEnabled(true);
            }
            // The id is kept as the control's tag for xClick to read; a null id is stored as an
            // empty string.
            apcbSelect.setTag(waysBean.id != null ? waysBean.id : "");
        }

        @OnClick(R.id.astv_select)
        public void xClick(View v) {
            // 点击选用按钮
            if (v.getId() == R.id.astv_select) {
                // Acts only when the control is not already followed; itemId is saved for the
                // success event, and setActionType(1) runs before selectMethod so the request uses
                // that type.
                if (!apcbSelect.isFollow()) {
                    itemId = IntParser.toInt(apcbSelect.getTag());
                    // 设置选用的类型
                    mSelectMethodController.setActionType(1);
                    // 选用方法
                    mSelectMethodController.selectMethod(IntParser.toInt(apcbSelect.getTag()));

                    //选用减肥方法
                    EventTracker.getInstance().setEventId("230426").setParam(IntParser.toInt(apcbSelect.getTag()) + "").report();
                }
            }
        }
    }

    /**
     * Builds the request from the non-blank arguments only, so empty filters and the rows
     * argument, which every caller passes as "", are left out; for example, loadData("", "", "1",
     * "2", "") sends only sort and page. The request goes through the base class http helper with
     * this activity as callback, so the reply comes back in onNetSuccess or onNetError.
     */
    private void loadData(String type, String way_type, String sort, String page, String rows) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils2.isBlank(type)) {
            params.put("type", type);
        }
        if (!StringUtils2.isBlank(way_type)) {
            params.put("way_type", way_type);
        }
        if (!StringUtils2.isBlank(sort)) {
            params.put("sort", sort);
        }
        if (!StringUtils2.isBlank(page)) {
            params.put("page", page);
        }
        if (!StringUtils2.isBlank(rows)) {
            params.put("rows", rows);
        }

        requestDataObservalbe = ApiClient.createAlternate(getActivity()).create(SlimApi.class)
                .getSystemWays(params);
        http(requestDataObservalbe, this);
    }
}
