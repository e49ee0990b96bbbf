/*
 * Shows the detail screen for one diary note. It loads the note, its hot comments and the first
 * page of latest comments together, then flattens them into typed rows for a load-more recycler.
 * It also lets the user post comments or replies, page through further comments and share the
 * note. The data list, the paging cursor lastId and the stored request observables tie the flow
 * together: each request is kept in a field, and onNetSuccess and onNetError tell responses apart
 * by comparing the finished call against those fields. initView must find a note id before
 * anything loads, and onDataUpdate patches or reloads the rows when other screens report changes.
 */
package com.privilor.hxs.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.NoteAdapter
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BaseNetBean
import com.privilor.hxs.bean.DynamicCommentBean
import com.privilor.hxs.bean.InviteBeanBase
import com.privilor.hxs.bean.home.NoteInfoBean
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.conf.SlotConfig
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.share.ShareHelper
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.sdk.BuryData
import com.privilor.sdk.intf.BuryDataGetter
import io.reactivex.Observable
import io.reactivex.functions.Function3
import kotlinx.android.synthetic.main.activity_note.*

/**
 * 功能：日记详情
 */
class NoteActivity : BaseActivity(), View.OnClickListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack, BuryDataGetter {
    // Passed to ShareHelper when the note share is started in onNetSuccess.
    private var shareCallback = NoteShareCallback()
    // Read from the launching intent; when true, the first successful detail load opens the
    // comment editor once and then clears the flag.
    private var showKeyboard = false

    override fun getLayoutId(): Int = R.layout.activity_note

