/*
 * Hosts the voucher screens for a single order. On creation it applies a theme and copies the
 * "orderID" extra into the activity-scoped VoucherViewModel, then attaches the nav_voucher graph
 * to the nav host fragment. The ID is stored before the graph is set, so any destination that
 * shares this view model finds it already filled in.
 */
package com.jalroza.pyinnyarchunbuyer.ui.orderdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.VoucherViewModel
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar

class VoucherActivity : AppCompatActivity(R.layout.activity_voucher) {
    private lateinit var navController: NavController
    private val viewModel: VoucherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        getDefaultThemeNoActionBar(this)
        // A missing extra stores 0; newIntent adds no extras, so callers must put "orderID" on the
        // returned intent themselves.
        viewModel.orderID = intent.getIntExtra("orderID",0)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_voucher_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.nav_voucher)
        navController = navHostFragment.navController
        // Setting the graph creates its start destination, so this must come after the order ID is
        // assigned above.
        navController.graph = graph
    }

    companion object{
        fun newIntent(context: Context) : Intent {
            return Intent(context,VoucherActivity::class.java)
        }
    }
}
