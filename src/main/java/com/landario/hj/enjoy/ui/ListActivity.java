/*
 * Shows one paged list whose kind (orders, family members, messages, health reports, body reports
 * or devices) is picked by a title string resource id passed in the launching intent. initViews
 * reads the extras and sets up the swipe-refresh list, whose page callback sends a request through
 * matchedResTitle; that method creates the matching adapter over the shared datas list on first
 * use. Each request carries a flag tag, and onHttpResult routes on the first tag, parses the JSON
 * with fastjson, hands the page to the list and then ends the refresh and load-more states.
 * Devices come from DeviceCache instead of the network. Item and toolbar clicks open detail, add
 * or measurement screens, and some of these return to onActivityResult to reload the list.
 */
package com.landario.hj.enjoy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.cache.DeviceCache;
import com.landario.hj.enjoy.adapter.BodyReportAdapter;
import com.landario.hj.enjoy.adapter.DeviceAdapter;
import com.landario.hj.enjoy.adapter.FamilyMemAdapter;
import com.landario.hj.enjoy.adapter.HealthReportAdapter;
import com.landario.hj.enjoy.adapter.NewsAdapter;
import com.landario.hj.enjoy.adapter.OrderAdapter;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.BodyReportListEvent;
import com.landario.hj.enjoy.event.FamilyUserListEvent;
import com.landario.hj.enjoy.event.GoodListEvent;
import com.landario.hj.enjoy.event.HealthReportListEvent;
import com.landario.hj.enjoy.event.MessageListEvent;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity;
import com.landario.hj.enjoy.ui.mine.AddFamilyMemActivity;
import com.landario.hj.enjoy.ui.mine.FamilyDetailActivity;
import com.landario.hj.enjoy.ui.mine.SysMessageDetailActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.views.recyclerview.AdvanceSwipeRefresh;
import core.base.views.recyclerview.DividerItemDecoration;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/*按标题类型分页加载的通用列表*/
public class ListActivity extends BaseToolBarActivity implements HttpResultListener {

    /**
     * Intent extra for the title string resource id; initData reads it with ERROR_VALUE as the
     * default, and the id then picks the request, adapter, item click target and toolbar icon.
     */
    public static final String BUNDLE_TITLE = "bundle_title";
    /*家庭成员的用户id*/
    public static final String BUNDLE_PUSERID = "bundle_puserid";
    /**
     * Request code passed to FamilyDetailActivity; onActivityResult reloads page 1 when that
     * screen returns, whatever its result code.
     */
    public static final int REQ_CODE_REFERSH = 10086;
    public static final int REQ_CODE_REFERSH_SYS = 10088;//跳转系统消息
    /**
     * SUCCESS_VALUE is the expected "success" extra from the add-member screen; ERROR_VALUE is the
     * default for every int extra read here, and in mPuserId it means the logged-in user.
     */
    public static final int SUCCESS_VALUE = 1;
    public static final int ERROR_VALUE = -1;
    /**
     * Each request gets one of these as its first tag; onHttpResult compares flags[0] against them
     * to choose how to parse the reply.
     */
    private static final String FLAG_NET_FAMILY = "family";
    private static final String FLAG_NET_DEL_FAMILY = "delfamily";
    private static final String FLAG_NET_ORDER = "order";
    private static final String FLAG_NET_HEALTH_REPORT = "healthReport";
    private static final String FLAG_NET_BODY_REPORT = "bodyReport";
    private static final String FLAG_NET_MYMESSAGE = "myMessage";
    private static final String FLAG_NET_GET_ORDERBYNO="GetOrderByNo";
    /**
     * Last page number the list asked for, kept so that a successful add-member result can
     * re-request that same page.
     */
    private int mRequestPageNo;
    //type=1 是注册用户本人要传的类型  type=2 是家庭成员要传的type
    private static final int USERTYPE_REGSIT_ID = 1;
    private static final int USERTYPE_FAMILY_ID = 2;
    @Bind(R.id.list_AsrList)
    AdvanceSwipeRefresh mAsrList;
    /**
     * One list shared with whichever adapter is created; dealResult, DeviceCache and the delete
     * branch all work on this instance, so it is never replaced.
     */
    private List datas = new ArrayList();
    /**
     * Created on the first request for the title and then reused; item clicks cast it back to the
     * adapter class that matches mResTitle.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Title string resource id, or -1 when the extra is missing; it is compared against R.string
     * ids throughout to select behaviour.
     */
    private int mResTitle;
    /**
     * Family member user id, or -1 to mean the logged-in user; only body report requests and their
     * detail links use it.
     */
    private int mPuserId;

   
   
