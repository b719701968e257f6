/*
 * Plays one incoming WebRTC video in a renderer supplied by the caller. The constructor creates an
 * EglBase, initialises the renderer on it, points a proxy sink at the renderer and starts a
 * receive-type KurentoServer. That server's gateway callback hands back the media info, the
 * EglBase and a media callback made on first use. Signalling messages reach the server through
 * receivedNewSign. When the server reports a remote stream, its first video track is attached to
 * the proxy sink and the listener hears videoOnStart. stopVideo releases the renderer and EglBase,
 * then asks the server to close all live video.
 */
package com.ixtevo.webrtclibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class ReceiveVideoRoom implements VideoRoomProxy{

    private final String TAG = "ReceiveVideoRoom";

    private MediaInfoBean mMediaInfoBean;
    private IVideoRoomListener mIVideoRoomListener;
    private Context mContext;

    private EglBase mEglBase;
    private SurfaceViewRenderer mFullRenderer;

    /**
     * Remote streams keyed by connection id; filled in onRemoteStream and emptied in stopVideo.
     */
    private HashMap<String, MediaStream> mRemoteStreamMap = new HashMap<>();

    private KurentoMediaCallback mKurentoMediaCallback;

    private KurentoServer mKurentoServer;

    public ReceiveVideoRoom(MediaInfoBean mediaInfoBean, SurfaceViewRenderer renderer,IVideoRoomListener listener) {
        this.mMediaInfoBean = mediaInfoBean;
        this.mIVideoRoomListener = listener;
        // The Context is read from the listener before any null check, so the listener must be
        // non-null here.
        this.mContext = listener.getContext();

        mEglBase = EglBase.create();

        mFullRenderer = renderer;
        // The renderer draws with the same EGL context that the gateway callback passes to the
        // server through getEglBase.
        mFullRenderer.init(mEglBase.getEglBaseContext(), null);
        mFullRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        mFullRenderer.setEnableHardwareScaler(true);

        // mFullProxyVideoSink is declared below the constructor, but field initialisers run before
        // the constructor body, so it already exists here.
        mFullProxyVideoSink.setTarget(mFullRenderer);

        startVideo();
    }

    private ProxyVideoSink mFullProxyVideoSink = new ProxyVideoSink();

    private void startVideo() {
        mKurentoServer = new KurentoServer(mContext, KurentoServer.WEBRTC_TYPE_RECV,
                new KurentoGatewayCallback());

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        mKurentoServer.initializeMediaContext(options);
    }

    public boolean stopVideo(){

        if(mFullProxyVideoSink != null){
            mFullProxyVideoSink.setTarget(null);
        }

        if(mRemoteStreamMap.size() > 0){
            Lg.i(TAG,"---mRemoteStreamMap.size() > 0==="+mRemoteStreamMap.size());
            mRemoteStreamMap.clear();
        }

        mFullProxyVideoSink.setTarget(null);

        // The renderer was initialised on mEglBase's context, so it is released before that
        // EglBase is.
        if (mFullRenderer != null) {
            mFullRenderer.release();
            mFullRenderer = null;
        }

        mFullProxyVideoSink = null;

        mEglBase.release();

        // The result is exactly what closeAllLiveVideo reports.
        if(mKurentoServer.closeAllLiveVideo()){
            return true;
        }else{
            return false;
        }
    }

    private void videoStart(){
        if(mIVideoRoomListener != null){
            mIVideoRoomListener.videoOnStart();
        }
    }

    @Override
    public void receivedNewSign(KurentoSignallingBean signallingBean) {
        // mKurentoServer is set during construction and stopVideo does not clear it, so messages
        // still reach it after stopping.
        if(mKurentoServer != null){
            mKurentoServer.receivedNewMessage(signallingBean);
        }
    }

    /**
     * Both switch operations do nothing in this room and report false.
     */
    @Override
    public boolean switchCamera() {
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
        public Boolean getVideoTrackEnable() {
            return true;
        }

        @Override
        public IKurentoMediaCallbacks getMediaHandleCallback() {
            // Made on the first request and reused afterwards, so the server gets the same
            // callback instance each time.
            if(mKurentoMediaCallback == null){
                mKurentoMediaCallback = new KurentoMediaCallback();
            }
            return mKurentoMediaCallback;
        }

        @Override
        public EglBase getEglBase() {
            return mEglBase;
        }

        @Override
        public void arrivedRoom(KurentoSignallingBean bean) {

        }

        @Override
        public void webSocketDisconnect() {
            Lg.i(TAG,"---webSocketDisconnect===");

            if(mIVideoRoomListener != null){
                mIVideoRoomListener.videoRoomDisconnect();
            }
        }

        @Override
        public void leaveRoom(String name) {
            if(mIVideoRoomListener != null){
                mIVideoRoomListener.leaveRoom();
            }
        }

        @Override
        public void signalingParamError(String error) {
            if(mIVideoRoomListener != null){
                mIVideoRoomListener.videoError(error);
            }
        }

        @Override
        public void showConnectionInfo(String connectInfo) {
        }

        @Override
        public IVideoRoomListener getVideoRoomListener() {
            return mIVideoRoomListener;
        }
    }

    public class KurentoMediaCallback implements IKurentoMediaCallbacks {

        @Override
        public void onLocalStream(MediaStream localStream) {
            Lg.i(TAG,"---onLocalStream===");
        }

        @Override
        public void onRemoteStream(MediaStream remoteStream, String connectionId) {

            Lg.i(TAG,"---onRemoteStream==="+connectionId);

            // videoOnStart fires for every reported remote stream before the id check, so the
            // listener hears it even when the stream is then dropped for an empty id.
            videoStart();

            if(TextUtils.isEmpty(connectionId)) return;

            mRemoteStreamMap.put(connectionId, remoteStream);

            // Only the first video track is used, and every stored stream feeds the one shared
            // proxy sink, which points at the same renderer.
            remoteStream.videoTracks.get(0).addSink(mFullProxyVideoSink);
        }

        @Override
        public void onRemoveRemoteStream(String connectionId) {

        }

        @Override
        public void success(KurentoPeerManager manager) {

        }

        @Override
        public void enableVideo(String connectionId) {
            Lg.i(TAG,"---enableVideo==="+connectionId);
        }

        @Override
        public void disableVideo(String connectionId) {
            Lg.i(TAG,"---disableVideo==="+connectionId);
        }

        @Override
        public Intent getScreenIntent() {
            return null;
        }

        @Override
        public void onDetached() {

        }
    }
}
