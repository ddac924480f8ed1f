package com.jalroza.pyinnyarchunbuyer.ui.cart

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.PostOrderResponse
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.util.showToast

/**
 * Follows the cash-on-delivery order: once it is created, its id goes to processPOSTOrderAPI and
 * the cart is left for MainActivity.
 */
class CreateOrderObserver(private val fragment: CartFragment) : Observer<Resource<PostOrderResponse>> {
    override fun onChanged(result: Resource<PostOrderResponse>?) {
        when (result?.status) {
            Resource.Status.LOADING -> fragment.loadingDialog.showDialog()
            Resource.Status.ERROR -> {
                fragment.loadingDialog.hideDialog()
                showToast(fragment.requireActivity(), result.errorMsg.toString())
            }
            Resource.Status.SUCCESS -> {
                fragment.loadingDialog.hideDialog()
                // The new order is posted before orderPlaced finishes the activity.
                fragment.processPOSTOrderAPI(result.data!!.orderId)
                fragment.orderPlaced()
            }
            null -> {}
        }
    }
}

/** Once an order is placed (cash on delivery or paid): says so and leaves the cart for MainActivity. */
internal fun Fragment.orderPlaced() {
    // finish only schedules the close, so the activity is still attached when startActivity runs
    // below.
    showToast(requireActivity(), getString(R.string.cart_order_placed))
    requireActivity().finish()
    startActivity(Intent(activity, MainActivity::class.java))
}
