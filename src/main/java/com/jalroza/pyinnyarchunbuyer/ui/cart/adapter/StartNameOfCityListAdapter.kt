/*
 * Shows cities grouped under their first letter: each outer row displays one letter and a nested
 * RecyclerView whose CityListAdapter holds the cities starting with it. charList carries one first
 * letter per city, duplicates included. Its distinct values, in first-seen order, set both the row
 * count and which letter each position gets. filter narrows cityList from a snapshot taken at
 * construction, rebuilds charList and redraws everything, while city taps go straight to the
 * clickListener passed in.
 */
package com.jalroza.pyinnyarchunbuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.City
import kotlinx.android.synthetic.main.row_first_nameof_citylist_item_view.view.*

class StartNameOfCityListAdapter() : RecyclerView.Adapter<StartNameOfCityListAdapter.ViewHolder>() {
    private lateinit var cityList: MutableList<City>
    private var searchResultCityList: MutableList<City> = mutableListOf()
    private lateinit var charList: ArrayList<String>
    private lateinit var cityAdapter:CityListAdapter
    private lateinit var clickListener:CityListAdapter.ClickListener

    // cityList is kept by reference, so filter clears and refills the caller's own list;
    // searchResultCityList is a separate copy of every city and is the source for each filter.
    constructor(cityList:ArrayList<City>,charList:ArrayList<String>,clickListener: CityListAdapter.ClickListener):this(){
        this.cityList=cityList
        this.charList=charList
        this.clickListener=clickListener
        this.searchResultCityList.addAll(cityList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_first_nameof_citylist_item_view,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return charList.distinct().size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var tempList= charList.distinct()

        var cityListsegregation:MutableList<City> = arrayListOf()

        holder.bind(tempList[position])

        // Every city name must be non-empty, since substring(0,1) throws on an empty one; the
        // letter M, for example, picks both Mandalay and Magway.
        for (i in cityList){
            if(tempList[position]==i.name.substring(0,1)){
                cityListsegregation.add(i)
            }
        }

        // A new layout manager and inner adapter are built on every bind, so the nested list
        // always matches the current cityList.
        holder.itemView.rvCityAndTownShipList.layoutManager=LinearLayoutManager(holder.itemView.context)
        cityAdapter=CityListAdapter(cityListsegregation,clickListener)
        holder.itemView.rvCityAndTownShipList.adapter=cityAdapter
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(letter: String) {
            itemView.firstLetter.text=letter
        }
    }

    fun filter(text: String) {
        cityList.clear()
        // Matching ignores case and accepts the text anywhere in the name; an empty text restores
        // the full snapshot.
        if (text.isEmpty()) {
            cityList.addAll(searchResultCityList)
        } else {
            for (city in searchResultCityList) {
                if (city.name.toLowerCase().startsWith(text.toLowerCase())
                    || city.name.toLowerCase().contains(text.toLowerCase())) {
                    cityList.add(city)
                }
            }
        }
        charList = ArrayList()

        for(i in cityList){
            charList.add(i.name.substring(0,1))
        }

    notifyDataSetChanged()
    }


}
