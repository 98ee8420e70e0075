/*
 * Request observer for the street list. Subscribing hides the soft keyboard and shows a loading
 * tip, and a successful result becomes a menu of street names. The menu's
 * JiedaoMenuItemClickListener later writes the picked street back. On error the tip is hidden and
 * the error message is shown as a toast. The activity is always reached through the
 * JiedaoClickListener that created this observer.
 */
package app.basicdata.edit;

import app.http2.LoggingHttpObserver;

import com.ixnero.foundhygienecity.merchants.entity.JDSQEntity;
import com.kongzue.dialog.v3.BottomMenu;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;

import app.http.ApiException;

import kotlin.jvm.internal.Intrinsics;

import common.util.CommonUtils;

/**
 * Loads the street list for the JiedaoClickListener's activity and shows it as a bottom menu.
 */
public final class JiedaoPickerCallback extends LoggingHttpObserver<JDSQEntity> {
    public final JiedaoClickListener parent;
    public JiedaoPickerCallback(JiedaoClickListener parent) {
        super((String)null, 1);
        this.parent = parent;
    }

    @Override
    public void onErrorDetail(ApiException error) {
        // This only hides the loading tip; the error message is shown separately in onErrorReport.
        this.parent.activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(Disposable disposable) {
        // A null disposable is rejected as a null-pointer error before the keyboard or tip are
        // touched.
        if (disposable != null) {
            CommonUtils.hideSoftInput(this.parent.activity);
            this.parent.activity.showTipLoading();
        } else {
            Intrinsics.throwNpe("d");
            throw null;
        }
    }

    @Override
    public void onSuccess(JDSQEntity result) {
        JDSQEntity data = result;
        // names stays empty when the result or its street list is null, and the menu is still
        // shown, with no entries.
        ArrayList names = new ArrayList();
        if (data != null) {
            Iterable streets = data.getJiedao();
            if (streets != null) {
                Iterator iterator = streets.iterator();

                // only streets with both an id and a name are offered
                while(iterator.hasNext()) {
                    JDSQEntity.JDEntity street = (JDSQEntity.JDEntity)iterator.next();
                    CharSequence value = (CharSequence)street.getJd_id();
                    boolean empty;
                    // Example: of three streets, one with a null id and one with an empty name,
                    // only the third street's name reaches the menu.
                    if (value != null && value.length() != 0) {
                        empty = false;
                    } else {
                        empty = true;
                    }

                    if (!empty) {
                        value = (CharSequence)street.getJd_name();
                        if (value != null && value.length() != 0) {
                            empty = false;
                        } else {
                            empty = true;
                        }

                        if (!empty) {
                            names.add(street.getJd_name());
                        }
                    }
                }
            }
        }

        // The whole result, not just names, goes to the click listener, which looks the picked
        // name up again to recover its id.
        BottomMenu.show(this.parent.activity, "选择街道", names, new JiedaoMenuItemClickListener(this, result));
    }

    @Override
    public void onErrorReport(ApiException error) {
        if (error != null) {
            CommonUtils.showErrorToast(error.getErrorMessage());
        } else {
            Intrinsics.throwNpe("e");
            throw null;
        }
    }
}
