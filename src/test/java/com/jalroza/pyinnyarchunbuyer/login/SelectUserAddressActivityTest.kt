/*
 * Tests SelectUserAddressActivity with a seed user signed in straight through BaseRepository
 * instead of the login screen. answer() waits on a repository LiveData until it leaves LOADING,
 * and signIn() writes the token and user id that the activity's calls use. open() must come next:
 * it launches the activity with the callFrom and destination extras and stores it in `a`, which
 * every view helper reads. The picker's rows are read by walking the RecyclerView's view tree, and
 * picks are made by clicking a row's TextView. The tests cover the city and township pickers with
 * search, an empty address, the Facebook address-then-phone path and a phone change from the
 * profile.
 */
package com.jalroza.pyinnyarchunbuyer.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.model.FacebookUserData
import com.jalroza.pyinnyarchunbuyer.model.UserData
import com.jalroza.pyinnyarchunbuyer.model.response.Token
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.ui.login.SelectUserAddressActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.valuesUntil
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SelectUserAddressActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppSharedPreference(app)
    /**
     * Lazy, so the repository is built only when a test body first uses it, after start() has run.
     */
    private val repository by lazy { BaseRepository(app) }
    private lateinit var a: SelectUserAddressActivity

    @Before
    fun start() = startShopServer()

    /**
     * Uses the last value gathered once a non-LOADING status arrives. If that value has null data,
     * such as an error, `!!` fails the test.
     */
    private fun <T> answer(call: () -> androidx.lifecycle.LiveData<Resource<T>>): T =
        call().valuesUntil { it.status != Resource.Status.LOADING }.last().data!!

    /**
     * These are the same keys LoginActivityTest sees a real login fill.
     */
    private fun signIn(token: Token, userId: Int) {
        prefs.save("token", token.accessToken)
        prefs.save(app.getString(R.string.key_user_id), userId)
    }

    /**
     * destination defaults to null, so callers that omit it get no usable destination extra.
     */
    private fun open(callFrom: String, destination: String? = null) {
        val intent = Intent(app, SelectUserAddressActivity::class.java)
            .putExtra("callFrom", callFrom).putExtra("destination", destination)
        a = Robolectric.buildActivity(SelectUserAddressActivity::class.java, intent).setup().get()
    }

    private fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun type(id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    /**
     * A flag that was never saved reads as false.
     */
    private fun flag(key: Int) = prefs.getValueBoolean(app.getString(key), false)

    /** The picker's rows as shown: letter headers, each followed by its names. */
    private fun rows(): List<String> {
        // Lets a pending filter or list update be laid out before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        val texts = ArrayList<String>()
        // Depth-first, in child order, so each header comes before the names under it. Only rows
        // attached to the RecyclerView are seen.
        fun walk(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.findViewById(R.id.rvPlaceList))
        return texts
    }

    private fun pick(name: String) {
        // Called for its idling, so the row being searched for is already laid out.
        rows()
        fun find(v: View): View? = if (v is TextView && v.text == name) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // `!!` fails the test if no row shows exactly that name.
        tap(find(a.findViewById(R.id.rvPlaceList))!!)
    }

    @Test
    fun addressWithCityAndTownshipPickersAndTheirSearch() {
        // User 2 has no address yet, and callFrom "Login" is the path LoginActivity uses for such
        // accounts.
        answer { repository.login(UserData("09222222222", "susu1234")) }.let { signIn(it.token, it.userId) }
        open("Login")
        // Kamayut appearing marks the end of the initial load. It is the township preselected for
        // the preselected city, Yangon.
        idleUntil { text(R.id.tvChooseTownship) == "Kamayut" }
        assertEquals("Yangon", text(R.id.tvChooseCity))

        tap(a.findViewById(R.id.tvChooseCity))
        assertEquals(listOf("Y", "Yangon", "M", "Mandalay", "N", "Naypyitaw", "B", "Bago"), rows())
        // The match ignores case and looks anywhere in the name: "DAL" matches only Mandalay, and
        // the header M comes back with it.
        type(R.id.etSearchPlace, "DAL")
        assertEquals(listOf("M", "Mandalay"), rows())
        type(R.id.etSearchPlace, "")
        // Eight rows are four letter headers plus four cities.
        assertEquals(8, rows().size)
        pick("Mandalay")
        // Picking a city reloads the townships and preselects the first one, Chanayethazan.
        idleUntil { text(R.id.tvChooseTownship) == "Chanayethazan" }
        assertEquals("Mandalay", text(R.id.tvChooseCity))

        tap(a.findViewById(R.id.tvChooseTownship))
        val all = "All Township (မြိုနယ်အားလုံး)"
        assertEquals(listOf("C", "Chanayethazan", "A", all), rows())
        // "town" matches only the all-townships entry, case-insensitively, not Chanayethazan.
        type(R.id.etSearchPlace, "town")
        assertEquals(listOf("A", all), rows())
        type(R.id.etSearchPlace, "")
        // Four rows are two headers plus two townships.
        assertEquals(4, rows().size)
        pick(all)
        idleUntil { text(R.id.tvChooseTownship) == all }

        type(R.id.etAddress, "No. 7, 30th Street")
        tap(a.findViewById(R.id.btnOk))
        // Saving the address completes a phone login: the activity finishes into MainActivity and
        // the login flag becomes true.
        idleUntil { a.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(flag(R.string.key_is_login))
        val account = answer { repository.getMyAccount(2) }
        // The server now holds the picked city (Mandalay) and the all-townships choice as ids 2
        // and 6.
        assertEquals(listOf(2, 6), listOf(account.cityId, account.townshipId))
    }

    @Test
    fun anEmptyAddressIsRefused() {
        answer { repository.login(UserData("09222222222", "susu1234")) }.let { signIn(it.token, it.userId) }
        open("Login")
        idleUntil { text(R.id.tvChooseTownship) == "Kamayut" }
        // The address field is left empty while city and township are set.
        tap(a.findViewById(R.id.btnOk))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.empty_address), a.findViewById<EditText>(R.id.etAddress).error.toString())
        assertFalse(a.isFinishing)
        // The refusal happens before any server call, so the stored address is still empty.
        assertEquals("", answer { repository.getMyAccount(2) }.address)
    }

    @Test
    fun facebookAccountAddsAddressThenPhoneAndCountsAsRegistered() {
        // Account 3, the one without a phone, is created or fetched by the Facebook login call.
        answer { repository.facebookLogin(FacebookUserData("fb-10001", "Ko Facebook")) }.let { signIn(it.token, it.userId) }
        open("FbLogin")
        idleUntil { text(R.id.tvChooseTownship) == "Kamayut" }
        type(R.id.etAddress, "No. 9, Bogyoke Road")
        tap(a.findViewById(R.id.btnOk))
        // After the address is saved, the phone form appears in the same activity instead of the
        // activity finishing, and the login flag stays false.
        idleUntil { a.findViewById<View?>(R.id.etAddPhoneNumber) != null }
        assertFalse(flag(R.string.key_is_login))

        // Empty phone is checked locally, so the error shows without idling.
        tap(a.findViewById(R.id.btnSavePhoneNumber))
        assertEquals(app.getString(R.string.phone_required), a.findViewById<EditText>(R.id.etAddPhoneNumber).error.toString())
        type(R.id.etAddPhoneNumber, "09333333333")
        tap(a.findViewById(R.id.btnSavePhoneNumber))
        idleUntil { a.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Finishing the phone step marks a Facebook registration done, rather than setting the
        // login flag checked earlier.
        assertTrue(flag(R.string.key_is_facebook_register))
        assertEquals("09333333333", answer { repository.getMyAccount(3) }.phoNo)
    }

    @Test
    fun phoneChangeFromTheProfileShowsTheServerRefusalThenGoesBack() {
        answer { repository.login(UserData("09111111111", "aung1234")) }.let { signIn(it.token, it.userId) }
        // With destination addPhone, the phone form is shown at once, so no wait for the pickers
        // is needed.
        open("Profile", "addPhone")
        // 09222222222 already belongs to user 2, so the server refuses it.
        type(R.id.etAddPhoneNumber, "09222222222")
        tap(a.findViewById(R.id.btnSavePhoneNumber))
        // The snackbar's text view, taken from the Material library's id, does not exist until a
        // snackbar is shown, hence the nullable lookup.
        idleUntil { a.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text == "This phone number is already registered." }
        assertFalse(a.isFinishing)

        type(R.id.etAddPhoneNumber, "09555555555")
        tap(a.findViewById(R.id.btnSavePhoneNumber))
        idleUntil { a.isFinishing }
        // Opened from the profile, a successful save just finishes back to the caller without
        // starting MainActivity or setting the Facebook flag.
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(flag(R.string.key_is_facebook_register))
        assertEquals("09555555555", answer { repository.getMyAccount(1) }.phoNo)
    }
}
