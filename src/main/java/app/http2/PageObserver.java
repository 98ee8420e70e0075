/*
 * Receives one page of a paged list and drives both the adapter and the LoadService page.
 * Subscribing shows the loading page only when the list is empty. A first page replaces the data
 * and shows the content, a later page is appended. Fewer than 10 items marks the end of loading
 * more. Errors on a later page only end or fail load-more; on the first page they pick the empty,
 * network or generic error page.
 */
package app.http2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.http.ApiException;
import io.reactivex.disposables.Disposable;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback;

/**
 * One page of a list of 10 a page: the first page replaces the list (or shows the load page for
 * empty, network or other errors), a later one is appended; a page shorter than 10 is the last.
 */
public class PageObserver<T> extends LoggingHttpObserver<List<T>>
{
    public final BaseQuickAdapter<T, ?> adapter;
    public final LoadService<?> loadService;
    /**
     * Pages count from 1; 0 or a negative value is treated as the first page.
     */
    public final int page;

    public PageObserver(BaseQuickAdapter<T, ?> adapter, LoadService<?> loadService, int page)
    {
        this.adapter = adapter;
        this.loadService = loadService;
        this.page = page;
    }

    @Override
    public void onSubscribed(Disposable d)
    {
        // With items already shown, as when loading a later page, the list stays on screen instead
        // of the loading page.
        if (adapter.getData().isEmpty()) loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onSuccess(List<T> data)
    {
        if (page <= 1) {
            adapter.setNewData(data);
            loadService.showSuccess();
        } else {
            adapter.addData(data);
        }
        // The page size of 10 has to match the size the request asked for: 10 items means more may
        // follow and load-more stays on, 7 items ends it.
        if (data.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onErrorReport(ApiException e)
    {
        if (page > 1) {
            // EMPTY on a later page means the list has simply run out, so load-more ends instead
            // of failing.
            if (e.type == ApiException.ErrorType.EMPTY) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreFail();
            }
        } else if (e.type == ApiException.ErrorType.EMPTY) {
            loadService.showCallback(EmptyCallback.class);
        } else if (e.type == ApiException.ErrorType.ERROR_NETWORK) {
            loadService.showCallback(NetworkErrorCallback.class);
        } else {
            // Only this branch shows the exception's own message; the empty and network pages show
            // none.
            loadService.showCallback(ErrorCallback.class, e.getErrorMessage());
        }
    }
}
