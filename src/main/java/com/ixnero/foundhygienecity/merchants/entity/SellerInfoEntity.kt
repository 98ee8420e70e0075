/*
 * Basic profile response. Its fields use the same names as the profile fields of LoginEntity, and
 * it adds the mentou and dn photo lists.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 商家基础资料. */
class SellerInfoEntity {
    var seller_name: String? = null
    var seller_logo_full: String? = null
    var seller_address: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var jd_id: String? = null
    var jd_name: String? = null
    var type_id: String? = null
    var type_name: String? = null
    var contact_name: String? = null
    var contact_tel: String? = null
    var work_time: String? = null
    var faren: String? = null
    var idcard_code: String? = null
    var idcard_front: String? = null
    var idcard_back: String? = null
    var business_status: String? = null
    var remark: String? = null
    /** 门头照 */
    var mentou: List<Mentou>? = null
    /** 店内照 */
    var dn: List<Mentou>? = null

    /**
     * Both photo lists share this class, and each photo is given as pic_url2 and pic_url2_full.
     */
    class Mentou {
        var pic_url2: String? = null
        var pic_url2_full: String? = null
    }
}
