/*
 * Shows three daily reminder slots, each with an on/off icon and a time label, plus a master
 * switch, and keeps them in step with the times stored in preferences under PRE_TIME_ZAO,
 * PRE_TIME_WU and PRE_TIME_WAN. On start it reads each stored value. A value that splits on commas
 * into more than one piece turns that slot and the master switch on, and its second piece becomes
 * the shown time. Tapping a slot row records the slot in markWho and opens the wheel dialog with
 * that slot's hour list and the minute list. The dialog's confirm and cancel buttons come back
 * through onClick, which uses markWho to pick the slot to save or restore. Each switch's state is
 * the Boolean tag on its ImageView.
 */
package com.landario.hj.enjoy.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.presenter.ReminderPresenter;
import com.landario.hj.enjoy.ui.service.DailyService;
import com.landario.hj.enjoy.util.WheelViewDialog;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.PrefUtil;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 每日提醒
 */

public class DailyReminderActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Slot switch icons. The on/off state of each is its Boolean tag, written by setCheckedAll and
     * cast back to boolean in the click listeners.
     */
    @ViewInject(R.id.daily_switch_zao)
    public ImageView daily_switch_zao;
    @ViewInject(R.id.daily_switch_wu)
    public ImageView daily_switch_wu;
    @ViewInject(R.id.daily_switch_wan)
    public ImageView daily_switch_wan;
    @ViewInject(R.id.daily_time_zao)
    private TextView daily_time_zao;
    @ViewInject(R.id.daily_time_wu)
    private TextView daily_time_wu;
    @ViewInject(R.id.daily_time_wan)
    private TextView daily_time_wan;
    /**
     * Master switch. It is turned on whenever any slot is stored or switched on, so at load it
     * reads as on if at least one slot had a stored time.
     */
    @ViewInject(R.id.daily_all_switch)
    public ImageView daily_all_switch;
    @ViewInject(R.id.deily_linear_zao)
    private LinearLayout deily_linear_zao;
    @ViewInject(R.id.deily_linear_wu)
    private LinearLayout deily_linear_wu;
    @ViewInject(R.id.deily_linear_wan)
    private LinearLayout deily_linear_wan;

    private PendingIntent pi;
    private AlarmManager alarmManager;

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("每日提醒");
    }

    /**
     * The dialog is built with this activity as its click listener, which is how its confirm and
     * cancel buttons reach onClick below.
     */
    private WheelViewDialog wheelViewDialog;
    private ReminderPresenter presenter;
    /**
     * Hour labels per slot: zaos covers 3 to 10, wus 11 to 15 and wans 16 to 23. The wheel's hour
     * index is only meaningful against the array that click passed to show, so onClick must index
     * that same array.
     */
    private String[] zaos = new String[]{"3点", "4点", "5点", "6点", "7点", "8点", "9点", "10点"};
    private String[] wus = new String[]{"11点", "12点", "13点", "14点", "15点"};
    private String[] wans = new String[]{"16点", "17点", "18点", "19点", "20点", "21点", "22点", "23点"};
    /**
     * Minute labels 00 to 59; wheel index n is minute n. A saved time is an hour label joined to a
     * minute label, e.g. index 4 of zaos plus index 5 of fens gives "7点05分".
     */
    private String[] fens = new String[]{"00分", "01分", "02分", "03分", "04分", "05分", "06分", "07分", "08分", "09分", "10分", "11分", "12分", "13分", "14分", "15分", "16分", "17分", "18分", "19分", "20分", "21分", "22分", "23分", "24分", "25分", "26分", "27分", "28分", "29分", "30分", "31分", "32分", "33分", "34分", "35分", "36分", "37分", "38分", "39分", "40分", "41分", "42分", "43分", "44分", "45分", "46分", "47分", "48分", "49分", "50分", "51分", "52分", "53分", "54分", "55分", "56分", "57分", "58分", "59分"};
    public static final String PRE_TIME_ZAO = "time_zao";
    public static final String PRE_TIME_WU = "time_wu";
    public static final String PRE_TIME_WAN = "time_wan";

    @Override
    protected void initViews() {
        setContentView(R.layout.avtivity_daily_reminder);
        x.view().inject(this);
        wheelViewDialog = new WheelViewDialog(this, this);
        presenter = new ReminderPresenter(this);
        // Tags are set before any stored value is read, so the (boolean) casts in the listeners
        // never meet a null tag when a key holds nothing.
        daily_all_switch.setTag(false);
        daily_switch_zao.setTag(false);
        daily_switch_wu.setTag(false);
        daily_switch_wan.setTag(false);

        String zao = PrefUtil.getString(this, PRE_TIME_ZAO);
        String wu = PrefUtil.getString(this, PRE_TIME_WU);
        String wan = PrefUtil.getString(this, PRE_TIME_WAN);
        // A null value leaves the slot's tag at false. A value with no comma splits into one piece
        // and the slot is shown off; two or more pieces turn it on and label it with the second
        // piece.
        if (zao != null) {
            String[] z = zao.split(",");
            if (z.length > 1) {
                setCheckedAll(daily_switch_zao, true);
                setCheckedAll(daily_all_switch, true);
                daily_time_zao.setText(DateFormatter.formatDisplayTime(z[1]));
            } else {
                setCheckedAll(daily_switch_zao, false);
            }
        }

        if (wu != null) {
            String[] w = wu.split(",");
            if (w.length > 1) {
                setCheckedAll(daily_switch_wu, true);
                setCheckedAll(daily_all_switch, true);
                daily_time_wu.setText(DateFormatter.formatDisplayTime(w[1]));
            } else {
                setCheckedAll(daily_switch_wu, false);
            }
        }

        if (wan != null) {
            String[] s = wan.split(",");
            if (s.length > 1) {
                setCheckedAll(daily_switch_wan, true);
                setCheckedAll(daily_all_switch, true);
                daily_time_wan.setText(DateFormatter.formatDisplayTime(s[1]));
            } else {
                setCheckedAll(daily_switch_wan, false);
            }
        }

        daily_all_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关掉所有
                if ((boolean) daily_all_switch.getTag()) {
                    presenter.setAllEnabled(false);
                    setCheckedAll(daily_all_switch, false);
                } else {
                    setCheckedAll(daily_all_switch, true);
                }
            }
        });
        daily_switch_zao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清除
                if ((boolean) view.getTag()) {
                    PrefUtil.putString(DailyReminderActivity.this, DailyReminderActivity.PRE_TIME_ZAO, null);
                    sendBroadcast(new Intent(DailyService.class.getName()));
                    setCheckedAll(daily_switch_zao, false);
                } else {//保存
                    // markWho is set here too, so a later dialog result still targets this slot.
                    markWho = 1;
                    presenter.saveReminder(DateFormatter.parseDisplayTime(daily_time_zao.getText().toString()), PRE_TIME_ZAO);
                    setCheckedAll(daily_all_switch, true);
                    LogUtil.w(DateFormatter.parseDisplayTime(daily_time_zao.getText().toString()) + " 开启闹钟");
                    setCheckedAll(daily_switch_zao, true);
                }
            }
        });
        daily_switch_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清除
                if ((boolean) view.getTag()) {
                    PrefUtil.putString(DailyReminderActivity.this, DailyReminderActivity.PRE_TIME_WU, null);
                    // This slot's broadcast action is DailyService's simple class name, not the
                    // full name used by the first slot. A receiver has to match this exact string.
                    sendBroadcast(new Intent(DailyService.class.getSimpleName()));
                    setCheckedAll(daily_switch_wu, false);
                } else {//保存
                    markWho = 2;
                    presenter.saveReminder(DateFormatter.parseDisplayTime(daily_time_wu.getText().toString()), PRE_TIME_WU);
                    setCheckedAll(daily_all_switch, true);
                    LogUtil.w(DateFormatter.parseDisplayTime(daily_time_wu.getText().toString()) + " 开启闹钟");
                    setCheckedAll(daily_switch_wu, true);
                }
            }
        });
        daily_switch_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清除
                if ((boolean) view.getTag()) {
                    PrefUtil.putString(DailyReminderActivity.this, DailyReminderActivity.PRE_TIME_WAN, null);
                    // This slot's broadcast action is the full name of DailyService's superclass.
                    sendBroadcast(new Intent(DailyService.class.getSuperclass().getName()));
                    setCheckedAll(daily_switch_wan, false);
                } else {//保存
                    markWho = 3;
                    presenter.saveReminder(DateFormatter.parseDisplayTime(daily_time_wan.getText().toString()), PRE_TIME_WAN);
                    setCheckedAll(daily_all_switch, true);
                    LogUtil.w(DateFormatter.parseDisplayTime(daily_time_wan.getText().toString()) + " 开启闹钟");
                    setCheckedAll(daily_switch_wan, true);
                }
            }
        });

    }

    /**
     * Selects the slot a dialog result applies to: 1, 2 or 3 in the order of the three slot
     * fields; it starts at 1.
     */
    private int markWho = 1;

    /**
     * The slot and the master switch are shown on as soon as the dialog opens, before anything is
     * saved. A cancel then puts the slot back to match what is stored.
     */
    @Event({R.id.deily_linear_zao, R.id.deily_linear_wu, R.id.deily_linear_wan})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.deily_linear_zao:
                markWho = 1;
                wheelViewDialog.show(zaos, fens);
                setCheckedAll(daily_switch_zao, true);
                setCheckedAll(daily_all_switch, true);
                break;
            case R.id.deily_linear_wu:
                markWho = 2;
                wheelViewDialog.show(wus, fens);
                setCheckedAll(daily_switch_wu, true);
                setCheckedAll(daily_all_switch, true);
                break;
            case R.id.deily_linear_wan:
                markWho = 3;
                wheelViewDialog.show(wans, fens);
                setCheckedAll(daily_switch_wan, true);
                setCheckedAll(daily_all_switch, true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selected_cancel:
                // Cancel restores the icon from hasStoredTime. A switch that was turned on only by
                // opening the dialog therefore goes back off if nothing was stored, and stays on
                // if a time was already saved.
                if (markWho == 1) {
                    setCheckedAll(daily_switch_zao, hasStoredTime(PRE_TIME_ZAO));
                } else if (markWho == 2) {
                    setCheckedAll(daily_switch_wu, hasStoredTime(PRE_TIME_WU));
                } else if (markWho == 3) {
                    setCheckedAll(daily_switch_wan, hasStoredTime(PRE_TIME_WAN));
                }
                break;
            case R.id.car_type_confirm:
                // Confirm sends the slot's broadcast first, then saves the chosen time and updates
                // the label. It does not touch the slot's tag, which click already set to on.
                if (markWho == 1) {
                    sendBroadcast(new Intent(DailyService.class.getName()));
                    presenter.saveReminder(zaos[wheelViewDialog.hourWheel.getCurrentItem()] + fens[wheelViewDialog.minuteWheel.getCurrentItem()], PRE_TIME_ZAO);
                    daily_time_zao.setText(DateFormatter.formatDisplayTime(zaos[wheelViewDialog.hourWheel.getCurrentItem()] + fens[wheelViewDialog.minuteWheel.getCurrentItem()]));
                } else if (markWho == 2) {
                    sendBroadcast(new Intent(DailyService.class.getSimpleName()));
                    presenter.saveReminder(wus[wheelViewDialog.hourWheel.getCurrentItem()] + fens[wheelViewDialog.minuteWheel.getCurrentItem()], PRE_TIME_WU);
                    daily_time_wu.setText(DateFormatter.formatDisplayTime(wus[wheelViewDialog.hourWheel.getCurrentItem()] + fens[wheelViewDialog.minuteWheel.getCurrentItem()]));
                } else if (markWho == 3) {
                    sendBroadcast(new Intent(DailyService.class.getSuperclass().getName()));
                    presenter.saveReminder(wans[wheelViewDialog.hourWheel.getCurrentItem()] + fens[wheelViewDialog.minuteWheel.getCurrentItem()], PRE_TIME_WAN);
                    daily_time_wan.setText(DateFormatter.formatDisplayTime(wans[wheelViewDialog.hourWheel.getCurrentItem()] + fens[wheelViewDialog.minuteWheel.getCurrentItem()]));
                }
                break;
        }
    }

    /**
     * Uses the same rule as initViews: a value is enabled only when it is non-null and splits on
     * commas into at least two pieces.
     */
    private boolean hasStoredTime(String key) {
        String value = PrefUtil.getString(this, key);
        return value != null && value.split(",").length > 1;
    }

    /**
     * The only place the code changes a switch's tag, and it always sets the icon to match
     * (remind_icon_dk for on, remind_icon_gb for off), so the tag and the image cannot drift
     * apart.
     */
    public void setCheckedAll(ImageView iv, boolean flag) {
        iv.setTag(flag);
        if (flag) {
            iv.setImageResource(R.mipmap.remind_icon_dk);
        } else {
            iv.setImageResource(R.mipmap.remind_icon_gb);
        }
    }

}
