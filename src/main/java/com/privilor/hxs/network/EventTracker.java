/*
 * Builds one tracking event as a key-value map and posts it through BuryApi.sendBury. A caller
 * gets a fresh tracker from any of the four factory methods and sets fields with chained setters,
 * many of which are aliases that write the same key. It then calls send or one of send's aliases.
 * enqueue adds the user id, app version, OS, device model and a time in seconds, keeps a copy in a
 * shared list of the last 20 events, and sends the map asynchronously; send only logs failures.
 */
package com.privilor.hxs.network;

import android.os.Build;

import com.google.gson.Gson;
import com.landario.hj.enjoy.App;
import com.privilor.hxs.api.BuryApi;
import com.privilor.hxs.bean.NoBodyEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ManifestUtils;
import com.privilor.hxs.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 埋点事件：先设置事件编号和参数，再提交(send/report/commit/submit/upload/post/track)。
 * 每次 getInstance()/create()/newEvent()/instance() 都得到一个新的事件。
 */
public class EventTracker {
    private static final String KEY_EVENT = "event_id";
    private static final String KEY_DATA = "data_id";
    private static final String KEY_TARGET = "target_id";
    private static final String KEY_EXTRA = "extra_id";
    private static final String KEY_VALUE = "value";
    private static final String KEY_CONTENT = "content_id";
    private static final String KEY_POSITION = "position";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA_INFO = "data";
    private static final String KEY_PAGE_NAME = "page_name";
    private static final String KEY_PAGE_ID = "page_id";
    private static final String KEY_CHANNEL = "channel";

    /**
     * 最近提交的事件，出错时随错误信息一起输出
     */
    private static final int SNAPSHOT_SIZE = 20;
    /**
     * Shared by all trackers and guarded by its own monitor; the oldest entries are dropped first.
     */
    private static final LinkedList<Map<String, Object>> recentEvents = new LinkedList<>();

