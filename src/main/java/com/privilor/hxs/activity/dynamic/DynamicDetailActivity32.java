/*
 * Shows one community post with its comments: the post itself, a header row, then hot comments and
 * a paged list of latest comments, plus a bottom bar for writing a comment or a reply. Each
 * request goes through http with this activity as the callback, and onNetSuccess and onNetError
 * tell the responses apart by comparing the returned Observable with the fields that hold each
 * request. Hot and latest comments are fetched separately. Whichever response arrives second
 * merges both into list through handleCommentsRequestSuccess, with the two success flags acting as
 * a join. MyAdapter maps list indexes to rows with a fixed offset of two, for the post row and the
 * header row.
 */
package com.privilor.hxs.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.conf.SlotConfig;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.intf.ShareCallback;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.KeyboardUtils;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.LsLinearLayoutManager;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.hxs.widget.anholder.DynamicCaseHolder;
import com.privilor.hxs.widget.publicholder.DynamicCommentAllHolder;
import com.privilor.hxs.widget.publicholder.DynamicCommentItemHolder;
import com.privilor.hxs.widget.publicholder.DynamicForwardItemHolder;
import com.privilor.hxs.widget.publicholder.DynamicMediaItemHolder;
import com.privilor.hxs.widget.publicholder.DynamicNormalItemHolder;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 首页-动态-动态详情
 */

public class DynamicDetailActivity32 extends BaseMediaPlayControlTollBarActivity implements View.OnClickListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack, BuryDataGetter {

    /**
     * Request handles, kept only so callbacks can match a response to its request by reference.
     * Starting a new request overwrites the field, so a response from the replaced Observable no
     * longer matches any branch.
     */
    Observable detailObservable, commentObservable, observableInviteCode, commentListObservable, hotCommentListObservable;
    private EmptyFrameLayout emptyFrameLayout;
    private TextView tvCommentSend;
    private View layoutComment;
    private EditText edtInput;
    /**
     * Text of the last comment passed to sendComment.
     */
    private String publicContent;
    /**
     * The loaded post; it stays null until the detail request succeeds, and MyAdapter reports zero
     * rows while it is null.
     */
    private DiraryBean.Diary dynamicContentData;
    private String dynamicID;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Invite code of the logged-in user, appended to share links as an inviteCode query parameter
     * when it is not empty.
     */
    private String mInviteCode;
    /**
     * list is what MyAdapter renders after its first two rows: hot comments and latest comments
     * mixed with title beans. hotCommentslist holds at most five hot comments.
     */
    private List<DynamicCommentBean> list, hotCommentslist;
    private LoadMoreAdapterWrapper mLoadMoreAdapterWrapper;
    /**
     * 请求评论成功标识
     */
    private boolean isRequestCommentsSuccess = false;
    /**
     * Set when the hot-comment response, or its error, has been handled. Together with
     * isRequestCommentsSuccess it decides which callback performs the merge.
     */
    private boolean isRequestHotCommentsSuccess = false;
    private boolean showKeyBoard;//是否在初始化后显示键盘,默认false
    /**
     * Paging cursor: the id of the last latest comment loaded, sent as the start of the next page.
     * Zero means the first page, which also gets the title rows.
     */
    private int lastId = 0;
    /**
     * 是否重新加载评论列表
     */
    private boolean isReloadCommentList = false;
    /**
     * Set from the isHot extra; once the hot comments arrive, the list scrolls to them one time
     * and the flag is cleared.
     */
    private boolean isToHot = false;
    /**
     * 是否立即查阅评论列表
     */
    private boolean isScrollToComment;


    /**
     * Opens the post with the keyboard hidden and no automatic scrolling.
     */
    public static Intent getIntent(Context context, String dynamicId) {
        return getIntent(context, dynamicId, false);
    }

    /**
     * Adds the flag that makes the first comment page scroll the list to the comments.
     */
    public static Intent getIntent(Context context, String dynamicId, boolean showKeyBoard, boolean isScrollToComment) {
        Intent intent = getIntent(context, dynamicId, showKeyBoard);
        intent.putExtra("isScrollToComment", isScrollToComment);
        return intent;
    }

