package com.ixnero.foundhygienecity.merchants.entity

/** 一条投诉. */
class ComplaintItem {
    var renwu_id: String? = null
    var rw_detail: String? = null
    /** "0" 未处理、"1" 处理中、"2" 已整改、"-1" 已撤销 */
    var rw_status: String? = null
}
