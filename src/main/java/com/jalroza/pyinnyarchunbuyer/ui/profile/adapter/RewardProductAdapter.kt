/*
 * Binds each reward product to a row_landing_reward_item row. Glide loads its image with a loading
 * placeholder, and the name, points and start and end dates are filled in. Taps are reported by
 * adapter position through ItemClickListener. The listener looks the product up in its own list,
 * which must be the list given here for positions to match.
 */
package com.jalroza.pyinnyarchunbuyer.ui.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.RewardProductResponse
import com.jalroza.pyinnyarchunbuyer.util.getFormattedDate

/**
 * The reward products, in the home screen's reward card: image, name, points and the dates it
 * runs; a tap reports the row.
 */
class RewardProductAdapter(
    private val rewardList: List<RewardProductResponse>,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<RewardProductAdapter.ViewHolder>() {

    /**
     * Implemented by RewardFragment, which opens the reward cart for the tapped position.
     */
    interface ItemClickListener {
        fun onRewardClick(position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(reward: RewardProductResponse) {
            val context = itemView.context
            Glide.with(context).load(reward.url).placeholder(R.drawable.loading_animation)
                .into(itemView.findViewById<ImageView>(R.id.ivRewardItem))
            itemView.findViewById<TextView>(R.id.tvRewardItemName).text = reward.name
            // The word "Points" is fixed text here, not a string resource.
            itemView.findViewById<TextView>(R.id.tvRewardItemPrice).text = "${reward.point} Points"
            itemView.findViewById<TextView>(R.id.tvDate).text =
                "${getFormattedDate(reward.startDate, context)} - ${getFormattedDate(reward.endDate, context)}"
            // adapterPosition is read at tap time rather than at bind time, so it reflects the
            // row's current place. It can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            itemView.setOnClickListener { itemClickListener.onRewardClick(adapterPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_landing_reward_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return rewardList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(rewardList[position])
    }
}
