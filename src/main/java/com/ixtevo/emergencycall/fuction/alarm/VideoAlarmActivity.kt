/*
 * Runs a two-way video alarm call for one case, with a text, image and address chat beside it.
 * initData reads a serialized MediaInfoBean from the launching intent. It then starts WebRTC
 * send-receive video, fills the waiting banner, and starts and binds StompService for the case id,
 * so incoming chat arrives through hasNewMsg. Chat goes out and comes back through
 * VideoCallPresenter, which calls chatHasNewMsg, sendMsgSuccess and responseError; received
 * entries land in an in-memory list that the inner ChatListAdapter reads. EventBus messages
 * filtered by case id mark the call answered, end it, or restart the STOMP service, and the
 * hang-up paths all go through stopCall, which finishes the activity one second later.
 */
package com.ixtevo.emergencycall.fuction.alarm

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.bean.ChatMsgTextEntity
import com.ixtevo.emergencycall.databinding.ActivityVideoAlarmBinding
import com.ixtevo.emergencycall.module.webrtcController.WebRtcEventCallback
import com.ixtevo.emergencycall.module.webrtcController.WebRtcManager
import com.ixtevo.emergencycall.presenter.VideoCallPresenter
import com.ixtevo.emergencycall.presenter.VideoCallView
import com.ixtevo.emergencycall.servers.StompService
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.emergencycall.utils.KeyBoardUtils
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.PublicUtils
import com.ixtevo.emergencycall.utils.SpHelper
import com.ixtevo.emergencycall.utils.Tools
import com.ixtevo.emergencycall.utils.UploadHelper
import com.ixtevo.emergencycall.utils.VersionUpdataHelper
import com.ixtevo.webrtclibrary.MediaInfoBean
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class VideoAlarmActivity : BaseActivity(), WebRtcEventCallback, VideoCallView,
    StompService.StompListener {

    /**
     * Inflated in setViewGroup. initView and initData both read it, so it must be set before
     * either runs.
     */
    private lateinit var binding: ActivityVideoAlarmBinding
    /**
     * Set once in initData. Its caseId and id tag every outgoing chat message and name the STOMP
     * topic; while it is null the ?.run blocks skip video, chat and service setup.
     */
    private var mMediaInfoBean: MediaInfoBean? = null

    private var mChatListAdapter: ChatListAdapter? = null
    private lateinit var mWebRtcManager: WebRtcManager
    private lateinit var mVideoCallPresenter: VideoCallPresenter
    /**
     * Set when the bound StompService connects and cleared on disconnect; onDestroy detaches the
     * listener through it before unbinding.
     */
    private var mStompBinder: StompService.StompBinder? = null

    override fun setViewGroup(): ViewGroup {
        // Keeps the screen on for as long as this call window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityVideoAlarmBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // The button reads as cancel until videoCallAnswered swaps it to the hang-up label.
        binding.videoAlarmHangupTv.text = "取消"
        binding.videoAlarmHangupIv.setOnClickListener {
            showStopVideoDialog(null)
        }
        binding.videoAlarmChatIv.setOnClickListener {
            // The chat and location buttons open the same input box; the hint string passed in
            // decides which send mode the box is in.
            showKeyBoard(hintMsg)
        }
        binding.videoAlarmLocIv.setOnClickListener {
            showKeyBoard(hintLoc)
        }
        binding.videoAlarmMsgSendBtn.setOnClickListener {
            sendTextMsg()
        }
        binding.videoAlarmPicIv.setOnClickListener {
            // Only a fully granted request opens the picker, with request code 111, which
            // onActivityResult matches; a denial does nothing.
            XXPermissions.with(this@VideoAlarmActivity).permission(
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            ).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        UploadHelper.selectImageFromStore(this@VideoAlarmActivity, 111)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {

                }
            })

        }

        // Tapping a chat row hides the list; tapping the large video frame shows it again.
        binding.videoAlarmLv.setOnItemClickListener { _, _, _, _ ->
            binding.videoAlarmLv.visibility = View.GONE
        }
        binding.videoAlarmBaseFl.setOnClickListener {
            binding.videoAlarmLv.visibility = View.VISIBLE
        }
        binding.videoAlarmSwitchCameraIv.setOnClickListener {
            mWebRtcManager.switchCamera()
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        mMediaInfoBean = intent.getSerializableExtra("VIDEO_CASE_INFO") as MediaInfoBean
        Lg.i(TAG, "---mediaInfoBean===$mMediaInfoBean")
        // The base frame and the front frame are handed to the manager as the two video surfaces.
        mWebRtcManager = WebRtcManager(this, binding.videoAlarmBaseFl, binding.videoAlarmFrontFl)
        mVideoCallPresenter = VideoCallPresenter(this)
        // The presenter reports back through this activity as its VideoCallView.
        mVideoCallPresenter.mVideoCallView = this
        mChatListAdapter = ChatListAdapter(this, 0)
        binding.videoAlarmLv.adapter = mChatListAdapter
        // For a person-to-person call setTipView calls videoCallAnswered straight away, so the
        // waiting banner is skipped.
        setTipView()
        initWebRtc()
        topicAlarmId()
    }

    private fun setTipView() {
        if (isC2CvideoCall()) {
            videoCallAnswered()
        } else {
            mMediaInfoBean?.run {
                // Only the first entry of the bean's list feeds the banner texts.
                list?.get(0).apply {
                    this?.let {
                        binding.videoAlarmProcessCenterNameTv.text = it.alarmCenterName
                        binding.videoAlarmProcessCenterProgressTv.text = it.waitStatus
                        binding.videoAlarmProcessCenterLocTv.text = it.waitTips
                    }
                }
            }
        }
    }

    private fun initWebRtc() {
        mMediaInfoBean?.run {
            // Starts video in send-and-receive mode; the callback that receives isLeaved is
            // registered right after.
            mWebRtcManager.startVideo(this, WebRtcManager.WEBRTC_TYPE_SENDRECV)
            mWebRtcManager.setWebRtcCallback(this@VideoAlarmActivity)
        }
    }

    private fun topicAlarmId() {
        mMediaInfoBean?.run {
            // Starts the service for this case id, then binds it, so mStompConnection can register
            // this activity as the STOMP message listener.
            StompService.startStompService(this@VideoAlarmActivity, caseId)
            val serviceIntent = Intent(this@VideoAlarmActivity, StompService::class.java)
            bindService(serviceIntent, mStompConnection, BIND_AUTO_CREATE)
        }
    }

    private fun sendTextMsg() {
        val msg = binding.videoAlarmMsgInputEt.text.toString().trim()
        // Blank input is ignored and the input box stays open.
        if (msg.isEmpty()) return
        // In location mode sendAddressMsg reads the input again and wraps it with the current
        // address.
        if (!isMsgType) {
            sendAddressMsg()
            return
        }
        mMediaInfoBean?.run {
            mVideoCallPresenter.sendChatMsg(
                msg, caseId, id
            )
        }
    }

    private var mStopVideoDialog: VersionUpdataHelper.CustomDialog? = null

    /**
     * A null or empty msg falls back to the default prompt. The isShowing check stops a second
     * dialog from stacking while one is open.
     */
    private fun showStopVideoDialog(msg: String?) {
        if (mStopVideoDialog?.isShowing == true) return
        val show = if (msg.isNullOrEmpty()) {
            "是否退出视频？"
        } else msg
        val builder = VersionUpdataHelper.CustomDialog.Builder(this)
        builder.apply {
            setMessage(show)
            setNegativeButton("不结束") { dialog, which ->
                dialog.dismiss()
            }
            setPositiveButton("结束") { dialog, which ->
                dialog.dismiss()
                stopCall()
                Lg.i(TAG, "---showExitDialog===stop===")
            }
            mStopVideoDialog = create()?.apply {
                setCancelable(true)
                // The dialog is shown only while the activity is not destroyed.
                if (!this@VideoAlarmActivity.isDestroyed) this.show()
            }
        }
    }

    private fun stopCall() {
        // stopVideo is posted to the UI thread because isLeaved calls stopCall from a background
        // thread.
        runOnUiThread { mWebRtcManager.stopVideo() }
        PublicUtils.playAssetMusic(R.raw.wechat_video)
        mVideoCallPresenter.videoCallHangup()
        // mHandle was built on the main thread, so finish runs there 1000 ms after the hang-up
        // request.
        mHandle.postDelayed({
            finish()
        }, 1000)
    }


    private fun isC2CvideoCall(): Boolean {
        // A person-to-person call is marked by msg1 holding this exact string.
        return mMediaInfoBean?.msg1 == "IS_C2C_CALL"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only non-OK results go to super; OK results with other request codes are consumed here.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (requestCode == 111) {
            // The picked image Uri is resolved to a file path and handed to the presenter to send.
            UploadHelper.getImageAbsolutePath(this, data?.data).run {
                mVideoCallPresenter.sendImageMsg(this)
            }

        }
    }

    override fun finish() {
        super.finish()
        mHandle.removeMessages(0)
    }

    override fun onBackPressed() {
        // Back first closes the open chat input; only when it is closed does back ask whether to
        // end the call.
        if (isKeyBoardShow) {
            hideKeyBoard()
            return
        }
        showStopVideoDialog(null)
    }

    override fun videoCallAnswered() {
        Lg.i(TAG, "---videoCallAnswered===")
        // Reached from setTipView for person-to-person calls, or from EVENT_ALARM_TIPS_NOTICE for
        // this case.
        mCallAnswered = true
        binding.videoAlarmHangupTv.text = "挂断"
        binding.videoAlarmTopTipCl.visibility = View.GONE
        mMediaInfoBean?.run {
            list?.get(0).apply {
                this?.let {
                    // The post-answer timer tips are shown only for alarm-centre calls, not for
                    // person-to-person calls.
                    if (!isC2CvideoCall()) {
                        binding.videoAlarmSTTV.setAlarm(false)
                        binding.videoAlarmSTTV.setTimeText(
                            it.afterReceivingAlarmTips,
                            it.receivedAlarmTipsShowTime
                        )
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventMainThread(eventBusMessage: EventBusMessage) {
        Lg.i(TAG, "---eventBusMessage===${eventBusMessage.code}")
        when (eventBusMessage.code) {
            EventBusHelper.RECEIVE_MESSAGE_CODE -> {
                eventBusMessage.chatMsgTextEntity?.run {
                    // Messages without a case id, or for another case, are dropped.
                    if (!TextUtils.isEmpty(caseId)) {
                        if (caseId == this@VideoAlarmActivity.getCaseId()) {
                            mVideoCallPresenter.receiveNewMessage(this)
                        }
                    }
                }
            }
            EventBusHelper.EVENT_ALARM_TIPS_NOTICE -> {
                // For this event the case id arrives in str2, whereas the end and busy events
                // carry it in message.
                if (mMediaInfoBean?.caseId == eventBusMessage.str2) {
                    videoCallAnswered()
                }
            }
            EventBusHelper.ALARM_END_CLOSE_A -> {
                if (!TextUtils.isEmpty(eventBusMessage.message) && eventBusMessage.message == getCaseId()) {
                    stopCall()
                }
            }
            EventBusHelper.ALARM_BUSY_CLOSE_A -> {
                if (!TextUtils.isEmpty(eventBusMessage.message) && eventBusMessage.message == getCaseId()) {
                    Lg.i(TAG, "---接警台繁忙===" + eventBusMessage.str2)
                    // A busy centre ends the call after 4000 ms, and stopCall adds 1000 ms more,
                    // so the window closes about 5 s later.
                    mHandle.postDelayed(
                        { stopCall() }, 4000
                    )
                }
            }

            EventBusHelper.EVENT_ALARM_CGANGE_NAME -> {
                binding.videoAlarmProcessCenterNameTv.text = eventBusMessage.message
            }

            // After the network comes back, the STOMP service is started again for the same case.
            EventBusHelper.NETWORK_IS_CONNECTED -> {
                StompService.startStompService(
                    this@VideoAlarmActivity, mMediaInfoBean?.caseId
                )
            }
            else -> super.onEventMainThread(eventBusMessage)
        }
    }

    override fun isLeaved() {
        Lg.i(TAG, "---isLeaved===" + Thread.currentThread().name)
        if (isC2CvideoCall()) {
            showShortToast("对方已挂断")
            // Inside stopCall, stopVideo and finish are routed back to the main thread through
            // runOnUiThread and mHandle.
            Thread {
                stopCall()
            }.start()
        }
    }

    override fun responseError(code: Int, msg: String?) {
        super.responseError(code, msg)
        showShortToast(msg)
    }

    override fun chatHasNewMsg(msgTextEntity: ChatMsgTextEntity, filePath: String?) {
        // Login notices are not added to the chat list.
        if (msgTextEntity.event == "CHAT_LOGIN") return
        val body = msgTextEntity.body
        // A sent image, marked by [/img], is shown as a confirmation naming only the file name of
        // filePath.
        if (!TextUtils.isEmpty(body.text) && body.text.contains("[/img]")) {
            body.text = "照片材料“${File(filePath).name}”发送成功"
        }
        // For a revoke, body.text holds the id of the target message. If body.text is "42", the
        // entry whose body.id is 42 is zeroed, marked revoked and redrawn in place, and nothing is
        // appended; with no match, the revoke entity itself is appended.
        if (msgTextEntity.event.contains("CHAT_REVOKE")) {
            mChatMsgTextEntityList.forEach {
                if (it.body.id != null && it.body.id.toString() == body.text) {
                    it.body.id = 0L
                    it.event = "CHAT_REVOKE" //撤回消息
                    mChatListAdapter!!.notifyDataSetChanged()
                    return
                }
            }
        }
        addChatListEntity(msgTextEntity)
    }

    /**
     * The two hint strings double as mode keys: showKeyBoard compares against hintMsg to set
     * isMsgType.
     */
    private val hintMsg = "请输入消息内容"
    private val hintLoc = "请输入详细地址,小区,门牌号等信息"
    private var isMsgType = true

    private fun showKeyBoard(hint: String) {
        isMsgType = hint == hintMsg
        binding.videoAlarmMsgInputEt.hint = hint
        binding.videoAlarmBottomControlCl.visibility = View.GONE
        binding.videoAlarmMsgInputCl.visibility = View.VISIBLE
        // The bottom controls are hidden while the input bar is shown, and focus plus the soft
        // keyboard go to the input field.
        binding.videoAlarmMsgInputEt.isFocusable = true//设置输入框可聚焦
        KeyBoardUtils.openKeybord(binding.videoAlarmMsgInputEt, this)
        binding.videoAlarmMsgInputEt.requestFocus()
        isKeyBoardShow = true
    }

    override fun sendMsgSuccess() {
        // The input is cleared and closed only after the presenter reports a successful send.
        binding.videoAlarmMsgInputEt.setText("")
        hideKeyBoard()
    }

    private fun hideKeyBoard() {
        binding.videoAlarmBottomControlCl.visibility = View.VISIBLE
        binding.videoAlarmMsgInputCl.visibility = View.GONE
        KeyBoardUtils.closeKeybord(this)
        isKeyBoardShow = false
    }

    /**
     * Read by onBackPressed to decide whether back closes the input or asks to end the call.
     */
    private var isKeyBoardShow = false

    private fun sendAddressMsg() {
        // The address comes from the application's last known location. Province, city, district
        // and street are joined, and the typed detail goes in parentheses, all inside
        // [address]…[/address].
        val mapLocation = EmergencyApplication.mapLocation
        val address =
            "${mapLocation?.province}${mapLocation?.city}${mapLocation?.district}${mapLocation?.street}"
        val addMsg = "[address]" + address + "(${binding.videoAlarmMsgInputEt.text.toString()
            .trim()})" + "[/address]"
        Lg.i(TAG, "sendAddressMsg: $addMsg")
        mMediaInfoBean?.run {
            mVideoCallPresenter.sendChatMsg(addMsg, caseId, id)
        }
        hideKeyBoard()
    }

    private var mCallAnswered = false
    /**
     * Created during construction on the main thread, so every runnable posted here runs on the
     * main thread.
     */
    private val mHandle = Handler()

    /**
     * Backing data for ChatListAdapter; appends go through the UI thread before
     * notifyDataSetChanged.
     */
    private val mChatMsgTextEntityList = ArrayList<ChatMsgTextEntity>()
    private fun addChatListEntity(entity: ChatMsgTextEntity) {
        runOnUiThread {
            binding.videoAlarmLv.visibility = View.VISIBLE
            mChatMsgTextEntityList.add(entity)
            mChatListAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown closes the signalling, detaches the STOMP listener, then unbinds the service
        // bound in topicAlarmId.
        mWebRtcManager.closeSignStomp()
        mStompBinder?.setMessageListener(null)
        unbindService(mStompConnection)
    }

    private val mStompConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Lg.i(TAG, "---onServiceConnected===")
            // The binder is cast to StompBinder and this activity is registered to receive
            // hasNewMsg.
            mStompBinder = iBinder as StompService.StompBinder
            mStompBinder?.setMessageListener(this@VideoAlarmActivity)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Lg.i(TAG, "---onServiceDisconnected===")
            mStompBinder = null
        }
    }

    override fun getCaseId(): String {
        // When the bean is null this returns the text "null", not an empty string.
        return mMediaInfoBean?.caseId.toString()
    }

    override fun getId(): String {
        return mMediaInfoBean?.id.toString()
    }

    /**
     * STOMP messages go to the presenter without the case-id check that the EventBus path applies.
     */
    override fun hasNewMsg(stompId: String, chatMsgTextEntity: ChatMsgTextEntity) {
        mVideoCallPresenter.receiveNewMessage(chatMsgTextEntity)
    }

    override fun getTopicId(): String {
        // Unlike getCaseId, a missing bean gives an empty string here.
        return mMediaInfoBean?.run {
            caseId
        } ?: ""
    }

    override fun chatIsLogout() {}


    /**
     * The ArrayAdapter's own storage is unused; count and rows come from mChatMsgTextEntityList.
     */
    inner class ChatListAdapter(context: Context?, resource: Int) :
        ArrayAdapter<ChatMsgTextEntity>(context!!, resource) {

        override fun getCount(): Int {
            return mChatMsgTextEntityList.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A new row is inflated on every call; convertView is not reused. Each branch below
            // makes only its own text views visible.
            val view = LayoutInflater.from(context).inflate(R.layout.item_video_chat, null)
            val timeTv: TextView = view.findViewById(R.id.item_video_chat_time)
            val msgLeftTv: TextView = view.findViewById(R.id.item_video_chat_msg_left)
            val msgRightTv: TextView = view.findViewById(R.id.item_video_chat_msg_right)
            val msgCenterTv: TextView = view.findViewById(R.id.item_video_chat_msg_center)
            mChatMsgTextEntityList[position].apply {
                if (event == "CHAT_LOGIN") {//登录
                    msgLeftTv.visibility = View.VISIBLE
                    // Login rows show text only when the sender is "system" and is not the current
                    // user.
                    if (from != SpHelper.getInstance().userId && from == "system") {
                        Lg.i(TAG, "---system===" + body.text)
                        msgLeftTv.text = body.text
                    }
                } else if (event == "CHAT_MESSAGE" || event == "CHAT_TEST") {
                    // The user's own messages go on the right with a time formatted by
                    // Tools.dateToTime; others go on the left with the raw time string.
                    if (SpHelper.getInstance().userId == body.sender) {
                        msgRightTv.visibility = View.VISIBLE
                        msgRightTv.text = body.text
                        timeTv.text = Tools.dateToTime(body.time)
                        timeTv.visibility = View.VISIBLE
                    } else {
                        msgLeftTv.visibility = View.VISIBLE
                        msgLeftTv.text = body.text
                        timeTv.text = body.time
                        timeTv.visibility = View.VISIBLE
                    }
                } else if (event == "CHAT_REVOKE") {
                    // A revoked message becomes a centred notice, with the side bubbles hidden.
                    msgCenterTv.visibility = View.VISIBLE
                    msgRightTv.visibility = View.GONE
                    msgLeftTv.visibility = View.GONE
                    timeTv.visibility = View.VISIBLE
                    msgCenterTv.text = "对方撤回了一条消息"
                    timeTv.text = body.time
                }
            }
            return view
        }
    }


    companion object {
        private const val TAG = "VideoAlarmActivity"
    }
}
