/*
 * One staff member. As a JsonParcelable, the whole record goes into a Parcel as Gson JSON.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 一名员工：头像 pic（相对地址），入职日期和健康证到期日期. */
class StaffEntity : JsonParcelable() {
    var emp_id: String? = null
    var name: String? = null
    var phone: String? = null
    var pic: String? = null
    var pic_full: String? = null
    var join_date: String? = null
    var expire_date: String? = null

    /**
     * The static CREATOR that Android reads when unparcelling a StaffEntity.
     */
    companion object {
        @JvmField
        val CREATOR = Creator(StaffEntity::class.java)
    }
}
