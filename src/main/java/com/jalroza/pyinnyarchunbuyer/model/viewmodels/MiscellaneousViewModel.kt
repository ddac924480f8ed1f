/*
 * Fetches cities, and the towns of a chosen city, from a repository. It keeps the user's picks,
 * the selection flags and both lists as fields that callers fill.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.response.City
import com.jalroza.pyinnyarchunbuyer.model.response.Town

class MiscellaneousViewModel(application: Application) : AndroidViewModel(application){
    private val repository = BaseRepository(application)

    var isNewSelectedCity = false
    var isNewSelectedTown = false
    var userSelectedCity = City()
    var userSelectedTown = Town()

    var cityList: List<City> = mutableListOf()
    var townList = arrayListOf<Town>()

    fun getCityData() = repository.getCity()

    /**
     * cityID selects which city's towns are requested, and the result is not stored in townList.
     */
    fun getTownData(cityID:Int) = repository.getTown(cityID)
}
