/*
 * Shows a slimming record for one date. onCreate binds the views and requests the record for the
 * date from DateCompareUtils.getDate(). onHttpResult parses the reply and hands it to bingData,
 * which fills the weight, calorie, date and comment views. The share button packages the scroll
 * view and fixed texts into a ShareContent for ShareHelper. Views are bound before the request is
 * made, so the reply can reach them.
 */
package com.landario.hj.enjoy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.SlimRecordListEvent;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.sharesdk.ShareContent;
import com.landario.hj.enjoy.sharesdk.ShareHelper;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.application.BaseActivity;
import core.base.date.DateCompareUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;

import java.util.HashMap;

/**
 * @ description:昨日减肥成果
 */

public class ReduceActivity extends BaseActivity implements HttpResultListener {
    private static final String FLAG_NET_SLIMRECORD_LIST = "slimRecord_List";
    @Bind(R.id.title_tv)
    TextView title;
    @Bind(R.id.reduce_TvWeightChanges)
    TextView mTvWeightChanges;
    @Bind(R.id.reduce_TvOutCalory)
    TextView mTvOutCalory;
    @Bind(R.id.reduce_TvInCalory)
    TextView mTvInCalory;
    @Bind(R.id.reduce_TvAdvice)
    TextView mTvAdvice;
    @Bind(R.id.reduce_TvDate)
    TextView mTvDate;
    @Bind(R.id.reduce_SvMain)
    ScrollView mSvMain;
    @Bind(R.id.reduce_LlComment)
    LinearLayout mLlComment;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce);
        ButterKnife.bind(this);

        /* init 头部标题 */
        title.setText("昨日减肥成果");
        slimRecoreByDate(DateCompareUtils.getDate());
    }


    private void slimRecoreByDate(String mDate) {
        HttpParams mParams = ApiConfig.createParams(true);
        mParams.put("date", mDate);
        // The flag returns as args[0] in onHttpResult, where it matches the reply to this request.
        RequestHelper.getInstance().params(mParams).flags(new String[]{FLAG_NET_SLIMRECORD_LIST}).request(ApiConfig.SLIM_RECORD_LIST_URL, this);
        // Built from the same params object, so it carries the same date as the request.
        mUrl = ApiConfig.buildUrl(ApiConfig.SLIM_RECORD_URL, mParams);
        LogUtil2.log("murl="+mUrl);
    }

    private void bingData(SlimRecordListEvent data) {
        if (data != null) {
            String mWeightChanges = data.getWeightChanges();
            StringBuffer mBuffer = new StringBuffer();
            if (!StringUtils.isEmpty(mWeightChanges)) {//判断是否空或者空字符串
                // Double.valueOf throws NumberFormatException on text that is not a number.
                double mWeight = Double.valueOf(mWeightChanges);
                // The stored value is doubled before display. For example, "1.5" becomes 3.0
                // followed by the gain label, and "-0.5" becomes -1.0 followed by the loss label.
                // Exactly zero also takes the loss label, because only values above zero count as
                // a gain.
                mBuffer.append(mWeight*2).append("斤").append("\n");//斤两乘以2
                if (mWeight > 0) {
                    mBuffer.append("增胖");
                } else {
                    mBuffer.append("减重");
                }
            } else {
                // Null or empty input shows zero with the loss label.
                mBuffer.append("0").append("斤").append("\n").append("减重");
            }
            mTvWeightChanges.setText(mBuffer.toString());

            // Each calorie value is substituted into a string resource template via String.format.
            String mOutCaloryText = String.format(getResources().getString(R.string.str_sport_change), data.getOutCalory());
            String mInCaloryText = String.format(getResources().getString(R.string.str_in_calory), data.getInCalory());
            mTvOutCalory.setText(mOutCaloryText);
            mTvInCalory.setText(mInCaloryText);
        }
        // Callers must pass non-null data, because these lines run outside the null check above.
        mTvDate.setText(data.getCreateTime());
        String mComment = data.getComment();
        if (StringUtils.isEmpty(mComment)) {
            // INVISIBLE hides the comment container but keeps its space in the layout; the
            // placeholder text still goes into mTvAdvice.
            mLlComment.setVisibility(View.INVISIBLE);
            mComment = "暂无点评";
        } else {
            mLlComment.setVisibility(View.VISIBLE);
        }
        mTvAdvice.setText(mComment);
    }

    public static void start(Context mContext) {
        Intent mIntent = new Intent(mContext, ReduceActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onHttpResult(String result, int tag, String[] args, String msg) {
        if (FLAG_NET_SLIMRECORD_LIST.equals(args[0])) {
            if (ResultChecker.isSuccess(mActivity, result, tag, msg)) {
                BaseBean<SlimRecordListEvent> mBaseBean = JSON.parseObject(result, new TypeReference<BaseBean<SlimRecordListEvent>>() {
                }.getType());
                // A null data payload leaves every view unchanged.
                if (mBaseBean.getData() != null) {
                    bingData(mBaseBean.getData());
                }
            }
        }
    }


    /**
     * ReduceActivity$$ViewBinder attaches debounced listeners for these two ids, and those
     * listeners call this method.
     */
    @OnClick({R.id.title_bar_left, R.id.reduce_BtnShare})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.reduce_BtnShare:
                ShareContent mShareContent = new ShareContent();
                mShareContent.title = "好享瘦分享";
                mShareContent.text = "好享瘦昨日减肥记录";
                mShareContent.imageResId = R.mipmap.ic_logo_png;
                // mSvMain is passed as shareView, so ShareHelper receives the record's scroll view
                // along with the logo resource and the share URL.
                mShareContent.shareView = mSvMain;
                mShareContent.titleUrl = ApiConfig.SHARE_URL;
                mShareContent.siteUrl = ApiConfig.SHARE_URL;
                ShareHelper.share(this, mShareContent, shareListener);
                break;
        }
    }

    /**
     * All three callbacks are empty, so success, error and cancel of a share leave the screen
     * unchanged.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
        }

        @Override
        public void onComplete(Platform arg0, int arg1,
                               HashMap<String, Object> arg2) {
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
        }
    };
    
}
