/*
 * Shows the account and member points for the user id stored in AppSharedPreference, lets the name
 * and photo be edited and saved, and opens the other profile, address, phone and language screens.
 * onViewCreated sets up the dialog and preferences, reads the user id, applies the language texts
 * and starts the account request and the three member requests before wiring the buttons. Edit
 * mode lives in isEditing and is switched only through setEditing. A picked photo is held as
 * viewModel.imageUri until changeNameAndLogo uploads it or a reload clears it. Label texts go
 * through byLanguage, which picks one of three resource variants from LanguageSharedPreference.
 */
package com.jalroza.pyinnyarchunbuyer.ui.profile

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.databinding.FragmentProfileBinding
import com.jalroza.pyinnyarchunbuyer.language.ChooseLanguageActivity
import com.jalroza.pyinnyarchunbuyer.model.response.MemberLevel
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.MemberPointViewModel
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.MyAccountViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.ui.login.SelectUserAddressActivity
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.decimalSeparator
import com.jalroza.pyinnyarchunbuyer.util.showToast
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The profile tab: the account, its member level and points, and the entries to the profile
 * screens (ProfileActivity), the address and phone screens, the language chooser and logout.
 */
class ProfileFragment : Fragment() {

    private lateinit var binding: FragmentProfileBinding
    private val viewModel: MyAccountViewModel by activityViewModels()
    private val memberPointViewModel: MemberPointViewModel by activityViewModels()
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Filled from preferences in onViewCreated; every request and the upload use it.
     */
    private var userId = 0
    private var isEditing = false
    /**
     * Null until getMemberInfo succeeds; showMemberLevel skips the level part until then.
     */
    private var memberLevel: MemberLevel? = null

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started; a null uri means nothing was picked, and the current photo
     * stays.
     */
    private val chooseImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // A non-empty imageUri is what tells changeNameAndLogo to upload a photo.
            viewModel.imageUri = uri.toString()
            binding.profileImage.setImageURI(uri)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog and userId are set before the calls below, which use them.
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        userId = sharedPreference.getValueInt(getString(R.string.key_user_id))
        // setLanguage ends by calling setEditing, so the edit button text is set in the chosen
        // language.
        setLanguage()
        getMyAccount()
        getMemberPoint()

