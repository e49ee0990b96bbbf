package com.privilor.hxs.widget.dialog;

import android.app.Activity;

import com.privilor.hxs.bean.RedPackBean;

/**
 * The red packet dialog as RedPackHelper opens it: built for one activity and one packet at once.
 */
public class RedPackDialog2 extends RedPackDialog {

    public RedPackDialog2(Activity activity, RedPackBean redPackBean) {
        super(activity);
        setOwnerActivity(activity);
        setRedPackBean(redPackBean);
    }
}
