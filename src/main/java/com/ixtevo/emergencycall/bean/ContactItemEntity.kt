package com.ixtevo.emergencycall.bean

/**
 * @describe 紧急联系人
 */

data class ContactItemEntity(
    var id:String,
    var name: String,
    var createTime:Long,
    var relation:String,
    var userId:String,
    var contactNumber:String?,
)
