package app.http2;

import android.util.Log;

import app.http.ApiException;

/**
 * 请求回调的抽象类
 *
 * @param <T> 成功时的结果数据类型
 */
public abstract class LoggingHttpObserver<T> extends RequestObserver<T>
{
    public LoggingHttpObserver()
    {
        super(null);
    }

    /**
     * @param tag 用于从自定义维护的类中取消订阅
     * @param defaults bit 0 set: use the default (null) tag
     */
    public LoggingHttpObserver(String tag, int defaults)
    {
        // Bit 0 of defaults drops the tag before it reaches the registry.
        super((defaults & 1) != 0 ? null : tag);
    }

    @Override
    public void onValue(T t)
    {
        onSuccess(t);
    }

    /**
     * 请求成功
     *
     * @param t 成功时的结果数据
     */
    public abstract void onSuccess(T t);

    @Override
    public void onComplete()
    {
        super.onComplete();
        // Completion passes null, so overrides of onErrorDetail must accept null.
        onErrorDetail(null);
    }

    @Override
    public void onError(Throwable e)
    {
        // The tag is unregistered before the error callbacks run.
        super.onError(e);
        onErrorReport(ApiException.Companion.parse(e));
        onErrorDetail(ApiException.Companion.parse(e));
        // Logged last, so an exception thrown by a callback skips this log.
        Log.e("HTTP", "ERROR", e);
    }

    /**
     * 请求遇到异常要进行上报时会执行的方法
     *
     * {@link #onErrorDetail(ApiException)}
     *
     * @param e 异常
     */
    public abstract void onErrorReport(ApiException e);

    /**
     * 请求遇到异常要进行详细处理时会执行的方法
     *
     * @param e 异常，请求完成时为 null
     */
    public void onErrorDetail(ApiException e)
    {
    }
}
