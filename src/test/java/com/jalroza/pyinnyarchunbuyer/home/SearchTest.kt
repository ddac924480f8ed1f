/*
 * Drives SearchActivity with the extras the home screen sends, against fresh seed data. It covers
 * text search with suggestions, sort orders, paging at the list's end, category, sub-category and
 * promotion lists, tag chips, and the clear and back buttons. The helpers read the product list
 * inside the activity's navigation host. They also reach by reflection into the sort spinner and
 * Realm, so a wait can tell when a search has finished before the next step starts.
 */
package com.jalroza.pyinnyarchunbuyer.home

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.search.SearchActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startShopServer()
    }

    /** SearchActivity with the extras the home screen sends. */
    private fun search(type: Int, categoryID: Int = 0, name: String = ""): SearchActivity {
        val intent = Intent(app, SearchActivity::class.java)
            .putExtra("searchType", type).putExtra("categoryID", categoryID).putExtra("Name", name)
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    private fun SearchActivity.box() = findViewById<AutoCompleteTextView>(R.id.tvSearchProducts)
    /**
     * With no laid-out row the chain is null and toString gives "null", which is why some waits
     * compare against that text.
     */
    private fun SearchActivity.text(list: Int, row: Int, id: Int) =
        rv(list).findViewHolderForAdapterPosition(row)?.itemView?.findViewById<TextView>(id)?.text.toString()
    private fun SearchActivity.first() = text(R.id.rvProductList, 0, R.id.tvItemName)
    private fun SearchActivity.rows() = count(R.id.rvProductList)
    private fun SearchActivity.info() = findViewById<TextView>(R.id.tvSearchInfo).text.toString()
    private fun SearchActivity.nav() = (supportFragmentManager.findFragmentById(R.id.navHostSearch) as NavHostFragment)
    /**
     * Realm instances still open on the default configuration; the tag test uses it to check that
     * closing gives back what the search opened.
     */
    private fun openRealms() = Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()!!)
    /** The recent searches saved (the rows of the Realm stand-in's stores). */
    private fun recentSearches() = (Realm::class.java.getDeclaredField("stores").apply { isAccessible = true }
        .get(null) as Map<*, *>).values.sumOf { (it as List<*>).size }

    /**
     * The sort spinner has made the report of its first selection, which runs the search once more
     * when the first results lay it out, and no search is loading: an answer that comes after this
     * belongs to the test's next step.
     */
    private fun SearchActivity.settled(): Boolean {
        val spinner = findViewById<Spinner>(R.id.spinnerProduct)
        // mOldSelectedPosition leaves INVALID_POSITION only after the spinner has reported a
        // selection to its listener.
        val reported = AdapterView::class.java.getDeclaredField("mOldSelectedPosition")
            .apply { isAccessible = true }.getInt(spinner) != AdapterView.INVALID_POSITION
        return reported && !shown(R.id.loadingLayout)
    }

    @Test
    fun typingSuggestsAndSearchesByText() {
        val s = search(0)
        assertEquals("", s.box().text.toString())
        s.box().setText("Bottle")
        // Both suggestions must be laid out, so that row 1 can be read and tapped.
        idleUntil { s.count(R.id.rvIntroSearchList) == 2 && s.rv(R.id.rvIntroSearchList).childCount == 2 }
        assertTrue(s.shown(R.id.layoutDetailSearchResult))
        val suggested = s.text(R.id.rvIntroSearchList, 1, R.id.tvSuggestionName)
        val saved = recentSearches()
        s.tapRow(R.id.rvIntroSearchList, 1)
        // The tapped suggestion runs a search with one result, named like the suggestion, and
        // saves one more recent search.
        idleUntil { s.rows() == 1 && s.first() == suggested && s.settled() }
        assertEquals(saved + 1, recentSearches())
        assertTrue(s.shown(R.id.layoutDetailSearch) && s.info().contains(suggested))

        s.box().setText("baby")
        s.box().onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Done on the keyboard searches the typed text, which matches three products.
        idleUntil { s.rows() == 3 && s.info().contains("baby") }

        s.box().setText("zzz")
        s.box().onEditorAction(EditorInfo.IME_ACTION_DONE)
        // No match shows the background picture, hides the sort bar and leaves no old rows in the
        // list.
        idleUntil { s.rows() == 0 && s.shown(R.id.ivSearchBackground) }
        assertTrue(s.info().contains("zzz"))
        assertFalse(s.shown(R.id.spinnerLayout))
        assertEquals(0, s.rv(R.id.rvProductList).childCount)
    }

    @Test
    fun sortOrdersReorderTheLatestList() {
        val s = search(4, name = "Latest")
        // Type 4 lists the newest products, 10 to a page. The spinner has four orders, and each of
        // the other three puts a different product first.
        idleUntil { s.rows() == 10 && s.first() == "Gentle Baby Shampoo" && s.settled() }
        val spinner = s.findViewById<Spinner>(R.id.spinnerProduct)
        assertEquals(4, spinner.adapter.count)
        for ((position, first) in listOf(1 to "Baby Bath Tub", 2 to "Knit Outfit", 3 to "Organic Rice Cereal")) {
            spinner.setSelection(position)
            idleUntil { s.first() == first }
        }
    }

    @Test
    fun listEndLoadsTheNextPageOnlyAfterAFullPage() {
        val s = search(4, name = "Latest")
        idleUntil { s.rows() == 10 && s.first() != "null" && s.settled() }
        // The first page is full at 10, so reaching the end asks for page 2.
        dragToEnd(s)
        // The extra scroll reports the end again while page 2 is loading. Ending at 15 rows with
        // page number 2 shows that no second request went out.
        s.rv(R.id.rvProductList).apply { scrollBy(0, -1); scrollBy(0, 1) } // on at the end while page 2 loads
        idleUntil { s.rows() == 15 }
        val detail = s.nav().childFragmentManager.fragments[0]
        // pageNumber is read by reflection from the fragment shown in the navigation host.
        assertEquals(2, detail.javaClass.getDeclaredField("pageNumber").apply { isAccessible = true }.getInt(detail))
        // Page 2 held only 5 rows, so reaching the end again loads nothing. After half a second,
        // and with the progress bar gone, the count is still 15.
        dragToEnd(s)
        Thread.sleep(500)
        idleUntil { !s.shown(R.id.progressBar) }
        assertEquals(15, s.rows())
    }

    private fun dragToEnd(s: SearchActivity) {
        val list = s.rv(R.id.rvProductList)
        val t = SystemClock.uptimeMillis()
        // DOWN and then MOVE set the list dragging before it is scrolled far past its end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 300f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50f, 100f, 0))
        list.scrollBy(0, 100000)
    }

    @Test
    fun categoryAndPromotionLists() {
        // Type 2 lists the 4 products of category 1. Type 5 lists the 5 promoted ones, each
        // showing its discount as a percent.
        val category = search(2, 1, "Baby Clothes")
        idleUntil { category.rows() == 4 }
        assertTrue(category.info().contains("Baby Clothes"))
        val promotion = search(5, name = "Promotion")
        idleUntil { promotion.rows() == 5 && promotion.first() != "null" }
        assertTrue(promotion.text(R.id.rvProductList, 0, R.id.tvPromotePercent).endsWith("% Off"))
    }

    @Test
    fun categoryListsItsSubCategoriesAndTheirProducts() {
        // Type 10 lists category 1's two sub-categories with their product counts. Tapping one
        // searches it, giving 3 products, and puts its name in the search box.
        val s = search(10, 1, "Baby Clothes")
        idleUntil { s.count(R.id.rvSubCategory) == 2 && s.rv(R.id.rvSubCategory).childCount == 2 }
        assertEquals("Baby Clothes", s.findViewById<TextView>(R.id.tvSubCategoryTitle).text.toString())
        assertEquals(listOf("Rompers", "3"),
            listOf(s.text(R.id.rvSubCategory, 0, R.id.tv_subcategory_title), s.text(R.id.rvSubCategory, 0, R.id.tv_count)))
        s.tapRow(R.id.rvSubCategory, 0)
        // The product list view exists only after the tap navigates on, so it is looked up first;
        // otherwise rows() would fail on a missing view.
        idleUntil { s.findViewById<View>(R.id.rvProductList) != null && s.rows() == 3 }
        assertEquals("Rompers", s.box().text.toString())
    }

    @Test
    fun tagChipsSearchByEveryCheckedTagAndClose() {
        val s = search(0)
        val nav = s.nav().navController
        val realms = openRealms()
        // Opens the tag search directly through the navigation controller, passing the key the
        // detail search reads.
        nav.navigate(R.id.detailSearchFragment, bundleOf(s.getString(R.string.key_category_id) to "3/0/More Tags/0"))
        idleUntil { s.findViewById<ChipGroup>(R.id.tagGroup)?.childCount == 5 }
        val chips = s.findViewById<ChipGroup>(R.id.tagGroup)
        assertTrue(s.shown(R.id.layoutClose))
        (chips.getChildAt(2) as Chip).isChecked = true // Gift: 7 products
        idleUntil { s.rows() == 7 && s.settled() }
        (chips.getChildAt(0) as Chip).isChecked = true // and Organic: 11, a page of 10 (then the list's end asks for the 11th)
        // The two tags together give 11 products, but only the first page of 10 is sure to be
        // shown, so the wait takes 10 or more.
        idleUntil { s.rows() >= 10 }
        (chips.getChildAt(2) as Chip).isChecked = false
        // With Gift unchecked, Organic's 4 remain; 7 + 4 = 11, so the two tags share no product.
        idleUntil { s.rows() == 4 }
        (chips.getChildAt(0) as Chip).isChecked = false
        // With no tag left, the list is empty at once, with no wait.
        assertEquals(0, s.rows())
        assertFalse(s.shown(R.id.spinnerLayout))
        s.findViewById<View>(R.id.layoutClose).performClick()
        // Close leaves the tag search: the back stack has no earlier entry, and the Realm count is
        // back to what it was before navigating.
        idleUntil { nav.previousBackStackEntry == null && openRealms() == realms }
    }

    @Test
    fun clearEmptiesTheSearchAndBackLeaves() {
        val category = search(2, 1, "Baby Clothes")
        idleUntil { category.rows() == 4 }
        // The back arrow finishes a category search. The clear icon empties the box and the list
        // and hides the results, and back then finishes the text search.
        category.findViewById<View>(R.id.ivBackArrow).performClick()
        assertTrue(category.isFinishing)

        val s = search(0)
        s.box().setText("Bottle")
        s.box().onEditorAction(EditorInfo.IME_ACTION_DONE)
        idleUntil { s.rows() == 2 }
        s.findViewById<View>(R.id.ivClear).performClick()
        assertEquals("", s.box().text.toString())
        assertEquals(0, s.rows())
        assertFalse(s.shown(R.id.layoutDetailSearch))
        s.findViewById<View>(R.id.ivBackArrow).performClick()
        assertTrue(s.isFinishing)
    }
}
