/*
 * Header shown above a full list of replies: it renders one parent comment through
 * DynamicCommentView and offers a link to the content that comment belongs to. setupData stores
 * the bean that onClick later reads, and onClick picks the destination from the bean's type code.
 * ButterKnife binds both fields and the click handler in onCreate.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity;
import com.privilor.hxs.base.BaseViewController;
import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.tool.ActivityNavigator;

/**
 * note: 查看全部评论的顶部视图
 */
public class AllSubCommentHeader extends BaseViewController {
    @BindView(R.id.dynamicCommentView)
    DynamicCommentView dynamicCommentView;
    @BindView(R.id.headerCommentTips)
    TextView headerCommentTips;

    public AllSubCommentHeader(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        inflate(context, R.layout.header_allsubcomment, this);
        // Binding must follow inflate, because the generated binding looks up required views and
        // throws if one is absent.
        ButterKnife.bind(this, this);
    }


    private DynamicCommentBean commentBean;

    /**
     * note: 设置数据
     */
    public void setupData(DynamicCommentBean dataBean) {
        this.commentBean = dataBean;
        dynamicCommentView.setupData(false, true, dataBean);
        // A null bean or a null type throws here; type "5" gets its own link text and every other
        // type gets the second one.
        headerCommentTips.setText(dataBean.type.equals("5") ? "查看原日记" : "查看原动态");
    }

    @OnClick(R.id.layoutCheckDynamic)
    void onClick(View v) {
        // Taps made before setupData are ignored, because commentBean is still null.
        if (v.getId() == R.id.layoutCheckDynamic && commentBean != null) {
            EventTracker.getInstance().event("240613").param(commentBean.data_id).send();
            // Types "0", "3", "1" and "5" each open a different destination, and any other code
            // sends only the event. TextUtils.equals also accepts a null type, unlike the check in
            // setupData.
            if (TextUtils.equals("0", commentBean.type)) {
                TbsWebViewActivity.startDrWebView(v.getContext(), WebUrls.getArticleUrl(commentBean.data_id));
            } else if (TextUtils.equals("3", commentBean.type)) {
                TbsWebViewActivity.startDrWebView(v.getContext(), WebUrls.getSportsLessonUrl("0", "0", commentBean.data_id));
            } else if (TextUtils.equals("1", commentBean.type)) {
                getContext().startActivity(DynamicDetailActivity.getIntent(getContext(), commentBean.data_id));
            } else if (TextUtils.equals("5", commentBean.type)) {
                headerCommentTips.setText("查看原日记");
                ActivityNavigator.getInstance().openNote(getContext(), commentBean.data_id);
            }
        }
    }
}
