/*
 * Binds the home layout: a ConstraintLayout root holding a RadioGroup with four RadioButtons and a
 * ViewPager2. inflate creates the layout and passes it to bind. bind finds the six ids in order
 * and either returns a filled binding or throws for the first id it could not find.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtevo.emergencycall.R;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RadioGroup and its four buttons are separate fields, so callers can reach the group and
   * each button without searching.
   */
  @NonNull
  public final RadioGroup homeRg;

  @NonNull
  public final RadioButton homeRg1stRb;

  @NonNull
  public final RadioButton homeRg2ndRb;

  @NonNull
  public final RadioButton homeRg3rdRb;

  @NonNull
  public final RadioButton homeRg4thRb;

  /**
   * The pager is typed as ViewPager2 from AndroidX, so adapter and page methods can be used
   * directly.
   */
  @NonNull
  public final ViewPager2 homeVp;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull RadioGroup homeRg,
      @NonNull RadioButton homeRg1stRb, @NonNull RadioButton homeRg2ndRb,
      @NonNull RadioButton homeRg3rdRb, @NonNull RadioButton homeRg4thRb,
      @NonNull ViewPager2 homeVp) {
    this.rootView = rootView;
    this.homeRg = homeRg;
    this.homeRg1stRb = homeRg1stRb;
    this.homeRg2ndRb = homeRg2ndRb;
    this.homeRg3rdRb = homeRg3rdRb;
    this.homeRg4thRb = homeRg4thRb;
    this.homeVp = homeVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. parent, if given, only supplies layout parameters, and the root
    // is added to it afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the exception after the block can name the view that was not
    // found.
    int id;
    missingId: {
      // The group is found before its buttons. If the group and a button were both absent, only
      // home_rg would be reported.
      id = R.id.home_rg;
      RadioGroup homeRg = (RadioGroup) rootView.findViewById(id);
      if (homeRg == null) {
        break missingId;
      }

      id = R.id.home_rg_1st_rb;
      RadioButton homeRg1stRb = (RadioButton) rootView.findViewById(id);
      if (homeRg1stRb == null) {
        break missingId;
      }

      id = R.id.home_rg_2nd_rb;
      RadioButton homeRg2ndRb = (RadioButton) rootView.findViewById(id);
      if (homeRg2ndRb == null) {
        break missingId;
      }

      id = R.id.home_rg_3rd_rb;
      RadioButton homeRg3rdRb = (RadioButton) rootView.findViewById(id);
      if (homeRg3rdRb == null) {
        break missingId;
      }

      id = R.id.home_rg_4th_rb;
      RadioButton homeRg4thRb = (RadioButton) rootView.findViewById(id);
      if (homeRg4thRb == null) {
        break missingId;
      }

      id = R.id.home_vp;
      ViewPager2 homeVp = (ViewPager2) rootView.findViewById(id);
      if (homeVp == null) {
        break missingId;
      }

      // All six lookups succeeded. The arguments follow the constructor's order, where four
      // parameters share the type RadioButton.
      return new ActivityHomeBinding((ConstraintLayout) rootView, homeRg, homeRg1stRb, homeRg2ndRb,
          homeRg3rdRb, homeRg4thRb, homeVp);
    }
    // The name of the first id not found becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
