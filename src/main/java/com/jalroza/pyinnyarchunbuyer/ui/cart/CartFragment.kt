/*
 * Shows the shopping cart: it fetches cart details through an activity-scoped CartViewModel, fills
 * in delivery address, phone, date, remark, duration, fee and net amount, and lists the cart items
 * and payment options in two RecyclerViews. The fetched CartResponseData is kept in
 * viewModel.cartData, and later steps read and change that one object. Quantity changes from the
 * item adapter rewrite qty and recompute netAmt and totalAmt, and a chosen payment service is
 * saved on the view model before navigation. All text depends on three language flags read in
 * onViewCreated. Leaving through the back icon sends the cart update first and restarts
 * MainActivity only on success.
 */
package com.jalroza.pyinnyarchunbuyer.ui.cart

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.CartResponseData
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.CartViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.ui.cart.adapter.CartItemListAdapter
import com.jalroza.pyinnyarchunbuyer.ui.cart.adapter.PaymentListAdapter
import com.jalroza.pyinnyarchunbuyer.util.AlertBox
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.showToast
import com.r0adkll.slidr.model.SlidrInterface

/**
 * Acts as the listener for item quantity and delete clicks, for alert buttons and for payment
 * choices, so all cart edits arrive here and change the shared viewModel.cartData.
 */
