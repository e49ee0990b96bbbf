package com.privilor.hxs.activity.login;

import com.privilor.hxs.util.StringUtils2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The field checks that signing in, registering and resetting the password rest on: a phone number is
 * 1 and ten more digits, a password at least 6 (a wide character counting 2), an SMS code exactly 4.
 */
public class SignInFieldRulesTest {

    @Test
    public void aPhoneNumberIsOneAndTenMoreDigits() {
        assertTrue(StringUtils2.isPhoneNumber("13800138000"));
        assertFalse(StringUtils2.isPhoneNumber("23800138000"));
        assertFalse(StringUtils2.isPhoneNumber("1380013800"));
        assertFalse(StringUtils2.isPhoneNumber("138001380001"));
        assertFalse(StringUtils2.isPhoneNumber("1380013800a"));
        assertFalse(StringUtils2.isPhoneNumber(" 13800138000"));
    }

    @Test
    public void aPasswordNeedsSixWithWideCharactersCountingTwo() {
        assertTrue(StringUtils2.getByteLength("12345") < 6);
        assertFalse(StringUtils2.getByteLength("123456") < 6);
        assertFalse(StringUtils2.getByteLength("密码12") < 6);
        assertTrue(StringUtils2.getByteLength("密1") < 6);
        assertEquals(0, StringUtils2.getByteLength(null));
    }

    @Test
    public void anSmsCodeIsExactlyFour() {
        assertEquals(4, StringUtils2.getByteLength("1234"));
        assertEquals(5, StringUtils2.getByteLength("12345"));
        assertEquals(4, StringUtils2.getByteLength("码码"));
    }
}
