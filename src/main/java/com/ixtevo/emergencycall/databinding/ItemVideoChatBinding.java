/*
 * Binds the item_video_chat layout and exposes its centre, left and right message texts and its
 * time text as final fields under a LinearLayout root. The inflate overloads create the layout and
 * pass the root to bind. bind looks up the four text views by id and stops at the first one absent
 * with a NullPointerException that names it. A binding holds references only and keeps no state
 * beyond them.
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

public final class ItemVideoChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemVideoChatMsgCenter;

  @NonNull
  public final TextView itemVideoChatMsgLeft;

  @NonNull
  public final TextView itemVideoChatMsgRight;

  @NonNull
  public final TextView itemVideoChatTime;

  private ItemVideoChatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemVideoChatMsgCenter, @NonNull TextView itemVideoChatMsgLeft,
      @NonNull TextView itemVideoChatMsgRight, @NonNull TextView itemVideoChatTime) {
    // Assignments only. bind has already confirmed that all four views exist, so no field here can
    // be null.
    this.rootView = rootView;
    this.itemVideoChatMsgCenter = itemVideoChatMsgCenter;
    this.itemVideoChatMsgLeft = itemVideoChatMsgLeft;
    this.itemVideoChatMsgRight = itemVideoChatMsgRight;
    this.itemVideoChatTime = itemVideoChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens separately
    // below, so the returned root is the layout's own top view either way.
    View root = inflater.inflate(R.layout.item_video_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run centre, left, right, time. For example, if item_video_chat_msg_right is missing,
    // the centre and left views are found, id is left holding msg_right, the break skips the
    // constructor, and the throw below names that entry.
    missingId: {
      id = R.id.item_video_chat_msg_center;
      TextView itemVideoChatMsgCenter = rootView.findViewById(id);
      if (itemVideoChatMsgCenter == null) {
        break missingId;
      }

      id = R.id.item_video_chat_msg_left;
      TextView itemVideoChatMsgLeft = rootView.findViewById(id);
      if (itemVideoChatMsgLeft == null) {
        break missingId;
      }

      id = R.id.item_video_chat_msg_right;
      TextView itemVideoChatMsgRight = rootView.findViewById(id);
      if (itemVideoChatMsgRight == null) {
        break missingId;
      }

      id = R.id.item_video_chat_time;
      TextView itemVideoChatTime = rootView.findViewById(id);
      if (itemVideoChatTime == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of another type raises
      // ClassCastException here rather than a NullPointerException.
      return new ItemVideoChatBinding((LinearLayout) rootView, itemVideoChatMsgCenter,
          itemVideoChatMsgLeft, itemVideoChatMsgRight, itemVideoChatTime);
    }
    // getResourceName turns the failing id back into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