class CartFragment : Fragment(),CartItemListAdapter.ItemClickListener, AlertBox.AlertButtonListener,
    PaymentListAdapter.ItemChooseListener {

    /**
     * Assigned in setUpView after each successful fetch; the click callbacks reach this fragment
     * only through this adapter, so it is set before they run.
     */
    lateinit var cartItemAdapter: CartItemListAdapter
    private lateinit var cartPaymentAdapter: PaymentListAdapter
    private var isEnglish = false
    private var isUnicode = false
    private var isZawgyi = false
    private lateinit var langSharedPref: LanguageSharedPreference
    lateinit var loadingDialog : LoadingDialog
    /**
     * Running count of increments minus decrements made on this screen since creation; it is not
     * read from the fetched data.
     */
    private var totalAmount = 0
    private var slider: SlidrInterface? = null
    var totalCountInCart = 0

    /**
     * Scoped to the activity, so cartData and paymentService outlive this fragment while the user
     * goes to the address, date and payment screens and comes back.
     */
    internal val viewModel : CartViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        langSharedPref = LanguageSharedPreference(requireContext())

        requireView().findViewById<ImageView>(R.id.iconBack).setOnClickListener {
            callUpdateProductCartAPI()
        }

        // Flags are read before the fetch, so setUpView can pick the matching text; if none is
        // set, the branches below that have no else leave the default layout text.
        isUnicode = langSharedPref.getValueBoolean("unicode",false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi",false)
        isEnglish = langSharedPref.getValueBoolean("english",false)

        cartDetailAPICall()

        requireView().findViewById<ImageView>(R.id.icEditAddressSC).setOnClickListener {
            findNavController().navigate(R.id.deliveryAddressFragment)
        }

        requireView().findViewById<ImageView>(R.id.icEditDeliveryDate).setOnClickListener {
            findNavController().navigate(R.id.deliveryDateFragment)
        }

        // Buy stays disabled until the cash-on-delivery box is checked; the listener below toggles
        // it to match the box on every change.
        requireView().findViewById<Button>(R.id.btnBuy).isEnabled = false

        requireView().findViewById<CheckBox>(R.id.rd_cod).setOnCheckedChangeListener { buttonView, _ ->
            requireView().findViewById<Button>(R.id.btnBuy).isEnabled =
                buttonView.isChecked
        }

        requireView().findViewById<Button>(R.id.btnBuy).setOnClickListener {
            // The click handler checks the box and the item list again, so an empty cart shows a
            // toast instead of creating an order.
            if(requireView().findViewById<CheckBox>(R.id.rd_cod).isChecked){
                if (viewModel.cartData.productInfo.isNotEmpty()) {
                    createOrderAPICall()
                } else {
                    // The message is a fixed literal, not a resource, so it does not follow the
                    // language flags.
                    showToast(requireActivity(),"\u1005\u103b\u1031\u1038\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u1010\u103d\u1004\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104b")
                }
            }
        }
    }

    /**
     * Starts ordering; the result is handled by a CreateOrderObserver that holds this fragment,
     * tied to the view lifecycle so it stops when the view is destroyed.
     */
    private fun createOrderAPICall(){
        viewModel.createOrder(true, false).observe(viewLifecycleOwner,
            CreateOrderObserver(this)
        )
    }

    /**
     * Posts an already created order by its id; internal so code outside this class, such as the
     * observer objects, can call it.
     */
    internal fun processPOSTOrderAPI(orderID : Int){
        viewModel.postOrder(orderID).observe(viewLifecycleOwner,
            PostOrderObserver
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun cartDetailAPICall() {
        // LOADING shows the dialog, and both ERROR and SUCCESS hide it. On SUCCESS the data is
        // stored on the view model before setUpView reads it, and result.data!! throws if a
        // success arrives with no data.
        viewModel.getCartDetail().observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }

                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireActivity(), result.errorMsg.toString())
                }

                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    viewModel.cartData = result.data!!
                    setUpView(viewModel.cartData)
                    // The whole cart container is made visible only after a successful load, so no
                    // empty fields show while loading or after an error.
                    requireView().findViewById<LinearLayout>(R.id.fragmentShoppingCart).visibility = View.VISIBLE
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpView(cartData: CartResponseData) {
        // An empty product list shows the no-product text and hides the cart layout; the delivery
        // fields below are still filled.
        if (viewModel.cartData.productInfo.size == 0) {
            requireView().findViewById<TextView>(R.id.tvNoProductInCart).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutShoppingCart).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutShoppingCart).visibility = View.VISIBLE
        }

        val townshipMyan: String
        val areaMyan: String
        // Splits areaInfo on one separator character: part 0 is the township and part 1, if
        // present, the area. For "T<sep> A" this gives township "T" and area "A"; with no
        // separator the area is "".
        val splitSting = cartData.deliveryInfo.areaInfo.split("\u104a")
        townshipMyan = splitSting[0].trim()
        areaMyan = splitSting.getOrElse(1) { "" }.trim()
        //delivery Address
        if (cartData.deliveryInfo.areaInfo.isNullOrEmpty()) {
            when {
                isEnglish -> {
                    requireView().findViewById<TextView>(R.id.tvDeliveryAddressSC).text = "Please Add delivery address."
                }

                isUnicode -> {
                    requireView().findViewById<TextView>(R.id.tvDeliveryAddressSC).text = "Delivery \u1015\u102d\u102f\u1037\u101b\u1014\u103a \u101c\u102d\u1015\u103a\u1005\u102c \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b"
                }

                isZawgyi -> {
                    requireView().findViewById<TextView>(R.id.tvDeliveryAddressSC).text = "Delivery \u1015\u102d\u102f\u1094\u101b\u1014\u1039 \u101c\u102d\u1015\u1039\u1005\u102c \u1011\u100a\u1037\u1039\u101e\u103c\u1004\u1039\u1038\u1015\u102b\u104b"
                }
            }
        } else {
            // For the all-township entry only the area part follows the address; otherwise the
            // full areaInfo string is appended, e.g. "12 Main St , T<sep> A".
            if (townshipMyan.equals("All Township (\u1019\u103c\u102d\u102f\u1014\u101a\u103a\u1021\u102c\u1038\u101c\u102f\u1036\u1038)")) {
                requireView().findViewById<TextView>(R.id.tvDeliveryAddressSC).text = (
                    cartData.deliveryInfo.address + " , " + areaMyan
                )
            } else {
                requireView().findViewById<TextView>(R.id.tvDeliveryAddressSC).text = (
                    cartData.deliveryInfo.address + " , " + cartData.deliveryInfo.areaInfo
                )
            }
            val townInfo = "Town:::: " + townshipMyan + "#"

            System.out.println(townInfo)
        }

//        delivery phoNo
        if (cartData.deliveryInfo.phoNo.isNullOrEmpty()) {
            // Without a phone number the view is hidden rather than left blank.
            requireView().findViewById<TextView>(R.id.tvPhoneNumSC).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvPhoneNumSC).text = (
                cartData.deliveryInfo.phoNo
            )
        }

