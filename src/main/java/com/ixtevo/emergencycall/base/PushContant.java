/*
 * Lists the type strings that identify incoming push messages; code receiving a push compares its
 * type text against these. Every value differs from every other, so all of them can serve as case
 * labels in one string switch. Several field names differ from their text, so matching goes by the
 * value.
 */
package com.ixtevo.emergencycall.base;

/**
 * 推送类型
 */
public class PushContant {

    /**
     * Its text equals Constant.VIDEO_CALL, so a check against either constant matches the same
     * push.
     */
    public static final String PUSH_POLICE_CALL_110 = "VIDEO_CALL";                  //110警务来电
    public static final String PUSH_POLICE_CALL_119 = "POLICE_CALL_119";              //119警务来电

    public static final String SAFETY_WARNING = "SAFETY_WARNING";                    //亲友红色预警
    public static final String SAFETY_ALARM = "SAFETY_ALARM";                        //亲友红色案件上报

    public static final String PUSH_TYPE_FRIEND_VERIFY = "FRIEND_VERIFY";             //亲友互助申请处理
    public static final String PUSH_TYPE_CLUE_AD = "CLUE_AD";                         //线索端APP广告更新下载
    /**
     * The text is SAFETY_HAS_NEW, not the field name.
     */
    public static final String PUSH_TYPE_SAFETY_NEW = "SAFETY_HAS_NEW";              //亲友互助有新事件上报
    public static final String PUSH_TYPE_SAFETY_ADD = "SAFETY_ADD";                  //亲友互助 成功加入推送

    public static final String FIRE_CHECK_WARNING = "FIRE_CHECK_WARNING";                  //防火警告
    public static final String FIRE_CHECK_FACILITIES_ID = "FIRE_CHECK_FACILITIES_ID";

    public static final String CLUE_FROM_POLICEPC = "CLUE_FROM_POLICEPC";
    public static final String CLUE_FROM_MASSAPP = "CLUE_FROM_MASSAPP";

    public static final String ISSUE_REPLIED = "ISSUE_REPLIED";

    /**
     * SEND_TASK is a prefix of SEND_TASK_CHECK, and the same holds for FRIEND_INVITE and
     * SAFETY_GROUP_EXPIRY below, so types must be compared with equals, not startsWith.
     */
    public static final String SEND_TASK = "SEND_TASK";  //派发某个任务
    public static final String SEND_TASK_CHECK = "SEND_TASK_CHECK";  //某个任务来了被检查了

    public static final String CLUE_SIGN = "CLUE_SIGN";  //线索被签收
    public static final String CLUE_SAVE_SPY = "CLUE_SAVE_SPY";  //线索转为暗查
    public static final String CLUE_REMOVE_SPY = "CLUE_REMOVE_SPY";  //线索删除了某个暗查

    public static final String BALLOT_BACK = "BALLOT_BACK";
    public static final String CLUE_BACK = "CLUE_BACK";


    public static final String BALLOT_SIGN = "BALLOT_SIGN";
    public static final String FRIEND_INVITE = "FRIEND_INVITE"; // 亲友-》 所有成员，我加入了
    public static final String PUSH_SAFETY_FRIEND_NEW = "SAFETY_FRIEND_NEW";  // 其他成员执行了某项操作  进行比对
    public static final String SAFETY_INVITE = "SAFETY_INVITE";

    public static final String OPEN_WEB_URL = "OPEN_WEB_URL";



    public static final String FRIEND_INVITE_ACCEPT = "FRIEND_INVITE_ACCEPT";  // 老成员同意了这个新成员加入亲友组
    public static final String SAFETY_GROUP_EXPIRY = "SAFETY_GROUP_EXPIRY";  // 亲友组过期了， 群主关闭了
    public static final String SAFETY_GROUP_EXPIRY_NOTICE = "SAFETY_GROUP_EXPIRY_NOTICE";  // 亲友组到期提醒
}
