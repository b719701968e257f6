/*
 * A single mutable event object serves every event type posted on EventBus. The int code says what
 * happened, and a fixed set of payload slots (strings, flags, time, type, STOMP and chat entities,
 * map and media objects) carries the data. Each constructor fills only a subset of those slots,
 * and setters fill the rest. Any slot not set stays null or false, except time and type, which
 * start at -1. The (String) and (int) constructors chain to (int, String), supplying code -1 or
 * message "" respectively. toString prints every slot, which makes a posted event easy to log in
 * full.
 */
package com.ixtevo.emergencycall.tools.eventbus;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Tip;
import com.ixtevo.emergencycall.bean.ChatMsgTextEntity;
import com.ixtevo.emergencycall.bean.DeviceEvent;
import com.ixtevo.emergencycall.bean.StompMessageEntity;
import com.ixtevo.emergencycall.module.imui.bean.MessageInfo;
import com.ixtevo.webrtclibrary.MediaInfoBean;

/**
 * EventBus消息传递封装类
 */

public class EventBusMessage {
    //智能接线员部分常量
    public static final int OR_SWITCH_LOCATION = 18689;
    /**
     * The three payment result codes are consecutive, 18998 to 19000.
     */
    public static final int WX_PAY_CANCEL = 18998;
    public static final int WX_PAY_ERROR = 18999;
    public static final int WX_PAY_FINISHED = 19000;
    /**
     * The 18xxx block and the 11000 pair share one int space with EventBusHelper's codes, and they
     * must not collide with those or with each other.
     */
    public static final int UPDATA_ALL_SERVICE = 18681;//更新紧急服务首页
    public static final int BACK_FRIEND_DETAIL = 18677;//更新好友页面
    public static final int UPDATA_FRENDSAFING = 18676;//更新安全状态

    public static final int SAVE_ALL_URL_MAP = 18678;//登录聊天支付

    public static final int UPDATA_FRENDSAFING_LIST = 18679;//更新好友
    public static final int UPDATA_MAP = 18680;//更新地图标签

    public static final int HOME_SIDE_STATUES = 18682;//右上角好友状态
    public static final int UPDATA_ALL_MODO_SERVICE = 18690;//更多服务统一
    public static final int UPLOAD_UPDATE_THE = 18683;//上报位置统一
    public static final int UPLOAD_HOME_RED = 18684;//首页更多安全圈统一
    public static final int SHOW_VIDEO_CAHT = 18685;
    public static final int UPDATA_VIDEO_SAFE_TIME = 18686;//有新的时间统一

    public static final int SHOW_VIDEO_RECORD_DETAIL = 18688;//视频通话详情历史找到视频通话

    public static final int COAST_SAFE_GEGIN_VIEO = 18691;//取消出发成功更新安全圈列表
    public static final int UPDATE_FRIEND_NEWS_NAME = 18692;
    public static final int LEAVE_POLICE_PAGE = 18693;
    public static final int LEAVE_ALL_MODEL = 18694;
    public static final int SEND_ALL_BLOCK_WINDOW = 18695;//添加选中的家庭
    /**
     * Shares its trailing comment with the constants beside it, yet each has its own value, and
     * subscribers compare only the value.
     */
    public static final int UPDATA_GROUP_LIST_FRAGMENT = 18696;//添加选中的家庭
    public static final int UPDATA_GROUP_MANAGER_LIST = 18697;//添加选中的家庭

    public static final int UPDATA_MY_GROUP_BACK_JOINS = 18698;//刷新我的家庭

    public static final int UPDATA_SAFE_GROUP_IN_S = 18699;
    public static final int SELECT_LOCAIION_FOR_MAP = 18701;//首页点击跳转地图
    public static final int SEND_HOME_GO_All = 18700;//更新地图出行方式统一
    public static final int SEARCH_SITE_SELECT = 18708;//选择地址
    public static final int SEND_LOCATION_FOR_ADD_GROUP = 18707;//选择地址用作加群
    public static final int ADD_GATHER_SUCCESS = 18709;//加群成功
    public static final int GATHER_SIGN_SUCCESS = 18710;

