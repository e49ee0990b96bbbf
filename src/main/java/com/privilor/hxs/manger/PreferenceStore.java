/*
 * Saves objects in SharedPreferences as strings and keeps the decoded objects in an in-memory map
 * keyed by the preference key's name. put picks an encoding from the value's runtime type: a List
 * or Map becomes Gson JSON tagged with the class of its first element or value, a
 * SerializationIntf becomes its own string tagged with its class, and any other Serializable goes
 * through SerializeUtil. get reads the tag, loads the named class by reflection, decodes, and
 * caches the result. clearCache drops both the map and the Gson instance, so the next get reads
 * storage again.
 */
package com.privilor.hxs.manger;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.landario.hj.enjoy.App;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.intf.SerializationIntf;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SerializeUtil;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.ValidationUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PreferenceStore {


    /**
     * Shared between the two paths: get replaces it with a Gson that has a typed List or Map
     * deserializer, and put reuses whatever instance is present. Only deserializers are
     * registered, so serialization is the same either way.
     */
    private Gson gson;

    /**
     * This map is created lazily by whichever method runs first. get creates a WeakHashMap, whose
     * entries can vanish once their key strings are no longer referenced elsewhere. put creates a
     * strong HashMap.
     */
    private Map<String, Object> cache;

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
        this.cache = null;
        this.gson = null;
    }


    /**
     * Example output: "SerializationJsonList:{com.privilor.hxs.bean.TagBean}[...]". The class name
     * sits between the first brace pair, and the payload follows the closing brace.
     */
    private final String intfFormat = "SerializationIntf:{%s}%s";
    private final String jsonListFormat = "SerializationJsonList:{%s}%s";
    private final String jsonMapFormat = "SerializationJsonMap:{%s}%s";

    /**
     * A cache hit returns immediately. On a miss the stored string is decoded according to its tag
     * prefix. Only successfully decoded values are cached, so empty or failed reads hit storage
     * again next time.
     */
    public <T> T get(SharePreferenceKey sharePreferenceKey) {
        if (cache == null) {
            cache = new WeakHashMap<>();
        }
        Object result = cache.get(sharePreferenceKey.getKey());
        if (result == null) {
            try {
                String jsonString = SpUtil.getString(App.getInstance(), sharePreferenceKey);
                if (TextUtils.isEmpty(jsonString)) {
                    // An empty string, which put writes for an empty List or Map, reads back as
                    // null.
                    return null;
                } else {
                    if (jsonString.startsWith("SerializationIntf:")) {
                        int start = jsonString.indexOf('{');
                        // The first '}' always closes the class name, because class names contain
                        // no braces. This holds even when the JSON payload after it contains
                        // braces.
                        int end = jsonString.indexOf('}');
                        String className = jsonString.substring(start + 1, end);
                        String jsonContent = jsonString.substring(end + 1, jsonString.length());
                        // The named class needs an accessible no-argument constructor. The fresh
                        // instance is used only to parse the payload into the result.
                        SerializationIntf serializationIntf = (SerializationIntf) Class.forName(className).newInstance();
                        result = serializationIntf.parserObject(jsonContent);
                    } else if (jsonString.startsWith("SerializationJsonList:")) {
                        int start = jsonString.indexOf('{');
                        int end = jsonString.indexOf('}');
                        String className = jsonString.substring(start + 1, end);
                        String jsonContent = jsonString.substring(end + 1, jsonString.length());
                        final Class<?> elementType = Class.forName(className);
                        // Gson's plain List.class decoding would turn JSON objects into generic
                        // maps. This adapter deserializes each array item as the recorded element
                        // class instead.
                        gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new JsonDeserializer<List>() {
                            @Override
                            public List deserialize(JsonElement element, Type type, JsonDeserializationContext jdc) throws JsonParseException {
                                return deserializeList(element, type, jdc);
                            }

                            public List deserializeList(JsonElement element, Type type, JsonDeserializationContext jdc) throws JsonParseException {
                                if (element.isJsonArray()) {
                                    JsonArray jsonArray = element.getAsJsonArray();
                                    List<Object> end = new ArrayList<Object>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        end.add(jdc.deserialize(jsonArray.get(i), elementType));
                                    }
                                    return end;
                                }
                                // JSON that is not an array decodes to an immutable empty list, so
                                // callers that add to it would get UnsupportedOperationException.
                                return Collections.emptyList();
                            }
                        }).create();
                        result = gson.fromJson(jsonContent, List.class);
                    } else if (jsonString.startsWith("SerializationJsonMap:")) {
                        int start = jsonString.indexOf('{');
                        int end = jsonString.indexOf('}');
                        String className = jsonString.substring(start + 1, end);
                        String jsonContent = jsonString.substring(end + 1, jsonString.length());
                        final Class<?> elementType = Class.forName(className);
                        gson = new GsonBuilder().registerTypeHierarchyAdapter(Map.class, new JsonDeserializer<Map>() {
                            @Override
                            public Map deserialize(JsonElement element, Type type, JsonDeserializationContext jdc) throws JsonParseException {
                                return deserializeMap(element, type, jdc);
                            }

                            // Map keys stay as the JSON strings and each value is decoded as the
                            // recorded class. A payload that is not a JSON object makes
                            // getAsJsonObject throw, and the catch below handles it.
                            public Map deserializeMap(JsonElement element, Type type, JsonDeserializationContext jdc) throws JsonParseException {
                                Map<Object, Object> end = new HashMap<Object, Object>();
                                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet())
                                    end.put(entry.getKey(), jdc.deserialize(entry.getValue(), elementType));
                                return end;
                            }
                        }).create();
                        result = gson.fromJson(jsonContent, Map.class);
                    } else {
                        // A string with none of the three prefixes is assumed to be SerializeUtil
                        // output.
                        result = SerializeUtil.deserialize(jsonString);
                    }
                    cache.put(sharePreferenceKey.getKey(), result);
                }
            } catch (Exception ex) {
                // A missing class, bad JSON or a failing parser is logged, the method returns
                // null, and nothing is cached.
                Logger.logInfoDefault("读取数据失败:" + Log.getStackTraceString(ex));
            }
        }
        // This cast is unchecked, so a type mismatch surfaces as a ClassCastException at the
        // caller's assignment.
        return (T) result;
    }

    public boolean putAsync(SharePreferenceKey sharePreferenceKey, Object o) {
        return put(sharePreferenceKey, o, false);
    }

    public boolean putSync(SharePreferenceKey sharePreferenceKey, Object o) {
        return put(sharePreferenceKey, o, true);
    }

    /**
     * @param o    支持类型:SerializationIntf,SerializationJson,实现Serializable接口的对象
     */
    public boolean put(SharePreferenceKey sharePreferenceKey, Object o, boolean sync) {
        // If put runs before get, the cache is a strong HashMap rather than the WeakHashMap that
        // get would create.
        if (cache == null) {
            cache = new HashMap<>();
        }
        // The return value is recorded before writing. put returns true only when this key was not
        // cached yet: the first put for a key gives true and repeated puts give false.
        final boolean containsKey = cache.containsKey(sharePreferenceKey.getKey());
        if (o != null) {
            if (o instanceof List) {
                List list = (List) o;
                if (gson == null) {
                    gson = new Gson();
                }
                String json = gson.toJson(list);
                String jsonString = "";
                // An empty collection is stored as "", which get reads back as null. The empty
                // object itself stays in the cache until clearCache.
                if (!ValidationUtils.isEmpty(list)) {
                    // The element type comes only from the first element, so every element of a
                    // mixed list is decoded as that first element's class.
                    jsonString = String.format(jsonListFormat, list.get(0).getClass().getName(), json);
                }
                // sync chooses SpUtil.putStringSync over SpUtil.putString; the other branches make
                // the same choice.
                if (sync) {
                    SpUtil.putStringSync(App.getInstance(), sharePreferenceKey, jsonString);
                } else {
                    SpUtil.putString(App.getInstance(), sharePreferenceKey, jsonString);
                }

            } else if (o instanceof Map) {
                Map map = (Map) o;
                if (gson == null) {
                    gson = new Gson();
                }
                String json = gson.toJson(map);
                String jsonString = "";
                if (!ValidationUtils.isEmpty(map)) {
                    // For a Map, the class of the first value its iterator yields decides how
                    // every value is decoded.
                    jsonString = String.format(jsonMapFormat, map.values().iterator().next().getClass().getName(), json);
                }
                if (sync) {
                    SpUtil.putStringSync(App.getInstance(), sharePreferenceKey, jsonString);
                } else {
                    SpUtil.putString(App.getInstance(), sharePreferenceKey, jsonString);
                }
            } else if (o instanceof SerializationIntf) {
                SerializationIntf serializationIntf = (SerializationIntf) o;
                String jsonString = serializationIntf.parserString();
                jsonString = String.format(intfFormat, o.getClass().getName(), jsonString);
                if (sync) {
                    SpUtil.putStringSync(App.getInstance(), sharePreferenceKey, jsonString);
                } else {
                    SpUtil.putString(App.getInstance(), sharePreferenceKey, jsonString);
                }
            } else if (o instanceof Serializable) {
                Serializable serializable = (Serializable) o;
                String jsonString = "";
                try {
                    jsonString = SerializeUtil.serialize(serializable);
                    if (sync) {
                        SpUtil.putStringSync(App.getInstance(), sharePreferenceKey, jsonString);
                    } else {
                        SpUtil.putString(App.getInstance(), sharePreferenceKey, jsonString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                // Types matching none of the branches throw instead of returning false.
                throw new RuntimeException("no support:" + o);
            }
            // The cache keeps the caller's own object, not a copy. Later changes to it are visible
            // through get but reach storage only on the next put.
            cache.put(sharePreferenceKey.getKey(), o);
        } else {
            // A null value removes the key from both the cache and storage, and always returns
            // false.
            cache.remove(sharePreferenceKey.getKey());
            SpUtil.remove(App.getInstance(), sharePreferenceKey);
            return false;
        }
        return !containsKey;
    }

}
