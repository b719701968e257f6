/*
 * Collects the values shared across the app: string keys, function and page identifiers, numeric
 * request, permission and status codes, chat message markers, MIME types, permission name arrays
 * and notification texts. No method runs here; other classes read these fields by name, as
 * OkBaseCallBack does with SESSION_TIMEOUT and the unknown-error pair. Fields that are static
 * final with primitive or String values are compile-time constants that Java copies into each
 * using class, so a changed value takes effect only where those classes are recompiled. The few
 * fields declared static without final act as process-wide shared state that any class can
 * overwrite.
 */
package com.ixtevo.emergencycall.base;

public class Constant {

    /**
     * Starts false and is not final, so it is one shared flag for the whole process: whatever any
     * class writes is what every later reader sees, and nothing in this class resets it.
     */
    public static boolean showBlackView = false;

    /**
     * Seven consecutive codes from 0 to 6, so a value can be range-checked as FIRE_STATUS_ZERO <=
     * s <= FIRE_STATUS_SIX.
     */
    public static final int FIRE_STATUS_ZERO = 0;
    public static final int FIRE_STATUS_ONE = 1;
    public static final int FIRE_STATUS_TWO = 2;
    public static final int FIRE_STATUS_THREE = 3;
    public static final int FIRE_STATUS_FORE = 4;
    public static final int FIRE_STATUS_FIVE = 5;
    public static final int FIRE_STATUS_SIX = 6;

    public static final String FIRST_COMEIN_FEEDBACK = "FIRST_COMEIN_FEEDBACK";
    public static final String FIRST_TO_APP = "first_to_app";
    public static final String EVENTS_SAFE_ACCOMPANY_SHARE_WATCHER = "amount_SafeAccompanyActivity_watcher";
    public static final String EVENTS_SAFE_ACCOMPANY_START = "amount_SafeAccompanyActivity_start";
    public static final String COMMIT_LOCATION_NUM = "COMMIT_LOCATION_NUM";
    public static final String JAVASCRIPT_ANDROID_TAG = "android";

    /**
     * The hex literals are 123, 323, 423 and 223 in decimal; the four differ from each other, so
     * one result handler can branch on the request code alone.
     */
    public static final int REQUEST_CODE_IMAGE = 0x007B;
    public static final int REQUEST_CODE_VIDEO = 0x0143;
    public static final int REQUEST_CODE_VIDEO_FROM_CAMERA = 0x01A7;
    public static final int REQUEST_CODE_CAMARE = 0x00DF;

    public static final String CASE_ID = "caseId";
    public static final String ACTIVITY_NAME = "activity_name";
    public static final String COMMA = ",";
    public static final int PHONE_LENGTH = 11;                            /*手机号长度*/

    /**
     * OkBaseCallBack passes this code with UNKNOW_ERROR_MESSAGE to responseError when a reply body
     * is empty or not JSON, so every parse failure reaches the screen as the same fixed error.
     */
    public static final int UNKNOW_ERROR_CODE = -1;
    public static final String UNKNOW_ERROR_MESSAGE = "网络开小差了，请稍候再试";

    public static final String LOCATION_IS_NULL_TOAST = "定位失败，请检查定位功能";

