/*
 * Shows the details of one weight-loss method, fetched with SlimApi.getWayDetails for the id
 * carried in the launching Intent. initView reads the id, sends the first request and turns the
 * refresh spinner on. Pull-to-refresh sends the request again, and onNetSuccess or onNetError
 * turns the spinner off; on success, updateData fills the views. The select button passes the id
 * to a SelectMethodController: a "200" status sets RESULT_OK, opens ScheduleWayActivity and closes
 * this screen. An app bar listener fades the toolbar in as the header collapses, and tracking
 * events carry the id on open, on each button and on leaving.
 */
package com.privilor.hxs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.WaysDetailsBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.RatingView;
import com.privilor.hxs.widget.loseweight.SelectMethodController;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen showing one weight-loss method's details. The id to show is carried in the Intent built by
 * getNewIntent and read by each instance in initView.
 */
public class LoseWeightDetailsActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, NetBaseCallBack, SelectMethodController.OnResponseSatusListener {

    /**
     * LoseWeightDetailsActivity_ViewBinding fills these package-private fields from the ids in
     * their annotations and sets them back to null in unbind, so they are usable only between
     * those two points.
     */
    @BindView(R.id.title_bar_left1)
    ImageView mTitleBarLeft;
    @BindView(R.id.title_bar_left2)
    ImageView mTitleBarLeft2;
    @BindView(R.id.m_loseweight_details_image)
    ImageView mLoseweightDetailsImage;
    @BindView(R.id.m_loseweight_level)
    ColorLinearRoundTexView mLoseweightLevel;
    @BindView(R.id.m_loseweight_title)
    TextView mLoseweightTitle;
    @BindView(R.id.ratingView)
    RatingView ratingView;
    @BindView(R.id.m_loseweight_tips_good)
    TextView mLoseweightTipsGood;
    @BindView(R.id.m_loseweight_tips_bad)
    TextView mLoseweightTipsBad;
    @BindView(R.id.m_loseweight_method_title)
    TextView mLoseweightMethodTitle;
    @BindView(R.id.m_loseweight_method_content)
    TextView mLoseweightMethodContent;
    @BindView(R.id.m_loseweight_method_everyday)
    ColorLinearRoundTexView mLoseweightMethodEveryday;
    @BindView(R.id.m_loseweight_theory_title)
    TextView mLoseweightTheoryTitle;
    @BindView(R.id.m_loseweight_theory_content)
    TextView mLoseweightTheoryContent;
    @BindView(R.id.m_loseweight_note_title)
    TextView mLoseweightNoteTitle;
    @BindView(R.id.m_loseweight_note_content)
    TextView mLoseweightNoteContent;
    @BindView(R.id.swipe_refresh_layout)
    AppSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.cltv_select)
    ColorLinearRoundTexView cltvSelect;
    @BindView(R.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R.id.title_bar_share2)
    ImageView titleBarShare2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.m_loseweight_tips_good_layout)
    LinearLayout mLoseweightTipsGoodLayout;
    @BindView(R.id.m_loseweight_tips_bad_layout)
    LinearLayout mLoseweightTipsBadLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.divider_line_1)
    View dividerLine1;
    @BindView(R.id.divider_line_2)
    View dividerLine2;
    @BindView(R.id.tv_select_persons)
    TextView tvSelectPersons;
    @BindView(R.id.tv_method_title)
    TextView tvMethodTitle;
    /**
     * Held per instance and read from the Intent in initView. A null passed to getNewIntent
     * reuses the id from the previous call.
     */
    private String requestId = "-1";           //传入的ID
    /**
     * Extra key shared by getNewIntent, which writes it, and initView, which reads it.
     */
    private static final String EXTRA_REQUEST_ID = "requestId";
    /**
     * Static, so every instance and every getNewIntent call share it; it stays "-1" until a
     * non-null id arrives, so getNewIntent(context, null) as the first call carries "-1".
     */
    private static String lastRequestId = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        // Every id in the @BindView annotations must exist in this layout, because the binding's
        // required-view lookups throw when one is missing.
        return R.layout.activity_loseweight_details;
    }

    /**
     * Builds the Intent carrying requestId as an extra. Passing null reuses the id from an
     * earlier call.
     */
    public static Intent getNewIntent(Context context,String requestId) {
        Intent intent = new Intent(context, LoseWeightDetailsActivity.class);
        // Only null falls back to the stored id; an empty string replaces it and is sent as is.
        if(requestId!=null)
            lastRequestId = requestId;
        intent.putExtra(EXTRA_REQUEST_ID, lastRequestId);
        return intent;
    }

    SelectMethodController mselectMethodController;


    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra becomes "-1", so requestId is not null after this line.
        String extraId = getIntent().getStringExtra(EXTRA_REQUEST_ID);
        requestId = extraId != null ? extraId : "-1";
        String entry = requestId;
        // A blank id skips the first request, but the spinner is still switched on below and stays
        // on until a pull-to-refresh request finishes.
        if(!StringUtils2.isBlank(entry)) {
            // This activity is passed as the NetBaseCallBack, so the reply is handled by
            // onNetSuccess or onNetError.
            http(ApiClient.createAlternate(getActivity())
                    .createService(SlimApi.class).getWayDetails(entry), this);
        }
        //下拉事件
        swipeRefreshLayout.setOnRefreshListener(this);
        // Cleared again only in onNetSuccess or onNetError.
        swipeRefreshLayout.setRefreshing(true);
        mselectMethodController = new SelectMethodController(this);
        // Selection results come back to this activity through onSelectSuccess and onSelectError.
        mselectMethodController.setResponseListener(this);
        //设置标题栏功能
        appBarLayout.addOnOffsetChangedListener(new AppBarOnOffsetChangedListener(mTitleBarLeft2,null,tvMethodTitle));
        EventTracker.getInstance().setEventId("120403").setParam(requestId).send();
    }
    //难度类型对应的名称
    private Map<String,String> type = new HashMap<String,String>(){{
        put("1","初级");
        put("2","中级");
        put("3","高级");
    }};


    @OnClick({R.id.title_bar_left1, R.id.title_bar_left2, R.id.m_loseweight_method_everyday, R.id.cltv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_loseweight_method_everyday:
                // The daily-food screen takes the id as an int, so the string id is converted
                // here.
                startActivity(LoseWeightEverydayFootActivity.getNewIntent(this,IntParser.toInt(requestId)));
                EventTracker.getInstance().setEventId("230407").setParam(requestId).send();
                break;
            case R.id.title_bar_left1:
            case R.id.title_bar_left2:
                // The title-bar back buttons send the leave event and then finish; onBackPressed
                // sends the same event for the system back key.
                startBury();
                finish();
                break;
            case R.id.cltv_select:
                if(requestId!=null&&!StringUtils2.isBlank(requestId)){
                    // The action type is set again before each selectMethod call, so the
                    // controller always receives 0 for a selection from this screen.
                    mselectMethodController.setActionType(0);
                    mselectMethodController.selectMethod(IntParser.toInt(requestId));
                    EventTracker.getInstance().setEventId("230410").setParam(requestId).send();
                }
                break;
        }
    }

    @Override
    public void onSelectSuccess(String status, String message) {
        // Only "200" counts as success; any other status leaves the screen open and changes
        // nothing.
        if(status.equals("200")){
            // Set before finish so a caller that started this screen for a result receives
            // RESULT_OK.
            setResult(Activity.RESULT_OK);
            startActivity(ScheduleWayActivity.getIntent(getActivity(),true));
            finish();
        }
    }

    @Override
    public void onSelectError(Throwable message) {

    }

    @Override
    public void onRefresh() {
        // Unlike initView, this sends the request whatever requestId holds, including "-1".
        http(ApiClient.createAlternate(getActivity())
                .createService(SlimApi.class).getWayDetails(requestId), this);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onNetError(io.reactivex.Observable request, Throwable error) {
        // Only the spinner is reset; the views keep whatever they showed before.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable request, Object object) {
        // Every request from this screen is getWayDetails, so the reply is expected to be a
        // BaseMapBean whose data is a WaysDetailsBean.
        BaseMapBean baseMapBean = (BaseMapBean)object;
        if(ValidationUtils.isNotEmpty(baseMapBean)){
            updateData((WaysDetailsBean)baseMapBean.data);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void updateData(WaysDetailsBean data) {
        // Null data leaves the previously shown content untouched.
        if(data==null)return;
        ImageLoader.loadImage(data.images,mLoseweightDetailsImage);
        // The difficulty code is turned into its label through the type map, e.g. "3" shows the
        // advanced label.
        mLoseweightLevel.setText(data.type!=null?type.get(data.type):"");
        mLoseweightTitle.setText(data.title!=null?data.title:"");
        ratingView.setTextColor(Color.parseColor("#999999"));
        // Health, effect and difficulty scores arrive as strings and are converted to ints for the
        // rating widget.
        ratingView.setRating(IntParser.toInt(data.healthy_assess),IntParser.toInt(data.effect_assess),IntParser.toInt(data.execution_difficulty));
        mLoseweightTipsGood.setText(data.benefit!=null?data.benefit:"");
        mLoseweightTipsBad.setText(data.harm!=null?data.harm:"");
        mLoseweightMethodContent.setText(data.way_synopsis!=null?data.way_synopsis:"");
        mLoseweightTheoryContent.setText(data.theoretical_support!=null?data.theoretical_support:"");
        mLoseweightNoteContent.setText(data.careful_matter!=null?data.careful_matter:"");
        tvSelectPersons.setText(data.popularity!=null?data.popularity:"");
        // Compares the method the controller has recorded as selected with this screen's id. For
        // example, with 7 selected and requestId "7", the button reads "in use" and stops taking
        // clicks; otherwise it reads "select".
        if (SelectMethodController.getSelectedMethod() == IntParser.toInt(requestId)) {
            cltvSelect.setText("使用中");
            cltvSelect.setClickable(false);
        } else {
            cltvSelect.setText("选用");
        }

    }

    @Override
    public void onBackPressed() {
        // The leave event is sent after super.onBackPressed, so it fires on every back press
        // handled here.
        super.onBackPressed();
        startBury();
    }
    /**
     * Inner, not static, so it can reach the activity's toolbar and mTitleBarLeft as well as the
     * views passed in.
     */
    class AppBarOnOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        private final View mTitlebarLeft2;
        private final View mTitlebarShare2;
        private final View mTitleCenter;
        private int hideRange = 0;

        public AppBarOnOffsetChangedListener(View mTitlebarLeft2, View mTitlebarShare2, View mTitleCenter) {
            this.mTitlebarLeft2 = mTitlebarLeft2;
            this.mTitlebarShare2 = mTitlebarShare2;
            this.mTitleCenter = mTitleCenter;
        }


        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            // verticalOffset is 0 when expanded and grows negative while collapsing. progress is
            // |offset| / totalScrollRange, capped at 1; for example, an offset of -150 with a
            // range of 300 gives alpha 0.5.
            float progress = Math.min(1f, Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
            toolbar.setAlpha(progress);

            // Set on every offset change, so these two views stay visible whatever the scroll
            // position.
            mTitlebarLeft2.setVisibility(View.VISIBLE);
            mTitleCenter.setVisibility(View.VISIBLE);
            // The first back button disappears as soon as any collapse begins; mTitlebarLeft2
            // stays available for clicks.
            if (progress != 0) {
                mTitleBarLeft.setVisibility(View.GONE);
            } else {
                mTitleBarLeft.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startBury() {
        // Single place for the leave event, shared by both back buttons and onBackPressed.
        EventTracker.getInstance().setEventId("230406").setParam(requestId).send();
    }




}
