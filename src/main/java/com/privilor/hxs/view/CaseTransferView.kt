/*
 * Shows a titled pair of before and after rounded images. They come from the two URLs passed in
 * or, when both are empty, from a CaseTransferBean stored in UserSession under
 * SharePreferenceKey.CASETRANSFER. The layout is inflated on construction, and addData must be
 * called afterwards to fill it.
 */
package com.privilor.hxs.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.CaseTransferBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.util.ImageLoader

class CaseTransferView : ConstraintLayout {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.view_case_transfer, this)
    }

    /**
     * Both URLs default to empty, so addData(title) alone uses the stored bean. If only one URL is
     * non-empty, both are still passed to the loader as they are.
     */
    fun addData(title: String?, oneItem: String = "", twoItem: String = "") {
        if (oneItem.isNullOrEmpty() && twoItem.isNullOrEmpty()) {
            val bean = UserSession.getInstance().get<Any>(SharePreferenceKey.CASETRANSFER)
            // When nothing is stored, the view keeps its current images and title. A stored object
            // of another type throws on the cast.
            if (bean != null) {
                bean as CaseTransferBean
                loadPicture(bean.beforeImg, bean.afterImg, title)
            }
        } else {
            loadPicture(oneItem, twoItem, title)
        }
    }

    private fun loadPicture(beforeUrl: String, afterUrl: String, title: String?) {
        ImageLoader.loadRoundedImage(beforeUrl, findViewById(R.id.beforeImg), this.resources.getDimensionPixelSize(R.dimen.x8))
        ImageLoader.loadRoundedImage(afterUrl, findViewById(R.id.afterImg), this.resources.getDimensionPixelSize(R.dimen.x8))
        // A null title is shown as empty text.
        findViewById<TextView>(R.id.caseTitle).text = if (title.isNullOrEmpty()) "" else title
    }
}
