/*
 * One featured goods row whose field names match the form fields of SellerApi2.modifyGoods. As a
 * JsonParcelable, it travels in a Parcel as Gson JSON.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 一件特色商品. */
data class CharacteristicItem(
    var goods_id: String? = null,
    var goods_name: String? = null,
    /** 逗号分隔的相对地址 */
    var goods_img: String? = null,
    var goods_img_full: String? = null,
    /** "1"、"2" 或 "1|2" */
    var goods_tags: String? = null,
    var old_price: String? = null,
    var new_price: String? = null,
    var show_price: String? = null,
    var goods_remark: String? = null,
    /** "1" 上架 */
    var enabled: String? = null,
    var sc_num: String? = null,
    var fx_num: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = Creator(CharacteristicItem::class.java)
    }
}
