/*
 * Parses a body report reply in the code, msg and data envelope with a lenient Gson into
 * BaseMapBean<BodyReportBean>. It then reads the result through the bean's getters and nested item
 * beans.
 */
package com.privilor.hxs.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A body report reply (in the envelope the network converter reads) as the report screen reads it.
 */
public class BodyReportBeanTest {

    /**
     * Lenient parsing accepts some JSON that Gson's strict mode would reject.
     */
    private final Gson gson = new GsonBuilder().setLenient().create();

    private <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }

    @Test
    public void bodyReportItemsCarryTheirBands() {
        String reply = "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"id\":\"5\",\"record_date\":\"2026-12-14\",\"today\":\"2026-12-14\","
                + "\"weight\":{\"value\":\"60.2\",\"unit\":\"kg\"},"
                + "\"bmi\":{\"name\":\"BMI\",\"value\":\"22.1\",\"level\":\"标准\",\"levels\":[\"偏瘦\",\"标准\",\"偏胖\"],\"cut_points\":[\"18.5\",\"24\",\"40\"]},"
                + "\"advertise\":{\"text\":\"t\",\"mall\":[{\"image\":\"m.jpg\"}]}}}";

        // The TypeToken carries the full generic type, so data is parsed as a BodyReportBean and
        // not as a map.
        BodyReportBean report = this.<BaseMapBean<BodyReportBean>>parse(reply,
                new TypeToken<BaseMapBean<BodyReportBean>>() {}.getType()).data;

        // The reply gives the same value for the record date and today, so the two getters must
        // agree.
        assertEquals(report.getToday(), report.getRecord_date());
        assertEquals("60.2", report.getWeight().getValue());
        // The BMI item carries three level names and three cut points, and index 1 of the cut
        // points is "24".
        assertEquals(3, report.getBmi().getLevels().size());
        assertEquals("24", report.getBmi().getCut_points().get(1));
        assertEquals("m.jpg", report.getAdvertise().mall.get(0).image);
        // A weight-only report has no body fat item.
        assertNull(report.getBfr());
    }
}
