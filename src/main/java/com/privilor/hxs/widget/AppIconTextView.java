/*
 * Builds a row with an icon, a title, an optional count or status text, an optional arrow and a
 * red-dot badge, configured from XML attributes. init inflates the layout, binds the child views,
 * reads every attribute and only then calls setupUI, which writes to the bound views and so must
 * come after binding. The public setters change the count text and the badge after construction.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.ValidationUtils;

public class AppIconTextView extends RelativeLayout {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.v_marginleft)
    View textLeftMarginView;
    @BindView(R.id.tv_msg_reddot)
    TextView tvReddot;

    private int mIcon;
    private String mText;
    private float iconWidth, iconHeight;
    private boolean isArrowShow;
    private boolean isNumShow;

    private int mTextColor;
    private int mTextSize;

    private int mNumTextColor;
    private float mNumTextSize;
    private String mNumText;

    /**
     * Read as an int: 1 shows the icon and gives the spacer its left margin as width. Any other
     * value hides the icon and collapses the spacer to 0.
     */
    private int isIconShow;
    private float mTextLeftMargin;
    public AppIconTextView(Context context) {
        super(context);
        init(context, null);
    }

    public AppIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated into this view itself, so the children are its descendants and
        // ButterKnife.bind(this) can find them by id.
        inflate(context, R.layout.item_icon_text, this);
        ButterKnife.bind(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppIconTextView);
        mText = ta.getString(R.styleable.AppIconTextView_appIconTextView_mText);
        mIcon = ta.getResourceId(R.styleable.AppIconTextView_appIconTextView_mIcon, R.mipmap.icon_cic_add);
        iconHeight = ta.getDimension(R.styleable.AppIconTextView_iconHeight, getResources().getDimension(R.dimen.x40));
        iconWidth = ta.getDimension(R.styleable.AppIconTextView_iconWidth, getResources().getDimension(R.dimen.x42));
        mTextColor = ta.getColor(R.styleable.AppIconTextView_appIconTextView_mTextColor, Color.parseColor("#ffffff"));
        // Unlike the float dimensions, the title size is read rounded to whole pixels, with a
        // fallback of 20 px.
        mTextSize = ta.getDimensionPixelSize(R.styleable.AppIconTextView_appIconTextView_mTextSize, 20);
        isNumShow = ta.getBoolean(R.styleable.AppIconTextView_isNumShow, false);
        isArrowShow = ta.getBoolean(R.styleable.AppIconTextView_isArrowShow, false);
        isIconShow = ta.getInt(R.styleable.AppIconTextView_isIconShow, 1);
        mNumTextColor = ta.getColor(R.styleable.AppIconTextView_mNumTextColor, Color.BLACK);
        // The fallback of 30 is treated as pixels, because setupUI applies it with
        // COMPLEX_UNIT_PX.
        mNumTextSize = ta.getDimension(R.styleable.AppIconTextView_mNumTextSize, 30);
        mTextLeftMargin = ta.getDimension(R.styleable.AppIconTextView_mTextLeftMargin,getResources().getDimensionPixelSize(R.dimen.x20));
        mNumText = ta.getString(R.styleable.AppIconTextView_mNumText);

        ta.recycle();
        setupUI();
    }

    private void setupUI() {
        ivIcon.setImageResource(mIcon);
        // The icon sizes are truncated to whole pixels and written into the icon's existing layout
        // params.
        ivIcon.getLayoutParams().width = (int) iconWidth;
        ivIcon.getLayoutParams().height = (int) iconHeight;

        ivArrow.setVisibility(isArrowShow ? VISIBLE : GONE);

        tvNum.setVisibility(isNumShow ? VISIBLE : GONE);

        tvTitle.setTextColor(mTextColor);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvTitle.setText(mText);

        // The cast requires the spacer's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) textLeftMarginView.getLayoutParams();
        if (isIconShow == 1) {
            ivIcon.setVisibility(VISIBLE);
            layoutParams.width = (int) mTextLeftMargin;
        } else {
            ivIcon.setVisibility(GONE);
            layoutParams.width = 0;
        }
        textLeftMarginView.setLayoutParams(layoutParams);

        // A non-empty count text from XML makes the count visible even when isNumShow is false.
        // Only in that case are its size and colour applied.
        if (ValidationUtils.isNotEmpty(mNumText)) {
            tvNum.setVisibility(VISIBLE);
            tvNum.setText(mNumText);
            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNumTextSize);
            tvNum.setTextColor(mNumTextColor);
        }
    }

    public void setTvNum(String num){
        tvNum.setText(num);
    }

    /**
     * Shows the bound or unbound string, using a darker colour for bound. A null Boolean fails
     * when it is unboxed.
     */
    public void setTvNumBind(Boolean isBind){
        if (isBind){
            tvNum.setText(getResources().getString(R.string.str_already_bind));
            tvNum.setTextColor(Color.parseColor("#333333"));
        }else {
            tvNum.setText(getResources().getString(R.string.str_no_bind));
            tvNum.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setReddotVisibility(int visibility){
        tvReddot.setVisibility(visibility);
    }

    public void setReddotText(String text){
        tvReddot.setText(text);
    }


}
