package com.ixnero.foundhygienecity.merchants;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import app.cache.TokenKey;
import app.seller.api.SellerApi;
import backend.BackendServer;

/** The back end for screen tests, started from the seed (edited if asked) and logged in; load pages. */
public final class Backend {
    private Backend() {
    }

    public static void start() throws Exception {
        start(seed -> { });
    }

    /** Starts the server from a copy of the seed that {@code edit} changes, then logs in as the API tests do. */
    public static void start(Consumer<JsonObject> edit) throws Exception {
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(BackendServer.SEED), StandardCharsets.UTF_8), JsonObject.class);
        edit.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        BackendServer.start(file);
        Files.delete(file);
        logIn();
    }

    /** Logs the seed's shop in as the API tests do: later calls carry its token. */
    public static LoginEntity logIn() {
        LoginEntity shop = SellerApi.getInstance().login("13800000001", "shop2024ok", "device", 1).blockingFirst();
        TokenKey.instance.set(shop.getToken());
        return shop;
    }

    /** The text of the load page (empty, error, network) shown in {@code loadLayout}, or null while the content shows. */
    public static String shownPage(ViewGroup loadLayout) {
        View page = page(loadLayout);
        return page == null ? null : ((TextView) page.findViewById(zenrevia.kotlin.base.R.id.tv_message)).getText().toString();
    }

    /** The load page shown in {@code loadLayout} (its first child is the content), or null. */
    public static View page(ViewGroup loadLayout) {
        for (int i = 1; i < loadLayout.getChildCount(); i++) {
            if (loadLayout.getChildAt(i).getVisibility() == View.VISIBLE) return loadLayout.getChildAt(i);
        }
        return null;
    }
}
