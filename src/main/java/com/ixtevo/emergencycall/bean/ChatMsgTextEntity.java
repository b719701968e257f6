/*
 * Holds one chat message of a case's chat topic. The visible content is in the nested BodyBean,
 * and the outer fields say who sent it, what kind of event it is and which case it belongs to.
 */
package com.ixtevo.emergencycall.bean;

/**
 * 聊天消息,即 /topic/chat.message.{caseId} 上收发的 json:
 * {"from","event","body":{"sender","text","name","time","id"},"caseId","id"}
 */
public class ChatMsgTextEntity {
    /**
     * The constructor does not set this field; only setId does. ChatActivity compares it with the
     * uuid of a message it sent, and a match marks that message as sent.
     */
    private String id;
    private String from;
    /**
     * ChatActivity handles a message only when this equals Constant.CHAT_MESSAGE and the body is
     * not null. Other events on the topic are dropped.
     */
    private String event;
    private BodyBean body;
    private String caseId;

    public ChatMsgTextEntity(String from, String event, BodyBean body, String caseId) {
        this.from = from;
        this.event = event;
        this.body = body;
        this.caseId = caseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public BodyBean getBody() {
        return body;
    }

    public String getCaseId() {
        return caseId;
    }

    /**
     * 消息内容; id 是消息的序号,撤回后置为 0
     */
    public static class BodyBean {
        private String sender;
        private String text;
        private String name;
        private String time;
        /**
         * This is a boxed Long, so it is null until setId is called. The constructor leaves it
         * unset.
         */
        private Long id;

        public BodyBean(String sender, String text, String name, String time) {
            this.sender = sender;
            this.text = text;
            this.name = name;
            this.time = time;
        }

        public String getSender() {
            return sender;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }
}
