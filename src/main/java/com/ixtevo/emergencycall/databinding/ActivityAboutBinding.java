/*
 * Binds the views of the activity_about layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required child by id, wraps the included top bar in its own binding and builds the
 * immutable holder. A missing child stops binding with a NullPointerException instead of returning
 * a partial holder.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutActivityUserAgreementTv;

  @NonNull
  public final IncludeTopBarAllBinding aboutMeTopBar;

  @NonNull
  public final TextView aboutMeVersionTv;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutActivityUserAgreementTv, @NonNull IncludeTopBarAllBinding aboutMeTopBar,
      @NonNull TextView aboutMeVersionTv) {
    this.rootView = rootView;
    this.aboutActivityUserAgreementTv = aboutActivityUserAgreementTv;
    this.aboutMeTopBar = aboutMeTopBar;
    this.aboutMeVersionTv = aboutMeVersionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, and the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, so the parent only
    // supplies layout params and the returned view stays the layout root; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.about_activity_user_agreement_tv;
      TextView aboutActivityUserAgreementTv = rootView.findViewById(id);
      if (aboutActivityUserAgreementTv == null) {
        break missingId;
      }

      id = R.id.about_me_top_bar;
      View aboutMeTopBar = rootView.findViewById(id);
      if (aboutMeTopBar == null) {
        break missingId;
      }
      // Reached only after the top bar view was found, so the nested bind is never handed null.
      IncludeTopBarAllBinding binding_aboutMeTopBar = IncludeTopBarAllBinding.bind(aboutMeTopBar);

      id = R.id.about_me_version_tv;
      TextView aboutMeVersionTv = rootView.findViewById(id);
      if (aboutMeVersionTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutActivityUserAgreementTv,
          binding_aboutMeTopBar, aboutMeVersionTv);
    }
    // Reached only through a break, so id still holds the lookup that failed; a missing version
    // text view gives a message ending in id/about_me_version_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
