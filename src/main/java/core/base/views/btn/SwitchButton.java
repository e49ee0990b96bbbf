/*
 * Adds nothing to SwitchCompat: both constructors pass straight to it, so the switch behaves and
 * is styled as SwitchCompat.
 */
package core.base.views.btn;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch: the support library's SwitchCompat.
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
