/*
 * Binds the views of the profile screen layout to typed, non-null fields, so callers can reach
 * each widget without doing their own lookups. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * finds each of the 34 child views by id and hands them, with the root, to the private
 * constructor. The object holds only final references and adds no state of its own. If any id is
 * absent from the tree, bind throws instead of returning a partial binding.
 */
package com.jalroza.pyinnyarchunbuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.pyinnyarchunbuyer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The outermost view of the layout, typed as NestedScrollView because bind casts the given root
   * to that class before storing it here.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The field keeps the capital E of its id EmailTextView, unlike every other field in this class.
   */
  @NonNull
  public final TextView EmailTextView;

  @NonNull
  public final TextView accountNameTextView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView changeAddressTextView;

  @NonNull
  public final ImageView changeImage;

  @NonNull
  public final ImageView changeLogoName;

  @NonNull
  public final TextView changePasswordTextView;

  @NonNull
  public final TextView changePhoneNumberTextView;

  @NonNull
  public final Button editButton;

  /**
   * Holds the view whose id is iv_language. The underscore ids profile_image and temp_layout are
   * likewise stored under the camel-case fields profileImage and tempLayout.
   */
  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final RelativeLayout layoutChangeLanguage;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final RelativeLayout layoutLogout;

  @NonNull
  public final ConstraintLayout layoutNameProfile;

  @NonNull
  public final RelativeLayout layoutToAcceptPoint;

  @NonNull
  public final TextView logoutTextView;

  @NonNull
  public final RelativeLayout memberLevelLayout;

  /**
   * A plain EditText rather than a material input field. If the view under this id is of an
   * unrelated class, bind fails with ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ProgressBar pbMemberLevel;

  @NonNull
  public final LinearLayout pointHistoryLayout;

  @NonNull
  public final TextView pointHistoryTextView;

  @NonNull
  public final LinearLayout pointRewardLayout;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final LinearLayout qqq;

  @NonNull
  public final TextView ruleTextView;

  @NonNull
  public final LinearLayout tempLayout;

  @NonNull
  public final TextView tvAcceptPoint;

  @NonNull
  public final TextView tvChooseLanguage;

  @NonNull
  public final TextView tvMaxPoint;

  @NonNull
  public final TextView tvMemberLevel;

  @NonNull
  public final TextView tvTotalMemberPoint;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The constructor only stores the references it receives.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView, @NonNull TextView EmailTextView,
      @NonNull TextView accountNameTextView, @NonNull Button cancelButton,
      @NonNull TextView changeAddressTextView, @NonNull ImageView changeImage,
      @NonNull ImageView changeLogoName, @NonNull TextView changePasswordTextView,
      @NonNull TextView changePhoneNumberTextView, @NonNull Button editButton,
      @NonNull ImageView ivLanguage, @NonNull ImageView ivLogout,
      @NonNull RelativeLayout layoutChangeLanguage, @NonNull LinearLayout layoutEmail,
      @NonNull RelativeLayout layoutLogout, @NonNull ConstraintLayout layoutNameProfile,
      @NonNull RelativeLayout layoutToAcceptPoint, @NonNull TextView logoutTextView,
      @NonNull RelativeLayout memberLevelLayout, @NonNull EditText nameEditText,
      @NonNull RelativeLayout nameLayout, @NonNull LinearLayout parentLayout,
      @NonNull ProgressBar pbMemberLevel, @NonNull LinearLayout pointHistoryLayout,
      @NonNull TextView pointHistoryTextView, @NonNull LinearLayout pointRewardLayout,
      @NonNull CircleImageView profileImage, @NonNull LinearLayout qqq,
      @NonNull TextView ruleTextView, @NonNull LinearLayout tempLayout,
      @NonNull TextView tvAcceptPoint, @NonNull TextView tvChooseLanguage,
      @NonNull TextView tvMaxPoint, @NonNull TextView tvMemberLevel,
      @NonNull TextView tvTotalMemberPoint) {
    this.rootView = rootView;
    this.EmailTextView = EmailTextView;
    this.accountNameTextView = accountNameTextView;
    this.cancelButton = cancelButton;
    this.changeAddressTextView = changeAddressTextView;
    this.changeImage = changeImage;
    this.changeLogoName = changeLogoName;
    this.changePasswordTextView = changePasswordTextView;
    this.changePhoneNumberTextView = changePhoneNumberTextView;
    this.editButton = editButton;
    this.ivLanguage = ivLanguage;
    this.ivLogout = ivLogout;
    this.layoutChangeLanguage = layoutChangeLanguage;
    this.layoutEmail = layoutEmail;
    this.layoutLogout = layoutLogout;
    this.layoutNameProfile = layoutNameProfile;
    this.layoutToAcceptPoint = layoutToAcceptPoint;
    this.logoutTextView = logoutTextView;
    this.memberLevelLayout = memberLevelLayout;
    this.nameEditText = nameEditText;
    this.nameLayout = nameLayout;
    this.parentLayout = parentLayout;
    this.pbMemberLevel = pbMemberLevel;
    this.pointHistoryLayout = pointHistoryLayout;
    this.pointHistoryTextView = pointHistoryTextView;
    this.pointRewardLayout = pointRewardLayout;
    this.profileImage = profileImage;
    this.qqq = qqq;
    this.ruleTextView = ruleTextView;
    this.tempLayout = tempLayout;
    this.tvAcceptPoint = tvAcceptPoint;
    this.tvChooseLanguage = tvChooseLanguage;
    this.tvMaxPoint = tvMaxPoint;
    this.tvMemberLevel = tvMemberLevel;
    this.tvTotalMemberPoint = tvTotalMemberPoint;
  }

  /**
   * Returns the NestedScrollView itself, narrowing the View return type of ViewBinding so callers
   * need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater builds no layout
   * params for the root, so the root's layout_ attributes take effect only once some container
   * adds it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching. The parent still supplies layout params for the
    // root, and the call returns the layout's own root rather than parent, which bind needs so it
    // can cast the root to NestedScrollView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done here by hand instead. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate methods finish here, so a layout that lacks any bound id fails at inflation
    // time rather than when a field is first used.
    return bind(root);
  }

  /**
   * Works on any already inflated root. findViewById searches rootView and all of its descendants
   * and returns the first match it reaches, so if an id repeats, only one occurrence is bound.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw after it, and only full
    // success reaches the return inside it. So at the break, id is the first id not found, and the
    // lookups after it never run.
    missingId: {
      id = R.id.EmailTextView;
      // findViewById is generic, so the cast to the declared type happens on assignment. A view of
      // another class under this id throws ClassCastException rather than counting as missing.
      TextView EmailTextView = rootView.findViewById(id);
      if (EmailTextView == null) {
        break missingId;
      }

      id = R.id.accountNameTextView;
      TextView accountNameTextView = rootView.findViewById(id);
      if (accountNameTextView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.changeAddressTextView;
      TextView changeAddressTextView = rootView.findViewById(id);
      if (changeAddressTextView == null) {
        break missingId;
      }

      id = R.id.changeImage;
      ImageView changeImage = rootView.findViewById(id);
      if (changeImage == null) {
        break missingId;
      }

      id = R.id.changeLogoName;
      ImageView changeLogoName = rootView.findViewById(id);
      if (changeLogoName == null) {
        break missingId;
      }

      id = R.id.changePasswordTextView;
      TextView changePasswordTextView = rootView.findViewById(id);
      if (changePasswordTextView == null) {
        break missingId;
      }

      id = R.id.changePhoneNumberTextView;
      TextView changePhoneNumberTextView = rootView.findViewById(id);
      if (changePhoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.editButton;
      Button editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.iv_language;
      ImageView ivLanguage = rootView.findViewById(id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.ivLogout;
      ImageView ivLogout = rootView.findViewById(id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.layoutChangeLanguage;
      RelativeLayout layoutChangeLanguage = rootView.findViewById(id);
      if (layoutChangeLanguage == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      LinearLayout layoutEmail = rootView.findViewById(id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      RelativeLayout layoutLogout = rootView.findViewById(id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layoutNameProfile;
      ConstraintLayout layoutNameProfile = rootView.findViewById(id);
      if (layoutNameProfile == null) {
        break missingId;
      }

      id = R.id.layoutToAcceptPoint;
      RelativeLayout layoutToAcceptPoint = rootView.findViewById(id);
      if (layoutToAcceptPoint == null) {
        break missingId;
      }

      id = R.id.logoutTextView;
      TextView logoutTextView = rootView.findViewById(id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.memberLevelLayout;
      RelativeLayout memberLevelLayout = rootView.findViewById(id);
      if (memberLevelLayout == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = rootView.findViewById(id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      RelativeLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.pbMemberLevel;
      ProgressBar pbMemberLevel = rootView.findViewById(id);
      if (pbMemberLevel == null) {
        break missingId;
      }

      id = R.id.pointHistoryLayout;
      LinearLayout pointHistoryLayout = rootView.findViewById(id);
      if (pointHistoryLayout == null) {
        break missingId;
      }

      id = R.id.pointHistoryTextView;
      TextView pointHistoryTextView = rootView.findViewById(id);
      if (pointHistoryTextView == null) {
        break missingId;
      }

      id = R.id.pointRewardLayout;
      LinearLayout pointRewardLayout = rootView.findViewById(id);
      if (pointRewardLayout == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.qqq;
      LinearLayout qqq = rootView.findViewById(id);
      if (qqq == null) {
        break missingId;
      }

      id = R.id.ruleTextView;
      TextView ruleTextView = rootView.findViewById(id);
      if (ruleTextView == null) {
        break missingId;
      }

      id = R.id.temp_layout;
      LinearLayout tempLayout = rootView.findViewById(id);
      if (tempLayout == null) {
        break missingId;
      }

      id = R.id.tvAcceptPoint;
      TextView tvAcceptPoint = rootView.findViewById(id);
      if (tvAcceptPoint == null) {
        break missingId;
      }

      id = R.id.tvChooseLanguage;
      TextView tvChooseLanguage = rootView.findViewById(id);
      if (tvChooseLanguage == null) {
        break missingId;
      }

      id = R.id.tvMaxPoint;
      TextView tvMaxPoint = rootView.findViewById(id);
      if (tvMaxPoint == null) {
        break missingId;
      }

      id = R.id.tvMemberLevel;
      TextView tvMemberLevel = rootView.findViewById(id);
      if (tvMemberLevel == null) {
        break missingId;
      }

      id = R.id.tvTotalMemberPoint;
      TextView tvTotalMemberPoint = rootView.findViewById(id);
      if (tvTotalMemberPoint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a NestedScrollView, even when
      // every child id was found. The children are passed in the same order as the constructor's
      // parameters.
      return new FragmentProfileBinding((NestedScrollView) rootView, EmailTextView,
          accountNameTextView, cancelButton, changeAddressTextView, changeImage, changeLogoName,
          changePasswordTextView, changePhoneNumberTextView, editButton, ivLanguage, ivLogout,
          layoutChangeLanguage, layoutEmail, layoutLogout, layoutNameProfile, layoutToAcceptPoint,
          logoutTextView, memberLevelLayout, nameEditText, nameLayout, parentLayout, pbMemberLevel,
          pointHistoryLayout, pointHistoryTextView, pointRewardLayout, profileImage, qqq,
          ruleTextView, tempLayout, tvAcceptPoint, tvChooseLanguage, tvMaxPoint, tvMemberLevel,
          tvTotalMemberPoint);
    }
    // Worked case: EmailTextView through changeAddressTextView are found but changeImage is not.
    // Then id still holds R.id.changeImage, getResourceName yields a name of the form
    // package:id/changeImage, and that full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to recover from a
    // layout lacking a bound view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