    /**
     * The map for a single event. A later call for the same key overwrites the earlier value, so
     * event("a").setCode("b") keeps "b".
     */
    private final Map<String, Object> params = new HashMap<>();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return new EventTracker();
    }

    public static EventTracker create() {
        return new EventTracker();
    }

    public static EventTracker newEvent() {
        return new EventTracker();
    }

    public static EventTracker instance() {
        return new EventTracker();
    }

    /**
     * Built from the channel value that ManifestUtils.getMetaData returns; a channel value of
     * store1 gives "-channel-store1".
     */
    public static String getUserAgentSuffix() {
        return "-channel-" + ManifestUtils.getMetaData(App.getInstance(), "UMENG_CHANNEL", "");
    }

    public static List<Map<String, Object>> getSnapshot() {
        synchronized (recentEvents) {
            // Returns a copy so that callers can read it while events keep being recorded.
            return new ArrayList<>(recentEvents);
        }
    }

    private EventTracker put(String key, Object value) {
        // Null values are stored as empty strings, so every key that was set is sent.
        params.put(key, value == null ? "" : value);
        return this;
    }

    // ---- 事件编号 ----
    public EventTracker event(String eventId) {
        // All the event-id aliases below end here and write the same event_id key.
        return put(KEY_EVENT, eventId);
    }

    public EventTracker eventId(String eventId) {
        return event(eventId);
    }

    public EventTracker setEventId(String eventId) {
        return event(eventId);
    }

    public EventTracker setEventCode(String eventId) {
        return event(eventId);
    }

    public EventTracker eventCode(String eventId) {
        return event(eventId);
    }

    public EventTracker setCode(String eventId) {
        return event(eventId);
    }

    public EventTracker trackEvent(String eventId) {
        return event(eventId);
    }

    public EventTracker track(String eventId) {
        return event(eventId);
    }

    public EventTracker withEvent(String eventId) {
        return event(eventId);
    }

    public EventTracker withEventId(String eventId) {
        return event(eventId);
    }

    public EventTracker setEvent(String eventId) {
        return event(eventId);
    }

    public EventTracker onEvent(String eventId) {
        return event(eventId);
    }

    public EventTracker pageEvent(String eventId) {
        return event(eventId);
    }

    public EventTracker clickEvent(String eventId) {
        return event(eventId);
    }

    public EventTracker clickId(String eventId) {
        return event(eventId);
    }

    /**
     * addParam sets the event id, not a data id.
     */
    public EventTracker addParam(String eventId) {
        return event(eventId);
    }

    public EventTracker withEventParam(String eventId, Object dataId) {
        // Sets both event_id and data_id in one call.
        return event(eventId).param(dataId);
    }

    // ---- 数据编号 ----
    public EventTracker param(Object dataId) {
        return put(KEY_DATA, dataId);
    }

    public EventTracker setParam(Object dataId) {
        return param(dataId);
    }

    public EventTracker dataId(Object dataId) {
        return param(dataId);
    }

    public EventTracker setDataId(Object dataId) {
        return param(dataId);
    }

    public EventTracker data(Object dataId) {
        // data() writes data_id, not the data key that setData and setBuryData fill.
        return param(dataId);
    }

    // ---- 值 ----
    public EventTracker value(Object value) {
        return put(KEY_VALUE, value);
    }

    public EventTracker setValue(Object value) {
        return value(value);
    }

    public EventTracker withValue(Object value) {
        return value(value);
    }

    public EventTracker setExtraValue(Object value) {
        return value(value);
    }

    // ---- 目标 ----
    public EventTracker targetId(Object targetId) {
        return put(KEY_TARGET, targetId);
    }

    public EventTracker setTargetId(Object targetId) {
        return targetId(targetId);
    }

    public EventTracker setTarget(Object targetId) {
        return targetId(targetId);
    }

    public EventTracker setUserId(Object userId) {
        // setUserId writes target_id; the sender's own id is added separately as user_id in
        // enqueue.
        return targetId(userId);
    }

    // ---- 附加编号 ----
    public EventTracker extra(Object extraId) {
        return put(KEY_EXTRA, extraId);
    }

    public EventTracker setExtra(Object extraId) {
        return extra(extraId);
    }

    public EventTracker withExtra(Object extraId) {
        return extra(extraId);
    }

    public EventTracker extraId(Object extraId) {
        return extra(extraId);
    }

    public EventTracker setExtraId(Object extraId) {
        return extra(extraId);
    }

    // ---- 其他 ----
    public EventTracker setContentId(Object contentId) {
        return put(KEY_CONTENT, contentId);
    }

    public EventTracker setPosition(Object position) {
        return put(KEY_POSITION, position);
    }

    /**
     * setType takes a String, while most other setters accept any Object.
     */
    public EventTracker setType(String type) {
        return put(KEY_TYPE, type);
    }

    public EventTracker setReportType(String type) {
        return setType(type);
    }

    /**
     * 页面/控件行为数据，以 json 上报
     */
    public EventTracker setBuryData(Object buryData) {
        // The object is serialized with Gson, so a map {x=1} becomes {"x":1}; null becomes an
        // empty string.
        return put(KEY_DATA_INFO, buryData == null ? "" : new Gson().toJson(buryData));
    }

    public EventTracker setData(Object buryData) {
        return setBuryData(buryData);
    }

    public EventTracker pageName(String pageName) {
        return put(KEY_PAGE_NAME, pageName);
    }

    public EventTracker pageId(String pageId) {
        return put(KEY_PAGE_ID, pageId);
    }

    public EventTracker withChannel(String channel) {
        return put(KEY_CHANNEL, channel);
    }

    // ---- 提交 ----
    public void send() {
        // Responses are ignored whatever their status; only failures that reach onFailure are
        // logged.
        enqueue(new Callback<NoBodyEntity>() {
            @Override
            public void onResponse(Call<NoBodyEntity> call, Response<NoBodyEntity> response) {
            }

            @Override
            public void onFailure(Call<NoBodyEntity> call, Throwable t) {
                Logger.logDebug("bury failed:" + t);
            }
        });
    }

    /**
     * report, commit, submit, upload, post and track all just call send.
     */
    public void report() {
        send();
    }

    public void commit() {
        send();
    }

    public void submit() {
        send();
    }

    public void upload() {
        send();
    }

    public void post() {
        send();
    }

    public void track() {
        send();
    }

    /**
     * 补上公共参数后异步提交
     */
    public void enqueue(Callback<NoBodyEntity> callback) {
        App app = App.getInstance();
        // The common fields are written into params itself, so they overwrite any earlier keys
        // with the same names and stay on this tracker if enqueue is called again.
        params.put("user_id", UserSession.getInstance().getUserId());
        params.put("version", SystemUtils.getVersionName(app));
        params.put("os", "android");
        params.put("model", Build.MODEL);
        // Seconds since the epoch, so 1700000000123 ms becomes 1700000000.
        params.put("time", System.currentTimeMillis() / 1000);
        synchronized (recentEvents) {
            // A copy is stored so that later changes to params do not alter the snapshot.
            recentEvents.add(new HashMap<>(params));
            // Trims from the front to keep the newest SNAPSHOT_SIZE entries, so the 21st event
            // pushes out the first.
            while (recentEvents.size() > SNAPSHOT_SIZE) {
                recentEvents.removeFirst();
            }
        }
        // Retrofit's enqueue sends the request asynchronously, so this method returns before any
        // reply.
        ApiClient.createDefault(app).createService(BuryApi.class).sendBury(params).enqueue(callback);
    }
}
