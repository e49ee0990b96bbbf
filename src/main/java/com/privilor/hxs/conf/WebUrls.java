/*
 * Builds the app's web-page URLs on AppConfig's base addresses and adds session and signature
 * parameters to them. The static final addresses are computed once when the class loads and keep
 * the hxs.server value set at that moment; each getter re-reads it through AppConfig on every
 * call. Signed URLs carry sess_token from UserSession, utime in Unix seconds, and sign, which
 * getSign derives from that same utime and AppConfig.secretSalt, so a sign only matches the utime
 * sent beside it.
 */
package com.privilor.hxs.conf;

import android.text.TextUtils;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.StringUtils2;

import java.util.Map;

public class WebUrls {
    public static final String healthyDataUrl = AppConfig.getAppWebUrl() + "healthyData/";//健康数据页面
    public static final String bodyTestUrl = AppConfig.getAppWebUrl() + "bodyTest/";//测身条画面
    public static final String bodyTestShareImageUrl  = AppConfig.getAppWebUrl() + "static/bodyTest_share@3x.png";
    public static final String bodyTestReportUrl = AppConfig.getAppWebUrl() + "bodyTestReport/";//测身条报告图片地址
    /**
     * EVAL_BASE_URL and SHARE_IMAGE_URL hold the same strings as bodyTestReportUrl and
     * bodyTestShareImageUrl.
     */
    public static final String EVAL_BASE_URL = bodyTestReportUrl;
    public static final String SHARE_IMAGE_URL = bodyTestShareImageUrl;
    public static final String bodyCardioUrl = AppConfig.getAppWebUrl() + "newShopDetail/BodyCardio";//BodyCardioURL
    public static final String bongUrl = AppConfig.getAppWebUrl() + "newShopDetail/Bong";//BongURL
    public static final String bong5Url = AppConfig.getAppWebUrl() + "newShopDetail/Bong5";
    public static final String aerobicUrl = AppConfig.getAppWebUrl() + "newShopDetail/Aerobic";
    /**
     * These two paths spell newshopDetail with a lower-case s; UrlRule matches case-insensitively,
     * so with the default host they still fall in its shop category 4.
     */
    public static final String jogMachineUrl = AppConfig.getAppWebUrl() + "newshopDetail/paobuji";//跑步机URL
    public static final String runningShoeUrl = AppConfig.getAppWebUrl() + "newshopDetail/paobuxie";//跑鞋URL
    public static final String dailyTaskUrl = AppConfig.getAppWebUrl() + "dailyTask";//每日任务页面
    /**
     * Ends in id=, so callers append the id value directly.
     */
    public static final String geneDetailUrl = AppConfig.getAppWebUrl() + "geneDetail?id=";//数据案例页面
    public static final String signUpProtocolUrl = AppConfig.getAppWebUrl() + "signUpProtocol"; // 注册协议
    public static final String communityProtocolUrl = AppConfig.getAppWebUrl() + "communityProtocol"; // 社区规则
    public static final String declarationUrl = AppConfig.getAppWebUrl() + "company/declaration";

    public static String getFeedUrl() {
        return AppConfig.getAppWebUrl() + "feed";
    }

    public static String getFaqListUrl() {
        return AppConfig.getAppWebUrl() + "faqlist";
    }

    /**
     * 掌握习惯页面连接 5:习惯问题
     */
    public static String getFaqTypeFiveUrl() {
        return AppConfig.getAppWebUrl() + "faqlist?type_id=5";
    }

    /**
     * 掌握锻炼页面连接 1:基础知识3:习惯基础知识
     */
    public static String getFaqTypeOneThreeUrl() {
        return AppConfig.getAppWebUrl() + "faqlist?type=1&type_id=3";
    }

    public static String getFeedBackUrl() {
        return AppConfig.getAppWebUrl() + "feedBack";
    }

    public static String getFeedPageUrl() {
        return AppConfig.getAppWebUrl() + "feed";
    }

    /**
     * 获取文章页
     */
    public static String getArticleUrlById(int id){
// The int becomes decimal text, so id 12 gives the same .../healthweb/articleDetail/12 as
// getArticleDetailUrl("12").
return getArticleUrl(id+"");
    }
    /**
     * 获取文章页
     */
    public static String getArticleUrl(String articleId) {
        return AppConfig.getAppWebUrl() + "articleDetail/" + articleId;
    }
    /**
     * 第一次登录获取个人主页链接
     */
    public static String getPersonalHomeUrl(String userId) {
        // The invite code comes from the stored INVITECODE preference, not from a parameter.
        String inviteCode = SpUtil.getString(App.getInstance(), SharePreferenceKey.INVITECODE);
        return buildPersonalHomeUrl(userId, inviteCode);
    }

