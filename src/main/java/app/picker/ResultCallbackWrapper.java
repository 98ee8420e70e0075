/*
 * Adapts a Kotlin one-argument function to the picker library's result listener: a result list is
 * passed straight to the function, while a cancel does nothing and the function never hears of it.
 */
package app.picker;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ResultCallbackWrapper implements OnResultCallbackListener<LocalMedia> {
    public final Function1 callback;

    public ResultCallbackWrapper(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        callback.invoke(result);
    }

    @Override
    public void onCancel() {
    }
}
