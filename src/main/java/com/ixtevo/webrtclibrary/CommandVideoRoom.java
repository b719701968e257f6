/*
 * Shows a multi-party WebRTC video room inside a host FrameLayout. A KurentoServer handles
 * signalling and media, and its callbacks feed local and remote MediaStreams into ItemSurfaceView
 * tiles placed on a 6x6 GridLayout. Each stream reaches its renderer through a ProxyVideoSink, so
 * a view is detached by clearing the sink's target. Remote streams are cached by user id in a
 * static map, which the mute, full-screen and removal paths all read. View changes started from
 * media callbacks are posted to the supplied Handler, and stopVideo tears everything down.
 */
package com.ixtevo.webrtclibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class CommandVideoRoom implements OnItemSurfaceViewVoiceSwitchListener, VideoRoomProxy {
    private static final String TAG = "CommandVideoRoom";
    /**
     * tag of the full screen renderer
     */
    private static final String FULL_TAG = "fullTag";
    private static final int GRID_LINE_COUNT = 6;

    /**
     * Top-left {row, column} cells of the 2x2 layout; each tile spans 3 of the 6 grid lines, so
     * the slots start at 0 and 3.
     */
    private static final int[][] FOUR_GRID_PARAMS = new int[][]{{0, 0}, {0, 3}, {3, 0}, {3, 3}};

    /**
     * Top-left cells of the 3x3 layout; each tile spans 2 grid lines, so the slots start at 0, 2
     * and 4.
     */
    private static final int[][] NINE_GRID_PARAMS = new int[][]{{0, 0}, {0, 2}, {0, 4}, {2, 0}, {2, 2}, {2, 4}, {4, 0}, {4, 2}, {4, 4}};

    private EglBase mEglBase;

    private int mGridHight;
    private int mGridWidth;

    private int mCommandType;
    /**
     * How many grid rows and columns one tile spans: 3 for the 2x2 layout, 2 for the 3x3 layout.
     * It also scales the tile sizes.
     */
    private int mGridLineHoldCount;
    private Context mContext;
    private FrameLayout mFrameLayout;
    private GridLayout mGridLayout;
    private SurfaceViewRenderer mFullRenderer;
    private SurfaceViewRenderer mMainRenderer;
    private ProxyVideoSink mFullProxyVideoSink;
    private ProxyVideoSink mMainProxyVideoSink;
    private ItemSurfaceView mMainItemSurfaceView;
    private HashMap<String, ItemSurfaceView> mRemoteSurfaceViewMap;
    private HashMap<String, ProxyVideoSink> mRemoteProxyVideoSinkMap;
    private IVideoRoomListener mIVideoRoomListener;
    private MediaInfoBean mMediaInfoBean;
    private KurentoMediaCallback mKurentoMediaCallback;
    private MediaStream mLocalStream;
    private KurentoServer mKurentoServer;
    /**
     * User id currently shown full screen; an empty value means the local stream.
     */
    private String mFullName;
    /**
     * Remote user whose stream opens full screen as soon as it arrives.
     */
    private String mClickUserId;
    private Handler mHandler;
    /**
     * Reported to the gateway through getVideoTrackEnable.
     */
    private boolean isShowLocalVideoInRemote = true;
    /**
     * True while local media is published. It starts as the opposite of isWatch and is set to true
     * by joinVideoRoom.
     */
    private boolean isPublishing;

    /**
     * initLayout runs before startVideo so that the grid, the main tile and the main sink exist
     * before the server can deliver streams. The listener's context must be an Activity, because
     * of the cast at the end.
     */
    public CommandVideoRoom(MediaInfoBean mediaInfoBean, FrameLayout frameLayout, IVideoRoomListener videoListener, Handler handler, Boolean isWatch, String clickUserId) {

        this.mRemoteSurfaceViewMap = new HashMap<>();
        this.mRemoteProxyVideoSinkMap = new HashMap<>();
        this.mMainProxyVideoSink = new ProxyVideoSink();
        this.mFullProxyVideoSink = new ProxyVideoSink();
        this.mGridLineHoldCount = 3;
        this.mMediaInfoBean = mediaInfoBean;
        this.mIVideoRoomListener = videoListener;
        this.mContext = videoListener.getContext();
        this.mEglBase = EglBase.create();
        this.mFrameLayout = frameLayout;
        this.mHandler = handler;
        // The command leader type is the watching mode: long-click blocking and hiding local video
        // in remote views depend on it.
        this.mCommandType = isWatch ? KurentoServer.WEBRTC_TYPE_COMMAND_LEADER : KurentoServer.WEBRTC_TYPE_COMMAND;
        this.isPublishing = !isWatch;
        this.mClickUserId = clickUserId;
        initLayout();
        if (!isWatch) {
            addLayoutParams();
        }
        startVideo();
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * initial Layout And Params
     */
    private void initLayout() {
        // These sizes are read once, so the frame must already be measured; an unmeasured frame
        // gives 0 and makes every tile size 0.
        mGridHight = mFrameLayout.getMeasuredHeight();
        mGridWidth = mFrameLayout.getMeasuredWidth();
        Lg.i(TAG, "---mGridHight===" + mGridHight);
        Lg.i(TAG, "---mGridWidth===" + mGridWidth);
        mGridLayout = new GridLayout(mContext);
        mGridLayout.setRowCount(GRID_LINE_COUNT);
        mGridLayout.setColumnCount(GRID_LINE_COUNT);
        mFrameLayout.addView(mGridLayout);
        // The main tile renders the local stream, but it only enters the grid through
        // addLayoutParams.
        mMainItemSurfaceView = new ItemSurfaceView(mContext, mEglBase, "", "", this);
        mMainRenderer = mMainItemSurfaceView.getSurfaceViewRenderer();
        mMainProxyVideoSink.setTarget(mMainRenderer);
    }

    /**
     * add first view
     */
    private void addLayoutParams() {
        // Places the main tile in the first 2x2 slot, rows and columns 0-2, as child index 0.
        // setOrRemoveImageEnable relies on that index when it removes the tile.
        GridLayout.Spec rowSpec = GridLayout.spec(FOUR_GRID_PARAMS[0][0], mGridLineHoldCount);
        GridLayout.Spec columnSpec = GridLayout.spec(FOUR_GRID_PARAMS[0][1], mGridLineHoldCount);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
        mGridLayout.addView(mMainItemSurfaceView, 0, params);
    }


    /**
     * start video
     */
    private void startVideo() {
        mKurentoServer = new KurentoServer(mContext, mCommandType, new KurentoGatewayCallback());
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // Uses default factory options. The server reports back through KurentoGatewayCallback and
        // then KurentoMediaCallback.
        mKurentoServer.initializeMediaContext(options);
    }

    /**
     * stop video
     */
    @Override
    public boolean stopVideo() {
        // The stream cache is static, so clearing it empties it for every instance of this class.
        if (mRemoteStreamMap.size() > 0) {
            Lg.i(TAG, "---mRemoteStreamMap.size() > 0===" + mRemoteStreamMap.size());
            mRemoteStreamMap.clear();
        }
        // Every sink is pointed away from its renderer before any renderer is released. The EGL
        // context is released only after all the renderers initialised with it.
        if (mFullProxyVideoSink != null) {
            mFullProxyVideoSink.setTarget(null);
        }
        for (Map.Entry<String, ProxyVideoSink> set : mRemoteProxyVideoSinkMap.entrySet()) {
            set.getValue().setTarget(null);
        }
        if (mMainProxyVideoSink != null) {
            mMainProxyVideoSink.setTarget(null);
        }
        if (mFullRenderer != null) {
            mFullRenderer.release();
            mFullRenderer = null;
        }
        for (Map.Entry<String, ItemSurfaceView> set : mRemoteSurfaceViewMap.entrySet()) {
            set.getValue().getSurfaceViewRenderer().release();
            // After this loop the map keeps its keys, but their views are null.
            set.setValue(null);
        }
        if (mMainRenderer != null) {
            mMainRenderer.release();
            mMainRenderer = null;
        }
        mFullProxyVideoSink = null;
        mMainProxyVideoSink = null;
        mEglBase.release();
        mFrameLayout.removeAllViews();
        // The result of closing the server's sessions becomes this method's result.
        return mKurentoServer.closeAllLiveVideo();
    }

    /**
     * switch camera
     */
    @Override
    public boolean switchCamera() {
        return mKurentoServer.switchCamera();
    }

    /**
     * switch Sound Output
     */
    public AppRTCAudioManager.AudioDevice switchSoundOutput() {
        return mKurentoServer.switchSoundOutput();
    }

    @Override
    public boolean switchFrames() {
        // Frame switching is not offered here; the method always reports false.
        return false;
    }

    /**
     * switch All Remote Sound
     */
    public void switchAllRemoteSilence(boolean isSilence) {
        // Clicks only the voice boxes whose checked state equals isSilence, which are the ones not
        // yet in the requested state. In itemSurfaceViewIsChanged, checked means audio enabled.
        for (Map.Entry<String, ItemSurfaceView> set : mRemoteSurfaceViewMap.entrySet()) {
            if (set.getValue().getVoiceSwitchCb().isChecked() == isSilence) {
                set.getValue().getVoiceSwitchCb().performClick();
            }
        }
    }


    private static HashMap<String, MediaStream> mRemoteStreamMap = new HashMap<>();

    /**
     * remote stream disable
     */
    private void setCacheRemoteStreamDisable(String userId) {
        Lg.i(TAG, "---setCacheRemoteStreamDisable===" + mRemoteStreamMap.size());
        // Touches only the first audio track, and only when the cached stream also has at least
        // one video track. Unknown ids are ignored.
        if (mRemoteStreamMap.containsKey(userId)) {
            if (mRemoteStreamMap.get(userId).videoTracks.size() > 0) {
                if (mRemoteStreamMap.get(userId).audioTracks.size() > 0) {
                    mRemoteStreamMap.get(userId).audioTracks.get(0).setEnabled(false);
                }
            }
        }
    }

    /**
     * remote stream enable
     */
    private void setCacheRemoteStreamEnable(String userId) {
        Lg.i(TAG, "---setCacheRemoteStreamEnable===" + mRemoteStreamMap.size());
        // Uses the same conditions as the disable path, turning that first audio track back on.
        if (mRemoteStreamMap.containsKey(userId)) {
            if (mRemoteStreamMap.get(userId).videoTracks.size() > 0) {
                if (mRemoteStreamMap.get(userId).audioTracks.size() > 0) {
                    mRemoteStreamMap.get(userId).audioTracks.get(0).setEnabled(true);
                }
            }
        }
    }

    /**
     * Called on every local and remote stream event, so the listener can receive videoOnStart more
     * than once.
     */
    private void videoStart() {
        if (mIVideoRoomListener != null) {
            mIVideoRoomListener.videoOnStart();
        }
    }

    /**
     * Picks the slot for the next child from the current child count, before that child is added.
     */
    private GridLayout.LayoutParams getGridLayoutParams() {
        int childCount = mGridLayout.getChildCount();
        Lg.i(TAG, "---getGridLayoutParams===" + childCount);
        // Counts 0-3 fill the 2x2 slots. For example, count 2 gives FOUR_GRID_PARAMS[2] = {3, 0},
        // which is rows 3-5 and columns 0-2. From 4 on the 3x3 table is used, and
        // refreshGridLayout then re-places every child.
        if (childCount < 4) {
            mGridLineHoldCount = 3;

            GridLayout.Spec rowSpec = GridLayout.spec(FOUR_GRID_PARAMS[childCount][0], 3);
            GridLayout.Spec columnSpec = GridLayout.spec(FOUR_GRID_PARAMS[childCount][1], mGridLineHoldCount);
            return new GridLayout.LayoutParams(rowSpec, columnSpec);
        } else {
            mGridLineHoldCount = 2;

            GridLayout.Spec rowSpec = GridLayout.spec(NINE_GRID_PARAMS[childCount][0], 2);
            GridLayout.Spec columnSpec = GridLayout.spec(NINE_GRID_PARAMS[childCount][1], mGridLineHoldCount);
            return new GridLayout.LayoutParams(rowSpec, columnSpec);
        }
    }

    /**
     * refresh view
     */
    private void refreshGridLayout() {
        int childCount = mGridLayout.getChildCount();
        Lg.i(TAG, "---refreshGridLayout===" + childCount);
        // Up to 4 children keep the 2x2 layout; 5 or more switch to 3x3, and each child is
        // re-placed by its index.
        mGridLineHoldCount = childCount < 5 ? 3 : 2;

        for (int i = 0; i < childCount; i++) {
            // Every grid child is expected to be an ItemSurfaceView.
            ItemSurfaceView itemSurfaceView = (ItemSurfaceView) mGridLayout.getChildAt(i);
            // A tile's size in pixels is a whole number of grid lines. For example, height 1200
            // gives 200 per line, so 600 per tile at span 3 and 400 at span 2. Integer division
            // drops remainders.
            itemSurfaceView.modifyViewSize((mGridHight / GRID_LINE_COUNT) * mGridLineHoldCount, (mGridWidth / GRID_LINE_COUNT) * mGridLineHoldCount);
            if (mGridLineHoldCount == 3) {
                GridLayout.Spec rowSpec = GridLayout.spec(FOUR_GRID_PARAMS[i][0], mGridLineHoldCount);
                GridLayout.Spec columnSpec = GridLayout.spec(FOUR_GRID_PARAMS[i][1], mGridLineHoldCount);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                itemSurfaceView.setLayoutParams(params);
            } else if (mGridLineHoldCount == 2) {
                GridLayout.Spec rowSpec = GridLayout.spec(NINE_GRID_PARAMS[i][0], mGridLineHoldCount);
                GridLayout.Spec columnSpec = GridLayout.spec(NINE_GRID_PARAMS[i][1], mGridLineHoldCount);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                itemSurfaceView.setLayoutParams(params);
            }
        }
    }


    /**
     * add remote surface view in layout
     */
    private void addRemoteSurfaceView(final String userId, final MediaStream mediaStream) {
        Lg.i(TAG, "---addRemoteSurfaceView===" + userId);
        String unitAndName = mKurentoServer.getUnitAndNameFromId(userId);
        // unitAndName is looked up before posting; all view work then runs on the handler.
        mHandler.post(() -> {
            // onRemoteStream caches the stream before calling here, so the full-screen view can
            // already attach to it.
            if (userId.equals(mClickUserId)) {
                setSurfaceViewToFull(userId);
            }
            ItemSurfaceView itemSurfaceView = new ItemSurfaceView(mContext, mEglBase, unitAndName, userId, CommandVideoRoom.this);
            // This size uses the span left by the previous layout; refreshGridLayout at the end
            // recalculates it for the new child count.
            itemSurfaceView.modifyViewSize((mGridHight / GRID_LINE_COUNT) * mGridLineHoldCount, (mGridWidth / GRID_LINE_COUNT) * mGridLineHoldCount);
            mGridLayout.addView(itemSurfaceView, getGridLayoutParams());
            mRemoteSurfaceViewMap.put(userId, itemSurfaceView);
            ProxyVideoSink videoSink = new ProxyVideoSink();
            videoSink.setTarget(itemSurfaceView.getSurfaceViewRenderer());
            // Only the first video track is shown. The sink is kept by user id so that removal can
            // detach it.
            mediaStream.videoTracks.get(0).addSink(videoSink);
            mRemoteProxyVideoSinkMap.put(userId, videoSink);
            refreshGridLayout();
        });
    }


    /**
     * remove remote surface view in layout
     */
    private void removeRemoteSurfaceView(final String userId) {
        // Matches grid children by tag against the user id. For a match it detaches the sink,
        // releases the renderer and disposes the cached stream, then lays out the remaining tiles
        // again.
        mHandler.post(() -> {
            for (int i = 0; i < mGridLayout.getChildCount(); i++) {
                Lg.i(TAG, "---removeRemoteSurfaceView===" + mGridLayout.getChildAt(i).getTag());
                if (mGridLayout.getChildAt(i).getTag().equals(userId)) {
                    mGridLayout.removeViewAt(i);
                    if (mRemoteProxyVideoSinkMap.containsKey(userId)) {
                        mRemoteProxyVideoSinkMap.get(userId).setTarget(null);
                        mRemoteProxyVideoSinkMap.remove(userId);
                    }
                    if (mRemoteSurfaceViewMap.containsKey(userId)) {
                        mRemoteSurfaceViewMap.get(userId).getSurfaceViewRenderer().release();
                        mRemoteSurfaceViewMap.remove(userId);
                    }
                    if (mRemoteStreamMap.containsKey(userId)) {
                        mRemoteStreamMap.get(userId).dispose();
                        mRemoteStreamMap.remove(userId);
                    }
                }
            }
            Lg.i(TAG, "---removeRemoteSurfaceView===" + mGridLayout.getChildCount());
            refreshGridLayout();
        });
    }

    /**
     * toggle full screen view of the given user (empty id means the local stream)
     */
    private void setSurfaceViewToFull(String userId) {
        Lg.i(TAG, "---setSurfaceViewToFull===" + userId);
        // Works as a toggle: if a full-screen renderer is already on the frame, it is torn down
        // and the method returns without opening the requested one.
        for (int i = 0; i < mFrameLayout.getChildCount(); i++) {
            if (FULL_TAG.equals(mFrameLayout.getChildAt(i).getTag())) {
                mFullProxyVideoSink.setTarget(null);
                mFrameLayout.removeViewAt(i);
                if (TextUtils.isEmpty(mFullName)) {
                    mLocalStream.videoTracks.get(0).removeSink(mFullProxyVideoSink);
                } else if (mRemoteStreamMap.containsKey(mFullName))
                    mRemoteStreamMap.get(mFullName).videoTracks.get(0).removeSink(mFullProxyVideoSink);
                mFullRenderer.release();
                mFullRenderer = null;
                mFullProxyVideoSink = null;
                return;
            }
        }

        mFullRenderer = new SurfaceViewRenderer(mContext);
        // Placing this surface on top keeps it above the grid tiles' surfaces.
        mFullRenderer.setZOrderOnTop(true);
        mFullRenderer.init(mEglBase.getEglBaseContext(), null);
        mFullRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        mFullRenderer.setEnableHardwareScaler(true);
        mFullRenderer.setTag(FULL_TAG);
        // Tapping the full-screen view closes it.
        mFullRenderer.setOnClickListener(v -> {
            quitFullSurfaceView();
        });

        // A new sink is made each time, because closing sets this field to null.
        mFullProxyVideoSink = new ProxyVideoSink();
        mFullProxyVideoSink.setTarget(mFullRenderer);

        if (TextUtils.isEmpty(userId)) {
            if (mLocalStream == null || !isPublishing) {
                // Nothing local to show: the renderer made above is released, not left behind.
                mFullRenderer.release();
                mFullRenderer = null;
                mFullProxyVideoSink = null;
                return;
            }
            mLocalStream.videoTracks.get(0).addSink(mFullProxyVideoSink);
        } else {
            // A remote id that is not in the cache still adds an empty full-screen renderer.
            if (mRemoteStreamMap.containsKey(userId))
                mRemoteStreamMap.get(userId).videoTracks.get(0).addSink(mFullProxyVideoSink);
        }
        mFrameLayout.addView(mFullRenderer);
        // Recorded so that the closing paths know which track to detach the sink from.
        mFullName = userId;
    }

    /**
     * Closes the full-screen view when it is clicked. Unlike the toggle path, it checks that the
     * local stream exists and is published before detaching from it.
     */
    private void quitFullSurfaceView() {
        for (int i = 0; i < mFrameLayout.getChildCount(); i++) {
            if (FULL_TAG.equals(mFrameLayout.getChildAt(i).getTag())) {
                mFullProxyVideoSink.setTarget(null);
                mFrameLayout.removeViewAt(i);
            }
        }
        if (TextUtils.isEmpty(mFullName)) {
            if (mLocalStream != null && isPublishing) {
                mLocalStream.videoTracks.get(0).removeSink(mFullProxyVideoSink);
            }
        } else {
            if (mRemoteStreamMap.containsKey(mFullName))
                mRemoteStreamMap.get(mFullName).videoTracks.get(0).removeSink(mFullProxyVideoSink);
        }
        mFullRenderer.release();
        mFullRenderer = null;
        mFullProxyVideoSink = null;
    }

    /**
     * switch voice of single
     */
    @Override
    public void itemSurfaceViewIsChanged(boolean isChecked, String id) {
        Lg.i(TAG, "---itemSurfaceViewIsChanged===" + isChecked + "----" + id);
        // A checked box enables the user's cached first audio track; an unchecked one disables it.
        if (isChecked) {
            setCacheRemoteStreamEnable(id);
        } else {
            setCacheRemoteStreamDisable(id);
        }
    }

    /**
     * setting full
     */
    @Override
    public void itemSurfaceViewOnClick(String userId) {
        setSurfaceViewToFull(userId);
    }

    /**
     * 屏蔽人员
     */
    @Override
    public void itemSurfaceViewOnLongClick(final String userId, String name) {
        // Only the command leader may block a user, and the main tile cannot be blocked.
        if (mCommandType != KurentoServer.WEBRTC_TYPE_COMMAND_LEADER) return;
        if (userId.equals(mMainItemSurfaceView.getTag())) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("是否屏蔽" + name + "？");
        // Confirming drops the user from the server's publisher list, then removes the tile, sink,
        // renderer and cached stream.
        builder.setPositiveButton("是", (dialog, which) -> {
            dialog.dismiss();
            mKurentoServer.removeInPublisherList(userId);
            removeRemoteSurfaceView(userId);
        });
        builder.setNegativeButton("否", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * kurento gateway listener
     */
    private class KurentoGatewayCallback implements IKurentoGatewayCallback {

        @Override
        public MediaInfoBean getMediaInfo() {
            return mMediaInfoBean;
        }

        @Override
        public IKurentoMediaCallbacks getMediaHandleCallback() {
            // Created lazily and reused, so the server always receives the same callback instance.
            if (mKurentoMediaCallback == null) mKurentoMediaCallback = new KurentoMediaCallback();
            return mKurentoMediaCallback;
        }

        @Override
        public void arrivedRoom(KurentoSignallingBean bean) {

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
        public void webSocketDisconnect() {
            Lg.i(TAG, "---webSocketDisconnect===");
            if (mIVideoRoomListener != null) {
                mIVideoRoomListener.videoRoomDisconnect();
            }
        }

        @Override
        public void signalingParamError(String message) {
            if (mIVideoRoomListener != null) {
                mIVideoRoomListener.videoError(message);
            }
        }

        @Override
        public void leaveRoom(String userId) {
            // A remote tile is removed only here or by blocking; onRemoveRemoteStream leaves it in
            // place.
            removeRemoteSurfaceView(userId);
        }

        @Override
        public void showConnectionInfo(String message) {
            Lg.i(TAG, "---showConnectionInfo===" + message);
            // The second colon-separated field of the message is compared with FAILED. A match
            // posts a Message whose obj is FAILED to the host handler.
            if (ConfigAndUtils.FAILED.equals(message.split(":")[1])) {
                Message msg = new Message();
                msg.obj = ConfigAndUtils.FAILED;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public Boolean getVideoTrackEnable() {
            // Lets the gateway decide whether local video is sent to remote viewers.
            return isShowLocalVideoInRemote;
        }
    }


    /**
     * local and remote media stream listener
     */
    public class KurentoMediaCallback implements IKurentoMediaCallbacks {

        @Override
        public void success(KurentoPeerManager peerManager) {

        }

        @Override
        public void onLocalStream(final MediaStream mediaStream) {
            Lg.i(TAG, "---onLocalStream===");
            // Local video is wired to the main tile's sink at once; only the resizing is posted to
            // the handler.
            videoStart();
            mLocalStream = mediaStream;
            mediaStream.videoTracks.get(0).addSink(mMainProxyVideoSink);
            mHandler.post(() -> {
                // refreshGridLayout resizes every grid child again, so this full-frame size only
                // lasts while the main tile is outside the grid.
                mMainItemSurfaceView.modifyViewSize(mGridHight, mGridWidth);
                refreshGridLayout();
            });

        }

        @Override
        public void onRemoteStream(final MediaStream stream, final String userId) {
            Lg.i(TAG, "---onRemoteStream===" + userId);
            videoStart();
            // Empty ids and null streams are dropped, but only after videoStart has already fired.
            if (TextUtils.isEmpty(userId)) return;
            if (stream == null) return;
            // Cached before the tile is added, which the full-screen step in addRemoteSurfaceView
            // relies on.
            mRemoteStreamMap.put(userId, stream);
            addRemoteSurfaceView(userId, stream);
        }

        @Override
        public void onRemoveRemoteStream(String userId) {
            Lg.i(TAG, "---onRemoveRemoteStream===" + userId);
            // Mutes the stream and forgets it, but leaves its tile; the tile goes on leaveRoom.
            setCacheRemoteStreamDisable(userId);
            mRemoteStreamMap.remove(userId);
        }

        @Override
        public void enableVideo(String userId) {
            Lg.i(TAG, "---enableVideo===" + userId);
        }

        @Override
        public void disableVideo(String userId) {
            Lg.i(TAG, "---disableVideo===" + userId);
        }

        @Override
        public void onDetached() {
        }

        @Override
        public Intent getScreenIntent() {
            return null;
        }
    }

    @Override
    public void receivedNewSign(KurentoSignallingBean bean) {
        if (mKurentoServer != null) {
            // Incoming signalling is ignored until the server exists.
            mKurentoServer.receivedNewMessage(bean);
        }
    }

    /**
     * 显示等待上麦人员列表
     */
    public void showWaitPublisherListDialog() {
        mKurentoServer.showWaitPublisherListDialog();
    }

    /**
     * 加入视频室
     */
    public boolean joinVideoRoom() {
        // For the command leader, local video is hidden from remote viewers after joining.
        isShowLocalVideoInRemote = mCommandType != KurentoServer.WEBRTC_TYPE_COMMAND_LEADER;
        // A false result stops the join. isShowLocalVideoInRemote has already been changed by this
        // point.
        boolean showMaxVideoToast = mKurentoServer.showMaxVideoToast();
        if (!showMaxVideoToast) {
            return false;
        }
        // The leader joins as a publisher only once; later calls only re-check the limit.
        if (mKurentoServer != null && isPublishing != true) {
            mKurentoServer.commandLeaderJoinRoom();
            isPublishing = true;
        }
        return true;
    }

    /**
     * 新加入或移除一个上麦位置
     */
    public boolean setOrRemoveImageEnable(boolean isAddPublish) {
        // Adding needs an active publisher and a free slot, and it returns true only when the slot
        // was added. Removing always returns false.
        if (isAddPublish) {
            if (mKurentoServer != null && isPublishing) {
                if (!mKurentoServer.showMaxVideoToast()) {
                    isShowLocalVideoInRemote = false;
                    Lg.i(TAG, "setOrRemoveImageEnable: showMaxVideoToast");
                    return !isAddPublish;
                } else {
                    if (mLocalStream != null && isPublishing) {
                        mLocalStream.videoTracks.get(0).setEnabled(isAddPublish);
                    }
                    isShowLocalVideoInRemote = true;
                    // 有位置上麦，变成本地上麦
                    addLayoutParams();
                    refreshGridLayout();
                }
            } else {
                Lg.i(TAG, "setOrRemoveImageEnable: mKurentoServer == null " + isPublishing);
                return !isAddPublish;
            }
        } else {
            if (mLocalStream != null && isPublishing) {
                mLocalStream.videoTracks.get(0).setEnabled(isAddPublish);
            }
            isShowLocalVideoInRemote = false;
            // Assumes the main tile is child 0, as addLayoutParams places it.
            mGridLayout.removeViewAt(0);
            refreshGridLayout();
        }
        return isAddPublish;
    }

    /**
     * 设置本地视频开关
     */
    public void setPublishImageEnable(boolean enable) {
        // The local video and audio switches do nothing until a local stream exists and is being
        // published.
        if (mLocalStream != null && isPublishing) {
            mLocalStream.videoTracks.get(0).setEnabled(enable);
        }
    }

    /**
     * 设置本地音频开关
     */
    public void setPublishAudioEnable(boolean enable) {
        // Only the first audio track is switched.
        if (mLocalStream != null && isPublishing) {
            mLocalStream.audioTracks.get(0).setEnabled(enable);
        }
    }
}
