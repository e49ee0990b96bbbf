/*
 * Offers three tappable options and forwards whichever view was tapped to a WayListener.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;

public class AnWayDialog extends BaseDialog2 implements View.OnClickListener {
  private TextView firstOption;
  private TextView secondOption;
  private TextView thirdOption;

  private WayListener listener;

  /**
   * Clicks are not dismissed here, so the dialog stays open unless the listener closes it.
   */
  @Override public void onClick(View v) {
    if (listener != null) {
      listener.onClick(v);
    }
  }

  public AnWayDialog(@NonNull Context context, @StyleRes int themeResId) {
    super(context, themeResId);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    firstOption = (TextView) findById(R.id.first);
    secondOption = (TextView) findById(R.id.second);
    thirdOption = (TextView) findById(R.id.third);

    firstOption.setOnClickListener(this);
    secondOption.setOnClickListener(this);
    thirdOption.setOnClickListener(this);
  }

  public void setListener(WayListener listener) {
    this.listener = listener;
  }

  public interface WayListener {
    void onClick(View v);
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_one;
  }
}
