/*
 * Uploads one body-fat reading by passing every argument straight to ReportApi.saveBodyFatReport
 * and returning its untyped Observable.
 */
package com.privilor.hxs.network;

import android.content.Context;

import com.privilor.libbodyfat.entity.BodyFatData;

import io.reactivex.Observable;

/**
 * 上传体脂秤测量报告
 */
public class WeightUploadApi {
    public static Observable upload(Context context, boolean isReal, String deviceID, String gender, BodyFatData data) {
        return ReportApi.saveBodyFatReport(context, isReal, deviceID, gender, data);
    }
}
