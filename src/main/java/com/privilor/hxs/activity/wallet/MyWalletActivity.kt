/*
 * Shows the wallet's balance and bound account, its history, and a withdrawal form. load sends the
 * account request and the history request, keeping each Observable so that onNetSuccess can tell
 * which reply arrived. catchCash checks the bound account, the typed amount and the balance before
 * sending a withdrawal. Its success opens CatchCashSuccessActivity, clears the amount and calls
 * load again so that both the balance and the history refresh.
 */
package com.privilor.hxs.activity.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.api.StoreApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BillInfoBean
import com.privilor.hxs.bean.wallet.WalletBalanceBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ToastUtils
import io.reactivex.Observable

/**
 * The wallet: the balance, a withdrawal of part of it to the bound Alipay account (then
 * CatchCashSuccessActivity), and the balance's history.
 */
class MyWalletActivity : BaseToolBarActivity(), NetBaseCallBack {

    /**
     * Each request is stored so the shared callbacks can match a reply to it; calling load again
     * replaces the two load requests.
     */
    private var accountObservable: Observable<*>? = null
    private var logObservable: Observable<*>? = null
    private var cashObservable: Observable<*>? = null
    /**
     * account holds the last loaded reply and is null until the first one arrives; catchCash and
     * the success screen read it.
     */
    private var account: WalletBalanceBean? = null
    private val adapter = BillAdapter()

    override fun getLayoutId(): Int = R.layout.activity_my_wallet

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("我的钱包")
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.tvCatchCash).setOnClickListener { catchCash() }
        load()
    }

    private fun load() {
        val api = ApiClient.createSeventh(this).createService(StoreApi::class.java)
        accountObservable = api.getUserAccount()
        http(accountObservable, this, true, true)
        logObservable = api.getBalanceLog(0, 0)
        http(logObservable, this, false, true)
    }

    private fun catchCash() {
        val money = findViewById<EditText>(R.id.edtCashMoney).text.toString().trim()
        // A missing or unparsable balance counts as 0.0, so any positive amount then fails the
        // balance check.
        val balance = account?.balance?.toDoubleOrNull() ?: 0.0
        val amount = money.toDoubleOrNull()
        // The checks run in order: bound account, then a positive amount, then the balance. With a
        // balance of "50.5", typing "60" shows the balance message, and typing "0" or "abc" asks
        // for an amount.
        when {
            TextUtils.isEmpty(account?.alipayAccount) -> ToastUtils.showAppToastIfNotEmpty("请先绑定支付宝账号")
            amount == null || amount <= 0 -> ToastUtils.showAppToastIfNotEmpty("请输入提现金额")
            amount > balance -> ToastUtils.showAppToastIfNotEmpty("余额不足")
            else -> {
                // The trimmed text is sent as typed rather than the parsed number, so "08.50" goes
                // to the server unchanged.
                cashObservable = ApiClient.createSeventh(this).createService(AccountApi::class.java).addCash(money)
                http(cashObservable, this, true, false)
            }
        }
    }

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        // The reply is matched to the stored request that produced it, and any other reply is
        // ignored.
        when (observable) {
            accountObservable -> {
                account = (response as BaseMapBean<WalletBalanceBean>).data
                // A null balance shows "0", and a missing account shows an empty string.
                findViewById<TextView>(R.id.tvBalance).text = account?.balance ?: "0"
                findViewById<TextView>(R.id.tvAliAccount).text = account?.alipayAccount ?: ""
            }
            // The history always replaces the whole list, and a null list empties it.
            logObservable -> adapter.replaceAll((response as BaseListBean<BillInfoBean>).data ?: emptyList())
            cashObservable -> {
                // The amount is read again at reply time, so it reflects the field as it is when
                // the reply arrives.
                val money = findViewById<EditText>(R.id.edtCashMoney).text.toString().trim()
                startActivity(CatchCashSuccessActivity.newIntent(this, account?.alipayName ?: "", money, (response as BaseMapBean<*>).msg ?: ""))
                findViewById<EditText>(R.id.edtCashMoney).setText("")
                // Reloading refreshes the balance and history after the withdrawal.
                load()
            }
        }
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        // Only withdrawal errors are shown; a failed balance or history load leaves the old values
        // in place.
        if (observable === cashObservable) ToastUtils.showAppToastIfNotEmpty(throwable?.message ?: "")
    }

    private class BillAdapter : AdapterListKt<BillInfoBean>() {
        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            val bill = get(position)
            // Each bind looks up the three text views again, because the holder keeps no
            // references to them.
            holder!!.itemView.findViewById<TextView>(R.id.tvBillDesc).text = bill.desc
            holder.itemView.findViewById<TextView>(R.id.tvBillTime).text = bill.create_time
            holder.itemView.findViewById<TextView>(R.id.tvBillMoney).text = bill.money
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_wallet_bill, parent, false)) {}
    }

    companion object {
        @JvmStatic
        fun getNewIntent(context: Context?): Intent = Intent(context, MyWalletActivity::class.java)
    }
}
