/*
 * Opens the body-check screen and clicks its first row to bring up the height picker, which starts
 * at 170cm. The test drags the wheel by two fifths of its measured height and confirms with OK. It
 * then reads the first row's bean, expecting 172cm. drag sends down, move and up events at a fixed
 * x, 50 ms apart.
 */
package com.privilor.hxs.outside;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jzxiang.pickerview.wheel.WheelView;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ScheduleBodyActivity;
import com.privilor.hxs.bean.ScheduleBodyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The body check's height row through the wheel picker stand-in: a drag on the wheel, then OK. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    /**
     * All three events share downTime t. The up event lands where the move ended, so the gesture
     * covers exactly dy pixels.
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }

    @Test
    public void draggingTheHeightWheelTwoRowsDownPicksTwoCentimetresMore() {
        Screens.signIn();
        ScheduleBodyActivity body = Screens.open(ScheduleBodyActivity.class);
        ListView rows = body.findViewById(R.id.list);
        rows.performItemClick(null, 0, 0);

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView wheel = dialog.findViewById(R.id.picker);
        assertEquals("170cm", wheel.getCurrentItemText());
        // Measuring with unspecified specs gives the wheel a height. Without it getMeasuredHeight
        // is 0 and the drag below would move nothing.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Two fifths of the height is the two-row move the test expects, so the wheel is taken as
        // five rows tall. For example, a 250 px wheel gives a 100 px drag.
        drag(wheel, 2f * wheel.getMeasuredHeight() / 5);
        dialog.findViewById(R.id.btnEnter).performClick();

        // Confirming with OK writes the picked text into the first row's bean, which the adapter
        // returns as item 0.
        assertEquals("172cm", ((ScheduleBodyBean) rows.getAdapter().getItem(0)).getValue());
    }
}
