/*
 * Shows one day at a time of a multi-day meal and exercise plan loaded from SlimApi, with a
 * horizontal row of day circles for switching days. The activity is its own network callback: each
 * request's Observable is kept in a field or a map, and onNetSuccess tells the load, save and
 * delete responses apart by reference. The load sets way and lastPosition, which circle taps, meal
 * saves and justice all read later. Ticking a meal posts a log entry and, on success, locks that
 * meal's button and marks the meal done in the cached data. The menu dialog either opens another
 * plan screen or deletes the plan and closes this one.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.WayCircleAdapter;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CircleBean;
import com.privilor.hxs.bean.ScheduleWayBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.widget.AnImageView;
import com.privilor.hxs.widget.AnPinkCheckBtn;
import com.privilor.hxs.widget.dialog.AnWayDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are bound with ButterKnife; breakfast, lunch and dinner each have a header, a content
 * block, a check button and four item images, all driven by the same helper methods.
 */
public class ScheduleWayActivity extends BaseActivity implements NetBaseCallBack {


    @BindView(R.id.way_time)
    TextView breakfastTime;
    @BindView(R.id.way_content)
    TextView breakfastContent;

    @BindView(R.id.lunch_time)
    TextView lunch_time;
    @BindView(R.id.lunch_content)
    TextView lunch_content;
    @BindView(R.id.dinner_time)
    TextView dinner_time;
    @BindView(R.id.dinner_content)
    TextView dinner_content;
    @BindView(R.id.sport_time)
    TextView sport_time;
    @BindView(R.id.sport_content)
    TextView sport_content;
    @BindView(R.id.sportCon)
    TextView sportCon;
    @BindView(R.id.roomContent)
    TextView roomContent;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.moreBtn)
    ImageView moreBtn;

    @BindView(R.id.horizontalView)
    RecyclerView horizontalView;   //  圆圈 时间轴

    @BindView(R.id.breakCheckBtn)
    AnPinkCheckBtn breakCheckBtn;
    @BindView(R.id.breakFastOne)
    AnImageView breakFastOne;
    @BindView(R.id.breakFastTwo)
    AnImageView breakFastTwo;
    @BindView(R.id.breakFastThree)
    AnImageView breakFastThree;
    @BindView(R.id.breakFastFour)
    AnImageView breakFastFour;
    @BindView(R.id.breakHeader)
    RelativeLayout breakHeader;
    @BindView(R.id.breakContent)
    LinearLayout breakContent;
    @BindView(R.id.breakLine)
    View breakLine;

    @BindView(R.id.lunchCheckBtn)
    AnPinkCheckBtn lunchCheckBtn;
    @BindView(R.id.lunchOne)
    AnImageView lunchOne;
    @BindView(R.id.lunchTwo)
    AnImageView lunchTwo;
    @BindView(R.id.lunchThree)
    AnImageView lunchThree;
    @BindView(R.id.lunchFour)
    AnImageView lunchFour;
    @BindView(R.id.lunchHeader)
    RelativeLayout lunchHeader;
    @BindView(R.id.lunchContent)
    LinearLayout lunchContent;
    @BindView(R.id.lunchLine)
    View lunchLine;

    @BindView(R.id.dinnerCheckBtn)
    AnPinkCheckBtn dinnerCheckBtn;
    @BindView(R.id.dinnerOne)
    AnImageView dinnerOne;
    @BindView(R.id.dinnerTwo)
    AnImageView dinnerTwo;
    @BindView(R.id.dinnerThree)
    AnImageView dinnerThree;
    @BindView(R.id.dinnerFour)
    AnImageView dinnerFour;
    @BindView(R.id.dinnerHeader)
    RelativeLayout dinnerHeader;
    @BindView(R.id.dinnerContent)
    LinearLayout dinnerContent;


    /**
     * One bean per plan day, rebuilt on each load; index i stands for day i+1, and the adapter
     * reads the selection from these beans.
     */
    private List<CircleBean> circles = new ArrayList<>();
    private WayCircleAdapter circleAdapter;
    /**
     * Zero-based index of the selected day, or -1 when none is selected; it is also the day sent
     * with a save and the day that justice edits.
     */
    private int lastPosition = -1;
    /**
     * ways_type codes of the day last shown, used to hide the meal sections that day lacks.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Kept so onNetSuccess can recognise the load and delete responses by identity.
     */
    private Observable homeObr, deleteObr;
    private ScheduleWayBean way;
    private Observable saveObr;
    /**
     * Meal code of the latest button tap: 1 breakfast, 2 lunch, 4 dinner, the same codes as the
     * ways_type values in loadOtherData.
     */
    private int type;
    /**
     * Maps each pending save request to its meal code, so overlapping saves for different meals
     * each update the right section; an entry leaves on success or on error.
     */
    private Map<Observable, Integer> saveTypes = new HashMap<>();

    private AnWayDialog anWayDialog;

    /**
     * Both flags are read from the launch intent in xHttp, and isWay defaults to true when its
     * extra is absent.
     */
    private boolean isRefresh;
    private boolean isWay;


    /**
     * Puts only the refresh flag in the intent, so isWay takes its default of true and num its -1
     * default, which loads with a null day number. This overloads Activity.getIntent() and does
     * not replace it.
     */
    public static Intent getIntent(Context context, boolean isRefresh) {
        Intent intent = new Intent(context, ScheduleWayActivity.class);
        intent.putExtra("refresh", isRefresh);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_way;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The no-argument getIntent() is Activity's own method and returns the launch intent.
        xHttp(getIntent());
        // Visibility comes from isWay, set just above; onNetSuccess hides the button again when
        // the plan has no myWays.
        moreBtn.setVisibility(isWay ? View.VISIBLE : View.GONE);
        EventTracker.getInstance().withEvent("120401").report();
    }


    /**
     * Reads the extras and starts the plan load. It runs from initView and again from onNewIntent;
     * each run replaces homeObr, so a reply to the older request no longer matches any branch in
     * onNetSuccess and is ignored.
     */
    private void xHttp(Intent intent) {
        isRefresh = intent.getBooleanExtra("refresh", false);
        isWay = intent.getBooleanExtra("isWay", true);
        SlimApi slimApi = ApiClient.createAlternate(this).createService(SlimApi.class);

        // A num of -1, or a missing extra, sends null; any other number goes as a string, e.g. 3
        // becomes "3".
        homeObr = slimApi.getMyWays(intent.getIntExtra("num", -1) == -1 ? null : intent.getIntExtra("num", -1) + "");
        http(homeObr, this, true, true);
        // 打点
        if (isRefresh) {
            // Refresh launches broadcast the schedule_plan event, the same event sent after a
            // delete succeeds.
            BuryDataBroadcaster.getInstance().sendBroadcastData(this, "schedule_plan", null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        xHttp(intent);
    }

    @OnClick({R.id.moreBtn, R.id.breakCheckBtn, R.id.lunchCheckBtn, R.id.dinnerCheckBtn, R.id.toolBack})
    public void xClick(View v) {
        switch (v.getId()) {
            case R.id.toolBack:
                finish();
                break;

            case R.id.moreBtn:
                initDialog();
                // 打点
                if (way != null && way.getMyWays() != null) {
                    EventTracker.getInstance().withEvent("230430").withValue(way.getMyWays().getReduce_plan_id()).report();
                }

                break;

            case R.id.breakCheckBtn:    //  早餐
                type = 1;
                saveFoodSport();
                startBury();
                break;

            case R.id.lunchCheckBtn:    //   午餐
                type = 2;
                saveFoodSport();
                startBury();
                break;

            case R.id.dinnerCheckBtn:   //   晚餐
                type = 4;
                saveFoodSport();
                startBury();
                break;
        }
    }


    /**
     * Reports the meal-tick event with the plan id, and is skipped while no plan data is loaded.
     */
    private void startBury() {
        // 打点
        if (way != null && way.getMyWays() != null) {
            EventTracker.getInstance().withEvent("230436").withValue(way.getMyWays().getReduce_plan_id()).report();
        }
    }

    /**
     * Sends the save and records its Observable in saveTypes under the current type. In a
     * non-isWay plan the selected day goes as a one-based string, e.g. lastPosition 2 sends "3";
     * with isWay the day argument is null.
     */
    private void saveFoodSport() {
        // 保存饮食运动日志
        SlimApi slimApi = ApiClient.createAlternate(this).createService(SlimApi.class);
        saveObr = slimApi.saveFoodSportLog(isWay ? null : (lastPosition + 1) + "", type + "");
        // Registered before http() so the mapping already exists whenever the response arrives.
        saveTypes.put(saveObr, type);
        http(saveObr, this, true, true);
    }


    @Override
    public void onNetError(Observable observable, Throwable e) {
        // Dropping the entry on failure keeps the map from growing; no button state is changed
        // here, so the meal can be ticked again.
        saveTypes.remove(observable);
    }

    @Override
    public void onNetSuccess(Observable call, Object object) {
        // Load response: circles and a new adapter are rebuilt from scratch each time, so a reload
        // from onNewIntent starts with a fresh selection.
        if (call == homeObr) {
            circles.clear();
            BaseMapBean<ScheduleWayBean> bean = (BaseMapBean<ScheduleWayBean>) object;
            way = bean.data;
            // ways_days is the one-based current day; e.g. "3" gives lastPosition 2, and the loop
            // below marks the third circle selected.
            lastPosition = MathUtil.toInt(way.getWays_days()) - 1;
            for (int i = 0; i < way.getWay().size(); i++) {
                CircleBean circleBean = new CircleBean();
                circleBean.setKey((i + 1) + "");
                circleBean.setSelected(i + 1 == MathUtil.toInt(way.getWays_days()));
                // A circle's state is true unless that day's isState is "1".
                circleBean.setState(!way.getWay().get(i).getIsState().equals("1"));
                circleBean.setType(isWay);
                circles.add(circleBean);
            }


            horizontalView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            circleAdapter = new WayCircleAdapter(circles, new WayCircleAdapter.OnCircleListener() {
                @Override
                public void onClick(int position, View view, CircleBean circleBean) {
                    // Tapping the already selected day is ignored so it is not reloaded; -1 means
                    // no day was selected yet, so there is none to unselect.
                    if (lastPosition == position) {
                        return;
                    }

                    // Unselect the old circle and redraw only the two changed items instead of the
                    // whole row.
                    if (lastPosition != -1) {
                        circles.get(lastPosition).setSelected(false);
                        circleAdapter.notifyItemChanged(lastPosition);
                    }
                    circles.get(position).setSelected(true);
                    circleAdapter.notifyItemChanged(position);
                    // lastPosition is updated before loading, because later saves and justice read
                    // it as the day on screen.
                    lastPosition = position;
                    loadOtherData(way.getWay().get(position));

                    if (way != null && way.getMyWays() != null) {
                        EventTracker.getInstance().withEvent("230435").withValue(way.getMyWays().getReduce_plan_id()).report();
                    }
                }
            });
            horizontalView.setAdapter(circleAdapter);
            // Skipped when lastPosition is negative, e.g. ways_days of 0, so no day's details show
            // until one is tapped.
            if (lastPosition >= 0) {
                loadOtherData(way.getWay().get(lastPosition));
            }

            title.setText(way.getTitle());
            // Without myWays there is no plan id for the menu actions, so the menu button is
            // hidden.
            if (way == null || way.getMyWays() == null) {
                moreBtn.setVisibility(View.GONE);
            }

        } else if (saveTypes.containsKey(call)) {
            BaseMapBean bean = (BaseMapBean) object;

            // The meal type is the one recorded when this save was sent.
            switch (saveTypes.remove(call)) {
                // Success locks the meal as done. The images switch state and the button is
                // disabled and checked, matching the look changeItemBtn gives state 1; justice
                // then updates the cached day so that selecting it again keeps this look.
                case 1:
                    changeImage(breakFastOne, breakFastTwo, breakFastThree, breakFastFour, true);
                    breakCheckBtn.setEnabled(false);
                    breakCheckBtn.setChecked(true);
                    justice("早餐");
                    break;
                case 2:
                    changeImage(lunchOne, lunchTwo, lunchThree, lunchFour, true);
                    lunchCheckBtn.setEnabled(false);
                    lunchCheckBtn.setChecked(true);
                    justice("午餐");
                    break;
                case 4:
                    changeImage(dinnerOne, dinnerTwo, dinnerThree, dinnerFour, true);
                    dinnerCheckBtn.setEnabled(false);
                    dinnerCheckBtn.setChecked(true);
                    justice("晚餐");
                    break;
            }
        } else if (deleteObr == call) {
            // Delete success broadcasts schedule_plan and then closes the screen.
            BuryDataBroadcaster.getInstance().sendBroadcastData(this, "schedule_plan", null);
            finish();
        }
    }

    // 加载其他信息
    private void loadOtherData(ScheduleWayBean.WayBean way) {
        // Fills the sections from one day's entries by ways_type: 1, 2 and 4 are the meals and 5
        // is sport. A type the day lacks leaves its views untouched, and the three meal sections
        // are then hidden at the end; the sport section is never hidden.
        list.clear();
        for (int i = 0; i < way.getWayList().size(); i++) {
            ScheduleWayBean.WayBean.WayListBean listBean = way.getWayList().get(i);
            // Each type is recorded so the visibility calls at the end know which meals the day
            // has.
            list.add(listBean.getWays_type());
            ///   早上
            if (listBean.getWays_type().equals("1")) {
                breakfastTime.setText(listBean.getWays_time());
                breakfastContent.setText(listBean.getCalory());
                changeItemBtn(breakCheckBtn, listBean.getWays_state());
                loadImages(listBean.getItems(), breakFastOne, breakFastTwo, breakFastThree, breakFastFour);
                // A ways_state of "1" also puts the images into their done state, on top of the
                // locked button.
                if (listBean.getWays_state().equals("1")) {
                    changeImage(breakFastOne, breakFastTwo, breakFastThree, breakFastFour, true);
                }
            }

            ////  中午
            if (listBean.getWays_type().equals("2")) {
                lunch_time.setText(listBean.getWays_time());
                lunch_content.setText(listBean.getCalory());
                changeItemBtn(lunchCheckBtn, listBean.getWays_state());
                loadImages(listBean.getItems(), lunchOne, lunchTwo, lunchThree, lunchFour);
                if (listBean.getWays_state().equals("1")) {
                    changeImage(lunchOne, lunchTwo, lunchThree, lunchFour, true);
                }
            }

            ///  晚上
            if (listBean.getWays_type().equals("4")) {
                dinner_time.setText(listBean.getWays_time());
                dinner_content.setText(listBean.getCalory());
                changeItemBtn(dinnerCheckBtn, listBean.getWays_state());
                loadImages(listBean.getItems(), dinnerOne, dinnerTwo, dinnerThree, dinnerFour);
                if (listBean.getWays_state().equals("1")) {
                    changeImage(dinnerOne, dinnerTwo, dinnerThree, dinnerFour, true);
                }
            }

            /// 运动
            if (listBean.getWays_type().equals("5")) {
                // Sport shows remarks in place of food images and has no check button.
                sport_time.setText(listBean.getWays_time());
                sport_content.setText(listBean.getCalory());
                sportCon.setText(listBean.getRemarks());
            }
        }
        // The living plan text is set for every day, and the meal sections are then shown or
        // hidden by whether their codes appeared in list.
        roomContent.setText(way.getLiving_plan());
        //  判断是否有这个布局
        isDisplayBreak(list.contains("1"));
        isDisplayLunch(list.contains("2"));
        isDisplayDinner(list.contains("4"));
    }

    /**
     * Header, content and divider are toggled together, so a missing meal leaves no gap.
     */
    private void isDisplayBreak(boolean flag) {
        breakHeader.setVisibility(flag ? View.VISIBLE : View.GONE);
        breakContent.setVisibility(flag ? View.VISIBLE : View.GONE);
        breakLine.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void isDisplayLunch(boolean flag) {
        lunchHeader.setVisibility(flag ? View.VISIBLE : View.GONE);
        lunchContent.setVisibility(flag ? View.VISIBLE : View.GONE);
        lunchLine.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Dinner has no divider view, so only its header and content toggle.
     */
    private void isDisplayDinner(boolean flag) {
        dinnerHeader.setVisibility(flag ? View.VISIBLE : View.GONE);
        dinnerContent.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据状态设置按钮是否可用
     */
    private void changeItemBtn(AnPinkCheckBtn type, String ways) {
        // State codes: 0 leaves the meal open and unchecked; 1 marks it done, locked and checked;
        // 2 and 3 both lock the button and call changeUnclick(false). Any other value leaves the
        // button as it was, possibly still set from the day shown before.
        switch (MathUtil.toInt(ways)) {
            case 0:
                type.setEnabled(true);
                type.setChecked(false);
                break;

            case 1:
                type.setEnabled(false);
                type.setChecked(true);
                break;

            case 2:
                type.setEnabled(false);
                type.changeUnclick(false);
                break;

            case 3:
                type.setEnabled(false);
                type.changeUnclick(false);
                break;
        }
    }

    /**
     * Applies one status to all four item images of a meal.
     */
    private void changeImage(AnImageView breakFastOne, AnImageView breakFastTwo,
                             AnImageView breakFastThree, AnImageView breakFastFour,
                             boolean state) {
        breakFastOne.setStatus(state);
        breakFastTwo.setStatus(state);
        breakFastThree.setStatus(state);
        breakFastFour.setStatus(state);
    }

    /**
     * 按标题把当前这天对应的餐次标记为 1（已完成）
     */
    private void justice(String title) {
        // Edits the cached day at lastPosition and matches by entry title rather than by
        // ways_type. Only the first matching entry changes, and nothing happens when none matches.
        List<ScheduleWayBean.WayBean.WayListBean> wayListBeans = way.getWay().get(lastPosition).getWayList();
        for (int i = 0; i < wayListBeans.size(); i++) {
            ScheduleWayBean.WayBean.WayListBean wayListBean = wayListBeans.get(i);
            if (wayListBean.getTitle().equals(title)) {
                wayListBean.setWays_state("1");
                break;
            }
        }
    }

    //   加载图片
    private void loadImages(List<ScheduleWayBean.WayBean.WayListBean.ItemsBean> items, AnImageView oneBreak, AnImageView twoBreak, AnImageView threeBreak, AnImageView fourBreak) {
        // Fills the four slots in order; unused slots get an empty image, a "-" name and an empty
        // amount. The default case covers four or more items and shows only the first four. The
        // amount is the quantity followed by the unit, e.g. 200 and g give "200g".
        switch (items.size()) {
            case 0:
                oneBreak.setData("", "-", "");
                twoBreak.setData("", "-", "");
                threeBreak.setData("", "-", "");
                fourBreak.setData("", "-", "");
                break;

            case 1:
                oneBreak.setData(items.get(0).getImage(), items.get(0).getName(), items.get(0).getQuantity() + items.get(0).getUnit());
                twoBreak.setData("", "-", "");
                threeBreak.setData("", "-", "");
                fourBreak.setData("", "-", "");
                break;

            case 2:
                oneBreak.setData(items.get(0).getImage(), items.get(0).getName(), items.get(0).getQuantity() + items.get(0).getUnit());
                twoBreak.setData(items.get(1).getImage(), items.get(1).getName(), items.get(1).getQuantity() + items.get(1).getUnit());
                threeBreak.setData("", "-", "");
                fourBreak.setData("", "-", "");
                break;

            case 3:
                oneBreak.setData(items.get(0).getImage(), items.get(0).getName(), items.get(0).getQuantity() + items.get(0).getUnit());
                twoBreak.setData(items.get(1).getImage(), items.get(1).getName(), items.get(1).getQuantity() + items.get(1).getUnit());
                threeBreak.setData(items.get(2).getImage(), items.get(2).getName(), items.get(2).getQuantity() + items.get(2).getUnit());
                fourBreak.setData("", "-", "");
                break;

            default:
                oneBreak.setData(items.get(0).getImage(), items.get(0).getName(), items.get(0).getQuantity() + items.get(0).getUnit());
                twoBreak.setData(items.get(1).getImage(), items.get(1).getName(), items.get(1).getQuantity() + items.get(1).getUnit());
                threeBreak.setData(items.get(2).getImage(), items.get(2).getName(), items.get(2).getQuantity() + items.get(2).getUnit());
                fourBreak.setData(items.get(3).getImage(), items.get(3).getName(), items.get(3).getQuantity() + items.get(3).getUnit());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The menu dialog is dismissed with the activity so that it does not outlive the
        // activity's window.
        destroyDialog();
    }

    /**
     * Builds the menu dialog on first use and shows it. Its dismiss listener clears the field, so
     * each later tap builds a fresh dialog.
     */
    private void initDialog() {
        if (anWayDialog == null) {
            anWayDialog = new AnWayDialog(this, R.style.MyDialogAnimation);
            anWayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (anWayDialog == null) {
                        return;
                    }
                    anWayDialog.dismiss();
                    anWayDialog = null;
                }
            });

            anWayDialog.setListener(new AnWayDialog.WayListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.first:
                            if (way != null && way.getMyWays() != null) {
                                // Request code 100 is matched in onActivityResult.
                                startActivityForResult(LoseWeightMethodActivity.getNewIntent(getActivity(), "", way.getMyWays().getReduce_plan_id()), 100);
                                // 打点
                                EventTracker.getInstance().withEvent("230431").withValue(way.getMyWays().getReduce_plan_id()).report();
                            }
                            break;

                        case R.id.second:
                            // The delete response is handled in onNetSuccess through deleteObr.
                            deleteHttp();
                            // 打点
                            if (way != null && way.getMyWays() != null) {
                                EventTracker.getInstance().withEvent("230432").withValue(way.getMyWays().getReduce_plan_id()).report();
                            }
                            break;
                    }
                    // Every menu tap closes the dialog, and through the dismiss listener this
                    // clears anWayDialog.
                    anWayDialog.dismiss();
                }

            });

            anWayDialog.setCancelable(true);
            anWayDialog.setCanceledOnTouchOutside(true);
            anWayDialog.show();
        }
        anWayDialog.show();

    }


    private void destroyDialog() {
        if (anWayDialog != null) {
            anWayDialog.dismiss();
            anWayDialog = null;
        }
    }

    private void deleteHttp() {
        SlimApi slimApi = ApiClient.createAlternate(this).createService(SlimApi.class);
        // Stored in deleteObr before sending so that the success branch can match the response.
        deleteObr = slimApi.deleteMyWay();
        http(deleteObr, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the screen opened with code 100 is passed on to this activity's
        // caller; this screen still stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                setResult(RESULT_OK);
                break;
        }
    }
}
