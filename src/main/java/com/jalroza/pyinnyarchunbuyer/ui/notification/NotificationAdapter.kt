/*
 * Shows each notification's text, formatted time and product image. A tap passes the
 * notification's id, not its position, to the listener. The caller owns notificationList;
 * NotificationFragment appends each new page to that same ArrayList and then calls
 * notifyDataSetChanged.
 */
package com.jalroza.pyinnyarchunbuyer.ui.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.databinding.RecyclerItemNotificationsBinding
import com.jalroza.pyinnyarchunbuyer.model.response.NotificationData
import com.jalroza.pyinnyarchunbuyer.util.getFormattedDate

class NotificationAdapter(
    private val notificationList: ArrayList<NotificationData>,
    val itemClickListener: NotificationItemClickListener
) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    interface NotificationItemClickListener {
        fun onNotificationItemClick(notificationID: Int)
    }

    /**
     * The holder is inner so that its click handler can reach the adapter's itemClickListener.
     */
    inner class NotificationViewHolder(private val binding: RecyclerItemNotificationsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NotificationData) {
            val context = itemView.context
            binding.notificationDespTextView.text = item.content
            // getFormattedDate turns the raw dateTime into text, with the row's context passed in.
            binding.notificationTimeTextView.text = getFormattedDate(item.dateTime, context)
            Glide.with(context)
                .load(item.imagePath)
                .placeholder(R.drawable.loading_animation)
                .into(binding.notificationProductImageView)

            // A new listener that captures item is set on every bind, so a recycled row reports
            // the id of the notification it now shows.
            binding.notificationLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    itemClickListener.onNotificationItemClick(item.id)
                }
            })
        }
    }

    /**
     * Uses view binding, unlike the synthetic view lookups in the cart and order adapters.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding =
            RecyclerItemNotificationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(notificationList[position])
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }
}
