/*
 * A builder-style wrapper that draws an AlertDialog with a custom material layout. Setters only
 * store values in fields. The first show() builds a MaterialDialogView, whose constructor shows
 * the dialog and then reads those fields once to fill in the title, message, buttons, background,
 * content and cancel behaviour. After that, setMessage also updates the live view, but
 * setPositiveButton only stores its values, so it must be called before the first show. show does
 * nothing when ActivityNavigator reports that the context's activity is not alive.
 */
package com.privilor.hxs.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.ActivityNavigator;

public class MessageDialog {

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener messageClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    private AlertDialog dialog;
    private MessageDialog.MaterialDialogView dialogView;

    private View customView;
    private Button positiveButton;
    private Button negativeButton;

    private View contentView;
    private Drawable background;
    private String positiveText;
    private String negativeText;
    private boolean cancelable = true;
    private boolean shown = false;
    private Context context;
    private CharSequence message;
    private CharSequence title;
    /**
     * For these four fields, -1 means "not set"; the title, message and content resource ids use 0
     * for the same purpose.
     */
    private int backgroundResId = -1;
    private int positiveTextResId = -1;
    private int negativeTextResId = -1;
    private int positiveTextColor = -1;
    private int titleResId;
    private int messageResId;
    private int contentResId;

    public MessageDialog(Context context) {
        this.context = context;
    }

    // the first call builds and shows the dialog, later calls only show it again
    public void show() {
        if (!ActivityNavigator.isActivityAlive(context)) return;
        // On the first call, the MaterialDialogView constructor both creates and shows the dialog;
        // later calls reuse the same AlertDialog.
        if (!shown) {
            dialogView = new MessageDialog.MaterialDialogView();
        } else {
            dialog.show();
        }
        shown = true;
    }

    public boolean isShowing() {
        // Returns false before the first show, because dialog is still null then.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        if (dialogView != null) {
            dialogView.setMessage(message);
        }
        return this;
    }

    public MessageDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        // A null listener is replaced with one that just dismisses, so the button always closes
        // the dialog at the least.
        this.positiveListener = listener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        } : listener;
        return this;
    }

    private boolean isBlank(String s) {
        // Whitespace-only text counts as not blank, so such a button is still shown.
        return s == null || s.isEmpty();
    }

    /**
     * Gives the list a fixed height equal to all its rows, so it does not scroll inside the
     * dialog; for example, 3 rows of 40px with 1px dividers give 120 + 1*2 = 122px.
     */
    private void fixListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with no convertView and measured unconstrained (measure(0, 0)), so
            // each height is the row's natural size.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private class MaterialDialogView {
        private Window window;
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonLayout;
        private ViewGroup contentRoot;

        private MaterialDialogView() {
            dialog = (new AlertDialog.Builder(context)).create();
            // The dialog is shown before its window content is replaced, so the custom layout
            // below replaces the AlertDialog's own layout.
            dialog.show();
            // Clearing these flags lets an input field in the custom content take focus and bring
            // up the soft keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            this.window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View materialDialog = LayoutInflater.from(context).inflate(R.layout.layout_material_dialog, null);
            materialDialog.setFocusable(true);
            materialDialog.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
            window.setContentView(materialDialog);
            titleView = (TextView) window.findViewById(R.id.title);
            messageView = (TextView) window.findViewById(R.id.message);
            buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
            positiveButton = (Button) buttonLayout.findViewById(R.id.btn_p);
            negativeButton = (Button) buttonLayout.findViewById(R.id.btn_n);
            contentRoot = (ViewGroup) window.findViewById(R.id.message_content_root);
            // A stored customView replaces everything in the container.
            if (customView != null) {
                LinearLayout container = (LinearLayout) window.findViewById(R.id.container);
                container.removeAllViews();
                container.addView(customView);
            }
            // When both a title resource and title text are set, the text is applied last and
            // wins; the title view is hidden only when neither is set.
            if (titleResId != 0) setTitleRes(titleResId);
            if (title != null) setTitle(title);
            if (title == null && titleResId == 0) titleView.setVisibility(View.GONE);
            if (messageResId != 0) setMessageRes(messageResId);
            if (message != null) setMessage(message);
            // Resource-based button text is applied first and string text afterwards, so string
            // text wins; a button is hidden only when it has neither.
            if (positiveTextResId != -1) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextResId);
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipop())
                    positiveButton.setElevation(0);
            }
            if (negativeTextResId != -1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextResId);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipop())
                    negativeButton.setElevation(0);
            }
            if (!isBlank(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                // The custom text colour applies only to a positive button that has string text.
                if (positiveTextColor != -1) {
                    positiveButton.setTextColor(positiveTextColor);
                }
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipop()) {
                    positiveButton.setElevation(0);
                }
            }

            if (!isBlank(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipop()) {
                    negativeButton.setElevation(0);
                }
            }
            if (isBlank(positiveText) && (positiveTextResId == -1)) {
                positiveButton.setVisibility(View.GONE);
            }

            if (isBlank(negativeText) && (negativeTextResId == -1)) {
                negativeButton.setVisibility(View.GONE);
            }
            if (backgroundResId != -1) {
                LinearLayout ll = (LinearLayout) window.findViewById(R.id.material_background);
                ll.setBackgroundResource(backgroundResId);
            }

            // A Drawable background is applied after the resource one, so it wins when both are
            // set.
            if (background != null) {
                LinearLayout ll = (LinearLayout) window.findViewById(R.id.material_background);
                ll.setBackground(background);
            }
            // contentView goes into message_content_view through setCustomView; contentResId is
            // inflated into message_content_root only when no contentView is set.
            if (contentView != null) {
                setCustomView(contentView);
            } else if (contentResId != 0) {
                setContentRes(contentResId);
            }
            // One flag controls both outside-touch and back-key cancelling.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            if (dismissListener != null)
                dialog.setOnDismissListener(dismissListener);
        }

        public void setTitleRes(int titleRes) {
            titleView.setText(titleRes);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }

        public void setMessageRes(int messageRes) {
            if (messageView != null) {
                messageView.setText(messageRes);
            }
        }

        public void setMessage(CharSequence message) {
            if (messageView != null) {
                messageView.setText(message);
            }
            // The message click listener is attached here, so it takes effect whenever a message
            // is set, whether during the build or later.
            if (messageClickListener != null) {
                messageView.setOnClickListener(messageClickListener);
            }
        }

        public void setCustomView(View v) {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (v instanceof ListView) {
                fixListViewHeight(((ListView) v));
            }
            LinearLayout parent = (LinearLayout) window.findViewById(R.id.message_content_view);
            if (parent != null) {
                parent.removeAllViews();
                parent.addView(v);
            }
            // When parent is null, the bound evaluates to 0 and the loop is skipped. Otherwise it
            // scans only direct children and gives focus to each AutoCompleteTextView it finds.
            for (int i = 0, count = 0; i < (parent != null ? parent.getChildCount() : count); i++) {
                if (parent.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) parent.getChildAt(i);
                    autoCompleteTextView.setFocusable(true);
                    autoCompleteTextView.requestFocus();
                    autoCompleteTextView.setFocusableInTouchMode(true);
                }
            }
        }

        public void setContentRes(int contentRes) {
            // Existing children are removed first, so repeated calls replace the content rather
            // than add to it.
            contentRoot.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(contentRoot.getContext());
            inflater.inflate(contentRes, contentRoot);
        }
    }
}
