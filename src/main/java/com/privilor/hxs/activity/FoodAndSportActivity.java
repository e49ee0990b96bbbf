/*
 * Shows one day's food and exercise log: a request for the day's records fills a calorie ring, in
 * and out totals and four lists (breakfast, lunch, dinner, sport), and the title shows the reply's
 * date. onNetSuccess tells a load reply from a delete reply by comparing the Observable with
 * homeOb or deleteOb, then sortByData rebuilds the lists and per-section totals. currentTime holds
 * the first loaded date and typeTime the date now shown; when they match, the add buttons show and
 * tapping an item asks to delete it, otherwise the forward arrow shows. A confirmed delete or a
 * successful add screen sets RESULT_OK for this screen's caller and reloads.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.FSItemAdapter;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.FSBean;
import com.privilor.hxs.bean.FSSubBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.view.CustomListView;
import com.privilor.hxs.widget.AnCircleProgress;
import com.privilor.hxs.widget.AnPinkCheckBtn;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 饮食
 */
public class FoodAndSportActivity extends BaseActivity implements NetBaseCallBack {
    @BindView(R.id.inCal)
    TextView inCal;
    @BindView(R.id.outCal)
    TextView outCal;
    @BindView(R.id.circleProgress)
    AnCircleProgress circleProgress;
    @BindView(R.id.breakfastCal)
    TextView breakfastCal;
    @BindView(R.id.breakfastAdd)
    AnPinkCheckBtn breakfastAdd;
    @BindView(R.id.breakfastList)
    CustomListView breakfastList;
    @BindView(R.id.lunchCal)
    TextView lunchCal;
    @BindView(R.id.lunchAdd)
    AnPinkCheckBtn lunchAdd;
    @BindView(R.id.lunchList)
    CustomListView lunchList;
    @BindView(R.id.dinnerCal)
    TextView dinnerCal;
    @BindView(R.id.dinnerAdd)
    AnPinkCheckBtn dinnerAdd;
    @BindView(R.id.dinnerList)
    CustomListView dinnerList;
    @BindView(R.id.sportCal)
    TextView sportCal;
    @BindView(R.id.sportAdd)
    AnPinkCheckBtn sportAdd;
    @BindView(R.id.sportList)
    CustomListView sportList;
    @BindView(R.id.leftAction)
    ImageView leftAction;
    @BindView(R.id.rightAction)
    ImageView rightAction;
    @BindView(R.id.toolTitle)
    TextView toolTitle;

    /**
     * Each list is handed to its adapter in initView and is cleared and refilled in place by
     * sortByData on every load reply, so the adapters keep showing the same list objects.
     */
    private List<FSSubBean> breakfastData = new ArrayList<>();
    private List<FSSubBean> lunchData = new ArrayList<>();
    private List<FSSubBean> dinnerData = new ArrayList<>();
    private List<FSSubBean> sportData = new ArrayList<>();

    private FSItemAdapter breakfastAdapter, lunchAdapter, dinnerAdapter, sportAdapter;

