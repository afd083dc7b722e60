/*
 * Builds the network setup for version-check requests by overriding the two builder hooks of
 * BaseNetworkApi. The OkHttp client gets a TokenAuthenticator interceptor, the SSL socket factory
 * and trust manager from HttpsUtil, and 5-second timeouts. Retrofit gets a default Gson converter
 * and a coroutine call adapter.
 */
package com.norranex.tzcapp.network

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class VersionNetworkApi : BaseNetworkApi() {

    companion object {
        /**
         * The synchronized lazy delegate makes the first access from any thread create one shared
         * instance, which every later access reuses.
         */
        val instance: VersionNetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VersionNetworkApi()
        }

    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.run {
            TokenAuthenticator().also {
                addInterceptor(it)
            }
            HttpsUtil.getInstance().apply {
                sslSocketFactory(sslSocketFactory, x509TrustManager)
            }
            // Connect, read and write are each capped at 5 seconds, so a stalled request fails
            // fast.
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.run {
            val gson = GsonBuilder().create()
            addConverterFactory(GsonConverterFactory.create(gson))
            addCallAdapterFactory(CoroutineCallAdapterFactory())
        }
        return builder
    }




}
