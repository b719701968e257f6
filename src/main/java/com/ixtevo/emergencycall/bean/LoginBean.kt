package com.ixtevo.emergencycall.bean

/**登录/注册返回的用户信息*/
data class LoginBean(
    var token: String = "",
    var userId: String = "",
    var userName: String = "",
    var name: String = "",
    var phone: String = "",
)
