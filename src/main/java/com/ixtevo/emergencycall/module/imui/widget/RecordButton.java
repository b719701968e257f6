/*
 * mRecorder doubles as the recording-in-progress flag: it stays non-null only after prepare
 * succeeds, and stopRecord and setCancel return early while it is null. The tip dialog is built
 * once and reused for every press. ACTION_CANCEL discards any clip, while ACTION_UP follows the
 * last cancel flag.
 */
package com.ixtevo.emergencycall.module.imui.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;

import com.ixtevo.emergencycall.databinding.DialogRecordBinding;
import com.ixtevo.emergencycall.utils.SdCard;
import com.ixtevo.webrtclibrary.Lg;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话的按钮: 按下开始用 MediaRecorder 录音并弹出 dialog_record, 上滑后松开取消,
 * 松开结束并把录音文件和时长(秒)交给 OnFinishedRecordListener.
 */
public class RecordButton extends AppCompatButton {

    private static final String TAG = "RecordButton";
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TIP_RECORDING = "手指上滑，取消发送";
    private static final String TIP_CANCEL = "松开手指，取消发送";

    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private boolean mCancel;
    private Dialog mRecordDialog;
    private DialogRecordBinding mDialogBinding;
    private OnFinishedRecordListener mListener;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移到按钮上方即为取消
                setCancel(event.getY() < 0);
                break;
            case MotionEvent.ACTION_UP:
                stopRecord(mCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(true);
                break;
        }
        // Returning true claims the gesture from DOWN onward so MOVE and UP arrive here;
        // super.onTouchEvent is never called, so normal click handling does not run.
        return true;
    }

    private void startRecord() {
        mFilePath = new File(SdCard.getAudio(), System.currentTimeMillis() + ".m4a").getAbsolutePath();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mFilePath);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Lg.e(TAG, "---prepare===" + e);
            // After a failed prepare the recorder is released and nulled before any start time,
            // text or dialog is set, so the rest of the gesture is ignored.
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
        mStartTime = SystemClock.elapsedRealtime();
        mCancel = false;
        setText(TEXT_RECORDING);
        showRecordDialog();
    }

    private void stopRecord(boolean cancel) {
        if (mRecorder == null) {
            return;
        }
        // Rounds up to whole seconds: 1001 ms gives (1001 + 999) / 1000 = 2, and exactly 1000 ms
        // gives 1.
        int time = (int) ((SystemClock.elapsedRealtime() - mStartTime + 999) / 1000);
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet (a very short press)
            Lg.e(TAG, "---stop===" + e);
            recorded = false;
        }
        // Runs even when stop threw, freeing the recorder on every path.
        mRecorder.release();
        mRecorder = null;
        setText(TEXT_NORMAL);
        // Non-null here, because a non-null mRecorder means startRecord reached showRecordDialog.
        mRecordDialog.dismiss();
        // A cancelled or empty recording is discarded by deleting its file; the listener is called
        // only for a kept one.
        if (cancel || !recorded) {
            new File(mFilePath).delete();
        } else if (mListener != null) {
            mListener.onFinishedRecord(mFilePath, time);
        }
    }

    private void showRecordDialog() {
        // Created lazily on the first successful press and reused; the tip is reset on each show
        // because the previous press may have ended on the cancel tip.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(getContext());
            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialogBinding = DialogRecordBinding.inflate(LayoutInflater.from(getContext()));
            mRecordDialog.setContentView(mDialogBinding.getRoot());
        }
        mDialogBinding.rcAudioStateText.setText(TIP_RECORDING);
        mRecordDialog.show();
    }

    private void setCancel(boolean cancel) {
        // Skips the update when nothing is recording or the flag is unchanged, so the tip text is
        // only set on a real transition.
        if (mRecorder == null || mCancel == cancel) {
            return;
        }
        mCancel = cancel;
        mDialogBinding.rcAudioStateText.setText(cancel ? TIP_CANCEL : TIP_RECORDING);
    }

    /**
     * 录音结束
     */
    public interface OnFinishedRecordListener {
        /**
         * @param audioPath 录音文件
         * @param time      录音时长, 秒
         */
        void onFinishedRecord(String audioPath, int time);
    }
}
