/*
 * Shows saved search keywords as wrapping chips and hands a tapped keyword to the listener set
 * through setKeyWordsListener. The history is read again from the UserSession cache and the chips
 * are rebuilt on first visibility and on each unhide. The clear control deletes the cached record,
 * drops the in-memory list and hides the history section.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.intf.OnKeyWordsListener
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView

import kotlinx.android.synthetic.main.fragment_product_search_history.view.*

class NShopSearchHistoryFragment : BaseFragment(), View.OnClickListener {
    // Last history read from the cache; it is null before any read and after a clear.
    private var mList: List<String>? = null
    private var mListener: OnKeyWordsListener? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Caps the chip area at six rows.
        view!!.flexbox_layout.setMaxLine(6)
        view!!.v_clear.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_search_history
    }

    // Taps on chips do nothing until a listener is set here.
    fun setKeyWordsListener(listener: OnKeyWordsListener) {
        this@NShopSearchHistoryFragment.mListener = listener
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupUi()
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        setupUi()
    }

    private fun setupUi() {
        try {
            // If the cached value cannot be read or cast, the exception is caught and mList keeps
            // its previous contents.
            var list = UserSession.getInstance().getCachedList(SharePreferenceKey.NEW_SHOP_SEARCH_RECORD) as List<String>
            this.mList = list
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clearing first stops every unhide from adding a second copy of the chips.
        view!!.flexbox_layout.removeAllViews()
        if (ValidationUtils.isNotEmpty(this.mList)) {
            view!!.rl_history_and_clear.visibility = View.VISIBLE
            for (str in mList!!) {
                view!!.flexbox_layout.addView(createFlexItem(str))
            }
        } else {
            view!!.flexbox_layout.removeAllViews()
            view!!.rl_history_and_clear.visibility = View.GONE
        }
    }

    private fun createFlexItem(str: String?): TextView {
        var view = ColorLinearRoundTexView(context)
        view.text = str
        // The keyword is kept in the tag so the click handler can read it back from the tapped
        // view.
        view.tag = str
        view.setStyle(2)
        view.setSingleLine()
        view.ellipsize = TextUtils.TruncateAt.END
        // With single-line and end ellipsis, text beyond 20 ems is cut off with an ellipsis.
        view.maxEms = 20
        view.setOnClickListener {
            if (mListener != null)
                mListener!!.getKeyWords(it?.tag?.toString())
        }
        var paddingTop = resources.getDimensionPixelOffset(R.dimen.x7)
        var paddingHorizontal = resources.getDimensionPixelOffset(R.dimen.x34)
        ViewCompat.setPaddingRelative(
            view, paddingHorizontal, paddingTop,
            paddingHorizontal, paddingTop
        )
        // Each chip wraps its text, and maxWidth below caps how wide it can grow.
        val layoutParams = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        var marginTop = resources.getDimensionPixelOffset(R.dimen.x15)
        var marginHorizontal = resources.getDimensionPixelOffset(R.dimen.x30)
        layoutParams.maxWidth = resources.getDimensionPixelOffset(R.dimen.x583)
        // Gives no start margin and puts a trailing margin after each chip as the gap to the next
        // one, with equal top and bottom spacing.
        layoutParams.setMargins(0, marginTop, marginHorizontal, marginTop)
        view.layoutParams = layoutParams
        return view
    }

    override fun onClick(v: View?) {
        if (v == view!!.v_clear) {
            // Removing the persisted record as well means the next setupUi finds no history to
            // show.
            UserSession.getInstance().removeCachedValue(SharePreferenceKey.NEW_SHOP_SEARCH_RECORD)
            mList = null
            view!!.flexbox_layout.removeAllViews()
            view!!.rl_history_and_clear.visibility = View.GONE
        }
    }
}
