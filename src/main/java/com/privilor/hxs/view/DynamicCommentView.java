/*
 * Shows one top-level comment of a dynamic: author, badges, time, content, reply and like counts,
 * an optional admin reply and up to two sub-comment rows. setupData fills the views from a
 * DynamicCommentBean and keeps it in commentBean, which the click handlers, the delete request and
 * its success callback all read later. setupData must therefore run before any of those. Tapping
 * the row opens a delete-or-reply choice for the user's own comment, or the host's comment input
 * otherwise. A confirmed delete is sent through the API and, on success, broadcast to the app.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.NoteActivity;
import com.privilor.hxs.activity.dynamic.AllSubCommentActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.fragment.dynamic.CommentDialogFragment;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.BadgeCountFormatter;
import com.privilor.hxs.widget.ContentLikeView;
import com.privilor.hxs.widget.UserHeadImageView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.robinhood.ticker.TickerView;

import java.util.List;

/**
 * 动态评论详情
 */

public class DynamicCommentView extends RelativeLayout {

    @BindView(R.id.tvLikeCount)
    TickerView tvLikeCount;
    @BindView(R.id.imgLike)
    ContentLikeView imgLike;
    @BindView(R.id.imgHead)
    UserHeadImageView imgHead;
    @BindView(R.id.tvCommentName)
    TextView tvCommentName;
    @BindView(R.id.tvCommentTime)
    TextView tvCommentTime;
    @BindView(R.id.tvCommentContent)
    TextView tvCommentContent;
    @BindView(R.id.tvCommmentCount)
    TextView tvCommmentCount;
    @BindView(R.id.tvDynamicDelete)
    TextView tvDynamicDelete;
    @BindView(R.id.imgAdminHead)
    ImageView imgAdminHead;
    @BindView(R.id.tvAdminName)
    TextView tvAdminName;
    @BindView(R.id.tvAdminRepContent)
    TextView tvAdminRepContent;
    @BindView(R.id.tvAdminTime)
    TextView tvAdminTime;
    @BindView(R.id.layoutSystemReply)
    LinearLayout layoutSystemReply;
    @BindView(R.id.layoutCommentList)
    LinearLayout layoutCommentList;
    @BindView(R.id.layoutRoot)
    View layoutRoot;
    @BindView(R.id.layoutGoComment)
    View layoutGoComment;


    private int lightColor = 0xFF818DCF;
    /**
     * Returns a new ForegroundColorSpan in lightColor for each call and ignores both arguments.
     */
    SpannableBuilder.SpanGetter getter = new SpannableBuilder.SpanGetter() {
        @Override
        public Object[] getSpan(String text, int spanType) {
            return new Object[]{new ForegroundColorSpan(lightColor)};
        }
    };
    private DynamicCommentBean commentBean;
    /**
     * The comment type sent with the delete request. It starts as LimitConfig.DEFAULT_COMMENT_TYPE
     * and is replaced by bean.type in setupData.
     */
    private int commentType;//评论类型
    /**
     * Kept so that netBaseCallBack can tell the delete response apart, by identity, from any other
     * request using the same callback.
     */
    private io.reactivex.Observable delCommentObservable;//删除评论
    private int buryId;

    /**
     * setupData passes this id to the like view, so setBuryId must be called before setupData for
     * the id to reach it.
     */
    public void setBuryId(int buryId) {
        this.buryId = buryId;
    }

    public DynamicCommentView(Context context) {
        this(context, null);
    }

