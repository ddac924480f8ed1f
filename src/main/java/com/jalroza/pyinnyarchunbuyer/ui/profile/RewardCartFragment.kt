/*
 * Loads the reward cart for the product and SKU passed as arguments, fills the delivery, point and
 * fee texts and two lists from it, and redeems it with the chosen payment. The cart detail and the
 * user's payment choices live in the activity-scoped RewardCartViewModel. getRewardCartDetail must
 * therefore have stored rewardCartDeail before setUpView, onItemChoose or redeem read it. In this
 * fragment, OrderDetailViewModel is used only for the bank list that loadBanks fills and redeem
 * indexes. Choosing a payment service unchecks cash on delivery and shows the payment section, and
 * checking cash on delivery hides it again.
 */
package com.jalroza.pyinnyarchunbuyer.ui.profile

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.RewardCartViewModel
import com.jalroza.pyinnyarchunbuyer.ui.cart.adapter.PaymentListAdapter
import com.jalroza.pyinnyarchunbuyer.ui.cart.loadBanks
import com.jalroza.pyinnyarchunbuyer.ui.cart.adapter.RewardCartItemListAdapter
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.showToast
import com.jalroza.pyinnyarchunbuyer.util.toBase64Jpeg

/**
 * The reward cart of one product (arguments "productId", "skuId"): the delivery, the points it
 * costs, and the payment; cash on delivery stays checked until a payment service is chosen.
 */
