/*
 * Uses a text view as a timed on-screen notice: setTimeText shows text and hides it after a number
 * of seconds, and it can start a media player when alarm mode is on. Two main-thread handlers
 * split the work: handler owns the pending hide, and angelHandler owns the repeating cycle started
 * by setDetailToast. In that cycle, sendRun reshows the last text and schedules itself again every
 * delayTime seconds. setShow and removeAngel clear the cycle, and detaching from the window also
 * stops and releases the player.
 */
package com.ixtevo.emergencycall.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShowToastTextView extends AppCompatTextView implements MediaPlayer.OnPreparedListener {
    private Handler handler = new Handler(Looper.getMainLooper());
    private Handler angelHandler = new Handler(Looper.getMainLooper());
    private int delayTime = 0;
    private boolean isShow = true;
    private String showText = "";
    private int showTime = 0;
    boolean isAlarm = false;
    private static final String TAG = "ShowToastTextView";
    MediaPlayer mediaPlayer;
    private String mType = "";

    public ShowToastTextView(Context context) {
        super(context);
    }

    public ShowToastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ShowToastTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlarmType(String type) {
        mType = type;
    }

    public void setTimeText(String text, int showTime) {
        // When showing is off, the call is ignored and showText keeps its old value.
        if (!isShow) {
            return;
        }
        showText = text;
        // Clearing earlier callbacks restarts the countdown, so with showTime 3 the text hides 3
        // seconds after the latest call.
        handler.removeCallbacksAndMessages(null);
        setText(text);
        setVisibility(VISIBLE);
        if (isAlarm && mediaPlayer != null) {
            mediaPlayer.start();
        }
        handler.postDelayed(() -> setVisibility(GONE), showTime * 1000);
    }

    /**
     * @param text 显示文字
     * @param showTime 显示时间
     */
    public void setTimeText(String text, int showTime, boolean flag) {
        // This overload skips the isShow check, leaves showText unchanged and does not cancel an
        // earlier hide, so a pending hide may hide this text sooner.
        setText(text);
        setVisibility(VISIBLE);
        handler.postDelayed(() -> setVisibility(GONE), showTime * 1000);
    }

    public void setShow(boolean show) {
        isShow = show;
        // Only the repeat cycle is cleared; a text already on screen still hides on its own timer.
        angelHandler.removeCallbacksAndMessages(null);
    }

    public void setAlarm(boolean isAlarm) {
        this.isAlarm = isAlarm;
    }

    /**
     * @param showTime 每次显示时长(秒)
     * @param delayTime 重复显示的间隔(秒)
     */
    public void setDetailToast(int showTime, int delayTime) {
        this.showTime = showTime;
        this.delayTime = delayTime;
        if (!isShow) {
            return;
        }
        // The first show comes after delayTime seconds; for example, setDetailToast(2, 5) shows
        // the text at 5 s, hides it at 7 s and shows it again at 10 s.
        angelHandler.postDelayed(this::sendRun, this.delayTime * 1000);
    }

    private void sendRun() {
        setTimeText(showText, showTime);
        // Each run schedules the next one, so the cycle continues until angelHandler is cleared.
        angelHandler.postDelayed(delayRunnable, delayTime * 1000);
    }

    public void removeAngel() {
        try {
            handler.removeCallbacksAndMessages(null);
            angelHandler.removeCallbacks(delayRunnable);
            angelHandler.removeCallbacksAndMessages(null);
            // The player is paused rather than released, so a later setTimeText in alarm mode can
            // start it again.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable delayRunnable = this::sendRun;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAngel();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // The field is set to null after release so that later calls skip the player.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }
}
