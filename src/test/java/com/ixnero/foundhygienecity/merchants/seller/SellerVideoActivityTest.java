/*
 * Robolectric test that the shop monitor screen plays the shop's monitor video under the monitor's
 * title. The screen is started the way the app starts it, through CommonUtils.startActivity with
 * the application context. The shadow application records the started intent, which is then built
 * into the activity. The test waits for the player to reach the playing state before reading its
 * URL.
 */
package com.ixnero.foundhygienecity.merchants.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.seller.api.ApiClient;
import common.util.CommonUtils;

/** The shop's monitor, opened as the home page's monitor row opens it. */
public class SellerVideoActivityTest extends AppCase {

    @Before
    public void startServerAndLogIn() throws Exception {
        Backend.start();
    }

    @Test
    public void playsTheShopsMonitorVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils.startActivity(app, SellerVideoActivity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SellerVideoActivity screen = Robolectric.buildActivity(SellerVideoActivity.class, intent).setup().get();
        StandardGSYVideoPlayer player = screen.findViewById(R.id.video_player);
        waitFor(() -> player.getCurrentState() == GSYVideoControlView.CURRENT_STATE_PLAYING);
        // Adding 1 to indexOf keeps the slash that begins /api/, so the host part ends in a slash;
        // if BASE_URL has no /api/, indexOf gives -1 and the host is empty.
        String host = ApiClient.BASE_URL.substring(0, ApiClient.BASE_URL.indexOf("/api/") + 1);
        assertEquals(host + "uploads/monitor_kitchen.mp4", player.getUrl());
        assertEquals("后厨监控", player.getTitleTextView().getText().toString());
    }
}
