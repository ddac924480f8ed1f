/*
 * Shows each ProductSuggestionResponse as a row with its name and an image, reaching the row's
 * views through kotlinx synthetic properties of row_search_suggestion_item. When imageUrl is null
 * or empty, the drawable named ic_landing_item_background is loaded instead, looked up through
 * getImage. A tap passes only the item's name to SearchedItemClickListener, not its position or
 * any other field.
 */
package com.jalroza.pyinnyarchunbuyer.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.ProductSuggestionResponse
import com.jalroza.pyinnyarchunbuyer.util.getImage
import kotlinx.android.synthetic.main.row_search_suggestion_item.view.*

/**
 * The product names suggested while typing. A tap hands the suggested name to the listener.
 */
class ProductSearchResultIListAdapter(
    private val itemList: ArrayList<ProductSuggestionResponse>,
    private val itemClickListener: SearchedItemClickListener
) :
    RecyclerView.Adapter<ProductSearchResultIListAdapter.SuggestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_search_suggestion_item, parent, false)
        return SuggestionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    // Receives item.name exactly as it was shown in the row.
    interface SearchedItemClickListener {
        fun searchItemClick(searchText: String)
    }

    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ProductSuggestionResponse) {

            val context = itemView.context

            itemView.tvSuggestionName.text = item.name

            // The loading placeholder is used only for URL loads; the fallback drawable loads with
            // no placeholder.
            if (!item.imageUrl.isNullOrEmpty()) {
                Glide.with(context).load(item.imageUrl).placeholder(R.drawable.loading_animation).into(itemView.ivSuggestion)
            } else {
                Glide.with(context).load(getImage("ic_landing_item_background", context)).into(itemView.ivSuggestion)
            }

            // Set again on every bind, replacing the listener from the row's previous item, so a
            // recycled row reports its current item's name.
            itemView.setOnClickListener {
                itemClickListener.searchItemClick(item.name)
            }
        }
    }
}
