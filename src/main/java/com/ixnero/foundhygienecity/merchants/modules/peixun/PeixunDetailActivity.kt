/*
 * Shows one training item fetched by id: an optional video player above HTML content rendered in a
 * WebView. initConfig wraps the scroll view in a load-state layout and configures the WebView.
 * initContent then calls getData, whose observer shows loading, sets up the player for video items
 * and hands the HTML to the WebView. The success state appears only once that page finishes
 * loading. orientationUtils, created only for video items, lets back handling and configuration
 * changes tell landscape from portrait, while lifecycle callbacks pause, resume and release the
 * player.
 */
package com.ixnero.foundhygienecity.merchants.modules.peixun

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.annotation.ContentLayout
import app.http.ApiException
import app.util.doOnClickFilterDouble
import app.util.setGone
import app.util.setVisible
import app.http2.LoggingHttpObserver
import app.core.AppManager
import zenrevia.kotlin.base.loadUtil.LoadService
import zenrevia.kotlin.base.loadUtil.LoadUtils
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback
import zenrevia.kotlin.base.widget.toolbar.KTitleBar
import com.bumptech.glide.Glide
import com.ixnero.foundhygienecity.merchants.R
import com.ixnero.foundhygienecity.merchants.base.BaseActivity
import com.ixnero.foundhygienecity.merchants.entity.StudyItemEntity
import app.seller.api.SellerApi
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_peixun_detail.*
import app.util.bindLifecycle
import unnamed.PeixunVideoClickHandler

@ContentLayout(R.layout.activity_peixun_detail)
class PeixunDetailActivity : BaseActivity() {

    /**
     * Created in initConfig before any getData call, because both the observer and the page
     * callback use it.
     */
    private lateinit var loadService: LoadService<*>

    override fun configTitleBar(titleBar: KTitleBar) {
        titleBar.title("详情")
    }

