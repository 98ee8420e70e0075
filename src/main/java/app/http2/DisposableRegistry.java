/*
 * Keeps one Disposable per string tag in a static map, so that a running request can be cancelled
 * by its tag. register and unregister are plain put and remove. disposeByTag also drops every
 * other entry that is already disposed.
 */
package app.http2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public final class DisposableRegistry
{
    public static final DisposableRegistry INSTANCE = new DisposableRegistry();
    /**
     * Static, so every caller shares it. Registering a tag again replaces the old entry, and put
     * returns that replaced entry.
     */
    public static final HashMap<String, Disposable> disposables = new HashMap<>();

    /**
     * 订阅开始时，将请求任务缓存起来
     *
     * @param tag 用于取消请求
     * @return 该 tag 之前缓存的任务
     */
    public final Disposable register(String tag, Disposable d)
    {
        return disposables.put(tag, d);
    }

    /**
     * 订阅结束时，移除缓存
     *
     * @param tag
     * @return 被移除的任务
     */
    public final Disposable unregister(String tag)
    {
        return disposables.remove(tag);
    }

    /**
     * 取消某个请求
     *
     * @param tag 用于取消请求
     */
    public final void disposeByTag(String tag)
    {
        // An unknown tag skips dispose, but the remove below still runs.
        Disposable disposable = disposables.get(tag);
        if (disposable != null) {
            disposable.dispose();
        }
        disposables.remove(tag);
        // Entries are removed through the iterator, so the walk over the entry set stays valid
        // while it prunes.
        Iterator<Map.Entry<String, Disposable>> iterator = disposables.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().isDisposed()) {
                iterator.remove();
            }
        }
    }
}
