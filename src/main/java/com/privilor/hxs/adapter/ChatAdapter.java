/*
 * Renders chat messages in a ListView. Each row has left and right panels, avatars, voice-time
 * labels and a hint line. getView builds or reuses a ChatViewHolder, hands ordinary messages to
 * ChatMessage.showMessage to fill the holder, and shows hint messages as clickable text. The right
 * avatar comes from the session user. The left avatar and its badge come from setLeftImageUrl and
 * setLeftAccountType. A tap on the send-error icon resends the message through chatView.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.tim.model.ChatMessage;
import com.privilor.hxs.tim.presentation.ChatView;
import com.privilor.hxs.tim.presentation.ChatPresenter;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.UserHeadImageView;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<ChatMessage> {
    /**
     * Set from outside; while it is null, taps on the send-error icon do nothing.
     */
    public ChatView chatView;
    private final String TAG = "ChatAdapter";
    private int resourceId;
    /**
     * The other party's avatar URL. It is read on every getView call, so a change shows on rows
     * bound after it.
     */
    private String leftImageUrl;
    private String leftAccountType;
    public ChatAdapter(Context context, int textViewResourceId, List<ChatMessage> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    /**
     * Both fields hold only the row being built in the current getView call; they are overwritten
     * on each call.
     */
    private View view;
    private ChatViewHolder viewHolder;
    @Override
    public long getItemId(int position) {
        // Returns the position as the item id.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            view = convertView;
            viewHolder = (ChatViewHolder) view.getTag();
        } else {
            // The row is inflated without a parent, so its layout params come from the list when
            // it is added.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ChatViewHolder();
            viewHolder.leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout) view.findViewById(R.id.rightMessage);
            viewHolder.leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            viewHolder.sendingProgress = (ProgressBar) view.findViewById(R.id.sending);
            viewHolder.sendErrorIcon = (ImageView) view.findViewById(R.id.sendError);
            viewHolder.senderName = (TextView) view.findViewById(R.id.sender);
            viewHolder.rightDesc = (TextView) view.findViewById(R.id.rightDesc);
            viewHolder.systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            viewHolder.leftAvatar = (UserHeadImageView) view.findViewById(R.id.leftAvatar);
            viewHolder.rightAvatar = (UserHeadImageView) view.findViewById(R.id.rightAvatar);
            viewHolder.leftEmoticon = (ImageView) view.findViewById(R.id.iv_left_emotcion);
            viewHolder.rightEmoticon = (ImageView) view.findViewById(R.id.iv_right_emotcion);
            viewHolder.leftVoiceTime = (TextView) view.findViewById(R.id.leftVoiceTime);
            viewHolder.rightVoiceTime = (TextView) view.findViewById(R.id.rightVoiceTime);
            viewHolder.hintMessage = view.findViewById(R.id.tvHintMessage);
            // The right avatar and its badge are set only when a row is first inflated. A recycled
            // row keeps whatever the session user had at that time.
            UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
            String headImg = userInfo == null ? null : userInfo.getHead_img();
            String sex = userInfo == null ? null : userInfo.getSex();
            // With no head image the default picture is shown; the sex value is used only when
            // loading from a URL.
            if (null == headImg) {
                viewHolder.rightAvatar.setImageResource(R.mipmap.img_default_girl);
            } else {
                ImageLoader.loadAvatar(headImg, sex, viewHolder.rightAvatar);
            }
            if (userInfo != null) {
                // An adviser value of "1" gives the A badge (as ChatActivityC2C reads it); an
                // innerV of "1" gives the V badge; otherwise the badge is cleared.
                if (ValidationUtils.isTrueString(userInfo.adviser)) {
                    viewHolder.rightAvatar.setAUser(true);
                } else {
                    if (ValidationUtils.isTrueString(userInfo.innerV)) {
                        viewHolder.rightAvatar.setVUser(true);
                    } else {
                        viewHolder.rightAvatar.resetUser();
                    }
                }
            } else {
                viewHolder.rightAvatar.resetUser();
            }
            viewHolder.leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatPresenter.getInstance().onAvatarClick();
                }
            });
            // The holder is stored as the tag so that the reuse branch above can fetch it.
            view.setTag(viewHolder);
        }

        // Both voice-time labels are hidden on every bind. Any message that needs one must show it
        // again in showMessage.
        viewHolder.leftVoiceTime.setVisibility(View.GONE);
        viewHolder.rightVoiceTime.setVisibility(View.GONE);

        // The listener is set on every bind so that it captures this call's position. It removes
        // the message by its unique id and then sends the same underlying message again.
        viewHolder.sendErrorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (chatView == null){
                   return;
                }

                ChatMessage msg = getItem(position);
                chatView.removeMessage(msg.getMessage().getMsgUniqueId());
                // 再次发送消息
                chatView.sendMessage(msg.getMessage());
            }
        });
        // Guards getItem against a position past the end of the list.
        if (position < this.getCount()){
            ChatMessage msg = getItem(position);
            // A hint row hides both panels and the system line and shows only the hint text.
            // LinkMovementMethod makes links in that text respond to taps.
            if (msg.isHint()){
                viewHolder.leftPanel.setVisibility(View.GONE);
                viewHolder.rightPanel.setVisibility(View.GONE);
                viewHolder.systemMessage.setVisibility(View.GONE);
                viewHolder.hintMessage.setVisibility(View.VISIBLE);
                viewHolder.hintMessage.setText(msg.getHintText());
                viewHolder.hintMessage.setMovementMethod(new LinkMovementMethod());
            }else {
                // The message containers are cleared first so that a recycled row does not keep
                // the previous message's views. The holder records msg before showMessage fills
                // it.
                viewHolder.leftMessage.removeAllViews();
                viewHolder.rightMessage.removeAllViews();
                viewHolder.hintMessage.setVisibility(View.GONE);
                viewHolder.setMessage(msg);
                msg.showMessage(viewHolder, getContext());
            }
        }
        if (ValidationUtils.isEmpty(leftImageUrl)) {
            viewHolder.leftAvatar.setImageResource(R.mipmap.img_default_girl);
        } else {
            ImageLoader.loadPlainImage(leftImageUrl, viewHolder.leftAvatar);
        }

        // Account types "2" and "3" give the A badge, and "4" gives the V badge. Any other value
        // leaves the badge as it already was on the view.
        if ("3".equals(leftAccountType) || "2".equals(leftAccountType)) {
            viewHolder.leftAvatar.setAUser(true);
        } else if ("4".equals(leftAccountType)) {
            viewHolder.leftAvatar.setVUser(true);
        }
        return view;
    }


    /**
     * No refresh is triggered; the URL is used from the next getView call.
     */
    public void setLeftImageUrl(String leftImageUrl) {
        this.leftImageUrl = leftImageUrl;
    }

    public void setLeftAccountType(String leftAccountType) {
        this.leftAccountType = leftAccountType;
    }

    /**
     * Views of one chat row plus the message currently bound to it, which showMessage fills.
     */
    public class ChatViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sendingProgress;
        public ImageView sendErrorIcon;
        public TextView senderName;
        public TextView systemMessage;
        public TextView rightDesc;
        public UserHeadImageView leftAvatar;
        public UserHeadImageView rightAvatar;
        public ImageView leftEmoticon;
        public ImageView rightEmoticon;
        public TextView leftVoiceTime;
        public TextView rightVoiceTime;
        public TextView hintMessage;

        private ChatMessage msg;
        public ChatMessage getMessage(){
            return msg;
        }

        public void setMessage(ChatMessage msg){
            this.msg = msg;
        }
    }
}
