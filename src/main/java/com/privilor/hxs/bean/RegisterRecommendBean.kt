/*
 * Groups a list of suggested users with a list of suggested circles, extending BaseBean.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.privilor.hxs.adapter.RegisterCircleAdapter
import com.privilor.hxs.widget.AnSuggestUser

@Keep
data class RegisterRecommendBean(
    val user: List<AnSuggestUser.SuggestBean>,
    val circle: List<RegisterCircleAdapter.SuggestCircle>
) : BaseBean()
