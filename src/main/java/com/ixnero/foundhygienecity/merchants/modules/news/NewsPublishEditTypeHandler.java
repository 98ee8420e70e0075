/*
 * Shows the loading tip when the type request is subscribed and hides it when an error's detail
 * arrives; a reported error is shown as a toast. On success the server's id-to-name map becomes a
 * list of NewsPublishEditActivity.TypeItem entries and a parallel list of their names, and the
 * names are offered in a bottom menu.
 */
package com.ixnero.foundhygienecity.merchants.modules.news;

import com.kongzue.dialog.v3.BottomMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.ui.news.NewsTypeMenuListener;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;

/**
 * Answers NewsPublishEditActivity.showTypes: the id-to-name type map becomes a bottom menu whose
 * pick NewsTypeMenuListener applies to the activity.
 */
public final class NewsPublishEditTypeHandler extends LoggingHttpObserver<Object> {
    private final NewsPublishEditActivity activity;

    public NewsPublishEditTypeHandler(NewsPublishEditActivity activity) {
        super(null, 1);
        this.activity = activity;
    }

    /**
     * NewsTypeMenuListener is handed this handler rather than the activity; this getter exposes
     * the activity.
     */
    public NewsPublishEditActivity getActivity() {
        return activity;
    }

    @Override
    public void onSubscribed(Disposable d) {
        activity.showTipLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        // A null map shows no menu.
        Map types = (Map) obj;
        if (types != null) {
            ArrayList allTypes = new ArrayList();
            // Entries are cast raw, so a key or value that is not a String throws
            // ClassCastException.
            for (Map.Entry entry : (Set<Map.Entry>) types.entrySet()) {
                allTypes.add(new NewsPublishEditActivity.TypeItem((String)entry.getKey(), (String)entry.getValue()));
            }
            // Names are built from allTypes in its own order, so menu index i names
            // allTypes.get(i).
            ArrayList typeNames = new ArrayList();
            Iterator iter = allTypes.iterator();
            while (iter.hasNext()) {
                NewsPublishEditActivity.TypeItem typeItem = (NewsPublishEditActivity.TypeItem)iter.next();
                typeNames.add(typeItem.getName());
            }
            // The listener gets allTypes so a picked index maps back to its TypeItem.
            BottomMenu.show(activity, "选择信息类型", typeNames, new NewsTypeMenuListener(this, allTypes));
        }
    }

    @Override
    public void onErrorReport(ApiException e) {
        CommonUtils.showToast(e.getMessage());
    }

    @Override
    public void onErrorDetail(ApiException e) {
        activity.hideTipLoading();
    }
}
