/*
 * Hosts the app's four bottom tabs and swaps the navigation graph's start destination when a tab
 * is picked or the activity resumes. It shows a welcome layout for three seconds, then reads the
 * login and language flags from shared preferences and titles the tabs with English, Unicode or
 * Zawgyi strings. A stored notification count drives a badge on the notification tab: picking that
 * tab resets the count, and onResume and each "pushNotification" broadcast read it again. One
 * local broadcast receiver is built in onCreate, registered in onResume and unregistered in
 * onPause, so onCreate must run before either. A version check compares the version name it
 * returns with the installed one and offers an update dialog when they differ.
 */
package com.jalroza.pyinnyarchunbuyer

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.jalroza.pyinnyarchunbuyer.ui.login.LoginActivity
import com.jalroza.pyinnyarchunbuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.NotificationUtils
import com.jalroza.pyinnyarchunbuyer.util.getCurrentVersionName
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar
import com.jalroza.pyinnyarchunbuyer.util.goGooglePlay
import com.jalroza.pyinnyarchunbuyer.version.VersionChecker
import kotlinx.android.synthetic.main.activity_main.*
import kotlin.properties.Delegates

class MainActivity : AppCompatActivity() {

    private lateinit var navController: NavController
    /**
     * Fragment id last chosen as the graph's start destination. It stays null until a tab is
     * picked, and while it is null the graph from the layout is left alone.
     */
    private var destination: Int? = null
    private lateinit var sharedPref: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * Reading this before it is assigned throws IllegalStateException. onCreate assigns it before
     * the tab listener can run, and onResume refreshes it.
     */
    private var IS_LOGIN by Delegates.notNull<Boolean>()
    /**
     * Stays 0 until the first tab pick, so the first onResume matches no branch of its when and
     * leaves destination null.
     */
    var selectedMenuID: Int = 0
    private var mRegistrationBroadcastReceiver: BroadcastReceiver? = null
    private lateinit var navGraph: NavGraph
    /**
     * Must be created in onCreate before any displayBadge call. The receiver that also calls
     * displayBadge is registered only in onResume, which comes later.
     */
    private lateinit var badge: BadgeDrawable
    /**
     * In-memory copy of the stored "notificationCount" value, refreshed by each displayBadge call.
     */
    private var notificationCount = 0
    private var IS_FACEBOOK_LOGIN by Delegates.notNull<Boolean>()
    /**
     * Language flags are checked in order: English first, then Unicode, then Zawgyi. If none is
     * set, the Unicode strings are used.
     */
    private var isUnicode = false
    private var isZawgyi = false
    private var isEnglish = false

    private var userId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        showWelcomeScreen()
        // Relaxes StrictMode for the main thread.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        sharedPref = AppSharedPreference(this)
        langSharedPref = LanguageSharedPreference(this)
        // Read before the topic subscription and before the receiver, because both use it as the
        // FCM topic name.
        userId = sharedPref.getValueInt("user_id")

        val context: Context = this
        // Computed once here and captured by the callback below.
        val currentVersionName = getCurrentVersionName(this, packageName)
        // The version check runs off the main thread, and its result comes back on it.
        versionChecker.onResult = { versionName ->
            if( versionName.isNotEmpty()){
                // The comparison is plain string inequality, so any difference opens the dialog,
                // not only a newer version. For example, installed "1.2" against returned "1.3"
                // opens it, and so does "1.3" against "1.2".
                if (currentVersionName != versionName){
                    showUpdateAlertDialog()
                }
            }
        }
        // onResult is set before execute, so the callback already exists when the result arrives.
        versionChecker.execute()

        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // Titles are set by position (0 home, 1 order, 2 notification, 3 profile), so the item
        // order in the menu layout must match these indexes.
        if (isEnglish){
            bottomNavBar.menu.getItem(0).title = getString(R.string.home_eng)
            bottomNavBar.menu.getItem(1).title = getString(R.string.order_eng)
            bottomNavBar.menu.getItem(2).title = getString(R.string.notification_eng)
            bottomNavBar.menu.getItem(3).title = getString(R.string.profile_eng)
        }else{
            if (isUnicode){
                bottomNavBar.menu.getItem(0).title = getString(R.string.home_uni)
                bottomNavBar.menu.getItem(1).title = getString(R.string.order_uni)
                bottomNavBar.menu.getItem(2).title = getString(R.string.notification_uni)
                bottomNavBar.menu.getItem(3).title = getString(R.string.profile_uni)
            }else if (isZawgyi){
                bottomNavBar.menu.getItem(0).title = getString(R.string.home_zg)
                bottomNavBar.menu.getItem(1).title = getString(R.string.order_zg)
                bottomNavBar.menu.getItem(2).title = getString(R.string.notification_zg)
                bottomNavBar.menu.getItem(3).title = getString(R.string.profile_zg)
            }else{
                bottomNavBar.menu.getItem(0).title = getString(R.string.home_uni)
                bottomNavBar.menu.getItem(1).title = getString(R.string.order_uni)
                bottomNavBar.menu.getItem(2).title = getString(R.string.notification_uni)
                bottomNavBar.menu.getItem(3).title = getString(R.string.profile_uni)
            }
        }

