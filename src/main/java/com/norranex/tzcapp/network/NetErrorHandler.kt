/*
 * Maps a Throwable from a network call to a RepResult.Error, whose code and text come from the key
 * and value of an Error entry. The type groups are checked in order, and the first match returns.
 * Anything unmatched becomes UNKNOWN, keeping the exception's own message when it has one.
 */
package com.norranex.tzcapp.network

import android.net.ParseException
import android.text.TextUtils
import android.util.Log
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

object NetErrorHandler {
    private val tag =NetErrorHandler::class.java.simpleName
    fun handleException (e: Throwable):RepResult.Error{
        var exception:RepResult.Error
        Log.e(tag,"e is $e")
        // Retrofit throws HttpException for non-2xx replies, so server status errors are reported
        // as NETWORK_ERROR in the same way as refused connections.
        if (e is HttpException || e is ConnectException) {
            exception = RepResult.Error(Error.NETWORK_ERROR.key,Exception(Error.NETWORK_ERROR.value))
            return exception
        }

        //服务器返回错误
        if (e is JsonParseException
            || e is JSONException
            || e is ParseException
            || e is MalformedJsonException) {
            exception = RepResult.Error(Error.PARSE_ERROR.key,Exception(Error.PARSE_ERROR.value))
            return exception
        }
        //证书出错
        if (e is SSLException) {
            exception =  RepResult.Error(Error.SSL_ERROR.key,Exception(Error.SSL_ERROR.value))
            return exception
        }
        //连接超时
        if (e is SocketTimeoutException) {
            exception = RepResult.Error(Error.TIMEOUT_ERROR.key,Exception(Error.TIMEOUT_ERROR.value))
            return exception
        }

        //连接未知主机
        if (e is UnknownHostException) {
            exception = RepResult.Error(Error.UNKNOWN_HOST_ERROR.key,Exception(Error.UNKNOWN_HOST_ERROR.value))
            return exception
        }
        //其他异常
        val errMsg = e.message
        // TextUtils.isEmpty is true for both null and empty text, so the !! below only runs on a
        // non-empty message.
        exception = if (TextUtils.isEmpty(errMsg)) {
            RepResult.Error(Error.UNKNOWN.key,Exception(Error.UNKNOWN.value))
        } else {
            RepResult.Error(Error.UNKNOWN.key,Exception(errMsg!!))
        }
        return exception
    }

}
