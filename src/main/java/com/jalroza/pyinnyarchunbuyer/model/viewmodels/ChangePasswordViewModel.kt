/*
 * Passes password changes straight to a repository and keeps one flag, toRuleFragment, which
 * starts false and is read or written only by callers.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.response.ChangePasswordData

class ChangePasswordViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    var toRuleFragment = false

    fun changePassword(changePasswordData: ChangePasswordData)= repository.changePassword(changePasswordData)

}
