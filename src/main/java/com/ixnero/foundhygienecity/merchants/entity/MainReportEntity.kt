/*
 * Home screen response: the jiankong flag, the Weisheng rating block, the banner list and the
 * seller_mode tiles, each of which may be null.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 首页数据. */
class MainReportEntity {
    /** "1" 已安装监控 */
    var jiankong: String? = null
    var weisheng: Weisheng? = null
    var top_banner: List<TopBanner>? = null
    var seller_mode: List<SellerMode>? = null

    class Weisheng {
        /** "0" 合格、"1" 标杆、"-1" 不合格 */
        var weisheng: String? = null
        var seller_grade: String? = null
    }

    /**
     * A banner carries the same peixun_* and content_type fields as StudyItemEntity.
     */
    class TopBanner {
        var peixun_id: String? = null
        var peixun_title: String? = null
        /** "3" 网页 */
        var content_type: String? = null
        var h5_url: String? = null
        var video_url: String? = null
        var peixun_pic_full: String? = null
        var create_time: String? = null
    }

    /**
     * One module tile: its id, icon and name.
     */
    class SellerMode {
        var id: String? = null
        var icon: String? = null
        var name: String? = null
    }
}
