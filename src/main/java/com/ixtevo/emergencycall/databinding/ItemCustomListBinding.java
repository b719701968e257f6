/*
 * Wraps a list row with a check box and a name label under a LinearLayout root. inflate builds
 * item_custom_list and passes it to bind, which finds both children by id and returns the binding,
 * or throws naming whichever id was missing first.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ItemCustomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemCustomListCheckBox;

  @NonNull
  public final TextView itemCustomListNameTv;

  private ItemCustomListBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox itemCustomListCheckBox, @NonNull TextView itemCustomListNameTv) {
    this.rootView = rootView;
    this.itemCustomListCheckBox = itemCustomListCheckBox;
    this.itemCustomListNameTv = itemCustomListNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root is returned; when attachToParent is true parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_custom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The check box is looked up first, so if both ids are missing the message names
    // item_custom_list_check_box.
    missingId: {
      id = R.id.item_custom_list_check_box;
      CheckBox itemCustomListCheckBox = rootView.findViewById(id);
      if (itemCustomListCheckBox == null) {
        break missingId;
      }

      id = R.id.item_custom_list_name_tv;
      TextView itemCustomListNameTv = rootView.findViewById(id);
      if (itemCustomListNameTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemCustomListBinding((LinearLayout) rootView, itemCustomListCheckBox,
          itemCustomListNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
