/*
 * Feeds one RecyclerView of mixed rows from a single list of DynamicAdapterBean, where each bean's
 * type picks both the row layout and the holder class. getContentType maps a position to that
 * type, createDataViewHolder inflates the matching layout, and bindDataHolder casts the holder
 * back to the same class and passes it the whole bean or one inner bean. Several holders host
 * their own horizontal RecyclerView with a nested adapter built once and refilled on each bind.
 * Click handlers read the bound bean back from view tags, then open another screen and send a
 * tracking event.
 */
package com.privilor.hxs.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.NewDynamicListActivity;
import com.privilor.hxs.activity.RecommentUserListActivity;
import com.privilor.hxs.activity.TabActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.HotTopicListActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.activity.login.LoginFirstActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.DiaryProvinceBean;
import com.privilor.hxs.bean.DynamicAdapterBean;
import com.privilor.hxs.bean.DynamicContentBean;
import com.privilor.hxs.bean.DynamicListBean;
import com.privilor.hxs.bean.HotDynamicBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.decoration.AppItemDecoration;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.view.DynamicItemView;
import com.privilor.hxs.widget.AppHomeTitleView;
import com.privilor.hxs.widget.ContentLikeView;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

import java.util.Arrays;
import java.util.List;

@Deprecated
public class DynamicAdapter extends AppBaseAdapter {
    /**
     * Holders read this field while binding (the next row's type in HotDynamicViewHolder, the size
     * in bindData2), so it must describe the same rows the adapter is currently showing.
     */
    private List<DynamicAdapterBean> list;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list are what the
     * adapter shows once it is refreshed.
     */
    public DynamicAdapter(List<DynamicAdapterBean> list) {
        this.list = list;
    }

