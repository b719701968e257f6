/*
 * Runs a live video room on top of a KurentoServer: the local stream is routed through one proxy
 * sink and remote streams through another, and each sink points at either the full-screen or the
 * small renderer. The constructor sets flags from the room type, initialises both renderers on one
 * shared EglBase, points the sinks at their default renderers and starts the server, whose gateway
 * and media callbacks then feed streams and events back. switchFrames swaps the two sink targets,
 * the small view is shrunk to 1x1 or restored as remote video is disabled or enabled, and
 * stopVideo detaches and releases everything.
 */
package com.ixtevo.webrtclibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * 视频直播房间
 */
public class LiveVideoRoom implements VideoRoomProxy {
    private static final String TAG = "LiveVideoRoom";
    public final static int LIVE_VIDEO_TYPE_NORMAL = 0;// 刚进入房间时创建默认的直播视频在大屏，别人的视频在小屏，两人的声音都有
    public final static int LIVE_VIDEO_TYPE_SILENCE = 1;// 刚进入房间时创建默认的直播视频在大屏，别人的视频在小屏，远程的声音静音
    public final static int LIVE_VIDEO_TYPE_VOICE = 2;// 刚进入房间时创建默认的直播视频在大屏，别人的视频在小屏，两人的声音都有，但是都不上传视频
    public final static int LIVE_VIDEO_TYPE_CALL = 3;// 刚进入房间时创建默认的直播视频在大屏，别人的视频在小屏，两人的声音都有，但是本地不上传视频
    private Context mContext;
    private EglBase mEglBase;
    private SurfaceViewRenderer mFullRenderer;
    private SurfaceViewRenderer mSmallRenderer;
    /**
     * The small sink carries remote video and the full sink carries local video; switchFrames
     * swaps which renderer each one draws on.
     */
    private ProxyVideoSink mSmallProxyVideoSink = new ProxyVideoSink();
    private ProxyVideoSink mFullProxyVideoSink = new ProxyVideoSink();
    private boolean mNeedSound;
    /**
     * True while the full (local) sink points at the full renderer.
     */
    private boolean isLocalFrameInFullScreen = true;//本地大屏
    private boolean isRemoteEnable = false;
    private int mRemoteDefaultHight;//远程的初始大小
    private int mRemoteDefaultWidth;//远程的初始大小
    /**
     * The first remote stream to arrive; it stays primary until its own peer leaves, while later
     * arrivals pass through mTempRemoteMediaStream.
     */
    private MediaStream mRemoteMediaStream = null;
    private MediaStream mTempRemoteMediaStream = null;//临时拿着远程media
    private boolean mLocalVideoTrackEnable = true;
    private boolean mRemoteVideoTrackEnable;
    private KurentoServer mKurentoServer;
    private KurentoMediaCallback mKurentoMediaCallback;
    private MediaInfoBean mMediaInfoBean;
    private IVideoRoomListener mIVideoRoomListener;
    private Intent mScreenIntent;
    private Activity mActivity;
    /**
     * Id of the peer whose stream is held as the temp stream; reset to "" on every remote removal.
     */
    private String mTempRomoteId;

    public LiveVideoRoom(MediaInfoBean mediaInfoBean, SurfaceViewRenderer fullRenderer, SurfaceViewRenderer smallRenderer, Integer liveVideo, IVideoRoomListener listener, Intent intent) {
        mMediaInfoBean = mediaInfoBean;
        mIVideoRoomListener = listener;
        mContext = listener.getContext();
        mEglBase = EglBase.create();
        mFullRenderer = fullRenderer;
        mSmallRenderer = smallRenderer;
        // The listener's context must be an Activity; it is cast here and later used to apply
        // layout changes on the UI thread.
        mActivity = (Activity) mContext;
        mScreenIntent = intent;
        initRoom(liveVideo);
    }

    public LiveVideoRoom(MediaInfoBean mediaInfoBean, SurfaceViewRenderer fullRenderer, SurfaceViewRenderer smallRenderer, Integer liveVideo, IVideoRoomListener listener) {
        this(mediaInfoBean, fullRenderer, smallRenderer, liveVideo, listener, null);
    }

