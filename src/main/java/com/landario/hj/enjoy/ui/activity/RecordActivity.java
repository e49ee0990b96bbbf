/*
 * Runs a one-day log in one of two modes chosen by TITLE_EXTRA: 1 for food with four meal lists, 2
 * for sport with a single list. Each onResume reloads the day's totals and the records for the
 * date shown in rd_date. The date arrows step that date back or forward, and adding or
 * swipe-deleting is allowed only while it equals today. Server replies come back through onSuccess
 * and are dispatched by flag, while list contents are handed to RecordPresenter. Deleting a row
 * sends the request, drops the row locally and re-fetches only the totals.
 */
package com.landario.hj.enjoy.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.ADBean;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.EatTypeBean;
import com.landario.hj.enjoy.javabean.RecordsDataBean;
import com.landario.hj.enjoy.javabean.TodayIncaloryBean;
import com.landario.hj.enjoy.javabean.TodayRecordBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.presenter.RecordPresenter;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.lsleidongran.drlibrary.Views.DrTextView;
import com.lsleidongran.drlibrary.Views.DragView;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.lsleidongran.drlibrary.utils.ViewAnimator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecordActivity extends BaseToolBarActivity {
    /**
     * Intent key that selects the mode; it is read in initToolBar and passed on as 2 when
     * RecordProfessionActivity is opened for sport.
     */
    public static final String TITLE_EXTRA = "title_extra";
    /**
     * Today's date in display form, fixed in initViews; the forward arrow compares against it to
     * detect that today has been reached again.
     */
    private String dateStr;
    @ViewInject(R.id.rd_date)
    private TextView rd_date;
    @ViewInject(R.id.rd_date_goto)
    private ImageView rd_date_goto;
    @ViewInject(R.id.rd_recycleview)
    public SwipeMenuRecyclerView rd_recycleview;
    @ViewInject(R.id.rd_wu_recycleview)
    public SwipeMenuRecyclerView rd_wu_recycleview;
    @ViewInject(R.id.rd_wan_recycleview)
    public SwipeMenuRecyclerView rd_wan_recycleview;
    @ViewInject(R.id.rd_jia_recycleview)
    public SwipeMenuRecyclerView rd_jia_recycleview;
    @ViewInject(R.id.zao_add)
    private ImageView zao_add;
    @ViewInject(R.id.wu_add)
    private ImageView wu_add;
    @ViewInject(R.id.wan_add)
    private ImageView wan_add;
    @ViewInject(R.id.jia_add)
    private ImageView jia_add;
    @ViewInject(R.id.record_make_bt)
    private DrTextView record_make_bt;
    @ViewInject(R.id.rdcord_IM)
    private DragView rdcord_IM;
    @ViewInject(R.id.rdcord_adimg)
    private ImageView rdcord_adimg;
    @ViewInject(R.id.rdcord_adlinear)
    private LinearLayout rdcord_adlinear;
    /**
     * Lists last received for breakfast, lunch, dinner and snacks. The delete methods look up
     * record ids in them by row position, so they must match the rows the presenter shows. A 1058
     * reply fills them from eat_type_1, 2, 4 and 0; a 1059 reply fills only datasZao.
     */
    public List<EatTypeBean> datasZao;
    public List<EatTypeBean> datasWu;
    public List<EatTypeBean> datasWan;
    public List<EatTypeBean> datasJia;
    @ViewInject(R.id.rd_list_title_tv)
    private TextView rd_list_title_tv;
    @ViewInject(R.id.rd_tip_tv)
    private TextView rd_tip_tv;
    @ViewInject(R.id.rd_list_title_img)
    private ImageView rd_list_title_img;
    @ViewInject(R.id.rd_list_title_wu)
    private LinearLayout rd_list_title_wu;
    @ViewInject(R.id.rd_list_title_wan)
    private LinearLayout rd_list_title_wan;
    @ViewInject(R.id.rd_list_title_jia)
    private LinearLayout rd_list_title_jia;
    @ViewInject(R.id.rd_ling_wu)
    public TextView rd_ling_wu;
    @ViewInject(R.id.rd_ling_wan)
    public TextView rd_ling_wan;
    @ViewInject(R.id.rd_ling_jia)
    public TextView rd_ling_jia;
    @ViewInject(R.id.rd_today_total_tv)
    private TextView rd_today_total_tv;
    @ViewInject(R.id.rd_notdata_zao)
    public TextView rd_notdata_zao;
    @ViewInject(R.id.rd_notdata_wu)
    public TextView rd_notdata_wu;
    @ViewInject(R.id.rd_notdata_wan)
    public TextView rd_notdata_wan;
    @ViewInject(R.id.rd_notdata_jia)
    public TextView rd_notdata_jia;
    @ViewInject(R.id.rd_ScrollView)
    private ScrollView rd_ScrollView;
    @ViewInject(R.id.rd_img_bg_linear)
    private LinearLayout rd_img_bg_linear;
    /**
     * Every change to list contents in this class goes through this presenter; the activity itself
     * only toggles visibility.
     */
    RecordPresenter recordPResenter;

    /**
     * Mode: 1 for food, 2 for sport, defaulting to 1. Toolbar setup, onResume and deleteRefresh
     * act only on 1 or 2, but the date arrows treat any value other than 1 as sport.
     */
    private int titleInt = 1;

    @Override
    protected void initToolBar() {
        // The sport branch writes to injected views, so it needs initViews to have injected them
        // first.
        titleInt = getIntent().getIntExtra(TITLE_EXTRA, 1);
        if (titleInt == 1) {
            setDefaleBarAndTitletext("饮食记录");
            // Requests the food ad; onSuccess renders ADBean replies tagged 1045.
            ApiClient.getAd("food_ad", this);
        } else if (titleInt == 2) {
            setDefaleBarAndTitletext("记录运动");
            rd_list_title_tv.setText("运动");
            // Sport mode keeps only the first list section, hiding the lunch, dinner and snack
            // headers and their extra labels.
            rd_list_title_wu.setVisibility(View.GONE);
            rd_list_title_wan.setVisibility(View.GONE);
            rd_list_title_jia.setVisibility(View.GONE);
            rd_ling_wu.setVisibility(View.GONE);
            rd_ling_wan.setVisibility(View.GONE);
            rd_ling_jia.setVisibility(View.GONE);
            rd_list_title_img.setImageResource(R.mipmap.move_icon_movement);
            // If decoding the background runs out of memory, the error is swallowed and the
            // current background stays, so the screen still opens.
            try {
                rd_img_bg_linear.setBackgroundResource(R.mipmap.bg_yd);
            } catch (OutOfMemoryError o) {

            }

            ApiClient.getAd("sport_ad", this);
        }
        setTransparencyBarbg();
        setTitleBarPadGone();
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, for example from an add screen, so newly saved
        // records and totals appear. Records are fetched for the date currently displayed,
        // converted to request form by DateFormatter, which is not always today.
        super.onResume();
        if (titleInt == 1) {
            showLoading(true);
            ApiClient.get(ApiClient.LOAD_TODAY_FOOD_DATA, 1010, this);
            ApiClient.getFoodRecords(DateFormatter.toRequestDate(rd_date.getText().toString()), "eat_type", 0, this);
        } else if (titleInt == 2) {
            showLoading(true);
            ApiClient.get(ApiClient.LOAD_TODAY_MOVEMENT_DATA, 1020, this);
            ApiClient.getSportRecords(DateFormatter.toRequestDate(rd_date.getText().toString()), 0, this);
        }
    }

    /**
     * After a delete only the totals are refetched; the presenter has already removed the row
     * locally.
     */
    private void deleteRefresh() {
        if (titleInt == 1) {
            ApiClient.get(ApiClient.LOAD_TODAY_FOOD_DATA, 1010, this);
        } else if (titleInt == 2) {
            ApiClient.get(ApiClient.LOAD_TODAY_MOVEMENT_DATA, 1020, this);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_record);
        x.view().inject(this);
        // Set up after injection, once the recycler fields are filled.
        recordPResenter = new RecordPresenter(this);
        recordPResenter.initRecyclerViews();
        // Converts 12 dp to pixels for the draggable chat button's right padding; on a density-3
        // display that is about 36 px.
        rdcord_IM.setPadRight(CommonUtil.dip2px(RecordActivity.this, 12.0F));
        dateStr = DateFormatter.today();
        rd_date.setText(dateStr);
        // The screen starts on today, so stepping forward stays disabled until the user goes back
        // at least one day.
        rd_date_goto.setClickable(false);
    }

    /**
     * One handler serves all bound views: the date arrows reload records for the new date, and the
     * add buttons open the recording screens.
     */
    @Event(value = {R.id.rd_date_goblack, R.id.rd_date_goto, R.id.zao_add, R.id.wu_add, R.id.wan_add, R.id.jia_add, R.id.record_make_bt,R.id.rdcord_IM})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_make_bt:
                if (titleInt == 1) {
                    startActivity(new Intent(this, RecordDefaultActivity.class));
                } else if (titleInt == 2) {
                    Intent intent = new Intent(this, RecordProfessionActivity.class);
                    intent.putExtra(TITLE_EXTRA, 2);
                    startActivity(intent);
                }
                break;
            // Example: after two back steps, one forward step lands a day before today, so the add
            // buttons stay hidden and swipe stays off. A second step equals dateStr, so the arrow
            // is greyed and disabled again, the add buttons return and swipe is re-enabled. The
            // string comparison works because both sides use DateFormatter's display format.
            case R.id.rd_date_goto:
                String gotoStr = rd_date.getText().toString();
                gotoStr = DateFormatter.nextDay(gotoStr);
                rd_date.setText(gotoStr);
                if (gotoStr.equals(dateStr)) {
                    rd_date_goto.setImageResource(R.mipmap.goto_not);
                    rd_date_goto.setClickable(false);
                    zao_add.setVisibility(View.VISIBLE);
                    wu_add.setVisibility(View.VISIBLE);
                    wan_add.setVisibility(View.VISIBLE);
                    jia_add.setVisibility(View.VISIBLE);
                    recordPResenter.setSwipeEnabled(true);
                } else {
                    recordPResenter.setSwipeEnabled(false);
                }
                // Any mode other than 1 fetches sport records here.
                if (titleInt == 1) {
                    showLoading(true);
                    ApiClient.getFoodRecords(DateFormatter.toRequestDate(gotoStr), "eat_type", 0, this);
                } else {
                    showLoading(true);
                    ApiClient.getSportRecords(DateFormatter.toRequestDate(gotoStr), 0, this);
                }
                break;
            // Going back always leaves today, so the forward arrow is re-enabled and adding and
            // swiping are turned off for past days.
            case R.id.rd_date_goblack:
                String gouStr = rd_date.getText().toString();
                gouStr = DateFormatter.previousDay(gouStr);
                rd_date.setText(gouStr);
                rd_date_goto.setImageResource(R.mipmap.goto2);
                rd_date_goto.setClickable(true);
                if (titleInt == 1) {
                    showLoading(true);
                    ApiClient.getFoodRecords(DateFormatter.toRequestDate(gouStr), "eat_type", 0, this);
                } else {
                    showLoading(true);
                    ApiClient.getSportRecords(DateFormatter.toRequestDate(gouStr), 0, this);
                }
                zao_add.setVisibility(View.GONE);
                wu_add.setVisibility(View.GONE);
                wan_add.setVisibility(View.GONE);
                jia_add.setVisibility(View.GONE);
                recordPResenter.setSwipeEnabled(false);
                break;
            // Add buttons pass the meal code used by the record lists: breakfast 1, lunch 2,
            // dinner 4, snack 0. In sport mode this one button opens the sport recorder instead,
            // the same as record_make_bt.
            case R.id.zao_add:
                if (titleInt == 1) {
                    Intent intent = new Intent(this, RecordProfessionActivity.class);
                    intent.putExtra("eat_type_extra", 1);
                    startActivity(intent);
                } else if (titleInt ==2){
                    Intent intent = new Intent(this, RecordProfessionActivity.class);
                    intent.putExtra(TITLE_EXTRA, 2);
                    startActivity(intent);
                }
                break;
            case R.id.wu_add:
                Intent intent1 = new Intent(this, RecordProfessionActivity.class);
                intent1.putExtra("eat_type_extra", 2);
                startActivity(intent1);
                break;
            case R.id.wan_add:
                Intent intent2 = new Intent(this, RecordProfessionActivity.class);
                intent2.putExtra("eat_type_extra", 4);
                startActivity(intent2);
                break;
            case R.id.jia_add:
                Intent intent3 = new Intent(this, RecordProfessionActivity.class);
                intent3.putExtra("eat_type_extra", 0);
                startActivity(intent3);
                break;
            case R.id.rdcord_IM:
                // The draggable button opens the chat screen.
                ActivityNavigator.openChat(this);
                break;
        }
    }

    @Override
    public void onSuccess(Object object, int flag, Object extra) {
        super.onSuccess(object, flag, extra);
        // Totals reply for either mode: the large figure is today_total, and the tip line shows
        // the intake target for food and the burn target otherwise.
        if (flag == 1010 || flag == 1020) {
            TodayIncaloryBean incaloryBean = CommonUtil.fromJson(object.toString(), TodayIncaloryBean
                    .class);
            if (handelResult(incaloryBean)) {
                rd_today_total_tv.setText(incaloryBean.getData().getToday_total());
                if (titleInt == 1) {
                    rd_tip_tv.setText("今日总热量：" + incaloryBean.getData().getBasic_in_calory() + "千卡");
                } else {
                    rd_tip_tv.setText("今日所需消耗量：" + incaloryBean.getData().getBasic_out_calory() + "千卡");
                }
            }
        } else if (flag == 1059) {
            // A single-list reply is stored in datasZao and handed to the presenter together with
            // the mode.
            TodayRecordBean todayRecordBean = CommonUtil.fromJson(object.toString(),
                    TodayRecordBean.class);
            if (handelResult(todayRecordBean)) {
                if (!CollectionUtil.isEmpty(todayRecordBean.getData())) {
                    datasZao = todayRecordBean.getData();
                    recordPResenter.setRecordData(datasZao, titleInt);
                    rd_recycleview.setVisibility(View.VISIBLE);
                    rd_notdata_zao.setVisibility(View.GONE);
                } else {
                    // On an empty reply the old list is emptied in place and handed back, so rows
                    // from the previously viewed day go away. If nothing was ever loaded, only the
                    // no-data label is shown.
                    if (datasZao != null) {
                        datasZao.clear();
                        recordPResenter.setBreakfastData(datasZao);
                    }
                    rd_notdata_zao.setVisibility(View.VISIBLE);
                }

            }
        } else if (flag == 1058) {
            // Four-list reply, with each meal handled alike. A non-empty list replaces the stored
            // one and shows its recycler; an empty one clears the stored list and shows its
            // no-data label. Meals map as eat_type_1 breakfast, 2 lunch, 4 dinner and 0 snack.
            RecordsDataBean recordsDataBean = CommonUtil.fromJson(object.toString(),
                    RecordsDataBean.class);
            if (handelResult(recordsDataBean)) {
                RecordsDataBean.DataBean dataBean = recordsDataBean.getData();
                if (!CollectionUtil.isEmpty(dataBean.getEat_type_1())) {
                    datasZao = dataBean.getEat_type_1();
                    recordPResenter.setBreakfastData(datasZao);
                    rd_recycleview.setVisibility(View.VISIBLE);
                    rd_notdata_zao.setVisibility(View.GONE);
                } else {
                    if (datasZao != null) {
                        datasZao.clear();
                        recordPResenter.setBreakfastData(datasZao);
                    }
                    rd_notdata_zao.setVisibility(View.VISIBLE);
                }
                if (!CollectionUtil.isEmpty(dataBean.getEat_type_2())) {
                    datasWu = dataBean.getEat_type_2();
                    recordPResenter.setLunchData(datasWu);
                    rd_wu_recycleview.setVisibility(View.VISIBLE);
                    rd_notdata_wu.setVisibility(View.GONE);
                } else {
                    if (datasWu != null) {
                        datasWu.clear();
                        recordPResenter.setLunchData(datasWu);
                    }
                    rd_notdata_wu.setVisibility(View.VISIBLE);
                }
                if (!CollectionUtil.isEmpty(dataBean.getEat_type_4())) {
                    datasWan = dataBean.getEat_type_4();
                    recordPResenter.setDinnerData(datasWan);
                    rd_wan_recycleview.setVisibility(View.VISIBLE);
                    rd_notdata_wan.setVisibility(View.GONE);
                } else {
                    if (datasWan != null) {
                        datasWan.clear();
                        recordPResenter.setDinnerData(datasWan);
                    }
                    rd_notdata_wan.setVisibility(View.VISIBLE);
                }
                if (!CollectionUtil.isEmpty(dataBean.getEat_type_0())) {
                    datasJia = dataBean.getEat_type_0();
                    recordPResenter.setSnackData(datasJia);
                    rd_jia_recycleview.setVisibility(View.VISIBLE);
                    rd_notdata_jia.setVisibility(View.GONE);
                } else {
                    if (datasJia != null) {
                        datasJia.clear();
                        recordPResenter.setSnackData(datasJia);
                    }
                    rd_notdata_jia.setVisibility(View.VISIBLE);
                }
            }
        } else if (flag == 1012 || flag == 1018) {
            // Replies 1012, 1018 and 1017 are only checked by handelResult; the view is not
            // changed.
            BaseBean baseBean = CommonUtil.fromJson(object.toString(), BaseBean.class);
            if (handelResult(baseBean)) {

            }
        } else if (flag == 1017) {
            TodayRecordBean todayRecordBean = CommonUtil.fromJson(object.toString(),
                    TodayRecordBean.class);
            if (handelResult(todayRecordBean)) {

            }
        } else if (flag == 1045) {
            ADBean adBean = CommonUtil.fromJson(object.toString(), ADBean.class);
            if (handelResult(adBean)) {
                // Only the first ad entry is used, both for the image and for the link opened on
                // tap.
                if (!CollectionUtil.isEmpty(adBean.getData()) && adBean.getData().size() > 0) {
                    // The image gets layout params scaled by a fixed factor before loading, then
                    // is revealed with an animation.
                    rdcord_adimg.setLayoutParams(CommonUtil.getScaledLayoutParams(RecordActivity.this, 0.21333334f));
                    ImageLoadHelper.load(this, adBean.getData().get(0).getImage(), rdcord_adimg);
                    rdcord_adlinear.setVisibility(View.VISIBLE);
                    rdcord_adimg.setVisibility(View.VISIBLE);
                    rdcord_adimg.startAnimation(ViewAnimator.scaleAnimation(0.0f, 1f, 0.0f, 1f, 0.5f, 1f));
                    rdcord_adimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openLink(RecordActivity.this, adBean.getData().get(0).getLink());
                        }
                    });
                }
            }
        }
    }


    /**
     * Deletes the breakfast row at position. The id is read from datasZao before the presenter
     * removes the row, the request carries position as its extra, and then the totals are
     * reloaded. The row is removed without waiting for the server reply, and position must be a
     * valid index into datasZao.
     */
    public void sendDeleteRecordZao(int position) {
        if (titleInt == 1) {
            ApiClient.deleteFoodRecord(datasZao.get(position).getId(), this, position);
        } else {
            ApiClient.deleteSportRecord(datasZao.get(position).getId(), this, position);
        }
        recordPResenter.removeBreakfast(position);
        deleteRefresh();
    }

    /**
     * Same order of steps as sendDeleteRecordZao, for the lunch list and datasWu.
     */
    public void sendDeleteRecordWu(int position) {
        if (titleInt == 1) {
            ApiClient.deleteFoodRecord(datasWu.get(position).getId(), this, position);
        } else {
            ApiClient.deleteSportRecord(datasWu.get(position).getId(), this, position);
        }
        recordPResenter.removeLunch(position);
        deleteRefresh();
    }

    /**
     * Same order of steps as sendDeleteRecordZao, for the dinner list and datasWan.
     */
    public void sendDeleteRecordWan(int position) {
        if (titleInt == 1) {
            ApiClient.deleteFoodRecord(datasWan.get(position).getId(), this, position);
        } else {
            ApiClient.deleteSportRecord(datasWan.get(position).getId(), this, position);
        }
        recordPResenter.removeDinner(position);
        deleteRefresh();
    }

    /**
     * Same order of steps as sendDeleteRecordZao, for the snack list and datasJia.
     */
    public void sendDeleteRecordJia(int position) {
        if (titleInt == 1) {
            ApiClient.deleteFoodRecord(datasJia.get(position).getId(), this, position);
        } else {
            ApiClient.deleteSportRecord(datasJia.get(position).getId(), this, position);
        }
        recordPResenter.removeSnack(position);
        deleteRefresh();
    }
}
