/*
 * Shows one comment's reply thread and lets the user reply. initView fires two requests, one for
 * the comment itself and one for its replies. onNetSuccess tells their answers apart by comparing
 * the observable against the field it was stored in, and the send request works the same way. The
 * loaded comment feeds the header, the reply hint and the send call, so sending does nothing until
 * it has arrived. A successful send or a delete event refetches the whole reply list rather than
 * editing rows in place.
 */
package com.privilor.hxs.activity.dynamic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DynamicCommentBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.view.AllSubCommentHeader
import com.privilor.hxs.view.DynamicCommentView
import io.reactivex.Observable

/**
 * One comment with all its replies, under a header showing the comment itself; a reply box at the
 * bottom answers the comment or, after showCommentHint, one of its replies.
 */
class AllSubCommentActivity : BaseToolBarActivity(), NetBaseCallBack {

    /**
     * Empty when the intent carries no id; the requests are then made with an empty id.
     */
    private var commentId: String = ""
    private var comment: DynamicCommentBean? = null
    /**
     * Null sends replies to the thread's comment; otherwise replies go to this reply until a send
     * succeeds.
     */
    private var replyTo: DynamicCommentBean? = null
    private val header by lazy { AllSubCommentHeader(this) }
    private val adapter = CommentAdapter()
    /**
     * Each request's observable is kept so the callbacks can tell which one answered.
     * reloadReplies replaces listObservable, so an answer to an older list request no longer
     * matches any branch.
     */
    private var commentObservable: Observable<*>? = null
    private var listObservable: Observable<*>? = null
    private var sendObservable: Observable<*>? = null

    override fun getLayoutId(): Int = R.layout.activity_allsubcomment

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("全部回复")
        commentId = intent.getStringExtra(EXTRA_COMMENT_ID) ?: ""
        adapter.setHeaderView(header)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.tvCommentSend).setOnClickListener { send() }
        val api = ApiClient.createTenth(this).createService(CommunityApi::class.java)
        commentObservable = api.getCommentById(commentId)
        http(commentObservable, this, true, true)
        listObservable = api.getCommentChildrenList(commentId, 0)
        http(listObservable, this, false, true)
        (intent.getParcelableExtra<DynamicCommentBean>(EXTRA_SELECTED))?.let { showCommentHint(it) }
    }

    /** Points the reply box at a comment (null: the thread's own comment) and opens the keyboard. */
    fun showCommentHint(commentBean: DynamicCommentBean?) {
        replyTo = commentBean
        val edtInput = findViewById<EditText>(R.id.edtInput)
        // Falls back to the loaded comment's nickname; before the comment has loaded, the hint is
        // the prefix with no name.
        edtInput.hint = "回复 ${(commentBean ?: comment)?.nickname ?: ""}"
        edtInput.requestFocus()
        KeyboardUtils.showKeyboard(edtInput)
    }

    private fun send() {
        val content = findViewById<EditText>(R.id.edtInput).text.toString()
        // Blank or whitespace-only text sends nothing. So does any text sent before the comment
        // has loaded, since the type and data_id come from it.
        if (TextUtils.isEmpty(content.trim()) || comment == null) return
        // The parent is the chosen reply's id, or the comment's own id when no reply is chosen.
        sendObservable = ApiClient.createTenth(this).createService(CommunityApi::class.java)
                .doComment(IntParser.toInt(comment!!.type), comment!!.data_id, commentId, replyTo?.id ?: commentId, content)
        http(sendObservable, this, true, false)
    }

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        when (observable) {
            commentObservable -> {
                // A null data leaves comment null, so the header stays empty and send stays
                // blocked.
                comment = (response as BaseMapBean<DynamicCommentBean>).data
                comment?.let { header.setupData(it) }
            }
            // A null list is passed on as an empty one.
            listObservable -> adapter.replaceAll((response as BaseListBean<DynamicCommentBean>).data ?: emptyList())
            sendObservable -> {
                findViewById<EditText>(R.id.edtInput).setText("")
                // Clearing the target puts the next reply back on the thread's comment, matching
                // the hint reset below.
                replyTo = null
                findViewById<EditText>(R.id.edtInput).hint = "回复 ${comment?.nickname ?: ""}"
                reloadReplies()
                // the post's (or note's) screen reloads its comments, as after a reply sent there
                postDataUpdate("DYNAMIC_SUB_COMMENT", comment)
            }
        }
    }

    /**
     * Only the reply list is fetched again, with the same arguments as in initView; the header
     * comment is not reloaded.
     */
    private fun reloadReplies() {
        listObservable = ApiClient.createTenth(this).createService(CommunityApi::class.java).getCommentChildrenList(commentId, 0)
        http(listObservable, this, false, true)
    }

    /** A reply deleted from its row (DynamicCommentView) leaves the list. */
    override fun onDataUpdate(code: String?, data: Any?): Boolean {
        if (code == "DYNAMIC_COMMENT_DELETE") reloadReplies()
        // The parent's handling of the event still runs, and its result is returned.
        return super.onDataUpdate(code, data)
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        // Only a failed send is shown to the user; failed loads of the comment or the list stay
        // silent.
        if (observable === sendObservable) ToastUtils.showAppToastIfNotEmpty(throwable?.message ?: "")
    }

    private class CommentAdapter : AdapterListKt<DynamicCommentBean>() {
        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder!!.itemView as DynamicCommentView).setupData(false, false, get(position))
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(DynamicCommentView(parent!!.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }) {}
    }

    companion object {
        /**
         * Keys shared by both getIntent overloads and initView.
         */
        private const val EXTRA_COMMENT_ID = "comment_id"
        private const val EXTRA_SELECTED = "selected"

        @JvmStatic
        fun getIntent(context: Context?, commentId: String?): Intent =
                Intent(context, AllSubCommentActivity::class.java).putExtra(EXTRA_COMMENT_ID, commentId)

        /** The thread of comment, with the reply box already on selected (a reply in it), if any. */
        @JvmStatic
        fun getIntent(context: Context?, comment: DynamicCommentBean?, selected: DynamicCommentBean?): Intent =
                getIntent(context, comment?.id).putExtra(EXTRA_SELECTED, selected)
    }
}
