package com.privilor.hxs.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.landario.hj.enjoy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab cell showing an icon, a label, an unread marker and a numeric badge. Icons swap between the
 * normal and pressed image on resetTab and selectTab.
 */
public class AnTabItem extends RelativeLayout {

    /**
     * Holds the normal icon at index 0 and the pressed icon at index 1. Both resetTab and
     * selectTab do nothing until it has at least two entries.
     */
    private List<Integer> imageList = new ArrayList<>();

    private String name;

    private int color = Color.parseColor("#818DCF");

    private int defaultColor;

    @BindView(R.id.tabImg)
    ImageView tabImg;

    @BindView(R.id.tabName)
    TextView tabName;

    @BindView(R.id.unReadView)
    TextView unReadView;

    @BindView(R.id.tv_reddot)
    TextView tvReddot;

    private Unbinder unbinder;

    public AnTabItem(Context context) {
        this(context, null);
    }

    public AnTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.tab_item, this);
        // Binds the four annotated child views from the inflated layout. The unbinder is released
        // in onDetachedFromWindow.
        unbinder = ButterKnife.bind(view);
        setGravity(Gravity.CENTER);
        defaultColor = getResources().getColor(R.color.text_lowgray);
    }

    public void setupTabImage(int normalImage, int pressImage, String name) {
        // A zero resource id means no image, so the call is ignored. The list stays short and the
        // tab never switches icons.
        if (normalImage == 0 || pressImage == 0)
            return;

        // Each accepted call appends two more ids, but only the first pair is ever read.
        imageList.add(normalImage);
        imageList.add(pressImage);

        //设置默认图片
        tabImg.setImageResource(normalImage);

        //设置tab名字
        tabName.setText(name);
    }

    /**
     * 设置选中tab的颜色
     *
     * @param color
     */
    public void setSelectColor(int color) {
        // Zero is treated as "not given", so the default selection color stays. This also means
        // fully transparent black can't be chosen.
        if (color == 0) {
            return;
        }
        this.color = color;
    }

    public void resetTab() {
        if (imageList == null || imageList.size() < 2)
            return;
        tabName.setTextColor(defaultColor);
        tabImg.setImageResource(imageList.get(0));
        hiddenAnimation();
    }

    public void selectTab() {
        if (imageList == null || imageList.size() < 2)
            return;

        tabName.setTextColor(color);
        tabImg.setImageResource(imageList.get(1));
        showAnimation();
    }

    /**
     * tab缩放动画
     */
    private void showAnimation() {
        // Stretches the icon vertically to 1.2 and lifts it 8 px, then settles back, over 300 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tabImg, "scaleY", 0.8f, 1.2f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tabImg, "translationY", 0f, -8f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator2).with(animator1);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    private void hiddenAnimation() {
        // Mirror of the select animation: squashes the icon to 0.8 and drops it 8 px before
        // returning to rest.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tabImg, "scaleY", 1f, 0.8f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tabImg, "translationY", 0f, 8f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator2).with(animator1);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }


    public void setPointView(boolean isRead) {
        if (isRead) {
            unReadView.setVisibility(View.VISIBLE);
        } else {
            unReadView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts above 99 show as "99+". Zero or negative hides the badge completely, so it takes no
     * space.
     */
    public void setReddot(int num) {
        String reddotStr = "";
        if (num > 99) {
            reddotStr = "99+";
        } else {
            reddotStr = num + "";
        }
        if (num <= 0) {
            tvReddot.setVisibility(View.GONE);
        } else {
            tvReddot.setText(reddotStr);
            tvReddot.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the bound views are null, so no setter on this tab may run once it is
        // detached.
        unbinder.unbind();
    }
}
