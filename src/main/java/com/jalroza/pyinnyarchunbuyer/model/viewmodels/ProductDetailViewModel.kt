/*
 * Holds the product detail screen's state and forwards its calls to BaseRepository. The
 * related-product and variant calls take their ids from the fields here rather than from
 * arguments. So productId, mainCategoryID and the three variant ids must be set before those
 * calls. Only getProductDetail and addToCart get everything passed in.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.request.AddToCartRequestData
import com.jalroza.pyinnyarchunbuyer.model.response.ProductDetailResponse
import com.jalroza.pyinnyarchunbuyer.model.response.VariantValue

class ProductDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    var productDetailData = ProductDetailResponse()
    var productId = 0
    var mainCategoryID = 0
    var skuValue = ""
    var skuID = 0
    /**
     * The choice getVariantValue narrows by (a value of one variant) and the variant whose values
     * it asks for.
     */
    var selectedVariantId = 0
    var selectedValueId = 0
    var currentVariantId = 0
    var s1variantValueList = ArrayList<VariantValue>()
    var s2variantValueList = ArrayList<VariantValue>()

    /**
     * Uses the argument, not the productId field; set that field as well, since the related and
     * variant calls read it.
     */
    fun getProductDetail(productId: Int) = repository.getProductDetail(productId)

    /**
     * Products of mainCategoryID other than productId.
     */
    fun getProductByRelatedCategory(pageNumber: Int, pageSize: Int) =
        repository.getProductByRelatedCategory(mainCategoryID, productId, pageNumber, pageSize)

    /**
     * Products sharing any of tagIds, other than productId.
     */
    fun getProductByRelatedTag(tagIds: ArrayList<Int>, pageNumber: Int, pageSize: Int) =
        repository.getProductByRelatedTag(tagIds, productId, pageNumber, pageSize)

    fun addToCart(addToCartRequestData: AddToCartRequestData) = repository.addToCart(addToCartRequestData)

    /**
     * All four ids are read at call time, so each variant change must update them first.
     */
    fun getVariantValue() = repository.getVariantValue(productId, selectedVariantId, selectedValueId, currentVariantId)
}
