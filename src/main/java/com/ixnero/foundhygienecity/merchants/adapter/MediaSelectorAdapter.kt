/*
 * Drives a grid of picked images and videos. A trailing add slot opens a picker. Each picked item
 * shows at once, then is compressed (videos only) and uploaded. A tap on a finished item opens a
 * full-screen pager preview. Each MediaSelectorItem carries its own status and progress: compress
 * and uploadImage change that state only through the item's update methods, whose listener, set in
 * convert, refreshes the bound row. setNewData, addData and remove keep one add slot at the end
 * while isShowAdd holds and there are fewer than maxCount real items, and getFinishState and
 * startAction read the same statuses to report pending work.
 */
package com.ixnero.foundhygienecity.merchants.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.picker.PictureSelectorHelper
import zenrevia.kotlin.base.R as BaseR
import app.picker.ResultCallbackWrapper
import app.annotation.ContentLayout
import app.annotation.TitleBar
import app.media.UploadOwner
import app.media.UploadProgressTask
import zenrevia.kotlin.base.ext.ImageEngine
import app.util.bindLifecycle
import app.util.resDrawable
import app.util.setGone
import app.util.setVisible
import zenrevia.kotlin.base.ext.video.VideoCompressor
import zenrevia.kotlin.base.http.ProgressRequestBody
import zenrevia.kotlin.base.widget.SampleCoverVideo
import zenrevia.kotlin.base.widget.toolbar.CenterKTitleBar
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixnero.foundhygienecity.merchants.R
import app.seller.api.GongyongApi
import com.ixnero.foundhygienecity.merchants.base.BaseActivity
import com.ixnero.foundhygienecity.merchants.base.BaseFragment
import com.ixnero.foundhygienecity.merchants.entity.UploadEntity
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.MessageDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.photoview.PhotoView
import common.util.CommonUtils
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 媒体选择器
 */
