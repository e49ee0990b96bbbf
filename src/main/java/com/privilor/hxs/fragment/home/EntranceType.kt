package com.privilor.hxs.fragment.home

/**
 * Labels shown in the trailing comments name each kind.
 */
enum class EntranceType {
    COLLECTION, //画报
    USER,   //用户
    DEFAULT,    //默认

}
