/*
 * Carries ten mutable values as one object; every field has a default (empty string, zero or
 * false), so it can be built with no arguments.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class ManagerDialogDataBean(var data_id: String = "",
                                 var content_type: String = "",
                                 var userId: String="",
                                 var mIsCollect:String="",
                                 var mRole: String="",
                                 var mPageType: Int=0,
                                 var mCircleId:String ="",
                                 var mNoTalk:String="",
                                 var mIsTop:String="",
                                 var mIsMain:Boolean=false)
