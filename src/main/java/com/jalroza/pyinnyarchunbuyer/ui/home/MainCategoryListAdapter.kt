/*
 * Fills a RecyclerView with category rows from a list of CategoryItem, each showing the name and
 * an image. The image comes from the item's URL with a loading placeholder, or from the bundled
 * background when no URL is set. onBindViewHolder passes the item at the position to the holder's
 * bind, and a tap on the row reports the position, id and name to the ItemClickListener.
 */
package com.jalroza.pyinnyarchunbuyer.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.CategoryItem
import com.jalroza.pyinnyarchunbuyer.util.getImage
import kotlinx.android.synthetic.main.row_landing_category_item.view.*

class MainCategoryListAdapter(
    private val categoryList: ArrayList<CategoryItem>,
    val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<MainCategoryListAdapter.CategoryHolder>() {

    interface ItemClickListener {
        /**
         * Gets the row position plus the bound category's id and name, read from the item captured
         * at bind time.
         */
        fun onCategoryItemClick(position: Int, id: Int, name: String)
    }

    inner class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(category: CategoryItem) {
            val context = itemView.context
            itemView.tvCategoryTitle.text = category.name
            // Without an image URL, show the bundled item background instead
            if (category.url.isNullOrEmpty()) {
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(itemView.ivCategory)
            } else {
                Glide.with(context).load(category.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.ivCategory)
            }

            // A new listener replaces the previous one on every bind, so a recycled row always
            // reports the category it currently shows.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    itemClickListener.onCategoryItemClick(
                        adapterPosition,
                        category.id,
                        category.name
                    )
                }
            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so the row layout's layout params apply.
        val cat = LayoutInflater.from(parent.context).inflate(
            R.layout.row_landing_category_item,
            parent,
            false
        )
        return CategoryHolder(cat)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val category = categoryList[position]
        holder.bind(category)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }
}
