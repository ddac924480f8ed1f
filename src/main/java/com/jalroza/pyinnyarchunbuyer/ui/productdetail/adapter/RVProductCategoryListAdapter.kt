/*
 * Inflates row_category_item_view for rows without binding any data. getItemCount always returns
 * 2, so a RecyclerView using this adapter shows exactly two rows. bind leaves each row as the
 * layout defines it.
 */
package com.jalroza.pyinnyarchunbuyer.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.pyinnyarchunbuyer.R

class RVProductCategoryListAdapter:RecyclerView.Adapter<RVProductCategoryListAdapter.ViewHolder> (){
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        fun bind(){
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.row_category_item_view,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
      return 2
    }
}
