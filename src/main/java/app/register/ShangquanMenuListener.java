/*
 * Handles a pick in the business-area menu. It scans the entity's getShangquan entries for the
 * picked name. When the name differs from the one shown, it copies that entry's quan_id and
 * quan_name into the activity's sqId and sqName, and shows the name in tv_sq.
 */
package app.register;

import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.entity.JDSQEntity;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.CommonUtilsKt;

public final class ShangquanMenuListener implements OnMenuItemClickListener {
    public final BusinessAreaCallback callback;
    public final JDSQEntity entity;

    @Override
    public final void onClick(String text, int index) {
        JDSQEntity jdsqEntity = entity;
        // A null entity or a null list leaves sqId, sqName and the label unchanged.
        if (jdsqEntity != null) {
            List<JDSQEntity.SQEntity> shangquan = jdsqEntity.getShangquan();
            if (shangquan != null) {
                for (JDSQEntity.SQEntity sq : shangquan) {
                    // The loop does not stop at a match. With entries {id "1", name "A"} and {id
                    // "2", name "A"} and label "B", picking "A" sets sqId "1" and the label to
                    // "A". The second entry then finds the label already "A" and is skipped, so
                    // the first match wins.
                    if (Intrinsics.areEqual(sq.getQuan_name(), text)) {
                        TextView tv_sq = (TextView) callback.activity.activity._$_findCachedViewById(R.id.tv_sq);
                        Intrinsics.checkNotNullExpressionValue(tv_sq, "tv_sq");
                        // Picking the name already shown leaves sqId, sqName and the label color
                        // untouched.
                        if (!Intrinsics.areEqual(tv_sq.getText(), text)) {
                            callback.activity.activity.sqId = sq.getQuan_id();
                            callback.activity.activity.sqName = sq.getQuan_name();
                            TextView tv_sq2 = (TextView) callback.activity.activity._$_findCachedViewById(R.id.tv_sq);
                            Intrinsics.checkNotNullExpressionValue(tv_sq2, "tv_sq");
                            tv_sq2.setText(text);
                            ((TextView) callback.activity.activity._$_findCachedViewById(R.id.tv_sq)).setTextColor(CommonUtilsKt.resColor(callback.activity.activity, R.color.register_font));
                        }
                    }
                }
            }
        }
    }

    public ShangquanMenuListener(BusinessAreaCallback businessAreaCallback, JDSQEntity jdsqEntity) {
        this.callback = businessAreaCallback;
        this.entity = jdsqEntity;
    }
}
