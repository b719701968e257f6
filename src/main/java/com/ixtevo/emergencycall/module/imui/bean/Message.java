/*
 * A plain holder for one chat row. The chat list adapter reads it to choose the row layout and
 * fill it in.
 */
package com.ixtevo.emergencycall.module.imui.bean;

/**
 * 聊天列表里的一条消息. senderId 是显示的一边: "right" 是自己发的, "left" 是对方发的
 * (targetId 是另一边). uuid 是自己发出的消息的 id, 话题上收到同一 id 的消息即已发送.
 */
public class Message {

    private String uuid;
    private String senderId;
    private String targetId;
    private String msgName;
    /**
     * This is 0 for history rows and received rows. The list shows the time only when it is above
     * 0.
     */
    private long sentTime;
    /**
     * A null type is shown as text. Together with the side, the type picks the row layout.
     */
    private MsgType msgType;
    /**
     * SENDING shows a progress bar on rows whose layout has one.
     */
    private MsgSendStatus sentStatus;
    /**
     * The concrete subclass decides what the row shows, such as the text of a TextMsgBody or the
     * length of an AudioMsgBody.
     */
    private MsgBody body;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public MsgSendStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(MsgSendStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public MsgBody getBody() {
        return body;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // targetId and sentTime are left out of this text.
        return "Message{uuid='" + uuid + "', senderId='" + senderId + "', msgName='" + msgName
                + "', msgType=" + msgType + ", sentStatus=" + sentStatus + ", body=" + body + "}";
    }
}
