/*
 * Gives typed references to the children of the activity_select_area_list layout. Either inflate
 * overload creates the layout and passes its root to bind. bind looks up each required child by id
 * in a fixed order and hands the top-bar include to IncludeTopBarAllBinding.bind. It then stores
 * everything in final fields of a new instance, or throws rather than return a partly filled
 * binding.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

/**选择区域Activity*/
public final class ActivitySelectAreaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout llSelectLocation;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as a nested binding, so the top bar's children are reached through its fields rather than
   * by further lookups.
   */
  @NonNull
  public final IncludeTopBarAllBinding selectAreaTopBar;

  @NonNull
  public final TextView tvLocationCity;

  private ActivitySelectAreaListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLocation, @NonNull LinearLayout llSelectLocation,
      @NonNull RecyclerView recyclerView, @NonNull IncludeTopBarAllBinding selectAreaTopBar,
      @NonNull TextView tvLocationCity) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.llSelectLocation = llSelectLocation;
    this.recyclerView = recyclerView;
    this.selectAreaTopBar = selectAreaTopBar;
    this.tvLocationCity = tvLocationCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAreaListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAreaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params and addView
    // below does the attach; attachToParent true with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.activity_select_area_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAreaListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the most recent lookup, so breaking out of this labelled block
    // leaves it naming the first missing view, and later views go unchecked.
    missingId: {
      id = R.id.iv_location;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ll_select_location;
      LinearLayout llSelectLocation = rootView.findViewById(id);
      if (llSelectLocation == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_area_top_bar;
      View selectAreaTopBar = rootView.findViewById(id);
      if (selectAreaTopBar == null) {
        break missingId;
      }
      // Runs before tv_location_city is looked up, so an exception from the nested bind surfaces
      // first.
      IncludeTopBarAllBinding binding_selectAreaTopBar = IncludeTopBarAllBinding.bind(selectAreaTopBar);

      id = R.id.tv_location_city;
      TextView tvLocationCity = rootView.findViewById(id);
      if (tvLocationCity == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySelectAreaListBinding((LinearLayout) rootView, ivLocation, llSelectLocation,
          recyclerView, binding_selectAreaTopBar, tvLocationCity);
    }
    // Example: if only tv_location_city is absent, id equals R.id.tv_location_city here and the
    // message ends with its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
