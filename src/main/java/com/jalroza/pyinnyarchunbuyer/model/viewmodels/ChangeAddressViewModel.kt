/*
 * Forwards an address change to a repository and holds two flags, both false at first, that
 * callers set and read; nothing in this class changes them.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.response.ChangeAddressData

class ChangeAddressViewModel (application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    var isProfile = false
    var isFbLogin = false
    /**
     * Returns whatever the repository returns, and no result is cached here.
     */
    fun changeAddress(changeAddressData: ChangeAddressData) = repository.changeAddress(changeAddressData)
}
