/*
 * Keeps one process-wide KApplication, set once explicitly or found by reflection on the first
 * getApplication call, which stores it through setApplication.
 */
package app.core

import zenrevia.kotlin.base.KApplication

object AppManager {

    @JvmField
    var application: KApplication? = null

    fun setApplication(application: KApplication) {
        // A second call throws, whatever value is passed.
        if (AppManager.application != null) {
            throw RuntimeException("AppManager can only initialize once")
        }
        AppManager.application = application
    }

    fun getApplication(): KApplication {
        // Not initialized yet: look up the running application through ActivityThread via reflection
        return application ?: try {
            val activityThread = Class.forName("android.app.ActivityThread")
            val thread = activityThread.getMethod("currentActivityThread").invoke(null)
            val app = activityThread.getMethod("getApplication").invoke(thread)
                ?: throw NullPointerException("你需要在Manifest中注册")
            // A non-KApplication result fails this cast.
            setApplication(app as KApplication)
            app
        } catch (e: Exception) {
            // Catches every lookup failure, including the cast and the null check above, and
            // replaces it with this exception.
            throw NullPointerException("AppManager需要初始化")
        }
    }
}