    /**
     * The list calls getPageData with the page to load; the page number is stored first so that
     * later reloads can reuse it.
     */
    AdvanceSwipeRefresh.AdvRefreshListener mAdvRefreshListener = new AdvanceSwipeRefresh.AdvRefreshListener() {
        @Override
        public void getPageData(int pageNo) {
            mRequestPageNo = pageNo;
            matchedResTitle(mResTitle, pageNo);
            // Devices get no network request, so no reply would end the refresh; a 300 ms delayed
            // completeRefresh closes the spinner instead.
            if (mResTitle == R.string.title_my_device) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        completeRefresh();
                    }
                }, 300);
            }

        }
    };
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_left:
                    back();
                    break;
                case R.id.title_bar_IvRight:
                    // Only these three titles get a right icon in initToolBar, and each one opens
                    // a different screen.
                    if (mResTitle == R.string.title_family_member) {
                        //新增家庭成员
                        AddFamilyMemActivity.startForResult(mActivity);
                    } else if (mResTitle == R.string.title_my_device) {
                        //蓝牙连接
                        int age = UserPrefs.getAge() > 0 ? UserPrefs.getAge() : 18;
                        // Stored age and height fall back to 18 and 160 when not positive; for
                        // example, a stored age of 0 starts the Bluetooth screen with age 18.
                        int height = UserPrefs.getHeight()>0?UserPrefs.getHeight():160;
                        BluetoothActivity.start(mContext, UserPrefs.getUserId(), false, UserPrefs.getGender(), age, height);

                    } else if (mResTitle == R.string.title_health_report) {
                        //新增测量
                        QuestionActivity.start(mContext, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /*列表项点击进入详情*/
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // getParams(true) is the base for every detail link; each case adds its own id before
            // buildUrl combines the parameters with the detail endpoint.
            HttpParams params = ApiConfig.getParams(true);
            switch (mResTitle) {
                case R.string.title_my_orders:
                    params.put("orderId", ((OrderAdapter) adapter).getItem(position).getOrderNo());
                    WebViewActivity.start(mContext, getString(R.string.title_orders_detail), ApiConfig.buildUrl(ApiConfig.ORDER_DETAIL_URL, params));
                    LogUtil2.print("sendWebViewurl=" + ApiConfig.buildUrl(ApiConfig.ORDER_DETAIL_URL, params));
                    break;
                case R.string.title_my_device:
                    DeviceAdapter deviceAdapter = (DeviceAdapter) adapter;
                    int gender = UserPrefs.getGender();
                    int age = UserPrefs.getAge();
                    int height = UserPrefs.getHeight();
                    // Unlike the toolbar button, this passes the stored gender, age and height as
                    // they are, without the 18 and 160 fallbacks, together with the tapped
                    // device's address.
                    BluetoothActivity.start(mContext, UserPrefs.getUserId(), deviceAdapter.getItem(position).getAddress(), gender, age, height);
                    break;
                case R.string.title_health_report:
                    HealthReportListEvent.HealthReportListBean healthReportListBean = ((HealthReportAdapter) adapter).getItem(position);
                    params.put("healthReportId", healthReportListBean.getId() + "");
                    WebViewActivity.start(mContext, getString(R.string.title_health_report_detail), ApiConfig.buildUrl(ApiConfig.HEALTH_REPORT_DETAIL_URL, params));
                    LogUtil2.print("sendWebViewurl=" + ApiConfig.buildUrl(ApiConfig.HEALTH_REPORT_DETAIL_URL, params));

                    break;
                case R.string.title_body_report:
                    BodyReportListEvent.BodyReportListBean bodyReportListBean = ((BodyReportAdapter) adapter).getItem(position);
                    // Same user choice as the body report request: launched with puserId 42 gives
                    // userType=2 and puserId=42, while -1 gives userType=1 with the logged-in
                    // user's id.
                    if (mPuserId != -1) {
                        params.put("userType", USERTYPE_FAMILY_ID);
                        params.put("puserId", mPuserId);
                    } else {
                        params.put("userType", USERTYPE_REGSIT_ID);
                        params.put("puserId", UserPrefs.getUserId());
                    }
                    params.put("bodyReportId", bodyReportListBean.getId() + "");
                    WebViewActivity.start(mContext, getString(R.string.title_body_report_detail), ApiConfig.buildUrl(ApiConfig.BODY_REPORT_DETAIL_URL, params));

                    LogUtil2.print("sendWebViewurl=" + ApiConfig.buildUrl(ApiConfig.BODY_REPORT_URL, params));
                    break;
                case R.string.title_my_news:
                    MessageListEvent.MessageInfo messageInfo = ((NewsAdapter) adapter).getItem(position);
                    params.put("messageId", messageInfo.getId() + "");
                    // Started with REQ_CODE_REFERSH_SYS so that returning from the message detail
                    // reloads page 1.
                    SysMessageDetailActivity.start(ListActivity.this, ApiConfig.buildUrl(ApiConfig.MESSAGE_DETAIL_URL, params), REQ_CODE_REFERSH_SYS);
                    LogUtil2.print("sendWebViewurl=" + ApiConfig.buildUrl(ApiConfig.MESSAGE_DETAIL_URL, params));

                    break;
                case R.string.title_family_member:
                    int familyUserId = ((FamilyMemAdapter) adapter).getItem(position).getId();
                    // Items whose id is not positive are ignored and open no detail screen.
                    if (familyUserId > 0)
                        FamilyDetailActivity.start(mActivity, familyUserId, REQ_CODE_REFERSH);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // initData has to run before initList, because initList and the page callback both branch
        // on mResTitle.
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initData();
        initList();
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        // A missing title extra (-1) gives an empty toolbar title instead of a resource lookup.
        String resTitle = mResTitle != -1 ? getResources().getString(mResTitle) : "";
        setToolBar(new int[]{0, 0, 8, 8}, new String[]{resTitle, ""},
                mClickListener);
        // The right icon is set only for the titles that mClickListener handles; other titles get
        // none.
        if (mResTitle == R.string.title_family_member || mResTitle == R.string.title_my_device) {
            setToolBarRightIcon(R.mipmap.ic_c19_01);
        } else if (mResTitle == R.string.title_health_report) {
            setToolBarRightIcon(R.mipmap.ic_c11_nav_01);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to ERROR_VALUE (-1); if there is no intent at all, both
            // fields keep their default of 0.
            mResTitle = intent.getIntExtra(BUNDLE_TITLE, ERROR_VALUE);
            mPuserId = intent.getIntExtra(BUNDLE_PUSERID, ERROR_VALUE);
        }
    }

    private void initList() {
        mAsrList.setLayoutManager(1, 1, null);
        mAsrList.getRecyclerview().addItemDecoration(new DividerItemDecoration(mContext, 1));
        mAsrList.setListener(mAdvRefreshListener);
        // The device list is filled once from the cache, with no paging request. Every other title
        // goes through showRefresh instead, and loading is left to the swipe-refresh view and its
        // listener.
        if (mResTitle==R.string.title_my_device){
           bingData(mResTitle);
        }else {
            mAsrList.showRefresh();

        }
    }
    /**
     * Creates the DeviceAdapter if it does not exist, then appends the cached devices and
     * refreshes the adapter; a null or empty cache shows the empty view instead.
     */
    private void bingData(int resTitle){
        switch (resTitle) {
            case R.string.title_my_device://我的设备
                if (adapter == null) {
                    adapter = new DeviceAdapter(datas, itemClickListener);
                    mAsrList.setAdapter(adapter);
                }
                if (DeviceCache.getDevices()!=null&&DeviceCache.getDevices().size()>0){
                    datas.addAll(DeviceCache.getDevices());
                    adapter.notifyDataSetChanged();
                }else {
                    mAsrList.showEmptyView();
                }
                break;
            default:break;

        }
    }

    /*按标题类型请求对应的分页数据*/
    public void matchedResTitle(int resTitle, int pageNo) {
        // Shared paging parameters: the page number as a string and 15 rows per page. The orders
        // case builds its own set instead.
        HttpParams params = ApiConfig.getParams(true);
        params.put("page", pageNo + "");
        params.put("rows", 15);
        // The device title and any unknown title land in default and send no request.
        switch (resTitle) {
            default:break;
            case R.string.title_my_orders://我的订单列表
                // Each case creates its adapter only once, so later pages reuse it and dealResult
                // adds to the same datas list.
                if (adapter == null) {
                    adapter = new OrderAdapter(datas, itemClickListener);
                    mAsrList.setAdapter(adapter);
                }
                // Orders use a separate parameter set (phone, pageNo, pageSize 15) sent by GET,
                // not the common parameters.
                HttpParams params2 = new HttpParams();
                params2.put("phone", UserPrefs.getPhone());
                params2.put("pageNo", pageNo);
                params2.put("pageSize", 15);
                RequestHelper.getInstance().withParams(params2).withTags(new String[]{FLAG_NET_ORDER})
                        .get(com.privilor.hxs.conf.AppConfig.serverUrl("http://203.0.113.10:37771/WebService/GetOrderByPhone.ashx"), this);
                break;
            case R.string.title_family_member://家庭成员
                if (adapter == null) {
                    adapter = new FamilyMemAdapter(datas, itemClickListener, this);
                    mAsrList.setAdapter(adapter);
                }

                //请求家庭成员
                RequestHelper.getInstance().withParams(params)
                        .withTags(new String[]{FLAG_NET_FAMILY})
                        .post(ApiConfig.FAMILY_LIST_URL, this);


                break;
            case R.string.title_my_news://我的消息
                if (adapter == null) {
                    adapter = new NewsAdapter(datas, itemClickListener);
                    mAsrList.setAdapter(adapter);
                }

                RequestHelper.getInstance().withParams(params)
                        .withTags(new String[]{FLAG_NET_MYMESSAGE})
                        .post(ApiConfig.MESSAGE_LIST_URL, this);
                break;
            case R.string.title_health_report://检测报告
                if (adapter == null) {
                    adapter = new HealthReportAdapter(datas, itemClickListener);
                    mAsrList.setAdapter(adapter);
                }
                RequestHelper.getInstance().withParams(params)
                        .withTags(new String[]{FLAG_NET_HEALTH_REPORT})
                        .post(ApiConfig.HEALTH_REPORT_URL, this);
                break;
            case R.string.title_body_report://健康跟踪
                if (adapter == null) {
                    adapter = new BodyReportAdapter(datas, itemClickListener);
                    mAsrList.setAdapter(adapter);
                }
                /*userType=1传当前用户id，userType=2传mPuserId*/
                if (mPuserId != -1) {
                    params.put("userType", USERTYPE_FAMILY_ID);
                    params.put("puserId", mPuserId);

                } else {
                    params.put("userType", USERTYPE_REGSIT_ID);
                    params.put("puserId", UserPrefs.getUserId());
                }

                RequestHelper.getInstance().withParams(params)
                        .withTags(new String[]{FLAG_NET_BODY_REPORT})
                        .post(ApiConfig.BODY_REPORT_URL, this);
                break;
        }
    }


    /**
     * The family user id goes out as the second tag, so onHttpResult can find and remove that row
     * once the server confirms.
     */
    public void deleteFamilyUser(int familyUserId, int position) {
        HttpParams params = ApiConfig.getParams(true);
        params.put("familyUserIdArray", familyUserId);
        RequestHelper.getInstance().withParams(params)
                .withTags(FLAG_NET_DEL_FAMILY,String.valueOf(familyUserId))
                .post(ApiConfig.DELETE_FAMILY_URL, this);
    }
    /**
     * Fetches one order by its number under its own tag, by GET with only the orderNo parameter.
     */
    public void getOrderByNo(String orderNo){
        HttpParams params=new HttpParams();
        params.put("orderNo",orderNo);
        RequestHelper.getInstance()
                .withParams(params)
                .withTags(new String[]{FLAG_NET_GET_ORDERBYNO})
                .get(com.privilor.hxs.conf.AppConfig.serverUrl("http://203.0.113.10:37771/WebService/GetOrderByNo.ashx"),this);
    }

    /*发起*/
    public static void start(Context context, int resTitle) {
        // No puserId extra is put here, so mPuserId becomes -1 and body reports are those of the
        // logged-in user.
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TITLE, resTitle);
        go2Act(context, ListActivity.class, bundle);
    }

    /**
     * Supplying puserId makes body reports and their detail links use userType 2 for that family
     * member.
     */
    public static void start(Context context, int resTitle, int puserId) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TITLE, resTitle);
        bundle.putInt(BUNDLE_PUSERID, puserId);
        go2Act(context, ListActivity.class, bundle);
    }
    /**
     * Also omits puserId; the calling fragment receives the result under its own requestCode.
     */
    public static void startForResult(Fragment fragment, int resTitle, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ListActivity.class);
        intent.putExtra(BUNDLE_TITLE, resTitle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onHttpResult(String t, int errorNo, String[] flags, String strMsg) {
        // ResultChecker decides whether the reply counts as a success; if it does not, only the
        // refresh and load-more states are ended.
        if (ResultChecker.check(this, t, errorNo, strMsg)) {
            // Each list branch reads one list out of the BaseBean data with a TypeReference; a
            // null list shows the error view instead of calling dealResult.
            if (FLAG_NET_BODY_REPORT.equals(flags[0])) {
                List<BodyReportListEvent.BodyReportListBean> all = ((BaseBean<BodyReportListEvent>) JSON.parseObject(t, new TypeReference<BaseBean<BodyReportListEvent>>() {
                }.getType())).getData().getBodyReportList();
                if (all != null) {
                    mAsrList.dealResult(datas, all);
                } else {
                    mAsrList.showErrorView();
                }

            } else if (FLAG_NET_HEALTH_REPORT.equals(flags[0])) {
                List<HealthReportListEvent.HealthReportListBean> all = ((BaseBean<HealthReportListEvent>) JSON.parseObject(t, new TypeReference<BaseBean<HealthReportListEvent>>() {
                }.getType())).getData().getHealthReportList();
                if (all != null) {
                    mAsrList.dealResult(datas, all);
                } else {
                    mAsrList.showErrorView();
                }
            } else if (FLAG_NET_FAMILY.equals(flags[0])) {
                List<FamilyUserListEvent.FamilyUserListBean> all = ((BaseBean<FamilyUserListEvent>) JSON.parseObject(t, new TypeReference<BaseBean<FamilyUserListEvent>>() {
                }.getType())).getData().getFamilyUserList();
                if (all != null) {
                    mAsrList.dealResult(datas, all);
                } else {
                    mAsrList.showErrorView();
                }
            } else if (FLAG_NET_ORDER.equals(flags[0])) {
                LogUtil2.print("data:" + t);
                // The order reply carries its list directly as data, not wrapped in an event
                // object like the other lists.
                List<GoodListEvent> all = ((BaseBean<List<GoodListEvent>>) JSON.parseObject(t, new TypeReference<BaseBean<List<GoodListEvent>>>() {
                }.getType())).getData();
                if (all != null) {
                    mAsrList.dealResult(datas, all);
                } else {
                    mAsrList.showErrorView();
                }
            } else if (FLAG_NET_DEL_FAMILY.equals(flags[0])) {
                LogUtil2.print("删除成功");
                // flags[1] is the id that deleteFamilyUser put in as its second tag, parsed back
                // from its string form.
                int delId=Integer.parseInt(flags[1]);
                for (int i = 0; i < datas.size(); i++) {
                    Object item = datas.get(i);
                    if (item instanceof FamilyUserListEvent.FamilyUserListBean
                            && ((FamilyUserListEvent.FamilyUserListBean) item).getId() == delId) {
                        // Only the first matching member is removed, and the loop breaks straight
                        // away, so the shifted indices are never revisited.
                        datas.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                /*删除成功从list中删除*/
            } else if (FLAG_NET_MYMESSAGE.equals(flags[0])) {
                List<MessageListEvent.MessageInfo> all = ((BaseBean<MessageListEvent>) JSON.parseObject(t, new TypeReference<BaseBean<MessageListEvent>>() {
                }.getType())).getData().getMessageList();
                if (all != null) {
                    mAsrList.dealResult(datas, all);
                } else {
                    mAsrList.showErrorView();
                }

            }
        }else {
            mAsrList.endRefresh();
            mAsrList.endLoadMore();
        }
        // Runs on every path, success or failure, so the spinner never stays on after a reply.
        completeRefresh();
    }

    public void completeRefresh() {
        // mAsrList is null until ButterKnife binds it, and unbind clears it again, so a late reply
        // or delayed runnable does nothing then.
        if (mAsrList != null) {
            mAsrList.endLoadMore();
            mAsrList.endRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A member add counts only if the result is OK and the "success" extra equals
        // SUCCESS_VALUE with a res_title present; the page then reloads for that title.
        if (requestCode == AddFamilyMemActivity.REQUEST_CODE_ADDMEMBER && resultCode == RESULT_OK) {
            if (data != null) {
                int success = data.getIntExtra("success", ERROR_VALUE);
                int resTitle = data.getIntExtra("res_title", ERROR_VALUE);
                if (success == SUCCESS_VALUE && resTitle != ERROR_VALUE) {
                    // Re-requests the last page the list loaded, not page 1.
                    matchedResTitle(resTitle, mRequestPageNo);

                } else {
                    LogUtil2.print("返回数据不成功");
                }
            }
        } else if (requestCode==REQ_CODE_REFERSH){
            // Both detail screens reload from page 1 through the same listener the list itself
            // uses.
            if (mAdvRefreshListener!=null) mAdvRefreshListener.getPageData(1);
        }else if (REQ_CODE_REFERSH_SYS==requestCode){
            if (mAdvRefreshListener!=null) mAdvRefreshListener.getPageData(1);
        }
    }
}
