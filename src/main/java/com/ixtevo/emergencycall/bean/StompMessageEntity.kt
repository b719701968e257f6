/*
 * Holds one message made of a Gson JSON body plus id, sender, event, receiver and time strings;
 * the secondary constructors set only some of these and leave the rest null.
 */
package com.ixtevo.emergencycall.bean

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class StompMessageEntity(
    var body: JsonElement?,
    var id: String?,
    var from: String?,
    var event: String?,
    var receiver: String?,
    var time: String?)

{
    /**
     * Declared in the class body, so text is left out of the data class equals, hashCode, toString
     * and copy.
     */
    var text = ""
    constructor(id: String, from: String, event: String, type: String) : this(null,
        id, from, event, null, null)

    constructor(id: String, from: String, event: String) : this(null,
        id, from, event, null, null)

    constructor(event: String) : this(null,null,null,event,  null, null)

    /**
     * Replaces any existing body with a new object holding caseId; checkServiceName is added only
     * when withCheckService is true.
     */
    fun getNeedBean(caseId: String, withCheckService: Boolean) {
        body = JsonObject()
        (body as JsonObject).addProperty("caseId", caseId)
        if (withCheckService) {
            (body as JsonObject).addProperty("checkServiceName", "alarmReceiveCheckImpl")
        }
    }
}
