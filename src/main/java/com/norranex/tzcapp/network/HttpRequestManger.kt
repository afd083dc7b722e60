/*
 * Holds one shared ApiService, created on first access against HttpConstant.getBaseUrl() and
 * synchronized so that concurrent first callers share it.
 */
package com.norranex.tzcapp.network

class HttpRequestManger {

    companion object {
        val versionApiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VersionNetworkApi.instance.getApi(
                ApiService::class.java, HttpConstant.getBaseUrl()
            )
        }
    }
}
