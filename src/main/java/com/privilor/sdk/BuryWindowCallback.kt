/*
 * Wraps a window's callback so that each finished touch is recorded as a BuryData report, built
 * off the UI thread. On ACTION_UP, dispatchTouchEvent uses reflection to walk the framework's
 * touch-target chain down from the decor view. It stores the touched views in a pooled ValueBox
 * and posts that box to a lazily started HandlerThread with a 100 ms delay. handleViewMessage then
 * derives the path, id, resource name, position, checked state and descriptions, lets
 * BuryDataGetter views and contexts add data, and passes the result through buryCaller's
 * preBuryCall, postBuryCall and onBuryCall. sendTagAction posts non-view events the same way
 * without a delay, and every other Window.Callback method is forwarded unchanged.
 */
package com.privilor.sdk

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.Checkable
import android.widget.GridView
import android.widget.ListView
import com.privilor.sdk.intf.BuryCaller
import com.privilor.sdk.intf.BuryDataGetter
import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * 主要用于捕获 View 的 点击事件
 */
internal class BuryWindowCallback(window: Window, innerCallBack: Window.Callback, buryCaller: BuryCaller) : Window.Callback {

    private var window=window
    private var buryCaller = buryCaller
    /**
     * callback and innerCallback both hold the wrapped callback given to the constructor; touch
     * events go through callback, and all other callbacks go through innerCallback.
     */
    private var callback = innerCallBack


    private val innerCallback = innerCallBack

    /**
     * Pool of view-list boxes, held weakly so that a box no message refers to can be collected; a
     * box whose ready flag is false is free for reuse.
     */
    private val recyclerPool = ArrayList<WeakReference<ValueBox<ArrayList<View>>>>()

