/*
 * Lists city names one per row, using the row layout shared with townships. A tap reports the City
 * object itself rather than a position, so the listener does not need to look anything up in the
 * list.
 */
package com.jalroza.pyinnyarchunbuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.City

/** The cities under one first-letter header of StartNameOfCityListAdapter. */
class CityListAdapter(private var itemList: List<City>, private val clickListener: ClickListener) : RecyclerView.Adapter<CityListAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The click lambda is set again on every bind, so a recycled row reports the city it now
         * shows, not the one it showed first.
         */
        fun bind(city: City, clickListener: ClickListener) {
            itemView.findViewById<TextView>(R.id.tvPlaceName).text = city.name
            itemView.setOnClickListener { clickListener.cityClick(city) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_city_township_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position], clickListener)
    }

    /**
     * Implemented by whoever shows the city picker; it is called once per tap.
     */
    interface ClickListener {
        fun cityClick(city: City)
    }
}
