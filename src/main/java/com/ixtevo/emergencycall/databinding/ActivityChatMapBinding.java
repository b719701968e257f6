/*
 * Binds the activity_chat_map layout, whose root is a FrameLayout holding a map view, a toolbar
 * row and several image and text views. The inflate overloads create the tree and give its root to
 * bind, which looks up all eight children by id in a fixed order. bind returns the holder only
 * when all eight are found; otherwise it throws naming the first missing id. There are no included
 * layouts, so no nested bindings are built.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.TextureMapView;
import com.ixtevo.emergencycall.R;

public final class ActivityChatMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the map SDK's TextureMapView; this class only stores the reference and makes no calls
   * on it.
   */
  @NonNull
  public final TextureMapView chatRoomMap;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPoliceHead;

  /**
   * The field name follows the id rl_toobar exactly; renaming the id changes this field's name.
   */
  @NonNull
  public final RelativeLayout rlToobar;

  @NonNull
  public final TextView tvPoliceHomeName;

  @NonNull
  public final TextView tvPoliceName;

  /**
   * Private so instances come only from bind, which has confirmed every argument is non-null.
   */
  private ActivityChatMapBinding(@NonNull FrameLayout rootView,
      @NonNull TextureMapView chatRoomMap, @NonNull ImageView ivBack,
      @NonNull ImageView ivLocation, @NonNull ImageView ivPhoto, @NonNull ImageView ivPoliceHead,
      @NonNull RelativeLayout rlToobar, @NonNull TextView tvPoliceHomeName,
      @NonNull TextView tvPoliceName) {
    this.rootView = rootView;
    this.chatRoomMap = chatRoomMap;
    this.ivBack = ivBack;
    this.ivLocation = ivLocation;
    this.ivPhoto = ivPhoto;
    this.ivPoliceHead = ivPoliceHead;
    this.rlToobar = rlToobar;
    this.tvPoliceHomeName = tvPoliceHomeName;
    this.tvPoliceName = tvPoliceName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view passed to bind, cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static ActivityChatMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; if attachToParent is true,
    // parent must not be null for the addView below.
    View root = inflater.inflate(R.layout.activity_chat_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // The first missing view ends the search: without both iv_back and tv_police_name, only
    // iv_back is reported, since it is looked up first.
    missingId: {
      id = R.id.chat_room_map;
      // The generic findViewById casts to TextureMapView, so a different view class under
      // chat_room_map throws ClassCastException rather than reaching the missing-id path.
      TextureMapView chatRoomMap = rootView.findViewById(id);
      if (chatRoomMap == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_police_head;
      ImageView ivPoliceHead = rootView.findViewById(id);
      if (ivPoliceHead == null) {
        break missingId;
      }

      id = R.id.rl_toobar;
      RelativeLayout rlToobar = rootView.findViewById(id);
      if (rlToobar == null) {
        break missingId;
      }

      id = R.id.tv_police_home_name;
      TextView tvPoliceHomeName = rootView.findViewById(id);
      if (tvPoliceHomeName == null) {
        break missingId;
      }

      id = R.id.tv_police_name;
      TextView tvPoliceName = rootView.findViewById(id);
      if (tvPoliceName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; arguments follow the constructor's
      // parameter order.
      return new ActivityChatMapBinding((FrameLayout) rootView, chatRoomMap, ivBack, ivLocation,
          ivPhoto, ivPoliceHead, rlToobar, tvPoliceHomeName, tvPoliceName);
    }
    // Every path here comes from a break, so id names the view that was not found, and
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
