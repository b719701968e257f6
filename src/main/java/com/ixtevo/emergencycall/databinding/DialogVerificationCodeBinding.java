/*
 * Wraps the verification-code dialog layout, a LinearLayout root holding an EditText, an ImageView
 * and two Buttons, in one object with a typed field for each view. Callers either inflate the
 * layout through one of the two inflate methods or hand an already inflated root to bind. Both
 * paths end in bind, which looks up the four views by id and then either builds the instance or
 * throws.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class DialogVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogVerificationCodeCancelBtn;

  @NonNull
  public final EditText dialogVerificationCodeEt;

  @NonNull
  public final ImageView dialogVerificationCodeIv;

  @NonNull
  public final Button dialogVerificationCodeOkBtn;

  private DialogVerificationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogVerificationCodeCancelBtn, @NonNull EditText dialogVerificationCodeEt,
      @NonNull ImageView dialogVerificationCodeIv, @NonNull Button dialogVerificationCodeOkBtn) {
    this.rootView = rootView;
    this.dialogVerificationCodeCancelBtn = dialogVerificationCodeCancelBtn;
    this.dialogVerificationCodeEt = dialogVerificationCodeEt;
    this.dialogVerificationCodeIv = dialogVerificationCodeIv;
    this.dialogVerificationCodeOkBtn = dialogVerificationCodeOkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no LayoutParams from a
    // container, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attaching was requested, because LayoutInflater.inflate
    // returns the parent rather than the layout root when told to attach. Passing parent still
    // lets LayoutParams be generated for the root. With attachToParent true the parent must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerificationCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in a fixed order, so when several are missing only the first is named. For
    // example, with the edit text and the OK button both absent, id holds
    // dialog_verification_code_et when the block is left.
    missingId: {
      id = R.id.dialog_verification_code_cancel_btn;
      Button dialogVerificationCodeCancelBtn = rootView.findViewById(id);
      if (dialogVerificationCodeCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_verification_code_et;
      EditText dialogVerificationCodeEt = rootView.findViewById(id);
      if (dialogVerificationCodeEt == null) {
        break missingId;
      }

      id = R.id.dialog_verification_code_iv;
      ImageView dialogVerificationCodeIv = rootView.findViewById(id);
      if (dialogVerificationCodeIv == null) {
        break missingId;
      }

      id = R.id.dialog_verification_code_ok_btn;
      Button dialogVerificationCodeOkBtn = rootView.findViewById(id);
      if (dialogVerificationCodeOkBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, because
      // the child lookups above never check the root's own type.
      return new DialogVerificationCodeBinding((LinearLayout) rootView,
          dialogVerificationCodeCancelBtn, dialogVerificationCodeEt, dialogVerificationCodeIv,
          dialogVerificationCodeOkBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
