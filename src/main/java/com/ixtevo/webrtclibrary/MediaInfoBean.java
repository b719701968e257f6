/*
 * Holds the description of one media session as plain serializable data: identifiers, the
 * signalling server, TURN credentials, recording and expiry settings, alarm prompt settings,
 * participants with their recordings, and ICE servers. The outer class and its nested static types
 * only store values through getters and setters, and most of them also print themselves through
 * toString. None of them validates, converts or copies anything. The outer bean refers to one
 * SignalingBean and to lists of AlarmHintInfo, ParticipantsBean (each of which owns a list of
 * RecordsBean) and IceServersBean. In the play-back room further down, the whole bean goes to the
 * gateway callback, which hands it back from getMediaInfo.
 */
package com.ixtevo.webrtclibrary;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared here and on every nested type. A whole object graph can therefore be
 * written out, provided the List objects assigned to its fields are serializable implementations
 * themselves; otherwise writing it throws NotSerializableException.
 */
public class MediaInfoBean implements Serializable {

    /**
     * Returns the stored nested instance itself, so a change made through it shows up in this bean
     * and in its toString.
     */
    public SignalingBean getSignalingBean() {
        return signalingBean;
    }

    public void setSignalingBean(SignalingBean signalingBean) {
        this.signalingBean = signalingBean;
    }

    /**
     * Stays null until setSignalingBean is called; toString then prints signalingBean=null.
     */
    private SignalingBean signalingBean;
    /**
     * The alarm prompt settings. getList returns this same reference, so a caller that adds or
     * removes entries changes this bean.
     */
    private List<AlarmHintInfo> list;

    private String id;
    private String caseId;
    private String signalingServer;
    /**
     * Starts at -1, while every other int field starts at 0. Code that checks whether an alarm
     * type was ever supplied has to compare against -1, not 0.
     */
    private int alarmType = -1;//报警方式
    private String description;
    private String pin;
    private boolean record;
    private String creator;
    private String turnAddress;
    private String turnUser;
    private String turnPassword;
    /**
     * Stored exactly as given, with no check on sign or range. A bean that was never set holds 0.
     */
    private int publicLevel;
    private boolean save;
    /**
     * No unit conversion or validation happens here. The value stays 0 unless setExpirationSecond
     * is called.
     */
    private int expirationSecond;
    private String videoGroupId;
    private String publisher;
    private String msg1;
    private String msg2;
    private String msg3;
    private int status;
    private String secret;
    private String token;
    /**
     * Starts as an empty string rather than null, so getUnitName returns null only after an
     * explicit setUnitName(null).
     */
    private String unitName = "";

    /**
     * Starts null like iceServers below. Callers must handle null as well as an empty list.
     */
    private List<ParticipantsBean> participants;
    private List<IceServersBean> iceServers;


    @Override
    public String toString() {
        // Builds one line. String fields are wrapped in single quotes, and a null one prints as
        // 'null' (for example id='null'). Numbers, booleans, lists and nested beans are appended
        // raw, so lists and beans render through their own toString.
        return "MediaInfoBean{" +
                "id='" + id + '\'' +
                ", caseId='" + caseId + '\'' +
                ", signalingServer='" + signalingServer + '\'' +
                ", description='" + description + '\'' +
                ", pin='" + pin + '\'' +
                ", record=" + record +
                ", creator='" + creator + '\'' +
                ", turnAddress='" + turnAddress + '\'' +
                ", turnUser='" + turnUser + '\'' +
                ", turnPassword='" + turnPassword + '\'' +
                ", publicLevel=" + publicLevel +
                ", save=" + save +
                ", expirationSecond=" + expirationSecond +
                ", videoGroupId='" + videoGroupId + '\'' +
                ", publisher='" + publisher + '\'' +
                ", msg1='" + msg1 + '\'' +
                ", msg2='" + msg2 + '\'' +
                ", msg3='" + msg3 + '\'' +
                ", list=" + list +
                ", signalingBean=" + signalingBean +
                ", status=" + status +
                ", secret='" + secret + '\'' +
                ", token='" + token + '\'' +
                ", participants=" + participants +
                ", alarmType=" + alarmType +
                ", iceServers=" + iceServers +
                '}';
    }

