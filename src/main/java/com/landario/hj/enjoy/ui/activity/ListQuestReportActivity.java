/*
 * Lists questionnaire reports page by page. initViews requests position 0, and onSuccess parses
 * responses tagged 1039 into a QuestListBean. The adapter is created on the first non-empty page,
 * and later pages are appended until one comes back empty. drCallback opens
 * QuestionsConclusionActivity with the tapped item's select date and requests further pages from
 * the position the adapter reports. The running instance is published in a static field between
 * initViews and onDestroy, and the toolbar's right icon leads to QuestionsActivity2.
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
import com.landario.hj.enjoy.javabean.QuestDataBean;
import com.landario.hj.enjoy.javabean.QuestListBean;
import com.landario.hj.enjoy.ui.adapter.ListQuestDataRecyclerAdapter;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DrCallback;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ListQuestReportActivity extends BaseToolBarActivity {
    @ViewInject(R.id.bodydate_recyclerview)
    private RecyclerView bodydate_recyclerview;
    private ListQuestDataRecyclerAdapter recyclerAdapter;

    @ViewInject(R.id.notdata_tv)
    private TextView notdata_tv;
    @ViewInject(R.id.notdata)
    private LinearLayout notdata;
    /**
     * Set in initViews and reset to null in onDestroy, so it is non-null only while a created
     * instance has not yet been destroyed.
     */
    public static ListQuestReportActivity listQuestReportActivity;

    DrCallback drCallback = new DrCallback() {

        @Override
        public void onItemClick(int pos) {
            LogUtil.w("onItemClick :" + pos);
            if(recyclerAdapter != null){
                // No placeholder row is inserted into this list, so every position maps straight
                // to a report; a null item is still skipped.
                QuestDataBean item = recyclerAdapter.getData().get(pos);
                if(item != null){
                    Intent intent=new Intent(ListQuestReportActivity.this,QuestionsConclusionActivity.class);
                    // Only the select date is passed, under the key date, so the conclusion screen
                    // receives no other field of the bean.
                    intent.putExtra("date",item.getSelect_date());
                    startActivity(intent);
                }
            }
        }

        @Override
        public void loadMore(int pos) {
            ApiClient.loadQuestReports(pos,ListQuestReportActivity.this);
        }
    };

    @Override
    protected void initViews() {
        // The layout has to exist before inject runs, because injection looks up the annotated ids
        // in it.
        setContentView(R.layout.activity_listbodydatareport);
        x.view().inject(this);
        // Published after injection, so any reader of the static field gets an instance whose
        // injected views are already set.
        listQuestReportActivity = this;
        bodydate_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        showLoading(true);
        ApiClient.loadQuestReports(0,this);
    }

    @Override
    public void onSuccess(Object result, int what,Object extra) {
        super.onSuccess(result, what, extra);
        // Only tag 1039 is processed; results with other tags get the base handling only.
        if(what == 1039){
            QuestListBean bodyReportBeans = CommonUtil.fromJson(result.toString(), QuestListBean.class);
            if(handelResult(bodyReportBeans)){
                List<QuestDataBean> data = bodyReportBeans.getData();
                if(recyclerAdapter == null){
                    // An empty first page shows the no-data panel and creates no adapter, so
                    // loadMore can never fire on this screen afterwards.
                    if(CollectionUtil.isEmpty(data)){
                        notdata.setVisibility(View.VISIBLE);
                        notdata_tv.setText("无健康问卷报告");
                    }else{
                        recyclerAdapter = new ListQuestDataRecyclerAdapter(data);
                        recyclerAdapter.setShowLoadMore(true);
                        recyclerAdapter.setDrCallback(drCallback);
                        bodydate_recyclerview.setAdapter(recyclerAdapter);
                    }
                }else{
                    // Later pages are appended; an empty page switches load-more off, which stops
                    // further requests.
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
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on destroy so the static field no longer refers to this finished activity.
        listQuestReportActivity = null;
    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("健康数据报告");

        // The right-hand toolbar icon opens QuestionsActivity2.
        setToolBarRightIcon(R.mipmap.icon_quest_dcwq, new View.OnClickListener() {//健康问卷
            @Override
            public void onClick(View view) {
                go2Act(ListQuestReportActivity.this, QuestionsActivity2.class);
            }
        });
    }
}
