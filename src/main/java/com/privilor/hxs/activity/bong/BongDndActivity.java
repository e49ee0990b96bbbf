/*
 * Lets the user turn a bound band's do-not-disturb mode on or off and pick its start and end
 * times, then sends the choice to the band and saves it to the server. initView loads the current
 * values from the session user's bongConfig. The switch and the two time pickers then edit that
 * config and the startHour..endMinu fields in memory. Nothing is sent until back() calls openDnd,
 * which sends to the band and then saves through doUpdateHttp. onNetSuccess stores the config and
 * closes; onNetError offers to send the old on/off state back to the band and close.
 */
package com.privilor.hxs.activity.bong;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerel.sdk.ResultCallback;
import com.landario.hj.enjoy.R;
import com.privilor.bong.readBong.BongCommandSender;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.TwoPickerDialog;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements NetBaseCallBack so that the save request started in doUpdateHttp reports back to
 * onNetSuccess or onNetError here.
 */
public class BongDndActivity extends BaseToolBarActivity implements NetBaseCallBack {

    @BindView(R.id.dnd_iv_switch)
    ImageView dnd_iv_switch;
    @BindView(R.id.dnd_tv_end_time)
    TextView dnd_tv_end_time;
    @BindView(R.id.dnd_tv_start_time)
    TextView dnd_tv_start_time;

