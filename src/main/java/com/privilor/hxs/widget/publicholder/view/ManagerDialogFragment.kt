/*
 * Shows an action sheet for one content item (report, collect, delete, pin, mute a user) and sends
 * the chosen action to the server. Callers fill a ManagerDialogDataBean through the chained
 * setters and then call showDialog. onViewCreated picks a card layout from the page type. onClick
 * builds a request Observable, keeps it in a field and subscribes a NetObserver with this fragment
 * as callback. onNetSuccess and onNetError match the finished observable against those fields,
 * report changes through broadcasts or MultiSourceDataChangeObserve, and dismiss. Setters must run
 * before the view is created, because the card is chosen only once, in onViewCreated.
 */
package com.privilor.hxs.widget.publicholder.view

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.MyCollectActivity
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BaseNetBean
import com.privilor.hxs.bean.ManagerDialogDataBean
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.MultiSourceDataChangeObserve
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils

import io.reactivex.Observable

import java.util.ConcurrentModificationException

/**
 * @Description:条目显示内容+操作
 */

class ManagerDialogFragment : DialogFragment(), View.OnClickListener, NetBaseCallBack {
    /**
     * The page-type codes are read only by the when in onViewCreated. ROLE_MANAGER is compared
     * against mRole in showCircleCard; ROLE_USER is not compared anywhere in this class.
     */
    companion object {
        const val TYPE_CIRCLE = 100
        const val TYPE_DYNIMIC = 200
        const val TYPE_DYNAMIC_DETAIL = 210
        const val TYPE_COLLECT = 300
        const val TYPE_ARTICLE = 400
        const val ROLE_MANAGER = "manager"
        const val ROLE_USER = "user"
        /**
         * Returns a fragment with an empty bean and no arguments Bundle; all data comes from the
         * setters, or from saved state after recreation.
         */
        fun newInstance(): ManagerDialogFragment {
            return ManagerDialogFragment()
        }
    }

    /**
     * All builder setters write into this bean. It goes into the saved state, so a dialog the
     * system recreates (a turn of the phone) gets it back in onCreate.
     */
    private var mData: ManagerDialogDataBean? = ManagerDialogDataBean()

