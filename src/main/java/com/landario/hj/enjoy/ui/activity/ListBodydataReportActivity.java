/*
 * Lists the body data reports page by page. initViews requests the first page from offset 0 for
 * user_role_id, and responses with request code 1037 either build the adapter or append further
 * pages. The adapter's loadMore callback requests the next page with the current size, and tapping
 * a report opens ReportBodyDataActivity with that entry.
 */
package com.landario.hj.enjoy.ui.activity;

import com.landario.hj.enjoy.javabean.BodyReportBeanData;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BodyRoportBean;
import com.landario.hj.enjoy.ui.adapter.ListBodyDataRecyclerAdapter;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.AppConstants;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DrCallback;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 身体数据报告列表页面
 */

public class ListBodydataReportActivity extends BaseToolBarActivity {
    @ViewInject(R.id.bodydate_recyclerview)
    private RecyclerView bodydate_recyclerview;
    @ViewInject(R.id.notdata)
    private LinearLayout notdata;
    @ViewInject(R.id.notdata_tv)
    private TextView notdata_tv;
    private ListBodyDataRecyclerAdapter recyclerAdapter;
    /**
     * Stays 0 unless the user role is 2, in which case the stored role id is used for every page
     * request.
     */
    private int user_role_id = 0;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_listbodydatareport);
        x.view().inject(this);
        bodydate_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        if (AppConstants.USER_ROLE == 2) {// 角色为2时按保存的角色id查询
            user_role_id = ParseUtil.parseInt(AppConstants.USER_ROLE_ID);
        }
        showLoading(true);
        ApiClient.getBodyReportList(0, user_role_id, this);
    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("身体数据报告");
    }

    @Override
    public void onSuccess(Object result, int requestCode, Object tag) {
        super.onSuccess(result, requestCode, tag);
        if (requestCode == 1037) {
            BodyRoportBean bean = CommonUtil.fromJson(result.toString(), BodyRoportBean.class);
            if (handelResult(bean)) {
                List<BodyReportBeanData> list = bean.getData();
                if (recyclerAdapter == null) {
                    // An empty first page shows the no-data text and creates no adapter, so a
                    // later response would come through this branch again.
                    if (CollectionUtil.isEmpty(list)) {
                        notdata.setVisibility(View.VISIBLE);
                        notdata_tv.setText("无身体数据报告");
                    } else {
                        // A null entry is put at index 0; onItemClick ignores null entries, so
                        // that slot never opens a report.
                        list.add(0, null);
                        recyclerAdapter = new ListBodyDataRecyclerAdapter(list);
                        recyclerAdapter.setShowLoadMore(true);
                        recyclerAdapter.setDrCallback(drCallback);
                        bodydate_recyclerview.setAdapter(recyclerAdapter);
                    }
                } else {
                    if (!CollectionUtil.isEmpty(list)) {
                        recyclerAdapter.addData(list);
                        recyclerAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page turns off load-more, which ends paging.
                        recyclerAdapter.setShowLoadMore(false);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    DrCallback drCallback = new DrCallback() {
        @Override
        public void onItemClick(int position) {
            LogUtil.w("onItemClick :" + position);
            if (recyclerAdapter != null) {
                // Positions count the null entry at index 0, so they match the adapter's list
                // directly.
                BodyReportBeanData bData = recyclerAdapter.getData().get(position);
                if (bData != null) {
                    Intent intent = new Intent(ListBodydataReportActivity.this, ReportBodyDataActivity.class);
                    intent.putExtra("EXTRA_NET_DATA", bData);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void loadMore(int currentPageSize) {
            // The current size serves as the offset for the next page, where the first request
            // used 0.
            ApiClient.getBodyReportList(currentPageSize, user_role_id, ListBodydataReportActivity.this);
        }
    };

}
