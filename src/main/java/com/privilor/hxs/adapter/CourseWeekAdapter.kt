/*
 * Renders a row of week-day cells, one per CourseWeekBean, each cell a seventh of the parent's
 * width. createDataViewHolder stores the parent's Context in res, which the inner holder reads to
 * pick drawables and colors from isDone, so binding relies on a holder having been created first.
 * Each label is a fixed character chosen by position unless isToday marks the cell.
 */
package com.privilor.hxs.adapter

import android.content.Context
import android.support.annotation.Keep
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import java.util.ArrayList

class CourseWeekAdapter(var data: MutableList<CourseWeekBean> = ArrayList()) : AppBaseAdapter() {
    override fun getDataCount(): Int {
        return data.size
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as CourseWeekHolder).bindData(position, data[position])
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_course_v32, parent, false)
        res = parent.context
        // Integer division splits the parent evenly, e.g. a 1080 px parent gives 154 px cells; a
        // parent not yet laid out has width 0, so its cells get width 0.
        view.layoutParams.width = parent.width / 7
        return CourseWeekHolder(view)
    }
    /**
     * Reassigned on every holder creation; reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var res: Context
    inner class CourseWeekHolder(itemView: View?): AppBaseViewHolder<CourseWeekBean>(itemView) {
        override fun bindData(position: Int, data: CourseWeekBean) {
            // A done cell gets the drawable named unselected and a not-done cell the one named
            // selected; the color below follows the same isDone split.
            itemView.findViewById<TextView>(R.id.view_course_txt).setBackground(if (data.isDone)res.resources.getDrawable(R.drawable.course_oval_week_unselected_style )else res.resources.getDrawable(R.drawable.course_oval_week_selected_style))
            itemView.findViewById<TextView>(R.id.view_course_txt).setTextColor(if (data.isDone)res.resources.getColor(R.color.new_schedule_blue) else res.resources.getColor(R.color.week_v32))
            itemView.findViewById<TextView>(R.id.view_course_txt).text = if (data.isToday) "今" else changeContent(position)
        }
    }
    /**
     * Maps position + 1 to a label: position 0 gives "一", position 5 gives "六", and position 6 or
     * any other value falls to "日".
     */
    private fun changeContent(position:Int):String{
        when(position + 1){
            1 ->{
                return "一"
            }
            2 ->{
                return "二"
            }
            3 ->{
                return "三"
            }
            4 ->{
                return "四"
            }
            5 ->{
                return "五"
            }
            6 -> {
                return "六"
            }
            else ->{
                return "日"
            }
        }
    }
    @Keep
    data class CourseWeekBean(var isDone: Boolean = false, var isToday:Boolean = false)
}
