/*
 * One flat Gson message type shared by every signalling id. Each message fills only the fields its
 * id needs and leaves the rest null, zero or false. Gson reads and writes the fields directly, so
 * the accessors only show which fields this code sets or reads. By Gson's default, null fields are
 * left out of outgoing JSON, but primitives are always written: every sent message carries
 * position 0, isSeekable false and zero seek values unless they were set. Nested classes carry an
 * ICE candidate, a publisher's extra info, one room participant and one ICE server.
 */
package com.ixtevo.webrtclibrary;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * 信令实体：用 Gson 收发，字段名即 JSON 的键
 */
public class KurentoSignallingBean {

    /**
     * Holds the KurentoSignActionType name of the message, e.g. "joinRoom".
     */
    private String id;
    private String room;
    private String name;
    private String pin;
    private String role;
    private String sender;
    private String sdpOffer;
    private String sdpAnswer;
    private String result;
    private String compositeTag;
    private String videoTag;
    private Candidate candidate;
    private ExtraInfoBean extraInfo;
    /**
     * joinRoomAnswer / listParticipantsAnswer 为数组，newParticipantArrived / newGroupMemberArrived 为对象
     */
    private JsonElement data;
    /**
     * Converted to WebRTC servers by ConfigAndUtils.getIceServer.
     */
    private List<IceServersBean> iceServers;
    //回放
    private String player;
    private String videourl;
    private String protocol;
    private long position;
    /**
     * The JSON key is the field name "isSeekable", while the getter is isSeekable().
     */
    private boolean isSeekable;
    private long initSeekable;
    private long endSeekable;
    private long videoDuration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSdpOffer() {
        return sdpOffer;
    }

    public void setSdpOffer(String sdpOffer) {
        this.sdpOffer = sdpOffer;
    }

    public String getSdpAnswer() {
        return sdpAnswer;
    }

    public String getResult() {
        return result;
    }

    public void setCompositeTag(String compositeTag) {
        this.compositeTag = compositeTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public Candidate getCandidate() {
        return candidate;
    }

    public void setCandidate(Candidate candidate) {
        this.candidate = candidate;
    }

    public void setExtraInfo(ExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public JsonElement getData() {
        return data;
    }

    public List<IceServersBean> getIceServers() {
        return iceServers;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public boolean isSeekable() {
        return isSeekable;
    }

    public long getInitSeekable() {
        return initSeekable;
    }

    public long getEndSeekable() {
        return endSeekable;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * ice 候选：{candidate, sdpMid, sdpMLineIndex}
     */
    public static class Candidate {
        private String candidate;
        private String sdpMid;
        private int sdpMLineIndex;

        public Candidate(String candidate, String sdpMid, int sdpMLineIndex) {
            this.candidate = candidate;
            this.sdpMid = sdpMid;
            this.sdpMLineIndex = sdpMLineIndex;
        }

        public String getCandidate() {
            return candidate;
        }

        public String getSdpMid() {
            return sdpMid;
        }

        public int getSdpMLineIndex() {
            return sdpMLineIndex;
        }
    }

    /**
     * 指挥流人员附加信息
     */
    public static class ExtraInfoBean {
        private int publicLevel;
        private String videoGroupId;
        private String publisher;
        private String unitName;
        /**
         * There is no setter and no constructor argument for order, so it is 0 on objects built
         * here and only carries a value when read from received JSON.
         */
        private int order;

        /**
         * Leaves order at 0.
         */
        public ExtraInfoBean(int publicLevel, String videoGroupId, String publisher, String unitName) {
            this.publicLevel = publicLevel;
            this.videoGroupId = videoGroupId;
            this.publisher = publisher;
            this.unitName = unitName;
        }

        public String getVideoGroupId() {
            return videoGroupId;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getUnitName() {
            return unitName;
        }

        public int getOrder() {
            return order;
        }
    }

    /**
     * 房间内推流人员
     */
    public static class DataBean {
        private String name;
        private ExtraInfoBean extraInfo;

        public String getName() {
            return name;
        }

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }
    }

    /**
     * ice 服务器：{urls, username, credential}
     */
    public static class IceServersBean {
        /**
         * A single url string, passed as is to PeerConnection.IceServer.builder.
         */
        private String urls;
        private String username;
        private String credential;

        public String getUrls() {
            return urls;
        }

        public String getUsername() {
            return username;
        }

        public String getCredential() {
            return credential;
        }
    }
}
