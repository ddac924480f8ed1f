/*
 * Builds reward-redemption orders from a cart detail held in this view model and submits them
 * through the repository. Callers load the cart with getRewardCartDetail, store it in
 * rewardCartDeail and set the payment fields, because the redeem methods read those fields. Each
 * redeem method copies the cart amounts, product lines, delivery details and payment choice into
 * the one shared redeemOrderReq, then returns the repository's LiveData. The two redeem methods
 * fill the request the same way. They differ only in the repository call they make, and
 * redeemOrderByKPay also logs the request.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.request.RedeemOrderReq
import com.jalroza.pyinnyarchunbuyer.model.response.CartResponseData
import com.jalroza.pyinnyarchunbuyer.model.response.PostOrderResponse
import com.jalroza.pyinnyarchunbuyer.model.response.RewardCartDetail
import com.jalroza.pyinnyarchunbuyer.network.Resource

class RewardCartViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    /**
     * Sent as paymentInfo.bankId only when a redeem call passes isFromBank; otherwise bankId
     * becomes 0.
     */
    var selectedBankID = 0
    var skuID = 0
    var productID = 0
    /**
     * The source of every amount, product line and delivery field in the request. Nothing in this
     * class assigns it after loading, so callers must store the loaded detail here before
     * redeeming.
     */
    var rewardCartDeail = RewardCartDetail()
    /**
     * Reused across calls: each redeem call overwrites the fields it sets, and any other fields
     * keep their earlier values.
     */
    var redeemOrderReq = RedeemOrderReq()
    var paymentService = CartResponseData.PaymentServiceCart()
    var paymentPhone = ""
    var paymentRemark = ""
    /**
     * Sent as the approval image only when the order is not cash on delivery.
     */
    var encodedImage =""
    var transactionID = ""
    /**
     * Returns the repository's LiveData directly; the result is not kept in rewardCartDeail.
     */
    fun getRewardCartDetail(productID: Int, skuID: Int): MutableLiveData<Resource<RewardCartDetail>> {
        return repository.getRewardCartDetail(productID, skuID)
    }

    /**
     * Returns the repository's LiveData for the submitted request; isCashOnDelivery and isFromBank
     * choose the payment fields.
     */
    fun redeemOrder(
        isNoPaymentRequired: Boolean,
        isCashOnDelivery: Boolean,
        isFromBank: Boolean
    ): LiveData<Resource<PostOrderResponse>> {

        redeemOrderReq.totalAmt = rewardCartDeail.totalAmt
        // Delivery is added on top of the item total, e.g. totalAmt 1000 with deliveryAmt 200
        // gives netAmt 1200.
        redeemOrderReq.netAmt = rewardCartDeail.totalAmt+rewardCartDeail.deliveryInfo.deliveryAmt
        redeemOrderReq.deliveryFee = rewardCartDeail.deliveryInfo.deliveryAmt
        redeemOrderReq.totalPoint = rewardCartDeail.totalPoint
        redeemOrderReq.myOwnPoint = rewardCartDeail.myOwnPoint
        redeemOrderReq.platForm = 1
        // One request line per cart line, in the same order; an empty cart gives an empty list.
        redeemOrderReq.productInfo = rewardCartDeail.productInfo.map {
            RedeemOrderReq.ProductInfo(it.point, it.productId, it.qty, it.rewardAmount,it.rewardPercent,it.skuId)
        }
        redeemOrderReq.deliveryInfo.address = rewardCartDeail.deliveryInfo.address
        redeemOrderReq.deliveryInfo.cityId = rewardCartDeail.deliveryInfo.cityId
        redeemOrderReq.deliveryInfo.deliverServiceId = rewardCartDeail.deliveryInfo.deliveryServiceId
        redeemOrderReq.deliveryInfo.name = rewardCartDeail.deliveryInfo.name
        redeemOrderReq.deliveryInfo.phoNo = rewardCartDeail.deliveryInfo.phoNo
        redeemOrderReq.deliveryInfo.remark = rewardCartDeail.deliveryInfo.remark
        redeemOrderReq.deliveryInfo.townshipId = rewardCartDeail.deliveryInfo.townshipId
        // deliveryDate is expected as "date(fromTime-toTime)"
        val deliveryDate = rewardCartDeail.deliveryInfo.deliveryDate
        // A null or empty date clears all three request fields. Otherwise "Mon(9-12)" splits on
        // "(" into date "Mon" and on "-" into fromTime "9" and toTime "12".
        if (!deliveryDate.isNullOrEmpty()){
            val dataSplit: List<String> = deliveryDate.split("(")
            val  date = dataSplit[0]
            val timeSplit = dataSplit[1].split("-")
            val fromTime = timeSplit[0]
            // Drops the last character, the closing ")".
            val toTime = timeSplit[1].substring(0, timeSplit[1].length-1)
            redeemOrderReq.deliveryInfo.deliveryDate = date
            redeemOrderReq.deliveryInfo.fromTime = fromTime
            redeemOrderReq.deliveryInfo.toTime = toTime
        }else{
            redeemOrderReq.deliveryInfo.deliveryDate = ""
            redeemOrderReq.deliveryInfo.fromTime = ""
            redeemOrderReq.deliveryInfo.toTime = ""
        }


        if(isFromBank){
            redeemOrderReq.paymentInfo.bankId = selectedBankID
        }else{
            redeemOrderReq.paymentInfo.bankId = 0
        }

        // Cash on delivery sends an empty image, service id 7, the delivery phone and a null
        // remark. Other payments send the entered image, the chosen service, the phone and the
        // remark.
        if (isCashOnDelivery){
            redeemOrderReq.paymentInfo.approvalImage.approvalImage = ""
            redeemOrderReq.paymentInfo.approvalImage.approvalImageExtension = "jpg"
            redeemOrderReq.paymentInfo.paymentServiceId = 7
            redeemOrderReq.paymentInfo.phoNo = rewardCartDeail.deliveryInfo.phoNo
            redeemOrderReq.paymentInfo.remark = null
        }else{
            redeemOrderReq.paymentInfo.approvalImage.approvalImage = encodedImage
            redeemOrderReq.paymentInfo.approvalImage.approvalImageExtension = "jpg"
            redeemOrderReq.paymentInfo.paymentServiceId = paymentService.id
            redeemOrderReq.paymentInfo.phoNo = paymentPhone
            redeemOrderReq.paymentInfo.remark = paymentRemark
        }

        // The request object itself is passed, so later edits to redeemOrderReq touch the same
        // instance.
        return repository.redeemOrder(redeemOrderReq)

    }

    /**
     * Fills redeemOrderReq exactly as redeemOrder does, but submits it through the repository's
     * KBZPay call.
     */
    fun redeemOrderByKPay(
        isNoPaymentRequired: Boolean,
        isCashOnDelivery: Boolean,
        isFromBank: Boolean
    ): LiveData<Resource<PostOrderResponse>> {

        redeemOrderReq.totalAmt = rewardCartDeail.totalAmt
        redeemOrderReq.netAmt = rewardCartDeail.totalAmt+rewardCartDeail.deliveryInfo.deliveryAmt
        redeemOrderReq.deliveryFee = rewardCartDeail.deliveryInfo.deliveryAmt
        redeemOrderReq.totalPoint = rewardCartDeail.totalPoint
        redeemOrderReq.myOwnPoint = rewardCartDeail.myOwnPoint
        redeemOrderReq.platForm = 1
        redeemOrderReq.productInfo = rewardCartDeail.productInfo.map {
            RedeemOrderReq.ProductInfo(it.point, it.productId, it.qty, it.rewardAmount,it.rewardPercent,it.skuId)
        }
        redeemOrderReq.deliveryInfo.address = rewardCartDeail.deliveryInfo.address
        redeemOrderReq.deliveryInfo.cityId = rewardCartDeail.deliveryInfo.cityId
        redeemOrderReq.deliveryInfo.deliverServiceId = rewardCartDeail.deliveryInfo.deliveryServiceId
        redeemOrderReq.deliveryInfo.name = rewardCartDeail.deliveryInfo.name
        redeemOrderReq.deliveryInfo.phoNo = rewardCartDeail.deliveryInfo.phoNo
        redeemOrderReq.deliveryInfo.remark = rewardCartDeail.deliveryInfo.remark
        redeemOrderReq.deliveryInfo.townshipId = rewardCartDeail.deliveryInfo.townshipId
        // deliveryDate is expected as "date(fromTime-toTime)"
        val deliveryDate = rewardCartDeail.deliveryInfo.deliveryDate
        if (!deliveryDate.isNullOrEmpty()){
            val dataSplit: List<String> = deliveryDate.split("(")
            val  date = dataSplit[0]
            val timeSplit = dataSplit[1].split("-")
            val fromTime = timeSplit[0]
            val toTime = timeSplit[1].substring(0, timeSplit[1].length-1)
            redeemOrderReq.deliveryInfo.deliveryDate = date
            redeemOrderReq.deliveryInfo.fromTime = fromTime
            redeemOrderReq.deliveryInfo.toTime = toTime
        }else{
            redeemOrderReq.deliveryInfo.deliveryDate = ""
            redeemOrderReq.deliveryInfo.fromTime = ""
            redeemOrderReq.deliveryInfo.toTime = ""
        }


        if(isFromBank){
            redeemOrderReq.paymentInfo.bankId = selectedBankID
        }else{
            redeemOrderReq.paymentInfo.bankId = 0
        }

        if (isCashOnDelivery){
            redeemOrderReq.paymentInfo.approvalImage.approvalImage = ""
            redeemOrderReq.paymentInfo.approvalImage.approvalImageExtension = "jpg"
            redeemOrderReq.paymentInfo.paymentServiceId = 7
            redeemOrderReq.paymentInfo.phoNo = rewardCartDeail.deliveryInfo.phoNo
            redeemOrderReq.paymentInfo.remark = null
        }else{
            redeemOrderReq.paymentInfo.approvalImage.approvalImage = encodedImage
            redeemOrderReq.paymentInfo.approvalImage.approvalImageExtension = "jpg"
            redeemOrderReq.paymentInfo.paymentServiceId = paymentService.id
            redeemOrderReq.paymentInfo.phoNo = paymentPhone
            redeemOrderReq.paymentInfo.remark = paymentRemark
        }

        // Writes the request's toString output to the log at error level before sending.
        Log.e("RedeemREQUEST >>",redeemOrderReq.toString())
        return repository.redeemOrderByKBZPay(redeemOrderReq)

    }
}
