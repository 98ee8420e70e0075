/*
 * One training item. content_type picks among the text, video and web forms, and du_status is an
 * Int while the other fields are text.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 一条培训. */
class StudyItemEntity {
    var peixun_id: String? = null
    var peixun_title: String? = null
    var peixun_content: String? = null
    var peixun_pic_full: String? = null
    /** "1" 图文、"2" 视频、"3" 网页 */
    var content_type: String? = null
    var video_url: String? = null
    var video_url_full: String? = null
    var h5_url: String? = null
    var create_time: String? = null
    /** 1 已读 */
    var du_status: Int? = null
}
