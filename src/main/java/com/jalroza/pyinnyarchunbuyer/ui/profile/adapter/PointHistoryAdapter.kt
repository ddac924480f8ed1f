/*
 * Adapts a fixed list of point history entries to RecyclerView rows. onCreateViewHolder inflates
 * row_point_history, and onBindViewHolder hands the entry at each position to ViewHolder.bind.
 * bind fills the description, the formatted date and the signed, coloured points. The list is
 * never changed here, so the item count is always its size.
 */
package com.jalroza.pyinnyarchunbuyer.ui.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.PointHistory
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getFormattedDate

/**
 * One row per point change: what it was for, its date, and the points, earned in green with a
 * plus sign, spent in the primary colour.
 */
class PointHistoryAdapter(private val historyList: List<PointHistory>) :
    RecyclerView.Adapter<PointHistoryAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(history: PointHistory) {
            val context = itemView.context
            itemView.findViewById<TextView>(R.id.tvPointDescription).text = history.description
            itemView.findViewById<TextView>(R.id.tvPointDate).text = getFormattedDate(history.date, context)
            val tvPoint = itemView.findViewById<TextView>(R.id.tvPoint)
            // Only positive values get an added "+". For example, 50 becomes "+" followed by the
            // formatted 50, while 0 and -50 are shown as formatted with no sign added.
            tvPoint.text = if (history.point > 0) "+${history.point.decimalSeparator()}" else history.point.decimalSeparator()
            // Zero falls into the same case as negatives and is drawn in colorPrimary.
            tvPoint.setTextColor(context.resources.getColor(if (history.point > 0) R.color.profile_green else R.color.colorPrimary))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_point_history, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(historyList[position])
    }
}
