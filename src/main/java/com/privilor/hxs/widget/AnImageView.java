/*
 * A tile that shows a picture loaded from a URL, or a text view when there is no URL, with a name
 * and a number underneath. setData records in isExist whether a picture is shown, and setStatus
 * reads that flag, so setData must run first for a selection overlay to appear. Views are bound in
 * the constructor, unbound when the tile leaves the window and bound again on the next attach.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.R;
import com.privilor.hxs.util.ImageLoader;

public class AnImageView extends RelativeLayout {
    @BindView(R.id.image)
    ImageView img;
    @BindView(com.landario.hj.enjoy.R.id.selectedItem)
    LinearLayout selectedItem;
    @BindView(R.id.text)
    TextView text;
    @BindView(com.landario.hj.enjoy.R.id.name)
    TextView name;
    @BindView(com.landario.hj.enjoy.R.id.number)
    TextView number;
    private Unbinder unbinder;
    /**
     * True only after setData received a non-empty URL; it gates the selection overlay in
     * setStatus.
     */
    private boolean isExist;

    public AnImageView(Context context) {
        this(context, null);
    }

    public AnImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), com.landario.hj.enjoy.R.layout.item_animage, this);
        // With this as the root, inflate returns this view, so the binding fills this tile's own
        // fields.
        unbinder = ButterKnife.bind(view);
    }

    public void setData(String url,String nameText,String numberText){
        // An empty or null URL takes the text branch; that branch leaves selectedItem's visibility
        // as it was.
        if(!TextUtils.isEmpty(url)){
            isExist = true;
            selectedItem.setVisibility(GONE);
            img.setVisibility(VISIBLE);
            text.setVisibility(GONE);
            ImageLoader.loadFadeImage(url,img);
        }else{
            isExist = false;
            img.setVisibility(GONE);
            text.setVisibility(VISIBLE);
        }

        // Name and number are set in both branches.
        name.setText(nameText);
        number.setText(numberText);
    }

    public void setStatus(boolean select){
        // Selection is only shown for tiles that have an image; passing false hides
        // selectedItem again.
        if(select && isExist){
            text.setVisibility(GONE);
            selectedItem.setVisibility(VISIBLE);
        }else{
            selectedItem.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only after a detach has cleared the binder; the first attach keeps the binding
        // made in the constructor.
        if (unbinder == null) unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bindings are cleared when detached, so setData after detaching would find null
        // views until the view is attached again.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }
}
