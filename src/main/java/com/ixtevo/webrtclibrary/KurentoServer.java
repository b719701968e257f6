/*
 * Runs the client side of a room-based WebRTC signalling session. Outgoing requests are built as
 * KurentoSignallingBean objects and handed to the gateway callback's room listener, and incoming
 * beans are dispatched by their id string in receivedNewMessage. initializeMediaContext starts the
 * session: it sends joinRoom, or a create request in playback mode, and the answer sets the ICE
 * servers and builds one KurentoPeerManager that publishes, receives or plays according to mType.
 * mPublisherList mirrors the room's publishers and mWaitPublisherList holds publishers refused at
 * the stream limit, which the user can pick from in a dialog. closeAllLiveVideo ends the session
 * by nulling mContext, after which incoming messages are ignored.
 */
package com.ixtevo.webrtclibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

/**
 * The session mode is fixed at construction by one of the WEBRTC_TYPE_* values, and it selects the
 * join role, what the peer manager does on the join answer, and how new publishers are handled.
 * Watchdog timeouts reach this class through onSignalingAnswerOutTime.
 */
public class KurentoServer implements SignalingAnswerWatcherDog.SignalingAnswerOutTimeListener {
    private static final String TAG = "KurentoServer";
    public static final String WEBRTC_TYPE = "webrtc_type";
    public static final int WEBRTC_TYPE_RECV = 2; //webRTC接受视频
    public static final int WEBRTC_TYPE_SEND = 3; //webRTC发送视频
    public static final int WEBRTC_TYPE_SENDRECV = 4; //webRTC双向视频
    public static final int WEBRTC_TYPE_PLAY_RECORD = 5; //webRTC播放录像
    public static final int WEBRTC_TYPE_COMMAND = 6; //单路上传指挥流
    public static final int WEBRTC_TYPE_COMMAND_LEADER = 7; //单路上传指挥流
    /**
     * Default cap on receive connections, compared against the size of the peer manager's receive
     * map in isMaxVideo and showMaxVideoToast.
     */
    public static final int REMOTE_VIDEO_MAX = 8; //最多拉8路流
    private final String WebRTC = "WebRTC";
    private final String PUBLISHER_VIEWER = "publisher_viewer";
    private final String PUBLISHER = "publisher";
    private final String VIEWER = "viewer";

    private Context mContext;
    private IKurentoGatewayCallback mIKurentoGatewayCallback;
    private IPlayRecordCallback mIPlayRecordCallback;
    private int mType;
    private Gson mGson = new Gson();//用于数据解析
    /**
     * Every change to this list goes through the add/remove helpers below, so the room listener is
     * always given the current list.
     */
    private List<KurentoSignallingBean.DataBean> mPublisherList = new ArrayList<>();//KMS上的推流人员列表
    /**
     * Entries are added when isMaxVideo refuses a publisher or when the user closes a received
     * video, and removed when the user picks one or the publisher leaves. The dialog adapter reads
     * this list directly.
     */
    private List<KurentoSignallingBean.DataBean> mWaitPublisherList = new ArrayList<>();//超过最大流的推流人员
    private boolean mNetworkIsDisconnect = false;
    private AppRTCAudioManager mAudioManager = null;
    private MediaInfoBean mMediaInfoBean;
    private String mVideoFile = "";
    private AppRTCAudioManager.AudioDevice mCurrentAudioDevice;
    /**
     * Cap of 9 used instead of REMOTE_VIDEO_MAX only for a command leader whose video track is
     * reported disabled. That gives such a leader one extra receive slot.
     */
    private int mMaxVideo = REMOTE_VIDEO_MAX + 1;
    private KurentoPeerManager mKurentoPeerManager;
    /**
     * Filled by takeIceServer from a join or create answer, and read back by the peer manager
     * through getIceServers.
     */
    private List<PeerConnection.IceServer> mIceServers;
    private WaitPublisherAdapter mWaitPublisherAdapter;
    private AlertDialog mWaitPublisherDialog;
    /**
     * Player id from createResponse. It is read by the PLAY_RECORD branch of
     * createKurentoPeerManager.
     */
    private String mPlayer;

    //公众人心跳包
    private Handler mHandler = new Handler();
    private final static int TIMER_INTERVAL = 30 * 1000; // 30s - pings each 30 seconds the websocket
    /**
     * Counts one-second ticks and is never reset, so a restarted ticker keeps its phase.
     */
    private int mTimeCount = 0;//对应timer_interval测试心跳包时间的累加器
    /**
     * wakeUpDog is called with each sent id and feedDog with each received id. The dog reports
     * timeouts back through onSignalingAnswerOutTime.
     */
    private SignalingAnswerWatcherDog mDog = new SignalingAnswerWatcherDog(this);
    /**
     * Our own participant name, taken from the name field of a successful joinRoomAnswer.
     */
    private String mMyId;

