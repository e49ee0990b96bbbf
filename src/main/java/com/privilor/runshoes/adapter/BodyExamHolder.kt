/*
 * Binds one body-exam record into a list row: the creation date, a walk or run label with a
 * matching background, the step total, and a duration built from a count of seconds. Tapping the
 * row opens a result screen, passing the exam id as "reportId". The type code "1" means walking
 * and "2" means running for the label, but the tap opens the run result screen for any code other
 * than "1".
 */
package com.privilor.runshoes.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.BodyExam
import com.privilor.hxs.tool.InputFilterFactory
import com.privilor.runshoes.bodytest.RunTestResultActivity
import com.privilor.runshoes.bodytest.WalkTestResultActivity
import java.util.Calendar
import java.util.TimeZone

/**
 * The constructor argument is the parent list, not the row. The row layout is inflated against it
 * without being attached, and the argument must be a non-null ViewGroup or the cast throws.
 */
class BodyExamHolder(itemView: View?) : AppBaseViewHolder<BodyExam>(LayoutInflater.from(itemView?.context).inflate(R.layout.item_exam_list, itemView as ViewGroup, false)) {

    override fun bindData(position: Int, data: BodyExam) {
        val date = itemView.findViewById<TextView>(R.id.exam_detail_date)
        val examType = itemView.findViewById<TextView>(R.id.exam_type)
        val examSteps = itemView.findViewById<TextView>(R.id.exam_steps)
        val examDuration = itemView.findViewById<TextView>(R.id.exam_time)

        date.setText(data.create_time)
        // For any code other than "1" or "2", the label keeps whatever text and background the
        // view already had.
        if ("1" == data.exam_type) {
            examType.setText("走路")
            examType.setBackgroundResource(R.drawable.bg_bodytest_walk)
        } else if ("2" == data.exam_type) {
            examType.setText("跑步")
            examType.setBackgroundResource(R.drawable.bg_bodytest_run)
        }
        examSteps.setText(data.total_nums)

        // The calendar only splits a duration into fields, so it must not shift by the local offset
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        // Seconds become epoch milliseconds so that the hour, minute and second fields of the
        // calendar read out the duration. toInt throws if total_second is not numeric.
        calendar.setTimeInMillis((data.total_second.toInt() * 1000).toLong())
        var time: String = String()
        // Only durations of one hour or more show the hour part; for example, 3725 seconds
        // displays as 01:02'05'', while 125 seconds displays as 02'05''.
        time = if (data.total_second.toInt() >= 60 * 60) {
            (InputFilterFactory.dateStringProvider.format(calendar.get(Calendar.HOUR)) + ":"
                    + InputFilterFactory.dateStringProvider.format(calendar.get(Calendar.MINUTE)) + "'"
                    + InputFilterFactory.dateStringProvider.format(calendar.get(Calendar.SECOND)) + "''")
        } else {
            (InputFilterFactory.dateStringProvider.format(calendar.get(Calendar.MINUTE)) + "'"
                    + InputFilterFactory.dateStringProvider.format(calendar.get(Calendar.SECOND)) + "''")
        }
        examDuration.setText(time)

        // Each bind replaces the previous listener, so a recycled row opens the report of the
        // record bound last.
        itemView.setOnClickListener {
            if ("1" == data.exam_type) {
                val intent = Intent(context, WalkTestResultActivity::class.java)
                intent.putExtra("reportId", data.exam_id)
                startActivity(intent)
            } else {
                val intent = Intent(context, RunTestResultActivity::class.java)
                intent.putExtra("reportId", data.exam_id)
                startActivity(intent)
            }
        }

    }
}
