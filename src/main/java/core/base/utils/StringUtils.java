package core.base.utils;

/**
 * String checks of the older screens.
 */
public class StringUtils {
    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && text.trim().matches("1\\d{10}");
    }

    public static boolean isPhoneNumber(String text) {
        return isMobile(text);
    }
}
