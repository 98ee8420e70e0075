package app.basicdata.edit;

import android.view.View;

import com.ixnero.foundhygienecity.merchants.entity.ManagementSystemEntity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanImageEditActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import common.util.CommonUtils;

/**
 * Click handler of the image card's edit icon. Opens ZhiduYuanImageEditActivity for a result, and
 * ImageUrlsIntentFiller fills the extras; the filler is given this handler, so it can reach images
 * and entity.
 */
public final class ZhiduYuanImageEditClickHandler extends Lambda implements Function1 {
    public final ArrayList images;
    public final ManagementSystemEntity entity;
    public final ZhiduYuanActivity.ManagementSystemObserver holder;

    @Override
    public Object invoke(Object arg) {
        if ((View) arg != null) {
            // The screen is started from the observer's activity, so the result for request code 2
            // comes back to that activity, not to the observer.
            CommonUtils.startActivityForResult(this.holder.activity, ZhiduYuanImageEditActivity.class, ZhiduYuanActivity.REQ_CODE_IMAGE, 1, new ImageUrlsIntentFiller(this));
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwNpe("it");
            throw null;
        }
    }

    public ZhiduYuanImageEditClickHandler(ZhiduYuanActivity.ManagementSystemObserver holder, ManagementSystemEntity entity, ArrayList images) {
        super(1);
        this.holder = holder;
        this.entity = entity;
        this.images = images;
    }
}
