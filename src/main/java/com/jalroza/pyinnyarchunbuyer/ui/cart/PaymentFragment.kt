/*
 * Collects an approval image and payment details, then sends one of two requests: it creates a
 * cart order and posts it, or it sends a pay-again request for an existing order. Both view models
 * are activity-scoped, so the service chosen on earlier screens is read from them. The payment
 * fields are written back into CartViewModel for its createOrder. An image is required before
 * either request. The bank spinner appears only after loadBanks fills
 * OrderDetailViewModel.bankList, whose order the spinner keeps.
 */
package com.jalroza.pyinnyarchunbuyer.ui.cart

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.request.OrderReq
import com.jalroza.pyinnyarchunbuyer.model.request.PayAgainRequestData
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.CartViewModel
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.showToast
import com.jalroza.pyinnyarchunbuyer.util.toBase64Jpeg

/**
 * Pays with the chosen service: "callFrom" = "cart" orders the cart (CartViewModel), "payAgain"
 * pays an unpaid order again (OrderDetailViewModel). Service 2 (KBZPay) also asks for the
 * transaction id, service 5 (bank transfer) for the bank paid into.
 */
class PaymentFragment : Fragment() {

    /**
     * activityViewModels shares these instances with the other fragments of the same activity, so
     * values set there are seen here.
     */
    private val viewModel: CartViewModel by activityViewModels()
    private val odViewModel: OrderDetailViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog
    /**
     * serviceId and isPayAgain are set in onViewCreated and decide which fields show and which
     * request is sent.
     */
    private var isPayAgain = false
    private var serviceId = 0
    private var encodedImage = ""

    /**
     * Registered at construction, because the activity result launcher must be registered before
     * the fragment is started.
     */
    private val chooseImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The picked image is decoded, shown, and kept as a base64 JPEG string; a cancelled
            // pick (null uri) changes nothing.
            val bitmap = BitmapFactory.decodeStream(requireContext().contentResolver.openInputStream(uri))
            requireView().findViewById<ImageView>(R.id.ivApprovalImage).setImageBitmap(bitmap)
            encodedImage = bitmap.toBase64Jpeg()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        // Any other value, or no arguments at all, takes the cart path.
        isPayAgain = arguments?.getString("callFrom") == "payAgain"
        val imgUrl: String
        if (isPayAgain) {
            serviceId = odViewModel.payAgainService.id
            imgUrl = odViewModel.payAgainService.imgUrl
        } else {
            serviceId = viewModel.paymentService.id
            imgUrl = viewModel.paymentService.imgUrl
        }
        Glide.with(this).load(imgUrl).placeholder(R.drawable.img1).into(view.findViewById(R.id.ivPaymentService))
        // Only service 2 keeps the transaction id field visible.
        if (serviceId != 2) {
            view.findViewById<EditText>(R.id.etTransactionId).visibility = View.GONE
        }
        // The bank spinner is filled and shown only for service 5.
        if (serviceId == 5) {
            loadBanks(odViewModel, loadingDialog, view.findViewById(R.id.spinnerBank))
        }
        view.findViewById<Button>(R.id.btnChooseApprovalImage).setOnClickListener {
            chooseImage.launch("image/*")
        }
        view.findViewById<Button>(R.id.btnConfirmPayment).setOnClickListener {
            // Neither request is sent without an approval image.
            if (encodedImage.isEmpty()) {
                showToast(requireActivity(), getString(R.string.payment_image_required))
            } else if (isPayAgain) {
                payAgain()
            } else {
                createOrder()
            }
        }
    }

    /** The id of the bank chosen in the spinner, 0 when the service is not a bank transfer. */
    private fun selectedBankID(): Int {
        val position = requireView().findViewById<Spinner>(R.id.spinnerBank).selectedItemPosition
        // Before the banks load, or with nothing selected, the position is -1 and the id falls
        // back to 0. Otherwise the position indexes bankList, which fills the spinner in the same
        // order.
        return if (serviceId == 5 && position >= 0) odViewModel.bankList[position].id else 0
    }

    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString()

    private fun createOrder() {
        // Written into the shared view model first, because createOrder reads these fields when it
        // builds paymentInfo.
        viewModel.paymentPhone = text(R.id.etPaymentPhone)
        viewModel.paymentRemark = text(R.id.etPaymentRemark)
        viewModel.transactionID = text(R.id.etTransactionId)
        viewModel.encodedImage = encodedImage
        viewModel.selectedBankID = selectedBankID()
        // Never cash on delivery here, so paymentInfo is always sent; the bank id is kept only for
        // service 5.
        loadingDialog.observe(viewModel.createOrder(false, serviceId == 5), viewLifecycleOwner) { result ->
            viewModel.postOrder(result!!.orderId).observe(viewLifecycleOwner, PostOrderObserver)
            orderPlaced()
        }
    }

    private fun payAgain() {
        // Pay-again sends the order id held by OrderDetailViewModel together with this screen's
        // fields and image.
        val request = PayAgainRequestData(
            odViewModel.orderID, serviceId, selectedBankID(), text(R.id.etPaymentPhone),
            text(R.id.etPaymentRemark), OrderReq.PaymentInfo.ApprovalImage(encodedImage, "jpg")
        )
        loadingDialog.observe(odViewModel.paymentAgain(request), viewLifecycleOwner) {
            // On success it returns to the previous screen instead of leaving the activity.
            findNavController().popBackStack()
        }
    }
}

/** Fills [spinner] with the banks to pay into and shows it (the reward cart's bank transfer too). */
fun Fragment.loadBanks(odViewModel: OrderDetailViewModel, loadingDialog: LoadingDialog, spinner: Spinner) {
    // The list is stored in odViewModel so that selectedBankID can index it by spinner position.
    loadingDialog.observe(odViewModel.getBanks(), viewLifecycleOwner) { result ->
        odViewModel.bankList = result!!
        // Each row reads "bankName accountNo" and keeps the order of bankList.
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
            odViewModel.bankList.map { "${it.bankName} ${it.accountNo}" })
        spinner.visibility = View.VISIBLE
    }
}
