/*
 * Backs a ListView-style widget with a list of CourseListBean, inflating item_course_three_v32
 * rows and reusing them through a view holder. getView either inflates a new row and stores a
 * CourseHolder in its tag, or takes the holder back from a recycled row's tag. It then fills the
 * image and five texts from getItem. updateAll replaces the list contents in place and notifies
 * observers.
 */
package com.privilor.hxs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.KotlinBean.CourseListBean

class CourseListAdapter(var data: MutableList<CourseListBean> = mutableListOf()) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v: View
        val holder: CourseHolder
        // A recycled convertView must carry the CourseHolder tag set in the inflate branch;
        // otherwise the cast below fails.
        if (convertView == null) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.item_course_three_v32, parent, false)
            holder = CourseHolder(v)
            v.tag = holder
        } else {
            v = convertView
            holder = v.tag as CourseHolder
        }
        val item = getItem(position)
        ImageLoader.loadImage(item.image, holder.image)
        holder.tips?.text = item.tips
        holder.viewPerson?.text = item.viewPerson
        holder.doneDay?.text = item.doneDay
        holder.title?.text = item.title
        holder.subTitle?.text = item.subTitle

        return v
    }

    /**
     * Clears and refills the same list object rather than assigning a new one, then calls
     * notifyDataSetChanged so the list redraws.
     */
    fun updateAll(list: List<CourseListBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): CourseListBean = data[position]

    /**
     * Ids are just positions, so the same id can point to a different course after updateAll.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = data.size

    class CourseHolder(v: View) {
        /**
         * Each lookup is cast with as, so a missing view id throws when the holder is built, even
         * though the fields are typed nullable.
         */
        val image: ImageView? = v.findViewById<View>(R.id.course_three_cover) as ImageView
        val tips: TextView? = v.findViewById<View>(R.id.course_three_time) as TextView
        val viewPerson: TextView? = v.findViewById<View>(R.id.course_three_count) as TextView
        val doneDay: TextView? = v.findViewById<View>(R.id.course_three_person) as TextView
        val title: TextView? = v.findViewById<View>(R.id.course_three_content) as TextView
        val subTitle: TextView? = v.findViewById<View>(R.id.course_too_text) as TextView
    }

}
