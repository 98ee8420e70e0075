package com.ixnero.foundhygienecity.merchants.base

/**
 * A page of the main screen's bottom navigation; tapping the tab of the page already shown calls
 * [reselect].
 */
abstract class BaseMainFragment : BaseFragment() {

    /** What the page does when its tab is tapped again (e.g. scroll to the top and refresh). */
    abstract fun reShowClick()

    fun reselect() {
        if (isCreated) reShowClick()
    }
}
