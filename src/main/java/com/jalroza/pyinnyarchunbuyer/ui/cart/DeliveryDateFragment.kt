package com.jalroza.pyinnyarchunbuyer.ui.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.CartViewModel
import com.jalroza.pyinnyarchunbuyer.util.showToast
import java.util.Locale

/**
 * Chooses the delivery day and time slot of the cart. A dialog over the cart, so the cart screen is
 * not rebuilt (and reloaded from the server) when it closes.
 */
class DeliveryDateFragment : DialogFragment() {

    private val viewModel: CartViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_delivery_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val datePicker = view.findViewById<DatePicker>(R.id.datePickerDelivery)
        // Today is the earliest day that can be picked; past days are not offered.
        datePicker.minDate = System.currentTimeMillis()

        view.findViewById<Button>(R.id.btnSaveDeliveryDate).setOnClickListener {
            // With no slot checked, checkedRadioButtonId is -1 and findViewById(-1) gives null.
            val slot = view.findViewById<RadioButton>(view.findViewById<RadioGroup>(R.id.rgDeliveryTime).checkedRadioButtonId)
            if (slot == null) {
                showToast(requireActivity(), getString(R.string.delivery_slot_required))
            } else {
                // DatePicker months are 0-based, hence the +1: month 0, day 5 formats as "-01-05".
                // Locale.US keeps the digits ASCII. The slot label must read "from-to" so
                // createOrder can split it.
                val date = String.format(Locale.US, "%04d-%02d-%02d", datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
                // Kept as "date(from-to)", the form the order builders split up.
                viewModel.cartData.deliveryInfo.deliveryDate = "$date(${slot.text})"
                // The text view belongs to the cart screen in the activity, not to this dialog's
                // own views.
                requireActivity().findViewById<TextView>(R.id.tv_delivery_date).text = viewModel.cartData.deliveryInfo.deliveryDate
                dismiss()
            }
        }
    }
}
