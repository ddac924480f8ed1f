// Stand-in for com.facebook.FacebookCallback of Facebook's login SDK (facebook-common, which comes with
// facebook-login and is not on the classpath; facebook-core is the real library): the callback that
// receives the result of a Facebook sign-in. Only the members the login screen implements.
package com.facebook;

public interface FacebookCallback<RESULT> {
  void onSuccess(RESULT result);

  void onCancel();

  void onError(FacebookException error);
}
