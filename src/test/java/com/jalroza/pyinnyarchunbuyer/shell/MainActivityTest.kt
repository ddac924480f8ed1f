/*
 * Robolectric tests of MainActivity's shell: the update dialog that follows the store page's
 * version, sign-in gating of the tabs, push messages feeding the notification badge, the tray and
 * an order redirect, and the notifications list marking a row read. Most tests open the activity
 * through start, and the private extensions read back state. destination reads the nav graph's
 * current id, screen reads the fragment shown, and started pops the next started activity's class
 * name. Server state is read back through BaseRepository calls.
 */
package com.jalroza.pyinnyarchunbuyer.shell

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.signIn
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.ui.login.LoginActivity
import com.jalroza.pyinnyarchunbuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.PushMessagingService
import com.jalroza.pyinnyarchunbuyer.util.getFormattedDate
import com.jalroza.pyinnyarchunbuyer.valuesUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startShopServer()
    }

    /**
     * Returns only once layoutMain is visible, so every test begins after the welcome layout has
     * given way.
     */
    private fun start(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { controller.get().findViewById<View>(R.id.layoutMain).visibility == View.VISIBLE }
        return controller
    }

    private fun MainActivity.tabs() = findViewById<BottomNavigationView>(R.id.bottomNavBar)

    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.currentDestination!!.id

    /**
     * Calls idleUntil with a condition that already holds, and only then reads the primary
     * navigation fragment of the nav host's child manager; that fragment can be null.
     */
    private fun MainActivity.screen() = idleUntil { true }.let {
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment
    }

    /**
     * Popping means each call returns only a start not yet read, or null; calling it just to
     * discard clears what earlier steps started.
     */
    private fun MainActivity.started() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun storeVersionOtherThanInstalledShowsUpdateDialog() {
        start()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The first start shows no dialog; lowering the installed versionName to "0.9" before a
        // second activity is built is what brings the alert.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9"
        // a slow store page does not hold up the start; the dialog follows its answer
        ShadowPausedAsyncTask.overrideExecutor { Thread { Thread.sleep(2000); it.run() }.start() }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Version Update Alert!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun tabsOpenLoginWhenLoggedOutAndTheTabWhenLoggedIn() {
        val controller = start()
        val main = controller.get()
        // While logged out, each gated tab starts LoginActivity and leaves both the bar and the
        // nav graph on home; started pops each intent so the next pass sees only its own start.
        for (tab in listOf(R.id.menuOrder, R.id.menuNotification, R.id.menuProfile)) {
            main.tabs().selectedItemId = tab
            assertEquals(LoginActivity::class.java.name, main.started())
            assertEquals(R.id.homeFragment, main.destination())
            assertEquals(R.id.menuHome, main.tabs().selectedItemId)
        }
        // No LoginActivity really runs; the pause and resume below are what the activity sees as
        // coming back from it.
        signIn(app)
        // back from the login screen, the last chosen tab opens
        controller.pause().resume()
        // Profile is expected because menuProfile was the last tab tried in the loop.
        assertEquals(R.id.profileFragment, main.destination())
        assertEquals(R.id.menuProfile, main.tabs().selectedItemId)
        main.tabs().selectedItemId = R.id.menuOrder
        assertEquals(R.id.orderFragment, main.destination())
        // coming back to the same tab keeps its screen
        val orders = main.screen()
        controller.pause().resume()
        // The same fragment instance, not a new one, must be shown after pause and resume.
        assertSame(orders, main.screen())
        main.tabs().selectedItemId = R.id.menuNotification
        assertEquals(R.id.notificationFragment, main.destination())
        // Null because, once signed in, switching tabs starts no activity.
        assertNull(main.started())
    }

    @Test
    fun pushMessageRaisesBadgeTabClearsItOrderMessageOpensOrder() {
        val controller = start()
        val main = controller.get()
        val service = Robolectric.setupService(PushMessagingService::class.java)
        // A data message carrying only "message", with no orderID.
        service.onMessageReceived(RemoteMessage.Builder("shop").addData("message", "Sale today").build())
        idleUntil { main.tabs().getBadge(R.id.menuNotification)!!.isVisible }
        assertEquals(1, main.tabs().getBadge(R.id.menuNotification)!!.number)
        val tray = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(1, tray.allNotifications.size)

        main.tabs().selectedItemId = R.id.menuNotification
        // Selecting the tab hides the badge and resets the stored "notificationCount" to 0.
        assertFalse(main.tabs().getBadge(R.id.menuNotification)!!.isVisible)
        assertEquals(0, AppSharedPreference(app).getValueInt("notificationCount"))
        // Discards whatever the tab selection started, so the null checks below see only what the
        // pushes cause.
        main.started()

        // paused, an order message opens nothing and only the stored count rises; a second
        // resume must not make the redirect open the order twice
        controller.pause()
        // Received while paused; the stored count goes from 0 to 1 but nothing opens.
        service.onMessageReceived(RemoteMessage.Builder("shop").addData("orderID", "6").build())
        idleUntil { true }
        assertNull(main.started())
        controller.resume()
        // The resumed badge shows the stored count, 1, which comes from order 6 alone.
        assertEquals(1, main.tabs().getBadge(R.id.menuNotification)!!.number)
        service.onMessageReceived(RemoteMessage.Builder("shop").addData("orderID", "7").build())
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val order = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        // The orderID data "7" arrives in the intent as an int extra, not a string.
        assertEquals(7, order.getIntExtra("orderID", 0))
        assertNull(main.started())
        // The redirect to the order does not clear the badge.
        assertTrue(main.tabs().getBadge(R.id.menuNotification)!!.isVisible)

        var tokenSent = false
        // The receiver is registered before onNewToken, so the "registrationComplete" broadcast
        // cannot be sent before anyone listens.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { tokenSent = true }
        }, IntentFilter("registrationComplete"))
        service.onNewToken("new-token")
        idleUntil { tokenSent }
    }

    @Test
    fun notificationsTabListsTheUsersNotificationsAndTapMarksOneRead() {
        // Signed in before start, so selecting the tab opens the notifications screen instead of
        // LoginActivity.
        signIn(app)
        val repository = BaseRepository(app)
        // Collects the LiveData's values until one is no longer LOADING and returns that last
        // value's data; null data fails here.
        fun <T> done(call: () -> androidx.lifecycle.LiveData<Resource<T>>) =
            call().valuesUntil { it.status != Resource.Status.LOADING }.last().data!!
        // Page 1 of the user's notifications, fetched before the activity starts, is the expected
        // list of rows.
        val seed = done { repository.getNotification(1) }
        val main = start().get()
        main.tabs().selectedItemId = R.id.menuNotification
        // The safe call covers the list view not existing yet; the wait ends only when the row
        // count matches seed.
        idleUntil { main.findViewById<RecyclerView>(R.id.rvNotification)?.childCount == seed.size }
        // Row positions are taken to follow the seed's order, so the first unread seed entry is
        // looked up at the same child index.
        val unread = seed.indexOfFirst { !it.isRead }
        // The unread count before the tap is the baseline for the final wait.
        val unreadCount = done { repository.getNotificationCount() }.count
        val row = main.findViewById<RecyclerView>(R.id.rvNotification).getChildAt(unread)
        assertEquals(seed[unread].content, row.findViewById<TextView>(R.id.notificationDespTextView).text)
        // The time text is built with the same getFormattedDate the app uses, from the seed's
        // dateTime.
        assertEquals(getFormattedDate(seed[unread].dateTime, app), row.findViewById<TextView>(R.id.notificationTimeTextView).text)
        row.performClick()
        // Only a drop of exactly one in the server's unread count ends the wait, which shows the
        // tap marked one notification read.
        idleUntil { done { repository.getNotificationCount() }.count == unreadCount - 1 }
    }
}
