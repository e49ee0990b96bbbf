/*
 * Renders one card that previews a shared item, either as a content block (title, description,
 * thumbnail and an optional video or audio badge) or as a deleted-item block with a link to an
 * explanation page. setupDyanmicData picks the block from the bean's delExplainUrl, while
 * setupRepostData always shows content. Both content paths end in setupData, which writes the
 * views and stores link, id and dynamicType. The shared onClickListener reads those three fields
 * at click time, so each setupData call changes where the next tap goes.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.bean.DynamicContentBean;
import com.privilor.hxs.bean.ShareEntity;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ValidationUtils;

public class DynamicRepostView extends RelativeLayout {
    @BindView(R.id.imgReportPic)
    ImageView imgReportPic;
    @BindView(R.id.imgReportAlpha)
    ImageView imgReportAlpha;
    @BindView(R.id.imgReportType)
    ImageView imgReportType;
    @BindView(R.id.tvRepostTitle)
    TextView tvRepostTitle;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.tvRepostDesc)
    TextView tvRepostDesc;
    @BindView(R.id.content_layout)
    View content_layout;
    @BindView(R.id.delete_layout)
    View delete_layout;
    @BindView(R.id.delete_link)
    TextView delete_link;
    @BindView(R.id.delete_tips)
    TextView delete_tips;

    private String link;
    private int id;
    private int dynamicType;

    public DynamicRepostView(Context context) {
        super(context);
        init(context);
    }

    public DynamicRepostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicRepostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DynamicRepostView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the layout into this view and binds the annotated fields. Every constructor calls
     * it, so the fields are ready before any setup method runs.
     */
    private void init(Context context) {
        inflate(context, R.layout.include_dyanmic_repost, this);
        ButterKnife.bind(this, this);
    }

    public void setupDyanmicData(DynamicContentBean bean) {
        // A null bean or content_list returns early and leaves whatever the card showed before.
        if (bean == null || bean.content_list == null) return;
        String image = "";
        // With no images, image stays an empty string and is still handed to the loader.
        if (bean.content_list.images.size() > 0) {
            image = bean.content_list.images.get(0);
        }
        // A non-empty explanation URL marks the item as deleted, so only the deleted block is
        // shown.
        if (ValidationUtils.isNotEmpty(bean.content_list.delExplainUrl)) {
            delete_layout.setVisibility(VISIBLE);
            content_layout.setVisibility(GONE);
            final String url = bean.content_list.delExplainUrl;
            // Clears the card-level listener that an earlier content setup may have installed, so
            // a tap on the card no longer opens the old link and only delete_link responds.
            setOnClickListener(null);
            delete_link.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TbsWebViewActivity.startDrWebView(v.getContext(), url);
                }
            });
        } else {
            delete_layout.setVisibility(GONE);
            content_layout.setVisibility(VISIBLE);
            setupData(true, bean.content_list.id, bean.content_list.link, bean.content_list.title, bean.content_list.descr, image, IntParser.toInt(bean.content_list.show_type), bean.type);
        }
    }

    public void setupRepostData(ShareEntity shareEntity) {
        delete_layout.setVisibility(GONE);
        content_layout.setVisibility(VISIBLE);
        // Passes clickable false, an empty link and dynamicType 2, so setupData installs no
        // listener and the article id is the only stored target.
        setupData(false, shareEntity.articleId, "", shareEntity.shareTitle, shareEntity.shareDescribe, shareEntity.shareImg, IntParser.toInt(shareEntity.articleType), 2);
    }

    public void setupData(boolean clickable, String articleId, String link, String title, String deacr, String imageUrl, int showType, int dynamicType) {
        if (clickable) {
            setOnClickListener(onClickListener);
        }
        id = IntParser.toInt(articleId);
        this.link = link;
        this.dynamicType = dynamicType;
        tvRepostTitle.setText(title);
        // An empty or null description falls back to a fixed slogan.
        if (TextUtils.isEmpty(deacr)) {
            tvRepostDesc.setText("好享瘦 专业瘦");
        } else {
            tvRepostDesc.setText(deacr);
        }
        ImageLoader.loadImage(imageUrl, imgReportPic);
        // Both overlays are made visible first and hidden again in the default branch, so a reused
        // card never keeps a badge from its previous item.
        imgReportAlpha.setVisibility(VISIBLE);
        imgReportType.setVisibility(VISIBLE);
        // 根据展示类型显示视频/音频标识
        switch (showType) {
            case 5: // 视频
                imgReportType.setImageResource(R.mipmap.view_video_paly);
                break;
            case 6: // 音频
                imgReportType.setImageResource(R.mipmap.view_sound_play);
                break;
            // Any show type other than 5 or 6, for example 0, hides both the overlay and the
            // badge.
            default:
                imgReportAlpha.setVisibility(GONE);
                imgReportType.setVisibility(GONE);
                break;
        }
    }

    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(link)) {
                // 跳转webview
                TbsWebViewActivity.startDrWebView(getContext(), link);
            } else {
                // With an empty link, only dynamicType 2 opens a page, built from the stored
                // numeric id; any other type makes the tap do nothing.
                if (dynamicType == 2) {
                    TbsWebViewActivity.startDrWebView(getContext(), WebUrls.getArticleUrlById(id));
                }
            }
        }
    };
}
