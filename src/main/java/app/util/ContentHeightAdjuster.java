/*
 * Resizes an activity's content view so it fits above the soft keyboard. The constructor registers
 * a global layout listener that records the view's first measured height and then calls
 * adjustContentHeight on every layout pass. That method compares the visible window frame with the
 * root view height and sets the stored layout params either to the shrunk height or to the
 * recorded one.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class ContentHeightAdjuster {
    public View contentView;
    public int statusBarHeight;

    public int originalHeight;
    public int lastVisibleHeight;

    public boolean firstLayout = true;

    public FrameLayout.LayoutParams contentLayoutParams;

    public ContentHeightAdjuster(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });

        // Stored after the listener is registered but before any layout pass runs, so it is in
        // place when the listener first fires.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public final void adjustContentHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        int visibleHeight = r.bottom - r.top;
        // An unchanged visible height means no resize, which also stops the requestLayout below
        // from looping back through this listener.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }

        int contentViewHeight = contentView.getRootView().getHeight();
        int heightDiff = contentViewHeight - visibleHeight;

        if (heightDiff > contentViewHeight / 4) { // 说明键盘是显示状态
            // Example: with a root height of 2000, a visible height of 1200 and a status bar of
            // 60, the difference of 800 exceeds 500, so the height becomes 2000 - 800 + 60 = 1260.
            contentLayoutParams.height = contentViewHeight - heightDiff + statusBarHeight;
        } else {
            // 键盘隐藏状态
            contentLayoutParams.height = originalHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }
}
