/*
 * Splits the raw frames of a history reply into lines for FitLineParser, using
 * FitParser.splitFrames.
 */
package com.dalrerel.sdk;

import com.dalrerel.ble.codec.FitParser;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class FitListConverter implements Func1<List<byte[]>, List<byte[]>> {
    final FitDataClient client;

    FitListConverter(FitDataClient client) {
        this.client = client;
    }

    @Override
    public final List<byte[]> call(List<byte[]> list) {
        List<byte[]> tList = new ArrayList<>();
        // A null list yields an empty list rather than an error.
        if (list != null ) tList = FitParser.splitFrames(list);
        return tList;
    }
}
