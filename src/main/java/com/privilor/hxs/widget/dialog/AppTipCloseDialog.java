/*
 * Shows an icon, title, scrollable content and one action button, with an optional close icon.
 * setup must run before the dialog is created, because onCreate reads the stored values into the
 * views. The action button reports the current selected flag to the listener and does not close
 * the dialog.
 */
package com.privilor.hxs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

public class AppTipCloseDialog extends Dialog implements View.OnClickListener {

  private String title;
  private String content;
  private String buttonText;

  private ButtonListener listener;

  private boolean showClose;
  private TextView titleView;
  private ImageView icon;
  private TextView contentView;
  private TextView buttonView;

  private boolean selected;

  private int iconRes;

  public AppTipCloseDialog(@NonNull Context context) {
    this(context, R.style.dialog_hint);
  }

  public AppTipCloseDialog(@NonNull Context context, @StyleRes int themeResId) {
    super(context, themeResId);
  }

  /**
   * Resets selected to false, so a reused dialog starts unselected until setButtonText says
   * otherwise.
   */
  public void setup(@DrawableRes int iconRes, boolean showClose, String title, String content,
      String buttonText, ButtonListener listener) {
    this.iconRes = iconRes;
    this.title = title;
    this.content = content;
    this.buttonText = buttonText;
    this.showClose = showClose;
    this.listener = listener;
    this.selected = false;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_apptipclose);

    // When showClose is false the close icon is hidden, and only the close icon calls dismiss in
    // this class.
    if (showClose) {
      this.findViewById(R.id.iClose).setOnClickListener(this);
    } else {
      this.findViewById(R.id.iClose).setVisibility(View.GONE);
    }

    this.icon = (ImageView) this.findViewById(R.id.icon);
    this.titleView = (TextView) findViewById(R.id.title);
    this.contentView = (TextView) findViewById(R.id.content);
    this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    this.buttonView = (TextView) findViewById(R.id.btnTip);

    this.icon.setImageResource(iconRes);
    this.titleView.setText(title);
    this.contentView.setText(content);
    this.buttonView.setText(buttonText);
    // Reads selected when clicked, not when set, so a later setButtonText call changes what is
    // reported.
    buttonView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (listener != null) {
          listener.state(selected);
        }
      }
    });
  }

  /**
   * selected becomes true only when the second argument equals 8. This needs buttonView, so it
   * must run after onCreate.
   */
  public void setButtonText(String action, int title) {
    buttonView.setText(action);
    selected = title == 8;
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.iClose) {
      dismiss();
    }
  }

  public interface ButtonListener {
    void state(boolean selected);
  }
}
