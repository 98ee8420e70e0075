package zenrevia.kotlin.base.ext;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image engine, on Glide: every picture the selector shows (grid, folder
 * covers, preview) is loaded into its ImageView.
 */
public final class ImageEngine implements com.luck.picture.lib.engine.ImageEngine {
    private static final ImageEngine instance = new ImageEngine();

    private ImageEngine() {
    }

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
        loadImage(context, url, imageView);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
