/*
 * Shows one community post with a two-tab pager (comment list and like list), a comment input bar,
 * like and collect controls, and a share action. onNewIntent, which initView also calls with the
 * launch intent, reads the post id and keyboard flag, rebuilds the pager and starts the detail
 * request. Every network reply comes back through onNetSuccess or onNetError, which tell the
 * requests apart by comparing the Observable with the stored detailObservable, commentObservable
 * and observableInviteCode fields. Comment and like counts live in fields that are set from the
 * detail reply and the onDataUpdate broadcasts, and changeTabTitle renders them. A reply target is
 * carried as a DynamicCommentBean tag on edtInput, which sendComment and onNetSuccess read back
 * later.
 */
package com.privilor.hxs.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.bean.DynamicContentBean;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SlotConfig;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.fragment.dynamic.DynamicCommentListFragment;
import com.privilor.hxs.fragment.dynamic.DynamicLikeListFragment;
import com.privilor.hxs.intf.ShareCallback;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.KeyboardUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.DynamicItemView;
import com.privilor.hxs.widget.ContentCollectView;
import com.privilor.hxs.widget.ContentLikeView;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.snail.labaffinity.view.DragScrollDetailsLayout;
import com.snail.labaffinity.view.SlideFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 */
@Deprecated
public class DynamicDetailActivity extends BaseMediaPlayControlTollBarActivity implements NetBaseCallBack {

