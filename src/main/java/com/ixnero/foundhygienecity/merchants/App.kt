/*
 * Application subclass that sets up global UI libraries and SDKs for each process. A companion
 * initializer registers ClassicsHeaderCreator as the default refresh header before any
 * SmartRefreshLayout is built. onCreate then styles dialogs, installs the permission interceptors
 * and initializes UMConfigure. It starts EMClient only when the current process name matches the
 * package name, so other processes skip the chat client.
 */
package com.ixnero.foundhygienecity.merchants

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import zenrevia.kotlin.base.KApplication
import com.ixnero.foundhygienecity.merchants.modules.main.MainActivity
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.kongzue.dialog.util.DialogSettings
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.permission.Permissions
import app.permission.aop.CustomPermissionAgainRequestAop
import app.permission.aop.CustomPermissionExplainAop
import app.permission.aop.DebugFilterAop
import app.permission.aop.DenyFilterAop
import app.util.LogConstants
import com.umeng.commonsdk.UMConfigure

class App : KApplication() {

    companion object {

        /**
         * Runs once, before any App instance exists, so every SmartRefreshLayout created later
         * gets this header unless it sets its own.
         */
        init {

            SmartRefreshLayout.setDefaultRefreshHeaderCreator(ClassicsHeaderCreator)
        }
    }

    /**
     * Scans the running processes for the entry whose pid matches and returns its name. It returns
     * null when nothing matches, and an exception while reading one entry is swallowed so the scan
     * moves on.
     */
    private fun getProcessName(pID: Int): String? {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        val iterator = runningAppProcesses.iterator()
        while (iterator.hasNext()) {
            val info = iterator.next()

            try {
                if (info.pid == pID) {
                    return info.processName
                }
            } catch (e: Exception) {
            }

        }
        return null
    }

    override fun getMainActivity(): Class<MainActivity> = MainActivity::class.java


    /**
     * 对话框全局配置
     */
    private fun configDialog() {
        // Every setting is assigned before DialogSettings.init(), so init sees the final style and
        // theme.
        DialogSettings.isUseBlur = true
        DialogSettings.modalDialog = true
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
        DialogSettings.theme = DialogSettings.THEME.LIGHT
        DialogSettings.init()
    }


    override fun onCreate() {
        super.onCreate()
        configDialog()
        // Registers the interceptors in the listed order, then calls apply() on the same object.
        Permissions.init().apply {
            aop(DebugFilterAop())
            aop(CustomPermissionAgainRequestAop())
            aop(DenyFilterAop())
            aop(CustomPermissionExplainAop())
            aop(DebugFilterAop::class.java)
            apply()
        }

        UMConfigure.init(this, "YOUR_APP_KEY", "Default", UMConfigure.DEVICE_TYPE_PHONE, null)

        // These options take effect only through the EMClient init call below, so they must be set
        // before it.
        val options = EMOptions()
        options.setAutoTransferMessageAttachments(true)
        //设置是否自动下载缩略图
        options.setAutoDownloadThumbnail(true)

        // The comparison below ignores case. A null name, when no process with this pid is found,
        // also takes the else branch.
        val processAppName = getProcessName(Process.myPid())

        // 仅在主进程中初始化 EMClient
        if (processAppName != null && processAppName.equals(applicationContext.packageName ,true)) {
            EMClient.getInstance().init(applicationContext, options)
            EMClient.getInstance().setDebugMode(true)
        } else {
            LogConstants.log("enter the service process!")
        }
    }
}
