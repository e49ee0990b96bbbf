/*
 * Search field that switches between an editable search mode and a non-editable box mode shown
 * with a second icon. The three-argument constructor, reached by the others with null attributes
 * and style 0, inflates the layout and registers this object as click, key and text listener. Text
 * changes are forwarded to the OnClickSearchListener set by setOnClickSearchListener. Enter or
 * Search keys report a non-empty query, and the cancel text clears the field.
 */
package com.privilor.hxs.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.intf.OnClickSearchListener
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.ValidationUtils
import kotlinx.android.synthetic.main.view_search_bar2.view.*

/**
 * 搜索控件
 */
class SearchBarView2 : ConstraintLayout, TextWatcher, View.OnClickListener, View.OnKeyListener {

    private var msearchlistener: OnClickSearchListener? = null          // 搜索监听器
    // Time of the last Enter or Search key event, checked by onKey against a 1000 ms window.
    private var mlastTime: Long = 0

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**功能：初始化界面
     * 参数：[context] 上下文
     */
    fun initView(context: Context?) {
        View.inflate(context, R.layout.view_search_bar2, this)

        tv_cancel_search?.setOnClickListener(this)
        et_search?.setOnClickListener(this)
        et_search?.setOnKeyListener(this)
        et_search?.addTextChangedListener(this)
    }

    /**功能：onClick事件(点击取消搜索按钮清空输入框内容,回调点击事件并且关闭键盘；点击输入框将编辑框获取焦点,并且显示搜索图标和取消按钮)
     * 参数：[v] 控件
     */
    override fun onClick(v: View?) {
        if(v == tv_cancel_search){
            // Clearing fires afterTextChanged first, so the listener gets onTextChange("") before
            // onClick; the search icon and cancel text stay visible.
            et_search?.text = SpannableStringBuilder("")
            msearchlistener?.onClick()
            KeyboardUtils.hideKeyboard(et_search)
        }
        else if(v == et_search){
            // Shows the same icon and cancel text as setSearchMode(true), without touching
            // focusability.
            et_search?.requestFocus()
            iv_search?.visibility = View.VISIBLE
            tv_cancel_search?.visibility = View.VISIBLE
        }
    }

    /**
     * 功能：软键盘点击响应
     * 参数：[v] 停留控件
     * 参数：[keyCode] 按键码
     * 参数：[event] 事件
     * 返回：true-已做处理; false-未做处理
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
            val curTime = System.currentTimeMillis()
            if (curTime - mlastTime >= 1000) {//2次点击的时间差，防止重复点击
                // An empty field sends nothing, yet the key is still consumed and the keyboard
                // hidden.
                if (ValidationUtils.isNotEmpty(et_search.text.toString())) {
                    msearchlistener?.onSearch(et_search.text.toString(), false)
                }
            }
            KeyboardUtils.hideKeyboard(et_search)
            // Updated for dropped events too, so a key down and key up pair less than 1000 ms
            // apart searches once.
            mlastTime = curTime
            return true
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * 输入框内容发生变化
     * 参数：[s] 变化后的内容
     */
    override fun afterTextChanged(s: Editable?) {
        // A null Editable is passed on as an empty string.
        msearchlistener?.onTextChange(s?.toString()?:"")
    }

    /**功能：设置搜索监听
     * 参数：[listener] 搜索监听
     */
    fun setOnClickSearchListener(listener: OnClickSearchListener){
        msearchlistener = listener
    }

    /**功能：表现形式 true：搜索模式  false：搜索框模式
     */
    fun setSearchMode(isSearch: Boolean){
        if(isSearch){
            iv_search?.visibility = View.VISIBLE
            tv_cancel_search?.visibility = View.VISIBLE
            iv_search2?.visibility = View.GONE
            // Re-enabling also resets descendantFocusability, so the box can take focus again
            // after having been put in box mode.
            this.descendantFocusability = FOCUS_BEFORE_DESCENDANTS
            et_search?.setFocusable(true)
            et_search?.setFocusableInTouchMode(true)
            et_search?.setEnabled(true)
        }
        else{
            iv_search?.visibility = View.GONE
            tv_cancel_search?.visibility = View.GONE
            iv_search2?.visibility = View.VISIBLE
            // A disabled field does not deliver clicks, so the field branch of onClick cannot turn
            // box mode back into search mode; only setSearchMode(true) can.
            et_search?.setFocusable(false)
            et_search?.setEnabled(false)
            this.descendantFocusability = FOCUS_BLOCK_DESCENDANTS // 阻止子控件获取焦点
        }
    }
}
