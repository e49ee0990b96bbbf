package com.landario.hj.enjoy.util;

import com.landario.hj.enjoy.http.ApiConfig;

/**
 * Keys, addresses and the state of the current session that the older screens share.
 */
public class AppConstants {
    public static final boolean DEBUG = false;
    public static boolean isDebug = DEBUG;

    public static final String FIRST_LAUNCH_KEY = "first_launch";
    /** The flag the guide sets once seen, the one LoadingActivity reads under FIRST_LAUNCH_KEY. */
    public static final String KEY_GUIDE_SHOWN = FIRST_LAUNCH_KEY;
    public static final String REGISTER_AGREEMENT = ApiConfig.AGREEMENT_URL;
    public static final String GENE_NORMAL_URL = ApiConfig.BASE_URL + "gene/normal";
    public static final String GENE_ABNORMAL_URL = ApiConfig.BASE_URL + "gene/abnormal";

    /** Whose data the report screens show: 1 the user, 2 a family member, 3 a visitor. */
    public static int userType = 1;
    public static String userId = "";
    public static String memberId = "";
    public static String userRoleId = "";
    public static int USER_ROLE = 1;
    public static String USER_ROLE_ID = "";
    public static String USER_ID = "";
    /** Set to 1 when a family member was added, changed or removed, so lists reload. */
    public static int familyChanged = 0;

    /** Appended to article links opened in the app's web view. */
    public static String getLinkSuffix() {
        return "?from=app";
    }
}
