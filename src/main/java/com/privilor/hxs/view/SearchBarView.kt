/*
 * Wraps a search text field with a search icon and a clear icon, styled from XML attributes read
 * once at construction. Each constructor inflates the layout before calling initView, because
 * initView reads the inflated children and registers this object as click, key and text listener
 * of the field. Edits go through afterTextChanged, which toggles the clear icon and forwards the
 * text to the OnClickSearchListener set by setSearchListener. Enter or Search keys go through
 * onKey, which debounces them and reports a search.
 */
package com.privilor.hxs.view

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import com.landario.hj.enjoy.R
import com.privilor.hxs.intf.OnClickSearchListener
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.ValidationUtils
import kotlinx.android.synthetic.main.view_search_bar.view.*

class SearchBarView : RelativeLayout, TextWatcher, View.OnClickListener, View.OnKeyListener{

    // These defaults apply only when an attribute is missing; initView overwrites every one of
    // these fields from the typed array.
    private var mTextSize = 26.0f                                       // 输入框字体大小
    private var mTextColor = -0x01                                      // 输入框字体颜色
    private var mHintTextColor = -0x01                                  // 输入框提示词颜色
    // Holds the raw integer attribute; only the value 1 shows the icon, so the View.GONE default
    // (8) keeps it hidden.
    private var mSearchIconVisible = View.GONE                          // 搜索图标是否显示
    private var mClaerIconVisible = View.GONE                           // 清除图标是否显示
    private var mText = ""                                              // 输入框默认内容
    private var mHintText = ""                                          // 输入框提示词内容

