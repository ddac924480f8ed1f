/*
 * Shows a list of reward items as RecyclerView rows, each with a Glide-loaded image, the name, a
 * points label and an optional date range. onCreateViewHolder inflates a row, onBindViewHolder
 * passes the reward at that position to bind, and bind fills the views and sets the tap handler. A
 * tap reports the row's position to the ItemClickListener given at construction. The list passed
 * in is read directly for both the count and each bind.
 */
package com.jalroza.pyinnyarchunbuyer.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.RewardItem
import com.jalroza.pyinnyarchunbuyer.util.getFormattedDate
import com.jalroza.pyinnyarchunbuyer.util.getImage

class RewardItemAdapter(private val rewardList: ArrayList<RewardItem>, val itemClickListener: ItemClickListener): RecyclerView.Adapter<RewardItemAdapter.RewardViewHolder>(){

    /**
     * The callback gets only a position, not the reward, so the receiver must look the reward up
     * itself.
     */
    interface ItemClickListener{
        fun onRewardItemClick(position: Int)
    }


    inner class RewardViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        fun bind(reward: RewardItem){
            val context = itemView.context
            if(!reward.url.isNullOrEmpty()){
                // The loading animation shows until Glide finishes loading the URL.
                Glide.with(context).load(reward.url).placeholder(R.drawable.loading_animation).into(itemView.findViewById<ImageView>(R.id.ivRewardItem))
            }else{
                // No image url: fall back to the bundled background
                Glide.with(context).load(getImage("ic_landing_item_background",context)).into(itemView.findViewById<ImageView>(R.id.ivRewardItem))
            }
            itemView.findViewById<TextView>(R.id.tvRewardItemName).text = reward.name
            // For example, a point value of 50 shows as "50 Points".
            itemView.findViewById<TextView>(R.id.tvRewardItemPrice).text = "${reward.point} Points"


            // The date row is written only when at least one date is present; otherwise it is
            // cleared, so a recycled row keeps no other reward's dates.
            if (!reward.startDate.isNullOrEmpty() || !reward.endDate.isNullOrEmpty()) {
                // Both dates are passed even when only one is present, so how a missing side reads
                // depends on getFormattedDate.
                itemView.findViewById<TextView>(R.id.tvDate).text = "${getFormattedDate(reward.startDate, context)} - ${getFormattedDate(reward.endDate, context)}"
            } else {
                itemView.findViewById<TextView>(R.id.tvDate).text = ""
            }

            itemView.setOnClickListener {
                // The position is read when the row is tapped rather than when it is bound, so it
                // follows rows that have moved; during removal it can be RecyclerView.NO_POSITION.
                itemClickListener.onRewardItemClick(this.adapterPosition)
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_landing_reward_item, parent, false)
        return RewardViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return rewardList.size
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        holder.bind(rewardList[position])
    }
}