    private void initRoom(int liveVideo) {
        // A type matching no case leaves mNeedSound and mRemoteVideoTrackEnable false and
        // mLocalVideoTrackEnable true from its initialiser.
        switch (liveVideo) {
            case LIVE_VIDEO_TYPE_NORMAL:// 刚进入房间时创建默认的直播视频在大屏，别人的视频在小屏，两人的声音都有
                mNeedSound = true;
                mRemoteVideoTrackEnable = true;
                mLocalVideoTrackEnable = true;
                break;
            case LIVE_VIDEO_TYPE_SILENCE:// 刚进入时远程的声音静音
                mNeedSound = false;
                mRemoteVideoTrackEnable = true;
                mLocalVideoTrackEnable = true;
                break;
            case LIVE_VIDEO_TYPE_VOICE:// 刚进入时两人声音都有，但不上传视频流
                mNeedSound = true;
                mRemoteVideoTrackEnable = false;
                mLocalVideoTrackEnable = false;
                break;
            case LIVE_VIDEO_TYPE_CALL:// 刚进入时两人声音都有，但本地不上传视频流
                mNeedSound = true;
                mRemoteVideoTrackEnable = true;
                mLocalVideoTrackEnable = false;
                break;
        }
        // Both renderers share mEglBase, the same context the gateway callback hands to the
        // server.
        mSmallRenderer.init(mEglBase.getEglBaseContext(), null);
        mSmallRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        mSmallRenderer.setEnableHardwareScaler(true);
        mFullRenderer.init(mEglBase.getEglBaseContext(), null);
        mFullRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        mFullRenderer.setEnableHardwareScaler(true);

        mSmallProxyVideoSink.setTarget(mSmallRenderer);
        mFullProxyVideoSink.setTarget(mFullRenderer);
        // Renderers and sink targets are set before the server starts, so frames from the first
        // streams already have a renderer to reach.
        startVideo();

        mSmallRenderer.setOnClickListener(v -> switchFrames());
        //记录下远程的初始大小
        ViewGroup.LayoutParams layoutParams = mSmallRenderer.getLayoutParams();
        // Saved so showRemoteView can restore the small view after hideRemoteView has shrunk it to
        // 1x1.
        mRemoteDefaultHight = layoutParams.height;
        mRemoteDefaultWidth = layoutParams.width;
    }

    private void startVideo() {
        mKurentoServer = new KurentoServer(mContext, KurentoServer.WEBRTC_TYPE_SENDRECV, new KurentoGatewayCallback());
        final PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        mKurentoServer.initializeMediaContext(options);
    }


    @Override
    public boolean stopVideo() {
        // Sinks are detached before the renderers are released, so no frame is forwarded to a
        // released renderer.
        if (null != mFullProxyVideoSink) {
            mFullProxyVideoSink.setTarget(null);
        }
        if (null != mSmallProxyVideoSink) {
            mSmallProxyVideoSink.setTarget(null);
        }
        if (null != mFullRenderer) {
            mFullRenderer.release();
            mFullRenderer = null;
        }
        if (null != mSmallRenderer) {
            mSmallRenderer.setOnClickListener(null);
            mSmallRenderer.release();
            mSmallRenderer = null;
        }
        mFullProxyVideoSink = null;
        mSmallProxyVideoSink = null;
        mEglBase.release();
        // The EglBase is released before the server closes; the result is whatever
        // closeAllLiveVideo reports.
        return mKurentoServer.closeAllLiveVideo();
    }

    @Override
    public boolean switchCamera() {
        return mKurentoServer.switchCamera();
    }

    @Override
    public boolean switchFrames() {
        //没有targe 或者 远端没有连接进来的时候
        if (mFullProxyVideoSink.getTarget() == null && mSmallProxyVideoSink.getTarget() != null) {
            return isLocalFrameInFullScreen; //全部保持小屏不动
        } else if (mFullProxyVideoSink.getTarget() != null && mSmallProxyVideoSink.getTarget() == null) {
            return isLocalFrameInFullScreen; //全部保持大屏不动
        }
        if (!isRemoteEnable) { // 没有远程连接进来
            return isLocalFrameInFullScreen;
        }
        // Example: starting from true with a remote present, the flag becomes false, the local
        // (full) sink draws on the small renderer and the remote (small) sink on the full one; a
        // second call restores both.
        isLocalFrameInFullScreen = !isLocalFrameInFullScreen;
        mFullProxyVideoSink.setTarget(isLocalFrameInFullScreen ? mFullRenderer : mSmallRenderer);
        mSmallProxyVideoSink.setTarget(isLocalFrameInFullScreen ? mSmallRenderer : mFullRenderer);
        Lg.i(TAG, "---isLocalFrameInFullScreen===" + isLocalFrameInFullScreen);
        return isLocalFrameInFullScreen;
    }

