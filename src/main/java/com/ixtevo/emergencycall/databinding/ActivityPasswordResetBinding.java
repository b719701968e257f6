/*
 * Gives typed access to the activity_password_reset layout: four text inputs, two text views and
 * an included top bar. Inflation sends the tree to bind, which looks up the seven children by ID
 * in field-name order, building the nested top bar binding as soon as its include is found, and
 * calls the private constructor only when every lookup succeeded. getRoot returns the
 * LinearLayoutCompat at the top.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityPasswordResetBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts it to LinearLayoutCompat, so a layout with another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView passwordResetActivityOkTv;

  @NonNull
  public final EditText passwordResetActivityPhoneEt;

  /**
   * The two password inputs are distinct fields bound to the pw_1st and pw_2nd IDs; if both are
   * missing, bind reports the pw_1st one because it is checked first.
   */
  @NonNull
  public final EditText passwordResetActivityPw1stEt;

  @NonNull
  public final EditText passwordResetActivityPw2ndEt;

  @NonNull
  public final TextView passwordResetActivitySendCodeTv;

  @NonNull
  public final IncludeTopBarAllBinding passwordResetActivityTopBar;

  @NonNull
  public final EditText passwordResetActivityVerifyCodeEt;

  /**
   * Parameter order matches the order of lookups in bind, and each argument is stored unchanged.
   */
  private ActivityPasswordResetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView passwordResetActivityOkTv, @NonNull EditText passwordResetActivityPhoneEt,
      @NonNull EditText passwordResetActivityPw1stEt,
      @NonNull EditText passwordResetActivityPw2ndEt,
      @NonNull TextView passwordResetActivitySendCodeTv,
      @NonNull IncludeTopBarAllBinding passwordResetActivityTopBar,
      @NonNull EditText passwordResetActivityVerifyCodeEt) {
    this.rootView = rootView;
    this.passwordResetActivityOkTv = passwordResetActivityOkTv;
    this.passwordResetActivityPhoneEt = passwordResetActivityPhoneEt;
    this.passwordResetActivityPw1stEt = passwordResetActivityPw1stEt;
    this.passwordResetActivityPw2ndEt = passwordResetActivityPw2ndEt;
    this.passwordResetActivitySendCodeTv = passwordResetActivitySendCodeTv;
    this.passwordResetActivityTopBar = passwordResetActivityTopBar;
    this.passwordResetActivityVerifyCodeEt = passwordResetActivityVerifyCodeEt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordResetBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Seven lookups run in this order; when several views are absent the exception names only the
    // earliest, e.g. password_reset_activity_ok_tv.
    missingId: {
      id = R.id.password_reset_activity_ok_tv;
      TextView passwordResetActivityOkTv = rootView.findViewById(id);
      if (passwordResetActivityOkTv == null) {
        break missingId;
      }

      id = R.id.password_reset_activity_phone_et;
      EditText passwordResetActivityPhoneEt = rootView.findViewById(id);
      if (passwordResetActivityPhoneEt == null) {
        break missingId;
      }

      id = R.id.password_reset_activity_pw_1st_et;
      EditText passwordResetActivityPw1stEt = rootView.findViewById(id);
      if (passwordResetActivityPw1stEt == null) {
        break missingId;
      }

      id = R.id.password_reset_activity_pw_2nd_et;
      EditText passwordResetActivityPw2ndEt = rootView.findViewById(id);
      if (passwordResetActivityPw2ndEt == null) {
        break missingId;
      }

      id = R.id.password_reset_activity_send_code_tv;
      TextView passwordResetActivitySendCodeTv = rootView.findViewById(id);
      if (passwordResetActivitySendCodeTv == null) {
        break missingId;
      }

      id = R.id.password_reset_activity_top_bar;
      View passwordResetActivityTopBar = rootView.findViewById(id);
      if (passwordResetActivityTopBar == null) {
        break missingId;
      }
      // Built before the verify-code lookup, so if that lookup then fails this nested binding is
      // discarded along with the views already found.
      IncludeTopBarAllBinding binding_passwordResetActivityTopBar = IncludeTopBarAllBinding.bind(passwordResetActivityTopBar);

      // Last check: a layout holding everything except password_reset_activity_verify_code_et
      // still fails, with the message naming this ID.
      id = R.id.password_reset_activity_verify_code_et;
      EditText passwordResetActivityVerifyCodeEt = rootView.findViewById(id);
      if (passwordResetActivityVerifyCodeEt == null) {
        break missingId;
      }

      return new ActivityPasswordResetBinding((LinearLayoutCompat) rootView,
          passwordResetActivityOkTv, passwordResetActivityPhoneEt, passwordResetActivityPw1stEt,
          passwordResetActivityPw2ndEt, passwordResetActivitySendCodeTv,
          binding_passwordResetActivityTopBar, passwordResetActivityVerifyCodeEt);
    }
    // getResourceName turns the integer ID into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
