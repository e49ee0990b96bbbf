/*
 * Shows a titled horizontal strip of user cards built from a DoyenIndex, followed by one extra
 * entry that opens the full list. addData copies the index's list into the shared data list,
 * appends a sentinel Doyen whose userId is "-1", and notifies the inner adapter. The adapter reads
 * that same list for its count and its bindings. Tapping a card opens that user's dynamic page,
 * while tapping the sentinel opens DoyenListActivity.
 */
package com.privilor.hxs.widget.anholder.anview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.DoyenListActivity
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.home.Doyen
import com.privilor.hxs.bean.home.DoyenIndex
import com.privilor.hxs.util.ImageLoader

class AnDoyenHeader : ConstraintLayout {
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors lead here, so the layout is inflated and the list is wired up
     * once, however the view is created.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        View.inflate(context, R.layout.view_doyen_header, this)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Property initializers run before this constructor body, so headerAdapter already
            // exists here. addData later notifies this same adapter object.
            adapter = headerAdapter
            // Requires a non-null context, because the !! throws otherwise.
            addItemDecoration(DoyenDecoration(context!!))
        }
    }

    /**
     * Backing list read by the adapter. After a non-empty addData, its last element is the
     * sentinel.
     */
    private val data = mutableListOf<Doyen>()

    private var headerAdapter = DoyenHeaderAdapter()

    inner class DoyenHeaderAdapter : AppBaseAdapter() {
        override fun getDataCount(): Int {
            return data.count()
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder as DoyenHeaderHolder).bindData(position, data[position])
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return DoyenHeaderHolder(LayoutInflater.from(parent?.context).inflate(R.layout.view_header_item, parent, false))
        }

        inner class DoyenHeaderHolder(itemView: View) : AppBaseViewHolder<Doyen>(itemView) {

            override fun bindData(position: Int, b: Doyen?) {

                // The last position is taken to be the sentinel. For example, with three users
                // data holds four items, and position 3 shows the more entry. Both branches set
                // visibility, gravity and colour because holders are recycled between the two
                // kinds of row.
                if (position == data.size - 1) {
                    itemView.findViewById<TextView>(R.id.moreView).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.nickName).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.doyenHeaderName).text = "查看更多"
                    itemView.findViewById<TextView>(R.id.doyenHeaderName).gravity = Gravity.CENTER
                    itemView.findViewById<TextView>(R.id.doyenHeaderName).setTextColor(Color.parseColor("#818DCF"))
                } else {
                    itemView.findViewById<TextView>(R.id.moreView).visibility = View.GONE

                    // Loads the avatar with rounded corners, using the x8 dimension as the radius.
                    ImageLoader.loadRoundedImage(b?.headImg, itemView.findViewById<ImageView>(R.id.doyenIcon), resources.getDimensionPixelOffset(R.dimen.x8))
                    itemView.findViewById<TextView>(R.id.nickName).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.doyenHeaderName).gravity = Gravity.LEFT

                    itemView.findViewById<TextView>(R.id.nickName).text = b?.nickname ?: ""
                    itemView.findViewById<TextView>(R.id.doyenHeaderName).text = b?.descr ?: ""
                    itemView.findViewById<TextView>(R.id.doyenHeaderName).setTextColor(Color.parseColor("#ffffff"))
                }
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The click target is chosen by userId rather than by position, so only an
                        // entry carrying "-1" opens the list screen.
                        if (b?.userId == "-1") {
                            val context = v?.context
                            val intent = Intent(context,DoyenListActivity::class.java)
                            // Passes the title text as the list screen's title, with a fixed
                            // default if the view or its text is null.
                            intent.putExtra("title",findViewById<TextView>(R.id.title)?.text ?: "人气榜")
                            startActivity(intent)
                        } else {
                            v?.context?.startActivity(UserDynamicActivity.getIntent(v?.context,b?.userId))
                        }
                    }
                })
            }
        }
    }

    /**
     * 添加一级标题和数据
     */
    fun addData(index: DoyenIndex?, t: String) {
        // A null or empty list hides the title, the list and the divider rather than showing an
        // empty header; a later non-empty list shows them again.
        if (index == null || index.list == null) {
            handleData()
            return
        }
        if (index.list.isEmpty()){
            handleData()
            return
        }

        findViewById<TextView>(R.id.title).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
        findViewById<View>(R.id.line).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title).text = index.name
        findViewById<TextView>(R.id.twoTitle).text = t
        // Replaces the list rather than appending, so each call leaves exactly one sentinel. Five
        // users therefore give six cells.
        data.clear()
        data.addAll(index.list)
        var d = Doyen("-1")
        data.add(d)
        headerAdapter.notifyDataSetChanged()
    }

    // 数据为空时隐藏标题、列表和分割线
    private fun handleData() {
        findViewById<TextView>(R.id.title).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
        findViewById<View>(R.id.line).visibility = View.GONE
    }

}