        getDefaultThemeNoActionBar(context)

        // Either flag counts as logged in. Both are read again in onResume, so a login made in
        // LoginActivity takes effect when the user comes back.
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register),false)

        badge = bottomNavBar.getOrCreateBadge(R.id.menuNotification)
        badge.backgroundColor = resources.getColor(R.color.colorPrimary)
        badge.badgeTextColor = resources.getColor(R.color.colorWhite)
        // Material's BadgeDrawable counts the "+" within the character limit, so a count of 12
        // shows as "9+".
        badge.maxCharacterCount = 2
        // Fixed bounds in pixels, not density-scaled.
        badge.setBounds(0, 0, 50, 50)

        // Subscribes at every start as well, not only when the "registrationComplete" broadcast
        // arrives.
        FirebaseMessaging.getInstance().subscribeToTopic(userId.toString())
        displayBadge()
        // One receiver handles all three actions; onResume registers it for each of them.
        mRegistrationBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Action strings must match the senders' strings exactly; an action matching none
                // of them is ignored.
                if (intent.action == "registrationComplete") {

                    // FCM successfully registered
                    // now subscribe to the user's own topic
                    FirebaseMessaging.getInstance().subscribeToTopic(userId.toString())
                } else if (intent.action == "pushNotification") {
                    displayBadge()
                }else if (intent.action == "redirectTo"){
                    val detailIntent = Intent(this@MainActivity, OrderDetailActivity::class.java)
                    // Falls back to 0 when the broadcast carries no orderID, and that 0 is passed
                    // on to OrderDetailActivity unchanged.
                    detailIntent.putExtra("orderID", intent.getIntExtra("orderID",0))
                    startActivity(detailIntent)
                }
            }
        }
        // The cast throws ClassCastException if the fragment at navHostFragment is not a
        // NavHostFragment.
        val navHost =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val inflater = navHost.navController.navInflater
        // This inflated graph is the object whose start destination is changed and reassigned
        // later. The controller's current graph is not edited in place.
        navGraph = inflater.inflate(R.navigation.nav_controller_main)

        // setup the bottom navigation view
        this.navController = navHost.navController
        bottomNavBar.setOnNavigationItemSelectedListener { menuItem ->
            selectedMenuID = menuItem.itemId

            when(selectedMenuID) {
                R.id.menuHome -> {
                    destination = R.id.homeFragment
                }
                R.id.menuNotification -> {
                    // The count is cleared before the login check, so it is reset even when the
                    // login screen opens instead of the tab.
                    notificationCount = 0
                    sharedPref.save("notificationCount", notificationCount)
                    displayBadge()
                    // Order, notification and profile tabs all need one of the two login flags;
                    // otherwise the login screen opens, the tab is left unselected and the graph
                    // is kept.
                    if (!IS_LOGIN && !IS_FACEBOOK_LOGIN){
                        startActivity(Intent(this, LoginActivity::class.java))
                        return@setOnNavigationItemSelectedListener false
                    }else{
                        destination = R.id.notificationFragment
                    }
                }
                R.id.menuOrder -> {
                    if (!IS_LOGIN && !IS_FACEBOOK_LOGIN){
                        startActivity(Intent(this, LoginActivity::class.java))
                        return@setOnNavigationItemSelectedListener false
                    }else{
                        destination = R.id.orderFragment
                    }
                }
                R.id.menuProfile -> {
                    if (!IS_LOGIN && !IS_FACEBOOK_LOGIN){
                        startActivity(Intent(this, LoginActivity::class.java))
                        return@setOnNavigationItemSelectedListener false
                    }else{
                        destination = R.id.profileFragment
                    }
                }
                else -> {
                    // Any other item id falls back to the home screen.
                    destination = R.id.homeFragment
                }
            }

            // Swapping the start destination and resetting the graph rebuilds the back stack, so
            // each tab starts fresh instead of pushing onto the previous one.
            destination?.let {
                navGraph.startDestination = it
                navController.graph = navGraph
            }

            // Returning true marks the item as selected in the bottom bar.
            true
        }
    }

    /**
     * Built and shown each time the version check reports a differing name.
     */
    private fun showUpdateAlertDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Version Update Alert!")
        builder.setMessage("There is newer version of PyinNyarChun application available. Click OK to upgrade now?")

        // Opens the store listing for this package; the button press also closes the dialog.
        builder.setPositiveButton("Ok"){dialogInterface , which ->

            goGooglePlay(this,packageName)
        }
        builder.setNegativeButton("Remind Later"){dialogInterface, which ->
            dialogInterface.dismiss()
        }
        builder.show()
    }
    /**
     * Property initializers run at construction, before onCreate, so this is ready even though it
     * is declared below the methods that use it.
     */
    private val versionChecker : VersionChecker = VersionChecker()

    /**
     * Reads the stored count on every call, so counts saved elsewhere also show up. A count of 3
     * shows the badge with 3; a count of 0 or less hides it.
     */
    private fun displayBadge() {
        notificationCount = sharedPref.getValueInt("notificationCount")
        if (notificationCount > 0) {
            badge.isVisible = true
            badge.number = notificationCount
        } else {
            badge.isVisible = false
        }
    }

    /**
     * Only calls super; no work happens here.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        // broadcasts are handled only while the activity is in front; onResume registers again
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver!!)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register),false)
        // Snapshot of the language flags before re-reading them, used below to spot a language
        // change made while the activity was away.
        val language = listOf(isUnicode, isZawgyi, isEnglish)
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        if (isEnglish){
            bottomNavBar.menu.getItem(0).title = getString(R.string.home_eng)
            bottomNavBar.menu.getItem(1).title = getString(R.string.order_eng)
            bottomNavBar.menu.getItem(2).title = getString(R.string.notification_eng)
            bottomNavBar.menu.getItem(3).title = getString(R.string.profile_eng)
        }else{
            if (isUnicode){
                bottomNavBar.menu.getItem(0).title = getString(R.string.home_uni)
                bottomNavBar.menu.getItem(1).title = getString(R.string.order_uni)
                bottomNavBar.menu.getItem(2).title = getString(R.string.notification_uni)
                bottomNavBar.menu.getItem(3).title = getString(R.string.profile_uni)
            }else if (isZawgyi){
                bottomNavBar.menu.getItem(0).title = getString(R.string.home_zg)
                bottomNavBar.menu.getItem(1).title = getString(R.string.order_zg)
                bottomNavBar.menu.getItem(2).title = getString(R.string.notification_zg)
                bottomNavBar.menu.getItem(3).title = getString(R.string.profile_zg)
            }else{
                bottomNavBar.menu.getItem(0).title = getString(R.string.home_uni)
                bottomNavBar.menu.getItem(1).title = getString(R.string.order_uni)
                bottomNavBar.menu.getItem(2).title = getString(R.string.notification_uni)
                bottomNavBar.menu.getItem(3).title = getString(R.string.profile_uni)
            }
        }

        val context:Context = this
        getDefaultThemeNoActionBar(context)
        // pushes that came while paused raised the stored count
        displayBadge()

        // Re-applies the last selected tab after returning, for example from the login screen, so
        // a user who just logged in lands on that tab. When still logged out, destination keeps
        // its earlier value. The graph is reset only when the tab or the language changes, so the
        // shown screen keeps its state otherwise.
        when(selectedMenuID) {
            R.id.menuHome -> {
                destination = R.id.homeFragment
            }
            R.id.menuNotification -> {
                if (IS_LOGIN || IS_FACEBOOK_LOGIN){
                    destination = R.id.notificationFragment
                }
            }
            R.id.menuOrder -> {
                if (IS_LOGIN || IS_FACEBOOK_LOGIN){
                    destination = R.id.orderFragment
                }
            }
            R.id.menuProfile -> {
                if (IS_LOGIN || IS_FACEBOOK_LOGIN){
                    destination = R.id.profileFragment
                }
            }
        }

        // The graph is reset only if the destination differs from the current start or the
        // language changed. Example: a logged-out user taps Order, so destination stays
        // homeFragment and nothing is reset; after logging in, destination becomes orderFragment,
        // which differs from home, so the graph resets.
        destination?.takeIf { it != navGraph.startDestination || language != listOf(isUnicode, isZawgyi, isEnglish) }?.let {
            navGraph.startDestination = it
            navController.graph = navGraph
            // Needed because the listener returned false for the logged-out tap, which left this
            // item unchecked.
            bottomNavBar.menu.findItem(selectedMenuID)?.isChecked = true
        }

        // register registration complete receiver
        LocalBroadcastManager.getInstance(context).registerReceiver(
            mRegistrationBroadcastReceiver!!,
            IntentFilter("registrationComplete")
        )

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(context).registerReceiver(
            mRegistrationBroadcastReceiver!!,
            IntentFilter("pushNotification")
        )

        // register the redirect receiver: a push message that names an order opens it
        LocalBroadcastManager.getInstance(context).registerReceiver(
            mRegistrationBroadcastReceiver!!,
            IntentFilter("redirectTo")
        )

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(applicationContext)
    }

    /**
     * Runs separately from onCreate's other work, so the layouts swap about three seconds after
     * the thread starts.
     */
    private fun showWelcomeScreen() {
        val welcomeThread = object : Thread() {
            override fun run() {
                try {
                    Thread.sleep(3000)
                } catch (e: InterruptedException) {
                } finally {
                    // Views may only be changed on the main thread, so the swap is posted there
                    // from the worker thread.
                    runOnUiThread {
                        layoutWelcomeScreen.visibility = View.GONE
                        layoutMain.visibility = View.VISIBLE
                    }
                }
            }
        }
        welcomeThread.start()
    }
}
