/*
 * Collects a delivery address during registration: the user picks a city and a township and types
 * a free-text address, then the fragment submits it. On view creation it loads the city list, and
 * a successful city load triggers the town load for the selected city. The current city and town
 * live in the activity-scoped MiscellaneousViewModel, which is shared with the choose-city and
 * choose-township screens reached by navigation. Pressing OK runs loadData, then changeAddress,
 * then onAddressSaved. The isNoTownship flag is set by the town load and read by the township
 * click handler.
 */
package com.jalroza.pyinnyarchunbuyer.ui.registration

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.databinding.FragmentDeliveryAddressBinding
import com.jalroza.pyinnyarchunbuyer.model.response.ChangeAddressData
import com.jalroza.pyinnyarchunbuyer.model.response.CityListResponse
import com.jalroza.pyinnyarchunbuyer.model.response.MessageResponse
import com.jalroza.pyinnyarchunbuyer.model.response.Town
import com.jalroza.pyinnyarchunbuyer.model.response.TownData
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ChangeAddressViewModel
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.isNetworkConnected
import com.jalroza.pyinnyarchunbuyer.util.setSafeOnClickListener
import com.jalroza.pyinnyarchunbuyer.util.showSnackBar
import com.jalroza.pyinnyarchunbuyer.util.showToast

class AddAndChangeAddressFragment : Fragment() {
    companion object {
        fun newInstance() = AddAndChangeAddressFragment()
        const val TAG = "AddAndChangeAddressFragment"
    }
    /**
     * Both view models are scoped to the activity, so a selection made on a chooser screen is
     * still there when this fragment's view is rebuilt on return.
     */
    private val m_viewModel : MiscellaneousViewModel by activityViewModels()
    private val viewModel : ChangeAddressViewModel by activityViewModels()
    private var userId = 0
    private lateinit var binding : FragmentDeliveryAddressBinding
    private lateinit var cityListResponse : CityListResponse
    private lateinit var townListResponse : TownData
    private var cityId = 0
    private var townId = 0
    private lateinit var address : String
    /**
     * Set only by observeTownList; while true, tapping the township label does nothing.
     */
    private var isNoTownship = false
    private lateinit var loadingDialog : LoadingDialog
    private lateinit var sharedPreference : AppSharedPreference
    /**
     * Filled from the selected or default city when the city list arrives.
     */
    var cityName = ""
    var townName = ""

    /**
     * The city load starts here, before the view is returned, so the list may still be loading
     * when the user first sees the screen.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeliveryAddressBinding.inflate(inflater,container,false)
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        userId = sharedPreference.getValueInt(getString(R.string.key_user_id))
        sharedPreference.getValueString("token")
        getData()
        // After returning from the city chooser, this shows the chosen name at once instead of
        // waiting for the list to reload.
        if (m_viewModel.isNewSelectedCity) {
            binding.tvChooseCity.text = m_viewModel.userSelectedCity.name
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.imgArrowBacka).setOnClickListener {
            requireActivity().finish()
        }
        //hide note field
        binding.etNote.visibility = View.GONE
        // Shows an error when the text is empty or longer than 1000 characters, but it does not
        // block input. changeAddress reads the field again itself, so `address` set here is only a
        // mirror of the text.
        binding.etAddress.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isNotEmpty()) {
                        if (s.length > 1000) {
                            binding.etAddress.error = getString(R.string.address_check)
                        }
                    }else {
                        binding.etAddress.error = getString(R.string.empty_address)
                    }
            }

            override fun afterTextChanged(s: Editable) {
                address = binding.etAddress.text.toString()
            }

        })

        m_viewModel.userSelectedCity
        m_viewModel.userSelectedTown
        // Both chooser destinations get the same argument, which marks this registration screen as
        // the caller.
        val bundle = bundleOf("callFrom" to "registration")
        binding.tvChooseCity.setOnClickListener {
            findNavController().navigate(R.id.action_addAndChangeAddressFragment_to_chooseCityFragment,bundle)
        }
        binding.tvChooseTownship.setOnClickListener {
            // When the selected city has no towns, the township picker is disabled so the user
            // cannot open an empty list.
            if (!isNoTownship) {
                findNavController().navigate(R.id.action_addAndChangeAddressFragment_to_chooseTownshipFragment,bundle)
            }
        }
        binding.apply {
            btnOk.setSafeOnClickListener {
                loadData()
            }
        }
    }

    /**
     * With no connection, a toast is shown and nothing is retried, so the city and town labels
     * stay as they are until the view is recreated.
     */
    private fun getData() {
        if (requireContext().isNetworkConnected()) {
            observeCityList()
        } else requireContext().showToast()
    }

