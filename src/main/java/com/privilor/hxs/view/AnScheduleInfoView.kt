/*
 * Fills a training-plan header from one LessonInfoBean.AllTrainBean: the banner, titles, target
 * audience and difficulty, lesson and calorie figures, a styled progress line and a count of users
 * currently training. addData reads everything from the bean's basePlan and user parts and writes
 * it into views of the inflated layout, so that layout must contain every id referenced here. Two
 * helpers build the spannable text for the progress line and the active-user line.
 */
package com.privilor.hxs.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.LessonInfoBean
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.widget.AnCircleList

class AnScheduleInfoView : LinearLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, def: Int) : super(context, attrs, def) {
        initView(context)
    }

    private fun initView(context: Context?) {
        inflate(context, R.layout.header_schedule_info, this)
        orientation = VERTICAL
    }

    fun addData(data: LessonInfoBean.AllTrainBean) {
        ImageLoader.loadImage(data.basePlan?.banner, findViewById<ImageView>(R.id.headerInfoImg))
        findViewById<TextView>(R.id.headerInfoTitle).text = data.basePlan?.title
        // The subtitle gets the intro prefix only when smallTitle is non-empty; a null or empty
        // smallTitle yields empty text.
        findViewById<TextView>(R.id.headerInfoSubTitle).text = data.basePlan?.smallTitle?.let { if (it != "") "训练简介: " + it else "" } ?: ""
        findViewById<TextView>(R.id.headerInfoLabel).text = "适用人群：${data.basePlan?.suitCrowds} 课程难度：${data.basePlan?.level}"

        var totalNum = 0
        // A missing basePlan or plan counts as no lessons.
        data.basePlan?.plan?.forEach {
            totalNum += it.list.size
        }
        var passedNum = 0
        data.basePlan?.plan?.forEach {
            // Only lessons whose isUserFinished is exactly the string "true" count as passed; any
            // other value, including null, does not.
            passedNum += it.list.count { it.isUserFinished == "true" }
        }
        findViewById<TextView>(R.id.headerInfoTime).text = totalNum.toString()
        findViewById<TextView>(R.id.headerInfoCal).text = data.basePlan?.calories
        // Example: plans with 3 and 2 lessons, 2 of them finished, show 5 in headerInfoTime and
        // "(进度 2/5)" in currentText.
        changeTextColor(passedNum.toString(), totalNum.toString())

        findViewById<TextView>(R.id.headerInfoNumTips).text = "${data.user?.viewsNum}人完成训练"
        changeTextSize("${data.user?.startNum}人")
        findViewById<AnCircleList>(R.id.headerInfoList).add(data.user?.list ?: null)

    }

    private fun changeTextSize(str: String) {
        val builder = SpannableStringBuilder()
        val span = AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.x34))//字号

        builder.append(str + "在训练")
        // Example: a startNum of 12 gives "12人在训练", with the size span covering the first 3
        // characters, "12人".
        builder.setSpan(span, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val headerInfoNum = findViewById<TextView>(R.id.headerInfoNum)

        headerInfoNum.text = builder
    }


    private fun changeTextColor(left: String, right: String) {
        val builder = SpannableStringBuilder()
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        val lableColor = ForegroundColorSpan(resources.getColor(R.color.calendar_line_color))
        builder.append("(进度 $left" + "/" + "$right)")
        // 只给当前进度的数字上色
        builder.setSpan(lableColor, 4, 4 + left.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val currentText = findViewById<TextView>(R.id.currentText)
        currentText.text = builder
    }
}
