/*
 * Runs a suspending network call and folds its outcome into a RepResult. Thrown errors go through
 * NetErrorHandler, and replies whose isSucces is false become an Error with the reply's code and
 * message. All other replies become a Success carrying the data and message.
 */
package com.norranex.tzcapp.network

import android.util.Log
import kotlinx.coroutines.CancellationException

open class BaseRepository {
    private val tag=BaseRepository::class.java.simpleName
    //主调用方法
    suspend fun <T> net(block: suspend () -> BaseResponse<T>): RepResult<T> {
        // Both the catch path and the success path overwrite this initial Error before it is
        // returned.
        var result: RepResult<T> = RepResult.Error("-1000",Exception("init error"))

        // Any Throwable from the block, except coroutine cancellation, is turned into an Error
        // instead of propagating.
        val response = try {
            block()
        }catch (e :Throwable){
            if (e is CancellationException) throw e
            Log.d(tag,"onFailure it is ${e.message}")

            // 需要判断下具体的异常类型
            result=NetErrorHandler.handleException(e)
            return result
        }
        Log.d(tag,"onSuccess")
        result= if (response.isSucces()) {
            Log.d(tag,"it.isSucces()")
            RepResult.Success(response.responseData,response.responseMsg)
        } else {
            Log.d(tag,"it is not success")
            RepResult.Error( response.responseCode,Exception(response.responseMsg))
        }
        return result

    }

}
