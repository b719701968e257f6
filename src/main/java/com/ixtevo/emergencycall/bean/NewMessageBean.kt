/*
 * Holds one incoming message whose body stays a raw Gson JSON tree; only body must be supplied,
 * and every other field defaults to empty or false.
 */
package com.ixtevo.emergencycall.bean

import com.google.gson.JsonElement

data class NewMessageBean(
    var receiver: String = "",
    var body: JsonElement,
    var event: String = "",
    var from: String = "",
    var id: String = "",
    var time: String = "",
    var timeout: String = "",
    var subject: String = "",
    var text: String = "",
    var urgent: Boolean = false
){
    override fun toString(): String {
        // subject and text are left out of this string.
        return "NewMessageBean(`receiver`='$receiver', body=$body, event='$event', from='$from', id='$id', time='$time', timeout='$timeout', urgent=$urgent)"
    }
}
