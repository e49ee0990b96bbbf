package com.privilor.hxs.stubserver;

/*
 * Part of a stand-in for the app's own HTTP server (used by tests and the start command on
 * loopback; not the real server). The answers a server works out from what it keeps: a day's food
 * and sport totals, the slimming plan, the BMI and body evaluations, the weight ranks, a weighing's
 * report, the band's steps, heart rate and sleep, a shoe run's figures, the shoes' days and totals, their body tests
 * and the shoe config with its step lengths, a treadmill run's pace and averages and its runs' totals, the
 * older classes' body reports, food records (joined with their food), day totals, plan, its trend and weights, a
 * meal's suit (its foods' kcal, the meals marked eaten today), the plan choice's recommended plan and the slimming tab's day,
 * the cart's beans, a cart row's count by + and −, and an order's goods, total and usable coupons, an order made from the cart (its
 * rows leave the cart), the order list's rows, WeChat's pay request for an order paid by WeChat, the account's balance, its history and beans, the home tab's weight
 * card, whether the account has a password, a sport record's name and energy from the data
 * file's sport, the older sport page's records, recommended sport and advice, the older services
 * tab's banners and columns with their articles, a column's list of articles, and the older news tab's article kinds and
 * a kind's articles, paged, a micro class's page (its author and its articles' views summed), the community tab's talents (the 人气榜 by fans kept), the clock-in page's day, its saves' answers and its tasks' rewards, the start tab's 签到 card's status (today's clock-ins, weighings and steps), the daily sign-in (its reward, the
 * days signed in a row and in a month), the step rank (the users by a day's band steps), the users who registered with
 * the user's invite code, the slimming ways (their choosers, the way chosen and its day) and the bean
 * tasks (their progress, a claim once, the users' rank by beans).
 * Each comes from the records the app wrote (StubRoutes' store), with published formulas where a
 * figure needs one.
 */

