/*
 * Feeds a Spinner with rows that pair images[position] with labels[position]. The count comes from
 * labels alone, so images must hold at least as many entries as labels, or getView throws
 * IndexOutOfBoundsException.
 */
package com.jalroza.pyinnyarchunbuyer.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.jalroza.pyinnyarchunbuyer.R

/**
 * Spinner rows of the sort orders: the icon at each position beside the label at the same
 * position.
 */
class PriceFilterAdapter(
    private val images: ArrayList<Int>,
    private val labels: MutableList<String>,
    private val context: Context
) : BaseAdapter() {

    override fun getCount(): Int {
        return labels.size
    }

    /**
     * Returns the label, so a selected item reads back as its text.
     */
    override fun getItem(position: Int): Any {
        return labels[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses a recycled row when the spinner offers one. Both the icon and the text are set
        // every time, so nothing from the row's old position remains.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.row_price_filter_item, parent, false)
        view.findViewById<ImageView>(R.id.ivFilterIcon).setImageResource(images[position])
        view.findViewById<TextView>(R.id.tvFilterName).text = labels[position]
        return view
    }
}
