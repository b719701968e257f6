/*
 * Runs one WebRTC video session for a subclass screen over a signalling line. The subclass calls
 * initBaseRtc to put two full-size renderers into its frame layouts and pick a mode. When the
 * service connects, initVideo builds a WebRtcSignController, and once its line opens one room for
 * that mode is created. Remote signalling messages go to every room that exists, and local
 * messages from rooms go back through the controller. recycleCall stops the rooms and the line,
 * and a reported disconnect repeats recycle, rebuild and start after a delay that onDestroy
 * cancels.
 */
package com.ixtevo.emergencycall.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtevo.emergencycall.module.webrtcController.WebRtcSignController;
import com.ixtevo.emergencycall.module.webrtcController.WebRtcSignListener;
import com.ixtevo.webrtclibrary.Lg;
import com.ixtevo.webrtclibrary.ConfigAndUtils;
import com.ixtevo.webrtclibrary.IVideoRoomListener;
import com.ixtevo.webrtclibrary.KurentoSignallingBean;
import com.ixtevo.webrtclibrary.LiveVideoRoom;
import com.ixtevo.webrtclibrary.MediaInfoBean;
import com.ixtevo.webrtclibrary.PlayRecordRoom;
import com.ixtevo.webrtclibrary.ReceiveVideoRoom;
import com.ixtevo.webrtclibrary.SendVideoRoom;

import org.webrtc.SurfaceViewRenderer;

public abstract class BaseWebRtcActivity extends BaseActivity implements BaseView, ServiceConnection, IVideoRoomListener {
    private static final String TAG = "BaseWebRtcActivity";
    public LiveVideoRoom mLiveVideoRoom;
    private SendVideoRoom mSendVideoRoom;
    private ReceiveVideoRoom mReceiveVideoRoom;
    private PlayRecordRoom mPlayRecordRoom;
    public MediaInfoBean mMediaSessionBean;

    public WebRtcSignController mWebRtcSignController;
    public SurfaceViewRenderer mSmallViewRenderer;
    public SurfaceViewRenderer mTargeViewRenderer;
    public FrameLayout mSmallRenderer;
    public FrameLayout mTargeRenderer;
    //重试时间 5秒
    public static final int RETRY_CONNECTION_TIME = 5000;
    /**
     * These mode values pick which room signLineIsOpened creates; VIDEO_TYPE stays VIDEO_RECORD
     * until initBaseRtc sets it.
     */
    public final static int VIDEO_RECORD = 1;
    public final static int VIDEO_PLAY = 2;
    public final static int VIDEO_JOIN = 3;
    public final static int VIDEO_SEND = 4;
    public int VIDEO_TYPE = VIDEO_RECORD;
    public Handler mHandler = new Handler();
    /**
     * Passed unchanged into LiveVideoRoom, so it only matters in record mode.
     */
    public int LIVE_VIDEO_STATUE;

    /**
     * Keeps record mode, so calling this with a status of 2 builds a LiveVideoRoom with status 2
     * once the line opens.
     */
    protected void initBaseRtc(FrameLayout mSmallRenderer, FrameLayout mTargeRenderer, MediaInfoBean mMediaSessionBean, int LIVE_VIDEO_STATUE) {
        initBaseRtc(mSmallRenderer, mTargeRenderer, mMediaSessionBean, LIVE_VIDEO_STATUE, VIDEO_RECORD);
    }

