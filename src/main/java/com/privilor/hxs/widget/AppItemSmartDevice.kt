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

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    // Inflates item_smart_devices into this layout first, so the synthetic view references are
    // ready before setupUI reads them.
    fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.item_smart_devices, this)
        // A null attrs yields the defaults: the add icon, white colours, 20px sizes and null
        // texts.
        var ta = context.obtainStyledAttributes(attrs, R.styleable.AppItemSmartDevice)
        mIcon = ta.getResourceId(4, R.mipmap.icon_cic_add)
        mText = ta.getString(8)
        mTextColor = ta.getColor(9, Color.parseColor("#ffffff"))
        mTextSize = ta.getDimension(10, 20F)

        mBtnStyle = ta.getInteger(0, 0)
        mBtnText = ta.getString(1)
        mBtnTextColor = ta.getColor(2, Color.parseColor("#ffffff"))
        mBtnTextSize = ta.getDimension(3, 20F)

        mInfoText = ta.getString(5)
        mInfoTextColor = ta.getColor(6, Color.parseColor("#ffffff"))
        mInfoTextSize = ta.getDimension(7, 20F)

        ta.recycle()
        setupUI()
    }

    private fun setupUI() {
        imgLeft1.setImageResource(mIcon)
        tv_title.text = mText
        // Sizes are read as dimensions in pixels, so they are applied with COMPLEX_UNIT_PX to
        // avoid scaling twice.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
        tv_title.setTextColor(mTextColor)
        btnWeightBind.text = mBtnText
        btnWeightBind.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnTextSize)
        btnWeightBind.setStyle(mBtnStyle)
        btnWeightBind.setTextColor(mBtnTextColor)

        // The info line is shown only when text is present; otherwise it is GONE so it takes no
        // space.
        if (ValidationUtils.isNotEmpty(mInfoText)) {
            tv_info.text = mInfoText
            tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, mInfoTextSize)
            tv_info.setTextColor(mInfoTextColor)
            tv_info.visibility = View.VISIBLE
        } else {
            tv_info.visibility = View.GONE
        }
    }

    // Changes only the button; mBtnStyle keeps the value read from attributes.
    fun setBtnStyle(style : Int) {
        btnWeightBind.setStyle(style)
    }

    fun setBtnText(str :String){
        btnWeightBind.text = str
    }

}
