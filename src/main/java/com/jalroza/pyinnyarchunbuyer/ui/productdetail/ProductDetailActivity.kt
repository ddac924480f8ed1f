package com.jalroza.pyinnyarchunbuyer.ui.productdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar

/**
 * Hosts ProductDetailFragment. The product id comes in the "productID" extra and is handed to the
 * shared view model before the layout creates the fragment, which reads it from there.
 */
class ProductDetailActivity : AppCompatActivity() {
    private val viewModel: ProductDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the window created there.
        getDefaultThemeNoActionBar(this)
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because the layout creates the fragment and the
        // fragment reads productId. A missing extra gives 0.
        viewModel.productId = intent.getIntExtra("productID", 0)
        setContentView(R.layout.activity_product_detail)
    }

    companion object {
        /**
         * The intent carries no product id; callers add the "productID" extra.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ProductDetailActivity::class.java)
        }
    }
}
