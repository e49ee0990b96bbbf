/*
 * Builds web addresses: the body report base from the app's web root, the help page through
 * WebUrls.
 */
package com.privilor.hxs.conf;

/**
 * 网页地址
 */
public class AppUrls {
    /**
     * 身体数据报告的分享页，后接报告 id
     */
    public static final String BODY_REPORT_URL = AppConfig.getAppWebUrl() + "bodyReport/";

    /**
     * 智能硬件的帮助页
     */
    public static String getHelpUrl() {
        return WebUrls.getConnectHelpUrl();
    }
}
