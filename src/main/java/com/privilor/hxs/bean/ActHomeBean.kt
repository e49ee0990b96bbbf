package com.privilor.hxs.bean

import android.support.annotation.Keep

/*
    @param title 标题
    @param link 链接
    @param is_join 是否已经参与
 */
@Keep
class ActHomeBean(var id: String? = null,
                  var title: String? = null,
                  var link: String? = null,
                  var is_join: Int,
                  var bgview: String? = null,
                  var banner: String? = null)
