package com.privilor.hxs.stubserver;

/*
 * Part of a stand-in for the app's own HTTP server (used by tests and the start command on
 * loopback; not the real server). This class learns, from the app's own Retrofit interfaces, which
 * reply type each path is parsed into, and writes stored records (or nothing) in that JSON shape.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StubShapes {
    /** The app's Retrofit interfaces: every path the code calls through ApiClient. */
    private static final String[] API_CLASSES = {
            "com.privilor.hxs.api.AccountApi", "com.privilor.hxs.api.BaseApi", "com.privilor.hxs.api.BounsApi",
            "com.privilor.hxs.api.BuryApi", "com.privilor.hxs.api.CommunityApi", "com.privilor.hxs.api.HardwareApi",
            "com.privilor.hxs.api.HomeApi", "com.privilor.hxs.api.ImApi", "com.privilor.hxs.api.LbsApi",
            "com.privilor.hxs.api.LessonApi", "com.privilor.hxs.api.MallApi", "com.privilor.hxs.api.SearchApi",
            "com.privilor.hxs.api.SlimApi", "com.privilor.hxs.api.StoreApi", "com.privilor.hxs.api.TimApi",
    };
    /**
     * The older classes' paths (com.landario.hj.enjoy.http) are in no Retrofit interface: each names
     * here the type its screen parses the reply into (package com.landario.hj.enjoy unless java.).
     * Under enjoy/api/ (ApiClient) a javabean whose success code is "200"; under enjoy/ (ApiConfig,
     * read through RequestHelper and ResultChecker) an event bean whose success code is 1. A path
     * followed by "?param" is the type of a request that sends that param (the sport list asked for
     * one sport by id is the sport's page).
     */
    private static final String[][] OLDER = {
            {"api/login", "javabean.BeanLoginAccounts"}, {"api/register", "javabean.BeanLoginAccounts"},
            {"api/resetPassword", "javabean.BeanLoginAccounts"}, {"api/thirdLogin", "javabean.BeanLoginAccounts"},
            {"api/bindMobile", "javabean.BeanLoginAccounts"}, {"api/selfInfo", "javabean.SelfUserInfo"},
            {"api/trendData", "javabean.FancyDataBean"}, {"api/planStatus", "javabean.IsPlanBean"},
            {"api/todayFoodData", "javabean.TodayIncaloryBean"}, {"api/todayMovementData", "javabean.TodayIncaloryBean"},
            {"api/getRecommend", "javabean.GetRecommendBean"}, {"api/advancePlan", "javabean.AdvancePlanBean"},
            {"api/questions", "javabean.QuestionsBean"}, {"api/diaryList", "javabean.ThinListBean"},
            {"api/caloryByDate", "javabean.CaloryChangeByDateBean"}, {"api/recordDates", "javabean.RecordDatesBean"},
            {"api/userWeight", "javabean.UserWeightDataBean"}, {"api/lastAllReport", "javabean.LastAllReportBean"},
            {"api/bodyReportList", "javabean.BodyRoportBean"}, {"api/geneReportList", "javabean.GentListBean"},
            {"api/questReportList", "javabean.QuestListBean"}, {"api/questionConclusion", "javabean.QCListBean"},
            {"api/measureData", "javabean.TodayWeightBean"}, {"api/ad", "javabean.ADBean"},
            {"api/checkVersion", "javabean.UpdataClientVersionBean"}, {"api/collectList", "javabean.CollectListDataBean"},
            {"api/foodRecords", "javabean.RecordsDataBean"}, {"api/sportRecords", "javabean.TodayRecordBean"},
            {"api/foodCateList", "javabean.CateDataBean"}, {"api/moveCateList", "javabean.CateDataBean"},
            {"api/searchFood", "javabean.FoodSearchBean"}, {"api/searchMove", "javabean.FoodSearchBean"},
            {"api/articleBigType", "javabean.ArticleBigTypeBean"}, {"api/articleList", "javabean.ListBigTypeBean"},
            {"login", "event.LoginInfo"}, {"regist", "event.BaseBean<event.UserInfo>"}, {"resetPwd", "event.BaseBean<event.UserInfo>"},
            {"userDetail", "event.BaseBean<event.UserInfo>"}, {"updateUser", "event.BaseBean<List<String>>"},
            {"completeUserInfo", "event.BaseBean<List<String>>"}, {"heightList", "event.BaseBean<List<String>>"},
            {"jobList", "event.BaseBean<List<String>>"}, {"home", "event.BaseBean<event.HomeData>"},
            {"infoList", "event.BaseBean<event.AdminNoteModel>"}, {"familyList", "event.BaseBean<event.FamilyUserListEvent>"},
            {"messageList", "event.BaseBean<event.MessageListEvent>"}, {"messageDetail", "event.BaseBean<event.MessageDetail>"},
            {"healthReport", "event.BaseBean<event.HealthReportListEvent>"}, {"bodyReport", "event.BaseBean<event.BodyReportListEvent>"},
            {"healthList", "event.BaseBean<event.HealthListEvent>"}, {"slimRecordList", "event.BaseBean<event.SlimRecordListEvent>"},
            {"systemRecommend", "event.BaseBean<event.SystemRecommendEvent>"}, {"beginSport", "event.BaseBean<event.BeginSportEvent>"},
            {"girthList", "event.BaseBean<event.GirthListModel>"}, {"weightTeacherOfUser", "event.BaseBean<event.WeightManagerEvent>"},
            {"addWeight", "event.BaseBean<event.ReportEvent>"}, {"addBodyReport", "event.BaseBean<event.ReportEvent>"}, {"suitFoodList", "event.BaseBean<event.SuitFoodEvent>"},
            {"questionList", "event.BaseBean<event.QuestionListEvent>"}, {"healthOver", "event.BaseBean<event.HealthReportResultEvent>"},
            {"addService", "event.BaseBean<event.AddServiceModel>"}, {"foodList", "event.BaseBean<event.FoodListEvent>"},
            {"sportList?id", "event.BaseBean<event.SportDetailEvent>"},
            {"sportList", "event.BaseBean<event.SportListEvent>"}, {"foodDetail", "event.BaseBean<event.FoodDetailEvent>"},
            {"foodCategoryList", "event.BaseBean<event.FoodCategoryListEvent>"},
            {"sportCategoryList", "event.BaseBean<event.SportCategoryListEvent>"},
            {"familyUserDetail", "event.BaseBean<event.FamilyModel>"}, {"completeFamilyInfo", "event.BaseBean<event.FamilyModel>"},
            {"agreement", "event.BaseBean<event.AboutModel>"}, {"checkVersion", "event.VersionEvent"},
            {"uploadPhoto", "event.BaseBean<List<String>>"},
    };
    private static final int MAX_DEPTH = 4;

    private final Gson gson = new Gson();
    private final ClassLoader loader;
    /** normalised path -> the interface methods posting to it */
    private Map<String, List<Method>> methods;
    private final Map<Type, List<Slot>> fieldCache = new HashMap<>();

    StubShapes(ClassLoader loader) {
        this.loader = loader;
    }

    /** A record as the store keeps it, with its author's user record for keys it lacks. */
    static final class Rec {
        static final Rec EMPTY = new Rec(new LinkedHashMap<String, Object>(), null);
        final Map<String, Object> own;
        final Map<String, Object> author;

        Rec(Map<String, Object> own, Map<String, Object> author) {
            this.own = own;
            this.author = author;
        }

        Object own(String key) {
            return find(own, key);
        }

        Object get(String key) {
            Object v = find(own, key);
            return v == null && author != null ? find(author, key) : v;
        }

        /** Exact key, else the same key ignoring case and underscores (Produce_ID = ProduceID). */
        static Object find(Map<String, Object> map, String key) {
            if (map == null) return null;
            Object v = map.get(key);
            if (v != null) return v;
            String k = loose(key);
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (loose(e.getKey()).equals(k)) return e.getValue();
            }
            return null;
        }

        static String loose(String key) {
            return key.replace("_", "").toLowerCase();
        }
    }

    private static final class Slot {
        final String key;
        final Type type;

        Slot(String key, Type type) {
            this.key = key;
            this.type = type;
        }
    }

    static String normalise(String path) {
        String p = path.toLowerCase();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.replaceAll("/+", "/");
    }

    // ---------------------------------------------------------------- reply types of the paths

    private synchronized Map<String, List<Method>> methods() {
        if (methods == null) {
            methods = new HashMap<>();
            for (String name : API_CLASSES) {
                try {
                    Class<?> api = Class.forName(name, false, loader);
                    for (Method m : api.getMethods()) {
                        String path = pathOf(m);
                        if (path == null || path.contains("{")) continue;
                        List<Method> list = methods.get(normalise(path));
                        if (list == null) methods.put(normalise(path), list = new ArrayList<>());
                        list.add(m);
                    }
                } catch (Throwable e) {
                    // an interface that is not in this build adds no paths
                }
            }
        }
        return methods;
    }

    private static String pathOf(Method m) {
        for (Annotation a : m.getAnnotations()) {
            if (a instanceof retrofit2.http.POST) return ((retrofit2.http.POST) a).value();
            if (a instanceof retrofit2.http.GET) return ((retrofit2.http.GET) a).value();
        }
        return null;
    }

    /**
     * The type the reply to this path is parsed into; where several methods share the path, the one
     * whose parameter names best match the request's, among those the one whose reply holds most of
     * the answer's fields, then the one naming fewest the request lacks. Null if no interface names
     * the path.
     */
    Type replyType(String normalisedPath, Set<String> requestKeys, Result answer) {
        List<Method> list = methods().get(normalisedPath);
        if (list == null) return olderType(normalisedPath, requestKeys);
        Method best = null;
        int bestScore = -1;
        int bestMissing = 0;
        for (Method m : list) {
            int score = 0;
            int missing = 0;
            for (Annotation[] anns : m.getParameterAnnotations()) {
                for (Annotation a : anns) {
                    String name = a instanceof retrofit2.http.Field ? ((retrofit2.http.Field) a).value()
                            : a instanceof retrofit2.http.Query ? ((retrofit2.http.Query) a).value() : null;
                    if (name != null && requestKeys.contains(name)) score++;
                    else if (name != null) missing++;
                }
            }
            int heldMore = best == null ? 0 : holds(m, answer) - holds(best, answer);
            if (score > bestScore || score == bestScore && (heldMore > 0 || heldMore == 0 && missing < bestMissing)) {
                best = m;
                bestScore = score;
                bestMissing = missing;
            }
        }
        Type t;
        try {
            t = best.getGenericReturnType();
        } catch (RuntimeException | LinkageError e) {
            return null;
        }
        if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments().length == 1) {
            return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        return t;
    }

    /** How many of the answer record's fields the method's reply data has. */
    private int holds(Method m, Result answer) {
        Type t;
        try {
            t = m.getGenericReturnType();
        } catch (RuntimeException | LinkageError e) {
            return 0;
        }
        if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments().length == 1) {
            t = ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        Slot data = slot(t, "data");
        Type d = data != null ? data.type : t;
        int n = 0;
        if (answer.record != null) for (String key : answer.record.own.keySet()) if (slot(d, key) != null) n++;
        return n;
    }

    private Type olderType(String normalisedPath, Set<String> requestKeys) {
        for (String[] p : OLDER) {
            String[] pathAndParam = p[0].split("\\?");
            if (!normalisedPath.equals(normalise("enjoy/" + pathAndParam[0]))) continue;
            if (pathAndParam.length > 1 && !requestKeys.contains(pathAndParam[1])) continue;
            try {
                return typeOf(p[1], new int[1]);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    /** Success is code 1 on the older RequestHelper paths (enjoy/ but not enjoy/api/), "200" elsewhere. */
    static boolean codeOne(String normalisedPath) {
        return normalisedPath.startsWith("enjoy/") && !normalisedPath.startsWith("enjoy/api/");
    }

    /** "event.BaseBean<List<String>>" as a type; at[0] is the read position. */
    private Type typeOf(String spec, int[] at) throws ClassNotFoundException {
        int start = at[0];
        while (at[0] < spec.length() && "<>,".indexOf(spec.charAt(at[0])) < 0) at[0]++;
        String name = spec.substring(start, at[0]).trim();
        name = name.equals("List") ? "java.util.List" : name.equals("String") ? "java.lang.String"
                : name.startsWith("java.") ? name : "com.landario.hj.enjoy." + name;
        Class<?> c = Class.forName(name, false, loader);
        if (at[0] >= spec.length() || spec.charAt(at[0]) != '<') return c;
        List<Type> args = new ArrayList<>();
        do {
            at[0]++;
            args.add(typeOf(spec, at));
        } while (spec.charAt(at[0]) == ',');
        at[0]++;
        return TypeToken.getParameterized(c, args.toArray(new Type[0])).getType();
    }

    /** BaseMapBean&lt;BaseInnerListBean&lt;element&gt;&gt;, the shape some converters read instead of the declared one. */
    Type innerListOf(String elementClass) {
        try {
            Class<?> map = Class.forName("com.privilor.hxs.bean.BaseMapBean", false, loader);
            Class<?> inner = Class.forName("com.privilor.hxs.bean.BaseInnerListBean", false, loader);
            Class<?> element = Class.forName(elementClass, false, loader);
            return TypeToken.getParameterized(map, TypeToken.getParameterized(inner, element).getType()).getType();
        } catch (Throwable e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- writing replies

    /** What a route produced: nothing, one record, or lists of records (each meant for a list field). */
    static final class Result {
        String code = "200";
        String msg = "操作成功";
        Rec record;
        /** list field keyword (or "") -> records */
        Map<String, List<Rec>> lists;
        String cursor = "";
        Integer count;
        /** The reply's data is null: the user has none of what is asked (a course in training). */
        boolean none;
        final Map<String, Object> top = new LinkedHashMap<>();
        /** Further members of the reply's data object, as they are (a list its bean has no field for). */
        final Map<String, Object> inData = new LinkedHashMap<>();

        /** A success whose data is this one record. */
        static Result of(Map<String, Object> record) {
            Result r = new Result();
            r.record = new Rec(record, null);
            return r;
        }

        /** This result with its data's one list (keyword "") holding the rows. */
        Result rows(List<Rec> rows) {
            lists = new LinkedHashMap<>();
            lists.put("", rows);
            return this;
        }

        /** A success whose data is null: none of what is asked is held. */
        static Result none() {
            Result r = new Result();
            r.none = true;
            return r;
        }

        static Result error(String code, String msg) {
            Result r = new Result();
            r.code = code;
            r.msg = msg;
            return r;
        }
    }

    /** The whole reply body for a result, in the shape of type (null: shape unknown). */
    JsonObject reply(Type type, Result r) {
        JsonObject body;
        if (type == null || !isBean(raw(type)) || !"200".equals(r.code)) {
            body = new JsonObject();
            if (type == null && "200".equals(r.code)) {
                JsonElement data = untyped(r);
                if (data != null) body.add("data", data);
            }
        } else if (slot(type, "data") != null) {
            body = new JsonObject();
            JsonElement data = r.none ? null : data(slot(type, "data").type, r);
            if (data != null) body.add("data", data);
            if (data != null && data.isJsonObject()) for (Map.Entry<String, Object> e : r.inData.entrySet()) data.getAsJsonObject().add(e.getKey(), gson.toJsonTree(e.getValue()));
        } else if (slot(type, "code") != null) {
            body = new JsonObject();
            Slot list = r.lists != null ? listSlot(type, "") : null;
            if (list != null) body.add(list.key, items(elementOf(list.type), all(r)));
        } else {
            body = asObject(data(type, r));
        }
        body.addProperty("code", r.code);
        body.addProperty("msg", r.msg);
        for (Map.Entry<String, Object> e : r.top.entrySet()) {
            body.add(e.getKey(), gson.toJsonTree(e.getValue()));
        }
        if (r.lists != null && type != null && isBean(raw(type)) && slot(type, "page_depend") != null) {
            body.addProperty("page_depend", r.cursor);
        }
        return body;
    }

    private static JsonObject asObject(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private JsonElement untyped(Result r) {
        if (r.record != null) return gson.toJsonTree(r.record.own);
        if (r.lists != null) {
            JsonArray array = new JsonArray();
            for (List<Rec> list : r.lists.values()) for (Rec rec : list) array.add(gson.toJsonTree(rec.own));
            return array;
        }
        return null;
    }

    /** The data part: a record projected onto type, lists put into its list fields, or an empty skeleton. */
    private JsonElement data(Type type, Result r) {
        Class<?> c = raw(type);
        if (r.count != null) {
            // an untyped count (a raw BaseMapBean's data, read as a string) goes as text
            if (!isBean(c)) return c == Object.class ? new JsonPrimitive(String.valueOf(r.count)) : new JsonPrimitive(r.count);
            JsonObject o = skeleton(type);
            boolean numeric = false;
            for (Slot s : slots(type)) if (isNumber(raw(s.type))) numeric = true;
            // a count bean holding the number as text (ShopCartNum.num) gets it as text
            for (Slot s : slots(type)) {
                if (isNumber(raw(s.type))) o.addProperty(s.key, r.count);
                else if (!numeric && raw(s.type) == String.class) o.addProperty(s.key, String.valueOf(r.count));
            }
            return o;
        }
        if (r.lists != null) {
            if (isList(c)) return items(elementOf(type), all(r));
            if (!isBean(c)) return untyped(r);
            JsonObject o = skeleton(type);
            for (Map.Entry<String, List<Rec>> e : r.lists.entrySet()) {
                Slot s = listSlot(type, e.getKey());
                if (s != null) o.add(s.key, items(elementOf(s.type), e.getValue()));
            }
            Slot cursor = slot(type, "page_depend");
            if (cursor != null) o.add(cursor.key, scalar(cursor.type, r.cursor));
            Slot last = slot(type, "last_id");
            if (last != null) o.add(last.key, scalar(last.type, r.cursor));
            return o;
        }
        if (r.record != null) {
            if (isList(c)) {
                JsonArray a = new JsonArray();
                a.add(project(elementOf(type), r.record, 0, true));
                return a;
            }
            if (c == String.class) return new JsonPrimitive(String.valueOf(r.record.own.get("id")));
            if (isBean(c)) return project(type, r.record, 0, true);
            return gson.toJsonTree(r.record.own);
        }
        if (isList(c)) return new JsonArray();
        if (isBean(c)) return skeleton(type);
        if (Map.class.isAssignableFrom(c)) return new JsonObject();
        return null;
    }

    private static List<Rec> all(Result r) {
        List<Rec> all = new ArrayList<>();
        for (List<Rec> list : r.lists.values()) all.addAll(list);
        return all;
    }

    private JsonArray items(Type element, List<Rec> recs) {
        JsonArray a = new JsonArray();
        for (Rec rec : recs) {
            JsonElement e = isBean(raw(element)) ? project(element, rec, 0, true) : toJson(element, rec.own.get("id"), 0, true);
            if (e != null) a.add(e);
        }
        return a;
    }

    /** The list field of type meant by keyword: its name holds the keyword, else "list", else the first list of beans. */
    private Slot listSlot(Type type, String keyword) {
        Slot first = null, beans = null, named = null;
        for (Slot s : slots(type)) {
            if (!isList(raw(s.type)) || s.key.equals("award_honor")) continue;
            if (first == null) first = s;
            if (beans == null && isBean(raw(elementOf(s.type)))) beans = s;
            if (named == null && !keyword.isEmpty() && s.key.toLowerCase().contains(keyword.toLowerCase())) named = s;
        }
        if (named != null) return named;
        if (slot(type, "list") != null && isList(raw(slot(type, "list").type))) return slot(type, "list");
        return beans != null ? beans : first;
    }

    JsonObject skeleton(Type type) {
        return project(type, Rec.EMPTY, 0, false);
    }

    /**
     * The record written as type: each field takes the record's value under its JSON name, converted
     * to the field's kind; nested beans take a nested record, the author's user record (fields named
     * like "user"); one that neither holds is left out of a record (fill) and empty in a skeleton.
     * fill: absent strings become "" (items, not skeletons).
     */
    private JsonObject project(Type type, Rec rec, int depth, boolean fill) {
        JsonObject o = new JsonObject();
        if (depth > MAX_DEPTH) return o;
        for (Slot s : slots(type)) {
            Class<?> fc = raw(s.type);
            JsonElement e;
            if (isBean(fc)) {
                Object v = rec.own(s.key);
                if (v == null && rec.own.containsKey(s.key)) continue;   // a bean the record doesn't have: left out
                if (v instanceof String && ((String) v).startsWith("{")) v = plain(JsonParser.parseString((String) v));   // kept as its JSON text
                if (v instanceof Map) {
                    e = project(s.type, new Rec(cast(v), rec.author), depth + 1, fill);
                } else if (s.key.toLowerCase().contains("user") && rec.author != null) {
                    e = project(s.type, new Rec(rec.author, null), depth + 1, fill);
                } else if (fill) {
                    continue;   // a bean neither the record nor its author holds: left out
                } else {
                    e = project(s.type, Rec.EMPTY, depth + 1, false);
                }
            } else {
                e = toJson(s.type, rec.get(s.key), depth, fill);
            }
            if (e != null) o.add(s.key, e);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object v) {
        return (Map<String, Object>) v;
    }

    private JsonElement toJson(Type type, Object v, int depth, boolean fill) {
        Class<?> c = raw(type);
        if (c == String.class || c == CharSequence.class) {
            if (v == null) return fill ? new JsonPrimitive("") : null;
            return new JsonPrimitive(v instanceof String ? (String) v : gson.toJson(v));
        }
        if (isNumber(c) || c == boolean.class || c == Boolean.class) return v == null ? null : scalar(type, v);
        if (isList(c)) {
            Type element = elementOf(type);
            JsonArray a = new JsonArray();
            for (Object item : asList(v)) {
                JsonElement e = item instanceof Rec && isBean(raw(element)) ? project(element, (Rec) item, depth + 1, fill)
                        : item instanceof Map && isBean(raw(element))
                        ? project(element, new Rec(cast(item), null), depth + 1, fill)
                        : toJson(element, item, depth + 1, fill);
                if (e != null) a.add(e);
            }
            return a;
        }
        if (Map.class.isAssignableFrom(c)) {
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            JsonObject o = new JsonObject();
            if (v instanceof Map) {
                for (Map.Entry<String, Object> e : cast(v).entrySet()) {
                    JsonElement value = toJson(valueType, e.getValue(), depth + 1, fill);
                    if (value != null) o.add(e.getKey(), value);
                }
            }
            return o;
        }
        if (isBean(c)) {
            return v instanceof Map ? project(type, new Rec(cast(v), null), depth + 1, fill) : project(type, Rec.EMPTY, depth + 1, false);
        }
        return v == null ? null : gson.toJsonTree(v);
    }

    /** A stored value as a number, boolean or string of the field's kind; null if it does not fit. */
    private static JsonElement scalar(Type type, Object v) {
        Class<?> c = raw(type);
        String s = v == null ? "" : String.valueOf(v).trim();
        if (c == boolean.class || c == Boolean.class) {
            return new JsonPrimitive("1".equals(s) || "true".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s));
        }
        if (!isNumber(c)) return new JsonPrimitive(s);
        try {
            double d = Double.parseDouble(s);
            if (c == double.class || c == Double.class || c == float.class || c == Float.class) return new JsonPrimitive(d);
            return new JsonPrimitive((long) d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A stored value as list items: a list, a JSON array text, or comma-separated text. */
    static List<Object> asList(Object v) {
        List<Object> out = new ArrayList<>();
        if (v instanceof Collection) {
            out.addAll((Collection<?>) v);
        } else if (v instanceof String && !((String) v).trim().isEmpty()) {
            String s = ((String) v).trim();
            if (s.startsWith("[")) {
                try {
                    for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) out.add(plain(e));
                    return out;
                } catch (RuntimeException ignore) {
                    // not JSON: split below
                }
            }
            for (String part : s.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        }
        return out;
    }

    /** A parsed JSON element as maps, lists and strings, the way the store keeps values. */
    static Object plain(JsonElement e) {
        if (e == null || e instanceof JsonNull) return null;
        if (e.isJsonPrimitive()) return e.getAsString();
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) list.add(plain(x));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) map.put(x.getKey(), plain(x.getValue()));
        return map;
    }

    @SuppressWarnings("unchecked")
    static <T> Map<String, T> castMap(Object v) {
        return (Map<String, T>) v;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> castList(Object v) {
        return (List<T>) v;
    }

    // ---------------------------------------------------------------- reflection helpers

    private Slot slot(Type type, String key) {
        for (Slot s : slots(type)) if (s.key.equals(key)) return s;
        return null;
    }

    /** The JSON fields of a bean type (its own and inherited), with type variables resolved. */
    private synchronized List<Slot> slots(Type type) {
        List<Slot> cached = fieldCache.get(type);
        if (cached != null) return cached;
        List<Slot> slots = new ArrayList<>();
        fieldCache.put(type, slots);
        Type t = type;
        Map<String, Boolean> seen = new HashMap<>();
        while (t != null && isBean(raw(t))) {
            Class<?> c = raw(t);
            Map<TypeVariable<?>, Type> env = envOf(t);
            try {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                    SerializedName sn = f.getAnnotation(SerializedName.class);
                    String key = sn != null ? sn.value() : f.getName();
                    if (seen.put(key, Boolean.TRUE) != null) continue;
                    slots.add(new Slot(key, resolve(f.getGenericType(), env)));
                }
                t = resolve(c.getGenericSuperclass(), env);
            } catch (Throwable e) {
                break;
            }
        }
        return slots;
    }

    private static Map<TypeVariable<?>, Type> envOf(Type t) {
        Map<TypeVariable<?>, Type> env = new HashMap<>();
        if (t instanceof ParameterizedType) {
            TypeVariable<?>[] vars = raw(t).getTypeParameters();
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            for (int i = 0; i < vars.length && i < args.length; i++) env.put(vars[i], args[i]);
        }
        return env;
    }

    private static Type resolve(Type t, Map<TypeVariable<?>, Type> env) {
        if (t instanceof TypeVariable) {
            Type bound = env.get(t);
            return bound != null ? bound : Object.class;
        }
        if (t instanceof WildcardType) return resolve(((WildcardType) t).getUpperBounds()[0], env);
        if (t instanceof GenericArrayType) {
            return TypeToken.getArray(resolve(((GenericArrayType) t).getGenericComponentType(), env)).getType();
        }
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) args[i] = resolve(args[i], env);
            try {
                return TypeToken.getParameterized(raw(t), args).getType();
            } catch (RuntimeException e) {
                return raw(t);
            }
        }
        return t;
    }

    static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t == null) return Object.class;
        return TypeToken.get(t).getRawType();
    }

    private static Type elementOf(Type t) {
        Class<?> c = raw(t);
        if (c.isArray()) {
            return t instanceof GenericArrayType ? ((GenericArrayType) t).getGenericComponentType() : c.getComponentType();
        }
        if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
        return Object.class;
    }

    private static boolean isList(Class<?> c) {
        return c.isArray() || Collection.class.isAssignableFrom(c);
    }

    private static boolean isNumber(Class<?> c) {
        return c == int.class || c == long.class || c == double.class || c == float.class || c == short.class
                || c == byte.class || Number.class.isAssignableFrom(c);
    }

    private static boolean isBean(Class<?> c) {
        return !(c.isPrimitive() || c.isEnum() || c.isInterface() || c.isArray() || c == Object.class
                || c.getName().startsWith("java.") || c.getName().startsWith("android.")
                || c.getName().startsWith("okhttp3.") || c.getName().startsWith("kotlin."));
    }
}
