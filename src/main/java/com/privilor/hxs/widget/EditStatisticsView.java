/*
 * Compound input view that inflates an edit box and a statistics label into itself and binds them,
 * tying the binding's life to window attachment. The constructor binds once, detaching unbinds and
 * nulls the fields, and the next attach binds again. As a result, etEdit and tvStatistics are
 * usable only while the view is attached or freshly constructed.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.landario.hj.enjoy.R;

public class EditStatisticsView extends RelativeLayout {
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    Context mcontext;
    private Unbinder unbinder;

    public EditStatisticsView(Context context) {
        super(context);
        init(context, null);
    }

    public EditStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this view itself, so binding rootView binds this
        // view's own fields.
        View rootView = LayoutInflater.from(context).inflate(R.layout.editview_statistics, this, true);
        unbinder = ButterKnife.bind(rootView);
        mcontext = context;
    }

    // 唤起键盘
    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped on the first attach because init already bound; it only runs after a detach has
        // cleared the binder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the bound fields are null; re-attaching the same view binds them
        // again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
