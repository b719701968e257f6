/*
 * Mutable message body of ten string fields, each starting empty, so a field never assigned reads
 * as an empty string.
 */
package com.ixtevo.emergencycall.bean

class ReceiverBody {

    var sender: String = ""
    var from: String = ""
    var text: String = ""
    var time: String = ""
    var appShow: String = ""
    var messageStyle: String = ""
    var roomId: String = ""
    var roomOrFriendId: String = ""
    var tip: String = ""
    var caseId: String = ""
}
