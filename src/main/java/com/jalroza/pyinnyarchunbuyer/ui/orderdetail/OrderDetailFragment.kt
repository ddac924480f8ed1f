/*
 * Loads one order's detail, keeps it in the activity-scoped OrderDetailViewModel as odData and
 * fills the screen from it in setUpView. getOrderDetail runs when the view is created and again
 * after each cancel reply, so the status texts, the pay-again panel and the cancel button are
 * recomputed from the latest response. The voucher button and the cancel call both read
 * viewModel.orderID, which this fragment never sets.
 */
package com.jalroza.pyinnyarchunbuyer.ui.orderdetail

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.OrderDetailResponse
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.pyinnyarchunbuyer.ui.orderdetail.adapter.OrderItemListAdapter
import com.jalroza.pyinnyarchunbuyer.ui.orderdetail.adapter.PayAgainPaymentAdapter
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.getFormattedDate
import com.jalroza.pyinnyarchunbuyer.util.showToast
import kotlinx.android.synthetic.main.fragment_order_detail.*

/**
 * The order's items, amounts, delivery and status. An unpaid order that is not cancelled can be
 * paid again (PayAgainPaymentAdapter opens the payment screen), an order not yet delivering can be
 * cancelled, and the voucher opens VoucherActivity.
 */
class OrderDetailFragment : Fragment() {
    // Scoped to the host activity, so orderID and odData are shared with anything else in that
    // activity that uses OrderDetailViewModel.
    private val viewModel: OrderDetailViewModel by activityViewModels()
    // Created in onViewCreated; every request below goes through it, so none may run before that.
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        rvOrderItemOD.layoutManager = LinearLayoutManager(context)
        rvPayAgainOD.layoutManager = GridLayoutManager(context, 3)

        btnVoucherOD.setOnClickListener {
            Intent(requireContext(), VoucherActivity::class.java).also {
                it.putExtra("orderID", viewModel.orderID)
                startActivity(it)
            }
        }
        btnCancelOrderOD.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.orders_cancel_confirm)
                .setPositiveButton(R.string.orders_yes) { _, _ -> cancelOrder() }
                .setNegativeButton(R.string.orders_no, null)
                .show()
        }
        getOrderDetail()
    }

    private fun getOrderDetail() {
        // Observed with viewLifecycleOwner so the callback stops once the view is destroyed; the
        // result is stored in odData before the views read it.
        loadingDialog.observe(viewModel.getOrderDetail(), viewLifecycleOwner) { result ->
            viewModel.odData = result!!
            setUpView(viewModel.odData)
        }
    }

    private fun setUpView(data: OrderDetailResponse) {
        tvVoucherNoOD.text = data.voucherNo
        tvOrderDateOD.text = "Order Date: ${getFormattedDate(data.orderDate, requireContext())}"
        tvOrderStatusOD.text = data.orderStatus.orderStatus
        // Without a payment date only the status name shows; with one, the formatted date is
        // appended in parentheses.
        tvPaymentStatusOD.text = if (data.orderStatus.paymentDate.isEmpty()) data.orderStatus.paymentStatusName
            else "${data.orderStatus.paymentStatusName} (${getFormattedDate(data.orderStatus.paymentDate, requireContext())})"

        val delivery = data.deliveryInfo
        tvDeliveryNameOD.text = "${delivery.name}, ${delivery.phoNo}"
        tvDeliveryAddressOD.text = "${delivery.address}, ${delivery.townshipName}, ${delivery.cityName}"
        // An empty delivery date leaves the line blank; otherwise it reads as the formatted date
        // followed by the from and to times in parentheses.
        tvDeliveryDateOD.text = if (delivery.deliveryDate.isEmpty()) ""
            else "${getFormattedDate(delivery.deliveryDate, requireContext())} (${delivery.fromTime} - ${delivery.toTime})"

        // A new adapter is built on every load, so a reload after cancelling replaces the old
        // list.
        rvOrderItemOD.adapter = OrderItemListAdapter(data.orderItem)
        tvTotalAmtOD.text = "Total: ${decimalSeparator(data.totalAmt)} Ks"
        tvDeliveryFeeOD.text = "Delivery Fee: ${decimalSeparator(data.deliveryFee.toLong())} Ks"
        tvNetAmtOD.text = "Net Amount: ${decimalSeparator(data.netAmt.toLong())} Ks"

        // Server ids: payment status 1 = unpaid; order status 1 ordered, 2 confirmed, 5 cancelled.
        val canPayAgain = data.orderStatus.paymentStatusId == 1 && data.orderStatus.orderStatusId != 5
        // Example: paymentStatusId 1 with orderStatusId 2 shows the panel; the same payment status
        // with orderStatusId 5, or any other payment status, hides it.
        layoutPayAgainOD.visibility = if (canPayAgain) View.VISIBLE else View.GONE
        rvPayAgainOD.adapter = PayAgainPaymentAdapter(data.paymentService, viewModel)
        // Inclusive range: only status ids 1 and 2 show the button.
        btnCancelOrderOD.visibility = if (data.orderStatus.orderStatusId in 1..2) View.VISIBLE else View.GONE
    }

    private fun cancelOrder() {
        // Sends the shared orderID; the reply's message is shown as a toast and the detail is
        // fetched again, so the screen reflects the new status.
        loadingDialog.observe(viewModel.cancelOrder(viewModel.orderID), viewLifecycleOwner) { result ->
            showToast(requireActivity(), result!!.message)
            getOrderDetail()
        }
    }
}
