/*
 * Plays back one recorded video through a KurentoServer in play-record mode. The constructor
 * creates an EGL context, initialises the full-screen renderer with it, points a ProxyVideoSink at
 * the renderer, and only then starts the server. When the remote stream arrives,
 * KurentoMediaCallback notifies the listener and attaches the stream's first video track to that
 * sink. Seek, pause, resume, position and stop requests are passed to the server along with an id.
 * Server events come back through setVideoInfo, videoIsOver and the gateway callback, and incoming
 * signalling is forwarded by receivedNewSign. stopVideo() tears down the sink, the renderer and
 * the EGL context, in that order.
 */
package com.ixtevo.webrtclibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * 回放的类
 */

public class PlayRecordRoom implements IPlayRecordCallback , VideoRoomProxy {

    private static final String TAG = "PlayRecordRoom";

    private Context mContext;
    private EglBase mEglBase;
    private KurentoServer mKurentoServer;
    private IVideoRoomListener mIVideoRoomListener;

    // Function to context : to show remoteView element
    private SurfaceViewRenderer mFullRenderer;
    /**
     * Created when the field is initialised, so the sink already exists when the constructor sets
     * its target.
     */
    private ProxyVideoSink mFullProxyVideoSink = new ProxyVideoSink();
    private String mVideoFile = "";

    private long mVideoDuration;//回放时间总长度
    private long mInitSeekable;
    private long mEndSeekable;
    private boolean mIsSeekable;
    private MediaInfoBean mMediaInfoBean;
    private KurentoMediaCallback mKurentoMediaCallback;


    /**
     * videoRoomListener must not be null, because getContext() is called on it directly. The
     * renderer is set up before startVideo() so that a stream arriving early already has a ready
     * target.
     */
    public PlayRecordRoom(MediaInfoBean mediaInfoBean,SurfaceViewRenderer fullscreenRenderer, String videoFile, IVideoRoomListener videoRoomListener) {
        this.mMediaInfoBean = mediaInfoBean;
        this.mIVideoRoomListener = videoRoomListener;
        this.mContext = videoRoomListener.getContext();
        mEglBase = EglBase.create();
        this.mFullRenderer = fullscreenRenderer;
        this.mVideoFile = videoFile;
        // Uses the EGL context created just above. The second argument, null, means no renderer
        // event callbacks are registered.
        this.mFullRenderer.init(mEglBase.getEglBaseContext(), null);
        this.mFullRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // Enable hardware scaling
        this.mFullRenderer.setEnableHardwareScaler(true);
        this.mFullProxyVideoSink.setTarget(mFullRenderer);

        startVideo();

    }

    private void startVideo(){

        // Passes the application context rather than the listener's context, which keeps the
        // server from holding the shorter-lived one. This room acts as the play-record callback.
        mKurentoServer = new KurentoServer(mContext.getApplicationContext(), KurentoServer.WEBRTC_TYPE_PLAY_RECORD, new KurentoGatewayCallback(),this);
        mKurentoServer.setVideoFile(mVideoFile);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        mKurentoServer.initializeMediaContext(options);

    }


    /**
     * 释放资源
     */
    @Override
    public boolean stopVideo() {

        // The sink is detached first, so frames that arrive during teardown are not delivered to a
        // renderer that is being released.
        if (mFullProxyVideoSink != null) {
            mFullProxyVideoSink.setTarget(null);
        }

        if (mFullRenderer != null) {
            mFullRenderer.release();
            mFullRenderer = null;
        }

        mFullProxyVideoSink = null;
        // Released after the renderer, which was initialised with this EGL context. The result of
        // closing the server's live video becomes the return value.
        mEglBase.release();
       return mKurentoServer.closeAllLiveVideo();
    }

    @Override
    public void videoIsOver() {
        Lg.i(TAG,"---videoIsOver===");
        if (mIVideoRoomListener != null) {
            mIVideoRoomListener.playIsOver();//回放播放完毕

        }

    }

    @Override
    public void setVideoInfo(boolean isSeekable, long initSeekable, long endSeekable, long videoDuration,String videoName) {
        mIsSeekable = isSeekable;
        mInitSeekable = initSeekable;
        mEndSeekable = endSeekable;
        mVideoDuration = videoDuration;
        if (mIVideoRoomListener != null) {
            mIVideoRoomListener.setVideoDuration(videoDuration,videoName,isSeekable);
        }
    }

