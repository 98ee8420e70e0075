/*
 * Fetches the shop's monitor entry once and plays its video URL in a GSY player titled with the
 * entry's title; a failed fetch only shows an error toast. Playback follows the activity lifecycle
 * through GSYVideoManager: it is paused in onPause, resumed in onResume and released in onDestroy.
 */
package com.ixnero.foundhygienecity.merchants.seller;

import android.os.Bundle;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.SellerVideoEntity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.annotation.ContentLayout;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.seller.api.SellerApi;
import common.util.CommonUtils;

/** 我的监控：首页监控一栏在店铺装有监控时打开，播放服务端给出的监控视频. */
@ContentLayout(R.layout.activity_seller_video)
public final class SellerVideoActivity extends BaseActivity {

    @Override
    public void initConfig(Bundle savedInstanceState) {
        StandardGSYVideoPlayer player = findViewById(R.id.video_player);
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadSellerMonitor(), this),
                new LoggingHttpObserver<SellerVideoEntity>() {
                    @Override
                    public void onSuccess(SellerVideoEntity monitor) {
                        // false turns off caching while playing, so the stream is played directly.
                        player.setUp(monitor.getVideo_url(), false, monitor.getTitle());
                        player.startPlayLogic();
                    }

                    @Override
                    public void onErrorReport(ApiException e) {
                        CommonUtils.showErrorToast(e.getErrorMessage());
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager controls the shared player, so playback stops while the screen is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing all videos frees the player after the activity itself is torn down.
        GSYVideoManager.releaseAllVideos();
    }
}
