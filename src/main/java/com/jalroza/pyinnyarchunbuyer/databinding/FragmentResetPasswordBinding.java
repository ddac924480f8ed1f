/*
 * Binds the password-reset layout, whose root is a RelativeLayout, to nine typed fields. These are
 * the new and confirm password inputs, each with its container, the submit button, its surrounding
 * layout, and three text views for password rules. inflate always leads to bind, which checks
 * every id before constructing the object and throws, naming the first absent id, if any is
 * missing.
 */
package com.jalroza.pyinnyarchunbuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroza.pyinnyarchunbuyer.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the given root to RelativeLayout, so a different root class
   * throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final LinearLayout changePasswordLayout;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordTIL;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordTIL;

  /**
   * The three rule text views are separate ids, and the lookups run in the order 1, 2, 3. If two
   * of them are missing, only the lower-numbered one is reported.
   */
  @NonNull
  public final TextView passwordConstrain1TextView;

  @NonNull
  public final TextView passwordConstrain2TextView;

  @NonNull
  public final TextView passwordConstrain3TextView;

  /**
   * Private, so only bind, after its null checks, creates instances.
   */
  private FragmentResetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changePasswordButton, @NonNull LinearLayout changePasswordLayout,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordTIL, @NonNull TextInputEditText newPasswordEditText,
      @NonNull TextInputLayout newPasswordTIL, @NonNull TextView passwordConstrain1TextView,
      @NonNull TextView passwordConstrain2TextView,
      @NonNull TextView passwordConstrain3TextView) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordLayout = changePasswordLayout;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTIL = confirmPasswordTIL;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordTIL = newPasswordTIL;
    this.passwordConstrain1TextView = passwordConstrain1TextView;
    this.passwordConstrain2TextView = passwordConstrain2TextView;
    this.passwordConstrain3TextView = passwordConstrain3TextView;
  }

  /**
   * Returns the RelativeLayout with its concrete type, so callers need no cast back from View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, while parent, if given, still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Each break carries control straight to the throw below with id holding the failed lookup.
    // Success exits only through the return inside the block.
    missingId: {
      id = R.id.changePasswordButton;
      Button changePasswordButton = rootView.findViewById(id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.changePasswordLayout;
      LinearLayout changePasswordLayout = rootView.findViewById(id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = rootView.findViewById(id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordTIL;
      TextInputLayout confirmPasswordTIL = rootView.findViewById(id);
      if (confirmPasswordTIL == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      TextInputEditText newPasswordEditText = rootView.findViewById(id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordTIL;
      TextInputLayout newPasswordTIL = rootView.findViewById(id);
      if (newPasswordTIL == null) {
        break missingId;
      }

      id = R.id.passwordConstrain1TextView;
      TextView passwordConstrain1TextView = rootView.findViewById(id);
      if (passwordConstrain1TextView == null) {
        break missingId;
      }

      id = R.id.passwordConstrain2TextView;
      TextView passwordConstrain2TextView = rootView.findViewById(id);
      if (passwordConstrain2TextView == null) {
        break missingId;
      }

      id = R.id.passwordConstrain3TextView;
      TextView passwordConstrain3TextView = rootView.findViewById(id);
      if (passwordConstrain3TextView == null) {
        break missingId;
      }

      // The children are passed in constructor parameter order, and the root cast runs only after
      // all nine lookups have succeeded.
      return new FragmentResetPasswordBinding((RelativeLayout) rootView, changePasswordButton,
          changePasswordLayout, confirmPasswordEditText, confirmPasswordTIL, newPasswordEditText,
          newPasswordTIL, passwordConstrain1TextView, passwordConstrain2TextView,
          passwordConstrain3TextView);
    }
    // Worked case: with changePasswordButton and changePasswordLayout found but
    // confirmPasswordEditText absent, the lookups stop at the third id. getResourceName then gives
    // package:id/confirmPasswordEditText, which is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
