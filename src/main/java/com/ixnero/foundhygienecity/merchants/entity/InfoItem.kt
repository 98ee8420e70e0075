/*
 * One article row: title, body, type name and creation time, all as text.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 一条已发布的资讯. */
class InfoItem {
    var title: String? = null
    var content: String? = null
    var type_name: String? = null
    var create_time: String? = null
}
