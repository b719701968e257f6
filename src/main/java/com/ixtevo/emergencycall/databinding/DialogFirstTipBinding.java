/*
 * Wraps the dialog_first_tip layout, a FrameLayout root with a tip text, a LinearLayout and two
 * text views, and exposes them as final fields. The inflate overloads hand the inflated root to
 * bind, which finds the four children by id in a fixed order. bind returns a binding only when all
 * four are found; otherwise it throws with the resource name of the first view missing.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class DialogFirstTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dialogUserAgreementLl;

  /**
   * The no and yes options here are TextViews, not Buttons, so any click handling must be attached
   * to these text views by the caller.
   */
  @NonNull
  public final TextView dialogUserAgreementNoTv;

  @NonNull
  public final TextView dialogUserAgreementYesTv;

  @NonNull
  public final TextView dialogUserFirstTipTv;

  private DialogFirstTipBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dialogUserAgreementLl,
      @NonNull TextView dialogUserAgreementNoTv,
      @NonNull TextView dialogUserAgreementYesTv,
      @NonNull TextView dialogUserFirstTipTv) {
    this.rootView = rootView;
    this.dialogUserAgreementLl = dialogUserAgreementLl;
    this.dialogUserAgreementNoTv = dialogUserAgreementNoTv;
    this.dialogUserAgreementYesTv = dialogUserAgreementYesTv;
    this.dialogUserFirstTipTv = dialogUserFirstTipTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no parent layout params, ready for the caller to set as
    // dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here in every case; the parent, if any, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_first_tip, parent, false);
    // A null parent combined with a true flag fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_user_agreement_ll;
      LinearLayout dialogUserAgreementLl = (LinearLayout) rootView.findViewById(id);
      if (dialogUserAgreementLl == null) {
        break missingId;
      }

      id = R.id.dialog_user_agreement_no_tv;
      TextView dialogUserAgreementNoTv = (TextView) rootView.findViewById(id);
      if (dialogUserAgreementNoTv == null) {
        break missingId;
      }

      id = R.id.dialog_user_agreement_yes_tv;
      TextView dialogUserAgreementYesTv = (TextView) rootView.findViewById(id);
      if (dialogUserAgreementYesTv == null) {
        break missingId;
      }

      id = R.id.dialog_user_first_tip_tv;
      TextView dialogUserFirstTipTv = (TextView) rootView.findViewById(id);
      if (dialogUserFirstTipTv == null) {
        break missingId;
      }

      // Executes only when none of the four lookups broke out; the root must be a FrameLayout for
      // the cast to hold.
      return new DialogFirstTipBinding((FrameLayout) rootView, dialogUserAgreementLl,
          dialogUserAgreementNoTv, dialogUserAgreementYesTv, dialogUserFirstTipTv);
    }
    // Uses the id from the failed lookup; for example, a missing yes option produces a message
    // ending in id/dialog_user_agreement_yes_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
