/*
 * Gives the older screens their endpoint addresses and request params. Each endpoint is BASE_URL
 * plus a path name. createParams starts a request's params and can add the signed-in user's id and
 * token from UserPrefs. getUrl turns an address and params into an address with a query, and
 * getImageUrl turns a server path into a full address. Every constant is computed once, when the
 * class is initialized, so all of them keep the main API address AppConfig gave at that moment.
 * The many extra method names just call createParams, getUrl or getImageUrl.
 */
package com.landario.hj.enjoy.http;

import com.kymjs.rxvolley.client.HttpParams;
import com.privilor.hxs.conf.AppConfig;

/**
 * The older screens' server addresses, all under the program's main API address
 * ({@link AppConfig#getMainApiUrl()}), and the params every request starts from.
 */
public class ApiConfig {
    /** Root of the older screens' API and of the files it serves. */
    public static final String BASE_URL = AppConfig.getMainApiUrl() + "enjoy/";

    /**
     * Each path is appended directly because BASE_URL already ends in a slash. Several names below
     * build the same address as another, so changing one path does not change its twin.
     */
    public static final String ADD_BODY_REPORT = BASE_URL + "addBodyReport";
    public static final String ADD_COMMENT = BASE_URL + "addComment";
    public static final String ADD_FOOD_RECORD_URL = BASE_URL + "addFoodRecord";
    public static final String ADD_RECORD_URL = BASE_URL + "addRecord";
    public static final String ADD_SHARE = BASE_URL + "addShare";
    public static final String ADD_SPORT_RECORD_URL = BASE_URL + "addSportRecord";
    public static final String ADD_WAIST_HIP = BASE_URL + "addWaistHip";
    public static final String ADD_WEIGHT = BASE_URL + "addWeight";
    public static final String AGREEMENT_URL = BASE_URL + "agreement";
    /**
     * Same address as ADD_WEIGHT. The strings are equal but, being built at run time, they are
     * separate objects, so compare them with equals, not ==.
     */
    public static final String API_ADD_WEIGHT = BASE_URL + "addWeight";
    public static final String API_COMPLETE_USER_INFO = BASE_URL + "completeUserInfo";
    public static final String API_DELETE_FOOD_RECORD = BASE_URL + "deleteFoodRecord";
    public static final String API_HOME = BASE_URL + "home";
    public static final String BEGIN_SPORT_URL = BASE_URL + "beginSport";
    public static final String BODY_REPORT_DETAIL = BASE_URL + "bodyReportDetail";
    /**
     * Same address as BODY_REPORT_DETAIL.
     */
    public static final String BODY_REPORT_DETAIL_URL = BASE_URL + "bodyReportDetail";
    public static final String BODY_REPORT_URL = BASE_URL + "bodyReport";
    public static final String CHECK_UPDATE_URL = BASE_URL + "checkUpdate";
    public static final String COMPLETE_FAMILY_INFO = BASE_URL + "completeFamilyInfo";
    public static final String COMPLETE_URL = BASE_URL + "complete";
    /**
     * Same as API_COMPLETE_USER_INFO. Likewise DELETE_FOOD_RECORD matches API_DELETE_FOOD_RECORD,
     * URL_FOOD_LIST matches FOOD_LIST_URL, URL_HEALTH_REPORT matches HEALTH_REPORT_URL and
     * URL_SPORT_LIST matches SPORT_LIST_URL.
     */
    public static final String COMPLETE_USER_INFO_URL = BASE_URL + "completeUserInfo";
    public static final String DELETE_FAMILY_URL = BASE_URL + "deleteFamily";
    public static final String DELETE_FAMILY_USER = BASE_URL + "deleteFamilyUser";
    public static final String DELETE_FOOD_RECORD = BASE_URL + "deleteFoodRecord";
    public static final String DEL_GIRTH = BASE_URL + "delGirth";
    public static final String FAMILY_LIST_URL = BASE_URL + "familyList";
    public static final String FAMILY_USER_DETAIL = BASE_URL + "familyUserDetail";
    public static final String FOOD_CATEGORY_LIST_URL = BASE_URL + "foodCategoryList";
    public static final String FOOD_LIST_URL = BASE_URL + "foodList";
    public static final String GIRTH_LIST = BASE_URL + "girthList";
    public static final String GIRTH_URL = BASE_URL + "girth";
    public static final String HEALTH_LIST_URL = BASE_URL + "healthList";
    public static final String HEALTH_REPORT_DETAIL_URL = BASE_URL + "healthReportDetail";
    public static final String HEALTH_REPORT_URL = BASE_URL + "healthReport";
    public static final String HEIGHT_LIST_URL = BASE_URL + "heightList";
    public static final String INFORMATION_SHARE = BASE_URL + "informationShare";
    public static final String INFO_DETAIL_URL = BASE_URL + "infoDetail";
    public static final String INFO_LIST_URL = BASE_URL + "infoList";
    public static final String JOB_LIST_URL = BASE_URL + "jobList";
    public static final String MESSAGE_DETAIL_URL = BASE_URL + "messageDetail";
    public static final String MESSAGE_LIST_URL = BASE_URL + "messageList";
    public static final String ORDER_DETAIL_URL = BASE_URL + "orderDetail";
    public static final String SHARE_URL = BASE_URL + "share";
    public static final String SLIM_RECORD_LIST_URL = BASE_URL + "slimRecordList";
    public static final String SLIM_RECORD_URL = BASE_URL + "slimRecord";
    public static final String SPORT_CATEGORY_LIST_URL = BASE_URL + "sportCategoryList";
    public static final String SPORT_LIST_URL = BASE_URL + "sportList";
    public static final String SUBMIT_FEEDBACK_URL = BASE_URL + "submitFeedback";
    public static final String SUIT_FOOD_LIST_URL = BASE_URL + "suitFoodList";
    public static final String UPDATE_USER_URL = BASE_URL + "updateUser";
    public static final String URL_ADD_SERVICE = BASE_URL + "addService";
    public static final String URL_CHECK_VERSION = BASE_URL + "checkVersion";
    public static final String URL_CONFIRM_PROJECT = BASE_URL + "confirmProject";
    public static final String URL_FOOD_DETAIL = BASE_URL + "foodDetail";
    public static final String URL_FOOD_LIST = BASE_URL + "foodList";
    public static final String URL_HEALTH_OVER = BASE_URL + "healthOver";
    public static final String URL_HEALTH_REPORT = BASE_URL + "healthReport";
    public static final String URL_LOGIN = BASE_URL + "login";
    public static final String URL_MSG_ONLINE = BASE_URL + "msgOnline";
    public static final String URL_QUESTION_LIST = BASE_URL + "questionList";
    public static final String URL_REGIST = BASE_URL + "regist";
    public static final String URL_RESET_PWD = BASE_URL + "resetPwd";
    public static final String URL_SPORT_LIST = BASE_URL + "sportList";
    public static final String URL_SYSTEM_RECOMMEND = BASE_URL + "systemRecommend";
    public static final String URL_UPLOAD_DIARY = BASE_URL + "uploadDiary";
    public static final String URL_WEIGHT_TEACHER_OF_USER = BASE_URL + "weightTeacherOfUser";
    public static final String USER_DETAIL_URL = BASE_URL + "userDetail";
    public static final String DEL_SPORT_RECORD_URL = BASE_URL + "delSportRecord";
    public static final String uploadUrl = BASE_URL + "uploadPhoto";

