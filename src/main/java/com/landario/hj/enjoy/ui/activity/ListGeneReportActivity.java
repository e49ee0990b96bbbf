/*
 * Shows a paged list of gene test reports. initViews asks ApiClient for the first page at position
 * 0, and onSuccess parses each response tagged 1038 into a GentListBean. The first non-empty page
 * creates the adapter with a null placeholder at index 0, and later pages are appended to it. The
 * shared drCallback opens GeneDetailActivity for a tapped item and requests more data from the
 * position the adapter passes. An empty first page only shows the no-data panel, so no adapter
 * exists and no further paging can happen.
 */
package com.landario.hj.enjoy.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.GeneDataBean;
import com.landario.hj.enjoy.javabean.GentListBean;
import com.landario.hj.enjoy.ui.adapter.ListGeneDataRecyclerAdapter;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DrCallback;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ListGeneReportActivity extends BaseToolBarActivity {
    @ViewInject(R.id.bodydate_recyclerview)
    private RecyclerView bodydate_recyclerview;
    private ListGeneDataRecyclerAdapter recyclerAdapter;
    @ViewInject(R.id.notdata_tv)
    private TextView notdata_tv;
    @ViewInject(R.id.notdata)
    private LinearLayout notdata;

    /**
     * Serves both taps and paging for the adapter, but it only acts once onSuccess has created
     * recyclerAdapter from a non-empty first page.
     */
    DrCallback drCallback = new DrCallback() {

        @Override
        public void onItemClick(int pos) {
            LogUtil.w("onItemClick :" + pos);
            if(recyclerAdapter != null){
                // Position 0 holds the null placeholder, so a tap there reads null and the check
                // below ignores it.
                GeneDataBean item = recyclerAdapter.getData().get(pos);
                if(item != null){
                    Intent intent=new Intent(ListGeneReportActivity.this,GeneDetailActivity.class);
                    // The whole bean travels under EXTRA_NET_DATA, so GeneDetailActivity must read
                    // it with that key; putExtra with an object needs the bean to be Serializable
                    // or Parcelable.
                    intent.putExtra("EXTRA_NET_DATA",item);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void loadMore(int pos) {
            ApiClient.loadGeneReports(pos,ListGeneReportActivity.this);
        }
    };

    @Override
    protected void initViews() {
        // The layout must be set before x.view().inject, which fills the @ViewInject fields from
        // it; touching bodydate_recyclerview before injection would hit null.
        setContentView(R.layout.activity_listbodydatareport);
        x.view().inject(this);
        bodydate_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        showLoading(true);
        // The first request starts at position 0, and its result comes back through onSuccess.
        ApiClient.loadGeneReports(0,this);
    }

    @Override
    public void onSuccess(Object result, int what,Object extra) {
        super.onSuccess(result, what, extra);
        // Only results tagged 1038 are handled here; any other tag gets the base-class handling
        // alone.
        if(what == 1038){
            GentListBean gentListBean = CommonUtil.fromJson(result.toString(), GentListBean.class);
            if(handelResult(gentListBean)){
                List<GeneDataBean> data = gentListBean.getData();
                // A null adapter marks the first page, which decides between the empty panel and
                // building the list.
                if(recyclerAdapter == null){
                    if(CollectionUtil.isEmpty(data)){
                        notdata.setVisibility(View.VISIBLE);
                        notdata_tv.setText("无基因检测报告");
                    }else{
                        // Inserts a null head entry, so a first page of 3 reports becomes 4 rows
                        // with the reports at positions 1 to 3; getData must return a modifiable
                        // list for this add to work.
                        data.add(0,null);
                        recyclerAdapter = new ListGeneDataRecyclerAdapter(data);
                        recyclerAdapter.setShowLoadMore(true);
                        recyclerAdapter.setDrCallback(drCallback);
                        bodydate_recyclerview.setAdapter(recyclerAdapter);
                    }
                }else{
                    // A non-empty later page is appended, while an empty one turns load-more off,
                    // which ends paging for this screen.
                    if(!CollectionUtil.isEmpty(data)){
                        recyclerAdapter.addData(data);
                        recyclerAdapter.notifyDataSetChanged();
                    }else{
                        recyclerAdapter.setShowLoadMore(false);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("基因检测报告");
    }
}
