/*
 * Kotlin one-argument function holding a cover video player; invoking it ignores its argument,
 * clicks the player's fullscreen button and returns Unit. The study list adapter installs it as
 * the player's back-button handler.
 */
package com.ixnero.foundhygienecity.merchants.modules.main.fragment;

import zenrevia.kotlin.base.widget.SampleCoverVideo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BackButtonClick extends Lambda implements Function1 {

    @Override
    public Object invoke(Object o) {
        GSYVideoControlView gsyVideoControlView = video;
        gsyVideoControlView.getFullscreenButton().performClick();
        return Unit.INSTANCE;
    }

    public BackButtonClick(SampleCoverVideo video) {
        super(1);
        this.video = video;
    }
    public final SampleCoverVideo video;

}
