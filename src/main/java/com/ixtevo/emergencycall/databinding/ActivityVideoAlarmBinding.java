/*
 * Gives typed references to the twenty children of the activity_video_alarm layout, whose root is
 * a ConstraintLayout. The inflate overloads build the layout and pass its root to bind. bind finds
 * each child by id in a fixed order and passes them, in the same order, to the private
 * constructor. The resulting instance only holds references: it sets no text, adapter or listener,
 * so callers wire behavior onto its public fields. A missing child makes bind throw, naming the
 * first id it could not find.
 */
package com.ixtevo.emergencycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.view.ShowToastTextView;

/**视频报警界面*/
public final class ActivityVideoAlarmBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoAlarm1Iv;

  /**
   * One of two FrameLayout containers found here; FrameLayout draws later children over earlier
   * ones, so content added to it stacks in add order.
   */
  @NonNull
  public final FrameLayout videoAlarmBaseFl;

  @NonNull
  public final ConstraintLayout videoAlarmBottomControlCl;

  @NonNull
  public final LinearLayout videoAlarmBottomLl;

  @NonNull
  public final ImageView videoAlarmChatIv;

  @NonNull
  public final FrameLayout videoAlarmFrontFl;

  @NonNull
  public final ImageView videoAlarmHangupIv;

  @NonNull
  public final TextView videoAlarmHangupTv;

  @NonNull
  public final ImageView videoAlarmLocIv;

  /**
   * A ListView shows nothing until a caller sets an adapter; this binding sets none.
   */
  @NonNull
  public final ListView videoAlarmLv;

  @NonNull
  public final ConstraintLayout videoAlarmMsgInputCl;

  /**
   * Typed EditText, so its current text is read through getText.
   */
  @NonNull
  public final EditText videoAlarmMsgInputEt;

  @NonNull
  public final Button videoAlarmMsgSendBtn;

  @NonNull
  public final ImageView videoAlarmPicIv;

  @NonNull
  public final TextView videoAlarmProcessCenterLocTv;

  @NonNull
  public final TextView videoAlarmProcessCenterNameTv;

  @NonNull
  public final TextView videoAlarmProcessCenterProgressTv;

  /**
   * Custom view from com.ixtevo.emergencycall.view; the layout must declare that class under
   * video_alarm_STTV or bind throws ClassCastException.
   */
  @NonNull
  public final ShowToastTextView videoAlarmSTTV;

  @NonNull
  public final ImageView videoAlarmSwitchCameraIv;

  @NonNull
  public final ConstraintLayout videoAlarmTopTipCl;

  /**
   * Parameters follow the lookup order in bind; many share a type such as ImageView or TextView,
   * so swapping two would compile yet wire the wrong views to fields.
   */
  private ActivityVideoAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView videoAlarm1Iv, @NonNull FrameLayout videoAlarmBaseFl,
      @NonNull ConstraintLayout videoAlarmBottomControlCl,
      @NonNull LinearLayout videoAlarmBottomLl, @NonNull ImageView videoAlarmChatIv,
      @NonNull FrameLayout videoAlarmFrontFl, @NonNull ImageView videoAlarmHangupIv,
      @NonNull TextView videoAlarmHangupTv, @NonNull ImageView videoAlarmLocIv,
      @NonNull ListView videoAlarmLv, @NonNull ConstraintLayout videoAlarmMsgInputCl,
      @NonNull EditText videoAlarmMsgInputEt, @NonNull Button videoAlarmMsgSendBtn,
      @NonNull ImageView videoAlarmPicIv, @NonNull TextView videoAlarmProcessCenterLocTv,
      @NonNull TextView videoAlarmProcessCenterNameTv,
      @NonNull TextView videoAlarmProcessCenterProgressTv,
      @NonNull ShowToastTextView videoAlarmSTTV, @NonNull ImageView videoAlarmSwitchCameraIv,
      @NonNull ConstraintLayout videoAlarmTopTipCl) {
    this.rootView = rootView;
    this.videoAlarm1Iv = videoAlarm1Iv;
    this.videoAlarmBaseFl = videoAlarmBaseFl;
    this.videoAlarmBottomControlCl = videoAlarmBottomControlCl;
    this.videoAlarmBottomLl = videoAlarmBottomLl;
    this.videoAlarmChatIv = videoAlarmChatIv;
    this.videoAlarmFrontFl = videoAlarmFrontFl;
    this.videoAlarmHangupIv = videoAlarmHangupIv;
    this.videoAlarmHangupTv = videoAlarmHangupTv;
    this.videoAlarmLocIv = videoAlarmLocIv;
    this.videoAlarmLv = videoAlarmLv;
    this.videoAlarmMsgInputCl = videoAlarmMsgInputCl;
    this.videoAlarmMsgInputEt = videoAlarmMsgInputEt;
    this.videoAlarmMsgSendBtn = videoAlarmMsgSendBtn;
    this.videoAlarmPicIv = videoAlarmPicIv;
    this.videoAlarmProcessCenterLocTv = videoAlarmProcessCenterLocTv;
    this.videoAlarmProcessCenterNameTv = videoAlarmProcessCenterNameTv;
    this.videoAlarmProcessCenterProgressTv = videoAlarmProcessCenterProgressTv;
    this.videoAlarmSTTV = videoAlarmSTTV;
    this.videoAlarmSwitchCameraIv = videoAlarmSwitchCameraIv;
    this.videoAlarmTopTipCl = videoAlarmTopTipCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityVideoAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps inflation and attachment separate: parent only supplies layout params and
    // addView attaches; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_video_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAlarmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress, so a break from this labelled block reaches the throw with
    // the missing view's id.
    missingId: {
      id = R.id.video_alarm_1_iv;
      // The result is cast to the local's type, so a view of another class under this id throws
      // ClassCastException instead of reaching the missing-id path.
      ImageView videoAlarm1Iv = rootView.findViewById(id);
      if (videoAlarm1Iv == null) {
        break missingId;
      }

      id = R.id.video_alarm_base_fl;
      FrameLayout videoAlarmBaseFl = rootView.findViewById(id);
      if (videoAlarmBaseFl == null) {
        break missingId;
      }

      id = R.id.video_alarm_bottom_control_cl;
      ConstraintLayout videoAlarmBottomControlCl = rootView.findViewById(id);
      if (videoAlarmBottomControlCl == null) {
        break missingId;
      }

      id = R.id.video_alarm_bottom_ll;
      LinearLayout videoAlarmBottomLl = rootView.findViewById(id);
      if (videoAlarmBottomLl == null) {
        break missingId;
      }

      id = R.id.video_alarm_chat_iv;
      ImageView videoAlarmChatIv = rootView.findViewById(id);
      if (videoAlarmChatIv == null) {
        break missingId;
      }

      id = R.id.video_alarm_front_fl;
      FrameLayout videoAlarmFrontFl = rootView.findViewById(id);
      if (videoAlarmFrontFl == null) {
        break missingId;
      }

      id = R.id.video_alarm_hangup_iv;
      ImageView videoAlarmHangupIv = rootView.findViewById(id);
      if (videoAlarmHangupIv == null) {
        break missingId;
      }

      id = R.id.video_alarm_hangup_tv;
      TextView videoAlarmHangupTv = rootView.findViewById(id);
      if (videoAlarmHangupTv == null) {
        break missingId;
      }

      id = R.id.video_alarm_loc_iv;
      ImageView videoAlarmLocIv = rootView.findViewById(id);
      if (videoAlarmLocIv == null) {
        break missingId;
      }

      // Children at any depth below rootView are found; if an id occurs twice in the tree, the
      // first match in traversal order is returned.
      id = R.id.video_alarm_lv;
      ListView videoAlarmLv = rootView.findViewById(id);
      if (videoAlarmLv == null) {
        break missingId;
      }

      id = R.id.video_alarm_msg_input_cl;
      ConstraintLayout videoAlarmMsgInputCl = rootView.findViewById(id);
      if (videoAlarmMsgInputCl == null) {
        break missingId;
      }

      id = R.id.video_alarm_msg_input_et;
      EditText videoAlarmMsgInputEt = rootView.findViewById(id);
      if (videoAlarmMsgInputEt == null) {
        break missingId;
      }

      id = R.id.video_alarm_msg_send_btn;
      Button videoAlarmMsgSendBtn = rootView.findViewById(id);
      if (videoAlarmMsgSendBtn == null) {
        break missingId;
      }

      id = R.id.video_alarm_pic_iv;
      ImageView videoAlarmPicIv = rootView.findViewById(id);
      if (videoAlarmPicIv == null) {
        break missingId;
      }

      id = R.id.video_alarm_process_center_loc_tv;
      TextView videoAlarmProcessCenterLocTv = rootView.findViewById(id);
      if (videoAlarmProcessCenterLocTv == null) {
        break missingId;
      }

      id = R.id.video_alarm_process_center_name_tv;
      TextView videoAlarmProcessCenterNameTv = rootView.findViewById(id);
      if (videoAlarmProcessCenterNameTv == null) {
        break missingId;
      }

      id = R.id.video_alarm_process_center_progress_tv;
      TextView videoAlarmProcessCenterProgressTv = rootView.findViewById(id);
      if (videoAlarmProcessCenterProgressTv == null) {
        break missingId;
      }

      // The local type ShowToastTextView is what makes a plain TextView under this id fail with
      // ClassCastException rather than bind.
      id = R.id.video_alarm_STTV;
      ShowToastTextView videoAlarmSTTV = rootView.findViewById(id);
      if (videoAlarmSTTV == null) {
        break missingId;
      }

      id = R.id.video_alarm_switch_camera_iv;
      ImageView videoAlarmSwitchCameraIv = rootView.findViewById(id);
      if (videoAlarmSwitchCameraIv == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means all twenty views were found.
      id = R.id.video_alarm_top_tip_cl;
      ConstraintLayout videoAlarmTopTipCl = rootView.findViewById(id);
      if (videoAlarmTopTipCl == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityVideoAlarmBinding((ConstraintLayout) rootView, videoAlarm1Iv,
          videoAlarmBaseFl, videoAlarmBottomControlCl, videoAlarmBottomLl, videoAlarmChatIv,
          videoAlarmFrontFl, videoAlarmHangupIv, videoAlarmHangupTv, videoAlarmLocIv, videoAlarmLv,
          videoAlarmMsgInputCl, videoAlarmMsgInputEt, videoAlarmMsgSendBtn, videoAlarmPicIv,
          videoAlarmProcessCenterLocTv, videoAlarmProcessCenterNameTv,
          videoAlarmProcessCenterProgressTv, videoAlarmSTTV, videoAlarmSwitchCameraIv,
          videoAlarmTopTipCl);
    }
    // Example: if video_alarm_msg_send_btn is absent, the first twelve lookups succeed, id holds
    // R.id.video_alarm_msg_send_btn, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
