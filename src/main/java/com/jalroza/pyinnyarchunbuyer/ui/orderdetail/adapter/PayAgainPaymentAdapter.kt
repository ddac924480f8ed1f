/*
 * Lists payment services as logo tiles. A tap stores the chosen service in the shared
 * OrderDetailViewModel and then routes by service id: 1 and 5 navigate to their pay-again screens,
 * 2 shows a toast, and any other id only records the choice.
 */
package com.jalroza.pyinnyarchunbuyer.ui.orderdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.PaymentServiceX
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.pyinnyarchunbuyer.util.showToast

class PayAgainPaymentAdapter(private var itemList: List<PaymentServiceX>, val odViewModel: OrderDetailViewModel) : RecyclerView.Adapter<PayAgainPaymentAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val context = itemView.context
        fun bind(service: PaymentServiceX,odViewModel: OrderDetailViewModel){
            Glide.with(context).load(service.imgUrl).placeholder(R.drawable.img1).into(itemView.findViewById<ImageView>(R.id.ivPaymentType))
            // A new listener is set on every bind, so a recycled row always acts on the service it
            // currently shows.
            itemView.setOnClickListener { view ->
                odViewModel.payAgainService = service
                // Services 1 and 5 open their pay-again screens, service 2 is not available yet
                when (service.id) {
                    1 -> {
                        // findNavController looks up the NavController that holds this view, so
                        // the list must be shown inside a NavHostFragment whose graph contains
                        // these destinations.
                        view.findNavController().navigate(R.id.payAgainFragment)
                    }
                    2 -> {
                        showToast(context,"coming soon")
                    }
                    5 ->{
                        view.findNavController().navigate(R.id.payAgainWithBankFragment)
                    }
                }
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
        // The same view model is passed to every row, so each tap overwrites one shared selection.
        holder.bind(itemList[position],odViewModel)
    }
}
