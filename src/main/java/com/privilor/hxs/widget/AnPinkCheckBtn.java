/*
 * A horizontal, centred button with an add icon and a title. Styled attributes supply its start
 * state, texts, background drawables and colours. changeStatus applies the state: checked shows
 * selectedTxt in selectedColor on selectedDr and hides the icon; unchecked shows unSelectedTxt in
 * textColor on unselectedDr with the tinted icon. setChecked stores the state and reapplies it.
 * changeUnclick changes the look without touching isChecked.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.R;

public class AnPinkCheckBtn extends LinearLayout {
    @BindView(R.id.add)
    ImageView add;
    @BindView(com.landario.hj.enjoy.R.id.pinkedTitle)
    TextView title;
    //选择的状态
    public boolean isChecked;
    //添加的图标颜色
    private int addImageColor;
    //选择的文字颜色
    private int textColor;
    private Unbinder unbinder;
    private Resources resources;
    private String selectedTxt, unSelectedTxt;
    /**
     * Drawable resource ids for the checked and unchecked backgrounds, each with a default from
     * resources.
     */
    private int selectedDr;
    private int unselectedDr;
    private int selectedColor;

    public AnPinkCheckBtn(Context context) {
        this(context, null);
    }

    public AnPinkCheckBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnPinkCheckBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(getContext(), com.landario.hj.enjoy.R.layout.widget_pink_check_btn, this);
        unbinder = ButterKnife.bind(view);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        resources = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.landario.hj.enjoy.R.styleable.AnPinkCheckBtn);
        isChecked = typedArray.getBoolean(com.landario.hj.enjoy.R.styleable.AnPinkCheckBtn_isChecked, false);
        selectedTxt = typedArray.getString(com.landario.hj.enjoy.R.styleable.AnPinkCheckBtn_selectedTxt);
        unSelectedTxt = typedArray.getString(com.landario.hj.enjoy.R.styleable.AnPinkCheckBtn_unSelectedTxt);
        selectedDr = typedArray.getResourceId(com.landario.hj.enjoy.R.styleable.AnPinkCheckBtn_selectedDr, com.landario.hj.enjoy.R.drawable.white_default_style);
        unselectedDr = typedArray.getResourceId(com.landario.hj.enjoy.R.styleable.AnPinkCheckBtn_unselectedDr, com.landario.hj.enjoy.R.drawable.pink_unselected);
        textColor = typedArray.getColor(com.landario.hj.enjoy.R.styleable.AnPinkCheckBtn_anPinkCheckBtn_textColor, resources.getColor(com.landario.hj.enjoy.R.color.white));
        addImageColor = typedArray.getResourceId(com.landario.hj.enjoy.R.styleable.AnPinkCheckBtn_addImageColor, com.landario.hj.enjoy.R.color.white);
        selectedColor = typedArray.getColor(com.landario.hj.enjoy.R.styleable.AnPinkCheckBtn_anPinkCheckBtn_selectedColor, Color.parseColor("#e0e0e0"));
        typedArray.recycle();
        // Applies the start state read from attributes, which needs the views bound above.
        changeStatus();
    }

    private void changeStatus() {
        if (isChecked) {//选中的状态
            title.setText(selectedTxt);
            title.setTextColor(selectedColor);
            setBackgroundResource(selectedDr);
            add.setVisibility(GONE);
        } else {//未选中
            title.setText(unSelectedTxt);
            title.setTextColor(textColor);
            setBackgroundResource(unselectedDr);
            add.setVisibility(VISIBLE);
            // Only the unchecked branch tints the icon, because the checked branch hides it.
            setBgHintColor(add, resources.getColorStateList(addImageColor));
        }
    }

    /**
     * Both branches show unSelectedTxt and leave isChecked and the icon's visibility alone. false
     * gives the checked background and title colour with the way_font_color tint; true gives the
     * unchecked look.
     */
    public void changeUnclick(boolean click) {
        if (!click) {
            title.setText(unSelectedTxt);
            title.setTextColor(selectedColor);
            setBackgroundResource(selectedDr);
            setBgHintColor(add, resources.getColorStateList(com.landario.hj.enjoy.R.color.way_font_color));
        } else {
            title.setText(unSelectedTxt);
            title.setTextColor(textColor);
            setBackgroundResource(unselectedDr);
            setBgHintColor(add, resources.getColorStateList(addImageColor));
        }
    }

    /**
     * Tints the ImageView's background, not its image. Below API 21 it goes through ViewCompat,
     * and from 21 it calls the platform method.
     */
    public void setBgHintColor(ImageView imageView, ColorStateList colors) {
        if (Build.VERSION.SDK_INT < 21) {
            ViewCompat.setBackgroundTintList(imageView, colors);
        } else {
            imageView.setBackgroundTintList(colors);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Bindings are not released here, so add and title stay set while the object lives.
        super.onDetachedFromWindow();
    }

    public void setChecked(boolean isFollow) {
        this.isChecked = isFollow;
        changeStatus();
    }

    public boolean isChecked() {
        return isChecked;
    }
}
