/*
 * Holds the string tags used for the gag and diary content types.
 */
package com.privilor.hxs.conf;

public class ContentTypes {
    public static String gagType = "gag";
    public static String diaryType = "diary";
}