    /**
     * Background thread and its handler: ensureBuryThread creates them on the first send, and
     * onDetachedFromWindow drops them.
     */
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    /**
     * Reflection handles for ViewGroup.mFirstTouchTarget and the TouchTarget's child field, looked
     * up once and then reused for every touch.
     */
    private var firstTouchTargetField: Field? = null
    private var childField: Field? = null
    /**
     * Counts collected touches. It is incremented before each send, so the first message carries 1
     * in arg1, and that number is handed to preBuryCall.
     */
    private var touchSequence = 0

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Collection happens before the event is forwarded, because dispatching ACTION_UP
            // makes the framework reset the touch targets of the gesture.
            MotionEvent.ACTION_UP -> {
                val rootView = window.decorView
                collectTouchTargets(rootView)
            }
            else -> {

            }
        }
        return callback.dispatchTouchEvent(event)
    }

    /**
     * Returns a pooled box marked ready and holding an empty list. It runs under a lock because
     * boxes are released (ready = false) on the bury thread. It reuses the first live box that is
     * not ready, or else adds a new one. At most one entry whose box was collected is removed per
     * call: the last such entry seen before a free box.
     */
    private fun acquireRecycler(): ValueBox<ArrayList<View>> {
        return synchronized(this) {
            var recyclerData: ValueBox<ArrayList<View>>? = null
            var recyclerRef: WeakReference<ValueBox<ArrayList<View>>>? = null
            for (ref in recyclerPool) {
                if (ref == null) continue
                val rd = ref.get()
                if (rd == null) {
                    recyclerRef = ref
                } else if (!rd.ready!!) {
                    recyclerData = rd
                    break
                }
            }
            if (recyclerRef != null) {
                recyclerPool.remove(recyclerRef)
            }
            if (recyclerData == null) {
                recyclerData = ValueBox()
                recyclerRef = WeakReference<ValueBox<ArrayList<View>>>(recyclerData)
                recyclerPool.add(recyclerRef)
            }
            if (recyclerData.value == null) {
                recyclerData.value = ArrayList<View>()
            } else {
                recyclerData.value!!.clear()
            }
            // Once the pool holds 10 or more entries, only the list's spare capacity is released;
            // the entries themselves stay.
            if (recyclerPool.size >= 10) {
                recyclerPool.trimToSize()
            }
            recyclerData.ready = true
            return recyclerData
        }
    }

    //逐层找到所有的 touch target View，发送到外部处理
    fun collectTouchTargets(rootView: View) {
        // The list is filled outermost first, with each ViewGroup adding the child its first touch
        // target points to, so the last entry is the deepest touched view. The walk stops at a
        // non-ViewGroup. A group with no target makes the reflective read throw, which is
        // swallowed, so whatever was collected is still sent, possibly an empty list.
        val recyclerData = acquireRecycler()
        try {
            if (firstTouchTargetField == null) {
                firstTouchTargetField = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget")
                firstTouchTargetField!!.isAccessible = true
            }
            val touchTarget = firstTouchTargetField!!.get(rootView)
            if (childField == null) {
                // The child field is looked up on the runtime class of the first target seen and
                // reused for the nested targets.
                childField = touchTarget::class.java.getDeclaredField("child")
                childField!!.isAccessible = true
            }
            var ch = childField!!.get(touchTarget) as View?
            while (ch != null) {
                recyclerData.value!!.add(ch)
                if (ch is ViewGroup) {
                    val tt = firstTouchTargetField!!.get(ch)
                    ch = childField!!.get(tt) as View?
                } else {
                    ch = null
                }
            }
        } catch (e: Exception) {
        }

        recyclerData.ready = true
        sendViewsDelayed(++touchSequence, recyclerData)
    }

    /**
     * Posts message 1 with the sequence number in arg1 and the box in obj. The bury thread handles
     * it 100 ms later, by which time the ACTION_UP has been dispatched to the views.
     */
    fun sendViewsDelayed(argument: Int, recyclerData: ValueBox<ArrayList<View>>) {
        ensureBuryThread()
        val msg = Message.obtain()
        msg.what = 1
        msg.arg1 = argument
        msg.obj = recyclerData
        handler?.sendMessageDelayed(msg, 100)
    }

    /**
     * Posts message 0 for a non-view event, handled at once on the bury thread by
     * handleTagMessage, with the action string carried in the message bundle.
     */
    fun sendTagAction(tag: Any, action: String) {
        ensureBuryThread()
        val msg = Message.obtain()
        msg.what = 0
        msg.obj = tag
        msg.data.putString("action", action)
        handler?.sendMessage(msg)
    }

    /**
     * Starts a new HandlerThread if there is none or the old one has died, and drops the old
     * handler so that a new one is bound to the new thread's looper.
     */
    private fun ensureBuryThread() {
        if (handlerThread == null || !handlerThread!!.isAlive) {
            handler = null
            handlerThread = HandlerThread("buryCoreThread")
            handlerThread!!.start()
        }
        if (handler == null) {
            val looper = handlerThread!!.looper
            handler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        0 -> handleTagMessage(msg)
                        1 -> handleViewMessage(msg)
                    }
                }
            }
        }
    }

    /**
     * Builds one report from the collected views. Every field starts at a default (-1 or empty),
     * so a report is still delivered when a step throws; for example, an empty list makes the
     * last-entry lookup throw, and only defaults are sent.
     */
    private fun handleViewMessage(message: Message) {
        var touchType = ""
        var viewId = -1
        var className = ""
        var resourceName = ""
        var viewDescription = ""
        var checkedState: Boolean? = null
        var beanPosition = -1
        var targetDescription = ""
        var contextDescription = ""
        var dsBean: BuryData? = null
        var ex: Exception? = null
        val recyclerData = message.obj as ValueBox<ArrayList<View>>
        try {
            buryCaller.preBuryCall(message.arg1, recyclerData)

            val viewList = recyclerData.value!!
            val touchView = viewList[viewList.size - 1]


            // A context that implements BuryDataGetter fills the report first; any error it throws
            // is printed and ignored.
            if (touchView.context is BuryDataGetter) {

                dsBean = BuryData()
                try {
                    (touchView.context as BuryDataGetter).invokeBuryData(dsBean)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
            //手势类型
            touchType = BuryHelper.getViewPath(recyclerData, touchView)
            //view 的 className
            className = touchView::class.java.name
            //id
            viewId = touchView.id
            // The resource name has the form type_entry, e.g. id_btn_ok for R.id.btn_ok. A view
            // without a resource id makes Resources throw, which leaves the name empty.
            try {
                //id 的 资源名
                resourceName = "${touchView.resources.getResourceTypeName(viewId)}_${touchView.resources.getResourceEntryName(viewId)}"
            } catch (e: Exception) {
            }
            beanPosition = -1
            //找到埋点的最终对象
            //找到 checkedState
            //找到 RecyclerView holder绑定的position
            //找到 Context 实现接口
            //最后找到的才有值
            for (i in viewList.size - 1 downTo 0) {
                val view = viewList[i]

                if (beanPosition < 0) {
                    if (view is ListView) {
                        beanPosition = view.selectedItemPosition
                    }
                    if (view is RecyclerView && i + 1 < viewList.size) {
                        // viewList[i + 1] is the RecyclerView's direct touched child, because the
                        // list is one view per level. If the RecyclerView is the last entry, no
                        // position is taken from it.
                        beanPosition = view.getChildAdapterPosition(viewList[i + 1])
                    }
                    if (view is GridView) {
                        beanPosition = view.selectedItemPosition
                    }
                    if (view is TabLayout) {
                        beanPosition = view.selectedTabPosition
                    }
                    if (view is ViewPager) {
                        beanPosition = view.currentItem
                    }
                }

                if (checkedState == null) {
                    if (view is Checkable) {
                        checkedState = view.isChecked
                    }
                    // getDeclaredMethod finds only an isChecked declared on the view's own class,
                    // not an inherited one. When one is found, its result replaces the Checkable
                    // value, and a null result lets the search go on outward.
                    try {
                        val method = view::class.java.getDeclaredMethod("isChecked")
                        if (method != null) {
                            checkedState = method.invoke(view) as Boolean?
                        }
                    } catch (e: Exception) {
                    }
                }

                if (view is BuryDataGetter) {
                    if (dsBean == null) {
                        dsBean = BuryData()
                    }
                    view.invokeBuryData(dsBean)

                } else if (TextUtils.isEmpty(targetDescription)) {
                    targetDescription = BuryHelper.getTagBuryId(view)
                }
                if (view.context !is BuryDataGetter && TextUtils.isEmpty(contextDescription)) {
                    contextDescription = BuryHelper.getTagBuryId(view.context)
                }
            }
            if (TextUtils.isEmpty(viewDescription)) {
                viewDescription = BuryHelper.getViewText(touchView)
            }
            // Fallback position: the touched view's index in its parent, e.g. 2 for the third
            // child.
            if (beanPosition < 0) {
                beanPosition = (touchView.parent as ViewGroup).indexOfChild(touchView)
            }

        } catch (e: Exception) {
            ex = e
        }

        if (ex != null) {
            ex.printStackTrace()
        }

        // The checked state is encoded as -1 when unknown, 1 when checked and 0 when not.
        val bean = BuryData(touchType, viewId, className, resourceName, beanPosition, if (checkedState == null) -1 else if (checkedState == true) 1 else 0, viewDescription, targetDescription, contextDescription)
        // If a getter has already filled dsBean, the collected values are merged into it;
        // otherwise the collected bean becomes the report.
        if (dsBean == null) {
            dsBean = bean
        } else {
            dsBean.mergeFrom(bean)
        }
        // postBuryCall may replace the report; a null return keeps dsBean.
        val buryData = buryCaller.postBuryCall(message.what, recyclerData, dsBean)
        buryCaller.onBuryCall(buryData ?: dsBean)

        // Marks the box free so that acquireRecycler can reuse it for a later touch.
        recyclerData.ready = false

    }

    /**
     * Reports a tagged action built from the tag's class name, the action and the tag's bury id,
     * and enriched by the tag itself when it is a BuryDataGetter. There is no view list, so
     * postBuryCall receives null.
     */
    private fun handleTagMessage(message: Message) {
        val tag = message.obj
        val action = message.data.getString("action")
        val describe = BuryHelper.getTagBuryId(tag)
        val dsBean = BuryData(tag::class.java.name, action, describe)
        try {
            (tag as? BuryDataGetter)?.invokeBuryData(dsBean)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val buryData = buryCaller.postBuryCall(message.what, null, dsBean)
        buryCaller.onBuryCall(buryData ?: dsBean)
    }

    /**
     * This method and the Window.Callback methods below pass each call straight to the wrapped
     * callback.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return innerCallback.dispatchGenericMotionEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return innerCallback.dispatchKeyEvent(event)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return innerCallback.dispatchKeyShortcutEvent(event)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return innerCallback.dispatchPopulateAccessibilityEvent(event)

    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return innerCallback.dispatchTrackballEvent(event)

    }

    override fun onActionModeFinished(mode: ActionMode?) {
        return innerCallback.onActionModeFinished(mode)

    }

    override fun onActionModeStarted(mode: ActionMode?) {
        return innerCallback.onActionModeStarted(mode)

    }

    override fun onAttachedToWindow() {
        return innerCallback.onAttachedToWindow()

    }

    override fun onContentChanged() {
        return innerCallback.onContentChanged()

    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu?): Boolean {
        return innerCallback.onCreatePanelMenu(featureId, menu)

    }

    override fun onCreatePanelView(featureId: Int): View? {
        return innerCallback.onCreatePanelView(featureId)

    }

    override fun onDetachedFromWindow() {
        // Stops the bury thread when the window detaches, and any queued messages are discarded
        // once the looper quits. A later send starts a new thread through ensureBuryThread.
        handlerThread?.quit()
        handlerThread = null
        handler = null
        return innerCallback.onDetachedFromWindow()

    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem?): Boolean {
        return innerCallback.onMenuItemSelected(featureId, item)

    }

    override fun onMenuOpened(featureId: Int, menu: Menu?): Boolean {
        return innerCallback.onMenuOpened(featureId, menu)

    }

    override fun onPanelClosed(featureId: Int, menu: Menu?) {
        return innerCallback.onPanelClosed(featureId, menu)

    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu?): Boolean {
        return innerCallback.onPreparePanel(featureId, view, menu)

    }

    override fun onSearchRequested(): Boolean {
        return innerCallback.onSearchRequested()

    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return innerCallback.onSearchRequested(searchEvent)

    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        return innerCallback.onWindowAttributesChanged(attrs)

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        return innerCallback.onWindowFocusChanged(hasFocus)

    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return innerCallback.onWindowStartingActionMode(callback)

    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return innerCallback.onWindowStartingActionMode(callback, type)

    }


}
