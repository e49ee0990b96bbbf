/*
 * Keeps a mutable list that is also a RecyclerView adapter. Each write changes the backing list
 * and then sends a matching item-level notification, shifted by startOffset when a header is
 * present. Each notification is gated by checkUpdateUi: it goes out only on the main thread while
 * the attached view reports idle. Otherwise a single delayed full refresh is posted on the view.
 * Reads and size come from the list captured at construction, while writes go through the
 * innerList property, so both must be the same list for positions to match.
 */
package com.privilor.hxs.base

import android.os.Looper
import android.support.v7.util.DiffUtil
import android.support.v7.util.ListUpdateCallback
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import com.privilor.hxs.impl.DiffListCallBack
import com.privilor.hxs.util.isRecyclerIdle

/**
 * 支持Diff动画的的对齐List，在滚动时禁止刷新
 *
 */
abstract class AdapterListKt<T>(innerList: MutableList<T> = mutableListOf()) : AppBaseAdapter(),
        MutableList<T> {

    /**
     * Set while attached and null otherwise; checkUpdateUi treats a null view as idle, so the
     * thread check alone decides.
     */
    private var mRecyclerView: RecyclerView? = null

    private val delegate = innerList

    var innerList = innerList

    /**
     * Applied to SimpleItemAnimator.supportsChangeAnimations; false turns off the change animation
     * for notifyItemChanged.
     */
    private var shouldUseAnim = true

    fun setShouldUseAnimator(anim: Boolean = true) {
        // Unchanged values return early, so re-applying the same flag is a no-op;
        // onAttachedToRecyclerView applies the field to the animator itself.
        if (anim== shouldUseAnim)
            return
        if (mRecyclerView?.itemAnimator is SimpleItemAnimator) {
            (mRecyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = anim
        }
        shouldUseAnim = anim
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = shouldUseAnim
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The pending refresh is removed while the view is still known; once the field is null,
        // removeCallbacks cannot reach it.
        mRecyclerView?.removeCallbacks(updateRunnable)
        mRecyclerView = null
    }

    override fun getDataCount() = size

    /**
     * 是否处于可刷新状态
     */
    private fun checkUpdateUi(retry: Boolean = true): Boolean {
        // Returns false off the main thread or when isRecyclerIdle reports busy, and with retry it
        // then schedules the delayed refresh.
        val isIdle = mRecyclerView?.let { it.isRecyclerIdle() } ?: true
        val rst = isIdle && Looper.myLooper() == Looper.getMainLooper()
        if (!rst && retry) {
            tryUpdate()
        }
        return rst
    }

    private fun tryUpdate() {
        // Removing first keeps at most one refresh pending, so a burst of writes collapses into
        // one notifyDataSetChanged 300 ms after the last write; with no view attached nothing is
        // posted.
        mRecyclerView?.removeCallbacks(updateRunnable)
        mRecyclerView?.postDelayed(updateRunnable, 300)
    }

    /**
     * One lazy instance is shared, so removeCallbacks matches the one that was posted.
     */
    private val updateRunnable: Runnable by lazy {
        Runnable {
            // retry is false here, so a refresh that still finds the view busy is dropped, not
            // rescheduled.
            if (checkUpdateUi(false)) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Maps a list index to an adapter position; with a header, index 0 is position 1.
     */
    open val startOffset: Int
        get() = if (hasHeaderView()) 1 else 0

    override fun add(element: T): Boolean {
        val rst = innerList.add(element)
        if (checkUpdateUi()) {
            // size is read after the add, so the new element sits at size - 1.
            notifyItemInserted(startOffset + size - 1)
        }
        return rst
    }

    override fun remove(element: T): Boolean {
        val index = indexOf(element)
        return if (index >= 0) {
            // Removal is announced before the element leaves innerList, and then positions from
            // index on are rebound. For example, with 5 items and no header, removing index 1
            // notifies removed at 1 and changed from 1 for 4 items.
            if (checkUpdateUi()) {
                notifyItemRemoved(startOffset + index)
            }
            innerList.remove(element)
            if (checkUpdateUi()) {
                notifyItemRangeChanged(startOffset + index, size)
            }
            true
        } else {
            false
        }
    }

    override fun removeAt(index: Int): T {
        val rst = innerList.removeAt(index)
        if (checkUpdateUi()) {
            notifyItemRemoved(startOffset + index)
            notifyItemRangeChanged(startOffset + index, size)
        }
        return rst
    }

    fun replaceAll(elements: Collection<T>): Boolean {
        // An empty list takes the plain insert path, and a List is diffed with move detection. Any
        // other collection is cleared and then added, giving two notifications. Always returns
        // true.
        if (innerList.size <= 0) {
            addAll(elements)
        } else if (elements is List) {
            mRecyclerView?.scrollToPosition(startOffset)
            // The diff is dispatched before innerList is refilled, so the diff and the data match
            // only when innerList and the read list are the same object. Its list positions reach
            // the adapter past the header, as the other writes' do.
            DiffUtil.calculateDiff(DiffListCallBack(innerList, elements), true).dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(startOffset + position, count)
                override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(startOffset + position, count)
                override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(startOffset + fromPosition, startOffset + toPosition)
                override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(startOffset + position, count, payload)
            })
            innerList.clear()
            innerList.addAll(elements)
        } else {
            clear()
            addAll(elements)
        }
        return true
    }

    override fun addAll(elements: Collection<T>): Boolean {
        // oldSize, read before the add, is where the new range starts: with a header and 3 items,
        // adding 2 notifies inserted at 4, count 2. Nothing is notified when addAll reports no
        // change.
        val oldSize = innerList.size
        if (innerList.addAll(elements)) {
            if (checkUpdateUi()) {
                if (oldSize == 0) {
                    mRecyclerView?.scrollToPosition(startOffset)
                }
                notifyItemRangeInserted(startOffset + oldSize, elements.size)
            }
            return true
        }
        return false
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        if (innerList.addAll(index, elements)) {
            if (checkUpdateUi()) {
                notifyItemRangeInserted(startOffset + index, elements.size)
            }
            return true
        }
        return false
    }

    override fun clear() {
        // Taken before clearing, since the removed range needs the old count.
        val oldSize = size
        innerList.clear()
        if (checkUpdateUi()) {
            notifyItemRangeRemoved(startOffset, oldSize)
        }
    }

    override fun set(index: Int, element: T): T {
        val rst = innerList.set(index, element)
        if (checkUpdateUi()) {
            notifyItemChanged(startOffset + index)
        }
        return rst
    }

    override fun add(index: Int, element: T) {
        innerList.add(index, element)
        if (checkUpdateUi()) {
            notifyItemInserted(startOffset + index)
        }
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        val list = arrayListOf<Int>()
        // Records the positions of matching items before removal.
        innerList.forEachIndexed { index, it ->
            if (elements.contains(it)) {
                list.add(index)
            }
        }
        val rst = innerList.removeAll(elements)
        if (checkUpdateUi()) {
            // Positions are reported highest first so each removal does not shift those still to
            // report: matches at 1 and 3 notify 3, then 1.
            list.asReversed().forEach {
                notifyItemRemoved(startOffset + it)
            }
        }
        return rst
    }

    override val size: Int
        get() = delegate.size

    override fun contains(element: T) = delegate.contains(element)

    override fun containsAll(elements: Collection<T>) = delegate.containsAll(elements)

    override fun get(index: Int) = delegate.get(index)

    override fun indexOf(element: T) = delegate.indexOf(element)

    override fun isEmpty() = delegate.isEmpty()

    override fun iterator() = delegate.iterator()

    override fun lastIndexOf(element: T) = delegate.lastIndexOf(element)

    override fun listIterator() = delegate.listIterator()

    override fun listIterator(index: Int) = delegate.listIterator(index)

    /**
     * Routes through removeAll so each dropped item gets a removal notification.
     */
    override fun retainAll(elements: Collection<T>) = removeAll(innerList.filter { !elements.contains(it) })

    override fun subList(fromIndex: Int, toIndex: Int) = delegate.subList(fromIndex, toIndex)

}
