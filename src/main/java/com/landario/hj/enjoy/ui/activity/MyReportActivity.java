/*
 * Shows three report lists (body data, questionnaires and gene tests) as pages of a
 * CustomViewPager with a row of tabs above it. initViews inflates item_myreport three times and
 * wires each page's own RecyclerView and no-data panel. It then sends the three first-page
 * requests one after another. onSuccess routes each response by its tag (1037, 1039 or 1038) to
 * the matching adapter, empty panel and callback. All three lists follow one rule: the first
 * non-empty page creates the adapter, later pages are appended, and an empty later page switches
 * load-more off. Tab clicks and the page listener keep the pager and the tab highlight in step
 * through setTitleState.
 */
package com.landario.hj.enjoy.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BodyReportBeanData;
import com.landario.hj.enjoy.javabean.BodyRoportBean;
import com.landario.hj.enjoy.javabean.GeneDataBean;
import com.landario.hj.enjoy.javabean.GentListBean;
import com.landario.hj.enjoy.javabean.QuestDataBean;
import com.landario.hj.enjoy.javabean.QuestListBean;
import com.landario.hj.enjoy.ui.adapter.ListBodyDataRecyclerAdapter;
import com.landario.hj.enjoy.ui.adapter.ListGeneDataRecyclerAdapter;
import com.landario.hj.enjoy.ui.adapter.ListQuestDataRecyclerAdapter;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.AppConstants;
import com.lsleidongran.drlibrary.Views.CustomViewPager;
import com.lsleidongran.drlibrary.baseAdapter.DrViewPageAdapter;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DrCallback;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyReportActivity extends BaseToolBarActivity {
    @ViewInject(R.id.mp_viewpage)
    private CustomViewPager mp_viewpage;
    private DrViewPageAdapter adapter;
    /**
     * Page roots in pager order: index 0 is body data, 1 is questionnaires and 2 is gene reports,
     * the same indexes that the tab clicks and setTitleState use.
     */
    private List<View> views = new ArrayList<>();

    @ViewInject(R.id.im_title1_tv1)
    private TextView im_title1_tv1;
    @ViewInject(R.id.im_title1_line1)
    private TextView im_title1_line1;
    @ViewInject(R.id.im_title1_tv2)
    private TextView im_title1_tv2;
    @ViewInject(R.id.im_title1_line2)
    private TextView im_title1_line2;
    @ViewInject(R.id.im_title1_tv3)
    private TextView im_title1_tv3;
    @ViewInject(R.id.im_title1_line3)
    private TextView im_title1_line3;

    /**
     * Widgets of page 0, looked up inside that page's own inflated root because all three pages
     * share the same layout ids.
     */
    private RecyclerView bodydate_recyclerview;
    private LinearLayout notdata1;
    private TextView notdata_tv1;
    private ImageView notdata_iv1;
    private ListBodyDataRecyclerAdapter recyclerAdapter;

    /**
     * Widgets of page 1, the questionnaire list.
     */
    private RecyclerView bodydate_recyclerview2;
    private LinearLayout notdata2;
    private TextView notdata_tv2;
    private ImageView notdata_iv2;
    private ListQuestDataRecyclerAdapter recyclerAdapter2;

    /**
     * Widgets of page 2, the gene report list.
     */
    private RecyclerView bodydate_recyclerview3;
    private LinearLayout notdata3;
    private TextView notdata_tv3;
    private ImageView notdata_iv3;
    /**
     * Questionnaire entry on page 1; it is made visible when page 1 is selected, and a tap on it
     * opens QuestionsActivity2.
     */
    private LinearLayout item_quest_fill;
    private ListGeneDataRecyclerAdapter recyclerAdapter3;

    /**
     * Role id sent with every body-report request, including loadMore; it stays 0 unless the user
     * type is 2.
     */
    private int user_role_id = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_myreport);
        x.view().inject(this);
        // Each page is inflated separately with no parent, so its widgets must be found on its own
        // root; the views are not attached to the activity yet, and the ids repeat across pages.
        View view = View.inflate(this, R.layout.item_myreport, null);
        notdata1 = (LinearLayout) view.findViewById(R.id.notdata);
        notdata_tv1 = (TextView) view.findViewById(R.id.notdata_tv);
        notdata_iv1 = (ImageView)view.findViewById(R.id.notdata_iv);
        bodydate_recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);

        View view2 = View.inflate(this, R.layout.item_myreport, null);
        notdata2 = (LinearLayout) view2.findViewById(R.id.notdata);
        notdata_tv2 = (TextView) view2.findViewById(R.id.notdata_tv);
        notdata_iv2 = (ImageView) view2.findViewById(R.id.notdata_iv);
        item_quest_fill = (LinearLayout) view2.findViewById(R.id.item_quest_fill);
        // Opens the questionnaire screen and finishes this one, so leaving the questionnaire does
        // not return to this instance.
        item_quest_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Act(MyReportActivity.this, QuestionsActivity2.class);
                MyReportActivity.this.finish();
            }
        });
        bodydate_recyclerview2 = (RecyclerView) view2.findViewById(R.id.recyclerview);
        View view3 = View.inflate(this, R.layout.item_myreport, null);
        notdata3 = (LinearLayout) view3.findViewById(R.id.notdata);
        notdata_tv3 = (TextView) view3.findViewById(R.id.notdata_tv);
        notdata_iv3 = (ImageView) view3.findViewById(R.id.notdata_iv);
        bodydate_recyclerview3 = (RecyclerView) view3.findViewById(R.id.recyclerview);

        views.add(view);
        views.add(view2);
        views.add(view3);

        // The adapter shows views in list order, which fixes which page index holds which report
        // type.
        adapter = new DrViewPageAdapter(views);
        mp_viewpage.setAdapter(adapter);
        mp_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {}

            @Override
            public void onPageSelected(int position) {
                // Page 1 reveals the questionnaire entry, and no branch hides it again, so it
                // stays visible after the first visit.
                if (position == 1) {
                    item_quest_fill.setVisibility(View.VISIBLE);
                }
                setTitleState(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        bodydate_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        bodydate_recyclerview2.setLayoutManager(new LinearLayoutManager(this));
        bodydate_recyclerview3.setLayoutManager(new LinearLayoutManager(this));
        // For user type 2 the stored role id string is parsed to an int; every other type keeps 0.
        if(AppConstants.userType == 2){
            user_role_id = ParseUtil.toInt(AppConstants.userRoleId);
        }
        // One loading indicator covers all three requests, and onSuccess tells the responses apart
        // by tag rather than by arrival order.
        showLoading(true);
        ApiClient.loadBodyReports(0,user_role_id,this);
        ApiClient.loadQuestReports(0,this);
        ApiClient.loadGeneReports(0,this);
    }

    /**
     * xUtils binds this handler to the three tab texts during x.view().inject(this). Each tab
     * selects its page, and the pager's onPageSelected then updates the highlight; tapping the tab
     * of the page already shown changes nothing.
     */
    @Event(value = {R.id.im_title1_tv1,R.id.im_title1_tv2,R.id.im_title1_tv3})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.im_title1_tv1:
                mp_viewpage.setCurrentItem(0);
                break;
            case R.id.im_title1_tv2:
                mp_viewpage.setCurrentItem(1);
                break;
            case R.id.im_title1_tv3:
                mp_viewpage.setCurrentItem(2);
                break;
        }
    }

    /**
     * Highlights exactly one tab. For position 2, tab 3 gets c39dpab and its line is shown, while
     * tabs 1 and 2 turn text_lowgray and their lines become GONE. Any position other than 0 to 2
     * changes nothing. It is not called at startup, so the first look of the tabs comes from the
     * layout.
     */
    private void setTitleState(int position) {
        if (position == 0) {
            im_title1_tv1.setTextColor(getResources().getColor(R.color.c39dpab));
            im_title1_line1.setVisibility(View.VISIBLE);

            im_title1_tv2.setTextColor(getResources().getColor(R.color.text_lowgray));
            im_title1_line2.setVisibility(View.GONE);
            im_title1_tv3.setTextColor(getResources().getColor(R.color.text_lowgray));
            im_title1_line3.setVisibility(View.GONE);
        } else if (position == 1) {
            im_title1_tv2.setTextColor(getResources().getColor(R.color.c39dpab));
            im_title1_line2.setVisibility(View.VISIBLE);

            im_title1_tv1.setTextColor(getResources().getColor(R.color.text_lowgray));
            im_title1_line1.setVisibility(View.GONE);
            im_title1_tv3.setTextColor(getResources().getColor(R.color.text_lowgray));
            im_title1_line3.setVisibility(View.GONE);
        } else if (position == 2) {
            im_title1_tv3.setTextColor(getResources().getColor(R.color.c39dpab));
            im_title1_line3.setVisibility(View.VISIBLE);

            im_title1_tv1.setTextColor(getResources().getColor(R.color.text_lowgray));
            im_title1_line1.setVisibility(View.GONE);
            im_title1_tv2.setTextColor(getResources().getColor(R.color.text_lowgray));
            im_title1_line2.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for page 0 only. Taps open ReportBodyDataActivity with the whole bean, and loadMore
     * repeats user_role_id so later pages are asked for with the same role id as the first.
     */
    DrCallback drCallback = new DrCallback() {

        @Override
        public void onItemClick(int pos) {
            LogUtil.w("onItemClick :" + pos);
            if(recyclerAdapter != null){
                BodyReportBeanData item = recyclerAdapter.getData().get(pos);
                if(item != null){
                    Intent intent=new Intent(MyReportActivity.this,ReportBodyDataActivity.class);
                    intent.putExtra("EXTRA_NET_DATA",item);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void loadMore(int pos) {
            ApiClient.loadBodyReports(pos, user_role_id,MyReportActivity.this);
        }
    };

    /**
     * Callback for page 1. A tap passes only the report's select date under the key date, and
     * loadMore asks for further questionnaire pages.
     */
    DrCallback drCallback2 = new DrCallback() {

        @Override
        public void onItemClick(int pos) {
            LogUtil.w("onItemClick :" + pos);
            if(recyclerAdapter2 != null){
                QuestDataBean item = recyclerAdapter2.getData().get(pos);
                if(item != null){
                    Intent intent=new Intent(MyReportActivity.this,QuestionsConclusionActivity.class);
                    intent.putExtra("date",item.getSelect_date());
                    startActivity(intent);
                }
            }
        }

        @Override
        public void loadMore(int pos) {
            ApiClient.loadQuestReports(pos,MyReportActivity.this);
        }
    };

    /**
     * Callback for page 2. A tap sends the gene bean under EXTRA_NET_DATA to GeneDetailActivity,
     * and loadMore requests further gene pages.
     */
    DrCallback drCallback3 = new DrCallback() {

        @Override
        public void onItemClick(int pos) {
            LogUtil.w("onItemClick :" + pos);
            if(recyclerAdapter3 != null){
                    GeneDataBean item = recyclerAdapter3.getData().get(pos);
                    if(item != null){
                        Intent intent=new Intent(MyReportActivity.this,GeneDetailActivity.class);
                        intent.putExtra("EXTRA_NET_DATA",item);
                        startActivity(intent);
                    }
            }
        }

        @Override
        public void loadMore(int pos) {
            ApiClient.loadGeneReports(pos,MyReportActivity.this);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(Object result, int what,Object extra) {
        super.onSuccess(result, what, extra);
        // Tag 1037 carries body reports, parsed into a BodyRoportBean and fed to page 0.
        if(what == 1037){
            BodyRoportBean bodyReportBeans = CommonUtil.fromJson(result.toString(), BodyRoportBean.class);
            if(handelResult(bodyReportBeans)){
                List<BodyReportBeanData> data = bodyReportBeans.getData();
                if(recyclerAdapter == null){
                    // An empty first body page shows the panel and builds no adapter, so this page
                    // never pages further.
                    if(CollectionUtil.isEmpty(data)){
                        notdata1.setVisibility(View.VISIBLE);
                        notdata_tv1.setText("无身体数据报告");
                    }else{
                        recyclerAdapter = new ListBodyDataRecyclerAdapter(data);
                        recyclerAdapter.setShowLoadMore(true);
                        recyclerAdapter.setDrCallback(drCallback);
                        bodydate_recyclerview.setAdapter(recyclerAdapter);
                    }
                }else{
                    // A later page with data is appended; an empty one turns load-more off for
                    // page 0 alone, leaving the other two lists unaffected.
                    if(!CollectionUtil.isEmpty(data)){
                        recyclerAdapter.addData(data);
                        recyclerAdapter.notifyDataSetChanged();
                    }else{
                        recyclerAdapter.setShowLoadMore(false);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }else if(what == 1039){
            QuestListBean bodyReportBeans = CommonUtil.fromJson(result.toString(), QuestListBean.class);
            if(handelResult(bodyReportBeans)){
                List<QuestDataBean> data = bodyReportBeans.getData();
                if(recyclerAdapter2 == null){
                    if(CollectionUtil.isEmpty(data)){
                        notdata2.setVisibility(View.VISIBLE);
                        notdata_tv2.setText("无健康问卷报告");
                    }else{
                        recyclerAdapter2 = new ListQuestDataRecyclerAdapter(data);
                        recyclerAdapter2.setShowLoadMore(true);
                        recyclerAdapter2.setDrCallback(drCallback2);
                        bodydate_recyclerview2.setAdapter(recyclerAdapter2);
                    }
                }else{
                    // Appending or stopping here touches only recyclerAdapter2.
                    if(!CollectionUtil.isEmpty(data)){
                        recyclerAdapter2.addData(data);
                        recyclerAdapter2.notifyDataSetChanged();
                    }else{
                        recyclerAdapter2.setShowLoadMore(false);
                        recyclerAdapter2.notifyDataSetChanged();
                    }
                }
            }
        }else if(what == 1038){
            GentListBean gentListBean = CommonUtil.fromJson(result.toString(), GentListBean.class);
            if(handelResult(gentListBean)){
                List<GeneDataBean> data = gentListBean.getData();
                if(recyclerAdapter3 == null){
                    // An empty gene list also swaps the panel image to report_pic_nbuy, while the
                    // other two pages keep the image from the layout.
                    if(CollectionUtil.isEmpty(data)){
                        notdata3.setVisibility(View.VISIBLE);
                        notdata_tv3.setText("亲，基因检测报告是需要购买了我们产品\n之后才可以使用的哦！");
                        notdata_iv3.setImageResource(R.mipmap.report_pic_nbuy);
                    }else{
                        recyclerAdapter3 = new ListGeneDataRecyclerAdapter(data);
                        recyclerAdapter3.setShowLoadMore(true);
                        recyclerAdapter3.setDrCallback(drCallback3);
                        bodydate_recyclerview3.setAdapter(recyclerAdapter3);
                    }
                }else{
                    // Later gene pages follow the same rule: append when there is data, otherwise
                    // switch load-more off.
                    if(!CollectionUtil.isEmpty(data)){
                        recyclerAdapter3.addData(data);
                        recyclerAdapter3.notifyDataSetChanged();
                    }else{
                        recyclerAdapter3.setShowLoadMore(false);
                        recyclerAdapter3.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("我的报告");
    }
}
