/*
 * Text view that, once the finger moves past a slop distance from its down point, returns false
 * for the event instead of passing it to TextView. This stops a drag-off release from acting as a
 * click.
 */
package com.privilor.hxs.view.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

/*
 * 手指移动超过阈值后不再处理触摸事件的TextView
 */
public class TouchTextView extends TextView {
	protected float mLastMotionX;
	protected float mLastMotionY;
	/**
	 * Static, so all instances share one value, loaded once from the x10 dimension.
	 */
	protected static int sTouchslop;
	public TouchTextView(Context context) {
		this(context, null);
	}
	public TouchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context) {
		// Zero marks the slop as unloaded; later instances reuse the stored value.
		if(sTouchslop == 0) {
			sTouchslop = (int)getResources().getDimension(R.dimen.x10);
		}
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
		switch(ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			final float x = ev.getX();

			// Past the slop on either axis, the event is refused. For example, with a slop of 10,
			// a down at (0,0) and an up at (4,12) give dy 12, so the up never reaches TextView.
			if (Math.abs(x - mLastMotionX) > sTouchslop
					|| Math.abs(ev.getY() - mLastMotionY) > sTouchslop) {
				return false;
			}
			break;
		}
		
		return super.onTouchEvent(ev);
	}
	
}
