/*
 * Variant of CommunityBannerView whose only change is getItemLayout, which returns
 * R.layout.item_store_header_home_star_product; both constructors pass straight to the superclass,
 * so all other banner behavior is inherited.
 */
package com.privilor.hxs.widget.homeview;

import android.content.Context;
import android.util.AttributeSet;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.communityView.CommunityBannerView;

import org.jetbrains.annotations.Nullable;

public class HomeStarBanner extends CommunityBannerView {
    public HomeStarBanner(@Nullable Context context) {
        super(context);
    }

    public HomeStarBanner(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_store_header_home_star_product;
    }
}
