/*
 * Passes login, Facebook login and registration straight to a BaseRepository built from the
 * application. Each call returns the repository's LiveData of Resource results for the screen to
 * observe. isFBLogin is a flag held for callers; nothing in this class reads it.
 */
package com.jalroza.pyinnyarchunbuyer.ui.login

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.FacebookUserData
import com.jalroza.pyinnyarchunbuyer.model.UserData
import com.jalroza.pyinnyarchunbuyer.model.request.RegisterData
import com.jalroza.pyinnyarchunbuyer.model.response.FacebookUserTokenResponse
import com.jalroza.pyinnyarchunbuyer.model.response.UserTokenResponse
import com.jalroza.pyinnyarchunbuyer.network.Resource

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built from the application rather than an activity, so it holds no screen that the view
     * model could outlive.
     */
    private val repository = BaseRepository(application)
    var isFBLogin = false


    fun login(userData: UserData): MutableLiveData<Resource<UserTokenResponse>>{
        return repository.login(userData)
    }

    fun facebookLogin(facebookUserData: FacebookUserData): MutableLiveData<Resource<FacebookUserTokenResponse>>{
        return repository.facebookLogin(facebookUserData)
    }

    /**
     * Answers like login, so the new account can be logged in the same way.
     */
    fun register(registerData: RegisterData): MutableLiveData<Resource<UserTokenResponse>>{
        return repository.register(registerData)
    }

}
