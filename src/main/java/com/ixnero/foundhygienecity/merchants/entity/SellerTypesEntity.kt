/*
 * One shop type: the type_id and type_name pair that LoginEntity also stores.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 商家类型. */
class SellerTypesEntity {
    var type_id: String? = null
    var type_name: String? = null
}
