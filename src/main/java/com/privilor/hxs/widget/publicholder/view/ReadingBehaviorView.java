/*
 * Renders the footer row under a diary post: the circle name, the location, the comment count, an
 * animated like count and, on a group home page, a join-circle button. Both setData overloads
 * first reset the separator and the circle and location labels, then call initByGroupHome. That
 * call reads the isFromGroupHome flag, so fromGroupHome must come before binding. Clicks on the
 * circle name, join button and like area go through one onClick. A join request is sent through
 * NetObserver, and onNetSuccess matches the returned observable by identity before it reports the
 * join.
 */
package com.privilor.hxs.widget.publicholder.view;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.BuryTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.BadgeCountFormatter;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ContentLikeView;
import com.robinhood.ticker.TickerView;

import io.reactivex.Observable;

/**
 * 图片动态图标的联合视图
 *
 */

public class ReadingBehaviorView extends ConstraintLayout implements View.OnClickListener, NetBaseCallBack {
    private TextView group_name;
    private TextView location_name;

    private View read_icon;
    private TextView read_number;

    private ContentLikeView imgSimpleLike;
    private View like_icon_click;
    private TickerView like_number;
    private View add_group_icon;
    private View add_group_button;
    /**
     * Separator shown next to the circle name; each setData resets its text to one space, and
     * initByGroupHome sets it to two spaces.
     */
    private TextView temp_midpoint;

    private TextView readAll;
    /**
     * Only fromGroupHome sets this, and nothing resets it, so a view marked once keeps group-home
     * behaviour for every later bind.
     */
    private boolean isFromGroupHome = false;
    /**
     * A non-null listener replaces the diary overload's own read_icon handler, because that
     * overload only installs one while this field is null; passing null stores null but leaves any
     * listener already on read_icon.
     */
    public void setViewOnClickListener(View.OnClickListener viewOnClickListener) {
        this.viewOnClickListener = viewOnClickListener;
        if (viewOnClickListener != null) {
            this.read_icon.setOnClickListener(this.viewOnClickListener);
        }

    }

    private View.OnClickListener viewOnClickListener;

    public ReadingBehaviorView(Context context) {
        super(context);
        init();
    }

    public ReadingBehaviorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReadingBehaviorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only group_name, add_group_button and like_icon_click are routed to onClick here; read_icon
     * gets its listener from setViewOnClickListener or from the diary overload.
     */
    private void init() {
        inflate(getContext(), R.layout.public_home_readingbehaviorview, this);
        this.group_name = findViewById(R.id.group_name);
        this.temp_midpoint = findViewById(R.id.temp_midpoint);
        this.location_name = findViewById(R.id.location_name);

        this.read_icon = findViewById(R.id.read_icon);
        this.read_number = findViewById(R.id.read_number);

        this.imgSimpleLike = findViewById(R.id.imgSimpleLike);
        this.like_icon_click = findViewById(R.id.like_icon_click);
        this.like_number = findViewById(R.id.like_number);
        this.add_group_icon = findViewById(R.id.add_group_icon);
        this.add_group_button = findViewById(R.id.add_group_button);

        this.readAll = findViewById(R.id.readAll);
        add_group_button.setOnClickListener(this);
        group_name.setOnClickListener(this);
        like_icon_click.setOnClickListener(this);
    }

    /**
     * Visibility of the location is decided by the province, while the text joins the city and
     * address name with a middle dot.
     */
    public void setData(DiraryBean.CircleInfo circleInfo, DiraryBean.LocationInfo locationInfo) {
        temp_midpoint.setText(" ");
        mCircleInfo = circleInfo;
        if (circleInfo != null && !ValidationUtils.isEmpty(circleInfo.getTitle())) {
            group_name.setVisibility(View.VISIBLE);
            temp_midpoint.setVisibility(View.VISIBLE);
            group_name.setText(circleInfo.getTitle());
        } else {
            group_name.setVisibility(View.GONE);
            temp_midpoint.setVisibility(View.GONE);
        }
        if (locationInfo != null && !ValidationUtils.isEmpty(locationInfo.getProvince())) {
            location_name.setVisibility(View.VISIBLE);
            location_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_orderdetail_place, 0, 0, 0);

            location_name.setText(locationInfo.getCity()+" · "+locationInfo.getAddress_name());
        } else {
            location_name.setVisibility(View.GONE);
        }

        // This overload always hides the comment and like counters, so a view bound here shows
        // only the circle and location labels.
        read_icon.setVisibility(View.GONE);
        read_number.setVisibility(View.GONE);

