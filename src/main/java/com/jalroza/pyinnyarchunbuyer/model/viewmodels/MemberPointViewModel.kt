/*
 * Gathers member point, reward and level data from one repository for the UI. The fetch methods
 * return the repository's results directly. The four public fields start empty or default and are
 * filled only by callers, so reading them before they are assigned yields those defaults.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.response.MPResponse
import com.jalroza.pyinnyarchunbuyer.model.response.MemberLevel
import com.jalroza.pyinnyarchunbuyer.model.response.PointHistory
import com.jalroza.pyinnyarchunbuyer.model.response.RewardProductResponse

class MemberPointViewModel (application: Application) : AndroidViewModel(application){
    private val repository = BaseRepository(application)

    var mpData = MPResponse()
    var rewardItems: List<RewardProductResponse> = mutableListOf()
    var pointHistoryList: List<PointHistory> = mutableListOf()
    var memberLevelData: List<MemberLevel> = mutableListOf()

    /**
     * Sends a fixed second argument of 12 along with the user ID, and getMemberInfo does the same.
     */
    fun getMemberPointByUserID(userID:Int) =
        repository.getMemberPointByUserID(userID, 12)

    fun getRewardProductList(pageNumber :Int) =
        repository.getRewardProduct(pageNumber)

    fun getMemberPointHistory(userID: Int, pageNumber: Int, pageSize: Int) =
        repository.getPointHistory(userID, pageNumber, pageSize)

    fun getMemberConfig() =
        repository.getMemberConfig()

    fun getMemberInfo(userID: Int) = repository.getMemberInfo(userID, 12)
}