    @BindView(R.id.dynamicItemVIew)
    DynamicItemView dynamicItemView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvLikeCount)
    TextView tvLikeCount;
    @BindView(R.id.imgLike)
    ContentLikeView imgLike;
    @BindView(R.id.imgCollect)
    ContentCollectView imgCollect;
    @BindView(R.id.layoutComment)
    View layoutComment;
    @BindView(R.id.edtInput)
    EditText edtInput;
    @BindView(R.id.tvCommentSend)
    TextView tvCommentSend;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.drag_content)
    DragScrollDetailsLayout dragScrollDetailsLayout;

    /**
     * Looked up from the layout the first time the detail request fails, then reused.
     */
    private EmptyFrameLayout emptyLayout;
    private String dynamicID;
    /**
     * Each request handle is kept so a reply can be matched by reference; reassigning a handle
     * means replies to an earlier request of the same kind no longer match any branch.
     */
    io.reactivex.Observable observableInviteCode, detailObservable, commentObservable;
    /**
     * Null until the detail reply arrives, and the repost click does nothing while it is null.
     */
    private DynamicContentBean dynamicContentBean;


    /**
     * Mirror the counts shown on the tabs, changed by changeTabTitle and by the +1/-1 steps in
     * onDataUpdate.
     */
    private int commentCount;
    private int likeCount;
    /**
     * When true, the comment bar opens only after the detail reply arrives, not when the intent is
     * read.
     */
    private boolean showKeyBoard;
    private SlideFragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private String mInviteCode;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("dynamicId")) {
            dynamicID = intent.getStringExtra("dynamicId");
        } else {
            dynamicID = intent.getData().getQueryParameter("dynamicId");
        }

        EventTracker.getInstance().setEventId("240601").setParam(dynamicID).report();
        if (intent.hasExtra("showKeyboard")) {
            showKeyBoard = intent.getBooleanExtra("showKeyboard", false);
        } else {
            Uri data = intent.getData();
            if (data != null) {
                showKeyBoard = ValidationUtils.isTrueString(data.getQueryParameter("showKeyboard"));
                if (ValidationUtils.isTrueString(data.getQueryParameter("fromPush"))) {
                    EventTracker.getInstance().setEventId("400006").report();
                }
            }
        }

        EventTracker.getInstance().setEventId("140302").setParam(dynamicID).report();

        // The list is cleared and the adapter replaced so that a repeated intent does not add
        // pages on top of the old ones.
        fragments.clear();
        fragments.add(DynamicCommentListFragment.newInstance(dynamicID));
        fragments.add(DynamicLikeListFragment.newInstance(dynamicID));
        List<String> titles = new ArrayList<>();
        titles.add("评论");
        titles.add("赞");
        adapter = new SlideFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        loadData();


        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence characters, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence characters, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled and tinted only while the input holds at least one
                // character.
                if (editable.length() <= 0) {
                    tvCommentSend.setTextColor(getResources().getColor(R.color.gray));
                    tvCommentSend.setEnabled(false);
                } else {
                    tvCommentSend.setTextColor(0xff818dcf);
                    tvCommentSend.setEnabled(true);
                }

            }
        });
    }

    public static Intent getIntent(Context context, String dynamicId) {
        return getIntent(context, dynamicId, false);
    }

    /**
     * Builds an intent for DynamicDetailActivity32 whose extra keys match the ones onNewIntent
     * reads.
     */
    public static Intent getIntent(Context context, String dynamicId, boolean showKeyboard) {
        Intent intent = new Intent(context, DynamicDetailActivity32.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("showKeyboard", showKeyboard);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("动态详情");
        onNewIntent(getIntent());
        initAudioPlayController();

        // The invite code is fetched only for a logged-in user; otherwise mInviteCode stays null
        // and the shared link carries no inviteCode parameter.
        if (UserSession.getInstance().isLoggedIn()) {
            observableInviteCode = ApiClient.createFifth(this).create(AccountApi.class).
                    getInviteCode(UserSession.getInstance().getUserId());
            http(observableInviteCode, this, true, true);
        }
    }

    /**
     * Each bound view is routed here by the generated binding.
     */
    @OnClick({R.id.tvCommentSend, R.id.layoutCommentClick, R.id.imgRepost, R.id.clear})
    void click(View view) {
        switch (view.getId()) {
            case R.id.layoutCommentClick:
                EventTracker.getInstance().setEventId("240617").setParam(dynamicID).report();

                showCommentHint(null);
                break;
            case R.id.imgRepost:
                EventTracker.getInstance().setEventId("240621").setContentId(dynamicID).report();

                // Sharing needs a loaded post with author info and state "1"; any other state
                // shows a toast and stops.
                if (dynamicContentBean == null || dynamicContentBean.user_info == null)
                    return;
                if (!TextUtils.equals(dynamicContentBean.state, "1")) {
                    ToastUtils.showAppToastIfNotEmpty("审核后才可分享哦！");
                    return;
                }

                String msg = "" + SpannableBuilder.trimLeadingNewlines(tvCommentSend, (List) null, dynamicContentBean.content);
                // The invite code is added as a query parameter only when it is non-empty; for
                // example, code "abc" gives getDynamicInfoUrl(id) + "?inviteCode=abc".
                ShareHelper.shareContent(getActivity(), dynamicContentBean.nickname + "的好享瘦动态", WebUrls.getDynamicInfoUrl(dynamicID) + (TextUtils.isEmpty(mInviteCode) ? "" : "?inviteCode=" + mInviteCode), dynamicContentBean.user_info.head_img, msg, "dynamic", this, shareCallback);
                EventTracker.getInstance().setEventId("300302").setContentId(dynamicID).report();

                break;
            // The reply tag stays on edtInput here; the next showCommentHint call overwrites it.
            case R.id.clear:
                edtInput.setText("");
                KeyboardUtils.hideKeyboard(edtInput);
                layoutComment.setVisibility(View.GONE);
                break;
            case R.id.tvCommentSend:
                sendComment(edtInput.getText().toString());
                break;
        }
    }

    /**
     * Keeps the last submitted text so onNetSuccess can build the local comment entry.
     */
    private String publicContent;

    private void sendComment(String content) {
        publicContent = content;
        if (TextUtils.isEmpty(publicContent)) {
            ToastUtils.showAppToastIfNotEmpty("请输入内容!");
            return;
        }
        DynamicCommentBean commentBean = (DynamicCommentBean) edtInput.getTag(R.id.item_data);
        // The parent id is the replied-to comment's id, or "" for a top-level comment.
        String pid = commentBean != null ? commentBean.id : "";
        commentObservable = ApiClient.createTenth(getActivity()).create(CommunityApi.class).
                doComment(SlotConfig.valueB, dynamicID, pid, "", publicContent);
        http(commentObservable, this, true, true);
        EventTracker.getInstance().setEventId("300402").setContentId(dynamicID).report();
    }

    private void loadData() {
        detailObservable = ApiClient.createTenth(getActivity()).create(CommunityApi.class)
                .getDiaryById(dynamicID, "");
        http(detailObservable, this, true, true);

    }

    /**
     * A null bean opens a top-level comment, and a non-null bean opens a reply to that user.
     * Either value is stored as the tag that sendComment and onNetSuccess read later.
     */
    public void showCommentHint(DynamicCommentBean commentBean) {
        layoutComment.setVisibility(View.VISIBLE);
        if (commentBean == null) {
            edtInput.setHint("写评论...");
        } else {
            edtInput.setHint("回复:" + commentBean.nickname);
        }
        edtInput.setTag(R.id.item_data, commentBean);
        KeyboardUtils.showKeyboard(edtInput);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment bar and only leaves the screen when the bar is hidden.
        if (layoutComment != null && layoutComment.getVisibility() == View.VISIBLE) {
            layoutComment.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Position 0 updates the comment counter and position 1 the like counter; the count is added
     * to the tab title only when it is positive. Example: (1, 3) shows "3" and titles the tab
     * "赞3"; (1, 0) hides the counter and titles it "赞"; (0, 5) shows "/ 5条" and titles the tab
     * "评论5".
     */
    public void changeTabTitle(int position, int msgCount) {
        String title = "评论";
        if (position == 0) {
            commentCount = msgCount;
            if (commentCount <= 0)
                tvCommentNum.setText("");
            else
                tvCommentNum.setText(String.format("/ %d条", commentCount));
        } else if (position == 1) {
            likeCount = msgCount;
            title = "赞";
            if (likeCount <= 0)
                tvLikeCount.setVisibility(View.GONE);
            else {
                tvLikeCount.setVisibility(View.VISIBLE);
                tvLikeCount.setText(likeCount + "");
            }
        }
        if (msgCount > 0) {
            title += msgCount;
        }
        tabLayout.getTabAt(position).setText(title);
    }


    @Override
    public boolean onDataUpdate(String operationName, Object obj) {
        if (TextUtils.equals(operationName, "DYNAMIC_COMMENT")) {
            DynamicCommentBean bean = (DynamicCommentBean) obj;
            if (TextUtils.equals(bean.data_id, dynamicID)) {
                commentCount++;
                changeTabTitle(0, commentCount);
            }
        } else if (TextUtils.equals(operationName, "DYNAMIC_LIKE_CHANGE")) {
            Bundle bundle = (Bundle) obj;
            String dataId = bundle.getString("dataId");
            if (TextUtils.equals(dataId, dynamicID)) {
                boolean isLike = bundle.getBoolean("isLike", false);
                // Example: likeCount 4 with isLike true becomes 5, and with isLike false becomes
                // 3.
                likeCount += (isLike ? 1 : -1);
            }
            changeTabTitle(1, likeCount);

        } else if (TextUtils.equals(operationName, "DYNAMIC_COMMENT_DELETE")) {
            Bundle bundle = (Bundle) obj;
            String dynamicId = bundle.getString("dynamicId");
            if (TextUtils.equals(dynamicId, dynamicID)) {
                commentCount = commentCount - 1;
                changeTabTitle(0, commentCount);
            }
        }
        return super.onDataUpdate(operationName, obj);
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable observable, Object result) {
        // On a successful comment the input is cleared and closed. A local comment entry is built
        // from the session user and the returned insert_id, then broadcast so the lists can show
        // it without reloading.
        if (observable == commentObservable) {
            BaseNetBean baseNetBean = (BaseNetBean) result;
            edtInput.setText("");
            KeyboardUtils.hideKeyboard(edtInput);
            layoutComment.setVisibility(View.GONE);
            ToastUtils.showAppToastIfNotEmpty(baseNetBean.msg);
            DynamicCommentBean entity = new DynamicCommentBean();
            entity.content = publicContent;
            UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
            entity.user_id = userInfoEntity.user_id;
            entity.nickname = userInfoEntity.nickname;
            entity.head_img = userInfoEntity.head_img;
            entity.create_time = baseNetBean.create_time;
            entity.id = baseNetBean.insert_id + "";
            entity.is_mine = 1;
            entity.create_time = System.currentTimeMillis() + "";
            entity.data_id = dynamicID;
            entity.v = userInfoEntity.v;

            // The tag set by showCommentHint decides the event: "DYNAMIC_COMMENT" for a top-level
            // comment, or "DYNAMIC_SUB_COMMENT" with parent_comment_id for a reply.
            DynamicCommentBean commentBean = (DynamicCommentBean) edtInput.getTag(R.id.item_data);
            if (commentBean == null) {
                postDataUpdate("DYNAMIC_COMMENT", entity);
            } else {
                entity.parent_comment_id = commentBean.id;
                postDataUpdate("DYNAMIC_SUB_COMMENT", entity);

            }
        } else if (observable == detailObservable) {
            BaseMapBean<?> baseNetBean = (BaseMapBean<?>) result;

            // getDiaryById answers a DiraryBean.Diary; this screen reads the same fields as a DynamicContentBean.
            // The Diary's default, empty content_list ({}) is left out: a post that reposts nothing has none.
            com.google.gson.JsonObject diary = new com.google.gson.Gson().toJsonTree(baseNetBean.data).getAsJsonObject();
            if (new com.google.gson.JsonObject().equals(diary.get("content_list"))) diary.remove("content_list");
            dynamicContentBean = new com.google.gson.Gson().fromJson(diary, DynamicContentBean.class);
            dynamicItemView.setupData(-1, true, dynamicContentBean);
            imgLike.setupData(LimitConfig.dynamicType, dynamicContentBean);
            imgLike.setBuryId(240616);
            imgCollect.setupData(LimitConfig.dynamicType, dynamicContentBean);
            imgCollect.setBuryId(240618);
            // The like tab and counter take their start value from commend_num, parsed by
            // IntParser.
            changeTabTitle(1, IntParser.toInt(dynamicContentBean.commend_num));
            // The keyboard waits for the detail reply so the bar opens over a loaded post.
            if (showKeyBoard) {
                showCommentHint(null);
            }

        }

        // This is a separate if rather than an else-if, so the invite code reply is checked on its
        // own.
        if (observable == observableInviteCode) {
            BaseMapBean<InviteBeanBase> baseNetBean = (BaseMapBean<InviteBeanBase>) result;
            mInviteCode = baseNetBean.data.getInvite_code();
        }
    }

    @Override
    public void onNetError(io.reactivex.Observable observable, Throwable error) {
        // An ApiException with code 600 means the post was deleted. Any other error shows a retry
        // view that calls loadData again.
        if (observable == detailObservable) {
            if (emptyLayout == null)
                emptyLayout = (EmptyFrameLayout) findViewById(R.id.emptyLayout);
            // A deleted post shows a fixed message with no retry action.
            if (error instanceof ApiException && ((ApiException) error).getCode() == 600) {
                //动态删除
                emptyLayout.showEmptyMsgView(R.mipmap.img_empty_error, "动态已删除", "", null);
            } else {
                emptyLayout.showNetErrorMsg(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        } else if (observable == commentObservable) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamicdetail;
    }

    /**
     * Only preShare and preCancel do work here; each reports a tracking event and returns true.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onComplete(String message) {

        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int action) {

        }

        @Override
        public boolean preShare(String name) {
            // Platform names are compared in their translated form. A name that matches none of
            // the five reports nothing.
            if (TextUtils.equals(ShareHelper.translatePlatformName(Wechat.NAME), name)) {
                EventTracker.getInstance().setEventId("240622").setParam(dynamicID).report();
            } else if (TextUtils.equals(ShareHelper.translatePlatformName(WechatMoments.NAME), name)) {
                EventTracker.getInstance().setEventId("240623").setParam(dynamicID).report();
            } else if (TextUtils.equals(ShareHelper.translatePlatformName(QQ.NAME), name)) {
                EventTracker.getInstance().setEventId("240624").setParam(dynamicID).report();
            } else if (TextUtils.equals(ShareHelper.translatePlatformName(QZone.NAME), name)) {
                EventTracker.getInstance().setEventId("240625").setParam(dynamicID).report();
            } else if (TextUtils.equals(ShareHelper.translatePlatformName(SinaWeibo.NAME), name)) {
                EventTracker.getInstance().setEventId("240626").setParam(dynamicID).report();
            }
            return true;
        }

        @Override
        public boolean preCancel() {
            EventTracker.getInstance().setEventId("240627").setParam(dynamicID).report();
            return true;
        }
    };

    @Override
    public void back() {
        super.back();
        // The exit event is reported after the base back handling has run.
        EventTracker.getInstance().setEventId("240602").setParam(dynamicID).report();
    }
}
