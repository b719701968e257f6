/*
 * Binds the view_update_version layout, exposing a cancel text, a progress bar and a status text
 * under a RelativeLayout root. The inflate overloads create the layout and hand the root to bind.
 * bind looks up the three views by id in that order and returns a binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first absent id. The binding holds final
 * references and no other state.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ViewUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView updateVersionCancelTv;

  @NonNull
  public final ProgressBar updateVersionPb;

  @NonNull
  public final TextView updateVersionTv;

  /**
   * Assignments only. bind has already checked each view, so no field is null afterwards.
   */
  private ViewUpdateVersionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView updateVersionCancelTv, @NonNull ProgressBar updateVersionPb,
      @NonNull TextView updateVersionTv) {
    this.rootView = rootView;
    this.updateVersionCancelTv = updateVersionCancelTv;
    this.updateVersionPb = updateVersionPb;
    this.updateVersionTv = updateVersionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point. Attaching is decided separately by
    // attachToParent.
    View root = inflater.inflate(R.layout.view_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run cancel text, progress bar, status text. For example, if update_version_pb is
    // absent, the cancel text is found, id holds update_version_pb at the break, and the status
    // text is never searched.
    missingId: {
      id = R.id.update_version_cancel_tv;
      TextView updateVersionCancelTv = rootView.findViewById(id);
      if (updateVersionCancelTv == null) {
        break missingId;
      }

      id = R.id.update_version_pb;
      ProgressBar updateVersionPb = rootView.findViewById(id);
      if (updateVersionPb == null) {
        break missingId;
      }

      id = R.id.update_version_tv;
      TextView updateVersionTv = rootView.findViewById(id);
      if (updateVersionTv == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root of another type raises
      // ClassCastException here instead of the missing-view exception.
      return new ViewUpdateVersionBinding((RelativeLayout) rootView, updateVersionCancelTv,
          updateVersionPb, updateVersionTv);
    }
    // Reached only through a break. It turns the stored id into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
