/*
 * Gives typed access to the activity_normal_web layout: a LinearLayout container plus top bar
 * views, two text views and two image views, each held as its own field rather than through a
 * nested binding. Inflating routes the tree to bind, which resolves the five children by ID in a
 * fixed order and builds the instance only when all are present, keeping every public field
 * non-null.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityNormalWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Separate from the root: a child LinearLayout found by custom_web_ll, not the view getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout customWebLl;

  @NonNull
  public final TextView customWebTopBarActionTv;

  @NonNull
  public final ImageView customWebTopBarBackIv;

  @NonNull
  public final ImageView customWebTopBarCloseIv;

  @NonNull
  public final TextView customWebTopBarTitleTv;

  private ActivityNormalWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customWebLl, @NonNull TextView customWebTopBarActionTv,
      @NonNull ImageView customWebTopBarBackIv, @NonNull ImageView customWebTopBarCloseIv,
      @NonNull TextView customWebTopBarTitleTv) {
    this.rootView = rootView;
    this.customWebLl = customWebLl;
    this.customWebTopBarActionTv = customWebTopBarActionTv;
    this.customWebTopBarBackIv = customWebTopBarBackIv;
    this.customWebTopBarCloseIv = customWebTopBarCloseIv;
    this.customWebTopBarTitleTv = customWebTopBarTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params follow parent when one is given; the tree is attached only by the
    // addView below.
    View root = inflater.inflate(R.layout.activity_normal_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalWebBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, so when several views are absent only the first is named,
    // custom_web_ll ahead of the top bar views.
    missingId: {
      id = R.id.custom_web_ll;
      LinearLayout customWebLl = rootView.findViewById(id);
      if (customWebLl == null) {
        break missingId;
      }

      id = R.id.custom_web_top_bar_action_tv;
      TextView customWebTopBarActionTv = rootView.findViewById(id);
      if (customWebTopBarActionTv == null) {
        break missingId;
      }

      id = R.id.custom_web_top_bar_back_iv;
      ImageView customWebTopBarBackIv = rootView.findViewById(id);
      if (customWebTopBarBackIv == null) {
        break missingId;
      }

      id = R.id.custom_web_top_bar_close_iv;
      ImageView customWebTopBarCloseIv = rootView.findViewById(id);
      if (customWebTopBarCloseIv == null) {
        break missingId;
      }

      id = R.id.custom_web_top_bar_title_tv;
      TextView customWebTopBarTitleTv = rootView.findViewById(id);
      if (customWebTopBarTitleTv == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless the layout's top view is a
      // LinearLayout.
      return new ActivityNormalWebBinding((LinearLayout) rootView, customWebLl,
          customWebTopBarActionTv, customWebTopBarBackIv, customWebTopBarCloseIv,
          customWebTopBarTitleTv);
    }
    // getResourceName gives the full package:type/entry name, so the message shows the ID's name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
