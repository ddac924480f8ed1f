/*
 * Shows a list of image addresses with one full-size image per row. onCreateViewHolder inflates
 * row_full_size_image_item_view, and onBindViewHolder hands the string at that position to the
 * holder, which loads it with Glide.
 */
package com.jalroza.pyinnyarchunbuyer.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R

class FullSizeImageListAdapter(val imgList: List<String>) : RecyclerView.Adapter<FullSizeImageListAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            img: String
        ) {
            // The row's context is passed to Glide.with, so the load follows that context's
            // lifecycle. The image view is looked up again on each bind.
            with(itemView.context) {
                Glide.with(this)
                    .load(img)
                    .into(itemView.findViewById<ImageView>(R.id.fullImgProduct))

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_full_size_image_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return imgList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            imgList[position]
        )
    }
}
