package com.privilor.hxs.stubserver;

/*
 * Part of a stand-in for the app's own HTTP server (used by tests and the start command on
 * loopback; not the real server). A table of the paths whose writes are kept: each path names a
 * kind of handling (write into a collection, list it, get one, delete, toggle, the account steps)
 * and the records live in memory. Any other path answers success with an empty reply of its shape,
 * but a write (add, save, upload, update, delete) that no route handles, which answers an error (StubServer).
 */

import com.privilor.hxs.stubserver.StubShapes.Rec;
import com.privilor.hxs.stubserver.StubShapes.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class StubRoutes {
    enum Kind { REGISTER, LOGIN, LOGOUT, RESET_PWD, SAVE_USER, GET_USER, INVITE, ADD, UPSERT, LIST, GET, LAST, DELETE, UPDATE, ON, OFF, TOGGLE, COUNT, CHECK, CONTENT, COMPUTE }

    /** Request keys that sign a request rather than carry data; never stored. */
    private static final List<String> SIGNING = Arrays.asList("sess_token", "utime", "sign", "token", "pwd", "password");
    /** Request keys naming the account's phone number and its password. */
    private static final String[] MOBILE = {"username", "mobile", "account", "phone", "telephone"};
    private static final String[] PASSWORD = {"pwd", "password", "newPwd"};
    /** The user's device fields that an unbinding saves as "-1" (scale, aerobic machine, treadmill): kept empty, no device. */
    private static final List<String> DEVICE = Arrays.asList("scale_name", "scale_descr", "shake_name", "shake_descr", "treadmill_name", "treadmill_mac");
    /** Request keys that page a list; a list is sent whole on the first page and empty after. */
    private static final List<String> PAGING = Arrays.asList("last_id", "page_depend", "start", "page", "PageIndex", "last_row", "last_record_date");

    static final class Route {
        final Kind kind;
        final String[] collections;
        /** The normalised path (COMPUTE routes are answered by StubCompute by it). */
        String path;
        String[] filters = {};
        String[] keys = {};
        String[] copies = {};
        String[] names = {};
        String userKey = "user_id";
        String wrap;
        String group;
        String innerList;
        String spread;
        String[] nests = {};
        String hot;
        String sort;
        String pinned;
        String[] listAs = {};
        String followLabel;
        String children;
        String topics;
        boolean pays;
        final Map<String, String> extra = new LinkedHashMap<>();

        Route(Kind kind, String... collections) {
            this.kind = kind;
            this.collections = collections;
        }

        /** "field=param": records whose field equals the request's param; "param|@me" falls back to the signed-in user; "field=" wants field empty or 0, "field=*" set. */
        Route where(String... filters) {
            this.filters = filters;
            return this;
        }

        /** The fields (besides the user) that make a toggled record, or name the id aliases of an added one. */
        Route keys(String... keys) {
            this.keys = keys;
            return this;
        }

        /** "field=param": an added record also keeps the param under the name its reads use. */
        Route copy(String... copies) {
            this.copies = copies;
            return this;
        }

        /** "field=table": an added record's field, a code, is kept as the name the data file's table gives that code (its id). */
        Route named(String... names) {
            this.names = names;
            return this;
        }

        /** Which field of the record names the user whose profile fills its missing fields. */
        Route user(String userKey) {
            this.userKey = userKey;
            return this;
        }

        /** Each listed record also sits under this key (a bean that holds the record as a field). */
        Route wrap(String key) {
            this.wrap = key;
            return this;
        }

        /** Records are listed under "field_value" (eat_type_1...), the list field of their value. */
        Route group(String field) {
            this.group = field;
            return this;
        }

        /** The reply is read by a converter as BaseMapBean&lt;BaseInnerListBean&lt;element&gt;&gt;. */
        Route innerList(String elementClass) {
            this.innerList = elementClass;
            return this;
        }

        /**
         * An added record's param holding JSON: an object's members become the record's fields, an
         * array's objects each become a record; "list>collection": the items of each record's list
         * field are also kept (with ids) in that collection, for the reads of one item.
         */
        Route spread(String param, String... nests) {
            this.spread = param;
            this.nests = nests;
            return this;
        }

        /** With this param "1" the list holds only the liked records, the most liked first. */
        Route hot(String param) {
            this.hot = param;
            return this;
        }

        /** The rows whose field reads "1" (a post its circle's main user pinned) come first. */
        Route pinned(String field) {
            this.pinned = field;
            return this;
        }

        /** This param "time_desc" lists the newest first, else (heat_num, none) the most liked and commented first. */
        Route sort(String param) {
            this.sort = param;
            return this;
        }

        Route extra(String key, String value) {
            extra.put(key, value);
            return this;
        }

        /** "field=source": a listed record reads source's value as field (its counts are then field's). */
        Route listAs(String... reads) {
            this.listAs = reads;
            return this;
        }

        /** With this param naming the 关注 label (the data file's label of that title; "": always), only the posts of those the signed-in user follows. */
        Route followLabel(String param) {
            this.followLabel = param;
            return this;
        }

        /** A deleted record takes with it the records of its collection whose field names its id (a comment's replies). */
        Route children(String field) {
            this.children = field;
            return this;
        }

        /** An added record whose field names a topic no one has named before (#name#) starts that topic (StubContent.topicsNamedIn). */
        Route topics(String field) {
            this.topics = field;
            return this;
        }

        /** The reply is read as a PayBean: for WeChat's pay modes it carries WeChat's pay request (StubCompute.wxpay). */
        Route pays() {
            this.pays = true;
            return this;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    /** A family member's edit through the older profile save (its type 2 and family_id). */
    private static final Route MEMBER_EDIT = new Route(Kind.UPDATE, "family").where("user_id=@me", "id=family_id");

    private Route r(String path, Kind kind, String... collections) {
        Route route = new Route(kind, collections);
        route.path = StubShapes.normalise(path);
        routes.put(route.path, route);
        return route;
    }

    StubRoutes() {
        // account and profile
        r("/account/userAccount/register", Kind.REGISTER);
        r("/account/userAccount/login", Kind.LOGIN);
        r("/account/userAccount/logout", Kind.LOGOUT);
        r("/account/userAccount/resetPwd", Kind.RESET_PWD);
        r("/account/UserInfo/saveInfo", Kind.SAVE_USER);
        r("/account/UserAccount/modifyMobile", Kind.SAVE_USER);
        r("/account/userInfo/getSelfUserInfo", Kind.GET_USER);
        r("/base/HomePage/getHomePage", Kind.GET_USER).where("userId");
        r("/account/UserPhotoWall/photoWall", Kind.ADD, "photo_wall");
        r("/account/userInfo/getInviteCode", Kind.INVITE);
        r("/account/userAccount/hasPwd", Kind.COMPUTE);
        // posts (diaries), dynamics, comments, likes, follows, collections
        r("/community/userDiary/saveDiary", Kind.ADD, "diary").copy("type_content_json=type_content").topics("content");
        r("/community/userDiary/getDiaryList", Kind.LIST, "diary").keys("diary");
        r("/community/userDiary/getSelfList", Kind.LIST, "diary").where("user_id=user_id|@me");
        r("/community/userDiary/getCircleDiaryList", Kind.LIST, "diary").where("circle_id=circle_id").pinned("isTop");
        r("/community/userDiary/getAllCircleDiaryList", Kind.LIST, "diary").where("circle_id=*").sort("sort").innerList("com.privilor.hxs.bean.DiraryBean$Diary");
        r("/base/common/getHomepageList", Kind.LIST, "diary").innerList("com.privilor.hxs.bean.DiraryBean$Diary").extra("data_type", "diary").followLabel("label_id");
        r("/community/friendsEvent/getList", Kind.LIST, "diary").wrap("content").followLabel("");
        r("/community/userDiary/getDiaryById", Kind.GET, "diary").where("id=diary_id");
        r("/community/userDiary/deleteById", Kind.DELETE, "diary").where("id=diary_id");
        r("/dynamic/userDynamic/saveDynamic", Kind.ADD, "dynamic");
        r("/community/userComment/doComment", Kind.ADD, "comment");
        r("/community/userComment/getCommentList", Kind.LIST, "comment").where("type=type", "data_id=data_id", "parent_comment_id=").hot("hot");
        r("/community/userComment/getCommentChildrenList", Kind.LIST, "comment").where("parent_comment_id=comment_id");
        r("/community/userComment/getCommentById", Kind.GET, "comment").where("id=comment_id");
        r("/community/userComment/deleteComment", Kind.DELETE, "comment").where("id=comment_id").children("parent_comment_id");
        r("/community/userCommend/doCommend", Kind.TOGGLE, "commend").keys("type", "data_id");
        r("/community/userCommend/getOneCommendUserList", Kind.LIST, "commend").where("type=type", "data_id=data_id");
        r("/community/userRelate/follow", Kind.ON, "follow").keys("followed_user_id");
        r("/community/userRelate/cancelFollow", Kind.OFF, "follow").keys("followed_user_id");
        r("/community/userRelate/getFollowsList", Kind.LIST, "follow").where("user_id=user_id|@me").user("followed_user_id").listAs("user_id=followed_user_id");
        r("/community/userRelate/getFansList", Kind.LIST, "follow").where("followed_user_id=user_id|@me");
        r("/community/userRelate/getZFollowsCount", Kind.COUNT, "follow").where("user_id=user_id|@me");
        r("/community/circleList/saveUserCircleInfo", Kind.ON, "circle_member").keys("circle_id");
        r("/community/circleList/outCircle", Kind.OFF, "circle_member").keys("circle_id");
        r("/community/circleList/saveCircleAffiche", Kind.UPDATE, "circle").where("id=circle_id");
        r("/community/userCollect/doCollect", Kind.TOGGLE, "collect").keys("type", "data_id");
        r("/community/userCollect/deleteCollect", Kind.OFF, "collect").keys("type", "data_id");
        // the community's recommended users: 添加好友's two lists and 推荐关注's two tabs
        r("/community/recommend/getRecommendList", Kind.COMPUTE);
        r("/community/userDiary/getDiaryProvince", Kind.COMPUTE);
        r("/base/common/getMoreUserRecommendList", Kind.COMPUTE);
        r("/community/userRelate/getFansRanking", Kind.COMPUTE);
        // a circle's main user's menu on a post in the circle: pin it, mute its author (whom the check before posting then finds muted)
        r("/community/userDiary/saveDiaryCircleTop", Kind.COMPUTE);
        r("/community/power/saveUserGagLog", Kind.COMPUTE);
        r("/account/power/getLastPowerLog", Kind.COMPUTE);
        // the community tab's talents: the 人气榜 by the fans kept
        r("/account/UserInfo/getTalentRandomTop", Kind.COMPUTE);
        r("/account/UserInfo/getTalentFixed", Kind.COMPUTE);
        r("/account/UserInfo/getTalentRandom", Kind.COMPUTE);
        r("/account/UserInfo/getTalentFansRankList", Kind.COMPUTE);
        // weight, diet and sport records
        r("/slim/food/saveRecord", Kind.ADD, "food_record");
        r("/slim/sport/saveRecord", Kind.ADD, "sport_record");
        r("/slim/common/getRecords", Kind.COMPUTE);
        r("/slim/food/deleteRecord", Kind.DELETE, "food_record").where("id=record_id");
        r("/slim/sport/deleteRecord", Kind.DELETE, "sport_record").where("id=record_id");
        r("/slim/food/saveCustom", Kind.ADD, "custom_food").keys("food_id");
        r("/slim/food/deleteCustom", Kind.DELETE, "custom_food").where("food_id=food_id");
        r("/slim/Weighing/saveReport", Kind.ADD, "weigh_report").keys("report_id");
        r("/slim/weighing/getReportList", Kind.LIST, "weigh_report").where("user_id=@me");
        r("/slim/weighing/getUserLastReport", Kind.COMPUTE);
        r("/slim/weighing/getUserWeightLastXDays", Kind.COMPUTE);
        r("/slim/weighing/getRankTen", Kind.COMPUTE);
        r("/slim/Weighing/getReport", Kind.COMPUTE);
        r("/slim/Weighing/getInfoByType", Kind.COMPUTE);
        r("/slim/plan/getMyPlan", Kind.COMPUTE);
        r("/slim/plan/getCalendar", Kind.COMPUTE);
        r("/slim/SlimPage/getSlimIndex", Kind.COMPUTE);
        r("/slim/SlimPage/getWeightIndex", Kind.COMPUTE);
        r("/home/Weight/evaluateBmi", Kind.COMPUTE);
        r("/slim/evaluate/getBodyReport", Kind.COMPUTE);
        r("/slim/weighing/deleteReport", Kind.DELETE, "weigh_report").where("id=report_id");
        r("/slim/shake/saveReport", Kind.ADD, "shake_report");
        r("/slim/shake/deleteReport", Kind.DELETE, "shake_report").where("id=id");
        r("/slim/Manual/saveManualData", Kind.ADD, "manual");
        r("/slim/Manual/getManualData", Kind.LIST, "manual").where("user_id=@me");
        r("/slim/plan/saveTarget", Kind.UPSERT, "target");
        r("/slim/plan/getMyEndTarget", Kind.LAST, "target").where("user_id=@me");
        r("/slim/Notes/userAdd", Kind.ADD, "note");
        r("/slim/Notes/delete", Kind.DELETE, "note").where("id=id");
        r("/slim/Notes/homeList", Kind.LIST, "note");
        r("/slim/Notes/detail", Kind.GET, "note").where("id=id");
        r("/slim/Treadmill/saveTreadmillData", Kind.ADD, "run_report").keys("run_id").spread("run_data");
        r("/slim/Treadmill/getUserReportList", Kind.LIST, "run_report").where("user_id=@me");
        r("/slim/Treadmill/getUserReportLogById", Kind.COMPUTE);
        r("/slim/Treadmill/getUserReportTotalInfo", Kind.COMPUTE);
        // devices: a band or shoe is bound while the config its user saved names its address
        r("/slim/bong/saveBongConfig", Kind.UPSERT, "bong_config");
        r("/slim/bong/unbindUserBong", Kind.DELETE, "bong_config").where("user_id=@me");
        r("/slim/bong/checkBongIsBind", Kind.CHECK, "bong_config").keys("bong_mac", "mac");
        r("/slim/bong/saveBongData", Kind.COMPUTE);
        r("/slim/bong/getUserLastSyncTime", Kind.COMPUTE);
        r("/slim/Bong/getUserStepByRecordDate", Kind.COMPUTE);
        r("/slim/Nbong/getUserStepByRecordDate", Kind.COMPUTE);
        r("/slim/Bong/getUserStepLastXDays", Kind.COMPUTE);
        r("/slim/Bong/getUserHeartLastXDays", Kind.COMPUTE);
        r("/slim/Bong/getUserSleepLastXDays", Kind.COMPUTE);
        r("/slim/Nbong/getUserAlarmInfo", Kind.COMPUTE);
        r("/slim/Nbong/configUserAlarm", Kind.COMPUTE);
        // the step rank (a day's band steps kept) and the users who registered with the user's invite code
        r("/slim/Bong/getStepRankTen", Kind.COMPUTE);
        r("/account/userInfo/getInviteUserList", Kind.COMPUTE);
        r("/hardware/Config/saveUserConfig", Kind.COMPUTE);
        r("/hardware/Config/checkShoesIsBind", Kind.CHECK, "shoe_config").keys("shoes_mac", "shoes_mac");
        r("/hardware/Shoes/saveShoesSportData", Kind.ADD, "shoe_day").spread("shoes_data", "run_list>shoe_run");
        r("/hardware/Shoes/getShoesSportList", Kind.COMPUTE);
        r("/hardware/Shoes/getUserTotalInfo", Kind.COMPUTE);
        r("/hardware/Shoes/getShoesRunLogById", Kind.COMPUTE);
        r("/hardware/Shoes/getUserLastSyncTime", Kind.COMPUTE);
        r("/hardware/Shoes/saveBodyExamData", Kind.COMPUTE);
        r("/hardware/Shoes/getBodyExamList", Kind.COMPUTE);
        r("/hardware/Shoes/getBodyExamById", Kind.COMPUTE);
        r("/hardware/Config/getUserConfig", Kind.COMPUTE);
        r("/bonus/UserClockHealth/setUserDiet", Kind.COMPUTE);
        r("/bonus/UserClockHealth/getUserDiet", Kind.COMPUTE);
        r("/bonus/UserClockHealth/deleteDietItem", Kind.DELETE, "diet").where("id=id");
        r("/bonus/UserClockHealth/setUserWeigh", Kind.COMPUTE);
        r("/bonus/UserClockHealth/setUserSport", Kind.COMPUTE);
        r("/bonus/UserClockHealth/getUserSport", Kind.COMPUTE);
        r("/bonus/UserClockHealth/setUserHealthState", Kind.COMPUTE);
        r("/bonus/UserClockHealth/setUserMeasur", Kind.COMPUTE);
        r("/bonus/UserClockHealth/getUserMeasurList", Kind.COMPUTE);
        r("/bonus/UserClockHealth/getUserClockIndex", Kind.COMPUTE);
        r("/bonus/UserClockHealth/getClockStatus", Kind.COMPUTE);
        r("/bonus/UserClockHealth/getRewardByType", Kind.COMPUTE);
        // the daily sign-in: kept once a day, read back as days signed
        r("/bonus/UserSign/setUserSign", Kind.COMPUTE);
        r("/bonus/UserSign/userSignInfo", Kind.COMPUTE);
        r("/bonus/UserSign/getSignDaysData", Kind.COMPUTE);
        // the slimming ways (a choice kept), the bean tasks (a claim kept once) and their rank
        r("/slim/ways/getWay", Kind.COMPUTE);
        r("/slim/ways/getWayDetails", Kind.COMPUTE);
        r("/slim/ways/getWayDay", Kind.COMPUTE);
        r("/slim/ways/updateMyWays", Kind.UPSERT, "my_way");
        r("/slim/ways/getMyWays", Kind.COMPUTE);
        r("/slim/ways/saveFoodSportLog", Kind.COMPUTE);
        r("/slim/ways/deleteMyWays", Kind.DELETE, "my_way").where("user_id=@me");
        r("/bonus/UserBean/beanTask", Kind.COMPUTE);
        r("/bonus/UserBean/bean", Kind.COMPUTE);
        r("/bonus/UserBean/beanRank", Kind.COMPUTE);
        // cart, addresses, orders
        r("/mall/Cart/addCart", Kind.ADD, "cart").keys("cart_id");
        r("/mall/Cart/cartList", Kind.LIST, "cart").where("user_id=@me");
        r("/mall/Cart/getNewCartList", Kind.COMPUTE);
        r("/mall/Order/confirmNewOrder", Kind.COMPUTE);
        r("/mall/Cart/getCartNum", Kind.COUNT, "cart").where("user_id=@me");
        r("/mall/Cart/getNewCartNum", Kind.COUNT, "cart").where("user_id=@me");
        r("/mall/Cart/delCart", Kind.DELETE, "cart").where("ProduceID=ProduceID");
        r("/mall/Cart/delNewCart", Kind.DELETE, "cart").where("id=cart_id");
        r("/mall/Cart/updateCart", Kind.COMPUTE);
        r("/mall/Customer/addCustomerAddress", Kind.ADD, "address").keys("CustomerReceiveInfo_ID");
        r("/mall/Customer/updateCustomerAddress", Kind.UPDATE, "address").where("id=CustomerReceiveInfo_ID");
        r("/mall/Customer/deleteCustomerAddress", Kind.DELETE, "address").where("id=CustomerReceiveInfo_ID");
        r("/mall/Customer/getCustomerAddress", Kind.LIST, "address").where("user_id=@me", "IsDefault=IsDefault");
        r("/mall/Order/addOrder", Kind.ADD, "order").keys("OrderNo", "order_sn");
        r("/mall/Order/addNewOrder", Kind.COMPUTE).pays();
        r("/mall/Order/getOrderList", Kind.COMPUTE);
        r("/mall/Lsorder/getOrderList", Kind.COMPUTE);
        r("/mall/Lsorder/getOrderDetailList", Kind.COMPUTE);
        r("/mall/Order/cancelOrder", Kind.COMPUTE);
        r("/mall/Order/delOrder", Kind.DELETE, "order").where("OrderNo=OrderNo");
        r("/mall/Lsorder/comment", Kind.ADD, "order_comment");
        r("/mall/Lsorder/afterService", Kind.ADD, "after_sale");
        r("/mall/Lsorder/getAferService", Kind.COMPUTE);
        r("/mall/UserAccount/getAccountInfo", Kind.COMPUTE);
        r("/mall/Bind/addCash", Kind.COMPUTE);
        r("/mall/UserAccount/getBalanceLog", Kind.COMPUTE);
        r("/bonus/UserBean/getUserBean", Kind.COMPUTE);
        // online payments: the pre-payment order stays unpaid (the pay stand-ins answer unpaid); paying an
        // order again, a course or an account payment answer its number and, for WeChat, the pay request
        r("/mall/Prepayment/addPay", Kind.ADD, "prepay").keys("orderNo", "order_sn").copy("order_amount=amount", "pay_mod=payMode").named("pay_mod=pay_way").pays();
        r("/mall/Order/rePay", Kind.GET, "order").where("user_id=@me", "OrderNo=OrderNo").pays();
        r("/mall/UniformPay/pay", Kind.ADD, "uniform_pay").keys("OrderNo").pays();
        r("/mall/Prepayment/getOrderList", Kind.LIST, "prepay").where("user_id=@me");
        r("/mall/Prepayment/getOrderDetail", Kind.GET, "prepay").where("order_sn=order_sn");
        r("/mall/Prepayment/orderQuery", Kind.GET, "prepay").where("order_sn=orderNo");
        // the older classes (com.landario.hj.enjoy.http.ApiClient / ApiConfig, under AppConfig's main API URL)
        r("/enjoy/api/login", Kind.LOGIN);
        r("/enjoy/login", Kind.LOGIN);
        r("/enjoy/api/register", Kind.REGISTER);
        r("/enjoy/regist", Kind.REGISTER);
        r("/enjoy/api/resetPassword", Kind.RESET_PWD);
        r("/enjoy/api/saveUserInfo", Kind.SAVE_USER);
        r("/enjoy/api/updateUserInfo", Kind.SAVE_USER);
        r("/enjoy/completeUserInfo", Kind.SAVE_USER);
        r("/enjoy/updateUser", Kind.SAVE_USER);
        r("/enjoy/api/selfInfo", Kind.GET_USER);
        r("/enjoy/userDetail", Kind.GET_USER);
        r("/enjoy/addFoodRecord", Kind.COMPUTE);
        r("/enjoy/api/foodRecords", Kind.LIST, "food_record").where("user_id=@me", "record_date=date").group("eat_type");
        r("/enjoy/api/deleteFoodRecord", Kind.DELETE, "food_record").where("id=id");
        r("/enjoy/deleteFoodRecord", Kind.DELETE, "food_record").where("id=id");
        r("/enjoy/addSportRecord", Kind.ADD, "sport_record");
        r("/enjoy/beginSport", Kind.COMPUTE);
        r("/enjoy/api/addFoodRecord", Kind.COMPUTE);
        r("/enjoy/api/getRecommend", Kind.COMPUTE);
        r("/enjoy/api/recordMeal", Kind.COMPUTE);
        r("/enjoy/api/addSportRecord", Kind.ADD, "sport_record");
        r("/enjoy/api/sportRecords", Kind.COMPUTE);
        r("/enjoy/api/todayMovementData", Kind.COMPUTE);
        r("/enjoy/api/deleteSportRecord", Kind.DELETE, "sport_record").where("id=id");
        // the older intake record: a meal's suit, and the meals marked eaten
        r("/enjoy/suitFoodList", Kind.COMPUTE);
        r("/enjoy/complete", Kind.ADD, "suit_done");
        r("/enjoy/addWeight", Kind.ADD, "measure");
        r("/enjoy/systemRecommend", Kind.COMPUTE);
        r("/enjoy/confirmProject", Kind.ADD, "thin_project");
        r("/enjoy/home", Kind.COMPUTE);
        r("/enjoy/slimRecordList", Kind.COMPUTE);
        r("/enjoy/api/userWeight", Kind.COMPUTE);
        r("/enjoy/api/saveMeasureData", Kind.ADD, "measure");
        r("/enjoy/api/measureData", Kind.LAST, "measure").where("user_id=@me");
        r("/enjoy/api/bodyReportList", Kind.LIST, "measure").where("user_id=@me");
        r("/enjoy/bodyReport", Kind.LIST, "measure").where("user_id=@me", "userType=userType", "puserId=puserId");
        r("/enjoy/addBodyReport", Kind.COMPUTE);
        r("/enjoy/api/lastAllReport", Kind.COMPUTE);
        r("/enjoy/api/advancePlan", Kind.COMPUTE);
        r("/enjoy/api/openPlan", Kind.UPSERT, "old_plan");
        r("/enjoy/api/planStatus", Kind.COMPUTE);
        r("/enjoy/api/trendData", Kind.COMPUTE);
        r("/enjoy/api/saveDiary", Kind.ADD, "old_diary");
        r("/enjoy/api/diaryList", Kind.LIST, "old_diary").where("user_id=@me");
        r("/enjoy/api/deleteDiary", Kind.DELETE, "old_diary").where("id=id");
        r("/enjoy/api/submitAnswers", Kind.ADD, "quest_answer");
        r("/enjoy/healthOver", Kind.ADD, "quest_answer").keys("healthReportId");
        // the older family members (the family list, a member's page, its edit and delete), diary, article comments and records
        r("/enjoy/uploadPhoto", Kind.ADD, "family");
        r("/enjoy/familyList", Kind.LIST, "family").where("user_id=@me");
        r("/enjoy/familyUserDetail", Kind.GET, "family").where("user_id=@me", "id=familyUserId");
        r("/enjoy/completeFamilyInfo", Kind.UPDATE, "family").where("user_id=@me", "id=id");
        r("/enjoy/deleteFamily", Kind.DELETE, "family").where("user_id=@me", "id=familyUserIdArray");
        r("/enjoy/deleteFamilyUser", Kind.DELETE, "family").where("user_id=@me", "id=familyUserIdArray");
        // the older profile page's members (添加用户, 个人资料 of a member, its delete), kept with the family list's: selfInfo's family
        r("/enjoy/api/addFamilyMember", Kind.ADD, "family").copy("name=nickname", "photo=head_img", "job=vocation");
        r("/enjoy/api/deleteFamilyMember", Kind.DELETE, "family").where("user_id=@me", "id=family_id");
        r("/enjoy/uploadDiary", Kind.ADD, "old_diary").copy("images=ico");
        r("/enjoy/addComment", Kind.ADD, "info_comment");
        r("/enjoy/addRecord", Kind.ADD, "sport_record");
        r("/enjoy/delSportRecord", Kind.DELETE, "sport_record").where("user_id=@me", "id=sportRecordId");
        r("/enjoy/api/saveGuestMeasureData", Kind.ADD, "guest_measure");
        r("/enjoy/addService", Kind.COMPUTE);
        r("/enjoy/infoList", Kind.COMPUTE);
        r("/enjoy/api/articleBigType", Kind.COMPUTE);
        r("/enjoy/api/articleList", Kind.COMPUTE);
        // the food library's favourites, a post's report, a chat's rating, messages marked read, the phone's steps
        r("/slim/food/saveCollection", Kind.ON, "food_collect").keys("food_id");
        r("/slim/food/deleteCollection", Kind.OFF, "food_collect").keys("food_id");
        r("/community/userAccusation/saveAccusation", Kind.ADD, "accusation");
        r("/base/Assessment/saveAssessment", Kind.ADD, "assessment");
        r("/base/userMessage/updateMessageReadStatusByAction", Kind.ADD, "message_read");
        r("/base/userMessage/updateOneMessageReadStatus", Kind.ADD, "message_read");
        r("/slim/bong/saveAndroidData", Kind.ADD, "phone_step").spread("healthSteps");
        // the older classes' girth records (a family member's, by user type and member), day totals and weight goal
        r("/enjoy/addWaistHip", Kind.ADD, "girth");
        r("/enjoy/girthList", Kind.LIST, "girth").where("user_id=@me", "userType=userType", "puserId=puserId");
        r("/enjoy/delGirth", Kind.DELETE, "girth").where("id=waistHipIdArray");
        r("/enjoy/api/todayFoodData", Kind.COMPUTE);
        r("/enjoy/api/caloryByDate", Kind.COMPUTE);
        r("/enjoy/api/recordDates", Kind.COMPUTE);
        r("/enjoy/api/setGoalWeight", Kind.UPSERT, "old_goal");
        // the start tab's sections, from the data file's and the kept records (StubCompute.homeSections)
        r("/base/HomePage/newHomePage", Kind.COMPUTE);
        // the older main screen's home tab (StubCompute.oldHome)
        r("/base/Common/getHomePage", Kind.COMPUTE);
        // a micro class's page: its kind with its author and views, and its articles (StubCompute.microClass)
        r("/content/Article/getListByTypeId", Kind.COMPUTE);
    }

    /** The server's own web page at this path (see StubContent.page), or null. */
    synchronized String page(String normalisedPath, Map<String, String> p) {
        return content.page(normalisedPath, p, me(p));
    }

    Route route(String normalisedPath) {
        Route read = content.route(normalisedPath);
        return read != null ? read : routes.get(normalisedPath);
    }

    // ---------------------------------------------------------------- the store

    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    final StubContent content = new StubContent(this);
    private final StubCompute compute = new StubCompute(this);
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private String lastSignedIn;
    private long nextId = 1;
    /** This server's address (scheme, host and port), where its uploads are served. */
    String base;

    /** Where an upload is served here: a name the app uploaded under at this server's address; an address as it is. */
    String uploaded(Object name) {
        return String.valueOf(name).startsWith("http") ? String.valueOf(name) : (base == null ? "" : base) + "/" + name;
    }

    List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = collections.get(name);
        if (t == null) collections.put(name, t = new ArrayList<>());
        return t;
    }

    boolean hasPassword(String userId) {
        return passwords.get(userId) != null;
    }

    Map<String, Object> user(String id) {
        if (id == null) return null;
        for (Map<String, Object> u : table("user")) if (id.equals(u.get("user_id"))) return u;
        return null;
    }

    private Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : table("user")) if (mobile.equals(u.get("mobile"))) return u;
        return null;
    }

    /** The signed-in user: by the request's session token, else the one who signed in last. */
    private Map<String, Object> me(Map<String, String> p) {
        String token = p.get("sess_token");
        if (token != null && sessions.containsKey(token)) return user(sessions.get(token));
        return user(lastSignedIn);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    Map<String, Object> newRecord(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> rec = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!SIGNING.contains(e.getKey())) rec.put(e.getKey(), e.getValue());
        }
        String id = String.valueOf(nextId++);
        rec.put("id", id);
        if (me != null) rec.put("user_id", me.get("user_id"));
        rec.put("create_time", now("yyyy-MM-dd HH:mm:ss"));
        rec.put("update_time", rec.get("create_time"));
        if (!rec.containsKey("record_date")) rec.put("record_date", now("yyyyMMdd"));
        StubCompute.alsoReadAs(rec, p.keySet());
        return rec;
    }

    private Rec rec(Map<String, Object> own, Route route) {
        String userId = route == null ? null : (String) own.get(route.userKey);
        return new Rec(own, user(userId != null ? userId : (String) own.get("user_id")));
    }

    static Result ok(Rec record) {
        Result r = new Result();
        r.record = record;
        if (record != null && record.own.get("id") != null) {
            r.top.put("data_id", record.own.get("id"));
            try {
                r.top.put("insert_id", Integer.parseInt(String.valueOf(record.own.get("id"))));
            } catch (NumberFormatException ignore) {
                // a user id is not a number here
            }
        }
        return r;
    }

    static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private static boolean blankOrZero(Object v) {
        return v == null || String.valueOf(v).isEmpty() || "0".equals(String.valueOf(v));
    }

    /** Dates compare by their digits, so 2026-12-14 matches 20261214. */
    private static boolean same(Object a, String b) {
        String x = String.valueOf(a), y = b;
        if (x.matches("[0-9 :./-]+") && y.matches("[0-9 :./-]+") && (x.contains("-") || y.contains("-"))) {
            x = x.replaceAll("[^0-9]", "");
            y = y.replaceAll("[^0-9]", "");
            return x.startsWith(y) || y.startsWith(x);
        }
        return x.equals(y);
    }

    /** Lists skip a filter whose param the request lacks; a get, update or delete then matches nothing. */
    private boolean matches(Map<String, Object> rec, Route route, Map<String, String> p, Map<String, Object> me) {
        for (String f : route.filters) {
            int eq = f.indexOf('=');
            if (eq < 0) continue;
            String field = f.substring(0, eq);
            String source = f.substring(eq + 1);
            if (source.isEmpty()) {
                if (!blankOrZero(Rec.find(rec, field))) return false;
                continue;
            }
            if (source.equals("*")) {
                if (blankOrZero(Rec.find(rec, field))) return false;
                continue;
            }
            String want = null;
            for (String s : source.split("\\|")) {
                if (s.equals("@me")) want = me == null ? "" : (String) me.get("user_id");
                else want = first(p, s);
                if (want != null) break;
            }
            if (want == null || want.isEmpty() && !source.contains("@me")) {
                if (route.kind == Kind.LIST || route.kind == Kind.COUNT) continue;
                return false;
            }
            Object have = Rec.find(rec, field);
            if (have == null || !same(have, want)) return false;
        }
        return true;
    }

    private List<Map<String, Object>> found(Route route, Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String c : route.collections) {
            for (Map<String, Object> rec : table(c)) if (matches(rec, route, p, me)) out.add(rec);
        }
        return out;
    }

    static boolean firstPage(Map<String, String> p) {
        for (String k : PAGING) {
            String v = p.get(k);
            if (v == null || v.isEmpty() || "0".equals(v) || "-1".equals(v)) continue;
            if ((k.equals("page") || k.equals("PageIndex")) && "1".equals(v)) continue;
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- handling

    synchronized Result handle(Route route, Map<String, String> p) {
        Result r = answer(route, p);
        return route.pays ? compute.wxpay(r, p) : r;
    }

    private Result answer(Route route, Map<String, String> p) {
        Map<String, Object> me = me(p);
        switch (route.kind) {
            case REGISTER: {
                String mobile = first(p, MOBILE);
                if (mobile == null) return Result.error("400", "请输入手机号");
                if (userByMobile(mobile) != null) return Result.error("400", "该手机号已注册");
                Map<String, Object> u = newUser(mobile, p);
                if (first(p, PASSWORD) != null) passwords.put((String) u.get("user_id"), first(p, PASSWORD));
                return signIn(u);
            }
            case LOGIN: {
                String mobile = first(p, MOBILE);
                Map<String, Object> u = mobile == null ? null : userByMobile(mobile);
                if (p.containsKey("pwd") || first(p, PASSWORD) != null) {
                    if (u == null) return Result.error("602", "该手机号尚未注册");
                    String pwd = passwords.get((String) u.get("user_id"));
                    if (pwd == null || !pwd.equals(first(p, PASSWORD))) return Result.error("400", "密码错误");
                } else if (u == null) {
                    // sign-in by SMS code: no SMS is sent here, so any code is taken and the number gets an account
                    if (mobile == null) return Result.error("400", "请输入手机号");
                    u = newUser(mobile, p);
                }
                return signIn(u);
            }
            case LOGOUT:
                if (p.get("sess_token") != null) sessions.remove(p.get("sess_token"));
                else sessions.values().remove(lastSignedIn);
                lastSignedIn = null;
                return ok(null);
            case RESET_PWD: {
                String mobile = first(p, MOBILE);
                Map<String, Object> u = mobile == null ? null : userByMobile(mobile);
                if (u == null) return Result.error("602", "该手机号尚未注册");
                passwords.put((String) u.get("user_id"), first(p, PASSWORD));
                return ok(rec(u, null));
            }
            case SAVE_USER: {
                if (me == null) return Result.error("401", "请先登录");
                // the older profile page saving a family member (type 2) saves onto that member, not the user
                if ("2".equals(p.get("type")) && p.get("family_id") != null) {
                    Map<String, String> q = new HashMap<>(p);
                    for (String[] n : new String[][]{{"name", "nickname"}, {"photo", "head_img"}, {"job", "vocation"}}) if (p.get(n[1]) != null) q.put(n[0], p.get(n[1]));
                    return answer(MEMBER_EDIT, q);
                }
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!SIGNING.contains(e.getKey()) && !e.getKey().equals("user_id") && !e.getKey().equals("id")) me.put(e.getKey(), DEVICE.contains(e.getKey()) && "-1".equals(e.getValue()) ? "" : e.getValue());
                }
                StubCompute.alsoReadAs(me, p.keySet());
                pictureAddress(me);
                return ok(rec(content.member(view(me, me), me), null));
            }
            case GET_USER: {
                String id = route.filters.length > 0 ? first(p, route.filters[0]) : null;
                Map<String, Object> u = id != null ? user(id) : me;
                if (u == null) return Result.error(id != null ? "600" : "401", id != null ? "用户不存在" : "请先登录");
                if (u != me) return ok(rec(view(u, me), null));
                // the user's own info, also as the bean its older reply nests (selfInfo's userInfo, with its family)
                Map<String, Object> own = content.member(view(u, me), me);
                return ok(new Rec(own, own));
            }
            case INVITE: {
                if (me == null) return Result.error("401", "请先登录");
                List<Map<String, Object>> invited = new ArrayList<>();
                for (Map<String, Object> u : table("user")) {
                    if (me.get("invite_code").equals(u.get("invited_code"))) invited.add(u);
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("invite_code", me.get("invite_code"));
                reply.put("total", String.valueOf(invited.size()));
                reply.put("list", invited);
                return ok(new Rec(reply, null));
            }
            case ADD: {
                if (me == null) return Result.error("401", "请先登录");
                if (route.spread != null) return addSpread(route, p, me);
                Map<String, Object> rec = newRecord(p, me);
                for (String alias : route.keys) if (!rec.containsKey(alias)) rec.put(alias, rec.get("id"));
                for (String c : route.copies) {
                    int eq = c.indexOf('=');
                    if (p.get(c.substring(eq + 1)) != null) rec.put(c.substring(0, eq), p.get(c.substring(eq + 1)));
                }
                for (String n : route.names) {
                    String field = n.substring(0, n.indexOf('='));
                    for (Map<String, Object> code : table(n.substring(n.indexOf('=') + 1))) if (String.valueOf(code.get("id")).equals(String.valueOf(rec.get(field)))) rec.put(field, code.get("name"));
                }
                table(route.collections[0]).add(0, rec);
                if (route.topics != null) content.topicsNamedIn(rec.get(route.topics), me);
                return ok(rec(rec, route));
            }
            case UPSERT: {
                if (me == null) return Result.error("401", "请先登录");
                for (Map<String, Object> rec : table(route.collections[0])) {
                    if (same(rec.get("user_id"), (String) me.get("user_id"))) {
                        merge(rec, p);
                        return ok(rec(rec, route));
                    }
                }
                Map<String, Object> rec = newRecord(p, me);
                table(route.collections[0]).add(0, rec);
                return ok(rec(rec, route));
            }
            case LIST: {
                Result r = new Result();
                r.lists = new LinkedHashMap<>();
                boolean firstPage = firstPage(p);
                String last = "";
                for (String c : route.collections) {
                    List<Rec> items = new ArrayList<>();
                    if (firstPage) {
                        for (Map<String, Object> rec : table(c)) {
                            if (!matches(rec, route, p, me) || !underLabel(rec, route, p, me) || hidden(rec, me)) continue;
                            Map<String, Object> own = view(listed(rec, route), me);
                            own.putAll(route.extra);
                            if (route.wrap != null) own.put(route.wrap, view(rec, me));
                            items.add(rec(own, route));
                            last = String.valueOf(rec.get("id"));
                        }
                    }
                    if (route.hot != null && "1".equals(p.get(route.hot))) {
                        List<Map<String, Object>> liked = new ArrayList<>();
                        for (Rec item : items) if (!"0".equals(item.own.get("commend_num"))) liked.add(item.own);
                        StubContent.hottest(liked, "commend_num");
                        items.clear();
                        for (Map<String, Object> own : liked) items.add(rec(own, route));
                    }
                    if (route.sort != null) {
                        List<Map<String, Object>> sorted = new ArrayList<>();
                        for (Rec item : items) sorted.add(item.own);
                        if ("time_desc".equals(p.get(route.sort))) sorted.sort((a, b) -> String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time"))));
                        else StubContent.hottest(sorted, "commend_num", "comment_num");
                        items.clear();
                        for (Map<String, Object> own : sorted) items.add(rec(own, route));
                    }
                    if (route.pinned != null) {
                        List<Rec> pinned = new ArrayList<>();
                        for (Rec item : items) if ("1".equals(item.own.get(route.pinned))) pinned.add(item);
                        items.removeAll(pinned);
                        items.addAll(0, pinned);
                    }
                    if (route.group != null) {
                        for (Rec item : items) {
                            String key = route.group + "_" + item.own.get(route.group);
                            if (!r.lists.containsKey(key)) r.lists.put(key, new ArrayList<Rec>());
                            r.lists.get(key).add(item);
                        }
                        continue;
                    }
                    r.lists.put(route.keys.length > 0 ? route.keys[0] : route.collections.length > 1 ? c : "", items);
                }
                // the 关注 label's page also carries the circles the signed-in user joined (its circles row)
                if (route.followLabel != null && !route.followLabel.isEmpty() && followLabelAsked(route, p)) {
                    List<Object> mine = new ArrayList<>();
                    for (Rec c : content.myCircles(p, me).lists.get("")) mine.add(c.own);
                    r.inData.put("myCircles", mine);
                }
                r.cursor = last;
                return r;
            }
            case GET:
            case LAST: {
                List<Map<String, Object>> hits = found(route, p, me);
                if (hits.isEmpty()) return Result.error("600", "暂无数据");
                return ok(rec(view(hits.get(0), me), route));
            }
            case DELETE:
            case UPDATE: {
                Map<String, Object> hit = null;
                for (String c : route.collections) {
                    for (Iterator<Map<String, Object>> it = table(c).iterator(); it.hasNext(); ) {
                        Map<String, Object> rec = it.next();
                        if (!matches(rec, route, p, me)) continue;
                        if (route.kind == Kind.DELETE) it.remove();
                        else merge(rec, p);
                        hit = rec;
                    }
                }
                if (hit == null) return Result.error("600", "数据不存在");
                String gone = String.valueOf(hit.get("id"));
                if (route.children != null) for (String c : route.collections) table(c).removeIf(rec -> gone.equals(String.valueOf(rec.get(route.children))));
                return route.kind == Kind.DELETE ? ok(null) : ok(rec(hit, route));
            }
            case ON:
            case OFF:
            case TOGGLE: {
                if (me == null) return Result.error("401", "请先登录");
                List<Map<String, Object>> t = table(route.collections[0]);
                Map<String, Object> hit = null;
                for (Map<String, Object> rec : t) {
                    boolean same = same(rec.get("user_id"), (String) me.get("user_id"));
                    for (String k : route.keys) same &= same(rec.get(k), String.valueOf(p.get(k)));
                    if (same) hit = rec;
                }
                if (hit != null && route.kind != Kind.ON) {
                    t.remove(hit);
                    return acted(ok(null), route, "un");
                }
                if (hit == null && route.kind != Kind.OFF) {
                    hit = newRecord(p, me);
                    t.add(0, hit);
                }
                return acted(ok(hit == null ? null : rec(hit, route)), route, "");
            }
            case CHECK: {
                // each asked address (comma-separated) with state "1" if a stored record names it
                Result r = new Result();
                List<Rec> items = new ArrayList<>();
                String asked = p.get(route.keys[0]);
                for (String mac : asked == null ? new String[0] : asked.split(",")) {
                    if (mac.trim().isEmpty()) continue;
                    boolean bound = false;
                    for (Map<String, Object> rec : table(route.collections[0])) {
                        bound |= mac.trim().equalsIgnoreCase(String.valueOf(rec.get(route.keys[1])));
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("mac", mac.trim());
                    item.put("state", bound ? "1" : "0");
                    items.add(new Rec(item, null));
                }
                return r.rows(items);
            }
            case CONTENT:
                return content.read(route, p, me);
            case COUNT: {
                Result r = new Result();
                r.count = found(route, p, me).size();
                return r;
            }
            case COMPUTE:
                return compute.handle(route.path, p, me);
            default:
                return ok(null);
        }
    }

    /** A toggle's reply names what it did (its action): its collection's word (collect, commend), taken back "un" that word. */
    private static Result acted(Result r, Route route, String back) {
        if (route.kind == Kind.TOGGLE) r.top.put("action", back + route.collections[0]);
        return r;
    }

    /** An ADD whose param holds the record(s) as JSON (see Route.spread). */
    private Result addSpread(Route route, Map<String, String> p, Map<String, Object> me) {
        Map<String, String> rest = new LinkedHashMap<>(p);
        String json = rest.remove(route.spread);
        Object parsed;
        try {
            parsed = StubShapes.plain(com.google.gson.JsonParser.parseString(json == null ? "" : json));
        } catch (RuntimeException e) {
            return Result.error("400", "数据格式错误");
        }
        List<Object> items = parsed instanceof List ? StubShapes.<Object>castList(parsed) : Arrays.asList(parsed);
        Map<String, Object> rec = null;
        for (Object item : items) {
            if (!(item instanceof Map)) continue;
            rec = newRecord(rest, me);
            for (Map.Entry<String, Object> e : StubShapes.<Object>castMap(item).entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("user_id")) rec.put(e.getKey(), e.getValue());
            }
            for (String alias : route.keys) if (!rec.containsKey(alias)) rec.put(alias, rec.get("id"));
            for (String nest : route.nests) {
                String[] n = nest.split(">");
                if (!(rec.get(n[0]) instanceof List)) continue;
                for (Object child : StubShapes.<Object>castList(rec.get(n[0]))) {
                    if (!(child instanceof Map)) continue;
                    Map<String, Object> c = StubShapes.castMap(child);
                    c.put("id", String.valueOf(nextId++));
                    c.put("user_id", rec.get("user_id"));
                    table(n[1]).add(0, c);
                }
            }
            table(route.collections[0]).add(0, rec);
        }
        return ok(rec == null ? null : rec(rec, route));
    }

    private Map<String, Object> newUser(String mobile, Map<String, String> p) {
        Map<String, Object> u = newRecord(new HashMap<String, String>(), null);
        u.put("user_id", u.get("id"));
        u.put("mobile", mobile);
        u.put("username", mobile);
        // a server names a new account after its number, the middle digits hidden: 138****0000
        u.put("nickname", mobile.replaceAll("^(\\d{3})\\d{4}", "$1****"));
        // the code others give when they register through this user's invitation
        u.put("invite_code", String.format(Locale.US, "%06d", Long.parseLong((String) u.get("id"))));
        if (first(p, "invited_code") != null) u.put("invited_code", p.get("invited_code"));
        table("user").add(u);
        return u;
    }

    private Result signIn(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, (String) u.get("user_id"));
        lastSignedIn = (String) u.get("user_id");
        Map<String, Object> reply = new LinkedHashMap<>(u);
        reply.put("sess_token", token);
        reply.put("need_evaluate", needEvaluate(u));
        return ok(new Rec(reply, null));
    }

    /** "1" (a sign-in leads through the body-info pages; need_evaluate on the sign-in, isNeedEvaluate on the user's info) while the user has no body info (target) kept, else "0". */
    String needEvaluate(Map<String, Object> u) {
        for (Map<String, Object> t : table("target")) if (u.get("user_id").equals(t.get("user_id"))) return "0";
        return "1";
    }

    /** A stored record as read back: is_mine tells whether the signed-in user wrote it; its counts (StubContent). */
    Map<String, Object> view(Map<String, Object> rec, Map<String, Object> me) {
        Map<String, Object> v = new LinkedHashMap<>(rec);
        content.counts(v, me);
        // a link the data file gives as a path is a page this server serves: read as its address here
        if (v.get("link") instanceof String && ((String) v.get("link")).startsWith("/") && base != null) v.put("link", base + v.get("link"));
        if (!v.containsKey("is_mine")) {
            v.put("is_mine", me != null && me.get("user_id").equals(rec.get("user_id")) ? "1" : "0");
        }
        return v;
    }

    /** A post marked 仅自己可见 (is_private 1) is listed only to its author. */
    boolean hidden(Map<String, Object> rec, Map<String, Object> me) {
        return "1".equals(String.valueOf(rec.get("is_private"))) && (me == null || !me.get("user_id").equals(rec.get("user_id")));
    }

    /** The record as its list reads it (Route.listAs). */
    private static Map<String, Object> listed(Map<String, Object> rec, Route route) {
        if (route.listAs.length == 0) return rec;
        Map<String, Object> v = new LinkedHashMap<>(rec);
        for (String a : route.listAs) v.put(a.substring(0, a.indexOf('=')), rec.get(a.substring(a.indexOf('=') + 1)));
        return v;
    }

    /** Whether the request names the 关注 label (the data file's label of that title) by Route.followLabel's param. */
    private boolean followLabelAsked(Route route, Map<String, String> p) {
        for (Map<String, Object> label : table("label")) if ("关注".equals(label.get("title")) && String.valueOf(label.get("id")).equals(p.get(route.followLabel))) return true;
        return false;
    }

    /** Whether a post belongs under the label the request names: under the 关注 label only if the signed-in user follows its author (Route.followLabel). */
    private boolean underLabel(Map<String, Object> rec, Route route, Map<String, String> p, Map<String, Object> me) {
        if (route.followLabel == null) return true;
        for (Map<String, Object> label : table("label")) {
            if (!route.followLabel.isEmpty() && !String.valueOf(label.get("id")).equals(p.get(route.followLabel)) || !"关注".equals(label.get("title"))) continue;
            for (Map<String, Object> f : table("follow")) {
                if (me != null && me.get("user_id").equals(f.get("user_id")) && String.valueOf(rec.get("user_id")).equals(String.valueOf(f.get("followed_user_id")))) return true;
            }
            return false;
        }
        return true;
    }

    /** A saved picture given as an uploaded object's key (no scheme) is kept as its address here, where the upload is served. */
    void pictureAddress(Map<String, Object> user) {
        String key = user.get("head_img") == null ? "" : String.valueOf(user.get("head_img"));
        if (!key.isEmpty() && !key.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") && base != null) user.put("head_img", base + "/" + key.replaceFirst("^/+", ""));
    }

    static void merge(Map<String, Object> rec, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!SIGNING.contains(e.getKey()) && !e.getKey().equals("id") && !e.getKey().equals("user_id")) rec.put(e.getKey(), e.getValue());
        }
        rec.put("update_time", now("yyyy-MM-dd HH:mm:ss"));
        StubCompute.alsoReadAs(rec, p.keySet());
    }
}
