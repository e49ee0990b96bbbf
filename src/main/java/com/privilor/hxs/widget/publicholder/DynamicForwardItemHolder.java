/*
 * Binds one feed entry that forwards other content into a recycled list row. Going by its deletion
 * notices, that content is an article, a course or a shop item. The constructor inflates the row,
 * caches its child views, reads two sets of pixel sizes once and, inside DynamicDetailActivity32,
 * raises the text line limit. bindData stores the entry in mData and fills the author header,
 * pinned marker, hot comments and body text. initView then picks one of four card layouts from the
 * entry's type and from whether a deletion explanation link is present. onClick reads mData, so
 * bindData must run before the row can be tapped.
 */
package com.privilor.hxs.widget.publicholder;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.network.BuryTracker;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.publicholder.view.CourseForwardView;
import com.privilor.hxs.widget.publicholder.view.ReadingBehaviorView;
import com.privilor.hxs.widget.publicholder.view.ShopForwardView;
import com.privilor.hxs.widget.publicholder.view.TopCommentsView;
import com.privilor.hxs.widget.publicholder.view.UserInfoView;

public class DynamicForwardItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Line limit handed to the shared text helper on each bind; it is 4 in feeds and raised to 200
     * by setDynamicDetailContentTextLength.
     */
    private int maxlines = 4;
    private final UserInfoView user_info_view;
    private final TextView content_text;
    private final ReadingBehaviorView reading_behavior_view;
    private final View set_top_view;
    private final ImageView forward_img;
    private final ImageView forward_type_icon;
    private final View forward_type_forground;
    private final View forward_backgroud;
    private final TextView forward_title;
    private final TextView forward_desc;

    private final CourseForwardView course_forward_view;
    private final ShopForwardView shop_forward_view;
    private final TopCommentsView top_comments_view;


    /**
     * Pixel sizes for the article card, read once in the constructor so that each bind only
     * assigns them.
     */
    private final int articleModeBgSize, articleModeImgSize, articleModeTextSize;
    /**
     * Pixel sizes for the smaller deleted-content card; the image is square, so one size sets both
     * its width and its height.
     */
    private final int deleteModeBgSize, deleteModeImgSize, deleteModeTextSize;
    /**
     * Entry from the latest bindData; onClick and the init methods read it, so it is null until
     * the first bind.
     */
    private DiraryBean.Diary mData;

    public DynamicForwardItemHolder(View parent) {
        // Inflated with attachToRoot false so the RecyclerView, not the parent, adds the row; the
        // cast requires parent to be a ViewGroup.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.public_home_dynamic_forward_item, (ViewGroup) parent, false));
        this.user_info_view = (UserInfoView) itemView.findViewById(R.id.user_info_view);
        this.content_text = (TextView) itemView.findViewById(R.id.content_text);
        this.reading_behavior_view = (ReadingBehaviorView) itemView.findViewById(R.id.reading_behavior_view);
        this.set_top_view = itemView.findViewById(R.id.set_top_view);
        this.top_comments_view = (TopCommentsView) itemView.findViewById(R.id.top_comments_view);

        this.forward_img = (ImageView) itemView.findViewById(R.id.forward_img);
        this.forward_type_icon = (ImageView) itemView.findViewById(R.id.forward_type_icon);
        this.forward_type_forground = itemView.findViewById(R.id.forward_type_forground);
        this.forward_backgroud = itemView.findViewById(R.id.forward_backgroud);
        this.forward_title = (TextView) itemView.findViewById(R.id.forward_title);
        this.forward_desc = (TextView) itemView.findViewById(R.id.forward_desc);

        this.course_forward_view = (CourseForwardView) itemView.findViewById(R.id.course_forward_view);
        this.shop_forward_view = (ShopForwardView) itemView.findViewById(R.id.shop_forward_view);

        // The whole row, the body text and the forwarded card share this one listener, and onClick
        // tells the card apart by its view id.
        itemView.setOnClickListener(this);
        this.content_text.setOnClickListener(this);
        this.forward_backgroud.setOnClickListener(this);


        articleModeBgSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x160);
        articleModeImgSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x120);
        articleModeTextSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x26);

        deleteModeBgSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x112);
        deleteModeImgSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x80);
        deleteModeTextSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x24);

        // On the detail screen the body shows up to 200 lines instead of being cut at 4.
        if(parent.getContext() instanceof DynamicDetailActivity32){
            setDynamicDetailContentTextLength();
        }

    }

    public void setDynamicDetailContentTextLength(){
        this.content_text.setMaxLines(200);
        maxlines = 200;
    }

    @Override
    public void onClick(View v) {
        // Tapping the forwarded card opens its link in the in-app web view and logs the row
        // position; any other tap goes to the detail screen.
        if (v.getId() == R.id.forward_backgroud) {
            TbsWebViewActivity.startDrWebView(v.getContext(), mData.getContentList().link);
            BuryTracker.trackCircle(v.getContext(), getAdapterPosition());
        } else {
            // Skipped when already on the detail screen, so a tap there does not stack another
            // copy of it.
            if(!(v.getContext() instanceof DynamicDetailActivity32)){
                v.getContext().startActivity(DynamicDetailActivity32.getIntent(v.getContext(), mData.getId()));
                BuryTracker.trackDiscover(v.getContext(), getAdapterPosition());
            }
        }
    }


    public void bindData(DiraryBean.Diary bean) {
        // Tracking indices come from getAdapterPosition at bind time.
        user_info_view.setBuryIndex(getAdapterPosition());
        course_forward_view.setBuryIndex(getAdapterPosition());
        this.mData = bean;
        user_info_view.setAccusation(bean.getId(), "2");
        user_info_view.setUserInfo(bean.getUserInfo(), bean.getTime_specification(), bean.isFollow());
        user_info_view.setCircleInfo(bean.getCircleInfo(), bean);
        user_info_view.setIsTop(bean.isTop());
        top_comments_view.setData(bean.getCommentHot());
        // The pinned marker is only toggled in circle and hot-topic screens; elsewhere it keeps
        // whatever visibility the layout or an earlier bind gave it.
        if (itemView.getContext() instanceof CircleDynamicActivity || itemView.getContext() instanceof HotTopicInfoActivity) {
            // isTop is compared with the string "1", so any other value, null included, hides the
            // marker.
            if ("1".equals(bean.isTop())) {
                set_top_view.setVisibility(View.VISIBLE);
            } else {
                set_top_view.setVisibility(View.GONE);
            }
        }
        // Shared with DynamicNormalItemHolder: fills content_text for this entry under the
        // maxlines limit.
        DynamicNormalItemHolder.handler4LineText(content_text, maxlines, bean, getAdapterPosition());

        // When the entry has tags and the laid-out text runs past the line limit, the text is cut
        // at the end of the last visible line and rebuilt with tag spans.
        if (ValidationUtils.isNotEmpty(bean.getTagList()) && content_text.getLineCount()>content_text.getMaxLines()) {
            // Offset of the last character shown on the final allowed line; with maxlines 4 this
            // reads line index 3.
            int lineVisibleEnd = content_text.getLayout().getLineVisibleEnd(content_text.getMaxLines() - 1);
            // Three characters are dropped to make room for the ellipsis. If the fourth line ends
            // at offset 80, the first 77 characters of the content are kept and "…" is appended.
            String ret = bean.getContent().substring(0, lineVisibleEnd - 3);
            ret = ret + "\u2026";
            content_text.setText(SpannableBuilder.buildHotTopicSpans(1, content_text, bean.getTagList(), ret , getAdapterPosition()), TextView.BufferType.SPANNABLE);
        }
        initView();
        reading_behavior_view.setData(bean, LimitConfig.readingLimit);
    }

    /**
     * Chooses the card layout, and a deletion link takes priority over the type. Otherwise type
     * "2" shows the article card, "5" the course view and "6" the shop view. Each branch sets
     * every view it uses because a recycled row keeps the visibility left by its previous entry;
     * any other type leaves the views unchanged.
     */
    private void initView() {
        // Both the content object and its delExplainUrl must be non-empty for the deleted card;
        // the type then only picks the notice wording in initDeleteMode.
        if (ValidationUtils.isNotEmpty(mData.getContentList()) && ValidationUtils.isNotEmpty(mData.getContentList().delExplainUrl)) {
            forward_type_icon.setVisibility(View.GONE);
            forward_type_forground.setVisibility(View.GONE);
            forward_title.setVisibility(View.GONE);
            forward_backgroud.setVisibility(View.VISIBLE);
            forward_img.setVisibility(View.VISIBLE);

            forward_desc.setVisibility(View.VISIBLE);
            // COMPLEX_UNIT_PX is needed because the size was read in pixels; the default unit
            // would scale it again as sp.
            forward_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, deleteModeTextSize);  //pix
            // Layout params are edited in place, and the article branch writes its own sizes back,
            // so each branch must set all three sizes.
            forward_backgroud.getLayoutParams().height = deleteModeBgSize; //pix
            forward_img.getLayoutParams().height = deleteModeImgSize; //pix
            forward_img.getLayoutParams().width = deleteModeImgSize; //pix

            course_forward_view.setVisibility(View.GONE);
            shop_forward_view.setVisibility(View.GONE);
            initDeleteMode();
        } else {
            if ("2".equals(mData.getType())) {
                forward_title.setVisibility(View.VISIBLE);
                forward_backgroud.setVisibility(View.VISIBLE);
                forward_img.setVisibility(View.VISIBLE);
                forward_desc.setVisibility(View.VISIBLE);
                forward_backgroud.getLayoutParams().height = articleModeBgSize; //pix
                forward_img.getLayoutParams().height = articleModeImgSize; //pix
                forward_img.getLayoutParams().width = articleModeImgSize; //pix
                forward_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, articleModeTextSize);  //pix

                course_forward_view.setVisibility(View.GONE);
                shop_forward_view.setVisibility(View.GONE);
                initArticleForwardMode();
            } else if ("5".equals(mData.getType())) {
                forward_backgroud.setVisibility(View.GONE);
                forward_img.setVisibility(View.GONE);
                forward_type_icon.setVisibility(View.GONE);
                forward_title.setVisibility(View.GONE);
                forward_type_forground.setVisibility(View.GONE);
                forward_desc.setVisibility(View.GONE);


                course_forward_view.setVisibility(View.VISIBLE);
                shop_forward_view.setVisibility(View.GONE);
                forward_backgroud.setVisibility(View.GONE);
                initCourseForwardMode();
            } else if ("6".equals(mData.getType())) {
                forward_backgroud.setVisibility(View.GONE);
                forward_img.setVisibility(View.GONE);
                forward_type_icon.setVisibility(View.GONE);
                forward_title.setVisibility(View.GONE);
                forward_type_forground.setVisibility(View.GONE);
                forward_desc.setVisibility(View.GONE);

                course_forward_view.setVisibility(View.GONE);
                shop_forward_view.setVisibility(View.VISIBLE);
                initShopForwardMode();
            }
        }
    }

    /**
     * Shows the first image with the title, price and link. Any exception, such as one from an
     * empty image list, is printed and the shop view keeps its previous contents.
     */
    private void initShopForwardMode() {
        try {
            shop_forward_view.setData(mData.getContentList().images.get(0), mData.getContentList().title, mData.getContentList().price, mData.getContentList().link);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the first image with the title and link; any exception is printed and the course view
     * keeps its previous contents.
     */
    private void initCourseForwardMode() {
        try {
            course_forward_view.setData(mData.getContentList().images.get(0), mData.getContentList().title, mData.getContentList().link);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty image list leaves the image blank; the rest of the card is still filled.
     */
    private void initArticleForwardMode() {
        if (ValidationUtils.isEmpty(mData.getContentList().images)) {
            forward_img.setImageDrawable(null);
        } else {
            ImageLoader.loadImage(mData.getContentList().images.get(0), forward_img);
        }
        forward_title.setText(mData.getContentList().title);
        forward_desc.setText(mData.getContentList().descr);
        // show_type is turned into an Integer and unboxed. A value of 5 adds the video badge and
        // overlay, 6 adds the sound badge, and anything else hides both.
        switch (new Integer(mData.getContentList().show_type)) {
            case 5:
                forward_type_forground.setVisibility(View.VISIBLE);
                forward_type_icon.setVisibility(View.VISIBLE);
                forward_type_icon.setImageResource(R.mipmap.view_video_paly);
                break;
            case 6:
                forward_type_forground.setVisibility(View.VISIBLE);
                forward_type_icon.setVisibility(View.VISIBLE);
                forward_type_icon.setImageResource(R.mipmap.view_sound_play);
                break;
            default:
                forward_type_icon.setVisibility(View.GONE);
                forward_type_forground.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Puts a deletion notice naming the kind of content into forward_desc, linking it to
     * delExplainUrl, and shows the all-deleted placeholder image. A type other than 2, 5 or 6
     * keeps the old description text but still gets the placeholder.
     */
    private void initDeleteMode() {
        if ("2".equals(mData.getType())) {
            SpannableBuilder.setLinkText(forward_desc, "抱歉，此文章已被删除。查看帮助:网页帮助", mData.getContentList().delExplainUrl);
        } else if ("5".equals(mData.getType())) {
            SpannableBuilder.setLinkText(forward_desc, "抱歉，此课程已被删除。查看帮助:网页帮助", mData.getContentList().delExplainUrl);
        } else if ("6".equals(mData.getType())) {
            SpannableBuilder.setLinkText(forward_desc, "抱歉，此商品已被删除。查看帮助:网页帮助", mData.getContentList().delExplainUrl);
        }
        forward_img.setImageResource(R.mipmap.pic_alldeleted);
    }

    /**
     * Passes the group-home flag to the reading bar and returns this so the call can be chained
     * after the constructor.
     */
    public DynamicForwardItemHolder fromGroupHome() {
        reading_behavior_view.fromGroupHome();
        return this;
    }
}
