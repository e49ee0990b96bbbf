package com.privilor.sdk;

/**
 * Text helpers for tracking records.
 */
final class Utils {
    private Utils() {
    }

    /**
     * The text without its white space and line breaks, so a view's text is one token.
     */
    static String replaceAll(String text) {
        return text == null ? "" : text.replaceAll("\\s", "");
    }
}
