/*
 * A screen for one sport: on start, and again after each record change or new intent, it asks the
 * server for advice, a sport and that sport's record list, then fills the views with the reply.
 * The record button opens a dialog for minutes; a valid entry is posted, the seek bar is moved
 * forward, and the screen reloads. One onClick serves the bound views and the dialog buttons, and
 * one onHttpResult handles every reply. mOutCalory, mSportName and mCurrentSportId are filled only
 * by a reply and then read by the dialog and the add request.
 */
package com.landario.hj.enjoy.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.SportRecordAdapter;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.BeginSportEvent;
import com.landario.hj.enjoy.event.RecommentSport;
import com.landario.hj.enjoy.event.SportRecord;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.library.LibraryActivity;
import com.landario.hj.enjoy.util.DialogUtil;
import com.landario.hj.enjoy.view.MySeekBar;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.toast.ToastUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.ImageLoader;
import core.base.utils.StringUtils;
import core.base.views.grid.GridLayoutList;
import core.base.views.imageview.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the sport a caller chose, else the recommended one, and lets the user log minutes against it.
 * Every server reply arrives in onHttpResult and is told apart by the first id of its request.
 */
public class SportStartActivity extends BaseToolBarActivity implements View.OnClickListener, HttpResultListener {

    /**
     * Each flag is passed as the first request id and comes back in ids[0] of onHttpResult, which
     * is how replies are routed.
     */
    private static final String NET_FLAG_BEGIN_SPORT = "begin_sport";
    private static final String NET_FLAG_ADD_SPORT_RECORD = "add_sport_record";
    private static final String BUNDLE_SPORT_ID = "sportId";
    /**
     * Public, unlike the other flags; no request in this class sends it, but its replies are still
     * handled in onHttpResult by reloading the screen.
     */
    public static final String NET_FLAG_DEL_SPORT_RECORD = "del_sport_record";

    private String mSportName;
    /**
     * Stays null until a reply carries a sport, and the record button does nothing while it is
     * null.
     */
    private String mOutCalory;
    private Dialog mDialog;
    /**
     * The sport id sent with each added record; it is replaced on every reload that carries a
     * sport.
     */
    private int mCurrentSportId;
    /**
     * One list instance shared with the adapter; bingData refills it in place, so it must not be
     * replaced by a new list.
     */
    private List<SportRecord> mSportRecords;
    private SportRecordAdapter mSportStartAdapter;
    private Thread mTimerThread;
    private float mDensity;

    @Bind(R.id.sport_start_reviews_TvDate)
    TextView mTvDate;

    @Bind(R.id.sport_start_LlTitle)
    LinearLayout mLlTitle;
    @Bind(R.id.sport_start_TvName)
    TextView mTvName;

    @Bind(R.id.sport_start_recommend_item_GlSport)
    GridLayoutList mGlSport;

    @Bind(R.id.sport_start_reviews_TvAdvice)
    TextView mTvAdvice;

    @Bind(R.id.sport_start_recommend_item_IvIco)
    RoundedImageView mIvIco;
    @Bind(R.id.sport_start_recommend_item_TvBegTime)
    TextView mTvBegTime;
    @Bind(R.id.sport_start_recommend_item_TvEndTime)
    TextView mTvEndTime;
    @Bind(R.id.sport_start_recommend_item_TvSportTime)
    TextView mTvSportTime;

    @Bind(R.id.seekbar_TvPosition)
    TextView mTvPosition;
    @Bind(R.id.seekbar_SbCalory)
    MySeekBar mSbTime;


    volatile int mProgress = 0;
    int mMaxPro = 0;

    volatile boolean mIsTimer = true;


    @Override
    protected void initViews() {

        // The order matters: the layout must exist before ButterKnife looks up views, the grid
        // must be bound before initList gives it an adapter, and the list must exist before
        // beginSport's reply fills it.
        setContentView(R.layout.activity_sport_start);
        ButterKnife.bind(this);
        initList();
        beginSport();

    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        setToolBar(new int[]{0, 0, 8, 8}, new String[]{getString(R.string.title_sport_start), ""}, null);
    }

    /**
     * Sets the bar's range in minutes, for example max 60 gives end label "60分钟" and start label
     * "0". Dragging is turned off, so the bar only shows progress.
     */
    private void initSeekBar(int max) {
        mSbTime.setCanScroll(false);
        mMaxPro = max;
        mSbTime.setMax(mMaxPro);
        mTvEndTime.setText(String.valueOf(max) + "分钟");
        mTvBegTime.setText("0");

    }


    private void initList() {
        mSportRecords = new ArrayList<>();
        mSportStartAdapter = new SportRecordAdapter(mContext, mSportRecords, this);

        mGlSport.setAdapter(mSportStartAdapter);


    }

