/*
 * Builds the rows of a RecyclerView from a list of ProductListItem, showing each product's image,
 * name and price, with a discount label and a struck-through original price when it is on
 * promotion. onBindViewHolder takes the item at the given position and hands it to the holder's
 * bind, which fills the row and installs a click handler that reports to the ItemClickListener.
 * The list is held by reference, so any change to it needs a notify call before the rows update.
 */
package com.jalroza.pyinnyarchunbuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.ProductListItem
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getImage
import kotlinx.android.synthetic.main.row_landing_each_category_item.view.*

class EachCategoryAdapter(
    private val eachCategoryList: ArrayList<ProductListItem>,
    var itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<EachCategoryAdapter.CategoryViewHolder>() {

    // Implemented by the owner of this adapter; called once per tap with the row position and the
    // tapped product's productId.
    interface ItemClickListener {
        fun onEachCategoryItemClick(position: Int, productID: Int)
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(product: ProductListItem) {
            val context = itemView.context
            // Without an image URL, show the bundled item background instead
            if (product.url.isNullOrEmpty()) {
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(itemView.ivItem)
            } else {
                Glide.with(context).load(product.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.ivItem)
            }

            itemView.tvItemName.text = product.name
            // Rows are recycled, so each branch sets the text and visibility of both discount
            // views. A promotePercent of 0 picks the plain price, and any other value, including a
            // negative one, picks the promotion layout.
            if (product.promotePercent == 0) {
                itemView.tvPromotePercent.text = ""
                itemView.tvPromotePercent.visibility = View.GONE
                itemView.tvItemPrice.text = "${product.originalPrice.toLong().decimalSeparator()} Ks"
                itemView.tvOriginalItemPrice.visibility = View.GONE
            } else {
                // For example, promotePercent 15 shows "15% Off", with promotePrice as the main
                // price and originalPrice beside it.
                itemView.tvPromotePercent.text = "${product.promotePercent}% Off"
                itemView.tvPromotePercent.visibility = View.VISIBLE
                itemView.tvOriginalItemPrice.visibility = View.VISIBLE
                itemView.tvItemPrice.text = "${product.promotePrice.toLong().decimalSeparator()} Ks"
                itemView.tvOriginalItemPrice.text = "${product.originalPrice.toLong().decimalSeparator()} Ks"
                // OR keeps the view's other paint flags. The flag is never cleared, but the view
                // is hidden whenever a later bind has no promotion.
                itemView.tvOriginalItemPrice.paintFlags =
                    itemView.tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // adapterPosition is read at tap time, not bind time, so it reflects moves
                    // since binding and can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed.
                    itemClickListener.onEachCategoryItemClick(
                        adapterPosition,
                        product.productId
                    )
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_landing_each_category_item, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val product = eachCategoryList[position]
        holder.bind(product)
    }

    override fun getItemCount(): Int {
        return eachCategoryList.size
    }
}
