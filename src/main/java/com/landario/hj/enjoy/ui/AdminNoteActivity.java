/*
 * Shows one column's article list page by page and opens an article's details in a web view. start
 * puts the column ID and title in the intent, and initData reads them, titles the screen and hooks
 * this activity to the AdvanceSwipeRefresh list as its page listener. Each getPageData call
 * records the page and runs requestNet, which builds the adapter over datas once and sends a
 * request tagged COLUMNNOTE. onHttpResult parses the reply and hands the article list to the
 * refresh widget to merge into datas. Returning from a detail page reloads page 1.
 */
package com.landario.hj.enjoy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.AdminNoteAdapter;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.event.AdminNoteModel;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.application.BaseActivity;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.views.recyclerview.AdvanceSwipeRefresh;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理者办公室-分类文章列表
 */
public class AdminNoteActivity extends BaseActivity implements HttpResultListener, AdvanceSwipeRefresh.AdvRefreshListener {
    private static final String COLUMNNOTE = "columnNote";
    /**
     * Second tag that onHttpResult recognizes; a reply under it only logs a message.
     */
    public static final String INFOMATION_TYPE = "info";
    /**
     * Request code for the detail page; onActivityResult checks it to trigger a reload.
     */
    private static final int REQ_REFRESH = 10086;
    private String columnId, mTitle;
    /**
     * Shared by the adapter and dealResult, so results land in the list the adapter shows; item
     * clicks cast its entries to InformationListBean.
     */
    private List datas = new ArrayList();
    private AdminNoteAdapter adapter;
    /**
     * Last page asked for, reused by refreshRequestNet to repeat the same request.
     */
    private int mRequestPageNo;
    @Bind(R.id.title_tv)
    TextView title;
    @Bind(R.id.refresh_note)
    AdvanceSwipeRefresh refreshNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_note);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        columnId = getIntent().getStringExtra("columnId");
        mTitle = getIntent().getStringExtra("title");
        title.setText(mTitle);
        refreshNote.setLayoutManager(1, 1, null);
        refreshNote.setListener(this);
        refreshNote.showRefresh();
        refreshNote.setStrTips("没有更多文章");
    }

    @OnClick({R.id.title_bar_left})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
        }
    }

    /**
     * The extra keys here must match the ones initData reads.
     */
    public static void start(Activity activity, String title, String colimnId) {
        Intent intent = new Intent(activity, AdminNoteActivity.class);
        intent.putExtra("columnId", colimnId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    @Override
    public void getPageData(int mRequestPageNo) {
        this.mRequestPageNo = mRequestPageNo;
        requestNet(mRequestPageNo);
    }

    private void requestNet(int mRequestPageNo) {
        HttpParams param = ApiConfig.createParams(true);
        param.put("page", "" + mRequestPageNo);
        // Page number goes as a string, and each request asks for 15 rows of the chosen column.
        param.put("rows", 15);
        param.put("columnId", columnId);

        // Created once, on the first request, around the same datas list, so later pages reuse it.
        if (adapter == null) {
            adapter = new AdminNoteAdapter(this, datas);
            adapter.setOnItemClickListener(itemClickListener);
            refreshNote.setAdapter(adapter);
        }
        RequestHelper.getInstance().setParams(param).setTags(new String[]{COLUMNNOTE}).request(ApiConfig.INFO_LIST_URL, this);
    }

    public void refreshRequestNet() {
        requestNet(mRequestPageNo);
    }

    @Override
    public void onHttpResult(String s, int status, String[] tags, String s1) {
        // Parsing happens only when ResultChecker accepts the reply, and before the tag is
        // checked.
        if (ResultChecker.check(AdminNoteActivity.this, s, status, s1)) {
            BaseBean<AdminNoteModel> baseBean = JSON.parseObject(s, new TypeReference<BaseBean<AdminNoteModel>>() {
            }.getType());
            if (COLUMNNOTE.equals(tags[0])) {
                AdminNoteModel adminNoteModel = baseBean.getData();
                // A null data payload leaves the list as it was.
                if (adminNoteModel != null)
                    refreshNote.dealResult(datas, adminNoteModel.getInformationList());

            } else if (INFOMATION_TYPE.equals(tags[0])) {
                LogUtil2.show("点赞成功");
            }
        }
    }

    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            int id = ((AdminNoteModel.InformationListBean) datas.get(position)).getId();
            // Non-positive IDs open nothing; an ID of 42 would be sent as informationId "42" in
            // the detail URL.
            if (id > 0) {
                HttpParams param = ApiConfig.createParams(true);
                param.put("informationId", "" + id);
                WebViewActivity.startForResult(AdminNoteActivity.this, getString(R.string.title_my_detail),
                        ApiConfig.getUrl(ApiConfig.INFO_DETAIL_URL, param), id, -1, REQ_REFRESH);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, cancel included, reloads from page 1.
        if (REQ_REFRESH == requestCode) {
            getPageData(1);
        }
    }
}
