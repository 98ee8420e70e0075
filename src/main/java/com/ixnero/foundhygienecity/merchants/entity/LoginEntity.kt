/*
 * Merchant account returned at login, with every value as nullable text. The profile fields share
 * names with SellerInfoEntity, while token, hx_username, weisheng, seller_grade, weigui_num and
 * jubao_num are extra. As a data class it gets copy and equals, and as a JsonParcelable it goes
 * into a Parcel as Gson JSON.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 登录返回的商家信息，存在 UserInfoKey 里，基础资料和首页也读写它. */
data class LoginEntity(
    var token: String? = null,
    var hx_username: String? = null,
    var seller_name: String? = null,
    var seller_logo_full: String? = null,
    var seller_address: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var jd_id: String? = null,
    var jd_name: String? = null,
    var type_id: String? = null,
    var type_name: String? = null,
    var contact_name: String? = null,
    var contact_tel: String? = null,
    var work_time: String? = null,
    var faren: String? = null,
    var idcard_code: String? = null,
    var idcard_front: String? = null,
    var idcard_back: String? = null,
    var business_status: String? = null,
    var remark: String? = null,
    var weisheng: String? = null,
    var seller_grade: String? = null,
    var weigui_num: String? = null,
    var jubao_num: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = Creator(LoginEntity::class.java)
    }
}