//        delivery Date
        if (cartData.deliveryInfo.deliveryDate.isNullOrEmpty()) {
            when {
                isEnglish -> {
                    requireView().findViewById<TextView>(R.id.tv_delivery_date).text = "Please Select Delivery Date and Time"
                }

                isUnicode -> {
                    requireView().findViewById<TextView>(R.id.tv_delivery_date).text = "Delivery \u1015\u102d\u102f\u1037\u1015\u1031\u1038\u101b\u1019\u100a\u1037\u103a \u101b\u1000\u103a\u1014\u103e\u1004\u1037\u103a\u1021\u1001\u103b\u102d\u1014\u103a \u1000\u102d\u102f\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b\u104b"
                }

                isZawgyi -> {
                    requireView().findViewById<TextView>(R.id.tv_delivery_date).text =
                        "Delivery \u1015\u102d\u102f\u1094\u1031\u1015\u1038\u101b\u1019\u100a\u1037\u1039 \u101b\u1000\u1039\u108f\u103d\u1004\u1037\u1039\u1021\u1001\u103a\u102d\u1014\u1039 \u1000\u102d\u102f\u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b\u104b"
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_delivery_date).text = cartData.deliveryInfo.deliveryDate
        }

//        if customer added remark
        if (!cartData.deliveryInfo.remark.isNullOrEmpty()) {
            // The remark box is only made visible when a remark exists; otherwise it keeps its
            // layout visibility.
            requireView().findViewById<EditText>(R.id.etRemarkSC).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.etRemarkSC).setText(cartData.deliveryInfo.remark,TextView.BufferType.EDITABLE)
        }

        if (isEnglish){
            // English uses the plural form with a dash only when the start day is above 1: from 2
            // to 4 gives "2 days - 4 days", while from 1 to 3 gives "1 day 3 day".
            if (cartData.deliveryInfo.fromEstDeliveryDay > 1) {
                requireView().findViewById<TextView>(R.id.et_delivery_duration).text = "${cartData.deliveryInfo.fromEstDeliveryDay} days - ${cartData.deliveryInfo.toEstDeliveryDay} days"
            } else {
                requireView().findViewById<TextView>(R.id.et_delivery_duration).text = "${cartData.deliveryInfo.fromEstDeliveryDay} day ${cartData.deliveryInfo.toEstDeliveryDay} day"
            }
        } else if (isUnicode){
            requireView().findViewById<TextView>(R.id.et_delivery_duration).text = "${cartData.deliveryInfo.fromEstDeliveryDay} \u101b\u1000\u103a - ${cartData.deliveryInfo.toEstDeliveryDay} \u101b\u1000\u103a"
        } else if (isZawgyi ){
            requireView().findViewById<TextView>(R.id.et_delivery_duration).text = "${cartData.deliveryInfo.fromEstDeliveryDay} \u101b\u1000\u1039 - ${cartData.deliveryInfo.toEstDeliveryDay} \u101b\u1000\u1039"
        }


        // Fee and net amount are shown as fetched; net amount is recomputed locally only after a
        // quantity change.
        requireView().findViewById<TextView>(R.id.et_delivery_fee).text = decimalSeparator(viewModel.cartData.deliveryFee) + " Ks"
        requireView().findViewById<TextView>(R.id.etNetAmount).text = decimalSeparator(viewModel.cartData.netAmt) + " Ks"

        //selectedProductInCart
        cartItemAdapter = CartItemListAdapter(viewModel.cartData.productInfo, this)
        requireView().findViewById<RecyclerView>(R.id.rvSelectedProductListSC).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvSelectedProductListSC). adapter = cartItemAdapter

        //payment option list
        cartPaymentAdapter = PaymentListAdapter(viewModel.cartData.paymentService,this)
        // Payment options are laid out four per row.
        requireView().findViewById<RecyclerView>(R.id.rvPaymentType).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.rvPaymentType).adapter = cartPaymentAdapter

    }

    /**
     * The adapter passes the new quantity, not a delta; it is written into the shared item before
     * the totals are recomputed.
     */
    override fun onIncreaseClick(position: Int, qty: Int) {
        viewModel.cartData.productInfo[position].qty = qty
        cartItemAdapter.notifyDataSetChanged()

        setNetAmount()

        totalCountInCart += 1
    }

    /**
     * calculateNetAmt runs twice here, and each run rewrites netAmt. totalAmt is the item sum plus
     * deliveryAmt, minus deliveryFee.
     */
    internal fun setNetAmount(){
        viewModel.cartData.totalAmt = calculateNetAmt() - viewModel.cartData.deliveryFee
        requireView().findViewById<TextView>(R.id.etNetAmount).text = decimalSeparator(calculateNetAmt()) + " Ks"
    }

    /**
     * Each line uses promotePrice when it is non-zero, else price. Example: promo 800 times qty 2
     * is 1600, plus price 500 (promo 0) times qty 1 is 2100; with deliveryAmt 300 the result and
     * netAmt are 2400, and setNetAmount gives totalAmt 2100 if deliveryFee is also 300.
     */
    private fun calculateNetAmt() : Int{
        var total = 0
        viewModel.cartData.productInfo.forEach {
            total += if (it.promotePrice != 0) {
                it.promotePrice * it.qty
            } else {
                it.price * it.qty
            }
        }

        viewModel.cartData.netAmt = total + viewModel.cartData.deliveryInfo.deliveryAmt
        return (total + viewModel.cartData.deliveryInfo.deliveryAmt)
    }

    /**
     * Mirrors onIncreaseClick, with the adapter already giving the lowered quantity.
     */
    override fun onDecreaseClick(position: Int, qty: Int) {
        viewModel.cartData.productInfo[position].qty = qty
        cartItemAdapter.notifyDataSetChanged()

        setNetAmount()

        totalCountInCart -= 1

    }

    override fun onDeleteClick(position: Int) {
        // Only asks for confirmation; the item is not touched here. Position, product id and sku
        // id are passed to the dialog's confirm listener.
        displayDialog(position,viewModel.cartData.productInfo[position].productId, viewModel.cartData.productInfo[position].skuId)
    }

    /**
     * With no language flag set, the dialog has no title or message, but the buttons fall back to
     * English text.
     */
    private fun displayDialog(position: Int, productId: Int, skuId: Int) {
        val alertDialog = AlertDialog.Builder(requireContext())
        if (isEnglish) {
            alertDialog.setTitle("Are you sure ?")
            alertDialog.setMessage("Remove from cart.")
        }
        else if (isUnicode) {
            alertDialog.setTitle("\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?")
            alertDialog.setMessage("\u1024\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u102c\u1038\u1016\u103b\u1000\u103a\u1019\u100a\u103a")
        }
        else if (isZawgyi) {
            alertDialog.setTitle("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?")
            alertDialog.setMessage("\u1024\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u102c\u1038\u1016\u103a\u1000\u1039\u1019\u100a\u1039")
        }
        alertDialog.setIcon(R.drawable.ic_info)
        // Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons close
        // it.
        alertDialog.setCancelable(false)
        val positive: String = when {
            isEnglish -> {
                getString(R.string.ok_eng)
            }
            isUnicode -> {
                getString(R.string.ok_uni)
            }
            isZawgyi -> {
                getString(R.string.ok_zg)
            }
            else -> {
                getString(R.string.ok_eng)
            }
        }
        alertDialog.setPositiveButton(positive, DeleteConfirmListener(this, position,productId,skuId))
        val negative: String = when {
            isEnglish -> {
                getString(R.string.cancel_eng)
            }
            isUnicode -> {
                getString(R.string.cancel_uni)
            }
            isZawgyi -> {
                getString(R.string.cancel_zg)
            }
            else -> {
                getString(R.string.cancel_eng)
            }
        }
        alertDialog.setNegativeButton(negative, CancelListener)
        val dialog = alertDialog.create()
        // The buttons are built by show(), so getButton is read after it.
        dialog.show()
        val btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        val btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Both buttons are restyled only when both exist; otherwise the default look is left.
        if (btnNegative != null && btnPositive != null) {
            btnNegative.run {
                setBackgroundResource(R.drawable.rounded_border_white)
                setTextColor(resources.getColor(R.color.text_color_black))
            }
            btnPositive.run {
                setTextColor(resources.getColor(R.color.text_color_black))
                setBackgroundResource(R.drawable.rounded_border_white)
            }
        }
    }

    /**
     * Sends the edited cart to the server. On success it finishes this activity and starts
     * MainActivity; on error it only hides the loading dialog, so the user stays on the cart.
     */
    internal fun callUpdateProductCartAPI(){
        viewModel.updateProductCart().observe(
            viewLifecycleOwner
        ) { result ->
            when (result.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.ERROR -> loadingDialog.hideDialog()
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    requireActivity().finish()
                    startActivity(Intent(activity, MainActivity::class.java))
                }
            }
        }
    }

    override fun onItemChoose(position: Int) {
        // The chosen service is stored on the shared view model before navigation, and every
        // destination gets "callFrom" set to "cart".
        viewModel.paymentService = viewModel.cartData.paymentService[position]

        val argsBundle = bundleOf("callFrom" to "cart")
        // Ids 2 and 5 each have their own screen; every other id goes to the generic payment
        // screen.
        when (viewModel.cartData.paymentService[position].id) {
            2 -> { findNavController().navigate(R.id.KPayFragment,argsBundle) }
            5 -> { findNavController().navigate(R.id.bankPaymentFragment,argsBundle) }
            else -> {
                findNavController().navigate(R.id.paymentFragment,argsBundle)
            }
        }
    }

    /**
     * An empty override that AlertBox.AlertButtonListener requires.
     */
    override fun onPositiveClick() {

    }
}
