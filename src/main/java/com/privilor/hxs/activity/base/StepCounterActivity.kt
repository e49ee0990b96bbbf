/*
 * Abstract activity base with an empty view setup that reports whether the hardware getter from
 * StepGetterTool has finished syncing.
 */
package com.privilor.hxs.activity.base

import android.os.Bundle
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity
import com.privilor.hxs.tool.StepGetterTool

@Deprecated(message = "3.5.0 废弃 不需要用到此处手环同步完成回调")
abstract class StepCounterActivity : BaseMediaPlayControlTollBarActivity() {

    override fun initView(savedInstanceState: Bundle?) {

    }

    // 手环同步是否完成
    fun isBongSyncDone() = StepGetterTool.getInstance().hardwareGetter.isSyncDone

}
