/*
 * Builds styled CharSequences for TextViews, mostly clickable hashtags. applyPatternSpans runs a
 * regex over the text and asks a SpanGetter for the spans of each match, passing a zero-based
 * match count. buildTagSpans and buildHotTopicSpans use that count as an index into their tag
 * lists, so the nth match opens the nth tag's topic page and reports tracking events. Each
 * clickable builder first sets LinkMovementMethod on the TextView, without which ClickableSpans
 * get no taps. Other helpers span fixed substrings, make the last four characters a web link, and
 * build a reply header with an icon.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.TagBean;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.network.BuryTracker;
import com.privilor.hxs.network.EventTracker;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hashtag Spannable Util
 *
 */
public class SpannableBuilder {

    public interface OnTextClickListener {
        void onClickableTextClicked(View view, int cardPosition);
    }

    /**
     * 去除字符串中开头的换行符
     *
     * @param str 字符串
     * @return trim后的字符串
     */
    public static CharSequence trimLeadingNewlines(TextView textView, List<TagBean> tags, String str) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // trim removes whitespace, newlines included, from both ends; for example "\n\n hi \n"
        // becomes "hi".
        String content = str.trim();
        while (content.startsWith("\n")) {
            content = content.replaceFirst("\n", "");
        }
        return content;
    }

    /**
     * 动态贴上 #xxxx# 格式点击事件
     *
     * @param textView 输入的被点击的 textview. 必须为不可编辑的
     * @return 带有话题点击样式的文本，点击后打开对应的话题页
     *
     */
    @Deprecated
    public static CharSequence buildTagSpans(final int source, TextView textView, List<TagBean> tags, String str) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return applyPatternSpans(textView, str, AppConfig.hashtagPattern, new SpanGetter() {
            @Override
            public Object[] getSpan(String text, final int position) {
                return new Object[] {
                        new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                try {
                                    // The match index is used as the list index, so tags must
                                    // follow the order of the #...# matches. An extra match throws
                                    // IndexOutOfBoundsException, which the catch only prints, so
                                    // tapping it does nothing.
                                    final TagBean tagBean = tags.get(position);
                                    Intent intent = HotTopicInfoActivity.Companion.createIntent(textView.getContext(), tagBean.tag_id);
                                    widget.getContext().startActivity(intent);

                                    // source 1 and 2 pick different event codes; any other value
                                    // reports nothing here.
                                    if (source == 1) {
                                        EventTracker.getInstance()
                                                .event("240317")
                                                .param(tagBean.tag_id)
                                                .report();
                                    } else if (source == 2) {
                                        EventTracker.getInstance()
                                                .event("240409")
                                                .param(tagBean.tag_id)
                                                .report();
                                    }

                                    // These extra events depend on which Activity hosts the
                                    // TextView.
                                    if (textView.getContext() instanceof DynamicDetailActivity) {
                                        EventTracker.getInstance().event("240603").report();
                                    }
                                    if (textView.getContext() instanceof  UserDynamicActivity) {
                                        UserDynamicActivity activity = (UserDynamicActivity) textView.getContext();
                                        if (activity.isSelf) {
                                            EventTracker.getInstance().event("260211").param(tagBean.tag_id).report();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Sets the tag color and removes the link underline and any shadow
                                // taken from the TextView paint.
                                ds.setColor(0xFF818DCF);
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();
                            }
                        },
                };
            }
        });
    }

    /**
     * 动态贴上 #xxxx# 格式点击事件
     * 关联的 hot topic 需要 id 和 name
     *
     * @param textView 输入的被点击的 textview. 必须为不可编辑的
     * @return 带有话题点击样式的文本，点击后打开对应的热门话题页
     *
     */
    public static CharSequence buildHotTopicSpans(final int source, TextView textView, List<DiraryBean.Tag> tags, String str, final int itemPosition) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return applyPatternSpans(textView, str, AppConfig.hashtagPattern, new SpanGetter() {
            @Override
            public Object[] getSpan(String text, final int position) {
                return new Object[] {
                        new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                try {
                                    final DiraryBean.Tag tag = tags.get(position);
                                    // Tapping the topic whose page is already open does nothing.
                                    // The check compares getId, while the launch uses getTagId.
                                    if (textView.getContext() instanceof HotTopicInfoActivity &&
                                            TextUtils.equals(((HotTopicInfoActivity) textView.getContext()).getId(), tag.getId())) {
                                        return ;
                                    }
                                    widget.getContext().startActivity(HotTopicInfoActivity.Companion.createIntent(textView.getContext(), tag.getTagId()));
                                    // Reports the list item position on every launch, whatever the
                                    // source.
                                    BuryTracker.trackRecommend(widget.getContext(), itemPosition);

                                    if (source == 1) {
                                        EventTracker.getInstance()
                                                .event("240317")
                                                .param(tag.getTagId())
                                                .report();
                                    } else if (source == 2) {
                                        EventTracker.getInstance()
                                                .event("240409")
                                                .param(tag.getTagId())
                                                .report();
                                    }

                                    if (textView.getContext() instanceof DynamicDetailActivity) {
                                        EventTracker.getInstance().event("240603").report();
                                    }

                                    if (textView.getContext() instanceof  UserDynamicActivity) {
                                        UserDynamicActivity activity = (UserDynamicActivity) textView.getContext();
                                        if (activity.isSelf) {
                                            EventTracker.getInstance().event("260211").param(tag.getTagId()).report();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(0xFF818DCF);
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();
                            }
                        },
                };
            }
        });
    }

    /**
     * 将文本末尾的4个字符设为可点击的链接，点击后打开 url
     * */
    public static void setLinkText(TextView textView, String str, final String url) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // updateDrawState does not call super, so only the color and the underline are set on the
        // paint.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TbsWebViewActivity.startDrWebView(textView.getContext(), url);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF818DCF);
                ds.setUnderlineText(true);
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // str must have at least four characters, or the negative start makes setSpan throw; for
        // "Read more link" only "link" is clickable.
        builder.setSpan(span, str.length() - 4, str.length(), 0);
        textView.setText(builder);
    }

    public interface SpanGetter {
        Object[] getSpan(String match, int numberMatched);
    }

    /**
     * Spans only the first occurrence of each non-empty substring. Empty or missing ones are
     * skipped without advancing count, so with "abc" and {"a", "", "zz", "b"}, "a" gets index 0
     * and "b" gets index 1.
     */
    public static SpannableStringBuilder applySpans(String str, SpanGetter getter, String... subStr) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        // A null varargs array gives the text without spans.
        if (subStr == null) {
            return spanStr;
        }
        int count = 0;
        for (int i = 0; i < subStr.length; ++i) {
            if (TextUtils.isEmpty(subStr[i])) {
                continue;
            }

            final int start = str.indexOf(subStr[i], 0);
            if (start < 0) {
                continue;
            }

            int end = start + subStr[i].length();
            final Object[] spans = getter.getSpan(subStr[i], count);
            for (Object o : spans) {
                spanStr.setSpan(o, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            count ++;
        }

        return spanStr;
    }

    public static SpannableStringBuilder buildReplyPrefix(Context context, TextView textview, String content) {
        // The leading "#" is a placeholder that the image span draws over.
        String prefix = "#轻食记小编 回复：" + content;
        SpannableStringBuilder style = new SpannableStringBuilder(prefix);
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
        paint.setTextSize(textview.getTextSize());
        // Width and height come from the same measurement, so the icon is square and sized to one
        // bold glyph at the TextView's text size.
        int width = Math.round(paint.measureText("回"));

        int height = Math.round(paint.measureText("回"));

        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_guangfang);
        drawable.setBounds(0, 0, height, width);
        ScaledImageSpan drawableSpan = new ScaledImageSpan(drawable);
        // Always 0, because prefix starts with "#".
        int index = prefix.indexOf("#");
        style.setSpan(drawableSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colors only the name between the icon and "回复".
        style.setSpan(new ForegroundColorSpan(0xFFFF9900),
                prefix.indexOf("轻食记小编"), prefix.indexOf("轻食记小编") + "轻食记小编".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }
    /**
     * 动态贴上 text 中 #xxxx# 格式内容
     *
     * @param textView 输入的被点击的 textview. 必须为不可编辑的
     * @param str 输入文字
     * @return 对每个匹配内容附加了 getter 所给 span 的文本
     */
    public static CharSequence applyPatternSpans(TextView textView, String str, Pattern pattern, SpanGetter getter) {
        // Null or empty input gives an empty builder instead of a failed match.
        if (TextUtils.isEmpty(str)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(str);//重要，就是附加在弄一个可以设置点击样式（前面的颜色改变）的对象上
        Matcher matcher = pattern.matcher(str);

        int count = 0;
        // Matches come left to right and never overlap, so count follows text order.
        while (matcher.find()) {
            int start = matcher.start(0);
            int end = matcher.end(0);

            final Object[] spans = getter.getSpan(matcher.group(), count);
            for (Object o : spans) {
                // The getter must return new span objects on each call, because setting an already
                // attached span on the builder moves it instead of adding a second one.
                builder.setSpan(o, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            count ++;
        }

        return builder;
    }

}