        imgSimpleLike.setVisibility(View.GONE);
        like_number.setVisibility(GONE);
        initByGroupHome();
    }

    private DiraryBean.CircleInfo mCircleInfo;
    /**
     * Inside DynamicDetailActivity32 this delegates to the circle and location overload and
     * returns, so counters and the like state are not bound there; elsewhere the location shows
     * the city alone, and a missing city also hides the separator.
     */
    public void setData(DiraryBean.Diary diary, final int position) {

        if (getContext() instanceof DynamicDetailActivity32) {
            setData(diary.getCircleInfo(), diary.getLocationInfo());
            return;
        }
        mCircleInfo = diary.getCircleInfo();
        temp_midpoint.setText(" ");
        if (mCircleInfo != null && !ValidationUtils.isEmpty(mCircleInfo.getTitle())) {
            group_name.setVisibility(View.VISIBLE);
            temp_midpoint.setVisibility(View.VISIBLE);
            group_name.setText(mCircleInfo.getTitle());
        } else {
            group_name.setVisibility(View.GONE);
            temp_midpoint.setVisibility(View.GONE);
        }
        if (diary.getLocationInfo() != null && !ValidationUtils.isEmpty(diary.getLocationInfo().getCity())) {
            location_name.setVisibility(View.VISIBLE);
            location_name.setText(diary.getLocationInfo().getCity());
        } else {
            temp_midpoint.setVisibility(GONE);
            location_name.setVisibility(View.GONE);
        }
        // A new listener is created on each bind, capturing the current diary, so a recycled view
        // opens the post it was last bound to.
        if (viewOnClickListener == null) {
            read_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getContext() instanceof DynamicDetailActivity32) {
                        return;
                    }
                    v.getContext().startActivity(DynamicDetailActivity32.getIntent(v.getContext(), diary.getId(), true));
                }
            });
        }
        // For example a comment count of "0" or an empty one clears the text, while "12" is shown
        // as is.
        read_number.setText(getEmptyNumber(diary.getCommentNum()));
        // The count is formatted before the zero check, and the boolean tells the ticker whether
        // to animate, chosen by App for the host activity's class.
        like_number.setText(getEmptyNumber(BadgeCountFormatter.INSTANCE.formatBadgeCount(diary.getCommendNum())), App.getInstance().showShowHolderItemAnim(getContext().getClass()));

        // The liked state is true only when isCommend is exactly "yes"; position and id let the
        // like view act on its own when clicked.
        imgSimpleLike.setupData(position, diary.getId(), "yes".equals(diary.isCommend())
        );
        initByGroupHome();
    }

    public void displayReadAllLabel(boolean flag){
        readAll.setVisibility(flag?VISIBLE:GONE);
    }

    /**
     * The join controls appear only on a group home page when isJoinCircle is exactly "0"; in that
     * case the location is hidden and the separator is forced visible, otherwise the location
     * keeps what setData chose.
     */
    private void initByGroupHome(){
        if(isFromGroupHome && mCircleInfo != null && "0".equals(mCircleInfo.isJoinCircle())){
            add_group_button.setVisibility(View.VISIBLE);
            add_group_icon.setVisibility(VISIBLE);
            location_name.setVisibility(View.GONE);
            temp_midpoint.setVisibility(View.VISIBLE);
            temp_midpoint.setText("  ");
        } else {
            add_group_button.setVisibility(View.GONE);
            add_group_icon.setVisibility(GONE);
        }
    }

    /**
     * 处理动态数字：数据为空或者0时返回空串
     */
    private String getEmptyNumber(String number) {
        return ValidationUtils.isEmpty(number) || "0".equals(number) ? "" : number;
    }

    /**
     * Must be called before setData, since initByGroupHome runs only at the end of each bind.
     */
    public void fromGroupHome() {
        isFromGroupHome = true;
    }

    public void setBuryIndex(int buryIndex) {
        this.buryIndex = buryIndex;
    }

    /**
     * Index passed to the tracker when the circle name is tapped; it stays 0 unless setBuryIndex
     * is called.
     */
    private int buryIndex = 0;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.group_name) {
            // Tapping the name while already inside a circle page does nothing; otherwise the host
            // context is cast to Activity and the circle id is parsed to an int.
            if (!(getContext() instanceof CircleDynamicActivity)) {
                getContext().startActivity(CircleDynamicActivity.Companion.createIntent(
                        (Activity) getContext(), IntParser.toInt(mCircleInfo.getId())));
                BuryTracker.trackDynamicDetail(v.getContext(), buryIndex);

            }
        } else if (id == R.id.add_group_button) {
            postAddGroup();
        } else if (id == R.id.like_icon_click) {
            // The click is forwarded to the like view, which holds the id and position given in
            // setData.
            imgSimpleLike.onClick(v);
        }
    }

    /**
     * Both are kept as fields so onNetSuccess can tell the join response apart by reference.
     */
    private Observable<BaseNetBean> joinCircleObservable;
    private NetObserver netObserver;
    /**
     * Each tap builds a new observable and observer and overwrites the fields, so only the latest
     * request is recognised on success.
     */
    private void postAddGroup() {
        joinCircleObservable =
                ApiClient.createTenth(getContext()).create(CommunityApi.class).saveUserCircleInfo(
                        mCircleInfo.getId());
        netObserver = new NetObserver(getContext(),  joinCircleObservable, this, true, true);
        joinCircleObservable.subscribe(netObserver);
    }

    @Override
    public void onNetSuccess(Observable observable, Object result) {
        if(observable == joinCircleObservable){

            ToastUtils.showAppToastIfNotEmpty("加入成功");
            // The join is broadcast with the circle's id, images, title and today's popularity
            // message, read from mCircleInfo when the response arrives.
            MultiSourceDataChangeObserve.updateCircleJoin(mCircleInfo.getId(), true, mCircleInfo.getImages(),
                    mCircleInfo.getTitle(), mCircleInfo.getPopularity().today_msg);
        }
    }

    /**
     * Failures get no handling here, and the join controls stay as they were.
     */
    @Override
    public void onNetError(Observable observable, Throwable e) {

    }

}
