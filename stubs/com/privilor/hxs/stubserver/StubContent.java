package com.privilor.hxs.stubserver;

/*
 * Part of a stand-in for the app's own HTTP server (used by tests and the start command on
 * loopback; not the real server). The server's own content: StubContent.json beside this class
 * holds a few records of each kind (labels, circles, topics, ads, posts and their authors, foods,
 * sports, goods, courses, VIP grades and rights, coupons, questions, the older food library),
 * loaded into the store as the real server has them in its database. Each read below is answered
 * from those records and from what the app wrote; the counts of posts and users are derived from
 * the kept comments, likes and follows; the goods page is a plain HTML page whose link puts the
 * goods into the signed-in user's cart.
 */

import com.google.gson.JsonParser;
import com.privilor.hxs.stubserver.StubShapes.Rec;
import com.privilor.hxs.stubserver.StubShapes.Result;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
        read("/base/HomePage/communityPage", "circle.list:circle", "tag.list:topic", "topAd.list:ad");
        // the food and sport libraries
        read("/slim/food/getAllCategory", "category:food_category", "list:food?category_id=category_id");
        read("/slim/food/search", ":food?~keyword");
        read("/slim/sport/getCategory", "list:sport?category_id=category_id");
        read("/slim/sport/search", ":sport?~keyword");
        read("/slim/food/getFoodInfo", "=food:food?id=food_id");
        // searches: the words asked in what is held
        read("/search/FixSearch/index", "users:user?~keyword", "diarys:diary?~keyword", "tags:topic?~keyword", "circles:circle?~keyword");
        read("/search/MallSearch/doSearch", "list:goods?~keyword");
        // a user's page, with their posts (type 3)
        read("/base/HomePage/getHomePage", "@home");
        // the older classes: the questionnaire (its question types, a day's report from the answers kept) and the food library
        read("/enjoy/api/questions", ":question_type");
        read("/enjoy/api/questReportList", ":quest_answer?user_id=@me|select_date=record_date");
        read("/enjoy/api/questionConclusion", "@conclusion");
        read("/enjoy/healthList", "healthList:question_type|name=title");
        read("/enjoy/questionList", "=:question_type?id=healthId|questionList=questions,answerList=answer");
        read("/enjoy/foodCategoryList", "foodCategoryList:food_category");
        read("/enjoy/foodList", "foodList:food?category_id=foodCategoryId&~foodName|foodCategoryId=category_id");
        read("/enjoy/foodDetail", "=:food?id=foodId|remark=info");
        read("/enjoy/api/foodCateList", "@foodCateList");
        read("/enjoy/api/searchFood", ":food?~keyword");
    }

    /** The older food library's categories, and the foods of the category at the place cate_id names (its page). */
    private Result foodCateList(Map<String, String> p, Map<String, Object> me) {
        List<Map<String, Object>> categories = store.table("food_category"), foods = new ArrayList<>();
        int at = p.get("cate_id") == null ? 0 : Integer.parseInt(p.get("cate_id"));
        for (Map<String, Object> food : store.table("food")) {
            if (StubRoutes.firstPage(p) && at < categories.size() && String.valueOf(food.get("category_id")).equals(categories.get(at).get("id"))) foods.add(store.view(food, me));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("category", categories);
        data.put("list", foods);
        Result r = new Result();
        r.record = new Rec(data, null);
        return r;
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

    /** A user's page: their counts; nested beans they don't have left out; type 3 lists their posts under userDiary. */
    private Result homePage(Map<String, String> p, Map<String, Object> me) {
        String id = p.get("userId");
        Map<String, Object> user = id == null || id.isEmpty() ? me : store.user(id);
        if (user == null) return Result.error(id != null ? "600" : "401", id != null ? "用户不存在" : "请先登录");
        Map<String, Object> page = store.view(user, me);
        for (String nested : new String[]{"innerVInfo", "bongConfig", "adviser_info", "koubei", "userCase", "userNote", "userDiary"}) {
            if (!user.containsKey(nested)) page.put(nested, null);
        }
        if ("3".equals(p.get("type"))) {
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> d : StubRoutes.firstPage(p) ? store.table("diary") : new ArrayList<Map<String, Object>>()) {
                if (!String.valueOf(user.get("user_id")).equals(String.valueOf(d.get("user_id")))) continue;
                Map<String, Object> post = store.view(d, me);
                for (String k : new String[]{"nickname", "head_img", "sex", "v"}) if (!post.containsKey(k)) post.put(k, user.get(k));
                posts.add(post);
            }
            Map<String, Object> diaries = new LinkedHashMap<>();
            diaries.put("list", posts);
            page.put("userDiary", diaries);
        }
        Result r = new Result();
        r.record = new Rec(page, null);
        return r;
    }

    /**
     * The goods page the app opens (healthweb/newShopDetail2/{id}): the goods' name and price and a
     * link that puts them into the cart of the user whose session the page carries, then opens the
     * app's cart (its hxsapp_open_shop_car link); the older questionnaire's report page
     * (enjoy/healthReport). Null for any other path.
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
        if (parts.length != 3 || !parts[0].equals("healthweb")) return null;
        Map<String, Object> goods = null;
        for (Map<String, Object> g : store.table("goods")) if (parts[2].equals(g.get("id"))) goods = g;
        if (parts[1].equals("stubaddcart")) {
            if (goods == null || me == null) return "<html><body>" + (me == null ? "请先登录" : "商品不存在") + "</body></html>";
            Map<String, Object> line = store.newRecord(new HashMap<String, String>(), me);
            line.put("ProduceID", goods.get("id"));
            line.put("Quantity", "1");
            store.table("cart").add(0, line);
            return "redirect:https://hxsapp_open_shop_car";
        }
        if (!parts[1].equals("newshopdetail2") && !parts[1].equals("newshopdetail")) return null;
        if (goods == null) return "<html><body>商品不存在</body></html>";
        String token = p.get("sess_token") == null ? "" : p.get("sess_token");
        return "<html><body><h1>" + goods.get("title") + "</h1><p>¥" + goods.get("price") + "</p>"
                + "<a id=\"add\" href=\"/healthweb/stubaddcart/" + goods.get("id") + "?sess_token=" + token + "\">加入购物车</a></body></html>";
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
     * "" the reply's list, "a.b" a list field (nested), "=" or "=a.b" one record (the first). A
     * condition "field=param" wants the request's param (skipped when the request lacks it),
     * "field=@me" the signed-in user, "~param" any of the param's words in the record's text
     * (skipped when the request lacks the param). After "|", aliases "name=field": the records
     * (and the records nested in them) also carry each field under the name their readers read.
     */
    Result read(StubRoutes.Route route, Map<String, String> p, Map<String, Object> me) {
        if (route.collections[0].equals("@home")) return homePage(p, me);
        if (route.collections[0].equals("@conclusion")) return conclusion(p, me);
        if (route.collections[0].equals("@foodCateList")) return foodCateList(p, me);
        Map<String, Object> record = new LinkedHashMap<>();
        Result r = new Result();
        boolean firstPage = StubRoutes.firstPage(p);
        for (String part : route.collections) {
            int bar = part.indexOf('|');
            String[] aliases = bar < 0 ? new String[0] : part.substring(bar + 1).split(",");
            if (bar >= 0) part = part.substring(0, bar);
            int colon = part.indexOf(':'), q = part.indexOf('?');
            String target = part.substring(0, colon);
            String collection = q < 0 ? part.substring(colon + 1) : part.substring(colon + 1, q);
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> rec : store.table(collection)) {
                if (meets(rec, q < 0 ? new String[0] : part.substring(q + 1).split("&"), p, me)) hits.add(alias(store.view(rec, me), aliases));
            }
            if (target.startsWith("=")) {
                if (hits.isEmpty()) return Result.error("600", "暂无数据");
                if (target.length() == 1) record.putAll(hits.get(0));
                else put(record, target.substring(1), hits.get(0));
            } else if (target.isEmpty()) {
                List<Rec> items = new ArrayList<>();
                if (firstPage) for (Map<String, Object> hit : hits) items.add(new Rec(hit, store.user((String) hit.get("user_id"))));
                r.lists = new LinkedHashMap<>();
                r.lists.put("", items);
            } else {
                put(record, target, firstPage ? hits : new ArrayList<Map<String, Object>>());
            }
        }
        if (r.lists == null) r.record = new Rec(record, null);
        return r;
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
            String source = c.substring(eq + 1);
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

    /**
     * The counts a read record carries, from what is kept: its comments and likes (and whether the
     * signed-in user liked it), its author's fans and follows (and whether the signed-in user
     * follows them), and for a note its author's name and which of their notes it is.
     */
    void counts(Map<String, Object> v, Map<String, Object> me) {
        Object id = v.get("id");
        String myId = me == null ? null : (String) me.get("user_id");
        int comments = 0, likes = 0;
        boolean liked = false;
        for (Map<String, Object> c : store.table("comment")) if (String.valueOf(id).equals(String.valueOf(c.get("data_id")))) comments++;
        for (Map<String, Object> c : store.table("commend")) {
            if (!String.valueOf(id).equals(String.valueOf(c.get("data_id")))) continue;
            likes++;
            liked |= myId != null && myId.equals(c.get("user_id"));
        }
        v.put("comment_num", String.valueOf(comments));
        v.put("commend_num", String.valueOf(likes));
        v.put("is_commend", liked ? "1" : "0");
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
        }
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
        v.put("is_follow", following ? "1" : "0");
        v.put("is_followed", following ? "1" : "0");
    }
}
