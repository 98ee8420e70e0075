package app.picker;

import com.luck.picture.lib.listener.OnResultCallbackListener;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin function to the picker library's result listener type.
 */
public final class ResultCallbackWrapper implements OnResultCallbackListener {
    public final Function1 callback;

    public ResultCallbackWrapper(Function1 callback) {
        this.callback = callback;
    }
}
