/*
 * Adapts PictureSelector's image-loading callbacks to Glide through one shared instance. Every
 * method loads the url straight into the given ImageView, and folder and grid thumbnails are
 * cropped to fill.
 */
package zenrevia.kotlin.base.ext;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/** The picture loader PictureSelector asks for (grid, folders, preview), on Glide. */
public final class ImageEngine implements com.luck.picture.lib.engine.ImageEngine {
    /**
     * Created eagerly and holds no state, so one instance serves all callers.
     */
    private static final ImageEngine instance = new ImageEngine();

    public static ImageEngine getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        // The long-image view is not used. The loading indicator is hidden as soon as the request
        // is queued, because into() returns before the image arrives.
        Glide.with(context).load(url).into(imageView);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
