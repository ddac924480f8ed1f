/*
 * Fetches voucher data for one order: set orderID first, then getVoucher or getPOSVoucher asks the
 * repository and returns its LiveData.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.response.POSVoucher
import com.jalroza.pyinnyarchunbuyer.model.response.VoucherResponse
import com.jalroza.pyinnyarchunbuyer.network.Resource

class VoucherViewModel(application: Application):AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    /**
     * Read at each fetch call, so a change affects only later calls; if never set, 0 is sent.
     */
    var orderID = 0

    fun getVoucher():MutableLiveData<Resource<VoucherResponse>>{
        return repository.getVoucher(orderID)
    }

    fun getPOSVoucher():MutableLiveData<Resource<POSVoucher>>{
        return repository.getPOSVoucher(orderID)
    }
}
