/*
 * Tests the orders tab of MainActivity on a fixed 360x800 dp screen, so the number of rows on
 * screen, and so the scrolling, stay the same on every run. open() waits for the main layout,
 * switches the bottom bar to the orders tab and waits for the list. rows() reads the voucher
 * numbers of the rows on screen. shows() waits for an adapter count and a set of visible vouchers.
 * dragToEnd() sends touch drags that scroll the list to its end and trigger the next page. The
 * tests cover paging with a failed page, status filters with pull to refresh, date filters, and
 * voucher search with suggestions.
 */
package com.jalroza.pyinnyarchunbuyer.orders

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.model.request.OrderReq
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.valuesUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The orders tab of seed user 1: orders VN-1001 to VN-1012, newest first, 10 a page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class OrderListTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        startShopServer()
        signIn(app)
    }

    private fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // layoutMain becoming visible marks the end of MainActivity's startup.
        idleUntil { main.findViewById<View>(R.id.layoutMain).visibility == View.VISIBLE }
        // Setting the selected item goes through the same path as a tap on the orders tab.
        main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.menuOrder
        idleUntil { main.findViewById<View>(R.id.rvOrderList) != null }
    }

    private fun <T : View> v(id: Int) = main.findViewById<T>(id)
    private fun list() = v<RecyclerView>(R.id.rvOrderList)
    /**
     * For example, vn(12) gives "VN-1012".
     */
    private fun vn(vararg ids: Int) = ids.map { "VN-${1000 + it}" }

    /** The voucher numbers of the rows on screen. */
    private fun rows(): List<String> {
        // The short idle lets posted layout and adapter updates land before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return (0 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.tvOrderVoucherNo).text.toString() }
    }

    /** Waits until the list holds [count] orders, [ids] among the rows on screen. */
    private fun shows(count: Int, vararg ids: Int) = try {
        // containsAll lets the listed ids appear among other rows in any order. shows(12) with no
        // ids checks only the count.
        idleUntil(30000) { list().adapter!!.itemCount == count && rows().containsAll(vn(*ids)) }
    } catch (e: AssertionError) {
        // On timeout, exact assertions replace the bare timeout, so the failure shows the actual
        // count and rows.
        assertEquals(count, list().adapter!!.itemCount)
        assertEquals(vn(*ids), rows())
    }

    /** Drags the list up, a screen at a time, to its end. */
    private fun dragToEnd() {
        val view = list()
        val x = view.width / 2f
        // Stops once the list cannot scroll further down. A list already at its end, or shorter
        // than the screen, gets no drag at all.
        while (view.canScrollVertically(1)) {
            val t = SystemClock.uptimeMillis()
            // Each pass puts a finger down just above the bottom edge, moves it up in 10-pixel
            // steps to just below the top, and lifts it. This scrolls about one list height per
            // pass.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.height - 2f, 0))
            for (y in view.height - 2 downTo 2 step 10) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y.toFloat(), 0))
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, 2f, 0))
            // Idles between passes so a page load started by reaching the end can take effect
            // before the scroll check repeats.
            rows()
        }
    }

    @Test
    fun listShowsNewestFirstRowOpensDetailAndDragToEndLoadsNextPage() {
        open()
        // The first page holds the 10 newest orders, with 12, 11 and 10 on screen.
        shows(10, 12, 11, 10)
        list().getChildAt(0).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(12, detail.getIntExtra("orderID", 0))
        // a next page that fails (the session is refused) loads on the next drag to the end
        val prefs = AppSharedPreference(app)
        val token = prefs.getValueString("token")
        // With an empty token the server refuses the next-page request. The list keeps its 10
        // orders once the progress bar goes away.
        prefs.save("token", "")
        dragToEnd()
        idleUntil { v<View>(R.id.pgBar).visibility == View.GONE }
        assertEquals(10, list().adapter!!.itemCount)
        prefs.save("token", token!!)
        // The list is already at its end, so dragToEnd would do nothing. Scrolling back 300 px
        // lets the next drag reach the end again and retry the page.
        list().scrollBy(0, -300)
        dragToEnd()
        // The retried page adds orders 2 and 1, for 12 in total. The next drag brings them on
        // screen.
        shows(12)
        dragToEnd()
        shows(12, 2, 1)
    }

    @Test
    fun statusFiltersCombineNoMatchSaysSoAndPullToRefreshClearsThem() {
        open()
        v<Spinner>(R.id.spinnerOrder).setSelection(1) // Ordered
        shows(3, 12, 11, 10)
        v<Spinner>(R.id.spinnerPayment).setSelection(1) // Unpaid, Ordered kept
        // The two filters combine: of the three Ordered orders, only 11 and 10 are also unpaid.
        shows(2, 11, 10)
        v<Spinner>(R.id.spinnerPayment).setSelection(2) // Paid, Ordered kept: no order matches
        // An empty result shows the error text instead of leaving a blank list.
        idleUntil { list().adapter!!.itemCount == 0 && v<View>(R.id.tvError).visibility == View.VISIBLE }

        // a pull on the list calls this listener once the spinner has slid in (an animation Robolectric does not draw)
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(v(R.id.swipeToRefresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh reloads the unfiltered first page and resets both spinners to position 0.
        shows(10, 12, 11, 10)
        assertEquals(View.GONE, v<View>(R.id.tvError).visibility)
        assertEquals(0, v<Spinner>(R.id.spinnerOrder).selectedItemPosition)
        assertEquals(0, v<Spinner>(R.id.spinnerPayment).selectedItemPosition)
    }

    /**
     * month is 1-based, while DatePicker counts months from 0, so May is passed as 5 and set as 4.
     */
    private fun chooseDate(container: Int, title: String, year: Int, month: Int, day: Int) {
        v<View>(container).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(title, dialog.findViewById<TextView>(R.id.tvTitle).text)
        dialog.findViewById<DatePicker>(R.id.datePicker).updateDate(year, month - 1, day)
        dialog.findViewById<Button>(R.id.btnOk).performClick()
    }

    @Test
    fun dateFiltersShowOneDayAndOnlyOneDateAtATime() {
        open()
        chooseDate(R.id.order_date_container, "Order Date", 2024, 5, 1)
        // The date is shown without zero padding.
        assertEquals("2024-5-1", v<TextView>(R.id.tv_order_date).text)
        shows(2, 9, 8)
        chooseDate(R.id.payment_date_container, "Payment Date", 2024, 1, 23)
        assertEquals("2024-1-23", v<TextView>(R.id.tv_payment_date).text)
        // Choosing a payment date puts the order-date field back to its label, so only one date
        // filter applies at a time. Only order 2 was paid on 23 January.
        assertEquals(app.getString(R.string.orders_order_date_label), v<TextView>(R.id.tv_order_date).text)
        shows(1, 2)
    }

    @Test
    fun voucherSuggestionsSearchAndNextPageKeepsTheVoucher() {
        // 15 more orders, VN-1014 to VN-1028, so that 11 of the user's vouchers contain "2"
        val repository = BaseRepository(app)
        repeat(15) {
            val order = OrderReq(paymentInfo = null, productInfo = listOf(OrderReq.ProductInfo(productId = 114, qty = 1, skuId = 32)))
            // Each order is awaited until it leaves LOADING, so all 15 exist before the list first
            // loads.
            repository.createOrder(order).valuesUntil { it.status != Resource.Status.LOADING }
        }
        open()
        val search = v<AutoCompleteTextView>(R.id.etAutoSearch)
        search.setText("VN-100")
        // "VN-100" is found in VN-1001 to VN-1009 only, which gives 9 suggestions with the newest
        // first. The ids added above start "VN-101" or "VN-102", so none of them match.
        idleUntil { search.adapter.count == 9 }
        assertEquals("VN-1009", search.adapter.getItem(0))

        search.setText("VN-1005") // a picked suggestion fills the box, then reports the click
        search.onItemClickListener.onItemClick(null, null, 0, 0)
        // Only VN-1005 matches the picked suggestion.
        shows(1, 5)

        search.setText("2")
        // The IME action searches for the typed text. "2" is found in VN-1002, VN-1012 and VN-1020
        // to VN-1028, 11 vouchers in all, so the first page shows 10.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shows(10, 28, 27, 26)
        dragToEnd()
        // The next page keeps the "2" search, so the total becomes 11, not the full order count.
        shows(11)
        dragToEnd()
        // The oldest matches, 12 and 2, end the list.
        shows(11, 12, 2)
    }
}
