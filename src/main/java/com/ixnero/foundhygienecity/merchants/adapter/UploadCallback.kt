/*
 * HTTP observer for uploading one media item that moves the item through its upload states. The
 * item becomes UPLOAD_ING on subscribe, receives the returned URLs on success and becomes
 * UPLOAD_FAIL on an API error.
 */
package com.ixnero.foundhygienecity.merchants.adapter

import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter.MediaSelectorItem
import com.ixnero.foundhygienecity.merchants.entity.UploadEntity
import io.reactivex.disposables.Disposable
import app.http.ApiException
import app.http2.LoggingHttpObserver
import java.io.File

class UploadCallback(
        private val item: MediaSelectorItem,
        private val file: File?)
    : LoggingHttpObserver<UploadEntity>() {

    override fun onSubscribed(d: Disposable) {
        item.upDateStatus(MediaSelectorItem.SelectorStatus.UPLOAD_ING)
    }

    override fun onSuccess(entity: UploadEntity?) {
                // Both URLs are null when the entity is null. After they are passed to the item,
                // the local file is deleted if one was given, and any exception from deleting it
                // is ignored.
                item.conversionUrl(entity?.full_img, entity?.img)
                try {
                    file?.delete()
                } catch (exp: Exception) {
                }
    }


    override fun onErrorReport(e: ApiException) {
        item.upDateStatus(MediaSelectorItem.SelectorStatus.UPLOAD_FAIL)
    }
}
