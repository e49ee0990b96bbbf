/*
 * Shows an article screen with a top banner, up to four tabbed pages of article lists, and a label
 * that reacts to taps. Creating the view requests the article type list under flag 1046. Its
 * success handler fills the tab titles, inflates one page per type and requests each page's
 * articles. Replies handled under flag 1047 carry the page index in obj and either build that
 * page's adapter or append to it. Building page 0 triggers the ad request, whose reply under flag
 * 1045 fills the banner in page 0's head view, while a Handler drives both the failed-request
 * retry and the label animation.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.ADBean;
import com.landario.hj.enjoy.javabean.ArticleBigTypeBean;
import com.landario.hj.enjoy.javabean.AtticleBigTypeDataBean;
import com.landario.hj.enjoy.javabean.ListBigTypeBean;
import com.landario.hj.enjoy.javabean.ListBigTypeDataBean;
import com.landario.hj.enjoy.ui.adapter.ArticleRecyclerAdapter;
import com.landario.hj.enjoy.ui.adapter.MyViewPageAdapter;
import com.landario.hj.enjoy.ui.base.BaseFragment;
import com.landario.hj.enjoy.ui.presenter.BannerPresenter;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.lsleidongran.drlibrary.Views.CustomViewPager;
import com.lsleidongran.drlibrary.http.Callback.MyCallback;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DrCallback;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Information extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BGABanner.Adapter,
        MyCallback.CallbackFace{
    @ViewInject(R.id.im_fg_tv)
    private TextView im_fg_tv;
    @ViewInject(R.id.banner_main_default)
    private BGABanner banner_main_default;

    /**
     * Built in onCreateView with this fragment and used here only to push the ad bean into page
     * 0's banner.
     */
    private BannerPresenter presenter;

    @ViewInject(R.id.im_title_linear)
    private LinearLayout im_title_linear;

    @ViewInject(R.id.im_viewpage)
    private CustomViewPager im_viewpage;

    private MyViewPageAdapter viewPageAdapter;

    @ViewInject(R.id.im_title1)
    private LinearLayout im_title1;
    @ViewInject(R.id.im_title2)
    private LinearLayout im_title2;
    @ViewInject(R.id.im_title3)
    private LinearLayout im_title3;
    @ViewInject(R.id.im_title4)
    private LinearLayout im_title4;

    @ViewInject(R.id.im_title1_tv1)
    private TextView im_title1_tv1;
    @ViewInject(R.id.im_title1_tv2)
    private TextView im_title1_tv2;
    @ViewInject(R.id.im_title1_tv3)
    private TextView im_title1_tv3;
    @ViewInject(R.id.im_title1_tv4)
    private TextView im_title1_tv4;

    @ViewInject(R.id.im_title1_line1)
    private TextView im_title1_line1;
    @ViewInject(R.id.im_title1_line2)
    private TextView im_title1_line2;
    @ViewInject(R.id.im_title1_line3)
    private TextView im_title1_line3;
    @ViewInject(R.id.im_title1_line4)
    private TextView im_title1_line4;

    /**
     * These three arrays are indexed by tab position 0 to 3, the same index the ViewPager reports
     * and the one passed back as obj for article lists.
     */
    private TextView[] title_tv;
    private TextView[] title_line_tv;
    private LinearLayout[] im_titles;
    /**
     * Holds the last successfully parsed type list. It stays null until the first 1046 reply
     * passes checkResult, which is what the load-more callbacks test before paging.
     */
    private ArticleBigTypeBean bigTypeBean;

    /**
     * These fields are never assigned, so onCreateView copies four nulls into recyclerAdapters; a
     * null slot there marks a page whose first article reply has not arrived yet.
     */
    ArticleRecyclerAdapter recyclerAdapter1,recyclerAdapter2,recyclerAdapter3,recyclerAdapter4;
    ArticleRecyclerAdapter[] recyclerAdapters;

    /**
     * Holds one load-more callback per page, in the same order as recyclerAdapters, so page n's
     * adapter pages through type n.
     */
    DrCallback drCallbacks[];

    public Information() {}

    @Override
    public void onRefresh() {
    }

    /**
     * Shown one per tap, in order; its six entries set how many taps it takes to start the random
     * loop.
     */
    String dian[] = {"你点啥","点你咋地","再点一个试试！","试试就试试！","再点自傻 - .-","启动自傻模式..."};
    /**
     * randomTexts, gravities and color are picked from at random by handler message 0.
     */
    String randomTexts[] = {"傻","傻傻","傻傻傻！","傻傻傻傻！","傻傻傻傻傻 - .-","傻傻傻傻傻傻..."};
    int gravities[] = {Gravity.BOTTOM,Gravity.CENTER,Gravity.LEFT,Gravity.RIGHT,Gravity.CENTER_HORIZONTAL,
            Gravity.CENTER_VERTICAL,Gravity.BOTTOM | Gravity.RIGHT};

    int color[] = {Color.RED,Color.BLACK,Color.BLUE,Color.GRAY,Color.YELLOW,Color.CYAN,Color.GREEN,Color.LTGRAY};

    /**
     * Index of the next entry of dian to show. It reaches dian.length on the sixth tap and is
     * never reset.
     */
    int clickCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_information,null);
        x.view().inject(this,convertView);

            presenter = new BannerPresenter(this);
            int realWidth = CommonUtil.getScreenWidth(getActivity(),0);
            // Keeps the banner at a fixed ratio to the screen width: a 1080 px width gives 1080 ×
            // 0.506666666 ≈ 547.2, which the int cast truncates to 547 px.
            int realHeight = (int) (realWidth * 0.506666666);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(realWidth,realHeight);
            banner_main_default.setLayoutParams(linearParams);

            title_tv = new TextView[]{im_title1_tv1, im_title1_tv2, im_title1_tv3, im_title1_tv4};

            title_line_tv = new TextView[]{im_title1_line1, im_title1_line2, im_title1_line3, im_title1_line4};

            im_titles = new LinearLayout[]{im_title1,im_title2,im_title3,im_title4};

            recyclerAdapters = new ArticleRecyclerAdapter[]{recyclerAdapter1,recyclerAdapter2,recyclerAdapter3,recyclerAdapter4};
            // Field initializers run before onCreateView, so these four callbacks are already
            // non-null here.
            drCallbacks = new DrCallback[]{drCallback1,drCallback2,drCallback3,drCallback4};

            // Issued before any page or adapter exists; the pages are inflated only when this
            // reply arrives.
            ApiClient.request(ApiClient.ARTICLE_BIG_TYPE,1046,this);

            im_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    // For position 2, tab 2 gets the accent color and a visible underline, while
                    // tabs 0, 1 and 3 turn gray and their underlines become GONE, taking no space.
                    for (int i=0;i<title_tv.length;i++){
                        if (i==position){
                            title_tv[i].setTextColor(getResources().getColor(R.color.c39dpab));
                            title_line_tv[i].setVisibility(View.VISIBLE);
                        }else {
                            title_tv[i].setTextColor(getResources().getColor(R.color.text_lowgray));
                            title_line_tv[i].setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });

        return convertView;
    }

    @Event({R.id.im_fg_tv,R.id.im_title1,R.id.im_title2,R.id.im_title3,R.id.im_title4})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.im_fg_tv:
                TextView textView = (TextView) view;
                // The text is read before the increment, so taps 1 to 6 show entries 0 to 5. After
                // the sixth tap clickCount is 6, the label is disabled so no further tap can index
                // past the array, and the random loop starts one second later.
                textView.setText(dian[clickCount]);
                clickCount++;
                if (clickCount>=dian.length){
                    im_fg_tv.setEnabled(false);
                    handler.sendEmptyMessageDelayed(0,1000);
                }
                break;
            case R.id.im_title1:
                // Each tab layout maps to pages 0 to 3; when the page changes, setCurrentItem
                // fires onPageSelected, which moves the highlight.
                im_viewpage.setCurrentItem(0);
                break;
            case R.id.im_title2:
                im_viewpage.setCurrentItem(1);
                break;
            case R.id.im_title3:
                im_viewpage.setCurrentItem(2);
                break;
            case R.id.im_title4:
                im_viewpage.setCurrentItem(3);
                break;
        }
    }

    private List<View> pageViews = new ArrayList<>();
    /**
     * Message 0 runs the label loop, 1 requests the top ad and 2 repeats the type-list request.
     * Pending messages are dropped in onDestroyView.
     */
    android.os.Handler handler = new android.os.Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // keeps re-rolling text, gravity and color of the label
                    im_fg_tv.setText(randomTexts[new Random().nextInt(randomTexts.length)]);
                    im_fg_tv.setGravity(gravities[new Random().nextInt(gravities.length)]);
                    im_fg_tv.setTextColor(color[new Random().nextInt(color.length)]);
                    // Reposts itself every 6 ms, so the label keeps changing until onDestroyView
                    // removes the handler's messages.
                    handler.sendEmptyMessageDelayed(0,6);
                    break;
                case 1:
                    ApiClient.getAd("article_top_ad",Information.this);
                    break;
                case 2:
                    ApiClient.request(ApiClient.ARTICLE_BIG_TYPE,1046,Information.this);
                    break;
            }
        }
    };

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Uses the model's string form as the image source. Each banner item view is cast to
        // ImageView, so it must be one.
        ImageLoadHelper.display(getContext(),model.toString(),(ImageView) itemView);
    }

    @Override
    public void onSuccess(Object result, int flag,Object obj) {
        // Every reply is logged with its flag before dispatch.
        LogUtil.w("result : "+flag+" - "+result.toString());
        if (1045 == flag){
            ADBean adBean = CommonUtil.fromJson(result.toString(),ADBean.class);
            if (ActivityNavigator.checkResult(getContext(),adBean)){
                // Looks the banner up inside page 0's head view, so this only works once
                // recyclerAdapters[0] has been built.
                presenter.setBanner(adBean,
                        (BGABanner)recyclerAdapters[0].headView.findViewById(R.id.banner_item_default));
            }
        }else if (1046 == flag){
            bigTypeBean = CommonUtil.fromJson(result.toString(), ArticleBigTypeBean.class);
            if (ActivityNavigator.checkResult(getContext(),bigTypeBean)){
                List<AtticleBigTypeDataBean> list = bigTypeBean.getData();
                // Cleared so a repeated success builds the pages from scratch. The loop caps at
                // four: six types give four tabs and four pages, and two types give two, leaving
                // tabs 2 and 3 at their layout visibility.
                pageViews.clear();
                for (int i=0;i<(list.size() > 4 ? 4 : list.size());i++){
                    String title = list.get(i).getName();
                    title_tv[i].setText(title);
                    im_titles[i].setVisibility(View.VISIBLE);

                    View view = View.inflate(getContext(),R.layout.viewpage_artivle,null);
                    pageViews.add(view);

                    // The last argument i is the page index that the list reply hands back as obj.
                    ApiClient.getArticleList(ParseUtil.toInt(list.get(i).getId()),0,Information.this,i);

                }

                // Set after every page is inflated, so the ViewPager gets the final page count at
                // once.
                viewPageAdapter = new MyViewPageAdapter(pageViews);
                im_viewpage.setAdapter(viewPageAdapter);
            }
        }else if (1047 == flag){
            ListBigTypeBean bigTypeBean = CommonUtil.fromJson(result.toString(),ListBigTypeBean.class);
            if (ActivityNavigator.checkResult(getContext(),bigTypeBean)){
                // obj is parsed as the page index; a null slot means this reply is that page's
                // first batch.
                int num = ParseUtil.toInt(obj.toString());
                if (recyclerAdapters[num] == null){

                    RecyclerView recyclerView = (RecyclerView) pageViews.get(num).findViewById(R.id.viewpage_recycleview);

                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    List<ListBigTypeDataBean> listDatas = bigTypeBean.getData();
                    // Only page 0 gets a null placed at the front of its list and the banner head
                    // view below; the other pages use the list unchanged.
                    if (num == 0){
                        listDatas.add(0,null);
                    }

                    recyclerAdapters[num] = new ArticleRecyclerAdapter(getContext(),listDatas);
                    recyclerAdapters[num].setShowLoadMore(true);
                    recyclerAdapters[num].setIsLoadSize(0);
                    recyclerAdapters[num].setDrCallback(drCallbacks[num]);

                    if (num == 0){
                        recyclerAdapters[num].addHeadView(View.inflate(getContext(),R.layout.item_bga_banner,null));
                    }

                    recyclerView.setAdapter(recyclerAdapters[num]);

                    // The ad is requested once the first page's adapter exists, so the 1045 response
                    // has a head view to fill.
                    if (num == 0) ApiClient.getAd("article_top_ad",Information.this);

                }else {
                    // A later non-empty reply is appended. An empty reply turns load-more off for
                    // that page, which ends paging there.
                    if (!CollectionUtil.isEmpty(bigTypeBean.getData())){
                        recyclerAdapters[num].addData(bigTypeBean.getData());
                        recyclerAdapters[num].notifyDataSetChanged();
                    }else {
                        recyclerAdapters[num].setShowLoadMore(false);
                        recyclerAdapters[num].notifyDataSetChanged();
                    }
                }
            }
        }
    }

    DrCallback drCallback1 = new DrCallback() {
        @Override
        public void onItemClick(int pos) {}

        @Override
        public void loadMore(int times) {
            LogUtil.w("art : drCallback1: "+times);
            // Before the tab list has loaded, load-more does nothing. Afterwards it pages by the
            // id of the first type, and the results go to page 0.
            if (bigTypeBean != null)
            ApiClient.getArticleList(ParseUtil.toInt(bigTypeBean.getData().get(0).getId()),times,Information.this,0);
        }
    };

    DrCallback drCallback2 = new DrCallback() {
        @Override
        public void onItemClick(int pos) {
        }

        @Override
        public void loadMore(int times) {
            LogUtil.w("art : drCallback2"+times);
            // Same as page 0's callback, but it pages type 1 into page 1.
            if (bigTypeBean != null)
                ApiClient.getArticleList(ParseUtil.toInt(bigTypeBean.getData().get(1).getId()),times,Information.this,1);
        }
    };

    DrCallback drCallback3 = new DrCallback() {
        @Override
        public void onItemClick(int pos) {
        }

        @Override
        public void loadMore(int times) {
            LogUtil.w("art : drCallback3"+times);
            // Same pattern for type 2 and page 2.
            if (bigTypeBean != null)
                ApiClient.getArticleList(ParseUtil.toInt(bigTypeBean.getData().get(2).getId()),times,Information.this,2);
        }
    };

    DrCallback drCallback4 = new DrCallback() {
        @Override
        public void onItemClick(int pos) {
        }

        @Override
        public void loadMore(int times) {
            LogUtil.w("art : drCallback4"+times);
            // Same pattern for type 3 and page 3.
            if (bigTypeBean != null)
                ApiClient.getArticleList(ParseUtil.toInt(bigTypeBean.getData().get(3).getId()),times,Information.this,3);
        }
    };

    @Override
    public void onError(Throwable ex, boolean isOnCallback, int flag, Object obj,String params0,String params1) {
        // Only the type-list request is retried, two seconds later through message 2. Each further
        // failure schedules another retry, and failures under other flags are ignored.
        if (1046 == flag){
            handler.sendEmptyMessageDelayed(2,2000);
        }
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex,int flag,Object obj) {}

    @Override
    public void onFinished(int flag,Object obj) {}

    @Override
    public void onDestroyView() {
        // Drops retries, the label loop and any other pending messages, so none of them touches
        // views after they are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
