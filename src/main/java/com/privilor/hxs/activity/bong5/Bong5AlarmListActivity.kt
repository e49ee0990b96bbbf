/*
 * Lists the user's band alarms, adds or edits them through Bong5AlarmSettingActivity, and switches
 * or deletes them from the list. getUserAlarm loads the list from the server, and onNetSuccess
 * fills the adapter and the oldAlarmList snapshot. A switch tap or a swipe delete records
 * settingIndex and calls setAlarm. setAlarm writes a Bong5Alarm to the band on a worker thread
 * and, once the band finishes, sends the same alarm to the server. A server success makes the
 * current rows the new snapshot, and a server failure calls revertAlarm, which restores the alarm
 * in slot settingIndex from that snapshot.
 */
package com.privilor.hxs.activity.bong5

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.dalrerel.sdk.model.Bong5Alarm

import com.dalrerel.sdk.ResultCallback
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.bong.BongUtil
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.Bong5AlarmBean
import com.privilor.hxs.bean.SetAlarmBean
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.util.showToast
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_bong5_alarm_list.*

@Suppress("UNCHECKED_CAST")
class Bong5AlarmListActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {
    override fun getLayoutId(): Int = R.layout.activity_bong5_alarm_list

    // Both requests are kept so that onNetSuccess and onNetError can tell which request answered,
    // by comparing the observable they receive.
    private var getAlarmObservable: Observable<BaseListBean<Bong5AlarmBean>>? = null
    private var sendAlarmInfoObservable: Observable<BaseListBean<SetAlarmBean>>? = null
    // Last server-confirmed alarms, held as copies so that flipping switchX on an adapter row
    // leaves the snapshot's old value intact for revertAlarm.
    private var oldAlarmList: MutableList<Bong5AlarmBean>? = mutableListOf()
    // Band slot index of the alarm most recently toggled or deleted; stays -1 until one of them
    // sets it.
    private var settingIndex = -1

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("闹钟")
        findViewById<LinearLayout>(R.id.btnAddAlarm).setOnClickListener(this)
        initSwipeMenu()
        getUserAlarm()
    }

    // Only result code 0 with data is handled. A returned alarm whose alarm_id matches a row
    // replaces that row; otherwise it is appended.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 0 && data != null) {
            try {
                val alarmBean = data.getParcelableExtra<Bong5AlarmBean>("alarm")
                for (i in 0 until adapter.innerList.size) {
                    val bean = adapter[i]
                    if (alarmBean.alarm_id == bean.alarm_id) {
                        val index = adapter.indexOf(bean)
                        adapter[index] = alarmBean
                        adapter.remove(bean)
                        // The snapshot entry for that alarm_id is swapped for a copy of the
                        // returned alarm, and the early return skips the visibility updates below.
                        oldAlarmList?.removeAll { it.alarm_id == bean.alarm_id }
                        oldAlarmList?.addAll(copyOf(listOf(alarmBean)))
                        return
                    }
                }
                adapter.add(alarmBean)
                adapter.notifyDataSetChanged()
                oldAlarmList?.addAll(copyOf(listOf(alarmBean)))
                if (!oldAlarmList.isNullOrEmpty()) {
                    linearAlarmContent.visibility = View.VISIBLE
                    linearAlarmEmpty.visibility = View.GONE
                } else {
                    linearAlarmEmpty.visibility = View.VISIBLE
                    linearAlarmContent.visibility = View.GONE
                }
                // The add button is hidden once three alarms are listed.
                if (adapter.size >= 3) btnAddAlarm.visibility = View.GONE
            } catch(e: Exception) {
            }
        }
    }

    private fun initSwipeMenu() {
        //侧滑删除
        smrvAlarmList.layoutManager = LinearLayoutManager(activity)
        smrvAlarmList.setSwipeMenuCreator(menuCreator)
        // 菜单点击监听。
        smrvAlarmList.setSwipeMenuItemClickListener(object : SwipeMenuItemClickListener {
            override fun onItemClick(menuBridge: SwipeMenuBridge) {
                menuBridge.closeMenu() // 关闭被点击的菜单。
                try {
                    // The alarm is read and sent before removeAt, because afterwards the position
                    // would point at the next row or past the end.
                    deleteAlarm(adapter[menuBridge.adapterPosition])
                    adapter.removeAt(menuBridge.adapterPosition)
                    adapter.notifyDataSetChanged()
                    if (adapter.size == 0) {
                        linearAlarmEmpty.visibility = View.VISIBLE
                        linearAlarmContent.visibility = View.GONE
                    }
                    // Dropping below three alarms brings the add button back.
                    if (adapter.size < 3) btnAddAlarm.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Item点击监听。
        smrvAlarmList.setSwipeItemClickListener(object : SwipeItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Opens the settings screen with this row's alarm under "alarm" and request code
                // 0, so the edited alarm comes back through onActivityResult.
                startActivityForResult(Intent(this@Bong5AlarmListActivity, Bong5AlarmSettingActivity::class.java)
                        .putExtra("alarm", adapter[position] as Parcelable), 0)
            }
        })
        // The swipe list takes its menu and listeners before its adapter.
        smrvAlarmList.adapter = adapter
    }

    // A delete is sent as switching the alarm off in its band slot, with the delete flag set. If
    // the band is disconnected nothing is sent, but the caller still removes the row.
    private fun deleteAlarm(s: Bong5AlarmBean) {
        if (!BongUtil.isDisconnected()) {
            s.switchX = "0"
            settingIndex = s.index.toInt()
            setAlarm(s, true)
        }
    }

    private val menuCreator: SwipeMenuCreator = SwipeMenuCreator { smLeft, smRight, position ->
        when (position) {
            // Only calls whose third argument equals Int.MIN_VALUE + 1 get the right-hand delete
            // item; every other value gets no menu.
            Int.MIN_VALUE + 1 -> {
                val deleteItem = SwipeMenuItem(activity)
                        .setBackgroundColorResource(R.color.calendar_line_color)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(resources.getDimensionPixelSize(R.dimen.x166))
                        .setHeight(-1)
                smRight.addMenuItem(deleteItem)
            }
        }
    }

    // Rows live in innerList; binding fills only AlarmHolder instances, which createDataViewHolder
    // always returns.
    val adapter: AdapterListKt<Bong5AlarmBean> = object : AdapterListKt<Bong5AlarmBean>() {
        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is AlarmHolder) {
                holder.bindData(innerList[position])
            }
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder = AlarmHolder(parent)
    }


    // The constructor argument is the parent RecyclerView, and item_alarm is inflated against it
    // without being attached.
    inner class AlarmHolder(itemView: View?) : RecyclerView.ViewHolder(LayoutInflater.from(itemView?.context).inflate(R.layout.item_alarm, itemView as ViewGroup, false)), View.OnClickListener {
        private var data: Bong5AlarmBean? = null
        override fun onClick(v: View?) {
            when (v) {
                is ImageView -> {
                    val alarm = data!!
                    // The flip changes the adapter's own bean in place. The icon updates at once,
                    // before the band or server answers.
                    alarm.switchX = if (alarm.switchX == "1") "0" else "1"
                    settingIndex = alarm.index.toInt()
                    setSwitchState(v, alarm.switchX)
                    setAlarm(alarm)
                }
            }
        }

        fun bindData(data: Bong5AlarmBean) {
            // The switch listener is set again on every bind, so it always reaches the bean
            // currently bound.
            itemView.findViewById<ImageView>(R.id.ivSwitchAlarm).setOnClickListener(this)
            this.data = data
            //根据data的数据进行绑定
            val sb = StringBuilder().append(data.name)
            // Example: name "Run" with weekday "1,3" gives "Run, 周一 周三 ", and an empty weekday
            // gives "Run,一次".
            sb.append(if (!TextUtils.isEmpty(data.weekday)) ", " else ",")

            if (!TextUtils.isEmpty(data.weekday)) {
                for (s in data.weekday.split(",")) {
                    sb.append(when (s) {
                        "0" -> "周日 "
                        "1" -> "周一 "
                        "2" -> "周二 "
                        "3" -> "周三 "
                        "4" -> "周四 "
                        "5" -> "周五 "
                        "6" -> "周六 "
                        else -> {}
                    })
                }
            } else sb.append("一次")
            itemView.findViewById<TextView>(R.id.tvWeekday).text = sb.toString()
            itemView.findViewById<TextView>(R.id.tvAlarmTime).text = data.time
            setSwitchState(itemView.findViewById<ImageView>(R.id.ivSwitchAlarm), data.switchX)
        }
    }

    // Builds each result alarm with parserObject from that alarm's parserString output.
    private fun copyOf(alarms: List<Bong5AlarmBean>): MutableList<Bong5AlarmBean> =
            alarms.map { it.parserObject(it.parserString()) as Bong5AlarmBean }.toMutableList()

    private fun setSwitchState(iv: ImageView, state: String) {
        iv.setImageResource(if (state == "1") R.mipmap.remind_icon_dk else R.mipmap.remind_icon_gb)
    }

    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        if (observable == getAlarmObservable) {
            // A list load with no alarms shows the empty view. Otherwise the loaded beans go
            // straight into the adapter, while the snapshot keeps the copies.
            result as BaseListBean<Bong5AlarmBean>
            // A copy of the loaded list becomes the snapshot for reverts, so toggling a row does not
            // change it; a null list is replaced by an empty one.
            oldAlarmList = copyOf(result.data ?: mutableListOf())
            if (oldAlarmList.isNullOrEmpty()) {
                linearAlarmEmpty.visibility = View.VISIBLE
                linearAlarmContent.visibility = View.GONE
            } else {
                linearAlarmContent.visibility = View.VISIBLE
                linearAlarmEmpty.visibility = View.GONE
                adapter.addAll(result.data)
                adapter.notifyDataSetChanged()
            }

            if (adapter.size >= 3) {
                btnAddAlarm.visibility = View.GONE
            } else {
                btnAddAlarm.visibility = View.VISIBLE
            }
        }

        // After a server-confirmed change, the snapshot becomes a copy of the rows now shown, so
        // later reverts go back to this state.
        if (observable == sendAlarmInfoObservable) {
            showToast("设置成功")
            closeProgressDialog()
            oldAlarmList!!.clear()
            oldAlarmList!!.addAll(copyOf(adapter.innerList))
        }
    }

    override fun onNetError(observable: Observable<*>?, error: Throwable?) {
        // A failed send restores the band and row from the snapshot, and a failed load shows the
        // empty view.
        if (observable == sendAlarmInfoObservable) {
            //接口错误 闹钟恢复到原状态
            closeProgressDialog()
            revertAlarm()
            return
        }
        if (observable == getAlarmObservable) {
            linearAlarmEmpty.visibility = View.VISIBLE
            linearAlarmContent.visibility = View.GONE
        }
    }

    private fun getUserAlarm() {
        val slimApi = RetrofitClient.slim(activity).create(SlimApi::class.java)
        getAlarmObservable = slimApi.allAlarms
        http(getAlarmObservable, this, true, false)
    }

    override fun onClick(v: View?) {
        when (v) {
            btnAddAlarm -> startActivityForResult(Intent(this, Bong5AlarmSettingActivity::class.java), 0)
        }
    }

    // e marks a delete, and c false skips the server step. The method returns without doing
    // anything if the band is disconnected or d is null.
    private fun setAlarm(d: Bong5AlarmBean?, e: Boolean = false, c: Boolean = true) {
        if (!BongUtil.isDisconnected()) {
            if (d == null) return
            // Seven day flags indexed by weekday digit, where 0 is Sunday as in the row label. For
            // example, "1,3" sets entries 1 and 3. A non-numeric entry throws, and the catch keeps
            // the flags already set.
            val booleans = mutableListOf(false, false, false, false, false, false, false)

            try {
                if (!TextUtils.isEmpty(d.weekday)) {
                    val week = d.weekday
                    for (i in week.split(",")) {
                        booleans[i.toInt()] = true
                    }
                }
            } catch (e: Exception) {
            }

            //0不重复   1每天 2单独
            val bong5Alarm = Bong5Alarm()
            bong5Alarm.index = d.index.toInt()
            bong5Alarm.info = d.name
            try {
                // "07:30" gives hour 7 and minute 30. If parsing fails, the Bong5Alarm keeps
                // whatever values it was created with.
                bong5Alarm.hour = d.time.split(":")[0].toInt()
                bong5Alarm.minute = d.time.split(":")[1].toInt()
            } catch (e: Exception) {
            }

            bong5Alarm.isOpen = d.switchX == "1"
            bong5Alarm.repeatList = booleans
            bong5Alarm.repeatType = if (!TextUtils.isEmpty(d.weekday))
                // A 13-character weekday such as "0,1,2,3,4,5,6" lists all seven days and gives
                // repeat type 1. Any shorter list gives 2, and an empty one gives 0.
                if (d.weekday.length == 13) 1
                else 2
            else 0
            showProgressDialog()
            // The band write runs through App.getInstance().executeThread, and the row undo in
            // onError is posted with runOnUiThread.
            App.getInstance().executeThread {
                AppConfig.sdkInstance.bong5Manager.setAlarms(bong5Alarm, object : ResultCallback {
                    override fun finished() {
                        if (c) sendAlarmInfoToServer(d, e)
                        else closeProgressDialog()
                    }

                    override fun onError(error: Throwable?) {
                        // Only a plain toggle that would go on to the server is flipped back on
                        // band failure. Deletes and reverts leave the row as it is.
                        if (!e && c) runOnUiThread {
                            d.switchX = if (d.switchX == "1") "0" else "1"
                            adapter.notifyDataSetChanged()
                            showToast("设置失败")
                        }

                        closeProgressDialog()
                    }

                })
            }

        }
    }

    // The final argument is -1 for a delete and 1 otherwise. alarm_id and switchX are sent as
    // integers, so a non-numeric value throws here.
    private fun sendAlarmInfoToServer(alarm: Bong5AlarmBean, isDelete: Boolean = false) {
        val slimApi = RetrofitClient.slim(activity).create(SlimApi::class.java)
        sendAlarmInfoObservable = slimApi.setAlarm(
                alarm.alarm_id.toInt(),
                alarm.name,
                alarm.weekday,
                alarm.time,
                alarm.switchX.toInt(),
                if (isDelete) -1 else 1)
        http(sendAlarmInfoObservable, this, false, true)
    }

    // Restores the alarm from the last server-confirmed copy, matched by the slot index of the
    // alarm being toggled: its row shows the old state again, and it is written to the device only.
    private fun revertAlarm() {
        for (i in oldAlarmList!!) {
            if (settingIndex == i.index.toInt()) {
                adapter.innerList.find { it.index == i.index }?.switchX = i.switchX
                adapter.notifyDataSetChanged()
                // Passing c as false means the band write ends by closing the dialog and sends
                // nothing to the server.
                setAlarm(i, false, false)
            }
        }
    }
}
