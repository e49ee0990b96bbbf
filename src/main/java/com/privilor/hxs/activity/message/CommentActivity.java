/*
 * Shows the user's notifications of one kind, either comments and replies or likes, as a paged
 * list with pull-to-refresh, and lets the user reply to a comment from an inline edit box.
 * initView picks the kind from a push link's path or the "type" extra, then requestData asks
 * BaseApi for the matching action codes. Every response returns through onNetSuccess or
 * onNetError, which tell the list and reply requests apart by comparing the observable against the
 * stored fields. Rows live in commentInfoBeanList, which the Adapter reads and
 * LoadMoreAdapterWrapper fills, while mlastid holds the paging cursor. Tapping a row's reply
 * button stores that row's item on the edit box, and the send button later reads it to know what
 * is being answered.
 */
package com.privilor.hxs.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.dynamic.AllSubCommentActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.BaseApi;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.PublicDynamicContentType;
import com.privilor.hxs.bean.message.CommentInfoBean;
import com.privilor.hxs.conf.SlotConfig;
import com.privilor.hxs.fragment.Home32Fragment;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.KeyboardUtils;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:评论页面
 *
 */
public class CommentActivity
        extends BaseToolBarActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        TextWatcher,
        LoadMoreAdapterWrapper.RequestToLoadMoreListener,
        NetBaseCallBack, BuryDataGetter {

    /**
     * The analytics label is the list kind, "0" for comments or "1" for likes, so the same screen
     * reports under two labels.
     */
    @Override
    public void invokeBuryData(@NonNull BuryData data) {
        data.label = String.valueOf(mType);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    AppSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.tv_commentSend)
    TextView tvCommentSend;
    @BindView(R.id.emptyLayout)
    EmptyFrameLayout emptyLayout;
    @BindView(R.id.sv_reply)
    ScrollView svReply;
    @BindView(R.id.layoutComment)
    RelativeLayout layoutComment;


    private LoadMoreAdapterWrapper loadMoreAdapterWrapper;
    /**
     * Paging cursor sent as lastid. A value of 0 asks for the newest page; any other value is the
     * numeric id of the last row already shown.
     */
    private int mlastid = 0;
    /**
     * Kept only so onNetSuccess can recognise a list response by identity. A newer request
     * replaces the field, so a late response to an earlier request matches neither branch.
     */
    private io.reactivex.Observable commentListObservable;
    private io.reactivex.Observable commentObservable;
    // 评论列表
    private List<CommentInfoBean> commentInfoBeanList = new ArrayList<>();
    //类型  0:评论   1：点赞
    private int mType = 0;

    /**
     * Callers pass 0 for the comments list or 1 for the likes list; initView reads it back with 0
     * as the default.
     */
    public static Intent getNewIntent(Context context, int type) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        //type 评论和点赞区分  0:评论   1：点赞
        if (getIntent().getData() != null) {
            // A data URI means the screen came from a push link, so the kind is taken from its
            // path rather than from the extras.
            String path = getIntent().getData().getPath();
            fromPush = true;
            if (!TextUtils.isEmpty(path)) {
                // "comment" and "commend" differ in their last letter, so each path matches one
                // branch. A path holding both counts as comments, and an empty path or one holding
                // neither leaves mType at 0.
                if (path.indexOf("comment") != -1) {
                    mType = 0;
                } else if (path.indexOf("commend") != -1) {
                    mType = 1;
                }
            }
        } else {
            mType = getIntent().getIntExtra("type", 0);
        }


        // The title and page-view event follow the kind; any value other than 1 is treated as
        // comments.
        if (mType == 1) {
            setDefaleBarAndTitletext("赞");
            EventTracker.getInstance().setEventCode("150205").report();
        } else {
            setDefaleBarAndTitletext("评论");
            EventTracker.getInstance().setEventCode("150204").report();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Adapter adapter = new Adapter();
        // The wrapper gets this activity as its RequestToLoadMoreListener, so its load-more
        // requests arrive in onLoadMoreRequested and continue from mlastid.
        loadMoreAdapterWrapper = new LoadMoreAdapterWrapper(adapter, this, true);
        recyclerView.setAdapter(loadMoreAdapterWrapper);

        //刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        // initView starts the first load without a pull, so the spinner is switched on by hand;
        // onNetSuccess and onNetError switch it off.
        swipeRefreshLayout.setRefreshing(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            // Any change of scroll state, including settling back to idle, hides the reply box and
            // keyboard.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动时隐藏回复框
                hideReply();
            }
        });

        etEdit.addTextChangedListener(this);

        // The first page uses lastid 0, which asks for the newest notifications.
        requestData(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Keeps send disabled while the box is empty. Clearing the text after a reply also runs
        // this and greys the button again.
        if (editable.length() <= 0) {
            tvCommentSend.setTextColor(getResources().getColor(R.color.gray));
            tvCommentSend.setEnabled(false);
        } else {
            tvCommentSend.setTextColor(0xFF818DCF);
            tvCommentSend.setEnabled(true);
        }

    }


    /*弹评论*/
    public void showCommentHint(CommentInfoBean item) {

        svReply.setVisibility(View.VISIBLE);
        layoutComment.setVisibility(View.VISIBLE);
        // A null item gives the plain comment hint. Otherwise the hint names the sender by reading
        // item.content.sender, so a non-null item must carry content.
        if (item == null) {
            etEdit.setHint("写评论...");
        } else {
            etEdit.setHint("回复:" + item.content.sender);
        }
        // The item is stored on the edit box as a tag so the send click can later read which
        // notification is being answered.
        etEdit.setTag(R.id.item_data, item);
        KeyboardUtils.showKeyboard(etEdit);

    }

    private void hideReply() {
        etEdit.clearFocus();
        KeyboardUtils.hideKeyboard(etEdit);
        // INVISIBLE keeps the reply box's space in the layout, and layoutComment stays visible.
        svReply.setVisibility(View.INVISIBLE);

    }


    @Override
    public void onLoadMoreRequested() {
        requestData(mlastid);
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes a pull-to-refresh fetch the newest page again.
        mlastid = 0;
        requestData(mlastid);
    }

    @OnClick({R.id.tv_commentSend, R.id.layoutComment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commentSend:

                EventTracker.getInstance().setEventCode("260315").report();

                String content = etEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showAppToastIfNotEmpty("请输入内容!");
                    return;
                }
                // Empty text is rejected before the login check, so a logged-out user with an
                // empty box sees only the toast.
                if (!SystemUtils.ensureLoggedIn(getActivity())) {
                    return;
                }
                // The tag set by showCommentHint chooses the target; with no tag, nothing is sent
                // and no message appears.
                CommentInfoBean comment= (CommentInfoBean) etEdit.getTag(R.id.item_data);
                if (comment==null)return;
                // Action "8" sends the quoted data_id, the quoted id as the third argument and an
                // empty fourth argument. Actions "1" and "4" send the quoted parent_comment_id
                // third and the quoted id fourth. Like notifications send nothing.
                if (TextUtils.equals(comment.action , "8")) { // 动态评论
                    commitComment(SlotConfig.valueB, comment.content.quote_arr_id.data_id,comment.content.quote_arr_id.id,"", content);
                }else if (TextUtils.equals(comment.action , "1")|| TextUtils.equals(comment.action , "4")) { // 评论回复
                    if (comment!=null && comment.content.quote_arr_id != null) {
                        String final_comment_id = comment.content.quote_arr_id.parent_comment_id;
                        String parent_comment_id = comment.content.quote_arr_id.id;
                        String data_id = comment.content.quote_arr_id.data_id;
                        commitComment(SlotConfig.valueB, data_id, final_comment_id,parent_comment_id, content);
                    }
                }
                break;
            case R.id.layoutComment:

                EventTracker.getInstance().setEventCode("260314").report();

                // Tapping the area around the box dismisses it.
                hideReply();

                break;
        }
    }

    /**
     * 网络请求回调
     */
    @Override
    public void onNetError(io.reactivex.Observable observable, Throwable ex) {

        // Only the spinner is cleared; the list, the cursor and any typed reply stay as they were.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable observable, Object result) {

        // Responses are matched to requests by observable identity. The read-status request is not
        // stored, so its response skips both branches and only stops the spinner.
        if (observable == commentListObservable) {
            BaseListBean<CommentInfoBean> commentListBean = (BaseListBean<CommentInfoBean>) result;
            // An empty page means either that there is nothing at all or that the end was reached.
            // The empty view appears only in the first case, when no rows have been loaded yet.
            if (ValidationUtils.isEmpty(commentListBean) || ValidationUtils.isEmpty(commentListBean.data)) {
                if (ValidationUtils.isEmpty(commentInfoBeanList)) {
                    String msg=mType==1?"目前还没有人给你点赞哦":"目前还没有人给你评论哦";
                    // The empty view's button opens the home tab on its recommended page and
                    // closes this screen, with a separate event for each kind.
                    emptyLayout.showNoDataMsg(msg, "查看最新动态", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(TabActivity_32.Companion.newIntentForPageAndSubPage(getActivity(), TabActivity_32.Companion.getPageTypeHome(), Home32Fragment.Companion.getHomeRecommendIndex()));
                            if (mType==1)
                            EventTracker.getInstance().setEventCode("260318").report();
                            else {
                                EventTracker.getInstance().setEventCode("260311").report();
                            }
                            finish();
                        }
                    });
                }
                // Passing false tells the wrapper that this request brought no rows.
                loadMoreAdapterWrapper.onDataReady(false);
            } else {
                // handleMoreData gets page size 10 and mlastid before it moves on, for example 0
                // on the first page, along with the stored list and the new rows.
                loadMoreAdapterWrapper.handleMoreData(10, mlastid, commentInfoBeanList, commentListBean.data);
                // The next request continues after this page's last row. If that row's id is
                // "345", the following load sends lastid 345.
                CommentInfoBean commentInfoBean = commentListBean.data.get(commentListBean.data.size() - 1);
                mlastid = IntParser.toInt(commentInfoBean.id);
            }
            // Runs after every list response, but isbeen limits the read-status update to one per
            // screen.
            updateMessageStatus();
        } else if (observable == commentObservable) {
            // The reply box is closed and emptied whether or not the server accepted the reply.
            etEdit.clearFocus();
            svReply.setVisibility(View.INVISIBLE);
            etEdit.setText("");
            BaseNetBean baseNetBean = (BaseNetBean) result;
            // The server's message is shown only for code "200"; other codes show nothing.
            if (ValidationUtils.isNotEmpty(baseNetBean)
                    && TextUtils.equals(baseNetBean.code, "200")) {
                ToastUtils.showAppToastIfNotEmpty(baseNetBean.msg);
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Set on the first updateMessageStatus call and never cleared, so notifications are marked
     * read once per screen.
     */
    private boolean isbeen = false;

    private void requestData(int lastid) {
        BaseApi baseApi = ApiClient.createSeventh(getActivity()).create(BaseApi.class);
        // Likes use action codes 2 and 5, and comments use 1, 4 and 8. bindData and the row clicks
        // branch on these same codes.
        String types = mType == 1 ? "2,5" : "1,4,8";
        commentListObservable = baseApi.getMessageList(types,lastid);
        // The activity is the callback for the list, reply and read-status requests alike.
        http(commentListObservable, this);
    }

    /**
     * A non-static inner class: it reads commentInfoBeanList and mType and calls showCommentHint
     * on the enclosing activity.
     */
    class ViewHolder extends AppBaseViewHolder<CommentInfoBean> {

        @BindView(R.id.iv_head_pic)
        ImageView ivHeadPic;
        @BindView(R.id.id_user_name)
        TextView idUserName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.clrtv_reply)
        ColorLinearRoundTexView clrtvReply;
        @BindView(R.id.tv_news)
        TextView tvNews;

        @BindView(R.id.iv_imgtext_img)
        ImageView ivImgtextImg;
        @BindView(R.id.tv_imgtext_text)
        TextView tvImgtextText;
        @BindView(R.id.ll_imgtext)
        LinearLayout llImgtext;
        @BindView(R.id.rl_layoutAudio)
        RelativeLayout rlLayoutAudio;
        @BindView(R.id.img_audioPlay)
        ImageView imgAudioPlay;
        @BindView(R.id.tv_audioLength)
        TextView tvAudioLength;
        @BindView(R.id.tv_audiotext_text)
        TextView tvAudiotextText;
        @BindView(R.id.vip)
        ImageView vip;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final int position, CommentInfoBean model) {
            if (model == null) return;

            // The position is stored on the name view so that avatar and name clicks can find the
            // row later.
            idUserName.setTag(position);
            idUserName.setText(model.content != null&&model.content.sender != null ? model.content.sender : "");
            ImageLoader.loadAvatar(model.content != null?model.content.sender_head_img:"", model.content != null?model.content.sex:"", ivHeadPic);

            tvTime.setText(model.create_time != null ? model.create_time : "");

            // The badge shows for any is_adviser value other than null or "0".
            vip.setVisibility(model.is_adviser == null || model.is_adviser.equals("0") ? View.GONE : View.VISIBLE);
            /*
             * 评论的类型 得到不同文案
             * */
            if (TextUtils.equals(model.action, "2")) {
                // Actions 2 and 5 are likes of a comment or a post, 8 is a comment on a post, and
                // 1 and 4 are replies; any other action leaves tvNews unchanged.
                tvNews.setText("点赞了 你的评论");
            } else if (TextUtils.equals(model.action, "5")) {
                tvNews.setText("点赞了 你的动态");
            } else if (TextUtils.equals(model.action, "8")) {
                tvNews.setText("评论你的动态: " + ((model.content != null && model.content.comment_content != null) ? model.content.comment_content : ""));
            } else if (TextUtils.equals(model.action, "1")
                    || TextUtils.equals(model.action, "4")) {
                tvNews.setText("回复你的评论: " + ((model.content != null && model.content.comment_content != null) ? model.content.comment_content : ""));
            }
            //第二块内容
            if (StringUtils2.isBlank((model.content == null ? "" : model.content.quote_image)) &&
                    StringUtils2.isBlank(model.content == null ? "" : model.content.quote)) {
                // The quote block is hidden only when both the quote image and the quote text are
                // blank.
                llImgtext.setVisibility(View.GONE);
            } else {

                /*content.quote_type
                       内容类型   4:音频*/
                if (!TextUtils.equals(model.content == null ? "" : model.content.quote_type, "4")) {
                    // Audio quotes (quote_type "4") hide the image-and-text block, and the audio
                    // bar below is shown instead.
                    llImgtext.setVisibility(View.VISIBLE);
                } else {
                    llImgtext.setVisibility(View.GONE);
                }

                if (!StringUtils2.isBlank((model.content == null ? "" : model.content.quote_image))) {
                    ivImgtextImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(model.content.quote_image, ivImgtextImg);
                } else {
                    ivImgtextImg.setVisibility(View.GONE);
                }
                if (!StringUtils2.isBlank((model.content == null ? "" : model.content.quote))) {
                    tvImgtextText.setVisibility(View.VISIBLE);
                    tvImgtextText.setText(model.content.quote);
                } else {
                    tvImgtextText.setVisibility(View.GONE);
                }
            }

            if (TextUtils.equals(model.content != null?model.content.quote_type:"", "4")) {
                rlLayoutAudio.setVisibility(View.VISIBLE);

                // The audio length comes from quote_type_content. A time of "15" displays as 15',
                // and a failed parse or a missing time shows nothing.
                PublicDynamicContentType resultObject = PublicDynamicContentType.parse(model.content != null?model.content.quote_type_content:null);
                if (resultObject==null) {
                    tvAudioLength.setText("");
                }else {
                    tvAudioLength.setText(resultObject.time!=null?resultObject.time+"'":"");
                }

            } else {
                rlLayoutAudio.setVisibility(View.GONE);
            }
            // 点赞消息无评论

            if (mType!=1&&!TextUtils.equals("1",model.action)) {
                // Reply is offered only in the comments list and never for action "1". INVISIBLE
                // keeps the row's layout the same either way.
                clrtvReply.setVisibility(View.VISIBLE);
            }else {
                clrtvReply.setVisibility(View.INVISIBLE);
            }

        }

        @OnClick({R.id.iv_head_pic, R.id.id_user_name, R.id.clrtv_reply,R.id.llllll})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_head_pic:
                case R.id.id_user_name:
                    // Reads the position stored by bindData, so it follows the last bind rather
                    // than getAdapterPosition.
                    int position = IntParser.toInt(idUserName.getTag());
                    if (commentInfoBeanList != null && commentInfoBeanList.get(position) != null) {
                        // Opens the profile of the user who sent the notification.
                        startActivity(UserDynamicActivity.getIntent(view.getContext(), commentInfoBeanList.get(position).from_user_id));
                    }
                    break;
                case R.id.clrtv_reply:

                    EventTracker.getInstance().setEventCode("260313").report();
                    // The holder's current adapter position picks the item the reply will answer.
                    showCommentHint(commentInfoBeanList != null ? commentInfoBeanList.get(getAdapterPosition()) : null);
                    svReply.setVisibility(View.VISIBLE);
                    break;
                case R.id.llllll: // 条目点击
                    // Actions 5 and 8 open the post itself. Actions 1, 2 and 4 open a comment
                    // thread.
                    if (TextUtils.equals(commentInfoBeanList.get(getAdapterPosition()).action , "8")
                            || TextUtils.equals(commentInfoBeanList.get(getAdapterPosition()).action , "5")) {//data_id
                        startActivity(DynamicDetailActivity.getIntent(view.getContext(), commentInfoBeanList.get(getAdapterPosition()).content.quote_arr_id.data_id));
                    }else  if (TextUtils.equals(commentInfoBeanList.get(getAdapterPosition()).action , "1")
                            || TextUtils.equals(commentInfoBeanList.get(getAdapterPosition()).action , "2")
                            || TextUtils.equals(commentInfoBeanList.get(getAdapterPosition()).action , "4")) {
                        String parent_comment_id = commentInfoBeanList.get(getAdapterPosition()).content.quote_arr_id.parent_comment_id;
                        // The thread opened is the quoted parent when parent_comment_id parses to
                        // a non-zero number, otherwise the quoted comment itself. A parent of "57"
                        // opens 57; a parent of "0" opens the quoted id.
                        String id =IntParser.toInt(parent_comment_id) == 0 ? commentInfoBeanList.get(getAdapterPosition()).content.quote_arr_id.id:parent_comment_id;
                        startActivity(AllSubCommentActivity.getIntent(view.getContext(),id));
                    }

                    // The row-click event is reported for every action, including actions that
                    // open nothing.
                    if (mType==1)
                        EventTracker.getInstance().setEventCode("260319").report();
                    else {
                        EventTracker.getInstance().setEventCode("260312").report();
                    }

                    break;
            }
        }
    }


    /**
     * Serves the rows of commentInfoBeanList to LoadMoreAdapterWrapper, which wraps this adapter
     * for the RecyclerView.
     */
    class Adapter extends AppBaseAdapter {
        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {

            ((ViewHolder) holder).bindData(position, commentInfoBeanList.get(position));
        }

        @Override
        public int getDataCount() {
            // A null list counts as zero rows.
            return commentInfoBeanList == null ? 0 : commentInfoBeanList.size();
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
        }
    }

    /**
     * Arguments are passed to doComment in order; onViewClicked decides which ids fill the third
     * and fourth places.
     */
    private void commitComment(int dataType, String data_id, String parent_comment_id,String final_comment_id, String commentContent) {
        // Stored so that onNetSuccess can recognise the reply response and reset the box.
        commentObservable = ApiClient.createLegacy(getActivity()).create(CommunityApi.class).doComment(dataType, data_id, parent_comment_id,final_comment_id, commentContent);
        http(commentObservable, this, true, true);
    }


    /* 更新消息状态*/
    private void updateMessageStatus() {
        // Later list responses, such as load-more pages, skip the request.
        if (isbeen) return;
        isbeen = true;
        BaseApi baseApi = ApiClient.createSeventh(getActivity()).create(BaseApi.class);
        // Marks as read the same action codes this screen lists.
        String types = mType == 1 ? "2,5" : "1,4,8";
        io.reactivex.Observable observable = baseApi.updateMessageReadStatusByAction(types);
        http(observable, this);
    }


    @Override
    public void back() {
        // The exit event is reported after the base class handles going back, with a separate
        // event for each kind.
        super.back();

        if (mType==1)
        EventTracker.getInstance().setEventCode("260316").report();
        else {
            EventTracker.getInstance().setEventCode("260310").report();
        }
    }

}
