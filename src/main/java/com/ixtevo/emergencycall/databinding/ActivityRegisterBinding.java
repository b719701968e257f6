/*
 * Gives typed access to the activity_register layout: a LinearLayoutCompat, four text inputs, four
 * text views, a check box and an included top bar wrapped in its own binding. Both inflate
 * overloads produce the tree and pass it to bind, which resolves eleven children by ID in a fixed
 * order, stops at the first absent one and names it in a NullPointerException. Only a complete set
 * reaches the private constructor, so callers can use every field of a returned instance without
 * null checks.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout and is distinct from linearLayoutCompat, which is a child found
   * by its own ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the ID named linearLayoutCompat, which unlike the other IDs here has no
   * register_activity prefix.
   */
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TextView registerActivityCurrentLocTv;

  @NonNull
  public final TextView registerActivityOkTv;

  @NonNull
  public final EditText registerActivityPhoneEt;

  @NonNull
  public final EditText registerActivityPw1stEt;

  @NonNull
  public final EditText registerActivityPw2ndEt;

  @NonNull
  public final TextView registerActivitySendVerifyCodeTv;

  @NonNull
  public final IncludeTopBarAllBinding registerActivityTopBar;

  /**
   * The check box and the text view share the user_agreement part of their IDs but are separate
   * required views; either one missing stops bind.
   */
  @NonNull
  public final CheckBox registerActivityUserAgreementCb;

  @NonNull
  public final TextView registerActivityUserAgreementTv;

  @NonNull
  public final EditText registerActivityVerifyCodeEt;

  /**
   * Twelve parameters in the same order as the lookups in bind; each is stored as given.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull TextView registerActivityCurrentLocTv, @NonNull TextView registerActivityOkTv,
      @NonNull EditText registerActivityPhoneEt, @NonNull EditText registerActivityPw1stEt,
      @NonNull EditText registerActivityPw2ndEt,
      @NonNull TextView registerActivitySendVerifyCodeTv,
      @NonNull IncludeTopBarAllBinding registerActivityTopBar,
      @NonNull CheckBox registerActivityUserAgreementCb,
      @NonNull TextView registerActivityUserAgreementTv,
      @NonNull EditText registerActivityVerifyCodeEt) {
    this.rootView = rootView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.registerActivityCurrentLocTv = registerActivityCurrentLocTv;
    this.registerActivityOkTv = registerActivityOkTv;
    this.registerActivityPhoneEt = registerActivityPhoneEt;
    this.registerActivityPw1stEt = registerActivityPw1stEt;
    this.registerActivityPw2ndEt = registerActivityPw2ndEt;
    this.registerActivitySendVerifyCodeTv = registerActivitySendVerifyCodeTv;
    this.registerActivityTopBar = registerActivityTopBar;
    this.registerActivityUserAgreementCb = registerActivityUserAgreementCb;
    this.registerActivityUserAgreementTv = registerActivityUserAgreementTv;
    this.registerActivityVerifyCodeEt = registerActivityVerifyCodeEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the addView below does the attaching and
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws the root is left inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Checks run top to bottom; e.g. a layout lacking both the check box and the verify-code input
    // fails on register_activity_user_agreement_cb, since it is checked first.
    missingId: {
      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = rootView.findViewById(id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.register_activity_current_loc_tv;
      TextView registerActivityCurrentLocTv = rootView.findViewById(id);
      if (registerActivityCurrentLocTv == null) {
        break missingId;
      }

      id = R.id.register_activity_ok_tv;
      TextView registerActivityOkTv = rootView.findViewById(id);
      if (registerActivityOkTv == null) {
        break missingId;
      }

      id = R.id.register_activity_phone_et;
      EditText registerActivityPhoneEt = rootView.findViewById(id);
      if (registerActivityPhoneEt == null) {
        break missingId;
      }

      id = R.id.register_activity_pw_1st_et;
      EditText registerActivityPw1stEt = rootView.findViewById(id);
      if (registerActivityPw1stEt == null) {
        break missingId;
      }

      id = R.id.register_activity_pw_2nd_et;
      EditText registerActivityPw2ndEt = rootView.findViewById(id);
      if (registerActivityPw2ndEt == null) {
        break missingId;
      }

      id = R.id.register_activity_send_verify_code_tv;
      TextView registerActivitySendVerifyCodeTv = rootView.findViewById(id);
      if (registerActivitySendVerifyCodeTv == null) {
        break missingId;
      }

      id = R.id.register_activity_top_bar;
      // Looked up as a plain View because its content is exposed through IncludeTopBarAllBinding
      // rather than through fields of this class.
      View registerActivityTopBar = rootView.findViewById(id);
      if (registerActivityTopBar == null) {
        break missingId;
      }
      // Created before the last three lookups; if any of them fails, this nested binding is
      // dropped without being returned.
      IncludeTopBarAllBinding binding_registerActivityTopBar = IncludeTopBarAllBinding.bind(registerActivityTopBar);

      id = R.id.register_activity_user_agreement_cb;
      CheckBox registerActivityUserAgreementCb = rootView.findViewById(id);
      if (registerActivityUserAgreementCb == null) {
        break missingId;
      }

      id = R.id.register_activity_user_agreement_tv;
      TextView registerActivityUserAgreementTv = rootView.findViewById(id);
      if (registerActivityUserAgreementTv == null) {
        break missingId;
      }

      id = R.id.register_activity_verify_code_et;
      EditText registerActivityVerifyCodeEt = rootView.findViewById(id);
      if (registerActivityVerifyCodeEt == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root view is a ConstraintLayout.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, linearLayoutCompat,
          registerActivityCurrentLocTv, registerActivityOkTv, registerActivityPhoneEt,
          registerActivityPw1stEt, registerActivityPw2ndEt, registerActivitySendVerifyCodeTv,
          binding_registerActivityTopBar, registerActivityUserAgreementCb,
          registerActivityUserAgreementTv, registerActivityVerifyCodeEt);
    }
    // id holds the ID of the failed lookup; getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
