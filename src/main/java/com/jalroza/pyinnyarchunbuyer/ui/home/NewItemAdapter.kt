/*
 * Shows a RecyclerView list of NewItems, each with an image, a name and a price that switches to a
 * discounted layout when promotePercent is non-zero. The holder's bind is called from
 * onBindViewHolder with the item at that position. It loads the image from the item's URL or the
 * bundled background, sets the price views, and installs a click listener that reports the
 * position and productId to the ItemClickListener.
 */
package com.jalroza.pyinnyarchunbuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.NewItems
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getImage
import kotlinx.android.synthetic.main.row_landing_new_item.view.*

class NewItemAdapter(
    private val newList: ArrayList<NewItems>,
    val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<NewItemAdapter.NewViewHolder>() {

    interface ItemClickListener {
        fun onNewItemClick(position: Int, productID: Int)
    }

    inner class NewViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(items: NewItems) {
            val context = itemView.context
            // Without an image URL, show the bundled item background instead
            if (items.url.isNullOrEmpty()) {
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(itemView.ivNewItem)
            } else {
                Glide.with(context)
                    .load(items.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.ivNewItem)
            }

            itemView.tvNewItemName.text = items.name

            // Both branches set the text and visibility of the discount and original-price views,
            // since a recycled row may still show a previous item's promotion.
            if (items.promotePercent != 0) {
                itemView.tvPromotePercent.visibility = View.VISIBLE
                itemView.tvPromotePercent.text = "${items.promotePercent}% Off"
                itemView.tvOriginalItemPrice.visibility = View.VISIBLE
                // With promotePercent 10, the row shows "10% Off", promotePrice as the main price
                // and originalPrice struck through. Each price goes through toLong() and
                // decimalSeparator() and gets a " Ks" suffix.
                itemView.tvNewItemPrice.text = "${items.promotePrice.toLong().decimalSeparator()} Ks"
                itemView.tvOriginalItemPrice.text = "${items.originalPrice.toLong().decimalSeparator()} Ks"
                itemView.tvOriginalItemPrice.paintFlags = itemView.tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                itemView.tvPromotePercent.visibility = View.GONE
                itemView.tvPromotePercent.text = ""
                itemView.tvNewItemPrice.text = "${items.originalPrice.toLong().decimalSeparator()} Ks"
                itemView.tvOriginalItemPrice.visibility = View.GONE
            }

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // adapterPosition is looked up at tap time and can be RecyclerView.NO_POSITION
                    // (-1) if the row is being removed; productId comes from the item bound last.
                    itemClickListener.onNewItemClick(adapterPosition, items.productId)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewViewHolder {
        val new =
            LayoutInflater.from(parent.context).inflate(R.layout.row_landing_new_item, parent, false)
        return NewViewHolder(new)
    }

    override fun onBindViewHolder(holder: NewViewHolder, position: Int) {
        val item = newList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return newList.size
    }
}