    public static final int GATHER_TEAM_NONE = 18711;//加群成功刷新群响应
    public static final int UPLOAD__RED_CHAT = 18712;//添加红点
    public static final int UPDATA_SAFE_STATUS_GATHER = 18713;//->改变地图的状态和安全圈列表
    public static final int UPDATE_LOCATION = 18714;//->开启位置上传
    public static final int UPDATE_LOCATION_STOP = 18715;//->停止位置上传
    public static final int UPDATE_TEAM_MANAGER = 18716;
    public static final int UPDATE_TEAM_GOING_NAME = 18717;//->修改群名称
    public static final int UPDATE_WARNING_TONES = 18718;//->修改报警音游戏
    public static final int WARNING_TONES_PLAY_MUSIC = 18719;//->播放声音
    public static final int WARNING_SETTING_NSME = 18720;//->返回报警声音名称
    public static final int UPDATE_CLUE_DETAIL_LOCATION = 18721;//->报警线索的详情锁定到具体位置
    public static final int MSG_CHAT_STOP_SEND = 18722;
    public static final int GATHER_BACK_ALL = 18724;
    public static final int UPDATE_GRAPER_LIST = 18726;
    public static final int CHANGE_TEAM_NAME = 18728;
    public static final int CLOSE_MAIN_CONFILOCATION = 18730;//->关闭设置位置
    public static final int SAFE_TRIP_STOPED = 18732;//旅程开启已结束
    public static final int CLOSR_SHOE_PHOTO = 18735;//关闭选择相册


    /**
     * These two codes sit apart from the 18xxx block.
     */
    public static final int VERIFY_IS_FINISHED = 11000;//验证码校验成功
    public static final int NEED_TO_VERIFY = 11001;

    //界面带入数据的事件总线

    private DeviceEvent deviceEvent;//视频监控结构体

    /**
     * Set by every constructor; despite the comment, it holds success and action codes as well as
     * errors, and it is what subscribers switch on.
     */
    private int code;//错误码
    private String message;//消息文本
    /**
     * extra2 to extra5 are exposed as getStr2 to getStr5; only extra2 can be set through a
     * constructor.
     */
    private String extra2;//保留字段
    private String extra3;//保留字段
    private String extra4;//保留字段
    private String extra5;//保留字段
    /**
     * flag1 is set by the (int, Boolean) constructor or setB1; flag2 only by setB2.
     */
    private boolean flag1;//true/false
    private boolean flag2;//true/false
    /**
     * -1 marks "not set"; only the four-argument constructor or the setters change these two
     * fields.
     */
    private long time = -1;//时间
    private int type = -1;//类型
    /**
     * Set only by the (int, String, ChatMsgTextEntity) constructor or setStompId.
     */
    private String stompId;//Stomp定时器ID
    private String friendId;//发送给好友的Id
    private ChatMsgTextEntity chatMsgTextEntity;//好友相关消息实体类
    private StompMessageEntity entity;//消息实体类
    private Tip tip;//地图定位TIP
    private MessageInfo messageInfo;//聊天窗口对象
    private MediaInfoBean mMediaInfoBean;//视频通话窗口对象
    private AMapLocation mAMapLocation;//导航对象


    public StompMessageEntity getEntity() {
        return entity;
    }

    public ChatMsgTextEntity getChatMsgTextEntity() {
        return chatMsgTextEntity;
    }

    public void setChatMsgTextEntity(ChatMsgTextEntity chatMsgTextEntity) {
        this.chatMsgTextEntity = chatMsgTextEntity;
    }

    /**
     * The only constructor carrying a MessageInfo, and its argument order (code, object, text)
     * differs from the others.
     */
    public EventBusMessage(int code, MessageInfo messageInfo, String message) {
        this.code = code;
        this.messageInfo = messageInfo;
        this.message = message;
    }

    /**
     * @param code    错误码
     * @param message 消息id
     */
    public EventBusMessage(int code, String message) {
        // Both the (String) and (int) constructors chain here.
        this.code = code;
        this.message = message;
    }

    public EventBusMessage(int code, String stompId, ChatMsgTextEntity chatMsgTextEntity) {
        this.code = code;
        this.stompId = stompId;
        this.chatMsgTextEntity = chatMsgTextEntity;
    }

    /**
     * @param code 错误码
     * @param flag 保留标志1
     */
    public EventBusMessage(int code, Boolean flag) {
        // The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed into flag1.
        this.code = code;
        this.flag1 = flag;
    }

