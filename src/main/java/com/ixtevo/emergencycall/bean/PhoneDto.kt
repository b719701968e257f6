/*
 * Pairs a name with a phone number, both assigned from the constructor.
 */
package com.ixtevo.emergencycall.bean

class PhoneDto(name: String, telPhone: String) {
    var name: String = ""
    var telPhone: String = ""


    init {
        this.name = name
        this.telPhone = telPhone
    }
}
