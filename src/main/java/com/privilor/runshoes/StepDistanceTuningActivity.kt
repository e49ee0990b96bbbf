/*
 * Stride-length tuning screen. initView shows the walk and run paces cached on the running-shoe
 * hardware info, and each row opens a scale dialog seeded with the current value. Confirming the
 * dialog sends both paces to the server, replacing only the edited one, and keeps the request in
 * observable. onNetSuccess matches that request, copies the returned lengths into dataBean, writes
 * it back into the cached hardware info and refreshes both labels.
 */
package com.privilor.runshoes

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.HardwareApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BindShoe
import com.privilor.hxs.bean.DataBean
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.widget.dialog.AnScaleDialog
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_step_distance_tuning.*

class StepDistanceTuningActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    private var observable: Observable<*>? = null
    private var scaleDialog: AnScaleDialog? = null
    // Taken from the cached hardware info in initView; the dialog reads the pace that was not
    // edited from it, and onNetSuccess updates it.
    private var dataBean: DataBean.RunningShoes? = null
    override fun initView(savedInstanceState: Bundle?) {

        setDefaleBarAndTitletext("步距微调")

        rel_walk_distance.setOnClickListener(this)
        rel_run_distance.setOnClickListener(this)

        val runningShoes = AppDataManger.getInstance().hardwareInfo?.runningShoes
        dataBean = runningShoes
        tvWalkDistance.text = "${runningShoes?.walkPace}厘米"
        tvRunDistance.text = "${runningShoes?.runPace}厘米"
    }

    override fun getLayoutId(): Int = R.layout.activity_step_distance_tuning

    override fun onClick(v: View?) {

        if(rel_walk_distance == v){
            // IntParser.toInt converts the stored pace, and its result replaces the parameter's
            // default of 70.
            initDialog("走路步距", IntParser.toInt(dataBean?.walkPace))
        }
        if(rel_run_distance == v){
            initDialog("跑步步距", IntParser.toInt(dataBean?.runPace))
        }

    }

    override fun onNetSuccess(request: Observable<*>?, response: Any?) {
        // Reference check, so only the reply to the tuning request is applied.
        if(request == observable){
            response as BaseMapBean<BindShoe>
            val data = response.data
            dataBean?.walkPace = data.walk_step_len
            dataBean?.runPace = data.run_step_len
            val hardware = AppDataManger.getInstance().hardwareInfo
            // The updated dataBean is placed into hardware, and the whole object is set back on
            // the manager.
            hardware?.runningShoes = dataBean!!
            AppDataManger.getInstance().hardwareInfo = hardware
            tvWalkDistance.text = "${dataBean?.walkPace}厘米"
            tvRunDistance.text = "${dataBean?.runPace}厘米"
        }
    }

    override fun onNetError(request: Observable<*>?, e: Throwable?) {

    }

    // Only one dialog exists at a time: it is built while scaleDialog is null and the field is
    // cleared on dismiss, so each new row click builds a dialog with its own title and value.
    private fun initDialog(name: String, defaultVaule: Int = 70) {
        // If the dialog is still non-null, the call only calls show() again, which keeps the first
        // title and value.
        if (scaleDialog == null) {
            scaleDialog = AnScaleDialog(this, R.style.MyDialogAnimation, name, defaultVaule)
            // Nulling the field on dismiss forces the next initDialog call to build a fresh
            // dialog.
            scaleDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                scaleDialog!!.dismiss()
                scaleDialog = null
            })
            // The name passed to the listener is the dialog's title and shadows the outer
            // parameter; it decides which pace the value replaces. For example, editing the walk
            // pace to 65 while the run pace is 90 sends (65, 90).
            scaleDialog?.setListener(AnScaleDialog.ScaleListener { view, name, value ->
                when (view.id) {
                    // Only btnEnter triggers a request; other views that reach the listener do
                    // nothing.
                    R.id.btnEnter -> {
                        if (name == "走路步距") {
                            observable = ApiClient.createThird(this@StepDistanceTuningActivity).create(HardwareApi::class.java).stepDistanceTuning(
                                    value, dataBean?.runPace
                            )
                        }
                        if (name == "跑步步距") {
                            observable = ApiClient.createThird(this@StepDistanceTuningActivity).create(HardwareApi::class.java).stepDistanceTuning(
                                    dataBean?.walkPace, value
                            )
                        }
                        // Skips the call when neither title matched and no earlier request exists.
                        if (observable != null)
                            http(observable, this@StepDistanceTuningActivity, true, true)
                    }
                }
            })
            scaleDialog?.setCancelable(true)
            scaleDialog?.setCanceledOnTouchOutside(true)
        }
        scaleDialog?.show()
    }
}
