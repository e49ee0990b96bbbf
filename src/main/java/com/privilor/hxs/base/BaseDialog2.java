/*
 * Provides a dialog base that fills the screen width, wraps its content height and sits at the
 * bottom, with the layout supplied by each subclass through getLayoutId. On attach it replaces the
 * window callback with a BuryWindowCallback that is given this dialog as its BuryCaller, so the
 * hooks here take part in touch tracking: postBuryCall stamps the dialog's class name into the
 * data and onBuryCall sends it as a type "1" event.
 */
package com.privilor.hxs.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.privilor.hxs.network.EventTracker;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.BuryWindowCallback;
import com.privilor.sdk.ValueBox;
import com.privilor.sdk.intf.BuryCaller;

import java.util.ArrayList;

/**
 * 基Dialog，方便统一处理
 */
public abstract class BaseDialog2 extends Dialog implements BuryCaller {
    public BaseDialog2(@Nullable Context context) {
        // A theme id of 0 lets Dialog fall back to the context's default dialog theme.
        this(context,0);
    }

    public BaseDialog2(@Nullable Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Window params are edited after setContentView and handed back through
        // onWindowAttributesChanged so the width, height and gravity take effect.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(attributes);
    }

    protected <VT extends View> VT findById(int viewId) {
        View view = findViewById(viewId);
        if (view == null) {
            // Fails fast on a missing view instead of returning null; the unchecked cast means a
            // wrong VT surfaces as a ClassCastException where the result is assigned.
            throw new NullPointerException("This resource id is invalid.");
        }
        return (VT) view;
    }

    @Override
    public BuryData postBuryCall(int touchAction, ValueBox<ArrayList<View>> viewRects, BuryData data) {
        data.deviceMac = this.getClass().getName();
        return data;
    }

    @Override
    public void onBuryCall(BuryData buryData) {
        EventTracker.create().setType("1").setBuryData(buryData).send();
    }

    @Override
    public void preBuryCall(int touchAction, ValueBox<ArrayList<View>> viewRects) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getWindow().setCallback(new BuryWindowCallback(this.getWindow(), this,this));
    }
}
