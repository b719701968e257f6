/*
 * Runs one chat screen. ChatPresenter loads the topic's history. StompService is started and bound
 * so that the topic's incoming messages arrive through the StompListener callbacks. Everything is
 * shown in a RecyclerView that reads the shared list mMessages. A message you send is added to the
 * list at once as SENDING, handed to the presenter, and switched to SENT when the same id comes
 * back on the topic. The presenter reads the case, topic and binder back through the ChatView
 * getters. Audio playback keeps at most one MediaPlayer at a time.
 */
package com.ixtevo.emergencycall.fuction.alarm;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.base.BaseActivity;
import com.ixtevo.emergencycall.base.Constant;
import com.ixtevo.emergencycall.bean.ChatHistoryEntity;
import com.ixtevo.emergencycall.bean.ChatMsgTextEntity;
import com.ixtevo.emergencycall.databinding.ActivityChatBinding;
import com.ixtevo.emergencycall.fuction.main.FullImageActivity;
import com.ixtevo.emergencycall.module.imui.bean.AudioMsgBody;
import com.ixtevo.emergencycall.module.imui.bean.ImageMsgBody;
import com.ixtevo.emergencycall.module.imui.bean.Message;
import com.ixtevo.emergencycall.module.imui.bean.MsgBody;
import com.ixtevo.emergencycall.module.imui.bean.MsgSendStatus;
import com.ixtevo.emergencycall.module.imui.bean.MsgType;
import com.ixtevo.emergencycall.module.imui.bean.TextMsgBody;
import com.ixtevo.emergencycall.module.imui.bean.VideoMsgBody;
import com.ixtevo.emergencycall.presenter.ChatPresenter;
import com.ixtevo.emergencycall.servers.StompService;
import com.ixtevo.emergencycall.utils.PublicUtils;
import com.ixtevo.emergencycall.utils.Tools;
import com.ixtevo.emergencycall.utils.UploadHelper;
import com.ixtevo.webrtclibrary.Lg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 与急救人员的文字聊天: 一个话题(topicId)的聊天记录, 话题上收到的消息, 发送文字、图片、语音、视频.
 * Written in Java because ChatView's topicId property and StompListener's getTopicId() share one
 * JVM signature, which one Java method implements and a Kotlin class cannot.
 */
public class ChatActivity extends BaseActivity implements ChatPresenter.ChatView, StompService.StompListener {

    private static final String TAG = "ChatActivity";
    /**
     * These are the Intent extra keys. startChatRoom writes them and initView reads them back, so
     * both must use these constants.
     */
    private static final String TOPIC_ID = "topicId";
    private static final String CASE_ID = "caseId";
    /**
     * This value marks a message as your own. The adapter puts a message with this senderId on the
     * right and a message with any other senderId on the left.
     */
    private static final String SIDE_RIGHT = "right";

    private ActivityChatBinding binding;
    private ChatPresenter mChatPresenter;
    /**
     * The adapter reads this one list directly. Every add or change must be followed by the
     * matching notify call on mAdapter, or RecyclerView's positions fall out of step with the
     * list.
     */
    private final List<Message> mMessages = new ArrayList<>();
    private final ChatAdapter mAdapter = new ChatAdapter();
    private String mTopicId;
    private String mCaseId;
    /**
     * This is set in onServiceConnected and cleared in onServiceDisconnected, so it is null until
     * the service is bound.
     */
    private StompService.StompBinder mStompBinder;
    /**
     * There is at most one player at a time. mPlayingAudio is the body it plays, so a second tap
     * on the same row can tell that it should stop.
     */
    private MediaPlayer mAudioPlayer;
    private AudioMsgBody mPlayingAudio;

