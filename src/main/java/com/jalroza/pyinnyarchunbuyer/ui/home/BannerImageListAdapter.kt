/*
 * Fills each banner row with one image from its BannerItem. A banner without a URL gets a bundled
 * background drawable, found by name through getImage. A banner with a URL is loaded remotely, and
 * the loading animation is shown until the image arrives. The caller owns bannerList and must
 * notify the adapter when it changes.
 */
package com.jalroza.pyinnyarchunbuyer.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.BannerItem
import com.jalroza.pyinnyarchunbuyer.util.getImage
import kotlinx.android.synthetic.main.row_banner_image.view.*

/**
 * One full-width banner image per row, for the home screen's banner slider.
 */
class BannerImageListAdapter(private val bannerList: ArrayList<BannerItem>) :
    RecyclerView.Adapter<BannerImageListAdapter.BannerViewHolder>() {

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(banner: BannerItem) {
            val context = itemView.context
            // Both null and "" count as no URL. No placeholder is set on this branch because the
            // image is local.
            if (banner.url.isNullOrEmpty()) {
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(itemView.ivBanner)
            } else {
                // The loading animation stays until Glide delivers the remote image.
                Glide.with(context).load(banner.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.ivBanner)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val banner =
            LayoutInflater.from(parent.context).inflate(R.layout.row_banner_image, parent, false)
        return BannerViewHolder(banner)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(bannerList[position])
    }

    override fun getItemCount(): Int {
        return bannerList.size
    }
}
