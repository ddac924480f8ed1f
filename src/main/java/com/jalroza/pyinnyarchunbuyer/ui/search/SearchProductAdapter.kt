/*
 * Shows Product items as rows in a RecyclerView, each with a name, a discount badge, prices and an
 * image, and passes row taps to the ItemClickListener given at construction. onCreateViewHolder
 * inflates a row_product_item_view into a SearchViewModel holder. onBindViewHolder gives that
 * holder the item at the requested position. The adapter keeps the list it was given and never
 * changes it, so the row count is the list's size at the moment the RecyclerView asks.
 */
package com.jalroza.pyinnyarchunbuyer.ui.search

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.Product
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getImage
import kotlinx.android.synthetic.main.row_product_item_view.view.*

class SearchProductAdapter (
    private var itemList: ArrayList<Product>,
    private val itemClickListener: ItemClickListener

    ) :
    RecyclerView.Adapter<SearchProductAdapter.SearchViewModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewModel {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_product_item_view, parent, false)
        return SearchViewModel(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: SearchViewModel, position: Int) {
        holder.bind(itemList[position])
    }

    // Gets the tapped row's position and that product's id.
    interface ItemClickListener {
        fun onItemClick(position: Int, productId: Int)
    }

    inner class SearchViewModel(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Product) {

            val context = itemView.context

            itemView.tvItemName.text = item.name
            // Both branches set text and visibility because holders are reused: a promotePercent
            // of 15 shows "15% Off", and 0 hides the badge.
            if (item.promotePercent > 0) {
                itemView.tvPromotePercent.text = item.promotePercent.toString() + "% Off"
                itemView.tvPromotePercent.visibility = View.VISIBLE
            } else {
                itemView.tvPromotePercent.text = ""
                itemView.tvPromotePercent.visibility = View.GONE
            }

            // A positive promotePrice becomes the main price, with originalPrice struck through
            // beside it. Otherwise originalPrice alone goes in the main price view and the second
            // view is hidden.
            if (item.promotePrice > 0) {
                itemView.tvOriginalPrice.visibility = View.VISIBLE
                itemView.tvPromoPrice.text = decimalSeparator(item.promotePrice) + " Ks"
                itemView.tvOriginalPrice.text = decimalSeparator(item.originalPrice) + " Ks"
                itemView.tvOriginalPrice.paintFlags = itemView.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                itemView.tvPromoPrice.text = decimalSeparator(item.originalPrice) + " Ks"

                itemView.tvOriginalPrice.visibility = View.GONE

            }

            // A null or empty url loads the id that getImage returns for
            // ic_landing_item_background, with no placeholder.
            if (!item.url.isNullOrEmpty()) {
                Glide.with(itemView.context).load(item.url).placeholder(R.drawable.loading_animation).into(itemView.ivProduct)
            } else {
                val imageID = getImage("ic_landing_item_background", context)
                Glide.with(itemView.context).load(imageID).into(itemView.ivProduct)
            }

            // adapterPosition is read when the row is tapped, not when it is bound, so it gives
            // the row's place at that moment.
            itemView.setOnClickListener {
                itemClickListener.onItemClick(adapterPosition, item.id)
            }
        }
    }

}
