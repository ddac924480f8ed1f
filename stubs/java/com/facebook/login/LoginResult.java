// Stand-in for com.facebook.login.LoginResult of Facebook's login SDK (facebook-login, not on the
// classpath): the outcome of a successful sign-in, carrying the signed-in user's access token.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
  private final AccessToken accessToken;
  private final Set<String> recentlyGrantedPermissions;
  private final Set<String> recentlyDeniedPermissions;

  public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions,
      Set<String> recentlyDeniedPermissions) {
    this.accessToken = accessToken;
    this.recentlyGrantedPermissions = recentlyGrantedPermissions;
    this.recentlyDeniedPermissions = recentlyDeniedPermissions;
  }

  /**
   * Unlike the real class, this one has no permission getters.
   */
  public AccessToken getAccessToken() {
    return accessToken;
  }
}
