/*
 * Builds Retrofit service proxies from an OkHttp client and a Retrofit builder, which subclasses
 * finish through the two abstract hooks. getApi makes a new client and builder on every call, so a
 * proxy is worth keeping once made, as HttpRequestManger does with a lazy value.
 */
package com.norranex.tzcapp.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseNetworkApi {

    /**
     * retrofit 的配置添加另一个配置
     */
    abstract fun setRetrofitBuilder (builder: Retrofit.Builder): Retrofit.Builder
    /**
     * okhttp的添加配置
     */
    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder
    /**
     * get retrofit creat
     */
    fun <S> getApi(serviceClass: Class<S>,baseUrl: String): S {
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl).client(getOkHttpClient())
        return setRetrofitBuilder(retrofitBuilder).build().create(serviceClass)
    }
    private fun getOkHttpClient():OkHttpClient{
        val builder= OkHttpClient.Builder()
        return setHttpClientBuilder(builder).build()
    }

}
