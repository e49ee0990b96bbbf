/*
 * Classifies a URL by testing it case-insensitively against a fixed, ordered list of regex rules,
 * each tagged with a category number, and pulls the shop id out of shop-detail URLs. matchCategory
 * returns the first hit and matchCategories returns every hit; both use 0 when nothing matches.
 */
package com.privilor.hxs.conf;

import android.text.TextUtils;

import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ValidationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlRule {
    /**
     * Order matters for matchCategory, which stops at the first rule that matches; three rules
     * share category 1.
     */
    private static final List<UrlRule> rules = Arrays.asList(
            new UrlRule(2, ".*act.healthapp.example/html.*"),
            new UrlRule(1, ".*healthapp.*article/detail.*"),
            new UrlRule(1, ".*healthapp.*articleDetail.*"),
            new UrlRule(1, ".*healthapp.*videoSpecial.*"),
            new UrlRule(3, ".*healthapp.*healthweb/feedBack.*"),
            new UrlRule(4, ".*healthapp.*healthweb/newShopDetail/.*"),
            new UrlRule(5, ".*healthapp.*healthweb/newSportsLessonDetail/.*"),
            new UrlRule(7, ".*healthapp.*healthweb/demoDetail/.*"),
            new UrlRule(6, ".*healthapp.*healthweb/geneReport*"));

    /**
     * 匹配到的分类，0为未匹配
     */
    public int category;
    public String regex;

    public UrlRule() {
    }

    public UrlRule(int category, String regex) {
        this.category = category;
        this.regex = regex;
    }

    @Deprecated
    public static int matchCategory(String url) {
        if (TextUtils.isEmpty(url) || ValidationUtils.isEmpty(rules)) {
            return 0;
        }

        int result = 0;
        for (UrlRule rule : rules) {
            Pattern pattern = Pattern.compile(rule.regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                result = rule.category;
                break;
            }
        }

        return result;
    }

    /**
     * Returns categories in rule order, one entry per matching rule, so a URL hit by two
     * category-1 rules lists 1 twice. An empty or null url gives an empty list rather than [0].
     */
    public static List<Integer> matchCategories(String url) {
        List<Integer> categories = new ArrayList<>();
        if (TextUtils.isEmpty(url) || ValidationUtils.isEmpty(rules)) {
            return categories;
        }

        for (UrlRule rule : rules) {
            Pattern pattern = Pattern.compile(rule.regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                categories.add(rule.category);
            }
        }

        if (categories.isEmpty()) {
            categories.add(0);
        }

        return categories;
    }

    public static String extractShopId(String url) {
        try {
            if (StringUtils2.isBlank(url)) {
                return "";
            }

            String preStr = "healthweb/newShopDetail/";
            // The id is the text after newShopDetail/ up to the next / or ?, matched
            // case-insensitively, so .../healthweb/newShopDetail/88?x=1 gives 88. A blank url, no
            // match or any exception gives an empty string.
            Pattern pattern = Pattern.compile(preStr + "([^/^?]*)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            if (!matcher.find() || matcher.groupCount() < 1) {
                return "";
            }

            return matcher.group(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
