/*
 * Thin handle returned by registration: each show call passes unchanged to the single LoadLayout
 * it holds, which callers can also reach directly through the public field or the getter.
 */
package zenrevia.kotlin.base.loadUtil;

import zenrevia.kotlin.base.loadUtil.callback.Callback;

/** What a screen holds after LoadUtils.register: switches between its content and the pages. */
public final class LoadService<T> {
    public final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        loadLayout.showSuccess();
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public void showCallback(Class<? extends Callback> callback, String message) {
        loadLayout.showCallback(callback, message);
    }
}
