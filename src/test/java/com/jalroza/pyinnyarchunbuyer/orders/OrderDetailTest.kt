/*
 * Tests OrderDetailActivity and VoucherActivity against seed user 1's orders, signed in once the
 * server is up. open() launches either activity with an orderID extra and waits until a chosen
 * TextView has text, which marks the order as loaded. It also replaces `a`, which all helpers
 * read. The detail screen hosts a navigation graph: pay-again moves between its fragments, and
 * destination() reports which one is current. The image for a payment is supplied by answering the
 * activity's pick request with a content URI registered with Robolectric's resolver.
 */
package com.jalroza.pyinnyarchunbuyer.orders

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.pyinnyarchunbuyer.ui.orderdetail.VoucherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Order detail, cancel, pay again and the vouchers of seed user 1's orders (VN-1000 + id). */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var a: Activity

    @Before
    fun setUp() {
        startShopServer()
        signIn(app)
    }

    /**
     * `first` should be a view filled only from the order data. Since text() reads a missing view
     * as empty, the wait also covers the view not being inflated yet.
     */
    private fun <T : Activity> open(type: Class<T>, orderID: Int, first: Int) {
        a = Robolectric.buildActivity(type, Intent(app, type).putExtra("orderID", orderID)).setup().get()
        idleUntil { text(first).isNotEmpty() }
    }

    /**
     * A missing view, or one with no text, reads as an empty string instead of throwing.
     */
    private fun text(id: Int) = a.findViewById<TextView>(id)?.text?.toString().orEmpty()
    private fun shown(id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    private fun click(id: Int) = a.findViewById<View>(id).performClick()
    private fun rows(id: Int) = a.findViewById<RecyclerView>(id)
    /**
     * Only valid while `a` is an OrderDetailActivity; the cast fails on VoucherActivity. `!!`
     * fails if the graph has no current destination.
     */
    private fun destination() = (a as OrderDetailActivity).supportFragmentManager
        .findFragmentById(R.id.nav_host_order_detail_fragment).let { it as NavHostFragment }.navController.currentDestination!!.id

    @Test
    fun detailShowsItemsAmountsDeliveryAndStatus() {
        // Order 3 is delivered and paid, so its voucher number is 1000 + 3.
        open(OrderDetailActivity::class.java, 3, R.id.tvVoucherNoOD)
        assertEquals("VN-1003", text(R.id.tvVoucherNoOD))
        assertEquals("Delivered", text(R.id.tvOrderStatusOD))
        assertEquals("Paid (10 Feb 2024)", text(R.id.tvPaymentStatusOD))
        assertEquals("Aung Aung, 09111111111", text(R.id.tvDeliveryNameOD))
        val items = rows(R.id.rvOrderItemOD)
        // Reads names in child order, which here covers both items because both rows are laid out.
        assertEquals(listOf("Teddy Bear", "Plush Rattle"),
            (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.tvProductName).text.toString() })
        // Any digits and commas are accepted, so only the label and unit are checked, not the sum.
        assertTrue(text(R.id.tvNetAmtOD).matches(Regex("Net Amount: [0-9,]+ Ks")))
        assertEquals(false, shown(R.id.btnCancelOrderOD))
        assertEquals(false, shown(R.id.layoutPayAgainOD))
    }

    @Test
    fun cancelAfterConfirmMarksTheOrderCancelled() {
        // Order 11 is still Ordered, the state in which cancel is offered.
        open(OrderDetailActivity::class.java, 11, R.id.tvVoucherNoOD)
        assertEquals("Ordered", text(R.id.tvOrderStatusOD))
        click(R.id.btnCancelOrderOD)
        // Cancelling waits for confirmation. The positive button of the dialog that appears sends
        // the cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { text(R.id.tvOrderStatusOD) == "Cancelled" }
        assertEquals("Your order has been cancelled.", ShadowToast.getTextOfLatestToast())
        assertEquals(false, shown(R.id.btnCancelOrderOD))
        assertEquals(false, shown(R.id.layoutPayAgainOD))
    }

    @Test
    fun payAgainWithWavePayMarksTheOrderPaid() {
        // Order 10 is unpaid, so the pay-again list with three services is shown.
        open(OrderDetailActivity::class.java, 10, R.id.tvVoucherNoOD)
        assertEquals("Unpaid", text(R.id.tvPaymentStatusOD))
        val services = rows(R.id.rvPayAgainOD)
        assertEquals(3, services.childCount)
        services.getChildAt(1).performClick() // KBZPay
        // KBZPay only shows a toast and leaves the destination unchanged.
        assertEquals("coming soon", ShadowToast.getTextOfLatestToast())
        services.getChildAt(2).performClick() // bank transfer
        assertEquals(R.id.payAgainWithBankFragment, destination())
        // Back returns to the detail fragment, whose view, and with it the service list, is
        // rebuilt. The line-378 wait covers that rebuild.
        a.onBackPressed()
        idleUntil { rows(R.id.rvPayAgainOD)?.childCount == 3 }
        rows(R.id.rvPayAgainOD).getChildAt(0).performClick() // Wave Pay
        assertEquals(R.id.payAgainFragment, destination())
        // The payment fragment inflates after navigation, so its phone field may not exist yet.
        idleUntil { a.findViewById<View>(R.id.etPaymentPhone) != null }
        a.findViewById<EditText>(R.id.etPaymentPhone).setText("09111111111")
        // The button starts an activity for a result. Robolectric records the request instead of
        // launching anything.
        click(R.id.btnChooseApprovalImage)
        val picture = ByteArrayOutputStream()
        // A 4x4 PNG is enough to give the content resolver real image bytes to open.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture)
        val uri = Uri.parse("content://test/approval.png")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(picture.toByteArray()))
        // Answers the recorded request with RESULT_OK and the registered URI, as a picker app
        // would.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        a.findViewById<Button>(R.id.btnConfirmPayment).performClick()

        // After confirming, the graph returns to the detail fragment and the reloaded status reads
        // Paid.
        idleUntil { text(R.id.tvPaymentStatusOD).startsWith("Paid") }
        assertEquals(R.id.orderDetailFragment, destination())
        assertEquals(false, shown(R.id.layoutPayAgainOD))
    }

    @Test
    fun voucherOpensFromDetailAndShowsVoucherThenPOSVoucher() {
        open(OrderDetailActivity::class.java, 3, R.id.tvVoucherNoOD)
        click(R.id.btnVoucherOD)
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(VoucherActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra("orderID", 0))

        open(VoucherActivity::class.java, 3, R.id.tvVoucherNoV)
        assertEquals("VN-1003", text(R.id.tvVoucherNoV))
        assertEquals(2, rows(R.id.rvVoucherItemV).childCount)
        assertEquals("Bank Transfer: Paid", text(R.id.tvPaymentV))
        click(R.id.btnPOSVoucher)
        idleUntil { text(R.id.tvPOSVoucherNo).isNotEmpty() }
        // Order 3 has been posted by the shop, so its POS voucher and its two item rows load.
        assertEquals("POS-100003", text(R.id.tvPOSVoucherNo))
        assertEquals(2, a.findViewById<LinearLayout>(R.id.layoutPOSItems).childCount)

        // an order the shop has not posted yet has no POS voucher
        open(VoucherActivity::class.java, 10, R.id.tvVoucherNoV)
        // Order 10 is unpaid and has not been posted, so the POS request yields a toast instead of
        // a voucher.
        click(R.id.btnPOSVoucher)
        idleUntil { ShadowToast.getTextOfLatestToast() == "This order has not been posted yet." }
    }
}
