/*
 * Lists family members in swipeable rows, each showing a sex icon, a name and an avatar, with a
 * delete action. Every row shares one delegate, which records opened rows in itemSet and closes
 * all of them when any row starts to open. Deleting does not change the adapter's list here:
 * ListActivity.deleteFamilyUser receives the member's id and the row position, and the adapter
 * then closes any open rows. Clicks on a row's swipe layout go to the listener with the position
 * the row was bound at.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.event.FamilyUserListEvent;
import com.landario.hj.enjoy.ui.ListActivity;

import core.base.utils.ImageLoader;
import core.base.utils.StringUtils;
import core.base.views.imageview.roundedimageview.RoundedImageView;
import core.base.views.recyclerview.listener.OnItemClickListener;
import core.base.views.recyclerview.swipe.BGASwipeItemLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FamilyMemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FamilyUserListEvent.FamilyUserListBean> mDatas;
    /**
     * This field is public, so code holding the adapter can replace the listener; rows pick up the
     * new listener on their next bind.
     */
    public OnItemClickListener mItemClickListener;
    private Set<BGASwipeItemLayout> itemSet;
    /**
     * Holds the holder bound most recently, since every bind assigns it.
     */
    private FamilyMemAdapter.ViewHolder viewHolder;
    private ListActivity mListActivity;

    public FamilyMemAdapter(List<FamilyUserListEvent.FamilyUserListBean> mDatas,
                            OnItemClickListener listener, ListActivity listActivity) {
        this.mDatas = mDatas;
        itemSet = new HashSet<>();
        this.mListActivity = listActivity;
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_family_member,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * There is no bounds check, so an index outside the list throws from List.get.
     */
    public FamilyUserListEvent.FamilyUserListBean getItem(int positon){
        return mDatas.get(positon);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FamilyUserListEvent.FamilyUserListBean bean = mDatas.get(position);
        viewHolder = (ViewHolder) holder;
        String sex = bean.getSex();
        // Sex "0" and "1" each pick an icon; for an empty or any other value no icon is set, so a
        // recycled row keeps the icon from its previous bind.
        if (!TextUtils.isEmpty(sex)) {
            if ("0".equals(sex)) {
                viewHolder.my_sexImageView.setImageResource(R.mipmap.ic_a17_01);
            } else if ("1".equals(sex)) {
                viewHolder.my_sexImageView.setImageResource(R.mipmap.ic_c1_02);
            }
        }
        viewHolder.my_textNameview.setText(bean.getName());
        viewHolder.familyMemberSwipeItem.setDelegate(delegate);

        String photo = bean.getPhoto();
        // Any sex other than "0", including null or empty, uses ic_c20_4 as the default avatar.
        int deafultNom = "0".equals(sex) ? R.mipmap.ic_c20_3 : R.mipmap.ic_c20_4;
        if (!StringUtils.isEmpty(photo)) {
            // The default avatar is passed to ImageLoader along with the photo URL.
            ImageLoader.displayImage(viewHolder.myCircleImageView, ApiConfig.getImageUrl(photo), deafultNom);
        } else {
            // Without a photo the default is set directly, which also replaces any photo a
            // recycled row showed before.
            viewHolder.myCircleImageView.setImageResource(deafultNom);
        }
        if (mItemClickListener != null) {
            viewHolder.familyMemberSwipeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured final position is reported, that is, the position from this
                    // row's last bind.
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }

        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is the final local captured at bind time, so the id belongs to the member
                // this row was bound to.
                int id = bean.getId();
                // Deletion is left to ListActivity, which gets both the server-side id and the
                // list position.
                mListActivity.deleteFamilyUser(id,position);
                // Open rows are closed right after the delete is requested, so no row is left
                // showing its delete action.
                for (BGASwipeItemLayout item : itemSet) {
                    if (item.isOpened()) {
                        item.closeWithAnim();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.family_member_SwipeItem)
        BGASwipeItemLayout familyMemberSwipeItem;
        @Bind(R.id.my_sexImage_View)
        ImageView my_sexImageView;
        @Bind(R.id.my_textName_view)
        TextView my_textNameview;
        @Bind(R.id.myCircleImageView)
        RoundedImageView myCircleImageView;
        @Bind(R.id.tv_delete)
        TextView tv_delete;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    BGASwipeItemLayout.BGASwipeItemLayoutDelegate delegate = new BGASwipeItemLayout
            .BGASwipeItemLayoutDelegate() {
        @Override
        public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
            itemSet.add(swipeItemLayout);
        }

        @Override
        public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
            itemSet.remove(swipeItemLayout);
        }

        @Override
        public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
            // Closes every tracked row when another starts to open; the set is not changed here,
            // and each row leaves it when it reports itself closed.
            for (BGASwipeItemLayout item : itemSet) {
                item.closeWithAnim();
            }
        }
    };
}
