/*
 * Sends phone number changes to a repository unchanged and carries an isProfile flag, false by
 * default, that callers set and read themselves.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.response.ChangePhoneNumberData

class ChangePhoneNumberViewModel (application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    var isProfile = false

    fun changePhoneNumber(changePhoneNumberData: ChangePhoneNumberData) = repository.changePhoneNumber(changePhoneNumberData)
}
