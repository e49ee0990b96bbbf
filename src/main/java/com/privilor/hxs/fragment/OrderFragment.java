/*
 * Shows a paged order list for one order type, flattening each order into a head row, item rows
 * and a foot row with action buttons, all held in mAllObjects. The list and action requests store
 * their Observable, and onNetSuccess and onNetError tell responses apart by comparing against
 * those fields. Foot buttons start cancel, delete, pay, logistics, comment and customer-service
 * flows; cancel and delete record the row position and order number first. Changes go out as an
 * "OrderList_change" broadcast, on which each registered instance reloads unless its page type
 * equals the static mOperatePageType. Payment results arrive through MyPayBroadcast.
 */
package com.privilor.hxs.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.ChatActivityC2C;
import com.privilor.hxs.activity.LogisticsActivity;
import com.privilor.hxs.activity.OrderDetailActivity;
import com.privilor.hxs.activity.PaySuccessActivity;
import com.privilor.hxs.activity.shop.LVOrderDetailActivity;
import com.privilor.hxs.activity.shop.OrderCommentActivity;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.OrderConsultantBean;
import com.privilor.hxs.bean.order.OrderBodyInfoBean;
import com.privilor.hxs.bean.order.OrderDetailBean;
import com.privilor.hxs.bean.order.OrderFootInfoBean;
import com.privilor.hxs.bean.order.OrderHeadInfoBean;
import com.privilor.hxs.bean.order.OrderInfoBean;
import com.privilor.hxs.manger.WrapContentLinearLayoutManager;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.pay.PayFactory;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.BillDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener,NetBaseCallBack{

    /**
     * Flat row list backing the adapter: for each order one OrderHeadInfoBean, zero or more
     * OrderBodyInfoBean and one OrderFootInfoBean, in that order. Adapter positions index straight
     * into this list.
     */
    List<Object> mAllObjects = new ArrayList<>();
    LoadMoreAdapterWrapper loadMoreAdapterWrapper;
    @BindView(R.id.swipe_refresh_layout)
    AppSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyFrameLayout emptyLayout;
    private BillDialog billDialog;
    /**
     * Page number the next list request asks for. It is set to 1 on refresh and reload, and raised
     * by one after each non-empty page.
     */
    private int mPageIndex=1;
    /**
     * Order type sent with every list request; it stays "-1" until initView reads it from the
     * arguments.
     */
    private String mCurrentPageType="-1";
    /**
     * Order number of the cancel or delete that is waiting for its response, or empty when none is
     * pending.
     */
    private String mCurrentOrderNo="";
    /**
     * The static fields are shared by every OrderFragment instance. mDealOrderNo is the order
     * chosen for cancel or pay, mCurrentPos the adapter position of the foot row acted on,
     * brmOrderNo the order number for the consultant chat, and mOperatePageType the page type that
     * reloadData skips.
     */
    private static String mDealOrderNo="";
    private static int mCurrentPos=-1;
    private static String brmOrderNo;
    private static String mOperatePageType="";
    /**
     * Sent as the flag argument of every list request.
     */
    private String adSource ="";

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    private static final String PageType="PageType";

    /***
     *  获取实例
     */
    public static OrderFragment getInstance(String type){
        // The type is put in the arguments bundle, which Android keeps when it recreates the
        // fragment; initView reads it back under the same key.
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PageType,type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Each field holds the Observable of the newest request of its kind. The callbacks compare by
     * identity, so a response is matched only against the latest request of that kind.
     */
    private Observable requestOrderList;
    private Observable requestCancelOrder;
    private Observable requestOrderConsultant;
    private Observable requestDeleteOrder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(
                new WrapContentLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // getString returns null when the key is missing, and the null check below guards that
        // case.
        if(getArguments()!=null){
            mCurrentPageType=getArguments().getString(PageType);
        }
        loadMoreAdapterWrapper = new LoadMoreAdapterWrapper(new Adapter(), OrderFragment.this,true);
        recyclerView.setAdapter(loadMoreAdapterWrapper);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(true);//第一次刷新数据
        // Only a page visible to the user fetches on creation, though the spinner has been turned
        // on either way.
        if (mCurrentPageType != null && getUserVisibleHint()) {
            requestData(mCurrentPageType,adSource,1, 10);
        }
        // Resets the static row position, which may still hold a value from another instance.
        mCurrentPos=-1;
    }

    /**
     * 设置数据类型
     */
    public void setCurrentFragment(String datatype){
        // Does nothing before the view exists. It fetches page 1 of datatype but leaves
        // mCurrentPageType as it is, so later refresh and load-more calls still use the type from
        // the arguments.
        if (getView() == null) return;
        mPageIndex=1;
        requestData(datatype,adSource,1, 10);
    }
    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // mPageIndex was already advanced past the last shown page in onNetSuccess. For example,
        // after the first page arrives this asks for page 2.
        requestData(mCurrentPageType,adSource,mPageIndex, 10);
    }

    /**
     * 刷新时执行
     */
    @Override
    public void onRefresh() {
        // Resets paging so the next successful response is handed to the wrapper as the first
        // page, with last id 0.
        mPageIndex=1;
        requestData(mCurrentPageType,adSource,1, 10);
    }

    @Override
    public void onNetError(Observable cacheCall, Throwable t) {
        // A failed consultant lookup is ignored, leaving the spinner and the load-more state
        // untouched.
        if(requestOrderConsultant == cacheCall){
            return;
        }
        // Any other failure reports no data to the load-more wrapper and stops the refresh
        // spinner.
        loadMoreAdapterWrapper.onDataReady(false);
        swipeRefreshLayout.setRefreshing(false);
        // Releases the pending order number after a failed cancel or delete.
        if(requestCancelOrder == cacheCall || requestDeleteOrder == cacheCall){
            mCurrentOrderNo="";
        }
        if(requestOrderList == cacheCall){
            // Error code 600 on the list request shows the empty message, but only when no rows
            // are loaded. Rows already on screen stay.
            if(t instanceof ApiException && ((ApiException) t).getCode()== 600){
                if(emptyLayout!=null){
                    if(mAllObjects.size()==0){
                        emptyLayout.showNoDataMsgForType(10,"暂无订单信息");
                    }
                }
            }
        }
    }

    @Override
    public void onNetSuccess(Observable cacheCall, Object data) {
        // The advisor id from the response and the order number saved in brmOrderNo open the
        // customer-service chat. A null data field opens nothing.
        if(requestOrderConsultant == cacheCall){
            BaseMapBean<OrderConsultantBean> bean = (BaseMapBean<OrderConsultantBean>) data;
            OrderConsultantBean orderConsultantBean = bean.data;
            if(orderConsultantBean !=null){
                String adviserId = orderConsultantBean.getAdvisor_id();
                ChatActivityC2C.navToChat(App.getInstance(),
                        TimManager.getInstance().getServerId(7), brmOrderNo,
                        adviserId, true);
            }
        }else if (requestOrderList == cacheCall) {
            //获取列表
            BaseListBean<OrderInfoBean> list= (BaseListBean<OrderInfoBean>) data;
            // A null response or an empty data list is treated as no more orders.
            if(!ValidationUtils.isEmpty(list)&&!ValidationUtils.isEmpty(list.data)){
                emptyLayout.hideEmptyView();
                // The page's orders are flattened into their own list first, so the wrapper
                // receives the whole page at once.
                List<Object> subList=new ArrayList<>();
                for (OrderInfoBean bean:list.data){
                    analyseData(bean,subList);
                }
                // mPageIndex - 1 is the last id: 0 for the first page, 1 for the second. For
                // example, two "APP" orders with 1 and 3 items add 3 + 5 = 8 rows.
                loadMoreAdapterWrapper.handlerLoadSuccessByLastId(mPageIndex -1,mAllObjects,subList);
                mPageIndex=mPageIndex+1;
                // The size counts orders, not rows. A page with any other count than 10, such as
                // 7, is reported as the last.
                if(list.data.size()!=10){
                    loadMoreAdapterWrapper.onDataReady(false);
                }
            }else{
                // An empty page after earlier pages leaves the rows in place, and the message
                // shows only when nothing is loaded.
                if(ValidationUtils.isEmpty(mAllObjects)){
                    emptyLayout.showNoDataMsgForType(10,"暂无订单信息");
                }
            }
        } else if (requestCancelOrder == cacheCall) {
            //取消订单
            BaseMapBean mapBean= (BaseMapBean) data;
            // A null response asks the user to retry and changes nothing.
            if(ValidationUtils.isEmpty(mapBean)){
                ToastUtils.showAppToastIfNotEmpty("请重试!");
            }else{
                if(TextUtils.equals("200",mapBean.code)){
                    // Updates the visible foot row in place: cancel and pay are hidden and delete
                    // is shown. The row's flags are updated too, so a later binding matches.
                    FootViewHolder footViewHolder= (FootViewHolder)recyclerView.findViewHolderForAdapterPosition(mCurrentPos);
                    if(footViewHolder!=null){
                        footViewHolder.clrtvCancel.setVisibility(View.GONE);
                        footViewHolder.clrtvDelete.setVisibility(View.VISIBLE);
                        footViewHolder.clrtvPay.setVisibility(View.GONE);
                    }
                    if(mCurrentPos>=0 && mCurrentPos<mAllObjects.size() && mAllObjects.get(mCurrentPos) instanceof OrderFootInfoBean){
                        OrderFootInfoBean cancelledFoot=(OrderFootInfoBean)mAllObjects.get(mCurrentPos);
                        cancelledFoot.iscancel=false;
                        cancelledFoot.ispay=false;
                        cancelledFoot.isdelete=true;
                    }
                    // On page type "1" mOperatePageType becomes "", so every instance with a
                    // non-empty type reloads, this one included. On other types this instance
                    // keeps its rows, just updated in place, while instances of other types
                    // reload.
                    if(TextUtils.equals(mCurrentPageType,"1")){
                        mOperatePageType ="";
                    }else{
                        mOperatePageType =mCurrentPageType;
                    }
                    sendBroadcast();
                    ToastUtils.showAppToastIfNotEmpty(mapBean.msg);
                }else{
                    // Any code other than "200" only shows the server's message.
                    ToastUtils.showAppToastIfNotEmpty(mapBean.msg);
                }
            }
        } else if (requestDeleteOrder == cacheCall) {
            //订单删除
            BaseMapBean mapBean= (BaseMapBean) data;
            if(ValidationUtils.isEmpty(mapBean)){
                ToastUtils.showAppToastIfNotEmpty("请重试!");
            }else{
                if(TextUtils.equals("200",mapBean.code)){
                    // Removal starts at the foot row at mCurrentPos and walks back. For example,
                    // with rows H,B,F,H,B,B,F and the last foot at 6, rows 6 down to 3 are
                    // removed, row 2 (the earlier foot) stops the walk, and removeNumber ends at
                    // 4.
                    int index=mCurrentPos;
                    int removeNumber=0;
                    // 从当前位置向前移除属于同一订单的所有行
                    while(index>=0){
                        // Foot rows carry shipping_orderno while head and body rows carry OrderNo.
                        // A row of any other class yields an empty number.
                        String cuurentOrderNo= (mAllObjects.get(index)instanceof OrderFootInfoBean)?((OrderFootInfoBean)mAllObjects.get(index)).ordernumber:
                                ((mAllObjects.get(index) instanceof OrderBodyInfoBean)?((OrderBodyInfoBean)mAllObjects.get(index)).ordernumber:
                                        ((mAllObjects.get(index) instanceof OrderHeadInfoBean)?((OrderHeadInfoBean)mAllObjects.get(index)).ordernumber:""));
                        // At mCurrentPos the foot must match mCurrentOrderNo. Before it, any
                        // non-foot row is removed, and the first foot found ends the walk.
                        if(index==mCurrentPos?TextUtils.equals(mCurrentOrderNo,cuurentOrderNo):!(mAllObjects.get(index) instanceof OrderFootInfoBean)){
                            mAllObjects.remove(index);
                            removeNumber=removeNumber+1;
                            index=index-1;
                        }else{
                            break;
                        }
                    }
                    // The removed rows were contiguous and ended at mCurrentPos, so they begin at
                    // mCurrentPos - removeNumber + 1, which is 6 - 4 + 1 = 3 in the example. If
                    // the foot did not match, the count is 0.
                    recyclerView.getAdapter().notifyItemRangeRemoved(mCurrentPos-removeNumber+1,removeNumber);
                    ToastUtils.showAppToastIfNotEmpty(mapBean.msg);
                }else{
                    ToastUtils.showAppToastIfNotEmpty(mapBean.msg);
                }
            }
        }
        // Reached for every response type, including the consultant lookup, so the spinner stops.
        // The pending order number is cleared only by a cancel or delete response.
        swipeRefreshLayout.setRefreshing(false);
        if(requestCancelOrder == cacheCall || requestDeleteOrder == cacheCall){
            mCurrentOrderNo="";
        }
    }

    /***
     * 解析数据并分发
     */
    private void analyseData(OrderInfoBean bean,List<Object> datas) {
        //订单头
        OrderHeadInfoBean orderHeadInfoBean=new OrderHeadInfoBean();
        // Each order is appended to datas as one head row, its item rows and one foot row, in that
        // order. The adapter's types and the delete walk in onNetSuccess depend on this sequence.
        orderHeadInfoBean.platform=bean.platform;
        orderHeadInfoBean.ordernumber=bean.OrderNo;
        orderHeadInfoBean.orderstatus=bean.OrderStatusCode;
        orderHeadInfoBean.newOrderNo=bean.NewOrderNo;
        orderHeadInfoBean.isShowAskBtn = bean.customer_service_button;
        datas.add(orderHeadInfoBean);
        //订单身
        if(!ValidationUtils.isEmpty(bean.OrderDetail)){
            for (OrderDetailBean subBean:bean.OrderDetail){
                // Order-level number, platform and service flag are copied onto every item row, so
                // a tap on an item can open the order detail without the head row.
                OrderBodyInfoBean orderBodyInfoBean=new OrderBodyInfoBean();
                orderBodyInfoBean.platform=subBean.platform;
                orderBodyInfoBean.title=subBean.Model;
                orderBodyInfoBean.count=String.valueOf(subBean.Quantity);
                // A non-null Price string is shown as given; otherwise Amount is prefixed with the
                // ¥ sign, so Amount 59.9 gives "¥59.9".
                orderBodyInfoBean.prices=subBean.Price!=null?subBean.Price:("\u00a5" + subBean.Amount);
                orderBodyInfoBean.fature=subBean.Propertys;
                orderBodyInfoBean.pic=subBean.ImgList;
                orderBodyInfoBean.ordernumber=bean.OrderNo;
                // The order's platform replaces the item's platform set a few lines above.
                orderBodyInfoBean.platform=bean.platform;
                orderBodyInfoBean.newOrderNo=bean.NewOrderNo;
                orderBodyInfoBean.isShowAskBtn = bean.customer_service_button;
                // For "PRIVILOR" orders, item rows appear only when OrderStatus is 1, 4 or 5. Other
                // statuses show the head and foot with no items.
                if (TextUtils.equals("PRIVILOR", bean.platform)) {
                    switch (bean.OrderStatus) {
                        case 5:
                        case 4:
                        case 1:
                            datas.add(orderBodyInfoBean);
                            break;
                        default:
                            break;
                    }
                } else {
                    datas.add(orderBodyInfoBean);
                }
            }
        }

        //订单尾部
        OrderFootInfoBean orderFootInfoBean=new OrderFootInfoBean();
        // The foot carries the shipping order number, not OrderNo, and the cancel, delete, pay,
        // comment and logistics actions all send this value.
        orderFootInfoBean.ordernumber=bean.shipping_orderno;
        // The foot's total uses the same Price-or-¥Amount rule as the item rows.
        orderFootInfoBean.totalprices=bean.Price!=null?bean.Price:("\u00a5" + bean.Amount);
        orderFootInfoBean.quantity=bean.Quantity;
        orderFootInfoBean.OrderStatus=bean.OrderStatus;
        orderFootInfoBean.newOrderNo=bean.NewOrderNo;
        // Every action flag starts false, and only the switch below turns some on. In the shown
        // code isdelete becomes true only after a successful cancel.
        orderFootInfoBean.ispay=false;
        orderFootInfoBean.iscancel=false;
        orderFootInfoBean.isdelete=false;
        orderFootInfoBean.islogistics=false;
        orderFootInfoBean.platform=bean.platform;
        orderFootInfoBean.isService=false;
        orderFootInfoBean.mobile = bean.MobileTel;
        orderFootInfoBean.receiver = bean.Receiver;
        orderFootInfoBean.multi_logistics = bean.multi_logistics;
        orderFootInfoBean.coupon_amount = bean.coupon_amount;
        orderFootInfoBean.couponId = bean.couponId;
        orderFootInfoBean.actual_payment = bean.actual_payment;
        // For "APP" orders, status 1 flags pay and cancel. Statuses 2 and 5 flag logistics, plus
        // service when customer_service_button is true. Other statuses get no buttons.
        if(TextUtils.equals("APP",bean.platform)){
            switch (bean.OrderStatus){
                case 1:
                    orderFootInfoBean.ispay=true;
                    orderFootInfoBean.iscancel=true;
                    break;
                case 2:
                    orderFootInfoBean.islogistics=true;
                    orderFootInfoBean.isService=bean.customer_service_button;
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    orderFootInfoBean.isService=bean.customer_service_button;
                    orderFootInfoBean.islogistics=true;
                    break;
                case 6:
                    break;
                default:
                    break;
            }
        }else if(TextUtils.equals("PRIVILOR",bean.platform)){
            switch (bean.OrderStatus){
                case 1:
                    break;
                case 2:
                    orderFootInfoBean.islogistics=true;
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    orderFootInfoBean.isComment=true;
                    orderFootInfoBean.isService=bean.customer_service_button;
                    orderFootInfoBean.islogistics=true;
                    break;
                case 6:
                    break;
                default:
                    break;
            }
        }

        // The foot is appended even when no item rows were added, so every order keeps a head and
        // a foot.
        datas.add(orderFootInfoBean);
    }


    /**
     * Maps each row of mAllObjects to a view type by its bean class and inflates the matching
     * holder. It reads the fragment's list directly and keeps no data of its own.
     */
    class Adapter extends AppBaseAdapter {
        public static final int Order_Head = 1;//头头
        public static final int Order_Body = 2;//内容
        public static final int Order_Foot = 3;//尾部


        public Adapter() {
            super();
        }

        @Override
        public int getItemViewType(int position) {
            if(mAllObjects!=null){
                // Positions at or beyond the list size get type 0.
                if(position<mAllObjects.size()){
                    if (mAllObjects.get(position) instanceof OrderHeadInfoBean){
                        return Order_Head;
                    }else if (mAllObjects.get(position) instanceof OrderFootInfoBean){
                        return Order_Foot;
                    }else if (mAllObjects.get(position) instanceof OrderBodyInfoBean){
                        return Order_Body;
                    } else{
                        Logger.logDebug("解析到异常类型数据");
                        // A row of any other class falls back to the base adapter's type.
                        return super.getItemViewType(position);
                    }
                }
            }
            return 0;
        }
        // Total Count
        @Override
        public int getDataCount() {
            return mAllObjects!=null?mAllObjects.size():0;
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            // Each type inflates its own row layout; createDataViewHolder returns null for any
            // other type.
            if (viewType == Order_Head) {
                return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_order_head, parent, false));
            } else if (viewType == Order_Foot) {
                return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_order_foot, parent, false));
            } else if (viewType == Order_Body) {
                return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_order_goodslist, parent, false));
            } else {
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            // A null holder, as returned for an unknown type, is skipped.
            if(holder==null){
                return;
            }
            // The casts rely on getItemViewType having chosen the holder from the bean class at
            // the same position.
            if (holder instanceof HeadViewHolder) {
                ((HeadViewHolder) holder).bindData(position, (OrderHeadInfoBean) mAllObjects.get(position));
            } else if (holder instanceof BodyViewHolder) {
                ((BodyViewHolder) holder).bindData(position, (OrderBodyInfoBean) mAllObjects.get(position));
            } else if(holder instanceof FootViewHolder){
                ((FootViewHolder) holder).bindData(position, (OrderFootInfoBean) mAllObjects.get(position));
            }
        }
    }
    /**
     * Class:底部部分
     */
    class FootViewHolder extends AppBaseViewHolder<OrderFootInfoBean> implements View.OnClickListener{
        @BindView(R.id.tv_order_amount)
        TextView tvOrderAmount;
        @BindView(R.id.tv_order_totalprices)
        TextView tvOrderTotalprices;
        @BindView(R.id.clrtv_delete)
        ColorLinearRoundTexView clrtvDelete;
        @BindView(R.id.clrtv_cancel)
        ColorLinearRoundTexView clrtvCancel;
        @BindView(R.id.clrtv_pay)
        ColorLinearRoundTexView clrtvPay;
        @BindView(R.id.clrtv_comment)
        ColorLinearRoundTexView clrtv_comment;
        @BindView(R.id.clrtv_logistics)
        ColorLinearRoundTexView clrtvLogistics;
        @BindView(R.id.clrtv_service)
        ColorLinearRoundTexView clrtyService;
        @BindView(R.id.layout_bottom)
        ConstraintLayout layoutBottom;
        @BindView(R.id.bottom_view)
        View bottomView;
        @BindView(R.id.coupon_info)
        TextView coupon_info;
        @BindView(R.id.actamount_info)
        TextView actamount_info;
        @BindView(R.id.tv_logistics_more_str)
        View tv_logistics_more_str;

        /**
         * ButterKnife.bind fills the fields and attaches the button clicks. The row's own click
         * listener is the empty onClick below.
         */
        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, OrderFootInfoBean data) {
            if (data != null) {
                // The format needs an integer quantity; 3 puts the number 3 into the item-count
                // text.
                tvOrderAmount.setText(String.format("共%d件商品", data.quantity));
                tvOrderTotalprices.setText(data.totalprices != null ? data.totalprices : "");
                //按钮显示
                if(data.isService || data.isdelete || data.isComment || data.iscancel || data.islogistics || data.ispay){
                    layoutBottom.setVisibility(View.VISIBLE);
                    clrtvPay.setVisibility(data.ispay ? View.VISIBLE : View.GONE);
                    clrtvDelete.setVisibility(data.isdelete ? View.VISIBLE : View.GONE);
                    clrtvCancel.setVisibility(data.iscancel ? View.VISIBLE : View.GONE);
                    // Logistics visibility follows OrderStatus 2 or 5 rather than islogistics, so
                    // "PRIVILOR" and "APP" orders behave the same here.
                    clrtvLogistics.setVisibility((2 == data.OrderStatus || 5 == data.OrderStatus) ? View.VISIBLE :View.GONE);
                    clrtv_comment.setVisibility(data.isComment ? View.VISIBLE : View.GONE);
                    clrtyService.setVisibility(data.isService ? View.VISIBLE : View.GONE);
                    ((ConstraintLayout.LayoutParams)bottomView.getLayoutParams()).topMargin=getResources().getDimensionPixelOffset(R.dimen.x110);
                }else{
                    layoutBottom.setVisibility(View.GONE);
                    ((ConstraintLayout.LayoutParams)bottomView.getLayoutParams()).topMargin=0;
                }

                if(data.multi_logistics){
                    tv_logistics_more_str.setVisibility(View.VISIBLE);
                }else {
                    tv_logistics_more_str.setVisibility(View.GONE);
                }
                // Row views are recycled, so every binding sets the price style and coupon texts.
                // A non-numeric value throws in parseDouble.
                if(!TextUtils.isEmpty(data.coupon_amount) && Double.parseDouble(data.coupon_amount) > 0 ){   //判断优惠券金额
                    // setFlags replaces every paint flag, anti-aliasing included, so the next line
                    // turns anti-aliasing back on. For example, coupon_amount "5" and
                    // actual_payment "45" strike the total through and show "-5元" and "¥45".
                    tvOrderTotalprices.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvOrderTotalprices.getPaint().setAntiAlias(true);
                    tvOrderTotalprices.setTextColor(ContextCompat.getColor(getContext(), R.color.color_grey_999999));
                    actamount_info.setVisibility(View.VISIBLE);
                    actamount_info.setText("¥" + data.actual_payment);
                    coupon_info.setText("-"+data.coupon_amount+"元");
                    coupon_info.setVisibility(View.VISIBLE);
                }else{
                    // Clearing the flags removes the strike-through, and a recycled row that
                    // showed a coupon before gets its coupon texts emptied and hidden.
                    tvOrderTotalprices.getPaint().setFlags(0);
                    tvOrderTotalprices.getPaint().setAntiAlias(true);
                    tvOrderTotalprices.setTextColor(ContextCompat.getColor(getContext(), R.color.color_signed));
                    coupon_info.setVisibility(View.GONE);
                    coupon_info.setText("");
                    actamount_info.setText("");
                    actamount_info.setVisibility(View.GONE);
                }
            }
        }

        /**
         * One handler for all six buttons, picked by view id.
         */
        @OnClick({R.id.clrtv_cancel, R.id.clrtv_delete, R.id.clrtv_pay, R.id.clrtv_logistics, R.id.clrtv_comment, R.id.clrtv_service})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.clrtv_cancel:
                    // The row position and order are read only when the user confirms, so they
                    // refer to the row at that moment.
                    showMsgDialog(getResources().getString(R.string.str_dialog_confirm), getResources().getString(R.string.str_dialog_cancel), getResources().getString(R.string.str_dialog_order_cancel), new AnMsgDialog.MsgListener() {
                        @Override
                        public void onOk(View viewInner) {
                            // mCurrentPos tells the cancel response which foot row to update in
                            // place.
                            mCurrentPos = getAdapterPosition();
                            OrderFootInfoBean orderFootInfoBean = getSelectEffectiveData(getOrderFragment().mAllObjects, OrderFootInfoBean.class);
                            if (orderFootInfoBean != null) {
                                mDealOrderNo = orderFootInfoBean.ordernumber;
                                requestCancelOrder(mDealOrderNo);
                            }
                        }

                        @Override
                        public void onCancel(View view) {
                        }
                    });
                    break;
                case R.id.clrtv_delete:
                    EventTracker.getInstance().setEventId("261108").send();
                    showMsgDialog(getResources().getString(R.string.str_dialog_confirm), getResources().getString(R.string.str_dialog_cancel), getResources().getString(R.string.str_dialog_order_delete), new AnMsgDialog.MsgListener() {
                        @Override
                        public void onOk(View viewInner) {
                            // requestDeleteOrder drops an empty order number, so no request is
                            // sent for it.
                            mCurrentPos = getAdapterPosition();
                            OrderFootInfoBean orderFootInfoBean = getSelectEffectiveData(getOrderFragment().mAllObjects, OrderFootInfoBean.class);
                            if (orderFootInfoBean != null) {
                                requestDeleteOrder(orderFootInfoBean.ordernumber);
                            }
                        }

                        @Override
                        public void onCancel(View view) {
                        }
                    });
                    break;
                case R.id.clrtv_pay:
                    EventTracker.getInstance().setEventId("261109").send();
                    // Pay records the row and order number and shows the bill dialog for that
                    // order. The payment result comes back through MyPayBroadcast, which can
                    // cancel the same mDealOrderNo.
                    OrderFootInfoBean orderFootInfoBean = getSelectEffectiveData(mAllObjects, OrderFootInfoBean.class);
                    if (orderFootInfoBean != null) {
                        mCurrentPos = getAdapterPosition();
                        mDealOrderNo = orderFootInfoBean.ordernumber;
                        initDialog();
                        billDialog.setOrderInfo(mDealOrderNo);

                    }
                    break;
                case R.id.clrtv_comment:
                    OrderFootInfoBean footInfoBean = getSelectEffectiveData(mAllObjects, OrderFootInfoBean.class);
                    if (footInfoBean != null) {
                        // The comment screen is opened with the foot's order number.
                        startActivity(OrderCommentActivity.getIntent(getContext(),footInfoBean.ordernumber));
                    }
                    break;
                case R.id.clrtv_logistics:
                    OrderFootInfoBean foot = getSelectEffectiveData(mAllObjects, OrderFootInfoBean.class);
                    if (foot != null) {
                        String ordernumber = foot.ordernumber;
                        // Logistics opens with the foot's order number, which is the shipping
                        // order number.
                        startActivity(LogisticsActivity.getNewIntent(view.getContext(),ordernumber));
                    }

                    break;
                case R.id.clrtv_service:
                    OrderFootInfoBean infoBean = getSelectEffectiveData(mAllObjects, OrderFootInfoBean.class);
                    // Without a newOrderNo the chat opens with empty order and advisor ids. With
                    // one, the advisor is fetched first and the chat opens in onNetSuccess.
                    if (infoBean != null) {
                        //客服
                        if (TextUtils.isEmpty(infoBean.newOrderNo)) {
                            ChatActivityC2C.navToChat(App.getInstance(),
                                    TimManager.getInstance().getServerId(7), "", "", true);
                        } else {
                            getOrderConsultant(infoBean.newOrderNo);
                        }
                    }
                    break;
            }
        }

        /**
         * Taps on the foot row outside its buttons do nothing.
         */
        @Override
        public void onClick(View v) {
        }

        private void getOrderConsultant(String newOrderNo) {
            // Static so that onNetSuccess can read it when the consultant response arrives.
            OrderFragment.brmOrderNo = newOrderNo;
            requestOrderConsultant = ApiClient.createSeventh(getActivity()).createService(MallApi.class).getOrderConsultant(newOrderNo);
            http(requestOrderConsultant, OrderFragment.this, true, true);
        }

        /**
         * Gives the anonymous dialog listeners a named way to reach the fragment's row list.
         */
        private OrderFragment getOrderFragment() {
            return OrderFragment.this;
        }
    }

    /**
     * Class:内容部分
     */
    class BodyViewHolder extends AppBaseViewHolder<OrderBodyInfoBean> implements View.OnClickListener {
        @BindView(R.id.iv_goods_pic)
        ImageView ivGoodsPic;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_feature)
        TextView tvGoodsFeature;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_price_favored)
        TextView tvPriceFavored;
        /**
         * Pixel sizes read once per holder from the x20 and x160 dimensions.
         */
        int  px20=0;
        int  itemHeight=0;

        public BodyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
            itemHeight=itemView.getResources().getDimensionPixelOffset(R.dimen.x160);
            px20=itemView.getResources().getDimensionPixelOffset(R.dimen.x20);
        }

        @Override
        public void bindData(int position, OrderBodyInfoBean data) {
           // Uses the type of the previous position. After a head or another item the row is x160
           // plus x20 pixels tall, otherwise x160 alone.
           int itemType= loadMoreAdapterWrapper.getItemViewType(position-1);//对于头信息行，修改其高度
           if(itemType == Adapter.Order_Head || itemType==Adapter.Order_Body){
                itemView.getLayoutParams().height=itemHeight+px20;
            }else{
                itemView.getLayoutParams().height=itemHeight;
            }
            if (data != null) {
                // "APP" rows show feature and price. "PRIVILOR" rows hide them with INVISIBLE,
                // which keeps their space in the layout, and load the picture through
                // loadOrderImage.
                if(TextUtils.equals(data.platform,"APP")){
                    ImageLoader.loadImage(data.pic, ivGoodsPic);
                    tvGoodsName.setText(data.title != null ? data.title : "");
                    tvGoodsFeature.setVisibility(View.VISIBLE);
                    tvGoodsFeature.setText(data.fature != null ? data.fature : "");
                    tvGoodsPrice.setVisibility(View.VISIBLE);
                    tvGoodsPrice.setText(data.prices != null ? data.prices : "");
                    tvGoodsCount.setText("x" + (data.count != null ? data.count : ""));
                    // setPaintFlags replaces the view's paint flags with strike-through alone.
                    tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else if(TextUtils.equals(data.platform,"PRIVILOR")){
                    ImageLoader.loadOrderImage(data.pic, ivGoodsPic);
                    tvGoodsName.setText(data.title != null ? data.title : "");
                    tvGoodsFeature.setVisibility(View.INVISIBLE);
                    tvGoodsPrice.setVisibility(View.INVISIBLE);
                    tvGoodsCount.setText("x" + (data.count != null ? data.count : ""));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Item taps open the platform's order detail with request code 100. A RESULT_OK return
            // makes onActivityResult trigger a reload.
            OrderBodyInfoBean orderBodyInfoBean=getSelectEffectiveData(mAllObjects,OrderBodyInfoBean.class);
            if(orderBodyInfoBean!=null && orderBodyInfoBean.ordernumber!=null){
                if(TextUtils.equals("APP",orderBodyInfoBean.platform))
                {
                    startActivityForResult(OrderDetailActivity.getNewIntent(getActivity(),orderBodyInfoBean.ordernumber,orderBodyInfoBean.newOrderNo,orderBodyInfoBean.isShowAskBtn),100);
                }else if(TextUtils.equals("PRIVILOR",orderBodyInfoBean.platform)){
                    startActivityForResult(LVOrderDetailActivity.getNewIntent(v.getContext(),orderBodyInfoBean.ordernumber,orderBodyInfoBean.newOrderNo,orderBodyInfoBean.isShowAskBtn),100);
                }
            }
        }
    }

    /**
     * Class:头部部分
     */
    class HeadViewHolder extends AppBaseViewHolder<OrderHeadInfoBean> implements View.OnClickListener {
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, OrderHeadInfoBean data) {
            if (data != null) {
                // The order number is placed into the format of the str_store_order_number string
                // resource.
                tvOrderNumber.setText(String.format(getResources().getString(R.string.str_store_order_number), data.ordernumber));
                tvOrderStatus.setText(data.orderstatus != null ? data.orderstatus : "");
                // The completed status is grey and any other status opaque pink; the closed status
                // is then set back to grey.
                if ("已完成".equals(data.orderstatus)){
                    tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                }else {
                    tvOrderStatus.setTextColor(Color.parseColor("#FFFF668C"));
                }
                if(data.orderstatus!=null && TextUtils.equals(data.orderstatus,"已关闭")){
                    tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A head tap opens the same detail screens as an item tap, with the same request code.
            OrderHeadInfoBean orderHeadInfoBean=getSelectEffectiveData(mAllObjects,OrderHeadInfoBean.class);
            if(TextUtils.equals("APP",orderHeadInfoBean.platform))
            {
                startActivityForResult(OrderDetailActivity.getNewIntent(getActivity(),orderHeadInfoBean.ordernumber,orderHeadInfoBean.newOrderNo,orderHeadInfoBean.isShowAskBtn),100);
            }else if(TextUtils.equals("PRIVILOR",orderHeadInfoBean.platform)){
                startActivityForResult(LVOrderDetailActivity.getNewIntent(v.getContext(),orderHeadInfoBean.ordernumber,orderHeadInfoBean.newOrderNo,orderHeadInfoBean.isShowAskBtn),100);
            }
        }
    }

    /**
     * Builds the bill dialog once and shows it. Dismissal clears the field through removeDialog,
     * so the next pay builds a new dialog.
     */
    private void initDialog() {
        if (billDialog == null) {
            billDialog = new BillDialog(getActivity(), R.style.MyDialogAnimation);
            billDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    removeDialog();
                }
            });
            billDialog.setCancelable(true);
            billDialog.setCanceledOnTouchOutside(true);
        }
        billDialog.show();
    }

    private void removeDialog() {
        if (billDialog != null) {
            billDialog.dismiss();
            billDialog = null;
        }
    }

    /**
     * 自建订单查询接口通知服务端商城订单支付成功
     */
    private void searchOrderBySelf(int type, String orderNo) {
        // The reply reaches onNetSuccess or onNetError, matches none of the stored requests, and
        // only stops the spinner and, on error, the load-more state.
        http(ApiClient.createThird(getActivity()).createService(StoreApi.class).orderQueryByStore(type, orderNo), this, false, false);
    }
    /**
     * 支付成功
     */
    private void turnToSuccess() {
        ActivityNavigator.start(getActivity(), PaySuccessActivity.class);
    }

    /**
     * 支付失败
     */

    private void turnToFail(String orderNo) {
        ToastUtils.showAppToastIfNotEmpty(getResources().getString(R.string.str_store_order_pay_fail));
    }
    /**
     * 支付的广播
     */
    class MyPayBroadcast extends PayFactory.PayBroadcastReceiver {
        /**
         * Set by onOrderCreated and used by the later payment callbacks.
         */
        private String orderNo;

        @Override
        public void onOrderCreated(String message) {
            Log.e("PayLog", "onGetOrderNo:" + message);
            this.orderNo = message;
        }

        @Override
        public void onPayStarted(int type) {
            // Reports the payment to the server by type and order number, then opens the success
            // screen without waiting for that reply.
            Log.e("PayLog", "onSuccess:");
            //商城订单查询接口
            searchOrderBySelf(type, orderNo);
            turnToSuccess();
        }

        @Override
        public void onPaySuccess() {
            Log.e("PayLog", "onCancel");
        }

        @Override
        public void onPayFailed(String message) {
            // The coupon-expired message offers to cancel mDealOrderNo, the order chosen for pay,
            // and is ignored while the fragment is hidden. Any other message shows the failure
            // toast.
            if("优惠券已失效，请重新下单".equals(message)){
                if (!isFragmentVisible()) {
                    return;
                }
                showMsgDialog("确定", "取消", "优惠券已失效，请重新下单", new AnMsgDialog.MsgListener() {
                    @Override
                    public void onOk(View view) {
                        requestCancelOrder(mDealOrderNo);
                    }

                    @Override
                    public void onCancel(View view) {
                    }
                });
            }else{
                turnToFail(orderNo);
            }
        }
    }

    private void requestData(String type, String flag ,int index, int size) {
        // Replacing requestOrderList means only the newest list request is matched in the
        // callbacks.
        requestOrderList = ApiClient.createThird(getActivity()).createService(StoreApi.class).getAllOrderList(type,flag ,index, size);
        http(requestOrderList, this, false, false);
    }
    private void requestCancelOrder(String orderNo){
        // Recorded so that the response handler knows which order was acted on. It is cleared
        // after a cancel or delete response.
        mCurrentOrderNo=orderNo;
        // The response handler tells this request apart by comparing with the stored
        // requestCancelOrder.
        requestCancelOrder= ApiClient.createThird(getActivity()).createService(StoreApi.class).cancelOrder(orderNo);
        http(requestCancelOrder, this);
    }
    private void requestDeleteOrder(String orderNo){
        // An empty number is dropped before any state changes.
        if(TextUtils.isEmpty(orderNo)){
            return;
        }
        mCurrentOrderNo=orderNo;
        requestDeleteOrder= ApiClient.createThird(getActivity()).createService(StoreApi.class).delOrder(orderNo);
        http(requestDeleteOrder, this);
    }

    private MyPayBroadcast myPayBroadcast;
    /**
     * This runs on every resume, but the receivers are registered only once and stay registered
     * until onDetach unregisters them.
     */
    private void initRegister() {
        if (mBroadcastReceiver != null) {
            return;
        }
        // Listens for the action that sendBroadcast sends, from this instance or any other.
        mBroadcastReceiver = new OrderUpdateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OrderList_change");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        // The pay receiver is registered together with the list receiver and shares its once-only
        // guard.
        myPayBroadcast = new MyPayBroadcast();
        myPayBroadcast.register(getActivity());
    }
    private OrderUpdateBroadcastReceiver mBroadcastReceiver;
    class OrderUpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "OrderList_change")) {
                reloadData();
            }
        }
    }
    private void sendBroadcast() {
        // Sent through the activity, so it reaches every registered instance, this one included.
        Intent intent = new Intent("OrderList_change");
        getActivity().sendBroadcast(intent);
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // An instance whose type equals mOperatePageType keeps its rows. Every other instance
        // shows the spinner, requests page 1 and removes all current rows in one notification.
        mPageIndex=1;
        if(!TextUtils.equals(mOperatePageType,mCurrentPageType)){
            swipeRefreshLayout.setRefreshing(true);
            requestData(mCurrentPageType,adSource,1, 10);
            if(mAllObjects!=null){
                int oldLen=mAllObjects.size();
                mAllObjects.clear();
                loadMoreAdapterWrapper.notifyItemRangeRemoved(0,oldLen);
            }
        }
    }


    @Override
    public boolean onDataUpdate(String dispatchId, Object dispatchCustomData) {
        // The OrderList_REFRESH dispatch reloads the same way as the broadcast, and the base class
        // still handles it afterwards.
        if(TextUtils.equals("OrderList_REFRESH",dispatchId)){
            //重新加载数据
            reloadData();
        }
        return super.onDataUpdate(dispatchId, dispatchCustomData);
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        initRegister();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both receivers are unregistered from the activity they were registered on, and the
        // fields are cleared so the next resume registers fresh ones.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if(myPayBroadcast != null){
            myPayBroadcast.unregister(getActivity());
            myPayBroadcast = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Detail screens return RESULT_OK to ask for a reload. Clearing mOperatePageType makes
        // every instance with a non-empty type reload.
        if(resultCode==Activity.RESULT_OK){
            //重新加载数据
            mOperatePageType ="";
            sendBroadcast();
        }
    }
}