    /**
     * Evaluates to 3,600,000 ms; the two int literals multiply in int arithmetic, which stays far
     * below Integer.MAX_VALUE of 2,147,483,647, and only then widens to long.
     */
    public static final long KEEP_REFRESH_LOCATION_DURATION = 1000*3600;//1小时
    /**
     * Across the eight PERMISSIONS_CODE fields the values 1 to 8 each occur once, so a
     * permission-result callback can tell every request apart by its code.
     */
    public static final int PERMISSIONS_CODE_BASE_A = 2;                  /*登录权限*/
    public static final int PERMISSIONS_CODE_BASE_F = 3;                  /*登录权限*/
    public static final int PERMISSIONS_CODE_BASE_CONTACTS = 4;           /*联系人权限*/
    public static final int PERMISSIONS_CODE_ALARM_UTIL = 7;              /*一键报*/
    public static final int PERMISSIONS_CODE_LOGIN = 1;                   /*登录权限*/
    public static final int PERMISSIONS_CODE_SAFE = 5;                    /*上报案件*/
    public static final int PERMISSIONS_CODE_VIDEO_CALL = 6;              /*采集视频*/
    public static final int PERMISSIONS_CODE_OTHER = 8;
    /*全模块Model*/
    public static final String ALL_MODEL_FUNC = "func";                   /*功能*/
    public static final String ALL_MODEL_PERSONAL_WEB = "web";            /*平安足迹*/
    public static final String ALL_MODEL = "ALL_MODEL";                   /*全模块跳转用*/
    public static final String APP_PERSON = "/app/PERSON";
    /*功能识别符*/
    public static final String FUNCTION_SWITCH_ALARM = "alarm";
    public static final String FUNCTION_SWITCH_SMS_110 = "sms110";                                   /*短信110*/
    public static final String FUNCTION_SWITCH_TEL_110 = "tel110";                                   /*电话110*/
    public static final String FUNCTION_SWITCH_TEL_122 = "tel122";                                   /*电话122*/
    public static final String FUNCTION_SWITCH_CLUE_LUCKY_CAR = "luckyCar";                         /*我的幸运车*/
    public static final String FUNCTION_SWITCH_ALARM_VOICE = "alarmVoice";                           /*12警讯*/
    public static final String FUNCTION_SWITCH_ALARM_FIRE = "fire";                                  /*火警防火*/
    public static final String FUNCTION_SWITCH_ALARM_SWINDLE = "swindle";                            /*电信诈骗*/
    public static final String FUNCTION_SWITCH_ALARM_ABDUCT = "abduct";                              /*反恐防拐*/
    public static final String FUNCTION_SWITCH_ALARM_122 = "traffic";                                /*交通事故*/
    public static final String FUNCTION_SWITCH_ALARM_SIM = "alarmSim";                               /*模拟设置*/
    public static final String FUNCTION_SWITCH_ALARM_SILENCE = "alarmSilence";                       /*静默打110*/
    public static final String FUNCTION_SWITCH_FRIEND_MANAGER = "friend";                            /*我的亲友*/
    /**
     * tel is a prefix of tel110 and tel122, and sms of sms110, so these identifiers have to be
     * matched with equals; startsWith on tel would also accept both the 110 and 122 entries.
     */
    public static final String FUNCTION_SWITCH_TEL = "tel";                                          /*拨打电话*/
    public static final String FUNCTION_SWITCH_SMS = "sms";                                          /*发送短信*/
    public static final String FUNCTION_SWITCH_FIREALARM = "fireAlarm";                              /*防火报警*/
    public static final String FUNCTION_SWITCH_SAFE = "safe";                                        /*安全上报*/
    public static final String FUNCTION_SWITCH_CLUE = "clue";                                        /*线索上报*/
    public static final String FUNCTION_SWITCH_SAFE_RECORD = "safeRecord";                           /*上报记录*/
    public static final String FUNCTION_SWITCH_REGISTER_WITH_ROLE = "registerWithRole";              /*快速注册开关*/
    public static final String FUNCTION_ID_BALLOT = "ballot";                               /*我要投票*/
    public static final String FUNCTION_ASKFOR = "askFor";                                        /*找人*/
    public static final String FUNCTION_MY_JOB = "myJob";                                        /*我的任务*/
    public static final String FUNCTION_SWITCH_RECOMMEND_FRIEND = "recommend";                       /*推荐亲友注册*/
    /**
     * Same text as CASE_ID, so a value stored under one name is read back under the other, and the
     * two cannot both be case labels in one string switch.
     */
    public static final String CaseId = "caseId";
    public static final String APP_TOKEN = "APP_TOKEN";                                             /*app的token*/
    public static final String NAME="name";
    /**
     * PHONE has the same text as R_PHONE and RESET_PHONE further down, so any of the three
     * addresses the same key.
     */
    public static final String PHONE="phone";
    public static final String RELATION="relation";
    public static final String ROLE="role";
    public static final String URL="url";
    public static final String URLMODIFY="urlModify";
    public static final String SKYNET = "skynet";
    public static final String SAFE = "safe";
    public static final String DATA="data";
    /**
     * Holds the text that getClass().getName() returns for a socket timeout; comparing by that
     * name matches only that exact class, whereas instanceof would also match its subclasses.
     */
    public static final String TIMEOUT_EXCEPTION = "java.net.SocketTimeoutException";
    /*accompany*/
    public static final String IMAGE_1="image1st";
    public static final String IMAGE_2="image2nd";
    /*关联*/
    public static final int RELATION_TYPE_1 = 1;
    public static final int RELATION_TYPE_2 = 2;
    public static final int RELATION_TYPE_3 = 3;
    /*跨模块拨打电话*/
    public static final int SILENT_CALL = 30;
    public static final int NORMAL_CALL = 10;
    public static final int VOICE_CALL = 20;
    public static final String INTENT_TYPE = "intent_type";


