/*
 * One document entry. Its files come both as the f_url text and as the file_urls list.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 管理制度 / 应急预案. */
class ManagementSystemEntity {
    var file_id: String? = null
    var f_title: String? = null
    /** 逗号分隔的相对地址 */
    var f_url: String? = null
    var file_urls: ArrayList<String>? = null
    var create_time: String? = null
    /** 文字制度的内容（kind 3） */
    var content: String? = null
}
