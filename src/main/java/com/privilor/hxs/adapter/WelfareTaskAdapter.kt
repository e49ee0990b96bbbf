/*
 * Shows a list of TaskBean rows in a RecyclerView. setList stores the list and triggers a full
 * rebind, and createDataViewHolder inflates one row layout per holder. bindDataHolder hands the
 * bean at each position to the inner ViewHolder, which builds a styled title, adjusts the row's
 * top margin, forwards the bean and the current refresh listener to the state view, shows the bean
 * count and colors the side line. Because the listener is read on every bind, rows bound before
 * setRefreshListListener get null until they are bound again.
 */
package com.privilor.hxs.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.TaskBean
import com.privilor.hxs.manger.WelfareManager
import com.privilor.hxs.view.WelfareStateView

class WelfareTaskAdapter(var context: Context) : AppBaseAdapter(){
    private var mRefreshListListener:WelfareManager.OnRefreshListListener? = null
    private var mList:List<TaskBean>? = null
    /**
     * Palette that setLineColor walks back and forth across, one entry per row position.
     */
    private var mLineColors = arrayOf("#F4D065", "#F68E55", "#FF68B0", "#FF6E8D", "#BD10E0", "#C45EFF", "#5BCEFF")
    fun setList(list:List<TaskBean>){
        this.mList = list
        notifyDataSetChanged()
    }


    fun setRefreshListListener(listener:WelfareManager.OnRefreshListListener){
        this.mRefreshListListener = listener
    }

