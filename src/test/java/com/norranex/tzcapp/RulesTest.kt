/*
 * Unit checks of three rules: how NetErrorHandler maps exception types to Error codes and
 * messages, which ApiResponse codes count as success or as an invalid token, and the double-tap
 * window of NoDoubleClickListener.
 */
package com.norranex.tzcapp

import com.google.gson.JsonParseException
import com.norranex.tzcapp.network.ApiResponse
import com.norranex.tzcapp.network.Error
import com.norranex.tzcapp.network.NetErrorHandler
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * Reduces the handler's result to its code and its exception's message, so each pair compares
     * against one Error entry.
     */
    private fun handled(e: Throwable) = NetErrorHandler.handleException(e).let { it.code to it.exception.message }

    @Test
    fun netErrorHandlerNamesEachKindOfFailure() {
        val network = Error.NETWORK_ERROR.key to Error.NETWORK_ERROR.value
        // An HTTP 500 response counts as a network error, the same as a refused connection.
        assertEquals(network, handled(HttpException(Response.error<Any>(500, "".toResponseBody()))))
        assertEquals(network, handled(ConnectException("refused")))
        assertEquals(Error.PARSE_ERROR.key to Error.PARSE_ERROR.value, handled(JsonParseException("bad")))
        assertEquals(Error.SSL_ERROR.key to Error.SSL_ERROR.value, handled(SSLHandshakeException("bad cert")))
        assertEquals(Error.TIMEOUT_ERROR.key to Error.TIMEOUT_ERROR.value, handled(SocketTimeoutException()))
        assertEquals(Error.UNKNOWN_HOST_ERROR.key to Error.UNKNOWN_HOST_ERROR.value, handled(UnknownHostException()))
        // For an unmatched exception the code is UNKNOWN's, and the message is the exception's own
        // when it has one, otherwise UNKNOWN's text.
        assertEquals(Error.UNKNOWN.key to "boom", handled(IllegalStateException("boom")))
        assertEquals(Error.UNKNOWN.key to Error.UNKNOWN.value, handled(IllegalStateException()))
    }

    @Test
    fun apiResponseSucceedsOnlyOn200AndMarksTheTokenInvalidOnlyOn401() {
        fun response(code: Int?) = ApiResponse(code, "m", Unit, 0)
        // Only 200 succeeds and only 401 marks the token invalid; a null code does neither.
        assertTrue(response(200).isSucces())
        assertFalse(response(200).tokenIsInvalid())
        assertFalse(response(401).isSucces())
        assertTrue(response(401).tokenIsInvalid())
        assertFalse(response(null).isSucces())
        assertFalse(response(null).tokenIsInvalid())
    }

    @Test
    fun tapsWithin500MsOfTheLastAreDropped() {
        // Waiting just past the window makes any tap from an earlier test old, so the first call
        // passes and the immediate second is dropped.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 1L)
        assertFalse(NoDoubleClickListener.isFastClick())
        assertTrue(NoDoubleClickListener.isFastClick())
    }
}