    @Override
    public boolean switchCamera() {
        // Playback has no camera or frame switching, so both switch methods report false.
        return false;
    }

    @Override
    public boolean switchFrames() {
        return false;
    }

    private class KurentoGatewayCallback implements IKurentoGatewayCallback {


        @Override
        public MediaInfoBean getMediaInfo() {
            return mMediaInfoBean;
        }

        @Override
        public IKurentoMediaCallbacks getMediaHandleCallback() {
            // Created lazily on the first request and reused afterwards, so every caller shares
            // one media callback instance.
            if (mKurentoMediaCallback == null) {
                mKurentoMediaCallback = new KurentoMediaCallback();
            }
            return mKurentoMediaCallback;
        }

        @Override
        public EglBase getEglBase() {
            return mEglBase;
        }

        @Override
        public IVideoRoomListener getVideoRoomListener() {
            return mIVideoRoomListener;
        }

        @Override
        public Boolean getVideoTrackEnable() {
            // Always true, because the video track is wanted during playback.
            return true;
        }

        @Override
        public void showConnectionInfo(String message) {

        }


        @Override
        public void signalingParamError(String error) {
            if (mIVideoRoomListener != null) {
                mIVideoRoomListener.videoError(error);
            }
        }

        @Override
        public void arrivedRoom(KurentoSignallingBean kurentoSignallingBean) {

        }

        @Override
        public void leaveRoom(String name) {
            if (mIVideoRoomListener != null) {
                mIVideoRoomListener.leaveRoom();
            }
        }
        @Override
        public void webSocketDisconnect() {
            Lg.i(TAG,"---webSocketDisconnect===");
            if (mIVideoRoomListener != null) {
                mIVideoRoomListener.videoRoomDisconnect();
            }
        }
    }
    /**
     * mKurentoServer is assigned during construction, so these delegating calls rely on the
     * constructor having completed.
     */
    public void seekTo(long position, String id) {
        mKurentoServer.seekToTime(position,id);
    }

    public void pauseVideo(String id) {
        mKurentoServer.pauseVideo(id);
    }

    public void resumeVideo(String id) {
        mKurentoServer.resumeVideo(id);
    }

    public void getVideoPosition(String id) {
        mKurentoServer.getVideoPosition(id);
    }

    public void stopVideo(String id) {
        mKurentoServer.stopVideo(id);
    }

    private void videoStart() {
        if (mIVideoRoomListener !=null){
            mIVideoRoomListener.videoOnStart();
        }
    }


    public class KurentoMediaCallback implements IKurentoMediaCallbacks {
        @Override
        public void onLocalStream(MediaStream mediaStream) {
            Lg.i(TAG,"---onLocalStream===");
        }


        @Override
        public Intent getScreenIntent() {
            return null;
        }

        @Override
        public void disableVideo(String id){
            Lg.i(TAG,"---disableVideo==="+id);
        }

        @Override
        public void enableVideo(String id) {
            Lg.i(TAG,"---enableVideo==="+id);
        }

        @Override
        public void success(KurentoPeerManager manager) {

        }

        @Override
        public void onRemoteStream(MediaStream mediaStream, String id) {
            Lg.i(TAG,"---onRemoteStream==="+id);
           // The listener is told about the start before the id is checked, so videoOnStart fires
           // even when the id is empty and no sink is attached.
           videoStart();
            if (TextUtils.isEmpty(id)){
                return;
            }
            // Assumes the stream carries at least one video track; if the list is empty, get(0)
            // throws.
            mediaStream.videoTracks.get(0).addSink(mFullProxyVideoSink);
        }

        @Override
        public void onDetached() {

        }

        @Override
        public void onRemoveRemoteStream(String id) {

        }
    }

    @Override
    public void receivedNewSign(KurentoSignallingBean kurentoSignallingBean) {
        // Passes each incoming signalling message straight to the server, after a null check on
        // it.
        if (mKurentoServer !=null){
            mKurentoServer.receivedNewMessage(kurentoSignallingBean);

        }

    }
}
