/*
 * Header for an article-style page: addData fills an image, title, expert name, read count and
 * text, and sets up a follow button whose tag carries the HeaderInfo. Clicking the button either
 * opens the author's dynamic page when already followed, or sends a follow request through the
 * hosting WKInfoActivity with this view as callback. onNetSuccess recognises the request by
 * comparing the returned Observable with the stored one, then updates the checked state.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.WKInfoActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.widget.AnPinkCheckBtn;

import io.reactivex.Observable;

public class WKInfoHeader extends ConstraintLayout implements View.OnClickListener, NetBaseCallBack {
    private ImageView image;
    private TextView title;
    private TextView name;
    private TextView info;
    private TextView viewNum;
    private AnPinkCheckBtn followBtn;
    /**
     * Kept so onNetSuccess can tell, by reference, which request finished.
     */
    private Observable followObr;
    private Observable cancelObr;

    public WKInfoHeader(Context context) {
        this(context, null);
    }
    public WKInfoHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public WKInfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.item_wk_header, this);
        // Fixes full width and wrap-content height, replacing any layout params set before init.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        name = (TextView) findViewById(R.id.name);
        viewNum = (TextView) findViewById(R.id.viewNum);
        info = (TextView) findViewById(R.id.info);
        followBtn = (AnPinkCheckBtn) findViewById(R.id.follow);

        followBtn.setOnClickListener(this);
    }

    /**
     * A null info returns early and leaves the previous contents in place. This must run before
     * the button is clicked, since onClick reads the HeaderInfo from the tag set here.
     */
    public void addData(HeaderInfo info) {
        if (info == null) return;
        ImageLoader.loadImage(info.getImageUrl(), image);
        // Null or empty titles and texts become an empty string.
        title.setText(TextUtils.isEmpty(info.getTitle()) ? "":info.getTitle());
        name.setText("专家:" + info.getName());
        viewNum.setText("阅读：" + info.getViewCount());
        this.info.setText(TextUtils.isEmpty(info.getInfo()) ? "" : info.getInfo());

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        followBtn.setVisibility(info.followHidden ? View.INVISIBLE : View.VISIBLE);
        followBtn.setChecked(info.followed);
        followBtn.setTag(info);
    }

    public void changeFollowStatus(boolean bool){
        followBtn.setChecked(bool);
    }

    @Override
    public void onClick(View v) {
        // The checked state decides the action: checked opens the user's page, otherwise a follow
        // call is made. The cast below requires the context to be a WKInfoActivity.
        HeaderInfo info = (HeaderInfo) v.getTag();
        if (followBtn.isChecked()) {
            String uid = info.getUserId();
            getContext().startActivity(UserDynamicActivity.getIntent(getContext(), uid));
        } else {
            followObr = ApiClient.createLegacy(getContext()).createService(CommunityApi.class).follow(info.getUserId());
            ((WKInfoActivity) getContext()).http(followObr, this, true, true);
            // The event is recorded when the request is sent, before its outcome is known.
            EventTracker.getInstance().setEventId("210624").setValue(info.getUserId()).commit();
        }
    }

    @Override
    public void onNetSuccess(Observable call, Object result) {
        // Matched by reference against the stored Observables; any other call leaves the button
        // unchanged.
        if(call == followObr){
            followBtn.setChecked(true);
        }else if (call == cancelObr){
            followBtn.setChecked(false);
        }
    }

    @Override
    public void onNetError(Observable call, Throwable throwable) {
    }

    /**
     * Plain data for addData; followed and followHidden have setters only, and the outer class
     * reads them directly.
     */
    public static class HeaderInfo {
        private String imageUrl;
        private String title;
        private String name;
        private String viewCount;
        private String info;

        private String userId;
        private boolean followed;
        private boolean followHidden;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setFollowHidden(boolean followHidden) {
            this.followHidden = followHidden;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getViewCount() {
            return viewCount;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