    public static final String HELP_INVITE = "HELP_INVITE";         //亲友互助apk的打开


    /*chat用的*/
    public static final String CHAT_HEART = "已连接";
    /**
     * U_PASS and R_PASS both hold password, so they name the same key.
     */
    public static final String U_NAME = "userName";
    public static final String U_PASS = "password";

    public static final String PERSON_ID_CERTFICATION = "certification";                           /*我要认证*/
    public static final String PERSON_ID_ALART_HISTORY = "alertHistory";                           /*报警历史*/
    public static final String PERSON_ID_MY_WORK = "myWork";                                       /*我的工单*/
    public static final String PERSON_ID_MY_BALLOT = "myBallot";                                   /*我的投票*/
    public static final String PERSON_ID_MY_QUESTION = "question";                                  /*我的问卷*/
    public static final String PERSON_ID_MY_CLUE = "clueMy";                                           /*我的线索*/
    public static final String PERSON_ID_MY_FIRE_INSPECTION = "fireInspection";                                           /*防火巡查*/
    public static final String PERSON_ID_CONFIG = "config";                                        /*设置*/
    public static final String PERSON_ID_ABOAT_US = "aboutUs";
    public static final String PERSON_ID_UPDATE = "update";                                        /*app更新*/
    public static final String PERSON_ID_MY_SERVICE = "myService";                                 /*我的服务*/
    public static final String MEDIA = "media";                                        /*自媒体*/
    public static final String PERSON_ID_OPERATION_MANUAL = "operationManual";                                        /*操作手册*/

    /**
     * These hold their own names as text; VIDEO_CALL equals PushContant.PUSH_POLICE_CALL_110, so a
     * push type checked against either constant matches the same string.
     */
    public static final String TEXT_CALL      = "TEXT_CALL";
    public static final String VIDEO_CALL     = "VIDEO_CALL";
    public static final String R_CANCEL       = "R_CANCEL";
    public static final String VIDEO_CALL_WAS_REJECTED = "video_call_was_rejected";
    public static final String VIDEO_CASE_INFO = "VIDEO_CASE_INFO";
    public static final String PUSH_INFO       = "PUSH_INFO";
    public static final String CLOCK_INFO      = "CLOCK_INFO";
    public static final String Time           = "time";

    public static final String VIDEO_          = "video";
    public static final String ID             = "id";
    /**
     * AUDIO and VIDEO are wildcard MIME types that accept any subtype, while IMAGE names the
     * single subtype image/jpg.
     */
    public static final String AUDIO          = "audio/*";
    public static final String IMAGE          = "image/jpg";
    public static final String VIDEO          = "video/*";