    public AppRTCAudioManager.AudioDevice switchSoundOutput() {
        return mKurentoServer.switchSoundOutput();
    }

    private class KurentoGatewayCallback implements IKurentoGatewayCallback {

        @Override
        public MediaInfoBean getMediaInfo() {
            return mMediaInfoBean;
        }

        @Override
        public IKurentoMediaCallbacks getMediaHandleCallback() {
            // Created lazily on first request and reused afterwards, so the server always receives
            // the same callback instance.
            return null == mKurentoMediaCallback ? (mKurentoMediaCallback = new KurentoMediaCallback()) : mKurentoMediaCallback;
        }

        @Override
        public EglBase getEglBase() {
            return mEglBase;
        }

        @Override
        public void webSocketDisconnect() {
            Lg.i(TAG, "---webSocketDisconnect===");
            if (null != mIVideoRoomListener) {
                mIVideoRoomListener.videoRoomDisconnect();
            }
        }

        @Override
        public void signalingParamError(String message) {
            if (null != mIVideoRoomListener) {
                mIVideoRoomListener.videoError(message);
            }
        }

        @Override
        public void arrivedRoom(KurentoSignallingBean bean) {
            if (null != mIVideoRoomListener) {
                mIVideoRoomListener.newArrivedRoom(bean);
            }
        }

        @Override
        public void leaveRoom(String name) {
            if (null != mIVideoRoomListener) {
                mIVideoRoomListener.leaveRoom();
            }
        }

        @Override
        public void showConnectionInfo(String message) {
            Lg.i(TAG, "---showConnectionInfo===" + message);
            if (null != mIVideoRoomListener) {
                // 在这里显示一些视频信息
                String info = (message.split(":")[1]);
                // Reads the piece after the first colon, e.g. "state:connected" gives "connected";
                // the message must contain a colon, because index 1 is read.
                mIVideoRoomListener.videoConnectionState(info);
            }
        }

        @Override
        public Boolean getVideoTrackEnable() {
            // Tells the server whether the local video track is enabled, as set by the room type
            // or by later toggles.
            return mLocalVideoTrackEnable;
        }

        @Override
        public IVideoRoomListener getVideoRoomListener() {
            return mIVideoRoomListener;
        }
    }

    public class KurentoMediaCallback implements IKurentoMediaCallbacks {

        // 本地流显示在大屏
        @Override
        public void onLocalStream(MediaStream mediaStream) {
            Lg.i(TAG, "---onLocalStream===" + mediaStream.audioTracks.size());
            if (null != mIVideoRoomListener) {
                mIVideoRoomListener.videoOnStart();
            }
            // Only the first video track is drawn; an audio-only local stream attaches nothing to
            // the full sink.
            if (mediaStream.videoTracks.size() > 0) {
                mediaStream.videoTracks.get(0).addSink(mFullProxyVideoSink);
            }
        }


        // /这个是远端回调过来的的流媒体
        // 将集合中的保存的流重新删除设置彼此的引用值，重新设置第二个流.  需要保存第二个连接进来的用户，第一个用户退出房间时能够设置正在显示的视频流为最新的一个
        @Override
        public void onRemoteStream(MediaStream mediaStream, String remoteId) {
            Lg.i(TAG, "---onRemoteStream===" + remoteId);
            if (null != mIVideoRoomListener && !TextUtils.isEmpty(remoteId)) {
                mIVideoRoomListener.remoteVideoIsEnable(remoteId);
            }
            // A stream with an empty id is reported to no one and otherwise ignored.
            if (TextUtils.isEmpty(remoteId)) { //peerId为null,无需继续
                return;
            }
            isRemoteEnable = true;
            // At most two remote streams are tracked: the first stays primary and each later one
            // replaces the temp. Example: A arrives and is shown; B arrives, A is detached and B
            // shown; C arrives, B is detached and C shown, while A stays primary.
            if (null == mRemoteMediaStream) {
                mRemoteMediaStream = mediaStream;
            } else {
                if (null != mTempRemoteMediaStream) {
                    mTempRemoteMediaStream.videoTracks.get(0).removeSink(mSmallProxyVideoSink);
                }
                mTempRemoteMediaStream = mediaStream;
                mRemoteMediaStream.videoTracks.get(0).removeSink(mSmallProxyVideoSink);
                mTempRomoteId = remoteId;
            }
            // In silence mode each new stream's first audio track is muted before it is shown.
            if (!mNeedSound) mediaStream.audioTracks.get(0).setVolume(0);
            mediaStream.videoTracks.get(0).setEnabled(mRemoteVideoTrackEnable);
            mediaStream.videoTracks.get(0).addSink(mSmallProxyVideoSink);
        }

