/*
 * Binds the class-room fragment layout, whose LinearLayoutCompat root contains an included top
 * bar, and exposes that bar as its own nested binding object. Both inflate overloads lead into
 * bind, which finds the include's root view by id and passes it to IncludeTopBarAllBinding.bind.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;

public final class FragmentClassRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final IncludeTopBarAllBinding classRoomFragmentTopBar;

  private FragmentClassRoomBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull IncludeTopBarAllBinding classRoomFragmentTopBar) {
    this.rootView = rootView;
    this.classRoomFragmentTopBar = classRoomFragmentTopBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps the layout root, not the parent, as
    // the view handed to bind. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_class_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.class_room_fragment_top_bar;
      // Fetched as a plain View, since it is used only as the root passed to
      // IncludeTopBarAllBinding.bind.
      View classRoomFragmentTopBar = rootView.findViewById(id);
      if (classRoomFragmentTopBar == null) {
        break missingId;
      }
      IncludeTopBarAllBinding binding_classRoomFragmentTopBar = IncludeTopBarAllBinding.bind(classRoomFragmentTopBar);

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentClassRoomBinding((LinearLayoutCompat) rootView, binding_classRoomFragmentTopBar);
    }
    // Reached only when the top bar id is not found, and the message carries that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
