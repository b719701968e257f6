/*
 * Gives typed access to the activity_old_password layout: one text input, a text view named
 * oldPasswordOkTv and an included top bar wrapped in its own binding. bind resolves the two direct
 * children first and then the include, building the nested IncludeTopBarAllBinding last, and only
 * a fully resolved set reaches the private constructor.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityOldPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its field name follows the ID contact_edit_name_et used in bind, not the old_password prefix
   * of this screen's other IDs.
   */
  @NonNull
  public final EditText contactEditNameEt;

  @NonNull
  public final TextView oldPasswordOkTv;

  @NonNull
  public final IncludeTopBarAllBinding oldPasswordTopBar;

  private ActivityOldPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contactEditNameEt, @NonNull TextView oldPasswordOkTv,
      @NonNull IncludeTopBarAllBinding oldPasswordTopBar) {
    this.rootView = rootView;
    this.contactEditNameEt = contactEditNameEt;
    this.oldPasswordOkTv = oldPasswordOkTv;
    this.oldPasswordTopBar = oldPasswordTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_old_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.contact_edit_name_et;
      EditText contactEditNameEt = rootView.findViewById(id);
      if (contactEditNameEt == null) {
        break missingId;
      }

      id = R.id.old_password_ok_tv;
      TextView oldPasswordOkTv = rootView.findViewById(id);
      if (oldPasswordOkTv == null) {
        break missingId;
      }

      id = R.id.old_password_top_bar;
      View oldPasswordTopBar = rootView.findViewById(id);
      if (oldPasswordTopBar == null) {
        break missingId;
      }
      // Reached only after both direct children were found; an exception from the nested bind is
      // not caught here.
      IncludeTopBarAllBinding binding_oldPasswordTopBar = IncludeTopBarAllBinding.bind(oldPasswordTopBar);

      return new ActivityOldPasswordBinding((LinearLayout) rootView, contactEditNameEt,
          oldPasswordOkTv, binding_oldPasswordTopBar);
    }
    // id still holds the value set just before the failed check, e.g. R.id.old_password_top_bar
    // when the include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