        //这个是远端断开连接或出现异常时断开连接会响应该方法
        // 将集合中的保存的流重新删除设置彼此的引用值，重新设置第二个流.  需要保存第二个连接进来的用户，第一个用户退出房间时能够设置正在显示的视频流为最新的一个
        @Override
        public void onRemoveRemoteStream(String remoteId) {
            Lg.i(TAG, "---onRemoveRemoteStream===" + remoteId);
            // If the temp peer left, the primary is reattached to the small sink; otherwise the
            // primary left and the temp, already on the sink, becomes primary, or null if no temp
            // existed.
            if (remoteId.equals(mTempRomoteId)) {
                mRemoteMediaStream.videoTracks.get(0).addSink(mSmallProxyVideoSink);
            } else {
                mRemoteMediaStream = mTempRemoteMediaStream;
            }
            mTempRemoteMediaStream = null;
            mTempRomoteId = "";
        }

        @Override
        public Intent getScreenIntent() {
            return mScreenIntent;
        }

        @Override
        public void onDetached() {
        }

        @Override
        public void success(KurentoPeerManager manager) {

        }

        @Override
        public void enableVideo(String remoteId) {
            Lg.i(TAG, "---enableVideo===" + remoteId);
            isRemoteEnable = true;
            showRemoteView();
        }

        @Override
        public void disableVideo(String remoteId) {
            Lg.i(TAG, "---disableVideo===" + remoteId);
            // The swap back must run before isRemoteEnable is cleared, because switchFrames
            // refuses to swap once it is false; this puts the remote video back in the small
            // renderer before that view is shrunk.
            if (!isLocalFrameInFullScreen) {
                switchFrames();
            }
            isRemoteEnable = false;
            hideRemoteView();
        }
    }

    private void showRemoteView() {
        // The params object is changed on the calling thread and only applied through
        // runOnUiThread.
        ViewGroup.LayoutParams layoutParams = mSmallRenderer.getLayoutParams();
        layoutParams.height = mRemoteDefaultHight;
        layoutParams.width = mRemoteDefaultWidth;
        mActivity.runOnUiThread(() ->
                mSmallRenderer.setLayoutParams(layoutParams)
        );
    }

    private void hideRemoteView() {
        ViewGroup.LayoutParams layoutParams = mSmallRenderer.getLayoutParams();
        // The view is shrunk to a single pixel rather than removed, so renderer and sink stay
        // attached; showRemoteView restores the size saved in initRoom.
        layoutParams.height = 1;
        layoutParams.width = 1;
        mActivity.runOnUiThread(() -> mSmallRenderer.setLayoutParams(layoutParams)
        );
    }

    public void setRemoteVoiceSwitch(boolean select) {
        if (null != mRemoteMediaStream) {
            // Only the primary stream's first audio track is changed; a temp stream keeps its
            // volume.
            mRemoteMediaStream.audioTracks.get(0).setVolume(select ? 10 : 0);
        }
    }

    public boolean setVideoTrackSwitch(boolean selected) {
        // Remote display and local upload are set to the same value, and that value is returned.
        mRemoteVideoTrackEnable = selected;
        if (null != mRemoteMediaStream) {
            mRemoteMediaStream.videoTracks.get(0).setEnabled(selected);
        }
        mLocalVideoTrackEnable = selected;
        mKurentoServer.setVideoTrackEnable(selected);
        // 返回到调用处
        return mRemoteVideoTrackEnable;
    }

    /**
     * Toggles local upload and returns the new state, e.g. from true the server disables the local
     * track and false is returned.
     */
    public boolean setVideoShowInRemote() {
        // 切换本地视频轨道是否上传
        if (mLocalVideoTrackEnable) {
            // 此时 不向远程上传视频
            mKurentoServer.setVideoTrackEnable(false);
            mLocalVideoTrackEnable = false;
        } else {
            // 此时 向远程上传视频
            mKurentoServer.setVideoTrackEnable(true);
            mLocalVideoTrackEnable = true;
        }
        return mLocalVideoTrackEnable;
    }

    @Override
    public void receivedNewSign(KurentoSignallingBean data) {
        // Signalling that arrives while no server exists is dropped.
        if (null == mKurentoServer) return;
        mKurentoServer.receivedNewMessage(data);
    }
}