    /**
     * Adds the isHot flag, which scrolls to the hot comments once they load.
     */
    public static Intent getIntentForHot(Context context, String dynamicId) {
        Intent intent = getIntent(context, dynamicId, false);
        intent.putExtra("isHot", true);
        return intent;
    }


    /**
     * Base builder that the other overloads call. It stores the post id under dynamicId, which
     * onNewIntent reads before it tries a deep-link Uri.
     */
    public static Intent getIntent(Context context, String diaryNo, boolean showKeyBoard) {
        Intent intent = new Intent(context, DynamicDetailActivity32.class);
        intent.putExtra("dynamicId", diaryNo);
        intent.putExtra("showKeyboard", showKeyBoard);
        return intent;

    }

    @Override
    public void back() {
        super.back();
        // Tracking is sent after the base back handling, tagged with the current post id.
        EventTracker.getInstance().setEventId("240602").setDataId(dynamicID).submit();//后退
    }

    public String getBuryId() {
        return dynamicID;
    }


    /**
     * Shared entry for the first launch, which initView forwards here, and for reuse of the
     * running activity. It reads the post id and flags, sends entry tracking, then reloads
     * everything.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An explicit extra takes priority. Otherwise the id comes from the dynamicId query
        // parameter of a deep-link Uri, and that path alone marks the opening as coming from a
        // push.
        if (intent.hasExtra("dynamicId")) {
            dynamicID = intent.getStringExtra("dynamicId");
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                dynamicID = uri.getQueryParameter("dynamicId");
                fromPush = true;
            }
        }
        // Both flags fall back to false when the extra is missing.
        this.isToHot = intent.getBooleanExtra("isHot", false);
        this.isScrollToComment = intent.getBooleanExtra("isScrollToComment", false);
        EventTracker.getInstance().setEventId("240601").setDataId(dynamicID).submit();//进入页面
        EventTracker.getInstance().setEventId("140302").setDataId(dynamicID).submit();//进入页面
        // The keyboard flag follows the same rule: extra first, else the Uri, where a fromPush
        // query value can also set fromPush.
        if (intent.hasExtra("showKeyboard")) {
            showKeyBoard = intent.getBooleanExtra("showKeyboard", false);
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                showKeyBoard = ValidationUtils.isTrueString(uri.getQueryParameter("showKeyboard"));
                fromPush = fromPush || ValidationUtils.isTrueString(uri.getQueryParameter("fromPush"));
                if (fromPush) {
                    EventTracker.getInstance().setEventId("400011").setDataId(dynamicID).submit(); //点击推送进入
                }
            }
        }
        // Runs on every new intent, after the fields above are set, so the reload always uses the
        // new post id.
        initAudioPlayController();
        loadData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setToolContent("动态详情", null);

        // Views are looked up before onNewIntent runs at the end, because loadData and its
        // callbacks use them.
        emptyFrameLayout = (EmptyFrameLayout) findViewById(R.id.emptyFrameLayout);
        tvCommentSend = (TextView) findViewById(R.id.tvCommentSend);
        edtInput = (EditText) findViewById(R.id.edtInput);
        layoutComment = findViewById(R.id.layoutComment);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Item animations are cut to zero length and change animations are turned off, so the many
        // notifyItemChanged calls rebind a row in place without a cross-fade.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        layoutManager = new LsLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //记录滑动状态：静止时为0，滑动时为当前时间
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                App.getInstance().scrollStateMap.put(DynamicDetailActivity32.this.getClass(), newState == 0 ? 0 : System.currentTimeMillis());
            }
        });

        findViewById(R.id.btn_close_comment_input).setOnClickListener(this);
        findViewById(R.id.tvCommentSend).setOnClickListener(this);
        findViewById(R.id.goto_comment).setOnClickListener(this);
        findViewById(R.id.imgRepost).setOnClickListener(this);


        // Runs the launch intent through the same path as a reused activity, which sends the first
        // loadData.
        onNewIntent(getIntent());
    }

    /**
     * Every load restarts comment paging at cursor 0. The invite code is fetched only for a
     * logged-in user; without it the share links carry no inviteCode parameter.
     */
    private void loadData() {

        // Clears the cursor and both join flags so a retry or a new intent merges fresh responses
        // and does not append to an old page.
        lastId = 0;
        isRequestCommentsSuccess = false;
        isRequestHotCommentsSuccess = false;

        if (UserSession.getInstance().isLoggedIn()) {

            //邀请码
            AccountApi accountService = ApiClient.createFifth(this).create(AccountApi.class);
            observableInviteCode = accountService.getInviteCode(UserSession.getInstance().getUserId());
            http(observableInviteCode, this, true, true);
        }

        //请求--动态内容
        CommunityApi gpApi = ApiClient.createLegacy(getActivity()).create(CommunityApi.class);
        detailObservable = gpApi.getDiaryById(dynamicID, "");
        http(detailObservable, this, true, true);

        requestHotComments();

    }

