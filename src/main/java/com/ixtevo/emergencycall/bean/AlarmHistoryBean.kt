package com.ixtevo.emergencycall.bean

/**警情历史列表信息*/
data class AlarmHistoryBean(
    var address: String = "",
    var alarmTime: String = "",
    var alarmType: String = "",
    var caseId: String = "",
    var creatorName: String="",
    var phone: String = "",
)
