/*
 * Opens the PictureSelector library's image picker for an activity and hands the chosen media to a
 * Kotlin callback. openGallery builds a selection model for images only, applies the colour style
 * from buildStyle and the fade animations from buildAnimationStyle, and sets grid, camera, preview
 * and compression options. It then starts the picker with ResultCallbackWrapper as the listener.
 * buildStyle reads its colours from the given context's resources, so it needs a live context.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;

import zenrevia.kotlin.base.R;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.List;

import app.util.CommonUtilsKt;
import zenrevia.kotlin.base.ext.ImageEngine;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PictureSelectorHelper {
    /**
     * Shared instance; the class keeps no state, so each call works on its arguments alone.
     */
    public static final PictureSelectorHelper INSTANCE = new PictureSelectorHelper();

    /**
     * Activity and callback must be non-null; type goes to maxSelectNum() unchanged, but to
     * selectionMode() only as 1 or 2.
     */
    public final void openGallery(Activity activity, int type, boolean compress, Function1<? super List<? extends LocalMedia>, Unit> onResultCallbackListener) {
        // Both checks throw before any library object is created, so a null argument never opens a
        // picker.
        if (activity == null) {
            Intrinsics.throwNpe("activity");
            throw null;
        }
        if (onResultCallbackListener == null) {
            Intrinsics.throwNpe("onResultCallbackListener");
            throw null;
        }
        PictureSelector selector = PictureSelector.create(activity);
        PictureSelectionModel model = new PictureSelectionModel(selector, PictureConfig.TYPE_IMAGE);
        // Example: type 1 gives single mode with at most one pick, and type 9 gives multiple mode
        // with up to nine picks. Type 0 also selects multiple mode, but passes 0 as the maximum.
        model = model.selectionMode(type == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE);
        model = model.setPictureStyle(buildStyle(activity));
        model = model.setPictureWindowAnimationStyle(buildAnimationStyle());
        model = model.imageEngine(ImageEngine.getInstance());
        model = model.isCompress(compress);
        // Three thumbnails per row in the grid.
        model = model.imageSpanCount(3);
        model = model.maxSelectNum(type);
        model = model.isCamera(true);
        model = model.isPreviewImage(true);
        // Threshold handed to the library's compression step, which is switched on or off by
        // isCompress above.
        model = model.minimumCompressSize(200);
        model = model.isZoomAnim(true);
        // The Kotlin function is wrapped so it can be passed where the library expects its
        // listener type. The request-code form: javac can't resolve the one-argument overloads
        // (forResult(ActivityResultLauncher) needs androidx.activity 1.2, not on this class path).
        model.forResult(PictureConfig.CHOOSE_REQUEST, new ResultCallbackWrapper(onResultCallbackListener));
    }

    /**
     * Each colour goes through resColor, which throws on a null context; the title size and the
     * back icon are plain values and resource ids.
     */
    public final PictureParameterStyle buildStyle(Context context) {
        PictureParameterStyle style = new PictureParameterStyle();
        style.isChangeStatusBarFontColor = true;
        style.isOpenCompletedNumStyle = false;
        style.isOpenCheckNumStyle = true;
        style.pictureStatusBarColor = CommonUtilsKt.resColor(context, R.color.colorPrimaryDark);
        style.pictureTitleBarBackgroundColor = CommonUtilsKt.resColor(context, R.color.colorPrimary);
        style.pictureTitleTextSize = 18;
        style.pictureTitleTextColor = CommonUtilsKt.resColor(context, R.color.textVital);
        style.pictureLeftBackIcon = R.drawable.ic_arrow_back;
        style.pictureCancelTextColor = CommonUtilsKt.resColor(context, R.color.textAccent);
        style.pictureContainerBackgroundColor = CommonUtilsKt.resColor(context, R.color.colorBackground);
        style.picturePreviewTextColor = CommonUtilsKt.resColor(context, R.color.textAccent);
        style.pictureBottomBgColor = CommonUtilsKt.resColor(context, R.color.colorContent);
        style.pictureCompleteTextColor = CommonUtilsKt.resColor(context, R.color.colorAccent);
        style.pictureUnCompleteTextColor = CommonUtilsKt.resColor(context, R.color.textGray);
        return style;
    }

    public final PictureWindowAnimationStyle buildAnimationStyle() {
        PictureWindowAnimationStyle style = new PictureWindowAnimationStyle();
        // One fade-in and fade-out pair is applied to all of the picker's window transitions.
        style.ofAllAnimation(R.anim.fade_in, R.anim.fade_out);
        return style;
    }
}
