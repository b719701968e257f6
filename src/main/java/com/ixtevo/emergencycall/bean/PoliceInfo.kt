/*
 * Profile of read-only string fields, each initialised to an empty string.
 */
package com.ixtevo.emergencycall.bean

class PoliceInfo {
    val userID = ""
    val username = ""
    val telephone = ""
    val policeStation = ""
    val faceIcon = ""
}
