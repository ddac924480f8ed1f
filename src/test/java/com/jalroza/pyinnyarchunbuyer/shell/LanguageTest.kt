/*
 * Robolectric tests of the language chooser's two starts. On a first run the chooser stays open
 * with ZawGyi checked and the back icon hidden. Picking Unicode relabels the button, and the click
 * starts MainActivity and finishes the chooser; that same intent then builds a MainActivity whose
 * bottom tabs carry the Unicode titles. Once "chosen" is saved, the chooser finishes during setup
 * and forwards straight to MainActivity.
 */
package com.jalroza.pyinnyarchunbuyer.shell

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.idleUntil
import com.jalroza.pyinnyarchunbuyer.language.ChooseLanguageActivity
import com.jalroza.pyinnyarchunbuyer.startShopServer
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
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

@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Before
    fun setUp() = startShopServer()

    @Test
    fun firstRunChoiceOpensMainWithTabTitlesInThatScript() {
        val chooser = Robolectric.buildActivity(ChooseLanguageActivity::class.java).setup().get()
        assertFalse(chooser.isFinishing)
        val zawgyi = chooser.findViewById<RadioButton>(R.id.rad_ZawGyi)
        val button = chooser.findViewById<Button>(R.id.btnChangeLanguage)
        assertTrue(zawgyi.isChecked)
        assertEquals(View.GONE, chooser.findViewById<View>(R.id.iconBackLang).visibility)

        chooser.findViewById<RadioButton>(R.id.rad_Unicode).performClick()
        assertFalse(zawgyi.isChecked)
        assertEquals(chooser.getString(R.string.continueTxt_uni), button.text)
        button.performClick()
        // nextStartedActivity takes the intent off the shadow's queue; it is kept and passed to
        // the MainActivity build below, so main starts with exactly what the chooser sent.
        val next = shadowOf(chooser).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(chooser.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val menu = main.findViewById<BottomNavigationView>(R.id.bottomNavBar).menu
        val titles = listOf(R.string.home_uni, R.string.order_uni, R.string.notification_uni, R.string.profile_uni)
        // Compares the first four menu items, in order, with the four _uni titles; a menu with
        // fewer items throws from getItem before the assert can report.
        assertEquals(titles.map { main.getString(it) }, (0..3).map { menu.getItem(it).title.toString() })
        // the welcome layout gives way to the main one
        idleUntil { main.findViewById<View>(R.id.layoutMain).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutWelcomeScreen).visibility)
    }

    @Test
    fun laterStartSkipsTheChooser() {
        // The flag must be written before buildActivity, because the chooser already reads as
        // finishing when setup returns, so the check runs during create, start or resume.
        LanguageSharedPreference(RuntimeEnvironment.getApplication()).save("chosen", true)
        val chooser = Robolectric.buildActivity(ChooseLanguageActivity::class.java).setup().get()
        assertTrue(chooser.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(chooser).nextStartedActivity.component!!.className)
    }
}