    private var msearchlistener: OnClickSearchListener? = null          // 搜索监听器
    // Time in milliseconds of the last Enter or Search key event, used by onKey to drop events
    // less than 1000 ms apart.
    private var mlastTime: Long = 0

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_search_bar, this)
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_search_bar, this)
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_search_bar, this)
        initView(context, attrs)
    }

    /**功能：初始化界面
     * 参数：[context] 上下文
     * 参数：[attrs] 配置属性
     */
    fun initView(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBarView)
        mTextSize = typedArray.getDimension(R.styleable.SearchBarView_searchBarView_mTextSize, 26.0f)
        mTextColor = typedArray.getColor(R.styleable.SearchBarView_searchBarView_mTextColor, -0x01)
        mHintTextColor = typedArray.getColor(R.styleable.SearchBarView_mHintTextColor, -0x01)
        mSearchIconVisible = typedArray.getInt(R.styleable.SearchBarView_mSearchIconVisible, View.GONE)
        mClaerIconVisible = typedArray.getInt(R.styleable.SearchBarView_mClaerIconVisible, View.GONE)
        mText = typedArray.getString(R.styleable.SearchBarView_searchBarView_mText) ?: ""
        mHintText = typedArray.getString(R.styleable.SearchBarView_mHintText) ?: ""
        typedArray.recycle()

        // 属性值为 1 时显示图标
        iv_search.visibility = if(mSearchIconVisible == 1) VISIBLE else GONE
        iv_clear.visibility = if(mClaerIconVisible == 1) VISIBLE else GONE

        // Without the search icon, the spacer view named view is widened to the x30 dimension.
        // When the icon is shown, the width from the layout is kept, whereas setSearchIconVisible
        // sets x10.
        if (mSearchIconVisible != 1) {
            view.layoutParams.width = resources.getDimensionPixelSize(R.dimen.x30)
        }
        et_search.setTextColor(mTextColor)
        et_search.setHintTextColor(mHintTextColor)
        et_search.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
        // The text is set before addTextChangedListener below, so the initial text neither
        // notifies the listener nor changes the clear icon chosen from the attribute.
        et_search.text = SpannableStringBuilder(mText)
        et_search.hint = SpannableStringBuilder(mHintText)
        et_search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        et_search.requestFocus()

        // 设置监听
        iv_clear.setOnClickListener(this)
        et_search.setOnClickListener(this)
        et_search.setOnKeyListener(this)
        et_search.addTextChangedListener(this)
    }

    fun setSearchListener(listener: OnClickSearchListener) {
        this.msearchlistener = listener
    }

    /**
     * 输入框内容发生变化
     * 参数：[s] 变化后的内容
     */
    override fun afterTextChanged(s: Editable?) {
        // Runs for typed and programmatic changes alike, so clearing, setSearchText and the hint
        // copy in onKey all reach onTextChange.
        if (!s.isNullOrEmpty()) {
            iv_clear.visibility = VISIBLE
        } else {
            iv_clear.visibility = GONE
        }
        msearchlistener?.onTextChange(s.toString())
    }

    /**功能：隐藏输入法键盘
     */
    fun hideInput(){
        KeyboardUtils.hideKeyboard(et_search as View)
    }

    /**功能：外来设置 hint text
     * 参数: [str] hint text内容
     */
    fun setHintText(str: String?) {
        et_search.hint = str ?: ""
    }

    /**功能：外来设置 content
     * 参数: [str] content内容
     */
    fun setSearchText(str: String?) {
        et_search.text = SpannableStringBuilder(str ?: "")
        // Setting the text has already run afterTextChanged. The caret is then moved to the end:
        // after "abc" it sits at index 3, and null gives 0.
        et_search.setSelection(str?.length ?: 0)
        if(ValidationUtils.isNotEmpty(str)){
            iv_clear.visibility = VISIBLE
        }
        else{
            iv_clear.visibility = GONE
        }
    }

    /**功能：外来设置 清除图标是否显示
     * 参数:[visible] 清除图标是否显示
     */
    fun setClearVisible(visible: Boolean) {
        iv_clear.visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**功能：外来设置 搜索图标是否显示
     * 参数:[visible] 搜索图标是否显示
     */
    fun setSearchIconVisible(visible: Boolean) {
        iv_search.visibility = if(visible) View.VISIBLE else View.GONE
        view.layoutParams.width = if(visible) resources.getDimensionPixelSize(R.dimen.x10) else resources.getDimensionPixelSize(R.dimen.x30)
    }

    /**
     * 功能：onClick事件(点击输入框清除按钮清空输入框内容；点击输入框后回调点击事件)
     * 参数：[v] 控件
     */
    override fun onClick(v: View) {
        when (v.id) {
            iv_clear.id -> {
                // Clearing fires afterTextChanged, so the listener receives onTextChange with an
                // empty string; no onClick is sent for the clear icon.
                et_search.text = SpannableStringBuilder("")
                iv_clear.visibility = View.GONE
            }
            et_search.id -> {
                // A tap on the field shows the clear icon again when text exists but never hides
                // it, then notifies the listener.
                if (ValidationUtils.isNotEmpty(et_search.text.toString())) {
                    iv_clear.visibility = View.VISIBLE
                }
                msearchlistener?.onClick()
            }
        }
    }

    /**功能：返回搜索关键词
     * 返回：输入框内容
     */
    fun getKeyWords(): String {
        return et_search.text?.toString()?:""
    }

    /**
     * 功能：软键盘点击响应
     * 参数：[v] 停留控件
     * 参数：[keyCode] 按键码
     * 参数：[event] 事件
     * 返回：true-已做处理; false-未做处理
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // The event action is not checked, so both key down and key up arrive here; the 1000 ms
        // window normally lets only the first of the pair search.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
            val curTime = System.currentTimeMillis()
            if (curTime - mlastTime >= 1000) {//2次点击的时间差，防止重复点击
                if (ValidationUtils.isNotEmpty(et_search.text.toString())) {
                    if (msearchlistener != null) {
                        msearchlistener!!.onSearch(et_search.text.toString(), false)
                    }
                } else {
                    // With an empty field the hint is searched with the flag true, even when the
                    // hint is empty. A non-empty hint is then copied into the field, which fires
                    // afterTextChanged.
                    if (msearchlistener != null) {
                        msearchlistener!!.onSearch(et_search.hint.toString(), true)
                    }
                    if (ValidationUtils.isNotEmpty(et_search.hint.toString())) {
                        et_search.text = SpannableStringBuilder(et_search.hint.toString())
                    }
                }
            }
            KeyboardUtils.hideKeyboard(et_search as View)
            // mlastTime is updated even for dropped events, so presses at 0, 800 and 1600 ms
            // search only once, because each gap is under 1000 ms.
            mlastTime = curTime
            // Returning true consumes the key, so the field does not handle Enter itself.
            return true
        }
        return false
    }

    /**功能：显示输入法键盘
     */
    fun requestfocus(){
        KeyboardUtils.showKeyboard(et_search)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
