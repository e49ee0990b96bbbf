/*
 * Shows the app's cache size in a row and clears the cache after the user confirms in a dialog. On
 * construction it asks AppMemoryCache for the size and writes the result into the content text,
 * using a placeholder string when the result is null. A click opens the confirmation dialog unless
 * that placeholder is showing, and confirming clears the cache, resetting the text to the
 * placeholder on success. The one dialog instance is kept in msgDialog, dropped when dismissed and
 * dismissed when the view leaves the window.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.landario.hj.enjoy.R
import com.privilor.hxs.util.AppMemoryCache
import com.privilor.hxs.widget.dialog.AnMsgDialog
import kotlinx.android.synthetic.main.view_cache_set.view.*

class AnMemoryView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var msgDialog: AnMsgDialog? = null
    // Created lazily on first use, which happens in initView during construction.
    private val cache by lazy { AppMemoryCache() }

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.view_cache_set, this)
        cache.loadCacheSize(object : AppMemoryCache.Memory {
            override fun result(data: Any?) {
                content.text = data?.toString() ?: "暂无缓存"
            }

        })
        setOnClickListener {
            // The placeholder text acts as the empty marker, so this check depends on the same
            // literal being written both at load time and after clearing.
            if (content.text != null && content.text.toString() == "暂无缓存") {
                return@setOnClickListener
            }
            showMsgDialog("清理", "取消", "是否确定清理所有缓存？", object : AnMsgDialog.MsgListener {
                override fun onOk(v: View?) {
                    cleanCache()
                }

                override fun onCancel(v: View?) {

                }
            })
        }
    }

    private fun cleanCache() {
        cache.clearCache(object : AppMemoryCache.Memory {
            override fun result(data: Any?) {
                // The callback result is cast to Boolean, and only a true result resets the text;
                // null or false leaves the old size shown.
                if (data != null && data as Boolean) {
                    content.text = "暂无缓存"
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismissing here keeps the dialog from staying on screen after its host view is gone.
        msgDialog?.dismiss()
    }

    fun showMsgDialog(ok: String, cancel: String, content: String, listener: AnMsgDialog.MsgListener) {
        var ok = ok
        var cancel = cancel
        // Empty button labels fall back to fixed default labels.
        if (TextUtils.isEmpty(ok)) ok = "确定"
        if (TextUtils.isEmpty(cancel)) cancel = "取消"
        // A dialog is built only when none exists; if one is already held, this call just shows it
        // again, and the labels, content and listener passed this time are not applied.
        if (null == msgDialog) {
            msgDialog = AnMsgDialog(getContext(), R.style.MyDialog, cancel, ok, content)
            msgDialog?.setListener(listener)
            msgDialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialogInterface ->
                msgDialog?.dismiss()
                // Clearing the reference on dismiss lets the next call build a fresh dialog from
                // that call's arguments.
                msgDialog = null
            })
            msgDialog?.setCancelable(true)
            msgDialog?.setCanceledOnTouchOutside(true)
        }
        msgDialog?.show()
    }
}
