/*
 * Drives CartActivity under Robolectric against the local shop server. Each test starts from fresh
 * seed data with the default user signed in, opens the cart, taps views and dialogs, and lets the
 * main looper run. It then checks both the screen and what the server now holds, read through
 * BaseRepository. The helpers wrap view lookups, cart rows, dialog buttons and the last
 * non-loading Resource of a call. leftForMain is the common end of the flows that place an order
 * or leave the cart.
 */
package com.jalroza.pyinnyarchunbuyer.cart

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.ui.cart.CartActivity
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.valuesUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class CartTest {
    /**
     * A getter, so each access reads the application Robolectric made for the current test rather
     * than one captured earlier.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A new repository on each use; its calls return LiveData that answer() waits on.
     */
    private val repo get() = BaseRepository(app)
    private lateinit var activity: CartActivity

    @Before
    fun setUp() {
        startShopServer()
        signIn(app)
        // The asserts compare English texts, so the English setting is saved before any screen
        // opens.
        LanguageSharedPreference(app).save("english", true)
    }

    private fun open() {
        val intent = Intent(app, CartActivity::class.java).putExtra("callFor", "cart")
        // setup() takes the activity through create, start and resume. The cart data then comes
        // from the server off the main thread, hence the wait for the cart fragment to show.
        activity = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        idleUntil { view<View>(R.id.fragmentShoppingCart).visibility == View.VISIBLE }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun tap(id: Int) = view<View>(id).performClick().also { idle() }
    /**
     * Only laid-out rows have a view holder; for any other row the !! throws.
     */
    private fun row(i: Int): View =
        view<RecyclerView>(R.id.rvSelectedProductListSC).findViewHolderForAdapterPosition(i)!!.itemView
    private fun tapRow(i: Int, id: Int) = row(i).findViewById<View>(id).performClick().also { idle() }
    private fun qty(i: Int) = row(i).findViewById<TextView>(R.id.tvCartItemQty).text.toString()
    /**
     * The first value is LOADING; this waits for the SUCCESS or ERROR that follows and keeps it.
     */
    private fun <T> answer(live: LiveData<Resource<T>>) = live.valuesUntil { it.status != Resource.Status.LOADING }.last()
    private fun serverCart() = answer(repo.getCartDetail()).data!!.productInfo
    /**
     * Clicks a button of the latest dialog, which must be an androidx AlertDialog, then runs what
     * the click posted.
     */
    private fun dialogButton(which: Int) =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick().also { idle() }

    /** Waits until the order is placed and the cart has handed over to MainActivity. */
    private fun leftForMain() {
        // The cart finishes and starts MainActivity only after the server answers, so the wait is
        // on isFinishing. The next started intent must then name MainActivity.
        idleUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * For the default user, a 1,500 Ks fee plus 73,400 Ks of goods gives the 74,900 net amount.
     * The price column shows the price of one piece: 10,800 for the romper, of which 2 are in the
     * cart.
     */
    @Test
    fun cartShowsDeliveryAmountsRowsAndPaymentsOrTheEmptyText() {
        open()
        assertEquals("No. 12, Pyay Road , Kamayut\u104aYangon", text(R.id.tvDeliveryAddressSC))
        assertEquals("09111111111", text(R.id.tvPhoneNumSC))
        assertEquals("Please Select Delivery Date and Time", text(R.id.tv_delivery_date))
        assertEquals(View.GONE, view<View>(R.id.etRemarkSC).visibility)
        assertEquals("1 day 2 day", text(R.id.et_delivery_duration))
        assertEquals("1,500 Ks", text(R.id.et_delivery_fee))
        assertEquals("74,900 Ks", text(R.id.etNetAmount))
        assertEquals(3, view<RecyclerView>(R.id.rvSelectedProductListSC).adapter!!.itemCount)
        assertEquals("Cotton Romper", row(0).findViewById<TextView>(R.id.tvCartItemName).text)
        assertEquals("10,800 Ks", row(0).findViewById<TextView>(R.id.tvCartItemPrice).text)
        assertEquals("2", qty(0))
        assertEquals(3, view<RecyclerView>(R.id.rvPaymentType).adapter!!.itemCount)
        assertEquals(View.GONE, view<View>(R.id.tvNoProductInCart).visibility)

        // The second sign-in replaces the stored token, so a new CartActivity loads the other
        // user's empty cart.
        signIn(app, "09222222222", "susu1234")
        open()
        assertEquals(View.VISIBLE, view<View>(R.id.tvNoProductInCart).visibility)
        assertEquals(View.GONE, view<View>(R.id.layoutShoppingCart).visibility)
    }

    @Test
    fun plusAndMinusStayWithinStockAndOne() {
        // Three taps on plus raise the quantity from 1 to 2 to 3, and the third tap is refused at
        // the stock of 3. The net becomes 74,900 + 2 × 45,000 = 164,900, and one minus takes
        // 45,000 back off. Row 1 already holds 1, so its minus changes nothing.
        open()
        // row 2: Sleepsuit Set, 45,000 Ks, 1 of 3 in stock
        repeat(3) { tapRow(2, R.id.btnCartPlus) }
        assertEquals("3", qty(2))
        assertEquals("164,900 Ks", text(R.id.etNetAmount))
        tapRow(2, R.id.btnCartMinus)
        assertEquals("2", qty(2))
        assertEquals("119,900 Ks", text(R.id.etNetAmount))
        tapRow(1, R.id.btnCartMinus)
        assertEquals("1", qty(1))
    }

    @Test
    fun deleteAsksFirstAndAnEmptiedCartIsNotBought() {
        open()
        // Cancelling the confirmation keeps all three products on the server and leaves the row's
        // quantity as it was.
        tapRow(0, R.id.btnCartDelete)
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(3, serverCart().size)
        assertEquals("2", qty(0))

        tapRow(0, R.id.btnCartDelete)
        // Confirming deletes the romper on the server: 74,900 − 2 × 10,800 = 53,300, and the other
        // products keep their order.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        idleUntil { view<RecyclerView>(R.id.rvSelectedProductListSC).adapter!!.itemCount == 2 }
        assertEquals("53,300 Ks", text(R.id.etNetAmount))
        assertEquals(listOf(105, 102), serverCart().map { it.productId })

        // it is 0 and then 1, so the waits are for one row left and then for none.
        repeat(2) {
            tapRow(0, R.id.btnCartDelete)
            dialogButton(DialogInterface.BUTTON_POSITIVE)
            idleUntil { view<RecyclerView>(R.id.rvSelectedProductListSC).adapter!!.itemCount == 1 - it }
        }
        // With cash on delivery chosen, the buy tap on the emptied cart only raises this toast,
        // and the activity stays open.
        view<CheckBox>(R.id.rd_cod).isChecked = true
        tap(R.id.btnBuy)
        assertEquals("\u1005\u103b\u1031\u1038\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u1010\u103d\u1004\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104b",
            ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backSavesTheQuantities() {
        // Row 1 goes from 1 to 2. Leaving by the back icon writes the quantities to the server,
        // which reads them back as 2, 2, 1.
        open()
        tapRow(1, R.id.btnCartPlus)
        tap(R.id.iconBack)
        leftForMain()
        assertEquals(listOf(2, 2, 1), serverCart().map { it.qty })
    }

    @Test
    fun changeAddressSavesTheNewAddress() {
        open()
        // The edit icon opens the address form; the wait ends once the user's township is filled
        // in.
        tap(R.id.icEditAddressSC)
        idleUntil { activity.findViewById<TextView>(R.id.tvChooseTownship)?.text == "Kamayut" }
        view<EditText>(R.id.etAddress).setText("No. 5, Inya Road")
        // Advances the paused main looper's clock by two seconds, running any work delayed up to
        // then, before OK is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        tap(R.id.btnOk)
        leftForMain()
        // The new address comes back in the cart's delivery info after the cart has closed.
        assertEquals("No. 5, Inya Road", answer(repo.getCartDetail()).data!!.deliveryInfo.address)
    }

    @Test
    fun chosenDeliveryDateIsShownAndGoesWithTheCashOnDeliveryOrder() {
        open()
        // The save button first refuses a date with no time slot. DatePicker months count from 0,
        // and the noon button gives the 12:00 PM to 3:00 PM slot, shown in brackets after the
        // date.
        tap(R.id.icEditDeliveryDate)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnSaveDeliveryDate).performClick()
        assertEquals("Please choose a delivery time.", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<DatePicker>(R.id.datePickerDelivery).updateDate(2030, 0, 15)
        dialog.findViewById<View>(R.id.rbDeliveryNoon).performClick()
        dialog.findViewById<View>(R.id.btnSaveDeliveryDate).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals("2030-01-15(12:00 PM-3:00 PM)", text(R.id.tv_delivery_date))

        // Buy stays disabled until a payment way is chosen; tapping cash on delivery enables it,
        // and the buy tap places the order.
        assertFalse(view<Button>(R.id.btnBuy).isEnabled)
        tap(R.id.rd_cod)
        tap(R.id.btnBuy)
        leftForMain()
        // Order 14 is read back with payment status 3, the chosen date and its from and to times.
        val order = answer(repo.getOrderDetail(14)).data!!
        assertEquals(3, order.orderStatus.paymentStatusId)
        assertEquals(listOf("2030-01-15", "12:00 PM", "3:00 PM"),
            order.deliveryInfo.let { listOf(it.deliveryDate, it.fromTime, it.toTime) })
        // The cart is checked only once the order's POS voucher can be fetched, and by then the
        // server holds it empty.
        idleUntil { answer(repo.getPOSVoucher(14)).status == Resource.Status.SUCCESS }
        assertTrue(serverCart().isEmpty())
    }

    @Test
    fun payByEachServiceOrdersWithItsDetails() {
        // grid positions: 0 Wave Pay (1), 1 KBZPay (2), 2 Bank transfer (5)
        for ((position, service) in listOf(0 to 1, 1 to 2, 2 to 5)) {
            // Each round restarts the server and signs in again, so every payment service orders
            // from the same fresh cart and is read back as order 14.
            startShopServer()
            signIn(app)
            open()
            view<RecyclerView>(R.id.rvPaymentType).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            idle()
            // Only service 2 shows the transaction id field. Service 5 needs a bank: the spinner
            // is filled from the server before position 1 is picked, and the order then records
            // bank id 2, while the other services record 0.
            assertEquals(service == 2, view<View>(R.id.etTransactionId).visibility == View.VISIBLE)
            if (service == 5) {
                idleUntil { view<Spinner>(R.id.spinnerBank).adapter?.count == 3 }
                view<Spinner>(R.id.spinnerBank).setSelection(1)
            }
            view<EditText>(R.id.etPaymentPhone).setText("09333333333")
            // Confirming without a screenshot is refused with a toast.
            tap(R.id.btnConfirmPayment)
            assertEquals("Please choose the payment screenshot.", ShadowToast.getTextOfLatestToast())

            val uri = Uri.parse("content://shots/paid.png")
            // The content resolver serves 64 zero bytes for this uri, so the picked screenshot can
            // be read. The picker's result is delivered by hand through receiveResult.
            shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(64)))
            tap(R.id.btnChooseApprovalImage)
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
            tap(R.id.btnConfirmPayment)
            leftForMain()
            val order = answer(repo.getOrderDetail(14)).data!!
            // A paid order comes back with payment status 1 and a single payment entry holding the
            // service, bank, phone and an uploaded image url.
            assertEquals(1, order.orderStatus.paymentStatusId)
            val paid = order.paymentInfo.single()
            assertEquals(service, paid.paymentServiceId)
            assertEquals(if (service == 5) 2 else 0, paid.bankId)
            assertEquals("09333333333", paid.phoNo)
            assertTrue(paid.approvalImageUrl.isNotEmpty())
        }
    }
}
