/*
 * Shows payment services as logo-only rows, loading each image through Glide with img1 as a
 * placeholder. A tap reports only the row's adapter position to ItemChooseListener, so the
 * listener must look the service up in the same list it gave this adapter. Nothing here marks a
 * chosen row or keeps a selection.
 */
package com.jalroza.pyinnyarchunbuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.CartResponseData

class PaymentListAdapter(private var itemList: List<CartResponseData.PaymentServiceCart>, private val itemChooseListener: ItemChooseListener) : RecyclerView.Adapter<PaymentListAdapter.ViewHolder>() {
    /**
     * The holder is inner so that its click handler can reach the adapter's itemChooseListener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val context = itemView.context
        fun bind(service: CartResponseData.PaymentServiceCart){
            Glide.with(context).load(service.imgUrl).placeholder(R.drawable.img1).into(itemView.findViewById<ImageView>(R.id.ivPaymentType))
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row is bound, so it
                // follows any moves in the list since then.
                itemChooseListener.onItemChoose(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cart_payment,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    interface ItemChooseListener {
        fun onItemChoose(position: Int)
    }
}
