/*
 * Manages the WebRTC side of a Kurento session: one publisher connection that sends the local
 * camera or screen with microphone, one receive connection per remote name, and one player
 * connection. Each connection creates an SDP offer whose success callback sends a signalling
 * message through KurentoServer. The server's answers and ICE candidates come back through
 * setRemoteSdp, setPlayerRemoteSdpInfo and setRemoteIceCandidate, which route them by name and
 * player flag. preparePublishVideo must run first for publishing, since it builds the capturer,
 * tracks and stream that the publisher connection sends. closeAndDisposePeerConnectioned tears
 * everything down, ending with the shared factory.
 */
package com.ixtevo.webrtclibrary;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Describe:封装了对于PeerConnection和其对应的属性的管理类
 */
public class KurentoPeerManager {

    private final static String TAG = "KurentoPeerManager";
    /**
     * Default capture size of 1280x720; together with videoFps it is passed unchanged to
     * startCapture for both camera and screen.
     */
    private final static int HD_VIDEO_WIDTH = 1280;
    private final static int HD_VIDEO_HEIGHT = 720;
    /**
     * Static, so every manager instance shares one worker thread; camera switches and teardown run
     * there in the order they are submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private KurentoServer mKurentoServer;
    private PeerConnectionFactory mPeerConnectionFactory = null;
    private PeerConnection mPublisherPeerConnection = null;
    private PeerConnection mPlayerPeerConnection = null;
    /**
     * Receive connections keyed by remote participant name; synchronized because WebRTC callbacks
     * and signalling may touch it from different threads.
     */
    private Map<String, PeerConnection> mRecivePeerConnectionMap = Collections.synchronizedMap(new HashMap<String, PeerConnection>());
    private MediaStream mLocalStream = null;
    /**
     * Publisher offer cached on first creation, so later sends of the publish message reuse this
     * same SDP instead of a newer one.
     */
    private SessionDescription mMySdp = null;
    /**
     * Set by createCameraCapturer and flipped by switchCameraInternal; it reports the facing that
     * the code asked for, not one confirmed by the camera.
     */
    private boolean isFrontCamera = false;
    private Context mContext;
    private VideoCapturer mCapturer = null;
    private int videoWidth = HD_VIDEO_WIDTH;
    private int videoHeight = HD_VIDEO_HEIGHT;
    private int videoFps = 30;
    private VideoSource mLocalVideoSource;

    /**
     * True when a screen capture intent is available; it chooses the capturer type and is passed
     * to createVideoSource as its screencast flag.
     */
    private boolean isScreen;
    /**
     * Turns true after the first stats poll with a non-zero video round-trip time; nothing in this
     * class sets it back to false.
     */
    private boolean isVideoConnected = false;
    private AudioSource mLocalAudioSource;
    private final String LOCAL_MEDIA_ID = "1198181";
    private AudioTrack mLocalAudioTrack;
    private VideoTrack mLocalVideoTrack;
    private SurfaceTextureHelper mSurfaceTextureHelper;

    private static final String FALSE = "false";
    private static final String TRUE = "true";

    public KurentoPeerManager(KurentoServer kurentoServer, Context context) {
        this.mKurentoServer = kurentoServer;
        this.mContext = context;
        // Decoder and encoder share the EGL context from the gateway callbacks so hardware codecs
        // can work on the same GL textures as the renderers.
        DefaultVideoDecoderFactory videoDecoderFactory = new DefaultVideoDecoderFactory(kurentoServer.getIKurentoGatewayCallbacks().getEglBase().getEglBaseContext());
        Lg.i(TAG, "---initEncode===");
        // The two booleans turn on Intel VP8 hardware encoding and leave H.264 High Profile off.
        DefaultVideoEncoderFactory vp8HwVideoEncoderFactory = new DefaultVideoEncoderFactory(kurentoServer.getIKurentoGatewayCallbacks().getEglBase().getEglBaseContext(), true, false);
        // The audio device module captures and plays audio at 16 kHz.
        AudioDeviceModule audioDeviceModule = JavaAudioDeviceModule.builder(context)
                .setSampleRate(16000)
                .createAudioDeviceModule();
        mPeerConnectionFactory = PeerConnectionFactory.builder()
                .setAudioDeviceModule(audioDeviceModule)
                .setVideoEncoderFactory(vp8HwVideoEncoderFactory)
                .setVideoDecoderFactory(videoDecoderFactory)
                .createPeerConnectionFactory();
        // The factory holds its own reference to the module, so ours is released.
        audioDeviceModule.release();

    }

