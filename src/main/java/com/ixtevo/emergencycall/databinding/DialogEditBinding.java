/*
 * Wraps the dialog_edit layout: a FrameLayout root with a title, an EditText, ok and no buttons
 * and a divider, exposed as final fields. Both inflate overloads go through bind, which looks up
 * the five children by id in turn. If any lookup fails, bind throws with that view's resource name
 * instead of returning, so every returned instance has all fields non-null.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class DialogEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDialogNo;

  @NonNull
  public final Button btnDialogOk;

  /**
   * The dialog's editable text field; the binding neither reads nor sets its content.
   */
  @NonNull
  public final EditText tvDialogEt;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View viewDialogButtonDivider;

  private DialogEditBinding(@NonNull FrameLayout rootView, @NonNull Button btnDialogNo,
      @NonNull Button btnDialogOk, @NonNull EditText tvDialogEt, @NonNull TextView tvDialogTitle,
      @NonNull View viewDialogButtonDivider) {
    this.rootView = rootView;
    this.btnDialogNo = btnDialogNo;
    this.btnDialogOk = btnDialogOk;
    this.tvDialogEt = tvDialogEt;
    this.tvDialogTitle = tvDialogTitle;
    this.viewDialogButtonDivider = viewDialogButtonDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller gets a detached root to add itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is controlled by the flag below, not by
    // the inflater.
    View root = inflater.inflate(R.layout.dialog_edit, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_dialog_no;
      Button btnDialogNo = (Button) rootView.findViewById(id);
      if (btnDialogNo == null) {
        break missingId;
      }

      id = R.id.btn_dialog_ok;
      Button btnDialogOk = (Button) rootView.findViewById(id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_et;
      EditText tvDialogEt = (EditText) rootView.findViewById(id);
      if (tvDialogEt == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = (TextView) rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.view_dialog_button_divider;
      View viewDialogButtonDivider = rootView.findViewById(id);
      if (viewDialogButtonDivider == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise bind throws
      // ClassCastException after the child checks pass.
      return new DialogEditBinding((FrameLayout) rootView, btnDialogNo, btnDialogOk, tvDialogEt,
          tvDialogTitle, viewDialogButtonDivider);
    }
    // Maps the stored id back to its resource name; for example, if the EditText is absent, the
    // message ends in id/tv_dialog_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
