/*
 * Header for a topic's detail screen. It inflates its layout and binds its views through
 * ButterKnife. setupData then fills them from the topic's tag with the icon image, the name and
 * two counts.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseViewController;
import com.privilor.hxs.bean.TopicNetBean;
import com.privilor.hxs.bean.TopicTextBean;
import com.privilor.hxs.util.ImageLoader;

/**
 * 话题详情头部类
 */

public class TopicDetailHeader extends BaseViewController {
    @BindView(R.id.iv_topicdynamic_pic)
    ImageView ivTopicdynamicPic;
    @BindView(R.id.tv_topicdynamic_head)
    TextView tvTopicdynamicHead;
    @BindView(R.id.tv_topicdynamic_discuss)
    TextView tvTopicdynamicDiscuss;
    @BindView(R.id.tv_topicdynamic_fans)
    TextView tvTopicdynamicFans;
    @BindView(R.id.imageView) ImageView imageView;
    /**
     * Keeps the last tag that was shown.
     */
    private TopicTextBean topicTextBean;


    public TopicDetailHeader(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        inflate(context, R.layout.header_topicdetail, this);
        // Fills the annotated fields from this view's own hierarchy; they stay null until this
        // runs.
        ButterKnife.bind(this,this);

    }

    public void setupData(TopicNetBean topicNetBean){
        // A null bean leaves the header showing its previous content.
        if(topicNetBean==null)
            return;
        topicTextBean = topicNetBean.tag;
        ImageLoader.loadImage(topicTextBean.ico,ivTopicdynamicPic);
        tvTopicdynamicHead.setText(topicTextBean.name);
        // The discussion line shows total_diary_nums and the fans line shows user_diary_nums, each
        // after a fixed label.
        tvTopicdynamicDiscuss.setText("讨论:"+topicTextBean.total_diary_nums);
        tvTopicdynamicFans.setText("粉丝:"+topicTextBean.user_diary_nums);

    }
}
