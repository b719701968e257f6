/*
 * Holds typed references to the views of the contact edit layout: three EditText fields, a delete
 * TextView, a phone ImageView and an included top bar. An instance comes from inflate, which
 * builds the layout and then calls bind, or from bind on a view tree that already exists. bind
 * finds each view by id and the private constructor only stores them, so every field is set once
 * and is never null.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityContactEditBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to LinearLayout, so the layout's top element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactEditDeleteTv;

  @NonNull
  public final EditText contactEditNameEt;

  @NonNull
  public final EditText contactEditPhoneEt;

  @NonNull
  public final ImageView contactEditPhoneIv;

  @NonNull
  public final EditText contactEditRelationEt;

  /**
   * Built in bind by passing the view found under contact_edit_top_bar to
   * IncludeTopBarAllBinding.bind.
   */
  @NonNull
  public final IncludeTopBarAllBinding contactEditTopBar;

  private ActivityContactEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactEditDeleteTv, @NonNull EditText contactEditNameEt,
      @NonNull EditText contactEditPhoneEt, @NonNull ImageView contactEditPhoneIv,
      @NonNull EditText contactEditRelationEt,
      @NonNull IncludeTopBarAllBinding contactEditTopBar) {
    this.rootView = rootView;
    this.contactEditDeleteTv = contactEditDeleteTv;
    this.contactEditNameEt = contactEditNameEt;
    this.contactEditPhoneEt = contactEditPhoneEt;
    this.contactEditPhoneIv = contactEditPhoneIv;
    this.contactEditRelationEt = contactEditRelationEt;
    this.contactEditTopBar = contactEditTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false creates the root with no parent layout parameters and leaves
    // it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false but still passes parent, so root takes its layout
    // parameters from parent. Any attaching is done by the explicit addView, so root stays the
    // layout's own top view and not parent.
    View root = inflater.inflate(R.layout.activity_contact_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactEditBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first. When a lookup breaks out of the block, id still names
    // the view that was not found.
    int id;
    // Lookups run in a fixed order and the first absent view ends the search. If both the name and
    // phone fields were absent, only contact_edit_name_et would be reported.
    missingId: {
      id = R.id.contact_edit_delete_tv;
      TextView contactEditDeleteTv = (TextView) rootView.findViewById(id);
      if (contactEditDeleteTv == null) {
        break missingId;
      }

      id = R.id.contact_edit_name_et;
      EditText contactEditNameEt = (EditText) rootView.findViewById(id);
      if (contactEditNameEt == null) {
        break missingId;
      }

      id = R.id.contact_edit_phone_et;
      EditText contactEditPhoneEt = (EditText) rootView.findViewById(id);
      if (contactEditPhoneEt == null) {
        break missingId;
      }

      id = R.id.contact_edit_phone_iv;
      ImageView contactEditPhoneIv = (ImageView) rootView.findViewById(id);
      if (contactEditPhoneIv == null) {
        break missingId;
      }

      id = R.id.contact_edit_relation_et;
      EditText contactEditRelationEt = (EditText) rootView.findViewById(id);
      if (contactEditRelationEt == null) {
        break missingId;
      }

      id = R.id.contact_edit_top_bar;
      View contactEditTopBar = rootView.findViewById(id);
      if (contactEditTopBar == null) {
        break missingId;
      }
      IncludeTopBarAllBinding binding_contactEditTopBar = IncludeTopBarAllBinding.bind(contactEditTopBar);

      return new ActivityContactEditBinding((LinearLayout) rootView, contactEditDeleteTv,
          contactEditNameEt, contactEditPhoneEt, contactEditPhoneIv, contactEditRelationEt,
          binding_contactEditTopBar);
    }
    // getResourceName gives the id in package:type/entry form. Throwing here means no binding is
    // ever built with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
