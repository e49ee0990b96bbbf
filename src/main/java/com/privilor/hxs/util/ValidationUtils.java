/*
 * Checks values for emptiness and truthy strings, validates body-scale readings and shows a
 * confirm dialog when they fail, and finds and masks 11-digit phone numbers that match a prefix
 * pattern. findValidPhoneMatch rejects a match with a digit directly before or after it. maskPhone
 * and maskPhoneInEditable search again after each replacement and stop at the first search that
 * returns null.
 */
package com.privilor.hxs.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;

import com.privilor.hxs.intf.WeightScaleActionInterface;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof String) {
            // Only the exact empty string counts as empty. Whitespace-only strings, and any type
            // not listed here such as other array types, are treated as not empty.
            return "".equals(o);
        } else if (o instanceof List) {
            return ((List) o).size() == 0;
        } else if (o instanceof Map) {
            return ((Map) o).size() == 0;
        } else if (o instanceof String[]) {
            return ((String[]) o).length == 0;
        } else if (o instanceof int[]) {
            return ((int[]) o).length == 0;
        } else if (o instanceof Set) {
            return ((Set) o).size() == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !(isEmpty(o));
    }

    public static boolean isTrueString(String str){
        // The check is case-sensitive: "1", "yes", "true" and "True" pass, while "YES" or "TRUE"
        // do not.
        return !TextUtils.isEmpty(str) && (TextUtils.equals("1", str) || TextUtils.equals("yes", str) || TextUtils.equals("true",str) || TextUtils.equals("True",str));
    }

    public static boolean validateMeasurement(Activity activity, WeightScaleActionInterface wsAction, int age, double weight, float height, double adc) {
        Logger.logDebug("age:" + age + ",weight:" + weight + ",height:" + height + ",adc:" + adc);
        // Accepted ranges are age 1–120, weight above 0 up to 220, height above 0 and below 270,
        // and adc above 0 up to 1000. Anything else shows the dialog and returns false, and an adc
        // of exactly 0 selects the barefoot message.
        if (age > 0 && age <= 120 && weight > 0 && weight <= 220 && height>0 && height < 270 && adc>0&&adc<=1000){
            return true;
        }

        String msg = "测量无效，请重新测量。";
        if (adc == 0) {
            msg = "为了保证数据准确性，请保持赤脚测量哦！";
        }

        DialogHelper.getInstance().showConfirmDialog(activity, msg, "好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return false;

    }

    /**
     * 验证邮件输入是否正确
     * @param email
     * @return
     */
    public static boolean isEmail(String email){
        // find() accepts an address anywhere in the string, so surrounding text still passes;
        // whitespace-only input is rejected by the trimmed check.
        if (isEmpty(email)||isEmpty(email.trim())||!Pattern.compile("\\w+@(\\w+\\.){1,3}\\w+")
                .matcher(email).find()){
            return false;
        }
        return true;
    }

    public static Matcher findPhoneMatcher(String content) {
        try {
            // A match is three prefix digits followed by 8 more, 11 in all; the Matcher is
            // returned before any search, so callers must call find().
            Pattern pattern = Pattern.compile("((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147,145))\\d{8}");
            return pattern.matcher(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    // 脱敏处理手机号,如果存在的话
    public static String maskPhone(String content) {
        StringBuffer sb=new StringBuffer(content);
        Matcher phoneMatch= findValidPhoneMatch(content);
        if (phoneMatch != null) {
            // The mask contains no digits, so the recursive call moves on to the next candidate
            // number.
            sb.replace(phoneMatch.start(), phoneMatch.end(), "*** **** ****");
            // 递归脱敏，防止有两个手机号的情况
            return maskPhone(sb.toString());
        }
        return sb.toString();
    }

    public static void maskPhoneInEditable(Editable input) {

        Matcher phoneMatch= findValidPhoneMatch(input.toString());
        if (phoneMatch != null) {
            input.replace(phoneMatch.start(), phoneMatch.end(), "*** **** ****");
            // 递归脱敏，防止有两个手机号的情况
            maskPhoneInEditable(input);
        }
    }

    public static Matcher findValidPhoneMatch(String content){
        if (content==null) return null;

        Matcher phoneMatch= findPhoneMatcher(content);

        if (phoneMatch!=null && phoneMatch.find()) {

            // 保证就算有12个数字，中间是电话，也不会认为是电话

            if (content.length()>=(phoneMatch.end()+1)){
                // In "a13812345678b" the match is kept, but "138123456789" returns null because
                // the character after the match is a digit.
                if (StringUtils2.isInteger(content.substring(phoneMatch.end(), phoneMatch.end() + 1))) {
                    // 末尾是数字，不是电话
                    return null;
                }
            }

            if (phoneMatch.start() > 0) {
                if (StringUtils2.isInteger(content.substring(phoneMatch.start()-1,phoneMatch.start()))) {
                    //  开头是数字，不是电话
                    return null;
                }
            }

            return phoneMatch;
        }
        return null;
    }



}
