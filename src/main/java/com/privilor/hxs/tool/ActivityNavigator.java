/*
 * Builds explicit intents for the app's screens and starts them. Callers get the one shared
 * instance through getInstance and call an open method with a Context or Activity. Most methods
 * return early on a null context, put extras under fixed string keys and call startActivity. The
 * ForResult variants call startActivityForResult, so the result comes back to the calling activity
 * with the given request code. Some methods start their screen only when
 * BluetoothUtil.checkBluetoothReady returns true, and launchComponentOrUri resolves a target given
 * as text by trying three intent forms in turn.
 */
package com.privilor.hxs.tool;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.privilor.hxs.activity.AfterSaleProgressActivity;
import com.privilor.hxs.activity.CaseActivity;
import com.privilor.hxs.activity.ClockActivity;
import com.privilor.hxs.activity.CouponActivity;
import com.privilor.hxs.activity.DailyRecommendNewActivity;
import com.privilor.hxs.activity.HappySlimCampArticleActivity;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.activity.HxsSeckillNewActivity;
import com.privilor.hxs.activity.InitBodyInfoActivity;
import com.privilor.hxs.activity.MyAddressActivity;
import com.privilor.hxs.activity.NoteActivity;
import com.privilor.hxs.activity.RankActivity;
import com.privilor.hxs.activity.RelationListActivity;
import com.privilor.hxs.activity.ScheduleActivity;
import com.privilor.hxs.activity.ScheduleWeightActivity;
import com.privilor.hxs.activity.ShareEvaluationResultActivity;
import com.privilor.hxs.activity.ThreeSizeRecordActivity;
import com.privilor.hxs.activity.TodayDietActivity;
import com.privilor.hxs.activity.TodaySportsActivity;
import com.privilor.hxs.activity.WelfareActivity;
import com.privilor.hxs.activity.bong.BongSearchActivity;
import com.privilor.hxs.activity.bong.BongUsageActivity;
import com.privilor.hxs.activity.bong5.Bong5ActivitiesReminderActivity;
import com.privilor.hxs.activity.bong5.Bong5SearchStartActivity;
import com.privilor.hxs.activity.diary.PublicDiary33Activity;
import com.privilor.hxs.activity.dynamic.MedalWallActivity;
import com.privilor.hxs.activity.hardware.BLEHardwareActivity;
import com.privilor.hxs.activity.newshop.ProductSearchActivity;
import com.privilor.hxs.activity.pay.OnLinePayActivity;
import com.privilor.hxs.activity.pay.OnLinePayDetailActivity;
import com.privilor.hxs.activity.pay.OnLinePayHistoryActivity;
import com.privilor.hxs.activity.pay.OnLinePaySuccessActivity;
import com.privilor.hxs.activity.photo.FoodPhotoActivity;
import com.privilor.hxs.activity.photo.PhotoSelectActivity;
import com.privilor.hxs.activity.scale.BodyAnalyzeFailActivity;
import com.privilor.hxs.activity.scale.ScaleCoursesActivity;
import com.privilor.hxs.activity.scale.ToBindWeightScaleActivityV34;
import com.privilor.hxs.activity.scale.ToWeightActivity;
import com.privilor.hxs.activity.shop.GoodTypeDataList;
import com.privilor.hxs.activity.shop.ShopActivity;
import com.privilor.hxs.activity.shop.ShopSecondActivity;
import com.privilor.hxs.activity.userinfo.ClipPictureActivity;
import com.privilor.hxs.activity.vippage.CustomCenterActivity;
import com.privilor.hxs.activity.vippage.VIPRightsActivity;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.bean.WeightScaleTagBean;
import com.privilor.hxs.fragment.viewpager.Course32Fragment;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.ActivityStarter;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转逻辑统一管理类
 */
public class ActivityNavigator {
    /**
     * Lazily created single instance, set once by getInstance and never reset.
     */
    private static ActivityNavigator instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private ActivityNavigator() {
    }

