/*
 * Serves the landing screen's catalogue queries: every method forwards its arguments unchanged to
 * one repository created per view model, and none of them stores its result. Paged calls pass
 * their page number and page size to the repository as given, so any bounds checks happen outside
 * this class.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.response.CategoryItem

class LandingViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    /**
     * Starts empty; the result of getCategoryList is not stored here, so callers must assign it
     * themselves.
     */
    var categoryList: List<CategoryItem> = mutableListOf()

    fun getCategoryList() = repository.getCategoryList()

    fun getPromotionItemList(pageNumber: Int, pageSize: Int) = repository.getPromotionItemList(pageNumber, pageSize)

    /**
     * Takes the same paging pair as the promotion call but under snake_case parameter names, so
     * callers that use named arguments must use these names.
     */
    fun getPopularItemList(page_number: Int, page_size: Int) = repository.getPopularItemList(page_number, page_size)

    fun getNewItemList(page_number: Int, page_size: Int) = repository.getNewItemList(page_number, page_size)

    fun getEachCategoryData(productCategoryId: Int, pageNumber: Int, pageSize: Int) = repository.getEachCategoryData(productCategoryId, pageNumber, pageSize)

    fun getRewardList(pageNumber: Int, pageSize: Int) = repository.getRewardList(pageNumber, pageSize)

    fun getRequireCategoryListLanding(pageNumber: Int, pageSize: Int) = repository.getRequireCategoryListLanding(pageNumber, pageSize)

}
