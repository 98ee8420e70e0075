package app.picker;

import android.app.Activity;
import android.content.Context;

import zenrevia.kotlin.base.R;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.List;

import app.util.CommonUtilsKt;
import app.common.base.util.ImageEngineProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PictureSelectorHelper {
    public static final PictureSelectorHelper INSTANCE = new PictureSelectorHelper();

    /**
     * Activity and callback must be non-null; type goes to c() unchanged, but to e() only as 1 or
     * 2.
     */
    public final void openGallery(Activity activity, int type, boolean compress, Function1<? super List<? extends LocalMedia>, Unit> onResultCallbackListener) {
        if (activity == null) {
            Intrinsics.throwParameterIsNullException("activity");
            throw null;
        }
        if (onResultCallbackListener == null) {
            Intrinsics.throwParameterIsNullException("onResultCallbackListener");
            throw null;
        }
        PictureSelector selector = new PictureSelector(activity);
        PictureSelectionModel model = new PictureSelectionModel(selector, 1);
        // Any type other than 1 maps to 2; for example type 0 and type 3 both give 2.
        model = model.e(type == 1 ? 1 : 2);
        model = model.a(buildStyle(activity));
        model = model.a(buildAnimationStyle());
        model = model.a(ImageEngineProvider.INSTANCE.get());
        model = model.d(compress);
        model = model.b(3);
        model = model.c(type);
        model = model.g(true);
        model = model.b(true);
        model = model.d(200);
        model = model.f(true);
        // The Kotlin function is wrapped so it can be passed where the library expects its
        // listener type.
        model.forResult(new ResultCallbackWrapper(onResultCallbackListener));
    }

    /**
     * Builds a new style on every call, reading each color from the given context's resources at
     * that moment.
     */
    public final PictureParameterStyle buildStyle(Context context) {
        PictureParameterStyle style = new PictureParameterStyle();
        style.a = true;
        style.b = false;
        style.e = true;
        style.f = CommonUtilsKt.resColor(context, R.color.colorPrimaryDark);
        style.g = CommonUtilsKt.resColor(context, R.color.colorPrimary);
        style.j = 18;
        style.i = CommonUtilsKt.resColor(context, R.color.textVital);
        style.I = R.drawable.ic_arrow_back;
        style.l = CommonUtilsKt.resColor(context, R.color.textAccent);
        style.h = CommonUtilsKt.resColor(context, R.color.colorBackground);
        style.x = CommonUtilsKt.resColor(context, R.color.textAccent);
        style.p = CommonUtilsKt.resColor(context, R.color.colorContent);
        style.q = CommonUtilsKt.resColor(context, R.color.colorAccent);
        style.r = CommonUtilsKt.resColor(context, R.color.textGray);
        return style;
    }

    /**
     * The first argument is the enter animation and the second the exit animation.
     */
    public final PictureWindowAnimationStyle buildAnimationStyle() {
        PictureWindowAnimationStyle style = new PictureWindowAnimationStyle();
        style.a(R.anim.fade_in, R.anim.fade_out);
        return style;
    }
}
