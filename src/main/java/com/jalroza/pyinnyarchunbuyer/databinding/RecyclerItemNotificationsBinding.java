/*
 * Binds the recycler_item_notifications layout for a list row, giving typed access to its
 * description text, time text and product image. Either inflate overload leads to bind, which
 * finds the three child views by ID and throws a NullPointerException naming the first one
 * missing. The root RelativeLayout is exposed both through getRoot and as notificationLayout, so
 * both refer to the same object.
 */
package com.jalroza.pyinnyarchunbuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.pyinnyarchunbuyer.R;

public final class RecyclerItemNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationDespTextView;

  /**
   * The same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final ImageView notificationProductImageView;

  @NonNull
  public final TextView notificationTimeTextView;

  private RecyclerItemNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationDespTextView, @NonNull RelativeLayout notificationLayout,
      @NonNull ImageView notificationProductImageView, @NonNull TextView notificationTimeTextView) {
    this.rootView = rootView;
    this.notificationDespTextView = notificationDespTextView;
    this.notificationLayout = notificationLayout;
    this.notificationProductImageView = notificationProductImageView;
    this.notificationTimeTextView = notificationTimeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the row root, not the parent, is returned; this matters
    // for RecyclerView rows, which must not be added to the list by the caller.
    View root = inflater.inflate(R.layout.recycler_item_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.notificationDespTextView;
      TextView notificationDespTextView = rootView.findViewById(id);
      if (notificationDespTextView == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it can never be missing and id is not
      // updated; a root that is not a RelativeLayout throws a ClassCastException here.
      RelativeLayout notificationLayout = (RelativeLayout) rootView;

      id = R.id.notificationProductImageView;
      ImageView notificationProductImageView = rootView.findViewById(id);
      if (notificationProductImageView == null) {
        break missingId;
      }

      id = R.id.notificationTimeTextView;
      TextView notificationTimeTextView = rootView.findViewById(id);
      if (notificationTimeTextView == null) {
        break missingId;
      }

      return new RecyclerItemNotificationsBinding((RelativeLayout) rootView,
          notificationDespTextView, notificationLayout, notificationProductImageView,
          notificationTimeTextView);
    }
    // id holds whichever of the three looked-up IDs returned null, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
