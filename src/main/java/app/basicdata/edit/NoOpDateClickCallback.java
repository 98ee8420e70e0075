package app.basicdata.edit;

import android.view.View;

import java.util.Date;

/**
 * Ignores every call. Being stateless, it is shared through INSTANCE instead of being created per
 * use.
 */
public final class NoOpDateClickCallback implements d.e.a.c.g {
    public static final NoOpDateClickCallback INSTANCE = new NoOpDateClickCallback();

    @Override
    public final void a(Date date, View view) {
    }
}
