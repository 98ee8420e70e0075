package zenrevia.kotlin.base.loadUtil;

import android.view.View;
import android.view.ViewGroup;

import zenrevia.kotlin.base.loadUtil.callback.Callback;

/** Wraps a content view so that a loading, empty or error page can stand in its place. */
public final class LoadUtils {
    private static final LoadUtils DEFAULT = new LoadUtils();

    public static LoadUtils getDefault() {
        return DEFAULT;
    }

    /** The target must have a parent; its place there is taken by the wrapping LoadLayout. */
    public <T> LoadService<T> register(View target, Callback.OnReloadListener listener) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        LoadLayout loadLayout = new LoadLayout(target, listener);
        parent.addView(loadLayout, index, params);
        return new LoadService<>(loadLayout);
    }
}
