/*
 * Wraps endpoints of the service from ApiClient.getService, one method each, so view-models get a
 * LiveData of Resource instead of a raw Retrofit Call. Every public method passes its arguments
 * unchanged to the matching api method. It then hands the Call to load, the one place that
 * enqueues requests and posts results. errorMessage serves load's non-2xx branch. The only shared
 * state is the api service built in the constructor, and each call gets its own LiveData, so
 * callers never share results.
 */
package com.jalroza.pyinnyarchunbuyer.data

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.jalroza.pyinnyarchunbuyer.model.FacebookUserData
import com.jalroza.pyinnyarchunbuyer.model.UserData
import com.jalroza.pyinnyarchunbuyer.model.request.AddToCartRequestData
import com.jalroza.pyinnyarchunbuyer.model.request.OrderCancelReq
import com.jalroza.pyinnyarchunbuyer.model.request.OrderReq
import com.jalroza.pyinnyarchunbuyer.model.request.PayAgainRequestData
import com.jalroza.pyinnyarchunbuyer.model.request.RedeemOrderReq
import com.jalroza.pyinnyarchunbuyer.model.request.RegisterData
import com.jalroza.pyinnyarchunbuyer.model.response.AccountResponse
import com.jalroza.pyinnyarchunbuyer.model.response.BankResponse
import com.jalroza.pyinnyarchunbuyer.model.response.BannerItem
import com.jalroza.pyinnyarchunbuyer.model.response.BannerLink
import com.jalroza.pyinnyarchunbuyer.model.response.CartResponseData
import com.jalroza.pyinnyarchunbuyer.model.response.CategoryItem
import com.jalroza.pyinnyarchunbuyer.model.response.ChangeAddressData
import com.jalroza.pyinnyarchunbuyer.model.response.ChangePasswordData
import com.jalroza.pyinnyarchunbuyer.model.response.ChangePhoneNumberData
import com.jalroza.pyinnyarchunbuyer.model.response.CityListResponse
import com.jalroza.pyinnyarchunbuyer.model.response.FacebookUserTokenResponse
import com.jalroza.pyinnyarchunbuyer.model.response.MPResponse
import com.jalroza.pyinnyarchunbuyer.model.response.MemberLevel
import com.jalroza.pyinnyarchunbuyer.model.response.MessageResponse
import com.jalroza.pyinnyarchunbuyer.model.response.NewItems
import com.jalroza.pyinnyarchunbuyer.model.response.NotificationCount
import com.jalroza.pyinnyarchunbuyer.model.response.NotificationData
import com.jalroza.pyinnyarchunbuyer.model.response.OrderDetailResponse
import com.jalroza.pyinnyarchunbuyer.model.response.OrderHistoryItem
import com.jalroza.pyinnyarchunbuyer.model.response.POSVoucher
import com.jalroza.pyinnyarchunbuyer.model.response.PointHistory
import com.jalroza.pyinnyarchunbuyer.model.response.PolicyResponse
import com.jalroza.pyinnyarchunbuyer.model.response.PopularItems
import com.jalroza.pyinnyarchunbuyer.model.response.PostOrderResponse
import com.jalroza.pyinnyarchunbuyer.model.response.ProductByRelatedCategory
import com.jalroza.pyinnyarchunbuyer.model.response.ProductDetailResponse
import com.jalroza.pyinnyarchunbuyer.model.response.ProductListByRelatedTagResponse
import com.jalroza.pyinnyarchunbuyer.model.response.ProductListItem
import com.jalroza.pyinnyarchunbuyer.model.response.ProductSearchResponse
import com.jalroza.pyinnyarchunbuyer.model.response.ProductSuggestionResponse
import com.jalroza.pyinnyarchunbuyer.model.response.PromotionItems
import com.jalroza.pyinnyarchunbuyer.model.response.RequireCategoryResponse
import com.jalroza.pyinnyarchunbuyer.model.response.RewardCartDetail
import com.jalroza.pyinnyarchunbuyer.model.response.RewardItem
import com.jalroza.pyinnyarchunbuyer.model.response.RewardProductResponse
import com.jalroza.pyinnyarchunbuyer.model.response.SubCategory
import com.jalroza.pyinnyarchunbuyer.model.response.TagData
import com.jalroza.pyinnyarchunbuyer.model.response.TownData
import com.jalroza.pyinnyarchunbuyer.model.response.UserTokenResponse
import com.jalroza.pyinnyarchunbuyer.model.response.VariantValue
import com.jalroza.pyinnyarchunbuyer.model.response.VoucherResponse
import com.jalroza.pyinnyarchunbuyer.network.ApiClient
import com.jalroza.pyinnyarchunbuyer.network.Resource

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every call answers with a LiveData that holds LOADING at once, then SUCCESS with the body, or
 * ERROR with the server's message (or the failure's, when the server can't be reached). The answer is
 * posted to the main thread, whichever thread the call ends on.
 */