    @OnClick({R.id.sport_start_recommend_item_TvChange, R.id.sport_start_recommend_item_BtnRecording})
    @Override
    public void onClick(View v) {
        // Four ids reach this method: the change link and the record button through the view
        // binder, and the dialog's cancel and confirm buttons through listeners set in
        // createDialog.
        switch (v.getId()) {
            case R.id.sport_start_recommend_item_TvChange:
                LibraryActivity.start(mContext, 2, 0);
                break;

            case R.id.sport_start_recommend_item_BtnRecording:
                // Before the first reply with a sport, there is nothing to record against.
                if (mOutCalory == null) {
                    break;
                }
                createDialog("记录运动时间", mSportName, mOutCalory + "大卡/小时", "分钟", "请输入运动时间");
                break;

            case R.id.lib_detail_food_TvCancle:
                dimssDialog();
                break;
            case R.id.lib_detail_food_TvConfirm:
                // mDialog is set by createDialog, and the confirm button exists only inside that
                // dialog, so it is not null here.
                EditText dialog_EtCount = (EditText) mDialog.findViewById(R.id.dialog_EtCount);
                if (dialog_EtCount != null && !StringUtils.isEmpty(dialog_EtCount.getText())) {
                    String s = dialog_EtCount.getText().toString();
                    int conumt = 0;
                    // Text that does not parse, such as "abc" or a number beyond int range, leaves
                    // conumt at 0 and is rejected below.
                    try {
                        conumt = Integer.valueOf(s);
                    } catch (Exception e) {
                    }
                    // Accepted values are 1 to 1440 minutes (24 × 60). For example "90" is posted,
                    // while "0" or "1500" shows a toast, and the break skips the dismiss, so the
                    // dialog stays open for a correction.
                    if (conumt <= 0) {
                        ToastUtils.show(getApplicationContext(), "录入时间不能小于等于0");
                        break;
                    } else if (conumt > 1440) {
                        ToastUtils.show(getApplicationContext(), "录入时间不能大于24小时");
                        break;
                    }
                    addSportRecord(mCurrentSportId, conumt);

                }
                // Reached after a valid entry and also when the field is empty, so empty input
                // just closes the dialog.
                dimssDialog();
                break;
        }
    }