    /**
     * Back or other non-front cameras are tried first, then front cameras; the first capturer that
     * is created wins and sets isFrontCamera. It returns null when there is no camera or none can
     * be opened, so video gets no frames.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();
        Lg.i(TAG, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Lg.i(TAG, "Creating other camera capturer." + deviceName);
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    isFrontCamera = false;
                    return videoCapturer;
                }
            }
        }
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Lg.i(TAG, "Creating front facing camera capturer." + deviceName);
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    isFrontCamera = true;
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    private VideoCapturer createScreenCapturer() {
        // The projection intent comes from the media handle callback; its onStop does nothing
        // beyond the base call.
        return new ScreenCapturerAndroid(mKurentoServer.getIKurentoGatewayCallbacks().getMediaHandleCallback().getScreenIntent(), new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        });
    }

    /**
     * Builds a microphone track with echo cancellation, automatic gain control, high-pass filter
     * and noise suppression all set as mandatory. The source is kept in a field so teardown can
     * dispose it.
     */
    private AudioTrack createAudioTrack() {
        MediaConstraints audioConstraints = new MediaConstraints();//音频约束
        audioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googEchoCancellation", TRUE));
        audioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googAutoGainControl", TRUE));
        audioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googHighpassFilter", TRUE));
        audioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googNoiseSuppression", TRUE));
        //音频源
        mLocalAudioSource = mPeerConnectionFactory.createAudioSource(audioConstraints);//音频源
        mLocalAudioTrack = mPeerConnectionFactory.createAudioTrack("ARDAMSa" + 0, mLocalAudioSource);//音频track
        mLocalAudioTrack.setEnabled(true);
        return mLocalAudioTrack;
    }

    private VideoTrack createVideoTrack() {
        // The isScreen flag marks the source as screencast, which lets WebRTC tune for that
        // content.
        mLocalVideoSource = mPeerConnectionFactory.createVideoSource(isScreen);
        // Capture frames are delivered on a thread named CaptureThread that shares the EGL context
        // used by the codecs.
        mSurfaceTextureHelper =
                SurfaceTextureHelper.create("CaptureThread", mKurentoServer.getIKurentoGatewayCallbacks().getEglBase().getEglBaseContext());
        // Without a usable camera there is no capturer: the track is made all the same, with no
        // frames.
        if (mCapturer != null) {
            // The capturer has to be initialized with the texture helper and the source's observer
            // before startCapture, or frames never reach the source.
            mCapturer.initialize(mSurfaceTextureHelper, mContext, mLocalVideoSource.getCapturerObserver());
            if (isScreen) {
                mCapturer.startCapture(videoWidth, videoHeight, videoFps);
            } else {
                mCapturer.startCapture(videoWidth, videoHeight, videoFps);
            }
        }
        mLocalVideoTrack = mPeerConnectionFactory.createVideoTrack("ARDAMSv0", mLocalVideoSource);
        // A null from the callback leaves the track in its default enabled state.
        if (mKurentoServer.getIKurentoGatewayCallbacks().getVideoTrackEnable() != null) {
            mLocalVideoTrack.setEnabled(mKurentoServer.getIKurentoGatewayCallbacks().getVideoTrackEnable());
        }
        return mLocalVideoTrack;
    }

