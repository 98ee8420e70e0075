// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): keeps the one player that is playing, for the page lifecycle calls.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

public class GSYVideoManager {
    private static GSYVideoControlView current;

    /** Called by a player that starts: the one playing before it is released, as one video plays at a time. */
    public static void setCurrent(GSYVideoControlView player) {
        GSYVideoControlView previous = current;
        current = player;
        if (previous != null && previous != player) {
            previous.release();
        }
    }

    public static GSYVideoControlView getCurrent() {
        return current;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            GSYVideoControlView player = current;
            current = null;
            player.release();
        }
    }

    public static void onPause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onResume() {
        if (current != null) {
            current.onVideoResume();
        }
    }
}