    /**
     * 打开一个话题的聊天
     *
     * @param topicId 聊天话题 /topic/chat.message.{topicId}
     * @param caseId  案件id
     */
    public static void startChatRoom(Context context, String topicId, String caseId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(CASE_ID, caseId);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup setViewGroup() {
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        mTopicId = getIntent().getStringExtra(TOPIC_ID);
        mCaseId = getIntent().getStringExtra(CASE_ID);
        binding.rvChatList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvChatList.setAdapter(mAdapter);
        binding.btnSend.setOnClickListener(v -> sendTextMsg());
        binding.ivAudio.setOnClickListener(v -> switchAudioInput());
        // Toggles the attachment panel. onActivityResult hides the panel again after a successful
        // pick.
        binding.ivAdd.setOnClickListener(v -> {
            View addLayout = binding.llAdd.getRoot();
            addLayout.setVisibility(addLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        binding.llAdd.rlPhoto.setOnClickListener(v -> showChooseGetImageDialog());
        binding.llAdd.rlCamera.setOnClickListener(v -> getImageFromCaramer());
        binding.llAdd.rlVideo.setOnClickListener(v -> chooseLocVideo());
        // The record button reports the file path and its duration, and these become an audio
        // message.
        binding.btnAudio.setOnFinishedRecordListener(this::sendVoiceMsg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mChatPresenter = new ChatPresenter(this);
        // The history comes back through getChatHistorySucess and is placed before any messages
        // already on screen.
        mChatPresenter.checkChatHistory(mTopicId);
        // 话题在连接建立后订阅; 绑定后本页收这个话题的消息
        StompService.Companion.startStompService(this, mTopicId);
        // The service is started and bound as two steps. Binding lets this page register itself as
        // the message listener once onServiceConnected fires.
        bindService(new Intent(this, StompService.class), mStompConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        stopAudio();
        if (mStompBinder != null) {
            // The listener is cleared before unbinding, so the service stops calling into a page
            // that is being destroyed.
            mStompBinder.setMessageListener(null);
        }
        unbindService(mStompConnection);
        super.onDestroy();
    }

    private final ServiceConnection mStompConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Lg.i(TAG, "---onServiceConnected===");
            // The cast expects StompService to return a StompBinder from onBind.
            mStompBinder = (StompService.StompBinder) service;
            mStompBinder.setMessageListener(ChatActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Lg.i(TAG, "---onServiceDisconnected===");
            mStompBinder = null;
        }
    };

    /**
     * 文字和语音输入之间切换; 语音要录音权限
     */
    private void switchAudioInput() {
        // If the record button is visible, audio mode is on, so this tap goes back to text input
        // without asking for permission.
        if (binding.btnAudio.getVisibility() == View.VISIBLE) {
            binding.btnAudio.setVisibility(View.GONE);
            binding.etContent.setVisibility(View.VISIBLE);
            return;
        }
        XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The input changes to the record button only when every requested permission is
                // granted. Otherwise the text field stays.
                if (all) {
                    binding.etContent.setVisibility(View.GONE);
                    binding.btnAudio.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void sendTextMsg() {
        // Input that is only whitespace trims to empty and sends nothing.
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        TextMsgBody body = new TextMsgBody();
        body.setMessage(content);
        Message msg = addSendMessage(MsgType.TEXT, body);
        // The presenter gets the row's own time and uuid, so that the copy coming back on the
        // topic can be matched to this row.
        mChatPresenter.sendChatMsg(content, msg.getSentTime(), msg.getUuid());
        binding.etContent.setText("");
    }

    private void sendImageMsg(String path) {
        ImageMsgBody body = new ImageMsgBody();
        body.setThumbPath(path);
        // The local path goes in thumbPath. Because thumbUrl stays null, the adapter loads the
        // path with Glide. The presenter gets the whole Message, which is already in the list.
        mChatPresenter.sendImageMsg(addSendMessage(MsgType.IMAGE, body));
    }

    private void sendVideoMsg(String path) {
        VideoMsgBody body = new VideoMsgBody();
        body.setLocalPath(path);
        // No remoteUrl is set here, so tapping this row opens localPath directly.
        mChatPresenter.sendVideoMsg(addSendMessage(MsgType.VIDEO, body));
    }

    private void sendVoiceMsg(String path, int time) {
        AudioMsgBody body = new AudioMsgBody();
        body.setLocalPath(path);
        body.setDuration(time);
        // duration is the value the record button reported. The row shows it only when it is above
        // 0.
        mChatPresenter.sendVoiceMsg(addSendMessage(MsgType.AUDIO, body));
    }

    /**
     * 自己的消息先显示在右边, 发送中; 话题上收到同一 id 的消息后为已发送
     */
    private Message addSendMessage(MsgType type, MsgBody body) {
        Message msg = new Message();
        // A random UUID becomes the id that testNewMsgReceive later compares with the incoming
        // entity's id.
        msg.setUuid(UUID.randomUUID().toString());
        msg.setMsgType(type);
        msg.setBody(body);
        msg.setMsgName("我");
        msg.setSenderId(SIDE_RIGHT);
        // A sentTime that is not zero is what makes the adapter show the time. History rows and
        // received rows keep 0.
        msg.setSentTime(System.currentTimeMillis());
        msg.setSentStatus(MsgSendStatus.SENDING);
        mMessages.add(msg);
        // The new row goes at the end. For example, with 5 items already in the list, the new one
        // is index 5, and that index is the one notified and scrolled to.
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        binding.rvChatList.scrollToPosition(mMessages.size() - 1);
        return msg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a picker is cancelled, the method returns early and the attachment panel stays
        // open.
        if (resultCode != RESULT_OK) {
            return;
        }
        binding.llAdd.getRoot().setVisibility(View.GONE);
        switch (requestCode) {
            case Constant.REQUEST_CODE_IMAGE: // 相册的图片
                sendImageMsg(UploadHelper.getImageAbsolutePath(this, data.getData()));
                break;
            // The camera case reads the file path from mCamareFile rather than from data. The two
            // other cases use the URI returned in data.
            case Constant.REQUEST_CODE_CAMARE: // 拍照
                sendImageMsg(mCamareFile.getAbsolutePath());
                break;
            case Constant.REQUEST_CODE_VIDEO: // 视频
                sendVideoMsg(UploadHelper.getImageAbsolutePath(this, data.getData()));
                break;
        }
    }

    @Override
    public void responseError(int errorCode, String msg) {
        super.responseError(errorCode, msg);
        // After the base handling, the presenter's error text is shown as a toast.
        showShortToast(msg);
    }

    /**
     * These three getters fulfil ChatView. getTopicId also serves StompListener, through the same
     * method.
     */
    @Override
    public String getCaseId() {
        return mCaseId;
    }

    @Override
    public String getTopicId() {
        return mTopicId;
    }

    @Override
    public StompService.StompBinder getStompBinder() {
        // This is null until onServiceConnected runs, and null again after onServiceDisconnected.
        return mStompBinder;
    }

    @Override
    public void getChatHistorySucess(ArrayList<Message> msgHistoryList) {
        // History goes in at index 0, so messages sent while it was loading stay after it. For
        // example, 2 local rows plus 10 history rows leave the local rows at positions 10 and 11.
        mMessages.addAll(0, msgHistoryList);
        mAdapter.notifyItemRangeInserted(0, msgHistoryList.size());
        binding.rvChatList.scrollToPosition(mMessages.size() - 1);
    }

    @Override
    public void hasNewMsg(String stompId, ChatMsgTextEntity chatMsgTextEntity) {
        // Both listener callbacks go through the same handling.
        testNewMsgReceive(stompId, chatMsgTextEntity);
    }

    /**
     * 话题上收到的聊天消息: 自己发出的标为已发送, 其他的加到列表
     */
    @Override
    public void testNewMsgReceive(String stompId, ChatMsgTextEntity chatMsgTextEntity) {
        Lg.i(TAG, "---testNewMsgReceive===" + stompId);
        ChatMsgTextEntity.BodyBean body = chatMsgTextEntity.getBody();
        if (!Constant.CHAT_MESSAGE.equals(chatMsgTextEntity.getEvent()) || body == null) {
            return;
        }
        // This is a linear search over all rows. Rows with a null uuid, such as history rows and
        // received rows, never match.
        for (int i = 0; i < mMessages.size(); i++) {
            Message msg = mMessages.get(i);
            if (msg.getUuid() != null && msg.getUuid().equals(chatMsgTextEntity.getId())) {
                // A match is the returning copy of a message you sent. It is marked SENT in place
                // rather than added a second time.
                msg.setSentStatus(MsgSendStatus.SENT);
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
        // Any other message is built with the same conversion used for history, so it follows the
        // same rules for side and type.
        mMessages.add(mChatPresenter.convertHistoryToMessage(
                new ChatHistoryEntity(body.getName(), body.getSender(), body.getText(), body.getTime())));
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        binding.rvChatList.scrollToPosition(mMessages.size() - 1);
    }

    /**
     * 收到的视频下载完成, 播放
     */
    @Override
    public void setVideoPath(String path) {
        // runOnUiThread lets this be called from a worker thread, such as at the end of a
        // download, and still opens the player on the main thread.
        runOnUiThread(() -> PublicUtils.openVideo(this, path));
    }

    private void onVideoClick(VideoMsgBody body) {
        // A remote video is downloaded first and played when setVideoPath is called. A local video
        // opens at once.
        if (body.getRemoteUrl() != null) {
            mChatPresenter.downloadVideo(body.getRemoteUrl());
        } else {
            PublicUtils.openVideo(this, body.getLocalPath());
        }
    }

    /**
     * 点语音播放 localPath (自己录的文件, 收到的是文件地址); 再点停止, 点另一条先停下正在放的
     */
    private void onAudioClick(AudioMsgBody body) {
        // This is checked before stopAudio clears mPlayingAudio. Tapping the row that is playing
        // only stops it. A tap on any other row stops the current sound and starts the new one.
        boolean playing = body == mPlayingAudio;
        stopAudio();
        if (playing) {
            return;
        }
        mAudioPlayer = new MediaPlayer();
        mPlayingAudio = body;
        // Playback starts from the prepared callback, because prepareAsync returns before the
        // source is ready.
        mAudioPlayer.setOnPreparedListener(MediaPlayer::start);
        // When playback ends, the player is released, so the next tap on the same row plays it
        // again from the start.
        mAudioPlayer.setOnCompletionListener(mp -> stopAudio());
        try {
            mAudioPlayer.setDataSource(body.getLocalPath());
            mAudioPlayer.prepareAsync();
        } catch (IOException e) {
            Lg.e(TAG, "---onAudioClick===", e);
            // If the source cannot be opened, the new player is released and nothing is left
            // playing.
            stopAudio();
        }
    }

    private void stopAudio() {
        if (mAudioPlayer != null) {
            // A released player cannot be used again, so each tap creates a new player.
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        // This is cleared even when there is no player, so the next tap is never taken as a stop.
        mPlayingAudio = null;
    }

    /**
     * 聊天列表: 每种消息一左一右两种行
     */
    private class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {

        // 下标是 viewType: MsgType 的序号 * 2, 对方的消息再加 1
        private final int[] mLayouts = {
                R.layout.item_text_send, R.layout.item_text_receive,
                R.layout.item_image_send, R.layout.item_image_receive,
                R.layout.item_video_send, R.layout.item_video_receive,
                R.layout.item_audio_send, R.layout.item_audio_receive};

        @Override
        public int getItemViewType(int position) {
            // For example, if IMAGE is the second MsgType, a received image gives 1*2+1 = 3 and
            // uses mLayouts[3], item_image_receive. mLayouts must follow MsgType's declaration
            // order, with two entries for each type.
            Message msg = mMessages.get(position);
            // A message with no type is shown as text.
            MsgType type = msg.getMsgType() == null ? MsgType.TEXT : msg.getMsgType();
            return type.ordinal() * 2 + (SIDE_RIGHT.equals(msg.getSenderId()) ? 0 : 1);
        }

        @NonNull
        @Override
        public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is used directly as the index into mLayouts.
            return new ChatViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(mLayouts[viewType], parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
            Message msg = mMessages.get(position);
            holder.name.setText(msg.getMsgName());
            // 历史消息和收到的消息没有 sentTime
            holder.time.setVisibility(msg.getSentTime() > 0 ? View.VISIBLE : View.GONE);
            holder.time.setText(Tools.timeToDate(msg.getSentTime()));
            if (holder.progress != null) {
                // Only some layouts have a progress bar, which is why it is null-checked. It shows
                // while the message is SENDING.
                holder.progress.setVisibility(msg.getSentStatus() == MsgSendStatus.SENDING ? View.VISIBLE : View.GONE);
            }
            MsgBody body = msg.getBody();
            if (body instanceof TextMsgBody) {
                holder.text.setText(((TextMsgBody) body).getMessage());
            } else if (body instanceof ImageMsgBody) {
                ImageMsgBody image = (ImageMsgBody) body;
                // If thumbUrl is set, it is used over thumbPath. Remote addresses load through
                // Tools.showUrlImage and local paths through Glide.
                String path = image.getThumbUrl() != null ? image.getThumbUrl() : image.getThumbPath();
                if (image.getThumbUrl() != null) {
                    Tools.showUrlImage(ChatActivity.this, path, holder.pic);
                } else {
                    Glide.with(ChatActivity.this).load(path).into(holder.pic);
                }
                // The full-screen viewer gets the tapped view and the same path, remote or local,
                // that the row loaded.
                holder.pic.setOnClickListener(v -> FullImageActivity.Companion.showFullImage(ChatActivity.this, v, path));
            } else if (body instanceof VideoMsgBody) {
                // Click listeners are set again on every bind, so a recycled row never acts on an
                // earlier message's body.
                holder.pic.setOnClickListener(v -> onVideoClick((VideoMsgBody) body));
            } else if (body instanceof AudioMsgBody) {
                int duration = ((AudioMsgBody) body).getDuration();
                // A duration of 0, as in history, shows nothing. For example, 7 shows as 7".
                holder.duration.setText(duration > 0 ? duration + "\"" : "");
                holder.audio.setOnClickListener(v -> onAudioClick((AudioMsgBody) body));
            }
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }

    /**
     * 各行共用的 id; 某种行没有的控件为 null
     */
    private static class ChatViewHolder extends RecyclerView.ViewHolder {
        /**
         * These stay null when a row's layout lacks the id. Every layout needs name and time,
         * because every bind uses them. The other views are used only by the body type whose
         * layout has them.
         */
        final TextView name;
        final TextView time;
        final ProgressBar progress;
        final TextView text;
        final ImageView pic;
        final TextView duration;
        final View audio;

        ChatViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.chat_item_name);
            time = itemView.findViewById(R.id.item_tv_time);
            progress = itemView.findViewById(R.id.chat_item_progress);
            text = itemView.findViewById(R.id.chat_item_content_text);
            pic = itemView.findViewById(R.id.bivPic);
            duration = itemView.findViewById(R.id.tvDuration);
            audio = itemView.findViewById(R.id.rlAudio);
        }
    }
}
