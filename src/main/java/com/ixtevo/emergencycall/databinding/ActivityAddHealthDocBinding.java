/*
 * Turns the activity_add_health_doc layout into a holder of typed references to its sixteen
 * required child views plus the binding of its included top bar. inflate creates the tree and
 * delegates to bind, which fetches every view by id in a fixed order and stops at the first one
 * absent. Only when all are present does it call the private constructor, so a built binding never
 * holds a null field. The fields are final, so a binding stays tied to the tree it was built from.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityAddHealthDocBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Every public field is final and set once in the constructor, so the binding always points at
   * the views found when bind ran; a freshly inflated layout needs a new binding.
   */
  @NonNull
  public final EditText addHealthActivityAllergicHistoryEt;

  @NonNull
  public final LinearLayout addHealthActivityBloodLl;

  @NonNull
  public final TextView addHealthActivityBloodTv;

  @NonNull
  public final EditText addHealthActivityCaseHistoryEt;

  @NonNull
  public final EditText addHealthActivityHeightEt;

  @NonNull
  public final EditText addHealthActivityIdEt;

  @NonNull
  public final EditText addHealthActivityMedicineEt;

  @NonNull
  public final EditText addHealthActivityNameEt;

  @NonNull
  public final EditText addHealthActivityNikenameEt;

  /**
   * Typed as AppCompatRadioButton, so the generic findViewById in bind casts to this type; a
   * different view class under this id fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final AppCompatRadioButton addHealthActivityNotRb;

  @NonNull
  public final EditText addHealthActivityRelationEt;

  @NonNull
  public final LinearLayout addHealthActivityRelationLl;

  @NonNull
  public final RadioGroup addHealthActivitySelfRg;

  @NonNull
  public final TextView addHealthActivitySexTv;

  /**
   * Same typing rule as addHealthActivityNotRb: the view under add_health_activity_was_rb must be
   * an AppCompatRadioButton or a subclass.
   */
  @NonNull
  public final AppCompatRadioButton addHealthActivityWasRb;

  @NonNull
  public final EditText addHealthActivityWeightEt;

  /**
   * Stores the included top bar's own binding, not the container view, so its children are reached
   * through this nested object.
   */
  @NonNull
  public final IncludeTopBarAllBinding addHealthDocTopBar;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the parameter order must match the constructor call at the end of bind.
   */
  private ActivityAddHealthDocBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText addHealthActivityAllergicHistoryEt,
      @NonNull LinearLayout addHealthActivityBloodLl, @NonNull TextView addHealthActivityBloodTv,
      @NonNull EditText addHealthActivityCaseHistoryEt, @NonNull EditText addHealthActivityHeightEt,
      @NonNull EditText addHealthActivityIdEt, @NonNull EditText addHealthActivityMedicineEt,
      @NonNull EditText addHealthActivityNameEt, @NonNull EditText addHealthActivityNikenameEt,
      @NonNull AppCompatRadioButton addHealthActivityNotRb,
      @NonNull EditText addHealthActivityRelationEt,
      @NonNull LinearLayout addHealthActivityRelationLl,
      @NonNull RadioGroup addHealthActivitySelfRg, @NonNull TextView addHealthActivitySexTv,
      @NonNull AppCompatRadioButton addHealthActivityWasRb,
      @NonNull EditText addHealthActivityWeightEt,
      @NonNull IncludeTopBarAllBinding addHealthDocTopBar) {
    this.rootView = rootView;
    this.addHealthActivityAllergicHistoryEt = addHealthActivityAllergicHistoryEt;
    this.addHealthActivityBloodLl = addHealthActivityBloodLl;
    this.addHealthActivityBloodTv = addHealthActivityBloodTv;
    this.addHealthActivityCaseHistoryEt = addHealthActivityCaseHistoryEt;
    this.addHealthActivityHeightEt = addHealthActivityHeightEt;
    this.addHealthActivityIdEt = addHealthActivityIdEt;
    this.addHealthActivityMedicineEt = addHealthActivityMedicineEt;
    this.addHealthActivityNameEt = addHealthActivityNameEt;
    this.addHealthActivityNikenameEt = addHealthActivityNikenameEt;
    this.addHealthActivityNotRb = addHealthActivityNotRb;
    this.addHealthActivityRelationEt = addHealthActivityRelationEt;
    this.addHealthActivityRelationLl = addHealthActivityRelationLl;
    this.addHealthActivitySelfRg = addHealthActivitySelfRg;
    this.addHealthActivitySexTv = addHealthActivitySexTv;
    this.addHealthActivityWasRb = addHealthActivityWasRb;
    this.addHealthActivityWeightEt = addHealthActivityWeightEt;
    this.addHealthDocTopBar = addHealthDocTopBar;
  }

  /**
   * Returns the same root that bind received, already cast to LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddHealthDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout attributes unresolved against any container; the
    // caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddHealthDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself; attaching,
    // when asked for, is done just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_health_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddHealthDocBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order from the allergic history field to the top bar. If several views
    // are missing, only the first in this order is reported: losing both
    // add_health_activity_name_et and add_health_activity_weight_et reports the name field.
    missingId: {
      id = R.id.add_health_activity_allergic_history_et;
      EditText addHealthActivityAllergicHistoryEt = rootView.findViewById(id);
      if (addHealthActivityAllergicHistoryEt == null) {
        break missingId;
      }

      id = R.id.add_health_activity_blood_ll;
      LinearLayout addHealthActivityBloodLl = rootView.findViewById(id);
      if (addHealthActivityBloodLl == null) {
        break missingId;
      }

      id = R.id.add_health_activity_blood_tv;
      TextView addHealthActivityBloodTv = rootView.findViewById(id);
      if (addHealthActivityBloodTv == null) {
        break missingId;
      }

      id = R.id.add_health_activity_case_history_et;
      EditText addHealthActivityCaseHistoryEt = rootView.findViewById(id);
      if (addHealthActivityCaseHistoryEt == null) {
        break missingId;
      }

      id = R.id.add_health_activity_height_et;
      EditText addHealthActivityHeightEt = rootView.findViewById(id);
      if (addHealthActivityHeightEt == null) {
        break missingId;
      }

      id = R.id.add_health_activity_id_et;
      EditText addHealthActivityIdEt = rootView.findViewById(id);
      if (addHealthActivityIdEt == null) {
        break missingId;
      }

      id = R.id.add_health_activity_medicine_et;
      EditText addHealthActivityMedicineEt = rootView.findViewById(id);
      if (addHealthActivityMedicineEt == null) {
        break missingId;
      }

      id = R.id.add_health_activity_name_et;
      EditText addHealthActivityNameEt = rootView.findViewById(id);
      if (addHealthActivityNameEt == null) {
        break missingId;
      }

      id = R.id.add_health_activity_nikename_et;
      EditText addHealthActivityNikenameEt = rootView.findViewById(id);
      if (addHealthActivityNikenameEt == null) {
        break missingId;
      }

      id = R.id.add_health_activity_not_rb;
      AppCompatRadioButton addHealthActivityNotRb = rootView.findViewById(id);
      if (addHealthActivityNotRb == null) {
        break missingId;
      }

      id = R.id.add_health_activity_relation_et;
      EditText addHealthActivityRelationEt = rootView.findViewById(id);
      if (addHealthActivityRelationEt == null) {
        break missingId;
      }

      id = R.id.add_health_activity_relation_ll;
      LinearLayout addHealthActivityRelationLl = rootView.findViewById(id);
      if (addHealthActivityRelationLl == null) {
        break missingId;
      }

      id = R.id.add_health_activity_self_rg;
      RadioGroup addHealthActivitySelfRg = rootView.findViewById(id);
      if (addHealthActivitySelfRg == null) {
        break missingId;
      }

      id = R.id.add_health_activity_sex_tv;
      TextView addHealthActivitySexTv = rootView.findViewById(id);
      if (addHealthActivitySexTv == null) {
        break missingId;
      }

      id = R.id.add_health_activity_was_rb;
      AppCompatRadioButton addHealthActivityWasRb = rootView.findViewById(id);
      if (addHealthActivityWasRb == null) {
        break missingId;
      }

      id = R.id.add_health_activity_weight_et;
      EditText addHealthActivityWeightEt = rootView.findViewById(id);
      if (addHealthActivityWeightEt == null) {
        break missingId;
      }

      // Looked up as a plain View because only the binding built from it is kept, not the
      // container itself.
      id = R.id.add_health_doc_top_bar;
      View addHealthDocTopBar = rootView.findViewById(id);
      if (addHealthDocTopBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives the found top bar
      // view.
      IncludeTopBarAllBinding binding_addHealthDocTopBar = IncludeTopBarAllBinding.bind(addHealthDocTopBar);

      // The cast requires the layout's root to be a LinearLayoutCompat; arguments are passed in
      // the constructor's declared order.
      return new ActivityAddHealthDocBinding((LinearLayoutCompat) rootView,
          addHealthActivityAllergicHistoryEt, addHealthActivityBloodLl, addHealthActivityBloodTv,
          addHealthActivityCaseHistoryEt, addHealthActivityHeightEt, addHealthActivityIdEt,
          addHealthActivityMedicineEt, addHealthActivityNameEt, addHealthActivityNikenameEt,
          addHealthActivityNotRb, addHealthActivityRelationEt, addHealthActivityRelationLl,
          addHealthActivitySelfRg, addHealthActivitySexTv, addHealthActivityWasRb,
          addHealthActivityWeightEt, binding_addHealthDocTopBar);
    }
    // Reached only by a break, so id holds the id of the first missing view, and getResourceName
    // turns it into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