    /** Params of a request; with withUser the signed-in user's id and token go along. */
    public static HttpParams createParams(boolean withUser) {
        // A new HttpParams is made on each call, so keys one caller adds stay in that one request.
        HttpParams params = new HttpParams();
        if (withUser) {
            // The id goes as its decimal text, e.g. 42 becomes "42". What it is when nobody is
            // signed in depends on IntParser.toInt over UserSession's id.
            params.put("userId", String.valueOf(UserPrefs.getUserId()));
            params.put("token", UserPrefs.getToken());
        }
        return params;
    }

    /**
     * getParams, newParams, buildParams and getHttpParams all return exactly what createParams
     * returns.
     */
    public static HttpParams getParams(boolean withUser) {
        return createParams(withUser);
    }

    public static HttpParams newParams(boolean withUser) {
        return createParams(withUser);
    }

    public static HttpParams buildParams(boolean withUser) {
        return createParams(withUser);
    }

    public static HttpParams getHttpParams(boolean withUser) {
        return createParams(withUser);
    }

    /** The address with the params as its query, for pages opened in a web view. */
    public static String getUrl(String url, HttpParams params) {
        // No params leaves the address untouched.
        if (params == null) {
            return url;
        }
        // One leading ? or & is stripped from the query text so the separator picked below is
        // never doubled. For example, "?userId=5&token=t" becomes "userId=5&token=t".
        String query = params.getUrlParams().toString().replaceFirst("^[?&]", "");
        // Params with no pairs give back the bare address rather than one ending in a lone ?.
        if (query.isEmpty()) {
            return url;
        }
        // An address that already has a query gets & so both parts survive. For example,
        // "…/agreement?a=1" with "userId=5" gives "…/agreement?a=1&userId=5", and "…/agreement"
        // gives "…/agreement?userId=5".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Same result as getUrl.
     */
    public static String buildUrl(String url, HttpParams params) {
        return getUrl(url, params);
    }

    /** A file path from the server as a full address; full addresses stay as they are. */
    public static String getImageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // One leading slash is dropped because BASE_URL ends in one. Both "/upload/a.jpg" and
        // "upload/a.jpg" become BASE_URL + "upload/a.jpg".
        return BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * getFileUrl, getPhotoUrl, getFullUrl and resolveUrl all return what getImageUrl returns.
     */
    public static String getFileUrl(String path) {
        return getImageUrl(path);
    }

    public static String getPhotoUrl(String path) {
        return getImageUrl(path);
    }

    public static String getFullUrl(String path) {
        return getImageUrl(path);
    }

    public static String resolveUrl(String path) {
        return getImageUrl(path);
    }
}
