/*
 * Fetches the order's voucher once per view creation through the activity-scoped VoucherViewModel
 * and fills the header, the item list and the amount and payment lines from it. The POS button
 * moves to posVoucherFragment in the same navigation host, so that screen sees the same
 * VoucherViewModel instance.
 */
package com.jalroza.pyinnyarchunbuyer.ui.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.VoucherViewModel
import com.jalroza.pyinnyarchunbuyer.ui.orderdetail.adapter.OrderItemListAdapter
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getFormattedDate
import kotlinx.android.synthetic.main.fragment_voucher.*

/**
 * The order's voucher (getVoucher); its button opens the shop's POS voucher.
 */
class VoucherFragment : Fragment() {
    private val viewModel: VoucherViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_voucher, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        // Set before the request so that the adapter assigned in the callback has a layout
        // manager.
        rvVoucherItemV.layoutManager = LinearLayoutManager(context)
        // Navigates by destination id, so posVoucherFragment has to exist in the host's navigation
        // graph.
        btnPOSVoucher.setOnClickListener { findNavController().navigate(R.id.posVoucherFragment) }

        loadingDialog.observe(viewModel.getVoucher(), viewLifecycleOwner) { result ->
            val voucher = result!!
            tvVoucherNoV.text = voucher.voucherNo
            tvOrderDateV.text = getFormattedDate(voucher.orderDate, requireContext())
            tvCustomerV.text = "${voucher.name}, ${voucher.phoNo}"
            tvAddressV.text = voucher.address
            // Reuses the order-detail item adapter with the voucher's orderItem list.
            rvVoucherItemV.adapter = OrderItemListAdapter(voucher.orderItem)
            tvTotalAmtV.text = "Total: ${decimalSeparator(voucher.totalAmt)} Ks"
            tvDeliveryFeeV.text = "Delivery Fee: ${decimalSeparator(voucher.deliveryFee)} Ks"
            tvNetAmtV.text = "Net Amount: ${decimalSeparator(voucher.netAmt)} Ks"
            // Shown as the service name, a colon, then the status name.
            tvPaymentV.text = "${voucher.paymentServiceName}: ${voucher.paymentStatusName}"
        }
    }
}
