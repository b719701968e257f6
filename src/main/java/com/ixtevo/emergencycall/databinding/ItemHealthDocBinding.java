/*
 * Binds the health-record card layout item_health_doc to typed fields. Its root is a CardView,
 * which also fills itemHealthDocCardView. bind looks up the four other children by id in a fixed
 * order, stops at the first one that is absent, and throws with that id's resource name. If all
 * four are found, it returns the binding; inflate simply inflates the layout and hands the root to
 * bind.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ItemHealthDocBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemHealthDocAgeTv;

  @NonNull
  public final CardView itemHealthDocCardView;

  @NonNull
  public final TextView itemHealthDocCaseHistoryTv;

  @NonNull
  public final ImageView itemHealthDocHeadIv;

  @NonNull
  public final TextView itemHealthDocNameTv;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private ItemHealthDocBinding(@NonNull CardView rootView, @NonNull TextView itemHealthDocAgeTv,
      @NonNull CardView itemHealthDocCardView, @NonNull TextView itemHealthDocCaseHistoryTv,
      @NonNull ImageView itemHealthDocHeadIv, @NonNull TextView itemHealthDocNameTv) {
    this.rootView = rootView;
    this.itemHealthDocAgeTv = itemHealthDocAgeTv;
    this.itemHealthDocCardView = itemHealthDocCardView;
    this.itemHealthDocCaseHistoryTv = itemHealthDocCaseHistoryTv;
    this.itemHealthDocHeadIv = itemHealthDocHeadIv;
    this.itemHealthDocNameTv = itemHealthDocNameTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthDocBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card root gets no layout params from a container until one is assigned
    // when it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the CardView root, not the parent. addView then attaches it
    // by hand, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_health_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthDocBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // The labelled block lets any single failed lookup jump straight to the shared error path
    // below.
    missingId: {
      id = R.id.item_health_doc_age_tv;
      TextView itemHealthDocAgeTv = rootView.findViewById(id);
      if (itemHealthDocAgeTv == null) {
        break missingId;
      }

      // The card field is the root itself, so no lookup can fail here. A root that is not a
      // CardView throws ClassCastException instead.
      CardView itemHealthDocCardView = (CardView) rootView;

      id = R.id.item_health_doc_case_history_tv;
      TextView itemHealthDocCaseHistoryTv = rootView.findViewById(id);
      if (itemHealthDocCaseHistoryTv == null) {
        break missingId;
      }

      id = R.id.item_health_doc_head_iv;
      ImageView itemHealthDocHeadIv = rootView.findViewById(id);
      if (itemHealthDocHeadIv == null) {
        break missingId;
      }

      id = R.id.item_health_doc_name_tv;
      TextView itemHealthDocNameTv = rootView.findViewById(id);
      if (itemHealthDocNameTv == null) {
        break missingId;
      }

      return new ItemHealthDocBinding((CardView) rootView, itemHealthDocAgeTv,
          itemHealthDocCardView, itemHealthDocCaseHistoryTv, itemHealthDocHeadIv,
          itemHealthDocNameTv);
    }
    // Turns the failing numeric id into a readable resource name. If only item_health_doc_head_iv
    // is absent, the first two lookups pass, and the message names item_health_doc_head_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
