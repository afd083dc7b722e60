/*
 * Abstract contract for a server reply, which BaseRepository.net reads to decide success and to
 * pull out the code, data and message.
 */
package com.norranex.tzcapp.network

import java.io.Serializable

abstract class BaseResponse<out T> : Serializable {
    //是否请求成功
    abstract fun isSucces():Boolean
    //token 是否有效
    abstract fun tokenIsInvalid():Boolean
    //获取响应状态码
    abstract val responseCode:String
    //获取服务器data部分的数据
    abstract val responseData:T
    //获取服务器数据msg部分
    abstract val responseMsg:String
}