    /**
     * Must run before the service connects, because initVideo and the rooms read the bean, mode
     * and renderers stored here.
     */
    protected void initBaseRtc(FrameLayout mSmallRenderer, FrameLayout mTargeRenderer, MediaInfoBean mMediaSessionBean, int LIVE_VIDEO_STATUE, int mVideoType) {
        this.mSmallRenderer = mSmallRenderer;
        this.mTargeRenderer = mTargeRenderer;
        this.mMediaSessionBean = mMediaSessionBean;
        this.LIVE_VIDEO_STATUE = LIVE_VIDEO_STATUE;

        mSmallViewRenderer = new SurfaceViewRenderer(this);
        mTargeViewRenderer = new SurfaceViewRenderer(this);
        mSmallViewRenderer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTargeViewRenderer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both renderers are created even when a layout is null; a null layout only means that
        // renderer is never shown, but it is still handed to the rooms.
        if (mSmallRenderer != null)
            mSmallRenderer.addView(mSmallViewRenderer);
        if (mTargeRenderer != null)
            mTargeRenderer.addView(mTargeViewRenderer);

        VIDEO_TYPE = mVideoType;

    }

    /*************************************************开启视频代码*********************************************/
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // This only builds the controller; the line does not open until startVideo calls
        // signLineStartWork.
        initVideo();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public void initVideo() {
        // The bean must be non-null here, since toString is called on it.
        Lg.i(TAG, "---initVideo===" + mMediaSessionBean.toString());
        mWebRtcSignController = new WebRtcSignController(this, new WebRtcSignListener() {
            @Override
            public void signLineIsOpened(boolean isOpened) {
                Lg.i(TAG, "---signLineIsOpened===" + isOpened);
                // The mode is read when the line opens, so a VIDEO_TYPE outside 1 to 4 opens the
                // line but creates no room.
                switch (VIDEO_TYPE) {
                    case VIDEO_RECORD:
                        // If the line reopens while a live room exists, that room is stopped and
                        // cleared before a new one is built. Both steps go through runOnUiThread
                        // in this order, so the new assignment lands after the clear.
                        if (isOpened && mLiveVideoRoom != null) {
                            Lg.i(TAG, "---需要回收视频房间===");
                            runOnUiThread(() -> {
                                mLiveVideoRoom.stopVideo();
                                mLiveVideoRoom = null;
                            });
                        }
                        initPublicVideoRoom();
                        break;
                    case VIDEO_PLAY:
                        initPlayRecordRoom();
                        break;
                    case VIDEO_JOIN:
                        initReceiveVideoRoom();
                        break;
                    case VIDEO_SEND:
                        initSendRoom();
                        break;
                }
            }

            @Override
            public void signLineIsClosed() {

            }

            @Override
            public void hasRemoteSignInfo(KurentoSignallingBean message) {
                // Every non-null room gets the message, so any stale room still referenced also
                // receives it.
                if (mLiveVideoRoom != null)
                    mLiveVideoRoom.receivedNewSign(message);
                // A NullPointerException while handling the message is shown to the user as a
                // retry toast instead of being thrown.
                if (mPlayRecordRoom != null) {
                    try {
                        mPlayRecordRoom.receivedNewSign(message);
                    } catch (NullPointerException e) {
                        showShortToast("失败，请重试！");
                        e.printStackTrace();
                    }
                }
                if (mReceiveVideoRoom != null) mReceiveVideoRoom.receivedNewSign(message);
                if (mSendVideoRoom != null) mSendVideoRoom.receivedNewSign(message);
            }
        }, mMediaSessionBean);
    }

    private void initPublicVideoRoom() {
        runOnUiThread(() -> mLiveVideoRoom = new LiveVideoRoom(mMediaSessionBean,
                mTargeViewRenderer, mSmallViewRenderer,
                LIVE_VIDEO_STATUE,
                BaseWebRtcActivity.this));
    }

    private void initPlayRecordRoom() {
        // Play mode passes an empty string as the room's third argument.
        Lg.i(TAG, "initPlayRecordRoom:SSSSSSSSSSSS " + mMediaSessionBean);
        mPlayRecordRoom = new PlayRecordRoom(mMediaSessionBean, mTargeViewRenderer, "", BaseWebRtcActivity.this);
    }

    private void initReceiveVideoRoom() {
        mReceiveVideoRoom = new ReceiveVideoRoom(mMediaSessionBean, mTargeViewRenderer, this);
    }

