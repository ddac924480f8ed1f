/*
 * Binds a list of popular products into RecyclerView rows, loading each image with Glide and
 * showing a discount badge and a struck-through original price when the item carries promotion
 * values. onBindViewHolder hands the item at each position to PopularViewHolder.bind, and row taps
 * go back to the caller through ItemClickListener with the row position and product id.
 */
package com.jalroza.pyinnyarchunbuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.PopularItems
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getImage

class PopularItemAdapter(private val itemList: ArrayList<PopularItems>, private val itemClickListener: ItemClickListener)
	: RecyclerView.Adapter<PopularItemAdapter.PopularViewHolder>()
{
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularViewHolder
	{
		val inflatedView =
			LayoutInflater.from(parent.context).inflate(R.layout.row_landing_popular_item, parent, false)
		return PopularViewHolder(inflatedView)
	}
	
	override fun getItemCount(): Int
	{
		return itemList.size
	}
	
	override fun onBindViewHolder(holder: PopularViewHolder, position: Int)
	{
		val item = itemList[position]
		
		holder.bind(item)
	}
	
	inner class PopularViewHolder(itemView: View)
		: RecyclerView.ViewHolder(itemView)
	{
		fun bind(item: PopularItems)
		{
			val context = itemView.context
			
			// An item with a null or empty url falls back to a bundled background image. Any other
			// url loads remotely, with a loading animation shown until the image arrives.
			if (item.url.isNullOrEmpty())
			{
				Glide.with(context).load(getImage("ic_landing_item_background", context))
					.into(itemView.findViewById(R.id.ivPopularItem))
			} else
			{
				Glide.with(context).load(item.url)
					.placeholder(R.drawable.loading_animation).into(itemView.findViewById(R.id.ivPopularItem))
			}
			
			val itemName = itemView.findViewById<TextView>(R.id.tvPopularItemName)
			itemName.text = item.name
			
			// Rows are recycled, so both branches set the visibility explicitly. A percent of zero
			// or less hides the badge, while 15 shows "15% Off".
			if (item.promotePercent <= 0)
			{
				val promoLayout = itemView.findViewById<LinearLayout>(R.id.promoLayout)
				promoLayout.visibility = View.GONE
			} else
			{
				val promoLayout = itemView.findViewById<LinearLayout>(R.id.promoLayout)
				promoLayout.visibility = View.VISIBLE
				
				val promoPercent = itemView.findViewById<TextView>(R.id.tvPromoPopularPercent)
				promoPercent.text = "${item.promotePercent}% Off"
			}
			
			// The price is chosen separately from the percent. With promotePrice 8000 and
			// originalPrice 10000, the main price shows 8000 and the struck-through line shows
			// 10000. A promotePrice of zero or less shows only the original price.
			if (item.promotePrice <= 0)
			{
				val itemPrice = itemView.findViewById<TextView>(R.id.tvPopularItemPrice)
				itemPrice.text = decimalSeparator(item.originalPrice) + " Ks"
				
				val originalPrice = itemView.findViewById<TextView>(R.id.tvOriginalItemPrices)
				originalPrice.visibility = View.GONE
			} else
			{
				val itemPrice = itemView.findViewById<TextView>(R.id.tvPopularItemPrice)
				itemPrice.text = decimalSeparator(item.promotePrice) + " Ks"
				
				val originalPrice = itemView.findViewById<TextView>(R.id.tvOriginalItemPrices)
				originalPrice.text = decimalSeparator(item.originalPrice) + " Ks"
				originalPrice.visibility = View.VISIBLE
				originalPrice.paintFlags =
					originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
			}
			
			itemView.setOnClickListener(object : View.OnClickListener
			{
				override fun onClick(v: View?)
				{
					// adapterPosition is read when the tap happens, not at bind time, so it
					// reflects the row's current position.
					itemClickListener.onPopularItemClick(adapterPosition, item.id)
				}
			})
		}
	}
	
	/**
	 * The caller implements this to receive taps, getting the row position and the item's id.
	 */
	interface ItemClickListener
	{
		fun onPopularItemClick(position: Int, productID: Int)
	}
}
