/*
 * Gives typed references to the children of the activity_setup layout: five plain views and a top
 * bar bound through IncludeTopBarAllBinding. The inflate overloads create the layout and pass its
 * root to bind. bind checks each id in a fixed order and either returns a fully populated instance
 * or throws, naming the first id it could not find.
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

/**设置界面*/
public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView setupChangePhoneTv;

  @NonNull
  public final TextView setupFeedbackTv;

  @NonNull
  public final LinearLayout setupLogOffLl;

  @NonNull
  public final TextView setupLogoutTv;

  @NonNull
  public final LinearLayout setupModifyPasswordLl;

  /**
   * Nested binding for the included top bar; its own fields give access to the views inside it.
   */
  @NonNull
  public final IncludeTopBarAllBinding setupTopBar;

  private ActivitySetupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView setupChangePhoneTv, @NonNull TextView setupFeedbackTv,
      @NonNull LinearLayout setupLogOffLl, @NonNull TextView setupLogoutTv,
      @NonNull LinearLayout setupModifyPasswordLl, @NonNull IncludeTopBarAllBinding setupTopBar) {
    this.rootView = rootView;
    this.setupChangePhoneTv = setupChangePhoneTv;
    this.setupFeedbackTv = setupFeedbackTv;
    this.setupLogOffLl = setupLogOffLl;
    this.setupLogoutTv = setupLogoutTv;
    this.setupModifyPasswordLl = setupModifyPasswordLl;
    this.setupTopBar = setupTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached and without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order listed; the first null breaks to the throw below with id still set
    // to that lookup's id.
    missingId: {
      id = R.id.setup_change_phone_tv;
      TextView setupChangePhoneTv = rootView.findViewById(id);
      if (setupChangePhoneTv == null) {
        break missingId;
      }

      id = R.id.setup_feedback_tv;
      TextView setupFeedbackTv = rootView.findViewById(id);
      if (setupFeedbackTv == null) {
        break missingId;
      }

      id = R.id.setup_log_off_ll;
      LinearLayout setupLogOffLl = rootView.findViewById(id);
      if (setupLogOffLl == null) {
        break missingId;
      }

      id = R.id.setup_logout_tv;
      TextView setupLogoutTv = rootView.findViewById(id);
      if (setupLogoutTv == null) {
        break missingId;
      }

      id = R.id.setup_modify_password_ll;
      LinearLayout setupModifyPasswordLl = rootView.findViewById(id);
      if (setupModifyPasswordLl == null) {
        break missingId;
      }

      id = R.id.setup_top_bar;
      // The top bar is checked last, so IncludeTopBarAllBinding.bind only runs once all five other
      // views have been found.
      View setupTopBar = rootView.findViewById(id);
      if (setupTopBar == null) {
        break missingId;
      }
      IncludeTopBarAllBinding binding_setupTopBar = IncludeTopBarAllBinding.bind(setupTopBar);

      // Casting requires the activity_setup root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivitySetupBinding((LinearLayout) rootView, setupChangePhoneTv, setupFeedbackTv,
          setupLogOffLl, setupLogoutTv, setupModifyPasswordLl, binding_setupTopBar);
    }
    // Example: without setup_logout_tv, the three lookups before it succeed, id is
    // R.id.setup_logout_tv, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
