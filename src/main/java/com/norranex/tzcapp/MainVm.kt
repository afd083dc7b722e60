/*
 * Fetches version data on viewModelScope and publishes it through the version LiveData that
 * MainActivity observes. Each getVersion call starts a new fetch.
 */
package com.norranex.tzcapp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norranex.tzcapp.bean.VersionData
import com.norranex.tzcapp.version.VersionRepository
import kotlinx.coroutines.launch

class MainVm: ViewModel() {
    private val versionRepository = VersionRepository()
    val version = MutableLiveData<VersionData>()

    fun getVersion() {
        viewModelScope.launch {
            // postValue accepts the result from whatever thread the repository call resumes on.
            version.postValue(versionRepository.getVersion())
        }
    }
}
