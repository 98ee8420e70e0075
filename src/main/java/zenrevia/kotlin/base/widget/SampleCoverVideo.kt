package zenrevia.kotlin.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The standard player with a cover: [loadCoverImage] shows the picture at the url (or a video's
 * first frame) until playing starts.
 */
class SampleCoverVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    fun loadCoverImage(url: String?) {
        val cover = ImageView(context)
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(cover).load(url).frame(0).into(cover)
        setThumbImageView(cover)
    }
}
