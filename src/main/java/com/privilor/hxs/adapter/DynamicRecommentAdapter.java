/*
 * Lists recommended users (UserInfoEntity) in a RecyclerView through AppBaseAdapter's count,
 * create and bind hooks. It works in one of two modes fixed at construction. With showFollowBtn
 * set, each row shows a follow control set up from the user; otherwise it shows the user's title
 * text instead. bindData tags each row with its user, and a row click reads that tag back to open
 * the user's dynamics page. The click also reports an event whose id depends on the mode, the row
 * position and, inside a TabActivity, the page and inner tab showing.
 */
package com.privilor.hxs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TabActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.LimitConfig;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ContentLikeView;
import com.privilor.hxs.widget.UserHeadImageView;

import java.util.List;

public class DynamicRecommentAdapter extends AppBaseAdapter {

    List<UserInfoEntity> list;
    /**
     * Fixed per adapter, since it is set only in the constructor. Holders read it when created
     * (visibility), when bound (follow setup) and when clicked (event choice).
     */
    private boolean showFollowBtn;

    public DynamicRecommentAdapter(boolean followBtn) {
        super();
        this.showFollowBtn = followBtn;
    }

    /**
     * An empty or null list is stored and refreshed like any other list.
     */
    public void setList(List<UserInfoEntity> list) {
        if (!ValidationUtils.isEmpty(list)) {
            this.list = list;
            notifyDataSetChanged();
        } else {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindData(position, list.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomment_userinfo, parent, false));
    }

    class ViewHolder extends AppBaseViewHolder<UserInfoEntity> {

        @BindView(R.id.imgRecommentUserHead)
        UserHeadImageView imgRecommentUserHead;
        @BindView(R.id.tvRecommentUserName)
        TextView tvRecommentUserName;
        @BindView(R.id.tvRecommentUserDesc)
        TextView tvRecommentUserDesc;
        @BindView(R.id.imgFollow)
        ContentLikeView imgFollow;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; the visibility calls below dereference them.
            ButterKnife.bind(this, view);

            // Exactly one of the follow control and the description is visible. The choice is made
            // once per holder, which is why bindData sets up imgFollow only in follow mode.
            if (showFollowBtn) {
                imgFollow.setVisibility(View.VISIBLE);
                tvRecommentUserDesc.setVisibility(View.GONE);
            } else {
                imgFollow.setVisibility(View.GONE);
                tvRecommentUserDesc.setVisibility(View.VISIBLE);
            }

            // The listener sits on the row root, the same view bindData tags with item_data, so
            // v.getTag in onClick returns this row's user.
            view.setOnClickListener(onClickListener);
        }

        @Override
        public void bindData(int position, UserInfoEntity data) {
            itemView.setTag(R.id.item_data, data);
            imgRecommentUserHead.setVUser(ValidationUtils.isTrueString(data.v));
            ImageLoader.loadAvatar(data.head_img, data.sex, imgRecommentUserHead);
            tvRecommentUserName.setText(data.nickname);
            tvRecommentUserDesc.setText(data.title);
            if (showFollowBtn) {
                imgFollow.setupData(LimitConfig.valueE, data);
            }
        }


        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoEntity data = (UserInfoEntity) v.getTag(R.id.item_data);
                v.getContext().startActivity(UserDynamicActivity.getIntent(v.getContext(), data.user_id));
                // Read after the activity starts. A row without an adapter position gives -1,
                // which fails the check below and reports nothing.
                int pos = getAdapterPosition();
                // the reported event id depends on the visible tab and the item position
                if (pos >=0) {
                    if (showFollowBtn) {
                        if (getContext() instanceof TabActivity) {
                            TabActivity activity = (TabActivity) getContext();
                            if (activity.getShowPageIndex() == 2 && activity.getShowInnerTabIndex() == 1) {
                                // The first three rows use 240310 + pos, so pos 0 gives 240310 and
                                // pos 2 gives 240312. From the fourth row the base moves to
                                // 240319, so pos 3 gives 240319 and pos 5 gives 240321.
                                EventTracker.getInstance().setEventId(String.valueOf(pos >= 3 ? 240319 + pos - 3 : 240310 + pos)).setTargetId(data.user_id).report();
                            } else {
                                // Same split with other bases: pos 2 gives 240404, and pos 3 gives
                                // 240411.
                                EventTracker.getInstance().setEventId(String.valueOf(pos >= 3 ? 240411 + pos - 3 : 240402 + pos)).setTargetId(data.user_id).report();
                            }
                        }
                    } else {
                        // In both modes nothing is reported when getContext() is not a
                        // TabActivity. Here the page 2 / inner tab 1 case uses the same id ranges
                        // as the other-tab case of follow mode.
                        if (getContext() instanceof TabActivity) {
                            TabActivity activity = (TabActivity) getContext();
                            if (activity.getShowPageIndex() == 2 && activity.getShowInnerTabIndex() == 1) {
                                EventTracker.getInstance().setEventId(String.valueOf(pos >= 3 ? 240411 + pos - 3 : 240402 + pos)).setTargetId(data.user_id).report();
                            } else {
                                // A single linear range: pos 0 gives 240203 and pos 7 gives
                                // 240210.
                                EventTracker.getInstance().setEventId(String.valueOf(240203 + pos)).setTargetId(data.user_id).report();
                            }
                        }
                    }
                }
            }
        };
    }
}
