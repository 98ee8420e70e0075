/*
 * Runs the merchant app's main screen, which shows three tab fragments in a ViewPager2 driven only
 * by a bottom navigation bar, and handles app-wide chat connection events and incoming calls.
 * initConfig builds the tabs, wires the navigation listeners, registers the chat connection
 * listener and call receiver, and starts an update check. onDestroy undoes both registrations.
 * Chat disconnections are passed to the main thread, where ConnectionResultHandler uses the error
 * code to pick a dialog, a forced logout, or nothing.
 */
package com.ixnero.foundhygienecity.merchants.modules.main

import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.logout.LogoutObserver
import app.seller.api.SellerApi
import app.update.UpdateVersionSubscriber
import com.ixnero.foundhygienecity.merchants.R
import com.ixnero.foundhygienecity.merchants.base.BaseActivity
import com.ixnero.foundhygienecity.merchants.base.BaseMainFragment
import com.ixnero.foundhygienecity.merchants.modules.im.CallReceiver
import com.ixnero.foundhygienecity.merchants.modules.main.fragment.MainMeFragment
import com.ixnero.foundhygienecity.merchants.modules.main.fragment.MainReportFragment
import com.ixnero.foundhygienecity.merchants.modules.main.fragment.MainStudyFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hyphenate.EMConnectionListener
import com.hyphenate.chat.EMClient
import com.hyphenate.util.NetUtils
import com.kongzue.dialog.v3.MessageDialog
import app.util.bindLifecycle
import app.util.showToast
import app.annotation.ContentLayout
import app.annotation.TitleBar
import app.core.AppManager
import app.http2.RequestObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ExitHelper

@ContentLayout(R.layout.act_main)
@TitleBar(isShow = false)
class MainActivity : BaseActivity() {

    /**
     * The order of this list gives each tab's page index: report is 0, study 1 and me 2. Both
     * navigation listeners hard-code these indices, so reordering the list means changing both
     * when blocks.
     */
    private val fragments: ArrayList<BaseMainFragment> = ArrayList()
    private val connectionListener = MyConnectionListener()
    private val callReceiver = CallReceiver()

    override fun initConfig(savedInstanceState: Bundle?) {

        // This guard stops a repeat call on the same instance from adding a second set of tabs,
        // which would shift the fixed indices.
        if (fragments.isEmpty()) {
            fragments.add(MainReportFragment())
            fragments.add(MainStudyFragment())
            fragments.add(MainMeFragment())
        }

        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        // Setting the offscreen limit to the number of tabs keeps all three fragments alive when
        // switching, instead of recreating them.
        viewPager.offscreenPageLimit = fragments.size
        // Swiping is turned off, so the page changes only through the navigation bar.
        viewPager.isUserInputEnabled = false
        // The adapter returns the prebuilt instances from fragments, so the fragment that receives
        // reselect() is the same one on screen.
        viewPager.adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        findViewById<BottomNavigationView>(R.id.navigation_view)?.let {
            it.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {

                override fun onNavigationItemSelected(menu: MenuItem): Boolean {
                    when (menu.itemId) {
                        R.id.navigation_report -> {
                            // Passing false switches the page without the scroll animation.
                            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(0, false)
                        }
                        R.id.navigation_study -> {
                            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
                        }
                        R.id.navigation_me -> {
                            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(2, false)
                        }
                    }
                    // Returning true lets the bar mark the tapped item as selected.
                    return true
                }
            })
        }

        // Tapping the tab that is already selected leaves the page unchanged and instead calls
        // that tab's fragment through reselect().
        findViewById<BottomNavigationView>(R.id.navigation_view)?.let {
            it.setOnNavigationItemReselectedListener(object : BottomNavigationView.OnNavigationItemReselectedListener {

                override fun onNavigationItemReselected(menu: MenuItem) {
                    when (menu.itemId) {
                        R.id.navigation_report -> {
                            fragments[0].reselect()
                        }
                        R.id.navigation_study -> {
                            fragments[1].reselect()
                        }
                        R.id.navigation_me -> {
                            fragments[2].reselect()
                        }
                    }
                }
            })
        }

