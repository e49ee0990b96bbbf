/*
 * Turns the ad list into the banner's data: one image address and one empty tip per ad, plus one
 * clickable ImageView per ad that opens that ad's link through ActivityNavigator. The Information
 * fragment is set as the banner's adapter, so it is what loads the pictures into these views.
 */
package com.landario.hj.enjoy.ui.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.landario.hj.enjoy.javabean.ADBean;
import com.landario.hj.enjoy.javabean.AdDataBean;
import com.landario.hj.enjoy.ui.fragment.Information;
import com.landario.hj.enjoy.util.ActivityNavigator;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the articles page's banner with the ads: one picture per ad (drawn by the page), a tap
 * opens the ad's link.
 */
public class BannerPresenter {
    private final Information fragment;

    public BannerPresenter(Information fragment) {
        this.fragment = fragment;
    }

    public void setBanner(ADBean adBean, BGABanner banner) {
        // A missing bean, ad list or banner leaves the banner unchanged; an empty ad list gives it
        // no pages.
        if (adBean == null || adBean.getData() == null || banner == null) {
            return;
        }
        final List<AdDataBean> ads = adBean.getData();
        List<String> images = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        for (AdDataBean ad : ads) {
            images.add(ad.getImage());
            // One empty tip per image keeps the tip list the same length as the images and views.
            tips.add("");
        }
        banner.setAdapter(fragment);
        List<ImageView> views = new ArrayList<>();
        Context context = banner.getContext();
        for (int i = 0; i < ads.size(); i++) {
            // A final copy per pass, so each view's listener opens its own ad's link.
            final AdDataBean ad = ads.get(i);
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    ActivityNavigator.openLink(v.getContext(), ad.getLink());
                }
            });
            views.add(view);
        }
        banner.setData(new ArrayList<android.view.View>(views), images, tips);
    }
}
