/*
 * Collects a name, phone, password and an optional profile photo, checks them, and sends
 * RegisterData through the LoginViewModel it shares with the host activity. A successful response
 * goes to LoginActivity.onLoggedIn, so the new account is then treated like a phone login. A
 * picked photo is kept only as a base64 JPEG string in image.
 */
package com.jalroza.pyinnyarchunbuyer.ui.login

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.databinding.FragmentRegisterBinding
import com.jalroza.pyinnyarchunbuyer.model.request.RegisterData
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.isNetworkConnected
import com.jalroza.pyinnyarchunbuyer.util.setSafeOnClickListener
import com.jalroza.pyinnyarchunbuyer.util.showToast
import com.jalroza.pyinnyarchunbuyer.util.toBase64Jpeg

/** Registration, shown over the login screen; the new account is then logged in like a phone login. */
class RegisterFragment : Fragment() {
    /**
     * Scoped to the activity, so this is the same LoginViewModel instance that LoginActivity uses.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    private lateinit var binding: FragmentRegisterBinding
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Stays "" when no photo is picked, and RegisterData is then sent with that empty value.
     */
    private var image = ""

    /**
     * The launcher is registered in a field initializer because the Activity Result API requires
     * registration before the fragment is started. A null uri means the picker was cancelled.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // use closes the input stream once the bitmap has been decoded.
            val bitmap = requireContext().contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            binding.profileImage.setImageBitmap(bitmap)
            image = bitmap.toBase64Jpeg()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.editImage.setOnClickListener { pickImage.launch("image/*") }
        binding.registerButton.setSafeOnClickListener { register() }
    }

    private fun register() {
        val name = binding.nameEditText.text.toString()
        val phone = binding.phoneNumberEditText.text.toString()
        val password = binding.passwordEditText.text.toString()
        // Every error is set or cleared on each tap, so errors from an earlier attempt disappear
        // once their field is fixed.
        binding.nameTIL.error = if (name.isEmpty()) getString(R.string.register_name_required) else null
        binding.phoneNumberTIL.error = if (phone.isEmpty()) getString(R.string.register_phone_required) else null
        binding.passwordTIL.error = if (password.isEmpty()) getString(R.string.register_password_required) else null
        binding.confirmPasswordTIL.error =
            if (password != binding.confirmPasswordEditText.text.toString()) getString(R.string.register_password_mismatch) else null
        // Every field error is shown before returning. For example, an empty name together with
        // passwords "a" and "b" marks both the name field and the confirm field.
        if (name.isEmpty() || phone.isEmpty() || password.isEmpty() || binding.confirmPasswordTIL.error != null) return
        // The terms checkbox is checked only after the fields pass, and it is reported with a
        // toast rather than a field error.
        if (!binding.agreeCheckBoxRegister.isChecked) {
            requireContext().showToast(getString(R.string.register_terms_required))
        } else if (requireContext().isNetworkConnected()) {
            // The observer uses viewLifecycleOwner, so it ends with the fragment's view. The
            // success block casts the host to LoginActivity, so this fragment works only inside
            // that activity.
            loadingDialog.observe(viewModel.register(RegisterData(name, phone, password, image)), viewLifecycleOwner) { response ->
                val data = response!!
                (requireActivity() as LoginActivity).onLoggedIn(data.token, data.userId, data.hasAddress)
            }
        } else requireContext().showToast()
    }
}
