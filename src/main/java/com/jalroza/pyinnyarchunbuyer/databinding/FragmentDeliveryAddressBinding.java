/*
 * Holds typed references to the delivery-address form's views, found once so callers skip repeated
 * findViewById. inflate builds the tree from R.layout.fragment_delivery_address and hands it to
 * bind. bind looks up each id and throws NullPointerException naming the first one missing. The
 * layout's root must be a LinearLayout.
 */
package com.jalroza.pyinnyarchunbuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.pyinnyarchunbuyer.R;

/**
 * Binds the fragment_delivery_address layout; bind() checks all six views before any instance
 * exists.
 */
public final class FragmentDeliveryAddressBinding implements ViewBinding {
  /**
   * Returned by getRoot; every view field below lives under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageView imgArrowBacka;

  @NonNull
  public final TextView tvChooseCity;

  @NonNull
  public final TextView tvChooseTownship;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private FragmentDeliveryAddressBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etAddress, @NonNull EditText etNote, @NonNull ImageView imgArrowBacka,
      @NonNull TextView tvChooseCity, @NonNull TextView tvChooseTownship) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etAddress = etAddress;
    this.etNote = etNote;
    this.imgArrowBacka = imgArrowBacka;
    this.tvChooseCity = tvChooseCity;
    this.tvChooseTownship = tvChooseTownship;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so inflate returns this layout's own root rather than
    // parent; it is then added by hand. With attachToParent true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break leaves id at the first missing view and skips the return, falling
    // through to the throw.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.imgArrowBacka;
      ImageView imgArrowBacka = rootView.findViewById(id);
      if (imgArrowBacka == null) {
        break missingId;
      }

      id = R.id.tvChooseCity;
      TextView tvChooseCity = rootView.findViewById(id);
      if (tvChooseCity == null) {
        break missingId;
      }

      id = R.id.tvChooseTownship;
      TextView tvChooseTownship = rootView.findViewById(id);
      if (tvChooseTownship == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentDeliveryAddressBinding((LinearLayout) rootView, btnOk, etAddress, etNote,
          imgArrowBacka, tvChooseCity, tvChooseTownship);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
