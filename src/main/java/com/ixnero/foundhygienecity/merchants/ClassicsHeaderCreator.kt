package com.ixnero.foundhygienecity.merchants

import android.content.Context
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import d.r.a.a.b.b
import d.r.a.a.b.f
import d.r.a.a.b.i
import app.util.resInt

/**
 * 经典风格刷新头工厂
 */
object ClassicsHeaderCreator : b {

    /**
     * Passed to SmartRefreshLayout as the default creator; it delegates so callers can also get
     * the concrete ClassicsHeader type.
     */
    override fun a(context: Context, layout: i): f {
        return createClassicsHeader(context, layout)
    }

    /**
     * 创建经典风格刷新头
     */
    fun createClassicsHeader(context: Context, layout: i): ClassicsHeader {

        // Uses the platform's long animation duration, read from resources.
        layout.a(resInt(context, android.R.integer.config_longAnimTime))
        layout.a(s.p.a.a.b())
        var header = ClassicsHeader(context).b(R.drawable.ic_progress)
        return header
    }
}
