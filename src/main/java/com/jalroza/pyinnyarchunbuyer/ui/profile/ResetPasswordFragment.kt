/*
 * Checks a new password against three rules as it is typed and again on submit, then sends it with
 * the stored user id through the activity-scoped ChangePasswordViewModel. checkPassword both
 * colours the hints and returns the verdict, so changePassword reuses it. On success the host
 * activity is finished.
 */
package com.jalroza.pyinnyarchunbuyer.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.databinding.FragmentResetPasswordBinding
import com.jalroza.pyinnyarchunbuyer.model.response.ChangePasswordData
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ChangePasswordViewModel
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.showToast

/**
 * A new password with its confirmation; the three rule hints turn green as the password meets them.
 */
class ResetPasswordFragment : Fragment() {

    private lateinit var binding: FragmentResetPasswordBinding
    private val viewModel: ChangePasswordViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        // Every edit re-runs the check, so the hints follow the text as it changes.
        binding.newPasswordEditText.doAfterTextChanged { checkPassword(it.toString()) }
        binding.changePasswordButton.setOnClickListener { changePassword() }
    }

    /** Colours each rule hint by whether the password meets it; true when it meets all three. */
    private fun checkPassword(password: String): Boolean {
        // The rules are at least 6 characters, at least one letter and at least one digit; for
        // example, abc123 meets all three, while abcdef misses the digit rule. isLetter and
        // isDigit accept any Unicode letter or digit.
        val rules = listOf(
            binding.passwordConstrain1TextView to (password.length >= 6),
            binding.passwordConstrain2TextView to password.any { it.isLetter() },
            binding.passwordConstrain3TextView to password.any { it.isDigit() }
        )
        rules.forEach { (hint, met) ->
            hint.setTextColor(resources.getColor(if (met) R.color.profile_green else R.color.default_text_color))
        }
        return rules.all { it.second }
    }

    private fun changePassword() {
        val password = binding.newPasswordEditText.text.toString()
        // Old errors are cleared first so that only the current failure shows.
        binding.newPasswordTIL.error = null
        binding.confirmPasswordTIL.error = null
        // Checked again here because the hints refresh only on a text change; the match with the
        // confirmation is tested only after the rules pass, so at most one error shows.
        if (!checkPassword(password)) {
            binding.newPasswordTIL.error = getString(R.string.profile_password_rules)
        } else if (password != binding.confirmPasswordEditText.text.toString()) {
            binding.confirmPasswordTIL.error = getString(R.string.profile_password_mismatch)
        } else {
            // Read from the user-id key in AppSharedPreference.
            val userId = AppSharedPreference(requireContext()).getValueInt(getString(R.string.key_user_id))
            // The callback ignores its result; it shows a toast and closes the host activity.
            loadingDialog.observe(viewModel.changePassword(ChangePasswordData(userId, password)), viewLifecycleOwner) {
                showToast(requireActivity(), getString(R.string.profile_password_changed))
                requireActivity().finish()
            }
        }
    }
}
