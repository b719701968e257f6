/*
 * Runs the incoming-call screen. On creation it reads the call details from the launching intent,
 * vibrates once, pulses the header image, plays the default ringtone and starts a one-minute
 * timeout. Answering shows a loading dialog and asks HasNewCallPresenter to reply with code 1. The
 * presenter reads the chat, ack-user and message ids back through the view getters and then
 * reports wasConnected or wasRejected. A reject by button, back key, timeout or cancel event
 * replies with code 2 when both ids are present and closes the screen. The finish override stops
 * the ringtone and timer whenever finish is called, and onDestroy stops the animation.
 */
package com.ixtevo.emergencycall.fuction.alarm;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevo.emergencycall.base.BaseActivity;
import com.ixtevo.emergencycall.databinding.ActivityHasNewCallBinding;
import com.ixtevo.emergencycall.presenter.HasNewCallPresenter;
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper;
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage;
import com.ixtevo.webrtclibrary.Lg;
import com.ixtevo.webrtclibrary.MediaInfoBean;

public class HasNewCallActivity extends BaseActivity implements HasNewCallPresenter.HasNewCallView {

    TextView hasNewCallAnswerTv;
    TextView hasNewCallRejectTv;
    ImageView hasNewCallHeaderSideIv;
    private static final String TAG = "HasNewCallActivity";
    private ActivityHasNewCallBinding binding;
    private HasNewCallPresenter mHasNewCallPresenter;
    private String mAckUserId;
    private String mMessageId;
    private MediaInfoBean mMediaSessionBean;
    private String mVideoType;
    private Ringtone mRingtone;
    private AnimatorSet mAnimatorSet;


    /**
     * Counts down 60000 ms with a tick every 1000 ms. The ticks only log; if the full minute
     * passes without an answer, onFinish rejects the call. finish cancels the timer, so it cannot
     * fire after the screen has closed by another path.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            Lg.i(TAG, "---onTick===" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            Lg.i(TAG, "---onFinish===");
            rejectCall();
        }
    };

    @Override
    protected ViewGroup setViewGroup() {
        binding = ActivityHasNewCallBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // hasNewCall puts in VIDEO_CASE_INFO and CALL_TYPE but not ackUserId or messageId, so
        // after such a launch both ids are null and rejectCall skips the reply. The bean is
        // dereferenced in the log line below and in getChatId, so the launching intent must carry
        // it.
        mMediaSessionBean = (MediaInfoBean) getIntent().getSerializableExtra("VIDEO_CASE_INFO");
        mVideoType = getIntent().getStringExtra("CALL_TYPE");
        mAckUserId = getIntent().getStringExtra("ackUserId");
        mMessageId = getIntent().getStringExtra("messageId");
        startVibrator();
        startAnimatorAction();
        mCountDownTimer.start();
        // Kept in a field so that stopRingtone can stop this same instance when the screen
        // finishes.
        mRingtone = RingtoneManager.getRingtone(this, Settings.System.DEFAULT_RINGTONE_URI);
        mRingtone.play();//播放
        Lg.i(TAG, "---mMediaSessionBean===" + mMediaSessionBean.toString());
        binding.hasNewCallRejectTv.setOnClickListener((v) -> {
            rejectCall();
        });
        // The loading dialog stays up until the presenter calls wasConnected or wasRejected, which
        // both dismiss it. Code 1 is the answer reply, and code 2 in rejectCall is the reject
        // reply.
        binding.hasNewCallAnswerTv.setOnClickListener((v) -> {
            showLoadDialog();
            mHasNewCallPresenter.replyAlarm(1);
        });
    }

    private void stopRingtone() {

        if (mRingtone == null) {
            return;
        }
        if (mRingtone.isPlaying()) {
            mRingtone.stop();
        }
    }

    /**
     * Scale X and Y run from 0.8 to 1.2 while alpha runs from 1 to 0.2, each over 700 ms with a
     * repeat count of -1 (infinite). The set starts all three together, so the header image pulses
     * until onDestroy cancels the set.
     */
    private void startAnimatorAction() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(binding.hasNewCallHeaderSideIv, "scaleX", 0.8f, 1.2f);
        scaleXAnimator.setRepeatCount(-1);
        scaleXAnimator.setDuration(700);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(binding.hasNewCallHeaderSideIv, "scaleY", 0.8f, 1.2f);
        scaleYAnimator.setRepeatCount(-1);
        scaleYAnimator.setDuration(700);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.hasNewCallHeaderSideIv, "alpha", 1f, 0.2f);
        alphaAnimator.setRepeatCount(-1);
        alphaAnimator.setDuration(700);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        mAnimatorSet.start();
    }

    private void startVibrator() {
        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A single 2000 ms vibration when the screen opens; nothing here repeats or cancels it.
        vib.vibrate(2000);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mHasNewCallPresenter = new HasNewCallPresenter();
        mHasNewCallPresenter.setHasNewCallView(this);
    }

    /**
     * The reply needs both ids, so without them the screen simply closes, and finish then stops
     * the ringtone and timer.
     */
    private void rejectCall() {
        if (!TextUtils.isEmpty(mAckUserId) && !TextUtils.isEmpty(mMessageId)) {
            mHasNewCallPresenter.replyAlarm(2);
        }
        finish();
    }

    /**
     * Tags the bean with msg1 "IS_C2C_CALL" before handing it to VideoAlarmActivity under the same
     * VIDEO_CASE_INFO key this screen read it from.
     */
    private void toVideoCall() {
        mMediaSessionBean.getAlarmType();
        mMediaSessionBean.setMsg1("IS_C2C_CALL");
        Intent intent = new Intent(this, VideoAlarmActivity.class);
        intent.putExtra("VIDEO_CASE_INFO", mMediaSessionBean);
        startActivity(intent);
    }

    @Override
    public void responseError(int code, String msg) {
        showShortToast(msg);
    }

    public static void hasNewCall(Context context, MediaInfoBean mediaSession, String videoType) {
        Intent intent = new Intent(context, HasNewCallActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this launcher be called with a non-activity context, such as
        // a service or the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("VIDEO_CASE_INFO", mediaSession);
        intent.putExtra("CALL_TYPE", videoType);
        context.startActivity(intent);
    }

    @Override
    public String getChatId() {
        return mMediaSessionBean.getId();
    }

    @Override
    public void wasRejected() {
        // Only the dialog is dismissed here. The screen stays open, so the user can still answer
        // again or reject.
        dismissLoaddialog();

    }

    @Override
    public void wasConnected() {
        dismissLoaddialog();
        // The video screen is started before finish, which then stops the ringtone and the
        // timeout.
        toVideoCall();
        finish();
    }

    @Override
    public void finish() {
        stopRingtone();
        mCountDownTimer.cancel();
        super.finish();
    }

    @Override
    public void onDestroy() {
        // The endless animation ends with the screen (finish may run off the main thread).
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        rejectCall();
        finish();
    }

    @Override
    public String getAckUserId() {
        return mAckUserId;
    }

    @Override
    public String getMessageId() {
        return mMessageId;
    }

    @Override
    public void onEventMainThread(EventBusMessage msgEvent) {
        super.onEventMainThread(msgEvent);
        // The cancel event takes the same path as the back key, i.e. a reject.
        if (msgEvent.getCode() == EventBusHelper.EVENT_CANCEL_VIDEO_CALL){
            onBackPressed();
        }

    }

}
