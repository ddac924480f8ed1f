/*
 * Checks MainActivity's home tab against fresh seed data: the lists it fills from the server, the
 * banner slide show and its dots, and where taps lead for a logged-out and a signed-in user. It
 * also checks that the slide show's timer thread ends when another tab is picked. The Activity
 * extensions at the top read a list's item count, a view's visibility and the next started intent.
 * SearchTest uses them too, as it is in the same package.
 */
package com.jalroza.pyinnyarchunbuyer.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.databinding.FragmentNavBabyHomeBinding
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.cart.CartActivity
import com.jalroza.pyinnyarchunbuyer.ui.login.LoginActivity
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.ProductDetailActivity
import com.jalroza.pyinnyarchunbuyer.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

fun Activity.rv(id: Int) = findViewById<RecyclerView>(id)
/**
 * -1 while the list has no adapter, so a wait on a count cannot pass before the list is set up.
 */
fun Activity.count(id: Int) = rv(id).adapter?.itemCount ?: -1
fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
fun Activity.tapRow(id: Int, position: Int = 0) = rv(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
/**
 * Each call takes the next started intent off Robolectric's queue, so each tap is followed by one
 * read.
 */
fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startShopServer()
    }

    private fun home(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Server answers arrive off the main thread; the checks start once the main, landing and
        // popular layouts all show.
        idleUntil { main.shown(R.id.layoutMain) && main.shown(R.id.layoutLanding) && main.shown(R.id.layout_popular) }
        return main
    }

    private fun MainActivity.activeDot(): Int {
        val dots = findViewById<LinearLayout>(R.id.dotsLayout)
        // single throws unless exactly one dot was drawn from active_dot, so this also checks that
        // only one dot is lit.
        return (0 until dots.childCount).single {
            shadowOf((dots.getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.active_dot
        }
    }

    @Test
    fun homeShowsTheServersListsAndSlidesTheBanners() {
        // Seed data: 3 banners with a dot each, 4 categories, 5 promoted, 6 new and 10 popular
        // products.
        val main = home()
        assertEquals(3, main.count(R.id.rvImageListOne))
        assertEquals(3, main.findViewById<LinearLayout>(R.id.dotsLayout).childCount)
        assertEquals(4, main.count(R.id.rvCategory))
        assertEquals(5, main.count(R.id.rvPromoItems))
        assertEquals(6, main.count(R.id.rvNewBabyItems))
        assertEquals(10, main.count(R.id.rvPopularItems))
        // every main category has products: slots 1-4 filled, 5 and 6 hidden
        assertEquals("Baby Clothes", main.findViewById<TextView>(R.id.tvCategory1).text.toString())
        assertEquals(listOf(true, true, true, true, false, false),
            listOf(R.id.layout_category_1, R.id.layout_category_2, R.id.layout_category_3,
                R.id.layout_category_4, R.id.layout_category_5, R.id.layout_category_6).map { main.shown(it) })
        assertEquals(4, main.count(R.id.rvCategory1))
        // the binding class binds the same layout the fragment reads
        val binding = FragmentNavBabyHomeBinding.bind(main.findViewById<View>(R.id.parent_layout).parent as View)
        assertSame(main.rv(R.id.rvCategory1), binding.rvCategory1)
        // logged out: no rewards, no cart badge
        assertEquals(false, main.shown(R.id.layout_reward))
        assertEquals(false, main.shown(R.id.tvProductCount))
        // the slide show moves on by itself and the dot follows
        idleUntil(9000) { main.activeDot() == 1 }
        // a row that showed an unpromoted item (popular 0), reused for a promoted one (popular 2),
        // shows the struck original price
        val row = main.rv(R.id.rvPopularItems).findViewHolderForAdapterPosition(0)!!
        // bindViewHolder reuses row 0's holder for item 2; the cast lets the adapter take a plain
        // ViewHolder.
        @Suppress("UNCHECKED_CAST")
        (main.rv(R.id.rvPopularItems).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(row, 2)
        assertEquals(true, row.itemView.findViewById<View>(R.id.tvOriginalItemPrices).visibility == View.VISIBLE)
    }

    @Test
    fun tapsOpenProductSearchOrLogin() {
        val main = home()
        // Tapping the first row of each product list opens ProductDetailActivity with a product id
        // in the seed range 101 to 115.
        for (list in listOf(R.id.rvPromoItems, R.id.rvNewBabyItems, R.id.rvCategory1, R.id.rvPopularItems)) {
            main.tapRow(list)
            val intent = main.started()
            assertEquals(ProductDetailActivity::class.java.name, intent.component!!.className)
            assertEquals(true, intent.getIntExtra("productID", 0) in 101..115)
        }
        // A category row opens SearchActivity with search type 10, the category id and its name.
        // The search icon and the view-more links give types 0, 5, 4 and 2.
        main.tapRow(R.id.rvCategory)
        var intent = main.started()
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(10, 1, "Baby Clothes"),
            listOf(intent.getIntExtra("searchType", 0), intent.getIntExtra("categoryID", 0), intent.getStringExtra("Name")))
        for ((view, type) in listOf(R.id.iv_search to 0, R.id.tv_view_more_promo to 5, R.id.tv_view_more_new to 4,
                R.id.tv_view_more_category_1 to 2)) {
            main.findViewById<View>(view).performClick()
            intent = main.started()
            assertEquals(SearchActivity::class.java.name, intent.component!!.className)
            assertEquals(type, intent.getIntExtra("searchType", -1))
        }
        // While logged out, the cart icon leads to the login screen.
        main.findViewById<View>(R.id.imgCart).performClick()
        assertEquals(LoginActivity::class.java.name, main.started().component!!.className)
    }

    @Test
    fun loggedInShowsRewardsCartCountAndOpensTheCart() {
        // signIn stores the token before MainActivity starts, so the home screen also loads the
        // rewards and the cart count.
        signIn(app)
        val main = home()
        idleUntil { main.shown(R.id.layout_reward) && main.shown(R.id.tvProductCount) }
        assertEquals(3, main.count(R.id.rvRewardItems))
        // user 1's cart: 2 + 1 + 1 pieces
        assertEquals("4", main.findViewById<TextView>(R.id.tvProductCount).text.toString())
        // A reward tap answers with a toast.
        main.tapRow(R.id.rvRewardItems)
        assertEquals("Coming soon!", ShadowToast.getTextOfLatestToast())
        main.findViewById<View>(R.id.imgCart).performClick()
        val intent = main.started()
        assertEquals(CartActivity::class.java.name, intent.component!!.className)
        assertEquals("cart", intent.getStringExtra("callFor"))
        // leaving the home tab stops its banner slide show
        fun timers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") }
        // java.util.Timer names its threads Timer-0, Timer-1 and so on. Picking the order tab must
        // end one of them, the banner's.
        val running = timers()
        main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.menuOrder
        idleUntil { timers() == running - 1 }
    }
}
