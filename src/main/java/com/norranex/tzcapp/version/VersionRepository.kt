/*
 * Asks the server for an update to the installed version name and turns every outcome into a
 * VersionData. Only a non-null success payload yields true as the first argument. Other outcomes
 * pass a message instead.
 */
package com.norranex.tzcapp.version

import com.norranex.tzcapp.MyApp
import com.norranex.tzcapp.Utils
import com.norranex.tzcapp.bean.VersionData
import com.norranex.tzcapp.network.BaseRepository
import com.norranex.tzcapp.network.HttpRequestManger
import com.norranex.tzcapp.network.RepResult

class VersionRepository : BaseRepository() {

    suspend fun getVersion(): VersionData {
        val version = Utils.getVersionName(MyApp.appContext)
        // A null or blank local version name returns at once without a network call, with a
        // message that the local version number could not be read.
        if(version.isNullOrBlank()){
            return VersionData(false,false,"","","获取本地版本号失败")
        }

        return when (val res = net {
            HttpRequestManger.versionApiService.getVersion(version)
        }) {
            is RepResult.Error -> {
                val msg = res.exception.message?:""
                VersionData(false,false,"","",msg)
            }
            is RepResult.Success -> {
                val data = res.data
                // A successful call with no payload counts as no update, with the message that the
                // app is already the latest version.
                if(data == null){
                    VersionData(false,false,"","","当前已是最新版本")
                }else{
                    val force = data.forceUpdateFlag
                    // Missing content or URL becomes an empty string, so VersionData never gets
                    // null text.
                    val content = data.updateContent?:""
                    val url = data.updateUrl?:""
                    VersionData(true,force,url,content,"")
                }
            }
        }
    }


}