    /**
     * 各种渠道获取个人主页链接
     */
    public static String buildPersonalHomeUrl(String userId, String inviteCode) {
        // userId and inviteCode are concatenated without URL encoding, and app_version is a fixed
        // value.
        return AppConfig.getAppWebUrl() + "personalHome/" + userId + "?inviteCode=" + inviteCode+"&app_version=3.9.3";
    }
    /**
     * 某条动态的页面
     */
    public static String getDynamicInfoUrl(String diaryId) {
        return AppConfig.getAppWebUrl() + "dynamicInfo/" + diaryId;
    }
    /**
     * 邀请好友页
     */
    public static String getInvitationUrl(String inviteCode) {
        // The user id in the path is the signed-in user's id from UserSession, not an argument.
        return AppConfig.getAppWebUrl() + "invitation/" + UserSession.getInstance().getUserId() + "?inviteCode=" + inviteCode;
    }
    /**
     * 排行榜奖励规则页面
     */
    public static final String getRankRuleUrl(int type) {
        // Type 1 selects the steps ranking rules; every other value selects the weight ranking
        // rules.
        return AppConfig.getActUrl() + "base/Award/rule/" + (type == 1 ? "steps-rank-rules" : "weight-rank-rules");
    }
    /**
     * shopDetail
     */
    public static String getShopDetailUrl(String idStr){
        return AppConfig.getAppWebUrl()+"newShopDetail/"+idStr+"?";
    }

    /**
     * articleDetail
     */
    public static String getArticleDetailUrl(String Id){
        return AppConfig.getAppWebUrl()+"articleDetail/"+Id;
    }

    /**
     * 专题详情页
     */
    public static String getVideoSpecialUrl(String id){
        return AppConfig.getAppWebUrl()+"videoSpecial/"+id;
    }
    /**
     * 跳转课程页 （已经废弃）
     */
    @Deprecated
    public static String getSportsLessonUrl(String lessonId,String from,String type) {
        return AppConfig.getAppWebUrl() + "sportsLessonDetail/" + lessonId+"/"+ from + "/" + type;
    }

    public static String getNewSportsLessonUrl(String lessonId) {
        return AppConfig.getAppWebUrl() + "newSportsLessonDetail/" + lessonId;
    }

    /**
     * 获取签名后的参数
     */
    public static String getSignedParams() {
        // Seconds, not milliseconds. The same value is sent as utime and hashed into sign, so
        // utime 1000 signs the text 1000 followed by the salt.
        long utile = System.currentTimeMillis() / 1000;
        return "&utime=" + utile + "&sign=" + WebUrls.getSign(utile);
    }

    public static String getSign(long time) {
        String sig2 = time + AppConfig.secretSalt;
        String md5Data = StringUtils2.md5(sig2);
        // sign is the Base64 encoding of StringUtils2's MD5 output for that text.
        return StringUtils2.base64Encode(md5Data);
    }

    /**
     * get session and sign
     */
    public static String appendSessionAndSign(String url) {
        String sessToken = UserSession.getInstance().getSessToken();
        // A null url is treated as empty, and the result is just the query part.
        if (url == null) url = "";
        // Existing sess_token, utime and sign parameters are renamed with a 2 suffix, so the
        // appended ones are the only ones under those names. The lookbehind limits this to names
        // right after ? or &, so a?sign=x becomes a?sign2=x&sess_token=…&utime=…&sign=…, while
        // my_sign= is left alone.
        url = url.replaceAll("(?<=[?&])sess_token=", "sess_token2=").replaceAll("(?<=[?&])utime=", "utime2=").replaceAll("(?<=[?&])sign=", "sign2=");
        if (url.contains("?")) {
            url += "&sess_token=" + sessToken + getSignedParams();
        } else {
            url += "?sess_token=" + sessToken + getSignedParams();
        }
        return url;
    }

