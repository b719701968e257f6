/*
 * Wraps the dialog_custom_alarm layout so callers reach its root RelativeLayout and six child
 * views as typed final fields. Both inflate overloads end in bind, and a caller that already holds
 * an inflated view can call bind directly. bind looks up each child by id in a fixed order. It
 * builds the instance only when all six views are found; otherwise it throws, naming the first id
 * that is absent, so it never returns a partly filled binding.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

/**
 * 自定义AlarmDialog
 */
public final class DialogCustomAlarmBinding implements ViewBinding {
  /**
   * The layout's root, kept private and handed out by getRoot with its concrete RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogNegative;

  @NonNull
  public final Button btnDialogPositive;

  @NonNull
  public final TextView dialogLocalTv;

  @NonNull
  public final LinearLayout llLayoutBack;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final View viewDialogButtonDivider;

  private DialogCustomAlarmBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDialogNegative, @NonNull Button btnDialogPositive,
      @NonNull TextView dialogLocalTv, @NonNull LinearLayout llLayoutBack,
      @NonNull TextView tvDialogMessage, @NonNull View viewDialogButtonDivider) {
    this.rootView = rootView;
    this.btnDialogNegative = btnDialogNegative;
    this.btnDialogPositive = btnDialogPositive;
    this.dialogLocalTv = dialogLocalTv;
    this.llLayoutBack = llLayoutBack;
    this.tvDialogMessage = tvDialogMessage;
    this.viewDialogButtonDivider = viewDialogButtonDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller places it, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false, so the inflater can build layout params for the
    // root from it without attaching; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_custom_alarm, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomAlarmBinding bind(@NonNull View rootView) {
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

      id = R.id.dialog_local_tv;
      TextView dialogLocalTv = (TextView) rootView.findViewById(id);
      if (dialogLocalTv == null) {
        break missingId;
      }

      id = R.id.ll_layout_back;
      LinearLayout llLayoutBack = (LinearLayout) rootView.findViewById(id);
      if (llLayoutBack == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = (TextView) rootView.findViewById(id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.view_dialog_button_divider;
      View viewDialogButtonDivider = rootView.findViewById(id);
      if (viewDialogButtonDivider == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout, and any other root type fails here with a ClassCastException.
      return new DialogCustomAlarmBinding((RelativeLayout) rootView, btnDialogNegative,
          btnDialogPositive, dialogLocalTv, llLayoutBack, tvDialogMessage,
          viewDialogButtonDivider);
    }
    // Turns the numeric id into its resource name of the form package:id/entry; for example, a
    // missing positive button yields a message ending in id/btn_dialog_positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
