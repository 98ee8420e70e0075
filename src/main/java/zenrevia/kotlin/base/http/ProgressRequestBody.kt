package zenrevia.kotlin.base.http

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps a request body and reports, as it is written, the percentage sent (0-100), the bytes
 * written so far and the total length.
 */
class ProgressRequestBody(
    private val body: RequestBody,
    private val listener: (progress: Double, written: Long, total: Long) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: okio.Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener(if (total > 0) written * 100.0 / total else 0.0, written, total)
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
