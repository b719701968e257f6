/*
 * Binds the home fragment layout, a LinearLayoutCompat root with three ConstraintLayout call
 * sections, six numbered labels (slots 1 to 3 also have an icon), a banner, a top strip with a
 * button and text, and a left, right and center header trio. Either inflate overload builds the
 * tree and hands its root to bind. Bind resolves all nineteen child ids one by one and passes them
 * to the private constructor in the same order. An instance exists only when every lookup
 * succeeded, so each public field is non-null for callers.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Slots 1 to 3 each pair an ImageView with a TextView, while slots 4 to 6 below have only a
   * TextView field.
   */
  @NonNull
  public final ImageView home1Iv;

  @NonNull
  public final TextView home1Tv;

  @NonNull
  public final ImageView home2Iv;

  @NonNull
  public final TextView home2Tv;

  @NonNull
  public final ImageView home3Iv;

  @NonNull
  public final TextView home3Tv;

  @NonNull
  public final TextView home4Tv;

  @NonNull
  public final TextView home5Tv;

  @NonNull
  public final TextView home6Tv;

  /**
   * The three call sections are typed as ConstraintLayout. If the layout declares any of them with
   * another class, the assignment from findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout homeCallWithFamilyCl;

  @NonNull
  public final ConstraintLayout homeCallWithMyselfCl;

  @NonNull
  public final ConstraintLayout homeCallWithOtherCl;

  @NonNull
  public final ImageView homeFragmentBannerIv;

  @NonNull
  public final Button homeFragmentTopBtn;

  @NonNull
  public final LinearLayout homeFragmentTopLl;

  @NonNull
  public final TextView homeFragmentTopTv;

  /**
   * ivLeft, ivRight and tvCenter carry no home prefix in their ids. findViewById searches the
   * whole tree under the root, so these views are found at any depth below it.
   */
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvCenter;

  /**
   * Parameter order matches the lookup order in bind. Several neighbours share a type, so swapping
   * two arguments would still compile but wire the wrong view to a field.
   */
  private FragmentHomeBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView home1Iv,
      @NonNull TextView home1Tv, @NonNull ImageView home2Iv, @NonNull TextView home2Tv,
      @NonNull ImageView home3Iv, @NonNull TextView home3Tv, @NonNull TextView home4Tv,
      @NonNull TextView home5Tv, @NonNull TextView home6Tv,
      @NonNull ConstraintLayout homeCallWithFamilyCl, @NonNull ConstraintLayout homeCallWithMyselfCl,
      @NonNull ConstraintLayout homeCallWithOtherCl, @NonNull ImageView homeFragmentBannerIv,
      @NonNull Button homeFragmentTopBtn, @NonNull LinearLayout homeFragmentTopLl,
      @NonNull TextView homeFragmentTopTv, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull TextView tvCenter) {
    this.rootView = rootView;
    this.home1Iv = home1Iv;
    this.home1Tv = home1Tv;
    this.home2Iv = home2Iv;
    this.home2Tv = home2Tv;
    this.home3Iv = home3Iv;
    this.home3Tv = home3Tv;
    this.home4Tv = home4Tv;
    this.home5Tv = home5Tv;
    this.home6Tv = home6Tv;
    this.homeCallWithFamilyCl = homeCallWithFamilyCl;
    this.homeCallWithMyselfCl = homeCallWithMyselfCl;
    this.homeCallWithOtherCl = homeCallWithOtherCl;
    this.homeFragmentBannerIv = homeFragmentBannerIv;
    this.homeFragmentTopBtn = homeFragmentTopBtn;
    this.homeFragmentTopLl = homeFragmentTopLl;
    this.homeFragmentTopTv = homeFragmentTopTv;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvCenter = tvCenter;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached with no parent LayoutParams, and the caller is left to add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // The layout is inflated detached and added afterwards so bind gets the layout root rather
    // than the parent. A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run top to bottom and stop at the first miss. If home_4_tv and iv_right were both
    // absent, the block is left at home_4_tv, the seventh check, and iv_right is never looked up.
    missingId: {
      id = R.id.home_1_iv;
      ImageView home1Iv = rootView.findViewById(id);
      if (home1Iv == null) {
        break missingId;
      }

      id = R.id.home_1_tv;
      TextView home1Tv = rootView.findViewById(id);
      if (home1Tv == null) {
        break missingId;
      }

      id = R.id.home_2_iv;
      ImageView home2Iv = rootView.findViewById(id);
      if (home2Iv == null) {
        break missingId;
      }

      id = R.id.home_2_tv;
      TextView home2Tv = rootView.findViewById(id);
      if (home2Tv == null) {
        break missingId;
      }

      id = R.id.home_3_iv;
      ImageView home3Iv = rootView.findViewById(id);
      if (home3Iv == null) {
        break missingId;
      }

      id = R.id.home_3_tv;
      TextView home3Tv = rootView.findViewById(id);
      if (home3Tv == null) {
        break missingId;
      }

      id = R.id.home_4_tv;
      TextView home4Tv = rootView.findViewById(id);
      if (home4Tv == null) {
        break missingId;
      }

      id = R.id.home_5_tv;
      TextView home5Tv = rootView.findViewById(id);
      if (home5Tv == null) {
        break missingId;
      }

      id = R.id.home_6_tv;
      TextView home6Tv = rootView.findViewById(id);
      if (home6Tv == null) {
        break missingId;
      }

      id = R.id.home_call_with_family_cl;
      ConstraintLayout homeCallWithFamilyCl = rootView.findViewById(id);
      if (homeCallWithFamilyCl == null) {
        break missingId;
      }

      id = R.id.home_call_with_myself_cl;
      ConstraintLayout homeCallWithMyselfCl = rootView.findViewById(id);
      if (homeCallWithMyselfCl == null) {
        break missingId;
      }

      id = R.id.home_call_with_other_cl;
      ConstraintLayout homeCallWithOtherCl = rootView.findViewById(id);
      if (homeCallWithOtherCl == null) {
        break missingId;
      }

      id = R.id.home_fragment_banner_iv;
      ImageView homeFragmentBannerIv = rootView.findViewById(id);
      if (homeFragmentBannerIv == null) {
        break missingId;
      }

      id = R.id.home_fragment_top_btn;
      Button homeFragmentTopBtn = rootView.findViewById(id);
      if (homeFragmentTopBtn == null) {
        break missingId;
      }

      id = R.id.home_fragment_top_ll;
      LinearLayout homeFragmentTopLl = rootView.findViewById(id);
      if (homeFragmentTopLl == null) {
        break missingId;
      }

      id = R.id.home_fragment_top_tv;
      TextView homeFragmentTopTv = rootView.findViewById(id);
      if (homeFragmentTopTv == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after all
      // nineteen lookups have passed.
      return new FragmentHomeBinding((LinearLayoutCompat) rootView, home1Iv, home1Tv, home2Iv,
          home2Tv, home3Iv, home3Tv, home4Tv, home5Tv, home6Tv, homeCallWithFamilyCl,
          homeCallWithMyselfCl, homeCallWithOtherCl, homeFragmentBannerIv, homeFragmentTopBtn,
          homeFragmentTopLl, homeFragmentTopTv, ivLeft, ivRight, tvCenter);
    }
    // id still holds the failing lookup's value, so the message names exactly the view that
    // stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
