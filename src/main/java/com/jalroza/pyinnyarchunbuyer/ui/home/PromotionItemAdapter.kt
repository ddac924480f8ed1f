/*
 * Binds promotion products into RecyclerView rows, loading each image with Glide. When a promotion
 * percent is set, the row shows the badge, the promoted price and the struck-through original
 * price. onBindViewHolder passes the item at each position to PromoViewHolder.bind, and taps go
 * back to the caller through ItemClickListener with the row position and productId.
 */
package com.jalroza.pyinnyarchunbuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.PromotionItems
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getImage

class PromotionItemAdapter(private val promoList: List<PromotionItems>, private val itemClickListener: ItemClickListener) :
	RecyclerView.Adapter<PromotionItemAdapter.PromoViewHolder>() {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
		val inflateView = 
			LayoutInflater.from(parent.context).inflate(R.layout.row_landing_promo_item, parent, false)
		return PromoViewHolder(inflateView)
	}

	override fun getItemCount(): Int {
		return promoList.size
	}

	override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
		val promotion = promoList[position]
		
		holder.bind(promotion)
	}
	
	inner class PromoViewHolder(itemView: View) :
			RecyclerView.ViewHolder(itemView) {
		fun bind(promotion: PromotionItems) {
			val context = itemView.context
			
			// A null or empty url uses the bundled background image. Any other url loads remotely,
			// with a loading animation shown in the meantime.
			if (promotion.url.isNullOrEmpty()) {
				Glide.with(context).load(getImage("ic_landing_item_background", context))
					.into(itemView.findViewById(R.id.ivPromotion))
			} else {
				Glide.with(context).load(promotion.url)
					.placeholder(R.drawable.loading_animation)
					.into(itemView.findViewById(R.id.ivPromotion))
			}
			
			val name = itemView.findViewById<TextView>(R.id.tvPromoName)
			name.text = promotion.name
			
			// Only a percent of exactly zero takes the plain-price branch, and here the percent
			// also decides which price is shown. Percent 0 shows originalPrice alone, while
			// percent 20 with promotePrice 800 and originalPrice 1000 shows 800 and a
			// struck-through 1000.
			if (promotion.promotePercent == 0) {
				val percent = itemView.findViewById<TextView>(R.id.tvPromotePercent)
				// The text is cleared and the view hidden so that a recycled row does not keep a
				// previous promotion's badge.
				percent.text = ""
				percent.visibility = View.GONE
				
				val promoPrice = itemView.findViewById<TextView>(R.id.tvPromoItemPrice)
				promoPrice.text = decimalSeparator(promotion.originalPrice.toLong()) + " Ks"
				
				val originalPrice = itemView.findViewById<TextView>(R.id.tvOriginalItemPrice)
				originalPrice.visibility = View.GONE
			} else {
				val percent = itemView.findViewById<TextView>(R.id.tvPromotePercent)
				percent.text = "${promotion.promotePercent}% Off"
				percent.visibility = View.VISIBLE
				
				val originalPrice = itemView.findViewById<TextView>(R.id.tvOriginalItemPrice)
				originalPrice.visibility = View.VISIBLE
				val promoPrice = itemView.findViewById<TextView>(R.id.tvPromoItemPrice)
				promoPrice.text = decimalSeparator(promotion.promotePrice.toLong()) + " Ks"
				originalPrice.text = decimalSeparator(promotion.originalPrice.toLong()) + " Ks"
				// OR-ing adds strike-through while keeping the paint flags already set on the
				// view.
				originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
			}
			
			itemView.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View?) {
					// The position is read at tap time, so it matches the row's current place in
					// the adapter.
					itemClickListener.onPromoItemClick(adapterPosition, promotion.productId)
				}
			})
		}
	}
	interface ItemClickListener
	{
		fun onPromoItemClick(position: Int, productID: Int)
	}
}
