/*
 * Shows a wheel picker with cancel and confirm buttons and reports the chosen text, tagged with a
 * caller-supplied index. The wheel is looked up in onCreate, so setData, setStrings and
 * setCurrentItem need the dialog to have been created first. Either button dismisses the dialog
 * after notifying the listener.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.wheel.WheelView;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;

public class AnPickerDialog extends BaseDialog2 implements View.OnClickListener {
  private PickerListener listener;

  private TextView cancelButton;
  private TextView confirmButton;

  private WheelView wheelView;

  private int index;

  private int selectedIndex = 0;

  public AnPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
    super(context, themeResId);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    cancelButton = (TextView) findById(R.id.btnCancel);
    confirmButton = (TextView) findById(R.id.btnEnter);
    wheelView = (WheelView) findById(R.id.picker);
    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
  }

  public void setListener(PickerListener listener) {
    this.listener = listener;
  }

  /**
   * Selects the entry matching current on a wheel that counts down from end. If start > end
   * nothing is added. If no entry matches, selectedIndex keeps its previous value, which starts at
   * 0. A current that is not an integer makes Integer.parseInt throw.
   */
  public void setData(int start, int end, String label, String current) {
    if (start > end) {
      return;
    }
    // Example: start 1, end 12, current "10" checks 12, 11, then 10, so selectedIndex becomes 2.
    for (int i = 0; i < end - start + 1; i++) {
      if (end - i == Integer.parseInt(current)) {
        selectedIndex = i;
        break;
      }
    }
    wheelView.addData(start, end, label, selectedIndex);
  }

  public void setCurrentItem(int position) {
    wheelView.setCurrentItem(position);
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setStrings(String[] strings) {
    wheelView.addStrings(strings);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnCancel:
        if (listener != null) {
          listener.onCancel();
        }
        break;
      case R.id.btnEnter:
        if (listener != null) {
          // index is whatever setIndex last stored (0 if never set), so the caller can tell which
          // field this picker was opened for.
          listener.onClick(index, wheelView.getCurrentItemText());
        }
        break;
    }
    this.dismiss();
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_three;
  }

  public interface PickerListener {
    void onClick(int index, String value);

    void onCancel();
  }
}