    public static void start(Context context) {
        go2Act(context, SportStartActivity.class);
    }

    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SportStartActivity.class), requestCode);
    }


    /**
     * The id is passed as an extra, and beginSport forwards it so the server returns that sport
     * rather than the recommended one.
     */
    public static void start(Context context, int sportId) {
        Bundle b = new Bundle();
        b.putInt(BUNDLE_SPORT_ID, sportId);
        go2Act(context, SportStartActivity.class, b);
    }

    /**
     * Loads the advice, the sport (the one a caller chose, passed as the sportId extra, else the
     * recommended one) and the record list. It runs again after every add or delete so the
     * screen shows server state.
     */
    private void beginSport() {
        HttpParams params = ApiConfig.createParams(true);
        if (getIntent().hasExtra(BUNDLE_SPORT_ID)) {
            params.put(BUNDLE_SPORT_ID, String.valueOf(getIntent().getIntExtra(BUNDLE_SPORT_ID, 0)));
        }
        // Caching is turned off so that each reload after an add or delete shows fresh server
        // data.
        RequestHelper.getInstance().setParams(params).setIds(new String[]{NET_FLAG_BEGIN_SPORT}).shouldCache(false).request(ApiConfig.BEGIN_SPORT_URL, this);

    }

    private void addSportRecord(int sportId, int conumt) {
        HttpParams params = ApiConfig.createParams(true);
        params.put(BUNDLE_SPORT_ID, String.valueOf(sportId));
        params.put("continueTime", String.valueOf(conumt));
        // The minutes travel as the second request id, so the reply handler can move the seek bar
        // without keeping the value in a field.
        RequestHelper.getInstance().setParams(params).setIds(NET_FLAG_ADD_SPORT_RECORD, String.valueOf(conumt)).setLoading(mContext, false).request(ApiConfig.ADD_SPORT_RECORD_URL, this);
    }


    /**
     * A null event changes nothing. A reply without a sport updates only the advice and the list,
     * and keeps the earlier sport fields.
     */
    private void bingData(BeginSportEvent beginSportEvent) {

        if (beginSportEvent != null) {
            String advice = beginSportEvent.getAdvice();
            if (StringUtils.isEmpty((CharSequence) advice)) {
                advice = "暂无点评";
            }
            mTvAdvice.setText(advice);
            RecommentSport recommentSport = beginSportEvent.getRecommentSport();
            if (recommentSport != null) {
                initSeekBar(recommentSport.getTime());
                String gottenTime = beginSportEvent.getRecommentSport().getGottenTime();
                // An empty gotten time counts as 0 minutes.
                changePosition(Integer.valueOf(StringUtils.isEmpty((CharSequence) gottenTime) ? "0" : gottenTime));
                LogUtil2.log("recommentSport.getIco():" + recommentSport.getIco());
                ImageLoader.display(mIvIco, ApiConfig.getImageUrl(recommentSport.getIco()));
                mSportName = recommentSport.getName();
                if (StringUtils.isEmpty((CharSequence) mSportName)) {
                    // The title row is hidden when the name is empty, but the empty name is still
                    // stored and set.
                    mLlTitle.setVisibility(View.GONE);
                }
                mTvName.setText(mSportName);

                // Kept as a string because it is only shown in the dialog, for example 300 becomes
                // "300大卡/小时".
                mOutCalory = String.valueOf(recommentSport.getCalory());

                mCurrentSportId = recommentSport.getId();

                String gottenTime2 = recommentSport.getGottenTime();
                if (StringUtils.isEmpty((CharSequence) gottenTime2)) {
                    gottenTime2 = "0";
                }
                mTvSportTime.setText("运动了" + gottenTime2 + "分钟");
            }

            // A null list keeps the records already shown; a non-null list, even an empty one,
            // replaces them.
            if (beginSportEvent.getSportRecordList() != null) {
                mSportRecords.clear();
                mSportRecords.addAll(beginSportEvent.getSportRecordList());

                mSportStartAdapter.notifyDataSetChanged(false);
            }
        }

    }

    private List<SportRecord> testData() {

        List<SportRecord> sportRecords = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SportRecord sportRecord = new SportRecord();
            sportRecord.setId(i + 1);
            sportRecord.setSportId(i + 1);
            sportRecord.setContinueTime(i + 35);
            sportRecord.setOutCalory(125 + i * 10);
            sportRecords.add(sportRecord);
        }


        return sportRecords;


    }


    final static int START = 1;
    final static int CHANGE = 2;
    final static int STOP = 3;


    /**
     * The dialog is rebuilt from a fresh layout on each call, and the count field is cleared, so
     * earlier input never carries over. Both buttons call back into this activity's onClick.
     */
    private void createDialog(String title, String name, String calory, String unit, String hint) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.dialog_lib_detail_food, null);

        mDialog = DialogUtil.createDialog(this, contentView);

        TextView dialog_TvTitle = (TextView) contentView.findViewById(R.id.dialog_TvTitle);
        TextView dialog_TvSubTitle = (TextView) contentView.findViewById(R.id.dialog_TvSubTitle);
        TextView dialog_TvContent = (TextView) contentView.findViewById(R.id.dialog_TvContent);
        TextView dialog_TvUnit = (TextView) contentView.findViewById(R.id.dialog_TvUnit);
        EditText dialog_EtCount = (EditText) contentView.findViewById(R.id.dialog_EtCount);

        dialog_TvTitle.setText(title);
        dialog_TvSubTitle.setText(name);
        dialog_TvContent.setText(calory);
        dialog_TvUnit.setText(unit);
        dialog_EtCount.setHint(hint);
        dialog_EtCount.setText("");


        contentView.findViewById(R.id.lib_detail_food_TvCancle).setOnClickListener(this);
        contentView.findViewById(R.id.lib_detail_food_TvConfirm).setOnClickListener(this);
    }


    /**
     * Guards against a dialog that was never created or is already hidden.
     */
    private void dimssDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * Moves the bar and its label to a number of minutes, which the caller keeps within the bar's
     * range.
     */
    private void changePosition(int position) {


        mTvPosition.setText(position + "分钟");
        mSbTime.setProgress(position);

        // Align the position label with the thumb once the seek bar has been laid out
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The thumb bounds are in the seek bar's own coordinates, so the label's left
                // margin equals the thumb's horizontal center in pixels.
                layoutParams.setMargins(mSbTime.getThumb().getBounds().centerX(), 0, 0, 0);
                mTvPosition.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public void onHttpResult(String t, int errorNo, String[] ids, String strMsg) {


        // The first id is the flag set by the request; the add request also carries the minutes as
        // a second id.
        if (NET_FLAG_BEGIN_SPORT.equals(ids[0])) {


            if (ResultChecker.check(mActivity, t, errorNo, strMsg)) {

                BaseBean<BeginSportEvent> beginSportEventBaseBean=JSON.parseObject(t, new TypeReference<BaseBean<BeginSportEvent>>() {}.getType());
                BeginSportEvent data=beginSportEventBaseBean.getData();

                bingData(data);

            }

        } else if (NET_FLAG_ADD_SPORT_RECORD.equals(ids[0])) {

            if (ResultChecker.check(mActivity, t, errorNo, strMsg)) {
                // Moves the bar ahead at once by the added minutes, for example 30 plus "20" gives
                // 50. The reload that follows sets it again from the server's total.
                changePosition(mSbTime.getProgress() + Integer.valueOf(ids[1]));

                beginSport();
                // Lets a caller that used start(Fragment, int) know that a record was added.
                setResult(RESULT_OK);
            }


        } else if (NET_FLAG_DEL_SPORT_RECORD.equals(ids[0])) {
            if (ResultChecker.check(mActivity, t, errorNo, strMsg)) {


                beginSport();

            }
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without setIntent, getIntent would still return the first intent, and beginSport would
        // send the old sport id.
        setIntent(intent);
        beginSport();
    }


}
