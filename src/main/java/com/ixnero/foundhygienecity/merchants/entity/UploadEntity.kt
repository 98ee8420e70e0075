/*
 * Result for one uploaded file, holding both forms of its address.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 上传结果：img 是提交给接口的相对地址，full_img 是可显示的完整地址. */
class UploadEntity {
    var img: String? = null
    var full_img: String? = null
}
