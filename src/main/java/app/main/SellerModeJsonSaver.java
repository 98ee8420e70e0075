/*
 * Request observer that stores each string it receives under MainModelsKey.
 */
package app.main;

import app.cache.MainModelsKey;

import app.http2.RequestObserver;

public final class SellerModeJsonSaver extends RequestObserver {
    public SellerModeJsonSaver() {
        super(null, 1);
    }

    @Override
    public void onValue(Object response) {
        String item = (String) response;
        // Each new value replaces the stored one.
        MainModelsKey.instance.set(item);
    }

}
