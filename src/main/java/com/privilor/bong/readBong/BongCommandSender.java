/*
 * Builds band commands and queues them on the BLE client held by DailyService, plus a few date
 * helpers. Most senders turn a command string into bytes with BongRawDecoder.toBytes and pass them
 * to writeBytes; notifications go through AppMsgCoder as multi-frame batches. Each queue helper
 * wraps its bytes in a CommandRequest whose XResponse does nothing beyond logging. syncUserProfile
 * chains several senders in a fixed order, so the band receives the time, the display flags, the
 * body values and an end command as consecutive requests.
 */
package com.privilor.bong.readBong;

import android.util.Log;

import cn.dalrerel.sdk.AppMsgCoder;
import cn.dalrerel.sdk.CommandApi;

import com.dalrerel.ble.bong.request.CommandRequest;
import com.dalrerel.ble.bong.request.XResponse;
import com.landario.hj.enjoy.App;
import com.privilor.bong.ble.x.BongRawDecoder;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.service.DailyService;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BongCommandSender {

    private static String TAG = "BlueUtils";

    private static Map<String, String> cache = new HashMap<>();
    private static Map<String, String> history = new HashMap<>();

    /**
     * Does nothing while Bluetooth is off; otherwise runs the full profile sync.
     */
    public static void syncBongConfigIfEnabled() {
        if (!BluetoothUtil.isBluetoothEnabled(App.getInstance())) {
            return;
        }
        syncUserProfile();
    }

    /**
     * Queues one command on the DailyService client; when no client exists, the bytes are dropped
     * silently. Errors are logged under TAG.
     */
    private static void writeBytes(byte[] byts) {
        if (DailyService.getBleManger() == null) {
            return;
        }
        DailyService.getBleManger().addRequest(new CommandRequest(byts, new XResponse() {
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onCommandSuccess() {
                Logger.logError("写入蓝牙成功");
            }
        }));
    }

    /**
     * Same as writeBytes, but sends several frames as one request and stays silent on success.
     */
    private static void writeBatch(byte[][] commands) {
        if (DailyService.getBleManger() == null) {
            return;
        }

        DailyService.getBleManger().addRequest(new CommandRequest(commands, new XResponse() {
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    /**
     * Sends to the given client instead of the DailyService one; target must not be null.
     */
    private static void writeBatchTo(com.privilor.bong.ble.x.BongBleClient target, byte[][] commands) {
        target.addRequest(new CommandRequest(commands, new XResponse() {
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    /**
     * Turns the band's message reminders (short message, screen-off message, incoming and missed
     * call) on.
     */
    public static void openNotify() {
        writeBytes(BongRawDecoder.toBytes("290000001401010101"));
    }

    /**
     * Turns the band's message reminders off.
     */
    public static void closeNotify() {
        writeBytes(BongRawDecoder.toBytes("290000001400000000"));
    }

    public static void sendNotification(int appId, int type, String title, String content) {
        // Passes 0 as the third encodeNotification argument; sendAlert differs only in passing 2.
        writeBatch(AppMsgCoder.encodeNotification(appId, type, 0, title, content));
    }

    public static void sendAlert(int appId, int type, String title, String content) {
        writeBatch(
                AppMsgCoder.encodeNotification(appId, type, 2, title, content)
        );
    }

    /**
     * Like sendNotification, but queued on a client the caller supplies.
     */
    public static void sendNotificationTo(com.privilor.bong.ble.x.BongBleClient target, int appId, int type, String title, String content) {
        writeBatchTo(target, AppMsgCoder.encodeNotification(appId, type, 0, title, content));
    }

    /**
     * The time sync is its own request, so its outcome is logged separately; it is skipped when no
     * client exists.
     */
    public static void syncTime() {
        if (DailyService.getBleManger() == null) {
            return;
        }
        DailyService.getBleManger().addRequest(new CommandRequest(CommandApi.syncTimeCommand(), new XResponse() {
            @Override
            public void onError(Exception e) {
                Logger.logError("同步时间失败");
            }

            @Override
            public void onCommandSuccess() {
                Logger.logError("同步时间成功");
            }
        }));
    }

    /**
     * The order is time, opening command, display flags, body values, end command. A return inside
     * the try (no user, config or SDK instance) leaves before sendSyncEnd, while a caught
     * exception still lets the end command go out.
     */
    public static void syncUserProfile() {
        syncTime();

        String command = "";
        writeBytes(BongRawDecoder.toBytes(command));
        try {
            UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) return;
            BongConfig config = userInfo.bongConfig;
            if (config == null) return;

            if (AppConfig.sdkInstance == null) return;
            // The display flags come straight from the user's band config as strings.
            sendCommandStrings(config.getShow_step(), config.getShow_distance(), config.getShow_calory(), config.getShow_heart_rate());

            UserInfoEntity uInfo = userInfo;
            if (uInfo == null) {
                return;
            }
            String nowWeight = StringUtils2.isBlank(uInfo.getNow_weight()) ? "" : uInfo.getNow_weight();
            Logger.logError("" + IntParser.toInt(nowWeight.substring(0, nowWeight.indexOf(""))));
            // Reuses sendValues by position for sex, height, weight times two and birth year (the
            // first four birthday characters). A null or shorter birthday throws, and the
            // exception is caught below.
            sendValues(IntParser.toInt(uInfo.getSex()), IntParser.toInt(uInfo.getBody_high()), IntParser.toInt(nowWeight.substring(0, nowWeight.indexOf(""))) * 2, IntParser.toInt(uInfo.getBirthday().substring(0, 4)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendSyncEnd();
    }


    /**
     * Concatenates in the order gender, weight, height, birth year, which differs from the
     * parameter order.
     */
    public static void sendProfile(String gender, String height, String weight, String birthYear) {
        String command = "" + gender + "" + weight + "" + height + "" + birthYear;
        writeBytes(BongRawDecoder.toBytes(command));
    }

    public static void sendSyncEnd() {
        String command = "";
        writeBytes(BongRawDecoder.toBytes(command));
    }

    /**
     * Joins the four display values into one command string, in argument order.
     */
    public static void sendCommandStrings(String step, String distance, String cal, String heart) {
        String command = "" + step + "" + distance + "" + cal + "" + heart;
        writeBytes(BongRawDecoder.toBytes(command));
    }

    public static void sendBongConfig(String showType, String position, String controlType, String light) {
        String command = "" + showType + "" + position + "" + controlType + "" + light;
        writeBytes(BongRawDecoder.toBytes(command));
    }

    /**
     * Only encodes; nothing is queued.
     */
    public static byte[] emptyCommand() {
        return BongRawDecoder.toBytes("");
    }

    public static void sendValues(int step, int distance, int cal, int heart) {
        // Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale.
        writeBytes(BongRawDecoder.toBytes(String.format(Locale.ENGLISH, "", step, distance, cal, heart)));
    }

    /**
     * Only a command equal to the fixed value gets its four numeric fields appended, each parsed
     * by IntParser and encoded by encodeInt. Any other command leaves sync at its initial value,
     * which is still written.
     */
    public static void sendSettings(String command, String time, String startTime, String endTime, String smart) {
        String sync = "";
        if (command.equals("")) {
            sync = "" + command + BongRawDecoder.encodeInt(IntParser.toInt(time)) + BongRawDecoder.encodeInt(IntParser.toInt(startTime)) + BongRawDecoder.encodeInt(IntParser.toInt(endTime)) + BongRawDecoder.encodeInt(IntParser.toInt(smart));
        }
        writeBytes(BongRawDecoder.toBytes(sync));
    }


    /**
     * Where the next band sync starts, in milliseconds: the end of the newest block stored by the
     * band SDK, or three days ago when none is stored.
     */
    public static long getLastSyncTime() {
        // The SDK takes and returns seconds: the current time is divided by 1000 with the
        // remainder dropped, and the SDK's answer is scaled back to milliseconds.
        return cn.dalrerel.sdk.BongSdk.getSyncStartTime(System.currentTimeMillis() / 1000) * 1000;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar months are zero-based, so January's 0 becomes 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static long getThreeDaysAgoMillis() {


        try {
            // Builds a date string from the year, the month and the day minus three, then parses
            // it; any failure returns the current time instead.
            String sdate = getCurrentYear() + "" + getCurrentMonth() + "" + (getCurrentDay() - 3) + "";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            Date date = sdf.parse(sdate);
            return date.getTime();
        } catch (Exception e) {
            return new Date().getTime();
        }

    }
}
