/*
 * Fetches the point history for the user id saved in AppSharedPreference once per view creation.
 * It stores the list in the activity-scoped MemberPointViewModel and shows it through
 * PointHistoryAdapter.
 */
package com.jalroza.pyinnyarchunbuyer.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.MemberPointViewModel
import com.jalroza.pyinnyarchunbuyer.ui.profile.adapter.PointHistoryAdapter
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog

/** The user's point history, newest first. */
class PointHistoryFragment : Fragment() {

    private val viewModel: MemberPointViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingDialog = LoadingDialog(requireActivity())
        // Read from the user-id key in AppSharedPreference; the request uses it with the fixed
        // arguments 1 and 50.
        val userId = AppSharedPreference(requireContext()).getValueInt(getString(R.string.key_user_id))
        loadingDialog.observe(viewModel.getMemberPointHistory(userId, 1, 50), viewLifecycleOwner) { result ->
            viewModel.pointHistoryList = result!!
            // The empty label shows only for an empty list; the RecyclerView is filled either way.
            view.findViewById<TextView>(R.id.tvProfileListEmpty).visibility =
                if (viewModel.pointHistoryList.isEmpty()) View.VISIBLE else View.GONE
            val recyclerView = view.findViewById<RecyclerView>(R.id.rvProfileList)
            // The layout manager and adapter are set inside the callback, so the list stays bare
            // until the result arrives.
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = PointHistoryAdapter(viewModel.pointHistoryList)
        }
    }
}
