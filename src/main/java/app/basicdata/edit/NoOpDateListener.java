package app.basicdata.edit;

import android.view.View;

import java.util.Date;

/**
 * Shared stateless instance that ignores the picked date and view.
 */
public final class NoOpDateListener implements d.e.a.c.g {
    public static final NoOpDateListener INSTANCE = new NoOpDateListener();

    @Override
    public final void a(Date date, View view) {
    }
}
