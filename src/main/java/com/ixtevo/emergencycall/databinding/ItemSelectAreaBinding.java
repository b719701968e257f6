/*
 * Binds the area-selection row layout item_select_area to its root LinearLayout and two TextViews.
 * inflate builds the view tree and passes the root to bind. bind looks up the header text and the
 * title in that order, stops at the first one missing, and throws with its resource name.
 * Otherwise it returns the binding.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ItemSelectAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectAreaHeaderTv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so each instance comes from bind with both text views already found.
   */
  private ItemSelectAreaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectAreaHeaderTv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.selectAreaHeaderTv = selectAreaHeaderTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root. attachToParent true adds it to parent by hand
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_select_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAreaBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Breaking out at the first null skips the remaining lookup, so only one missing id is ever
    // reported even if both are absent.
    missingId: {
      id = R.id.select_area_header_tv;
      TextView selectAreaHeaderTv = rootView.findViewById(id);
      if (selectAreaHeaderTv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups pass. A root of another
      // type throws ClassCastException.
      return new ItemSelectAreaBinding((LinearLayout) rootView, selectAreaHeaderTv, tvTitle);
    }
    // For example, if both views are absent, the header lookup breaks first, and the message names
    // select_area_header_tv, not tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
