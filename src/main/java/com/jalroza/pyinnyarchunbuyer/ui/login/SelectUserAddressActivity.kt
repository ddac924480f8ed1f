/*
 * Hosts the user address navigation flow and picks its start screen from intent extras. onCreate
 * applies the theme, records in ChangeAddressViewModel where the flow was started from, then
 * inflates the graph, sets its start destination and hands it to the NavController.
 */
package com.jalroza.pyinnyarchunbuyer.ui.login

import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ChangeAddressViewModel
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar

class SelectUserAddressActivity : AppCompatActivity(R.layout.activity_select_user_address) {
    private lateinit var navController: NavController
    /**
     * Scoped to this activity, so fragments in the flow can share the same instance and its flags.
     */
    private val viewModel: ChangeAddressViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before the views are created.
        getDefaultThemeNoActionBar(this)
        super.onCreate(savedInstanceState)

        val callFrom = intent.getStringExtra("callFrom")
        val des = intent.getStringExtra("destination")

        callFrom?.let {
            // A null or unknown callFrom leaves both flags at their defaults; "Profile" sets only
            // isProfile and leaves isFbLogin as it was.
            when (it) {
                "Login" -> viewModel.isFbLogin = false
                "FbLogin" -> viewModel.isFbLogin = true
                "Profile" -> viewModel.isProfile = true
            }
        }

        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_address_fragment) as NavHostFragment).navController

        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_user_address)

        // Only "addPhone" opens the phone number screen; a null or any other value opens the
        // address screen.
        when(des){
            "addPhone" -> graph.setStartDestination(R.id.addPhoneNumberFragment)
            else -> graph.setStartDestination(R.id.addAndChangeAddressFragment)
        }

        // The graph is assigned only after its start destination is chosen, because assigning it
        // navigates to that start.
        navController.graph = graph
    }
}
