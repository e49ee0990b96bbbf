/*
 * Edits a circle announcement. newIntent passes the circle id and the current text, and initView
 * puts that text into the input. Save sends the id and the edited text through saveCircleAffiche;
 * cancel just closes the screen. On success it shows a toast, posts the id and the new text under
 * "CIRCLE_NOTICE_EDIT", and finishes. The keyboard is hidden while the activity is destroyed.
 */
package com.privilor.hxs.activity.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.ToastUtils

import io.reactivex.Observable

/**
 * 编辑圈子公告
 */
class EditCircleNoticeActivity : BaseToolBarActivity(), View.OnClickListener ,NetBaseCallBack{
    companion object {
        fun newIntent(context: Context,id:String?,content:String?):Intent{
            val intent = Intent(context, EditCircleNoticeActivity::class.java)
            intent.putExtra("id",id)
            intent.putExtra("content",content)
            return intent
        }
    }

    /**
     * The circle id is read once in initView and reused for both the request and the update
     * bundle.
     */
    var id: String = ""
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSave).setOnClickListener(this)

        id = intent.getStringExtra("id")
        val data = intent.getStringExtra("content")
        findViewById<EditText>(R.id.edtInput).setText(data)
        // This puts the cursor after the existing text; null content gives position 0.
        findViewById<EditText>(R.id.edtInput).setSelection(data?.length ?: 0)
    }

    override fun getLayoutId() = R.layout.activity_edit_circle_notice

    override fun onClick(p0: View?) {
        // The click source is compared with the views found by the same ids that initView
        // registered the listener on.
        if (p0 == findViewById<TextView>(R.id.tvSave)){
            http(ApiClient.createTenth(activity).createService(CommunityApi::class.java).saveCircleAffiche(id,findViewById<EditText>(R.id.edtInput).text.toString()),this,true,true)
        }else if (p0 == findViewById<TextView>(R.id.tvCancel)){
            finish()
        }
    }

    /**
     * The published content is read from the input when the reply arrives, so edits made during
     * the request are included.
     */
    override fun onNetSuccess(obs: Observable<*>?, data: Any?) {
        ToastUtils.showAppToastIfNotEmpty("保存成功")
        val bundle = Bundle()
        bundle.putString("id",id)
        bundle.putString("content",findViewById<EditText>(R.id.edtInput).text.toString())
        postDataUpdate("CIRCLE_NOTICE_EDIT",bundle)
        finish()
    }

    /**
     * A failure keeps the screen open, so the user can tap save again.
     */
    override fun onNetError(obs: Observable<*>?, error: Throwable?) {
    }

    override fun onDestroy() {
        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.edtInput))
        super.onDestroy()
    }
}