    private fun observeCityList() {
        // LOADING shows the dialog, and ERROR hides it and shows the message. SUCCESS needs
        // non-null data and a non-empty city list, because it indexes element 0. If the user has
        // not picked a city, the first one becomes the selection: for a list of [A, B], A is
        // selected and displayed. In both branches the town load runs next.
        m_viewModel.getCityData().observe(viewLifecycleOwner,{ response ->
            when (response.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(binding.root, response.errorMsg.toString(), Snackbar.LENGTH_SHORT).show()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    cityListResponse = response.data!!
                    m_viewModel.cityList = response.data.cityList!!
                    if (!m_viewModel.isNewSelectedCity) {
                        m_viewModel.userSelectedCity = cityListResponse.cityList!![0]
                        binding.tvChooseCity.text = cityListResponse.cityList!![0].name
                        // The town load follows the city selection, so observeTownList reads the
                        // id of the city that was just set.
                        observeTownList()
                        cityName = cityListResponse.cityList!![0].name
                    }else {
                        cityName = m_viewModel.userSelectedCity.name
                        observeTownList()
                    }

                }
                else -> {}
            }
        })
    }

    private fun observeTownList() {
        // The id is read from the shared selection, so a city picked in the chooser loads that
        // city's towns rather than the default city's.
        cityId = m_viewModel.userSelectedCity.id
        m_viewModel.getTownData(cityId).observe(viewLifecycleOwner, { response ->
            when(response.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(binding.root, response.errorMsg.toString(), Snackbar.LENGTH_SHORT).show()

                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    townListResponse = response.data!!
                    // A null or empty town list shows fixed text, sets the flag, and stores an
                    // empty Town, so the submitted township id comes from that empty object.
                    if(townListResponse.townList.isNullOrEmpty()) {
                        binding.tvChooseTownship.text = "မြို့နယ်မရှိပါ"
                        isNoTownship = true
                        m_viewModel.userSelectedTown = Town()
                    }else {
                        isNoTownship = false
                        // When the user has not picked a town, the first town is selected, and the
                        // list is cached in the view model for the township chooser. An earlier
                        // user pick is kept, and only its name is shown.
                        if (!m_viewModel.isNewSelectedTown) {
                            m_viewModel.userSelectedTown = townListResponse.townList!![0]
                            m_viewModel.townList = townListResponse.townList
                            binding.tvChooseTownship.text = townListResponse.townList!![0].name
                            m_viewModel.userSelectedTown = townListResponse.townList!![0]

                        }else {
                            binding.tvChooseTownship.text = m_viewModel.userSelectedTown.name
                        }
                    }
                }
                else -> {}
            }
        })
    }

    private fun loadData() {
        // Submission requires two things: the city label must differ from the placeholder literal,
        // and the selected city id must be nonzero. A failed city load leaves both unmet.
        if (binding.tvChooseCity.text != "မြို့" && m_viewModel.userSelectedCity.id != 0) {
            if (requireContext().isNetworkConnected()) {
                changeAddress()
            }else requireContext().showToast()
        } else {
            Toast.makeText(requireContext(),"Please select City",Toast.LENGTH_LONG).show()
        }
    }

    private fun changeAddress() {
        address = binding.etAddress.text.toString()
        if (address.isNotEmpty()) {
            val cityId = m_viewModel.userSelectedCity.id
            // When the city has no towns, the view model holds an empty town, so 0 is sent.
            val townShipId = m_viewModel.userSelectedTown.id
            // The city and township ids come from the shared view model at submit time, not from
            // the cityId field set during loading.
            val changeAddressData = ChangeAddressData(address,cityId,townShipId,userId,12)
            // Each press of OK creates and observes a new request. Only SUCCESS continues to
            // onAddressSaved, and it assumes the response carries data.
            viewModel.changeAddress(changeAddressData).observe(viewLifecycleOwner,{
                when(it.status){
                    Resource.Status.LOADING -> {
                        loadingDialog.showDialog()
                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                        binding.root.showSnackBar(it.errorMsg.toString())
                    }
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        onAddressSaved(it.data!!)
                    }
                    else -> {

                    }
                }
            })
        }else {
            binding.etAddress.error = getString(R.string.empty_address)
        }
    }

    private fun onAddressSaved(data: MessageResponse) {
        // On the normal-login path, the user is marked as logged in, MainActivity is opened and
        // the current activity is finished. When isFbLogin is true, registration continues to the
        // phone number screen instead.
        if (!viewModel.isFbLogin) { //normal login
            sharedPreference.save(getString(R.string.key_is_login),true)
            requireContext().showToast("လိပ်စာ ထည့်သွင်းပြီးပါပြီ။")
            requireActivity().startActivity(Intent(context,MainActivity::class.java))
            activity?.finish()
        }else {
            findNavController().navigate(R.id.addPhoneNumberFragment)
        }
    }
}
