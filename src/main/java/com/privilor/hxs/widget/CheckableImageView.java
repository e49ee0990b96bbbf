/*
 * An image view that acts as a checkbox. Clicking it toggles a checked flag, which is exposed
 * through the standard checked drawable state and reported to an optional listener. Bitmap images
 * are wrapped in a state list, so the full image shows when the view is enabled or checked and a
 * half-transparent copy shows otherwise. setCanToggle can lock the view against clicks, while
 * setChecked still works when called directly.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;

public class CheckableImageView extends ImageView implements View.OnClickListener, Checkable {

    private final static int[] STATUS_CHECKED = new int[]{android.R.attr.state_checked};
    private final static int[] STATUS_NORMAL = new int[]{};

    private boolean mChecked = false;
    private boolean mCanToggle = true;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CheckableImageView(Context context) {
        super(context);
        // The view is its own click listener. A later setOnClickListener call would replace it and
        // stop clicks from toggling.
        this.setOnClickListener(this);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    public CheckableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(this);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which is merged in only while the view is
        // checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, STATUS_CHECKED);
        }
        return drawableState;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void toggle() {
        if (mCanToggle) {
            setChecked(!mChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return this.mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing and fires no callback.
        if (this.mChecked == checked) return;
        this.mChecked = checked;
        refreshDrawableState();
        if (checkedChangeListener != null) {
            // The listener receives null as the button, since this view is not a CompoundButton.
            checkedChangeListener.onCheckedChanged(null, mChecked);
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so the state list drawable shows the image for the new state.
        invalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // This is a separate drawable over the same bitmap, so lowering its alpha to 128
            // (about half of 255) leaves the original untouched.
            Drawable unEnableDrawable = new BitmapDrawable(getResources(), bitmap);
            unEnableDrawable.setBounds(drawable.copyBounds());
            unEnableDrawable.setAlpha(128);

            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);
            stateListDrawable.addState(STATUS_CHECKED, drawable);
            // A state list uses the first entry that matches, and the empty set matches every
            // state, so it has to come last.
            stateListDrawable.addState(STATUS_NORMAL, unEnableDrawable);
            stateListDrawable.setBounds(drawable.copyBounds());
            drawable = stateListDrawable;
        }
        super.setImageDrawable(drawable);
    }

    public void setCanToggle(boolean canToggle) {
        this.mCanToggle = canToggle;
    }
}