class MediaSelectorAdapter @JvmOverloads constructor(
    private val selectorStyle: SelectorStyle, private val maxCount: Int = 9,
    private val isShowAdd: Boolean = true
) :
    BaseQuickAdapter<MediaSelectorAdapter.MediaSelectorItem, BaseViewHolder>(R.layout.item_media_selector) {

    /**
     * Chooses which picker the add slot opens. IMAGE_VIDEO first asks through a bottom menu, while
     * IMAGE and VIDEO open their picker directly.
     */
    enum class SelectorStyle { IMAGE, VIDEO, IMAGE_VIDEO }
    /**
     * Summary returned by getFinishState. It mirrors the failing and busy SelectorStatus values,
     * and FINISHED means no real item is in any of them.
     */
    enum class FinishState { FINISHED, UPLOAD_ING, UPLOAD_FAIL, COMPRESS_ING, COMPRESS_FAIL }

    /**
     * Applied to the image view of every bound image or video row; the add slot sets CENTER_CROP
     * on its own.
     */
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

    @Keep
    data class MediaSelectorItem(
        var url: String?,
        var urlHalf: String?,
        var type: String = MediaStore.Images.Media.CONTENT_TYPE,
        var isAdd: Boolean = false,
        var status: SelectorStatus = SelectorStatus.DEFAULT,
        var progress: Double = 0.0,
        val media: LocalMedia?
    ) : Parcelable {

        /**
         * Builds the add slot: isAdd is true, and there is no url and no media.
         */
        constructor() : this(
            null,
            null,
            MediaStore.Images.Media.CONTENT_TYPE,
            true,
            SelectorStatus.DEFAULT,
            0.0,
            null
        )

        /**
         * Builds an item for media that already has a remote url, such as data passed to
         * setNewData. It has no media, so uploadImage has no local file to send for it.
         */
        constructor(url: String?, type: String, urlHalf: String? = null) : this(
            url,
            urlHalf,
            type,
            false,
            SelectorStatus.DEFAULT,
            0.0,
            null
        )

        /**
         * Builds an item for a fresh local pick. The picker callbacks create these and start
         * compression or upload on them right away.
         */
        constructor(media: LocalMedia, type: String) : this(
            null,
            null,
            type,
            false,
            SelectorStatus.DEFAULT,
            0.0,
            media
        )

        /**
         * Per-item lifecycle. A video goes COMPRESS_ING, then UPLOAD_ING, then DEFAULT once
         * conversionUrl runs. An image skips the compress states. In either failure state a tap on
         * the row retries that step.
         */
        enum class SelectorStatus { DEFAULT, COMPRESS_ING, COMPRESS_FAIL, UPLOAD_ING, UPLOAD_FAIL }

        /**
         * Takes the server's urls after an upload. Going back to DEFAULT makes the row show as
         * done and lets a tap open the preview instead of retrying.
         */
        fun conversionUrl(url: String?, urlHalf: String?) {
            status = SelectorStatus.DEFAULT
            this.url = url
            this.urlHalf = urlHalf
            listener?.invoke()
        }

        /**
         * Each update method changes the fields first and fires the listener last, so the
         * refreshed row reads the new values.
         */
        fun upDateStatus(status: SelectorStatus) {
            this.status = status
            listener?.invoke()
        }

        /**
         * The value is shown rounded with a percent sign, so 37.6 is displayed as 38%.
         */
        fun upDateStatusCompressProgress(progress: Double) {
            this.status = SelectorStatus.COMPRESS_ING
            this.progress = progress
            listener?.invoke()
        }

        fun upDateStatusUploadProgress(progress: Double) {
            this.status = SelectorStatus.UPLOAD_ING
            this.progress = progress
            listener?.invoke()
        }

        /**
         * Declared outside the primary constructor, so it is left out of equals, hashCode, copy
         * and the parcel. A copy unparcelled in the preview carries no listener.
         */
        var listener: ((() -> Unit))? = null
        fun setChangeListener(listener: (() -> Unit)?) {
            this.listener = listener
        }

        /**
         * Field order here must match createFromParcel exactly: url, urlHalf, type, isAdd as 1 or
         * 0, status by enum name, progress, then media.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(urlHalf)
            parcel.writeString(type)
            parcel.writeInt(if (isAdd) 1 else 0)
            parcel.writeString(status.name)
            parcel.writeDouble(progress)
            parcel.writeParcelable(media, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * type and status are read with !! because writeToParcel always writes them non-null.
         * status is rebuilt with valueOf on the written name, so renaming a SelectorStatus
         * constant breaks reading data written under the old name.
         */
        companion object CREATOR : Parcelable.Creator<MediaSelectorItem> {
            override fun createFromParcel(parcel: Parcel): MediaSelectorItem {
                return MediaSelectorItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    SelectorStatus.valueOf(parcel.readString()!!),
                    parcel.readDouble(),
                    parcel.readParcelable(MediaSelectorItem::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<MediaSelectorItem?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Fired after every addData and remove so the host can react to the list changing. Status and
     * progress changes do not fire it.
     */
    private var changeListener: (() -> Unit)? = null
    fun setDataChangeListener(listener: () -> Unit) {
        changeListener = listener
    }

    /**
     * setNewData(null) seeds the list with just the add slot when isShowAdd holds and maxCount is
     * above zero.
     */
    init {
        setNewData(null)
        // The add slot opens a picker. Any other row acts on its type and current status.
        this.setOnItemClickListener { _, _, position ->
            if (data[position].isAdd) {
                // The menu and both pickers need a BaseActivity. From any other context, a tap on
                // the add slot does nothing.
                if (mContext is BaseActivity) {
                    when (selectorStyle) {
                        SelectorStyle.IMAGE_VIDEO -> {
                            BottomMenu.show(mContext as BaseActivity, arrayOf("图片", "视频")) { text: String?, _ ->
                                when (text) {
                                    "图片" -> {
                                        startImageSelector()
                                    }
                                    "视频" -> {
                                        startVideoSelector()
                                    }
                                }
                            }
                        }
                        SelectorStyle.IMAGE -> {
                            startImageSelector()
                        }
                        SelectorStyle.VIDEO -> {
                            startVideoSelector()
                        }
                    }
                }
            } else {
                // A row whose type matches neither content type falls through with no action.
                when {
                    data[position].type == MediaStore.Video.Media.CONTENT_TYPE -> {
                        // 视频
                        when (this.data[position].status) {
                            MediaSelectorItem.SelectorStatus.DEFAULT -> {
                                // 预览
                                mContext?.let {
                                    // The preview receives only the real items. position indexes
                                    // that list directly, because the add slot, when present,
                                    // always sits after every real item.
                                    val intent =
                                        Intent(
                                            it,
                                            MediaPreviewActivity::class.java
                                        )
                                    intent.putParcelableArrayListExtra(
                                        "extra_data",
                                        getSelectorData()
                                    )
                                    intent.putExtra("extra_position", position)
                                    intent.putExtra("activity_anim_style", 2)
                                    val options =
                                        ActivityOptionsCompat.makeCustomAnimation(
                                            it,
                                            BaseR.anim.fade_in,
                                            BaseR.anim.fade_out
                                        )
                                    // The keyboard is hidden first when the context is an
                                    // Activity, so it does not stay over the preview.
                                    if (it is Activity) {
                                        CommonUtils.hideSoftInput(it)
                                    }
                                    it.startActivity(intent, options.toBundle())
                                }
                            }
                            // A failed video upload is retried with type 2, the same type compress
                            // passes on after success. It re-sends the local source, not the
                            // earlier compressed file.
                            MediaSelectorItem.SelectorStatus.UPLOAD_FAIL -> {
                                uploadImage(this.data[position], 2)
                            }
                            // A failed compression starts again from the item's local source and
                            // uploads the result on success.
                            MediaSelectorItem.SelectorStatus.COMPRESS_FAIL -> {
                                compress(this.data[position], 2)
                            }
                            else -> {}
                        }
                    }
                    data[position].type == MediaStore.Images.Media.CONTENT_TYPE -> {
                        // 图片
                        when (this.data[position].status) {
                            MediaSelectorItem.SelectorStatus.DEFAULT -> {
                                // 预览
                                mContext?.let {
                                    val intent =
                                        Intent(
                                            it,
                                            MediaPreviewActivity::class.java
                                        )
                                    intent.putParcelableArrayListExtra(
                                        "extra_data",
                                        getSelectorData()
                                    )
                                    intent.putExtra("extra_position", position)
                                    intent.putExtra("activity_anim_style", 2)
                                    val options =
                                        ActivityOptionsCompat.makeCustomAnimation(
                                            it,
                                            BaseR.anim.fade_in,
                                            BaseR.anim.fade_out
                                        )
                                    if (it is Activity) {
                                        CommonUtils.hideSoftInput(it)
                                    }
                                    it.startActivity(intent, options.toBundle())
                                }
                            }
                            // Images are uploaded with type 1. They have no compress step, so
                            // COMPRESS_FAIL needs no branch here.
                            MediaSelectorItem.SelectorStatus.UPLOAD_FAIL -> {
                                uploadImage(this.data[position], 1)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for as many images as slots remain. data.size includes the add slot, hence the +1: with
     * maxCount 9 and three picks plus the add slot, 9 - 4 + 1 = 6.
     */
    private fun startImageSelector() {
        PictureSelectorHelper.INSTANCE.openGallery(
            mContext as BaseActivity,
            maxCount - data.size + 1, true
        ) {
            for (i in it) {
                val mediaSelectorItem = MediaSelectorItem(i, MediaStore.Images.Media.CONTENT_TYPE)
                // Upload starts before the item joins the list. Status changes are stored on the
                // item itself, so convert shows whatever state the item has reached when its row
                // is bound.
                uploadImage(mediaSelectorItem, 1)
                addData(mediaSelectorItem)
            }
        }
    }

    private fun startVideoSelector() {
        val activity = mContext as BaseActivity
        // Same slot count as startImageSelector. A count of exactly 1 switches the picker to
        // single selection.
        val count = maxCount - data.size + 1
        val callback: (List<LocalMedia>) -> Unit = {
            for (i in it) {
                val mediaSelectorItem = MediaSelectorItem(i, MediaStore.Video.Media.CONTENT_TYPE)
                // Each picked video is compressed first. Type 2 travels through compress to
                // uploadImage, where it selects the "file" form field.
                compress(mediaSelectorItem, 2)
                addData(mediaSelectorItem)
            }
        }
        // 视频选择，2 为视频类型
        PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo())
            .selectionMode(if (count == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .setPictureStyle(PictureSelectorHelper.INSTANCE.buildStyle(activity))
            .setPictureWindowAnimationStyle(PictureSelectorHelper.INSTANCE.buildAnimationStyle())
            .imageEngine(ImageEngine.getInstance())
            .isCompress(true)
            .imageSpanCount(3)
            .maxSelectNum(count)
            .isCamera(true)
            .isPreviewImage(true)
            .minimumCompressSize(200)
            .isZoomAnim(true)
            .forResult(ResultCallbackWrapper(callback))
    }

    /**
     * Copies the input and appends one add slot when isShowAdd holds and there is room. With
     * maxCount 9, a list of 8 items gets an add slot and a list of 9 gets none. null is treated as
     * an empty list.
     */
    override fun setNewData(data: List<MediaSelectorItem>?) {
        val addDateList = mutableListOf<MediaSelectorItem>()
        if (data != null) {
            for (i in data) {
                addDateList.add(i)
            }
        }
        if (isShowAdd) {
            if (addDateList.size < maxCount) {
                addDateList.add(MediaSelectorItem())
            }
        }
        super.setNewData(addDateList)
    }

    /**
     * After a removal, the add slot is restored if the list is now empty, or if it is below
     * maxCount and its last element is not already the add slot. With maxCount 3, removing b from
     * [a, b, c] gives [a, c] and then [a, c, add].
     */
    override fun remove(position: Int) {
        super.remove(position)
        if (isShowAdd) {
            when {
                data.isEmpty() -> {
                    this.addData(MediaSelectorItem())
                }
                data.size < maxCount -> {
                    if (!data.last().isAdd) {
                        this.addData(MediaSelectorItem())
                    }
                }
            }
        }
        changeListener?.invoke()
    }

    /**
     * With isShowAdd, a real item is inserted before the last element, which is the add slot. When
     * the list already holds maxCount elements, the insert pushes the add slot past the limit and
     * it is dropped: with maxCount 3, adding c to [a, b, add] gives [a, b, c, add] and then [a, b,
     * c]. Without isShowAdd, items are simply appended.
     */
    override fun addData(data: MediaSelectorItem) {
        if (isShowAdd) {
            if (!data.isAdd) {
                if (this.data.size < maxCount) {
                    super.addData(this.data.lastIndex, data)
                } else {
                    super.addData(this.data.lastIndex, data)
                    super.remove(this.data.lastIndex)
                }
            } else {
                super.addData(data)
            }
        } else {
            super.addData(data)
        }
        changeListener?.invoke()
    }

    /**
     * Returns the real items in their order. An add slot at index 0 means there are no real items,
     * since the add slot only ever sits at the end, so the result is then empty.
     */
    fun getSelectorData(): ArrayList<MediaSelectorItem> {
        val list = ArrayList<MediaSelectorItem>()
        if (data.isNotEmpty() && !data[0].isAdd) {
            for (media in data) {
                if (!media.isAdd) {
                    list.add(media)
                }
            }
        }
        return list
    }

    /**
     * Scans every real item and reports one state by fixed priority: uploading, then upload
     * failed, then compressing, then compress failed. One item uploading and another failed gives
     * UPLOAD_ING. A list with only the add slot gives FINISHED.
     */
    fun getFinishState(): FinishState {
        var uploadingState = false
        var uploadFailState = false
        var compressingState = false
        var compressFailState = false
        for (mediaSelectorItem in data) {
            if (mediaSelectorItem.isAdd) {
                continue
            }
            when (mediaSelectorItem.status) {
                MediaSelectorItem.SelectorStatus.UPLOAD_ING -> {
                    uploadingState = true
                }
                MediaSelectorItem.SelectorStatus.UPLOAD_FAIL -> {
                    uploadFailState = true
                }
                MediaSelectorItem.SelectorStatus.COMPRESS_ING -> {
                    compressingState = true
                }
                MediaSelectorItem.SelectorStatus.COMPRESS_FAIL -> {
                    compressFailState = true
                }
                else -> {}
            }
        }
        if (uploadingState) {
            return FinishState.UPLOAD_ING
        }
        if (uploadFailState) {
            return FinishState.UPLOAD_FAIL
        }
        if (compressingState) {
            return FinishState.COMPRESS_ING
        }
        if (compressFailState) {
            return FinishState.COMPRESS_FAIL
        }
        return FinishState.FINISHED
    }

    /**
     * Returns the text after the last dot. With no dot, or a dot as the last character, the input
     * comes back whole: "clip.mp4" gives "mp4" and "clip" gives "clip". null and empty input come
     * back as they are.
     */
    private fun getExtensionName(filename: String?): String? {
        if (filename != null && filename.isNotEmpty()) {
            val dot = filename.lastIndexOf('.')
            if (dot > -1 && dot < filename.length - 1) {
                return filename.substring(dot + 1)
            }
        }
        return filename
    }

    /**
     * type is passed through unchanged to uploadImage once compression succeeds. Compression
     * starts only with an AppCompatActivity context and a source file that exists; anything else
     * marks the item COMPRESS_FAIL at once.
     */
    private fun compress(mediaSelectorItem: MediaSelectorItem, type: Int) {
        // The source path is the first non-empty of compressPath, cutPath, androidQToPath, path. With
        // no media or all empty, it is null.
        val source = if (!mediaSelectorItem.media?.compressPath.isNullOrEmpty()) {
            File(mediaSelectorItem.media?.compressPath!!)
        } else if (!mediaSelectorItem.media?.cutPath.isNullOrEmpty()) {
            File(mediaSelectorItem.media?.cutPath!!)
        } else if (!mediaSelectorItem.media?.androidQToPath.isNullOrEmpty()) {
            File(mediaSelectorItem.media?.androidQToPath!!)
        } else if (!mediaSelectorItem.media?.path.isNullOrEmpty()) {
            File(mediaSelectorItem.media?.path!!)
        } else {
            null
        }
        if (mContext is AppCompatActivity && source != null && source.exists()) {
            // 视频压缩
            val file =
                File(
                    (mContext.externalCacheDir?.absolutePath
                        ?: mContext.cacheDir.absolutePath) + File.separator + "cacheVideo"
                )
            // Output goes to a cacheVideo folder under the external cache, or under the internal
            // cache when externalCacheDir is null. The folder is created before the target file
            // inside it is named.
            file.mkdirs()
            // The name holds the current time in milliseconds plus the value from
            // getExtensionName, so each compression run targets a new file.
            val cacheFile = File(
                file.absolutePath + File.separator + "Video_" + System.currentTimeMillis() + "." + getExtensionName(
                    source.absolutePath
                )
            )
            // The callbacks only move the item's status. On success, the cacheFile built above,
            // not the callback's argument, is handed to uploadImage.
            VideoCompressor.compress(
                source.absolutePath,
                cacheFile.absolutePath,
                object : VideoCompressor.CompressListener {
                    override fun onFailure() {
                        mediaSelectorItem.upDateStatus(MediaSelectorItem.SelectorStatus.COMPRESS_FAIL)
                    }

                    override fun onStart() {
                        mediaSelectorItem.upDateStatusCompressProgress(0.0)
                    }

                    override fun setProgress(progress: Double) {
                        mediaSelectorItem.upDateStatusCompressProgress(progress)
                    }

                    override fun onSuccess(file: File?) {
                        uploadImage(mediaSelectorItem, type, cacheFile)
                    }
                })
        } else {
            mediaSelectorItem.upDateStatus(MediaSelectorItem.SelectorStatus.COMPRESS_FAIL)
        }
    }

    /**
     * file is the compressed output when called from compress. Otherwise the item's local paths
     * are tried, so an item built from a url alone ends at once as UPLOAD_FAIL.
     */
    private fun uploadImage(mediaSelectorItem: MediaSelectorItem, type: Int, file: File? = null) {
        // The compressed file when one is given, else the same source-path order as compress.
        val source = if (file != null) {
            file
        } else if (!mediaSelectorItem.media?.compressPath.isNullOrEmpty()) {
            File(mediaSelectorItem.media?.compressPath!!)
        } else if (!mediaSelectorItem.media?.cutPath.isNullOrEmpty()) {
            File(mediaSelectorItem.media?.cutPath!!)
        } else if (!mediaSelectorItem.media?.androidQToPath.isNullOrEmpty()) {
            File(mediaSelectorItem.media?.androidQToPath!!)
        } else if (!mediaSelectorItem.media?.path.isNullOrEmpty()) {
            File(mediaSelectorItem.media?.path!!)
        } else {
            null
        }
        if (source == null) {
            mediaSelectorItem.upDateStatus(MediaSelectorItem.SelectorStatus.UPLOAD_FAIL)
            return
        }
        if (mContext is AppCompatActivity) {
            // The whole source goes up as one multipart body. The progress wrapper posts each
            // report to the UI thread through UploadProgressTask, with the owner handing back this
            // item.
            val requestBody = RequestBody.create(MultipartBody.FORM, source)
            val owner = UploadOwner { mediaSelectorItem }
            val progressBody = ProgressRequestBody(requestBody) { progress: Double, _: Long, _: Long ->
                (mContext as AppCompatActivity).runOnUiThread(UploadProgressTask(owner, progress))
            }
            // The form field is "image" for type 1 and "file" for any other type, and the part is
            // named after the source file.
            val part = MultipartBody.Part.createFormData(
                if (type == 1) "image" else "file",
                source.name,
                progressBody
            )
            // UploadCallback shows the item uploading, then uploaded, or UPLOAD_FAIL so a tap can
            // retry it.
            GongyongApi.getInstance().uploadImg(part, type)
                .bindLifecycle(mContext as AppCompatActivity)
                .subscribe(UploadCallback(mediaSelectorItem, file))
        } else {
            // Without an AppCompatActivity there is nothing to bind the request's lifecycle to, so
            // the item is marked failed instead.
            mediaSelectorItem.upDateStatus(MediaSelectorItem.SelectorStatus.UPLOAD_FAIL)
        }
    }

    /**
     * Maps an item's status onto its row: the mask and status text over the thumbnail, the delete
     * button, and the loading animation, which is visible only while uploading. The delete
     * button's flag is false while uploading or compressing and follows isShowAdd otherwise.
     * Progress is rounded HALF_EVEN from its decimal string, so 42.5 shows 42% and 43.5 shows 44%.
     */
    internal fun itemUploadChangeStatus(helper: BaseViewHolder, item: MediaSelectorItem) {
        when (item.status) {
            MediaSelectorItem.SelectorStatus.DEFAULT -> {
                helper.setGone(R.id.ib_delete, isShowAdd) // 删除按钮显示
                    .setGone(R.id.view_mask, false) // 上传状态显示
                    .setText(R.id.tv_upload_status, null) // 上传状态字符
                val lav = helper.getView<LottieAnimationView>(R.id.lav_loading)
                // The isAnimating checks stop repeated refreshes from pausing an animation that is
                // not running, or restarting one that is.
                if (lav.isAnimating) {
                    lav.pauseAnimation()
                }
                lav.setGone()
            }
            MediaSelectorItem.SelectorStatus.UPLOAD_ING -> {
                helper.setGone(R.id.ib_delete, false) // 删除按钮显示
                    .setGone(R.id.view_mask, true) // 上传状态显示
                    .setGone(R.id.tv_pb, false)
                    .setText(
                        R.id.tv_upload_status,
                        BigDecimal(item.progress.toString()).setScale(0, RoundingMode.HALF_EVEN)
                            .toString() + "%"
                    )
                val lav = helper.getView<LottieAnimationView>(R.id.lav_loading)
                if (!lav.isAnimating) {
                    lav.playAnimation()
                }
                lav.setVisible()
            }
            MediaSelectorItem.SelectorStatus.UPLOAD_FAIL -> {
                helper.setGone(R.id.ib_delete, isShowAdd) // 删除按钮显示
                    .setGone(R.id.view_mask, true) // 上传状态显示
                    .setText(R.id.tv_upload_status, "上传失败，点击重试")
                val lav = helper.getView<LottieAnimationView>(R.id.lav_loading)
                if (lav.isAnimating) {
                    lav.pauseAnimation()
                }
                lav.setGone()
            }
            MediaSelectorItem.SelectorStatus.COMPRESS_ING -> {
                helper.setGone(R.id.ib_delete, false) // 删除按钮显示
                    .setGone(R.id.view_mask, true) // 上传状态显示
                    .setText(
                        R.id.tv_upload_status,
                        "压缩中...\n" + BigDecimal(item.progress.toString()).setScale(
                            0,
                            RoundingMode.HALF_EVEN
                        ) + '%'
                    )
                    .setGone(R.id.tv_pb, false)
                // While compressing, the animation stays hidden and only the status text shows
                // progress.
                val lav = helper.getView<LottieAnimationView>(R.id.lav_loading)
                if (lav.isAnimating) {
                    lav.pauseAnimation()
                }
                lav.setGone()
            }
            MediaSelectorItem.SelectorStatus.COMPRESS_FAIL -> {
                helper.setGone(R.id.ib_delete, false) // 删除按钮显示
                    .setGone(R.id.view_mask, true) // 上传状态显示
                    .setText(R.id.tv_upload_status, "压缩失败，点击重试")
                    .setGone(R.id.tv_pb, false)
                val lav = helper.getView<LottieAnimationView>(R.id.lav_loading)
                if (lav.isAnimating) {
                    lav.pauseAnimation()
                }
                lav.setGone()
            }
        }
    }

    /**
     * Runs action at once when no real item is uploading or has failed to upload; otherwise it
     * asks for confirmation first. An upload in progress takes precedence over a failed one.
     * Compression states do not block the action. The OK button receives the action wrapped in
     * ActionButtonListener.
     */
    fun startAction(action: () -> Unit) {
        var uploadingState = false
        var uploadState = false
        for (media in data) {
            if (media.isAdd) {
                continue
            }
            if (media.status == MediaSelectorItem.SelectorStatus.UPLOAD_ING) {
                uploadingState = true
            } else if (media.status == MediaSelectorItem.SelectorStatus.UPLOAD_FAIL) {
                uploadState = true
            }
        }
        when {
            uploadingState -> {
                MessageDialog.build(mContext as AppCompatActivity).setTitle("提示")
                    .setMessage("图片上传中，确定退出吗？")
                    .setOkButton("确定", ActionButtonListener(0, action))
                    .setCancelButton("取消", ButtonClickListener.ZERO)
                    .show()
            }
            uploadState -> {
                MessageDialog.build(mContext as AppCompatActivity).setTitle("提示")
                    .setMessage("有图片上传失败，确定退出吗？")
                    .setOkButton("确定", ActionButtonListener(1, action))
                    .setCancelButton("取消", ButtonClickListener.ONE)
                    .show()
            }
            else -> action.invoke()
        }
    }

    /**
     * Binds one row. For real items, it draws the current status and attaches a listener so later
     * status changes refresh this holder.
     */
    override fun convert(helper: BaseViewHolder, item: MediaSelectorItem) {
        helper.getView<AppCompatImageView>(R.id.ib_delete).setOnClickListener {
            // adapterPosition is read when the click happens, so the right row is removed even
            // after earlier rows have shifted.
            remove(helper.adapterPosition)
        }
        when {
            item.isAdd -> {
                // The add slot never changes status, so it is given no listener.
                item.setChangeListener(null)
                val iv = helper.getView<AppCompatImageView>(R.id.iv_image)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                // 取主题中的点击背景
                val typedArray =
                    mContext.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
                val typedValue = typedArray.peekValue(0)
                val drawable: Drawable? =
                    if (typedValue != null && typedValue.type != TypedValue.TYPE_ATTRIBUTE && typedValue.resourceId != 0) {
                        try {
                            mContext.resDrawable(typedValue.resourceId)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                // Recycled only after peekValue and the drawable lookup, since a TypedArray must
                // not be read after recycle.
                typedArray.recycle()
                helper.itemView.background = drawable
                helper.setGone(R.id.ib_delete, false)
                    .setGone(R.id.tv_pb, false)
                    .setGone(R.id.lav_loading, false)
                    .setGone(R.id.view_mask, false)
                    .setImageResource(R.id.iv_image, R.mipmap.ic_add_do)
                    .setText(R.id.tv_upload_status, null)
            }
            item.type == MediaStore.Images.Media.CONTENT_TYPE -> {
                // 图片
                helper.itemView.background = null
                // Image rows hide tv_pb; the video branch shows it.
                helper.setGone(R.id.tv_pb, false)
                itemUploadChangeStatus(helper, item)
                // The listener is attached after itemUploadChangeStatus, so this bind draws the
                // current state first. Each bind replaces the item's previous listener.
                item.setChangeListener(ItemRefreshAction(0, this, helper, item))
                val iv = helper.getView<AppCompatImageView>(R.id.iv_image)
                iv.scaleType = scaleType
                // A local file is shown first: androidQToPath, compressPath, cutPath, path. The remote
                // url is used only when there is no local media.
                if (item.media != null) {
                    if (!item.media.androidQToPath.isNullOrEmpty()) {
                        Glide.with(mContext).load(File(item.media.androidQToPath))
                            .placeholder(R.color.white_f5).into(helper.getView<ImageView>(R.id.iv_image))
                    } else if (!item.media.compressPath.isNullOrEmpty()) {
                        Glide.with(mContext).load(File(item.media.compressPath))
                            .placeholder(R.color.white_f5).into(helper.getView<ImageView>(R.id.iv_image))
                    } else if (!item.media.cutPath.isNullOrEmpty()) {
                        Glide.with(mContext).load(File(item.media.cutPath))
                            .placeholder(R.color.white_f5).into(helper.getView<ImageView>(R.id.iv_image))
                    } else if (!item.media.path.isNullOrEmpty()) {
                        Glide.with(mContext).load(File(item.media.path))
                            .placeholder(R.color.white_f5).into(helper.getView<ImageView>(R.id.iv_image))
                    }
                } else {
                    // Items without local media show their remote url, with a different
                    // placeholder colour from the local branches.
                    Glide.with(mContext).load(item.url)
                        .placeholder(R.color.while_f2).into(helper.getView<ImageView>(R.id.iv_image))
                }
            }
            item.type == MediaStore.Video.Media.CONTENT_TYPE -> {
                // 视频
                helper.itemView.setBackgroundResource(R.color.while_f2)
                helper.setGone(R.id.tv_pb, true)
                itemUploadChangeStatus(helper, item)
                item.setChangeListener(ItemRefreshAction(0, this, helper, item))
                val iv = helper.getView<AppCompatImageView>(R.id.iv_image)
                iv.scaleType = scaleType
                // Sources: compressPath, cutPath, androidQToPath, path. frame(0) loads the first frame of the
                // video as its thumbnail.
                if (item.media != null) {
                    if (!item.media.compressPath.isNullOrEmpty()) {
                        Glide.with(mContext).load(File(item.media.compressPath)).frame(0)
                            .placeholder(R.color.white_f5)
                            .into(helper.getView<ImageView>(R.id.iv_image))
                    } else if (!item.media.cutPath.isNullOrEmpty()) {
                        Glide.with(mContext).load(File(item.media.cutPath)).frame(0)
                            .placeholder(R.color.white_f5)
                            .into(helper.getView<ImageView>(R.id.iv_image))
                    } else if (!item.media.androidQToPath.isNullOrEmpty()) {
                        Glide.with(mContext).load(File(item.media.androidQToPath)).frame(0)
                            .placeholder(R.color.white_f5).into(helper.getView<ImageView>(R.id.iv_image))
                    } else if (!item.media.path.isNullOrEmpty()) {
                        Glide.with(mContext).load(File(item.media.path)).frame(0)
                            .placeholder(R.color.white_f5).into(helper.getView<ImageView>(R.id.iv_image))
                    }
                } else {
                    Glide.with(mContext).load(item.url).frame(0)
                        .placeholder(R.color.while_f2).into(helper.getView<ImageView>(R.id.iv_image))
                }
            }
        }
    }

    /**
     * 媒体预览
     */
    @ContentLayout(R.layout.activity_media_preview)
    @TitleBar(isShow = false)
    class MediaPreviewActivity : BaseActivity() {

        /**
         * Builds one preview fragment per item passed under the same extra keys the adapter
         * writes. Only the fragment at extra_position is told to play. With no list the pager
         * stays empty.
         */
        override fun initConfig(savedInstanceState: Bundle?) {
            findViewById<CenterKTitleBar>(R.id.title_bar).setNavigationIcon(R.drawable.ic_back) {
                onBackPressed()
            }
            val list = intent.getParcelableArrayListExtra<MediaSelectorItem>("extra_data")
            val position = intent.getIntExtra("extra_position", 0)
            val fragmentList = ArrayList<MediaPreviewFragment>()
            if (list != null) {
                for ((index, media) in list.withIndex()) {
                    val mediaFragment = MediaPreviewFragment()
                    mediaFragment.setData(media).setPlay(position == index).setPosition(index)
                    fragmentList.add(mediaFragment)
                }
            }
            findViewById<ViewPager>(R.id.view_pager).apply {
                adapter =
                    object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        override fun getCount(): Int = fragmentList.size
                        override fun getItem(position: Int): Fragment = fragmentList[position]
                    }
            }
            // Jumps straight to the tapped item without a scroll animation.
            findViewById<ViewPager>(R.id.view_pager).setCurrentItem(position, false)
            // Page changes are handed to MediaPreviewPageChangeListener together with the same
            // fragment list the pager shows.
            findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(
                MediaPreviewPageChangeListener(fragmentList)
            )
        }
    }

    /**
     * Configured through chained setters before it is attached. The item, position and play flag
     * must be set before initConfig runs, since it reads them there.
     */
    @ContentLayout(R.layout.fragment_media_preview)
    class MediaPreviewFragment : BaseFragment() {

        private var mediaSelectorItem: MediaSelectorItem? = null

        /**
         * Holds whether this page should be playing. play and hide act only when the flag actually
         * changes, so repeated calls do not restart or re-pause the player.
         */
        private var isPlaying = false

        fun setData(mediaSelectorItem: MediaSelectorItem): MediaPreviewFragment {
            this.mediaSelectorItem = mediaSelectorItem
            return this
        }

        private var position = -1

        fun setPosition(position: Int): MediaPreviewFragment {
            this.position = position
            return this
        }

        fun setPlay(isPlay: Boolean): MediaPreviewFragment {
            this.isPlaying = isPlay
            return this
        }

        /**
         * Only video items touch the player. For an image, just the flag changes.
         */
        fun hide() {
            if (isPlaying) {
                isPlaying = false
                if (mediaSelectorItem?.type == MediaStore.Video.Media.CONTENT_TYPE) {
                    requireView().findViewById<SampleCoverVideo>(R.id.video_view)
                        .onVideoPause()
                }
            }
        }

        fun play() {
            if (!isPlaying) {
                isPlaying = true
                if (mediaSelectorItem?.type == MediaStore.Video.Media.CONTENT_TYPE) {
                    requireView().findViewById<SampleCoverVideo>(R.id.video_view)
                        .startPlayLogic()
                }
            }
        }

        /**
         * Video and image read their source in different orders. A video prefers its remote url,
         * then compressPath, cutPath, androidQToPath and path. An image prefers those local paths,
         * then the url. Both fall back to an empty string.
         */
        override fun initConfig(savedInstanceState: Bundle?) {
            if (mediaSelectorItem?.type == MediaStore.Video.Media.CONTENT_TYPE) {
                requireView().findViewById<SampleCoverVideo>(R.id.video_view).setVisible()
                requireView().findViewById<PhotoView>(R.id.iv_image).setGone()
                // 是视频
                val url = if (!mediaSelectorItem?.url.isNullOrEmpty()) {
                    mediaSelectorItem?.url ?: ""
                } else if (!mediaSelectorItem?.media?.compressPath.isNullOrEmpty()) {
                    mediaSelectorItem?.media?.compressPath
                } else if (!mediaSelectorItem?.media?.cutPath.isNullOrEmpty()) {
                    mediaSelectorItem?.media?.cutPath
                } else if (!mediaSelectorItem?.media?.androidQToPath.isNullOrEmpty()) {
                    mediaSelectorItem?.media?.androidQToPath
                } else if (!mediaSelectorItem?.media?.path.isNullOrEmpty()) {
                    mediaSelectorItem?.media?.path
                } else {
                    ""
                }
                requireView().findViewById<SampleCoverVideo>(R.id.video_view)
                    .setUp(url, false, "")
                requireView().findViewById<SampleCoverVideo>(R.id.video_view).titleTextView
                    .setGone()
                requireView().findViewById<SampleCoverVideo>(R.id.video_view).backButton
                    .setGone()
                requireView().findViewById<SampleCoverVideo>(R.id.video_view)
                    .playTag = "mediaAdapter"
                requireView().findViewById<SampleCoverVideo>(R.id.video_view)
                    .setShowFullAnimation(false)
                requireView().findViewById<SampleCoverVideo>(R.id.video_view)
                    .setPlayPosition(position)
                requireView().findViewById<SampleCoverVideo>(R.id.video_view)
                    .setIsTouchWiget(false)
                // Only the page opened first starts at once. Later pages start through play.
                if (isPlaying) {
                    requireView().findViewById<SampleCoverVideo>(R.id.video_view)
                        .startPlayLogic()
                }
            } else {
                requireView().findViewById<SampleCoverVideo>(R.id.video_view).setGone()
                requireView().findViewById<PhotoView>(R.id.iv_image).setVisible()
                val url = if (!mediaSelectorItem?.media?.compressPath.isNullOrEmpty()) {
                    mediaSelectorItem?.media?.compressPath
                } else if (!mediaSelectorItem?.media?.cutPath.isNullOrEmpty()) {
                    mediaSelectorItem?.media?.cutPath
                } else if (!mediaSelectorItem?.media?.androidQToPath.isNullOrEmpty()) {
                    mediaSelectorItem?.media?.androidQToPath
                } else if (!mediaSelectorItem?.media?.path.isNullOrEmpty()) {
                    mediaSelectorItem?.media?.path
                } else {
                    mediaSelectorItem?.url ?: ""
                }
                //是图片
                Glide.with(this).load(url)
                    .into(requireView().findViewById<PhotoView>(R.id.iv_image))
            }

        }

        /**
         * The player is paused and resumed with the fragment's lifecycle, also on image pages
         * where it is hidden.
         */
        override fun onPause() {
            super.onPause()
            requireView().findViewById<SampleCoverVideo>(R.id.video_view).onVideoPause()
        }

        /**
         * Releases the player when the fragment's view is torn down.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            requireView().findViewById<SampleCoverVideo>(R.id.video_view).release()
        }

        override fun onResume() {
            super.onResume()
            requireView().findViewById<SampleCoverVideo>(R.id.video_view).onVideoResume()
        }
    }

}