    override fun invokeBuryData(buryData: BuryData) {
        // Tags recorded data with the note id, which is empty if the screen opened without one.
        buryData.sessionId = noteId
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Sends with the current parent_id, so a reply set up by showCommentHint stays a
            // reply; an empty input only shows a toast.
            R.id.tvCommentSend -> {
                val content = edtInput.text.toString()
                if (content.isEmpty()) {
                    ToastUtils.showAppToastIfNotEmpty("请输入内容!")
                    return
                }
                sendComment(parent_id, "", content)
            }
            R.id.commandEdt -> {
                // Opening the editor from the bottom bar makes a top-level comment, so any reply
                // target is cleared.
                parent_id = ""
                EdtView.visibility = View.VISIBLE
                commandEdt.visibility = View.GONE
                // The send button is enabled and tinted only while the input holds text.
                edtInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (s != null && s.isNotEmpty()) {
                            tvCommentSend.setTextColor(0xFF818DCF.toInt())
                            tvCommentSend.isEnabled = true
                        } else {
                            tvCommentSend.setTextColor(resources.getColor(R.color.gray))
                            tvCommentSend.isEnabled = false
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                edtInput.hint = "写评论…"
                KeyboardUtils.showKeyboard(edtInput)
            }
            R.id.tvCommentCancel -> {
                // Cancel discards the draft and swaps the editor back for the bottom bar;
                // parent_id keeps its value until the editor is next opened.
                edtInput.setText("")
                KeyboardUtils.hideKeyboard(edtInput)
                EdtView.visibility = View.GONE
                commandEdt.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes an open editor; only a GONE editor lets the screen close.
        val visibility = EdtView.visibility
        when (visibility) {
            View.VISIBLE -> {
                EdtView.visibility = View.GONE
                commandEdt.visibility = View.VISIBLE
            }
            View.GONE -> super.onBackPressed()
        }
    }

    /**日记ID*/
    private var noteId = ""

    /**翻页最后一条评论ID*/
    private var lastId = ""

    /**回复对象ID*/
    private var parent_id = ""

    /**评论数*/
    private var commentNum: Int = 0

    // Rows rendered by the adapter: type 7 carries the note data with its community counts, 8 a
    // DynamicCommentBean, 9 an empty footer, 10 a section title string, and the other types are
    // built in startHttp.
    private val data = mutableListOf<NoteInfoBean.CustomType>()

    override fun onLoadMoreRequested() {
        // The wrapper calls this when the user reaches the end of the list; the next page starts
        // after lastId.
        getCommendList()
    }

    override fun onNetSuccess(call: Observable<*>?, t: Any?) {
        closeProgressDialog()

        // A full reload replaces every row with the zipped result.
        if (call == zipObr) {
            val bean = t as BaseListBean<NoteInfoBean.CustomType>
            bean.data ?: return

            data.run {
                clear()
                addAll(bean.data)
            }

            // The cursor is the id of the last comment row, which is a hot comment when the latest
            // list came back empty; with no comment rows at all, paging is switched off.
            lastId = (data.findLast { it.type == 8 }?.item as? DynamicCommentBean)?.id ?: ""
            //取消加载更多回调接口
            if (lastId.isEmpty()) {
                moAdapter?.setKeepOnAppending(false)
            } else {
                moAdapter?.onDataReady(true)
            }
            moAdapter?.notifyDataSetChanged()

            // The click is posted with a 1000 delay, so the editor opens through the same path as
            // tapping the bar.
            if (showKeyboard) {
                showKeyboard = false
                App.getInstance().post(Runnable {
                    commandEdt.performClick()
                }, 1000)
            }
        } else if (call == commentObr) {
            // A posted comment closes the editor, shows the server message and then reloads
            // everything without a progress dialog.
            val baseBean = t as BaseNetBean

            edtInput.setText("")
            KeyboardUtils.hideKeyboard(edtInput)
            EdtView.visibility = View.GONE
            commandEdt.visibility = View.VISIBLE
            ToastUtils.showAppToastIfNotEmpty(baseBean.msg)

            //刷新
            startHttp(false)

            // commentNum still holds the count from the previous load, so a note loaded with 4
            // comments reports 5 to other screens.
            combineData("${commentNum + 1}")

        } else if (call == commentListObr) {
            // The next page of latest comments is appended after the existing rows.
            val bean = t as BaseListBean<DynamicCommentBean>
            bean.data ?: return

            val size = bean.data.size
            // The empty footer is removed only when real comment rows are about to replace it.
            if (data.last().type == 9 && size != 0) {
                data.removeAt(data.size - 1)
            }

            //评论列表
            if (size == 0) {
                moAdapter?.setKeepOnAppending(false)
                moAdapter?.notifyDataSetChanged()
                return
            } else {
                for (comment in bean.data) {
                    data.add(NoteInfoBean.CustomType(8, comment))
                }
            }
            // Pages hold 10 items: exactly 10 keeps paging on, while fewer means the last page was
            // reached.
            if (size == 10) moAdapter?.onDataReady(true) else moAdapter?.setKeepOnAppending(false)
            moAdapter?.notifyDataSetChanged()

            // Moves the cursor to this page's last comment id for the next request.
            lastId = bean.data.last().id
        } else if (call == inviteCodeObr) {
            val bean = t as BaseMapBean<InviteBeanBase>
            // Uses the note's first image, or the author's head image when the note has none.
            val imageUrl: String? = noteInfoData?.images?.takeIf { it.isNotEmpty() }?.firstOrNull()
                    ?: noteInfoData?.userInfo?.headImg
            val inviteCode = (bean.data as InviteBeanBase).invite_code
            // Sharing happens only with a non-empty invite code and a loaded note; the link is the
            // web base plus diaryDetail/<noteId>, with the code as a query parameter.
            if (!inviteCode.isNullOrEmpty() && noteInfoData != null) {
                val title = "${noteInfoData?.userInfo?.name}的日记"
                val url = "${AppConfig.getAppWebUrl()}diaryDetail/$noteId?inviteCode=$inviteCode"
                ShareHelper.shareContent(this@NoteActivity, title, url, imageUrl,
                        noteInfoData?.content, "note", this, shareCallback)
            }
        }
    }

    // Broadcasts this note's comment count under the common_dynamic_comment action, using the id
    // and number keys.
    private fun combineData(number: String) {
        val args = Bundle().apply {
            putString("id", noteId)
            putString("number", number)
        }
        postDataUpdate("common_dynamic_comment", args)
    }

    override fun onNetError(call: Observable<*>?, e: Throwable?) {
        closeProgressDialog()
        //日记详情接口错误
        if (call == zipObr) {
            (e as ApiException).run {
                // Only code 600 is handled: the tips view shows the server message, or a default
                // text when that is empty, and the share button is hidden.
                if (code == 600) {
                    tips.visibility = View.VISIBLE
                    tips.text = if (msg.isNullOrEmpty()) "日记已下线" else msg
                    shareBtn.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolContent("日记详情", null)
        toolTitle.setTextColor(Color.parseColor("#333333"))
        // The id comes from the extra first and otherwise from the launch URI's id query
        // parameter; showKeyboard likewise falls back to the URI's showKeyboard parameter.
        noteId = intent.getStringExtra("id") ?: ""
        showKeyboard = intent.getBooleanExtra("showKeyboard",
                ValidationUtils.isTrueString(intent?.data?.getQueryParameter("showKeyboard") ?: ""))
        if (TextUtils.isEmpty(noteId)) {
            noteId = intent?.data?.getQueryParameter("id") ?: ""
        }
        // Without an id, nothing loads and no adapter or click listeners are set up.
        if (noteId.isEmpty()) {
            return
        }

        startHttp(true)
        initAdapter()
        initLabels()

    }

    override fun onShare() {
        super.onShare()
        // Logged-out users get no share; otherwise the invite code is fetched first and the share
        // itself runs in onNetSuccess.
        if (!AppDataManger.getInstance().isLoggedIn) {
            return
        }
        getInviteCodeHttp()
    }

    private var inviteCodeObr: Observable<*>? = null

    private fun getInviteCodeHttp() {
        // Requests the invite code for the logged-in user's id.
        val accountApi = ApiClient.createFifthCached(this).createService(AccountApi::class.java)
        val user = AppDataManger.getInstance()
        inviteCodeObr = accountApi.getInviteCode(user.userId)
        http(inviteCodeObr, this, true, false)
    }

    private fun initLabels() {
        // All three controls route to onClick.
        tvCommentSend.setOnClickListener(this)
        tvCommentCancel.setOnClickListener(this)
        commandEdt.setOnClickListener(this)
    }

    private var moAdapter: LoadMoreAdapterWrapper? = null

    private fun initAdapter() {
        // The note adapter is wrapped for load-more, and the wrapper calls back
        // onLoadMoreRequested on this activity.
        val adapter = NoteAdapter(data)
        moAdapter = LoadMoreAdapterWrapper(adapter, this)
        recycler.run {
            layoutManager = LinearLayoutManager(this@NoteActivity)
            setAdapter(moAdapter)
        }
    }

    /**全部数据解析接口*/
    private var zipObr: Observable<*>? = null
    /**评论列表请求*/
    private var commentListObr: Observable<*>? = null
    /**评论*/
    private var commentObr: Observable<*>? = null

    // Set inside the zip combiner and read when building the share.
    private var noteInfoData: NoteInfoBean.Data? = null

    private fun startHttp(isDisplayProgress: Boolean) {
        // A full reload restarts paging, so both comment lists below request from 0.
        lastId = ""

        //日记详情
        val noteInfoObr = ApiClient.createSeventh(activity)
                .createService(HomeApi::class.java)
                .getNoteInfo(noteId)
        //评论列表请求
        val listObr = ApiClient.createTenth(activity)
                .createService(CommunityApi::class.java)
                .getCommentList(SlotConfig.NOTE_COMMENT_TYPE, noteId, if (lastId.isEmpty()) 0 else lastId.toInt())
        // 热门评论
        val hotListObr = ApiClient.createTenth(activity)
                .createService(CommunityApi::class.java)
                .getHotCommentList(SlotConfig.NOTE_COMMENT_TYPE, "1", noteId, if (lastId.isEmpty()) 0 else lastId.toInt())

        //zip模式总数据请求解析
        zipObr = Observable.zip(noteInfoObr, listObr, hotListObr, Function3<BaseMapBean<NoteInfoBean.Data>, BaseListBean<DynamicCommentBean>, BaseListBean<DynamicCommentBean>, BaseListBean<NoteInfoBean.CustomType>> { noteBean, listBean, hotListBean ->
            val customBaseList = BaseListBean<NoteInfoBean.CustomType>()
            // Rows are built in display order: note rows first, then hot comments under their
            // title, then latest comments under their title or an empty footer.
            val bean = mutableListOf<NoteInfoBean.CustomType>()

            // Paging info and status come only from the note response.
            customBaseList.page_depend = noteBean.page_depend
            customBaseList.code = noteBean.code
            noteBean.data?.let { data ->
                noteInfoData = data

                // Row 2 is added only when the note has a plan, row 5 only with content or images,
                // and row 11 only with both a video and a cover; each adviser gets its own type 6
                // row.
                bean += NoteInfoBean.CustomType(1, data)
                data.plan?.let { bean += NoteInfoBean.CustomType(2, data) }
                bean += NoteInfoBean.CustomType(3, data)
                bean += NoteInfoBean.CustomType(4, data)
                if (data.content.isNotEmpty() || data.images.isNotEmpty()) {
                    bean += NoteInfoBean.CustomType(5, data)
                }
                if (!TextUtils.isEmpty(data.video) && !TextUtils.isEmpty(data.cover_img)) {
                    bean += NoteInfoBean.CustomType(11, data)
                }
                data.adviser.forEach { adviser -> bean += NoteInfoBean.CustomType(6, adviser) }
                // Parsed here as a side effect; it later feeds the count broadcast after posting.
                commentNum = IntParser.toInt(data.community.commentNum)

                //评论列表
                bean += NoteInfoBean.CustomType(7, data)
            }

            //热门评论列表
            hotListBean.data?.let {
                if (it.isNotEmpty()) {
                    // The hot title appears only when hot comments exist.
                    bean += NoteInfoBean.CustomType(10, "热门评论")
                    it.forEach { hotComment ->
                        bean += NoteInfoBean.CustomType(8, hotComment)
                    }
                }
            }

            //时间排序的评论列表
            listBean.data?.let {
                if (it.isNotEmpty()) {
                    bean += NoteInfoBean.CustomType(10, "最新评论")
                    // When latest comments are present, the divider on the type 7 row is turned
                    // off.
                    val dataCustomType = bean.filter { it.type == 7 }
                    if (!dataCustomType.isEmpty()) {
                        val dataTitle = dataCustomType.first()
                        (dataTitle.item as? NoteInfoBean.Data)?.isDisplayLine = "false"
                    }

                }

                it.forEach { comment ->
                    bean += NoteInfoBean.CustomType(8, comment)
                }
                // An empty or missing latest list ends the rows with a footer instead of comments.
                if (it.size == 0) {
                    bean += NoteInfoBean.CustomType(9, null)
                }
            } ?: kotlin.run { bean += NoteInfoBean.CustomType(9, null) }


            customBaseList.data = bean
            customBaseList
        })
        http(zipObr, this, false, false)
        // The progress dialog is shown only when the caller asks for it, which initView does on
        // the first load.
        if (isDisplayProgress) showProgressDialog(false)
    }

    // The send button always passes an empty replay_id; parent_id decides whether the post is a
    // top-level comment or a reply.
    private fun sendComment(parent_id: String, replay_id: String, content: String) {
        commentObr = ApiClient.createTenth(this)
                .createService(CommunityApi::class.java)
                .doComment(SlotConfig.NOTE_COMMENT_TYPE, noteId, parent_id, replay_id, content)
        http(commentObr, this, false, true)
        showProgressDialog(false)
    }

    // Fetches the latest-comment page after lastId; lastId must be empty or numeric for the
    // conversion.
    private fun getCommendList() {
        //评论列表请求
        commentListObr = ApiClient.createTenth(activity)
                .createService(CommunityApi::class.java)
                .getCommentList(SlotConfig.NOTE_COMMENT_TYPE, noteId, if (lastId.isEmpty()) 0 else lastId.toInt())
        http(commentListObr, this, false)
    }

    override fun onDataUpdate(action: String?, arg: Any?): Boolean {
        when (action) {
            "NOTE_LIKE_CHANGE" -> {
                arg as Bundle
                val isLike = arg.getBoolean("isLike")
                // A like change patches the type 7 row in place: the flag becomes yes or no and
                // the count moves by one, so 5 becomes 6 on a like and 4 on an unlike; a
                // non-numeric count is treated as 0.
                val likeCustomType = data.find { it.type == 7 }
                val likeIndex = data.indexOfFirst { it.type == 7 }
                val likeItem = likeCustomType?.item as NoteInfoBean.Data?
                val oldLikeNum = likeItem?.community?.commendNum?.toIntOrNull() ?: 0

                likeItem?.community?.isCommend = if (isLike) "yes" else "no"
                likeItem?.community?.commendNum = "${oldLikeNum + (if (isLike) 1 else -1)}"
                moAdapter?.notifyItemChanged(likeIndex)
            }
            "DYNAMIC_SUB_COMMENT" -> {
                // Sub-comment changes and new comments reported from elsewhere trigger a full
                // reload.
                startHttp(false)
            }
            "COMMENT_LIKE_CHANGE" -> {
                arg as Bundle
                val dataId = arg.getString("dataId")
                // Every comment row with the matching id is redrawn.
                data.forEachIndexed { i, customType ->
                    val customTypeData = customType.item as? DynamicCommentBean
                    if (dataId == customTypeData?.id) {
                        moAdapter?.notifyItemChanged(i)
                    }
                }
            }
            "DYNAMIC_COMMENT" -> {
                startHttp(false)
            }
            "DYNAMIC_COMMENT_DELETE" -> {
                arg as Bundle
                val dataId = arg.getString("dataId")
                val parentCommentId = arg.getString("parentCommentId")

                // Deletion runs in passes: adjust the count on the type 7 row, remove the matching
                // comment rows, drop an empty hot section title, then add a footer if no comments
                // remain.
                val commentList = mutableListOf<NoteInfoBean.CustomType>()
                data.forEachIndexed { i, customType ->

                    if (parentCommentId == "0" && customType.type == 7) {
                        // Only top-level deletes, marked by parent id "0", change the count shown
                        // on the type 7 row.
                        val commentItemList = data.filter { it.type == 8 }
                        val titleItem = customType.item as? NoteInfoBean.Data
                        // The count drops by the deleted comment plus its children: 12 with a
                        // deleted comment holding 3 children becomes 8, or 11 with no children; if
                        // the id is not among the rows, the old count is kept.
                        var newCommentTotal: String = titleItem?.community?.commentNum ?: "1"
                        val sourceCustomType = commentItemList.find { (it.item as DynamicCommentBean).id == dataId }
                        if (sourceCustomType != null) {
                            val source = sourceCustomType.item as DynamicCommentBean
                            newCommentTotal = if (commentItemList.isEmpty()) {
                                "0"
                            } else {
                                (titleItem?.community?.commentNum)?.run {
                                    "${ toInt() - (if (source.commentChildren.total == 0) 1 else source.commentChildren.total.plus(1)) }"

                                } ?: "null"
                            }
                        }

                        titleItem?.community?.commentNum = newCommentTotal
                        moAdapter?.notifyItemChanged(i)
                        // The new count is also broadcast to other screens.
                        combineData(newCommentTotal)
                    }
                    // Matches are collected here and removed after the loop, so the list is not
                    // changed while it is being iterated.
                    val customTypeData = customType.item as? DynamicCommentBean
                    if (dataId == customTypeData?.id) {
                        commentList.add(customType)
                    }
                }

                data.removeAll(commentList)
                commentList.clear()

                // Indices are read after the removal, so a hot title directly followed by the
                // latest title has no hot comments left under it and is removed.
                var indexTempHot = -1
                var removeTitleHot = false

                // 热门评论下已无评论时，移除其标题
                data.forEachIndexed { i, customType ->
                    if (customType.type == 10) {
                        val customTypeString = customType.item as? String

                        if ("热门评论" == customTypeString) {
                            commentList.add(customType)
                            indexTempHot = i
                        } else if ("最新评论" == customTypeString && i - 1 == indexTempHot) {
                            removeTitleHot = true
                        }
                    }
                }
                if (removeTitleHot) {
                    data.removeAll(commentList)
                }
                moAdapter?.notifyDataSetChanged()
                val commentItemList = data.filter { it.type == 8 }
                // With no comment rows left, a footer is appended and reported as a single insert.
                if (commentItemList.isEmpty()) {
                    //添加一个底部
                    val customType = NoteInfoBean.CustomType(9, null)
                    data.add(customType)
                    moAdapter?.notifyItemInserted(data.size - 1)
                }
            }
        }

        return super.onDataUpdate(action, arg)
    }

    // Opens the editor to reply to the given comment, or for a top-level comment when it is null;
    // the comment is also stored on the input under the item_data tag.
    fun showCommentHint(dynamic: DynamicCommentBean?) {
        parent_id = dynamic?.id ?: ""

        EdtView.visibility = View.VISIBLE
        edtInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                when {
                    s == null -> {
                    }
                    s.isEmpty() -> {
                        tvCommentSend.setTextColor(resources.getColor(R.color.gray))
                        tvCommentSend.isEnabled = false
                    }
                    else -> {
                        tvCommentSend.setTextColor(0xFF818DCF.toInt())
                        tvCommentSend.isEnabled = true
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The hint names the comment author when replying.
        edtInput.hint = if (dynamic == null) "写评论" else "回复:${dynamic?.nickname}"
        edtInput.setTag(R.id.item_data, dynamic)
        KeyboardUtils.showKeyboard(edtInput)
    }
}
