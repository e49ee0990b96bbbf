/*
 * Entry box for a four-character code split across four text fields, with focus moving forward as
 * fields fill and back on delete. All four fields share one text watcher and one key listener, so
 * each method checks every field itself rather than only the field that fired. When the joined
 * text reaches four characters, the registered OnTextEndListener receives the whole code.
 */
package com.privilor.hxs.view

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import com.landario.hj.enjoy.R
import com.privilor.hxs.util.ValidationUtils

import kotlinx.android.synthetic.main.four_authenticode_view.view.*

import rx.Observable

class FourAuthenticodeView : LinearLayout, TextWatcher, View.OnKeyListener {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    interface OnTextEndListener {
        fun onFinish(code: String)
    }

    /**
     * Set through setOnTextEndListener; while none is set, a completed code is ignored.
     */
    private var mlistener: OnTextEndListener? = null
    private var mRequestCodeServable: Observable<*>? = null
    private var mCommintServable: Observable<*>? = null
    private var mLastTime: Int = 0

    private fun init(context: Context) {
        View.inflate(context, R.layout.four_authenticode_view, this)
        et_one.addTextChangedListener(this)
        et_two.addTextChangedListener(this)
        et_three.addTextChangedListener(this)
        et_four.addTextChangedListener(this)

        et_one.setOnKeyListener(this)
        et_two.setOnKeyListener(this)
        et_three.setOnKeyListener(this)
        et_four.setOnKeyListener(this)
    }

    fun setOnTextEndListener(listener: OnTextEndListener) {
        mlistener = listener
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The checks run in order with no else, so when the first three fields are filled the last
     * call wins and focus lands on et_four.
     */
    override fun afterTextChanged(s: Editable?) {

        if (et_one.text.length > 0) {
            et_two.requestFocus()
        }
        if (et_two.text.length > 0) {
            et_three.requestFocus()
        }
        if (et_three.text.length > 0) {
            et_four.requestFocus()
        }

        val one = et_one.text.toString()
        val two = et_two.text.toString()
        val three = et_three.text.toString()
        val four = et_four.text.toString()

        val authenticode = one + two + three + four
        // Fires on every edit that leaves four characters in total, so a finished code can be
        // reported more than once.
        if (authenticode.length == 4 && mlistener != null) {
            mlistener!!.onFinish(authenticode)
        }
    }

    /**
     * A value that is empty or not exactly four characters clears all fields and returns focus to
     * the first.
     */
    fun setText(str: String) {

        if (ValidationUtils.isEmpty(str) || str.length != 4) {
            et_one.text.clear()
            et_two.text.clear()
            et_three.text.clear()
            et_four.text.clear()
            et_one.requestFocus()
        } else {
            // Each setText triggers afterTextChanged, so focus moves forward and the listener
            // fires once the joined text has four characters.
            et_one.setText(SpannableStringBuilder(str.subSequence(0, 1)))
            et_two.setText(SpannableStringBuilder(str.subSequence(1, 2)))
            et_three.setText(SpannableStringBuilder(str.subSequence(2, 3)))
            et_four.setText(SpannableStringBuilder(str.subSequence(3, 4)))
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // On delete, clear the focused field and move focus back one field
        if (KeyEvent.KEYCODE_DEL == event.keyCode && event.action == KeyEvent.ACTION_UP) {
            if (et_four.isFocused) {
                // Clearing triggers afterTextChanged, which can push focus forward again, so
                // requestFocus must come after the clear for focus to end on the previous field.
                et_four.text.clear()
                et_three.requestFocus()
                return true
            } else if (et_three.isFocused) {
                et_three.text.clear()
                et_two.requestFocus()
                return true
            } else if (et_two.isFocused) {
                et_two.text.clear()
                et_one.requestFocus()
                return true
            }
        }
        // Delete in et_one, the delete key-down event and all other keys fall through to the
        // field's default handling.
        return false
    }

}
