/*
 * Holds a per-app feature configuration (a result code, on/off flags, a weight unit and a model
 * list) and persists it as JSON in one file under the shared storage directory. The constructor
 * reads that file and save writes every field back, so a typical cycle is to construct the
 * profile, change fields or call setAppId, then save. A flag counts as enabled only when it is
 * exactly 1. The file path is cached in a static field shared by all instances.
 */
package com.torvavio.ble;

import android.content.Context;

import com.torvavio.ble.utils.EncryptUtils;
import com.torvavio.ble.utils.FileStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigProfile {
    /**
     * Result code where 0 means idle and 4 means success; isComplete accepts these two values and
     * no others.
     */
    int result = 0;

    String appId;
    int bodyShapeFlag;
    int fatFreeWeightFlag;
    int bodyAgeFlag;
    int sinewFlag;
    int scoreFlag;
    int resistanceFlag;
    int weightUnit;

    String models = "";

    static String storageDir;

    boolean isResultSuccess() {
        return result == 4;
    }

    boolean isResultIdle() {
        return result == 0;
    }

    boolean isBodyShapeEnabled() {
        return bodyShapeFlag == 1;
    }

    boolean isBodyAgeEnabled() {
        return bodyAgeFlag == 1;
    }

    boolean isFatFreeWeightEnabled() {
        return fatFreeWeightFlag == 1;
    }

    boolean isSinewEnabled() {
        return sinewFlag == 1;
    }

    boolean isScoreEnabled() {
        return scoreFlag == 1;
    }

    boolean isResistanceEnabled() {
        return resistanceFlag == 1;
    }

    /**
     * A missing, empty or unparseable file leaves every field at its default (0, a null appId,
     * empty models), and the opt getters fill absent keys with 0 or an empty string instead of
     * throwing.
     */
    ConfigProfile(Context context) {
        String content = FileStorage.readFile(getStoragePath(context));
        if (content == null || content.isEmpty()) {
            return;
        }
        JSONObject data;
        try {
            data = new JSONObject(content);
            appId = data.optString("app_id");
            result = data.optInt("result");
            bodyShapeFlag = data.optInt("body_shape_flag");
            fatFreeWeightFlag = data.optInt("fat_free_weight_flag");
            bodyAgeFlag = data.optInt("body_age_flag");
            sinewFlag = data.optInt("sinew_flag");
            scoreFlag = data.optInt("score_flag");
            resistanceFlag = data.optInt("resistance_flag");
            weightUnit = data.optInt("weight_unit");
            models = data.optString("models");
        } catch (JSONException e) {
            // Nop
        }

    }

    void save(Context context) {
        JSONObject data = new JSONObject();
        try {
            data.put("app_id", appId);
            data.put("result", result);
            data.put("body_shape_flag", bodyShapeFlag);
            data.put("fat_free_weight_flag", fatFreeWeightFlag);
            data.put("body_age_flag", bodyAgeFlag);
            data.put("sinew_flag", sinewFlag);
            data.put("score_flag", scoreFlag);
            data.put("resistance_flag", resistanceFlag);
            data.put("weight_unit", weightUnit);
            data.put("models", models);
            FileStorage.writeFile(data.toString(), getStoragePath(context));
        } catch (JSONException e) {
            // Nop
        }
    }

    /**
     * Switching app resets the result and all six feature flags to 0, but weightUnit and models
     * keep their current values.
     */
    void setAppId(String appId) {
        this.appId = appId;
        this.result = 0;
        this.bodyShapeFlag = 0;
        this.fatFreeWeightFlag = 0;
        this.bodyAgeFlag = 0;
        this.sinewFlag = 0;
        this.scoreFlag = 0;
        this.resistanceFlag = 0;
    }

    boolean isComplete() {
        return isResultSuccess() || isResultIdle();
    }

    String getStoragePath(Context context) {
        // The path is built once per process from the first context passed in, and later calls
        // return that cached path even when given another context.
        if (storageDir == null) {
            storageDir = FileStorage.getStorageDir(context);
            storageDir += EncryptUtils.encrypt(context.getPackageName());
        }

        return storageDir;
    }
}
