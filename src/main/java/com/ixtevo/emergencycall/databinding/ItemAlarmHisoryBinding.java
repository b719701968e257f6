/*
 * Wraps the item_alarm_hisory row, a LinearLayout holding four text views for a case's location,
 * name, status and time. Callers use inflate to create a new row or bind to wrap one already
 * inflated. Either way bind checks every child id in turn, and construction happens only after all
 * four lookups succeed, so every public field is non-null.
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

public final class ItemAlarmHisoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemReportHistoryCaseLocationTv;

  @NonNull
  public final TextView itemReportHistoryCaseNameTv;

  @NonNull
  public final TextView itemReportHistoryCaseStatusTv;

  @NonNull
  public final TextView itemReportHistoryCaseTimeTv;

  private ItemAlarmHisoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemReportHistoryCaseLocationTv,
      @NonNull TextView itemReportHistoryCaseNameTv,
      @NonNull TextView itemReportHistoryCaseStatusTv,
      @NonNull TextView itemReportHistoryCaseTimeTv) {
    this.rootView = rootView;
    this.itemReportHistoryCaseLocationTv = itemReportHistoryCaseLocationTv;
    this.itemReportHistoryCaseNameTv = itemReportHistoryCaseNameTv;
    this.itemReportHistoryCaseStatusTv = itemReportHistoryCaseStatusTv;
    this.itemReportHistoryCaseTimeTv = itemReportHistoryCaseTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmHisoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params, and the caller is responsible for
    // adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmHisoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row root rather than the parent; the
    // optional addView afterwards does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_hisory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmHisoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup so that the code after the block knows which one
    // failed when the break leaves early.
    missingId: {
      id = R.id.item_report_history_case_location_tv;
      TextView itemReportHistoryCaseLocationTv = rootView.findViewById(id);
      if (itemReportHistoryCaseLocationTv == null) {
        break missingId;
      }

      id = R.id.item_report_history_case_name_tv;
      TextView itemReportHistoryCaseNameTv = rootView.findViewById(id);
      if (itemReportHistoryCaseNameTv == null) {
        break missingId;
      }

      id = R.id.item_report_history_case_status_tv;
      TextView itemReportHistoryCaseStatusTv = rootView.findViewById(id);
      if (itemReportHistoryCaseStatusTv == null) {
        break missingId;
      }

      id = R.id.item_report_history_case_time_tv;
      TextView itemReportHistoryCaseTimeTv = rootView.findViewById(id);
      if (itemReportHistoryCaseTimeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new ItemAlarmHisoryBinding((LinearLayout) rootView, itemReportHistoryCaseLocationTv,
          itemReportHistoryCaseNameTv, itemReportHistoryCaseStatusTv, itemReportHistoryCaseTimeTv);
    }
    // Only reached through a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
