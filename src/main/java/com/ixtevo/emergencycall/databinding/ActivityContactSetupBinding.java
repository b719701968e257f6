/*
 * Binds the contact setup layout: a LinearLayoutCompat root, a LinearLayout under
 * contact_setup_add_new_ll, a LinearLayoutCompat list container and an included top bar. inflate
 * creates the layout and passes its root to bind. bind resolves the three ids in turn and either
 * returns a filled binding or throws naming the first id it could not find.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class ActivityContactSetupBinding implements ViewBinding {
  /**
   * The root here is a LinearLayoutCompat. bind's cast therefore fails for a tree whose top view
   * is any other type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout contactSetupAddNewLl;

  @NonNull
  public final LinearLayoutCompat contactSetupListLl;

  @NonNull
  public final IncludeTopBarAllBinding contactSetupTopBar;

  private ActivityContactSetupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout contactSetupAddNewLl,
      @NonNull LinearLayoutCompat contactSetupListLl,
      @NonNull IncludeTopBarAllBinding contactSetupTopBar) {
    this.rootView = rootView;
    this.contactSetupAddNewLl = contactSetupAddNewLl;
    this.contactSetupListLl = contactSetupListLl;
    this.contactSetupTopBar = contactSetupTopBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply layout parameters. Attaching happens separately, only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contact_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSetupBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each findViewById. If the top bar is the only absent view, id ends as
    // contact_setup_top_bar and that name goes into the exception.
    missingId: {
      id = R.id.contact_setup_add_new_ll;
      LinearLayout contactSetupAddNewLl = (LinearLayout) rootView.findViewById(id);
      if (contactSetupAddNewLl == null) {
        break missingId;
      }

      id = R.id.contact_setup_list_ll;
      LinearLayoutCompat contactSetupListLl = (LinearLayoutCompat) rootView.findViewById(id);
      if (contactSetupListLl == null) {
        break missingId;
      }

      id = R.id.contact_setup_top_bar;
      View contactSetupTopBar = rootView.findViewById(id);
      if (contactSetupTopBar == null) {
        break missingId;
      }
      // The include's root view is wrapped in its own binding, so callers reach the top bar's
      // children through this field.
      IncludeTopBarAllBinding binding_contactSetupTopBar = IncludeTopBarAllBinding.bind(contactSetupTopBar);

      return new ActivityContactSetupBinding((LinearLayoutCompat) rootView, contactSetupAddNewLl,
          contactSetupListLl, binding_contactSetupTopBar);
    }
    // getResourceName resolves the last id tried, which is the first view the search failed to
    // find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
