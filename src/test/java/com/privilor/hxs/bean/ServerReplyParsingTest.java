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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Server replies in the envelope the network converter reads ({"code","msg","data"}, a lenient
 * Gson into BaseMapBean/BaseListBean), parsed into the beans the screens read them with.
 */
public class ServerReplyParsingTest {

    private final Gson gson = new GsonBuilder().setLenient().create();

    private <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }

    @Test
    public void userInfoReplyCarriesTheBandAdviserAndPhotoWall() {
        String reply = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"user_id\":\"42\",\"nickname\":\"Lin\",\"sex\":\"0\",\"body_high\":\"165\","
                + "\"bongConfig\":{\"mac\":\"C8:0F:10:00:00:01\",\"generation\":\"2\",\"last_sync_time\":1700000000},"
                + "\"adviser_info\":{\"brm_id\":\"7\",\"listen_to_me\":{\"filename\":\"a.mp3\",\"time\":12.5}},"
                + "\"photoWall\":{\"1\":{\"type\":\"1\",\"image\":\"p.jpg\"}},"
                + "\"koubei2\":[{\"id\":\"3\",\"score\":\"5\",\"impress\":[{\"tags\":\"耐心\"}]}]}}";

        BaseMapBean<UserInfoEntity> res = parse(reply, new TypeToken<BaseMapBean<UserInfoEntity>>() {}.getType());

        assertEquals("200", res.code);
        UserInfoEntity user = res.data;
        assertEquals("42", user.getUser_id());
        assertEquals("165", user.getBody_high());
        assertTrue(user.isBongBind());
        assertEquals("C8:0F:10:00:00:01", user.getBongMacAddress());
        assertEquals("2", user.getBongGeneration());
        assertEquals(1700000000L, user.bongConfig.last_sync_time);
        assertEquals("7", user.adviser_info.brm_id);
        // The voice length arrives as a number and is kept as its text.
        assertEquals("12.5", user.adviser_info.listen_to_me.time);
        assertEquals("1", user.photoWall.get("1").type);
        assertEquals("耐心", user.koubei2.get(0).impress.get(0).tags);
    }

    @Test
    public void userWithoutABandIsNotBound() {
        UserInfoEntity noConfig = parse("{\"user_id\":\"1\"}", UserInfoEntity.class);
        assertFalse(noConfig.isBongBind());
        assertNull(noConfig.getBongMacAddress());
        assertEquals("", noConfig.getBongGeneration());

        // After unbinding the server keeps the settings but the mac is empty.
        UserInfoEntity unbound = parse("{\"bongConfig\":{\"mac\":\"\",\"generation\":\"1\"}}", UserInfoEntity.class);
        assertFalse(unbound.isBongBind());
        assertNull(unbound.getBongMacAddress());
        assertEquals("1", unbound.getBongGeneration());
    }

    @Test
    public void savedUserInfoComesBackWithItsBand() {
        // UserSession keeps the signed-in user in BaseBean's Gson form.
        UserInfoEntity user = new UserInfoEntity();
        user.user_id = "42";
        user.bongConfig = new BongConfig();
        user.bongConfig.setMac("C8:0F:10:00:00:01");
        user.bongConfig.generation = "2";

        UserInfoEntity back = (UserInfoEntity) new UserInfoEntity().parserObject(user.parserString());

        assertEquals("42", back.user_id);
        assertTrue(back.isBongBind());
        assertEquals("2", back.getBongGeneration());
    }

    @Test
    public void wechatPayReplyKeepsThePackageAndSurvivesThePayBroadcast() throws Exception {
        String reply = "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"OrderNo\":\"N1\",\"is_main\":\"1\","
                + "\"wxpay\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1700000000\",\"sign\":\"s\",\"package\":\"Sign=WXPay\"}}}";

        PayBean pay = this.<BaseMapBean<PayBean>>parse(reply, new TypeToken<BaseMapBean<PayBean>>() {}.getType()).data;

        assertEquals("N1", pay.OrderNo);
        assertEquals("Sign=WXPay", pay.wxpay.packageValue);

        // The balance payment hands the bean to the order screen as a Serializable extra.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(pay);
        }
        PayBean back;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            back = (PayBean) in.readObject();
        }
        assertEquals("1", back.is_main);
        assertEquals("Sign=WXPay", back.wxpay.packageValue);
    }

    @Test
    public void bandAlarmListReadsTheSwitch() {
        String reply = "{\"code\":\"200\",\"msg\":\"\",\"data\":[{\"alarm_id\":\"9\",\"index\":\"2\",\"name\":\"起床\","
                + "\"weekday\":\"1,2,3,4,5,6,7\",\"time\":\"07:30\",\"switch\":\"1\"}]}";

        BaseListBean<Bong5AlarmBean> res = parse(reply, new TypeToken<BaseListBean<Bong5AlarmBean>>() {}.getType());

        Bong5AlarmBean alarm = res.data.get(0);
        assertEquals("1", alarm.switchX);
        assertEquals(13, alarm.weekday.length());
        assertEquals("07:30", alarm.time);
    }

    @Test
    public void bodyReportItemsCarryTheirBands() {
        String reply = "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"id\":\"5\",\"record_date\":\"2026-12-14\",\"today\":\"2026-12-14\","
                + "\"weight\":{\"value\":\"60.2\",\"unit\":\"kg\"},"
                + "\"bmi\":{\"name\":\"BMI\",\"value\":\"22.1\",\"level\":\"标准\",\"levels\":[\"偏瘦\",\"标准\",\"偏胖\"],\"cut_points\":[\"18.5\",\"24\",\"40\"]},"
                + "\"advertise\":{\"text\":\"t\",\"mall\":[{\"image\":\"m.jpg\"}]}}}";

        BodyReportBean report = this.<BaseMapBean<BodyReportBean>>parse(reply,
                new TypeToken<BaseMapBean<BodyReportBean>>() {}.getType()).data;

        assertEquals(report.getToday(), report.getRecord_date());
        assertEquals("60.2", report.getWeight().getValue());
        assertEquals(3, report.getBmi().getLevels().size());
        assertEquals("24", report.getBmi().getCut_points().get(1));
        assertEquals("m.jpg", report.getAdvertise().mall.get(0).image);
        // A weight-only report has no body fat item.
        assertNull(report.getBfr());
    }
}
