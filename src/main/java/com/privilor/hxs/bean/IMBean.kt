/*
 * Gson-mapped models for chat discussion groups and their customers. GroupInfo and CustomerInfo
 * extend BaseNetBean and carry their lists in data; Group nests Customer, while Customer and
 * DirectoryBean nest User. Properties without @SerializedName take their JSON key from the
 * property name.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

class IMBean {
    //讨论组信息
    @Keep
    data class GroupInfo(
            var data: List<Group>
    ) : BaseNetBean()

    /**
     * Since customerInfo has no default, Kotlin gives Group no no-arg constructor, so Gson creates
     * it without running the defaults below and keys missing from JSON are left null.
     */
    @Keep
    data class Group(
            @SerializedName(value = "id")
            var id: String = "",
            @SerializedName(value = "name")
            var name: String = "",
            @SerializedName(value = "type")
            var type: String = "",
            @SerializedName(value = "customer_count")
            var count: String = "",
            var customerInfo: List<Customer>
    )

    //客户信息
    @Keep
    data class CustomerInfo(
            var data: List<Customer>,
            @SerializedName(value = "group_id")
            var groupId: String = ""
    ) : BaseNetBean()

    /**
     * Every parameter has a default, so Gson can use the no-arg constructor and absent keys keep
     * these values, e.g. isRegistered stays "0".
     */
    @Keep
    data class Customer(
            var id: String = "",
            var name: String? = "",
            var realname: String = "",
            @SerializedName(value = "encode_phone")
            var phone: String = "",
            @SerializedName(value = "brm_user_id")
            var brmUserId: String = "",
            var img: String = "",
            //用户基本信息
            @SerializedName(value = "user_info")
            var userInfo: User = User(),
            //用户注册状态
            @SerializedName(value = "is_registered")
            var isRegistered: String = "0",
            //用户状态
            @SerializedName(value = "user_status")
            var userStatus: String = "",
            //是否绑定
            @SerializedName(value = "is_bind_customer")
            var isBindCustomer: String = "",
            var isLodeMore: Boolean = false
    ) {
        /**
         * Builds a Customer with every other field at its default, e.g. Customer(true) has an
         * empty id and isRegistered "0".
         */
        constructor(lodeMore: Boolean) : this() {
            // The primary constructor has already set this to false; this line overwrites it.
            isLodeMore = lodeMore
        }
    }

    @Keep
    data class User(
            @SerializedName(value = "user_id")
            var userId: String = "",
            @SerializedName(value = "chat_account")
            var chatAccount: String = "",
            @SerializedName(value = "mobile")
            var mobile: String = "",
            @SerializedName(value = "nickname")
            var nickname: String = ""
    )

    /**
     * user_info defaults to null rather than an empty User, so callers must handle a missing
     * user_info key.
     */
    @Keep
    data class DirectoryBean(
            @SerializedName(value = "brm_user_id")
            var brm_user_id: String = "",
            @SerializedName(value = "brm_username")
            var brm_username: String = "",
            @SerializedName(value = "realname")
            var realname: String = "",
            @SerializedName(value = "brm_user_remark")
            var brm_user_remark: String = "",
            @SerializedName(value = "head_img")
            var head_img: String = "",
            //用户注册状态
            @SerializedName(value = "is_registered")
            var isRegistered: String = "0",
            @SerializedName(value = "status")
            var status: String = "",
            @SerializedName(value = "is_bind_customer")
            var is_bind_customer: String = "",
            //用户基本信息
            @SerializedName(value = "user_info")
            var user_info: User? = null
    )
}