    /**
     * Shares the post through the menu action. A logged-in user gets the post's first image,
     * falling back to the author avatar, and a title built from the start of the text. Text longer
     * than 21 characters is cut to its first 20: a 30-character post gives 20 characters, a
     * 21-character post stays whole.
     */
    @Override
    public void onShare() {
        //分享动态
        if (dynamicContentData != null && dynamicContentData.getUserInfo() != null) {
            String content = dynamicContentData.getContent();
            String image;
            String nickName = dynamicContentData.getNickname();
            String mTitle = "@" + nickName + "的好享瘦动态";
            image = dynamicContentData.getUserInfo().getHeadImg();
            //登录状态下优先使用动态的第一张图片作为分享图片，标题带上动态内容
            if (UserSession.getInstance().isLoggedIn()) {
                image = dynamicContentData.getImages() != null && dynamicContentData.getImages().size() > 0 ? dynamicContentData.getImages().get(0) : image;


                if (!dynamicContentData.getContent().isEmpty()) {
                    content = dynamicContentData.getContent().length() > 21 ? dynamicContentData.getContent().substring(0, 20) : dynamicContentData.getContent();
                    mTitle = "@" + nickName + " " + content;
                }
            }


            // The inviteCode query is added only when an invite code has been loaded.
            ShareHelper.shareDiary(getActivity(), mTitle,
                    WebUrls.getDynamicInfoUrl(dynamicID) + (TextUtils.isEmpty(mInviteCode) ? "" : "?inviteCode=" + mInviteCode),
                    image, "我本仙女，先瘦为敬！", "dynamic", dynamicContentData, this,
                    shareCallback);
        }
    }


    /**
     * Callback from LoadMoreAdapterWrapper, and also used for reloads. During a reload the cursor
     * is forced to 0 so the first page is fetched again, whatever lastId holds.
     */
    @Override
    public void onLoadMoreRequested() {

        CommunityApi gpApi = ApiClient.createLegacy(getActivity()).create(CommunityApi.class);

        commentListObservable = gpApi.getCommentList(SlotConfig.valueB, dynamicID, isReloadCommentList ? 0 : lastId);
        http(commentListObservable, this);
    }

    /**
     * Always asks for the first page, cursor 0, in the hot-comment variant of the same endpoint.
     */
    public void requestHotComments() {
        CommunityApi gpApi = ApiClient.createLegacy(getActivity()).create(CommunityApi.class);

        hotCommentListObservable = gpApi.getCommentList(SlotConfig.valueB, dynamicID, 0, 1);
        http(hotCommentListObservable, this);

    }

