/*
 * Shows SubCategory items as rows in a RecyclerView, each with a name, a product count and an
 * image, and passes taps to a SubItemClickListener. onCreateViewHolder inflates
 * row_sub_category_item_view into a SubCategoryHolder. onBindViewHolder hands that holder the item
 * at the requested position. The list passed in is kept and only read.
 */
package com.jalroza.pyinnyarchunbuyer.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.SubCategory
import com.jalroza.pyinnyarchunbuyer.util.getImage
import kotlinx.android.synthetic.main.row_sub_category_item_view.view.*

class SubCategoryAdapter (
    private val itemList: ArrayList<SubCategory>,
    private val itemClickListener: SubItemClickListener

) :
    RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_sub_category_item_view, parent, false)
        return SubCategoryHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: SubCategoryHolder, position: Int) {
        holder.bind(itemList[position])
    }

    interface SubItemClickListener {
        /**
         * Gets the position plus the sub-category's id and name, so the receiver can act on the
         * tapped entry without looking it up in the list.
         */
        fun onSubItemClick(position: Int, id: Int, name: String)
    }

    inner class SubCategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: SubCategory) {

            val context = itemView.context

            itemView.tv_subcategory_title.text = item.name
            itemView.tv_count.text = item.productCount.toString()

            // Unlike product rows, no loading placeholder is set. A null or empty url falls back
            // to the id that getImage gives for ic_landing_item_background.
            if (!item.url.isNullOrEmpty()) {
                Glide.with(itemView.context).load(item.url).into(itemView.iv_subcategory_main)
            } else {
                val imageID = getImage("ic_landing_item_background", context)
                Glide.with(itemView.context).load(imageID).into(itemView.iv_subcategory_main)
            }

            // Each bind replaces the listener, so a recycled row reports the id and name of the
            // item bound last.
            itemView.setOnClickListener {
                itemClickListener.onSubItemClick(adapterPosition, item.id, item.name)
            }
        }
    }

}
