/*
 * Handles a pick from the coupon-type menu on the add-coupon screen. The chosen label is copied
 * into tv_type, and the zero-based menu position becomes the one-based type stored on the
 * activity. Only when that type differs from the current one does the code mark the form as
 * changed, show the single input layout for that type and clear the amount and remark fields.
 */
package app.coupon.add;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import zenrevia.kotlin.base.widget.DecimalEditText;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.coupon.AddCouponActivity;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CouponTypeSelectListener implements OnMenuItemClickListener {
    public final AddCouponActivity owner;

    public CouponTypeSelectListener(AddCouponActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(String text, int position) {
        // The label is written even when the same type is picked again; in that case the form is
        // left untouched.
        TextView tvType = (TextView) owner.activity.findCachedView(R.id.tv_type);
        Intrinsics.checkExpressionValueIsNotNull(tvType, "tv_type");
        tvType.setText(text);
        int checkType = owner.activity.type;
        // Position is zero-based and type is one-based. Picking the second entry (position 1)
        // while type is 1 gives 2, which differs, so the branch runs; picking it again gives 2 ==
        // 2, so the branch is skipped.
        if (checkType != position + 1) {
            owner.activity.isChange = true;
            owner.activity.type = position + 1;

            // Show only the input layout that belongs to the chosen coupon type
            int type = owner.activity.type;
            // Type 1 shows layout_full_reduction, type 2 shows layout_daijin and type 3 shows
            // layout_experience, and each branch hides the other two so exactly one is visible. A
            // position of 3 or more matches no branch, so the layouts stay as they were, though
            // the fields below are still cleared.
            if (type == 1) {
                LinearLayout layout_full_reduction = (LinearLayout) owner.activity.findCachedView(R.id.layout_full_reduction);
                Intrinsics.checkExpressionValueIsNotNull(layout_full_reduction, "layout_full_reduction");
                CommonUtilsKt.setVisible(layout_full_reduction);

                LinearLayout layout_daijin = (LinearLayout) owner.activity.findCachedView(R.id.layout_daijin);
                Intrinsics.checkExpressionValueIsNotNull(layout_daijin, "layout_daijin");
                CommonUtilsKt.setGone(layout_daijin);

                LinearLayout layout_experience = (LinearLayout) owner.activity.findCachedView(R.id.layout_experience);
                Intrinsics.checkExpressionValueIsNotNull(layout_experience, "layout_experience");
                CommonUtilsKt.setGone(layout_experience);
            } else if (type == 2) {
                LinearLayout layout_full_reduction = (LinearLayout) owner.activity.findCachedView(R.id.layout_full_reduction);
                Intrinsics.checkExpressionValueIsNotNull(layout_full_reduction, "layout_full_reduction");
                CommonUtilsKt.setGone(layout_full_reduction);

                LinearLayout layout_daijin = (LinearLayout) owner.activity.findCachedView(R.id.layout_daijin);
                Intrinsics.checkExpressionValueIsNotNull(layout_daijin, "layout_daijin");
                CommonUtilsKt.setVisible(layout_daijin);

                LinearLayout layout_experience = (LinearLayout) owner.activity.findCachedView(R.id.layout_experience);
                Intrinsics.checkExpressionValueIsNotNull(layout_experience, "layout_experience");
                CommonUtilsKt.setGone(layout_experience);
            } else if (type == 3) {
                LinearLayout layout_full_reduction = (LinearLayout) owner.activity.findCachedView(R.id.layout_full_reduction);
                Intrinsics.checkExpressionValueIsNotNull(layout_full_reduction, "layout_full_reduction");
                CommonUtilsKt.setGone(layout_full_reduction);

                LinearLayout layout_daijin = (LinearLayout) owner.activity.findCachedView(R.id.layout_daijin);
                Intrinsics.checkExpressionValueIsNotNull(layout_daijin, "layout_daijin");
                CommonUtilsKt.setGone(layout_daijin);

                LinearLayout layout_experience = (LinearLayout) owner.activity.findCachedView(R.id.layout_experience);
                Intrinsics.checkExpressionValueIsNotNull(layout_experience, "layout_experience");
                CommonUtilsKt.setVisible(layout_experience);
            }

            // All four input fields are cleared on every type change, including those in the
            // hidden layouts, so amounts typed for the previous type are not carried into the new
            // one.
            DecimalEditText edit_man = (DecimalEditText) owner.activity.findCachedView(R.id.edit_man);
            Intrinsics.checkExpressionValueIsNotNull(edit_man, "edit_man");
            edit_man.setText(null);

            DecimalEditText edit_jian = (DecimalEditText) owner.activity.findCachedView(R.id.edit_jian);
            Intrinsics.checkExpressionValueIsNotNull(edit_jian, "edit_jian");
            edit_jian.setText(null);

            DecimalEditText edit_daijin = (DecimalEditText) owner.activity.findCachedView(R.id.edit_daijin);
            Intrinsics.checkExpressionValueIsNotNull(edit_daijin, "edit_daijin");
            edit_daijin.setText(null);

            AppCompatEditText edit_short_remark = (AppCompatEditText) owner.activity.findCachedView(R.id.edit_short_remark);
            Intrinsics.checkExpressionValueIsNotNull(edit_short_remark, "edit_short_remark");
            // The short remark is cleared along with the amounts, so it must be entered again
            // after any type switch.
            edit_short_remark.setText(null);
        }
    }
}
