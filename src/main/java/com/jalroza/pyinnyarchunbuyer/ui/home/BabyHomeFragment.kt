/*
 * Builds a shopping landing screen from several separate server requests: a banner carousel with
 * page dots, a category grid, promotion, new, popular and reward item lists, and up to six
 * per-category product rows. onViewCreated hides the landing container, reads two login flags from
 * shared preferences, wires the cart and search buttons, and starts each request. Each request's
 * LiveData observer fills its own RecyclerView when its Resource reports SUCCESS. The category,
 * promotion and new lists each set a ready flag, and whichever of them succeeds last swaps the
 * loading layout for the landing content. onStart re-reads the login flags and, when either is
 * set, loads the cart badge count and the reward list; onDestroyView cancels the banner timer.
 */
package com.jalroza.pyinnyarchunbuyer.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.BannerItem
import com.jalroza.pyinnyarchunbuyer.model.response.CartResponseData
import com.jalroza.pyinnyarchunbuyer.model.response.CategoryItem
import com.jalroza.pyinnyarchunbuyer.model.response.MainCategory
import com.jalroza.pyinnyarchunbuyer.model.response.NewItems
import com.jalroza.pyinnyarchunbuyer.model.response.PopularItems
import com.jalroza.pyinnyarchunbuyer.model.response.ProductListItem
import com.jalroza.pyinnyarchunbuyer.model.response.RewardItem
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.BannerViewModel
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.CartViewModel
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.LandingViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.ui.cart.CartActivity
import com.jalroza.pyinnyarchunbuyer.ui.login.LoginActivity
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.ProductDetailActivity
import com.jalroza.pyinnyarchunbuyer.ui.search.SearchActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.getImage
import com.jalroza.pyinnyarchunbuyer.util.showToast
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates

/**
 * Each adapter it builds is given this fragment as its click listener, so every row tap in every
 * section comes back to one of the on...Click methods near the end of the class.
 */