    @Override
    public int getDataCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Dispatches on getContentType(position), not on the holder's class, so each cast assumes the
     * holder was created for that same type. A mismatched cast, a null inner bean or any other
     * exception inside a holder is caught below and only printed, leaving the row with whatever it
     * showed before.
     */
    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            switch (getContentType(position)) {
                // Title rows use this value. If the position was rejected by getContentType as out
                // of range, list.get throws here and the catch below only logs it.
                case -2147483647:
                case 1:
                    //标题
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    titleViewHolder.bindData(position, list.get(position));
                    break;
                // Both recommend variants share one holder class; what differs between them was
                // fixed when createDataViewHolder passed followUser.
                case 5:
                case 6:
                    //推荐关注
                    RecommentUserListViewHolder listViewHolder = (RecommentUserListViewHolder) holder;
                    listViewHolder.bindData(position, list.get(position));
                    break;
                case 10:
                    //热门动态
                    HotDynamicViewHolder hotDynamicViewHolder = (HotDynamicViewHolder) holder;
                    hotDynamicViewHolder.bindData(position, list.get(position));
                    break;
                case 20:
                    //热门话题
                    TopicListViewHolder topictListViewHolder = (TopicListViewHolder) holder;
                    topictListViewHolder.bindData(position, list.get(position));
                    break;
                case 30:
                    //广告
                    ADViewHolder adViewHolder = (ADViewHolder) holder;
                    adViewHolder.bindData(position, list.get(position));
                    break;
                case 40:
                    //动态
                    DynamicDetailViewHolder dynamicDetailViewHolder = (DynamicDetailViewHolder) holder;
                    // Type 40 hands over only the inner dynamicListBean, which the holder converts
                    // itself; type 52 below passes a ready DynamicContentBean to bindData2
                    // instead.
                    dynamicDetailViewHolder.bindData(position, list.get(position).dynamicListBean);
                    break;
                case 52:
                    //动态
                    DynamicDetailViewHolder dynamicPlainViewHolder = (DynamicDetailViewHolder) holder;
                    dynamicPlainViewHolder.bindData2(position, list.get(position).dynamicContentBean);
                    break;
                case 50:
                    //新动态(最新动态)
                    NewDynamicListViewHolder newDynamicListViewHolder = (NewDynamicListViewHolder) holder;
                    newDynamicListViewHolder.bindData(position, list.get(position));
                    break;
                case 60:
                    //加关注
                    AddFriendDynamicViewHolder addFriendDynamicViewHolder = (AddFriendDynamicViewHolder) holder;
                    // Add-friend rows bind the bean's userDynamic entity rather than the bean, so
                    // the holder's row tag and click handler see a UserInfoEntity.
                    addFriendDynamicViewHolder.bindData(position, list.get(position).userDynamic);
                    break;
                case 70:
                    //日记广场
                    ProvinceDynamicViewHolder provinceViewHolder = (ProvinceDynamicViewHolder) holder;
                    // Diary-square rows bind the inner diaryProvinceBean; its images, name and
                    // follow state all come from that object.
                    provinceViewHolder.bindData(position, list.get(position).diaryProvinceBean);
                    break;
                // Both empty-state types bind nothing from the bean; they differ only in the
                // layout inflated for them.
                case 80:
                case 81:
                    //动态空布局显示
                    DynamicEmptyViewHolder emptyViewHolder = (DynamicEmptyViewHolder) holder;
                    emptyViewHolder.bindData(position, list.get(position));
                    break;
            }
        } catch (Exception e) {
            // Catching here keeps one malformed bean from breaking the whole list; the stack trace
            // is printed and other rows bind normally.
            e.printStackTrace();
        }

    }

    /**
     * Returns the bean's type unchanged except for two remappings: an empty list (as judged by
     * ValidationUtils.isEmpty) or a position outside 0..size-1 gives the title value, and type 1
     * is turned into that same value. For example a bean of type 40 gives 40, a bean of type 1
     * gives -2147483647, and position 5 in a five-row list also gives -2147483647.
     */
    @Override
    public int getContentType(int position) {
        if (ValidationUtils.isEmpty(list) || position < 0 || position >= list.size()) {
            return -2147483647;
        }
        DynamicAdapterBean dynamicAdapterBean = list.get(position);
        if (dynamicAdapterBean.type == 1) {
            //标题
            return -2147483647;
        }

        return dynamicAdapterBean.type;
    }

    /**
     * Each case inflates its own layout with attachToRoot false, since RecyclerView attaches the
     * row itself. Any type without a case falls through to default and gets a TitleViewHolder; an
     * unknown type such as 99 therefore gets a title layout, but bindDataHolder has no case for 99
     * and leaves it unbound.
     */
    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // followUser false (type 5) hides the divider and adds bottom padding; true (type 6)
            // keeps the layout as inflated. Both pass the flag on to the nested
            // DynamicRecommentAdapter.
            case 5:
                //推荐关注(没关注用户)
                return new RecommentUserListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_recomment_user, parent, false), false);
            case 6:
                //推荐关注(全局)
                return new RecommentUserListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_recomment_user, parent, false), true);
            case 10:
                //热门动态
                return new HotDynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_hot, parent, false));
            case 20:
                //热门话题
                return new TopicListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_hot_topic, parent, false));
            case 30:
                //广告
                return new ADViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_ad, parent, false));
            // Types 40 and 52 share a layout and holder class and differ only in the fromType
            // given to the holder, 1 or 2, which it forwards to DynamicItemView on every bind.
            case 40:
                //动态
                return new DynamicDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_content, parent, false), 1);
            case 50: {
                //新动态
                return new NewDynamicListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_new, parent, false));
            }
            case 52: {
                //动态详情
                return new DynamicDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_content, parent, false), 2);
            }
            case 60:
                //加关注
                return new AddFriendDynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addfriend_recomment_user, parent, false));
            // The diary square reuses the add-friend layout; its binding asks for
            // UserHeadImageView under imgUserHead, so that layout has to declare that class there.
            case 70:
                //日记广场
                return new ProvinceDynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addfriend_recomment_user, parent, false));
            case 80:
                //未登录状态空布局
                return new DynamicEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_nologin, parent, false));
            case 81:
                //已登录但未关注布局
                return new DynamicEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_nofollow, parent, false));
            case -2147483647:
            default:
                //标题控件
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_title, parent, false));
        }

    }

    /**
     * 列表标题
     */
    class TitleViewHolder extends AppBaseViewHolder<DynamicAdapterBean> {
        @BindView(R.id.tvTitle)
        AppHomeTitleView tvTitle;
        @BindView(R.id.imgAy)
        ImageView imgAy;

        /**
         * Attaching onClickListener here works although the field is declared further down: field
         * initialisers run right after super(itemView) returns and before this body, so the
         * listener already exists.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(onClickListener);
        }

        /**
         * Chooses the target by comparing the title's current text with three fixed Chinese
         * titles, so a title text that matches none of them makes a click do nothing.
         */
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //热门话题点击
                if (TextUtils.equals(tvTitle.getText().toString(), "热门话题")) {
                    v.getContext().startActivity(new Intent(v.getContext(), HotTopicListActivity.class));
                    EventTracker.getInstance().event("240209").send();
                }
                //推荐关注
                else if (TextUtils.equals(tvTitle.getText().toString(), "推荐关注")) {
                    startActivity(RecommentUserListActivity.getIntent(getContext()));
                    // Reads back the position stored by bindData; positions 0 and 1 send one
                    // event, later positions send an event that depends on which tab of
                    // TabActivity is showing, and nothing is sent for later positions when the
                    // host is not a TabActivity. A missing tag would make this unboxing throw.
                    if ((int) tvTitle.getTag(R.id.item_data) <= 1) {
                        EventTracker.getInstance().event("240202").send();
                    } else {
                        if (getContext() instanceof TabActivity) {
                            // Page index 2 with inner tab 1 selects one event id; every other tab
                            // combination sends the same id that the latest-updates title sends.
                            if (((TabActivity) getContext()).getShowPageIndex() == 2
                                    && ((TabActivity) getContext()).getShowInnerTabIndex() == 1) {
                                EventTracker.getInstance().event("240401").send();
                            } else {
                                EventTracker.getInstance().event("240302").send();
                            }
                        }
                    }

                }
                //最新动态
                else if (TextUtils.equals(tvTitle.getText().toString(), "最新动态")) {
                    //点击最新动态列表头
                    startActivity(NewDynamicListActivity.getIntent(getContext()));
                    EventTracker.getInstance().event("240302").send();
                }
            }
        };


        @Override
        public void bindData(int position, DynamicAdapterBean dynamicAdapterBean) {
            tvTitle.setSpacing(getContext().getResources().getDimension(R.dimen.x10));
            tvTitle.setText(dynamicAdapterBean.title);
            // The position is stored on tvTitle so the click handler can tell whether this title
            // sits in the first two rows.
            tvTitle.setTag(R.id.item_data, position);
            // showAy is applied in both directions so a recycled holder does not keep the previous
            // row's visibility.
            if (dynamicAdapterBean.showAy) {
                imgAy.setVisibility(View.VISIBLE);
            } else {
                imgAy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 推荐关注列表
     */
    class RecommentUserListViewHolder extends AppBaseViewHolder<DynamicAdapterBean> {
        @BindView(R.id.divider)
        View divider;
        private RecyclerView recyclerView_horizontal;

        /**
         * The horizontal list is set up once per holder: layout manager, spacing decoration and a
         * DynamicRecommentAdapter created with the same followUser flag; bindData later only
         * replaces that adapter's list. divider is used right after super(itemView), so its
         * binding has to be in place by then.
         */
        public RecommentUserListViewHolder(View itemView, boolean followUser) {
            super(itemView);
            recyclerView_horizontal = itemView.findViewById(R.id.recyclerView_horizontal);
            if (!followUser) {
                divider.setVisibility(View.GONE);
                // setPadding replaces all four paddings, so any left, top or right padding from
                // the layout becomes 0 and only the bottom gets x33.
                recyclerView_horizontal.setPadding(0, 0, 0, recyclerView_horizontal.getResources().getDimensionPixelOffset(R.dimen.x33));
            }
            LinearLayoutManager ms = new LinearLayoutManager(itemView.getContext());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_horizontal.setLayoutManager(ms);
            int spacingInPixels = itemView.getResources().getDimensionPixelSize(R.dimen.x30);
            int spacingTopInPixels = itemView.getResources().getDimensionPixelSize(R.dimen.x43);
            // The decoration is added here rather than in bindData because each addItemDecoration
            // call adds one more decoration, which would pile up spacing on a holder bound many
            // times.
            recyclerView_horizontal.addItemDecoration(new AppItemDecoration(spacingInPixels, spacingTopInPixels));
            recyclerView_horizontal.setAdapter(new DynamicRecommentAdapter(followUser));
            recyclerView_horizontal.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView.getLayoutManager() != null) {
                        recordPositionAndOffset();
                    }
                }
            });
        }

        @Override
        public void bindData(int position, DynamicAdapterBean userDynamicList) {
            // The cast relies on the constructor having installed a DynamicRecommentAdapter;
            // nothing else in this class replaces it.
            DynamicRecommentAdapter adapter = (DynamicRecommentAdapter) recyclerView_horizontal.getAdapter();
            adapter.setList(userDynamicList.recommendUserList);
        }

        private void recordPositionAndOffset() {
        }
    }

    /**
     * 最新动态列表
     */
    class NewDynamicListViewHolder extends AppBaseViewHolder<DynamicAdapterBean> {
        @BindView(R.id.recyclerView_horizontal)
        RecyclerView recyclerView_horizontal;

        /**
         * Same setup as the recommend list but with x20 vertical spacing and a DynamicNewAdapter,
         * and with recyclerView_horizontal set by the binding instead of found by id.
         */
        public NewDynamicListViewHolder(View itemView) {
            super(itemView);
            LinearLayoutManager ms = new LinearLayoutManager(itemView.getContext());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_horizontal.setLayoutManager(ms);
            int spacingInPixels = itemView.getResources().getDimensionPixelSize(R.dimen.x30);
            int spacingTopInPixels = itemView.getResources().getDimensionPixelSize(R.dimen.x20);
            recyclerView_horizontal.addItemDecoration(new AppItemDecoration(spacingInPixels, spacingTopInPixels));

            DynamicNewAdapter adapter = new DynamicNewAdapter();

            recyclerView_horizontal.setAdapter(adapter);
            recyclerView_horizontal.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView.getLayoutManager() != null) {
                        recordPositionAndOffset();
                    }
                }
            });
        }

        @Override
        public void bindData(int position, DynamicAdapterBean dynamicAdapterBean) {
            // Only the data changes per bind; the adapter instance, decoration and scroll listener
            // are reused for every row this holder shows.
            DynamicNewAdapter adapter = (DynamicNewAdapter) recyclerView_horizontal.getAdapter();
            adapter.setList(dynamicAdapterBean.newDynamicList);
        }

        private void recordPositionAndOffset() {
        }
    }

    /**
     * 热门动态
     */
    class HotDynamicViewHolder extends AppBaseViewHolder<DynamicAdapterBean> {
        @BindView(R.id.bottomLine)
        View bottomLine;

        @BindView(R.id.layoutRight)
        View layoutRight;
        @BindView(R.id.layoutLeft)
        View layoutLeft;
        @BindView(R.id.imgLeft)
        ImageView imgLeft;
        @BindView(R.id.imgUserLeft)
        ImageView imgUserLeft;
        @BindView(R.id.imgUserRight)
        ImageView imgUserRight;
        @BindView(R.id.imgRight)
        ImageView imgRight;

        @BindView(R.id.imgLikeLeft)
        ContentLikeView imgLikeLeft;
        @BindView(R.id.imgLikeRight)
        ContentLikeView imgLikeRight;
        @BindView(R.id.tvLikeCountLeft)
        TextView tvLikeCountLeft;
        @BindView(R.id.tvLikeCountRight)
        TextView tvLikeCountRight;
        @BindView(R.id.tvContentLeft)
        TextView tvContentLeft;
        @BindView(R.id.tvContentRight)
        TextView tvContentRight;
        @BindView(R.id.tvUserNameRight)
        TextView tvUserNameRight;
        @BindView(R.id.tvUserNameLeft)
        TextView tvUserNameLeft;


        /**
         * Whole-item clicks and avatar clicks in both columns go to two shared listeners; which
         * entry was hit is decided by the bean tagged on the clicked view. The like areas are
         * wired separately by the binding to onClick.
         */
        public HotDynamicViewHolder(View itemView) {
            super(itemView);
            //点击事件
            layoutLeft.setOnClickListener(onClickListener);
            layoutRight.setOnClickListener(onClickListener);
            //头像点击
            imgUserLeft.setOnClickListener(headClickListener);
            imgUserRight.setOnClickListener(headClickListener);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view without a tag is ignored. Ad entries open adLink in the web view and log
                // their id; ordinary entries open the detail screen for did and log did.
                HotDynamicBean hotDynamicBean = (HotDynamicBean) v.getTag(R.id.item_data);
                if (hotDynamicBean == null) {
                    return;
                }
                if (hotDynamicBean.isAdItemType) {
                    TbsWebViewActivity.startDrWebView(v.getContext(), hotDynamicBean.adLink);
                    EventTracker.getInstance().event("240216").param(hotDynamicBean.id).send();
                } else {
                    v.getContext().startActivity(DynamicDetailActivity.getIntent(v.getContext(), hotDynamicBean.did));
                    EventTracker.getInstance().event("240217").param(hotDynamicBean.did).send();
                }
            }
        };

        View.OnClickListener headClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad entries are ignored here, so only ordinary entries open UserDynamicActivity
                // for user_id and log that id.
                HotDynamicBean hotDynamicBean = (HotDynamicBean) v.getTag(R.id.item_data);

                if (hotDynamicBean == null) {
                    return;
                }
                if (hotDynamicBean.isAdItemType) {
                    return;
                }
                startActivity(UserDynamicActivity.getIntent(getContext(), hotDynamicBean.user_id));
                EventTracker.getInstance().event("240218").param(hotDynamicBean.user_id).send();
            }
        };

        /**
         * A tap anywhere in a like area calls performClick on the matching ContentLikeView, so the
         * larger area triggers whatever click handling that view has.
         */
        @OnClick({R.id.layoutLikeLeft, R.id.layoutLikeRight})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.layoutLikeLeft:
                    imgLikeLeft.performClick();
                    break;
                case R.id.layoutLikeRight:
                    imgLikeRight.performClick();
                    break;
            }
        }

        @Override
        public void bindData(int position, DynamicAdapterBean dynamicAdapterBean) {

            // The bottom line shows only when a next row exists and is not another hot row (type
            // 10). For types [10, 10, 40], row 0 hides it because row 1 is also hot, row 1 shows
            // it before the type-40 row, and a hot row at the end of the list hides it.
            boolean showBottom = false;
            if (list != null && position + 1 < list.size()) {
                DynamicAdapterBean model = list.get(position + 1);
                if (model.type != 10) {
                    showBottom = true;
                }
            }

            if (showBottom) {
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
            }

            // Both the item area and the avatar carry the left bean, because each shared listener
            // reads its bean from the view that was clicked. A null left bean makes the following
            // lines throw; bindDataHolder catches that and the row keeps stale content.
            layoutLeft.setTag(R.id.item_data, dynamicAdapterBean.leftDynamicBean);
            imgUserLeft.setTag(R.id.item_data, dynamicAdapterBean.leftDynamicBean);

            ImageLoader.loadImage(dynamicAdapterBean.leftDynamicBean.getShowImage(), imgLeft);
            tvContentLeft.setText(SpannableBuilder.trimLeadingNewlines(tvContentLeft, dynamicAdapterBean.tagListBean, dynamicAdapterBean.leftDynamicBean.content));
            tvUserNameLeft.setText(dynamicAdapterBean.leftDynamicBean.nickname);
            ImageLoader.loadAvatar(dynamicAdapterBean.leftDynamicBean.head_img, dynamicAdapterBean.leftDynamicBean.sex, imgUserLeft);

            // Ad entries hide the like button and count. Other entries parse commend_num with
            // IntParser and show the raw text only when the parsed value is above 0, so a count of
            // 0 is hidden.
            if (dynamicAdapterBean.leftDynamicBean.isAdItemType) {
                imgLikeLeft.setVisibility(View.GONE);
                tvLikeCountLeft.setVisibility(View.GONE);
            } else {
                imgLikeLeft.setVisibility(View.VISIBLE);
                imgLikeLeft.setupData(LimitConfig.LIKE_TYPE, dynamicAdapterBean.leftDynamicBean);
                if (IntParser.toInt(dynamicAdapterBean.leftDynamicBean.commend_num) > 0) {
                    tvLikeCountLeft.setVisibility(View.VISIBLE);
                    tvLikeCountLeft.setText(dynamicAdapterBean.leftDynamicBean.commend_num);
                } else {
                    tvLikeCountLeft.setVisibility(View.GONE);
                }
            }

            // A row may carry only a left entry; then the whole right column is set GONE, and the
            // tags left from an earlier bind stay on views that cannot be clicked while hidden.
            if (dynamicAdapterBean.rightDynamicBean == null) {
                layoutRight.setVisibility(View.GONE);
            } else {
                layoutRight.setVisibility(View.VISIBLE);
                layoutRight.setTag(R.id.item_data, dynamicAdapterBean.rightDynamicBean);
                imgUserRight.setTag(R.id.item_data, dynamicAdapterBean.rightDynamicBean);
                ImageLoader.loadImage(dynamicAdapterBean.rightDynamicBean.getShowImage(), imgRight);
                tvContentRight.setText(SpannableBuilder.trimLeadingNewlines(tvContentRight, dynamicAdapterBean.tagListBean, dynamicAdapterBean.rightDynamicBean.content));
                tvUserNameRight.setText(dynamicAdapterBean.rightDynamicBean.nickname);

                // For a right-hand ad the avatar slot shows the launcher icon instead of loading
                // an avatar, and the like button and count are hidden as on the left.
                if (dynamicAdapterBean.rightDynamicBean.isAdItemType) {
                    ImageLoader.loadPlainResImage(R.mipmap.ic_launcher, imgUserRight);
                    imgLikeRight.setVisibility(View.GONE);
                    tvLikeCountRight.setVisibility(View.GONE);
                } else {
                    ImageLoader.loadAvatar(dynamicAdapterBean.rightDynamicBean.head_img, dynamicAdapterBean.rightDynamicBean.sex, imgUserRight);

                    imgLikeRight.setVisibility(View.VISIBLE);
                    imgLikeRight.setupData(LimitConfig.LIKE_TYPE, dynamicAdapterBean.rightDynamicBean);
                    if (IntParser.toInt(dynamicAdapterBean.rightDynamicBean.commend_num) > 0) {
                        tvLikeCountRight.setVisibility(View.VISIBLE);
                        tvLikeCountRight.setText(dynamicAdapterBean.rightDynamicBean.commend_num);
                    } else {
                        tvLikeCountRight.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 话题列表
     */
    class TopicListViewHolder extends AppBaseViewHolder<DynamicAdapterBean> {
        private RecyclerView recyclerView_horizontal;

        /**
         * Configures its horizontal list once, like the recommend holder, with x30 and x43 spacing
         * and a DynamicTopicAdapter; bindData then only hands that adapter the bean's tagListBean.
         */
        public TopicListViewHolder(View itemView) {
            super(itemView);
            recyclerView_horizontal = itemView.findViewById(R.id.recyclerView_horizontal);
            LinearLayoutManager ms = new LinearLayoutManager(itemView.getContext());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_horizontal.setLayoutManager(ms);
            int spacingInPixels = itemView.getResources().getDimensionPixelSize(R.dimen.x30);
            int spacingTopInPixels = itemView.getResources().getDimensionPixelSize(R.dimen.x43);
            recyclerView_horizontal.addItemDecoration(new AppItemDecoration(spacingInPixels, spacingTopInPixels));
            recyclerView_horizontal.setAdapter(new DynamicTopicAdapter());
            recyclerView_horizontal.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView.getLayoutManager() != null) {
                        recordPositionAndOffset();
                    }
                }
            });
        }

        @Override
        public void bindData(int position, DynamicAdapterBean topicListBean) {
            DynamicTopicAdapter adapter = (DynamicTopicAdapter) recyclerView_horizontal.getAdapter();
            adapter.setList(topicListBean.tagListBean);
        }

        private void recordPositionAndOffset() {
        }
    }

    /**
     * 加关注
     */
    class AddFriendDynamicViewHolder extends AppBaseViewHolder<UserInfoEntity> {
        @BindView(R.id.imgUserHead)
        ImageView imgUserHead;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.imgUserDynamicPic1)
        ImageView imgUserDynamicPic1;
        @BindView(R.id.imgUserDynamicPic2)
        ImageView imgUserDynamicPic2;
        @BindView(R.id.imgUserDynamicPic3)
        ImageView imgUserDynamicPic3;
        @BindView(R.id.btnFollow)
        UserFollowView btnFollow;


        /**
         * The three picture views share imgClick and the rest of the row opens the user page
         * through itemClick; a tap on a picture is handled by the picture's own listener, so
         * itemClick fires only outside them.
         */
        public AddFriendDynamicViewHolder(View itemView) {
            super(itemView);
            imgUserDynamicPic1.setOnClickListener(imgClick);
            imgUserDynamicPic2.setOnClickListener(imgClick);
            imgUserDynamicPic3.setOnClickListener(imgClick);
            itemView.setOnClickListener(itemClick);
        }

        /**
         * This initialiser runs after super(itemView) and before the constructor body, so it
         * captures the three picture views as already bound; the list fixes their order, slots 0
         * to 2, for bindData's loop.
         */
        List<ImageView> images = Arrays.asList(imgUserDynamicPic1, imgUserDynamicPic2, imgUserDynamicPic3);

        View.OnClickListener imgClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the DynamicContentBean for that slot, set in bindData; the click
                // opens its detail screen by id.
                DynamicContentBean dynamicContentBean = (DynamicContentBean) v.getTag(R.id.item_data);
                startActivity(DynamicDetailActivity.getIntent(getContext(), dynamicContentBean.id));
            }
        };

        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoEntity userInfoEntity = (UserInfoEntity) v.getTag(R.id.item_data);
                startActivity(UserDynamicActivity.getIntent(getContext(), userInfoEntity.user_id));
            }
        };

        @Override
        public void bindData(int position, UserInfoEntity userInfoEntity) {
            // The row is tagged before the try block, so itemClick still finds the entity even if
            // the rest of this bind fails.
            itemView.setTag(R.id.item_data, userInfoEntity);
            try {
                // Fills exactly three slots: with two diarys, slots 0 and 1 show the first image
                // of each and slot 2 is hidden. If diarys is null, size() throws before anything
                // else is set, and the catch leaves the name, avatar and follow button from the
                // previous bind.
                for (int i = 0; i < 3; i++) {
                    if (i >= userInfoEntity.diarys.size()) {
                        images.get(i).setVisibility(View.GONE);
                    } else {
                        DynamicContentBean dynamicContentBean = userInfoEntity.diarys.get(i);
                        ImageView imgDynamicView = images.get(i);
                        imgDynamicView.setTag(R.id.item_data, dynamicContentBean);
                        imgDynamicView.setVisibility(View.VISIBLE);
                        // A diary whose images list is empty still shows its slot, with an empty
                        // url passed to the loader instead of hiding it.
                        String url = (ValidationUtils.isEmpty(userInfoEntity.diarys) || ValidationUtils.isEmpty(dynamicContentBean.images)) ? "" : dynamicContentBean.images.get(0);
                        ImageLoader.loadImage(url, imgDynamicView);
                    }
                }
                tvUserName.setText(userInfoEntity.nickname);
                ImageLoader.loadAvatar(userInfoEntity.head_img, userInfoEntity.sex, imgUserHead);
                // The follow button receives the whole entity with FOLLOW_MODE, so its state
                // follows this user rather than the previous row's.
                btnFollow.setupData(ModeConfig.FOLLOW_MODE, userInfoEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 广告
     */
    class ADViewHolder extends AppBaseViewHolder<DynamicAdapterBean> {

        @BindView(R.id.imgAdHead)
        ImageView imgAdHead;
        @BindView(R.id.imgAd)
        ImageView imgAd;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvAdDate)
        TextView tvAdDate;
        @BindView(R.id.tvAdContent)
        TextView tvAdContent;


        /**
         * The ad is stored in the row's keyless tag, not under R.id.item_data, so this listener
         * reads getTag() without a key. It opens the ad link in the web view and, only when hosted
         * by TabActivity, logs the ad id under an event chosen by the shown page and inner tab.
         */
        public ADViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdBean adBean = (AdBean) v.getTag();
                            TbsWebViewActivity.startDrWebView(getContext(), adBean.link);
                            //广告点击
                            if (getContext() instanceof TabActivity) {
                                if (((TabActivity) getContext()).getShowPageIndex() == 2
                                        && ((TabActivity) getContext()).getShowInnerTabIndex() == 1) {
                                    EventTracker.getInstance().event("240405").param(adBean.id).send();
                                } else {
                                    EventTracker.getInstance().event("240313").param(adBean.id).send();
                                }
                            }
                        }
                    });
        }

        @Override
        public void bindData(int position, DynamicAdapterBean dynamicAdapterBean) {
            AdBean adBean = dynamicAdapterBean.adBean;
            itemView.setTag(adBean);
            // Ads always show the launcher icon and a fixed sender name in place of a user avatar
            // and nickname; a null adBean makes the loading line below throw, which bindDataHolder
            // catches and logs.
            ImageLoader.loadPlainResImage(R.mipmap.ic_launcher, imgAdHead);
            ImageLoader.loadImage(adBean.image, imgAd);
            tvUserName.setText("健康助手");
            // An empty title clears any previous text, which may come from a recycled row.
            if (!TextUtils.isEmpty(adBean.title)) {
                tvAdContent.setText(adBean.title);
            } else {
                tvAdContent.setText("");
            }
            tvAdDate.setText(DateUtil.formatShortDateTime(adBean.create_time));
        }
    }

    /**
     * 动态详情数据加载
     */
    class DynamicDetailViewHolder extends AppBaseViewHolder<DynamicListBean> {

        @BindView(R.id.dynamicView)
        DynamicItemView dynamicView;

        @BindView(R.id.divider)
        View divider;
        private int fromType;

        /**
         * fromType is fixed per holder (1 for type 40, 2 for type 52) and reapplied on each bind.
         * When the host is a BaseMediaPlayControlTollBarActivity, the item view shares that
         * activity's audio controller; with any other host no controller is set.
         */
        public DynamicDetailViewHolder(View itemView, int fromType) {
            super(itemView);
            this.fromType = fromType;
            itemView.setOnClickListener(onClickListener);
            if (getContext() instanceof BaseMediaPlayControlTollBarActivity) {
                BaseMediaPlayControlTollBarActivity activity = (BaseMediaPlayControlTollBarActivity) getContext();
                dynamicView.setAudioPlayController(activity.getAudioPlayController());
            }

        }

        /**
         * 点击事件
         */
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id comes from the content DynamicItemView holds at click time, so it
                // reflects the latest bind.
                startActivity(UserDynamicActivity.getIntent(getContext(), dynamicView.getDynamicContentInfo().user_id));
            }
        };


        @Override
        public void bindData(int position, DynamicListBean dynamicListBean) {
            // This path hides the follow button and converts the list bean through
            // parseDynamicContentBean on every bind; bindData2 does neither.
            dynamicView.setFromType(fromType);
            dynamicView.setShowFollowBtn(false);
            dynamicView.setupData(true, true, dynamicListBean.parseDynamicContentBean());
        }

        /**
         * Compares against the adapter's list size: with 5 rows, position 4 hides the divider and
         * positions 0 to 3 show it.
         */
        public void bindData2(int position, DynamicContentBean dynamicContentBean) {
            // The last row in the list hides its divider.
            if (position == list.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            dynamicView.setFromType(fromType);
            dynamicView.setupData(true, true, dynamicContentBean);
        }
    }

    /**
     * 日记广场
     */
    class ProvinceDynamicViewHolder extends AppBaseViewHolder<DiaryProvinceBean> implements UserFollowView.FollowViewCallback {
        @BindView(R.id.imgUserHead)
        UserHeadImageView imgUserHead;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.imgUserDynamicPic1)
        ImageView imgUserDynamicPic1;
        @BindView(R.id.imgUserDynamicPic2)
        ImageView imgUserDynamicPic2;
        @BindView(R.id.imgUserDynamicPic3)
        ImageView imgUserDynamicPic3;
        @BindView(R.id.btnFollow)
        UserFollowView btnFollow;


        /**
         * Registers itself as the follow button's callback, so followClick below logs an event
         * whenever the button invokes it.
         */
        public ProvinceDynamicViewHolder(View itemView) {
            super(itemView);
            imgUserDynamicPic1.setOnClickListener(imgClick);
            imgUserDynamicPic2.setOnClickListener(imgClick);
            imgUserDynamicPic3.setOnClickListener(imgClick);
            itemView.setOnClickListener(itemClick);
            btnFollow.setFollowViewCallback(this);
        }

        /**
         * Built after super(itemView) and before the constructor body, as in the add-friend
         * holder, so it holds the three bound picture views in slot order.
         */
        List<ImageView> images = Arrays.asList(imgUserDynamicPic1, imgUserDynamicPic2, imgUserDynamicPic3);

        /**
         * Unlike the add-friend holder, each picture is tagged with the whole DiaryProvinceBean,
         * so tapping a picture opens UserDynamicActivity for user_id rather than a single diary.
         */
        View.OnClickListener imgClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击图片事件
                EventTracker.getInstance().event("240116").send();
                DiaryProvinceBean bean = (DiaryProvinceBean) v.getTag(R.id.item_data);

                startActivity(UserDynamicActivity.getIntent(getContext(), bean.user_id));
            }
        };

        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击整体用户的事件
                EventTracker.getInstance().event("240114").send();
                DiaryProvinceBean bean = (DiaryProvinceBean) v.getTag(R.id.item_data);

                startActivity(UserDynamicActivity.getIntent(getContext(), bean.user_id));
            }
        };

        @Override
        public void bindData(int position, DiaryProvinceBean dynamicBeanList) {
            // Tagged before the try, so the row stays clickable even if the loop below throws.
            itemView.setTag(R.id.item_data, dynamicBeanList);
            try {
                // Up to three pictures, one per diary, each showing the diary's first image or an
                // empty url; a null diarys list throws and leaves the name, badge, avatar and
                // follow button unset for this bind.
                for (int i = 0; i < 3; i++) {
                    if (i >= dynamicBeanList.diarys.size()) {
                        images.get(i).setVisibility(View.GONE);
                    } else {
                        // 首先获取数据
                        DynamicContentBean dynamicContentBean = dynamicBeanList.diarys.get(i);
                        ImageView imgDynamicView = images.get(i);
                        // 设置数据
                        imgDynamicView.setTag(R.id.item_data, dynamicBeanList);
                        imgDynamicView.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage((ValidationUtils.isEmpty(dynamicContentBean.images)) ? "" : dynamicContentBean.images.get(0), imgDynamicView);
                    }
                }

                tvUserName.setText(dynamicBeanList.nickname);
                // 设置v标
                imgUserHead.setVUser(ValidationUtils.isTrueString(dynamicBeanList.v));
                // 显示头像
                ImageLoader.loadAvatar(dynamicBeanList.head_img, dynamicBeanList.sex, imgUserHead);
                btnFollow.setupData(ModeConfig.FOLLOW_MODE, dynamicBeanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only sends an event; user_id and isFollow are not used here.
         */
        @Override
        public void followClick(String user_id, boolean isFollow) {
            EventTracker.getInstance().event("240115").send();
        }
    }


    /**
     * 未登录和未关注
     */
    class DynamicEmptyViewHolder extends AppBaseViewHolder<DynamicAdapterBean> implements View.OnClickListener {

        /**
         * One class serves both empty layouts; findViewById returns null for an id the inflated
         * layout lacks, so each of the two buttons gets this listener only when present.
         */
        public DynamicEmptyViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tvGoLogin);
            if (view != null) {
                view.setOnClickListener(this);
            }
            View view1 = itemView.findViewById(R.id.tvGoFind);
            if (view1 != null) {
                view1.setOnClickListener(this);
            }
        }

        /**
         * Nothing from the bean is shown; the inflated layout alone decides what the row displays.
         */
        @Override
        public void bindData(int position, DynamicAdapterBean userDynamicList) {

        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id: tvGoLogin opens LoginFirstActivity and tvGoFind
            // opens the recommend-user list.
            switch (v.getId()) {
                //去登录
                case R.id.tvGoLogin:
                    startActivity(LoginFirstActivity.getIntent(getContext()));
                    break;
                case R.id.tvGoFind:
                    startActivity(RecommentUserListActivity.getIntent(getContext()));
                    break;
            }
        }
    }


}