class RewardCartFragment : Fragment(), RewardCartItemListAdapter.ItemClickListener,
    PaymentListAdapter.ItemChooseListener {

    /**
     * Activity-scoped, so the product, cart and payment choices outlive this fragment's view and
     * are shared with any other fragment of the same activity that requests this view model.
     */
    private val viewModel: RewardCartViewModel by activityViewModels()
    private val odViewModel: OrderDetailViewModel by activityViewModels()
    /**
     * Created in onViewCreated before getRewardCartDetail runs. Both network calls here go through
     * it, so it must exist first.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. A null uri means the picker was cancelled, and nothing
     * changes. Otherwise the picked image is decoded, shown in the preview, and kept in the view
     * model as Base64 JPEG for the redeem request.
     */
    private val chooseImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            val bitmap = BitmapFactory.decodeStream(requireContext().contentResolver.openInputStream(uri))
            requireView().findViewById<ImageView>(R.id.ivRewardApprovalImage).setImageBitmap(bitmap)
            viewModel.encodedImage = bitmap.toBase64Jpeg()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reward_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        // The arguments come from RewardFragment.onRewardClick. requireArguments throws if the
        // fragment was opened without a bundle, and getInt returns 0 for a missing key.
        viewModel.productID = requireArguments().getInt("productId")
        viewModel.skuID = requireArguments().getInt("skuId")
        // The views the listeners below touch already exist, but setUpView runs only once the
        // detail arrives.
        getRewardCartDetail()

        // Only checking the box hides the payment section. Unchecking it by hand leaves the
        // section as it was; onItemChoose is what shows it.
        view.findViewById<CheckBox>(R.id.cbRewardCod).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) view.findViewById<View>(R.id.layoutRewardPayment).visibility = View.GONE
        }
        view.findViewById<Button>(R.id.btnRewardApprovalImage).setOnClickListener { chooseImage.launch("image/*") }
        view.findViewById<Button>(R.id.btnRedeem).setOnClickListener { redeem() }
    }

    private fun getRewardCartDetail() {
        // The block receives the loaded detail and asserts it non-null with !!, so a null result
        // throws rather than leaving rewardCartDeail unset. setUpView comes after the assignment
        // because it reads that field.
        loadingDialog.observe(viewModel.getRewardCartDetail(viewModel.productID, viewModel.skuID), viewLifecycleOwner) { result ->
            viewModel.rewardCartDeail = result!!
            setUpView()
        }
    }

    private fun setUpView() {
        val cart = viewModel.rewardCartDeail
        val view = requireView()
        view.findViewById<TextView>(R.id.tvRewardDeliveryName).text = "${cart.deliveryInfo.name}  ${cart.deliveryInfo.phoNo}"
        view.findViewById<TextView>(R.id.tvRewardDeliveryAddress).text = "${cart.deliveryInfo.address} , ${cart.deliveryInfo.areaInfo}"
        view.findViewById<TextView>(R.id.tvRewardDeliveryDate).text = cart.deliveryInfo.deliveryDate
        // The two formatted numbers fill the reward_points placeholders in this order: the cart's
        // total points first, then the user's own points.
        view.findViewById<TextView>(R.id.tvRewardPoints).text =
            getString(R.string.reward_points, decimalSeparator(cart.totalPoint), decimalSeparator(cart.myOwnPoint))
        view.findViewById<TextView>(R.id.tvRewardDeliveryFee).text = getString(R.string.reward_delivery_fee, decimalSeparator(cart.deliveryFee))
        view.findViewById<TextView>(R.id.tvRewardNetAmount).text = getString(R.string.reward_net_amount, decimalSeparator(cart.netAmt))

        // The cart items appear in a vertical list, and the adapter reports delete taps back to
        // onDeleteClick.
        view.findViewById<RecyclerView>(R.id.rvRewardCartItems).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rvRewardCartItems).adapter = RewardCartItemListAdapter(cart.productInfo, this)
        // Shows four payment services per row. A tap arrives in onItemChoose with the position in
        // cart.paymentService.
        view.findViewById<RecyclerView>(R.id.rvRewardPaymentType).layoutManager = GridLayoutManager(context, 4)
        view.findViewById<RecyclerView>(R.id.rvRewardPaymentType).adapter = PaymentListAdapter(cart.paymentService, this)
    }

    /** The cart holds only the product chosen, so taking it out goes back to the rewards. */
    override fun onDeleteClick(position: Int) {
        // Returns to the previous destination without sending anything back; the view model keeps
        // its cart and payment fields.
        findNavController().popBackStack()
    }

    override fun onItemChoose(position: Int) {
        // The position indexes the same paymentService list the adapter was built from, so it
        // matches only while rewardCartDeail is the detail setUpView used.
        viewModel.paymentService = viewModel.rewardCartDeail.paymentService[position]
        requireView().findViewById<CheckBox>(R.id.cbRewardCod).isChecked = false
        requireView().findViewById<View>(R.id.layoutRewardPayment).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvRewardPaymentName).text = viewModel.paymentService.name
        // Service id 5 needs a bank, so loadBanks fills spinnerRewardBank from
        // OrderDetailViewModel's banks. Any other service hides the spinner.
        if (viewModel.paymentService.id == 5) {
            loadBanks(odViewModel, loadingDialog, requireView().findViewById(R.id.spinnerRewardBank))
        } else {
            requireView().findViewById<Spinner>(R.id.spinnerRewardBank).visibility = View.GONE
        }
    }

    /**
     * Cash on delivery, KBZPay (service 2) through its own call, or any other service with the
     * phone, remark, image and (for a bank transfer, service 5) the bank entered here.
     */
    private fun redeem() {
        val isCashOnDelivery = requireView().findViewById<CheckBox>(R.id.cbRewardCod).isChecked
        val serviceId = viewModel.paymentService.id
        // An id of 0 counts as no service chosen. Without cash on delivery the user is asked to
        // pick one, and nothing is sent.
        if (!isCashOnDelivery && serviceId == 0) {
            showToast(requireActivity(), getString(R.string.reward_choose_payment))
            return
        }
        viewModel.paymentPhone = requireView().findViewById<EditText>(R.id.etRewardPaymentPhone).text.toString()
        viewModel.paymentRemark = requireView().findViewById<EditText>(R.id.etRewardPaymentRemark).text.toString()
        // selectedItemPosition is -1 when the spinner has no selection, which maps to bank id 0.
        // Any other position indexes odViewModel.bankList, so the spinner must have been filled
        // from that list. The bank is read even for cash on delivery or other services.
        val bankPosition = requireView().findViewById<Spinner>(R.id.spinnerRewardBank).selectedItemPosition
        viewModel.selectedBankID = if (bankPosition >= 0) odViewModel.bankList[bankPosition].id else 0
        // True only when netAmt is exactly 0. Any other value, negative included, gives false.
        val isNoPaymentRequired = viewModel.rewardCartDeail.netAmt == 0
        // Cash on delivery wins over any chosen service because it is tested first, and it passes
        // true as the second flag. Service 2 goes to redeemOrderByKPay with both flags false.
        // Every other service passes "is service 5" as the third flag.
        val redeemResult = when {
            isCashOnDelivery -> viewModel.redeemOrder(isNoPaymentRequired, true, false)
            serviceId == 2 -> viewModel.redeemOrderByKPay(isNoPaymentRequired, false, false)
            else -> viewModel.redeemOrder(isNoPaymentRequired, false, serviceId == 5)
        }
        // On success the voucher number is toasted and the whole activity finishes, not just this
        // fragment. A null result throws at !!.
        loadingDialog.observe(redeemResult, viewLifecycleOwner) { result ->
            showToast(requireActivity(), getString(R.string.reward_redeemed, result!!.voucherNo))
            requireActivity().finish()
        }
    }
}
