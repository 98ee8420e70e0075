/*
 * Factory that SmartRefreshLayout calls to build its default pull-to-refresh header; App registers
 * it globally. Each call also changes the calling layout's rebound duration and interpolator, so
 * creating a header has side effects on the layout.
 */
package com.ixnero.foundhygienecity.merchants

import android.content.Context
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import app.util.resInt

/**
 * 经典风格刷新头工厂
 */
object ClassicsHeaderCreator : DefaultRefreshHeaderCreator {

    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        return createClassicsHeader(context, layout)
    }

    /**
     * 创建经典风格刷新头
     */
    fun createClassicsHeader(context: Context, layout: RefreshLayout): ClassicsHeader {

        // The rebound duration is the platform long animation time, read through resInt from the
        // context's resources.
        layout.setReboundDuration(resInt(context, android.R.integer.config_longAnimTime))
        layout.setReboundInterpolator(FastOutSlowInInterpolator())
        return ClassicsHeader(context).setProgressResource(R.drawable.ic_progress)
    }
}
