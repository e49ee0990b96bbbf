/*
 * Shows body report readings in a grid with two per row. setupData clears the view and inflates
 * one item per reading. Each item shows the reading's name, level, and value with its unit, and a
 * good or bad icon marks the level. Items are grouped into horizontal rows that are added to this
 * vertical layout. A click on an item is passed to the ItemListener with its index and name.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.BodyReportBean;

import java.util.List;

public class BodyReportDataView extends LinearLayout {

    /**
     * This is the row being filled. It persists between setupData calls, and because the last row
     * is full after each call, the next call starts a new row.
     */
    private LinearLayout lineLayout;

    public interface ItemListener {
        void onClick(int position, String name);
    }

    private ItemListener listener;

    public BodyReportDataView(Context context) {
        super(context);
        init();

    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public BodyReportDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setupData(final List<BodyReportBean.BodyItem> datas) {
        removeAllViews();
        // Exactly eight items are built, so datas needs at least eight entries, and a shorter list
        // makes datas.get fail. Eight items give four rows.
        for (int i = 0; i < 8; i++) {
            View itemView = inflate(getContext(), R.layout.item_bodydata, null);
            // Weight 1 lets the two items in a row share its width equally.
            itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 1));

            // two items per row
            if (lineLayout == null || lineLayout.getChildCount() == 2) {
                lineLayout = new LinearLayout(getContext());
            }
            final BodyReportBean.BodyItem item = datas.get(i);
            TextView name = (TextView) itemView.findViewById(R.id.name);
            TextView level = (TextView) itemView.findViewById(R.id.level);
            TextView value = (TextView) itemView.findViewById(R.id.value);

            name.setText(item.getName());
            level.setText(item.getLevel());
            value.setText(item.getValue() + item.getUnit());

            // This copy of the loop index is what the click handler captures.
            final int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setListener works before or after
                    // setupData.
                    if (listener != null) {
                        listener.onClick(finalI, item.getName());
                    }
                }
            });

            Drawable drawable = null;
            // Only these three level strings get the good icon. Any other level, including null,
            // gets the bad one.
            if (TextUtils.equals(item.getLevel(), "正常")
                    || TextUtils.equals(item.getLevel(), "标准")
                    || TextUtils.equals(item.getLevel(), "良好")) {
                drawable = (getResources().getDrawable(R.mipmap.img_bodydata_good));
            } else {
                drawable = (getResources().getDrawable(R.mipmap.img_bodydata_bad));
            }
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
            // here to a square of x40 on each side.
            drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.x40),
                    getResources().getDimensionPixelOffset(R.dimen.x40));
            level.setCompoundDrawables(drawable, null, null, null);

            lineLayout.addView(itemView);
            // A row joins this layout only once it holds two items.
            if (lineLayout.getChildCount() == 2) {
                addView(lineLayout);
            }
        }
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }
}
