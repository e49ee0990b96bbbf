/*
 * Binds one RunningHistory record to a list row. It shows the creation time and distance as given,
 * formats the stored second count as a duration, and makes the row open the detail screen for that
 * record's id.
 */
package com.privilor.runmachine.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.RunningHistory
import com.privilor.hxs.tool.InputFilterFactory
import com.privilor.runmachine.RunningHistoryDetailActivity

import java.util.Calendar
import java.util.TimeZone

/**
 * Inflates item_running_history into the parent passed in as itemView, which must be a ViewGroup,
 * without attaching it.
 */
class RunningHistoryHolder(itemView: View?) : AppBaseViewHolder<RunningHistory>(LayoutInflater.from(itemView?.context).inflate(R.layout.item_running_history, itemView as ViewGroup, false)) {

    override fun bindData(position: Int, b: RunningHistory?) {
        // A new listener is set on each bind, so a click opens the detail screen with the id of
        // the record shown now, not of an earlier one.
        itemView.findViewById<View>(R.id.root_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(context, RunningHistoryDetailActivity::class.java)
                intent.putExtra("id", b?.id)
                context.startActivity(intent)
            }
        })
        itemView.findViewById<TextView>(2131297299).text = b?.create_time
        itemView.findViewById<TextView>(R.id.item_history_value).text = b?.distance
        val calendar = Calendar.getInstance()
        // The value is a duration, so read its fields without the local offset
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        // Seconds become milliseconds after the epoch, so the calendar fields read back as parts
        // of the duration. For example, 125 seconds gives minute 2 and second 5.
        calendar.timeInMillis = (b?.second?.toInt()!! * 1000).toLong()
        // Hours are shown from 3600 seconds on, since MINUTE wraps at the hour.
        // Example: 3725 gives 01:02'05''.
        val value = if (b?.second?.toInt()!! >= 3600) {
            "${InputFilterFactory.formatTimeUnit(calendar.get(Calendar.HOUR))}:${InputFilterFactory.formatTimeUnit(calendar.get(Calendar.MINUTE))}'${InputFilterFactory.formatTimeUnit(calendar.get(Calendar.SECOND))}''"
        } else {
            "${InputFilterFactory.formatTimeUnit(calendar.get(Calendar.MINUTE))}'${InputFilterFactory.formatTimeUnit(calendar.get(Calendar.SECOND))}''"
        }
        itemView.findViewById<TextView>(R.id.item_history_time).text = value
    }
}
