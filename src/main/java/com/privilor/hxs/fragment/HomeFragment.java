/*
 * Builds and shows the home feed: it requests the home page data, flattens the response on an IO
 * thread into an ordered list of typed rows, and hands that list to the adapter on the main
 * thread. initView starts the first load through a cached client, and each pull-to-refresh reloads
 * through a default client. Both results come back through onNetSuccess or onNetError, which tell
 * requests apart by comparing the stored Observable references. Toolbar clicks open welfare,
 * messages, a random activity fetched by a second request, or the daily task page, and three of
 * them log a tracking event directly.
 */
package com.privilor.hxs.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.TbsWebviewForMissionActivity;
import com.privilor.hxs.activity.WelfareActivity;
import com.privilor.hxs.activity.message.MyMessageActivity;
import com.privilor.hxs.adapter.HomeAdapter;
import com.privilor.hxs.api.BaseApi;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.ActOneBean;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.AdScrollBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CompetitiveBean;
import com.privilor.hxs.bean.FollowBean;
import com.privilor.hxs.bean.HomeBaseBean;
import com.privilor.hxs.bean.HomeHeaderBean;
import com.privilor.hxs.bean.HomeNetArtBean;
import com.privilor.hxs.bean.HomeNetBean;
import com.privilor.hxs.bean.HomeNetCourseBean;
import com.privilor.hxs.bean.HomeNetMicroBean;
import com.privilor.hxs.bean.HomeNetTvBean;
import com.privilor.hxs.bean.HomeNetVipBean;
import com.privilor.hxs.bean.HomeSlimBean;
import com.privilor.hxs.bean.HomeTitle;
import com.privilor.hxs.bean.HomeTvBean;
import com.privilor.hxs.bean.TVItem;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.StoreHeaderView;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements NetBaseCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    AppSwipeRefreshLayout refresh;
    private HomeAdapter adapter;
    /**
     * Same list instance the adapter was built with, so onNetSuccess refills it with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<HomeBaseBean> data = new ArrayList<>();
    private StoreHeaderView headerView;
    /**
     * Latest home request. onNetSuccess applies a result only when its Observable is this exact
     * reference, so a response from an earlier request that finishes after a newer one has started
     * is not shown.
     */
    private Observable homeObf;
    @BindView(R.id.pointView)
    View pointView;
    /**
     * Latest random-activity request, matched by reference in onNetSuccess in the same way as
     * homeObf.
     */
    private Observable oneActObservable;
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        //埋点
        EventTracker.getInstance()
                .eventId("110001")
                .commit();
        adapter = new HomeAdapter(data);
        headerView = new StoreHeaderView(getActivity());
        headerView.setType(0);
        adapter.setHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Shows the spinner before the first load; onNetSuccess and onNetError both turn it off.
        refresh.setRefreshing(true);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, so it goes through the default client rather than
                // the cached one.
                xHttp(false);
            }
        });
        xHttp(true);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // For logged-out users the dot keeps whatever visibility the layout gives it.
        if (UserSession.getInstance().isLoggedIn()) {
            final int count = SpUtil.getInt(getActivity(), SharePreferenceKey.USER_MESSAGE_UNREAD_COUNT);
            showRedPoint(count > 0);
        }
    }

    public void showRedPoint(boolean show) {
        // pointView is null before binding and after unbind clears it, so calls at those times do
        // nothing.
        if (pointView != null) {
            pointView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void xHttp(boolean isFirst) {
        // Stored before http() runs it so the callback can recognise this request by reference.
        homeObf = buildHomeObservable(isFirst);
        http(homeObf, this);
    }

    /**
     * Rebuilt by initAd on every home response, on the IO thread.
     */
    List<AdScrollBean> scrollBeanList;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the header view's handler so it does not keep running after the fragment is gone.
        if (headerView != null)
            headerView.destroyHandler();
    }

    private Observable<List<HomeBaseBean>> buildHomeObservable(boolean isFirst) {
        final ApiClient api = isFirst ? ApiClient.createCached(getActivity()) : ApiClient.createDefault(getContext());
        return api.createService(HomeApi.class)
                .getHomePage()
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseMapBean<HomeNetBean>, ObservableSource<List<HomeBaseBean>>>() {
                    @Override
                    public ObservableSource<List<HomeBaseBean>> apply(BaseMapBean<HomeNetBean> data) throws Exception {
                        // Rows are appended in a fixed order with type codes: header 0, then for
                        // each section a title row of type 1 followed by its content (course 2,
                        // micro class 3 with one row per item, v 4, article 5, tv 6). With two
                        // micro-class items the list holds twelve rows: header, title, course,
                        // title, two type-3 rows, then title and row pairs for 4, 5 and 6.
                        List<HomeBaseBean> list = new ArrayList<>();
                        // Adds no row; it only refills scrollBeanList. Every section read here and
                        // its list must be non-null, or the exception thrown inside flatMap ends
                        // the stream as an error instead of producing a list.
                        initAd(data.data.ad);
                        initHeader(data.data.icon, list);
                        initSport(data.data, list);
                        initCompetitive(data.data, list);
                        follow(data.data, list);
                        initSlim(data.data, list);
                        initTv(data.data, list);
                        return Observable.just(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onNetSuccess(Observable observable, Object dataObj) {
        refresh.setRefreshing(false);
        // A home result that no longer matches homeObf falls through both branches and only stops
        // the spinner.
        if (observable == homeObf) {
            data.clear();
            List<HomeBaseBean> list = (List<HomeBaseBean>) dataObj;
            data.addAll(list);
            adapter.notifyDataSetChanged();
        } else if (observable == oneActObservable) {
            // This local shadows the data field, so the row list is not touched in this branch.
            BaseMapBean data = (BaseMapBean) dataObj;
            // Opens the returned link and logs the activity id only when both the wrapper and its
            // payload are non-empty; otherwise a toast is shown.
            if (ValidationUtils.isNotEmpty(data) && ValidationUtils.isNotEmpty(data.data)) {
                TbsWebViewActivity.startDrWebView(getContext(), ((ActOneBean) data.data).link);
                EventTracker.getInstance()
                        .eventId("211004")
                        .extra(((ActOneBean) data.data).id)
                        .commit();
            } else {
                ToastUtils.showAppToastIfNotEmpty("暂无活动");
            }
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable throwable) {
        // Only stops the spinner; the rows already on screen stay as they were.
        refresh.setRefreshing(false);
    }

    /**
     * Adds a type-1 title row. subType repeats the content type of the section it heads, and
     * sections without an id pass an empty string.
     */
    private void initTitle(String name, String id, int subType, List<HomeBaseBean> list) {
        HomeBaseBean bean = new HomeBaseBean();
        HomeTitle title = new HomeTitle();
        title.setName(name);
        title.setId(id);
        title.setSubType(subType);
        bean.setTitle(title);
        bean.setType(1);
        list.add(bean);
    }

    /**
     * Copies each ad's id, title, image and link, and stores ad_jump_type as the scroll bean's
     * type.
     */
    private void initAd(List<AdBean> ad) {
        scrollBeanList = new ArrayList<>();
        for (int i = 0; i < ad.size(); i++) {
            AdScrollBean bean = new AdScrollBean();
            AdBean bean1 = ad.get(i);
            bean.setId(bean1.id);
            bean.setTitle(bean1.title);
            bean.setImage(bean1.image);
            bean.setLink(bean1.link);
            bean.setType(bean1.ad_jump_type);
            scrollBeanList.add(bean);
        }
    }

    /**
     * All icons go into a single type-0 row; an empty icon list still adds that row with no
     * headers.
     */
    private void initHeader(List<AdBean> icon, List<HomeBaseBean> list) {
        List<HomeHeaderBean> listNow = new ArrayList<>();
        for (int i = 0; i < icon.size(); i++) {
            HomeHeaderBean bean = new HomeHeaderBean();
            bean.setImage(icon.get(i).image);
            bean.setId(icon.get(i).id);
            bean.setName(icon.get(i).title);
            bean.setType(icon.get(i).ad_jump_type);
            bean.setUrl(icon.get(i).link);
            listNow.add(bean);
        }
        HomeBaseBean homeBean = new HomeBaseBean();
        homeBean.setType(0);
        homeBean.setHeaders(listNow);
        list.add(homeBean);
    }

    /**
     * Builds one type-2 row whose items are every course, plus at most one extra item taken from
     * the first column.
     */
    private void initSport(HomeNetBean data, List<HomeBaseBean> list) {
        initTitle(data.course.title, "", 2, list);
        List<AdScrollBean> now = new ArrayList<>();
        for (int i = 0; i < data.course.list.size(); i++) {
            HomeNetCourseBean bean1 = data.course.list.get(i);
            AdScrollBean bean = new AdScrollBean();
            bean.setId(bean1.id);
            bean.setTitle(bean1.title);
            bean.setImage(bean1.images);
            now.add(bean);
        }
        // The extra item is appended only when column is non-null and non-empty. For example,
        // three courses with one or more columns give four items, and three courses with no
        // columns give three.
        AdScrollBean extra = new AdScrollBean();
        if (data.column != null && data.column.size() > 0) {
            HomeNetBean.ColumnBean bean2 = data.column.get(0);
            extra.setImage(bean2.images);
            extra.setId(bean2.id);
            extra.setTitle(bean2.name);
            now.add(extra);
        }
        HomeBaseBean bean = new HomeBaseBean();
        bean.setType(2);
        bean.setSportSchedule(now);
        list.add(bean);
    }

    private void initCompetitive(HomeNetBean data, List<HomeBaseBean> list) {
        initTitle(data.micro_class.title, data.micro_class.big_type_id, 3, list);
        // Each micro-class item becomes its own type-3 row placed directly after the section
        // title.
        for (int i = 0; i < data.micro_class.list.size(); i++) {
            HomeNetMicroBean comBean = data.micro_class.list.get(i);
            HomeBaseBean baseBean = new HomeBaseBean();
            baseBean.setType(3);
            CompetitiveBean competitiveBean = new CompetitiveBean();
            competitiveBean.setName(comBean.name);
            // info and info1 take the titles of the first and second entries. A null list gives
            // two empty strings, and a one-entry list gives that entry's title and an empty info1.
            competitiveBean.setInfo(comBean.list == null ? "" : comBean.list.size() > 0 ? comBean.list.get(0).title : "");
            competitiveBean.setInfo1(comBean.list == null ? "" : comBean.list.size() > 1 ? comBean.list.get(1).title : "");
            competitiveBean.setComImage(comBean.images);
            competitiveBean.setNumber(comBean.views_num);
            competitiveBean.setSubTitle(comBean.price);
            competitiveBean.setId(comBean.id);
            // Position counts from 2: the first item gets 2 and the third gets 4.
            competitiveBean.setPosition(i + 2);
            baseBean.setCompetitiveBean(competitiveBean);
            list.add(baseBean);
        }
    }

    private void follow(HomeNetBean data, List<HomeBaseBean> list) {
        initTitle(data.v.title, "", 4, list);
        HomeBaseBean bean = new HomeBaseBean();
        bean.setType(4);
        List<FollowBean> follow = new ArrayList<>();
        for (int i = 0; i < data.v.list.size(); i++) {
            HomeNetVipBean item = data.v.list.get(i);
            FollowBean followBean = new FollowBean();
            followBean.setImage(item.head_img);
            followBean.setName(item.nickname);
            followBean.userId = item.user_id;
            followBean.setSubName(item.title);
            // The VIP flag is derived from the string field v via isTrueString.
            followBean.setVip(ValidationUtils.isTrueString(item.v));
            followBean.setId(item.id);
            follow.add(followBean);
        }
        bean.setFollows(follow);
        list.add(bean);
    }

    private void initSlim(HomeNetBean data, List<HomeBaseBean> list) {
        initTitle(data.article.title, data.article.type_id, 5, list);
        HomeBaseBean bean = new HomeBaseBean();
        bean.setType(5);
        List<HomeSlimBean> slimBeanList = new ArrayList<>();
        for (int i = 0; i < data.article.list.size(); i++) {
            HomeNetArtBean homeNetArtBean = data.article.list.get(i);
            HomeSlimBean slimBean = new HomeSlimBean();
            // Without relate_user, the name becomes the four-letter text "null" and the avatar
            // becomes empty.
            slimBean.setName(homeNetArtBean.relate_user != null ? homeNetArtBean.relate_user.nickname : "null");
            slimBean.setAvatar(homeNetArtBean.relate_user != null ? homeNetArtBean.relate_user.head_img : "");
            slimBean.setInfo(homeNetArtBean.title);
            slimBean.setNumber(homeNetArtBean.views_num);
            slimBean.setId(homeNetArtBean.article_id);
            // images must be non-null; an empty list gives an empty image string, otherwise only
            // the first image is used.
            slimBean.setImage(homeNetArtBean.images.size() > 0 ? homeNetArtBean.images.get(0) : "");
            slimBeanList.add(slimBean);
        }
        bean.setSlims(slimBeanList);
        list.add(bean);
    }

    /**
     * All videos go into one HomeTvBean held by a single type-6 row, each showing only its first
     * image.
     */
    private void initTv(HomeNetBean data, List<HomeBaseBean> list) {
        initTitle(data.tv.title, data.tv.big_type_id, 6, list);
        HomeBaseBean bean = new HomeBaseBean();
        bean.setType(6);
        HomeTvBean homeTvBean = new HomeTvBean();
        List<TVItem> videos = new ArrayList<>();
        for (int i = 0; i < data.tv.list.size(); i++) {
            HomeNetTvBean tvBean = data.tv.list.get(i);
            TVItem tvItem = new TVItem();
            tvItem.setName(tvBean.type_name);
            tvItem.setTitle(tvBean.title);
            tvItem.setNumber(tvBean.views_num);
            tvItem.setImage(tvBean.images.size() > 0 ? tvBean.images.get(0) : "");
            tvItem.setId(tvBean.article_id);
            videos.add(tvItem);
        }
        homeTvBean.setVideos(videos);
        bean.setTvBean(homeTvBean);
        list.add(bean);
    }

    @OnClick({ R.id.welfare_center_iv, R.id.message_center_iv, R.id.goto_act, R.id.goto_mission })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.welfare_center_iv:
                // Navigates only when ensureLoggedIn returns true; the tracking event below is
                // logged either way.
                if (SystemUtils.ensureLoggedIn(getActivity())) {
                    ActivityNavigator.start(getActivity(), WelfareActivity.class);
                }
                EventTracker.getInstance()
                        .eventId("211001")
                        .commit();
                break;
            case R.id.message_center_iv:
                if (SystemUtils.ensureLoggedIn(getActivity())) {
                    startActivity(MyMessageActivity.getIntent(view.getContext()));
                }
                EventTracker.getInstance()
                        .eventId("211002")
                        .commit();
                break;
            case R.id.goto_act:
                // Uses the cached client; the response is handled by the second branch of
                // onNetSuccess, which opens the link or shows a toast.
                oneActObservable = ApiClient.createCached(view.getContext())
                        .createService(BaseApi.class)
                        .randOne();
                http(oneActObservable, this, true, true);
                break;
            case R.id.goto_mission:
                // Returning here skips both the page and the tracking event for users who fail the
                // login check.
                if (!SystemUtils.ensureLoggedIn(getActivity())) {
                    return;
                }
                TbsWebviewForMissionActivity.startDrWebView(view.getContext(), WebUrls.dailyTaskUrl);
                EventTracker.getInstance()
                        .eventId("211003")
                        .extra("")
                        .commit();
                break;
            default:
                break;
        }
    }

}
