/*
 * Shows one product's detail screen. It loads the product through the activity-scoped
 * ProductDetailViewModel, then fills the price, description, video, image slider, categories, tag
 * chips and up to four variant spinners, and finally loads related products by tag and by
 * category. Picking variant values drives a chain: spinner 1 goes through getVariantValueAPICall
 * and processAPICall, which fill the next spinner's list. Each step calls updateSKUValue, which
 * joins the spinner texts with commas and looks for an exact match among the product's sku values
 * to set skuID, the available stock and the price. The count buttons keep productCount between 1
 * and availableQty. After a login check, the add-to-cart button plays a fly animation, and the
 * request is sent when that animation ends. Selection state is split between the shared view model
 * and fields here, and productDetailAPICall resets both before every load, including when a
 * related product is tapped.
 */
package com.jalroza.pyinnyarchunbuyer.ui.productdetail

import android.animation.Animator
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.interfaces.ProductClickListener
import com.jalroza.pyinnyarchunbuyer.model.request.AddToCartRequestData
import com.jalroza.pyinnyarchunbuyer.model.response.ProductDetailResponse
import com.jalroza.pyinnyarchunbuyer.model.response.SkuValue
import com.jalroza.pyinnyarchunbuyer.model.response.Tags
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.ui.cart.CartActivity
import com.jalroza.pyinnyarchunbuyer.ui.login.LoginActivity
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.adapter.ProductImageListAdapter
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.adapter.RVMatchProductListAdapter
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.adapter.RVProductCategoryListAdapter
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.adapter.RVRelatedProductListAdapter
import com.jalroza.pyinnyarchunbuyer.ui.search.SearchActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.CircleAnimationUtil
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.showToast
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView
import java.util.regex.Pattern
import kotlin.properties.Delegates

/**
 * Implements ProductClickListener so the related and match product adapters, which receive this
 * fragment, report taps through onItemClick; that reloads this same screen with the tapped product
 * instead of opening a new one.
 */
class ProductDetailFragment : Fragment(), ProductClickListener {

    /**
     * One PagerSnapHelper for the fragment's life. setUpView attaches it to the image list on
     * every load so a swipe settles on a single image, which is what lets the slider dots follow
     * findFirstVisibleItemPosition.
     */
    private val snapHelper: SnapHelper = PagerSnapHelper()
    /**
     * Scoped to the host activity, so the product id read in onViewCreated, the selected sku and
     * the variant value lists live in the activity's ViewModel. They survive configuration changes
     * and are shared with anything else using the same activity.
     */
    private val viewModel by activityViewModels<ProductDetailViewModel>()
    private lateinit var sharedPref: AppSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Kept as a field because the slider's scroll listener in doForSlider reads it at scroll time;
     * setUpView replaces it on each load, so the listener always asks the manager of the current
     * list.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var imageAdapter: ProductImageListAdapter
    private lateinit var relatedProductAdapter: RVRelatedProductListAdapter
    /**
     * Holds one dot ImageView per highlight image, rebuilt by doForSlider; dotscount is the size
     * it was built with and bounds the loops that reset the dots.
     */
    private var dots: Array<ImageView?>? = null
    private var dotscount = 0
    /**
     * The four spinner adapters wrap name1List to name4List directly, so processAPICall refills a
     * list in place and calls notifyDataSetChanged on the matching adapter instead of building a
     * new one.
     */
    private lateinit var spinner1Adapter: ArrayAdapter<String>
    private lateinit var spinner2Adapter: ArrayAdapter<String>
    private lateinit var spinner3Adapter: ArrayAdapter<String>
    private lateinit var spinner4Adapter: ArrayAdapter<String>
    private lateinit var categoryAdapter: RVProductCategoryListAdapter
    private lateinit var matchProductAdapter: RVMatchProductListAdapter
    /**
     * Set after the first "choose a variant" warning from the add-count button, and read by the
     * add-to-cart button too. Once it or isSkuSelectedForATK is set, later warnings from either
     * button name only the first variant.
     */
    private var isSkuSelectedForPD = false
    /**
     * Counterpart of isSkuSelectedForPD, set by the add-to-cart button's first warning; both
     * buttons read both flags.
     */
    private var isSkuSelectedForATK = false
    /**
     * Stock of the sku last matched by updateSKUValue. It caps productCount, decides whether the
     * fly animation runs, and is lowered by the sent count after each successful add.
     */
    private var availableQty = 0
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * Filled from LanguageSharedPreference in onViewCreated. Message branches test English, then
     * Unicode, then Zawgyi, so when none is set the count-button toasts show nothing and the about
     * title uses the non-English form.
     */
    private var isZawgyi = false
    private var isUnicode = false
    private var isEnglish = false
    /**
     * Backing lists of the four spinners. When spinner 1 is used, name1List starts with the first
     * variant's name as a hint row followed by every variant value name, so spinner position p
     * stands for variantValues[p - 1]. The other lists are refilled with value names only by
     * processAPICall.
     */
    private val name1List = mutableListOf<String>()
    private val name2List = mutableListOf<String>()
    private var name3List = mutableListOf<String>()
    private var name4List = mutableListOf<String>()

