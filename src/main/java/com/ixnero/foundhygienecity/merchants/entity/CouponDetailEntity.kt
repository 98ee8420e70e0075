/*
 * Response of SellerApi2.checkBonus, split into the claim (Data), the coupon (Bonus), the member
 * and the seller. As a JsonParcelable, it can go into a Parcel whole as JSON.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 核销时查到的一张领取的优惠券. */
class CouponDetailEntity : JsonParcelable() {
    var data: Data? = null
    var bonus: Bonus? = null
    var member: Member? = null
    var seller: Seller? = null
    /** 1 已使用，4 可使用 */
    var status: Int? = null

    /**
     * bon_get_id is the key that SellerApi2.verifyBonus takes.
     */
    class Data {
        var bon_get_id: String? = null
        var get_time: String? = null
    }

    class Bonus {
        var bon_name: String? = null
        var bon_type_text: String? = null
        var start_time: String? = null
        var end_time: String? = null
        var remark: String? = null
    }

    class Member {
        var member_phone: String? = null
    }

    class Seller {
        var seller_name: String? = null
    }

    companion object {
        @JvmField
        val CREATOR = Creator(CouponDetailEntity::class.java)
    }
}
