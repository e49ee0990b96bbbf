/*
 * Builds and binds one feed row for a diary post: the user header, hot comments, an optional
 * pinned marker, the post text cut to a line limit with topic highlights, an image grid and a
 * reading-behaviour bar. The constructor inflates the layout and picks the line limit from the
 * hosting screen. bindData must run before a tap, because onClick opens the detail screen using
 * the id stored in mData. When the host is the detail screen itself, taps do nothing and the text
 * limit is 200 lines.
 */
package com.privilor.hxs.widget.publicholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.network.BuryTracker;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.MultiImageView;
import com.privilor.hxs.widget.publicholder.view.ReadingBehaviorView;
import com.privilor.hxs.widget.publicholder.view.TopCommentsView;
import com.privilor.hxs.widget.publicholder.view.UserInfoView;

public class DynamicNormalItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Line limit passed to handler4LineText: 4 lines in the feed, 200 once
     * setDynamicDetailContentTextLength runs.
     */
    private int maxlines = 4;
    private final UserInfoView user_info_view;
    private final TextView content_text;
    private final MultiImageView image_blockbox_view;
    private final ReadingBehaviorView reading_behavior_view;
    private final TopCommentsView top_comments_view;
    /**
     * Post from the last bindData; onClick reads its id.
     */
    private DiraryBean.Diary mData;
    private final View set_top_view;

    public DynamicNormalItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.public_home_dynamic_normal_item, (ViewGroup) parent, false));

        user_info_view = itemView.findViewById(R.id.user_info_view);
        content_text = itemView.findViewById(R.id.content_text);
        image_blockbox_view = itemView.findViewById(R.id.image_blockbox_view);
        reading_behavior_view = itemView.findViewById(R.id.reading_behavior_view);
        top_comments_view = itemView.findViewById(R.id.top_comments_view);
        set_top_view = itemView.findViewById(R.id.set_top_view);

        // Both the row and the text view send taps to the same onClick, so tapping the text also
        // opens the detail screen.
        itemView.setOnClickListener(this);
        content_text.setOnClickListener(this);

        // A row hosted inside the detail screen shows nearly the whole text instead of the 4-line
        // preview.
        if (parent.getContext() instanceof DynamicDetailActivity32) {
            setDynamicDetailContentTextLength();
        }
    }

    /**
     * Both values are needed: handler4LineText cuts the string itself using the field, and the
     * view's own limit caps what is drawn.
     */
    public void setDynamicDetailContentTextLength() {
        this.maxlines = 200;
        content_text.setMaxLines(200);
    }

    @Override
    public void onClick(View v) {
        // Skipped inside the detail screen so tapping a row there does not open another detail
        // screen on top of it.
        if (!(v.getContext() instanceof DynamicDetailActivity32)) {
            Context context = v.getContext();
            context.startActivity(DynamicDetailActivity32.getIntent(context, mData.getId()));

            // Tracks the click with the row's current adapter position.
            BuryTracker.trackDiscover(v.getContext(), getAdapterPosition());
        }

    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public DynamicNormalItemHolder fromGroupHome() {
        reading_behavior_view.fromGroupHome();
        return this;
    }


    public void bindData(DiraryBean.Diary data) {
        // Positions are read at bind time so the header and reading bar report the row they are
        // showing.
        user_info_view.setBuryIndex(getAdapterPosition());
        reading_behavior_view.setBuryIndex(getAdapterPosition());
        mData = data;
        user_info_view.setAccusation(data.getId(), "2");
        user_info_view.setUserInfo(data.getUserInfo(), data.getTime_specification(), data.isFollow());
        user_info_view.setCircleInfo(data.getCircleInfo(), data);//设置圈子信息
        user_info_view.setIsTop(data.isTop());//是否是首页置顶

        // 评论
        top_comments_view.setData(data.getCommentHot());

        // 圈子内部置顶
        if (itemView.getContext() instanceof CircleDynamicActivity || itemView.getContext() instanceof HotTopicInfoActivity) {
            // The pinned flag is compared with the string "1"; in any other host set_top_view is
            // left as it is.
            if ("1".equals(data.isTop())) {
                set_top_view.setVisibility(View.VISIBLE);
            } else {
                set_top_view.setVisibility(View.GONE);
            }
        }


        // Cuts and highlights the text using the current limit.
        handler4LineText(content_text, maxlines, data,getAdapterPosition());

        // With no images the grid is hidden so a recycled row does not show the previous post's
        // pictures.
        if (ValidationUtils.isNotEmpty(data.getImages())) {
            image_blockbox_view.setVisibility(View.VISIBLE);
            image_blockbox_view.addData(data.getImages());
            if (ValidationUtils.isNotEmpty(data.getImageWaterMark())) {
                image_blockbox_view.setImageMaskData(data.getImageWaterMark());
            }
        } else {
            image_blockbox_view.setVisibility(View.GONE);
        }

        reading_behavior_view.setData(data, LimitConfig.readingBehaviorConfig);
    }

    public static void handler4LineText(TextView content_text, int maxlines, DiraryBean.Diary data,int position) {
        if (ValidationUtils.isEmpty(data.getContent())) {
            content_text.setVisibility(View.GONE);
        } else {
            content_text.setVisibility(View.VISIBLE);
            content_text.setText(data.getContent());
            Resources resources = content_text.getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            float density = dm.density;
            int gHeight = dm.heightPixels;
            int gWidth = dm.widthPixels;
            // An explicit measure is needed because the view may not be laid out yet, and
            // getLineCount and getLayout depend on a layout at this width.
            content_text.measure(View.MeasureSpec.makeMeasureSpec(gWidth - resources.getDimensionPixelOffset(R.dimen.x30) * 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(gHeight, View.MeasureSpec.EXACTLY));
            if (content_text.getLineCount() > maxlines) {
                int input_end = content_text.getLayout().getLineVisibleEnd(maxlines - 1);
                // Three characters before the visible end are dropped so the appended ellipsis
                // fits on the last allowed line.
                String ellipsize = data.getContent().substring(0, input_end - 3);
                String str = ellipsize + "…";

                // 话题高亮
                CharSequence content = SpannableBuilder.buildHotTopicSpans(1, content_text, data.getTagList(),
                        str,position);
                content_text.setText(content);
            } else {
                // 话题高亮
                CharSequence content = SpannableBuilder.buildHotTopicSpans(1, content_text, data.getTagList(),
                        data.getContent(),position);
                content_text.setText(content);
            }
        }
    }
}
