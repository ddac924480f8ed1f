/*
 * Drives an order detail screen. Callers set orderID first, because getOrderDetail reads that
 * field rather than taking a parameter, and then use the repository calls to pay again, cancel the
 * order and list banks. The other fields start empty or default and are filled only by callers.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.request.OrderCancelReq
import com.jalroza.pyinnyarchunbuyer.model.request.PayAgainRequestData
import com.jalroza.pyinnyarchunbuyer.model.response.BankResponse
import com.jalroza.pyinnyarchunbuyer.model.response.MessageResponse
import com.jalroza.pyinnyarchunbuyer.model.response.OrderDetailResponse
import com.jalroza.pyinnyarchunbuyer.model.response.PaymentService
import com.jalroza.pyinnyarchunbuyer.model.response.PaymentServiceX
import com.jalroza.pyinnyarchunbuyer.network.Resource

class OrderDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    /**
     * Defaults to 0, so calling getOrderDetail before assigning it requests order 0.
     */
    var orderID : Int = 0
    var odData = OrderDetailResponse()

    var bankList: List<BankResponse> = mutableListOf()
    var paymentApprovedImage = ""
    var encodedImage = ""

    var paymentService = PaymentService()
    var payAgainService = PaymentServiceX()

    fun getOrderDetail() = repository.getOrderDetail(orderID)

    fun paymentAgain(payAgainRequestData: PayAgainRequestData) = repository.paymentAgain(payAgainRequestData)

    /**
     * Uses its own orderID argument rather than the field and wraps it in a cancel request.
     */
    fun cancelOrder(orderID:Int): LiveData<Resource<MessageResponse>> {
        return repository.cancelOrder(OrderCancelReq(orderID))
    }

    fun getBanks() = repository.getBanks()
}
