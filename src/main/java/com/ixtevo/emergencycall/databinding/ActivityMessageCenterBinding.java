/*
 * Gives typed access to the activity_message_center layout, whose only required child is an
 * included top bar. The inflate overloads build that layout and pass it to bind, which finds the
 * include by ID and wraps it in an IncludeTopBarAllBinding before constructing this object around
 * the LinearLayout root.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityMessageCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTopBarAllBinding messageCenterTopBar;

  private ActivityMessageCenterBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTopBarAllBinding messageCenterTopBar) {
    this.rootView = rootView;
    this.messageCenterTopBar = messageCenterTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; if attachToParent is true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.message_center_top_bar;
      // Found as a plain View because its children are reached through the nested binding, not
      // through fields of this class.
      View messageCenterTopBar = rootView.findViewById(id);
      if (messageCenterTopBar == null) {
        break missingId;
      }
      // Any exception thrown inside IncludeTopBarAllBinding.bind is not caught here and reaches
      // the caller.
      IncludeTopBarAllBinding binding_messageCenterTopBar = IncludeTopBarAllBinding.bind(messageCenterTopBar);

      return new ActivityMessageCenterBinding((LinearLayout) rootView, binding_messageCenterTopBar
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
