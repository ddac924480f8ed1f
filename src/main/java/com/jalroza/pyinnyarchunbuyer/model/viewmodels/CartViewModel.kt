/*
 * Keeps the cart flow's state and turns it into server calls through a BaseRepository. The cart
 * fragments share one instance through activityViewModels. DeliveryDateFragment writes
 * cartData.deliveryInfo.deliveryDate, PaymentFragment writes the payment fields, and createOrder
 * copies all of it into the single orderReq. An order takes two calls in order: createOrder first,
 * then postOrder with the orderId from its response.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.request.AddToCartRequestData
import com.jalroza.pyinnyarchunbuyer.model.request.OrderReq
import com.jalroza.pyinnyarchunbuyer.model.response.CartResponseData
import com.jalroza.pyinnyarchunbuyer.model.response.PostOrderResponse
import com.jalroza.pyinnyarchunbuyer.network.Resource

class CartViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    var cartData = CartResponseData()
    var paymentService = CartResponseData.PaymentServiceCart()
    var orderReq = OrderReq()
    /**
     * PaymentFragment writes selectedBankID through transactionID right before it calls
     * createOrder.
     */
    var selectedBankID = 0
    var paymentPhone = ""
    var paymentRemark = ""
    var encodedImage = ""
    var transactionID = ""

    fun getCartDetail() = repository.getCartDetail()

    /**
     * Sends the quantities now held in cartData.
     */
    fun updateProductCart() = repository.updateProductCart(cartData.productInfo.map {
        // One entry per cart row with that row's current qty, so the whole cart goes out in one
        // PUT.
        AddToCartRequestData(it.productId, it.qty, it.skuId)
    })

    /**
     * The row is named by both ids, so two SKUs of one product are removed separately.
     */
    fun deleteProductCart(productId: Int, skuId: Int) = repository.deleteProductCart(productId, skuId)

    /**
     * Builds the order from cartData, so the cart detail must be loaded into it first. Cash on
     * delivery (payment service 7 on the server) sends no payment info; any other payment sends
     * the service, phone, remark and image the payment screen stored here.
     */
    fun createOrder(isCashOnDelivery: Boolean, isFromBank: Boolean): LiveData<Resource<PostOrderResponse>> {
        orderReq.totalAmt = cartData.totalAmt
        // The net adds delivery to the item total: totalAmt 5000 with deliveryAmt 1500 gives 6500.
        orderReq.netAmt = cartData.totalAmt + cartData.deliveryInfo.deliveryAmt
        orderReq.deliveryFee = cartData.deliveryInfo.deliveryAmt
        orderReq.productInfo = cartData.productInfo.map {
            // The promoted price wins when it is non-zero: price 3000 with promotePrice 2500 sends
            // 2500, and promotePrice 0 sends 3000.
            OrderReq.ProductInfo(if (it.promotePrice != 0) it.promotePrice else it.price, it.productId, it.qty, it.skuId)
        }
        orderReq.deliveryInfo.address = cartData.deliveryInfo.address
        orderReq.deliveryInfo.cityId = cartData.deliveryInfo.cityId
        orderReq.deliveryInfo.deliverServiceId = cartData.deliveryInfo.deliveryServiceId
        orderReq.deliveryInfo.name = cartData.deliveryInfo.name
        orderReq.deliveryInfo.phoNo = cartData.deliveryInfo.phoNo
        orderReq.deliveryInfo.remark = cartData.deliveryInfo.remark
        orderReq.deliveryInfo.townshipId = cartData.deliveryInfo.townshipId
        // deliveryDate is "date(fromTime-toTime)" or ""
        val deliveryDate = cartData.deliveryInfo.deliveryDate
        // For "<day>(9:00-12:00)", the split on "(" gives the day and "9:00-12:00)". Only that
        // second part is split on "-", so dashes inside the day do no harm. That split gives
        // "9:00" and "12:00)", and dropping the last character leaves toTime "12:00".
        if (deliveryDate.isNotEmpty()) {
            val dataSplit = deliveryDate.split("(")
            val timeSplit = dataSplit[1].split("-")
            orderReq.deliveryInfo.deliveryDate = dataSplit[0]
            orderReq.deliveryInfo.fromTime = timeSplit[0]
            orderReq.deliveryInfo.toTime = timeSplit[1].substring(0, timeSplit[1].length - 1)
        } else {
            // orderReq is reused across calls, so these fields are cleared here rather than
            // keeping an earlier order's slot.
            orderReq.deliveryInfo.deliveryDate = ""
            orderReq.deliveryInfo.fromTime = ""
            orderReq.deliveryInfo.toTime = ""
        }

        orderReq.paymentInfo = if (isCashOnDelivery) {
            null
        } else {
            // Arguments follow the PaymentInfo constructor: image, bank id (0 unless isFromBank),
            // service id, phone and remark.
            OrderReq.PaymentInfo(
                OrderReq.PaymentInfo.ApprovalImage(encodedImage, "jpg"),
                if (isFromBank) selectedBankID else 0,
                paymentService.id,
                paymentPhone,
                paymentRemark
            )
        }
        return repository.createOrder(orderReq)
    }

    fun postOrder(orderID: Int) = repository.postOrder(orderID)
}