    public DynamicCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so every instance starts with the default
     * comment type and has its layout inflated and its views bound.
     */
    public DynamicCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commentType = LimitConfig.DEFAULT_COMMENT_TYPE;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_dyanmiccomment, this);
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler through
        // DynamicCommentView_ViewBinding; those fields stay null until this runs.
        ButterKnife.bind(this, this);
    }

    /**
     * bean must be non-null, because showSubCommentList tolerates null but the line after it reads
     * bean.type. Passing false for alwaysLoadSubComments hides the sub-comment list.
     */
    public void setupData(boolean alwaysLoadSubComments, boolean isOnceComment, DynamicCommentBean bean) {
        this.commentBean = bean;
        imgLike.setBuryId(buryId);
        showSubCommentList(bean, alwaysLoadSubComments);
        this.commentType = IntParser.toInt(bean.type);
        // The admin reply block appears only when admin_reply is non-empty, and its text is built
        // by buildReplyPrefix.
        if (TextUtils.isEmpty(bean.admin_reply)) {
            layoutSystemReply.setVisibility(GONE);
        } else {
            layoutSystemReply.setVisibility(VISIBLE);
            tvAdminRepContent.setText(SpannableBuilder.buildReplyPrefix(getContext(), tvAdminRepContent, bean.admin_reply));

        }

        // A true v flag wins over is_adviser "1"; when neither holds, resetUser is called instead.
        if ((ValidationUtils.isTrueString(bean.v))) {
            imgHead.setVUser(true);
        } else if (("1").equals(bean.is_adviser)) {
            imgHead.setAUser(true);
        } else {
            imgHead.resetUser();
        }
        ImageLoader.loadAvatar(bean.head_img, bean.sex, imgHead);
        tvCommentName.setText(bean.nickname);

        // The reply count prefers commentChildren.total, then comment_num, then "0". For example,
        // total 4 shows 4 even when comment_num says 6, and a count of 0 or less hides the label.
        String num;
        if (bean.commentChildren != null) {
            num = bean.commentChildren.total + "";
        } else if (bean.comment_num != null) {
            num = bean.comment_num;
        } else {
            num = "0";
        }
        if (IntParser.toInt(num) <= 0) {
            tvCommmentCount.setVisibility(GONE);
        } else {
            tvCommmentCount.setVisibility(VISIBLE);
            tvCommmentCount.setText(num);
        }

        if (IntParser.toInt(bean.commend_num) <= 0) {
            tvLikeCount.setVisibility(GONE);
        } else {
            tvLikeCount.setVisibility(VISIBLE);
            // The like count is formatted as a badge, and the boolean from App, chosen by the
            // host's class, decides whether the TickerView animates the change.
            tvLikeCount.setText(BadgeCountFormatter.INSTANCE.formatBadgeCount(bean.commend_num + ""),
                    App.getInstance().showShowHolderItemAnim(getContext().getClass()));
        }

        CharSequence sequence;
        // For a reply, the main text becomes 回复 reply_nickname : content with the name
        // highlighted. For example, reply_comment_id "12" with name Amy gives 回复Amy:content;
        // otherwise the raw content is shown.
        if (IntParser.toInt(bean.reply_comment_id) > 0) {
            //有回复人信息时 显示带颜色的名字
            SpannableStringBuilder ssb = SpannableBuilder.applySpans("回复" + bean.reply_nickname + ":" + bean.content, getter,
                    bean.reply_nickname + "");
            sequence = ssb;
        } else {
            sequence = bean.content;
        }
        //评论主体内容
        tvCommentContent.setText(sequence);
        imgLike.setupData(LimitConfig.COMMENT_LIKE_TYPE, bean);
        tvCommentTime.setText(bean.time_specification);
    }

    /**
     * 显示子评论
     */
    private void showSubCommentList(DynamicCommentBean bean, boolean alwaysLoadSubComments) {
        // Returns early when the views have not been bound.
        if (layoutCommentList == null) {
            return;
        }
        if (!alwaysLoadSubComments) {
            layoutCommentList.setVisibility(View.GONE);
            return;
        }
        if (bean == null || bean.commentChildren == null || ValidationUtils.isEmpty(bean.commentChildren.data)) {
            layoutCommentList.setVisibility(View.GONE);
            return;
        }
        layoutCommentList.setVisibility(View.VISIBLE);
        // Old rows are removed first, so repeated setupData calls don't stack rows.
        layoutCommentList.removeAllViews();
        List<DynamicCommentBean> list = bean.commentChildren.data;
        // Only the first two children get a row, each filled and tagged with its child comment;
        // the rest are reached through the "more" row.
        for (int i = 0; i < list.size() && i < 2; i++) {
            DynamicCommentContentView view = new DynamicCommentContentView(getContext());
            view.setOnClickListener(subCommentClickListener);
            layoutCommentList.addView(view);
            DynamicCommentBean children = list.get(i);
            view.setTag(R.id.item_data, children);
            view.setContent(bean.data_id, bean.commentChildren.total, i, children);
        }

        // The "more" row depends on total, not on the list size: total 5 adds this row after two
        // child rows, and total 2 adds none. It passes index 3 and a null bean, so it shows the
        // reply count and carries no item_data tag.
        if (bean.commentChildren.total > 2) {
            DynamicCommentContentView moreView = new DynamicCommentContentView(getContext());
            moreView.setOnClickListener(subCommentClickListener);
            layoutCommentList.addView(moreView);
            moreView.setContent(bean.data_id, bean.commentChildren.total, 3, null);
        }
    }

    View.OnClickListener subCommentClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is null for the "more" row, which opens the list without a
            // selected child.
            DynamicCommentBean commentBean1 = (DynamicCommentBean) v.getTag(R.id.item_data);
            // Opens AllSubCommentActivity for the parent commentBean with the tapped child as the
            // selection, then records a tracking event with the dynamic's data id.
            getContext().startActivity(AllSubCommentActivity.getIntent(getContext(), commentBean, commentBean1));
            //动态评论埋点
            EventTracker.getInstance().event("240607").data(commentBean.data_id).send();
        }
    };

    @OnClick({R.id.tvDynamicDelete, R.id.layoutGoComment, R.id.layoutGoLike, R.id.imgHead, R.id.layoutRoot})
    void click(View view) {
        // layoutGoComment and layoutRoot share one path. For the user's own comment (is_mine 1), a
        // dialog offers delete or reply; otherwise the comment input opens directly. That dialog
        // needs the context to be an AppCompatActivity, because it is cast to get the fragment
        // manager.
        switch (view.getId()) {
            case R.id.layoutGoComment: //点击评论框
            case R.id.layoutRoot:
                if (commentBean != null && commentBean.is_mine == 1) {
                    CommentDialogFragment.DialogLauncher.show2(((AppCompatActivity) getContext()).getSupportFragmentManager(),
                            new CommentDialogFragment.OnItemClickListener() {
                                @Override
                                public void onDeleteClick() {
                                    doDeleteComment();
                                }

                                @Override
                                public void onCommentClick() {
                                    goComment();
                                }
                            });
                } else {
                    goComment();
                }
                break;
            case R.id.layoutGoLike: //点击点赞框
                // A tap on the like area is forwarded to the like view's own click handling.
                imgLike.performClick();
                break;
            case R.id.imgHead: //点击头像
                // A head tap logs a tracking event and opens that user's dynamics page by user_id;
                // before setupData it does nothing.
                if (commentBean != null) {
                    EventTracker.getInstance().event("240614").data(commentBean.data_id).send();

                    getContext().startActivity(UserDynamicActivity.getIntent(getContext(), commentBean.user_id));
                }
                break;
        }
    }

    /**
     * 删除评论
     */
    private void doDeleteComment() {
        // A host that is not a BaseActivity gets no confirmation dialog, and so no delete.
        if (!(getContext() instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) getContext()).showMsgDialog("确定", "取消", "确认删除评论?", new AnMsgDialog.MsgListener() {
            @Override
            public void onOk(View v) {
                // The observable is stored before subscribing, so the success callback's identity
                // check against delCommentObservable matches this request.
                delCommentObservable = ApiClient.createTenth(getContext()).create(CommunityApi.class).deleteComment(commentType, commentBean.id);
                NetObserver observer = new NetObserver(getContext(), delCommentObservable, netBaseCallBack, true, true);
                delCommentObservable.subscribe(observer);
            }

            @Override
            public void onCancel(View v) {
            }
        });
    }
    /**
     * 发布评论
     */
    private void goComment() {
        // Forwards the comment to the host screen's showCommentHint. Only the dynamic detail host
        // also logs the tracking event, and any other host ignores the tap.
        if (getContext() instanceof DynamicDetailActivity32) {
            ((DynamicDetailActivity32) getContext()).showCommentHint(commentBean);
            //动态评论埋点
            EventTracker.getInstance().event("240607").data(commentBean.data_id).send();
        } else if (getContext() instanceof AllSubCommentActivity) {
            ((AllSubCommentActivity) getContext()).showCommentHint(commentBean);
        }else if (getContext() instanceof NoteActivity) {
            ((NoteActivity) getContext()).showCommentHint(commentBean);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    NetBaseCallBack netBaseCallBack = new NetBaseCallBack() {
        @Override
        public void onNetSuccess(io.reactivex.Observable observable, Object response) {
            // Only the delete request is handled here. On success it shows a toast and broadcasts
            // the comment id, parent comment id and dynamic id under DYNAMIC_COMMENT_DELETE.
            if (observable == delCommentObservable) {
                ToastUtils.showAppToastIfNotEmpty("删除成功");
                Bundle bundle = new Bundle();
                bundle.putString("dataId", commentBean.id);
                bundle.putString("parentCommentId", commentBean.parent_comment_id);
                bundle.putString("dynamicId", commentBean.data_id);
                BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), "DYNAMIC_COMMENT_DELETE", bundle);
            }
        }

        @Override
        public void onNetError(io.reactivex.Observable observable, Throwable throwable) {
        }
    };
}
