/*
 * Binds the activity_alarm_history layout: the list view, the swipe-refresh container and the
 * included top bar's binding. The inflate overloads produce the tree and pass its root to bind,
 * which checks each of the three ids in turn. It then builds the holder, or throws naming the
 * first id it could not find.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityAlarmHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView alarmHistoryRv;

  /**
   * Bound as its own field, separate from alarmHistoryRv; this class records no relation between
   * the two views.
   */
  @NonNull
  public final SwipeRefreshLayout alarmHistorySwipeRefreshLayout;

  /**
   * Holds the included top bar's binding, built in bind from the view under alarm_history_top_bar.
   */
  @NonNull
  public final IncludeTopBarAllBinding alarmHistoryTopBar;

  private ActivityAlarmHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alarmHistoryRv,
      @NonNull SwipeRefreshLayout alarmHistorySwipeRefreshLayout,
      @NonNull IncludeTopBarAllBinding alarmHistoryTopBar) {
    this.rootView = rootView;
    this.alarmHistoryRv = alarmHistoryRv;
    this.alarmHistorySwipeRefreshLayout = alarmHistorySwipeRefreshLayout;
    this.alarmHistoryTopBar = alarmHistoryTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_alarm_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // The three lookups run in a fixed order, so if the list and the refresh layout are both
    // missing, only alarm_history_rv is reported.
    missingId: {
      id = R.id.alarm_history_rv;
      RecyclerView alarmHistoryRv = rootView.findViewById(id);
      if (alarmHistoryRv == null) {
        break missingId;
      }

      id = R.id.alarm_history_swipe_refresh_layout;
      SwipeRefreshLayout alarmHistorySwipeRefreshLayout = rootView.findViewById(id);
      if (alarmHistorySwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.alarm_history_top_bar;
      View alarmHistoryTopBar = rootView.findViewById(id);
      if (alarmHistoryTopBar == null) {
        break missingId;
      }
      // Executed only after the top bar view was found, so the nested bind never gets null.
      IncludeTopBarAllBinding binding_alarmHistoryTopBar = IncludeTopBarAllBinding.bind(alarmHistoryTopBar);

      // The root cast requires a LinearLayout at the top of the layout; any other type throws
      // ClassCastException.
      return new ActivityAlarmHistoryBinding((LinearLayout) rootView, alarmHistoryRv,
          alarmHistorySwipeRefreshLayout, binding_alarmHistoryTopBar);
    }
    // id still holds the id whose lookup failed, because every path here comes through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
