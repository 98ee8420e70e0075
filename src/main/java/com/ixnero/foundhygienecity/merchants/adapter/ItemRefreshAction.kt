/*
 * Callable that refreshes one media-selector row by calling itemUploadChangeStatus for its holder
 * and item. Type 1 also toggles the ivDetail view. Any other type throws NullPointerException when
 * invoked.
 */
package com.ixnero.foundhygienecity.merchants.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ixnero.foundhygienecity.merchants.R
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter.MediaSelectorItem

class ItemRefreshAction(
        private val type: Int, private val adapter: MediaSelectorAdapter,
        private val holder: BaseViewHolder, private val item: MediaSelectorItem) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                adapter.itemUploadChangeStatus(holder, item)
            }
            1 -> {
                adapter.itemUploadChangeStatus(holder, item)
                // Type 1 hides ivDetail while the item is in DEFAULT status and shows it in any
                // other status, such as UPLOAD_ING or UPLOAD_FAIL. Type 0 leaves ivDetail
                // unchanged.
                if (item.status == MediaSelectorItem.SelectorStatus.DEFAULT) {
                    holder.setGone(R.id.ivDetail, true)
                } else {
                    holder.setGone(R.id.ivDetail, false)
                }
            }
            else -> throw NullPointerException()
        }
    }

}
