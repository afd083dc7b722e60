/*
 * Declares the Retrofit endpoint that checks a version number against the server and returns the
 * reply wrapped in ApiResponse.
 */
package com.norranex.tzcapp.network

import com.norranex.tzcapp.bean.VersionBean
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("user-application/version/check")
    suspend fun getVersion(@Query(value = "versionNo") versionNo: String): ApiResponse<VersionBean>

}
