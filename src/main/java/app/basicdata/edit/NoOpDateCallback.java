package app.basicdata.edit;

import android.view.View;

import java.util.Date;

/**
 * Ignores every call. It holds no state, so one shared instance serves all callers.
 */
public final class NoOpDateCallback implements d.e.a.c.g {
    public static final NoOpDateCallback INSTANCE = new NoOpDateCallback();

    @Override
    public final void a(Date date, View view) {
    }
}
