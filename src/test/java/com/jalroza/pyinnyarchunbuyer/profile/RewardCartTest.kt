/*
 * Redeems rewards through the reward cart under Robolectric and checks both the screen and the
 * server afterwards. rewardCart opens ProfileActivity on the rewards list, taps a reward and waits
 * for its cart's first row. redeemed taps Redeem, waits for the screen to finish and returns the
 * latest toast. done reads a repository call's LiveData until a value is no longer loading. The
 * shared item helper lays a list out at a fixed width, so its rows exist while the looper is
 * paused.
 */
package com.jalroza.pyinnyarchunbuyer.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.profile.ProfileActivity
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
import org.robolectric.shadows.ShadowToast

/** Row [position] of the list [listId] once the list shows it (laid out by hand: the paused looper draws no frames). */
fun Activity.item(listId: Int, position: Int): View {
    var row: View? = null
    idleUntil {
        val list = findViewById<RecyclerView>(listId)
        // Height spec 0 means UNSPECIFIED with size 0, so the list measures to its content height
        // at an exact width of 1080.
        list?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list?.layout(0, 0, 1080, list.measuredHeight)
        row = list?.findViewHolderForAdapterPosition(position)?.itemView
        // A position not yet bound has no holder, so the loop repeats until the adapter has bound
        // the wanted row.
        row != null
    }
    return row!!
}

/** The reward cart, reached through the rewards list (0: 300 points + 1,000 Ks; 1: 200 + 0; 2: 800 + 3,000). */
@RunWith(RobolectricTestRunner::class)
class RewardCartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the repository is made only when a test reads the server back.
     */
    private val repository by lazy { BaseRepository(app) }

    @Before
    fun setUp() {
        startShopServer()
        signIn(app)
    }

    private fun rewardCart(position: Int): ProfileActivity {
        val screen = Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(app, ProfileActivity::class.java).putExtra("destination", R.id.rewardFragment)).setup().get()
        screen.item(R.id.rvProfileList, position).performClick()
        screen.item(R.id.rvRewardCartItems, 0)
        return screen
    }

    private fun ProfileActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ProfileActivity.redeemed(): String {
        findViewById<Button>(R.id.btnRedeem).performClick()
        // Only a successful redeem finishes the screen, so a refused redeem never ends this wait;
        // only tests expecting success use this helper.
        idleUntil { isFinishing }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun <T> done(call: () -> androidx.lifecycle.LiveData<Resource<T>>) =
        call().valuesUntil { it.status != Resource.Status.LOADING }.last().data!!

    @Test
    fun showsTheRewardAndRedeemsByCashOnDelivery() {
        val cart = rewardCart(0)
        val row = cart.item(R.id.rvRewardCartItems, 0)
        assertEquals("Plush Rattle", row.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("1,000 Ks", row.findViewById<TextView>(R.id.rewardItemCost).text.toString())
        val original = row.findViewById<TextView>(R.id.rewardItemOriginalCost)
        assertTrue(original.visibility == View.VISIBLE && original.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("Aung Aung  09111111111", cart.text(R.id.tvRewardDeliveryName))
        assertEquals("Points: 300 (you have 571)", cart.text(R.id.tvRewardPoints))
        assertEquals("Total: 2,500 Ks", cart.text(R.id.tvRewardNetAmount))

        assertEquals("Redeemed. Voucher VN-1014", cart.redeemed())
        // Redeeming 300 points leaves 571 − 300 = 271, and cash on delivery leaves the new order
        // 14 with payment status 3.
        assertEquals(271, done { repository.getMemberPointByUserID(1, 12) }.totalPoint)
        assertEquals(3, done { repository.getOrderDetail(14) }.orderStatus.paymentStatusId)
    }

    @Test
    fun redeemsByBankTransferAndByKBZPay() {
        val bank = rewardCart(1)
        // Position 2 is bank transfer: choosing it unchecks cash on delivery, and the second bank
        // entry gives order 14 payment service 5 and bank 2.
        bank.item(R.id.rvRewardPaymentType, 2).performClick()
        assertFalse(bank.findViewById<CheckBox>(R.id.cbRewardCod).isChecked)
        val banks = bank.findViewById<Spinner>(R.id.spinnerRewardBank)
        idleUntil { banks.adapter?.count == 3 }
        banks.setSelection(1)
        bank.redeemed()
        assertEquals(5 to 2, done { repository.getOrderDetail(14) }.paymentInfo[0].let { it.paymentServiceId to it.bankId })

        val kbzPay = rewardCart(1)
        // Position 1 takes a phone number, and its order 15 gets payment service 2 and payment
        // status 1. Two redemptions of 200 points leave 571 − 400 = 171.
        kbzPay.item(R.id.rvRewardPaymentType, 1).performClick()
        kbzPay.findViewById<EditText>(R.id.etRewardPaymentPhone).setText("09777777777")
        kbzPay.redeemed()
        val order = done { repository.getOrderDetail(15) }
        assertEquals(2 to 1, order.paymentInfo[0].paymentServiceId to order.orderStatus.paymentStatusId)
        assertEquals(171, done { repository.getMemberPointByUserID(1, 12) }.totalPoint)
    }

    @Test
    fun refusesWithoutAPaymentOrWithTooFewPoints() {
        val cart = rewardCart(2)
        // With cash on delivery unchecked and no other payment chosen, redeem stops at the payment
        // prompt.
        cart.findViewById<CheckBox>(R.id.cbRewardCod).isChecked = false
        cart.findViewById<Button>(R.id.btnRedeem).performClick()
        assertEquals(app.getString(R.string.reward_choose_payment), ShadowToast.getTextOfLatestToast())
        cart.findViewById<CheckBox>(R.id.cbRewardCod).isChecked = true
        // Reward 2 costs 800 points, more than the 571 held, so redeeming is refused and the
        // screen stays open.
        cart.findViewById<Button>(R.id.btnRedeem).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "You don't have enough points." }
        assertFalse(cart.isFinishing)
    }
}
