/*
 * Reports analytics events for user actions. Each track method fills a BuryCodeSet with event
 * codes for the places the action can happen. reportEvent picks one code from that set using the
 * context type and the static currentPage and currentTab values, which callers must set
 * beforehand. If no code applies, or the chosen slot is unset, nothing is sent; otherwise one
 * event with that code and the content id goes through EventTracker.
 */
package com.privilor.hxs.network;

import android.content.Context;
import android.text.TextUtils;

import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;

/**
 * 埋点追踪
 * <p>
 */
public class BuryTracker {
    /**
     * One event code per location. A null or empty slot means the action is not reported there.
     */
    static class BuryCodeSet {
        public String mainCode;
        public String followCode;
        public String discoverCode;
        public String topicCode;
        public String radioCode;
        public String otherCode;
        public String dynamicCode;
    }

    /**
     * Shared across all callers and read by reportEvent, so they must be updated as the user
     * changes page or tab before tracking.
     */
    private static String currentPage = "";
    private static String currentTab = "";

    public static void setCurrentPage(String page) {
        currentPage = page;
    }

    public static void setCurrentTab(String tab) {
        currentTab = tab;
    }

    public static void trackHome(Context context, int contentId) {
        BuryCodeSet cs = new BuryCodeSet();
        cs.mainCode = "282009";
        cs.followCode = "274011";
        cs.discoverCode = "275011";
        cs.topicCode = "277019";
        cs.radioCode = "278002";
        cs.otherCode = "279005";
        cs.dynamicCode = "283005";

        reportEvent(context, cs, contentId);
    }

    public static void trackDiscover(Context context, int contentId) {
        BuryCodeSet cs = new BuryCodeSet();
        // An empty mainCode means nothing is reported from the Circle32Fragment page for this
        // action.
        cs.mainCode = "";
        cs.followCode = "274012";
        cs.discoverCode = "275012";
        cs.topicCode = "277009";
        cs.otherCode = "279003";
        cs.dynamicCode = "283006";

        reportEvent(context, cs, contentId);
    }

    public static void trackCircle(Context context, int contentId) {
        BuryCodeSet cs = new BuryCodeSet();
        cs.mainCode = "";
        cs.followCode = "274014";
        cs.discoverCode = "275014";
        cs.topicCode = "277011";
        cs.dynamicCode = "283008";

        reportEvent(context, cs, contentId);
    }

    public static void trackTopic(Context context, int contentId) {
        BuryCodeSet cs = new BuryCodeSet();
        cs.mainCode = "";
        cs.followCode = "274015";
        cs.discoverCode = "275015";
        cs.topicCode = "277012";
        cs.dynamicCode = "283009";

        reportEvent(context, cs, contentId);
    }

    public static void trackDynamicDetail(Context context, int contentId) {
        // Inside the dynamic detail screen a null context is passed. reportEvent then picks only
        // by currentPage, falling back to whichever tab page was last set.
        if (context instanceof DynamicDetailActivity32) {
            BuryCodeSet cs = new BuryCodeSet();
            cs.mainCode = "283007";
            cs.followCode = "274013";
            cs.discoverCode = "275013";
            cs.topicCode = "277010";
            cs.otherCode = "279004";

            // For example, with currentPage "Circle32Fragment" this reports "283007".
            reportEvent(null, cs, contentId);
        } else {
            BuryCodeSet cs = new BuryCodeSet();
            cs.mainCode = "282006";
            cs.followCode = "274019";
            cs.discoverCode = "275019";
            cs.topicCode = "277016";
            cs.radioCode = "278005";
            cs.otherCode = "279011";

            reportEvent(context, cs, contentId);
        }
    }

    /**
     * mainCode is left null, so nothing is reported on the circle page.
     */
    public static void trackFollow(Context context, int contentId) {
        BuryCodeSet cs = new BuryCodeSet();
        cs.followCode = "274021";
        cs.discoverCode = "275021";
        cs.radioCode = "278003";
        cs.otherCode = "279006";
        cs.dynamicCode = "283015";

        reportEvent(context, cs, contentId);
    }

    /**
     * Only reported on the 话题 tab of the home page. Every other location leaves the code null and
     * sends nothing.
     */
    public static void trackRecommend(Context context, int contentId) {
        BuryCodeSet cs = new BuryCodeSet();
        cs.topicCode = "277018";

        reportEvent(context, cs, contentId);
    }

    public static void trackCommunity(Context context, int contentId) {
        BuryCodeSet cs = new BuryCodeSet();
        cs.mainCode = "282005";
        cs.followCode = "274016";
        cs.discoverCode = "275016";
        cs.topicCode = "277013";
        cs.otherCode = "279010";
        cs.dynamicCode = "283010";

        reportEvent(context, cs, contentId);
    }

    public static void trackMessage(Context context, int contentId) {
        BuryCodeSet cs = new BuryCodeSet();
        cs.mainCode = "282004";
        cs.followCode = "274017";
        cs.discoverCode = "275017";
        cs.topicCode = "277014";
        cs.otherCode = "279009";
        cs.dynamicCode = "283011";

        reportEvent(context, cs, contentId);
    }

    public static void trackProfile(Context context, int contentId) {
        BuryCodeSet cs = new BuryCodeSet();
        cs.mainCode = "282003";
        cs.followCode = "274018";
        cs.discoverCode = "275018";
        cs.topicCode = "277015";
        cs.otherCode = "279008";
        cs.dynamicCode = "283012";

        reportEvent(context, cs, contentId);
    }

    // 事件上报
    private static void reportEvent(Context context, BuryCodeSet cs, int contentId) {
        // 1. 根据当前页面和位置，选择合适的编码
        String selectedCode = "";

        // A null context counts like the tab activity, so only currentPage decides. The circle
        // page always uses mainCode, whatever the tab.
        if ((null == context || context instanceof TabActivity_32) && currentPage.equals("Circle32Fragment")) {
            // 圈子TAB
            selectedCode = cs.mainCode;
        } else if ((null == context || context instanceof TabActivity_32) && currentPage.equals("Home32Fragment")) {
            // 首页TAB
            if ("关注".equals(currentTab)) {
                selectedCode = cs.followCode;
            } else if ("发现".equals(currentTab)) {
                selectedCode = cs.discoverCode;
            } else if ("话题".equals(currentTab)) {
                selectedCode = cs.topicCode;
            } else if ("电台".equals(currentTab)) {
                selectedCode = cs.radioCode;
            } else {
                // Any tab label not listed above, including an empty one, uses otherCode.
                selectedCode = cs.otherCode;
            }
        } else if (context instanceof CircleDynamicActivity) {
            // 圈子动态页
            selectedCode = cs.dynamicCode;
        }

        // Covers both the unset (null) and empty code cases, so a location without a code is
        // skipped silently.
        if (TextUtils.isEmpty(selectedCode)) {
            return;
        }

        Logger.logTagDebug("Bury32", selectedCode);

        // 2. 产生埋点事件
        EventTracker
                .create()
                .setEventCode(selectedCode)
                .setContentId(IntParser.toInt(contentId) < 0 ? "0" : String.valueOf(contentId))
                .report();
    }
}
