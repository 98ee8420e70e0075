/*
 * One feedback entry the seller sent, paired with its reply text and reply time.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 一条意见反馈. */
class FeedbackHistoryItem {
    var fk_content: String? = null
    var create_time: String? = null
    var reply_content: String? = null
    var reply_time: String? = null
}
