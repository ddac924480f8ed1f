/*
 * Loads the reward products once the view exists, stores them in the activity-scoped
 * MemberPointViewModel, and shows them in a two-column grid, or shows an empty message when there
 * are none. A tap reads the product back from that same stored list, so the position the adapter
 * reports matches the list it was given. It then navigates to the reward cart with that product's
 * product and SKU ids.
 */
package com.jalroza.pyinnyarchunbuyer.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.MemberPointViewModel
import com.jalroza.pyinnyarchunbuyer.ui.profile.adapter.RewardProductAdapter
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog

/** The products that points can buy; a tap opens that product's reward cart. */
class RewardFragment : Fragment(), RewardProductAdapter.ItemClickListener {

    /**
     * Activity-scoped, so rewardItems stays available to onRewardClick after the load.
     */
    private val viewModel: MemberPointViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingDialog = LoadingDialog(requireActivity())
        // The block asserts the result non-null with !!. The empty text and the grid are both set
        // inside it, so neither shows until the list arrives.
        loadingDialog.observe(viewModel.getRewardProductList(1), viewLifecycleOwner) { result ->
            viewModel.rewardItems = result!!
            view.findViewById<TextView>(R.id.tvProfileListEmpty).visibility =
                if (viewModel.rewardItems.isEmpty()) View.VISIBLE else View.GONE
            val recyclerView = view.findViewById<RecyclerView>(R.id.rvProfileList)
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            recyclerView.adapter = RewardProductAdapter(viewModel.rewardItems, this)
        }
    }

    /**
     * The "productId" and "skuId" keys must match what RewardCartFragment reads with
     * requireArguments.
     */
    override fun onRewardClick(position: Int) {
        val reward = viewModel.rewardItems[position]
        findNavController().navigate(
            R.id.rewardCartFragment, bundleOf("productId" to reward.productId, "skuId" to reward.skuId)
        )
    }
}
