/*
 * Adds no behaviour of its own: each of the three constructors passes its arguments straight to
 * RoundImage, so the older screens' layouts can use this name for the same view.
 */
package core.base.views.imageview.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.privilor.hxs.widget.RoundImage;

/**
 * The older screens' round picture: the program's {@link RoundImage}.
 */
public class RoundedImageView extends RoundImage {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
