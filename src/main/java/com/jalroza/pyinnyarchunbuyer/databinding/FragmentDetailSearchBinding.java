/*
 * Holds typed references to the search screen's views: the search field with its clear and back
 * controls, a spinner, a chip group, two lists and a loading area. inflate builds the tree from
 * R.layout.fragment_detail_search and hands it to bind. bind looks up every id in alphabetical
 * order of the field names and throws NullPointerException for the first one it cannot find.
 * Fields are final and set only through the private constructor, so a binding never holds a partly
 * found set of views.
 */
package com.jalroza.pyinnyarchunbuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.jalroza.pyinnyarchunbuyer.R;

/**
 * Binding for fragment_detail_search, the search results screen: one field per view with an id,
 * found once in bind().
 */
public final class FragmentDetailSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchBackground;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final FrameLayout layoutDetailSearch;

  @NonNull
  public final LinearLayout layoutDetailSearchResult;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * rvIntroSearchList and rvProductList are two separate RecyclerViews, found under different ids.
   */
  @NonNull
  public final RecyclerView rvIntroSearchList;

  @NonNull
  public final RecyclerView rvProductList;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final Spinner spinnerProduct;

  @NonNull
  public final ChipGroup tagGroup;

  @NonNull
  public final TextView tvSearchInfo;

  /**
   * An AutoCompleteTextView despite the tv prefix, so it can show a dropdown of suggestions under
   * the typed text.
   */
  @NonNull
  public final AutoCompleteTextView tvSearchProducts;

  @NonNull
  public final TextView tvSearchResult;

  /**
   * Private, and its parameter order must match the argument order of the new call in bind.
   */
  private FragmentDetailSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBackArrow,
      @NonNull ImageView ivClear,
      @NonNull ImageView ivSearch,
      @NonNull ImageView ivSearchBackground,
      @NonNull LinearLayout layoutClose,
      @NonNull FrameLayout layoutDetailSearch,
      @NonNull LinearLayout layoutDetailSearchResult,
      @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvIntroSearchList,
      @NonNull RecyclerView rvProductList,
      @NonNull LinearLayout spinnerLayout,
      @NonNull Spinner spinnerProduct,
      @NonNull ChipGroup tagGroup,
      @NonNull TextView tvSearchInfo,
      @NonNull AutoCompleteTextView tvSearchProducts,
      @NonNull TextView tvSearchResult) {
    this.rootView = rootView;
    this.ivBackArrow = ivBackArrow;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.ivSearchBackground = ivSearchBackground;
    this.layoutClose = layoutClose;
    this.layoutDetailSearch = layoutDetailSearch;
    this.layoutDetailSearchResult = layoutDetailSearchResult;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.rvIntroSearchList = rvIntroSearchList;
    this.rvProductList = rvProductList;
    this.spinnerLayout = spinnerLayout;
    this.spinnerProduct = spinnerProduct;
    this.tagGroup = tagGroup;
    this.tvSearchInfo = tvSearchInfo;
    this.tvSearchProducts = tvSearchProducts;
    this.tvSearchResult = tvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentDetailSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned view is this layout's root, not parent;
    // with attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_detail_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order, so if both ivClear and tagGroup are missing the message
    // names ivClear.
    missingId: {
      id = R.id.ivBackArrow;
      ImageView ivBackArrow = rootView.findViewById(id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSearchBackground;
      ImageView ivSearchBackground = rootView.findViewById(id);
      if (ivSearchBackground == null) {
        break missingId;
      }

      id = R.id.layoutClose;
      LinearLayout layoutClose = rootView.findViewById(id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.layoutDetailSearch;
      // findViewById is generic, so assigning to a FrameLayout casts the result; if the layout
      // puts another view type under this id, the cast throws ClassCastException.
      FrameLayout layoutDetailSearch = rootView.findViewById(id);
      if (layoutDetailSearch == null) {
        break missingId;
      }

      id = R.id.layoutDetailSearchResult;
      LinearLayout layoutDetailSearchResult = rootView.findViewById(id);
      if (layoutDetailSearchResult == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvIntroSearchList;
      RecyclerView rvIntroSearchList = rootView.findViewById(id);
      if (rvIntroSearchList == null) {
        break missingId;
      }

      id = R.id.rvProductList;
      RecyclerView rvProductList = rootView.findViewById(id);
      if (rvProductList == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.spinnerProduct;
      Spinner spinnerProduct = rootView.findViewById(id);
      if (spinnerProduct == null) {
        break missingId;
      }

      id = R.id.tagGroup;
      ChipGroup tagGroup = rootView.findViewById(id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.tvSearchInfo;
      TextView tvSearchInfo = rootView.findViewById(id);
      if (tvSearchInfo == null) {
        break missingId;
      }

      id = R.id.tvSearchProducts;
      AutoCompleteTextView tvSearchProducts = rootView.findViewById(id);
      if (tvSearchProducts == null) {
        break missingId;
      }

      id = R.id.tvSearchResult;
      TextView tvSearchResult = rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order, since several share a type and a swap
      // would still compile.
      return new FragmentDetailSearchBinding((LinearLayout) rootView, ivBackArrow, ivClear,
          ivSearch, ivSearchBackground, layoutClose, layoutDetailSearch, layoutDetailSearchResult,
          loadingLayout, progressBar, rvIntroSearchList, rvProductList, spinnerLayout,
          spinnerProduct, tagGroup, tvSearchInfo, tvSearchProducts, tvSearchResult);
    }
    // getResourceName gives a name in the form package:id/entry, for example one ending in
    // id/tagGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
