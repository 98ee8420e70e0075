/*
 * One monitoring entry: a title and its video_url.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 我的监控. */
class SellerVideoEntity {
    var title: String? = null
    var video_url: String? = null
}
