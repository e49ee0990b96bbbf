/*
 * Shows courier tracking for one order. The order number arrives in the launching Intent, one
 * request fetches a list of packages, and the first package's traces fill a vertical timeline
 * while header views show its status, carrier, waybill and phone. When there are several packages,
 * a tap on the floating button cycles through them, and a long press slides up one labeled button
 * per package so one can be picked directly; closeFloatBtn reverses those slides and empties the
 * popup box. Both network replies reach onNetSuccess, which tells them apart by comparing the
 * returned Observable with the two stored request fields. setupUi is the one place that copies a
 * package into the screen and into currentNo and currentServiceId.
 */
package com.privilor.hxs.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.OrderConsultantBean;
import com.privilor.hxs.bean.order.LogisticsBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseToolBarActivity implements NetBaseCallBack, BuryDataGetter {

    @BindView(R.id.transferStatus)
    TextView transferStatus;
    @BindView(R.id.transferFrom)
    TextView transferFrom;
    @BindView(R.id.transferNo)
    TextView transferNo;
    @BindView(R.id.transferMobile)
    TextView transferMobile;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.clrtv_service)
    ColorLinearRoundTexView clrtvService;
    @BindView(R.id.fab_check)
    ImageView mFabCheck;
    @BindView(R.id.v_close)
    View mClose;
    @BindView(R.id.ll_box)
    RelativeLayout mBox;
    /**
     * Empty until initView reads the Intent extra, and null if that extra is missing, which
     * invokeBuryData allows for.
     */
    private String mOrderNo = "";

    /**
     * The extra key must match the one initView reads back.
     */
    public static Intent getNewIntent(Context context, String orderNo) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("OrderNo", orderNo);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("物流信息");
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is attached before any data arrives and reads the shared lists field, which
        // setupUi fills later.
        recycler.setAdapter(adapter);
        mOrderNo = getIntent().getStringExtra("OrderNo");
        // No request is made for a blank order number, so bean stays null and the floating-button
        // handlers do nothing.
        if (!StringUtils2.isBlank(mOrderNo)) {
            requestData(mOrderNo);
        }
    }

    @Override
    public void invokeBuryData(@NonNull BuryData buryData) {
        // A missing order extra leaves mOrderNo null, so an empty session id is sent instead.
        buryData.sessionId = mOrderNo == null ? "" : mOrderNo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    /**
     * Copied from the package on screen by setupUi; the service button decides between its two
     * chat paths from these two values.
     */
    private String currentNo = "";
    private String currentServiceId = "";

    @Override
    public void onNetSuccess(Observable request, Object model) {
        // Replies are matched by identity against the Observable stored when each request was
        // made, so a newer request replaces the object a reply must match.
        if (observable == request) {
            // The bean is kept for the button handlers, which do nothing until this response has
            // arrived with data.
            bean = (BaseListBean<LogisticsBean>) model;
            // Only a reply with at least one package updates the screen; an empty or missing list
            // leaves the views as they were.
            if (ValidationUtils.isNotEmpty(bean) && ValidationUtils.isNotEmpty(bean.data) && bean.data.size() > 0) {
                LogisticsBean strings = bean.data.get(0);
                setupUi(strings);
                // With more than one package, after a 250 ms delay the info icon fades in and
                // turns a quarter turn. Its label then fades in, and both fade out 2000 ms after
                // the turn ends, pointing the user to the package switcher.
                if (bean.data.size() > 1) {
                    ivInfoRotate.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                            alphaAnimation.setDuration(250);
                            alphaAnimation.setRepeatCount(0);
                            alphaAnimation.setStartTime(500);
                            alphaAnimation.setFillAfter(true);

                            // The pivot is the icon's top-right corner (x at 100% of its width, y
                            // at 0), and fillAfter keeps the icon at 90 degrees once the bounce
                            // ends.
                            RotateAnimation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 1F,
                                    Animation.RELATIVE_TO_SELF, 0F);
                            rotateAnimation.setInterpolator(new BounceInterpolator());
                            rotateAnimation.setDuration(500);
                            rotateAnimation.setRepeatCount(0);
                            rotateAnimation.setFillAfter(true);
                            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    playAlphaAnimation(ivInfoStr, true);
                                    ivInfoRotate.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playAlphaAnimation(ivInfoStr, false);
                                            playAlphaAnimation(ivInfoRotate, false);
                                        }
                                    }, 2000);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            // Passing false means the set does not share one interpolator, so the
                            // bounce applies only to the rotation and the fade keeps its own.
                            final AnimationSet animationSet = new AnimationSet(false);
                            animationSet.setFillAfter(true);
                            animationSet.setRepeatCount(0);
                            animationSet.addAnimation(alphaAnimation);
                            animationSet.addAnimation(rotateAnimation);
                            ivInfoRotate.setVisibility(View.VISIBLE);
                            ivInfoRotate.startAnimation(animationSet);
                        }
                    }, 250);
                } else {
                    // With a single package there is nothing to switch to, so the floating button
                    // is hidden.
                    mFabCheck.setVisibility(View.GONE);
                }
            }
        } else if (requestOrderConsultant == request) {
            // This local variable shadows the bean field, which keeps holding the logistics reply.
            BaseMapBean<OrderConsultantBean> bean = (BaseMapBean<OrderConsultantBean>) model;
            OrderConsultantBean data = bean.data;
            // A reply without data opens no chat.
            if (data != null) {
                String advisor_id = data.getAdvisor_id();
                // The after-sale chat is opened with the order number and the advisor id taken
                // from the consultant reply.
                ChatActivityC2C.navToChat(App.getInstance(), TimManager.getInstance().getServerId(TimManager.TYPE_AFTER_SALE), mOrderNo, advisor_id, true);
            }
        }
    }

    /**
     * The last logistics reply: data holds one LogisticsBean per package, and currentIndex points
     * into it.
     */
    private BaseListBean<LogisticsBean> bean;

    private void setupUi(LogisticsBean strings) {
        // Rows are rebuilt from scratch, each as a two-item list of station then time, which
        // ViewHolder.bindData reads at index 0 and 1.
        lists.clear();
        List<String> item;
        List<List<String>> tempList = new ArrayList<>();
        for (LogisticsBean.Trace trace : strings.Traces) {
            item = new ArrayList<>();
            item.add(trace.AcceptStation);
            item.add(trace.AcceptTime);
            tempList.add(item);
        }
        if (tempList.size() > 0) {
            lists.addAll(tempList);
        }
        // The adapter is notified even when the package has no traces, so the timeline is emptied
        // rather than left showing the previous package.
        adapter.notifyDataSetChanged();
        currentNo = strings.NewOrderNo;
        currentServiceId = strings.CustomerServiceID;
        // The service button is shown when either a new order number or a customer service id is
        // present; onToClick picks its path from the same two values.
        if (TextUtils.isEmpty(strings.NewOrderNo) && TextUtils.isEmpty(strings.CustomerServiceID)) {
            clrtvService.setVisibility(View.GONE);
        } else {
            clrtvService.setVisibility(View.VISIBLE);
        }
        transferStatus.setText(strings.State);
        transferFrom.setText("信息来源: " + strings.ShipperName);
        transferNo.setText("运单号: " + strings.LogisticCode);

        // When the package has no phone number, the label beside the number is hidden as well.
        if (TextUtils.isEmpty(strings.OfficialPhone)) {
            transferMobile.setText("");
            transferMobileStr.setVisibility(View.GONE);
        } else {
            transferMobileStr.setVisibility(View.VISIBLE);
            transferMobile.setText(strings.OfficialPhone);
        }
    }

    @Override
    public void onNetError(Observable request, Throwable error) {

    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * The Observable is stored before http is called because onNetSuccess matches the reply
     * against this field.
     */
    private void requestData(String orderNo) {
        observable = ApiClient.createThird(getActivity()).createService(StoreApi.class).getExpress(orderNo);
        http(observable, this, true, false);
    }

    /**
     * Its reply lands in the requestOrderConsultant branch of onNetSuccess, which opens the chat
     * with the returned advisor id.
     */
    private void getOrderConsultant(String orderNo) {
        requestOrderConsultant = ApiClient.createSeventh(getActivity()).createService(MallApi.class).getOrderConsultant(orderNo);
        http(requestOrderConsultant, this, true, true);
    }

    private io.reactivex.Observable observable;
    private io.reactivex.Observable requestOrderConsultant;

    /**
     * Timeline rows of the package on screen, shared by setupUi and the Adapter.
     */
    private List<List<String>> lists = new ArrayList<>();
    private Adapter adapter = new Adapter();
    /**
     * Counts the buttons made in one showLogisticItem call, restarting at 0 each time, and becomes
     * each button's tag, so the first button made is tagged 1.
     */
    private int mLogisticsCount = 0;
    private final int MAX_LOGI_COUNT = 6;

    /**
     * position is the package count. The box grows to (count + 1) button heights so the stacked
     * buttons fit above the floating button; with 3 packages and a 100 px button, its minimum
     * height becomes 400 px.
     */
    private void showLogisticItem(int position) {
        mFabCheck.setBackgroundResource(R.mipmap.icon_logistics_close);
        int mTranslationY = mFabCheck.getHeight();
        mBox.setMinimumHeight(mTranslationY * (position + 1));
        //子菜单动画
        mLogisticsCount = 0;
        // Runs from the last package down to the first. Button i shows package i - 1 and slides up
        // i button heights, so package 0 ends nearest the floating button, and mBox child k lines
        // up with animator k.
        for (int i = position; i >= 1; i--) {
            mLogisticsCount++;
            playTranslationAnimation(createFloatButton(i), i);
        }
    }

    @OnClick({R.id.fab_check, R.id.v_close, R.id.clrtv_service})
    public void onToClick(View view) {
        switch (view.getId()) {
            case R.id.v_close:
                closeFloatBtn();
                break;
            case R.id.clrtv_service:
                // A service id with no new order number opens the after-sale chat at once, using
                // the id with the brm- prefix. In every other case the consultant for currentNo is
                // fetched first.
                if (!TextUtils.isEmpty(currentServiceId) && TextUtils.isEmpty(currentNo)) {
                    ChatActivityC2C.navToChat(App.getInstance(), TimManager.getInstance().getServerId(TimManager.TYPE_AFTER_SALE), "", "brm-" + currentServiceId, true);
                } else {
                    getOrderConsultant(currentNo);
                }
                break;
            case R.id.fab_check:
                // Switching needs more than one package from the logistics reply; otherwise taps
                // are ignored.
                if (bean != null && bean.data != null && bean.data.size() > 1) {
                    // While the package buttons are open, a tap only closes them.
                    if (mBox.getChildCount() > 0) {
                        closeFloatBtn();
                    } else {
                        // Steps to the next package and wraps around: with 3 packages the index
                        // goes 0, 1, 2, 0. Reaching the last package flashes the horizontal hint
                        // for 1500 ms.
                        currentIndex++;
                        if (currentIndex >= bean.data.size()) {
                            currentIndex = 0;
                        }
                        if (currentIndex == (bean.data.size() - 1)) {
                            playAlphaAnimation(ivInfoHoriznal, true);
                            ivInfoHoriznal.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playAlphaAnimation(ivInfoHoriznal, false);
                                }
                            }, 1500);
                        }
                        setupUi(bean.data.get(currentIndex));
                    }
                }
                break;
        }
    }

    @OnLongClick(R.id.fab_check)
    boolean onToLongClick(View v) {
        // Opens one button per package, or closes them if they are already open, and hides the
        // horizontal hint either way.
        if (bean != null && bean.data != null && bean.data.size() > 1) {
            if (mBox.getChildCount() > 0) {
                closeFloatBtn();
            } else {
                showLogisticItem(bean.data.size());
            }
            playAlphaAnimation(ivInfoHoriznal, false);
        }
        // Returns true even when nothing happened, so the long press is consumed and no click
        // follows it.
        return true;
    }

    /**
     * position is 1-based: the button shows and selects package position - 1. The view is added to
     * mBox here, before its slide starts.
     */
    private View createFloatButton(final int position) {
        TextView button = new TextView(this);
        button.setBackgroundResource(R.mipmap.icon_logistics_item);
        button.setText(bean.data.get(position - 1).ShipperName);
        button.setTag(mLogisticsCount);
        button.setPadding((int) getResources().getDimension(R.dimen.x30), 0, (int) getResources().getDimension(R.dimen.x30), 0);
        button.setLines(2);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f22));
        button.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams wmParams = new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x110),
                getResources().getDimensionPixelOffset(R.dimen.x120));
        button.setLayoutParams(wmParams);
        mBox.addView(button, wmParams);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a package moves currentIndex to it, so a later tap on the floating
                // button continues from there.
                currentIndex = position - 1;
                setupUi(bean.data.get(currentIndex));
                closeFloatBtn();
            }
        });
        return button;
    }

    /**
     * Slide animators of the open buttons, in the same order the buttons were added to mBox;
     * closeFloatBtn reverses them and then empties the list.
     */
    private List<ObjectAnimator> objectAnimators = new ArrayList<>();

    private void playTranslationAnimation(View pathView, int i) {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(pathView, "translationY", 0f, -mFabCheck.getHeight() * i);
        animator.setDuration(500L);
        if (objectAnimators == null) {
            objectAnimators = new ArrayList<>();
        }
        animator.start();
        objectAnimators.add(animator);
    }

    /**
     * Fades a view in or out over 500 ms. A view being shown is made visible when the fade starts,
     * and a view being hidden becomes INVISIBLE when it ends, so it keeps its layout space.
     */
    private void playAlphaAnimation(final View pathView, final Boolean isVis) {
        ObjectAnimator alphaAnimator = ObjectAnimator
                .ofFloat(pathView, "alpha", isVis ? 0.0f : 1.0f, isVis ? 1.0f : 0.0f);
        alphaAnimator.setDuration(500L);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isVis) {
                    pathView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isVis) {
                    pathView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        alphaAnimator.start();
    }

    // 关闭悬浮按钮
    private void closeFloatBtn() {
        mFabCheck.setBackgroundResource(R.mipmap.icon_logisticics_menu);
        //子菜单动画
        for (int i = 0; i < objectAnimators.size(); i++) {
            objectAnimators.get(i).reverse();
            final View childView = mBox.getChildAt(i);
            objectAnimators.get(i).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (null != childView) {
                        childView.clearAnimation();
                        childView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // The list is cleared at once, but the views leave the box only after 1000 ms, which is
        // longer than the 500 ms reverse. Until then mBox still has children, so a tap on the
        // floating button closes the menu rather than switching package.
        objectAnimators.clear();
        //清除动画
        mBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBox.removeAllViews();
            }
        }, 1000);

        playAlphaAnimation(ivInfoHoriznal, false);
    }

    /**
     * Adapter over lists; setupUi calls notifyDataSetChanged after refilling it.
     */
    class Adapter extends AppBaseAdapter {

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int type) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics, parent, false));
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bindData(position, lists.get(position));
        }

        @Override
        public int getDataCount() {
            return lists.size();
        }

        public void setData() {

        }
    }

    /**
     * One timeline row: a point, a line above it and a line below it, and the station text with
     * its time.
     */
    class ViewHolder extends AppBaseViewHolder<List<String>> {

        @BindView(R.id.upLine)
        View upLine;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.bottomLine)
        View bottomLine;
        @BindView(R.id.point)
        ImageView point;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position, List<String> item) {

            // The row's place is taken from getAdapterPosition, not the position argument. The
            // first row gets the highlighted point and colour and no line above it, and it has a
            // line below only when more rows follow.
            if (getAdapterPosition() == 0) {
                point.setImageResource(R.mipmap.check_editdiay_xuangkuang_s);
                point.setPadding(0, 0, 0, 0);
                upLine.setVisibility(View.INVISIBLE);
                if (lists.size() > 1) {
                    bottomLine.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();
                    // Only the first row's line below gets this top margin; the other branches set
                    // it back to 0 because row views are recycled.
                    layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.x10);

                    bottomLine.setLayoutParams(layoutParams);
                } else {
                    bottomLine.setVisibility(View.GONE);
                }
                content.setTextColor(Color.parseColor("#FF668C"));
                time.setTextColor(Color.parseColor("#FF668C"));
            } else if (getAdapterPosition() == lists.size() - 1) {
                point.setImageResource(R.drawable.shape_c1c1c1_oval);
                final int padding = content.getResources().getDimensionPixelOffset(R.dimen.x10);
                point.setPadding(padding, padding, padding, padding);
                upLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();
                layoutParams.topMargin = 0;
                bottomLine.setLayoutParams(layoutParams);
                content.setTextColor(Color.parseColor("#666666"));
                time.setTextColor(Color.parseColor("#666666"));
            } else {
                point.setImageResource(R.drawable.shape_c1c1c1_oval);
                final int padding = content.getResources().getDimensionPixelOffset(R.dimen.x10);
                point.setPadding(padding, padding, padding, padding);
                upLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();
                layoutParams.topMargin = 0;
                bottomLine.setLayoutParams(layoutParams);
                content.setTextColor(Color.parseColor("#666666"));
                time.setTextColor(Color.parseColor("#666666"));
            }
            if (item != null && item.size() >= 2) {
                content.setText(item.get(0));
                // A space in the time, such as the one between the date and the clock time,
                // becomes a line break so the two parts stack.
                time.setText(item.get(1).replace(" ", "\n"));
            }
        }
    }

    @BindView(R.id.iv_info)
    ImageView ivInfoRotate;
    @BindView(R.id.iv_info_str)
    TextView ivInfoStr;
    @BindView(R.id.transferMobile_str)
    TextView transferMobileStr;
    @BindView(R.id.iv_info_2)
    ImageView ivInfoHoriznal;
    /**
     * Index into bean.data of the package on screen; 0 matches the package onNetSuccess shows
     * first.
     */
    private int currentIndex = 0;

}
