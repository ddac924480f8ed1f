/*
 * Logs a user in by phone and password or through Facebook. Both paths go through LoginViewModel,
 * and LoadingDialog shows progress while the response is awaited. Every successful path saves the
 * token and user id first, then either sets a login flag or sends the user to
 * SelectUserAddressActivity, and always finishes. RegisterFragment reuses onLoggedIn, so a new
 * account follows the same steps as a phone login.
 */
package com.jalroza.pyinnyarchunbuyer.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.FacebookUserData
import com.jalroza.pyinnyarchunbuyer.model.UserData
import com.jalroza.pyinnyarchunbuyer.model.response.Token
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import com.jalroza.pyinnyarchunbuyer.util.LoadingDialog
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar
import com.jalroza.pyinnyarchunbuyer.util.isNetworkConnected
import com.jalroza.pyinnyarchunbuyer.util.setSafeOnClickListener
import com.jalroza.pyinnyarchunbuyer.util.showToast
import kotlinx.android.synthetic.main.activity_login.*

/**
 * Signs a user in with phone and password or with Facebook, or opens registration. An account that
 * still lacks its address (or, from Facebook, its phone) goes on to SelectUserAddressActivity.
 */
class LoginActivity : AppCompatActivity(R.layout.activity_login) {
    private val viewModel: LoginViewModel by viewModels()
    // The Facebook SDK delivers its login result only through this manager, which is why
    // onActivityResult forwards to it.
    private val callbackManager = CallbackManager.Factory.create()
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place when the content
        // layout is inflated.
        getDefaultThemeNoActionBar(this)
        super.onCreate(savedInstanceState)
        sharedPreference = AppSharedPreference(this)
        loadingDialog = LoadingDialog(this)

        btnLogin.setSafeOnClickListener {
            val phone = etLoginPhone.text.toString()
            val password = etLoginPassword.text.toString()
            // Empty fields stop the request at once. The network check comes next, and the
            // no-argument showToast covers the offline case.
            if (phone.isEmpty() || password.isEmpty()) {
                showToast(getString(R.string.login_required))
            } else if (isNetworkConnected()) {
                login(UserData(phone, password))
            } else showToast()
        }

        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // Profile.getCurrentProfile() can be null right after login, so the name falls
                // back to "".
                facebookLogin(FacebookUserData(result.accessToken.userId, Profile.getCurrentProfile()?.name ?: ""))
            }

            // A cancelled Facebook login is silent and leaves the screen as it was.
            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                showToast(error.message.toString())
            }
        })
        btnFacebookLogin.setSafeOnClickListener {
            if (isNetworkConnected()) {
                LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile"))
            } else showToast()
        }

        // The form goes on the back stack, so Back returns to the login form instead of closing
        // the activity.
        tvRegister.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.loginContainer, RegisterFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun login(userData: UserData) {
        loadingDialog.observe(viewModel.login(userData), this) { response ->
            val data = response!!
            onLoggedIn(data.token, data.userId, data.hasAddress)
        }
    }

    /** Keeps the session; an account without an address adds one first, which completes the login. */
    fun onLoggedIn(token: Token, userId: Int, hasAddress: Boolean) {
        saveSession(token, userId)
        // key_is_login is set only when the account already has an address.
        if (hasAddress) {
            sharedPreference.save(getString(R.string.key_is_login), true)
        } else {
            // The "callFrom" extra tells SelectUserAddressActivity that a phone login or a
            // registration opened it.
            startActivity(Intent(this, SelectUserAddressActivity::class.java).putExtra("callFrom", "Login"))
        }
        // The activity finishes on both branches, so Back cannot return to the login screen.
        finish()
    }

    private fun facebookLogin(facebookUserData: FacebookUserData) {
        loadingDialog.observe(viewModel.facebookLogin(facebookUserData), this) { response ->
            val data = response!!
            saveSession(data.token, data.userId)
            // Facebook sets key_is_facebook_register, not key_is_login. If hasAddress is true and
            // hasPhone is false, the "addPhone" destination is added. If both are false, only
            // callFrom "FbLogin" is sent.
            if (data.hasAddress && data.hasPhone) {
                sharedPreference.save(getString(R.string.key_is_facebook_register), true)
            } else {
                val intent = Intent(this, SelectUserAddressActivity::class.java).putExtra("callFrom", "FbLogin")
                if (data.hasAddress) intent.putExtra("destination", "addPhone")
                startActivity(intent)
            }
            finish()
        }
    }

    // The token is stored under the literal key "token", while the user id uses a string resource
    // as its key.
    private fun saveSession(token: Token, userId: Int) {
        sharedPreference.save("token", token.accessToken)
        sharedPreference.save(getString(R.string.key_user_id), userId)
    }
}
