/*
 * Reads the image list from the launching intent and shows it in a vertical RecyclerView through
 * FullSizeImageListAdapter.
 */
package com.jalroza.pyinnyarchunbuyer.ui.productdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.adapter.FullSizeImageListAdapter
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar

/**
 * Shows the product's images ("productImgList") one under another at full size.
 */
class ProductImageListActivity : AppCompatActivity(R.layout.activity_product_image_list) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, which is where the layout given to the constructor is
        // inflated.
        getDefaultThemeNoActionBar(this)
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty list, so the screen opens empty instead of failing.
        val imgList = intent.getStringArrayListExtra("productImgList") ?: arrayListOf()
        findViewById<RecyclerView>(R.id.rvFullSizeImageList).apply {
            layoutManager = LinearLayoutManager(this@ProductImageListActivity)
            adapter = FullSizeImageListAdapter(imgList)
        }
    }

    companion object {
        /**
         * Carries no extras; callers add "productImgList" themselves.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ProductImageListActivity::class.java)
        }
    }
}
