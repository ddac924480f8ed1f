/*
 * Declares the shop server's HTTP calls for Retrofit, which ApiClient turns into a working
 * implementation bound to the base_url setting. Every path is relative, so it is resolved under
 * that base URL. Each method returns an unstarted Call that the caller must enqueue or execute.
 * Bodies go out, and answers come back, as JSON through the Gson converter. @Path values are
 * placed into the path and @Query values are appended. A List query repeats its name once per
 * element, and a null query value is left out. An empty string is still sent, as an empty
 * parameter.
 */
package com.jalroza.pyinnyarchunbuyer.network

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

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The shop server's calls. Calls for one user are told apart by the token ApiClient adds.
 */
interface ApiService {

    // account
    @POST("login")
    fun login(@Body userData: UserData): Call<UserTokenResponse>

    /**
     * The Facebook login answers with its own token type, unlike login and register, which share
     * UserTokenResponse.
     */
    @POST("login/facebook")
    fun facebookLogin(@Body facebookUserData: FacebookUserData): Call<FacebookUserTokenResponse>

    @POST("register")
    fun register(@Body registerData: RegisterData): Call<UserTokenResponse>

    /**
     * userId goes into the path, while ApiClient still adds the token header as on every call.
     */
    @GET("account/{userId}")
    fun getMyAccount(@Path("userId") userId: Int): Call<AccountResponse>

    /**
     * The three account changes below answer only with a MessageResponse, not with the changed
     * data.
     */
    @POST("account/address")
    fun changeAddress(@Body changeAddressData: ChangeAddressData): Call<MessageResponse>

    @POST("account/password")
    fun changePassword(@Body changePasswordData: ChangePasswordData): Call<MessageResponse>

    @POST("account/phone")
    fun changePhoneNumber(@Body changePhoneNumberData: ChangePhoneNumberData): Call<MessageResponse>

    /**
     * Multipart upload. file is nullable, and Retrofit leaves out a null part, so a change without
     * a new logo can send the map alone. Each map entry becomes a part named by its key.
     */
    @Multipart
    @POST("account/name-logo")
    fun changeNameAndLogo(@Part file: MultipartBody.Part?, @PartMap map: MutableMap<String, RequestBody>): Call<MessageResponse>

    @GET("policy")
    fun getPolicy(): Call<PolicyResponse>

    /**
     * Cities come first; getTown then takes one chosen cityId in its path.
     */
    @GET("cities")
    fun getCity(): Call<CityListResponse>

    @GET("cities/{cityId}/townships")
    fun getTown(@Path("cityId") cityId: Int): Call<TownData>

    // home
    @GET("banners")
    fun getBannerList(@Query("bannerType") bannerType: Int): Call<List<BannerItem>>

    /**
     * One banner by id, beside the list above, which is filtered by the bannerType query.
     */
    @GET("banners/{id}")
    fun getBannerById(@Path("id") id: Int): Call<BannerItem>

    @GET("banners/link")
    fun getBannerLink(): Call<BannerLink>

    @GET("categories")
    fun getCategoryList(): Call<List<CategoryItem>>

    /**
     * Sub-categories of one category; the id is put into the path, not the query.
     */
    @GET("categories/{id}/subcategories")
    fun getSubCategory(@Path("id") categoryId: Int): Call<List<SubCategory>>

