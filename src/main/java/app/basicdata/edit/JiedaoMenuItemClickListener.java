/*
 * Applies a street picked from the bottom menu built by JiedaoPickerCallback. It finds the street
 * whose name equals the picked text, copies that street's id and name into the activity's
 * userInfo, and shows the name in tv_seller_jd in the value text color. The activity is reached
 * through parent.parent, the picker callback and then its click listener.
 */
package app.basicdata.edit;

import android.widget.TextView;

import app.util.CommonUtilsKt;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.entity.JDSQEntity;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class JiedaoMenuItemClickListener implements OnMenuItemClickListener {
    public final JDSQEntity entity;
    public final JiedaoPickerCallback parent;

    public JiedaoMenuItemClickListener(JiedaoPickerCallback parent, JDSQEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public final void onClick(String text, int index) {
        // A null entity or null street list leaves both the view and userInfo unchanged.
        JDSQEntity current = entity;
        if (current != null) {
            Iterable streets = current.getJiedao();
            if (streets != null) {
                Iterator iterator = streets.iterator();

                // Matching is by name, not by the menu index, because the menu left out streets
                // without an id or name, so indexes need not line up. If names repeat, the first
                // match updates the view and the later ones fail the check below.
                while(iterator.hasNext()) {
                    JDSQEntity.JDEntity street = (JDSQEntity.JDEntity)iterator.next();
                    if (Intrinsics.areEqual(street.getJd_name(), text)) {
                        TextView view = (TextView) parent.parent.activity.getCachedView(R.id.tv_seller_jd);
                        Intrinsics.checkExpressionValueIsNotNull(view, "tv_seller_jd");
                        // only apply the picked street when it differs from the shown one
                        if (!Intrinsics.areEqual(view.getText(), text)) {
                            parent.parent.activity.userInfo.setJd_id(street.getJd_id());
                            parent.parent.activity.userInfo.setJd_name(street.getJd_name());
                            view = (TextView) parent.parent.activity.getCachedView(R.id.tv_seller_jd);
                            Intrinsics.checkExpressionValueIsNotNull(view, "tv_seller_jd");
                            view.setText(text);
                            ((TextView) parent.parent.activity.getCachedView(R.id.tv_seller_jd)).setTextColor(CommonUtilsKt.resColor(parent.parent.activity, R.color.colorTextValue));
                        }
                    }
                }
            }
        }

    }
}