    /**
     * Only runs while there is no publisher connection, so repeated calls after the first
     * successful setup do nothing. The capturer is chosen before the tracks because
     * createVideoTrack reads mCapturer; for example, a non-null screen intent gives a screen
     * capturer and a screencast video source. The local stream goes to the UI callback before
     * localStreamsDone creates the publisher connection and its offer.
     */
    public void preparePublishVideo() {
        if (mPublisherPeerConnection == null) {
            isScreen = mKurentoServer.getIKurentoGatewayCallbacks().getMediaHandleCallback().getScreenIntent() != null;
            if (!isScreen) {
                mCapturer = createCameraCapturer(new Camera2Enumerator(mKurentoServer.getContext()));
            } else {
                mCapturer = createScreenCapturer();
            }
            AudioTrack localAudioTrack = createAudioTrack();
            VideoTrack localVideoTrack = createVideoTrack();
            MediaStream mediaStream = mPeerConnectionFactory.createLocalMediaStream(LOCAL_MEDIA_ID);
            if (localAudioTrack != null) {
                mediaStream.addTrack(mLocalAudioTrack);
            }
            if (localVideoTrack != null) {
                mediaStream.addTrack(mLocalVideoTrack);
            }
            mLocalStream = mediaStream;
            if (mLocalStream != null) {
                mKurentoServer.getIKurentoGatewayCallbacks().getMediaHandleCallback().onLocalStream(mLocalStream);
            }
            localStreamsDone();
        }
    }

    /**
     * Toggles only the first video track of the local stream, which preparePublishVideo fills with
     * the one video track it makes; before publishing it does nothing.
     */
    public void setLocalAndRemoteVideoTrackEnable(boolean enable) {
        if (mLocalStream != null) {
            mLocalStream.videoTracks.get(0).setEnabled(enable);
        }
    }

    /**
     * Returns the facing expected after the call: the old value when the capturer is not a camera
     * (for example screen sharing), otherwise the toggled value. The switch itself runs later on
     * the shared executor, so the flag changes before the camera really switches.
     */
    public boolean switchCameraInternal() {
        boolean isFrontCamerNow = isFrontCamera;

        if (!(mCapturer instanceof CameraVideoCapturer)) {
            Lg.e(TAG, "Will not switch camera, video caputurer is not a camera");
        } else {
            executor.execute(() -> {
                CameraVideoCapturer capture = (CameraVideoCapturer) mCapturer;
                capture.switchCamera(null);
            });
            isFrontCamerNow = isFrontCamera = !isFrontCamera;
        }
        return isFrontCamerNow;
    }

    private void localStreamsDone() {
        // The observer has no name, so this connection's ICE candidates are sent under the user's
        // own id.
        mPublisherPeerConnection = mPeerConnectionFactory.createPeerConnection(mKurentoServer.getIceServers(), new KurentoPeerConnectionObserver());
        if (mLocalStream != null) {
            mPublisherPeerConnection.addStream(mLocalStream);
        }
        // The SDP observer also has a null name, which sends the created offer down the publisher
        // branch of sendLocalSdpInfo.
        mPublisherPeerConnection.createOffer(new KurentoSdpObserver(null), getMediaConstraints());//创建Offer给SFU
    }

    /**
     * An empty or null name marks the answer to the publish offer; any other name marks an answer
     * for the receive connection of that remote participant.
     */
    public void setRemoteSdp(String sdp, String name) {
        SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
        if (TextUtils.isEmpty(name)) {
            Lg.i(TAG, "---setRemoteSdp===name===null");
            mPublisherPeerConnection.setRemoteDescription(new KurentoSdpObserver(null), sessionDescription);
        } else if (mRecivePeerConnectionMap.containsKey(name)) {
            // An answer for a name no longer in the map (its receive was cancelled) is dropped.
            Lg.i(TAG, "---setRemoteSdp===name===" + name);
            mRecivePeerConnectionMap.get(name).setRemoteDescription(new KurentoSdpObserver(name), sessionDescription);
        }
    }

