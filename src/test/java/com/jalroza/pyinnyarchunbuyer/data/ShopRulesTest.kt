package com.jalroza.pyinnyarchunbuyer.data

import com.jalroza.pyinnyarchunbuyer.model.request.AddToCartRequestData
import com.jalroza.pyinnyarchunbuyer.model.request.OrderCancelReq
import com.jalroza.pyinnyarchunbuyer.model.request.PayAgainRequestData
import com.jalroza.pyinnyarchunbuyer.model.request.RedeemOrderReq
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.*
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The server's rules that the screens' jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class ShopRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = startShopServer()

    private fun orders(voucher: String = "", pay: Int = 0, status: Int = 0, date: String = "", paid: String = "", page: Int = 1) =
        ok(OrderHistoryViewModel(app).getOrderHistoryList(1, voucher, pay, status, date, paid, page, 10)).map { it.orderId }

    @Test
    fun orderHistoryFiltersPagingAndVoucherSuggestions() {
        signIn(app)
        assertEquals((12 downTo 3).toList(), orders())
        assertEquals(listOf(2, 1), orders(page = 2))
        assertEquals(listOf(5, 3, 2, 1), orders(status = 4))
        assertEquals(listOf(11, 10, 4), orders(pay = 1))
        assertEquals(listOf(11, 10), orders(pay = 1, status = 1))
        assertEquals(listOf(9, 8), orders(date = "2024-5-1"))
        assertEquals(listOf(8), orders(paid = "2024-5-2"))
        assertEquals(listOf(12), orders(voucher = "1012"))
        assertEquals(listOf("VN-1012", "VN-1011", "VN-1010"), ok(OrderHistoryViewModel(app).getAutoSuggestVoucherNo(1, "vn-101", 1, 10)).toList())
    }

    @Test
    fun tokenDecidesTheUser() {
        assertEquals("Please log in.", refused(CartViewModel(app).getCartDetail()))
        signIn(app)
        assertEquals("Not allowed.", refused(OrderDetailViewModel(app).apply { orderID = 13 }.getOrderDetail()))
        assertEquals("Not allowed.", refused(OrderHistoryViewModel(app).getOrderHistoryList(3, "", 0, 0, "", "", 1, 10)))
        signIn(app, "09222222222", "susu1234")
        val cart = ok(CartViewModel(app).getCartDetail())
        assertTrue(cart.productInfo.isEmpty())
        assertEquals("", cart.deliveryInfo.areaInfo)
        AppSharedPreference(app).save("token", "made-up")
        assertEquals("Please log in.", refused(CartViewModel(app).getCartDetail()))
    }

    @Test
    fun variantValuesNarrowByTheChoice() {
        val vm = ProductDetailViewModel(app)
        fun next(product: Int, variant: Int, value: Int, current: Int): List<String> {
            vm.productId = product; vm.selectedVariantId = variant; vm.selectedValueId = value; vm.currentVariantId = current
            return ok(vm.getVariantValue()).map { it.valueName }
        }
        assertEquals(listOf("S", "M", "L"), next(101, 1, 1, 2))
        assertEquals(listOf("S", "M"), next(101, 1, 2, 2))
        assertEquals(listOf("Long"), next(104, 9, 20, 10))
        assertEquals(listOf("Short", "Long"), next(104, 9, 19, 10))
    }

    @Test
    fun searchSortsFiltersAndPages() {
        val vm = ProductSearchViewModel(app)
        fun search(type: Int, id: Int, tags: List<Int>, choose: Int, page: Int = 1, size: Int = 10) =
            ok(vm.getSearchItem(type, "", id, ArrayList(tags), choose, page, size)).productList!!.map { it.id }
        assertEquals(listOf(103, 101, 102, 104), search(2, 1, listOf(), 1))
        assertEquals(listOf(104, 102, 101, 103), search(2, 1, listOf(), 2))
        assertEquals(listOf(104, 101, 102, 103), search(2, 1, listOf(), 3))
        assertEquals(listOf(101, 102, 103, 104), search(2, 1, listOf(), 4))
        assertEquals(listOf(101, 102, 104), search(6, 11, listOf(), 4))
        assertEquals(listOf(108, 105, 101, 111, 113), search(5, 0, listOf(), 1))
        assertEquals(listOf(107, 114), search(3, 0, listOf(1), 4, page = 1, size = 2))
        assertEquals(listOf(108, 115), search(3, 0, listOf(1), 4, page = 2, size = 2))
        assertEquals(15, search(4, 0, listOf(), 3, size = 20).size)
    }

    @Test
    fun cartTotalsAndStock() {
        signIn(app)
        val vm = CartViewModel(app)
        val cart = ok(vm.getCartDetail())
        assertEquals(10800 * 2 + 6800 + 45000, cart.totalAmt)
        assertEquals(cart.totalAmt + 1500, cart.netAmt)
        val detail = ProductDetailViewModel(app)
        assertEquals("Only 6 left in stock.", refused(detail.addToCart(AddToCartRequestData(101, 5, 2))))
        assertEquals("Cotton Romper is out of stock.", refused(detail.addToCart(AddToCartRequestData(101, 1, 5))))
        ok(detail.addToCart(AddToCartRequestData(101, 4, 2)))
        vm.cartData = ok(vm.getCartDetail())
        assertEquals(6, vm.cartData.productInfo[0].qty)
        vm.cartData.productInfo[0].qty = 1
        ok(vm.updateProductCart())
        ok(vm.deleteProductCart(102, 7))
        assertEquals(10800 + 6800 + 1500, ok(vm.getCartDetail()).netAmt)
        assertEquals("This item is not in your cart.", refused(vm.deleteProductCart(102, 7)))
    }

    @Test
    fun ordersFromTheCartAndTheirPayments() {
        signIn(app)
        val vm = CartViewModel(app)
        vm.cartData = ok(vm.getCartDetail())
        vm.cartData.deliveryInfo.deliveryDate = "2024-7-1(9:00-12:00)"
        vm.paymentService = vm.cartData.paymentService.first { it.id == 5 }
        assertEquals("Please choose a bank.", refused(vm.createOrder(false, true)))
        vm.selectedBankID = 2
        val bank = ok(vm.createOrder(false, true))
        assertTrue(ok(vm.getCartDetail()).productInfo.isEmpty())
        assertEquals(6 - 2, ok(ProductDetailViewModel(app).getProductDetail(101)).skuValue.first { it.skuId == 2 }.qty)

        val detailVm = OrderDetailViewModel(app).apply { orderID = bank.orderId }
        val detail = ok(detailVm.getOrderDetail())
        assertEquals(74900, detail.netAmt.toInt())
        assertEquals("Unpaid", detail.orderStatus.paymentStatusName)
        assertEquals("9:00", detail.deliveryInfo.fromTime)
        val voucherVm = VoucherViewModel(app).apply { orderID = bank.orderId }
        assertEquals("This order has not been posted yet.", refused(voucherVm.getPOSVoucher()))
        ok(vm.postOrder(bank.orderId))
        assertEquals(3, ok(voucherVm.getPOSVoucher()).items.size)

        ok(detailVm.paymentAgain(PayAgainRequestData(bank.orderId, 1, 0, "09111111111")))
        assertEquals("Paid", ok(detailVm.getOrderDetail()).orderStatus.paymentStatusName)
        assertEquals("This order needs no payment.", refused(detailVm.paymentAgain(PayAgainRequestData(bank.orderId, 1))))

        ok(detailVm.cancelOrder(bank.orderId))
        assertEquals(6, ok(ProductDetailViewModel(app).getProductDetail(101)).skuValue.first { it.skuId == 2 }.qty)
        assertEquals("This order can no longer be cancelled.", refused(detailVm.cancelOrder(1)))
        vm.cartData = ok(vm.getCartDetail())
        assertEquals("Your cart is empty.", refused(vm.createOrder(true, false)))
    }

    @Test
    fun redeemingSpendsPoints() {
        signIn(app)
        val vm = RewardCartViewModel(app)
        vm.rewardCartDeail = ok(vm.getRewardCartDetail(109, 25))
        assertEquals("You don't have enough points.", refused(vm.redeemOrder(false, true, false)))
        vm.redeemOrderReq = RedeemOrderReq()
        vm.rewardCartDeail = ok(vm.getRewardCartDetail(110, 27))
        val order = ok(vm.redeemOrderByKPay(false, false, false))
        val points = MemberPointViewModel(app)
        assertEquals(571 - 300, ok(points.getMemberPointByUserID(1)).totalPoint)
        val detail = ok(OrderDetailViewModel(app).apply { orderID = order.orderId }.getOrderDetail())
        assertEquals(1000 + 1500, detail.netAmt.toInt())
        assertEquals("Unpaid", detail.orderStatus.paymentStatusName)
        assertEquals("This reward is not available.", refused(vm.getRewardCartDetail(107, 23)))
    }
}