    @SuppressLint("SetJavaScriptEnabled", "SetTextI18n")
    override fun initConfig(savedInstanceState: Bundle?) {
        // The scroll view is the region swapped for the loading, empty and error layouts; a retry
        // from one of those layouts runs getData again.
        loadService = LoadUtils.getDefault().register<Any>(scroll_view) {
            getData()
        }

        web_view.settings.setSupportZoom(false)
        web_view.settings.displayZoomControls = false
        web_view.settings.loadWithOverviewMode = true
        web_view.settings.javaScriptCanOpenWindowsAutomatically = true
        web_view.settings.javaScriptEnabled = true
        web_view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs the image script before the base callback, once for each finished page
                // load.
                imgReset()

                super.onPageFinished(view, url)
                // Success is shown here rather than in onSuccess, so the loading layout stays up
                // until the HTML has rendered.
                loadService.showSuccess()
            }
        }

        // Title and time are hidden together when no title extra is given; with a title, a missing
        // extra_time falls back to a fixed placeholder text.
        if (intent.getStringExtra("extra_title").isNullOrEmpty()) {
            tv_title.setGone()
            tv_time.setGone()
        } else {
            tv_title.text = intent.getStringExtra("extra_title")
            tv_time.text = "发布时间：${intent.getStringExtra("extra_time") ?: "未知"}"
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        getData()
    }

    private fun getData() {
        // The id comes from the extra_id extra, and bindLifecycle ties the request to this
        // activity.
        SellerApi.getInstance().loadPeixunInfo(intent.getStringExtra("extra_id"))
            .bindLifecycle(this)
            .subscribe(object : LoggingHttpObserver<StudyItemEntity?>() {
                override fun onSubscribed(d: Disposable) {
                    loadService.loadLayout.showCallback(LoadingCallback::class.java)
                }

                override fun onSuccess(data: StudyItemEntity?) {
                    if (data != null) {

                        // Only items with content_type "2" and a non-empty video_url get the
                        // player; every other item hides it and shows just the HTML.
                        if (data.content_type == "2" && !(data.video_url.isNullOrEmpty())) {
                            video_player.setVisible()
                            // Assigned only here, so for non-video items orientationUtils stays
                            // null and the landscape checks in onBackPressed and
                            // onConfigurationChanged are false.
                            orientationUtils = OrientationUtils(
                                this@PeixunDetailActivity, video_player
                            )

                            video_player.setUp(data.video_url, true, data.peixun_title)

                            val imageView = ImageView(this@PeixunDetailActivity)

                            // The video URL itself is handed to Glide as the source for the
                            // thumbnail image.
                            Glide.with(this@PeixunDetailActivity)
                                .load(data.video_url).into(imageView)

                            video_player.thumbImageView = imageView
                            video_player.fullscreenButton
                                .doOnClickFilterDouble(PeixunVideoClickHandler(0, PlayerSetup(this@PeixunDetailActivity)))
                            video_player.titleTextView.setGone()
                            video_player.backButton.setGone()
                            // Hidden in portrait; onConfigurationChanged shows it again in
                            // landscape, where it routes to onBackPressed.
                            video_player.backButton
                                .doOnClickFilterDouble { onBackPressed() }
                            video_player.setIsTouchWiget(true)
                            video_player.startPlayLogic()
                        } else {
                            video_player.setGone()
                        }

                        // Runs for video and non-video items alike, loading the content with no
                        // base URL.
                        web_view.loadDataWithBaseURL(null, data.peixun_content, "text/html", "utf-8", null)
                    } else {
                        // A null body is treated as an empty result, so the user sees the empty
                        // layout.
                        onErrorReport(ApiException(ApiException.ErrorType.EMPTY))
                    }
                }

                override fun onErrorReport(e: ApiException) {
                    // Network failures and empty results get their own layouts; any other type
                    // shows the generic error layout with the exception message.
                    when (e.errorType) {
                        ApiException.ErrorType.EMPTY -> {
                            loadService.loadLayout.showCallback(EmptyCallback::class.java)
                        }
                        ApiException.ErrorType.ERROR_NETWORK -> {
                            loadService.loadLayout.showCallback(NetworkErrorCallback::class.java)
                        }
                        else -> {
                            loadService.loadLayout.showCallback(
                                ErrorCallback::class.java,
                                e.message
                            )
                        }
                    }
                }
            })
    }

    @JvmField
    var orientationUtils: OrientationUtils? = null

    override fun onBackPressed() {
        // While landscape, back clicks the fullscreen button and returns without finishing the
        // activity.
        if (orientationUtils?.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            video_player.fullscreenButton.performClick()
            return
        }
        // Clears the player's callbacks before the activity finishes.
        video_player.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Resizing happens only while the player is showing, which is never the case for non-video
        // items.
        if (video_player.visibility == View.VISIBLE) {
            if (orientationUtils?.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                video_player.backButton.setVisible()
                video_player.titleTextView.setVisible()

                this@PeixunDetailActivity.titleBar?.setGone()

                val layoutParams = video_player.layoutParams as ConstraintLayout.LayoutParams
                // Landscape fills the screen height and hides the title bar.
                layoutParams.height = AppManager.getApplication().resources.displayMetrics.heightPixels
                video_player.layoutParams = layoutParams
            } else {
                video_player.backButton.setGone()
                video_player.titleTextView.setGone()

                this@PeixunDetailActivity.titleBar?.setVisible()

                val layoutParams = video_player.layoutParams as ConstraintLayout.LayoutParams
                // Portrait uses a 16:9 height derived from the width, dividing first: a 1080 px
                // wide screen gives 1080 / 16 = 67, times 9 = 603 px.
                layoutParams.height = (AppManager.getApplication().resources.displayMetrics.widthPixels / 16) * 9
                video_player.layoutParams = layoutParams
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Resumes playback together with the activity, matching the pause in onPause.
        video_player.onVideoResume()
    }

    override fun onPause() {
        super.onPause()

        video_player.onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases every video held by the shared manager, not just this player, before the
        // orientation listener is dropped.
        GSYVideoManager.releaseAllVideos()

        orientationUtils?.releaseListener()
    }

    /** What the player's buttons act on (PeixunVideoClickHandler). */
    class PlayerSetup(@JvmField val activity: PeixunDetailActivity)

    /**
     * Looks up the view by id on each call and returns null when none matches.
     */
    fun getCachedView(id: Int): View? = findViewById(id)

    // Scales the images of the loaded page down to the page width
    private fun imgReset() {
        /**
         * Called from onPageFinished, so it only reaches images already in the document; auto
         * height keeps each image's proportions.
         */
        web_view.loadUrl(
            "javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "}"
                + "})()"
        )
    }
}