    /**
     * iceCandidate返回给SFU
     *
     * @param iceCandidate
     */
    private void sendIceCandidate(IceCandidate iceCandidate, String name, boolean isPlayer) {
        Lg.i(TAG, "---sendIceCandidate===" + isPlayer + "===IceCandidate===" + iceCandidate);
        KurentoSignallingBean signallingBean = new KurentoSignallingBean();
        signallingBean.setId(KurentoSignActionType.onIceCandidate.name());
        KurentoSignallingBean.Candidate candidate = new KurentoSignallingBean.Candidate(iceCandidate.sdp, iceCandidate.sdpMid, iceCandidate.sdpMLineIndex);
        signallingBean.setCandidate(candidate);
        // Player candidates carry only the player name; publisher and receive candidates carry the
        // room id and a name, and a null or empty name falls back to the user's own id.
        if (isPlayer) {
            signallingBean.setPlayer(name);
        } else {
            signallingBean.setRoom(mKurentoServer.getMediaInfoBean().getId());
            signallingBean.setName(TextUtils.isEmpty(name) ? mKurentoServer.getMyId() : name);
        }
        mKurentoServer.sendMessage(signallingBean);
    }

    /**
     * Player candidates go to the single player connection. Otherwise a name equal to the user's
     * own id selects the publisher connection and any other name selects a receive connection;
     * candidates for unknown names are dropped.
     */
    public void setRemoteIceCandidate(String sdp, int sdpMLineIndex, String sdpMid, String name, boolean isPlayer) {
        Lg.i(TAG, "---setRemoteIceCandidate===" + isPlayer);
        IceCandidate candidate = new IceCandidate(sdp, sdpMLineIndex, sdpMid);
        if (isPlayer) {
            mPlayerPeerConnection.addIceCandidate(candidate);
        } else {
            if (mKurentoServer.getMyId().equals(name)) {
                if (mPublisherPeerConnection != null) {
                    mPublisherPeerConnection.addIceCandidate(candidate);
                }
            } else if (mRecivePeerConnectionMap.containsKey(name)) {
                Lg.i(TAG, "---setRemoteIceCandidate===mRecivePeerConnectionMap.containsKey(name)===" + name);
                mRecivePeerConnectionMap.get(name).addIceCandidate(candidate);
            }
        }
    }

    /**
     * A name that already has a receive connection does not get a second one; instead
     * onRemoteStream is called with a null stream for that name. A new connection is stored in the
     * map before its offer is created, so the offer callback in sendLocalSdpInfo finds it by name.
     */
    public void prepareReceiveRemoteMedia(String name) {
        Lg.i(TAG, "---prepareReceiveRemoteMedia===" + name);
        if (mRecivePeerConnectionMap.containsKey(name)) {
            mKurentoServer.getIKurentoGatewayCallbacks().getMediaHandleCallback().onRemoteStream(null, name);
            return;
        }
        PeerConnection peerConnection = mPeerConnectionFactory.createPeerConnection(mKurentoServer.getIceServers(), new KurentoPeerConnectionObserver(name));
        mRecivePeerConnectionMap.put(name, peerConnection);
        peerConnection.createOffer(new KurentoSdpObserver(name), getMediaConstraints());
    }

    /**
     * Reads send-side ssrc video reports from the publisher connection. The first non-zero googRtt
     * marks the video as connected; after that an RTT of "0" reports a disconnection, and each
     * poll publishes frame sizes. For example, input 1280x720 sent as 640x360 publishes
     * "videoStatus:1280,720,640,360".
     */
    public void checkPeerConnectionStatus() {
        Lg.i(TAG, "---stats=checkPeerConnectionStatus===");
        if (mPublisherPeerConnection != null) {
            mPublisherPeerConnection.getStats(statsReports -> {
                Lg.i(TAG, "---stats=publish==statsReports===" + statsReports);
                for (StatsReport statsReport : statsReports) {
                    Lg.i(TAG, "---statsReports===" + statsReport.toString());
                    if (statsReport.type.equals("ssrc") && statsReport.id.contains("_send")) {
                        String value = AppRTCUtils.getStateReportValue(statsReport.values, "mediaType");
                        if (value.equals("video")) {
                            String time = AppRTCUtils.getStateReportValue(statsReport.values, "googRtt");
                            // An empty RTT returns from the whole stats callback, so any reports
                            // after this one are not read in this poll.
                            if (time.isEmpty()) {
                                return;
                            }
                            Lg.i(TAG, "---stats=time==" + time);
                            Lg.i(TAG, "---stats=isVideoConnected==" + isVideoConnected);
                            if (isVideoConnected) {
                                if (time.equals("0")) {
                                    Lg.e(TAG, "---stats=视频断开了==");
                                    mKurentoServer.onVideoState("VIDEO_IS_DISCONNECTED");
                                }
                                if (mKurentoServer != null) {
                                    mKurentoServer.publishConnectionInfo("videoStatus:" +
                                            AppRTCUtils.getStateReportValue(statsReport.values, "googFrameWidthInput") + "," +
                                            AppRTCUtils.getStateReportValue(statsReport.values, "googFrameHeightInput") + "," +
                                            AppRTCUtils.getStateReportValue(statsReport.values, "googFrameWidthSent") + "," +
                                            AppRTCUtils.getStateReportValue(statsReport.values, "googFrameHeightSent"));
                                }
                            } else {
                                if (!time.equals("0")) {
                                    isVideoConnected = true;
                                }
                            }
                        }
                    }
                }
            }, null);
        }
    }

