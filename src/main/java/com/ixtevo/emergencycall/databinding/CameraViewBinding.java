/*
 * Gives typed references to the twelve children of the camera_view layout, whose root is a
 * FrameLayout. The children include CaptureLayout and FoucsView from the cameralibrary module and
 * a VideoView. The inflate overloads create the layout and hand its root to bind. bind finds each
 * child by id in a fixed order and builds an instance with final fields; the first absent id stops
 * the lookups, and bind throws naming it.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.module.cameralibrary.CaptureLayout;
import com.ixtevo.emergencycall.module.cameralibrary.FoucsView;

/**拍照录像界面*/
public final class CameraViewBinding implements ViewBinding {
  /**
   * Typed FrameLayout to match the cast bind applies to the root it is given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFinish;

  /**
   * Custom type from the cameralibrary module; the layout must declare this class under
   * capture_layout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CaptureLayout captureLayout;

  @NonNull
  public final FoucsView fouceView;

  @NonNull
  public final ImageView imageFlash;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final ImageView imageSwitch;

  @NonNull
  public final ImageView imageVideo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llFinish;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvTip;

  /**
   * A VideoView plays nothing until a caller gives it a video source; the binding only stores the
   * reference.
   */
  @NonNull
  public final VideoView videoPreview;

  /**
   * Parameter order matches bind's lookup order; the five ImageView and two TextView parameters
   * are interchangeable to the compiler, so reordering them would silently swap fields.
   */
  private CameraViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnFinish,
      @NonNull CaptureLayout captureLayout, @NonNull FoucsView fouceView,
      @NonNull ImageView imageFlash, @NonNull ImageView imagePhoto, @NonNull ImageView imageSwitch,
      @NonNull ImageView imageVideo, @NonNull ImageView ivBack, @NonNull LinearLayout llFinish,
      @NonNull TextView tvRestart, @NonNull TextView tvTip, @NonNull VideoView videoPreview) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.captureLayout = captureLayout;
    this.fouceView = fouceView;
    this.imageFlash = imageFlash;
    this.imagePhoto = imagePhoto;
    this.imageSwitch = imageSwitch;
    this.imageVideo = imageVideo;
    this.ivBack = ivBack;
    this.llFinish = llFinish;
    this.tvRestart = tvRestart;
    this.tvTip = tvTip;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params here; addView does the attaching and needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so when a null breaks out of this block the throw below
    // reports exactly that view.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.capture_layout;
      // The result is cast to CaptureLayout at this assignment, so a differently typed view with
      // this id throws ClassCastException rather than breaking out.
      CaptureLayout captureLayout = rootView.findViewById(id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.fouce_view;
      FoucsView fouceView = rootView.findViewById(id);
      if (fouceView == null) {
        break missingId;
      }

      id = R.id.image_flash;
      ImageView imageFlash = rootView.findViewById(id);
      if (imageFlash == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = rootView.findViewById(id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.image_switch;
      ImageView imageSwitch = rootView.findViewById(id);
      if (imageSwitch == null) {
        break missingId;
      }

      id = R.id.image_video;
      ImageView imageVideo = rootView.findViewById(id);
      if (imageVideo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_finish;
      LinearLayout llFinish = rootView.findViewById(id);
      if (llFinish == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      TextView tvRestart = rootView.findViewById(id);
      if (tvRestart == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.video_preview;
      VideoView videoPreview = rootView.findViewById(id);
      if (videoPreview == null) {
        break missingId;
      }

      // Requires the camera_view root to be a FrameLayout; otherwise this cast throws
      // ClassCastException.
      return new CameraViewBinding((FrameLayout) rootView, btnFinish, captureLayout, fouceView,
          imageFlash, imagePhoto, imageSwitch, imageVideo, ivBack, llFinish, tvRestart, tvTip,
          videoPreview);
    }
    // Example: with video_preview missing, all eleven earlier lookups pass, id holds
    // R.id.video_preview, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
