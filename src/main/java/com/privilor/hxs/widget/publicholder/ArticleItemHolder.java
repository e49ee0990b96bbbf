/*
 * Feed row whose layout depends on a showtype string ("1", "5" video, "6" audio, "7" activity, "8"
 * ad). Three typed bindData overloads flatten an ActBean, HomeArticle.Art or DiraryBean.Diary into
 * strings and call the fourteen-argument bindData. That method picks visibility, image height and
 * target URL from showtype, then fills the user info and reading behavior sub-views. The URL
 * chosen during binding is kept in mUrl and opened in TbsWebViewActivity when the row or the
 * reading behavior view is clicked.
 */
package com.privilor.hxs.widget.publicholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.HomeArticle;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.BuryTracker;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.KotlinBean;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.publicholder.view.ReadingBehaviorView;
import com.privilor.hxs.widget.publicholder.view.TopCommentsView;
import com.privilor.hxs.widget.publicholder.view.UserInfoView;

import java.util.HashMap;

public class ArticleItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set only in the five recognized showtype branches; any other showtype keeps the URL from the
     * previous bind of this recycled holder.
     */
    private String mUrl;
    /**
     * Field initializers run after super() returns, so itemView is already the inflated layout
     * when these lookups happen.
     */
    private final UserInfoView user_info_view = itemView.findViewById(R.id.user_info_view);
    private final TextView content_text = itemView.findViewById(R.id.content_text);
    private final ReadingBehaviorView reading_behavior_view = itemView.findViewById(R.id.reading_behavior_view);
    private final ImageView media_image = itemView.findViewById(R.id.media_image);
    private final ImageView media_type_icon = itemView.findViewById(R.id.media_type_icon);
    private final TextView act_type_name = itemView.findViewById(R.id.act_type_name);
    private TopCommentsView top_comments_view = itemView.findViewById(R.id.top_comments_view);
    private final View line3 = itemView.findViewById(R.id.line3);

    public ArticleItemHolder(View parentView) {
        super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.public_home_dynamic_media_item, (ViewGroup) parentView, false));
        content_text.setMaxLines(4);
        content_text.setEllipsize(TextUtils.TruncateAt.END);
        // Clicks inside the reading behavior view come back to onClick here, where the read_icon
        // id adds an extra flag.
        reading_behavior_view.setViewOnClickListener(this);
    }

    public void bindData(KotlinBean.ActBean actBean) {
        // ActBean type "1" becomes showtype "7" (activity) and anything else becomes "8" (ad);
        // user and count fields are passed blank, and the link is used directly as the URL.
        String showtype = "1".equals(actBean.getType()) ? "7" : "8";
        bindData(showtype, "", "", "", "", actBean.getLink(), actBean.getTimeSpecification(), actBean.getTitle(), actBean.getBanner(), "", "", "", "", "");
    }

    public void bindData(HomeArticle.Art art) {
        // A missing image list binds an empty image; any other failure aborts the whole bind and
        // leaves the previous item's views in place.
        try {
            bindData(art.getShowType(), art.getRelateUser().getId(), art.getRelateUser().getHeadImg(), art.getRelateUser().getNickname(), art.getRelateUser().isFollow(), art.getId(), art.getTimeSpecification(), art.getTitle(), ValidationUtils.isEmpty(art.getImages()) ? "" : art.getImages().get(0), String.valueOf(art.getCommentNum()), String.valueOf(art.getCommendNum()), art.isCommend(), art.getRelateUser().getV(), art.getRelateUser().isAdviser());
            top_comments_view.setData(art.getCommentHot());
            user_info_view.setArticleInfo(art);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindData(DiraryBean.Diary diary) {
        try {
            // Diaries have no adviser flag, so isExpert is passed as an empty string.
            bindData(diary.getShowType(), diary.getRelateUser().getId(), diary.getRelateUser().getHeadImg(), diary.getRelateUser().getNickname(), diary.getRelateUser().isFollow(), diary.getId(), diary.getTime_specification(), diary.getTitle(), ValidationUtils.isEmpty(diary.getImages()) ? "" : diary.getImages().get(0), String.valueOf(diary.getCommentNum()), String.valueOf(diary.getCommendNum()), diary.isCommend(), diary.getRelateUser().getV(), "");
            // A partial Art carrying only collect state, id and user id is what user_info_view
            // receives for a diary.
            HomeArticle.Art art = new HomeArticle.Art();
            art.setCollect(diary.isCollect());
            art.setId(diary.getId());
            art.setUserId(diary.getUserId());
            top_comments_view.setData(diary.getCommentHot());
            user_info_view.setArticleInfo(art);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindData(String showtype, String id, String headImg, String nickname, String follow, String urlOrId, String time, String title, String img, String commentNum, String commendNum, String isCommend, String isVerify, String isExpert) {
        // Both sub-views get the current adapter position as their tracking index, refreshed on
        // every bind.
        user_info_view.setBuryIndex(getAdapterPosition());
        reading_behavior_view.setBuryIndex(getAdapterPosition());
        content_text.setText(title);
        ImageLoader.loadImage(img, media_image);
        // Reset first so only showtypes 1, 5 and 6 show the read-all label; 7 and 8 hide the whole
        // reading view.
        reading_behavior_view.displayReadAllLabel(false);
        // Showtypes 1, 5 and 6 differ only in the media icon's visibility and image: each enables
        // reporting on the item id, hides the activity label and separator, builds an article
        // detail URL from the id and uses the x388 image height.
        if ("1".equals(showtype)) {
            user_info_view.setAccusation(urlOrId, "1");
            media_type_icon.setVisibility(View.GONE);
            reading_behavior_view.setVisibility(View.VISIBLE);
            reading_behavior_view.displayReadAllLabel(true);
            line3.setVisibility(View.GONE);
            act_type_name.setVisibility(View.GONE);
            media_type_icon.setImageResource(R.mipmap.view_sound_play);
            mUrl = WebUrls.getArticleDetailUrl(urlOrId);
            media_image.getLayoutParams().height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x388);
        } else if ("5".equals(showtype)) {//视频
            user_info_view.setAccusation(urlOrId, "1");
            media_type_icon.setVisibility(View.VISIBLE);
            reading_behavior_view.setVisibility(View.VISIBLE);
            reading_behavior_view.displayReadAllLabel(true);
            line3.setVisibility(View.GONE);
            act_type_name.setVisibility(View.GONE);
            media_type_icon.setImageResource(R.mipmap.view_video_paly);
            mUrl = WebUrls.getArticleDetailUrl(urlOrId);
            media_image.getLayoutParams().height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x388);
        } else if ("6".equals(showtype)) {//音频
            user_info_view.setAccusation(urlOrId, "1");
            media_type_icon.setVisibility(View.VISIBLE);
            reading_behavior_view.setVisibility(View.VISIBLE);
            reading_behavior_view.displayReadAllLabel(true);
            line3.setVisibility(View.GONE);
            act_type_name.setVisibility(View.GONE);
            media_type_icon.setImageResource(R.mipmap.view_sound_play);
            mUrl = WebUrls.getArticleDetailUrl(urlOrId);
            media_image.getLayoutParams().height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x388);
        } else if ("7".equals(showtype)) {//活动
            // Activity and ad rows clear the reporting target, show a text label instead of the
            // reading view, use the shorter x230 image height and treat urlOrId as a full URL
            // rather than an id.
            user_info_view.setAccusation(null, null);
            media_type_icon.setVisibility(View.GONE);
            reading_behavior_view.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            act_type_name.setVisibility(View.VISIBLE);
            act_type_name.setText("活动");
            media_image.getLayoutParams().height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x230);
            mUrl = urlOrId;
        } else if ("8".equals(showtype)) {//广告
            user_info_view.setAccusation(null, null);
            media_type_icon.setVisibility(View.GONE);
            reading_behavior_view.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            act_type_name.setVisibility(View.VISIBLE);
            act_type_name.setText("广告");
            media_image.getLayoutParams().height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x230);
            mUrl = urlOrId;
        }

        // A fresh UserInfo is assembled from the flat strings, so user_info_view gets the same
        // input whichever overload was called.
        DiraryBean.UserInfo userInfo = new DiraryBean.UserInfo();
        userInfo.setHeadImg(headImg);
        userInfo.setNickname(nickname);
        userInfo.setUserId(id);
        userInfo.setV(isVerify);
        userInfo.setAdviser(isExpert);
        user_info_view.setUserInfo(userInfo, time, follow);

        // Likewise, a minimal Diary holding only the counts, like state and id feeds the reading
        // behavior view.
        DiraryBean.Diary diary = new DiraryBean.Diary();
        diary.setCommendNum(commendNum);
        diary.setCommentNum(commentNum);
        diary.setCommend(isCommend);
        diary.setId(urlOrId);
        reading_behavior_view.setData(diary, LimitConfig.MEDIA_ITEM_SOURCE);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> extent = null;
        // Only a click on the read icon adds clickFocusCommentBtnToHomePage; row clicks pass a
        // null extra map.
        if (v.getId() == R.id.read_icon) {
           extent = new HashMap<>();
           extent.put("clickFocusCommentBtnToHomePage", "1");
        }
        Logger.logDebug(mUrl);
        // An empty URL opens a placeholder page with the deleted-article message and skips the
        // follow tracking.
        if (ValidationUtils.isNotEmpty(mUrl)) {
            TbsWebViewActivity.startDrWebView(v.getContext(), mUrl, extent);
            BuryTracker.trackFollow(v.getContext(), getAdapterPosition());
        }else {
            TbsWebViewActivity.startDrWebViewForEmptyUrl(v.getContext(), App.getInstance().getResources().getString(R.string.str_sorry_article_delete));
        }
    }
}
