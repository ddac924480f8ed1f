/*
 * Shows paginated product results for one of several search kinds: text, category, tag, latest,
 * promo or subcategory. The kind and its key come from a "/"-separated argument or, when there is
 * none, from the activity-scoped ProductSearchViewModel. onViewCreated parses that input and wires
 * the search box, suggestion list, sort spinner, tag chips and scroll listener, then runs the
 * first query through getData. getData replaces the shown list, while getDataPaging appends the
 * next page when the list is dragged to its end. Both read shared fields (searchType, dataText,
 * categoryId, tagIdsList, chooseValue, pageNumber, pageSize, itemsCount), and a new search calls
 * changeToDefault first so it starts again at page 1 with the first sort option.
 */
package com.jalroza.pyinnyarchunbuyer.ui.search

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.databinding.FragmentDetailSearchBinding
import com.jalroza.pyinnyarchunbuyer.model.response.Product
import com.jalroza.pyinnyarchunbuyer.model.response.ProductSearchResponse
import com.jalroza.pyinnyarchunbuyer.model.response.ProductSuggestionResponse
import com.jalroza.pyinnyarchunbuyer.model.response.RecentRealm
import com.jalroza.pyinnyarchunbuyer.model.response.TagData
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.ProductDetailActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.hideKeyboard
import com.jalroza.pyinnyarchunbuyer.util.showToast
import io.realm.Realm
import io.realm.exceptions.RealmException

/**
 * Acts as the click listener for both adapters it creates. A product row click opens the detail
 * screen, and a suggestion click runs a text search for that suggestion.
 */
