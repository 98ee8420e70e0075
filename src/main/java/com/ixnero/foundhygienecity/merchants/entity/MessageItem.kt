/*
 * One notice: title, HTML body and creation time.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 一条通知. */
class MessageItem {
    var tz_title: String? = null
    /** HTML */
    var tz_content: String? = null
    var create_time: String? = null
}
