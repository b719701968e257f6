/*
 * Binds the nocation_remoteview_main layout: a back image and two text views under a
 * RelativeLayout root that is also exposed as rlMain. The inflate overloads create the layout and
 * pass it to bind. bind fills the fields in the order iv_back, root, tv_one, tv_two and throws a
 * NullPointerException naming the first absent id. Fields are final and set once per binding.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class NocationRemoteviewMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The same object as the root view. bind takes it by casting rootView rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTwo;

  private NocationRemoteviewMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlMain, @NonNull TextView tvOne,
      @NonNull TextView tvTwo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlMain = rlMain;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NocationRemoteviewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NocationRemoteviewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using the parent only for layout params. The check below attaches the
    // view when requested.
    View root = inflater.inflate(R.layout.nocation_remoteview_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NocationRemoteviewMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If tv_two is missing, for example, iv_back and tv_one are found, id holds tv_two at the
    // break, and the message names that entry.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // This cast sits between the iv_back and tv_one lookups. A non-RelativeLayout root that has
      // iv_back therefore throws ClassCastException before tv_one is searched.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.tv_one;
      TextView tvOne = rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = rootView.findViewById(id);
      if (tvTwo == null) {
        break missingId;
      }

      return new NocationRemoteviewMainBinding((RelativeLayout) rootView, ivBack, rlMain, tvOne,
          tvTwo);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