        binding.apply {
            // The same button toggles: the first tap enters edit mode and the next one saves.
            editButton.setOnClickListener { if (isEditing) changeNameAndLogo() else setEditing(true) }
            cancelButton.setOnClickListener {
                setEditing(false)
                // Reloading the account drops the unsaved edits: it resets the name box and clears
                // imageUri.
                getMyAccount()
            }
            changeImage.setOnClickListener { chooseImage.launch("image/*") }
            // Each opens ProfileActivity with a navigation destination id as its start screen.
            pointRewardLayout.setOnClickListener { openProfileScreen(R.id.rewardFragment) }
            pointHistoryLayout.setOnClickListener { openProfileScreen(R.id.pointHistoryFragment) }
            changePasswordTextView.setOnClickListener { openProfileScreen(R.id.resetPasswordFragment) }
            ruleTextView.setOnClickListener { showPolicy() }
            changeAddressTextView.setOnClickListener {
                startActivity(Intent(context, SelectUserAddressActivity::class.java).putExtra("callFrom", "Profile"))
            }
            changePhoneNumberTextView.setOnClickListener {
                // The same address screen as above, with an extra "destination" of "addPhone".
                startActivity(
                    Intent(context, SelectUserAddressActivity::class.java)
                        .putExtra("callFrom", "Profile").putExtra("destination", "addPhone")
                )
            }
            layoutChangeLanguage.setOnClickListener {
                startActivity(ChooseLanguageActivity.newIntent(requireContext()).putExtra("callAfterLogin", true))
            }
            layoutLogout.setOnClickListener { logout() }
        }
    }

    private fun setLanguage() {
        binding.apply {
            pointHistoryTextView.text = byLanguage(R.string.profile_point_history_eng, R.string.profile_point_history_uni, R.string.profile_point_history_zg)
            ruleTextView.text = byLanguage(R.string.profile_rule_eng, R.string.profile_rule_uni, R.string.profile_rule_zg)
            changePasswordTextView.text = byLanguage(R.string.profile_change_password_eng, R.string.profile_change_password_uni, R.string.profile_change_password_zg)
            changeAddressTextView.text = byLanguage(R.string.profile_change_address_eng, R.string.profile_change_address_uni, R.string.profile_change_address_zg)
            changePhoneNumberTextView.text = byLanguage(R.string.profile_change_phone_eng, R.string.profile_change_phone_uni, R.string.profile_change_phone_zg)
            tvChooseLanguage.text = byLanguage(R.string.profile_language_eng, R.string.profile_language_uni, R.string.profile_language_zg)
            logoutTextView.text = byLanguage(R.string.profile_logout_eng, R.string.profile_logout_uni, R.string.profile_logout_zg)
            cancelButton.text = byLanguage(R.string.cancel_eng, R.string.cancel_uni, R.string.cancel_zg)
        }
        // Re-applied so that the edit button gets the text for the current mode.
        setEditing(isEditing)
    }

    private fun getMyAccount() {
        loadingDialog.observe(viewModel.getMyAccount(userId), viewLifecycleOwner) { result ->
            val account = result!!
            binding.accountNameTextView.text = account.name
            binding.nameEditText.setText(account.name)
            binding.EmailTextView.text = account.email
            // The email row is hidden when the account has no email.
            binding.layoutEmail.visibility = if (account.email.isEmpty()) View.GONE else View.VISIBLE
            // Discards any photo that was picked but not saved, so a later save sends only the
            // name.
            viewModel.imageUri = ""
            // Shows the placeholder image until the account photo loads.
            Glide.with(this).load(account.url).placeholder(R.drawable.img1).into(binding.profileImage)
        }
    }

    /**
     * In edit mode the name becomes an edit box, the photo gets its change button, and the edit
     * button saves.
     */
    private fun setEditing(editing: Boolean) {
        isEditing = editing
        binding.apply {
            accountNameTextView.visibility = if (editing) View.GONE else View.VISIBLE
            nameLayout.visibility = if (editing) View.VISIBLE else View.GONE
            changeImage.visibility = if (editing) View.VISIBLE else View.GONE
            cancelButton.visibility = if (editing) View.VISIBLE else View.GONE
            editButton.text = if (editing) byLanguage(R.string.profile_save_eng, R.string.profile_save_uni, R.string.profile_save_zg)
            else byLanguage(R.string.profile_edit_eng, R.string.profile_edit_uni, R.string.profile_edit_zg)
        }
    }

    private fun changeNameAndLogo() {
        // The photo is sent only when a new one was chosen; the name is sent either way.
        val file = if (viewModel.imageUri.isEmpty()) null else {
            // The whole image is read into memory; use closes the stream even if reading throws.
            val bytes = requireContext().contentResolver.openInputStream(Uri.parse(viewModel.imageUri))!!.use { it.readBytes() }
            // Sent as the form field "File" with the filename logo.jpg, whatever type was picked.
            MultipartBody.Part.createFormData("File", "logo.jpg", bytes.toRequestBody("image/*".toMediaTypeOrNull()))
        }
        // The user id goes as a string, together with the text in the name box.
        val saved = viewModel.changeNameAndLogo(file, userId.toString(), binding.nameEditText.text.toString(), "12")
        // The callback ignores its result; it shows the saved toast, leaves edit mode and reloads
        // the account.
        loadingDialog.observe(saved, viewLifecycleOwner) {
            showToast(requireActivity(), byLanguage(R.string.profile_saved_eng, R.string.profile_saved_uni, R.string.profile_saved_zg))
            setEditing(false)
            getMyAccount()
        }
    }

    private fun getMemberPoint() {
        // The three requests are independent and may answer in any order; only SUCCESS is handled,
        // and other statuses leave the view as it is.
        memberPointViewModel.getMemberPointByUserID(userId).observe(viewLifecycleOwner) { result ->
            if (result.status == Resource.Status.SUCCESS) {
                memberPointViewModel.mpData = result.data!!
                showMemberLevel()
            }
        }
        memberPointViewModel.getMemberInfo(userId).observe(viewLifecycleOwner) { result ->
            if (result.status == Resource.Status.SUCCESS) {
                memberLevel = result.data!!
                showMemberLevel()
            }
        }
        memberPointViewModel.getMemberConfig().observe(viewLifecycleOwner) { result ->
            if (result.status == Resource.Status.SUCCESS) {
                memberPointViewModel.memberLevelData = result.data!!
                showMemberLevel()
            }
        }
    }

    /**
     * Runs as each of the three answers arrives: the bar fills from the level's minimum to its
     * maximum, and the maximum is named by the next level when there is one.
     */
    private fun showMemberLevel() {
        val points = memberPointViewModel.mpData
        binding.tvTotalMemberPoint.text = byLanguage(R.string.profile_points_eng, R.string.profile_points_uni, R.string.profile_points_zg, decimalSeparator(points.totalPoint))
        binding.tvAcceptPoint.text = byLanguage(R.string.profile_accept_points_eng, R.string.profile_accept_points_uni, R.string.profile_accept_points_zg, decimalSeparator(points.acceptPoint))
        // The point texts are written first; the level name, bar and maximum wait until the level
        // has arrived.
        val level = memberLevel ?: return
        binding.tvMemberLevel.text = level.name
        // Example: a level with minPoint 1000 and maxPoint 5000 and a total of 2500 gives a bar
        // max of 4000 and progress of 1500.
        binding.pbMemberLevel.max = level.maxPoint - level.minPoint
        binding.pbMemberLevel.progress = points.totalPoint - level.minPoint
        // Takes the first level in list order whose minPoint is above the current one; when none
        // qualifies, only the maximum is shown.
        val nextLevel = memberPointViewModel.memberLevelData.firstOrNull { it.minPoint > level.minPoint }
        binding.tvMaxPoint.text = if (nextLevel == null) decimalSeparator(level.maxPoint)
        else "${decimalSeparator(level.maxPoint)} (${nextLevel.name})"
    }

    private fun showPolicy() {
        // Fetches the policy on every tap and shows its title and content in a dialog.
        loadingDialog.observe(viewModel.getPolicy(), viewLifecycleOwner) { result ->
            AlertDialog.Builder(requireContext())
                .setTitle(result!!.title)
                .setMessage(result.content)
                .setPositiveButton(byLanguage(R.string.ok_eng, R.string.ok_uni, R.string.ok_zg), null)
                .show()
        }
    }

    private fun openProfileScreen(destination: Int) {
        // ProfileActivity starts its navigation graph on this id.
        startActivity(Intent(context, ProfileActivity::class.java).putExtra("destination", destination))
    }

    /**
     * Logging out clears the login flags, the user id and the token, then the main screen starts
     * again on its home tab.
     */
    private fun logout() {
        // The login flags, the user id and the token key are overwritten rather than removed.
        sharedPreference.save(getString(R.string.key_is_login), false)
        sharedPreference.save(getString(R.string.key_is_facebook_register), false)
        sharedPreference.save(getString(R.string.key_user_id), 0)
        sharedPreference.save("token", "")
        // The current activity is finished before a new MainActivity is started from this
        // fragment.
        requireActivity().finish()
        startActivity(Intent(activity, MainActivity::class.java))
    }
}

/**
 * The string in the chosen language: English, then Unicode, then Zawgyi, Unicode when none is
 * chosen (as MainActivity picks its tab titles).
 */
private fun Fragment.byLanguage(eng: Int, uni: Int, zg: Int, vararg args: Any): String {
    // The flags are checked in the order english, unicode, zawgyi, so the first one set wins; any
    // args are passed to getString as format arguments, such as the formatted point totals.
    val langSharedPref = LanguageSharedPreference(requireContext())
    return getString(
        when {
            langSharedPref.getValueBoolean("english", false) -> eng
            langSharedPref.getValueBoolean("unicode", false) -> uni
            langSharedPref.getValueBoolean("zawgyi", false) -> zg
            else -> uni
        }, *args
    )
}
