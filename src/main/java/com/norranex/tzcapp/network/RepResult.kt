/*
 * Sealed result type for repository calls. Error extends RepResult<Nothing>, so it can stand in
 * for any RepResult<T>.
 */
package com.norranex.tzcapp.network

/**
 * Repository层数据经过一次转换
 */
sealed class RepResult<out R> {

    data class Success<out T>(val data: T, val message:String= "") : RepResult<T>()
    data class Error(val code: String,val exception: Exception) : RepResult<Nothing>()

    override fun toString(): String {
        return when(this){
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
