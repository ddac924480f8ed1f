package com.jalroza.pyinnyarchunbuyer.data

import com.jalroza.pyinnyarchunbuyer.model.FacebookUserData
import com.jalroza.pyinnyarchunbuyer.model.UserData
import com.jalroza.pyinnyarchunbuyer.model.request.RegisterData
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.*
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.login.LoginViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** One call of each kind through the view-models: LOADING, then SUCCESS with the seed data (or the server's ERROR). */
@RunWith(RobolectricTestRunner::class)
class DataCallsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = startShopServer()

    @Test
    fun loginFacebookLoginAndRegister() {
        val login = LoginViewModel(app)
        assertEquals("Wrong password.", refused(login.login(UserData("09111111111", "nope"))))
        val user = ok(login.login(UserData("09111111111", "aung1234")))
        assertEquals(1, user.userId)
        assertTrue(user.hasAddress && user.hasPhone && user.token.accessToken.isNotEmpty())

        val fb = ok(login.facebookLogin(FacebookUserData("fb-10001", "Ko Facebook")))
        assertEquals(3, fb.userId)
        assertFalse(fb.hasPhone || fb.isNewUser)

        val reg = ok(login.register(RegisterData("May", "09333333333", "may12345")))
        assertFalse(reg.hasAddress)
        assertEquals(reg.userId, ok(login.login(UserData("09333333333", "may12345"))).userId)
        assertEquals("This phone number is already registered.", refused(login.register(RegisterData("X", "09333333333", "x"))))
    }

    @Test
    fun homeLists() {
        val landing = LandingViewModel(app)
        assertEquals(listOf(1, 2, 3, 4), ok(landing.getCategoryList_2()).map { it.id })
        assertTrue(ok(landing.getPromotionItemList(1, 10)).all { it.promotePercent > 0 })
        assertEquals(104, ok(landing.getNewItemList(1, 6)).first().productId)
        assertEquals(107, (ok(landing.getPopularItemList(1, 10)) as ArrayList).first().id)
        assertEquals(listOf("Plush Rattle", "Gentle Baby Shampoo", "Teddy Bear"), ok(landing.getRewardList(1, 10)).map { it.name })
        assertTrue(ok(landing.getRequireCategoryListLanding(1, 50)).mainCategory!!.all { it.productListBuyers.size >= 2 })
        assertEquals(3, ok(BannerViewModel(app).getBannerList(1)).size)
        assertEquals(listOf("Rompers", "Baby Shoes"), ok(ProductSearchViewModel(app).getSubCategory(1)).map { it.name })
    }

    @Test
    fun productDetailAndUnknownProduct() {
        val vm = ProductDetailViewModel(app)
        val detail = ok(vm.getProductDetail(104))
        assertEquals(listOf("Color", "Size", "Material", "Sleeve"), detail.variant.map { it.name })
        assertEquals("Pink,S,Cotton,Short", detail.skuValue[0].value)
        assertTrue(detail.productCategory[0].isMainCategory)
        assertEquals("Product not found.", refused(vm.getProductDetail(999)))

        vm.productId = 104
        vm.mainCategoryID = 1
        assertFalse(ok(vm.getProductByRelatedCategory(1, 10)).any { it.productId == 104 })
        assertTrue(ok(vm.getProductByRelatedTag(arrayListOf(3), 1, 10)).all { 3 in it.tagId && it.productId != 104 })
    }

    @Test
    fun searchTagsAndSuggestions() {
        val vm = ProductSearchViewModel(app)
        val found = ok(vm.getSearchItem(1, "bottle", 0, arrayListOf(), 1, 1, 10))
        assertEquals(listOf("Glass Feeding Bottle", "Anti-colic Bottle"), found.productList!!.map { it.name })
        assertEquals(2, found.count)
        assertEquals(5, ok(vm.getSearchTag()).size)
        assertEquals(listOf("Teddy Bear"), ok(vm.getAutoSuggestText("tedd", 1, 10)).map { it.name })
    }

    @Test
    fun accountCitiesAndTownships() {
        signIn(app)
        val account = ok(MyAccountViewModel(app).getMyAccount(1))
        assertEquals("Kamayut", account.townshipName)
        val misc = MiscellaneousViewModel(app)
        assertEquals("Yangon", ok(misc.getCityData()).cityList!![0].name)
        assertEquals(4, ok(misc.getTownData(1)).townList.size)
        ok(MyAccountViewModel(app).changeNameAndLogo(
            MultipartBody.Part.createFormData("File", "a.png", byteArrayOf(1, 2).toRequestBody()), "1", "Aung Aung Ko", "12"
        ))
        val changed = ok(MyAccountViewModel(app).getMyAccount(1))
        assertEquals("Aung Aung Ko", changed.name)
        assertTrue(changed.url != account.url)
        assertTrue(ok(MyAccountViewModel(app).getPolicy()).content.isNotEmpty())
    }

    @Test
    fun cartOrdersVouchersPointsAndNotifications() {
        signIn(app)
        val cart = ok(CartViewModel(app).getCartDetail())
        assertEquals(listOf("Red,M", "Default", "White,S,3 pcs"), cart.productInfo.map { it.variation })
        assertEquals("Kamayut\u104aYangon", cart.deliveryInfo.areaInfo)

        val history = ok(OrderHistoryViewModel(app).getOrderHistoryList(1, "", 0, 0, "", "", 1, 10)) as ArrayList
        assertEquals(12, history.first().orderId)
        val detailVm = OrderDetailViewModel(app).apply { orderID = 3 }
        val detail = ok(detailVm.getOrderDetail())
        assertEquals(listOf("Teddy Bear", "Plush Rattle"), detail.orderItem.map { it.name })
        assertEquals(listOf(1, 2, 5), detail.paymentService.map { it.id })
        assertEquals(3, ok(detailVm.getBanks()).size)
        val voucherVm = VoucherViewModel(app).apply { orderID = 3 }
        assertEquals("VN-1003", ok(voucherVm.getVoucher()).voucherNo)
        assertEquals(21500, ok(voucherVm.getPOSVoucher()).netAmt)

        val points = MemberPointViewModel(app)
        assertEquals(571, ok(points.getMemberPointByUserID(1)).totalPoint)
        assertEquals("Silver", ok(points.getMemberInfo(1)).name)
        assertEquals(3, ok(points.getMemberConfig()).size)
        assertEquals(5, ok(points.getMemberPointHistory(1, 1, 10)).size)
        assertEquals(3, ok(points.getRewardProductList(1)).size)
        assertEquals(571, ok(RewardCartViewModel(app).getRewardCartDetail(110, 27)).myOwnPoint)

        val notifications = NotificationViewModel(app)
        assertEquals(listOf(1, 2, 3), ok(notifications.getNotifications(1)).map { it.id })
        assertEquals(1, ok(notifications.decreaseNotificationCount(1)).count)
    }
}
