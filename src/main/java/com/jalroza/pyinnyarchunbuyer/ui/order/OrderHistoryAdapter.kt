/*
 * Shows each past order as a card with its product image, voucher number, order and payment dates,
 * statuses, payment service logo, price and item count. A tap passes the order's orderId to the
 * listener, not the row's position. The caller owns orderList and must notify the adapter when it
 * changes.
 */
package com.jalroza.pyinnyarchunbuyer.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.OrderHistoryItem
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getFormattedDate
import kotlinx.android.synthetic.main.row_order_history_item_view.view.*

class OrderHistoryAdapter(
    private val orderList: ArrayList<OrderHistoryItem>,
    val itemClickListener: OrderHistoryItemClickListener
) : RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder>() {

    interface OrderHistoryItemClickListener {
        fun onOrderHistoryItemClick(orderID: Int)
    }

    // The holder is inner so that its click handler can reach the adapter's itemClickListener.
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: OrderHistoryItem) {
            val context = itemView.context
            Glide.with(context).load(item.productUrl).placeholder(R.drawable.loading_animation)
                .into(itemView.imgOrderProduct)
            itemView.tvOrderVoucherNo.text = item.voucherNo
            // The date is passed through getFormattedDate with the row's context and then given a
            // fixed English label.
            itemView.tvOrderDateRow.text = "Order Date: ${getFormattedDate(item.orderDate, context)}"
            // An unpaid order has no payment date yet, so that line is hidden.
            itemView.tvPaymentDateRow.visibility = if (item.paymentDate.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The text is set even when the line is hidden; only its visibility depends on
            // paymentDate.
            itemView.tvPaymentDateRow.text = "Payment Date: ${getFormattedDate(item.paymentDate, context)}"
            itemView.tvOrderStatusRow.text = item.orderStatus
            itemView.tvPaymentStatusRow.text = item.paymentStatusName
            // The payment service logo is loaded without a placeholder.
            Glide.with(context).load(item.paymentServiceImgPath).into(itemView.imgPaymentService)
            // The price is formatted with decimalSeparator and followed by " Ks", the same way as
            // in the cart rows.
            itemView.tvOrderPrice.text = "${item.price.decimalSeparator()} Ks"
            // For example, a qty of 1 shows "1 Item", and a qty of 3 shows "3 Items". A qty of 0
            // also shows "0 Item", because only values above 1 get the plural.
            itemView.tvOrderQty.text = if (item.qty > 1) "${item.qty} Items" else "${item.qty} Item"

            // The listener is set on every bind and captures item, so a recycled card reports its
            // current order.
            itemView.setOnClickListener {
                itemClickListener.onOrderHistoryItemClick(item.orderId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_order_history_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(orderList[position])
    }

    override fun getItemCount(): Int {
        return orderList.size
    }
}
