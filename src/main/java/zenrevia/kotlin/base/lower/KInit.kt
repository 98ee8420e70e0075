package zenrevia.kotlin.base.lower

import android.os.Bundle

/** The steps KActivity and KFragment run to build a screen. */
interface KInit {
    fun getLayoutResources(): Int
    fun initLayout(): Int
    fun initConfig(savedInstanceState: Bundle?)
    fun initContent(savedInstanceState: Bundle?)
}
