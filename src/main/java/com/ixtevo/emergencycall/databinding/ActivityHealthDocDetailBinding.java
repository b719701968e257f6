/*
 * Holds typed references to the health document detail layout: eight TextViews, a CardView, a
 * Button, an ImageView and an included top bar under a LinearLayout root. inflate creates the
 * layout and passes its root to bind. bind resolves the eleven ids in order and builds the binding
 * only if every one is found. Fields are final and set only by the private constructor, which bind
 * alone calls. Because of that, every field of a returned instance points to a live view.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityHealthDocDetailBinding implements ViewBinding {
  /**
   * The type matches the cast in bind, so the layout's top view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView healthDocDetailAgeTv;

  @NonNull
  public final TextView healthDocDetailAllergicHistoryTv;

  /**
   * The CardView is exposed as its own type, so callers can use card methods without casting.
   */
  @NonNull
  public final CardView healthDocDetailCardView;

  @NonNull
  public final TextView healthDocDetailCaseHistoryTv;

  /**
   * Typed as Button and not TextView, which matches the cast in bind.
   */
  @NonNull
  public final Button healthDocDetailDeleteBtn;

  @NonNull
  public final ImageView healthDocDetailHeadIv;

  @NonNull
  public final TextView healthDocDetailInfoTv;

  @NonNull
  public final TextView healthDocDetailMedicationsTv;

  @NonNull
  public final TextView healthDocDetailNameTv;

  @NonNull
  public final TextView healthDocDetailRelationTv;

  /**
   * Filled by passing the view under health_doc_detail_top_bar to IncludeTopBarAllBinding.bind.
   */
  @NonNull
  public final IncludeTopBarAllBinding healthDocDetailTopBar;

  private ActivityHealthDocDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView healthDocDetailAgeTv,
      @NonNull TextView healthDocDetailAllergicHistoryTv,
      @NonNull CardView healthDocDetailCardView,
      @NonNull TextView healthDocDetailCaseHistoryTv,
      @NonNull Button healthDocDetailDeleteBtn, @NonNull ImageView healthDocDetailHeadIv,
      @NonNull TextView healthDocDetailInfoTv, @NonNull TextView healthDocDetailMedicationsTv,
      @NonNull TextView healthDocDetailNameTv, @NonNull TextView healthDocDetailRelationTv,
      @NonNull IncludeTopBarAllBinding healthDocDetailTopBar) {
    this.rootView = rootView;
    this.healthDocDetailAgeTv = healthDocDetailAgeTv;
    this.healthDocDetailAllergicHistoryTv = healthDocDetailAllergicHistoryTv;
    this.healthDocDetailCardView = healthDocDetailCardView;
    this.healthDocDetailCaseHistoryTv = healthDocDetailCaseHistoryTv;
    this.healthDocDetailDeleteBtn = healthDocDetailDeleteBtn;
    this.healthDocDetailHeadIv = healthDocDetailHeadIv;
    this.healthDocDetailInfoTv = healthDocDetailInfoTv;
    this.healthDocDetailMedicationsTv = healthDocDetailMedicationsTv;
    this.healthDocDetailNameTv = healthDocDetailNameTv;
    this.healthDocDetailRelationTv = healthDocDetailRelationTv;
    this.healthDocDetailTopBar = healthDocDetailTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthDocDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent: the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthDocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is always the layout's top view. The optional attach
    // happens through addView next.
    View root = inflater.inflate(R.layout.activity_health_doc_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthDocDetailBinding bind(@NonNull View rootView) {
    // Set before every lookup, so on a failed lookup it names the absent view.
    int id;
    // The first null lookup leaves the block. Later ids are not checked, so one run reports at
    // most one absent view.
    missingId: {
      // Lookups follow the constructor's parameter order. If the age and name views were both
      // absent, the error would name health_doc_detail_age_tv.
      id = R.id.health_doc_detail_age_tv;
      TextView healthDocDetailAgeTv = (TextView) rootView.findViewById(id);
      if (healthDocDetailAgeTv == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_allergic_history_tv;
      TextView healthDocDetailAllergicHistoryTv = (TextView) rootView.findViewById(id);
      if (healthDocDetailAllergicHistoryTv == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_card_view;
      CardView healthDocDetailCardView = (CardView) rootView.findViewById(id);
      if (healthDocDetailCardView == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_case_history_tv;
      TextView healthDocDetailCaseHistoryTv = (TextView) rootView.findViewById(id);
      if (healthDocDetailCaseHistoryTv == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_delete_btn;
      Button healthDocDetailDeleteBtn = (Button) rootView.findViewById(id);
      if (healthDocDetailDeleteBtn == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_head_iv;
      ImageView healthDocDetailHeadIv = (ImageView) rootView.findViewById(id);
      if (healthDocDetailHeadIv == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_info_tv;
      TextView healthDocDetailInfoTv = (TextView) rootView.findViewById(id);
      if (healthDocDetailInfoTv == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_medications_tv;
      TextView healthDocDetailMedicationsTv = (TextView) rootView.findViewById(id);
      if (healthDocDetailMedicationsTv == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_name_tv;
      TextView healthDocDetailNameTv = (TextView) rootView.findViewById(id);
      if (healthDocDetailNameTv == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_relation_tv;
      TextView healthDocDetailRelationTv = (TextView) rootView.findViewById(id);
      if (healthDocDetailRelationTv == null) {
        break missingId;
      }

      id = R.id.health_doc_detail_top_bar;
      View healthDocDetailTopBar = rootView.findViewById(id);
      if (healthDocDetailTopBar == null) {
        break missingId;
      }
      // The top bar is looked up last. Its nested binding is built only after the other ten views
      // were found.
      IncludeTopBarAllBinding binding_healthDocDetailTopBar = IncludeTopBarAllBinding.bind(healthDocDetailTopBar);

      // Several arguments share the type TextView, so their order must match the constructor
      // exactly or fields would point to the wrong views.
      return new ActivityHealthDocDetailBinding((LinearLayout) rootView, healthDocDetailAgeTv,
          healthDocDetailAllergicHistoryTv, healthDocDetailCardView, healthDocDetailCaseHistoryTv,
          healthDocDetailDeleteBtn, healthDocDetailHeadIv, healthDocDetailInfoTv,
          healthDocDetailMedicationsTv, healthDocDetailNameTv, healthDocDetailRelationTv,
          binding_healthDocDetailTopBar);
    }
    // Turns the failed id into its resource name. The NullPointerException carries that name so
    // the absent view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