    private void initSendRoom() {
        Lg.i(TAG, "---initSendRoom===");
        mSendVideoRoom = new SendVideoRoom(mMediaSessionBean, mTargeViewRenderer, this);
    }

    /**
     * Fails with a NullPointerException if called before initVideo has set the controller.
     */
    public void startVideo() {
        mWebRtcSignController.signLineStartWork();
    }

    /**
     * 关闭流程
     */
    public void recycleCall() {
        Lg.i(TAG, "---recycleCall===");

        // Rooms are stopped before the signalling line is disconnected. The first exception ends
        // the sequence, so later rooms or the line may stay open. Only the live room reference is
        // cleared; the other rooms stay referenced after stopping.
        try {
            if (mLiveVideoRoom != null) {
                mLiveVideoRoom.stopVideo();
                mLiveVideoRoom = null;
            }
            if (mReceiveVideoRoom != null)
                mReceiveVideoRoom.stopVideo();
            if (mPlayRecordRoom != null)
                mPlayRecordRoom.stopVideo();
            if (mSendVideoRoom != null)
                mSendVideoRoom.stopVideo();
            if (mWebRtcSignController != null)
                mWebRtcSignController.disconnectionSignLine();
        } catch (Exception e) {
            Lg.e(TAG, "recycleCall: "+e.getMessage());
        }
    }

    /**
     * 转换摄像头
     *
     * @return “0”：不存在发送房间 “1”：切换结果为 true “2”：切换结果为 false
     */
    public int switchCamera() {
        // Only the send room can switch cameras; play, receive and live rooms give 0.
        if (mSendVideoRoom != null) {
            return mSendVideoRoom.switchCamera() ? 1 : 2;
        } else return 0;
    }

    @Override
    public void leaveRoom() {

    }

    @Override
    public void newArrivedRoom(KurentoSignallingBean message) {

    }

    @Override
    public void videoRoomDisconnect() {
        // Retries after RETRY_CONNECTION_TIME (5000 ms) with a fresh controller, which starts its
        // line right away. A retry that fails and reports a disconnect again schedules another
        // one.
        mHandler.postDelayed(() -> {
            recycleCall();
            initVideo();
            startVideo();
        }, RETRY_CONNECTION_TIME);
    }

    @Override
    public void videoError(String error) {

    }

    @Override
    public void setVideoDuration(long duration, String duration_string, boolean isOnPause) {

    }

    @Override
    public void setVideoPosition(long position) {

    }

    @Override
    public void playIsOver() {
        Lg.i(TAG, "playIsOver: ");
        showShortToast("播放结束");
        // Playback end leaves the screen through normal back handling.
        onBackPressed();
    }

    @Override
    public void videoOnStart() {
        Lg.i(TAG, "---videoOnStart===");
        dismissLoadingDialog();
        // switchCamera is called up to three times and stops at the first call that returns true.
        // For example, false then true makes two calls.
        if (mSendVideoRoom != null && !mSendVideoRoom.switchCamera())

            if (!mSendVideoRoom.switchCamera())
                mSendVideoRoom.switchCamera();

    }

    @Override
    public void videoConnectionState(String state) {
        Lg.i(TAG, "---videoConnectionState===" + state);
        if (state.equals(ConfigAndUtils.FAILED)) {
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void remoteVideoIsEnable(String state) {
        Lg.i(TAG, "remoteVideoIsEnable: =====收到web包进入回调==="+state);
    }

    /**
     * Room-generated signalling is sent out through the controller, which must already exist.
     */
    @Override
    public void sendLocalSign(KurentoSignallingBean localSign) {
        mWebRtcSignController.hasLocalSignMessagge(localSign);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending reconnect retry is dropped with the screen.
        mHandler.removeCallbacksAndMessages(null);
        // Tears down the rooms and line, then unbinds this connection. Any exception, including
        // one from unbinding, is caught so that destruction still completes.
        try {
            recycleCall();
            unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
