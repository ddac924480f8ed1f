/*
 * Drives LoginActivity under Robolectric against the shop server started before each test, typing
 * into its fields and tapping its buttons, then checking what the activity saved in
 * AppSharedPreference and which activity it started next. tap() runs pending main-looper work for
 * 1100 ms before every click, so consecutive taps in one test are not swallowed. The tests cover a
 * phone login that fails and then succeeds, login by an account with no address, Facebook login,
 * and registration. Each test waits with idleUntil, because the server answer arrives
 * asynchronously.
 */
package com.jalroza.pyinnyarchunbuyer.login

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.ui.login.LoginActivity
import com.jalroza.pyinnyarchunbuyer.ui.login.SelectUserAddressActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import com.jalroza.pyinnyarchunbuyer.startShopServer
import java.util.concurrent.TimeUnit

/** Taps like a user: a second later than the last tap, as setSafeOnClickListener wants. */
fun tap(view: View) {
    // 1100 ms, not exactly 1000, keeps the gap strictly past one second. Idling also runs anything
    // already posted to the main thread, such as a previous call's result.
    shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS)
    view.performClick()
}

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * The test reads back, through this store, the user id, token and flags the activity wrote.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppSharedPreference(app)

    @Before
    fun start() = startShopServer()

    /**
     * setup() takes the activity through create, start and resume before the fields are filled.
     * The method returns right after the tap without waiting for the server, so each caller picks
     * its own wait condition.
     */
    private fun phoneLogin(phone: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etLoginPhone).setText(phone)
        activity.findViewById<EditText>(R.id.etLoginPassword).setText(password)
        tap(activity.findViewById(R.id.btnLogin))
        return activity
    }

    @Test
    fun phoneLoginShowsServerErrorOrLogsInOrAsksForTheAddress() {
        val wrong = phoneLogin("09111111111", "nope")
        // The check runs straight after the tap, before any idling, so the dialog must appear
        // synchronously with the click.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing) // the call's LOADING comes first
        idleUntil { ShadowToast.getTextOfLatestToast() == "Wrong password." }
        // Once the error toast is shown, the loading dialog must already be dismissed, and the
        // activity stays open for another try.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertFalse(wrong.isFinishing)

        // User 1 has a complete account, so a successful login saves id 1, a token and the login
        // flag, then simply finishes without starting anything.
        val complete = phoneLogin("09111111111", "aung1234")
        idleUntil { complete.isFinishing }
        assertEquals(1, prefs.getValueInt(app.getString(R.string.key_user_id)))
        assertFalse(prefs.getValueString("token").isNullOrEmpty())
        assertTrue(prefs.getValueBoolean(app.getString(R.string.key_is_login), false))
        assertNull(shadowOf(complete).nextStartedActivity)

        // The earlier success left the login flag true. It is cleared here so the line-74 check
        // proves the flag stays false for an account that still needs an address.
        prefs.save(app.getString(R.string.key_is_login), false)
        val noAddress = phoneLogin("09222222222", "susu1234")
        idleUntil { noAddress.isFinishing }
        val next = shadowOf(noAddress).nextStartedActivity
        assertEquals(SelectUserAddressActivity::class.java.name, next.component!!.className)
        assertEquals("Login", next.getStringExtra("callFrom"))
        assertEquals(2, prefs.getValueInt(app.getString(R.string.key_user_id)))
        // The login flag stays false because only the address step completes the login for this
        // account.
        assertFalse(prefs.getValueBoolean(app.getString(R.string.key_is_login), false))
    }

    @Test
    fun facebookLoginOfAnAccountWithoutPhoneGoesToThePhoneStep() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // No credentials are typed. The Facebook button alone yields account 3 in this test setup,
        // and that account has no phone, so the intent asks for the addPhone step.
        tap(activity.findViewById(R.id.btnFacebookLogin))
        idleUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SelectUserAddressActivity::class.java.name, next.component!!.className)
        assertEquals("FbLogin", next.getStringExtra("callFrom"))
        assertEquals("addPhone", next.getStringExtra("destination"))
        assertEquals(3, prefs.getValueInt(app.getString(R.string.key_user_id)))
        assertFalse(prefs.getValueString("token").isNullOrEmpty())
    }

    @Test
    fun registrationRefusesAMismatchedConfirmationThenLogsTheNewAccountIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.tvRegister))
        // Lets the register form that the tap brings up be laid out before its fields are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.nameEditText).setText("Mya Mya")
        activity.findViewById<EditText>(R.id.phoneNumberEditText).setText("09444444444")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("mya12345")
        activity.findViewById<EditText>(R.id.confirmPasswordEditText).setText("mya54321")
        activity.findViewById<CheckBox>(R.id.agreeCheckBoxRegister).isChecked = true
        tap(activity.findViewById(R.id.registerButton))
        // Idles long enough for the validation to run. The assertions then show no server call
        // finished the activity.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals("Passwords do not match", activity.findViewById<TextInputLayout>(R.id.confirmPasswordTIL).error)
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.confirmPasswordEditText).setText("mya12345")
        // tap() waits again, so this second click on the same button is not treated as a double
        // tap.
        tap(activity.findViewById(R.id.registerButton))
        idleUntil { activity.isFinishing }
        // A successful submit clears the mismatch error set by the first attempt.
        assertNull(activity.findViewById<TextInputLayout>(R.id.confirmPasswordTIL).error)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SelectUserAddressActivity::class.java.name, next.component!!.className)
        assertEquals("Login", next.getStringExtra("callFrom"))
        // The new account is the fourth user and goes to the address step, just like a phone login
        // without an address.
        assertEquals(4, prefs.getValueInt(app.getString(R.string.key_user_id)))
    }
}
