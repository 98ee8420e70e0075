/*
 * Wraps one content view in a FrameLayout and switches between it and pages built from Callback
 * subclasses. Each page is inflated from its Callback's layout the first time it is asked for,
 * cached by class in pages, and reused afterwards, so later showCallback and showSuccess calls
 * only toggle visibility. A tap on any page except the loading one passes that page's class to the
 * reload listener, if one was given.
 */
package zenrevia.kotlin.base.loadUtil;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import zenrevia.kotlin.base.R;
import zenrevia.kotlin.base.loadUtil.callback.Callback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;

/** Holds the content view and shows it or one page at a time; a tapped page asks for a reload. */
public final class LoadLayout extends FrameLayout {
    private final View content;
    private final Callback.OnReloadListener listener;
    /**
     * Keyed by Callback class, so at most one page per class is ever inflated, and entries are
     * never removed.
     */
    private final HashMap<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadLayout(View content, Callback.OnReloadListener listener) {
        super(content.getContext());
        this.content = content;
        this.listener = listener;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        content.setVisibility(VISIBLE);
        for (View page : pages.values()) {
            page.setVisibility(GONE);
        }
    }

    public void showCallback(Class<? extends Callback> callback) {
        showCallback(callback, null);
    }

    /** Shows the page; a message, when given, replaces the page's text. */
    public void showCallback(Class<? extends Callback> callback, String message) {
        View shown = pages.get(callback);
        if (shown == null) {
            // newCallback builds the class only to read its layout id; the instance is then
            // dropped.
            shown = inflate(getContext(), newCallback(callback).getLayoutId(), null);
            if (callback != LoadingCallback.class) {
                shown.setOnClickListener(v -> {
                    if (listener != null) listener.onReload(callback);
                });
            }
            addView(shown, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.put(callback, shown);
        }
        // A message needs the page's layout to contain tv_message, and the text stays set on the
        // cached page, so a later show of that page without a message keeps the old text.
        if (message != null) {
            ((TextView) shown.findViewById(R.id.tv_message)).setText(message);
        }
        // INVISIBLE keeps the content laid out at its size (ContentHeightAdjuster measures it).
        content.setVisibility(INVISIBLE);
        for (View page : pages.values()) {
            page.setVisibility(page == shown ? VISIBLE : GONE);
        }
    }

    private static Callback newCallback(Class<? extends Callback> callback) {
        try {
            return callback.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(callback.getName(), e);
        }
    }
}
