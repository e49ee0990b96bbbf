/*
 * Collects food ids into one static list. recordIds appends the foodId of every record in every
 * group, and clearIds empties the list. Both create the list first if init() was never called, so
 * neither fails on first use.
 */
package com.landario.hj.enjoy.data;

import com.landario.hj.enjoy.event.HomeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the foods recorded today, as the home page lists them.
 */
public class FoodRecordHelper {
    private static List<String> foodIds;

    public static void init() {
        foodIds = new ArrayList<>();
    }

    public static void clearIds() {
        if (foodIds == null) {
            init();
        }
        foodIds.clear();
    }

    public static void recordIds(List<HomeData.BigFoodRecordList> groups) {
        if (foodIds == null) {
            init();
        }
        // A null group list adds nothing, but the list still exists afterwards.
        if (groups == null) {
            return;
        }
        for (HomeData.BigFoodRecordList group : groups) {
            // Groups with no record list are skipped rather than failing.
            if (group.getFoodRecordList() == null) {
                continue;
            }
            for (HomeData.FoodRecord record : group.getFoodRecordList()) {
                // Ids are appended, not replaced, so two recordIds calls without a clearIds
                // between them leave every id listed twice.
                foodIds.add(record.getFoodId());
            }
        }
    }

}
