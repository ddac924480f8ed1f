package com.jalroza.pyinnyarchunbuyer.ui.cart

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar

/**
 * Hosts nav_cart: the cart, then its address, delivery date and payment screens.
 */
class CartActivity : AppCompatActivity(R.layout.activity_cart) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, because the layout passed to the constructor is
        // inflated there.
        getDefaultThemeNoActionBar(this)
        super.onCreate(savedInstanceState)
    }
}