    /**
     * Removes, in place, every comment whose state is "-1". The index is stepped back after a
     * removal so the element that shifts into that slot is still checked; null entries are skipped
     * and kept.
     */
    private void removeOffLine(List<DynamicCommentBean> list) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) continue;
            if (TextUtils.equals(list.get(i).state, "-1")) {
                list.remove(i);
                i--;
            }
        }
    }

    /**
     * Dispatches each success by request identity. More than one branch can run only if fields
     * share an Observable, which the request methods here never do.
     */
    @Override
    public void onNetSuccess(Observable observable, Object data) throws Exception {

        //请求--动态内容
        if (observable == detailObservable) {

            BaseMapBean<DiraryBean.Diary> response = (BaseMapBean<DiraryBean.Diary>) data;

            // An offline post is turned into ApiException 601, the same code onNetError shows as
            // the offline message.
            if (TextUtils.equals("-1", response.data.getState())) {
                //动态已下线
                throw new ApiException(601, "");
            }
            dynamicContentData = response.data;

            // A new wrapper and adapter are built for each loaded post. list is cleared so the
            // next comment merge starts from an empty list.
            mLoadMoreAdapterWrapper = new LoadMoreAdapterWrapper(new MyAdapter(), this);

            list = null;

            recyclerView.setAdapter(mLoadMoreAdapterWrapper);

            //判断是否喚起键盤
            if (showKeyBoard) {
                showCommentHint(null);
            }
            emptyFrameLayout.setVisibility(View.GONE);
        }

        //请求列表-- 评论列表
        if (observable == commentListObservable) {
            // If hot comments are not back yet, the page is only stored in list, and the hot
            // callback merges it later.
            isRequestCommentsSuccess = true;
            BaseListBean<DynamicCommentBean> response = (BaseListBean<DynamicCommentBean>) data;
            removeOffLine(response.data);
            if (isRequestHotCommentsSuccess) {
                handleCommentsRequestSuccess(response.data);
            } else {
                this.list = response.data;
            }
        }

        if (observable == hotCommentListObservable) {
            isRequestHotCommentsSuccess = true;
            // Offline entries are removed before the top five are taken. mList and response.data
            // are the same list, so the size check sees the filtered count.
            BaseListBean<DynamicCommentBean> response = (BaseListBean<DynamicCommentBean>) data;
            List<DynamicCommentBean> mList = response.data;
            removeOffLine(response.data);
            if (mList != null && mList.size() > 5) {
                hotCommentslist = mList.subList(0, 5);
            } else {
                hotCommentslist = response.data;
            }

            // Hot comments arriving second trigger the merge of the stored latest page.
            if (isRequestCommentsSuccess) {
                handleCommentsRequestSuccess(this.list);
            }

            // 滚动到热门评论
            if (isToHot) {
                // The delay gives the adapter time to lay out the merged rows. Position 2 is the
                // first row after the post and the header, which is where the hot title lands.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(2);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(2, 0);
                    }
                }, 500);

                isToHot = false;
            }
        }

        //请求邀请码
        if (observable == observableInviteCode) {
            BaseMapBean<InviteBeanBase> response = (BaseMapBean<InviteBeanBase>) data;
            mInviteCode = response.data.getInvite_code();
        }


        //增加评论
        if (observable == commentObservable) {
            BaseNetBean response = (BaseNetBean) data;
            edtInput.setText("");
            //隐藏软键盘
            KeyboardUtils.hideKeyboard(edtInput);
            layoutComment.setVisibility(View.GONE);
            ToastUtils.showAppToastIfNotEmpty(response.msg);
            // The count is stored as a string and parsed through IntParser before the increment.
            dynamicContentData.setCommentNum(String.valueOf(IntParser.toInt(dynamicContentData.getCommentNum()) + 1));
            postDataUpdate("DYNAMIC_COMMENT", dynamicContentData);
            MultiSourceDataChangeObserve.updateCommentCount(dynamicContentData.getId(), false);//更新本动态评论数量
        }
    }


    /**
     * Merges one page of latest comments into list. On the first page a "最新评论" title bean is
     * inserted ahead of the comments, and the hot comments with their own title go ahead of
     * whatever the page put into list. Example: a first page whose last comment has id 873 sets
     * lastId to 873, so the next load-more sends 873 and no titles are added again.
     */
    private void handleCommentsRequestSuccess(List<DynamicCommentBean> mList) {
        // A non-empty first page, or a missing list, starts a new list, so a first page never
        // appends to old rows.
        if (lastId == 0 && ValidationUtils.isNotEmpty(mList) || list == null) {
            list = new ArrayList<>();
        }

        // A reload from onDataUpdate also resets the cursor here, which makes the first-page title
        // and hot rows apply again.
        if (isReloadCommentList) {
            list = new ArrayList<>();
            lastId = 0;
            isReloadCommentList = false;
        }
        DynamicCommentBean commentBean = null;
        // An empty page still calls handleHotCommentsTitle, so the hot comments show even when
        // there are no latest comments.
        if (ValidationUtils.isEmpty(mList)) {
            mLoadMoreAdapterWrapper.onDataReady(false);
            mLoadMoreAdapterWrapper.notifyDataSetChanged();
            handleHotCommentsTitle();
        } else {

            // lastId is updated only after the wrapper call, so the first page is still seen as
            // page zero when the hot rows are added.
            if (lastId <= 0) {
                mList.add(0, createListTitleBean("最新评论"));
            }
            mLoadMoreAdapterWrapper.handlerLoadSuccessByLastId(lastId, list, mList);
            handleHotCommentsTitle();

            commentBean = mList.get(mList.size() - 1);
            lastId = IntParser.toInt(commentBean.id);

            // Moves the view to the comment section, row 1, and makes the layout stack from the
            // end.
            if (isScrollToComment) {
                layoutManager.scrollToPosition(1);
                layoutManager.setStackFromEnd(true);
            }
        }
    }


    /**
     * Prepends the hot title and hot comments only on the first page; later pages never repeat
     * them.
     */
    private void handleHotCommentsTitle() {
        if (ValidationUtils.isNotEmpty(hotCommentslist) && lastId <= 0) {
            hotCommentslist.add(0, createListTitleBean("热门评论"));
            list.addAll(0, hotCommentslist);
        }
    }

    /**
     * Title rows are DynamicCommentBean objects with isTitle set. getItemViewType uses that flag
     * to choose CommentTitleHolder.
     */
    private DynamicCommentBean createListTitleBean(String content) {
        DynamicCommentBean commentBean = new DynamicCommentBean();
        commentBean.content = content;
        commentBean.isTitle = true;
        return commentBean;
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {

        // A failed hot request counts as finished with no hot comments, so the stored latest page
        // is still merged and shown.
        if (observable == hotCommentListObservable) {
            isRequestHotCommentsSuccess = true;
            hotCommentslist = null;
            if (isRequestCommentsSuccess) {
                handleCommentsRequestSuccess(this.list);
            }
        }

        // Detail codes 600 and 601 give a fixed deleted or offline message with no retry; any
        // other error shows a network error view whose click runs loadData again.
        if (observable == detailObservable) {
            if (e instanceof ApiException && (((ApiException) e).getCode() == 600 || ((ApiException) e).getCode() == 601)) {
                ApiException apiException = (ApiException) e;
                if (apiException.getCode() == 600)
                    emptyFrameLayout.showEmptyMsgView(R.mipmap.img_empty_error, "动态已删除", "", null);
                else if (apiException.getCode() == 601) {
                    //动态已下线
                    emptyFrameLayout.showEmptyMsgView(R.mipmap.img_empty_error, "动态已下线", "", null);
                }
            } else {
                emptyFrameLayout.showNetErrorMsg(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }
        }
    }

    /**
     * Reacts to changes broadcast by other screens, then always passes the key on to the base
     * class.
     */
    @Override
    public boolean onDataUpdate(String key, Object content) {

        switch (key) {
            case "DYNAMIC_COMMENT_DELETE":
                //评论删除-包括子评论
                if ("0".equals(((Bundle) content).getString("parentCommentId"))) {
                    dynamicContentData.setCommentNum(String.valueOf(IntParser.toInt(dynamicContentData.getCommentNum()) - 1));
                    MultiSourceDataChangeObserve.updateCommentCount(dynamicContentData.getId(), true);//更新本动态评论数量
                }
            case "DYNAMIC_SUB_COMMENT":
            case "DYNAMIC_COMMENT":
                //回复-增加评论
                isReloadCommentList = true;
                onLoadMoreRequested();
                isRequestCommentsSuccess = false;
                isRequestHotCommentsSuccess = false;
                requestHotComments();
                break;
            case "COMMENT_LIKE_CHANGE":
                // Finds every row in list whose id matches the liked comment. An id can show up
                // twice, once under hot and once under latest.
                String id = ((Bundle) content).getString("dataId");
                //判断当前列表中是否有对应的评论，如果存在则刷新
                ArrayList<Integer> mIndexs = new ArrayList<>();
                if (!ValidationUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.equals(id, list.get(i).id))
                            mIndexs.add(i);
                    }
                }
                if (mIndexs.size() > 0) {
                    try {
                        // Layout params are taken once, from the first matching row that has a
                        // view on screen, and reused for the rest.
                        ViewGroup.LayoutParams layoutParams = null;
                        for (Integer index : mIndexs) {
                            if (layoutParams == null) {
                                View itemView = recyclerView.getLayoutManager().findViewByPosition(index + 2);
                                if (itemView != null)
                                    layoutParams = itemView.getLayoutParams();
                            }
                            if (layoutParams != null && layoutParams instanceof RecyclerView.LayoutParams) {
                                // Clears RecyclerView's private mInsetsDirty flag by reflection
                                // before notifying, so the cached decoration insets are kept for
                                // the rebind. The field lookup is cached in
                                // recyclerViewInsetsDirtyField, and the catch covers the whole
                                // loop, so a failure ends it.
                                if (recyclerViewInsetsDirtyField == null)
                                    recyclerViewInsetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                                recyclerViewInsetsDirtyField.setAccessible(true);
                                recyclerViewInsetsDirtyField.set(layoutParams, false);
                            }
                            // Adapter positions are list indexes plus two, for the post row and
                            // the header row.
                            mLoadMoreAdapterWrapper.notifyItemChanged(index + 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Post likes are shown in the header row at position 1; the check skips it before the
            // post has loaded.
            case "DYNAMIC_LIKE_CHANGE":
                if (mLoadMoreAdapterWrapper != null)
                    mLoadMoreAdapterWrapper.notifyItemChanged(1);
                break;
        }
        return super.onDataUpdate(key, content);

    }

    private Field recyclerViewInsetsDirtyField = null;

    /**
     * Opens the comment bar. With a null bean the input writes a top-level comment; with a bean it
     * writes a reply to that comment. The target is stored as a tag on edtInput, and sendComment
     * reads it back.
     */
    public void showCommentHint(DynamicCommentBean commentBean) {

        layoutComment.setVisibility(View.VISIBLE);


        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is greyed and disabled while the input is empty and enabled as
                // soon as it has text.
                if (editable.length() <= 0) {
                    tvCommentSend.setTextColor(getResources().getColor(R.color.gray));
                    tvCommentSend.setEnabled(false);
                } else {
                    tvCommentSend.setTextColor(0xFF818DCF);
                    tvCommentSend.setEnabled(true);
                }
            }
        });

        if (null == commentBean)
            edtInput.setHint("写评论…");
        else
            edtInput.setHint("回复:" + commentBean.nickname);

        edtInput.setTag(R.id.item_data, commentBean);


        KeyboardUtils.showKeyboard(edtInput);
    }

    /**
     * Back closes an open comment bar first; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (layoutComment != null && layoutComment.getVisibility() == View.VISIBLE) {
            layoutComment.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.goto_comment) {
            //增加评论
            showCommentHint(null);
        } else if (i == R.id.imgRepost) {
            //分享
            if (dynamicContentData != null && dynamicContentData.getUserInfo() != null) {
                String nickName = dynamicContentData.getNickname();
                //分享内容
                String shareContent = "" + SpannableBuilder.trimLeadingNewlines(tvCommentSend, null, dynamicContentData.getContent());

                ShareHelper.shareDiary(getActivity(), nickName + "的好享瘦动态",
                        WebUrls.getDynamicInfoUrl(dynamicID) + (TextUtils.isEmpty(mInviteCode) ? "" : "?inviteCode=" + mInviteCode),
                        dynamicContentData.getUserInfo().getHeadImg(), shareContent, "dynamic", dynamicContentData, this,
                        shareCallback);
            }
        } else if (i == R.id.btn_close_comment_input) {
            // Closing the bar discards the draft text.
            edtInput.setText("");
            //隐藏软键盘
            KeyboardUtils.hideKeyboard(edtInput);
            layoutComment.setVisibility(View.GONE);
        } else if (i == R.id.tvCommentSend) {
            //增加评论
            sendComment(edtInput.getText().toString());
        }
    }


    /**
     * Stops with a toast when the text is empty. Otherwise it posts the comment, with the tagged
     * reply target's id as parent or an empty id for a top-level comment.
     */
    private void sendComment(String publicContent) {
        this.publicContent = publicContent;
        if (TextUtils.isEmpty(this.publicContent)) {
            ToastUtils.showAppToastIfNotEmpty("请输入内容!");
            return;
        }
        DynamicCommentBean commentBean = (DynamicCommentBean) edtInput.getTag(R.id.item_data);

        String parentCommentId = commentBean != null ? commentBean.id : "";

        CommunityApi gpApi = ApiClient.createLegacy(getActivity()).create(CommunityApi.class);

        commentObservable = gpApi.doComment(SlotConfig.valueB, dynamicID, parentCommentId, "", this.publicContent);
        http(commentObservable, this, true, true);

        EventTracker.getInstance().setEventId("300402").setExtraId(dynamicID).submit();//发表评论

    }


    @Override
    public void invokeBuryData(BuryData data) {
        data.sessionId = dynamicID;
        if (data != null && dynamicContentData != null) {
            data.label = dynamicContentData.getType();
            data.action = dynamicContentData.getContent();
        }
    }

    /**
     * Logs which platform the user chose or that sharing was cancelled. Both hooks return true in
     * every branch; the result callbacks do nothing.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public boolean preShare(String platformName) {//微信好友
            if (TextUtils.equals(ShareHelper.translatePlatformName(Wechat.NAME), platformName)) {
                EventTracker.getInstance().setEventId("240622").setDataId(dynamicID).submit();
            } else if (TextUtils.equals(ShareHelper.translatePlatformName(WechatMoments.NAME), platformName)) {
                EventTracker.getInstance().setEventId("240623").setDataId(dynamicID).submit();//微信朋友圈
            } else if (TextUtils.equals(ShareHelper.translatePlatformName(QQ.NAME), platformName)) {
                EventTracker.getInstance().setEventId("240624").setDataId(dynamicID).submit();//QQ好友
            } else if (TextUtils.equals(ShareHelper.translatePlatformName(QZone.NAME), platformName)) {
                EventTracker.getInstance().setEventId("240625").setDataId(dynamicID).submit();//QQ空间
            } else if (TextUtils.equals(ShareHelper.translatePlatformName(SinaWeibo.NAME), platformName)) {
                EventTracker.getInstance().setEventId("240626").setDataId(dynamicID).submit();//新浪微博
            }
            return true;
        }

        @Override
        public boolean preCancel() {
            EventTracker.getInstance().setEventId("240627").setDataId(dynamicID).submit();//取消分享
            return true;
        }

        @Override
        public void onComplete(String platformName) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * Placeholder row for a post with no comments. The layout is inflated against the parent
     * without being attached and then filled with the empty message.
     */
    class NotCommentListHolder extends RecyclerView.ViewHolder {

        public NotCommentListHolder(View itemView) {
            super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.public_home_dynamic_not_commentlist_item, (ViewGroup) itemView, false));
            ((EmptyFrameLayout) this.itemView).showEmptyMsgView(R.mipmap.img_empty_nocomment, "快发评论成为第一个发评论的人吧！", null, null);
        }
    }


    /**
     * Row layout: 0 is the post, 1 the header, and from 2 on each row is list.get(position - 2).
     * If list is null or empty, a single placeholder row sits at position 2.
     */
    class MyAdapter extends RecyclerView.Adapter {

        private final int TYPE_DYNAMIC_DETAIL = 0;
        private final int TYPE_DYNAMIC_ALL = 1;
        private final int TYPE_DYNAMIC_COMMENTLIST = 2;
        private final int TYPE_DYNAMIC_NOT_COMMENTLIST = 3;
        /**
         * Title rows get their own type, one past the placeholder.
         */
        private final int TYPE_DYNAMIC_LIST_TITLE = TYPE_DYNAMIC_NOT_COMMENTLIST + 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Logger.logInfoDefault("onCreateViewHolder:" + viewType);
            switch (viewType) {
                case TYPE_DYNAMIC_DETAIL:
                    // The post holder depends on the type string: 1 normal, 2, 5 and 6 forwarded,
                    // 3 and 4 media, 7 case. Any other type breaks out of the switch and falls
                    // back to the normal holder.
                    if ("1".equals(dynamicContentData.getType()))
                        return new DynamicNormalItemHolder(parent);
                    else if ("2".equals(dynamicContentData.getType()))
                        return new DynamicForwardItemHolder(parent);
                    else if ("3".equals(dynamicContentData.getType()))
                        return new DynamicMediaItemHolder(parent);
                    else if ("4".equals(dynamicContentData.getType()))
                        return new DynamicMediaItemHolder(parent);
                    else if ("5".equals(dynamicContentData.getType()))
                        return new DynamicForwardItemHolder(parent);
                    else if ("6".equals(dynamicContentData.getType()))
                        return new DynamicForwardItemHolder(parent);
                    else if ("7".equals(dynamicContentData.getType()))
                        return new DynamicCaseHolder(parent);
                    break;
                case TYPE_DYNAMIC_ALL:
                    return new DynamicCommentAllHolder(parent);
                case TYPE_DYNAMIC_COMMENTLIST:
                    return new DynamicCommentItemHolder(parent);
                case TYPE_DYNAMIC_NOT_COMMENTLIST:
                    return new NotCommentListHolder(parent);
                case TYPE_DYNAMIC_LIST_TITLE:
                    return new CommentTitleHolder(parent);
            }
            return new DynamicNormalItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding goes by holder class, not by view type. Comment and title rows index list
            // with the offset of two; the placeholder needs no binding.
            if (holder instanceof DynamicNormalItemHolder)
                ((DynamicNormalItemHolder) holder).bindData(dynamicContentData);
            else if (holder instanceof DynamicMediaItemHolder) {
                ((DynamicMediaItemHolder) holder).bindData(dynamicContentData);
            } else if (holder instanceof DynamicForwardItemHolder) {
                ((DynamicForwardItemHolder) holder).bindData(dynamicContentData);
            } else if (holder instanceof DynamicCommentItemHolder) {
                ((DynamicCommentItemHolder) holder).bindData(list.get(position - 2));
            } else if (holder instanceof DynamicCommentAllHolder) {
                ((DynamicCommentAllHolder) holder).bindData(dynamicContentData);
            } else if (holder instanceof CommentTitleHolder) {
                ((CommentTitleHolder) holder).bindData(list.get(position - 2));
            } else if (holder instanceof DynamicCaseHolder) {
                ((DynamicCaseHolder) holder).addData(dynamicContentData);
            }
        }


        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return TYPE_DYNAMIC_DETAIL;
                case 1:
                    return TYPE_DYNAMIC_ALL;
            }
            // Position 2 or later with no comments is the placeholder row.
            if (list == null || list.size() == 0) return TYPE_DYNAMIC_NOT_COMMENTLIST;
            if (list.get(position - 2).isTitle) return TYPE_DYNAMIC_LIST_TITLE;
            return TYPE_DYNAMIC_COMMENTLIST;
        }

        @Override
        public int getItemCount() {
            // No rows until the post loads. Then there are two fixed rows plus either one
            // placeholder or one row per list entry: for example, 3 with no comments, 9 with
            // seven.
            if (dynamicContentData == null) return 0;
            if (list == null || list.size() == 0) return 2 + 1;
            return 2 + list.size();
        }
    }

    /**
     * Shows the text of a title bean, such as the hot or latest heading.
     */
    class CommentTitleHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        public CommentTitleHolder(View parentView) {
            super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_dynamic_comments_list_title, (ViewGroup) parentView, false));
            tvTitle = (TextView) this.itemView.findViewById(R.id.tv_title);
        }

        public void bindData(DynamicCommentBean bean) {
            tvTitle.setText(bean.content);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamicdetail2;
    }
}
