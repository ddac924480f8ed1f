/*
 * Shows ProductListByRelatedTagResponseItem entries as rows with an image, a name and a price, and
 * reports taps by product id. The adapter holds the list and a ProductClickListener.
 * onBindViewHolder passes the item at each position to the inner ViewHolder's bind, which fills
 * the views and switches between the promotion and plain price layouts. Each holder registers
 * itself as its row's click listener once, at creation, and reads the current position on each
 * tap.
 */
package com.jalroza.pyinnyarchunbuyer.ui.productdetail.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.interfaces.ProductClickListener
import com.jalroza.pyinnyarchunbuyer.model.response.ProductListByRelatedTagResponseItem
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator

class RVMatchProductListAdapter(
    val productList: ArrayList<ProductListByRelatedTagResponseItem>,
    val itemClickListener: ProductClickListener,
) :
    RecyclerView.Adapter<RVMatchProductListAdapter.ViewHolder>() {

    /**
     * Because the holder is inner, it reads the adapter's productList and itemClickListener
     * directly when a row is tapped.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        /**
         * This is the inflated row's context, used by Glide for loading and by ContextCompat for
         * colour lookup.
         */
        val context: Context = itemView.context
        /**
         * The listener is set once per holder rather than in bind, because the same listener
         * serves every item the holder is later bound to.
         */
        init {
            itemView.setOnClickListener(this)
        }
        fun bind(product: ProductListByRelatedTagResponseItem) {
            with(context) {
                // Glide shows loading_animation until product.url loads. Loading into the same
                // image view replaces any request left over from the row's earlier item.
                Glide.with(this)
                    .load(product.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.findViewById<ImageView>(R.id.imgProductByTag))
                itemView.findViewById<TextView>(R.id.tvProductNamebyTag).text =
                    product.name
                // A promotePercent of zero means no promotion. Then the promotion views are hidden
                // and the original price is set with " Ks", in the layout's colour and not struck
                // through, as a recycled row may have shown a promotion.
                if (product.promotePercent != 0) {
                    itemView.findViewById<TextView>(R.id.tvPromotePercent).visibility =
                        View.VISIBLE
                    // For example, a promotePercent of 15 gives the text "15 % Off".
                    itemView.findViewById<TextView>(R.id.tvPromotePercent).text =
                        "${product.promotePercent} % Off"
                    itemView.findViewById<TextView>(R.id.tvPromotionPriceByTag).visibility =
                        View.VISIBLE
                    // The promoted price is turned into a Long and formatted by decimalSeparator
                    // before " Ks" is added.
                    itemView.findViewById<TextView>(R.id.tvPromotionPriceByTag).text =
                        "${product.promotePrice.toLong().decimalSeparator()} Ks"


                    // With a promotion, the original price is shown in default_text_color and
                    // struck through, beside the promoted price.
                    itemView.findViewById<TextView>(R.id.tvProductCostbyTag)
                        .setTextColor(ContextCompat.getColor(this, R.color.default_text_color))
                    // The strike-through flag is OR-ed into the existing flags; the else branch
                    // clears it again.
                    itemView.findViewById<TextView>(R.id.tvProductCostbyTag).paintFlags =
                        itemView.findViewById<TextView>(R.id.tvProductCostbyTag).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    itemView.findViewById<TextView>(R.id.tvProductCostbyTag).text =
                        product.originalPrice.toLong().decimalSeparator()
                } else {
                    itemView.findViewById<TextView>(R.id.tvPromotePercent).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvPromotionPriceByTag).visibility = View.GONE
                    // The plain branch sets colorPrimary explicitly, so a row recycled from a
                    // promoted item does not keep default_text_color.
                    itemView.findViewById<TextView>(R.id.tvProductCostbyTag)
                        .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    itemView.findViewById<TextView>(R.id.tvProductCostbyTag).paintFlags =
                        itemView.findViewById<TextView>(R.id.tvProductCostbyTag).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    itemView.findViewById<TextView>(R.id.tvProductCostbyTag).text =
                        "${product.originalPrice.toLong().decimalSeparator()} Ks"
                }

            }

        }

        override fun onClick(v: View) {
            // adapterPosition is NO_POSITION (-1) if the row is tapped while it is being
            // removed; such a tap is ignored, as indexing with it would throw.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // The id is read from productList at tap time, so it matches the position the row
                // holds at that moment.
                itemClickListener.onItemClick(productID = productList[adapterPosition].productId)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_match_product_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    /**
     * bind sets the visibility, colour and strike flag of the price views in both branches, so a
     * recycled row shows nothing from its previous item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(productList[position])
    }
}