class BaseRepository(application: Application) {
    /**
     * Service object created once from the application and used by every method below; the
     * repository keeps no other state.
     */
    private val api = ApiClient.getService(application)

    /**
     * Turns one prepared Call into a new LiveData. The first value is set with setValue, which
     * LiveData allows only on the main thread, so every public method must be called there. Each
     * call creates its own LiveData, so a screen that calls a method twice must observe the second
     * result separately.
     */
    private fun <T> load(call: Call<T>): MutableLiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        // Set before enqueue so an observer added right after this returns sees LOADING before any
        // result; LiveData gives a late observer only the newest value.
        result.value = Resource.loading()
        // Retrofit runs the request off the caller's thread, and a Call can run only once, which
        // is why every public method builds a fresh one from api.
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Any 2xx code counts as success, and body() may be null, for example on an empty
                // 204 reply, so SUCCESS can carry null. Otherwise the text comes from
                // errorMessage: a 404 whose body is {"message":"Not found"} yields ERROR "Not
                // found".
                result.postValue(if (response.isSuccessful) Resource.success(response.body()) else Resource.error(errorMessage(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Reached when no HTTP response was obtained, or it could not be read or
                // converted; a throwable without a message gets the fixed text.
                result.postValue(Resource.error(t.message ?: "Could not reach the server"))
            }
        })
        return result
    }

    /**
     * Builds the ERROR text for a non-2xx response, preferring the server's message over the
     * status code.
     */
    private fun errorMessage(response: Response<*>): String {
        val message = try {
            // errorBody().string() reads the body to the end and closes it, so it can be read only
            // once. Gson returns null for a null or empty string, and a JSON null message ends up
            // null here too.
            Gson().fromJson(response.errorBody()?.string(), MessageResponse::class.java)?.message
        } catch (e: Exception) {
            // Unreadable or non-JSON bodies, such as an HTML error page, fall back to the status
            // text instead of breaking the callback.
            null
        }
        // Example: a 500 reply with body {} or {"message":""} gives "Server error 500".
        return if (message.isNullOrEmpty()) "Server error ${response.code()}" else message
    }

    // account
    fun login(userData: UserData): MutableLiveData<Resource<UserTokenResponse>> = load(api.login(userData))

    fun facebookLogin(facebookUserData: FacebookUserData): MutableLiveData<Resource<FacebookUserTokenResponse>> =
        load(api.facebookLogin(facebookUserData))

    fun register(registerData: RegisterData): MutableLiveData<Resource<UserTokenResponse>> = load(api.register(registerData))

    fun getMyAccount(userId: Int): MutableLiveData<Resource<AccountResponse>> = load(api.getMyAccount(userId))

    fun changeAddress(changeAddressData: ChangeAddressData): MutableLiveData<Resource<MessageResponse>> =
        load(api.changeAddress(changeAddressData))

    fun changePassword(changePasswordData: ChangePasswordData): MutableLiveData<Resource<MessageResponse>> =
        load(api.changePassword(changePasswordData))

    fun changePhoneNumber(changePhoneNumberData: ChangePhoneNumberData): MutableLiveData<Resource<MessageResponse>> =
        load(api.changePhoneNumber(changePhoneNumberData))

    /**
     * Multipart form: the caller prepares the optional file part and the map of named text parts,
     * and both go to the api unchanged.
     */
    fun changeNameAndLogo(files: MultipartBody.Part?, map: MutableMap<String, RequestBody>): MutableLiveData<Resource<MessageResponse>> =
        load(api.changeNameAndLogo(files, map))

    fun getPolicy(): MutableLiveData<Resource<PolicyResponse>> = load(api.getPolicy())

    fun getCity(): MutableLiveData<Resource<CityListResponse>> = load(api.getCity())

    /**
     * Takes a city id, such as a City.id from the list that getCity returns.
     */
    fun getTown(cityID: Int): MutableLiveData<Resource<TownData>> = load(api.getTown(cityID))

    // home
    fun getBannerList(bannerType: Int): MutableLiveData<Resource<List<BannerItem>>> = load(api.getBannerList(bannerType))

    fun getBannerById(id: Int): MutableLiveData<Resource<BannerItem>> = load(api.getBannerById(id))

    fun getBannerLink(): MutableLiveData<Resource<BannerLink>> = load(api.getBannerLink())

    fun getCategoryList(): MutableLiveData<Resource<List<CategoryItem>>> = load(api.getCategoryList())

    fun getSubCategory(categoryId: Int): MutableLiveData<Resource<List<SubCategory>>> = load(api.getSubCategory(categoryId))

    /**
     * Paging values go through unchanged; this class checks neither their bounds nor whether pages
     * start at 0 or 1.
     */
    fun getEachCategoryData(productCategoryId: Int, pageNumber: Int, pageSize: Int): MutableLiveData<Resource<List<ProductListItem>>> =
        load(api.getEachCategoryData(productCategoryId, pageNumber, pageSize))

    fun getRequireCategoryListLanding(pageNumber: Int, pageSize: Int): MutableLiveData<Resource<RequireCategoryResponse>> =
        load(api.getRequireCategoryListLanding(pageNumber, pageSize))

    fun getPromotionItemList(pageNumber: Int, pageSize: Int): MutableLiveData<Resource<List<PromotionItems>>> =
        load(api.getPromotionItemList(pageNumber, pageSize))

    fun getPopularItemList(pageNumber: Int, pageSize: Int): MutableLiveData<Resource<List<PopularItems>>> =
        load(api.getPopularItemList(pageNumber, pageSize))

    fun getNewItemList(pageNumber: Int, pageSize: Int): MutableLiveData<Resource<List<NewItems>>> =
        load(api.getNewItemList(pageNumber, pageSize))

    fun getRewardList(pageNumber: Int, pageSize: Int): MutableLiveData<Resource<List<RewardItem>>> =
        load(api.getRewardList(pageNumber, pageSize))

    // product
    fun getProductDetail(productId: Int): MutableLiveData<Resource<ProductDetailResponse>> = load(api.getProductDetail(productId))

    fun getVariantValue(productId: Int, selectedVariantId: Int, selectedValueId: Int, currentVariantId: Int):
            MutableLiveData<Resource<ArrayList<VariantValue>>> =
        load(api.getVariantValue(productId, selectedVariantId, selectedValueId, currentVariantId))

    fun getProductByRelatedCategory(categoryId: Int, productId: Int, pageNumber: Int, pageSize: Int):
            MutableLiveData<Resource<List<ProductByRelatedCategory>>> =
        load(api.getProductByRelatedCategory(categoryId, productId, pageNumber, pageSize))

    fun getProductByRelatedTag(tagIds: List<Int>, productId: Int, pageNumber: Int, pageSize: Int):
            MutableLiveData<Resource<ProductListByRelatedTagResponse>> =
        load(api.getProductByRelatedTag(tagIds, productId, pageNumber, pageSize))

    // search
    fun getSearchItem(searchType: Int, productName: String, productCategoryId: Int, tagIds: List<Int>, choose: Int, pageNumber: Int, pageSize: Int):
            MutableLiveData<Resource<ProductSearchResponse>> =
        load(api.getSearchItem(searchType, productName, productCategoryId, tagIds, choose, pageNumber, pageSize))

    /**
     * Every call starts its own request and nothing here cancels an earlier one, so rapid calls
     * can have their replies arrive out of order.
     */
    fun getAutoSuggestText(text: String, pageNumber: Int, pageSize: Int): MutableLiveData<Resource<List<ProductSuggestionResponse>>> =
        load(api.getAutoSuggestText(text, pageNumber, pageSize))

    fun getSearchTag(): MutableLiveData<Resource<List<TagData>>> = load(api.getSearchTag())

    // cart
    fun getCartDetail(): MutableLiveData<Resource<CartResponseData>> = load(api.getCartDetail())

    fun addToCart(addToCartRequestData: AddToCartRequestData): MutableLiveData<Resource<MessageResponse>> =
        load(api.addToCart(addToCartRequestData))

    /**
     * Sends the whole list in one request and yields a single MessageResponse for all of its
     * items.
     */
    fun updateProductCart(productList: List<AddToCartRequestData>): MutableLiveData<Resource<MessageResponse>> =
        load(api.updateProductCart(productList))

    /**
     * A cart line is identified by product and sku together, the same pair AddToCartRequestData
     * carries.
     */
    fun deleteProductCart(productId: Int, skuId: Int): MutableLiveData<Resource<MessageResponse>> =
        load(api.deleteProductCart(productId, skuId))

    // orders
    fun createOrder(orderReq: OrderReq): MutableLiveData<Resource<PostOrderResponse>> = load(api.createOrder(orderReq))

    /**
     * Takes only an order id and replies with a MessageResponse, not a PostOrderResponse.
     */
    fun postOrder(orderID: Int): MutableLiveData<Resource<MessageResponse>> = load(api.postOrder(orderID))

    /**
     * The eight filter and paging values are forwarded in this exact order to the api.
     */
    fun getOrderHistoryList(
        userID: Int, voucherNo: String, paymentStatusId: Int, orderStatusId: Int,
        orderDate: String, paymentDate: String, pageNumber: Int, pageSize: Int
    ): MutableLiveData<Resource<List<OrderHistoryItem>>> =
        load(api.getOrderHistoryList(userID, voucherNo, paymentStatusId, orderStatusId, orderDate, paymentDate, pageNumber, pageSize))

    /**
     * Suggestions arrive as a plain array of strings, not as model objects.
     */
    fun getAutoSuggestVoucherNo(userID: Int, voucherNo: String, pageNumber: Int, pageSize: Int): MutableLiveData<Resource<Array<String>>> =
        load(api.getAutoSuggestVoucherNo(userID, voucherNo, pageNumber, pageSize))

    fun getOrderDetail(orderID: Int): MutableLiveData<Resource<OrderDetailResponse>> = load(api.getOrderDetail(orderID))

    fun cancelOrder(req: OrderCancelReq): MutableLiveData<Resource<MessageResponse>> = load(api.cancelOrder(req))

    fun paymentAgain(payAgainRequestData: PayAgainRequestData): MutableLiveData<Resource<MessageResponse>> =
        load(api.paymentAgain(payAgainRequestData))

    fun getVoucher(orderID: Int): MutableLiveData<Resource<VoucherResponse>> = load(api.getVoucher(orderID))

    fun getPOSVoucher(orderID: Int): MutableLiveData<Resource<POSVoucher>> = load(api.getPOSVoucher(orderID))

    fun getBanks(): MutableLiveData<Resource<List<BankResponse>>> = load(api.getBanks())

    // member points and rewards
    fun getMemberPointByUserID(userID: Int, applicationConfigId: Int): MutableLiveData<Resource<MPResponse>> =
        load(api.getMemberPointByUserID(userID, applicationConfigId))

    fun getMemberInfo(userID: Int, applicationConfigId: Int): MutableLiveData<Resource<MemberLevel>> =
        load(api.getMemberInfo(userID, applicationConfigId))

    fun getMemberConfig(): MutableLiveData<Resource<List<MemberLevel>>> = load(api.getMemberConfig())

    fun getPointHistory(userID: Int, pageNumber: Int, pageSize: Int): MutableLiveData<Resource<List<PointHistory>>> =
        load(api.getPointHistory(userID, pageNumber, pageSize))

    /**
     * Page size is fixed at PAGE_SIZE, so callers choose only the page; getNotification does the
     * same, and changing PAGE_SIZE changes both.
     */
    fun getRewardProduct(pageNumber: Int): MutableLiveData<Resource<List<RewardProductResponse>>> =
        load(api.getRewardProduct(pageNumber, PAGE_SIZE))

    fun getRewardCartDetail(productID: Int, skuID: Int): MutableLiveData<Resource<RewardCartDetail>> =
        load(api.getRewardCartDetail(productID, skuID))

    fun redeemOrder(redeemOrderReq: RedeemOrderReq): MutableLiveData<Resource<PostOrderResponse>> = load(api.redeemOrder(redeemOrderReq))

    /**
     * Same request and response types as redeemOrder; only the api method called differs.
     */
    fun redeemOrderByKBZPay(redeemOrderReq: RedeemOrderReq): MutableLiveData<Resource<PostOrderResponse>> =
        load(api.redeemOrderByKBZPay(redeemOrderReq))

    // notifications
    fun getNotification(pageNumber: Int): MutableLiveData<Resource<List<NotificationData>>> =
        load(api.getNotification(pageNumber, PAGE_SIZE))

    fun getNotificationCount(): MutableLiveData<Resource<NotificationCount>> = load(api.getNotificationCount())

    /**
     * Replies with a NotificationCount rather than a MessageResponse.
     */
    fun decreaseNotificationCount(id: Int): MutableLiveData<Resource<NotificationCount>> = load(api.decreaseNotificationCount(id))

    /**
     * A const in a companion object, so Java code reads it as the static field
     * BaseRepository.PAGE_SIZE.
     */
    companion object {
        /** Page size of the calls whose view-model passes only a page number. */
        const val PAGE_SIZE = 10
    }
}