    /**
     * @param code
     * @param message
     * @param extra2  保留字段2
     */
    public EventBusMessage(int code, String message, String extra2) {
        // The third argument lands in extra2, which is read through getStr2.
        this.code = code;
        this.message = message;
        this.extra2 = extra2;
    }

    public EventBusMessage(int code, DeviceEvent deviceEvent) {
        this.code = code;
        this.deviceEvent = deviceEvent;
    }

    /**
     * Used by EventBusHelper for STOMP send and receive and for sendEventBusMessage(int,
     * StompMessageEntity).
     */
    public EventBusMessage(int code, StompMessageEntity entity) {
        this.code = code;
        this.entity = entity;
    }

    /**
     * 发送附带消息的事件： javabean,parment
     *
     * @param code
     * @param message
     * @param time
     * @param type
     */
    public EventBusMessage(int code, String message, long time, int type) {
        // The only constructor that sets time and type together.
        this.code = code;
        this.message = message;
        this.time = time;
        this.type = type;
    }

    public EventBusMessage(String message) {
        // Uses code -1, which matches no defined constant.
        this(-1, message);
    }

    public EventBusMessage(int code) {
        // Supplies "" rather than null, so getMessage() is non-null for code-only events.
        this(code, "");
    }

    public int getCode() {
        return code;
    }

    public void setB2(boolean flag2) {
        this.flag2 = flag2;
    }

    public boolean isB2() {
        return flag2;
    }

    public Tip getTip() {
        return tip;
    }

    public void setTip(Tip tip) {
        this.tip = tip;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    /**
     * The accessor names use strN and bN while the fields use extraN and flagN; both name the same
     * slot.
     */
    public String getStr3() {
        return extra3;
    }

    public void setStr3(String extra3) {
        this.extra3 = extra3;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStr4() {
        return extra4;
    }

    public void setStr4(String extra4) {
        this.extra4 = extra4;
    }

    public String getStr5() {
        return extra5;
    }

    public void setStr5(String extra5) {
        this.extra5 = extra5;
    }

    public String getStompId() {
        return stompId;
    }

    public void setStompId(String stompId) {
        this.stompId = stompId;
    }

    /**
     * Neither mMediaInfoBean nor mAMapLocation has a constructor; they can only be set through
     * these setters.
     */
    public MediaInfoBean getMediaInfoBean() {
        return mMediaInfoBean;
    }

    public void setMediaInfoBean(MediaInfoBean mediaInfoBean) {
        this.mMediaInfoBean = mediaInfoBean;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public AMapLocation getAMapLocation() {
        return mAMapLocation;
    }

    public void setAMapLocation(AMapLocation aMapLocation) {
        this.mAMapLocation = aMapLocation;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setEntity(StompMessageEntity entity) {
        this.entity = entity;
    }


    public String getStr2() {
        return extra2;
    }

    public void setStr2(String extra2) {
        this.extra2 = extra2;
    }


    public boolean isB1() {
        return flag1;
    }

    public void setB1(boolean flag1) {
        this.flag1 = flag1;
    }

    public DeviceEvent getDeviceEvent() {
        return deviceEvent;
    }

    public void setDeviceEvent(DeviceEvent deviceEvent) {
        this.deviceEvent = deviceEvent;
    }

    @Override
    public String toString() {
        // The labels follow the accessor names (str2, b1) rather than the field names; null
        // payloads print as "null", and non-null ones use their own toString.
        return "EventBusMessage{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", str2='" + extra2 + '\'' +
                ", str3='" + extra3 + '\'' +
                ", str4='" + extra4 + '\'' +
                ", str5='" + extra5 + '\'' +
                ", b1=" + flag1 +
                ", b2=" + flag2 +
                ", time=" + time +
                ", type=" + type +
                ", stompId='" + stompId + '\'' +
                ", friendId='" + friendId + '\'' +
                ", chatMsgTextEntity=" + chatMsgTextEntity +
                ", entity=" + entity +
                ", tip=" + tip +
                ", messageInfo=" + messageInfo +
                ", deviceEvent=" + deviceEvent +
                ", mMediaInfoBean=" + mMediaInfoBean +
                ", mAMapLocation=" + mAMapLocation +
                '}';
    }
}
