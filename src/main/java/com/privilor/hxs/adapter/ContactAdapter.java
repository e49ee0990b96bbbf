/*
 * Lists contacts in a RecyclerView with two row kinds: title rows and person rows. Person rows
 * show either an app member, with a follow control, or a phone contact, with an invite-by-SMS
 * button. The kind is picked from titleType in getItemViewType, and createDataViewHolder builds
 * the matching holder. bindDataHolder passes each bean to that holder's bindData. Each row's bean
 * is kept in a view tag so the click handlers can read it back.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.ContactsBean;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.UserFollowView;

import java.util.List;

public class ContactAdapter extends AppBaseAdapter {

    public List<ContactsBean> getList() {
        return mList;
    }

    /**
     * Replaces the list and notifies the adapter so that every row is rebound.
     */
    public void setList(List<ContactsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    private List<ContactsBean> mList;

    @Override
    public int getItemViewType(int position) {
        // A bean with a null titleType is a person row (type 1); any non-null titleType makes it a
        // title row (type 0). mList must be non-null here.
        ContactsBean bean = mList.get(position);
        return bean.titleType == null ? 1 : 0;
    }

    @Override
    public int getDataCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppBaseViewHolder) {
            ((AppBaseViewHolder) holder).bindData(position, mList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new TitleHolder(inflater.inflate(R.layout.item_contact_title, parent, false));
        }
        return new PeopleHolder(inflater.inflate(R.layout.item_contact_people, parent, false));
    }

    /**
     * Reports the list size, with a null list counting as empty, the same as getDataCount.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class PeopleHolder extends AppBaseViewHolder<ContactsBean> implements View.OnClickListener {
        @BindView(R.id.imgAvator)
        ImageView imgAvator;
        @BindView(R.id.tvUser)
        TextView tvUser;
        @BindView(R.id.btnInvite)
        TextView btnInvite;
        @BindView(R.id.tvContact)
        TextView tvContact;
        @BindView(R.id.check_follow)
        UserFollowView check_follow;

        /**
         * ButterKnife.bind fills the annotated fields and wires btnInvite to click. The row and
         * the avatar both send taps to onClick.
         */
        public PeopleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgAvator.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, ContactsBean data) {
            // The bean is tagged on the row so that onClick can tell whether it belongs to a
            // member.
            itemView.setTag(R.id.item_data, data);
            // A user_id that parses to a positive number marks an app member. Such a row shows the
            // nickname, the contact name and a follow control.
            if (IntParser.toInt(data.user_id) > 0) {
                // 是会员
                ImageLoader.loadAvatar(data.head_img, data.sex, imgAvator);
                tvUser.setText(data.nickname);
                tvContact.setText(data.name);
                btnInvite.setVisibility(View.GONE);
                check_follow.setVisibility(View.VISIBLE);
                check_follow.setupData(ModeConfig.followSource, data);
            } else {
                // 不是会员
                tvUser.setText(data.name);
                tvContact.setText(data.number);
                // Uri.parse throws on a null photoUri. The catch then shows the default picture.
                try {
                    ImageLoader.loadUriImage(Uri.parse(data.photoUri), imgAvator);
                } catch (Exception e) {
                    imgAvator.setImageResource(R.mipmap.img_default_girl);
                }
                check_follow.setVisibility(View.GONE);
                btnInvite.setVisibility(View.VISIBLE);
                // click reads the number from this tag on the button, not from the row.
                btnInvite.setTag(R.id.item_data, data);
            }
        }

        @OnClick(R.id.btnInvite)
        void click(View v) {
            Context context = itemView.getContext();
            try {
                // Opens an SMS composer addressed to the contact's number, with a body that ends
                // in the user's home-page link and invite code. A missing tag or a missing SMS app
                // lands in the catch, which shows a toast.
                Uri uri = Uri.parse("smsto:" + ((ContactsBean) v.getTag(R.id.item_data)).number);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                sendIntent.putExtra("sms_body", "【好享瘦】看看我的个人主页，来一起努力一起瘦吧！" + WebUrls.buildPersonalHomeUrl(UserSession.getInstance().getUserId(), SpUtil.getString(getContext(), SharePreferenceKey.INVITECODE)));
                context.startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showAppToastIfNotEmpty("无法调起发短信应用，权限被限制或短信应用不存在，无法邀请，请检查权限或手机短信程序！");
            }
        }

        @Override
        public void onClick(View v) {
            // An avatar tap only reports a tracking event and never opens a page.
            if (v.getId() == R.id.imgAvator) {
                EventTracker.getInstance().setEventId("240105").report();
                return;
            }
            // Only member rows open the member's dynamic page. Non-member rows do nothing, and any
            // failure is swallowed.
            try {
                ContactsBean bean = (ContactsBean) v.getTag(R.id.item_data);
                if (IntParser.toInt(bean.user_id) > 0) {
                    // 是会员，跳会员动态页面
                    startActivity(UserDynamicActivity.getIntent(getContext(), bean.user_id));
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Header row whose text is the bean's titleType.
     */
    class TitleHolder extends AppBaseViewHolder<ContactsBean> {
        private TextView tvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvContactsTitle);
        }

        @Override
        public void bindData(int position, ContactsBean data) {
            tvTitle.setText(data.titleType);
        }
    }
}