    /**
     * Both branches use one bean with the room id already set. An empty name with a publisher
     * connection sends a publish message, setting the local description only the first time; a
     * name found in the receive map sets that connection's local description and sends
     * receiveVideoFrom with the name as sender.
     */
    private void sendLocalSdpInfo(SessionDescription sessionDescription, String name) {
        Lg.i(TAG, "---sendLocalSdpInfo===");
        KurentoSignallingBean signallingBean = new KurentoSignallingBean();
        signallingBean.setRoom(mKurentoServer.getMediaInfoBean().getId());
        if (mPublisherPeerConnection != null && TextUtils.isEmpty(name)) {
            Lg.i(TAG, "---sendLocalSdpInfo===mPublisherPeerConnection != null && TextUtils.isEmpty(name)");
            if (mMySdp == null) {
                mMySdp = sessionDescription;
                mPublisherPeerConnection.setLocalDescription(new KurentoSdpObserver(null), sessionDescription);
            }
            signallingBean.setId(KurentoSignActionType.publish.name());
            signallingBean.setSdpOffer(mMySdp.description);
            // Composite and video tags are copied only when non-empty, so empty tags are left out
            // of the message.
            String compositeTag = mKurentoServer.getMediaInfoBean().getSignalingBean().getCompositeTag();
            if (!TextUtils.isEmpty(compositeTag)) {
                signallingBean.setCompositeTag(compositeTag);
            }
            String videoTag = mKurentoServer.getMediaInfoBean().getSignalingBean().getVideoTag();
            if (!TextUtils.isEmpty(videoTag)) {
                signallingBean.setVideoTag(videoTag);
            }
            mKurentoServer.sendMessage(signallingBean);
        }
        if (mRecivePeerConnectionMap.get(name) != null && !TextUtils.isEmpty(name)) {
            Lg.i(TAG, "---sendLocalSdpInfo===mRecivePeerConnectionMap.get(name) != null && !TextUtils.isEmpty(name)");
            mRecivePeerConnectionMap.get(name).setLocalDescription(new KurentoSdpObserver(name), sessionDescription);
            signallingBean.setId(KurentoSignActionType.receiveVideoFrom.name());
            signallingBean.setSdpOffer(sessionDescription.description);
            signallingBean.setSender(name);
            mKurentoServer.sendMessage(signallingBean);
        }
    }

    /**
     * Signalling and the UI removal run even when no receive connection exists for the name; the
     * connection is closed and disposed before its map entry is removed.
     */
    public void cancelReceivePublisher(String name) {
        mKurentoServer.sendCancelReceiveVideo(name);
        mKurentoServer.getIKurentoGatewayCallbacks().getMediaHandleCallback().onRemoveRemoteStream(name);
        if (mRecivePeerConnectionMap.containsKey(name)) {
            closePeerConnection(mRecivePeerConnectionMap.get(name));
            mRecivePeerConnectionMap.remove(name);
        }
    }