import com.privilor.hxs.stubserver.StubShapes.Rec;
import com.privilor.hxs.stubserver.StubShapes.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StubCompute {
    /** Written names and the names their readers read (the older classes write the first). */
    private static final String[][] READ_AS = {{"height", "body_high"}, {"vwc", "moi"}, {"smr", "rosm"}, {"body_age", "pa"}};
    /** The daily steps a band's day is measured against (the commonly advised 10,000). */
    private static final int DAILY_STEPS = 10000;

    /** The paths that answer only the signed-in user (the writes, and whether the account has a password). */
    private static final java.util.Set<String> SIGNED_IN = new java.util.HashSet<>(java.util.Arrays.asList("slim/bong/savebongdata", "slim/nbong/configuseralarm",
            "enjoy/addbodyreport", "mall/order/addneworder", "mall/order/cancelorder", "mall/cart/updatecart", "account/useraccount/haspwd",
            "hardware/config/saveuserconfig", "hardware/shoes/savebodyexamdata", "enjoy/addfoodrecord", "enjoy/api/addfoodrecord", "mall/bind/addcash",
            "bonus/userclockhealth/getrewardbytype", "bonus/usersign/setusersign", "bonus/userclockhealth/setuserweigh", "bonus/userclockhealth/setuserdiet",
            "bonus/userclockhealth/setusersport", "bonus/userclockhealth/setuserhealthstate", "bonus/userclockhealth/setusermeasur", "bonus/userbean/bean", "community/userdiary/savediarycircletop",
            "community/power/saveusergaglog"));

    private final StubRoutes store;

    StubCompute(StubRoutes store) {
        this.store = store;
    }

    /** A record written with these keys also keeps each value under the name its readers use. */
    static void alsoReadAs(Map<String, Object> rec, java.util.Set<String> written) {
        for (String[] n : READ_AS) {
            if (written.contains(n[0])) rec.put(n[1], rec.get(n[0]));
        }
    }

    Result handle(String path, Map<String, String> p, Map<String, Object> me) {
        if (me == null) {
            // a write needs its user; a read for nobody is worked out from no records
            if (SIGNED_IN.contains(path)) return Result.error("401", "请先登录");
            me = map("user_id", "");
        }
        switch (path) {
            case "slim/common/getrecords": return records(p, me);
            case "slim/plan/getmyplan": return plan(me);
            case "slim/plan/getcalendar": return planCalendar(me);
            case "home/weight/evaluatebmi": return evaluateBmi(me);
            case "slim/evaluate/getbodyreport": return bodyCheck(p, me);
            case "slim/weighing/getuserweightlastxdays": return weights(me);
            case "slim/weighing/getrankten": return rankTen(me);
            case "account/userinfo/gettalentrandomtop": return talentList("top", talents(null, me), me);
            case "account/userinfo/gettalentfixed": return talentList("fixed", talents("1", me), me);
            case "account/userinfo/gettalentrandom": return moreTalents(me);
            case "account/userinfo/gettalentfansranklist": return new Result().rows(recs(talents(null, me)));
            case "slim/weighing/getreport": return report(p, me);
            case "slim/weighing/getuserlastreport": return lastReport(p, me);
            case "slim/weighing/getinfobytype": return infoByType(p, me);
            case "slim/bong/savebongdata": return saveBong(p, me);
            case "slim/bong/getuserlastsynctime": return bongSyncTime(me);
            case "slim/bong/getuserstepbyrecorddate":
            case "slim/nbong/getuserstepbyrecorddate": return stepDay(me, today());
            case "slim/bong/getusersteplastxdays": return stepDays(me);
            case "slim/bong/getuserheartlastxdays": return heartDays(me);
            case "slim/bong/getusersleeplastxdays": return sleepDays(p, me);
            case "slim/nbong/getuseralarminfo": return alarms(p, me);
            case "slim/nbong/configuseralarm": return setAlarm(p, me);
            case "hardware/shoes/getuserlastsynctime": return shoeSyncTime(me);
            case "hardware/shoes/getshoesrunlogbyid": return shoeRun(p, me);
            case "hardware/config/getuserconfig": return shoeConfig(me);
            case "hardware/config/saveuserconfig": return saveShoeConfig(p, me);
            case "hardware/shoes/getshoessportlist": return shoeDays(p, me);
            case "hardware/shoes/getusertotalinfo": return shoeTotals(me);
            case "hardware/shoes/savebodyexamdata": return saveBodyExam(p, me);
            case "hardware/shoes/getbodyexamlist": return bodyExams(p, me);
            case "hardware/shoes/getbodyexambyid": return bodyExam(p, me);
            case "slim/treadmill/getuserreportlogbyid": return treadmillRun(p, me);
            case "slim/treadmill/getuserreporttotalinfo": return treadmillTotals(me);
            case "enjoy/addbodyreport": return addBodyReport(p, me);
            case "enjoy/api/lastallreport": return lastAllReport(me);
            case "enjoy/addfoodrecord":
            case "enjoy/api/addfoodrecord": return addOldFood(p, me);
            case "enjoy/api/todayfooddata": return todayFood(me);
            case "enjoy/api/calorybydate": return caloryByDate(p, me);
            case "enjoy/api/recorddates": return recordDates(me);
            case "enjoy/api/planstatus": return oldPlan(me);
            case "enjoy/api/trenddata": return trend(p, me);
            case "enjoy/api/userweight": return oldWeights(me);
            case "enjoy/suitfoodlist": return suit(p, me);
            case "enjoy/api/getrecommend": return recommend();
            case "enjoy/api/recordmeal": return recordMeal(p, me);
            case "bonus/userclockhealth/getuserclockindex": return clockIndex(me);
            case "bonus/userclockhealth/getclockstatus": return clockStatus(me);
            case "bonus/userclockhealth/getusersport": return userSport(me);
            case "bonus/userclockhealth/getuserdiet": return userDiet();
            case "bonus/userclockhealth/getusermeasurlist": return measureList(me);
            case "bonus/userclockhealth/getrewardbytype": return clockReward(p, me);
            case "bonus/userclockhealth/setuserweigh":
            case "bonus/userclockhealth/setuserdiet":
            case "bonus/userclockhealth/setusersport":
            case "bonus/userclockhealth/setuserhealthstate":
            case "bonus/userclockhealth/setusermeasur": return clockSave(path, p, me);
            case "bonus/usersign/setusersign": return sign(p, me);
            case "bonus/usersign/usersigninfo": return signInfo(me);
            case "bonus/usersign/getsigndaysdata": return signMonth(p, me);
            case "slim/ways/getway": return ways(p);
            case "slim/ways/getwaydetails": return wayDetails(p);
            case "slim/ways/getwayday": return wayDays(p);
            case "slim/ways/getmyways": return myWay(p, me);
            case "slim/ways/savefoodsportlog": return wayLog(p, me);
            case "bonus/userbean/beantask": return beanTasks(p, me);
            case "bonus/userbean/bean": return claimTask(p, me);
            case "bonus/userbean/beanrank": return beanRank(p, me);
            case "enjoy/systemrecommend": return systemRecommend(me);
            case "enjoy/api/advanceplan": return advancePlan(me);
            case "enjoy/home": return home(me);
            case "enjoy/slimrecordlist": return slimRecord(p, me);
            case "mall/cart/getnewcartlist": return cart(me);
            case "mall/cart/updatecart": return updateCart(p, me);
            case "mall/order/confirmneworder": return confirmOrder(p, me);
            case "mall/order/addneworder": return addOrder(p, me);
            case "mall/useraccount/getaccountinfo": return accountInfo(me);
            case "mall/bind/addcash": return addCash(p, me);
            case "mall/useraccount/getbalancelog": return balanceLog(p, me);
            case "bonus/userbean/getuserbean": return userBeans(p);
            case "enjoy/api/sportrecords": return sportRecords(p, me);
            case "enjoy/api/todaymovementdata": return todayMovement(me);
            case "enjoy/beginsport": return beginSport(p, me);
            case "mall/order/getorderlist":
            case "mall/lsorder/getorderlist":
            case "mall/lsorder/getorderdetaillist": return orders(p, me);
            case "mall/order/cancelorder": return cancelOrder(p, me);
            case "mall/lsorder/getaferservice": return afterSale(p, me);
            case "community/recommend/getrecommendlist": return recommendList(p, me);
            case "community/userdiary/getdiaryprovince": return diaryProvince(p, me);
            case "base/common/getmoreuserrecommendlist": return moreRecommend(p, me);
            case "community/userrelate/getfansranking": return fansRanking(p, me);
            case "slim/slimpage/getslimindex": return slimIndex(me, false);
            case "slim/slimpage/getweightindex": return slimIndex(me, true);
            case "account/useraccount/haspwd": return hasPwd(me);
            case "enjoy/addservice": return addService(p);
            case "enjoy/infolist": return infoList(p);
            case "enjoy/api/articlebigtype": return articleKinds();
            case "enjoy/api/articlelist": return articleList(p);
            // the start tab's sections
            case "base/homepage/newhomepage": return homeSections(me);
            // the older main screen's home tab
            case "base/common/gethomepage": return oldHome(me);
            case "content/article/getlistbytypeid": return microClass(p, me);
            // the step rank and the invite list
            case "slim/bong/getsteprankten": return stepRank(p, me);
            case "account/userinfo/getinviteuserlist": return inviteList(p, me);
            // a circle's main user's menu on a post in the circle
            case "community/userdiary/savediarycircletop":
            case "community/power/saveusergaglog": return circlePower(path, p, me);
            case "account/power/getlastpowerlog": return lastPower(me);
            default: return Result.error("404", "无此接口");
        }
    }

    // ---------------------------------------------------------------- food and sport

    private Result records(Map<String, String> p, Map<String, Object> me) {
        String date = StubRoutes.first(p, "record_date");
        date = date == null ? today() : digits(date);
        List<Object> foods = new ArrayList<>(), sports = new ArrayList<>();
        double in = 0, out = 0;
        for (Map<String, Object> r : mine("food_record", me)) {
            if (!date.equals(day(r.get("record_date")))) continue;
            foods.add(r);
            in += num(r.get("in_calory"));
        }
        for (Map<String, Object> r : mine("sport_record", me)) {
            if (!date.equals(day(r.get("record_date")))) continue;
            Map<String, Object> row = sportRow(r);
            sports.add(row);
            out += num(row.get("out_calory"));
        }
        double total = dailyIntake(me);
        return one(map("record_date", date, "total_calory", fmt(total), "rest_calory", fmt(total - in + out),
                "in_calory", map("today_total", fmt(in)), "out_calory", map("today_total", fmt(out)),
                "food_record", foods, "sport_record", sports));
    }

    /** The older record screen's sport records of a day (date, yyyyMMdd), as sportRow gives them. */
    private Result sportRecords(Map<String, String> p, Map<String, Object> me) {
        String date = StubRoutes.first(p, "date");
        List<Rec> rows = new ArrayList<>();
        for (Map<String, Object> r : mine("sport_record", me)) {
            if (date == null || digits(date).equals(day(r.get("record_date")))) rows.add(new Rec(sportRow(r), null));
        }
        return new Result().rows(rows);
    }

    /**
     * The older sport record screen's day: what today's intake exceeds the day's allowance (dailyIntake) is to be
     * burned (basic_out_calory; none while no allowance can be worked out from the profile), against what today's
     * sport records burned (today_total) and its share of it.
     */
    private Result todayMovement(Map<String, Object> me) {
        double in = sum(onDay(mine("food_record", me), "record_date", today()), "in_calory"), out = sportKcal(onDay(mine("sport_record", me), "record_date", today()));
        double allowance = dailyIntake(me), need = allowance > 0 ? Math.max(0, in - allowance) : 0;
        return one(map("basic_out_calory", fmt(need), "today_total", fmt(out),
                "today_rate", String.format(Locale.US, "%.2f", need > 0 ? out / need : 0)));
    }

    /**
     * The older sport page: today's sport records (sportId, continueTime, outCalory, as sportRow gives them), the
     * recommended sport (the data file's sport asked as sportId, else that of the user's last record, else its first)
     * with its minutes done today (gottenTime), and the data file's advice for whether those reach the sport's time.
     */
    private Result beginSport(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> sports = store.table("sport");
        if (sports.isEmpty()) return Result.error("600", "暂无运动");
        Map<String, Object> last = latest(mine("sport_record", me)), sport = sports.get(0);
        String lastSport = p.get("sportId") != null ? p.get("sportId") : last == null ? null : String.valueOf(sportRow(last).get("sport_id"));
        for (Map<String, Object> s : sports) if (String.valueOf(s.get("id")).equals(lastSport)) sport = s;
        List<Object> records = new ArrayList<>();
        double gotten = 0;
        for (Map<String, Object> r : onDay(mine("sport_record", me), "record_date", today())) {
            Map<String, Object> row = sportRow(r);
            records.add(map("id", row.get("id"), "sportId", row.get("sport_id"), "continueTime", row.get("quantity"),
                    "outCalory", String.valueOf(Math.round(num(row.get("out_calory"))))));
            if (String.valueOf(sport.get("id")).equals(String.valueOf(row.get("sport_id")))) gotten += num(row.get("quantity"));
        }
        String reached = gotten >= num(sport.get("time")) ? "1" : "0", advice = null;
        for (Map<String, Object> a : store.table("sport_advice")) if (reached.equals(a.get("reached"))) advice = (String) a.get("advice");
        return one(map("advice", advice, "sportRecordList", records, "recommentSport", map("id", sport.get("id"), "name", sport.get("name"),
                "ico", sport.get("ico"), "calory", sport.get("calory"), "time", sport.get("time"), "gottenTime", fmt(gotten))));
    }

    /**
     * The older service tab: the data file's banners (up to bannerQuantity), each naming its article,
     * and its columns, each with the data file's articles of that column (up to infoQuantity).
     */
    private Result addService(Map<String, String> p) {
        int banners = p.get("bannerQuantity") == null ? Integer.MAX_VALUE : Integer.parseInt(p.get("bannerQuantity"));
        int infos = p.get("infoQuantity") == null ? Integer.MAX_VALUE : Integer.parseInt(p.get("infoQuantity"));
        List<Object> bannerList = new ArrayList<>(), columnList = new ArrayList<>();
        for (Map<String, Object> b : store.table("service_banner")) {
            if (bannerList.size() < banners) bannerList.add(map("ico", b.get("ico"), "informationId", b.get("information_id")));
        }
        for (Map<String, Object> c : store.table("service_column")) {
            List<Object> articles = new ArrayList<>();
            for (Map<String, Object> a : store.table("information")) {
                if (articles.size() < infos && c.get("id").equals(a.get("column_id"))) articles.add(map("id", a.get("id"), "title", a.get("title")));
            }
            columnList.add(map("id", c.get("id"), "name", c.get("name"), "file", c.get("file"), "informationList", articles));
        }
        return one(map("bannerList", bannerList, "columnList", columnList));
    }

    /** A services column's articles (columnId), the page-th (from 1) of rows: each with its picture, summary, time and the comments kept on it (no likes are kept). */
    private Result infoList(Map<String, String> p) {
        int rows = Integer.parseInt(p.get("rows")), from = (Integer.parseInt(p.get("page")) - 1) * rows;
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Map<String, Object> a : store.table("information")) if (a.get("column_id").equals(p.get("columnId"))) articles.add(a);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : articles.subList(Math.min(from, articles.size()), Math.min(from + rows, articles.size()))) {
            int comments = 0;
            for (Map<String, Object> c : store.table("info_comment")) if (a.get("id").equals(c.get("informationId"))) comments++;
            list.add(map("id", a.get("id"), "title", a.get("title"), "content", a.get("content"), "ico", a.get("ico"),
                    "createTime", a.get("create_time"), "commentNum", String.valueOf(comments), "goodNum", "0"));
        }
        return one(map("informationList", list));
    }

    /** The older news tab's article kinds (the data file's article_type: id, name, sort). */
    private Result articleKinds() {
        List<Rec> kinds = new ArrayList<>();
        for (Map<String, Object> k : store.table("article_type")) kinds.add(new Rec(k, null));
        return new Result().rows(kinds);
    }

    /**
     * A kind's articles on the older news tab: its first page names the kind by its id, a later one by its sort (as
     * Information asks), with page the last article shown (0: none yet); each article after that one as a group of its
     * own (the article's id and title, the kind, list: the article, with its show type, pictures and time).
     */
    private Result articleList(Map<String, String> p) {
        String last = p.get("page");
        Map<String, Object> kind = null;
        for (Map<String, Object> k : store.table("article_type")) if (k.get("id").equals(p.get("sort")) || k.get("sort").equals(p.get("sort"))) kind = k;
        List<Rec> groups = new ArrayList<>();
        boolean after = "0".equals(last);
        for (Map<String, Object> a : store.table("information")) {
            if (kind == null || !kind.get("id").equals(a.get("big_type_id"))) continue;
            if (after) groups.add(new Rec(map("id", a.get("id"), "name", a.get("title"), "big_type_id", kind.get("id"), "sort", kind.get("sort"),
                    "list", Arrays.asList(a)), null));
            after |= a.get("id").equals(last);
        }
        return new Result().rows(groups);
    }

    /** The kcal the sport records burned, each as sportRow gives it. */
    private double sportKcal(List<Map<String, Object>> sports) {
        double out = 0;
        for (Map<String, Object> r : sports) out += num(sportRow(r).get("out_calory"));
        return out;
    }

    /**
     * A sport record as its rows read it: the sport's name from the data file (by sport_id); one the
     * older classes wrote (sport_id or sportId, and minutes or continueTime) also its minutes as its
     * quantity and the energy of those minutes at the sport's kcal per hour.
     */
    private Map<String, Object> sportRow(Map<String, Object> r) {
        Map<String, Object> row = new LinkedHashMap<>(r);
        Object id = r.get("sport_id") != null ? r.get("sport_id") : r.get("sportId");
        Object minutes = r.get("minutes") != null ? r.get("minutes") : r.get("continueTime");
        row.put("sport_id", id);
        if (minutes != null && r.get("quantity") == null) {
            row.put("quantity", minutes);
            row.put("sport_unit", "分钟");
        }
        for (Map<String, Object> s : store.table("sport")) {
            if (!String.valueOf(s.get("id")).equals(String.valueOf(id))) continue;
            row.putIfAbsent("sport_name", s.get("name"));
            if (minutes != null && r.get("out_calory") == null) row.put("out_calory", fmt(num(s.get("calory")) * num(minutes) / 60));
        }
        return row;
    }

    /** Today's calorie allowance: Mifflin-St Jeor BMR x 1.2 (light activity), less 500 kcal while losing toward a lower target. */
    private double dailyIntake(Map<String, Object> me) {
        double bmr = bmr(me, latestWeight(me));
        if (bmr <= 0) return 0;
        Map<String, Object> target = latest(mine("target", me));
        boolean losing = target != null && num(target.get("target_weight")) > 0 && num(target.get("target_weight")) < latestWeight(me);
        return Math.round(losing ? Math.max(bmr, bmr * 1.2 - 500) : bmr * 1.2);
    }

    private static double bmr(Map<String, Object> me, double weight) {
        double height = num(me.get("body_high"));
        if (weight <= 0 || height <= 0) return 0;
        return 10 * weight + 6.25 * height - 5 * age(me) + (male(me) ? 5 : -161);
    }

    // ---------------------------------------------------------------- the plan and weights

    private Result plan(Map<String, Object> me) {
        Map<String, Object> target = latest(mine("target", me));
        List<Map<String, Object>> weighings = mine("weigh_report", me);
        Map<String, Object> t = new LinkedHashMap<>();
        if (target != null) {
            double initial = num(target.get("initial_weight"));
            t.put("initial_weight", target.get("initial_weight"));
            t.put("target_weight", target.get("target_weight"));
            t.put("plan_days", String.valueOf(daysSince(target.get("create_time")) + 1));
            if (!weighings.isEmpty()) {
                double last = num(weighings.get(0).get("weight"));
                t.put("last_weight", fmt(last));
                t.put("reduce_weight", fmt(Math.abs(initial - last)));
                t.put("reduce_weight_msg", last <= initial ? "已减" : "已增");
            }
        }
        List<String> weightLogs = new ArrayList<>();
        for (Map<String, Object> w : weighings) if (weightLogs.size() < 7) weightLogs.add(fmt(num(w.get("weight"))));
        List<String> steps = new ArrayList<>();
        for (String d : lastDays(7)) steps.add(String.valueOf((long) sum(onDay(mine("bong_step", me), "time", d), "nums")));
        List<String> hearts = new ArrayList<>();
        for (Map<String, Object> h : latestDay(mine("bong_heart", me), "time")) hearts.add(String.valueOf(h.get("nums")));
        Map<String, Object> sleep = sleepOf(lastNight(me), me);
        double total = dailyIntake(me), in = 0, out = sportKcal(onDay(mine("sport_record", me), "record_date", today()));
        for (Map<String, Object> r : onDay(mine("food_record", me), "record_date", today())) in += num(r.get("in_calory"));
        Map<String, Object> plan = map("target_weight", t, "weight_logs", weightLogs, "step_logs", steps, "heart_logs", hearts,
                "sleep_logs", sleep, "foodSport_logs", map("total_calory", fmt(total), "rest_calory", fmt(total - in + out)),
                "ways", chosenWay(me));
        // the server's banner ad and device tutorial, the first of each it holds; none is sent as null (the rows stay hidden)
        plan.put("ad_position", store.table("ad").isEmpty() ? null : store.view(latest(store.table("ad")), me));
        plan.put("hardware_tutorials", latest(store.table("tutorial")));
        return one(plan);
    }

    /** The slimming calendar: the days (yyyy-MM-dd) the user weighed or recorded food or sport (the clock-in page's too, a sport of minutes above 0), and how many. */
    private Result planCalendar(Map<String, Object> me) {
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        for (Map<String, Object> r : weighings(me)) days.add(day(r.get("record_date")));
        for (String t : new String[]{"food_record", "sport_record", "clock_weigh", "diet", "clock_sport"}) for (Map<String, Object> r : mine(t, me)) if (!"clock_sport".equals(t) || num(r.get("value")) > 0) days.add(day(r.get("record_date")));
        days.remove("");
        List<Object> calendar = new ArrayList<>();
        for (String d : days) calendar.add(map("record_date", dashed(d)));
        return one(map("days_num", String.valueOf(days.size()), "calendar", calendar));
    }

    private Result evaluateBmi(Map<String, Object> me) {
        Map<String, Object> target = latest(mine("target", me));
        double height = num(me.get("body_high")), weight = target == null ? latestWeight(me) : num(target.get("initial_weight"));
        double bmi = height > 0 ? weight / Math.pow(height / 100, 2) : 0;
        String level = bmiLevel(bmi);
        String goal = target == null ? "" : fmt(num(target.get("target_weight")));
        String content = String.format(Locale.US, "你的BMI是%s，属于%s。%s", fmt(bmi), level,
                bmi >= 24 ? "控制饮食、坚持运动，向" + goal + "kg的目标前进吧。" : "保持均衡饮食和适量运动。");
        return one(map("sex", sex(me), "content", content, "initial_weight", fmt(weight), "target_weight", goal,
                "height", fmt(height), "bmi", fmt(bmi), "bmi_level", level));
    }

    private static String bmiLevel(double bmi) {
        return bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "偏胖" : "肥胖";
    }

    /** A standard weight from the height (cm): (height-80)x0.7 for men, (height-70)x0.6 for women. */
    private static double standardWeight(boolean male, double height) {
        return male ? (height - 80) * 0.7 : (height - 70) * 0.6;
    }

    /** The body check: its standard weight (standardWeight), the healthy BMI range, figure proportions, intake and fat-burning heart rate. */
    private Result bodyCheck(Map<String, String> p, Map<String, Object> me) {
        double height = num(p.get("body_high")), weight = num(p.get("weight")), age = num(p.get("age"));
        boolean male = "1".equals(p.get("sex")) || "男".equals(p.get("sex"));
        double standard = standardWeight(male, height);
        double h2 = Math.pow(height / 100, 2);
        // weights without their unit (the report adds " kg")
        Map<String, Object> weights = bySex(male, "man_weight", "woman_weight", measure("标准体重", fmt(standard)));
        weights.put("weightExtent", measure("当前体重", fmt(weight)));
        weights.put("health_weight", measure("健康体重", fmt(18.5 * h2) + "-" + fmt(24 * h2)));
        String[][] figure = {{"chest", "胸围", "0.535"}, {"hipline", "臀围", "0.565"}, {"thigh_surround", "大腿围", "0.26"},
                {"shank_surround", "小腿围", "0.18"}, {"shoulder", "肩宽", "0.25"}, {"waistline", "腰围", "0.365"},
                {"thigh_length", "大腿长", "0.25"}, {"shank_length", "小腿长", "0.24"}};
        Map<String, Object> shape = new LinkedHashMap<>();
        for (String[] f : figure) shape.put(f[0], measure(f[1], fmt(height * Double.parseDouble(f[2])) + "cm"));
        double[] factor = {1.2, 1.375, 1.55, 1.725};
        int intensity = Math.max(0, Math.min(factor.length - 1, (int) num(p.get("activity_intensity")) - 1));
        double bmr = 10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161);
        double max = 220 - age;
        Map<String, Object> rec = store.newRecord(p, me);
        store.table("evaluation").add(0, rec);
        return one(map("eval_id", rec.get("id"),
                "standardweightExtent", map("user_measure", weights),
                "standardFigureScale", map("user_measure", shape),
                "maximumDailyIntake", map("user_measure", bySex(male, "man_kcal", "woman_kcal", measure("每日最大摄入", fmt(Math.round(bmr * factor[intensity])) + "kcal"))),
                "fatSportsHeartRate", map("user_measure", map("heartRate", measure("燃脂心率", Math.round(max * 0.6) + "-" + Math.round(max * 0.7) + "次/分"))),
                "user_content", map("sex", male ? "1" : "2")));
    }

    /** The man's or the woman's field set, the other sent as null: the body check reads the woman's unless it is null. */
    private static Map<String, Object> bySex(boolean male, String man, String woman, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(man, male ? value : null);
        m.put(woman, male ? null : value);
        return m;
    }

    private static Map<String, Object> measure(String key, String value) {
        return map("key", key, "value", value);
    }

    private Result weights(Map<String, Object> me) {
        List<Object> list = new ArrayList<>();
        java.util.Set<String> days = new java.util.HashSet<>();
        List<Map<String, Object>> weighed = mine("weigh_report", me);
        // each day's last weighing, newest first (the chart has a point a day)
        for (Map<String, Object> w : weighed) if (days.add(day(w.get("record_date")))) list.add(map("weight", fmt(num(w.get("weight"))), "record_date", day(w.get("record_date"))));
        List<Map<String, Object>> ranked = ranked();
        Map<String, Object> rank = new LinkedHashMap<>();
        int at = ranked.indexOf(me);
        if (at >= 0) {
            rank.put("rank", String.valueOf(at + 1));
            rank.put("top_text", loss(me) >= 0 ? "已减重" : "已增重");
            rank.put("weight_loss", fmt(Math.abs(loss(me))));
            rank.put("label", "瘦身排行");
        }
        if (at < 0) {
            rank.put("rank", "-");
            rank.put("top_text", "暂无排名");
            rank.put("weight_loss", "0");
        }
        String info = list.isEmpty() ? "" : "共称重" + weighed.size() + "次";
        // 购买体脂秤: the data file's page for buying a scale
        Map<String, Object> shop = latest(store.table("scale_shop"));
        return one(map("info", info, "list", list, "rank", rank, "scale_link", shop == null ? null : store.view(shop, me).get("link")));
    }

    private Result rankTen(Map<String, Object> me) {
        List<Map<String, Object>> ranked = ranked();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> u : ranked.subList(0, Math.min(10, ranked.size()))) {
            list.add(map("sex", sex(u), "type", "1", "head_img", u.get("head_img"), "nickname", u.get("nickname"),
                    "nums", fmt(loss(u)), "loss", fmt(loss(u))));
        }
        int at = ranked.indexOf(me);
        return one(map("sex", sex(me), "head_img", me.get("head_img"), "nickname", me.get("nickname"), "record_date", today(),
                "rank", at >= 0 ? String.valueOf(at + 1) : "", "top_text", "瘦身排行", "nums", at >= 0 ? fmt(loss(me)) : "",
                "list", list));
    }

    /** Users with a target and a weighing, by the weight lost since their initial weight. */
    private List<Map<String, Object>> ranked() {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> u : store.table("user")) {
            if (latest(mine("target", u)) != null && !mine("weigh_report", u).isEmpty()) users.add(u);
        }
        users.sort((a, b) -> Double.compare(loss(b), loss(a)));
        return users;
    }

    private double loss(Map<String, Object> u) {
        return num(latest(mine("target", u)).get("initial_weight")) - num(mine("weigh_report", u).get(0).get("weight"));
    }

    // ---------------------------------------------------------------- the community tab's talents

    /**
     * The data file's talents (fixed "1" the fixed ones, "0" the others, null all, the most fans
     * first), each its user with the fans kept and its v mark.
     */
    private List<Map<String, Object>> talents(String fixed, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.table("talent")) {
            Map<String, Object> user = store.user((String) t.get("user_id"));
            if (user == null || fixed != null && !fixed.equals(t.get("fixed"))) continue;
            Map<String, Object> row = store.view(user, me);
            row.putAll(t);
            out.add(row);
        }
        if (fixed == null) StubContent.hottest(out, "fans_num");
        return out;
    }

    /**
     * More talents for the page: the other (not fixed) talents not yet sent to the user since the
     * page asked its fixed ones (a refresh); none once all were sent, which ends the page.
     */
    private Result moreTalents(Map<String, Object> me) {
        List<Map<String, Object>> more = new ArrayList<>();
        for (Map<String, Object> t : talents("0", me)) {
            if (!where(mine("talent_sent", me), "talent_id", String.valueOf(t.get("user_id"))).isEmpty()) continue;
            more.add(t);
            store.table("talent_sent").add(map("user_id", me.get("user_id"), "talent_id", t.get("user_id")));
        }
        return new Result().rows(recs(more));
    }

    /** A talent list with the data file's name for it (talent_list); the fixed list starts the page again (moreTalents). */
    private Result talentList(String list, List<Map<String, Object>> talents, Map<String, Object> me) {
        Map<String, Object> named = latest(where(store.table("talent_list"), "list", list));
        if (list.equals("fixed")) store.table("talent_sent").removeAll(mine("talent_sent", me));
        return one(map("name", named == null ? "" : named.get("name"), "list", talents));
    }

    private static List<Rec> recs(List<Map<String, Object>> rows) {
        List<Rec> out = new ArrayList<>();
        for (Map<String, Object> row : rows) out.add(new Rec(row, null));
        return out;
    }

    // ---------------------------------------------------------------- a weighing's report

    /** A weighing's report (by its id, else the day asked's last, else the last); none kept: data null, which the report screen shows as 暂无数据. */
    private Result report(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> r = reportOf(p, me);
        return r == null ? Result.none() : one(r);
    }

    /** A user's (userId, else the signed-in user's) last weighing with each figure's level as its report words it (体重数据). */
    private Result lastReport(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> asked = store.user(StubRoutes.first(p, "userId"));
        if (asked != null) me = asked;
        Map<String, Object> r = reportOf(new LinkedHashMap<String, String>(), me);
        if (r == null && StubRoutes.first(p, "show_type") == null) {
            // no weighing kept: data null, as the weigh tab and the aerobic machine's pages read it (weigh first)
            return Result.none();
        }
        if (r == null) return Result.error("600", "暂无数据");
        Map<String, Object> last = new LinkedHashMap<>(mine("weigh_report", me).get(0));
        for (String k : new String[]{"bmi", "bfr", "sfr", "uvi", "rom", "bmr", "bm", "moi", "pp"}) last.put(k + "_level", StubShapes.castMap(r.get(k)).get("level"));
        return one(last);
    }

    /**
     * A report item's page (身体成分): the item of the weighing's report named by its type (bmi, bfr, ...),
     * with the data file's words for it: what it measures (notice) and its advice for the level reached.
     */
    private Result infoByType(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> r = reportOf(p, me);
        Object item = r == null ? null : r.get(StubRoutes.first(p, "type"));
        if (!(item instanceof Map)) return Result.error("600", "暂无数据");
        Map<String, Object> shown = new LinkedHashMap<>(StubShapes.castMap(item));
        Map<String, Object> words = latest(where(store.table("body_item"), "type", StubRoutes.first(p, "type")));
        if (words != null) {
            shown.put("notice", words.get("notice"));
            shown.put("advice", StubShapes.castMap(words.get("advice")).get(shown.get("level")));
        }
        return one(shown);
    }

    private Map<String, Object> reportOf(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> all = mine("weigh_report", me);
        Map<String, Object> w = null;
        String id = StubRoutes.first(p, "report_id"), date = StubRoutes.first(p, "record_date");
        for (Map<String, Object> r : all) {
            if (w == null && (id != null ? id.equals(r.get("id")) : date == null || digits(date).equals(day(r.get("record_date"))))) w = r;
        }
        return w == null ? null : weighingReport(w, me);
    }

    /** A weighing's report: each figure with its level (also the older scale's body report page, StubContent.page). */
    static Map<String, Object> weighingReport(Map<String, Object> w, Map<String, Object> me) {
        boolean male = male(me);
        double weight = num(w.get("weight")), bmi = bmiOf(w, me);
        double bone = male ? (weight < 60 ? 2.5 : weight < 75 ? 2.9 : 3.2) : (weight < 45 ? 1.8 : weight < 60 ? 2.2 : 2.5);
        // the report screen shows the weighing's time and takes it for today's when it equals today
        String time = weighedAt(w);
        Map<String, Object> r = map("id", w.get("id"), "record_date", time, "today", day(time).equals(today()) ? time : dashed(today()),
                "weight", map("name", "体重", "value", fmt(weight), "unit", "kg"),
                "bmi", item("BMI", bmi, "", new String[]{"偏瘦", "标准", "偏胖", "肥胖"}, 18.5, 24, 28, Math.max(35, bmi + 3)),
                "bfr", item("体脂率", num(w.get("bfr")), "%", new String[]{"偏低", "标准", "偏高", "严重偏高"}, male ? new double[]{10, 20, 25, 45} : new double[]{20, 30, 35, 50}),
                "sfr", item("皮下脂肪率", num(w.get("sfr")), "%", new String[]{"偏低", "标准", "偏高"}, male ? new double[]{8.6, 16.7, 40} : new double[]{18.5, 26.7, 50}),
                "uvi", item("内脏脂肪等级", num(w.get("uvi")), "", new String[]{"标准", "偏高", "过高"}, 9, 14, 30),
                "rom", item("肌肉率", num(w.get("rom")), "%", new String[]{"偏低", "标准", "优"}, male ? new double[]{40, 60, 80} : new double[]{30, 50, 70}),
                "bmr", item("基础代谢", num(w.get("bmr")), "kcal", new String[]{"偏低", "达标"}, Math.round(bmr(me, weight)), 3000),
                "bm", item("骨量", num(w.get("bm")), "kg", new String[]{"偏低", "标准", "偏高"}, bone - 0.1, bone + 0.1, 6),
                "rosm", item("骨骼肌率", num(w.get("rosm")), "%", new String[]{"偏低", "标准", "偏高"}, male ? new double[]{49, 59, 80} : new double[]{40, 50, 70}),
                "moi", item("水分率", num(w.get("moi")), "%", new String[]{"偏低", "标准", "偏高"}, male ? new double[]{55, 65, 80} : new double[]{45, 60, 80}),
                "pp", item("蛋白质", num(w.get("pp")), "%", new String[]{"偏低", "标准", "偏高"}, 16, 20, 30),
                "pa", map("name", "身体年龄", "value", fmt(num(w.get("pa")) > 0 ? num(w.get("pa")) : bodyAge(me, bmi)), "unit", "岁"));
        r.put("bmi_msg", "BMI " + fmt(bmi) + "，体型" + bmiLevel(bmi));
        return r;
    }

    /** When a weighing was made (yyyy-MM-dd HH:mm:ss): its create time, or the start of its record date when dated another day. */
    private static String weighedAt(Map<String, Object> w) {
        String d = day(w.get("record_date"));
        return d.equals(day(w.get("create_time"))) ? dateTime(seconds(w.get("create_time"))) : dashed(d) + " 00:00:00";
    }

    /**
     * The body age of a weighing that carries none (one entered by hand): age + (body fat - ideal fat) / 2,
     * the body fat by Deurenberg (1991) from BMI, age and sex, the ideal 15% for men and 23% for women;
     * 0 without the user's age or a BMI.
     */
    private static double bodyAge(Map<String, Object> me, double bmi) {
        int age = age(me);
        if (age <= 0 || bmi <= 0) return 0;
        boolean male = male(me);
        double fat = Math.max(5, Math.min(60, 1.2 * bmi + 0.23 * age - 10.8 * (male ? 1 : 0) - 5.4));
        return Math.round(Math.max(18, Math.min(99, age + (fat - (male ? 15 : 23)) / 2)));
    }

    /** A body figure with its levels, the cut points between them (the last one the scale's top) and the level the value falls in. */
    private static Map<String, Object> item(String name, double value, String unit, String[] levels, double... cuts) {
        List<String> cutPoints = new ArrayList<>();
        String level = levels[levels.length - 1];
        for (int i = cuts.length - 1; i >= 0; i--) {
            cutPoints.add(0, fmt(cuts[i]));
            if (i < levels.length - 1 && value < cuts[i]) level = levels[i];
        }
        return map("name", name, "value", fmt(value), "unit", unit, "level", level, "levels", Arrays.asList(levels), "cut_points", cutPoints);
    }

    // ---------------------------------------------------------------- the band

    /** Keeps each uploaded step, heart-rate, sleep and run item (JSON arrays) for its user. */
    private Result saveBong(Map<String, String> p, Map<String, Object> me) {
        String[][] kinds = {{"step", "bong_step"}, {"heart_rate", "bong_heart"}, {"sleep", "bong_sleep"}, {"run", "bong_run"}};
        for (String[] k : kinds) {
            Object items;
            try {
                items = StubShapes.plain(com.google.gson.JsonParser.parseString(p.get(k[0]) == null ? "[]" : p.get(k[0])));
            } catch (RuntimeException e) {
                return Result.error("400", "数据格式错误");
            }
            if (!(items instanceof List)) continue;
            for (Object item : StubShapes.<Object>castList(items)) {
                if (!(item instanceof Map)) continue;
                Map<String, Object> rec = store.newRecord(new LinkedHashMap<String, String>(), me);
                rec.remove("record_date");
                rec.putAll(StubShapes.<Object>castMap(item));
                rec.put("user_id", me.get("user_id"));
                // a run or sleep block sent again (the band's upload window overlaps the last sync) replaces the kept one
                Object start = rec.get("start_time");
                if (start != null) store.table(k[1]).removeIf(r -> me.get("user_id").equals(r.get("user_id")) && start.toString().equals(String.valueOf(r.get("start_time"))));
                store.table(k[1]).add(0, rec);
            }
        }
        return StubRoutes.ok(null);
    }

    /** The user's band alarms (the one alarm_id asks, else all), in the order they were set. */
    private Result alarms(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : mine("bong_alarm", me)) if (p.get("alarm_id") == null || p.get("alarm_id").equals(a.get("alarm_id"))) out.add(0, a);
        return new Result().rows(recs(out));
    }

    /**
     * An alarm set: alarm_id 0 a new one, kept on the band's lowest free slot of three; another id changes
     * that alarm; state -1 deletes it. Answered with the alarm's id, slot and days, as the band takes them.
     */
    private Result setAlarm(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> alarm = null;
        java.util.Set<Object> slots = new java.util.HashSet<>();
        for (Map<String, Object> a : mine("bong_alarm", me)) {
            if (a.get("alarm_id").equals(p.get("alarm_id"))) alarm = a;
            slots.add(a.get("index"));
        }
        if ("-1".equals(p.get("state"))) {
            if (alarm != null) store.table("bong_alarm").remove(alarm);
            return new Result().rows(new ArrayList<Rec>());
        }
        if (alarm == null) {
            int slot = 0;
            while (slots.contains(String.valueOf(slot))) slot++;
            if (slot >= 3) return Result.error("600", "最多设置3个闹钟");
            alarm = store.newRecord(new LinkedHashMap<String, String>(), me);
            alarm.put("alarm_id", alarm.get("id"));
            alarm.put("index", String.valueOf(slot));
            store.table("bong_alarm").add(0, alarm);
        }
        for (String k : new String[]{"name", "weekday", "time", "switch"}) alarm.put(k, p.get(k) == null ? "" : p.get(k));
        return new Result().rows(recs(java.util.Collections.singletonList(map("alarm_id", alarm.get("alarm_id"), "index", alarm.get("index"), "weekday", alarm.get("weekday")))));
    }

    /** The time (seconds) of the newest band record kept. */
    private Result bongSyncTime(Map<String, Object> me) {
        long last = 0;
        for (String t : new String[]{"bong_step", "bong_heart"}) for (Map<String, Object> r : mine(t, me)) last = Math.max(last, seconds(r.get("time")));
        for (Map<String, Object> r : mine("bong_sleep", me)) last = Math.max(last, seconds(r.get("end_time")));
        // before the first upload: since the band was bound
        if (last == 0 && latest(mine("bong_config", me)) != null) last = seconds(latest(mine("bong_config", me)).get("create_time"));
        Result r = new Result();
        r.count = (int) last;
        return r;
    }

    /**
     * A day's band figures: the minutes inside a kept run block are running, the others walking (steps and
     * kcal summed from the minutes); lengths in km by the stride from the height, the day's length both together.
     */
    private Result stepDay(Map<String, Object> me, String day) {
        List<Map<String, Object>> steps = onDay(mine("bong_step", me), "time", day);
        if (steps.isEmpty()) return Result.error("600", "暂无数据");
        long nums = (long) sum(steps, "nums");
        double runSteps = 0, runKcal = 0, kcal = sum(steps, "calory");
        List<Map<String, Object>> runs = mine("bong_run", me);
        for (Map<String, Object> s : steps) {
            long t = seconds(s.get("time"));
            for (Map<String, Object> run : runs) {
                if (t >= seconds(run.get("start_time")) && t < seconds(run.get("end_time"))) {
                    runSteps += num(s.get("nums"));
                    runKcal += num(s.get("calory"));
                    break;
                }
            }
        }
        double height = num(me.get("body_high"));
        double walkKm = (nums - runSteps) * (height > 0 ? height * 0.415 / 100 : 0.7) / 1000;
        double runKm = runSteps * (height > 0 ? height * 0.65 / 100 : 1) / 1000;
        // the bound band's generation (Bong 3/4 "1", Bong5 "2"): the steps screen splits walking and running only for a Bong5
        Map<String, Object> band = latest(mine("bong_config", me));
        String generation = band == null || band.get("generation") == null ? "2" : String.valueOf(band.get("generation"));
        return one(map("generation", generation, "nums", String.valueOf(nums), "percent", fmt(Math.min(100, nums * 100.0 / DAILY_STEPS)),
                "out_calory", fmt(kcal), "length", String.format(Locale.US, "%.2f", walkKm + runKm), "record_date", day,
                "run_nums", String.valueOf((long) runSteps), "run_length", String.format(Locale.US, "%.2f", runKm), "run_out_calory", fmt(runKcal),
                "walk_nums", String.valueOf(nums - (long) runSteps), "walk_length", String.format(Locale.US, "%.2f", walkKm),
                "walk_out_calory", fmt(kcal - runKcal), "info", nums + "步"));
    }

    private Result stepDays(Map<String, Object> me) {
        List<Rec> days = new ArrayList<>();
        for (String d : lastDays(7)) days.add(new Rec(map("record_date", d, "nums", String.valueOf((long) sum(onDay(mine("bong_step", me), "time", d), "nums"))), null));
        return new Result().rows(days);
    }

    private Result heartDays(Map<String, Object> me) {
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        List<Map<String, Object>> hearts = mine("bong_heart", me);
        // newest day first, each day's readings newest first, as the heart page reads its first reading as the latest
        hearts.sort((a, b) -> Long.compare(seconds(b.get("time")), seconds(a.get("time"))));
        for (Map<String, Object> h : hearts) {
            String d = day(h.get("time"));
            if (!byDay.containsKey(d)) byDay.put(d, new ArrayList<>());
            byDay.get(d).add(map("nums", h.get("nums"), "uniq", clock(h.get("time"))));
        }
        List<Rec> days = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) days.add(new Rec(map("record_date", dashed(e.getKey()), "list", e.getValue()), null));
        return new Result().rows(days);
    }

    /** The seven nights before last_record_date (else up to today), newest first; a day's night holds the blocks ending from noon before to its noon (it may cross midnight). */
    private Result sleepDays(Map<String, String> p, Map<String, Object> me) {
        String before = StubRoutes.first(p, "last_record_date");
        String newest = before == null || before.isEmpty() ? today() : shiftDay(digits(before), -1);
        List<Rec> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String d = shiftDay(newest, -i);
            List<Map<String, Object>> night = new ArrayList<>();
            for (Map<String, Object> s : mine("bong_sleep", me)) if (day(seconds(s.get("end_time")) + 12 * 3600).equals(d)) night.add(s);
            Map<String, Object> s = sleepOf(night, me);
            s.put("record_date", d);
            days.add(new Rec(s, null));
        }
        return new Result().rows(days);
    }

    /** The sleep blocks of the newest night: those that end within 12 hours before the newest one ends (a night may cross midnight). */
    private List<Map<String, Object>> lastNight(Map<String, Object> me) {
        long newest = 0;
        for (Map<String, Object> s : mine("bong_sleep", me)) newest = Math.max(newest, seconds(s.get("end_time")));
        List<Map<String, Object>> night = new ArrayList<>();
        for (Map<String, Object> s : mine("bong_sleep", me)) if (seconds(s.get("end_time")) > newest - 12 * 3600) night.add(s);
        return night;
    }

    /** Light, deep and awake minutes (the gaps between blocks), the span, and a score: the share of 8 hours slept, less the awake share. */
    private static Map<String, Object> sleepOf(List<Map<String, Object>> blocks, Map<String, Object> me) {
        if (blocks.isEmpty()) return map("light", "0", "deep", "0", "awake", "0", "total", "0", "start_time", "", "end_time", "", "score", "0");
        List<Map<String, Object>> sorted = new ArrayList<>(blocks);
        sorted.sort((a, b) -> Long.compare(seconds(a.get("start_time")), seconds(b.get("start_time"))));
        long light = 0, deep = 0, awake = 0, prevEnd = 0;
        for (Map<String, Object> b : sorted) {
            long start = seconds(b.get("start_time")), end = seconds(b.get("end_time"));
            if ("deep".equals(b.get("type"))) deep += (end - start) / 60;
            else light += (end - start) / 60;
            if (prevEnd > 0 && start > prevEnd) awake += (start - prevEnd) / 60;
            prevEnd = Math.max(prevEnd, end);
        }
        long total = light + deep;
        long score = Math.max(0, Math.min(100, Math.round(total * 100.0 / 480 - awake * 100.0 / Math.max(1, total + awake))));
        return map("light", String.valueOf(light), "deep", String.valueOf(deep), "awake", String.valueOf(awake),
                "total", String.valueOf(total), "start_time", clock(sorted.get(0).get("start_time")), "end_time", clock(prevEnd),
                "score", String.valueOf(score), "level", score >= 80 ? "优" : score >= 60 ? "良" : "差");
    }

    // ---------------------------------------------------------------- the step rank and the invite list

    /**
     * The users by their band steps kept for the day asked (none: today; "yesterday"), the most first, the top
     * ten, and the signed-in user's place (0 when they have none) and steps; the data file's words for that day.
     */
    private Result stepRank(Map<String, String> p, Map<String, Object> me) {
        String asked = p.get("date") == null ? "" : p.get("date");
        String day = asked.isEmpty() ? today() : asked.equals("yesterday") ? shiftDay(today(), -1) : digits(asked);
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (Map<String, Object> u : store.table("user")) if (steps(u, day) > 0) ranked.add(u);
        ranked.sort((a, b) -> Long.compare(steps(b, day), steps(a, day)));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> u : ranked.subList(0, Math.min(10, ranked.size()))) {
            list.add(map("sex", sex(u), "type", "1", "head_img", u.get("head_img"), "nickname", u.get("nickname"), "nums", String.valueOf(steps(u, day))));
        }
        Map<String, Object> words = store.table("step_rank").get(0);
        for (Map<String, Object> w : store.table("step_rank")) if (asked.equals(w.get("date"))) words = w;
        return one(map("sex", sex(me), "head_img", me.get("head_img"), "nickname", me.get("nickname"), "record_date", dashed(day),
                "rank", String.valueOf(ranked.indexOf(me) + 1), "top_text", words.get("top_text"), "nums", String.valueOf(steps(me, day)),
                "btn_text", words.get("btn_text"), "list", list));
    }

    private long steps(Map<String, Object> u, String day) {
        return (long) sum(onDay(mine("bong_step", u), "time", day), "nums");
    }

    /** The users who registered with the signed-in user's invite code, each as read with whether the user follows them. */
    private Result inviteList(Map<String, String> p, Map<String, Object> me) {
        List<Rec> rows = new ArrayList<>();
        for (Map<String, Object> u : StubRoutes.firstPage(p) ? store.table("user") : new ArrayList<Map<String, Object>>()) {
            if (me.get("invite_code") != null && me.get("invite_code").equals(u.get("invited_code"))) rows.add(new Rec(store.view(u, me), null));
        }
        return new Result().rows(rows);
    }

    // ---------------------------------------------------------------- the running shoes

    private Result shoeSyncTime(Map<String, Object> me) {
        long last = 0;
        for (Map<String, Object> r : mine("shoe_run", me)) last = Math.max(last, seconds(r.get("end_time")));
        for (Map<String, Object> d : mine("shoe_day", me)) last = Math.max(last, seconds(d.get("create_time")));
        boolean first = last == 0;
        // before the first sync: since the shoes were bound
        if (first && latest(mine("shoe_config", me)) != null) last = seconds(latest(mine("shoe_config", me)).get("create_time"));
        return one(map("is_first", first ? "1" : "0", "update_last_time", String.valueOf(last)));
    }

    /**
     * A run's figures from its steps and seconds: the stride is the mean of its per-minute strides (the
     * shoe config's run stride, or height x 0.65, without them), distance = steps x stride (whole m), pace in
     * seconds per km, speed in km/h, cadence in steps per minute, energy = weight x km x 1.036.
     */
    private Result shoeRun(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> run = null;
        for (Map<String, Object> r : mine("shoe_run", me)) if (r.get("id").equals(p.get("run_id"))) run = r;
        if (run == null) return Result.error("600", "暂无数据");
        double steps = num(run.get("nums")), seconds = num(run.get("second"));
        double stride = runStride(run, me);
        double km = steps * stride / 1000;
        Map<String, Object> r = new LinkedHashMap<>(run);
        r.put("distance", String.valueOf(Math.round(km * 1000)));
        r.put("per_velocity", pace(km, seconds));
        r.put("per_step_speed", speed(km, seconds));
        r.put("per_step_frequency", cadence(steps, seconds));
        r.put("per_step_extent", String.format(Locale.US, "%.2f", stride));
        r.put("out_calory", fmt(latestWeight(me) * km * 1.036));
        if (r.get("create_time") == null) r.put("create_time", dateTime(seconds(run.get("start_time"))));
        return one(r);
    }

    /** A run's pace: whole seconds a km (0 without a distance). */
    private static String pace(double km, double seconds) {
        return String.valueOf(km > 0 ? Math.round(seconds / km) : 0);
    }

    /** A run's mean speed in km/h (0 without a time). */
    private static String speed(double km, double seconds) {
        return fmt(seconds > 0 ? km / (seconds / 3600) : 0);
    }

    /** Steps a minute, whole (0 without a time). */
    private static String cadence(double steps, double seconds) {
        return String.valueOf(seconds > 0 ? Math.round(steps / (seconds / 60)) : 0);
    }

    /** A run's stride in metres: the mean of its per-minute strides, else the user's run stride. */
    private double runStride(Map<String, Object> run, Map<String, Object> me) {
        double stride = 0;
        int n = 0;
        for (String s : String.valueOf(run.get("chart_step_extent")).split(",")) {
            if (num(s) > 0) {
                stride += num(s);
                n++;
            }
        }
        return n > 0 ? stride / n : stride(me, "run_step_len", 0.65);
    }

    /** The user's stride in metres: the shoe config's (cm), else height x factor (in whole cm). */
    private double stride(Map<String, Object> me, String key, double factor) {
        Map<String, Object> config = latest(mine("shoe_config", me));
        if (config != null && num(config.get(key)) > 0) return num(config.get(key)) / 100;
        return Math.round(num(me.get("body_high")) * factor) / 100.0;
    }

    private Result shoeConfig(Map<String, Object> me) {
        Map<String, Object> config = latest(mine("shoe_config", me));
        if (config == null) return Result.error("600", "暂无数据");
        Map<String, Object> shoes = new LinkedHashMap<>(config);
        shoes.put("walk_step_len", stepLength(me, "walk_step_len", 0.415));
        shoes.put("run_step_len", stepLength(me, "run_step_len", 0.65));
        double seconds = 0;
        for (Map<String, Object> r : mine("shoe_run", me)) seconds += num(r.get("second"));
        shoes.put("use_time", fmt(seconds / 3600) + "小时");
        shoes.put("active_time", config.get("create_time"));
        return one(map("id", config.get("id"), "user_id", me.get("user_id"), "shoes_configs", shoes));
    }

    /** A step length as the app reads it: whole centimetres. */
    private String stepLength(Map<String, Object> me, String key, double factor) {
        return String.valueOf(Math.round(stride(me, key, factor) * 100));
    }

    /** Binding, unbinding (shoes_mac "-1": kept empty, no shoes) or tuning the shoes: the user's config is kept, and answered with the step lengths kept (else from the height). */
    private Result saveShoeConfig(Map<String, String> p, Map<String, Object> me) {
        if ("-1".equals(p.get("shoes_mac"))) p.put("shoes_mac", "");
        Map<String, Object> config = latest(mine("shoe_config", me));
        if (config == null) store.table("shoe_config").add(0, config = store.newRecord(p, me));
        else StubRoutes.merge(config, p);
        Map<String, Object> shoes = new LinkedHashMap<>(config);
        shoes.put("walk_step_len", stepLength(me, "walk_step_len", 0.415));
        shoes.put("run_step_len", stepLength(me, "run_step_len", 0.65));
        return StubRoutes.ok(new Rec(shoes, me));
    }

    /**
     * The shoes' days, the newest first: each day's uploads summed (steps, seconds, runs); its distance
     * from the walked (slow and fast) and run steps by the user's strides, its energy weight x km x 1.036,
     * each run's distance from its steps and stride (whole m).
     */
    private List<Map<String, Object>> shoeDayList(Map<String, Object> me) {
        Map<String, Map<String, Object>> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        List<Map<String, Object>> uploads = mine("shoe_day", me);
        java.util.Collections.reverse(uploads);
        for (Map<String, Object> up : uploads) {
            String date = String.valueOf(up.get("record_date"));
            Map<String, Object> d = days.get(date);
            if (d == null) {
                days.put(date, d = new LinkedHashMap<>(up));
                d.put("run_list", new ArrayList<Object>());
                for (String k : new String[]{"slow_step", "fast_step", "run_step", "total_second"}) d.put(k, "0");
            }
            for (String k : new String[]{"slow_step", "fast_step", "run_step", "total_second"}) d.put(k, String.valueOf((long) (num(d.get(k)) + num(up.get(k)))));
            if (!(up.get("run_list") instanceof List)) continue;
            for (Object o : StubShapes.<Object>castList(up.get("run_list"))) {
                if (!(o instanceof Map)) continue;
                Map<String, Object> run = new LinkedHashMap<>(StubShapes.<Object>castMap(o));
                run.put("distance", String.valueOf(Math.round(num(run.get("nums")) * runStride(run, me))));
                StubShapes.<Object>castList(d.get("run_list")).add(run);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : days.values()) {
            double walked = num(d.get("slow_step")) + num(d.get("fast_step")), run = num(d.get("run_step"));
            double km = (walked * stride(me, "walk_step_len", 0.415) + run * stride(me, "run_step_len", 0.65)) / 1000;
            String steps = String.valueOf((long) (walked + run));
            d.put("total_nums", steps);
            d.put("today_nums", steps);
            d.put("today_second", d.get("total_second"));
            d.put("today_distance", String.format(Locale.US, "%.2f", km));
            d.put("today_out_calory", fmt(latestWeight(me) * km * 1.036));
            out.add(d);
        }
        return out;
    }

    private Result shoeDays(Map<String, String> p, Map<String, Object> me) {
        List<Rec> days = new ArrayList<>();
        if (StubRoutes.firstPage(p)) for (Map<String, Object> d : shoeDayList(me)) days.add(new Rec(d, null));
        return new Result().rows(days);
    }

    /** The shoes' totals over all days: distance (km), seconds and energy. */
    private Result shoeTotals(Map<String, Object> me) {
        double km = 0, seconds = 0, kcal = 0;
        for (Map<String, Object> d : shoeDayList(me)) {
            km += num(d.get("today_distance"));
            seconds += num(d.get("total_second"));
            kcal += num(d.get("today_out_calory"));
        }
        return one(map("total_distance", String.format(Locale.US, "%.2f", km), "total_second", String.valueOf((long) seconds),
                "total_out_calory", fmt(kcal)));
    }

    /** A body test the shoes measured (body_exam, JSON) is kept with its kind: walking (1), or running (2) if it ran more steps than it walked. */
    private Result saveBodyExam(Map<String, String> p, Map<String, Object> me) {
        Object exam;
        try {
            exam = StubShapes.plain(com.google.gson.JsonParser.parseString(p.get("body_exam") == null ? "" : p.get("body_exam")));
        } catch (RuntimeException e) {
            return Result.error("400", "数据格式错误");
        }
        if (!(exam instanceof Map)) return Result.error("400", "数据格式错误");
        Map<String, Object> rec = store.newRecord(new LinkedHashMap<String, String>(), me);
        for (Map.Entry<String, Object> e : StubShapes.<Object>castMap(exam).entrySet()) rec.putIfAbsent(e.getKey(), e.getValue());
        rec.put("exam_id", rec.get("id"));
        rec.put("exam_type", num(rec.get("run_step")) > num(rec.get("walk_step")) ? "2" : "1");
        store.table("body_exam").add(0, rec);
        return one(map("exam_id", rec.get("exam_id"), "exam_type", rec.get("exam_type")));
    }

    /** The user's body tests, the newest first, as bodyExamRow gives them. */
    private Result bodyExams(Map<String, String> p, Map<String, Object> me) {
        List<Rec> rows = new ArrayList<>();
        if (StubRoutes.firstPage(p)) for (Map<String, Object> e : mine("body_exam", me)) rows.add(new Rec(bodyExamRow(e), null));
        return new Result().rows(rows);
    }

    private Result bodyExam(Map<String, String> p, Map<String, Object> me) {
        for (Map<String, Object> e : mine("body_exam", me)) if (String.valueOf(e.get("exam_id")).equals(p.get("exam_id"))) return one(bodyExamRow(e));
        return Result.error("600", "暂无数据");
    }

    /**
     * A body test's report: its steps (walked and run) and cadence (steps a minute); each foot angle's share (%);
     * how most steps landed (front, middle or back of the foot) and turned (in, normal, out); the in-air to
     * ground-contact ratio; the pressure as measured.
     */
    private static Map<String, Object> bodyExamRow(Map<String, Object> e) {
        Map<String, Object> row = new LinkedHashMap<>(e);
        double steps = num(e.get("walk_step")) + num(e.get("run_step")), seconds = num(e.get("total_second"));
        row.put("total_nums", String.valueOf((long) steps));
        row.put("step_frequency", cadence(steps, seconds));
        double feet = num(e.get("inner_foot")) + num(e.get("normal_foot")) + num(e.get("outer_foot"));
        for (String k : new String[]{"inner_foot", "normal_foot", "outer_foot"}) row.put(k, String.valueOf(feet > 0 ? Math.round(num(e.get(k)) * 100 / feet) : 0));
        row.put("touch_ground_type", most(e, new String[]{"front_foot", "middle_foot", "back_foot"}, "前掌着地", "中足着地", "后跟着地"));
        row.put("turn_type", most(e, new String[]{"nei_fan", "normal_fan", "wai_fan"}, "内翻", "正常", "外翻"));
        double ground = num(e.get("touch_ground_time"));
        row.put("air_ground_rate", String.format(Locale.US, "%.2f", ground > 0 ? num(e.get("in_air_time")) / ground : 0));
        row.put("touch_ground_pressure", e.get("pressure"));
        return row;
    }

    /** The name of the field with the most steps, "" when none has any. */
    private static String most(Map<String, Object> e, String[] fields, String... names) {
        int best = -1;
        for (int i = 0; i < fields.length; i++) if (num(e.get(fields[i])) > 0 && (best < 0 || num(e.get(fields[i])) > num(e.get(fields[best])))) best = i;
        return best < 0 ? "" : names[best];
    }

    // ---------------------------------------------------------------- the treadmill

    /** A treadmill run's report: the upload with its pace (seconds a km), mean speed (km/h), cadence (steps a minute) and stride (m) from its distance (m), steps and seconds. */
    private Result treadmillRun(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> run = null;
        for (Map<String, Object> r : mine("run_report", me)) if (String.valueOf(r.get("id")).equals(p.get("run_id"))) run = r;
        if (run == null) return Result.error("600", "暂无数据");
        double metres = num(run.get("distance")), steps = num(run.get("nums")), seconds = num(run.get("second"));
        Map<String, Object> r = new LinkedHashMap<>(run);
        r.put("per_velocity", pace(metres / 1000, seconds));
        r.put("per_step_speed", speed(metres / 1000, seconds));
        r.put("per_step_frequency", cadence(steps, seconds));
        r.put("per_step_extent", String.format(Locale.US, "%.2f", steps > 0 ? metres / steps : 0));
        return one(r);
    }

    /** The treadmill's totals over the user's runs: distance (km), energy, seconds, runs, mean speed (km/h) and pace (seconds a km). */
    private Result treadmillTotals(Map<String, Object> me) {
        List<Map<String, Object>> runs = mine("run_report", me);
        double metres = 0, kcal = 0, seconds = 0;
        for (Map<String, Object> r : runs) {
            metres += num(r.get("distance"));
            kcal += num(r.get("out_calory"));
            seconds += num(r.get("second"));
        }
        return one(map("total_distance", String.format(Locale.US, "%.2f", metres / 1000), "total_out_calory", fmt(kcal),
                "total_second", String.valueOf((long) seconds), "total_time", String.valueOf(runs.size()),
                "per_speed", speed(metres / 1000, seconds), "per_velocity", pace(metres / 1000, seconds)));
    }

    // ---------------------------------------------------------------- the older classes

    private Result addBodyReport(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> rec = store.newRecord(p, me);
        // the scale's age is the weighing's body age, which the report list's rows read as pa
        if (p.get("age") != null && !rec.containsKey("pa")) rec.put("pa", p.get("age"));
        store.table("measure").add(0, rec);
        return StubRoutes.ok(new Rec(map("id", rec.get("id"), "reportId", rec.get("id")), null));
    }

    private Result lastAllReport(Map<String, Object> me) {
        Map<String, Object> body = latest(mine("measure", me)), answered = latest(mine("quest_answer", me));
        Map<String, Object> data = new LinkedHashMap<>();
        if (body != null) data.put("body_report", map("create_time", body.get("create_time")));
        if (answered != null) data.put("summary", map("create_time", answered.get("create_time")));
        // a report not made is a section with no date (the screen reads it as not measured)
        for (String section : new String[]{"body_report", "gene_report", "summary"}) if (!data.containsKey(section)) data.put(section, map("create_time", ""));
        return one(data);
    }

    /**
     * An older food record, kept under the names its reader groups and joins by (eat_type, food_id; the
     * library writes eatType and foodId), with the food's name and gram unit from the data file and its
     * energy: the grams eaten x the food's calory per its weight.
     */
    private Result addOldFood(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> rec = store.newRecord(p, me);
        rec.put("eat_type", StubRoutes.first(p, "eat_type", "eatType"));
        rec.put("food_id", StubRoutes.first(p, "food_id", "foodId"));
        Map<String, Object> food = food(rec.get("food_id"));
        if (food == null) return Result.error("600", "食物不存在");
        rec.put("food_name", food.get("name"));
        rec.put("food_unit", gramUnit(food));
        rec.put("in_calory", fmt(kcal(food, p.get("quantity"))));
        store.table("food_record").add(0, rec);
        return StubRoutes.ok(new Rec(rec, null));
    }

    /** A food's unit of one gram (its weight 1), or null. */
    private static Object gramUnit(Map<String, Object> food) {
        for (Object u : food.get("units") instanceof List ? StubShapes.<Object>castList(food.get("units")) : new ArrayList<>()) {
            if (u instanceof Map && num(StubShapes.castMap(u).get("weight")) == 1) return StubShapes.castMap(u).get("unit");
        }
        return null;
    }

    /**
     * The older quick record's menu (RecordDefaultActivity): the data file's suits' foods, each with its grams under its
     * meal as the food records number them (a suit's 3, dinner, is their 4), and their kcal summed; its id is today,
     * which recordMeal takes.
     */
    private Result recommend() {
        List<Object> items = new ArrayList<>();
        double total = 0;
        for (Map<String, String> portion : menu()) {
            Map<String, Object> f = food(portion.get("food_id"));
            items.add(map("eat_type", portion.get("eat_type"), "food_name", f.get("name"), "food_unit", gramUnit(f), "quantity", portion.get("quantity")));
            total += kcal(f, portion.get("quantity"));
        }
        return one(map("id", today(), "total_calory", fmt(total), "items", items));
    }

    /** 使用推荐食谱: today's menu kept as food records, as addFoodRecord keeps one. */
    private Result recordMeal(Map<String, String> p, Map<String, Object> me) {
        if (!today().equals(p.get("recommend_id"))) return Result.error("600", "食谱已过期");
        for (Map<String, String> portion : menu()) addOldFood(portion, me);
        return StubRoutes.ok(null);
    }

    /** The suits' portions of foods the data file holds, as addFoodRecord's parameters. */
    private List<Map<String, String>> menu() {
        List<Map<String, String>> portions = new ArrayList<>();
        for (Map<String, Object> suit : store.table("suit")) {
            for (Object portion : StubShapes.castList(suit.get("foods"))) {
                Map<String, Object> part = StubShapes.castMap(portion);
                if (food(part.get("food_id")) == null) continue;
                Map<String, String> one = new LinkedHashMap<>();
                one.put("eat_type", "3".equals(String.valueOf(suit.get("eat_type"))) ? "4" : String.valueOf(suit.get("eat_type")));
                one.put("food_id", String.valueOf(part.get("food_id")));
                one.put("quantity", String.valueOf(part.get("weight")));
                portions.add(one);
            }
        }
        return portions;
    }

    /** The portions (food_id, weight) of the data file's suit for a meal (1 breakfast, 2 lunch, 3 dinner); none without one. */
    private List<Object> suitPortions(int meal) {
        Map<String, Object> suit = latest(where(store.table("suit"), "eat_type", String.valueOf(meal)));
        return suit == null ? new ArrayList<>() : StubShapes.castList(suit.get("foods"));
    }

    /** The data file's food of that id, or null. */
    private Map<String, Object> food(Object id) {
        for (Map<String, Object> f : store.table("food")) if (String.valueOf(f.get("id")).equals(id)) return f;
        return null;
    }

    /** The kcal of so many grams of a food: its calory per its weight. */
    private double kcal(Map<String, Object> food, Object grams) {
        double per = num(food.get("weight"));
        return per > 0 ? num(grams) * num(food.get("calory")) / per : 0;
    }

    /** Today's intake (the food records' kcal), the day's allowance (dailyIntake) and their ratio. */
    private Result todayFood(Map<String, Object> me) {
        double in = sum(onDay(mine("food_record", me), "record_date", today()), "in_calory"), total = dailyIntake(me);
        return one(map("today_total", fmt(in), "basic_in_calory", fmt(total), "today_rate", total > 0 ? in / total : 0));
    }

    /**
     * The older intake record's suit for a meal (eatType): the data file's suit of that meal, each
     * food with its grams and their kcal (the food's calory per its weight), their total, and the
     * meals the user marked eaten today (eatState, their eatTypes run together).
     */
    private Result suit(Map<String, String> p, Map<String, Object> me) {
        StringBuilder eaten = new StringBuilder();
        for (Map<String, Object> done : onDay(mine("suit_done", me), "record_date", today())) eaten.append(done.get("eatType"));
        for (Map<String, Object> suit : store.table("suit")) {
            if (!String.valueOf(suit.get("eat_type")).equals(p.get("eatType"))) continue;
            List<Object> foods = new ArrayList<>();
            long total = 0;
            for (Object portion : StubShapes.castList(suit.get("foods"))) {
                Map<String, Object> part = StubShapes.castMap(portion);
                Map<String, Object> f = food(part.get("food_id"));
                if (f == null) continue;
                long kcal = Math.round(kcal(f, part.get("weight")));
                foods.add(map("id", f.get("id"), "foodCategoryId", f.get("category_id"), "name", f.get("name"), "ico", f.get("ico"),
                        "weight", part.get("weight"), "calory", String.valueOf(kcal)));
                total += kcal;
            }
            return one(map("suitId", suit.get("id"), "calory", String.valueOf(total), "eatState", eaten.toString(), "foodList", foods));
        }
        return Result.error("600", "暂无套餐");
    }

    // ---------------------------------------------------------------- the clock-in page

    /** The clock-in records kept: weighings, diet, sport, health states and measurements. */
    private static final String[] CLOCK = {"clock_weigh", "diet", "clock_sport", "clock_health", "clock_measure"};
    /** The health states by setUserHealthState's option (1 temperature ... 5 menstruation). */
    private static final String[] STATES = {"tempeture_state", "cacation_state", "dry_state", "drink_state", "menstruation"};
    private static final String[] MEALS = {"breakfast", "lunch", "dinner"};
    private static final String[] MEASURES = {"chest", "waistline", "hipline"};

    /**
     * The clock-in page: the days the user clocked in (wrote any clock record) and the first of them,
     * whether yesterday's diet stayed within the allowance, the beans kept on the user, the daily
     * weighings (the last of each day, the last 7 days weighed), today's measurements, health states,
     * sport (minutes, and kcal by the data file's clock sport per hour), meals (the last list sent for
     * each; else the data file's suit for it as advice) and the kcal left, and which tasks done
     * today (the sport task by minutes above 0) can give their reward (the data file's) and whether it was taken.
     */
    /** The measurements page (三维记录): each part's measurements sent, the last of each day, oldest first. */
    private Result measureList(Map<String, Object> me) {
        Map<String, Object> parts = new LinkedHashMap<>();
        for (int i = 0; i < MEASURES.length; i++) {
            List<Object> points = new ArrayList<>();
            java.util.Set<String> days = new java.util.HashSet<>();
            for (Map<String, Object> m : where(mine("clock_measure", me), "option", String.valueOf(i + 1))) {
                if (days.add(day(m.get("record_date")))) points.add(0, map("value", m.get("value"), "record_time", dashed(day(m.get("record_date")))));
            }
            parts.put(MEASURES[i], points);
        }
        return one(parts);
    }

    /** Today's sports (the 今日运动 page): each clock sport's minutes sent today, its kcal by the data file's kcal per hour, and their totals. */
    private Result userSport(Map<String, Object> me) {
        String[] kinds = {"walk", "onwork", "outsport", "homework", "sleep"};
        Map<String, Object> day = map("user_id", me.get("user_id"));
        double minutes = 0, burnt = 0;
        for (int i = 0; i < kinds.length; i++) {
            Map<String, Object> kind = latest(where(store.table("clock_sport_kind"), "option", String.valueOf(i + 1)));
            double m = sum(where(onDay(mine("clock_sport", me), "record_date", today()), "option", String.valueOf(i + 1)), "value");
            double kcal = kind == null ? 0 : num(kind.get("calory")) * m / 60;
            day.put(kinds[i] + "_time", fmt(m));
            day.put(kinds[i] + "_cal", fmt(kcal));
            minutes += m;
            burnt += kcal;
        }
        day.put("total_sport_time", fmt(minutes));
        day.put("total_sport_cal", fmt(burnt));
        return one(day);
    }

    /** 瘦身建议 (TodayDietActivity): each meal's foods of the data file's suit for it, with their grams and kcal. */
    private Result userDiet() {
        Map<String, Object> day = map();
        for (int i = 0; i < MEALS.length; i++) {
            List<Object> list = new ArrayList<>();
            for (Object portion : suitPortions(i + 1)) {
                Map<String, Object> part = StubShapes.castMap(portion), f = food(part.get("food_id"));
                if (f != null) list.add(map("id", f.get("id"), "diet_id", f.get("id"), "option", String.valueOf(i + 1), "title", f.get("name"), "thumb", f.get("ico"),
                        "from", "1", "weight", part.get("weight"), "cal", String.valueOf(Math.round(kcal(f, part.get("weight"))))));
            }
            day.put(MEALS[i], list);
        }
        return one(day);
    }

    private Result clockIndex(Map<String, Object> me) {
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        for (String t : CLOCK) for (Map<String, Object> r : mine(t, me)) if (!"clock_sport".equals(t) || num(r.get("value")) > 0) days.add(day(r.get("record_date")));
        days.remove("");
        String today = today(), yesterday = shiftDay(today, -1);
        double allowance = dailyIntake(me), yesterdayIn = 0, in = 0, minutes = 0, burnt = 0;
        Map<String, Object> c = map("had_clock_day", String.valueOf(days.size()), "init_time", dashed(days.isEmpty() ? today : days.first()),
                "bean_total", String.valueOf((long) num(me.get("bean"))));
        for (String meal : new String[] {"1", "2", "3"}) {
            Map<String, Object> last = latest(where(onDay(mine("diet", me), "record_date", yesterday), "option", meal));
            for (Object item : dietItems(last)) yesterdayIn += num(StubShapes.castMap(item).get("cal"));
        }
        c.put("yesterday_reach", yesterdayIn > 0 && yesterdayIn <= allowance ? "1" : "0");
        List<Object> weighs = new ArrayList<>();
        java.util.Set<String> weighed = new java.util.HashSet<>();
        for (Map<String, Object> w : mine("clock_weigh", me)) {
            if (weighs.size() < 7 && weighed.add(day(w.get("record_date")))) weighs.add(0, map("weigh", fmt(num(w.get("value"))), "record_time", dashed(day(w.get("record_date")))));
        }
        c.put("weigh_list", weighs);
        Map<String, Object> size = map("is_show", 1);
        for (int i = 0; i < MEASURES.length; i++) {
            Map<String, Object> m = latest(where(onDay(mine("clock_measure", me), "record_date", today), "option", String.valueOf(i + 1)));
            if (m != null) size.put(MEASURES[i], map("value", m.get("value"), "record_time", dashed(today)));
        }
        c.put("body_size", size);
        List<Map<String, Object>> states = onDay(mine("clock_health", me), "record_date", today);
        for (int i = 0; i < STATES.length; i++) {
            Map<String, Object> s = latest(where(states, "option", String.valueOf(i + 1)));
            c.put(STATES[i], s != null ? String.valueOf(s.get("value")) : "");
        }
        if (male(me)) c.put("menstruation", "-1");
        List<Map<String, Object>> sports = onDay(mine("clock_sport", me), "record_date", today);
        for (Map<String, Object> s : sports) {
            Map<String, Object> kind = latest(where(store.table("clock_sport_kind"), "option", String.valueOf(s.get("option"))));
            minutes += num(s.get("value"));
            burnt += kind == null ? 0 : num(kind.get("calory")) * num(s.get("value")) / 60;
        }
        c.put("total_sport_time", fmt(minutes));
        c.put("total_sport_cal", fmt(burnt));
        List<Map<String, Object>> diets = onDay(mine("diet", me), "record_date", today);
        for (int i = 0; i < MEALS.length; i++) {
            Map<String, Object> last = latest(where(diets, "option", String.valueOf(i + 1)));
            List<Object> items = dietItems(last);
            for (Object item : items) in += num(StubShapes.castMap(item).get("cal"));
            double grams = 0, kcal = 0;
            for (Object portion : suitPortions(i + 1)) {
                Map<String, Object> part = StubShapes.castMap(portion), f = food(part.get("food_id"));
                grams += num(part.get("weight"));
                kcal += f == null ? 0 : kcal(f, part.get("weight"));
            }
            c.put(MEALS[i], map("is_finish", items.isEmpty() ? "0" : "1", "list", items, "food_intro", map("weight", fmt(grams), "cal", fmt(kcal))));
        }
        c.put("total_remain", fmt(allowance - in + burnt));
        c.put("clock_sport_introcal", "建议运动消耗" + fmt(Math.max(0, in - allowance)) + "kcal");
        boolean[] done = {clockedToday("clock_weigh", me), clockedToday("clock_health", me) || clockedToday("clock_measure", me),
                clockedToday("clock_sport", me), clockedToday("diet", me)};
        Map<String, Object> rewards = new LinkedHashMap<>();
        String[] tasks = {"weigh", "body", "sport", "diet"};
        for (int i = 0; i < tasks.length; i++) {
            rewards.put(tasks[i] + "_can_clock", done[i] ? 1 : 0);
            rewards.put(tasks[i] + "_has_get", where(onDay(mine("clock_reward", me), "record_date", today), "type", String.valueOf(i + 1)).isEmpty() ? 0 : 1);
        }
        c.put("reward_list", rewards);
        return one(c);
    }

    /** Whether the user kept a clock-in record of the kind today (a sport only of minutes above 0), as the clock-in page counts its tasks. */
    private boolean clockedToday(String kind, Map<String, Object> me) {
        for (Map<String, Object> r : onDay(mine(kind, me), "record_date", today())) if (!"clock_sport".equals(kind) || num(r.get("value")) > 0) return true;
        return false;
    }

    /**
     * The start tab's 签到 card (an adviser customer's): which clock-ins were kept today, as the clock-in page counts them, the weighing
     * clocked today and the last one clocked yesterday ("0" with none), and today's band steps ("0" with none).
     */
    private Result clockStatus(Map<String, Object> me) {
        String[] flags = {"has_weigh_data", "clock_weigh", "has_measur_data", "clock_measure", "has_sport_data", "clock_sport", "has_diet_data", "diet", "has_health_state", "clock_health"};
        Map<String, Object> s = map();
        for (int i = 0; i < flags.length; i += 2) s.put(flags[i], clockedToday(flags[i + 1], me) ? "1" : "0");
        Map<String, Object> t = latest(onDay(mine("clock_weigh", me), "record_date", today())), y = latest(onDay(mine("clock_weigh", me), "record_date", shiftDay(today(), -1)));
        s.put("today_weigh", t == null ? "0" : fmt(num(t.get("value"))));
        s.put("yesterday_weigh", y == null ? "0" : fmt(num(y.get("value"))));
        s.put("today_step", String.valueOf((long) sum(onDay(mine("bong_step", me), "time", today()), "nums")));
        return one(s);
    }

    /** A clock-in task's reward (type 1 weigh, 2 body, 3 sport, 4 diet): the data file's beans onto the user, once a day, once the task is done today. */
    private Result clockReward(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> rewards = StubShapes.castMap(clockIndex(me).record.own.get("reward_list"));
        String[] tasks = {"weigh", "body", "sport", "diet"};
        int type = (int) num(p.get("type"));
        Map<String, Object> reward = latest(where(store.table("clock_reward_step"), "type", String.valueOf(type)));
        if (reward == null || !Integer.valueOf(1).equals(rewards.get(tasks[type - 1] + "_can_clock"))) return Result.error("600", "今日还未完成该打卡");
        if (Integer.valueOf(1).equals(rewards.get(tasks[type - 1] + "_has_get"))) return Result.error("600", "今日已领取");
        store.table("clock_reward").add(0, store.newRecord(p, me));
        me.put("bean", String.valueOf((long) (num(me.get("bean")) + num(reward.get("bean")))));
        return one(map("type", String.valueOf(type), "userBeans", me.get("bean")));
    }

    // ---------------------------------------------------------------- the clock-in saves

    /** Each clock-in save: its path's last part, the records it keeps and its task (the clock page's rewards: 1 weigh, 2 body, 3 sport, 4 diet). */
    private static final String[][] CLOCK_SAVES = {{"setuserweigh", "clock_weigh", "1"}, {"setuserhealthstate", "clock_health", "2"},
            {"setusermeasur", "clock_measure", "2"}, {"setusersport", "clock_sport", "3"}, {"setuserdiet", "diet", "4"}};

    /**
     * A clock-in save (a weighing, a meal, a sport, a body state, a measurement), kept; answered whether its task was
     * clocked today before it (has_clock "1") and whether this save finished it (is_done "1"), the days the task was
     * clocked (a sport's with minutes above 0) and its reward's beans (the data file's, "0" once taken today). The measurements page reads the two the
     * other way round (has_clock this save finished it, is_done it was clocked before).
     */
    private Result clockSave(String path, Map<String, String> p, Map<String, Object> me) {
        String[] save = CLOCK_SAVES[0];
        for (String[] s : CLOCK_SAVES) if (path.endsWith("/" + s[0])) save = s;
        String task = new String[] {"weigh", "body", "sport", "diet"}[Integer.parseInt(save[2]) - 1];
        boolean before = Integer.valueOf(1).equals(StubShapes.castMap(clockIndex(me).record.own.get("reward_list")).get(task + "_can_clock"));
        store.table(save[1]).add(0, store.newRecord(p, me));
        Map<String, Object> rewards = StubShapes.castMap(clockIndex(me).record.own.get("reward_list"));
        boolean finished = !before && Integer.valueOf(1).equals(rewards.get(task + "_can_clock"));
        java.util.Set<String> days = new java.util.HashSet<>();
        for (String[] s : CLOCK_SAVES) if (s[2].equals(save[2])) for (Map<String, Object> r : mine(s[1], me)) if (!"clock_sport".equals(s[1]) || num(r.get("value")) > 0) days.add(day(r.get("record_date")));
        Map<String, Object> reward = latest(where(store.table("clock_reward_step"), "type", save[2]));
        String beans = reward == null || Integer.valueOf(1).equals(rewards.get(task + "_has_get")) ? "0" : String.valueOf(reward.get("bean"));
        boolean measure = "clock_measure".equals(save[1]);
        return one(map("has_clock", (measure ? finished : before) ? "1" : "0", "is_done", (measure ? before : finished) ? "1" : "0",
                "clocked_day", String.valueOf(days.size()), "reward_bean", beans));
    }

    // ---------------------------------------------------------------- the daily sign-in

    /** The days (yyyyMMdd) the user signed in. */
    private java.util.Set<String> signedDays(Map<String, Object> me) {
        java.util.Set<String> days = new java.util.HashSet<>();
        for (Map<String, Object> s : mine("sign", me)) days.add(day(s.get("record_date")));
        return days;
    }

    /** The days signed in a row up to and with the day given. */
    private static int signedRun(java.util.Set<String> days, String last) {
        int n = 0;
        while (days.contains(shiftDay(last, -n))) n++;
        return n;
    }

    /** The days signed in a row up to today, or up to yesterday while today is not signed. */
    private static int signedInARow(java.util.Set<String> days) {
        return signedRun(days, shiftDay(today(), -1)) + (days.contains(today()) ? 1 : 0);
    }

    /** Today's place among the data file's sign-in reward steps: the days signed in a row before it, round the steps. */
    private int signStep(java.util.Set<String> days) {
        int steps = store.table("sign_reward_step").size();
        return steps == 0 ? 0 : signedRun(days, shiftDay(today(), -1)) % steps;
    }

    /** Today's sign-in, once a day: kept, and its step's beans (the data file's) onto the user. */
    private Result sign(Map<String, String> p, Map<String, Object> me) {
        java.util.Set<String> days = signedDays(me);
        if (days.contains(today())) return Result.error("600", "今日已签到");
        Map<String, Object> step = latest(where(store.table("sign_reward_step"), "day", String.valueOf(signStep(days) + 1)));
        store.table("sign").add(0, store.newRecord(p, me));
        if (step != null) me.put("bean", String.valueOf((long) (num(me.get("bean")) + num(step.get("bean")))));
        return StubRoutes.ok(null);
    }

    /**
     * The member centre's sign-in row: the days signed in a row and the data file's reward steps as
     * days, today at its place among them, each with its beans and whether it was signed.
     */
    private Result signInfo(Map<String, Object> me) {
        java.util.Set<String> days = signedDays(me);
        String today = today();
        int at = signStep(days);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> step : store.table("sign_reward_step")) {
            String d = shiftDay(today, (int) num(step.get("day")) - 1 - at);
            list.add(map("isToday", d.equals(today), "isSign", days.contains(d), "beans", step.get("bean"),
                    "Y", d.substring(0, 4), "m", d.substring(4, 6), "d", d.substring(6)));
        }
        return one(map("contDays", String.valueOf(signedInARow(days)), "list", list));
    }

    /** A month's sign-in calendar (year, month): each day and whether it was signed, the month's total and the days signed in a row. */
    private Result signMonth(Map<String, String> p, Map<String, Object> me) {
        java.util.Set<String> days = signedDays(me);
        int year = (int) num(p.get("year")), month = (int) num(p.get("month")), total = 0;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        List<Object> list = new ArrayList<>();
        for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            boolean signed = days.contains(String.format(Locale.US, "%04d%02d%02d", year, month, d));
            if (signed) total++;
            list.add(map("days", d, "is_sign", signed ? 1 : 0));
        }
        return one(map("year", year, "month", month, "totalSignDays", total, "continuousSignDays", signedInARow(days), "userSignDays", list));
    }

    // ---------------------------------------------------------------- the slimming ways and the bean tasks

    /** A way of the data file as its list and page read it: its days (wayDay) and how many users chose it (popularity). */
    private Map<String, Object> way(Map<String, Object> w) {
        Map<String, Object> v = new LinkedHashMap<>(w);
        v.put("wayDay", String.valueOf(StubShapes.castList(w.get("way")).size()));
        v.put("popularity", String.valueOf(where(store.table("my_way"), "reduce_plan_id", String.valueOf(w.get("id"))).size()));
        return v;
    }

    /** The ways of the level (type) and kind (way_type) asked; sort 1 the most chosen first, 2 the fewest. */
    private Result ways(Map<String, String> p) {
        List<Map<String, Object>> ways = new ArrayList<>();
        for (Map<String, Object> w : StubRoutes.firstPage(p) ? store.table("slim_way") : new ArrayList<Map<String, Object>>()) {
            if (p.get("type") != null && !p.get("type").equals(w.get("type")) || p.get("way_type") != null && !p.get("way_type").equals(w.get("way_type"))) continue;
            ways.add(way(w));
        }
        int order = "1".equals(p.get("sort")) ? -1 : "2".equals(p.get("sort")) ? 1 : 0;
        ways.sort((a, b) -> order * Double.compare(num(a.get("popularity")), num(b.get("popularity"))));
        return one(map("list", ways));
    }

    /** A way's page (reduce_plan_id). */
    private Result wayDetails(Map<String, String> p) {
        Map<String, Object> w = latest(where(store.table("slim_way"), "id", String.valueOf(p.get("reduce_plan_id"))));
        return w == null ? Result.error("600", "瘦身方法不存在") : one(way(w));
    }

    /** A way's days (每日食谱): each meal named by its title and foods, the sport by its remarks and kcal, the living plan. */
    private Result wayDays(Map<String, String> p) {
        Map<String, Object> w = latest(where(store.table("slim_way"), "id", String.valueOf(p.get("reduce_plan_id"))));
        if (w == null) return Result.error("600", "瘦身方法不存在");
        String[] names = {null, "breakfast_name", "lunch_name", null, "dinner_name"};
        List<Object> days = StubShapes.castList(w.get("way")), out = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            Map<String, Object> d = StubShapes.castMap(days.get(i)), v = map("number", i + 1, "reduce_plan_id", w.get("id"), "living_plan", d.get("living_plan"));
            for (Object o : StubShapes.castList(d.get("wayList"))) {
                Map<String, Object> meal = StubShapes.castMap(o);
                int type = (int) num(meal.get("ways_type"));
                if (type == 5) {
                    v.put("sport_name", meal.get("title") + "：" + meal.get("remarks"));
                    v.put("sports_remarks", meal.get("calory"));
                    continue;
                }
                List<String> foods = new ArrayList<>();
                for (Object f : StubShapes.castList(meal.get("items"))) foods.add(StubShapes.castMap(f).get("name") + "" + StubShapes.castMap(f).get("quantity") + StubShapes.castMap(f).get("unit"));
                if (type < names.length && names[type] != null) v.put(names[type], meal.get("title") + "：" + String.join("、", foods));
            }
            out.add(v);
        }
        return one(map("popularity", way(w).get("popularity"), "list", out));
    }

    /** The user's chosen way (the last kept) and the day of it they are on: days since it was chosen, the first day 1, at most its last. */
    private Map<String, Object> myWayOf(Map<String, Object> me) {
        Map<String, Object> kept = latest(mine("my_way", me));
        return kept == null ? null : latest(where(store.table("slim_way"), "id", String.valueOf(kept.get("reduce_plan_id"))));
    }

    private int wayToday(Map<String, Object> me, Map<String, Object> way) {
        return (int) Math.min(StubShapes.castList(way.get("way")).size(), daysSince(latest(mine("my_way", me)).get("update_time")) + 1);
    }

    /** The weigh tab's 我的瘦身方法: the way chosen (state 1), its title and the share of its days reached; state 0 while none is. */
    private Map<String, Object> chosenWay(Map<String, Object> me) {
        Map<String, Object> way = myWayOf(me);
        if (way == null) return map("ways_state", "0");
        return map("ways_state", "1", "title", way.get("title"), "total_rate", fmt(wayToday(me, way) * 100.0 / StubShapes.castList(way.get("way")).size()));
    }

    /**
     * The chosen way's days, the one asked (number) or today's (ways_days): each day the data file's, a day not reached yet
     * isState "1"; a meal is done (ways_state "1") once clocked on that day since the way was chosen, else open ("0") on
     * today only, as the app clocks today's meal: not yet ("2") on a day not reached, missed ("3") on a day gone.
     */
    private Result myWay(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> way = myWayOf(me);
        if (way == null) return Result.error("600", "还未选用瘦身方法");
        List<Map<String, Object>> logs = new ArrayList<>();
        String chosen = String.valueOf(latest(mine("my_way", me)).get("update_time"));
        for (Map<String, Object> l : where(mine("way_log", me), "reduce_plan_id", String.valueOf(way.get("id")))) {
            if (String.valueOf(l.get("create_time")).compareTo(chosen) >= 0) logs.add(l);
        }
        List<Object> days = StubShapes.castList(way.get("way")), out = new ArrayList<>();
        int today = wayToday(me, way), day = p.get("number") == null ? today : Math.max(1, Math.min(days.size(), (int) num(p.get("number"))));
        for (int i = 0; i < days.size(); i++) {
            Map<String, Object> d = new LinkedHashMap<>(StubShapes.<Object>castMap(days.get(i)));
            List<Object> meals = new ArrayList<>();
            for (Object m : StubShapes.castList(d.get("wayList"))) {
                Map<String, Object> meal = new LinkedHashMap<>(StubShapes.<Object>castMap(m));
                boolean clocked = !where(where(logs, "number", String.valueOf(i + 1)), "type", String.valueOf(meal.get("ways_type"))).isEmpty();
                meal.put("ways_state", clocked ? "1" : i + 1 > today ? "2" : i + 1 < today ? "3" : "0");
                meals.add(meal);
            }
            d.put("wayList", meals);
            d.put("isState", i + 1 > today ? "1" : "0");
            out.add(d);
        }
        return one(map("title", way.get("title"), "ways_days", String.valueOf(day), "myWays", map("reduce_plan_id", way.get("id")), "way", out));
    }

    /** A meal of the chosen way clocked (type) on a day of it (number, else today's), kept. */
    private Result wayLog(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> way = myWayOf(me);
        if (way == null) return Result.error("600", "还未选用瘦身方法");
        Map<String, Object> rec = store.newRecord(p, me);
        rec.put("reduce_plan_id", way.get("id"));
        if (p.get("number") == null) rec.put("number", String.valueOf(wayToday(me, way)));
        store.table("way_log").add(0, rec);
        return one(rec);
    }

    /**
     * The data file's bean tasks of a type (1 daily, 2 newbie; none asked: all), each with the user's records of its
     * kept kind (today's for a daily task) as progress (showNum, their ids as data), allow once they reach targetNum,
     * finished once its beans were claimed (today, for a daily task).
     */
    private List<Map<String, Object>> tasks(String type, Map<String, Object> me) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> t : store.table("bean_task")) {
            if (type != null && !type.equals(t.get("type"))) continue;
            boolean daily = "1".equals(t.get("type"));
            List<Map<String, Object>> done = mine(String.valueOf(t.get("kept")), me), claims = where(mine("bean_claim", me), "reasonId", String.valueOf(t.get("reasonId")));
            if (daily) {
                done = onDay(done, "record_date", today());
                claims = onDay(claims, "record_date", today());
            }
            int target = (int) num(t.get("targetNum"));
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> r : done.subList(0, Math.min(target, done.size()))) ids.add(r.get("id"));
            Map<String, Object> task = new LinkedHashMap<>(t);
            task.put("showNum", ids.size());
            task.put("data", ids);
            task.put("allow", done.size() >= target);
            task.put("finished", !claims.isEmpty());
            tasks.add(task);
        }
        return tasks;
    }

    private Result beanTasks(Map<String, String> p, Map<String, Object> me) {
        List<Rec> rows = new ArrayList<>();
        for (Map<String, Object> t : tasks(p.get("type"), me)) rows.add(new Rec(t, null));
        return new Result().rows(rows);
    }

    /** A task's claim (reasonId): kept, and its beans onto the user, once (a day, for a daily task) and only once it is done. */
    private Result claimTask(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> task = latest(where(tasks(null, me), "reasonId", String.valueOf(p.get("reasonId"))));
        if (task == null) return Result.error("600", "任务不存在");
        if (Boolean.TRUE.equals(task.get("finished"))) return Result.error("600", "已领取");
        if (!Boolean.TRUE.equals(task.get("allow"))) return Result.error("600", "任务还未完成");
        store.table("bean_claim").add(0, store.newRecord(p, me));
        long beans = (long) (num(me.get("bean")) + num(task.get("beans")));
        me.put("bean", String.valueOf(beans));
        Result r = StubRoutes.ok(null);
        r.top.put("userBeans", beans);
        return r;
    }

    /** The bean rank: every user by the beans kept on them, the most first, and whether the signed-in user follows them; one page. */
    private Result beanRank(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> users = new ArrayList<>(StubRoutes.firstPage(p) ? store.table("user") : new ArrayList<Map<String, Object>>());
        users.sort((a, b) -> Double.compare(num(b.get("bean")), num(a.get("bean"))));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> u : users) {
            rows.add(map("user_id", u.get("user_id"), "nickname", u.get("nickname"), "head_img", u.get("head_img"),
                    "beans", (long) num(u.get("bean")), "is_follow", store.view(u, me).get("is_follow")));
        }
        return one(map("date", System.currentTimeMillis() / 1000, "list", rows, "page_depend", users.isEmpty() ? "0" : users.get(users.size() - 1).get("user_id")));
    }

    /** The meal's list a diet record sent (its value, JSON), none without one; an item sent with no id (a photo) reads back with the record's, which deleteDietItem takes. */
    private static List<Object> dietItems(Map<String, Object> diet) {
        if (diet == null) return new ArrayList<>();
        Object items = StubShapes.plain(com.google.gson.JsonParser.parseString(String.valueOf(diet.get("value"))));
        if (!(items instanceof List)) return new ArrayList<>();
        for (Object item : StubShapes.castList(items)) StubShapes.<Object>castMap(item).merge("id", diet.get("id"), (sent, kept) -> "".equals(sent) ? kept : sent);
        return StubShapes.castList(items);
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> recs, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : recs) if (value.equals(String.valueOf(r.get(field)))) out.add(r);
        return out;
    }

    /** A day's (date, yyyyMMdd) kcal eaten and burnt, from its food and sport records. */
    private Result caloryByDate(Map<String, String> p, Map<String, Object> me) {
        String date = digits(p.get("date"));
        return one(map("in_calory", fmt(sum(onDay(mine("food_record", me), "record_date", date), "in_calory")),
                "out_calory", fmt(sportKcal(onDay(mine("sport_record", me), "record_date", date)))));
    }

    /** The days with food or sport records (yyyyMMdd), each with its kcal eaten or burnt. */
    private Result recordDates(Map<String, Object> me) {
        List<Map<String, Object>> sports = new ArrayList<>();
        for (Map<String, Object> r : mine("sport_record", me)) sports.add(sportRow(r));
        return one(map("food_record", dayTotals(mine("food_record", me), "in_calory"), "sport_record", dayTotals(sports, "out_calory")));
    }

    private static List<Object> dayTotals(List<Map<String, Object>> recs, String field) {
        Map<String, Double> byDay = new LinkedHashMap<>();
        for (Map<String, Object> r : recs) byDay.merge(day(r.get("record_date")), num(r.get(field)), Double::sum);
        List<Object> days = new ArrayList<>();
        for (Map.Entry<String, Double> e : byDay.entrySet()) days.add(map("record_date", e.getKey(), field, fmt(e.getValue())));
        return days;
    }

    /**
     * The older plan the user opened: the days since (the first counted), its words (the data file's
     * slim_plan of that kind) and how far the weight has come from the first weighing toward the goal
     * kept (0 to 1). Code 202 (the screen's "no plan") when none was opened.
     */
    private Result oldPlan(Map<String, Object> me) {
        Map<String, Object> plan = latest(mine("old_plan", me));
        if (plan == null) return Result.error("202", "暂无计划");
        Object words = null;
        for (Map<String, Object> t : store.table("slim_plan")) if (String.valueOf(t.get("plan")).equals(String.valueOf(plan.get("plan")))) words = t.get("words");
        List<Map<String, Object>> weighed = weighings(me);
        Map<String, Object> goal = latest(mine("old_goal", me));
        double rate = 0;
        if (!weighed.isEmpty() && goal != null) {
            double start = num(weighed.get(weighed.size() - 1).get("weight")), now = num(weighed.get(0).get("weight")), target = num(goal.get("goal_weight"));
            if (start != target) rate = Math.max(0, Math.min(1, (start - now) / (start - target)));
        }
        return one(map("plan_days", String.valueOf(daysSince(plan.get("create_time")) + 1), "plan_words", words,
                "total_rate", String.format(Locale.US, "%.2f", rate)));
    }

    /**
     * The older plan choice's recommended plan: the data file's plan kind (slim_plan, from the lowest BMI up) whose
     * min_bmi the user's BMI reaches last (the newest weight and the height kept; none known, the first), its picture and words.
     */
    private Result systemRecommend(Map<String, Object> me) {
        Map<String, Object> pick = planFor(me);
        if (pick == null) return Result.error("600", "暂无方案");
        return one(map("ico", pick.get("ico"), "remark", pick.get("remark")));
    }

    /** 瘦身方案's advice (BodyPlanActivity, beside the reply's code): the same plan kind's words and name. */
    private Result advancePlan(Map<String, Object> me) {
        Map<String, Object> pick = planFor(me);
        if (pick == null) return Result.error("600", "暂无方案");
        Result r = StubRoutes.ok(null);
        r.top.put("advise_msg", pick.get("remark"));
        r.top.put("advise_plan", pick.get("name"));
        return r;
    }

    /** The data file's plan kind for the user's BMI (the last whose BMI from it reaches), or null. */
    private Map<String, Object> planFor(Map<String, Object> me) {
        double height = num(me.get("body_high")), bmi = height > 0 ? latestWeight(me) / Math.pow(height / 100, 2) : 0;
        Map<String, Object> pick = null;
        for (Map<String, Object> k : store.table("slim_plan")) if (pick == null || bmi >= num(k.get("min_bmi"))) pick = k;
        return pick;
    }

    /**
     * The older slimming tab: active once a plan is kept (confirmProject, the last one), its days (the first counted),
     * its kind's target and designed kcal (slim_plan); today's weight (0 when none), the change from the last weighing
     * before the plan began (else the first after) to the newest; today's food kcal and records by meal (the data file's
     * meals), today's sport kcal (as sportRow gives them), and the menstruation mark kept by completeUserInfo.
     */
    private Result home(Map<String, Object> me) {
        Map<String, Object> plan = latest(mine("thin_project", me)), kind = new LinkedHashMap<>();
        for (Map<String, Object> k : store.table("slim_plan")) if (plan != null && String.valueOf(k.get("plan")).equals(plan.get("thinProjectId"))) kind = k;
        List<Map<String, Object>> weighed = weighings(me), today = onDay(weighed, "create_time", today());
        String change = null;
        if (plan != null && !weighed.isEmpty()) {
            Map<String, Object> start = weighed.get(weighed.size() - 1);
            for (int i = weighed.size() - 1; i >= 0; i--) if (num(weighed.get(i).get("id")) < num(plan.get("id"))) start = weighed.get(i);
            change = fmt(num(weighed.get(0).get("weight")) - num(start.get("weight")));
        }
        List<Map<String, Object>> foods = onDay(mine("food_record", me), "record_date", today());
        List<Object> meals = new ArrayList<>();
        for (Map<String, Object> meal : store.table("meal")) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> f : foods) {
                if (!String.valueOf(meal.get("eat_type")).equals(String.valueOf(f.get("eat_type")))) continue;
                rows.add(map("foodId", f.get("food_id"), "foodName", f.get("food_name"), "inCalory", String.valueOf(Math.round(num(f.get("in_calory")))),
                        "quantity", String.valueOf(Math.round(num(f.get("quantity"))))));
            }
            if (!rows.isEmpty()) meals.add(map("eatType", meal.get("eat_type"), "eatTypeMsg", meal.get("name"), "foodRecordList", rows));
        }
        double out = sportKcal(onDay(mine("sport_record", me), "record_date", today()));
        return one(map("active", plan != null, "continueDays", String.valueOf(plan == null ? 0 : daysSince(plan.get("create_time")) + 1),
                "target", kind.get("target"), "weight", today.isEmpty() ? "0" : fmt(num(today.get(0).get("weight"))), "changeWeight", change,
                "totalCalory", String.valueOf(Math.round(sum(foods, "in_calory"))), "bigFoodRecordList", meals,
                "sportOutCalory", String.valueOf(Math.round(out)), "designCalory", kind.get("design_calory"),
                "designSportCalory", kind.get("design_sport_calory"), "isMenstruation", me.get("isMenstruation") == null ? "0" : me.get("isMenstruation"),
                "phone", me.get("mobile")));
    }

    /** A day's (date, yyyy-MM-dd) result: kcal eaten and burnt, and its last weighing's change from the last before it (none without both). */
    private Result slimRecord(Map<String, String> p, Map<String, Object> me) {
        String date = digits(p.get("date"));
        List<Map<String, Object>> weighed = weighings(me), onIt = onDay(weighed, "create_time", date);
        Map<String, Object> before = null;
        for (Map<String, Object> w : weighed) if (before == null && day(w.get("create_time")).compareTo(date) < 0) before = w;
        return one(map("createTime", dashed(date), "inCalory", fmt(sum(onDay(mine("food_record", me), "record_date", date), "in_calory")),
                "outCalory", fmt(sportKcal(onDay(mine("sport_record", me), "record_date", date))),
                "weightChanges", onIt.isEmpty() || before == null ? null : fmt(num(onIt.get(0).get("weight")) - num(before.get("weight")))));
    }

    /** The user's weights: the newest and the first weighed, and the goal kept (setGoalWeight). */
    private Result oldWeights(Map<String, Object> me) {
        List<Map<String, Object>> weighed = weighings(me);
        Map<String, Object> goal = latest(mine("old_goal", me));
        return one(map("now_weight", weighed.isEmpty() ? null : fmt(num(weighed.get(0).get("weight"))),
                "start_weight", weighed.isEmpty() ? null : fmt(num(weighed.get(weighed.size() - 1).get("weight"))),
                "desc_weight", goal == null ? null : goal.get("goal_weight")));
    }

    /**
     * The older plan trend's week ending on end_date (yyyy-MM-dd, today when none): for each of its seven days the weight
     * last weighed by then (0 before the first), the kcal eaten (the food records) and burnt (the sport records, as sportRow
     * gives them), as whole numbers; a series with nothing kept by or in the week is empty. The week before ends seven days
     * earlier, the week after (none after today's) seven days later, at most today.
     */
    private Result trend(Map<String, String> p, Map<String, Object> me) {
        String end = p.get("end_date") == null ? today() : digits(p.get("end_date"));
        List<Object> weights = new ArrayList<>(), eaten = new ArrayList<>(), burnt = new ArrayList<>();
        List<Map<String, Object>> weighed = weighings(me);
        Map<String, Object> last = null;
        boolean ate = false, moved = false;
        for (int i = -6; i <= 0; i++) {
            String d = shiftDay(end, i);
            for (Map<String, Object> w : weighed) {
                if (day(w.get("record_date")).compareTo(d) <= 0 && (last == null || day(w.get("record_date")).compareTo(day(last.get("record_date"))) > 0)) last = w;
            }
            weights.add(last == null ? 0 : Math.round(num(last.get("weight"))));
            List<Map<String, Object>> foods = onDay(mine("food_record", me), "record_date", d), sports = onDay(mine("sport_record", me), "record_date", d);
            ate |= !foods.isEmpty();
            moved |= !sports.isEmpty();
            eaten.add(Math.round(sum(foods, "in_calory")));
            burnt.add(Math.round(sportKcal(sports)));
        }
        String next = end.compareTo(today()) >= 0 ? "" : shiftDay(end, 7).compareTo(today()) > 0 ? today() : shiftDay(end, 7);
        return one(map("weighing", last == null ? new ArrayList<>() : weights, "food", ate ? eaten : new ArrayList<>(), "sport", moved ? burnt : new ArrayList<>(),
                "last_end_date", dashed(shiftDay(end, -7)), "next_end_date", dashed(next)));
    }

    /** The user's weighings, newest first: the scale's reports and the older classes' measurements (not a family member's, user type 2) and weights. */
    private List<Map<String, Object>> weighings(Map<String, Object> me) {
        List<Map<String, Object>> all = new ArrayList<>(mine("weigh_report", me));
        for (Map<String, Object> m : mine("measure", me)) if (!"2".equals(String.valueOf(m.get("type"))) && !"2".equals(String.valueOf(m.get("userType")))) all.add(m);
        all.sort((a, b) -> Double.compare(num(b.get("id")), num(a.get("id"))));
        return all;
    }

    // ---------------------------------------------------------------- the cart and orders

    private Result cart(Map<String, Object> me) {
        List<Rec> rows = new ArrayList<>();
        for (Map<String, Object> c : mine("cart", me)) rows.add(new Rec(cartRow(c), null));
        Result r = new Result().rows(rows);
        r.top.put("balance", map("bean", String.valueOf((long) num(me.get("bean")))));
        return r;
    }

    /** The user's cart row (cart_id) one more for status 1 (+), one fewer for 2 (−), not below 1. */
    private Result updateCart(Map<String, String> p, Map<String, Object> me) {
        for (Map<String, Object> c : mine("cart", me)) {
            if (!String.valueOf(c.get("id")).equals(p.get("cart_id"))) continue;
            long n = (long) num(cartRow(c).get("num")) + ("1".equals(p.get("status")) ? 1 : "2".equals(p.get("status")) ? -1 : 0);
            c.put("num", String.valueOf(Math.max(1, n)));
            return one(cartRow(c));
        }
        return Result.error("600", "数据不存在");
    }

    /** A cart record's goods (sku): as the cart writes it (sku_id) or as a goods page adds it (ProduceID). */
    static Object cartSku(Map<String, Object> c) {
        return c.get("sku_id") != null ? c.get("sku_id") : c.get("ProduceID");
    }

    /** A cart record's count: as the cart writes it (num) or as a goods page adds it (Quantity). */
    static Object cartNum(Map<String, Object> c) {
        return c.get("num") != null ? c.get("num") : c.get("Quantity");
    }

    /** A cart record as the cart and order read it: its sku and count under their names, the goods' own fields where kept, its spec (attr) the goods'. */
    private Map<String, Object> cartRow(Map<String, Object> c) {
        Map<String, Object> row = new LinkedHashMap<>(c);
        Object sku = cartSku(c);
        row.put("sku_id", sku);
        row.put("num", cartNum(c));
        for (Map<String, Object> g : store.table("goods")) {
            if (!String.valueOf(sku).equals(String.valueOf(g.get("id")))) continue;
            for (Map.Entry<String, Object> e : g.entrySet()) if (!row.containsKey(e.getKey())) row.put(e.getKey(), e.getValue());
            row.put("goods_id", g.get("id"));
            row.putIfAbsent("attr", g.get("propertys"));
        }
        // the cart sums its rows' prices, so a row whose goods the store doesn't hold is priced 0
        if (num(row.get("price")) == 0) row.put("price", "0");
        return row;
    }

    /** The chosen rows ({skuId|sku_id, quantity|num}) as the user's cart rows (or the goods alone), their total, the default address, the usable coupons and the way they ship. */
    private Result confirmOrder(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> chosen = chosen(p);
        if (chosen == null) return Result.error("400", "数据格式错误");
        List<Object> goods = new ArrayList<>();
        double amount = 0;
        for (Map<String, Object> c : chosen) {
            Object sku = sku(c);
            Object count = c.get("quantity") != null ? c.get("quantity") : c.get("num");
            // a cart row, or goods the store holds bought at once (not from the cart)
            Map<String, Object> row = null;
            for (Map<String, Object> g : store.table("goods")) if (String.valueOf(sku).equals(String.valueOf(g.get("id")))) row = cartRow(map("sku_id", sku));
            for (Map<String, Object> cart : mine("cart", me)) if (String.valueOf(sku).equals(String.valueOf(cartRow(cart).get("sku_id")))) row = cartRow(cart);
            if (row == null) return Result.error("400", "商品不存在");
            row.put("num", count);
            goods.add(row);
            amount += num(row.get("price")) * num(count);
        }
        Map<String, Object> address = null;
        for (Map<String, Object> a : mine("address", me)) if (address == null || "1".equals(String.valueOf(a.get("IsDefault")))) address = a;
        // the user's unused coupons whose threshold the total reaches, the largest first (the one chosen)
        List<Map<String, Object>> coupons = StubContent.userCoupons(store, me, "1");
        final double total = amount;
        coupons.removeIf(c -> num(c.get("min_amount")) > total);
        coupons.sort((a, b) -> Double.compare(num(b.get("coupon_amount")), num(a.get("coupon_amount"))));
        Map<String, Object> best = coupons.isEmpty() ? map("coupon_amount", "0", "id", "") : coupons.get(0);
        return one(map("address", address, "amount", fmt(amount), "balance", fmt(num(me.get("balance"))), "goods_info", goods,
                "coupon", String.valueOf(!coupons.isEmpty()), "coupon_amount", best.get("coupon_amount"), "uc_id", best.get("id"), "coupon_data", coupons,
                "postage_type", postage()));
    }

    /** The chosen rows an order request names in its data param ([{skuId|sku_id, quantity|num}]), null if it isn't JSON. */
    private static List<Map<String, Object>> chosen(Map<String, String> p) {
        Object data;
        try {
            data = StubShapes.plain(com.google.gson.JsonParser.parseString(p.get("data") == null ? "[]" : p.get("data")));
        } catch (RuntimeException e) {
            return null;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : data instanceof List ? StubShapes.<Object>castList(data) : new ArrayList<>()) if (o instanceof Map) rows.add(StubShapes.castMap(o));
        return rows;
    }

    private static String sku(Map<String, Object> chosenRow) {
        return String.valueOf(chosenRow.get("skuId") != null ? chosenRow.get("skuId") : chosenRow.get("sku_id"));
    }

    /**
     * The order is kept (under its order numbers); made from the cart (is_cart 1), the chosen goods' rows leave the user's cart.
     * Paid from the balance (pay_mode 3) what is left to pay leaves the balance kept on the user and the order is paid (status 3,
     * 待发货), or with too little balance it is refused; else it stays unpaid.
     */
    private Result addOrder(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> chosen = chosen(p);
        if (chosen == null) return Result.error("400", "数据格式错误");
        Map<String, Object> order = store.newRecord(p, me);
        // the address it ships to (its customer_id) is kept on it as it was when ordered
        for (Map<String, Object> a : where(mine("address", me), "id", String.valueOf(order.get("customer_id")))) {
            for (String k : new String[]{"Name", "Mobile", "Province", "City", "County", "Address"}) order.put(k, a.get(k));
        }
        if ("3".equals(p.get("pay_mode"))) {
            double due = num(orderRow(order, me).get("actual_payment"));
            if (num(me.get("balance")) < due) return Result.error("201", "余额不足");
            me.put("balance", money(num(me.get("balance")) - due));
            order.put("OrderStatus", "3");
        }
        order.putIfAbsent("OrderNo", order.get("id"));
        order.putIfAbsent("order_sn", order.get("id"));
        store.table("order").add(0, order);
        if ("1".equals(p.get("is_cart"))) {
            List<String> skus = new ArrayList<>();
            for (Map<String, Object> c : chosen) skus.add(sku(c));
            for (Map<String, Object> cart : mine("cart", me)) if (skus.contains(String.valueOf(cartRow(cart).get("sku_id")))) store.table("cart").remove(cart);
        }
        return StubRoutes.ok(new Rec(order, me));
    }

    /**
     * A reply the app reads as PayBean, for WeChat's pay modes (2; 6, the rest after the balance), with
     * WeChat's pay request added: the data file's merchant app and merchant ids, a prepay id made from
     * the order's time and number, a fresh nonce and timestamp, the package WeChat names for app pay,
     * and WeChat's sign (MD5 of the fields in key order and the merchant's key, upper case).
     */
    Result wxpay(Result r, Map<String, String> p) {
        String mode = StubRoutes.first(p, "pay_mode", "PayMode", "payMode");
        if (r.record == null || !"2".equals(mode) && !"6".equals(mode)) return r;
        Map<String, Object> merchant = store.table("wechat_pay").get(0);
        Map<String, Object> pay = new java.util.TreeMap<>(map("appid", merchant.get("appid"), "partnerid", merchant.get("partnerid"),
                "prepayid", "wx" + digits(String.valueOf(r.record.own.get("create_time"))) + Rec.find(r.record.own, "OrderNo"), "package", "Sign=WXPay",
                "noncestr", java.util.UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, Object> e : pay.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest((signed + "key=" + merchant.get("key")).getBytes("UTF-8"));
            pay.put("sign", String.format(Locale.US, "%032X", new java.math.BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> own = new LinkedHashMap<>(r.record.own);
        own.put("wxpay", pay);
        r.record = new Rec(own, r.record.author);
        return r;
    }

    /** The account's balance and beans: the figures kept on the user (0 when none), which nothing the app writes raises. */
    private Result accountInfo(Map<String, Object> me) {
        return one(map("balance", String.format(Locale.US, "%.2f", num(me.get("balance"))), "bean", String.valueOf((long) num(me.get("bean"))),
                "alipayAccount", me.get("alipayAccount"), "alipayName", me.get("alipayName")));
    }

    /** A withdrawal of money from the balance kept on the user: with too little it is refused, else the balance drops by it and the withdrawal is kept. */
    private Result addCash(Map<String, String> p, Map<String, Object> me) {
        double amount = num(p.get("money"));
        if (num(me.get("balance")) < amount) return Result.error("201", "余额不足");
        me.put("balance", money(num(me.get("balance")) - amount));
        Map<String, Object> cash = store.newRecord(p, me);
        store.table("cash").add(0, cash);
        return StubRoutes.ok(new Rec(cash, me));
    }

    /**
     * The balance's history, newest first, sent whole on the first page (last_id 0): each kind of the data file's balance_log
     * (type 0: all of them, else that one) lists the user's records it names, the orders paid from the balance (pay_mode 3)
     * with what was left to pay and the withdrawals with their money, as the amount taken out, under the kind's desc.
     */
    private Result balanceLog(Map<String, String> p, Map<String, Object> me) {
        String type = StubRoutes.first(p, "type");
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Map<String, Object> kind : StubRoutes.firstPage(p) ? store.table("balance_log") : new ArrayList<Map<String, Object>>()) {
            if (type != null && !"0".equals(type) && !type.equals(kind.get("type"))) continue;
            boolean order = "order".equals(kind.get("kept"));
            for (Map<String, Object> r : mine((String) kind.get("kept"), me)) {
                if (order && !"3".equals(String.valueOf(r.get("pay_mode")))) continue;
                bills.add(map("id", r.get("id"), "user_id", r.get("user_id"), "type", kind.get("type"), "desc", kind.get("desc"), "create_time", r.get("create_time"),
                        "money", "-" + money(num(order ? orderRow(r, me).get("actual_payment") : r.get("money"))), "remark", order ? r.get("OrderNo") : null));
            }
        }
        bills.sort((a, b) -> Double.compare(num(b.get("id")), num(a.get("id"))));
        List<Rec> rows = new ArrayList<>();
        for (Map<String, Object> b : bills) rows.add(new Rec(b, null));
        return new Result().rows(rows);
    }

    /** The beans kept on each user asked (ids, comma-separated), under the user's id. */
    private Result userBeans(Map<String, String> p) {
        Map<String, Object> beans = new LinkedHashMap<>();
        for (String id : String.valueOf(p.get("ids")).split(",")) {
            Map<String, Object> u = store.user(id.trim());
            if (u != null) beans.put(id.trim(), String.valueOf((long) num(u.get("bean"))));
        }
        return one(beans);
    }

    /**
     * The user's orders as the order list and detail read them (OrderType "0" or none: all, else
     * those of that status, none of them answering no data; OrderNo: that one, priced at what is left to pay, as the detail's
     * 需付款/实付款 reads it), each from its goods (orderRow).
     */
    private Result orders(Map<String, String> p, Map<String, Object> me) {
        String type = StubRoutes.first(p, "OrderType"), number = StubRoutes.first(p, "OrderNo");
        List<Rec> rows = new ArrayList<>();
        for (Map<String, Object> o : StubRoutes.firstPage(p) ? mine("order", me) : new ArrayList<Map<String, Object>>()) {
            Map<String, Object> row = orderRow(o, me);
            if (type != null && !"0".equals(type) && !type.equals(row.get("OrderStatus"))) continue;
            if (number != null) row.put("Price", "¥" + row.get("actual_payment"));
            if (number == null || number.equals(String.valueOf(o.get("OrderNo")))) rows.add(new Rec(row, null));
        }
        // a list with none of the status asked answers no data on its first page, as the order list reads it (600: 暂无订单信息)
        if (rows.isEmpty() && number == null && StubRoutes.firstPage(p)) return Result.error("600", "暂无订单信息");
        return new Result().rows(rows);
    }

    /**
     * An order as its list row reads it: its goods (the chosen rows of its data, or of an older
     * order's OrderDetail) with the store's title, picture, properties and price, their count and
     * amount, the amount its coupon takes off and what is left to pay, its pay way's name (the data
     * file's pay_way), the way it ships (the data file's postage), the address it ships to (kept on it when ordered; the receiver's phone under
     * both names the list and the detail read), and the
     * number its buttons act on. Made in the app, it stays unpaid (status 1, 待支付) unless paid
     * from the balance (3, 待发货) or cancelled (4, 已关闭); the status's name is under both
     * OrderStatusCode (the list's row) and Tags (the detail's title).
     */
    private Map<String, Object> orderRow(Map<String, Object> o, Map<String, Object> me) {
        Map<String, String> kept = new LinkedHashMap<>();
        kept.put("data", String.valueOf(o.get("data") != null ? o.get("data") : o.get("OrderDetail")));
        List<Object> goods = new ArrayList<>();
        double amount = 0;
        long count = 0;
        for (Map<String, Object> c : chosen(kept) == null ? new ArrayList<Map<String, Object>>() : chosen(kept)) {
            String sku = c.get("ProduceID") != null ? String.valueOf(c.get("ProduceID")) : sku(c);
            Object n = c.get("quantity") != null ? c.get("quantity") : c.get("num") != null ? c.get("num") : c.get("Quantity");
            Map<String, Object> g = cartRow(map("sku_id", sku));
            double price = num(g.get("price"));
            goods.add(map("Produce_ID", sku, "Quantity", n, "Price", "¥" + money(price), "Amount", money(price), "platform", "APP",
                    "OrderDate", o.get("create_time"), "Model", g.get("title"), "ImgList", g.get("img"), "Propertys", g.get("propertys")));
            amount += price * num(n);
            count += (long) num(n);
        }
        double coupon = 0;
        for (Map<String, Object> c : store.table("user_coupon")) {
            if (!String.valueOf(c.get("id")).equals(String.valueOf(o.get("uc_id")))) continue;
            for (Map<String, Object> offer : store.table("coupon")) if (String.valueOf(offer.get("c_id")).equals(String.valueOf(c.get("c_id")))) coupon = num(offer.get("coupon_amount"));
        }
        String status = o.get("OrderStatus") == null ? "1" : String.valueOf(o.get("OrderStatus"));
        Object mode = o.get("pay_mode") != null ? o.get("pay_mode") : o.get("PayMode");
        for (Map<String, Object> way : store.table("pay_way")) if (String.valueOf(way.get("id")).equals(String.valueOf(mode))) mode = way.get("name");
        String named = "4".equals(status) ? "已关闭" : "3".equals(status) ? "待发货" : "待支付";
        Map<String, Object> row = map("OrderNo", o.get("OrderNo"), "shipping_orderno", o.get("OrderNo"), "OrderDate", o.get("create_time"),
                "platform", "APP", "OrderStatus", status, "OrderStatusCode", named, "Tags", named,
                "Quantity", String.valueOf(count), "Amount", money(amount), "Price", "¥" + money(amount), "PayMode", mode,
                "coupon_amount", money(coupon), "actual_payment", money(Math.max(0, amount - coupon)), "uc_id", o.get("uc_id"), "OrderDetail", goods,
                "PostageType", postage(), "Receiver", o.get("Name"), "MobileTel", o.get("Mobile"), "Mobile", o.get("Mobile"), "Province", o.get("Province"), "City", o.get("City"), "County", o.get("County"), "Address", o.get("Address"));
        return row;
    }

    /** The way goods ship (the data file's postage), as the order confirmation and an order's detail name it. */
    private Object postage() {
        return store.table("postage").isEmpty() ? "" : store.table("postage").get(0).get("name");
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** The user's last after-sale application for the order (OrderNo), its pictures (ImgUrl, sent joined by commas) as a list and its state (a new one's is 0) named by the data file. */
    private Result afterSale(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> kept = null;
        for (Map<String, Object> a : mine("after_sale", me)) if (kept == null && String.valueOf(a.get("OrderNo")).equals(p.get("OrderNo"))) kept = a;
        if (kept == null) return Result.none();
        List<Object> images = new ArrayList<>();
        for (String url : String.valueOf(kept.get("ImgUrl")).split(",")) if (!url.isEmpty() && !"null".equals(url)) images.add(map("imageUrl", url));
        Object state = kept.get("QuestionStatus") == null ? "0" : kept.get("QuestionStatus"), named = "";
        for (Map<String, Object> s : store.table("after_sale_status")) if (String.valueOf(s.get("id")).equals(String.valueOf(state))) named = s.get("name");
        return one(map("Name", kept.get("Name"), "Tel", kept.get("Tel"), "Text", kept.get("Text"), "QuestionStatus", state, "QuestionStatusText", named, "ImgUrl", images));
    }

    /** Cancelling an unpaid order of the user's (OrderNo) closes it (status 4). */
    private Result cancelOrder(Map<String, String> p, Map<String, Object> me) {
        for (Map<String, Object> o : mine("order", me)) {
            if (!String.valueOf(o.get("OrderNo")).equals(p.get("OrderNo"))) continue;
            if (!"1".equals(orderRow(o, me).get("OrderStatus"))) return Result.error("400", "订单不可取消");
            o.put("OrderStatus", "4");
            return StubRoutes.ok(null);
        }
        return Result.error("600", "订单不存在");
    }

    // ---------------------------------------------------------------- the community's recommended users

    /** The users the signed-in user doesn't follow (the others, in the order kept). */
    private List<Map<String, Object>> unfollowed(Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : store.table("user")) {
            if (!u.get("user_id").equals(me.get("user_id")) && "no".equals(store.view(u, me).get("is_follow"))) out.add(u);
        }
        return out;
    }

    /** A user as the lists read them (counts, whether the signed-in user follows them) with their kept posts (diarys). */
    private Map<String, Object> withPosts(Map<String, Object> u, Map<String, Object> me) {
        Map<String, Object> v = store.view(u, me);
        List<Object> posts = new ArrayList<>();
        for (Map<String, Object> d : store.table("diary")) if (u.get("user_id").equals(d.get("user_id")) && !store.hidden(d, me)) posts.add(store.view(d, me));
        v.put("diarys", posts);
        return v;
    }

    /** The recommended users (user_list; 添加好友, the feed): those not followed, as many as rand_num asks, with their posts. */
    private Result recommendList(Map<String, String> p, Map<String, Object> me) {
        List<Object> users = new ArrayList<>();
        int wanted = (int) num(p.get("rand_num"));
        for (Map<String, Object> u : StubRoutes.firstPage(p) ? unfollowed(me) : new ArrayList<Map<String, Object>>()) {
            if (wanted <= 0 || users.size() < wanted) users.add(withPosts(u, me));
        }
        return one(map("user_list", users));
    }

    /** 添加好友's 同省瘦友: the other users of the signed-in user's province (浙江 and 浙江省 alike; none without one), as many as rand_num asks, with their posts. */
    private Result diaryProvince(Map<String, String> p, Map<String, Object> me) {
        String mine = me.get("province") == null ? "" : String.valueOf(me.get("province"));
        int wanted = (int) num(p.get("rand_num"));
        List<Rec> rows = new ArrayList<>();
        for (Map<String, Object> u : store.table("user")) {
            String theirs = u.get("province") == null ? "" : String.valueOf(u.get("province"));
            if (mine.isEmpty() || theirs.isEmpty() || !mine.startsWith(theirs) && !theirs.startsWith(mine) || u.get("user_id").equals(me.get("user_id"))) continue;
            if (wanted <= 0 || rows.size() < wanted) rows.add(new Rec(withPosts(u, me), null));
        }
        return new Result().rows(rows);
    }

    /** 推荐关注's 达人推荐 (list): the users not followed, their words as the title; one page, page_depend the last one's id. */
    private Result moreRecommend(Map<String, String> p, Map<String, Object> me) {
        List<Object> users = new ArrayList<>();
        String last = "";
        for (Map<String, Object> u : StubRoutes.firstPage(p) ? unfollowed(me) : new ArrayList<Map<String, Object>>()) {
            Map<String, Object> v = store.view(u, me);
            v.put("title", u.get("descr"));
            users.add(v);
            last = String.valueOf(u.get("user_id"));
        }
        return one(map("list", users, "page_depend", last));
    }

    /** 推荐关注's 关注排行: the users by their fans kept, the most first, the rows asked from start. */
    private Result fansRanking(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> u : store.table("user")) users.add(store.view(u, me));
        StubContent.hottest(users, "fans_num");
        int start = Math.min((int) num(p.get("start")), users.size());
        int end = p.get("rows") == null ? users.size() : Math.min(start + (int) num(p.get("rows")), users.size());
        List<Rec> rows = new ArrayList<>();
        for (Map<String, Object> u : users.subList(start, end)) rows.add(new Rec(u, null));
        return new Result().rows(rows);
    }

    /**
     * The home tab's weight card and the weight management page, from the user's weighings and plan: the last weighing's weight,
     * BMI (its own, else from the height) and body fat rate with their levels and whether each rose
     * ("1") or fell ("2") since the weighing before; how many weighings (the weight management page: how many users
     * have kept a weighing); the weight lost since the
     * plan's initial weight, as kg, as a share of that weight and of the planned loss (per cent); the plan's target (also before any weighing);
     * whether the user weighed today; the last weighing of each of the last seven days, newest first; the
     * name of the scale kept on the user, and the data file's tip for it (with no scale the bind tip, typed "bind"; with one the tip
     * with no type); the standard weight for the user's sex and height (女神标准 or 男神标准).
     */
    private Result slimIndex(Map<String, Object> me, boolean manage) {
        List<Map<String, Object>> weighings = mine("weigh_report", me);
        int weighers = 0;
        for (Map<String, Object> u : store.table("user")) if (!mine("weigh_report", u).isEmpty()) weighers++;
        Map<String, Object> card = map("weighing_nums", String.valueOf(manage ? weighers : weighings.size()), "scale_name", me.get("scale_name"));
        boolean bound = me.get("scale_name") != null && !"".equals(me.get("scale_name"));
        for (Map<String, Object> tip : store.table("bird_text")) if (bound == (tip.get("type") == null)) card.put("bird_text", tip);
        if (num(me.get("body_high")) > 0) card.put("beauty_weight", fmt(standardWeight(male(me), num(me.get("body_high")))));
        // the target kept (the body-info pages' 目标体重) whether or not the user has weighed yet
        Map<String, Object> target = latest(mine("target", me));
        if (target != null) card.put("target_weight", fmt(num(target.get("target_weight"))));
        if (weighings.isEmpty()) return one(card);
        Map<String, Object> last = weighings.get(0), before = weighings.size() > 1 ? weighings.get(1) : null;
        double weight = num(last.get("weight")), bmi = bmiOf(last, me), fat = num(last.get("bfr"));
        card.put("weight", fmt(weight));
        card.put("bmi", fmt(bmi));
        card.put("bmi_level", bmiLevel(bmi));
        card.put("bmi_flag", before == null ? "" : trend(bmi, bmiOf(before, me)));
        card.put("sfr", fmt(fat));
        card.put("sfr_level", item("体脂率", fat, "%", new String[]{"偏低", "标准", "偏高", "严重偏高"}, male(me) ? new double[]{10, 20, 25, 45} : new double[]{20, 30, 35, 50}).get("level"));
        card.put("sfr_flag", before == null ? "" : trend(fat, num(before.get("bfr"))));
        if (target != null) {
            double initial = num(target.get("initial_weight")), planned = initial - num(target.get("target_weight"));
            card.put("lose_weight", fmt(initial - weight));
            card.put("reduce_weight_per", fmt(initial > 0 ? (initial - weight) * 100 / initial : 0));
            card.put("weight_per", fmt(planned > 0 ? (initial - weight) * 100 / planned : 0));
        }
        card.put("is_clock_today", today().equals(day(last.get("record_date"))) ? "1" : "0");
        List<Object> days = new ArrayList<>();
        for (String d : lastDays(7)) {
            List<Map<String, Object>> on = onDay(weighings, "record_date", d);
            if (!on.isEmpty()) days.add(map("record_time", dashed(d), "weigh", fmt(num(on.get(0).get("weight")))));
        }
        card.put("weight_list", days);
        return one(card);
    }

    /** A weighing's BMI: its own, else from its weight and the user's height (0 without a height). */
    private static double bmiOf(Map<String, Object> weighing, Map<String, Object> me) {
        double height = num(me.get("body_high"));
        return num(weighing.get("bmi")) > 0 || height <= 0 ? num(weighing.get("bmi")) : num(weighing.get("weight")) / Math.pow(height / 100, 2);
    }

    private static String trend(double now, double before) {
        return now > before ? "1" : now < before ? "2" : "";
    }

    /** Whether the signed-in account has a password (set at sign-up or reset). */
    private Result hasPwd(Map<String, Object> me) {
        return one(map("has_pwd", store.hasPassword((String) me.get("user_id")) ? "1" : "0"));
    }

    // ---------------------------------------------------------------- the start tab's sections

    /**
     * The start tab's sections: the data file's (each its type as id, and its title) with the lists
     * its type reads: 1 the ads of its place and the goods, 2 and 8 the cases kept, 3 the three
     * most liked and commented video posts with their authors, 4 the activities, 5 the ads of its place,
     * 6 the articles (information), the most commented and liked first, each with its cover as its
     * picture, 7 the topics.
     */
    private Result homeSections(Map<String, Object> me) {
        List<Rec> rows = new ArrayList<>();
        for (Map<String, Object> section : store.table("home_section")) {
            Map<String, Object> row = new LinkedHashMap<>(section);
            List<Map<String, Object>> listed = new ArrayList<>();
            List<Rec> withAuthors = new ArrayList<>();
            switch (String.valueOf(section.get("id"))) {
                case "1":
                case "5":
                    for (Map<String, Object> ad : store.table("ad")) if (String.valueOf(ad.get("keywords")).equals(section.get("ads"))) listed.add(store.view(ad, me));
                    row.put("adData", listed);
                    if (section.get("id").equals("1")) row.put("goodsData", store.table("goods"));
                    break;
                case "2":
                case "8":
                    for (Map<String, Object> c : store.table("case")) listed.add(store.content.caseRow(c, me));
                    row.put(section.get("id").equals("2") ? "caseData" : "storyData", listed);
                    break;
                case "3":
                    // posts with a video or a picture: the row shows a video's snapshot (with the play mark) or a post's first picture across it
                    for (Map<String, Object> d : store.table("diary")) {
                        List<Object> pictures = StubShapes.asList(d.get("images"));
                        boolean video = "3".equals(String.valueOf(d.get("type")));
                        if (store.hidden(d, me) || !video && pictures.isEmpty()) continue;
                        Map<String, Object> v = store.view(d, me);
                        if (!video) v.put("type_content_json", map("images", store.uploaded(pictures.get(0))));
                        listed.add(v);
                    }
                    StubContent.hottest(listed, "commend_num", "comment_num");
                    for (Map<String, Object> d : listed.subList(0, Math.min(3, listed.size()))) withAuthors.add(new Rec(d, store.user((String) d.get("user_id"))));
                    row.put("showData", withAuthors);
                    break;
                case "4":
                    for (Map<String, Object> a : store.table("activity")) listed.add(store.view(a, me));
                    row.put("actData", listed);
                    break;
                case "6":
                    for (Map<String, Object> a : store.table("information")) listed.add(StubContent.article(store, a, me));
                    StubContent.hottest(listed, "comment_num", "commend_num");
                    row.put("articleData", listed);
                    break;
                case "7":
                    row.put("tagData", store.table("topic"));
                    break;
                default:
                    break;
            }
            rows.add(new Rec(row, null));
        }
        return new Result().rows(rows);
    }

    /**
     * The older main screen's home tab, every section titled by the data file's old_home_section: the home icons of the jump
     * types its icon row opens (their jump type as ad_jump_type), the schemes' courses (two) and the first service column (three slots), a micro class per
     * article kind (its price, its articles' views summed, its articles), the talents each with their newest post, the articles with a
     * related user (relate_uid, at most two), at most four videos (articles) with their kind's name, and the home ads.
     */
    private Result oldHome(Map<String, Object> me) {
        List<Object> icons = new ArrayList<>(), ads = new ArrayList<>(), courses = new ArrayList<>(), micro = new ArrayList<>(), users = new ArrayList<>(), articles = new ArrayList<>(), videos = new ArrayList<>();
        for (Map<String, Object> i : store.table("home_icon")) {
            if (!Arrays.asList("1", "2", "3", "4", "5", "10").contains(String.valueOf(i.get("jump_type")))) continue; // the jump types its icon row opens (HomeHeaderAdapter)
            Map<String, Object> icon = store.view(i, me);
            icon.put("ad_jump_type", i.get("jump_type"));
            icons.add(icon);
        }
        for (Map<String, Object> ad : store.table("ad")) if ("".equals(ad.get("keywords"))) ads.add(store.view(ad, me));
        for (Map<String, Object> c : store.table("course")) {
            if (courses.size() < 2) courses.add(map("id", c.get("id"), "title", c.get("title"), "small_title", c.get("small_title"), "views_num", c.get("views_num"), "images", c.get("banner")));
        }
        for (Map<String, Object> k : store.table("article_type")) {
            List<Map<String, Object>> list = where(store.table("information"), "big_type_id", String.valueOf(k.get("id")));
            micro.add(map("id", k.get("id"), "name", k.get("name"), "price", k.get("price"), "views_num", kindViews(list), "list", list));
        }
        for (Map<String, Object> t : talents(null, me)) {
            Map<String, Object> post = latest(where(store.table("diary"), "user_id", String.valueOf(t.get("user_id"))));
            if (post != null) users.add(map("user_id", t.get("user_id"), "nickname", t.get("nickname"), "head_img", t.get("head_img"), "v", t.get("v"), "id", post.get("id"), "title", post.get("content")));
        }
        for (Map<String, Object> a : store.table("information")) {
            Map<String, Object> user = store.user((String) a.get("relate_uid"));
            if (user == null || articles.size() == 2) continue;
            Map<String, Object> art = store.view(a, me);
            art.put("article_id", a.get("id"));
            art.put("relate_user", map("nickname", user.get("nickname"), "head_img", user.get("head_img")));
            articles.add(art);
        }
        for (Map<String, Object> a : store.table("information")) {
            Map<String, Object> kind = latest(where(store.table("article_type"), "id", String.valueOf(a.get("big_type_id")))), video = store.view(a, me);
            video.put("article_id", a.get("id"));
            video.put("type_name", kind == null ? null : kind.get("name"));
            if (videos.size() < 4) videos.add(video);
        }
        return one(map("icon", icons, "ad", ads, "column", store.table("service_column"), "course", oldHomeSection("course", courses),
                "micro_class", oldHomeSection("micro_class", micro), "v", oldHomeSection("v", users), "article", oldHomeSection("article", articles), "tv", oldHomeSection("tv", videos)));
    }

    /** A section of the older home tab: its title and article kind, if any (the data file's old_home_section of the key), and its list. */
    private Map<String, Object> oldHomeSection(String key, List<Object> list) {
        Map<String, Object> section = latest(where(store.table("old_home_section"), "key", key));
        return map("title", section == null ? null : section.get("title"), "big_type_id", section == null ? null : section.get("big_type_id"),
                "type_id", section == null ? null : section.get("type_id"), "list", list);
    }

    /**
     * A micro class's page (type_id): its article kind with its author (uid) as a user's record reads them (is_follow,
     * is_mine), the views of its articles summed, and its articles as StubContent reads them.
     */
    private Result microClass(Map<String, String> p, Map<String, Object> me) {
        Result r = store.content.read(new StubRoutes.Route(StubRoutes.Kind.CONTENT, "list:information?big_type_id=type_id|descr=content"), p, me);
        Map<String, Object> kind = latest(where(store.table("article_type"), "id", String.valueOf(p.get("type_id"))));
        if (kind == null) return Result.error("600", "暂无数据");
        Map<String, Object> user = store.user((String) kind.get("uid")), info = store.view(map("user_id", kind.get("uid")), me);
        info.putAll(kind);
        info.put("views_num", kindViews(where(store.table("information"), "big_type_id", String.valueOf(kind.get("id")))));
        info.put("author", map("nickname", user.get("nickname"), "head_img", user.get("head_img")));
        r.record.own.put("type_info", info);
        return r;
    }

    // ---------------------------------------------------------------- helpers

    /** An article kind's views: its articles' views summed (the micro class page's header and the older home tab's rows). */
    private static String kindViews(List<Map<String, Object>> articles) {
        double views = 0;
        for (Map<String, Object> a : articles) views += num(a.get("views_num"));
        return fmt(views);
    }

    /** The user's records in a collection, newest first (the store adds at the front). */
    private List<Map<String, Object>> mine(String table, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.table(table)) if (me.get("user_id").equals(r.get("user_id"))) out.add(r);
        return out;
    }

    private static Map<String, Object> latest(List<Map<String, Object>> recs) {
        return recs.isEmpty() ? null : recs.get(0);
    }

    private double latestWeight(Map<String, Object> me) {
        Map<String, Object> w = latest(weighings(me));
        if (w != null) return num(w.get("weight"));
        Map<String, Object> t = latest(mine("target", me));
        return t != null ? num(t.get("initial_weight")) : num(me.get("weight"));
    }

    private static boolean male(Map<String, Object> u) {
        return "1".equals(String.valueOf(u.get("sex"))) || "男".equals(u.get("sex"));
    }

    private static String sex(Map<String, Object> u) {
        return u.get("sex") == null ? "" : String.valueOf(u.get("sex"));
    }

    /** Whole years since the birthday (yyyy-MM-dd, yyyyMMdd or a year), 0 if unknown. */
    static int age(Map<String, Object> u) {
        String b = digits(String.valueOf(u.get("birthday")));
        if (b.length() < 4) return 0;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4));
        if (b.length() >= 8 && (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(b.substring(4, 8))) age--;
        return Math.max(0, age);
    }

    private static List<Map<String, Object>> onDay(List<Map<String, Object>> recs, String field, String day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : recs) if (day.equals(day(r.get(field)))) out.add(r);
        return out;
    }

    /** The records of the newest day among them, newest first. */
    private static List<Map<String, Object>> latestDay(List<Map<String, Object>> recs, String field) {
        String newest = "";
        for (Map<String, Object> r : recs) if (day(r.get(field)).compareTo(newest) > 0) newest = day(r.get(field));
        List<Map<String, Object>> out = onDay(recs, field, newest);
        out.sort((a, b) -> Long.compare(seconds(b.get(field)), seconds(a.get(field))));
        return out;
    }

    private static double sum(List<Map<String, Object>> recs, String field) {
        double s = 0;
        for (Map<String, Object> r : recs) s += num(r.get(field));
        return s;
    }

    /** The last n days (yyyyMMdd), today first. */
    private static List<String> lastDays(int n) {
        List<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < n; i++) {
            days.add(new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    /** The day (yyyyMMdd) so many days from another. */
    private static String shiftDay(String day, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds(day) * 1000);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    private static long daysSince(Object time) {
        try {
            Date start = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day(time));
            Date today = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(today());
            return Math.max(0, Math.round((today.getTime() - start.getTime()) / 86400000.0));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A time as epoch seconds: seconds or milliseconds as a number, or a date-time text. */
    private static long seconds(Object v) {
        String s = v == null ? "" : String.valueOf(v).trim();
        if (s.matches("1[0-9]{9,12}")) {
            long n = (long) Double.parseDouble(s);
            return n > 100000000000L ? n / 1000 : n;
        }
        String d = digits(s);
        String[] patterns = {"yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMdd"};
        for (String pattern : patterns) {
            if (d.length() != pattern.length()) continue;
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(d).getTime() / 1000;
            } catch (ParseException ignore) {
                // not this form
            }
        }
        return 0;
    }

    /** The day (yyyyMMdd) of a date, date-time or epoch time. */
    private static String day(Object v) {
        long s = seconds(v);
        return s == 0 ? "" : new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(s * 1000));
    }

    private static String clock(Object v) {
        long s = seconds(v);
        return s == 0 ? "" : new SimpleDateFormat("HH:mm", Locale.US).format(new Date(s * 1000));
    }

    private static String dateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    private static String dashed(String day) {
        return day.length() == 8 ? day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) : day;
    }

    private static String today() {
        return StubRoutes.now("yyyyMMdd");
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static double num(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A figure with at most one decimal, without a trailing ".0". */
    private static String fmt(double v) {
        long whole = Math.round(v);
        return Math.abs(v - whole) < 0.05 ? String.valueOf(whole) : String.format(Locale.US, "%.1f", v);
    }

    /**
     * A circle's main user's menu on a post in the circle: saveDiaryCircleTop pins it (isTop "1", the
     * circle's list shows it first) or unpins a pinned one; saveUserGagLog keeps its author muted there
     * for `date` days. Anyone else is refused.
     */
    private Result circlePower(String path, Map<String, String> p, Map<String, Object> me) {
        String circle = String.valueOf(p.get("circle_id"));
        if (!store.content.mainOf(circle, me)) return Result.error("403", "没有权限");
        Map<String, Object> post = null;
        for (Map<String, Object> d : store.table("diary")) {
            if (String.valueOf(d.get("id")).equals(p.get("diary_id")) && circle.equals(String.valueOf(d.get("circle_id")))) post = d;
        }
        if (post == null) return Result.error("600", "数据不存在");
        if (path.endsWith("savediarycircletop")) {
            post.put("isTop", "1".equals(post.get("isTop")) ? "0" : "1");
        } else {
            Map<String, Object> gag = store.newRecord(p, me);
            gag.put("gag_user_id", post.get("user_id"));
            store.table("gag").add(0, gag);
        }
        return one(map("diary_id", post.get("id")));
    }

    /** Whether the signed-in user is muted (before posting): a mute kept on them (saveUserGagLog) whose days have not run out, until when. */
    private Result lastPower(Map<String, Object> me) {
        long now = System.currentTimeMillis() / 1000, until = 0;
        for (Map<String, Object> g : store.table("gag")) {
            if (!String.valueOf(g.get("gag_user_id")).equals(String.valueOf(me.get("user_id")))) continue;
            until = Math.max(until, seconds(g.get("create_time")) + (long) num(String.valueOf(g.get("date"))) * 86400);
        }
        if (until <= now) return one(map("is_gag", "0"));
        return one(map("is_gag", "1", "gag_msg", "你已被禁言，" + dateTime(until).substring(0, 16) + "解除"));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Result one(Map<String, Object> record) {
        return StubRoutes.ok(new Rec(record, null));
    }
}
