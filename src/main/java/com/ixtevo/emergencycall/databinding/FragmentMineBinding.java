/*
 * Binds the mine fragment layout: a LinearLayoutCompat root with a head ImageView, name and phone
 * TextViews, and four row containers, two declared as LinearLayout and two as LinearLayoutCompat.
 * Inflation goes through either inflate overload into bind. Bind resolves the seven ids in a fixed
 * order and either returns a fully populated instance or throws, naming the first missing id.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout mineFragmentAboutLl;

  /**
   * Typed as LinearLayoutCompat, while the about and contact rows are plain LinearLayout.
   * LinearLayoutCompat does not extend LinearLayout, so each field type must match the class used
   * in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat mineFragmentAlarmHistoryLl;

  @NonNull
  public final LinearLayout mineFragmentContactSetupLl;

  @NonNull
  public final ImageView mineFragmentHead;

  @NonNull
  public final TextView mineFragmentNameTv;

  @NonNull
  public final TextView mineFragmentPhoneTv;

  @NonNull
  public final LinearLayoutCompat mineFragmentSetupLl;

  /**
   * Arguments arrive in the same order bind looks the views up. Two pairs share a type, so a swap
   * would compile but bind the wrong row.
   */
  private FragmentMineBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout mineFragmentAboutLl,
      @NonNull LinearLayoutCompat mineFragmentAlarmHistoryLl,
      @NonNull LinearLayout mineFragmentContactSetupLl, @NonNull ImageView mineFragmentHead,
      @NonNull TextView mineFragmentNameTv, @NonNull TextView mineFragmentPhoneTv,
      @NonNull LinearLayoutCompat mineFragmentSetupLl) {
    this.rootView = rootView;
    this.mineFragmentAboutLl = mineFragmentAboutLl;
    this.mineFragmentAlarmHistoryLl = mineFragmentAlarmHistoryLl;
    this.mineFragmentContactSetupLl = mineFragmentContactSetupLl;
    this.mineFragmentHead = mineFragmentHead;
    this.mineFragmentNameTv = mineFragmentNameTv;
    this.mineFragmentPhoneTv = mineFragmentPhoneTv;
    this.mineFragmentSetupLl = mineFragmentSetupLl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root receives no LayoutParams from a container, and the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root for bind. With attachToParent
    // true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only the first missing view is reported. If mine_fragment_head and mine_fragment_setup_ll
    // were both absent, the message names mine_fragment_head, the fourth check.
    missingId: {
      id = R.id.mine_fragment_about_ll;
      LinearLayout mineFragmentAboutLl = rootView.findViewById(id);
      if (mineFragmentAboutLl == null) {
        break missingId;
      }

      id = R.id.mine_fragment_alarm_history_ll;
      LinearLayoutCompat mineFragmentAlarmHistoryLl = rootView.findViewById(id);
      if (mineFragmentAlarmHistoryLl == null) {
        break missingId;
      }

      id = R.id.mine_fragment_contact_setup_ll;
      LinearLayout mineFragmentContactSetupLl = rootView.findViewById(id);
      if (mineFragmentContactSetupLl == null) {
        break missingId;
      }

      id = R.id.mine_fragment_head;
      ImageView mineFragmentHead = rootView.findViewById(id);
      if (mineFragmentHead == null) {
        break missingId;
      }

      id = R.id.mine_fragment_name_tv;
      TextView mineFragmentNameTv = rootView.findViewById(id);
      if (mineFragmentNameTv == null) {
        break missingId;
      }

      id = R.id.mine_fragment_phone_tv;
      TextView mineFragmentPhoneTv = rootView.findViewById(id);
      if (mineFragmentPhoneTv == null) {
        break missingId;
      }

      id = R.id.mine_fragment_setup_ll;
      LinearLayoutCompat mineFragmentSetupLl = rootView.findViewById(id);
      if (mineFragmentSetupLl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // LinearLayoutCompat.
      return new FragmentMineBinding((LinearLayoutCompat) rootView, mineFragmentAboutLl,
          mineFragmentAlarmHistoryLl, mineFragmentContactSetupLl, mineFragmentHead,
          mineFragmentNameTv, mineFragmentPhoneTv, mineFragmentSetupLl);
    }
    // The id left by the failed check is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
