/*
 * Compression is one pull loop on a worker thread. MediaExtractor feeds video samples to a
 * decoder, and the decoder renders each frame onto FrameRenderer's SurfaceTexture. FrameRenderer
 * redraws the frame with FrameProgram and the optional watermark into the encoder's input surface,
 * and drainEncoder hands encoded samples to MuxerWriter. MuxerWriter adds the video and audio
 * tracks together once the encoder reports its format. Each native object joins a release list as
 * it is created and is released in reverse order.
 */
package zenrevia.kotlin.base.ext.video

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLExt
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.view.Surface
import app.lib.core.util.media.SampleWriter
import com.quaveren.GlUtil
import com.quaveren.objects.WaterSignature
import com.quaveren.program.ShaderProgram
import com.quaveren.program.WaterSignSProgram
import com.quaveren.watermark.Watermark
import zenrevia.kotlin.base.utils.videocompression.VideoController
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * 视频压缩: re-encodes the video track to H.264 of at most [MAX_SIDE] pixels on its long side at
 * [BIT_RATE] (decoder → GL surface → encoder), draws [watermark] on each frame when one is set, and
 * copies the audio track unchanged through VideoController. Runs on its own thread; the listener
 * hears back on the main thread. A file, codec or GL surface that can't be used ends in onFailure.
 */
object VideoCompressor {

    /**
     * onStart is called on the caller's thread before work begins. setProgress, with values from 0
     * to 100, and the single final onSuccess or onFailure arrive on the main thread.
     */
    interface CompressListener {
        fun onStart()
        fun setProgress(progress: Double)
        fun onSuccess(file: File?)
        fun onFailure()
    }

    /** Drawn into a corner of every frame when set (WaterSignature, back-camera corners). */
    @JvmStatic
    var watermark: Watermark? = null

    private const val MIME = "video/avc"
    private const val MAX_SIDE = 1280
    private const val BIT_RATE = 2_000_000
    /**
     * Each dequeue waits at most 10 ms, so a stage with nothing ready does not hold up the others
     * in the transcode loop.
     */
    private const val TIMEOUT_US = 10_000L

    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun compress(src: String, dst: String, listener: CompressListener) {
        listener.onStart()
        Thread({
            // Any Throwable, including the check() failures in transcode and FrameRenderer, counts
            // as failure and deletes the partial output file.
            val done = try {
                transcode(src, dst) { progress -> main.post { listener.setProgress(progress) } }
                true
            } catch (e: Throwable) {
                Log.e("VideoCompressor", "compress failed: $src", e)
                File(dst).delete()
                false
            }
            main.post { if (done) listener.onSuccess(File(dst)) else listener.onFailure() }
        }, "VideoCompressor").start()
    }

