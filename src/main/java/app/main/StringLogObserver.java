package app.main;

import app.cache.MainModelsKey;

import app.http2.RequestObserver;

public final class StringLogObserver extends RequestObserver {
    public StringLogObserver() {
        super(null, 1);
    }

    @Override
    public void onValue(Object response) {
        // Takes the JSON string from SellerModeJsonMapper. Any other type fails this cast.
        String item = (String) response;
        MainModelsKey.instance.set(item);
    }

}