    /**
     * Per-section kcal sums, reset to zero by resetData and rebuilt from each reply with
     * MathUtil.toInt on every record's calorie string.
     */
    private int breakfastValue, lunchValue, dinnerValue, sportValue;
    /**
     * The latest load and delete requests; replies are matched by identity, so a new xHttp or
     * deleteHttp call replaces the Observable a reply is checked against.
     */
    private Observable deleteOb, homeOb;
    /**
     * Only the first successful load sets currentTime, so currentTime keeps the date of the first
     * reply.
     */
    private boolean isFirst = true;
    /**
     * currentTime is the first reply's record_date and typeTime the latest reply's; item deletes
     * are only offered and the add buttons only shown while the two are equal.
     */
    private String currentTime, typeTime;
    /**
     * Set by the item click listener before the dialog opens and read later by deleteHttp to
     * choose the food or sport delete endpoint, so every click path that can delete must set it.
     */
    private boolean isFood = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_food_sport;
    }

    @Override
    public void initView(Bundle bundle) {
        // Loads with a null date; the day actually shown comes from the reply's record_date, not
        // from this call.
        xHttp(null, true);
        breakfastList.setFocusable(false);
        lunchList.setFocusable(false);
        dinnerList.setFocusable(false);
        sportList.setFocusable(false);
        breakfastAdapter = new FSItemAdapter(this, breakfastData);
        breakfastList.setAdapter(breakfastAdapter);
        lunchAdapter = new FSItemAdapter(this, lunchData);
        lunchList.setAdapter(lunchAdapter);
        dinnerAdapter = new FSItemAdapter(this, dinnerData);
        dinnerList.setAdapter(dinnerAdapter);
        sportAdapter = new FSItemAdapter(this, sportData);
        sportList.setAdapter(sportAdapter);

        rightAction.setVisibility(View.GONE);

        // Each list offers to delete the tapped record only when the shown day is the first loaded
        // day; on any other day taps do nothing.
        breakfastList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeTime.equals(currentTime)) {
                    isFood = true;
                    initDialog("你确认要删除吗?", breakfastData.get(position).getRecord_id());
                }
            }
        });
        lunchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeTime.equals(currentTime)) {
                    isFood = true;
                    initDialog("你确认要删除吗?", lunchData.get(position).getRecord_id());
                }
            }
        });
        dinnerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeTime.equals(currentTime)) {
                    isFood = true;
                    initDialog("你确认要删除吗?", dinnerData.get(position).getRecord_id());
                }
            }
        });
        sportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeTime.equals(currentTime)) {
                    isFood = false;
                    // Sport items also pass their YY-machine flag, which deleteHttp uses to pick
                    // the delete endpoint.
                    initDialog("你确认要删除吗?", sportData.get(position).getRecord_id(), sportData.get(position).isYYMachine());
                }
            }
        });

        //埋点
        EventTracker.getInstance().setCode("120601").send();
    }

    public void xHttp(String date, boolean isLoading) {
        // date is the compact form produced by DateUtil.dashedToCompact, or null; the Observable
        // is kept in homeOb so onNetSuccess can recognize this reply.
        homeOb = ApiClient.createAlternate(FoodAndSportActivity.this).createService(SlimApi.class).getRecords(date);
        http(homeOb, FoodAndSportActivity.this, isLoading, true);
    }

    @Override
    public void onNetSuccess(Observable observable, Object result) {
        if (homeOb == observable) {
            BaseMapBean<FSBean> fsBaseMapBean = (BaseMapBean<FSBean>) result;
            inCal.setText(fsBaseMapBean.data.getIn_calory().getToday_total());
            outCal.setText(fsBaseMapBean.data.getOut_calory().getToday_total());
            // The ring's maximum is planned intake plus today's burned calories, and its value is
            // what is left. Example: total_calory "1500", out today_total "300" and rest_calory
            // "1200" give total 1800 and curVal 600, so the ring shows 1200 of 1800; with
            // rest_calory "1800", curVal is 0 and total is shown.
            float total = MathUtil.toRoundedFloat(fsBaseMapBean.data.getTotal_calory()) + MathUtil.toRoundedFloat(fsBaseMapBean.data.getOut_calory().getToday_total());
            float curVal = total - MathUtil.toRoundedFloat(fsBaseMapBean.data.getRest_calory());
            circleProgress.setMaxValue(total);
            circleProgress.setValue(curVal == 0 ? total : MathUtil.toRoundedFloat(fsBaseMapBean.data.getRest_calory()), "你还可以吃");
            sortByData(fsBaseMapBean.data);
            if (isFirst) {
                currentTime = fsBaseMapBean.data.getRecord_date();
                isFirst = false;
            }
            // Updated on every reply, so the date that item clicks compare against follows the
            // arrows.
            typeTime = fsBaseMapBean.data.getRecord_date();
            toolTitle.setText(DateUtil.compactToDashedParsed(fsBaseMapBean.data.getRecord_date()));
            // On the first loaded day the add buttons show and the forward arrow hides, so the
            // user can step back from that day but not forward; on other days adding is hidden.
            if (currentTime.equals(fsBaseMapBean.data.getRecord_date())) {
                displayBtn(true);
                rightAction.setVisibility(View.GONE);
            } else {
                displayBtn(false);
                rightAction.setVisibility(View.VISIBLE);
            }
        } else if (deleteOb == observable) {
            // A delete reply closes the progress dialog opened by deleteHttp and reloads with no
            // date and isLoading false.
            closeProgressDialog();
            xHttp(null, false);
        }
    }

    private void displayBtn(boolean isDisplay) {
        breakfastAdd.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        lunchAdd.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        dinnerAdd.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        sportAdd.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    /**
     * Clearing first keeps repeated replies from appending duplicates or growing the totals;
     * records are then split by meal and summed, e.g. breakfast records with in_calory "120" and
     * "80" give breakfastValue 200 and the label "200kcal".
     */
    private void sortByData(FSBean data) {
        resetData();
        for (FSBean.FoodRecordBean bean : data.getFood_record()) {
            FSSubBean subBean = new FSSubBean();
            subBean.setType(0);
            subBean.setCal(bean.getIn_calory() + "kcal");
            subBean.setName(bean.getFood_name());
            subBean.setWeight(bean.getQuantity() + bean.getFood_unit());
            subBean.setImageUrl(bean.getImage());
            // record_id is what the delete request later sends for this item.
            subBean.setRecord_id(bean.getId());
            // eat type: "1" breakfast, "2" lunch, "4" dinner
            switch (bean.getEat_type()) {
                // A record whose eat type is none of these cases is built but added to no list and
                // no total.
                case "1":
                    breakfastData.add(subBean);
                    breakfastValue += MathUtil.toInt(bean.getIn_calory());
                    break;
                case "2":
                    lunchData.add(subBean);
                    lunchValue += MathUtil.toInt(bean.getIn_calory());
                    break;
                case "4":
                    dinnerData.add(subBean);
                    dinnerValue += MathUtil.toInt(bean.getIn_calory());
                    break;

            }
        }

        for (FSBean.SportRecordBean bean : data.getSport_record()) {
            FSSubBean subBean = new FSSubBean();
            subBean.setType(1);
            subBean.setName(bean.getSport_name());
            subBean.setCal(bean.getOut_calory() + "kcal");
            subBean.setWeight(bean.getQuantity() + bean.getSport_unit());
            subBean.setRecord_id(bean.getId());
            // sport_type "2" marks a YY-machine record, which deleteHttp removes through
            // deleteYYmachine instead of deleteSportRecord.
            subBean.setYYMachine(bean.getSport_type().equals("2"));
            subBean.setTime(bean.getQuantity() + bean.getSport_unit());
            // Every sport record is added, with no type filter, unlike the food records above.
            sportValue += MathUtil.toInt(bean.getOut_calory());
            sportData.add(subBean);
        }

        breakfastCal.setText(breakfastValue + "kcal");
        lunchCal.setText(lunchValue + "kcal");
        dinnerCal.setText(dinnerValue + "kcal");
        sportCal.setText(sportValue + "kcal");

        // An empty section hides its list view, leaving only its header and "0kcal" total.
        breakfastList.setVisibility(breakfastData.size() == 0 ? View.GONE : View.VISIBLE);
        lunchList.setVisibility(lunchData.size() == 0 ? View.GONE : View.VISIBLE);
        dinnerList.setVisibility(dinnerData.size() == 0 ? View.GONE : View.VISIBLE);
        sportList.setVisibility(sportData.size() == 0 ? View.GONE : View.VISIBLE);

        // The adapters are notified after all four lists are refilled so each redraws once per
        // reply.
        breakfastAdapter.notifyDataSetChanged();
        lunchAdapter.notifyDataSetChanged();
        dinnerAdapter.notifyDataSetChanged();
        sportAdapter.notifyDataSetChanged();

    }

    private void resetData() {
        breakfastData.clear();
        lunchData.clear();
        dinnerData.clear();
        sportData.clear();
        breakfastValue = 0;
        lunchValue = 0;
        dinnerValue = 0;
        sportValue = 0;
    }

    @Override
    public void onNetError(Observable observable, Throwable throwable) {
        // Only delete failures are handled, by closing the progress dialog; a failed load leaves
        // the previous views, typeTime and currentTime unchanged.
        if (deleteOb == observable) {
            closeProgressDialog();
        }
    }

    @OnClick({R.id.breakfastAdd, R.id.lunchAdd, R.id.dinnerAdd, R.id.sportAdd, R.id.leftAction, R.id.rightAction,R.id.toolBack})
    public void xClick(View view) {
        switch (view.getId()) {
            case R.id.breakfastAdd:
                // All four add screens share request code 100, which onActivityResult checks
                // before reloading.
                startActivityForResult(FoodFactoryActivity.getIntent(getActivity(), FoodFactoryActivity.BREAKFAST), 100);

                //埋点
                EventTracker.getInstance().setCode("230704").send();
                break;
            case R.id.lunchAdd:
                startActivityForResult(FoodFactoryActivity.getIntent(getActivity(), FoodFactoryActivity.LUNCH), 100);

                //埋点
                EventTracker.getInstance().setCode("230705").send();
                break;
            case R.id.dinnerAdd:
                startActivityForResult(FoodFactoryActivity.getIntent(getActivity(), FoodFactoryActivity.DINNER), 100);

                //埋点
                EventTracker.getInstance().setCode("230706").send();
                break;
            case R.id.sportAdd:
                // The sport picker receives isDisplay true through ActivityNavigator's extras map.
                Map<String, Object> map = new HashMap<>();
                map.put("isDisplay", true);
                ActivityNavigator.startForResult(getActivity(),SportFactoryActivity.class,map,100);

                //埋点
                EventTracker.getInstance().setCode("230707").send();
                break;
            case R.id.leftAction:
                // The shown title is parsed back into a date to step one day; typeTime changes
                // when the reply arrives, so item clicks follow the day shown.
                xHttp(DateUtil.dashedToCompact(DateUtil.previousDay(toolTitle.getText().toString())), true);

                //埋点
                EventTracker.getInstance().setCode("230703").send();
                break;
            case R.id.rightAction:
                // Mirrors leftAction one day ahead; this arrow is shown only when the displayed
                // day differs from currentTime.
                xHttp(DateUtil.dashedToCompact(DateUtil.nextDay(toolTitle.getText().toString())), true);

                //埋点
                EventTracker.getInstance().setCode("230703").send();
                break;
            case R.id.toolBack:
                //埋点
                EventTracker.getInstance().setCode("230702").send();
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //埋点
        EventTracker.getInstance().setCode("230702").send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add marks this screen's result as changed for its own caller and reloads
        // with no date.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            xHttp(null, true);
        }
    }

    /**
     * Food deletes pass false for the YY-machine flag; deleteHttp reads that flag only when isFood
     * is false.
     */
    private void initDialog(String msg, String record_id) {
        showDialog(msg, record_id, false);
    }

    private void initDialog(String msg, String record_id, boolean isYYMachine) {
        showDialog(msg, record_id, isYYMachine);
    }

    private void showDialog(String msg, final String record_id, final boolean isYYMachine) {
        showMsgDialog(null, null, msg, new AnMsgDialog.MsgListener() {
            @Override
            public void onOk(View view) {
                // The result is set before the request is sent, so the caller is told of a change
                // even if the delete then fails.
                setResult(RESULT_OK);
                deleteHttp(record_id, isYYMachine);
            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    private void deleteHttp(String record_id, boolean isYYMachine) {
        // The dialog is closed again in onNetSuccess or onNetError once the reply for deleteOb
        // arrives.
        showProgressDialog(false);
        if (isFood) {
            deleteOb = ApiClient.createAlternate(FoodAndSportActivity.this).createService(SlimApi.class).deleteRecord(record_id);
        } else {
            deleteOb = isYYMachine ? ApiClient.createAlternate(FoodAndSportActivity.this).createService(SlimApi.class).deleteYYmachine(record_id) :
                    ApiClient.createAlternate(FoodAndSportActivity.this).createService(SlimApi.class).deleteSportRecord(record_id);
        }
        // Loading is false here because the progress dialog above already covers the wait.
        http(deleteOb, FoodAndSportActivity.this, false, true);
    }
}
