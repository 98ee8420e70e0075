/*
 * Applies the seller type picked in the menu. It finds the entities whose type_name equals the
 * clicked label and, when tv_type_name shows something else, writes that entity's type id and name
 * into the activity's userInfo, marks isChange, and updates the label text and color.
 */
package app.basicdata.edit;

import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.entity.SellerTypesEntity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import java.util.List;

import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SellerTypeMenuListener implements OnMenuItemClickListener {
    public final SellerTypeLoadCallback owner;
    public final List sellerTypes;

    public SellerTypeMenuListener(SellerTypeLoadCallback sellerTypeLoadCallback, List list) {
        this.owner = sellerTypeLoadCallback;
        this.sellerTypes = list;
    }

    @Override
    public final void onClick(String str, int i) {
        // The index i is not used, because the menu skips entries with an empty id or name, so
        // menu positions need not match positions in this list. A null list makes the click do
        // nothing.
        Iterable iterable = this.sellerTypes;
        if (iterable != null) {
            for (SellerTypesEntity sellerTypesEntity : (Iterable<SellerTypesEntity>) iterable) {
                if (Intrinsics.areEqual((Object) sellerTypesEntity.getType_name(), (Object) str)) {
                    TextView textView = (TextView) this.owner.owner.activity.getCachedView(R.id.tv_type_name);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_type_name");
                    // Re-picking the type already shown changes nothing. If two entities share a
                    // name, the first one updates the label and the later ones find it equal and
                    // are skipped, so the first match wins.
                    if (!Intrinsics.areEqual((Object) textView.getText(), (Object) str)) {
                        BasicDataActivity data = this.owner.owner.activity;
                        data.isChange = true;
                        data.userInfo.setType_id(sellerTypesEntity.getType_id());
                        this.owner.owner.activity.userInfo.setType_name(sellerTypesEntity.getType_name());
                        TextView textView2 = (TextView) this.owner.owner.activity.getCachedView(R.id.tv_type_name);
                        Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_type_name");
                        textView2.setText(str);
                        ((TextView) this.owner.owner.activity.getCachedView(R.id.tv_type_name)).setTextColor(CommonUtilsKt.resColorFromView(this.owner.owner.typeView, R.color.colorTextValue));
                    }
                }
            }
        }
    }
}
