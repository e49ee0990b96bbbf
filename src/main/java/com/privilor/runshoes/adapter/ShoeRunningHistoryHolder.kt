/*
 * Binds one shoe-running history entry into a list row: the record date, the step total and the
 * slow, fast and run step counts. It then rebuilds a nested list with one inflated sub-row per
 * item in run_list. Each sub-row shows that run's duration, distance and end clock time, and opens
 * the history detail screen with the run's id when tapped.
 */
package com.privilor.runshoes.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.ShoeHistory
import com.privilor.runmachine.util.RunFormatUtil
import com.privilor.runshoes.RunShoesHistoryDetailActivity
import java.text.SimpleDateFormat
import java.util.Date

class ShoeRunningHistoryHolder(itemView: View?) : AppBaseViewHolder<ShoeHistory>(LayoutInflater.from(itemView?.context).inflate(R.layout.item_shoe_running_history, itemView as ViewGroup, false)) {

    /**
     * Uses the device's default locale and time zone, so end times appear as local hour and
     * minute.
     */
    var dataFormat = SimpleDateFormat("HH:mm")

    override fun bindData(position: Int, data: ShoeHistory?) {

        val childContainer = itemView.findViewById<LinearLayout>(R.id.child_container)
        val historyTime = itemView.findViewById<TextView>(R.id.shoe_history_time)
        val totalSteps = itemView.findViewById<TextView>(R.id.shoe_history_total_steps)
        val slowSteps = itemView.findViewById<TextView>(R.id.shoe_history_slow_steps)
        val fastSteps = itemView.findViewById<TextView>(R.id.shoe_history_fast_steps)
        val runSteps = itemView.findViewById<TextView>(R.id.shoe_history_run_steps)

        historyTime.setText(data?.record_date)
        // If data is null, the string template writes the literal text null between the two
        // characters.
        totalSteps.setText("总" + data?.total_nums + "步")
        slowSteps.setText(data?.slow_step)
        fastSteps.setText(data?.fast_step)
        runSteps.setText(data?.run_step)


        // Rows are recycled, so sub-rows from the previous bind must be removed first or they
        // would pile up.
        childContainer.removeAllViews()
        data?.let {

            // An empty run_list gives the range 0..-1, so no sub-rows are added.
            for (index in 0..data.run_list.size - 1) {
                // With a null parent, the root layout parameters of the sub-row layout are not
                // applied; addView gives it default ones.
                val view = LayoutInflater.from(context).inflate(R.layout.item_shoe_running_type, null)
                val runCount = view.findViewById<TextView>(R.id.run_list_steps)
                val runTime = view.findViewById<TextView>(R.id.item_history_time)
                val runType = view.findViewById<TextView>(R.id.shoe_history_type)


                runTime.setText(RunFormatUtil.formatMinutesSecondsAlt(data.run_list.get(index).second.toInt()))
                runCount.setText(data.run_list.get(index).distance)

                // end_time is in seconds and is widened to Long before the multiply. For example,
                // "90" becomes 90000 ms, which is 00:01 when the device zone is UTC.
                runType.setText(dataFormat.format(Date(data.run_list.get(index).end_time.toLong() * 1000)) + " 跑步")

                view.setOnClickListener {
                    val intent = Intent(context, RunShoesHistoryDetailActivity::class.java)
                    // The lambda captures this iteration's index, so each sub-row opens its own
                    // run.
                    intent.putExtra("id", data.run_list.get(index).id)
                    context.startActivity(intent)

                }


                childContainer.addView(view)
            }


        }

    }

}
