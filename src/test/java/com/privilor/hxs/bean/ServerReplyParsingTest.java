/*
 * Parses a pay reply and a band alarm list reply with a lenient Gson, using TypeTokens for
 * BaseMapBean and BaseListBean, then checks fields on the beans. The pay bean is also put through
 * Java serialization and read back, and the same fields are checked on the copy.
 */
package com.privilor.hxs.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;

import static org.junit.Assert.assertEquals;

/**
 * Server replies in the envelope the network converter reads ({"code","msg","data"}, a lenient
 * Gson into BaseMapBean/BaseListBean), parsed into the beans the pay and band screens read them with.
 */
public class ServerReplyParsingTest {

    private final Gson gson = new GsonBuilder().setLenient().create();

    private <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }

    @Test
    public void wechatPayReplyKeepsThePackageAndSurvivesThePayBroadcast() throws Exception {
        // "package" is a Java keyword and cannot be a field name, so the bean reads that key into
        // packageValue.
        String reply = "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"OrderNo\":\"N1\",\"is_main\":\"1\","
                + "\"wxpay\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1700000000\",\"sign\":\"s\",\"package\":\"Sign=WXPay\"}}}";

        // data holds the single pay object inside the envelope.
        PayBean pay = this.<BaseMapBean<PayBean>>parse(reply, new TypeToken<BaseMapBean<PayBean>>() {}.getType()).data;

        assertEquals("N1", pay.OrderNo);
        assertEquals("Sign=WXPay", pay.wxpay.packageValue);

        // The balance payment hands the bean to the order screen as a Serializable extra.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Java serialization needs PayBean and the wxpay object it holds to be Serializable, or
        // writeObject throws NotSerializableException.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(pay);
        }
        PayBean back;
        // The object read back is checked for is_main and the package value.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            back = (PayBean) in.readObject();
        }
        assertEquals("1", back.is_main);
        assertEquals("Sign=WXPay", back.wxpay.packageValue);
    }

    @Test
    public void bandAlarmListReadsTheSwitch() {
        // Here data is a list, read through BaseListBean; "switch" is also a Java keyword, and the
        // bean reads that key into switchX.
        String reply = "{\"code\":\"200\",\"msg\":\"\",\"data\":[{\"alarm_id\":\"9\",\"index\":\"2\",\"name\":\"起床\","
                + "\"weekday\":\"1,2,3,4,5,6,7\",\"time\":\"07:30\",\"switch\":\"1\"}]}";

        BaseListBean<Bong5AlarmBean> res = parse(reply, new TypeToken<BaseListBean<Bong5AlarmBean>>() {}.getType());

        Bong5AlarmBean alarm = res.data.get(0);
        assertEquals("1", alarm.switchX);
        // Worked number: "1,2,3,4,5,6,7" is seven digits and six commas, 13 characters, so the
        // weekday string comes through whole.
        assertEquals(13, alarm.weekday.length());
        assertEquals("07:30", alarm.time);
    }
}
