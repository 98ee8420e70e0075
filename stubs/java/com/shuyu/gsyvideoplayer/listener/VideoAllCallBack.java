// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player's callback type; the stand-in decodes nothing, so it has no events to report.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
