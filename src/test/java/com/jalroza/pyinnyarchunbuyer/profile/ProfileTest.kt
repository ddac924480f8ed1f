/*
 * Drives the profile tab inside MainActivity. setUp signs in, picks English, builds the activity
 * and selects the profile tab. profile then waits until the nav host's current ProfileFragment has
 * its view and has filled in the account name and the max-point line. Tests act on that binding
 * and check views, toasts, the intents the activity starts and, for edits and logout, the server
 * or stored preferences. Screens the profile starts are built from their intents to check what
 * they receive.
 */
package com.jalroza.pyinnyarchunbuyer.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.databinding.FragmentProfileBinding
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.language.ChooseLanguageActivity
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ChangeAddressViewModel
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.MyAccountViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.login.SelectUserAddressActivity
import com.jalroza.pyinnyarchunbuyer.ui.profile.ProfileFragment
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

/** The profile tab of MainActivity, signed in as seed user 1 (Aung Aung, 571 points, Silver). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller on each use, so it always gives the controller's current
     * activity.
     */
    private val main get() = controller.get()

    @Before
    fun setUp() {
        startShopServer()
        signIn(app)
        LanguageSharedPreference(app).save("english", true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Setting the selected item fires the bottom bar's selection handling, which shows the
        // profile destination.
        main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.menuProfile
    }

    /** The profile shown now, once its account and member level have arrived. */
    private fun profile(): FragmentProfileBinding {
        val host = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The fragment may not yet be the primary navigation fragment or may lack a view, so the
        // safe cast keeps the wait going until both hold.
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? ProfileFragment)?.view != null }
        val binding = FragmentProfileBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // The max-point text gains its parenthesised level name only once the member levels have
        // loaded, so this waits for the account and the levels together.
        idleUntil { binding.accountNameTextView.text.isNotEmpty() && binding.tvMaxPoint.text.contains("(") }
        return binding
    }

    @Test
    fun showsAccountMemberLevelAndPoints() {
        val p = profile()
        assertEquals("Aung Aung", p.accountNameTextView.text.toString())
        assertEquals("aungaung@example.com", p.EmailTextView.text.toString())
        assertEquals("Silver", p.tvMemberLevel.text.toString())
        // The bar's maximum is the next level's threshold, 999, and its progress is the 571 points
        // held.
        assertEquals(999 to 571, p.pbMemberLevel.max to p.pbMemberLevel.progress)
        assertEquals("999 (Gold)", p.tvMaxPoint.text.toString())
        assertEquals("571 Points", p.tvTotalMemberPoint.text.toString())
        assertEquals("124 points to come", p.tvAcceptPoint.text.toString())
        assertEquals("Logout", p.logoutTextView.text.toString())
    }

    @Test
    fun editsNameAndLogo() {
        val p = profile()
        // The edit button toggles: the first tap opens the name field and relabels itself Save,
        // and the second saves and closes it.
        p.editButton.performClick()
        assertEquals(View.VISIBLE, p.nameLayout.visibility)
        assertEquals("Save", p.editButton.text.toString())
        p.nameEditText.setText("Aung Min")
        p.changeImage.performClick()
        val photo = Uri.parse("content://photos/logo.png")
        // The photo URI gets a three-byte stream before the result arrives, so the fragment can
        // read the picked logo through the content resolver.
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(byteArrayOf(1, 2, 3)) }
        val pick = shadowOf(main).nextStartedActivityForResult
        // The pick is answered by delivering RESULT_OK with the URI to the request the fragment
        // started.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        p.editButton.performClick()
        idleUntil { p.accountNameTextView.text.toString() == "Aung Min" }
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, p.nameLayout.visibility)
        // The account is fetched again from the server; its logo URL must contain user-1-, showing
        // the upload was stored for user 1.
        val account = MyAccountViewModel(app).getMyAccount(1).valuesUntil { it.status != Resource.Status.LOADING }.last().data!!
        assertEquals("Aung Min", account.name)
        assertTrue(account.url, account.url.contains("user-1-"))
    }

    @Test
    fun ruleAddressPhoneAndLanguageOpenTheirScreens() {
        val p = profile()
        p.ruleTextView.performClick()
        // Terms and Policy appear in an alert dialog, found as the latest one shown.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title == "Terms and Policy" } == true }

        p.changeAddressTextView.performClick()
        val address = shadowOf(main).nextStartedActivity
        assertEquals(SelectUserAddressActivity::class.java.name, address.component!!.className)
        val addressScreen = Robolectric.buildActivity(SelectUserAddressActivity::class.java, address).setup().get()
        // The address screen must know it came from the profile, which the view model's isProfile
        // flag records.
        assertTrue(ViewModelProvider(addressScreen)[ChangeAddressViewModel::class.java].isProfile)
        p.changePhoneNumberTextView.performClick()
        val phone = shadowOf(main).nextStartedActivity
        // The phone link starts a screen with callFrom set to Profile and destination set to
        // addPhone.
        assertEquals("Profile" to "addPhone", phone.getStringExtra("callFrom") to phone.getStringExtra("destination"))

        p.layoutChangeLanguage.performClick()
        val language = shadowOf(main).nextStartedActivity
        assertTrue(language.getBooleanExtra("callAfterLogin", false))
        // The chooser is built after this save and must stay open until a language is picked;
        // choosing Unicode and tapping the button closes it.
        LanguageSharedPreference(app).save("chosen", true)
        val chooser = Robolectric.buildActivity(ChooseLanguageActivity::class.java, language).setup().get()
        assertFalse(chooser.isFinishing)
        chooser.findViewById<RadioButton>(R.id.rad_Unicode).performClick()
        chooser.findViewById<Button>(R.id.btnChangeLanguage).performClick()
        assertTrue(chooser.isFinishing)
        // Pausing and resuming MainActivity makes the profile reread the language, so the logout
        // label comes from the Unicode string.
        controller.pause().resume()
        assertEquals(app.getString(R.string.profile_logout_uni), profile().logoutTextView.text.toString())
    }

    @Test
    fun logoutClearsTheLoginAndReturnsHome() {
        // Logout clears the login flag, user id and token, finishes MainActivity and starts a
        // fresh one.
        profile().layoutLogout.performClick()
        val prefs = AppSharedPreference(app)
        assertFalse(prefs.getValueBoolean(app.getString(R.string.key_is_login), true))
        assertEquals(0, prefs.getValueInt("user_id"))
        assertEquals("", prefs.getValueString("token"))
        assertTrue(main.isFinishing)
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // With no login stored, choosing the profile tab on the new home screen starts the login
        // screen.
        home.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.menuProfile
        assertEquals("com.jalroza.pyinnyarchunbuyer.ui.login.LoginActivity", shadowOf(home).nextStartedActivity.component!!.className)
    }
}
