/*
 * Wraps the dialog_fragment_edit_text layout: a FrameLayout root with a title, an EditText,
 * positive and negative buttons and a divider, each exposed as a final field. The inflate
 * overloads inflate the layout, attach it only on request, and delegate to bind. bind checks the
 * five ids in order, starting with the divider, and stops at the first null lookup to throw an
 * exception naming that id. A successfully returned binding therefore holds references to all five
 * views.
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

public final class DialogFragmentEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Plain View for the divider, looked up without a cast, so the layout may use any view type for
   * it.
   */
  @NonNull
  public final View dialogFragmentDivider;

  @NonNull
  public final EditText dialogFragmentEt;

  @NonNull
  public final Button dialogFragmentNegativeBtn;

  @NonNull
  public final Button dialogFragmentPositiveBtn;

  @NonNull
  public final TextView dialogFragmentTitleTv;

  private DialogFragmentEditTextBinding(@NonNull FrameLayout rootView,
      @NonNull View dialogFragmentDivider, @NonNull EditText dialogFragmentEt,
      @NonNull Button dialogFragmentNegativeBtn, @NonNull Button dialogFragmentPositiveBtn,
      @NonNull TextView dialogFragmentTitleTv) {
    this.rootView = rootView;
    this.dialogFragmentDivider = dialogFragmentDivider;
    this.dialogFragmentEt = dialogFragmentEt;
    this.dialogFragmentNegativeBtn = dialogFragmentNegativeBtn;
    this.dialogFragmentPositiveBtn = dialogFragmentPositiveBtn;
    this.dialogFragmentTitleTv = dialogFragmentTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and lacks parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the false flag keeps the inflater from
    // attaching, and the branch below attaches instead.
    View root = inflater.inflate(R.layout.dialog_fragment_edit_text, parent, false);
    // When true, parent must not be null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEditTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_fragment_divider;
      // The divider is checked first, so if several views are missing, the error names the divider
      // before any of the others.
      View dialogFragmentDivider = rootView.findViewById(id);
      if (dialogFragmentDivider == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_et;
      EditText dialogFragmentEt = (EditText) rootView.findViewById(id);
      if (dialogFragmentEt == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_negative_btn;
      Button dialogFragmentNegativeBtn = (Button) rootView.findViewById(id);
      if (dialogFragmentNegativeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_positive_btn;
      Button dialogFragmentPositiveBtn = (Button) rootView.findViewById(id);
      if (dialogFragmentPositiveBtn == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_title_tv;
      TextView dialogFragmentTitleTv = (TextView) rootView.findViewById(id);
      if (dialogFragmentTitleTv == null) {
        break missingId;
      }

      // Casting the root to FrameLayout assumes that is the layout's top element; any other type
      // throws ClassCastException here.
      return new DialogFragmentEditTextBinding((FrameLayout) rootView, dialogFragmentDivider,
          dialogFragmentEt, dialogFragmentNegativeBtn, dialogFragmentPositiveBtn,
          dialogFragmentTitleTv);
    }
    // Resolves the failing id to its resource name; for example, a missing title gives a message
    // ending in id/dialog_fragment_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
