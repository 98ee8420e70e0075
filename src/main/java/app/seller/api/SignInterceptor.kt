package app.seller.api

import android.util.Base64
import app.cache.TokenKey
import app.util.appendAll
import app.util.clearBuilder
import common.util.CommonUtils
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Adds u_token, version, app_version_type and an api_token signature to every request.
 */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.method
        val requestBody = request.body
        val signParams = request.url.newBuilder()
        signParams.scheme(request.url.scheme)
        signParams.host(request.url.host)
        // Accumulates the text to be signed: the fixed prefix, then u_token, version,
        // app_version_type and the URL path, then each branch's parameters. The characters are
        // sorted before hashing, so the order of these appends and of HashMap iteration does not
        // change the signature; only which characters occur, and how often, matters.
        val s1 = StringBuilder("cw1.0")
        s1.append("u_token" + base64Utf8(TokenKey.instance.get("")))
        s1.append("version$version")
        s1.append("app_version_type$app_version_type")
        // Everything before the first '?' is kept, so the query string never enters the path part
        // of the signed text.
        val str = request.url.toUrl().toString().split('?')
        var reList = str[0]
        reList = reList.substring(reList.indexOf('/', reList.indexOf("//") + 2))
        s1.append(reList)
        var newRequestBody: RequestBody? = null

        if (requestBody is FormBody) {
            // Keyed by name, so a repeated form field keeps only its last value, both in the
            // signature and in the rebuilt body.
            val hashMap: MutableMap<String, String> = HashMap()
            for (i in 0 until requestBody.size) {
                hashMap[requestBody.name(i)] =
                    requestBody.value(i)
            }
            for (entry in hashMap.entries) {
                s1.append(entry.key)
                s1.append(entry.value)
            }
            // the signature is built from the sorted characters of the collected parameters
            val chars = s1.toString().toCharArray()
            Arrays.sort(chars)
            // Arrays.toString yields "[a, b, c]". Stripping the brackets and ", " separators
            // restores the sorted characters as one string, and backslashes are removed from it.
            // For example, the prefix "cw1.0" sorts to ".01cw" by code point.
            val sorted = Arrays.toString(chars).replace("\\", "")
                .replace("[", "").replace("]", "").replace(", ", "")
            val re = "/(?<!^)(?!$)/u"
            val pattern: Pattern = Pattern.compile(re)
            // The pieces from the split are concatenated back into s1 in order, and the md5 of
            // that text becomes api_token.
            val astr: List<String> = sorted.split(pattern)
            s1.clearBuilder()
            for (a in astr) {
                s1.append(a)
            }
            val sign = md5(s1.toString())
            val formBodyBuilder = FormBody.Builder()
            for (entry in hashMap.entries) {
                formBodyBuilder.add(entry.key, entry.value)
            }
            // The rebuilt form holds the original fields plus the four signing fields, and it
            // replaces the original body below.
            formBodyBuilder.add(
                "u_token",
                base64Utf8(TokenKey.instance.get(""))
            )
            formBodyBuilder.add("version", version.toString())
            formBodyBuilder.add("app_version_type", app_version_type)
            formBodyBuilder.add("api_token", sign)
            newRequestBody = formBodyBuilder.build()
        } else if (requestBody is MultipartBody) {

            var form = requestBody
            val parts = form.parts
            // Every original part is copied first, so files and text parts are sent unchanged and
            // the signing parts are appended after them.
            val newFormBody = MultipartBody.Builder()
            for (part in parts) {
                newFormBody.addPart(part)
            }
            newFormBody.setType(MultipartBody.FORM)
            val hashMap: MutableMap<String, String> = HashMap()
            // only text parts take part in the signature
            for (part in parts) {
                // Parts without a content type, or whose type does not contain "text", are sent
                // but left out of the signature.
                var cts = part.body.contentType()
                if (cts != null) {
                    var mediaType: String? = cts.type
                    if (mediaType != null) {
                        if (mediaType.contains("text")) {
                            // The !! throws if a text part carries no headers.
                            val headers = part.headers!!
                            for (j in 0 until headers.names().size) {
                                var header = headers.value(j)
                                // The field name is taken from the first header whose value
                                // contains "form-data; name=", with that prefix and all double
                                // quotes removed. For example, form-data; name="title" gives
                                // title.
                                if (header.contains("form-data; name=")) {
                                    var parameterName =
                                        header.replace("form-data; name=", "").replace(
                                            Regex("\""),
                                            ""
                                        )
                                    var dr: RequestBody? = part.body
                                    var dd: String
                                    try {
                                        // The part body is written into a buffer and read back as
                                        // UTF-8 to obtain its text value for signing.
                                        val buffer = okio.Buffer()
                                        if (dr != null) {
                                            dr.writeTo(buffer)
                                            dd = buffer.readUtf8()
                                        } else {
                                            dd = ""
                                        }
                                    } catch (e: IOException) {
                                        // On a read failure this fixed text is signed in place of
                                        // the value, while the original part is still sent
                                        // unchanged.
                                        dd = "did not work"
                                    }
                                    hashMap[parameterName] = dd
                                    // Only the first matching header of each part is used.
                                    break
                                }
                            }
                        }
                    }
                }
            }
            for (entry in hashMap.entries) {
                s1.appendAll(entry.key, entry.value)
            }

            val chars = s1.toString().toCharArray()
            Arrays.sort(chars)
            val sorted = Arrays.toString(chars).replace("\\", "")
                .replace("[", "").replace("]", "").replace(", ", "")
            val re = "/(?<!^)(?!$)/u"
            val pattern: Pattern = Pattern.compile(re)
            val astr: List<String> = sorted.split(pattern)
            s1.clearBuilder()
            for (a in astr) {
                s1.append(a)
            }
            val sign = md5(s1.toString())
            // Each signing field is added as a separate form-data part named after the field, with
            // the same values the form branches use.
            newFormBody.addPart(
                Headers.headersOf(
                    "Content-Disposition",
                    "form-data; name=\"u_token\"",
                    "Content-Transfer-Encoding",
                    "binary"
                ),
                CommonUtils.toRequestBody(base64Utf8(TokenKey.instance.get("")))
            )
            newFormBody.addPart(
                Headers.headersOf(
                    "Content-Disposition",
                    "form-data; name=\"version\"",
                    "Content-Transfer-Encoding",
                    "binary"
                ),
                CommonUtils.toRequestBody(version.toString())
            )
            newFormBody.addPart(
                Headers.headersOf(
                    "Content-Disposition",
                    "form-data; name=\"app_version_type\"",
                    "Content-Transfer-Encoding",
                    "binary"
                ),
                CommonUtils.toRequestBody(app_version_type)
            )
            newFormBody.addPart(
                Headers.headersOf(
                    "Content-Disposition",
                    "form-data; name=\"api_token\"",
                    "Content-Transfer-Encoding",
                    "binary"
                ),
                CommonUtils.toRequestBody(sign)
            )
            newRequestBody = newFormBody.build()
        } else if (("POST" == method || "PUT" == method || "DELETE" == method || "PATCH" == method) &&
            (requestBody == null || requestBody.contentLength() == 0L)) {
            // An empty body becomes the signed form; any other body (JSON, ...) is kept and signed
            // in the query below.
            var formBody: FormBody? = null
            try {
                // When the body is null the cast yields null. A body of any other type throws
                // ClassCastException, which is caught, leaving formBody null.
                formBody = request.body as FormBody?
            } catch (e: ClassCastException) {
                // not a form body: signed without body parameters
            }
            var hashMap: MutableMap<String, String>? = null
            if (null != formBody && formBody.size > 0) {
                hashMap = HashMap()
                for (i in 0 until formBody.size) {
                    hashMap[formBody.name(i)] =
                        formBody.value(i)
                }
            }
            // With no form parameters, only the prefix, token, version, app_version_type and path
            // are signed.
            if (hashMap != null) {
                for (entry in hashMap.entries) {
                    s1.append(entry.key)
                    s1.append(entry.value)
                }
            }
            val chars = s1.toString().toCharArray()
            Arrays.sort(chars)
            val sorted = Arrays.toString(chars).replace("\\", "")
                .replace("[", "").replace("]", "").replace(", ", "")
            val re = "/(?<!^)(?!$)/u"
            val pattern: Pattern = Pattern.compile(re)
            val astr: List<String> = sorted.split(pattern)
            s1.clearBuilder()
            for (a in astr) {
                s1.append(a)
            }
            val sign = md5(s1.toString())
            // The empty or missing body is replaced by a form holding the signing fields, so these
            // methods always send a form body from here on.
            val formBodyBuilder = FormBody.Builder()
            if (hashMap != null) {
                for (entry in hashMap.entries) {
                    formBodyBuilder.add(entry.key, entry.value)
                }
            }
            formBodyBuilder.add(
                "u_token",
                base64Utf8(TokenKey.instance.get(""))
            )
            formBodyBuilder.add("version", version.toString())
            formBodyBuilder.add("app_version_type", app_version_type)
            formBodyBuilder.add("api_token", sign)
            newRequestBody = formBodyBuilder.build()
        } else {
            // Reached by methods outside the four above, and by bodies that are neither form nor
            // multipart and have a nonzero length, including -1 for an unknown length. Only query
            // parameters are signed, and the body is left as it is.
            val hashMap: MutableMap<String, String> = HashMap()
            val url = request.url
            val list1: Set<String> = url.queryParameterNames
            for (key in list1) {
                // queryParameter returns the first value for a name, and a name without a value is
                // signed as an empty string.
                hashMap[key] = url.queryParameter(key) ?: ""
            }
            for (entry in hashMap.entries) {
                s1.appendAll(entry.key, entry.value)
            }
            val chars = s1.toString().toCharArray()
            Arrays.sort(chars)
            val sorted = Arrays.toString(chars).replace("\\", "")
                .replace("[", "").replace("]", "").replace(", ", "")
            val re = "/(?<!^)(?!$)/u"
            val pattern: Pattern = Pattern.compile(re)
            val astr: List<String> = sorted.split(pattern)
            s1.clearBuilder()
            for (a in astr) {
                s1.append(a)
            }
            val sign = md5(s1.toString())
            // addQueryParameter appends even when the name already exists, while setQueryParameter
            // replaces all existing values of that name.
            signParams.addQueryParameter(
                "u_token",
                base64Utf8(TokenKey.instance.get(""))
            )
            signParams.setQueryParameter("version", version.toString())
            signParams.setQueryParameter("app_version_type", app_version_type)
            signParams.addQueryParameter("api_token", sign)
        }
        val requestBuilder: Request.Builder = request.newBuilder()
        // In the body branches the URL builder was not changed, so the original URL and query are
        // kept.
        requestBuilder.url(signParams.build())
        if (newRequestBody != null) {
            // The method is kept and only the body is swapped for the signed one.
            requestBuilder.method(method, newRequestBody)
        } else {
            val oldBody = request.body
            // A null body with no replacement leaves the method and body that newBuilder copied
            // from the original.
            if (oldBody != null) requestBuilder.method(method, oldBody)
        }
        // Re-applies the original request's headers to the rebuilt request.
        requestBuilder.headers(request.headers)
        return chain.proceed(requestBuilder.build())
    }
    /***
     * md5转换
     *
     */
    fun md5(str: String): String {
        // 生成一个MD5加密计算摘要
        try {
            // Returns the lowercase hex MD5 of the UTF-8 bytes of str, or "" if the platform
            // provides no MD5.
            val md = MessageDigest.getInstance("MD5")
            //计算md5函数
            val digest = md.digest(str.toByteArray())
            val sb = StringBuffer()
            for (b in digest) {
                // The mask turns the signed byte into 0..255, and short values get a leading zero.
                // For example, byte 0x0A gives "a", which becomes "0a", so the result is always 32
                // characters.
                val s = Integer.toHexString(b.toInt() and 0xFF)
                if (s.length < 2) {
                    sb.append("0$s")
                } else {
                    sb.append(s)
                }
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }
    fun base64Utf8(str: String?): String {
        // Null input returns "". Otherwise the UTF-8 bytes are Base64-encoded with NO_WRAP, so no
        // line breaks appear. For example, "ab" gives "YWI=".
        if (str != null) {
            try {
                val bytes: ByteArray = str.toByteArray(Charset.forName("utf-8"))
                val base64Bytes: ByteArray = Base64.encode(
                    bytes,
                    Base64.NO_WRAP
                )
                return String(base64Bytes, Charset.forName("utf-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        return ""
    }
    companion object {
        /**
         * Sent with every request and included in the signed text, so changing either value
         * changes every api_token.
         */
        const val version = 7
        const val app_version_type = "sht"
    }
}
