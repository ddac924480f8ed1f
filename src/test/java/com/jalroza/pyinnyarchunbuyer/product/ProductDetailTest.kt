/*
 * Drives the product detail screen under Robolectric against the shop server, in English, checking
 * what each product id shows and what taps on it start. Every test opens a product through start,
 * which builds the activity with the extras the listing screens pass. It then pumps the paused
 * main looper until the related list has an adapter or a toast has appeared. Later waits go
 * through pump, which moves the looper clock 50 ms per round. Started screens are read from the
 * shadow's next started intent and, where their content matters, built from that intent as
 * activities of their own.
 */
package com.jalroza.pyinnyarchunbuyer.product

import android.app.Activity
import android.graphics.Paint
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.cart.CartActivity
import com.jalroza.pyinnyarchunbuyer.ui.login.LoginActivity
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.ProductDetailActivity
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.ProductImageListActivity
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.VideoPlayerActivity
import com.jalroza.pyinnyarchunbuyer.ui.search.SearchActivity
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
import com.jalroza.pyinnyarchunbuyer.valuesUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {
    /**
     * The Robolectric application is the context for intents, preferences and repository calls.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // These run before every test, so each test opens its products against the shop server
        // with English chosen.
        startShopServer()
        LanguageSharedPreference(app).save("english", true)
    }

    /** Idles the main looper, letting its clock run so layouts, spinner callbacks and animations happen. */
    private fun pump(done: () -> Boolean) = idleUntil {
        // Each round advances the looper clock by 50 ms before checking done, so delayed posts and
        // animations get time to run; idleUntil repeats rounds until done returns true.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /** Opens a product as the home and search screens do, and waits for it and its lists. */
    private fun start(id: Int): ActivityController<ProductDetailActivity> {
        val intent = ProductDetailActivity.newIntent(app).putExtra("from", "productDetail").putExtra("productID", id)
        val controller = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup()
        // A product that fails to load, such as id 999, shows a toast and never sets the related
        // list, so the toast count ends the wait as well.
        pump { controller.get().list(R.id.rvRelatedProductListPD).adapter != null || ShadowToast.shownToastCount() > 0 }
        return controller
    }

    private fun open(id: Int) = start(id).get()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * n counts from 1, so spinner(1) is the first variant spinner; any n outside 1 to 4 throws
     * IndexOutOfBoundsException.
     */
    private fun Activity.spinner(n: Int) = findViewById<Spinner>(
        listOf(R.id.spinner1SKU, R.id.spinner2SKU, R.id.spinner3SKU, R.id.spinner4SKU)[n - 1]
    )
    /**
     * ViewModelProvider returns the instance the activity already holds, so tests read the skuID
     * and skuValue that the screen itself updates.
     */
    private fun Activity.viewModel() = ViewModelProvider(this as ProductDetailActivity).get(ProductDetailViewModel::class.java)
    /**
     * The row at position 0 must already be laid out; an empty or unlaid list makes the !! throw
     * NullPointerException.
     */
    private fun Activity.tapRow(id: Int) = list(id).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    /**
     * Reads every entry the spinner's adapter holds now, as strings, so a narrowed variant list
     * can be compared with a plain list.
     */
    private fun Activity.items(n: Int) = (0 until spinner(n).count).map { spinner(n).getItemAtPosition(it).toString() }

    @Test
    fun showsProductWithPriceAndPromotion_orTheServersError() {
        val promoted = open(101)
        assertTrue(promoted.shown(R.id.layoutProductDetail))
        assertEquals("Cotton Romper", promoted.text(R.id.tvProductNamePD))
        // The promotion price is 10% below 12,000: 12,000 − 1,200 = 10,800. The old price keeps no
        // currency suffix and is struck through.
        assertEquals("10 % Off", promoted.text(R.id.tvPromotePercent))
        assertEquals("10,800 Ks", promoted.text(R.id.tvPromotionPricePD))
        assertEquals("12,000", promoted.text(R.id.tvProductPricePD))
        assertTrue(promoted.findViewById<TextView>(R.id.tvProductPricePD).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        // Product 103 has no promotion, so its single price carries the Ks suffix and both
        // promotion views are hidden.
        val plain = open(103)
        assertEquals("9,500 Ks", plain.text(R.id.tvProductPricePD))
        assertTrue(!plain.shown(R.id.tvPromotePercent) && !plain.shown(R.id.tvPromotionPricePD))

        // The server refuses id 999, and the screen shows its message as a toast.
        open(999)
        assertEquals("Product not found.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun readMoreShowsTheFullDescription_readLessTheShortOne() {
        val activity = open(101)
        // Read more and read less swap the short and full descriptions, each link hiding itself
        // and showing the other.
        activity.tap(R.id.tvReadMore)
        assertTrue(activity.shown(R.id.tvfullDescPD) && activity.shown(R.id.tvReadLess))
        assertTrue(!activity.shown(R.id.tvProductDescPD) && !activity.shown(R.id.tvReadMore))
        activity.tap(R.id.tvReadLess)
        assertTrue(activity.shown(R.id.tvProductDescPD) && activity.shown(R.id.tvReadMore))
        assertTrue(!activity.shown(R.id.tvfullDescPD) && !activity.shown(R.id.tvReadLess))
    }

    @Test
    fun imagesShowWithDots_andATapOpensTheFullSizeList() {
        val activity = open(101)
        val images = activity.list(R.id.rvproductImageListPD)
        val dots = activity.findViewById<LinearLayout>(R.id.sliderDots)
        assertEquals(3, images.adapter!!.itemCount)
        assertEquals(3, dots.childCount)
        // The tap is made before the scroll, but its intent is read afterwards. Scrolling to the
        // last image must move the active dot to the third child, which pump waits for by
        // comparing drawable resource ids.
        activity.tapRow(R.id.rvproductImageListPD)
        images.scrollToPosition(2)
        pump { shadowOf((dots.getChildAt(2) as ImageView).drawable).createdFromResId == R.drawable.active_dot }

        // nextStartedActivity takes the next queued intent, here the one the image tap fired.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ProductImageListActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getStringArrayListExtra("productImgList")!!.size)
        // The full-size list is built from the same intent, so its adapter must hold the three
        // images passed in productImgList.
        val fullList = Robolectric.buildActivity(ProductImageListActivity::class.java, intent).setup().get()
        assertEquals(3, fullList.list(R.id.rvFullSizeImageList).adapter!!.itemCount)
    }

    @Test
    fun videoLoadsInline_andThePreviewPlaysItOnItsOwnScreen() {
        val activity = open(101)
        assertTrue(activity.shown(R.id.layoutVideo))
        // The inline player's content description holds the video id, and the preview's intent
        // carries the full watch URL built from that id.
        assertEquals("aqz-KE-bpKQ", activity.findViewById<View>(R.id.youtubePlayerPD).contentDescription)
        activity.tap(R.id.ivPreview)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", intent.getStringExtra("url"))
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        assertEquals("aqz-KE-bpKQ", player.findViewById<View>(R.id.youtubePlayerView).contentDescription)
    }

    @Test
    fun eachVariantNarrowsTheNext_downToTheSkuOfAFourVariantProduct() {
        // Product 104 has four variant spinners. Choosing the first variant's second entry narrows
        // the others and resolves sku 14 at 22,000 Ks with a count of 1.
        val activity = open(104)
        val viewModel = activity.viewModel()
        activity.spinner(1).setSelection(1)
        // skuID is 0 while the selection matches no sku, so a non-zero id marks that the choice
        // has been resolved.
        pump { viewModel.skuID != 0 }
        assertTrue(activity.shown(R.id.layoutSpinner2) && activity.shown(R.id.layoutSpinner4))
        assertEquals(listOf("S", "M"), activity.items(2))
        assertEquals(listOf("Short", "Long"), activity.items(4))
        assertEquals(14, viewModel.skuID)
        assertEquals("22,000 Ks", activity.text(R.id.tvProductPricePD))
        assertEquals("1", activity.text(R.id.etProductCountPDetail))
        activity.spinner(4).setSelection(1) // Pink, S, Cotton and Long: no sku has them
        // skuValue ending in Long shows the choice was processed, even though it resolves to no
        // sku and skuID stays 0.
        pump { viewModel.skuValue.endsWith("Long") }
        assertEquals(0, viewModel.skuID)
        activity.spinner(4).setSelection(0)
        pump { viewModel.skuID == 14 }

        // Changing the third variant to its second value narrows the fourth to Long alone and
        // resolves sku 15 at 26,000 Ks.
        activity.spinner(3).setSelection(1)
        pump { viewModel.skuID == 15 && activity.items(4) == listOf("Long") }
        assertEquals("26,000 Ks", activity.text(R.id.tvProductPricePD))
    }

    @Test
    fun anOutOfStockSkuSetsTheCountToZero() {
        val activity = open(101)
        // On product 101, the third first-variant entry narrows the second spinner to S and M. M
        // resolves sku 5, which has no stock, so the count drops to 0 and a toast appears.
        activity.spinner(1).setSelection(2)
        pump { activity.items(2) == listOf("S", "M") }
        activity.spinner(2).setSelection(1)
        pump { activity.text(R.id.etProductCountPDetail) == "0" }
        assertEquals(5, activity.viewModel().skuID)
        assertEquals("ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun quantityStaysWithinTheSkusStock_alsoAfterAnAdd_andAFailedAddCanBeRetried() {
        // The user signs in before the screen opens, since adding to the cart needs a login.
        signIn(app)
        val activity = open(103)
        // Before a size is chosen, raising the count is refused with a prompt naming the missing
        // variant.
        activity.tap(R.id.btnAddProductCount)
        assertEquals("Select Size", ShadowToast.getTextOfLatestToast())
        // Size entry 3 resolves sku 13, whose stock is 3. From 1, three taps reach 3 and the third
        // is refused; three reduces stop at 1.
        activity.spinner(1).setSelection(3)
        pump { activity.viewModel().skuID == 13 }
        repeat(3) { activity.tap(R.id.btnAddProductCount) }
        assertEquals("3", activity.text(R.id.etProductCountPDetail))
        assertEquals("No more products!", ShadowToast.getTextOfLatestToast())
        repeat(3) { activity.tap(R.id.btnReduceProductCount) }
        assertEquals("1", activity.text(R.id.etProductCountPDetail))

        // Adding 2 takes the cart count to 2 of the sku's 3. The screen still allows a count of 2,
        // but the server refuses that add with the stock figure. After reducing to 1, the retried
        // add takes the cart count to 3.
        activity.tap(R.id.btnAddProductCount)
        activity.tap(R.id.layoutAddToCart)
        pump { activity.text(R.id.tvCartCount) == "2" }
        activity.tap(R.id.btnAddProductCount) // 1 left
        assertEquals("2", activity.text(R.id.etProductCountPDetail))
        activity.tap(R.id.layoutAddToCart)
        pump { ShadowToast.getTextOfLatestToast() == "Only 3 left in stock." }
        activity.tap(R.id.btnReduceProductCount)
        activity.tap(R.id.layoutAddToCart)
        pump { activity.text(R.id.tvCartCount) == "3" }
    }

    @Test
    fun addToCartAsksForLogin_thenAddsWithTheCartCount() {
        // The controller is kept so the activity can be paused and resumed after signing in,
        // letting it pick up the new login.
        val controller = start(105)
        val activity = controller.get()
        activity.tap(R.id.layoutAddToCart)
        // Without a login, the add-to-cart tap starts the login screen instead of adding.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        signIn(app)
        controller.pause().resume()
        activity.tap(R.id.layoutAddToCart)
        pump { activity.shown(R.id.tvCartCount) }
        activity.tap(R.id.btnAddProductCount)
        activity.tap(R.id.layoutAddToCart)
        pump { activity.text(R.id.tvCartCount) == "3" }
        // valuesUntil collects the cart's LiveData values until one is no longer loading; the last
        // one holds the server cart, whose line for sku 20 must hold 4.
        val cart = BaseRepository(app).getCartDetail().valuesUntil { it.status != Resource.Status.LOADING }.last()
        assertEquals(4, cart.data!!.productInfo.first { it.skuId == 20 }.qty)
    }

    @Test
    fun relatedAndMatchingProductsOpenInPlace_andTheirMoreListsSearch() {
        val activity = open(101)
        // The matching list fills in after the related one, so it is waited for on its own.
        pump { activity.list(R.id.rvMatchProductListPD).adapter != null }
        assertEquals(3, activity.list(R.id.rvRelatedProductListPD).adapter!!.itemCount)
        assertTrue(activity.list(R.id.rvMatchProductListPD).adapter!!.itemCount > 0)
        activity.tap(R.id.tvMoreRelatedProduct)
        var search = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        // The related list's more link searches with type 2 in category 1.
        assertEquals(listOf(2, 1), listOf(search.getIntExtra("searchType", 0), search.getIntExtra("categoryID", 0)))

        // Tapping a matching row reloads this same activity with that product, so the views change
        // in place rather than on a new screen.
        activity.tapRow(R.id.rvMatchProductListPD)
        pump { activity.text(R.id.tvProductNamePD) == "Gentle Baby Shampoo" }
        assertEquals(2, activity.findViewById<ChipGroup>(R.id.chipTagList).childCount)
        assertTrue(!activity.shown(R.id.tvPromotePercent) && !activity.shown(R.id.layoutVideo))
        assertEquals("4,500 Ks", activity.text(R.id.tvProductPricePD))
        // The matching list's more link searches with type 3 and the shown product's two tag ids.
        activity.tap(R.id.tvMoreMatchProduct)
        search = shadowOf(activity).nextStartedActivity
        assertEquals(3, search.getIntExtra("searchType", 0))
        assertEquals(arrayListOf(1, 2), search.getSerializableExtra("tagIDList"))

        // After the reload, the related list refills for the new product with two rows.
        pump { activity.list(R.id.rvRelatedProductListPD).adapter!!.itemCount == 2 }
        activity.tapRow(R.id.rvRelatedProductListPD)
        pump { activity.text(R.id.tvProductNamePD) == "Baby Lotion" }
    }

    @Test
    fun aRowRecycledFromAPromotedProductShowsThePlainPriceOfTheNext() {
        // Both product lists of product 105 must contain a promoted and a plain product for
        // recycledRow to find them.
        val activity = open(105)
        pump { activity.list(R.id.rvMatchProductListPD).adapter != null }
        for ((list, promotion, price) in listOf(
            Triple(R.id.rvRelatedProductListPD, R.id.tvPromotionPriceByRC, R.id.tvProductCostByRC),
            Triple(R.id.rvMatchProductListPD, R.id.tvPromotionPriceByTag, R.id.tvProductCostbyTag)
        )) {
            val row = activity.recycledRow(list)
            // The rebound row must show none of the promoted look: no badge or promotion price, no
            // strike-through, a Ks suffix and the primary color.
            assertTrue(listOf(R.id.tvPromotePercent, promotion).all { row.findViewById<View>(it).visibility == View.GONE })
            val cost = row.findViewById<TextView>(price)
            assertTrue(cost.text.endsWith(" Ks") && cost.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG == 0)
            assertEquals(app.getColor(R.color.colorPrimary), cost.currentTextColor)
        }
    }

    /** A row of [list] that showed a promoted product, bound again to a product without a promotion. */
    @Suppress("UNCHECKED_CAST")
    private fun Activity.recycledRow(list: Int): View {
        // The cast lets the test call createViewHolder and bindViewHolder with plain ViewHolders;
        // view type 0 is passed for every row.
        val adapter = list(list).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = { at: Int -> adapter.createViewHolder(list(list), 0).also { adapter.bindViewHolder(it, at) } }
        // promoted binds a throwaway holder for each position it checks, so checking never touches
        // the holder that is returned.
        val promoted = { at: Int -> row(at).itemView.findViewById<View>(R.id.tvPromotePercent).visibility == View.VISIBLE }
        // first throws NoSuchElementException if the list has no promoted product or no plain one.
        val holder = row((0 until adapter.itemCount).first(promoted))
        adapter.bindViewHolder(holder, (0 until adapter.itemCount).first { !promoted(it) })
        return holder.itemView
    }

    @Test
    fun theCartIconOpensTheCart() {
        val activity = open(105)
        // The cart icon starts the cart with callFor set to cart and finishes the detail screen.
        activity.tap(R.id.imgCart)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CartActivity::class.java.name, intent.component!!.className)
        assertEquals("cart", intent.getStringExtra("callFor"))
        assertTrue(activity.isFinishing)
    }
}
