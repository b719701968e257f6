/*
 * Wraps greenrobot EventBus so that callers can post an EventBusMessage to the default bus with
 * one static call. Subscribers elsewhere tell events apart by the int code. The int constants here
 * and in EventBusMessage share that single code space, alongside any server code that
 * handleBaseJson forwards. STOMP traffic goes out with SEND_MESSAGE_CODE or RECEIVE_MESSAGE_CODE,
 * carrying either a stompId plus ChatMsgTextEntity or a StompMessageEntity. sendLocationInfo reads
 * the stored location from SpHelper, builds a Gson JsonObject body, attaches it to a message from
 * createStompMessage and posts it. The class holds no state beyond its constants, so calls need no
 * set order.
 */
package com.ixtevo.emergencycall.tools.eventbus;

import android.text.TextUtils;

import com.ixtevo.emergencycall.bean.BaseJson;
import com.ixtevo.emergencycall.bean.ChatMsgTextEntity;
import com.ixtevo.emergencycall.bean.EmergencyLocation;
import com.ixtevo.emergencycall.bean.StompMessageEntity;
import com.ixtevo.webrtclibrary.Lg;
import com.ixtevo.emergencycall.utils.SpHelper;
import com.google.gson.JsonObject;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送EventBus消息工具类
 */

public class EventBusHelper {

    /**
     * Tag for the Lg log calls in sendLocationInfo and creatGetPointMessage.
     */
    private static final String TAG = "EventBusHelper";
    //判断登录
    public static final int LOGIN_STATUS_ERROR = -99;
    public static final int LOGIN_SUCCESS = 66;
    public static final int CHECK_HOST_SUCCESS = 67;
    /**
     * Posted by handleBaseJson, with an empty message, when the response object itself is null.
     */
    public static final int RESPONSE_NULL = -11;

    //视频通话结束
    public static final int VIDEO_CALL_FINISH = 70;
    //首页更新服务
    public static final int UPDATE_HOME_SERVICE = 72;
    //更新个人信息
    public static final int UPDATE_MY_INFO_SUCCESS = 71;

    /**
     * All codes must stay distinct from each other, from EventBusMessage's constants and from
     * server codes passed through handleBaseJson; for example a server code of 66 would reach
     * subscribers exactly like LOGIN_SUCCESS.
     */
    public static final int NO_MORE_DATA = 2004;
    /**
     * 跟导航有关的信息常量
     */
    //已经进行定位
    public final static int LOCATION_SUCCESS = 661;
    public final static int HAS_NEW_MESSAGE_UNREAD = 662;
    //好友列表已获取成功
    public final static int HAS_POLICE_SERVER_LIST = 663;
    //离线条消失
    public final static int JANUS_HANG_UP = 664;
    //挂断成功--文字
    public static final String JANUS_HANGUP_ICE_FAILED = "ICE failed";
    //开启新消息接收通知
    public final static int ENABLE_NEW_MESSAGE_NOTIFY = 673;
    //关闭新消息接收通知
    public final static int DISABLE_NEW_MESSAGE_NOTIFY = 674;
    //取消STOMP向某个目的注册
    public final static int UNSUBSCRIBE_MESSAGE_CODE = 672;
    //STOMP向某个目的注册
    public final static int SUBSCRIBE_MESSAGE_CODE = 675;
    //STOMP向发送消息
    public final static int SEND_MESSAGE_CODE = 670;
    //STOMP收到消息
    public final static int RECEIVE_MESSAGE_CODE = 671;


