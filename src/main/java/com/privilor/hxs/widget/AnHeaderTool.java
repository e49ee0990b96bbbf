package com.privilor.hxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.landario.hj.enjoy.R;

/**
 * Title bar over the topic list header with a back and a search button; both taps go to the
 * listener, which tells them apart by the view id (R.id.back, R.id.search).
 */
public class AnHeaderTool extends FrameLayout implements View.OnClickListener {

    private SearchClickListener listener;

    public AnHeaderTool(Context context) {
        this(context, null);
    }

    public AnHeaderTool(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnHeaderTool(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_header_tool, this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
    }

    public void setListener(SearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public interface SearchClickListener {
        void onClick(View view);
    }
}
