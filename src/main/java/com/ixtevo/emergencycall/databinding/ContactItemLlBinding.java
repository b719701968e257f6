/*
 * Gives typed references to the two TextViews of the contact_item_ll layout under a LinearLayout
 * root. Inflating the layout and binding an existing root both go through bind, which checks both
 * ids in order and throws if either is missing.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

/**联系人item*/
public final class ContactItemLlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactItemContentTv;

  @NonNull
  public final TextView contactItemEditTv;

  private ContactItemLlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactItemContentTv, @NonNull TextView contactItemEditTv) {
    this.rootView = rootView;
    this.contactItemContentTv = contactItemContentTv;
    this.contactItemEditTv = contactItemEditTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout_ attributes on the item's root are not turned into layout params.
   */
  @NonNull
  public static ContactItemLlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the eventual container as parent with attachToParent false lets the item get layout
    // params from it without being added yet.
    View root = inflater.inflate(R.layout.contact_item_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemLlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a missing view breaks to the throw with its own id.
    missingId: {
      id = R.id.contact_item_content_tv;
      TextView contactItemContentTv = rootView.findViewById(id);
      if (contactItemContentTv == null) {
        break missingId;
      }

      id = R.id.contact_item_edit_tv;
      TextView contactItemEditTv = rootView.findViewById(id);
      if (contactItemEditTv == null) {
        break missingId;
      }

      return new ContactItemLlBinding((LinearLayout) rootView, contactItemContentTv,
          contactItemEditTv);
    }
    // Example: if contact_item_content_tv exists but contact_item_edit_tv does not, id holds
    // R.id.contact_item_edit_tv and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
