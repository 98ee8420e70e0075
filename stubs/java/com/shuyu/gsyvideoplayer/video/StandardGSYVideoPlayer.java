// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the standard player view, with its window full screen; no decoding.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

public class StandardGSYVideoPlayer extends GSYVideoControlView {
    private boolean autoFullWithSize;
    private boolean showFullAnimation = true;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept for the callers: with no video decoded there is no size to fit the full screen to. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    /** Kept for the callers: the stand-in enters full screen without animation. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    /**
     * Opens a copy of this player over the whole activity window (hiding the action bar and the
     * status bar as asked); its back and full-screen buttons close it and hand its state back here.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setUp(mUrl, mCache, mTitle);
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mIsTouchWiget = mIsTouchWiget;
        full.setState(mCurrentState);
        if (GSYVideoManager.getCurrent() == this) {
            GSYVideoManager.setCurrent(full);
        }
        ActionBar bar = actionBar && activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (bar != null) {
            bar.hide();
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        OnClickListener exit = v -> {
            content.removeView(full);
            if (bar != null) {
                bar.show();
            }
            if (statusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            boolean playing = GSYVideoManager.getCurrent() == full;
            int state = full.getCurrentState();
            if (playing) {
                GSYVideoManager.setCurrent(this);
            }
            setState(state);
        };
        full.getBackButton().setOnClickListener(exit);
        full.getFullscreenButton().setOnClickListener(exit);
        return full;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
