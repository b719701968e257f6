/*
 * Binds the full-image layout, whose LinearLayout root holds a single ImageView. The inflate
 * overloads feed bind, which checks only the image id and reuses the root as the second layout
 * field.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ImuiActivityFullImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fullImage;

  @NonNull
  public final LinearLayout fullLay;

  private ImuiActivityFullImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fullImage, @NonNull LinearLayout fullLay) {
    this.rootView = rootView;
    this.fullImage = fullImage;
    this.fullLay = fullLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImuiActivityFullImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImuiActivityFullImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards so bind sees the layout root. Attaching with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.imui_activity_full_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImuiActivityFullImageBinding bind(@NonNull View rootView) {
    // Only full_image is looked up. Because there is a single lookup, a miss throws at once with
    // its resource name, with no labelled block.
    ImageView fullImage = rootView.findViewById(R.id.full_image);
    if (fullImage == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.full_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root layout itself is the full_lay view.
    LinearLayout fullLay = (LinearLayout) rootView;

    // rootView is passed twice, so getRoot() and fullLay return the same object. A root that is
    // not a LinearLayout already fails the cast on the line above.
    return new ImuiActivityFullImageBinding((LinearLayout) rootView, fullImage, fullLay);
  }
}
