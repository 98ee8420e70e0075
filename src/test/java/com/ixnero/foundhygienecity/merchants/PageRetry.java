package com.ixnero.foundhygienecity.merchants;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

import backend.BackendServer;

/** A later list page that fails for want of the back end, and the retry its load-more footer offers. */
public final class PageRetry {
    private PageRetry() {
    }

    /** A seed edit that adds ten copies of item {@code index} of the seed's list {@code name}. */
    public static Consumer<JsonObject> tenMore(String name, int index) {
        return seed -> {
            JsonArray list = seed.getAsJsonArray(name);
            for (int i = 0; i < 10; i++) list.add(list.get(index).deepCopy());
        };
    }

    /**
     * Starts the back end from the edited seed and reloads the list; as its first page arrives the
     * back end stops, so the next page fails; then starts it again and taps the footer's retry.
     */
    public static void failNextPageThenRetry(RecyclerView list, Consumer<JsonObject> seed, Runnable reload) throws Exception {
        Backend.start(seed);
        boolean[] stopped = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                list.getAdapter().unregisterAdapterDataObserver(this);
                BackendServer.stop();
                stopped[0] = true;
            }
        });
        reload.run();
        AppCase.waitFor(() -> stopped[0]);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppCase.waitFor(() -> AppCase.find(list, "加载失败，点击重试") != null);
        Backend.start(seed);
        AppCase.click(AppCase.find(list, "加载失败，点击重试"));
    }
}
