package com.privilor.hxs.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;

/**
 * Bottom menu of a circle manager: up to four actions (pin, delete, mute for one day, mute for
 * seven days) whose labels are given in that order, and a cancel row. A tap on an action is
 * passed to the listener with the tapped view, whose id tells the action, and closes the menu.
 */
public class AnBottomDialog extends BaseDialog2 implements View.OnClickListener {

    private static final int[] ITEM_IDS = {R.id.tvTop, R.id.tvDelete, R.id.tvBlockUpdateForOneday, R.id.tvBlockUpdateForSevenday};

    private final String[] items;
    private OnItemListener onItemListener;

    public AnBottomDialog(Context context, String[] items) {
        super(context, R.style.MyDialog);
        this.items = items;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            TextView itemView = findById(ITEM_IDS[i]);
            // Rows without a label are hidden, so a shorter menu shows only its first actions.
            if (items != null && i < items.length) {
                itemView.setText(items[i]);
                itemView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(this);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
        findById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.tvCancel && onItemListener != null) {
            onItemListener.onClick(v);
        }
    }

    public interface OnItemListener {
        void onClick(View view);
    }
}
