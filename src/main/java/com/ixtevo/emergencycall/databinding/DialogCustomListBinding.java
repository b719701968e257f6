/*
 * Wraps the dialog_custom_list layout: a CardView root containing a title, a RecyclerView, a
 * bottom row with two buttons, a divider and a ConstraintLayout, all exposed as final fields.
 * inflate builds the view tree and hands its root to bind; bind can also be used on its own with a
 * tree inflated elsewhere. bind checks the seven ids one at a time in a fixed order. The first
 * lookup that returns null stops the sequence and leads to an exception naming that id, so a
 * binding exists only when the whole layout is present.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class DialogCustomListBinding implements ViewBinding {
  /**
   * The CardView at the top of the layout, exposed through getRoot; it is the view to place into a
   * dialog window or container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDialogNegative;

  @NonNull
  public final Button btnDialogPositive;

  @NonNull
  public final ConstraintLayout constLayout;

  @NonNull
  public final LinearLayout dialogCustomListBottomLl;

  /**
   * Only the reference is stored; bind sets no adapter or layout manager, so the caller must
   * configure the list before it shows any rows.
   */
  @NonNull
  public final RecyclerView dialogCustomListRv;

  @NonNull
  public final TextView dialogCustomListTitleTv;

  @NonNull
  public final View viewDialogButtonDivider;

  private DialogCustomListBinding(@NonNull CardView rootView,
      @NonNull Button btnDialogNegative, @NonNull Button btnDialogPositive,
      @NonNull ConstraintLayout constLayout, @NonNull LinearLayout dialogCustomListBottomLl,
      @NonNull RecyclerView dialogCustomListRv, @NonNull TextView dialogCustomListTitleTv,
      @NonNull View viewDialogButtonDivider) {
    this.rootView = rootView;
    this.btnDialogNegative = btnDialogNegative;
    this.btnDialogPositive = btnDialogPositive;
    this.constLayout = constLayout;
    this.dialogCustomListBottomLl = dialogCustomListBottomLl;
    this.dialogCustomListRv = dialogCustomListRv;
    this.dialogCustomListTitleTv = dialogCustomListTitleTv;
    this.viewDialogButtonDivider = viewDialogButtonDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, giving a free-standing CardView
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its layout params apply to the root while
    // leaving the choice to attach to the flag below.
    View root = inflater.inflate(R.layout.dialog_custom_list, parent, false);
    // parent is nullable in the signature, yet this branch dereferences it, so attaching requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomListBinding bind(@NonNull View rootView) {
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

      id = R.id.const_layout;
      ConstraintLayout constLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constLayout == null) {
        break missingId;
      }

      id = R.id.dialog_custom_list_Bottom_ll;
      LinearLayout dialogCustomListBottomLl = (LinearLayout) rootView.findViewById(id);
      if (dialogCustomListBottomLl == null) {
        break missingId;
      }

      id = R.id.dialog_custom_list_rv;
      RecyclerView dialogCustomListRv = (RecyclerView) rootView.findViewById(id);
      if (dialogCustomListRv == null) {
        break missingId;
      }

      id = R.id.dialog_custom_list_title_tv;
      TextView dialogCustomListTitleTv = (TextView) rootView.findViewById(id);
      if (dialogCustomListTitleTv == null) {
        break missingId;
      }

      id = R.id.view_dialog_button_divider;
      View viewDialogButtonDivider = rootView.findViewById(id);
      if (viewDialogButtonDivider == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point; the root is cast to CardView, so a tree whose
      // root is another type fails here with ClassCastException.
      return new DialogCustomListBinding((CardView) rootView, btnDialogNegative, btnDialogPositive,
          constLayout, dialogCustomListBottomLl, dialogCustomListRv, dialogCustomListTitleTv,
          viewDialogButtonDivider);
    }
    // Builds the error text from the last id assigned before the break, so the message names
    // whichever view was checked first and found missing; for example, an absent RecyclerView
    // reports the dialog_custom_list_rv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
