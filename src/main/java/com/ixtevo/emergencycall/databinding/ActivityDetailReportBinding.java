/*
 * Gives typed access to the views of the detail report layout: several LinearLayout blocks,
 * TextViews for state, type, site and time, a SwipeRefreshLayout, a NestedScrollView, a
 * TextureMapView from the AMap library and an included top bar. The two inflate overloads both end
 * in bind. bind searches the passed tree for all fourteen ids in a fixed order, stops at the first
 * one it cannot find, and otherwise hands every view to the private constructor. Every field is
 * final and set only there, so after construction none of them is null.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.TextureMapView;
import com.ixtevo.emergencycall.R;

public final class ActivityDetailReportBinding implements ViewBinding {
  /**
   * The root is a FrameLayout. bind casts the passed view to that type, so the layout must start
   * with one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout alarmDetailHandleLocBlockLl;

  @NonNull
  public final TextView alarmDetailHandleNoticeTv;

  @NonNull
  public final LinearLayout alarmDetailHandlePersonBlockLl;

  @NonNull
  public final LinearLayout alarmDetailHandlePersonLl;

  @NonNull
  public final LinearLayout alarmDetailHandleProcessBlockLl;

  /**
   * Kept as a SwipeRefreshLayout so callers can reach its refresh listener and spinner state
   * directly.
   */
  @NonNull
  public final SwipeRefreshLayout alarmDetailRefresh;

  /**
   * The found include root is wrapped by IncludeTopBarAllBinding.bind, and the result is stored in
   * place of a plain view.
   */
  @NonNull
  public final IncludeTopBarAllBinding alarmDetailTopBar;

  /**
   * Typed as TextureMapView, so callers can use the map methods without casting.
   */
  @NonNull
  public final TextureMapView amapView;

  @NonNull
  public final NestedScrollView nsvMain;

  @NonNull
  public final LinearLayout processFlowLl;

  @NonNull
  public final TextView reportHandleStateTv;

  @NonNull
  public final TextView tvAlarmType;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvTime;

  private ActivityDetailReportBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout alarmDetailHandleLocBlockLl,
      @NonNull TextView alarmDetailHandleNoticeTv,
      @NonNull LinearLayout alarmDetailHandlePersonBlockLl,
      @NonNull LinearLayout alarmDetailHandlePersonLl,
      @NonNull LinearLayout alarmDetailHandleProcessBlockLl,
      @NonNull SwipeRefreshLayout alarmDetailRefresh,
      @NonNull IncludeTopBarAllBinding alarmDetailTopBar, @NonNull TextureMapView amapView,
      @NonNull NestedScrollView nsvMain, @NonNull LinearLayout processFlowLl,
      @NonNull TextView reportHandleStateTv, @NonNull TextView tvAlarmType,
      @NonNull TextView tvSite, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.alarmDetailHandleLocBlockLl = alarmDetailHandleLocBlockLl;
    this.alarmDetailHandleNoticeTv = alarmDetailHandleNoticeTv;
    this.alarmDetailHandlePersonBlockLl = alarmDetailHandlePersonBlockLl;
    this.alarmDetailHandlePersonLl = alarmDetailHandlePersonLl;
    this.alarmDetailHandleProcessBlockLl = alarmDetailHandleProcessBlockLl;
    this.alarmDetailRefresh = alarmDetailRefresh;
    this.alarmDetailTopBar = alarmDetailTopBar;
    this.amapView = amapView;
    this.nsvMain = nsvMain;
    this.processFlowLl = processFlowLl;
    this.reportHandleStateTv = reportHandleStateTv;
    this.tvAlarmType = tvAlarmType;
    this.tvSite = tvSite;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent: no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. If it were true, inflate would return parent instead of
    // the layout root, and bind would then look for the ids from parent's level.
    View root = inflater.inflate(R.layout.activity_detail_report, parent, false);
    // Adding the root by hand keeps root as the layout's own top view. It still joins parent's
    // children when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailReportBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block knows which view was not
    // found.
    int id;
    // A labelled block lets any failed lookup jump straight to the error path. All fourteen
    // lookups share that single throw.
    missingId: {
      id = R.id.alarm_detail_handle_loc_block_ll;
      LinearLayout alarmDetailHandleLocBlockLl = (LinearLayout) rootView.findViewById(id);
      if (alarmDetailHandleLocBlockLl == null) {
        break missingId;
      }

      id = R.id.alarm_detail_handle_notice_tv;
      TextView alarmDetailHandleNoticeTv = (TextView) rootView.findViewById(id);
      if (alarmDetailHandleNoticeTv == null) {
        break missingId;
      }

      id = R.id.alarm_detail_handle_person_block_ll;
      LinearLayout alarmDetailHandlePersonBlockLl = (LinearLayout) rootView.findViewById(id);
      if (alarmDetailHandlePersonBlockLl == null) {
        break missingId;
      }

      id = R.id.alarm_detail_handle_person_ll;
      LinearLayout alarmDetailHandlePersonLl = (LinearLayout) rootView.findViewById(id);
      if (alarmDetailHandlePersonLl == null) {
        break missingId;
      }

      id = R.id.alarm_detail_handle_process_block_ll;
      LinearLayout alarmDetailHandleProcessBlockLl = (LinearLayout) rootView.findViewById(id);
      if (alarmDetailHandleProcessBlockLl == null) {
        break missingId;
      }

      id = R.id.alarm_detail_refresh;
      SwipeRefreshLayout alarmDetailRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (alarmDetailRefresh == null) {
        break missingId;
      }

      id = R.id.alarm_detail_top_bar;
      View alarmDetailTopBar = rootView.findViewById(id);
      if (alarmDetailTopBar == null) {
        break missingId;
      }
      // The nested bind runs right after its include is found, and before the remaining lookups
      // from amap_view onward.
      IncludeTopBarAllBinding binding_alarmDetailTopBar = IncludeTopBarAllBinding.bind(alarmDetailTopBar);

      id = R.id.amap_view;
      TextureMapView amapView = (TextureMapView) rootView.findViewById(id);
      if (amapView == null) {
        break missingId;
      }

      id = R.id.nsv_main;
      NestedScrollView nsvMain = (NestedScrollView) rootView.findViewById(id);
      if (nsvMain == null) {
        break missingId;
      }

      id = R.id.process_flow_ll;
      LinearLayout processFlowLl = (LinearLayout) rootView.findViewById(id);
      if (processFlowLl == null) {
        break missingId;
      }

      id = R.id.report_handle_state_tv;
      TextView reportHandleStateTv = (TextView) rootView.findViewById(id);
      if (reportHandleStateTv == null) {
        break missingId;
      }

      id = R.id.tv_alarm_type;
      TextView tvAlarmType = (TextView) rootView.findViewById(id);
      if (tvAlarmType == null) {
        break missingId;
      }

      id = R.id.tv_site;
      TextView tvSite = (TextView) rootView.findViewById(id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. Argument order must match the
      // constructor's parameter order, since several parameters share a type.
      return new ActivityDetailReportBinding((FrameLayout) rootView, alarmDetailHandleLocBlockLl,
          alarmDetailHandleNoticeTv, alarmDetailHandlePersonBlockLl, alarmDetailHandlePersonLl,
          alarmDetailHandleProcessBlockLl, alarmDetailRefresh, binding_alarmDetailTopBar, amapView,
          nsvMain, processFlowLl, reportHandleStateTv, tvAlarmType, tvSite, tvTime);
    }
    // If, for example, tv_site and tv_time were both absent, the search stops at tv_site. Only
    // tv_site's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