    private UserInfoEntity userInfoEntity;
    /**
     * This is the same object as userInfoEntity.bongConfig, so each edit made on this screen
     * changes the session user's config in place.
     */
    private BongConfig bongConfig;
    /**
     * Holds the on/off value ("1" means on) from when the screen opened. back() compares against
     * it to detect a change, and onNetError restores it.
     */
    private String mFromState;
    /**
     * True when the band generation is "2". It selects the SDK path in openDnd and 24-hour picker
     * ranges.
     */
    private boolean isBong5 = false;
    /**
     * Set by either picker even when the same time is picked again, which forces a save on back().
     */
    private boolean isTimeChange = false;
    /**
     * Shared by both pickers. It is null whenever no picker dialog exists.
     */
    private TwoPickerDialog twoPickerDialog;
    /**
     * Raw hour and minute strings read by setEndText. They stay null until a stored or picked time
     * with a colon has been parsed.
     */
    String startHour;
    String startMinu;
    String endHour;
    String endMinu;


    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("");
        userInfoEntity=UserSession.getInstance().getUserInfo();
        // Returning here keeps the lines below from reading bongConfig when there is no user or no
        // bound band.
        if (userInfoEntity ==null||!userInfoEntity.isBongBind()){
            finish();
            return;
        }
        bongConfig=userInfoEntity.bongConfig;
        if ("2".equals(userInfoEntity.getBongGeneration())) {
            isBong5 =true;
        }
        // Captured before any edit. setDnd_iv_switch_state then writes the same value back into
        // the config and sets the icon.
        mFromState = bongConfig.getNot_alert();
        setDnd_iv_switch_state(mFromState);
        // The start label shows the stored text as is. Its parts are kept only when it holds a
        // colon, e.g. "22:30" gives "22" and "30".
        if (!StringUtils.isEmpty(bongConfig.getNot_alert_start())) {
            dnd_tv_start_time.setText(bongConfig.getNot_alert_start());
            String[] mStart = bongConfig.getNot_alert_start().split(":");
            if( mStart.length >= 2){
                startHour = mStart[0];
                startMinu = mStart[1];
            }
        }
        // The end label is built by setEndText from the parsed parts rather than copied from the
        // config.
        if (!StringUtils.isEmpty(bongConfig.getNot_alert_end())) {
            String[] mEnd =bongConfig.getNot_alert_end().split(":");
            if( mEnd.length >= 2){
                endHour = mEnd[0];
                endMinu = mEnd[1];
            }
            setEndText();
        }
    }

    @OnClick({R.id.dnd_iv_switch,R.id.dnd_linear_endtime,R.id.dnd_linear_starttime})
    void onClickme(View view){
        switch (view.getId()){
            case R.id.dnd_iv_switch:
                // Flips the state: "1" becomes "0", and any other value becomes "1".
                setDnd_iv_switch_state(bongConfig.getNot_alert().equals("1") ? "0":"1");
                break;
            case R.id.dnd_linear_endtime:
                // Both pickers open only while the mode is on.
                if ("1".equals(bongConfig.getNot_alert())){
                    //设置结束时间
                    initTwoDialog(new TwoPickerDialog.PickerListener() {
                        @Override
                        public void onClick(int state, String Gval_begin) {
                            isTimeChange = true;
                            // Any "-" becomes ":" so the value splits like a stored time, e.g.
                            // "07-45" becomes "07:45", then "07" and "45".
                            Gval_begin = Gval_begin.replace("","").replace("","").replace("-",":");
                            String[] timestart = Gval_begin.split(":");
                            if(timestart.length >= 2){
                                endHour = timestart[0];
                                endMinu = timestart[1];
                            }
                            setEndText();
                        }
                        @Override
                        public void onCancel() {}
                    });
                    // The picker ranges are added after initTwoDialog returns, which relies on
                    // twoPickerDialog being set by then. Without bong5, end hours are limited to
                    // 0–11.
                    if(isBong5){
                        twoPickerDialog.addFirstPickerData(0, 23,"","");
                        twoPickerDialog.addSecondPickerData(0, 59,"","");
                    }else {
                        twoPickerDialog.addFirstPickerData(0, 11,"","");
                        twoPickerDialog.addSecondPickerData(0, 59,"","");
                    }

                }
                break;
            case R.id.dnd_linear_starttime:
                if ("1".equals(bongConfig.getNot_alert())){
                    initTwoDialog(new TwoPickerDialog.PickerListener() {
                        @Override
                        public void onClick(int state, String Gval_begin) {
                            isTimeChange = true;
                            Gval_begin = Gval_begin.replace("","").replace("","").replace("-",":");
                            // The start label takes the picker text directly. The end label is
                            // redrawn afterwards because setEndText compares the start with the
                            // end.
                            dnd_tv_start_time.setText(Gval_begin);
                            String[] timestart = Gval_begin.split(":");
                            if( timestart.length >= 2){
                                startHour = timestart[0];
                                startMinu = timestart[1];
                                setEndText();
                            }
                        }
                        @Override
                        public void onCancel() {}
                    });
                    if(isBong5){
                        twoPickerDialog.addFirstPickerData(0, 23,"","");
                        twoPickerDialog.addSecondPickerData(0, 59,"","");
                    }else {
                        // Without bong5, start hours are limited to 12–23. Paired with end hours
                        // 0–11, the window always runs from afternoon or evening into the morning,
                        // e.g. 22:00 to 07:00.
                        twoPickerDialog.addFirstPickerData(12, 23,"","");
                        twoPickerDialog.addSecondPickerData(0, 59,"","");
                    }
                }

                break;

        }
    }

    //结束时间
    private void setEndText() {
        // Each part goes through IntParser for the comparison, while the shown text joins the raw
        // strings, e.g. "07" and "00" give "07:00".
        int startHours = IntParser.toInt(startHour);
        int endHours = IntParser.toInt(endHour);
        int startmin = IntParser.toInt(startMinu);
        int endmin = IntParser.toInt(endMinu);
        String show = endHour+":"+endMinu;

        // The condition detects a window that crosses midnight: start later than end, same hour
        // with a later start minute, or an end hour of 0 with a different start hour. For example,
        // 22:30 to 07:00 matches and 09:00 to 17:00 does not.
        if(isBong5) {
            if (startHours > endHours || (startHours == endHours && startmin > endmin)
                    || (endHours == 0 && startHours != endHours)) {
                dnd_tv_end_time.setText("" + show);
            } else {
                dnd_tv_end_time.setText(show);
            }
        }else{
                dnd_tv_end_time.setText(""+show);
            }
    }

    /**
     * An existing dialog is shown again as it is. The listener is attached only when the dialog is
     * created, and the dismiss listener clears the field, so the next open builds a fresh dialog
     * with the new listener.
     */
    private void initTwoDialog(TwoPickerDialog.PickerListener listener){
        if (twoPickerDialog ==null){
            twoPickerDialog =new TwoPickerDialog(this,R.style.MyDialogAnimation);
            twoPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    twoPickerDialog.dismiss();
                    twoPickerDialog =null;
                }
            });
            twoPickerDialog.setListener(listener);
            twoPickerDialog.setType(0);
            twoPickerDialog.setCancelable(true);
            twoPickerDialog.setCanceledOnTouchOutside(true);
        }
        twoPickerDialog.show();
    }

    @Override
    public void back() {
        // The screen closes without contacting the band or the server only when the on/off state
        // matches the opening value and no picker was used.
        if (mFromState.equals(bongConfig.getNot_alert())&&!isTimeChange){
            finish();
        } else {
            openDnd(bongConfig.getNot_alert(),true);
        }
    }

    private void openDnd(final String not_alert, final boolean isNeedSave){
        // Times come from the labels, so a time shown at load is sent again even when it was not
        // changed.
        final String not_alert_start = dnd_tv_start_time.getText().toString();
        final String not_alert_end = dnd_tv_end_time.getText().toString().replace("","")
                .replace(" ","");
        if (not_alert.equals("1")){
            // Turning the mode on needs both times. Otherwise a toast appears and the screen stays
            // open.
            if (StringUtils2.isBlank(not_alert_start) || StringUtils2.isBlank(not_alert_end) ){
                ToastUtils.showAppToastIfNotEmpty("请选择勿扰时间");
                return;
            }
            // Each label is split at its first colon into hour and minute text, e.g. "22:30" gives
            // "22" and "30".
            final String not_alert_start_smin = not_alert_start.substring(0,not_alert_start.indexOf(":"));
            final String not_alert_start_ss = not_alert_start.substring(not_alert_start.indexOf(":")+1,not_alert_start.length());
            final String not_alert_end_smin = not_alert_end.substring(0,not_alert_end.indexOf(":"));
            final String not_alert_end_ss = not_alert_end.substring(not_alert_end.indexOf(":")+1,not_alert_end.length());
            // With bong5 the server save waits for the SDK callback. Otherwise the band command is
            // sent and the save starts at once, without waiting.
            if(isBong5) {
              switchBong5(true,not_alert,isNeedSave,not_alert_start,not_alert_end,not_alert_start_smin,not_alert_start_ss,not_alert_end_smin,not_alert_end_ss);
            }else {
                BongCommandSender.sendSettings("", not_alert_start_smin, not_alert_start_ss, not_alert_end_smin, not_alert_end_ss);
                doUpdateHttp(not_alert, not_alert_start, not_alert_end, isNeedSave);
            }
        }else{
            // Turning the mode off sends empty times to the band, but the server still receives
            // the times shown in the labels.
            if(isBong5) {
                switchBong5(false,not_alert,isNeedSave,"","","","","","");
            }else {
                BongCommandSender.sendSettings("", "", "", "", "");
                doUpdateHttp(not_alert, not_alert_start, not_alert_end, isNeedSave);
            }
        }
    }

    private void switchBong5(boolean isDnd,final String not_alert, final boolean isNeedSave,final String not_alert_start,final String not_alert_end, String not_alert_start_smin, String not_alert_start_ss, String not_alert_end_smin, String not_alert_end_ss) {
        // The times are parsed with IntParser, and isDnd sets the band's mode on or off.
        AppConfig.sdkInstance.getBong5Manager().setNotDisturb(isDnd, IntParser.toInt(not_alert_start_smin),IntParser.toInt(not_alert_start_ss),IntParser.toInt(not_alert_end_smin),IntParser.toInt(not_alert_end_ss), new ResultCallback() {
            @Override
            public void finished() {
                doUpdateHttp(not_alert, not_alert_start, not_alert_end, isNeedSave);
            }

            @Override
            public void onError(Throwable e) {
                // During the rollback (isNeedSave false), calling finished() reaches doUpdateHttp,
                // which closes the screen. During a normal save the screen stays open so the user
                // can press back again.
                ToastUtils.showAppToastIfNotEmpty("");
                if(!isNeedSave){
                    finished();
                }
            }
        });
    }

    /**
     * isNeedSave is false only on the rollback path from onNetError, which closes the screen
     * without a request. Otherwise the three values are posted, and bongConfig is updated right
     * after the request is issued, before the server answers.
     */
    private void doUpdateHttp(final String not_alert, final String not_alert_start, final String not_alert_end, boolean isNeedSave) {
        if(!isNeedSave){
            finish();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("not_alert", not_alert);
        map.put("not_alert_start", not_alert_start);
        map.put("not_alert_end", not_alert_end);
        http(ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(map), this, true, true);
        bongConfig.setNot_alert(not_alert);
        bongConfig.setNot_alert_start(not_alert_start);
        bongConfig.setNot_alert_end(not_alert_end);
    }

    /**
     * Besides the icon, this writes the state into bongConfig, so the config changes on every
     * toggle and not only on save.
     */
    private void setDnd_iv_switch_state(String state) {
        if(state.equals("1")){
            dnd_iv_switch.setImageResource(R.mipmap.remind_icon_dk);
        }else{
            dnd_iv_switch.setImageResource(R.mipmap.remind_icon_gb);

        }
        bongConfig.setNot_alert(state);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bong_dnd;
    }

    @Override
    public void onNetSuccess(Observable observable, Object object) {
        userInfoEntity.bongConfig =bongConfig;
        UserSession.getInstance().saveUserInfoAsync(userInfoEntity);
        finish();
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {
        showMsgDialog("", "", "", new AnMsgDialog.MsgListener() {
            @Override
            public void onOk(View v) {
                String not_alert =mFromState;
                bongConfig.not_alert=not_alert;
                openDnd(not_alert,false);
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }
}
