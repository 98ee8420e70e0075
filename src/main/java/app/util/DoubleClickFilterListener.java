package app.util;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs the block on a click unless the previous accepted click was under 400 ms ago, the window the module grid uses with the same clock. */
public final class DoubleClickFilterListener implements View.OnClickListener {
    private final View view;
    private final Function1<? super View, Unit> block;

    public DoubleClickFilterListener(View view, Function1<? super View, Unit> block) {
        this.view = view;
        this.block = block;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtilsKt.lastClickTime > 400) {
            CommonUtilsKt.lastClickTime = now;
            block.invoke(view);
        }
    }
}
