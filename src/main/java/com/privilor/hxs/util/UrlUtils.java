/*
 * Splits URLs at "?" into a path and a query string, turns the query into a map, pulls a numeric
 * id from a path segment or an id= pair, and compares hosts after stripping the scheme and
 * everything from the first "/", "#", "?" or "|".
 */
package com.privilor.hxs.util;

import android.text.TextUtils;

import com.privilor.hxs.conf.UrlRule;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    /**
     * Returns the lower cased part of a url before its query string.
     *
     * @param inputUrl
     *            , an input url
     * @return the path, or null if the url has no query string
     */
    public static String getUrlPath(String inputUrl) {
        inputUrl = inputUrl.trim();
        inputUrl = inputUrl.toLowerCase();
        String[] urlData = inputUrl.split("[?]");
        String path = null;

        if (inputUrl.length() > 0 && urlData.length > 1 && urlData[0] != null) {
            path = urlData[0];
        }

        return path;
    }

    private static String getQueryString(String inputUrl, boolean lowerCaseQueryParamName) {

        if(lowerCaseQueryParamName)
        {
            // When lower-casing is requested, the whole URL, values included, is trimmed and
            // lower-cased.
            inputUrl = inputUrl.trim();
            inputUrl = inputUrl.toLowerCase();
        }

        String[] value = inputUrl.split("[?]");
        String queryString = null;

        // Only the text between the first and second "?" is kept.
        if (inputUrl.length() > 1 && value.length > 1 && value[1] != null) {
            queryString = value[1];
        }
        return queryString;
    }

    public static Map<String, String> getQueryParams(String inputUrl) {
        return parseQueryParams(inputUrl, true);
    }

    public static Map<String, String> parseQueryParams(String url, boolean lowerCaseQueryParamName) {
        Map<String,String> params = new HashMap<>();
        String queryString = getQueryString(url, lowerCaseQueryParamName);
        if(queryString == null)
            return params;

        String[] parameters = queryString.split("[&]");
        for(String param : parameters){
            // A pair without "=" maps to an empty value, extra "=" parts are dropped, and a
            // repeated name keeps its last value; e.g. "a=1&b&a=2=3" gives a=2 and b="".
            String[] keyValue = param.split("[=]");
            if (keyValue.length > 1) {
                params.put(keyValue[0], keyValue[1]);
            }else {
                if (!TextUtils.isEmpty(keyValue[0])) {
                    params.put(keyValue[0], "");
                }
            }
        }
        return params;
    }

    public static int parseConfigValue( String inputUrl){
        return UrlRule.matchCategory(inputUrl);
    }


    /**
     * 从Link中获取对应Id,商城地址为 store/123456 或 store/szz#/id=123456
     * @param url
     * @return
     */
    public static String getIdFromUrl(String url){
        String id = "";
        //获取路径中形如 /123456 做为id
        Matcher m = Pattern.compile("/\\d{1,}", Pattern.CASE_INSENSITIVE).matcher(url);
        while (m.find()) {
            id = m.group().replace("\\","").replace("/","");;
            break;
        }
        if (!TextUtils.isEmpty(id)) {
            return id.replace("/", "");
        }
        //获取链接中id=形如 123456 做为id
        m = Pattern.compile("id=\\d*", Pattern.CASE_INSENSITIVE).matcher(url);
        while (m.find()) {
            String[] mId = m.group().split("=");
            if (mId!=null && mId.length>=2) {
                id = mId[1];
            }
            break;
        }
        return id;
    }

    /**
     * 判断两个url的host是否相同
     * @return
     */
    public static boolean isSameHost(String source, String info) {
        String hostSource = source.replaceFirst("https{0,1}://","").replaceFirst("[/|#|?]{1}[\\w\\W]*","");
        String hostInfo = info.replaceFirst("https{0,1}://","").replaceFirst("[/|#|?]{1}[\\w\\W]*","");
        if (hostSource != null && hostSource.equals(hostInfo)) {
            return true;
        } else {
            return false;
        }
    }
}
