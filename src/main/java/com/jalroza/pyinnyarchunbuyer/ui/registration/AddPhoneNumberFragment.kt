/*
 * Checks the typed phone number and the network, then sends the number with the user id stored in
 * AppSharedPreference through a fragment-scoped ChangePhoneNumberViewModel. It reacts to each
 * Resource state the call emits. LOADING shows the loading dialog. ERROR hides the dialog and
 * shows the error text in a snackbar. SUCCESS hides the dialog and then branches on the
 * activity-scoped ChangeAddressViewModel.isProfile flag. The dialog and preferences are created in
 * onCreateView, so both exist before any click can reach changePhoneNumber.
 */
package com.jalroza.pyinnyarchunbuyer.ui.registration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.response.ChangePhoneNumberData
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ChangeAddressViewModel
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ChangePhoneNumberViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.isNetworkConnected
import com.jalroza.pyinnyarchunbuyer.util.setSafeOnClickListener
import com.jalroza.pyinnyarchunbuyer.util.showSnackBar
import com.jalroza.pyinnyarchunbuyer.util.showToast

/**
 * Saves the user's phone number: the last step of a Facebook login (which then counts as registered
 * and opens MainActivity), or a change from the profile (which goes back).
 */
class AddPhoneNumberFragment : Fragment() {
    /**
     * Fragment-scoped, so its state ends with this fragment, unlike addressViewModel, which is
     * shared with the activity.
     */
    private val viewModel : ChangePhoneNumberViewModel by viewModels()
    /**
     * Read only for isProfile. Whichever screen of the activity sets that flag decides which
     * SUCCESS path runs.
     */
    private val addressViewModel : ChangeAddressViewModel by activityViewModels()
    private lateinit var loadingDialog : LoadingDialog
    private lateinit var sharedPreference : AppSharedPreference

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        return inflater.inflate(R.layout.fragment_add_phone_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val etPhoneNumber = view.findViewById<EditText>(R.id.etAddPhoneNumber)
        // An empty field gets an inline error and sends nothing, and a missing network shows a
        // toast. Only a non-empty number with a connection reaches changePhoneNumber. The field is
        // not trimmed, so spaces alone count as a number.
        view.findViewById<Button>(R.id.btnSavePhoneNumber).setSafeOnClickListener {
            val phoneNumber = etPhoneNumber.text.toString()
            if (phoneNumber.isEmpty()) {
                etPhoneNumber.error = getString(R.string.phone_required)
            } else if (requireContext().isNetworkConnected()) {
                changePhoneNumber(phoneNumber)
            } else requireContext().showToast()
        }
    }

    private fun changePhoneNumber(phoneNumber: String) {
        // getValueInt returns 0 when no user id has been saved, and that 0 is then sent as the
        // user id.
        val userId = sharedPreference.getValueInt(getString(R.string.key_user_id))
        // A new LiveData is observed on each save. It is tied to viewLifecycleOwner, so its
        // observer is dropped with the view.
        viewModel.changePhoneNumber(ChangePhoneNumberData(userId, phoneNumber)).observe(viewLifecycleOwner, {
            when (it.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    requireView().showSnackBar(it.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // From the profile, onBackPressed returns to the previous screen. Otherwise
                    // the Facebook-registration flag is saved as true before MainActivity starts,
                    // and this activity finishes so that back does not return here.
                    if (addressViewModel.isProfile) {
                        requireActivity().onBackPressed()
                    } else {
                        sharedPreference.save(getString(R.string.key_is_facebook_register), true)
                        startActivity(Intent(context, MainActivity::class.java))
                        activity?.finish()
                    }
                }
            }
        })
    }
}
