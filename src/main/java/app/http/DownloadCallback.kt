/*
 * Streams an OkHttp response body into a file in the given directory and reports to an
 * OnDownloadListener. onFailure forwards network errors. onResponse creates the directory if
 * needed, copies the body in 2048-byte chunks while reporting percentages, flushes, then reports
 * success with the file. Any exception in that block is reported as a failure instead, and both
 * streams are closed in finally.
 */
package app.http

import app.http.DownloadUtil.OnDownloadListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadCallback(
    private val listener: OnDownloadListener,
    private val destFileDir: String,
    private val destFileName: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        listener.onDownloadFailed(e)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        var iss: InputStream? = null
        val buf = ByteArray(2048)
        var len: Int = 0
        var total = 0L
        var progress = 0
        val dir = File(destFileDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val outFile = File(dir, destFileName)
        var fos: FileOutputStream? = null
        try {
            iss = response.body?.byteStream()

            // 获取总长度
            val fileSize = response.body?.contentLength() ?: 0L
            fos = FileOutputStream(outFile)
            while (iss.let {
                    // With no response body iss is null, so this throws and the catch reports a
                    // failure.
                    len = it!!.read(buf)
                    len
                } != -1) {
                fos.write(buf, 0, len)
                total += len
                // 计算当前下载百分比
                progress = ((total * 1.0f / fileSize) * 100).toInt()
                // For example, 1024 of 4096 bytes gives 25. This runs once per 2048-byte read, so
                // the same value can repeat; with no known length (-1 or 0) none is reported.
                if (fileSize > 0) listener.onDownloading(progress)
            }
            // Flushes before success is reported, so the listener sees the complete file.
            fos.flush()
            // 下载完成
            listener.onDownloadSuccess(outFile)
        } catch (e: Exception) {
            listener.onDownloadFailed(e)
        } finally {
            try {
                // Exceptions from closing are ignored, so they never reach the listener.
                iss?.close()
                fos?.close()
            } catch (e: IOException) {
            }
        }
    }
}
