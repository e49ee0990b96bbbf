/*
 * Shows the user's invitation screen, with the invite code, a count of invited friends and a
 * single row of their avatars. initView sets up a horizontal list and requests the invite data for
 * the current user, with this activity as the callback. onNetSuccess fills the code and count,
 * stores the code for sharing and navigation, then posts handleData, which copies as many friends
 * into the shared data list as the list's width can hold. FriendsAdapter reads that same list, and
 * its holder shows an add icon instead of an avatar for the entry flagged as the end.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.share.InviteShareActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.intf.ShareCallback;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.view.AnCustomLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationActivity extends BaseToolBarActivity implements NetBaseCallBack{
    @BindView(R.id.inviteCode)
    TextView inviteCode;
    @BindView(R.id.friendsView)
    AnCustomLinearLayout friendsView;
    @BindView(R.id.inviteNum)
    TextView inviteNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filled only by handleData and read by FriendsAdapter for both count and binding, so the row
     * stays empty until a response has been handled.
     */
    private List<InviteBeanBase.ListBean> data = new ArrayList<>();
    private int maxNum;//--当前RecyclerView不滚动ItemViewHolder最大显示个数
    /**
     * Pixel width of the x100 dimension, loaded in initView; handleData divides the list width by
     * it.
     */
    private int minItemWidth;//--单个Item宽度
    /**
     * 邀请码
     */
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, InvitationActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("我的邀请");
        // Horizontal and not reversed, so avatars run left to right in one row; handleData caps
        // the count so the row need not scroll.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FriendsAdapter());
        // The response comes back through this activity's own onNetSuccess or onNetError, because
        // it passes itself as the callback.
        http(ApiClient.createFifth(this).create(AccountApi.class).getInviteCode(UserSession.getInstance().getUserId()), this, true, true);
        minItemWidth = getResources().getDimensionPixelSize(R.dimen.x100);
        EventTracker.getInstance().setEventId("151101").commit();

        setToolBarRightIcon(R.mipmap.bg_nav_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInvitationShare();
            }
        });
    }

    private void onInvitationShare() {
        // Without a code from the server there is nothing to build the invitation link from, so
        // the share icon does nothing.
        if (TextUtils.isEmpty(code)) return;

        // Stays empty when no user info is cached, so the share text is then empty.
        String tips = "";
        if (UserSession.getInstance().getUserInfo() != null) {
            tips = UserSession.getInstance().getUserInfo().nickname + " 邀你一起来变瘦！";
        }

		// Passes no-op network and share callbacks whose preShare and preCancel return true, so
		// the share goes ahead and its result is not acted on here.
		ShareHelper.shareFull(this, tips, WebUrls.getInvitationUrl(code), null, tips,
				"invite_code", false, 1, null, new NetBaseCallBack() {
					@Override
					public void onNetError(io.reactivex.Observable observableEmitter, Throwable
						throwable) {

					}

					@Override
					public void onNetSuccess(io.reactivex.Observable observableEmitter, Object t) {

					}
				}, new ShareCallback() {
					@Override
					public boolean preShare(String shareContent) { return true; }
					@Override
					public void onComplete(String shareChannel) {  }

					@Override
					public void onError(Platform platform, int i, Throwable throwable) { }

					@Override
					public boolean preCancel() { return true; }

					@Override
					public void onCancel(Platform platform, int i) { }
				}, null, null);
    }

    @Override
    public void onNetError(io.reactivex.Observable observableEmitter, Throwable throwable) {

    }

    @Override
    public void onNetSuccess(io.reactivex.Observable observableEmitter, final Object t) {
        // The response must be a BaseMapBean whose data is an InviteBeanBase; any other type
        // throws ClassCastException here or in the posted task.
        BaseMapBean baseMap = (BaseMapBean) t;
        // A null or empty code is shown as empty text.
        inviteCode.setText(TextUtils.isEmpty(((InviteBeanBase) baseMap.data).getInvite_code()) ? "" : ((InviteBeanBase) baseMap.data).getInvite_code());
        // INVISIBLE, unlike GONE, keeps the friends row's space in the layout when there are no
        // invitees.
        friendsView.setVisibility(((InviteBeanBase) baseMap.data).getTotal() == 0 ? View.INVISIBLE : View.VISIBLE);
        // The prefix is 6 characters, so the span starts at the count; with a total of 12 the end
        // is 2 + 7 = 9, which colors "12位" at indices 6 to 8.
        setCommonColor("你已累计邀请" + ((InviteBeanBase) baseMap.data).getTotal() + "位好友啦!", 6, String.valueOf(((InviteBeanBase) baseMap.data).getTotal()).length() + 7, Color.parseColor("#fe668c"), inviteNum);
        code = ((InviteBeanBase) baseMap.data).getInvite_code();
        // Posting defers handleData until after the pending layout pass, so recyclerView has a
        // measured width to divide.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                handleData(((InviteBeanBase) baseMap.data));
            }
        });
    }

    private void handleData(InviteBeanBase base) {
        // Integer division rounds down: a 1080 px list with 100 px items gives 10 slots.
        maxNum = recyclerView.getWidth()/minItemWidth;
        int vaildNum = base.getList().size();
        // With 10 slots and 15 friends, only the first 10 are added and the tenth is flagged as
        // the end, so its holder shows the add icon; with 8 friends, all 8 are added and none is
        // flagged.
        if(maxNum<vaildNum){
            data.addAll(base.getList().subList(0,maxNum));
            data.get(maxNum-1).setEnd(true);
        }else{
            data.addAll(base.getList());
        }
        // The adapter reads data directly, so it must be told to rebind after the list changes.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.xButton)
    public void xClick() {
        EventTracker.getInstance().setEventId("261303").commit();
        Map<String, Object> intentMap = new HashMap<>();
        // code is null if the response has not arrived yet, and it is passed as-is.
        intentMap.put("code", code);
        ActivityNavigator.startActivityWithParams(getActivity(), InviteShareActivity.class, intentMap);
    }

    @OnClick(R.id.friendsView)
    public void clickView() {
        EventTracker.getInstance().setEventId("261310").commit();
        ActivityNavigator.startActivity(getActivity(), InvitationListActivity.class);
    }

    /**
     * 设置多样式字符串，文字前背景色不同
     *
     * @param sourceStr 要设置的字符串
     * @param start     第一段字符串的起始位置
     * @param end       第二段字符串的起始位置
     * @param color     要设置字符串的颜色，若color == 0 则默认采用内部条件
     */
    private void setCommonColor(String sourceStr, int start, int end, int color, TextView tv) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sourceStr);
        // A color of 0 falls back to the default pink; the only caller passes a parsed non-zero
        // color.
        ForegroundColorSpan freeColor = new ForegroundColorSpan(color == 0 ? Color.parseColor("#ff32d9") : color);
        // start is inclusive and end is exclusive; INCLUSIVE_INCLUSIVE would also color text
        // inserted at either edge, but the builder is not edited afterwards.
        builder.setSpan(freeColor, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }

    @Override
    public void back() {
        super.back();
        // The event is logged after the base class has handled back.
        EventTracker.getInstance().setEventId("261302").commit();
    }


    /**
     * An inner class, so it shares the activity's data list instead of holding its own copy.
     */
    class FriendsAdapter extends AppBaseAdapter{

        @Override
        public int getDataCount() {
            return data.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            FriendsHolder friendsHolder = (FriendsHolder) holder;
            friendsHolder.bindData(position,data.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new FriendsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_img, parent, false));
        }

        class FriendsHolder extends AppBaseViewHolder<InviteBeanBase.ListBean> {

            @BindView(R.id.imgView)
            ImageView imageView;
            public FriendsHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(int position, InviteBeanBase.ListBean bean) {
                // Only the entry that handleData flags, the last slot when the list is cut short,
                // shows the add icon.
                if(bean.isEnd()){//--最后一个头像进行特殊处理
                    imageView.setImageResource(R.mipmap.share_invite_add);
                }else{
                    ImageLoader.loadAvatar(bean.getHead_img(),bean.sex, imageView);
                }
            }
        }
    }
}
