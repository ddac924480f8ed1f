/*
 * Works like the city picker, but for townships. It copies MiscellaneousViewModel.townList, pairs
 * each township with the first character of its name, and lets StartNameOfTownshipListAdapter
 * filter on every search change. A tapped township is stored with isNewSelectedTown set to true
 * before popBackStack. ChooseCityFragment.cityClick resets that flag to false when the city
 * changes.
 */
package com.jalroza.pyinnyarchunbuyer.ui.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.Town
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.pyinnyarchunbuyer.ui.cart.adapter.StartNameOfTownshipListAdapter

/** The township picker: the selected city's townships, under their first letters, with a search. */
class ChooseTownshipFragment : Fragment(), StartNameOfTownshipListAdapter.TownClickListener {
    private val m_viewModel : MiscellaneousViewModel by activityViewModels()
    private lateinit var townAdapter : StartNameOfTownshipListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_choose_city_township, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val townList = ArrayList(m_viewModel.townList)
        // Same order as townList, one character per township. Each name must be non-empty, or
        // substring throws.
        val charList = ArrayList(townList.map { it.name.substring(0, 1) })
        townAdapter = StartNameOfTownshipListAdapter(townList, charList, this)
        view.findViewById<RecyclerView>(R.id.rvPlaceList).adapter = townAdapter
        view.findViewById<EditText>(R.id.etSearchPlace).doAfterTextChanged { townAdapter.filter(it.toString()) }
    }

    override fun townClick(town: Town) {
        // Unlike cityClick, only the township fields change here; the selected city stays as it
        // was.
        m_viewModel.userSelectedTown = town
        m_viewModel.isNewSelectedTown = true
        findNavController().popBackStack()
    }
}