    private fun transcode(src: String, dst: String, progress: (Double) -> Unit) {
        val controller = VideoController.getInstance()
        val extractor = MediaExtractor()
        // Release actions are kept in creation order; the finally block runs them backwards, so
        // each object is freed before what it was built on.
        val releases = ArrayList<() -> Unit>()
        releases.add { extractor.release() }
        try {
            extractor.setDataSource(src)
            val videoTrack = controller.findTrack(extractor, false)
            check(videoTrack >= 0) { "no video track" }
            val inFormat = extractor.getTrackFormat(videoTrack)
            val audioTrack = controller.findTrack(extractor, true)
            val durationUs = if (inFormat.containsKey(MediaFormat.KEY_DURATION)) inFormat.getLong(MediaFormat.KEY_DURATION) else 0L
            val width = inFormat.getInteger(MediaFormat.KEY_WIDTH)
            val height = inFormat.getInteger(MediaFormat.KEY_HEIGHT)
            // The video is only ever scaled down: a 2560x1440 source gets scale 0.5, while a
            // source with both sides at most 1280 keeps scale 1.0.
            val scale = minOf(1.0, MAX_SIDE.toDouble() / maxOf(width, height))
            // Each side is rounded down to a multiple of 16, with 16 as the minimum: 1000x562
            // becomes 992x560, and 2560x1440 becomes 1280x720.
            val outWidth = maxOf(16, (width * scale).toInt() / 16 * 16)
            val outHeight = maxOf(16, (height * scale).toInt() / 16 * 16)

            val muxer = MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            releases.add { muxer.release() }
            // Frames are re-encoded without being rotated, so the source rotation is passed on as
            // a hint for players.
            if (inFormat.containsKey("rotation-degrees")) muxer.setOrientationHint(inFormat.getInteger("rotation-degrees"))
            val writer = MuxerWriter(muxer, if (audioTrack >= 0) extractor.getTrackFormat(audioTrack) else null)

            val encoder = MediaCodec.createEncoderByType(MIME)
            releases.add { encoder.release() }
            val outFormat = MediaFormat.createVideoFormat(MIME, outWidth, outHeight)
            // Input comes from a Surface rather than byte buffers; FrameRenderer draws into that
            // Surface.
            outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            outFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
            outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            // A key frame every second of encoded video.
            outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            // createInputSurface must come after configure and before start, which fixes the order
            // of these lines. FrameRenderer also makes its EGL context current on this thread.
            val renderer = FrameRenderer(encoder.createInputSurface(), outWidth, outHeight)
            releases.add { renderer.release() }
            encoder.start()

            val decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME)!!)
            releases.add { decoder.release() }
            decoder.configure(inFormat, renderer.decoderSurface, null, 0)
            decoder.start()

