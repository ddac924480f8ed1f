/*
 * Binds the registration screen layout, whose root is a LinearLayout, to 16 typed fields. It
 * covers paired text input containers and editors for name, phone number, password and
 * confirmation, plus the profile image, check box and button. As in the other bindings, both
 * inflate methods delegate to bind. bind finds every id under the root, builds the object only
 * when all are present, and otherwise throws, naming the first id it could not find.
 */
package com.jalroza.pyinnyarchunbuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroza.pyinnyarchunbuyer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Holds the layout's root, which bind casts to LinearLayout. A root of any other class makes
   * bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBoxRegister;

  /**
   * Each text input appears twice: once as its TextInputLayout container and once as the
   * TextInputEditText inside it. Both are looked up by their own ids, so both ids must exist in
   * the layout.
   */
  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordTIL;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final LinearLayout layoutTermPrivacy;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputLayout nameTIL;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTIL;

  @NonNull
  public final TextInputEditText phoneNumberEditText;

  @NonNull
  public final TextInputLayout phoneNumberTIL;

  /**
   * Bound from the id profile_image. The profile binding uses the same id, but each bind searches
   * only its own root, so the two never mix.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvTermPrivacyRegister;

  /**
   * Reachable only through bind, so every field is non-null by the time an instance exists.
   */
  private FragmentRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreeCheckBoxRegister, @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordTIL, @NonNull ImageView editImage,
      @NonNull LinearLayout layoutTermPrivacy, @NonNull TextInputEditText nameEditText,
      @NonNull TextInputLayout nameTIL, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordTIL, @NonNull TextInputEditText phoneNumberEditText,
      @NonNull TextInputLayout phoneNumberTIL, @NonNull CircleImageView profileImage,
      @NonNull RelativeLayout profileLayout, @NonNull Button registerButton,
      @NonNull TextView tvAccept, @NonNull TextView tvTermPrivacyRegister) {
    this.rootView = rootView;
    this.agreeCheckBoxRegister = agreeCheckBoxRegister;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTIL = confirmPasswordTIL;
    this.editImage = editImage;
    this.layoutTermPrivacy = layoutTermPrivacy;
    this.nameEditText = nameEditText;
    this.nameTIL = nameTIL;
    this.passwordEditText = passwordEditText;
    this.passwordTIL = passwordTIL;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberTIL = phoneNumberTIL;
    this.profileImage = profileImage;
    this.profileLayout = profileLayout;
    this.registerButton = registerButton;
    this.tvAccept = tvAccept;
    this.tvTermPrivacyRegister = tvTermPrivacyRegister;
  }

  /**
   * Returns the LinearLayout itself, so callers need no cast back from View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout's root and not parent.
    // Passing parent still gives the root layout params matching that container.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Leaving this block early by break is the only way to reach the throw below. Falling through
    // is impossible, because the block ends in a return.
    missingId: {
      id = R.id.agreeCheckBoxRegister;
      // Assigning the generic findViewById result casts it here. A view of the wrong class under
      // this id throws ClassCastException, not the missing-view error.
      CheckBox agreeCheckBoxRegister = rootView.findViewById(id);
      if (agreeCheckBoxRegister == null) {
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

      id = R.id.editImage;
      ImageView editImage = rootView.findViewById(id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.layoutTermPrivacy;
      LinearLayout layoutTermPrivacy = rootView.findViewById(id);
      if (layoutTermPrivacy == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextInputEditText nameEditText = rootView.findViewById(id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameTIL;
      TextInputLayout nameTIL = rootView.findViewById(id);
      if (nameTIL == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordTIL;
      TextInputLayout passwordTIL = rootView.findViewById(id);
      if (passwordTIL == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      TextInputEditText phoneNumberEditText = rootView.findViewById(id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberTIL;
      TextInputLayout phoneNumberTIL = rootView.findViewById(id);
      if (phoneNumberTIL == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      RelativeLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      TextView tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvTermPrivacyRegister;
      TextView tvTermPrivacyRegister = rootView.findViewById(id);
      if (tvTermPrivacyRegister == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all 16 child lookups have succeeded.
      return new FragmentRegisterBinding((LinearLayout) rootView, agreeCheckBoxRegister,
          confirmPasswordEditText, confirmPasswordTIL, editImage, layoutTermPrivacy, nameEditText,
          nameTIL, passwordEditText, passwordTIL, phoneNumberEditText, phoneNumberTIL, profileImage,
          profileLayout, registerButton, tvAccept, tvTermPrivacyRegister);
    }
    // Worked case: if registerButton is absent but every id before it was found, id holds
    // R.id.registerButton, and the message ends with its full resource name in the form
    // package:id/registerButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
