/*
 * Lists reward-cart products in a RecyclerView. Each row gets a ProductInfo with a photo, name,
 * variation and price block, and taps on the row's delete button are reported back.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands itemList[position] to
 * ViewHolder.bind. The ViewHolder sends delete clicks, with the row's current position, to the
 * ItemClickListener given to the adapter.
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
import com.jalroza.pyinnyarchunbuyer.model.response.RewardCartDetail
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import kotlinx.android.synthetic.main.row_reward_item_cart.view.*

class RewardCartItemListAdapter(
    val itemList: ArrayList<RewardCartDetail.ProductInfo>,
    private val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<RewardCartItemListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_reward_item_cart, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    // Inner so that onClick can reach the adapter's itemClickListener.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var view: View = itemView
        val context: Context = itemView.context
        private var qty = 1
        private var item: RewardCartDetail.ProductInfo = RewardCartDetail.ProductInfo()

        init {
            // Registered once per holder instead of in bind, so rebinding a recycled row never
            // stacks listeners; the holder itself handles the click.
            itemView.btn_delete.setOnClickListener(this)

        }

        @SuppressLint("SetTextI18n")
        fun bind(item: RewardCartDetail.ProductInfo) {
            this.item = item
            this.qty = item.qty

            Glide.with(context).load(item.productUrl)
                .into(itemView.iv_photo)
            itemView.tv_name.text = item.name
            itemView.tv_attribute.text = item.variation
            // A recycled row starts from the plain look: no struck price, cost and plus sign shown.
            itemView.rewardItemOriginalCost.visibility = View.GONE
            itemView.rewardItemCost.visibility = View.VISIBLE
            itemView.PlusSign.visibility = View.VISIBLE
            // A non-zero rewardPercent shows the struck original price beside the reward price.
            // For example, originalPrice 5000 and rewardAmount 4500 show 5000 struck through and
            // 4500 followed by Ks, each passed through decimalSeparator.
            if (item.rewardPercent != 0) {
                itemView.rewardItemOriginalCost.text = item.originalPrice.decimalSeparator()
                itemView.rewardItemOriginalCost.paintFlags =
                    itemView.rewardItemOriginalCost.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                itemView.rewardItemOriginalCost.visibility = View.VISIBLE
                itemView.rewardItemCost.text =
                    "${item.rewardAmount.decimalSeparator()} Ks"

            } else {
                // With no reward and an originalPrice of 0 there is no price to show, so the cost
                // and plus sign are hidden.
                if (item.originalPrice != 0) {
                    itemView.rewardItemCost.text =
                        "${item.originalPrice.decimalSeparator()} Ks"

                } else {
                    itemView.rewardItemCost.visibility = View.GONE
                    itemView.PlusSign.visibility = View.GONE
                }

            }


        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.btn_delete -> {
                    // adapterPosition is read at tap time, so it follows moves and removals made
                    // since bind; the listener maps it back to itemList.
                    itemClickListener.onDeleteClick(adapterPosition)
                }

            }
        }
    }

    interface ItemClickListener {

        fun onDeleteClick(position: Int)

    }

}
