package com.privilor.hxs.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.view.FourAuthenticodeView
import io.reactivex.Observable

/**
 * Asks for the SMS code that confirms a payment: each time the dialog is shown (and no countdown
 * runs) a code of the given sms type is sent to the user's mobile; the four digits, once typed,
 * go to the listener. A failed payment shows its message here and clears the digits.
 */
class AuthentiCodeDialog(
    private val activity: Activity,
    private val mobile: String?,
    private val smsType: String,
    cancelable: Boolean,
    private val listener: OnGetCodeListener?
) : Dialog(activity, R.style.MyDialog), View.OnClickListener {

    private lateinit var codeView: FourAuthenticodeView
    private lateinit var resendView: TextView
    private lateinit var errorView: TextView
    private var countDownTimer: CountDownTimer? = null
    private var counting = false

    init {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    interface OnGetCodeListener {
        fun onGet(authenticationCode: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_authenticode)
        codeView = findViewById(R.id.codeView)
        resendView = findViewById(R.id.tvResend)
        errorView = findViewById(R.id.tvError)
        findViewById<TextView>(R.id.tvPhone).text = "验证码已发送至" + maskMobile(mobile)
        resendView.setOnClickListener(this)
        findViewById<View>(R.id.ivClose).setOnClickListener(this)
        codeView.setOnTextEndListener(object : FourAuthenticodeView.OnTextEndListener {
            override fun onFinish(code: String) {
                errorView.visibility = View.GONE
                listener?.onGet(code)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        if (!counting) {
            requestCode()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvResend -> if (!counting) requestCode()
            R.id.ivClose -> dismiss()
        }
    }

    /** Shows a payment error under the digits and clears them for a new try. */
    fun showError(message: String?) {
        errorView.text = message ?: ""
        errorView.visibility = View.VISIBLE
        codeView.setText("")
    }

    private fun requestCode() {
        val number = mobile?.toLongOrNull()
        if (number == null) {
            ToastUtils.showAppToastIfNotEmpty("手机号码有误")
            return
        }
        startCountDown()
        val request = ApiClient.createFifth(activity).createService(AccountApi::class.java).sendSms(number, smsType)
        request.subscribe(NetObserver(activity, request, object : NetBaseCallBack {
            override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
            }

            // The resend button is freed at once, so the user need not wait out the countdown.
            override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
                stopCountDown()
            }
        }))
    }

    private fun startCountDown() {
        counting = true
        resendView.isEnabled = false
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(COUNT_DOWN_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                resendView.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                stopCountDown()
            }
        }.start()
    }

    private fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        counting = false
        resendView.isEnabled = true
        resendView.text = "重新发送"
    }

    companion object {
        private const val COUNT_DOWN_MS = 60_000L

        /** "13812345678" is shown as "138****5678"; shorter text is shown as it is. */
        fun maskMobile(mobile: String?): String {
            val m = mobile ?: return ""
            return if (m.length == 11) m.substring(0, 3) + "****" + m.substring(7) else m
        }
    }
}
