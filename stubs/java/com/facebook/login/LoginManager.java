// Stand-in for com.facebook.login.LoginManager of Facebook's login SDK (facebook-login, not on the
// classpath; facebook-core is the real library). The real one opens Facebook's sign-in dialog and
// hands the outcome to the registered callback. This one signs in one stand-in Facebook user, whose
// Facebook id is in the shop server's seed data: it makes that user the current Facebook profile
// and, once the main looper runs (as when the dialog returns), passes the callback a LoginResult
// with the user's access token. Only the members the login screen calls.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class LoginManager {
  static final String STAND_IN_USER_ID = "fb-10001";
  static final String STAND_IN_USER_NAME = "Ko Facebook";

  private static LoginManager instance;
  private FacebookCallback<LoginResult> callback;

  public static LoginManager getInstance() {
    if (instance == null) {
      instance = new LoginManager();
    }
    return instance;
  }

  /**
   * The CallbackManager is ignored here; the real LoginManager delivers the result through it from
   * onActivityResult.
   */
  public void registerCallback(CallbackManager callbackManager,
      FacebookCallback<LoginResult> callback) {
    this.callback = callback;
  }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    AccessToken token = new AccessToken("stand-in-token-" + STAND_IN_USER_ID,
        FacebookSdk.getApplicationId(), STAND_IN_USER_ID, permissions, null, null,
        AccessTokenSource.WEB_VIEW, null, null, null);
    Profile.setCurrentProfile(
        new Profile(STAND_IN_USER_ID, null, null, null, STAND_IN_USER_NAME, null));
    LoginResult result = new LoginResult(token, new HashSet<>(permissions),
        Collections.<String>emptySet());
    final FacebookCallback<LoginResult> receiver = callback;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (receiver != null) {
        receiver.onSuccess(result);
      }
    });
  }
}
