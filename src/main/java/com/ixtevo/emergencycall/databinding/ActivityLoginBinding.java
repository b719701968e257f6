/*
 * Gives typed access to the views of the activity_login layout: a banner image, two text inputs
 * and three text views. Both inflate overloads build the view tree from that layout and pass it to
 * bind, which looks up each child by ID and reaches the private constructor only when all six are
 * found, so every public field of a returned instance is non-null.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The view passed to bind, kept so getRoot can return it; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loginBannerIv;

  @NonNull
  public final TextView loginCheckInTv;

  @NonNull
  public final TextView loginForgetPwTv;

  @NonNull
  public final EditText loginNameEt;

  @NonNull
  public final EditText loginPasswordEt;

  @NonNull
  public final TextView loginRegisterTv;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loginBannerIv,
      @NonNull TextView loginCheckInTv, @NonNull TextView loginForgetPwTv,
      @NonNull EditText loginNameEt, @NonNull EditText loginPasswordEt,
      @NonNull TextView loginRegisterTv) {
    this.rootView = rootView;
    this.loginBannerIv = loginBannerIv;
    this.loginCheckInTv = loginCheckInTv;
    this.loginForgetPwTv = loginForgetPwTv;
    this.loginNameEt = loginNameEt;
    this.loginPasswordEt = loginPasswordEt;
    this.loginRegisterTv = loginRegisterTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params match it; attaching is left to the
    // check below rather than to the inflater.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null. The view is
      // added before bind runs, so it stays in the parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // A failed check breaks out past the return with id still set to that lookup; e.g. if
    // login_check_in_tv is absent, id equals R.id.login_check_in_tv and the banner already found
    // is dropped.
    missingId: {
      id = R.id.login_banner_iv;
      ImageView loginBannerIv = rootView.findViewById(id);
      if (loginBannerIv == null) {
        break missingId;
      }

      id = R.id.login_check_in_tv;
      TextView loginCheckInTv = rootView.findViewById(id);
      if (loginCheckInTv == null) {
        break missingId;
      }

      id = R.id.login_forget_pw_tv;
      TextView loginForgetPwTv = rootView.findViewById(id);
      if (loginForgetPwTv == null) {
        break missingId;
      }

      id = R.id.login_name_et;
      EditText loginNameEt = rootView.findViewById(id);
      if (loginNameEt == null) {
        break missingId;
      }

      id = R.id.login_password_et;
      EditText loginPasswordEt = rootView.findViewById(id);
      if (loginPasswordEt == null) {
        break missingId;
      }

      id = R.id.login_register_tv;
      TextView loginRegisterTv = rootView.findViewById(id);
      if (loginRegisterTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, loginBannerIv, loginCheckInTv,
          loginForgetPwTv, loginNameEt, loginPasswordEt, loginRegisterTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
