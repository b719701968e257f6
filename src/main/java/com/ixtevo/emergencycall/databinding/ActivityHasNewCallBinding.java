/*
 * Binds the has new call layout: a LinearLayout root holding answer and reject TextViews and one
 * ImageView. inflate creates the layout and calls bind. bind finds the three views by id, or
 * throws naming the first one it could not find.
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

public final class ActivityHasNewCallBinding implements ViewBinding {
  /**
   * bind casts the passed root to LinearLayout, so the layout's top view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hasNewCallAnswerTv;

  @NonNull
  public final ImageView hasNewCallHeaderSideIv;

  @NonNull
  public final TextView hasNewCallRejectTv;

  private ActivityHasNewCallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hasNewCallAnswerTv, @NonNull ImageView hasNewCallHeaderSideIv,
      @NonNull TextView hasNewCallRejectTv) {
    this.rootView = rootView;
    this.hasNewCallAnswerTv = hasNewCallAnswerTv;
    this.hasNewCallHeaderSideIv = hasNewCallHeaderSideIv;
    this.hasNewCallRejectTv = hasNewCallRejectTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHasNewCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHasNewCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_has_new_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHasNewCallBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks to the code after this block. id still holds the id that failed at
    // that point.
    missingId: {
      id = R.id.has_new_call_answer_tv;
      TextView hasNewCallAnswerTv = (TextView) rootView.findViewById(id);
      if (hasNewCallAnswerTv == null) {
        break missingId;
      }

      id = R.id.has_new_call_header_side_iv;
      ImageView hasNewCallHeaderSideIv = (ImageView) rootView.findViewById(id);
      if (hasNewCallHeaderSideIv == null) {
        break missingId;
      }

      id = R.id.has_new_call_reject_tv;
      TextView hasNewCallRejectTv = (TextView) rootView.findViewById(id);
      if (hasNewCallRejectTv == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views.
      return new ActivityHasNewCallBinding((LinearLayout) rootView, hasNewCallAnswerTv,
          hasNewCallHeaderSideIv, hasNewCallRejectTv);
    }
    // getResourceName converts the failed int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