    /**
     * Each field keeps the most recent request of its kind. onNetSuccess compares the observable
     * handed back by NetObserver against these fields, so a new request of the same kind replaces
     * the one it can recognise.
     */
    private var saveAccusationObservable: Observable<BaseMapBean<*>>? = null
    private var collectObservable: Observable<*>? = null
    private var delItemObservable: Observable<*>? = null
    private var setTopObservable: Observable<*>? = null
    private var noTalkObservable: Observable<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style must be set here, before the Dialog is built in onCreateDialog; setting
        // it later has no effect on the window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
        // The bean is stored as JSON under the key "data". On first creation there is no saved
        // state, so the bean filled by the setters stays in place.
        savedInstanceState?.getString("data")?.let { mData = Gson().fromJson(it, ManagerDialogDataBean::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole bean is saved, including mNoTalk set by a mute tap, so a recreated dialog
        // keeps the same state.
        outState.putString("data", Gson().toJson(mData))
    }

    // The support library's Fragment has no requireView(): the view made by onCreateView.
    private fun requireView(): View = view!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.public_home_userinfoview_manager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every button, plus the ll_bg background, routes to the single onClick below; tapping
        // ll_bg closes the dialog like cancel does.
        requireView().findViewById<TextView>(R.id.cannel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_expose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.action1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.action2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.action3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.action4).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.action5).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_collect).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_un_collect).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_top).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_notalk_oneday).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_notalk_sevenday).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_bg).setOnClickListener(this)

        // run is called on a nullable Int. If mData is null or the page type is unknown, the else
        // branch runs and the layout keeps its XML visibilities.
        mData?.mPageType.run {
            when (this) {
                TYPE_CIRCLE -> showCircleCard(mData?.userId, mData?.mIsCollect, mData?.mRole)
                TYPE_DYNIMIC -> showDynamicCard(mData?.userId, mData?.mIsCollect)
                TYPE_COLLECT -> showCollectCard(mData?.userId)
                // Article pages get the article card, which hides delete even for the author.
                TYPE_ARTICLE -> showArticleCard(mData?.userId, mData?.mIsCollect)
                TYPE_DYNAMIC_DETAIL -> showDynamicDetail(mData?.userId)
                else -> {

                }
            }
        }

    }

    /**
     * This is the base card; the circle, collect, article and detail cards call it first and then
     * override single buttons. With an empty userId it shows a toast, dismisses and returns before
     * touching any view.
     */
    private fun showDynamicCard(userid: String?, iscollect: String?) {

        if (TextUtils.isEmpty(userid)) {
            ToastUtils.showAppToastIfNotEmpty("用户ID缺失")
            this.dismiss()
            return
        }
        requireView().findViewById<LinearLayout>(R.id.ll_default).visibility = LinearLayout.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.expose_list_layout).visibility = LinearLayout.GONE

        /**
         * 收藏列表过来的 或者 已经收藏的，显示已收藏的按钮
         */
        if (activity is MyCollectActivity) {
            // 收藏列表过来的
            requireView().findViewById<TextView>(R.id.tv_collect).visibility = TextView.GONE
            requireView().findViewById<TextView>(R.id.tv_un_collect).visibility = TextView.VISIBLE
        } else {

            // The comparison ignores case, so "yes" or "Yes" shows un-collect. A null value falls
            // to the else branch and shows collect.
            if (iscollect?.toUpperCase() == "YES") {
                requireView().findViewById<TextView>(R.id.tv_collect).visibility = TextView.GONE
                requireView().findViewById<TextView>(R.id.tv_un_collect).visibility = TextView.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_collect).visibility = TextView.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_un_collect).visibility = TextView.GONE
            }


        }
        /**
         * 自己的动态，不显示举报
         */
        if (AppDataManger.getInstance().getUserId() == userid) {
            // Report is hidden only when the current user's id equals userid; any other id,
            // including one that differs only in case, shows it.
            requireView().findViewById<TextView>(R.id.tv_expose).visibility = TextView.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_expose).visibility = TextView.VISIBLE
        }


        /**
         * 自己的动态，显示删除
         */
        if (AppDataManger.getInstance().getUserId() == userid) {
            // Delete is made visible only for the author. For anyone else this method leaves
            // tv_delete as the layout or an earlier call set it.
            requireView().findViewById<TextView>(R.id.tv_delete).visibility = TextView.VISIBLE
            /**
             * 悬赏不让删除
             */
            if (mData?.content_type == "6") {
                // content_type "6" hides delete again, even for the author.
                requireView().findViewById<TextView>(R.id.tv_delete).visibility = TextView.GONE
            }
        }

        // hide
        requireView().findViewById<TextView>(R.id.tv_set_top).visibility = TextView.GONE
        requireView().findViewById<TextView>(R.id.tv_notalk_oneday).visibility = TextView.GONE
        requireView().findViewById<TextView>(R.id.tv_notalk_sevenday).visibility = TextView.GONE
    }

    /**
     * When ensureLoggedIn returns false, the method returns before showDynamicCard, so the layout
     * keeps its default visibilities.
     */
    private fun showCircleCard(userid: String?, iscollect: String?, role: String?) {

        /**
         * 需要登录操作
         */
        if (!SystemUtils.ensureLoggedIn(context)) {
            return
        }
        //显示默认
        showDynamicCard(userid, iscollect)
        /**
         * 圈子管理，显示管理
         */
        if (role == ManagerDialogFragment.ROLE_MANAGER) {

            // Managers get delete and pin on every post, overriding the author-only delete rule
            // from showDynamicCard.
            requireView().findViewById<TextView>(R.id.tv_delete).visibility = TextView.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_set_top).visibility = TextView.VISIBLE
            //如果是自己的,隐藏禁言否则显示禁言
            if (TextUtils.equals(userid ?: "", AppDataManger.getInstance().getUserId())) {
                requireView().findViewById<TextView>(R.id.tv_notalk_oneday).visibility = TextView.GONE
                requireView().findViewById<TextView>(R.id.tv_notalk_sevenday).visibility = TextView.GONE
                requireView().findViewById<TextView>(R.id.tv_expose).visibility = TextView.GONE

            } else {
                requireView().findViewById<TextView>(R.id.tv_notalk_oneday).visibility = TextView.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_notalk_sevenday).visibility = TextView.VISIBLE
            }

            /**
             * 置顶
             */
            if (mData?.mIsTop == "1") {

                // The label only mirrors the mIsTop value passed in, where "1" means pinned. The
                // pin tap sends the same saveDiaryCircleTop request whatever the label says.
                requireView().findViewById<TextView>(R.id.tv_set_top).text = "取消置頂"
            } else {
                requireView().findViewById<TextView>(R.id.tv_set_top).text = "置頂"
            }


        } else {
            /**
             * 非圈子管理
             */
            requireView().findViewById<TextView>(R.id.tv_set_top).visibility = TextView.GONE
            // Non-managers keep the base card but never see pin or mute.
            requireView().findViewById<TextView>(R.id.tv_notalk_oneday).visibility = TextView.GONE
            requireView().findViewById<TextView>(R.id.tv_notalk_sevenday).visibility = TextView.GONE
        }

    }

    private fun showCollectCard(userid: String?) {
        // Forcing "YES" makes showDynamicCard show un-collect instead of collect, whatever
        // mIsCollect holds.
        showDynamicCard(userid, "YES")

        // hide
        requireView().findViewById<TextView>(R.id.tv_set_top).visibility = TextView.GONE
        requireView().findViewById<TextView>(R.id.tv_notalk_oneday).visibility = TextView.GONE
        requireView().findViewById<TextView>(R.id.tv_notalk_sevenday).visibility = TextView.GONE
    }

    private fun showArticleCard(userid: String?, iscollect: String?) {
        // Starts from the base card, then removes delete, pin and mute, leaving collect or
        // un-collect and report.
        showDynamicCard(userid, iscollect)

        // hide
        requireView().findViewById<TextView>(R.id.tv_delete).visibility = TextView.GONE
        requireView().findViewById<TextView>(R.id.tv_set_top).visibility = TextView.GONE
        requireView().findViewById<TextView>(R.id.tv_notalk_oneday).visibility = TextView.GONE
        requireView().findViewById<TextView>(R.id.tv_notalk_sevenday).visibility = TextView.GONE
    }

    private fun showDynamicDetail(userid: String?) {
        // Passing "no" makes showDynamicCard show tv_collect and hide tv_un_collect, and the next
        // line hides tv_collect. Outside MyCollectActivity, neither collect button shows on the
        // detail card; inside it, un-collect still shows.
        showDynamicCard(userid, "no")
        requireView().findViewById<TextView>(R.id.tv_collect).visibility = TextView.GONE
        requireView().findViewById<TextView>(R.id.tv_delete).visibility = TextView.GONE
    }

    /**
     * Each branch looks up its view again and compares it with v, so a branch matches only views
     * from this dialog's inflated layout.
     */
    override fun onClick(v: View) {
        when (v) {
            // Report does not send anything yet; it swaps the default list for the reason list,
            // whose action1..action5 buttons send reason codes "1" to "5" through pushAction.
            requireView().findViewById<TextView>(R.id.tv_expose) -> {
                requireView().findViewById<LinearLayout>(R.id.ll_default).visibility = LinearLayout.GONE
                requireView().findViewById<LinearLayout>(R.id.expose_list_layout).visibility = LinearLayout.VISIBLE

            }
            requireView().findViewById<TextView>(R.id.action1) -> {
                pushAction("1")
            }
            requireView().findViewById<TextView>(R.id.action2) -> {
                pushAction("2")
            }
            requireView().findViewById<TextView>(R.id.action3) -> {
                pushAction("3")
            }
            requireView().findViewById<TextView>(R.id.action4) -> {
                pushAction("4")
            }

            requireView().findViewById<TextView>(R.id.action5) -> {
                pushAction("5")
            }

            // Collect and un-collect send the same doCollect request. The server's reply, in
            // bb.action, tells onNetSuccess which state resulted.
            requireView().findViewById<TextView>(R.id.tv_collect), requireView().findViewById<TextView>(R.id.tv_un_collect) -> {
                // Without a content_type or data_id, the method only logs and returns, and the
                // dialog stays open.
                if (!ValidationUtils.isNotEmpty(mData?.content_type) || !ValidationUtils.isNotEmpty(mData?.data_id)) {
                    Logger.logDebug("缺少content_type或data_id")
                    return

                }
                Logger.logDebug("mData?.content_type :" + mData?.content_type)
                // A content_type that is not an integer is sent as 0; for example, "2" is sent as
                // 2 and "abc" as 0.
                collectObservable = ApiClient.createTenth(context).createService(CommunityApi::class.java).doCollect(mData?.content_type?.toIntOrNull() ?: 0, mData?.data_id)
                collectObservable?.run {
                    this.subscribe(NetObserver(context, this, this@ManagerDialogFragment, true, true, true))
                }
                // The dialog closes without waiting for the reply; the outcome arrives later
                // through onNetSuccess or onNetError.
                this@ManagerDialogFragment.dismiss()


            }
            requireView().findViewById<TextView>(R.id.tv_delete) -> {
                /**
                 * 5:日程;2:圈子动态
                 */
                when (mData?.content_type) {
                    "5" -> {
                        // Only content types "5" and "2" send a delete request; any other type
                        // just closes the dialog.
                        delItemObservable = ApiClient.createAlternate(context).createService(SlimApi::class.java).deleteNote(mData?.data_id)
                        delItemObservable?.run {
                            this.subscribe(NetObserver(context, this, this@ManagerDialogFragment, true, true, true))
                        }
                    }
                    "2" -> {
                        // The circle id is sent only when mIsMain is true; otherwise an empty
                        // string is passed.
                        delItemObservable = ApiClient.createTenth(context).createService(CommunityApi::class.java).deleteDiaryById(mData?.data_id, if (mData?.mIsMain!!) mData?.mCircleId else "")
                        delItemObservable?.run {
                            this.subscribe(NetObserver(context, this, this@ManagerDialogFragment, true, true, true))
                        }
                    }
                }
                this@ManagerDialogFragment.dismiss()
            }
            requireView().findViewById<TextView>(R.id.tv_set_top) -> {

                // Unlike collect and delete, pin leaves the dialog open until onNetSuccess or
                // onNetError dismisses it.
                setTopObservable = ApiClient.createTenth(context).createService(CommunityApi::class.java).saveDiaryCircleTop(mData?.mCircleId, mData?.data_id)
                setTopObservable?.run {
                    this.subscribe(NetObserver(context, this, this@ManagerDialogFragment, true, true, true))
                }

            }
            requireView().findViewById<TextView>(R.id.tv_notalk_oneday) -> {
                // The days value is stored in the bean so that the success broadcast can report
                // it. The seven-day branch below differs only in "7".
                mData?.mNoTalk = "1"
                noTalkObservable = ApiClient.createTenth(context).createService(CommunityApi::class.java).saveUserGagLog(mData?.mNoTalk, mData?.mCircleId, mData?.data_id)
                noTalkObservable?.run {
                    this.subscribe(NetObserver(context, this, this@ManagerDialogFragment, true, true, true))
                }
            }
            requireView().findViewById<TextView>(R.id.tv_notalk_sevenday) -> {
                mData?.mNoTalk = "7"
                noTalkObservable = ApiClient.createTenth(context).createService(CommunityApi::class.java).saveUserGagLog(mData?.mNoTalk, mData?.mCircleId, mData?.data_id)
                noTalkObservable?.run {
                    this.subscribe(NetObserver(context, this, this@ManagerDialogFragment, true, true, true))
                }
            }

            requireView().findViewById<TextView>(R.id.cannel), requireView().findViewById<LinearLayout>(R.id.ll_bg) -> {
                this@ManagerDialogFragment.dismiss()
            }

        }

    }

    /**
     * content_type "0" is reported as "1"; every other type passes through unchanged. For example,
     * type "0" with reason "3" calls saveAccusation(dataId, "1", "3").
     */
    private fun pushAction(type: String) {
        saveAccusationObservable = ApiClient.createTenth(context).createService(CommunityApi::class.java).saveAccusation(mData?.data_id, if (mData?.content_type == "0") "1" else mData?.content_type, type)
        saveAccusationObservable!!.run {
            // This NetObserver gets two boolean flags where the other requests pass three.
            this.subscribe(NetObserver(context, this, this@ManagerDialogFragment, true, true))
        }
        // The empty-type toast appears after the request has already been sent; it does not stop
        // the request.
        if (ValidationUtils.isEmpty(mData?.content_type)) {
            ToastUtils.showAppToastIfNotEmpty("内容类型为空")
        }
    }

    /**
     * Casts the reply to BaseNetBean before matching, so any other reply type throws here. A reply
     * whose observable matches no field skips the when and only shows the toast below.
     */
    override fun onNetSuccess(observable: Observable<*>, o: Any) {
        var bb: BaseNetBean = o as BaseNetBean
        Logger.logDebug("onNetSuccess ..." + observable)
        when (observable) {
            saveAccusationObservable -> {
                this@ManagerDialogFragment.dismiss()
            }
            collectObservable -> {
                if (ValidationUtils.isNotEmpty(bb.action)) {
                    // A non-empty action of "collect" sets "yes"; any other non-empty action sets
                    // "no". An empty action leaves the bean and other screens unchanged.
                    mData?.mIsCollect = if (bb.action == "collect") { "yes" } else { "no" }

                    val type = if (mData != null) mData?.content_type else "-1"
                    // Pushes the new state to shared observers; for example, data_id "42", "yes"
                    // and content_type "2" give updateCollect("42", "yes", 2).
                    MultiSourceDataChangeObserve.updateCollect(mData?.data_id, mData?.mIsCollect, type?.toInt() ?: -1)
                    sendBroadCast("collect_state_change", mData)
                }
                this@ManagerDialogFragment.dismiss()
            }
            delItemObservable -> {
                // Types "5" and "6" are reported by broadcast. Type "2" is removed through
                // MultiSourceDataChangeObserve instead, and any other type sends no notice.
                when (mData?.content_type) {
                    "5" -> {
                        //日程
                        sendBroadCast("delete_state_success", mData)
                    }
                    "2" -> {
                        //圈子动态
                        MultiSourceDataChangeObserve.removeDiary(mData?.data_id)

                    }
                    "6" -> {
                        //悬赏
                        sendBroadCast("delete_state_success", mData)
                    }
                }
                this@ManagerDialogFragment.dismiss()
            }

            setTopObservable -> {
                // The broadcast carries mIsTop as it was passed in, not a value read from the
                // reply.
                sendBroadCast("set_to_top", mData)
                this@ManagerDialogFragment.dismiss()
            }
            noTalkObservable -> {
                sendBroadCast("notalk_set_success", mData)
                this@ManagerDialogFragment.dismiss()
            }
        }

        // Runs after every branch, so a non-empty server message is shown as a toast even when the
        // dialog has already been dismissed.
        if (ValidationUtils.isNotEmpty(bb.msg)) {
            ToastUtils.showAppToastIfNotEmpty(bb.msg)
        }
        Logger.logDebug("onNetSuccess ... end")
    }


    /**
     * 收藏状态改变，或者 删除成功,需要发送广播，发到外层平面
     *
     * @param action 广播事件
     * @param data   数据类
     */
    fun sendBroadCast(action: String?, data: ManagerDialogDataBean?) {
        // Keys depend on the action. collect_state_change stores type as an Int (-1 when absent)
        // and isCollect as true for "yes" in any case, while delete_state_success stores type as a
        // String. An unknown action is sent with an empty bundle.
        val bundle = Bundle()
        when (action) {
            "collect_state_change" -> {
                bundle.putString("dataId", data?.data_id)
                bundle.putInt("type", data?.content_type?.toInt() ?: -1)
                bundle.putBoolean("isCollect", data?.mIsCollect?.toUpperCase() == "YES")
            }
            "delete_state_success" -> {
                bundle.putString("dataId", data?.data_id)
                bundle.putString("type", data?.content_type)
            }
            "set_to_top" -> {
                bundle.putString("dataId", data?.data_id)
                bundle.putString("circleId", data?.mCircleId)
                bundle.putString("isTop", data?.mIsTop)
            }
            "notalk_set_success" -> {
                // These two values come from mData rather than the data parameter; every call in
                // this class passes mData, so both hold the same bean.
                bundle.putString("dynamicId", mData?.data_id)
                bundle.putString("noTalk_days", mData?.mNoTalk)
                bundle.putString("circleId", data?.mCircleId)
            }
        }
        // The action string goes out unchanged as the broadcast event name, so receivers must
        // match these exact names.
        BuryDataBroadcaster.getInstance().sendBroadcastData(context, action, bundle)

    }

    override fun onNetError(observable: Observable<*>, throwable: Throwable) {
        Logger.logDebug("onNetError...")
        // ConcurrentModificationException is dropped with no toast, and an ApiException shows its
        // server message. Every error, of any type, then closes the dialog.
        when (throwable) {
            is ConcurrentModificationException -> {

            }
            is ApiException -> {
                ToastUtils.showAppToastIfNotEmpty(throwable.msg)
            }
        }
        this@ManagerDialogFragment.dismiss()
    }

    fun setDataId(dataid: String): ManagerDialogFragment {
        // All setters write through mData and return this, so calls can be chained before
        // showDialog.
        mData?.data_id = dataid
        return this@ManagerDialogFragment
    }

    fun setContentType(contentType: String): ManagerDialogFragment {
        mData?.content_type = contentType
        return this@ManagerDialogFragment
    }

    fun setUserId(userId: String): ManagerDialogFragment {
        mData?.userId = userId
        return this@ManagerDialogFragment
    }

    fun isCollect(iscollect: String): ManagerDialogFragment {
        mData?.mIsCollect = iscollect
        return this@ManagerDialogFragment
    }

    fun setRole(role: String): ManagerDialogFragment {
        mData?.mRole = role
        return this@ManagerDialogFragment
    }

    fun setCircleId(circle: String): ManagerDialogFragment {
        mData?.mCircleId = circle
        return this@ManagerDialogFragment
    }

    fun setIsCircledMain(isMain: Boolean): ManagerDialogFragment {
        // Read only when deleting content type "2", where it decides whether the circle id is
        // sent.
        mData?.mIsMain = isMain
        return this@ManagerDialogFragment
    }

    fun setTop(isTop: String): ManagerDialogFragment {
        mData?.mIsTop = isTop
        return this@ManagerDialogFragment
    }

    fun setPageType(type: Int): ManagerDialogFragment {
        mData?.mPageType = type
        return this@ManagerDialogFragment
    }

    fun showDialog(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            // Any dialog already added under this class's simple name is removed in the same
            // transaction, so only one instance is shown at a time.
            val prev = manager.findFragmentByTag(ManagerDialogFragment::class.java!!.getSimpleName())
            if (prev != null) {
                ft.remove(prev)
            }
            // With the transaction on the back stack, Back pops it, which removes the dialog.
            ft.addToBackStack(null)

            // The dialog is always tagged with the simple class name, so the lookup above finds it
            // next time.
            show(ft, ManagerDialogFragment::class.java!!.getSimpleName())
        } catch (e: Throwable) {
            // Any Throwable from the transaction, such as showing after the host's state was
            // saved, is printed and the dialog is not shown.
            e.printStackTrace()
        }

    }

}
