/*
 * Checks StringUtils: a mobile number is eleven digits starting with 1, with surrounding spaces
 * trimmed and null rejected, and whitespace-only text counts as empty.
 */
package core.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The field checks of the sign-in, register and family screens. */
public class StringUtilsTest {
    @Test
    public void aMobileNumberIsElevenDigitsStartingWithOne() {
        assertTrue(StringUtils.isMobile("13800138000"));
        assertTrue(StringUtils.isMobile(" 13800138000 "));
        assertFalse(StringUtils.isMobile("23800138000"));
        assertFalse(StringUtils.isMobile("1380013800"));
        assertFalse(StringUtils.isMobile(null));
    }

    @Test
    public void blankTextCountsAsEmpty() {
        assertTrue(StringUtils.isEmpty("   "));
        assertFalse(StringUtils.isEmpty(" a "));
    }
}
