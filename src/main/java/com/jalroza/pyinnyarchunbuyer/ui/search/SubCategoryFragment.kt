/*
 * Shows the title and sub-categories of the category held in the activity-scoped
 * ProductSearchViewModel. getSubCategory is observed with viewLifecycleOwner, and only SUCCESS
 * builds the list, so loading and error states leave the screen empty with no message. A tap
 * navigates to the detail search with one string argument of the form type/id/name. For example,
 * id 12 named Shoes sends "6/12/Shoes".
 */
package com.jalroza.pyinnyarchunbuyer.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.SubCategory
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource

/**
 * The sub-categories of the category tapped on the home screen (search type 10). A tap opens the
 * search results for that sub-category (search type 6).
 */
class SubCategoryFragment : Fragment(), SubCategoryAdapter.SubItemClickListener {

    private val searchViewModel: ProductSearchViewModel by activityViewModels()
    /**
     * The search type that leads the argument string. Nothing here changes it, so every tap sends
     * 6.
     */
    private var subcategorySearchType = 6

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sub_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getName and getCategoryID read what the view model already holds, so the category must
        // be set there before navigating here.
        view.findViewById<TextView>(R.id.tvSubCategoryTitle).text = searchViewModel.getName()
        searchViewModel.getSubCategory(searchViewModel.getCategoryID())
            .observe(viewLifecycleOwner, Observer { response ->
                when (response.status) {
                    Resource.Status.SUCCESS -> {
                        val recyclerView = view.findViewById<RecyclerView>(R.id.rvSubCategory)
                        recyclerView.layoutManager = LinearLayoutManager(requireContext())
                        recyclerView.adapter = SubCategoryAdapter(
                            ArrayList(response.data ?: ArrayList<SubCategory>()), this
                        )
                    }
                    else -> {
                    }
                }
            })
    }

    override fun onSubItemClick(position: Int, id: Int, name: String) {
        findNavController().navigate(
            R.id.action_subCategoryFragment_to_detailSearchFragment,
            bundleOf(getString(R.string.key_category_id) to "$subcategorySearchType/$id/$name")
        )
    }
}
