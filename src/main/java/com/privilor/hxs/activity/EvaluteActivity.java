/*
 * Shows a body-evaluation report read from the intent extra "info": three weights with a smaller
 * grey unit, heat and heart values, eight key:value items, and an avatar and prompt chosen by sex.
 * When the user is logged in it also requests an invite code. The success callback stores that
 * code in mInviteCode, and onShare appends it to the shared report link, or appends an empty value
 * if no code has arrived. Click handlers open other screens or close the report and log tracking
 * events, and both back paths log the same event.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.EvaluteReportBean;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.ActivityNavigator;

import io.reactivex.Observable;

import java.util.List;

public class EvaluteActivity extends BaseToolBarActivity implements NetBaseCallBack{

    @BindView(R.id.one)
    TextView one;
    @BindView(R.id.two)
    TextView two;
    @BindView(R.id.three)
    TextView three;
    @BindView(R.id.heatValue)
    TextView heatValue;
    @BindView(R.id.heartValue)
    TextView heartValue;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.infoTxt)
    TextView infoTxt;

    Observable observableInviteCode;

    @BindViews({ R.id.peopleOne, R.id.peopleTwo, R.id.peopleThree, R.id.peopleFour, R.id.peopleFive, R.id.peopleSix, R.id.peopleSeven, R.id.peopleEight }) List<TextView> peoples;
    private EvaluteReportBean reportBean;
    private String mInviteCode;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both the extras bundle and the "info" parcelable must be present, or a
        // NullPointerException follows here or in the lines below.
        reportBean = (EvaluteReportBean) getIntent().getExtras().getParcelable("info");

        setToolContent("测评报告",null);

        setTextContent(one, reportBean.getOneWeight(), " kg");
        setTextContent(two, reportBean.getTwoWeight(), " kg");
        setTextContent(three, reportBean.getThreeWeight(), " kg");

        heatValue.setText(reportBean.getHeatVaule());
        heartValue.setText(reportBean.getHeartVaule());

        // Padding is applied before the text. ENABLED reads getItemses().get(index) for indexes 0
        // to 7, so the report must carry at least eight items or an IndexOutOfBoundsException is
        // thrown.
        ButterKnife.apply(peoples, DISABLE);
        ButterKnife.apply(peoples, ENABLED, reportBean);

        // A sex value of 1 selects the male image and prompt, and any other value selects the
        // female ones.
        avatar.setImageResource(reportBean.getSex()==1?R.mipmap.evalute_man:R.mipmap.evalute_women);
        infoTxt.setText(reportBean.getSex()==1?"想拥有男神身材,先给自己定个小目标吧":"想拥有女神身材,先给自己定个小目标吧");
        EventTracker.getInstance().track("121102").send();

        if (UserSession.getInstance().isLoggedIn()){
            observableInviteCode = ApiClient.createFifth(this).create(AccountApi.class).getInviteCode(UserSession.getInstance().getUserId());
            // This activity is passed as the callback, so the reply arrives in onNetSuccess or
            // onNetError below.
            http(observableInviteCode, this, true, true);
        }
    }

    static final ButterKnife.Setter<TextView, EvaluteReportBean> ENABLED = new ButterKnife.Setter<TextView, EvaluteReportBean>() {
        @Override
        public void set(@NonNull TextView view, EvaluteReportBean data, int index) {
            bindItemText(view, data, index);
        }

        // Joins key and value with a colon, for example key "BMI" and value "21" give "BMI:21".
        private void bindItemText(@NonNull TextView item, EvaluteReportBean data, int index) {
            item.setText(data.getItemses().get(index).getKey()+":"+data.getItemses().get(index).getValue());
        }
    };

    // Items after the fourth are padded toward the other side than the first four
    static final ButterKnife.Action<TextView> DISABLE = new ButterKnife.Action<TextView>() {
        @Override
        public void apply(@NonNull TextView view, int index) {
            applyPadding(view, index);
        }

        // setPadding takes pixels, so views 0 to 3 get 10 left and 30 right, and views 4 to 7 get
        // the reverse.
        private void applyPadding(@NonNull TextView item, int index) {
            if (index>3)
                item.setPadding(30,0,10,0);
            else
                item.setPadding(10, 0, 30, 0);
        }
    };

    /**
     * For weight "62.5" and unit " kg" the text is "62.5 kg", and both spans cover offsets 4 to 7,
     * so only " kg" turns grey at 40 pixels. A null weight would throw at weight.length().
     */
    private void setTextContent(TextView textView, String weight,String unit){
        SpannableStringBuilder ssb1 = new SpannableStringBuilder();
        String oneStr = weight + unit;
        ssb1.append(oneStr);
        ssb1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_lowgray)),
                weight.length(), ssb1.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb1.setSpan(new AbsoluteSizeSpan(40), weight.length(),
                ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evalute;
    }

    @OnClick(value = {R.id.standardHeat, R.id.standardBody, R.id.close, R.id.standardSport})
    public void xClick(View view) {
        // Each id here must also be wired in the binding class, or its click never reaches this
        // switch. standardSport navigates without logging an event.
        switch (view.getId()) {
            case R.id.standardHeat:
                ActivityNavigator.navigateTo(getActivity(), FoodAndSportActivity.class);
                EventTracker.getInstance().track("231020").send();
                break;
            case R.id.standardBody:
                ActivityNavigator.navigateTo(getActivity(), ThreeSizeRecordActivity.class);
                EventTracker.getInstance().track("231019").send();
                break;
            case R.id.close:
                EventTracker.getInstance().track("231021").send();
                finish();
                break;
            case R.id.standardSport:
                ActivityNavigator.navigateTo(getActivity(), SportFactoryActivity.class);
                break;
        }
    }

    @Override
    public void onShare() {

        // The link is EVAL_BASE_URL plus eval_id plus "?inviteCode=" and the code. The code is
        // empty when the user is logged out, or when the request has not yet succeeded or has
        // failed. The share result is ignored.
        ShareHelper.shareSimple(this,"我刚刚评测了我的身材，你也来试试吧！",
                WebUrls.EVAL_BASE_URL + reportBean.eval_id + "?inviteCode="+(mInviteCode == null ? "" : mInviteCode),
                WebUrls.SHARE_IMAGE_URL,
                "输入身高、性别、体重、年龄为你评测标准体重、标准身材比例、摄入量与减脂心率。",
                "eval_report",
                new NetBaseCallBack(){

                    @Override
                    public void onNetSuccess(Observable observable, Object o) {

                    }

                    @Override
                    public void onNetError(Observable observable, Throwable e) {

                    }
        });

    }

    @Override
    public void onBackClick() {
        // The event is logged after super, in the same way as onBackPressed below.
        super.onBackClick();
        EventTracker.getInstance().track("231018").send();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.getInstance().track("231018").send();
    }

    @Override
    public void onNetSuccess(Observable observable, Object data) {
        // The cast assumes the only request started with this callback is the invite-code call, so
        // the observable is not checked. A null data field would throw on the next line.
        InviteBeanBase beanBase = ((BaseMapBean<InviteBeanBase>) data).data;

        mInviteCode = beanBase.getInvite_code();
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {

    }
}
