/*
 * Builds report uploads through SlimApi.saveReport on the alternate API client. Each method
 * returns the Observable without subscribing, so nothing is sent until a caller subscribes, for
 * example through NetObserver.startRequest.
 */
package com.privilor.hxs.network;

import android.content.Context;

import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.libbodyfat.entity.BodyFatData;

import io.reactivex.Observable;

import java.text.NumberFormat;
import java.util.Locale;

public class ReportApi {

    /**
     * 点击和上传记录
     */
    public static Observable saveSimpleReport(Context context, String type) {
        // Sends sixteen positional arguments. Only type varies, and the twelve measurement slots
        // are null.
        return ApiClient.createAlternate(context).create(SlimApi.class).saveReport("1", null, "1", type, null,
                null, null, null, null, null, null, null, null, null, null, null);
    }

    public static Observable saveBodyFatReport(Context context, boolean isReal, String deviceID, String gender,
                                               BodyFatData data) {
        // Sent as the report type unless isReal is true, in which case "2" is sent.
        String report_type = "0";
        // US-locale formatter with at most two decimals and no grouping, so 1234.567 becomes
        // 1234.57.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);

        // Weight goes through SystemUtils.getWeight2, while every other measurement uses the
        // two-decimal formatter.
        return ApiClient.createAlternate(context).create(SlimApi.class).saveReport(deviceID
                , "0", isReal ? "2" : report_type
                , SystemUtils.getWeight2(data.getWeight())
                , nf.format(data.getBmi())
                , nf.format(data.getBfr())
                , nf.format(data.getSfr())
                , nf.format(data.getUvi())
                , nf.format(data.getRom())
                , nf.format(data.getBmr())
                , nf.format(data.getBm())
                , nf.format(data.getVwc())
                , nf.format(data.getAge())
                , nf.format(data.getPp())
                , nf.format(data.getSmr())
                , nf.format(data.getAdc())

        );
    }

}
