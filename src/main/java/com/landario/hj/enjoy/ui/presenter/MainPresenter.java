/*
 * Loads the home page's server data through ApiClient and fills the fragment's views from the
 * replies, which all arrive in onSuccess and are told apart by the request code passed back.
 * loadTodayData asks for today's weight and the plan. loadUserData fetches the account, which
 * supplies the avatar and the scale profile (through buildUserInfo) as well as the points text.
 * saveWeight posts a finished measurement, and its reply triggers a fresh weight request. The
 * shared AppConstants.userType and memberId decide whose data is read or saved, and replies that
 * arrive after the fragment has left its activity are dropped.
 */
package com.landario.hj.enjoy.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.javabean.BodyReportBeanData;
import com.landario.hj.enjoy.javabean.IsPlanBean;
import com.landario.hj.enjoy.javabean.SelfUserInfo;
import com.landario.hj.enjoy.javabean.TodayWeightBean;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;
import com.landario.hj.enjoy.ui.activity.EditAndShowUserInfoActivity;
import com.landario.hj.enjoy.ui.activity.MyReportHomePageActivity;
import com.landario.hj.enjoy.ui.fragment.MainFragement;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.landario.hj.enjoy.util.AppConstants;
import com.lsleidongran.drlibrary.http.Callback.MyCallback;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.lsleidongran.drlibrary.utils.ParseUtil;
import com.lsleidongran.drlibrary.utils.ToastUtil;

/**
 * The older home page's data: the signed-in user (and the scale's profile from it), the latest
 * weight of whoever is measured, the plan's day count and the points; saves each finished
 * measurement; opens the user centre, the notices and the reports.
 */
public class MainPresenter implements MyCallback.CallbackFace {
    /**
     * Codes handed back to onSuccess as its api argument to pick the branch for each reply, so
     * each must differ from the others.
     */
    private static final int API_SELF_INFO = 1009;
    private static final int API_PLAN = 1008;
    private static final int API_WEIGHT = 1043;
    private static final int API_SAVE = 1027;

    /**
     * Owner of every view this class writes to; once it is detached, getActivity() is null.
     */
    private final MainFragement fragment;
    /** The id of the user whose data the page shows. */
    public String currentUserId;

