/*
 * Turns the fragment_nav_baby_home layout into one object whose final fields hold typed references
 * to its views, so callers reach each view without their own id lookups. Both inflate overloads
 * end in bind, which searches the root and its descendants for every required id in a fixed order
 * and hands the results to the private constructor. If any lookup returns null, bind stops at that
 * id and throws rather than returning a partly filled object, so every instance it yields has all
 * fields set. The root itself must be a NestedScrollView, which getRoot returns. The fields never
 * change after construction.
 */
package com.jalroza.pyinnyarchunbuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jama.carouselview.CarouselView;
import com.jalroza.pyinnyarchunbuyer.R;

/**
 * Implements ViewBinding so shared code can ask any binding for its root through getRoot.
 * Instances come only from bind, reached directly or through inflate, because the constructor is
 * private.
 */
public final class FragmentNavBabyHomeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the view passed to bind, cast to
   * NestedScrollView there. Every other field was found by a lookup on it, so each one is this
   * view or lies in its subtree.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout bannerOne;

  /**
   * Its type comes from the com.jama.carouselview library rather than the Android framework, so
   * the layout must declare that class and the library must be present for inflation and binding
   * to succeed.
   */
  @NonNull
  public final CarouselView discountCarouselTwo;

  @NonNull
  public final LinearLayout dotsLayout;

  /**
   * First of six numbered ImageViews; the numeral matches the id read in bind (imageCategory1 from
   * R.id.imageCategory1), and the same 1 to 6 numbering runs through the layoutCategory,
   * layoutCategorySub, rvCategory, tvCategory and view-more fields.
   */
  @NonNull
  public final ImageView imageCategory1;

  @NonNull
  public final ImageView imageCategory2;

  @NonNull
  public final ImageView imageCategory3;

  @NonNull
  public final ImageView imageCategory4;

  @NonNull
  public final ImageView imageCategory5;

  @NonNull
  public final ImageView imageCategory6;

  @NonNull
  public final ImageView imgCart;

  @NonNull
  public final ImageView ivItBaby;

  @NonNull
  public final ImageView ivReward;

  /**
   * Typed TextView, unlike the ImageView fields around it, so callers can set text on it and must
   * not treat it as an ImageView.
   */
  @NonNull
  public final TextView ivSearch;

  /**
   * Field names are camelCase forms of the ids: ivViewMoreCategory1 is read from
   * R.id.iv_view_more_category_1, so renaming an id in the layout also means changing the matching
   * R.id reference in bind.
   */
  @NonNull
  public final ImageView ivViewMoreCategory1;

  @NonNull
  public final ImageView ivViewMoreCategory2;

  @NonNull
  public final ImageView ivViewMoreCategory3;

  @NonNull
  public final ImageView ivViewMoreCategory4;

  @NonNull
  public final ImageView ivViewMoreCategory5;

  @NonNull
  public final ImageView ivViewMoreCategory6;

  @NonNull
  public final ImageView ivViewMoreNew;

  @NonNull
  public final ImageView ivViewMorePopular;

  @NonNull
  public final ImageView ivViewMorePromo;

  @NonNull
  public final ImageView ivViewMoreReward;

  @NonNull
  public final ConstraintLayout layoutCategory1;

  /**
   * Read from R.id.layout_category_1_sub; each of the six categories has an outer layoutCategoryN
   * and a separate ...Sub ConstraintLayout, and bind requires both, so dropping either from the
   * layout makes it throw.
   */
  @NonNull
  public final ConstraintLayout layoutCategory1Sub;

  @NonNull
  public final ConstraintLayout layoutCategory2;

  @NonNull
  public final ConstraintLayout layoutCategory2Sub;

  @NonNull
  public final ConstraintLayout layoutCategory3;

  @NonNull
  public final ConstraintLayout layoutCategory3Sub;

  @NonNull
  public final ConstraintLayout layoutCategory4;

  @NonNull
  public final ConstraintLayout layoutCategory4Sub;

  @NonNull
  public final ConstraintLayout layoutCategory5;

  @NonNull
  public final ConstraintLayout layoutCategory5Sub;

  @NonNull
  public final ConstraintLayout layoutCategory6;

  @NonNull
  public final ConstraintLayout layoutCategory6Sub;

  /**
   * Its id is spelled layoutLanding, unlike the underscored layout_new and layout_popular beside
   * it, so the field name alone does not tell which spelling R.id uses; check bind before
   * renaming.
   */
  @NonNull
  public final ConstraintLayout layoutLanding;

  @NonNull
  public final ConstraintLayout layoutNew;

  @NonNull
  public final ConstraintLayout layoutPopular;

  @NonNull
  public final ConstraintLayout layoutPromotion;

  @NonNull
  public final ConstraintLayout layoutReward;

  @NonNull
  public final LinearLayout layoutRewardTitle;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView menu;

  /**
   * Read from R.id.parent_layout. It is always a different object from rootView: the root is a
   * NestedScrollView, so if the root carried this id the ConstraintLayout cast in bind would fail
   * instead of returning.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * rvCategory has no numeral and is a separate required RecyclerView, not one of the six numbered
   * rvCategory1 to rvCategory6 below it.
   */
  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvCategory1;

  @NonNull
  public final RecyclerView rvCategory2;

  @NonNull
  public final RecyclerView rvCategory3;

  @NonNull
  public final RecyclerView rvCategory4;

  @NonNull
  public final RecyclerView rvCategory5;

  @NonNull
  public final RecyclerView rvCategory6;

  @NonNull
  public final RecyclerView rvImageListOne;

  @NonNull
  public final RecyclerView rvNewBabyItems;

  @NonNull
  public final RecyclerView rvPopularItems;

  @NonNull
  public final RecyclerView rvPromoItems;

  @NonNull
  public final RecyclerView rvRewardItems;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final TextView tvCategory1;

  @NonNull
  public final TextView tvCategory2;

  @NonNull
  public final TextView tvCategory3;

  @NonNull
  public final TextView tvCategory4;

  @NonNull
  public final TextView tvCategory5;

  @NonNull
  public final TextView tvCategory6;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvPopular;

  @NonNull
  public final TextView tvProductCount;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvRewardChange;

  @NonNull
  public final TextView tvTitleByCategory;

  /**
   * There are ten view-more sections, the six categories plus new, popular, promo and reward. Each
   * has an ImageView ivViewMore field and a TextView tvViewMore field, and bind requires all
   * twenty.
   */
  @NonNull
  public final TextView tvViewMoreCategory1;

  @NonNull
  public final TextView tvViewMoreCategory2;

  @NonNull
  public final TextView tvViewMoreCategory3;

  @NonNull
  public final TextView tvViewMoreCategory4;

  @NonNull
  public final TextView tvViewMoreCategory5;

  @NonNull
  public final TextView tvViewMoreCategory6;

  @NonNull
  public final TextView tvViewMoreNew;

  @NonNull
  public final TextView tvViewMorePopular;

  @NonNull
  public final TextView tvViewMorePromo;

  @NonNull
  public final TextView tvViewMoreReward;

  /**
   * The ten plain View fields are looked up without a narrower type, so the layout may use any
   * View subclass for them, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewEight;

  @NonNull
  public final View viewFive;

  @NonNull
  public final View viewFour;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewPopular;

  @NonNull
  public final View viewReward;

  @NonNull
  public final View viewSeven;

  @NonNull
  public final View viewSix;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewTwo;

  /**
   * Takes one argument per field, in the same order as the call in bind. Many neighbours share a
   * type, such as the long runs of ImageView and TextView parameters, so swapping two in either
   * list still compiles but binds the wrong views; keep the parameter list, the call and the
   * assignments in step.
   */
  private FragmentNavBabyHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout bannerOne, @NonNull CarouselView discountCarouselTwo,
      @NonNull LinearLayout dotsLayout, @NonNull ImageView imageCategory1,
      @NonNull ImageView imageCategory2, @NonNull ImageView imageCategory3,
      @NonNull ImageView imageCategory4, @NonNull ImageView imageCategory5,
      @NonNull ImageView imageCategory6, @NonNull ImageView imgCart, @NonNull ImageView ivItBaby,
      @NonNull ImageView ivReward, @NonNull TextView ivSearch,
      @NonNull ImageView ivViewMoreCategory1, @NonNull ImageView ivViewMoreCategory2,
      @NonNull ImageView ivViewMoreCategory3, @NonNull ImageView ivViewMoreCategory4,
      @NonNull ImageView ivViewMoreCategory5, @NonNull ImageView ivViewMoreCategory6,
      @NonNull ImageView ivViewMoreNew, @NonNull ImageView ivViewMorePopular,
      @NonNull ImageView ivViewMorePromo, @NonNull ImageView ivViewMoreReward,
      @NonNull ConstraintLayout layoutCategory1, @NonNull ConstraintLayout layoutCategory1Sub,
      @NonNull ConstraintLayout layoutCategory2, @NonNull ConstraintLayout layoutCategory2Sub,
      @NonNull ConstraintLayout layoutCategory3, @NonNull ConstraintLayout layoutCategory3Sub,
      @NonNull ConstraintLayout layoutCategory4, @NonNull ConstraintLayout layoutCategory4Sub,
      @NonNull ConstraintLayout layoutCategory5, @NonNull ConstraintLayout layoutCategory5Sub,
      @NonNull ConstraintLayout layoutCategory6, @NonNull ConstraintLayout layoutCategory6Sub,
      @NonNull ConstraintLayout layoutLanding, @NonNull ConstraintLayout layoutNew,
      @NonNull ConstraintLayout layoutPopular, @NonNull ConstraintLayout layoutPromotion,
      @NonNull ConstraintLayout layoutReward, @NonNull LinearLayout layoutRewardTitle,
      @NonNull LinearLayout loadingLayout, @NonNull ImageView menu,
      @NonNull ConstraintLayout parentLayout, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvCategory1, @NonNull RecyclerView rvCategory2,
      @NonNull RecyclerView rvCategory3, @NonNull RecyclerView rvCategory4,
      @NonNull RecyclerView rvCategory5, @NonNull RecyclerView rvCategory6,
      @NonNull RecyclerView rvImageListOne, @NonNull RecyclerView rvNewBabyItems,
      @NonNull RecyclerView rvPopularItems, @NonNull RecyclerView rvPromoItems,
      @NonNull RecyclerView rvRewardItems, @NonNull CardView searchCard,
      @NonNull TextView tvCategory1, @NonNull TextView tvCategory2, @NonNull TextView tvCategory3,
      @NonNull TextView tvCategory4, @NonNull TextView tvCategory5, @NonNull TextView tvCategory6,
      @NonNull TextView tvNew, @NonNull TextView tvPopular, @NonNull TextView tvProductCount,
      @NonNull TextView tvPromotion, @NonNull TextView tvRewardChange,
      @NonNull TextView tvTitleByCategory, @NonNull TextView tvViewMoreCategory1,
      @NonNull TextView tvViewMoreCategory2, @NonNull TextView tvViewMoreCategory3,
      @NonNull TextView tvViewMoreCategory4, @NonNull TextView tvViewMoreCategory5,
      @NonNull TextView tvViewMoreCategory6, @NonNull TextView tvViewMoreNew,
      @NonNull TextView tvViewMorePopular, @NonNull TextView tvViewMorePromo,
      @NonNull TextView tvViewMoreReward, @NonNull View viewEight, @NonNull View viewFive,
      @NonNull View viewFour, @NonNull View viewOne, @NonNull View viewPopular,
      @NonNull View viewReward, @NonNull View viewSeven, @NonNull View viewSix,
      @NonNull View viewThree, @NonNull View viewTwo) {
    // Plain assignments with no checks: the non-null guarantee comes from bind, the only caller,
    // not from this constructor.
    this.rootView = rootView;
    this.bannerOne = bannerOne;
    this.discountCarouselTwo = discountCarouselTwo;
    this.dotsLayout = dotsLayout;
    this.imageCategory1 = imageCategory1;
    this.imageCategory2 = imageCategory2;
    this.imageCategory3 = imageCategory3;
    this.imageCategory4 = imageCategory4;
    this.imageCategory5 = imageCategory5;
    this.imageCategory6 = imageCategory6;
    this.imgCart = imgCart;
    this.ivItBaby = ivItBaby;
    this.ivReward = ivReward;
    this.ivSearch = ivSearch;
    this.ivViewMoreCategory1 = ivViewMoreCategory1;
    this.ivViewMoreCategory2 = ivViewMoreCategory2;
    this.ivViewMoreCategory3 = ivViewMoreCategory3;
    this.ivViewMoreCategory4 = ivViewMoreCategory4;
    this.ivViewMoreCategory5 = ivViewMoreCategory5;
    this.ivViewMoreCategory6 = ivViewMoreCategory6;
    this.ivViewMoreNew = ivViewMoreNew;
    this.ivViewMorePopular = ivViewMorePopular;
    this.ivViewMorePromo = ivViewMorePromo;
    this.ivViewMoreReward = ivViewMoreReward;
    this.layoutCategory1 = layoutCategory1;
    this.layoutCategory1Sub = layoutCategory1Sub;
    this.layoutCategory2 = layoutCategory2;
    this.layoutCategory2Sub = layoutCategory2Sub;
    this.layoutCategory3 = layoutCategory3;
    this.layoutCategory3Sub = layoutCategory3Sub;
    this.layoutCategory4 = layoutCategory4;
    this.layoutCategory4Sub = layoutCategory4Sub;
    this.layoutCategory5 = layoutCategory5;
    this.layoutCategory5Sub = layoutCategory5Sub;
    this.layoutCategory6 = layoutCategory6;
    this.layoutCategory6Sub = layoutCategory6Sub;
    this.layoutLanding = layoutLanding;
    this.layoutNew = layoutNew;
    this.layoutPopular = layoutPopular;
    this.layoutPromotion = layoutPromotion;
    this.layoutReward = layoutReward;
    this.layoutRewardTitle = layoutRewardTitle;
    this.loadingLayout = loadingLayout;
    this.menu = menu;
    this.parentLayout = parentLayout;
    this.rvCategory = rvCategory;
    this.rvCategory1 = rvCategory1;
    this.rvCategory2 = rvCategory2;
    this.rvCategory3 = rvCategory3;
    this.rvCategory4 = rvCategory4;
    this.rvCategory5 = rvCategory5;
    this.rvCategory6 = rvCategory6;
    this.rvImageListOne = rvImageListOne;
    this.rvNewBabyItems = rvNewBabyItems;
    this.rvPopularItems = rvPopularItems;
    this.rvPromoItems = rvPromoItems;
    this.rvRewardItems = rvRewardItems;
    this.searchCard = searchCard;
    this.tvCategory1 = tvCategory1;
    this.tvCategory2 = tvCategory2;
    this.tvCategory3 = tvCategory3;
    this.tvCategory4 = tvCategory4;
    this.tvCategory5 = tvCategory5;
    this.tvCategory6 = tvCategory6;
    this.tvNew = tvNew;
    this.tvPopular = tvPopular;
    this.tvProductCount = tvProductCount;
    this.tvPromotion = tvPromotion;
    this.tvRewardChange = tvRewardChange;
    this.tvTitleByCategory = tvTitleByCategory;
    this.tvViewMoreCategory1 = tvViewMoreCategory1;
    this.tvViewMoreCategory2 = tvViewMoreCategory2;
    this.tvViewMoreCategory3 = tvViewMoreCategory3;
    this.tvViewMoreCategory4 = tvViewMoreCategory4;
    this.tvViewMoreCategory5 = tvViewMoreCategory5;
    this.tvViewMoreCategory6 = tvViewMoreCategory6;
    this.tvViewMoreNew = tvViewMoreNew;
    this.tvViewMorePopular = tvViewMorePopular;
    this.tvViewMorePromo = tvViewMorePromo;
    this.tvViewMoreReward = tvViewMoreReward;
    this.viewEight = viewEight;
    this.viewFive = viewFive;
    this.viewFour = viewFour;
    this.viewOne = viewOne;
    this.viewPopular = viewPopular;
    this.viewReward = viewReward;
    this.viewSeven = viewSeven;
    this.viewSix = viewSix;
    this.viewThree = viewThree;
    this.viewTwo = viewTwo;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to NestedScrollView, which Java
   * allows for an override, so callers get the scroll view type without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // No lookup happens here; it returns the reference stored at construction, so repeated calls
    // give the same object.
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root has no parent, and LayoutInflater ignores
   * the layout parameters set on the root element of the XML. The caller must attach getRoot()
   * itself.
   */
  @NonNull
  public static FragmentNavBabyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is used
   * directly in addView. A non-null parent with false still lets LayoutInflater build layout
   * parameters for the root from it without attaching.
   */
  @NonNull
  public static FragmentNavBabyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when the caller asked to attach: with true, LayoutInflater.inflate
    // returns the parent rather than the new view, and bind needs the inflated root. The view is
    // added to the parent by hand just below instead.
    View root = inflater.inflate(R.layout.fragment_nav_baby_home, parent, false);
    if (attachToParent) {
      // addView puts the root in parent using the layout parameters that inflate built from that
      // same parent.
      parent.addView(root);
    }
    // bind runs after any addView, so lookups see a view that is already attached. If bind throws,
    // the root added above stays in parent.
    return bind(root);
  }

  /**
   * Lookups use findViewById on rootView, which checks rootView itself and then its descendants
   * and returns the first match, so if two views share an id only one of them is bound. The
   * generic result is cast to each local variable's type on assignment; an element of the wrong
   * class raises ClassCastException there and never reaches the missing-id error below.
   */
  @NonNull
  public static FragmentNavBabyHomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the labeled block on a missing view, keeping its id for the error.
    int id;
    missingId: {
      // id is set before every findViewById so that, on a break, it still holds the id that
      // failed; moving an assignment after its lookup would make the error name the previous view
      // instead.
      id = R.id.bannerOne;
      ConstraintLayout bannerOne = rootView.findViewById(id);
      // findViewById returns null when no view under rootView carries the id. A layout missing
      // several ids reports only the first in this order; if bannerOne and view_two are both
      // absent, only bannerOne is named, and fixing it reveals view_two on the next run.
      if (bannerOne == null) {
        break missingId;
      }

      id = R.id.discountCarouselTwo;
      // If the element with this id is not a CarouselView, the cast on this assignment throws
      // ClassCastException, so a type change in the layout surfaces here and not as a missing
      // view.
      CarouselView discountCarouselTwo = rootView.findViewById(id);
      if (discountCarouselTwo == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      LinearLayout dotsLayout = rootView.findViewById(id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.imageCategory1;
      ImageView imageCategory1 = rootView.findViewById(id);
      if (imageCategory1 == null) {
        break missingId;
      }

      id = R.id.imageCategory2;
      ImageView imageCategory2 = rootView.findViewById(id);
      if (imageCategory2 == null) {
        break missingId;
      }

      id = R.id.imageCategory3;
      ImageView imageCategory3 = rootView.findViewById(id);
      if (imageCategory3 == null) {
        break missingId;
      }

      id = R.id.imageCategory4;
      ImageView imageCategory4 = rootView.findViewById(id);
      if (imageCategory4 == null) {
        break missingId;
      }

      id = R.id.imageCategory5;
      ImageView imageCategory5 = rootView.findViewById(id);
      if (imageCategory5 == null) {
        break missingId;
      }

      id = R.id.imageCategory6;
      ImageView imageCategory6 = rootView.findViewById(id);
      if (imageCategory6 == null) {
        break missingId;
      }

      id = R.id.imgCart;
      ImageView imgCart = rootView.findViewById(id);
      if (imgCart == null) {
        break missingId;
      }

      id = R.id.iv_it_baby;
      ImageView ivItBaby = rootView.findViewById(id);
      if (ivItBaby == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      // R.id.iv_search is looked up as a TextView. The layout element with this id must be a
      // TextView or a subclass of it.
      id = R.id.iv_search;
      TextView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_view_more_category_1;
      ImageView ivViewMoreCategory1 = rootView.findViewById(id);
      if (ivViewMoreCategory1 == null) {
        break missingId;
      }

      id = R.id.iv_view_more_category_2;
      ImageView ivViewMoreCategory2 = rootView.findViewById(id);
      if (ivViewMoreCategory2 == null) {
        break missingId;
      }

      id = R.id.iv_view_more_category_3;
      ImageView ivViewMoreCategory3 = rootView.findViewById(id);
      if (ivViewMoreCategory3 == null) {
        break missingId;
      }

      id = R.id.iv_view_more_category_4;
      ImageView ivViewMoreCategory4 = rootView.findViewById(id);
      if (ivViewMoreCategory4 == null) {
        break missingId;
      }

      id = R.id.iv_view_more_category_5;
      ImageView ivViewMoreCategory5 = rootView.findViewById(id);
      if (ivViewMoreCategory5 == null) {
        break missingId;
      }

      id = R.id.iv_view_more_category_6;
      ImageView ivViewMoreCategory6 = rootView.findViewById(id);
      if (ivViewMoreCategory6 == null) {
        break missingId;
      }

      id = R.id.iv_view_more_new;
      ImageView ivViewMoreNew = rootView.findViewById(id);
      if (ivViewMoreNew == null) {
        break missingId;
      }

      id = R.id.iv_view_more_popular;
      ImageView ivViewMorePopular = rootView.findViewById(id);
      if (ivViewMorePopular == null) {
        break missingId;
      }

      id = R.id.iv_view_more_promo;
      ImageView ivViewMorePromo = rootView.findViewById(id);
      if (ivViewMorePromo == null) {
        break missingId;
      }

      id = R.id.iv_view_more_reward;
      ImageView ivViewMoreReward = rootView.findViewById(id);
      if (ivViewMoreReward == null) {
        break missingId;
      }

      id = R.id.layout_category_1;
      ConstraintLayout layoutCategory1 = rootView.findViewById(id);
      if (layoutCategory1 == null) {
        break missingId;
      }

      id = R.id.layout_category_1_sub;
      ConstraintLayout layoutCategory1Sub = rootView.findViewById(id);
      if (layoutCategory1Sub == null) {
        break missingId;
      }

      id = R.id.layout_category_2;
      ConstraintLayout layoutCategory2 = rootView.findViewById(id);
      if (layoutCategory2 == null) {
        break missingId;
      }

      id = R.id.layout_category_2_sub;
      ConstraintLayout layoutCategory2Sub = rootView.findViewById(id);
      if (layoutCategory2Sub == null) {
        break missingId;
      }

      id = R.id.layout_category_3;
      ConstraintLayout layoutCategory3 = rootView.findViewById(id);
      if (layoutCategory3 == null) {
        break missingId;
      }

      id = R.id.layout_category_3_sub;
      ConstraintLayout layoutCategory3Sub = rootView.findViewById(id);
      if (layoutCategory3Sub == null) {
        break missingId;
      }

      id = R.id.layout_category_4;
      ConstraintLayout layoutCategory4 = rootView.findViewById(id);
      if (layoutCategory4 == null) {
        break missingId;
      }

      id = R.id.layout_category_4_sub;
      ConstraintLayout layoutCategory4Sub = rootView.findViewById(id);
      if (layoutCategory4Sub == null) {
        break missingId;
      }

      id = R.id.layout_category_5;
      ConstraintLayout layoutCategory5 = rootView.findViewById(id);
      if (layoutCategory5 == null) {
        break missingId;
      }

      id = R.id.layout_category_5_sub;
      ConstraintLayout layoutCategory5Sub = rootView.findViewById(id);
      if (layoutCategory5Sub == null) {
        break missingId;
      }

      id = R.id.layout_category_6;
      ConstraintLayout layoutCategory6 = rootView.findViewById(id);
      if (layoutCategory6 == null) {
        break missingId;
      }

      id = R.id.layout_category_6_sub;
      ConstraintLayout layoutCategory6Sub = rootView.findViewById(id);
      if (layoutCategory6Sub == null) {
        break missingId;
      }

      id = R.id.layoutLanding;
      ConstraintLayout layoutLanding = rootView.findViewById(id);
      if (layoutLanding == null) {
        break missingId;
      }

      id = R.id.layout_new;
      ConstraintLayout layoutNew = rootView.findViewById(id);
      if (layoutNew == null) {
        break missingId;
      }

      id = R.id.layout_popular;
      ConstraintLayout layoutPopular = rootView.findViewById(id);
      if (layoutPopular == null) {
        break missingId;
      }

      id = R.id.layout_promotion;
      ConstraintLayout layoutPromotion = rootView.findViewById(id);
      if (layoutPromotion == null) {
        break missingId;
      }

      id = R.id.layout_reward;
      ConstraintLayout layoutReward = rootView.findViewById(id);
      if (layoutReward == null) {
        break missingId;
      }

      id = R.id.layout_reward_title;
      LinearLayout layoutRewardTitle = rootView.findViewById(id);
      if (layoutRewardTitle == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      ConstraintLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvCategory1;
      RecyclerView rvCategory1 = rootView.findViewById(id);
      if (rvCategory1 == null) {
        break missingId;
      }

      id = R.id.rvCategory2;
      RecyclerView rvCategory2 = rootView.findViewById(id);
      if (rvCategory2 == null) {
        break missingId;
      }

      id = R.id.rvCategory3;
      RecyclerView rvCategory3 = rootView.findViewById(id);
      if (rvCategory3 == null) {
        break missingId;
      }

      id = R.id.rvCategory4;
      RecyclerView rvCategory4 = rootView.findViewById(id);
      if (rvCategory4 == null) {
        break missingId;
      }

      id = R.id.rvCategory5;
      RecyclerView rvCategory5 = rootView.findViewById(id);
      if (rvCategory5 == null) {
        break missingId;
      }

      id = R.id.rvCategory6;
      RecyclerView rvCategory6 = rootView.findViewById(id);
      if (rvCategory6 == null) {
        break missingId;
      }

      id = R.id.rvImageListOne;
      RecyclerView rvImageListOne = rootView.findViewById(id);
      if (rvImageListOne == null) {
        break missingId;
      }

      id = R.id.rvNewBabyItems;
      RecyclerView rvNewBabyItems = rootView.findViewById(id);
      if (rvNewBabyItems == null) {
        break missingId;
      }

      id = R.id.rvPopularItems;
      RecyclerView rvPopularItems = rootView.findViewById(id);
      if (rvPopularItems == null) {
        break missingId;
      }

      id = R.id.rvPromoItems;
      RecyclerView rvPromoItems = rootView.findViewById(id);
      if (rvPromoItems == null) {
        break missingId;
      }

      id = R.id.rvRewardItems;
      RecyclerView rvRewardItems = rootView.findViewById(id);
      if (rvRewardItems == null) {
        break missingId;
      }

      id = R.id.search_card;
      CardView searchCard = rootView.findViewById(id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.tvCategory1;
      TextView tvCategory1 = rootView.findViewById(id);
      if (tvCategory1 == null) {
        break missingId;
      }

      id = R.id.tvCategory2;
      TextView tvCategory2 = rootView.findViewById(id);
      if (tvCategory2 == null) {
        break missingId;
      }

      id = R.id.tvCategory3;
      TextView tvCategory3 = rootView.findViewById(id);
      if (tvCategory3 == null) {
        break missingId;
      }

      id = R.id.tvCategory4;
      TextView tvCategory4 = rootView.findViewById(id);
      if (tvCategory4 == null) {
        break missingId;
      }

      id = R.id.tvCategory5;
      TextView tvCategory5 = rootView.findViewById(id);
      if (tvCategory5 == null) {
        break missingId;
      }

      id = R.id.tvCategory6;
      TextView tvCategory6 = rootView.findViewById(id);
      if (tvCategory6 == null) {
        break missingId;
      }

      id = R.id.tvNew;
      TextView tvNew = rootView.findViewById(id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tvPopular;
      TextView tvPopular = rootView.findViewById(id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      TextView tvProductCount = rootView.findViewById(id);
      if (tvProductCount == null) {
        break missingId;
      }

      id = R.id.tvPromotion;
      TextView tvPromotion = rootView.findViewById(id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.tvRewardChange;
      TextView tvRewardChange = rootView.findViewById(id);
      if (tvRewardChange == null) {
        break missingId;
      }

      id = R.id.tvTitleByCategory;
      TextView tvTitleByCategory = rootView.findViewById(id);
      if (tvTitleByCategory == null) {
        break missingId;
      }

      id = R.id.tv_view_more_category_1;
      TextView tvViewMoreCategory1 = rootView.findViewById(id);
      if (tvViewMoreCategory1 == null) {
        break missingId;
      }

      id = R.id.tv_view_more_category_2;
      TextView tvViewMoreCategory2 = rootView.findViewById(id);
      if (tvViewMoreCategory2 == null) {
        break missingId;
      }

      id = R.id.tv_view_more_category_3;
      TextView tvViewMoreCategory3 = rootView.findViewById(id);
      if (tvViewMoreCategory3 == null) {
        break missingId;
      }

      id = R.id.tv_view_more_category_4;
      TextView tvViewMoreCategory4 = rootView.findViewById(id);
      if (tvViewMoreCategory4 == null) {
        break missingId;
      }

      id = R.id.tv_view_more_category_5;
      TextView tvViewMoreCategory5 = rootView.findViewById(id);
      if (tvViewMoreCategory5 == null) {
        break missingId;
      }

      id = R.id.tv_view_more_category_6;
      TextView tvViewMoreCategory6 = rootView.findViewById(id);
      if (tvViewMoreCategory6 == null) {
        break missingId;
      }

      id = R.id.tv_view_more_new;
      TextView tvViewMoreNew = rootView.findViewById(id);
      if (tvViewMoreNew == null) {
        break missingId;
      }

      id = R.id.tv_view_more_popular;
      TextView tvViewMorePopular = rootView.findViewById(id);
      if (tvViewMorePopular == null) {
        break missingId;
      }

      id = R.id.tv_view_more_promo;
      TextView tvViewMorePromo = rootView.findViewById(id);
      if (tvViewMorePromo == null) {
        break missingId;
      }

      id = R.id.tv_view_more_reward;
      TextView tvViewMoreReward = rootView.findViewById(id);
      if (tvViewMoreReward == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names, here viewEight, viewFive,
      // viewFour, viewOne and so on, not numeric order. With view_two and view_eight both absent,
      // view_eight is reported first.
      id = R.id.view_eight;
      View viewEight = rootView.findViewById(id);
      if (viewEight == null) {
        break missingId;
      }

      id = R.id.view_five;
      View viewFive = rootView.findViewById(id);
      if (viewFive == null) {
        break missingId;
      }

      id = R.id.view_four;
      View viewFour = rootView.findViewById(id);
      if (viewFour == null) {
        break missingId;
      }

      // The ids in this group all use underscores (view_one ... view_eight, view_popular,
      // view_reward), as BabyHomeFragment spells them. The field names are uniform either
      // way, so match the R.id spelling exactly when editing.
      id = R.id.view_one;
      View viewOne = rootView.findViewById(id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view_popular;
      View viewPopular = rootView.findViewById(id);
      if (viewPopular == null) {
        break missingId;
      }

      id = R.id.view_reward;
      View viewReward = rootView.findViewById(id);
      if (viewReward == null) {
        break missingId;
      }

      id = R.id.view_seven;
      View viewSeven = rootView.findViewById(id);
      if (viewSeven == null) {
        break missingId;
      }

      id = R.id.view_six;
      View viewSix = rootView.findViewById(id);
      if (viewSix == null) {
        break missingId;
      }

      id = R.id.view_three;
      View viewThree = rootView.findViewById(id);
      if (viewThree == null) {
        break missingId;
      }

      id = R.id.view_two;
      View viewTwo = rootView.findViewById(id);
      if (viewTwo == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has succeeded, so a root that is not a
      // NestedScrollView fails with ClassCastException even when all ids are present. The
      // arguments must follow the constructor's parameter order exactly.
      return new FragmentNavBabyHomeBinding((NestedScrollView) rootView, bannerOne,
          discountCarouselTwo, dotsLayout, imageCategory1, imageCategory2, imageCategory3,
          imageCategory4, imageCategory5, imageCategory6, imgCart, ivItBaby, ivReward, ivSearch,
          ivViewMoreCategory1, ivViewMoreCategory2, ivViewMoreCategory3, ivViewMoreCategory4,
          ivViewMoreCategory5, ivViewMoreCategory6, ivViewMoreNew, ivViewMorePopular, ivViewMorePromo,
          ivViewMoreReward, layoutCategory1, layoutCategory1Sub, layoutCategory2, layoutCategory2Sub,
          layoutCategory3, layoutCategory3Sub, layoutCategory4, layoutCategory4Sub, layoutCategory5,
          layoutCategory5Sub, layoutCategory6, layoutCategory6Sub, layoutLanding, layoutNew,
          layoutPopular, layoutPromotion, layoutReward, layoutRewardTitle, loadingLayout, menu,
          parentLayout, rvCategory, rvCategory1, rvCategory2, rvCategory3, rvCategory4, rvCategory5,
          rvCategory6, rvImageListOne, rvNewBabyItems, rvPopularItems, rvPromoItems, rvRewardItems,
          searchCard, tvCategory1, tvCategory2, tvCategory3, tvCategory4, tvCategory5, tvCategory6,
          tvNew, tvPopular, tvProductCount, tvPromotion, tvRewardChange, tvTitleByCategory,
          tvViewMoreCategory1, tvViewMoreCategory2, tvViewMoreCategory3, tvViewMoreCategory4,
          tvViewMoreCategory5, tvViewMoreCategory6, tvViewMoreNew, tvViewMorePopular, tvViewMorePromo,
          tvViewMoreReward, viewEight, viewFive, viewFour, viewOne, viewPopular, viewReward,
          viewSeven, viewSix, viewThree, viewTwo);
    }
    // Reached only through a break, since a full pass returns from inside the block, so id holds
    // the lookup that failed. getResourceName gives the package:type/entry form; a missing
    // view_two would end the message in id/view_two after the package part.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so the failure names the exact view the layout lacks. For
    // example, a layout without rvRewardItems fails with a message ending in id/rvRewardItems.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
