/*
 * Shows a product card with an image, name and amount, and opens its link in the in-app web view
 * when the card is tapped.
 */
package com.privilor.hxs.widget.publicholder.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;

public class ShopForwardView extends ConstraintLayout implements View.OnClickListener {

    private ImageView shop_image;
    private TextView shop_name;
    private TextView shop_amount;
    private TextView shop_format;

    public ShopForwardView(Context context) {
        super(context);
        init();
    }

    public ShopForwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopForwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.public_home_shop_forwardview, this);
        // The background is fixed in code, so layout attributes cannot change it.
        setBackgroundColor(0xfff5f5f8);

        this.shop_image = findViewById(R.id.shop_image);
        this.shop_name = findViewById(R.id.shop_name);
        this.shop_amount = findViewById(R.id.shop_amount);
        this.shop_format = findViewById(R.id.shop_format);
        // The whole card is the click target, not just its child views.
        setOnClickListener(this);
    }


    /**
     * Starts empty, so a tap before setData does nothing.
     */
    private String link = "";

    /**
     * shop_format is bound in init but never filled here.
     */
    public void setData(String image, String name, String amount, String link) {
        ImageLoader.loadImage(image, shop_image);
        shop_name.setText(name);
        shop_amount.setText(amount);
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (ValidationUtils.isNotEmpty(link))
        TbsWebViewActivity.startDrWebView(v.getContext(), link);
    }
}
