/*
 * Sends each screen request as a form POST on one shared OkHttpClient and delivers the result on
 * the Android main thread. Every public call gets a fresh field map from params(), already holding
 * the user id and session token from UserSession. It then adds its own fields and hands the map to
 * post(), together with an address under BASE, a call number and an optional flag. post() wraps
 * the screen's callback in a MyCallback, turns null values into empty fields, resolves the address
 * through AppConfig.serverUrl and enqueues the call. Replies and failures are posted to MAIN, so
 * success and error run on the main thread.
 */
package com.landario.hj.enjoy.http;

import android.os.Handler;
import android.os.Looper;

import com.landario.hj.enjoy.util.UserSession;
import com.lsleidongran.drlibrary.http.Callback.MyCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The drlibrary screens' API calls. Each posts its fields, with the signed-in user's id and token,
 * to its address under {@link ApiConfig#BASE_URL}, and hands the reply to the screen's
 * {@link MyCallback.CallbackFace} under the call's number (the number the screen checks in onSuccess).
 */
public class ApiClient {
    /**
     * Computed once when the class loads, from ApiConfig.BASE_URL, and every address constant
     * below is derived from it. A later change to BASE_URL leaves them as they were, and post()
     * resolves each address through AppConfig.serverUrl before sending.
     */
    private static final String BASE = ApiConfig.BASE_URL + "api/";
    /**
     * One client shared by every call, so all requests use its connection pool and its default
     * timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper; post() uses it to run callbacks on the main thread, since OkHttp
     * calls back on its own worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final String ADVANCE_PLAN_API = BASE + "advancePlan";
    public static final String ARTICLE_BIG_TYPE = BASE + "articleBigType";
    public static final String GET_RECOMMEND = BASE + "getRecommend";
    public static final String LAST_ALL_REPORT = BASE + "lastAllReport";
    public static final String LOAD_TODAY_FOOD_DATA = BASE + "todayFoodData";
    public static final String LOAD_TODAY_MOVEMENT_DATA = BASE + "todayMovementData";
    public static final String PLAN_ENACT = BASE + "enactPlan";
    /**
     * Another name for PLAN_ENACT; both hold the same address.
     */
    public static final String URL_ENACT_PLAN = PLAN_ENACT;
    public static final String QUESTIONS = BASE + "questions";
    public static final String URL_RECORD_DATES = BASE + "recordDates";
    public static final String URL_USER_WEIGHT = BASE + "userWeight";
    /**
     * Not under api/; the caller appends the report id, e.g. id 12 gives BASE_URL +
     * "share/report?id=12".
     */
    public static final String REPORT_SHARE_URL = ApiConfig.BASE_URL + "share/report?id=";
    public static final String articleShareUrl = ApiConfig.BASE_URL + "share/article?id=";
    /**
     * Lower-case like articleShareUrl, but unlike it this one points under api/.
     */
    public static final String selfInfoUrl = BASE + "selfInfo";

    /** Whether the calls can be made (the server address is set). */
    public static boolean isEnabled() {
        // BASE is fixed at class load, so this checks ApiConfig.BASE_URL as it was then; any value
        // not starting with "http" gives false.
        return BASE.startsWith("http");
    }

    public static String getBaseUrl() {
        return ApiConfig.BASE_URL;
    }

    public static String getDetailBaseUrl() {
        // Built on each call from the current ApiConfig.BASE_URL, unlike the constants above; the
        // caller appends the article id.
        return ApiConfig.BASE_URL + "article/detail?id=";
    }

    public static String getAchievementUrl() {
        return ApiConfig.BASE_URL + "achievement";
    }

    public static String getFaqUrl() {
        return ApiConfig.BASE_URL + "faq";
    }

    public static String getFeedbackUrl() {
        return ApiConfig.BASE_URL + "feedback";
    }

    /** A call with only the user's fields, to the given address, answered under the given number. */
    public static void request(String url, int api, MyCallback.CallbackFace cb) {
        // The flag is null, so the callback has only the call number to tell this reply apart.
        post(url, params(), cb, api, null);
    }

    public static void get(String url, int api, MyCallback.CallbackFace cb) {
        // Despite its name this still sends a form POST; it does exactly what request does.
        request(url, api, cb);
    }

    public static void requestData(String url, int api, MyCallback.CallbackFace cb) {
        // Also a POST with only the user fields, the same as request.
        request(url, api, cb);
    }

    public static void login(String mobile, String password, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        // String.valueOf turns a null argument into the text "null", so a null mobile or password
        // is sent as that word rather than the empty value post() gives to nulls; every call here
        // that wraps its fields in String.valueOf behaves the same.
        p.put("mobile", String.valueOf(mobile));
        p.put("password", String.valueOf(password));
        // Each call has a fixed number; the screen's onSuccess compares against 1000 to know it
        // has the login reply.
        post(BASE + "login", p, cb, 1000, null);
    }

    public static void thirdLogin(String openId, String bind_type, String head_img, String nickname, String sex, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("openId", String.valueOf(openId));
        p.put("bind_type", String.valueOf(bind_type));
        p.put("head_img", String.valueOf(head_img));
        p.put("nickname", String.valueOf(nickname));
        p.put("sex", String.valueOf(sex));
        // Shares 1006 with bindMobile, so a screen making both can tell the replies apart only by
        // which call it made.
        post(BASE + "thirdLogin", p, cb, 1006, null);
    }

    public static void sendVerifyCode(String mobile, String type, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("mobile", String.valueOf(mobile));
        p.put("type", String.valueOf(type));
        post(BASE + "sendVerifyCode", p, cb, 1001, null);
    }

    public static void verifyCode(String mobile, String code, String type, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("mobile", String.valueOf(mobile));
        p.put("code", String.valueOf(code));
        p.put("type", String.valueOf(type));
        post(BASE + "verifyCode", p, cb, 1002, null);
    }

    public static void register(String mobile, String password, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("mobile", String.valueOf(mobile));
        p.put("password", String.valueOf(password));
        post(BASE + "register", p, cb, 1003, null);
    }

    public static void resetPassword(String mobile, String password, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("mobile", String.valueOf(mobile));
        p.put("password", String.valueOf(password));
        post(BASE + "resetPassword", p, cb, 1004, null);
    }

    public static void bindMobile(String openId, String bind_type, String bind_head_img, String mobile, String password, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("openId", String.valueOf(openId));
        p.put("bind_type", String.valueOf(bind_type));
        p.put("bind_head_img", String.valueOf(bind_head_img));
        p.put("mobile", String.valueOf(mobile));
        p.put("password", String.valueOf(password));
        // Answered under 1006, like thirdLogin.
        post(BASE + "bindMobile", p, cb, 1006, null);
    }

    public static void rewardCoins(String type, String coins, String remark, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("type", String.valueOf(type));
        p.put("coins", String.valueOf(coins));
        p.put("remark", String.valueOf(remark));
        post(BASE + "rewardCoins", p, cb, 1044, null);
    }

    public static void saveUserInfo(String nickname, String sex, String birthday, String province, String city, String height, String vocation, int type, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("nickname", String.valueOf(nickname));
        p.put("sex", String.valueOf(sex));
        p.put("birthday", String.valueOf(birthday));
        p.put("province", String.valueOf(province));
        p.put("city", String.valueOf(city));
        p.put("height", String.valueOf(height));
        p.put("vocation", String.valueOf(vocation));
        // type is an int sent as its decimal text, e.g. 2 becomes "2".
        p.put("type", String.valueOf(type));
        // Shares 1005 with updateUserInfo.
        post(BASE + "saveUserInfo", p, cb, 1005, null);
    }

    public static void updateUserInfo(String head_img, String nickname, int sex, String birthday, String province, String city, String height, String vocation, int type, int family_id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("head_img", String.valueOf(head_img));
        p.put("nickname", String.valueOf(nickname));
        p.put("sex", String.valueOf(sex));
        p.put("birthday", String.valueOf(birthday));
        p.put("province", String.valueOf(province));
        p.put("city", String.valueOf(city));
        p.put("height", String.valueOf(height));
        p.put("vocation", String.valueOf(vocation));
        p.put("type", String.valueOf(type));
        // family_id is always sent, even when it is 0, since an int can't be null.
        p.put("family_id", String.valueOf(family_id));
        post(BASE + "updateUserInfo", p, cb, 1005, null);
    }

    public static void addFamilyMember(String nickname, String head_img, int sex, String vocation, String birthday, String height, String province, String city, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("nickname", String.valueOf(nickname));
        p.put("head_img", String.valueOf(head_img));
        p.put("sex", String.valueOf(sex));
        p.put("vocation", String.valueOf(vocation));
        p.put("birthday", String.valueOf(birthday));
        p.put("height", String.valueOf(height));
        p.put("province", String.valueOf(province));
        p.put("city", String.valueOf(city));
        post(BASE + "addFamilyMember", p, cb, 1041, null);
    }

    public static void deleteFamilyMember(int family_id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("family_id", String.valueOf(family_id));
        post(BASE + "deleteFamilyMember", p, cb, 1042, null);
    }

    public static void requestTrendData(String end_date, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("end_date", String.valueOf(end_date));
        post(BASE + "trendData", p, cb, 1007, null);
    }

    public static void requestPlanStatus(MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        // Sends only user_id and sess_token.
        post(BASE + "planStatus", p, cb, 1008, null);
    }

    public static void openPlan(int plan, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("plan", String.valueOf(plan));
        post(BASE + "openPlan", p, cb, 1023, null);
    }

    public static void setGoalWeight(String goal_weight, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("goal_weight", String.valueOf(goal_weight));
        post(BASE + "setGoalWeight", p, cb, 1035, null);
    }

    public static void requestCaloryByDate(String date, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("date", String.valueOf(date));
        post(BASE + "caloryByDate", p, cb, 1032, null);
    }

    public static void recordMeal(int recommend_id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("recommend_id", String.valueOf(recommend_id));
        post(BASE + "recordMeal", p, cb, 1014, null);
    }

    public static void submitAnswers(String question_ids, String answer_ids, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("question_ids", String.valueOf(question_ids));
        p.put("answer_ids", String.valueOf(answer_ids));
        post(BASE + "submitAnswers", p, cb, 1025, null);
    }

    public static void getQuestionConclusion(String date, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("date", String.valueOf(date));
        post(BASE + "questionConclusion", p, cb, 1040, null);
    }

    public static void getBodyReportList(int id, int user_role_id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("id", String.valueOf(id));
        p.put("user_role_id", String.valueOf(user_role_id));
        // Same address, fields and number as loadBodyReports, so a screen handles either reply the
        // same way.
        post(BASE + "bodyReportList", p, cb, 1037, null);
    }

    public static void loadBodyReports(int id, int user_role_id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("id", String.valueOf(id));
        p.put("user_role_id", String.valueOf(user_role_id));
        post(BASE + "bodyReportList", p, cb, 1037, null);
    }

    public static void loadGeneReports(int id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("id", String.valueOf(id));
        post(BASE + "geneReportList", p, cb, 1038, null);
    }

    public static void loadQuestReports(int id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("id", String.valueOf(id));
        post(BASE + "questReportList", p, cb, 1039, null);
    }

    public static void getCollectList(int id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("id", String.valueOf(id));
        post(BASE + "collectList", p, cb, 1056, null);
    }

    public static void deleteCollect(int type, int data_id, Object flag, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("type", String.valueOf(type));
        p.put("data_id", String.valueOf(data_id));
        // flag is handed to MyCallback unchanged, alongside 1055; the caller decides what it
        // carries.
        post(BASE + "deleteCollect", p, cb, 1055, flag);
    }

    public static void getDiaryList(int id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("id", String.valueOf(id));
        post(BASE + "diaryList", p, cb, 1029, null);
    }

    public static void deleteDiary(String id, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("id", String.valueOf(id));
        post(BASE + "deleteDiary", p, cb, 1031, null);
    }

    public static void saveDiary(String title, String content, String photos, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("title", String.valueOf(title));
        p.put("content", String.valueOf(content));
        p.put("photos", String.valueOf(photos));
        post(BASE + "saveDiary", p, cb, 1030, null);
    }

    public static void getFoodRecords(String date, String order, int type, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("date", String.valueOf(date));
        p.put("order", String.valueOf(order));
        p.put("type", String.valueOf(type));
        post(BASE + "foodRecords", p, cb, 1058, null);
    }

    public static void getSportRecords(String date, int type, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("date", String.valueOf(date));
        p.put("type", String.valueOf(type));
        post(BASE + "sportRecords", p, cb, 1059, null);
    }

    public static void getAd(String position, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("position", String.valueOf(position));
        post(BASE + "ad", p, cb, 1045, null);
    }

    public static void searchFood(String keyword, int page, Object flag, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("keyword", String.valueOf(keyword));
        p.put("page", String.valueOf(page));
        // flag goes to MyCallback with 1028; page is sent as text, e.g. page 2 as "2".
        post(BASE + "searchFood", p, cb, 1028, flag);
    }

    public static void searchMove(String keyword, int page, Object flag, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("keyword", String.valueOf(keyword));
        p.put("page", String.valueOf(page));
        post(BASE + "searchMove", p, cb, 1050, flag);
    }

    public static void saveMeasureData(int type, int family_id, String weight, String bmi, String bfr, String sfr, String uvi, String rom, String bmr, String bm, String vwc, String body_age, String pp, String smr, String adc, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("type", String.valueOf(type));
        p.put("family_id", String.valueOf(family_id));
        p.put("weight", String.valueOf(weight));
        p.put("bmi", String.valueOf(bmi));
        p.put("bfr", String.valueOf(bfr));
        p.put("sfr", String.valueOf(sfr));
        p.put("uvi", String.valueOf(uvi));
        p.put("rom", String.valueOf(rom));
        p.put("bmr", String.valueOf(bmr));
        p.put("bm", String.valueOf(bm));
        p.put("vwc", String.valueOf(vwc));
        p.put("body_age", String.valueOf(body_age));
        p.put("pp", String.valueOf(pp));
        p.put("smr", String.valueOf(smr));
        p.put("adc", String.valueOf(adc));
        post(BASE + "saveMeasureData", p, cb, 1027, null);
    }

    public static void getMeasureData(int family_id, String date, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("family_id", String.valueOf(family_id));
        p.put("date", String.valueOf(date));
        post(BASE + "measureData", p, cb, 1043, null);
    }

    public static void checkVersion(android.content.Context context, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        // context is not sent; the request carries only the user fields.
        post(BASE + "checkVersion", p, cb, 1052, null);
    }

    /** Records a food eaten: grams, at the meal (1 breakfast to 4 snack). */
    public static void addFoodRecord(String foodId, int grams, int eatType, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        // Put without String.valueOf, so a null foodId reaches post() as null and is sent as an
        // empty field, not as "null".
        p.put("food_id", foodId);
        p.put("quantity", String.valueOf(grams));
        p.put("eat_type", String.valueOf(eatType));
        // Shares 1016 with addSportRecord.
        post(BASE + "addFoodRecord", p, cb, 1016, null);
    }

    /** Records a sport done: minutes. */
    public static void addSportRecord(String sportId, int minutes, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        p.put("sport_id", sportId);
        p.put("minutes", String.valueOf(minutes));
        // Answered under 1016, the same number as addFoodRecord.
        post(BASE + "addSportRecord", p, cb, 1016, null);
    }

    public static void deleteFoodRecord(String id, MyCallback.CallbackFace cb, int position) {
        Map<String, String> p = params();
        p.put("id", String.valueOf(id));
        // position is boxed to an Integer and given to MyCallback as the flag, so the reply
        // arrives with the row index the caller passed.
        post(BASE + "deleteFoodRecord", p, cb, 1012, position);
    }

    public static void deleteSportRecord(String id, MyCallback.CallbackFace cb, int position) {
        Map<String, String> p = params();
        p.put("id", String.valueOf(id));
        // As in deleteFoodRecord, position travels as the flag, here under 1018.
        post(BASE + "deleteSportRecord", p, cb, 1018, position);
    }

    /** The category's page; cateId (0: the category list itself) comes back as the flag. */
    public static void getFoodCateList(int page, int len, MyCallback.CallbackFace cb, int cateId) {
        Map<String, String> p = params();
        p.put("page", String.valueOf(page));
        p.put("len", String.valueOf(len));
        p.put("cate_id", String.valueOf(cateId));
        // cateId is both sent as cate_id and used as the flag, e.g. cateId 3 posts "3" and comes
        // back as Integer 3.
        post(BASE + "foodCateList", p, cb, 1013, cateId);
    }

    public static void getMoveCateList(int page, int len, MyCallback.CallbackFace cb, int cateId) {
        Map<String, String> p = params();
        p.put("page", String.valueOf(page));
        p.put("len", String.valueOf(len));
        p.put("cate_id", String.valueOf(cateId));
        // Works the same way as getFoodCateList, under 1015.
        post(BASE + "moveCateList", p, cb, 1015, cateId);
    }

    /** One big type's articles; index (the type's place on the page) comes back as the flag. */
    public static void getArticleList(int sort, int page, MyCallback.CallbackFace cb, int index) {
        Map<String, String> p = params();
        p.put("sort", String.valueOf(sort));
        p.put("page", String.valueOf(page));
        // index is only the flag; it is not sent to the server.
        post(BASE + "articleList", p, cb, 1047, index);
    }

    public static void saveGuestMeasureData(String weight, String bmi, String bfr, String sfr, String uvi, String rom,
                                            String bmr, String bm, String vwc, String bodyAge, String pp, String smr,
                                            String adc, String sex, String age, String height, MyCallback.CallbackFace cb) {
        Map<String, String> p = params();
        // keys and values are parallel: entry i of one pairs with entry i of the other, e.g.
        // "body_age" at index 9 with bodyAge. Adding a field means adding it to both arrays at the
        // same place, or every later pair shifts.
        String[] keys = {"weight", "bmi", "bfr", "sfr", "uvi", "rom", "bmr", "bm", "vwc", "body_age", "pp", "smr", "adc",
                "sex", "age", "height"};
        String[] values = {weight, bmi, bfr, sfr, uvi, rom, bmr, bm, vwc, bodyAge, pp, smr, adc, sex, age, height};
        for (int i = 0; i < keys.length; i++) {
            // Values go in as given, so a null is sent as an empty field by post(), not as "null".
            p.put(keys[i], values[i]);
        }
        post(BASE + "saveGuestMeasureData", p, cb, 1048, null);
    }

    /** The saved diary's pictures, as the JSON list of their names. */
    public static void saveDiary(String title, String content, java.util.List<String> photos, MyCallback.CallbackFace cb) {
        // A null list sends an empty photos field; otherwise fastjson writes a JSON array, e.g. a
        // list of a.jpg and b.jpg becomes ["a.jpg","b.jpg"] and an empty list becomes [].
        saveDiary(title, content, photos == null ? "" : com.alibaba.fastjson.JSON.toJSONString(photos), cb);
    }

    private static Map<String, String> params() {
        // A new LinkedHashMap per call keeps insertion order, so user_id and sess_token come first
        // in the form, and each call can add its own fields without touching any other call's map.
        Map<String, String> p = new LinkedHashMap<>();
        // Read on every call, so a request carries the id and token current at that moment; a
        // caller that put user_id again would replace this value.
        p.put("user_id", UserSession.getInstance().getUserId());
        p.put("sess_token", UserSession.getInstance().getToken());
        return p;
    }

    private static void post(String url, Map<String, String> fields, MyCallback.CallbackFace cb, int api, Object flag) {
        // Created before sending, so the number and flag stay bound to this request in whatever
        // order the replies come back.
        final MyCallback callback = new MyCallback(cb, api, flag);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // Null values are sent as empty strings rather than passed to the form builder as
            // null.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // the address as the server setting names it now (AppConfig.serverUrl), not as it was when BASE was set
        CLIENT.newCall(new Request.Builder().url(com.privilor.hxs.conf.AppConfig.serverUrl(url)).post(form.build()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.error(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status and body are read here on the OkHttp thread: string() reads the whole
                // body and closes it, so it has to happen once, before the main-thread post.
                final int code = response.code();
                final String body = response.body() == null ? null : response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a 2xx status counts as success; e.g. a 404 calls error with an
                        // IOException saying "HTTP 404", and the body read above is dropped.
                        if (code >= 200 && code < 300) {
                            callback.success(body);
                        } else {
                            callback.error(new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
