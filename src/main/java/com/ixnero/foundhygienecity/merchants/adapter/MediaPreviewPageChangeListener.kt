/*
 * ViewPager listener that keeps only the selected preview page active. Each time a page is
 * selected, it calls play() on the fragment at that index and hide() on every other fragment.
 * Scroll callbacks are ignored.
 */
package com.ixnero.foundhygienecity.merchants.adapter

import androidx.viewpager.widget.ViewPager
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter.MediaPreviewFragment

/**
 * 预览页切换事件
 */
class MediaPreviewPageChangeListener(private val fragments: ArrayList<*>) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        fragments.forEachIndexed { fragmentPosition, fragment ->

            fragment as MediaPreviewFragment
            if (fragmentPosition == position) {
                fragment.play()
            } else {
                fragment.hide()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
