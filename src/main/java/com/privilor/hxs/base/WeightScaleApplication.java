/*
 * Holds two independent scale action slots, one for the weight scale and one for the CIC scale,
 * managed the same way. Setting a different action destroys the old one and initializes the new
 * one with this application before the host callback is added; setting the same one only adds the
 * callback. The class-based setters create an instance through its no-argument constructor only
 * when needed, and the clear methods stop scanning, destroy and empty a slot.
 */
package com.privilor.hxs.base;

import android.app.Application;

import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.intf.WeightScaleHostInterface;
import com.privilor.hxs.util.Logger;

/**
 * app 基类
 *
 */
public abstract class WeightScaleApplication extends Application {
    private WeightScaleActionInterface mWeightScaleAction;
    private WeightScaleActionInterface cicAction;

    public void setupWeightScale(WeightScaleActionInterface action, WeightScaleHostInterface wshi) {
        // Identity comparison: passing the current instance again skips destroy and init and only
        // adds wshi.
        if (action != mWeightScaleAction) {
            Logger.logStackTrace();
            if (mWeightScaleAction != null) {
                mWeightScaleAction.destroy();
                mWeightScaleAction = null;
            }
            mWeightScaleAction = action;
            mWeightScaleAction.init(this);
        }
        mWeightScaleAction.addCallback(wshi);
    }

    /**
     * Only makes a new instance when the current one is absent or of another class; wshi is
     * registered either way.
     */
    public void setupWeightScale(Class<? extends WeightScaleActionInterface> cls, WeightScaleHostInterface wshi) {
        try {
            if (mWeightScaleAction == null || mWeightScaleAction.getClass() != cls) {
                // If newInstance fails, for example with no accessible no-argument constructor,
                // the error is printed, the current action stays and wshi is not added.
                setupWeightScale(cls.newInstance(), wshi);
            } else {
                mWeightScaleAction.addCallback(wshi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupCicScale(WeightScaleActionInterface action, WeightScaleHostInterface wshi) {
        if (action != cicAction) {
            Logger.logStackTrace();
            if (cicAction != null) {
                cicAction.destroy();
                cicAction = null;
            }
            cicAction = action;
            cicAction.init(this);
        }
        cicAction.addCallback(wshi);
    }

    public void setupCicScale(Class<? extends WeightScaleActionInterface> cls, WeightScaleHostInterface wshi) {
        try {
            // Same rule as the weight scale slot: a new instance only when the slot is empty or
            // holds another class.
            if (cicAction == null || cicAction.getClass() != cls) {
                setupCicScale(cls.newInstance(), wshi);
            } else {
                cicAction.addCallback(wshi);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearWeightScaleAction() {
        if (mWeightScaleAction != null) {
            // Scanning is stopped before destroy, and the slot is emptied so the next setup call
            // creates and inits a fresh action.
            mWeightScaleAction.stopLeScan();
            mWeightScaleAction.destroy();
            mWeightScaleAction = null;
        }
    }

    public void clearCICScaleAction() {
        if (cicAction != null) {
            cicAction.stopLeScan();
            cicAction.destroy();
            cicAction = null;
        }
    }

    public WeightScaleActionInterface getCICAction() {
        return cicAction;
    }

    public WeightScaleActionInterface getWeightScaleAction() {
        return mWeightScaleAction;
    }

}
