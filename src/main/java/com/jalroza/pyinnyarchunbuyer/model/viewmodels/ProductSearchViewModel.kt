/*
 * Stores one search's settings in private fields behind get/set pairs. It forwards the search,
 * tag, suggestion and sub-category calls to BaseRepository. As a view model, the fields outlive
 * configuration changes of the activity. getSearchItem reads none of them, so callers pass each
 * value in.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository

/**
 * Holds the search SearchActivity was started for; DetailSearchFragment reads it back through
 * the get functions.
 */
class ProductSearchViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    /**
     * Stays 0 until setSearchType is called; the codes are the ones listed on getSearchItem.
     */
    private var type = 0
    private var categoryId = 0
    private var searchName = ""
    private var searchProductName = ""
    /**
     * Null until a tag search sets it. getSearchItem needs a non-null list, so callers must
     * replace null before passing it on.
     */
    private var tagIds: ArrayList<Int>? = null
    private var isSearchTextCleared = false

    fun getSearchType(): Int = type
    fun setSearchType(searchType: Int) { type = searchType }

    fun getCategoryID(): Int = categoryId
    fun setCategoryID(categoryID: Int) { categoryId = categoryID }

    fun getName(): String = searchName
    fun setName(name: String) { searchName = name }

    fun getProductName(): String = searchProductName
    fun setProductName(productName: String) { searchProductName = productName }

    fun getTagIDList(): ArrayList<Int>? = tagIds
    fun setTagIDList(tagIDList: ArrayList<Int>?) { tagIds = tagIDList }

    /**
     * Records that the search text was cleared on the detail screen; only its setter changes it.
     */
    fun getSearchTextClearedinSearchDetail(): Boolean = isSearchTextCleared
    fun setSearchTextClearedinSearchDetail(isCleared: Boolean) { isSearchTextCleared = isCleared }

    /**
     * searchType: 1 text, 2 category, 3 tag, 4 latest, 5 promotion, 6 sub-category, 7 best
     * selling; choose: 1 price low to high, 2 high to low, 3 latest, 4 best selling.
     */
    fun getSearchItem(
        searchType: Int, productName: String, productCategoryId: Int, tagIds: ArrayList<Int>,
        choose: Int, pageNumber: Int, pageSize: Int
    ) = repository.getSearchItem(searchType, productName, productCategoryId, tagIds, choose, pageNumber, pageSize)

    fun getSearchTag() = repository.getSearchTag()

    fun getAutoSuggestText(text: String, pageNumber: Int, pageSize: Int) = repository.getAutoSuggestText(text, pageNumber, pageSize)

    /**
     * categoryId here is the argument, not the stored categoryId field.
     */
    fun getSubCategory(categoryId: Int) = repository.getSubCategory(categoryId)
}
