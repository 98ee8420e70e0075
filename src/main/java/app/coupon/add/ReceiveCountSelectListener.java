/*
 * Handles a pick from the receive-count menu. The chosen label is shown in tv_receive_count in the
 * value colour, and the one-based count is stored on the activity.
 */
package app.coupon.add;

import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.coupon.AddCouponActivity;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiveCountSelectListener implements OnMenuItemClickListener {
    public final AddCouponActivity owner;

    public ReceiveCountSelectListener(AddCouponActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(String text, int position) {
        TextView tvReceiveCount = (TextView) owner.activity.findCachedView(R.id.tv_receive_count);
        Intrinsics.checkExpressionValueIsNotNull(tvReceiveCount, "tv_receive_count");
        tvReceiveCount.setText(text);
        ((TextView) owner.activity.findCachedView(R.id.tv_receive_count)).setTextColor(CommonUtilsKt.resColor(owner.activity, R.color.colorTextValue));
        // Positions are zero-based, so the first entry stores 1 and the third stores 3. The stored
        // number follows the menu order, not the label text.
        owner.activity.receiveCount = position + 1;
    }
}
