/*
 * Stores, for each integer type, a JSON array of SearchHistoryInfo under the key "type_" + type in
 * a private preferences file. saveHistory reads the list through getHistory, drops entries with
 * the same name, puts the new entry first, trims to MAX and writes the array back. clearAll
 * removes the lists of all types at once.
 */
package com.landario.hj.enjoy.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.event.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The food and sport searches typed before, per type, newest first, at most 10, without repeats.
 */
public class SearchHistoryManager {
    private static final int MAX = 10;
    private static SharedPreferences prefs;

    public static void init() {
        prefs = App.getInstance().getSharedPreferences("enjoy_search_history", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            init();
        }
        return prefs;
    }

    public static List<SearchHistoryInfo> getHistory(int type) {
        String json = prefs().getString("type_" + type, null);
        // A missing key gives null here, as does a parse that yields null.
        List<SearchHistoryInfo> list = json == null ? null : JSON.parseArray(json, SearchHistoryInfo.class);
        // Either case becomes a fresh empty list, so callers can always add to the result.
        return list == null ? new ArrayList<SearchHistoryInfo>() : list;
    }

    public static void saveHistory(SearchHistoryInfo info, int type) {
        List<SearchHistoryInfo> list = getHistory(type);
        // Walks backwards so that a removal doesn't shift the entries still to be checked. A null
        // name on either side never matches, so such entries are never deduplicated.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getName() != null && list.get(i).getName().equals(info.getName())) {
                list.remove(i);
            }
        }
        // The newest entry goes first. Re-saving a name already present moves it to the front
        // instead of adding a second copy.
        list.add(0, info);
        // Example: with 10 entries saved and a new name, the list holds 11 after the insert, and
        // the last, oldest entry is dropped.
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        // Rewrites the whole array for this type; other types' keys are left alone.
        prefs().edit().putString("type_" + type, JSON.toJSONString(list)).apply();
    }

    public static void clearAll() {
        prefs().edit().clear().apply();
    }
}