    /**
     * Paged like the other list calls, with pageNumber and pageSize sent as query parameters.
     */
    @GET("categories/{id}/products")
    fun getEachCategoryData(@Path("id") productCategoryId: Int, @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<List<ProductListItem>>

    /**
     * Answers with a wrapper object rather than a bare list, and its mainCategory list may be
     * null.
     */
    @GET("landing/categories")
    fun getRequireCategoryListLanding(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<RequireCategoryResponse>

    /**
     * The promotion, popular and new lists each answer with a bare JSON array of their own item
     * type.
     */
    @GET("products/promotion")
    fun getPromotionItemList(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<List<PromotionItems>>

    @GET("products/popular")
    fun getPopularItemList(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<List<PopularItems>>

    @GET("products/new")
    fun getNewItemList(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<List<NewItems>>

    @GET("rewards")
    fun getRewardList(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<List<RewardItem>>

    // product
    @GET("products/{id}")
    fun getProductDetail(@Path("id") productId: Int): Call<ProductDetailResponse>

    /**
     * The four ids are the fields ProductDetailViewModel.getVariantValue reads at call time; the
     * answer is a list of VariantValue.
     */
    @GET("products/{id}/variant-values")
    fun getVariantValue(
        @Path("id") productId: Int, @Query("selectedVariantId") selectedVariantId: Int,
        @Query("selectedValueId") selectedValueId: Int, @Query("currentVariantId") currentVariantId: Int
    ): Call<ArrayList<VariantValue>>

    /**
     * categoryId and productId come from ProductDetailViewModel's mainCategoryID and productId
     * fields.
     */
    @GET("products/related/category")
    fun getProductByRelatedCategory(
        @Query("categoryId") categoryId: Int, @Query("productId") productId: Int,
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int
    ): Call<List<ProductByRelatedCategory>>

    /**
     * tagIds is repeated once per id, so [3, 8] sends tagIds=3&tagIds=8, and an empty list sends
     * no tagIds at all.
     */
    @GET("products/related/tags")
    fun getProductByRelatedTag(
        @Query("tagIds") tagIds: List<Int>, @Query("productId") productId: Int,
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int
    ): Call<ProductListByRelatedTagResponse>

    // search
    @GET("search")
    fun getSearchItem(
        @Query("searchType") searchType: Int, @Query("productName") productName: String,
        @Query("productCategoryId") productCategoryId: Int, @Query("tagIds") tagIds: List<Int>,
        @Query("choose") choose: Int, @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int
    ): Call<ProductSearchResponse>

    /**
     * Suggestions for the typed text, paged, each as a ProductSuggestionResponse.
     */
    @GET("search/suggest")
    fun getAutoSuggestText(@Query("text") text: String, @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<List<ProductSuggestionResponse>>

    @GET("tags")
    fun getSearchTag(): Call<List<TagData>>

    // cart
    @GET("cart")
    fun getCartDetail(): Call<CartResponseData>

    /**
     * Adds a single row, while the PUT below replaces quantities for the whole list in one
     * request.
     */
    @POST("cart")
    fun addToCart(@Body addToCartRequestData: AddToCartRequestData): Call<MessageResponse>

    /**
     * CartViewModel.updateProductCart sends one entry per cart row with its current qty.
     */
    @PUT("cart")
    fun updateProductCart(@Body productList: List<AddToCartRequestData>): Call<MessageResponse>

    /**
     * This DELETE carries no body, so the row is named by productId and skuId as query parameters.
     */
    @DELETE("cart")
    fun deleteProductCart(@Query("productId") productId: Int, @Query("skuId") skuId: Int): Call<MessageResponse>

    // orders
    @POST("orders")
    fun createOrder(@Body orderReq: OrderReq): Call<PostOrderResponse>

    /**
     * The second step of an order. CartViewModel and PaymentFragment call it with the orderId from
     * createOrder's PostOrderResponse.
     */
    @POST("orders/{orderId}/post")
    fun postOrder(@Path("orderId") orderId: Int): Call<MessageResponse>

    /**
     * All eight parameters are always sent, since none is nullable; the OrderHistoryViewModel
     * notes say which values mean any.
     */
    @GET("orders")
    fun getOrderHistoryList(
        @Query("userId") userId: Int, @Query("voucherNo") voucherNo: String,
        @Query("paymentStatusId") paymentStatusId: Int, @Query("orderStatusId") orderStatusId: Int,
        @Query("orderDate") orderDate: String, @Query("paymentDate") paymentDate: String,
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int
    ): Call<List<OrderHistoryItem>>

    /**
     * Answers with plain voucher strings, not objects.
     */
    @GET("orders/voucher-suggest")
    fun getAutoSuggestVoucherNo(
        @Query("userId") userId: Int, @Query("voucherNo") voucherNo: String,
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int
    ): Call<Array<String>>

    @GET("orders/{orderId}")
    fun getOrderDetail(@Path("orderId") orderId: Int): Call<OrderDetailResponse>

    /**
     * Cancel and pay-again take JSON bodies rather than path ids. PaymentFragment.payAgain builds
     * the pay-again body from the order id, service, bank, phone, remark and approval image.
     */
    @POST("orders/cancel")
    fun cancelOrder(@Body orderCancelReq: OrderCancelReq): Call<MessageResponse>

    @POST("orders/pay-again")
    fun paymentAgain(@Body payAgainRequestData: PayAgainRequestData): Call<MessageResponse>

    /**
     * The same order comes in two voucher forms: VoucherResponse here and POSVoucher below.
     */
    @GET("orders/{orderId}/voucher")
    fun getVoucher(@Path("orderId") orderId: Int): Call<VoucherResponse>

    @GET("orders/{orderId}/pos-voucher")
    fun getPOSVoucher(@Path("orderId") orderId: Int): Call<POSVoucher>

    /**
     * PaymentFragment's loadBanks keeps this list in order, so that a spinner position maps back
     * to a bank id.
     */
    @GET("banks")
    fun getBanks(): Call<List<BankResponse>>

    // member points and rewards
    @GET("members/{userId}/points")
    fun getMemberPointByUserID(@Path("userId") userId: Int, @Query("applicationConfigId") applicationConfigId: Int): Call<MPResponse>

    /**
     * Both member calls take the userId in the path plus an applicationConfigId query.
     */
    @GET("members/{userId}/level")
    fun getMemberInfo(@Path("userId") userId: Int, @Query("applicationConfigId") applicationConfigId: Int): Call<MemberLevel>

    @GET("members/config")
    fun getMemberConfig(): Call<List<MemberLevel>>

    /**
     * Point history is paged per user.
     */
    @GET("members/{userId}/point-history")
    fun getPointHistory(@Path("userId") userId: Int, @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<List<PointHistory>>

    @GET("rewards/products")
    fun getRewardProduct(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<List<RewardProductResponse>>

    /**
     * Reads one reward product row, named by productId and skuId as in the cart calls.
     */
    @GET("rewards/cart")
    fun getRewardCartDetail(@Query("productId") productId: Int, @Query("skuId") skuId: Int): Call<RewardCartDetail>

    /**
     * Both redeem calls take the same RedeemOrderReq and answer with a PostOrderResponse, as
     * createOrder does.
     */
    @POST("rewards/redeem")
    fun redeemOrder(@Body redeemOrderReq: RedeemOrderReq): Call<PostOrderResponse>

    @POST("rewards/redeem/kbzpay")
    fun redeemOrderByKBZPay(@Body redeemOrderReq: RedeemOrderReq): Call<PostOrderResponse>

    // notifications
    @GET("notifications")
    fun getNotification(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<List<NotificationData>>

    /**
     * The unread count; marking one notification read below also answers with a NotificationCount.
     */
    @GET("notifications/unread-count")
    fun getNotificationCount(): Call<NotificationCount>

    @POST("notifications/{id}/read")
    fun decreaseNotificationCount(@Path("id") id: Int): Call<NotificationCount>
}
