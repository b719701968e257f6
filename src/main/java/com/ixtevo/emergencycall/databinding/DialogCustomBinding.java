/*
 * Wraps the dialog_custom layout, a FrameLayout root holding a title, a message, two buttons and a
 * divider, and exposes each as a final field. The inflate overloads inflate the layout, optionally
 * add it to a parent, and pass the root to bind. bind resolves the five children by id in order
 * and throws on the first one it cannot find, so any returned instance has every field set.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

/**
 * 自定义Dialog
 */
public final class DialogCustomBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDialogNegative;

  @NonNull
  public final Button btnDialogPositive;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View viewDialogButtonDivider;

  private DialogCustomBinding(@NonNull FrameLayout rootView, @NonNull Button btnDialogNegative,
      @NonNull Button btnDialogPositive, @NonNull TextView tvDialogMessage,
      @NonNull TextView tvDialogTitle, @NonNull View viewDialogButtonDivider) {
    this.rootView = rootView;
    this.btnDialogNegative = btnDialogNegative;
    this.btnDialogPositive = btnDialogPositive;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
    this.viewDialogButtonDivider = viewDialogButtonDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params; adding it to a dialog or
    // container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater only borrows the parent for
    // layout params and the root returned here is the layout's own root view.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    // A true flag with a null parent would fail on addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_dialog_negative;
      Button btnDialogNegative = (Button) rootView.findViewById(id);
      if (btnDialogNegative == null) {
        break missingId;
      }

      id = R.id.btn_dialog_positive;
      Button btnDialogPositive = (Button) rootView.findViewById(id);
      if (btnDialogPositive == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = (TextView) rootView.findViewById(id);
      if (tvDialogMessage == null) {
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

      // The cast assumes dialog_custom's root element is a FrameLayout; bind on a view of another
      // type throws ClassCastException even if every child id is present.
      return new DialogCustomBinding((FrameLayout) rootView, btnDialogNegative, btnDialogPositive,
          tvDialogMessage, tvDialogTitle, viewDialogButtonDivider);
    }
    // Resolves the id saved before the break, so the message names the first view missing in
    // lookup order, not every missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
