/*
 * Builds and holds typed references to the views of the productdetail_view layout so callers can
 * reach them without repeated lookups. Control runs from either inflate overload into bind. bind
 * looks up every child by resource ID in a fixed order and passes the results, together with the
 * root cast to LinearLayout, to the private constructor. If any lookup returns null, bind stops at
 * that ID and throws a NullPointerException naming it, so a caller never gets a partly filled
 * binding. The views are not set up here: adapters, layout managers, listeners and text are all
 * left to the caller.
 */
package com.jalroza.pyinnyarchunbuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.jalroza.pyinnyarchunbuyer.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

/**
 * Each public field is final and set once in the constructor, so one binding always points at the
 * views of one inflated tree; rebinding after a new inflate needs a new instance from bind or
 * inflate.
 */
public final class ProductdetailViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed LinearLayout because bind casts the root view to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipTagList;

  @NonNull
  public final ImageView iconCategoryPD;

  @NonNull
  public final ImageView iconMoreMatchProduct;

  @NonNull
  public final ImageView iconMoreRelatedProduct;

  @NonNull
  public final ImageView iconProductDesPD;

  @NonNull
  public final ImageView iconTagPD;

  @NonNull
  public final ImageView imgMainCategory;

  @NonNull
  public final ImageView imgSubCategory;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final RelativeLayout layoutProductSubCategPD;

  /**
   * The six FrameLayout fields and the six Spinner fields are independent references; nothing in
   * this class links a container to a spinner, so any pairing comes from the layout tree and the
   * calling code.
   */
  @NonNull
  public final FrameLayout layoutSpinner1;

  @NonNull
  public final FrameLayout layoutSpinner2;

  @NonNull
  public final FrameLayout layoutSpinner3;

  @NonNull
  public final FrameLayout layoutSpinner4;

  @NonNull
  public final FrameLayout layoutSpinner5;

  @NonNull
  public final FrameLayout layoutSpinner6;

  /**
   * Three LinearLayout row containers looked up by ID like the rest; the binding neither shows nor
   * hides them.
   */
  @NonNull
  public final LinearLayout layoutSpinnerRow1;

  @NonNull
  public final LinearLayout layoutSpinnerRow2;

  @NonNull
  public final LinearLayout layoutSpinnerRow3;

  @NonNull
  public final RelativeLayout layoutTitleMatchProduct;

  @NonNull
  public final RelativeLayout layoutTitleRelatedProduct;

  @NonNull
  public final RelativeLayout layoutTitleTagPD;

  @NonNull
  public final RelativeLayout layoutVideo;

  /**
   * Found as a descendant of the root rather than used as the root, since the root is the
   * LinearLayout cast in bind.
   */
  @NonNull
  public final NestedScrollView nestedScrollViewPD;

  /**
   * The four RecyclerView fields are handed over with no adapter or layout manager set here; a
   * RecyclerView without a layout manager lays out no items, so callers must set both before data
   * appears.
   */
  @NonNull
  public final RecyclerView rvMatchProductListPD;

  @NonNull
  public final RecyclerView rvRelatedProductListPD;

  @NonNull
  public final RecyclerView rvTAGListPD;

  @NonNull
  public final RecyclerView rvproductImageListPD;

  /**
   * A bare LinearLayout; bind adds no children to it, so any dot views are created by the caller.
   */
  @NonNull
  public final LinearLayout sliderDots;

  /**
   * Spinners are bound with no adapter; getSelectedItem returns null until the caller supplies
   * one.
   */
  @NonNull
  public final Spinner spinner1SKU;

  @NonNull
  public final Spinner spinner2SKU;

  @NonNull
  public final Spinner spinner3SKU;

  @NonNull
  public final Spinner spinner4SKU;

  @NonNull
  public final Spinner spinner5SKU;

  @NonNull
  public final Spinner spinner6SKU;

  @NonNull
  public final TextView tvAboutProductTitlePD;

  @NonNull
  public final TextView tvCategoryTitlePD;

  @NonNull
  public final TextView tvMainCategoryName;

  @NonNull
  public final TextView tvMatchProductTitle;

  @NonNull
  public final TextView tvMoreMatchProduct;

  @NonNull
  public final TextView tvMoreRelatedProduct;

  @NonNull
  public final TextView tvProductDescPD;

  @NonNull
  public final TextView tvProductDescTitlePD;

  @NonNull
  public final TextView tvProductNamePD;

  @NonNull
  public final TextView tvProductPricePD;

  @NonNull
  public final TextView tvPromotePercent;

  @NonNull
  public final TextView tvPromotionPricePD;

  /**
   * Both read-less and read-more TextViews are always bound; which one is visible depends on the
   * layout XML and callers, not on this class.
   */
  @NonNull
  public final TextView tvReadLess;

  @NonNull
  public final TextView tvReadMore;

  @NonNull
  public final TextView tvRelatedProductTitle;

  @NonNull
  public final TextView tvSubCategoryName;

  @NonNull
  public final TextView tvTagTitlePD;

  @NonNull
  public final TextView tvfullDescPD;

  /**
   * Only the reference to the player view is kept here; initialising the player and tying it to a
   * lifecycle is left to whoever uses the binding.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerPD;

  /**
   * Arguments are assigned purely by position, and many share a type, so the argument order in
   * bind must match this parameter list exactly; swapping two TextView arguments would compile and
   * silently point fields at the wrong views.
   */
  private ProductdetailViewBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipTagList,
      @NonNull ImageView iconCategoryPD, @NonNull ImageView iconMoreMatchProduct,
      @NonNull ImageView iconMoreRelatedProduct, @NonNull ImageView iconProductDesPD,
      @NonNull ImageView iconTagPD, @NonNull ImageView imgMainCategory,
      @NonNull ImageView imgSubCategory, @NonNull ImageView ivPreview,
      @NonNull ImageView ivThumbnail, @NonNull RelativeLayout layoutProductSubCategPD,
      @NonNull FrameLayout layoutSpinner1, @NonNull FrameLayout layoutSpinner2,
      @NonNull FrameLayout layoutSpinner3, @NonNull FrameLayout layoutSpinner4,
      @NonNull FrameLayout layoutSpinner5, @NonNull FrameLayout layoutSpinner6,
      @NonNull LinearLayout layoutSpinnerRow1, @NonNull LinearLayout layoutSpinnerRow2,
      @NonNull LinearLayout layoutSpinnerRow3, @NonNull RelativeLayout layoutTitleMatchProduct,
      @NonNull RelativeLayout layoutTitleRelatedProduct, @NonNull RelativeLayout layoutTitleTagPD,
      @NonNull RelativeLayout layoutVideo, @NonNull NestedScrollView nestedScrollViewPD,
      @NonNull RecyclerView rvMatchProductListPD, @NonNull RecyclerView rvRelatedProductListPD,
      @NonNull RecyclerView rvTAGListPD, @NonNull RecyclerView rvproductImageListPD,
      @NonNull LinearLayout sliderDots, @NonNull Spinner spinner1SKU, @NonNull Spinner spinner2SKU,
      @NonNull Spinner spinner3SKU, @NonNull Spinner spinner4SKU, @NonNull Spinner spinner5SKU,
      @NonNull Spinner spinner6SKU, @NonNull TextView tvAboutProductTitlePD,
      @NonNull TextView tvCategoryTitlePD, @NonNull TextView tvMainCategoryName,
      @NonNull TextView tvMatchProductTitle, @NonNull TextView tvMoreMatchProduct,
      @NonNull TextView tvMoreRelatedProduct, @NonNull TextView tvProductDescPD,
      @NonNull TextView tvProductDescTitlePD, @NonNull TextView tvProductNamePD,
      @NonNull TextView tvProductPricePD, @NonNull TextView tvPromotePercent,
      @NonNull TextView tvPromotionPricePD, @NonNull TextView tvReadLess,
      @NonNull TextView tvReadMore, @NonNull TextView tvRelatedProductTitle,
      @NonNull TextView tvSubCategoryName, @NonNull TextView tvTagTitlePD,
      @NonNull TextView tvfullDescPD, @NonNull YouTubePlayerView youtubePlayerPD) {
    // Plain field stores with no checks; the non-null guarantee comes from bind having already
    // rejected any null lookup.
    this.rootView = rootView;
    this.chipTagList = chipTagList;
    this.iconCategoryPD = iconCategoryPD;
    this.iconMoreMatchProduct = iconMoreMatchProduct;
    this.iconMoreRelatedProduct = iconMoreRelatedProduct;
    this.iconProductDesPD = iconProductDesPD;
    this.iconTagPD = iconTagPD;
    this.imgMainCategory = imgMainCategory;
    this.imgSubCategory = imgSubCategory;
    this.ivPreview = ivPreview;
    this.ivThumbnail = ivThumbnail;
    this.layoutProductSubCategPD = layoutProductSubCategPD;
    this.layoutSpinner1 = layoutSpinner1;
    this.layoutSpinner2 = layoutSpinner2;
    this.layoutSpinner3 = layoutSpinner3;
    this.layoutSpinner4 = layoutSpinner4;
    this.layoutSpinner5 = layoutSpinner5;
    this.layoutSpinner6 = layoutSpinner6;
    this.layoutSpinnerRow1 = layoutSpinnerRow1;
    this.layoutSpinnerRow2 = layoutSpinnerRow2;
    this.layoutSpinnerRow3 = layoutSpinnerRow3;
    this.layoutTitleMatchProduct = layoutTitleMatchProduct;
    this.layoutTitleRelatedProduct = layoutTitleRelatedProduct;
    this.layoutTitleTagPD = layoutTitleTagPD;
    this.layoutVideo = layoutVideo;
    this.nestedScrollViewPD = nestedScrollViewPD;
    this.rvMatchProductListPD = rvMatchProductListPD;
    this.rvRelatedProductListPD = rvRelatedProductListPD;
    this.rvTAGListPD = rvTAGListPD;
    this.rvproductImageListPD = rvproductImageListPD;
    this.sliderDots = sliderDots;
    this.spinner1SKU = spinner1SKU;
    this.spinner2SKU = spinner2SKU;
    this.spinner3SKU = spinner3SKU;
    this.spinner4SKU = spinner4SKU;
    this.spinner5SKU = spinner5SKU;
    this.spinner6SKU = spinner6SKU;
    this.tvAboutProductTitlePD = tvAboutProductTitlePD;
    this.tvCategoryTitlePD = tvCategoryTitlePD;
    this.tvMainCategoryName = tvMainCategoryName;
    this.tvMatchProductTitle = tvMatchProductTitle;
    this.tvMoreMatchProduct = tvMoreMatchProduct;
    this.tvMoreRelatedProduct = tvMoreRelatedProduct;
    this.tvProductDescPD = tvProductDescPD;
    this.tvProductDescTitlePD = tvProductDescTitlePD;
    this.tvProductNamePD = tvProductNamePD;
    this.tvProductPricePD = tvProductPricePD;
    this.tvPromotePercent = tvPromotePercent;
    this.tvPromotionPricePD = tvPromotionPricePD;
    this.tvReadLess = tvReadLess;
    this.tvReadMore = tvReadMore;
    this.tvRelatedProductTitle = tvRelatedProductTitle;
    this.tvSubCategoryName = tvSubCategoryName;
    this.tvTagTitlePD = tvTagTitlePD;
    this.tvfullDescPD = tvfullDescPD;
    this.youtubePlayerPD = youtubePlayerPD;
  }

  /**
   * Returns the same root instance on every call, the view a fragment or activity should hand to
   * the system as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout parameters from the XML have no container to be resolved
   * against, and the view is attached nowhere.
   */
  @NonNull
  public static ProductdetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build layout parameters and, optionally, as the container to add
   * to; the binding itself never keeps it.
   */
  @NonNull
  public static ProductdetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the inflated root rather than the
    // parent, which bind needs. Attaching, if asked for, happens in the next step instead.
    View root = inflater.inflate(R.layout.productdetail_view, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional addView means the lookups run on the same tree whether or not it
    // has been attached.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout holding every required ID, not only one
   * built by inflate; for example, a view already inflated by an adapter or fragment can be passed
   * in directly.
   */
  @NonNull
  public static ProductdetailViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the error code below. Before each lookup the ID is stored
    // in id, so after a break it holds the ID that failed. Example: if the layout lacks
    // spinner3SKU, the lookups succeed through spinner2SKU. id is then set to R.id.spinner3SKU,
    // findViewById returns null, and the break skips all later lookups.
    missingId: {
      // findViewById searches rootView and all of its descendants and returns the first match, so
      // a duplicate ID anywhere in the tree binds whichever view it meets first.
      id = R.id.chipTagList;
      ChipGroup chipTagList = rootView.findViewById(id);
      if (chipTagList == null) {
        break missingId;
      }

      id = R.id.iconCategoryPD;
      ImageView iconCategoryPD = rootView.findViewById(id);
      if (iconCategoryPD == null) {
        break missingId;
      }

      id = R.id.iconMoreMatchProduct;
      ImageView iconMoreMatchProduct = rootView.findViewById(id);
      if (iconMoreMatchProduct == null) {
        break missingId;
      }

      id = R.id.iconMoreRelatedProduct;
      ImageView iconMoreRelatedProduct = rootView.findViewById(id);
      if (iconMoreRelatedProduct == null) {
        break missingId;
      }

      id = R.id.iconProductDesPD;
      ImageView iconProductDesPD = rootView.findViewById(id);
      if (iconProductDesPD == null) {
        break missingId;
      }

      id = R.id.iconTagPD;
      ImageView iconTagPD = rootView.findViewById(id);
      if (iconTagPD == null) {
        break missingId;
      }

      id = R.id.imgMainCategory;
      ImageView imgMainCategory = rootView.findViewById(id);
      if (imgMainCategory == null) {
        break missingId;
      }

      id = R.id.imgSubCategory;
      ImageView imgSubCategory = rootView.findViewById(id);
      if (imgSubCategory == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // Each later lookup repeats the same pattern: store the ID, look it up, and break on null.
      // The order here only decides which missing ID is reported first; it has no other effect.
      id = R.id.layoutProductSubCategPD;
      RelativeLayout layoutProductSubCategPD = rootView.findViewById(id);
      if (layoutProductSubCategPD == null) {
        break missingId;
      }

      id = R.id.layoutSpinner1;
      FrameLayout layoutSpinner1 = rootView.findViewById(id);
      if (layoutSpinner1 == null) {
        break missingId;
      }

      id = R.id.layoutSpinner2;
      FrameLayout layoutSpinner2 = rootView.findViewById(id);
      if (layoutSpinner2 == null) {
        break missingId;
      }

      id = R.id.layoutSpinner3;
      FrameLayout layoutSpinner3 = rootView.findViewById(id);
      if (layoutSpinner3 == null) {
        break missingId;
      }

      id = R.id.layoutSpinner4;
      FrameLayout layoutSpinner4 = rootView.findViewById(id);
      if (layoutSpinner4 == null) {
        break missingId;
      }

      id = R.id.layoutSpinner5;
      FrameLayout layoutSpinner5 = rootView.findViewById(id);
      if (layoutSpinner5 == null) {
        break missingId;
      }

      id = R.id.layoutSpinner6;
      FrameLayout layoutSpinner6 = rootView.findViewById(id);
      if (layoutSpinner6 == null) {
        break missingId;
      }

      id = R.id.layoutSpinnerRow1;
      LinearLayout layoutSpinnerRow1 = rootView.findViewById(id);
      if (layoutSpinnerRow1 == null) {
        break missingId;
      }

      id = R.id.layoutSpinnerRow2;
      LinearLayout layoutSpinnerRow2 = rootView.findViewById(id);
      if (layoutSpinnerRow2 == null) {
        break missingId;
      }

      id = R.id.layoutSpinnerRow3;
      LinearLayout layoutSpinnerRow3 = rootView.findViewById(id);
      if (layoutSpinnerRow3 == null) {
        break missingId;
      }

      id = R.id.layoutTitleMatchProduct;
      RelativeLayout layoutTitleMatchProduct = rootView.findViewById(id);
      if (layoutTitleMatchProduct == null) {
        break missingId;
      }

      id = R.id.layoutTitleRelatedProduct;
      RelativeLayout layoutTitleRelatedProduct = rootView.findViewById(id);
      if (layoutTitleRelatedProduct == null) {
        break missingId;
      }

      id = R.id.layoutTitleTagPD;
      RelativeLayout layoutTitleTagPD = rootView.findViewById(id);
      if (layoutTitleTagPD == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      RelativeLayout layoutVideo = rootView.findViewById(id);
      if (layoutVideo == null) {
        break missingId;
      }

      // The scroll view is required like any other child; a layout variant without it fails here
      // rather than later when a caller scrolls.
      id = R.id.nestedScrollViewPD;
      NestedScrollView nestedScrollViewPD = rootView.findViewById(id);
      if (nestedScrollViewPD == null) {
        break missingId;
      }

      id = R.id.rvMatchProductListPD;
      RecyclerView rvMatchProductListPD = rootView.findViewById(id);
      if (rvMatchProductListPD == null) {
        break missingId;
      }

      id = R.id.rvRelatedProductListPD;
      RecyclerView rvRelatedProductListPD = rootView.findViewById(id);
      if (rvRelatedProductListPD == null) {
        break missingId;
      }

      id = R.id.rvTAGListPD;
      RecyclerView rvTAGListPD = rootView.findViewById(id);
      if (rvTAGListPD == null) {
        break missingId;
      }

      id = R.id.rvproductImageListPD;
      RecyclerView rvproductImageListPD = rootView.findViewById(id);
      if (rvproductImageListPD == null) {
        break missingId;
      }

      id = R.id.sliderDots;
      LinearLayout sliderDots = rootView.findViewById(id);
      if (sliderDots == null) {
        break missingId;
      }

      // The spinners are looked up by ID alone, so the result is typed by assignment; a view with
      // this ID that is not a Spinner would raise a ClassCastException here instead of a null
      // break.
      id = R.id.spinner1SKU;
      Spinner spinner1SKU = rootView.findViewById(id);
      if (spinner1SKU == null) {
        break missingId;
      }

      id = R.id.spinner2SKU;
      Spinner spinner2SKU = rootView.findViewById(id);
      if (spinner2SKU == null) {
        break missingId;
      }

      id = R.id.spinner3SKU;
      Spinner spinner3SKU = rootView.findViewById(id);
      if (spinner3SKU == null) {
        break missingId;
      }

      id = R.id.spinner4SKU;
      Spinner spinner4SKU = rootView.findViewById(id);
      if (spinner4SKU == null) {
        break missingId;
      }

      id = R.id.spinner5SKU;
      Spinner spinner5SKU = rootView.findViewById(id);
      if (spinner5SKU == null) {
        break missingId;
      }

      id = R.id.spinner6SKU;
      Spinner spinner6SKU = rootView.findViewById(id);
      if (spinner6SKU == null) {
        break missingId;
      }

      id = R.id.tvAboutProductTitlePD;
      TextView tvAboutProductTitlePD = rootView.findViewById(id);
      if (tvAboutProductTitlePD == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitlePD;
      TextView tvCategoryTitlePD = rootView.findViewById(id);
      if (tvCategoryTitlePD == null) {
        break missingId;
      }

      id = R.id.tvMainCategoryName;
      TextView tvMainCategoryName = rootView.findViewById(id);
      if (tvMainCategoryName == null) {
        break missingId;
      }

      id = R.id.tvMatchProductTitle;
      TextView tvMatchProductTitle = rootView.findViewById(id);
      if (tvMatchProductTitle == null) {
        break missingId;
      }

      id = R.id.tvMoreMatchProduct;
      TextView tvMoreMatchProduct = rootView.findViewById(id);
      if (tvMoreMatchProduct == null) {
        break missingId;
      }

      id = R.id.tvMoreRelatedProduct;
      TextView tvMoreRelatedProduct = rootView.findViewById(id);
      if (tvMoreRelatedProduct == null) {
        break missingId;
      }

      id = R.id.tvProductDescPD;
      TextView tvProductDescPD = rootView.findViewById(id);
      if (tvProductDescPD == null) {
        break missingId;
      }

      id = R.id.tvProductDescTitlePD;
      TextView tvProductDescTitlePD = rootView.findViewById(id);
      if (tvProductDescTitlePD == null) {
        break missingId;
      }

      id = R.id.tvProductNamePD;
      TextView tvProductNamePD = rootView.findViewById(id);
      if (tvProductNamePD == null) {
        break missingId;
      }

      id = R.id.tvProductPricePD;
      TextView tvProductPricePD = rootView.findViewById(id);
      if (tvProductPricePD == null) {
        break missingId;
      }

      id = R.id.tvPromotePercent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      id = R.id.tvPromotionPricePD;
      TextView tvPromotionPricePD = rootView.findViewById(id);
      if (tvPromotionPricePD == null) {
        break missingId;
      }

      id = R.id.tvReadLess;
      TextView tvReadLess = rootView.findViewById(id);
      if (tvReadLess == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      TextView tvReadMore = rootView.findViewById(id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tvRelatedProductTitle;
      TextView tvRelatedProductTitle = rootView.findViewById(id);
      if (tvRelatedProductTitle == null) {
        break missingId;
      }

      id = R.id.tvSubCategoryName;
      TextView tvSubCategoryName = rootView.findViewById(id);
      if (tvSubCategoryName == null) {
        break missingId;
      }

      id = R.id.tvTagTitlePD;
      TextView tvTagTitlePD = rootView.findViewById(id);
      if (tvTagTitlePD == null) {
        break missingId;
      }

      id = R.id.tvfullDescPD;
      TextView tvfullDescPD = rootView.findViewById(id);
      if (tvfullDescPD == null) {
        break missingId;
      }

      // Last lookup. The return below is reached only when all 55 lookups have found a view.
      id = R.id.youtubePlayerPD;
      YouTubePlayerView youtubePlayerPD = rootView.findViewById(id);
      if (youtubePlayerPD == null) {
        break missingId;
      }

      // The cast requires the root view passed to bind to be a LinearLayout; any other root type
      // throws a ClassCastException rather than the missing-ID error.
      return new ProductdetailViewBinding((LinearLayout) rootView, chipTagList, iconCategoryPD,
          iconMoreMatchProduct, iconMoreRelatedProduct, iconProductDesPD, iconTagPD,
          imgMainCategory, imgSubCategory, ivPreview, ivThumbnail, layoutProductSubCategPD,
          layoutSpinner1, layoutSpinner2, layoutSpinner3, layoutSpinner4, layoutSpinner5,
          layoutSpinner6, layoutSpinnerRow1, layoutSpinnerRow2, layoutSpinnerRow3,
          layoutTitleMatchProduct, layoutTitleRelatedProduct, layoutTitleTagPD, layoutVideo,
          nestedScrollViewPD, rvMatchProductListPD, rvRelatedProductListPD, rvTAGListPD,
          rvproductImageListPD, sliderDots, spinner1SKU, spinner2SKU, spinner3SKU, spinner4SKU,
          spinner5SKU, spinner6SKU, tvAboutProductTitlePD, tvCategoryTitlePD, tvMainCategoryName,
          tvMatchProductTitle, tvMoreMatchProduct, tvMoreRelatedProduct, tvProductDescPD,
          tvProductDescTitlePD, tvProductNamePD, tvProductPricePD, tvPromotePercent,
          tvPromotionPricePD, tvReadLess, tvReadMore, tvRelatedProductTitle, tvSubCategoryName,
          tvTagTitlePD, tvfullDescPD, youtubePlayerPD);
    }
    // Reached only through a break. getResourceName turns the stored integer ID into its
    // package:type/entry name, so the message for the earlier example names spinner3SKU instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the NonNull contract of bind and both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
