/*
 * Adds one behaviour to ImageView, enabledSelectEffect, which gives the view the theme's
 * touch-feedback background.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class AppImageView extends ImageView {
    
    public AppImageView(Context context) {
        super(context);
        init();
    }
    
    public AppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public AppImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AppImageView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    
    private void init() {
    }
    
    public void enabledSelectEffect(){
        try {
            // API 21 and later use the borderless selectable background, which can draw past the
            // view's bounds. Older versions fall back to the bounded selectable background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TypedValue outValue = new TypedValue();
                // Passing resolveRefs as true follows theme references, so resourceId names an
                // actual drawable resource.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                setBackgroundResource(outValue.resourceId);
            }else{
                TypedValue outValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                setBackgroundResource(outValue.resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
