/*
 * Fetches the POS voucher once per view creation through the activity-scoped VoucherViewModel. It
 * writes the voucher into the header texts, one row per item in layoutPOSItems, and the three
 * amount lines. Item rows are inflated by hand into a plain layout rather than through a list
 * adapter.
 */
package com.jalroza.pyinnyarchunbuyer.ui.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.VoucherViewModel
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getFormattedDate
import kotlinx.android.synthetic.main.fragment_pos_voucher.*

/**
 * The voucher the shop's POS issued for the order (getPOSVoucher); an order not yet posted gets
 * the server's message.
 */
class POSVoucherFragment : Fragment() {
    // The same activity-scoped instance as any other fragment of the host activity that uses
    // VoucherViewModel, such as VoucherFragment.
    private val viewModel: VoucherViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pos_voucher, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())

        loadingDialog.observe(viewModel.getPOSVoucher(), viewLifecycleOwner) { result ->
            val voucher = result!!
            tvPOSVoucherNo.text = voucher.posVoucherNo
            tvPOSOrderVoucherNo.text = voucher.voucherNo
            tvPOSPostedDate.text = getFormattedDate(voucher.postedDate, requireContext())
            // Clears earlier rows first, so a second delivery of the result does not stack
            // duplicates.
            layoutPOSItems.removeAllViews()
            for (item in voucher.items) {
                // Inflated against layoutPOSItems for its layout params but not attached; addView
                // below attaches it.
                val row = layoutInflater.inflate(R.layout.row_pos_voucher_item, layoutPOSItems, false)
                // Reads as the name, two spaces, then quantity x unit price.
                row.findViewById<TextView>(R.id.tvPOSItem).text = "${item.name}  ${item.qty} x ${decimalSeparator(item.price)}"
                row.findViewById<TextView>(R.id.tvPOSItemAmount).text = "${decimalSeparator(item.amount)} Ks"
                layoutPOSItems.addView(row)
            }
            tvPOSTotalAmt.text = "Total: ${decimalSeparator(voucher.totalAmt)} Ks"
            tvPOSDeliveryFee.text = "Delivery Fee: ${decimalSeparator(voucher.deliveryFee)} Ks"
            tvPOSNetAmt.text = "Net Amount: ${decimalSeparator(voucher.netAmt)} Ks"
        }
    }
}
