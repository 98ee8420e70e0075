/*
 * Response of SellerApi2.getSellerGoodsList: the page of goods in info, plus two counts.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 特色商品列表，带上架 / 下架数量. */
class CharacteristicEntity {
    var info: List<CharacteristicItem>? = null
    var s_num: Int? = null
    var x_num: Int? = null
}
