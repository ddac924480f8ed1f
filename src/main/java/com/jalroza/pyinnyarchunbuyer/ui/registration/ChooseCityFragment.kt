/*
 * Reads the cities MiscellaneousViewModel already holds, builds a matching list of first
 * characters, and gives both to StartNameOfCityListAdapter. The adapter's filter runs on every
 * text change in the search field. A tapped city is written back to the shared view model,
 * together with flags, before popBackStack returns to the screen underneath.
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
import com.jalroza.pyinnyarchunbuyer.model.response.City
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.pyinnyarchunbuyer.ui.cart.adapter.CityListAdapter
import com.jalroza.pyinnyarchunbuyer.ui.cart.adapter.StartNameOfCityListAdapter

/** The city picker: the cities the address screen loaded, under their first letters, with a search. */
class ChooseCityFragment : Fragment(), CityListAdapter.ClickListener {
    private val m_viewModel : MiscellaneousViewModel by activityViewModels()
    private lateinit var cityAdapter : StartNameOfCityListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_choose_city_township, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ArrayList(...) copies the list, so the adapter holds its own list apart from the view
        // model's.
        val cityList = ArrayList(m_viewModel.cityList)
        // One entry per city, in the same order: the first character of its name, so "Yangon"
        // gives "Y". Every name must be non-empty, or substring(0, 1) throws.
        val charList = ArrayList(cityList.map { it.name.substring(0, 1) })
        cityAdapter = StartNameOfCityListAdapter(cityList, charList, this)
        view.findViewById<RecyclerView>(R.id.rvPlaceList).adapter = cityAdapter
        view.findViewById<EditText>(R.id.etSearchPlace).doAfterTextChanged { cityAdapter.filter(it.toString()) }
    }

    override fun cityClick(city: City) {
        m_viewModel.userSelectedCity = city
        // All three fields are set before popBackStack, so they are in place when the previous
        // screen resumes.
        m_viewModel.isNewSelectedCity = true
        // A township chosen earlier belongs to the previous city: the new city's first one becomes the default.
        m_viewModel.isNewSelectedTown = false
        findNavController().popBackStack()
    }
}
