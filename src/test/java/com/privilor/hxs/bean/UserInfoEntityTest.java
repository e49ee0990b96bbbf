/*
 * Checks that UserInfoEntity comes through both JSON routes it travels. A lenient Gson reads a
 * server reply wrapped in BaseMapBean. The bean's own parserString and parserObject pair
 * round-trips a user. The band getters isBongBind, getBongMacAddress and getBongGeneration are
 * checked on a bound user, on a user with no bongConfig at all, and on one whose mac is empty.
 */
package com.privilor.hxs.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The user as the server sends it (in the envelope the network converter reads) and as UserSession
 * keeps it, with the band getters the screens rely on.
 */
public class UserInfoEntityTest {

    /**
     * setLenient relaxes Gson's syntax checks when reading, so the parses below do not fail on
     * loosely formed JSON.
     */
    private final Gson gson = new GsonBuilder().setLenient().create();

    /**
     * Generic so one helper takes both a TypeToken type for the wrapped reply and a plain class
     * for a bare user object.
     */
    private <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }

    @Test
    public void userInfoReplyCarriesTheBandAdviserAndPhotoWall() {
        // A whole reply, with code and msg around data. Data holds the nested bongConfig, the
        // adviser, a photo wall keyed by "1" and the koubei2 list; each of these is checked below.
        String reply = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"user_id\":\"42\",\"nickname\":\"Lin\",\"sex\":\"0\",\"body_high\":\"165\","
                + "\"bongConfig\":{\"mac\":\"C8:0F:10:00:00:01\",\"generation\":\"2\",\"last_sync_time\":1700000000},"
                + "\"adviser_info\":{\"brm_id\":\"7\",\"listen_to_me\":{\"filename\":\"a.mp3\",\"time\":12.5}},"
                + "\"photoWall\":{\"1\":{\"type\":\"1\",\"image\":\"p.jpg\"}},"
                + "\"koubei2\":[{\"id\":\"3\",\"score\":\"5\",\"impress\":[{\"tags\":\"耐心\"}]}]}}";

        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds data as a
        // UserInfoEntity and not as a map.
        BaseMapBean<UserInfoEntity> res = parse(reply, new TypeToken<BaseMapBean<UserInfoEntity>>() {}.getType());

        assertEquals("200", res.code);
        UserInfoEntity user = res.data;
        assertEquals("42", user.getUser_id());
        assertEquals("165", user.getBody_high());
        // Bound here because the reply's bongConfig carries a non-empty mac.
        assertTrue(user.isBongBind());
        assertEquals("C8:0F:10:00:00:01", user.getBongMacAddress());
        assertEquals("2", user.getBongGeneration());
        // The JSON number 1700000000 is kept as a long, so it is compared as 1700000000L.
        assertEquals(1700000000L, user.bongConfig.last_sync_time);
        assertEquals("7", user.adviser_info.brm_id);
        // The voice length arrives as a number and is kept as its text.
        assertEquals("12.5", user.adviser_info.listen_to_me.time);
        assertEquals("1", user.photoWall.get("1").type);
        assertEquals("耐心", user.koubei2.get(0).impress.get(0).tags);
    }

    @Test
    public void userWithoutABandIsNotBound() {
        // No bongConfig key at all: the mac getter gives null and the generation getter falls back
        // to an empty string.
        UserInfoEntity noConfig = parse("{\"user_id\":\"1\"}", UserInfoEntity.class);
        assertFalse(noConfig.isBongBind());
        assertNull(noConfig.getBongMacAddress());
        assertEquals("", noConfig.getBongGeneration());

        // After unbinding the server keeps the settings but the mac is empty.
        UserInfoEntity unbound = parse("{\"bongConfig\":{\"mac\":\"\",\"generation\":\"1\"}}", UserInfoEntity.class);
        // An empty mac counts as unbound and reads back as null, yet the generation is still taken
        // from the kept settings.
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

        // parserString writes the user to JSON and parserObject on a fresh instance reads it back.
        // The cast is needed because parserObject is not typed to UserInfoEntity.
        UserInfoEntity back = (UserInfoEntity) new UserInfoEntity().parserObject(user.parserString());

        assertEquals("42", back.user_id);
        // The mac set through setMac survives the round trip, so the band is still bound.
        assertTrue(back.isBongBind());
        assertEquals("2", back.getBongGeneration());
    }
}