    /**
     * Re-posts itself every second on mHandler, which turns the ticker into a repeating loop until
     * its callbacks are removed.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            // A ping is sent on ticks 29, 59, 89 and so on. The first one goes out about 29
            // seconds after the ticker starts, and later ones every 30 seconds.
            if ((mTimeCount % 30) == (30 - 1)) {
                sendRoomPingMessage();
            }
            mHandler.postDelayed(mTimerRunnable, 1000);
        }
    };

    /**
     * Only the application context is stored, and closeAllLiveVideo later clears it. Media info is
     * read once from the callback here and reused for every later request. The audio manager
     * starts at once, and the dialog is built on the caller's context.
     */
    public KurentoServer(Context context, int type, IKurentoGatewayCallback gatewayCallback) {
        mContext = context.getApplicationContext();
        mIKurentoGatewayCallback = gatewayCallback;
        mType = type;
        // Sets the JVM-wide preference for IPv4 sockets before any connection is created by this
        // session.
        System.setProperty("java.net.preferIPv4Stack", "true");
        //获取媒体信息
        mMediaInfoBean = mIKurentoGatewayCallback.getMediaInfo();
        //扬声器监听
        mAudioManager = AppRTCAudioManager.create(context);
        // Start AppRTCAudioManager.
        mAudioManager.start((audioDevice, availableAudioDevices) -> { //EARPIECE为听筒，SPEAKER_PHONE为扬声器
            // This callback is the only place the current output device is recorded, and
            // switchSoundOutput branches on it.
            mCurrentAudioDevice = audioDevice;
            Lg.i(TAG, "---selectedAudioDevice===" + audioDevice.toString());
            Lg.i(TAG, "---availableAudioDevices===" + availableAudioDevices.toString());
        });

        mWaitPublisherAdapter = new WaitPublisherAdapter(mContext, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The adapter's rows come from mWaitPublisherList. Row 0 starts checked, and picking any
        // row moves that publisher into reception.
        builder.setSingleChoiceItems(
                mWaitPublisherAdapter,
                0,
                (dialog, which) -> {
                    // which is an index into mWaitPublisherList, because the adapter's getCount
                    // and getView both read that list.
                    addInPublisherList(which);
                    dialog.dismiss();
                });
        mWaitPublisherDialog = builder.create();
    }

    /**
     * Does nothing before the join or create answer has built the peer manager.
     */
    public void setVideoTrackEnable(boolean enable) {
        if (mKurentoPeerManager != null) {
            mKurentoPeerManager.setLocalAndRemoteVideoTrackEnable(enable);
        }
    }

    public KurentoServer(Context context, int type, IKurentoGatewayCallback gatewayCallback, IPlayRecordCallback playRecordCallback) {
        // Same setup as the three-argument constructor, plus a receiver for playback events such
        // as videoInfo and playEnd.
        this(context, type, gatewayCallback);
        mIPlayRecordCallback = playRecordCallback;
    }

    /**
     * 初始化工厂
     */
    public void initializeMediaContext(PeerConnectionFactory.Options options) {
        // The factory is initialized before onOpen sends the first request, so it is ready when
        // the answer arrives and the peer manager starts creating connections.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                .builder(mContext)
                .createInitializationOptions());
        onOpen();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 创建管理类
     */
    private void createKurentoPeerManager(JsonElement data) {
        // The manager is created once and reused if another join or create answer arrives.
        if (mKurentoPeerManager == null) {
            mKurentoPeerManager = new KurentoPeerManager(this, mContext);
        }
        // Data is null on the createResponse path. In that case the publisher list is left as it
        // is and only the type switch runs.
        if (data == null) {
            Lg.i(TAG, "---createKurentoPeerManager===data == null");
        } else {
            // An array carries every publisher already in the room, and a single object carries
            // one publisher.
            if (data.isJsonArray()) {
                Lg.i(TAG, "---createKurentoPeerManager===data.isJsonArray");
                getPublisherFromDataArray(data);
            } else if (data.isJsonObject()) {
                Lg.i(TAG, "---createKurentoPeerManager===data.isJsonObject");
                addPublishList(mGson.fromJson(data, KurentoSignallingBean.DataBean.class));
            }
        }

        // RECV receives only the first listed publisher. SENDRECV does that and also publishes.
        // LEADER only listens, and publishes later through commandLeaderJoinRoom. Any other type
        // only fills the list.
        switch (mType) {
            case WEBRTC_TYPE_RECV:
                if (mPublisherList.size() > 0) {
                    mKurentoPeerManager.prepareReceiveRemoteMedia(mPublisherList.get(0).getName());
                }
                break;
            case WEBRTC_TYPE_SEND:
                mKurentoPeerManager.preparePublishVideo();
                break;
            case WEBRTC_TYPE_SENDRECV:
                if (mPublisherList.size() > 0) {
                    mKurentoPeerManager.prepareReceiveRemoteMedia(mPublisherList.get(0).getName());
                }
                mKurentoPeerManager.preparePublishVideo();
                break;
            case WEBRTC_TYPE_PLAY_RECORD:
                mKurentoPeerManager.startPlayRecord(mPlayer);
                break;
            case WEBRTC_TYPE_COMMAND:
                mKurentoPeerManager.preparePublishVideo();
                listenerTargetVideo();
                break;
            case WEBRTC_TYPE_COMMAND_LEADER:
                listenerTargetVideo();
                break;
        }
    }//createKurentoPeerManager

    private void getPublisherFromDataArray(JsonElement data) {
        // An anonymous TypeToken subclass keeps the generic List<DataBean> type so Gson can build
        // typed elements from the array.
        Type type = new TypeToken<List<KurentoSignallingBean.DataBean>>() {
        }.getType();
        List<KurentoSignallingBean.DataBean> dataList = mGson.fromJson(data.getAsJsonArray(), type);
        Lg.i(TAG, "---receivedNewMessage===dataList===" + (dataList != null ? dataList.size() : null));
        // A null or empty array leaves mPublisherList untouched and sends no listener update.
        if (dataList != null && dataList.size() != 0) {
            addAllPublishList(dataList);
        }
    }//getPublisherFromDataArray

    /**
     * 指挥流监听人员
     */
    private void listenerTargetVideo() {
        Lg.i(TAG, "---listenerTargetVideo===");
        // Walks publishers in list order. The first one refused by isMaxVideo is queued there and
        // the loop stops, so publishers after it are neither received nor queued in this pass.
        if (mPublisherList.size() < 1) {
            return;
        }
        for (KurentoSignallingBean.DataBean publisher : mPublisherList) {
            if (isMaxVideo(publisher)) {
                choosePublisher(publisher);
            } else {
                return;
            }
        }
    }//listenerTargetVideo

    /**
     * 判断在会推流人是否大于最大值
     */
    private boolean isMaxVideo(KurentoSignallingBean.DataBean dataBean) {
        // Returns true while there is room for another stream. On refusal it queues the publisher
        // and refreshes the dialog instead. For example, with 8 receive connections a leader whose
        // track is disabled still gets true (8 < 9), while every other case gets false.
        if (mType == WEBRTC_TYPE_COMMAND_LEADER && !mIKurentoGatewayCallback.getVideoTrackEnable()) {//指挥员和在其他页面
            if (mKurentoPeerManager.getRecivePeerConnectionMap().size() >= mMaxVideo) {
                mWaitPublisherList.add(dataBean);
                notifyWaitPublisherAdapter();
                return false;
            }
        } else {
            if (mKurentoPeerManager.getRecivePeerConnectionMap().size() >= REMOTE_VIDEO_MAX) {
                mWaitPublisherList.add(dataBean);
                notifyWaitPublisherAdapter();
                return false;
            }
        }
        return true;
    }//isMaxVideo

    /**
     * 指挥流，等待推流人员选择
     */
    private void choosePublisher(KurentoSignallingBean.DataBean publisher) {
        // Public level 1 receives every publisher. Other levels need extraInfo: order above 0 is
        // always received, and order 0 only when its video group equals ours. A negative order or
        // a null own group id receives nothing.
        if (mMediaInfoBean.getPublicLevel() == 1) {//主席会场
            mKurentoPeerManager.prepareReceiveRemoteMedia(publisher.getName());
        } else {//分组会场
            if (publisher.getExtraInfo() == null) {
                return;
            }
            if (publisher.getExtraInfo().getOrder() > 0) { //指挥流
                Lg.i(TAG, "---choosePublisher===getOrder() > 0===");
                mKurentoPeerManager.prepareReceiveRemoteMedia(publisher.getName());
            } else if (publisher.getExtraInfo().getOrder() == 0) {//与我在同分组的才推流
                if (getMediaInfoBean().getVideoGroupId() == null) {
                    return;
                }
                if (getMediaInfoBean().getVideoGroupId().equals(publisher.getExtraInfo().getVideoGroupId())) {
                    Lg.i(TAG, "---choosePublisher===getOrder() == 0===");
                    mKurentoPeerManager.prepareReceiveRemoteMedia(publisher.getName());
                }
            }
        }
    }//choosePublisher

    public IKurentoGatewayCallback getIKurentoGatewayCallbacks() {
        return mIKurentoGatewayCallback;
    }

    public List<PeerConnection.IceServer> getIceServers() {
        return mIceServers;
    }

    private void takeIceServer(List<KurentoSignallingBean.IceServersBean> iceServersBeanList) {
        // A server-supplied list takes priority. Without one, a single TURN server is built from
        // the media info's address, user and password.
        if (iceServersBeanList != null) {
            mIceServers = ConfigAndUtils.getIceServer(iceServersBeanList);
        } else {
            mIceServers = Collections.singletonList(
                    PeerConnection
                            .IceServer
                            .builder(mMediaInfoBean.getTurnAddress())
                            .setUsername(mMediaInfoBean.getTurnUser())
                            .setPassword(mMediaInfoBean.getTurnPassword())
                            .createIceServer());
        }
        for (PeerConnection.IceServer iceServer : mIceServers) {
            Lg.i(TAG, "---iceServer===" + iceServer.toString());
        }
    }//takeIceServer

    /*** webRTC  信息处理区 */

    /**
     * 收到服务器发来的消息,将JSON转化为相应的对象，并根据消息类别做处理
     * 接收到的信令
     */
    public void receivedNewMessage(KurentoSignallingBean kurentoSignallingBean) {
        Lg.i(TAG, "---receivedNewMessage===" + kurentoSignallingBean.getId());
        // Once closeAllLiveVideo has run (mContext is null), a late answer starts nothing: no
        // capture or stream that nothing would stop, no callback into the stopped room.
        if (mContext == null) {
            return;
        }
        // Every incoming id feeds the watchdog before dispatch, including ids that none of the
        // branches below handle.
        mDog.feedDog(kurentoSignallingBean.getId());
        if (KurentoSignActionType.joinRoomAnswer.name().equals(kurentoSignallingBean.getId())) {
            // A joinRoomAnswer without a name is a refusal. If it carries result text the whole
            // session is closed; if it carries neither it is just ignored.
            if (TextUtils.isEmpty(kurentoSignallingBean.getName())) {
                if (!TextUtils.isEmpty(kurentoSignallingBean.getResult())) {
                    closeAllLiveVideo();
                    Lg.i(TAG, "---receivedNewMessage===" + kurentoSignallingBean.getResult());
                }
                return;
            }
            //记录ice服务器信息
            takeIceServer(kurentoSignallingBean.getIceServers());
            mMyId = kurentoSignallingBean.getName();
            createKurentoPeerManager(kurentoSignallingBean.getData());
        } else if (KurentoSignActionType.publishAnswer.name().equals(kurentoSignallingBean.getId())) {
            // A null name marks the SDP answer as belonging to our own publishing connection.
            mKurentoPeerManager.setRemoteSdp(kurentoSignallingBean.getSdpAnswer(), null);
        } else if (KurentoSignActionType.iceCandidate.name().equals(kurentoSignallingBean.getId())) {
            // The last argument routes the candidate to the playback connection whenever the
            // message names a player.
            mKurentoPeerManager.setRemoteIceCandidate(
                    kurentoSignallingBean.getCandidate().getSdpMid(),
                    kurentoSignallingBean.getCandidate().getSdpMLineIndex(),
                    kurentoSignallingBean.getCandidate().getCandidate(),
                    kurentoSignallingBean.getName(),
                    TextUtils.isEmpty(kurentoSignallingBean.getPlayer()) ? false : true);
        } else if (KurentoSignActionType.newParticipantArrived.name().equals(kurentoSignallingBean.getId())) {
            // The reception decision runs before the callback, so in command modes the publisher
            // list is already updated when arrivedRoom is called.
            whetherReceiveNewPublisher(mGson.fromJson(kurentoSignallingBean.getData(), KurentoSignallingBean.DataBean.class));
            mIKurentoGatewayCallback.arrivedRoom(kurentoSignallingBean);
        } else if (KurentoSignActionType.receiveVideoAnswer.name().equals(kurentoSignallingBean.getId())) {
            // Here the name selects which receiving connection gets the SDP answer.
            mKurentoPeerManager.setRemoteSdp(kurentoSignallingBean.getSdpAnswer(), kurentoSignallingBean.getName());
        } else if (KurentoSignActionType.participantLeft.name().equals(kurentoSignallingBean.getId())) {
            // A participant who leaves is removed from both lists. Unlike removeInPublisherList,
            // this does not move them back into the wait list.
            removeLeaverInPublisherList(kurentoSignallingBean.getName());
            removeInWaitPublisherList(kurentoSignallingBean.getName());
        } else if (KurentoSignActionType.createResponse.name().equals(kurentoSignallingBean.getId())) {
            takeIceServer(kurentoSignallingBean.getIceServers());
            // mPlayer must be set before createKurentoPeerManager, whose PLAY_RECORD branch reads
            // it.
            mPlayer = kurentoSignallingBean.getPlayer();
            createKurentoPeerManager(null);
        } else if (KurentoSignActionType.startResponse.name().equals(kurentoSignallingBean.getId())) {//播放的answer
            mKurentoPeerManager.setPlayerRemoteSdpInfo(kurentoSignallingBean.getSdpAnswer(), kurentoSignallingBean.getPlayer());
        } else if (KurentoSignActionType.videoInfo.name().equals(kurentoSignallingBean.getId())) {//视频信息
            if (mIPlayRecordCallback != null) {
                mIPlayRecordCallback.setVideoInfo(
                        kurentoSignallingBean.isSeekable(),
                        kurentoSignallingBean.getInitSeekable(),
                        kurentoSignallingBean.getEndSeekable(),
                        kurentoSignallingBean.getVideoDuration(),
                        kurentoSignallingBean.getPlayer());
            }
        } else if (KurentoSignActionType.playEnd.name().equals(kurentoSignallingBean.getId())) {
            if (mIPlayRecordCallback != null) {
                mIPlayRecordCallback.videoIsOver();
            }
        } else if (KurentoSignActionType.listParticipantsAnswer.name().equals(kurentoSignallingBean.getId())) {//查询本房间推流人员
            // Both lists are rebuilt from the server's answer before checkDoWithoutPublisher
            // compares them with the open receive connections.
            removeAllPublishList();
            mWaitPublisherList.clear();
            getPublisherFromDataArray(kurentoSignallingBean.getData());
            checkDoWithoutPublisher();
        } else if (KurentoSignActionType.enableVideoNotice.name().equals(kurentoSignallingBean.getId())) {
            mIKurentoGatewayCallback.getMediaHandleCallback().enableVideo(kurentoSignallingBean.getName());
        } else if (KurentoSignActionType.disableVideoNotice.name().equals(kurentoSignallingBean.getId())) {
            mIKurentoGatewayCallback.getMediaHandleCallback().disableVideo(kurentoSignallingBean.getName());
        } else if (KurentoSignActionType.paramError.name().equals(kurentoSignallingBean.getId())) {//参数有误
            mIKurentoGatewayCallback.signalingParamError(kurentoSignallingBean.getResult());
        } else if (KurentoSignActionType.leaveRoom.name().equals(kurentoSignallingBean.getId())) {//不做处理
        } else if (KurentoSignActionType.newGroupMemberArrived.name().equals(kurentoSignallingBean.getId())) {
            // Our group id is replaced first. The listParticipants query that follows then
            // triggers checkDoWithoutPublisher, which re-sorts streams against the new group.
            KurentoSignallingBean.DataBean dataBean = mGson.fromJson(kurentoSignallingBean.getData(), KurentoSignallingBean.DataBean.class);
            mMediaInfoBean.setVideoGroupId(dataBean.getExtraInfo().getVideoGroupId());
            sendQueryAllPublisher();
        } else if (KurentoSignActionType.position.name().equals(kurentoSignallingBean.getId())) {
            mIKurentoGatewayCallback.getVideoRoomListener().setVideoPosition(kurentoSignallingBean.getPosition());
        }
    }//receivedNewMessage
    /*** 内部处理 */

    public void onOpen() { //如果不存在，创建与服务器的连接
        Lg.i(TAG, "---onOpen===");
        // Playback sends a create request for a recording, and every other type joins the room.
        if (mType == WEBRTC_TYPE_PLAY_RECORD) {
            playRecord();//媒体连接
        } else {
            joinRoom();//房间信令、媒体连接
        }
    }

    /**
     * 断开连接
     */
    public void disconnection() {
        // Only sets a flag, which closeAllLiveVideo logs, and notifies the gateway. No connection
        // is stopped here.
        Lg.i(TAG, "---disconnection===");
        mNetworkIsDisconnect = true;
        mIKurentoGatewayCallback.webSocketDisconnect();
    }

    /**
     * 加入房间
     */
    private void joinRoom() {
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setId(KurentoSignActionType.joinRoom.name());
        bean.setPin(mMediaInfoBean.getPin());
        bean.setRoom(mMediaInfoBean.getId());
        // Command mode joins as publisher_viewer and leader and RECV as viewer; SEND and SENDRECV
        // get no role. Only the two command modes send extraInfo with level, group, publisher and
        // unit, which other clients read in choosePublisher.
        if (mType == WEBRTC_TYPE_COMMAND) {
            bean.setRole(PUBLISHER_VIEWER);
            bean.setExtraInfo(new KurentoSignallingBean.ExtraInfoBean(
                    mMediaInfoBean.getPublicLevel(),
                    mMediaInfoBean.getVideoGroupId(),
                    mMediaInfoBean.getPublisher(),
                    mMediaInfoBean.getUnitName()));
        } else if (mType == WEBRTC_TYPE_COMMAND_LEADER) {
            bean.setRole(VIEWER);
            bean.setExtraInfo(new KurentoSignallingBean.ExtraInfoBean(
                    mMediaInfoBean.getPublicLevel(),
                    mMediaInfoBean.getVideoGroupId(),
                    mMediaInfoBean.getPublisher(),
                    mMediaInfoBean.getUnitName()));
        } else if (mType == WEBRTC_TYPE_RECV) {
            bean.setRole(VIEWER);
        }

        sendMessage(bean);
    }//joinRoom

    /**
     * 指挥流，其他页面进入分组会场
     */
    public void commandLeaderJoinRoom() {
        // Publishing is skipped for other types and before the join answer has created the
        // manager.
        if (mType == WEBRTC_TYPE_COMMAND_LEADER) {
            if (mKurentoPeerManager != null) {
                mKurentoPeerManager.preparePublishVideo();
            }
        }
    }//commandLeaderJoinRoom

    /**
     * 是否是观看上一场录像
     */
    public void setVideoFile(String videoFile) {
        // Must be set before initializeMediaContext, because playRecord reads it from onOpen.
        this.mVideoFile = videoFile;
    }

    /**
     * 播放录像
     */
    private void playRecord() {
        // When no file was set, the first record of the first participant is used. If that record
        // is missing, no create request is sent at all.
        if (mVideoFile.isEmpty()) {
            if (mMediaInfoBean.getParticipants() != null && mMediaInfoBean.getParticipants().size() > 0
                    && mMediaInfoBean.getParticipants().get(0).getRecords() != null && mMediaInfoBean.getParticipants().get(0).getRecords().size() > 0) {
                mVideoFile = mMediaInfoBean.getParticipants().get(0).getRecords().get(0).getVideoFile();
            } else {
                return;
            }
        }
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setId(KurentoSignActionType.create.name());
        bean.setVideourl(mVideoFile);
        bean.setProtocol(WebRTC);
        bean.setRole(VIEWER);

        sendMessage(bean);
    }//playRecord

    /**
     * Sent from closeAllLiveVideo before the media connections are stopped.
     */
    private void sendLeaveRoomMessage() {
        Lg.i(TAG, "---sendLeaveRoomMessage===");
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setRoom(mMediaInfoBean.getId());
        bean.setId(KurentoSignActionType.leaveRoom.name());
        sendMessage(bean);
    }//sendLeaveRoomMessage

    /**
     * 发送指挥流监听人员变动之后的查询
     */
    public void sendQueryAllPublisher() {
        // The answer, listParticipantsAnswer, rebuilds both publisher lists in receivedNewMessage.
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setRoom(mMediaInfoBean.getId());
        bean.setId(KurentoSignActionType.listParticipants.name());
        sendMessage(bean);
    }//sendQueryAllPublisher

    /**
     * 信令发送
     */
    public void sendMessage(KurentoSignallingBean bean) {
        // The watchdog starts waiting for this id's answer before the message goes out.
        mDog.wakeUpDog(bean.getId());
        mIKurentoGatewayCallback.getVideoRoomListener().sendLocalSign(bean);
        if (!TextUtils.isEmpty(bean.getSdpOffer())) {
            Lg.i(TAG, "---视频通了===");
            // The one-second ticker that drives the room ping starts only once a message carrying
            // an SDP offer has gone out, not on joining; a later offer restarts it, never adds one.
            mHandler.removeCallbacks(mTimerRunnable);
            mHandler.postDelayed(mTimerRunnable, 1000);
        }
    }

    /**
     * 在会视频包含未接收的视频，但不包含本组视频 ，就取消接收本组视频；
     * 在会视频不包含未接收的视频，但包含本组视频 ，就接收本组视频；
     * 在会视频包含未接收的视频，并且包含本组视频 ，就接收本组视频。
     * 指挥流模式
     */
    private void checkDoWithoutPublisher() {
        // Same stop-at-limit rule as listenerTargetVideo, for publishers not yet received. Order-0
        // streams are dropped when we have no group or a different group, and received when the
        // group matches. Any other order is received if not already.
        for (KurentoSignallingBean.DataBean publisher : mPublisherList) {
            // Publishers that are already received skip the limit check. The first publisher that
            // is not received and does not fit ends the whole pass.
            if (!mKurentoPeerManager.getRecivePeerConnectionMap().containsKey(publisher.getName()) && !isMaxVideo(publisher)) {//超出最大流
                return;
            }
            if (publisher.getExtraInfo().getOrder() == 0) {
                if (TextUtils.isEmpty(mMediaInfoBean.getVideoGroupId())) {
                    // The gateway's window is removed before the receive connection is cancelled,
                    // and the same order is used in the mismatched-group branch.
                    if (mKurentoPeerManager.getRecivePeerConnectionMap().containsKey(publisher.getName())) {//在会视频包含未接收的视频
                        mIKurentoGatewayCallback.leaveRoom(publisher.getName());//移除视频窗口
                        mKurentoPeerManager.cancelReceivePublisher(publisher.getName());
                    }
                } else {
                    if (mMediaInfoBean.getVideoGroupId().equals(publisher.getExtraInfo().getVideoGroupId())) {//在会视频包含本组视频
                        if (!mKurentoPeerManager.getRecivePeerConnectionMap().containsKey(publisher.getName())) {
                            mKurentoPeerManager.prepareReceiveRemoteMedia(publisher.getName());
                        }
                    } else {
                        if (mKurentoPeerManager.getRecivePeerConnectionMap().containsKey(publisher.getName())) {
                            mIKurentoGatewayCallback.leaveRoom(publisher.getName());//移除视频窗口
                            mKurentoPeerManager.cancelReceivePublisher(publisher.getName());
                        }
                    }
                }
            } else {
                if (!mKurentoPeerManager.getRecivePeerConnectionMap().containsKey(publisher.getName())) {
                    mKurentoPeerManager.prepareReceiveRemoteMedia(publisher.getName());
                }
            }
        }
    }//checkDoWithoutPublisher

    /**
     * 接收新入会推流人员消息
     */
    private void whetherReceiveNewPublisher(KurentoSignallingBean.DataBean dataBean) {
        // In command modes the publisher is listed only if isMaxVideo lets it in; a refused one
        // stays only in the wait list. In free modes the new publisher is never added to
        // mPublisherList.
        if (mType == WEBRTC_TYPE_COMMAND || mType == WEBRTC_TYPE_COMMAND_LEADER) {
            if (isMaxVideo(dataBean)) {
                addPublishList(dataBean);
                choosePublisher(dataBean);
            }
        } else {//自由流
            if (mType == WEBRTC_TYPE_SENDRECV) {
                // SENDRECV starts receiving while fewer than two receive connections exist, and
                // RECV only when none exist.
                if (mKurentoPeerManager != null && mKurentoPeerManager.getRecivePeerConnectionMap().size() < 2) {
                    mKurentoPeerManager.prepareReceiveRemoteMedia(dataBean.getName());
                }
            } else if (mType == WEBRTC_TYPE_RECV) {
                if (mKurentoPeerManager != null && mKurentoPeerManager.getRecivePeerConnectionMap().size() == 0) {
                    mKurentoPeerManager.prepareReceiveRemoteMedia(dataBean.getName());
                }
            } else {
                Lg.i(TAG, "---mType===" + mType);
            }
        }
    }//whetherReceiveNewPublisher

    public void showWaitPublisherListDialog() {
        // Shows a toast and skips the dialog when there is nothing to pick.
        if (mWaitPublisherList.size() == 0) {
            Toast.makeText(mContext, "没有可选择的视频", Toast.LENGTH_SHORT).show();
            return;
        }
        mWaitPublisherDialog.show();
    }//showWaitPublisherListDialog

    /**
     * 指挥流dialog
     */
    class WaitPublisherAdapter extends ArrayAdapter<KurentoSignallingBean.DataBean> {

        /**
         * Resource 0 and the adapter's own empty item array are not used for display. getCount and
         * getView read mWaitPublisherList, so notifyDataSetChanged is enough to show its changes.
         */
        public WaitPublisherAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return mWaitPublisherList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and each row shows the publisher field of the
            // entry's extraInfo.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_publisher, parent, false);
            TextView textView = convertView.findViewById(R.id.item_wait_publisher_tv);
            textView.setText(mWaitPublisherList.get(position).getExtraInfo().getPublisher());
            return convertView;
        }

    }

