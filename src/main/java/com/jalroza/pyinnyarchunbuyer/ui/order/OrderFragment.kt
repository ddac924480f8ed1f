/*
 * Shows the signed-in user's order history as a paged list that can be narrowed by voucher number,
 * order status, payment status, order date or payment date. onViewCreated reads the user id and
 * language flags, asks for page one and wires every listener. Each filter action first resets the
 * shared filter fields with changeDefault or changeDefaultFilter, then sets its own field and
 * calls getDataForFilter, which replaces the rows. Reaching the end of the list calls
 * getDataPaging, which appends the next page, and swipe-to-refresh resets every filter and reloads
 * page one. The three loaders share orderItems, the list the adapter renders, and all read their
 * results from view-model LiveData tied to viewLifecycleOwner.
 */
package com.jalroza.pyinnyarchunbuyer.ui.order

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.OrderHistoryItem
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.OrderHistoryViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog

import kotlinx.android.synthetic.main.fragment_nav_order_list.*

class OrderFragment : Fragment(), OrderHistoryAdapter.OrderHistoryItemClickListener, View.OnClickListener {
    // Read from the app preferences in onViewCreated and sent with every history and suggestion
    // request.
    private var userID: Int = 0
    private lateinit var sharePref : AppSharedPreference
    private lateinit var langSharePref: LanguageSharedPreference
    private val orderHistoryViewModel by activityViewModels<OrderHistoryViewModel>()
    // Language flags read once per view; the when blocks below check English first, then Unicode,
    // then Zawgyi, and use the Unicode arrays when none is set.
    private var isUnicode = false
    private var isZawgyi = false
    private var isEnglish = false
    private var orderStatusArray : MutableList<String> = ArrayList()
    private lateinit var spinnerAdapterForOrder : ArrayAdapter<String>
    private var paymentStatusArray : MutableList<String> = ArrayList()
    private lateinit var spinnerAdapterForPayment : ArrayAdapter<String>
    private lateinit var autoSuggestList: ArrayList<String>
    private lateinit var autoSuggestAdapter: ArrayAdapter<String>
    // One-based page index, put back to 1 by both reset helpers and raised by one for each
    // appended page.
    private var pageNumber = 1
    // Used both as the request size and as the full-page test that decides whether another page
    // may exist.
    private var pageSize = 10
    // Mirrors the search box text on every keystroke, while voucherNo holds only the value applied
    // as a filter.
    private var  watcherText = ""
    private var paymentDate = ""
    private var orderDate = ""
    private var voucherNo = ""
    // Order and payment status ids are the selected spinner positions, so reordering the string
    // arrays changes the ids that are requested.
    private var orderStatusId:Int = 0
    private var paymentStatusId = 0
    private lateinit var loadingDialog: LoadingDialog
    // Set when the user starts dragging and cleared once the end is reached, so one drag asks for
    // at most one further page.
    private var isScrolling = false
    private var currentItems = 0
    private var scrollOutItems = 0
    private var totalItems = 0
    // The last page received, kept apart from orderItems so its size shows whether that page came
    // back full.
    private lateinit var checkingList : ArrayList<OrderHistoryItem>


    // The same list instance is handed to the adapter, so it is only cleared and refilled in place
    // and then followed by a notify call.
    private lateinit var orderItems : ArrayList<OrderHistoryItem>
    private lateinit var manager : LinearLayoutManager
    private lateinit var orderHistoryAdapter : OrderHistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_nav_order_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preference helpers need a Context, so they are built here rather than where the
        // fields are declared.
        sharePref = AppSharedPreference(requireContext())
        langSharePref = LanguageSharedPreference(requireContext())
        userID = sharePref.getValueInt(getString(R.string.key_user_id))
        isUnicode = langSharePref.getValueBoolean("unicode", false)
        isZawgyi = langSharePref.getValueBoolean("zawgyi", false)
        isEnglish = langSharePref.getValueBoolean("english", false)

        loadingDialog = LoadingDialog(requireActivity())