    /**
     * get session and sign
     */
    public static String appendSessionToken(String url) {
        String sessToken = UserSession.getInstance().getSessToken();
        // Unlike appendSessionAndSign, this keeps any earlier parameters of the same names; only a
        // non-empty url that contains ? gets & as the separator.
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url += "&sess_token=" + sessToken + getSignedParams();
        } else {
            url += "?sess_token=" + sessToken + getSignedParams();
        }
        return url;
    }

    /**
     * 将map中的参数替换到url中去
     */
    public static String replaceParams(String url, Map<String, String> urlMap) {
        // Any exception, including one from a null map or url, ends the loop and returns the url
        // as rewritten so far.
        try {
            // For each key, every occurrence of key= in the url is renamed key2= and the new pair
            // is appended, so p?id=1 with {id: 7} becomes p?id2=1&id=7. Once the url holds a ?,
            // later pairs use &. Keys are applied in the map's iteration order, and values are not
            // encoded.
            for (String key : urlMap.keySet()) {
                String replaceStr = key + "=";
                String newReplaceStr = key + "2=";
                url = url.replace(replaceStr, newReplaceStr);
                String param = url.contains("?") ? "&%s=%s" : "?%s=%s";
                url += String.format(param, key, urlMap.get(key));
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 数据案例页面
     * @param diaryType 记录类型
     * @param tag 页面标签
     */
    public static String getGeneReportUrl(String diaryType, String tag) {
        // The diaryType argument goes into the id parameter, and tag goes into type.
        return AppConfig.getAppWebUrl() + "geneReport?id=" + diaryType + "&type=" + tag;
    }

    /**
     * 检测报告页面
     * @param tag 报告标签
     * @param productType product_type
     * @param checkNum check_num
     */
    public static String getDetectedReportUrl(String tag, String productType, String checkNum) {
        return AppConfig.getAppWebUrl() + "detectedReport?tag=" + tag + "&product_type=" + productType + "&check_num=" + checkNum;
    }

    public static String getWriteDiaryRuleUrl() {
        return AppConfig.getActUrl() + "base/Award/rule/how_to_writen_diary";
    }

    public static String getImpedanceHelpUrl() {
        return AppConfig.getAppWebUrl() + "solution?tag=hxsHelp_impedance";
    }

    public static String getFindHelpUrl() {
        return AppConfig.getAppWebUrl() + "solution?tag=hxsHelp_find";
    }

    public static String getReportHelpUrl() {
        return AppConfig.getAppWebUrl() + "solution?tag=hxsHelp_report";
    }

    public static String getConnectHelpUrl() {
        return AppConfig.getAppWebUrl() + "solution?tag=hxsHelp_connect";
    }

    public static String getHelpFaqUrl() {
        return AppConfig.getAppWebUrl() + "faqlist?help=1";
    }

    /**
     * 拿钱跑页面
     */
    public static String getRunReadyUrl() {
        return AppConfig.getAppWebUrl() + "runReady";
    }

    /**
     * 会员享受特权页
     */
    public static String getMembershipRulesUrl() {
        return AppConfig.getAppWebUrl() + "membershipRules";
    }

    public static String getGeneProgressUrl(String id, String agreementExpressNum, String reportExpressNum, String version, String tag, String productType, String checkNum) {
        String moreParams = "&id=" + id +
                "&agreement_express_num=" + agreementExpressNum +
                "&version=" + version +
                "&report_express_num=" + reportExpressNum +
                "&tag=" + tag +
                "&product_type=" + productType +
                "&check_num=" + checkNum;
        // The extra pairs start with & and follow the signature; appendSessionToken always leaves
        // a ? in the url, so the query stays well formed. Values are not URL-encoded.
        return appendSessionToken(AppConfig.getAppWebUrl() + "geneProgress") + moreParams;
    }

    public static String getGrilMsgUrl(String isAdd) {
        String moreParamsGril = "&isAdd=" + isAdd;
        // trim runs on the signed URL before isAdd is appended, so whitespace passed in isAdd is
        // kept.
        return appendSessionToken(AppConfig.getAppWebUrl() + "grilMsg").trim() + moreParamsGril;
    }

    public static String getGeneMsgUrl(String isAdd) {
        String moreParamsGene = "&isAdd=" + isAdd;
        return appendSessionToken(AppConfig.getAppWebUrl() + "geneMsg").trim() + moreParamsGene;
    }

    public static String getShopDetail2Url(String id) {
        return appendSessionToken(AppConfig.getAppWebUrl() + "newShopDetail2/" + id);
    }

    public static String getSneakLogUrl() {
        // Full addresses also go through serverUrl, so an hxs.server override replaces the host
        // and keeps the /actweb/... path.
        return AppConfig.serverUrl("https://app.healthapp.example/actweb/SneakLog/index");
    }

    public static String getBindScalesUrl(){
        return AppConfig.serverUrl("https://app.healthapp.example/actweb/bindScales/index?id=324");
    }
}
