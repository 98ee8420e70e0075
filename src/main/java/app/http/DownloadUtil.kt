/*
 * Starts file downloads on one shared OkHttp client reached through a lazily created instance.
 * download builds a request and enqueues it, so it returns at once. A DownloadCallback later
 * writes the file and reports through the OnDownloadListener declared here.
 */
package app.http

import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadUtil {
    private val okHttpClient = OkHttpClient()

    companion object {
        private var instance: DownloadUtil? = null

        // The first call creates the instance and later calls return that same one, so every
        // download shares one client.
        fun getInstance(): DownloadUtil {
            if (instance == null) {
                instance = DownloadUtil()
            }
            return instance as DownloadUtil
        }
    }

    /**
     * 下载文件
     *
     * @param url          下载连接
     * @param destFileDir  下载的文件储存目录
     * @param destFileName 下载的文件名
     * @param listener     下载监听
     */
    fun download(
        url: String,
        destFileDir: String,
        destFileName: String,
        listener: OnDownloadListener
    ) {
        // A builder with only a URL makes a GET request. An unparseable URL throws here on the
        // caller's thread, before anything is enqueued.
        val request: Request = Request.Builder().url(url).build()
        // 异步请求
        okHttpClient.newCall(request).enqueue(DownloadCallback(listener, destFileDir, destFileName))
    }

    /**
     * 下载监听
     */
    interface OnDownloadListener {
        /**
         * 下载成功
         */
        fun onDownloadSuccess(file: File?)

        /**
         * 下载进度
         */
        fun onDownloading(progress: Int)

        /**
         * 下载失败
         */
        fun onDownloadFailed(e: Exception?)
    }
}