        orderItems = arrayListOf()
        manager = LinearLayoutManager(context)
        // The first load uses the field defaults: page 1, no voucher, status ids 0 and empty
        // dates.
        getDataForFilter(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
        orderHistoryAdapter = OrderHistoryAdapter(orderItems,this)
        rvOrderList.layoutManager = manager
        rvOrderList.setHasFixedSize(true)
        rvOrderList.adapter = orderHistoryAdapter

        // End-of-list detection: when visible children plus the first visible position equal the
        // item count, the last row is on screen.
        rvOrderList.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    isScrolling = true
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: 6 children visible, first visible position 14, 20 items in total gives
                // 6 + 14 = 20, so the next page is requested.
                currentItems = manager.childCount
                totalItems = manager.itemCount
                scrollOutItems = manager.findFirstVisibleItemPosition()

                if (isScrolling && (currentItems + scrollOutItems == totalItems)){
                    isScrolling = false
                    // Paging only continues when the last page came back full (pageSize items);
                    // a shorter page is taken as the end of the list.
                    if (checkingList.size == pageSize){
                        pageNumber++
                        getDataPaging(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
                    }
                }
            }
        })

        swipeToRefresh.setColorSchemeResources(R.color.colorPrimary)
        // Refresh clears every filter field, reloads page one, scrolls to the top and puts the
        // date labels, spinners and search box back to their defaults.
        swipeToRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                changeDefault()
                refreshOrderList(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
                manager.scrollToPositionWithOffset(0,20)
                tv_payment_date.text = "ငွေပေးချေသည့်ရက်"
                tv_order_date.text = "အော်ဒါတင်သည့်ရက်"
                // If a spinner was not already at position 0, this selection fires its listener,
                // which starts a separate filtered load.
                spinnerOrder.setSelection(0)
                spinnerPayment.setSelection(0)
                // Clearing the box also runs the text watcher, which updates watcherText and asks
                // for suggestions for an empty string.
                etAutoSearch.setText("")
            }
        })


        autoSuggestList = arrayListOf()
        // Choosing a suggestion searches with the box text; changeDefault runs first because it
        // blanks voucherNo, which is then set again.
        etAutoSearch.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                changeDefault()
                voucherNo = watcherText
                orderItems.clear()
                // Searches with watcherText, the live box contents, now also kept in voucherNo so
                // that paging goes on with the same voucher.
                getDataForFilter(userID,watcherText,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
            }
        }
        etAutoSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(p0: TextView?, id: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's Done action starts a search; returning false lets any other
                // action take its default handling.
                return if (id == EditorInfo.IME_ACTION_DONE){
                    changeDefault()
                    voucherNo = watcherText
                    orderItems.clear()
                    // Closes the suggestion list so it does not cover the results that are
                    // loading.
                    etAutoSearch.dismissDropDown()
                    getDataForFilter(userID,watcherText,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
                    true
                }else{
                    false
                }
            }
        })
        // Each edit asks for fresh suggestions and attaches a new adapter over the same
        // autoSuggestList, which the suggestion observer fills when data arrives.
        etAutoSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                watcherText = p0.toString()
            }
            override fun afterTextChanged(p0: Editable?) {
                getAutoSuggestData(userID,watcherText,1,10)
                autoSuggestAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, autoSuggestList)
                etAutoSearch.setAdapter(autoSuggestAdapter)
            }
        })

        when {
            isEnglish -> {
                orderStatusArray = resources.getStringArray(R.array.orderStatus_eng).toMutableList()
            }
            isUnicode -> {
                orderStatusArray = resources.getStringArray(R.array.orderStatus_uni).toMutableList()
            }
            isZawgyi -> {
                orderStatusArray = resources.getStringArray(R.array.orderStatus_zg).toMutableList()
            }
            else -> {
                orderStatusArray = resources.getStringArray(R.array.orderStatus_uni).toMutableList()
            }
        }

        // The spinner is found by id for the adapter assignment but reached through the synthetic
        // property for the listener; both refer to the same view.
        spinnerAdapterForOrder = ArrayAdapter(requireContext(),R.layout.row_custom_order_spinner_text_view, orderStatusArray)
        view.findViewById<AppCompatSpinner>(R.id.spinnerOrder).adapter = spinnerAdapterForOrder
        // A status change keeps the other spinner's id, because changeDefaultFilter resets only
        // dates, voucher and page, so both status filters combine.
        spinnerOrder.onItemSelectedListener = object  : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                changeDefaultFilter()
                orderStatusId = pos
                orderItems.clear()
                getDataForFilter(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)

            }
            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }

        when {
            isEnglish -> {
                paymentStatusArray = resources.getStringArray(R.array.aryPaymentStatus_eng).toMutableList()
            }
            isUnicode -> {
                paymentStatusArray = resources.getStringArray(R.array.aryPaymentStatus_uni).toMutableList()
            }
            isZawgyi -> {
                paymentStatusArray = resources.getStringArray(R.array.aryPaymentStatus_zg).toMutableList()
            }
            else -> {
                paymentStatusArray = resources.getStringArray(R.array.aryPaymentStatus_uni).toMutableList()
            }
        }
        // Built in the same way as the order spinner: the language flags pick the array, and the
        // chosen position becomes paymentStatusId.
        spinnerAdapterForPayment = ArrayAdapter(requireContext(),R.layout.row_custom_order_spinner_text_view,paymentStatusArray)
        view.findViewById<AppCompatSpinner>(R.id.spinnerPayment).adapter = spinnerAdapterForPayment
        spinnerPayment.onItemSelectedListener = object  : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                changeDefaultFilter()
                paymentStatusId = pos
                orderItems.clear()
                getDataForFilter(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
            }
            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }

        // The fragment itself handles clicks on both date containers through onClick at the end of
        // the class.
        payment_date_container.setOnClickListener(this)
        order_date_container.setOnClickListener(this)
    }

    // Swipe-to-refresh loader: it replaces the rows like getDataForFilter but relies on the swipe
    // indicator rather than loadingLayout.
    private fun refreshOrderList(userID:Int, voucherNo:String, paymentStatusId:Int, orderStatusId:Int,
                                 orderDate:String, paymentDate:String, pageNumber:Int, pageSize:Int){
        orderHistoryViewModel.getOrderHistoryList(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
            .observe(viewLifecycleOwner, object : Observer<Resource<List<OrderHistoryItem>>>{
                override fun onChanged(response: Resource<List<OrderHistoryItem>>?) {
                    when(response?.status){
                        Resource.Status.LOADING -> {
                            tvError.visibility = View.GONE
                        }
                        Resource.Status.SUCCESS -> {
                            loadingDialog.hideDialog()
                            tvError.visibility = View.GONE
                            // A missing data payload becomes an empty list, so success with no
                            // data shows no rows and makes checkingList empty, which stops paging.
                            val itemList = response.data?.let { it as ArrayList<OrderHistoryItem> } ?: ArrayList()
                            orderItems.clear()
                            orderItems.addAll(itemList)
                            checkingList = itemList
                            orderHistoryAdapter.notifyDataSetChanged()
                            swipeToRefresh.isRefreshing = false
                        }
                        // On error the rows are emptied and the error text is shown, and the
                        // refresh indicator is stopped.
                        Resource.Status.ERROR -> {
                            swipeToRefresh.isRefreshing = false
                            orderItems.clear()
                            orderHistoryAdapter.notifyDataSetChanged()
                            tvError.visibility = View.VISIBLE
                        }
                        else -> {}
                    }
                }
            })
    }

    // Main filtered load: it shows the full-screen loadingLayout, then on success replaces
    // orderItems and records the page in checkingList for the paging check.
    private fun getDataForFilter(userID:Int, voucherNo:String, paymentStatusId:Int, orderStatusId:Int,
                                 orderDate:String, paymentDate:String, pageNumber:Int, pageSize: Int){
        loadingLayout.visibility = View.VISIBLE
        orderHistoryViewModel.getOrderHistoryList(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
            .observe(viewLifecycleOwner, object : Observer<Resource<List<OrderHistoryItem>>>{
                override fun onChanged(response: Resource<List<OrderHistoryItem>>?) {
                    // A null response gives a null status, which goes to the empty else branch, so
                    // the screen does not change.
                    when(response?.status){
                        Resource.Status.LOADING -> {
                            tvError.visibility = View.GONE
                        }
                        Resource.Status.SUCCESS -> {
                            loadingDialog.hideDialog()
                            tvError.visibility = View.GONE
                            val itemList = response.data?.let { it as ArrayList<OrderHistoryItem> } ?: ArrayList()
                            orderItems.clear()
                            orderItems.addAll(itemList)
                            checkingList = itemList
                            orderHistoryAdapter.notifyDataSetChanged()
                            swipeToRefresh.isRefreshing = false
                            loadingLayout.visibility = View.GONE
                        }
                        // Failure empties the list and hides the refresh indicator, the loading
                        // layout and the dialog, so no spinner is left running over the error
                        // text.
                        Resource.Status.ERROR -> {
                            loadingDialog.hideDialog()
                            swipeToRefresh.isRefreshing = false
                            orderItems.clear()
                            orderHistoryAdapter.notifyDataSetChanged()
                            loadingLayout.visibility = View.GONE
                            tvError.visibility = View.VISIBLE
                        }
                        else -> {}
                    }
                }
            })
    }

    // Loads the next page and shows the small progress bar at the bottom. An error only hides that
    // bar, leaves the rows already loaded and steps the page number back.
    private fun getDataPaging(userID:Int, voucherNo:String, paymentStatusId:Int, orderStatusId:Int,
                              orderDate:String, paymentDate:String, pageNumber:Int, pageSize: Int){
        pgBar.visibility = View.VISIBLE
        // Passes the pageNumber already raised by the scroll listener, so the request is for the
        // page after the rows already shown.
        orderHistoryViewModel.getOrderHistoryList(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
            .observe(viewLifecycleOwner, object : Observer<Resource<List<OrderHistoryItem>>>{
                override fun onChanged(response: Resource<List<OrderHistoryItem>>?) {
                    when(response?.status){
                        Resource.Status.LOADING -> {
                            tvError.visibility = View.GONE
                        }
                        Resource.Status.SUCCESS -> {
                            loadingDialog.hideDialog()
                            tvError.visibility = View.GONE
                            val itemList = response.data?.let { it as ArrayList<OrderHistoryItem> } ?: ArrayList()
                            // Appends without clearing, so rows from earlier pages stay in place.
                            orderItems.addAll(itemList)
                            checkingList = itemList
                            orderHistoryAdapter.notifyDataSetChanged()
                            pgBar.visibility = View.GONE
                        }
                        // The qualified this@OrderFragment below is needed because the pageNumber
                        // parameter hides the field, and a parameter cannot be decremented.
                        Resource.Status.ERROR -> {
                            pgBar.visibility = View.GONE
                            // the page is asked for again on the next drag to the end
                            this@OrderFragment.pageNumber--
                        }
                        else -> {}
                    }
                }
            })
    }

    // Asks for voucher numbers that match the typed text and, on success, refills the suggestion
    // list used by the dropdown.
    private fun getAutoSuggestData(userID:Int, voucherNo:String, pageNumber:Int,    pageSize: Int){
        orderHistoryViewModel.getAutoSuggestVoucherNo(userID,voucherNo,pageNumber,pageSize)
            .observe(viewLifecycleOwner, object : Observer<Resource<Array<String>>>{
                override fun onChanged(response: Resource<Array<String>>?) {
                    when(response?.status){
                        Resource.Status.SUCCESS -> {
                            val itemList = response.data
                            // Null data leaves the previous suggestions in place; any list that
                            // arrives replaces them.
                            if (itemList !=null){
                                autoSuggestList.clear()
                                // At most ten suggestions are kept; a 15-item answer keeps only
                                // its first ten.
                                if (itemList.size > 10){
                                    autoSuggestList.addAll(itemList.take(10))
                                }else{
                                    autoSuggestList.addAll(itemList)
                                }
                                // Notifies whichever adapter afterTextChanged attached last, since
                                // each edit replaces autoSuggestAdapter.
                                autoSuggestAdapter.notifyDataSetChanged()
                            }
                        }
                        else -> {}
                    }
                }
            })
    }

    // Row clicks arrive here from OrderHistoryAdapter and open the detail screen with the order id
    // stored under the extra key "orderID".
    override fun onOrderHistoryItemClick(orderID: Int) {
        Intent(requireContext(),OrderDetailActivity::class.java).also {
            it.putExtra("orderID",orderID)
            requireContext().startActivity(it)
        }
    }

    // Shows a date-picker dialog; dateType "order" or "payment" picks the title and which filter
    // field the chosen date fills.
    private fun callDialog( dateType:String,context: Context){
        val builder = AlertDialog.Builder(context)
        val itemView = layoutInflater.inflate(R.layout.layout_choose_date,null)
        builder.setView(itemView)
        val myDatePicker = itemView.findViewById<DatePicker>(R.id.datePicker)
        val button = itemView.findViewById<Button>(R.id.btnOk)
        val closeImage = itemView.findViewById<ImageView>(R.id.imgClose)
        // Blocking descendant focus keeps the picker's text fields from taking focus, so dates are
        // chosen by the picker controls instead of typed in.
        myDatePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        val dialog = builder.create()
        itemView.findViewById<TextView>(R.id.tvTitle).text = if (dateType == "order") "Order Date" else "Payment Date"
        dialog.show()
        button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val year = myDatePicker.year
                // DatePicker months are zero-based, so one is added before the date string is
                // built.
                val month = (myDatePicker.month) + 1
                val day = myDatePicker.dayOfMonth
                when(dateType){
                    "order" ->{
                        itemView.findViewById<TextView>(R.id.tvTitle).text = "Order Date"
                        // Month and day are not zero-padded: the fifth of March in year Y gives
                        // "Y-3-5", and that same text goes into orderDate for the request.
                        requireView().findViewById<TextView>(R.id.tv_order_date).text = "$year-$month-$day"
                        // changeDefault also clears paymentDate, so only one date filter applies
                        // at a time; the other label is reset to match.
                        changeDefault()
                        orderDate = "$year-$month-$day"
                        orderItems.clear()
                        getDataForFilter(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
                        requireView().findViewById<TextView>(R.id.tv_payment_date).text = "ငွေပေးချေသည့်ရက်"
                    }
                    "payment" ->{
                        itemView.findViewById<TextView>(R.id.tvTitle).text = "Payment Date"
                        requireView().findViewById<TextView>(R.id.tv_payment_date).text = "$year-$month-$day"
                        changeDefault()
                        paymentDate = "$year-$month-$day"
                        orderItems.clear()
                        getDataForFilter(userID,voucherNo,paymentStatusId,orderStatusId,orderDate,paymentDate,pageNumber,pageSize)
                        requireView().findViewById<TextView>(R.id.tv_order_date).text = "အော်ဒါတင်သည့်ရက်"
                    }
                }
                // Dismissed whichever dateType was given; an unknown type closes the dialog
                // without changing anything.
                dialog.dismiss()
            }
        })
        closeImage.setOnClickListener { dialog.dismiss() }
    }

    // Full reset used before a new search, date or refresh: it clears every filter value and
    // returns to page one.
    private fun changeDefault(){
        orderDate = ""
        paymentDate = ""
        orderStatusId = 0
        paymentStatusId =0
        voucherNo = ""
        pageNumber=1
    }
    // Partial reset for spinner changes: it keeps both status ids so the other spinner's choice
    // still applies.
    private fun changeDefaultFilter(){
        orderDate = ""
        paymentDate = ""
        voucherNo = ""
        pageNumber=1
    }

    // Clicks on any other view with this listener fall through the when and are ignored.
    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.order_date_container ->{
                callDialog("order",requireContext())
            }
            R.id.payment_date_container ->{
                callDialog("payment",requireContext())
            }
        }
    }
}
