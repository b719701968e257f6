/*
 * Binds the health-doc fragment layout: a LinearLayoutCompat root with a banner ImageView, a
 * RecyclerView and an included top bar. The inflate overloads create the view tree and pass its
 * root to bind. Bind resolves the three ids in order and builds the instance, nesting the top bar
 * as an IncludeTopBarAllBinding. If any id is not found, it throws instead of returning a partly
 * filled object.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class FragmentHealthDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView healthDocFragmentBannerIv;

  @NonNull
  public final RecyclerView healthDocFragmentRv;

  /**
   * Holds a nested binding rather than a view, so the bar's inner views are reached through that
   * object.
   */
  @NonNull
  public final IncludeTopBarAllBinding healthDocFragmentTopBar;

  private FragmentHealthDocBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView healthDocFragmentBannerIv, @NonNull RecyclerView healthDocFragmentRv,
      @NonNull IncludeTopBarAllBinding healthDocFragmentTopBar) {
    this.rootView = rootView;
    this.healthDocFragmentBannerIv = healthDocFragmentBannerIv;
    this.healthDocFragmentRv = healthDocFragmentRv;
    this.healthDocFragmentTopBar = healthDocFragmentTopBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthDocBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_doc, parent, false);
    // Attaching happens after inflation so that bind receives the layout's own root. A true flag
    // with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthDocBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The banner is checked first, the RecyclerView second and the top bar last. When several are
    // absent, the exception names the earliest one in that order.
    missingId: {
      id = R.id.health_doc_fragment_banner_iv;
      ImageView healthDocFragmentBannerIv = rootView.findViewById(id);
      if (healthDocFragmentBannerIv == null) {
        break missingId;
      }

      id = R.id.health_doc_fragment_rv;
      RecyclerView healthDocFragmentRv = rootView.findViewById(id);
      if (healthDocFragmentRv == null) {
        break missingId;
      }

      id = R.id.health_doc_fragment_top_bar;
      View healthDocFragmentTopBar = rootView.findViewById(id);
      if (healthDocFragmentTopBar == null) {
        break missingId;
      }
      IncludeTopBarAllBinding binding_healthDocFragmentTopBar = IncludeTopBarAllBinding.bind(healthDocFragmentTopBar);

      // The root cast fails with ClassCastException if the layout root is not a
      // LinearLayoutCompat.
      return new FragmentHealthDocBinding((LinearLayoutCompat) rootView,
          healthDocFragmentBannerIv, healthDocFragmentRv, binding_healthDocFragmentTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
