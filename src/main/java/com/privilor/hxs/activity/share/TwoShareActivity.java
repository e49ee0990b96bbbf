/*
 * Builds the gift share card from the launching intent and the signed-in user. It shows the user's
 * avatar and nickname, the gift image, the gift name in purple after a fixed prefix, and a fixed
 * invite-code image. setType(6) makes the base class report its type-6 event on each share tap.
 * Its layout must also hold every view id the base class looks up.
 */
package com.privilor.hxs.activity.share;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.ImageLoader;

public class TwoShareActivity extends ShareActivity {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.goodName)
    TextView goodName;
    @BindView(R.id.code)
    ImageView code;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.giftImg)
    ImageView giftImg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras read: giftName and url, the gift image address.
        String giftName = intent.getStringExtra("giftName");
        String url = intent.getStringExtra("url");

        // The nickname and avatar are shown only when the session holds user info.
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        // Without a session user, the avatar and nickname views keep whatever the layout defines.
        if (userInfo != null) {
            name.setText(userInfo.nickname);
            ImageLoader.loadAvatar(userInfo.head_img, userInfo.sex, avatar);
        }

        ImageLoader.loadImage(url, giftImg);

        // The prefix "获得了 " is four characters, three characters plus a space. If giftName is
        // null, concatenation shows "null".
        String cc = "获得了 " + giftName;

        // A span from 4 to cc.length() colours exactly the gift name: for a giftName of "Rose", cc
        // has length 8 and characters 4 to 8 are coloured.
        setCommonColor(cc, 4, cc.length(), Color.parseColor("#8c3efe"), goodName);

        code.setImageResource(R.mipmap.gif_invite_code);

        setType(6);
    }

    /**
     * A color of 0 is replaced with the default pink, so fully transparent black cannot be
     * requested through this method.
     */
    private void setCommonColor(String context, int start, int end, int color, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context);
        if (color == 0) {
            color = Color.parseColor("#ff32d9");
        }
        builder.setSpan(new ForegroundColorSpan(color)
                , start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }
}
