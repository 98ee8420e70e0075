/*
 * One coupon from SellerApi2's bonus list or detail. Its field names mirror the form fields of
 * addBonus, though max_get is text here and an int in addBonus.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 一张优惠券. */
class CouponItem {
    var bon_id: String? = null
    var bon_name: String? = null
    /** "1" 满减、"2" 代金、"3" 体验 */
    var bon_type: String? = null
    var bon_type_text: String? = null
    var shor_remark: String? = null
    var daijin: String? = null
    /** "满-减" */
    var manjian: String? = null
    var start_time: String? = null
    var end_time: String? = null
    var total_num: String? = null
    var max_get: String? = null
    var remark: String? = null
    var ling_num: String? = null
    var yong_num: String? = null
}