    //求救信号上传
    public final static int STOMP_START_POINT_UPLOAD = 676;
    //位置发送成功后停止定时任务
    public final static int STOMP_END_POINT_UPLOAD = 677;
    public final static int HAS_NEW_TEXT_CALL = 678;
    //有了最初文字通话列表
    public final static int HAS_LAST_CASEID_LIST = 679;
    //警员状态有变化
    public final static int SEND_POLICE_ABOAT_CHANGE_LOCATION = 680;
    //需要上传用户坐标
    public final static int NEED_TOPIC_ROOM_FRIEND = 684;
    //警员主播结束需要更新黄色警告
    public final static int HAS_POLICE_END_UPDATA_YELLOW = 683;
    //停止STOMP定时
    public final static int STOP_STOMP_KEEP_ALIVE = 682;
    //发送本地成功资源
    public final static int SEND_LOCAL_SUCCESS_RESOURSE = 685;
    //发送本地失败资源
    public final static int SEND_LOCAL_FAIL_RESOURSE = 691;
    //ALARM 结束关闭用户
    public final static int ALARM_END_CLOSE_A = 690;
    //FREE发布忙碌页面
    public final static int ALARM_BUSY_CLOSE_A = 692;
    //主播结束 FREE取消弹窗
    public final static int EVENT_CANCEL_VIDEO_CALL = 693;
    //主播状态的tips
    public final static int EVENT_ALARM_TIPS_NOTICE = 695;
    public static final int NETWORK_IS_CONNECTED=799;//网络已经连接的通知
    //发布状态统一
    public final static int EVENT_ALARM_CASE_HANDLE_NOTICE = 698;
    //修改警务室名称
    public final static int EVENT_ALARM_CGANGE_NAME = 699;



    /**********************************按钮手机*******************start**********************************************/
    //被叫呼叫成功
    public final static int TRAFFIC_HAS_NEW_PROGRESS = 801;
    public final static int WECHAT_LOGIN = 800;
    public final static int REFRESH_UNFINISHED = 802;//刷新正在处理事件页面
    /**********************************按钮手机*******************end**********************************************/


    public static void sendEventBusMsg(int code) {
        // The EventBusMessage(int) constructor stores "" as the message, so getMessage() returns
        // an empty string, not null.
        EventBus.getDefault().post(new EventBusMessage(code));
    }

    public static void sendEventBusMsg(String message) {
        // The EventBusMessage(String) constructor sets the code to -1, which matches no constant
        // in either class.
        EventBus.getDefault().post(new EventBusMessage(message));
    }

    public static void sendEventBusMsg(int code, String message) {
        EventBus.getDefault().post(new EventBusMessage(code, message));
    }

    public static void sendEventBusMsg(int code, String message, String extra2) {
        // The third value is read back by subscribers through getStr2().
        EventBus.getDefault().post(new EventBusMessage(code, message, extra2));
    }

    public static void sendEventBusMsg(int code, String message, long time, int type) {
        // The only overload that sets time and type; every other one leaves both at -1.
        EventBus.getDefault().post(new EventBusMessage(code, message, time, type));
    }

    /**
     * STOMP消息接收、发送
     *
     * @param stompId
     * @param msgTextEntity
     */
    public static void sendStompMsg(String stompId, ChatMsgTextEntity msgTextEntity) {
        // Only stompId and chatMsgTextEntity are filled and entity stays null, so subscribers must
        // read getChatMsgTextEntity() for this overload.
        EventBus.getDefault().post(new EventBusMessage(SEND_MESSAGE_CODE, stompId, msgTextEntity));
    }

    public static void receiveStompMsg(String stompId, ChatMsgTextEntity msgTextEntity) {
        EventBus.getDefault().post(new EventBusMessage(RECEIVE_MESSAGE_CODE, stompId, msgTextEntity));
    }

    /*
     * STOMP消息接收、发送
     * @param entity
     */
    public static void sendStompMsg(StompMessageEntity entity) {
        // Uses the same code as the chat overload; a subscriber can tell the two apart only by
        // which payload field is non-null.
        EventBus.getDefault().post(new EventBusMessage(SEND_MESSAGE_CODE, entity));
    }

    public static void receiveStompMsg(StompMessageEntity entity) {
        EventBus.getDefault().post(new EventBusMessage(RECEIVE_MESSAGE_CODE, entity));

    }


    public static void sendEventBusMessage(int code, StompMessageEntity entity) {
        // Lets the caller choose any code for a StompMessageEntity payload instead of the fixed
        // send or receive codes.
        EventBus.getDefault().post(new EventBusMessage(code, entity));
    }

