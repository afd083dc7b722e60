/*
 * Wraps one server reply and answers the BaseResponse questions that BaseRepository.net asks: code
 * 200 means success and 401 means an invalid token.
 */
package com.norranex.tzcapp.network

data class ApiResponse<out T>(
    val code: Int? = 0,
    val message: String?,
    val result: T,
    val resultType: Int
) : BaseResponse<T>() {
    //是否请求成功
    override fun isSucces(): Boolean {
        //这里修改成你们实际服务器返回的code
        code?.let {
            // A null code skips the let block and falls through to false, as does any other code
            // such as 500.
            return it == 200
        }
        return false
    }

    //获取状态码
    override val responseCode: String
        get() = code.toString()

    //获取服务器data部分的数据
    override val responseData: T
        get() = result

    //获取服务器数据msg部分
    override val responseMsg: String
        get() = message ?: ""
    //token 是否有效
    override fun tokenIsInvalid(): Boolean {
        //这里修改成你们实际服务器返回的token再次请求的code,看项目服务端提前定义好
        code?.let {
            return it == 401
        }
        return false
    }
}