    public List<AlarmHintInfo> getList() {
        return list;
    }

    /**
     * Stores the caller's list by reference without copying it, so later changes the caller makes
     * to that list are visible here.
     */
    public void setList(List<AlarmHintInfo> list) {
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getSignalingServer() {
        return signalingServer;
    }

    public void setSignalingServer(String signalingServer) {
        this.signalingServer = signalingServer;
    }

    /**
     * Returns -1 when no alarm type has been set.
     */
    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getPublicLevel() {
        return publicLevel;
    }

    public void setPublicLevel(int publicLevel) {
        this.publicLevel = publicLevel;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public int getExpirationSecond() {
        return expirationSecond;
    }

    public void setExpirationSecond(int expirationSecond) {
        this.expirationSecond = expirationSecond;
    }

    public String getVideoGroupId() {
        return videoGroupId;
    }

    public void setVideoGroupId(String videoGroupId) {
        this.videoGroupId = videoGroupId;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }

    public String getTurnAddress() {
        return turnAddress;
    }

    public String getTurnUser() {
        return turnUser;
    }

    public String getTurnPassword() {
        return turnPassword;
    }

    /**
     * The three TURN setters are independent of each other. Setting only the address leaves the
     * user and password as they were.
     */
    public void setTurnAddress(String turnAddress) {
        this.turnAddress = turnAddress;
    }

    public void setTurnUser(String turnUser) {
        this.turnUser = turnUser;
    }

    public void setTurnPassword(String turnPassword) {
        this.turnPassword = turnPassword;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored list reference, which may be null.
     */
    public List<ParticipantsBean> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ParticipantsBean> participants) {
        this.participants = participants;
    }

    public List<IceServersBean> getIceServers() {
        return iceServers;
    }

    public void setIceServers(List<IceServersBean> iceServers) {
        this.iceServers = iceServers;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Prompt texts and display settings for the alarm flow, held as entries of MediaInfoBean.list.
     * String fields default to null, and the int show-time and period fields default to 0. No unit
     * for these int values appears in this code, so none should be assumed.
     */
    public static class AlarmHintInfo implements Serializable {
        public String getSilenceAlarmTips() {
            return silenceAlarmTips;
        }

        public void setSilenceAlarmTips(String silenceAlarmTips) {
            this.silenceAlarmTips = silenceAlarmTips;
        }

        /**
         * tip前进后的提示信息
         */
        private String afterReceivingAlarmTips;

        /**
         * tip默认显示时间
         */
        private int receivedAlarmTipsShowTime;

        public int getReceivedAlarmTipsShowTime() {
            return receivedAlarmTipsShowTime;
        }

        public void setReceivedAlarmTipsShowTime(int receivedAlarmTipsShowTime) {
            this.receivedAlarmTipsShowTime = receivedAlarmTipsShowTime;
        }

        /**
         * Backed by hangupTipsShowTime, which is declared further down. Field order in the class
         * has no effect on the accessors.
         */
        public int getHangupTipsShowTime() {
            return hangupTipsShowTime;
        }

        public void setHangupTipsShowTime(int hangupTipsShowTime) {
            this.hangupTipsShowTime = hangupTipsShowTime;
        }

        public String getAfterReceivingAlarmTips() {
            return afterReceivingAlarmTips;
        }

        public void setAfterReceivingAlarmTips(String afterReceivingAlarmTips) {
            this.afterReceivingAlarmTips = afterReceivingAlarmTips;
        }

        /**
         * tip后挂断提示信息显示时间
         */
        private int hangupTipsShowTime;
        /**
         * The field and its accessors share this exact spelling. Renaming one without the others
         * would break the pairing.
         */
        private int wsKeepConnetTime;
        private String alarmTips;

        public int getWsKeepConnetTime() {
            return wsKeepConnetTime;
        }

        public void setWsKeepConnetTime(int wsKeepConnetTime) {
            this.wsKeepConnetTime = wsKeepConnetTime;
        }

        public String getAlarmTips() {
            return alarmTips;
        }

        public void setAlarmTips(String alarmTips) {
            this.alarmTips = alarmTips;
        }

        /**
         * 等待时提示信息
         */
        private String waitTips;
        /**
         * 等待时状态信息
         */
        private String waitStatus;
        /**
         * 警情中心的名称
         */
        private String alarmCenterName;
        /**
         * 报警中心的挂断提示信息
         */
        private String alarmPeopleHangup;
        /**
         * 坐席非空闲提示信息
         */
        private String seatBusy;
        /**
         * 坐席非空闲提示信息显示时间
         */
        private int seatBusyTipsShowTime;
        public String getWaitTips() {
            return waitTips;
        }

        public void setWaitTips(String waitTips) {
            this.waitTips = waitTips;
        }

        public String getWaitStatus() {
            return waitStatus;
        }

        public void setWaitStatus(String waitStatus) {
            this.waitStatus = waitStatus;
        }

        public String getAlarmCenterName() {
            return alarmCenterName;
        }

        public void setAlarmCenterName(String alarmCenterName) {
            this.alarmCenterName = alarmCenterName;
        }

        public String getAlarmPeopleHangup() {
            return alarmPeopleHangup;
        }

        public void setAlarmPeopleHangup(String alarmPeopleHangup) {
            this.alarmPeopleHangup = alarmPeopleHangup;
        }

        public String getSeatBusy() {
            return seatBusy;
        }

        public void setSeatBusy(String seatBusy) {
            this.seatBusy = seatBusy;
        }

        /**
         * Returns 0 when the value was never set, the same as every other int field in this class.
         */
        public int getSeatBusyTipsShowTime() {
            return seatBusyTipsShowTime;
        }

        public void setSeatBusyTipsShowTime(int seatBusyTipsShowTime) {
            this.seatBusyTipsShowTime = seatBusyTipsShowTime;
        }

        /**
         * The getter keeps the Is in its name and uses get instead of is. Under JavaBeans naming,
         * the property derived from this accessor pair is isUsePoliceApp.
         */
        public boolean getIsUsePoliceApp() {
            return isUsePoliceApp;
        }

        /**
         * Needs no this. prefix, because the parameter name differs from the field name.
         */
        public void setIsUsePoliceApp(boolean usePoliceApp) {
            isUsePoliceApp = usePoliceApp;
        }

        public boolean getAlarmDetailAfterHungUp() {
            return alarmDetailAfterHungUp;
        }

        public void setAlarmDetailAfterHungUp(boolean alarmDetailAfterHungUp) {
            this.alarmDetailAfterHungUp = alarmDetailAfterHungUp;
        }

        public int getWaitPeriod() {
            return waitPeriod;
        }

        public void setWaitPeriod(int waitPeriod) {
            this.waitPeriod = waitPeriod;
        }

        /**
         * False until setIsUsePoliceApp(true) is called.
         */
        private boolean isUsePoliceApp;
        /**
         * 挂断后显示详情界面
         */
        private boolean alarmDetailAfterHungUp;
        /**
         * 等待时间
         */
        private int waitPeriod;

        /**
         * 等待前的提示信息
         */
        private String silenceAlarmTips;

        @Override
        public String toString() {
            // Prints every field of this class, with strings quoted and ints and booleans raw.
            return "AlarmHintInfo{" +
                    "receivedAlarmTipsShowTime=" + receivedAlarmTipsShowTime +
                    ", hangupTipsShowTime=" + hangupTipsShowTime +
                    ", afterReceivingAlarmTips='" + afterReceivingAlarmTips + '\'' +
                    ", wsKeepConnetTime=" + wsKeepConnetTime +
                    ", alarmTips='" + alarmTips + '\'' +
                    ", waitTips='" + waitTips + '\'' +
                    ", waitStatus='" + waitStatus + '\'' +
                    ", alarmCenterName='" + alarmCenterName + '\'' +
                    ", alarmPeopleHangup='" + alarmPeopleHangup + '\'' +
                    ", seatBusy='" + seatBusy + '\'' +
                    ", seatBusyTipsShowTime=" + seatBusyTipsShowTime +
                    ", isUsePoliceApp=" + isUsePoliceApp +
                    ", alarmDetailAfterHungUp=" + alarmDetailAfterHungUp +
                    ", waitPeriod=" + waitPeriod +
                    ", silenceAlarmTips='" + silenceAlarmTips + '\'' +
                    '}';
        }
    }

    /**
     * Holds the connection settings for two signalling protocols side by side: STOMP (destination
     * and host) and XMPP (destination, host and domain), plus one shared port and two tags.
     * Nothing in this class ties protocolFlag to which of these fields are filled, so a reader
     * must check the flag and the fields separately.
     */
    public static class SignalingBean implements Serializable{

        private String protocolFlag;	//协议标识
        private String stompDestination;//订阅的路径地址
        private String stompHost;	//主机IP
        private String xmppDestination; //XMPP房间号
        private String xmppHost;
        private String domain; //XMPP  云会议房间的域名地址，普通视频请忽略
        /**
         * Holds 0 when no port was supplied. It is a plain int, so no null is possible here.
         */
        private int port;// 端口号
        private String compositeTag;
        private String videoTag;

        public String getCompositeTag() {
            return compositeTag;
        }

        public void setCompositeTag(String compositeTag) {
            this.compositeTag = compositeTag;
        }

        public String getVideoTag() {
            return videoTag;
        }

        public void setVideoTag(String videoTag) {
            this.videoTag = videoTag;
        }

        public String getProtocolFlag() {
            return protocolFlag;
        }

        public void setProtocolFlag(String protocolFlag) {
            this.protocolFlag = protocolFlag;
        }

        public String getStompDestination() {
            return stompDestination;
        }

        public void setStompDestination(String stompDestination) {
            this.stompDestination = stompDestination;
        }

        public String getStompHost() {
            return stompHost;
        }

        public void setStompHost(String stompHost) {
            this.stompHost = stompHost;
        }

        public String getXmppDestination() {
            return xmppDestination;
        }

        public void setXmppDestination(String xmppDestination) {
            this.xmppDestination = xmppDestination;
        }

        public String getXmppHost() {
            return xmppHost;
        }

        public void setXmppHost(String xmppHost) {
            this.xmppHost = xmppHost;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        @Override
        public String toString() {
            // Prints all nine fields, quoting the strings and appending port raw.
            return "SignalingBean{" +
                    "protocolFlag='" + protocolFlag + '\'' +
                    ", stompDestination='" + stompDestination + '\'' +
                    ", stompHost='" + stompHost + '\'' +
                    ", xmppDestination='" + xmppDestination + '\'' +
                    ", xmppHost='" + xmppHost + '\'' +
                    ", domain='" + domain + '\'' +
                    ", port=" + port +
                    ", compositeTag='" + compositeTag + '\'' +
                    ", videoTag='" + videoTag + '\'' +
                    '}';
        }
    }

    /**
     * One participant's user id together with the list of that participant's recording entries.
     */
    public static class ParticipantsBean implements Serializable {

        private String userId;
        private List<RecordsBean> records;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored list reference, which is null until setRecords is called.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        @Override
        public String toString() {
            // The records list renders through the list's own toString, which in turn uses
            // RecordsBean.toString for each entry.
            return "ParticipantsBean{" +
                    "userId='" + userId + '\'' +
                    ", records=" + records +
                    '}';
        }

        /**
         * The start and end times are kept as Strings and are never parsed here. Any ordering or
         * duration arithmetic must parse them first.
         */
        public static class RecordsBean implements Serializable{

            private String startTime;
            private String endTime;
            private String server;
            private String fileId;
            private String videoFile;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getServer() {
                return server;
            }

            public void setServer(String server) {
                this.server = server;
            }

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public String getVideoFile() {
                return videoFile;
            }

            public void setVideoFile(String videoFile) {
                this.videoFile = videoFile;
            }

            @Override
            public String toString() {
                return "RecordsBean{" +
                        "startTime='" + startTime + '\'' +
                        ", endTime='" + endTime + '\'' +
                        ", server='" + server + '\'' +
                        ", fileId='" + fileId + '\'' +
                        ", videoFile='" + videoFile + '\'' +
                        '}';
            }
        }
    }

    /**
     * One ICE server entry. urls is a single String rather than a list. This class defines no
     * toString, so MediaInfoBean.toString shows these entries in Object's default class-and-hash
     * form.
     */
    public static class IceServersBean implements Serializable{
        private String credential;

        private String urls;
        private String username;

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCredential() {
            return credential;
        }

        public void setCredential(String credential) {
            this.credential = credential;
        }
    }
}
