/*
 * Shows a band model's introduction page with two buttons whose meaning depends on whether the
 * user's bound band matches the generation passed in the intent. When it matches and is bound, the
 * first button confirms and sends an unbind request, and the second opens that model's settings.
 * Otherwise the first button checks Bluetooth and starts the band search, and the second opens the
 * product web page. isBinded holds this state: initView sets it from the session user and
 * onDataUpdate from bind broadcasts. A successful unbind clears the session's band and replaces
 * the shared SDK client.
 */
package com.privilor.hxs.activity.bong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerel.sdk.BongClient;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.BongSettingActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.bong5.Bong5SettingActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

import io.reactivex.Observable;

public class BongIntroductionActivity extends BaseToolBarActivity implements NetBaseCallBack {

    @BindView(R.id.imageView3)
    ImageView ivBong;
    @BindView(R.id.btn_bind)
    TextView btnBind;
    @BindView(R.id.btn_buy)
    TextView btnBuy;

    @BindView(R.id.info)
    TextView tvDetail;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * This is the only request the screen sends, so onNetSuccess treats every success as an
     * unbind.
     */
    private Observable unbindUserBongObservable;//接口

    private boolean isBinded;

    private String mBongGeneration;

    /**
     * Generation "2" selects the bong5 image, texts, settings screen and web page. Any other value
     * gets the defaults.
     */
    public static Intent getIntent(Context mContext,String bongGeneration){
        Intent i=new Intent(mContext,BongIntroductionActivity.class);
        i.putExtra("bongGeneration",bongGeneration);
        return i;
    }


    @OnClick({R.id.btn_bind,R.id.btn_buy})
     void xClick(View v){
         switch (v.getId()){
             case R.id.btn_bind:
                 EventTracker.getInstance().event("").post();
                 if(isBinded){
                     showMsgDialog("", "", "", new AnMsgDialog.MsgListener() {
                         @Override
                         public void onOk(View v) {
                             unbindUserBongObservable =ApiClient.createAlternate(getActivity()).create(SlimApi.class).unbindUserBong();
                             http(unbindUserBongObservable, BongIntroductionActivity.this, true, true);
                         }

                         @Override
                         public void onCancel(View v) {

                         }
                     });

                 }else{
                     if (BluetoothUtil.isBluetoothEnabled(this)) {
                         // This branch runs when no band of this generation is shown as bound. The
                         // search is blocked if any band address is stored, e.g. when the user has
                         // bound the other generation.
                         if (checkBindOtherBong()) {
                             return;
                         }
                         ActivityNavigator.getInstance().openBongSearch(getActivity(), mBongGeneration);
                     }
                     else{
                         // With Bluetooth off the screen only asks to enable it, and the user must
                         // press the button again.
                         BluetoothUtil.requestEnableBluetooth(this);
                     }
                 }
                 break;
             case R.id.btn_buy:
                 EventTracker.getInstance().event("").post();
                 if(isBinded){
                     if(("2").equals(mBongGeneration)){
                         startActivity(new Intent(getActivity(),Bong5SettingActivity.class));
                     }else{
                         startActivity(new Intent(getActivity(),BongSettingActivity.class));
                     }
                 }else {
                     if(("2").equals(mBongGeneration)){
                         TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.bong5Url);
                     }else{
                         TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.bongUrl);
                     }
                 }
                 break;
         }
    }

    /**
     * Returns true and shows a dialog when the session user has a non-empty band address. Returns
     * false when the user, config or address is missing or empty.
     */
    private boolean checkBindOtherBong() {
        UserInfoEntity info = UserSession.getInstance().getUserInfo();
        String mac = null;
        if(info!=null
                && info.bongConfig!=null
                && !TextUtils.isEmpty(info.bongConfig.mac))
            mac = info.bongConfig.mac;
        if(mac==null){
            return false;
        }
        showOkDialog("","只能绑定一款手环，更换型号请先解绑",null);
        return true;
    }

    @Override
    public boolean onDataUpdate(String broadcastKey, Object dataModel) {
        // The payload is the band address: a non-empty value means bound, and null or empty means
        // unbound. The generation is not checked here.
        if(TextUtils.equals(broadcastKey,"BONG_BINGING_CHANGE")){
            String mac=(String)dataModel;
            showBindUi(!TextUtils.isEmpty(mac));
        }
        return super.onDataUpdate(broadcastKey, dataModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("");
        EventTracker.getInstance().event("").post();

        mBongGeneration = getIntent().getStringExtra("bongGeneration");
        UserInfoEntity user =UserSession.getInstance().getUserInfo();
        if (user ==null){
            finish();
            return;
        }
        if("2".equals(mBongGeneration)){
            ivBong.setImageResource(R.mipmap.img_bong5_intro);
            tvTitle.setText(getString(R.string.title_bong5));
            tvDetail.setText(getString(R.string.bong5_info_detail));
        }
        // The bound state applies only when the generations match. A user bound to generation "2"
        // who opens the other model's page sees it as not bound.
        if(TextUtils.equals(user.getBongGeneration(), mBongGeneration)){
            showBindUi(user.isBongBind());
        }else{
            showBindUi(false);
        }
    }

    private void showBindUi(boolean isBind){
        this.isBinded =isBind;
        if(this.isBinded){
            btnBind.setText("");
            btnBuy.setText("");
        }else{
            btnBind.setText("");
            btnBuy.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bongintroduction;
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {

    }

    @Override
    public void onNetSuccess(Observable observable, Object object) {
        // The unbind is broadcast first. Then the session's band is cleared, and the SDK client is
        // disconnected and replaced so later code gets a fresh, unconnected client.
        BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(), "BONG_UNBIND", null);
        UserSession.getInstance().bindBong((String) null, (String)null);
        AppConfig.sdkInstance.disconnect();
        AppConfig.sdkInstance =new BongClient(App.getInstance());
    }

    @Override
    public void back() {
        super.back();
        EventTracker.getInstance().event("").post();
    }
}