    /**
     * 获取跳转管理类实例[单例模式]
     *
     * @return
     */
    public static ActivityNavigator getInstance() {
        // Double-checked: the unlocked null test skips locking once the instance exists, and the
        // second test inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (ActivityNavigator.class) {
                if (instance == null) {
                    instance = new ActivityNavigator();
                }
            }
        }

        return instance;
    }

    /**
     * 创建Intent
     *
     * @param context
     * @param cls
     * @return
     */
    private Intent createIntent(Context context, Class cls) {
        // Plain explicit intent for cls; methods that call new Intent(context, X) directly build
        // the same kind of intent.
        return new Intent(context, cls);
    }

    /**
     * There is no null check here, so context must be non-null; the mood value goes under "mood".
     */
    public void openPublicDiary(Context context, int mood) {
        Intent intent = new Intent(context, PublicDiary33Activity.class);
        intent.putExtra("mood", mood);
        context.startActivity(intent);
    }

    public void openClipPictureForResult(Context context, String path, boolean bNeedClip, int code) {
        // Only a FragmentActivity can receive the result, so for any other context this is a
        // silent no-op; the image path goes under PATH and the clip choice under FLAG.
        if (context instanceof FragmentActivity) {
            Intent intent = new Intent(context, ClipPictureActivity.class);
            intent.putExtra("PATH", path);
            intent.putExtra("FLAG", bNeedClip);
            ((FragmentActivity) context).startActivityForResult(intent, code);
        }
    }


    public void openCase(Context context, String id) {
        try {
            // An empty or null id returns before any intent is built; a failure while starting is
            // caught and only printed.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            Intent intent = new Intent(context, CaseActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openNote(Context context, String id) {
        // Same as openNoteWithKeyboard with showKeyboard false.
        openNoteWithKeyboard(context, id, false);
    }

    /**
     * The id is not checked, so a null id is passed through as is; a failure while starting is
     * caught and printed.
     */
    public void openNoteWithKeyboard(Context context, String id, boolean showKeyboard) {
        try {
            Intent intent = new Intent(context, NoteActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("showKeyboard", showKeyboard);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries to start className, sending params under "id", and returns true as soon as one attempt
     * starts an activity. It returns false when className is empty or when all three attempts
     * throw; each failure is printed and the next form is tried. A fully qualified activity class
     * name of this app succeeds on the first form; text with a URI scheme fails the first form
     * because no such class exists, then opens through the ACTION_VIEW form if some app handles
     * it.
     */
    public boolean launchComponentOrUri(Context context, String className, String params) {
        if (!TextUtils.isEmpty(className)) {
            // 先通过完整的包名+类名直接跳转
            try {
                Intent intent = new Intent();
                // ComponentName(context, className) pairs the caller's own package name with
                // className, so this form reaches only activities under this app's package;
                // startActivity throws if none is registered.
                intent.setComponent(new ComponentName(context, className));
                intent.putExtra("id", params);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 通过URI的方式跳转
            try {
                // Uri.parse does not validate its input, so a bare class name also gets here and
                // fails only in startActivity when no app handles the view action.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(className));
                intent.putExtra("id", params);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 无包名且无Uri Scheme
            try {
                // Parses an intent-scheme URI into a full Intent, then clears its component and
                // selector so that resolution goes only by action, data and categories, and adds
                // NEW_TASK so that a non-activity context can start it.
                Intent intent = Intent.parseUri(className, Intent.URI_INTENT_SCHEME);
                intent.putExtra("id", params);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void openMedalWall(Context context, String memberId) {
        // Skips when context is null or StringUtils2.isBlank reports the member id blank; the id
        // travels under "userId", not "id".
        if (context == null || StringUtils2.isBlank(memberId)) {
            return;
        }
        try {
            Intent intent = new Intent(context, MedalWallActivity.class);
            intent.putExtra("userId", memberId);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openRelationList(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, RelationListActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openHotTopicInfo(Context context, String topicId) {
        // A topic id that ValidationUtils.isEmpty rejects ends the call early; otherwise it goes
        // under "id".
        if (context == null || ValidationUtils.isEmpty(topicId)) {
            return;
        }
        try {
            Intent intent = new Intent(context, HotTopicInfoActivity.class);
            intent.putExtra("id", topicId);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void openHappySlimCampArticle(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, HappySlimCampArticleActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void openScaleCourses(Context context) {
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent(context, ScaleCoursesActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void openToWeight(Context context) {
        if (context == null) {
            return;
        }
        // Nothing starts unless BluetoothUtil.checkBluetoothReady returns true; otherwise the call
        // returns without opening anything.
        if(BluetoothUtil.checkBluetoothReady(context)){
            Intent intent = new Intent(context, ToWeightActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The weight string goes under "weight" and the scale's MAC under "scaleMac"; neither value is
     * checked.
     */
    public void openBodyAnalyzeFail(Context context, String realWeight, String mac) {
        if (context == null) {
            return;
        }

        Intent intent = createIntent(context, BodyAnalyzeFailActivity.class);
        intent.putExtra("weight", realWeight);
        intent.putExtra("scaleMac", mac);
        context.startActivity(intent);
    }

    public void openBindWeightScale(Context context,WeightScaleTagBean bean) {
        if (context == null) {
            return;
        }

        // Gated on Bluetooth readiness like openToWeight; the tag bean goes under "data".
        if (BluetoothUtil.checkBluetoothReady(context)) {
            Intent intent = createIntent(context, ToBindWeightScaleActivityV34.class);
            intent.putExtra("data",bean);
            context.startActivity(intent);
        }
    }


    public void openAfterSaleProgress(Context context, String orderNumber) {
        if (context == null) {
            return;
        }

        Intent intent = createIntent(context, AfterSaleProgressActivity.class);
        // orderNumber is passed unchecked under KEY_ORDER_NUMBER.
        intent.putExtra("KEY_ORDER_NUMBER",orderNumber);
        context.startActivity(intent);
    }
    public void openOnLinePay(Context context) {
        if (context == null) {
            return;
        }

        context.startActivity(createIntent(context, OnLinePayActivity.class));
    }
    public void openOnLinePaySuccess(Context context, String amount, String orderNo, String pay_spec, String pay_time) {
        if (context == null) {
            return;
        }

        // Keys are renamed here: pay_spec is stored as "payMode" and pay_time as "payTime", while
        // amount and orderNo keep their own names.
        Intent intent = createIntent(context, OnLinePaySuccessActivity.class);
        intent.putExtra("amount",amount);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("payMode",pay_spec);
        intent.putExtra("payTime",pay_time);
        context.startActivity(intent);
    }

    public void openOnLinePayHistory(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(createIntent(context, OnLinePayHistoryActivity.class));
    }
    public void openOnLinePayDetail(Context context, String orderSn) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, OnLinePayDetailActivity.class);
        // orderSn travels under "order_sn".
        intent.putExtra("order_sn",orderSn);
        context.startActivity(intent);
    }
    //手环
    public void openBongSearch(Context context, String generation) {
        if (context == null) {
            return;
        }
        // Starts the search only when Bluetooth is ready; the generation goes under
        // "bongGeneration", which differs from the key "generation" that openBongUsage uses for
        // the same value.
        if (BluetoothUtil.checkBluetoothReady(context)) {
            Intent intent = createIntent(context, BongSearchActivity.class);
            intent.putExtra("bongGeneration",generation);
            context.startActivity(intent);
        }
    }
    public void openBongUsage(Context context, String generation) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, BongUsageActivity.class);
        intent.putExtra("generation",generation);
        context.startActivity(intent);
    }

    public void openBong5ActivitiesReminder(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(createIntent(context, Bong5ActivitiesReminderActivity.class));
    }

    public void openBong5SearchStart(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(createIntent(context, Bong5SearchStartActivity.class));
    }

    /**
     * 跳转福利
     *
     * @param context
     */
    public void openWelfare(Context context) {
        // setClass gives the same explicit intent as the two-argument constructor; context is not
        // checked for null.
        Intent intent = new Intent();
        intent.setClass(context, WelfareActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转福利指定TAB
     *
     * @param context
     */
    public void openWelfareTab(Context context, int tabPosition) {
        Intent intent = new Intent();
        intent.setClass(context, WelfareActivity.class);
        // The tab index goes under "TabPage".
        intent.putExtra("TabPage", tabPosition);
        context.startActivity(intent);
    }

    /**
     * 跳转商城
     *
     * @param context
     */
    public void openShop(Context context) {
        context.startActivity(new Intent(context, ShopActivity.class));
    }

    public void openShopForResult(Activity context, int requestCode) {
        // Needs an Activity so that the shop's result returns to it under requestCode.
        context.startActivityForResult(new Intent(context, ShopActivity.class), requestCode);
    }

    /**
     * 跳转排行榜
     *
     * @param context
     */
    public void openRank(Context context) {
        // RankActivity gets type 1 and isDisplay true, handed to ActivityStarter as a key/value
        // map instead of being put on an intent here.
        Map<String, Object> mapKeyValues = new HashMap<>();
        mapKeyValues.put("type", 1);
        mapKeyValues.put("isDisplay", true);
        ActivityStarter.startActivity(context, RankActivity.class, mapKeyValues);
    }

    public void openTodaySportsForResult(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, TodaySportsActivity.class), requestCode);
    }

    public void openThreeSizeRecordForResult(Activity activity, int requestCode) {
        // Unlike openTodaySportsForResult there is no null check, so activity must be non-null.
        activity.startActivityForResult(new Intent(activity, ThreeSizeRecordActivity.class), requestCode);
    }

    public void openClock(Context context) {
        context.startActivity(new Intent(context, ClockActivity.class));
    }


    public void openPhotoSelectForResult(Context context, int requestCode) {
        if (context == null) {
            return;
        }
        // context must be a BaseActivity because it is cast to one to start for a result; a plain
        // Context fails the cast.
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    public void openFoodPhotoForResult(Context context, String filepath, int requestCode) {
        if (context == null) {
            return;
        }
        // Same target as openFoodPhotoDietForResult; this one sends a file path under "filepath"
        // where that one sends "diet", and both cast context to BaseActivity.
        Intent intent = new Intent(context, FoodPhotoActivity.class);
        intent.putExtra("filepath", filepath);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    public void openFoodPhotoDietForResult(Context context, String diet, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FoodPhotoActivity.class);
        intent.putExtra("diet", diet);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转今日饮食
     */
    public void openTodayDietForResult(Activity activity, int requestCode, String title, String listData) {
        if (activity == null) {
            return;
        }
        // Title and list data are both passed as strings, under "title" and "listData".
        Intent intent = new Intent(activity, TodayDietActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("listData", listData);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openTrainingCourseForResult(Activity activity, int code) {

        // Hosts Course32Fragment inside FragmentInnerActivity with a fixed title and number set to
        // 1 in the fragment arguments; activity is not checked for null.
        Bundle args = new Bundle();
        args.putInt("number", 1);
        Intent intent = FragmentInnerActivity.getIntent(activity,
                "训练课程", Course32Fragment.class, args);
        activity.startActivityForResult(intent, code);

    }

    public void openScheduleOrWeightForResult(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // && evaluates left to right, so the scale name from UserSession is read only once
        // Bluetooth is ready. Both must hold for the weighing screen; otherwise
        // ScheduleWeightActivity opens. Either way clockin is true and the same requestCode is
        // used, so one result handler in the caller covers both screens.
        if(BluetoothUtil.checkBluetoothReady(activity)&&ValidationUtils.isNotEmpty(UserSession.getInstance().getUserInfo().scale_name)){
            Intent intent = new Intent(activity, ToWeightActivity.class);
            intent.putExtra("clockin", true);
            activity.startActivityForResult(intent, requestCode);
        }else {
            Intent intent = new Intent(activity, ScheduleWeightActivity.class);
            intent.putExtra("clockin", true);
            activity.startActivityForResult(intent, requestCode);
        }
    }


    public void openHxsSeckill(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HxsSeckillNewActivity.class);
        context.startActivity(intent);
    }

    public void openDailyRecommend(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DailyRecommendNewActivity.class);
        context.startActivity(intent);
    }

    public void openCustomCenter(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CustomCenterActivity.class);
        context.startActivity(intent);
    }

    public void openSchedule(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ScheduleActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转蓝牙硬件界面
     *
     * @param context
     */
    public void openBleHardware(Context context, boolean isWeighScalesPage) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BLEHardwareActivity.class);
        // The boolean is passed under a key of the same name.
        intent.putExtra("isWeighScalesPage", isWeighScalesPage);
        context.startActivity(intent);
    }


    /**
     * 跳转分享评价结果
     *
     * @param context
     */
    public void openShareEvaluationResult(Context context, Bundle data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ShareEvaluationResultActivity.class);
        // A Bundle put as an extra is nested, so the receiver reads it with getBundleExtra("data")
        // and not from the top-level extras.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转新手引导
     *
     * @param context
     */
    public void openInitBodyInfo(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, InitBodyInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转健康商城
     *
     * @param context
     */
    public void openShopSecond(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ShopSecondActivity.class);
        context.startActivity(intent);
    }
    public void openGoodTypeDataList(Context context, String tagIds, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GoodTypeDataList.class);
        // The tag ids string goes under "id", next to the title.
        intent.putExtra("id", tagIds);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * 跳转收货地址管理
     *
     * @param context
     */
    public void openMyAddressManage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyAddressActivity.class);
        // The same screen has two modes: "manage" here, started plainly, and "select" in
        // openMyAddressSelectForResult, started for a result.
        intent.putExtra("type", "manage");
        context.startActivity(intent);
    }
    /**
     * 跳转选择收货地址
     *
     * @param activity
     */
    public void openMyAddressSelectForResult(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyAddressActivity.class);
        // Select mode, started for a result under requestCode.
        intent.putExtra("type", "select");
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * 跳转立即开通界面
     *
     * @param context
     */
    public void openVipRights(Context context, String gradeId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VIPRightsActivity.class);
        // gradeId goes under "mGradeId".
        intent.putExtra("mGradeId", gradeId);
        context.startActivity(intent);
    }


    public void openProductSearch(Context context, String names) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ProductSearchActivity.class);
        // The names string is passed under "hot_keywords".
        intent.putExtra("hot_keywords", names);
        context.startActivity(intent);
    }

    public void openCoupon(Context context,String page) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CouponActivity.class);
        // page is passed unchanged under "page".
        intent.putExtra("page",page);
        context.startActivity(intent);
    }

}
