package com.privilor.hxs.stubserver;

/*
 * Part of a stand-in for the app's own HTTP server (used by tests and the start command on
 * loopback; not the real server). The server's own content: StubContent.json beside this class
 * holds a few records of each kind (labels, circles, topics, ads, cases, advisers, talents, device tutorials, posts and their authors, foods,
 * sports (and the sport page's advice), the body report items' words (what each measures, advice by level), the page for buying a scale, the target page's captions, goods, courses, whether the VIP card is offered, VIP grades and rights, coupons, the WeChat pay merchant, the pay ways' names, questions, the older food and sport libraries, the
 * IM service accounts, the older services tab's banners, columns and articles, the news tab's article kinds, the
 * clock-in and daily sign-in rewards, the step rank's words, the start tab's 签到 card's lines, the slimming ways, the bean tasks, the VIP centre's exchange goods and users' medals, the shop's sale sections, its flash-sale goods, its daily recommendations and its video, and the copy words (口令)),
 * loaded into the store as the real server has them in its database. Each read below is answered
 * from those records and from what the app wrote; the counts of posts and users are derived from
 * the kept comments, likes and follows, a circle's from its members and posts, a topic's from the
 * posts that name it, and the hot lists are ordered by them; a user's collections carry the
 * title, text and picture of what they collected; the goods page is a plain HTML page
 * whose link puts the goods into the signed-in user's cart, and an article's page its title and text.
 */