    /**
     * One observer class serves offer creation and description setting; only onCreateSuccess acts,
     * sending the offer to the player or publish/receive path chosen by the flag given at
     * construction.
     */
    private class KurentoSdpObserver implements SdpObserver {

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            Lg.i(TAG, "---onCreateSuccess===" + "isPlayer===" + isPlayer);
            if (isPlayer) {
                sendPlayerLocalSdpInfo(sessionDescription, name);
            } else {
                sendLocalSdpInfo(sessionDescription, name);
            }

        }

        @Override
        public void onSetSuccess() {
            Lg.i(TAG, "---onSetSuccess===");
        }

        @Override
        public void onCreateFailure(String s) {
            Lg.i(TAG, "---onCreateFailure===" + s);
        }

        @Override
        public void onSetFailure(String s) {
            Lg.i(TAG, "---onSetFailure===" + s);
        }

        private String name = null;
        private boolean isPlayer = false;

        KurentoSdpObserver(String name) {
            this.name = name;
        }

        KurentoSdpObserver(String name, boolean isPlayer) {
            this.name = name;
            this.isPlayer = isPlayer;
        }
    }

    /**
     * Teardown is queued on the shared executor, so a camera switch queued earlier finishes before
     * resources are released.
     */
    public void stopVideoConnection() {
        executor.execute(this::closeAndDisposePeerConnectioned);
    }

    /**
     * Removes candidates only from the publisher connection; receive and player connections are
     * not affected.
     */
    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
        mPublisherPeerConnection.removeIceCandidates(candidates);
    }

    /**
     * Order matters: the publisher connection is closed before its audio source, capturer, video
     * source and texture helper are released, and capture is stopped before the capturer is
     * disposed. An interrupted stopCapture is only printed, and disposal goes on. The factory is
     * disposed after every connection made from it is closed.
     */
    public void closeAndDisposePeerConnectioned() {
        Lg.i(TAG, "---closeAndDisposePeerConnection===");

        if (mPublisherPeerConnection != null) {
            closePeerConnection(mPublisherPeerConnection);
            if (mLocalAudioSource != null) {
                mLocalAudioSource.dispose();
                mLocalAudioSource = null;
            }
            if (mCapturer != null) {
                try {
                    mCapturer.stopCapture();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mCapturer.dispose();
                mCapturer = null;
            }
            if (mLocalVideoSource != null) {
                mLocalVideoSource.dispose();
                mLocalVideoSource = null;
            }
            if (mSurfaceTextureHelper != null) {
                mSurfaceTextureHelper.dispose();
                mSurfaceTextureHelper = null;
            }
            mLocalStream = null;
        }
        if (mRecivePeerConnectionMap != null) {
            // A copy, since other threads may add or cancel receives meanwhile.
            for (PeerConnection pc : new ArrayList<>(mRecivePeerConnectionMap.values())) {
                closePeerConnection(pc);
            }
            // The map is cleared after closing so no later signal can reach a disposed connection
            // through it.
            mRecivePeerConnectionMap.clear();
        }
        if (mPlayerPeerConnection != null) {
            closePeerConnection(mPlayerPeerConnection);
        }
        if (mPeerConnectionFactory != null) {
            mPeerConnectionFactory.dispose();
            mPeerConnectionFactory = null;
        }

        // These calls stop the process-wide WebRTC tracing, not just this manager's tracing.
        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
        mContext = null;
    }

    /**
     * Close ends the session and dispose frees the native object, so the connection must not be
     * used after this call.
     */
    private void closePeerConnection(PeerConnection peerConnection) {
        peerConnection.close();
        peerConnection.dispose();
    }

    /**
     * The name is null for the publisher, the remote name for a receive connection and the player
     * name for playback; the flag decides how ICE candidates are labelled in sendIceCandidate.
     */
    private class KurentoPeerConnectionObserver implements PeerConnection.Observer {
        private String name = null;
        private boolean isPlayer = false;

        KurentoPeerConnectionObserver() {
        }

        KurentoPeerConnectionObserver(String name) {
            this.name = name;
        }

        KurentoPeerConnectionObserver(String name, boolean isPlayer) {
            Lg.i(TAG, "---KurentoPeerConnectionObserver===" + name);
            this.name = name;
            this.isPlayer = isPlayer;
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            Lg.i(TAG, "---onSignalingChange===" + signalingState.toString());
            // Signaling and ICE connection states are forwarded as text such as
            // "onIceConnectionChange:CONNECTED" for status reporting.
            if (mKurentoServer != null)
                mKurentoServer.publishConnectionInfo("onSignalingChange:" + signalingState.toString());
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            Lg.i(TAG, "---onIceConnectionChange===" + iceConnectionState.toString());
            if (mKurentoServer != null)
                mKurentoServer.publishConnectionInfo("onIceConnectionChange:" + iceConnectionState.toString());
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            Lg.i(TAG, "---onIceConnectionReceivingChange===" + b);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            Lg.i(TAG, "---onIceGatheringChange===" + iceGatheringState.toString());
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            Lg.i(TAG, "---onIceCandidate===" + iceCandidate.toString());
            sendIceCandidate(iceCandidate, name, isPlayer);
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            Lg.i(TAG, "---onIceCandidatesRemoved===");
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            Lg.i(TAG, "---onAddStream===" + mediaStream);
            // The stream is reported with this observer's name, so the UI can tell which remote
            // participant or player it belongs to; for the publisher the name is null.
            mKurentoServer.getIKurentoGatewayCallbacks().getMediaHandleCallback().onRemoteStream(mediaStream, name);
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            Lg.i(TAG, "---onRemoveStream===" + mediaStream);
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            Lg.i(TAG, "---onDataChannel===");
        }

        @Override
        public void onRenegotiationNeeded() {
            Lg.i(TAG, "---onRenegotiationNeeded===");
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
            Lg.i(TAG, "---onAddTrack===" + rtpReceiver.toString());
        }

    }
    /**
     * Gives callers the live synchronized map, not a copy; under the rules of
     * Collections.synchronizedMap, iterating over it requires synchronizing on the map.
     */
    public Map<String, PeerConnection> getRecivePeerConnectionMap() {
        return mRecivePeerConnectionMap;
    }

    /**
     * Each call replaces mPlayerPeerConnection with a new connection; both observers carry the
     * player flag, so its offer and candidates take the player signalling path.
     */
    public void startPlayRecord(String playerName) {
        Lg.i(TAG, "---startPlayRecord===");
        mPlayerPeerConnection = mPeerConnectionFactory.createPeerConnection(mKurentoServer.getIceServers(), new KurentoPeerConnectionObserver(playerName, true));
        mPlayerPeerConnection.createOffer(new KurentoSdpObserver(playerName,true), getMediaConstraints());
    }

    /**
     * Sets the offer as local description, then sends a start message with the player name and the
     * offer SDP.
     */
    private void sendPlayerLocalSdpInfo(SessionDescription sessionDescription, String name) {
        Lg.i(TAG, "---sendPlayerLocalSdpInfo===" + name);
        mPlayerPeerConnection.setLocalDescription(new KurentoSdpObserver(name, true), sessionDescription);
        KurentoSignallingBean signallingBean = new KurentoSignallingBean();
        signallingBean.setId(KurentoSignActionType.start.name());
        signallingBean.setPlayer(name);
        signallingBean.setSdpOffer(sessionDescription.description);
        mKurentoServer.sendMessage(signallingBean);
    }

    /**
     * The answer is applied to the current player connection, so it must belong to the offer from
     * the latest startPlayRecord.
     */
    public void setPlayerRemoteSdpInfo(String sdp, String name) {
        Lg.i(TAG, "---setPlayerRemoteSdpInfo===" + sdp);
        SessionDescription sdpAnswerSession = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
        mPlayerPeerConnection.setRemoteDescription(new KurentoSdpObserver(name, true), sdpAnswerSession);
    }

    /**
     * Builds a new constraints object on each call, used for publisher, receive and player offers
     * alike: DTLS-SRTP is optional, while receiving audio and video and CPU overuse detection are
     * mandatory, so even the publish offer asks to receive media.
     */
    private MediaConstraints getMediaConstraints() {
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googCpuOveruseDetection", "true"));
        return mediaConstraints;

    }
}