    override fun getDataCount(): Int {
        return mList?.size ?: 0
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppBaseViewHolder<*>){
            val dataHolder = holder as AppBaseViewHolder<TaskBean>
            // Relies on setList having been called. With a null list the counts are 0, so no row
            // is bound.
            dataHolder.bindData(position,mList!![position])
        }
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view  = LayoutInflater.from(parent.context).inflate(R.layout.item_welfare_list,parent,false);
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * Every row uses the same layout and holder type.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }


    inner class ViewHolder(mItemView: View) : AppBaseViewHolder<TaskBean>(mItemView),View.OnClickListener {

        var view: View? = mItemView
        var tvTitle: TextView? = mItemView.findViewById<View>(R.id.tvTitle) as TextView
        var line: View? = mItemView.findViewById(R.id.viewLine)
        var stateView: WelfareStateView? = mItemView.findViewById<View>(R.id.state_view) as WelfareStateView
        var tvBeans: TextView? = mItemView.findViewById<View>(R.id.tv_beans) as TextView
        override fun bindData(position: Int, data: TaskBean?) {
            setTitle(data!!)
            // Only the first row gets the extra top margin. The else branch resets it to 0 because
            // holders are recycled, and a holder reused from position 0 would otherwise keep the
            // margin.
            if (position == 0){
                (view?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = context.resources.getDimension(R.dimen.x38).toInt()
                view?.requestLayout()
            }else{
                (view?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =  0
                view?.requestLayout()
            }
            stateView?.bindData(data)
            // Set again on each bind so a recycled holder always carries the adapter's current
            // listener.
            stateView?.setRefreshListListener(mRefreshListListener)
            tvBeans?.text = "+" + data?.beans
           setLineColor(position)
        }

        // Walks through the colors forward, then backward, and so on
        private fun setLineColor(position: Int){
            // Adding position / 6 skips one step per six rows so the end colors are not shown
            // twice in a row. With 7 colors, positions 0–6 give indexes 0–6. Position 7 gives step
            // 8, backward, index 5. Position 11 gives step 12, index 1. Position 12 gives step 14,
            // forward, index 0. The full sequence is 0…6, 5…0, 1….
            var step = position + position / (mLineColors.size - 1)
            var isForward = (step / mLineColors.size) % 2 == 0
            var colorIndex = step % mLineColors.size
            var color = if (isForward) mLineColors[colorIndex] else mLineColors[mLineColors.size - colorIndex -1]
            line?.setBackgroundColor(Color.parseColor(color))
        }

        private fun setTitle(data: TaskBean){
            val titleStr: String = data.title
            val ss : SpannableString
            if (data.reasonId == WelfareManager.typeSign){
                val appendStr : String = " (连续签到"+ data.showNum + "天)"
                ss = SpannableString(titleStr + appendStr)
                val span = ForegroundColorSpan(Color.parseColor("#999999"))
                // The span starts at the title's length, so only the appended suffix is gray.
                ss.setSpan(span,titleStr.length,ss.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }else if (data.reasonId == WelfareManager.typeLevel ||
                    data.reasonId == WelfareManager.typeVip ||
                    data.reasonId == WelfareManager.typeRank ||
                    data.reasonId == WelfareManager.typeFeed ||
                    data.reasonId == WelfareManager.typeStar ||
                    data.reasonId == WelfareManager.typeMission
                    ){
                // These task types show the bare title with no progress suffix.
                ss = SpannableString(titleStr)
            }else if (data.reasonId == WelfareManager.typeBadge){
                val appendStr : String = " (≥" +data.showNum+"分钟)"
                ss = SpannableString(titleStr + appendStr)
                val span = ForegroundColorSpan(Color.parseColor("#999999"))
                ss.setSpan(span,titleStr.length,ss.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }else if (data.reasonId == WelfareManager.typeStamp){
                var num : String = data.targetNum.toString() + "位"
                var unactivateStamp : StringBuffer = StringBuffer(titleStr)
                // Puts the target count plus "位" after the first two title characters. A title
                // shorter than two characters makes StringBuffer.insert throw.
                unactivateStamp.insert(2,num)
                if (data.targetNum == 1){
                    ss = SpannableString(unactivateStamp.toString())
                    // With targetNum 1, index 2 is the single digit "1" just inserted, so only
                    // that digit is highlighted.
                    ss.setSpan(ForegroundColorSpan(Color.parseColor("#FF668C")),2,3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }else{
                    val appendStr : String = " ("+data.showNum + "/" + data.targetNum + ")"
                    ss = SpannableString(unactivateStamp.toString() + appendStr)
                    ss.setSpan(ForegroundColorSpan(Color.parseColor("#999999")),unactivateStamp.length,ss.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    if (data.showNum < data.targetNum) {
                        // Adding 2 skips the " (" prefix, so the highlight covers just the showNum
                        // digits. For example, with " (3/5)" only "3" turns pink. There is no
                        // highlight once the target is reached.
                        ss.setSpan(ForegroundColorSpan(Color.parseColor("#FF668C")), unactivateStamp.length + 2, unactivateStamp.length + 2 + data.showNum.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }else if (data.reasonId == WelfareManager.typeCredit){
                // The suffix has no leading space or brackets, for example a title followed by
                // ">80", all gray.
                val appendStr : String = ">" + data.showNum
                ss = SpannableString(titleStr + appendStr)
                val span = ForegroundColorSpan(Color.parseColor("#999999"))
                ss.setSpan(span,titleStr.length,ss.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }else{
                // Default progress format " (showNum/targetNum)". The gray span covers the whole
                // suffix.
                val appendStr : String = " ("+data.showNum + "/" + data.targetNum + ")"
                ss = SpannableString(titleStr + appendStr)
                val span = ForegroundColorSpan(Color.parseColor("#999999"))
                ss.setSpan(span,titleStr.length,ss.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                if (data.showNum < data.targetNum){
                    val span = ForegroundColorSpan(Color.parseColor("#FF668C"))
                    // Same offset rule as the stamp branch. For example, " (12/30)" highlights
                    // "12" while the count is still below the target.
                    ss.setSpan(span,titleStr.length + 2,titleStr.length + 2 + data.showNum.toString().length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            tvTitle?.text = ss
        }

        override fun onClick(v: View) {
        }
    }
}
