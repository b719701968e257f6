/*
 * Immutable service entry combining its own strings with one nested Properties object.
 */
package com.ixtevo.emergencycall.bean

data class Service(
    val groupType: String,
    val hubIcon: String,
    val name: String,
    val properties: Properties,
    val serviceId: String,
    val type: String,
    val url: String
)
