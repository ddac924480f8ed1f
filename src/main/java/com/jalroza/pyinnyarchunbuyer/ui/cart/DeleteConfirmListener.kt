/*
 * Confirms a cart row delete. It asks CartViewModel to delete by productId and skuId and observes
 * the call with the fragment's view lifecycle. It shows the loading dialog while the call runs and
 * a toast with the server message on error.
 */
package com.jalroza.pyinnyarchunbuyer.ui.cart

import android.annotation.SuppressLint
import android.content.DialogInterface
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.util.showToast

/** The delete dialog's positive button: removes the row on the server, then from the list and the amounts. */
class DeleteConfirmListener(
    private val fragment: CartFragment,
    private val position: Int,
    private val productId: Int,
    private val skuId: Int
) : DialogInterface.OnClickListener {

    /**
     * notifyDataSetChanged is used because every row after the removed one shifts; the lint
     * warning is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.deleteProductCart(productId, skuId).observe(fragment.viewLifecycleOwner) { result ->
            when (result.status) {
                Resource.Status.LOADING -> fragment.loadingDialog.showDialog()
                Resource.Status.ERROR -> {
                    fragment.loadingDialog.hideDialog()
                    showToast(fragment.requireActivity(), result.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    fragment.loadingDialog.hideDialog()
                    // The row is removed only after the server succeeds, so a failed delete leaves
                    // the list and the amounts as they were. position is the index captured when
                    // the dialog opened.
                    fragment.viewModel.cartData.productInfo.removeAt(position)
                    fragment.cartItemAdapter.notifyDataSetChanged()
                    // Runs after the removal, so the amounts see the shorter list.
                    fragment.setNetAmount()
                }
            }
        }
    }
}
