/*
 * Shows the details of one training plan. initView resolves the train id, logs a push-open event
 * when needed, builds a list with a header view and then calls startHttp. startHttp fetches user
 * info and weekly lessons together and zips them through Combiner into one AllTrainBean, which
 * arrives in onNetSuccess. That callback gives the bean to the header and appends its plans to
 * data, the list the inner adapter reads directly for its row count and bindings.
 */
package com.privilor.hxs.activity.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.LessonApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.LessonInfoBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.AnScheduleInfoView

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.android.synthetic.main.activity_personal_info.*
import kotlinx.android.synthetic.main.item_schedule_info.view.*
import kotlinx.android.synthetic.main.title_bar_sub.*

class PersonalTrainInfoActivity : BaseActivity(), NetBaseCallBack {

    // Resolved in initView before startHttp uses it for both requests.
    private var trainId = ""
    // Shared with TrainInfoAdapter, which reads it directly rather than a copy; only onNetSuccess
    // fills it.
    private val data = ArrayList<LessonInfoBean.PlanBase>()
    // Created in initView and set as the adapter's header; it receives the whole combined bean.
    private var header: AnScheduleInfoView? = null


    override fun onNetSuccess(t: Observable<*>?, value: Any?) {
        closeProgressDialog()
        val allBean = value as LessonInfoBean.AllTrainBean
        // Requires basePlan and its plan list to be non-null; the plans are appended after any
        // rows already held.
        data.addAll(allBean.basePlan?.plan!!)
        header?.addData(allBean)
        // Called after both data and header are updated, so one refresh shows both.
        perRecycler.adapter?.notifyDataSetChanged()
    }

    override fun onNetError(t: Observable<*>?, error: Throwable?) {
        closeProgressDialog()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A deep link's trainId query parameter wins, then the id extra from newIntent, then "0";
        // e.g. newIntent with id "12" and no data URI gives "12".
        trainId = intent?.data?.getQueryParameter("trainId") ?: intent?.getStringExtra("id") ?: "0"
        fromPush = ValidationUtils.isTrueString(intent?.data?.getQueryParameter("fromPush") ?: "0")
        if(fromPush){
            EventTracker.create()
                    .eventId("400015")
                    .value(trainId)
                    .send()
        }

        // Header and adapter are set up before startHttp, so onNetSuccess finds them in place.
        header = AnScheduleInfoView(this)
        perRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = TrainInfoAdapter()
        adapter.setHeaderView(header!!)
        perRecycler.adapter = adapter
        title_tv.text = intent?.getStringExtra("title")
        title_bar_left.setOnClickListener {
            finish()
        }
        startHttp()
    }


    private fun startHttp() {
        showProgressDialog()
        val infoMultiApi = ApiClient.createSeventh(activity).createService(LessonApi::class.java).getUsers(trainId)
        val weekLessApi = ApiClient.createSeventh(activity).createService(LessonApi::class.java).getLessons(trainId)
        // zip emits once both requests have emitted, and an error from either reaches onNetError.
        http(Observable.zip(infoMultiApi, weekLessApi, Combiner()), this, false)
    }

    override fun getLayoutId(): Int = R.layout.activity_personal_info

    // Merges the user info and the weekly lesson responses into one bean.
    private class Combiner : BiFunction<BaseMapBean<LessonInfoBean.InfoMultiUser>, BaseMapBean<LessonInfoBean.WeekLessBase>, LessonInfoBean.AllTrainBean> {

        override fun apply(t: BaseMapBean<LessonInfoBean.InfoMultiUser>, t2: BaseMapBean<LessonInfoBean.WeekLessBase>): LessonInfoBean.AllTrainBean {
            // Pairs the user info data with the weekly lesson data.
            return LessonInfoBean.AllTrainBean(t.data, t2.data)
        }

    }

    companion object {

        /**
         * Puts the extras that initView reads for the train id and the title.
         */
        fun newIntent(context: Context, id: String, title: String): Intent {
            val intent = Intent(context, PersonalTrainInfoActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("title", title)
            return intent
        }
    }


    inner class TrainInfoAdapter : AppBaseAdapter() {

        /**
         * Counts only the plan rows in data.
         */
        override fun getDataCount(): Int =
            data.size

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            val tempHolder = holder as TrainInfoHolder
            tempHolder.bindData(position, data[position])
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return TrainInfoHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_info, parent, false))
        }

        inner class TrainInfoHolder(itemView: View) : AppBaseViewHolder<LessonInfoBean.PlanBase>(itemView) {
            override fun bindData(position: Int, data: LessonInfoBean.PlanBase?) {
                if (data == null) {
                    return
                }
                itemView.itemTitle.text = data.title
                itemView.itemScheduleItems.addData(data.list)
                // The expanded state comes from the position on every bind, so the first row opens
                // expanded and the others collapsed; a click's toggle is not kept in data.
                itemView.itemScheduleItems.setItemDisplay(position == 0)
                itemView.itemArrow.rotation = if (position == 0) 90f else -90f
                itemView.itemLine.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                // Flips the arrow, item display and divider together so the three stay in step.
                itemView.titleParentView.setOnClickListener {
                    if (itemView.itemScheduleItems.isDisplay()) {
                        itemView.itemArrow.rotation = -90f
                        itemView.itemScheduleItems.setItemDisplay(false)
                        itemView.itemLine.visibility = View.VISIBLE
                    } else {
                        itemView.itemArrow.rotation = 90f
                        itemView.itemScheduleItems.setItemDisplay(true)
                        itemView.itemLine.visibility = View.INVISIBLE
                    }
                }
            }
        }

    }

}