    public static final String PHONE_ALARM_SILENCE_110 = "200";
    public static final String PHONE_ALARM_SILENCE_122 = "204";
    public static final String SMS_ALARM_SILENCE_110 = "203";

    public static final String ALARM_WAS_HANDLED_BY_POLICE = "ALARM_WAS_HANDLED_BY_POLICE";   // 被处警
    public static final String ALARM_TRAFFIC_HANDLED_BY_POLICE = "ALARM_TRAFFIC_HANDLED_BY_POLICE";   // 交通被签收
    public static final String ALARM_TRAFFIC_FEEDBACK_BY_POLICE = "ALARM_TRAFFIC_FEEDBACK_BY_POLICE";   // 交通被反馈
    public static final String POLICE_ARRIVED = "arrive";   // 民警到达
    public static final String POLICE_CLAIMED = "claim";   //民警签收
    public static final String POLICE_FINISHED = "finish";   //民警反馈

    /**
     * ALARM_TYPE_110 and CALL_110 both hold 110, so either compares equal to the same value.
     */
    public static final String ALARM_TYPE_110 = "110";
    /**
     * Call codes are Strings rather than ints, so they must be compared with equals; 8 here is
     * text and does not equal the int 8.
     */
    public static final String ANALOG_CALL = "8";    /*模拟拨打*/
    public static final String CALL_119 = "119";    /*拨打119*/
    public static final String CALL_110 = "110";    /*拨打110*/
    public static final String CALL_122 = "122";    /*拨打122*/
    public static final String CALL_101 = "101";    /*拨打101*/
    public static final String TOPIC_ID = "topicId";
    public static final String TYPE = "type";           /*image audio file*/
    public static final String MODEL_ID = "modelId";
    public static final String address = "address";
    public static final String equipment = "equipment";


    /**
     * Each start marker has a matching end marker that adds a slash after the opening bracket, so
     * a payload is wrapped as start + payload + end, for example [img]a.jpg[/img].
     */
    public static final String SEND_IMAGE_MSG_TAG_START = "[img]";
    public static final String SEND_VIDEO_MSG_TAG_START = "[video]";
    public static final String SEND_VOICE_MSG_TAG_START = "[voice]";
    public static final String SEND_LATLNG_MSG_TAG_START = "[latlng]";
    public static final String SEND_LATLNG_MSG_TAG_END = "[/latlng]";
    public static final String SEND_IMAGE_MSG_TAG_END = "[/img]";
    public static final String SEND_VIDEO_MSG_TAG_END = "[/video]";
    public static final String SEND_VOICE_MSG_TAG_END = "[/voice]";

    public static final String SEND_ADDRESS_MSG_TAG_START = "[address]";
    public static final String SEND_ADDRESS_MSG_TAG_END = "[/address]";
    public static final String SEND_ALARMTYPE_MSG_TAG_END = "[/alarmType]";

    /**
     * UPLOAD_LATLNG_ABLE is UPLOAD_LATLNG_ABLE_KEY wrapped in square brackets, the same bracket
     * form as the message markers above.
     */
    public static final String UPLOAD_LATLNG_ABLE = "[selection]";
    public static final String UPLOAD_LATLNG_ABLE_KEY = "selection";

    /*原来的type*/
    public static int SEND_TYPE_IMG = 17;
    public static int SEND_TYPE_VIDEO = 18;
    public static int SEND_TYPE_MUSIC = 19;


    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";
    public static final String Pin = "pin";
    public static final String Secret = "secret";
    public static final String RoomId = "roomId";
    public static final String Receiver = "receiver";

    public static final String topicId = "topicId";
    public static final String IS_VOICE_CALL = "IS_VOICE_CALL";
    public static final String IS_SILENCE_CALL = "IS_SILENCE_CALL";
    public static final String IS_C2C_CALL = "IS_C2C_CALL";
    public static final String IS_TEST_CALL = "IS_TEST_CALL";