    /**
     * 外部手动选择人员
     */
    public void addInPublisherList(int position) {
        // Uses the same cap as isMaxVideo, but a refusal shows a toast and leaves the wait list
        // unchanged.
        if (!showMaxVideoToast()) {
            return;
        }

        // The entry is read twice by index before it is removed, so the position still points at
        // the chosen publisher.
        addPublishList(mWaitPublisherList.get(position));
        choosePublisher(mWaitPublisherList.get(position));
        mWaitPublisherList.remove(position);
        notifyWaitPublisherAdapter();
    }//addInPublisherList

    public boolean showMaxVideoToast() {
        // Returns false before the peer manager exists, so no manual pick is accepted until the
        // join answer has arrived.
        if (mKurentoPeerManager == null) {
            return false;
        }

        if (mType == WEBRTC_TYPE_COMMAND_LEADER && !mIKurentoGatewayCallback.getVideoTrackEnable()) {
            if (mKurentoPeerManager.getRecivePeerConnectionMap().size() >= mMaxVideo) {
                Toast.makeText(mContext, "最多显示" + mMaxVideo + "个视频，请先长按屏蔽视频窗口", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            if (mKurentoPeerManager.getRecivePeerConnectionMap().size() >= REMOTE_VIDEO_MAX) {
                Toast.makeText(mContext, "最多显示" + REMOTE_VIDEO_MAX + "个视频，请先长按屏蔽视频窗口", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }//showMaxVideoToast

    /**
     * 人员关闭视频，清除等待推流人员数据
     */
    public void removeInWaitPublisherList(String id) {
        // Matches by name with id.equals, so id must not be null. When the list is empty no
        // refresh is posted.
        if (mWaitPublisherList.size() == 0) {
            return;
        }
        for (int i = 0; i < mWaitPublisherList.size(); i++) {
            if (id.equals(mWaitPublisherList.get(i).getName())) {
                mWaitPublisherList.remove(i);
            }
        }
        notifyWaitPublisherAdapter();
    }//removeInWaitPublisherList

    /**
     * 刷新等待推流人员
     */
    private void notifyWaitPublisherAdapter() {
        // mHandler was created with the no-argument constructor, so this refresh runs on the
        // looper of the thread that built this object.
        mHandler.post(runnableUi);
    }//notifyWaitPublisherAdapter

    //刷新等待列表，列表为空时关闭对话框
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            // Dismissing the dialog when the list is empty closes it after the last waiting
            // publisher has been picked or has left.
            mWaitPublisherAdapter.notifyDataSetChanged();
            if (mWaitPublisherList.size() == 0) {
                mWaitPublisherDialog.dismiss();
            }
        }
    };

    /**
     * 外部人员关闭视频
     */
    public void removeInPublisherList(String id) {
        // A video the user closes goes back into the wait list so it can be picked again. The
        // receive connection is cancelled even when the id is not in the publisher list.
        int position = getLeaverInPublisherListPosition(id);
        if (position >= 0) {
            mWaitPublisherList.add(mPublisherList.get(position));
            removePublishList(position);
            notifyWaitPublisherAdapter();
        }
        if (mKurentoPeerManager != null) {
            mKurentoPeerManager.cancelReceivePublisher(id);
        }
        Lg.i(TAG, "---removeInPublisherList===" + mPublisherList.size());
    }//removeInPublisherList

    /**
     * 清除离开本人员数据
     */
    private void removeLeaverInPublisherList(String id) {
        // The window is removed through the gateway first, whether or not the id is in the list.
        mIKurentoGatewayCallback.leaveRoom(id);//移除视频窗口
        int position = getLeaverInPublisherListPosition(id);
        if (position >= 0) {
            removePublishList(position);
        }
        if (mKurentoPeerManager != null) {
            mKurentoPeerManager.cancelReceivePublisher(id);
        }
        Lg.i(TAG, "---removeLeaverInPublisherList===" + mPublisherList.size());
    }//removeLeaverInPublisherList

    /**
     * 取消接受视频
     */
    public void sendCancelReceiveVideo(String id) {
        // Names the publisher to stop receiving from in the sender field of a stopReceiveVideoFrom
        // request.
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setRoom(mMediaInfoBean.getId());
        bean.setId(KurentoSignActionType.stopReceiveVideoFrom.name());
        bean.setSender(id);
        sendMessage(bean);
    }//sendCancelReceiveVideo

    private int getLeaverInPublisherListPosition(String id) {
        // Returns the index of the first publisher whose name equals id, or -1.
        if (mPublisherList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < mPublisherList.size(); i++) {
            if (id.equals(mPublisherList.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }//getLeaverInPublisherListPosition

    /**
     * 关闭视频相关连接
     */
    public boolean closeAllLiveVideo() {
        // The leave message is sent before connections and audio are stopped. mContext is cleared
        // last, and that is the signal receivedNewMessage checks to ignore late answers. The
        // method always returns true.
        Lg.i(TAG, "---closeAllLiveVideo===" + mNetworkIsDisconnect);
        mDog.clearDog();
        mHandler.removeMessages(0);
        sendLeaveRoomMessage();
        if (mKurentoPeerManager != null) {
            mKurentoPeerManager.stopVideoConnection();
        }
        if (mAudioManager != null) {
            mAudioManager.stop();
            mAudioManager = null;
        }
        mContext = null;
        return true;
    }//closeAllLiveVideo

    public String getNameFromId(String id) {
        // Returns the extraInfo publisher field of the first publisher whose name matches, or an
        // empty string if none does.
        for (KurentoSignallingBean.DataBean publisher : mPublisherList) {
            if (id.equals(publisher.getName())) {
                return publisher.getExtraInfo().getPublisher();
            }
        }
        return "";
    }//getNameFromId

    public String getUnitAndNameFromId(String id) {
        for (KurentoSignallingBean.DataBean publisher : mPublisherList) {
            if (id.equals(publisher.getName())) {
                // A unit of "A" and a publisher of "B" give "A-B". An empty unit gives just "B".
                if (TextUtils.isEmpty(publisher.getExtraInfo().getUnitName())) {
                    return publisher.getExtraInfo().getPublisher();
                } else {
                    return publisher.getExtraInfo().getUnitName() + "-" + publisher.getExtraInfo().getPublisher();
                }
            }
        }
        return "";
    }//getUnitAndNameFromId

    private void sendRoomPingMessage() {
        Lg.i(TAG, "---sendRoomPingMessage===" + new Date().toString());
        KurentoSignallingBean bean = new KurentoSignallingBean();
        // The room is left out of the ping in playback mode.
        if (mType != WEBRTC_TYPE_PLAY_RECORD) {
            bean.setRoom(mMediaInfoBean.getId());//回放不用填
        }
        bean.setId(KurentoSignActionType.ping.name());
        sendMessage(bean);
    }//sendRoomPingMessage

    private void addPublishList(KurentoSignallingBean.DataBean bean) {
        mPublisherList.add(bean);
        refreshPublishList();
    }//addPublishList

    private void addAllPublishList(List<KurentoSignallingBean.DataBean> list) {
        mPublisherList.addAll(list);
        refreshPublishList();
    }//addAllPublishList

    private void removePublishList(int index) {
        mPublisherList.remove(index);
        refreshPublishList();
    }//removePublishList

    private void removeAllPublishList() {
        mPublisherList.clear();
        refreshPublishList();
    }//removeAllPublishList

    private void refreshPublishList() {
        // The listener receives the mPublisherList instance itself, after every add or remove.
        getIKurentoGatewayCallbacks().getVideoRoomListener().currentPublisherList(mPublisherList);
    }

    @Override
    public void onSignalingAnswerOutTime(String id) {
        mIKurentoGatewayCallback.signalingParamError("未收到信令:" + id);
    }

    /**
     * Forwards the text through the same error callback that the watchdog timeout uses.
     */
    public void onVideoState(String id) {
        mIKurentoGatewayCallback.signalingParamError(id);
    }

    /*------------------------------------------回放-----------------------------------------------*/

    public void seekToTime(long position, String player) {
        // Like the other playback controls below, sends one command addressed to the given player
        // id and nothing else.
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setId(KurentoSignActionType.doSeek.name());
        bean.setPlayer(player);
        bean.setPosition(position);
        sendMessage(bean);
    }//seekToTime

    public void pauseVideo(String player) {
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setId(KurentoSignActionType.pause.name());
        bean.setPlayer(player);
        sendMessage(bean);
    }//pauseVideo

    public void resumeVideo(String player) {
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setId(KurentoSignActionType.resume.name());
        bean.setPlayer(player);
        sendMessage(bean);
    }//resumeVideo

    public void getVideoPosition(String player) {
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setId(KurentoSignActionType.getPosition.name());
        bean.setPlayer(player);
        sendMessage(bean);
    }//getVideoPosition

    public void stopVideo(String player) {
        KurentoSignallingBean bean = new KurentoSignallingBean();
        bean.setId(KurentoSignActionType.stop.name());
        bean.setPlayer(player);
        sendMessage(bean);
    }//stopVideo

    /*------------------------------------------setter/getter-----------------------------------------------*/

    public MediaInfoBean getMediaInfoBean() {
        // Shared instance: newGroupMemberArrived changes its video group id, and choosePublisher
        // reads it back.
        return mMediaInfoBean;
    }

    public String getMyId() {
        return mMyId;
    }

    /**
     * Returns false until the join answer has created the peer manager.
     */
    public boolean switchCamera() {
        if (mKurentoPeerManager == null) {
            return false;
        }
        return mKurentoPeerManager.switchCameraInternal();
    }

    public void setPlayRecordCallback(IPlayRecordCallback playRecordCallback) {
        mIPlayRecordCallback = playRecordCallback;
    }

    public void publishConnectionInfo(String info) {
        mIKurentoGatewayCallback.showConnectionInfo(info);
    }//publishConnectionInfo

    public AppRTCAudioManager.AudioDevice switchSoundOutput() {

        // Toggles between speaker and earpiece, making the choice both the default and the
        // selected device. Any other current device, or none reported yet, returns NONE and
        // changes nothing. mCurrentAudioDevice is updated only by the start callback in the
        // constructor.
        if (mCurrentAudioDevice == AppRTCAudioManager.AudioDevice.SPEAKER_PHONE) {
            Lg.i(TAG, "---选了听筒发声===");
            mAudioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            mAudioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            return AppRTCAudioManager.AudioDevice.EARPIECE;
        } else if (mCurrentAudioDevice == AppRTCAudioManager.AudioDevice.EARPIECE) {
            Lg.i(TAG, "---选了扬声器发声===");
            mAudioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
            mAudioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
            return AppRTCAudioManager.AudioDevice.SPEAKER_PHONE;
        }
        return AppRTCAudioManager.AudioDevice.NONE;
    }

}
