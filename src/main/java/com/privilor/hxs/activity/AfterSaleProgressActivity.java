/*
 * Asks for the after-sale record while the screen is built, then fills the text views and an image
 * strip from the reply.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.AfterSaleBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;

import io.reactivex.Observable;

/**
 * 售后进度：订单号由 "KEY_ORDER_NUMBER" 带来，显示已提交的售后申请（处理状态、联系人、电话、问题描述和图片）。
 */
public class AfterSaleProgressActivity extends BaseToolBarActivity implements NetBaseCallBack {

    private Observable progressOb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_progress;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("售后进度");
        // The order number comes straight from the intent; a missing extra sends null.
        progressOb = ApiClient.createSeventh(this).createService(MallApi.class)
                .getAferService(getIntent().getStringExtra("KEY_ORDER_NUMBER"));
        http(progressOb, this, true, true);
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        AfterSaleBean bean = ((BaseMapBean<AfterSaleBean>) response).data;
        // A reply to some other request, or one with no data, leaves the screen unchanged.
        if (call != progressOb || bean == null) return;
        ((TextView) findViewById(R.id.status)).setText(bean.QuestionStatusText);
        ((TextView) findViewById(R.id.name)).setText(bean.Name);
        ((TextView) findViewById(R.id.tel)).setText(bean.Tel);
        ((TextView) findViewById(R.id.text)).setText(bean.Text);
        LinearLayout images = findViewById(R.id.images);
        // Old thumbnails are removed first, so a repeated reply does not add them twice.
        images.removeAllViews();
        // With no image list, the strip stays empty after the texts are set.
        if (bean.ImgUrl == null) return;
        for (AfterSaleBean.AfterSaleImageBean image : bean.ImgUrl) {
            ImageView view = new ImageView(this);
            // 200 is in pixels, not dp, so the thumbnails look smaller on denser screens.
            view.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
            ImageLoader.loadImage(image.imageUrl, view);
            images.addView(view);
        }
    }

    /**
     * Errors are ignored, and the views keep whatever the layout gave them.
     */
    @Override
    public void onNetError(Observable call, Throwable throwable) {
    }
}