            extractor.selectTrack(videoTrack)
            val decoded = MediaCodec.BufferInfo()
            val encoded = MediaCodec.BufferInfo()
            var inputDone = false
            var decodeDone = false
            var encodeDone = false
            // Each pass feeds at most one input sample, takes at most one decoded frame and drains
            // all ready encoder output. The loop ends only when the encoder emits end of stream.
            while (!encodeDone) {
                if (!inputDone) {
                    val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                    if (index >= 0) {
                        val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                        // A negative size means the extractor has no more samples, so an empty
                        // end-of-stream buffer is queued.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                if (!decodeDone) {
                    val index = decoder.dequeueOutputBuffer(decoded, TIMEOUT_US)
                    if (index >= 0) {
                        // Releasing with render true sends the frame to the SurfaceTexture, whose
                        // frame-available callback lets drawFrame proceed. Empty buffers are
                        // dropped without drawing.
                        val render = decoded.size > 0
                        decoder.releaseOutputBuffer(index, render)
                        if (render) {
                            renderer.drawFrame(decoded.presentationTimeUs)
                            // For example, a frame at 5,000,000 us in a 10,000,000 us video
                            // reports 50.0. The cap keeps a frame past the stated duration at 100.
                            if (durationUs > 0) progress(minOf(100.0, decoded.presentationTimeUs * 100.0 / durationUs))
                        }
                        if (decoded.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            // With Surface input, end of stream is signalled on the encoder
                            // itself, not through a queued buffer.
                            encoder.signalEndOfInputStream()
                            decodeDone = true
                        }
                    }
                }
                // The encoder is drained on every pass, also before input ends, so encoded output
                // is written while decoding goes on.
                encodeDone = drainEncoder(encoder, writer, encoded)
            }
            // Video reading is done; unselecting its track keeps its samples out of the audio pass
            // on the same extractor.
            extractor.unselectTrack(videoTrack)
            if (audioTrack >= 0) {
                // Audio is copied only after all video has been written, through the same writer.
                // The writer's addTrack returns the audio index that was added when the muxer
                // started.
                controller.writeTrackSamples(extractor, writer, MediaCodec.BufferInfo(), 0L, -1L, true)
            }
            muxer.stop()
        } finally {
            // Reverse order frees the decoder before the renderer surface it draws into, and the
            // renderer's EGL surface before the encoder whose input surface it wraps. Each release
            // is guarded, so one failure does not skip the rest.
            for (release in releases.asReversed()) {
                try {
                    release()
                } catch (e: Exception) {
                    Log.w("VideoCompressor", "release", e)
                }
            }
        }
    }

    /** Writes what the encoder has ready; true once its end of stream came out. */
    private fun drainEncoder(encoder: MediaCodec, writer: MuxerWriter, info: MediaCodec.BufferInfo): Boolean {
        while (true) {
            val index = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Returning false lets the transcode loop go back to feeding the decoder.
                return false
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // This arrives before the first encoded sample; addTrack here adds both tracks and
                // starts the muxer.
                writer.addTrack(encoder.outputFormat, false)
            } else if (index >= 0) {
                // Codec config data is already in the output format given to the muxer, so it is
                // not written as a sample.
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                if (info.size > 0) writer.writeSampleData(writer.videoTrack, encoder.getOutputBuffer(index)!!, info, false)
                encoder.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return true
            }
        }
    }

    /** The muxer starts once the encoder's video format is known, with the source's audio track added beside it. */
    private class MuxerWriter(private val muxer: MediaMuxer, private val audioFormat: MediaFormat?) : SampleWriter {
        var videoTrack = -1
        private var audioTrack = -1

        override fun addTrack(format: MediaFormat, isAudio: Boolean): Int {
            if (isAudio) {
                // The audio index can only be read back, because no track can be added once the
                // muxer has started.
                check(audioTrack >= 0) { "audio track added after start" }
                return audioTrack
            }
            videoTrack = muxer.addTrack(format)
            // The audio track must be added before start, so it is added here even though audio
            // samples are written last.
            if (audioFormat != null) audioTrack = muxer.addTrack(audioFormat)
            muxer.start()
            return videoTrack
        }

        override fun writeSampleData(track: Int, buffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo, isAudio: Boolean) {
            muxer.writeSampleData(track, buffer, bufferInfo)
        }
    }

    /** An EGL context on the encoder's input surface; the decoder renders into [decoderSurface]. */
    private class FrameRenderer(encoderSurface: Surface, private val width: Int, private val height: Int) {
        private val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        private val eglConfig: EGLConfig
        private val context: android.opengl.EGLContext
        private val eglSurface: android.opengl.EGLSurface
        /**
         * Counts the frames the decoder has delivered; drawFrame takes one permit per frame.
         */
        private val frames = Semaphore(0)
        /**
         * Frame-available callbacks run on this thread, because the transcoding thread is blocked
         * in tryAcquire and has no Looper of its own.
         */
        private val callbacks = HandlerThread("VideoCompressorFrames")
        private val texture: Int
        private val surfaceTexture: SurfaceTexture
        val decoderSurface: Surface
        private val program: FrameProgram
        private val stMatrix = FloatArray(16)
        /**
         * The watermark is read once here, so changing it during a run does not affect that run's
         * frames.
         */
        private val mark = watermark
        private var signature: WaterSignature? = null
        private var markTexture = 0

        init {
            check(display != null && display != EGL14.EGL_NO_DISPLAY) { "no EGL display" }
            val version = IntArray(2)
            check(EGL14.eglInitialize(display, version, 0, version, 1)) { "eglInitialize" }
            val configs = arrayOfNulls<EGLConfig>(1)
            val count = IntArray(1)
            // EGL_RECORDABLE_ANDROID asks for a config whose surface a video encoder can consume.
            val attributes = intArrayOf(
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
            )
            check(EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0) { "eglChooseConfig" }
            eglConfig = configs[0]!!
            context = EGL14.eglCreateContext(display, eglConfig, EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
            check(context != null && context != EGL14.EGL_NO_CONTEXT) { "eglCreateContext" }
            eglSurface = EGL14.eglCreateWindowSurface(display, eglConfig, encoderSurface, intArrayOf(EGL14.EGL_NONE), 0)
            check(eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE) { "eglCreateWindowSurface" }
            // From here on, every GL call must run on this thread, which is why drawFrame and
            // release are called from the transcoding thread.
            check(EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) { "eglMakeCurrent" }
            texture = newTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
            callbacks.start()
            surfaceTexture = SurfaceTexture(texture)
            surfaceTexture.setOnFrameAvailableListener({ frames.release() }, Handler(callbacks.looper))
            decoderSurface = Surface(surfaceTexture)
            program = FrameProgram()
            if (mark != null) {
                markTexture = newTexture(GLES20.GL_TEXTURE_2D)
                // Uploads the bitmap into markTexture, which newTexture left bound to
                // GL_TEXTURE_2D.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mark.bitmap, 0)
                signature = WaterSignature().apply {
                    setShaderProgram(WaterSignSProgram())
                    setCameraInfo(false)
                }
            }
        }

        fun drawFrame(presentationTimeUs: Long) {
            // Waits up to 2.5 s for the frame the decoder released; if none comes in that time,
            // the whole compression fails.
            check(frames.tryAcquire(2500, TimeUnit.MILLISECONDS)) { "no frame from the decoder" }
            // Latches the newest frame into the external texture; the transform matrix read next
            // maps texture coordinates for that frame.
            surfaceTexture.updateTexImage()
            surfaceTexture.getTransformMatrix(stMatrix)
            GLES20.glViewport(0, 0, width, height)
            program.draw(texture, stMatrix)
            if (mark != null) {
                // Alpha blending lets transparent pixels of the watermark bitmap show the video
                // beneath. It is switched off again before the next frame's full-screen draw.
                GLES20.glEnable(GLES20.GL_BLEND)
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                signature!!.drawFrame(markTexture, mark, width, height)
                GLES20.glDisable(GLES20.GL_BLEND)
            }
            // The source time in microseconds is given to EGL in nanoseconds; for example, 33,333
            // us becomes 33,333,000 ns.
            EGLExt.eglPresentationTimeANDROID(display, eglSurface, presentationTimeUs * 1000)
            check(EGL14.eglSwapBuffers(display, eglSurface)) { "eglSwapBuffers" }
        }

        fun release() {
            decoderSurface.release()
            surfaceTexture.release()
            callbacks.quitSafely()
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, eglSurface)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(display)
        }

        /**
         * Creates one texture for the given target with linear filtering and edge clamping, and
         * leaves it bound.
         */
        private fun newTexture(target: Int): Int {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            GLES20.glBindTexture(target, ids[0])
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GlUtil.checkGlError("texture")
            return ids[0]
        }
    }

    /** Draws the decoder's external texture over the whole viewport. */
    private class FrameProgram : ShaderProgram(
        "uniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\n" +
            "void main() {\n  gl_Position = aPosition;\n  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n",
        "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n"
    ) {
        private val stMatrixLoc = GLES20.glGetUniformLocation(programId, "uSTMatrix")
        private val positionLoc = GLES20.glGetAttribLocation(programId, "aPosition")
        private val textureCoordLoc = GLES20.glGetAttribLocation(programId, "aTextureCoord")
        /**
         * Two floats per vertex in triangle-strip order, covering the whole viewport: bottom-left,
         * bottom-right, top-left, top-right. The texture coordinates follow the same corners.
         */
        private val quad = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        private val textureCoords = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

        fun draw(texture: Int, stMatrix: FloatArray) {
            GLES20.glUseProgram(programId)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture)
            // The SurfaceTexture matrix applies the decoder's crop and flip to each texture
            // coordinate.
            GLES20.glUniformMatrix4fv(stMatrixLoc, 1, false, stMatrix, 0)
            GLES20.glEnableVertexAttribArray(positionLoc)
            GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, quad)
            GLES20.glEnableVertexAttribArray(textureCoordLoc)
            GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, textureCoords)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GlUtil.checkGlError("draw frame")
        }

        /**
         * GL reads client-side vertex arrays from direct buffers in native byte order, and
         * position 0 makes reads start at the first value.
         */
        private fun floatBuffer(vararg values: Float): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }
    }
}
