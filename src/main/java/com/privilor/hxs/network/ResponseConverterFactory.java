/*
 * Picks how Retrofit turns a response body into the declared return type, sharing one Gson across
 * every converter it makes. Parameterized types whose first type argument is one of three marker
 * classes get hand-written parsers, and AmapPoiBean gets one that trims POI fields first. Other
 * parameterized types whose raw class directly extends BaseNetBean go to GsonResponseConverter,
 * and any other type yields null, which tells Retrofit to ask the next registered converter
 * factory. The hand-written parsers read the body once as a string and wrap parse failures as
 * IOException, except the suggestion parser, which falls back to an empty result.
 */
package com.privilor.hxs.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.privilor.hxs.bean.AmapPoiBean;
import com.privilor.hxs.bean.BaseInnerListBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.HomeArticle;
import com.privilor.hxs.bean.MCircleBean;
import com.privilor.hxs.bean.MyCircleBean;
import com.privilor.hxs.bean.home.CaseBean;
import com.privilor.hxs.bean.home.NoteBean;
import com.privilor.hxs.conf.DiaryTypeMapper;
import com.privilor.hxs.util.KotlinBean;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AnSuggestUser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ResponseConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a lenient {@code Gson} for conversion.
     */
    public static ResponseConverterFactory create() {
        // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names, instead
        // of failing.
        Gson gson = new GsonBuilder().setLenient().create();

        return create(gson);
    }

    public static ResponseConverterFactory create(Gson gson) {
        // Fails at setup, so a null Gson never reaches the converters.
        if (gson == null) throw new NullPointerException("gson == null");
        return new ResponseConverterFactory(gson);
    }

    /**
     * Shared by every converter below; the inner classes read it from the enclosing instance.
     */
    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        super();

        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations,
            Retrofit retrofit) {

        // The order of checks matters: the type-argument matches run first, so a return type such
        // as BaseListBean<CircleAdapterData> gets CircleListConverter even if BaseListBean would
        // also pass the BaseNetBean test below.
        boolean isParameterized = type instanceof ParameterizedType;

        if (isParameterized && ((ParameterizedType) type).getActualTypeArguments().length > 0) {

            Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];

            // Identity comparison on the Class means only the exact type argument matches;
            // subclasses and wildcard arguments fall through.
            if (KotlinBean.HomeContentBase.class == typeArgument) {

                TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

                return new HomeContentConverter(adapter);
            }

            if (MCircleBean.CircleAdapterData.class == typeArgument) {

                return new CircleListConverter();
            }

            if (AnSuggestUser.SuggestBean.class == typeArgument) {
                return new SuggestListConverter();
            }
        }

        // AmapPoiBean is matched only as a plain, non-generic return type.
        if (type == AmapPoiBean.class) {
            return new AmapPoiConverter();
        }

        try {
            // getSuperclass checks one level only, so a class extending a subclass of BaseNetBean
            // does not match; a raw type that is not a Class, or any other error, is caught below
            // and the method returns null.
            if (isParameterized && ((Class) ((ParameterizedType) type).getRawType()).getSuperclass()
                    == BaseNetBean.class) {
                TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                return new GsonResponseConverter<>(gson, type, adapter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Null means this factory declines the type.
        return null;
    }

    private final class CircleListConverter implements Converter<ResponseBody, BaseListBean<MCircleBean.CircleAdapterData>> {
        @Override
        public BaseListBean<MCircleBean.CircleAdapterData> convert(ResponseBody body) throws IOException {

            return parseCircleList(body);
        }

        /**
         * Reads the body as BaseMapBean<BaseInnerListBean<Diary>> and flattens the inner list into
         * CircleAdapterData items, each tagged with the type code from DiaryTypeMapper. Any parse
         * failure is rethrown as an IOException.
         */
        private BaseListBean<MCircleBean.CircleAdapterData> parseCircleList(ResponseBody body) throws IOException {
            BaseMapBean<BaseInnerListBean<DiraryBean.Diary>> temp = null;

            try {
                temp = gson.fromJson(body.string(),
                        new TypeToken<BaseMapBean<BaseInnerListBean<DiraryBean.Diary>>>() {}.getType());
                // data is overwritten next with a fresh list, so the result holds only the
                // converted items, whatever copy left there.
                BaseListBean<MCircleBean.CircleAdapterData> circle = BaseNetBean.copy(temp, BaseListBean.class);

                circle.data = new ArrayList<>();
                // Falls back to "" when temp, its data or its page_depend is missing, so callers
                // never see a null page_depend.
                circle.page_depend = temp == null || temp.data == null || temp.data.page_depend == null
                        ? "" : temp.data.page_depend;

                // If temp is null, BaseNetBean.copy or this dereference throws and the catch
                // rethrows it as an IOException.
                if (!ValidationUtils.isEmpty(temp.data)&& !ValidationUtils.isEmpty(temp.data.list)) {
                    for (DiraryBean.Diary diary : temp.data.list) {
                        MCircleBean.CircleAdapterData data = new MCircleBean.CircleAdapterData();

                        data.setType(DiaryTypeMapper.getDiaryCode(diary));
                        data.setItem(diary);

                        circle.data.add(data);
                    }
                }

                return circle;
            } catch (Exception e) {
                // Any failure, including Gson syntax errors and I/O while reading the body,
                // reaches Retrofit as an IOException with the original exception as its cause.
                throw new IOException(e);
            }
        }
    }

    private final class SuggestListConverter implements Converter<ResponseBody, BaseListBean<AnSuggestUser.SuggestBean>> {

        @Override
        public BaseListBean<AnSuggestUser.SuggestBean> convert(ResponseBody body) throws IOException {

            return parseSuggestList(body);
        }

        /**
         * Unlike the other converters, this one never reports a parse failure to the caller.
         */
        public BaseListBean<AnSuggestUser.SuggestBean> parseSuggestList(ResponseBody body) throws IOException {
            BaseListBean<AnSuggestUser.SuggestBean> circle = new BaseListBean<>();

            try {
                circle = gson.fromJson(body.string(), new TypeToken<BaseListBean<AnSuggestUser.SuggestBean>>() {}.getType());

            } catch (Exception e) {
                e.printStackTrace();

                // The result of fromJson is assigned only when it returns, so on failure circle is
                // still the bean made above; it is marked code "200" with an empty list, so the
                // caller sees a successful empty result.
                circle.code = "200";
                circle.data = new ArrayList<>();

            }

            // When Gson returns null without throwing, as it does for an empty body, null is
            // returned here.
            return circle;

        }
    }

    private final class AmapPoiConverter implements Converter<ResponseBody, AmapPoiBean> {
        @Override
        public AmapPoiBean convert(ResponseBody body) throws IOException {

            return parseAmapPoi(body);
        }

        /**
         * Strips selected fields from each POI before Gson mapping; throws IOException when the
         * body is not JSON or has no "pois" array.
         */
        public AmapPoiBean parseAmapPoi(ResponseBody body) throws IOException {
            AmapPoiBean obj = null;

            try {
                // body.string() consumes the body, which can be read only once, so all further
                // work uses this parsed object.
                JSONObject json = new JSONObject(body.string());
                JSONArray pois = json.getJSONArray("pois");
                JSONArray newPois = new JSONArray();

                // The pois array is rebuilt in order; each entry is the same object, changed in
                // place by removeArrayKeys.
                for (int i = 0; i < pois.length(); i++) {
                    JSONObject poi = pois.getJSONObject(i);

                    removeArrayKeys(poi,
                            "address",
                            "biz_type",
                            "tel",
                            "biz_ext",
                            "importance",
                            "shopid",
                            "poiweight");

                    newPois.put(poi);
                }

                // After this, the Gson mapping sees only the trimmed entries under pois.
                json.remove("pois");
                json.put("pois", newPois);

                // Gson maps the whole trimmed object, so top-level fields other than pois come
                // through unchanged.
                obj = gson.fromJson(json.toString(), AmapPoiBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }

            return obj;
        }

        // Drops each of the given keys whose value is a JSON array; other values stay.
        private void removeArrayKeys(JSONObject json, String... keys) {
            for (String key : keys) {
                try {
                    // getJSONArray throws when the key is missing or its value is not an array,
                    // and the empty catch turns both cases into a no-op, so a field such as
                    // address that holds a string survives.
                    JSONArray jsonArray = json.getJSONArray(key);
                    if (jsonArray != null) {
                        json.remove(key);
                    }
                } catch (Exception e) {
                    ;
                }
            }
        }
    }

    /**
     * Builds the home feed by hand with org.json, so each list entry can become a different item
     * class chosen by its data_type.
     */
    private final class HomeContentConverter<T> implements Converter<ResponseBody, T> {

        private final TypeAdapter<T> adapter;

        public HomeContentConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        /**
         * Maps the server's type text to a view type: "1" and unknown values give 1000, "2", "5"
         * and "6" give 1001, "3" and "4" give 1002, and "7" gives 1012.
         */
        private void applyContentType(String strType, KotlinBean.HomeContentBean contentBean) {
            switch (strType) {
                case "1":
                    contentBean.setType(1000);
                    break;

                case "2":
                    contentBean.setType(1001);
                    break;

                case "3":
                    contentBean.setType(1002);
                    break;

                case "4":
                    contentBean.setType(1002);
                    break;

                case "5":
                    contentBean.setType(1001);
                    break;

                case "6":
                    contentBean.setType(1001);
                    break;

                case "7":
                    contentBean.setType(1012);
                    break;

                default:
                    contentBean.setType(1000);
                    break;
            }
        }

        @Override
        public T convert(ResponseBody body) throws IOException {

            return parseHomeContent(body);
        }

        public T parseHomeContent(ResponseBody body) throws IOException {
            BaseMapBean c = new BaseMapBean();

            KotlinBean.HomeContentBase contentBase = new KotlinBean.HomeContentBase();

            try {
                JSONObject json = new JSONObject(body.string());
                // data, data.list, data.page_depend, code and msg are all required, and a missing
                // one throws JSONException, which becomes an IOException below; myCircles is
                // optional.
                JSONObject dataJson = json.getJSONObject("data");
                JSONArray listJson = dataJson.getJSONArray("list");
                JSONObject jsonObject;
                JSONArray jsonArray;
                String dataType;
                String strType;

                contentBase.setPage_depend(dataJson.getString("page_depend"));

                if (dataJson.has("myCircles")) {
                    jsonArray = dataJson.getJSONArray("myCircles");
                    contentBase.setCircles(gson.fromJson(jsonArray.toString(), new TypeToken<List<MyCircleBean>>() {}.getType()));
                }

                List<KotlinBean.HomeContentBean> contentBeanList = new ArrayList<>();

                for (int i = 0; i < listJson.length(); i++) {
                    KotlinBean.HomeContentBean contentBean = new KotlinBean.HomeContentBean();

                    jsonObject = listJson.getJSONObject(i);

                    // Every entry needs data_type, and diary and tag_diary entries also need type;
                    // an entry with an unrecognised data_type is still added, with no item or type
                    // set.
                    dataType = jsonObject.getString("data_type");
                    // The checks are independent ifs on distinct values, so at most one branch
                    // runs per entry.
                    if (dataType.equals("diary")) {
                        contentBean.setItem(gson.fromJson(jsonObject.toString(), DiraryBean.Diary.class));

                        // For example, {"data_type":"diary","type":"5"} yields a Diary item tagged
                        // "diary" with view type 1001.
                        strType = jsonObject.getString("type");
                        contentBean.setNumber("diary");
                        applyContentType(strType, contentBean);
                    }

                    // act and article share view type 1005, while course, note and case get 1007,
                    // 1013 and 1014.
                    if (dataType.equals("act")) {
                        contentBean.setItem(gson.fromJson(jsonObject.toString(), KotlinBean.ActBean.class));
                        contentBean.setType(1005);

                        contentBean.setNumber("act");
                    }

                    if (dataType.equals("tag_diary")) {
                        contentBean.setItem(gson.fromJson(jsonObject.toString(), DiraryBean.Diary.class));

                        strType = jsonObject.getString("type");
                        contentBean.setNumber("tag_diary");
                        applyContentType(strType, contentBean);
                    }

                    if (dataType.equals("course")) {
                        contentBean.setItem(gson.fromJson(jsonObject.toString(), KotlinBean.HomeCourse.class));
                        contentBean.setType(1007);

                        contentBean.setNumber("course");
                    }

                    if (dataType.equals("article")) {
                        contentBean.setItem(gson.fromJson(jsonObject.toString(), HomeArticle.Art.class));
                        contentBean.setType(1005);

                        contentBean.setNumber("article");
                    }

                    if (dataType.equals("note")) {
                        contentBean.setItem(gson.fromJson(jsonObject.toString(), NoteBean.Data.class));
                        contentBean.setType(1013);

                        contentBean.setNumber("note");
                    }

                    if (dataType.equals("case")) {
                        contentBean.setItem(gson.fromJson(jsonObject.toString(), CaseBean.Data.class));
                        contentBean.setType(1014);

                        contentBean.setNumber("case");
                    }

                    contentBeanList.add(contentBean);
                }

                contentBase.setList(contentBeanList);

                // code and msg are read only after the list is built, so a missing code still
                // throws away the whole parse.
                c.data = contentBase;
                c.code = json.getString("code");
                c.msg = json.getString("msg");

            } catch (JSONException e) {
                e.printStackTrace();
                throw new IOException(e);
            }

            // Unchecked cast: T is erased, so this always succeeds here, and any mismatch with the
            // declared return type shows up as a ClassCastException where the caller uses the
            // result.
            return (T) c;
        }
    }
}
