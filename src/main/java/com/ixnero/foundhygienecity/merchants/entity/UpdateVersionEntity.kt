/*
 * Latest release info. The update dialog listeners read its download_url to fetch the package.
 */
package com.ixnero.foundhygienecity.merchants.entity

/** 最新版本. */
class UpdateVersionEntity {
    var app_name: String? = null
    var version_code: String? = null
    /** "1" 强制更新 */
    var is_update: String? = null
    var update_log: String? = null
    var download_url: String? = null
}
