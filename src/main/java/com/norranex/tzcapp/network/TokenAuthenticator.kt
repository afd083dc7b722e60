/*
 * OkHttp interceptor that adds package name, version and certification headers to each request. It
 * then reads the whole response body and returns a copy of the response with a body rebuilt from
 * that text.
 */
package com.norranex.tzcapp.network

import com.norranex.tzcapp.MyApp
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

//为请求添加公共请求头
class TokenAuthenticator : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val requestBuilder = originalRequest.newBuilder()
            .header(HttpConstant.APPPACKAGENAME, MyApp.appContext.packageName)
            .addHeader(HttpConstant.VERSION, "v3.0")
            .addHeader(
                HttpConstant.CERTIFICATION_MARK,
                "http://app.brand.example"
            )
        requestBuilder.method(originalRequest.method, originalRequest.body)
        val response = chain.proceed(requestBuilder.build())
        val body: ResponseBody? = response.body
        val contentType = body?.contentType()
        // string() reads the stream to the end and closes it, so the original body cannot be
        // passed on. A new body is built from the text with the same content type.
        val bodyStr = body?.string()

        return response.newBuilder()
            .body(ResponseBody.create(contentType, bodyStr!!))
            .build()
    }
}