import com.google.gson.JsonParser;
import com.privilor.hxs.stubserver.StubShapes.Rec;
import com.privilor.hxs.stubserver.StubShapes.Result;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StubContent {
    private final StubRoutes store;
    /** normalised path -> its parts, each "target:collection?condition&condition" (see read) */
    private final Map<String, String[]> reads = new HashMap<>();

    StubContent(StubRoutes store) {
        this.store = store;
        try (InputStreamReader in = new InputStreamReader(StubContent.class.getResourceAsStream("StubContent.json"), StandardCharsets.UTF_8)) {
            Map<String, Object> kinds = StubShapes.castMap(StubShapes.plain(JsonParser.parseReader(in)));
            for (Map.Entry<String, Object> kind : kinds.entrySet()) {
                for (Object rec : StubShapes.castList(kind.getValue())) store.table(kind.getKey()).add(StubShapes.<Object>castMap(rec));
            }
        } catch (Exception e) {
            throw new IllegalStateException("StubContent.json", e);
        }
        // the community tab: its labels, header and feed
        read("/base/common/getHomepageLabel", ":label");
        read("/base/HomePage/communityPage", "circle.list:circle", "tag.list:topic", "topAd.list:ad?keywords==keywords");
        // the community tab's pages: cases (all, or a case label's) and advisers (also the weight page's 咨询顾问)
        read("/content/Cases/homeList", "@cases");
        read("/content/Cases/labellist", "@cases");
        read("/account/Adviser/getAdviserList", "list:adviser");
        read("/account/Adviser/getCurAdviserRank", "list:adviser");
        // the start tab's adviser card (its picture; a tap opens the chat with its account)
        read("/account/Adviser/getAdviserCard", "=:adviser_card");
        // courses and VIP
        read("/content/Gymnastics/getCourseList", "category:course_category", "list:course?category_id=id");
        read("/content/Gymnastics/getFragmentTrain", "category:follow_category", "list:follow_lesson?category_id=id");
        read("/content/Gymnastics/courseViewUser", "=:course?id=id");
        read("/content/Gymnastics/getCourseDetail", "=:course?id=id", "plan:course_plan?course_id=id");
        // the course home: the user's week, the course in training, the courses and the follow-along lessons
        read("/content/Gymnastics/getUserStatus", "@week");
        read("/content/Gymnastics/getUserLastCourse", "@lastCourse");
        read("/content/Gymnastics/getHomeCourseList", ":course|course_id=id,training_num=train_num");
        read("/content/Gymnastics/getHomeFragmentTrain", ":follow_lesson");
        read("/account/UserMember/getEquityAllPreview", "list:vip_grade");
        read("/account/UserMember/getVipCardInfo", "@vipcard");
        // the body-info target page: the data file's captions for its weights and their starting values, with the target kept if any
        read("/slim/plan/getTarget", "=:target_caption", "=:target?user_id=@me");
        // the food and sport libraries
        read("/slim/food/getAllCategory", "@foodCategory");
        read("/slim/food/search", ":food?~keyword");
        read("/slim/sport/getCategory", "list:sport?category_id=category_id");
        read("/slim/sport/search", ":sport?~keyword");
        read("/slim/food/getFoodInfo", "@foodInfo");
        // the shop
        read("/mall/Category/getCategory", ":goods_category?ProductCategory_ID=ProductCategory_ID", ".Goods_list:goods?ProductCategory_ID=.ProductCategory_ID");
        read("/mall/NewGoods/homeFloor", ":goods_floor", ".goods_list:goods?floor_id=.id");
        read("/mall/NewGoods/NhomeGoods", ":goods?floor_id=floor_id");
        read("/mall/Coupon/getCouponsList", "@couponOffer");
        // the shop's sale card, 轻盈秒杀's goods on sale now and 每日推荐's goods of the day
        read("/mall/Market/Marketing", "@saleInfo");
        read("/mall/Spike/dailySpike", "@dailySpike");
        read("/mall/DailyRec/goods", "@dailyRec");
        // the shop's video card: the data file's video, its clip at its link here (served as an upload is), its cover and its goods
        read("/mall/Video/index", "=:video|video_url=link");
        read("/mall/Coupon/collectCoupons", "@couponTake");
        read("/mall/Coupon/list", "@couponList");
        read("/mall/Coupon/couponStatistics", "@couponCount");
        // searches: the words asked in what is held, each kind for its searchType (0 all; SearchAllActivity's codes)
        read("/search/FixSearch/index", "users:user?~keyword&#searchType=0/1", "articles:information?~keyword&#searchType=0/2",
                "diarys:diary?~keyword&#searchType=0/3", "trainings:follow_lesson?~keyword&#searchType=0/4|training_id=id",
                "tags:topic?~keyword&#searchType=0/5", "circles:circle?~keyword&#searchType=0/6");
        read("/search/MallSearch/doSearch", "list:goods?~keyword");
        // a user's page, with their posts (type 3)
        read("/base/HomePage/getHomePage", "@home");
        // the signed-in user's IM account and the service accounts
        read("/account/UserAccount/getOpenIMAccount", "@imAccount");
        // a chat account's name and picture: a service account's from the data file, a user's (their user id) as kept
        read("/account/UserInfo/getChatInfoByChatAccount", "@chatInfo");
        // a user's IM account (their user id, as their page's 立即沟通 opens it), and a chat account's user page and kind
        read("/account/UserAccount/userTimAccount", "@userImAccount");
        read("/account/UserInfo/getUserStatusByOpenImAccount", "@imStatus");
        read("/account/UserInfo/canImWithChatAccount", "@imKind");
        // circles, topics and articles
        read("/community/circleList/getCircleTypeList", ":circle_type");
        read("/community/circleList/getCircleTypeInfoList", ":circle?type_id=type_id");
        read("/community/circleList/getCircleRecommendList", "@otherCircles");
        read("/community/circleList/getCircleById", ":circle?id=circle_id");
        read("/community/circleList/getMyCircleList", "@myCircles");
        read("/community/circleList/getCircleHomeInfo", "@circle");
        read("/base/tag/getTagPopularityList", "list:topic");
        read("/base/tag/getTagSortList", "list:topic");
        read("/community/userDiaryTag/getUserDiaryTagById", "@topic");
        read("/community/userDiary/hot", "@hot");
        read("/community/userCollect/getUserCollectionList", "@collections");
        // the older classes: the questionnaire (its question types, a day's report from the answers kept) and the food and sport libraries
        read("/enjoy/api/questions", ":question_type");
        read("/enjoy/api/questReportList", ":quest_answer?user_id=@me|select_date=record_date");
        read("/enjoy/api/questionConclusion", "@conclusion");
        read("/enjoy/healthList", "healthList:question_type|name=title");
        read("/enjoy/questionList", "=:question_type?id=healthId|questionList=questions,answerList=answer");
        read("/enjoy/foodCategoryList", "foodCategoryList:food_category");
        read("/enjoy/foodList", "foodList:food?category_id=foodCategoryId&~foodName|foodCategoryId=category_id");
        read("/enjoy/foodDetail", "=:food?id=foodId");
        read("/enjoy/sportCategoryList", "sportCategoryList:sport_category");
        read("/enjoy/sportList", "sportList:sport?category_id=sportCategoryId&~sportName|sportCategoryId=category_id", "=sport:sport?id=id");
        read("/enjoy/api/foodCateList", "@foodCateList");
        read("/enjoy/api/searchFood", ":food?~keyword");
        read("/enjoy/api/moveCateList", "@moveCateList");
        read("/enjoy/api/searchMove", ":sport?~keyword");
        // the older 体重管理 page's teacher (one, the data file's)
        read("/enjoy/weightTeacherOfUser", "=:weight_teacher");
        // the older record page's and 资讯 tab's ads: the ads of the place the request names (position: food_ad, sport_ad, article_top_ad)
        read("/enjoy/api/ad", ":ad?keywords==position");
        // the older settings' 检查更新: no newer version is served here (success, no data)
        read("/enjoy/checkVersion", "@noUpdate");
        // a copy text by its keyword (the start tab's search bar's hot word, hxs_search)
        read("/base/common/getCopywritingByKeyword", "=:copywriting?keyword==keyword");
        // a food's nutrients, and the welfare centre's activities (each row's link a page served here)
        read("/slim/food/getNutrition", ":nutrition?food_id=food_id");
        read("/app/Weal/lists", "rows:weal");
        // the older home tab's 去参加活动: one of the activities (its link a page served here)
        read("/app/Base/randOne", "=:activity");
        // the start tab: its icons, the 签到 card's lines (an adviser customer's), and the ads of the place the request names (keywords; none asked: the start tab's and the community tab's)
        read("/base/common/getHomepageIcon", ":home_icon");
        read("/base/HomePage/getHomeFlamingo", ":sign_line");
        read("/base/ad/getAdListByType", ":ad?keywords==keywords");
        // the fitness schemes (the courses) and a scheme's weeks with their lessons, and the recommended videos: the article kinds, each with its articles
        read("/content/Fitness/getSchemeList", ":course|images=banner");
        read("/content/Fitness/getCourseListBySchemeId", "=:course?id=scheme_id", "plan_list:course_plan?course_id=scheme_id|plan_id=id,course_list=list,course_id=id");
        read("/content/Article/getVideoRecommend", ":article_type", ".list:information?big_type_id=.id");
        // a copied 口令: the picture and page of the copy word it names
        read("/bonus/CopyWord/parseWord", "=:copy_word?word==word");
        // the VIP centre's 热兑好物 and a user's medal wall
        read("/mall/Goods/popularRedemption", "@hotExchange");
        read("/bonus/Medal/getMedalWall", "list:user_medal?user_id=userIds|userId=user_id");
    }

    /** The older food (or sport) library's categories, and the foods (sports) of the category at the place cate_id names (its page). */
    private Result cateList(Map<String, String> p, Map<String, Object> me, String categoryKind, String kind) {
        List<Map<String, Object>> categories = store.table(categoryKind), foods = new ArrayList<>();
        int at = p.get("cate_id") == null ? 0 : Integer.parseInt(p.get("cate_id"));
        for (Map<String, Object> food : store.table(kind)) {
            if (StubRoutes.firstPage(p) && at < categories.size() && String.valueOf(food.get("category_id")).equals(categories.get(at).get("id"))) foods.add(store.view(food, me));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("category", categories);
        data.put("list", foods);
        return Result.of(data);
    }

    /**
     * The food library: the data file's categories, then the user's own (food_own_category: 收藏, the foods kept among the
     * user's favourites, and 自定义, the foods the user added), and the foods of the category asked (category_id).
     */
    private Result foodCategory(Map<String, String> p, Map<String, Object> me) {
        Result r = read(new StubRoutes.Route(StubRoutes.Kind.CONTENT, "category:food_category", "list:food?category_id=category_id"), p, me);
        List<Object> categories = StubShapes.castList(r.record.own.get("category")), foods = StubShapes.castList(r.record.own.get("list"));
        for (Map<String, Object> own : StubRoutes.firstPage(p) ? store.table("food_own_category") : new ArrayList<Map<String, Object>>()) {
            categories.add(own);
            if (me == null || !own.get("id").equals(p.get("category_id"))) continue;
            for (Map<String, Object> kept : store.table((String) own.get("kind"))) {
                if (!me.get("user_id").equals(kept.get("user_id"))) continue;
                if (!"custom_food".equals(own.get("kind"))) {
                    for (Map<String, Object> food : store.table("food")) if (food.get("id").equals(kept.get("food_id"))) foods.add(store.view(food, me));
                    continue;
                }
                Map<String, Object> food = new LinkedHashMap<>(kept), unit = new LinkedHashMap<>();
                food.put("name", kept.get("food_name"));
                unit.put("unit", kept.get("food_unit"));
                unit.put("weight", kept.get("weight"));
                food.put("units", Collections.singletonList(unit));
                foods.add(food);
            }
        }
        return r;
    }

    /** A food's page (food_id): the food with its nutrients, and whether the signed-in user keeps it among their favourites (collection 1). */
    private Result foodInfo(Map<String, String> p, Map<String, Object> me) {
        Result r = read(new StubRoutes.Route(StubRoutes.Kind.CONTENT, "=food:food?id=food_id", "nutrition:nutrition?food_id=food_id"), p, me);
        int kept = 0;
        for (Map<String, Object> c : store.table("food_collect")) {
            if (me != null && me.get("user_id").equals(c.get("user_id")) && String.valueOf(c.get("food_id")).equals(p.get("food_id"))) kept = 1;
        }
        if (r.record != null) r.record.own.put("collection", String.valueOf(kept));
        return r;
    }

    /** The signed-in user's IM account (their user id) with the data file's service accounts. */
    private Result imAccount(Map<String, Object> me) {
        if (me == null) return Result.error("401", "请先登录");
        Map<String, Object> account = new LinkedHashMap<>(store.table("im_service").get(0));
        account.put("openim_account", me.get("user_id"));
        return Result.of(account);
    }

    /** The chat account asked (chat_account), keyed by itself: a service account's name and picture (im_service's accounts), else the user whose IM account it is. */
    private Result chatInfo(String account) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map<String, Object> service : store.table("im_service")) {
            for (Object a : StubShapes.castList(service.get("accounts"))) {
                if (String.valueOf(StubShapes.<Object>castMap(a).get("chat_account")).equals(account)) info.putAll(StubShapes.castMap(a));
            }
        }
        Map<String, Object> user = info.isEmpty() ? store.user(account) : null;
        if (user != null) {
            for (String k : new String[]{"user_id", "nickname", "head_img"}) info.put(k, user.get(k));
            info.put("chat_account", account);
        }
        if (info.isEmpty()) return Result.error("600", "用户不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(account, info);
        return Result.of(data);
    }

    /** A kept user's IM account: their user id. */
    private Result userImAccount(String userId) {
        Map<String, Object> user = store.user(userId);
        if (user == null) return Result.error("600", "用户不存在");
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("openim_account", user.get("user_id"));
        return Result.of(account);
    }

    /** A chat account's status: a kept user's (their user id) has their page to show, a service account none. */
    private Result imStatus(String account) {
        Map<String, Object> user = store.user(account), status = new LinkedHashMap<>();
        if (user != null) status.put("user_id", user.get("user_id"));
        status.put("showPersonalHomePage", user != null ? "1" : "0");
        return Result.of(status);
    }

    /** A chat account's kind (CanImListBean's type): 1 a service account (im_service's), 3 an adviser's (none assigned to the user here), 0 a kept user's; else none. */
    private Result imKind(String account) {
        String type = store.user(account) != null ? "0" : null;
        for (Map<String, Object> adviser : store.table("adviser")) if (String.valueOf(adviser.get("chat_account")).equals(account)) type = "3";
        for (Map<String, Object> service : store.table("im_service")) {
            for (Object a : StubShapes.castList(service.get("accounts"))) if (String.valueOf(StubShapes.<Object>castMap(a).get("chat_account")).equals(account)) type = "1";
        }
        List<Rec> rows = new ArrayList<>();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("chat_account", account);
        row.put("type", type);
        if (type != null) rows.add(new Rec(row, null));
        return new Result().rows(rows);
    }

    /** A day's questionnaire report (yyyyMMdd): the user's last answers of that day, read by reportOf; code 201 when there are none. */
    private Result conclusion(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> kept = null;
        for (Map<String, Object> a : store.table("quest_answer")) {
            if (kept == null && me != null && me.get("user_id").equals(a.get("user_id")) && String.valueOf(a.get("record_date")).equals(p.get("date"))) kept = a;
        }
        if (kept == null) return Result.error("201", "暂无问卷报告");
        Result r = new Result();
        r.lists = new LinkedHashMap<>();
        r.lists.put("", new ArrayList<Rec>());
        for (Map<String, Object> row : reportOf(kept)) r.lists.get("").add(new Rec(row, null));
        return r;
    }

    /**
     * The report of kept answers (answer_ids, or the answerId of each item of its JSON data): for
     * each question type with answers chosen, its title and the advice of those answers.
     */
    private List<Map<String, Object>> reportOf(Map<String, Object> kept) {
        List<String> chosen = new ArrayList<>();
        if (kept.get("answer_ids") != null) chosen.addAll(Arrays.asList(String.valueOf(kept.get("answer_ids")).split(",")));
        else for (Object item : StubShapes.castList(StubShapes.plain(JsonParser.parseString(String.valueOf(kept.get("data")))))) chosen.add(String.valueOf(StubShapes.castMap(item).get("answerId")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> type : store.table("question_type")) {
            StringBuilder advice = new StringBuilder(), group = new StringBuilder();
            for (Object question : StubShapes.castList(type.get("questions"))) {
                for (Object a : StubShapes.castList(StubShapes.<Object>castMap(question).get("answer"))) {
                    Map<String, Object> answer = StubShapes.castMap(a);
                    if (!chosen.contains(String.valueOf(answer.get("id")))) continue;
                    advice.append(answer.get("advice"));
                    group.append(group.length() == 0 ? "" : ",").append(answer.get("id"));
                }
            }
            if (group.length() == 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("question_type_id", type.get("id"));
            row.put("question_type_title", type.get("title"));
            row.put("answer_group", group.toString());
            row.put("content", advice.toString());
            rows.add(row);
        }
        return rows;
    }

    /** A user's page: their counts and tab totals; nested beans they don't have left out; type 1, 2 or 3 lists their cases, notes or posts. */
    private Result homePage(Map<String, String> p, Map<String, Object> me) {
        String id = p.get("userId");
        Map<String, Object> user = id == null || id.isEmpty() ? me : store.user(id);
        if (user == null) return Result.error(id != null ? "600" : "401", id != null ? "用户不存在" : "请先登录");
        Map<String, Object> page = store.view(user, me);
        for (String nested : new String[]{"innerVInfo", "bongConfig", "adviser_info", "koubei", "userCase", "userNote", "userDiary"}) {
            if (!user.containsKey(nested)) page.put(nested, null);
        }
        // an adviser (the data file's adviser of this user id) carries their adviser number and service count, and their 口碑 (star and score, as the adviser list shows them)
        for (Map<String, Object> adviser : store.table("adviser")) {
            if (!user.get("user_id").equals(adviser.get("user_id"))) continue;
            Map<String, Object> info = new LinkedHashMap<>();
            for (String k : new String[]{"user_id", "brm_id", "service_num"}) info.put(k, adviser.get(k));
            page.put("adviser_info", info);
            Map<String, Object> koubei = new LinkedHashMap<>();
            for (String k : new String[]{"star", "score"}) koubei.put(k, adviser.get(k));
            page.put("koubei", koubei);
        }
        // another signed-in user can chat with them (their IM account is their user id)
        page.put("can_im", me != null && !me.get("user_id").equals(user.get("user_id")) ? "1" : "0");
        // its medal row: the pictures of the user's medals (the data file's user_medal)
        for (Map<String, Object> m : store.table("user_medal")) {
            if (!user.get("user_id").equals(m.get("user_id"))) continue;
            List<Object> medals = new ArrayList<>();
            for (Object medal : StubShapes.castList(m.get("medal"))) medals.add(StubShapes.<Object>castMap(medal).get("image"));
            page.put("medal", medals);
        }
        // its photo wall: the slots as the user's saves of it left them, the oldest first (a slot sent again replaces it, "" empties it), each picture at its upload here
        Map<String, Object> wall = new java.util.TreeMap<>();
        for (int i = store.table("photo_wall").size() - 1; i >= 0; i--) {
            Map<String, Object> save = store.table("photo_wall").get(i);
            if (!user.get("user_id").equals(save.get("user_id"))) continue;
            for (Map.Entry<String, Object> slot : StubShapes.<Object>castMap(StubShapes.plain(JsonParser.parseString((String) save.get("wall")))).entrySet()) {
                if (!(slot.getValue() instanceof Map)) {
                    wall.remove(slot.getKey());
                    continue;
                }
                Map<String, Object> picture = StubShapes.castMap(slot.getValue());
                picture.put("src", store.uploaded(picture.get("src")));
                wall.put(slot.getKey(), picture);
            }
        }
        page.put("photoWall", wall);
        // its tabs (type 1 cases, 2 notes, 3 posts): the user's records kept, their totals and the asked tab's list
        String[][] tabs = {{"1", "userCase", "case"}, {"2", "userNote", "note"}, {"3", "userDiary", "diary"}};
        for (String[] tab : tabs) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> d : store.table(tab[2])) {
                if (String.valueOf(user.get("user_id")).equals(String.valueOf(d.get("user_id"))) && !store.hidden(d, me)) items.add(tab[2].equals("case") ? caseRow(d, me) : post(d, me));
            }
            page.put(tab[1] + "Total", String.valueOf(items.size()));
            if (!tab[0].equals(p.get("type"))) continue;
            if (!StubRoutes.firstPage(p)) items.clear();
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("list", items);
            if (!items.isEmpty()) list.put("page_depend", items.get(items.size() - 1).get("id"));
            page.put(tab[1], list);
        }
        return Result.of(page);
    }

    /** The VIP centre's 热兑好物: the data file's goods that exchange_goods names, in its order, under the names its row reads. */
    private Result hotExchange() {
        List<Rec> items = new ArrayList<>();
        for (Map<String, Object> e : store.table("exchange_goods")) {
            Map<String, Object> g = goods(e.get("goods_id"));
            if (g != null) items.add(new Rec(alias(g, new String[]{"goods_id=id", "original_price=price", "name=title"}), null));
        }
        return new Result().rows(items);
    }

    private Map<String, Object> goods(Object id) {
        for (Map<String, Object> g : store.table("goods")) if (g.get("id").equals(id)) return g;
        return null;
    }

    /** The spike entries whose daily window (start_time to end_time, HH:mm) holds the time now, with their goods. */
    private List<Map<String, Object>> spikesNow() {
        String now = StubRoutes.now("HH:mm");
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> s : store.table("spike")) {
            if (goods(s.get("goods_id")) != null && now.compareTo(String.valueOf(s.get("start_time"))) >= 0 && now.compareTo(String.valueOf(s.get("end_time"))) < 0) open.add(s);
        }
        return open;
    }

    /** Today's recommendation: the daily_rec entry at the day of the year's place among them, or null. */
    private Map<String, Object> recToday() {
        List<Map<String, Object>> recs = store.table("daily_rec");
        if (recs.isEmpty()) return null;
        Map<String, Object> rec = recs.get(Integer.parseInt(StubRoutes.now("D")) % recs.size());
        return goods(rec.get("goods_id")) == null ? null : rec;
    }

    /** The shop's sale card: the sale sections' headlines, the first two goods on sale now and today's recommended goods (a section with none is left out). */
    private Result saleInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map<String, Object> section : store.table("sale_section")) {
            String kind = String.valueOf(section.get("kind"));
            Map<String, Object> card = new LinkedHashMap<>();
            card.put(kind + "_big_headline", section.get("big_headline"));
            card.put(kind + "_small_headline", section.get("small_headline"));
            if (kind.equals("daily_spike")) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Map<String, Object> s : spikesNow()) {
                    if (goods.size() < 2) goods.add(saleGoods(goods(s.get("goods_id"))));
                }
                if (goods.isEmpty()) continue;
                card.put("goods", goods);
            } else {
                Map<String, Object> rec = recToday();
                if (rec == null) continue;
                card.putAll(saleGoods(goods(rec.get("goods_id"))));
            }
            info.put(kind, card);
        }
        return Result.of(info);
    }

    private static Map<String, Object> saleGoods(Map<String, Object> g) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("goods_id", g.get("id"));
        item.put("goods_img", g.get("img"));
        return item;
    }

    /** 轻盈秒杀: the banners placed for it, and the goods on sale now with their sale price and stock (the sale's stock left, no more than the goods' own). */
    private Result dailySpike() {
        List<Map<String, Object>> banner = new ArrayList<>(), list = new ArrayList<>();
        for (Map<String, Object> ad : store.table("ad")) if ("hxs_seckill_banner".equals(ad.get("keywords"))) banner.add(ad);
        for (Map<String, Object> s : spikesNow()) {
            Map<String, Object> g = goods(s.get("goods_id")), item = alias(g, new String[]{"goods_id=id", "name=title", "content=PartContent", "original_price=price"});
            item.put("spike_price", s.get("spike_price"));
            item.put("current_stock", String.valueOf(Math.min(Integer.parseInt(String.valueOf(s.get("stock"))), Integer.parseInt(String.valueOf(g.get("stock"))))));
            item.put("total_stock", s.get("total_stock"));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banner", banner);
        data.put("list", list);
        return Result.of(data);
    }

    /**
     * 每日推荐: today's recommended goods with its pictures, prices (reco_price "0.00" when it has no special price), the
     * reasons given for it, its sales, and its likes (type 8) with whether the signed-in user liked it; none today is no data.
     */
    private Result dailyRec(Map<String, Object> me) {
        Map<String, Object> rec = recToday();
        if (rec == null) return Result.error("600", "暂无数据");
        Map<String, Object> g = goods(rec.get("goods_id")), item = alias(g, new String[]{"g_id=id", "name=title", "category_id=ProductCategory_ID",
                "bean_price=beanPrice", "sale_price=price", "mall_price=presentPrice", "present_price=presentPrice", "purchased_num=s_volume"});
        List<Object> imgs = new ArrayList<>();
        for (String k : new String[]{"img", "goodsImg"}) if (!String.valueOf(g.getOrDefault(k, "")).isEmpty()) imgs.add(g.get(k));
        int likes = 0;
        boolean mine = false;
        for (Map<String, Object> c : store.table("commend")) {
            if (!"8".equals(String.valueOf(c.get("type"))) || !g.get("id").equals(String.valueOf(c.get("data_id")))) continue;
            likes++;
            mine |= me != null && me.get("user_id").equals(c.get("user_id"));
        }
        item.put("img_list", imgs);
        item.put("reco_price", rec.get("reco_price"));
        item.put("content", rec.get("reasons"));
        item.put("purchased_num", g.get("s_volume"));
        item.put("like_num", String.valueOf(likes));
        item.put("checkIsCommend", mine ? "yes" : "no");
        return Result.of(item);
    }

    /** A post as read in a list: its counts and its author's name and picture. */
    private Map<String, Object> post(Map<String, Object> d, Map<String, Object> me) {
        Map<String, Object> post = store.view(d, me);
        Map<String, Object> user = store.user((String) d.get("user_id"));
        if (user == null) return post;
        for (String k : new String[]{"nickname", "head_img", "sex", "v"}) if (!post.containsKey(k)) post.put(k, user.get(k));
        if (!post.containsKey("user_info")) post.put("user_info", store.view(user, me));
        return post;
    }

    /** The cases (labelid: those under that case label), each as caseRow, with the data file's case labels. */
    private Result cases(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : StubRoutes.firstPage(p) ? store.table("case") : new ArrayList<Map<String, Object>>()) {
            if (p.get("labelid") == null || StubShapes.asList(c.get("label_ids")).contains(p.get("labelid"))) list.add(caseRow(c, me));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("label", store.table("case_label"));
        page.put("list", list);
        page.put("page_depend", list.isEmpty() ? "" : list.get(list.size() - 1).get("id"));
        return Result.of(page);
    }

    /** A case as its list reads it: the case (info), its plan, its labels' names, its author and its comments and likes kept (community). */
    Map<String, Object> caseRow(Map<String, Object> c, Map<String, Object> me) {
        Map<String, Object> v = store.view(c, me), row = new LinkedHashMap<>(), community = new LinkedHashMap<>();
        row.put("id", c.get("id"));
        row.put("info", c);
        row.put("plan", c.get("plan"));
        community.put("commentNum", v.get("comment_num"));
        community.put("commendNum", v.get("commend_num"));
        community.put("isCommend", v.get("is_commend"));
        community.put("isCollect", v.get("is_collect"));
        row.put("community", community);
        List<Object> labels = new ArrayList<>();
        for (Map<String, Object> l : store.table("case_label")) {
            if (!StubShapes.asList(c.get("label_ids")).contains(l.get("id"))) continue;
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("id", l.get("id"));
            label.put("labelName", l.get("title"));
            labels.add(label);
        }
        row.put("label", labels);
        Map<String, Object> user = store.user((String) c.get("user_id"));
        if (user != null) row.put("user", store.view(user, me));
        return row;
    }

    /**
     * A circle as read: its members (fans) are those who joined it, its posts (diarys) those written
     * in it, today's and yesterday's among them its popularity; is_joinCircle whether the signed-in
     * user joined it, is_circleMain whether they are its main user. The list beans (MyCircleBean) read it again under circleInfo and circle_id.
     */
    private Map<String, Object> circle(Map<String, Object> c, Map<String, Object> me) {
        Map<String, Object> v = store.view(c, me);
        String id = String.valueOf(c.get("id"));
        int members = 0, posts = 0, today = 0, yesterday = 0;
        boolean joined = false;
        for (Map<String, Object> m : store.table("circle_member")) {
            if (!id.equals(String.valueOf(m.get("circle_id")))) continue;
            members++;
            joined |= me != null && me.get("user_id").equals(m.get("user_id"));
        }
        String day = StubRoutes.now("yyyy-MM-dd");
        String dayBefore = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        for (Map<String, Object> d : store.table("diary")) {
            if (!id.equals(String.valueOf(d.get("circle_id")))) continue;
            posts++;
            if (String.valueOf(d.get("create_time")).startsWith(day)) today++;
            if (String.valueOf(d.get("create_time")).startsWith(dayBefore)) yesterday++;
        }
        v.put("circle_id", id);
        v.put("fans", String.valueOf(members));
        v.put("diarys", String.valueOf(posts));
        v.put("is_joinCircle", joined ? "1" : "0");
        v.put("is_circleMain", mainOf(id, me) ? "1" : "0");
        Map<String, Object> popularity = new LinkedHashMap<>();
        popularity.put("total", String.valueOf(members));
        popularity.put("today", String.valueOf(today));
        popularity.put("yesterday", String.valueOf(yesterday));
        popularity.put("total_msg", members + "人加入");
        popularity.put("today_msg", "今日" + today + "篇日记");
        popularity.put("yesterday_msg", "昨日" + yesterday + "篇日记");
        v.put("popularity", popularity);
        v.put("circleInfo", new LinkedHashMap<>(v));
        return v;
    }

    /** Whether the signed-in user is a main user (its manager) of the circle. */
    boolean mainOf(String circleId, Map<String, Object> me) {
        for (Map<String, Object> m : store.table("circle_main")) {
            if (me != null && circleId.equals(String.valueOf(m.get("circle_id"))) && String.valueOf(me.get("user_id")).equals(String.valueOf(m.get("user_id")))) return true;
        }
        return false;
    }

    /** The circles the signed-in user joined, the latest joined first. */
    Result myCircles(Map<String, String> p, Map<String, Object> me) {
        List<Rec> items = new ArrayList<>();
        Result r = new Result();
        for (Map<String, Object> m : me == null || !StubRoutes.firstPage(p) ? new ArrayList<Map<String, Object>>() : store.table("circle_member")) {
            if (!me.get("user_id").equals(m.get("user_id"))) continue;
            for (Map<String, Object> c : store.table("circle")) {
                if (String.valueOf(c.get("id")).equals(String.valueOf(m.get("circle_id")))) items.add(new Rec(circle(c, me), null));
            }
            r.cursor = String.valueOf(m.get("id"));
        }
        return r.rows(items);
    }

    /** The circles the signed-in user has not joined (推荐圈子: the 圈子 tab takes a circle out of them on a join). */
    private Result otherCircles(Map<String, String> p, Map<String, Object> me) {
        List<Rec> items = new ArrayList<>();
        Result r = new Result();
        for (Map<String, Object> c : StubRoutes.firstPage(p) ? store.table("circle") : new ArrayList<Map<String, Object>>()) {
            Map<String, Object> v = circle(c, me);
            if ("1".equals(v.get("is_joinCircle"))) continue;
            items.add(new Rec(v, null));
            r.cursor = String.valueOf(c.get("id"));
        }
        return r.rows(items);
    }

    /** A circle's page header: the circle, the signed-in user's place in it, its main user and its members. */
    private Result circleHome(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> found = null;
        for (Map<String, Object> c : store.table("circle")) if (String.valueOf(c.get("id")).equals(p.get("circle_id"))) found = c;
        if (found == null) return Result.error("600", "圈子不存在");
        Map<String, Object> info = circle(found, me);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("circleInfo", info);
        home.put("popularity", info.get("popularity"));
        List<Map<String, Object>> mains = new ArrayList<>(), members = new ArrayList<>();
        boolean main = false;
        for (Map<String, Object> m : store.table("circle_main")) {
            if (!String.valueOf(found.get("id")).equals(String.valueOf(m.get("circle_id"))) || store.user((String) m.get("user_id")) == null) continue;
            mains.add(store.user((String) m.get("user_id")));
            main |= me != null && me.get("user_id").equals(m.get("user_id"));
        }
        for (Map<String, Object> m : store.table("circle_member")) {
            if (String.valueOf(found.get("id")).equals(String.valueOf(m.get("circle_id"))) && store.user((String) m.get("user_id")) != null) {
                members.add(store.user((String) m.get("user_id")));
            }
        }
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("is_joinCircle", info.get("is_joinCircle"));
        mine.put("is_circleMain", main ? "1" : "0");
        home.put("myCircle", mine);
        home.put("circleMainInfo", mains);
        home.put("circleActiveUser", members);
        return Result.of(home);
    }

    /** The names a text gives as topics (#name#), in order, as the app's text links find them (AppConfig.hashtagPattern). */
    static List<String> hashtags(String text) {
        List<String> names = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([^\\#|.]+)#", java.util.regex.Pattern.DOTALL).matcher(text);
        while (m.find()) names.add(m.group(1));
        return names;
    }

    /** A post's text naming a topic no one has named before (#name#, as 选择话题 offers a new one) starts that topic, its writer's. */
    void topicsNamedIn(Object text, Map<String, Object> me) {
        if (!(text instanceof String)) return;
        for (String name : hashtags((String) text)) {
            boolean known = false;
            for (Map<String, Object> t : store.table("topic")) known |= name.equals(t.get("name"));
            if (known) continue;
            Map<String, Object> topic = store.newRecord(new HashMap<String, String>(), me);
            topic.put("tag_id", topic.get("id"));
            topic.put("name", name);
            topic.put("tag_name", name);
            topic.put("desc", "");
            store.table("topic").add(topic);
        }
    }

    /** Whether a post is under the topic: its tags name the topic's id or name, or its text holds #name#. */
    private static boolean underTopic(Map<String, Object> d, Map<String, Object> topic) {
        for (String tag : String.valueOf(d.get("tags")).split(",")) {
            if (tag.trim().equals(topic.get("id")) || tag.trim().equals(topic.get("name"))) return true;
        }
        return String.valueOf(d.get("content")).contains("#" + topic.get("name") + "#");
    }

    /** A topic as read: its posts (total), yesterday's among them, and their comments and likes (heat). */
    private Map<String, Object> topic(Map<String, Object> t, Map<String, Object> me) {
        Map<String, Object> v = store.view(t, me);
        int posts = 0, heat = 0, yesterday = 0;
        String dayBefore = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        for (Map<String, Object> d : store.table("diary")) {
            if (!underTopic(d, t)) continue;
            Map<String, Object> post = store.view(d, me);
            posts++;
            if (String.valueOf(d.get("create_time")).startsWith(dayBefore)) yesterday++;
            heat += 1 + Integer.parseInt((String) post.get("comment_num")) + Integer.parseInt((String) post.get("commend_num"));
        }
        v.put("diarys", String.valueOf(posts));
        Map<String, Object> popularity = new LinkedHashMap<>();
        popularity.put("total", String.valueOf(posts));
        popularity.put("heat", String.valueOf(heat));
        popularity.put("yesterday", String.valueOf(yesterday));
        popularity.put("total_msg", posts + "篇日记");
        popularity.put("heat_msg", heat + "热度");
        v.put("popularity", popularity);
        return v;
    }

    /** A topic's page: the topic and the posts under it. */
    private Result topicPage(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> found = null;
        for (Map<String, Object> t : store.table("topic")) if (String.valueOf(t.get("id")).equals(p.get("tag_id"))) found = t;
        if (found == null) return Result.error("600", "话题不存在");
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> d : StubRoutes.firstPage(p) ? store.table("diary") : new ArrayList<Map<String, Object>>()) {
            if (underTopic(d, found) && !store.hidden(d, me)) posts.add(post(d, me));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("tag", topic(found, me));
        page.put("list", posts);
        if (!posts.isEmpty()) page.put("page_depend", posts.get(posts.size() - 1).get("id"));
        return Result.of(page);
    }

    /** The hot page: the topics, then the posts, each the most commented and liked first. */
    private Result hot(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> topics = new ArrayList<>(), posts = new ArrayList<>();
        if (StubRoutes.firstPage(p)) {
            for (Map<String, Object> t : store.table("topic")) topics.add(topic(t, me));
            for (Map<String, Object> d : store.table("diary")) {
                if (store.hidden(d, me)) continue;
                Map<String, Object> post = post(d, me);
                post.put("did", post.get("id")); // a hot row names its post did (its page and its like read it)
                posts.add(post);
            }
        }
        hottest(topics, "popularity.heat");
        hottest(posts, "commend_num", "comment_num");
        Map<String, Object> page = new LinkedHashMap<>();
        put(page, "hot_tag.tag_list", topics);
        put(page, "hot_diary.diary_list", posts);
        return Result.of(page);
    }

    /** The collected kinds by collect type (ContentCollectView's): 2 a post, 5 a note. */
    private static final String[][] COLLECTED = {{"2", "diary"}, {"5", "note"}};

    /**
     * The signed-in user's collections (of the asked type), the latest first, each with the title,
     * text and first picture of the post or note it collected (a note's row also carries the note).
     */
    private Result collections(Map<String, String> p, Map<String, Object> me) {
        Result r = new Result();
        List<Rec> items = new ArrayList<>();
        for (Map<String, Object> c : me == null || !StubRoutes.firstPage(p) ? new ArrayList<Map<String, Object>>() : store.table("collect")) {
            if (!me.get("user_id").equals(c.get("user_id")) || p.get("type") != null && !p.get("type").equals(String.valueOf(c.get("type")))) continue;
            Map<String, Object> row = new LinkedHashMap<>(c);
            for (String[] kind : COLLECTED) {
                if (!kind[0].equals(String.valueOf(c.get("type")))) continue;
                for (Map<String, Object> d : store.table(kind[1])) {
                    if (!String.valueOf(d.get("id")).equals(String.valueOf(c.get("data_id")))) continue;
                    List<Object> images = StubShapes.asList(d.get("images"));
                    row.put("collection_title", d.get("title"));
                    row.put("collection_descr", d.get("content"));
                    row.put("collection_image", images.isEmpty() ? null : images.get(0));
                    if (kind[1].equals("note")) row.put("notes", store.view(d, me));
                }
            }
            items.add(new Rec(row, null));
            r.cursor = String.valueOf(c.get("id"));
        }
        return r.rows(items);
    }

    /** Sorts records by the sum of their counts (dotted keys for nested ones), highest first. */
    static void hottest(List<Map<String, Object>> records, final String... counts) {
        Collections.sort(records, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(sum(b), sum(a));
            }

            private int sum(Map<String, Object> rec) {
                int sum = 0;
                for (String count : counts) {
                    Object at = rec;
                    for (String key : count.split("\\.")) at = at instanceof Map ? StubShapes.castMap(at).get(key) : null;
                    sum += at == null ? 0 : Integer.parseInt(String.valueOf(at));
                }
                return sum;
            }
        });
    }

    /**
     * The signed-in user's member card: the grade their kept experience ("exper", none kept is 0)
     * has reached on the data file's grade ladder, the grades below and above it with the
     * experience each needs, the rights of that grade, and the beans and card number kept on them.
     */
    private Result vipCard(Map<String, Object> me) {
        if (me == null) return Result.error("401", "请先登录");
        double exper = StubCompute.num(me.get("exper"));
        List<Map<String, Object>> grades = new ArrayList<>(store.table("vip_grade"));
        grades.sort((a, b) -> Double.compare(StubCompute.num(a.get("grade_exper")), StubCompute.num(b.get("grade_exper"))));
        int at = -1;
        for (int i = 0; i < grades.size(); i++) if (StubCompute.num(grades.get(i).get("grade_exper")) <= exper) at = i;
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bean", me.get("bean") == null ? "0" : me.get("bean"));
        card.put("card_number", me.get("card_number"));
        card.put("current_exper", String.valueOf(exper));
        if (at >= 0) {
            card.put("grade_id", grades.get(at).get("grade_id"));
            card.put("current_grade_name", grades.get(at).get("grade_name"));
            card.put("grade_thumb_image", grades.get(at).get("grade_thumb_image"));
            card.put("equity", grades.get(at).get("equity"));
        }
        if (at >= 1) {
            card.put("last_grade_name", grades.get(at - 1).get("grade_name"));
            card.put("last_grade_exper", grades.get(at - 1).get("grade_exper"));
        }
        if (at + 1 < grades.size()) {
            card.put("next_grade_name", grades.get(at + 1).get("grade_name"));
            card.put("next_grade_exper", grades.get(at + 1).get("grade_exper"));
            card.put("need_exper", String.valueOf(StubCompute.num(grades.get(at + 1).get("grade_exper")) - exper));
        }
        return Result.of(card);
    }

    /** The signed-in user's own info also carries whether the VIP card is offered (the data file's), the name and picture of the grade their card reaches, their age from the kept birthday (the weighing asks for an age of 16 to 120), their last weighing's weight, and whether they still have to give their body info (isNeedEvaluate). */
    Map<String, Object> member(Map<String, Object> v, Map<String, Object> me) {
        Map<String, Object> card = vipCard(me).record.own;
        v.put("vip_card_show", store.table("vip_card").get(0).get("vip_card_show"));
        v.put("vipGradeName", card.get("current_grade_name"));
        v.put("vipGradeImage", card.get("grade_thumb_image"));
        v.put("age", String.valueOf(StubCompute.age(me)));
        v.put("isNeedEvaluate", store.needEvaluate(me));
        // the last weighing kept (身体测评's weight)
        for (Map<String, Object> w : store.table("weigh_report")) {
            if (!String.valueOf(me.get("user_id")).equals(String.valueOf(w.get("user_id")))) continue;
            v.put("now_weight", w.get("weight"));
            break;
        }
        // the older profile's family members (FamilyBean), whichever older page added them
        List<Map<String, Object>> family = new ArrayList<>();
        for (Map<String, Object> f : store.table("family")) {
            if (!String.valueOf(me.get("user_id")).equals(String.valueOf(f.get("user_id")))) continue;
            Map<String, Object> m = new LinkedHashMap<>(f);
            for (String[] n : new String[][]{{"nickname", "name"}, {"head_img", "photo"}, {"vocation", "job"}, {"body_high", "height"}}) m.putIfAbsent(n[0], f.get(n[1]));
            store.pictureAddress(m);
            family.add(m);
        }
        v.put("family", family);
        // the band bound: its kept config over the data file's settings of a new band
        for (Map<String, Object> band : store.table("bong_config")) {
            if (!String.valueOf(me.get("user_id")).equals(String.valueOf(band.get("user_id")))) continue;
            Map<String, Object> config = new LinkedHashMap<>(store.table("band_setting").get(0));
            config.putAll(band);
            // the running display is saved as show_run and read as show_run1
            if (band.get("show_run") != null) config.put("show_run1", band.get("show_run"));
            v.put("bongConfig", config);
        }
        return v;
    }

    /**
     * The signed-in user's week of follow-along training: this week's days from Monday to today, each
     * "false" (not done), and no time played, as the app keeps no finished lesson (they play in a web page).
     */
    private static Result week(Map<String, Object> me) {
        if (me == null) return Result.error("401", "请先登录");
        int days = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        Map<String, Object> week = new LinkedHashMap<>();
        week.put("list", new ArrayList<>(Collections.nCopies(days, "false")));
        week.put("total_play_time", "0");
        return Result.of(week);
    }

    /** The course the signed-in user is training in: none (data null), as the app keeps no course joined. */
    private static Result lastCourse(Map<String, Object> me) {
        return me == null ? Result.error("401", "请先登录") : Result.none();
    }

    /**
     * The goods page the app opens (healthweb/newShopDetail2/{id}, or healthweb/newShopDetail/{type}
     * by the goods' page type): the goods' name and price and a link that puts them into the cart of
     * the user whose session the page carries, then opens the app's cart (its hxsapp_open_shop_car
     * link); the older questionnaire's report page (enjoy/healthReport) and the older scale's body report page (enjoy/bodyReportDetail); the older sign-up's agreement (enjoy/agreement); the older services column's article (enjoy/infoDetail, and the base path enjoy/ with an informationId, as the older services tab opens it) and the older news tab's (enjoy/article/detail); an article's, an activity's
     * or a case's page (healthweb/articleDetail, activity or demoDetail/{id}, demoDetail also an article's); a welfare activity's (healthweb/weal/{id});
     * a scheme's lesson's (healthweb/sportsLessonDetail/{scheme}/{week}/{lesson}), a service column's (healthweb/videoSpecial/{id}) and a
     * follow-along lesson's or a scheme's lesson's by its id alone (healthweb/newSportsLessonDetail/{id}, as a course's page opens its lessons). Null for any other path.
     */
    String page(String normalisedPath, Map<String, String> p, Map<String, Object> me) {
        String[] parts = normalisedPath.split("/");
        if (normalisedPath.equals("enjoy/healthreport")) {
            // the older questionnaire's report (healthReportId: the answers kept), as a page
            StringBuilder html = new StringBuilder("<html><body>");
            for (Map<String, Object> kept : store.table("quest_answer")) {
                if (!String.valueOf(kept.get("id")).equals(p.get("healthReportId"))) continue;
                for (Map<String, Object> row : reportOf(kept)) html.append("<h3>").append(row.get("question_type_title")).append("</h3><p>").append(row.get("content")).append("</p>");
            }
            return html.append("</body></html>").toString();
        }
        if (normalisedPath.equals("enjoy/bodyreportdetail")) {
            // the older scale's body report (bodyReportId: the weighing addBodyReport kept), as a page: each figure with its level as a weighing's report words it
            StringBuilder html = new StringBuilder("<html><body>");
            for (Map<String, Object> kept : store.table("measure")) {
                if (!String.valueOf(kept.get("id")).equals(p.get("bodyReportId"))) continue;
                for (Object o : StubCompute.weighingReport(kept, store.user(String.valueOf(kept.get("user_id")))).values()) {
                    Map<String, Object> item = o instanceof Map ? StubShapes.castMap(o) : null;
                    if (item != null) html.append("<p>").append(item.get("name")).append(" ").append(item.get("value")).append(item.get("unit")).append(item.containsKey("level") ? " " + item.get("level") : "").append("</p>");
                }
            }
            return html.append("</body></html>").toString();
        }
        if (normalisedPath.equals("enjoy/agreement")) {
            // the older sign-up's 《用户协议》 (the data file's agreement: its title and terms), as a page
            Map<String, Object> r = store.table("agreement").get(0);
            return "<html><body><h1>" + r.get("title") + "</h1><p>" + r.get("content") + "</p></body></html>";
        }
        if (normalisedPath.equals("enjoy/infodetail") || normalisedPath.equals("enjoy/article/detail") || normalisedPath.equals("enjoy") && p.containsKey("informationId")) {
            // the older services column's article (informationId: the data file's article; the older services tab's banner and article rows
            // ask the base path for it), or the older news tab's (id), as a page
            for (Map<String, Object> r : store.table("information")) {
                if (String.valueOf(r.get("id")).equals(p.get("informationId")) || String.valueOf(r.get("id")).equals(p.get("id"))) return "<html><body><h1>" + r.get("title") + "</h1><p>" + r.get("content") + "</p></body></html>";
            }
            return "<html><body>内容不存在</body></html>";
        }
        boolean lesson = parts.length == 5 && parts[1].equals("sportslessondetail");
        if (parts.length != 3 && !lesson || !parts[0].equals("healthweb")) return null;
        // the start tab's pages: an article (information), an activity or a case (demoDetail: or an article, as 今日热文 opens it), the welfare
        // centre's activities, a scheme's lesson (sportsLessonDetail/{scheme}/{week}/{lesson}), a service column (videoSpecial) and a follow-along
        // lesson (newSportsLessonDetail, also a scheme's lesson by its id), its title and words
        String[][] pages = {{"articledetail", "information", "title", "content"}, {"activity", "activity", "title", "descr"}, {"demodetail", "case", "title", "descr"},
                {"demodetail", "information", "title", "content"}, {"weal", "weal", "title", "content"}, {"sportslessondetail", "course_plan", "title", "descr"},
                {"videospecial", "service_column", "name", "descr"}, {"newsportslessondetail", "follow_lesson", "title", "descr"},
                {"newsportslessondetail", "course_plan", "title", "descr"}};
        boolean served = false;
        for (String[] kind : pages) {
            if (!parts[1].equals(kind[0])) continue;
            served = true;
            for (Map<String, Object> rec : store.table(kind[1])) {
                for (Object o : kind[1].equals("course_plan") ? StubShapes.<Object>castList(rec.get("list")) : Collections.<Object>singletonList(rec)) {
                    Map<String, Object> r = StubShapes.castMap(o);
                    if (parts[parts.length - 1].equals(String.valueOf(r.get("id")))) return "<html><body><h1>" + r.get(kind[2]) + "</h1><p>" + r.get(kind[3]) + "</p></body></html>";
                }
            }
        }
        if (served) return "<html><body>内容不存在</body></html>";
        Map<String, Object> goods = null;
        for (Map<String, Object> g : store.table("goods")) {
            if (parts[2].equalsIgnoreCase(String.valueOf(g.get(parts[1].equals("newshopdetail") ? "type" : "id")))) goods = g;
        }
        if (parts[1].equals("stubaddcart")) {
            if (goods == null || me == null) return "<html><body>" + (me == null ? "请先登录" : "商品不存在") + "</body></html>";
            // goods already in the user's cart: its row counts one more
            for (Map<String, Object> row : store.table("cart")) {
                if (!me.get("user_id").equals(row.get("user_id")) || !String.valueOf(goods.get("id")).equals(String.valueOf(StubCompute.cartSku(row)))) continue;
                row.put("num", String.valueOf((long) StubCompute.num(StubCompute.cartNum(row)) + 1));
                return "redirect:https://hxsapp_open_shop_car";
            }
            Map<String, Object> line = store.newRecord(new HashMap<String, String>(), me);
            line.put("ProduceID", goods.get("id"));
            line.put("Quantity", "1");
            store.table("cart").add(0, line);
            return "redirect:https://hxsapp_open_shop_car";
        }
        if (!parts[1].equals("newshopdetail2") && !parts[1].equals("newshopdetail")) return null;
        if (goods == null) return "<html><body>商品不存在</body></html>";
        String token = p.get("sess_token") == null ? "" : p.get("sess_token");
        // its spec, 加入购物车, and 立即购买: the app's link to the order confirmation with one of its spec (hxsapp_order_new_info#[{skuId, quantity}])
        String buy = "[{\"skuId\":\"" + goods.get("id") + "\",\"quantity\":\"1\"}]";
        try {
            buy = java.net.URLEncoder.encode(buy, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return "<html><body><h1>" + goods.get("title") + "</h1><p>¥" + goods.get("price") + "</p><p>规格：" + goods.get("propertys") + "</p>"
                + "<a id=\"add\" href=\"/healthweb/stubaddcart/" + goods.get("id") + "?sess_token=" + token + "\">加入购物车</a>"
                + " <a id=\"buy\" href=\"https://hxsapp_order_new_info#" + buy + "\">立即购买</a></body></html>";
    }

    private void read(String path, String... parts) {
        reads.put(StubShapes.normalise(path), parts);
    }

    StubRoutes.Route route(String normalisedPath) {
        String[] parts = reads.get(normalisedPath);
        return parts == null ? null : new StubRoutes.Route(StubRoutes.Kind.CONTENT, parts);
    }

    /**
     * Each part fills its target with the records of its collection that meet its conditions:
     * "" the reply's list, "a.b" a list field (nested), "=" or "=a.b" one record (the first; a later
     * "=" that finds none leaves the record as the parts before filled it);
     * "collection>key": each record also sits under key (a bean that holds the record as a field). A
     * condition "field=param" wants the request's param (skipped when the request lacks it),
     * "field==param" exactly the request's param (the field empty when the request lacks it),
     * "field=@me" the signed-in user, "~param" any of the param's words in the record's text
     * (skipped when the request lacks the param), "#param=a/b" the request's param one of the
     * values (the part answers nothing else). A target ".a" after a listed part fills each listed
     * record's field a, its conditions' ".field" naming that record's field. After "|", aliases
     * "name=field": the records (and the records nested in them) also carry each field under the
     * name their readers read. A reply with listed records carries the last one's id as its next
     * page's page_depend.
     */
    Result read(StubRoutes.Route route, Map<String, String> p, Map<String, Object> me) {
        switch (route.collections[0]) {
            case "@home": return homePage(p, me);
            case "@myCircles": return myCircles(p, me);
            case "@otherCircles": return otherCircles(p, me);
            case "@circle": return circleHome(p, me);
            case "@topic": return topicPage(p, me);
            case "@hot": return hot(p, me);
            case "@collections": return collections(p, me);
            case "@vipcard": return vipCard(me);
            case "@week": return week(me);
            case "@lastCourse": return lastCourse(me);
            case "@noUpdate": return Result.none();   // no newer version: data null, which the older settings read as 当前已是最新版本
            case "@conclusion": return conclusion(p, me);
            case "@foodCateList": return cateList(p, me, "food_category", "food");
            case "@moveCateList": return cateList(p, me, "sport_category", "sport");
            case "@foodInfo": return foodInfo(p, me);
            case "@foodCategory": return foodCategory(p, me);
            case "@imAccount": return imAccount(me);
            case "@chatInfo": return chatInfo(p.get("chat_account"));
            case "@userImAccount": return userImAccount(p.get("user_id"));
            case "@imStatus": return imStatus(p.get("openim_account"));
            case "@imKind": return imKind(p.get("chat_account"));
            case "@hotExchange": return hotExchange();
            case "@saleInfo": return saleInfo();
            case "@dailySpike": return dailySpike();
            case "@dailyRec": return dailyRec(me);
            case "@cases": return cases(p, me);
            default: break;
        }
        if (route.collections[0].startsWith("@coupon")) return coupons(route.collections[0], p, me);
        Map<String, Object> record = new LinkedHashMap<>();
        Result r = new Result();
        boolean firstPage = StubRoutes.firstPage(p);
        List<Map<String, Object>> listed = new ArrayList<>();
        for (String part : route.collections) {
            int bar = part.indexOf('|');
            String[] aliases = bar < 0 ? new String[0] : part.substring(bar + 1).split(",");
            if (bar >= 0) part = part.substring(0, bar);
            int colon = part.indexOf(':'), q = part.indexOf('?');
            String target = part.substring(0, colon);
            String collection = q < 0 ? part.substring(colon + 1) : part.substring(colon + 1, q);
            String[] conditions = q < 0 ? new String[0] : part.substring(q + 1).split("&");
            if (target.startsWith(".")) {
                for (Map<String, Object> item : listed) {
                    Map<String, String> own = new HashMap<>(p);
                    for (Map.Entry<String, Object> e : item.entrySet()) own.put("." + e.getKey(), String.valueOf(e.getValue()));
                    put(item, target.substring(1), hits(collection, conditions, aliases, own, me));
                }
                continue;
            }
            List<Map<String, Object>> hits = hits(collection, conditions, aliases, p, me);
            if (collection.equals("topic")) hottest(hits, "popularity.heat");
            if (target.startsWith("=")) {
                if (hits.isEmpty() && (target.length() > 1 || record.isEmpty())) return Result.error("600", "暂无数据");
                if (hits.isEmpty()) continue;
                if (target.length() == 1) record.putAll(hits.get(0));
                else put(record, target.substring(1), hits.get(0));
            } else if (target.isEmpty()) {
                List<Rec> items = new ArrayList<>();
                if (firstPage) for (Map<String, Object> hit : hits) items.add(new Rec(hit, store.user((String) hit.get("user_id"))));
                if (!items.isEmpty()) r.cursor = String.valueOf(items.get(items.size() - 1).own.get("id"));
                r.rows(items);
                listed = hits;
            } else {
                // each with its author, as the reply's list carries them
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> hit : firstPage ? hits : new ArrayList<Map<String, Object>>()) {
                    Map<String, Object> author = store.user((String) hit.get("user_id"));
                    items.add(author == null ? hit : new Rec(hit, author));
                }
                put(record, target, items);
                // the next page is asked from after the last one sent (and is empty)
                if (firstPage && !hits.isEmpty() && !target.contains(".")) {
                    record.put("page_depend", hits.get(hits.size() - 1).get("id"));
                    r.top.put("page_depend", hits.get(hits.size() - 1).get("id"));
                }
            }
        }
        // a search (its kinds picked by "#") that finds nothing answers no data, which the search pages read as nothing found
        r.none = firstPage && route.collections[0].contains("&#") && record.values().stream().allMatch(v -> v instanceof List && ((List<?>) v).isEmpty());
        if (r.lists == null) r.record = new Rec(record, null);
        return r;
    }

    private List<Map<String, Object>> hits(String collection, String[] conditions, String[] aliases, Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> rec : store.table(collection)) {
            if (meets(rec, conditions, p, me)) hits.add(alias(collection.equals("circle") ? circle(rec, me) : collection.equals("topic") ? topic(rec, me)
                    : collection.equals("information") ? article(store, rec, me) : store.view(rec, me), aliases));
        }
        return hits;
    }

    /** An article as the new app's article rows read it: its words as descr, and its icon as its picture when it has none. */
    static Map<String, Object> article(StubRoutes store, Map<String, Object> a, Map<String, Object> me) {
        Map<String, Object> art = store.view(a, me);
        art.put("descr", a.get("content"));
        if (StubShapes.asList(a.get("images")).isEmpty()) art.put("images", Arrays.asList(a.get("ico")));
        return art;
    }

    /**
     * The coupons: "@couponOffer" those on offer (the data file's, not expired, with whether the
     * user took one and whether any are left of its total), "@couponTake" taking one (c_id, once a
     * user), "@couponList" the user's taken ones of a state (type), "@couponCount" how many of each.
     */
    private Result coupons(String method, Map<String, String> p, Map<String, Object> me) {
        if (me == null && !method.equals("@couponOffer")) return Result.error("401", "请先登录");
        Result r = new Result();
        if (method.equals("@couponCount")) {
            r.record = new Rec(new LinkedHashMap<String, Object>(), null);
            String[] names = {"unused", "used", "expired"};
            for (int state = 1; state <= 3; state++) r.record.own.put(names[state - 1], String.valueOf(userCoupons(store, me, String.valueOf(state)).size()));
            return r;
        }
        List<Rec> items = new ArrayList<>();
        if (method.equals("@couponList")) {
            String type = p.get("type") == null ? "1" : p.get("type");
            if (StubRoutes.firstPage(p)) for (Map<String, Object> c : userCoupons(store, me, type)) items.add(new Rec(c, null));
        } else {
            for (Map<String, Object> c : store.table("coupon")) {
                if (String.valueOf(c.get("end_time")).compareTo(StubRoutes.now("yyyy-MM-dd")) < 0) continue;
                int taken = 0;
                boolean mine = false;
                for (Map<String, Object> uc : store.table("user_coupon")) {
                    if (!c.get("c_id").equals(uc.get("c_id"))) continue;
                    taken++;
                    mine |= me != null && me.get("user_id").equals(uc.get("user_id"));
                }
                int total = (int) StubCompute.num(c.get("total"));
                if (method.equals("@couponTake") && c.get("c_id").equals(p.get("c_id"))) {
                    boolean takes = !mine && taken < total;
                    if (takes) store.table("user_coupon").add(0, store.newRecord(p, me));
                    r.record = new Rec(new LinkedHashMap<String, Object>(), null);
                    r.record.own.put("is_receive", String.valueOf(takes));
                    r.record.own.put("is_finished", String.valueOf(taken + (takes ? 1 : 0) < total));
                    return r;
                }
                Map<String, Object> offer = new LinkedHashMap<>(c);
                offer.put("is_receive", String.valueOf(mine));
                offer.put("is_finished", String.valueOf(taken < total));
                items.add(new Rec(offer, null));
            }
            if (method.equals("@couponTake")) return Result.error("600", "优惠券不存在");
        }
        return r.rows(items);
    }

    /**
     * The user's taken coupons of a state ("1" unused, "2" used by one of the orders not cancelled, "3" past its
     * end), each the coupon's fields under the taken one's id.
     */
    static List<Map<String, Object>> userCoupons(StubRoutes store, Map<String, Object> me, String state) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> uc : store.table("user_coupon")) {
            if (!me.get("user_id").equals(uc.get("user_id"))) continue;
            boolean used = false;
            // a cancelled order (closed, 4) gives its coupon back
            for (Map<String, Object> order : store.table("order")) used |= uc.get("id").equals(order.get("uc_id")) && !"4".equals(String.valueOf(order.get("OrderStatus")));
            for (Map<String, Object> c : store.table("coupon")) {
                if (!c.get("c_id").equals(uc.get("c_id"))) continue;
                boolean expired = String.valueOf(c.get("end_time")).compareTo(StubRoutes.now("yyyy-MM-dd")) < 0;
                if (!state.equals(used ? "2" : expired ? "3" : "1")) continue;
                Map<String, Object> taken = new LinkedHashMap<>(c);
                taken.put("id", uc.get("id"));
                out.add(taken);
            }
        }
        return out;
    }

    /** A copy of the record in which each alias "name=field" also holds field's value, at any depth. */
    private static Map<String, Object> alias(Map<String, Object> rec, String[] aliases) {
        if (aliases.length == 0) return rec;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map) v = alias(StubShapes.<Object>castMap(v), aliases);
            if (v instanceof List) {
                List<Object> items = new ArrayList<>();
                for (Object item : StubShapes.castList(v)) items.add(item instanceof Map ? alias(StubShapes.<Object>castMap(item), aliases) : item);
                v = items;
            }
            out.put(e.getKey(), v);
        }
        for (String a : aliases) {
            int eq = a.indexOf('=');
            if (!out.containsKey(a.substring(0, eq)) && out.containsKey(a.substring(eq + 1))) out.put(a.substring(0, eq), out.get(a.substring(eq + 1)));
        }
        return out;
    }

    private static void put(Map<String, Object> record, String dotted, Object value) {
        String[] keys = dotted.split("\\.");
        Map<String, Object> at = record;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(at.get(keys[i]) instanceof Map)) at.put(keys[i], new LinkedHashMap<String, Object>());
            at = StubShapes.castMap(at.get(keys[i]));
        }
        at.put(keys[keys.length - 1], value);
    }

    private static boolean meets(Map<String, Object> rec, String[] conditions, Map<String, String> p, Map<String, Object> me) {
        for (String c : conditions) {
            if (c.startsWith("~")) {
                if (p.get(c.substring(1)) == null) continue;
                if (!matchesWords(rec, p.get(c.substring(1)))) return false;
                continue;
            }
            int eq = c.indexOf('=');
            if (c.startsWith("#")) {
                if (!("/" + c.substring(eq + 1) + "/").contains("/" + p.get(c.substring(1, eq)) + "/")) return false;
                continue;
            }
            String source = c.substring(eq + 1);
            if (source.startsWith("=")) {
                // "field==param": the field exactly the request's param, none asked wanting it empty
                String asked = p.get(source.substring(1)), have = (String) rec.get(c.substring(0, eq));
                if (!(have == null ? "" : have).equals(asked == null ? "" : asked)) return false;
                continue;
            }
            String want = source.equals("@me") ? (me == null ? "" : (String) me.get("user_id")) : p.get(source);
            if (want == null || want.isEmpty() && !source.equals("@me")) continue;
            Object have = Rec.find(rec, c.substring(0, eq));
            if (have == null || !String.valueOf(have).equals(want)) return false;
        }
        return true;
    }

    /** Whether any word of the asked text is in one of the record's texts; no words match nothing. */
    static boolean matchesWords(Map<String, Object> rec, String asked) {
        if (asked == null || asked.trim().isEmpty()) return false;
        for (String word : asked.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            for (Object v : rec.values()) {
                if (v instanceof String && ((String) v).toLowerCase(Locale.ROOT).contains(word)) return true;
            }
        }
        return false;
    }

    /** When a post or comment was written, as the server words it (DynamicCommentBean's time_specification). */
    private static String timeWords(String created) {
        try {
            Date at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(created);
            long ago = System.currentTimeMillis() - at.getTime();
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(at), time = new SimpleDateFormat("HH:mm", Locale.US).format(at);
            if (ago < 60000L) return "刚刚";
            if (ago < 3600000L) return ago / 60000L + "分钟前";
            if (day.equals(StubRoutes.now("yyyy-MM-dd"))) return "今天 " + time;
            if (day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L)))) return "昨天 " + time;
            return new SimpleDateFormat(ago < 365 * 86400000L ? "MM/dd HH:mm" : "yyyy/MM/dd", Locale.US).format(at);
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /**
     * The counts a read record carries, from what is kept: its comments and likes (and whether the
     * signed-in user liked and collected it), when it was written, for a post its circle, for a comment its replies, its author's fans and follows (and whether the signed-in user
     * follows them), and for a note its author's name and which of their notes it is, and its
     * community object (those counts, and whether the signed-in user liked and collected it).
     */
    void counts(Map<String, Object> v, Map<String, Object> me) {
        Object id = v.get("id");
        String myId = me == null ? null : (String) me.get("user_id");
        int comments = 0, likes = 0;
        boolean liked = false, collected = false;
        List<Rec> replies = new ArrayList<>();
        for (Map<String, Object> c : store.table("comment")) {
            if (String.valueOf(id).equals(String.valueOf(c.get("data_id")))) comments++;
            // a comment's replies: the comments kept under it
            if (v.containsKey("parent_comment_id") && String.valueOf(id).equals(String.valueOf(c.get("parent_comment_id")))) replies.add(new Rec(store.view(c, me), store.user((String) c.get("user_id"))));
            // a reply's reply_nickname: the replied comment's author
            if (String.valueOf(c.get("id")).equals(String.valueOf(v.get("reply_comment_id"))) && store.user((String) c.get("user_id")) != null) v.put("reply_nickname", store.user((String) c.get("user_id")).get("nickname"));
        }
        for (Map<String, Object> c : store.table("commend")) {
            if (!String.valueOf(id).equals(String.valueOf(c.get("data_id")))) continue;
            likes++;
            liked |= myId != null && myId.equals(c.get("user_id"));
        }
        for (Map<String, Object> c : store.table("collect")) collected |= myId != null && myId.equals(c.get("user_id")) && String.valueOf(id).equals(String.valueOf(c.get("data_id")));
        // a post's topics in the order its text names them (#name#), as its text's topic links open them (tag_list)
        if (v.get("content") instanceof String && ((String) v.get("content")).contains("#")) {
            List<Object> named = new ArrayList<>();
            for (String name : hashtags((String) v.get("content"))) {
                for (Map<String, Object> t : store.table("topic")) if (name.equals(t.get("name"))) named.add(t);
            }
            v.put("tag_list", named);
        }
        v.put("comment_num", String.valueOf(comments));
        v.put("commend_num", String.valueOf(likes));
        v.put("is_commend", liked ? "yes" : "no");
        v.put("is_collect", collected ? "yes" : "no");
        if (v.get("create_time") instanceof String) v.put("time_specification", timeWords((String) v.get("create_time")));
        // a post written in a circle names it (its page opens from the name)
        for (Map<String, Object> c : v.containsKey("content") ? store.table("circle") : new ArrayList<Map<String, Object>>()) {
            if (String.valueOf(c.get("id")).equals(String.valueOf(v.get("circle_id")))) v.put("circle_info", circle(c, me));
        }
        // a post written at a place carries the place as its readers read it (location_info)
        if (v.containsKey("content") && v.get("province") instanceof String && !((String) v.get("province")).isEmpty()) {
            Map<String, Object> place = new LinkedHashMap<>();
            for (String k : new String[]{"province", "city", "district", "address", "address_name", "long", "lat"}) place.put(k, v.get(k));
            v.put("location_info", place);
        }
        // a post forwarding an article (type 2, the article's id as nid) carries the article as its card reads it (content_list)
        for (Map<String, Object> a : "2".equals(String.valueOf(v.get("type"))) ? store.table("information") : new ArrayList<Map<String, Object>>()) {
            if (!String.valueOf(a.get("id")).equals(String.valueOf(v.get("nid")))) continue;
            Map<String, Object> article = new LinkedHashMap<>(a);
            article.put("descr", a.get("content"));
            article.put("images", Collections.singletonList(a.get("ico")));
            article.put("link", (store.base == null ? "" : store.base) + "/healthweb/articleDetail/" + a.get("id"));   // its page here
            v.put("content_list", article);
        }
        if (v.containsKey("parent_comment_id")) {
            // a comment on the post itself reads its parent as "0"
            if (String.valueOf(v.get("parent_comment_id")).isEmpty()) v.put("parent_comment_id", "0");
            Map<String, Object> children = new LinkedHashMap<>();
            children.put("total", String.valueOf(replies.size()));
            children.put("data", replies);
            v.put("commentChildren", children);
        }
        String user = (String) (v.containsKey("user_id") ? v.get("user_id") : null);
        if (user == null) return;
        int number = 0;
        for (Map<String, Object> note : store.table("note")) {
            if (user.equals(note.get("user_id"))) number++;
            if (!String.valueOf(id).equals(String.valueOf(note.get("id")))) continue;
            // a note's author and which of their notes it is (the oldest is the first)
            int older = 0;
            for (Map<String, Object> n : store.table("note")) if (user.equals(n.get("user_id"))) older++;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", user);
            info.put("name", store.user(user) == null ? "" : store.user(user).get("nickname"));
            info.put("diary_number", String.valueOf(older - number + 1));
            v.put("user_info", info);
            // its page's counts with the signed-in user's like and collection, and the marks ticked (1) when it was written (a list's row reads them beside the note, its page under iconInfo)
            Map<String, Object> community = new LinkedHashMap<>();
            community.put("commentNum", String.valueOf(comments));
            community.put("commendNum", String.valueOf(likes));
            community.put("isCommend", liked ? "yes" : "no");
            community.put("isCollect", collected ? "yes" : "no");
            v.put("community", community);
            Map<String, Object> icons = new LinkedHashMap<>();
            for (String mark : new String[]{"diet", "drink", "sports", "excretion"}) icons.put(mark, String.valueOf("1".equals(note.get(mark))));
            v.putAll(icons);
            v.put("iconInfo", icons);
            // its pictures, sent as the names they were uploaded under, read back at their uploads here
            List<Object> pictures = new ArrayList<>();
            for (Object name : StubShapes.asList(note.get("images"))) pictures.add(store.uploaded(name));
            v.put("images", pictures);
        }
        // a post's pictures as the picture viewer opens them (imageWaterMark; the feed's picture grid opens only with them): its pictures, unmarked here
        if (v.containsKey("content") && v.get("images") != null) v.put("imageWaterMark", v.get("images"));
        int fans = 0, follows = 0;
        boolean following = false;
        for (Map<String, Object> f : store.table("follow")) {
            if (user.equals(String.valueOf(f.get("followed_user_id")))) {
                fans++;
                following |= myId != null && myId.equals(f.get("user_id"));
            }
            if (user.equals(String.valueOf(f.get("user_id")))) follows++;
        }
        v.put("fans_num", String.valueOf(fans));
        v.put("follows_num", String.valueOf(follows));
        v.put("is_follow", following ? "yes" : "no");
        v.put("is_followed", following ? "yes" : "no");
    }
}
