/*
 * Holds one Item per certificate under weisheng, yingye and canyin. All three share the Item
 * shape, with its dates and photo addresses.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 卫生许可证、营业执照和餐饮许可证的有效期和照片（到期提醒只列卫生许可证和餐饮许可证）. */
class ExpireCertificateEntity {
    var weisheng: Item? = null
    var yingye: Item? = null
    var canyin: Item? = null

    class Item {
        var name: String? = null
        var start_date: String? = null
        /** 到期日，未设置时为 "0000-00-00" */
        var daoqi: String? = null
        /** 照片的相对地址，提交时用 */
        var pic: String? = null
        var pic_full: String? = null
    }
}
