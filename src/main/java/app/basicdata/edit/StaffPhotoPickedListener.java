/*
 * Receives a picked media list and uploads its first item as the staff portrait through
 * AddStaffActivity.uploadPortrait.
 */
package app.basicdata.edit;

import com.ixnero.foundhygienecity.merchants.modules.basicData.AddStaffActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StaffPhotoPickedListener extends Lambda<Unit> implements Function1<List<? extends LocalMedia>, Unit> {
    public final AddStaffActivity host;

    @Override
    public Unit invoke(List<? extends LocalMedia> it) {
        if (it != null) {
            // An empty pick does nothing. With several items, only index 0 is uploaded and the
            // rest are ignored.
            if (!it.isEmpty()) {
                AddStaffActivity.uploadPortrait(host.activity, (LocalMedia) it.get(0));
            }
            return Unit.INSTANCE;
        }
        // A null list throws a Kotlin NPE naming "it" instead of returning.
        Intrinsics.throwNpe("it");
        throw null;
    }

    public StaffPhotoPickedListener(AddStaffActivity staffPhotoHost) {
        super(1);
        this.host = staffPhotoHost;
    }
}
