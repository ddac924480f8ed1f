package com.jalroza.pyinnyarchunbuyer.ui.profile

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar

/**
 * Hosts the screens the profile tab opens (nav_profile); the extra "destination" is the id of the
 * one to start on.
 */
class ProfileActivity : AppCompatActivity(R.layout.activity_profile) {

    override fun onCreate(savedInstanceState: Bundle?) {
        getDefaultThemeNoActionBar(this)
        super.onCreate(savedInstanceState)

        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_profile_fragment) as NavHostFragment).navController
        // The graph is inflated by hand so its start destination can be changed before the
        // controller gets it. Setting the graph opens that destination.
        val graph = navController.navInflater.inflate(R.navigation.nav_profile)
        // Without a "destination" extra, the screen starts on reset password.
        graph.startDestination = intent.getIntExtra("destination", R.id.resetPasswordFragment)
        navController.graph = graph
    }
}
