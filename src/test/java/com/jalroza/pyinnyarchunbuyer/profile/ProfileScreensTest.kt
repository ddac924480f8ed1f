/*
 * Opens ProfileActivity directly at one of its destinations as a signed-in seed user. It checks
 * the point history, the rewards list leading to a reward cart, and the change-password form. Rows
 * are read through item, which lays the list out by hand until the row exists.
 */
package com.jalroza.pyinnyarchunbuyer.profile

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.databinding.FragmentResetPasswordBinding
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The screens ProfileActivity hosts for the profile tab (the tab starts it with "destination"). */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startShopServer()
        // Every screen here needs a logged-in user, so sign-in happens before each test.
        signIn(app)
    }

    /**
     * The destination extra is a navigation id such as R.id.pointHistoryFragment and chooses which
     * screen the activity shows.
     */
    private fun open(destination: Int) = Robolectric.buildActivity(
        ProfileActivity::class.java, Intent(app, ProfileActivity::class.java).putExtra("destination", destination)
    ).setup().get()

    private fun ProfileActivity.row(position: Int) = item(R.id.rvProfileList, position)

    @Test
    fun pointHistoryListsTheUsersPointsNewestFirst() {
        val screen = open(R.id.pointHistoryFragment)
        val newest = screen.row(0)
        // The history holds five entries. Row 0 is the newest: the entry for voucher VN-1005,
        // worth 19 points.
        assertEquals(5, screen.findViewById<RecyclerView>(R.id.rvProfileList).adapter!!.itemCount)
        assertEquals("Points for VN-1005", newest.findViewById<TextView>(R.id.tvPointDescription).text.toString())
        assertEquals("+19", newest.findViewById<TextView>(R.id.tvPoint).text.toString())
    }

    @Test
    fun rewardsListAndATapOpensItsRewardCart() {
        val screen = open(R.id.rewardFragment)
        assertEquals("300 Points", screen.row(0).findViewById<TextView>(R.id.tvRewardItemPrice).text.toString())
        // Clicking the first reward moves to its reward cart in the same activity, whose first
        // item row is then waited for.
        screen.row(0).performClick()
        assertEquals("Plush Rattle", screen.item(R.id.rvRewardCartItems, 0).findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun changePasswordChecksTheRulesAndTheConfirmation() {
        val screen = open(R.id.resetPasswordFragment)
        // The binding is made from the parent of changePasswordLayout, the fragment's root, so the
        // form's views can be reached by name.
        val b = FragmentResetPasswordBinding.bind(screen.findViewById<android.view.View>(R.id.changePasswordLayout).parent as android.view.View)
        val green = app.getColor(R.color.profile_green)
        // A rule label turns profile_green when its rule is met. abc meets only the second of the
        // three, and a tap then puts the rules error on the new-password field.
        b.newPasswordEditText.setText("abc")
        assertEquals(listOf(false, true, false), listOf(b.passwordConstrain1TextView, b.passwordConstrain2TextView,
            b.passwordConstrain3TextView).map { it.currentTextColor == green })
        b.changePasswordButton.performClick()
        assertEquals(app.getString(R.string.profile_password_rules), b.newPasswordTIL.error)

        // abc123 clears the rules error, but a confirmation differing by one character puts the
        // mismatch error on the confirm field.
        b.newPasswordEditText.setText("abc123")
        b.confirmPasswordEditText.setText("abc124")
        b.changePasswordButton.performClick()
        assertNull(b.newPasswordTIL.error)
        assertEquals(app.getString(R.string.profile_password_mismatch), b.confirmPasswordTIL.error)

        b.confirmPasswordEditText.setText("abc123")
        b.changePasswordButton.performClick()
        // With matching passwords the change goes to the server. The wait ends at the first toast;
        // then the screen finishes and signing in with abc123 yields user 1.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        assertTrue(signIn(app, password = "abc123").userId == 1)
    }
}
