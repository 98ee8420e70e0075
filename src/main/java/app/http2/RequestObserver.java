/*
 * Rx observer base that stores its subscription's Disposable under its tag on subscribe. It drops
 * that entry on error or completion. Values go to onValue, and onSubscribed and onFinished are
 * optional hooks that run after the registry work.
 */
package app.http2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

// Observer that keeps its subscription in DisposableRegistry under a non-empty tag while it runs
public abstract class RequestObserver<T> implements Observer<T>
{
    public final String tag;

    public RequestObserver()
    {
        this(null);
    }

    public RequestObserver(String tag)
    {
        this.tag = tag;
    }

    // bit 0 of defaults set: use the default (null) tag
    public RequestObserver(String tag, int defaults)
    {
        // For example, defaults of 3 gives a null tag, while 2 keeps the given tag.
        this.tag = (defaults & 1) != 0 ? null : tag;
    }

    @Override
    public void onSubscribe(Disposable d)
    {
        // A null or empty tag bypasses the registry, so such a request cannot be cancelled by tag.
        if (!(tag == null || tag.isEmpty())) {
            DisposableRegistry.INSTANCE.register(tag, d);
        }
        onSubscribed(d);
    }

    public void onSubscribed(Disposable d)
    {
    }

    @Override
    public void onNext(T t)
    {
        onValue(t);
    }

    public abstract void onValue(T t);

    @Override
    public void onError(Throwable e)
    {
        // Unlike onComplete, this path does not call onFinished.
        if (!(tag == null || tag.isEmpty())) {
            DisposableRegistry.INSTANCE.unregister(tag);
        }
    }

    @Override
    public void onComplete()
    {
        if (!(tag == null || tag.isEmpty())) {
            DisposableRegistry.INSTANCE.unregister(tag);
        }
        onFinished();
    }

    public void onFinished()
    {
    }
}
