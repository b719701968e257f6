/*
 * A push message parsed by Gson in PushActivity, with body kept as raw JSON for later handling.
 */
package com.ixtevo.emergencycall.tools.factorypush

import com.google.gson.JsonElement

data class NewMessageBean(
    var receiver: String = "",
    var body: JsonElement,
    var event: String = "",
    var from: String = "",
    var id:String="",
    var time: String = "",
    var timeout: String = "",
    var subject: String = "",
    var text: String = "",
    var urgent: Boolean = false ) {

    /**
     * subject and text are left out of this string, which PushActivity writes to its log.
     */
    override fun toString(): String {
        return "NewMessageBean(`receiver`='$receiver', body=$body, event='$event', from='$from', id='$id', time='$time', timeout='$timeout', urgent=$urgent)"
    }
}
