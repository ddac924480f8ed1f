/*
 * Binds a fixed list of order items to rows showing the name, the image and a one-line price
 * summary. The summary uses the promoted price when it is nonzero and then shows the original
 * price struck through; otherwise it uses the original price and hides that view. Commas in the
 * SKU value become " / ", and a SKU of exactly "Default" is left out of the line.
 */
package com.jalroza.pyinnyarchunbuyer.ui.orderdetail.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.OrderItem
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator

class OrderItemListAdapter(val orderItemList: List<OrderItem>) : RecyclerView.Adapter<OrderItemListAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val context = itemView.context
        fun bind(item : OrderItem){
            itemView.findViewById<TextView>(R.id.tvProductName).text = item.name
            var sku : String
            // Every comma is replaced, so for example "Red,XL" becomes "Red / XL".
            if(item.skuValue.contains(",")){
                sku = item.skuValue.replace(",", " / ")
            }
            else {
                sku = item.skuValue
            }
            var unit : String
            // Any quantity of 1 or less, including 0, gets the singular "Item".
            if(item.qty > 1){
                unit = "Items"
            }
            else {
                unit = "Item"
            }
            // Any promoted price other than exactly 0.0 counts as a promotion, including a
            // negative one.
            if (item.promotePrice != 0.0){
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
                // This uses Double.toString, so 5000.0 shows as "5000.0", without the
                // decimalSeparator formatting that the summary line gets.
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).text = item.originalPrice.toString()
                // The strike-through flag is added here but never cleared; a row without a
                // promotion hides this view.
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags = itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                if (sku == "Default"){
                    // toLong drops any fraction. For example, promotePrice 4500.0 with qty 2 gives
                    // decimalSeparator(4500) + " Ks / 2 Items".
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text = decimalSeparator(item.promotePrice.toLong()) + " Ks / " + item.qty + " " + unit
                }
                else{
                    // For example, the SKU "Red / XL" with qty 1 gives "<price> Ks / Red / XL / 1
                    // Item".
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text = decimalSeparator(item.promotePrice.toLong()) + " Ks / " + sku + " / " + item.qty + " " + unit
                }
            }
            else{
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                if (sku == "Default"){
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text = decimalSeparator(item.originalPrice.toLong()) + " Ks / " + item.qty + " " + unit
                }
                else{
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text = decimalSeparator(item.originalPrice.toLong()) + " Ks / " + sku + " / " + item.qty + " " + unit
                }
            }
            // Glide replaces any earlier request on this recycled ImageView, so an image loaded
            // late cannot land on another row.
            Glide.with(context).load(item.url).into(itemView.findViewById<ImageView>(R.id.imgItem))
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_order_item_view,parent,false)
        return ViewHolder(view)

    }

    override fun getItemCount(): Int {
        return orderItemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(orderItemList[position])
    }
}