    private var productCost = 0
    /**
     * Quantity sent in the add-to-cart request. It starts at 1, is kept between 1 and availableQty
     * by the count buttons, and is set to 1 or 0 by updateSKUValue whenever a sku matches.
     */
    private var productCount = 1
    /**
     * Gate for the add-to-cart button: while it is true, a tap does nothing. It is set when an add
     * starts or a matched sku is out of stock. It is cleared by an add response, a matched sku
     * with stock, or a successful variant value load.
     */
    private var isClicked = false
    /**
     * Units of this product added since it was loaded; productDetailAPICall resets it to 0.
     */
    private var productCountInCart = 0
    /**
     * Total shown on the cart badge. It starts at 0 rather than from any server count, and
     * productDetailAPICall does not reset it, so it keeps counting when another product is opened
     * in place.
     */
    private var totalCountInCart = 0
    /**
     * Delegates.notNull makes a read before the first assignment throw IllegalStateException. Both
     * flags are set in onViewCreated and read again in onResume, so coming back from LoginActivity
     * picks up a new login.
     */
    private var IS_LOGIN by Delegates.notNull<Boolean>()
    private var IS_FACEBOOK_LOGIN by Delegates.notNull<Boolean>()
    /**
     * Tag ids of the product on screen, rebuilt by setUpView and sent as a Serializable extra by
     * the match-products see-more button.
     */
    private var tagIdList = ArrayList<Int>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // LoadingDialog gets the activity here, before onViewCreated starts the first load,
        // because the request observers below show and hide this dialog.
        loadingDialog = LoadingDialog(requireActivity())
        return inflater.inflate(R.layout.fragment_product_detail, container, false)
    }

    /**
     * Reads preferences first, because setUpView and the listeners use the login and language
     * flags, then starts the load and wires the fixed buttons. The listeners set here on spinners
     * 2 to 4 only recompute the sku from the current texts. doS2SelectedListener,
     * doS3SelectedListener and doS4SelectedListener later replace them with listeners that also
     * load the next level.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedPref = AppSharedPreference(requireContext())
        langSharedPref = LanguageSharedPreference(requireContext())
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN =
            sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)

        // Stored as three separate flags; nothing here stops more than one from being true, and
        // the first true one in English, Unicode, Zawgyi order wins everywhere they are tested.
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        requireView().findViewById<ImageView>(R.id.iconBack).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The argument is read before productDetailAPICall sets viewModel.productId to 0, so the
        // reset does not lose the id being loaded; on success the id is written back from the
        // response.
        productDetailAPICall(viewModel.productId)

        //SKU Spinner for Product Detail Screen
        requireView().findViewById<Spinner>(R.id.spinner2SKU).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {

                    // Skips products with no sku values, because updateSKUValue with an empty list
                    // would show the out-of-stock state and block the add button on every pick.
                    // Spinners 3 and 4 may have empty adapters here, so their null selectedItem is
                    // turned into an empty string.
                    if (!viewModel.productDetailData.skuValue.isNullOrEmpty()) {
                        updateSKUValue(
                            spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItem.toString(),
                            spinner2 = requireView().findViewById<Spinner>(R.id.spinner2SKU).selectedItem.toString(),
                            spinner3 = requireView().findViewById<Spinner>(R.id.spinner3SKU).selectedItem?.toString().orEmpty(),
                            spinner4 = requireView().findViewById<Spinner>(R.id.spinner4SKU).selectedItem?.toString().orEmpty()
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        //SKU Spinner for Product Detail Screen
        requireView().findViewById<Spinner>(R.id.spinner3SKU).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    // Spinner 3 now supplies its own text, while spinner 4 may still be empty and
                    // is read null-safely; for a three-variant product the key has three parts, so
                    // the fourth text is unused.
                    if (!viewModel.productDetailData.skuValue.isNullOrEmpty()) {
                        updateSKUValue(
                            spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItem.toString(),
                            spinner2 = requireView().findViewById<Spinner>(R.id.spinner2SKU).selectedItem.toString(),
                            spinner3 = requireView().findViewById<Spinner>(R.id.spinner3SKU).selectedItem.toString(),
                            spinner4 = requireView().findViewById<Spinner>(R.id.spinner4SKU).selectedItem?.toString().orEmpty()
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        //SKU Spinner for Product Detail Screen
        requireView().findViewById<Spinner>(R.id.spinner4SKU).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    // All four texts are read, and updateSKUValue keeps only as many of them as
                    // the product has variants.
                    if (!viewModel.productDetailData.skuValue.isNullOrEmpty()) {
                        updateSKUValue(
                            spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItem.toString(),
                            spinner2 = requireView().findViewById<Spinner>(R.id.spinner2SKU).selectedItem.toString(),
                            spinner3 = requireView().findViewById<Spinner>(R.id.spinner3SKU).selectedItem.toString(),
                            spinner4 = requireView().findViewById<Spinner>(R.id.spinner4SKU).selectedItem.toString()
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

        //Match Product See More Click Listener for Product Detail Screen
        requireView().findViewById<TextView>(R.id.tvMoreMatchProduct).setOnClickListener {
            // Search type 3 carries the main category id, the product name and the tag ids.
            // mainCategoryID is only written once the detail load succeeds and
            // productByRelatedCategoryAPICall runs, so a tap before that sends whatever the shared
            // view model held.
            val intent =SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", 3)
            intent.putExtra("categoryID", viewModel.mainCategoryID)
            intent.putExtra("Name", resources.getString(R.string.relatedProductByCategory_uni))
            intent.putExtra("pName", viewModel.productDetailData.name)
            intent.putExtra("tagIDList", tagIdList)

            startActivity(intent)
        }

        //Related See More Click Listener for Product Detail Screen
        requireView().findViewById<TextView>(R.id.tvMoreRelatedProduct).setOnClickListener {
            // Search type 2 sends only the main category id and a title, with no tag ids, and
            // starts through the context rather than the fragment.
            val intent =SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", 2)
            intent.putExtra("categoryID", viewModel.mainCategoryID)
            intent.putExtra("Name", resources.getString(R.string.relatedProductByTag_uni))
            requireContext().startActivity(intent)
        }

        //Increase Product count for Product Detail Screen
        requireView().findViewById<ImageView>(R.id.btnAddProductCount).setOnClickListener {

            val spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU)
            // Applies when the first variant is not named "Default" and spinner 1 still shows its
            // hint row. The first such tap names up to two variants and sets isSkuSelectedForPD;
            // the next tap falls to the else-if below and names only the first variant. Indexing
            // variant[0] needs at least one variant.
            if (spinner1.selectedItemPosition == 0 && !isSkuSelectedForPD && !isSkuSelectedForATK &&
                viewModel.productDetailData.variant[0].name != "Default"
            ) {

                when {
                    // A single variant gets one name in the warning; any other count joins the
                    // first two variant names with a separator, so this branch needs at least two
                    // variants.
                    viewModel.productDetailData.variant.size == 1 -> {
                        if (isEnglish) {
                            showToast(
                                requireContext(),
                                "Select ${viewModel.productDetailData.variant[0].name}"
                            )
                        } else if (isUnicode) {
                            showToast(
                                requireContext(),
                                "${viewModel.productDetailData.variant[0].name} ရွေးချယ်ပါ"
                            )
                        } else if (isZawgyi) {
                            showToast(
                                requireContext(),
                                "${viewModel.productDetailData.variant[0].name} \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                            )
                        }
                    }
                    else -> {
                        if (isEnglish) {
                            showToast(
                                requireContext(),
                                "Select ${viewModel.productDetailData.variant[0].name} ၊ ${viewModel.productDetailData.variant[1].name}"
                            )
                        } else if (isUnicode) {
                            showToast(
                                requireContext(),
                                "${viewModel.productDetailData.variant[0].name} ၊ ${viewModel.productDetailData.variant[1].name} ရွေးချယ်ပါ"
                            )
                        } else if (isZawgyi) {
                            showToast(
                                requireContext(),
                                "${viewModel.productDetailData.variant[0].name} ၊ ${viewModel.productDetailData.variant[1].name} \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                            )
                        }
                    }
                }

                isSkuSelectedForPD = true
            } else if (requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItemPosition == 0 && (isSkuSelectedForPD ||
                        isSkuSelectedForATK && viewModel.productDetailData.variant[0].name != "Default")
            ) {
                // Second and later warnings: with either flag already set and the hint row still
                // chosen, only the first variant's name is shown, so a product with several
                // variants is prompted for the first one alone.
                if (isEnglish) {
                    showToast(requireActivity(), "Select ${viewModel.productDetailData.variant[0].name}")
                } else if (isUnicode) {
                    showToast(
                        requireActivity(),
                        "${viewModel.productDetailData.variant[0].name} ရွေးချယ်ပါ"
                    )
                } else if (isZawgyi) {
                    showToast(
                        requireActivity(),
                        "${viewModel.productDetailData.variant[0].name} \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                    )
                }

            }
            //Increase product count
            else if (availableQty != 0) {
                // The count is capped at availableQty, which an add lowers by the count sent, and at
                // the cap the add icon switches to its disabled look.
                if (productCount >= availableQty) {
                    requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                        .setImageResource(R.drawable.ic_add_count_disable)
                    if (isEnglish) {
                        showToast(requireContext(), "No more products!")
                    } else if (isUnicode) {
                        showToast(requireContext(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                    } else if (isZawgyi) {
                        showToast(
                            requireContext(),
                            "\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039 \u1011\u1015\u1039\u1019\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1015\u102b"
                        )
                    }
                    return@setOnClickListener
                }
                //Enabled Reduce Product Count button
                if (productCount == 1) {
                    requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                        .setImageResource(R.drawable.ic_reduce_count)
                }
                // Only this field feeds the request; the EditText is rewritten as a display, and
                // text typed into it is not read back anywhere in this fragment.
                productCount += 1
                requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                    .setText(productCount.toString(), TextView.BufferType.EDITABLE)
            } else {
                // Reached only when availableQty is exactly 0, for example when the matched sku
                // had no stock or availableQty still holds its initial 0; the English text is "Can
                // not order!".
                if (isEnglish) {
                    showToast(requireActivity(), "Can not order!")
                } else if (isUnicode) {
                    showToast(
                        requireActivity(),
                        "\u1019\u103e\u102c\u101a\u1030\u104d \u1019\u101b\u1014\u102d\u102f\u1004\u103a\u1015\u102b"
                    )
                } else if (isZawgyi) {
                    showToast(
                        requireActivity(),
                        "\u1019\u103d\u102c\u101a\u1030\u104d \u1019\u101b\u108f\u102d\u102f\u1004\u1039\u1015\u102b"
                    )
                }
            }

        }

        //Reduce Product count for Product Detail Screen
        requireView().findViewById<ImageView>(R.id.btnReduceProductCount).setOnClickListener {
            // Any reduce tap restores the add icon, since the count will be below the cap again.
            // With stock, a count above 1 drops by one, so 3 becomes 2; at 1 it stays 1 and the
            // reduce icon greys out. With availableQty 0 the count is left as it is.
            requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                .setImageResource(R.drawable.ic_add_count)
            if (availableQty != 0) {
                when {
                    productCount > 1 -> {
                        productCount -= 1
                        requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                            .setText(productCount.toString(), TextView.BufferType.EDITABLE)
                    }
                    productCount == 1 -> {
                        requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                            .setText("1", TextView.BufferType.EDITABLE)
                        requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                            .setImageResource(R.drawable.ic_reduce_count_disable)
                    }
                }
            }
        }

        //Add to cart action for Product Detail Screen & flying button
        requireView().findViewById<RelativeLayout>(R.id.layoutAddToCart).setOnClickListener {

            // Either login flag counts as logged in; otherwise LoginActivity opens and nothing is
            // added. onResume re-reads the flags, so the next tap after logging in goes on.
            if (!IS_LOGIN && !IS_FACEBOOK_LOGIN) {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                startActivity(intent)
            } else {
                val spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU)
                // Same two-stage warning as the add-count button, sharing its flags. A first tap
                // with the hint row chosen names up to two variants and sets isSkuSelectedForATK;
                // later taps name only the first variant.
                if (spinner1.selectedItemPosition == 0 && !isSkuSelectedForATK && !isSkuSelectedForPD &&
                    viewModel.productDetailData.variant[0].name != "Default"
                ) {
                    if (viewModel.productDetailData.variant.size > 1) {
                        showToast(
                            requireContext(),
                            "${viewModel.productDetailData.variant[0].name} ၊ ${viewModel.productDetailData.variant[1].name} ရွေးချယ်ပါ"
                        )
                    } else {
                        showToast(
                            requireContext(),
                            "${viewModel.productDetailData.variant[0].name} ရွေးချယ်ပါ"
                        )
                    }
                    isSkuSelectedForATK = true
                } else if (requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItemPosition == 0 && (isSkuSelectedForATK || isSkuSelectedForPD && viewModel.productDetailData.variant[0].name != "Default")) {

                    showToast(
                        requireActivity(),
                        "${viewModel.productDetailData.variant[0].name} ရွေးချယ်ပါ"
                    )

                } else if (isClicked) {

                } else {
                    // isClicked is set and the button greyed before anything else, so taps during
                    // the 1000 ms flight and the request that follows do nothing. The add
                    // response, a new sku match with stock or a variant load clears it again.
                    isClicked = true
                    requireView().findViewById<RelativeLayout>(R.id.layoutAddToCart)
                        .setBackgroundResource(R.drawable.rounded_pink_disable_bg)
                    // The two halves together reduce to availableQty > 0: if productCountInCart
                    // exceeds availableQty the != test holds, otherwise the <= test does. With
                    // availableQty 3 and productCountInCart 5 the animation still runs; with
                    // availableQty 0 it does not.
                    if (productCountInCart <= availableQty && availableQty > 0 || productCountInCart != availableQty && availableQty > 0) {
                        val iconCart1 = requireView().findViewById<ImageView>(R.id.iconCart1)
                        makeFlyAnimation(iconCart1)
                    } else {
                        // This out-of-stock branch leaves isClicked true and the button greyed, so
                        // the button stays inert until updateSKUValue matches a sku with stock or
                        // a variant load succeeds.
                        showToast(requireContext(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                        requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                            .setImageResource(R.drawable.ic_add_count_disable)
                    }
                }
            }
        }

        //Go to Cart Page
        requireView().findViewById<ImageView>(R.id.imgCart).setOnClickListener {
            //Go to Cart Activity
            val intent = Intent(requireContext(), CartActivity::class.java)
            // The cart screen gets callFor "cart", and the host activity is finished right after
            // starting it.
            intent.putExtra("callFor", "cart")
            startActivity(intent)
            requireActivity().finish()
        }
    }

    /**
     * The request is sent from onAnimationEnd, so nothing reaches the server until the product
     * image has flown from iconCart1 to the cart icon over 1000 ms.
     */
    private fun makeFlyAnimation(targetView: ImageView) {
        CircleAnimationUtil().attachActivity(requireActivity())!!.setTargetView(targetView)!!
            .setMoveDuration(1000)
            ?.setDestView((requireView().findViewById(R.id.imgCart)))
            ?.setAnimationListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    //Call the add to cart API when the animation ends
                    val data = AddToCartRequestData()
                    data.productId = viewModel.productId
                    data.qty = productCount
                    data.skuId = viewModel.skuID
                    if (viewModel.skuID != 0) {
                        addToCartAPICall(data)
                    } else {
                        var variant = ""
                        for (count in 0 until viewModel.productDetailData.variant.size) {
                            variant += "${viewModel.productDetailData.variant[count].name} ၊ "
                        }
                        showToast(requireActivity(), "$variant မရွေးချယ်ရသေးပါ။")
                    }
                    // availableQty is read right after the request is sent and before its response
                    // lowers it, so this branch sees the stock the add started from; at 0 it
                    // zeroes the count and greys both count buttons.
                    if (availableQty == 0) {
                        requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                            .setText("0", TextView.BufferType.EDITABLE)
                        requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                            .setImageResource(R.drawable.ic_add_count_disable)
                        requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                            .setImageResource(R.drawable.ic_reduce_count_disable)
                        productCount = 0
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            ?.startAnimation()
    }

    /**
     * Takes the main category id from the categories flagged isMainCategory, where with several
     * flagged the last one wins. It stores that id on the shared view model before asking for
     * related products with the arguments 1 and 10. The observer is tied to viewLifecycleOwner,
     * and LOADING shows no dialog.
     */
    private fun productByRelatedCategoryAPICall() {
        viewModel.productDetailData.productCategory.forEach {
            if (it.isMainCategory) {
                viewModel.mainCategoryID = it.productCategoryId
            }
        }
        viewModel.getProductByRelatedCategory(1, 10)
            .observe(viewLifecycleOwner) { resource ->
                when (resource.status) {
                    Resource.Status.ERROR -> {
                        showToast(requireContext(), resource.errorMsg.toString())
                    }
                    Resource.Status.SUCCESS -> {
                        println("product by related category >>>> ${resource.data}")
                        when {
                            // resource.data!! throws NullPointerException if a SUCCESS arrives
                            // without data. A non-empty list gets a fresh adapter, with this
                            // fragment as click listener, in a horizontal list; an empty one hides
                            // the related-products title row.
                            resource.data!!.size != 0 -> {
                                relatedProductAdapter =
                                    RVRelatedProductListAdapter(
                                        resource.data!!,
                                        this@ProductDetailFragment
                                    )
                                requireView().findViewById<RecyclerView>(R.id.rvRelatedProductListPD)
                                    .layoutManager = LinearLayoutManager(
                                    requireContext(),
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                                requireView().findViewById<RecyclerView>(R.id.rvRelatedProductListPD)
                                    .adapter = relatedProductAdapter
                            }
                            else -> {
                                requireView().findViewById<RelativeLayout>(R.id.layoutTitleRelatedProduct)
                                    .visibility = View.GONE
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
    }

    /**
     * Resets every piece of selection state in the shared view model and the local spinner lists
     * before the request, so a product opened from a related list starts without the previous
     * product's sku, values or cart count. On success setUpView runs first. Products by tag are
     * then requested only if the product has tags, and products by category in every case.
     */
    private fun productDetailAPICall(productID: Int) {

        // An empty ProductDetailResponse replaces the previous product until the response arrives,
        // so handlers firing meanwhile do not read the old product's variants and skus.
        viewModel.productDetailData = ProductDetailResponse()
        viewModel.productId = 0
        viewModel.selectedVariantId = 0
        viewModel.skuValue = ""
        viewModel.skuID = 0
        viewModel.selectedValueId = 0
        viewModel.currentVariantId = 0

        if (viewModel.s1variantValueList.isNotEmpty()) {
            viewModel.s1variantValueList.clear()
        }
        if (viewModel.s2variantValueList.isNotEmpty()) {
            viewModel.s2variantValueList.clear()
        }

        // These lists back the spinner adapters and setUpView only appends to them, so without
        // this clearing the previous product's hint rows and values would stay ahead of the new
        // ones.
        if (name1List.isNotEmpty()) {
            name1List.clear()
        }

        if (name2List.isNotEmpty()) {
            name2List.clear()
        }
        if (name3List.isNotEmpty()) {
            name3List.clear()
        }

        if (name4List.isNotEmpty()) {
            name4List.clear()
        }

        // Only this product's cart count resets; totalCountInCart keeps the badge total across
        // products.
        productCountInCart = 0
        requireView().findViewById<RelativeLayout>(R.id.layoutCartInPDetail).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.layoutCartCount).visibility = View.GONE
        // LOADING shows the dialog; ERROR hides it and toasts the error text, leaving the detail
        // layout as it was.
        viewModel.getProductDetail(productID).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), resource.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    requireView().findViewById<View>(R.id.layoutProductDetail).visibility = View.VISIBLE
                    // resource.data is forced with !!, so a SUCCESS with no data throws
                    // NullPointerException. productId is taken from the response, and setUpView
                    // runs before the related lists are requested.
                    resource.data.let {
                        viewModel.productDetailData = it!!
                        viewModel.productId = it.id
                        setUpView(it)
                    }
                    // Tag ids are gathered here separately from the tagIdList that setUpView
                    // builds; the count is logged at error level.
                    val tagList = ArrayList<Int>()
                    if (!viewModel.productDetailData.tagsList.isNullOrEmpty()) {
                        for (count in 0 until viewModel.productDetailData.tagsList.size) {
                            tagList.add(viewModel.productDetailData.tagsList[count].id)
                        }
                        Log.e("tagList", "${tagList.size}")

                    }
                    // With no tags the match-products section is hidden and no tag request is
                    // made.
                    if (tagList.size > 0) {
                        productByTAGAPICall(tagList)
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.layoutTitleMatchProduct).visibility = View.GONE
                    }
                    productByRelatedCategoryAPICall()
                }
                else -> {}
            }
        }
    }

    /**
     * Same flow as productByRelatedCategoryAPICall, but for products sharing any of the given tag
     * ids, with arguments 1 and 10. An empty result hides the match-products title row, and
     * resource.data!! throws on a SUCCESS without data.
     */
    private fun productByTAGAPICall(tagList: ArrayList<Int>) {

        viewModel.getProductByRelatedTag(tagList, 1, 10)
            .observe(viewLifecycleOwner) { resource ->
                when (resource.status) {
                    Resource.Status.ERROR -> {
                        showToast(requireContext(), resource.errorMsg.toString())
                    }
                    Resource.Status.SUCCESS -> {
                        if (resource.data!!.size > 0) {
                            matchProductAdapter = RVMatchProductListAdapter(
                                resource.data,
                                this@ProductDetailFragment
                            )
                            requireView().findViewById<RecyclerView>(R.id.rvMatchProductListPD).layoutManager =
                                LinearLayoutManager(
                                    context,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            requireView().findViewById<RecyclerView>(R.id.rvMatchProductListPD).adapter =
                                matchProductAdapter
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.layoutTitleMatchProduct).visibility =
                                View.GONE
                        }
                    }
                    else -> {

                    }
                }
            }
    }

    /**
     * Observes with the fragment itself as lifecycle owner, not viewLifecycleOwner, so this
     * observer lasts until the fragment is destroyed. Both ERROR and SUCCESS hide the dialog,
     * clear isClicked and restore the pink button, so the add button works again after any
     * finished request.
     */
    private fun addToCartAPICall(requestData: AddToCartRequestData) {

        Log.i(
            "requestdata >>",
            "proudctID ${requestData.productId}, SkuID ${requestData.skuId}, qty ${requestData.qty}"
        )
        viewModel.addToCart(requestData).observe(this) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    isClicked = false
                    requireView().findViewById<RelativeLayout>(R.id.layoutAddToCart)
                        .setBackgroundResource(R.drawable.rounded_corner_background_pink)
                    showToast(requireContext(), resource.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {

                    loadingDialog.hideDialog()
                    isClicked = false
                    requireView().findViewById<RelativeLayout>(R.id.layoutAddToCart)
                        .setBackgroundResource(R.drawable.rounded_corner_background_pink)
                    // Bookkeeping after a successful add uses productCount as it is now. With
                    // availableQty 5 and productCount 2: availableQty becomes 3,
                    // productCountInCart and the badge each rise by 2, and the matching sku
                    // entry's qty drops from 5 to 3, so picking that sku again later caps the
                    // count at 3.
                    availableQty -= productCount

                    productCountInCart += productCount
                    requireView().findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
                    totalCountInCart += productCount
                    requireView().findViewById<TextView>(R.id.tvCartCount)
                        .setText("${totalCountInCart}")

                    // Every sku entry carrying the sent skuId is lowered, which keeps the view
                    // model's copy in step with availableQty.
                    for (count in 0 until viewModel.productDetailData.skuValue.size) {
                        if (viewModel.productDetailData.skuValue[count].skuId == requestData.skuId) {
                            viewModel.productDetailData.skuValue[count].qty -= productCount
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Fills the screen from a freshly loaded product. Chips, tagIdList, the promotion and the video
     * part are replaced, so loading another product in place shows none of the previous one's.
     */
    private fun setUpView(response: ProductDetailResponse) {

        // A non-zero promotePercent shows the percent and the promoted price with a Ks suffix, and
        // strikes through the original price, which then has no suffix; both prices are truncated
        // to Long before formatting.
        if (response.promotePercent != 0) {
            requireView().findViewById<TextView>(R.id.tvPromotePercent).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPromotePercent)
                .setText("${response.promotePercent} % Off")
            requireView().findViewById<TextView>(R.id.tvPromotionPricePD).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPromotionPricePD)
                .setText("${(response.promotePrice).toLong().decimalSeparator()} Ks")
            requireView().findViewById<TextView>(R.id.tvProductPricePD)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.default_text_color))
            requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags =
                requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            requireView().findViewById<TextView>(R.id.tvProductPricePD)
                .setText((response.price).toLong().decimalSeparator())

        } else {
            requireView().findViewById<TextView>(R.id.tvPromotePercent).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvPromotionPricePD).visibility = View.GONE
            // Clearing the strike-through flag with and inv() undoes the promoted styling when a
            // product without a promotion is loaded in place after one with it.
            requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags =
                requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            requireView().findViewById<TextView>(R.id.tvProductPricePD)
                .setText("${(response.price).toLong().decimalSeparator()} Ks")
        }
        requireView().findViewById<TextView>(R.id.tvProductNamePD).setText(response.name)
        requireView().findViewById<TextView>(R.id.tvProductDescPD).setText(response.description)
        requireView().findViewById<TextView>(R.id.tvfullDescPD).setText(response.description)
        // Both description views hold the same text; these handlers swap which view and which link
        // is visible, and are set again on every load.
        requireView().findViewById<TextView>(R.id.tvReadMore).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvfullDescPD).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvReadLess).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvProductDescPD).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvReadMore).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tvReadLess).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvfullDescPD).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvReadMore).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvReadLess).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvProductDescPD).visibility = View.VISIBLE
        }

        when {
            // English gets "About <name>"; Unicode, Zawgyi and no flag at all use the same
            // non-English text after the name.
            isEnglish -> {
                requireView().findViewById<TextView>(R.id.tvAboutProductTitlePD)
                    .setText("About ${response.name}")
            }
            isUnicode -> {
                requireView().findViewById<TextView>(R.id.tvAboutProductTitlePD)
                    .setText("${response.name} အကြောင်း")
            }
            isZawgyi -> {
                requireView().findViewById<TextView>(R.id.tvAboutProductTitlePD)
                    .setText("${response.name} အကြောင်း")
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tvAboutProductTitlePD)
                    .setText("${response.name} အကြောင်း")
            }
        }
        //preview product video
        lifecycle.addObserver(requireView().findViewById<YouTubePlayerView>(R.id.youtubePlayerPD))
        // The player view is added as a lifecycle observer so it follows the fragment. When the
        // player is ready, the clip id comes from viewModel.productDetailData at that moment,
        // which is this product unless another load replaced it first. loadVideo then decides
        // whether to load it.
        requireView().findViewById<YouTubePlayerView>(R.id.youtubePlayerPD)
            .initialize(YouTubePlayerInitListener { initializedYouTubePlayer ->
                initializedYouTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady() {
                        loadVideo(
                            initializedYouTubePlayer,
                            getYouTubeId(viewModel.productDetailData.productClip.clipPath.orEmpty())
                        )
                    }
                })
            }, true)
        val videoUrl = response.productClip.clipPath
        // The about title and the video area are shown only when the product has a clip path, and
        // both are hidden otherwise.
        if (!videoUrl.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvAboutProductTitlePD).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.layoutVideo).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvAboutProductTitlePD).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.layoutVideo).visibility = View.GONE
        }

        val thumbnail = requireView().findViewById<ImageView>(R.id.ivThumbnail)
        // The thumbnail and the preview both use the raw clipPath; the preview tap opens
        // VideoPlayerActivity only when that path is not empty, passing it under "url".
        displayThumbnail(videoUrl, thumbnail)

        requireView().findViewById<ImageView>(R.id.ivPreview).setOnClickListener {
            if (!videoUrl.isNullOrEmpty()) {
                val intent = Intent(requireContext(), VideoPlayerActivity::class.java)
                intent.putExtra("url", videoUrl)
                startActivity(intent)
            }
        }

        //Highlights images
        val urlList = ArrayList<String>()
        // Highlight image urls keep the server order; the list and its adapter are rebuilt on
        // every load.
        for (count in 0 until response.productImage.size) {
            val photoPath = response.productImage[count].url
            urlList.add(photoPath)
        }

        // A new manager per load, stored in the field so the slider's scroll listener reads the
        // one attached to the current list.
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        imageAdapter = ProductImageListAdapter(urlList)
        requireView().findViewById<RecyclerView>(R.id.rvproductImageListPD).apply {
            layoutManager = this@ProductDetailFragment.layoutManager
            adapter = imageAdapter
        }
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.rvproductImageListPD))

        //First image for the cart icons
        if (!response.productImage.isNullOrEmpty()) {
            // The first image goes into iconCart1 with centerCrop, which is the view
            // makeFlyAnimation flies to the cart, and circle-cropped into imgCartPD. With no
            // images, both views keep what they showed before.
            val photoPath = response.productImage[0].url
            Glide.with(this)
                .load(photoPath)
                .centerCrop()
                .into(requireView().findViewById(R.id.iconCart1))

            Glide.with(requireContext())
                .load(photoPath)
                .circleCrop()
                .into(requireView().findViewById(R.id.imgCartPD))
        }

        //Slider dots for the highlight images
        if (imageAdapter.itemCount > 0) {
            // doForSlider marks dot 0 active, so it runs only when there is at least one image.
            doForSlider(imageAdapter.itemCount)
        }

        when {
            // Chooses spinner visibility by variant count. A lone variant named "Default" hides
            // spinner 1 and resolves the sku at once with the key "Default"; two variants with
            // "Default" first resolve "Default,Default". Otherwise each spinner row gets its
            // variant's name as its first entry. Counts above 4 show no spinners here.
            viewModel.productDetailData.variant.size == 1 -> {
                if (response.variant[0].name == "Default") {
                    requireView().findViewById<FrameLayout>(R.id.layoutSpinner1).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow1).visibility =
                        View.GONE
                    updateSKUValue(response.variant[0].name, "", "", "")
                } else {
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow1).visibility =
                        View.VISIBLE
                    name1List.add(response.variant[0].name)
                }
            }
            viewModel.productDetailData.variant.size == 2 -> {
                if (response.variant[0].name != "Default") {
                    requireView().findViewById<FrameLayout>(R.id.layoutSpinner2).visibility =
                        View.VISIBLE
                    name1List.add(response.variant[0].name)
                    name2List.add(response.variant[1].name)

                } else {
                    requireView().findViewById<FrameLayout>(R.id.layoutSpinner2).visibility =
                        View.GONE
                    updateSKUValue(
                        response.variant[0].name,
                        response.variant[0].name,
                        "",
                        ""
                    )
                }

            }
            viewModel.productDetailData.variant.size == 3 -> {
                requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow2).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.layoutSpinner2).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.layoutSpinner3).visibility =
                    View.VISIBLE
                name1List.add(response.variant[0].name)
                name2List.add(response.variant[1].name)
                name3List.add(response.variant[2].name)
            }
            viewModel.productDetailData.variant.size == 4 -> {
                requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow2).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.layoutSpinner2).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.layoutSpinner3).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.layoutSpinner4).visibility =
                    View.VISIBLE
                name1List.add(response.variant[0].name)
                name2List.add(response.variant[1].name)
                name3List.add(response.variant[2].name)
                name4List.add(response.variant[3].name)
            }
        }
        // Values go after any hint row in name1List; in the single "Default" case there is no hint
        // row, yet the values are still added to the hidden spinner.
        for (count in 0 until response.variantValues.size) {
            name1List.add(response.variantValues[count].valueName)
        }
        spinner1Adapter =
            ArrayAdapter(requireContext(), R.layout.row_custom_spinner_text_view, name1List)
        requireView().findViewById<Spinner>(R.id.spinner1SKU).adapter = spinner1Adapter
        spinner2Adapter =
            ArrayAdapter(requireContext(), R.layout.row_custom_spinner_text_view, name2List)
        requireView().findViewById<Spinner>(R.id.spinner2SKU).adapter = spinner2Adapter
        spinner3Adapter =
            ArrayAdapter(requireContext(), R.layout.row_custom_spinner_text_view, name3List)
        requireView().findViewById<Spinner>(R.id.spinner3SKU).adapter = spinner3Adapter
        spinner4Adapter =
            ArrayAdapter(requireContext(), R.layout.row_custom_spinner_text_view, name4List)
        requireView().findViewById<Spinner>(R.id.spinner4SKU).adapter = spinner4Adapter

        //SKU Spinner for Product Detail Screen
        requireView().findViewById<Spinner>(R.id.spinner1SKU).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Set here, after the adapter, and it ignores position 0, the hint row. A pick
                // loads the next variant's values and resolves the sku from spinner 1 alone. For
                // one variant that is the full key; with two, the key becomes for example "Red,"
                // and leaves skuID 0 unless a sku value is literally that.
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    if (position != 0) {
                        getVariantValueAPICall(spinner = "s1", position = position)
                        updateSKUValue(
                            spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItem.toString(),
                            spinner2 = "",
                            spinner3 = "",
                            spinner4 = ""
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // The first category is shown as the main one and a second, when present, as the
        // subcategory. A signature made from the current time gives Glide a new cache key on each
        // load, so these images are fetched again rather than served from cache.
        requireView().findViewById<TextView>(R.id.tvMainCategoryName).text =
            response.productCategory[0].productCategoryName
        Glide.with(this)
            .load(response.productCategory[0].url)
            .signature(ObjectKey(System.currentTimeMillis().toString()))
            .centerCrop()
            .into(requireView().findViewById(R.id.imgMainCategory))

        if (response.productCategory.size >= 2) {
            requireView().findViewById<RelativeLayout>(R.id.layoutProductSubCategPD).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvSubCategoryName).text =
                response.productCategory[1].productCategoryName
            Glide.with(this)
                .load(response.productCategory[1].url)
                .signature(ObjectKey(System.currentTimeMillis().toString()))
                .centerCrop()
                .into(requireView().findViewById(R.id.imgSubCategory))
        }
        // Chips and tagIdList are cleared before refilling, so a product loaded in place shows
        // only its own tags; with no tags the tag title row is hidden.
        requireView().findViewById<ChipGroup>(R.id.chipTagList).removeAllViews()
        tagIdList.clear()
        if (response.tagsList.isNotEmpty()) {
            for (count in 0 until response.tagsList.size) {
                makeChip(response.tagsList[count])
                tagIdList.add(response.tagsList[count].id)
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.layoutTitleTagPD).visibility =
                View.GONE
        }
    }

    /**
     * Each tag becomes a non-clickable chip with white text on the chipColor background, appended
     * to chipTagList.
     */
    private fun makeChip(tags: Tags) {
        val chip = Chip(requireContext())
        chip.text = tags.name
        chip.setTextColor(Color.WHITE)
        chip.setChipBackgroundColorResource(R.color.chipColor)
        chip.isClickable = false
        requireView().findViewById<ChipGroup>(R.id.chipTagList).addView(chip)
    }

    /**
     * Builds the sku key by joining the first N spinner texts with commas, N being the variant
     * count; for three variants, "Red", "L" and "Cotton" give "Red,L,Cotton". Texts past N are
     * ignored, and counts outside 1 to 4 leave the previous key. skuID is then reset and every sku
     * value compared; each match sets stock, price and skuID, so with duplicate values the last
     * match wins.
     */
    private fun updateSKUValue(
        spinner1: String,
        spinner2: String,
        spinner3: String,
        spinner4: String
    ) {
        when {
            viewModel.productDetailData.variant.size == 1 -> viewModel.skuValue = spinner1
            viewModel.productDetailData.variant.size == 2 -> viewModel.skuValue =
                "$spinner1,$spinner2"
            viewModel.productDetailData.variant.size == 3 -> viewModel.skuValue =
                "$spinner1,$spinner2,$spinner3"
            viewModel.productDetailData.variant.size == 4 -> viewModel.skuValue =
                "$spinner1,$spinner2,$spinner3,$spinner4"
        }
        viewModel.skuID = 0
        if (!viewModel.productDetailData.skuValue.isNullOrEmpty()) {
            for (count in viewModel.productDetailData.skuValue.indices) {
                // The match is exact string equality, so the spinner text order must follow the
                // server's value order; a hint row left selected, or values no sku has together,
                // never match and leave skuID 0, while the stock and price shown stay as before.
                if (viewModel.productDetailData.skuValue[count].value == viewModel.skuValue) {
                    availableQty = viewModel.productDetailData.skuValue[count].qty
                    updatePrice(viewModel.productDetailData.skuValue[count])
                    viewModel.skuID = viewModel.productDetailData.skuValue[count].skuId
                    // Zero or negative stock zeroes the count, greys the add icon, shows a toast
                    // and sets isClicked so the add-to-cart button does nothing. Stock above zero
                    // resets the count to 1, restores both icons and unblocks the button.
                    if (availableQty == 0 || availableQty <= 0) {
                        productCount = 0
                        requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                            .setText("0", TextView.BufferType.EDITABLE)
                        requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                            .setImageResource(R.drawable.ic_add_count_disable)
                        requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                            .setImageResource(R.drawable.ic_reduce_count)
                        showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                        isClicked = true
                        requireView().findViewById<RelativeLayout>(R.id.layoutAddToCart)
                            .setBackgroundResource(R.drawable.rounded_pink_disable_bg)

                    } else {
                        requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                            .setText("1", TextView.BufferType.EDITABLE)
                        productCount = 1
                        requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                            .setImageResource(R.drawable.ic_add_count)
                        requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                            .setImageResource(R.drawable.ic_reduce_count)
                        isClicked = false
                        requireView().findViewById<RelativeLayout>(R.id.layoutAddToCart)
                            .setBackgroundResource(R.drawable.rounded_corner_background_pink)
                    }
                }
            }
        } else {
            // A product with no sku values at all gets the same out-of-stock state, while
            // availableQty keeps its earlier value and skuID stays 0.
            requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                .setText("0", TextView.BufferType.EDITABLE)
            requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                .setImageResource(R.drawable.ic_add_count_disable)
            requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                .setImageResource(R.drawable.ic_reduce_count)
            showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
            isClicked = true
            requireView().findViewById<RelativeLayout>(R.id.layoutAddToCart)
                .setBackgroundResource(R.drawable.rounded_pink_disable_bg)
        }
    }

    /**
     * Shows a sku's own price. With a promotion it mirrors setUpView: the percent, the promoted
     * price with Ks and the struck-through original without suffix. Without one it only rewrites
     * the original price with a Ks suffix, leaving the other price views as they were.
     */
    private fun updatePrice(skuValue: SkuValue) {
        if (skuValue.promotePercent != 0) {
            requireView().findViewById<TextView>(R.id.tvPromotePercent).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPromotePercent)
                .setText("${skuValue.promotePercent} % Off")
            requireView().findViewById<TextView>(R.id.tvPromotionPricePD).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPromotionPricePD)
                .setText("${(skuValue.promotePrice).decimalSeparator()} Ks")
            requireView().findViewById<TextView>(R.id.tvProductPricePD)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.default_text_color))
            requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags =
                requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            requireView().findViewById<TextView>(R.id.tvProductPricePD)
                .setText((skuValue.originalPrice).decimalSeparator())
        } else {
            requireView().findViewById<TextView>(R.id.tvProductPricePD)
                .setText("${(skuValue.originalPrice).decimalSeparator()} Ks")
        }
    }

    /**
     * Writes three ids into the shared view model for getVariantValue to read: the variant the
     * picked spinner belongs to, the picked value, and the next variant whose values are wanted.
     * For "s1" the value index is position - 1 because of the hint row. A single-variant product
     * has no next level, so no request is made.
     */
    private fun getVariantValueAPICall(position: Int, spinner: String) {

        when (spinner) {
            "s1" -> {
                viewModel.selectedVariantId = viewModel.productDetailData.variant[0].variantId
                viewModel.selectedValueId =
                    viewModel.productDetailData.variantValues[position - 1].valueId
                if (viewModel.productDetailData.variant.size != 1) {
                    viewModel.currentVariantId = viewModel.productDetailData.variant[1].variantId
                    processAPICall("s1")
                }
            }
            "s2" -> {
                // Spinner 2's list holds only values after the "s1" load, so position indexes
                // s1variantValueList directly. Reading variant[2] needs at least three variants,
                // which holds because only doS2SelectedListener, used for three or more, calls
                // this branch.
                viewModel.selectedVariantId = viewModel.productDetailData.variant[1].variantId
                viewModel.selectedValueId = viewModel.s1variantValueList[position].valueId
                viewModel.currentVariantId = viewModel.productDetailData.variant[2].variantId
                processAPICall("s2")
            }

            "s3" -> {
                // Same for spinner 3, indexing s2variantValueList and needing four variants; only
                // doS3SelectedListener calls it, and that runs only for four.
                viewModel.selectedVariantId = viewModel.productDetailData.variant[2].variantId
                viewModel.selectedValueId = viewModel.s2variantValueList[position].valueId
                viewModel.currentVariantId = viewModel.productDetailData.variant[3].variantId
                processAPICall("s3")
            }
        }
    }

    /**
     * Requests the values of viewModel.currentVariantId. On success it refills the spinner after
     * the one named by the argument, re-resolves the sku from the spinners' current texts and,
     * when more variants remain, moves on to the next level. Each call observes a new result with
     * the fragment as owner, and ERROR only hides the dialog.
     */
    private fun processAPICall(spinner: String) {
        viewModel.getVariantValue().observe(this@ProductDetailFragment) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()

                    // A successful load re-enables the add button even after an out-of-stock sku;
                    // the updateSKUValue that follows greys it again when the new key matches a
                    // sku without stock.
                    isClicked = false
                    requireView().findViewById<RelativeLayout>(R.id.layoutAddToCart)
                        .setBackgroundResource(R.drawable.rounded_corner_background_pink)


                    when (spinner) {
                        "s1" -> {
                            // Spinner 2's list gets only value names and no hint row, so its
                            // position 0 is a real value; the fetched list is kept in
                            // s1variantValueList for lookups by position.
                            name2List.clear()
                            for (count in resource.data!!.indices) {
                                name2List.add(resource.data[count].valueName)
                            }
                            spinner2Adapter.notifyDataSetChanged()
                            viewModel.s1variantValueList = resource.data
                            updateSKUValue(
                                spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItem.toString(),
                                spinner2 = requireView().findViewById<Spinner>(R.id.spinner2SKU).selectedItem.toString(),
                                spinner3 = "",
                                spinner4 = ""
                            )
                            // For three or more variants the third spinner is filled by loading the
                            // values for spinner 2's first entry (position 0) right away.
                            if (viewModel.productDetailData.variant.size >= 3) {
                                doS2SelectedListener()
                            }
                        }

                        "s2" -> {
                            // Spinner 3 follows the same pattern with s2variantValueList, and for
                            // four variants doS3SelectedListener continues to spinner 4.
                            name3List.clear()
                            for (count in resource.data!!.indices) {
                                name3List.add(resource.data[count].valueName)
                            }
                            spinner3Adapter.notifyDataSetChanged()
                            viewModel.s2variantValueList = resource.data
                            updateSKUValue(
                                spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItem.toString(),
                                spinner2 = requireView().findViewById<Spinner>(R.id.spinner2SKU).selectedItem.toString(),
                                spinner3 = requireView().findViewById<Spinner>(R.id.spinner3SKU).selectedItem.toString(),
                                spinner4 = ""
                            )
                            if (viewModel.productDetailData.variant.size == 4) {
                                doS3SelectedListener()
                            }
                        }

                        "s3" -> {
                            name4List.clear()
                            for (count in resource.data!!.indices) {
                                name4List.add(resource.data[count].valueName)
                            }
                            spinner4Adapter.notifyDataSetChanged()
                            // The sku is resolved for spinner 4's first entry, and
                            // doS4SelectedListener resolves it again on a pick there.
                            updateSKUValue(
                                spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItem.toString(),
                                spinner2 = requireView().findViewById<Spinner>(R.id.spinner2SKU).selectedItem.toString(),
                                spinner3 = requireView().findViewById<Spinner>(R.id.spinner3SKU).selectedItem.toString(),
                                spinner4 = requireView().findViewById<Spinner>(R.id.spinner4SKU).selectedItem.toString()
                            )
                            doS4SelectedListener()
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Replaces the spinner 4 listener from onViewCreated with one that skips the empty-sku check
     * and always recomputes the four-part key.
     */
    private fun doS4SelectedListener() {
        requireView().findViewById<Spinner>(R.id.spinner4SKU).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    position: Int,
                    p3: Long
                ) {
                    updateSKUValue(
                        spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItem.toString(),
                        spinner2 = requireView().findViewById<Spinner>(R.id.spinner2SKU).selectedItem.toString(),
                        spinner3 = requireView().findViewById<Spinner>(R.id.spinner3SKU).selectedItem.toString(),
                        spinner4 = requireView().findViewById<Spinner>(R.id.spinner4SKU).selectedItem.toString()
                    )
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
    }

    /**
     * Loads spinner 4's values for spinner 3's first entry at once, then installs a listener that
     * loads them again for each pick; the sku itself is resolved in the "s3" response.
     */
    private fun doS3SelectedListener() {
        getVariantValueAPICall(spinner = "s3", position = 0)

        requireView().findViewById<Spinner>(R.id.spinner3SKU).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>?, p1: View?, position: Int, p3: Long
                ) {
                    getVariantValueAPICall(spinner = "s3", position = position)
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
    }

    /**
     * Loads spinner 3's values for spinner 2's first entry at once, then replaces the
     * onViewCreated listener with one that reloads them on each pick. Its own updateSKUValue call
     * passes empty texts for spinners 3 and 4, so with three variants the key is for example
     * "Red,L," and skuID stays 0 until the "s2" response resolves it again.
     */
    private fun doS2SelectedListener() {
        getVariantValueAPICall(spinner = "s2", position = 0)
        requireView().findViewById<Spinner>(R.id.spinner2SKU).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    p0: AdapterView<*>?, p1: View?, position: Int, p3: Long
                ) {
                    getVariantValueAPICall(spinner = "s2", position = position)
                    updateSKUValue(
                        spinner1 = requireView().findViewById<Spinner>(R.id.spinner1SKU).selectedItem.toString(),
                        spinner2 = requireView().findViewById<Spinner>(R.id.spinner2SKU).selectedItem.toString(),
                        spinner3 = "",
                        spinner4 = ""
                    )
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
    }

    /**
     * When the fragment is resumed, the clip is loaded from second 0 and paused straight away, so
     * it sits ready without playing; in any other state nothing is loaded and only pause is sent.
     */
    fun loadVideo(youTubePlayer: YouTubePlayer, videoId: String) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            youTubePlayer.loadVideo(videoId, 0f)
        }
        youTubePlayer.pause()
    }

    /**
     * Rebuilds the slider dots for size images, all inactive but the first, with 8-pixel side
     * margins. setOnScrollListener keeps a single listener, so each load replaces the previous
     * one. On any scroll every dot is reset and the dot at the first visible position is marked
     * active.
     */
    private fun doForSlider(size: Int) {
        dotscount = size
        dots = arrayOfNulls(size)

        // Drops the dots of a previously loaded product before the new ones are added.
        if (requireView().findViewById<LinearLayout>(R.id.sliderDots).parent != null) {
            requireView().findViewById<LinearLayout>(R.id.sliderDots).removeAllViews()
        }
        for (i in 0 until dotscount) {
            dots?.set(i, ImageView(requireContext()))
            dots?.get(i)
                ?.setImageDrawable(
                    context?.let { ContextCompat.getDrawable(it, R.drawable.non_active_dot) }
                )
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(8, 0, 8, 0)
            requireView().findViewById<LinearLayout>(R.id.sliderDots)
                .addView(dots?.get(i), params)
        }
        dots!![0]
            ?.setImageDrawable(
                context?.let { ContextCompat.getDrawable(it, R.drawable.active_dot) }
            )
        requireView().findViewById<RecyclerView>(R.id.rvproductImageListPD)
            .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // With PagerSnapHelper one image fills the list, so the first visible position
                    // is the image on screen; after two swipes from the start pos is 2 and dot 2
                    // lights.
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    for (i in 0 until dotscount) {
                        dots!![i]?.setImageDrawable(
                            context?.let { ContextCompat.getDrawable(it, R.drawable.non_active_dot) }
                        )
                    }
                    dots!![pos]
                        ?.setImageDrawable(
                            context?.let { ContextCompat.getDrawable(it, R.drawable.active_dot) }
                        )
                }
            })
    }

    /**
     * Reloads this screen with the tapped product and scrolls back to the top; the selection state
     * is reset inside productDetailAPICall.
     */
    override fun onItemClick(productID: Int) {
        productDetailAPICall(productID)
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollViewPD).scrollTo(0, 0)
    }

    /**
     * For a non-blank clip path, builds a YouTube thumbnail image URL from the extracted video id
     * and loads it, showing ic_preview_broken when loading fails. When no id is found, the literal
     * "error" goes into the URL. A blank path loads nothing and leaves the view as it was.
     */
    fun displayThumbnail(text: String?, imageView: ImageView) {
        val videoId: String
        if (!text.isNullOrBlank()) {
            videoId = getYouTubeId(text)
            val url = "https://img.youtube.com/vi/$videoId/0.jpg"

            Glide.with(requireContext())
                .load(url)
                .error(R.drawable.ic_preview_broken)
                .into(imageView)
        }
    }

    /**
     * The lookbehind takes what follows youtu.be/, watch?v=, /videos/ or embed/ up to the first #,
     * & or ?, and find returns the first such place. For example, a path ending in
     * watch?v=abc123&t=10 gives "abc123", and a path with none of these markers gives "error".
     */
    private fun getYouTubeId(youTubeUrl: String): String {
        val pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val compiledPattern = Pattern.compile(pattern)
        val matcher = compiledPattern.matcher(youTubeUrl)
        return if (matcher.find()) {
            matcher.group()
        } else {
            "error"
        }
    }

    /**
     * Re-reads both login flags each time the fragment resumes, which covers returning from the
     * LoginActivity opened by the add-to-cart button.
     */
    override fun onResume() {
        super.onResume()
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN =
            sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)
    }
}