class DetailSearchFragment : Fragment(),
    SearchProductAdapter.ItemClickListener,
    ProductSearchResultIListAdapter.SearchedItemClickListener {

    private lateinit var realm: Realm
    private lateinit var binding: FragmentDetailSearchBinding
    private var sharedPref: AppSharedPreference? = null
    private var loadingDialog: LoadingDialog? = null
    private lateinit var langSharedPref: LanguageSharedPreference
    private val searchViewModel: ProductSearchViewModel by activityViewModels()
    /**
     * Latest text reported by the TextWatcher. The keyboard Done action searches for it and
     * records it in Realm.
     */
    private var watcherText = ""
    /**
     * Sort option sent as `choose` to getSearchItem. It is the spinner position plus one, so the
     * first entry gives 1, and changeToDefault resets it to 1.
     */
    private var chooseValue = 1
    /**
     * One-based page requested next. Only the scroll listener increments it, and changeToDefault
     * puts it back to 1.
     */
    private var pageNumber = 1
    /**
     * Items asked per page. It is also the fullness test for paging: a page shorter than this
     * means no further page is requested.
     */
    private var pageSize = 10
    private var categoryId = 0
    private var tagId = 0
    /**
     * Raw navigation argument, such as "2/45/Phones". It is empty when the screen was opened
     * without one.
     */
    private var data = ""
    /**
     * Name shown in the search box and in the result messages. Only text searches send it to the
     * server; every other kind sends "".
     */
    private var dataText = ""
    /**
     * Codes for the search kinds, numbered 1 to 7. They are compared with the first field of the
     * argument and with the view model's search type, and are passed to getSearchItem as the
     * search type.
     */
    private var textSearchType = 1
    private var categorySearchType = 2
    private var tagSearchType = 3
    private var latestSearchType = 4
    private var promoSearchType = 5
    private var subcategorySearchType = 6
    private var bestsellingSearchType = 7
    private var searchType = 0
    /**
     * Item total shown in the info line. The first page's count sets it, getDataPaging adds each
     * later page's count, and changeToDefault sets it to 0.
     */
    private var itemsCount = 0
    private lateinit var searchAdapter: SearchProductAdapter
    /**
     * Backing list shared by reference with searchAdapter. It is cleared and refilled in place, so
     * notifyDataSetChanged on the adapter shows the change.
     */
    private lateinit var itemList: ArrayList<Product>
    private lateinit var manager: LinearLayoutManager
    /**
     * Set to true when the clear icon is pressed, at the same time as the view model is told the
     * text was cleared.
     */
    var isClearSearch: Boolean = false
    /**
     * Tags loaded by getSearchTag. A chip's position is its index in this list.
     */
    private lateinit var tagItemList: ArrayList<TagData>
    /**
     * Tag ids sent with every query. Chip toggles rebuild it from tagChipsList.
     */
    private lateinit var tagIdsList:ArrayList<Int>
    /**
     * Fourth field of a tag argument. The chip created at this index starts out selected.
     */
    private var tagPosition = 0
    /**
     * One-based positions of the checked chips, kept in the order they were checked. Position p is
     * stored as p + 1, so tagItemList[i - 1] maps an entry back to its tag.
     */
    private lateinit var tagChipsList: MutableList<Int>
    /**
     * Language flags read from LanguageSharedPreference. They choose which variant of the status
     * strings and result messages is used.
     */
    private var isUnicode = false
    private var isZawgyi = false
    private var isEnglish = false
    /**
     * Suggestions shared by reference with productSearchedListAdapter. It is replaced in place so
     * the adapter sees each new response.
     */
    private var autoSuggestList = ArrayList<ProductSuggestionResponse>()
    private var autoSuggestAdapter: ArrayAdapter<String>? = null
    private lateinit var productSearchedListAdapter: ProductSearchResultIListAdapter
    /**
     * Set when a touch drag starts and cleared once a page load is triggered, so one drag to the
     * end asks for at most one page.
     */
    private var isScrolling: Boolean = false
    private var currentItems: Int = 0
    private var scrollOutItems: Int = 0
    private var totalItems: Int = 0
    /**
     * Four sort icons, paired by index with productStatusArray inside PriceFilterAdapter.
     */
    private var imageArray: ArrayList<Int> = ArrayList()
    private var productStatusArray: MutableList<String> = ArrayList()
    /**
     * Products of the most recent page, from either getData or getDataPaging. The scroll listener
     * compares its size with pageSize to decide whether another page exists.
     */
    private lateinit var checkingList: ArrayList<Product>
    /**
     * The search getData last started; its results are the ones the list shows.
     */
    private var searchLiveData: LiveData<Resource<ProductSearchResponse>>? = null

    companion object {
        const val TAG = "DetailSearchFragment"

        fun newInstance(): DetailSearchFragment {
            return DetailSearchFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the binding and creates the loading dialog before the view exists.
        // onViewCreated then uses both.
        binding = FragmentDetailSearchBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opened here for saveToRealm, and closed in onDestroyView.
        realm = Realm.getDefaultInstance()
        sharedPref = AppSharedPreference(requireContext())
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)
        // The argument is a "/"-separated string whose first part is the search type
        data = arguments?.getString(getString(R.string.key_category_id)) ?: ""
        if (data.isNotEmpty()) {
            // Example: "3/12/Shoes/2" gives searchType 3, tagId 12, dataText "Shoes" and
            // tagPosition 2. "2/45/Phones" gives categoryId 45 with the name "Phones", and
            // "1/phone" falls to the else branch with dataText "phone" and categoryId 0.
            searchType = data.split("/")[0].toInt()
            when (searchType) {
                categorySearchType -> {
                    categoryId = data.split("/")[1].toInt()
                    dataText = data.split("/")[2]
                    // "More Tags" is used as a label with no product name behind it, so the search
                    // box is left empty instead of showing it.
                    if (dataText != "More Tags") {
                        binding.tvSearchProducts.setText(dataText)
                    } else {
                        binding.tvSearchProducts.setText("")
                    }
                }
                tagSearchType -> {
                    tagId = data.split("/")[1].toInt()
                    dataText = data.split("/")[2]
                    tagPosition = data.split("/")[3].toInt()
                    if (dataText == "More Tags") {
                        binding.tvSearchProducts.setText("")
                    } else {
                        binding.tvSearchProducts.setText(dataText)
                    }
                }
                subcategorySearchType -> {
                    categoryId = data.split("/")[1].toInt()
                    dataText = data.split("/")[2]
                    if (dataText != "More Tags") {
                        binding.tvSearchProducts.setText(dataText)
                    } else {
                        binding.tvSearchProducts.setText("")
                    }
                }
                else -> {
                    dataText = data.split("/")[1]
                    if (dataText != "More Tags") {
                        binding.tvSearchProducts.setText(dataText)
                    } else {
                        binding.tvSearchProducts.setText("")
                    }
                    categoryId = 0
                }
            }
        } else {
            // With no argument, the kind, category and name stored in the shared view model are
            // reused.
            searchType = searchViewModel.getSearchType()
            categoryId = searchViewModel.getCategoryID()
            dataText = searchViewModel.getName()
        }
        // Text already in the box swaps the search icon for the clear icon.
        if (binding.tvSearchProducts.text.isNotEmpty()) {
            binding.ivClear.visibility = View.VISIBLE
            binding.ivSearch.visibility = View.GONE
        }
        itemList = ArrayList<Product>()
        manager = LinearLayoutManager(context)
        tagItemList = ArrayList<TagData>()
        tagIdsList = ArrayList<Int>()
        tagChipsList = ArrayList()
        // The adapter exists before any result arrives, so the clear, spinner and chip handlers
        // can notify it early.
        searchAdapter = SearchProductAdapter(itemList, this)
        // Runs the first query for the chosen kind. Category and subcategory searches are skipped
        // when categoryId is 0.
        if (searchType == textSearchType) {
            getData(textSearchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
        } else if (searchType == categorySearchType) {
            if (categoryId!= 0){
                getData(categorySearchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
            }
        } else if (searchType == tagSearchType) {
            tagItemList.clear()
            binding.tagGroup.removeAllViews()
            changeToDefault()
            // A "More Tags" entry with no tag id loads the tag chips. Each chip toggle then runs
            // its own getData.
            if (tagId == 0 && dataText == "More Tags") {
                getSearchTag()
                if (tagIdsList.isNotEmpty()) {
                    getData(tagSearchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
                }
            } else {
                // Tag ids already held by the view model take precedence over the single tag id
                // from the argument.
                val tagIDList = searchViewModel.getTagIDList()
                if (tagIDList != null && tagIDList.isNotEmpty()) {
                    tagIdsList = searchViewModel.getTagIDList()!!
                    getData(tagSearchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
                } else {
                    // Otherwise the search runs on the one tag from the argument.
                    tagIdsList.add(tagId)
                    getData(tagSearchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
                }
            }
        } else if (searchType == latestSearchType) {
            getData(latestSearchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
        } else if (searchType == promoSearchType) {
            getData(promoSearchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
        } else if (searchType == subcategorySearchType) {
            if (categoryId != 0) {
                getData(subcategorySearchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
            }
        } else if (searchType == bestsellingSearchType) {
        }

        autoSuggestList = ArrayList()

        // The keyboard Done action turns whatever was typed into a text search. It hides the
        // suggestion panel and tag chips, resets paging and sort, and records the text in Realm
        // before querying.
        binding.tvSearchProducts.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(this@DetailSearchFragment)
                    binding.layoutDetailSearchResult.visibility = View.GONE
                    binding.tagGroup.visibility = View.GONE
                    binding.layoutDetailSearch.visibility = View.VISIBLE
                    changeToDefault()
                    searchType = textSearchType
                    dataText = watcherText
                    binding.tvSearchProducts.dismissDropDown()
                    saveToRealm(watcherText, "image path", "2020 July")

                    getData(searchType, watcherText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
                    handled = true
                }
                return handled
            }
        })

        // Goes back in the navigation graph and marks the search text as cleared in the view
        // model. It then empties the box and the result list.
        binding.ivClear.setOnClickListener {
            findNavController().navigateUp()
            searchViewModel.setSearchTextClearedinSearchDetail(true)
            isClearSearch = true
            binding.tvSearchProducts.text.clear()
            itemList.clear()
            searchAdapter.notifyDataSetChanged()
            binding.layoutDetailSearch.visibility = View.GONE
        }

        // Non-empty text shows the suggestion panel and the clear icon. Empty text returns to the
        // search icon and brings the tag chips back.
        binding.tvSearchProducts.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                watcherText = s.toString()
                if (s!!.isNotEmpty()) {
                    binding.layoutDetailSearchResult.visibility = View.VISIBLE
                    binding.layoutDetailSearch.visibility = View.GONE
                    binding.ivSearch.visibility = View.GONE
                    binding.ivClear.visibility = View.VISIBLE
                } else {
                    binding.layoutDetailSearchResult.visibility = View.GONE
                    binding.layoutDetailSearch.visibility = View.VISIBLE
                    binding.ivSearch.visibility = View.VISIBLE
                    binding.ivClear.visibility = View.GONE
                    binding.tagGroup.visibility = View.VISIBLE
                    binding.tvSearchResult.visibility = View.GONE
                    binding.layoutDetailSearch.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(v: Editable?) {
                // Each edit asks for suggestions for the current text. It then binds a new adapter
                // over the shared autoSuggestList, with a fresh layout manager.
                getAutoSuggest(watcherText)
                productSearchedListAdapter = ProductSearchResultIListAdapter(autoSuggestList, this@DetailSearchFragment)
                binding.rvIntroSearchList.layoutManager = LinearLayoutManager(requireContext())
                binding.rvIntroSearchList.adapter = productSearchedListAdapter
            }
        })

        // Endless scrolling: when a drag reaches the last item and the last page was full, the
        // next page is appended through getDataPaging.
        binding.rvProductList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The AbsListView constant has the same value (1) as RecyclerView's dragging
                // state, so this is true when the user starts a drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: 4 rows visible with the first at index 6 and 10 items in total gives 4
                // + 6 == 10, which counts as the end of the list.
                currentItems = manager.childCount
                totalItems = manager.itemCount
                scrollOutItems = manager.findFirstVisibleItemPosition()

                // Load the next page when the end of the list is reached and the last page was full.
                // isScrolling is reset, so one drag to the end asks for one page only.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false

                    if (searchType == textSearchType) {
                        // Example: a first page of 10 with pageSize 10 asks for page 2. A page of
                        // 7 means no further request.
                        if (checkingList.size == pageSize) {
                            pageNumber += 1
                            getDataPaging(
                                textSearchType,
                                dataText,
                                categoryId,
                                tagIdsList,
                                chooseValue,
                                pageNumber,
                                pageSize
                            )
                        }
                    } else if (searchType == categorySearchType) {
                        if (checkingList.size == pageSize) {
                            pageNumber += 1
                            getDataPaging(
                                categorySearchType,
                                dataText,
                                categoryId,
                                tagIdsList,
                                chooseValue,
                                pageNumber,
                                pageSize
                            )
                        }

                    } else if (searchType == tagSearchType) {
                        if (checkingList.size == pageSize) {
                            pageNumber += 1
                            getDataPaging(
                                tagSearchType,
                                dataText,
                                categoryId,
                                tagIdsList,
                                chooseValue,
                                pageNumber,
                                pageSize
                            )
                        }
                    } else if (searchType == latestSearchType) {
                        if (checkingList.size == pageSize) {
                            pageNumber += 1
                            getDataPaging(
                                latestSearchType,
                                dataText,
                                categoryId,
                                tagIdsList,
                                chooseValue,
                                pageNumber,
                                pageSize
                            )
                        }
                    } else if (searchType == promoSearchType) {
                        if (checkingList.size == pageSize) {
                            pageNumber += 1
                            getDataPaging(
                                promoSearchType,
                                dataText,
                                categoryId,
                                tagIdsList,
                                chooseValue,
                                pageNumber,
                                pageSize
                            )
                        }
                    } else if (searchType == subcategorySearchType) {
                        if (checkingList.size == pageSize) {
                            pageNumber += 1
                            getDataPaging(
                                subcategorySearchType,
                                dataText,
                                categoryId,
                                tagIdsList,
                                chooseValue,
                                pageNumber,
                                pageSize
                            )
                        }

                    } else if (searchType == bestsellingSearchType) {
                    }
                }
            }
        })

        binding.ivBackArrow.setOnClickListener {
            // Category (2) and tag (3) searches pop one step when reached inside the navigation
            // graph (and close the activity when they are its first screen). Every other type
            // closes the whole activity.
            if (searchType == categorySearchType || searchType == tagSearchType) {
                if (!findNavController().navigateUp()) requireActivity().finish()
            } else {
                requireActivity().finish()
            }
        }

        // Returns from the tag chip panel to the previous destination.
        binding.layoutClose.setOnClickListener {
            findNavController().navigateUp()
        }
        // Status labels for the sort spinner, chosen by the language flag. The Zawgyi array is
        // used when no flag is set.
        productStatusArray = if (isEnglish) {
            resources.getStringArray(R.array.productStatus_eng).toMutableList()
        } else if (isUnicode) {
            resources.getStringArray(R.array.productStatus_uni).toMutableList()
        } else if (isZawgyi) {
            resources.getStringArray(R.array.productStatus_zg).toMutableList()
        } else {
            resources.getStringArray(R.array.productStatus_zg).toMutableList()
        }
        // Icons are added in the same order as the status strings, since PriceFilterAdapter pairs
        // them by index.
        imageArray.add(R.drawable.ic_low_to_height)
        imageArray.add(R.drawable.ic_height_to_low)
        imageArray.add(R.drawable.ic_latest)
        imageArray.add(R.drawable.ic_best_selling)
        binding.spinnerProduct.adapter = PriceFilterAdapter(imageArray, productStatusArray, requireContext())

        // Choosing a sort option resets paging and reruns the current search with chooseValue set
        // to position + 1.
        binding.spinnerProduct.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (searchType == textSearchType) {
                    changeToDefault()
                    chooseValue = position + 1
                    getData(searchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
                } else if (searchType == categorySearchType) {
                    changeToDefault()
                    chooseValue = position + 1
                    getData(searchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)

                } else if (searchType == tagSearchType) {
                    // A tag search with no tags selected just empties the list. Tag queries always
                    // send category 0.
                    if (tagIdsList.isNotEmpty()) {
                        changeToDefault()
                        chooseValue = position + 1
                        getData(tagSearchType, dataText, 0, tagIdsList, chooseValue, pageNumber, pageSize)
                    } else {
                        itemList.clear()
                        searchAdapter.notifyDataSetChanged()
                    }
                } else if (searchType == latestSearchType) {
                    changeToDefault()
                    chooseValue = position + 1
                    getData(searchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
                } else if (searchType == promoSearchType) {
                    changeToDefault()
                    chooseValue = position + 1
                    getData(searchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
                } else if (searchType == subcategorySearchType) {
                    changeToDefault()
                    chooseValue = position + 1
                    getData(subcategorySearchType, dataText, categoryId, tagIdsList, chooseValue, pageNumber, pageSize)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Closes the Realm that onViewCreated opened for the recent searches.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        realm.close()
    }

    /**
     * Runs a fresh query and replaces the list with the result. Callers reset paging first so this
     * is always page 1 for the chosen sort.
     */
    private fun getData(
        searchType: Int,
        productName: String,
        productCategoryId: Int,
        tagIds:ArrayList<Int>,
        choose: Int,
        pageNumber: Int,
        pageSize: Int
    ) {
        // Only a text search sends its name. The other kinds send "" so the name does not narrow
        // the query.
        val pName =
            if (searchType != textSearchType) {
                ""
            } else {
                productName
            }
        // Each call observes a new LiveData tied to the view lifecycle and stops observing the
        // previous search, so a late answer to it cannot replace these results.
        searchLiveData?.removeObservers(viewLifecycleOwner)
        searchViewModel.getSearchItem(
            searchType, pName, productCategoryId,tagIds, choose,
            pageNumber, pageSize
        ).also { searchLiveData = it }
            .observe(viewLifecycleOwner, Observer {
                Log.i(
                    "hello",
                    "searchType-$searchType  name- $pName categoryID- $productCategoryId  tags -${tagIds.toString()}"
                )
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        binding.loadingLayout.visibility = View.GONE
                        // With no results, the info line and background image are shown and the
                        // spinner is hidden. A "More Tags" search uses the localized resource
                        // message instead of a message built from the name.
                        if (it.data?.count == 0) {
                            binding.tvSearchInfo.visibility = View.VISIBLE
                            // The English literal is used when isEnglish is set. Otherwise the
                            // same non-English literal is used, whether the Unicode or Zawgyi flag
                            // is set or not.
                            if (productName != "More Tags") {
                                if (isEnglish) {
                                    binding.tvSearchInfo.text =
                                        "No Result found for \" $productName \"!"
                                } else {
                                    if (isEnglish) {
                                        binding.tvSearchInfo.text =
                                            "\" $productName \" အတွက် ရှာဖွေတွေ့ရှိချက်မရှိပါ။"
                                    } else {
                                        if (isEnglish) {
                                            binding.tvSearchInfo.text =
                                                "\" $productName \" အတွက် ရှာဖွေတွေ့ရှိချက်မရှိပါ။"
                                        } else {
                                            binding.tvSearchInfo.text =
                                                "\" $productName \" အတွက် ရှာဖွေတွေ့ရှိချက်မရှိပါ။"
                                        }

                                    }
                                }
                            } else {
                                // The resource variant follows the language flag, and the Unicode
                                // string is used when no flag is set.
                                if (isEnglish) {
                                    binding.tvSearchInfo.text = getString(R.string.noResultFound_eng)
                                } else if (isUnicode) {
                                    binding.tvSearchInfo.text = getString(R.string.noResultFound_uni)
                                } else if (isZawgyi) {
                                    binding.tvSearchInfo.text = getString(R.string.noResultFound_zg)
                                } else {
                                    binding.tvSearchInfo.text = getString(R.string.noResultFound_uni)
                                }
                            }
                            binding.ivSearchBackground.visibility = View.VISIBLE
                            binding.spinnerLayout.visibility = View.GONE
                        } else {
                            // The count from the first page starts the running total that
                            // getDataPaging adds to.
                            itemsCount = it.data?.count!!
                            binding.tvSearchInfo.visibility =
                                if (productName == "More Tags") View.GONE
                                else View.VISIBLE

                            // When the view model holds tag ids, the message names both the view
                            // model's product name and this search's name.
                            if (searchViewModel.getTagIDList()?.isNotEmpty() == true) {
                                if (isEnglish) {
                                    binding.tvSearchInfo.text =
                                        "Total search item for \"${searchViewModel.getProductName()} and ${productName} - $itemsCount "
                                } else {
                                    if (isUnicode) {
                                        binding.tvSearchInfo.text =
                                            " \"${searchViewModel.getProductName()} နှင့် ${productName} အတွက် ရှာဖွေတွေ့ရှိချက် $itemsCount ခု"
                                    } else {
                                        if (isZawgyi) {
                                            binding.tvSearchInfo.text =
                                                " \"${searchViewModel.getProductName()} နှင့် ${productName} အတွက် ရှာဖွေတွေ့ရှိချက် $itemsCount ခု"
                                        } else {
                                            binding.tvSearchInfo.text =
                                                " \"${searchViewModel.getProductName()} နှင့် ${productName} အတွက် ရှာဖွေတွေ့ရှိချက် $itemsCount ခု"
                                        }
                                    }
                                }
                            } else {
                                if (isEnglish) {
                                    binding.tvSearchInfo.text =
                                        "Total search item for \" $productName \" - $itemsCount "
                                } else {
                                    if (isUnicode) {
                                        binding.tvSearchInfo.text =
                                            "\" $productName \" အတွက် ရှာဖွေတွေ့ရှိချက် $itemsCount ခု"
                                    } else {
                                        if (isZawgyi) {
                                            binding.tvSearchInfo.text =
                                                "\" $productName \" အတွက် ရှာဖွေတွေ့ရှိချက် $itemsCount ခု"
                                        } else {
                                            binding.tvSearchInfo.text =
                                                "\" $productName \" အတွက် ရှာဖွေတွေ့ရှိချက် $itemsCount ခု"
                                        }
                                    }
                                }
                            }
                            binding.ivSearchBackground.visibility = View.GONE
                            binding.spinnerLayout.visibility = View.VISIBLE
                        }
                        // A missing product list becomes an empty one. It is used both to refill
                        // itemList and as the page that paging checks against pageSize.
                        val productList = (it.data?.productList ?: ArrayList<Product>()) as ArrayList<Product>
                        itemList.clear()
                        itemList.addAll(productList)
                        checkingList = productList
                        if (itemList.isNotEmpty()) {
                            binding.spinnerLayout.visibility = View.VISIBLE
                            // A new adapter and the shared layout manager are bound on each
                            // non-empty result. The scroll listener reads positions from that same
                            // manager.
                            searchAdapter = SearchProductAdapter(itemList, this@DetailSearchFragment)
                            binding.rvProductList.layoutManager = manager
                            binding.rvProductList.setHasFixedSize(true)
                            binding.rvProductList.adapter = searchAdapter
                            binding.rvProductList.visibility = View.VISIBLE
                        }
                    }
                    Resource.Status.LOADING -> {
                        binding.loadingLayout.visibility = View.VISIBLE
                    }
                    // An error hides the loading layout and shows the spinner, leaving the current
                    // list as it was.
                    Resource.Status.ERROR -> {
                        binding.loadingLayout.visibility = View.GONE
                        binding.spinnerLayout.visibility = View.VISIBLE
                    }
                    else -> {

                    }
                }
            })
    }

    /**
     * Fetches the next page and appends it to itemList. Its progress shows on progressBar rather
     * than on the full loading layout.
     */
    private fun getDataPaging(
        searchType: Int,
        productName: String,
        productCategoryId: Int,
        tagIds: ArrayList<Int>,
        choose: Int,
        pageNumber: Int,
        pageSize: Int
    ) {

        val pName = if (searchType != textSearchType) {
            ""
        } else {
            productName
        }

        searchViewModel.getSearchItem(searchType, pName, productCategoryId,tagIds, choose, pageNumber, pageSize)
            .observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Resource.Status.LOADING -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    Resource.Status.SUCCESS -> {
                        binding.progressBar.visibility = View.GONE
                        // With tags selected, the info line is hidden. Otherwise a page with count
                        // 0 leaves the total unchanged, and any other page adds its count: for
                        // example, 10 then 10 gives 20.
                        if (tagIdsList.isNotEmpty()) {
                            binding.tvSearchInfo.text = ""
                            binding.tvSearchInfo.visibility = View.GONE
                        } else if (it.data?.count == 0) {
                            binding.tvSearchInfo.text =
                                "\"$productName\" အတွက် ရှာဖွေတွေ့ရှိချက် $itemsCount ခု"
                        } else {
                            itemsCount += it.data?.count!!
                            binding.tvSearchInfo.text =
                                "\"$productName\" အတွက် ရှာဖွေတွေ့ရှိချက် $itemsCount ခု"
                        }
                        // Appended, not replaced. checkingList then holds only this page, so a
                        // short page stops further requests.
                        val productList = (it.data?.productList ?: ArrayList<Product>()) as ArrayList<Product>
                        itemList.addAll(productList)
                        checkingList = productList
                        searchAdapter.notifyDataSetChanged()
                    }
                    Resource.Status.ERROR -> {
                        binding.progressBar.visibility = View.GONE
                        context?.showToast("Server Error")
                    }
                    else -> {
                    }
                }
            })
    }

    /**
     * Opens the product detail screen with the tapped product's id and a "from" marker.
     */
    override fun onItemClick(position: Int, productId: Int) {
        val intent = ProductDetailActivity.newIntent(requireContext())
        intent.putExtra("from", "productDetail")
        intent.putExtra("productID", productId)
        requireContext().startActivity(intent)

    }

    /**
     * Writes one RecentRealm record inside a single transaction. A RealmException is shown to the
     * user as a toast.
     */
    private fun saveToRealm(content: String, imagePath: String, dateTime: String) {
        realm.beginTransaction()
        try {
            val obj = realm.createObject(RecentRealm::class.java)
            obj.content = content
            obj.imagePath = imagePath
            obj.dateTime = dateTime
            realm.commitTransaction()
        } catch (e: RealmException) {
            context?.showToast(e.localizedMessage!!)
        }
    }

    /**
     * Resets the total, page, page size and sort. It does not touch searchType, categoryId or the
     * tag lists.
     */
    private fun changeToDefault() {
        itemsCount = 0
        pageNumber = 1
        pageSize = 10
        chooseValue = 1
    }

    /**
     * Builds one chip per loaded tag, using the tag's list index as the chip position. The close
     * layout appears only when at least one tag arrived.
     */
    private fun getSearchTag() {
        searchViewModel.getSearchTag()
            .observe(viewLifecycleOwner, Observer { response ->
                when (response.status) {
                    Resource.Status.SUCCESS -> {
                        val items = response.data ?: ArrayList<TagData>()
                        tagItemList.clear()
                        tagItemList.addAll(items)
                        for (i in tagItemList.indices) {
                            makeChip(tagItemList[i].name.trim(), i)
                        }
                        binding.tagGroup.visibility  = View.VISIBLE
                        if (tagItemList.isNotEmpty()){
                            binding.layoutClose.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                    }
                }
            })
    }

    /**
     * Requests the first 10 suggestions for the text. A success replaces autoSuggestList in place
     * and refreshes productSearchedListAdapter.
     */
    private fun getAutoSuggest(searchText: String) {
        searchViewModel.getAutoSuggestText(searchText, 1, 10)
            .observe(viewLifecycleOwner, Observer { response ->
                when (response.status) {

                    Resource.Status.SUCCESS -> {
                        val items = response.data!!
                        autoSuggestList.clear()
                        autoSuggestList.addAll(items)
                        productSearchedListAdapter.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            })
    }

    /**
     * Creates a checkable chip for one tag. Toggling it clears the text, rebuilds tagIdsList from
     * tagChipsList in check order and reruns the tag search.
     */
    private fun makeChip(chipText: String, position: Int) {
        val chip = Chip(context)
        chip.apply {
            text = chipText
            setChipBackgroundColorResource(R.color.bg_chip_state_list)
            isCheckable = true
            isClickable = true
            isCheckedIconVisible = false
            setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.bg_chip_text_color_change
                )
            )
        }
        chip.setOnCheckedChangeListener( object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Clearing the text runs the watcher's empty-text branch, which brings the tag
                // chips back into view.
                binding.tvSearchProducts.text.clear()
                binding.tvSearchInfo.text = ""
                when {
                    isChecked -> {
                        changeToDefault()
                        tagIdsList.clear()
                        tagChipsList.add(position + 1)
                        for (i in tagChipsList) {
                            // Example: checking chip 0 and then chip 2 gives tagChipsList [1, 3].
                            // That sends the ids of tagItemList[0] and tagItemList[2].
                            tagIdsList.add(tagItemList[i - 1].id)
                        }
                        getData(tagSearchType, dataText, 0, tagIdsList, chooseValue, pageNumber, pageSize)
                    }
                    !isChecked -> {
                        changeToDefault()
                        tagIdsList.clear()
                        // On a MutableList<Int> this removes the value position + 1, not the
                        // element at that index.
                        tagChipsList.remove(position + 1)
                        for (i in tagChipsList) {
                            tagIdsList.add(tagItemList[i - 1].id)
                        }
                        if (tagIdsList.isNotEmpty()) {
                            getData(tagSearchType, dataText, 0, tagIdsList, chooseValue, pageNumber, pageSize)
                        } else {
                            // Unchecking the last chip empties the list and hides the spinner
                            // without querying.
                            itemList.clear()
                            searchAdapter.notifyDataSetChanged()
                            binding.spinnerLayout.visibility = View.GONE
                        }
                    }
                }
            }
        })
        if (tagPosition == position) {
            // isSelected only changes the chip's look. It does not check the chip, so its listener
            // does not run.
            chip.isSelected = true
        }
        binding.tagGroup.addView(chip)
    }

    /**
     * A tapped suggestion is handled like the Done action. It hides the panels, resets paging and
     * sort, and runs a text search for the tapped text.
     */
    override fun searchItemClick(searchText: String) {
        hideKeyboard(this)
        saveToRealm(watcherText, "image path", "2020 July")
        binding.layoutDetailSearchResult.visibility = View.GONE
        binding.layoutDetailSearch.visibility = View.VISIBLE
        binding.tagGroup.visibility = View.GONE
        changeToDefault()
        searchType = textSearchType
        dataText = searchText
        getData(searchType, searchText, categoryId,tagIdsList, chooseValue, pageNumber, pageSize)
    }
}
