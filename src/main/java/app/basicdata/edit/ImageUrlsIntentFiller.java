/*
 * Fills the launch intent for the image screen from the owning ZhiduYuanImageEditClickHandler: the
 * host activity's extra_type, the entity's file id and full URL list, and the owner's images list
 * as extra_image_url_halfs.
 */
package app.basicdata.edit;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImageUrlsIntentFiller extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final ZhiduYuanImageEditClickHandler owner;

    public ImageUrlsIntentFiller(ZhiduYuanImageEditClickHandler zhiduYuanImageEditClickHandler) {
        super(1);
        this.owner = zhiduYuanImageEditClickHandler;
    }

    @Override
    public Unit invoke(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "it");
        // The type is forwarded from the intent that started the host activity; when that intent
        // carries none, 1 is sent.
        intent.putExtra("extra_type", this.owner.holder.activity.getIntent().getIntExtra("extra_type", 1));
        intent.putExtra("extra_id", this.owner.entity.getFile_id());
        intent.putStringArrayListExtra("extra_image_urls", this.owner.entity.getFile_urls());
        intent.putStringArrayListExtra("extra_image_url_halfs", this.owner.images);
        return Unit.INSTANCE;
    }
}
