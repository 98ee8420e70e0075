/*
 * Reports soft keyboard visibility to a Kotlin callback as a global layout listener. On each
 * layout pass it compares the bottom of the window's visible frame with the root view height and
 * passes true or false.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final Function1 callback;

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        Window window = this.activity.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        window = this.activity.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        View view = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(view, "window.decorView");
        view = view.getRootView();
        Intrinsics.checkExpressionValueIsNotNull(view, "window.decorView.rootView");
        int height = view.getHeight();
        // Reports true when more than a third of the root view is hidden below the visible frame
        if (height - r.bottom > height / 3) {
            this.callback.invoke(true);
        } else {
            this.callback.invoke(false);
        }
    }

    public KeyboardVisibilityListener(Activity activity, Function1 callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
