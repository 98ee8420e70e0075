/*
 * Takes the images returned by the picker and uploads only the first through the owning
 * IDCardEditActivity, passing false as the second argument of uploadImage; IdCardFrontPicked does
 * the same with true.
 */
package app.basicdata.edit;

import com.ixnero.foundhygienecity.merchants.modules.basicData.IDCardEditActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdCardBackPicked extends Lambda<Unit> implements Function1<List<? extends LocalMedia>, Unit> {
    public final IDCardEditActivity owner;

    public IdCardBackPicked(IDCardEditActivity staffPhotoHost) {
        super(1);
        this.owner = staffPhotoHost;
    }

    @Override
    public Unit invoke(List<? extends LocalMedia> list) {
        Intrinsics.checkParameterIsNotNull(list, "it");
        // An empty list uploads nothing, and any items after the first are ignored.
        if (!list.isEmpty()) {
            IDCardEditActivity iDCardEditActivity = this.owner;
            Object obj = list.get(0);
            iDCardEditActivity.uploadImage((LocalMedia) obj, false);
        }
        return Unit.INSTANCE;
    }
}
