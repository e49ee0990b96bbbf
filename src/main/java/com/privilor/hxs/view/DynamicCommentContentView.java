/*
 * Renders one sub-comment row, or the trailing "more replies" row, inside a comment's reply list.
 * The constructor records whether the host is the dynamic detail or note screen. setContent then
 * uses that flag to cap the text at three lines and to choose the prefix format, and the shared
 * span getter colours names in lightColor. setContent finds tvCommentContent in the layout that
 * onCreate inflates.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.NoteActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.base.BaseViewController;
import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.IntParser;

public class DynamicCommentContentView extends BaseViewController {
    private String data_Id;
    private boolean isShouldSetMaxLine = false;
    private int lightColor = 0xFF818DCF;
    /**
     * Returns a new ForegroundColorSpan in lightColor on every call and ignores the text and
     * index, so each requested span is a separate object.
     */
    SpannableBuilder.SpanGetter getter = new SpannableBuilder.SpanGetter() {
        @Override
        public Object[] getSpan(String text, int index) {
            return new Object[]{new ForegroundColorSpan(lightColor)};
        }
    };

    public DynamicCommentContentView(@NonNull Context context) {
        super(context);
        if (context instanceof DynamicDetailActivity32 ||
                context instanceof NoteActivity) {
            isShouldSetMaxLine = true;
        }
    }

    @Override
    protected void onCreate(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        inflate(context, R.layout.item_dynamiccomment_content, this);
    }

    public void setContent(String dataId, int total, int index, DynamicCommentBean bean) {
        TextView tvContent = (TextView) findViewById(R.id.tvCommentContent);
        // The row's index goes on the text view under item_data, while DynamicCommentView puts the
        // child bean on the row view itself under the same id.
        tvContent.setTag(R.id.item_data, index);
        if (isShouldSetMaxLine) {
            tvContent.setMaxLines(3);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }
        this.data_Id = dataId;
        // A null bean marks the "more" row. It gets an x8 top margin and light text showing the
        // total, so total 5 gives 共5条回复>.
        if (bean == null) { // 如果不存在该明细，说明该条数据只是一条链接
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvContent.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin,
                    getResources().getDimensionPixelSize(R.dimen.x8), layoutParams.rightMargin, layoutParams.bottomMargin);
            tvContent.setLayoutParams(layoutParams);
            tvContent.setTextColor(lightColor);
            tvContent.setText(String.format("共%d条回复>", total));
        } else {
            // 设置前缀
            SpannableStringBuilder ssb = null;
            // When reply_comment_id is above zero, the text reads nickname 回复 reply_nickname :
            // content and both names are passed for highlighting. Otherwise only the author's
            // nickname is passed, followed by a plain colon on the detail and note screens and by
            // 回复: elsewhere.
            if (IntParser.toInt(bean.reply_comment_id) > 0) { // 回复评论
                ssb = SpannableBuilder.applySpans(
                        bean.nickname + "回复" + bean.reply_nickname + ":" + bean.content,
                        getter, bean.nickname, bean.reply_nickname + "");
            } else {
                if (getContext() instanceof DynamicDetailActivity32 ||
                        getContext() instanceof NoteActivity) {// 动态详情，不需要评论回复
                    ssb = SpannableBuilder.applySpans(
                            bean.nickname + ":" + bean.content, getter, bean.nickname);
                } else {
                    ssb = SpannableBuilder.applySpans(
                            bean.nickname + "回复:" + bean.content, getter, bean.nickname);
                }
            }
            tvContent.setTextColor(0xFF595959);
            tvContent.setText(ssb);
        }
    }
}
