/*
 * Response of SellerApi2.getSellerMyPl: totals kept as strings, and the page of comments in list.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 评论列表和统计. */
class CommentEntity {
    var total: String? = null
    var total_zan: String? = null
    var total_cai: String? = null
    var haoplv: String? = null
    var list: List<CommentItem>? = null

    /**
     * The comment fields are val while the three reply fields are var, so only the reply can be
     * changed from Kotlin after parsing.
     */
    class CommentItem {
        val dis_id: String? = null
        val member_logo_full: String? = null
        val name: String? = null
        val dis_content: String? = null
        val create_time: String? = null
        /** "1" 赞 */
        val zan_type: String? = null
        val dis_pic_full: List<String>? = null
        var reply_status: String? = null
        var reply_content: String? = null
        var reply_time: String? = null
    }
}
