// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): turns the activity between portrait and landscape for a player.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

public class OrientationUtils {
    private final Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYVideoControlView videoPlayer) {
        this.activity = activity;
    }

    /** The full-screen button's turn: portrait goes landscape, landscape goes back to portrait. */
    public void resolveByClick() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(screenType);
    }

    /** The library stops its rotation sensor here; the stand-in turns only on clicks, so there is none. */
    public void releaseListener() {
    }

    public int getScreenType() {
        return screenType;
    }
}
