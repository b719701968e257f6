/*
 * Holds one alarm case's details as mutable strings, each defaulting to empty so the class can be
 * built without arguments.
 */
package com.ixtevo.emergencycall.bean

data class AlarmDetailEntity(
        /**警情地址*/
        var address: String = "",
        /**创建时间*/
        var alarmTime: String = "",
        /**警情类型*/
        var alarmType: String = "",
        /**警情案件ID*/
        var caseId: String = "",
        /**警情备注信息*/
        var notice: String = "",
        /**结案状态说明*/
        var state:String = ""
)
