/*
 * Shows product images in rows and opens an image screen when a row is tapped. onBindViewHolder
 * copies the whole list and passes it, with the row's own image, to the holder. bind loads that
 * image with Glide and sets a click listener. The listener starts ProductImageListActivity with
 * the full list under the extra key "productImgList", then plays a slide transition.
 */
package com.jalroza.pyinnyarchunbuyer.ui.productdetail.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.ui.productdetail.ProductImageListActivity

class ProductImageListAdapter(private val productImageList: List<String>) :
    RecyclerView.Adapter<ProductImageListAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            img: String,
            imgList: ArrayList<String>
        ) {
            with(itemView.context) {
                Glide.with(this)
                    .load(img)
                    .into(itemView.findViewById<ImageView>(R.id.imgProduct))
                // The listener is set on every bind and replaces the one from the row's previous
                // binding, so a recycled row opens with the list it holds now.
                itemView.setOnClickListener {
                    val intent = ProductImageListActivity.newIntent(this)
                    // The list goes in as a string ArrayList extra, so the started screen gets it
                    // back by reading the same "productImgList" key.
                    intent.putStringArrayListExtra("productImgList", ArrayList(imgList))
                    // The transition is overridden right after startActivity, so the slide-in and
                    // slide-out animations apply to this launch.
                    startActivity(intent)
                    (this as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_image_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return productImageList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imageUrl = productImageList[position]
        // Every row gets a copy of all images, not just its own, so a tap on any row passes the
        // full list on.
        val imageArrayList = arrayListOf<String>()
        for (i in productImageList.indices){
            imageArrayList.add(productImageList[i])
        }

        holder.bind(
            imageUrl, imageArrayList)
    }
}
