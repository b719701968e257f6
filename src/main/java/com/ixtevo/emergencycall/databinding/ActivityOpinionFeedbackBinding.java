/*
 * Gives typed access to the activity_opinion_feedback layout: a content text input, a submit text
 * view and an included top bar with its own binding. The inflate overloads hand the inflated tree
 * to bind, which checks each required view in turn and either returns an instance with every field
 * set or throws naming the first absent ID.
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

public final class ActivityOpinionFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText opinionFeedbackContentEt;

  @NonNull
  public final TextView opinionFeedbackSubmitTv;

  /**
   * A nested binding rather than a view, built from the include found by opinion_feedback_top_bar;
   * the top bar's children are reached through it.
   */
  @NonNull
  public final IncludeTopBarAllBinding opinionFeedbackTopBar;

  private ActivityOpinionFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText opinionFeedbackContentEt, @NonNull TextView opinionFeedbackSubmitTv,
      @NonNull IncludeTopBarAllBinding opinionFeedbackTopBar) {
    this.rootView = rootView;
    this.opinionFeedbackContentEt = opinionFeedbackContentEt;
    this.opinionFeedbackSubmitTv = opinionFeedbackSubmitTv;
    this.opinionFeedbackTopBar = opinionFeedbackTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpinionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpinionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_opinion_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added by addView stays in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOpinionFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Example: content and submit views found but the include missing leaves id at
    // R.id.opinion_feedback_top_bar, which the code after this block turns into the message.
    missingId: {
      id = R.id.opinion_feedback_content_et;
      EditText opinionFeedbackContentEt = rootView.findViewById(id);
      if (opinionFeedbackContentEt == null) {
        break missingId;
      }

      id = R.id.opinion_feedback_submit_tv;
      TextView opinionFeedbackSubmitTv = rootView.findViewById(id);
      if (opinionFeedbackSubmitTv == null) {
        break missingId;
      }

      id = R.id.opinion_feedback_top_bar;
      View opinionFeedbackTopBar = rootView.findViewById(id);
      if (opinionFeedbackTopBar == null) {
        break missingId;
      }
      IncludeTopBarAllBinding binding_opinionFeedbackTopBar = IncludeTopBarAllBinding.bind(opinionFeedbackTopBar);

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityOpinionFeedbackBinding((LinearLayout) rootView, opinionFeedbackContentEt,
          opinionFeedbackSubmitTv, binding_opinionFeedbackTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