    public MainPresenter(MainFragement fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null once the fragment is detached; the reply handlers check for that first, while
     * the open and show methods expect an attached fragment.
     */
    private Context context() {
        return fragment.getActivity();
    }

    public void loadUserData() {
        ApiClient.request(ApiClient.selfInfoUrl, API_SELF_INFO, this);
    }

    /** The latest weight of the user (userType 1) or family member (2) measured today. */
    public void loadWeightRecords() {
        // Only a family member (type 2) sends a parsed member id; the user and any other type send
        // 0.
        int member = AppConstants.userType == 2 ? ParseUtil.toInt(AppConstants.memberId) : 0;
        // The reply is handled in onSuccess; loadTodayData and every saved measurement lead here.
        ApiClient.getMeasureData(member, DateFormatter.today(), this);
    }

    public void loadPlanData() {
        ApiClient.requestPlanStatus(this);
    }

    /** Today's numbers: the weight and the plan. */
    public void loadTodayData() {
        loadWeightRecords();
        loadPlanData();
    }

    public void refreshData() {
        loadTodayData();
    }

    /** The points come with the user's data. */
    public void refreshPoints() {
        loadUserData();
    }

    /** Saves a finished measurement for the user or family member (a guest's is not kept). */
    public void saveWeight(BodyFatData fat, UserInfos user) {
        // Nothing is sent for missing data or for type 3.
        if (fat == null || AppConstants.userType == 3) {
            return;
        }
        // Any type other than 2 is saved as the user's own (type 1); type 3 has already returned.
        int type = AppConstants.userType == 2 ? 2 : 1;
        int member = type == 2 ? ParseUtil.toInt(AppConstants.memberId) : 0;
        // Each value is sent in its string form, built by concatenating with "", so a weight of
        // 62.5 goes out as "62.5".
        ApiClient.saveMeasureData(type, member, "" + fat.getWeight(), "" + fat.getBmi(), "" + fat.getBfr(),
                "" + fat.getSfr(), "" + fat.getUvi(), "" + fat.getRom(), "" + fat.getBmr(), "" + fat.getBm(),
                "" + fat.getVwc(), "" + fat.getAge(), "" + fat.getPp(), "" + fat.getSmr(), "" + fat.getAdc(), this);
    }

    public void openUserCenter() {
        // Data is null until a self-info reply has been stored; the screen then opens without the
        // user extra.
        SelfUserInfo.Data data = SelfUserInfo.getInstance().getData();
        Intent intent = new Intent(context(), EditAndShowUserInfoActivity.class);
        if (data != null) {
            intent.putExtra(EditAndShowUserInfoActivity.BUNDLE_MAIN_USER, data.getUserInfo());
        }
        context().startActivity(intent);
    }

    public void openNews() {
        // Resets the shared static notice count before the notice page opens.
        MainFragement.notice = 0;
        ActivityNavigator.openWeb(context(), ApiConfig.BASE_URL + "notice");
    }

    public void openWeightDataMsg() {
        context().startActivity(new Intent(context(), MyReportHomePageActivity.class));
    }

    public void showMessage(String message) {
        ToastUtil.show(context(), message);
    }

    /**
     * The scale's profile from the server's fields: sex "0" is 1 and any other 2 (as the report
     * screen counts them), age from a "yyyy-MM-dd" birthday or a number of years, height in cm.
     */
    public UserInfos buildUserInfo(String sex, String birthday, String height) {
        UserInfos user = new UserInfos();
        // Only the exact text "0" gives 1; null, "1" or anything else gives 2.
        user.setSex("0".equals(sex) ? 1 : 2);
        // "1990-05-01" contains a dash and goes through getAge; "30" has none and is read as 30
        // years.
        int age = birthday != null && birthday.contains("-") ? ActivityNavigator.getAge(birthday) : ParseUtil.toInt(birthday);
        // An unreadable or non-positive age falls back to 18.
        user.setAge(age > 0 ? age : 18);
        user.setBirthday(birthday);
        // A unit suffix and spaces are stripped first, so "170cm" and " 170 " both give 170.
        int cm = ParseUtil.toInt(height == null ? null : height.replace("cm", "").trim());
        // An unreadable or non-positive height falls back to 160 cm.
        user.setHeight(cm > 0 ? cm : 160);
        return user;
    }

    @Override
    public void onSuccess(Object result, int api, Object flag) {
        // Without a body there is nothing to parse, and without an activity neither the views nor
        // context() are usable.
        if (result == null || fragment.getActivity() == null) {
            return;
        }
        String json = result.toString();
        if (api == API_SELF_INFO) {
            SelfUserInfo info = CommonUtil.fromJson(json, SelfUserInfo.class);
            // checkResult already returns false, and shows a toast, for a null reply or a code
            // other than "200".
            if (ActivityNavigator.checkResult(context(), info) && info.getData() != null) {
                // Stored in the shared instance that openUserCenter later reads.
                SelfUserInfo.getInstance().setData(info.getData());
                SelfUserInfo.Data.UserInfo user = info.getData().getUserInfo();
                if (user != null) {
                    // The avatar, the current id and the scale profile change only while the
                    // signed-in user is measured; the points below are shown for every type.
                    if (AppConstants.userType == 1) {
                        currentUserId = user.getUser_id();
                        ImageLoadHelper.loadImage(context(), user.getHead_img(), fragment.main_userhead);
                        fragment.upDataUserInfo(buildUserInfo(user.getSex(), user.getBirthday(), user.getBody_high()));
                    }
                    View root = fragment.getView();
                    // The fragment's view may already be gone, and then the points are skipped.
                    TextView points = root == null ? null : (TextView) root.findViewById(R.id.main_integral);
                    if (points != null && user.getScore() != null) {
                        points.setText(user.getScore());
                    }
                }
            }
        } else if (api == API_PLAN) {
            IsPlanBean plan = CommonUtil.fromJson(json, IsPlanBean.class);
            // The code is compared directly instead of through checkResult, so a failed plan reply
            // shows no toast.
            if (plan != null && ActivityNavigator.CODE_SUCCESS.equals(plan.getCode()) && plan.getData() != null) {
                fragment.main_day_count.setText(plan.getData().getPlan_days());
            }
        } else if (api == API_WEIGHT) {
            TodayWeightBean bean = CommonUtil.fromJson(json, TodayWeightBean.class);
            BodyReportBeanData data = bean == null ? null : bean.getData();
            // Only a weight with a dot is shown; "62" without a decimal part leaves the views as
            // they were.
            if (data != null && data.getWeight() != null && data.getWeight().contains(".")) {
                String weight = data.getWeight();
                // For "62.5" the whole part "62" goes to one view and ".5", dot included, to the
                // other.
                fragment.main_kgtv.setText(weight.substring(0, weight.indexOf('.')));
                fragment.main_kgdian.setText(weight.substring(weight.indexOf('.')));
                fragment.mian_kg_image.setVisibility(View.GONE); // the no-data picture gives way, as a scale's weight does
            }
        } else if (api == API_SAVE) {
            // A successful save is followed by a new weight request, so the page shows the value
            // just stored.
            loadWeightRecords();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback, int api, Object flag, String errorMessage, String errorMsg) {
        // The error details are ignored: one fixed message is shown, and only while attached.
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(context(), R.string.net_err);
        }
    }

    /**
     * Cancelled requests need no handling here.
     */
    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex, int api, Object flag) {
    }

    /**
     * No cleanup is needed after a request ends.
     */
    @Override
    public void onFinished(int api, Object flag) {
    }
}
