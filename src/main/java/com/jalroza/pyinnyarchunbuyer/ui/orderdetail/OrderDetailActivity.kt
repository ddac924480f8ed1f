/*
 * Copies the intent's orderID into the activity-scoped OrderDetailViewModel before it sets up the
 * navigation graph. Fragments that share this view model therefore find the order id already set.
 * The graph is inflated and assigned in code on every onCreate.
 */
package com.jalroza.pyinnyarchunbuyer.ui.orderdetail

import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar

/**
 * Hosts nav_order_detail: the order's detail, then its pay-again screens.
 */
class OrderDetailActivity : AppCompatActivity(R.layout.activity_order_detail) {
    private lateinit var navController: NavController
    private val viewModel: OrderDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        getDefaultThemeNoActionBar(this)
        super.onCreate(savedInstanceState)
        // If the "orderID" extra is missing, the id is 0.
        viewModel.orderID = intent.getIntExtra("orderID", 0)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_order_detail_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // Assigning the graph opens its start destination inside nav_host_order_detail_fragment.
        navController.graph = navController.navInflater.inflate(R.navigation.nav_order_detail)
    }
}