class BabyHomeFragment : Fragment(), MainCategoryListAdapter.ItemClickListener,
    PopularItemAdapter.ItemClickListener,
    PromotionItemAdapter.ItemClickListener, NewItemAdapter.ItemClickListener,
    EachCategoryAdapter.ItemClickListener, RewardItemAdapter.ItemClickListener {

    /**
     * Holds the categories from the landing-category request that have at least one product. Only
     * its first six entries are rendered, matched by position to the six fixed category sections.
     */
    private lateinit var requireCategoryList: ArrayList<MainCategory>

    /**
     * Horizontal manager of the banner RecyclerView. It is kept as a field because the scroll
     * listener in doForSlider reads its first visible position to pick the active dot. It is
     * reassigned on every banner SUCCESS.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Number of page dots built by doForSlider, equal to the banner count; the scroll listener
     * loops over this many entries of dots.
     */
    private var dotscount = 0
    /**
     * One indicator ImageView per banner, index-aligned with bannerListOne, so carousel position i
     * is shown by dots[i].
     */
    private var dots: Array<ImageView?>? = null
    /**
     * Next banner index the slide-show tick scrolls to. It wraps to 0 once it equals the banner
     * count: with 3 banners the ticks visit 0, 1, 2, 0, 1 and so on.
     */
    private var currentPosition = 0
    /**
     * Ready flags are set to true by each list's SUCCESS branch and are never reset. The loading
     * layout is swapped for the landing content only once the category, promotion and new flags
     * are all true, in whatever order those responses arrive.
     */
    private var isReadyDataForGetAllCategory = false
    private var isReadyDataForPromotedItemList = false
    private var isReadyDataForNewItemList = false
    /**
     * Only the popular-list check reads this flag, and that check also waits for the other three
     * flags; the other checks ignore it.
     */
    private var isReadyDataForPopularItemList = false
    private var isReadyDataForRewardItemList = false
    /**
     * Cart badge, found in onCreateView. loadCartData shows it with the summed quantity, or hides
     * it when that sum is 0.
     */
    private lateinit var countTextView: TextView
    /**
     * Drives the banner slide show. It is created in createMenuImageSlideShow and cancelled in
     * onDestroyView only if it was ever initialized.
     */
    private lateinit var timer: Timer
    private lateinit var timerTwo: Timer
    /**
     * Carries each timer tick onto the main thread, because TimerTask.run executes on the Timer's
     * own background thread and views may only be changed on the main thread.
     */
    private lateinit var handler: Handler

    /**
     * Sum of cart quantities, rebuilt from zero on each calculateTotalCount call.
     */
    private  var totalCountInCart: Int = 0
    /**
     * These ViewModels are scoped to the hosting activity through activityViewModels, so they
     * outlive this fragment's view and are shared with other fragments of that activity.
     */
    private val landingViewModel: LandingViewModel by activityViewModels()
    private val bannerViewModel: BannerViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()
    private lateinit var categoryAdapter: MainCategoryListAdapter
    private lateinit var promotionAdapter: PromotionItemAdapter
    private lateinit var newAdapter: NewItemAdapter
    private lateinit var eachCategoryAdapter: EachCategoryAdapter
    private lateinit var popularAdapter: PopularItemAdapter
    private lateinit var rewardAdapter: RewardItemAdapter
    /**
     * searchType values sent to SearchActivity. The view-more links here use categorySearchType,
     * latestSearchType and promoSearchType; the search box sends 0 and category-grid taps send 10
     * as literals.
     */
    private var textSearchType = 1
    private var categorySearchType = 2
    private var tagSearchType = 3
    private var latestSearchType = 4
    private var promoSearchType = 5
    /**
     * Page 1 with 10 items per page for the reward request made in onStart.
     */
    private val rewardPageNumber = 1
    private val rewardPageSize = 10
    /**
     * Type argument for bannerViewModel.getBannerList; getDiscountBannerOne requests type 1.
     */
    private val bannerTypeOne = 1
    private val bannerTypeTwo = 2
    /**
     * A PagerSnapHelper makes the banner list settle on one page after a swipe, so the first
     * visible position the dots read matches the banner on screen.
     */
    private val snapHelper: SnapHelper = PagerSnapHelper()
    private lateinit var bannerImageAdapter: BannerImageListAdapter
    private lateinit var bannerListOne: ArrayList<BannerItem>
    private lateinit var bannerListTwo: ArrayList<BannerItem>
    private lateinit var sharedPref: AppSharedPreference
    /**
     * Login flags read from shared preferences in onViewCreated and again in onStart.
     * Delegates.notNull makes a read before the first assignment throw IllegalStateException.
     * Either flag being true counts as logged in for the cart button and for the onStart loads.
     */
    private var IS_LOGIN by Delegates.notNull<Boolean>()
    private var IS_FACEBOOK_LOGIN by Delegates.notNull<Boolean>()
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Only inflates the layout and finds the cart badge. Every other lookup happens later through
     * requireView(), which returns the view produced here.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_nav_baby_home, container, false)
        countTextView = view.findViewById(R.id.tvProductCount)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The landing content stays hidden until a ready-flag check in one of the list observers
        // reveals it. The loading layout stays up until then, or until an ERROR hides it.
        requireView().findViewById<ConstraintLayout>(R.id.layoutLanding).visibility = View.GONE
        sharedPref = AppSharedPreference(requireContext())
        // The flags are read here as well as in onStart because the cart click listener reads the
        // fields at tap time, so a later refresh in onStart changes where a tap goes.
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN = sharedPref.getValueBoolean(
                getString(R.string.key_is_facebook_register),
                false
        )
        // Logged-in users go straight to the cart with callFor=cart; anyone else is sent to the
        // login screen instead.
        requireView().findViewById<ImageView>(R.id.imgCart).setOnClickListener {
            if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
                val intent = Intent(context, CartActivity::class.java)
                intent.putExtra("callFor", "cart")
                startActivity(intent)

            } else {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                startActivity(intent)
            }
        }

        // Each call only registers an observer on its LiveData. Results arrive independently and
        // each observer updates only its own section. The reward list is not requested here;
        // onStart requests it for logged-in users.
        getDiscountBannerOne()

        getAllCategoryList()
        getPromotionItemList()
        getNewItemList()
        getPopularItemList()
        getRequireCategoryList()

        // The search box opens search with searchType 0, categoryID 0 and an empty Name.
        requireView().findViewById<TextView>(R.id.iv_search).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", 0)
            intent.putExtra("categoryID", 0)
            intent.putExtra("Name", "")
            startActivity(intent)
        }

        // The promotion view-more link opens search with promoSearchType (5) and the localized
        // promotion title as Name.
        requireView().findViewById<TextView>(R.id.tv_view_more_promo).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", promoSearchType)
            intent.putExtra("categoryID", 0)
            intent.putExtra("Name", resources.getString(R.string.promotionItems_uni))
            startActivity(intent)
        }

        // The new-items view-more link opens search with latestSearchType (4) and the localized
        // new-items title as Name.
        requireView().findViewById<TextView>(R.id.tv_view_more_new).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", latestSearchType)
            intent.putExtra("categoryID", 0)
            intent.putExtra("Name", resources.getString(R.string.newItem_uni))
            startActivity(intent)
        }

    }

    /**
     * Loads type-1 banners. A null or empty result hides both the carousel and its dots. Otherwise
     * it copies the list into bannerListOne, attaches a fresh layout manager and adapter, enables
     * snapping, then builds the dots and the auto-scroll timer for the banner count. Non-SUCCESS
     * states are ignored, leaving these views as the layout declares them.
     */
    private fun getDiscountBannerOne() {
        bannerListOne = ArrayList()
        bannerViewModel.getBannerList(bannerTypeOne).observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    if (response.data.isNullOrEmpty()) {
                        requireView().findViewById<RecyclerView>(R.id.rvImageListOne).visibility =
                                View.GONE

                        requireView().findViewById<LinearLayout>(R.id.dotsLayout).visibility =
                                View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rvImageListOne).visibility =
                                View.VISIBLE

                        requireView().findViewById<LinearLayout>(R.id.dotsLayout).visibility =
                                View.VISIBLE
                        // Cleared before adding, so a repeated SUCCESS emission replaces the
                        // banners in bannerListOne instead of appending to them.
                        bannerListOne.clear()
                        bannerListOne.addAll(response.data ?: ArrayList())


                        // Stored in the field, not just set on the RecyclerView, because the dot
                        // scroll listener queries this same instance.
                        layoutManager = LinearLayoutManager(
                                context,
                                LinearLayoutManager.HORIZONTAL,
                                false
                        )
                        bannerImageAdapter = BannerImageListAdapter(bannerListOne)
                        requireView().findViewById<RecyclerView>(R.id.rvImageListOne).layoutManager =
                                layoutManager
                        requireView().findViewById<RecyclerView>(R.id.rvImageListOne).adapter =
                                bannerImageAdapter

                        // Attached after the layout manager and adapter are set, so each swipe
                        // snaps to a single banner.
                        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.rvImageListOne))
                        // The dots must be built before the timer starts: the timer's scrolls fire
                        // onScrolled, which indexes into the dots array built here.
                        doForSlider(bannerListOne.size)
                        createMenuImageSlideShow()

                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Builds dotsLength inactive dot views, adds each to dotsLayout, marks dot 0 active, and
     * installs a scroll listener. On every scroll the listener repaints all dots inactive and then
     * marks the one at the first visible position. With 3 banners, scrolling to position 2 leaves
     * dots 0 and 1 inactive and dot 2 active. It is called only from the non-empty banner branch,
     * which the dots[0] access below requires.
     */
    private fun doForSlider(dotsLength: Int) {
        dotscount = dotsLength
        dots = arrayOfNulls(dotsLength)

        for (i in 0 until dotsLength) {

            dots?.set(i, ImageView(requireContext()))
            dots?.get(i)?.setImageResource(R.drawable.non_active_dot)

            val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // LayoutParams margins are in pixels, not dp, so the gap between dots varies with
            // screen density.
            params.setMargins(8, 0, 8, 0)

            requireView().findViewById<LinearLayout>(R.id.dotsLayout)
                    .addView(dots?.get(i), params)

        }

        // The carousel starts on the first banner, so its dot starts active.
        dots!![0]?.setImageResource(R.drawable.active_dot)

        // setOnScrollListener replaces any listener set earlier on this RecyclerView instead of
        // adding another one.
        requireView().findViewById<RecyclerView>(R.id.rvImageListOne)
                .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                            recyclerView: RecyclerView,
                            dx: Int,
                            dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // With snapping, the first visible position is the banner currently on
                        // screen, so it is used as the dots index.
                        val pos: Int = layoutManager.findFirstVisibleItemPosition()


                        for (i in 0 until dotscount) {
                            dots!![i]?.setImageResource(R.drawable.non_active_dot)
                        }

                        dots!![pos]?.setImageResource(R.drawable.active_dot)

                    }
                })
    }

    /**
     * Starts the auto-advance. After 2 seconds, and then every 3 seconds, the timer thread posts
     * update to the main-thread handler. The update scrolls the banner list to currentPosition and
     * then increments it. With 4 banners the targets run 0, 1, 2, 3; when currentPosition reaches
     * 4 it resets to 0.
     */
    private fun createMenuImageSlideShow() {
        handler = Handler()
        val update = Runnable {
            // The catch keeps a failing tick, such as requireView() throwing IllegalStateException
            // once the view is gone, from propagating out of the posted Runnable.
            try {
                if (currentPosition == bannerListOne.size) {
                    currentPosition = 0
                }
                // scrollToPosition jumps without animation. The post-increment scrolls to the
                // current value and leaves the next index for the following tick.
                requireView().findViewById<RecyclerView>(R.id.rvImageListOne)
                        .scrollToPosition(currentPosition++)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Posts to the handler instead of touching views here, since run() executes on the
                // Timer thread.
                handler.post(update)
            }
        }, 2000, 3000)

    }

    /**
     * On SUCCESS, marks categories ready, reveals the landing content if the promotion and new
     * lists are also ready, and shows the categories in a two-row horizontal grid. On ERROR it
     * only hides the loading layout, so the landing container stays hidden unless another
     * observer's check reveals it.
     */
    private fun getAllCategoryList() {
        landingViewModel.getCategoryList().observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    isReadyDataForGetAllCategory = true
                    // Each of the three main observers repeats this check after setting its own
                    // flag, so the last one to succeed does the reveal. If new items arrive first,
                    // then categories, then promotions, only the promotion observer's check
                    // passes.
                    if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList
                    ) {
                        requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                                View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.layoutLanding).visibility =
                                View.VISIBLE

                    }
                    // A new adapter is built on each SUCCESS emission, replacing the one set
                    // before.
                    categoryAdapter = MainCategoryListAdapter(
                            response.data as ArrayList<CategoryItem>,
                            this
                    )
                    // spanCount 2 with HORIZONTAL orientation gives two rows that scroll sideways,
                    // filling each column top to bottom.
                    requireView().findViewById<RecyclerView>(R.id.rvCategory).layoutManager =
                            GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
                    // Tells the RecyclerView that adapter content changes do not change its own
                    // size, so it can skip re-measuring itself on item updates.
                    requireView().findViewById<RecyclerView>(R.id.rvCategory).setHasFixedSize(true)
                    requireView().findViewById<RecyclerView>(R.id.rvCategory).adapter =
                            categoryAdapter
                }
                Resource.Status.ERROR -> {
                    requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                            View.GONE
                }
                else -> {

                }
            }
        }
    }

    /**
     * Requests page 1 with 10 promotion items. SUCCESS sets the promotion ready flag; a non-empty
     * list fills a horizontal row, and an empty one hides the whole promotion section. ERROR only
     * hides the loading layout.
     */
    private fun getPromotionItemList() {
        landingViewModel.getPromotionItemList(1, 10)
                .observe(viewLifecycleOwner) { response ->
                    when (response.status) {
                        Resource.Status.SUCCESS -> {

                            isReadyDataForPromotedItemList = true
                            if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList
                            ) {
                                requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.layoutLanding).visibility = View.VISIBLE
                            }

                            // An empty list removes layout_promotion instead of showing an empty
                            // row. The ready flag was already set above, so an empty result still
                            // counts toward the landing reveal.
                            if (response.data!!.isNotEmpty()) {
                                promotionAdapter = PromotionItemAdapter(
                                        response.data,
                                        this
                                )
                                requireView().findViewById<RecyclerView>(R.id.rvPromoItems).layoutManager =
                                        LinearLayoutManager(
                                                activity,
                                                LinearLayoutManager.HORIZONTAL,
                                                false
                                        )
                                requireView().findViewById<RecyclerView>(R.id.rvPromoItems)
                                        .setHasFixedSize(true)
                                requireView().findViewById<RecyclerView>(R.id.rvPromoItems).adapter =
                                        promotionAdapter

                            } else {
                                requireView().findViewById<ConstraintLayout>(R.id.layout_promotion).visibility =
                                        View.GONE
                            }
                        }
                        Resource.Status.ERROR -> {
                            requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                                    View.GONE
                        }
                        else -> {

                        }
                    }
                }
    }

    /**
     * Requests page 1 with six new items and shows them in a two-column vertical grid, which gives
     * three rows for six items. It shares the ready-flag reveal and the ERROR handling of the
     * category list.
     */
    private fun getNewItemList() {
        landingViewModel.getNewItemList(
                page_number = 1,
                page_size = 6
        ).observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    isReadyDataForNewItemList = true
                    if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList
                    ) {
                        requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                                View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.layoutLanding).visibility =
                                View.VISIBLE

                    }
                    // The adapter is rebuilt from response.data on each SUCCESS.
                    newAdapter = NewItemAdapter(response.data as ArrayList<NewItems>, this)
                    requireView().findViewById<RecyclerView>(R.id.rvNewBabyItems).layoutManager =
                            GridLayoutManager(activity, 2)
                    requireView().findViewById<RecyclerView>(R.id.rvNewBabyItems).setHasFixedSize(true)
                    requireView().findViewById<RecyclerView>(R.id.rvNewBabyItems).adapter = newAdapter

                }
                Resource.Status.ERROR -> {
                    requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                            View.GONE
                }
                else -> {

                }
            }
        }
    }

    /**
     * Called from onStart only when a login flag is set. On SUCCESS it shows layout_reward and
     * fills a two-column grid with the rewards. It sets no ready flag of its own but repeats the
     * three-flag check. Every other state, including ERROR, is ignored, so the loading layout is
     * left as it is.
     */
    private fun getRewardList() {
        landingViewModel.getRewardList(
                rewardPageNumber,
                rewardPageSize
        ).observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    // The reward section sits inside layoutLanding, so it appears with the landing
                    // content, whether the rewards arrive before or after the three main lists.
                    requireView().findViewById<ConstraintLayout>(R.id.layout_reward).visibility =
                            View.VISIBLE
                    if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList
                    ) {
                        requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                                View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.layoutLanding).visibility =
                                View.VISIBLE


                    }

                    // A new adapter is built from response.data on each SUCCESS.
                    rewardAdapter = RewardItemAdapter(
                            response.data as ArrayList<RewardItem>,
                            this
                    )
                    requireView().findViewById<RecyclerView>(R.id.rvRewardItems).layoutManager =
                            GridLayoutManager(
                                    activity,
                                    2

                            )
                    requireView().findViewById<RecyclerView>(R.id.rvRewardItems).setHasFixedSize(true)
                    requireView().findViewById<RecyclerView>(R.id.rvRewardItems).adapter =
                            rewardAdapter

                }
                else -> {

                }
            }
        }
    }

    /**
     * Requests page 1 with 10 popular items. Its reveal check also requires the popular flag,
     * which it has just set, so it passes under the same condition as the other checks. A
     * non-empty list shows layout_popular and its divider and fills a horizontal row; a null or
     * empty list leaves their visibility unchanged. ERROR is ignored here.
     */
    private fun getPopularItemList() {
        landingViewModel.getPopularItemList(page_number = 1, page_size = 10)
                .observe(viewLifecycleOwner) { response ->
                    when (response.status) {
                        Resource.Status.SUCCESS -> {
                            isReadyDataForPopularItemList = true
                            if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList && isReadyDataForPopularItemList) {
                                requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                                        View.GONE
                                requireView().findViewById<ConstraintLayout>(R.id.layoutLanding).visibility =
                                        View.VISIBLE
                            }

                            if (!response.data.isNullOrEmpty()) {
                                requireView().findViewById<ConstraintLayout>(R.id.layout_popular).visibility =
                                        View.VISIBLE

                                requireView().findViewById<View>(R.id.view_popular).visibility =
                                        View.VISIBLE
                                popularAdapter = PopularItemAdapter(
                                        response.data as ArrayList<PopularItems>,
                                        this
                                )
                                requireView().findViewById<RecyclerView>(R.id.rvPopularItems).layoutManager =
                                        LinearLayoutManager(
                                                activity,
                                                LinearLayoutManager.HORIZONTAL,
                                                false
                                        )
                                requireView().findViewById<RecyclerView>(R.id.rvPopularItems)
                                        .setHasFixedSize(true)
                                requireView().findViewById<RecyclerView>(R.id.rvPopularItems).adapter =
                                        popularAdapter
                            }
                        }
                        else -> {

                        }
                    }
                }
    }

    /**
     * Fills the first fixed category section from one MainCategory. It sets the trimmed name as
     * the title and loads the header image from url, or a bundled background drawable when url is
     * null or empty. It shows up to the first 10 products in a horizontal row and wires the
     * view-more link. The next five getCategory...List methods repeat these steps and differ only
     * in the view ids they write to.
     */
    private fun getCategoryOneList(itemData: MainCategory) {

        requireView().findViewById<TextView>(R.id.tvCategory1).text = itemData.name!!.trim()
        // Lists shorter than 10 are used as they are; longer ones keep only their first 10
        // products through take(10). With 14 products the row shows 10; with 7 it shows 7.
        val data: ArrayList<ProductListItem> = if (itemData.productListBuyers.size < 10) {
            itemData.productListBuyers
        } else {
            itemData.productListBuyers.take(10) as ArrayList<ProductListItem>
        }

        // The fallback image is a drawable looked up by name through getImage, used when the
        // category has no url.
        if (itemData.url.isNullOrEmpty()) {

            Glide.with(requireContext())
                    .load(getImage("ic_landing_item_background", requireContext()))
                    .into(requireView().findViewById(R.id.imageCategory1))
        } else {
            Glide.with(requireContext()).load(itemData.url)
                    .into(requireView().findViewById(R.id.imageCategory1))
        }

        // getRequireCategoryList passes only categories that have products, so from that caller
        // this branch always shows the section.
        if (itemData.productListBuyers.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_1).visibility =
                    View.VISIBLE
            requireView().findViewById<View>(R.id.view_four).visibility = View.VISIBLE
            eachCategoryAdapter = EachCategoryAdapter(data, this)
            requireView().findViewById<RecyclerView>(R.id.rvCategory1).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvCategory1).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvCategory1).adapter = eachCategoryAdapter
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_1).visibility =
                    View.GONE
            requireView().findViewById<View>(R.id.view_four).visibility = View.GONE
        }

        // The listener captures this itemData, so the link searches the category that filled this
        // section, with categorySearchType (2), its id and its trimmed name.
        requireView().findViewById<TextView>(R.id.tv_view_more_category_1).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", categorySearchType)
            intent.putExtra("categoryID", itemData.id)
            intent.putExtra("Name", itemData.name!!.trim())
            requireContext().startActivity(intent)
        }
    }

    /**
     * Same steps as getCategoryOneList, writing to the second section's views: tvCategory2,
     * imageCategory2, layout_category_2, the divider view_five and rvCategory2.
     */
    private fun getCategoryTwoList(itemData: MainCategory) {

        requireView().findViewById<TextView>(R.id.tvCategory2).text = itemData.name!!.trim()
        // Same 10-product cap as the first section.
        val data: ArrayList<ProductListItem> = if (itemData.productListBuyers.size < 10) {
            itemData.productListBuyers
        } else {
            itemData.productListBuyers.take(10) as ArrayList<ProductListItem>
        }

        if (itemData.url.isNullOrEmpty()) {
            Glide.with(requireContext())
                    .load(getImage("ic_landing_item_background", requireContext()))
                    .into(requireView().findViewById(R.id.imageCategory2))
        } else {
            Glide.with(requireContext()).load(itemData.url)
                    .into(requireView().findViewById(R.id.imageCategory2))
        }

        if (itemData.productListBuyers.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_2).visibility =
                    View.VISIBLE
            requireView().findViewById<View>(R.id.view_five).visibility = View.VISIBLE
            eachCategoryAdapter = EachCategoryAdapter(data, this)
            requireView().findViewById<RecyclerView>(R.id.rvCategory2).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvCategory2).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvCategory2).adapter = eachCategoryAdapter
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_2).visibility =
                    View.GONE
            requireView().findViewById<View>(R.id.view_five).visibility = View.GONE
        }

        // This link carries the second section's category id and name.
        requireView().findViewById<TextView>(R.id.tv_view_more_category_2).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", categorySearchType)
            intent.putExtra("categoryID", itemData.id)
            intent.putExtra("Name", itemData.name!!.trim())
            requireContext().startActivity(intent)
        }
    }

    /**
     * Same steps as getCategoryOneList for the third section, with layout_category_3, divider
     * view_six and rvCategory3.
     */
    private fun getCategoryThreeList(itemData: MainCategory) {

        requireView().findViewById<TextView>(R.id.tvCategory3).text = itemData.name!!.trim()
        val data: ArrayList<ProductListItem> = if (itemData.productListBuyers.size < 10) {
            itemData.productListBuyers
        } else {
            itemData.productListBuyers.take(10) as ArrayList<ProductListItem>
        }

        if (itemData.url.isNullOrEmpty()) {
            Glide.with(requireContext())
                    .load(getImage("ic_landing_item_background", requireContext()))
                    .into(requireView().findViewById(R.id.imageCategory3))
        } else {
            Glide.with(requireContext()).load(itemData.url)
                    .into(requireView().findViewById(R.id.imageCategory3))
        }

        if (itemData.productListBuyers.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_3).visibility =
                    View.VISIBLE
            requireView().findViewById<View>(R.id.view_six).visibility = View.VISIBLE
            eachCategoryAdapter = EachCategoryAdapter(data, this)
            requireView().findViewById<RecyclerView>(R.id.rvCategory3).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvCategory3).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvCategory3).adapter = eachCategoryAdapter
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_3).visibility =
                    View.GONE
            requireView().findViewById<View>(R.id.view_six).visibility = View.GONE
        }

        // This link carries the third section's category id and name.
        requireView().findViewById<TextView>(R.id.tv_view_more_category_3).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", categorySearchType)
            intent.putExtra("categoryID", itemData.id)
            intent.putExtra("Name", itemData.name!!.trim())
            requireContext().startActivity(intent)
        }
    }

    /**
     * Same steps as getCategoryOneList for the fourth section, with layout_category_4, divider
     * view_seven and rvCategory4.
     */
    private fun getCategoryFourList(itemData: MainCategory) {

        requireView().findViewById<TextView>(R.id.tvCategory4).text = itemData.name!!.trim()
        val data: ArrayList<ProductListItem> = if (itemData.productListBuyers.size < 10) {
            itemData.productListBuyers
        } else {
            itemData.productListBuyers.take(10) as ArrayList<ProductListItem>
        }

        if (itemData.url.isNullOrEmpty()) {
            Glide.with(requireContext())
                    .load(getImage("ic_landing_item_background", requireContext()))
                    .into(requireView().findViewById(R.id.imageCategory4))
        } else {
            Glide.with(requireContext()).load(itemData.url)
                    .into(requireView().findViewById(R.id.imageCategory4))
        }

        if (itemData.productListBuyers.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_4).visibility =
                    View.VISIBLE
            requireView().findViewById<View>(R.id.view_seven).visibility = View.VISIBLE
            eachCategoryAdapter = EachCategoryAdapter(data, this)
            requireView().findViewById<RecyclerView>(R.id.rvCategory4).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvCategory4).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvCategory4).adapter = eachCategoryAdapter
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_4).visibility =
                    View.GONE
            requireView().findViewById<View>(R.id.view_seven).visibility = View.GONE

        }

        // This link carries the fourth section's category id and name.
        requireView().findViewById<TextView>(R.id.tv_view_more_category_4).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", categorySearchType)
            intent.putExtra("categoryID", itemData.id)
            intent.putExtra("Name", itemData.name!!.trim())
            requireContext().startActivity(intent)
        }
    }

    /**
     * Same steps as getCategoryOneList for the fifth section, with layout_category_5, divider
     * view_eight and rvCategory5.
     */
    private fun getCategoryFiveList(itemData: MainCategory) {
        requireView().findViewById<TextView>(R.id.tvCategory5).text = itemData.name!!.trim()
        val data: ArrayList<ProductListItem> = if (itemData.productListBuyers.size < 10) {
            itemData.productListBuyers
        } else {
            itemData.productListBuyers.take(10) as ArrayList<ProductListItem>
        }

        if (itemData.url.isNullOrEmpty()) {
            Glide.with(requireContext())
                    .load(getImage("ic_landing_item_background", requireContext()))
                    .into(requireView().findViewById(R.id.imageCategory5))
        } else {
            Glide.with(requireContext()).load(itemData.url)
                    .into(requireView().findViewById(R.id.imageCategory5))
        }

        if (itemData.productListBuyers.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_5).visibility =
                    View.VISIBLE
            requireView().findViewById<View>(R.id.view_eight).visibility = View.VISIBLE
            eachCategoryAdapter = EachCategoryAdapter(data, this)
            requireView().findViewById<RecyclerView>(R.id.rvCategory5).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvCategory5).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvCategory5).adapter = eachCategoryAdapter
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_5).visibility =
                    View.GONE
            requireView().findViewById<View>(R.id.view_eight).visibility = View.GONE

        }

        // This link carries the fifth section's category id and name.
        requireView().findViewById<TextView>(R.id.tv_view_more_category_5).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", categorySearchType)
            intent.putExtra("categoryID", itemData.id)
            intent.putExtra("Name", itemData.name!!.trim())
            requireContext().startActivity(intent)
        }
    }

    /**
     * Same steps as getCategoryOneList for the sixth and last section. Its divider is view_reward,
     * which this method shows or hides together with layout_category_6.
     */
    private fun getCategorySixList(itemData: MainCategory) {
        requireView().findViewById<TextView>(R.id.tvCategory6).text = itemData.name!!.trim()
        val data: ArrayList<ProductListItem> = if (itemData.productListBuyers.size < 10) {
            itemData.productListBuyers
        } else {
            itemData.productListBuyers.take(10) as ArrayList<ProductListItem>
        }

        if (itemData.url.isNullOrEmpty()) {
            Glide.with(requireContext())
                    .load(getImage("ic_landing_item_background", requireContext()))
                    .into(requireView().findViewById(R.id.imageCategory6))
        } else {
            Glide.with(requireContext()).load(itemData.url)
                    .into(requireView().findViewById(R.id.imageCategory6))
        }

        if (itemData.productListBuyers.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_6).visibility =
                    View.VISIBLE
            requireView().findViewById<View>(R.id.view_reward).visibility = View.VISIBLE
            eachCategoryAdapter = EachCategoryAdapter(data, this)
            requireView().findViewById<RecyclerView>(R.id.rvCategory6).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvCategory6).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvCategory6).adapter = eachCategoryAdapter
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_category_6).visibility =
                    View.GONE
            requireView().findViewById<View>(R.id.view_reward).visibility = View.GONE
        }

        // This link carries the sixth section's category id and name.
        requireView().findViewById<TextView>(R.id.tv_view_more_category_6).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", categorySearchType)
            intent.putExtra("categoryID", itemData.id)
            intent.putExtra("Name", itemData.name!!.trim())
            requireContext().startActivity(intent)
        }
    }

    /**
     * Requests page 1 with up to 50 landing categories and keeps only those with at least one
     * product. The first six kept entries go, in order, to the six section fillers; any beyond six
     * stay in the list but are not shown. If the response has 8 categories and 3 are empty, the
     * remaining 5 fill sections 1 to 5 and section 6 keeps its layout default.
     */
    private fun getRequireCategoryList() {
        requireCategoryList = ArrayList()
        landingViewModel.getRequireCategoryListLanding(1, 50).observe(viewLifecycleOwner) { response ->

            when (response.status) {
                Resource.Status.SUCCESS -> {
                    // A null or empty mainCategory list leaves all six sections as the layout
                    // declares them.
                    if (response.data?.mainCategory.isNullOrEmpty().not()) {

                        response.data?.mainCategory?.forEach {
                            if (it.productListBuyers.isNullOrEmpty().not()) {
                                requireCategoryList.add(it)
                            }
                        }
                        // Sections are matched by position in the filtered list, not by category
                        // id; indices 6 and above match no branch and are skipped.
                        for (index in 0 until requireCategoryList.size) {
                            when (index) {
                                0 -> {
                                    getCategoryOneList(requireCategoryList[index])
                                }
                                1 -> {
                                    getCategoryTwoList(requireCategoryList[index])
                                }

                                2 -> {
                                    getCategoryThreeList(requireCategoryList[index])
                                }
                                3 -> {
                                    getCategoryFourList(requireCategoryList[index])
                                }
                                4 -> {
                                    getCategoryFiveList(requireCategoryList[index])
                                }
                                5 -> {
                                    getCategorySixList(requireCategoryList[index])
                                }
                            }
                        }

                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Category-grid taps open search with searchType 10 and the tapped category's id and name.
     */
    override fun onCategoryItemClick(position: Int, id: Int, name: String) {
        val intent = SearchActivity.newIntent(requireContext())
        intent.putExtra("searchType", 10)
        intent.putExtra("categoryID", id)
        intent.putExtra("Name", name)
        requireContext().startActivity(intent)
    }

    /**
     * Promotion, new-item and per-category product taps all open product detail with
     * from=productDetail and the product id.
     */
    override fun onPromoItemClick(position: Int, productID: Int) {
        val intent = ProductDetailActivity.newIntent(requireContext())
        intent.putExtra("from", "productDetail")
        intent.putExtra("productID", productID)
        requireContext().startActivity(intent)
    }

    override fun onNewItemClick(position: Int, productID: Int) {
        val intent = ProductDetailActivity.newIntent(requireContext())
        intent.putExtra("from", "productDetail")
        intent.putExtra("productID", productID)
        requireContext().startActivity(intent)
    }

    override fun onEachCategoryItemClick(position: Int, productID: Int) {
        val intent = ProductDetailActivity.newIntent(requireContext())
        intent.putExtra("from", "productDetail")
        intent.putExtra("productID", productID)
        requireContext().startActivity(intent)
    }

    /**
     * Popular-item taps send the product id but no from extra, unlike the other product taps.
     */
    override fun onPopularItemClick(position: Int, productID: Int) {
        val intent = ProductDetailActivity.newIntent(requireContext())
        intent.putExtra("productID", productID)
        requireContext().startActivity(intent)
    }

    /**
     * Reward taps only show a toast and do not navigate.
     */
    override fun onRewardItemClick(position: Int) {
        context?.showToast("Coming soon!")
    }

    /**
     * Observes the cart detail. On SUCCESS it sums the quantities through calculateTotalCount,
     * then shows the badge with that sum or hides it when the sum is 0. On ERROR it hides the
     * loading layout, the same view the landing lists hide.
     */
    private fun loadCartData() {
        // This observer is tied to the view lifecycle, so it is removed with the view.
        cartViewModel.getCartDetail().observe(viewLifecycleOwner) {
            when (it.status) {

                Resource.Status.ERROR -> {
                    requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                            View.GONE
                }
                Resource.Status.SUCCESS -> {
                    // Recomputes totalCountInCart from scratch, so the badge reflects only this
                    // response.
                    calculateTotalCount(it.data!!.productInfo)
                    if (totalCountInCart != 0) {
                        countTextView.text = totalCountInCart.toString()
                        countTextView.visibility = View.VISIBLE
                    } else {
                        countTextView.visibility = View.GONE
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Resets the total to 0 and then adds each product's qty, so quantities 2, 1 and 3 give 6. An
     * empty list leaves the total at 0.
     */
    private fun calculateTotalCount(productInfo: ArrayList<CartResponseData.ProductInfo>) {
        totalCountInCart = 0
        if (productInfo.size != 0) {
            for (i in 0 until productInfo.size) {
                totalCountInCart += (productInfo[i].qty)
            }
        } else {
            totalCountInCart = 0
        }

    }

    /**
     * Re-reads both login flags each time the fragment starts, so a login completed on another
     * screen takes effect when the user returns. Only then are the cart count and reward list
     * requested. Logged-out users get neither, and the badge and reward section stay as the layout
     * declares them.
     */
    override fun onStart() {
        super.onStart()
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN = sharedPref.getValueBoolean(
                getString(R.string.key_is_facebook_register),
                false
        )
        if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
            loadCartData()
            getRewardList()
        }
    }

    /**
     * Stops the banner slide show with the view; the next view's banners start a new one.
     */
    override fun onDestroyView() {
        // isInitialized covers the case where no banners ever loaded, so createMenuImageSlideShow
        // never ran and the lateinit timer was never set; reading it then would throw
        // UninitializedPropertyAccessException.
        if (::timer.isInitialized) timer.cancel()
        super.onDestroyView()
    }
}
