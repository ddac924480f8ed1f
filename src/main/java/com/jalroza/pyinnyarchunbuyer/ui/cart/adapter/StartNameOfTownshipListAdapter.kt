/*
 * Shows townships grouped under their first letter, in the same row layout the city list uses.
 * Each outer row shows one letter and a nested RecyclerView with a TownshipListAdapter over the
 * towns starting with it. The adapter is also that inner list's click listener and relays each
 * tapped Town to the TownClickListener supplied at construction. filter narrows townList from the
 * snapshot in searchResultTownList and rebuilds charList before redrawing.
 */
package com.jalroza.pyinnyarchunbuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.Town
import kotlinx.android.synthetic.main.row_first_nameof_citylist_item_view.view.*

class StartNameOfTownshipListAdapter() : RecyclerView.Adapter<StartNameOfTownshipListAdapter.ViewHolder>(),
    TownshipListAdapter.ClickListener {
    private lateinit var townList: MutableList<Town>
    private var searchResultTownList: MutableList<Town> = mutableListOf()
    private var resultCharList: ArrayList<String> = arrayListOf()
    private lateinit var charList: ArrayList<String>
    private lateinit var townAdapter:TownshipListAdapter
    private lateinit var clickListener:TownClickListener

    // townList is held by reference and mutated by filter, while searchResultTownList keeps a copy
    // of every town as the filter source.
    constructor(townList:ArrayList<Town>,charList:ArrayList<String>,clickListener: TownClickListener):this(){
        this.townList=townList
        this.charList=charList
        this.clickListener=clickListener
        this.searchResultTownList.addAll(townList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_first_nameof_citylist_item_view,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Duplicates collapse into one row each: charList [Y, M, Y] gives two rows, Y at position
        // 0 and M at position 1.
        return charList.distinct().size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var tempList= charList.distinct()
        var townListsegregation:MutableList<Town> = arrayListOf()

        holder.bind(tempList[position])

        for (i in townList){
            if(tempList[position]==i.name.substring(0,1)){
                townListsegregation.add(i)
            }
        }
        // A fresh inner adapter is built on every bind, with this adapter as its listener so that
        // taps pass through townClick.
        townAdapter=TownshipListAdapter(townListsegregation,this)
        holder.itemView.rvCityAndTownShipList.adapter=townAdapter
    }

    fun filter(text: String) {
        townList.clear()
        if (text.isEmpty()) {
            townList.addAll(searchResultTownList)
        } else {
            for (town in searchResultTownList) {
                if (town.name.toLowerCase().startsWith(text.toLowerCase())
                    || town.name.toLowerCase().contains(text.toLowerCase())) {
                    townList.add(town)
                }
            }
        }
        // Rebuilt from the filtered towns so that getItemCount and onBindViewHolder show only
        // letters that still have matches.
        charList = ArrayList()

        for(i in townList){
            charList.add(i.name.substring(0,1))
        }

        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(letter: String) {
            itemView.firstLetter.text=letter
        }
    }

    override fun townClick(town: Town) {
        clickListener.townClick(town)
    }

    interface TownClickListener{
        fun townClick(town:Town)
    }
}
