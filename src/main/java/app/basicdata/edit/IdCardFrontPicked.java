/*
 * Takes the images returned by the picker and uploads only the first through the owning
 * IDCardEditActivity, passing true as the second argument of uploadImage; IdCardBackPicked passes
 * false instead.
 */
package app.basicdata.edit;

import com.ixnero.foundhygienecity.merchants.modules.basicData.IDCardEditActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdCardFrontPicked extends Lambda<Unit> implements Function1<List<? extends LocalMedia>, Unit> {
    public final IDCardEditActivity owner;

    public IdCardFrontPicked(IDCardEditActivity idCardFrontHost) {
        super(1);
        this.owner = idCardFrontHost;
    }

    @Override
    public Unit invoke(List<? extends LocalMedia> list) {
        Intrinsics.checkParameterIsNotNull(list, "it");
        // An empty list leads to no upload, and only index 0 is used when several images come
        // back.
        if (!list.isEmpty()) {
            IDCardEditActivity iDCardEditActivity = this.owner;
            Object obj = list.get(0);
            iDCardEditActivity.uploadImage((LocalMedia) obj, true);
        }
        return Unit.INSTANCE;
    }
}