    /*资料修改*/
    public static final String R_PASS = "password";
    public static final String R_PHONE = "phone";
    public static final String RESET_PHONE = "phone";
    public static final String RESET_CODE = "verificationCode";
    public static final String RESET_PASS = "newPassword";
    public static final String R_CODE = "verificationCode";
    public static final String R_MSG_RECEIVE = "R_MSG_RECEIVE"; //消息接收
    public static final String WX_APP_ID =  "YOUR_WX_APP_ID";
    public static final String WX_SECRET =  "YOUR_WX_SECRET";
    public static final String WX_PAY_APP_ID =  "YOUR_WX_PAY_APP_ID";

    /**
     * Five permission names for one combined request; the first four come from android.Manifest
     * and the last is written as a literal string. final fixes only the array reference, so a
     * write to an element is seen by every later reader.
     */
    public static final String[] sPermissionsArray = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        "com.android.launcher.permission.INSTALL_SHORTCUT"};
    /**
     * A one-element array; the trailing comma inside the initializer is legal Java and adds no
     * element.
     */
    public static final String[] sPermissionContact = new String[]{android.Manifest.permission.READ_CONTACTS,};

    /**
     * Unlike ALL_MODEL_FUNC and ALL_MODEL_PERSONAL_WEB, these five are not final, so they are
     * runtime values that may be reassigned and cannot be switch case labels; ALL_MODEL_CLUE
     * shares its text with FUNCTION_SWITCH_CLUE.
     */
    public static String ALL_MODEL_ALERT    = "alert";
    public static String ALL_MODEL_CLUE     = "clue";
    public static String ALL_MODEL_POLICE_SERVICE = "policeService";
    public static String ALL_MODEL_SAFELY   = "safety";
    public static String ALL_MODEL_PERSONAL = "personal";
    /**
     * 27 entries: A to Z at indexes 0 to 25, so an upper-case letter c sits at index c - 'A' (D at
     * 3), followed by # at index 26.
     */
    public static final String[] LETTER_ARRAY = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};

    public static final String ADD_VIDEO_LIST = "ADD_VIDEO_LIST";
    public static final String ackUserId = "ackUserId";

    /**
     * lat and lng are separate keys from latitude and longitude below, so a value written under
     * one spelling is not found under the other.
     */
    public static final String lat = "lat";
    public static final String lng = "lng";
    public static final String messageId = "messageId";
    public static final String country = "country";
    public static final String province = "province";
    public static final String city = "city";
    public static final String district = "district";
    public static final String street = "street";
    public static final String adCode = "adCode";
    public static final String userId = "userId";
    public static final String createTime = "createTime";
    public static final String msgType = "msgType";
    public static final String msgName = "msgName";
    public static final String system = "system";
    public static final String txId = "txId";

    public static final String signalingBean = "signalingBean";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    public static final String resourceCode = "resourceCode";

    public static final String IS_NEED_UPDATE_COORDINETE = "IS_NEED_UPDATE_COORDINETE";
    public static final int TYPE_CHOICE_RESULT = 5;

    /*拨打的标志符*/
    public static final String IS_SHOW_CLUE = "IS_SHOW_CLUE";
    public static final String IS_SHOW_POLICE = "IS_SHOW_POLICE";


    /*接收消息的类型*/
    public static final String SignalingServer = "signalingServer";
    /**
     * These are 1 to 5 in hex notation; the same numbers recur in the CHAT_ITEM_ fields and in
     * TYPE_LEFT and TYPE_RIGHT, so a number has meaning only together with the field set it came
     * from.
     */
    public static final int TYPE_IMAGE = 0x001;
    public static final int TYPE_VIDEO = 0x002;
    public static final int TYPE_VOICE = 0x003;
    public static final int TYPE_TEXT = 0x004;
    public static final int TYPE_REVOKE = 0x005;


    /**
     * Upload codes come as ints here and as Strings in UPLOAD_SAFE_AUDIO and UPLOAD_SAFE_IMG,
     * which must be compared with equals rather than ==.
     */
    public static final int UPLOAD_FILE_TYPE_VIDEO = 14;
    public static final int UPLOAD_FILE_TYPE_PHOTO = 15;
    public static final int UPLOAD_FILE_TYPE_VOICE = 28;
    public static final int UPLOAD_FINISH_CODE = 667;
    public static final String UPLOAD_SAFE_AUDIO = "19";
    public static final String UPLOAD_SAFE_IMG = "31";

    public static final String FUNCTION_SWITCH_OFFER = "wantedBadly";
    public static final String FUNCTION_SWITCH_PERSON_INFO = "person";
    public static final String FUNCTION_SWITCH_PERSON_LOST = "personLost";
    public static final String FUNCTION_SWITCH_MY_SCORE = "myScore";
    public static final String FUNCTION_SWITCH_CLUE_PETITION_ONLINE = "clueLetters";

    /**
     * The four ABO blood groups in fixed order, A at index 0 through O at index 3.
     */
    public final static String[] BLOODS = {"A", "B", "AB", "O"};
    public static final String GROUP_INVITE = "GROUP_INVITE";            /*消息指挥*/

    /**
     * Five distinct values 1 to 5, so left, right, sending, send-error and send-success can share
     * one int field without clashing.
     */
    public static final int CHAT_ITEM_TYPE_LEFT = 0x001;
    public static final int CHAT_ITEM_TYPE_RIGHT = 0x002;
    public static final int CHAT_ITEM_SENDING = 0x003;
    public static final int CHAT_ITEM_SEND_ERROR = 0x004;
    public static final int CHAT_ITEM_SEND_SUCCESS = 0x005;

    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;
    /**
     * OkBaseCallBack compares each non-zero reply code with this value and, on 99, only dismisses
     * the loading dialog, with no responseError call.
     */
    public static final int SESSION_TIMEOUT = 99;                   // 用户登录过期

    public static final String S_START_RECEIVE_COORDINATE = "S_START_RECEIVE_COORDINATE";  // 开始接收对方(WATCHER)坐标
    public static final String S_STOP_RECEIVE_COORDINATE = "S_STOP_RECEIVE_COORDINATE";  // 停止接收对方(WATCHER)坐标

    //上传本人坐标
    public static final String S_UPLOAD_USER_COORDINATE = "S_UPLOAD_USER_COORDINATE";
    //开关切换
    public static final String R_DESTINATION_CODE = "destinationCode";
    public static final String R_START_UPLOAD_COORDINATE_NOTICE = "R_START_UPLOAD_COORDINATE_NOTICE";
    public static final String R_STOP_UPLOAD_COORDINATE_NOTICE = "R_STOP_UPLOAD_COORDINATE_NOTICE";
    public static final String R_COORDINATE_CHANGE_NOTICE = "R_COORDINATE_CHANGE_NOTICE";  // 坐标更新

    //报警案件通知
    public static final String R_ACCEPT_TRANSFER_ALARM = "R_ACCEPT_TRANSFER_ALARM";
    public static final String R_ALARM_CASE_COMPLETE_NOTICE = "R_ALARM_CASE_COMPLETE_NOTICE";
    public static final String R_ALARM_CASE_HANDLE_NOTICE = "R_ALARM_CASE_HANDLE_NOTICE";
    public static final String R_ALARM_CASE_HANGUP_NOTICE = "R_ALARM_CASE_HANGUP_NOTICE";
    public static final String R_ALARM_CASE_TIMEOUT_NOTICE = "R_ALARM_CASE_TIMEOUT_NOTICE";
    public static final String R_ALARM_RECEIVED_ALARM_NOTICE = "R_ALARM_RECEIVED_ALARM_NOTICE";
    public static final String R_ALARM_TIPS_NOTICE = "R_ALARM_TIPS_NOTICE";

    //通用数据返回
    public static final String R_PROVINCE = "province";
    public static final String R_CITY = "city";
    public static final String R_DISTRICT = "district";

    //个人护航功能
    public static final String S_MSG_SEND = "S_MSG_SEND";
    public static final String POLICE_SERVER_MENU_ID = "police_server_menu_id";
    public static final String POLICE_SERVER_MENU_NAME = "police_server_menu_name";
    public static final String POLICE_SERVER_MENU_PARENT_ID = "police_server_menu_parent_id";
    public static final String POLICE_SERVER_MENU_ADCODE = "police_server_menu_adcode";

    public static final String PLATFORM = "platform";

    public static final String INVITATION_GROUP_ID = "invitation_group_id";
    public static final String INVITATION_CODE = "invitation_code";

    public static final String PARTNER_ID = "1000";


    public static final String SEND_HOME_MODEL_GO_CERTFICATE = "SEND_HOME_MODEL_GO_CERTFICATE";
    public static final String SEND_HOME_MODEL_GO_UPDATE = "SEND_HOME_MODEL_GO_UPDATE";
    public static final String SEND_HOME_MODEL_GO_SHARE = "SEND_HOME_MODEL_GO_SHARE";

    public static final String CHANGE_APP_LOGO_ENABLE = "CHANGE_APP_LOGO_ENABLE";
    public static final String CHANGE_APP_LOGO_DISENABLE = "CHANGE_APP_LOGO_DISENABLE";

    public static final String CHAT_REVOKE = "CHAT_REVOKE";

    public static final String CHAT_LOGIN = "CHAT_LOGIN";

    public static final String CHAT_LOGOUT = "CHAT_LOGOUT";

    public static final String TAG = "rance";

    public static final String CHAT_TEST = "CHAT_TEST";

    public static final String CHAT_SELECTION = "CHAT_SELECTION";

    public static final int MUST_AUTH = 1021;

    /**
     * Starts at -1 and is not final, so it is process-wide mutable state; every reader sees the
     * latest write, and this class adds no synchronization around it.
     */
    public static int appDownloadState = -1;

    public static final String SAFETY_DETAIL_ID = "safety_detail_id";
    public static final String SAFETY_FINISH = "SAFETY_FINISH";
    public static final String SAFETY_NEW_AFFIX = "SAFETY_NEW_AFFIX";

    /*亲友互助 监护人状态*/
    public static final int WATCHER_NO_REGIST = 0;
    public static final int WATCHER_IS_REGIST = 1;
    public static final int WATCHER_IS_AGREE = 2;

    /*常驻通知*/
    public static final int SECURITY_NOTIFICATION_ENTRY_ID = 10000001;
    public static final String SECURITY_NOTIFICATION_ENTRY_TITLE = "亲友互助正在守护您...";
    public static final String SECURITY_NOTIFICATION_ENTRY_CONTENT = "点击进入亲友互助";
    public static final int CHAT_ROOM_NOTIFICATION_ENTRY_ID = 10000002;
    public static final String CHAT_ROOM_NOTIFICATION_ENTRY_TITLE = "急救人员正在赶往现场";
    public static final String CHAT_ROOM_NOTIFICATION_ENTRY_CONTENT = "点击与处警急救人员沟通";

    public static final String CALL_VIDEO_DISPLAY_TYPE = "CALL_VIDEO_DISPLAY_TYPE";
    public static final String CALL_TYPE = "CALL_TYPE";
    /**
     * CHAT_TOPIC ends with a dot, so appending an id directly gives a path such as
     * /topic/chat.message.7 with no extra separator; CHAT_FRIEND and APP_PERSON are whole paths.
     */
    public static final String CHAT_FRIEND = "/app/chatroom";
    public static final String CHAT_TOPIC = "/topic/chat.message.";
}
