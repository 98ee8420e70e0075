/*
 * Two pick lists from one response. Each jiedao entry pairs jd_id with jd_name, and each shangquan
 * entry pairs quan_id with quan_name.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 街道和商圈. */
class JDSQEntity {
    var jiedao: List<JDEntity>? = null
    var shangquan: List<SQEntity>? = null

    class JDEntity {
        var jd_id: String? = null
        var jd_name: String? = null
    }

    class SQEntity {
        var quan_id: String? = null
        var quan_name: String? = null
    }
}
