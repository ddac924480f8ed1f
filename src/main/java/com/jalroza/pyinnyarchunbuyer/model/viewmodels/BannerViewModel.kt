/*
 * Exposes banner queries to the UI by forwarding each call unchanged to a repository built from
 * the application, and keeps no state of its own.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository

class BannerViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    fun getBannerList(bannerType:Int) = repository.getBannerList(bannerType)

    fun getBannerById(id: Int) = repository.getBannerById(id)

    fun getBannerLink() = repository.getBannerLink()
}
