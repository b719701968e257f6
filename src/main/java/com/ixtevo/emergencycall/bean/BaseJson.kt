package com.ixtevo.emergencycall.bean

import com.google.gson.JsonElement

/**
 * Reply envelope of every hub and alarm call: code 0 is success, error is the text shown
 * otherwise, obj holds one object and list a list. Gson fills it without a constructor, so a
 * field the reply leaves out stays null ("obj": null gives JsonNull).
 */
data class BaseJson(
    var code: Int,
    var error: String,
    var obj: JsonElement,
    var list: List<JsonElement>
)