        // The listener and receiver registered here are removed in onDestroy, so the two must stay
        // paired; unregisterReceiver throws if the receiver was never registered.
        EMClient.getInstance().addConnectionListener(connectionListener)
        val callFilter = IntentFilter(EMClient.getInstance().callManager().incomingCallBroadcastAction)
        registerReceiver(callReceiver, callFilter)

        // UpdateVersionSubscriber handles the update check result, and the request is tied to this
        // activity's lifecycle.
        SellerApi.getInstance()
            .checkUpdate(2)
            .bindLifecycle(this)
            .subscribe(UpdateVersionSubscriber(this))
    }

    /**
     * Both registrations are released before super, so neither outlives the activity.
     */
    override fun onDestroy() {
        EMClient.getInstance().removeConnectionListener(connectionListener)
        unregisterReceiver(callReceiver)
        super.onDestroy()
    }

    /**
     * This holds the time of the last back press that showed the hint. Starting at 0 means the
     * first press always shows it.
     */
    private var lastBackPressTime = 0L

    override fun onBackPressed() {

        val time = System.currentTimeMillis()
        // Example: presses at 10000 and 11500 ms are 1500 apart, so the app exits. A press at
        // 12500 after 10000 is 2500 apart, so it shows the hint again and resets the time.
        if (time - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = time
        } else {
            ExitHelper.exitApp()
        }
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the activity. It
     * reaches the UI only through AppManager's top activity.
     */
    private class MyConnectionListener : EMConnectionListener {

        override fun onConnected() {
            //连接聊天服务器成功
        }

        override fun onDisconnected(error: Int) {
            // The event is re-emitted on the main thread so the handler can show dialogs and
            // toasts. The error code travels inside the handler, not in the emitted value.
            Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConnectionResultHandler(error))
        }

        private class ConnectionResultHandler(private val code: Int) : RequestObserver<Int>() {

            /**
             * Code 207 shows a removal dialog, and 206 or 217 shows a toast and logs out. Any
             * other code shows a network dialog when there is no network, a reconnect dialog only
             * for 305, and nothing otherwise.
             */
            override fun onValue(data: Int) {
                /**
                 * 账号已被移除
                 */
                if (code == 207) {
                    // The dialog is built on the current top activity, cast to AppCompatActivity,
                    // because the handler has no activity of its own.
                    MessageDialog.build(AppManager.getApplication().getActivityTop() as AppCompatActivity)
                        .setTitle("温馨提示")
                        .setMessage("该账号已被移除，请联系工作人员")
                        .setOkButton("确认") { _, _ -> false }
                        .show()
                }
                /**
                 * 帐号在其他设备登录
                 */
                else if (code == 206 || code == 217) {
                    showToast("帐号在其他设备登录,请重新登录")
                    // LogoutObserver carries out the logout once this value is emitted on the main
                    // thread.
                    Observable.just(0).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(LogoutObserver.INSTANCE)
                }
                /**
                 *连接不到聊天服务器
                 */
                else {
                    //当前网络不可用，请检查网络设置
                    if (!NetUtils.hasNetwork(AppManager.getApplication())) {

                        MessageDialog.build(AppManager.getApplication().getActivityTop() as AppCompatActivity)
                            .setTitle("温馨提示")
                            .setMessage("当前网络不可用，请检查网络设置")
                            .setOkButton("确认") { _, _ -> false }
                            .show()
                    } else if (code == 305) {

                        MessageDialog.build(AppManager.getApplication().getActivityTop() as AppCompatActivity)
                            .setTitle("温馨提示")
                            .setMessage("连接不到聊天服务器,请退出重新连接")
                            .setOkButton("确认") { _, _ -> false }
                            .show()
                    }
                }
            }
        }



    }
}
