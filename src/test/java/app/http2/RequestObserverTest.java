/*
 * Checks that a RequestObserver built with a tag registers in DisposableRegistry under that tag on
 * subscribe, and that the entry is removed both when disposed by tag and when the source
 * completes.
 */
package app.http2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import io.reactivex.subjects.PublishSubject;

public class RequestObserverTest {

    private static RequestObserver<Integer> observer(String tag) {
        return new RequestObserver<Integer>(tag) {
            @Override
            public void onValue(Integer value) {
            }
        };
    }

    @Test
    public void taggedRequestIsRegisteredUntilDisposedByItsTag() {
        PublishSubject<Integer> request = PublishSubject.create();
        request.subscribe(observer("upload"));
        assertTrue(DisposableRegistry.disposables.containsKey("upload"));

        DisposableRegistry.INSTANCE.disposeByTag("upload");
        // No observers left on the subject shows that disposing by tag cancelled the subscription,
        // not just dropped the map entry.
        assertFalse(request.hasObservers());
        assertFalse(DisposableRegistry.disposables.containsKey("upload"));
    }

    @Test
    public void completedRequestLeavesTheRegistry() {
        PublishSubject<Integer> request = PublishSubject.create();
        request.subscribe(observer("sms"));
        request.onComplete();
        assertFalse(DisposableRegistry.disposables.containsKey("sms"));
    }
}
