// Stand-in for the wheel listener of TimePickerDialog (com.jzxiang.pickerview, not served).
package com.jzxiang.pickerview.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
