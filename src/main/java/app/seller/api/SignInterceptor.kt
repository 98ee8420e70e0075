package app.seller.api

import android.util.Base64
import app.cache.TokenKey
import app.util.appendAll
import app.util.clearBuilder
import common.util.CommonUtils
import z.a0_2
import z.c0_2
import z.g0
import z.j0
import z.k0
import z.q0.h.f
import z.w_2
import z.y_2
import z.z_2
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.regex.Pattern

/**
 * Adds u_token, version, app_version_type and an api_token signature to every request.
 */
class SignInterceptor : a0_2 {
    override fun a(chain: a0_2.a): k0 {
        val request = (chain as f).e
        val method = request.b
        val requestBody = request.d_4
        val signParams = request.a_4.f()
        signParams.c(request.a_4.a_4)
        signParams.b(request.a_4.d_4)
        val s1 = StringBuilder("cw1.0")
        s1.append("u_token" + base64Utf8(TokenKey.instance.getToken("")))
        s1.append("version$version")
        s1.append("app_version_type$app_version_type")
        val str = request.a_4.i().toString().split('?')
        var reList = str[0]
        reList = reList.substring(8 + 15)
        s1.append(reList)
        var newRequestBody: j0? = null

        if (requestBody is w_2) {
            val hashMap: MutableMap<String, String> = HashMap()
            for (i in 0 until requestBody.a.size) {
                hashMap[z_2.a(requestBody.a.get(i), true)] =
                    z_2.a(requestBody.b.get(i), true)
            }
            for (entry in hashMap.entries) {
                s1.append(entry.key)
                s1.append(entry.value)
            }
            // the signature is built from the sorted characters of the collected parameters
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
            val formBodyBuilder = w_2.a()
            for (entry in hashMap.entries) {
                formBodyBuilder.b(entry.key, entry.value)
            }
            formBodyBuilder.b(
                "u_token",
                base64Utf8(TokenKey.instance.getToken(""))
            )
            formBodyBuilder.b("version", version.toString())
            formBodyBuilder.b("app_version_type", app_version_type)
            formBodyBuilder.b("api_token", sign)
            newRequestBody = formBodyBuilder.a()
        } else if (requestBody is c0_2) {

            var form = requestBody
            val parts = form.c
            val newFormBody = c0_2.a()
            for (part in parts) {
                newFormBody.a(part)
            }
            newFormBody.a(c0_2.f)
            val hashMap: MutableMap<String, String> = HashMap()
            // only text parts take part in the signature
            for (part in parts) {
                var cts = part.b.b()
                if (cts != null) {
                    var mediaType: String? = cts.b
                    if (mediaType != null) {
                        if (mediaType.contains("text")) {
                            val headers = part.a!!
                            for (j in 0 until headers.a().size) {
                                var header = headers.b(j)
                                if (header.contains("form-data; name=")) {
                                    var parameterName =
                                        header.replace("form-data; name=", "").replace(
                                            Regex("\""),
                                            ""
                                        )
                                    var dr: j0? = part.b
                                    var dd: String
                                    try {
                                        val buffer = a0.f()
                                        if (dr != null) {
                                            dr.a(buffer)
                                            dd = buffer.d()
                                        } else {
                                            dd = ""
                                        }
                                    } catch (e: IOException) {
                                        dd = "did not work"
                                    }
                                    hashMap[parameterName] = dd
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
            newFormBody.a(
                y_2.a(
                    "Content-Disposition",
                    "form-data; name=\"u_token\"",
                    "Content-Transfer-Encoding",
                    "binary"
                ),
                CommonUtils.toRequestBody(base64Utf8(TokenKey.instance.getToken("")))
            )
            newFormBody.a(
                y_2.a(
                    "Content-Disposition",
                    "form-data; name=\"version\"",
                    "Content-Transfer-Encoding",
                    "binary"
                ),
                CommonUtils.toRequestBody(version.toString())
            )
            newFormBody.a(
                y_2.a(
                    "Content-Disposition",
                    "form-data; name=\"app_version_type\"",
                    "Content-Transfer-Encoding",
                    "binary"
                ),
                CommonUtils.toRequestBody(app_version_type)
            )
            newFormBody.a(
                y_2.a(
                    "Content-Disposition",
                    "form-data; name=\"api_token\"",
                    "Content-Transfer-Encoding",
                    "binary"
                ),
                CommonUtils.toRequestBody(sign)
            )
            newRequestBody = newFormBody.a()
        } else if ("POST" == method || "PUT" == method || "DELETE" == method || "PATCH" == method) {
            var formBody: w_2? = null
            try {
                formBody = request.d_4 as w_2?
            } catch (e: ClassCastException) {
                // not a form body: signed without body parameters
            }
            var hashMap: MutableMap<String, String>? = null
            if (null != formBody && formBody.a.size > 0) {
                hashMap = HashMap()
                for (i in 0 until formBody.a.size) {
                    hashMap[z_2.a(formBody.a.get(i), true)] =
                        z_2.a(formBody.b.get(i), true)
                }
            }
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
            val formBodyBuilder = w_2.a()
            if (hashMap != null) {
                for (entry in hashMap.entries) {
                    formBodyBuilder.b(entry.key, entry.value)
                }
            }
            formBodyBuilder.b(
                "u_token",
                base64Utf8(TokenKey.instance.getToken(""))
            )
            formBodyBuilder.b("version", version.toString())
            formBodyBuilder.b("app_version_type", app_version_type)
            formBodyBuilder.b("api_token", sign)
            newRequestBody = formBodyBuilder.a()
        } else {
            val hashMap: MutableMap<String, String> = HashMap()
            val url = request.a_4
            // query names sit at even indexes of the name/value list, their values right after
            val list1: Set<String>
            if (url.g == null) {
                list1 = Collections.emptySet<String>()
            } else {
                val names = LinkedHashSet<String>()
                for (i in 0 until url.g.size step 2) {
                    names.add(url.g[i])
                }
                list1 = Collections.unmodifiableSet(names)
            }
            var j = 0
            for (key in list1) {
                val values = url.g ?: throw IndexOutOfBoundsException()
                hashMap[key] = values[j * 2 + 1]
                j++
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
            signParams.b(
                "u_token",
                base64Utf8(TokenKey.instance.getToken(""))
            )
            signParams.a("version", version.toString())
            signParams.a("app_version_type", "zfb")
            signParams.b("api_token", sign)
        }
        val requestBuilder: g0.a = g0.a(request)
        requestBuilder.a(signParams.a())
        if (newRequestBody != null) {
            requestBuilder.a("POST", newRequestBody)
        } else {
            val oldBody = request.d_4
            if (oldBody != null) requestBuilder.a("POST", oldBody)
        }
        requestBuilder.a(request.c)
        return chain.a(requestBuilder.a(), chain.b, chain.c)
    }
    /***
     * md5转换
     *
     */
    fun md5(str: String): String {
        // 生成一个MD5加密计算摘要
        try {
            val md = MessageDigest.getInstance("MD5")
            //计算md5函数
            val digest = md.digest(str.toByteArray())
            val sb = StringBuffer()
            for (b in digest) {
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
        const val version = 7
        const val app_version_type = "sht"
    }
}
