/*
 * Inflates R.layout.item_circle_head_select into itself from every constructor and adds no
 * behavior of its own.
 */
package com.privilor.hxs.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.landario.hj.enjoy.R

class CircleHeadSelectView : RelativeLayout {
    constructor(context: Context?): super(context) {
        // getContext() is read after super has stored the context, so inflation does not use the
        // nullable parameter.
        inflate(getContext(), R.layout.item_circle_head_select, this)
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        inflate(getContext(), R.layout.item_circle_head_select, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.item_circle_head_select, this)
    }

}
