/*
 * Shows each cart product as a row with its image, name, variation, quantity and price, and turns
 * the plus, minus and delete buttons into calls on ItemClickListener. The adapter never changes
 * itemList itself. It passes the row's position and, for plus and minus, the wanted new quantity
 * to the listener, which must update the list and notify the adapter. Each ViewHolder keeps the
 * item it last bound, so a click always acts on the values the row currently shows.
 */
package com.jalroza.pyinnyarchunbuyer.ui.cart.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.CartResponseData
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import kotlinx.android.synthetic.main.row_cart_item.view.*

class CartItemListAdapter(
    val itemList: ArrayList<CartResponseData.ProductInfo>,
    private val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<CartItemListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_cart_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val context: Context = itemView.context
        /**
         * Holds an empty placeholder only until the first bind; bind replaces it on every recycle,
         * so onClick reads the current row's qty and availableQty.
         */
        private var item: CartResponseData.ProductInfo = CartResponseData.ProductInfo()

        /**
         * One holder serves as the click listener for all three buttons, and onClick tells them
         * apart by view id.
         */
        init {
            itemView.btnCartPlus.setOnClickListener(this)
            itemView.btnCartMinus.setOnClickListener(this)
            itemView.btnCartDelete.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: CartResponseData.ProductInfo) {
            this.item = item

            Glide.with(context).load(item.productUrl).placeholder(R.drawable.img1)
                .into(itemView.ivCartItem)
            itemView.tvCartItemName.text = item.name
            itemView.tvCartItemVariation.text = item.variation
            itemView.tvCartItemQty.text = item.qty.toString()
            // A promoted item shows its promotion price, with the normal price struck through.
            if (item.promotePrice != 0) {
                itemView.tvCartItemOriginalPrice.text = "${item.price.decimalSeparator()} Ks"
                // The strike-through flag is OR-ed in and never cleared. A recycled row without a
                // promotion reaches the else branch, which hides this view, so the flag is not
                // seen.
                itemView.tvCartItemOriginalPrice.paintFlags =
                    itemView.tvCartItemOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                itemView.tvCartItemOriginalPrice.visibility = View.VISIBLE
                itemView.tvCartItemPrice.text = "${item.promotePrice.decimalSeparator()} Ks"
            } else {
                itemView.tvCartItemOriginalPrice.visibility = View.GONE
                itemView.tvCartItemPrice.text = "${item.price.decimalSeparator()} Ks"
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                // The quantity stays between 1 and the stock left.
                R.id.btnCartPlus -> if (item.qty < item.availableQty) {
                    // The listener gets the new quantity, not a delta. With qty 2 and availableQty
                    // 3 it receives 3; at qty 3 the tap does nothing.
                    itemClickListener.onIncreaseClick(adapterPosition, item.qty + 1)
                }
                R.id.btnCartMinus -> if (item.qty > 1) {
                    itemClickListener.onDecreaseClick(adapterPosition, item.qty - 1)
                }
                // Delete has no quantity check, so the listener decides what removal means.
                R.id.btnCartDelete -> itemClickListener.onDeleteClick(adapterPosition)
            }
        }
    }

    // The owner of itemList implements this interface, and position refers to that same list.
    interface ItemClickListener {

        fun onIncreaseClick(position: Int, qty: Int)

        fun onDecreaseClick(position: Int, qty: Int)

        fun onDeleteClick(position: Int)

    }

}