    public static void sendEventBusMessage(EventBusMessage eventBusMessage) {
        // Posts a message the caller built itself, for fields no overload sets, such as flags, tip
        // or MediaInfoBean.
        EventBus.getDefault().post(eventBusMessage);
    }

    /**
     * 处理网络返回结果
     *
     * @param baseJson:返回数据
     */
    public static void handleBaseJson(BaseJson baseJson) {
        // Codes 0 and 201 count as success and post nothing; any other code is reposted with the
        // error text as message. For example, code 401 with error "x" posts EventBusMessage(401,
        // "x").
        if (baseJson != null) {
            //处理特殊情况
            if (baseJson.getCode() != 0 && baseJson.getCode() != 201) {
                //其他错误情况
                EventBusHelper.sendEventBusMsg(baseJson.getCode(),
                        baseJson.getError());
            }
        } else {
            EventBusHelper.sendEventBusMsg(RESPONSE_NULL, "");
        }
    }


    //上传位置坐标
    public static void sendLocationInfo() {
        EmergencyLocation emergencyLocation = SpHelper.getInstance().getLocation();
        Lg.i(TAG, "---sendLocationInfo===");
        // Returns without posting when the stored latitude is null or empty, so no upload is sent
        // without coordinates.
        if (TextUtils.isEmpty(emergencyLocation.getLat())) return;
        JsonObject body = new JsonObject();
        // The area code comes from a separately stored preference, not from the location object.
        String adCode = SpHelper.getInstance().getString("choose_location_code_area");
        String lat = emergencyLocation.getLat();
        String lon = emergencyLocation.getLng();

        // These property names form the JSON body sent in the event, so renaming one changes the
        // payload; "district" is filled from getArea().
        body.addProperty("lat", lat);
        body.addProperty("lng", lon);
        body.addProperty("address", emergencyLocation.getAddress());
        body.addProperty("adCode", adCode);
        body.addProperty("province", emergencyLocation.getProvince());
        body.addProperty("city", emergencyLocation.getCity());
        body.addProperty("district", emergencyLocation.getArea());
        body.addProperty("street", emergencyLocation.getStreet());

        // Each call creates a fresh random UUID as the message id.
        StompMessageEntity entity = EventBusHelper.createStompMessage("S_UPLOAD_USER_COORDINATE");
        entity.setBody(body);
        Lg.i(TAG, "---sendLocationInfo===" + entity.toString());
        // Posted with the same code as sendStompMsg(StompMessageEntity).
        EventBus.getDefault().post(new EventBusMessage(SEND_MESSAGE_CODE, entity));
    }

    public static StompMessageEntity createStompMessage(String event) {
        // The user id is read from SpHelper at call time, so a message built before login or
        // logout keeps the id that was current when it was built.
        return new StompMessageEntity(UUID.randomUUID().toString(),
                SpHelper.getInstance().getUserId(), event);
    }

    public static StompMessageEntity createAppStompMessage(String event) {
        // Same as createStompMessage, but passes the fixed string "/app/PERSON" as a fourth
        // constructor argument.
        return new StompMessageEntity(UUID.randomUUID().toString(),
                SpHelper.getInstance().getUserId(), event, "/app/PERSON");
    }

    /**
     * 获取好友列表
     *
     * @param requestName
     * @return
     */
    public static StompMessageEntity creatGetPointMessage(String event, String requestName) {
        Lg.i(TAG, "---creatGetPointMessage===" + requestName);
        StompMessageEntity entity = new StompMessageEntity(UUID.randomUUID().toString(),
                SpHelper.getInstance().getUserId(), event);
        // Called only for its effect on entity; any return value is discarded.
        entity.getNeedBean(requestName, true);
        return entity;
    }

    public static void SendFriendMessage(String friendId, ChatMsgTextEntity textEntity) {
        // The int-only constructor leaves message "" and stompId null, and the friend id and chat
        // entity are set afterwards, which sets this apart from sendStompMsg(stompId, entity)
        // under the same code.
        EventBusMessage message = new EventBusMessage(SEND_MESSAGE_CODE);
        message.setFriendId(friendId);
        message.setChatMsgTextEntity(textEntity);
        EventBus.getDefault().post(message);
    }
}
