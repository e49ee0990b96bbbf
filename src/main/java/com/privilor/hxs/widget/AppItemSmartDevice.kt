/*
 * Inflates the item_smart_devices layout into this RelativeLayout and fills its icon, title,
 * button and optional info line from AppItemSmartDevice XML attributes. `init` reads every
 * attribute into the m* fields, recycles the TypedArray, then calls `setupUI`, which copies the
 * fields onto the child views. `setupUI` is only called from `init`, so assigning the public
 * fields later changes nothing on screen. `setBtnStyle` and `setBtnText` act on the button
 * directly instead.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout

import com.landario.hj.enjoy.R
import com.privilor.hxs.util.ValidationUtils

import kotlinx.android.synthetic.main.item_smart_devices.view.*

class AppItemSmartDevice : RelativeLayout {
    var mIcon = 0
    var mText: String? = ""
    var mTextColor = 0
    var mTextSize = 0F
    var mBtnStyle = 0
    var mBtnText: String? = ""
    var mBtnTextColor = 0
    var mBtnTextSize = 0F
    var mInfoText: String? = ""
    var mInfoTextColor = 0
    var mInfoTextSize = 0F

    // Null attrs here means every field takes its default value or stays null.
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        // Inflation must come first, because `setupUI` reaches the child views through the
        // synthetic accessors, which need the inflated children.
        inflate(context, R.layout.item_smart_devices, this)
        var ta = context.obtainStyledAttributes(attrs, R.styleable.AppItemSmartDevice)
        mIcon = ta.getResourceId(R.styleable.AppItemSmartDevice_appItemSmartDevice_mIcon, R.mipmap.icon_cic_add)
        // `getString` yields null when the attribute is absent, so the title is then set to null
        // text.
        mText = ta.getString(R.styleable.AppItemSmartDevice_appItemSmartDevice_mText)
        mTextColor = ta.getColor(R.styleable.AppItemSmartDevice_appItemSmartDevice_mTextColor, Color.parseColor("#ffffff"))
        mTextSize = ta.getDimension(R.styleable.AppItemSmartDevice_appItemSmartDevice_mTextSize, 20F)

        mBtnStyle = ta.getInteger(R.styleable.AppItemSmartDevice_mBtnStyle, 0)
        mBtnText = ta.getString(R.styleable.AppItemSmartDevice_mBtnText)
        mBtnTextColor = ta.getColor(R.styleable.AppItemSmartDevice_mBtnTextColor, Color.parseColor("#ffffff"))
        mBtnTextSize = ta.getDimension(R.styleable.AppItemSmartDevice_mBtnTextSize, 20F)

        mInfoText = ta.getString(R.styleable.AppItemSmartDevice_mInfoText)
        mInfoTextColor = ta.getColor(R.styleable.AppItemSmartDevice_mInfoTextColor, Color.parseColor("#ffffff"))
        mInfoTextSize = ta.getDimension(R.styleable.AppItemSmartDevice_mInfoTextSize, 20F)

        ta.recycle()
        setupUI()
    }

    private fun setupUI() {
        imgLeft1.setImageResource(mIcon)
        tv_title.text = mText
        // The sizes were read as pixel dimensions, so they are applied with COMPLEX_UNIT_PX to
        // avoid scaling them a second time.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
        tv_title.setTextColor(mTextColor)
        btnWeightBind.text = mBtnText
        btnWeightBind.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnTextSize)
        btnWeightBind.setStyle(mBtnStyle)
        btnWeightBind.setTextColor(mBtnTextColor)

        // The info line is shown only when `ValidationUtils` reports text; otherwise it is GONE,
        // so it takes no space in the layout.
        if (ValidationUtils.isNotEmpty(mInfoText)) {
            tv_info.text = mInfoText
            tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mInfoTextSize)
            tv_info.setTextColor(mInfoTextColor)
            tv_info.visibility = View.VISIBLE
        } else {
            tv_info.visibility = View.GONE
        }
    }

    // Changes only the button; `mBtnStyle` keeps its attribute value.
    fun setBtnStyle(style : Int) {
        btnWeightBind.setStyle(style)
    }

    fun setBtnText(str :String){
        btnWeightBind.text = str
    }

}
