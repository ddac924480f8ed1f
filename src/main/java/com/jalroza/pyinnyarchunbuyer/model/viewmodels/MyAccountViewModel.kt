/*
 * Loads account data and the policy from a repository and builds the multipart form for a name and
 * logo update.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.response.MessageResponse
import com.jalroza.pyinnyarchunbuyer.network.Resource

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MyAccountViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    /**
     * Empty until a caller assigns it.
     */
    var imageUri = ""

    fun getMyAccount(userId: Int) = repository.getMyAccount(userId)

    /**
     * Wraps each text value as a form-typed request body keyed by its server field name. It then
     * hands the map, along with the optional file part, to the repository, and a null files value
     * passes through unchanged.
     */
    fun changeNameAndLogo(files : MultipartBody.Part?, userId: String, name: String, applicationConfigId: String):
            LiveData<Resource<MessageResponse>> {
        val map: MutableMap<String, RequestBody> = HashMap()

        map["UserId"] = userId.toRequestBody(MultipartBody.FORM)

        map["Name"] = name.toRequestBody(MultipartBody.FORM)

        map["ApplicationConfigId"] = applicationConfigId.toRequestBody(MultipartBody.FORM)

        return repository.changeNameAndLogo(files, map)

    }

    fun getPolicy() = repository.getPolicy()

}
